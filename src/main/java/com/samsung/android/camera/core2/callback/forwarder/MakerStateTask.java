/*
 * Defers a maker connection-state notification: the constructor records the forwarder, maker,
 * device and type code, and run() passes the maker and device to one method of the forwarder's
 * callback.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.maker.MakerBase;

public final class MakerStateTask implements Runnable {
    public final MakerStateCallbackForwarder forwarder;
    public final MakerBase maker;
    public final CamDevice device;

    // Selects which callback method run() invokes
    public final int type;

    public MakerStateTask(MakerStateCallbackForwarder forwarder, MakerBase maker,
            CamDevice device, int type) {
        this.type = type;
        this.forwarder = forwarder;
        this.maker = maker;
        this.device = device;
    }

    @Override
    public final void run() {
        // Code 0 reports a disconnect, 1 a connect and 2 a failed connect, and any value outside 0
        // to 2 is also reported as a failed connect.
        switch (type) {
            case 0:
                forwarder.callback.onCamDeviceDisconnected(maker, device);
                break;
            case 1:
                forwarder.callback.onCamDeviceConnected(maker, device);
                break;
            case 2:
            default:
                forwarder.callback.onCamDeviceConnectFailed(maker, device);
                break;
        }
    }
}
