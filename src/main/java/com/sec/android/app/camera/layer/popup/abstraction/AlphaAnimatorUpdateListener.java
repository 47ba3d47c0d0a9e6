/*
 * Copies each animated float to the popup's alpha through AbstractPopupView's show or hide helper,
 * chosen by a mode set at construction. Both helpers set alpha the same way, so the mode only
 * decides which helper runs.
 */
package com.sec.android.app.camera.layer.popup.abstraction;

import android.animation.ValueAnimator;

// Mode 0 drives the show animation, any other mode the hide animation.
public final class AlphaAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AbstractPopupView view;

    public AlphaAnimatorUpdateListener(AbstractPopupView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int currentMode = this.mode;
        AbstractPopupView abstractPopupView = this.view;
        switch (currentMode) {
            case 0:
                AbstractPopupView.applyShowAlpha(abstractPopupView, valueAnimator);
                return;
            default:
                AbstractPopupView.applyHideAlpha(abstractPopupView, valueAnimator);
                return;
        }
    }
}
