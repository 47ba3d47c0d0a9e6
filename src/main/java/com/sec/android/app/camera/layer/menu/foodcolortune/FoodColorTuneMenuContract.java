/*
 * Defines both sides of the food color tune menu. The view reports slider values, default
 * crossings, drag ends and close clicks to the presenter, and the presenter tells the view where
 * and at what value to show the slider and the window height for dark mode.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune;

import android.graphics.Rect;

import com.sec.android.app.camera.layer.menu.abstraction.AbstractMenuContract;

public interface FoodColorTuneMenuContract {

    public interface Presenter extends AbstractMenuContract.Presenter {
        void onCloseButtonClicked();

        void onCrossDefaultValue();

        void onSliderValueChange(int value);

        void onStopTrackingTouch();
    }

    public interface View extends AbstractMenuContract.View<Presenter> {
        void showSlider(Rect previewRect, int value);

        void updateDarkMode(int windowHeight);
    }
}
