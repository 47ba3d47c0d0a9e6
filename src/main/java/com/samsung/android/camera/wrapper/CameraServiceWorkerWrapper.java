package com.samsung.android.camera.wrapper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CaptureResult;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.util.Log;

import java.util.concurrent.Executor;

/**
 * Wrapper class that provides a common interface for ICameraServiceWorker and CameraServiceWorkerCompat.
 *
 * - Functions that can be used in both ICameraServiceWorker_V1 and ICameraServiceWorker_V2.
 * Template for using concrete ICameraServiceWorker's properties.
 */
public abstract class CameraServiceWorkerWrapper {
    /**
     * Feature version thresholds. getInstance picks V2 only when the device declares
     * API_LEVEL_REQUEST_INJECTOR_CALLBACK or above; API_LEVEL_FIRST_OFFICIAL is not checked here.
     */
    public static final int API_LEVEL_FIRST_OFFICIAL = 1;
    public static final int API_LEVEL_REQUEST_INJECTOR_CALLBACK = 2;
    public static final String CAMERASERVICEWORKER_FEATURE = "com.samsung.android.camera.cameraserviceworker";

    protected static final String TAG = "CameraServiceWorkerWrapper";

    public static final int POST_PROCESS_EVENT = 5;
    public static final int CAMERA_APPLICATION_EVENT = 6;
    public static final int DATABASE_EVENT = 7;

    /**
     * Static function that returns the wrapper matching the CameraServiceWorker
     * feature version of the device, or null if it can't be created.
     */
    public static CameraServiceWorkerWrapper getInstance(Context context) {
        // A null context is rejected with an exception rather than a null return, so a null result
        // always means the worker could not be reached.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }

        try {
            PackageManager pkgMgr = context.getPackageManager();
            // hasSystemFeature with a version is true when the device declares this feature at
            // version 2 or above. A lower version, or no declaration at all, falls through to V1.
            if (pkgMgr.hasSystemFeature(CAMERASERVICEWORKER_FEATURE, API_LEVEL_REQUEST_INJECTOR_CALLBACK)) {
                return new CameraServiceWorkerWrapperImpl_V2(context);
            }
            return new CameraServiceWorkerWrapperImpl_V1(context);
        } catch (NoClassDefFoundError e) {
            // Thrown when the compat classes are absent at link time. The device then has no
            // usable worker, and null is returned.
            Log.e(TAG, "NoClassDefFound - Can't find CameraServiceWorkerManager");
            return null;
        } catch (ClassNotFoundException e2) {
            // Raised by the Class.forName probe in each implementation's constructor.
            Log.e(TAG, "ClassNotFound - Can't find CameraServiceWorkerManager");
            return null;
        } catch (RuntimeException e3) {
            // Also covers the RuntimeException the constructors throw when the service yields no
            // worker.
            Log.e(TAG, "Can't get ICameraServiceWorker");
            return null;
        }
    }

    /**
     * Base class for a callback object for use with {@link #registerRequestInjectorCallback}.
     */
    public static abstract class RequestInjectorCallback {
        /**
         * This method is called when a new capture result arrives.
         *
         * @param result The total output result metadata from the camera device.
         */
        public abstract void onCaptureResult(String cameraId, CaptureResult result);
    }

    /**
     * Returns an instance of camera request injector.
     *
     * @return An instance of the camera request injector.
     */
    public abstract IBinder acquireRequestInjector();

    /**
     * Applies a list of changes to camera request injector.
     *
     * @param changes A list of changes to send to the request injector.
     */
    public abstract void applyRequestsToRequestInjector(PersistableBundle[] changes);

    /**
     * This function cancels all of change requests sent to camera request injector.
     */
    public abstract void clearRequestsToRequestInjector();

    /**
     * Return interface version of the camera service worker.
     */
    public abstract int getInterfaceVersion();

    /**
     * Registers a callback to the CameraServiceWorker in order to receive
     * capture results.
     *
     * @param callback The callback object to be registered.
     * @param executor The executor for the callback object.
     * @param keys Tags that will be recieved from camera provider
     */
    public abstract void registerRequestInjectorCallback(RequestInjectorCallback callback,
             Executor executor, CaptureResult.Key... keys);

    /**
     * Store logging data.
     *
     * @param type Type of storing
     * @param data Data to store.
     */
    public abstract void storeLoggingData(int type, String data);

    /**
     * Unregisters the callback previously registered.
     *
     * @param callback The callback object to be unregistered.
     */
    public abstract void unregisterRequestInjectorCallback(RequestInjectorCallback callback);
}
