/*
 * Passes touch events from the slider's buttons to one of four static ZoomRockerSlider methods,
 * chosen by kind, and returns that method's result as the flag telling the view whether the event
 * was consumed.
 */
package com.sec.android.app.camera.shootingmode.common.zoomrocker;

import android.view.MotionEvent;
import android.view.View;

public final class ZoomRockerSliderTouchListener implements View.OnTouchListener {
    public final int kind;
    public final ZoomRockerSlider slider;

    public ZoomRockerSliderTouchListener(ZoomRockerSlider slider, int n) {
        this.kind = n;
        this.slider = slider;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Kinds 0 and 2 go to the minus and plus handle methods, while 1 and every other value go
        // to the forward methods; the creator decides which code is attached to which button, so
        // that pairing must be kept in step there.
        switch (kind) {
            case 0:
                ZoomRockerSlider slider = this.slider;
                return ZoomRockerSlider.handleMinusButtonTouch(slider, view, event);
            case 1:
                ZoomRockerSlider slider1 = this.slider;
                return ZoomRockerSlider.forwardPlusButtonTouch(slider1, view, event);
            case 2:
                ZoomRockerSlider slider2 = this.slider;
                return ZoomRockerSlider.handlePlusButtonTouch(slider2, view, event);
            default:
                ZoomRockerSlider slider3 = this.slider;
                return ZoomRockerSlider.forwardMinusButtonTouch(slider3, view, event);
        }
    }
}
