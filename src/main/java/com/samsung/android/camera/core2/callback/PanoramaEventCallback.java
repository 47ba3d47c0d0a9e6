package com.samsung.android.camera.core2.callback;

import com.samsung.android.camera.core2.CamDevice;

import java.io.File;

/**
 * The panorama maker's events (capture, stitching progress, live preview and guide data, result
 * and error), each with the device that sent it. The onPanorama* handlers are the other version's
 * events, which no maker of this program sends: they default to doing nothing, so an implementor
 * overrides only those it takes.
 */
public interface PanoramaEventCallback extends MakerCallback {

    void onCaptureResult(File file, CamDevice cameraDevice);

    void onCaptured(CamDevice cameraDevice);

    void onCapturedMaxFrames(CamDevice cameraDevice);

    void onDirectionChanged(int direction, CamDevice cameraDevice);

    void onError(int errorCode, CamDevice cameraDevice);

    void onLivePreviewData(byte[] data, CamDevice cameraDevice);

    void onMoveSlowly(CamDevice cameraDevice);

    void onProgressStitching(int progress, CamDevice cameraDevice);

    /**
     * The two ints are the x and y of the guide point the panorama node reports.
     */
    void onRectChanged(int x, int y, CamDevice cameraDevice);

    void onUIImageData(byte[] data, CamDevice cameraDevice);

    default void onPanoramaPreviewStarted(CamDevice cameraDevice) {
    }

    /**
     * The guide rectangle arrives as four separate ints, not as a Rect.
     */
    default void onPanoramaGuideUpdated(int x, int y, int width, int height, CamDevice cameraDevice) {
    }

    default void onPanoramaPreviewStopped(CamDevice cameraDevice) {
    }

    default void onPanoramaFileSaved(File file, CamDevice cameraDevice) {
    }

    default void onPanoramaProgress(int progress, CamDevice cameraDevice) {
    }

    default void onPanoramaPreviewFrame(byte[] image, CamDevice cameraDevice) {
    }

    /**
     * Captured frames carry an index, while preview frames come without one.
     */
    default void onPanoramaFrameCaptured(byte[] image, int index, CamDevice cameraDevice) {
    }

    default void onPanoramaCaptureFinished(CamDevice cameraDevice) {
    }

    default void onPanoramaStateChanged(int state, CamDevice cameraDevice) {
    }

    default void onPanoramaImageCaptured(byte[] image, CamDevice cameraDevice) {
    }

    default void onPanoramaDirectionChanged(int direction, CamDevice cameraDevice) {
    }

    default void onPanoramaAvailabilityChanged(boolean available, CamDevice cameraDevice) {
    }

    default void onPanoramaSizeChanged(int width, int height, CamDevice cameraDevice) {
    }
}
