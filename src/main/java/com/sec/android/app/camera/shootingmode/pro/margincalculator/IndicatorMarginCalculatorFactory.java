/*
 * Picks the indicator margin calculator by device type: the fold calculator on fold devices and
 * the flip calculator otherwise. Each call builds a new instance holding the given camera context
 * and resolution supplier.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.FoldUtil;

import java.util.function.Supplier;

public final class IndicatorMarginCalculatorFactory {

    private IndicatorMarginCalculatorFactory() {

    }

    /**
     * Uses the same fold check as HistogramMarginCalculatorFactory.get, so calculators from the
     * two factories match on one device.
     */
    public static IndicatorMarginCalculator get(CameraContext cameraContext, Supplier<Resolution> resolution) {
        if (FoldUtil.isDeviceTypeFold()) {
            return new FoldIndicatorMarginCalculator(cameraContext, resolution);
        } else {
            return new FlipIndicatorMarginCalculator(cameraContext, resolution);
        }
    }
}
