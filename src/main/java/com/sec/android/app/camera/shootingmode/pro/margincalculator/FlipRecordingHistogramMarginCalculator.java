/*
 * Histogram margins for flip devices while recording. The top margin is one fixed resource, and
 * the end margin changes only in certain FLEX_HORIZONTAL layouts.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;

public class FlipRecordingHistogramMarginCalculator implements HistogramMarginCalculator {

    @Override
    public int getEndMargin(Context context, LayoutState layoutState) {
        // Two flex cases get their own end margin: preview at the top in portrait, and preview not
        // at the top in forward landscape. Any other flex combination falls through to the default
        // right margin.
        if (layoutState.getType() == LayoutState.Type.FLEX_HORIZONTAL) {
            if (layoutState.isPreviewPositionTop()) {
                if (FoldUtil.isPortrait(context)) {
                    return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_margin_end_flex_horizontal_preview_top);
                }
            } else {
                if (FoldUtil.isLandscapeForward(context)) {
                    return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_right_margin_recording);
                }
            }
        }
        return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_right_margin);
    }

    @Override
    public int getTopMargin(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_top_margin);
    }

}
