/*
 * Copies the animator's current float value onto the target view's alpha. Mode 0 is used for the
 * show fade and mode 1 for the hide fade. Both modes do the same, and the value must be a Float,
 * as ValueAnimator.ofFloat provides.
 */
package app.popup2;

import android.animation.ValueAnimator;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final AbstractPopupView target;

    public AlphaUpdateListener(AbstractPopupView view, int i) {
        this.mode = i;
        this.target = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.mode) {
            case 0:
                this.target.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
                return;
            default:
                this.target.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
                return;
        }
    }
}
