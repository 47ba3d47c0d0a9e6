package app.ui;

import anim.MathUtils;

import effect.FractionCurve;

public final class EaseInterpolator extends FractionCurve {
    public EaseInterpolator(int i) {
        super(i);
    }

    @Override
    public final float getFraction(float f, float f2) {
        return MathUtils.lerp(0.4f, 1.0f, f);
    }
}
