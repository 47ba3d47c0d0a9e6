/*
 * Routes ValueAnimator frames for a CompositionGuide to one of six static update handlers on that
 * guide, picked by a selector fixed at construction. One guide can own several of these listeners,
 * each with its own selector, so its show, hide and line animations all work on the guide's state
 * through those handlers.
 */
package com.sec.android.app.camera.shootingmode.common.evnefen;

import android.animation.ValueAnimator;

public final class CompositionGuideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Set once at construction. Values 0 to 4 pick a specific handler, and every other value,
     * including negatives, falls through to the line-show handler.
     */
    public final int selector;
    public final CompositionGuide guide;

    public CompositionGuideAnimatorListener(CompositionGuide guide, int i) {
        this.selector = i;
        this.guide = guide;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.selector) {
            case 0:
                CompositionGuide.onRotationReachedLineHideUpdate(this.guide, valueAnimator);
                break;
            case 1:
                CompositionGuide.onShowViewAnimationUpdate(this.guide, valueAnimator);
                break;
            case 2:
                CompositionGuide.onRotationReachedLineShowUpdate(this.guide, valueAnimator);
                break;
            case 3:
                CompositionGuide.onHideViewAnimationUpdate(this.guide, valueAnimator);
                break;
            case 4:
                CompositionGuide.onCompositionLineHideUpdate(this.guide, valueAnimator);
                break;
            default:
                CompositionGuide.onCompositionLineShowUpdate(this.guide, valueAnimator);
                break;
        }
    }
}
