/*
 * Collects the values a watermark can show into an immutable object: usage, target resolution,
 * ISO, 35mm focal length, exposure compensation, aperture and exposure time. Builder takes usage
 * and resolution, and optionally capture metadata with a camera capability. build() reads the five
 * exposure values from the metadata only when both of those are present, then copies every field
 * into WatermarkIngredients. toString always prints usage and resolution, and prints each exposure
 * value only when it is non-null, through IngredientAppender kinds 16 to 20.
 */
package com.samsung.android.camera.core2.container;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;

import java.math.RoundingMode;
import java.util.Optional;

/**
 * These seven keys are the metadata the Builder reads: sensitivity, 35mm focal length, AE
 * compensation, the capture and running physical ids, aperture and exposure time.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
        CaptureMetadataKey.CONTROL_CAPTURE_PHYSICAL_ID,
        CaptureMetadataKey.CONTROL_RUNNING_PHYSICAL_ID,
        CaptureMetadataKey.LENS_APERTURE,
        CaptureMetadataKey.LENS_INFO_FOCAL_LENGTH_IN_35MM_FILM,
        CaptureMetadataKey.SENSOR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_SENSITIVITY,
})
public class WatermarkIngredients {
    public enum Usage {STILL_CAPTURE, MOTION_PHOTO}

    /**
     * Instance of Usage enum type with the interested capturing mechanism.
     */
    @Nullable
    public final Usage usage;
    /**
     * The result resolution that to be applied the Watermark.
     */
    @Nullable
    public final Size resolution;
    /**
     * iso info value of Watermark
     */
    @Nullable
    public final Integer iso;
    /**
     * focalLengthIn35mm of Watermark
     */
    @Nullable
    public final Integer focalLengthIn35mm;
    /**
     * exposureCompensation of Watermark
     */
    @Nullable
    public final Float exposureCompensation;
    /**
     * fnum of Watermark
     */
    @Nullable
    public final Rational fnum;
    /**
     * exposureTime of Watermark
     */
    @Nullable
    public final Rational exposureTime;

    // Copies the builder's fields as they stand, so the exposure fields are filled only if build()
    // has already run the setters; builder.aperture goes into fnum.
    public WatermarkIngredients(Builder builder) {
        this.usage = builder.usage;
        this.resolution = builder.resolution;
        this.iso = builder.iso;
        this.focalLengthIn35mm = builder.focalLengthIn35mm;
        this.exposureCompensation = builder.exposureCompensation;
        this.fnum = builder.aperture;
        this.exposureTime = builder.exposureTime;
    }

    @NonNull
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        IngredientAppender appender;
        builder.append("WatermarkIngredients{");
        builder.append("usage=").append(this.usage);
        builder.append(", resolution=").append(this.resolution);
        // Optional skips the appender when a field is null, so an absent value leaves no label;
        // each new appender's kind chooses the label.
        appender = new IngredientAppender(builder, 16);
        Optional.ofNullable(this.iso).ifPresent(appender);
        appender = new IngredientAppender(builder, 17);
        Optional.ofNullable(this.focalLengthIn35mm).ifPresent(appender);
        appender = new IngredientAppender(builder, 18);
        Optional.ofNullable(this.exposureCompensation).ifPresent(appender);
        appender = new IngredientAppender(builder, 19);
        Optional.ofNullable(this.fnum).ifPresent(appender);
        appender = new IngredientAppender(builder, 20);
        Optional.ofNullable(this.exposureTime).ifPresent(appender);
        builder.append('}');
        return builder.toString();
    }

    // The constructor fixes the inputs, while the five exposure fields start null and are filled
    // by build().
    public static class Builder {
        @Nullable
        public final Usage usage;
        @Nullable
        public final Size resolution;
        @Nullable
        public final CaptureMetadata captureMetadata;
        @Nullable
        public final CamCapability camCapability;
        @Nullable
        public Integer iso = null;
        @Nullable
        public Integer focalLengthIn35mm = null;
        @Nullable
        public Float exposureCompensation = null;
        @Nullable
        public Rational aperture = null;
        @Nullable
        public Rational exposureTime = null;

        /**
         * With no metadata or capability, build() leaves all five exposure fields null.
         */
        public Builder(@Nullable Usage usage, @Nullable Size resolution) {
            this.usage = usage;
            this.resolution = resolution;
            this.captureMetadata = null;
            this.camCapability = null;
        }

        public Builder(@Nullable Usage usage, @Nullable Size resolution, @Nullable CaptureMetadata metadata, @Nullable CamCapability capability) {
            this.usage = usage;
            this.resolution = resolution;
            this.captureMetadata = metadata;
            this.camCapability = capability;
        }

        @NonNull
        public final WatermarkIngredients build() {
            // Both are needed because every setter reads captureMetadata and
            // setExposureCompensation also reads camCapability; each setter writes its own field,
            // so their order does not change the result.
            if (this.captureMetadata != null && this.camCapability != null) {
                this.setIso(); // iso
                this.setFocalLengthIn35mm(); // focalLengthIn35mm
                this.setExposureCompensation(); //  exposureCompensation
                this.setFnum(); // aperture
                this.setExposureTime(); // exposureTime
            }
            return new WatermarkIngredients(this);
        }

        /**
         * Stores the sensitivity as reported, or null when the metadata lacks it.
         */
        private void setIso() {
            Integer iso = (Integer) this.captureMetadata.get(CaptureResult.SENSOR_SENSITIVITY);
            this.iso = iso;
        }

        private void setFocalLengthIn35mm() {
            Integer focalLengthIn35mm = (Integer) this.captureMetadata.get(SemCaptureResult.focalLengthIn35mmFilm);
            CLog.i("WatermarkIngredients", "getFocalLengthIn35mm = " + focalLengthIn35mm);
            this.focalLengthIn35mm = focalLengthIn35mm;
        }

        private void setExposureCompensation() {
            CameraCharacteristics characteristics = null;
            Rational step = null;
            Integer aeExposureCompensation = (Integer) this.captureMetadata.get(CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);

            // Falls back to the running physical id when no capture physical id is reported
            String captureId = (String) Optional.ofNullable((Integer) this.captureMetadata.get(SemCaptureResult.capturePhysicalId))
                    .map(new ValueConverter(8))
                    .orElseGet(new MetadataSupplier(this.captureMetadata, 2));

            ControlCapability capability = this.camCapability.controlCapability;
            // A null id skips the per-camera lookup; the id comes from the capture physical id
            // written in decimal, e.g. 2 becomes "2", and otherwise from the running physical id.
            if (captureId != null) {
                characteristics = capability.characteristicsSupplier.getPhysicalCameraCharacteristics3(captureId);
            }
            // The step of the physical camera is preferred, and the capability's general step is
            // used only when no characteristics were found.
            if (characteristics != null) {
                step = (Rational) SemCameraCharacteristics.get(characteristics,
                        CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
            } else {
                step = capability.getAeCompensationStep();
            }
            Float result = null;
            // Either input missing leaves the result null.
            if (step != null && aeExposureCompensation != null) {
                CLog.i(
                        "WatermarkIngredients",
                        "getExposureCompensation: aeCompensationStep = %d / %d, aeExposureCompensation = %s",
                        step.getNumerator(), step.getDenominator(), aeExposureCompensation
                );
                // A zero or negative denominator also leaves the result null and logs the same
                // warning as the missing-input case.
                if (step.getDenominator() > 0) {
                    // The float cast comes first, so the division is not integer division: index 3
                    // with step 1/3 gives 3 * 1 / 3 = 1.0, and index -2 with step 1/2 gives -1.0.
                    result = (float) aeExposureCompensation * step.getNumerator() / step.getDenominator();
                } else {
                    CLog.w("WatermarkIngredients", "getExposureCompensation: step or aeCompensation is null");
                }
            } else {
                CLog.w("WatermarkIngredients", "getExposureCompensation: step or aeCompensation is null");
            }
            // When this is null, toString leaves out exposureCompensation.
            this.exposureCompensation = result;
        }

        private void setFnum() {
            Rational result = null;
            Float r = (Float) this.captureMetadata.get(CaptureResult.LENS_APERTURE);
            // A null aperture stays null; otherwise ValueConverter kind 7 gives the f-number in
            // hundredths, e.g. 1.5f becomes 3/2.
            result = (Rational) Optional.ofNullable(r)
                    .map(new ValueConverter(7))
                    .orElse(null);
            this.aperture = result;
        }

        private void setExposureTime() {
            Rational result = null;
            Long exposureTimeNanos = (Long) this.captureMetadata.get(CaptureResult.SENSOR_EXPOSURE_TIME);
            if (exposureTimeNanos != null) {
                int numerator;
                int denominator;
                // Exposures of one second or more are shown in hundredths of a second, rounded
                // half up: 2,500,000,000 ns divided by 10,000,000 is 250, giving 250/100, which is
                // stored as 5/2.
                if (exposureTimeNanos >= 1000000000) {
                    numerator = CalculationUtils.divide(exposureTimeNanos, 10000000L, RoundingMode.HALF_UP).intValue();
                    denominator = 100;
                } else {
                    // Shorter exposures become an exact fraction of a second by dividing both
                    // parts by their gcd: 8,000,000 ns and 1,000,000,000 share 8,000,000, giving
                    // 1/125. Both parts stay at or below one billion, so the int casts cannot
                    // overflow.
                    long gcd = CalculationUtils.gcd(exposureTimeNanos, 1000000000);
                    numerator = (int) (exposureTimeNanos / gcd);
                    denominator = (int) (1000000000 / gcd);
                }
                result = new Rational(numerator, denominator);
                CLog.i("WatermarkIngredients", "getExposureTime: exposureTime = " + result);
            }
            // Null when the metadata lacks an exposure time, and toString then leaves out
            // exposureTime.
            this.exposureTime = result;
        }
    }
}
