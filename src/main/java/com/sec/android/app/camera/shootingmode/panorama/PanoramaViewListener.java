/*
 * Forwards center-button animation completion and guide warning changes to the held PanoramaView's
 * static dispatch methods, which pass them on to the view's presenter.
 */
package com.sec.android.app.camera.shootingmode.panorama;

public final class PanoramaViewListener implements PanoramaGuide.PanoramaGuideWarningListener,
        PanoramaCenterButton.CenterButtonAnimationListener {
    public final PanoramaView view;

    public PanoramaViewListener(PanoramaView view) {
        this.view = view;
    }

    @Override
    public void onShowCenterButtonAnimationCompleted() {
        PanoramaView.dispatchCenterButtonAnimationCompleted(this.view);
    }

    @Override
    public void onWarningChanged(boolean warning) {
        PanoramaView.dispatchWarningChanged(this.view, warning);
    }
}
