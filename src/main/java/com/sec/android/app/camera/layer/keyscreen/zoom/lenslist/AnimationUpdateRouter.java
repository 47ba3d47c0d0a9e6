/*
 * Forwards each animation frame to one of three static helpers on ZoomLensListView, chosen by the
 * selector fixed at construction. Selector 0 applies the animated value as translation X, selector
 * 1 as translation Y, and any other value as a width.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom.lenslist;

import android.animation.ValueAnimator;
import android.view.View;

import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class AnimationUpdateRouter implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final View view;

    public AnimationUpdateRouter(View view, int i) {
        this.selector = i;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.selector) {
            case 0:
                ZoomLensListView.applyTranslationXFromAnimator(this.view, valueAnimator);
                return;
            case 1:
                ZoomLensListView.applyTranslationYFromAnimator(this.view, valueAnimator);
                return;
            default:
                // Every selector other than 0 and 1 lands here, so the view must be a
                // DynamicBackgroundView or the cast throws on the first frame.
                ZoomLensListView.applyWidthFromAnimator((DynamicBackgroundView) this.view, valueAnimator);
                return;
        }
    }
}
