/*
 * Binds an AutoPhotoMaker$2 instance and an int to a Consumer of AgifEventCallback. Each accept
 * passes both of them, plus the listener, to either the burst-applied or the burst-removed static
 * handler, as mode selects.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.AgifEventCallback;

import java.util.function.Consumer;

public final class AutoPhotoCallback implements Consumer {

    public final AutoPhotoMaker$2 maker;

    public final int mode;
    public final int param1;

    /**
     * The int payload comes before mode in the argument list, so swapping two ints at a call site
     * compiles but routes the wrong value.
     */
    public AutoPhotoCallback(AutoPhotoMaker$2 maker, int param1, int mode) {
        this.mode = mode;
        this.maker = maker;
        this.param1 = param1;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                AutoPhotoMaker$2.lambda$notifyBurstRequestApplied$9(this.maker, this.param1, (AgifEventCallback) value);
                return;
            // Reached by every mode except 0, not just 1.
            default:
                AutoPhotoMaker$2.lambda$notifyBurstRequestRemoved$7(this.maker, this.param1, (AgifEventCallback) value);
                return;
        }
    }
}
