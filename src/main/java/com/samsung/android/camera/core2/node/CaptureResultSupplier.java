/*
 * Reads one value out of a single CaptureMetadata fixed at construction, with the integer type
 * choosing which getter runs. Most types resolve to a crop region through a node class; a few
 * return a camera id, a running physical camera id, an overheat hint or an optical flow value.
 * Nothing is cached, so each get call queries the metadata again. Callers receive Object and must
 * cast it to what the chosen type returns.
 */
package com.samsung.android.camera.core2.node;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.aebHdr.arcsoft.ArcAebHdrNodeBase;
import com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.ArcAiClearZoomNodeBase;
import com.samsung.android.camera.core2.node.aiIspZoom.samsung.v1.SecAiIspZoomNode;
import com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft.ArcDeFlickerHdrNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.SecDualBokehNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode;
import com.samsung.android.camera.core2.node.fusionHighRes.arcsoft.ArcFusionHighResNodeBase;
import com.samsung.android.camera.core2.node.hifills.mpi.v1.MpiHifiLlsNode;
import com.samsung.android.camera.core2.node.hybridHdr.arcsoft.ArcHybridHdrNodeBase;
import com.samsung.android.camera.core2.node.llhdr.arcsoft.ArcLlHdrNodeBase;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.camera.core2.node.mfhdr.arcsoft.ArcMfHdrNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.SecStereoPhotoNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Capture Result Supplier
 * Supplies capture result.
 */
public final class CaptureResultSupplier implements Supplier {
    /**
     * Selects the branch in get and is fixed for the life of the instance, so one supplier always
     * returns the same kind of value.
     */
    public final int type;
    public final CaptureMetadata metadata;

    public CaptureResultSupplier(CaptureMetadata metadata, int type) {
        this.metadata = metadata;
        this.type = type;
    }

    @Override
    public final Object get() {
        // Types 0 and 1 run the same read of the running physical id key and cast the result to
        // String.
        switch (type) {
            case 0:
                return (String) SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.runningPhysicalId);
            case 1:
                return (String) SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.runningPhysicalId);
            // Types 2 to 23 hand the metadata to a static getter on a node class, mostly for a
            // crop region; the value returned, and how a missing key is handled, come from that
            // getter.
            case 2:
                return SecSelfieCorrectionNode.getScalerCropRegion(metadata);
            case 3:
                return SecSelfieCorrectionNode.getCameraId(metadata);
            case 4:
                return UwDistortionCorrectionNode.getScalerCropRegion(metadata);
            case 5:
                return UwDistortionCorrectionNode.getCameraId(metadata);
            case 6:
                return WideDistortionCorrectionNode.getScalerCropRegion(metadata);
            case 7:
                return WideDistortionCorrectionNode.getCameraId(metadata);
            case 8:
                return ArcAebHdrNodeBase.getScalerCropRegion(metadata);
            case 9:
                return ArcAiClearZoomNodeBase.getCropRegion(metadata);
            case 10:
                return SecAiIspZoomNode.getCropRegion(metadata);
            case 11:
                return ArcDeFlickerHdrNodeBase.getScalerCropRegion(metadata);
            case 12:
                return SecDualBokehNodeBase.getScalerCropRegion(metadata);
            case 13:
                return SecDualBokehNodeBase.getFaceCropRegion(metadata);
            case 14:
                return SecDualBokehNodeBase.getFocusCropRegion(metadata);
            case 15:
                return SecDualBokehNodeBase.getPetDetectionCropRegion(metadata);
            case 16:
                return SecDualBokehNode.getCameraId(metadata);
            case 17:
                return ArcFusionHighResNodeBase.getScalerCropRegion(metadata);
            case 18:
                return MpiHifiLlsNode.getCropRegion(metadata);
            case 19:
                return ArcHybridHdrNodeBase.getScalerCropRegion(metadata);
            case 20:
                return ArcLlHdrNodeBase.getScalerCropRegion(metadata);
            case 21:
                return SecLocaltmNode.getOverHeatHintFromMetadata(metadata);
            case 22:
                return SecLocaltmNode.getScalerCropRegion(metadata);
            case 23:
                return ArcMfHdrNodeBase.getScalerCropRegion(metadata);
            case 24:
                // Reads the standard camera2 scaler crop region key directly rather than through a
                // node helper.
                return (Rect) SemCaptureResult
                        .getMetadataValue(metadata, CaptureResult.SCALER_CROP_REGION);
            case 25:
                // A missing optical flow value becomes 0. For example, metadata without the key
                // yields null, which orElse turns into Integer 0, while a stored 3 is returned as
                // 3.
                return Optional
                        .ofNullable((Integer) SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.opticalFlowInfo))
                        .orElse(0);
            case 26:
                return SecStereoPhotoNodeBase.getPetDetectionCropRegion(metadata);
            case 27:
                return SecStereoPhotoNodeBase.getFaceCropRegion(metadata);
            case 28:
                return SecStereoPhotoNodeBase.getFocusCropRegion(metadata);
            // Every type from 29 upward, and any negative type, falls through to the stereo photo
            // node's scaler crop region.
            default:
                return SecStereoPhotoNode.getScalerCropRegion(metadata);
        }
    }
}
