package com.samsung.android.camera.core2.capability;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.BlackLevelPattern;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.util.Range;
import android.util.Size;

import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;

import java.util.Map;
import java.util.Optional;

/**
 * Sensor related static characteristics of a camera, read lazily and cached.
 */
public class SensorCapability {

    /**
     * Every getter queries this. The framework-key getters dereference it, so it must be non-null
     * before they run.
     */
    public final CameraCharacteristics characteristics;
    /**
     * This is consulted only by getColorFilterArrangement(String), and only for a non-null id. In
     * that case it must be non-null or the lookup throws.
     */
    public final Map<String, CameraCharacteristics> physicalCharacteristics;

    public SensorCapability(CameraCharacteristics characteristics,
            Map<String, CameraCharacteristics> physicalCharacteristics) {
        this.characteristics = characteristics;
        this.physicalCharacteristics = physicalCharacteristics;
    }

    /**
     * Black level pattern from the vendor key.
     */
    public BlackLevelPattern semBlackLevelPattern = null;

    /**
     * Caching uses null to mean "not yet read". If the key is absent, the lookup repeats on every
     * call. A value assigned to the public field directly is returned without any lookup. Every
     * cached getter below follows the same pattern.
     */
    public BlackLevelPattern getSemBlackLevelPattern() {
        if (semBlackLevelPattern == null) {
            // The cast throws ClassCastException if the vendor key yields a value of another type.
            // The same applies to the other vendor-key casts in this class.
            semBlackLevelPattern = (BlackLevelPattern) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SEM_BLACK_LEVEL_PATTERN);
        }
        return semBlackLevelPattern;
    }

    /**
     * Active array rectangle from the vendor key.
     */
    public Rect semActiveArraySize = null;

    public Rect getSemActiveArraySize() {
        if (semActiveArraySize == null) {
            semActiveArraySize = (Rect) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SEM_ACTIVE_ARRAY_SIZE);
        }
        return semActiveArraySize;
    }

    /**
     * Range built from the vendor key array; not cached.
     */
    public Range<Long> getSemExposureTimeRange() {
        // Each call queries the key again and stores nothing, so repeated calls repeat the lookup
        // and the conversion.
        return ArrayUtils.toRange(SemCameraCharacteristics.get(characteristics,
                SemCameraCharacteristics.SEM_EXPOSURE_TIME_RANGE), Long.class);
    }

    /**
     * Sensor rectangle from the vendor key.
     */
    public Rect semSensorRect = null;

    public Rect getSemSensorRect() {
        if (semSensorRect == null) {
            semSensorRect = (Rect) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SEM_SENSOR_RECT);
        }
        return semSensorRect;
    }

    /**
     * Range built from the vendor key array; not cached.
     */
    public Range<Integer> getSemSensitivityRange() {
        // This is queried on every call like getSemExposureTimeRange, but with Integer bounds.
        return ArrayUtils.toRange(SemCameraCharacteristics.get(characteristics,
                SemCameraCharacteristics.SEM_SENSITIVITY_RANGE), Integer.class);
    }

    /**
     * Sensor mode value from the vendor key.
     */
    public Integer semMaxSensorMode = null;

    public Integer getSemMaxSensorMode() {
        if (semMaxSensorMode == null) {
            semMaxSensorMode = (Integer) SemCameraCharacteristics.get(characteristics,
                    SemCameraCharacteristics.SEM_MAX_SENSOR_MODE);
        }
        return semMaxSensorMode;
    }

    /**
     * Fixed black level offset for each color channel.
     */
    public BlackLevelPattern blackLevelPattern = null;

    public BlackLevelPattern getBlackLevelPattern() {
        if (blackLevelPattern == null) {
            blackLevelPattern = characteristics.get(CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN);
        }
        return blackLevelPattern;
    }

    /**
     * A per-channel white balance calibration transform matrix.
     */
    public ColorSpaceTransform calibrationTransform1 = null;

    public ColorSpaceTransform getCalibrationTransform1() {
        if (calibrationTransform1 == null) {
            calibrationTransform1 = characteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM1);
        }
        return calibrationTransform1;
    }

    /**
     * A per-channel white balance calibration transform matrix.
     */
    public ColorSpaceTransform calibrationTransform2 = null;

    public ColorSpaceTransform getCalibrationTransform2() {
        if (calibrationTransform2 == null) {
            calibrationTransform2 = characteristics.get(CameraCharacteristics.SENSOR_CALIBRATION_TRANSFORM2);
        }
        return calibrationTransform2;
    }

    /**
     * Color transformation matrix.
     */
    public ColorSpaceTransform colorTransform1 = null;

    public ColorSpaceTransform getColorTransform1() {
        if (colorTransform1 == null) {
            colorTransform1 = characteristics.get(CameraCharacteristics.SENSOR_COLOR_TRANSFORM1);
        }
        return colorTransform1;
    }

    /**
     * Color transformation matrix.
     */
    public ColorSpaceTransform colorTransform2 = null;

    public ColorSpaceTransform getColorTransform2() {
        if (colorTransform2 == null) {
            colorTransform2 = characteristics.get(CameraCharacteristics.SENSOR_COLOR_TRANSFORM2);
        }
        return colorTransform2;
    }

    /**
     * A matrix transforming white balanced camera colors to CIE XYZ with a D50 white point.
     */
    public ColorSpaceTransform forwardMatrix1 = null;

    public ColorSpaceTransform getForwardMatrix1() {
        if (forwardMatrix1 == null) {
            forwardMatrix1 = characteristics.get(CameraCharacteristics.SENSOR_FORWARD_MATRIX1);
        }
        return forwardMatrix1;
    }

    /**
     * A matrix transforming white balanced camera colors to CIE XYZ with a D50 white point.
     */
    public ColorSpaceTransform forwardMatrix2 = null;

    public ColorSpaceTransform getForwardMatrix2() {
        if (forwardMatrix2 == null) {
            forwardMatrix2 = characteristics.get(CameraCharacteristics.SENSOR_FORWARD_MATRIX2);
        }
        return forwardMatrix2;
    }

    /**
     * The area of the image sensor which corresponds to active pixels.
     */
    public Rect activeArraySize = null;

    public Rect getActiveArraySize() {
        if (activeArraySize == null) {
            activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }
        return activeArraySize;
    }

    /**
     * sensor color filter pattern.
     */
    public Integer colorFilterArrangement = null;

    public Integer getColorFilterArrangement() {
        if (colorFilterArrangement == null) {
            colorFilterArrangement = characteristics.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
        }
        return colorFilterArrangement;
    }

    /**
     * Color filter arrangement of the given physical camera, or of the logical camera if there is none.
     */
    public Integer getColorFilterArrangement(String physicalCameraId) {
        // A null id, or one missing from the map, falls back to the cached logical value. A
        // physical value is read fresh on every call and never cached.
        CameraCharacteristics pc = null;
        if (physicalCameraId != null) {
            pc = physicalCharacteristics.get(physicalCameraId);
        }
        return pc != null ? pc.get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT) : getColorFilterArrangement();
    }

    /**
     * exposure time range supported by sensor.
     */
    public Range<Long> exposureTimeRange = null;

    public Range<Long> getExposureTimeRange() {
        if (exposureTimeRange == null) {
            exposureTimeRange = characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        }
        return exposureTimeRange;
    }

    /**
     * Maximum raw value output by sensor.
     */
    public Integer whiteLevel = null;

    public Integer getWhiteLevel() {
        if (whiteLevel == null) {
            whiteLevel = characteristics.get(CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL);
        }
        return whiteLevel;
    }

    /**
     * Clockwise angle through which the output image needs to be rotated.
     */
    public Integer sensorOrientation = null;

    public Integer getSensorOrientation() {
        if (sensorOrientation == null) {
            sensorOrientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
        }
        return sensorOrientation;
    }

    /**
     * The standard reference illuminant for the first set of matrices.
     */
    public Integer referenceIlluminant1 = null;

    public Integer getReferenceIlluminant1() {
        if (referenceIlluminant1 == null) {
            referenceIlluminant1 = characteristics.get(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT1);
        }
        return referenceIlluminant1;
    }

    /**
     * The standard reference illuminant for the second set of matrices.
     */
    public Byte referenceIlluminant2 = null;

    /**
     * The type is Byte rather than Integer because the framework key for the second illuminant is
     * typed Byte, unlike the first.
     */
    public Byte getReferenceIlluminant2() {
        if (referenceIlluminant2 == null) {
            referenceIlluminant2 = characteristics.get(CameraCharacteristics.SENSOR_REFERENCE_ILLUMINANT2);
        }
        return referenceIlluminant2;
    }

    /**
     * modes for STATISTICS_FACE_DETECT_MODE, empty if not available.
     */
    public int[] availableFaceDetectModes = null;

    public int[] getAvailableFaceDetectModes() {
        if (availableFaceDetectModes == null) {
            // An absent key yields an empty array that is cached, so the lookup runs only once
            // either way. The cached array itself is returned, so writes by one caller change what
            // later callers see.
            availableFaceDetectModes = Optional.ofNullable(characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES)).orElse(new int[0]);
        }
        return availableFaceDetectModes;
    }

    /**
     * No getter fills these three fields. They stay null until assigned directly.
     */
    public Integer sensorHeight = null;

    public Size pixelArraySize = null;

    public Long maxFrameDuration = null;
}
