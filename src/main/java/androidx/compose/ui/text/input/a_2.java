package androidx.compose.ui.text.input;

import android.util.Log;

/**
 * Shared helpers of the app's shrunken code, called from many packages under this name:
 * prefix-and-value log lines, builder appends and string joins, each worked out from its callers.
 */
public final class a_2 {

    private a_2() {
    }

    public static void logVerboseWithInt(int value, String message, String tag) {
        Log.v(tag, message + value);
    }

    /** Appends the value to the builder and logs its text. */
    public static void appendIntAndLogInfo(StringBuilder builder, String tag, int value) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    public static void logErrorWithInt(int value, String message, String tag) {
        Log.e(tag, message + value);
    }

    public static String joinWithSeparator(String first, String separator, String second) {
        return first + separator + second;
    }

    /** Appends the two parts to the builder and returns its whole text. */
    public static String appendTwoAndGetText(StringBuilder builder, String s1, String s2) {
        builder.append(s1);
        builder.append(s2);
        return builder.toString();
    }

    public static void logWarningWithInt(int value, String message, String tag) {
        Log.w(tag, message + value);
    }

    public static void logDebugWithString(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    /** Appends first, s1, second, s2 to the builder, which the caller goes on with. */
    public static void appendTwoIntsWithSuffixes(StringBuilder builder, int first, String s1, int second, String s2) {
        builder.append(first);
        builder.append(s1);
        builder.append(second);
        builder.append(s2);
    }

    /** Appends the value to the builder and logs its text. */
    public static void appendIntAndLogVerbose(StringBuilder builder, String tag, int value) {
        builder.append(value);
        Log.v(tag, builder.toString());
    }
}
