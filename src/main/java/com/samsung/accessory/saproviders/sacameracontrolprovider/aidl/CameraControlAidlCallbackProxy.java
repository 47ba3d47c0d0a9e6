/*
 * Forwards each camera-control callback over a binder as one synchronous transaction, with every
 * method going through the private call helper. A method names its code from
 * CameraControlAidlCallbackStub and passes a lambda that writes its arguments after the interface
 * token, in the order the receiver reads them. When transact reports the code as unhandled, the
 * method gives the same arguments to sDefaultImpl, a static slot shared by all proxies of this
 * class. A RemoteException never reaches the caller; it comes back as IllegalStateException.
 */
package com.samsung.accessory.saproviders.sacameracontrolprovider.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.function.Consumer;

/**
 * Client side of the camera-control callback (CameraControlAidlCallbackStub#asInterface wraps a
 * binder of another process in one): each call writes the interface token and its arguments and
 * transacts with the stub's code, waiting for the reply. A binder that does not know the code
 * hands the call to the process's default implementation, when one is set.
 */
class CameraControlAidlCallbackProxy implements CameraControlAidlCallback2 {
    /**
     * Written at the head of each request so the receiving side can confirm which interface the
     * parcel is meant for.
     */
    private static final String DESCRIPTOR = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidlCallback";

    /**
     * Fallback for codes the remote binder does not handle. Because it is static, setting it
     * affects every proxy of this class. While it is null, an unhandled call is dropped without
     * notice.
     */
    static CameraControlAidlCallback2 sDefaultImpl;

    /**
     * The other process's binder. It must be set before any call, because call uses it without a
     * null check.
     */
    IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Returns whether the remote side handled the code; a dead or failing binder throws IllegalStateException. */
    private boolean call(int code, Consumer<Parcel> arguments) {
        // Each call obtains its own pair of parcels rather than keeping them in fields, and gives
        // both back in the finally block whatever the outcome.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The token has to come before the arguments, because the receiving side reads it
            // first.
            data.writeInterfaceToken(DESCRIPTOR);
            // Calls without arguments pass null, so only the token is sent.
            if (arguments != null) {
                arguments.accept(data);
            }
            // Flags 0 makes this a two-way call: the thread blocks until the other process has
            // replied.
            boolean handled = remote.transact(code, data, reply, 0);
            // Only a handled call has a reply worth reading. readException rethrows any exception
            // the remote method reported. On false, the reply is left untouched.
            if (handled) {
                reply.readException();
            }
            // A false result tells the public method to try sDefaultImpl instead.
            return handled;
        } catch (RemoteException e) {
            // The callback methods declare no RemoteException, so the failure is wrapped. A dead
            // process therefore surfaces as this unchecked exception, and sDefaultImpl is not
            // tried, since the method never sees a false.
            throw new IllegalStateException("camera control call " + code + " failed", e);
        } finally {
            // The parcels are released in the reverse order of obtaining, and neither may be
            // touched after this.
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * The same pattern runs through all methods below: the remote call is tried first, and
     * sDefaultImpl gets the call only when the code went unhandled and a default is set.
     */
    @Override
    public void decreaseZoomValue() {
        // Worked case: if the remote does not know this code and no default is set, call returns
        // false, the && stops at sDefaultImpl != null, and the method returns having done nothing.
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_decreaseZoomValue, null) && sDefaultImpl != null) {
            sDefaultImpl.decreaseZoomValue();
        }
    }
    @Override
    public void increaseZoomValue() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_increaseZoomValue, null) && sDefaultImpl != null) {
            sDefaultImpl.increaseZoomValue();
        }
    }
    @Override
    public void isPhoneStorageAvailable() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_isPhoneStorageAvailable, null) && sDefaultImpl != null) {
            sDefaultImpl.isPhoneStorageAvailable();
        }
    }
    /**
     * The launch and termination notices carry no payload; the transaction code alone tells the
     * receiver what happened.
     */
    @Override
    public void notifyControllerAppLaunched() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifyControllerAppLaunched, null) && sDefaultImpl != null) {
            sDefaultImpl.notifyControllerAppLaunched();
        }
    }
    @Override
    public void notifyControllerAppTerminated() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifyControllerAppTerminated, null) && sDefaultImpl != null) {
            sDefaultImpl.notifyControllerAppTerminated();
        }
    }
    @Override
    public void notifyControllerWidgetLaunched() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifyControllerWidgetLaunched, null) && sDefaultImpl != null) {
            sDefaultImpl.notifyControllerWidgetLaunched();
        }
    }
    @Override
    public void notifyControllerWidgetTerminated() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifyControllerWidgetTerminated, null) && sDefaultImpl != null) {
            sDefaultImpl.notifyControllerWidgetTerminated();
        }
    }
    @Override
    public void notifyProviderLaunched() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifyProviderLaunched, null) && sDefaultImpl != null) {
            sDefaultImpl.notifyProviderLaunched();
        }
    }
    @Override
    public void notifyProviderTerminated() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifyProviderTerminated, null) && sDefaultImpl != null) {
            sDefaultImpl.notifyProviderTerminated();
        }
    }
    /**
     * String arguments go through writeString, which also accepts null.
     */
    @Override
    public void notifyProviderVersion(String version) {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifyProviderVersion, data -> data.writeString(version)) && sDefaultImpl != null) {
            sDefaultImpl.notifyProviderVersion(version);
        }
    }
    @Override
    public void notifySuccessMirroring(String deviceName) {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_notifySuccessMirroring, data -> data.writeString(deviceName)) && sDefaultImpl != null) {
            sDefaultImpl.notifySuccessMirroring(deviceName);
        }
    }
    @Override
    public void requestAngleChangeEvent(int angle) {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestAngleChangeEvent, data -> data.writeInt(angle)) && sDefaultImpl != null) {
            sDefaultImpl.requestAngleChangeEvent(angle);
        }
    }
    @Override
    public void requestBurstModeStart() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestBurstModeStart, null) && sDefaultImpl != null) {
            sDefaultImpl.requestBurstModeStart();
        }
    }
    @Override
    public void requestBurstModeStop() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestBurstModeStop, null) && sDefaultImpl != null) {
            sDefaultImpl.requestBurstModeStop();
        }
    }
    @Override
    public void requestCameraTerminate() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestCameraTerminate, null) && sDefaultImpl != null) {
            sDefaultImpl.requestCameraTerminate();
        }
    }
    @Override
    public void requestCancelTimer() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestCancelTimer, null) && sDefaultImpl != null) {
            sDefaultImpl.requestCancelTimer();
        }
    }
    @Override
    public void requestCurrentStates() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestCurrentStates, null) && sDefaultImpl != null) {
            sDefaultImpl.requestCurrentStates();
        }
    }
    @Override
    public void requestPauseRecording() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestPauseRecording, null) && sDefaultImpl != null) {
            sDefaultImpl.requestPauseRecording();
        }
    }
    @Override
    public void requestResumeRecording() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestResumeRecording, null) && sDefaultImpl != null) {
            sDefaultImpl.requestResumeRecording();
        }
    }
    @Override
    public void requestStartRecording() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestStartRecording, null) && sDefaultImpl != null) {
            sDefaultImpl.requestStartRecording();
        }
    }
    @Override
    public void requestStopAndSwitchToPhoto() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestStopAndSwitchToPhoto, null) && sDefaultImpl != null) {
            sDefaultImpl.requestStopAndSwitchToPhoto();
        }
    }
    @Override
    public void requestStopCapture() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestStopCapture, null) && sDefaultImpl != null) {
            sDefaultImpl.requestStopCapture();
        }
    }
    @Override
    public void requestStopRecording() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestStopRecording, null) && sDefaultImpl != null) {
            sDefaultImpl.requestStopRecording();
        }
    }
    @Override
    public void requestSwitchToPhoto() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestSwitchToPhoto, null) && sDefaultImpl != null) {
            sDefaultImpl.requestSwitchToPhoto();
        }
    }
    @Override
    public void requestSwitchToVideo() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestSwitchToVideo, null) && sDefaultImpl != null) {
            sDefaultImpl.requestSwitchToVideo();
        }
    }
    @Override
    public void requestTakePicture() {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_requestTakePicture, null) && sDefaultImpl != null) {
            sDefaultImpl.requestTakePicture();
        }
    }
    /**
     * The state string is passed through unchanged. Nothing here checks its value, so both sides
     * must agree on the strings used.
     */
    @Override
    public void setFlashState(String state) {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_setFlashState, data -> data.writeString(state)) && sDefaultImpl != null) {
            sDefaultImpl.setFlashState(state);
        }
    }
    @Override
    public void setLensState(String state) {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_setLensState, data -> data.writeString(state)) && sDefaultImpl != null) {
            sDefaultImpl.setLensState(state);
        }
    }
    @Override
    public void setTimerState(String state) {
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_setTimerState, data -> data.writeString(state)) && sDefaultImpl != null) {
            sDefaultImpl.setTimerState(state);
        }
    }
    @Override
    public void setTouchFocus(float x, float y) {
        // x is written before y, and the receiver has to read them in that same order, or the
        // focus point ends up with its coordinates swapped.
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_setTouchFocus, data -> { data.writeFloat(x); data.writeFloat(y); }) && sDefaultImpl != null) {
            sDefaultImpl.setTouchFocus(x, y);
        }
    }
    @Override
    public void setZoomLevel(double d) {
        // The level is written with writeDouble, so the receiver must read a double, not a float.
        if (!call(CameraControlAidlCallbackStub.TRANSACTION_setZoomLevel, data -> data.writeDouble(d)) && sDefaultImpl != null) {
            sDefaultImpl.setZoomLevel(d);
        }
    }
}
