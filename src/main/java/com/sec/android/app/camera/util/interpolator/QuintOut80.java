/*
 * Easing curve for Android animations that hands every input to SineBase together with this
 * class's fixed segment table.
 */
package com.sec.android.app.camera.util.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BaseInterpolator;

public class QuintOut80 extends BaseInterpolator {
    /**
     * Two rows: the second starts at 0.845, where the first ends, and finishes at 1.000.
     */
    private static final float[][] segments = {{0.000f, 0.718f, 0.845f}, {0.845f, 0.998f, 1.000f}};

    public QuintOut80() {
    }

    public QuintOut80(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return SineBase.getInterpolation(input, segments);
    }
}
