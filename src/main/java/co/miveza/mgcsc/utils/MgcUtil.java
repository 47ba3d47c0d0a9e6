package co.miveza.mgcsc.utils;

/**
 * Arithmetic shared by the detectors.
 */
public final class MgcUtil {

    private MgcUtil() {
    }

    /**
     * One unknown of a 2x2 linear system by Cramer's rule: (r - p * q) / det, where r - p * q is
     * the determinant with the unknown's column replaced by the right-hand side.
     */
    public static float solve(float p, float q, float r, float det) {
        return (r - p * q) / det;
    }
}
