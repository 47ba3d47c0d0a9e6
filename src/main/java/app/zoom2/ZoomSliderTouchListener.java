/*
 * Touch listener that forwards each touch on ZoomSlider to the ZoomView reached through the
 * slider's flingListener, feeding both its slider handler and its gesture detector. Both type
 * branches run identical steps, and the listener always returns true, so the event counts as
 * handled.
 */
package app.zoom2;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

public final class ZoomSliderTouchListener implements View.OnTouchListener {
    public final int type;
    public final ZoomSlider slider;

    public ZoomSliderTouchListener(ZoomSlider zoomSlider, int i) {
        this.type = i;
        this.slider = zoomSlider;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.type) {
            case 0:
                ZoomSlider zoomSlider = this.slider;
                // flingListener must be set before any touch arrives, or this dereference throws.
                ZoomView zoomView = zoomSlider.flingListener.view;
                // Touches reach the ZoomView only while the presenter (ZoomContract) allows them. The event is
                // consumed either way, so the scroll view's own touch handling never runs.
                if (zoomView.presenter.onTouchEventRequested()) {
                    zoomView.handleSliderTouch(motionEvent);
                    GestureDetector gestureDetector = zoomView.gestureDetector;
                    if (gestureDetector != null) {
                        gestureDetector.onTouchEvent(motionEvent);
                    }
                }
                return true;
            // Every type other than 0 takes this branch.
            default:
                ZoomSlider zoomSlider2 = this.slider;
                ZoomView zoomView2 = zoomSlider2.flingListener.view;
                if (zoomView2.presenter.onTouchEventRequested()) {
                    zoomView2.handleSliderTouch(motionEvent);
                    GestureDetector gestureDetector2 = zoomView2.gestureDetector;
                    if (gestureDetector2 != null) {
                        gestureDetector2.onTouchEvent(motionEvent);
                    }
                }
                return true;
        }
    }
}
