/*
 * Stand-in for the camera service as android.hardware.camera2.CameraManager sees it: the phone's
 * cameras (DeviceCameras) are there from the start, without a test adding them. Opening, torch
 * and availability callbacks stay with Robolectric's ShadowCameraManager. While an activity
 * launches (openDuringLaunch), a camera takes the time it takes on a phone to open: its callbacks
 * reach the app once the main thread has finished the launch (on a phone the camera opens in some
 * hundred milliseconds, longer than the rest of the launch after it asks; under Robolectric the
 * launch is many times slower). Otherwise the camera opens at once. A camera that another client
 * holds (holdByAnotherClient) is refused as the camera service refuses it: the device reports
 * onError(ERROR_CAMERA_IN_USE) instead of onOpened.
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

    private static volatile boolean launching;

    /** Whether an activity is launching (the start sets it around the launch). */
    public static void openDuringLaunch(boolean launch) {
        launching = launch;
    }

    private static final java.util.Set<String> HELD = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** Another app takes the camera and keeps it (true) or lets it go (false). */
    public static void holdByAnotherClient(String cameraId, boolean held) {
        if (held) {
            HELD.add(cameraId);
        } else {
            HELD.remove(cameraId);
        }
    }

    @Implementation(minSdk = 35)
    @Override
    protected CameraDevice openCameraDeviceUserAsync(String cameraId, CameraDevice.StateCallback callback,
            Executor executor, int uid, int oomScoreOffset, int rotationOverride) {
        Handler main = new Handler(Looper.getMainLooper());
        Executor opening = launching ? command -> main.post(() -> executor.execute(command)) : executor;
        CameraDevice.StateCallback told = !HELD.contains(cameraId) ? callback : new CameraDevice.StateCallback() {
            @Override
            public void onOpened(CameraDevice camera) {
                callback.onError(camera, ERROR_CAMERA_IN_USE);
            }

            @Override
            public void onDisconnected(CameraDevice camera) {
                callback.onDisconnected(camera);
            }

            @Override
            public void onError(CameraDevice camera, int error) {
                callback.onError(camera, error);
            }

            @Override
            public void onClosed(CameraDevice camera) {
                callback.onClosed(camera);
            }
        };
        return super.openCameraDeviceUserAsync(cameraId, told, opening, uid, oomScoreOffset, rotationOverride);
    }
}
