/*
 * Global layout listener that runs updateBeautyLayout once, on the next layout pass, with the
 * stored beauty type and fade flag. It removes itself before updating, so layouts caused by the
 * update's visibility and alpha changes do not run it again.
 */
package app.galbefen;

import android.view.ViewTreeObserver;

import app.camera.settings.CameraCommand;

public final class OneShotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CameraCommand beautyType;
    public final boolean ignoreModeTransition;
    public final GalbeFenView menuView;

    public OneShotLayoutListener(GalbeFenView galbeFenView, CameraCommand cameraCommand, boolean ignoreModeTransition) {
        this.menuView = galbeFenView;
        this.beautyType = cameraCommand;
        this.ignoreModeTransition = ignoreModeTransition;
    }

    @Override
    public final void onGlobalLayout() {
        GalbeFenView galbeFenView = this.menuView;
        galbeFenView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        galbeFenView.updateBeautyLayout(this.beautyType, this.ignoreModeTransition);
    }
}
