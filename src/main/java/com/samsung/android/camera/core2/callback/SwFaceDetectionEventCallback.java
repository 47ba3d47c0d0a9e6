package com.samsung.android.camera.core2.callback;

import android.hardware.camera2.params.Face;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Callback for receiving faces detected by sw based face detector.
 */
public interface SwFaceDetectionEventCallback extends MakerCallback {
    /**
     * Faces use the platform Face type, delivered as one array per update.
     */
    void onSwFacesDetected(Face[] faces, CamDevice camDevice);
}
