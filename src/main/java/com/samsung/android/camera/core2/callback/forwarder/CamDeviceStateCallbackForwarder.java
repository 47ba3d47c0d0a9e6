/*
 * Relays camera device state events (opened, closed, disconnected, error) to another
 * CamDevice.StateCallback. Each method wraps the same call on the inherited callbackTarget in a
 * lambda and passes it to postIfAlive, so the target is never called directly from here.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;


import com.samsung.android.camera.core2.CamDevice;

public class CamDeviceStateCallbackForwarder extends CallbackForwarder<CamDevice.StateCallback> implements CamDevice.StateCallback {

    /**
     * The callback arrives as a plain Object, and each lambda casts it to StateCallback, so a
     * wrong type fails only when a lambda runs.
     */
    public CamDeviceStateCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onCameraDeviceOpened(CamDevice device) {
        postIfAlive(() -> ((CamDevice.StateCallback) callbackTarget).onCameraDeviceOpened(device));
    }

    @Override
    public final void onCameraDeviceClosed(CamDevice device) {
        postIfAlive(() -> ((CamDevice.StateCallback) callbackTarget).onCameraDeviceClosed(device));
    }

    @Override
    public final void onCameraDeviceDisconnected(CamDevice device) {
        postIfAlive(() -> ((CamDevice.StateCallback) callbackTarget).onCameraDeviceDisconnected(device));
    }

    @Override
    public final void onCameraDeviceError(CamDevice device, int errorCode) {
        // The error code is captured as it is and passed on unchanged.
        postIfAlive(() -> ((CamDevice.StateCallback) callbackTarget).onCameraDeviceError(device, errorCode));
    }
}
