/*
 * Drives a ScanButton's animations by sending each ValueAnimator frame to one of five static
 * update methods, chosen by a fixed selector. Separate instances with different selectors can
 * animate the button's hide scale, hide alpha, image scale up and down, and show scale at the same
 * time, all writing into the same button.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.ValueAnimator;

public final class ScanButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final ScanButton button;

    public ScanButtonAnimatorListener(ScanButton scanButton, int i) {
        this.selector = i;
        this.button = scanButton;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Any selector outside 0 to 3 runs the show scale update.
        switch (this.selector) {
            case 0:
                ScanButton.updateHideScale(this.button, valueAnimator);
                return;
            case 1:
                ScanButton.updateHideAlpha(this.button, valueAnimator);
                return;
            case 2:
                ScanButton.updateImageScaleUp(this.button, valueAnimator);
                return;
            case 3:
                ScanButton.updateImageScaleDown(this.button, valueAnimator);
                return;
            default:
                ScanButton.updateShowScale(this.button, valueAnimator);
                return;
        }
    }
}
