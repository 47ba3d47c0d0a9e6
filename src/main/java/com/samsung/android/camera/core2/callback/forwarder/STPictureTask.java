/*
 * Runnable that forwards one int value and a device to an STPictureCallbackForwarder's target,
 * with the constructor's type choosing the callback: 0 reports a start, 1 a completion. Every
 * other type, negatives included, goes through onStPictureError, so an unexpected type becomes an
 * error callback rather than being rejected.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.STPictureCallback;

public final class STPictureTask implements Runnable {

    public final int type;

    public final STPictureCallbackForwarder forwarder;

    public final int value;

    public final CamDevice camDevice;

    public STPictureTask(STPictureCallbackForwarder sTPictureCallbackForwarder, int value, CamDevice camDevice, int type) {
        this.type = type;
        this.forwarder = sTPictureCallbackForwarder;
        this.value = value;
        this.camDevice = camDevice;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((STPictureCallback) this.forwarder.callbackTarget).onStPictureStarted(this.value, this.camDevice);
                return;
            case 1:
                ((STPictureCallback) this.forwarder.callbackTarget).onStPictureCompleted(this.value, this.camDevice);
                return;
            default:
                ((STPictureCallback) this.forwarder.callbackTarget).onStPictureError(this.value, this.camDevice);
                return;
        }
    }
}
