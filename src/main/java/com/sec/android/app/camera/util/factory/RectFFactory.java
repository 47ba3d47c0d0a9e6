/*
 * Creates RectF values from float edges, as empty zero rectangles, or as new copies of an int Rect
 * or another RectF.
 */
package com.sec.android.app.camera.util.factory;

import android.graphics.Rect;
import android.graphics.RectF;

public class RectFFactory {

    private RectFFactory() {
    }

    public static RectF create(float left, float top, float right, float bottom) {
        return new RectF(left, top, right, bottom);
    }

    public static RectF create() {
        return new RectF();
    }

    public static RectF create(Rect rect) {
        // Int edges become floats, and later changes to the source do not affect the copy.
        return new RectF(rect);
    }

    public static RectF create(RectF rect) {
        return new RectF(rect);
    }

}
