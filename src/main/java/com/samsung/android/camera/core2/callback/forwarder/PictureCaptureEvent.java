/*
 * Delivers a request id, a Long timestamp and the device to the PictureCallback in the forwarder's
 * callbackTarget. Kind 0 calls onCaptureAvailable, and any other kind calls onShutter. Its kind
 * mapping matches MultiExposureCaptureEvent, with a different listener type.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;

public final class PictureCaptureEvent
implements Runnable {
    public final PictureCallbackForwarder forwarder;
    public final int requestId;
    public final Long timestamp;
    public final CamDevice device;
    public final int kind;

    public PictureCaptureEvent(PictureCallbackForwarder pictureCallbackForwarder, int n, Long l, CamDevice camDevice, int n2) {
        this.kind = n2;
        this.forwarder = pictureCallbackForwarder;
        this.requestId = n;
        this.timestamp = l;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any non-zero kind, such as 1, is delivered as the shutter event.
            default: {
                ((PictureCallback)this.forwarder.callbackTarget).onShutter(this.requestId, this.timestamp, this.device);
                return;
            }
            case 0: 
        }
        ((PictureCallback)this.forwarder.callbackTarget).onCaptureAvailable(this.requestId, this.timestamp, this.device);
    }
}
