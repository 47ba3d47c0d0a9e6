/*
 * Creates Point values from int coordinates, or at the origin when no coordinates are given.
 */
package com.sec.android.app.camera.util.factory;

import android.graphics.Point;

public class PointFactory {

    private PointFactory() {
    }

    public static Point create(int x, int y) {
        return new Point(x, y);
    }

    public static Point create() {
        return new Point();
    }

}
