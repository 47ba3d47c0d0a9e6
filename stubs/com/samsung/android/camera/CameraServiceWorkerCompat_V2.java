/*
 * Stand-in for the phone platform's com.samsung.android.camera.CameraServiceWorkerCompat_V2 (the
 * firmware's accessor of the camera service worker, with the request injector that adds vendor
 * keys to the camera's requests and reports their results). Not served by any registry. The host
 * runs no camera service worker (the binder is the system service "cameraserviceworker", absent
 * there); the injector's pending changes and its callback are kept here, with no camera to send
 * results.
 */
package com.samsung.android.camera;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.ServiceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

public class CameraServiceWorkerCompat_V2 {

    public abstract static class RequestInjectorCallback {
        public abstract void onCaptureResult(String cameraId, CaptureResult result);
    }

    private final List<PersistableBundle> mChanges = new ArrayList<>();
    private RequestInjectorCallback mCallback;
    private Executor mExecutor;

    public IBinder getCameraServiceWorker(Context context) {
        return ServiceManager.getService(CameraServiceWorkerCompat_V1.SERVICE_NAME);
    }

    public synchronized void applyRequestsToRequestInjector(PersistableBundle[] changes) {
        if (changes != null) {
            Collections.addAll(mChanges, changes);
        }
    }

    public synchronized void clearRequestsToRequestInjector() {
        mChanges.clear();
    }

    public synchronized void registerRequestInjectorCallback(RequestInjectorCallback callback, Executor executor) {
        mCallback = callback;
        mExecutor = executor;
    }

    public synchronized void unregisterRequestInjectorCallback(RequestInjectorCallback callback) {
        if (mCallback == callback) {
            mCallback = null;
            mExecutor = null;
        }
    }
}
