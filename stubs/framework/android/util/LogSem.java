/*
 * Stand-in for the vendor members of android.util.Log in the phone's firmware: the "sec" variants
 * secV, secD, secI, secW and secE (the vendor's secure log, for messages that may carry private
 * data). build/SemFramework.java adds them to Log.
 *
 * The host has no separate secure buffer: each call is written to the main log like its plain
 * counterpart (secV as v, secD as d …), with the same tag, message and throwable, and answers the
 * number of bytes written as Log does.
 */
package android.util;

public final class LogSem {

    private LogSem() {
    }

    public static int secV(String tag, String msg) {
        return Log.v(tag, msg);
    }

    public static int secV(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    public static int secD(String tag, String msg) {
        return Log.d(tag, msg);
    }

    public static int secD(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    public static int secI(String tag, String msg) {
        return Log.i(tag, msg);
    }

    public static int secW(String tag, String msg) {
        return Log.w(tag, msg);
    }

    public static int secW(String tag, Throwable tr) {
        return Log.w(tag, tr);
    }

    public static int secW(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    public static int secE(String tag, String msg) {
        return Log.e(tag, msg);
    }

    public static int secE(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }
}
