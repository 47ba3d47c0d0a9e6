package app.popup;

import android.util.Log;

/**
 * String building steps shared by many call sites: a message followed by a number, three pieces
 * joined, and an info log of a message and a number.
 */
public final class TextFormatter {
    private TextFormatter() {
    }

    /** The message followed by the value. */
    public static String concatIntToString(int value, String message) {
        return message + value;
    }

    /** The three pieces joined in order. */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    /** The three pieces joined in order. */
    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /** Writes the message followed by the value at info level under the tag. */
    public static void logInt(int value, String message, String tag) {
        Log.i(tag, message + value);
    }
}
