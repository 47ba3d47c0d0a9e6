/*
 * Easing curve delegated to SineBase with a five-row segment table, the longest of these
 * interpolators; constructors store nothing, so every instance behaves alike.
 */
package com.sec.android.app.camera.util.interpolator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.BaseInterpolator;

public class SineInOut80 extends BaseInterpolator {
    /**
     * Each row begins at the previous row's last value (0.195, 0.645, 0.885, 0.978), covering
     * 0.000 to 1.000.
     */
    private static final float[][] segments = {{0.000f, 0.000f, 0.195f}, {0.195f, 0.480f, 0.645f},
            {0.645f, 0.835f, 0.885f}, {0.885f, 0.955f, 0.978f}, {0.978f, 0.9999f, 1.000f}};

    public SineInOut80() {
    }

    public SineInOut80(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float input) {
        return SineBase.getInterpolation(input, segments);
    }
}
