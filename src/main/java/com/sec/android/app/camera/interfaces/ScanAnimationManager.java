/*
 * Contract for the scan animation: callers hand it a crop rectangle, a source bitmap and a float
 * point array, signal when processing ends, then read back the cancellation flag, the view size
 * and the cropped bitmap.
 */
package com.sec.android.app.camera.interfaces;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SizeF;

public interface ScanAnimationManager {
    void setScanCropImage(RectF initCropRect, Bitmap origImg, float[] points, Rect orientationDegree);
    void setElreLiaCropImage(RectF initCropRect, Bitmap origImg, float[] points, Rect orientationDegree);
    void onScanProcessEnd();
    void hide();
    boolean isScanAnimationCanceled();
    SizeF getAnimationViewSize();
    Bitmap getCropContentBitmap();
}
