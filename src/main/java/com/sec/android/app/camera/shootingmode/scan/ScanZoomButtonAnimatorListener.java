/*
 * Dispatches each frame of a zoom button animation to a ScanZoomButton static method chosen by
 * type code: show scale, image scale, image scale restore, hide scale, or hide alpha.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.animation.ValueAnimator;

public final class ScanZoomButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ScanZoomButton button;

    public ScanZoomButtonAnimatorListener(ScanZoomButton button, int type) {
        this.type = type;
        this.button = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (type) {
            case 0: ScanZoomButton.invokeShowScaleUpdate(button, animation); break;
            case 1: ScanZoomButton.invokeImageScaleUpdate(button, animation); break;
            case 2: ScanZoomButton.invokeImageScaleRestoreUpdate(button, animation); break;
            case 3: ScanZoomButton.invokeHideScaleUpdate(button, animation); break;
            // All type codes of 4 or more land on the hide alpha update.
            default: ScanZoomButton.invokeHideAlphaUpdate(button, animation); break;
        }
    }
}
