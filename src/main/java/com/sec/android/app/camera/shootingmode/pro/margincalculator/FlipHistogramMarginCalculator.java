/*
 * Histogram margins for flip devices when not recording: fixed end and top values from dimension
 * resources, independent of layout state, with the interface's zero bottom margin.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.LayoutState;

final class FlipHistogramMarginCalculator implements HistogramMarginCalculator {

    @Override
    public int getEndMargin(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_right_margin);
    }

    @Override
    public int getTopMargin(Context context, LayoutState layoutState) {
        return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_top_margin);
    }
}
