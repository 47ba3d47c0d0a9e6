/*
 * Builds a PathInterpolator from a small preset table keyed by an integer code; codes 1 and 2 have
 * their own curves, and every other value uses the default.
 */
package app.interpolator;

import android.view.animation.PathInterpolator;

public final class ShortPresetPathInterpolator extends PathInterpolator {
    public ShortPresetPathInterpolator(int i) {
        // The array is rebuilt once for each of the four arguments.
        super(controlPoints(i)[0], controlPoints(i)[1], controlPoints(i)[2], controlPoints(i)[3]);
    }

    private static float[] controlPoints(int i) {
        switch (i) {
            case 1:
                return new float[]{0.33f, 0.0f, 0.1f, 1.0f};
            case 2:
                return new float[]{0.17f, 0.17f, 0.2f, 1.0f};
            default:
                return new float[]{0.6f, 0.0f, 0.83f, 0.83f};
        }
    }
}
