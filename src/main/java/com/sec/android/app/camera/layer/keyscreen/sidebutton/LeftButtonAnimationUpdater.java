/*
 * Forwards ValueAnimator frame updates to one of three static LeftButtonView handlers, chosen once
 * by kind at construction: 0 goes to onPrimaryAnimatorUpdate, 1 to onSecondaryAnimatorUpdate, and
 * every other value to onDefaultAnimatorUpdate.
 */
package com.sec.android.app.camera.layer.keyscreen.sidebutton;

import android.animation.ValueAnimator;

public final /* synthetic */ class LeftButtonAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ LeftButtonView view;

    public /* synthetic */ LeftButtonAnimationUpdater(LeftButtonView leftButtonView, int i10) {
        this.kind = i10;
        this.view = leftButtonView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i10 = this.kind;
        LeftButtonView leftButtonView = this.view;
        switch (i10) {
            case 0:
                LeftButtonView.onPrimaryAnimatorUpdate(leftButtonView, valueAnimator);
                return;
            case 1:
                LeftButtonView.onSecondaryAnimatorUpdate(leftButtonView, valueAnimator);
                return;
            // Any kind other than 0 or 1, including a negative one, ends up here rather than being
            // rejected.
            default:
                LeftButtonView.onDefaultAnimatorUpdate(leftButtonView, valueAnimator);
                return;
        }
    }
}
