package com.sec.android.app.camera.panorama360;

import android.util.Log;

/**
 * The panorama 360 engine's log: each line goes to android.util.Log under the caller's tag. The
 * verbose and debug lines of the stitching threads are many, so they are written only while the
 * tag is loggable at their level; warnings and errors always are.
 */
public final class LogFilter {

    private LogFilter() {
    }

    public static void v(String tag, String msg) {
        if (Log.isLoggable(tag, Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
