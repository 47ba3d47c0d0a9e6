/*
 * Builds a cubic-Bezier PathInterpolator, either from four explicit control values or from a
 * preset picked by an integer code.
 */
package app.interpolator;

import android.view.animation.PathInterpolator;

public class PresetPathInterpolator extends PathInterpolator {
    public PresetPathInterpolator(float f, float f2, float f3, float f4) {
        super(f, f2, f3, f4);
    }

    public PresetPathInterpolator(int i) {
        // controlPoints runs four times, building a new array each time, and one element is taken
        // from each call.
        super(controlPoints(i)[0], controlPoints(i)[1], controlPoints(i)[2], controlPoints(i)[3]);
    }

    private static float[] controlPoints(int i) {
        // Only codes 3, 4, 5, 7 and 9 have their own curves.
        switch (i) {
            case 3:
                return new float[]{0.33f, 0.0f, 0.67f, 1.0f};
            case 4:
                return new float[]{0.33f, 0.0f, 0.4f, 1.0f};
            case 5:
                return new float[]{0.33f, 0.0f, 0.2f, 1.0f};
            case 7:
                return new float[]{0.17f, 0.17f, 0.4f, 1.0f};
            case 9:
                return new float[]{0.22f, 0.25f, 0.0f, 1.0f};
            // Any other code, negatives included, gets this curve.
            default:
                return new float[]{0.33f, 0.0f, 0.83f, 0.83f};
        }
    }
}
