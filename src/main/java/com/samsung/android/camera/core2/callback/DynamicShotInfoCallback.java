/*
 * Delivers a keyed DynamicShotInfo object, with the device that produced it, to a MakerCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.DynamicShotInfo;

public interface DynamicShotInfoCallback extends MakerCallback {

    void onDynamicShotInfo(Long key, DynamicShotInfo info, CamDevice cameraDevice);
}
