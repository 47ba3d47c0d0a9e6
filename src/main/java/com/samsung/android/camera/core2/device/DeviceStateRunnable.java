/*
 * Forwards a device opened or closed notification to the forwarder's dispatcher when run, so the
 * notification can be posted to another thread. Type 0 reports opened and every other value
 * reports closed. The dispatcher is read at run time, not at construction.
 */
package com.samsung.android.camera.core2.device;

import com.samsung.android.camera.core2.CamDevice;

public final class DeviceStateRunnable implements Runnable {

    // Selects which state notification is forwarded
    public final int type;
    public final CamDeviceStateCallbackForwarder forwarder;
    public final CamDevice device;

    public DeviceStateRunnable(CamDeviceStateCallbackForwarder forwarder, CamDevice device, int type) {
        this.type = type;
        this.forwarder = forwarder;
        this.device = device;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                forwarder.dispatcher.onCameraDeviceOpened(device);
                return;
            default:
                forwarder.dispatcher.onCameraDeviceClosed(device);
                return;
        }
    }
}
