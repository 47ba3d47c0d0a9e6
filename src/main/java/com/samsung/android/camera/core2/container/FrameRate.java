/*
 * Enumerates the fixed frame-rate ratios the camera code accepts and converts between them and
 * android.util.Rational. fromRational looks each constant up through matches, which compares
 * numerator and denominator as a pair, and toRational builds the reverse value. A ratio that
 * matches no constant fails with IllegalArgumentException.
 */
package com.samsung.android.camera.core2.container;

import android.util.Rational;

import java.util.Arrays;
import java.util.Locale;

/* Each frame rate is kept as an exact numerator/denominator pair. */
public enum FrameRate {
    // @formatter:off
    RATIO_NONE ( 0,  1),

    RATIO_1_OVER_2 (1,  2),
    RATIO_1_OVER_4 (1,  4),

    RATIO_4_OVER_5 (4,  5),

    RATIO_1_OVER_8 (1,  8),
    RATIO_1_OVER_12 (1, 12),

    RATIO_1_OVER_16 (1, 16),

    RATIO_1_OVER_24 (1, 24),
    RATIO_1_OVER_32 (1, 32),

    RATIO_1_OVER_40 (1, 40),
    RATIO_1_OVER_48 (1, 48),

    RATIO_1_OVER_64 (1, 64),

    RATIO_MAX_PREVIEW_FPS(1, 1);

    // @formatter:on

    private final int numerator;
    private final int denominator;

    FrameRate(int numerator, int denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    public static boolean matches(int numerator, int denominator, FrameRate frameRate) {
        /* numerator and denominator must be individually matched. (1, 16) != (2, 32) */
        return frameRate.numerator == numerator && frameRate.denominator == denominator;
    }

    public final int getDenominator() {
        return denominator;
    }

    public final int getNumerator() {
        return numerator;
    }

    /**
     * Every constant holds a distinct pair, so at most one matches and findAny gives the same
     * result on every call. Rational keeps its fraction in reduced form, so a Rational made from
     * 2/32 reports 1/16 and maps to RATIO_1_OVER_16, while 3/4 matches nothing and throws. A null
     * errorMsg falls back to the formatted message naming the pair.
     */
    public static FrameRate fromRational(Rational requestedFps, String errorMsg) {
        int numerator = requestedFps.getNumerator();
        int denominator = requestedFps.getDenominator();

        return Arrays.stream(FrameRate.values())
                .filter(frameRate -> matches(numerator, denominator, frameRate))
                .findAny()
                .orElseThrow(() -> new IllegalArgumentException(errorMsg == null
                        ? String.format(Locale.UK, "can't find FrameRate corresponding %d/%d", numerator, denominator)
                        : errorMsg));
    }

    public final Rational toRational() {
        return new Rational(numerator, denominator);
    }
}
