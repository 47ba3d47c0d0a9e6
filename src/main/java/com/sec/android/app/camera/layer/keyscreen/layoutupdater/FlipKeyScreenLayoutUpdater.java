/*
 * Lays out the key screen for a flip device. Indicators hang below a barrier made from the quick
 * setting container and an indicator guideline. The guideline is placed by pixel offset in
 * flex-horizontal layouts and otherwise by a 16:9 preview guideline percent. The shortcut area is
 * anchored either to the base menu or to the bottom buttons. The progress wheel is sized by layout
 * type, and the spinning wheel grows or shrinks toward the size for the current bottom-button
 * type. onInitialized must run first, because it sets the barrier's referenced views that
 * updateIndicators relies on.
 */
package com.sec.android.app.camera.layer.keyscreen.layoutupdater;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import e3.CubicBezierAnimator;

import j5.KeyScreenBinding;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class FlipKeyScreenLayoutUpdater extends AbstractKeyScreenLayoutUpdater {

    public FlipKeyScreenLayoutUpdater(Context context, KeyScreenBinding viewBinding,
                                      BooleanSupplier isPostInitializedSupplier,
                                      Supplier<KeyScreenLayerManager.BottomButtonSizeType> bottomButtonSizeTypeSupplier,
                                      BooleanSupplier isAttachModeSupplier) {
        super(context, viewBinding, isPostInitializedSupplier, bottomButtonSizeTypeSupplier, isAttachModeSupplier);
    }

    /**
     * In flex-horizontal layouts the guideline is a fixed pixel offset from the top: the popup
     * margin when the preview is on top, else 0. Other layouts use a percent from the preview
     * guideline for 16:9, chosen by orientation.
     */
    private void updateIndicatorBaseGuideline(LayoutState layoutState) {
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (layoutState.isPreviewPositionTop()) {
                LayoutUtil.setGuidelineBegin(mViewBinding.guidelineIndicatorBase, mResources.getDimensionPixelSize(R.dimen.quick_setting_popup_preview_top_margin));
            } else {
                LayoutUtil.setGuidelineBegin(mViewBinding.guidelineIndicatorBase, 0);
            }
        } else {
            float guidelinePercent;

            if (FoldUtil.isLandscape(mContext)) {
                // Forward landscape uses the LEFT value directly. Other landscape uses 1 minus
                // RIGHT, so a RIGHT value of 0.2 puts the guideline at 0.8.
                guidelinePercent = FoldUtil.isLandscapeForward(mContext) ? PreviewGuideline.LEFT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9) : (1.0f - PreviewGuideline.RIGHT.getValue(mContext, layoutState, AspectRatio.RATIO_16x9));
            } else {
                guidelinePercent = PreviewGuideline.TOP.getValue(mContext, layoutState, AspectRatio.RATIO_16x9);
            }

            LayoutUtil.setGuidelinePercent(mViewBinding.guidelineIndicatorBase, guidelinePercent);
        }
    }

    @Override
    public void onInitialized() {
        // super disables clipping on the main buttons container before the barrier is configured.
        super.onInitialized();

        // The indicator barrier follows whichever of these two views ends lower
        mViewBinding.barrierIndicators.setReferencedIds(new int[]{mViewBinding.quickSettingMenu.quickSettingContainer.getId(), mViewBinding.guidelineIndicatorBase.getId()});
    }

    @Override
    public void updateIndicators(LayoutState layoutState) {
        // The guideline must move before the indicators are anchored, because the barrier they
        // attach to depends on its position.
        updateIndicatorBaseGuideline(layoutState);

        ConstraintLayout.LayoutParams indicatorsLayoutParam = (ConstraintLayout.LayoutParams) mViewBinding.indicatorsContainer.getLayoutParams();
        // Anchors the indicators to the barrier on one vertical side only, leaving the other side
        // unset.
        LayoutUtil.connectVerticalChain(indicatorsLayoutParam, mViewBinding.barrierIndicators.getId(), ConstraintLayout.LayoutParams.UNSET);
        mViewBinding.indicatorsContainer.setLayoutParams(indicatorsLayoutParam);
    }

    @Override
    public void updateShootingModeShortcutArea(LayoutState layoutState) {
        ConstraintLayout.LayoutParams shortcutAreaLayoutParam = (ConstraintLayout.LayoutParams) mViewBinding.shootingModeShortcutAreas.getLayoutParams();

        // Margins are cleared first, so a bottom margin from the other branch cannot stay after
        // the layout state changes.
        LayoutUtil.clearMargins(shortcutAreaLayoutParam);
        // Uses the views' current Y positions from the last layout pass. The base-menu anchor is
        // chosen only in flex-horizontal layouts with the preview at the bottom, when the quick
        // setting container is drawn lower than the bottom-left layout.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && !layoutState.isPreviewPositionTop() && mViewBinding.quickSettingMenu.quickSettingContainer.getY() > mViewBinding.bottomLeftLayout.getY()) {
            LayoutUtil.connectVerticalChain(shortcutAreaLayoutParam, ConstraintLayout.LayoutParams.UNSET, mViewBinding.baseMenu.baseMenuTop.getId());
            shortcutAreaLayoutParam.bottomMargin = mResources.getDimensionPixelSize(R.dimen.shooting_mode_shortcut_bottom_margin_for_flex_horizontal);
        } else {
            LayoutUtil.connectVerticalChain(shortcutAreaLayoutParam, ConstraintLayout.LayoutParams.UNSET, mViewBinding.bottomButtonsContainer.getId());
            // When not anchored to the base menu, the margin follows the bottom-button size type,
            // with a larger margin resource for LARGE.
            shortcutAreaLayoutParam.bottomMargin = mResources.getDimensionPixelSize(mBottomButtonSizeTypeSupplier.get() == KeyScreenLayerManager.BottomButtonSizeType.LARGE ? R.dimen.shooting_mode_shortcut_bottom_margin_for_large : R.dimen.shooting_mode_shortcut_bottom_margin_for_normal);
        }
        mViewBinding.shootingModeShortcutAreas.setLayoutParams(shortcutAreaLayoutParam);
    }

    @Override
    public void updateShutterProgressWheel(LayoutState layoutState) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.centerButton.shutterProgressWheel.getLayoutParams();
        // The large wheel is used only for flex-horizontal layouts with the preview on top; every
        // other case uses the normal size.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && layoutState.isPreviewPositionTop()) {
            int wheelSize = mResources.getDimensionPixelSize(R.dimen.base_menu_shutter_progress_wheel_size_large);
            layoutParams.width = wheelSize;
            layoutParams.height = wheelSize;
        } else {
            int wheelSize = mResources.getDimensionPixelSize(R.dimen.base_menu_shutter_progress_wheel_size);
            layoutParams.width = wheelSize;
            layoutParams.height = wheelSize;
        }
        mViewBinding.centerButton.shutterProgressWheel.setLayoutParams(layoutParams);
    }

    @Override
    public void updateShutterSpinningWheelAnimation(LayoutState inputLayoutState) {
        // The target size is the center button area size for the current bottom-button type, read
        // once per call.
        int spinningWheelTargetSize = (mBottomButtonSizeTypeSupplier.get() == KeyScreenLayerManager.BottomButtonSizeType.LARGE)
                ? mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size_large)
                : mResources.getDimensionPixelSize(R.dimen.base_menu_center_button_area_size);

        // Cancels any running resize, so two update listeners never write the same params at once.
        mViewBinding.centerButton.shutterSpinningWheel.animate().cancel();
        ConstraintLayout.LayoutParams layoutInfo = (ConstraintLayout.LayoutParams) mViewBinding.centerButton.shutterSpinningWheel.getLayoutParams();
        // A visible wheel animates from its current size, while a hidden one jumps straight to the
        // target.
        if (mViewBinding.centerButton.shutterSpinningWheel.getVisibility() == View.VISIBLE) {
            // The start size is captured once. With width 100 and target 140 the delta is 40, so
            // at fraction 0.5 the width is 120.
            final int width = layoutInfo.width;
            final int height = layoutInfo.height;
            // No view property is set on this animator; it only drives the update listener, which
            // resizes the params. The curve and duration come from the given control points and an
            // integer resource.
            CubicBezierAnimator.applyPathInterpolator(0.22f, 0.25f, 0.0f, 1f,
                            mViewBinding.centerButton.shutterSpinningWheel.animate()
                                    .withLayer()
                                    .setDuration(mResources.getInteger(R.integer.animation_duration_center_button_size_change)
                    ))
                    .setUpdateListener(animator -> applySpinningWheelAnimation(layoutInfo, width, (spinningWheelTargetSize - width), height, (spinningWheelTargetSize - height), animator))
                    .start();
        } else {
            // Sets the final size directly, with no animation, while the wheel is not visible.
            layoutInfo.width = spinningWheelTargetSize;
            layoutInfo.height = spinningWheelTargetSize;
            mViewBinding.centerButton.shutterSpinningWheel.setLayoutParams(layoutInfo);
        }
    }

    /**
     * Linear in the animated fraction, which already has the interpolator applied. Math.round
     * turns the float result back into whole pixels.
     */
    private void applySpinningWheelAnimation(ConstraintLayout.LayoutParams layoutInfo, int start_width, float animDeltaWidth, int start_height, float animDeltaHeight, ValueAnimator animator) {
        layoutInfo.width = Math.round((start_width + (animator.getAnimatedFraction() * animDeltaWidth)));
        layoutInfo.height = Math.round((start_height + (animator.getAnimatedFraction() * animDeltaHeight)));
        mViewBinding.centerButton.shutterSpinningWheel.setLayoutParams(layoutInfo);
    }

}
