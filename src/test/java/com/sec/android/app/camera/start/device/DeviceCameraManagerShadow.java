/*
 * Stand-in for the camera service as android.hardware.camera2.CameraManager sees it: the phone's
 * cameras (DeviceCameras) are there from the start, without a test adding them. Opening, torch
 * and availability callbacks stay with Robolectric's ShadowCameraManager.
 */
package com.sec.android.app.camera.start.device;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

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
}
