/*
 * Runs one of two deferred actions on a view, picking it by the action id given at construction.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune;

import android.view.View;

public final class ColorTuneRunnable implements Runnable {
    public final int actionId;
    public final View view;

    public ColorTuneRunnable(View view, int i) {
        this.actionId = i;
        this.view = view;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        View view = this.view;
        // Id 0 needs a CustomSliderView and resumes its smooth animation; any other id needs a
        // FoodColorTuneSlider and requests accessibility focus, so a mismatched view type fails
        // the cast.
        switch (i) {
            case 0:
                FoodColorTuneSlider.CustomSliderView.resumeSmoothAnimation((FoodColorTuneSlider.CustomSliderView) view);
                return;
            default:
                FoodColorTuneSlider.requestAccessibilityFocus((FoodColorTuneSlider) view);
                return;
        }
    }
}
