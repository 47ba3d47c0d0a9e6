package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.container.FaceDetectionInfo;

/**
 * Callback for receiving info of detected face by unihal based face detector.
 */
public interface UnihalBeautyFaceDetectionCallback extends MakerCallback {
    /**
     * All detected face info for an update arrives in one FaceDetectionInfo.
     */
    void onBeautyFaceDetected(FaceDetectionInfo info, CamDevice camDevice);
}
