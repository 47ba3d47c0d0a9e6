/*
 * Passes detected object regions and a crop rectangle with the device, without a key, unlike
 * ObjectTrackingInfoCallback.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.CamDevice;

public interface ObjectDetectionInfoCallback extends MakerCallback {

    void onObjectDetectionInfo(MeteringRectangle[] regions, Rect cropRegion, CamDevice cameraDevice);
}
