/*
 * Update listener that tints one timer progress dot, picked by dotIndex, with the current color of
 * one of the dot view's blink animators. Variant 0 follows blinkAnimator, and any other variant
 * follows fastBlinkAnimator.
 */
package timer.overlay;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.sec.android.app.camera.layer.lanroria.timer.TimerIntervalProgressDot;

public final class TimerDotColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int variant;
    public final TimerIntervalProgressDot dot;
    public final int dotIndex;

    public TimerDotColorListener(TimerIntervalProgressDot dot, int i, int variant) {
        this.variant = variant;
        this.dot = dot;
        this.dotIndex = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.variant) {
            case 0:
                int i = this.dotIndex;
                // The color comes from blinkAnimator, not from the animator passed in, so the tint
                // follows that field whichever animator fires; dotIndex must be a valid position
                // in dots.
                TimerIntervalProgressDot timerIntervalProgressDot = this.dot;
                ((ImageView) timerIntervalProgressDot.dots.get(i)).setColorFilter(((Integer) timerIntervalProgressDot.blinkAnimator.getAnimatedValue()).intValue());
                return;
            default:
                int index = this.dotIndex;
                TimerIntervalProgressDot progressDot = this.dot;
                ((ImageView) progressDot.dots.get(index)).setColorFilter(((Integer) progressDot.fastBlinkAnimator.getAnimatedValue()).intValue());
                return;
        }
    }
}
