/*
 * Watermark variant exposing an overlay bitmap and a position point.
 */
package com.samsung.android.camera.core2.watermark;

import android.graphics.Bitmap;
import android.graphics.Point;

public interface OverlayWatermark extends Watermark {
    Bitmap getOverlayBitmap();

    Point getPosition();
}
