/*
 * Runs one ZoomView step chosen by mode. Modes 0 and 1 reset the zoom, and mode 0 also logs the
 * zoom bar as closed by its close button. Mode 2 resets the slider value. Any other mode hides the
 * shortcuts, but only while the slider is shown and focused and the zoom bar is not showing.
 * ZoomStepRunnable posts the view's transitionRunnable, one of these, when a zoom transition ends.
 */
package app.zoom;

import app.analytics.SaLogUtil;
import app.camera.settings.CameraSettingValue;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

public final class ZoomHideRunnable implements Runnable {
    public final int mode;
    public final ZoomView view;

    public ZoomHideRunnable(ZoomView zoomView, int mode) {
        this.mode = mode;
        this.view = zoomView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ZoomView zoomView = this.view;
        switch (mode) {
            case 0: {
                int ignored = ZoomView.DEFAULT_VALUE;
                zoomView.resetZoom();
                SaLogUtil.sendDetail(SaLogEventId.ZOOM_BAR_CLOSE, CameraSettingValue.ZOOM_BAR_CLOSED_BY_CLOSE_BUTTON);
                return;
            }
            case 1:
                zoomView.resetZoom();
                return;
            case 2: {
                int ignored = ZoomView.DEFAULT_VALUE;
                zoomView.resetSliderValue();
                return;
            }
            default:
                // All four checks must hold; if any fails, the shortcuts keep their current
                // visibility.
                if (zoomView.zoomAreaVisible && zoomView.isSliderShown() && zoomView.sliderFocused && !zoomView.isZoomBarShowing()) {
                    zoomView.setShortcutVisible(false);
                    return;
                }
                return;
        }
    }
}
