/*
 * Ends a spring animation on behalf of a target chosen by an integer kind. Kind 0 casts the target
 * to HistogramView and calls its spring-end hook, and every other kind ignores the event.
 */
package app.animation.util;

import androidx.dynamicanimation.animation.DynamicAnimation;

import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramView;

public final class AnimationEndHandler implements DynamicAnimation.OnAnimationEndListener {
    public final Object target;
    public final int kind;

    public AnimationEndHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                HistogramView histogramView = (HistogramView)target;
                // A canceled spring skips the hook, so the view runs its end handling only when
                // the spring ran to its end.
                if (!canceled) {
                    histogramView.onSpringAnimationEnd();
                }
                break;
            default:
                break;
        }
    }
}
