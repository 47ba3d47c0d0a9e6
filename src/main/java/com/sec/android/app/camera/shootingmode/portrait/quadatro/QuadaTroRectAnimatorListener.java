/*
 * Forwards each frame of a ValueAnimator to one of three static QuadaTroRectView methods, chosen
 * by the kind fixed at construction, together with the CornerBracketView captured then.
 */
package com.sec.android.app.camera.shootingmode.portrait.quadatro;

import accessibility.CornerBracketView;

import android.animation.ValueAnimator;

public final class QuadaTroRectAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final CornerBracketView rectView;

    public QuadaTroRectAnimatorListener(CornerBracketView cornerBracketView, int i) {
        this.kind = i;
        this.rectView = cornerBracketView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        CornerBracketView cornerBracketView = this.rectView;
        // Kind 0 drives the face rect alpha and kind 1 the tracking-selected ratio; every other
        // value, negatives included, falls through to the tracking-released ratio.
        switch (i) {
            case 0:
                QuadaTroRectView.applyFaceRectAlpha(cornerBracketView, valueAnimator);
                return;
            case 1:
                QuadaTroRectView.applyTrackingSelectedRatio(cornerBracketView, valueAnimator);
                return;
            default:
                QuadaTroRectView.applyTrackingReleasedRatio(cornerBracketView, valueAnimator);
                return;
        }
    }
}
