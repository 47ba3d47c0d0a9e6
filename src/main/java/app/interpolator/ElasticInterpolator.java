/*
 * Maps animation progress onto an elastic curve that overshoots and settles at 1, with both ends
 * clamped.
 */
package app.interpolator;

import android.view.animation.Interpolator;

public final class ElasticInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float f) {
        if (f == 0.0f) {
            return 0.0f;
        }
        if (f >= 1.0f) {
            return 1.0f;
        }
        double d = (double) 1.0f;
        float asin = (float) (Math.asin(1.0d) * (((double) 0.2f) / 6.283185307179586d));
        // The phase shift is asin(1)*0.2/2π = 0.05, so f = 0.05 gives sin(0) and returns exactly
        // 1.0.
        return (float) ((Math.pow(2.0d, (double) (-10.0f * f)) * d * Math.sin(((f - asin) * 6.283185307179586d) / 0.2f)) + 1.0d);
    }
}
