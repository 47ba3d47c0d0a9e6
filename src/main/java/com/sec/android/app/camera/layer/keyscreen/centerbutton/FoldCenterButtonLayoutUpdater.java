/*
 * Positions and sizes the quick-shot center button views for the fold layout, switching between a
 * tablet arrangement and a default one on each call from the LayoutState type. In the tablet case
 * the oval, center button and stop/pause area swap which side gets the group width, and the pause
 * and stop buttons are chained against the vertical split guide instead of the horizontal one.
 * Every method fetches the views' current layout params, edits them and writes them back with
 * setLayoutParams, with no animation and no state kept between calls apart from the dark-mode
 * supplier, which picks light or dark selectors for the pause and stop buttons.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.LayoutUtil;

import binding.QuickShotCenterButtonBinding;

import java.util.function.BooleanSupplier;

class FoldCenterButtonLayoutUpdater extends AbstractCenterButtonLayoutUpdater {

    /**
     * Queried each time a selector is chosen, so a dark-mode change is picked up on the next
     * updatePauseStopGroup call.
     */
    private BooleanSupplier mIsDarkModeSupplier;

    public FoldCenterButtonLayoutUpdater(Context context, QuickShotCenterButtonBinding viewBinding, BooleanSupplier isDarkModeSupplier) {
        super(context, viewBinding);
        this.mIsDarkModeSupplier = isDarkModeSupplier;
    }

    /**
     * Only the TABLET type counts; every other LayoutState type takes the default arrangement in
     * each method below.
     */
    private boolean isTabletType(LayoutState layoutState) {
        return layoutState.getType() == LayoutState.Type.TABLET;
    }

    @Override
    public void updateBurstShotText(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBurstCountText().getLayoutParams();
        boolean isTabletType = isTabletType(layoutState);

        // Tablet passes MATCH_PARENT as the end of the horizontal chain and PARENT_ID as the end
        // of the vertical chain; the default case swaps the two.
        LayoutUtil.connectHorizontalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID,
                isTabletType ? ConstraintLayout.LayoutParams.MATCH_PARENT : ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectVerticalChain(layoutParams, ConstraintLayout.LayoutParams.PARENT_ID,
                isTabletType ? ConstraintLayout.LayoutParams.PARENT_ID : ConstraintLayout.LayoutParams.MATCH_PARENT);

        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        getBurstCountText().setTextSize(TypedValue.COMPLEX_UNIT_PX
                , mResources.getDimension(R.dimen.base_menu_burst_progress_text_size));

        getBurstCountText().setLayoutParams(layoutParams);
    }

    @Override
    public void updateCenterButtonOvalAnimationView(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getOvalAnimationView().getLayoutParams();
        boolean isTabletType = isTabletType(layoutState);

        // Tablet uses the button size for width and the group width for height; the default case
        // swaps them, turning the oval along the other axis.
        layoutParams.width = isTabletType ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_size)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width);

        layoutParams.height = isTabletType ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_size);

        getOvalAnimationView().setLayoutParams(layoutParams);
    }

    @Override
    public void updateCenterButtonView(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getCenterButtonView().getLayoutParams();
        boolean isTabletType = isTabletType(layoutState);

        // Same swap as the oval view, using the touch-area size in place of the button size.
        layoutParams.width = isTabletType ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width);

        layoutParams.height = isTabletType ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_touch_area_size);

        getCenterButtonView().setLayoutParams(layoutParams);
    }

    @Override
    public void updatePauseStopGroup(LayoutState layoutState) {
        // All five params objects are fetched first, edited in one branch and written back
        // together at the end, so both arrangements share the same apply step.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getStopPauseButtonArea().getLayoutParams();
        ConstraintLayout.LayoutParams pauseButtonLayoutParams = (ConstraintLayout.LayoutParams) getPauseButton().getLayoutParams();
        ConstraintLayout.LayoutParams pauseButtonIconLayoutParams = (ConstraintLayout.LayoutParams) getPauseButtonIcon().getLayoutParams();
        ConstraintLayout.LayoutParams stopButtonLayoutParams = (ConstraintLayout.LayoutParams) getStopButton().getLayoutParams();
        ConstraintLayout.LayoutParams stopButtonIconLayoutParams = (ConstraintLayout.LayoutParams) getStopButtonIcon().getLayoutParams();

        // Both branches assign these two resource IDs, so the apply step after the if/else always
        // has a value for each.
        @DrawableRes int pauseButtonIconResId;
        @DrawableRes int stopButtonIconResId;

        if (isTabletType(layoutState)) {
            // Tablet: pause and stop are stacked vertically around the vertical split guide
            LayoutUtil.connectHorizontalChain(pauseButtonLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(pauseButtonLayoutParams
                    , mViewBinding.verticalSplitGuide.getId(), ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectHorizontalChain(pauseButtonIconLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(pauseButtonIconLayoutParams
                    , mViewBinding.verticalSplitGuide.getId(), ConstraintLayout.LayoutParams.MATCH_PARENT);

            LayoutUtil.connectHorizontalChain(stopButtonLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(stopButtonLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, mViewBinding.verticalSplitGuide.getId());
            LayoutUtil.connectHorizontalChain(stopButtonIconLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(stopButtonIconLayoutParams
                    , ConstraintLayout.LayoutParams.MATCH_PARENT, mViewBinding.verticalSplitGuide.getId());

            // Tablet buttons fill the width and take the area size as height; the default branch
            // reverses this.
            pauseButtonLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            pauseButtonLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);

            // In the tablet case the pause icon gets its margin in the second argument and the
            // stop icon in the fourth, each with the other three at zero.
            pauseButtonIconLayoutParams.semSetMarginsRelative(0
                    , mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_pause_stop_icon_margin)
                    , 0, 0);

            stopButtonLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            stopButtonLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);

            stopButtonIconLayoutParams.semSetMarginsRelative(0
                    , 0, 0
                    , mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_pause_stop_icon_margin));

            // The whole area is area size wide and group width tall here, the transpose of the
            // default branch.
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width);

            // The dark-mode supplier is read once per button, so the two selectors are each chosen
            // from its value at that call.
            pauseButtonIconResId = mIsDarkModeSupplier.getAsBoolean() ? R.drawable.camera_main_btn_bottom_bg_selector_dark
                    : R.drawable.camera_main_btn_bottom_bg_selector_light;

            stopButtonIconResId = mIsDarkModeSupplier.getAsBoolean() ? R.drawable.camera_main_btn_top_bg_selector_dark
                    : R.drawable.camera_main_btn_top_bg_selector_light;

        } else {
            // Otherwise: pause and stop sit side by side around the horizontal split guide
            LayoutUtil.connectHorizontalChain(pauseButtonLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, mViewBinding.horizontalSplitGuide.getId());
            LayoutUtil.connectVerticalChain(pauseButtonLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectHorizontalChain(pauseButtonIconLayoutParams
                    , ConstraintLayout.LayoutParams.MATCH_PARENT, mViewBinding.horizontalSplitGuide.getId());
            LayoutUtil.connectVerticalChain(pauseButtonIconLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

            LayoutUtil.connectHorizontalChain(stopButtonLayoutParams
                    , mViewBinding.horizontalSplitGuide.getId(), ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectVerticalChain(stopButtonLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
            LayoutUtil.connectHorizontalChain(stopButtonIconLayoutParams
                    , mViewBinding.horizontalSplitGuide.getId(), ConstraintLayout.LayoutParams.MATCH_PARENT);
            LayoutUtil.connectVerticalChain(stopButtonIconLayoutParams
                    , ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);

            // Default buttons take the area size as width and fill the height, transposed from the
            // tablet branch.
            pauseButtonLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
            pauseButtonLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;

            // In the default case the pause icon's margin sits in the third argument and the stop
            // icon's in the first.
            pauseButtonIconLayoutParams.semSetMarginsRelative(0, 0
                    , mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_pause_stop_icon_margin)
                    , 0);

            stopButtonLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);
            stopButtonLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;

            stopButtonIconLayoutParams.semSetMarginsRelative(mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_pause_stop_icon_margin)
                    , 0, 0, 0);

            // The area is group width wide and area size tall, matching the default center button
            // view.
            layoutParams.width = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_group_width);
            layoutParams.height = mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);

            pauseButtonIconResId = mIsDarkModeSupplier.getAsBoolean() ? R.drawable.camera_main_btn_left_bg_selector_dark
                    : R.drawable.camera_main_btn_left_bg_selector_light;

            stopButtonIconResId = mIsDarkModeSupplier.getAsBoolean() ? R.drawable.camera_main_btn_right_bg_selector_dark
                    : R.drawable.camera_main_btn_right_bg_selector_light;

        }

        // Images are set along with the params so each button's selector matches the arrangement
        // just chosen; the area's own params are applied last.
        getPauseButton().setImageResource(pauseButtonIconResId);
        getPauseButton().setLayoutParams(pauseButtonLayoutParams);
        getPauseButtonIcon().setLayoutParams(pauseButtonIconLayoutParams);
        getStopButton().setImageResource(stopButtonIconResId);
        getStopButton().setLayoutParams(stopButtonLayoutParams);
        getStopButtonIcon().setLayoutParams(stopButtonIconLayoutParams);

        getStopPauseButtonArea().setLayoutParams(layoutParams);
    }
}
