package com.samsung.android.camera.core2.container;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.function.Supplier;

public final class MetadataSupplier implements Supplier {
    public final int kind;
    public final Object source;

    public MetadataSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object get() {
        Object o;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 expect an ExtraCaptureInfo.Builder as source and read its crop
                // region. Any other kind expects a CaptureMetadata and reads the running physical
                // camera id. A source of the wrong type throws ClassCastException.
                o = (Rect) SemCaptureResult.getMetadataValue(((ExtraCaptureInfo.Builder) this.source).metadata, CaptureResult.SCALER_CROP_REGION);
                return o;
            case 1:
                o = (Rect) SemCaptureResult.getMetadataValue(((ExtraCaptureInfo.Builder) this.source).metadata, CaptureResult.SCALER_CROP_REGION);
                return o;
            default:
                o = (String) SemCaptureResult.getMetadataValue((CaptureMetadata) this.source, SemCaptureResult.runningPhysicalId);
                return o;
        }
    }
}
