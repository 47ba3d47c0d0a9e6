/*
 * Defers a metadata read: the constructor only stores a capture's metadata and an integer
 * selector, and each later get() call uses the selector to pick one of 29 branches. Most branches
 * call a static reader on a processing node class, and two look up a key directly. The result
 * comes back as a plain Object, so callers must cast it to the type their chosen branch produces.
 * Nothing is cached, so each get() call repeats the read against the same stored metadata.
 */
package com.samsung.android.camera.core2.node.aebHdr.arcsoft;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;

import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.ArcAiClearZoomNodeBase;
import com.samsung.android.camera.core2.node.deFlickerHdr.arcsoft.ArcDeFlickerHdrNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.SecDualBokehNodeBase;
import com.samsung.android.camera.core2.node.dualBokeh.samsung.v1.SecDualBokehNode;
import com.samsung.android.camera.core2.node.fusionHighRes.arcsoft.ArcFusionHighResNodeBase;
import com.samsung.android.camera.core2.node.hexadecaSr.samsung.v1.SecHexadecaSrNode;
import com.samsung.android.camera.core2.node.hifills.mpi.v1.MpiHifiLlsNode;
import com.samsung.android.camera.core2.node.hybridHdr.arcsoft.ArcHybridHdrNodeBase;
import com.samsung.android.camera.core2.node.llhdr.arcsoft.ArcLlHdrNodeBase;
import com.samsung.android.camera.core2.node.localtm.samsung.v1.SecLocaltmNode;
import com.samsung.android.camera.core2.node.mfhdr.arcsoft.ArcMfHdrNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.SecStereoPhotoNodeBase;
import com.samsung.android.camera.core2.node.stereoPhoto.samsung.v1.SecStereoPhotoNode;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.ArcSRNodeBase;
import com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v1.ArcSRRawNode;
import com.samsung.android.camera.core2.node.tetraSr.samsung.v1.SecTetraSrNode;
import com.samsung.android.camera.core2.node.uwDistortion.samsung.v1.UwDistortionNode;
import com.samsung.android.camera.core2.node.uwSuperResolution.arcsoft.v1.ArcUwSRNode;

import java.util.Optional;
import java.util.function.Supplier;

/**
 * Supplies a value read from capture metadata, chosen by the selector index.
 */
public final class MetadataValueSupplier
        implements Supplier<Object> {

    /**
     * Neither argument is checked here. An index outside 0 to 27 is accepted and only takes effect
     * in get(), where it falls to the default branch.
     */
    public MetadataValueSupplier(CaptureMetadata capture, int index) {
        mSelector = index;
        mCapture = capture;
    }

    @Override
    public Object get() {
        Object object = null;
        int index = mSelector;
        CaptureMetadata capture = mCapture;
        // Indexes 0 through 27 each select one branch. Any other value, such as -1 or 40, takes
        // the default branch and reads ultra-wide super-resolution metadata rather than failing,
        // so a mistyped index goes unnoticed.
        switch (index) {
            case 0:
                // ArcAebHdrNodeBase has no import, so it resolves from this same package.
                object = ArcAebHdrNodeBase.readAebHdrMetadata(capture);
                break;
            case 1:
                object = ArcAiClearZoomNodeBase.readAiClearZoomMetadata(capture);
                break;
            case 2:
                object = ArcDeFlickerHdrNodeBase.readDeFlickerHdrMetadata(capture);
                break;
            case 3:
                object = SecDualBokehNodeBase.readDualBokehMetadata(capture);
                break;
            case 4:
                object = SecDualBokehNodeBase.readDualBokehResult(capture);
                break;
            case 5:
                object = SecDualBokehNodeBase.readDualBokehInfo(capture);
                break;
            case 6:
                object = SecDualBokehNodeBase.readDualBokehParam(capture);
                break;
            case 7:
                object = SecDualBokehNode.readDualBokehNodeMetadata(capture);
                break;
            case 8:
                object = ArcFusionHighResNodeBase.readFusionHighResMetadata(capture);
                break;
            case 9:
                object = SecHexadecaSrNode.readHexadecaSrMetadata(capture);
                break;
            case 10:
                object = MpiHifiLlsNode.readHifiLlsMetadata(capture);
                break;
            case 11:
                object = ArcHybridHdrNodeBase.readHybridHdrMetadata(capture);
                break;
            case 12:
                object = ArcLlHdrNodeBase.readLlHdrMetadata(capture);
                break;
            case 13:
                object = SecLocaltmNode.readLocaltmMetadata(capture);
                break;
            case 14:
                object = SecLocaltmNode.readLocaltmResult(capture);
                break;
            case 15:
                object = ArcMfHdrNodeBase.readMfHdrMetadata(capture);
                break;
            case 16:
                // The cast types the lookup result as a Rect. If the crop region is absent and the
                // lookup returns null, the cast passes null through and this branch yields null.
                object = (Rect) SemCaptureResult.get(capture, CaptureResult.SCALER_CROP_REGION);
                break;
            case 17:
                // Only this branch supplies a default. A null vendor integer is replaced by 0, so
                // an absent key yields Integer 0 rather than null.
                object = Optional.ofNullable((Integer) SemCaptureResult.get(capture, SemCaptureResult.VENDOR_INTEGER_KEY)).orElse(0);
                break;
            case 18:
                object = SecStereoPhotoNodeBase.readStereoPhotoMetadata(capture);
                break;
            case 19:
                object = SecStereoPhotoNodeBase.readStereoPhotoResult(capture);
                break;
            case 20:
                object = SecStereoPhotoNodeBase.readStereoPhotoInfo(capture);
                break;
            case 21:
                object = SecStereoPhotoNode.readStereoPhotoNodeMetadata(capture);
                break;
            case 22:
                object = ArcSRNodeBase.readSuperResolutionMetadata(capture);
                break;
            case 23:
                object = ArcSRRawNode.readSrRawMetadata(capture);
                break;
            case 24:
                object = ArcSRRawNode.readSrRawResult(capture);
                break;
            case 25:
                // This class is written fully qualified because the imported v1 ArcSRRawNode
                // already holds the simple name. Index 25 therefore reaches the v2 reader, while
                // indexes 23 and 24 reach v1.
                object = com.samsung.android.camera.core2.node.superResolutionRaw.arcsoft.v2.ArcSRRawNode.readSrRawMetadata(capture);
                break;
            case 26:
                object = SecTetraSrNode.readTetraSrMetadata(capture);
                break;
            case 27:
                object = UwDistortionNode.readUwDistortionMetadata(capture);
                break;
            default:
                object = ArcUwSRNode.readUwSuperResolutionMetadata(capture);
                break;
        }
        // The branch result is returned unchanged, so a null from any reader reaches the caller as
        // null.
        return object;
    }

    /**
     * Both fields are final and set only in the constructor, so one instance always dispatches to
     * the same branch for the same metadata object.
     */
    public final int mSelector;
    public final CaptureMetadata mCapture;
}
