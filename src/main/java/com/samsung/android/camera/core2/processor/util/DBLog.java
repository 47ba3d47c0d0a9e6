/*
 * Writes each message to CLog at the chosen level and, in the same call, forwards a formatted copy
 * to a camera service worker. Each level from v to e has three overloads: a query form that
 * records operation type and Uri, a throwable form that sends the stack trace as text, and a
 * printf-style form. Forwarding happens only after setContext has supplied the worker wrapper;
 * before that, messages reach CLog alone. A failure while storing the copy is logged as a warning
 * instead of thrown.
 */
package com.samsung.android.camera.core2.processor.util;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.wrapper.CameraServiceWorkerWrapper;

import java.util.Arrays;
import java.util.Locale;

public class DBLog {

    private static final String TAG = "DBLog";
    /**
     * Null until setContext runs; sendLogToWorker treats null as the signal to skip forwarding.
     */
    private static CameraServiceWorkerWrapper cameraServiceWorkerWrapper;

    public static void d(@NonNull String tag, @NonNull QueryType type, @Nullable Uri uri, String message) {
        CLog.d(tag, type + " " + uri + " " + message);
        dumpLog(tag, type, uri, message);
    }

    public static void d(@NonNull String tag, String message, Throwable throwable) {
        CLog.d(tag, message, throwable);
        // Only the stack frames are sent, joined by Arrays.toString, so the worker copy carries
        // the throwable's own message only if message includes it.
        sendLogToWorker(tag, message + ": " + Arrays.toString(throwable.getStackTrace()));
    }

    public static void d(@NonNull String tag, @NonNull String format, Object... args) {
        CLog.d(tag, format, args);
        dumpLog(tag, format, args);
    }

    private static void dumpLog(@NonNull String tag, @NonNull QueryType type, @Nullable Uri uri, @Nullable String message) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type);
        stringBuilder.append(" ");
        stringBuilder.append(uri);
        if (message != null) {
            stringBuilder.append(" ");
            stringBuilder.append(message);
        }
        sendLogToWorker(tag, stringBuilder.toString());
    }

    private static void dumpLog(@NonNull String tag, @NonNull String format, Object... args) {
        // Locale.UK fixes number formatting, so the forwarded text does not vary with the device
        // locale.
        sendLogToWorker(tag, String.format(Locale.UK, format, args));
    }

    public static void e(@NonNull String tag, @NonNull QueryType type, @Nullable Uri uri, String message) {
        CLog.e(tag, type + " " + uri + " " + message);
        dumpLog(tag, type, uri, message);
    }

    public static void e(@NonNull String tag, String message, Throwable throwable) {
        CLog.e(tag, message, throwable);
        sendLogToWorker(tag, message + ": " + Arrays.toString(throwable.getStackTrace()));
    }

    public static void e(@NonNull String tag, @NonNull String format, Object... args) {
        CLog.e(tag, format, args);
        dumpLog(tag, format, args);
    }

    public static void i(@NonNull String tag, @NonNull QueryType type, @Nullable Uri uri, String message) {
        CLog.i(tag, type + " " + uri + " " + message);
        dumpLog(tag, type, uri, message);
    }

    public static void i(@NonNull String tag, String message, Throwable throwable) {
        CLog.i(tag, message, throwable);
        sendLogToWorker(tag, message + ": " + Arrays.toString(throwable.getStackTrace()));
    }

    public static void i(@NonNull String tag, @NonNull String format, Object... args) {
        CLog.i(tag, format, args);
        dumpLog(tag, format, args);
    }

    private static void sendLogToWorker(String tag, String message) {
        if (cameraServiceWorkerWrapper != null) {
            // Produces lines like 1234 1250 MyTag: text, with the process id first and the calling
            // thread's id second.
            String logMessage = String.format(Locale.UK, "%d %d %s: %s", android.os.Process.myPid(), android.os.Process.myTid(), tag, message);
            try {
                cameraServiceWorkerWrapper.storeLoggingData(0x7, logMessage);
            } catch (Exception e) {
                CLog.w(TAG, "sendLogToWorker failed (%s)", e.toString());
            }
        }
    }

    public static void setContext(@NonNull Context context) {
        // Only the first call stores a wrapper; later calls with another Context keep the existing
        // one.
        if (cameraServiceWorkerWrapper == null) {
            cameraServiceWorkerWrapper = CameraServiceWorkerWrapper.getInstance(context);
        }
    }

    public static void v(@NonNull String tag, @NonNull QueryType type, @Nullable Uri uri, String message) {
        CLog.v(tag, type + " " + uri + " " + message);
        dumpLog(tag, type, uri, message);
    }

    public static void v(@NonNull String tag, String message, Throwable throwable) {
        CLog.v(tag, message, throwable);
        sendLogToWorker(tag, message + ": " + Arrays.toString(throwable.getStackTrace()));
    }

    public static void v(@NonNull String tag, @NonNull String format, Object... args) {
        CLog.v(tag, format, args);
        dumpLog(tag, format, args);
    }

    public static void w(@NonNull String tag, @NonNull QueryType type, @Nullable Uri uri, String message) {
        CLog.w(tag, type + " " + uri + " " + message);
        dumpLog(tag, type, uri, message);
    }

    public static void w(@NonNull String tag, String message, Throwable throwable) {
        CLog.w(tag, message, throwable);
        sendLogToWorker(tag, message + ": " + Arrays.toString(throwable.getStackTrace()));
    }

    public static void w(@NonNull String tag, @NonNull String format, Object... args) {
        CLog.w(tag, format, args);
        dumpLog(tag, format, args);
    }

    public enum QueryType {
        INSERT, UPDATE, DELETE
    }
}
