/*
 * Maps a watermark type to a new processor. OVERLAY yields the in-place YUV blender and FRAME the
 * compositor that builds a larger image, while any other type throws IllegalArgumentException.
 * WatermarkProcessorFactory passes it to computeIfAbsent, so it runs once per type until
 * releaseAll clears the cache.
 */
package com.samsung.android.camera.core2.node.watermark.processor;

import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.watermark.Watermark;

import java.util.function.Function;

public final class WatermarkProcessorCreator implements Function {
    @Override
    public final Object apply(Object typeObject) {
        Watermark.WatermarkType type = (Watermark.WatermarkType) typeObject;
        switch (type) {
            case OVERLAY:
                OverlayWatermarkProcessor overlayWatermarkProcessor = new OverlayWatermarkProcessor();
                CLog.d("OverlayWatermarkProcessor", "OverlayWatermarkProcessor created");
                return overlayWatermarkProcessor;
            case FRAME:
                FrameWatermarkProcessor frameWatermarkProcessor = new FrameWatermarkProcessor();
                CLog.d("FrameWatermarkProcessor", "FrameWatermarkProcessor created");
                return frameWatermarkProcessor;
            default:
                throw new IllegalArgumentException("Unsupported watermark type: " + type);
        }
    }
}
