/*
 * Pairs a ZoomView with an active flag that starts false.
 */
package app.zoom;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

public final class ZoomTouchState {
    public boolean active;
    public final ZoomView view;

    public ZoomTouchState(ZoomView zoomView) {
        this.view = zoomView;
    }
}
