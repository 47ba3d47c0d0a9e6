/*
 * Creates Rect values from int edges, as empty zero rectangles, as copies of another Rect, or as
 * arrays of a given length.
 */
package com.sec.android.app.camera.util.factory;

import android.graphics.Rect;

public class RectFactory {

    private RectFactory() {
    }

    public static Rect create(int left, int top, int right, int bottom) {
        return new Rect(left, top, right, bottom);
    }

    public static Rect[] createArray(int length) {
        // Every slot starts null until filled.
        return new Rect[length];
    }

    public static Rect create() {
        return new Rect();
    }

    public static Rect create(Rect rect) {
        return new Rect(rect);
    }

}
