package androidx.appcompat.app;

import android.util.Log;

/**
 * Shared helpers of the app's shrunken code, called from many packages under this name: builder
 * appends, string joins, log lines and small geometry steps, each worked out from its callers.
 */
public final class g_2 {

    private g_2() {
    }

    /** The y part of a rotation by angle that comes from the x offset: base + sin(angle) * dx. */
    public static double a(double angle, float dx, double base) {
        return Math.sin(angle) * dx + base;
    }

    /** The value scaled by a percentage step: (delta + hundred) * value / divisor. */
    public static float b(float delta, float hundred, float value, float divisor) {
        return (delta + hundred) * value / divisor;
    }

    /** (count - less) * gap + rest, e.g. the gaps between count items plus their widths. */
    public static int c(int count, int less, int gap, int rest) {
        return (count - less) * gap + rest;
    }

    public static String l(int value, String suffix) {
        return value + suffix;
    }

    /** Appends first, s1, second, s2 to the builder and returns its whole text. */
    public static String n(StringBuilder builder, int first, String s1, int second, String s2) {
        builder.append(first);
        builder.append(s1);
        builder.append(second);
        builder.append(s2);
        return builder.toString();
    }

    /** Appends the value and the suffix to the builder and returns its whole text. */
    public static String p(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** "[" name "] message" value " label": a builder for the caller to go on appending. */
    public static StringBuilder s(String open, int value, String name, String message, String label) {
        StringBuilder builder = new StringBuilder(open);
        builder.append(name);
        builder.append(message);
        builder.append(value);
        builder.append(label);
        return builder;
    }

    /** Appends the value, logs the builder's text and starts the next line's builder. */
    public static StringBuilder t(StringBuilder builder, int value, String tag, String next) {
        builder.append(value);
        Log.i(tag, builder.toString());
        return new StringBuilder(next);
    }

    /** Appends the class's simple name and the separator to the builder. */
    public static void y(Class<?> clazz, StringBuilder builder, String separator) {
        builder.append(clazz.getSimpleName());
        builder.append(separator);
    }

    public static void z(String message, String value, String tag) {
        Log.w(tag, message + value);
    }

    /** Appends first, s1, second, s2 to the builder, which the caller goes on with. */
    public static void A(StringBuilder builder, float first, String s1, float second, String s2) {
        builder.append(first);
        builder.append(s1);
        builder.append(second);
        builder.append(s2);
    }
}
