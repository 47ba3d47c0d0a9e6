/*
 * Places the Pro mode long exposure help text, count down timer and shutter wheel for the fold
 * layouts. updateLongExposureHelpText picks a vertical anchor, a top margin, a translation point
 * and a rotation by layout type, then adds interval capture shifts when the interval flag is set.
 * Only PHONE computes the point from guidelines and sets a rotation. Other types use zero rotation
 * and position the text through constraints and the top margin. updateCountDownTimer puts the
 * timer beside the divider on tablets and above it otherwise, and updateShutterProgressWheel makes
 * the wheel button and its area view square.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.pro;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.LayoutUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.factory.PointFFactory;
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.ProViewBinding;

import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class FoldProViewLayoutUpdater extends AbstractProViewLayoutUpdater {
    private static final String TAG = "FoldProViewLayoutUpdater";
    private static final int VALUE_ZERO = 0;

    public FoldProViewLayoutUpdater(@NonNull Context context, @NonNull ProViewBinding viewBinding, @NonNull Supplier<Resolution> resolutionSupplier,
                                    @NonNull BooleanSupplier isInterval) {
        super(context, viewBinding, resolutionSupplier, isInterval);
    }

    /**
     * Shifts X only when the layout is not rotatable and the device is not in portrait. The
     * forward and reverse landscape branches mirror each other. For example, bottom margin 30,
     * side margin 6, layer height 20 and dot translation 2 give +2 forward and -2 reverse.
     */
    private float getIntervalDotTranslationX(@NonNull LayoutState layoutState, float translationX) {
        boolean isNotRotatableStateAndNotPortrait = !layoutState.isRotatableState() && !FoldUtil.isPortrait(mContext);
        if (!isNotRotatableStateAndNotPortrait) {
            return translationX;
        }

        float bottomMargin = mResources.getDimensionPixelSize(R.dimen.super_night_guide_land_bottom_margin);
        float progressDotTranslation = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_timer_interval_progress_dot_translation);
        float progressDotLayerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_height);
        float progressDotSideMargin = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_side_margin);
        if (FoldUtil.isLandscapeForward(mContext)) {
            translationX = translationX + bottomMargin - progressDotSideMargin - progressDotLayerHeight - progressDotTranslation;
        } else {
            translationX = translationX - bottomMargin + progressDotLayerHeight + progressDotSideMargin + progressDotTranslation;
        }

        return translationX;
    }

    /**
     * Applies only to tablets and to flex vertical in landscape. It offsets Y rather than
     * replacing it. It adds the dot layer height, the layer top margin and the dot translation,
     * then subtracts the same top margin that updateLongExposureHelpText writes into the layout
     * params for these types.
     */
    private float getIntervalDotTranslationY(@NonNull LayoutState layoutState, float translationY) {
        boolean isTypeTablet = layoutState.getType() == LayoutState.Type.TABLET;
        boolean isFlexVerticalLandState = layoutState.getType() == LayoutState.Type.FLEX_VERTICAL && FoldUtil.isLandscape(mContext);
        boolean isFlexVerticalLandStateOrIsTablet = isTypeTablet || isFlexVerticalLandState;
        if (!isFlexVerticalLandStateOrIsTablet) {
            return translationY;
        }

        float topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_top_margin);
        float progressDotTranslation = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_timer_interval_progress_dot_translation);
        float progressDotLayerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_height);
        float progressDotLayerTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_top_margin);
        // Tablets use their own top margin, layer height and layer top margin. Flex vertical
        // changes only the layer top margin.
        switch (layoutState.getType()) {
            case CAPTURE_VIEW:
                progressDotLayerTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_top_margin_capture_view_type);
                break;
            case FLEX_VERTICAL:
                progressDotLayerTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_top_margin_flex_vertical_type);
                break;
            case TABLET:
                topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_top_margin_type_tablet);
                progressDotLayerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_height_tablet_type);
                progressDotLayerTopMargin = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_top_margin_tablet_type);
                break;
            case PHONE:
            default:
                break;
        }
        // For example, layer height 24, layer top margin 12, translation 4 and top margin 30 move
        // the text by 24+12+4-30 = +10 px.
        translationY += (progressDotLayerHeight + progressDotLayerTopMargin + progressDotTranslation - topMargin);

        return translationY;
    }

    /**
     * Tablets center the timer vertically on the divider and place it beside the divider: after
     * the divider's end in reverse landscape, before its start otherwise. Other types put the
     * timer above the divider, centered horizontally. In each case the indicator margin goes on
     * the side that faces the divider.
     */
    @Override
    public void updateCountDownTimer(@NonNull LayoutState layoutState) {
        super.updateCountDownTimer(layoutState);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.countDownTimer.getLayoutParams();
        int dividerId = mViewBinding.divider.getId();
        int countDownTimerMarginStart =
                mResources.getDimensionPixelSize(R.dimen.super_night_indicator_group_margin);
        // Margins start at zero, and the single indicator margin is moved onto the side that
        // touches the divider.
        int countDownTimerMarginTop = 0;
        int countDownTimerMarginEnd = 0;
        int countDownTimerMarginBottom = 0;
        if (layoutState.getType() == LayoutState.Type.TABLET) {
            LayoutUtil.connectVerticalChain(layoutParams, dividerId, dividerId);
            if (FoldUtil.isLandscapeReverse(mContext)) {
                // The opposite horizontal constraint is cleared so only the side next to the
                // divider holds the timer.
                LayoutUtil.clearConstraint(layoutParams, ConstraintSet.END);
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.START, dividerId, ConstraintSet.END);
            } else {
                countDownTimerMarginEnd = countDownTimerMarginStart;
                countDownTimerMarginStart = 0;
                LayoutUtil.clearConstraint(layoutParams, ConstraintSet.START);
                LayoutUtil.connectConstraint(layoutParams, ConstraintSet.END, dividerId, ConstraintSet.START);
            }
        } else {
            // The margin moves to the bottom because the timer now sits above the divider.
            countDownTimerMarginBottom = countDownTimerMarginStart;
            countDownTimerMarginStart = VALUE_ZERO;
            LayoutUtil.clearConstraint(layoutParams, ConstraintSet.TOP);
            LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM, dividerId, ConstraintSet.TOP);
            LayoutUtil.connectHorizontalChain(layoutParams, dividerId, dividerId);
        }
        // All four margins are written together, so a margin left by a previous layout type is
        // replaced.
        layoutParams.semSetMarginsRelative(countDownTimerMarginStart, countDownTimerMarginTop,
                countDownTimerMarginEnd, countDownTimerMarginBottom);
        mViewBinding.countDownTimer.setLayoutParams(layoutParams);
    }

    @Override
    public void updateLongExposureHelpText(@NonNull LayoutState layoutState) {
        super.updateLongExposureHelpText(layoutState);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mViewBinding.longExposureHelpText.getLayoutParams();
        float rotation = VALUE_ZERO;
        // Default top margin. TABLET replaces it with its own value, and PHONE zeroes it because
        // PHONE places the text by translation.
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_top_margin);
        PointF point = PointFFactory.create();
        AspectRatio aspectRatio;
        // If reading the aspect ratio throws IllegalArgumentException, the error is logged and 4:3
        // is used so the layout update still finishes.
        try {
            aspectRatio = mResolutionSupplier.get().getAspectRatio();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "updateLongExposureHelpText - IllegalArgumentException occurred!");
            aspectRatio = AspectRatio.RATIO_4x3;
        }
        // Every type centers the text horizontally between the preview start and end guidelines.
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.previewGuide.previewStartGuideline.getId(),
                mViewBinding.previewGuide.previewEndGuideline.getId());

        switch (layoutState.getType()) {
            case CAPTURE_VIEW:
            case FLEX_VERTICAL:
                // Portrait 1:1 anchors the text to the quick setting guideline instead of the
                // preview top.
                if (FoldUtil.isPortrait(mContext) && aspectRatio == AspectRatio.RATIO_1x1) {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.quickSettingGuideline.getId(), ConstraintSet.UNSET);
                } else {
                    LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuide.previewTopGuideline.getId(), ConstraintSet.UNSET);
                }
                break;
            case TABLET:
                LayoutUtil.connectVerticalChain(layoutParams, 0, ConstraintSet.UNSET);
                margin = mResources.getDimensionPixelSize(R.dimen.super_night_guide_top_margin_type_tablet);
                break;
            case PHONE:
                LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.quickSettingGuideline.getId(), ConstraintSet.UNSET);

                if (FoldUtil.isPortrait(mContext)) {
                    // The guideline gap is a screen fraction scaled by screen height. For example,
                    // 0.20 - 0.10 on a 2000 px screen gives 200 px, plus the top margin.
                    if (aspectRatio == AspectRatio.RATIO_4x3) {
                        point.y = PreviewGuideline.TOP.getValue(mContext, layoutState, AspectRatio.RATIO_4x3) -
                                BaseGuideline.QUICK_SETTING.getValue(mContext, layoutState);
                        point.y *= Util.getScreenPixels(mContext).getHeight();
                        point.y += mResources.getDimensionPixelSize(R.dimen.super_night_guide_top_margin);
                    } else {
                        point.y = mResources.getDimensionPixelSize(R.dimen.super_night_guide_top_margin);
                    }
                } else {
                    AspectRatio ratio = AspectRatio.RATIO_4x3;
                    // halfMargin holds the full span between the layout guidelines. It is halved
                    // only after the text height is subtracted.
                    int halfMargin = mViewBinding.layoutGuide.layoutEndGuideline.getLeft() - mViewBinding.layoutGuide.layoutStartGuideline.getLeft();
                    if (FoldUtil.isLandscapeReverse(mContext)) {
                        point.x = mResources.getDimensionPixelSize(R.dimen.super_night_guide_land_bottom_margin)
                                - (halfMargin - mViewBinding.longExposureHelpText.getHeight()) / 2.f;
                        float screenWidth = Util.getScreenPixels(mContext).getWidth();
                        // quickSetting is the mirrored quick setting fraction, and previewY is the
                        // midpoint of the preview's left and right guidelines. Their difference
                        // times the screen width, less half the text height, centers the text on
                        // that midpoint.
                        float quickSetting = 1.f - BaseGuideline.QUICK_SETTING.getValue(mContext, layoutState);
                        float previewY = (PreviewGuideline.RIGHT.getValue(mContext, layoutState, ratio)
                                + PreviewGuideline.LEFT.getValue(mContext, layoutState, ratio)) / 2.f;
                        point.y = (quickSetting - previewY) * screenWidth - mViewBinding.longExposureHelpText.getHeight() / 2.f;
                    } else {
                        point.x = (halfMargin - mViewBinding.longExposureHelpText.getHeight()) / 2.f -
                                mResources.getDimensionPixelSize(R.dimen.super_night_guide_land_bottom_margin);
                        float screenWidth = Util.getScreenPixels(mContext).getWidth();
                        float previewY = (PreviewGuideline.RIGHT.getValue(mContext, layoutState, ratio) +
                                PreviewGuideline.LEFT.getValue(mContext, layoutState, ratio)) / 2.f;
                        point.y = (previewY - BaseGuideline.QUICK_SETTING.getValue(mContext, layoutState)) *
                                screenWidth - mViewBinding.longExposureHelpText.getHeight() / 2.f;
                    }
                }
                // Only PHONE turns the text with the device orientation and drops the top margin,
                // since it is placed by translation instead.
                rotation = Util.getDeviceOrientation(mContext);
                margin = 0;
                break;
            default:
                break;
        }

        // Interval shifts apply to every type, but each helper returns the value unchanged outside
        // its own conditions.
        if (isIntervalCapture()) {
            point.x = getIntervalDotTranslationX(layoutState, point.x);
            point.y = getIntervalDotTranslationY(layoutState, point.y);
        }

        mViewBinding.longExposureHelpText.setTranslationX(point.x);
        mViewBinding.longExposureHelpText.setTranslationY(point.y);
        // topMargin is written on every update, so the PHONE zero or the tablet margin replaces
        // whatever an earlier type left.
        layoutParams.topMargin = margin;
        mViewBinding.longExposureHelpText.setRotation(rotation);
        mViewBinding.longExposureHelpText.setLayoutParams(layoutParams);
    }

    @Override
    public void updateShutterProgressWheel(@NonNull LayoutState layoutState) {
        super.updateShutterProgressWheel(layoutState);
        // Sets both width and height of the view to the given size
        BiConsumer<View, Integer> sizeConsumer = (view, size) -> {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            view.setLayoutParams(layoutParams);
        };
        // The button and its area view take separate dimension sizes, and each is made square.
        sizeConsumer.accept(mViewBinding.shutterWheelButton, mResources.getDimensionPixelSize(
                R.dimen.pro_shutter_wheel_button_size));
        sizeConsumer.accept(mViewBinding.shutterWheelButtonArea, mResources.getDimensionPixelSize(
                R.dimen.pro_shutter_wheel_button_area_size));
    }
}
