/*
 * Connects the camera app to an external camera-control service over Binder and forwards camera
 * events to it. The constructor resolves the service package and builds the ServiceConnection.
 * bindService starts the bind. onServiceConnected wraps the binder, registers the callback, reads
 * the controller version and only then marks the state connected and tells the listener. Each
 * notify method then calls the service, either through a typed proxy method or through a
 * hand-built Parcel transaction with a fixed code, and logs and drops any RemoteException.
 * unbindService unregisters the callback and releases the binding.
 */
package com.sec.android.app.camera.watch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.util.Size;

import com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.AidlConstants;
import com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.CameraControlAidl;
import com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.CameraControlAidlProxy;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.util.PackageUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each notify method dereferences mCameraControlAidl, which is set only in onServiceConnected and
 * cleared in onServiceDisconnected, so every notify method requires a live connection.
 */
class CameraControlService {

    private static final String TAG = "CameraControlService";

    /**
     * Used in two places: as the bind intent's action, and as the action passed to the package
     * lookup in the constructor.
     */
    private static final String ACTION = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl";
    /**
     * mConnectionState only ever holds NO_CONNECTION or CONNECTED, and starts as NO_CONNECTION
     * until a bind succeeds.
     */
    private static final int NO_CONNECTION = 1000;
    private static final int CONNECTED = 1001;
    private int mConnectionState = NO_CONNECTION;

    /**
     * Either the same-process interface or a CameraControlAidlProxy that wraps the remote binder;
     * the notify methods cast it to the proxy type.
     */
    private CameraControlAidl mCameraControlAidl;

    private final CameraContext mCameraContext;
    private String mPackageName;
    /**
     * Set from getControllerVersionFromService on connect and reset to -1 in
     * onServiceDisconnected.
     */
    private int mControllerVersion = -1;

    /**
     * The same instance is registered on connect and passed to unregisterCallback on unbind, so
     * the unregister call names the object that was registered.
     */
    private final CameraControlAidlCallback mControllerServiceCallback;
    /**
     * Built once in initialize. It is also the lock object that bindService and unbindService
     * synchronize on, so a bind and an unbind don't run at the same time.
     */
    private ServiceConnection mRemoteControllerServiceConnection;
    private final ConnectionListener mConnectionListener;

    /**
     * Fired only at the end of a fully successful onServiceConnected; the failure paths and
     * disconnects don't call it.
     */
    public interface ConnectionListener {

        void onServiceConnected();
    }

    /**
     * Constructing the object doesn't bind; bindService must be called afterwards.
     */
    public CameraControlService(CameraContext context, ConnectionListener listener, CameraControlAidlCallback callback) {
        mCameraContext = context;
        mConnectionListener = listener;
        mControllerServiceCallback = callback;

        // The launching intent's plugin package and ACTION go to the lookup, and its result is
        // kept for the bind intent's setPackage.
        setPackageName(PackageUtil.findServicePackageName(mCameraContext.getApplicationContext(), ACTION, this.getWatchPluginPackageName()));

        // Must run before bindService, because bindService and unbindService use the connection
        // object that this creates.
        initialize();
    }

    /**
     * Returns null when the activity has no intent or the "plugin_package" extra is absent.
     */
    private String getWatchPluginPackageName() {
        String strPackage = null;
        Intent intent = this.mCameraContext.getActivity().getIntent();
        if (intent != null) {
            strPackage = intent.getStringExtra("plugin_package");
        }
        return strPackage;
    }

    /**
     * The callbacks below run on the main thread and write mCameraControlAidl, mConnectionState
     * and mControllerVersion, which the notify methods read.
     */
    private void initialize() {

        mRemoteControllerServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder iBinder) {

                // The early returns leave mCameraControlAidl unset and don't fire the listener, so
                // isConnected stays false.
                if (iBinder == null) {
                    Log.e(TAG, "onServiceConnected : Returned because iBinder is not available.");
                    mConnectionState = NO_CONNECTION;
                    return;
                }

                // A binder that arrives after the camera has stopped is ignored in the same way as
                // a null binder.
                if (mCameraContext.isRunning() == false) {
                    Log.e(TAG, "onServiceConnected : Returned because camera is not running.");
                    mConnectionState = NO_CONNECTION;
                    return;
                }

                int value = AidlConstants.VALUE;
                // queryLocalInterface returns the Binder's own interface object when the service
                // lives in this process; across processes it returns null and the else branch
                // applies.
                IInterface iInterface = iBinder.queryLocalInterface("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                CameraControlAidl cameraControlAidl;

                if (iInterface != null && iInterface instanceof CameraControlAidl) {
                    cameraControlAidl = (CameraControlAidl) iInterface;
                } else {
                    // Across processes, the raw binder is wrapped so that typed calls and the
                    // hand-built transactions below marshal through remote.transact.
                    cameraControlAidl = new CameraControlAidlProxy();
                    ((CameraControlAidlProxy) cameraControlAidl).remote = iBinder;
                }

                mCameraControlAidl = cameraControlAidl;

                // The callback is registered before the version is read, so a RemoteException here
                // is only logged and the connection still goes ahead.
                registerCallback(mControllerServiceCallback);

                // This calls the service synchronously on the connection thread; the result can be
                // -1 if the version query itself fails.
                mControllerVersion = getControllerVersionFromService();

                Log.v(TAG, "onServiceConnected : " + name.getClassName() + ", version : " + mControllerVersion);

                // The state is set to CONNECTED before the listener fires, so a listener that
                // checks isConnected, or calls notify methods, sees a live connection.
                mConnectionState = CONNECTED;
                mConnectionListener.onServiceConnected();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Runs when the service process dies, not after our own unbindService; all three
                // fields go back to their pre-connect values.
                Log.v(TAG, "onServiceDisconnected : " + name.getClassName());
                mCameraControlAidl = null;
                mConnectionState = NO_CONNECTION;
                mControllerVersion = -1;
            }
        };
    }

    /**
     * Picks the highest watch API the service reports. With API 3 it asks the service for its
     * exact version. Otherwise it returns 2 if API 2 is supported and 1 if not. For example, a
     * service supporting 2 but not 3 yields 2, and a RemoteException on both checks yields 1.
     */
    public int getControllerVersionFromService() {
        if (isSupportWatchApi(3)) {
            return getVersion();
        }
        return isSupportWatchApi(2) ? 2 : 1;
    }

    /**
     * A RemoteException is treated as "not supported", so transport failures lower the reported
     * version instead of throwing.
     */
    private boolean isSupportWatchApi(int i) {
        boolean supported = false;
        try {
            supported = ((CameraControlAidlProxy) this.mCameraControlAidl).supportsWatchApi(i);
        } catch (RemoteException e) {
            Log.e(TAG, "getControllerVersionFromService fail : RemoteException");
        }
        return supported;
    }

    /**
     * Returns -1 when the query fails, matching the not-connected value of mControllerVersion.
     */
    private int getVersion() {
        try {
            return ((CameraControlAidlProxy) this.mCameraControlAidl).queryVersion();
        } catch (RemoteException e) {
            Log.e(TAG, "getControllerVersionFromService fail : RemoteException");
            return -1;
        }
    }

    private void registerCallback(CameraControlAidlCallback callback) {
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).registerCallback(callback);
        } catch (RemoteException e) {
            Log.e(TAG, "onServiceConnected fail : RemoteException");
        }
    }

    private void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    /**
     * The null check lets this run after a service-side disconnect has already cleared the
     * interface.
     */
    private void unregisterCallback(CameraControlAidlCallback cameraControlAidlCallback) {
        try {
            if (this.mCameraControlAidl != null) {
                ((CameraControlAidlProxy) this.mCameraControlAidl).unregisterCallback(cameraControlAidlCallback);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unbindService fail : RemoteException");
        }
    }

    /**
     * The result of bindService is not checked. A failed bind only shows as isConnected staying
     * false.
     */
    public void bindService() {
        Log.v(TAG, "bindService");
        Intent intent = new Intent(ACTION);
        // setPackage limits the intent to the looked-up package, so only that package's service
        // can receive the bind.
        intent.setPackage(this.mPackageName);
        synchronized (mRemoteControllerServiceConnection) {
            // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it isn't already
            // running.
            this.mCameraContext.getApplicationContext().bindService(intent, this.mRemoteControllerServiceConnection, 1);
        }
    }

    /**
     * The version found when the service connected; -1 before that and after a disconnect.
     */
    public int getControllerVersion() {
        return mControllerVersion;
    }

    /**
     * True only between a successful onServiceConnected and either onServiceDisconnected or
     * unbindService.
     */
    public boolean isConnected() {
        return this.mConnectionState == CONNECTED;
    }

    /**
     * Sends transaction code 19 with an empty payload. Flag 0 makes transact a two-way call that
     * waits for the reply.
     */
    public void notifyBurstShotStarted() {
        Log.d(TAG, "notifyBurstShotStarted");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // The interface token must come first, because the remote stub checks it before
                // reading any arguments.
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(19, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                // Rethrows any exception that the remote side wrote into the reply. Only
                // RemoteException is caught below; other exception types reach the caller.
                reply.readException();
            } finally {
                // Both parcels come from a shared pool, so recycling them in finally returns them
                // even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyBurstShotStarted fail : RemoteException");
        }
    }

    /**
     * The string is passed through unchanged as the only argument.
     */
    public void notifyBurstShotStopped(String str) {
        Log.d(TAG, "notifyBurstShotStopped");
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).burstShotStopped(str);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyBurstShotStopped fail : RemoteException");
        }
    }

    /**
     * The message is passed through unchanged. The log line also records it, so a failed send can
     * still be seen in the log.
     */
    public void notifyCameraError(String errorMessage) {
        Log.d(TAG, "notifyCameraError : " + errorMessage);
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).cameraError(errorMessage);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraError fail : RemoteException");
        }
    }

    /**
     * Maps 0 to "back" and any other value, such as 1 or -1, to "front".
     */
    public void notifyCameraFacing(int i) {
        String str;
        Log.d(TAG, "notifyCameraFacing : facing = " + i);

        if (i == 0) {
            str = "back";
        } else {
            str = "front";
        }
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).cameraFacing(str);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraFacing fail : RemoteException");
        }
    }

    /**
     * The caller builds the JSON; this method sends the string without parsing or checking it.
     */
    public void notifyCameraStarted(String jsonObject) {
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).cameraStarted(jsonObject);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraStarted fail : RemoteException");
        }
    }

    /**
     * Same empty-payload pattern as notifyBurstShotStarted, using transaction code 2.
     */
    public void notifyCameraTerminated() {
        Log.v(TAG, "notifyCameraTerminated");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(2, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraTerminated fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 30; no arguments beyond the interface token.
     */
    public void notifyCancelCapture() {
        Log.d(TAG, "notifyCancelCapture");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(30, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCancelCapture fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 28; unlike most neighbours it writes no log line on
     * success.
     */
    public void notifyCaptureStarted() {
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(28, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCaptureStarted fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 33, sent as a blocking two-way call.
     */
    public void notifyCompleteQuickTakeRecording() {
        Log.d(TAG, "notifyCompleteQuickTakeRecording");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(33, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCompleteQuickTakeRecording fail : RemoteException");
        }
    }

    /**
     * Sends the caller's JSON string as-is, in the same way as notifyCameraStarted.
     */
    public void notifyCurrentState(String jsonObject) {
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).currentState(jsonObject);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCurrentState fail : RemoteException");
        }
    }

    /**
     * The flash state string is forwarded unchanged and also logged before the call.
     */
    public void notifyFlashState(String flashState) {
        Log.d(TAG, "notifyFlashState : flashState = " + flashState);
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).flashState(flashState);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyFlashState fail : RemoteException");
        }
    }

    /**
     * Two separate calls: if setOrientation throws, the degree update is skipped. The log line
     * prints only the degree.
     */
    public void notifyOrientationState(int orientation, int degree) {
        Log.d(TAG, "notifyOrientationState : orientation = " + degree);
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).setOrientation(orientation);
            ((CameraControlAidlProxy) this.mCameraControlAidl).setOrientationDegree(degree);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyOrientationState fail : RemoteException");
        }
    }

    /**
     * The count is forwarded as-is; this method doesn't check its range.
     */
    public void notifyPictureCount(int i) {
        Log.d(TAG, "notifyPictureCount");
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).pictureCount(i);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPictureCount fail : RemoteException");
        }
    }

    public void notifyPictureTaken() {
        Log.d(TAG, "notifyPictureTaken");
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).pictureTaken();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPictureTaken fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 23.
     */
    public void notifyPresentationInitialized() {
        Log.v(TAG, "notifyPresentationInitialized");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(23, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPresentationInitialized fail: RemoteException");
        }
    }

    public void notifyPreviewState(Size previewSize) {
        // Skips only the all-zero size. A size such as 0x480 is still sent, because both
        // dimensions must be zero to return early.
        if (previewSize.getWidth() == 0 && previewSize.getHeight() == 0) {
            Log.d(TAG, "notifyPreviewState : Returned because previewSize is not available");
            return;
        }
        Log.d(TAG, "notifyPreviewState");
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).previewSize(previewSize.getWidth(), previewSize.getHeight());
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPreviewState fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 38; no success log.
     */
    public void notifyQuickTakeRecordingLocked() {
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(38, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyQuickTakeRecordingLocked fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 5.
     */
    public void notifyRecordingPaused() {
        Log.d(TAG, "notifyRecordingPaused");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(5, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingPaused fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 6, with the same structure as notifyRecordingPaused.
     */
    public void notifyRecordingResumed() {
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(6, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingResumed fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 4.
     */
    public void notifyRecordingStarted() {
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(4, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingStarted fail : RemoteException");
        }
    }

    /**
     * Goes through the typed proxy method, not a hand-built parcel, unlike the other recording
     * notifications.
     */
    public void notifyRecordingStopped() {
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).recordingStopped();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingStopped fail : RemoteException");
        }
    }

    /**
     * Wraps a single key and value in a fresh JSON object; for example ("flash", "on") is sent as
     * {"flash":"on"}.
     */
    public void notifySpecificState(String str, Object obj) {
        Log.d(TAG, "notifySpecificState : stateKey=" + str + ", value=" + obj);
        JSONObject jsonObject = new JSONObject();
        try {
            // Per org.json, a null obj removes the key, and a null key or a non-finite number
            // throws JSONException. In both cases "{}" is what gets sent.
            jsonObject.put(str, obj);
        } catch (JSONException e) {
            Log.e(TAG, "notifySpecificState fail : JSONException");
        }
        // This runs even when put failed, so the service can receive an empty object.
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).specificState(jsonObject.toString());
        } catch (RemoteException e) {
            Log.e(TAG, "notifySpecificState fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 34.
     */
    public void notifyStartQuickTakeRecording() {
        Log.d(TAG, "notifyStartQuickTakeRecording");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(34, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyStartQuickTakeRecording fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 31.
     */
    public void notifyStopCapture() {
        Log.d(TAG, "notifyStopCapture");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(31, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyStopCapture fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 39.
     */
    public void notifySupportPhotoVideoModeChange() {
        Log.i(TAG, "notifySupportPhotoVideoModeChange");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(39, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifySupportPhotoVideoModeChange fail: RemoteException");
        }
    }

    /**
     * Variant that also passes a rotation value, through a different proxy method from the
     * single-argument overload.
     */
    public void notifyThumbnailUpdated(Bitmap bitmap, int rotation) {
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).thumbnailUpdatedWithRotation(bitmap, rotation);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyThumbnailUpdated fail : RemoteException");
        }
    }

    /**
     * The bitmap goes straight to the proxy, which handles the marshalling.
     */
    public void notifyThumbnailUpdated(Bitmap bitmap) {
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).thumbnailUpdated(bitmap);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyThumbnailUpdated fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 15.
     */
    public void notifyTimerCanceled() {
        Log.v(TAG, "notifyTimerCanceled");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(15, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyTimerCanceled fail : RemoteException");
        }
    }

    /**
     * Empty-payload transaction with code 14, with the same structure as notifyTimerCanceled.
     */
    public void notifyTimerStarted() {
        Log.v(TAG, "notifyTimerStarted");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.mCameraControlAidl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                if (!proxy.remote.transact(14, data, reply, 0)) {
                    int value = AidlConstants.VALUE;
                }
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyTimerStarted fail : RemoteException");
        }
    }

    /**
     * The timer description string is forwarded unchanged.
     */
    public void notifyTimerState(String str) {
        Log.v(TAG, "notifyTimerState : timer=" + str);
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).timerState(str);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyTimerState fail : RemoteException");
        }
    }

    /**
     * Sends only the current level. notifyZoomRange sends the bounds together with the current
     * value.
     */
    public void notifyZoomLevel(int i) {
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).zoomLevel(i);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyZoomLevel fail : RemoteException");
        }
    }

    /**
     * The three values are forwarded in the order min, max, current, with no check that min <=
     * zoomValue <= max.
     */
    public void notifyZoomRange(int min, int max, int zoomValue) {
        Log.d(TAG, "notifyZoomRange");
        try {
            ((CameraControlAidlProxy) this.mCameraControlAidl).zoomRange(min, max, zoomValue);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyZoomRange fail : RemoteException");
        }
    }

    public void unbindService() {
        // mCameraContext is final and assigned in the constructor, so this return only happens if
        // the constructor was given null.
        if (this.mCameraContext == null) {
            Log.d(TAG, "unbindService : Returned because it is failed to unbind service because appContext is not existed.");
            return;
        }
        Log.v(TAG, "unbindService");
        // The callback is unregistered before unbinding, while the binder can still deliver the
        // call.
        unregisterCallback(this.mControllerServiceCallback);
        try {
            synchronized (this.mRemoteControllerServiceConnection) {
                this.mCameraContext.getApplicationContext().unbindService(this.mRemoteControllerServiceConnection);
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unbindService fail : service is not connected.");
        }
        // onServiceDisconnected is not called for our own unbind, so only the state is reset here;
        // mCameraControlAidl and mControllerVersion keep their last values.
        this.mConnectionState = NO_CONNECTION;
    }
}
