/*
 * Stand-in for the phone platform's com.samsung.android.util.SemLog (the firmware's log facade,
 * whose "sec" variants are the vendor's secure log). Not served by any registry: here every call
 * goes to android.util.Log with the same tag, priority and message, a "sec" variant to the
 * firmware's Log.secX (LogSem). The other log helpers that stand in for vendor classes
 * (android.util.secutil.Log, the media library's SLog, the Glance forks' log helpers) extend this
 * class and hand their calls on to it.
 */
package com.samsung.android.util;

import android.util.Log;

public class SemLog {

    protected SemLog() {
    }

    public static int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int e(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    public static int secV(String tag, String msg) {
        return Log.secV(tag, msg);
    }

    public static int secD(String tag, String msg) {
        return Log.secD(tag, msg);
    }

    public static int secD(String tag, String msg, Throwable tr) {
        return Log.secD(tag, msg, tr);
    }

    public static int secI(String tag, String msg) {
        return Log.secI(tag, msg);
    }

    public static int secW(String tag, String msg) {
        return Log.secW(tag, msg);
    }

    public static int secE(String tag, String msg) {
        return Log.secE(tag, msg);
    }
}
