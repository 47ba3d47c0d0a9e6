/*
 * Shared base for indicator margin calculators. It holds the camera context and resolution
 * supplier for subclasses, and it gives default top and end margins that leave room for the pro
 * histogram. The two defaults never apply together: in portrait or a rotatable state the end
 * default is 0, and otherwise the top default is 0.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import android.content.Context;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.LayoutState;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;

import java.util.function.Supplier;

abstract class BaseIndicatorMarginCalculator implements IndicatorMarginCalculator {

    protected final CameraContext mCameraContext;
    /**
     * Subclasses call get() on every margin query, so each result follows the resolution current
     * at that moment.
     */
    protected final Supplier<Resolution> mResolutionSupplier;

    public BaseIndicatorMarginCalculator(CameraContext cameraContext, Supplier<Resolution> resolution) {
        mCameraContext = cameraContext;
        mResolutionSupplier = resolution;
    }

    /**
     * With overlap, only the histogram indicator background width is reserved. Without it, the
     * histogram height plus the histogram calculator's top margin is reserved; for example, a
     * height of 100 px and a top margin of 12 px give 112.
     */
    public final int getDefaultTopMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram) {
        if (FoldUtil.isPortrait(context) || state.isRotatableState()) {
            if (isOverlapHistogram) {
                return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_indicator_background_width);
            }
            final int histogramHeight = context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_height);
            return histogramHeight + histogramMarginCalculator.getTopMargin(context, state);
        }
        return 0;
    }

    /**
     * Mirrors getDefaultTopMargin for landscape layouts that are not rotatable, adding the
     * histogram calculator's end margin where the top version adds its top margin.
     */
    public final int getDefaultEndMargin(Context context, LayoutState state, HistogramMarginCalculator histogramMarginCalculator, boolean isOverlapHistogram) {
        if (!FoldUtil.isPortrait(context) && !state.isRotatableState()) {
            if (isOverlapHistogram) {
                return context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_indicator_background_width);
            }
            final int histogramHeight = context.getResources().getDimensionPixelSize(R.dimen.pro_histogram_height);
            return histogramHeight + histogramMarginCalculator.getEndMargin(context, state);
        }
        return 0;
    }
}
