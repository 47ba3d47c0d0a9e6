/*
 * Passes each ValueAnimator update to one of five static TextScanButton update methods, chosen by
 * the mode fixed at construction, so several animators on the same button can each hold their own
 * listener instance.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.ValueAnimator;

/**
 * Forwards animation updates to a TextScanButton; the mode selects which update runs.
 */
public final class TextScanButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextScanButton button;

    public TextScanButtonAnimatorListener(TextScanButton textScanButton, int i) {
        this.mode = i;
        this.button = textScanButton;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Modes 0 to 3 map to show scale, hide scale, hide alpha and image scale-down; any other
        // value runs the image scale-up update.
        switch (this.mode) {
            case 0:
                TextScanButton.applyShowScale(this.button, valueAnimator);
                return;
            case 1:
                TextScanButton.applyHideScale(this.button, valueAnimator);
                return;
            case 2:
                TextScanButton.applyHideAlpha(this.button, valueAnimator);
                return;
            case 3:
                TextScanButton.applyImageScaleDown(this.button, valueAnimator);
                return;
            default:
                TextScanButton.applyImageScaleUp(this.button, valueAnimator);
                return;
        }
    }
}
