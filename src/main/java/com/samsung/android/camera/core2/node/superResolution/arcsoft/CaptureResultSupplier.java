/*
 * Wraps a capture metadata and an integer selector into a Supplier that reads one value only when
 * get() is called, which suits lazy fallbacks such as Optional.orElseGet. Selectors 0, 2 and 3
 * read the scaler crop region, 1 and any unmatched selector read the running physical id, and 4 to
 * 6 delegate to crop helpers on other nodes.
 */
package com.samsung.android.camera.core2.node.superResolution.arcsoft;

import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.tetraSr.samsung.v1.SecTetraSrNode;
import com.samsung.android.camera.core2.node.uwDistortion.samsung.v1.UwDistortionNode;
import com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRNode;

import java.util.function.Supplier;

/**
 * Implements the raw Supplier type, so callers must cast the returned Object to a Rect or a
 * String.
 */
public final class CaptureResultSupplier implements Supplier {
    public final CaptureMetadata metadata;
    public final int selector;

    public CaptureResultSupplier(CaptureMetadata metadata, int selector) {
        this.selector = selector;
        this.metadata = metadata;
    }

    @Override
    public final Object get() {
        // Cases 2 and 3 share a body, as do case 1 and the default branch.
        switch (this.selector) {
            case 0:
                return ArcSRNodeBase.getScalerCropRegion(this.metadata);
            // Kinds 1-3 are the raw SR nodes' fallbacks, which those nodes (v1 setRawType, v1/v2
            // setCropInfo) now hold as lambdas with these bodies.
            case 1:
                return (String) SemCaptureResult.get(this.metadata, SemCaptureResult.runningPhysicalId);
            case 2:
                return SemCaptureResult.get(this.metadata, CaptureResult.SCALER_CROP_REGION);
            case 3:
                return SemCaptureResult.get(this.metadata, CaptureResult.SCALER_CROP_REGION);
            case 4:
                return SecTetraSrNode.readCropRegion(this.metadata);
            case 5:
                return UwDistortionNode.getScalerCropRegion(this.metadata);
            case 6:
                return ArcUwSRNode.readCropRegion(this.metadata);
            default:
                return (String) SemCaptureResult.get(this.metadata, SemCaptureResult.runningPhysicalId);
        }
    }
}
