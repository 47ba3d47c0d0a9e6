package androidx.compose.foundation.text;

import android.util.Log;

import java.util.List;

/**
 * Shared helpers of the app's shrunken code, called from many packages under this name: string
 * joins, builders started with a value, the element counted from a list's end and a log line,
 * each worked out from its callers.
 */
public final class a_2 {

    private a_2() {
    }

    /** first + second. */
    public static String concatTwo(String first, String second) {
        return first + second;
    }

    /** The element counted from the end of the list: fromEnd 1 is the last one. */
    public static Object listItemFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    /** A builder holding prefix, value, suffix, for the caller to go on appending. */
    public static StringBuilder newBuilderLongStrings(long value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    /** A builder started with text, for the caller to go on appending. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Logs message + value at error level under tag. */
    public static void logErrorInt(int value, String message, String tag) {
        Log.e(tag, message + value);
    }
}
