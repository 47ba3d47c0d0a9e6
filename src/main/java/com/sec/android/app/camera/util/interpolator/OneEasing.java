/*
 * Cubic Bezier easing curve with fixed control points and no constructor arguments.
 */
package com.sec.android.app.camera.util.interpolator;

import android.view.animation.PathInterpolator;

public class OneEasing extends PathInterpolator {

    public OneEasing() {
        super(0.22f, 0.25f, 0.00f, 1.00f);
    }
}
