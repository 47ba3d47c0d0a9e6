/*
 * Builds a WatermarkIngredients value from a shot context and photo size, and can add exposure
 * details read from one capture's metadata: ISO, 35 mm equivalent focal length, exposure
 * compensation in EV, f-number and exposure time. The four-argument create reads these details
 * only when both the metadata and the capability are supplied; otherwise all five stay null. Each
 * extractor reads its key through SemCaptureResult.get and converts the raw value, passing on null
 * when the key is absent. Exposure compensation also needs the capability, to find the AE step of
 * the camera that took the shot. The public static helpers at the end reuse the private
 * formatters.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.container.WatermarkIngredients;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;

import watermark.ShotContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;
import java.util.Optional;

/**
 * Lists the capture metadata keys that the extractors below read through SemCaptureResult.get.
 */
@RequiredCaptureMetadata(
        keys = {
                CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
                CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
                CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
                CaptureMetadataKey.LENS_APERTURE,
                CaptureMetadataKey.LENS_INFO_FOCAL_LENGTH_IN_35MM_FILM,
                CaptureMetadataKey.SENSOR_EXPOSURE_TIME,
                CaptureMetadataKey.SENSOR_SENSITIVITY
        }
)
public class WatermarkIngredientsFactory {
    private static final String TAG = "WatermarkIngredientsFactory";
    // One second in nanoseconds; it is both the threshold between the two exposure-time formats
    // and the base denominator for sub-second times.
    private static final long ONE_SECOND_NS = (long) 1e9;
    // Scale applied to the f-number so that two decimal places survive as an integer numerator
    // over 100.
    private static final int DECIMAL_PRECISION = 100;

    private WatermarkIngredientsFactory() {
    }

    @NonNull
    public static WatermarkIngredients create(
            @NonNull ShotContext shotContext,
            @NonNull Size takenPhotoSize
    ) {
        // With no metadata or capability, ISO, focal length, compensation, f-number and exposure
        // time all come out null.
        return create(shotContext, takenPhotoSize, null, null);
    }

    @NonNull
    public static WatermarkIngredients create(
            @NonNull ShotContext shotContext,
            @NonNull Size takenPhotoSize,
            @Nullable CaptureMetadata metadata,
            @Nullable CamCapability capability
    ) {
        Integer isoVal = null;
        Integer focalLengthIn35mmFilmVal = null;
        Rational fnumVal = null;
        Rational exposureTimeVal = null;
        Float exposureCompensationVal = null;
        // Both are needed because compensation uses the capability. If either is null, every
        // optional field is left null.
        if (metadata != null && capability != null) {
            // extract additional metadata
            isoVal = extractIso(metadata);
            focalLengthIn35mmFilmVal = extractFocalLengthIn35mm(metadata);
            exposureCompensationVal = extractExposureCompensation(metadata, capability);
            fnumVal = extractFnum(metadata);
            exposureTimeVal = extractExposureTime(metadata);
        }

        return new WatermarkIngredients(
                shotContext, takenPhotoSize,
                isoVal,
                focalLengthIn35mmFilmVal,
                exposureCompensationVal,
                fnumVal,
                exposureTimeVal
        );
    }

    @Nullable
    private static Float extractExposureCompensation(@NonNull CaptureMetadata metadata, @NonNull CamCapability capability) {
        // Prefers the integer physical ID of the camera that captured the frame. When it is
        // absent, the running physical ID string from the same metadata is used instead.
        Integer captureHalId = (Integer) SemCaptureResult.get(metadata, SemCaptureResult.capturePhysicalId);
        String captureId = Optional.ofNullable(captureHalId)
                .map(WatermarkIngredientsFactory::formatExposureInteger)
                // No physical capture ID. Use running ID from metadata.
                .orElseGet(() -> readExposureString(metadata));

        Rational aeCompensationStep;
        CameraCharacteristics characteristics;
        // Characteristics are looked up only for a non-null ID. A null ID, or no characteristics
        // for it, falls back to the step the capability reports.
        if (captureId != null && (characteristics = capability.controlCapability.characteristicsProvider.getCharacteristics(captureId)) != null) {
            // If there is a result for a valid camera, use its AE compensation step.
            aeCompensationStep = (Rational) SemCameraCharacteristics.get(characteristics,
                    CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        } else {
            aeCompensationStep = capability.controlCapability.getAeCompensationStep();
        }

        Integer aeExposureCompensation = (Integer) SemCaptureResult.get(metadata, CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);

        if (aeCompensationStep != null && aeExposureCompensation != null) {
            CLog.i(TAG, "extractExposureCompensation: aeCompensationStep = %d / %d, aeExposureCompensation = %s",
                    aeCompensationStep.getNumerator(), aeCompensationStep.getDenominator(), aeExposureCompensation);
            // The step must have a positive denominator. Otherwise, or when either value is null,
            // the method logs a warning and returns null. Example: step 1/3 and compensation index
            // 2 give 2f * 1 / 3 ≈ 0.667 EV.
            if (aeCompensationStep.getDenominator() > 0) {
                return (float) aeExposureCompensation * aeCompensationStep.getNumerator()
                        / aeCompensationStep.getDenominator();
            }
        }
        CLog.w(TAG, "extractExposureCompensation: step or aeCompensation is null");
        return null;
    }

    private static String readExposureString(@NonNull CaptureMetadata metadata) {
        return (String) SemCaptureResult.get(metadata, SemCaptureResult.runningPhysicalId);
    }

    // Converts the sensor exposure time in nanoseconds to a Rational number of seconds, or returns
    // null when the key is absent.
    private static Rational extractExposureTime(@NonNull CaptureMetadata metadata) {
        Rational exposureTime = null;
        Long rawExposureTime = (Long) SemCaptureResult.get(metadata, CaptureResult.SENSOR_EXPOSURE_TIME);
        if (rawExposureTime != null) {
            int numerator;
            int denominator;
            if (rawExposureTime >= ONE_SECOND_NS) {
                // one second or longer: expressed in hundredths of a second
                final long HUNDREDTH_OF_SECOND_NS = (long) 1e7;
                // Example: 2,500,000,000 ns divided by 10,000,000 with HALF_UP gives 250, so the
                // result is 250/100.
                numerator = CalculationUtils.divide(rawExposureTime, HUNDREDTH_OF_SECOND_NS, RoundingMode.HALF_UP).intValue();
                denominator = 100;
            } else {
                // shorter than one second: reduced fraction of a second
                long gcd = CalculationUtils.gcd(rawExposureTime, ONE_SECOND_NS);
                // Example: 4,000,000 ns has gcd 4,000,000 with one second, giving 1/250. Both
                // parts are below one billion, so the int casts keep their values.
                numerator = (int) (rawExposureTime / gcd);
                denominator = (int) (ONE_SECOND_NS / gcd);
            }
            exposureTime = new Rational(numerator, denominator);
            CLog.i(TAG, "extractExposureTime: exposureTime = " + exposureTime);
        }
        return exposureTime;
    }

    // Unboxes its argument, so it needs a non-null value. In extractExposureCompensation the
    // Optional.map calls it only when an ID is present.
    private static String formatExposureInteger(Integer intValue) {
        return Integer.toString(intValue);
    }

    private static Rational extractFnum(@NonNull CaptureMetadata metadata) {
        // A missing aperture yields null rather than a zero f-number.
        return Optional.ofNullable((Float) SemCaptureResult.get(metadata, CaptureResult.LENS_APERTURE))
                .map(WatermarkIngredientsFactory::toFnumRational)
                .orElse(null);
    }

    // Public entry to the same conversion used for metadata apertures.
    public static Rational fnumToRational(Float maybeFnum) {
        return toFnumRational(maybeFnum);
    }

    private static Rational toFnumRational(Float fnum) {
        // The f-number is scaled by 100 and then truncated by intValue, so an aperture of 1.8
        // becomes 180/100. requireNonNull throws if the scaling returns null.
        BigDecimal bigDecimal = CalculationUtils.multiply(fnum, DECIMAL_PRECISION);
        bigDecimal = Objects.requireNonNull(bigDecimal);
        int numerator = bigDecimal.intValue();
        @NonNull Rational fnumRational = new Rational(numerator, 100);
        CLog.i(TAG, "extractFnum: fnum = " + fnumRational);
        return fnumRational;
    }

    private static Integer extractFocalLengthIn35mm(@NonNull CaptureMetadata metadata) {
        // May be null when the vendor key is absent; the value is logged either way.
        Integer focalLengthIn35mm = (Integer) SemCaptureResult.get(metadata, SemCaptureResult.focalLengthIn35mmFilm);
        CLog.i(TAG, "extractFocalLengthIn35mm = " + focalLengthIn35mm);
        return focalLengthIn35mm;
    }

    private static Integer extractIso(@NonNull CaptureMetadata metadata) {
        return (Integer) SemCaptureResult.get(metadata, CaptureResult.SENSOR_SENSITIVITY);
    }

    // Public access to the integer-to-string conversion used for physical camera IDs.
    public static String integerToString(Integer maybeInteger) {
        return formatExposureInteger(maybeInteger);
    }

    // Returns the running physical ID string from the metadata.
    public static String getMetadataString(CaptureMetadata metadata) {
        return readExposureString(metadata);
    }
}
