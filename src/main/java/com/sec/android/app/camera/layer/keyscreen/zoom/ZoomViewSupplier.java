/*
 * Exposes a ZoomView query as a Supplier over the captured view. Id 0 returns the result of
 * isZoomSliderUnfocusedSupplier, and any other id returns that of isZoomSliderUnfocused, each
 * called anew on every get.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import java.util.function.Supplier;

public final class ZoomViewSupplier implements Supplier {
    public final int actionId;
    public final ZoomView zoomView;

    public ZoomViewSupplier(ZoomView zoomView, int i) {
        this.actionId = i;
        this.zoomView = zoomView;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        switch (this.actionId) {
            case 0:
                return ZoomView.isZoomSliderUnfocusedSupplier(this.zoomView);
            default:
                return ZoomView.isZoomSliderUnfocused(this.zoomView);
        }
    }
}
