/*
 * Easing curve computed by SineBase from a three-row segment table; the Context and AttributeSet
 * constructor arguments go unused.
 */
package com.sec.android.app.camera.util.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BaseInterpolator;

public class SineInOut60 extends BaseInterpolator {
    /**
     * Rows join at 0.370 and 0.888, and the middle value of the last row is 0.9999 rather than 1.
     */
    private static final float[][] segments = {{0.000f, 0.010f, 0.370f}, {0.370f, 0.720f, 0.888f}, {0.888f, 0.9999f, 1.000f}};

    public SineInOut60() {
    }

    public SineInOut60(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return SineBase.getInterpolation(input, segments);
    }
}
