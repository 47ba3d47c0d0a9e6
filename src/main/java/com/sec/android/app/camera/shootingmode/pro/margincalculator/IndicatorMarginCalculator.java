/*
 * Contract for indicator margins. Each method receives a histogram margin calculator for histogram
 * spacing and a flag saying whether the indicator overlaps the histogram.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;

public interface IndicatorMarginCalculator {
    int getEndMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram);

    int getTopMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram);
}
