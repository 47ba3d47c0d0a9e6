/*
 * Runs a multi-frame super-resolution merge in native code over a burst of RAW or YUV frames and
 * hands back one YUV_420_888 image. initProcessPicture sets the overheat level, builds the extra
 * capture info and, on the first picture, tells native code the frame count and output size.
 * prepareFirstRawProcessPicture keeps the representing metadata and pushes shot, crop, face, flip,
 * tone map and frequency response settings. Each RAW or YUV frame then goes to native code, and
 * the merge runs once the maximum input count is reached or when capture stops early. HEIC and
 * JPEG buffers pass through unchanged.
 */
package com.samsung.android.camera.core2.node.hexadecaSr.samsung.v1;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.ExtraCaptureInfoSetter;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.hexadecaSr.samsung.SecHexadecaSrNodeBase;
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
 * Lists the capture metadata keys that the setters below read from the frame metadata, such as
 * crop regions, face statistics, flip mode, tone map and physical ids.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_SHOOTING_MODE, CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION, CaptureMetadataKey.SCALER_BASE_IMAGE_COORDINATES, CaptureMetadataKey.SCALER_CROP_REGION, CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_WDR_SENSITIVITY, CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME, CaptureMetadataKey.SENSOR_DYNAMIC_BLACK_LEVEL, CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.SENSOR_CAPTURE_EV, CaptureMetadataKey.SENSOR_MULTI_FRAME_EV, CaptureMetadataKey.SENSOR_DRC_RATIO, CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN, CaptureMetadataKey.SCALER_RAW_SENSOR_INFO,
        CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP, CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM_SW_ISP, CaptureMetadataKey.COLOR_CORRECTION_GAINS_SW_ISP,
        CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM, CaptureMetadataKey.COLOR_CORRECTION_GAINS, CaptureMetadataKey.STATISTICS_LENS_SHADING_CORRECTION_MAP, CaptureMetadataKey.STATISTICS_LENS_SHADING_MAP_MODE,
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE, CaptureMetadataKey.CONTROL_OVER_HEAT_HINT, CaptureMetadataKey.JPEG_ORIENTATION, CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO, CaptureMetadataKey.STATISTICS_FACES, CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE, CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID, CaptureMetadataKey.CONTROL_ZOOM_RATIO, CaptureMetadataKey.CONTROL_TEXT_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO, CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE, CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
})
public class SecHexadecaSrNode extends SecHexadecaSrNodeBase {
    private static final String SEC_HEXADECA_SR_V1_TAG = "V1/SecHexadecaSrNode";

    // Each command binds a numeric id to the argument types it sends, and its type parameter is
    // what nativeCall returns; this one returns an Integer status like the input-data command.
    private static final NativeNode.Command<java.lang.Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode.Command<java.lang.Integer>(101, Size.class, StrideInfo.class) {
    };

    // Returns an Integer error code; processPictureInternal treats any non-zero value as a failed
    // frame.
    private static final NativeNode.Command<java.lang.Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<java.lang.Integer>(102, BufferInfo.class, ExtraCaptureInfo.class, Long.class) {
    };

    // Takes no arguments and returns a ResultBuffer holding the merged buffer and an error code.
    private static final NativeNode.Command<ResultBuffer> NATIVE_COMMAND_MAKE_HEXADECA_SUPER_RESOLUTION = new NativeNode.Command<ResultBuffer>(103) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_CROP_INFO = new NativeNode.Command<java.lang.Void>(104, Rect.class, Rect.class, Rect.class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode.Command<java.lang.Void>(105, Integer.class, ExtraCaptureInfo.class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode.Command<java.lang.Void>(106, Integer.class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_FLIP_MODE = new NativeNode.Command<java.lang.Void>(107, Integer.class) {
    };

    private static final NativeNode.Command<java.lang.Integer> NATIVE_COMMAND_SET_INIT_CAPTURE_INFO = new NativeNode.Command<java.lang.Integer>(108, Integer.class, Size.class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<java.lang.Void>(109, Rect[].class, Rect.class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_SHOT_INFO = new NativeNode.Command<java.lang.Void>(110, Integer.class, Integer.class, ExtraCaptureInfo.class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO = new NativeNode.Command<java.lang.Void>(111, ExtraCaptureInfo.class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP = new NativeNode.Command<java.lang.Void>(112, double[].class) {
    };

    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA = new NativeNode.Command<java.lang.Void>(113, byte[].class) {
    };

    // Takes no arguments and is sent through nativeCall2 by abortProcess.
    private static final NativeNode.Command<java.lang.Void> NATIVE_COMMAND_ABORT = new NativeNode.Command<java.lang.Void>(114) {
    };

    // Fixed at construction; when false, face rectangles are never mirrored, whatever flip mode
    // the metadata reports.
    private final boolean mAvailableFlipMode;

    public SecHexadecaSrNode(MultiFrameNodeBase.MultiFrameInitParam param, MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_HEXADECA_SR, SEC_HEXADECA_SR_V1_TAG, param, callback);
        // Flip is treated as available only when the capability lists more than one flip mode; a
        // single mode gives false.
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
    }

    @Override
    public void initProcessPicture(final ImageInfo firstImageInfo, final ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");
        final CaptureMetadata captureMetadata = firstImageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata, "captureMetadata");
        // Must be set before buildExtraCaptureInfo, which reads its stride info.
        mLastPictureImageInfo = firstImageInfo;

        setOverHeatLevel(captureMetadata, extraBundle);
        buildExtraCaptureInfo(captureMetadata, extraBundle);

        CLog.i(getNodeTag(), "initProcessPicture: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), mLastPictureImageInfo.toSimpleString());

        // make capture info when isFirstProcessPicture() returns true only
        if (isFirstProcessPicture()) {
            // Sends the max input count and requested output size so native code can prepare for
            // the whole burst.
            setInitCaptureInfo(extraBundle);
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override
    public void prepareFirstRawProcessPicture(final ImageInfo firstImageInfo, final ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "[processPicture] prepareFirstRawProcessPicture");
        final CaptureMetadata captureMetadata = firstImageInfo.getCaptureMetadata();
        Objects.requireNonNull(captureMetadata, "captureMetadata");

        // Kept until the merge, where makeHexadecaSuperResolution attaches it to the output
        // ImageInfo and clears it.
        mRepresentingCaptureMetadata = captureMetadata;

        // Built first because setShotMode, setShotInfo and setExtraBufferInfo all send
        // mHexadecaSrExtraCaptureInfo; it reads mLastPictureImageInfo, which this method does not
        // assign and which initProcessPicture sets in this class.
        buildExtraCaptureInfo(captureMetadata, extraBundle);
        setShotMode(captureMetadata);
        setCaptureInfo(extraBundle);
        setCropInfo(captureMetadata);
        setShotInfo(captureMetadata);
        setGlobalToneMap(captureMetadata);
        setSpatialFrequencyResponseData(captureMetadata);
        setFaceInfo(captureMetadata);
        setFlipMode(captureMetadata);
        setExtraBufferInfo();
    }

    // Shared by the RAW and YUV paths; returns null for every frame that does not finish the burst
    // or that native code rejects.
    public ImageBuffer processPictureInternal(final ImageBuffer imageBuffer, final ExtraBundle extraBundle) {
        final ImageInfo imageInfo = imageBuffer.getImageInfo();
        CLog.i(getNodeTag(), "processPicture E: format = %s, currentCount = %d",
                imageInfo.getFormat(), getCurrentInputCount());

        // Sends the timestamp of mLastPictureImageInfo rather than the timestamp of this buffer's
        // own ImageInfo.
        final int errorCode = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA,
                new BufferInfo(imageBuffer, imageInfo),
                mHexadecaSrExtraCaptureInfo,
                mLastPictureImageInfo.getTimestamp());
        // On a rejected frame the error is reported and no merge is attempted, even if the count
        // is already at its maximum.
        if (errorCode != 0) {
            CLog.e(getNodeTag(), "processPicture X: picture buffer fail");
            handleErrorCallback(errorCode, extraBundle);
            return null;
        }

        // Frames before the limit return null; only the call for which isMaxInputCount() is true
        // triggers the merge and returns its output.
        final ImageBuffer output = isMaxInputCount() ?
                makeHexadecaSuperResolution(extraBundle) : null;

        CLog.i(getNodeTag(), "processPicture X");
        return output;
    }

    @Override
    public ImageBuffer processIncompleteMerge(final ExtraBundle extraBundle) {
        // If capture is stopped, the available input buffer count may be smaller than the max input count.
        CLog.i(getNodeTag(), "processIncompleteMerge: currentCount = %d and now Stop capture", getCurrentInputCount());
        // Merges whatever frames native code has received so far, so the result can come from
        // fewer inputs than getMaxInputCount().
        return makeHexadecaSuperResolution(extraBundle);
    }

    @Override
    public ImageBuffer processPictureHeic(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        // HEIC buffers are not merged; they are returned unchanged.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(ImageBuffer imageBuffer, ExtraBundle extraBundle) {
        // JPEG buffers are returned unchanged as well.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(ImageBuffer rawBuffer, ExtraBundle extraBundle) {
        // RAW and YUV are the two formats that reach native code.
        return processPictureInternal(rawBuffer, extraBundle);
    }

    @Override
    public ImageBuffer processPictureYuv(ImageBuffer yuvBuffer, ExtraBundle extraBundle) {
        return processPictureInternal(yuvBuffer, extraBundle);
    }

    @Override
    public void abortProcess() {
        nativeCall2(NATIVE_COMMAND_ABORT);
    }

    // Builds a new ExtraCaptureInfo from the given metadata and bundle and replaces the stored
    // one, so the latest of initProcessPicture or prepareFirstRawProcessPicture wins.
    private void buildExtraCaptureInfo(final CaptureMetadata captureMetadata,
                                       final ExtraBundle extraBundle) {
        final ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extraBundle);
        builder.setWdrSensitivity();
        builder.setWdrExposureTime();
        builder.setBrightnessValue();
        builder.setDrcRatio();
        builder.setProcessType();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setZoomRatio();
        builder.setSceneDetectionInfo();
        builder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());
        builder.setCaptureTotalGain();
        builder.setSwIspColorCorrectionGains();
        // The software ISP color transform is added only when the metadata carries it; when absent
        // the setter is skipped.
        Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.colorCorrectionTransformSwIsp))
                .ifPresent(new ExtraCaptureInfoSetter(builder, 2));
        builder.setColorCorrectionGains();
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
        mHexadecaSrExtraCaptureInfo = builder.build();
    }

    // Runs the native merge and wraps its buffer in a new ImageInfo; any failure reports an error
    // through the bundle and returns null.
    private ImageBuffer makeHexadecaSuperResolution(final ExtraBundle extraBundle) {
        // Taken and cleared before the native call, so the next capture does not reuse this
        // capture's metadata even when the merge fails.
        final CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;
        mLightMapInfo = null;
        // The light map buffer is released and dropped before merging.
        if (mLightMapBuffer != null) {
            mLightMapBuffer.release();
            mLightMapBuffer = null;
        }

        CLog.i(getNodeTag(), "[processPicture] makeHexadecaSuperResolution E");
        final ResultBuffer resultBuffer = nativeCall(NATIVE_COMMAND_MAKE_HEXADECA_SUPER_RESOLUTION);
        CLog.i(getNodeTag(), "[processPicture] makeHexadecaSuperResolution X");

        // A missing buffer or a non-zero error code both end here, with the error code passed on
        // to handleErrorCallback.
        if (resultBuffer.buffer() == null || resultBuffer.errorCode() != 0) {
            handleErrorCallback(resultBuffer.errorCode(), extraBundle);
            return null;
        }

        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(), "makeHexadecaSuperResolution: failed because picture image info is null");
            // No native error code exists for this case, so Integer.MIN_VALUE is reported instead.
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // The output size comes from the bundle, not from the input frames; a missing size throws
        // NullPointerException.
        final Size newSize = extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE);
        Objects.requireNonNull(newSize);
        // Starts from a copy of the last input's ImageInfo, then overrides metadata, stride, size
        // and format so the result describes the merged YUV_420_888 image at the output size.
        final ImageInfo newImageInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo,
                imageInfo -> {
                    imageInfo.setCaptureMetadata(captureMetadata);
                    imageInfo.setStrideInfo(new StrideInfo(newSize));
                    imageInfo.setSize(newSize);
                    imageInfo.setFormat(ImageFormat.YUV_420_888);
                    imageInfo.setExtraDebugInfoApp4(mDebugInfo);
                    // Debug info is handed to this one output and then cleared, so a later result
                    // does not carry it.
                    mDebugInfo = null;
                });
        final ImageBuffer output = ImageBuffer.wrap(resultBuffer.buffer(), newImageInfo);

        // Records the result type in the bundle for the consumers of this output.
        extraBundle.put(ExtraBundle.PROCESS_RESULT_TYPE, 3);

        if (mLightMapBuffer != null && mLightMapInfo != null) {
            extraBundle.put(ExtraBundle.LIGHT_MAP_BUFFER, mLightMapBuffer);
            extraBundle.put(ExtraBundle.LIGHT_MAP_INFO, mLightMapInfo);
        }
        return output;
    }

    private void setCaptureInfo(final ExtraBundle extraBundle) {
        // Sends the input picture size and stride, whereas setInitCaptureInfo sends the output
        // size.
        final Size pictureSize = mLastPictureImageInfo.getSize();
        Objects.requireNonNull(pictureSize);
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO,
                pictureSize,
                mLastPictureImageInfo.getStrideInfo());
    }

    private void setCropInfo(final CaptureMetadata captureMetadata) {
        // The stream type is read only for sensor-crop cameras; otherwise null is passed to
        // getSensorCropRect.
        final Integer streamType = mCamCapability.isSensorCrop() ?
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType) : null;
        final Rect activeArraySize = mCamCapability.getSensorCropRect(streamType);
        Objects.requireNonNull(activeArraySize);

        // Defaults to an empty rect (0, 0, 0, 0) when the metadata lacks base image coordinates.
        Rect baseInfo = Optional.ofNullable(
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.baseImageCoordinates))
                .orElseGet(() -> new Rect(0, 0, 0, 0));

        // Prefers the vendor crop region and falls back to the standard SCALER_CROP_REGION;
        // orElseGet reads the fallback only when needed, and if both are missing null is sent.
        Rect cropRegion = Optional.ofNullable(
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        CLog.i(getNodeTag(), "setCropInfo: activeArraySize=%s, cropRegion=%s, baseInfo=%s", activeArraySize, cropRegion, baseInfo);

        nativeCall(NATIVE_COMMAND_SET_CROP_INFO,
                activeArraySize,
                cropRegion,
                baseInfo);
    }

    private void setExtraBufferInfo() {
        nativeCall(NATIVE_COMMAND_SET_EXTRA_BUFFER_INFO, mHexadecaSrExtraCaptureInfo);
    }

    private void setFaceInfo(final CaptureMetadata captureMetadata) {
        final Face[] faces = SemCaptureResult.getMetadataValue(captureMetadata, CaptureResult.STATISTICS_FACES);
        // With no face metadata the face command is not sent at all; an empty array still sends a
        // zero-length array.
        if (faces == null) {
            CLog.w(getNodeTag(), "[processPicture] setFaceInfo: faces is null");
            return;
        }
        CLog.i(getNodeTag(), "[processPicture] setFaceInfo");

        // Same sensor crop rect lookup as setCropInfo, used here as the frame that face rectangles
        // are flipped within and sent with.
        final Integer streamType = mCamCapability.isSensorCrop() ?
                SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.streamType) : null;
        final Rect activeArraySize = mCamCapability.getSensorCropRect(streamType);
        Objects.requireNonNull(activeArraySize);

        CLog.v(getNodeTag(), "[processPicture] setFaceInfo: face num=" + faces.length);

        // Mirroring applies only when flip is available and the flip mode metadata equals 1.
        final boolean overSensorMode = mAvailableFlipMode &&
                Objects.equals(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode), 1);

        final Rect[] outFaces = new Rect[faces.length];
        for (int i = 0; i < faces.length; ++i) {
            final Face face = faces[i];
            // Copied so that flipping changes the rect sent to native code and not the one
            // returned by the Face.
            final Rect bounds = new Rect(face.getBounds());
            if (overSensorMode) {
                // Flips the face rect horizontally within the width and height of the sensor crop
                // rect.
                CalculationUtils.convertRectToHorizontalFlippedRect(bounds, new Size(activeArraySize.width(), activeArraySize.height()));
            }
            outFaces[i] = bounds;
        }
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO,
                outFaces,
                activeArraySize);
    }

    private void setFlipMode(final CaptureMetadata captureMetadata) {
        // The flip mode is sent only when the metadata has a value.
        Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.flipMode))
                .ifPresent(flipMode -> {
                    CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", flipMode);
                    nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
                });
    }

    private void setInitCaptureInfo(final ExtraBundle extraBundle) {
        // Same output size source as makeHexadecaSuperResolution; a missing size throws before
        // native code is called.
        final Size newSize = extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE);
        Objects.requireNonNull(newSize);
        CLog.i(getNodeTag(), "setInitCaptureInfo: MaxInputCount = %d, OutputPictureSize = %s",
                getMaxInputCount(), newSize);
        // Returns an Integer status from native code, which is passed to handleErrorCallback.
        final int errorCode = nativeCall(NATIVE_COMMAND_SET_INIT_CAPTURE_INFO, getMaxInputCount(), newSize);
        handleErrorCallback(errorCode, extraBundle);
    }

    private void setOverHeatLevel(final CaptureMetadata captureMetadata,
                                  final ExtraBundle extraBundle) {
        // A hint in the bundle takes precedence over the metadata value; with neither present, 0
        // is sent.
        Integer hint = extraBundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (hint == null) {
            hint = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.overHeatHint))
                    .orElse(0);
        }
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", hint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, hint);
    }

    private void setShotInfo(final CaptureMetadata captureMetadata) {
        // Missing dynamic shot hint or shooting mode are each sent as 0.
        final int dsHint = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotHint))
                .orElse(0);
        final int shootingMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.shootingMode))
                .orElse(0);
        CLog.i(getNodeTag(), "setShotInfo: dsHint = 0x%X, shootingMode = %d", dsHint, shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOT_INFO,
                dsHint,
                shootingMode,
                mHexadecaSrExtraCaptureInfo);
    }

    private void setShotMode(final CaptureMetadata captureMetadata) {
        // A missing dynamic shot extra info value is sent as 0.
        final int dsExtraInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.dynamicShotExtraInfo))
                .orElse(0);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE,
                dsExtraInfo,
                mHexadecaSrExtraCaptureInfo);
    }

    private void setGlobalToneMap(final CaptureMetadata captureMetadata) {
        // The tone map is sent only when the metadata has one.
        Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.globalToneMap))
                .ifPresent(globalToneMap -> {
                    CLog.i(getNodeTag(), "setGlobalToneMap: globalToneMap size = %d", globalToneMap.length);
                    nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, globalToneMap);
                });
    }

    private void setSpatialFrequencyResponseData(final CaptureMetadata captureMetadata) {
        // The capture physical id is used when present, then the running physical id, then the camera id. Both
        // fallbacks use orElse, so they are evaluated even when the first value exists.
        final String physicalId = Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.capturePhysicalId))
                .map(Object::toString)
                .orElse(Optional.ofNullable(SemCaptureResult.getMetadataValue(captureMetadata, SemCaptureResult.runningPhysicalId))
                        .orElse(mCamCapability.getCameraId()));
        // Data is sent only when the capability returns some for the chosen physical id; otherwise
        // native code gets no frequency response command.
        Optional.ofNullable(mCamCapability.getSpatialFrequencyResponseData(physicalId))
                .ifPresent(data -> {
                    CLog.i(getNodeTag(), "setSpatialFrequencyResponseData: data size = %d", data.length);
                    nativeCall(NATIVE_COMMAND_SET_SPATIAL_FREQUENCY_RESPONSE_DATA, data);
                });
    }
}
