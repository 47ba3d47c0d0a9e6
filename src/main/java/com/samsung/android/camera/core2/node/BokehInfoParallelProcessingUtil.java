package com.samsung.android.camera.core2.node;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Objects;

public final class BokehInfoParallelProcessingUtil {
    /**
     * True if either BOKEH_INFO_INPUT or DUAL_BOKEH_INPUT is set; a missing key counts as false.
     */
    public static boolean isDualBokehInput(ExtraBundle input) {
        return (Boolean) input.getOrDefault(ExtraBundle.BOKEH_INFO_INPUT, Boolean.FALSE)
                || (Boolean) input.getOrDefault(ExtraBundle.DUAL_BOKEH_INPUT, Boolean.FALSE);
    }

    /**
     * Get whether the YUV-for-depth flag is set in the bundle.
     *
     * @param inputBundle current node's input bundle
     * @return True if the flag is set
     */
    public static boolean isYuvForDepth(ExtraBundle inputBundle) {
        return (Boolean) inputBundle.getOrDefault(ExtraBundle.YUV_FOR_DEPTH, Boolean.FALSE);
    }

    /**
     * Put a copy of the current input buffer to the bundle as the reference main YUV,
     * if the dual bokeh flag is set and the capability needs the reference main YUV.
     *
     * @param tag         current node's tag
     * @param picture     current input buffer
     * @param dst         next node's input bundle
     * @param camCapacity current camera's capability
     */
    public static void setReferenceMainYuv(String tag, ImageBuffer picture, ExtraBundle dst, CamCapability camCapacity) {
        // The flag is read from the destination bundle, not the picture. When it is absent,
        // nothing is put.
        if ((Boolean) dst.getOrDefault(ExtraBundle.DUAL_BOKEH_INPUT, Boolean.FALSE)) {
            CaptureMetadata captureMetadata = picture.getImageInfo().getCaptureMetadata(); //assume, main yuv always have valid CaptureMetadata
            // Missing capture metadata throws NullPointerException here instead of being skipped.
            Objects.requireNonNull(captureMetadata);
            // The hint may be null if the result lacks the key; it is passed to getDsMode
            // unchanged.
            Integer mode = (Integer) captureMetadata.get(SemCaptureResult.dynamicShotHint);
            if (DynamicShotUtils.needDualCameraReferenceMainYuv(camCapacity, DynamicShotUtils.getDsMode(mode))) {
                // The reference is a separate buffer built from picture, so it is not the same
                // object as the picture passed on.
                ImageBuffer refMainYuv = ImageBuffer.createFrom(picture);
                dst.put(ExtraBundle.REFERENCE_MAIN_YUV_IMAGE, refMainYuv);
                CLog.i(tag, "setReferenceMainYuvForDualBokeh: put reference main YUV(%s) to the bundle"
                        , refMainYuv.getImageInfo().toSimpleString());
            }
        }
    }

    /**
     * Set the YUV-for-depth flag to the bundle.
     *
     * @param tag       current node's tag
     * @param outBundle current node's output bundle
     */
    public static void setYuvForDepth(String tag, ExtraBundle outBundle) {
        outBundle.put(ExtraBundle.YUV_FOR_DEPTH, Boolean.TRUE);
        CLog.i(tag, "setYuvForDepth: flow input YUV to next bokeh node");
    }
}
