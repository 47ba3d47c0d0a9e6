/*
 * Wraps a ZoomTickSlider as an IntConsumer, so each int it receives goes to a static method that
 * adds a bar image view to that slider.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.widget;

import java.util.function.IntConsumer;

public final class IndexedTickConsumer implements IntConsumer {
    public final ZoomTickSlider slider;
    public final int mode;

    @Override
    public final void accept(int it) {
        // Mode 0 calls addHiddenBarImageView, and every other mode calls addVisibleBarImageView.
        switch (mode) {
            case 0:
                ZoomTickSlider.addHiddenBarImageView(slider, it);
                break;
            default:
                ZoomTickSlider.addVisibleBarImageView(slider, it);
                break;
        }
    }

    public IndexedTickConsumer(ZoomTickSlider zoomTickSlider, int mode) {
        this.mode = mode;
        this.slider = zoomTickSlider;
    }
}
