/*
 * Indicator margins for flip devices. In a FLEX_HORIZONTAL layout, the top margin is measured from
 * where the preview edge falls in the window to where the indicator guideline should sit, and
 * histogram room is added only in portrait. In landscape at 9:16, the end margin is 0 for PHONE
 * layouts and the top margin is 0 for any non-flex layout. Every other case falls back to the base
 * defaults.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.FoldUtil;
import com.sec.android.app.camera.util.guideline.LayoutGuideline;
import com.sec.android.app.camera.util.guideline.PreviewGuideline;

import java.util.function.Supplier;

class FlipIndicatorMarginCalculator extends BaseIndicatorMarginCalculator {

    public FlipIndicatorMarginCalculator(CameraContext cameraContext, Supplier<Resolution> resolution) {
        super(cameraContext, resolution);
    }

    @Override
    public int getEndMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram) {
        // Only a landscape PHONE layout at 9:16 drops the end margin. The top margin below applies
        // the 9:16 rule to any non-FLEX_HORIZONTAL type.
        if (FoldUtil.isLandscape(context) && state.getType() == LayoutState.Type.PHONE && mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_9x16) {
            return 0;
        } else {
            return getDefaultEndMargin(context, state, histogramMarginCalculator, isOverlapHistogram);
        }
    }

    @Override
    public int getTopMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram) {
        if (state.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            final int windowHeight = mCameraContext.getCurrentWindowHeight();
            final int histogramDefaultMargin = context.getResources().getDimensionPixelSize(isOverlapHistogram ? R.dimen.pro_histogram_indicator_background_width : R.dimen.pro_histogram_height);
            // The edge used depends on orientation: the top edge in portrait, the left edge in
            // forward landscape, and the right edge otherwise.
            LayoutGuideline previewLine;
            if (FoldUtil.isPortrait(context)) {
                previewLine = PreviewGuideline.TOP;
            } else if (FoldUtil.isLandscapeForward(context)) {
                previewLine = PreviewGuideline.LEFT;
            } else {
                previewLine = PreviewGuideline.RIGHT;
            }

            // In reverse landscape the ratio is flipped with 1 - value, so it is measured from the
            // opposite side of the window; for example, 0.8 becomes 0.2.
            final float previewLineRatio = FoldUtil.isLandscapeReverse(context) ?
                    1 - previewLine.getValue(context, state, mResolutionSupplier.get().getAspectRatio()) :
                    previewLine.getValue(context, state, mResolutionSupplier.get().getAspectRatio());
            // Turns the ratio into pixels of window height, for example 2000 px × 0.2 = 400 px.
            int previewPositionTop = Math.round(windowHeight * previewLineRatio);
            int hubGuidelineTop;

            // With the preview at the top, square previews and portrait-wide previews in portrait
            // put the guideline on the preview edge. Other resolutions use a fixed dimension minus
            // the audio volume display top margin.
            if (state.isPreviewPositionTop()) {
                if ((CameraResolution.isSquareResolution(mResolutionSupplier.get()))
                        || (CameraResolution.isPortraitWideResolution(mResolutionSupplier.get()) && FoldUtil.isPortrait(context))) {
                    hubGuidelineTop = previewPositionTop;
                } else {
                    hubGuidelineTop = context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_guideline_top_flex_horizontal_preview_top)
                            - context.getResources().getDimensionPixelSize(R.dimen.pro_audio_volume_display_top_margin);
                }

                // The preview top is raised to at least the quick setting popup margin after the
                // guideline was taken from the unraised value. So with a preview at 100 px and a
                // 150 px floor, the difference below is 100 - 150 = -50.
                previewPositionTop = Math.max(context.getResources().getDimensionPixelSize(R.dimen.quick_setting_popup_preview_top_margin),
                        previewPositionTop);
            } else {
                // With the preview not at the top, portrait-wide and square resolutions each lift
                // the guideline by their own offset. Other resolutions keep it on the preview
                // edge, which makes the difference below 0.
                if (CameraResolution.isPortraitWideResolution(mResolutionSupplier.get())) {
                    final int offset = context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_flex_horizontal_preview_bottom_16by9);

                    hubGuidelineTop = previewPositionTop - offset;
                } else if (CameraResolution.isSquareResolution(mResolutionSupplier.get())) {
                    final int offset = context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_flex_horizontal_preview_bottom_1by1);

                    hubGuidelineTop = previewPositionTop - offset;
                } else {
                    hubGuidelineTop = previewPositionTop;
                }
            }

            // The result is relative to the preview edge. In portrait it also reserves the
            // histogram, plus the histogram's top margin unless the indicator overlaps it; for
            // example, 100 + 380 - 400 + 12 = 92.
            if (FoldUtil.isPortrait(context)) {
                if (isOverlapHistogram) {
                    return histogramDefaultMargin + hubGuidelineTop - previewPositionTop;
                } else {
                    return histogramDefaultMargin + hubGuidelineTop - previewPositionTop + histogramMarginCalculator.getTopMargin(context, state);
                }
            } else {
                return hubGuidelineTop - previewPositionTop;
            }
        } else if (FoldUtil.isLandscape(context) && mResolutionSupplier.get().getAspectRatio() == AspectRatio.RATIO_9x16) {
            return 0;
        } else {
            return getDefaultTopMargin(context, state, histogramMarginCalculator, isOverlapHistogram);
        }
    }
}
