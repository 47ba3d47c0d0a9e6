/*
 * Creates PointF values from float coordinates, or at the origin when no coordinates are given.
 */
package com.sec.android.app.camera.util.factory;

import android.graphics.PointF;

public class PointFFactory {

    private PointFFactory() {
    }

    public static PointF create(float x, float y) {
        return new PointF(x, y);
    }

    public static PointF create() {
        return new PointF();
    }

}
