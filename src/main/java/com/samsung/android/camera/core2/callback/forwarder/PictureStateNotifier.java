/*
 * Carries a request id and device so that a later run() can report one picture outcome to the
 * STPictureCallback held by a forwarder, with mode, fixed at construction, picking which callback
 * method receives them.
 */
package com.samsung.android.camera.core2.callback.forwarder;

import com.samsung.android.camera.core2.CamDevice;
import com.samsung.android.camera.core2.callback.STPictureCallback;

public final class PictureStateNotifier implements Runnable {
    // 0: sequence completed, 1: taken with error, otherwise: error
    public final int mode;
    public final STPictureCallbackForwarder pictureCallbackForwarder;
    public final int requestId;
    public final CamDevice device;

    public PictureStateNotifier(STPictureCallbackForwarder sTPictureCallbackForwarder, int requestId, CamDevice camDevice, int mode) {
        this.mode = mode;
        this.pictureCallbackForwarder = sTPictureCallbackForwarder;
        this.requestId = requestId;
        this.device = camDevice;
    }

    @Override
    public void run() {
        // The callback is read from the forwarder when run() executes, not when the notifier is
        // built, so it goes to whatever callback the forwarder holds at that moment.
        switch (this.mode) {
            case 0:
                ((STPictureCallback) this.pictureCallbackForwarder.callback).onPictureSequenceCompleted(this.requestId, this.device);
                return;
            case 1:
                ((STPictureCallback) this.pictureCallbackForwarder.callback).onPictureTakenWithError(this.requestId, this.device);
                return;
            // Any mode other than 0 or 1, negatives included, ends in onError.
            default:
                ((STPictureCallback) this.pictureCallbackForwarder.callback).onError(this.requestId, this.device);
                return;
        }
    }
}
