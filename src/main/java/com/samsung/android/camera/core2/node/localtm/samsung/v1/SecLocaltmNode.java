/*
 * Runs a native local tone-mapping step on captured YUV pictures and passes JPEG, HEIC and RAW
 * pictures through unchanged. For each YUV picture, processPictureYuv picks the capability and the
 * valid image region. It then builds a LocaltmInitParam from the picture's capture metadata and
 * the extra bundle, and sends buffer, region and param to native code as one command. A native
 * callback stores debug bytes in a field. The YUV path then moves those bytes onto the picture's
 * ImageInfo and clears the field.
 */
package com.samsung.android.camera.core2.node.localtm.samsung.v1;

import com.samsung.android.camera.core2.node.NativeNode.Command;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.Face;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.NativeNode;
import com.samsung.android.camera.core2.node.NodeId;
import com.samsung.android.camera.core2.node.localtm.LocaltmNodeBase;
import com.samsung.android.camera.core2.util.BufferInfo;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;
import com.samsung.android.camera.core2.util.ImageInfo;
import com.samsung.android.camera.core2.util.ImageUtils;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * Lists the capture metadata keys this node works with; the helpers below read values for these
 * keys through SemCaptureResult and CaptureResult.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_CAMERA_TYPE,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_COLOR_TEMPERATURE,
        CaptureMetadataKey.CONTROL_DYNAMIC_SHOT_HINT,
        CaptureMetadataKey.CONTROL_LIGHT_CONDITION,
        CaptureMetadataKey.CONTROL_OVER_HEAT_HINT,
        CaptureMetadataKey.CONTROL_PERSONAL_PRESET_INDEX,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_SCENE_DETECTION_INFO,
        CaptureMetadataKey.CONTROL_SHOOTING_MODE,
        CaptureMetadataKey.CONTROL_SUN_DETECTION_INFO,
        CaptureMetadataKey.JPEG_ORIENTATION,
        CaptureMetadataKey.SAMSUNG_SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_CROP_REGION,
        CaptureMetadataKey.SCALER_FLIP_MODE,
        CaptureMetadataKey.SCALER_VALID_IMAGE_REGION,
        CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_CAPTURE_EV,
        CaptureMetadataKey.SENSOR_CAPTURE_TOTAL_GAIN,
        CaptureMetadataKey.SENSOR_DRC_RATIO,
        CaptureMetadataKey.SENSOR_STREAM_TYPE,
        CaptureMetadataKey.STATISTICS_3A_EXTRA_INFO,
        CaptureMetadataKey.STATISTICS_FACES,
        CaptureMetadataKey.STATISTICS_SPECIAL_SCENE_AE,
})
public class SecLocaltmNode extends LocaltmNodeBase {
    private static final String SEC_LOCAL_TM_V1_TAG = "SecLocaltmNode";
    // Callback id under which native code hands back debug info; the constructor registers a
    // handler for it.
    private static final int NATIVE_CALLBACK_DEBUG_INFO = 1;
    // Command id 1; its declared argument types match the order processPictureYuv passes them:
    // buffer info, valid region, init param.
    private static final Command<Integer> NATIVE_COMMAND_PROCESS_LOCAL_TM =
            new NativeNode.Command<Integer>(1, BufferInfo.class, Rect.class, LocaltmInitParam.class) {};

    // Written by the debug-info callback and read and reset in processPictureYuv, so a picture
    // carries only what was stored since the previous reset.
    private byte[] mDebugInfo = null;
    // Fallback capability, replaced by reconfigure; used only when the extra bundle has no
    // COMMON_CAMCAPABILITY entry.
    private CamCapability mCapability;

    public SecLocaltmNode(@NonNull CamCapability capability) {
        super(NodeId.NODE_SEC_V1_LOCAL_TM, SEC_LOCAL_TM_V1_TAG, true);
        // A null payload clears the stored debug info rather than keeping an older array.
        mNativeCallbacks.put(NATIVE_CALLBACK_DEBUG_INFO, (obj1, obj2, obj3) -> {
            final byte[] debugInfo = (byte[]) obj1;
            if (null != debugInfo) {
                CLog.i(SEC_LOCAL_TM_V1_TAG, "DebugInfoNativeCallback: debugInfo size=" + debugInfo.length);
                mDebugInfo = debugInfo;
            } else {
                CLog.i(SEC_LOCAL_TM_V1_TAG, "DebugInfoNativeCallback: debugInfo is null.");
                mDebugInfo = null;
            }
        });
        mCapability = capability;
    }

    // Picks the camera id in priority order: the capture physical id (an Integer, turned into
    // text), then the running physical id (already a String), then the capability's own camera id.
    @NonNull
    private String getCameraType(@Nullable CaptureMetadata captureResult, @NonNull CamCapability capability) {
        return Optional.ofNullable(
                        (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.capturePhysicalId))
                .map(val -> Integer.toString(val))
                .orElseGet(() -> Optional.ofNullable(
                        (String) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.runningPhysicalId))
                        .orElse(capability.getCameraId()));
    }

    // Uses the zoom ratio from metadata when present. Otherwise it divides the width of
    // activeArraySize by the width of samsungScalerCropRegion. For example, 4000 / 2000 gives 2.0.
    // A missing activeArraySize counts as width 0, giving 0.0, and a missing
    // samsungScalerCropRegion gives 1.0.
    private float calculateZoomRatio(@Nullable CaptureMetadata captureResult,
                                     @Nullable Rect samsungScalerCropRegion, @Nullable Rect activeArraySize) {
        return Optional.ofNullable((Float) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.zoomRatio))
                .orElseGet(() -> Optional.ofNullable(samsungScalerCropRegion)
                        .map(analysisRegion -> (float) Optional.ofNullable(activeArraySize).map(Rect::width).orElse(0)
                                / analysisRegion.width())
                        .orElse(1.0f));
    }

    // Returns null when there are no faces or no samsungScalerCropRegion; otherwise one
    // image-based Rect per detected face, in the same order.
    @Nullable
    private Rect[] getFaces(@Nullable CaptureMetadata captureResult, @Nullable Rect samsungScalerCropRegion,
                            @Nullable Rect activeArraySize, @NonNull CamCapability capability, @NonNull Size inputSize) {
        final Face[] faces = (Face[]) SemCaptureResult.getMetadataValue(captureResult, CaptureResult.STATISTICS_FACES);
        if (null == faces || null == samsungScalerCropRegion) {
            return null;
        }

        // Mirroring applies only when the capability has more than one crop region and the flip
        // mode value equals 1.
        final boolean isTouchTrackingInProgress = capability.getCropRegions().length > 1
                && Objects.equals(SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.flipMode), 1);

        // Each bound is copied into a new Rect before the in-place conversions, so the Face
        // objects from metadata are left unchanged. The flip happens before the conversion to
        // image coordinates.
        return Stream.of(faces).map(face -> new Rect(face.getBounds())).peek(bound -> {
            if (isTouchTrackingInProgress) {
                CalculationUtils.convertRectToHorizontalFlippedRect(bound, activeArraySize);
            }
            // Maps the rect from active-array coordinates into the coordinates of a picture of
            // inputSize, using the given crop region.
            CalculationUtils.convertRectActiveArrayBaseToImageBase(bound, inputSize, activeArraySize,
                    samsungScalerCropRegion);
        }).toArray(Rect[]::new);
    }

    // Gives -2 when the bundle has no camera type; the scene check is skipped then. Otherwise it
    // gives element [1] of the scene detection array, cut to int. For example, {5, 12} yields 12.
    // A missing array or one with a single element yields -1.
    private int getSceneIndex(@Nullable CaptureMetadata captureResult, @NonNull ExtraBundle extraBundle) {
        final Predicate<long[]> hasMultipleSceneIndices = sceneIndexArray -> sceneIndexArray.length > 1;
        final Function<long[], Integer> getSceneIndexFromArray = sceneIndexArray -> (int) sceneIndexArray[1];

        final int cameraType = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.CAMERA_TYPE))
                .orElse(-2);

        if (cameraType == -2) {
            return -2;
        }

        return Optional.ofNullable(
                        (long[]) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.sceneDetectionInfo))
                .filter(hasMultipleSceneIndices)
                .map(getSceneIndexFromArray)
                .orElse(-1);
    }

    // The bundle's OVER_HEAT_HINT wins. Only when that entry is absent does the metadata hint
    // apply, and without either the result is 0.
    private int getOverHeatHint(@Nullable CaptureMetadata captureResult, @NonNull ExtraBundle extraBundle) {
        return Optional.of(extraBundle)
                .map(bundle -> (Integer) bundle.get(ExtraBundle.OVER_HEAT_HINT))
                .orElseGet(() -> Optional.ofNullable(
                        (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.overHeatHint))
                        .orElse(0));
    }

    // Fills every init field from metadata. Missing values get fixed defaults: mostly 0, but -1
    // for light condition and physical camera type.
    @NonNull
    private LocaltmInitParam createLocaltmInitParam(@Nullable CaptureMetadata captureResult, @NonNull ExtraBundle extraBundle,
                                                    @NonNull CamCapability capability, @NonNull Size inputSize) {
        LocaltmInitParam param = new LocaltmInitParam();

        final Boolean isSensorCrop = capability.isSensorCrop();
        final FeatureCapability featureCapability = capability.featureCapability;

        // The sensor crop rect depends on the stream type only for sensor-crop capabilities;
        // otherwise null is passed.
        final Rect samsungScalerCropRegion = capability.getSensorCropRect(isSensorCrop
                ? (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.streamType)
                : null);

        // Prefers the vendor crop region and falls back to the standard SCALER_CROP_REGION; both
        // may be absent, leaving null.
        final Rect scalerCropRegion = (Rect) Optional.ofNullable(
                (Rect) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.cropRegion))
                .orElseGet(() -> (Rect) SemCaptureResult.getMetadataValue(captureResult, CaptureResult.SCALER_CROP_REGION));

        param.runType = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.dynamicShotHint)).orElse(0);
        param.sceneIndex = getSceneIndex(captureResult, extraBundle);
        param.drcRatio = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.drcRatio)).orElse(0);
        param.gain = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.captureTotalGain)).orElse(0);
        param.cameraType = getCameraType(captureResult, capability);
        // The crop region fills the helper's samsungScalerCropRegion parameter and the sensor crop
        // rect fills its activeArraySize parameter.
        param.zoomRatio = calculateZoomRatio(captureResult, scalerCropRegion, samsungScalerCropRegion);
        param.shootingMode = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.shootingMode)).orElse(0);
        param.lightCondition = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.lightCondition)).orElse(-1);
        param.brightnessValue = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.brightnessValue)).orElse(0);
        param.overHeatHint = getOverHeatHint(captureResult, extraBundle);
        // Same argument order as the zoom call; a null crop region here makes faces null.
        param.faces = getFaces(captureResult, scalerCropRegion, samsungScalerCropRegion, capability, inputSize);

        param.ev = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.captureEv)).orElse(0);
        int[] specialSceneAe = (int[]) SemCaptureResult.getMetadataValue(captureResult,
                SemCaptureResult.specialSceneAe);
        // Resizes the array to exactly 8 entries, cutting longer arrays and padding shorter ones
        // with zeros; a missing array stays null.
        param.specialSceneAe = Optional.ofNullable(specialSceneAe).map(ae -> Arrays.copyOf(ae, 8)).orElse(null);

        // The preset index and the 3A extra info are set only when the feature is available;
        // otherwise the fields keep their initial values from LocaltmInitParam.
        if (featureCapability.isAvailable(AvailableFeature.PERSONAL_PRESET)) {
            param.personalPresetIndex = Optional.ofNullable(
                    (Integer) SemCaptureResult.getMetadataValue(captureResult,
                            SemCaptureResult.personalPresetIndex)).orElse(0);
        }
        if (featureCapability.isAvailable(AvailableFeature._3A_EXTRA_INFO)) {
            param.personalizeParams = (int[]) SemCaptureResult.getMetadataValue(captureResult,
                    SemCaptureResult.statistics3aExtraInfo);
        }
        param.colorTemperature = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.colorTemperature)).orElse(0);
        param.cameraPhysicalType = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.cameraType)).orElse(-1);
        param.jpegOrientation = Optional.ofNullable(
                (Integer) SemCaptureResult.getMetadataValue(captureResult, CaptureResult.JPEG_ORIENTATION)).orElse(0);
        int[] sunDetectionInfo = (int[]) SemCaptureResult.getMetadataValue(captureResult,
                SemCaptureResult.sunDetectionInfo);
        // Always yields 6 entries: a missing array becomes six zeros and other lengths are cut or
        // zero-padded.
        param.sunDetectionInfo = Optional.ofNullable(sunDetectionInfo).map(sunArray -> Arrays.copyOf(sunArray, 6))
                .orElseGet(() -> new int[6]);

        return param;
    }

    @Override
    public void reconfigure(@NonNull CamCapability capability) {
        this.mCapability = capability;
    }

    @Override
    public synchronized ImageBuffer processPictureYuv(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        CLog.i(SEC_LOCAL_TM_V1_TAG, "processPictureYuv E");

        final ImageInfo imageInfo = inputBuffer.getImageInfo();
        final BufferInfo bufferInfo = new BufferInfo(inputBuffer, imageInfo);
        final CaptureMetadata captureResult = imageInfo.getCaptureMetadata();
        final CamCapability capability = Optional.ofNullable((CamCapability) extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY))
                .orElse(mCapability);
        // Fails fast if neither the bundle nor reconfigure supplied a capability.
        Objects.requireNonNull(capability);
        // A missing capture type counts as 0, which takes the metadata-based region path below.
        final int captureType = Optional.ofNullable((Integer) extraBundle.get(ExtraBundle.CAPTURE_TYPE)).orElse(0);

        final Size inputSize = imageInfo.getSize();
        if (null == inputSize) {
            CLog.e(SEC_LOCAL_TM_V1_TAG, "processPictureYuv X - fail : Picture Size is null");
            return inputBuffer;
        }

        final Rect validImageRegion;
        // Capture types 1 and 3 use the whole picture as valid image region.
        if (captureType != 1 && captureType != 3) {
            // An absent region, or one ImageUtils rejects as invalid, falls back to the full
            // picture.
            validImageRegion = (Rect) Optional.ofNullable(
                            (Rect) SemCaptureResult.getMetadataValue(captureResult, SemCaptureResult.validImageRegion))
                    .filter(region -> !ImageUtils.isInvalidRect(region))
                    .orElseGet(() -> {
                        CLog.i(SEC_LOCAL_TM_V1_TAG,
                                "processPictureYuv: Valid Image Region is null or invalid. so, it made by input picture size.");
                        return new Rect(0, 0, inputSize.getWidth(), inputSize.getHeight());
                    });
        } else {
            validImageRegion = new Rect(0, 0, inputSize.getWidth(), inputSize.getHeight());
        }

        CLog.i(SEC_LOCAL_TM_V1_TAG,
                "processPictureYuv: Picture Size=%s, StrideInfo=%s, CaptureType=%d, Valid Image Region=%s",
                inputSize, imageInfo.getStrideInfo(), captureType, validImageRegion);

        // The init param is built here, after the size check, so no metadata is read for pictures
        // without a size.
        nativeCall(NATIVE_COMMAND_PROCESS_LOCAL_TM, bufferInfo,
                validImageRegion, createLocaltmInitParam(captureResult, extraBundle, capability, inputSize));

        // Copies whatever the debug callback last stored onto this picture, then clears the field
        // so the next picture does not reuse stale bytes.
        imageInfo.setExtraDebugInfoApp4(mDebugInfo);
        mDebugInfo = null;
        CLog.i(SEC_LOCAL_TM_V1_TAG, "processPictureYuv X");

        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureJpeg(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureHeic(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        return inputBuffer;
    }

    @Override
    public ImageBuffer processPictureRaw(@NonNull ImageBuffer inputBuffer, @NonNull ExtraBundle extraBundle) {
        return inputBuffer;
    }
}
