/*
 * Builds the tag values for a DNG raw file from one capture's per-frame results, a set of sensor
 * characteristics and an extra bundle. getDngMetadataFromCaptureMetadata creates a DngMetadata,
 * records the image size and crop, and then runs each SetDngMetadataExecutor held in the static
 * map. Each executor adapts the shared four-argument signature to one public apply method, which
 * forwards to a private set method that reads one value, converts it and writes it into the
 * DngMetadata. If any set method returns false, the whole build returns null. CamCapability
 * carries the fixed sensor values with value equality, and DngMetadata holds the results, using
 * sentinel defaults for fields that were never set.
 */
package com.samsung.android.camera.core2.util;

import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.location.Location;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;
import android.util.SparseIntArray;

import com.samsung.android.camera.core2.util.ExtraBundle;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.sec.android.app.camera.engine.core.request.RecordBase;

import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

public class DngUtils {
    private static final CLog.Tag TAG = new CLog.Tag(DngUtils.class.getSimpleName());

    /**
     * Read once when the class loads. When true, setDngOrientation ignores the flip mode and
     * always uses the plain EXIF conversion of the JPEG orientation.
     */
    private static final boolean SUPPORT_PRO_RGB_CONVERSION = FloatingFeatureUtils.getBoolean("SEC_FLOATING_FEATURE_CAMERA_SUPPORT_PRO_RGB_CONVERSION");
    private static final int COLOR_SPACE_SIZE = 18;

    /**
     * Keyed by rotation in degrees (0, 90, 180, 270) and filled in the static block. Each table
     * gives the orientation code written for a horizontal (flipMode 1) or vertical (flipMode 2)
     * flip when SUPPORT_PRO_RGB_CONVERSION is false.
     */
    private static final SparseIntArray DNG_HORIZONTAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION;
    private static final SparseIntArray DNG_VERTICAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION;
    /**
     * Filled once in the static block and read only through entrySet. The keys are labels and play
     * no part in lookup. Because this is a HashMap, executors run in no fixed order, so no
     * executor may rely on a field written by another.
     */
    private static final Map<String, SetDngMetadataExecutor> SET_DNG_METADATA_EXECUTOR_MAP;

    /**
     * flipMode 1 selects the horizontal table and 2 the vertical one. Any other value leaves
     * metadata.orientation as it was. A rotation missing from the table yields 0, SparseIntArray's
     * default. Example: flipMode 1 with orientation 270 gives 5, and flipMode 2 with 90 also gives
     * 5.
     */
    private static void adjustDngOrientation(int flipMode, DngMetadata metadata, Integer orientation) {
        if (flipMode == 1) {
            metadata.orientation = DNG_HORIZONTAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.get(orientation);
        } else if (flipMode == 2) {
            metadata.orientation = DNG_VERTICAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.get(orientation);
        }
    }

    /**
     * The public apply methods from here down to applyCompensationStep each forward unchanged to
     * the matching private set method and return its success flag. They are public so other code
     * can fill single fields outside the full build.
     */
    public static boolean applyBlackLevelRepeat(CamCapability capability, DngMetadata metadata) {
        return setBlackLevelRepeat(capability, metadata);
    }

    public static boolean applyCaptureTime(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            DngMetadata metadata) {
        return setCaptureTime(captureMetadata, extraBundle, metadata);
    }

    public static boolean applyColorCalibration(CamCapability capability, DngMetadata metadata) {
        return setColorCalibration(capability, metadata);
    }

    public static boolean applyColorFilterArrangement(CaptureMetadata captureMetadata, CamCapability capability,
            DngMetadata metadata) {
        return setColorFilterArrangement(captureMetadata, capability, metadata);
    }

    public static boolean applyColorMatrix(CamCapability capability, DngMetadata metadata) {
        return setColorMatrix(capability, metadata);
    }

    public static boolean applyDeviceName(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setDeviceName(captureMetadata, metadata);
    }

    public static boolean applyDngOrientation(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setDngOrientation(captureMetadata, metadata);
    }

    public static boolean applyExposureCompensation(
            CaptureMetadata captureMetadata,
            CamCapability capability,
            DngMetadata metadata) {
        // The argument order changes here, because setExposureCompensation takes the capability
        // first.
        return setExposureCompensation(capability, captureMetadata, metadata);
    }

    public static boolean applyExposureTime(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setExposureTime(captureMetadata, metadata);
    }

    public static boolean applyFnumber(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setFnumber(captureMetadata, metadata);
    }

    public static boolean applyFocalLength(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setFocalLength(captureMetadata, metadata);
    }

    public static boolean applyFocalLength35mmFilm(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setFocalLength35mmFilm(captureMetadata, metadata);
    }

    public static boolean applyForwardTransform(CamCapability capability, DngMetadata metadata) {
        return setForwardTransform(capability, metadata);
    }

    public static boolean applyIlluminant(CamCapability capability, DngMetadata metadata) {
        return setIlluminati(capability, metadata);
    }

    public static boolean applyLatitude(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setLatitude(captureMetadata, metadata);
    }

    public static boolean applyMakerNote(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setMakerNote(captureMetadata, metadata);
    }

    public static boolean applyNeutralColorPoint(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setNeutralColorPoint(captureMetadata, metadata);
    }

    public static boolean applyNoiseProfile(CaptureMetadata captureMetadata, CamCapability capability,
            DngMetadata metadata) {
        return setNoiseProfile(captureMetadata, capability, metadata);
    }

    public static boolean applySensorSensitivity(CaptureMetadata captureMetadata, DngMetadata metadata) {
        return setSensorSensitivity(captureMetadata, metadata);
    }

    public static boolean applyWhiteLevel(CamCapability capability, DngMetadata metadata) {
        return setWhiteLevel(capability, metadata);
    }

    /**
     * Stores requestExposureCompensation times the step fraction and returns no flag. Callers pass
     * a step with a positive denominator, as setExposureCompensation checks before calling.
     */
    public static void applyCompensationStep(DngMetadata dngMetadata, int requestExposureCompensation,
            Rational rational) {
        setCompensationStep(dngMetadata, requestExposureCompensation, rational);
    }

    /**
     * Turns a colour filter arrangement code into the 2x2 mosaic as four per-cell channel indices
     * in row-major order, where 0, 1 and 2 are the red, green and blue planes per the case labels.
     * Codes outside 0 to 3 return null, which makes setNoiseProfile fail.
     */
    private static byte[] convertCFA(int colorFilterArrangement) {
        byte[] hardCodedCfaValues20210802 = new byte[4];
        switch (colorFilterArrangement) {
            case 0:
                // RGGB
                hardCodedCfaValues20210802[0] = 0;
                hardCodedCfaValues20210802[1] = 1;
                hardCodedCfaValues20210802[2] = 1;
                hardCodedCfaValues20210802[3] = 2;
                break;
            case 1:
                // GRBG
                hardCodedCfaValues20210802[0] = 1;
                hardCodedCfaValues20210802[1] = 0;
                hardCodedCfaValues20210802[2] = 2;
                hardCodedCfaValues20210802[3] = 1;
                break;
            case 2:
                // GBRG
                hardCodedCfaValues20210802[0] = 1;
                hardCodedCfaValues20210802[1] = 2;
                hardCodedCfaValues20210802[2] = 0;
                hardCodedCfaValues20210802[3] = 1;
                break;
            case 3:
                // BGGR
                hardCodedCfaValues20210802[0] = 2;
                hardCodedCfaValues20210802[1] = 1;
                hardCodedCfaValues20210802[2] = 1;
                hardCodedCfaValues20210802[3] = 0;
                break;
            default:
                return null;
        }
        return hardCodedCfaValues20210802;
    }

    /**
     * Stores a fresh copy so the metadata never shares the caller's array. The source must be
     * non-null; setMakerNote guarantees this through Optional.
     */
    private static void copyMakerNote(DngMetadata metadata, byte[] source) {
        metadata.maker_note = new byte[source.length];
        System.arraycopy(source, 0, metadata.maker_note, 0, source.length);
    }

    /**
     * The execute methods from here on match the SetDngMetadataExecutor signature so they can be
     * stored as method references in the map. Each passes on only the arguments its apply method
     * uses and ignores the rest.
     */
    private static boolean executeBlackLevel(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyBlackLevelRepeat(cameraCapability, dngMetadata);
    }

    private static boolean executeCaptureTime(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyCaptureTime(captureMetadata, extraBundle, dngMetadata);
    }

    private static boolean executeColorCalibration(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyColorCalibration(cameraCapability, dngMetadata);
    }

    private static boolean executeColorFilterArrangement(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyColorFilterArrangement(captureMetadata, cameraCapability, dngMetadata);
    }

    private static boolean executeColorMatrix(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyColorMatrix(cameraCapability, dngMetadata);
    }

    private static boolean executeDeviceName(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyDeviceName(captureMetadata, dngMetadata);
    }

    private static boolean executeDngOrientation(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyDngOrientation(captureMetadata, dngMetadata);
    }

    private static boolean executeExposureCompensation(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyExposureCompensation(captureMetadata, cameraCapability, dngMetadata);
    }

    private static boolean executeExposureTime(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyExposureTime(captureMetadata, dngMetadata);
    }

    private static boolean executeFNumber(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyFnumber(captureMetadata, dngMetadata);
    }

    private static boolean executeFocalLength(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyFocalLength(captureMetadata, dngMetadata);
    }

    private static boolean executeFocalLength35mmFilm(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyFocalLength35mmFilm(captureMetadata, dngMetadata);
    }

    private static boolean executeForwardTransform(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyForwardTransform(cameraCapability, dngMetadata);
    }

    private static boolean executeIlluminant(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyIlluminant(cameraCapability, dngMetadata);
    }

    private static boolean executeLatitude(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyLatitude(captureMetadata, dngMetadata);
    }

    private static boolean executeMakerNote(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyMakerNote(captureMetadata, dngMetadata);
    }

    private static boolean executeNeutralColorPoint(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyNeutralColorPoint(captureMetadata, dngMetadata);
    }

    private static boolean executeNoiseProfile(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyNoiseProfile(captureMetadata, cameraCapability, dngMetadata);
    }

    private static boolean executeSensorSensitivity(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applySensorSensitivity(captureMetadata, dngMetadata);
    }

    private static boolean executeWhiteLevel(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            CamCapability cameraCapability, DngMetadata dngMetadata) {
        return applyWhiteLevel(cameraCapability, dngMetadata);
    }

    /**
     * Returns a fully populated DngMetadata, or null as soon as one executor fails. Fields written
     * by executors that ran earlier are discarded with the object. size sets both the image
     * dimensions and the crop.
     */
    public static DngMetadata getDngMetadataFromCaptureMetadata(CaptureMetadata captureMetadata,
            ExtraBundle extraBundle, CamCapability cameraCapability, Size size) {
        CLog.d(TAG, "getDngMetadataFromCaptureMetadata: " + captureMetadata);
        DngMetadata dngMetadata = new DngMetadata();
        DngMetadata.setImageWidth(dngMetadata, size.getWidth());
        DngMetadata.setImageHeight(dngMetadata, size.getHeight());

        // The crop covers the whole image, so width and height are repeated as the crop size.
        int[] cropSize2 = new int[]{size.getWidth(), size.getHeight()};
        DngMetadata.setCropSize(dngMetadata, cropSize2);
        // Stops at the first failing executor, so which executors ran before a failure depends on
        // HashMap iteration order.
        for (Map.Entry<String, SetDngMetadataExecutor> executor : SET_DNG_METADATA_EXECUTOR_MAP.entrySet()) {
            if (!executor.getValue().execute(captureMetadata, extraBundle, cameraCapability, dngMetadata)) {
                CLog.e(TAG, "getDngMetadataFromCaptureMetadata: failed to set dng metadata.");
                return null;
            }
        }
        return dngMetadata;
    }

    /**
     * Expects the value under TIMESTAMP_OFFSET to be a Long in milliseconds, or absent, in which
     * case the result is null. setCaptureTime then falls back to its own offset.
     */
    private static Long getCaptureTimeFromBundle(ExtraBundle extraBundle) {
        return (Long) extraBundle.get(ExtraBundle.TIMESTAMP_OFFSET);
    }

    /**
     * Public so setCaptureTime can use it as a method reference inside Optional.map, where a null
     * result becomes an empty Optional.
     */
    public static Long readCaptureTimeFromBundle(ExtraBundle extraBundle) {
        return getCaptureTimeFromBundle(extraBundle);
    }

    /**
     * Used as the filter in setExposureCompensation, so a zero or negative denominator skips the
     * division entirely.
     */
    public static boolean hasPositiveDenominator(Rational rational) {
        return isPositiveDenominator(rational);
    }

    private static boolean isPositiveDenominator(Rational rational) {
        return rational.getDenominator() > 0;
    }

    /**
     * Allocates four ints and lets BlackLevelPattern.copyTo fill them with the 2x2 per-cell black
     * levels in row-major order. It fails only when the capability has no pattern.
     */
    private static boolean setBlackLevelRepeat(CamCapability cameraCapability, DngMetadata dngMetadata) {
        BlackLevelPattern blackLevelPattern = cameraCapability.blackLevelPattern();
        if (blackLevelPattern != null) {
            DngMetadata.setBlackLevelRepeat2(dngMetadata, new int[4]);
            blackLevelPattern.copyTo(DngMetadata.getBlackLevelRepeat(dngMetadata), 0);
            return true;
        }
        CLog.e(TAG, "setBlackLevelRepeat: SENSOR_BLACK_LEVEL_PATTERN is null.");
        return false;
    }

    /**
     * Converts the sensor timestamp, in nanoseconds on the elapsed-realtime clock, to wall-clock
     * time and fills date_time and sub_sec_time. It fails only when SENSOR_TIMESTAMP is missing.
     */
    private static boolean setCaptureTime(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
            DngMetadata dngMetadata) {
        long timeOffset;
        Long sensorTimeStamp = (Long) SemCaptureResult.get(captureMetadata, CaptureResult.SENSOR_TIMESTAMP);
        if (sensorTimeStamp != null) {
            // The offset comes from the bundle when present. Otherwise it is estimated now as
            // wall-clock time minus elapsed realtime, which is the wall time at which the elapsed
            // clock read zero.
            timeOffset = (Long) Optional.of(extraBundle).map(DngUtils::readCaptureTimeFromBundle).orElse(System.currentTimeMillis() - SystemClock.elapsedRealtime());
            // A new formatter per call, formatting in the default time zone. The fixed locale
            // keeps the output independent of the user's locale settings.
            SimpleDateFormat captureTimeFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.UK);
            // Example: an offset of 1,000,000 ms and a timestamp of 5,250,000,000 ns give
            // 1,000,000 + 5,250 = 1,005,250 ms.
            long captureTime = timeOffset + TimeUnit.MILLISECONDS.convert(sensorTimeStamp, TimeUnit.NANOSECONDS);
            dngMetadata.date_time = captureTimeFormat.format(new Date(captureTime));
            // Milliseconds within the second as a plain decimal string. For 1,005,250 ms this is
            // "250", and for a remainder of 45 it is "45", not zero-padded.
            dngMetadata.sub_sec_time = String.valueOf(captureTime % TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS));
            return true;
        }
        CLog.e(TAG, "setCaptureTime: SENSOR_TIMESTAMP is null.");
        return false;
    }

    /**
     * Each ColorSpaceTransform fills 18 ints, nine numerator/denominator pairs in row-major order.
     * Both transforms are required. When the second is missing, the first has already been written
     * but the method still reports failure.
     */
    private static boolean setColorCalibration(CamCapability cameraCapability, DngMetadata dngMetadata) {
        ColorSpaceTransform calibrationTransform1 = cameraCapability.calibrationTransform1();
        if (calibrationTransform1 != null) {
            DngMetadata.setCameraCalibration1(dngMetadata, new int[18]);
            calibrationTransform1.copyElements(DngMetadata.getCameraCalibration1(dngMetadata), 0);
            ColorSpaceTransform calibrationTransform2 = cameraCapability.calibrationTransform2();
            if (calibrationTransform2 != null) {
                DngMetadata.setCameraCalibration2(dngMetadata, new int[18]);
                calibrationTransform2.copyElements(DngMetadata.getCameraCalibration2(dngMetadata), 0);
                return true;
            }
            CLog.e(TAG, "setColorCalibration: SENSOR_CALIBRATION_TRANSFORM2 is null.");
            return false;
        }
        CLog.e(TAG, "setColorCalibration: SENSOR_CALIBRATION_TRANSFORM1 is null.");
        return false;
    }

    /**
     * A per-frame CFA value from the capture result takes priority over the capability's static
     * arrangement. A missing or negative value in both places fails without an error log, only the
     * info line above it.
     */
    private static boolean setColorFilterArrangement(CaptureMetadata captureMetadata, CamCapability cameraCapability,
            DngMetadata dngMetadata) {
        Integer cfaType = (Integer) Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.dynamicColorFilterArrangement)).orElse(cameraCapability.colorFilterArrangement());
        CLog.i(TAG, "setColorFilterArrangement: cfa = " + cfaType);
        if (cfaType != null && cfaType >= 0) {
            DngMetadata.setCfaPattern(dngMetadata, cfaType);
            return true;
        }
        return false;
    }

    /**
     * Same layout and rules as setColorCalibration: two 18-int matrices, and both must be present
     * for success.
     */
    private static boolean setColorMatrix(CamCapability cameraCapability, DngMetadata dngMetadata) {
        ColorSpaceTransform colorTransform1 = cameraCapability.colorTransform1();
        if (colorTransform1 != null) {
            DngMetadata.setColorMatrix1(dngMetadata, new int[18]);
            colorTransform1.copyElements(DngMetadata.getColorMatrix1(dngMetadata), 0);
            ColorSpaceTransform colorTransform2 = cameraCapability.colorTransform2();
            if (colorTransform2 != null) {
                DngMetadata.setColorMatrix2(dngMetadata, new int[18]);
                colorTransform2.copyElements(DngMetadata.getColorMatrix2(dngMetadata), 0);
                return true;
            }
            CLog.e(TAG, "SENSOR_COLOR_TRANSFORM2 is null");
            return false;
        }
        CLog.e(TAG, "setColorMatrix:SENSOR_COLOR_TRANSFORM1 is null.");
        return false;
    }

    /**
     * Multiplies in float before dividing, so a compensation of 2 with a step of 1/3 gives 2.0 * 1
     * / 3 ≈ 0.667. A compensation of -3 with a step of 1/2 gives -1.5.
     */
    private static void setCompensationStep(DngMetadata dngMetadata, int requestExposureCompensation, Rational rational) {
        DngMetadata.setExposureCompensation2(dngMetadata,
                ((float) requestExposureCompensation) * rational.getNumerator() / rational.getDenominator());
        CLog.i(TAG, "setExposureCompensation: aeCompensationStep = %d/%d, exposureCompensation = %s, metadata.exposure_compensation(%f)",
                rational.getNumerator(), rational.getDenominator(), requestExposureCompensation,
                DngMetadata.getExposureCompensation(dngMetadata));
    }

    /**
     * Always succeeds. Whatever JpegUtils.getDeviceName returns, including null, is stored as is.
     */
    private static boolean setDeviceName(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        dngMetadata.deviceName = JpegUtils.getDeviceName(captureMetadata);
        return true;
    }

    /**
     * Always succeeds. A missing JPEG_ORIENTATION writes 0 rather than keeping the default of 1.
     */
    private static boolean setDngOrientation(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Integer jpegOrientation = (Integer) SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_ORIENTATION);
        if (jpegOrientation != null) {
            // A missing flip mode counts as 0, which means no flip, so the plain EXIF conversion
            // is used.
            int flipMode = (Integer) Optional.ofNullable((Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.flipMode)).orElse(0);
            if (!SUPPORT_PRO_RGB_CONVERSION && flipMode != 0) {
                adjustDngOrientation(flipMode, dngMetadata, jpegOrientation);
            } else {
                dngMetadata.orientation = ExifUtils.getExifOrientation(jpegOrientation);
            }
        } else {
            dngMetadata.orientation = 0;
        }
        return true;
    }

    /**
     * Writes the exposure as a two-int rational in seconds. Exposures of one second or more use
     * hundredths as the denominator. Shorter exposures use 1 over the rounded reciprocal. It fails
     * only when SENSOR_EXPOSURE_TIME is missing.
     */
    private static boolean setExposureTime(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Long exposureTime = (Long) SemCaptureResult.get(captureMetadata, CaptureResult.SENSOR_EXPOSURE_TIME);
        if (exposureTime != null) {
            // pow is 100, the fixed denominator for exposures of at least one second.
            double pow = Math.pow(10.0d, 2.0d);
            DngMetadata.setExposureTime2(dngMetadata, new int[2]);
            // Example: 2,500,000,000 ns divided by 1e9 / 100 = 10,000,000 gives 250, which is
            // stored as 250/100.
            if (exposureTime >= 1000000000) {
                DngMetadata.getExposureTime(dngMetadata)[0] = CalculationUtils.divide(exposureTime,
                        Double.valueOf(1000000000L / pow), RoundingMode.HALF_UP).intValue();
                DngMetadata.getExposureTime(dngMetadata)[1] = (int) pow;
                return true;
            }
            // Example: 3,000,000 ns gives 1e9 / 3e6 = 333.33, which rounds half up to 333 and is
            // stored as 1/333. 10,000,000 ns is stored as 1/100.
            DngMetadata.getExposureTime(dngMetadata)[0] = 1;
            DngMetadata.getExposureTime(dngMetadata)[1] = CalculationUtils.divide((long) 1000000000, exposureTime,
                    RoundingMode.HALF_UP).intValue();
            return true;
        }
        CLog.e(TAG, "setExposureTime: SENSOR_EXPOSURE_TIME is null.");
        return false;
    }

    /**
     * Always succeeds. When the capability has no step, or the step's denominator is not positive,
     * exposure_compensation stays NaN.
     */
    private static boolean setExposureCompensation(CamCapability cameraCapability, CaptureMetadata captureMetadata,
            DngMetadata dngMetadata) {
        Integer expCompensation = (Integer) SemCaptureResult.get(captureMetadata, CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
        // A missing compensation is treated as 0 steps, so the stored value becomes 0.0 whenever a
        // valid step exists.
        if (expCompensation == null) {
            CLog.e(TAG, "setExposureCompensation: CONTROL_AE_EXPOSURE_COMPENSATION is null. so, set to default value(0).");
            expCompensation = 0;
        }
        // Copied into a local that is never reassigned so the lambda below can capture it.
        int compensation = expCompensation;
        Optional.ofNullable(cameraCapability.aeCompensationStep()).filter(DngUtils::hasPositiveDenominator)
                .ifPresent(step -> applyCompensationStep(dngMetadata, compensation, step));
        return true;
    }

    /**
     * Stores the aperture in hundredths as an int, so 2.0 becomes 200. A zero or negative aperture
     * fails the same way a missing one does.
     */
    private static boolean setFnumber(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Float aperture = (Float) SemCaptureResult.get(captureMetadata, CaptureResult.LENS_APERTURE);
        if (aperture != null && aperture > 0.0f) {
            DngMetadata.setFnumber2(dngMetadata, CalculationUtils.multiply(aperture, 100).intValue());
            return true;
        }
        CLog.e(TAG, "setFnumber: LENS_APERTURE is null.");
        return false;
    }

    /**
     * Stores the focal length in hundredths, so 5.0 becomes 500. Zero or negative values fail.
     */
    private static boolean setFocalLength(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Float focalLength = (Float) SemCaptureResult.get(captureMetadata, CaptureResult.LENS_FOCAL_LENGTH);
        if (focalLength != null && focalLength > 0.0f) {
            DngMetadata.setFocalLength2(dngMetadata, CalculationUtils.multiply(focalLength, 100).intValue());
            return true;
        }
        CLog.e(TAG, "setFocalLength: LENS_FOCAL_LENGTH is null");
        return false;
    }

    /**
     * Stored unscaled. The value must be positive, or the build fails.
     */
    private static boolean setFocalLength35mmFilm(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Integer focalLength35mmFilm = (Integer) SemCaptureResult.get(captureMetadata, SemCaptureResult.focalLengthIn35mmFilm);
        if (focalLength35mmFilm != null && focalLength35mmFilm > 0) {
            DngMetadata.setFocalLength35mmFilm2(dngMetadata, focalLength35mmFilm);
            return true;
        }
        CLog.e(TAG, "setFocalLength35mmFilm: LENS_INFO_FOCAL_LENGTH_IN_35MM_FILM is null.");
        return false;
    }

    /**
     * Same layout and rules as setColorMatrix, applied to the two forward matrices.
     */
    private static boolean setForwardTransform(CamCapability cameraCapability, DngMetadata dngMetadata) {
        ColorSpaceTransform forwardMatrix1 = cameraCapability.forwardMatrix1();
        if (forwardMatrix1 != null) {
            DngMetadata.setForwardMatrix1(dngMetadata, new int[18]);
            forwardMatrix1.copyElements(DngMetadata.getForwardMatrix1(dngMetadata), 0);
            ColorSpaceTransform forwardMatrix2 = cameraCapability.forwardMatrix2();
            if (forwardMatrix2 != null) {
                DngMetadata.setForwardMatrix2(dngMetadata, new int[18]);
                forwardMatrix2.copyElements(DngMetadata.getForwardMatrix2(dngMetadata), 0);
                return true;
            }
            CLog.e(TAG, "setForwardTransform: SENSOR_FORWARD_MATRIX2 is null.");
            return false;
        }
        CLog.e(TAG, "setForwardTransform: SENSOR_FORWARD_MATRIX1 is null.");
        return false;
    }

    /**
     * Illuminant 2 arrives as a Byte and is widened to int when stored. Both illuminants must be
     * present for success.
     */
    private static boolean setIlluminati(CamCapability cameraCapability, DngMetadata dngMetadata) {
        Integer referenceIlluminant1 = cameraCapability.referenceIlluminant1();
        if (referenceIlluminant1 != null) {
            DngMetadata.setCalibrationIlluminant1(dngMetadata, referenceIlluminant1);
            Byte referenceIlluminant2 = cameraCapability.referenceIlluminant2();
            if (referenceIlluminant2 != null) {
                DngMetadata.setCalibrationIlluminant2(dngMetadata, referenceIlluminant2);
                return true;
            }
            CLog.e(TAG, "setIlluminati: SENSOR_REFERENCE_ILLUMINANT2 is null.");
            return false;
        }
        CLog.e(TAG, "setIlluminati: SENSOR_REFERENCE_ILLUMINANT1 is null.");
        return false;
    }

    /**
     * Always succeeds. Without a GPS location, latitude, longitude and altitude stay at 0.0.
     */
    private static boolean setLatitude(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Optional.ofNullable((Location) SemCaptureResult.get(captureMetadata, CaptureResult.JPEG_GPS_LOCATION))
                .ifPresent(location -> setLocation(dngMetadata, location));
        return true;
    }

    private static void setLocationFields(DngMetadata dngMetadata, Location location) {
        DngMetadata.setLatitude2(dngMetadata, location.getLatitude());
        DngMetadata.setLongitude(dngMetadata, location.getLongitude());
        DngMetadata.setAltitude(dngMetadata, location.getAltitude());
    }

    /**
     * Copies the maker note only when semFirstSdkInt() is at least 35 and the result carries one.
     * Otherwise maker_note stays null. It always succeeds.
     */
    private static boolean setMakerNote(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        if (SemWrapper.semFirstSdkInt() >= 35) {
            Optional.ofNullable((byte[]) SemCaptureResult.get(captureMetadata, SemCaptureResult.makerNote))
                    .ifPresent(makerNote -> setMakerNoteBytes(dngMetadata, makerNote));
        }
        return true;
    }

    public static void setMakerNoteBytes(DngMetadata dngMetadata, byte[] makerNoteBytes) {
        copyMakerNote(dngMetadata, makerNoteBytes);
    }

    /**
     * Flattens the neutral point into numerator/denominator pairs. For example, [1/2, 1/1, 2/3]
     * becomes [1, 2, 1, 1, 2, 3]. An empty array gives an empty int array and still succeeds.
     */
    private static boolean setNeutralColorPoint(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Rational[] neutralColorPoint = (Rational[]) SemCaptureResult.get(captureMetadata,
                CaptureResult.SENSOR_NEUTRAL_COLOR_POINT);
        if (neutralColorPoint != null) {
            DngMetadata.setAsShotNeutral(dngMetadata, new int[(neutralColorPoint.length * 2)]);
            for (int i = 0; i < neutralColorPoint.length; i++) {
                DngMetadata.getAsShotNeutral(dngMetadata)[i * 2] = neutralColorPoint[i].getNumerator();
                DngMetadata.getAsShotNeutral(dngMetadata)[(i * 2) + 1] = neutralColorPoint[i].getDenominator();
            }
            return true;
        }
        CLog.e(TAG, "setNeutralColorPoint: SENSOR_NEUTRAL_COLOR_POINT is null.");
        return false;
    }

    /**
     * Builds a three-channel noise profile from the per-cell coefficients. It fails when the
     * capture result has no noise profile, the capability has no CFA, or the CFA code is outside 0
     * to 3.
     */
    private static boolean setNoiseProfile(CaptureMetadata captureMetadata, CamCapability cameraCapability,
            DngMetadata dngMetadata) {
        Pair<Double, Double>[] noiseProfile = (Pair[]) SemCaptureResult.get(captureMetadata, CaptureResult.SENSOR_NOISE_PROFILE);
        // Uses only the capability's arrangement. A per-frame override applied in
        // setColorFilterArrangement does not reach this mapping.
        Integer cfa = cameraCapability.colorFilterArrangement();
        if (noiseProfile == null || cfa == null) {
            CLog.e(TAG, "setNoiseProfile: SENSOR_NOISE_PROFILE or SENSOR_INFO_COLOR_FILTER_ARRANGEMENT is null.");
            return false;
        }
        // Six doubles, a pair of coefficients for each of the red, green and blue planes in that
        // order.
        DngMetadata.setNoiseProfile2(dngMetadata, new double[6]);
        byte[] cfaIndices = convertCFA(cfa);
        if (cfaIndices != null) {
            // Four mosaic cells and three channels. noiseProfile must therefore hold at least four
            // pairs, indexed by the same row-major cell order as cfa.
            generateNoiseProfile(noiseProfile, cfaIndices, 4, 3, DngMetadata.getNoiseProfile(dngMetadata));
            return true;
        }
        CLog.e(TAG, "setNoiseProfile: can not get CFA");
        return false;
    }

    /**
     * ISO must be positive. Zero, negative or missing values fail the build.
     */
    private static boolean setSensorSensitivity(CaptureMetadata captureMetadata, DngMetadata dngMetadata) {
        Integer iSO = (Integer) SemCaptureResult.get(captureMetadata, CaptureResult.SENSOR_SENSITIVITY);
        if (iSO != null && iSO > 0) {
            DngMetadata.setIso(dngMetadata, iSO);
            return true;
        }
        CLog.e(TAG, "setSensorSensitivity: SENSOR_SENSITIVITY is null.");
        return false;
    }

    /**
     * Fails only when the capability has no white level. Any integer is accepted.
     */
    private static boolean setWhiteLevel(CamCapability cameraCapability, DngMetadata dngMetadata) {
        Integer whiteLevel = cameraCapability.whiteLevel();
        if (whiteLevel != null) {
            DngMetadata.setWhiteLevel2(dngMetadata, whiteLevel);
            return true;
        }
        CLog.e(TAG, "setWhiteLevel: SENSOR_INFO_WHITE_LEVEL is null.");
        return false;
    }

    /**
     * For each channel, scans the mosaic cells assigned to it and keeps the pair whose first
     * coefficient is largest. Example with RGGB, indices [0, 1, 1, 2]: the green channel compares
     * cells 1 and 2 and keeps the larger one. A channel with no positive first coefficient keeps
     * 0.0, 0.0; this is logged but not reported as a failure.
     */
    private static void generateNoiseProfile(Pair<Double, Double>[] noiseProfile, byte[] cfa, int cfaLength, int numChannels,
            double[] outNoiseProfile) {
        // Channel order for the output: entry ch is the cell index that output pair ch collects.
        byte[] hardCodedCfaValues20210802 = new byte[]{0, 1, 2};
        for (int ch = 0; ch < numChannels; ch++) {
            boolean found;
            // Starting at 0.0 means only strictly positive first coefficients can be chosen.
            outNoiseProfile[ch * 2] = 0.0d;
            outNoiseProfile[(ch * 2) + 1] = 0.0d;
            found = false;
            for (int i = 0; i < cfaLength; i++) {
                // Uses strict greater-than, so on a tie the earlier cell's pair is kept.
                if (cfa[i] == hardCodedCfaValues20210802[ch] && noiseProfile[i].first.doubleValue() > outNoiseProfile[ch * 2]) {
                    outNoiseProfile[ch * 2] = noiseProfile[i].first.doubleValue();
                    outNoiseProfile[(ch * 2) + 1] = noiseProfile[i].second.doubleValue();
                    found = true;
                }
            }
            if (!found) {
                CLog.e(TAG, "generateNoiseProfile: No valid NoiseProfile coefficients for color plane.");
            }
        }
    }

    /**
     * Public so setLatitude can pass it to Optional.ifPresent. The location must be non-null.
     */
    public static void setLocation(DngMetadata dngMetadata, Location location) {
        setLocationFields(dngMetadata, location);
    }

    static {
        // Keys are appended in ascending order, which SparseIntArray.append handles without
        // re-sorting.
        DNG_HORIZONTAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION = new SparseIntArray();
        DNG_VERTICAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION = new SparseIntArray();
        DNG_HORIZONTAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(0, 2);
        DNG_HORIZONTAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(90, 7);
        DNG_HORIZONTAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(180, 4);
        DNG_HORIZONTAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(270, 5);
        DNG_VERTICAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(0, 4);
        DNG_VERTICAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(90, 5);
        DNG_VERTICAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(180, 2);
        DNG_VERTICAL_FLIP_NOT_SUPPORT_REVISED_ORIENTATION.append(270, 7);
        // An anonymous HashMap subclass whose instance initializer registers every executor.
        // Adding a new metadata field means adding a set method, its apply and execute wrappers,
        // and one put here.
        SET_DNG_METADATA_EXECUTOR_MAP = new HashMap<String, SetDngMetadataExecutor>() {
            {
                put("deviceName", DngUtils::executeDeviceName);
                put("orientation", DngUtils::executeDngOrientation);
                put("captureTime", DngUtils::executeCaptureTime);
                put("blackLevel", DngUtils::executeBlackLevel);
                put("whiteLevel", DngUtils::executeWhiteLevel);
                put("colorMatrix", DngUtils::executeColorMatrix);
                put("colorCalibration", DngUtils::executeColorCalibration);
                put("neutralColorPoint", DngUtils::executeNeutralColorPoint);
                put("illuminati", DngUtils::executeIlluminant);
                put("forwardTransform", DngUtils::executeForwardTransform);
                put("noiseProfile", DngUtils::executeNoiseProfile);
                put("exposureTime", DngUtils::executeExposureTime);
                put("colorFilterArrangement", DngUtils::executeColorFilterArrangement);
                put("fNumber", DngUtils::executeFNumber);
                put("iso", DngUtils::executeSensorSensitivity);
                put("exposureCompensation", DngUtils::executeExposureCompensation);
                put("focalLength", DngUtils::executeFocalLength);
                put("focalLength35mmFilm", DngUtils::executeFocalLength35mmFilm);
                put("latitude", DngUtils::executeLatitude);
                put("makerNote", DngUtils::executeMakerNote);
            }
        };
    }

    /**
     * The common signature that lets every field setter sit in one map. The return value reports
     * whether the field could be filled, and false aborts the build.
     */
    @FunctionalInterface
    public interface SetDngMetadataExecutor {
        boolean execute(CaptureMetadata captureMetadata, ExtraBundle extraBundle,
                CamCapability cameraCapability, DngMetadata dngMetadata);
    }

    /**
     * A plain holder for DNG tag values. The static getters and setters take the instance as an
     * argument. Arrays stay null until set, and scalar fields keep sentinels such as
     * Integer.MIN_VALUE or NaN, so unset values can be told apart from zero.
     */
    public static class DngMetadata {
        private int[] as_shot_neutral;
        private int[] black_level_repeat;
        private int[] camera_calibration1;
        private int[] camera_calibration2;
        private int[] color_matrix1;
        private int[] color_matrix2;
        private int[] crop_size;
        private int[] exposureTime;
        private int[] forward_matrix1;
        private int[] forward_matrix2;
        private double[] noise_profile;
        public byte[] dng_extra_metadata;
        public byte[] maker_note;
        public String date_time;
        public String deviceName;
        public String sub_sec_time;
        /**
         * NaN marks that no compensation was computed, which happens when the capability lacks a
         * valid step.
         */
        private float exposure_compensation = Float.NaN;
        private int iso = Integer.MIN_VALUE;
        /**
         * Starts at 1 until setDngOrientation replaces it. That method may write 0 when no
         * orientation is known.
         */
        public int orientation = 1;
        private int image_width = 0;
        private int image_height = 0;
        private int white_level = Integer.MIN_VALUE;
        private int calibration_illuminant1 = Integer.MIN_VALUE;
        private int calibration_illuminant2 = Integer.MIN_VALUE;
        private int cfa_pattern = Integer.MIN_VALUE;
        private int fnumber = Integer.MIN_VALUE;
        private int focal_length = Integer.MIN_VALUE;
        private int focal_length_35mm_film = Integer.MIN_VALUE;
        public int thumbnail_image_width = 0;
        public int thumbnail_image_height = 0;
        public int thumbnail_size = 0;
        public int thumbnail_jpeg_width = 0;
        public int thumbnail_jpeg_height = 0;
        public int thumbnail_type = 0;
        private double latitude = 0.0d;
        private double longitude = 0.0d;
        private double altitude = 0.0d;

        /**
         * The array getters return the internal array itself. The set methods in DngUtils rely on
         * this, installing an empty array first and then filling it through the getter.
         */
        public static int[] getAsShotNeutral(DngMetadata metadata) {
            return metadata.as_shot_neutral;
        }

        public static int[] getBlackLevelRepeat(DngMetadata metadata) {
            return metadata.black_level_repeat;
        }

        public static int[] getCameraCalibration1(DngMetadata metadata) {
            return metadata.camera_calibration1;
        }

        public static int[] getCameraCalibration2(DngMetadata metadata) {
            return metadata.camera_calibration2;
        }

        public static int[] getColorMatrix1(DngMetadata metadata) {
            return metadata.color_matrix1;
        }

        public static int[] getColorMatrix2(DngMetadata metadata) {
            return metadata.color_matrix2;
        }

        public static int[] getExposureTime(DngMetadata metadata) {
            return metadata.exposureTime;
        }

        public static float getExposureCompensation(DngMetadata metadata) {
            return metadata.exposure_compensation;
        }

        public static int[] getForwardMatrix1(DngMetadata metadata) {
            return metadata.forward_matrix1;
        }

        public static int[] getForwardMatrix2(DngMetadata metadata) {
            return metadata.forward_matrix2;
        }

        public static double[] getNoiseProfile(DngMetadata metadata) {
            return metadata.noise_profile;
        }

        public static void setAltitude(DngMetadata metadata, double altitude) {
            metadata.altitude = altitude;
        }

        public static void setAsShotNeutral(DngMetadata metadata, int[] asShotNeutral) {
            metadata.as_shot_neutral = asShotNeutral;
        }

        public static void setBlackLevelRepeat2(DngMetadata metadata, int[] blackLevelRepeat) {
            metadata.black_level_repeat = blackLevelRepeat;
        }

        public static void setCalibrationIlluminant1(DngMetadata metadata, int calibrationIlluminant1) {
            metadata.calibration_illuminant1 = calibrationIlluminant1;
        }

        public static void setCalibrationIlluminant2(DngMetadata metadata, int calibrationIlluminant2) {
            metadata.calibration_illuminant2 = calibrationIlluminant2;
        }

        public static void setCameraCalibration1(DngMetadata metadata, int[] cameraCalibration1) {
            metadata.camera_calibration1 = cameraCalibration1;
        }

        public static void setCameraCalibration2(DngMetadata metadata, int[] cameraCalibration2) {
            metadata.camera_calibration2 = cameraCalibration2;
        }

        public static void setCfaPattern(DngMetadata metadata, int cfaPattern) {
            metadata.cfa_pattern = cfaPattern;
        }

        public static void setColorMatrix1(DngMetadata metadata, int[] colorMatrix1) {
            metadata.color_matrix1 = colorMatrix1;
        }

        public static void setColorMatrix2(DngMetadata metadata, int[] colorMatrix2) {
            metadata.color_matrix2 = colorMatrix2;
        }

        public static void setCropSize(DngMetadata metadata, int[] cropSize) {
            metadata.crop_size = cropSize;
        }

        public static void setExposureTime2(DngMetadata metadata, int[] exposureTime) {
            metadata.exposureTime = exposureTime;
        }

        public static void setExposureCompensation2(DngMetadata metadata, float exposureCompensation) {
            metadata.exposure_compensation = exposureCompensation;
        }

        public static void setFnumber2(DngMetadata metadata, int fnumber) {
            metadata.fnumber = fnumber;
        }

        public static void setFocalLength2(DngMetadata metadata, int focalLength) {
            metadata.focal_length = focalLength;
        }

        public static void setFocalLength35mmFilm2(DngMetadata metadata, int focalLength35mmFilm) {
            metadata.focal_length_35mm_film = focalLength35mmFilm;
        }

        public static void setForwardMatrix1(DngMetadata metadata, int[] forwardMatrix1) {
            metadata.forward_matrix1 = forwardMatrix1;
        }

        public static void setForwardMatrix2(DngMetadata metadata, int[] forwardMatrix2) {
            metadata.forward_matrix2 = forwardMatrix2;
        }

        public static void setImageHeight(DngMetadata metadata, int imageHeight) {
            metadata.image_height = imageHeight;
        }

        public static void setImageWidth(DngMetadata metadata, int imageWidth) {
            metadata.image_width = imageWidth;
        }

        public static void setIso(DngMetadata metadata, int iso) {
            metadata.iso = iso;
        }

        public static void setLatitude2(DngMetadata metadata, double latitude) {
            metadata.latitude = latitude;
        }

        public static void setLongitude(DngMetadata metadata, double longitude) {
            metadata.longitude = longitude;
        }

        public static void setNoiseProfile2(DngMetadata metadata, double[] noiseProfile) {
            metadata.noise_profile = noiseProfile;
        }

        public static void setWhiteLevel2(DngMetadata metadata, int whiteLevel) {
            metadata.white_level = whiteLevel;
        }
    }

    /**
     * Holds the fixed sensor characteristics that the set methods read. It is immutable after
     * construction, and any field may be null, which the matching set method treats as a failure,
     * except for aeCompensationStep and colorFilterArrangement.
     */
    public static final class CamCapability extends RecordBase {
        private final BlackLevelPattern blackLevelPattern;
        private final Integer whiteLevel;
        private final ColorSpaceTransform colorTransform1;
        private final ColorSpaceTransform colorTransform2;
        private final ColorSpaceTransform calibrationTransform1;
        private final ColorSpaceTransform calibrationTransform2;
        private final Integer referenceIlluminant1;
        private final Byte referenceIlluminant2;
        private final ColorSpaceTransform forwardMatrix1;
        private final ColorSpaceTransform forwardMatrix2;
        private final Integer colorFilterArrangement;
        private final Rational aeCompensationStep;

        public CamCapability(BlackLevelPattern blackLevelPattern, Integer whiteLevel,
                ColorSpaceTransform colorTransform1, ColorSpaceTransform colorTransform2,
                ColorSpaceTransform calibrationTransform1, ColorSpaceTransform calibrationTransform2,
                Integer referenceIlluminant1, Byte referenceIlluminant2,
                ColorSpaceTransform forwardMatrix1, ColorSpaceTransform forwardMatrix2,
                Integer colorFilterArrangement, Rational aeCompensationStep) {
            this.blackLevelPattern = blackLevelPattern;
            this.whiteLevel = whiteLevel;
            this.colorTransform1 = colorTransform1;
            this.colorTransform2 = colorTransform2;
            this.calibrationTransform1 = calibrationTransform1;
            this.calibrationTransform2 = calibrationTransform2;
            this.referenceIlluminant1 = referenceIlluminant1;
            this.referenceIlluminant2 = referenceIlluminant2;
            this.forwardMatrix1 = forwardMatrix1;
            this.forwardMatrix2 = forwardMatrix2;
            this.colorFilterArrangement = colorFilterArrangement;
            this.aeCompensationStep = aeCompensationStep;
        }

        /**
         * The order here must match the name list in toString, because toString pairs names and
         * values by index. equals and hashCode also depend on this list.
         */
        public final Object[] getFieldValues() {
            return new Object[]{
                    this.blackLevelPattern,
                    this.whiteLevel,
                    this.colorTransform1,
                    this.colorTransform2,
                    this.calibrationTransform1,
                    this.calibrationTransform2,
                    this.referenceIlluminant1,
                    this.referenceIlluminant2,
                    this.forwardMatrix1,
                    this.forwardMatrix2,
                    this.colorFilterArrangement,
                    this.aeCompensationStep
            };
        }

        public Rational aeCompensationStep() {
            return this.aeCompensationStep;
        }

        public BlackLevelPattern blackLevelPattern() {
            return this.blackLevelPattern;
        }

        public ColorSpaceTransform calibrationTransform1() {
            return this.calibrationTransform1;
        }

        public ColorSpaceTransform calibrationTransform2() {
            return this.calibrationTransform2;
        }

        public Integer colorFilterArrangement() {
            return this.colorFilterArrangement;
        }

        public ColorSpaceTransform colorTransform1() {
            return this.colorTransform1;
        }

        public ColorSpaceTransform colorTransform2() {
            return this.colorTransform2;
        }

        @Override
        public final boolean equals(Object o) {
            // Requires the exact class, and Arrays.equals then compares the field values element
            // by element using each element's equals.
            if (o == null || o.getClass() != CamCapability.class) {
                return false;
            }
            return Arrays.equals(getFieldValues(), ((CamCapability) o).getFieldValues());
        }

        public ColorSpaceTransform forwardMatrix1() {
            return this.forwardMatrix1;
        }

        public ColorSpaceTransform forwardMatrix2() {
            return this.forwardMatrix2;
        }

        @Override
        public final int hashCode() {
            // Built from the same field values as equals, so equal capabilities get equal hashes.
            return CamCapability.class.hashCode() + Arrays.hashCode(getFieldValues()) * 31;
        }

        public Integer referenceIlluminant1() {
            return this.referenceIlluminant1;
        }

        public Byte referenceIlluminant2() {
            return this.referenceIlluminant2;
        }

        @Override
        public final String toString() {
            Object[] values = getFieldValues();
            // Split on ';' into names in the same order as getFieldValues. A field added to one
            // list must be added to the other.
            String fieldNames = "blackLevelPattern;whiteLevel;colorTransform1;colorTransform2;calibrationTransform1;calibrationTransform2;referenceIlluminant1;referenceIlluminant2;forwardMatrix1;forwardMatrix2;colorFilterArrangement;aeCompensationStep";
            String[] names = fieldNames.length() == 0 ? new String[0] : fieldNames.split(";");
            StringBuilder builder = new StringBuilder();
            builder.append(CamCapability.class.getSimpleName()).append("[");
            for (int i = 0; i < names.length; i++) {
                builder.append(names[i]);
                builder.append("=");
                builder.append(values[i]);
                if (i != names.length - 1) {
                    builder.append(", ");
                }
            }
            return builder.append("]").toString();
        }

        public Integer whiteLevel() {
            return this.whiteLevel;
        }
    }

    /**
     * Integer codes for the thumbnail kind. DngMetadata.thumbnail_type starts at 0, which matches
     * DEFAULT.
     */
    public enum ThumbnailType {
        DEFAULT(0),
        FULL_RESOLUTION_JPEG(1);

        private final int mValue;

        ThumbnailType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return this.mValue;
        }
    }
}
