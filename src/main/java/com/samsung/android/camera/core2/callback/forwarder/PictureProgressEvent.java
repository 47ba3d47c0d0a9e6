/*
 * Reports a request-id status to the PictureCallback in the forwarder's callbackTarget, selected
 * by kind. Kind 0 means frame collection stopped, 1 a post-processing error, 2 progress and 3 an
 * error. Any other value means frame collection completed.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.PictureCallback;

public final class PictureProgressEvent
implements Runnable {
    public final PictureCallbackForwarder forwarder;
    public final int requestId;
    public final CamDevice device;
    public final int kind;

    public PictureProgressEvent(PictureCallbackForwarder pictureCallbackForwarder, int n, CamDevice camDevice, int n2) {
        this.kind = n2;
        this.forwarder = pictureCallbackForwarder;
        this.requestId = n;
        this.device = camDevice;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 4, or any value outside 0 to 3, reaches
            // onPostProcessingFrameCollectionCompleted.
            default: {
                ((PictureCallback)this.forwarder.callbackTarget).onPostProcessingFrameCollectionCompleted(this.requestId, this.device);
                return;
            }
            // Kind 3 calls the general onError, which is separate from kind 1's
            // onPostProcessingError.
            case 3: {
                ((PictureCallback)this.forwarder.callbackTarget).onError(this.requestId, this.device);
                return;
            }
            case 2: {
                ((PictureCallback)this.forwarder.callbackTarget).onProgress(this.requestId, this.device);
                return;
            }
            case 1: {
                ((PictureCallback)this.forwarder.callbackTarget).onPostProcessingError(this.requestId, this.device);
                return;
            }
            // Case 0 falls through to the onPostProcessingFrameCollectionStopped call after the
            // switch.
            case 0: 
        }
        ((PictureCallback)this.forwarder.callbackTarget).onPostProcessingFrameCollectionStopped(this.requestId, this.device);
    }
}
