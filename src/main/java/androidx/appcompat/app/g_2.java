package androidx.appcompat.app;

import android.util.Log;

/**
 * Shared helpers of the app's shrunken code, called from many packages under this name: builder
 * appends, string joins, log lines and small geometry steps, each worked out from its callers.
 */
public final class g_2 {

    private g_2() {
    }

    /**
     * base + sin(angle) * dx: callers add the cos part themselves to get a rotated point's y.
     */
    public static double sinScaledPlus(double angle, float dx, double base) {
        return Math.sin(angle) * dx + base;
    }

    /** The value scaled by a percentage step: (delta + hundred) * value / divisor. */
    public static float percentScaled(float delta, float hundred, float value, float divisor) {
        return (delta + hundred) * value / divisor;
    }

    /** (count - less) * gap + rest, e.g. the gaps between count items plus their widths. */
    public static int gapsPlusRest(int count, int less, int gap, int rest) {
        return (count - less) * gap + rest;
    }

    /** value + suffix, e.g. a rounded zoom ratio and "MM". */
    public static String concatIntSuffix(int value, String suffix) {
        return value + suffix;
    }

    /** Appends first, s1, second, s2 to the builder and returns its whole text. */
    public static String appendTwoIntsAndBuild(StringBuilder builder, int first, String s1, int second, String s2) {
        builder.append(first);
        builder.append(s1);
        builder.append(second);
        builder.append(s2);
        return builder.toString();
    }

    /** Appends the value and the suffix to the builder and returns its whole text. */
    public static String appendValueAndBuild(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** "[" name "] message" value " label": a builder for the caller to go on appending. */
    public static StringBuilder newBuilderWithNamedValue(String open, int value, String name, String message, String label) {
        StringBuilder builder = new StringBuilder(open);
        builder.append(name);
        builder.append(message);
        builder.append(value);
        builder.append(label);
        return builder;
    }

    /** Appends the value, logs the builder's text and starts the next line's builder. */
    public static StringBuilder appendIntLogAndRestart(StringBuilder builder, int value, String tag, String next) {
        builder.append(value);
        Log.i(tag, builder.toString());
        return new StringBuilder(next);
    }

    /** Appends the class's simple name and the separator to the builder. */
    public static void appendSimpleName(Class<?> clazz, StringBuilder builder, String separator) {
        builder.append(clazz.getSimpleName());
        builder.append(separator);
    }

    /** Logs message + value at warn level under tag. */
    public static void logWarnConcat(String message, String value, String tag) {
        Log.w(tag, message + value);
    }

    /** Appends first, s1, second, s2 to the builder, which the caller goes on with. */
    public static void appendTwoFloats(StringBuilder builder, float first, String s1, float second, String s2) {
        builder.append(first);
        builder.append(s1);
        builder.append(second);
        builder.append(s2);
    }
}
