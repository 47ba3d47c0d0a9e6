/*
 * Merges a burst of RAW or YUV frames into one YUV_420_888 picture by handing each frame to a
 * native super-resolution engine through numbered commands. initProcessPicture runs per frame: it
 * stores the frame's ImageInfo and the output size, sends the over-heat level and rebuilds
 * mTetraSrExtraCaptureInfo. On the first frame it also sends the capture info.
 * prepareFirstRawProcessPicture stores one representing metadata and pushes crop, face, tone-map
 * and mode settings taken from it. processPictureInternal then feeds each frame; once the input
 * count reaches its maximum, or processIncompleteMerge is called, makeTetraSuperResolution fetches
 * the merged buffer and labels it with the stored metadata, output size and debug info.
 */
package com.samsung.android.camera.core2.node.tetraSr.samsung.v1;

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
import com.samsung.android.camera.core2.node.tetraSr.samsung.SecTetraSrNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * Declares the capture metadata keys this node depends on; the SemCaptureResult lookups and
 * ExtraCaptureInfo builder setters below read values of this kind from each frame's
 * CaptureMetadata.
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
        CaptureMetadataKey.CONTROL_IQA_RESULT,
        CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
        CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
        CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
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
        CaptureMetadataKey.SENSOR_MULTI_FRAME_EV,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
        CaptureMetadataKey.STATISTICS_FACES,
        CaptureMetadataKey.STATISTICS_LENS_SHADING_CORRECTION_MAP,
        CaptureMetadataKey.STATISTICS_LENS_SHADING_MAP_MODE,
        CaptureMetadataKey.STATISTICS_SCENE_FLICKER_VALUE,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE
}
)
public class SecTetraSrNode extends SecTetraSrNodeBase {
    private static final String SEC_TETRA_SR_V1_TAG = "V1/SecTetraSrNode";

    // Each command pairs a numeric id with the Java types of its arguments, and its type parameter
    // is what nativeCall returns for it. The ids and argument order must stay in step with the
    // native handler that receives them.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode.Command<Integer>(101, Integer.class, Size.class) {
    };
    // Returns 0 when the frame was accepted; processPictureInternal treats any other value as an
    // error code and drops the frame's result.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(102, BufferInfo.class, ExtraCaptureInfo.class, Long.class) {
    };
    // Returns a ResultBuffer whose buffer is the merged image; a null buffer or a non-zero
    // errorCode is treated as failure.
    private static final NativeNode.Command<ResultBuffer> NATIVE_COMMAND_MAKE_TETRA_SUPER_RESOLUTION = new NativeNode.Command<ResultBuffer>(103) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO = new NativeNode.Command<Void>(104, Rect.class, Rect.class, Rect.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode.Command<Void>(105, Integer.class, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode.Command<Void>(106, Integer.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE = new NativeNode.Command<Void>(107, Integer.class) {
    };
    // Returns a status code that setInitCaptureInfo forwards to handleErrorCallback.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INIT_CAPTURE_INFO = new NativeNode.Command<Integer>(108, Size.class, StrideInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(109, Rect[].class, Rect.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_INFO = new NativeNode.Command<Void>(110, Integer.class, Integer.class, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO = new NativeNode.Command<Void>(111, ExtraCaptureInfo.class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP = new NativeNode.Command<Void>(112, double[].class) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA = new NativeNode.Command<Void>(113, byte[].class) {
    };
    // Sent through nativeCall2 rather than nativeCall, only from abortProcess.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT = new NativeNode.Command<Void>(114) {
    };
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_EDGE_MODE = new NativeNode.Command<Void>(115, Integer.class) {
    };

    // Set from the bundle on every initProcessPicture and read by applyTetraOutputInfo as the
    // output size and stride; it stays null until the first frame arrives.
    @Nullable
    private Size mOutputPictureSize;
    // Fixed at construction; face rectangles are only mirrored when the device reports more than
    // one flip mode, so with a single mode they are never flipped.
    private final boolean mAvailableFlipMode;

    public SecTetraSrNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam, @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_TETRA_SR, SEC_TETRA_SR_V1_TAG, initParam, callback);
        // For example, two available flip modes give length 2 > 1, so the flag is true; one mode
        // gives false.
        mAvailableFlipMode = initParam.camCapability.getAvailableFlipModes().length > 1;
    }

    // Runs for every frame from initProcessPicture, so mTetraSrExtraCaptureInfo always reflects
    // the most recent frame's metadata, stride and bundle. It throws NullPointerException if the
    // frame lacks capture metadata or stride info.
    private void buildExtraCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        final CaptureMetadata metadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        final StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());

        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), metadata, extraBundle);
        builder.setWdrSensitivity();
        builder.setWdrExposureTime();
        builder.setBrightnessValue();
        builder.setDrcRatio();
        builder.setProcessType();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setZoomRatio();
        builder.setSceneDetectionInfo();
        builder.setStrideInfo(strideInfo);
        builder.setCaptureTotalGain();
        builder.setSwIspColorCorrectionGains();
        builder.setColorCorrectionGains();
        builder.setSwIspColorCorrectionTransform();
        builder.setColorCorrectionTransform();
        builder.setColorTemperature();
        builder.setLensShadingMapInfo();
        builder.setBlackLevel();
        builder.setColorFilterArrangement();
        builder.setRawSensorInfo();
        builder.setMultiFrameEv();
        builder.setSunDetectionInfo();
        builder.setJpegOrientation();
        builder.setPostRawSensitivityBoost();
        builder.setCropRegion();
        builder.setCaptureEv();
        builder.setSpecialSceneAe();
        builder.setTextDetectionInfo();
        builder.setFlickerValue();
        builder.setIqaResult();
        builder.setPersonalPresetIndex();

        // Overwrites the previous value; setShotMode, setShotInfo, setExtraBufferInfo and each
        // SET_INPUT_DATA call send whichever instance was built last.
        mTetraSrExtraCaptureInfo = builder.build();
    }

    // Tells native how many frames to expect and the target size; throws if the bundle has no
    // OUTPUT_PICTURE_SIZE. The Integer returned by the command is not checked.
    private void setCaptureInfo(@NonNull ExtraBundle extraBundle) {
        final Size outputPictureSize = Objects.requireNonNull((Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE));

        CLog.i(getNodeTag(), "setCaptureInfo: MaxInputCount = %d, OutputPictureSize = %s", getMaxInputCount(), outputPictureSize);
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, getMaxInputCount(), outputPictureSize);
    }

    // Produces the final merged image or null. It is used both when the last expected frame
    // arrives and for an early, incomplete merge.
    private ImageBuffer makeTetraSuperResolution(@NonNull ExtraBundle extraBundle) {
        final CaptureMetadata representingCaptureMetadata = mRepresentingCaptureMetadata;
        // Taken and cleared up front, so the next capture starts without stale metadata even when
        // this merge fails and returns early.
        mRepresentingCaptureMetadata = null;

        // Any light map left from earlier is released before the native call. Only a buffer and
        // info set while the merge runs can then reach the bundle below.
        mLightMapInfo = null;
        if (mLightMapBuffer != null) {
            mLightMapBuffer.release();
            mLightMapBuffer = null;
        }

        CLog.i(getNodeTag(), "[processPicture] makeTetraSuperResolution E");
        final ResultBuffer result = nativeCall(NATIVE_COMMAND_MAKE_TETRA_SUPER_RESOLUTION);
        CLog.i(getNodeTag(), "[processPicture] makeTetraSuperResolution X");
        // A null buffer with errorCode 0 also counts as failure; the code passed to
        // handleErrorCallback is errorCode as returned.
        if (result.buffer() == null || result.errorCode() != 0) {
            handleErrorCallback(result.errorCode(), extraBundle);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(), "makeTetraSuperResolution: failed because picture image info is null");
            // Integer.MIN_VALUE is the error code used here because native reported no error of
            // its own.
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }
        // The output inherits the last frame's ImageInfo, with metadata, size, stride, format and
        // debug info replaced by applyTetraOutputInfo.
        final ImageInfo imageInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo,
                imageInfoCopier -> applyTetraOutputInfo(representingCaptureMetadata, imageInfoCopier));
        final ImageBuffer imageBuffer = ImageBuffer.wrap(result.buffer(), imageInfo);

        // Every successful merge result carries luminance level 3 in the bundle.
        extraBundle.put(ExtraBundle.LUMINANCE_LEVEL, 3);
        // the native call may have provided a light map while processing
        if (mLightMapBuffer != null && mLightMapInfo != null) {
            // Both the buffer and its info must be present; if only one was set, neither is
            // attached.
            extraBundle.put(ExtraBundle.LIGHT_MAP_BUFFER, mLightMapBuffer);
            extraBundle.put(ExtraBundle.LIGHT_MAP_INFO, mLightMapInfo);
        }

        return imageBuffer;
    }

    // Relabels the copied ImageInfo as the merge output. metadata is whatever
    // mRepresentingCaptureMetadata held when the merge began and can be null if no representing
    // metadata was stored for this capture.
    private void applyTetraOutputInfo(CaptureMetadata metadata, ImageInfo imageInfoCopier) {
        imageInfoCopier.setCaptureMetadata(metadata);
        // Stride is derived from the output size alone, so it does not keep the input frame's
        // stride.
        imageInfoCopier.setStrideInfo(new StrideInfo(mOutputPictureSize));
        imageInfoCopier.setSize(mOutputPictureSize);
        imageInfoCopier.setFormat(ImageFormat.YUV_420_888);
        imageInfoCopier.setExtraDebugInfoApp4(mDebugInfo);
        // Cleared after use so one output image carries the debug info only once.
        mDebugInfo = null;
    }

    // Sends the active array, the crop region and base image coordinates from the representing
    // metadata. The active array is queried with the rotate-and-crop value only when the device
    // supports it, and with null otherwise.
    private void setCropInfo(@NonNull CaptureMetadata representingMetadata) {
        final Integer rotateAndCrop = mCamCapability.isRotateAndCropSupported()
                ? (Integer) SemCaptureResult.get(representingMetadata, CaptureResult.SCALER_ROTATE_AND_CROP) : null;
        final Rect activeArraySize = mCamCapability.getActiveArraySize(rotateAndCrop);
        Objects.requireNonNull(activeArraySize);
        // If base image coordinates are missing, native gets an empty rect with all four sides 0.
        final Rect baseInfo = Optional.ofNullable((Rect) SemCaptureResult.get(representingMetadata, SemCaptureResult.baseImageCoordinates))
                .orElseGet(SecTetraSrNode::createEmptyCropRect);
        // The vendor crop region takes priority; if it is absent, the standard SCALER_CROP_REGION
        // is used, which can itself be null.
        final Rect cropRegion = Optional.ofNullable((Rect) SemCaptureResult.get(representingMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> readCropRegion(representingMetadata));

        CLog.i(getNodeTag(), "setCropInfo: activeArraySize=%s, cropRegion=%s, baseInfo=%s", activeArraySize, cropRegion, baseInfo);
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO, activeArraySize, cropRegion, baseInfo);
    }

    private static Rect createEmptyCropRect() {
        return new Rect(0, 0, 0, 0);
    }

    // Public static helper that returns the standard crop region, or null when the metadata does
    // not carry it.
    public static Rect readCropRegion(@NonNull CaptureMetadata metadata) {
        return (Rect) SemCaptureResult.get(metadata, CaptureResult.SCALER_CROP_REGION);
    }

    private void setEdgeMode(@NonNull CaptureMetadata metadata) {
        // A missing edge mode is sent as 0.
        final Integer edgeModeDirector = Optional.ofNullable((Integer) SemCaptureResult.get(metadata, SemCaptureResult.edgeMode)).orElse(0);
        CLog.i(getNodeTag(), "setEdgeMode: " + edgeModeDirector);
        nativeCall(NATIVE_COMMAND_SET_EDGE_MODE, edgeModeDirector);
    }

    // Sends the input frame's size and stride; the size must not be null. The returned code is
    // forwarded to handleErrorCallback whatever its value, including 0.
    private void setInitCaptureInfo(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        final int initCaptureResultCode = nativeCall(NATIVE_COMMAND_SET_INIT_CAPTURE_INFO, Objects.requireNonNull(imageInfo.getSize()), imageInfo.getStrideInfo());
        handleErrorCallback(initCaptureResultCode, extraBundle);
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata metadata, @NonNull ExtraBundle bundle) {
        // A hint already in the bundle wins over the one in metadata; with neither present the
        // level sent is 0.
        Integer dsHint = (Integer) bundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (dsHint == null) {
            dsHint = Optional.ofNullable((Integer) SemCaptureResult.get(metadata, SemCaptureResult.overHeatHint)).orElse(0);
        }
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", dsHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, dsHint);
    }

    // Turns a physical camera id number into its decimal text, e.g. 2 becomes "2", to match the
    // String ids used by the capability lookup.
    private static String toDecimalString(Integer shootingMode) {
        return Integer.toString(shootingMode);
    }

    private void setFlipMode(@NonNull CaptureMetadata metadata) {
        // The command is only sent when the metadata has a flip mode; otherwise native receives no
        // flip-mode update for this capture.
        final Optional<Integer> flipMode = Optional.ofNullable((Integer) SemCaptureResult.get(metadata, SemCaptureResult.flipMode));
        flipMode.ifPresent(fm -> {
            CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", fm);
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, fm);
        });
    }

    // Sends face rectangles in active-array coordinates. A missing face list ends the method
    // without any command, while an empty list sends an empty array.
    private void setFaceInfo(@Nullable CaptureMetadata representingCaptureMetadata) {
        final Face[] faces = (Face[]) SemCaptureResult.get(representingCaptureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(getNodeTag(), "[processPicture] setFaceInfo: faces is null");
            return;
        } else {
            CLog.i(getNodeTag(), "[processPicture] setFaceInfo: face num=" + faces.length);
        }
        final Integer rotateAndCrop = mCamCapability.isRotateAndCropSupported()
                ? (Integer) SemCaptureResult.get(representingCaptureMetadata, CaptureResult.SCALER_ROTATE_AND_CROP) : null;
        final Rect activeRect = Objects.requireNonNull(mCamCapability.getActiveArraySize(rotateAndCrop));
        final Size activeSize = new Size(activeRect.width(), activeRect.height());
        // Mirroring needs both a device with several flip modes and a frame whose flip mode equals
        // 1.
        final boolean horizontalFlip = mAvailableFlipMode
                && Objects.equals(SemCaptureResult.get(representingCaptureMetadata, SemCaptureResult.flipMode), 1);

        final Rect[] faceArray = new Rect[faces.length];
        for (int i = 0; i < faceArray.length; i++) {
            // Bounds are copied into a new Rect so the in-place mirroring below does not change
            // the Face objects held by the metadata.
            Rect rect = new Rect(faces[i].getBounds());
            if (horizontalFlip) {
                CalculationUtils.convertRectToHorizontalFlippedRect(rect, activeSize);
            }
            faceArray[i] = rect;
        }

        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, faceArray, activeRect);
    }

    private void setShotInfo(CaptureMetadata metadata) {
        // A missing dynamic shot hint or shooting mode is sent as 0, alongside the current extra
        // capture info.
        Integer dsHint = Optional.ofNullable((Integer) SemCaptureResult.get(metadata, SemCaptureResult.dynamicShotHint)).orElse(0);
        Integer shootingMode = Optional.ofNullable((Integer) SemCaptureResult.get(metadata, SemCaptureResult.shootingMode)).orElse(0);
        CLog.i(getNodeTag(), "setShotInfo: dsHint = 0x%X, shootingMode = %d", dsHint, shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOT_INFO, dsHint, shootingMode, mTetraSrExtraCaptureInfo);
    }

    // Sends the extra capture info last built by buildExtraCaptureInfo.
    private void setExtraBufferInfo() {
        nativeCall(NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO, mTetraSrExtraCaptureInfo);
    }

    private void setShotMode(@NonNull CaptureMetadata metadata) {
        // A missing shooting mode is sent as 0.
        final Integer shootingMode = Optional.ofNullable((Integer) SemCaptureResult.get(metadata, SemCaptureResult.shootingMode)).orElse(0);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, shootingMode, mTetraSrExtraCaptureInfo);
    }

    private void setGlobalToneMap(@NonNull CaptureMetadata metadata) {
        // Skipped entirely when the metadata has no global tone map, so no empty array is ever
        // sent.
        final Optional<double[]> globalToneMap = Optional.ofNullable((double[]) SemCaptureResult.get(metadata, SemCaptureResult.globalToneMap));
        globalToneMap.ifPresent(gtm -> {
            CLog.i(getNodeTag(), "setGlobalToneMap: globalToneMap size = %d", gtm.length);
            nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, gtm);
        });
    }

    // Picks the camera id used to look up spatial frequency response data. The capture physical id
    // comes first as a decimal string, then the running physical id, then the logical camera id.
    // For example, a capture physical id of 3 gives "3" even if a running id is present.
    private void setSpatialFrequencyResponseData(@NonNull CaptureMetadata metadata) {
        final String runningPhysicalId = Optional
                .ofNullable((Integer) SemCaptureResult.get(metadata, SemCaptureResult.capturePhysicalId))
                .map(SecTetraSrNode::toDecimalString)
                .orElse(Optional
                        .ofNullable((String) SemCaptureResult.get(metadata, SemCaptureResult.runningPhysicalId))
                        .orElse(mCamCapability.getCameraId()));

        // When no data exists for that id, nothing is sent.
        Optional.ofNullable(mCamCapability.getSpatialFrequencyResponseData(runningPhysicalId)).ifPresent(spatialFrequencyResponseData -> {
            CLog.i(getNodeTag(), "setSpatialFrequencyResponseData: data size = %d", spatialFrequencyResponseData.length);
            nativeCall(NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA, spatialFrequencyResponseData);
        });
    }

    // Stores the frame's metadata as the representing metadata, which throws if it is missing,
    // then sends every per-capture setting derived from it. The stored metadata is read again, and
    // cleared, by makeTetraSuperResolution when it labels the output.
    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle bundle) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture E");
        mRepresentingCaptureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        setShotMode(mRepresentingCaptureMetadata);
        // setInitCaptureInfo reports any non-zero status through handleErrorCallback, but the
        // remaining settings are still sent afterwards.
        setInitCaptureInfo(imageInfo, bundle);
        setCropInfo(mRepresentingCaptureMetadata);
        setShotInfo(mRepresentingCaptureMetadata);
        setGlobalToneMap(mRepresentingCaptureMetadata);
        setSpatialFrequencyResponseData(mRepresentingCaptureMetadata);
        setFaceInfo(mRepresentingCaptureMetadata);
        setFlipMode(mRepresentingCaptureMetadata);
        // Sends mTetraSrExtraCaptureInfo as it stands now, i.e. as last built by
        // buildExtraCaptureInfo.
        setExtraBufferInfo();
        setEdgeMode(mRepresentingCaptureMetadata);
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture X");
    }

    // For dual-bokeh input, every frame before the last one is marked in the bundle as a depth YUV
    // before the base handling runs.
    @Override
    public void prepareFirstYuvProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle bundle) {
        if (BokehInfoParallelProcessingUtil.isDualBokehInput(bundle) && isMaxInputCount() == false) {
            BokehInfoParallelProcessingUtil.setYuvForDepth(getNodeTag().toString(), bundle);
        }
        super.prepareFirstYuvProcessPicture(imageInfo, bundle);
    }

    // Runs once per incoming frame and records the frame for later labeling of the output. The
    // capture info command goes out only on the first frame of the capture.
    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");

        mLastPictureImageInfo = imageInfo;
        // Throws if the bundle lacks OUTPUT_PICTURE_SIZE, so every frame's bundle must carry it.
        mOutputPictureSize = Objects.requireNonNull((Size) extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE));

        final CaptureMetadata metadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        setOverHeatLevel(metadata, extraBundle);
        buildExtraCaptureInfo(imageInfo, extraBundle);

        CLog.i(getNodeTag(), "initProcessPicture: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), mLastPictureImageInfo.toSimpleString());

        if (isFirstProcessPicture()) {
            setCaptureInfo(extraBundle);
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    // Feeds one frame to native together with the current extra capture info and the frame
    // timestamp. It returns null for every frame before the last and the merged image, or null on
    // failure, once the maximum input count is reached.
    public ImageBuffer processPictureInternal(@NonNull ImageBuffer srcImageBuffer, @NonNull ExtraBundle extraBundle) {
        final ImageInfo srcImageInfo = srcImageBuffer.getImageInfo();
        CLog.i(getNodeTag(), "processPicture E: format = %s, currentCount = %d", srcImageInfo.getFormat(), getCurrentInputCount());

        ImageBuffer dstImageBuffer = null;
        final BufferInfo bufferInfo = new BufferInfo(srcImageBuffer, srcImageInfo);
        int setInputResult = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, bufferInfo, mTetraSrExtraCaptureInfo, srcImageInfo.getTimestamp());

        // On a rejected frame the error is reported and null is returned, and no merge is
        // attempted even if this was the last expected frame.
        if (setInputResult != 0) {
            CLog.e(getNodeTag(), "processPicture X: failed to set input data");
            handleErrorCallback(setInputResult, extraBundle);
            return null;
        }
        if (isMaxInputCount()) {
            dstImageBuffer = makeTetraSuperResolution(extraBundle);
        }

        CLog.i(getNodeTag(), "processPicture X");
        return dstImageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer srcImageBuffer, @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(srcImageBuffer, extraBundle);
    }

    // On the last frame the source is registered as the reference main YUV before the merge. When
    // the bundle marks the frame as a depth YUV, the source frame is returned unchanged instead of
    // the merge output.
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer srcImageBuffer, @NonNull ExtraBundle extraBundle) {
        if (isMaxInputCount()) {
            BokehInfoParallelProcessingUtil.setReferenceMainYuv(getNodeTag().toString(), srcImageBuffer, extraBundle, mCamCapability);
        }
        final ImageBuffer dstImageBuffer = processPictureInternal(srcImageBuffer, extraBundle);
        if (BokehInfoParallelProcessingUtil.isYuvForDepth(extraBundle)) {
            return srcImageBuffer;
        } else {
            return dstImageBuffer;
        }
    }

    // HEIC input is passed through without native processing.
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer srcImageBuffer, @NonNull ExtraBundle extraBundle) {
        return srcImageBuffer;
    }

    // JPEG input is passed through without native processing.
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer srcImageBuffer, @NonNull ExtraBundle extraBundle) {
        return srcImageBuffer;
    }

    // Forces a merge from the frames already sent, even though fewer than the maximum arrived;
    // failure handling is the same as for a full merge.
    @Override
    public ImageBuffer processIncompleteMerge(@NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "processIncompleteMerge: currentCount = %d and now Stop capture", getCurrentInputCount());
        return makeTetraSuperResolution(extraBundle);
    }

    // Sends the abort command to native; no Java-side state such as the representing metadata or
    // light map is reset here.
    @Override
    public void abortProcess() {
        nativeCall2(NATIVE_COMMAND_ABORT);
    }
}
