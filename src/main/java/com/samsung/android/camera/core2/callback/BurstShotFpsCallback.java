/*
 * Passes a keyed burst-shot frame rate, boxed as Integer, with the sending device.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface BurstShotFpsCallback extends MakerCallback {

    void onBurstShotFps(Long key, Integer fps, CamDevice cameraDevice);
}
