/*
 * Animator update listener that copies each animated float onto a SubListAnimator's list as alpha,
 * and onto its container background when one exists. Both listener types take the same steps.
 */
package quicksetting;

import android.animation.ValueAnimator;

import app.camera.ui.AlphaConsumer;

import java.util.Optional;

public final class ValueAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int listenerType;
    public final SubListAnimator menu;

    public ValueAlphaUpdateListener(SubListAnimator subListAnimator, int listenerType) {
        this.listenerType = listenerType;
        this.menu = subListAnimator;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.listenerType) {
            case 0:
                SubListAnimator subListAnimator = this.menu;
                // The animated value must be a Float, as produced by ValueAnimator.ofFloat; any
                // other value type fails the cast.
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                subListAnimator.views.list.setAlpha(alpha);
                // A container without a background skips this step instead of failing;
                // AlphaConsumer receives the same alpha as the list.
                Optional.ofNullable(subListAnimator.views.listContainer.getBackground()).ifPresent(new AlphaConsumer(alpha, 1));
                break;
            default:
                float alpha2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SubListAnimator subListAnimator2 = this.menu;
                subListAnimator2.views.list.setAlpha(alpha2);
                Optional.ofNullable(subListAnimator2.views.listContainer.getBackground()).ifPresent(new AlphaConsumer(alpha2, 1));
                break;
        }
    }
}
