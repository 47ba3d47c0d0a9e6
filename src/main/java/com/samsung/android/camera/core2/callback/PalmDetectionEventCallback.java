/*
 * Passes a keyed palm region as an Android Rect, together with the sending device.
 */
package com.samsung.android.camera.core2.callback;

import android.graphics.Rect;

import com.samsung.android.camera.core2.CamDevice;

public interface PalmDetectionEventCallback extends MakerCallback {

    void onPalmDetectionEvent(Long key, Rect palmRegion, CamDevice cameraDevice);
}
