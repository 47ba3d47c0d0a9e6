/*
 * Consumer that hands an int captured at construction, together with the given
 * PanoramaEventCallback, to one of four dispatch methods of PanoramaPhotoMaker$2: direction
 * change, notify, stitching progress or error.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class PanoramaIndexDispatcher implements Consumer {
    // Selects which panorama event is forwarded.
    public final int kind;
    public final PanoramaPhotoMaker$2 maker;
    public final int index;

    public PanoramaIndexDispatcher(PanoramaPhotoMaker$2 $outer, int eventNum, int kind) {
        this.kind = kind;
        this.maker = $outer;
        this.index = eventNum;
    }

    @Override
    public final void accept(Object value) {
        int i = this.index;
        PanoramaEventCallback callback = (PanoramaEventCallback) value;
        // Kinds 0, 1 and 2 pick direction change, notify and stitching progress. Every other kind,
        // for example 3 or 8, reports the int through dispatchError, so an unknown kind ends up as
        // an error event.
        switch (this.kind) {
            case 0:
                PanoramaPhotoMaker$2.dispatchDirectionChanged(this.maker, i, callback);
                return;
            case 1:
                PanoramaPhotoMaker$2.dispatchPanoramaNotify(this.maker, i, callback);
                return;
            case 2:
                PanoramaPhotoMaker$2.dispatchProgressStitching(this.maker, i, callback);
                return;
            default:
                PanoramaPhotoMaker$2.dispatchError(this.maker, i, callback);
                return;
        }
    }
}
