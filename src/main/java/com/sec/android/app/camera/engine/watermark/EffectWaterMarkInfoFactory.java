/*
 * Builds the effect library's WatermarkInfo from a watermark's bitmap, alignment and margins;
 * unlike WatermarkInfoFactory, it passes the integer alignment through unconverted.
 */
package com.sec.android.app.camera.engine.watermark;

import com.samsung.android.camera.effect.WatermarkInfo;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class EffectWaterMarkInfoFactory {
    private EffectWaterMarkInfoFactory() {
    }

    public static WatermarkInfo create(InternalEngine.Watermark watermark) {
        return new WatermarkInfo(watermark.getBitmap(), watermark.getAlign(), watermark.getLeftRightMargin(),
                watermark.getTopBottomMargin());
    }
}
