package com.samsung.android.camera.core2.maker;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Rational;

import androidx.annotation.NonNull;

import com.google.common.primitives.Floats;
import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.DynamicShotInfo;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.processor.PictureProcessorManager;
import com.samsung.android.camera.core2.util.DynamicShotUtils;
import com.samsung.android.camera.core2.util.ImageBuffer;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Static checks and conversions shared by processing-picture makers; not instantiable.
 */
final class ProcessingPictureUtils {

    private ProcessingPictureUtils() {
    }

    /**
     * Processing mode type 0 is rejected, and so is a zero condition type combined with zero extra
     * info.
     */
    public static void checkDynamicShotInfoForProcessingPicture(@NonNull DynamicShotInfo dynamicShotInfo) {
        if (dynamicShotInfo.processingMode == 0)
            throw new IllegalArgumentException("SingleMode is not supported for processingPicture");
        if (dynamicShotInfo.dsCondition == 0 && dynamicShotInfo.dsExtraInfo == 0)
            throw new IllegalArgumentException("DynamicShotInfo is not proper for processingPicture");
    }

    public static void checkPostProcessorState() {
        if (!PictureProcessorManager.getInstance().isPppInitialized()) {
            throw new InvalidOperationException("PostProcessor is not initialized");
        }
    }

    /**
     * Creates a single-capture DynamicShotInfo from a processing DynamicShotInfo.
     *
     * @param dynamicShotInfo The processing DynamicShotInfo
     */
    @NonNull
    public static DynamicShotInfo createSingleCaptureDynamicShotInfo(@NonNull DynamicShotInfo dynamicShotInfo) {
        // With dsMode 0, the condition type and device info are kept. Otherwise everything except
        // the running physical id is zeroed.
        if (dynamicShotInfo.getDsMode() == 0)
            return new DynamicShotInfo(0, dynamicShotInfo.dsCondition, 0, dynamicShotInfo.dsDeviceInfo, dynamicShotInfo.runningPhysicalId, null);
        else
            return new DynamicShotInfo(0, 0, 0, 0L, dynamicShotInfo.runningPhysicalId, null);
    }

    /**
     * Returns {@link List} contains EV compensation values for all the bracketing shot in single
     * combined {@link DynamicShotInfo#getDsMode() dsMode}.
     *
     * @param camCapability {@link CamCapability}
     * @param dsMode        Combined {@link DynamicShotInfo#getDsMode() dsMode}
     * @param currentEv     Supplier of the current EV compensation, a null value counts as 0
     * @return {@link List} contains EV compensation values for all bracketing shot
     */
    @NonNull
    public static List<Integer> getEvCompensationList(@NonNull CamCapability camCapability, int dsMode, @NonNull Supplier<Integer> currentEv) {
        Collection<Float> values;
        ControlCapability controlCapability = camCapability.controlCapability;
        CameraCharacteristics characteristics = controlCapability.characteristicsSupplier.getCameraCharacteristics();
        if (DynamicShotUtils.isMfHdrDsMode(dsMode)) {
            // A missing vendor list gives an empty list.
            values = Floats.asList(Optional.ofNullable(SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.mfHdrEvCompensationList)).orElseGet(() -> new float[0]));
        } else if (DynamicShotUtils.isLlHdrDsMode(dsMode)) {
            values = Floats.asList(Optional.ofNullable(SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.llHdrEvCompensationList)).orElseGet(() -> new float[0]));
        } else {
            // Modes other than MF-HDR and LL-HDR have no bracketing values.
            return Collections.emptyList();
        }

        Rational step = controlCapability.getAeCompensationStep();
        // Steps per EV, by integer division: a step of 1/3 gives 3, while 2/3 gives 1 because
        // the fraction is truncated. With no step, every value below collapses to the current EV.
        int stepDenominator = step != null ? step.getDenominator() / step.getNumerator() : 0;
        // The current EV is read once and added to every bracketing value.
        int defaultEvLevel = Optional.ofNullable(currentEv.get()).orElse(0);

        // Each value is converted to compensation steps and offset by the current EV, then cast,
        // which truncates toward zero. For example, with step 3 and current EV 2, value 1.0 gives
        // 5 and value -0.5 gives 0.
        return values.stream().map(value -> (int) (value * stepDenominator + defaultEvLevel)).collect(Collectors.toList());
    }

    /**
     * Determines whether the provided {@link ImageBuffer} should be treated as a draft thumbnail.
     *
     * @param buffer   The image buffer to evaluate,
     * @param camCapability {@link CamCapability}
     *
     * @apiNote
     * Returns {@code true} if both of the following conditions are met:
     * <ol>
     *   <li>The {@link CamCapability} supports dynamic shot info.</li>
     *   <li>The {@link ImageBuffer} corresponds to a dynamic shot processing step
     *       (as determined by its dynamic shot hint and {@code dsExtraInfo} metadata),
     *       and its capture hint is not {@code 1}.</li>
     * </ol>
     */
    public static boolean isDraftThumbnail(@NonNull ImageBuffer buffer, @NonNull CamCapability camCapability) {
        if (!camCapability.isDynamicShotInfo())
            return false;
        CaptureMetadata captureData = buffer.getImageInfo().getCaptureMetadata();
        // Any metadata key that is absent counts as 0.
        int dsExtraInfo = Optional.ofNullable(SemCaptureResult.<Integer>getMetadataValue(captureData, SemCaptureResult.dynamicShotExtraInfo)).orElse(0);
        int dsMode = Optional.ofNullable(SemCaptureResult.<Integer>getMetadataValue(captureData, SemCaptureResult.dynamicShotHint)).orElse(0);
        int captureHint = Optional.ofNullable(SemCaptureResult.<Integer>getMetadataValue(captureData, SemCaptureResult.captureHint)).orElse(0);
        // A capture hint of 1 is never treated as a draft, whatever the mode.
        return DynamicShotUtils.isDsProcessingMode(dsMode, dsExtraInfo) && !(captureHint == 1);
    }
}
