/*
 * Routes a loaded animation composition back to a CustomSliderView, with the action id fixed at
 * construction choosing which of two static handlers receives it.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune;

import anim.DialerRenderParams;

import anim.AnimationComposition;

public final class ColorTuneResultCallback implements DialerRenderParams {
    public final int actionId;
    public final FoodColorTuneSlider.CustomSliderView sliderView;

    public ColorTuneResultCallback(FoodColorTuneSlider.CustomSliderView customSliderView, int i) {
        this.actionId = i;
        this.sliderView = customSliderView;
    }

    @Override
    public final void onResult(Object obj) {
        int i = this.actionId;
        FoodColorTuneSlider.CustomSliderView customSliderView = this.sliderView;
        // The result must be an AnimationComposition; any other object makes this cast throw
        // ClassCastException.
        AnimationComposition composition = (AnimationComposition) obj;
        // Id 0 goes to the default-animation handler; every other id, negatives included, goes to
        // the touch-animation handler.
        switch (i) {
            case 0:
                FoodColorTuneSlider.CustomSliderView.onDefaultLottieResult(customSliderView, composition);
                return;
            default:
                FoodColorTuneSlider.CustomSliderView.onTouchLottieResult(customSliderView, composition);
                return;
        }
    }
}
