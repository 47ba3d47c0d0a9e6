/*
 * Builds a JPEG metadata record for one captured image from its capture result, its ImageInfo, an
 * ExtraBundle, a capability snapshot and optional external metadata. loadJpegMetadata creates a
 * JpegMetadata with sentinel defaults and runs a fixed, ordered list of setter steps over it. Each
 * step reads one group of values and writes only when they are present, so anything missing keeps
 * its default. JpegCamCapability is built beforehand from a CamCapability through its Builder, and
 * some of its lookups are cached in the shared capability objects. Step order matters because the
 * external metadata step runs last and can overwrite orientation.
 */
package com.samsung.android.camera.core2.util;

import com.samsung.android.camera.core2.local.capability.AvailableFeature;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureResult;
import android.location.Location;
import android.os.Build;
import android.os.SystemClock;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.capability.Capability;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadataKey;
import com.samsung.android.camera.core2.local.vendorkey.metadata.RequiredCaptureMetadata;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

/**
 * Holds no state except the immutable step list; every step works on the JpegMetadata handed to
 * it.
 */
@RequiredCaptureMetadata(keys = {
        CaptureMetadataKey.CONTROL_AE_EXPOSURE_COMPENSATION,
        CaptureMetadataKey.CONTROL_AWB_MODE,
        CaptureMetadataKey.CONTROL_BRAND_NAME,
        CaptureMetadataKey.CONTROL_BRIGHTNESS_VALUE,
        CaptureMetadataKey.CONTROL_COLOR_SPACE_MODE,
        CaptureMetadataKey.CONTROL_LIVE_HDR_MODE,
        CaptureMetadataKey.CONTROL_METERING_MODE,
        CaptureMetadataKey.CONTROL_RECORDING_DR_MODE,
        CaptureMetadataKey.CONTROL_SCENE_MODE,
        CaptureMetadataKey.FLASH_STATE,
        CaptureMetadataKey.JPEG_GPS_LOCATION,
        CaptureMetadataKey.JPEG_IMAGE_DEBUG_INFO_APP4,
        CaptureMetadataKey.JPEG_IMAGE_DEBUG_INFO_APP5,
        CaptureMetadataKey.JPEG_IMAGE_DEBUG_INFO_APP6,
        CaptureMetadataKey.JPEG_IMAGE_DEBUG_INFO_APP7,
        CaptureMetadataKey.JPEG_IMAGE_DEBUG_INFO_APP8,
        CaptureMetadataKey.JPEG_IMAGE_UNIQUE_ID,
        CaptureMetadataKey.JPEG_MAKER_NOTE,
        CaptureMetadataKey.JPEG_ORIENTATION,
        CaptureMetadataKey.JPEG_THUMBNAIL_SIZE,
        CaptureMetadataKey.LENS_APERTURE,
        CaptureMetadataKey.LENS_FOCAL_LENGTH,
        CaptureMetadataKey.LENS_INFO_FOCAL_LENGTH_IN_35MM_FILM,
        CaptureMetadataKey.SCALER_DIGITAL_ZOOM_RATIO,
        CaptureMetadataKey.SCALER_ZOOM_RATIO,
        CaptureMetadataKey.SENSOR_EXPOSURE_TIME,
        CaptureMetadataKey.SENSOR_SENSITIVITY,
        CaptureMetadataKey.SENSOR_TIMESTAMP
})
public class JpegUtils {

    static final private CLog.Tag TAG = new CLog.Tag(JpegUtils.class.getSimpleName());

    // Only static members are used, so the private constructor keeps the class from being
    // instantiated.
    private JpegUtils() {
    }

    // Steps run front to back on one shared JpegMetadata, so setExternalJpegMetadata, placed last,
    // can replace the orientation written earlier by setOrientation. The double-brace form is an
    // anonymous LinkedList subclass filled in its instance initializer, then wrapped read-only so
    // the step list cannot change at runtime.
    private static final List<SetJpegMetadataExecutor> SET_JPEG_METADATA_EXECUTOR_LIST =
            Collections.unmodifiableList(new LinkedList<SetJpegMetadataExecutor>() {{
                add(JpegUtils::setUniqueId);
                add(JpegUtils::setIso);
                add(JpegUtils::setFlashMode);
                add(JpegUtils::setFocalLength);
                add(JpegUtils::setLensAperture);
                add(JpegUtils::setWhiteBalanceMode);
                add(JpegUtils::setSceneCaptureType);
                add(JpegUtils::setMakerNote);
                add(JpegUtils::setOrientation);
                add(JpegUtils::setZoomRatio);
                add(JpegUtils::setExposureTime);
                add(JpegUtils::setExposureCompensation);
                add(JpegUtils::setMeteringMode);
                add(JpegUtils::setBrightness);
                add(JpegUtils::setIccProfile);
                add(JpegUtils::setMaxAperture);
                add(JpegUtils::setTime);
                add(JpegUtils::setMaker);
                add(JpegUtils::setDeviceName);
                add(JpegUtils::setSize);
                add(JpegUtils::setGpsLocation);
                add(JpegUtils::setDebugInfo);
                add(JpegUtils::setExternalJpegMetadata);
            }});

    // Each step gets a new JpegMetadataExecutorData, but every record carries the same
    // JpegMetadata and inputs, so state passes between steps only through that object. imageInfo
    // and extraBundle must be non-null because steps call methods on them without checks.
    // externalJpegMetadata and jpegCamCapability may be null, and the steps that use them then
    // skip or fall back. An exception in any step stops the loop, and no metadata is returned.
    public static JpegMetadata loadJpegMetadata(ImageInfo imageInfo, ExtraBundle extraBundle,
            JpegCamCapability jpegCamCapability, ExternalJpegMetadata externalJpegMetadata, boolean addThumbnail) {
        JpegMetadata jpegMetadata = new JpegMetadata();
        for (SetJpegMetadataExecutor executor : SET_JPEG_METADATA_EXECUTOR_LIST) {
            executor.execute(new JpegMetadataExecutorData(jpegMetadata, externalJpegMetadata, imageInfo,
                    extraBundle, jpegCamCapability, addThumbnail));
        }
        return jpegMetadata;
    }

    private static void setUniqueId(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        // The unique id is copied only when the capture result carries one; otherwise uniqueId
        // stays null.
        Optional.ofNullable((String) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                        SemCaptureResult.imageUniqueId))
                .ifPresent(uniqueId -> {
                    CLog.i(TAG, "loadJpegMetadata: jpeg image unique id = " + uniqueId);
                    jpegMetadata.uniqueId = uniqueId;
                });
    }

    private static void setIso(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ExternalJpegMetadata externalJpegMetadata = data.externalJpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        // A null external metadata counts as a normal shot. For stitching shots iso keeps
        // Integer.MIN_VALUE even when the result has a sensitivity, and the same test recurs in
        // setLensAperture, setExposureTime and setBrightness.
        boolean isStitching = Optional.ofNullable(externalJpegMetadata).map(metadata -> metadata.shotType)
                .orElse(ExternalJpegMetadata.SHOT_TYPE_NORMAL) == ExternalJpegMetadata.SHOT_TYPE_STITCHING;
        if (!isStitching) {
            Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                            CaptureResult.SENSOR_SENSITIVITY))
                    .ifPresent(iso -> jpegMetadata.iso = iso);
        }
    }

    private static void setFlashMode(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        // Stores the raw flash state integer from the result with no mapping; a missing value
        // leaves Integer.MIN_VALUE.
        Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(), CaptureResult.FLASH_STATE))
                .ifPresent(flashMode -> jpegMetadata.flashMode = flashMode);
    }

    private static void setFocalLength(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        Optional.ofNullable((Float) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                        CaptureResult.LENS_FOCAL_LENGTH))
                .ifPresent(focalLength -> {
                    CLog.i(TAG, "loadJpegMetadata: lensFocalLength = " + focalLength);
                    // The float focal length is passed with 100 to CalculationUtils.multiply, and
                    // intValue drops any fraction left in the result.
                    jpegMetadata.focalLength = CalculationUtils.multiply(focalLength, 100).intValue();
                });

        // The 35 mm equivalent is read separately, so either focal field can be set while the
        // other keeps Integer.MIN_VALUE.
        Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                        SemCaptureResult.focalLengthIn35mmFilm))
                .ifPresent(focalLengthIn35mm -> jpegMetadata.focalLengthIn35mm = focalLengthIn35mm);
    }

    private static void setLensAperture(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ExternalJpegMetadata externalJpegMetadata = data.externalJpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        boolean isStitching = Optional.ofNullable(externalJpegMetadata).map(metadata -> metadata.shotType)
                .orElse(ExternalJpegMetadata.SHOT_TYPE_NORMAL) == ExternalJpegMetadata.SHOT_TYPE_STITCHING;
        if (!isStitching) {
            Optional.ofNullable((Float) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                            CaptureResult.LENS_APERTURE))
                    .ifPresent(lensAperture -> {
                        CLog.i(TAG, "loadJpegMetadata: lensAperture = " + lensAperture);
                        // fnum is the f-number passed with 100 through CalculationUtils.multiply.
                        // aperture first computes 2·log2(f-number) with natural logs and then gets
                        // the same scaling. For example, f/2.0 gives 2.0 and f/1.8 gives about
                        // 1.70 before scaling.
                        jpegMetadata.fnum = CalculationUtils.multiply(lensAperture, 100).intValue();
                        // F_Number = 2^(aperture divided by 2) = Math.pow(2,aperture/2) = lensAperture
                        // aperture = 2*Math.log(lensAperture)/Math.log(2);
                        jpegMetadata.aperture = CalculationUtils
                                .multiply(Math.log(lensAperture) * 2 / Math.log(2), 100)
                                .intValue();
                    });
        }
    }

    private static void setWhiteBalanceMode(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                        CaptureResult.CONTROL_AWB_MODE))
                .ifPresent(whiteBalanceMode -> jpegMetadata.whiteBalanceMode = whiteBalanceMode);
    }

    private static void setSceneCaptureType(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        // The scene mode integer is copied without translation.
        Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                        CaptureResult.CONTROL_SCENE_MODE))
                .ifPresent(sceneCaptureType -> jpegMetadata.sceneCaptureType = sceneCaptureType);
    }

    private static void setMakerNote(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        // Read only when SemWrapper.semFirstSdkInt() is Vanilla Ice Cream or later; on older first
        // SDKs makerNote stays null. The bytes go into a new array, so later changes to the
        // result's array do not reach the metadata.
        if (SemWrapper.semFirstSdkInt() >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Optional.ofNullable((byte[]) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                            SemCaptureResult.makerNote))
                    .ifPresent(makerNote -> {
                        jpegMetadata.makerNote = new byte[makerNote.length];
                        System.arraycopy(makerNote, 0, jpegMetadata.makerNote, 0, makerNote.length);
                    });
        }
    }

    private static void setOrientation(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        // A missing orientation is only logged and leaves Integer.MIN_VALUE, which
        // setExternalJpegMetadata may still replace.
        Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                        CaptureResult.JPEG_ORIENTATION))
                .ifPresentOrElse(
                        orientation -> jpegMetadata.orientation = orientation,
                        () -> CLog.w(TAG, "loadJpegMetadata: jpeg orientation is null."));
    }

    private static void setZoomRatio(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();
        final JpegCamCapability jpegCamCapability = data.jpegCamCapability();

        // On Vanilla Ice Cream or later first SDKs the digital zoom ratio is preferred. Otherwise,
        // or when it is absent, the zoom ratio key is used, and 1.0 when both are missing. orElse
        // evaluates its argument eagerly, so the zoom ratio key is read even when the first value
        // exists.
        Optional<Float> zoomRatioR = SemWrapper.semFirstSdkInt() >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                ? Optional.ofNullable((Float) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                SemCaptureResult.digitalZoomRatio))
                : Optional.empty();
        float zoomRatio = zoomRatioR.orElse(
                Optional.ofNullable((Float) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                                SemCaptureResult.zoomRatio))
                        .orElse(1.0f)
        );
        // Ratios in [0.5, 1) are divided by the capability's minimum zoom after scaling. For
        // example, 0.5 with minDigitalZoom 0.5 gives 100, while 2.0 takes the else branch and
        // gives 200. Without a capability, 0.5 gives 50. The int cast truncates toward zero.
        if (0.5f <= zoomRatio && zoomRatio < 1f && jpegCamCapability != null) {
            jpegMetadata.zoomRatio = (int) (zoomRatio * 100 / jpegCamCapability.minDigitalZoom());
        } else {
            jpegMetadata.zoomRatio = (int) (zoomRatio * 100);
        }
    }

    private static void setExposureTime(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ExternalJpegMetadata externalJpegMetadata = data.externalJpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        boolean isStitching = Optional.ofNullable(externalJpegMetadata).map(metadata -> metadata.shotType)
                .orElse(ExternalJpegMetadata.SHOT_TYPE_NORMAL) == ExternalJpegMetadata.SHOT_TYPE_STITCHING;
        if (!isStitching) {
            // The result is stored as a two-int numerator/denominator array; with no exposure time
            // in the result, the array stays null.
            Long exposureTime = (Long) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                    CaptureResult.SENSOR_EXPOSURE_TIME);
            CLog.i(TAG, "loadJpegMetadata: exposureTime = " + exposureTime);
            if (exposureTime != null) {
                int fractionDigitsNum = 2;
                double divide = Math.pow(10d, fractionDigitsNum);
                jpegMetadata.exposureTime = new int[2];
                // Exposures of one second (1e9 ns) or more use a fixed denominator of 100. The
                // nanoseconds go to CalculationUtils.divide with 1e7 and HALF_UP rounding, so
                // 1,500,000,000 ns comes out as 150/100.
                if (exposureTime >= 1e9) {
                    jpegMetadata.exposureTime[0] =
                            CalculationUtils.divide(exposureTime, 1e9 / divide, RoundingMode.HALF_UP).intValue();
                    jpegMetadata.exposureTime[1] = (int) divide;
                } else {
                    // Shorter exposures are reduced by CalculationUtils.gcd against one second in
                    // nanoseconds. For example, 8,000,000 ns and 1,000,000,000 share 8,000,000,
                    // which leaves 1/125.
                    long gcd = CalculationUtils.gcd(exposureTime, 1000000000L);
                    jpegMetadata.exposureTime[0] = (int) (exposureTime / gcd);
                    jpegMetadata.exposureTime[1] = (int) (1000000000L / gcd);
                }
            }
        }
    }

    private static void setExposureCompensation(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();
        final JpegCamCapability jpegCamCapability = data.jpegCamCapability();
        // Needs both the capability's step and the result's compensation index, and multiplies
        // index by step. Index -2 with step 1/3 stores about -0.667. A denominator of zero or less
        // skips the assignment and leaves NaN. Without a capability nothing is logged or set.
        if (jpegCamCapability != null) {
            Rational aeCompensationStep = jpegCamCapability.aeCompensationStep();
            Integer aeExposureCompensation = (Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                    CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            if (aeCompensationStep != null && aeExposureCompensation != null) {
                CLog.i(TAG, "loadJpegMetadata: aeCompensationStep = %d / %d, aeExposureCompensation = %s",
                        aeCompensationStep.getNumerator(), aeCompensationStep.getDenominator(), aeExposureCompensation);
                if (aeCompensationStep.getDenominator() > 0) {
                    jpegMetadata.exposureCompensation = (float) aeExposureCompensation
                            * aeCompensationStep.getNumerator() / aeCompensationStep.getDenominator();
                }
            } else {
                CLog.w(TAG, "loadJpegMetadata: step(%s) or aeCompensation(%s) is null.",
                        aeCompensationStep, aeExposureCompensation);
            }
        }
    }

    private static void setMeteringMode(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();
        final CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();
        // With no metering mode in the result, the method returns early and meteringMode keeps
        // Integer.MIN_VALUE.
        Integer meteringModeR = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.meteringMode);
        if (meteringModeR == null) {
            return;
        }
        // Result values 4, 5 and 6 are always written as 1. Any other value becomes 5 when
        // liveHdrMode equals 1 and is copied unchanged otherwise. Objects.equals treats a null
        // liveHdrMode as not 1 without unboxing it.
        if (Objects.equals(SemCaptureResult.get(captureMetadata, SemCaptureResult.liveHdrMode), 1)
                && !Objects.equals(meteringModeR, 4) && !Objects.equals(meteringModeR, 5)
                && !Objects.equals(meteringModeR, 6)) {
            jpegMetadata.meteringMode = 5;
        } else if (!Objects.equals(meteringModeR, 4) && !Objects.equals(meteringModeR, 5)
                && !Objects.equals(meteringModeR, 6)) {
            jpegMetadata.meteringMode = meteringModeR;
        } else {
            jpegMetadata.meteringMode = 1;
        }
    }

    private static void setBrightness(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ExternalJpegMetadata externalJpegMetadata = data.externalJpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        int sceneCaptureMode = Optional.ofNullable(externalJpegMetadata).map(metadata -> metadata.shotType)
                .orElse(ExternalJpegMetadata.SHOT_TYPE_NORMAL);

        boolean isStitching = sceneCaptureMode == ExternalJpegMetadata.SHOT_TYPE_STITCHING;
        if (!isStitching) {
            Optional.ofNullable((Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                            SemCaptureResult.brightnessValue))
                    .ifPresent(brightness -> jpegMetadata.brightness = brightness * 100 / 256);
        }
    }

    private static void setIccProfile(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final JpegCamCapability jpegCamCapability = data.jpegCamCapability();
        final ImageInfo imageInfo = data.imageInfo();

        if (jpegCamCapability != null) {
            int[] availableColorSpaceModes = jpegCamCapability.availableColorSpaceModes();
            Integer colorSpace = (Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                    SemCaptureResult.colorSpaceMode);
            Integer colorSpaceHdr10 = (Integer) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                    SemCaptureResult.recordingDrMode);

            // The profile is attached when the capability lists color space mode 1 and the result
            // reports 1, or when HDR10 recording is available and the recording mode is 3.
            // Objects.equals keeps null results from unboxing. The attached profile is whatever
            // the capability holds, which may itself be null.
            boolean doNeedToAddIccProfile = (ArrayUtils.contains(availableColorSpaceModes, 1)
                    && Objects.equals(colorSpace, 1))
                    || (jpegCamCapability.hdr10RecodingAvailable() && Objects.equals(colorSpaceHdr10, 3));
            if (doNeedToAddIccProfile) {
                jpegMetadata.iccProfile = jpegCamCapability.iccProfile();
            }
        }
    }

    private static void setMaxAperture(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final JpegCamCapability jpegCamCapability = data.jpegCamCapability();

        if (jpegCamCapability != null) {
            float[] availableApertures = jpegCamCapability.availableApertures();
            if (availableApertures != null && availableApertures.length > 0) {
                // Takes the last aperture entry; on the builder's cached path the array is sorted
                // ascending, so this is the largest f-number. The stored value is 100·log2(f²),
                // truncated. For example, f/2.4 gives log2(5.76) ≈ 2.526, stored as 252. A null or
                // empty array leaves Integer.MIN_VALUE.
                double maxFnum = availableApertures[availableApertures.length - 1];
                int maxApertureValue = (int) (Math.log(Math.pow(maxFnum, 2)) / Math.log(2) * 100);
                jpegMetadata.maxAperture = maxApertureValue;
            }
        }
    }

    private static void setTime(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();
        final ExtraBundle extraBundle = data.extraBundle();

        // A CAPTURE_DATE_TIME entry in the bundle takes priority; otherwise the time is rebuilt
        // from the sensor timestamp.
        ImageUtils.CaptureDateTime captureDatetime =
                (ImageUtils.CaptureDateTime) extraBundle.get(ExtraBundle.CAPTURE_DATE_TIME);
        if (captureDatetime != null) {
            CLog.i(TAG, "loadJpegMetadata: DateTime gets from bundle.");
            jpegMetadata.time = captureDatetime.dateTime();
            jpegMetadata.subTime = captureDatetime.subSecTime();
        } else {
            // The nanosecond timestamp is truncated to milliseconds. A missing timestamp becomes
            // 0, so the result is the boot time alone.
            long sensorTimestampMilliSec = Optional.ofNullable((Long) SemCaptureResult.get(
                            imageInfo.getCaptureMetadata(), CaptureResult.SENSOR_TIMESTAMP))
                    .map(nanos -> TimeUnit.MILLISECONDS.convert(nanos, TimeUnit.NANOSECONDS))
                    .orElse(0L);
            // BOOT_TIME_MILLIS is used when present. A missing entry maps to null, which empties
            // the Optional and falls back to wall clock minus elapsedRealtime. The sum with the
            // timestamp is wall-clock time only if the timestamp counts from the same boot base as
            // elapsedRealtime.
            long bootingTimeMilliSec = Optional.of(extraBundle)
                    .map(bundle -> (Long) bundle.get(ExtraBundle.BOOT_TIME_MILLIS))
                    .orElse(System.currentTimeMillis() - SystemClock.elapsedRealtime());
            CLog.i(TAG, "loadJpegMetadata: bootingTime = " + bootingTimeMilliSec + "(ms)"
                    + ", sensorTimestamp = " + sensorTimestampMilliSec + "(ms)");
            long currentTimeMilliSec = bootingTimeMilliSec + sensorTimestampMilliSec;
            // Formatting uses the default time zone and a UK locale, so digits stay Western
            // whatever the device language. subTime holds the millisecond remainder: a total
            // ending in 45 ms gives "045".
            jpegMetadata.time = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss",
                    Locale.UK).format(new Date(currentTimeMilliSec));
            jpegMetadata.subTime = String.format(Locale.UK, "%03d",
                    currentTimeMilliSec % TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS));
        }
        CLog.i(TAG, "loadJpegMetadata: time = " + jpegMetadata.time +
                "." + jpegMetadata.subTime);
    }

    private static void setMaker(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();

        // The maker is set to the same fixed string whatever the inputs.
        jpegMetadata.maker = "example";
    }

    private static void setDeviceName(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        // Delegates to getDeviceName, so the name depends on the first SDK level and the result's
        // brand name.
        jpegMetadata.deviceName = getDeviceName(imageInfo.getCaptureMetadata());

        CLog.i(TAG, "loadJpegMetadata: deviceName = " + jpegMetadata.deviceName);
    }

    private static void setSize(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();
        final boolean addThumbnail = data.addThumbnail();

        // The main size comes from ImageInfo, not the capture result. If getSize returns null,
        // width and height keep the constructor's values, which are 0 for the no-arg constructor.
        Optional.ofNullable(imageInfo.getSize()).ifPresent(jpegSize -> {
            CLog.i(TAG, "loadJpegMetadata: jpegSize = " + jpegSize);
            jpegMetadata.jpegWidth = jpegSize.getWidth();
            jpegMetadata.jpegHeight = jpegSize.getHeight();
        });

        // Thumbnail size is recorded only when the caller asked for a thumbnail; otherwise it
        // stays 0×0 even if the result holds one.
        if (addThumbnail) {
            Optional.ofNullable((Size) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                            CaptureResult.JPEG_THUMBNAIL_SIZE))
                    .ifPresent(thumbnailSize -> {
                        CLog.i(TAG, "loadJpegMetadata: jpegThumbSize = " + thumbnailSize);
                        jpegMetadata.jpegThumbnailWidth = thumbnailSize.getWidth();
                        jpegMetadata.jpegThumbnailHeight = thumbnailSize.getHeight();
                    });
        } else {
            CLog.w(TAG, "loadJpegMetadata: addThumbnail false");
        }
    }


    private static void setGpsLocation(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        Location jpegGpsLocation = (Location) SemCaptureResult.get(imageInfo.getCaptureMetadata(),
                CaptureResult.JPEG_GPS_LOCATION);
        // Latitude, longitude and altitude are copied together. With no location all three stay
        // 0.0, which is also a valid coordinate, so zeros alone do not show whether a fix existed.
        if (jpegGpsLocation != null) {
            CLog.v(TAG, "loadJpegMetadata: jpegGpsLocation = " + jpegGpsLocation);
            jpegMetadata.latitude = jpegGpsLocation.getLatitude();
            jpegMetadata.longitude = jpegGpsLocation.getLongitude();
            jpegMetadata.altitude = jpegGpsLocation.getAltitude();
        } else {
            CLog.i(TAG, "loadJpegMetadata: jpegGpsLocation is null.");
        }
    }

    private static void setDebugInfo(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ImageInfo imageInfo = data.imageInfo();

        CaptureMetadata captureMetadata = imageInfo.getCaptureMetadata();

        byte[] jpegImgDebugInfo = (byte[]) SemCaptureResult.get(captureMetadata,
                SemCaptureResult.imageDebugInfoApp4);
        int jpegImgDebugInfoSize = jpegImgDebugInfo != null ? jpegImgDebugInfo.length : 0;

        byte[] solutionDebugInfo = imageInfo.getExtraDebugInfoApp4();
        int solutionDebugInfoSize = solutionDebugInfo != null ? solutionDebugInfo.length : 0;
        // APP4 is the result's debug block followed by the image's extra debug block, and either
        // may be null. For example, 10 and 6 bytes make a 16-byte array with the extra block
        // starting at offset 10. If both are absent or empty, debugInfoApp4 stays null.
        int debugInfoApp4Size = jpegImgDebugInfoSize + solutionDebugInfoSize;
        CLog.d(TAG, "loadJpegMetadata: jpegImgDebugInfoSize(%d) + solutionDebugInfoSize(%d) = debugInfoApp4Size(%d)",
                jpegImgDebugInfoSize, solutionDebugInfoSize, debugInfoApp4Size);
        if (debugInfoApp4Size > 0) {
            byte[] debugInfoApp4 = new byte[debugInfoApp4Size];
            int destPost = 0;
            if (jpegImgDebugInfo != null) {
                System.arraycopy(jpegImgDebugInfo, 0, debugInfoApp4, 0, jpegImgDebugInfo.length);
                destPost = jpegImgDebugInfo.length;
            }
            if (solutionDebugInfo != null) {
                System.arraycopy(solutionDebugInfo, 0, debugInfoApp4, destPost, solutionDebugInfo.length);
            }
            jpegMetadata.debugInfoApp4 = debugInfoApp4;
        }

        // APP5 to APP8 are stored by reference, not copied, and only when non-empty; an empty
        // array leaves the field null.
        Optional.ofNullable((byte[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.imageDebugInfoApp5))
                .filter(debugInfo -> debugInfo.length > 0)
                .ifPresent(debugInfo -> jpegMetadata.debugInfoApp5 = debugInfo);

        Optional.ofNullable((byte[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.imageDebugInfoApp6))
                .filter(debugInfo -> debugInfo.length > 0)
                .ifPresent(debugInfo -> jpegMetadata.debugInfoApp6 = debugInfo);

        Optional.ofNullable((byte[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.imageDebugInfoApp7))
                .filter(debugInfo -> debugInfo.length > 0)
                .ifPresent(debugInfo -> jpegMetadata.debugInfoApp7 = debugInfo);

        Optional.ofNullable((byte[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.imageDebugInfoApp8))
                .filter(debugInfo -> debugInfo.length > 0)
                .ifPresent(debugInfo -> jpegMetadata.debugInfoApp8 = debugInfo);
    }

    // Copies the valid values of the external metadata into the jpeg metadata.
    private static void setExternalJpegMetadata(@NonNull JpegMetadataExecutorData data) {
        final JpegMetadata jpegMetadata = data.jpegMetadata();
        final ExternalJpegMetadata externalJpegMetadata = data.externalJpegMetadata();

        final Optional<ExternalJpegMetadata> externalJpegMetadataOptional = Optional.ofNullable(externalJpegMetadata);
        // An external orientation of 0 or more replaces the one written by setOrientation, because
        // this step runs last; a negative value keeps the capture value. cityID and weather are
        // taken only when positive, and a null external metadata changes nothing.
        externalJpegMetadataOptional.filter(metadata -> metadata.extOrientation >= 0)
                .ifPresent(metadata -> jpegMetadata.orientation = metadata.extOrientation);

        externalJpegMetadataOptional.filter(metadata -> metadata.cityID > 0)
                .ifPresent(metadata -> jpegMetadata.cityID = metadata.cityID);

        externalJpegMetadataOptional.filter(metadata -> metadata.weather > 0)
                .ifPresent(metadata -> jpegMetadata.weather = metadata.weather);
    }

    @FunctionalInterface
    public interface SetJpegMetadataExecutor {
        /**
         * Shared signature of every step in the list; a step returns nothing and reports only
         * through writes to data.jpegMetadata().
         */
        void execute(JpegMetadataExecutorData data);
    }

    // From Tiramisu onward, the result's brand name is used if present and non-empty, else
    // Build.MODEL; the %1$s format returns that string unchanged. On earlier first SDKs, a model
    // containing both "EXAMPLE" and "SM-" is cut to start at "SM-", and other models are returned
    // whole.
    public static String getDeviceName(CaptureMetadata captureMetadata) {
        if (SemWrapper.semFirstSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
            return String.format("%1$s", Optional.ofNullable((String) SemCaptureResult.get(captureMetadata,
                            SemCaptureResult.brandName))
                    .filter(JpegUtils::checkNonEmptyString)
                    .orElse(Build.MODEL));
        } else {
            String model = Build.MODEL;
            if (model.contains("EXAMPLE") && model.contains("SM-")) {
                model = model.substring(model.indexOf("SM-"));
            }
            return model;
        }
    }

    private static boolean checkNonEmptyString(String value) {
        // Runs only inside Optional.filter, which skips absent values, so value is never null
        // here.
        return !value.isEmpty();
    }

    // Holds the inputs of one step call; records are made per step and share references, so all
    // steps change the same JpegMetadata.
    public record JpegMetadataExecutorData(JpegMetadata jpegMetadata, ExternalJpegMetadata externalJpegMetadata,
            ImageInfo imageInfo, ExtraBundle extraBundle, JpegCamCapability jpegCamCapability,
            boolean addThumbnail) {
    }

    // Snapshot of the capability values the setters need, taken before metadata assembly. Arrays,
    // the rational step and the profile may be null. minDigitalZoom and hdr10RecodingAvailable are
    // 0 and false when the builder never set them.
    public record JpegCamCapability(@Nullable int[] availableColorSpaceModes, @Nullable Rational aeCompensationStep,
            @Nullable float[] availableApertures, @Nullable byte[] iccProfile, float minDigitalZoom,
            boolean hdr10RecodingAvailable) {

        public JpegCamCapability(Builder builder) {
            this(builder.availableColorSpaceModes, builder.aeCompensationStep, builder.availableApertures,
                    builder.iccProfile, builder.minDigitalZoom, builder.hdr10RecodingAvailable);
        }

        /**
         * Each setter fills one field from the given CamCapability, and fields whose setter is
         * never called keep Java defaults. Several setters cache lookups in the shared capability
         * objects, so later builders reuse the first result.
         */
        public static final class Builder {
            private int[] availableColorSpaceModes;
            private Rational aeCompensationStep;
            private float[] availableApertures;
            private byte[] iccProfile;
            private float minDigitalZoom;
            private boolean hdr10RecodingAvailable;

            private final CamCapability camCapability;

            public Builder(CamCapability camCapability) {
                this.camCapability = camCapability;
            }

            /**
             * Uses the physical camera's characteristics when an id is given and the supplier
             * returns them. With a null id or null characteristics it falls back to the logical
             * control capability's step. Unlike the no-arg overload, it does not call
             * ConditionChecker.checkDenominator.
             */
            public Builder setAeCompensationStep(@Nullable final String physicalCameraId) {
                ControlCapability controlCapability = camCapability.controlCapability;
                CameraCharacteristics characteristics = physicalCameraId != null
                        ? controlCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(physicalCameraId)
                        : null;
                if (characteristics != null) {
                    this.aeCompensationStep = (Rational) SemCameraCharacteristics.get(characteristics,
                            CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
                } else {
                    this.aeCompensationStep = controlCapability.getAeCompensationStep();
                }
                return this;
            }

            public Builder setAeCompensationStep() {
                // Reads the logical camera's step, then hands it to
                // ConditionChecker.checkDenominator with a label before returning.
                this.aeCompensationStep = camCapability.controlCapability.getAeCompensationStep();
                ConditionChecker.checkDenominator(this.aeCompensationStep, "aeCompensationStep");
                return this;
            }

            public Builder setAvailableColorSpaceModes() {
                this.availableColorSpaceModes = camCapability.getAvailableColorSpaceModes();
                return this;
            }

            public Builder setAvailableApertures(@Nullable final String physicalCameraId) {
                LensCapability lensCapability = camCapability.lensCapability;
                // Physical-camera apertures are read on every call and stored as returned, without
                // the sorting or caching used on the logical path.
                CameraCharacteristics characteristics = physicalCameraId != null
                        ? lensCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(physicalCameraId)
                        : null;
                if (characteristics != null) {
                    this.availableApertures = (float[]) SemCameraCharacteristics.get(characteristics,
                            CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                } else {
                    // The sorted apertures are cached in the lens capability.
                    if (lensCapability.availableApertures == null) {
                        float[] apertures = lensCapability.characteristicsSupplier.getCameraCharacteristics()
                                .get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                        // A missing key becomes an empty array, so the cache is filled and the
                        // lookup is not repeated; setMaxAperture then skips because the length is
                        // 0.
                        if (apertures == null) {
                            apertures = new float[0];
                        } else {
                            // Sorts the array ascending in place, which makes the last element the
                            // largest f-number for setMaxAperture.
                            Arrays.sort(apertures);
                        }
                        lensCapability.availableApertures = apertures;
                    }
                    this.availableApertures = lensCapability.availableApertures;
                }
                return this;
            }

            public Builder setAvailableApertures() {
                LensCapability lensCapability = camCapability.lensCapability;
                // Same logic as the logical branch of the id overload: look up once, sort or
                // substitute an empty array, cache on lensCapability.
                if (lensCapability.availableApertures == null) {
                    float[] apertures = lensCapability.characteristicsSupplier.getCameraCharacteristics()
                            .get(CameraCharacteristics.LENS_INFO_AVAILABLE_APERTURES);
                    if (apertures == null) {
                        apertures = new float[0];
                    } else {
                        Arrays.sort(apertures);
                    }
                    lensCapability.availableApertures = apertures;
                }
                this.availableApertures = lensCapability.availableApertures;
                return this;
            }

            public Builder setHdr10RecodingAvailable() {
                FeatureCapability featureCapability = camCapability.featureCapability;
                // A null Boolean means the feature was never looked up; after the first call the
                // answer is cached on the shared FeatureCapability and unboxed here.
                if (featureCapability.hdr10RecordingAvailable == null) {
                    featureCapability.hdr10RecordingAvailable = featureCapability.isAvailable(AvailableFeature.HDR10_RECORDING);
                }
                this.hdr10RecodingAvailable = featureCapability.hdr10RecordingAvailable;
                return this;
            }

            public Builder setIccProfile() {
                Capability capability = camCapability.capability;
                // Cached on the shared Capability. If the characteristic is absent, the null
                // result means the lookup runs again on each call.
                if (capability.iccProfile == null) {
                    capability.iccProfile = (byte[]) SemCameraCharacteristics.get(capability.characteristicsSupplier.getCameraCharacteristics(),
                            SemCameraCharacteristics.iccProfile);
                }
                this.iccProfile = capability.iccProfile;
                return this;
            }

            public Builder setMinDigitalZoom() {
                // The first entry of the zoom ratio range is the minimum, or 1.0 when the range is
                // empty; setZoomRatio divides by this value.
                if (camCapability.getZoomRatioRange().length > 0) {
                    this.minDigitalZoom = camCapability.getZoomRatioRange()[0];
                } else {
                    this.minDigitalZoom = 1.0f;
                }
                return this;
            }

            public JpegCamCapability build() {
                return new JpegCamCapability(this);
            }
        }
    }

    // Mutable holder that the JpegUtils steps fill by writing its private fields directly, which
    // works because it is nested in the same top-level class.
    public static class JpegMetadata {
        public JpegMetadata() {
            // Starts with a 0×0 size and defaultMetadata false; setSize overwrites the size when
            // ImageInfo has one.
            this(0, 0, false);
        }

        public JpegMetadata(int picWidth, int picHeight, boolean defaultMetadata) {
            this.time = null;
            this.subTime = null;
            this.uniqueId = null;
            this.maker = null;
            this.deviceName = null;
            this.iccProfile = null;
            this.makerNote = null;
            this.debugInfoApp4 = null;
            this.debugInfoApp5 = null;
            this.debugInfoApp6 = null;
            this.debugInfoApp7 = null;
            this.debugInfoApp8 = null;
            this.exposureTime = null;
            this.latitude = 0.0;
            this.longitude = 0.0;
            this.altitude = 0.0;
            // Unset values use sentinels: Long.MIN_VALUE and Integer.MIN_VALUE for integers and
            // NaN for exposure compensation. The steps overwrite a sentinel only when a value
            // exists. zoomRatio, thumbnail size and the GPS doubles start at 0 instead.
            this.cityID = Long.MIN_VALUE;
            this.maxAperture = Integer.MIN_VALUE;
            this.orientation = Integer.MIN_VALUE;
            this.jpegThumbnailWidth = 0;
            this.jpegThumbnailHeight = 0;
            this.whiteBalanceMode = Integer.MIN_VALUE;
            this.flashMode = Integer.MIN_VALUE;
            this.weather = Integer.MIN_VALUE;
            this.iso = Integer.MIN_VALUE;
            this.fnum = Integer.MIN_VALUE;
            this.aperture = Integer.MIN_VALUE;
            this.focalLength = Integer.MIN_VALUE;
            this.focalLengthIn35mm = Integer.MIN_VALUE;
            this.sceneCaptureType = Integer.MIN_VALUE;
            this.meteringMode = Integer.MIN_VALUE;
            this.exposureCompensation = Float.NaN;
            this.brightness = Integer.MIN_VALUE;
            this.zoomRatio = 0;


            this.jpegWidth = picWidth;
            this.jpegHeight = picHeight;
            this.defaultMetadata = defaultMetadata;
        }

        private boolean defaultMetadata;
        private String time, subTime, uniqueId, maker, deviceName;
        private byte[] iccProfile, makerNote, debugInfoApp4, debugInfoApp5, debugInfoApp6,
                debugInfoApp7, debugInfoApp8;
        private int[] exposureTime;
        private double latitude, longitude, altitude;
        private long cityID;
        private int maxAperture;
        private int jpegWidth, jpegHeight, orientation, jpegThumbnailWidth, jpegThumbnailHeight;
        private int whiteBalanceMode, flashMode;
        private int weather;
        private int iso, fnum, aperture;
        private int focalLength, focalLengthIn35mm;
        private int sceneCaptureType;
        private int meteringMode;
        private float exposureCompensation;
        private int brightness;
        private int zoomRatio;

        /**
         * Returns the stored array itself, not a copy, so a caller's changes alter this metadata.
         */
        public byte[] getDebugInfoApp4() {
            return debugInfoApp4;
        }

        public byte[] getDebugInfoApp5() {
            return debugInfoApp5;
        }

        public byte[] getDebugInfoApp6() {
            return debugInfoApp6;
        }

        public byte[] getDebugInfoApp7() {
            return debugInfoApp7;
        }

        public byte[] getDebugInfoApp8() {
            return debugInfoApp8;
        }

        /**
         * Returns the capability's profile reference as stored by setIccProfile, or null when no
         * profile was attached.
         */
        public byte[] getIccProfile() {
            return iccProfile;
        }
    }
}
