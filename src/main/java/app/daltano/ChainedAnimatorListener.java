/*
 * Starts a second animator when the first one ends, so two animations play back to back, and every
 * mode value takes the same path. Android also calls onAnimationEnd after cancel, so a cancelled
 * first animator still starts the next one.
 */
package app.daltano;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class ChainedAnimatorListener extends AnimatorListenerAdapter {
    public final ValueAnimator nextAnimator;
    public final int mode;

    public ChainedAnimatorListener(ValueAnimator nextAnimator, int mode) {
        this.mode = mode;
        this.nextAnimator = nextAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                this.nextAnimator.start();
                break;

            case 1:
                this.nextAnimator.start();
                break;

            default:
                this.nextAnimator.start();
                break;
        }
    }
}
