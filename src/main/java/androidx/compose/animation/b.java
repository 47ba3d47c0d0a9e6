package androidx.compose.animation;

import android.util.Log;

import java.util.List;

/**
 * Shared helpers of the app's shrunken code (string building, data-class hash steps, list and
 * arithmetic shortcuts), called from many packages under the name androidx.compose.animation.b.
 */
public final class b {

    private b() {
    }

    /** (a - b) / c + d: for c = 2, half the difference of a and b, offset by d (a centring offset). */
    public static float centerOffset(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    /** One step of a data-class hash: (hash + the float's hash) * multiplier. */
    public static int mixHashFloat(float value, int hash, int multiplier) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    /** One step of a data-class hash: (hash + the boolean's hash) * multiplier. */
    public static int mixHashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    /** One step of a data-class hash: (hash + the int's hash) * multiplier. */
    public static int mixHashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** The element counted from the end of the list: fromEnd 1 is the last one. */
    public static Object listItemFromEnd(List<?> list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }

    public static String concatPrefixIntSuffix(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatPrefixIntChar(String prefix, int value, char suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /** Appends the chunk and the delimiter to the builder and returns its whole text. */
    public static String appendStringAndChar(StringBuilder builder, String chunk, char delimiter) {
        builder.append(chunk);
        builder.append(delimiter);
        return builder.toString();
    }

    /** Appends the two parts to the builder and returns its whole text. */
    public static String appendTwoAndGetText(StringBuilder builder, String second, String third) {
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /** A builder holding first, x, second, y, third, for the caller to go on appending. */
    public static StringBuilder builderWithTwoFloats(String first, String second, String third, float x, float y) {
        StringBuilder builder = new StringBuilder();
        builder.append(first);
        builder.append(x);
        builder.append(second);
        builder.append(y);
        builder.append(third);
        return builder;
    }

    /**
     * Logs the message followed by the value as a warning under the tag. The callers log
     * rejected or unknown values; where the same messages are logged directly it is with Log.w.
     */
    public static void logWarningWithInt(int value, String message, String tag) {
        Log.w(tag, message + value);
    }
}
