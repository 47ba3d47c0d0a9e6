/*
 * Delivers a keyed MotionPhotoVdisInfo object, with the device that sent it, to a MakerCallback.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.MotionPhotoVdisInfo;

public interface MotionPhotoVdisInfoCallback extends MakerCallback {

    void onMotionPhotoVdisInfo(Long key, MotionPhotoVdisInfo info, CamDevice cameraDevice);
}
