/*
 * Forwards each frame of a ValueAnimator to one of two static translation methods on
 * QuickSettingViewAdapter.ViewHolder. The holder and the action type are fixed at construction, so
 * one listener serves one holder and one kind of motion.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import android.animation.ValueAnimator;

public final class HolderAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int actionType;
    public final QuickSettingViewAdapter.ViewHolder holder;

    public HolderAnimatorListener(QuickSettingViewAdapter.ViewHolder viewHolder, int actionType) {
        this.actionType = actionType;
        this.holder = viewHolder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int actionType = this.actionType;
        QuickSettingViewAdapter.ViewHolder viewHolder = this.holder;
        // Only actionType 0 selects applyActionTranslation; every other value, not just 1, selects
        // applyActionTranslationForward.
        switch (actionType) {
            case 0:
                QuickSettingViewAdapter.ViewHolder.applyActionTranslation(viewHolder, valueAnimator);
                return;
            default:
                QuickSettingViewAdapter.ViewHolder.applyActionTranslationForward(viewHolder, valueAnimator);
                return;
        }
    }
}
