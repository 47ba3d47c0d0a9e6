/*
 * Picks the histogram margin calculator. Fold devices get the fold version whether or not
 * recording, and other devices get the recording or non-recording flip version. Each call returns
 * a new instance.
 */
package com.sec.android.app.camera.shootingmode.pro.margincalculator;

import com.sec.android.app.camera.util.FoldUtil;

public final class HistogramMarginCalculatorFactory {

    private HistogramMarginCalculatorFactory() {

    }

    public static HistogramMarginCalculator get(boolean isRecording) {
        if (FoldUtil.isDeviceTypeFold()) {
            return new FoldHistogramMarginCalculator();
        } else {
            if (isRecording) {
                return new FlipRecordingHistogramMarginCalculator();
            } else {
                return new FlipHistogramMarginCalculator();
            }
        }
    }
}
