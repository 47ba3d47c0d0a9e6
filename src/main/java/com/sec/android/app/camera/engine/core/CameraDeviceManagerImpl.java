/*
 * Opens and closes one or more camera devices through the core CamDeviceManager, and turns the
 * per-device callbacks it receives into one overall state and one listener event. openCamera
 * requests every id in the given CameraId's id list. Each device that reports opened is stored by
 * device id, and once the count of stored devices reaches the number requested, the state becomes
 * OPENED and the listener is told. closeCamera asks each stored device to close, and the CLOSED
 * state and listener call follow only when the last one is removed. start() creates the handler
 * thread whose handler is passed to the core for these callbacks, stop() quits it, and outside
 * that span the handler is null.
 */
package com.sec.android.app.camera.engine.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.device.CamDeviceManager;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.CamDeviceException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.interfaces.CameraDeviceStateListener;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.HandlerThreadFactory;

import java.util.HashMap;

/**
 * This class implements interface for camera open/close. </br>
 */
public class CameraDeviceManagerImpl implements CameraDeviceManager, CamDevice.StateCallback {
    private static final String TAG = "CameraDeviceManager";

    /**
     * Used only for the memory-status log written when a device opens.
     */
    private Context mContext;

    private final CamDeviceManager mCamDeviceManager;
    private CapabilityProvider mCapabilityProvider;

    private Handler mCallbackHandler;
    private HandlerThread mHandlerThread;

    private CameraDeviceStateListener mStateListener;

    /**
     * Holds devices that have reported opened, keyed by the integer device id, and is guarded by
     * the object monitor. Entries are removed only in onCameraDeviceClosed, and only when the
     * stored device is the one that closed.
     */
    private HashMap<Integer, CamDevice> mCamDeviceList = new HashMap<>();
    /**
     * Read and written only under mStateLock, so isCameraDeviceOpened never waits on the object
     * monitor held by openCamera or closeCamera.
     */
    private CameraDeviceState mState = CameraDeviceState.CLOSED;

    /**
     * Number of devices the last openCamera requested. onCameraDeviceOpened compares the map size
     * with it and sets it back to zero once that target is reached.
     */
    private int mNumberOfOpenRequest = 0;

    /**
     * Single camera opened last, passed to the core as a second device id on the next open. It is
     * cleared after a multi-id open and by stop().
     */
    private CameraId mPreviousCameraId = null;
    private final Object mStateLock = new Object();

    public CameraDeviceManagerImpl(Context context) {
        Log.i(TAG, "CameraDeviceManagerImpl " + this.hashCode());
        mContext = context;

        int cameraIdProvider = CamDeviceManager.DEFAULT_FLAG;
        ConditionChecker.checkNotNull(context, "context");
        mCamDeviceManager = new CamDeviceManager(context);
        mCapabilityProvider = new CapabilityProvider(mCamDeviceManager);
    }

    private void changeState(CameraDeviceState newState) {
        synchronized (mStateLock) {
            Log.i(TAG, "changeState : " + mState + " -> " + newState);
            mState = newState;
        }
    }

    private void startCallbackHandler() {
        // Calling start() again while the thread exists keeps the existing thread and handler.
        if (mHandlerThread != null) {
            return;
        }

        Log.d(TAG, "startCallbackHandler");
        mHandlerThread = HandlerThreadFactory.create("CallbackHandlerThread");
        mHandlerThread.start();
        mCallbackHandler = new Handler(mHandlerThread.getLooper());
    }

    private void stopCallbackHandler() {
        Log.v(TAG, "stopCallbackHandler E");
        if (mHandlerThread != null) {
            // quitSafely lets messages that are already due be handled before the looper ends.
            // join then waits for the thread to finish, so unless the join is interrupted, nothing
            // runs on it after stop() returns.
            mHandlerThread.quitSafely();
            try {
                mHandlerThread.join();
            } catch (InterruptedException e) {
                // do nothing
            }
            // Cleared even when join was interrupted, so the next start() builds a fresh thread.
            mHandlerThread = null;
        }

        mCallbackHandler = null;
        Log.v(TAG, "stopCallbackHandler X");
    }

    // === PUBLIC INTERFACE ========================================================================

    @Override
    public synchronized void closeCamera(CameraId cameraId) {
        // Only the state moves to CLOSING here. Devices leave the map, and CLOSED is set, in
        // onCameraDeviceClosed as the core reports each close.
        changeState(CameraDeviceState.CLOSING);
        CameraId.getIdList(cameraId).parallelStream().forEach(id -> {
            final int deviceId = CameraId.getDeviceId(id);
            Log.i(TAG, "closeCamera : cameraId = " + id + ", deviceId = " + deviceId);

            // Ids with no stored device, such as one that never finished opening, are skipped
            // without error.
            CamDevice device = mCamDeviceList.get(deviceId);
            if (device != null) {
                device.close();
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        Log.e(TAG, "finalize " + this.hashCode());
        super.finalize();
    }

    @Override
    public synchronized CamCapability getCamCapability(CameraId cameraId) {
        // Returns the core capability straight from CamDeviceManager, unlike getCapability, which
        // goes through the cached wrapper in CapabilityProvider.
        return mCamDeviceManager.getCapability(Integer.toString(CameraId.getDeviceId(cameraId)));
    }

    @Override
    public CamDevice getCameraDevice(CameraId id) {
        synchronized (this) {
            int deviceId = CameraId.getDeviceId(id);
            CamDevice camDevice = mCamDeviceList.get(deviceId);
            if (camDevice != null) {
                return camDevice;
            } else {
                Log.e(TAG, "Don't have prepared device, id = " + deviceId);
            }

            return null;
        }
    }

    @Override
    public synchronized Capability getCapability(CameraId cameraId) {
        return mCapabilityProvider.getCapability(Integer.toString(CameraId.getDeviceId(cameraId)));
    }

    @Override
    public synchronized int[] getSeamlessZoomValueArray() {
        return mCapabilityProvider.getSeamlessZoomValueArray();
    }

    public void injectMock(HashMap<Integer, CamDevice> mockCamDeviceList, CapabilityProvider mockCapabilityProvider, Handler mockCallbackHandler) {
        // Replaces the device map, capability provider and callback handler as a whole; the
        // CamDeviceManager stays the one built in the constructor.
        mCamDeviceList = mockCamDeviceList;
        mCapabilityProvider = mockCapabilityProvider;
        mCallbackHandler = mockCallbackHandler;
    }

    @Override
    public boolean isCameraDeviceOpened() {
        synchronized (mStateLock) {
            return (mState == CameraDeviceState.OPENED);
        }
    }

    // === CamDevice.StateCallback (framework) =====================================================

    @Override
    public void onCameraDeviceClosed(CamDevice camDevice) {
        Log.i(TAG, "onCameraDeviceClosed : " + camDevice.getCameraId());
        // With several devices open, the state changes and the listener is notified only when the
        // last one closes. A device opened again under the same id keeps its slot.
        synchronized (this) {
            mCamDeviceList.remove(CameraId.getDeviceId(camDevice), camDevice);
            if (mCamDeviceList.size() > 0) {
                Log.w(TAG, "onCameraDeviceClosed return : have more camera to close");
                return;
            }
        }

        // The monitor is already released here, so the listener runs without this thread holding
        // it.
        changeState(CameraDeviceState.CLOSED);

        if (mStateListener != null) {
            mStateListener.onClosed();
        }
    }

    @Override
    public void onCameraDeviceDisconnected(CamDevice cameraDevice) {
        Log.i(TAG, "onCameraDeviceDisconnected : " + cameraDevice.getCameraId());
        // Disconnect and error change the state for any single device without touching the device
        // map, so other stored devices stay in it.
        changeState(CameraDeviceState.DISCONNECTED);

        if (mStateListener != null) {
            mStateListener.onDisconnected();
        }
    }

    @Override
    public void onCameraDeviceError(CamDevice cameraDevice, int error) {
        Log.e(TAG, "onCameraDeviceError : " + cameraDevice.getCameraId() + ", errorCode : " + error);
        // An error reported for any device sets OPEN_FAILED and passes the core's error code to
        // the listener unchanged.
        changeState(CameraDeviceState.OPEN_FAILED);

        if (mStateListener != null) {
            mStateListener.onError(error);
        }
    }

    @Override
    public void onCameraDeviceOpened(CamDevice camDevice) {
        Log.i(TAG, "onCameraDeviceOpened : " + camDevice.getCameraId());
        Util.logCurrentMemoryStatus(mContext, TAG);
        synchronized (this) {
            mCamDeviceList.put(CameraId.getDeviceId(camDevice), camDevice);
            // Example: openCamera with two ids sets the target to 2. The first callback leaves one
            // entry and returns; the second makes two, resets the target and reports OPENED. The
            // size counts every stored device, not only those from the current request.
            if (mCamDeviceList.size() < mNumberOfOpenRequest) {
                Log.w(TAG, "onCameraDeviceOpened return : have more camera to open");
                return;
            }
            // With the target at zero, any later opened callback reports OPENED at once.
            mNumberOfOpenRequest = 0;
        }
        changeState(CameraDeviceState.OPENED);

        if (mStateListener != null) {
            mStateListener.onOpened();
        }
    }

    @Override
    public synchronized void openCamera(CameraId cameraId) throws CamAccessException {
        changeState(CameraDeviceState.OPENING);

        // Set before any open request, so that early callbacks compare against the full count.
        mNumberOfOpenRequest = CameraId.getIdList(cameraId).size();
        for (CameraId id: CameraId.getIdList(cameraId)) {
            final String deviceId = Integer.toString(CameraId.getDeviceId(id));
            Log.i(TAG, "openCamera : cameraId = " + id + ", deviceId = " + deviceId);
            try {
                // Each request carries the previous single camera's device id, or null when there
                // is none, and its callbacks come back on mCallbackHandler.
                mCamDeviceManager.openCamDevice(deviceId, (mPreviousCameraId == null)? null:Integer.toString(CameraId.getDeviceId(mPreviousCameraId)), this, mCallbackHandler);
            } catch (InvalidOperationException e) {
                Log.e(TAG, "openCamera failed : " + e.getMessage());
                // The first failing id stops the loop and is rethrown as CamAccessException. Ids
                // requested before it stay requested, and mPreviousCameraId is left unchanged.
                throw new CamAccessException(e);
            }
        }

        // A multi-id open has no single previous camera, so it clears the value; a single id is
        // kept for the next call.
        mPreviousCameraId = CameraId.getIdList(cameraId).size() > 1 ? null : cameraId;
    }

    @Override
    public void registerAvailabilityCallback(CamDeviceManager.AvailabilityCallback availabilityCallback) {
        // Availability callbacks are delivered through the same handler that start() creates.
        mCamDeviceManager.registerAvailabilityCallback(availabilityCallback, mCallbackHandler);
    }

    @Override
    public void setCameraAudioRestriction(CameraId cameraId, int audioMode) {
        // Only the main camera of the given id is changed. A missing device or a core exception is
        // logged, and the call returns normally.
        CamDevice device = mCamDeviceList.get(CameraId.getDeviceId(CameraId.getMainCameraId(cameraId)));
        if (device == null) {
            Log.w(TAG, "setCameraAudioRestriction return : CamDevice is null");
            return;
        }

        try {
            device.setSessionMode(audioMode);
        } catch (CamAccessException | CamDeviceException e) {
            Log.e(TAG, "setCameraAudioRestriction failed : " + e.getMessage());
        }
    }

    @Override
    public void setStateListener(CameraDeviceStateListener stateListener) {
        mStateListener = stateListener;
    }

    @Override
    public void start() {
        startCallbackHandler();
    }

    @Override
    public void stop() {
        stopCallbackHandler();
        // With the previous camera forgotten, the first open after a restart passes no previous
        // id.
        mPreviousCameraId = null;
    }

    @Override
    public void unregisterAvailabilityCallback(CamDeviceManager.AvailabilityCallback availabilityCallback) {
        mCamDeviceManager.unregisterAvailabilityCallback(availabilityCallback);
    }
}
