/*
 * Updates the food effect guide view on each animator frame. Kind 0 applies the animated value as
 * a uniform X and Y scale; any other kind applies it as alpha.
 */
package food;

import android.animation.ValueAnimator;

public final class FoodAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FoodView2 view;

    public FoodAnimationListener(FoodView2 foodView, int i) {
        this.kind = i;
        this.view = foodView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                FoodView2 foodView = this.view;
                // The animator must produce Float values, as a float animator does. Any other
                // value type throws ClassCastException here.
                foodView.binding.effectGuideView.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
                foodView.binding.effectGuideView.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                this.view.binding.effectGuideView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
        }
    }
}
