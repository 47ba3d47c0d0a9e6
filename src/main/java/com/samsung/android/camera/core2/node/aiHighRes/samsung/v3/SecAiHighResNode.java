/*
 * Feeds YUV and RAW capture frames to a native multi-frame engine through numbered commands and
 * returns a merged image only once the frame count is complete. For each frame, initProcessPicture
 * builds the extra capture info into mAiHighResExtraCaptureInfo. On the first frame it also
 * configures the node and issues INITIALIZE. prepareFirstRawProcessPicture pushes capture, global
 * tone-map and local tone-map parameters. processPictureYuv and processPictureRaw then send each
 * buffer, paired with the latest extra info, through processPictureInternal. JPEG and HEIC buffers
 * pass through untouched, and native callback 2 sets the output format that the node reports.
 */
package com.samsung.android.camera.core2.node.aiHighRes.samsung.v3;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.container.ExtraCaptureInfo;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.MultiFrameNodeBase;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.aiHighRes.samsung.SecAiHighResNodeBase;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * Declares the capture metadata keys the node depends on; several match the SemCaptureResult
 * values read in setLocalTmInfo, such as scene detection, special scene AE, light condition and 3A
 * extra info.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.COLOR_CORRECTION_GAINS_SW_ISP,
        CaptureMetadataKey.COLOR_CORRECTION_TRANSFORM_SW_ISP,
        CaptureMetadataKey.CONTROL_CAMERA_TYPE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_EXTRA_INFO,
        CaptureMetadataKey.CONTROL_GLOBAL_TONE_MAP,
        CaptureMetadataKey.CONTROL_LIGHT_CONDITION,
        CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
        CaptureMetadataKey.STATISTICS_3A_EXTRA_INFO,
        CaptureMetadataKey.STATISTICS_SCENE_FLICKER_VALUE,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE,
})
public class SecAiHighResNode extends SecAiHighResNodeBase {
    private static final String SEC_AI_HIGH_RES_V3_TAG = "V3/SecAiHighResNode";

    // Each Command pairs a native command code with the argument classes passed to nativeCall, and
    // its type parameter is the result type. INITIALIZE and SET_INPUT_DATA return an Integer
    // status that callers treat as success only when it is 0.
    private static final NativeNode.Command<Integer> NATIVE_COMMAND_INITIALIZE = new NativeNode.Command<Integer>(
            100) {
    };

    private static final NativeNode.Command<Integer> NATIVE_COMMAND_SET_INPUT_DATA = new NativeNode.Command<Integer>(
            102, BufferInfo.class, ExtraCaptureInfo.class) {
    };

    // Arguments match the setLocalTmInfo call: the assembled param plus the dynamic shot extra
    // info integer; no result is returned or checked.
    private static final NativeNode.Command<Void> NATIVE_COMMAND_SET_LOCAL_TM_INFO = new NativeNode.Command<Void>(
            116, LocaltmNodeBase.LocaltmInitParam.class, Integer.class) {
    };

    private static final NativeNode.Command<Void> NATIVE_COMMAND_ABORT = new NativeNode.Command<Void>(
            300) {
    };

    public SecAiHighResNode(@NonNull MultiFrameNodeBase.MultiFrameInitParam initParam,
            @Nullable MultiFrameNodeBase.MultiFrameNodeCallback callback) {
        super(NodeId.NODE_SEC_V3_AI_HIGH_RES, SEC_AI_HIGH_RES_V3_TAG, initParam, callback);

        // Native callback 2 reports the output format as an integer code. A code that maps to
        // UNKNOWN is replaced by YUV_420_888, so after this callback the stored format is never
        // UNKNOWN.
        mNativeCallbacks.put(2,
                new NativeNode.NativeCallback<Integer, Void, Void>() {
                    @Override
                    public void onPostEventFromNative(Integer param1, Void param2, Void param3) {
                        mOutputImageFormat = SemImageFormat.valueOf(param1);
                        if (mOutputImageFormat == SemImageFormat.UNKNOWN) {
                            mOutputImageFormat = SemImageFormat.YUV_420_888;
                        }

                        CLog.i(getNodeTag(), "NATIVE_CALLBACK_OUTPUT_TYPE_INFO: Out format = %s",
                                mOutputImageFormat);
                    }
                });
    }

    // Returns null on a native error, reporting it through handleErrorCallback. It also returns
    // null while isMaxInputCount() is false, and only when that check passes does it return the
    // makeAiHighRes result.
    @Nullable
    private ImageBuffer processPictureInternal(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        ImageInfo imageInfo = imageBuffer.getImageInfo();
        // A frame without capture metadata throws NullPointerException here, before anything
        // reaches native code.
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());

        CLog.i(getNodeTag(), "processPicture E: Current Count=%d/%d, ImageInfo=%s",
                getCurrentInputCount(), getMaxInputCount(), imageInfo.toSimpleString());

        setFaceInfo(captureMetadata);

        // Relies on mAiHighResExtraCaptureInfo having been built by initProcessPicture for this
        // frame; without that call, stale or null info would be sent.
        int ret = nativeCall(NATIVE_COMMAND_SET_INPUT_DATA, new BufferInfo(imageBuffer, imageInfo),
                mAiHighResExtraCaptureInfo);
        if (ret != 0) {
            CLog.e(getNodeTag(), "processPicture X: failed to set input data");
            handleErrorCallback(ret, extraBundle);
            return null;
        }

        ImageBuffer resultImageBuffer = isMaxInputCount() ?
                makeAiHighRes(imageInfo, extraBundle) : null;

        CLog.i(getNodeTag(), "processPicture X");

        return resultImageBuffer;
    }

    private void setLocalTmInfo(@NonNull ExtraBundle extraBundle,
            @NonNull CaptureMetadata captureMetadata) {
        LocaltmNodeBase.LocaltmInitParam initParam = new LocaltmNodeBase.LocaltmInitParam();

        // A missing scene-index bundle entry counts as -2. For -2, sceneIndex is forced to -2L and
        // scene detection is ignored. Otherwise sceneIndex is taken from element 1 of the
        // detection array, but only when that array has at least two elements; if not, it keeps
        // whatever LocaltmInitParam sets by default.
        int shotMode = Optional.ofNullable(
                (Integer) extraBundle.get(ExtraBundle.KEY_SCENE_INDEX)).orElse(-2);
        if (shotMode == -2) {
            initParam.sceneIndex = -2L;
        } else {
            Optional.ofNullable(
                            (long[]) SemCaptureResult.getMetadataValue(captureMetadata,
                                    SemCaptureResult.sceneDetectionInfo))
                    .filter(info -> hasSceneIndex(info))
                    .ifPresent(info -> {
                        setSceneIndex(initParam, info);
                    });
        }

        initParam.runType = Optional
                .ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata,
                        SemCaptureResult.dynamicShotHint))
                .orElse(0);

        // Prefers the capture physical id as a decimal string (for example 2 becomes "2"), then
        // the running physical id, then the camera id. orElse evaluates its argument eagerly, so
        // the running-id lookup and getCameraId run even when the capture id exists.
        initParam.cameraType = Optional
                .ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata,
                        SemCaptureResult.capturePhysicalId))
                .map(SecAiHighResNode::integerToString)
                .orElse(Optional.ofNullable(
                                (String) SemCaptureResult.getMetadataValue(captureMetadata,
                                        SemCaptureResult.runningPhysicalId))
                        .orElse(mCamCapability.getCameraId()));
        CLog.i(getNodeTag(), "setLocalTmInfo: cameraId = %s", initParam.cameraType);

        final int[] specialSceneAe = (int[]) SemCaptureResult.getMetadataValue(captureMetadata,
                SemCaptureResult.specialSceneAe);
        // Normalises to exactly eight entries. Five values become those five plus three zeros,
        // twelve are cut to the first eight, and a missing array gives eight zeros.
        initParam.specialSceneAe = specialSceneAe != null ?
                Arrays.copyOf(specialSceneAe, 8) : new int[8];

        // When the feature is unavailable, personalPresetIndex keeps its default; when available,
        // a missing value becomes 0.
        if (mCamCapability.featureCapability.isAvailable(AvailableFeature.PERSONAL_PRESET)) {
            initParam.personalPresetIndex = Optional.ofNullable(
                    (Integer) SemCaptureResult.getMetadataValue(captureMetadata,
                            SemCaptureResult.personalPresetIndex)).orElse(0);
        }

        if (mCamCapability.featureCapability.isAvailable(AvailableFeature._3A_EXTRA_INFO)) {
            // No default is applied here, so personalizeParams can be null even when the feature
            // is available.
            initParam.personalizeParams =
                    (int[]) SemCaptureResult.getMetadataValue(captureMetadata,
                            SemCaptureResult.statistics3aExtraInfo);
        }

        // Unknown physical type and light condition become -1, while a missing shooting mode
        // becomes 0.
        initParam.cameraPhysicalType = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(
                captureMetadata, SemCaptureResult.cameraType)).orElse(-1);

        initParam.shootingMode = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(
                captureMetadata, SemCaptureResult.shootingMode)).orElse(0);

        initParam.lightCondition = Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(
                captureMetadata, SemCaptureResult.lightCondition)).orElse(-1);

        // The status of this command is not checked, so a failure here does not stop the capture.
        nativeCall(NATIVE_COMMAND_SET_LOCAL_TM_INFO, initParam,
                Optional.ofNullable((Integer) SemCaptureResult.getMetadataValue(captureMetadata,
                        SemCaptureResult.dynamicShotExtraInfo)).orElse(0));
    }

    @Override
    public void abortProcess() {
        // Issued through nativeCall2 with no arguments and no result check.
        nativeCall2(NATIVE_COMMAND_ABORT);
    }

    // Throws NullPointerException if the metadata or stride info is missing. Most setters take no
    // argument and draw their values from the metadata and bundle handed to the Builder; only the
    // stride info is passed in explicitly.
    @Override
    public ExtraCaptureInfo buildExtraCaptureInfo(@NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        CaptureMetadata captureMetadata = Objects.requireNonNull(imageInfo.getCaptureMetadata());
        StrideInfo strideInfo = Objects.requireNonNull(imageInfo.getStrideInfo());

        ExtraCaptureInfo.Builder builder =
                new ExtraCaptureInfo.Builder(getNodeTag(), captureMetadata, extraBundle);

        builder.setZoomRatio();
        builder.setCapturePhysicalId();
        builder.setSensorName();
        builder.setColorFilterArrangement();
        builder.setRawSensorInfo();
        builder.setStrideInfo(strideInfo);
        builder.setCaptureEv();

        builder.setColorCorrectionGains();
        builder.setSwIspColorCorrectionGains();
        builder.setColorCorrectionTransform();
        builder.setSwIspColorCorrectionTransform();
        builder.setColorTemperature();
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
        builder.setSpecialSceneAe();
        builder.setFlickerValue();

        return builder.build();
    }

    @Override
    public void initProcessPicture(@NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "initProcessPicture E");

        // Rebuilt on every call, so each frame's input data carries that frame's own metadata
        // rather than the first frame's.
        mAiHighResExtraCaptureInfo = buildExtraCaptureInfo(imageInfo, extraBundle);

        // The configuration setters all run before INITIALIZE and only on the first frame; later
        // frames reuse that setup.
        if (isFirstProcessPicture()) {
            CaptureMetadata captureMetadata = Objects
                    .requireNonNull(imageInfo.getCaptureMetadata());

            setResultImageFormat(extraBundle);
            setShotMode(captureMetadata);
            setShootingMode(captureMetadata);
            setFlipMode(captureMetadata);
            setActiveArray(captureMetadata);
            setOverHeatLevel(captureMetadata, extraBundle);
            setMaxCount();

            int ret = nativeCall(NATIVE_COMMAND_INITIALIZE);
            // A nonzero status is reported through handleErrorCallback and returns early, skipping
            // the exit log.
            if (ret != 0) {
                CLog.e(getNodeTag(), "initProcessPicture X: failed to set max count");
                handleErrorCallback(ret, extraBundle);
                return;
            }
        }

        CLog.i(getNodeTag(), "initProcessPicture X");
    }

    @Override
    public void prepareFirstRawProcessPicture(@NonNull ImageInfo imageInfo,
            @NonNull ExtraBundle extraBundle) {
        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture E");

        CaptureMetadata captureMetadata = Objects
                .requireNonNull(imageInfo.getCaptureMetadata());

        // Collects per-capture settings, global and local tone mapping, JPEG metadata and the
        // background restriction. setLocalTmInfo sends its parameters to native code immediately
        // rather than storing them.
        setCaptureInfo(imageInfo, extraBundle);
        setGlobalToneMap(captureMetadata);
        setLocalTmInfo(extraBundle, captureMetadata);
        setJpegMetadata(imageInfo, extraBundle);
        setBackgroundRestricted(extraBundle);

        CLog.i(getNodeTag(), "prepareFirstRawProcessPicture X");
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        // JPEG input is returned as-is, with no native call and no change to the input count.
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return imageBuffer;
    }

    @Override
    public ImageBuffer processPictureYuv(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        // YUV and RAW frames share the same native path; only these two formats reach
        // processPictureInternal.
        return processPictureInternal(imageBuffer, extraBundle);
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer imageBuffer,
            @NonNull ExtraBundle extraBundle) {
        return processPictureInternal(imageBuffer, extraBundle);
    }

    // Returns true for two or more elements, the condition that makes the info[1] read in
    // setSceneIndex valid.
    public static boolean hasSceneIndex(long info[]) {
        return info.length > 1;
    }

    // Reads only index 1 and does no length check, so callers must check with hasSceneIndex first
    // or risk ArrayIndexOutOfBoundsException. LongArrayDispatchConsumer also calls it for selector
    // 0.
    public static void setSceneIndex(LocaltmNodeBase.LocaltmInitParam param, long info[]) {
        param.sceneIndex = info[1];
    }

    // Unboxes its argument, so null would throw NullPointerException, but Optional.map never
    // passes null here.
    public static String integerToString(Integer i) {
        return Integer.toString(i);
    }
}
