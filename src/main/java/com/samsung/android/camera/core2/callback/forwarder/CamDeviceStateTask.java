/*
 * Defers a camera device state notification: the constructor records the forwarder, device and
 * type code, and run() delivers the device to the matching method of the forwarder's callback.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;

public final class CamDeviceStateTask implements Runnable {
    public final CamDeviceStateCallbackForwarder forwarder;
    public final CamDevice device;

    // Selects which callback method run() invokes
    public final int type;

    public CamDeviceStateTask(CamDeviceStateCallbackForwarder forwarder, CamDevice device, int type) {
        this.type = type;
        this.forwarder = forwarder;
        this.device = device;
    }

    @Override
    public final void run() {
        // Codes map 0 to opened, 1 to closed and 2 to disconnected, and any other value is also
        // reported as disconnected.
        switch (type) {
            case 0:
                forwarder.callback.onCameraDeviceOpened(device);
                break;
            case 1:
                forwarder.callback.onCameraDeviceClosed(device);
                break;
            case 2:
            default:
                forwarder.callback.onCameraDeviceDisconnected(device);
                break;
        }
    }
}
