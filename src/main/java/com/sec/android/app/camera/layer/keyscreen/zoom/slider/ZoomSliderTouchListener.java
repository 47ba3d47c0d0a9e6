/*
 * Forwards touch events to a ZoomSliderView, with the mode picking the entry point: mode 0 uses
 * the overlay method and any other mode the direct one, and the view passes both to its scroll
 * listener.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.slider;

import android.view.MotionEvent;
import android.view.View;

public final class ZoomSliderTouchListener implements View.OnTouchListener {
    public final int mode;
    public final ZoomSliderView slider;

    public ZoomSliderTouchListener(ZoomSliderView zoomSliderView, int i) {
        this.mode = i;
        this.slider = zoomSliderView;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return this.slider.dispatchScrollTouchFromOverlay(view, motionEvent);
            default:
                return this.slider.dispatchScrollTouch(view, motionEvent);
        }
    }
}
