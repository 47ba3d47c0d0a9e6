/*
 * Builds WatermarkIngredients for a usage and size, filling ISO, 35mm focal length, exposure
 * compensation, aperture and exposure time from capture metadata when it is given. create passes
 * null metadata and capability, so all five of those values stay null. createWithMetadata reads
 * each value independently and leaves it null when its key is missing. Exposure compensation also
 * needs the camera capability, which supplies the step size, preferably for the physical camera
 * named in the metadata.
 */
package com.samsung.android.camera.core2.watermark;

import com.samsung.android.camera.core2.container.WatermarkIngredients;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.util.Rational;
import android.util.Size;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.node.superResolution.arcsoft.CaptureResultSupplier;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;

import java.math.RoundingMode;
import java.util.Optional;

import app.action2.ValueMapper;

/**
 * Lists the capture metadata keys this factory declares it needs.
 */
@RequiredCaptureMetadata(keys = {CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID, CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.LENS_APERTURE, CaptureMetadataKey.LENS_INFO_FOCAL_LENGTH_IN_35MM_FILM,
        CaptureMetadataKey.SENSOR_EXPOSURE_TIME, CaptureMetadataKey.SENSOR_SENSITIVITY})
public class WatermarkIngredientsFactory {

    public static WatermarkIngredients create(WatermarkIngredients.Usage usage, Size size) {
        return createWithMetadata(usage, size, null, null);
    }

    public static WatermarkIngredients createWithMetadata(WatermarkIngredients.Usage usage, Size size,
            CaptureMetadata captureMetadata, CamCapability camCapability) {
        Rational exposureTime = null;
        Float exposureCompensation;
        Integer sensitivity;
        Integer focalLengthIn35mm;
        Rational aperture;
        // Both the metadata and the capability are required. If either is null, all five values
        // are left null, even those that only need the metadata.
        if (captureMetadata != null && camCapability != null) {
            sensitivity = (Integer) captureMetadata.get(CaptureResult.SENSOR_SENSITIVITY);
            focalLengthIn35mm = (Integer) captureMetadata.get(SemCaptureResult.focalLengthIn35mmFilm);
            CLog.i("WatermarkIngredientsFactory", "extractFocalLengthIn35mm = " + focalLengthIn35mm);
            // The physical id comes from the capture physical id key mapped through ValueMapper.
            // It falls back to CaptureResultSupplier over the same metadata when the key is absent
            // or maps to null, and it can still end up null.
            String physicalId = (String) Optional
                    .ofNullable((Integer) captureMetadata.get(SemCaptureResult.capturePhysicalId))
                    .map(new ValueMapper(9))
                    .orElseGet(new CaptureResultSupplier(captureMetadata, 7));
            ControlCapability controlCapability = camCapability.controlCapability;
            CameraCharacteristics characteristics;
            // Without a physical id, no physical camera characteristics are looked up, and the
            // logical step below is used.
            if (physicalId != null) {
                characteristics = controlCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(physicalId);
            } else {
                characteristics = null;
            }
            Rational aeCompensationStep;
            // The step from the physical camera's characteristics takes priority over the logical
            // step from ControlCapability.
            if (characteristics != null) {
                aeCompensationStep = (Rational) SemCameraCharacteristics.get(characteristics,
                        CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            } else {
                aeCompensationStep = controlCapability.getAeCompensationStep();
            }
            Integer aeExposureCompensation = (Integer) captureMetadata.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            if (aeCompensationStep != null && aeExposureCompensation != null) {
                CLog.i("WatermarkIngredientsFactory",
                        "extractExposureCompensation: aeCompensationStep = %d / %d, aeExposureCompensation = %s",
                        Integer.valueOf(aeCompensationStep.getNumerator()),
                        Integer.valueOf(aeCompensationStep.getDenominator()), aeExposureCompensation);
                // Only a positive denominator is used, since zero would divide by zero. Casting to
                // float first keeps fractions: with step 1/3 and compensation 2, 2f * 1 / 3 gives
                // about 0.667.
                if (aeCompensationStep.getDenominator() > 0) {
                    exposureCompensation = (float) aeExposureCompensation.intValue()
                            * aeCompensationStep.getNumerator() / aeCompensationStep.getDenominator();
                } else {
                    CLog.w("WatermarkIngredientsFactory", "extractExposureCompensation: step or aeCompensation is null");
                    exposureCompensation = null;
                }
            } else {
                CLog.w("WatermarkIngredientsFactory", "extractExposureCompensation: step or aeCompensation is null");
                exposureCompensation = null;
            }
            // Aperture stays null when the lens aperture key is missing; otherwise the float is
            // turned into a Rational through ValueMapper.
            aperture = (Rational) Optional.ofNullable((Float) captureMetadata.get(CaptureResult.LENS_APERTURE))
                    .map(new ValueMapper(8))
                    .orElse(null);
            Long exposureTimeNs = (Long) captureMetadata.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            if (exposureTimeNs != null) {
                int numerator;
                int denominator;
                // Exposure of a second or more is kept in hundredths, shorter ones as a reduced fraction of a second
                if (exposureTimeNs >= 1000000000L) {
                    // Example: 2,500,000,000 ns divided by 10,000,000 with half-up rounding gives
                    // 250, stored as 250/100. 1,234,567,890 ns gives 123.456789, which rounds to
                    // 123, so the result is 123/100.
                    numerator = CalculationUtils.divide(exposureTimeNs, Long.valueOf(10000000L), RoundingMode.HALF_UP)
                            .intValue();
                    denominator = 100;
                } else {
                    // Dividing both parts by their gcd reduces the fraction: 4,000,000 ns shares a
                    // gcd of 4,000,000 with 1,000,000,000, giving 1/250. For positive exposures
                    // below one second, both parts stay at most 1,000,000,000, so the int casts
                    // cannot overflow.
                    long gcd = CalculationUtils.gcd(exposureTimeNs.longValue(), 1000000000L);
                    numerator = (int) (exposureTimeNs / gcd);
                    denominator = (int) (1000000000L / gcd);
                }
                exposureTime = new Rational(numerator, denominator);
                CLog.i("WatermarkIngredientsFactory", "extractExposureTime: exposureTime = " + exposureTime);
            }
        } else {
            sensitivity = null;
            focalLengthIn35mm = null;
            exposureCompensation = null;
            aperture = null;
            exposureTime = null;
        }
        // Builder fields are set directly, nulls included, so a missing value reaches
        // WatermarkIngredients as null rather than as a builder default.
        WatermarkIngredients.Builder builder = new WatermarkIngredients.Builder(usage, size);
        builder.iso = sensitivity;
        builder.focalLengthIn35mm = focalLengthIn35mm;
        builder.exposureCompensation = exposureCompensation;
        builder.aperture = aperture;
        builder.exposureTime = exposureTime;
        return new WatermarkIngredients(builder);
    }
}
