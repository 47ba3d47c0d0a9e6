/*
 * Holds one final ZoomView reference, set at construction.
 */
package app.zoom;

import com.sec.android.app.camera.layer.keyscreen.zoom.ZoomView;

public final class ZoomViewHolder {
    public final ZoomView view;

    public ZoomViewHolder(ZoomView zoomView) {
        this.view = zoomView;
    }
}
