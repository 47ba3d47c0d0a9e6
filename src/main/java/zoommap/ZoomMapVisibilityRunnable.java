/*
 * Sets a stored visibility on the zoom map view when run, so the change can be posted to a
 * handler. Both variant branches take the same path.
 */
package zoommap;

import android.view.View;

import com.sec.android.app.camera.shootingmode.photo.zoommapui.ZoomMapView;

public final class ZoomMapVisibilityRunnable implements Runnable {
    public final int variant;
    public final ZoomMapView view;
    public final int visibility;

    /**
     * The arguments come in the order view, visibility, variant, unlike the field order.
     */
    public ZoomMapVisibilityRunnable(ZoomMapView zoomMapView, int i, int i2) {
        this.variant = i2;
        this.view = zoomMapView;
        this.visibility = i;
    }

    @Override
    public final void run() {
        int variant = this.variant;
        int visibility = this.visibility;
        View view = this.view;
        // Each variant reads DEFAULT_VALUE and then applies the same visibility, so the result
        // does not depend on variant.
        switch (variant) {
            case 0: {
                int defaultValue = ZoomMapView.DEFAULT_VALUE;
                view.setVisibility(visibility);
                return;
            }
            default: {
                int defaultValue = ZoomMapView.DEFAULT_VALUE;
                view.setVisibility(visibility);
                return;
            }
        }
    }
}
