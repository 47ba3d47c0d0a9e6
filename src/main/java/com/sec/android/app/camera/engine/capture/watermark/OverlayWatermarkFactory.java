/*
 * Wraps a drawn OverlayWatermarkData into a core2 OverlayWatermark from its bitmap and position,
 * so call it only after createWatermarkInfo.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import com.samsung.android.camera.core2.container.OverlayWatermark;

class OverlayWatermarkFactory {
    private OverlayWatermarkFactory() {
    }

    public static OverlayWatermark create(OverlayWatermarkData watermarkData) {
        return new OverlayWatermark(watermarkData.getBitmap(), watermarkData.getPosition());
    }
}
