/*
 * Defers a ZoomView action that takes one int. Both the view and the int are captured at
 * construction, so the value is fixed when the runnable is built rather than read when it runs.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

public final class ZoomViewArgRunnable implements Runnable {
    public final int actionId;
    public final int value;
    public final ZoomView zoomView;

    /**
     * The int argument comes before the id in the parameter list. For example, new
     * ZoomViewArgRunnable(view, 5, 1) runs showZoomSliderNow with 5.
     */
    public ZoomViewArgRunnable(ZoomView zoomView, int i, int i2) {
        this.actionId = i2;
        this.zoomView = zoomView;
        this.value = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                ZoomView.refreshLensButtonState(this.zoomView, this.value);
                return;
            case 1:
                ZoomView.showZoomSliderNow(this.zoomView, this.value);
                return;
            case 2:
                ZoomView.scrollSliderAtValue(this.zoomView, this.value);
                return;
            case 3:
                ZoomView.scrollSliderAndUpdateText(this.zoomView, this.value);
                return;
            // Ids 4 and above, and any negative id, update the zoom text with the captured value.
            default:
                ZoomView.updateZoomTextNow(this.zoomView, this.value);
                return;
        }
    }
}
