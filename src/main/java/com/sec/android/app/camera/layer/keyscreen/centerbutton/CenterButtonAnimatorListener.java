/*
 * Routes each animation frame to one of three static update handlers on CenterButtonView, chosen
 * by the event code given at construction, so one class can serve as the listener for scale, alpha
 * and colour animators.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.animation.ValueAnimator;

public final class CenterButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int eventType;

    public final CenterButtonView view;

    public CenterButtonAnimatorListener(CenterButtonView centerButtonView, int i) {
        this.eventType = i;
        this.view = centerButtonView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Code 0 goes to the scale handler and 1 goes to the alpha handler. Any other value, not
        // just 2, falls through to the colour handler.
        switch (this.eventType) {
            case 0:
                CenterButtonView.onScaleAnimationUpdate(this.view, valueAnimator);
                return;
            case 1:
                CenterButtonView.onAlphaAnimationUpdate(this.view, valueAnimator);
                return;
            default:
                CenterButtonView.onColorAnimationUpdate(this.view, valueAnimator);
                return;
        }
    }
}
