package com.samsung.android.camera.core2.callback.forwarder;

import android.os.Handler;


import com.samsung.android.camera.core2.CamDevice;

/**
 * Forwards device lifecycle events to the handler's thread.
 */
public class CamDeviceStateCallbackForwarder extends CallbackForwarder<CamDevice.StateCallback> implements CamDevice.StateCallback {

    public CamDeviceStateCallbackForwarder(Object callback, Handler handler) {
        super(callback, handler);
    }

    @Override
    public final void onCameraDeviceOpened(CamDevice device) {
        // CamDeviceStateTask codes used here: 0 opened, 1 closed, 2 disconnected.
        postIfAlive(new CamDeviceStateTask(this, device, 0));
    }

    @Override
    public final void onCameraDeviceClosed(CamDevice device) {
        postIfAlive(new CamDeviceStateTask(this, device, 1));
    }

    @Override
    public final void onCameraDeviceDisconnected(CamDevice device) {
        postIfAlive(new CamDeviceStateTask(this, device, 2));
    }

    @Override
    public final void onCameraDeviceError(CamDevice device, int errorCode) {
        postIfAlive(() -> ((CamDevice.StateCallback) callbackTarget).onCameraDeviceError(device, errorCode));
    }
}
