/*
 * Routes ValueAnimator frames to one of six static Inclinometer handlers, so one listener class
 * can serve several animators. The kind given at construction fixes the handler, which receives
 * the inclinometer and the running animator.
 */
package com.sec.android.app.camera.layer.previewoverlay.guideline;

import android.animation.ValueAnimator;

public final class InclinometerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the handler for every frame; being final, one listener always drives the same
     * handler.
     */
    public final int kind;
    public final Inclinometer inclinometer;

    public InclinometerUpdateListener(Inclinometer inclinometer, int i) {
        this.kind = i;
        this.inclinometer = inclinometer;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Inclinometer inclinometer = this.inclinometer;
        switch (i) {
            case 0:
                Inclinometer.updateFromAnimator(inclinometer, valueAnimator);
                return;
            case 1:
                Inclinometer.applyAnimatorValue(inclinometer, valueAnimator);
                return;
            case 2:
                Inclinometer.handleAnimatorFrame(inclinometer, valueAnimator);
                return;
            case 3:
                Inclinometer.onAnimatorTick(inclinometer, valueAnimator);
                return;
            case 4:
                Inclinometer.stepAnimation(inclinometer, valueAnimator);
                return;
            // Any kind outside 0 to 4, such as 5 or -1, falls through to applyAnimationFrame.
            default:
                Inclinometer.applyAnimationFrame(inclinometer, valueAnimator);
                return;
        }
    }
}
