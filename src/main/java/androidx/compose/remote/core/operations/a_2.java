package androidx.compose.remote.core.operations;

import android.util.Log;

/**
 * Shared helpers of the app's shrunken code, called from many packages under this name: string
 * concatenation, builder appends, prefix-and-value log lines, data-class hash steps and small
 * arithmetic, each worked out from its callers.
 */
public final class a_2 {

    private a_2() {
    }

    /** Appends first, s1, second, s2 to the builder, which the caller goes on with. */
    public static void appendFlagsAndTexts(StringBuilder builder, boolean first, String s1, boolean second, String s2) {
        builder.append(first);
        builder.append(s1);
        builder.append(second);
        builder.append(s2);
    }

    /** The offset that centres size scaled by scale within span: (span - size * scale) / divisor. */
    public static float centredOffset(float size, float scale, float span, float divisor) {
        return (span - size * scale) / divisor;
    }

    /** padding * count + first + second, e.g. the two paddings of a divider plus its width and the text width. */
    public static int paddedSum(int padding, int count, int first, int second) {
        return padding * count + first + second;
    }

    /** One step of a data-class hash: (hash + the long's hash) * multiplier. */
    public static int mixLongHash(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /**
     * The same step for an object field: (hash + value.hashCode()) * multiplier; value must be
     * non-null (a nullable field is folded by its caller through Objects.hashCode).
     */
    public static int mixHash(int hash, int multiplier, Object value) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** The text without its last cut characters, from start: dropLastChars(4, 0, "a.pdf") gives "a". */
    public static String dropLastChars(int cut, int start, String text) {
        return text.substring(start, text.length() - cut);
    }

    public static String concatLongBetween(long value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatClassToString(Class<?> clazz, String prefix) {
        return prefix + clazz;
    }

    public static String concatValueToString(Object value, String prefix) {
        return prefix + value;
    }

    public static String concatIntBetween(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwo(String first, String second) {
        return first + second;
    }

    public static String concatFive(String s1, String s2, String s3, String s4, String s5) {
        return s1 + s2 + s3 + s4 + s5;
    }

    /** Appends the three parts to the builder and returns its whole text. */
    public static String appendThreeToString(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilderOfTwo(String first, String second) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        return builder;
    }

    public static void logDebugInt(int value, String message, String tag) {
        Log.d(tag, message + value);
    }

    public static void logWarnIntBetween(int value, String prefix, String suffix, String tag) {
        Log.w(tag, prefix + value + suffix);
    }

    /** Appends the value to the builder and logs its text. */
    public static void appendIntAndLogVerbose(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.v(tag, builder.toString());
    }

    /** Appends the four parts to the builder, which the caller goes on with. */
    public static void appendFour(StringBuilder builder, String s1, String s2, String s3, String s4) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
        builder.append(s4);
    }

    public static void logErrorInt(int value, String message, String tag) {
        Log.e(tag, message + value);
    }

    /** Appends the value to the builder and logs its text. */
    public static void appendIntAndLogDebug(int value, StringBuilder builder, String tag) {
        builder.append(value);
        Log.d(tag, builder.toString());
    }
}
