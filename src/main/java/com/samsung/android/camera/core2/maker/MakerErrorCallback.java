/*
 * Routes a filter node error to one of several maker-specific static error handlers, chosen by an
 * integer kind fixed in the constructor. Only the kind decides which handler runs.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.node.filter.SecFilterNode;

public final class MakerErrorCallback implements SecFilterNode.SecFilterNodeCallback {
    /**
     * Values 0 to 7 pick a handler; every other value uses the SinglePortraitPhotoMaker one.
     */
    public final int kind;

    public MakerErrorCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onError(int i) {
        switch (this.kind) {
            case 0:
                AiHighResPhotoMaker.throwFilterNodeError();
                return;
            case 1:
                AutoPhotoMaker.throwThumbnailNodeError();
                return;
            case 2:
                DualBokehPhotoMaker.throwFilterNodeError();
                return;
            case 3:
                MidHighResPhotoMaker.throwThumbnailCallbackError();
                return;
            case 4:
                PortraitZoomPhotoMaker.throwThumbnailCallbackError();
                return;
            case 5:
                ProPhotoMaker.throwFilterNodeError();
                return;
            case 6:
                ProPhotoMaker.throwExtraFilterNodeError();
                return;
            case 7:
                SingleBokehPhotoMaker.throwThumbnailCallbackError();
                return;
            default:
                SinglePortraitPhotoMaker.throwCallbackError();
                return;
        }
    }
}
