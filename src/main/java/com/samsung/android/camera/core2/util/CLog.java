package com.samsung.android.camera.core2.util;

import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

/**
 * Wraps {@link android.util.Log} with formatting and a runtime log level.
 */
public class CLog {
    public static final String PERFORMANCE_TAG = "CameraPerformance";

    /**
     * Returns the result of evaluating the argument supplied.
     * If the argument is a {@link Supplier}/{@link Callable}, it returns {@link Supplier#get}/{@link Callable#call}.
     * Otherwise, or if the evaluation fails, it returns the argument itself.
     *
     * @param arg the argument to evaluate
     * @return the result of evaluating the argument supplied
     */
    public static Object resolve(Object arg) {
        return resolveValue(arg);
    }

    /**
     * Logs a DEBUG message.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     */
    public static void d(@NonNull String tag, @NonNull String msg) {
        if (isCLoggable(Log.DEBUG)) {
            Log.d(tag, msg);
        }
    }

    /**
     * Logs an ERROR message.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     */
    public static void e(@NonNull String tag, @NonNull String msg) {
        Log.e(tag, msg);
    }

    /**
     * Each argument is resolved on its own. Non-lazy arguments pass through unchanged.
     */
    private static Object[] flatArgs(Object... args) {
        // resolve Supplier and Callable arguments before formatting
        return Arrays.stream(args).map(CLog::resolveValue).toArray();
    }

    /**
     * Logs an INFO message.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     */
    public static void i(@NonNull String tag, @NonNull String msg) {
        // INFO, WARN and ERROR skip isCLoggable, so they print even when the runtime level is 'S'
        // or above them.
        Log.i(tag, msg);
    }

    /**
     * Returns whether loggable level satisfies the level.
     * <p>e.g. If VERBOSE is set as the runtime value, it returns true for VERBOSE.</p>
     *
     * @param level log level
     * @return true if the level is loggable. otherwise false
     */
    public static boolean isCLoggable(int level) {
        // The level is read on every call, so a changed debug value applies at once. Example:
        // runtime 'W' gives 5, so DEBUG (3) >= 5 is false; 'S' gives -1, so nothing passes.
        int runtimeLevel = toLevel(DebugUtils.DebugMode.CAMERA_LOG_LEVEL.getDebugValue());
        return runtimeLevel >= 0 && level >= runtimeLevel;
    }

    private static Object resolveValue(Object arg) {
        try {
            // Callable is checked first, so an object that is both is evaluated by call(). Any
            // Exception from call() or get() falls back to the object itself, so logging never
            // fails on it.
            if (arg instanceof Callable) {
                return ((Callable<?>) arg).call();
            }
            if (arg instanceof Supplier) {
                return ((Supplier<?>) arg).get();
            }
        } catch (Exception e) {
            // fall back to the argument itself
        }
        return arg;
    }

    /**
     * Logs a DEBUG message with lazy evaluation. The log is printed only if the runtime level is
     * {@link Log#DEBUG} or below; Supplier and Callable arguments are evaluated only then.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     * @see CLog#resolve
     */
    public static void lazyD(@NonNull String tag, @NonNull String msg, Object... args) {
        if (isCLoggable(Log.DEBUG)) {
            // Arguments are resolved only inside the level check, so costly Suppliers are never
            // run when DEBUG is filtered out.
            Log.d(tag, String.format(Locale.UK, msg, flatArgs(args)));
        }
    }

    /**
     * Logs a VERBOSE message with lazy evaluation. The log is printed only if the runtime level is
     * {@link Log#VERBOSE}; Supplier and Callable arguments are evaluated only then.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     * @see CLog#resolve
     */
    public static void lazyV(@NonNull String tag, @NonNull String msg, Object... args) {
        if (isCLoggable(Log.VERBOSE)) {
            Log.v(tag, String.format(Locale.UK, msg, flatArgs(args)));
        }
    }

    /**
     * Returns the runtime minimum log level for the given level name, judged by its first letter.
     * The values between 2(Verbose) and 6(Error) are supported.
     * <p>please refer to "CAMERA_LOG_LEVEL" of {@link DebugUtils.DebugMode}.</p>
     *
     * @param logLevel the log level set via {@link DebugUtils}
     * @return the log level in the range between 2 and 6, or -1 if the log is not loggable
     */
    @IntRange(from = -1, to = 6)
    public static int toLevel(@Nullable String logLevel) {
        // A null or empty setting means DEBUG: DEBUG logs print and VERBOSE ones do not.
        if (logLevel == null || logLevel.isEmpty()) {
            return Log.DEBUG;
        }

        // Only the first character counts and the match is case-sensitive. "Warn" and "W" both
        // give WARN, while "warn" falls to DEBUG.
        switch (logLevel.charAt(0)) {
            case 'S':
                // -1 makes isCLoggable false for every level.
                return -1;
            case 'V':
                return Log.VERBOSE;
            case 'I':
                return Log.INFO;
            case 'W':
                return Log.WARN;
            case 'E':
                return Log.ERROR;
            default:
                return Log.DEBUG;
        }
    }

    /**
     * Logs a VERBOSE message.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     */
    public static void v(@NonNull String tag, @NonNull String msg) {
        if (isCLoggable(Log.VERBOSE)) {
            Log.v(tag, msg);
        }
    }

    /**
     * Logs a WARN message.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     */
    public static void w(@NonNull String tag, @NonNull String msg) {
        Log.w(tag, msg);
    }

    /**
     * Logs an ERROR message with an exception.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     * @param e   the exception to log
     */
    public static void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable e) {
        Log.e(tag, msg, e);
    }

    /**
     * Logs an INFO message with an exception.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     * @param e   the exception to log
     */
    public static void i(@NonNull String tag, @NonNull String msg, @Nullable Throwable e) {
        Log.i(tag, msg, e);
    }

    /**
     * Logs a WARN message with an exception.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     * @param e   the exception to log
     */
    public static void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable e) {
        Log.w(tag, msg, e);
    }

    /**
     * Logs a DEBUG message with an exception.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     * @param e   the exception to log
     */
    public static void d(@NonNull String tag, @NonNull String msg, @Nullable Throwable e) {
        if (isCLoggable(Log.DEBUG)) {
            Log.d(tag, msg, e);
        }
    }

    /**
     * Logs an ERROR message.
     *
     * @param tag  the tag of the log
     * @param msg  the message of the log
     * @param args the arguments of the message
     */
    public static void e(@NonNull String tag, @NonNull String msg, Object... args) {
        // Unlike lazyD and lazyV, arguments go to String.format unresolved, so a Supplier or
        // Callable prints as itself. The format runs on every call.
        Log.e(tag, String.format(Locale.UK, msg, args));
    }

    /**
     * Logs an INFO message.
     *
     * @param tag  the tag of the log
     * @param msg  the message of the log
     * @param args the arguments of the message
     */
    public static void i(@NonNull String tag, @NonNull String msg, Object... args) {
        // Locale.UK keeps number formatting the same on every device, for example '.' as the
        // decimal separator.
        Log.i(tag, String.format(Locale.UK, msg, args));
    }

    /**
     * Logs a VERBOSE message with an exception.
     *
     * @param tag the tag of the log
     * @param msg the message of the log
     * @param e   the exception to log
     */
    public static void v(@NonNull String tag, @NonNull String msg, @Nullable Throwable e) {
        if (isCLoggable(Log.VERBOSE)) {
            Log.v(tag, msg, e);
        }
    }

    /**
     * Logs a WARN message.
     *
     * @param tag  the tag of the log
     * @param msg  the message of the log
     * @param args the arguments of the message
     */
    public static void w(@NonNull String tag, @NonNull String msg, Object... args) {
        Log.w(tag, String.format(Locale.UK, msg, args));
    }

    /**
     * Logs a DEBUG message.
     *
     * @param tag  the tag of the log
     * @param msg  the message of the log
     * @param args the arguments of the message
     */
    public static void d(@NonNull String tag, @NonNull String msg, Object... args) {
        if (isCLoggable(Log.DEBUG)) {
            // This formats whenever DEBUG passes, but Supplier and Callable arguments are not
            // resolved here.
            Log.d(tag, String.format(Locale.UK, msg, args));
        }
    }

    /**
     * Logs a VERBOSE message.
     *
     * @param tag  the tag of the log
     * @param msg  the message of the log
     * @param args the arguments of the message
     */
    public static void v(@NonNull String tag, @NonNull String msg, Object... args) {
        if (isCLoggable(Log.VERBOSE)) {
            Log.v(tag, String.format(Locale.UK, msg, args));
        }
    }

    /**
     * A log tag that callers keep as a constant and hand to the logging methods.
     */
    public static class Tag {
        private final String mTag;

        public Tag(@NonNull String tag) {
            mTag = tag;
        }

        public Tag(@NonNull Tag tag) {
            this(tag.mTag);
        }

        @NonNull
        @Override
        public String toString() {
            return mTag;
        }
    }

    public static void d(@NonNull Tag tag, @NonNull String msg) {
        d(tag.toString(), msg);
    }

    public static void e(@NonNull Tag tag, @NonNull String msg) {
        e(tag.toString(), msg);
    }

    public static void i(@NonNull Tag tag, @NonNull String msg) {
        i(tag.toString(), msg);
    }

    public static void v(@NonNull Tag tag, @NonNull String msg) {
        v(tag.toString(), msg);
    }

    public static void w(@NonNull Tag tag, @NonNull String msg) {
        w(tag.toString(), msg);
    }

    public static void d(@NonNull Tag tag, @NonNull String msg, @Nullable Throwable e) {
        d(tag.toString(), msg, e);
    }

    public static void e(@NonNull Tag tag, @NonNull String msg, @Nullable Throwable e) {
        e(tag.toString(), msg, e);
    }

    public static void i(@NonNull Tag tag, @NonNull String msg, @Nullable Throwable e) {
        i(tag.toString(), msg, e);
    }

    public static void v(@NonNull Tag tag, @NonNull String msg, @Nullable Throwable e) {
        v(tag.toString(), msg, e);
    }

    public static void w(@NonNull Tag tag, @NonNull String msg, @Nullable Throwable e) {
        w(tag.toString(), msg, e);
    }

    public static void d(@NonNull Tag tag, @NonNull String msg, Object... args) {
        d(tag.toString(), msg, args);
    }

    public static void e(@NonNull Tag tag, @NonNull String msg, Object... args) {
        e(tag.toString(), msg, args);
    }

    public static void i(@NonNull Tag tag, @NonNull String msg, Object... args) {
        i(tag.toString(), msg, args);
    }

    public static void v(@NonNull Tag tag, @NonNull String msg, Object... args) {
        v(tag.toString(), msg, args);
    }

    public static void w(@NonNull Tag tag, @NonNull String msg, Object... args) {
        w(tag.toString(), msg, args);
    }

    public static void lazyD(@NonNull Tag tag, @NonNull String msg, Object... args) {
        lazyD(tag.toString(), msg, args);
    }

    public static void lazyV(@NonNull Tag tag, @NonNull String msg, Object... args) {
        lazyV(tag.toString(), msg, args);
    }
}
