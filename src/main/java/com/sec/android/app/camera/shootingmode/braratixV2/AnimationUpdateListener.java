/*
 * Adapts ValueAnimator frame callbacks to static update handlers on BraraTixV2View, so several
 * animators can share this one class and differ only in their selector. Each instance holds a view
 * and a selector, both fixed at construction, and stores nothing else.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import android.animation.ValueAnimator;

/**
 * Routes animator updates to one of four BraraTixV2View handlers, chosen once by the
 * selector.
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BraraTixV2View view;
    /**
     * Values 0, 1 and 2 pick the first three handlers. Every other value, negatives included,
     * falls through to the fourth.
     */
    public final int selector;

    public AnimationUpdateListener(BraraTixV2View braraTixV2View, int selector) {
        this.selector = selector;
        this.view = braraTixV2View;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.selector;
        BraraTixV2View braraTixV2View = this.view;
        switch (i) {
            case 0:
                BraraTixV2View.onFirstAnimationUpdate(braraTixV2View, valueAnimator);
                return;
            case 1:
                BraraTixV2View.onSecondAnimationUpdate(braraTixV2View, valueAnimator);
                return;
            case 2:
                BraraTixV2View.onThirdAnimationUpdate(braraTixV2View, valueAnimator);
                return;
            default:
                BraraTixV2View.onFourthAnimationUpdate(braraTixV2View, valueAnimator);
                return;
        }
    }
}
