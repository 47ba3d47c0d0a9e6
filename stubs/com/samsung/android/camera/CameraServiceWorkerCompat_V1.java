/*
 * Stand-in for the phone platform's com.samsung.android.camera.CameraServiceWorkerCompat_V1 (the
 * firmware's accessor of the camera service worker binder). Not served by any registry. The host
 * runs no camera service worker: the binder it finds is the one registered as the system service
 * "cameraserviceworker", which the host has not (null then).
 */
package com.samsung.android.camera;

import android.content.Context;
import android.os.IBinder;
import android.os.ServiceManager;

public class CameraServiceWorkerCompat_V1 {

    static final String SERVICE_NAME = "cameraserviceworker";

    public IBinder getCameraServiceWorker(Context context) {
        return ServiceManager.getService(SERVICE_NAME);
    }
}
