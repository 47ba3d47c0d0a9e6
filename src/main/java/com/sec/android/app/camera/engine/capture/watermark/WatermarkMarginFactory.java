/*
 * Builds the core2 WatermarkInfo.Margin from horizontal and vertical pixel margins, used by
 * WatermarkInfoFactory.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import com.samsung.android.camera.core2.container.WatermarkInfo;

class WatermarkMarginFactory {
    private WatermarkMarginFactory() {
    }

    public static WatermarkInfo.Margin create(int leftRightMargin, int topBottomMargin) {
        return new WatermarkInfo.Margin(leftRightMargin, topBottomMargin);
    }
}
