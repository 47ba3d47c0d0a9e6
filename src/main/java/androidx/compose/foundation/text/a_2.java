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

    public static String B(String first, String second) {
        return first + second;
    }

    /** The element counted from the end of the list: fromEnd 1 is the last one. */
    public static Object m(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static String o(String first, String second) {
        return first + second;
    }

    /** A builder holding prefix, value, suffix, for the caller to go on appending. */
    public static StringBuilder r(long value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static StringBuilder s(String text) {
        return new StringBuilder(text);
    }

    public static void w(int value, String message, String tag) {
        Log.e(tag, message + value);
    }
}
