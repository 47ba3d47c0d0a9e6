/*
 * Routes animator updates for a QuickTakeLockButton to one of three static update handlers, picked
 * by the mode fixed at construction, so one listener class can drive several of the button's
 * animations.
 */
package com.sec.android.app.camera.shootingmode.video;

import android.animation.ValueAnimator;

public final class QuickTakeLockAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final QuickTakeLockButton lockButton;
    public final int mode;

    public QuickTakeLockAnimationListener(QuickTakeLockButton button, int index) {
        this.mode = index;
        this.lockButton = button;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0: QuickTakeLockButton.onTranslateLockUpdate(this.lockButton, animator);
                return;
            case 1: QuickTakeLockButton.onBackgroundWidthUpdate(this.lockButton, animator);
                return;
            // Any mode other than 0 or 1 lands here, including negative values.
            default: QuickTakeLockButton.updateLockMarginStart(this.lockButton, animator);
                return;
        }
    }
}
