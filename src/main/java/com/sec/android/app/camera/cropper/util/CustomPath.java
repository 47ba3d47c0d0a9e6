/*
 * PathInterpolator built from two cubic control points, adding no behaviour.
 */
package com.sec.android.app.camera.cropper.util;

import android.view.animation.PathInterpolator;

public class CustomPath extends PathInterpolator {
    public CustomPath(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
