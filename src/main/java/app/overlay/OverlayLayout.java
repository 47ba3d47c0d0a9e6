package app.overlay;

import android.content.Context;
import android.graphics.Rect;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.settings.CameraUiListener;

import aeaf2.AeAfTarget;

import camera.pro.DisplayPlusSupplier;
import camera.pro.ZoomRectUpdater;

/**
 * ConstraintLayout that implements every CameraUiListener callback as a no-op, so any camera UI
 * event sent to it leaves the view unchanged.
 */
public final class OverlayLayout extends ConstraintLayout implements CameraUiListener {
    @Override
    public final void clearOverlay() {
    }

    @Override
    public final void dismissPopup() {
    }

    @Override
    public final void hideAll() {
    }

    @Override
    public final void hideFocus() {
    }

    /**
     * Returns false for every rect, so callers always treat the area as outside the preview.
     */
    @Override
    public final boolean isInPreviewArea(Rect rect) {
        return false;
    }

    /**
     * Always reports that no guide is showing.
     */
    @Override
    public final boolean isShowingGuide() {
        return false;
    }

    @Override
    public final void onCameraReady() {
    }

    @Override
    public final void onStateChanged(AeAfTarget aeAfTarget) {
    }

    @Override
    public final void refreshUi() {
    }

    @Override
    public final void resetUi() {
    }

    @Override
    public final void setCameraState(AeAfTarget aeAfTarget) {
    }

    /**
     * Width, height and visibility are ignored; the layout keeps its current crop.
     */
    @Override
    public final void setCropLayout(int width, int height, boolean visible) {
    }

    @Override
    public void setDisplayPlusMode(boolean enabled) {
    }

    @Override
    public void setRemainCountIndicator(int count) {
    }

    @Override
    public void setRemainCountIndicatorSuppressed(boolean suppressed) {
    }

    @Override
    public final void setScreenMode(int mode) {
    }

    @Override
    public final void showCountdown() {
    }

    /**
     * None of the three arguments is used, so no dialog appears.
     */
    @Override
    public final void showDialog(DisplayPlusSupplier displayPlusSupplier, int id, ZoomRectUpdater zoomRectUpdater) {
    }

    @Override
    public final void showFocus() {
    }

    @Override
    public final void startAnimation() {
    }

    /**
     * Only the Context constructor exists; without the AttributeSet form, Android cannot inflate
     * this view from XML.
     */
    public OverlayLayout(Context context) {
        super(context);
    }
}
