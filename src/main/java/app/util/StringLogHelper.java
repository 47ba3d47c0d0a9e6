package app.util;

import android.util.Log;

/**
 * Builds and logs short messages: a prefix with one value appended (the image save screen, the
 * recording session).
 */
public final class StringLogHelper {
    private StringLogHelper() {
    }

    /**
     * Appends value to the message begun in builder and logs it under tag.
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    /**
     * A builder holding prefix, the number and suffix, for the caller to finish.
     */
    public static StringBuilder buildMessage(long value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }
}
