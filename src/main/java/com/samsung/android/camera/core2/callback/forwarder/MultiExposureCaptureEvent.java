/*
 * Delivers a request id, a Long timestamp and the device to the MultiExposurePictureCallback held
 * in the forwarder's callbackTarget. Kind 0 calls onCaptureAvailable, and any other kind calls
 * onShutter.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;

public final class MultiExposureCaptureEvent implements Runnable {
    public final MultiExposurePictureCallbackForwarder forwarder;
    public final int requestId;
    public final Long timestamp;
    public final CamDevice device;
    public final int kind;

    /**
     * Takes the forwarder, request id, timestamp and device, then the kind. The caller chooses the
     * kind; the constructor does not fix it.
     */
    public MultiExposureCaptureEvent(MultiExposurePictureCallbackForwarder forwarder, int n, Long l, CamDevice camDevice, int n2) {
        this.kind = n2;
        this.forwarder = forwarder;
        this.requestId = n;
        this.timestamp = l;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any non-zero kind, for example 1, is delivered as the shutter event.
            default: {
                ((MultiExposurePictureCallback)this.forwarder.callbackTarget).onShutter(this.requestId, this.timestamp, this.device);
                return;
            }
            case 0: 
        }
        ((MultiExposurePictureCallback)this.forwarder.callbackTarget).onCaptureAvailable(this.requestId, this.timestamp, this.device);
    }
}
