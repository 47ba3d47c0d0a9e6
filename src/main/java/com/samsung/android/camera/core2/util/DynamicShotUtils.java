package com.samsung.android.camera.core2.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotExtraInfo;
import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.container.DynamicShotMode.Property;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;

/**
 * This class provides static utility functions for dynamic shot or processing.
 * If you want to verify about dynamic shot mode or processing mode, use {@link DynamicShotMode}.
 */
@RequiredCaptureMetadata(keys = {CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT, CaptureMetadataKey.CONTROL_REF_FRAME_INDEX})
public final class DynamicShotUtils {
    private static final String TAG = "DynamicShotUtils";

    private DynamicShotUtils() {
        // Default constructor to prevent instantiation.
    }

    /**
     * Gets the dynamic shot condition value with the input parameters.
     *
     * @param milestone   the milestone of dynamic shot
     * @param mainPicCount  the main picture count of dynamic shot
     * @param subYuvPicCount the requested sub-YUV picture count of dynamic shot
     * @return the dynamic shot condition value
     */
    public static int getDsCondition(int milestone, int mainPicCount, int subYuvPicCount) {
        // Milestone goes in bits 16 and up, the sub-YUV count from bit 8, and the main count in
        // bits 0-7. The readers use narrower fields (sub-YUV in bits 8-11, sub-RAW in bits 12-15),
        // so a sub-YUV count above 15 or a main count above 255 spills into the next field.
        // Example: getDsCondition(5, 3, 2) = 0x50203, which reads back as mode 5, main 3, sub-YUV
        // 2, sub-RAW 0.
        return (milestone << 16) | (subYuvPicCount << 8) | mainPicCount;
    }

    /**
     * Gets information about whether ContDet processing should be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether ContDet processing is needed or not
     */
    public static boolean getDsExtraInfoNeedContDet(int dsExtraInfo) {
        return (dsExtraInfo & 0x10) != 0;
    }

    /**
     * Helper function to get dual bokeh mode from dual bokeh capture extra info.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether dual bokeh capture is enabled
     */
    public static boolean getDsExtraInfoNeedDualBokeh(int dsExtraInfo) {
        // True if either bit 0x10000 or bit 0x200 is set.
        return (dsExtraInfo & (0x10000 | 0x200)) != 0;
    }

    /**
     * Gets information about whether face restoration should be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether face restoration is needed or not
     */
    public static boolean getDsExtraInfoNeedFaceRestoration(int dsExtraInfo) {
        return (dsExtraInfo & 0x20) != 0;
    }

    /**
     * Gets information about whether myfilter should be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether myfilter is needed or not
     */
    public static boolean getDsExtraInfoNeedFilter(int dsExtraInfo) {
        return (dsExtraInfo & 0x100000) != 0;
    }

    /**
     * Gets information about whether LTM should be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether LTM is needed or not
     */
    public static boolean getDsExtraInfoNeedLTM(int dsExtraInfo) {
        return (dsExtraInfo & 2) != 0;
    }

    /**
     * Gets information about whether request YUV image with preview size should be returned or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether request YUV image with preview size should be returned or not
     */
    public static boolean getDsExtraInfoNeedPreviewTarget(int dsExtraInfo) {
        return (dsExtraInfo & 1) != 0;
    }

    /**
     * Gets information about whether semantic map should be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether semantic map is needed or not
     */
    public static boolean getDsExtraInfoNeedSemanticMap(int dsExtraInfo) {
        return (dsExtraInfo & 0x100) != 0;
    }

    /**
     * Helper function to get single bokeh mode from single bokeh capture extra info.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether single bokeh capture is enabled
     */
    public static boolean getDsExtraInfoNeedSingleBokeh(int dsExtraInfo) {
        // True if either bit 0x20000 or bit 0x400 is set.
        return (dsExtraInfo & (0x20000 | 0x400)) != 0;
    }

    /**
     * Gets information about whether stereo photo should be taken or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether stereo photo should be taken or not
     */
    public static boolean getDsExtraInfoNeedStereoPhoto(int dsExtraInfo) {
        return (dsExtraInfo & 0x1000000) != 0;
    }

    /**
     * Gets information about whether super HDR could be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether super HDR is needed or not
     */
    public static boolean getDsExtraInfoNeedSuperHdr(int dsExtraInfo) {
        return (dsExtraInfo & 0x800000) != 0;
    }

    /**
     * Gets information about whether ultra wide distortion correction could be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether ultra wide distortion correction is needed or not
     */
    public static boolean getDsExtraInfoNeedUwDistortion(int dsExtraInfo) {
        return (dsExtraInfo & 0x80000) != 0;
    }

    /**
     * Gets information about whether wide distortion correction could be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether wide distortion correction is needed or not
     */
    public static boolean getDsExtraInfoNeedWideDistortion(int dsExtraInfo) {
        return (dsExtraInfo & 0x400000) != 0;
    }

    /**
     * Gets the dynamic shot extra information related to processing.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return Masked dsExtraInfo related to processing
     */
    public static int getDsExtraInfoProcessingMode(int dsExtraInfo) {
        // ~0xff8d keeps only 0x2, 0x10, 0x20 and 0x40 of the low 16 bits (the LTM, ContDet, face
        // restoration and single UDC bits read above), plus every bit from 0x10000 up. Example:
        // 0x101 (preview target and semantic map) gives 0, while 0x10012 gives 0x10012.
        return dsExtraInfo & (~0xff8d);
    }

    /**
     * Gets the dynamic shot extra information related to shot.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return Masked dsExtraInfo related to dynamic shot(single/multi shot mode)
     */
    public static int getDsExtraInfoShotMode(int dsExtraInfo) {
        // Keeps only bits 16 and up, so every low-16 flag is cleared. For example, 0x20400 gives
        // 0x20000.
        return dsExtraInfo & (~0xffff);
    }

    /**
     * Gets information about whether single UDC processing should be applied or not.
     *
     * @param dsExtraInfo the dynamic shot extra information
     * @return whether single UDC processing should be applied or not
     */
    public static boolean getDsExtraInfoSingleUdc(int dsExtraInfo) {
        return (dsExtraInfo & 0x40) != 0;
    }

    /**
     * Gets the dynamic shot main picture count. This count might be included together with
     * the hidden reference picture count.
     *
     * @param dsCondition the dynamic shot condition
     * @return the dynamic shot main picture count
     */
    public static int getDsMainPicCount(@Nullable final Integer dsCondition) {
        // A null condition becomes 0, which is mode 0, so the result is 1.
        int dsCond = dsCondition == null ? 0 : dsCondition;
        // Any other mode reads the count from the low 8 bits as is, which can be 0.
        int dsMode = getDsMode(dsCond);
        // No ds mode and ds mode 900 are counted as a single picture
        return (dsMode == 0 || dsMode == 900) ?
                1 : (dsCond & 0xff);
    }

    /**
     * Gets the dynamic shot mode/milestone from the dynamic shot condition value.
     *
     * @param dsCondition the dynamic shot condition
     * @return the dynamic shot mode
     */
    public static int getDsMode(int dsCondition) {
        // The unsigned shift keeps the mode in 0..65535 even when the condition is negative.
        return dsCondition >>> 16;
    }

    /**
     * Gets the processing mode from the dynamic shot condition and extra information.
     *
     * @param dsCondition the dynamic shot condition
     * @param dsExtraInfo the dynamic shot extra information
     * @return the processing mode
     */
    public static int getDsProcessingMode(int dsCondition, int dsExtraInfo) {
        // The mode fills at most the low 16 bits here, while the extra info part keeps bits 0x72
        // and everything from 0x10000 up. The result is non-zero when either part is.
        int dsMode = getDsMode(dsCondition);

        // ds mode 900 does not count as a processing mode
        return (dsMode == 900 ? 0 : dsMode) | getDsExtraInfoProcessingMode(dsExtraInfo);
    }

    /**
     * Gets the dynamic shot sub RAW picture count.
     *
     * @param dsCondition the dynamic shot condition
     * @return the dynamic shot sub RAW picture count
     */
    public static int getDsSubRawPicCount(@Nullable final Integer dsCondition) {
        // Bits 12-15, so the count is 0..15, and null gives 0. Example: 0x53203 gives 3.
        return dsCondition == null ? 0 : (dsCondition & 0xf000) >> 12;
    }

    /**
     * Gets the dynamic shot sub YUV picture count.
     *
     * @param dsCondition the dynamic shot condition
     * @return the dynamic shot sub YUV picture count
     */
    public static int getDsSubYuvPicCount(@Nullable final Integer dsCondition) {
        // Bits 8-11 only, so the count is 0..15 and the sub-RAW nibble is excluded. Null gives 0.
        // Example: 0x53203 gives 2.
        return dsCondition == null ? 0 : (dsCondition & 0xf00) >> 8;
    }

    /**
     * Gets the reference frame index from the {@code captureMetadata}.
     * If refFrameIndex is not in the range, 0 is returned.
     *
     * @param captureMetadata CaptureMetadata which contains dynamic shot result
     * @param extraBundle     ExtraBundle which contains dynamic shot extra information
     * @return the reference frame index(between 0 and the last main frame index), or {@code null} if it is not present
     */
    @Nullable
    public static Integer getRefFrameIndex(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        // Null is returned only when this key is missing; an out-of-range index yields 0 instead.
        Integer refFrameIndex = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.refFrameIndex);
        if (refFrameIndex == null) {
            CLog.w(TAG, "getRefFrameIndex - refFrameIndex is null");
            return null;
        }

        // The hint may be null. The Integer overloads of getDsMode and getDsMainPicCount then give
        // milestone 0 and a count of 1.
        Integer dsHint = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint);
        int milestone = getDsMode(dsHint);
        Integer refFrameModeValue = (Integer) extraBundle.get(ExtraBundle.REF_FRAME_MODE);
        int refFrameMode = refFrameModeValue != null ? refFrameModeValue : ExtraBundle.REF_FRAME_MODE_DEFAULT;
        int picCount = getDsMainPicCount(dsHint);
        // With skip-first in a separated composite capture mode, the first frame is left out, so
        // index and count both drop by one. Example: count 4 with index 2 becomes index 1 of 3
        // frames. Index 0 becomes -1 and is clamped to 0 below.
        if ((refFrameMode == ExtraBundle.REF_FRAME_MODE_SKIP_FIRST) && isSeparatedCompCaptureDsMode(milestone)) {
            refFrameIndex--;
            picCount--;
        }

        // The valid range is 0..picCount-1. Anything outside it, which is every index when
        // picCount is 0, is returned as 0 rather than null.
        if (refFrameIndex < 0 || refFrameIndex > picCount - 1) {
            CLog.w(TAG, "getRefFrameIndex - refFrameIndex(%d) is out of bound, so set to 0", refFrameIndex);
            return 0;
        }

        return refFrameIndex;
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#AEB_HDR} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#AEB_HDR} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isAebHdrDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.AEB_HDR);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#AI_HIGH_RESOLUTION} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#AI_HIGH_RESOLUTION} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isAiHighResolutionDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.AI_HIGH_RESOLUTION);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#AI_ISP} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#AI_ISP} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isAiIspDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.AI_ISP);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#AI_ZOOM} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#AI_ZOOM} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isAiZoomDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.AI_ZOOM);
    }

    /**
     * Check if needs dynamic shot processing mode.
     * @param dsCondition dynamic shot condition
     * @param dsExtraInfo dynamic shot extra info
     * @return {@code true} if needs dynamic shot processing mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isDsProcessingMode(int dsCondition, int dsExtraInfo) {
        // Mode 900 with no processing bits in the extra info gives false, because
        // getDsProcessingMode maps it to 0.
        return getDsProcessingMode(dsCondition, dsExtraInfo) != 0;
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#D_BOKEH} ds mode.
     * Note that this is for bokeh ds mode, not for bokeh capture.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#D_BOKEH} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isDualBokehDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.D_BOKEH);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#D_BOKEH_NIGHT} ds mode.
     * Note that this is for bokeh ds mode, not for bokeh capture.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#D_BOKEH_NIGHT} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isDualBokehNightDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.D_BOKEH_NIGHT);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#D_BOKEH_PARALLEL_PROCESSING} ds mode.
     * Note that this is for dual bokeh ds mode, not for dual bokeh capture.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#D_BOKEH_PARALLEL_PROCESSING} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isDualBokehParallelDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.D_BOKEH_PARALLEL_PROCESSING);
    }

    /**
     * Check if dual bokeh parallel processing is enabled.
     *
     * @param dsCondition dynamic shot condition
     * @param dsExtraInfo dynamic shot extra info
     * @return {@code true} if dual bokeh parallel processing is enabled.
     *         Otherwise, {@code false}.
     */
    public static boolean isDualBokehParallelProcessingEnabled(int dsCondition, int dsExtraInfo) {
        // All three must hold. The extra info bits are tested first, and the feature config and
        // mode lookup only run when they are set.
        return getDsExtraInfoNeedDualBokeh(dsExtraInfo)
                && FeatureProvider.isPortraitDualParallelProcessingSupported()
                && isDualBokehParallelDsMode(dsCondition);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#EXPERT_RAW} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#EXPERT_RAW} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isExpertRawDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.EXPERT_RAW);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#HIFI_MERGE} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#HIFI_MERGE} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isHifiDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.HIFI_MERGE);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#HIGH_RESOLUTION} or {@link Property#AI_HIGH_RESOLUTION} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#HIGH_RESOLUTION} or {@link Property#AI_HIGH_RESOLUTION} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isHighResolutionDsMode(int dsCondition) {
        // Both HIGH_RESOLUTION and AI_HIGH_RESOLUTION count; MID_HIGH_RESOLUTION does not.
        DynamicShotMode mode = DynamicShotMode.fromValue(dsCondition);
        return mode.hasProperty(Property.HIGH_RESOLUTION) || mode.hasProperty(Property.AI_HIGH_RESOLUTION);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#HYBRID_CAPTURE} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#HYBRID_CAPTURE} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isHybridCaptureDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.HYBRID_CAPTURE);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#HYBRID_HDR} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#HYBRID_HDR} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isHybridHdrDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.HYBRID_HDR);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#LL_HDR} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#LL_HDR} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isLlHdrDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.LL_HDR);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#MF_HDR} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#MF_HDR} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isMfHdrDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.MF_HDR);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#MID_HIGH_RESOLUTION} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#MID_HIGH_RESOLUTION} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isMidHighResolutionDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.MID_HIGH_RESOLUTION);
    }

    /**
     * Check if the pending request feature should be applied.
     *
     * @param dsCondition dynamic shot condition
     * @param dsExtraInfo dynamic shot extra info
     * @return {@code true} if the {@code dsCondition} or {@code dsExtraInfo} has the pending request property.
     *         Otherwise, {@code false}.
     */
    public static boolean isPendingRequest(int dsCondition, int dsExtraInfo) {
        // Either source alone enables the pending request; the mode and the extra info are checked
        // independently.
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.PENDING_REQUEST) || DynamicShotExtraInfo.hasProperty(dsExtraInfo, DynamicShotExtraInfo.Property.PENDING_REQUEST);
    }

    /**
     * Check if the PPP file only feature should be applied.
     *
     * @param dsCondition dynamic shot condition
     * @param dsExtraInfo dynamic shot extra info
     * @return {@code true} if the {@code dsCondition} or {@code dsExtraInfo} is a PPP File only ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isPppFileOnly(int dsCondition, int dsExtraInfo) {
        return isPppFileOnlyDsMode(dsCondition) || isPppFileOnlyDsExtraInfo(dsExtraInfo);
    }

    /**
     * Check if the {@code dsExtraInfo} has the PPP file only property.
     *
     * @param dsExtraInfo dynamic shot extra info
     * @return {@code true} if {@code dsExtraInfo} has the PPP file only property.
     *         Otherwise, {@code false}.
     */
    public static boolean isPppFileOnlyDsExtraInfo(int dsExtraInfo) {
        return DynamicShotExtraInfo.hasProperty(dsExtraInfo, DynamicShotExtraInfo.Property.PPP_FILE_ONLY);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#PPP_FILE_ONLY} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#PPP_FILE_ONLY} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isPppFileOnlyDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.PPP_FILE_ONLY);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#RAW_CAPTURE} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#RAW_CAPTURE} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isRawCaptureDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.RAW_CAPTURE);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#SEPARATED_COMP_CAPTURE} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#SEPARATED_COMP_CAPTURE} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isSeparatedCompCaptureDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.SEPARATED_COMP_CAPTURE);
    }

    /**
     * Check if single bokeh parallel processing is enabled.
     *
     * @param dsCondition dynamic shot condition
     * @param dsExtraInfo dynamic shot extra info
     * @return {@code true} if single bokeh parallel processing is enabled.
     *         Otherwise, {@code false}.
     */
    public static boolean isSingleBokehParallelProcessingEnabled(int dsCondition, int dsExtraInfo) {
        // Besides the extra info bits and the feature config, this requires the AI ISP mode rather
        // than a bokeh mode.
        return getDsExtraInfoNeedSingleBokeh(dsExtraInfo)
                && FeatureProvider.isPortraitSingleParallelProcessingSupported()
                && isAiIspDsMode(dsCondition);
    }

    /**
     * Check if the current capture is single.
     *
     * @param dsMode       the dynamic shot mode
     * @param dsExtraInfo  the extra information for dynamic shot
     * @return {@code true} if the capture is single otherwise multi capture.
     */
    public static boolean isSingleCapture(int dsMode, int dsExtraInfo) {
        // Only the preview target and super HDR bits may be set in the extra info
        return (dsMode == 0) && ((dsExtraInfo & ~0x800001) == 0);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#SUPER_NIGHT} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#SUPER_NIGHT} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isSuperNightDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.SUPER_NIGHT);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#TETRA_SR} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#TETRA_SR} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isTetraDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.TETRA_SR);
    }

    /**
     * Check if the {@code dsCondition} is an {@link Property#UDC_RAW} ds mode.
     *
     * @param dsCondition dynamic shot condition
     * @return {@code true} if {@code dsCondition} is an {@link Property#UDC_RAW} ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean isUdcRawDsMode(int dsCondition) {
        return DynamicShotMode.fromValue(dsCondition).hasProperty(Property.UDC_RAW);
    }

    /**
     * Check if the camera is a dual camera which needs the main YUV image as reference.
     *
     * @param camCapability capability of the camera to check
     * @param dsCondition dynamic shot condition
     * @return {@code true} if the camera is a dual camera and {@code dsCondition} is set but not a super night ds mode.
     *         Otherwise, {@code false}.
     */
    public static boolean needDualCameraReferenceMainYuv(@NonNull CamCapability camCapability, int dsCondition) {
        // Non-dual cameras never need it, whatever the condition.
        if (!camCapability.isLogicalMultiCamera()) {
            return false;
        }
        // A zero condition and super night modes also return false.
        return !isSuperNightDsMode(dsCondition) && dsCondition != 0;
    }

    // Null maps to mode 0, the same as a zero condition.
    public static int getDsMode(@Nullable Integer dsCondition) {
        if (dsCondition == null) {
            return 0;
        }
        return getDsMode(dsCondition.intValue());
    }

    // Either the dual bokeh mode or the dual bokeh extra info bits alone are enough.
    public static boolean isDualBokehDsMode(int dsCondition, int dsExtraInfo) {
        return isDualBokehDsMode(dsCondition) || getDsExtraInfoNeedDualBokeh(dsExtraInfo);
    }
}
