/*
 * Passes a keyed long-array detection result together with a crop rectangle and the device.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;

public interface MultiDocumentDetectionCallback extends MakerCallback {

    void onMultiDocumentDetection(Long key, long[] result, Rect cropRegion, CamDevice cameraDevice);
}
