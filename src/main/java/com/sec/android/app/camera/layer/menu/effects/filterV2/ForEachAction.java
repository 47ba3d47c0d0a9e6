/*
 * Animator update listener that carries a fixed start and end value and, on every frame, hands
 * them with the animator to a scale, alpha or translation range handler of FilterMenuV2Animator
 * chosen by the case index.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.animation.ValueAnimator;

public final class ForEachAction implements ValueAnimator.AnimatorUpdateListener {
    public final int caseIndex;
    /**
     * Both bounds are captured once at construction, so they stay the same for the whole animation
     * even if the values they came from change later.
     */
    public final float fromValue;
    public final float toValue;
    public final FilterMenuV2Animator target;

    public ForEachAction(FilterMenuV2Animator filterMenuV2Animator, float from, float to, int i) {
        this.caseIndex = i;
        this.target = filterMenuV2Animator;
        this.fromValue = from;
        this.toValue = to;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.caseIndex) {
            case 0: {
                float from = this.fromValue;
                float to = this.toValue;
                FilterMenuV2Animator.onScaleRangeUpdate(this.target, from, to, valueAnimator);
                return;
            }
            case 1: {
                float from = this.fromValue;
                float to = this.toValue;
                FilterMenuV2Animator.onAlphaRangeUpdate(this.target, from, to, valueAnimator);
                return;
            }
            // Any index other than 0 or 1 is treated as a translation range.
            default: {
                float from = this.fromValue;
                float to = this.toValue;
                FilterMenuV2Animator.onTranslationRangeUpdate(this.target, from, to, valueAnimator);
                return;
            }
        }
    }
}
