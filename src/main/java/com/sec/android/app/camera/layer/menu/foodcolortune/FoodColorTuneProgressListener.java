package com.sec.android.app.camera.layer.menu.foodcolortune;

import android.view.ViewGroup;

/**
 * Forwards slider progress by selector. 0 sends it to FoodColorTuneMenuView, the only selector
 * built (the slider forwards its inner view's progress through its own lambda); any other value
 * changes nothing. The container must be the matching type, or the cast throws
 * ClassCastException.
 */
public final class FoodColorTuneProgressListener implements FoodColorTuneSlider.ProgressChangeListener {
    public final int selector;
    public final ViewGroup container;

    public FoodColorTuneProgressListener(ViewGroup viewGroup, int selector) {
        this.selector = selector;
        this.container = viewGroup;
    }

    @Override // com.sec.android.app.camera.layer.menu.foodcolortune.FoodColorTuneSlider.ProgressChangeListener
    public final void onProgressChanged(int progress) {
        ViewGroup viewGroup = this.container;
        switch (this.selector) {
            case 0:
                FoodColorTuneMenuView.dispatchProgressChange((FoodColorTuneMenuView) viewGroup, progress);
                return;
            default:
                return;
        }
    }
}
