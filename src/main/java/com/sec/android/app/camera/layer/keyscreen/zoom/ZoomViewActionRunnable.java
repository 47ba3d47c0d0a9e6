/*
 * Wraps one no-argument ZoomView action as a Runnable so it can be posted or delayed. The id,
 * fixed at construction, picks which static helper runs against the captured view when run is
 * called.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

public final class ZoomViewActionRunnable implements Runnable {
    public final int actionId;
    public final ZoomView zoomView;

    public ZoomViewActionRunnable(ZoomView zoomView, int i) {
        this.actionId = i;
        this.zoomView = zoomView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                ZoomView.removeLensButtonNow(this.zoomView);
                return;
            case 1:
                ZoomView.hideZoomTextImmediately(this.zoomView);
                return;
            case 2:
                // Id 2 is the only case that calls an instance method on the view directly rather
                // than a static helper.
                this.zoomView.reduceArea();
                return;
            case 3:
                ZoomView.hideZoomTextNow(this.zoomView);
                return;
            case 4:
                ZoomView.closeZoomSliderFromButton(this.zoomView);
                return;
            case 5:
                ZoomView.endZoomTransitionAnimation(this.zoomView);
                return;
            case 6:
                ZoomView.reduceAreaAndLogClose(this.zoomView);
                return;
            // Ids 7 and above, and any negative id, fall through to unfocusZoomSlider.
            default:
                ZoomView.unfocusZoomSlider(this.zoomView);
                return;
        }
    }
}
