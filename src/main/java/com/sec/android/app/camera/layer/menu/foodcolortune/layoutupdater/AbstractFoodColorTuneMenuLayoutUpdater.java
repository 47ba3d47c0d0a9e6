/*
 * Registers one layout callback for the food colour tune slider: onInitializeUpdaterMap maps the
 * slider key to updateFoodColorTuneSlider, which each subclass implements for its device form. The
 * binding is assigned before initializeUpdater runs, so anything invoked during that call already
 * sees mViewBinding.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune.layoutupdater;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.layoutupdater.base.BaseLayoutUpdater;
import com.sec.android.app.camera.layoutupdater.base.LayoutUpdaterKey;

import binding.FoodColorTuneMenuBinding;

import java.util.Map;
import java.util.function.Consumer;

public abstract class AbstractFoodColorTuneMenuLayoutUpdater extends BaseLayoutUpdater {
    protected FoodColorTuneMenuBinding mViewBinding;

    public AbstractFoodColorTuneMenuLayoutUpdater(Context context, FoodColorTuneMenuBinding binding) {
        super(context);
        mViewBinding = binding;
        initializeUpdater();
    }

    public abstract void updateFoodColorTuneSlider(LayoutState layoutState);

    @Override
    public final void onInitializeUpdaterMap(Map<LayoutUpdaterKey, Consumer<LayoutState>> layoutUpdaterMap) {
        layoutUpdaterMap.put(LayoutUpdaterKey.SHOOTING_MODE_FOOD_COLOR_TUNE_SLIDER, this::updateFoodColorTuneSlider);
    }
}
