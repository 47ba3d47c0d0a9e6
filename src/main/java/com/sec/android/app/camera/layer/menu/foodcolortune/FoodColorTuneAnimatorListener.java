/*
 * Routes ValueAnimator frames to one of seven dot-animation handlers on the food color tune
 * slider, so one listener class can drive every animation. The selector fixed at construction
 * picks the handler, and the stored view is cast to the type that handler needs on each update.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune;

import android.animation.ValueAnimator;
import android.view.View;

public final class FoodColorTuneAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int selector;
    public final View target;

    public FoodColorTuneAnimatorListener(View view, int selector) {
        this.selector = selector;
        this.target = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = this.target;
        // Selectors 0 to 5 cast the target to FoodColorTuneSlider, while 6 and any other value
        // cast it to FoodColorTuneSlider.CustomSliderView. A target of the wrong type for its
        // selector throws ClassCastException on the first update, not at construction.
        switch (this.selector) {
            case 0:
                FoodColorTuneSlider.updateDotFromFirstTouchAnimation((FoodColorTuneSlider) view, valueAnimator);
                return;
            case 1:
                FoodColorTuneSlider.updateDotFromTouchAnimation((FoodColorTuneSlider) view, valueAnimator);
                return;
            case 2:
                FoodColorTuneSlider.updateDotFromInitialAnimation((FoodColorTuneSlider) view, valueAnimator);
                return;
            case 3:
                FoodColorTuneSlider.updateDotFromInitialEndAnimation((FoodColorTuneSlider) view, valueAnimator);
                return;
            case 4:
                FoodColorTuneSlider.updateDotFromCrossReverseAnimation((FoodColorTuneSlider) view, valueAnimator);
                return;
            case 5:
                FoodColorTuneSlider.updateDotFromCrossAnimation((FoodColorTuneSlider) view, valueAnimator);
                return;
            default:
                FoodColorTuneSlider.CustomSliderView.updateFromAnimation((FoodColorTuneSlider.CustomSliderView) view, valueAnimator);
                return;
        }
    }
}
