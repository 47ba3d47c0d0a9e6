/*
 * Blends a button's text color on each frame of a ValueAnimator: ArgbEvaluator mixes fromColor
 * toward toColor at the frame's fraction, and the result becomes the target button's text color.
 * The constructor always sets mode 0, so every update takes the first branch.
 */
package app.dorlabex;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.Button;

/**
 * The constructor fixes the mode. Mode 0 animates a button's text color.
 */
public final class DorlaBexAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ArgbEvaluator evaluator;
    public final int fromColor;
    public final View target;
    public final int toColor;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                ((Button) this.target).setTextColor(((Integer) this.evaluator.evaluate(((Float) valueAnimator.getAnimatedValue()).floatValue(), (Integer) this.fromColor, (Integer) this.toColor)).intValue());
                return;
            default:
                return;
        }
    }

    public DorlaBexAnimationListener(ArgbEvaluator argbEvaluator, int fromColor, int toColor, Button button) {
        this.mode = 0;
        this.evaluator = argbEvaluator;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.target = button;
    }
}
