/*
 * Lists aspect ratios as exact Rationals and maps sizes or names to them. A lookup by size first
 * tries an exact match in the Resolution table, then takes the first constant within a fixed
 * tolerance, and throws if none fits. A screen lookup picks the nearest constant instead of
 * failing. compareRatio treats ratios within the same tolerance as equal.
 */
package com.sec.android.app.camera.interfaces;

import android.util.Rational;

public enum AspectRatio {

    RATIO_16x9 (16, 9),
    RATIO_4x3 (4, 3),
    RATIO_1x1 (1, 1),
    RATIO_CIF (11, 9),
    /**
     * Decimal ratios are scaled by ten, so 185/90 gives the same float as 18.5/9, about 2.056.
     */
    RATIO_18DOT5x9 (185, 90),
    RATIO_19x9 (19, 9),
    RATIO_19DOT3x9 (193, 90),
    RATIO_16x10 (16, 10),
    RATIO_19DOT5x9 (195, 90),
    RATIO_20x9 (20, 9),
    RATIO_21x9 (21, 9),
    RATIO_5x3 (5, 3),
    RATIO_21DOT2x9 (212, 90),
    RATIO_24DOT8x9 (248, 90),
    RATIO_32x9 (32, 9),
    /**
     * The 8K video ratios that the command table and the resolution list name apart from 16:9 and
     * 21:9. No Resolution carries them, and being last, a lookup by size finds 16:9 and 21:9 first.
     */
    RATIO_16x9_8K (16, 9),
    RATIO_21x9_8K (21, 9);

    private final Rational mRatio;

    public static final float ASPECT_RATIO_TOLERANCE = 0.0111f;

    AspectRatio(int w, int h) {
        mRatio = new Rational(w, h);
    }

    public Rational getPictureRatio() {
        return mRatio;
    }

    public float getRatio() {
        return mRatio.floatValue();
    }

    public static AspectRatio getAspectRatio(int width, int height) {
        // Orientation is ignored, so 1080x1920 and 1920x1080 both become long side 1920 and short
        // side 1080.
        final int longSide = Math.max(width, height);
        final int shortSide = Math.min(width, height);
        for (Resolution res: Resolution.values()) {
            if (res.getWidth() == longSide && res.getHeight() == shortSide) {
                return res.getAspectRatio();
            }
        }

        // A zero short side gives Infinity or NaN here, which no constant is within tolerance of,
        // so the call ends in the exception.
        float targetRatio = (float) longSide / shortSide;

        // If no Resolution matched 1000x750, the target 1.3333 is within tolerance of RATIO_4x3
        // and returns it.
        for (AspectRatio ratio : AspectRatio.values()) {
            if (Math.abs(targetRatio - ratio.getRatio()) < ASPECT_RATIO_TOLERANCE) {
                return ratio;
            }
        }

        throw new IllegalArgumentException("getAspectRatio : argument is invalid"
                + " - w=" + longSide + " h=" + shortSide + " ratio=" + targetRatio);
    }

    public static AspectRatio getAspectRatio(String ratio) {
        for (Resolution res: Resolution.values()) {
            // toString is not overridden, so this matches constant names such as "RATIO_4x3", and
            // it succeeds only for names that some Resolution carries.
            if (res.getAspectRatio().toString().equals(ratio)) {
                return res.getAspectRatio();
            }
        }
        throw new IllegalArgumentException("getAspectRatio : argument is invalid"
                + " - ratio=" + ratio);
    }

    public static AspectRatio getScreenAspectRatio(int width, int height) {
        final int longSide = Math.max(width, height);
        final int shortSide = Math.min(width, height);

        float targetRatio = (float) longSide / shortSide;
        // The limit of 2 keeps 4:3 as the answer for a target that is far from every constant,
        // such as 6:1 (6 minus 3.556 for 32:9 is 2.444), or for NaN.
        AspectRatio closestRatio = AspectRatio.RATIO_4x3;
        float minDiff = 2;

        for (AspectRatio ratio : AspectRatio.values()) {
            // Strict less-than keeps the earlier constant on an exact tie, so a 16:9 screen yields
            // RATIO_16x9 and not its 8K twin.
            if (Math.abs(targetRatio - ratio.getRatio()) < minDiff) {
                minDiff = Math.abs(targetRatio - ratio.getRatio());
                closestRatio = ratio;
            }
        }

        return closestRatio;
    }

    public static int compareRatio(float otherRatio, float targetRatio) {
        // Returns 0 within tolerance, and otherwise Float.compare's sign. For example, 1.7778
        // against 1.7700 gives 0, while 1.7778 against 1.3333 gives a positive value.
        if (Math.abs(otherRatio - targetRatio) < ASPECT_RATIO_TOLERANCE) {
            return 0;
        }
        return Float.compare(otherRatio, targetRatio);
    }
}
