/*
 * Adapts the first service-worker interface to the common wrapper API: the constructor gets a
 * binder from CameraServiceWorkerCompat_V1 and converts it to ICameraServiceWorker, and only
 * acquireRequestInjector and storeLoggingData forward to it. Request changes and callback
 * registration are refused by throwing RuntimeException, and the interface version is a fixed
 * constant. Constructor failures come out as ClassNotFoundException or RuntimeException, which the
 * base getInstance turns into a null result.
 */
package com.samsung.android.camera.wrapper;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.camera.CameraServiceWorkerCompat_V1;
import com.samsung.android.camera.ICameraServiceWorker;

import java.util.concurrent.Executor;

/**
 * Implementation of CameraServiceWorkerWrapper that uses CameraServiceWorkerCompat_V1.
 */
class CameraServiceWorkerWrapperImpl_V1 extends CameraServiceWorkerWrapper {
    protected static final String TAG = "CameraServiceWorkerWrapper_V1";
    private final ICameraServiceWorker worker;

    /**
     * Class.forName with initialize set to false makes a missing compat class fail here with
     * ClassNotFoundException, before any use of it.
     */
    public CameraServiceWorkerWrapperImpl_V1(Context context) throws ClassNotFoundException {
        super();

        // Check the class files for compatibility class.
        Class.forName("com.samsung.android.camera.CameraServiceWorkerCompat_V1",
                false, getClass().getClassLoader());

        this.worker = ICameraServiceWorker.Stub.asInterface(
                new CameraServiceWorkerCompat_V1().getCameraServiceWorker(context));
        // asInterface gives null for a null binder; throwing here lets every method use worker
        // without a null check.
        if (this.worker == null) {
            throw new RuntimeException("Can't get ICameraServiceWorker");
        }
        Log.i(TAG, "CameraServiceWorkerWrapperImpl_V1 Created.");
    }

    @Override
    public IBinder acquireRequestInjector() {
        // A RemoteException is logged and the caller gets a null binder, so callers must handle
        // null.
        try {
            return this.worker.acquireRequestInjector();
        } catch (RemoteException e) {
            Log.e(TAG, "acquireRequestInjector - " + e);
        }
        return null;
    }

    /**
     * All four request-injector change and callback operations throw on this version.
     */
    @Override
    public void applyRequestsToRequestInjector(PersistableBundle[] changes) {
        throw new RuntimeException("Can not support applyRequestsToRequestInjector");
    }

    @Override
    public void clearRequestsToRequestInjector() {
        throw new RuntimeException("Can not support clearRequestsToRequestInjector");
    }

    @Override
    public int getInterfaceVersion() {
        // CameraServiceWorkerCompat_V1 is getInterfaceVersion 4
        return 4;
    }

    @Override
    public void registerRequestInjectorCallback(RequestInjectorCallback callback, Executor executor, CaptureResult.Key... keys) {
        throw new RuntimeException("Can not support registerRequestInjectorCallback");
    }

    @Override
    public void storeLoggingData(int type, String data) {
        // Failures to reach the service are only logged; the data is dropped without telling the
        // caller.
        try {
            this.worker.storeLoggingData(type, data);
        } catch (RemoteException e) {
            Log.e(TAG, "storeLoggingData - " + e);
        }
    }

    @Override
    public void unregisterRequestInjectorCallback(RequestInjectorCallback callback) {
        throw new RuntimeException("Can not support unregisterRequestInjectorCallback");
    }
};
