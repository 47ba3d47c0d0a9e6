/*
 * Cubic Bezier easing curve from (0,0) to (1,1), built from two control points the caller
 * supplies.
 */
package com.sec.android.app.camera.util.interpolator;

import android.view.animation.PathInterpolator;

public class CustomPath extends PathInterpolator {

    public CustomPath(float controlX1, float controlY1, float controlX2, float controlY2) {
        super(controlX1, controlY1, controlX2, controlY2);
    }
}
