/*
 * Wraps a drawn WatermarkData in the effect library's WatermarkInfo, keeping alignment and margins
 * as plain ints.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import com.samsung.android.camera.effect.WatermarkInfo;

public class EffectWaterMarkInfoFactory {
    private EffectWaterMarkInfoFactory() {
    }

    /**
     * Reads the bitmap as it is now, so WatermarkData must already have drawn it.
     */
    public static WatermarkInfo create(WatermarkData watermarkData) {
        return new WatermarkInfo(
                watermarkData.getBitmap(),
                watermarkData.getAlign(),
                watermarkData.getLeftRightMargin(),
                watermarkData.getTopBottomMargin());
    }
}
