package com.sec.android.app.camera.watch;

import android.graphics.Bitmap;

/**
 * PreviewDisplayManager passes onNotifyOrientationReady a Surface.ROTATION_* constant as the first
 * argument and the orientation in degrees (0, 90, 180 or 270) as the second.
 */
interface RemoteController {
    /**
     * These string values sit alongside the three Type constants below.
     */
    String EXTRA_MIRRORING_TYPE_WIFI_DIRECT = "wifi";
    String EXTRA_MIRRORING_TYPE_BLUETOOTH = "bt";
    String EXTRA_MIRRORING_TYPE_WITHOUT_MIRRORING = "without_mirroring";

    enum Type {
        WITH_WIFI_DIRECT_MIRRORING,
        WITH_BLUETOOTH_MIRRORING,
        WITHOUT_MIRRORING
    }

    /**
     * Functional interface for event handler that is called whenever a specific event occurs.
     */
    @FunctionalInterface
    interface EventHandler {
        void handle();
    }

    /**
     * Informs remote device that a camera error has occurred.
     *
     * @param errorMessage error message
     */
    void notifyCameraError(String errorMessage);

    /**
     * Notifies the remote device of a specific state change.
     */
    void notifySpecificState(String key, Object value);

    void notifyCurrentState();

    void notifyThumbnailUpdated(Bitmap bitmap, int rotationDegree, boolean external);

    int getControllerVersion();

    boolean isStorageCameraDialogVisible();

    boolean isZoomAvailable();

    void requestChangeShootingModeToPhoto();

    void start();

    void stop();

    /**
     * Listener that listens the event of changing orientation.
     */
    interface PreviewDisplayListener {
        /**
         * Occur when camera orientation is changed.
         */
        void onNotifyOrientationReady(int odd1NinetyDegrees, int orientation);
    }

    int convertWatchZoomLevelToCameraZoomLevel(int watchZoomLevel);

    void connectCameraPreviewToWatchDisplay();
}
