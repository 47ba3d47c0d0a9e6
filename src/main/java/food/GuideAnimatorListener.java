/*
 * Runs an end action for FoodView2's guide animators, chosen by type. Type 0 ends the
 * move-and-bounce set: it reports the guide bounds to the presenter with focus 3 and turns blur
 * and enhanced mode off. Type 1 reports the bounds with focus 2, and any other type restores the
 * guide's scale to 1.
 */
package food;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class GuideAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final FoodView2 foodView;

    public GuideAnimatorListener(FoodView2 foodView, int type) {
        super();
        this.type = type;
        this.foodView = foodView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (type) {
            case 0:
                {
                    super.onAnimationEnd(animator);
                    FoodView2 target = this.foodView;
                    ((FoodPresenter) target.presenter).setFoodFocus(3, target.getEffectGuideCoordinates());
                    FoodPresenter presenter = (FoodPresenter) target.presenter;
                    presenter.blurActive = false;
                    presenter.setEnhancedMode(false);
                    return;
                }
            case 1:
                {
                    super.onAnimationEnd(animator);
                    FoodView2 target = this.foodView;
                    ((FoodPresenter) target.presenter).setFoodFocus(2, target.getEffectGuideCoordinates());
                    return;
                }
            default:
                {
                    super.onAnimationEnd(animator);
                    FoodView2 target = this.foodView;
                    target.binding.resizableRect.setScaleX(1.0F);
                    target.binding.resizableRect.setScaleY(1.0F);
                    return;
                }
        }
    }
}
