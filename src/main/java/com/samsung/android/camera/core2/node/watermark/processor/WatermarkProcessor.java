package com.samsung.android.camera.core2.node.watermark.processor;

import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.watermark.Watermark;

/**
 * An implementation may return the input buffer or a new one. FrameWatermarkProcessor releases the
 * input when it returns a different buffer.
 */
public interface WatermarkProcessor {
    /**
     * Handles the specific processing logic for a given type of watermark.
     *
     * @param imageBuffer The raw image buffer.
     * @param watermark   The watermark data definition required for the processing.
     * @return The resulting image buffer after applying the watermark.
     */
    ImageBuffer process(ImageBuffer imageBuffer, Watermark watermark);

    /**
     * Releases any resources held by the processor.
     */
    void release();
}
