package app.ui;

import android.util.MathUtils;

import app.interpolator.PresetPathInterpolator;

/**
 * The preset curve interpolator under the name its importers use (new EaseInterpolator(5) handed to
 * setInterpolator and the animation helpers): the curves are PresetPathInterpolator's.
 */
public final class EaseInterpolator extends PresetPathInterpolator {
    public EaseInterpolator(int i) {
        super(i);
    }

    public EaseInterpolator(float f, float f2, float f3, float f4) {
        super(f, f2, f3, f4);
    }

    public final float getFraction(float f, float f2) {
        return MathUtils.lerp(0.4f, 1.0f, f);
    }
}
