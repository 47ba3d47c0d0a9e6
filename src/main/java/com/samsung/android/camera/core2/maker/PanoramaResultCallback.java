/*
 * Consumer of ImageInfo that carries a Size and a PanoramaCaptureResult captured at creation. All
 * three go to a static image handler of the dual or the single panorama maker, as mode selects.
 * Neither handler receives a maker instance, only these captured values.
 */
package com.samsung.android.camera.core2.maker;

import android.util.Size;

import com.samsung.android.camera.core2.container.PanoramaCaptureResult;
import com.samsung.android.camera.core2.util.ImageInfo;

import java.util.function.Consumer;

public final class PanoramaResultCallback implements Consumer {

    public final Size param1;
    public final PanoramaCaptureResult param2;

    public final int mode;

    public PanoramaResultCallback(Size size, PanoramaCaptureResult panoramaCaptureResult, int mode) {
        this.mode = mode;
        this.param1 = size;
        this.param2 = panoramaCaptureResult;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                DualPanoramaPhotoMaker.lambda$setImageCallback$3(this.param1, this.param2, (ImageInfo) value);
                return;
            // Any mode other than 0 goes to PanoramaPhotoMaker.
            default:
                PanoramaPhotoMaker.lambda$null$3(this.param1, this.param2, (ImageInfo) value);
                return;
        }
    }
}
