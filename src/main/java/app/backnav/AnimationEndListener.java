/*
 * When an animation ends, this clears the owning SlideBackAnimator's horizontal translation and
 * reapplies its slide at progress 0, using the stored direction and gravity. If the easing maps 0
 * to 0, that puts the view's and its children's scales back to 1.
 */
package app.backnav;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final SlideBackAnimator owner;
    public final boolean isEnter;
    public final int gravity;

    public AnimationEndListener(SlideBackAnimator owner, boolean isEnter, int gravity) {
        this.owner = owner;
        this.isEnter = isEnter;
        this.gravity = gravity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        SlideBackAnimator ownerAnimator = owner;
        ownerAnimator.view.setTranslationX(0.0f);
        ownerAnimator.applySlide(0.0f, isEnter, gravity);
    }
}
