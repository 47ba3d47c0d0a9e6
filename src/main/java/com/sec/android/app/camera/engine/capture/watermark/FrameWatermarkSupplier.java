/*
 * Defers one of three FrameWatermarkData builder factories behind a Supplier, so the choice is
 * fixed when the supplier is made and the call runs only when get() does.
 */
package com.sec.android.app.camera.engine.capture.watermark;

import java.util.function.Supplier;

public final class FrameWatermarkSupplier implements Supplier {
    public final int selector;
    public final FrameWatermarkData data;

    public FrameWatermarkSupplier(FrameWatermarkData data, int selector) {
        this.selector = selector;
        this.data = data;
    }

    @Override
    public final Object get() {
        // The selector never changes after construction: 0 calls
        // createMetadataWatermarkDataBuilder, 1 calls createDateWatermarkDataBuilder, and any
        // other value, such as 2 or -1, falls to createBrandNameWatermarkDataBuilder.
        switch (this.selector) {
            case 0:
                FrameWatermarkData frameWatermarkData = this.data;

                return FrameWatermarkData.createMetadataWatermarkDataBuilder(frameWatermarkData);
            case 1:
                FrameWatermarkData frameWatermarkData2 = this.data;

                return FrameWatermarkData.createDateWatermarkDataBuilder(frameWatermarkData2);
            default:
                FrameWatermarkData frameWatermarkData3 = this.data;

                return FrameWatermarkData.createBrandNameWatermarkDataBuilder(frameWatermarkData3);
        }
    }
}
