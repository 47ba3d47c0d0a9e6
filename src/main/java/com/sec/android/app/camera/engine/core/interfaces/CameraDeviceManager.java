/*
 * Contract for opening, closing and querying camera devices by CameraId, starting and stopping the
 * manager, registering availability and state listeners, and reading the seamless zoom value
 * array.
 */
package com.sec.android.app.camera.engine.core.interfaces;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.engine.interfaces.CameraDeviceStateListener;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CameraId;

public interface CameraDeviceManager {
    void closeCamera(CameraId cameraId);

    CamCapability getCamCapability(CameraId cameraId);

    /**
     * Returns the core CamDevice, while getCapability returns this app's Capability type and
     * getCamCapability the core one.
     */
    CamDevice getCameraDevice(CameraId cameraId);

    Capability getCapability(CameraId cameraId);

    int[] getSeamlessZoomValueArray();

    boolean isCameraDeviceOpened();

    /**
     * Declared to throw CamAccessException, so callers must handle a failed open.
     */
    void openCamera(CameraId cameraId) throws CamAccessException;

    void registerAvailabilityCallback(CamDeviceManager.AvailabilityCallback availabilityCallback);

    void setCameraAudioRestriction(CameraId cameraId, int i);

    void setStateListener(CameraDeviceStateListener cameraDeviceStateListener);

    void start();

    void stop();

    void unregisterAvailabilityCallback(CamDeviceManager.AvailabilityCallback availabilityCallback);
}
