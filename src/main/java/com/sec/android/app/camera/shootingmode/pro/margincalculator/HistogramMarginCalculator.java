/*
 * Contract for histogram margins given a context and layout state. The bottom margin defaults to
 * 0, so implementations must supply only the end and top margins.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.interfaces.LayoutState;

public interface HistogramMarginCalculator {

    default int getBottomMargin(Context context, LayoutState layoutState) {
        return 0;
    }

    int getEndMargin(Context context, LayoutState layoutState);

    int getTopMargin(Context context, LayoutState layoutState);
}
