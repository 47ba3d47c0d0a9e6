/*
 * Feeds captured RAW or YUV frames and their capture metadata to a native AI ISP zoom engine
 * through numbered commands, then wraps the native result buffer as a YUV_420_888 picture for the
 * next node. initProcessPicture records the frame's image info, over-heat level and extra capture
 * info, and sends init info on the first picture. prepareFirstRawProcessPicture pushes the
 * shot-wide parameters. processPictureRaw and processPictureYuv send each frame through
 * processPictureInternal, which asks the native side for the result once the maximum input count
 * is reached. The methods share mLastPictureImageInfo, mAiIspZoomExtraCaptureInfo,
 * mRepresentingCaptureMetadata and mShouldFlowRawToNextNode.
 */
package com.samsung.android.camera.core2.node.aiIspZoom.samsung.v1;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.BokehInfoParallelProcessingUtil;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiIspZoom.samsung.SecAiIspZoomNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * Declares the capture metadata keys this node needs from capture results; the builder calls and
 * setters below read values such as flip mode, shooting mode, faces, global tone map and RGB gamma
 * weight from these keys.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.COLOR_CORRECTION_GAINS,
        CaptureMetadataKey.COLOR_CORRECTION_GAINS_SW_ISP,
        CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM,
        CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM_SW_ISP,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP,
        CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
        CaptureMetadataKey.CONTROL_IQA_RESULT,
        CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
        CaptureMetadataKey.CONTROL_RGB_GAMMA_WEIGHT,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_TEXT_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_ZOOM_RATIO,
        CaptureMetadataKey.EDGE_MODE,
        CaptureMetadataKey.JPEG_ORIENTATION,
        CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_BASE_IMAGE_COORDINATES,
        CaptureMetadataKey.SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SCALER_RAW_SENSOR_INFO,
        CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_CAPTURE_EV,
        CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN,
        CaptureMetadataKey.SENSOR_DRC_RATIO,
        CaptureMetadataKey.SENSOR_DYNAMIC_BLACK_LEVEL,
        CaptureMetadataKey.SENSOR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_MULTI_FRAME_EV,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.STATISTICS_FACES,
        CaptureMetadataKey.STATISTICS_LENS_SHADING_CORRECTION_MAP,
        CaptureMetadataKey.STATISTICS_LENS_SHADING_MAP_MODE,
        CaptureMetadataKey.STATISTICS_SCENE_FLICKER_VALUE,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE
})
public class SecAiIspZoomNode extends SecAiIspZoomNodeBase {
    private static final String SEC_AI_ISP_ZOOM_V1_TAG = "V1/SecAiIspZoomNode";
    // setRgbGammaWeight uses this to resize the weight array with Arrays.copyOf: longer arrays are
    // truncated and shorter ones padded with 0f, so a 3-entry array becomes [a, b, c, 0, 0].
    private static final int RGB_GAMMA_WEIGHT_ARRAY_SIZE = 5;

    // True only when the capability lists more than one flip mode; setFaceInfo mirrors face
    // rectangles only when this is set.
    private final boolean mAvailableFlipMode;
    // Set in prepareProcessCapture from the dynamic-shot sub-RAW count, cleared in
    // processPictureRaw after the first RAW is passed through, and reset in reconfigure.
    private boolean mShouldFlowRawToNextNode;

    // Each command pairs a native command id with the argument classes in the order nativeCall
    // receives them; the type parameter is the type that call returns, so SET_INPUT_DATA yields an
    // int status and MAKE_AI_ISP_ZOOM a ResultBuffer.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<>(101, Size.class, StrideInfo.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<>(102, BufferInfo.class, ExtraCaptureInfo.class, Long.class) {
            };
    private static final NativeNode.Command<ResultBuffer> NATIVE_COMMAND_MAKE_AI_ISP_ZOOM =
            new NativeNode.Command<>(103) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO =
            new NativeNode.Command<>(104, Rect.class, Rect.class, Rect.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE =
            new NativeNode.Command<>(105, Integer.class, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL =
            new NativeNode.Command<>(106, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<>(107, Integer.class) {
            };
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INIT_CAPTURE_INFO =
            new NativeNode.Command<>(108, Integer.class, Size.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<>(109, Rect[].class, Rect.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_INFO =
            new NativeNode.Command<>(110, Integer.class, Integer.class, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO =
            new NativeNode.Command<>(111, ExtraCaptureInfo.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP =
            new NativeNode.Command<>(112, double[].class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA =
            new NativeNode.Command<>(113, byte[].class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EDGE_MODE =
            new NativeNode.Command<>(114, Integer.class) {
            };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_RGB_GAMMA_WEIGHT =
            new NativeNode.Command<>(115, float[].class) {
            };
    // Takes no arguments and is sent only from abortProcess.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT =
            new NativeNode.Command<>(1000) {
            };

    public SecAiIspZoomNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam multiFrameInitParam,
                            @NonNull MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        super(NodeId.NODE_SEC_V1_AI_ISP_ZOOM, SEC_AI_ISP_ZOOM_V1_TAG, multiFrameInitParam, nodeCallback);
        // With a single listed flip mode, face rectangles are never mirrored, whatever flip value
        // the metadata reports.
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
    }

    // Gathers capture metadata values into an ExtraCaptureInfo that later goes to the native side
    // with every input frame and with the shot mode, shot info and extra buffer info commands. It
    // needs mLastPictureImageInfo to be set with a stride, or requireNonNull throws.
    private void buildExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        ExtraCaptureInfo.Builder extraCaptureInfo = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extraBundle);
        extraCaptureInfo.setWdrSensitivity();
        extraCaptureInfo.setWdrExposureTime();
        extraCaptureInfo.setBrightnessValue();
        extraCaptureInfo.setDrcRatio();
        extraCaptureInfo.setProcessType();
        extraCaptureInfo.setCapturePhysicalId();
        extraCaptureInfo.setSensorName();
        extraCaptureInfo.setZoomRatio();

        extraCaptureInfo.setSceneDetectionInfo();
        StrideInfo strideInfo = mLastPictureImageInfo.getStrideInfo();
        Objects.requireNonNull(strideInfo);
        extraCaptureInfo.setStrideInfo(strideInfo);
        extraCaptureInfo.setCaptureTotalGain();
        extraCaptureInfo.setSwIspColorCorrectionGains();
        extraCaptureInfo.setSwIspColorCorrectionTransform();
        extraCaptureInfo.setColorCorrectionGains();
        extraCaptureInfo.setColorCorrectionTransform();
        extraCaptureInfo.setColorTemperature();
        extraCaptureInfo.setLensShadingMapInfo();
        extraCaptureInfo.setBlackLevel();
        extraCaptureInfo.setColorFilterArrangement();

        extraCaptureInfo.setRawSensorInfo();
        extraCaptureInfo.setMultiFrameEv();
        extraCaptureInfo.setSunDetectionInfo();
        extraCaptureInfo.setJpegOrientation();
        extraCaptureInfo.setPostRawSensitivityBoost();
        extraCaptureInfo.setCropRegion();
        extraCaptureInfo.setCaptureEv();
        extraCaptureInfo.setSpecialSceneAe();
        extraCaptureInfo.setTextDetectionInfo();
        extraCaptureInfo.setIqaResult();
        extraCaptureInfo.setFlickerValue();
        extraCaptureInfo.setExposureTime();

        // The stored info is replaced on every call, so later native calls pass the values from
        // the most recent frame.
        mAiIspZoomExtraCaptureInfo = extraCaptureInfo.build();
    }

    @Override
    public void abortProcess() {
        nativeCall2(NATIVE_COMMAND_ABORT);
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata, "captureMetadata");

        // This must come before buildExtraCaptureInfo, which reads the stride from
        // mLastPictureImageInfo.
        mLastPictureImageInfo = imageInfo;
        setOverHeatLevel(captureMetadata, extraBundle);
        buildExtraCaptureInfo(captureMetadata, extraBundle);

        CLog.i(getNodeTag(), "initProcessPicture: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(),
                getMaxInputCount(),
                mLastPictureImageInfo.toSimpleString());

        // The maximum input count and output size are sent to the native side only once per
        // capture, on the first picture.
        if (isFirstProcessPicture()) {
            setInitCaptureInfo(extraBundle);
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    // Serves as the base-image-coordinates fallback in setCropInfo; each call returns a new Rect.
    private @NonNull
    static Rect emptyCropRect() {
        return new Rect(0, 0, 0, 0);
    }

    // Reads the standard SCALER_CROP_REGION, used when the vendor crop region is absent.
    private static Rect getCropRegion(CaptureMetadata captureMetadata) {
        return SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION);
    }

    // Rewrites a copied ImageInfo for the native output: the stride is derived from the output
    // size, the format is set to YUV_420_888, and the pending debug info is attached.
    private void applyAiIspZoomInfo(CaptureMetadata captureMetadata, Size size, ImageInfo imageInfo) {
        imageInfo.setCaptureMetadata(captureMetadata);
        imageInfo.setStrideInfo(new StrideInfo(size));
        imageInfo.setSize(size);
        imageInfo.setFormat(ImageFormat.YUV_420_888);

        imageInfo.setExtraDebugInfoApp4(mDebugInfo);
        // Clearing it attaches the debug info to one output picture only.
        mDebugInfo = null;
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "[processPicture] prepareFirstRawProcessPicture");
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata, "captureMetadata");

        // The first frame's metadata is kept until makeAiIspZoom takes it for the output picture
        // and clears it.
        if (mRepresentingCaptureMetadata == null) {
            mRepresentingCaptureMetadata = captureMetadata;
        }
        buildExtraCaptureInfo(captureMetadata, extraBundle);
        setShotMode(captureMetadata);
        setCaptureInfo(extraBundle);
        setCropInfo(captureMetadata);
        setShotInfo(captureMetadata);
        setGlobalToneMap(captureMetadata);
        setSpatialFrequencyResponseData(captureMetadata);
        setEdgeMode(captureMetadata);
        setFaceInfo(captureMetadata);
        setFlipMode(captureMetadata);
        setExtraBufferInfo();
        setRgbGammaWeight(captureMetadata);
    }

    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        // Parallel bokeh preparation runs only when this frame is not the last input; on the last
        // input processPictureYuv handles the bokeh info instead.
        if (BokehInfoParallelProcessingUtil.isParallelProcessing(extraBundle) && !isMaxInputCount()) {
            BokehInfoParallelProcessingUtil.prepareParallelProcessing(getNodeTag(), extraBundle);
        }
        super.prepareFirstYuvProcessPicture(imageInfo, extraBundle);
    }

    @Override
    public void prepareProcessCapture(int requestId, int processID, int numberOfCaptures) {
        super.prepareProcessCapture(requestId, processID, numberOfCaptures);
        // A positive sub-RAW picture count for this request makes processPictureRaw return its
        // input RAW to the next node.
        mShouldFlowRawToNextNode = DynamicShotUtils.getDsSubRawPicCount(requestId) > 0;
        CLog.i(getNodeTag(), "prepareProcessCapture mShouldFlowRawToNextNode " + mShouldFlowRawToNextNode);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // The flag is read before processing. The frame still goes to the native side, but when
        // the flag is set the input RAW is returned in place of the native result, and the flag is
        // cleared. With a sub-RAW count of 1, only the first RAW processed after
        // prepareProcessCapture is passed through.
        boolean flowRawToNextNodeWithoutClone = mShouldFlowRawToNextNode;
        ImageBuffer result = processPictureInternal(imageBuffer, extraBundle);
        if (flowRawToNextNodeWithoutClone) {
            CLog.i(getNodeTag(), "processPictureRaw: flow input RAW to next bokeh node");
            result = imageBuffer;
            mShouldFlowRawToNextNode = false;
        }
        return result;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer targetBuffer, @NonNull ExtraBundle extraBundle) {
        // On the last input, bokeh info is computed on the target buffer before the frame is sent
        // to the native engine.
        if (isMaxInputCount()) {
            BokehInfoParallelProcessingUtil.processBokehInfo(getNodeTag(), targetBuffer, extraBundle, mCamCapability);
        }
        ImageBuffer result = processPictureInternal(targetBuffer, extraBundle);
        // When the bokeh utility asks for it, the input buffer is returned instead of the native
        // result.
        if (BokehInfoParallelProcessingUtil.shouldFlowInputToNextNode(extraBundle)) {
            result = targetBuffer;
        }
        return result;
    }

    // Sends one frame to the native side, tagged with the current extra capture info and the
    // timestamp of mLastPictureImageInfo. A non-zero status is reported and yields null. Non-final
    // frames also return null. With a maximum of 3 inputs, frames 1 and 2 return null and frame 3
    // returns the zoom output.
    public ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        CLog.i(getNodeTag(), "processPicture E: format = %s, currentCount = %d",
                imageInfo.getFormat(),
                getCurrentInputCount());

        int result = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA,
                new BufferInfo(imageBuffer, imageInfo),
                mAiIspZoomExtraCaptureInfo,
                mLastPictureImageInfo.getTimestamp());

        if (result != 0) {
            CLog.e(getNodeTag(), "processPicture X: picture buffer fail");
            handleErrorCallback(result, extraBundle);
            return null;
        }

        ImageBuffer resultImageBuffer = null;
        if (isMaxInputCount()) {
            resultImageBuffer = makeAiIspZoom(extraBundle);
        }
        CLog.i(getNodeTag(), "processPicture X");
        return resultImageBuffer;
    }

    // Builds the output picture from the native result. It takes and clears the representing
    // metadata so the next capture starts fresh. The light map fields are cleared before the
    // native call and are put into the bundle only if they are non-null again after it.
    private ImageBuffer makeAiIspZoom(@NonNull ExtraBundle extraBundle) {
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        mLightMapInfo = null;
        if (mLightMapBuffer != null) {
            mLightMapBuffer.release();
            mLightMapBuffer = null;
        }

        CLog.i(getNodeTag(), "[processPicture] makeAiIspZoom E");
        ResultBuffer ispZoomInfo = nativeCall(NATIVE_COMMAND_MAKE_AI_ISP_ZOOM);
        CLog.i(getNodeTag(), "[processPicture] makeAiIspZoom X");

        // Success needs both a non-null buffer and a zero error code; anything else falls through
        // to the error callback with the native error code.
        if (ispZoomInfo.buffer() != null && ispZoomInfo.errorCode() == 0) {
            ImageBuffer imageBuffer;
            if (mLastPictureImageInfo == null) {
                CLog.e(getNodeTag(), "makeAiIspZoom: failed because picture image info is null");
                // Integer.MIN_VALUE is the status reported when no picture image info was
                // recorded.
                handleErrorCallback(Integer.MIN_VALUE, extraBundle);
                return null;
            }
            Size outputPictureSize = (Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE);
            Objects.requireNonNull(outputPictureSize);
            // The output info copies the last picture's info, then applies the representing
            // metadata and the output size from the bundle.
            ImageInfo destImageInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo,
                    info -> applyAiIspZoomInfo(captureMetadata, outputPictureSize, info));
            imageBuffer = ImageBuffer.wrap(ispZoomInfo.buffer(), destImageInfo);

            extraBundle.put(ExtraBundle.PROCESSING_STAGE, 3);
            DirectBuffer lightMapBuffer = mLightMapBuffer;
            if (lightMapBuffer != null && mLightMapInfo != null) {
                extraBundle.put(ExtraBundle.LIGHT_MAP_BUFFER, lightMapBuffer);
                extraBundle.put(ExtraBundle.LIGHT_MAP_INFO, mLightMapInfo);
            }
            return imageBuffer;
        }

        handleErrorCallback(ispZoomInfo.errorCode(), extraBundle);
        return null;
    }

    private void setCaptureInfo(@NonNull ExtraBundle extraBundle) {
        // The size must be non-null; the stride is passed as recorded on the last picture.
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO,
                Objects.requireNonNull(mLastPictureImageInfo.getSize()),
                mLastPictureImageInfo.getStrideInfo());
    }

    // Sends the active array, crop region and base image coordinates to the native side. The
    // logical multi-camera mode is read only on a logical multi-camera and is null otherwise. A
    // missing base is sent as an all-zero Rect, and a missing vendor crop region falls back to the
    // standard crop region.
    private void setCropInfo(@NonNull CaptureMetadata result) {
        Rect baseInfo;
        Rect cropRegion;
        Rect activeArraySize;
        Integer logicalMultiCamMode = mCamCapability.isLogicalMultiCamera()
                ? SemCaptureResult.getMetadataValue(result, SemCaptureResult.LOGICAL_MULTI_CAM_MODE) : null;

        activeArraySize = Objects.requireNonNull(mCamCapability.getActiveArraySize(logicalMultiCamMode));
        baseInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.baseImageCoordinates))
                .orElseGet(() -> emptyCropRect());
        cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.cropRegion))
                .orElseGet(() -> getCropRegion(result));

        CLog.i(getNodeTag(), "setCropInfo: activeArraySize=%s, cropRegion=%s, baseInfo=%s", activeArraySize, cropRegion, baseInfo);
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, activeArraySize, cropRegion, baseInfo);
    }

    // The shooting mode defaults to 0 when absent and is sent together with the current extra
    // capture info.
    private void setShotMode(@NonNull CaptureMetadata result) {
        int shotMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.shootingMode))
                .orElse(0);

        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, shotMode, mAiIspZoomExtraCaptureInfo);
    }

    // An over-heat hint in the bundle takes precedence over the metadata value; if both are
    // absent, 0 is sent.
    private void setOverHeatLevel(@NonNull CaptureMetadata result, @NonNull ExtraBundle extraBundle) {
        Integer overHeatHint = extraBundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (overHeatHint == null) {
            overHeatHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.overHeatHint))
                    .orElse(0);
        }
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    // The flip mode is sent only when the metadata carries it; otherwise nothing is sent.
    private void setFlipMode(@NonNull CaptureMetadata result) {
        Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.flipMode))
                .ifPresent(this::applyFlipMode);
    }

    private void applyFlipMode(Integer flipMode) {
        CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", flipMode);
        nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
    }

    // The native status is passed straight to handleErrorCallback, including a zero status.
    private void setInitCaptureInfo(@NonNull ExtraBundle extraBundle) {
        Size outputPictureSize = (Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE);
        Objects.requireNonNull(outputPictureSize);
        CLog.i(getNodeTag(), "setInitCaptureInfo: MaxInputCount = %d, OutputPictureSize = %s",
                getMaxInputCount(),
                outputPictureSize);

        handleErrorCallback(nativeCall(NATIVE_COMMAND_SET_INIT_CAPTURE_INFO,
                getMaxInputCount(),
                outputPictureSize), extraBundle);
    }

    // Sends every detected face rectangle together with the active array as the coordinate system.
    // If the faces are null, nothing is sent; an empty face array sends an empty Rect array. Each
    // rectangle is mirrored horizontally within the active array size when flip modes are
    // available and the metadata flip mode equals 1. Objects.equals makes a missing flip value
    // count as no flip.
    private void setFaceInfo(@Nullable CaptureMetadata captureMetadata) {
        Face[] detectedFaces = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (detectedFaces == null) {
            CLog.w(getNodeTag(), "[processPicture] setFaceInfo: faces is null");
            return;
        }
        CLog.i(getNodeTag(), "[processPicture] setFaceInfo");

        Integer logicalMultiCamMode = mCamCapability.isLogicalMultiCamera() ?
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.LOGICAL_MULTI_CAM_MODE) : null;
        Rect coordsSystem = Objects.requireNonNull(mCamCapability
                .getActiveArraySize(logicalMultiCamMode));
        CLog.i(getNodeTag(), "[processPicture] setFaceInfo: face num=" + detectedFaces.length);

        boolean requiresSwappingOrInversion = mAvailableFlipMode
                && Objects.equals(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode), 1);
        int length = detectedFaces.length;
        Rect[] array = new Rect[length];

        int faceId = 0;
        while (true) {
            int currentFaceNumber = length;
            if (faceId >= currentFaceNumber) {
                nativeCall(NATIVE_COMMAND_SET_FACE_INFO, array, coordsSystem);
                return;
            }
            Face currentFace = detectedFaces[faceId];
            // Copying the bounds keeps the in-place flip below from touching the Face object.
            Rect convertedBounds = new Rect(currentFace.getBounds());
            array[faceId] = convertedBounds;
            if (requiresSwappingOrInversion) {
                // The flip uses the active array's width and height as the sensor size.
                Size sensorSize = new Size(coordsSystem.width(), coordsSystem.height());
                CalculationUtils.convertRectToHorizontalFlippedRect(convertedBounds, sensorSize);
            }
            faceId++;
        }
    }

    // The global tone map is sent only when present in the metadata.
    private void setGlobalToneMap(@NonNull CaptureMetadata result) {
        Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.globalToneMap))
                .ifPresent(this::applyGlobalToneMap);
    }

    private void applyGlobalToneMap(double[] floatArray) {
        CLog.i(getNodeTag(), "setGlobalToneMap: globalToneMap size = %d", floatArray.length);
        nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, (Object) floatArray);
    }

    // Unboxes the capture physical id to its decimal string so it can be used as a camera id.
    private static String toIntString(Integer integer) {
        return Integer.toString(integer);
    }

    // The camera id is chosen in order: capture physical id, then running physical id, then the
    // camera's own id. Spatial frequency response data is sent only when the capability has data
    // for that id.
    private void setSpatialFrequencyResponseData(@NonNull CaptureMetadata result) {
        String cameraId = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.capturePhysicalId))
                .map(SecAiIspZoomNode::toIntString)
                .orElse(Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.runningPhysicalId))
                    .orElse(mCamCapability.getCameraId())
                );

        Optional.ofNullable(mCamCapability.getSpatialFrequencyResponseData(cameraId))
                .ifPresent(this::applySpatialFrequencyResponseData);
    }

    private void applySpatialFrequencyResponseData(byte[] data) {
        CLog.i(getNodeTag(), "setSpatialFrequencyResponseData: data size = %d", data.length);
        nativeCall(NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA, (Object) data);
    }

    // The edge mode defaults to 0 when absent.
    private void setEdgeMode(@NonNull CaptureMetadata result) {
        Integer edgeMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.edgeMode))
                .orElse(0);
        CLog.i(getNodeTag(), "setEdgeMode: " + edgeMode);
        nativeCall(NATIVE_COMMAND_SET_EDGE_MODE, edgeMode);
    }

    // The weights are resized to exactly RGB_GAMMA_WEIGHT_ARRAY_SIZE entries before sending;
    // absent weights are only logged.
    private void setRgbGammaWeight(@NonNull CaptureMetadata captureMetadata) {
        float[] gammaWeight = SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.rgbGammaWeight);
        if (gammaWeight != null) {
            gammaWeight = Arrays.copyOf(gammaWeight, RGB_GAMMA_WEIGHT_ARRAY_SIZE);
            CLog.i(getNodeTag(), "setRgbGammaWeight: " + Arrays.toString(gammaWeight));
            nativeCall(NATIVE_COMMAND_SET_RGB_GAMMA_WEIGHT, (Object) gammaWeight);
        } else {
            CLog.i(getNodeTag(), "setRgbGammaWeight: data is null");
        }
    }

    // Sends whatever mAiIspZoomExtraCaptureInfo holds, so it must run after buildExtraCaptureInfo.
    private void setExtraBufferInfo() {
        nativeCall(NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO, mAiIspZoomExtraCaptureInfo);
    }

    // The dynamic-shot hint and shooting mode each default to 0. The shooting mode is also sent
    // separately by setShotMode.
    private void setShotInfo(CaptureMetadata result) {
        Integer dsHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.dynamicShotHint))
                .orElse(0);

        Integer shootingMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(result, SemCaptureResult.shootingMode))
                .orElse(0);
        CLog.i(getNodeTag(), "setShotInfo: dsHint = 0x%X, shootingMode = %d", dsHint, shootingMode);

        nativeCall(NATIVE_COMMAND_SET_SHOT_INFO, dsHint, shootingMode, mAiIspZoomExtraCaptureInfo);
    }

    @Override
    public void reconfigure(@NonNull Object params) {
        super.reconfigure(params);
        mShouldFlowRawToNextNode = false;
        mRepresentingCaptureMetadata = null;
    }
}
