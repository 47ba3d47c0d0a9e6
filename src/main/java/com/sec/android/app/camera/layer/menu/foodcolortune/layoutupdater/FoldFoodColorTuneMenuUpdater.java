/*
 * Lays out the food colour tune slider on the fold form. In TABLET state it is pinned to the start
 * or end guideline, centred vertically and rotated by -90 degrees; in other states it spans the
 * start-to-end guidelines between the horizontal and slider-bottom guidelines. Constraints,
 * margins, translation and rotation are all reset on each call, so nothing from the previous state
 * remains.
 */
package com.sec.android.app.camera.layer.menu.foodcolortune.layoutupdater;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.FoodColorTuneMenuBinding;

public class FoldFoodColorTuneMenuUpdater extends AbstractFoodColorTuneMenuLayoutUpdater {
    public FoldFoodColorTuneMenuUpdater(Context context, FoodColorTuneMenuBinding binding) {
        super(context, binding);
    }

    @Override
    public void updateFoodColorTuneSlider(LayoutState layoutState) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mViewBinding.foodColorTuneSlider.getLayoutParams();
        // Every constraint is cleared because the two branches attach different sides, and a start
        // or end link from the other state would otherwise stay.
        LayoutUtil.clearAllConstraints(params);
        LayoutUtil.clearMargins(params);

        // TABLET uses the portrait margin and other states the horizontal one; the width is that
        // margin twice plus the slider width.
        int horizontalMargin =  layoutState.getType() == LayoutState.Type.TABLET
                ? (int) mResources.getDimension(R.dimen.slider_widget_portrait_margin)
                : (int) mResources.getDimension(R.dimen.slider_widget_horizontal_margin);
        params.width = horizontalMargin * 2 + mResources.getDimensionPixelSize(R.dimen.slidermenu_food_color_tune_slider_width);

        float translationY = 0f;
        float rotation = 0f;
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            // The slider is rotated to vertical, so shift it to compensate for the swapped width and height
            if (FoldUtil.isLandscapeReverse(mContext)) {
                params.endToEnd = mViewBinding.guidelines.endGuideline.getId();
                params.setMarginEnd(mResources.getDimensionPixelSize(R.dimen.slidermenu_food_color_tune_left_margin));
                // E.g. width 500 and height 100 shift by (500 - 100) / 2 = 200 here and by -200 in
                // the mirrored branch, the sign flipping because the slider is attached to the
                // opposite side.
                translationY = (params.width - params.height) / 2f;
            } else {
                params.startToStart = mViewBinding.guidelines.startGuideline.getId();
                params.setMarginStart(mResources.getDimensionPixelSize(R.dimen.slidermenu_food_color_tune_left_margin));
                translationY = (-params.width + params.height) / 2f;
            }
            LayoutUtil.connectVerticalChain(params, mViewBinding.guidelines.centerGuideline.getId(), mViewBinding.guidelines.centerGuideline.getId());
            rotation = -90f;
        } else {
            LayoutUtil.connectHorizontalChain(params, mViewBinding.guidelines.startGuideline.getId(), mViewBinding.guidelines.endGuideline.getId());
            LayoutUtil.connectVerticalChain(params, mViewBinding.guidelines.horizontalGuideline.getId(), mViewBinding.sliderBottomGuideline.getId());
        }
        // Both values are written on every call, so leaving TABLET sets translation and rotation
        // back to zero.
        mViewBinding.foodColorTuneSlider.setTranslationX(translationY);
        mViewBinding.foodColorTuneSlider.setRotation(rotation);
        mViewBinding.foodColorTuneSlider.setLayoutParams(params);
    }
}
