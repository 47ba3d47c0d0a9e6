/*
 * Adapts the second service-worker interface: the binder from CameraServiceWorkerCompat_V2 serves
 * injector acquisition and logging, while request changes and callback registration go to the
 * compat object itself. Registration stores one caller callback and a set of watched result keys,
 * and hands the compat layer a single proxy that filters each capture result before forwarding.
 * mLock guards the stored callback, the watched-key map and the gimbal flag, which register,
 * unregister and the proxy all touch. Registering with the gimbal hint key sends a request that
 * turns the gimbal tracking mode on, and unregistering sends the matching off request.
 */
package com.samsung.android.camera.wrapper;

import android.content.Context;
import android.hardware.camera2.CaptureResult;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.camera.CameraServiceWorkerCompat_V2;
import com.samsung.android.camera.ICameraServiceWorker;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Implementation of CameraServiceWorkerWrapper that uses CameraServiceWorkerCompat_V2.
 */
class CameraServiceWorkerWrapperImpl_V2 extends CameraServiceWorkerWrapper {
    protected static final String TAG = "CameraServiceWorkerWrapper_V2";
    private final CameraServiceWorkerCompat_V2 compat;
    private final ICameraServiceWorker worker;

    public class RequestInjectorCallbackProxy extends CameraServiceWorkerCompat_V2.RequestInjectorCallback  {
        private RequestInjectorCallbackProxy() {}

        /**
         * Runs under mLock, so it cannot interleave with register or unregister on this wrapper.
         */
        @Override
        public void onCaptureResult(String cameraId, CaptureResult result) {
            synchronized(mLock) {
                // Results arriving before any registration or after unregistering are dropped
                // because the stored callback is null.
                if (mRequestInjectorCallback == null) {
                    return;
                } if (!mResultParseMap.isEmpty()) {
                    boolean isChanged = false;
                    // Each watched key's stored value is the last one seen, starting at null.
                    // Watching key A: a result with A=1 differs from null, so it is forwarded; a
                    // second A=1 is suppressed; A=2 is forwarded again. A result lacking A gives
                    // null and counts as a change only if a value had been stored.
                    for (Map.Entry<CaptureResult.Key, Object> element : mResultParseMap.entrySet()) {
                        CaptureResult.Key key = element.getKey();
                        Object newValue = result.get(key);
                        if (!Objects.equals(element.getValue(), newValue)) {
                            // replace only updates an existing entry, so the HashMap is not
                            // structurally changed during iteration.
                            mResultParseMap.replace(key, newValue);
                            isChanged = true;
                        }
                    }
                    if (isChanged) {
                        mRequestInjectorCallback.onCaptureResult(cameraId, result);
                    }
                } else {
                    // With no watched keys, every result is forwarded unfiltered.
                    mRequestInjectorCallback.onCaptureResult(cameraId, result);
                }
            }
        }
    }

    /**
     * One proxy instance is used, so the object passed to unregister is the one that was
     * registered.
     */
    private final RequestInjectorCallbackProxy mRequestInjectorCallbackProxy = new RequestInjectorCallbackProxy();

    /**
     * Variables to track the change of results
     */
    private RequestInjectorCallback mRequestInjectorCallback;
    private final HashMap<CaptureResult.Key, Object> mResultParseMap = new HashMap<>();

    /**
     * Variables to observe gimbal mode
     */
    private boolean mIsGimbalTrackingModeEnabled;
    private final String GIMBAL_MODE_TAG = "samsung.android.control.gimbalTrackingMode";
    private final String GIMBAL_HINT_TAGS = "samsung.android.control.gimbalTrackingHint";
    private final Object mLock = new Object();

    public CameraServiceWorkerWrapperImpl_V2(Context context) throws ClassNotFoundException {
        super();

        // Check the class files for compatibility class.
        Class.forName("com.samsung.android.camera.CameraServiceWorkerCompat_V2",
                false, getClass().getClassLoader());

        this.compat = new CameraServiceWorkerCompat_V2();
        this.worker = ICameraServiceWorker.Stub.asInterface(compat.getCameraServiceWorker(context));
        if (this.worker == null) {
            throw new RuntimeException("Can't get ICameraServiceWorker");
        }
        Log.i(TAG, "CameraServiceWorkerWrapperImpl_V2 Created.");
    }

    /**
     * Builds one bundle naming the mode tag with an int array of 1 or 0, records the state in the
     * flag, and sends it through applyRequestsToRequestInjector. Taking mLock again from register
     * or unregister works because Java monitors are reentrant.
     */
    private void setGimbalTrackingMode(boolean enable) {
        synchronized(mLock) {
            PersistableBundle gimbalBundle = new PersistableBundle();

            gimbalBundle.putString("key.tagName", GIMBAL_MODE_TAG);
            if (enable) {
                gimbalBundle.putIntArray("key.i32", new int[]{1});
                mIsGimbalTrackingModeEnabled = true;
            } else {
                gimbalBundle.putIntArray("key.i32", new int[]{0});
                mIsGimbalTrackingModeEnabled = false;
            }

            applyRequestsToRequestInjector(new PersistableBundle[]{gimbalBundle});
        }
    }

    @Override
    public IBinder acquireRequestInjector() {
        try {
            return this.worker.acquireRequestInjector();
        } catch (RemoteException e) {
            Log.e(TAG, "acquireRequestInjector - " + e);
        }
        return null;
    }

    @Override
    public void applyRequestsToRequestInjector(PersistableBundle[] changes) {
        this.compat.applyRequestsToRequestInjector(changes);
    }

    @Override
    public void clearRequestsToRequestInjector() {
        this.compat.clearRequestsToRequestInjector();
    }

    @Override
    public int getInterfaceVersion() {
        // Callers on this version must not rely on getInterfaceVersion.
        throw new RuntimeException("Can not support getInterfaceVersion");
    }

    @Override
    public void registerRequestInjectorCallback(RequestInjectorCallback callback, Executor executor, CaptureResult.Key... keys) {
        synchronized (mLock) {
            // A new registration replaces any earlier callback, because only one is kept.
            this.mRequestInjectorCallback = callback;
            this.compat.registerRequestInjectorCallback(mRequestInjectorCallbackProxy, executor);

            // Clearing first drops values from an earlier registration, so they cannot suppress
            // the first matching result.
            mResultParseMap.clear();
            if (keys != null) {
                for (CaptureResult.Key<?> key : keys) {
                    mResultParseMap.put(key, null);
                    // The hint key is matched by name; each matching key in keys sends the on
                    // request again.
                    if (key.getName().equals(GIMBAL_HINT_TAGS)) {
                        setGimbalTrackingMode(true);
                    }
                }
            }
        }
    }

    @Override
    public void storeLoggingData(int type, String data) {
        try {
            this.worker.storeLoggingData(type, data);
        } catch (RemoteException e) {
            Log.e(TAG, "storeLoggingData - " + e);
        }
    }

    @Override
    public void unregisterRequestInjectorCallback(RequestInjectorCallback callback) {
        synchronized (mLock) {
            // The off request is sent only when registration turned the mode on. The callback
            // argument is not compared: the single stored callback is cleared whatever is passed.
            if (mIsGimbalTrackingModeEnabled) {
                setGimbalTrackingMode(false);
            }

            this.mRequestInjectorCallback = null;
            this.compat.unregisterRequestInjectorCallback(mRequestInjectorCallbackProxy);
            mResultParseMap.clear();
        }
    }
};
