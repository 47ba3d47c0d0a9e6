/*
 * Hands a ProcessRequest to a SinglePortraitPhotoMaker.MultiPictureCallback, forwarding it as a
 * depth picture for kind 0 and as a taken picture for any other kind.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.processor.request.ProcessRequest;

import java.util.function.Consumer;

public final class MultiPictureRequestConsumer implements Consumer {
    public final SinglePortraitPhotoMaker.MultiPictureCallback callback;
    public final int kind;

    /**
     * The callback is bound at construction and shared by every accept call, so one instance
     * serves repeated requests of the same kind.
     */
    public MultiPictureRequestConsumer(SinglePortraitPhotoMaker.MultiPictureCallback multiPictureCallback, int i) {
        this.kind = i;
        this.callback = multiPictureCallback;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                SinglePortraitPhotoMaker.MultiPictureCallback.forwardPictureDepth(this.callback, (ProcessRequest) obj);
                return;
            default:
                SinglePortraitPhotoMaker.MultiPictureCallback.forwardPictureTaken(this.callback, (ProcessRequest) obj);
                return;
        }
    }
}
