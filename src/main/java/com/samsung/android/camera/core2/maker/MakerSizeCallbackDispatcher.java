/*
 * Consumer that carries a receiver plus two extra captured arguments, so a notification can later
 * be delivered with values fixed at creation. Depending on mode, the extras are a File and a Size,
 * two Points, or two Rects. The accepted value is the listener, or a MeteringRectangle array in
 * the default branch.
 */
package com.samsung.android.camera.core2.maker;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;
import android.util.Size;

import com.samsung.android.camera.core2.callback.AgifEventCallback;
import com.samsung.android.camera.core2.callback.PanoramaEventCallback;
import com.samsung.android.camera.core2.node.singleBokeh.SingleBokehNodeBase;

import java.io.File;
import java.util.function.Consumer;

public final class MakerSizeCallbackDispatcher implements Consumer {

    public final Object maker;
    public final Object param1;
    public final Object param2;

    public final int mode;

    /**
     * Argument order is receiver, mode, then the two extras; each extra must match the type the
     * mode's branch casts it to.
     */
    public MakerSizeCallbackDispatcher(Object maker, int mode, Object param1, Object param2) {
        this.mode = mode;
        this.maker = maker;
        this.param1 = param1;
        this.param2 = param2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                AutoPhotoMaker$1.lambda$notifyComplete$0((AutoPhotoMaker$1) this.maker, (File) this.param1, (Size) this.param2, (AgifEventCallback) value);
                return;
            case 1:
                DualPanoramaMakerNodeCallback.lambda$dispatchRectChanged$7((DualPanoramaMakerNodeCallback) this.maker, (Point) this.param1, (Point) this.param2,
                        (PanoramaEventCallback) value);
                return;
            case 2:
                MidHighResPhotoMaker$1.lambda$notifyComplete$0((MidHighResPhotoMaker$1) this.maker, (File) this.param1, (Size) this.param2, (AgifEventCallback) value);
                return;
            default:
                // Mode 3 and any other unlisted mode treat the receiver as a SingleBokehNodeBase
                // rather than a maker.
                SingleBokehPhotoMaker.lambda$null$35((SingleBokehNodeBase) this.maker, (Rect) this.param1, (Rect) this.param2, (MeteringRectangle[]) value);
                return;
        }
    }
}
