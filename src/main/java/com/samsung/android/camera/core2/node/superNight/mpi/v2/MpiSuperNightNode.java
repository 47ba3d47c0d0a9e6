/*
 * Feeds a burst of raw frames, and in hybrid capture also YUV frames, to a native multi-frame
 * night engine through numbered commands, then wraps the merged buffer it returns as one
 * YUV_420_888 image. onInitialized and reconfigure send the init command. initProcessPicture sends
 * the frame limit and hybrid flag once per shot. The first raw frame sends the one-time capture
 * settings, and every frame sends face boxes and pixel data. When isMaxInputCount is true, or
 * processIncompleteMerge is called, makeSuperNight asks the native side to merge. Native callbacks
 * fill mDebugInfo, mResultInfo and the light map fields, which makeSuperNight then attaches to the
 * output. mIsFirstInputFrame and mIsAborted carry state between these calls, and the frame and
 * abort paths use the object lock.
 */
package com.samsung.android.camera.core2.node.superNight.mpi.v2;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.container.LightMapInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.superNight.SuperNightNodeBase;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.DirectBuffer;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ResultBuffer;
import com.samsung.android.camera.core2.util.SizeUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Night-merge node whose annotation lists the capture metadata keys it requires. The code reads
 * frame metadata for flip mode, tone map, device state, timestamps and other capture settings, and
 * passes most of them to the native engine.
 */
@RequiredCaptureMetadata(keys = {
                             CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
                             CaptureMetadataKey.CONTROL_CAMERA_CLIENT,
                             CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
                             CaptureMetadataKey.CONTROL_DEVICE_STATE,
                             CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
                             CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP,
                             CaptureMetadataKey.CONTROL_NOISE_INDEX,
                             CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
                             CaptureMetadataKey.CONTROL_POST_RAW_SENSITIVITY_BOOST,
                             CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
                             CaptureMetadataKey.CONTROL_SUB_STREAM_TIMESTAMP,
                             CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
                             CaptureMetadataKey.FLASH_STATE,
                             CaptureMetadataKey.SCALER_RAW_SENSOR_INFO,
                             CaptureMetadataKey.SENSOR_CAPTURE_EV,
                             CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN,
                             CaptureMetadataKey.SENSOR_DYNAMIC_BLACK_LEVEL,
                             CaptureMetadataKey.SENSOR_MULTI_FRAME_EV,
                             CaptureMetadataKey.STATISTICS_LENS_SHADING_CORRECTION_MAP,
                             CaptureMetadataKey.STATISTICS_LENS_SHADING_MAP_MODE,
                             CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE})
public class MpiSuperNightNode extends SuperNightNodeBase {

    // Log tag, also passed to the base constructor and to every ExtraCaptureInfo.Builder, so
    // builder logs share this tag.
    private static final String MPI_SUPER_NIGHT_V2_TAG = "V2/MpiSuperNightNode";

    // Registers the three native callbacks before reading the capability. The capability-derived
    // fields set here are set again by reconfigure, so both places must stay in step.
    public MpiSuperNightNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            @NonNull MultiFrameNodeBase.MultiFrameNodeCallback nodeCallback) {
        super(NodeId.NODE_MPI_V2_SUPER_NIGHT, MPI_SUPER_NIGHT_V2_TAG, true, nodeCallback);
        // Debug-info callback: copies the delivered bytes into a new array held by this node, and
        // clears the field when the native side sends null. makeSuperNight hands this array to the
        // output ImageInfo once.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (debugInfoObject, unused1, unused2) -> {
            byte[] debugInfo = (byte[]) debugInfoObject;
            if (debugInfo != null) {
                CLog.i(MPI_SUPER_NIGHT_V2_TAG, "MpiSuperNightResultInfoNativeCallback: debugInfo size=" + debugInfo.length);
                mDebugInfo = new byte[debugInfo.length];
                System.arraycopy(debugInfo, 0, mDebugInfo, 0, debugInfo.length);
            } else {
                CLog.i(MPI_SUPER_NIGHT_V2_TAG, "MpiSuperNightResultInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });
        // Result-info callback: copies or clears mResultInfo in the same way. makeSuperNight reads
        // this field but never resets it, so it keeps the last value delivered.
        mNativeCallbacks.put(NATIVE_CALLBACK_RESULT_INFO, (resultInfoObject, unused1, unused2) -> {
            byte[] resultInfo = (byte[]) resultInfoObject;
            if (resultInfo != null) {
                CLog.i(MPI_SUPER_NIGHT_V2_TAG, "MpiSuperNightResultInfoNativeCallback: ResultInfo size=" + resultInfo.length);
                mResultInfo = new byte[resultInfo.length];
                System.arraycopy(resultInfo, 0, mResultInfo, 0, resultInfo.length);
            } else {
                CLog.i(MPI_SUPER_NIGHT_V2_TAG, "MpiSuperNightResultInfoNativeCallback: ResultInfo is null.");
                mResultInfo = null;
            }
        });
        // Light-map callback: the first argument is the buffer and the second its description.
        // Both are stored only when both are non-null; otherwise the previous values remain. The
        // buffer is kept by reference, and makeSuperNight releases it at the start of the next
        // merge.
        mNativeCallbacks.put(NATIVE_CALLBACK_LIGHT_MAP_INFO, (bufferObject, lightMapInfoObject, unused) -> {
            DirectBuffer buffer = (DirectBuffer) bufferObject;
            LightMapInfo lightMapInfo = (LightMapInfo) lightMapInfoObject;
            if (buffer != null && lightMapInfo != null) {
                CLog.i(MPI_SUPER_NIGHT_V2_TAG, "MpiSuperNightResultInfoNativeCallback: " + lightMapInfo);
                mLightMapBuffer = buffer;
                mLightMapInfo = lightMapInfo;
            }
        });
        mCamCapability = initParam.camCapability;
        // Face flipping is possible only when the capability reports more than one crop region.
        // With a single region this is false, and setFaceInfo never flips boxes.
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        // Falls back to the back-facing constant when the capability gives no lens facing. The
        // value is sent with every init command.
        mLensFacing = Optional.ofNullable(mCamCapability.getLensFacing()).orElse(CameraCharacteristics.LENS_FACING_BACK);
        // Compared against each frame's physical id in getTimestamp to decide which timestamp the
        // native side receives.
        mMainPhysicalId = mCamCapability.getCapabilityString();
    }

    // Native command table: each entry pairs an integer id with its argument classes, and the type
    // parameter is what nativeCall returns. Ids run from 100 to 121 with no gaps.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_INIT = new NativeNode.Command<Void>(100, Integer.class) {};

    // Takes the input and result sizes plus the first-frame ExtraCaptureInfo. Its Integer result
    // is ignored by setCaptureInfo.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_CAPTURE_INFO = new NativeNode.Command<Integer>(101, Size[].class, ExtraCaptureInfo.class) {};

    // Per-frame raw input: buffer, per-frame ExtraCaptureInfo and timestamp. A nonzero Integer
    // result is reported as an error by processPictureInternal.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(102, DirectBuffer.class, ExtraCaptureInfo.class, Long.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FACE_INFO = new NativeNode.Command<Void>(103, Rect[].class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLIP_MODE = new NativeNode.Command<Void>(104, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_ACTIVE_ARRAY = new NativeNode.Command<Void>(105, Rect.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_COLOR_FILTER_ARRANGEMENT = new NativeNode.Command<Void>(106, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOT_MODE = new NativeNode.Command<Void>(107, Integer.class, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SHOOTING_MODE = new NativeNode.Command<Void>(108, Integer.class) {};

    // The only command that returns a ResultBuffer. makeSuperNight checks both its buffer and its
    // error code.
    private static final NativeNode.Command<ResultBuffer> NATIVE_COMMAND_MAKE_SUPER_NIGHT = new NativeNode.Command<ResultBuffer>(109) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_DEVICE_STATE = new NativeNode.Command<Void>(110, Long.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_OVER_HEAT_LEVEL = new NativeNode.Command<Void>(111, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_CAMERA_CLIENT = new NativeNode.Command<Void>(112, Integer.class) {};

    // Sent by abortProcessPicture only when the frame limit has been reached; otherwise
    // END_CAPTURE is used.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT_PROCESS = new NativeNode.Command<Void>(113) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_END_CAPTURE = new NativeNode.Command<Void>(114) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_COLOR_TEMPERATURE = new NativeNode.Command<Void>(115, Integer.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_FLASH_STATE = new NativeNode.Command<Void>(116, Integer.class) {};

    // Sent through nativeCall2 by abortProcess, with no change to node state.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT_FOR_PPP = new NativeNode.Command<Void>(117) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_GLOBAL_TONE_MAP = new NativeNode.Command<Void>(118, double[].class) {};

    // Hybrid YUV input, described by its size and stride only, with no capture metadata.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_YUV_INPUT_DATA = new NativeNode.Command<Integer>(119, DirectBuffer.class, Size.class, StrideInfo.class) {};

    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_SUPPORT_HYBRID_CAPTURE = new NativeNode.Command<Void>(120, Boolean.class) {};

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_MAX_INPUT_COUNT = new NativeNode.Command<Integer>(121, Integer.class) {};

    // Callback ids used as keys into mNativeCallbacks when the constructor registers the three
    // handlers.
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;

    private static final int NATIVE_CALLBACK_RESULT_INFO = 2;

    private static final int NATIVE_CALLBACK_LIGHT_MAP_INFO = 3;

    // Set by abortProcessPicture and checked at the start of processPictureRaw and
    // processPictureYuv. Cleared by onInitialized, by reconfigure, and right after a native abort.
    private final AtomicBoolean mIsAborted = new AtomicBoolean();

    private byte[] mDebugInfo = null;

    private byte[] mResultInfo = null;

    // Replaced on every raw frame fed to the engine. It is the template for the output ImageInfo,
    // so a merge with no prior raw frame fails.
    private ImageInfo mLastPictureImageInfo = null;

    // Gates the one-time setup in processPictureInternal. It is set back to true by
    // makeSuperNight, onInitialized and reconfigure, so the next shot sends the settings again.
    private boolean mIsFirstInputFrame = true;

    // Taken from the capability on the first frame. It is used by setActiveArray and as the
    // reference size for flipping face boxes.
    private Rect mSensorInfoActiveArray = null;

    // Computed on the first frame. It becomes both the second entry of the capture-info size pair
    // and the output image size.
    private Size mResultCaptureSize;

    private int mLensFacing;

    private String mMainPhysicalId;

    // Set once per shot in initProcessPicture. While false, processPictureYuv returns its input
    // unchanged.
    private boolean mIsHybridCapture;

    private LightMapInfo mLightMapInfo = null;

    private CamCapability mCamCapability;

    private boolean mAvailableFlipMode;

    protected DirectBuffer mLightMapBuffer = null;

    // Resets the first-frame flag and releases the previous light map before the merge call. The
    // bundle can then only receive a light map that a callback delivered after this point. On
    // success it returns the merged image; on failure it cancels the timeout, reports the error
    // and returns null.
    private ImageBuffer makeSuperNight(@NonNull ExtraBundle extraBundle) {
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "makeSuperNight E");
        mIsFirstInputFrame = true;
        mLightMapInfo = null;
        if (mLightMapBuffer != null) {
            mLightMapBuffer.release();
            mLightMapBuffer = null;
        }

        final ResultBuffer result = nativeCall(NATIVE_COMMAND_MAKE_SUPER_NIGHT);
        // Fails on either a missing buffer or a nonzero error code, and forwards the native code
        // (0 if only the buffer is missing) to handleErrorCallback.
        if (result.buffer() == null || result.errorCode() != 0) {
            CLog.e(MPI_SUPER_NIGHT_V2_TAG, "makeSuperNight X: failed to make super night : 0x%X", result.errorCode());
            cancelPictureProcessTimeout();
            handleErrorCallback(result.errorCode(), extraBundle);
            return null;
        }

        // Reached when no raw frame was fed this shot, for example when every raw frame carried
        // the skip flag. Integer.MIN_VALUE is then reported as the error code.
        if (mLastPictureImageInfo == null) {
            CLog.e(MPI_SUPER_NIGHT_V2_TAG, "makeSuperNight X: failed because picture image info is null.");
            cancelPictureProcessTimeout();
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // Copies the last input's ImageInfo and overrides size, format, debug info and a stride
        // derived from the result size, so the output keeps the rest of the input's metadata.
        ImageInfo outputImageInfo = ImageInfo.createAfterCopy(mLastPictureImageInfo, imageInfo -> {
            imageInfo.setSize(mResultCaptureSize);
            imageInfo.setFormat(ImageFormat.YUV_420_888);
            imageInfo.setExtraDebugInfoApp4(mDebugInfo);
            mDebugInfo = null; // clear debug info after created ImageInfo.
            imageInfo.setStrideInfo(new StrideInfo(mResultCaptureSize));
        });

        ImageBuffer resultBuffer = ImageBuffer.wrap(result.buffer(), outputImageInfo);
        extraBundle.put(ExtraBundle.RESULT_TYPE, 3);
        // Debug result bytes are added only when a callback delivered them.
        Optional.ofNullable(mResultInfo).ifPresent(resultInfo -> extraBundle.put(ExtraBundle.DEBUG_INFO, resultInfo));

        // The light map is attached only when the buffer and its description both arrived. The
        // buffer stays referenced here and is released at the start of the next merge.
        if (mLightMapBuffer != null && mLightMapInfo != null) {
            extraBundle.put(ExtraBundle.LIGHT_MAP_BUFFER, mLightMapBuffer);
            extraBundle.put(ExtraBundle.LIGHT_MAP_INFO, mLightMapInfo);
        }
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "makeSuperNight X");
        return resultBuffer;
    }

    // Builds the per-frame ExtraCaptureInfo from this frame's metadata and bundle. This is a
    // different field set from the one setCaptureInfo sends on the first frame only.
    private ExtraCaptureInfo buildExtraCaptureInfo(@NonNull CaptureMetadata captureMetadata,
            @NonNull ExtraBundle extraBundle) {
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(MPI_SUPER_NIGHT_V2_TAG, captureMetadata, extraBundle);
        builder.setZoomRatio();
        builder.setCaptureEv();
        builder.setColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setDrcRatio();
        builder.setWdrSensitivity();
        builder.setBrightnessValue();
        builder.setExposureTime();
        builder.setWdrExposureTime();
        builder.setMultiFrameEv();
        builder.setCropRegion();
        builder.setJpegOrientation();
        builder.setGyroState();
        builder.setNoiseIndex();
        builder.setCaptureTotalGain();
        builder.setBlackLevel();
        builder.setLensShadingMapInfo();
        builder.setPostRawSensitivityBoost();
        builder.setRawSensorInfo();
        return builder.build();
    }

    // Frames from the main physical camera use their own image timestamp; other frames use the
    // sub-stream timestamp from metadata when present. For example, with main id "2", a frame from
    // "2" keeps its image timestamp, while a frame from "3" carrying sub-stream 12345 sends 12345.
    // Metadata must be non-null even on the main path, because requireNonNull runs first.
    private long getTimestamp(@NonNull ImageInfo imageInfo) {
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        long mainTimestamp = imageInfo.getTimestamp();
        if (mMainPhysicalId != null && mMainPhysicalId.equals(imageInfo.getPhysicalId())) {
            return mainTimestamp;
        }
        return Optional.ofNullable(captureMetadata.get(SemCaptureResult.subStreamTimestamp)).orElse(mainTimestamp);
    }

    // Stores the frame's ImageInfo, runs first-frame setup if due, then sends face info and frame
    // data. Returns false after reporting a nonzero input error.
    private boolean processPictureInternal(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        mLastPictureImageInfo = inputBuffer.getImageInfo();
        CaptureMetadata captureMetadata = Objects.requireNonNull(mLastPictureImageInfo.getCaptureMetadata());
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureInternal: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), mLastPictureImageInfo.toSimpleString());

        // capture settings are sent to the native side only once, on the first input frame
        if (mIsFirstInputFrame) {
            // Cleared before the setters run, so if one of them throws, later frames of the shot
            // skip setup rather than repeating it.
            mIsFirstInputFrame = false;
            CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureInternal: 1st capture");
            // Only a logical multi-camera supplies the active physical id from metadata, parsed to
            // Integer; otherwise null is passed to the active-array lookup.
            Integer physicalId = mCamCapability.isLogicalMultiCamera()
                    ? Optional.ofNullable(captureMetadata.get(CaptureResult.LOGICAL_MULTI_CAMERA_ACTIVE_PHYSICAL_ID))
                            .map(Integer::valueOf).orElse(null)
                    : null;
            // Must come before setActiveArray, and before setFaceInfo on this and later frames,
            // which both read the stored active array. A null lookup throws here.
            mSensorInfoActiveArray = Objects.requireNonNull(mCamCapability.getSensorInfoActiveArray(physicalId));
            // Must precede setCaptureInfo, which requires a non-null result size.
            mResultCaptureSize = getResultCaptureSize(mLastPictureImageInfo, extraBundle);
            setDeviceState(captureMetadata);
            setShootingMode(captureMetadata);
            setFlipMode(captureMetadata);
            setActiveArray();
            setBayerType(captureMetadata);
            setOverHeatLevel(captureMetadata, extraBundle);
            setCameraClient(captureMetadata);
            setColorTemperature(captureMetadata);
            setFlashState(captureMetadata);
            setShotMode(captureMetadata);
            setCaptureInfo(captureMetadata, extraBundle);
            setGlobalToneMap(captureMetadata);
        }

        // Sent on every frame, after setup, because it relies on the active array stored on the
        // first frame.
        setFaceInfo(captureMetadata);
        int errorCode = setInputData(inputBuffer, extraBundle);
        if (errorCode != 0) {
            CLog.e(MPI_SUPER_NIGHT_V2_TAG, "processPictureInternal: failed to set input data");
            handleErrorCallback(errorCode, extraBundle);
            return false;
        }
        return true;
    }

    @Override
    public void abortProcess() {
        // Does not touch mIsAborted or any other node state.
        nativeCall2(NATIVE_COMMAND_ABORT_FOR_PPP);
    }

    @Override
    public void abortProcessPicture() {
        // Does nothing unless the node is activated, and the atomic getAndSet lets only one caller
        // abort at a time.
        if (!isActivated()) {
            CLog.w(MPI_SUPER_NIGHT_V2_TAG, "abortProcessPicture ignored - it's not activate");
            return;
        }

        if (mIsAborted.getAndSet(true)) {
            CLog.w(MPI_SUPER_NIGHT_V2_TAG, "abortProcessPicture ignored - it's already aborted");
            return;
        }

        // Once all frames are in, the native abort is sent without the object lock, so it does not
        // wait for a merge running inside a synchronized method. The flag is then cleared.
        if (isMaxInputCount()) {
            CLog.i(MPI_SUPER_NIGHT_V2_TAG, "abortProcessPicture - try abort");
            nativeCall2(NATIVE_COMMAND_ABORT_PROCESS);
            mIsAborted.set(false);
        } else {
            // Before the limit, capture is ended and the node deinitialized under the lock, which
            // waits for any running frame call. mIsAborted stays true until onInitialized or
            // reconfigure, so later frames are rejected with Integer.MIN_VALUE.
            synchronized (this) {
                CLog.i(MPI_SUPER_NIGHT_V2_TAG, "abortProcessPicture - end capture");
                nativeCall(NATIVE_COMMAND_END_CAPTURE);
                deinitialize();
            }
        }
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo, @NonNull ExtraBundle extraBundle) {
        super.initProcessPicture(imageInfo, extraBundle);

        // Runs once per shot, before any frame arrives, so the native side knows the frame limit
        // and hybrid mode first.
        if (isFirstProcessPicture()) {
            setMaxInputCount();
            setSupportHybridCapture(imageInfo);
        }
    }

    @Override
    public void onInitialized(@NonNull Map<NativeNode.Command<?>, Object[]> map) {
        // Resets the input count and both flags, then sends init with the lens facing before the
        // base class handles the map.
        resetCurrentInputCount();
        mIsFirstInputFrame = true;
        mIsAborted.set(false);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);

        super.onInitialized(map);
    }

    @Override
    public ImageBuffer processIncompleteMerge(@NonNull ExtraBundle extraBundle) {
        // Merges whatever frames were fed so far, with the same failure paths as a full burst.
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processIncompleteMerge: currentCount = %d and now Stop capture", getCurrentInputCount());

        return makeSuperNight(extraBundle);
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        // nothing to do here
        return input;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        // nothing to do here
        return input;
    }

    @Override
    public synchronized ImageBuffer processPictureRaw(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureRaw E: currentCount = " + getCurrentInputCount());
        if (mIsAborted.get()) {
            CLog.e(MPI_SUPER_NIGHT_V2_TAG, "processPictureRaw X: aborted status, skip process");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }
        // A missing PROCESS_FLAGS value counts as 0. When bit 0 is set (for example 0x1 or 0x3),
        // the frame is not fed, but the frame-limit check still runs; with 0x2 the frame is fed.
        int processFlag = Optional.<Integer>ofNullable(extraBundle.get(ExtraBundle.PROCESS_FLAGS)).orElse(0);
        if ((processFlag & 1) != 0) {
            CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureRaw: skip processPictureInternal.");
        } else if (!processPictureInternal(input, extraBundle)) {
            CLog.e(MPI_SUPER_NIGHT_V2_TAG, "processPictureRaw X: processPictureInternal failed.");
            return null;
        }
        ImageBuffer buffer = null;
        // Frames before the limit return null. The frame that reaches the limit triggers the merge
        // and returns its result.
        if (isMaxInputCount()) {
            buffer = makeSuperNight(extraBundle);
        }
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureRaw X");
        return buffer;
    }

    @Override
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer input, @NonNull ExtraBundle extraBundle) {
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureYuv E: currentCount = " + getCurrentInputCount());
        // Outside hybrid capture, YUV frames pass through untouched, with no abort check.
        if (!mIsHybridCapture) {
            CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureYuv X: not supported YUV format, skip process");
            return input;
        }
        if (mIsAborted.get()) {
            CLog.e(MPI_SUPER_NIGHT_V2_TAG, "processPictureYuv X: aborted status, skip process");
            handleErrorCallback(Integer.MIN_VALUE, extraBundle);
            return null;
        }

        // No first-frame setup or face info is sent for YUV frames, only pixel data with size and
        // stride.
        int errorCode = setYuvInputData(input);
        if (errorCode != 0) {
            CLog.e(MPI_SUPER_NIGHT_V2_TAG, "processPictureYuv X: failed to set input data");
            handleErrorCallback(errorCode, extraBundle);
            return null;
        }

        ImageBuffer buffer = null;
        if (isMaxInputCount()) {
            buffer = makeSuperNight(extraBundle);
        }
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "processPictureYuv X");
        return buffer;
    }

    @Override
    public synchronized void reconfigure(@NonNull Object reconfigureParam) {
        super.reconfigure(reconfigureParam);

        final MultiFrameNodeBase.MultiFrameInitParam initParam = (MultiFrameNodeBase.MultiFrameInitParam) reconfigureParam;

        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "reconfigure - %s", reconfigureParam);

        mCamCapability = initParam.camCapability;
        mAvailableFlipMode = mCamCapability.getCropRegions().length > 1;
        mLensFacing = Optional.ofNullable(mCamCapability.getLensFacing()).orElse(CameraCharacteristics.LENS_FACING_BACK);
        mMainPhysicalId = mCamCapability.getCapabilityString();

        mIsFirstInputFrame = true;
        mIsAborted.set(false);
        nativeCall(NATIVE_COMMAND_INIT, mLensFacing);
    }

    private void setActiveArray() {
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setActiveArray: activeArray=%s", mSensorInfoActiveArray);
        nativeCall(NATIVE_COMMAND_SET_ACTIVE_ARRAY, mSensorInfoActiveArray);
    }

    // Chooses the camera id in order: capture physical id converted to a string, then running
    // physical id, then the capability's camera id. If the capability has no color filter
    // arrangement for that id, nothing is sent.
    private void setBayerType(@NonNull CaptureMetadata captureMetadata) {
        String cameraId = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.capturePhysicalId))
                .map(id -> Integer.toString(id))
                .orElse(Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.runningPhysicalId))
                        .orElse(mCamCapability.getCameraId()));

        Integer colorFilterArrangement = mCamCapability.getColorFilterArrangement(cameraId);
        if (colorFilterArrangement == null) {
            CLog.w(MPI_SUPER_NIGHT_V2_TAG, "setBayerType failed because colorFilterArrangement is null");
            return;
        }
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setBayerType: colorFilterArrangement = " + colorFilterArrangement);
        nativeCall(NATIVE_COMMAND_SET_COLOR_FILTER_ARRANGEMENT, colorFilterArrangement);
    }

    private void setCameraClient(@NonNull CaptureMetadata captureMetadata) {
        // Missing client metadata is sent as 0.
        int cameraClient = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.cameraClient)).orElse(0);
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setCameraClient: cameraClient = 0x%X", cameraClient);
        nativeCall(NATIVE_COMMAND_SET_CAMERA_CLIENT, cameraClient);
    }

    // Sends a two-entry size array, input size then result size, plus first-frame-only fields such
    // as physical id, sensor name, stride and scene detection. The input's size and stride must be
    // non-null, or requireNonNull throws.
    private void setCaptureInfo(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setCaptureInfo: ResultCaptureSize = " + mResultCaptureSize);

        Size[] sizes = new Size[]{
                Objects.requireNonNull(mLastPictureImageInfo.getSize()),
                Objects.requireNonNull(mResultCaptureSize)};
        ExtraCaptureInfo.Builder builder = new ExtraCaptureInfo.Builder(MPI_SUPER_NIGHT_V2_TAG, captureMetadata, extraBundle);
        builder.setZoomRatio();
        builder.setCaptureEv();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setRawSensorInfo();
        builder.setStrideInfo(Objects.requireNonNull(mLastPictureImageInfo.getStrideInfo()));
        builder.setExposureCompensation();
        builder.setSpecialSceneAe();
        builder.setSceneDetectionInfo();
        builder.setSunDetectionInfo();
        nativeCall(NATIVE_COMMAND_SET_CAPTURE_INFO, sizes, builder.build());
    }

    private void setColorTemperature(@NonNull CaptureMetadata captureMetadata) {
        // Missing color temperature is sent as 0.
        int colorTemperature = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.colorTemperature)).orElse(0);
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setColorTemperature: colorTemperature=%d", colorTemperature);
        nativeCall(NATIVE_COMMAND_SET_COLOR_TEMPERATURE, colorTemperature);
    }

    private void setDeviceState(@NonNull CaptureMetadata captureMetadata) {
        // Skipped entirely unless the foldable feature is available. Otherwise a missing state is
        // sent as 0.
        if (!mCamCapability.featureCapability.isAvailable(AvailableFeature.FOLDABLE)) {
            CLog.w(MPI_SUPER_NIGHT_V2_TAG, "setDeviceState failed because foldable feature is not supported");
            return;
        }
        long deviceState = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.deviceState)).orElse((long) 0);
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setDeviceState: deviceState = 0x%X", deviceState);
        nativeCall(NATIVE_COMMAND_SET_DEVICE_STATE, deviceState);
    }

    private void setFlashState(@NonNull CaptureMetadata captureMetadata) {
        // A missing flash state is sent as 0.
        int flashState = Optional.ofNullable(SemCaptureResult.get(captureMetadata, CaptureResult.FLASH_STATE)).orElse(0);
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setFlashState: flashState=%d", flashState);
        nativeCall(NATIVE_COMMAND_SET_FLASH_STATE, flashState);
    }

    @Override
    public void setSupportedCamType(int dsMode) {
        mSupportedCamType.clear();
        dsMode = DynamicShotUtils.getDsMode(dsMode);
        if (dsMode == 49) {
            mSupportedCamType.add(ImageInfo.CameraUsage.SUB_CAM);
        } else {
            mSupportedCamType.add(ImageInfo.CameraUsage.MAIN_CAM);
        }
    }

    private void setFlipMode(@NonNull CaptureMetadata captureMetadata) {
        // Sent whenever the metadata has a flip mode, whatever mAvailableFlipMode says. Only
        // setFaceInfo consults that field.
        Integer flipMode = SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode);
        if (flipMode == null) {
            CLog.w(MPI_SUPER_NIGHT_V2_TAG, "setFlipMode failed because flipMode is null");
            return;
        }
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setFlipMode");
        nativeCall(NATIVE_COMMAND_SET_FLIP_MODE, flipMode);
    }

    private void setGlobalToneMap(@NonNull CaptureMetadata captureMetadata) {
        double[] globalToneMap = SemCaptureResult.get(captureMetadata, SemCaptureResult.globalToneMap);
        if (globalToneMap == null) {
            CLog.w(MPI_SUPER_NIGHT_V2_TAG, "setGlobalToneMap failed because globalToneMap is null");
            return;
        }
        // Logs under getNodeTag() rather than the class tag. The array is sent only when present.
        CLog.i(getNodeTag(), "setGlobalToneMap: data size = %d", globalToneMap.length);
        nativeCall(NATIVE_COMMAND_SET_GLOBAL_TONE_MAP, globalToneMap);
    }

    private int setInputData(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        ImageInfo imageInfo = inputBuffer.getImageInfo();
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setInputData");

        // Returns the native error code, where 0 means success. The timestamp comes from
        // getTimestamp, so sub-camera frames carry their sub-stream time.
        return nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, inputBuffer, buildExtraCaptureInfo(captureMetadata, extraBundle), getTimestamp(imageInfo));
    }

    private void setMaxInputCount() {
        // Sends the base class's frame limit; the returned Integer is ignored.
        nativeCall(NATIVE_COMMAND_SET_MAX_INPUT_COUNT, getMaxInputCount());
    }

    private void setOverHeatLevel(@NonNull CaptureMetadata captureMetadata, @NonNull ExtraBundle extraBundle) {
        // A hint placed in the bundle takes precedence over the metadata value. If neither is
        // present, 0 is sent.
        Integer overHeatHint = extraBundle.get(ExtraBundle.OVER_HEAT_HINT);
        if (overHeatHint == null) {
            overHeatHint = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.overHeatHint)).orElse(0);
        }
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setOverHeatLevel: overHeatHint = 0x%X", overHeatHint);
        nativeCall(NATIVE_COMMAND_SET_OVER_HEAT_LEVEL, overHeatHint);
    }

    private void setShootingMode(@NonNull CaptureMetadata captureMetadata) {
        int shootingMode = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.shootingMode)).orElse(0);
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setShootingMode: shootingMode = %d", shootingMode);
        nativeCall(NATIVE_COMMAND_SET_SHOOTING_MODE, shootingMode);
    }

    private void setShotMode(@NonNull CaptureMetadata captureMetadata) {
        // Sends the normalized dynamic-shot mode together with the raw extra info, each defaulting
        // to 0 when absent.
        int dsHint = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotHint)).orElse(0);
        int dynamicShotHint = DynamicShotUtils.getDsMode(dsHint);
        int dsExtraInfo = Optional.ofNullable(SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setShotMode: dsMode = 0x%X, dsExtraInfo = 0x%X", dynamicShotHint, dsExtraInfo);
        nativeCall(NATIVE_COMMAND_SET_SHOT_MODE, dynamicShotHint, dsExtraInfo);
    }

    private void setSupportHybridCapture(@NonNull ImageInfo imageInfo) {
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        // Reads the hint straight from the metadata object, normalizes it, and stores whether it
        // is a hybrid mode. This flag decides whether YUV frames are fed later in the shot.
        int dsHint = Optional.ofNullable(captureMetadata.get(SemCaptureResult.dynamicShotHint)).orElse(0);
        int dsMode = DynamicShotUtils.getDsMode(dsHint);
        mIsHybridCapture = DynamicShotUtils.isHybridCaptureDsMode(dsMode);
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setSupportHybridCapture : " + mIsHybridCapture);
        nativeCall(NATIVE_COMMAND_SET_SUPPORT_HYBRID_CAPTURE, mIsHybridCapture);
    }

    private int setYuvInputData(@NonNull ImageBuffer inputBuffer) {
        ImageInfo imageInfo = inputBuffer.getImageInfo();
        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setYuvInputData");

        // The input's own ImageInfo supplies size and stride, with no null check here.
        return nativeCall(NATIVE_COMMAND_SET_YUV_INPUT_DATA, inputBuffer, imageInfo.getSize(), imageInfo.getStrideInfo());
    }

    // Sends one rectangle per detected face, or an empty array when none are detected, and returns
    // without a native call when the metadata has no faces. Boxes are flipped only when flipping
    // is possible and the frame's flip mode equals 1; Objects.equals treats a missing value as no
    // flip. Each bound is copied into a new Rect, so the in-place flip never alters the Face
    // objects from the metadata.
    public void setFaceInfo(@NonNull CaptureMetadata captureMetadata) {
        Face[] faces = SemCaptureResult.get(captureMetadata, CaptureResult.STATISTICS_FACES);
        if (faces == null) {
            CLog.w(MPI_SUPER_NIGHT_V2_TAG, "setFaceInfo: faces is null");
            return;
        }

        CLog.i(MPI_SUPER_NIGHT_V2_TAG, "setFaceInfo:  face num = " + faces.length);
        boolean flipMode = false;
        if (mAvailableFlipMode) {
            flipMode = Objects.equals(SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode), 1);
        }
        Size size = SizeUtils.getSize(mSensorInfoActiveArray);
        Rect[] bounds = new Rect[faces.length];
        for (int i = 0; i < bounds.length; i++) {
            bounds[i] = new Rect(faces[i].getBounds());
            if (flipMode) {
                CalculationUtils.convertRectToHorizontalFlippedRect(bounds[i], size);
            }
        }
        nativeCall(NATIVE_COMMAND_SET_FACE_INFO, bounds);
    }
}
