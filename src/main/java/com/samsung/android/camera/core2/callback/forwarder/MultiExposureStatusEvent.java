/*
 * Posts a request-id status change to the MultiExposurePictureCallback in the forwarder's
 * callbackTarget. Kind 0 reports onCaptureFinished, kind 1 reports onCaptureStarted, and every
 * other kind reports onError.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.MultiExposurePictureCallback;

public final class MultiExposureStatusEvent
implements Runnable {
    public final MultiExposurePictureCallbackForwarder forwarder;
    public final int requestId;
    public final CamDevice device;
    public final int kind;

    public MultiExposureStatusEvent(MultiExposurePictureCallbackForwarder multiExposurePictureCallbackForwarder, int n, CamDevice camDevice, int n2) {
        this.kind = n2;
        this.forwarder = multiExposurePictureCallbackForwarder;
        this.requestId = n;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Any kind other than 0 or 1, for example 2, ends up as onError. An unexpected kind is
            // therefore reported as an error rather than ignored.
            default: {
                ((MultiExposurePictureCallback)this.forwarder.callbackTarget).onError(this.requestId, this.device);
                return;
            }
            case 1: {
                ((MultiExposurePictureCallback)this.forwarder.callbackTarget).onCaptureStarted(this.requestId, this.device);
                return;
            }
            // Case 0 falls out of the switch into the onCaptureFinished call after it.
            case 0: 
        }
        ((MultiExposurePictureCallback)this.forwarder.callbackTarget).onCaptureFinished(this.requestId, this.device);
    }
}
