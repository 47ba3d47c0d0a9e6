/*
 * Connects the v1 multi-frame native AI clear-zoom stage to camera capture metadata.
 * prepareFirstRawProcessPicture keeps the first raw frame's metadata as the representing metadata
 * and sends its dynamic-shot hint with the sensor name to native code. setInputValue adds the AI
 * denoiser debug blob for each input after the base class has done its own work.
 * processPictureInternal feeds each raw frame, sends face and crop info only on the frame whose
 * input count matches the dynamic-shot mode's anchor count, and returns the merged image once the
 * input limit is reached. HEIC and JPEG buffers are passed back unchanged.
 */
package com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.v1;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.container.DynamicShotMode;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.ArcAiClearZoomNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * Declares the one metadata key this class adds, the AI denoiser debug info that
 * setAiDenoiseDebugInfo reads.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_AI_DENOISER_DEBUG_INFO
})
public class ArcAiClearZoomNode extends ArcAiClearZoomNodeBase {
    // The "V1/" prefix keeps this node's log lines apart from the v2 class, which has the same
    // simple name.
    private static final String ARC_AI_CLEAR_ZOOM_V1_TAG = "V1/" + ArcAiClearZoomNode.class.getSimpleName();

    /*************************************************
     * NATIVE COMMANDS                               *
     *************************************************/

    /**
     * Sets the shot mode from "dynamicShotHint" of captureMetadata together with the sensor name.
     * If "dynamicShotHint" is NULL, shotmode will be zero (No-DS).
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE
            = new NativeNode.Command<Void>(105, Integer.class, String.class) {};

    /**
     * Add setting command to set AI denoiser debug info.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_AI_DENOISE_DEBUG_INFO =
            new NativeNode.Command<Void>(109, byte[].class) {
            };

    // Only passes the v1 node id and the prefixed tag to the base constructor; there is no other
    // setup.
    public ArcAiClearZoomNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_ARC_V1_AI_CLEAR_ZOOM, ARC_AI_CLEAR_ZOOM_V1_TAG, initParam, callback);
    }

    /**
     * Add setting command to set AI denoiser debug info.
     */
    private void setAiDenoiseDebugInfo(@NonNull CaptureMetadata captureMetadata) {
        // This is read again for every input frame. A null array and an empty array are handled
        // the same way: a warning is logged and native code gets no call for that frame.
        byte[] aiDenoiseDebugInfo =
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.aiDenoiserDebugInfo);
        if (aiDenoiseDebugInfo != null && aiDenoiseDebugInfo.length > 0) {
            CLog.i(getNodeTag(),
                    "setAiDenoiseDebugInfo: input idx %d , debug info length %d]",
                    getCurrentInputCount(), aiDenoiseDebugInfo.length);
            // The array is the single byte[] argument that command 109 declares.
            nativeCall(NATIVE_COMMAND_SET_AI_DENOISE_DEBUG_INFO, aiDenoiseDebugInfo);
        } else {
            CLog.w(getNodeTag(), "setAiDenoiseDebugInfo : failed - aidDebugInfo is null");
        }
    }

    // The hint defaults to 0 when missing. The sensor name comes from
    // mAiClearZoomExtraCaptureInfo, and the arguments keep the Integer, String order of command
    // 105.
    private void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        final int dsHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult.dynamicShotHint))
                .orElse(0);
        CLog.i(getNodeTag(), "setShotMode: dsHint = 0x%X", dsHint);
        final String sensorName = mAiClearZoomExtraCaptureInfo.getSensorName();
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dsHint, sensorName);
    }

    // requireNonNull throws NullPointerException when the frame has no metadata or no stride info.
    // Stride info is the only value passed in by hand; the other setters take no arguments, so
    // they draw on the metadata and bundle given to the Builder.
    @Override
    @NonNull
    public ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        final CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        final StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        final ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(
                getNodeTag(), captureMetadata, extraBundle);
        builder.setWdrSensitivity();
        builder.setWdrExposureTime();
        builder.setBrightnessValue();
        builder.setDrcRatio();
        builder.setProcessType();
        builder.setSensorName();
        builder.setZoomRatio();
        builder.setSceneDetectionInfo();
        builder.setStrideInfo(strideInfo);
        builder.setCaptureTotalGain();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setLensShadingMapInfo();
        builder.setBlackLevel();
        builder.setColorFilterArrangement();
        builder.setRawSensorInfo();
        builder.setNoiseIndex();
        builder.setMultiFrameEv();
        builder.setExposureCompensation();
        builder.setCaptureEv();
        builder.setSunDetectionInfo();
        builder.setJpegOrientation();
        builder.setCameraType();
        builder.setLensFocusDistance();
        return builder.build();
    }

    // Adds nothing to the base behaviour except entry and exit logging.
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        super.initProcessPicture(imageInfo, extraBundle);
        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    // ConditionChecker rejects a frame without metadata before anything is stored. In this
    // version, face and crop info are not sent here; processPictureInternal sends them at the
    // anchor frame.
    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture E");
        mRepresentingCaptureMetadata = ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "captureMetadata");
        setShotMode(mRepresentingCaptureMetadata);
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture X");
    }

    // HEIC input is not processed and the same buffer is returned.
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // Returns null for every frame except the one that reaches the input limit, and also returns
    // null on an input error.
    @Override
    public ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPicture E: format = %s, currentCount = %d",
                imageBuffer.getImageInfo().getFormat(), getCurrentInputCount());
        ImageBuffer output = null;

        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CaptureMetadata captureMetadata = ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "captureMetadata");

        // A missing dynamicShotHint becomes 0, the No-DS value, so fromValue always gets a mode.
        final Integer dsHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                        com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult.dynamicShotHint))
                .orElse(0);
        // getDsMode extracts the mode value from the raw hint, and fromValue turns it into the
        // enum whose anchor count selects the frame used for face and crop.
        final DynamicShotMode dsMode = DynamicShotMode.fromValue(DynamicShotUtils.getDsMode(dsHint));
        CLog.i(getNodeTag(), "processPicture - DsMode : " + dsMode + ", AnchorPosition : " + dsMode.getAnchorCount());
        int currentCount = getCurrentInputCount();
        // For example, if the mode's anchor count is 2, face and crop come only from the metadata
        // of the frame that sees getCurrentInputCount() return 2. They are sent before
        // setInputData, so they come ahead of that frame's data.
        if (currentCount == dsMode.getAnchorCount()) {
            setFaceInfo(captureMetadata);
            setCropInfo(captureMetadata);
        }

        // A non-zero error raises the error callback and returns early. isMaxInputCount is then
        // not checked, so makeAiClearZoom does not run for this frame.
        final int error = setInputData(imageBuffer, imageInfo);
        if (error != 0) {
            CLog.e(getNodeTag(), "processPicture X: picture buffer fail");
            handleErrorCallback(error, extraBundle);
            return null;
        }

        // Only the frame that reaches the input limit triggers the merge; earlier frames leave
        // output as null.
        if (isMaxInputCount()) {
            output = makeAiClearZoom(extraBundle);
        }
        CLog.i(getNodeTag(), "processPicture X");
        return output;
    }

    // JPEG input is also passed through unchanged.
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // The base input values go out first, and the per-frame denoiser debug blob follows.
    @Override
    public void setInputValue(@NonNull CaptureMetadata captureMetadata, @NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        super.setInputValue(captureMetadata, imageInfo, extraBundle);
        setAiDenoiseDebugInfo(captureMetadata);
    }
}
