/*
 * Forwards each frame of a ValueAnimator to a static update handler on TimerIntervalProgressDot,
 * passing along the dot and index fixed at construction, so one listener class can drive any dot.
 */
package com.sec.android.app.camera.layer.lanroria.timer;

import android.animation.ValueAnimator;

public final class TimerIntervalProgressDotListener implements ValueAnimator.AnimatorUpdateListener {
    public final TimerIntervalProgressDot dot;

    public final int index;
    public final int mode;

    public TimerIntervalProgressDotListener(TimerIntervalProgressDot dot, int index, int mode) {
        this.mode = mode;
        this.dot = dot;
        this.index = index;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Mode 0 selects the normal blink handler; every other value, including negatives, selects
        // the fast-blink handler.
        switch (this.mode) {
            case 0:
                    TimerIntervalProgressDot.onBlinkAnimatorUpdate(dot, index, animator);
            break;
            default:
                    TimerIntervalProgressDot.onFastBlinkAnimatorUpdate(dot, index, animator);
            break;
        }
    }
}
