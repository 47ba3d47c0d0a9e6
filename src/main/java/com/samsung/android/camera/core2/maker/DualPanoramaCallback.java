/*
 * Consumer that hands each PanoramaEventCallback, together with the bound DualPanoramaPhotoMaker,
 * to that maker's half or full stitching-progress notifier according to mode.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class DualPanoramaCallback implements Consumer {

    public final DualPanoramaPhotoMaker maker;

    public final int mode;

    public DualPanoramaCallback(DualPanoramaPhotoMaker maker, int mode) {
        this.mode = mode;
        this.maker = maker;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        // The cast runs before the switch, so a non-callback value fails with ClassCastException
        // in every mode.
        PanoramaEventCallback callback = (PanoramaEventCallback) value;
        switch (mode) {
            case 0:
                DualPanoramaPhotoMaker.lambda$notifyStitchingProgressHalf$5(this.maker, callback);
                return;
            default:
                DualPanoramaPhotoMaker.lambda$notifyStitchingProgressFull$2(this.maker, callback);
                return;
        }
    }
}
