package app.util;

/**
 * Integer layout arithmetic.
 */
public final class MathUtils {
    private MathUtils() {
    }

    /**
     * Where a span of size starts when it is centred in a span of total that starts at origin:
     * origin + (total - size) / divisor, with divisor 2 for the centre.
     */
    public static int centerOffset(int total, int size, int divisor, int origin) {
        return origin + (total - size) / divisor;
    }
}
