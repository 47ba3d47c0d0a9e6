/*
 * Hands over keyed debug data as a raw byte array, which is not parsed here.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

public interface CameraRunningDebugInfoCallback extends MakerCallback {

    void onCameraRunningDebugInfo(Long key, byte[] info, CamDevice cameraDevice);
}
