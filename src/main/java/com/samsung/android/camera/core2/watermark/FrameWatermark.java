/*
 * Watermark variant exposing a bitmap, a bounding rectangle and an element list alongside apply.
 */
package com.samsung.android.camera.core2.watermark;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.List;

public interface FrameWatermark extends Watermark {
    Bitmap getBitmap();

    Rect getBounds();

    List getElements();
}
