/*
 * Adapts WatermarkProcessor.release() to a raw Consumer, so each processor passed to accept gets
 * released.
 */
package com.samsung.android.camera.core2.node.watermark.processor;

import java.util.function.Consumer;

public final class WatermarkProcessorReleaser implements Consumer {
    @Override
    public final void accept(Object object) {
        // Any other object type throws ClassCastException here.
        WatermarkProcessor watermarkProcessor = (WatermarkProcessor) object;
        watermarkProcessor.release();
    }
}
