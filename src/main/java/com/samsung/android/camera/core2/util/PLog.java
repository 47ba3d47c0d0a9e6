/*
 * Mirrors each log call to two sinks: CLog, which gets the tag, message or format and arguments as
 * they are, and a camera service worker, which stores one preformatted line. The worker sink stays
 * off until setContext obtains a CameraServiceWorkerWrapper, kept in static state for the rest of
 * the process. Error, info and warning calls are not gated by level, while debug and verbose calls
 * reach neither sink unless CLog.isCLoggable allows that level. Tag overloads only convert the tag
 * to text and reuse the string overloads.
 */
package com.samsung.android.camera.core2.util;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;

import java.util.Locale;

public class PLog {
    private static final String TAG = "PLog";
    /**
     * Null until setContext runs; while it is null, sendLogToWorker returns at once, so PLog
     * behaves like CLog alone.
     */
    private static CameraServiceWorkerWrapper cameraServiceWorkerWrapper;

    /**
     * A call with only a tag and a string binds here rather than to the varargs form, so msg is
     * not treated as a format and a percent sign in it passes through as written.
     */
    public static void d(@NonNull String tag, String msg) {
        // The gate comes before the worker call, so a debug line that CLog would filter out is
        // also kept from the worker.
        if (CLog.isCLoggable(Log.DEBUG)) {
            sendLogToWorker(tag, "D", msg);
            CLog.d(tag, msg);
        }
    }

    public static void e(@NonNull String tag, String msg) {
        sendLogToWorker(tag, "E", msg);
        CLog.e(tag, msg);
    }

    public static void i(@NonNull String tag, String msg) {
        sendLogToWorker(tag, "I", msg);
        CLog.i(tag, msg);
    }

    private static void sendLogToWorker(@NonNull String tag, String priority, String msg) {
        if (cameraServiceWorkerWrapper == null) {
            return;
        }

        // Puts pid, thread id, level letter, tag and message on one line; for example pid 1200,
        // tid 1215, level E, tag Cam and msg "open" give "1200 1215 E Cam: open". Locale.UK fixes
        // the digit format.
        String newMsg = String.format(Locale.UK, "%d %d %s %s: %s",
                Process.myPid(), Process.myTid(), priority, tag, msg);
        try {
            // Any failure from the wrapper is caught, so a log call never throws from this path;
            // the warning goes through CLog, not PLog, so it cannot loop back into this method.
            cameraServiceWorkerWrapper.storeLoggingData(5, newMsg);
        } catch (Exception e) {
            CLog.w(TAG, "sendLogToWorker failed (%s)", e.toString());
        }
    }

    /**
     * Only the first call sets the wrapper; later calls keep the first one, even with another
     * Context.
     */
    public static void setContext(@NonNull Context context) {
        if (cameraServiceWorkerWrapper == null) {
            cameraServiceWorkerWrapper = CameraServiceWorkerWrapper.getInstance(context);
        }
    }

    public static void v(@NonNull String tag, String msg) {
        if (CLog.isCLoggable(Log.VERBOSE)) {
            sendLogToWorker(tag, "V", msg);
            CLog.v(tag, msg);
        }
    }

    public static void w(@NonNull String tag, String msg) {
        sendLogToWorker(tag, "W", msg);
        CLog.w(tag, msg);
    }

    /**
     * An explicit Throwable binds here over the varargs form; only msg goes to the worker, and the
     * Throwable reaches CLog alone.
     */
    public static void e(@NonNull String tag, String msg, Throwable tr) {
        sendLogToWorker(tag, "E", msg);
        CLog.e(tag, msg, tr);
    }

    public static void i(@NonNull String tag, String msg, Throwable tr) {
        sendLogToWorker(tag, "I", msg);
        CLog.i(tag, msg, tr);
    }

    public static void w(@NonNull String tag, String msg, Throwable tr) {
        sendLogToWorker(tag, "W", msg);
        CLog.w(tag, msg, tr);
    }

    public static void d(@NonNull String tag, String msg, Throwable tr) {
        if (CLog.isCLoggable(Log.DEBUG)) {
            sendLogToWorker(tag, "D", msg);
            CLog.d(tag, msg, tr);
        }
    }

    public static void v(@NonNull String tag, String msg, Throwable tr) {
        if (CLog.isCLoggable(Log.VERBOSE)) {
            sendLogToWorker(tag, "V", msg);
            CLog.v(tag, msg, tr);
        }
    }

    /**
     * The worker gets text formatted here with Locale.UK, while CLog gets the format and arguments
     * unchanged; this formatting runs even when no worker is set, and a format that does not fit
     * its arguments throws before CLog is reached.
     */
    public static void e(@NonNull String tag, @NonNull String format, Object... args) {
        sendLogToWorker(tag, "E", String.format(Locale.UK, format, args));
        CLog.e(tag, format, args);
    }

    public static void i(@NonNull String tag, @NonNull String format, Object... args) {
        sendLogToWorker(tag, "I", String.format(Locale.UK, format, args));
        CLog.i(tag, format, args);
    }

    public static void w(@NonNull String tag, @NonNull String format, Object... args) {
        sendLogToWorker(tag, "W", String.format(Locale.UK, format, args));
        CLog.w(tag, format, args);
    }

    public static void d(@NonNull String tag, @NonNull String format, Object... args) {
        // When the debug level is not loggable, formatting is skipped entirely.
        if (CLog.isCLoggable(Log.DEBUG)) {
            sendLogToWorker(tag, "D", String.format(Locale.UK, format, args));
            CLog.d(tag, format, args);
        }
    }

    public static void v(@NonNull String tag, @NonNull String format, Object... args) {
        if (CLog.isCLoggable(Log.VERBOSE)) {
            sendLogToWorker(tag, "V", String.format(Locale.UK, format, args));
            CLog.v(tag, format, args);
        }
    }

    // Tag forms: the same lines under the text of the tag.

    public static void d(@NonNull CLog.Tag tag, String msg) {
        // Delegates to the string overload, so the same level gate and worker handling apply.
        d(tag.toString(), msg);
    }

    public static void d(@NonNull CLog.Tag tag, String msg, Throwable tr) {
        d(tag.toString(), msg, tr);
    }

    /**
     * tag.toString() is a String, so this resolves to the String varargs overload, not to itself.
     */
    public static void d(@NonNull CLog.Tag tag, @NonNull String format, Object... args) {
        d(tag.toString(), format, args);
    }

    public static void e(@NonNull CLog.Tag tag, String msg) {
        e(tag.toString(), msg);
    }

    public static void e(@NonNull CLog.Tag tag, String msg, Throwable tr) {
        e(tag.toString(), msg, tr);
    }

    public static void e(@NonNull CLog.Tag tag, @NonNull String format, Object... args) {
        e(tag.toString(), format, args);
    }

    public static void i(@NonNull CLog.Tag tag, String msg) {
        i(tag.toString(), msg);
    }

    public static void i(@NonNull CLog.Tag tag, String msg, Throwable tr) {
        i(tag.toString(), msg, tr);
    }

    public static void i(@NonNull CLog.Tag tag, @NonNull String format, Object... args) {
        i(tag.toString(), format, args);
    }

    public static void w(@NonNull CLog.Tag tag, String msg) {
        w(tag.toString(), msg);
    }

    public static void w(@NonNull CLog.Tag tag, String msg, Throwable tr) {
        w(tag.toString(), msg, tr);
    }

    public static void w(@NonNull CLog.Tag tag, @NonNull String format, Object... args) {
        w(tag.toString(), format, args);
    }

    public static void v(@NonNull CLog.Tag tag, String msg) {
        v(tag.toString(), msg);
    }

    public static void v(@NonNull CLog.Tag tag, String msg, Throwable tr) {
        v(tag.toString(), msg, tr);
    }

    public static void v(@NonNull CLog.Tag tag, @NonNull String format, Object... args) {
        v(tag.toString(), format, args);
    }
}
