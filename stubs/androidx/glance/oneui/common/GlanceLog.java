/*
 * Stand-in for androidx.glance.oneui.common.GlanceLog, the log helper of the OneUI Glance
 * template library, a vendor fork of androidx that no registry serves. Each call goes to
 * android.util.Log with the same tag and priority.
 */
package androidx.glance.oneui.common;

import android.util.Log;

public final class GlanceLog {

    private GlanceLog() {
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
