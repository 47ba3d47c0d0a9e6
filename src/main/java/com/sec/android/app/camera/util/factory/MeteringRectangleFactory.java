/*
 * Creates camera2 metering rectangles from a rect and weight, and metering arrays either copied
 * from given rectangles or empty.
 */
package com.sec.android.app.camera.util.factory;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Arrays;

public class MeteringRectangleFactory {

    private MeteringRectangleFactory() {
    }

    public static MeteringRectangle create(Rect rect, int meteringWeight) {
        return new MeteringRectangle(rect, meteringWeight);
    }

    public static MeteringRectangle[] createArray(MeteringRectangle... rect) {
        // Copies only the array; the rectangle objects are shared with the input.
        return Arrays.copyOf(rect, rect.length);
    }

    public static MeteringRectangle[] createArray(int length) {
        // Every slot starts null until filled.
        return new MeteringRectangle[length];
    }

}
