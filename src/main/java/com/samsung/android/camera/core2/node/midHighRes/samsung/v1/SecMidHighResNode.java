/*
 * Merges a burst of YUV or raw picture frames into one YUV image by passing them, one at a time,
 * to a native processor through typed commands. The first frame of a burst resets the state and
 * initializes the native side with the burst length. The first raw frame sends settings that hold
 * for the whole capture, such as active array, shooting mode, memory and result size. Every frame
 * then sends its multi-frame index, face rectangles and pixel data. When the input count reaches
 * the maximum, the native result is wrapped as a YUV_420_888 image that carries the debug info
 * delivered by a native callback.
 */
package com.samsung.android.camera.core2.node.midHighRes.samsung.v1;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.midHighRes.MidHighResNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ConditionChecker;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.MemoryUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Objects;
import java.util.Optional;

/**
 * The annotation lists the capture metadata keys this node reads, both in the setters below and
 * inside the ExtraCaptureInfo builders.
 */
@RequiredCaptureMetadata(
        keys = {
                CaptureMetadataKey.COLOR_CORRECTION_GAINS,
                CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM,
                CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
                CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
                CaptureMetadataKey.CONTROL_DEVICE_STATE,
                CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
                CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP,
                CaptureMetadataKey.CONTROL_MULTI_FRAME_INDEX,
                CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
                CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
                CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
                CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_SHOOTING_MODE,
                CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
                CaptureMetadataKey.CONTROL_ZOOM_RATIO,
                CaptureMetadataKey.FLASH_STATE,
                CaptureMetadataKey.JPEG_ORIENTATION,
                CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
                CaptureMetadataKey.SCALER_CROP_REGION,
                CaptureMetadataKey.SCALER_FLIP_MODE,
                CaptureMetadataKey.SCALER_RAW_SENSOR_INFO,
                CaptureMetadataKey.SCALER_ZOOM_RATIO,
                CaptureMetadataKey.SENSOR_CAPTURE_EV,
                CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN,
                CaptureMetadataKey.SENSOR_DRC_RATIO,
                CaptureMetadataKey.SENSOR_DYNAMIC_BLACK_LEVEL,
                CaptureMetadataKey.SENSOR_GYRO_STATE,
                CaptureMetadataKey.SENSOR_MULTI_FRAME_EV,
                CaptureMetadataKey.SENSOR_SENSITIVITY,
                CaptureMetadataKey.SENSOR_STREAM_TYPE,
                CaptureMetadataKey.SENSOR_WDR_EXPOSURE_TIME,
                CaptureMetadataKey.SENSOR_WDR_SENSITIVITY,
                CaptureMetadataKey.STATISTICS_FACES,
                CaptureMetadataKey.STATISTICS_LENS_SHADING_CORRECTION_MAP,
                CaptureMetadataKey.STATISTICS_LENS_SHADING_MAP_MODE,
                CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE
        }
)
public class SecMidHighResNode extends MidHighResNodeBase {
    private static final String SEC_MID_HIGHRES_V1_TAG = "V1/SecMidHighResNode";
    // A sentinel meaning no raw frame has been seen yet in the current burst; real input counts
    // start at FIRST_CAPTURE_INDEX, so they never equal -1.
    private static final int DEFAULT_FIRST_RAW_INPUT_INDEX = -1;
    private static final int FIRST_CAPTURE_INDEX = 1;
    // Keys for mNativeCallbacks: one receives the debug info array, the other a progress value
    // forwarded to the node callback.
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    private static final int NATIVE_CALLBACK_PROGRESS = 2;

    // cmd type
    // cmd id(int32), input parameter - in sequential order (, separated).
    // return value type
    private final static NativeNode.Command<Void> NATIVE_COMMAND_INIT =
            new NativeNode.Command<Void>(
                    0x64,
                    Integer.class) {};
    // Takes the result size and capture-wide extra info; it is sent once per burst, from
    // prepareCapture.
    private final static NativeNode.Command<Integer> NATIVE_COMMAND_PREPARE_CAPTURE =
            new NativeNode.Command<Integer>(
                    0x65,
                    Size.class,
                    ExtraCaptureInfo.class) {};
    // Its Integer result is checked: any value other than 0 makes processPictureInternal report an
    // error and drop the frame.
    private final static NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA =
            new NativeNode.Command<Integer>(
                    0x66,
                    BufferInfo.class,
                    ExtraCaptureInfo.class,
                    Long.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO =
            new NativeNode.Command<Void>(0x67,
                    Rect[].class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY =
            new NativeNode.Command<Void>(
                    0x68,
                    Rect.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE =
            new NativeNode.Command<Void>(
                    0x69,
                    Integer.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL =
            new NativeNode.Command<Void>(
                    0x6A,
                    Integer.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_MEMORY_INFO =
            new NativeNode.Command<Void>(
                    0x6B,
                    Long.class,
                    Long.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE =
            new NativeNode.Command<Void>(
                    0x6C,
                    Integer.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_BAYER_TYPE =
            new NativeNode.Command<Void>(
                    0x6D,
                    Integer.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_STATE =
            new NativeNode.Command<Void>(
                    0x6E,
                    Long.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP =
            new NativeNode.Command<Void>(
                    0x6F,
                    double[].class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE =
            new NativeNode.Command<Void>(
                    0x70,
                    Integer.class) {};
    // Takes no arguments and returns the merged image; a null return is treated as failure in
    // makeMidHighRes.
    private final static NativeNode.Command<DirectBuffer> NATIVE_COMMAND_PROCESS_MID_HIGHRES =
            new NativeNode.Command<DirectBuffer>(
                    0x71) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_FLASH_STATE =
            new NativeNode.Command<Void>(
                    0x72,
                    Integer.class) {};
    private final static NativeNode.Command<Void> NATIVE_COMMAND_SET_MULTI_FRAME_INDEX =
            new NativeNode.Command<Void>(
                    0x73,
                    Integer.class) {};

    // Receives progress and error reports; every error path in this class passes Integer.MIN_VALUE
    // as the code.
    private final MultiFrameNodeBase.MultiFrameNodeCallback mNodeCallback;
    private final ActivityManager mActivityManager;

    // for native callback
    private byte[] mDebugInfo = null;
    // The bundle of the most recent frame; the progress callback reports against it, because the
    // native side does not supply a bundle.
    private ExtraBundle mLastBundle;
    // Set once per burst in prepareCapture and used later as both the size and the stride source
    // of the output image.
    private Size mResultCaptureSize;
    // Updated at the start of every processPictureInternal call, so builders and makeMidHighRes
    // read the current frame's stride and base info from it.
    private ImageInfo mLastPictureImageInfo = null;
    private CamCapability mCamCapability;
    private boolean mAvailableFlipMode;

    // Stored by setActiveArraySize on the first raw frame; setFaceInfo reads its width and height
    // when it mirrors face rectangles.
    private Rect mSensorInfoActiveArraySize = null;
    // Input count of the first raw frame in the burst, or the sentinel until one arrives; it keeps
    // the one-time raw setup from running more than once.
    private int mFirstRawInputIndex = DEFAULT_FIRST_RAW_INPUT_INDEX;

    public SecMidHighResNode(@NonNull MidHighResNodeBase.MidHighResInitParam initParam,
            @NonNull MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V1_MID_HIGHRES, SEC_MID_HIGHRES_V1_TAG, true);
        mNodeCallback = callback;

        // Copies the native array into a new Java array instead of keeping a reference to it; a
        // null array clears any earlier debug info.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO,
                (dataObj, arg0, arg1) -> {
                    byte[] debugInfo = (byte[]) dataObj;
                    if (debugInfo != null) {
                        CLog.i(getNodeTag(),
                                "MidHighResDebugInfoNativeCallback: debugInfo size=" +
                                        debugInfo.length);
                        mDebugInfo = new byte[debugInfo.length];
                        System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
                    } else {
                        CLog.i(getNodeTag(), "MidHighResDebugInfoNativeCallback: debugInfo is null.");
                        mDebugInfo = null;
                    }
                });
        // Reads mNodeCallback and mLastBundle when the callback fires, so progress always refers
        // to the latest frame handled.
        mNativeCallbacks.put(NATIVE_CALLBACK_PROGRESS,
                (progress, arg0, arg1) -> mNodeCallback.onProgress((Integer) progress, mLastBundle));

        ConditionChecker.checkNotNull(callback, "callback");
        mCamCapability = initParam.camCapability;
        mActivityManager = (ActivityManager) initParam.context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Face flipping is applied only when the capability offers more than one flip mode,
        // meaning a flip can actually be chosen.
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
    }

    @WorkerThread
    @Override
    public void reconfigure(@NonNull Object object) {
        // Refreshes only the capability and the flip flag; burst state such as mFirstRawInputIndex
        // is reset by the next first frame, not here.
        super.reconfigure(object);
        MidHighResNodeBase.MidHighResInitParam initParam = (MidHighResNodeBase.MidHighResInitParam) object;
        CLog.i(getNodeTag(), "reconfigure - %s", initParam);
        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getAvailableFlipModes().length > 1;
    }

    @WorkerThread
    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        // YUV and raw inputs share one path, and the raw check inside it decides when the one-time
        // setup runs.
        return processPictureInternal(imageBuffer, extraBundle);
    }

    @WorkerThread
    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(imageBuffer, extraBundle);
    }

    @WorkerThread
    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        // JPEG and HEIC inputs are returned unchanged and are never sent to the native side.
        return imageBuffer;
    }

    @WorkerThread
    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    // processPicture
    @Nullable
    private ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle lastBundle) {
        CLog.i(getNodeTag(), "processPicture E");
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        // This must be set before any builder or prepareCapture runs, because they take stride and
        // size from it.
        mLastPictureImageInfo = imageInfo;
        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        // A missing metadata object fails here, before the try block, so no onError report is made
        // for it.
        ConditionChecker.checkNotNull(captureMetadata, "captureMetadata");
        mLastBundle = lastBundle;

        try {
            CLog.i(getNodeTag(), "processPicture: Current Count=%d/%d, ImageInfo=%s",
                    getCurrentInputCount(), getMaxInputCount(), imageInfo.toSimpleString());

            // Example: with a maximum of 3, the first call sees count 1 and initializes the native
            // side with 3; if that frame is YUV and the second is raw, the raw setup runs on count
            // 2.
            if (getCurrentInputCount() == FIRST_CAPTURE_INDEX) {
                // Reset here so a new burst always triggers the first-raw setup again, even if the
                // previous burst stored an index.
                mFirstRawInputIndex = DEFAULT_FIRST_RAW_INPUT_INDEX;
                processFirstPicture();
            }

            // Only raw formats trigger the setup, so in a burst made only of YUV frames,
            // prepareCapture and the active array command are never sent.
            if (mFirstRawInputIndex == DEFAULT_FIRST_RAW_INPUT_INDEX &&
                    SemImageFormat.isRawFormat(imageInfo.getFormat())) {
                mFirstRawInputIndex = getCurrentInputCount();
                processFirstRawPicture(captureMetadata, lastBundle);
            }

            // Index and face data are sent before the input data for every frame, so the native
            // side has them when the buffer arrives.
            setMultiFrameIndex(captureMetadata);
            setFaceInfo(captureMetadata);

            if (nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, new BufferInfo(imageBuffer, imageInfo),
                    buildExtraCaptureInfo(captureMetadata, lastBundle),
                    imageInfo.getTimestamp()) != 0) {
                CLog.e(getNodeTag(), "processPicture X: failed to set input data");
                // A failing frame returns null just like a frame that is still being gathered, so
                // the caller can tell them apart only through onError.
                mNodeCallback.onError(Integer.MIN_VALUE, lastBundle);
                return null;
            }
        } catch (InvalidOperationException | IllegalArgumentException e) {
            CLog.e(getNodeTag(), "processPicture X: fail - " + e);
            mNodeCallback.onError(Integer.MIN_VALUE, lastBundle);
            return null;
        }

        // This runs outside the try block, so failures in the final merge are reported only
        // through the null check in makeMidHighRes.
        if (isMaxInputCount()) {
            ImageBuffer target = makeMidHighRes(lastBundle);
            CLog.i(getNodeTag(), "processPicture X");
            return target;
        } else {
            CLog.i(getNodeTag(), "processPicture X");
            // Frames before the last one produce no output; the merged image is returned only on
            // the call that reaches the maximum input count.
            return null;
        }
    }

    @NonNull
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata,
            @NonNull ExtraBundle lastBundle) {
        // Per-frame exposure, gain, shading and orientation values; the capture-wide values are
        // sent separately in prepareCapture.
        ExtraCaptureInfo.Builder builder =
                new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, lastBundle);
        builder.setColorCorrectionGains();
        builder.setCropRegion();
        builder.setDrcRatio();
        builder.setGyroState();
        builder.setLensShadingCorrectionMap();
        builder.setSensitivity();
        builder.setWdrInfo();
        builder.setCaptureEv();
        builder.setTotalGain();
        builder.setPostRawSensitivityBoost();
        builder.setJpegOrientation();
        builder.setMultiFrameEv();
        builder.setLensShadingMapMode();
        builder.setColorTemperature();
        builder.setBrightnessValue();
        builder.setPersonalPresetIndex();
        builder.setRawSensorInfo();
        builder.setRunningPhysicalId();
        builder.setStreamType();
        // Stride comes from the current frame, because mLastPictureImageInfo was replaced at the
        // start of processPictureInternal.
        builder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());
        return builder.build();
    }

    private void processFirstPicture() {
        CLog.i(getNodeTag(), "processFirstPicture");
        // The native side learns the burst length here, before any frame data is sent.
        nativeCall(NATIVE_COMMAND_INIT, getMaxInputCount());
    }

    private void processFirstRawPicture(@NonNull CaptureMetadata captureMetadata,
            @NonNull ExtraBundle lastBundle) {
        CLog.i(getNodeTag(), "[processPicture] processFirstRawPicture");
        // Called first, because setFaceInfo on this and later frames uses the stored active array
        // when it flips rectangles.
        setActiveArraySize(captureMetadata);
        setShootingMode(captureMetadata);
        setOverHeatLevel(captureMetadata, lastBundle);
        setMemoryInfo();
        setDynamicShotMode(captureMetadata);
        setBayerType(captureMetadata);
        setDeviceState(captureMetadata);
        setGlobalToneMap(captureMetadata);
        setFlipMode(captureMetadata);
        setFlashState(captureMetadata);
        // Called last, after all the individual settings, and it fixes mResultCaptureSize, which
        // the output image uses.
        prepareCapture(captureMetadata, lastBundle);
    }

    private void setActiveArraySize(@NonNull CaptureMetadata captureMetadata) {
        Integer semSensorType = null;
        // The sensor type is read only where the capability supports it; otherwise null is passed
        // to the active array lookup.
        if (mCamCapability.isSemSensorTypeSupported()) {
            semSensorType = SemCaptureResult.get(captureMetadata, SemCaptureResult.SEM_SENSOR_TYPE);
        }

        // If there is no active array, a NullPointerException is thrown, which the catch in
        // processPictureInternal does not handle.
        mSensorInfoActiveArraySize = Objects.requireNonNull(
                mCamCapability.getSensorInfoActiveArraySize(semSensorType));
        nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, mSensorInfoActiveArraySize);
    }

    private void setShootingMode(@NonNull CaptureMetadata captureMetadata) {
        // Defaults to 0 when the metadata has no shooting mode.
        Integer shootingMode = Optional.ofNullable(
                SemCaptureResult.get(captureMetadata, SemCaptureResult.shootingMode)).orElse(0);
        CLog.d(getNodeTag(), "setShootingMode: shootingMode = %d", shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata,
            @NonNull ExtraBundle lastBundle) {
        // The bundle's hint takes priority; if the bundle has none, the metadata hint is used, and
        // then 0. Example: no bundle hint and a metadata hint of 2 sends 2.
        Integer overHeatHint = Optional.ofNullable(lastBundle).map(
                bundle -> bundle.get(ExtraBundle.OVER_HEAT_HINT)).orElse(
                Optional.ofNullable(
                        SemCaptureResult.get(captureMetadata, SemCaptureResult.overHeatHint)).orElse(0));
        CLog.i(getNodeTag(), "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    private void setMemoryInfo() {
        // Available and total memory in bytes are sampled once per burst, on the first raw frame.
        ActivityManager.MemoryInfo memoryInfo = MemoryUtils.getMemoryInfo(mActivityManager);
        CLog.i(getNodeTag(), "setMemoryInfo: memoryInfo = {available %d, total %d}",
                memoryInfo.availMem, memoryInfo.totalMem);
        nativeCall(NATIVE_COMMAND_SET_MEMORY_INFO, memoryInfo.availMem, memoryInfo.totalMem);
    }

    private void setDynamicShotMode(@NonNull CaptureMetadata captureMetadata) {
        // DynamicShotUtils turns the raw dynamic shot hint into the mode value that is sent.
        int dsMode = DynamicShotUtils.getDsMode(
                SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint));
        CLog.d(getNodeTag(), "setDynamicShotMode: dsMode = 0x%X", dsMode);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dsMode);
    }

    private void setBayerType(@NonNull CaptureMetadata captureMetadata) {
        // The capture's physical camera id is preferred; the logical camera id is used only when
        // the metadata has none.
        String bayerType = Optional.ofNullable(SemCaptureResult.get(
                captureMetadata,
                SemCaptureResult.capturePhysicalId)).orElse(mCamCapability.getCameraId());
        Integer bayerTypeInteger = mCamCapability.getBayerType(bayerType);
        CLog.i(getNodeTag(), "setBayerType: bayerType = " + bayerTypeInteger);
        // The command is skipped when the capability has no bayer type for that camera id, so the
        // native side keeps its own value.
        if (bayerTypeInteger != null) {
            nativeCall(NATIVE_COMMAND_SET_BAYER_TYPE, bayerTypeInteger);
        }
    }

    private void setDeviceState(@NonNull CaptureMetadata captureMetadata) {
        // Sent only on devices that report device state support, with 0 used when the value is
        // missing from the metadata.
        if (mCamCapability.isDeviceStateSupported()) {
            long deviceState = Optional.ofNullable(SemCaptureResult.get(
                    captureMetadata,
                    SemCaptureResult.deviceState)).orElse(0L);
            CLog.d(getNodeTag(), "setDeviceState: deviceState = 0x%X", deviceState);
            nativeCall(NATIVE_COMMAND_SET_DEVICE_STATE, deviceState);
        }
    }

    public void setGlobalToneMap(@NonNull CaptureMetadata captureMetadata) {
        // The tone map array is sent only when present; otherwise only a log line is written.
        Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.globalToneMap)).ifPresentOrElse(
                data -> {
                    CLog.i(getNodeTag(), "setGlobalToneMap: data size = %d", data.length);
                    nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, data);
                },
                () -> CLog.i(getNodeTag(), "setGlobalToneMap: globalToneMap is NULL"));
    }

    private void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        // Sent only when the metadata has a flip mode; setFaceInfo reads the same key to decide on
        // mirroring.
        Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode)).ifPresent(
                flipMode -> nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode));
    }

    private void setFlashState(@NonNull CaptureMetadata captureMetadata) {
        // Falls back to 0 when the metadata has no flash state.
        Integer flashState = Optional.ofNullable(SemCaptureResult.get(
                captureMetadata,
                CaptureResult.FLASH_STATE)).orElse(0);
        nativeCall(NATIVE_COMMAND_SET_FLASH_STATE, flashState);
    }

    private void setMultiFrameIndex(@NonNull CaptureMetadata captureMetadata) {
        // Falls back to -1 when the frame has no multi-frame index.
        Integer multiFrameIndex = Optional.ofNullable(SemCaptureResult.get(
                captureMetadata,
                SemCaptureResult.multiFrameIndex)).orElse(-1);
        nativeCall(NATIVE_COMMAND_SET_MULTI_FRAME_INDEX, multiFrameIndex);
    }

    private void prepareCapture(@NonNull CaptureMetadata captureMetadata,
            @NonNull ExtraBundle lastBundle) {
        // The size from the bundle wins; otherwise the first raw frame's own size becomes the
        // output size.
        Size resultSize = Optional.ofNullable(lastBundle.get(ExtraBundle.RESULT_CAPTURE_SIZE)).orElse(
                mLastPictureImageInfo.getSize());
        mResultCaptureSize = resultSize;
        CLog.i(getNodeTag(), "prepareCapture: ResultCaptureSize = " + mResultCaptureSize);
        ExtraCaptureInfo.Builder builder =
                new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, lastBundle);
        builder.setZoomRatio();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setSpecialSceneAe();
        builder.setDynamicBlackLevel();
        builder.setRunningPhysicalId();
        builder.setStreamType();
        builder.setSunDetectionInfo();
        // The stride is the first raw frame's, because prepareCapture runs only while that frame
        // is being handled.
        builder.setStrideInfo(mLastPictureImageInfo.getStrideInfo());
        nativeCall(NATIVE_COMMAND_PREPARE_CAPTURE, resultSize, builder.build());
    }

    @WorkerThread
    public void setFaceInfo(@NonNull CaptureMetadata captureMetadata) {
        // Without face data, no face command is sent for this frame.
        Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(getNodeTag(), "setFaceInfo: faces is null");
            return;
        }

        // Mirroring needs both a selectable flip mode and a metadata flip mode equal to 1.
        boolean flipped = mAvailableFlipMode &&
                Objects.equals(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode), 1);

        // There is one rectangle per face, in the same order as the metadata array; an empty face
        // array sends an empty array.
        final Rect[] bounds = new Rect[faces.length];
        CLog.i(getNodeTag(), "setFaceInfo:  face num = " + faces.length);

        for (int i = 0; i < bounds.length; i++) {
            bounds[i] = faces[i].getBounds();
            if (flipped) {
                // Rectangles are mirrored across the width of the active array stored on the first
                // raw frame.
                CalculationUtils.convertRectToHorizontalFlippedRect(bounds[i],
                        new Size(mSensorInfoActiveArraySize.width(),
                                mSensorInfoActiveArraySize.height()));
            }
        }

        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, bounds);
    }

    @Nullable
    private ImageBuffer makeMidHighRes(@NonNull ExtraBundle lastBundle) {
        // Runs only after every input of the burst has been sent.
        DirectBuffer res = nativeCall(NATIVE_COMMAND_PROCESS_MID_HIGHRES);
        if (res == null) {
            CLog.e(getNodeTag(), "makeMidHighRes: failed to make mid high res");
            mNodeCallback.onError(Integer.MIN_VALUE, lastBundle);
            return null;
        }
        // Starts from the last input's image info, then overrides its size, format, stride and
        // debug info with the result values.
        ImageInfo resImageInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo,
                imageInfo -> {
                    applyResultImageInfo(imageInfo);
                });
        // Marks the bundle with output type 3 before the wrapped result is returned to the caller.
        lastBundle.put(ExtraBundle.OUTPUT_TYPE, 3);
        return ImageBuffer.wrap(res, resImageInfo);
    }

    // The output uses the result capture size and a stride computed from that size, not the stride
    // of the input frames.
    private void applyResultImageInfo(@NonNull ImageInfo resImageInfo) {
        resImageInfo.setSize(mResultCaptureSize);
        resImageInfo.setFormat(ImageFormat.YUV_420_888);

        resImageInfo.setExtraDebugInfoApp4(mDebugInfo);
        // Cleared so the same debug info is not attached to a later result unless the native
        // callback supplies it again.
        mDebugInfo = null;

        resImageInfo.setStrideInfo(new StrideInfo(mResultCaptureSize));
    }

}
