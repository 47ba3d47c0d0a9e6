/*
 * Stand-in for the phone platform's com.samsung.android.view.animation.SineOut80 (one of the firmware's
 * named easing curves). Not served by any registry: here a sine-like ease-out whose end is eased by 80%, drawn as a cubic
 * Bezier with control points (0.17, 0.17) and (0.2, 1).
 */
package com.samsung.android.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BaseInterpolator;

public class SineOut80 extends BaseInterpolator {

    private static final CubicEase CURVE = new CubicEase(0.17f, 0.17f, 0.2f, 1f);

    public SineOut80() {
    }

    public SineOut80(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return CURVE.valueAt(input);
    }
}
