/*
 * View contract for the zoom rocker, extending PresentableView with orientation, slider access,
 * support for a minimized button, and the zoom text's bottom position and margin.
 */
package app.zoom.listeners;

import app.camera.settings.PresentableView;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerSlider;

public interface ZoomRockerView2 extends PresentableView {
    int getOrientation();

    ZoomRockerSlider getZoomRockerSlider();

    float getZoomTextNaturalBottom();

    void setMinimizedButtonSupported(boolean supported);

    void setZoomTextBottomMargin(float f);
}
