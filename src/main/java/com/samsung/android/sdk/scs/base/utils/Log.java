/*
 * Forwards each SDK log call unchanged to android.util.Log at the same level and tag, so messages
 * appear in the platform log.
 */
package com.samsung.android.sdk.scs.base.utils;

/**
 * The SDK's log: each line goes to the platform log.
 */
public class Log {
    /**
     * The protected constructor stops callers from creating instances while still allowing
     * subclasses.
     */
    protected Log() {
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, msg, tr);
    }
}
