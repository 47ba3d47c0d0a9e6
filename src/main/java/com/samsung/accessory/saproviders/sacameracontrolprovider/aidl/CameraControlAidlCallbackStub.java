/*
 * Receives Binder transactions for the camera-control callback and turns each one into a call on
 * the abstract methods of CameraControlAidlCallback2, which a subclass supplies. A caller sends a
 * transaction code with its arguments. onTransact checks the interface token, reads the arguments
 * in declared order, calls the matching method and writes an empty success reply. asInterface goes
 * the other way: it returns either the local object or a CameraControlAidlCallbackProxy that wraps
 * a remote binder. One process-wide default implementation can be registered once with
 * setDefaultImpl and read with getDefaultImpl; it is kept in a static field of the proxy class.
 */
package com.samsung.accessory.saproviders.sacameracontrolprovider.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CameraControlAidlCallbackStub extends Binder implements CameraControlAidlCallback2 {
    /**
     * Every transaction must carry this token at the start of its data parcel, and
     * enforceInterface compares against it. It is also the string returned for the descriptor
     * query. It names ICameraControlAidlCallback rather than this Java interface, so senders must
     * use exactly this string.
     */
    private static final String DESCRIPTOR = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidlCallback";
    /**
     * These codes are the wire contract: a sender must use the same number for each method, so
     * renumbering any of them breaks existing callers. The codes run 1 through 31 with no gaps, in
     * an order unrelated to the order of declaration.
     */
    static final int TRANSACTION_decreaseZoomValue = 28;
    static final int TRANSACTION_increaseZoomValue = 27;
    static final int TRANSACTION_isPhoneStorageAvailable = 30;
    static final int TRANSACTION_notifyControllerAppLaunched = 18;
    static final int TRANSACTION_notifyControllerAppTerminated = 19;
    static final int TRANSACTION_notifyControllerWidgetLaunched = 20;
    static final int TRANSACTION_notifyControllerWidgetTerminated = 21;
    static final int TRANSACTION_notifyProviderLaunched = 16;
    static final int TRANSACTION_notifyProviderTerminated = 17;
    static final int TRANSACTION_notifyProviderVersion = 22;
    static final int TRANSACTION_notifySuccessMirroring = 15;
    static final int TRANSACTION_requestAngleChangeEvent = 25;
    static final int TRANSACTION_requestBurstModeStart = 23;
    static final int TRANSACTION_requestBurstModeStop = 24;
    static final int TRANSACTION_requestCameraTerminate = 1;
    static final int TRANSACTION_requestCancelTimer = 13;
    static final int TRANSACTION_requestCurrentStates = 8;
    static final int TRANSACTION_requestPauseRecording = 4;
    static final int TRANSACTION_requestResumeRecording = 5;
    static final int TRANSACTION_requestStartRecording = 3;
    static final int TRANSACTION_requestStopAndSwitchToPhoto = 29;
    static final int TRANSACTION_requestStopCapture = 26;
    static final int TRANSACTION_requestStopRecording = 6;
    static final int TRANSACTION_requestSwitchToPhoto = 9;
    /**
     * Code 31 is the only one handled outside the switch in onTransact, and it is checked before
     * the descriptor query.
     */
    static final int TRANSACTION_requestSwitchToVideo = 31;
    static final int TRANSACTION_requestTakePicture = 2;
    static final int TRANSACTION_setFlashState = 11;
    static final int TRANSACTION_setLensState = 10;
    static final int TRANSACTION_setTimerState = 12;
    static final int TRANSACTION_setTouchFocus = 7;
    static final int TRANSACTION_setZoomLevel = 14;

    /**
     * A null binder gives null. If the binder reports a local interface for DESCRIPTOR that also
     * implements CameraControlAidlCallback2, that object is returned and calls stay plain method
     * calls in this process. In every other case, including a local interface of another type, a
     * new proxy is built around the binder, so each such call yields a fresh proxy.
     */
    public static CameraControlAidlCallback2 asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (queryLocalInterface == null || !(queryLocalInterface instanceof CameraControlAidlCallback2)) {
            CameraControlAidlCallbackProxy proxy = new CameraControlAidlCallbackProxy();
            proxy.remote = iBinder;
            return proxy;
        }
        return (CameraControlAidlCallback2) queryLocalInterface;
    }

    /**
     * Returns whatever setDefaultImpl stored, or null if it has never succeeded.
     */
    public static CameraControlAidlCallback2 getDefaultImpl() {
        return CameraControlAidlCallbackProxy.sDefaultImpl;
    }

    /**
     * Only the first non-null registration sticks. Once a default is stored, any later call throws
     * IllegalStateException, even one passing null. Passing null while none is stored returns
     * false and leaves the field unset, so a later non-null call can still succeed.
     */
    public static boolean setDefaultImpl(CameraControlAidlCallback2 cameraControlAidlCallback2) {
        if (CameraControlAidlCallbackProxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
        } else if (cameraControlAidlCallback2 == null) {
            return false;
        } else {
            CameraControlAidlCallbackProxy.sDefaultImpl = cameraControlAidlCallback2;
            return true;
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        String str = DESCRIPTOR;
        if (i == TRANSACTION_requestSwitchToVideo) {
            // enforceInterface throws SecurityException, before the method runs, when the parcel's
            // leading token differs from DESCRIPTOR.
            parcel.enforceInterface(str);
            requestSwitchToVideo();
            // Each handled code writes only the no-exception header into the reply. No method
            // returns a value, so a caller finds nothing after that header.
            parcel2.writeNoException();
            return true;
        } else if (i != 1598968902) {
            switch (i) {
                case TRANSACTION_requestCameraTerminate /*1*/:
                    parcel.enforceInterface(str);
                    requestCameraTerminate();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestTakePicture /*2*/:
                    parcel.enforceInterface(str);
                    requestTakePicture();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestStartRecording /*3*/:
                    parcel.enforceInterface(str);
                    requestStartRecording();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestPauseRecording /*4*/:
                    parcel.enforceInterface(str);
                    requestPauseRecording();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestResumeRecording /*5*/:
                    parcel.enforceInterface(str);
                    requestResumeRecording();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestStopRecording /*6*/:
                    parcel.enforceInterface(str);
                    requestStopRecording();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_setTouchFocus /*7*/:
                    parcel.enforceInterface(str);
                    // Java evaluates arguments left to right, so the first float in the parcel
                    // becomes x and the second becomes y, and a sender must write them in that
                    // order.
                    setTouchFocus(parcel.readFloat(), parcel.readFloat());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestCurrentStates /*8*/:
                    parcel.enforceInterface(str);
                    requestCurrentStates();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestSwitchToPhoto /*9*/:
                    parcel.enforceInterface(str);
                    requestSwitchToPhoto();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_setLensState /*10*/:
                    parcel.enforceInterface(str);
                    // The state arrives as a string, which is null if the sender wrote null, and
                    // it is passed on unchanged.
                    setLensState(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_setFlashState /*11*/:
                    parcel.enforceInterface(str);
                    setFlashState(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_setTimerState /*12*/:
                    parcel.enforceInterface(str);
                    setTimerState(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestCancelTimer /*13*/:
                    parcel.enforceInterface(str);
                    requestCancelTimer();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_setZoomLevel /*14*/:
                    parcel.enforceInterface(str);
                    // The zoom level is read with readDouble, so the sender must write a double
                    // here, not a float, or the parcel falls out of step.
                    setZoomLevel(parcel.readDouble());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifySuccessMirroring /*15*/:
                    parcel.enforceInterface(str);
                    notifySuccessMirroring(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifyProviderLaunched /*16*/:
                    parcel.enforceInterface(str);
                    notifyProviderLaunched();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifyProviderTerminated /*17*/:
                    parcel.enforceInterface(str);
                    notifyProviderTerminated();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifyControllerAppLaunched /*18*/:
                    parcel.enforceInterface(str);
                    notifyControllerAppLaunched();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifyControllerAppTerminated /*19*/:
                    parcel.enforceInterface(str);
                    notifyControllerAppTerminated();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifyControllerWidgetLaunched /*20*/:
                    parcel.enforceInterface(str);
                    notifyControllerWidgetLaunched();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifyControllerWidgetTerminated /*21*/:
                    parcel.enforceInterface(str);
                    notifyControllerWidgetTerminated();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_notifyProviderVersion /*22*/:
                    parcel.enforceInterface(str);
                    notifyProviderVersion(parcel.readString());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestBurstModeStart /*23*/:
                    parcel.enforceInterface(str);
                    requestBurstModeStart();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestBurstModeStop /*24*/:
                    parcel.enforceInterface(str);
                    requestBurstModeStop();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestAngleChangeEvent /*25*/:
                    parcel.enforceInterface(str);
                    // The angle arrives as a single int, and nothing checks its range here, so
                    // whatever the sender wrote reaches requestAngleChangeEvent unchanged.
                    requestAngleChangeEvent(parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestStopCapture /*26*/:
                    parcel.enforceInterface(str);
                    requestStopCapture();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_increaseZoomValue /*27*/:
                    parcel.enforceInterface(str);
                    increaseZoomValue();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_decreaseZoomValue /*28*/:
                    parcel.enforceInterface(str);
                    decreaseZoomValue();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_requestStopAndSwitchToPhoto /*29*/:
                    parcel.enforceInterface(str);
                    requestStopAndSwitchToPhoto();
                    parcel2.writeNoException();
                    return true;
                case TRANSACTION_isPhoneStorageAvailable /*30*/:
                    parcel.enforceInterface(str);
                    // isPhoneStorageAvailable returns void, so the reply holds only the success
                    // header and no answer about storage.
                    isPhoneStorageAvailable();
                    parcel2.writeNoException();
                    return true;
                default:
                    // Codes outside 1 to 31 other than the descriptor query go to
                    // Binder.onTransact, which handles the framework's own codes and returns false
                    // for the rest.
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        } else {
            // The reply is just the token string, with no exception header in front of it, unlike
            // every other handled code.
            parcel2.writeString(str);
            return true;
        }
    }
}
