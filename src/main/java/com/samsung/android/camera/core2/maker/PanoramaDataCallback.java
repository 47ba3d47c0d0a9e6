/*
 * Binds a byte array and a PanoramaPhotoMaker$2, so each accepted PanoramaEventCallback receives
 * both through one of two dispatchNotify handlers chosen by mode.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class PanoramaDataCallback implements Consumer {

    public final byte[] param1;

    public final PanoramaPhotoMaker$2 param2;

    public final int mode;

    /**
     * param2 holds the maker and param1 the data, the reverse of the constructor's argument order.
     * The array reference is stored as passed, so every listener in one dispatch gets that same
     * array.
     */
    public PanoramaDataCallback(PanoramaPhotoMaker$2 maker, byte[] data, int mode) {
        this.mode = mode;
        this.param2 = maker;
        this.param1 = data;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                PanoramaPhotoMaker$2.lambda$dispatchNotify$12(this.param2, this.param1, (PanoramaEventCallback) value);
                return;
            default:
                PanoramaPhotoMaker$2.lambda$dispatchNotify$11(this.param2, this.param1, (PanoramaEventCallback) value);
                return;
        }
    }
}
