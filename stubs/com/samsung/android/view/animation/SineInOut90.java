/*
 * Stand-in for the phone platform's com.samsung.android.view.animation.SineInOut90 (one of the firmware's
 * named easing curves). Not served by any registry: here a sine-like ease-in-out, eased by 33% in and 90% out, drawn as a cubic
 * Bezier with control points (0.33, 0) and (0.1, 1).
 */
package com.samsung.android.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BaseInterpolator;

public class SineInOut90 extends BaseInterpolator {

    private static final CubicEase CURVE = new CubicEase(0.33f, 0f, 0.1f, 1f);

    public SineInOut90() {
    }

    public SineInOut90(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return CURVE.valueAt(input);
    }
}
