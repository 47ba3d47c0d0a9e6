package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.io.File;

/**
 * The interface has no default methods, so every implementor must supply all thirteen handlers,
 * even ones it ignores.
 */
public interface PanoramaEventCallback extends MakerCallback {

    void onPanoramaPreviewStarted(CamDevice cameraDevice);

    /**
     * The guide rectangle arrives as four separate ints, not as a Rect.
     */
    void onPanoramaGuideUpdated(int x, int y, int width, int height, CamDevice cameraDevice);

    void onPanoramaPreviewStopped(CamDevice cameraDevice);

    void onPanoramaFileSaved(File file, CamDevice cameraDevice);

    void onPanoramaProgress(int progress, CamDevice cameraDevice);

    void onPanoramaPreviewFrame(byte[] image, CamDevice cameraDevice);

    /**
     * Captured frames carry an index, while preview frames come without one.
     */
    void onPanoramaFrameCaptured(byte[] image, int index, CamDevice cameraDevice);

    void onPanoramaCaptureFinished(CamDevice cameraDevice);

    void onPanoramaStateChanged(int state, CamDevice cameraDevice);

    void onPanoramaImageCaptured(byte[] image, CamDevice cameraDevice);

    void onPanoramaDirectionChanged(int direction, CamDevice cameraDevice);

    void onPanoramaAvailabilityChanged(boolean available, CamDevice cameraDevice);

    void onPanoramaSizeChanged(int width, int height, CamDevice cameraDevice);
}
