/*
 * Reports per key whether a dirty lens was detected, as a nullable Boolean.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface LensDirtyDetectCallback extends MakerCallback {

    void onLensDirtyDetect(Long key, Boolean isDetected, CamDevice cameraDevice);
}
