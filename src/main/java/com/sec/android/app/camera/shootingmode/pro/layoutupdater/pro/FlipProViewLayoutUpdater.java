/*
 * Places the Pro mode long exposure help text and count down timer for the flip layouts.
 * updateLongExposureHelpText anchors the help text to guidelines and picks a translation point
 * from the phone or flex horizontal calculation, based on the layout type. When interval capture
 * is on, it shifts that point, then applies rotation and translation. The calculations scale
 * guideline fractions by screen pixels and add fixed dimension resources. The count down timer is
 * placed once, in onInitialized, above the divider, and the shutter wheel handler only defers to
 * the base.
 */
package com.sec.android.app.camera.shootingmode.pro.layoutupdater.pro;

import android.content.Context;
import android.graphics.PointF;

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
import com.sec.android.app.camera.util.guideline.BaseGuideline;
import com.sec.android.app.camera.util.guideline.KeyScreenGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import binding.ProViewBinding;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

public class FlipProViewLayoutUpdater extends AbstractProViewLayoutUpdater {
    public FlipProViewLayoutUpdater(@NonNull Context context, @NonNull ProViewBinding viewBinding, @NonNull Supplier<Resolution> resolutionSupplier,
                                    @NonNull BooleanSupplier isInterval) {
        super(context, viewBinding, resolutionSupplier, isInterval);
    }

    /**
     * Returns the help text offset for the PHONE type. In portrait with a 4:3 preview, the text
     * drops by the gap between the preview top and quick setting guidelines, plus a fixed top
     * margin. Other portrait ratios use the margin alone. In landscape, X centers the text in the
     * span between the layout guidelines and backs off by the bottom margin, with opposite signs
     * for reverse landscape. Y aims at the midpoint of the 4:3 preview's left and right
     * guidelines, measured from quick setting.
     */
    private PointF calculateTranslationPointForPhone(@NonNull LayoutState layoutState) {
        float translationX;
        float translationY;
        if (FoldUtil.isPortrait(mContext)) {
            if (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_4x3) {
                translationX = 0;
                translationY = PreviewGuideline.TOP.getValue(mContext, layoutState, AspectRatio.RATIO_4x3) -
                        BaseGuideline.QUICK_SETTING.getValue(mContext, layoutState);
                // Guideline values are screen fractions, so this step turns them into pixels. For
                // example, TOP 0.20 minus QUICK_SETTING 0.10 on a 2000 px tall screen gives 200
                // px, before the margin is added.
                translationY *= Util.getScreenPixels(mContext).getHeight();
                translationY += mResources.getDimensionPixelSize(R.dimen.super_night_guide_top_margin);
            } else {
                translationX = 0;
                translationY = mResources.getDimensionPixelSize(R.dimen.super_night_guide_top_margin);
            }
        } else {
            // Pixel span between the layout start and end guidelines. The text's height, not its
            // width, is taken from this span and the rest is halved to center the text along X.
            int margin = mViewBinding.layoutGuide.layoutEndGuideline.getLeft() - mViewBinding.layoutGuide.layoutStartGuideline.getLeft();
            if (FoldUtil.isLandscapeReverse(mContext)) {
                translationX = mResources.getDimensionPixelSize(R.dimen.super_night_guide_land_bottom_margin)
                        - ((margin - mViewBinding.longExposureHelpText.getHeight()) / 2.f);
                // Y is scaled by screen width because the left and right guidelines are fractions
                // of width. Reverse landscape measures from the mirrored quick setting position (1
                // minus its fraction) back to the preview midpoint, then subtracts half the text
                // height to center the text on that point.
                translationY = Util.getScreenPixels(mContext).getWidth() *
                        ((1.f - BaseGuideline.QUICK_SETTING.getValue(mContext, layoutState)) -
                                (PreviewGuideline.RIGHT.getValue(mContext, layoutState, AspectRatio.RATIO_4x3) +
                                        PreviewGuideline.LEFT.getValue(mContext, layoutState, AspectRatio.RATIO_4x3)) / 2.f) -
                        mViewBinding.longExposureHelpText.getHeight() / 2.f;
            } else {
                // Forward landscape mirrors the reverse case. The bottom margin is subtracted
                // rather than added, and Y runs from quick setting to the preview midpoint.
                translationX = (margin - mViewBinding.longExposureHelpText.getHeight()) / 2.f -
                        mResources.getDimensionPixelSize(R.dimen.super_night_guide_land_bottom_margin);
                translationY = Util.getScreenPixels(mContext).getWidth() * ((PreviewGuideline.RIGHT.getValue(mContext, layoutState, AspectRatio.RATIO_4x3)
                        + PreviewGuideline.LEFT.getValue(mContext, layoutState, AspectRatio.RATIO_4x3)) / 2.f -
                        BaseGuideline.QUICK_SETTING.getValue(mContext, layoutState)) -
                        mViewBinding.longExposureHelpText.getHeight() / 2.f;
            }
        }

        return new PointF(translationX, translationY);
    }

    /**
     * Returns the help text offset for every type other than PHONE. Portrait uses only fixed
     * margins. Landscape halves the leftover guideline span for X, as in the phone case. Y is half
     * the preview's width fraction in pixels, minus half the text height. When the preview is not
     * at the top, Y instead uses half the gap between the bottom background guideline and the
     * preview's near edge.
     */
    private PointF calculateTranslationPointForFlexHorizontal(@NonNull LayoutState layoutState) {
        float translationX;
        float translationY;
        AspectRatio aspectRatio = mResolutionSupplier.get().getAspectRatio();
        if (FoldUtil.isPortrait(mContext)) {
            translationX = 0.f;
            translationY = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_top_margin_flex_horizontal_preview_bottom);
            // A 1:1 preview keeps the preview-bottom margin even when the preview sits at the top.
            if (layoutState.isPreviewPositionTop() && aspectRatio != AspectRatio.RATIO_1x1) {
                translationY = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_top_margin_flex_horizontal_preview_top);
            }
        } else {
            int margin = mViewBinding.layoutGuide.layoutEndGuideline.getLeft() - mViewBinding.layoutGuide.layoutStartGuideline.getLeft();
            // Holds the unused span first. Each branch below halves it and applies the bottom
            // margin with the opposite sign.
            translationX = margin - mViewBinding.longExposureHelpText.getHeight();
            if (FoldUtil.isLandscapeReverse(mContext)) {
                translationX = mResources.getDimensionPixelSize(R.dimen.super_night_guide_land_bottom_margin) - (translationX / 2.f);
                translationY = (PreviewGuideline.RIGHT.getValue(mContext, layoutState, aspectRatio) -
                        PreviewGuideline.LEFT.getValue(mContext, layoutState, aspectRatio)) / 2.f * Util.getScreenPixels(mContext).getWidth()
                        - mViewBinding.longExposureHelpText.getHeight() / 2.f;
                if (!layoutState.isPreviewPositionTop()) {
                    // In reverse landscape the preview's right guideline is mirrored as 1 minus
                    // its value before the gap to the bottom background guideline is taken.
                    translationY = (KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, layoutState) -
                            (1.f - PreviewGuideline.RIGHT.getValue(mContext, layoutState, aspectRatio))) / 2.f * Util.getScreenPixels(mContext).getWidth() - mViewBinding.longExposureHelpText.getHeight() / 2.f;
                }
            } else {
                translationX = (translationX / 2.f) - mResources.getDimensionPixelSize(R.dimen.super_night_guide_land_bottom_margin);
                translationY = (PreviewGuideline.RIGHT.getValue(mContext, layoutState, aspectRatio) - PreviewGuideline.LEFT.getValue(mContext, layoutState, aspectRatio)) / 2.f * Util.getScreenPixels(mContext).getWidth()
                        - mViewBinding.longExposureHelpText.getHeight() / 2.f;
                if (!layoutState.isPreviewPositionTop()) {
                    translationY = (KeyScreenGuideline.BOTTOM_BACKGROUND.getValue(mContext, layoutState) -
                            PreviewGuideline.LEFT.getValue(mContext, layoutState, aspectRatio)) / 2.f * Util.getScreenPixels(mContext).getWidth() - mViewBinding.longExposureHelpText.getHeight() / 2.f;
                }
            }
        }

        return new PointF(translationX, translationY);
    }

    /**
     * Chooses the top margin of the interval progress dot layer in portrait. A preview at the top
     * uses the standard margin unless the ratio is 1:1. Every other case uses the preview-bottom
     * variant.
     */
    private float getTimerIndicatorPortraitTopMargin(@NonNull LayoutState layoutState) {
        float timerIndicatorMarginTop;
        if (layoutState.isPreviewPositionTop()) {
            if (mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_1x1) {
                timerIndicatorMarginTop = mResources.getDimensionPixelSize(
                        R.dimen.timer_interval_progress_dot_layer_top_margin_flex_horizontal_and_preview_pos_bottom);
            } else {
                timerIndicatorMarginTop = mResources.getDimensionPixelSize(
                        R.dimen.timer_interval_progress_dot_layer_top_margin);
            }
        } else {
            timerIndicatorMarginTop = mResources.getDimensionPixelSize(
                    R.dimen.timer_interval_progress_dot_layer_top_margin_flex_horizontal_and_preview_pos_bottom);
        }

        return timerIndicatorMarginTop;
    }

    /**
     * Moves the help text along X to make room for the interval progress dots. Portrait returns X
     * unchanged. The forward and reverse landscape branches mirror each other. For example, bottom
     * margin 40, side margin 8, layer height 24 and dot translation 4 give 40-8-24-4 = +4 forward
     * and -40+24+8+4 = -4 reverse.
     */
    private float getIntervalDotTranslationX(float translationX) {
        if (FoldUtil.isPortrait(mContext)) {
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
     * Only portrait flex horizontal layouts change Y. There the incoming value is replaced, not
     * offset: Y becomes the dot layer height plus its portrait top margin plus the dot
     * translation.
     */
    private float getIntervalDotTranslationY(@NonNull LayoutState layoutState, float translationY) {
        boolean isFlexHorizontalTypePortrait = layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL && FoldUtil.isPortrait(mContext);
        if (!isFlexHorizontalTypePortrait) {
            return translationY;
        }

        float progressDotTranslation = mContext.getResources().getDimensionPixelSize(R.dimen.super_night_guide_timer_interval_progress_dot_translation);
        float progressDotLayerHeight = mContext.getResources().getDimensionPixelSize(R.dimen.timer_interval_progress_dot_layer_height);
        return progressDotLayerHeight + getTimerIndicatorPortraitTopMargin(layoutState) + progressDotTranslation;
    }

    /**
     * Anchors the timer's bottom to the divider's top, centers it horizontally on the divider, and
     * keeps a gap through the bottom margin. TOP is cleared first so the view is not held between
     * two vertical anchors. setLayoutParams applies the edited params to the view.
     */
    private void initializeCountDownTimer() {
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) mViewBinding.countDownTimer.getLayoutParams();
        int dividerId = mViewBinding.divider.getId();
        int countDownTimerMarginBottom =
                mResources.getDimensionPixelSize(R.dimen.super_night_indicator_group_margin);
        LayoutUtil.clearConstraint(layoutParams, ConstraintSet.TOP);
        LayoutUtil.connectConstraint(layoutParams, ConstraintSet.BOTTOM, dividerId, ConstraintSet.TOP);
        LayoutUtil.connectHorizontalChain(layoutParams, dividerId, dividerId);
        layoutParams.semSetMarginsRelative(0, 0, 0, countDownTimerMarginBottom);
        mViewBinding.countDownTimer.setLayoutParams(layoutParams);
    }

    /**
     * The base initialization runs before the timer is placed. The timer placement here does not
     * read any LayoutState, so it is set once rather than in updateCountDownTimer.
     */
    @Override
    public void onInitialized() {
        super.onInitialized();
        initializeCountDownTimer();
    }

    @Override
    public void updateLongExposureHelpText(@NonNull LayoutState layoutState) {
        super.updateLongExposureHelpText(layoutState);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)
                mViewBinding.longExposureHelpText.getLayoutParams();
        // Clears the margins so the text's position comes from the constraints and the translation
        // set below.
        LayoutUtil.clearMargins(layoutParams);
        LayoutUtil.connectHorizontalChain(layoutParams, mViewBinding.layoutGuide.layoutStartGuideline.getId(),
                mViewBinding.layoutGuide.layoutEndGuideline.getId());
        PointF point;
        // PHONE anchors the text's top to the quick setting guideline and uses the phone
        // calculation. Every other type anchors to the preview top guideline.
        if (layoutState.getType() == LayoutState.Type.PHONE) {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.quickSettingGuideline.getId(), ConstraintSet.UNSET);
            point = calculateTranslationPointForPhone(layoutState);
        } else {
            LayoutUtil.connectVerticalChain(layoutParams, mViewBinding.previewGuide.previewTopGuideline.getId(), ConstraintSet.UNSET);
            point = calculateTranslationPointForFlexHorizontal(layoutState);
        }

        // The interval adjustments work on the point that was already computed: they offset X and,
        // for portrait flex horizontal, replace Y.
        if (isIntervalCapture()) {
            point.x = getIntervalDotTranslationX(point.x);
            point.y = getIntervalDotTranslationY(layoutState, point.y);
        }

        mViewBinding.longExposureHelpText.setLayoutParams(layoutParams);
        // Rotation follows the device orientation for every layout type in this class.
        mViewBinding.longExposureHelpText.setRotation(Util.getDeviceOrientation(mContext));
        mViewBinding.longExposureHelpText.setTranslationX(point.x);
        mViewBinding.longExposureHelpText.setTranslationY(point.y);
    }

    @Override
    public void updateShutterProgressWheel(@NonNull LayoutState layoutState) {
        super.updateShutterProgressWheel(layoutState);
    }
}
