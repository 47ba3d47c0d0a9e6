/*
 * Delivers a PanoramaEventCallback to one of four DualPanoramaMakerNodeCallback dispatchers,
 * chosen by kind: direction change, stitching progress, notify or error. The index given at
 * construction goes with every call, so each consumer is bound to one position as well as one
 * event type, and one instance can be handed to forEach over a collection of callbacks.
 */
package com.samsung.android.camera.core2.maker;

import com.samsung.android.camera.core2.callback.PanoramaEventCallback;

import java.util.function.Consumer;

public final class DualPanoramaEventConsumer implements Consumer {
    public final int index;
    public final int kind;
    public final DualPanoramaMakerNodeCallback nodeCallback;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                int i = this.index;
                PanoramaEventCallback panoramaEventCallback = (PanoramaEventCallback) obj;
                DualPanoramaMakerNodeCallback.dispatchDirectionChanged(this.nodeCallback, i, panoramaEventCallback);
                return;
            case 1:
                int i2 = this.index;
                PanoramaEventCallback panoramaEventCallback2 = (PanoramaEventCallback) obj;
                DualPanoramaMakerNodeCallback.dispatchProgressStitching(this.nodeCallback, i2, panoramaEventCallback2);
                return;
            case 2:
                int i3 = this.index;
                PanoramaEventCallback panoramaEventCallback3 = (PanoramaEventCallback) obj;
                DualPanoramaMakerNodeCallback.dispatchNotify(this.nodeCallback, i3, panoramaEventCallback3);
                return;
            // Kind 3 and any value outside 0 to 2 report an error.
            default:
                int i4 = this.index;
                PanoramaEventCallback panoramaEventCallback4 = (PanoramaEventCallback) obj;
                DualPanoramaMakerNodeCallback.dispatchError(this.nodeCallback, i4, panoramaEventCallback4);
                return;
        }
    }

    /**
     * Parameter order differs from field order: the second argument is the index and the third is
     * the kind, so swapping them silently sends events to the wrong dispatcher or index.
     */
    public DualPanoramaEventConsumer(DualPanoramaMakerNodeCallback dualPanoramaMakerNodeCallback, int i, int i2) {
        this.kind = i2;
        this.nodeCallback = dualPanoramaMakerNodeCallback;
        this.index = i;
    }
}
