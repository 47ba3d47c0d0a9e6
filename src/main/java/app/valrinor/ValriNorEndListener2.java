/*
 * Calls RectAnimator.finishAnimation on its owner every time a dynamic animation ends, whether or
 * not it was canceled, ignoring the final value and velocity.
 */
package app.valrinor;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class ValriNorEndListener2 implements DynamicAnimation.OnAnimationEndListener {
    public final RectAnimator owner;

    public ValriNorEndListener2(RectAnimator owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        RectAnimator.finishAnimation(this.owner);
    }
}
