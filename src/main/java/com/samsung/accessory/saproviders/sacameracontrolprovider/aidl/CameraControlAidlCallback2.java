/*
 * Declares the calls a camera controller can make through Binder: lifecycle notices for the
 * provider, controller app and widget, capture and recording requests, and setters for flash,
 * lens, timer, focus and zoom. Every method returns void, so any answer must come back by another
 * path.
 */
package com.samsung.accessory.saproviders.sacameracontrolprovider.aidl;

import android.os.IInterface;

public interface CameraControlAidlCallback2 extends IInterface {
    void decreaseZoomValue();

    void increaseZoomValue();

    void isPhoneStorageAvailable();

    void notifyControllerAppLaunched();

    void notifyControllerAppTerminated();

    void notifyControllerWidgetLaunched();

    void notifyControllerWidgetTerminated();

    void notifyProviderLaunched();

    void notifyProviderTerminated();

    void notifyProviderVersion(String version);

    void notifySuccessMirroring(String deviceName);

    void requestAngleChangeEvent(int angle);

    void requestBurstModeStart();

    void requestBurstModeStop();

    void requestCameraTerminate();

    void requestCancelTimer();

    void requestCurrentStates();

    void requestPauseRecording();

    void requestResumeRecording();

    void requestStartRecording();

    void requestStopAndSwitchToPhoto();

    void requestStopCapture();

    void requestStopRecording();

    void requestSwitchToPhoto();

    void requestSwitchToVideo();

    void requestTakePicture();

    void setFlashState(String state);

    void setLensState(String state);

    void setTimerState(String state);

    /**
     * The stub reads x before y from the parcel, so the two coordinates must be sent in that
     * order.
     */
    void setTouchFocus(float x, float y);

    void setZoomLevel(double d);
}
