/*
 * Holds its ZoomPresenter as a LayerScaleEventListenerBase and declares no methods of its own.
 */
package app.zoom;

import app.layer.LayerScaleEventListenerBase;

public final class ZoomEventHandler implements LayerScaleEventListenerBase {
    public final ZoomPresenter presenter;

    public ZoomEventHandler(ZoomPresenter zoomPresenter) {
        this.presenter = zoomPresenter;
    }
}
