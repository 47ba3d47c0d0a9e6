/*
 * Quintic ease-out curve computed as 1 + (x - 1)^5, so it changes fast at the start and settles at
 * 1.
 */
package com.sec.android.app.camera.util.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BaseInterpolator;

public class QuintEaseOut extends BaseInterpolator {

    public QuintEaseOut() {
    }

    /**
     * Both arguments are ignored, because the curve has no configurable parameters.
     */
    @Deprecated
    public QuintEaseOut(Context context, AttributeSet attrs) {
    }

    private float out(float input) {
        // Example: for x = 0.5, f = -0.5 and f^5 = -0.03125, so the result is 0.96875. x = 0 gives
        // 0 and x = 1 gives 1.
        float f = input - 1.0f;
        return 1.0f + (f * f * f * f * f);
    }

    @Override
    public float getInterpolation(float input) {
        return out(input);
    }
}
