/*
 * Turns a FrameWatermarkData into a FrameWatermark by reading its frame bitmap, image rect, empty
 * overlay list and JSON through its public getters.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import com.samsung.android.camera.core2.container.FrameWatermark;

class FrameWatermarkFactory {
    private FrameWatermarkFactory() {
    }

    public static FrameWatermark create(FrameWatermarkData data) {
        return new FrameWatermark(
                data.getFrameBitmap(),
                data.getImagePosition(),
                data.getOverlayWatermarkList(),
                data.getWatermarkInfoJson());
    }
}
