package com.sec.android.app.camera.interfaces;

import com.samsung.android.camera.core2.device.CamDeviceManager;

/**
 * Provides a camera recovery mode to recover the camera when a camera device error occurs.
 */
public interface CameraRecoveryManager {
    /**
     * Recovery states, reported to RecoveryStateChangeListener as an old and new pair.
     */
    enum State {
        NORMAL,
        DEVICE_ERROR,
        RECOVERING,
        RECOVERED
    }

    interface RecoveryStateChangeListener {
        /**
         * Called when the camera recovery state changes.
         * @param oldState
         * @param newState
         */
        void onRecoveryStateChanged(State oldState, State newState);
    }

    /**
     * onCameraInfoAvailable names the camera id to recover to; onCameraDeviceError reports a
     * device failure.
     */
    interface CameraRecoveryEventListener {
        /**
         * Called when a camera that can be used to recover the camera is available.
         *
         * @param cameraId Camera id to be recovered
         */
        void onCameraInfoAvailable(CameraId cameraId);
        void onCameraDeviceError();
    }

    void clear();
    void registerListener(RecoveryStateChangeListener listener);
    void unregisterListener(RecoveryStateChangeListener listener);
    void startRecoveryMode();
    void handleZoomSelect(CommandId zoomId);
    void changeShootingMode(int targetShootingMode, boolean needStopPreview);
    /**
     * True when the current state equals the one passed.
     */
    boolean isCurrentState(State recoveryState);
    void stop();

    CamDeviceManager.AvailabilityCallback getAvailabilityCallback();

    void init();
    boolean isRecoverable();
    CameraId getRecoveryCameraId();
    void switchCamera(CameraId cameraId);

    boolean isRecoveryCameraIdAvailable();
}
