/*
 * Histogram margins for fold devices, all read from indicator widget dimension resources. Unlike
 * the flip calculators, it overrides the bottom margin instead of keeping the interface's 0.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.util.FoldUtil;

final class FoldHistogramMarginCalculator implements HistogramMarginCalculator {

    @Override
    public int getBottomMargin(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_default);
    }

    @Override
    public int getTopMargin(Context context, LayoutState layoutState) {
        // Only a landscape TABLET layout adds the default offset. Every other top case, and the
        // bottom margin, uses the plain default top dimension.
        if (FoldUtil.isLandscape(context) && layoutState.getType() == LayoutState.Type.TABLET) {
            int topMargin = context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_default);
            return topMargin + context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_default_offset);
        } else {
            return context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_widget_top_margin_default);
        }
    }

    @Override
    public int getEndMargin(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(R.dimen.pro_indicator_widget_side_margin_default);
    }

}
