/*
 * Wraps the left-right and top-bottom margins, in that order, into a core2 WatermarkInfo.Margin
 * for WatermarkInfoFactory.
 */
package com.sec.android.app.camera.engine.watermark;

import com.samsung.android.camera.core2.container.WatermarkInfo;

class WatermarkMarginFactory {
    private WatermarkMarginFactory() {
    }

    public static WatermarkInfo.Margin create(int leftRightMargin, int topBottomMargin) {
        return new WatermarkInfo.Margin(leftRightMargin, topBottomMargin);
    }
}
