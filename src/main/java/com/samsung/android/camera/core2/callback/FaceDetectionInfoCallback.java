/*
 * Delivers a keyed FaceDetectionInfo object, with the device it came from, to a MakerCallback
 * implementor.
 */
package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;

public interface FaceDetectionInfoCallback extends MakerCallback {

    void onFaceDetectionInfo(Long key, FaceDetectionInfo info, CamDevice cameraDevice);
}
