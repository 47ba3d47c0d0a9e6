/*
 * Reads the scaler crop region from a builder's capture metadata when asked and returns it as a
 * Rect.
 */
package com.samsung.android.camera.core2.container;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.function.Supplier;

public final class CropRegionSupplier implements Supplier {
    public final int kind;
    public final ExtraCaptureInfo.Builder builder;

    public CropRegionSupplier(ExtraCaptureInfo.Builder builder, int kind) {
        this.kind = kind;
        this.builder = builder;
    }

    @Override // java.util.function.Supplier
    public final Object get() {
        ExtraCaptureInfo.Builder builder;
        // All three kinds read the same key from the same metadata, so kind never changes the
        // result. The read happens at each get call, so it sees whatever metadata the builder
        // holds at that moment, not what it held when this supplier was built.
        switch (this.kind) {
            case 0:
                builder = this.builder;
                return (Rect) SemCaptureResult.getMetadataValue(builder.metadata, CaptureResult.SCALER_CROP_REGION);
            case 1:
                builder = this.builder;
                return (Rect) SemCaptureResult.getMetadataValue(builder.metadata, CaptureResult.SCALER_CROP_REGION);
            default:
                builder = this.builder;
                return (Rect) SemCaptureResult.getMetadataValue(builder.metadata, CaptureResult.SCALER_CROP_REGION);
        }
    }
}
