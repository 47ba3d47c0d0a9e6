/*
 * Indicator margins for fold devices. TABLET layouts take both margins from tablet dimensions, and
 * the end margin also depends on the preview's right edge. A landscape FLEX_VERTICAL layout with
 * the preview not at the top and audio input control supported takes its end margin from the gap
 * between the 16:9 and current preview right edges. All other cases use the base defaults.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import java.util.function.Supplier;

class FoldIndicatorMarginCalculator extends BaseIndicatorMarginCalculator {

    public FoldIndicatorMarginCalculator(CameraContext cameraContext, Supplier<Resolution> resolution) {
        super(cameraContext, resolution);
    }

    @Override
    public int getEndMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram) {
        if (state.getType() == LayoutState.Type.TABLET) {
            final int endMargin = context.getResources().getDimensionPixelSize(FoldUtil.isLandscapeReverse(context) ?
                    R.dimen.indicator_group_right_margin_tablet_reverse_land : R.dimen.indicator_group_right_margin_tablet);
            // Reverse landscape is judged here on the camera context's own Context, and a TABLET
            // layout in that state gets no end margin.
            if (FoldUtil.isLandscapeReverse(mCameraContext.getContext())) {
                return 0;
            } else {
                // Portrait scales the ratio by window width, and other orientations scale it by
                // window height.
                final int windowSize = FoldUtil.isPortrait(context) ? mCameraContext.getCurrentWindowWidth() : mCameraContext.getCurrentWindowHeight();
                final int endGuideline = context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_guideline_end_tablet);
                // Space between the preview's right edge and the window end, for example 1600 px ×
                // (1 - 0.9) = 160 px.
                final int endMarginGuideline = Math.round(windowSize *
                        (1 - PreviewGuideline.RIGHT.getValue(context, state, mResolutionSupplier.get().getAspectRatio())));
                // The larger of the fixed end guideline and that space is used, minus the group
                // right margin. The histogram end margin is added only when the preview-derived
                // space wins; for example, a guideline of 120, space of 160 and group margin of 20
                // give the histogram end margin + 140.
                if (endGuideline > endMarginGuideline) {
                    return endGuideline - endMargin;
                } else {
                    final int result = endMarginGuideline - endMargin;
                    return histogramMarginCalculator.getEndMargin(context, state) + result;
                }
            }
        } else if (state.getType() == LayoutState.Type.FLEX_VERTICAL &&
                !state.isPreviewPositionTop() && FoldUtil.isLandscape(context) && mCameraContext.getShootingModeFeature().isAudioInputControlSupported()) {
            Resolution currentResolution = mCameraContext.getCurrentResolution();
            float sliderContainerEndGuideline = PreviewGuideline.RIGHT.getValue(context, state, AspectRatio.RATIO_16x9);
            float previewEndGuideline = PreviewGuideline.RIGHT.getValue(context, state, currentResolution.getAspectRatio());
            // The gap between the current preview's right edge and a 16:9 preview's, scaled by
            // window height; for example, (0.95 - 0.90) × 2000 = 100 px. The sign depends on which
            // edge lies further right.
            return Math.round((previewEndGuideline - sliderContainerEndGuideline) * mCameraContext.getCurrentWindowHeight());
        } else {
            return getDefaultEndMargin(context, state, histogramMarginCalculator, isOverlapHistogram);
        }
    }

    @Override
    public int getTopMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram) {
        // Computed up front, but only read in the TABLET branch that is not reverse landscape.
        final int histogramDefaultMargin = context.getResources().getDimensionPixelSize(isOverlapHistogram ? R.dimen.pro_histogram_indicator_background_width : R.dimen.pro_histogram_height);
        if (state.getType() == LayoutState.Type.TABLET) {
            final int indicatorGroupMargin = context.getResources().getDimensionPixelSize(
                    R.dimen.pro_indicator_guideline_top_tablet);
            final int result = indicatorGroupMargin + histogramMarginCalculator.getTopMargin(context, state);
            if (FoldUtil.isLandscapeReverse(mCameraContext.getContext())) {
                int difTop = context.getResources().getDimensionPixelSize(R.dimen.indicator_group_top_margin_tablet);
                return result - difTop;
            } else {
                // Without overlap, this adds height minus background width on top of
                // histogramDefaultMargin (the full height), and with overlap it adds 0. For
                // example, a height of 100 and a width of 40 reserve 160 in the first case and 40
                // in the second, before adding the result and subtracting difTop.
                int difParentLayoutHeight = !isOverlapHistogram ? context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_height)
                        - context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_indicator_background_width) : 0;
                int difTop = context.getResources().getDimensionPixelSize(R.dimen.indicator_group_top_margin_tablet);
                return histogramDefaultMargin + difParentLayoutHeight + result - difTop;
            }
        } else {
            return getDefaultTopMargin(context, state, histogramMarginCalculator, isOverlapHistogram);
        }
    }
}
