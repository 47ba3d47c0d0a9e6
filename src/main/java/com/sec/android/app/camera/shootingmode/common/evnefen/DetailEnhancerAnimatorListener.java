/*
 * Forwards ValueAnimator frames to static handlers chosen by a fixed selector, which apply the
 * animated value to the held view group. Selectors 0 to 3 drive DetailEnhancerButton alpha and
 * scale animations, and any other value drives SmartScan's alpha.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class DetailEnhancerAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    /**
     * This is typed only as ViewGroup, so the caller must pass a DetailEnhancerButton for
     * selectors 0 to 3 and a SmartScan otherwise. A mismatch throws ClassCastException on the
     * first animation frame, not at construction.
     */
    public final ViewGroup group;

    public DetailEnhancerAnimatorListener(ViewGroup viewGroup, int i) {
        this.selector = i;
        this.group = viewGroup;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.selector) {
            case 0:
                DetailEnhancerButton.applyHideAlpha((DetailEnhancerButton) this.group, valueAnimator);
                return;
            case 1:
                DetailEnhancerButton.applyShowScale((DetailEnhancerButton) this.group, valueAnimator);
                return;
            case 2:
                DetailEnhancerButton.applyClickScaleUp((DetailEnhancerButton) this.group, valueAnimator);
                return;
            case 3:
                DetailEnhancerButton.applyClickScaleDown((DetailEnhancerButton) this.group, valueAnimator);
                return;
            default:
                SmartScan.updateAlpha((SmartScan) this.group, valueAnimator);
                return;
        }
    }
}
