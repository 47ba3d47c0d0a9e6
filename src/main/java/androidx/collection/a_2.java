package androidx.collection;

/**
 * Shared helpers of the app's shrunken code, called from several packages under this name: a
 * halfway point, a message with an index and a builder started with two values.
 */
public final class a_2 {

    private a_2() {
    }

    /** (a - b) / c + d: the point halfway (for c = 2) between b and a, offset by d. */
    public static float a(float a, float b, float c, float d) {
        return (a - b) / c + d;
    }

    public static String r(String prefix, int value, char suffix) {
        return prefix + value + suffix;
    }

    /** A builder holding s1, first, s2, second, s3, for the caller to go on appending. */
    public static StringBuilder w(int first, int second, String s1, String s2, String s3) {
        StringBuilder builder = new StringBuilder(s1);
        builder.append(first);
        builder.append(s2);
        builder.append(second);
        builder.append(s3);
        return builder;
    }
}
