package helper;

import android.util.Log;

/**
 * String helpers that util.Util and util.PermissionUtils share for their log and exception texts:
 * a fixed text followed by a value.
 */
public final class KeyHelper {

    private KeyHelper() {
    }

    /**
     * The prefix, the value and the suffix, in a builder the caller appends more to.
     */
    public static StringBuilder startBuilderWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static String formatInt(int value, String prefix) {
        return prefix + value;
    }

    public static String formatMessage(int value, String prefix) {
        return prefix + value;
    }

    public static void logWithTag(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    /**
     * Appends the flag to the builder's text and logs the whole line.
     */
    public static void logBuilderWithTag(StringBuilder builder, boolean value, String tag) {
        Log.d(tag, builder.append(value).toString());
    }
}
