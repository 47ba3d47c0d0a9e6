/*
 * Stand-in for androidx.glance.sesl.utils.SeslAppWidgetLog, the log helper of the OneUI fork of
 * Glance (app widgets), a vendor fork of androidx that no registry serves. Each call goes to
 * android.util.Log with the same tag and priority.
 */
package androidx.glance.sesl.utils;

import android.util.Log;

public final class SeslAppWidgetLog {

    private SeslAppWidgetLog() {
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
