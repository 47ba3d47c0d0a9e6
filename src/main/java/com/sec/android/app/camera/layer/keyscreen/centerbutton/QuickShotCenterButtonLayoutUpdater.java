/*
 * Sizes and styles the quick-shot center button views once, when onInitialized runs: the touch
 * container, the oval animation view, the center button view, the normal shutter button and the
 * pause/stop group. Each helper reads a view's current ConstraintLayout params, overwrites width
 * and height with dimension resources, and then reassigns the params so the view takes the new
 * values. The casts assume every one of these views sits in a ConstraintLayout; any other parent
 * type makes the cast throw ClassCastException.
 */
package com.sec.android.app.camera.layer.keyscreen.centerbutton;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.LayoutUtil;

import j5.QuickShotCenterButtonBinding;

public class QuickShotCenterButtonLayoutUpdater extends AbstractCenterButtonLayoutUpdater {

    public QuickShotCenterButtonLayoutUpdater(Context context, QuickShotCenterButtonBinding viewBinding) {
        super(context, viewBinding);
    }

    /**
     * Width and height both use the touch-area size, so the container is square. Padding is
     * cleared so the selector background and the touch area fill the whole box.
     */
    private void initializeCenterButtonContainer() {
        ConstraintLayout.LayoutParams containerLayoutParams = (ConstraintLayout.LayoutParams) getCenterButtonContainer().getLayoutParams();

        containerLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_touch_area_size);
        containerLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_touch_area_size);

        getCenterButtonContainer().setPadding(0, 0, 0, 0);
        getCenterButtonContainer().setBackgroundResource(R.drawable.center_button_container_selector_quick_shot);
        // The params object is mutated in place but only reassigned here, after padding and
        // background are set, so the new size takes effect.
        getCenterButtonContainer().setLayoutParams(containerLayoutParams);
    }

    /**
     * The oval's width reuses the pause/stop button size, so it is as wide as those buttons, while
     * its height comes from its own dimension.
     */
    private void initializeCenterButtonOvalAnimationView() {
        ConstraintLayout.LayoutParams ovalAnimationViewLayoutParams = (ConstraintLayout.LayoutParams) getOvalAnimationView().getLayoutParams();
        ovalAnimationViewLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_button_size);
        ovalAnimationViewLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_oval_animation_height);

        getOvalAnimationView().setLayoutParams(ovalAnimationViewLayoutParams);
    }

    /**
     * The width equals the container's touch-area size, and the height is the group height that
     * the pause/stop area also uses, so the two share one vertical extent.
     */
    private void initializeCenterButtonView() {
        ConstraintLayout.LayoutParams centerButtonViewLayoutParams = (ConstraintLayout.LayoutParams) getCenterButtonView().getLayoutParams();

        centerButtonViewLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_touch_area_size);
        centerButtonViewLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_group_height);

        getCenterButtonView().setLayoutParams(centerButtonViewLayoutParams);
    }


    /**
     * The normal button is a square of the button-area size and gets the quick-shot main button
     * image in place of any default.
     */
    private void initializeNormalCenterButton() {
        ConstraintLayout.LayoutParams normalCenterButtonLayoutParams = (ConstraintLayout.LayoutParams) getNormalCenterButton().getLayoutParams();

        normalCenterButtonLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size);
        normalCenterButtonLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_area_size);

        getNormalCenterButton().setImageResource(R.drawable.quick_shot_camera_main_btn_00_auto);
        getNormalCenterButton().setLayoutParams(normalCenterButtonLayoutParams);
    }

    /**
     * Builds the pause/stop group: each button and its icon are centred horizontally in the parent
     * and placed on one side of the divider. Sizes and margins are then set, and all five params
     * are applied at the end.
     */
    private void initializePauseStopGroup() {
        ConstraintLayout.LayoutParams pauseStopAreaLayoutParam = (ConstraintLayout.LayoutParams) getStopPauseButtonArea().getLayoutParams();
        ConstraintLayout.LayoutParams pauseButtonLayoutParams = (ConstraintLayout.LayoutParams) getPauseButton().getLayoutParams();
        ConstraintLayout.LayoutParams pauseButtonIconLayoutParams = (ConstraintLayout.LayoutParams) getPauseButtonIcon().getLayoutParams();
        ConstraintLayout.LayoutParams stopButtonLayoutParams = (ConstraintLayout.LayoutParams) getStopButton().getLayoutParams();
        ConstraintLayout.LayoutParams stopButtonIconLayoutParams = (ConstraintLayout.LayoutParams) getStopButtonIcon().getLayoutParams();

        // Pause sits above the divider, stop below it
        LayoutUtil.connectHorizontalChain(pauseButtonLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectVerticalChain(pauseButtonLayoutParams, mViewBinding.pauseStopDivider.getId(), ConstraintLayout.LayoutParams.UNSET);
        // Each icon gets exactly the same constraints as its button, so the icon lies over its
        // button and not beside it.
        LayoutUtil.connectHorizontalChain(pauseButtonIconLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectVerticalChain(pauseButtonIconLayoutParams, mViewBinding.pauseStopDivider.getId(), ConstraintLayout.LayoutParams.UNSET);
        LayoutUtil.connectHorizontalChain(stopButtonLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectVerticalChain(stopButtonLayoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.pauseStopDivider.getId());
        LayoutUtil.connectHorizontalChain(stopButtonIconLayoutParams, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintLayout.LayoutParams.PARENT_ID);
        LayoutUtil.connectVerticalChain(stopButtonIconLayoutParams, ConstraintLayout.LayoutParams.UNSET, mViewBinding.pauseStopDivider.getId());

        // Both buttons are squares of the pause/stop button size, the same value that sets the
        // oval view's width.
        pauseButtonLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_button_size);
        pauseButtonLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_button_size);

        pauseButtonIconLayoutParams.width = mResources.getDimensionPixelSize((R.dimen.quick_shot_base_menu_center_button_group_icon_size));
        pauseButtonIconLayoutParams.height = mResources.getDimensionPixelSize((R.dimen.quick_shot_base_menu_center_button_group_icon_size));
        // Only the top margin is set here, while the stop icon sets only its bottom margin by the
        // same amount, so the two icons are inset equally on opposite sides of the divider.
        pauseButtonIconLayoutParams.semSetMarginsRelative(0, mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_icon_margin), 0, 0);

        stopButtonLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_button_size);
        stopButtonLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_button_size);

        stopButtonIconLayoutParams.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_group_icon_size);
        stopButtonIconLayoutParams.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_group_icon_size);
        stopButtonIconLayoutParams.semSetMarginsRelative(0, 0, 0, mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_icon_margin));

        // The area is as tall as the center button view, since both use the group height, and as
        // wide as the pause/stop group width.
        pauseStopAreaLayoutParam.width = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_pause_stop_group_width);
        pauseStopAreaLayoutParam.height = mResources.getDimensionPixelSize(R.dimen.quick_shot_base_menu_center_button_group_height);

        // Params are reassigned only after every constraint, size and margin is written, so each
        // view is updated once with its final values.
        getPauseButton().setLayoutParams(pauseButtonLayoutParams);
        getPauseButtonIcon().setLayoutParams(pauseButtonIconLayoutParams);
        getStopButton().setLayoutParams(stopButtonLayoutParams);
        getStopButtonIcon().setLayoutParams(stopButtonIconLayoutParams);
        getStopPauseButtonArea().setLayoutParams(pauseStopAreaLayoutParam);
    }

    /**
     * Runs the five setup steps in a fixed order. They only write fixed resource values, so
     * calling this again reapplies the same layout.
     */
    @Override
    public void onInitialized() {
        initializeCenterButtonContainer();
        initializeCenterButtonOvalAnimationView();
        initializeCenterButtonView();
        initializeNormalCenterButton();
        initializePauseStopGroup();
    }
}
