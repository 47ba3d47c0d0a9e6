/*
 * Writes warnings to the Android log under the LOTTIE tag, at most once for each distinct message
 * text. The texts already written are kept in LogOnceCache's static set.
 */
package lottie.util;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLogger {
    public static final LogOnceCache logHelper = new LogOnceCache();

    public static void logOnce(String msg) {
        logHelper.getClass();
        HashSet loggedMessages = LogOnceCache.loggedMessages;
        // Only the message text is checked, so a later call with the same text but a different
        // throwable is still skipped.
        if (loggedMessages.contains(msg)) {
            return;
        }
        Log.w("LOTTIE", msg, null);
        loggedMessages.add(msg);
    }

    public static void logOnceThrowable(String msg, Throwable th) {
        logHelper.getClass();
        HashSet loggedMessages = LogOnceCache.loggedMessages;
        if (loggedMessages.contains(msg)) {
            return;
        }
        Log.w("LOTTIE", msg, th);
        loggedMessages.add(msg);
    }

    public static void touch() {
        logHelper.getClass();
    }
}
