/*
 * Maps a zoom value to a focal length through the presenter's formatter, but only while
 * DISPLAY_FOCAL_LENGTH is in the presenter's features; otherwise it yields 0.
 */
package app.zoom;

import app.camera.settings.ZoomControlType;

import java.util.function.IntUnaryOperator;

public final class FocalLengthOperator implements IntUnaryOperator {
    public final ZoomPresenter presenter;

    public FocalLengthOperator(ZoomPresenter zoomPresenter) {
        this.presenter = zoomPresenter;
    }

    @Override
    public final int applyAsInt(int n) {
        ZoomPresenter zoomPresenter = this.presenter;
        int n2 = zoomPresenter.features.contains(ZoomControlType.DISPLAY_FOCAL_LENGTH) ? zoomPresenter.touchHandler.getFocalLength(n) : 0;
        return n2;
    }
}
