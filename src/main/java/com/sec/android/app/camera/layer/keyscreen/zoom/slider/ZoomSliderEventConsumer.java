/*
 * Runs one of seven fixed actions on the object passed to accept, chosen by the mode given at
 * construction: modes 0, 1 and 4 clear a magnetic scroll helper, a SparseIntArray or a Map, and
 * modes 2, 3 and 5 fire fling end, fling start or scroll forward on a scroll listener.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.slider;

import android.util.SparseIntArray;

import java.util.Map;
import java.util.function.Consumer;

public final class ZoomSliderEventConsumer implements Consumer {
    public final int mode;

    public ZoomSliderEventConsumer(int i) {
        this.mode = i;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                ((ZoomSliderMagneticScrollHelper) obj).clear();
                return;
            case 1:
                ((SparseIntArray) obj).clear();
                return;
            case 2:
                ((ZoomSliderContract.ScrollEventListener) obj).onFlingScrollEnd();
                return;
            case 3:
                ((ZoomSliderContract.ScrollEventListener) obj).onFlingScrollStart();
                return;
            case 4:
                ((Map) obj).clear();
                return;
            case 5:
                ((ZoomSliderContract.ScrollEventListener) obj).onScrollForward();
                return;
            // Every mode outside 0 to 5, negative ones included, lands here and fires scroll
            // backward; an object of the wrong type makes the cast throw ClassCastException.
            default:
                ((ZoomSliderContract.ScrollEventListener) obj).onScrollBackward();
                return;
        }
    }
}
