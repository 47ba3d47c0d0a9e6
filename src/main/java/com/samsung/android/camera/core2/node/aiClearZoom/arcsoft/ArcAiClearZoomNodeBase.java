/*
 * Base node for a multi-frame zoom enhancement step that sends capture settings and frames to a
 * native engine and gets back one merged YUV picture. For each picture, initProcessPicture builds
 * the per-picture extra capture info, stores the image info and pushes the over-heat level; on the
 * first picture it also sends flip mode and capture info. Subclasses supply buildExtraCaptureInfo
 * and processPictureInternal, and can feed frames through setInputData, setCropInfo and
 * setFaceInfo. makeAiClearZoom asks native code for the result and wraps it with a copy of the
 * last image info. Two native callbacks fill the debug-info and light-map fields that
 * fillOutputInfo and makeAiClearZoom later use and clear.
 */
package com.samsung.android.camera.core2.node.aiClearZoom.arcsoft;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.BokehInfoParallelProcessingUtil;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiClearZoom.AiClearZoomNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultBuffer;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * Declares the capture metadata keys this node requires, including the ones read below for crop,
 * base coordinates, faces, flip mode, JPEG orientation, stream type and over-heat hint.
 */
@RequiredCaptureMetadata(
        keys = {
                CaptureMetadataKey.COLOR_CORRECTION_GAINS,
                CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM,
                CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
                CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
                CaptureMetadataKey.CONTROL_CAMERA_TYPE,
                CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
                CaptureMetadataKey.CONTROL_NOISE_INDEX,
                CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
                CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
                CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
                CaptureMetadataKey.CONTROL_ZOOM_RATIO,
                CaptureMetadataKey.JPEG_ORIENTATION,
                CaptureMetadataKey.LENS_FOCUS_DISTANCE,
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
        }
)
public abstract class ArcAiClearZoomNodeBase extends AiClearZoomNodeBase {
    // Camera Callbacks
    protected static final int NATIVE_CALLBACK_DEBUG_INFO = 1;

    // Process Command
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO =
            new NativeNode.Command<Integer>(101, Integer.class, Size.class, ExtraCaptureInfo.class) { };
    // Sends one frame with the current extra capture info; the Integer result is the native status
    // returned by setInputData.
    protected static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(102, BufferInfo.class, ExtraCaptureInfo.class) { };
    // Takes no arguments and returns the merged image buffer together with an error code, which
    // makeAiClearZoom checks.
    protected static final NativeNode.Command<ResultBuffer> NATIVE_COMMAND_MAKE_AI_CLEAR_ZOOM =
            new NativeNode.Command<ResultBuffer>(103) { };
    // Arguments are the crop region first and the base image coordinates second, in the order
    // setCropInfo passes them.
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CROP_INFO =
            new NativeNode.Command<Void>(104, Rect.class, Rect.class) { };
    // Carries the over-heat hint chosen in setOverHeatLevel.
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL =
            new NativeNode.Command<Void>(106, Integer.class) { };
    // Carries the raw flip-mode value from metadata, sent once on the first picture.
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<Void>(107, Integer.class) { };
    // Arguments are the face rectangles, the sensor crop rect they refer to, and the JPEG
    // orientation.
    protected static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(108, Rect[].class, Rect.class, Integer.class) { };
    // Native callback that hands over a light-map buffer and its description together.
    protected static final int NATIVE_CALLBACK_LIGHT_MAP_INFO = 2;
    // Set at the start of every initProcessPicture; makeAiClearZoom copies it as the template for
    // the output image info and fails if it is still null.
    protected ImageInfo mLastPictureImageInfo = null;
    // Set from the init param in the constructor and replaced on every reconfigure.
    protected CamCapability mCamCapability;
    // Rebuilt for each picture before anything is sent, then passed with capture info and with
    // every input frame.
    protected ExtraCaptureInfo mAiClearZoomExtraCaptureInfo;
    // Filled only by the light-map callback and reset at the start of makeAiClearZoom, so only
    // data delivered after that reset reaches the output bundle.
    protected LightMapInfo mLightMapInfo = null;
    // Released and nulled at the start of makeAiClearZoom before the native merge runs.
    protected DirectBuffer mLightMapBuffer = null;
    // Holds a private copy from the debug callback; fillOutputInfo attaches it to one output and
    // then clears it.
    private byte[] mDebugInfo = null;
    // False until reconfigure runs; then true only when the capability reports more than one crop
    // region, and it gates face mirroring in setFaceInfo.
    private boolean mAvailableFlipMode;
    // makeAiClearZoom reads this once and nulls it, so the output image info carries whatever it
    // held at that moment, possibly null.
    protected CaptureMetadata mRepresentingCaptureMetadata;

    /**
     * Create an instance of ArcAiClearZoomNodeBase class.
     *
     * @param id         {@link NodeId} for this.
     * @param tag        node tag for this.
     * @param initParam  {@link MultiFrameNodeBase.MultiFrameInitParam} for this.
     * @param nodeCallback The node callback function for this
     */
    public ArcAiClearZoomNodeBase(@NonNull NodeId id, @NonNull String tag,
            @NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            @NonNull MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        // The init param is not passed up; only its capability is kept, below.
        super(id, tag, true, nodeCallback);

        // Add Camera Callbacks
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO,
                (arg1, arg2, arg3) -> {
                    // The array is copied into a new one, so later changes by the caller do not
                    // alter the stored debug info.
                    byte[] internalDebugInfo = (byte[]) arg1;
                    if (internalDebugInfo != null) {
                        CLog.i(getNodeTag(), "AiClearZoomDebugInfoNativeCallback: debugInfo size="
                                + internalDebugInfo.length);
                        mDebugInfo = new byte[internalDebugInfo.length];
                        System.arraycopy(internalDebugInfo, 0, mDebugInfo, 0, internalDebugInfo.length);
                    } else {
                        CLog.i(getNodeTag(), "AiClearZoomDebugInfoNativeCallback: debugInfo is null.");
                        // Clearing here keeps stale debug info from an earlier capture off the
                        // next output.
                        mDebugInfo = null;
                    }
                }
        );

        mNativeCallbacks.put(NATIVE_CALLBACK_LIGHT_MAP_INFO,
                (arg1, arg2, arg3) -> {
                    DirectBuffer lightMapBuffer = (DirectBuffer) arg1;
                    LightMapInfo lightMapInfo = (LightMapInfo) arg2;
                    // The light map is stored only when both buffer and info arrive; otherwise the
                    // previous values stay.
                    if (lightMapBuffer != null && lightMapInfo != null) {
                        CLog.i(getNodeTag(), "AiClearZoomDebugInfoNativeCallback: " + lightMapInfo);
                        mLightMapBuffer = lightMapBuffer;
                        mLightMapInfo = lightMapInfo;
                    }
                }
        );

        // These checks run after the callbacks are registered, so a failure throws after the
        // callback map has been filled.
        ConditionChecker.checkNotNull(getNodeTag(), "nodeTag");
        ConditionChecker.checkNotNull(nodeCallback, "callback");

        // Apply initParams
        mCamCapability = initParam.camCapability;
    }

    // Runs inside ImageInfo.createAfterCopy, so it edits the copy and not mLastPictureImageInfo.
    // It forces YUV_420_888 with strides from the output size and consumes the debug info, so a
    // second output gets none.
    private void fillOutputInfo(CaptureMetadata captureMetadata, Size outputSize, ImageInfo outputImageInfo) {
        outputImageInfo.setCaptureMetadata(captureMetadata);
        outputImageInfo.setStrideInfo(new StrideInfo(outputSize));
        outputImageInfo.setSize(outputSize);
        outputImageInfo.setFormat(ImageFormat.YUV_420_888);
        outputImageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
    }

    @NonNull
    public abstract ExtraCaptureInfo buildExtraCaptureInfo(
            @NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle);

    // Throws if the bundle lacks OUTPUT_PICTURE_SIZE. It must run after buildExtraCaptureInfo
    // because it sends mAiClearZoomExtraCaptureInfo, and it returns the native status for the
    // caller to check.
    private int setCaptureInfo(@NonNull ExtraBundle extraBundle) {
        final Size outputPictureSize = (Size) Objects.requireNonNull(extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE));
        CLog.i(getNodeTag(), "setCaptureInfo: MaxInputCount = %d, OutputPictureSize = %s",
                getMaxInputCount(), outputPictureSize);
        return nativeCall(
                NATIVE_COMMAND_SET_CAPTURE_INFO,
                getMaxInputCount(),
                outputPictureSize,
                mAiClearZoomExtraCaptureInfo);
    }

    // The hint in the bundle wins; if it is absent the metadata value is used, and if that is also
    // absent it becomes 0. For example, no bundle entry and a metadata value of 2 sends 2.
    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata,
            @NonNull ExtraBundle extraBundle) {
        Integer overHeatHint = (Integer) extraBundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (overHeatHint == null) {
            overHeatHint = Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata,
                    SemCaptureResult.overHeatHint)).orElse(0);
        }
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    public abstract ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle);

    @Override
    @CallSuper
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        // The image info is stored first because buildExtraCaptureInfo receives it and
        // setInputValue logs through this field.
        mLastPictureImageInfo = imageInfo;
        mAiClearZoomExtraCaptureInfo = buildExtraCaptureInfo(mLastPictureImageInfo, extraBundle);
        CaptureMetadata captureMetadata = ConditionChecker.checkNotNull(
                mLastPictureImageInfo.getCaptureMetadata(), "captureMetadata");
        setInputValue(captureMetadata, mLastPictureImageInfo, extraBundle);

        // Flip mode is sent before capture info. A non-zero capture-info status is reported
        // through the error callback, but the method still returns normally.
        if (this.isFirstProcessPicture()) {
            setFlipMode(captureMetadata);
            int result = setCaptureInfo(extraBundle);
            if (result != 0) {
                CLog.e(getNodeTag(), "initProcessPicture : failed to set capture info data");
                handleErrorCallback(result, extraBundle);
            }
        }
    }

    @Override
    public ImageBuffer processIncompleteMerge(@NonNull ExtraBundle extraBundle) {
        // Merges whatever frames have arrived so far, through the same path as a full capture.
        CLog.i(getNodeTag(), "processIncompleteMerge: currentCount = %d and now Stop capture",
                getCurrentInputCount());
        return makeAiClearZoom(extraBundle);
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        // When isMaxInputCount() holds, this frame is also registered with the bokeh utility as
        // the reference main YUV before normal processing.
        if (isMaxInputCount()) {
            BokehInfoParallelProcessingUtil.setReferenceMainYuv(getNodeTag().toString(), imageBuffer, extraBundle, mCamCapability);
        }

        ImageBuffer outputBuffer = processPictureInternal(imageBuffer, extraBundle);

        // A frame marked for depth, which prepareFirstYuvProcessPicture may do, still goes through
        // processPictureInternal, but the caller gets the input buffer back instead of its output.
        if (BokehInfoParallelProcessingUtil.isYuvForDepth(extraBundle)) {
            return imageBuffer;
        }

        return outputBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(imageBuffer, extraBundle);
    }

    // HEIC input is passed through unchanged; only YUV and RAW frames reach
    // processPictureInternal.
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer, @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    public ImageBuffer makeAiClearZoom(@NonNull ExtraBundle extraBundle) {
        CaptureMetadata captureMetadata = mRepresentingCaptureMetadata;
        mRepresentingCaptureMetadata = null;

        CLog.i(getNodeTag(), "makeAiClearZoom E");
        // Clears light-map state before the native merge, so only a callback fired after this
        // point can attach a light map below.
        mLightMapInfo = null;
        if (mLightMapBuffer != null) {
            mLightMapBuffer.release();
            mLightMapBuffer = null;
        }
        ResultBuffer resultBuffer = nativeCall(NATIVE_COMMAND_MAKE_AI_CLEAR_ZOOM);
        // A null buffer or a non-zero error code counts as failure; the native error code goes to
        // the error callback and null is returned.
        if (resultBuffer.buffer() == null || resultBuffer.errorCode() != 0) {
            CLog.e(getNodeTag(), "makeAiClearZoom X: NATIVE_COMMAND_MAKE_AI_CLEAR_ZOOM is failed.");
            handleErrorCallback(resultBuffer.errorCode(), extraBundle);
            return null;
        }

        // Integer.MIN_VALUE is used as the error code here because there is no native code to
        // forward.
        if (mLastPictureImageInfo == null) {
            CLog.e(getNodeTag(), "makeAiClearZoom X: failed because picture image info is null.");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }
        // Throws if OUTPUT_PICTURE_SIZE is missing; the same size sets the output dimensions and
        // strides in fillOutputInfo.
        final Size outputPictureSize = (Size) Objects.requireNonNull(extraBundle.get(ExtraBundle.OUTPUT_PICTURE_SIZE));
        final ImageInfo outputInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo,
                outputImageInfo -> fillOutputInfo(captureMetadata, outputPictureSize, outputImageInfo));

        final ImageBuffer outputImage = ImageBuffer.wrap(resultBuffer.buffer(), outputInfo);
        extraBundle.put(ExtraBundle.CAPTURE_SIGNAL, 3);
        // The light map is attached to the bundle only when both buffer and info were set after
        // the reset above.
        if (mLightMapBuffer != null && mLightMapInfo != null) {
            extraBundle.put(ExtraBundle.LIGHT_MAP_BUFFER, mLightMapBuffer);
            extraBundle.put(ExtraBundle.LIGHT_MAP_INFO, mLightMapInfo);
        }
        CLog.i(getNodeTag(), "makeAiClearZoom X");

        return outputImage;
    }

    @Override
    public void prepareFirstYuvProcessPicture(
            @NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        // For dual bokeh input, when isMaxInputCount() does not hold, the frame is marked for
        // depth; processPictureYuv then returns the input buffer for it.
        if (BokehInfoParallelProcessingUtil.isDualBokehInput(extraBundle) && !isMaxInputCount()) {
            BokehInfoParallelProcessingUtil.setYuvForDepth(getNodeTag().toString(), extraBundle);
        }

        super.prepareFirstYuvProcessPicture(imageInfo, extraBundle);
    }

    @Override
    public void reconfigure(@NonNull Object initParam) {
        super.reconfigure(initParam);

        // The cast throws if reconfigure gets anything other than a MultiFrameInitParam.
        MultiFrameNodeBase.MultiFrameInitParam param = (MultiFrameNodeBase.MultiFrameInitParam) initParam;
        mCamCapability = param.camCapability;

        // Flip handling in setFaceInfo is enabled only when the device reports more than one crop
        // region; a single region disables it.
        mAvailableFlipMode = (mCamCapability.getCropRegions().length > 1);

        CLog.i(getNodeTag(), "reconfigure - %s", param);
    }

    public void setCropInfo(@NonNull CaptureMetadata captureMetadata) {
        // Missing base coordinates become an empty rect at the origin.
        Rect baseInfo = Optional.ofNullable((Rect)
                        SemCaptureResult.get(captureMetadata, SemCaptureResult.baseImageCoordinates))
                .orElseGet(() -> new Rect(0, 0, 0, 0));
        // The vendor crop region is preferred; without it the standard SCALER_CROP_REGION is used,
        // which may also be absent, in which case null is sent.
        Rect cropRegion = Optional.ofNullable((Rect)
                        SemCaptureResult.get(captureMetadata, SemCaptureResult.cropRegion))
                .orElseGet(() -> (Rect)
                        SemCaptureResult.get(captureMetadata, CaptureResult.SCALER_CROP_REGION));

        CLog.i(getNodeTag(), "setCropInfo: cropRegion=%s , baseInfo=%s",
                cropRegion, baseInfo);
        nativeCall(NATIVE_COMMAND_SET_CROP_INFO,
                cropRegion,
                baseInfo);
    }

    public void setFaceInfo(@Nullable CaptureMetadata captureMetadata) {
        Face[] faces = (Face[]) SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);

        // Without face data nothing is sent, so the engine keeps whatever face info it had before.
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }

        // The stream type is looked up only for sensor-crop devices; otherwise null selects
        // the crop rect.
        Integer cameraId = null;
        if (mCamCapability.isSensorCrop()) {
            cameraId = (Integer) SemCaptureResult.get(captureMetadata,
                    SemCaptureResult.streamType);
        }
        // Throws if the capability returns no crop rect for the given stream type, or for null.
        Rect cropRect = Objects.requireNonNull(mCamCapability.getSensorCropRect(cameraId));
        CLog.i(getNodeTag(), "setFaceInfo: face num=" + faces.length);

        // Flip mode 1 mirrors the face rects horizontally
        boolean flipMode = false;
        // Objects.equals treats a missing flip value as no flip, and the metadata is not read at
        // all unless flip mode is available.
        if (mAvailableFlipMode) {
            flipMode = Objects.equals(SemCaptureResult.get(captureMetadata,
                            SemCaptureResult.flipMode),
                    1);
        }

        // Each face bound is copied into a new Rect, so mirroring does not change the Face
        // objects. Mirroring uses a frame the size of the crop rect.
        Rect[] faceRects = new Rect[faces.length];
        for (int i = 0; i < faces.length; i++) {
            faceRects[i] = new Rect(faces[i].getBounds());
            if (flipMode) {
                CalculationUtils.convertRectToHorizontalFlippedRect(faceRects[i],
                        new Size(cropRect.width(), cropRect.height()));
            }
        }

        // A missing JPEG orientation is sent as 0.
        Integer jpegOrientation = Optional.ofNullable(
                    (Integer) SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION))
                .orElse(0);
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO,
                faceRects,
                cropRect,
                jpegOrientation);
    }

    // Sends the raw metadata value unchanged; when it is absent nothing is sent and only a warning
    // is logged.
    public void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        Integer flipMode = (Integer) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.flipMode);

        if (flipMode != null) {
            CLog.i(getNodeTag(), "setFlipMode: flipMode = %d", flipMode);
            nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
        } else {
            CLog.w(getNodeTag(), "setFlipMode: flipMode is null");
        }
    }

    // Sends the frame with whatever extra capture info the latest initProcessPicture built and
    // returns the native status without handling it.
    public int setInputData(@NonNull ImageBuffer imageBuffer, ImageInfo imageInfo) {
        return nativeCall(
                NATIVE_COMMAND_SET_INPUT_DATA,
                new BufferInfo(imageBuffer, imageInfo),
                mAiClearZoomExtraCaptureInfo);
    }

    // Subclasses that override this must call it, since it sends the over-heat level. It needs
    // mLastPictureImageInfo to be set already, because the log line reads it.
    @CallSuper
    public void setInputValue(@NonNull CaptureMetadata captureMetadata, @NonNull ImageInfo imageInfo,
                              @NonNull ExtraBundle extraBundle) {
        setOverHeatLevel(captureMetadata, extraBundle);

        CLog.i(getNodeTag(), "setInputValue: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(),
                getMaxInputCount(),
                mLastPictureImageInfo.toSimpleString()
            );
    }
}
