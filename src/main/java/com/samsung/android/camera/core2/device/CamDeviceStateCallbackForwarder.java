/*
 * Adapts a CamDevice.StateCallback to the handler. Each of the four events is captured with its
 * arguments in a lambda and passed to postToHandler, which drops it once the handler's looper
 * thread has died.
 */
package com.samsung.android.camera.core2.device;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;

/**
 * Re-posts each camera state event to the handler, so the device's state callback receives them on that
 * handler's thread in posting order.
 */
public class CamDeviceStateCallbackForwarder extends DeviceCallbackForwarder<CamDevice.StateCallback>
        implements CamDevice.StateCallback {

    public CamDeviceStateCallbackForwarder(CamDevice.StateCallback dispatcher, Handler handler) {
        super(dispatcher, handler);
    }

    @Override
    public final void onCameraDeviceOpened(CamDevice camDevice) {
        // The camDevice reference is captured now and delivered later, so the receiver sees the
        // event after this method has returned.
        postToHandler(() -> dispatcher.onCameraDeviceOpened(camDevice));
    }

    @Override
    public final void onCameraDeviceClosed(CamDevice camDevice) {
        postToHandler(() -> dispatcher.onCameraDeviceClosed(camDevice));
    }

    @Override
    public final void onCameraDeviceDisconnected(CamDevice camDevice) {
        postToHandler(() -> dispatcher.onCameraDeviceDisconnected(camDevice));
    }

    @Override
    public final void onCameraDeviceError(CamDevice camDevice, int error) {
        postToHandler(() -> dispatcher.onCameraDeviceError(camDevice, error));
    }


}
