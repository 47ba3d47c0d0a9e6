package com.sec.android.app.camera.shootingmode.food;

import android.animation.ValueAnimator;

/**
 * One update listener serving two view animations, chosen by type.
 */
public final class FoodViewAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final FoodView view;

    public FoodViewAnimationListener(FoodView foodView, int i) {
        type = i;
        view = foodView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Type 0 updates the detect scale. Any other value updates the effect guide alpha.
        switch (type) {
            case 0:
                FoodView.updateDetectScale(view, valueAnimator);
                return;
            default:
                FoodView.updateEffectGuideAlpha(view, valueAnimator);
                return;
        }
    }
}
