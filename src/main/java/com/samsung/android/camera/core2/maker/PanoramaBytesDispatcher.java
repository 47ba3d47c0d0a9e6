/*
 * Consumer that, given a PanoramaEventCallback, forwards a byte array captured at construction to
 * either the live-preview or the UI-image dispatch method of PanoramaPhotoMaker$2. One instance
 * can therefore deliver the same bytes to any number of callbacks.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class PanoramaBytesDispatcher implements Consumer {
    // Selects which panorama data event is forwarded.
    public final int kind;
    public final PanoramaPhotoMaker$2 maker;
    public final byte[] data;

    public PanoramaBytesDispatcher(PanoramaPhotoMaker$2 $outer, byte[] bytes, int kind) {
        this.kind = kind;
        this.maker = $outer;
        this.data = bytes;
    }

    @Override
    public final void accept(Object value) {
        byte[] bArr = this.data;
        // The argument must be a PanoramaEventCallback, or the cast throws ClassCastException.
        // Kind 0 means live preview and any other value means UI image.
        PanoramaEventCallback callback = (PanoramaEventCallback) value;
        switch (this.kind) {
            case 0:
                PanoramaPhotoMaker$2.dispatchLivePreviewData(this.maker, bArr, callback);
                return;
            default:
                PanoramaPhotoMaker$2.dispatchUIImageData(this.maker, bArr, callback);
                return;
        }
    }
}
