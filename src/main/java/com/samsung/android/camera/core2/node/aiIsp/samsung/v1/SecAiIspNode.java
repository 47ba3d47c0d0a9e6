/*
 * Runs multi-frame AI ISP processing through native commands. Every frame first goes through
 * initProcessPicture: each time it rebuilds the per-frame extra capture info and sends the
 * over-heat level. On the first frame of a capture it also stores that frame's metadata as the
 * representing metadata and sends a fixed setup sequence that reads from it. Raw and YUV frames
 * are then fed in through processPictureInternal, and the frame that reaches the maximum input
 * count triggers makeAiIsp, which wraps the native output as a YUV_420_888 ImageBuffer. Failures
 * are reported through handleErrorCallback and yield null, while JPEG and HEIC buffers pass
 * through unchanged.
 */
package com.samsung.android.camera.core2.node.aiIsp.samsung.v1;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.node.BokehInfoParallelProcessingUtil;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiIsp.samsung.SecAiIspNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

public class SecAiIspNode extends SecAiIspNodeBase {
    /** @brief Unique tag for this class. */
    private static final String SEC_AI_ISP_V1_TAG = "V1/SecAiIspNode";

    /** @brief Native command id for setting init capture */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INIT_CAPTURE = new NativeNode.Command<Integer>(101, Integer.class, Size.class, Integer.class) {};
    /** @brief Native command id for setting input data */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(102, BufferInfo.class, ExtraCaptureInfo.class, Long.class) {};
    /** @brief Native command id for making ai isp */
    private static final NativeNode.Command<ResultBuffer> NATIVE_COMMAND_MAKE_AI_ISP = new NativeNode.Command<ResultBuffer>(103) {};
    /** @brief Native command id for setting crop info */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO = new NativeNode.Command<Void>(104, Rect.class, Rect.class, Rect.class) {};
    /** @brief Native command id for setting shot mode */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode.Command<Void>(105, ExtraCaptureInfo.class) {};
    /** @brief Native command id for setting over heat level */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode.Command<Void>(106, Integer.class) {};
    /** @brief Native command id for setting flip mode */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE = new NativeNode.Command<Void>(107, Integer.class) {};
    /** @brief Native command id for setting capture info */
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode.Command<Integer>(108, Size.class, StrideInfo.class) {};
    /** @brief Native command id for setting face info */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(109, Rect[].class, Rect.class) {};
    /** @brief Native command id for setting shot info */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_INFO = new NativeNode.Command<Void>(110, Integer.class, Integer.class, ExtraCaptureInfo.class) {};
    /** @brief Native command id for setting extra buffer info */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO = new NativeNode.Command<Void>(111, ExtraCaptureInfo.class) {};
    /** @brief Native command id for setting global tone map info */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP = new NativeNode.Command<Void>(112, double[].class) {};
    /** @brief Native command id for setting spatial frequency response data */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA = new NativeNode.Command<Void>(113, byte[].class) {};
    /** @brief Native command id for setting edge mode */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EDGE_MODE = new NativeNode.Command<Void>(114, Integer.class) {};
    /** @brief Native command id for setting Rgb Gamma Weight */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_RGB_GAMMA_WEIGHT = new NativeNode.Command<Void>(115, float[].class) {};
    /* @brief Native command id for getting aiisp handle */
    private static final NativeNode.Command<Long> NATIVE_COMMAND_GET_AI_ISP_HANDLE = new NativeNode.Command<Long>(116) {};
    /** @brief Native command id for aborting */
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT = new NativeNode.Command<Void>(1000) {};


    /** @brief Whether more than one flip mode is available. */
    private boolean mAvailableFlipMode;

    /**
     * @brief Constructor of SecAiIspNode.
     * @param multiFrameInitParam init parameters of the multi frame node
     * @param callback callback of the multi frame node
     */
    public SecAiIspNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_AI_ISP, SEC_AI_ISP_V1_TAG, multiFrameInitParam, callback);
        // True only when the capability reports at least two flip modes. setFaceInfo reads it to
        // decide whether to look at the flip mode in the metadata, and reconfigure recomputes it
        // after the base class reconfigures.
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
    }

    /**
     * Builds the ExtraCaptureInfo for this frame from its capture metadata and bundle. It throws
     * NullPointerException if the image has no metadata or stride info. The setters copy fields
     * from the request into the builder, and the raw sensor setter at the end depends on whether a
     * compressed raw size applies.
     */
    @NonNull
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CaptureMetadata request = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());
        final ExtraCaptureInfo.Builder extraCaptureInfoBuilder = new ExtraCaptureInfo.Builder(getNodeTag(), request, extraBundle);

        extraCaptureInfoBuilder.setWdrSensitivity();
        extraCaptureInfoBuilder.setWdrExposureTime();
        extraCaptureInfoBuilder.setBrightnessValue();
        extraCaptureInfoBuilder.setDrcRatio();
        extraCaptureInfoBuilder.setProcessType();
        extraCaptureInfoBuilder.setCapturePhysicalId();
        extraCaptureInfoBuilder.setSensorName();
        extraCaptureInfoBuilder.setZoomRatio();
        extraCaptureInfoBuilder.setSceneDetectionInfo();
        extraCaptureInfoBuilder.setStrideInfo(strideInfo);
        extraCaptureInfoBuilder.setCaptureTotalGain();
        extraCaptureInfoBuilder.setSwIspColorCorrectionGains();
        extraCaptureInfoBuilder.setColorCorrectionGains();
        extraCaptureInfoBuilder.setSwIspColorCorrectionTransform();
        extraCaptureInfoBuilder.setColorCorrectionTransform();
        extraCaptureInfoBuilder.setColorTemperature();
        extraCaptureInfoBuilder.setLensShadingMapInfo();
        extraCaptureInfoBuilder.setBlackLevel();
        extraCaptureInfoBuilder.setColorFilterArrangement();
        extraCaptureInfoBuilder.setPersonalPresetIndex();
        extraCaptureInfoBuilder.setMultiFrameEv();
        extraCaptureInfoBuilder.setSunDetectionInfo();
        extraCaptureInfoBuilder.setJpegOrientation();
        extraCaptureInfoBuilder.setPostRawSensitivityBoost();
        extraCaptureInfoBuilder.setCropRegion();
        extraCaptureInfoBuilder.setCaptureEv();
        extraCaptureInfoBuilder.setSpecialSceneAe();
        extraCaptureInfoBuilder.setIqaResult();
        extraCaptureInfoBuilder.setFlickerValue();

        // A missing dynamic shot hint counts as 0 before DynamicShotUtils maps it to a mode.
        final int dsHint = Optional.ofNullable((Integer) request.get(SemCaptureResult.dynamicShotHint)).orElse(0);
        final int dsMode = DynamicShotUtils.getDsMode(dsHint);
        final int rawSize;
        // The compressed raw size is read only when the mode is a mid/high-resolution dynamic shot
        // mode and the feature capability supports compressed raw for it. Otherwise rawSize stays
        // 0, even if the metadata carries a value.
        if (DynamicShotUtils.isMidHighResolutionDsMode(dsMode) && mCamCapability.featureCapability.isAvailable(AvailableFeature.MID_HIGHRES_RAW_COMPRESSION)) {
            rawSize = Optional.ofNullable((Integer) request.get(SemCaptureResult.rawBufferCompressedSize)).orElse(0);
        } else {
            rawSize = 0;
        }
        // A nonzero size selects raw sensor info computed with the image stride, so a reported
        // compressed size of 1200000 goes through setRawSensorInfoWithStride. A size of 0, or a
        // missing one, uses setRawSensorInfo.
        if (rawSize != 0) {
            extraCaptureInfoBuilder.setRawSensorInfoWithStride(Objects.requireNonNull(imageInfo.getStrideInfo()));
        } else {
            extraCaptureInfoBuilder.setRawSensorInfo();
        }

        return extraCaptureInfoBuilder.build();
    }

    /**
     * Fills the copied ImageInfo for the native result. It gets the representing frame's metadata,
     * the output picture size, a stride built from that size and YUV_420_888 format, plus the
     * pending app debug info.
     */
    private void fillAiIspImageInfo(@NonNull CaptureMetadata captureMetadata, @NonNull Size size, @NonNull ImageInfo imageInfo) {
        imageInfo.setCaptureMetadata(captureMetadata);
        imageInfo.setStrideInfo(new StrideInfo(size));
        imageInfo.setSize(size);
        imageInfo.setFormat(ImageFormat.YUV_420_888);
        imageInfo.setExtraDebugInfoApp4(mDebugInfo);
        // After setting Debug in ImageInfo, it must be cleared.
        mDebugInfo = null;
    }

    /**
     * Fallback for setCropInfo that reads the standard camera2 crop region from the representing
     * metadata; it returns null when that key is absent.
     */
    @Nullable
    private Rect cropRegionOf() {
        return (Rect) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    /**
     * Lookup key used when no capture physical id is reported: the running physical id if present,
     * otherwise this capability's camera id.
     */
    private String getSpatialFrequencyKey() {
        return Optional.ofNullable((String) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.runningPhysicalId))
                .orElse(mCamCapability.getCameraId());
    }

    /**
     * Runs the final native processing step once all inputs have been sent. If the native result
     * has no buffer or a nonzero error code, it reports that code through handleErrorCallback and
     * returns null.
     */
    @Nullable
    private ImageBuffer makeAiIsp(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        // The representing metadata moves into a local and the field is cleared before the native
        // call. The result still carries this capture's metadata, and the field is cleared whether
        // the call succeeds or fails.
        final CaptureMetadata request = mRepresentingCaptureMetadata;
        final Size size = Objects.requireNonNull((Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE));
        mRepresentingCaptureMetadata = null;

        CLog.i(getNodeTag(), "makeAiIsp E");

        // Clears any light map held from an earlier capture, releasing its buffer, so stale light
        // map data is not attached to this result.
        mLightMapInfo = null;
        if (mLightMapBuffer != null) {
            mLightMapBuffer.release();
            mLightMapBuffer = null;
        }

        // The ResultBuffer carries both the output buffer and an error code, and both are checked
        // below.
        final ResultBuffer resultBuffer = nativeCall(NATIVE_COMMAND_MAKE_AI_ISP);

        if (resultBuffer.buffer() == null || resultBuffer.errorCode() != 0) {
            CLog.e(getNodeTag(), "makeAiIsp X: failed to make ai isp");
            handleErrorCallback(resultBuffer.errorCode(), extraBundle);
            return null;
        }

        // The result's ImageInfo is a copy of the last input's info whose fields are replaced by
        // fillAiIspImageInfo, which also consumes mDebugInfo.
        ImageInfo resultImageInfo = ImageInfo.createAfterCopy(imageInfo, info -> fillAiIspImageInfo(request, size, info));
        ImageBuffer resultImageBuffer = ImageBuffer.wrap(resultBuffer.buffer(), resultImageInfo);

        // The processing state is written to the bundle only on the success path.
        extraBundle.put(ExtraBundle.PICTURE_PROCESS_STATE, 3);

        // Both light map fields must be non-null to be attached; if only one is set, neither goes
        // into the bundle.
        if (mLightMapBuffer != null && mLightMapInfo != null) {
            extraBundle.put(ExtraBundle.LIGHT_MAP_BUFFER, mLightMapBuffer);
            extraBundle.put(ExtraBundle.LIGHT_MAP_INFO, mLightMapInfo);
        }

        CLog.i(getNodeTag(), "makeAiIsp X");
        return resultImageBuffer;
    }

    /**
     * A missing flag means false; the cast expects a Boolean stored under this key.
     */
    private static boolean needAiIspHandle(@NonNull ExtraBundle extraBundle) {
        return (Boolean) extraBundle.getOrDefault(ExtraBundle.NEED_AI_ISP_HANDLE, Boolean.FALSE);
    }

    /**
     * Sends the first frame's size and stride; a missing size or stride throws. It returns the
     * native status, and initProcessPicture treats any nonzero value as failure.
     */
    private int setCaptureInfo(@NonNull ImageInfo imageInfo) {
        final Size size = Objects.requireNonNull(imageInfo.getSize());
        final StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());

        CLog.i(getNodeTag(), "setCaptureInfo");

        return nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, size, strideInfo);
    }

    /**
     * Sends the sensor crop rect, the crop region and the base image coordinates taken from the
     * representing metadata.
     */
    private void setCropInfo() {
        Integer streamTypeValue = null;
        // The stream type is read only for sensor-crop capabilities. Otherwise null is passed to
        // getSensorCropRect.
        if (mCamCapability.isSensorCrop()) {
            streamTypeValue = (Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.streamType);
        }

        // getSensorCropRect must return a rect; a null result throws here and the command is not
        // sent.
        final Rect activeArraySize = Objects.requireNonNull(mCamCapability.getSensorCropRect(streamTypeValue));
        // Prefers the vendor crop region and then the camera2 SCALER_CROP_REGION; the value sent
        // can still be null if neither is present.
        final Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.cropRegion)).orElseGet(this::cropRegionOf);
        // Missing base image coordinates are sent as an empty rect (0,0,0,0), not as null.
        final Rect baseInfo = Optional.ofNullable((Rect) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.baseImageCoordinates)).orElseGet(() -> new Rect(0, 0, 0, 0));

        CLog.i(getNodeTag(), "setCropInfo: activeArraySize=%s, cropRegion=%s, baseInfo=%s", activeArraySize, cropRegion, baseInfo);

        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, activeArraySize, cropRegion, baseInfo);
    }

    private void setEdgeMode() {
        // A missing edge mode is sent as 0.
        final int edgeMode = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.edgeMode)).orElse(0);

        CLog.i(getNodeTag(), "setEdgeMode: " + edgeMode);

        nativeCall(NATIVE_COMMAND_SET_EDGE_MODE, edgeMode);
    }

    private void setExtraBufferInfo() {
        CLog.i(getNodeTag(), "setExtraBufferInfo");

        // Sends the extra capture info built for the first frame; setShotMode and setShotInfo pass
        // the same object.
        nativeCall(NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO, mAiIspExtraCaptureInfo);
    }

    /**
     * Sends face bounds with the sensor crop rect they refer to, mirrored when the representing
     * frame is horizontally flipped. If the metadata has no faces, or an empty array, nothing is
     * sent.
     */
    private void setFaceInfo() {
        final Face[] faces = (Face[]) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, CaptureResult.STATISTICS_FACES);

        if (faces == null || faces.length == 0) {
            CLog.w(getNodeTag(), "setFaceInfo: failed because faces is null or empty");
            return;
        }

        CLog.i(getNodeTag(), "setFaceInfo: face num=" + faces.length);

        // Same stream type rule as setCropInfo: it is read only for sensor-crop capabilities,
        // otherwise null is passed.
        final Integer streamTypeValue = mCamCapability.isSensorCrop() ? (Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.streamType) : null;
        final Rect activeArraySize = Objects.requireNonNull(mCamCapability.getSensorCropRect(streamTypeValue));

        boolean isHFlip = false;
        // Only a flip mode value of 1 counts as horizontal flip, and only when more than one flip
        // mode is available. A missing value leaves isHFlip false.
        if (mAvailableFlipMode) {
            final Integer flipMode = (Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.flipMode);
            isHFlip = Objects.equals(flipMode, Integer.valueOf(1));
        }

        final Rect[] faceRects = new Rect[faces.length];
        for (int i = 0; i < faceRects.length; i++) {
            // Each face gets its own new Rect. The flip helper's return value is unused, so the
            // mirroring has to happen on this rect, within the active array size.
            final Rect rect = new Rect(faces[i].getBounds());
            if (isHFlip) {
                CalculationUtils.convertRectToHorizontalFlippedRect(rect, new Size(activeArraySize.width(), activeArraySize.height()));
            }
            faceRects[i] = rect;
        }

        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceRects, activeArraySize);
    }

    private void setFlipMode() {
        final Integer flipMode = (Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.flipMode);

        // When the metadata has no flip mode, nothing is sent and only a warning is logged.
        if (flipMode == null) {
            CLog.w(getNodeTag(), "setFlipMode: failed because flipMode is null");
            return;
        }

        CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", flipMode);

        nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
    }

    private void setGlobalToneMap() {
        final double[] globalToneMap = (double[]) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.globalToneMap);

        // When no global tone map is present, nothing is sent; otherwise the array goes to the
        // native side whatever its length.
        if (globalToneMap == null) {
            CLog.w(getNodeTag(), "setGlobalToneMap: failed because globalToneMap is null");
            return;
        }

        CLog.i(getNodeTag(), "setGlobalToneMap: data size = %d", globalToneMap.length);

        nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, globalToneMap);
    }

    /**
     * Starts the native capture sequence with the expected frame count, the output picture size
     * and the remaining post-processing sequence count, which is 0 when absent. It throws if the
     * bundle has no output size, and returns the native status.
     */
    private int setInitCapture(@NonNull ExtraBundle extraBundle) {
        final Size size = Objects.requireNonNull((Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE));
        final int pppRemainingSequenceCount = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.PPP_REMAINING_SEQUENCE_COUNT)).orElse(0);

        CLog.i(getNodeTag(), "setInitCapture: MaxInputCount = %d, OutputPictureSize = %s, pppRemainingSequenceCount = %d",
                getMaxInputCount(), size, pppRemainingSequenceCount);

        return nativeCall(NATIVE_COMMAND_SET_INIT_CAPTURE, getMaxInputCount(), size, pppRemainingSequenceCount);
    }

    /**
     * Wraps the buffer with its ImageInfo and sends it together with the current frame's extra
     * capture info and timestamp. It returns the native status, and a nonzero value aborts
     * processPictureInternal.
     */
    private int setInputData(@NonNull ImageBuffer imageBuffer) {
        CLog.i(getNodeTag(), "setInputData");

        final ImageInfo info = imageBuffer.getImageInfo();
        final BufferInfo inputBufferInfo = new BufferInfo(imageBuffer, info);
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, inputBufferInfo, mAiIspExtraCaptureInfo, info.getTimestamp());
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        // An over-heat hint in the bundle takes priority over the one in this frame's metadata. If
        // both are absent, 0 is sent.
        Integer overHeatHint = (Integer) extraBundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (overHeatHint == null) {
            final Integer _overHeatHint = (Integer) SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.overHeatHint);
            overHeatHint = Optional.ofNullable(_overHeatHint).orElse(0);
        }

        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);

        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    private void setRgbGammaWeight() {
        final float[] rgbGammaWeight = SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.rgbGammaWeight);

        // A missing gamma weight is logged at info level and nothing is sent.
        if (rgbGammaWeight == null) {
            CLog.i(getNodeTag(), "setRgbGammaWeight: data is null");
            return;
        }

        CLog.i(getNodeTag(), "setRgbGammaWeight: data size = %d", rgbGammaWeight.length);

        nativeCall(NATIVE_COMMAND_SET_RGB_GAMMA_WEIGHT, rgbGammaWeight);
    }

    private void setShotInfo() {
        // A missing dynamic shot hint or shooting mode is sent as 0, together with the extra
        // capture info.
        final Integer dsHint = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.dynamicShotHint)).orElse(0);
        final Integer shootingMode = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.shootingMode)).orElse(0);

        CLog.i(getNodeTag(), "setShotInfo: dsHint = 0x%X, shootingMode = %d", dsHint, shootingMode);

        nativeCall(NATIVE_COMMAND_SET_SHOT_INFO, dsHint, shootingMode, mAiIspExtraCaptureInfo);
    }

    private void setShotMode() {
        CLog.i(getNodeTag(), "setShotMode");

        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, mAiIspExtraCaptureInfo);
    }

    private void setSpatialFrequencyResponseData() {
        // The lookup key is the capture physical id as a string, so id 2 becomes "2". Without one
        // it falls back to getSpatialFrequencyKey. When the capability has no data for the key,
        // nothing is sent.
        final String physicalCamId = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(mRepresentingCaptureMetadata, SemCaptureResult.capturePhysicalId))
                .map(id -> Integer.toString(id)).orElseGet(this::getSpatialFrequencyKey);

        byte[] data = mCamCapability.getSpatialFrequencyResponseData(physicalCamId);

        if (data != null) {
            CLog.i(getNodeTag(), "setSpatialFrequencyResponseData: data size = %d", data.length);
            nativeCall(NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA, data);
        }
    }

    @Override
    public void abortProcess() {
        // Abort uses nativeCall2, while every other command in this class goes through nativeCall.
        nativeCall2(NATIVE_COMMAND_ABORT);
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");

        final CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        // Rebuilt on every frame, so setInputData sends the current frame's info. The first-frame
        // setup commands send the info as it stands at that point.
        mAiIspExtraCaptureInfo = buildExtraCaptureInfo(imageInfo, extraBundle);

        CLog.i(getNodeTag(), "initProcessPicture: Current Count=%d/%d, ImageInfo=%s", getCurrentInputCount(),
                getMaxInputCount(), imageInfo.toSimpleString());

        // Runs for every frame, not only the first.
        setOverHeatLevel(captureMetadata, extraBundle);

        if (isFirstProcessPicture()) {
            // Must be set before the setup helpers below, because each of them reads its values
            // from this field.
            mRepresentingCaptureMetadata = captureMetadata;

            // Init capture and capture info are the only setup steps whose status is checked. On a
            // nonzero status the error is reported and the remaining setup is skipped.
            int result = setInitCapture(extraBundle);
            if (result != 0) {
                CLog.e(getNodeTag(), "initProcessPicture X: fail to set init capture");
                handleErrorCallback(result, extraBundle);
                return;
            }

            result = setCaptureInfo(imageInfo);
            if (result != 0) {
                CLog.e(getNodeTag(), "initProcessPicture X: fail to set capture info");
                handleErrorCallback(result, extraBundle);
                return;
            }

            // The remaining commands return no status, and several of them send nothing when their
            // metadata is absent.
            setShotMode();
            setCropInfo();
            setGlobalToneMap();
            setSpatialFrequencyResponseData();
            setEdgeMode();
            setShotInfo();
            setFaceInfo();
            setFlipMode();
            setExtraBufferInfo();
            setRgbGammaWeight();
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        // Only for dual bokeh input that has not reached the maximum input count: the YUV is
        // marked for depth and, if requested, the native handle is stored in the bundle. The base
        // class preparation runs in every case.
        if (BokehInfoParallelProcessingUtil.isDualBokehInput(extraBundle) && !isMaxInputCount()) {
            BokehInfoParallelProcessingUtil.setYuvForDepth(getNodeTag().toString(), extraBundle);

            if (needAiIspHandle(extraBundle)) {
                // The handle is only logged and passed on through the bundle; nothing else in this
                // class uses it.
                long aiIspHandle = nativeCall(NATIVE_COMMAND_GET_AI_ISP_HANDLE);
                CLog.i(getNodeTag(), "prepareFirstYuvProcessPicture aiIspHandle = 0x%x",aiIspHandle);
                extraBundle.put(ExtraBundle.AI_ISP_HANDLE, aiIspHandle);
            }
        }

        super.prepareFirstYuvProcessPicture(imageInfo, extraBundle);
    }

    @NonNull
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // HEIC buffers bypass AI ISP and are returned unchanged.
        return imageBuffer;
    }

    /**
     * Feeds one frame to the native side. It returns null for frames before the last one and on
     * error. On the frame that reaches the maximum input count, it returns what makeAiIsp
     * produced, which may also be null.
     */
    @Nullable
    public ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processPicture E");

        final int result = setInputData(imageBuffer);
        if (result != 0) {
            CLog.e(getNodeTag(), "processPicture X: failed to set input data");
            handleErrorCallback(result, extraBundle);
            return null;
        }

        // The final processing uses the last input's ImageInfo as the template for the result's
        // info.
        if (isMaxInputCount()) {
            final ImageBuffer resultImageBuffer = makeAiIsp(imageBuffer.getImageInfo(), extraBundle);
            CLog.i(getNodeTag(), "processPicture X: resultBuffer = %s", resultImageBuffer);

            return resultImageBuffer;
        }

        CLog.i(getNodeTag(), "processPicture X");

        return null;
    }

    @NonNull
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // JPEG buffers bypass AI ISP and are returned unchanged.
        return imageBuffer;
    }

    @Nullable
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // Raw frames go straight to the shared internal path.
        return processPictureInternal(imageBuffer, extraBundle);
    }

    @Nullable
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // On the last frame, the incoming YUV is first registered as the bokeh reference main
        // image, before it is sent to the native side.
        if (isMaxInputCount()) {
            BokehInfoParallelProcessingUtil.setReferenceMainYuv(getNodeTag().toString(), imageBuffer, extraBundle, mCamCapability);
        }
        final ImageBuffer resultImageBuffer = processPictureInternal(imageBuffer, extraBundle);
        // When the bundle marks this YUV for depth, the input buffer is passed on instead of the
        // native result, although the frame was still sent to the native side.
        return BokehInfoParallelProcessingUtil.isYuvForDepth(extraBundle) ? imageBuffer : resultImageBuffer;
    }

    @Override
    public void reconfigure(@NonNull Object o) {
        super.reconfigure(o);
        // Recomputed after the base class reconfigures, using the same test as the constructor.
        mAvailableFlipMode =  mCamCapability.getAvailableFlipModes().length > 1;
    }
}
