package com.sec.android.app.camera.util.interpolator;

/**
 * The curve the segment interpolators share: the input range is cut into as many equal parts as
 * there are segments, and each part is a quadratic Bezier through its row {start, control, end}.
 * For example, with two rows, 0.25 is the middle of the first row's curve.
 */
final class SineBase {
    private SineBase() {
    }

    static float getInterpolation(float input, float[][] segments) {
        int count = segments.length;
        float scaled = Math.max(0.0f, Math.min(1.0f, input)) * count;
        int index = Math.min((int) scaled, count - 1);
        float t = scaled - index;
        float[] row = segments[index];
        float u = 1.0f - t;
        return u * u * row[0] + 2.0f * u * t * row[1] + t * t * row[2];
    }
}
