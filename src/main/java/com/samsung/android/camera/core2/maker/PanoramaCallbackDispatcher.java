/*
 * Consumer that forwards each PanoramaEventCallback with its bound PanoramaPhotoMaker. In mode 0
 * it goes to that maker's full stitching-progress notifier; otherwise it goes to the
 * panorama-started notifier.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class PanoramaCallbackDispatcher implements Consumer {

    public final PanoramaPhotoMaker maker;

    public final int mode;

    public PanoramaCallbackDispatcher(PanoramaPhotoMaker maker, int mode) {
        this.mode = mode;
        this.maker = maker;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        PanoramaEventCallback callback = (PanoramaEventCallback) value;
        switch (mode) {
            case 0:
                PanoramaPhotoMaker.lambda$notifyStitchingProgressFull$8(this.maker, callback);
                return;
            // Reached for every nonzero mode, including negatives.
            default:
                PanoramaPhotoMaker.lambda$notifyPanoramaStarted$13(this.maker, callback);
                return;
        }
    }
}
