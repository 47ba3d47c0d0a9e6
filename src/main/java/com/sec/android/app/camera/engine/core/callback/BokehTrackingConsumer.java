/*
 * Packs the arguments of one camera event into a Consumer, so that a listener passed to accept is
 * handed to the matching static dispatch method. A constructor fixes the selector and stores the
 * payload in value, first and second. accept then switches on the selector, casts those fields to
 * the types its branch expects and passes them on with the listener. The constructor used decides
 * which casts are valid, so a payload built for one selector must not be read under another.
 */
package com.sec.android.app.camera.engine.core.callback;

import android.graphics.Rect;
import android.hardware.camera2.params.MeteringRectangle;

import com.samsung.android.camera.core2.container.BokehFocusedRectWithPet;
import com.samsung.android.camera.core2.container.NormalizedRect;
import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;

import java.util.function.Consumer;

public final class BokehTrackingConsumer implements Consumer {
    // Chooses which callback the consumed listener is handed to
    public final int selector;
    /**
     * Integer argument passed unchanged to whichever dispatch method the selector picks.
     */
    public final int value;
    /**
     * Untyped payload whose real type depends on the constructor, for example a Long under
     * selector 1 or a MeteringRectangle under selector 0.
     */
    public final Object first;
    public final Object second;

    /**
     * Scene detection form, always selector 1, so accept reads first as a Long and second as a
     * long array.
     */
    public BokehTrackingConsumer(Long first, int value, long[] second) {
        this.selector = 1;
        this.first = first;
        this.value = value;
        this.second = second;
    }

    @Override
    public final void accept(Object listener) {
        switch (this.selector) {
            case 0:
                ObjectTrackingInfoCallback.dispatchPriveZaInfo(this.value, (MeteringRectangle) this.first, (Rect) this.second, (AeAfCallbackManager.PriveZaInfoChangeListener) listener);
                return;
            case 1:
                SceneDetectionInfoCallback.notifySceneDetectionInfo((Long) this.first, this.value, (long[]) this.second, (CallbackManager.SceneDetectionInfoListener) listener);
                return;
            case 2:
                SingleBokehEventCallback.dispatchSingleBokehInfoV2((SingleBokehEventCallback) this.first, (BokehFocusedRectWithPet[]) this.second, this.value, (CallbackManager.SingleBokehEventListener) listener);
                return;
            // Every selector other than 0, 1 and 2 lands here and reads second as a NormalizedRect
            // array, for example selector 3 passed to the four-argument constructor.
            default:
                SingleBokehEventCallback.dispatchSingleBokehInfo((SingleBokehEventCallback) this.first, (NormalizedRect[]) this.second, this.value, (CallbackManager.SingleBokehEventListener) listener);
                return;
        }
    }

    /**
     * Single bokeh form where the caller picks the selector: 2 expects a BokehFocusedRectWithPet
     * array in rects, and any value except 0, 1 or 2 expects a NormalizedRect array. With 0 or 1,
     * accept would cast these fields to MeteringRectangle or Long instead.
     */
    public BokehTrackingConsumer(SingleBokehEventCallback singleBokehEventCallback, Object[] rects, int value, int selector) {
        this.selector = selector;
        this.first = singleBokehEventCallback;
        this.second = rects;
        this.value = value;
    }

    /**
     * PriveZa form, always selector 0, reading first as a MeteringRectangle and second as a Rect.
     */
    public BokehTrackingConsumer(int value, MeteringRectangle meteringRectangle, Rect rect) {
        this.selector = 0;
        this.value = value;
        this.first = meteringRectangle;
        this.second = rect;
    }
}
