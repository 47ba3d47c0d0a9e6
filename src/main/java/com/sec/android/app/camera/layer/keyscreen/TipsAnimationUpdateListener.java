/*
 * An animator update listener that passes each frame of a ValueAnimator, together with its
 * QuickSettingTipsAnimation, to one of three static handlers chosen by kind. Kind 0 goes to the
 * show-main-list handler, 1 to the close-main-list handler, and anything else to the
 * translate-main-list handler. The listener itself only routes the call.
 */
package com.sec.android.app.camera.layer.keyscreen;

import android.animation.ValueAnimator;

public final class TipsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixed per listener, so each animator that needs a different handler needs its own instance.
     */
    public final int kind;

    public final QuickSettingTipsAnimation animation;

    public TipsAnimationUpdateListener(QuickSettingTipsAnimation quickSettingTipsAnimation, int i) {
        this.kind = i;
        this.animation = quickSettingTipsAnimation;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        QuickSettingTipsAnimation quickSettingTipsAnimation = this.animation;
        switch (i) {
            case 0:
                QuickSettingTipsAnimation.updateShowMainList(quickSettingTipsAnimation, valueAnimator);
                return;
            case 1:
                QuickSettingTipsAnimation.updateCloseMainList(quickSettingTipsAnimation, valueAnimator);
                return;
            default:
                QuickSettingTipsAnimation.updateTranslateMainList(quickSettingTipsAnimation, valueAnimator);
                return;
        }
    }
}
