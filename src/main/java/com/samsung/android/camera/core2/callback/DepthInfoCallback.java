/*
 * Passes one keyed depth value, boxed as Integer, with its device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface DepthInfoCallback extends MakerCallback {

    void onDepthInfo(Long key, Integer depthInfo, CamDevice cameraDevice);
}
