/*
 * Runnable that carries one int event from a burst-picture forwarder to that forwarder's callback
 * target on whatever thread runs it. The type fixed by the constructor picks the callback method,
 * so one class serves both burst notifications.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.BurstPictureCallback;

public final class BurstPictureTask implements Runnable {

    public final int type;

    public final BurstPictureBufferCallbackForwarder forwarder;

    public final int value;

    public final CamDevice camDevice;

    public BurstPictureTask(BurstPictureBufferCallbackForwarder burstPictureBufferCallbackForwarder, int value, CamDevice camDevice, int type) {
        this.type = type;
        this.forwarder = burstPictureBufferCallbackForwarder;
        this.value = value;
        this.camDevice = camDevice;
    }

    @Override
    public final void run() {
        // Only type 0 reports a state change; every other type, negatives included, is delivered
        // as a capture count.
        switch (this.type) {
            case 0:
                ((BurstPictureCallback) this.forwarder.callbackTarget).onBurstStateChanged(this.value, this.camDevice);
                return;
            default:
                ((BurstPictureCallback) this.forwarder.callbackTarget).onBurstCaptureCount(this.value, this.camDevice);
                return;
        }
    }
}
