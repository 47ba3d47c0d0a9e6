/*
 * Sizes and places the food colour tune slider on the flip form by editing its ConstraintLayout
 * params for the given LayoutState and writing them back.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.FoodColorTuneMenuBinding;

public class FlipFoodColorTuneMenuUpdater extends AbstractFoodColorTuneMenuLayoutUpdater {
    public FlipFoodColorTuneMenuUpdater(Context context, FoodColorTuneMenuBinding binding) {
        super(context, binding);
    }

    @Override
    public void updateFoodColorTuneSlider(LayoutState layoutState) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.foodColorTuneSlider.getLayoutParams();
        LayoutUtil.clearMargins(params);

        // FLEX_HORIZONTAL with the preview not on top hangs the slider below the center guideline
        // with a fixed top margin; every other state chains it between the horizontal and
        // slider-bottom guidelines with no top margin.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop()) {
            LayoutUtil.connectVerticalChain(params, mViewBinding.guidelines.centerGuideline.getId(), ConstraintLayout.LayoutParams.UNSET);
            params.topMargin = mResources.getDimensionPixelSize(R.dimen.slidermenu_food_color_tune_slider_top_margin_flex_horizontal);
        } else {
            LayoutUtil.connectVerticalChain(params, mViewBinding.guidelines.horizontalGuideline.getId(), mViewBinding.sliderBottomGuideline.getId());
            params.topMargin = 0;
        }
        int horizontalMargin = (int) mResources.getDimension(R.dimen.slider_widget_horizontal_margin);
        // E.g. a 24 px margin and a 300 px slider give 24 * 2 + 300 = 348 px.
        params.width = horizontalMargin * 2 + mResources.getDimensionPixelSize(R.dimen.slidermenu_food_color_tune_slider_width);

        mViewBinding.foodColorTuneSlider.setLayoutParams(params);
    }
}
