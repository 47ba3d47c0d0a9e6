/*
 * Connects the v2 multi-frame native AI clear-zoom stage to capture metadata, sending most
 * settings once, up front, instead of per frame. prepareFirstRawProcessPicture keeps the first raw
 * frame's metadata and pushes the following from it to native code: shot mode (hint, extra info
 * and the extra-capture-info object), face, crop, special image quality policy, fast capture
 * option, global tone map, edge mode and shooting mode. initProcessPicture adds spatial frequency
 * response data on the first picture. processPictureInternal then only feeds frames and returns
 * the merged image once the input limit is reached. abortProcess sends the native abort command,
 * and HEIC and JPEG buffers pass through unchanged.
 */
package com.samsung.android.camera.core2.node.aiClearZoom.arcsoft.v2;

import androidx.annotation.NonNull;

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
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * Many of these keys match by name the extra builder setters and the native setters below, such as
 * color temperature, IQA result, global tone map, edge mode and shooting mode.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
        CaptureMetadataKey.CONTROL_FAST_CAPTURE_OPTION,
        CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP,
        CaptureMetadataKey.CONTROL_IQA_RESULT,
        CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
        CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.CONTROL_SPECIAL_IMAGE_QUALITY_POLICY,
        CaptureMetadataKey.CONTROL_TEXT_DETECTION_INFO,
        CaptureMetadataKey.EDGE_MODE,
        CaptureMetadataKey.SAMSUNG_SENSOR_PIXEL_MODE,
        CaptureMetadataKey.SENSOR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_PIXEL_MODE,
        CaptureMetadataKey.STATISTICS_SCENE_FLICKER_VALUE,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE,
})
public class ArcAiClearZoomNode extends ArcAiClearZoomNodeBase {
    // The "V2/" prefix keeps this node's logs apart from the v1 class of the same simple name.
    private static final String ARC_AI_CLEAR_ZOOM_V2_TAG = "V2/" + ArcAiClearZoomNode.class.getSimpleName();

    /*************************************************
     * NATIVE COMMANDS                               *
     *************************************************/

    /**
     * Sets the shot mode from "dynamicShotHint" and "dynamicShotExtraInfo" of captureMetadata.
     * A missing value is passed as zero (No-DS).
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE
            = new NativeNode.Command<Void>(105, Integer.class, Integer.class, ExtraCaptureInfo.class) {};
    /**
     * Add setting command to set specialImageCapturePolicy.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPECIAL_IMAGE_CAPTURE_POLICY =
            new NativeNode.Command<Void>(110, Long.class) {};

    /**
     * Add setting command to notify fastCaptureOption.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FAST_CAPTURE_OPTION =
            new NativeNode.Command<Void>(111, Integer.class) {};

    /**
     * Add setting command to set spatial frequency response (SFR) data.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA =
            new NativeNode.Command<Void>(112, byte[].class) {};


    /**
     * Add setting command to set Global Tone Map.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP =
            new NativeNode.Command<Void>(113, double[].class) {};

    /**
     * Add setting command to abort AI Clear Zoom.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT =
            new NativeNode.Command<Void>(114) {};

    /**
     * Add setting command to update EdgeMode data.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EDGE_MODE =
                new NativeNode.Command<Void>(115, Integer.class) {};

    /**
     * Add setting command to notify shooting mode.
     */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE =
            new NativeNode.Command<Void>(116, Integer.class) {};

    /*************************************************
     * Implementation                                *
     *************************************************/

    public ArcAiClearZoomNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        // Only passes the v2 node id and tag to the base constructor.
        super(NodeId.NODE_ARC_V2_AI_CLEAR_ZOOM, ARC_AI_CLEAR_ZOOM_V2_TAG, initParam, callback);
    }


    /**
     * Notifies fastCaptureOption.
     */
    private void setFastCaptureOption(@NonNull CaptureMetadata captureMetadata) {
        // A missing option is sent as 0, so native code receives a value on every call.
        final int fastCaptureOption = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                SemCaptureResult.fastCaptureOption)).orElse(0);

        CLog.i(getNodeTag(), "fastCaptureOption : " + fastCaptureOption);
        nativeCall(NATIVE_COMMAND_SET_FAST_CAPTURE_OPTION, fastCaptureOption);
    }


    // No default is used here. A null tone map skips the native call, but an empty non-null array
    // is still sent, because only null is checked.
    private void setGlobalToneMap(@NonNull CaptureMetadata captureMetadata) {
        final double[] data = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.globalToneMap);
        if (data != null) {
            CLog.i(getNodeTag(), "setGlobalToneMap: data size = %d", data.length);
            nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, data);
        } else {
            CLog.w(getNodeTag(), "setGlobalToneMap: failed because globalToneMap is null");
        }
    }

    // A missing shooting mode is sent as 0. It is logged at debug level, whereas the other setters
    // log at info level.
    private void setShootingMode(@NonNull CaptureMetadata captureMetadata) {
        final int shootingMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                SemCaptureResult.shootingMode)).orElse(0);

        CLog.d(getNodeTag(), "setShootingMode: shootingMode = %d", shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    // Both values default to 0. The third argument is the shared mAiClearZoomExtraCaptureInfo
    // object, matching command 105's ExtraCaptureInfo parameter, where v1 sends a sensor name
    // string instead.
    private void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        final int dsHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                        SemCaptureResult.dynamicShotHint)).orElse(0);

        final int dsExtraInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                        SemCaptureResult.dynamicShotExtraInfo)).orElse(0);

        CLog.i(getNodeTag(), "setShotMode: dsHint=0x%X, dsExtraInfo=0x%X", dsHint, dsExtraInfo);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dsHint, dsExtraInfo,
                mAiClearZoomExtraCaptureInfo);
    }

    private void setSpatialFrequencyResponseData(@NonNull CaptureMetadata captureMetadata) {
        // The sensor id is resolved in this order: capturePhysicalId turned into a string (3
        // becomes "3"), then runningPhysicalId, then the camera id. orElse evaluates its argument
        // eagerly, so the runningPhysicalId lookup and getCameraId run even when capturePhysicalId
        // is present.
        final String sensorId = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.capturePhysicalId))
                .map(i -> Integer.toString(i))
                .orElse(Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.runningPhysicalId))
                            .orElse(mCamCapability.getCameraId()));
        // When no SFR data exists for the resolved id, a warning is logged and native code gets no
        // call.
        final byte[] data = mCamCapability.getSpatialFrequencyResponseData(sensorId);
        if (data != null) {
            CLog.i(getNodeTag(), "setSpatialFrequencyResponseData: data size = %d", data.length);
            nativeCall(NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA, data);
        } else {
            CLog.w(getNodeTag(), "setSpatialFrequencyResponseData: failed because data is null");
        }
    }

    private void setSpecialImageCapturePolicy(@NonNull CaptureMetadata captureMetadata) {
        // The default is 0L because command 110 takes a Long.
        final long specialImageQualityPolicy = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                        SemCaptureResult.specialImageQualityPolicy)).orElse(0L);

        CLog.i(getNodeTag(), "specialImageQualityPolicy : " + specialImageQualityPolicy);
        nativeCall(NATIVE_COMMAND_SET_SPECIAL_IMAGE_CAPTURE_POLICY, specialImageQualityPolicy);
    }


    /**
     * Notifies edgeMode.
     */
    private void setEdgeMode(@NonNull CaptureMetadata captureMetadata) {
        // A missing edge mode is sent as 0, which keeps command 115's Integer argument non-null.
        final int edgeMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata,
                SemCaptureResult.edgeMode)).orElse(0);

        CLog.i(getNodeTag(), "setEdgeMode: " + edgeMode);
        nativeCall(NATIVE_COMMAND_SET_EDGE_MODE, edgeMode);
    }

    // Sends command 114 with no arguments and changes no state on the Java side.
    @Override
    public void abortProcess() {
        nativeCall(NATIVE_COMMAND_ABORT);
    }

    // Sets every field the v1 builder sets, plus exposure time, sensor pixel mode, color
    // temperature, special scene AE, post-raw sensitivity boost, text detection, flicker value,
    // IQA result and personal preset index. requireNonNull throws when metadata or stride info is
    // missing.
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
        builder.setExposureTime();
        builder.setBrightnessValue();
        builder.setDrcRatio();
        builder.setProcessType();
        builder.setSensorName();
        builder.setSensorPixelMode();
        builder.setZoomRatio();
        builder.setSceneDetectionInfo();
        builder.setStrideInfo(strideInfo);
        builder.setCaptureTotalGain();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setLensShadingMapInfo();
        builder.setBlackLevel();
        builder.setColorFilterArrangement();
        builder.setColorTemperature();
        builder.setRawSensorInfo();
        builder.setNoiseIndex();
        builder.setMultiFrameEv();
        builder.setExposureCompensation();
        builder.setCaptureEv();
        builder.setSunDetectionInfo();
        builder.setJpegOrientation();
        builder.setCameraType();
        builder.setLensFocusDistance();
        builder.setSpecialSceneAe();
        builder.setPostRawSensitivityBoost();
        builder.setTextDetectionInfo();
        builder.setFlickerValue();
        builder.setIqaResult();
        builder.setPersonalPresetIndex();
        return builder.build();
    }

    // The base work runs first. Metadata is required, and SFR data sent, only when
    // isFirstProcessPicture() is true, so later pictures without metadata do not fail here.
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        super.initProcessPicture(imageInfo, extraBundle);
        if (isFirstProcessPicture()) {
            CaptureMetadata captureMetadata = ConditionChecker.checkNotNull(imageInfo.getCaptureMetadata(), "captureMetadata");
            setSpatialFrequencyResponseData(captureMetadata);
        }
        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture E");
        // requireNonNull throws NullPointerException on missing metadata, where v1 uses
        // ConditionChecker. Every setting below comes from this one frame's metadata, including
        // face and crop, which v1 instead takes from the anchor frame.
        mRepresentingCaptureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        setShotMode(mRepresentingCaptureMetadata);
        setFaceInfo(mRepresentingCaptureMetadata);
        setCropInfo(mRepresentingCaptureMetadata);
        setSpecialImageCapturePolicy(mRepresentingCaptureMetadata);
        setFastCaptureOption(mRepresentingCaptureMetadata);
        setGlobalToneMap(mRepresentingCaptureMetadata);
        setEdgeMode(mRepresentingCaptureMetadata);
        setShootingMode(mRepresentingCaptureMetadata);
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture X");
    }

    // HEIC input is returned unchanged.
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // Unlike v1, this reads no per-frame metadata: it only hands over the buffer and checks for
    // completion.
    @Override
    public ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPicture E: format = %s, currentCount = %d",
                imageBuffer.getImageInfo().getFormat(), getCurrentInputCount());
        ImageBuffer output = null;

        // A non-zero error raises the error callback and returns null without checking the input
        // count.
        final int error = setInputData(imageBuffer, imageBuffer.getImageInfo());
        if (error != 0) {
            CLog.e(getNodeTag(), "processPicture X : failed to set input data");
            handleErrorCallback(error, extraBundle);
            return null;
        }

        // Frames before the input limit return null, and the frame that reaches it returns
        // makeAiClearZoom's result.
        if (isMaxInputCount()) {
            output = makeAiClearZoom(extraBundle);
        }
        CLog.i(getNodeTag(), "processPicture X");
        return output;
    }

    // JPEG input is returned unchanged.
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }
}
