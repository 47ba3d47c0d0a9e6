/*
 * Hands a stored value to the ZoomView when run. Mode 0 shows the zoom slider with it, and every
 * other mode passes it to translateZoomSlider. ZoomStepRunnable posts mode 1 with each step's zoom
 * value.
 */
package app.zoom;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

public final class ZoomValueRunnable implements Runnable {
    public final int mode;
    public final int value;
    public final ZoomView view;

    public ZoomValueRunnable(ZoomView zoomView, int value, int mode) {
        this.mode = mode;
        this.view = zoomView;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        ZoomView zoomView = this.view;
        switch (mode) {
            case 0: {
                int ignored = ZoomView.DEFAULT_VALUE;
                zoomView.showZoomSlider(value);
                return;
            }
            default: {
                int ignored = ZoomView.DEFAULT_VALUE;
                zoomView.translateZoomSlider(value);
                return;
            }
        }
    }
}
