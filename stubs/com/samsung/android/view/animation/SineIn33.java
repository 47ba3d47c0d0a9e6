/*
 * Stand-in for the phone platform's com.samsung.android.view.animation.SineIn33 (one of the firmware's
 * named easing curves). Not served by any registry: here a sine-like ease-in whose start is eased by 33%, drawn as a cubic
 * Bezier with control points (0.33, 0) and (0.83, 0.83).
 */
package com.samsung.android.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BaseInterpolator;

public class SineIn33 extends BaseInterpolator {

    private static final CubicEase CURVE = new CubicEase(0.33f, 0f, 0.83f, 0.83f);

    public SineIn33() {
    }

    public SineIn33(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return CURVE.valueAt(input);
    }
}
