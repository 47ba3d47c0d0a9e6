/*
 * Consumer that forwards each PanoramaEventCallback, together with a bound PanoramaPhotoMaker$2
 * and a captured int, to one of four PanoramaPhotoMaker$2 handlers picked by mode. This way the
 * int fixed when the callback object was built reaches every listener it is applied to.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class PanoramaStepCallback implements Consumer {

    public final PanoramaPhotoMaker$2 maker;

    public final int mode;
    public final int param1;

    /**
     * The int payload precedes mode in the argument list; swapping them compiles and sends a wrong
     * value to a wrong handler without error.
     */
    public PanoramaStepCallback(PanoramaPhotoMaker$2 maker, int param1, int mode) {
        this.mode = mode;
        this.maker = maker;
        this.param1 = param1;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                PanoramaPhotoMaker$2.lambda$null$6(this.maker, this.param1, (PanoramaEventCallback) value);
                return;
            case 1:
                PanoramaPhotoMaker$2.lambda$null$3(this.maker, this.param1, (PanoramaEventCallback) value);
                return;
            case 2:
                PanoramaPhotoMaker$2.lambda$null$7(this.maker, this.param1, (PanoramaEventCallback) value);
                return;
            // Mode 3 and every unlisted mode.
            default:
                PanoramaPhotoMaker$2.lambda$null$9(this.maker, this.param1, (PanoramaEventCallback) value);
                return;
        }
    }
}
