/*
 * Feeds each ProcessRequest it accepts to one of three static methods of
 * SinglePortraitPhotoMaker.MultiPictureCallback, together with the callback stored at
 * construction. The integer kind picks the method and never changes, so one instance always routes
 * requests the same way.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class PictureCallbackConsumer implements Consumer {
    public final SinglePortraitPhotoMaker.MultiPictureCallback callback;
    public final int kind;

    public PictureCallbackConsumer(SinglePortraitPhotoMaker.MultiPictureCallback multiPictureCallback, int i) {
        this.kind = i;
        this.callback = multiPictureCallback;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        SinglePortraitPhotoMaker.MultiPictureCallback multiPictureCallback = this.callback;
        // The cast runs before the switch, so a non-null argument that is not a ProcessRequest
        // throws for every kind.
        ProcessRequest processRequest = (ProcessRequest) obj;
        switch (i) {
            case 0:
                SinglePortraitPhotoMaker.MultiPictureCallback.forwardProcessRequest(multiPictureCallback, processRequest);
                return;
            case 1:
                SinglePortraitPhotoMaker.MultiPictureCallback.dispatchProcessRequest(multiPictureCallback, processRequest);
                return;
            // Kind 2 and all other values use handleProcessRequest.
            default:
                SinglePortraitPhotoMaker.MultiPictureCallback.handleProcessRequest(multiPictureCallback, processRequest);
                return;
        }
    }
}
