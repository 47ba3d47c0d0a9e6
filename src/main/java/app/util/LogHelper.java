package app.util;

import android.util.Log;

/**
 * Builds a log line from pieces and writes it at info level under the given tag.
 */
public abstract class LogHelper {

    /**
     * Writes the message followed by the value.
     */
    public static void logWithValue(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }

    /**
     * Appends the item, the separator and the value to the builder, then writes the builder's
     * whole content.
     */
    public static void appendAndLog(Object item, StringBuilder builder, String separator, Object value, String tag) {
        builder.append(item);
        builder.append(separator);
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    /**
     * Appends the value to the builder, then writes the builder's whole content.
     */
    public static void logAppended(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    /**
     * Writes the message followed by the value.
     */
    public static void log(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }

    /**
     * Writes the message followed by the value.
     */
    public static void logValue(int value, String message, String tag) {
        Log.i(tag, message + value);
    }

    /**
     * Writes the message followed by the value.
     */
    public static void logInt(int value, String message, String tag) {
        Log.i(tag, message + value);
    }

    /**
     * Appends the value to the builder, then writes the builder's whole content.
     */
    public static void appendAndLog(StringBuilder builder, Object value, String tag) {
        logAppended(builder, value, tag);
    }

    /**
     * Appends the value to the builder, then writes the builder's whole content.
     */
    public static void appendValueAndLog(StringBuilder builder, String tag, int value) {
        logAppended(builder, value, tag);
    }

    /**
     * Appends the value to the builder, then writes the builder's whole content.
     */
    public static void appendValueAndLog(StringBuilder builder, int value, String tag) {
        logAppended(builder, value, tag);
    }
}
