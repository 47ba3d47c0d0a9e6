/*
 * Routes ValueAnimator frame updates to one of eight static update handlers on QuickSettingView,
 * chosen by an integer fixed at construction, so one listener class can serve several animations
 * on the same view. On each frame the animator calls onAnimationUpdate, which passes the stored
 * view and the animator to the chosen handler.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.ValueAnimator;

public final class QuickSettingAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the handler: 0 to 6 map to the handlers with the same number, and every other value,
     * including negatives, goes to handler 7.
     */
    public final int mode;
    public final QuickSettingView view;

    public QuickSettingAnimationUpdateListener(QuickSettingView quickSettingView, int i) {
        this.mode = i;
        this.view = quickSettingView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                QuickSettingView.handleAnimationUpdate0(this.view, valueAnimator);
                return;
            case 1:
                QuickSettingView.handleAnimationUpdate1(this.view, valueAnimator);
                return;
            case 2:
                QuickSettingView.handleAnimationUpdate2(this.view, valueAnimator);
                return;
            case 3:
                QuickSettingView.handleAnimationUpdate3(this.view, valueAnimator);
                return;
            case 4:
                QuickSettingView.handleAnimationUpdate4(this.view, valueAnimator);
                return;
            case 5:
                QuickSettingView.handleAnimationUpdate5(this.view, valueAnimator);
                return;
            case 6:
                QuickSettingView.handleAnimationUpdate6(this.view, valueAnimator);
                return;
            // Any mode outside 0 to 6 lands here, so a mode of 7 and a mode of 42 both run
            // handleAnimationUpdate7.
            default:
                QuickSettingView.handleAnimationUpdate7(this.view, valueAnimator);
                return;
        }
    }
}
