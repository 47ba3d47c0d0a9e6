/*
 * Stand-in for the camera service as android.hardware.camera2.CameraManager sees it: the phone's
 * cameras (DeviceCameras) are there from the start, without a test adding them. Opening, torch
 * and availability callbacks stay with Robolectric's ShadowCameraManager, with the time a camera
 * takes to open: its callbacks reach the app once the main thread has finished what it is doing
 * (on a phone the camera opens in some hundred milliseconds, longer than the rest of an
 * activity's launch after it asks; under Robolectric the launch is many times slower).
 */
package com.sec.android.app.camera.start.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Executor;

@Implements(CameraManager.class)
public class DeviceCameraManagerShadow extends ShadowCameraManager {

    /** Puts the device's cameras into the camera service, once per test (Robolectric resets it). */
    public void installCameras() {
        Map<String, CameraCharacteristics> known =
                ReflectionHelpers.getStaticField(ShadowCameraManager.class, "cameraIdToCharacteristics");
        synchronized (ShadowCameraManager.class) {
            for (DeviceCameras.Spec spec : DeviceCameras.ALL) {
                if (!known.containsKey(spec.id)) {
                    addCamera(spec.id, DeviceCameras.characteristics(spec));
                }
            }
        }
    }

    @Implementation
    @Override
    protected String[] getCameraIdList() throws CameraAccessException {
        installCameras();
        return super.getCameraIdList();
    }

    @Implementation
    @Override
    protected String[] getCameraIdListNoLazy() throws CameraAccessException {
        installCameras();
        return super.getCameraIdListNoLazy();
    }

    @Implementation
    @Override
    protected CameraCharacteristics getCameraCharacteristics(String cameraId) {
        installCameras();
        return super.getCameraCharacteristics(cameraId);
    }

    @Implementation(minSdk = 35)
    @Override
    protected CameraDevice openCameraDeviceUserAsync(String cameraId, CameraDevice.StateCallback callback,
            Executor executor, int uid, int oomScoreOffset, int rotationOverride) {
        Handler main = new Handler(Looper.getMainLooper());
        return super.openCameraDeviceUserAsync(cameraId, callback, command -> main.post(() -> executor.execute(command)),
                uid, oomScoreOffset, rotationOverride);
    }
}
