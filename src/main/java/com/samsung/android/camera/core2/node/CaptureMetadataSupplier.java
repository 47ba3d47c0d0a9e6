/*
 * Wraps a source object and an int mode in a Supplier so that a metadata lookup runs only when
 * get() is called. The mode fixed at construction decides both how source is cast and which static
 * helper reads it, so each caller must pair a mode with a matching source type.
 */
package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;

import java.util.function.Supplier;

public final class CaptureMetadataSupplier implements Supplier {
    // selects which value get() supplies
    public final int mode;

    /**
     * Modes 0 through 7 expect a CaptureMetadata here and any other mode expects a
     * SecSelfieCorrectionNode; a mismatch fails with ClassCastException inside get(), not in the
     * constructor.
     */
    public final Object source;

    public CaptureMetadataSupplier(final Object source, final int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.mode) {
            case 0:
                return (String) SemCaptureResult.get((CaptureMetadata) this.source, SemCaptureResult.STRING_INFO);
            case 1:
                return (String) SemCaptureResult.get((CaptureMetadata) this.source, SemCaptureResult.STRING_INFO);
            case 2:
                return SecSelfieCorrectionNode.pictureRect((CaptureMetadata) this.source);
            case 3:
                return SecSelfieCorrectionNode.getCameraId((CaptureMetadata) this.source);
            case 4:
                return UwDistortionCorrectionNode.getCropRegion((CaptureMetadata) this.source);
            case 5:
                return UwDistortionCorrectionNode.getCameraId((CaptureMetadata) this.source);
            case 6:
                return WideDistortionCorrectionNode.getCropRegion((CaptureMetadata) this.source);
            case 7:
                return WideDistortionCorrectionNode.getCameraId((CaptureMetadata) this.source);
            default:
                return SecSelfieCorrectionNode.getNodeInfo((SecSelfieCorrectionNode) this.source);
        }
    }
}
