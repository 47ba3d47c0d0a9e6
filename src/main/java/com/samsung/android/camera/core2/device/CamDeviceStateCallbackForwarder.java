package com.samsung.android.camera.core2.device;

import android.os.Handler;

import com.samsung.android.camera.core2.CamDevice;

import app.camera.maker.DeviceManagerImpl;

/**
 * Re-posts each camera state event to the handler, so DeviceManagerImpl receives them on that
 * handler's thread in posting order.
 */
public class CamDeviceStateCallbackForwarder extends DeviceCallbackForwarder<CamDevice.StateCallback>
        implements CamDevice.StateCallback {

    public CamDeviceStateCallbackForwarder(DeviceManagerImpl dispatcher, Handler handler) {
        super(dispatcher, handler);
    }

    @Override
    public final void onCameraOpened(CamDevice camDevice) {
        // If the handler's thread is no longer alive, the event is dropped without notice.
        postToHandler(() -> dispatcher.onCameraOpened(camDevice));
    }

    @Override
    public final void onCameraClosed(CamDevice camDevice) {
        postToHandler(() -> dispatcher.onCameraClosed(camDevice));
    }

    @Override
    public final void onCameraDisconnected(CamDevice camDevice) {
        postToHandler(() -> dispatcher.onCameraDisconnected(camDevice));
    }

    @Override
    public final void onCameraError(int error, CamDevice camDevice) {
        postToHandler(() -> dispatcher.onCameraError(error, camDevice));
    }


}
