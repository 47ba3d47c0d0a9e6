/*
 * Stand-in for com.samsung.android.sum.core.SLog, the log helper of the vendor's bundled media
 * library (SUM, the older package of vcore), whose own sources are not in the tree. Not served by
 * any registry: each call goes to android.util.Log with the same tag and priority; tagOf gives a
 * class's simple name.
 */
package com.samsung.android.sum.core;

import android.util.Log;

import java.util.function.Supplier;

public final class SLog {

    private SLog() {
    }

    public static String tagOf(Class<?> cls) {
        return cls.getSimpleName();
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /** The message is made only when verbose logging of the tag is on. */
    public static void v(String tag, Supplier<String> msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg.get());
        }
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
