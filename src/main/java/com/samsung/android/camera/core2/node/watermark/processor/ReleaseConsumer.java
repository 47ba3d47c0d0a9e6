/*
 * Releases each WatermarkProcessor passed in; the factory applies it to every cached processor.
 */
package com.samsung.android.camera.core2.node.watermark.processor;

import java.util.function.Consumer;

public final class ReleaseConsumer implements Consumer {
    @Override
    public final void accept(Object processor) {
        ((WatermarkProcessor) processor).release();
    }
}
