/*
 * Collects values from one capture result's metadata into a single ExtraCaptureInfo, using
 * fallbacks from the camera's capability data where a key is missing. A caller creates a Builder
 * around a CaptureMetadata and a CamCapability, given directly or taken from an ExtraBundle, calls
 * the setX methods its processing needs, and then calls build(). Each setter reads one or a few
 * keys and applies a fixed default when a key is absent. Array values are padded or trimmed to the
 * ARRAY_SIZE constants. Setters write into the builder's own working instance, and build()
 * deep-copies it, so a built object is detached from later builder calls, while fields no setter
 * touched keep their declared defaults.
 */
package com.samsung.android.camera.core2.container;

import com.samsung.android.camera.core2.util.ExtraBundle;

import android.graphics.Rect;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.LensShadingMap;
import android.util.Rational;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.coroutines.b;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.Capability;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.local.vendorkey.metadata.CaptureMetadata;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureResult;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.CalculationUtils;
import com.samsung.android.camera.core2.util.StrideInfo;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

/**
 * Optional information for a single request result.
 * The value defined in SemCaptureResult and the value that needs to be preprocessed will be saved here.
 */
public class ExtraCaptureInfo {
    /**
     * Target lengths the builder passes to Arrays.copyOf so consumers can index fixed slots. A
     * shorter metadata array is zero-padded and a longer one truncated: a 3-element black level
     * becomes 4 floats ending in 0.0, and a 9-element sun detection array keeps its first 6.
     */
    public static final int WDR_SENSITIVITY_ARRAY_SIZE = 2;
    public static final int WDR_EXPOSURE_TIME_ARRAY_SIZE = 2;
    public static final int BLACK_LEVEL_ARRAY_SIZE = 4;
    public static final int RAW_SENSOR_INFO_ARRAY_SIZE = 7;
    public static final int LENS_SHADING_MAP_INFO_ARRAY_SIZE = 4;
    public static final int SUN_DETECTION_INFO_ARRAY_SIZE = 6;
    public static final int SPECIAL_SCENE_AE_ARRAY_SIZE = 8;
    public static final int COLOR_CORRECTION_GAINS_SIZE = 4;

    /**
     * Scalar fields start at zero unless they have an initializer. Array fields start as empty
     * arrays, so the getter for a field whose setter never ran returns a zero-length array rather
     * than null.
     */
    private int liveHdrMode;
    private int sensitivity;
    private int[] wdrSensitivity = new int[0];
    private int[] wdrSensitivitySub = new int[0];
    private int brightnessValue;
    private long exposureTime;
    private long[] wdrExposureTime = new long[0];
    private int multiFrameEv;
    private int multiFrameEvSub;
    private float exposureCompensation;
    /**
     * Starts at 1.0, the same value setZoomRatio stores in its last fallback, so an info built
     * without that setter still carries a ratio of 1.0.
     */
    private float zoomRatio = 1.0f;
    private int gyroState;
    private int jpegOrientation;
    private String cameraId;
    private String sensorName;
    private int sensorPixelMode;
    private int sensorPixelModeSub;
    private int faceToneWeight;
    /**
     * Stays -1 whenever setSceneDetectionInfo finds no non-empty array, because that setter leaves
     * the field untouched in that case.
     */
    long sceneDetectionInfo = -1L;
    /**
     * Starts at -1, matching the default setNoiseIndex stores when its key is missing.
     */
    private float noiseIndex = -1f;
    private float[] blackLevel = new float[0];
    private float[] blackLevelSub = new float[0];
    private int captureTotalGain;
    private int captureTotalGainSub;
    private int drcRatio;
    private int drcRatioSub;
    private float[] colorCorrectionGains = new float[0];
    float[] swIspColorCorrectionGains = new float[0];
    private float[] swIspColorCorrectionGainsSub = new float[0];
    private double[] colorCorrectionTransform = new double[0];
    double[] swIspColorCorrectionTransform = new double[0];
    private double[] swIspColorCorrectionTransformSub = new double[0];
    private int colorTemperature;
    private int rowStride;
    private int heightSlice;
    private int colorFilterArrangement;
    private int colorFilterArrangementSub;
    private int[] rawSensorInfo = new int[0];
    private int[] subRawSensorInfo = new int[0];
    private int[] lensShadingMapInfo = new int[0];
    private int[] lensShadingMapInfoSub = new int[0];
    private float[] lensShadingMap = new float[0];
    private float[] lensShadingMapSub = new float[0];
    private int captureType;
    private int processType;
    private int captureEv;
    private float lensFocusDistance;
    private Rect cropRegion;
    private Rect cropRegionSub;
    private int cameraType;
    private int[] sunDetectionInfo = new int[0];
    private int postRawSensitivityBoost;
    private int postRawSensitivityBoostSub;
    private int personalPresetIndex;
    private int[] specialSceneAe = new int[0];
    private int textDetectionInfo;
    private float iqaResult;
    private int flickerValue;

    /**
     * Accumulates values into captureInfo, a working instance owned by this builder. Setters may
     * be called in any subset and mostly in any order, and calling one again overwrites its field.
     * There are two exceptions. setRawSensorInfo replaces the whole raw info array, including the
     * slots setRawSensorInfoWithStride fills. setDynamicColorFilterArrangement may call
     * setColorFilterArrangement itself.
     */
    public static final class Builder {
        public final String logTag;
        public final CaptureMetadata metadata;
        public final ExtraBundle extraBundle;
        public final CamCapability camCapability;
        public final ExtraCaptureInfo captureInfo;

        /**
         * Leaves extraBundle null. setProcessType reads the bundle, so it needs a builder made by
         * one of the ExtraBundle constructors.
         */
        public Builder(final String logTag, final CaptureMetadata metadata, final CamCapability camCapability) {
            this.logTag = logTag;
            this.metadata = metadata;
            this.extraBundle = null;
            this.camCapability = camCapability;
            captureInfo = new ExtraCaptureInfo();
        }

        /**
         * Takes the CamCapability from the bundle under COMMON_CAMCAPABILITY and keeps the bundle
         * for setProcessType.
         */
        public Builder(final String logTag, final CaptureMetadata metadata, final ExtraBundle extraBundle) {
            this.logTag = logTag;
            this.metadata = metadata;
            this.extraBundle = extraBundle;
            this.camCapability = extraBundle.get(ExtraBundle.COMMON_CAMCAPABILITY);
            captureInfo = new ExtraCaptureInfo();
        }

        /**
         * For the nodes, which log under their node tag.
         */
        public Builder(final CLog.Tag logTag, final CaptureMetadata metadata, final CamCapability camCapability) {
            this(logTag.toString(), metadata, camCapability);
        }

        public Builder(final CLog.Tag logTag, final CaptureMetadata metadata, final ExtraBundle extraBundle) {
            this(logTag.toString(), metadata, extraBundle);
        }

        /**
         * Stores 0 when the result carries no live HDR mode.
         */
        public void setLiveHdrMode() {
            final Integer liveEffect = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.liveHdrMode);
            int liveHdrMode = Optional.ofNullable(liveEffect).orElse(0);
            captureInfo.liveHdrMode = liveHdrMode;
        }

        /**
         * Always stores two ints. A present array is zero-padded or truncated to
         * WDR_SENSITIVITY_ARRAY_SIZE, so {800} becomes {800, 0}. A missing key stores {99, 99}
         * rather than zeros. The log line shows the raw metadata value, printed as "null" when
         * absent.
         */
        public void setWdrSensitivity() {
            @Nullable int[] wdrSensitivity = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.wdrSensitivity);
            CLog.i(logTag, "setWdrSensitivity: wdrSensitivity = " + Arrays.toString(wdrSensitivity));
            captureInfo.wdrSensitivity = wdrSensitivity != null ?
                    Arrays.copyOf(wdrSensitivity, WDR_SENSITIVITY_ARRAY_SIZE) : new int[]{99, 99};
        }

        /**
         * Same normalization and the same {99, 99} fallback as setWdrSensitivity, read from the
         * sub key.
         */
        public void setWdrSensitivitySub() {
            @Nullable int[] wdrSensitivitySub = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.wdrSensitivitySub);
            CLog.i(logTag, "setWdrSensitivitySub: wdrSensitivitySub = " + Arrays.toString(wdrSensitivitySub));
            captureInfo.wdrSensitivitySub = wdrSensitivitySub != null ?
                    Arrays.copyOf(wdrSensitivitySub, WDR_SENSITIVITY_ARRAY_SIZE) : new int[]{99, 99};
        }

        public void setBrightnessValue() {
            int brightnessValue = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.brightnessValue)).orElse(0);
            captureInfo.brightnessValue = brightnessValue;
        }

        /**
         * Reads the standard SENSOR_EXPOSURE_TIME key and stores 0 when it is absent.
         */
        public void setExposureTime() {
            long exposureTime = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.SENSOR_EXPOSURE_TIME)).orElse(0L);
            captureInfo.exposureTime = exposureTime;
            CLog.i(logTag, "setExposureTime: exposureTime = " + captureInfo.exposureTime);
        }

        /**
         * Always stores two longs: the metadata array copied to WDR_EXPOSURE_TIME_ARRAY_SIZE with
         * zero padding, or {9999999, 9999999} when the key is missing.
         */
        public void setWdrExposureTime() {
            @Nullable long[] wdrExposureTime = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.wdrExposureTime);
            CLog.i(logTag, "setWdrExposureTime: wdrExposureTime = " + Arrays.toString(wdrExposureTime));
            captureInfo.wdrExposureTime = wdrExposureTime != null ?
                    Arrays.copyOf(wdrExposureTime, WDR_EXPOSURE_TIME_ARRAY_SIZE) : new long[]{9999999L, 9999999L};
        }

        public void setSensitivity() {
            int sensitivity = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.SENSOR_SENSITIVITY)).orElse(0);
            captureInfo.sensitivity = sensitivity;
        }

        /**
         * Logs the raw value, which may be null, before storing it with a default of 0.
         */
        public void setMultiFrameEv() {
            final Integer multiFrameEv = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.multiFrameEv);
            CLog.i(logTag, "setMultiFrameEv: multiFrameEv = " + multiFrameEv);
            captureInfo.multiFrameEv = Optional.ofNullable(multiFrameEv).orElse(0);
        }

        public void setMultiFrameEvSub() {
            final Integer multiFrameEvSub = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.multiFrameEvSub);
            CLog.i(logTag, "setMultiFrameEvSub: multiFrameEvSub = " + multiFrameEvSub);
            captureInfo.multiFrameEvSub = Optional.ofNullable(multiFrameEvSub).orElse(0);
        }

        /**
         * Converts the AE compensation index into EV by multiplying it by the device's
         * compensation step. For example, index 2 with step 1/3 gives 2 * 0.3333 = 0.6667. A null
         * step throws NullPointerException before the metadata is read; a missing index stores
         * 0.0.
         */
        public void setExposureCompensation() {
            Rational aeCompStepRational = camCapability.controlCapability.getAeCompensationStep();
            float aeCompStep = Optional.ofNullable(aeCompStepRational).orElseThrow(NullPointerException::new).floatValue();
            final Integer aeExposureCompensation = SemCaptureResult.getMetadataValue(metadata, CaptureResult.CONTROL_AE_EXPOSURE_COMPENSATION);
            CLog.i(logTag, "setExposureCompensation: aeExposureCompensation = " + aeExposureCompensation + ", aeCompStep = " + aeCompStep);
            float exposureCompensation = Optional.ofNullable(aeExposureCompensation).map(ev -> ev * aeCompStep).orElse(0.0f);
            captureInfo.exposureCompensation = exposureCompensation;
        }

        /**
         * Chooses the ratio by priority. First, the vendor zoomRatio key whenever it is present,
         * even if it equals 1.0. Next, the standard CONTROL_ZOOM_RATIO, but only when it differs
         * from 1.0. Then the ratio of sensor crop width to crop region width. Last, 1.0. The crop
         * region already falls back to the active array size, so the final branch runs only when
         * that is null too.
         */
        public void setZoomRatio() {
            final Rect cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.cropRegion))
                    .orElseGet(() -> camCapability.getActiveArraySize());
            final Float samsungZoomRatio = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.zoomRatio);
            final Float androidZoomRatio = SemCaptureResult.getMetadataValue(metadata, CaptureResult.CONTROL_ZOOM_RATIO);
            if (samsungZoomRatio != null) {
                captureInfo.zoomRatio = samsungZoomRatio;
                CLog.i(logTag, "setZoomRatio: using samsung zoom ratio %f", samsungZoomRatio);
            } else if (androidZoomRatio != null && Float.compare(androidZoomRatio, 1.0f) != 0) {
                captureInfo.zoomRatio = androidZoomRatio;
                CLog.i(logTag, "setZoomRatio: using android zoom ratio %f", androidZoomRatio);
            } else if (cropRegion != null) {
                final CamCapability camCapability = this.camCapability;
                // The stream type is looked up only on sensor-crop capable cameras; otherwise
                // getSensorCropRect receives null.
                final Integer streamType = camCapability.isSensorCrop() ? SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.streamType) : null;
                final Rect sensorCropRect = camCapability.getSensorCropRect(streamType);
                // For example, a sensor crop rectangle 4000 wide over a crop region 2000 wide
                // gives 4000 / 2000 = 2.0.
                captureInfo.zoomRatio = ((float) sensorCropRect.width()) / ((float) cropRegion.width());
            } else {
                captureInfo.zoomRatio = 1.0f;
            }
        }

        /**
         * Defaults to -1 instead of 0, so a missing key can be told apart from a reported state of
         * 0.
         */
        public void setGyroState() {
            int gyroStateInt = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.gyroState)).orElse(-1);
            captureInfo.gyroState = gyroStateInt;
        }

        public void setJpegOrientation() {
            int jpegOrientation = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.JPEG_ORIENTATION)).orElse(0);
            captureInfo.jpegOrientation = jpegOrientation;
        }

        /**
         * Stores the physical id chosen by resolveCameraId. The log prints it beside the logical
         * device id from CamCapability.
         */
        public void setCapturePhysicalId() {
            String cameraId = resolveCameraId();
            captureInfo.cameraId = cameraId;
            CLog.i(logTag, "setCapturePhysicalId: cameraId = %s, cameraDevice Id = %s", captureInfo.cameraId, camCapability.getCameraId());
        }

        /**
         * Looks up the name through getSubCameraIdFor, using the same resolved id as
         * setCapturePhysicalId, and stores "UNKNOWN" when the lookup returns null.
         */
        public void setSensorName() {
            String cameraId = resolveCameraId();
            String sensorName = Optional.ofNullable(camCapability.getSubCameraIdFor(cameraId)).orElse("UNKNOWN");
            captureInfo.sensorName = sensorName;
            CLog.i(logTag, "setSensorName: sensorName = %s", captureInfo.sensorName);
        }

        /**
         * Prefers the vendor pixelMode key, then the standard SENSOR_PIXEL_MODE, then 0. Both
         * lookups run every time, because orElse evaluates its argument before the choice is made.
         */
        public void setSensorPixelMode() {
            final int sensorPixelMode = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.pixelMode))
                    .orElse(Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.SENSOR_PIXEL_MODE)).orElse(0));
            b.logInfoInt(sensorPixelMode, "setSensorPixelMode: sensorPixelMode = ", logTag);
            captureInfo.sensorPixelMode = sensorPixelMode;
        }

        public void setSensorPixelModeSub() {
            final int sensorPixelModeSub = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.pixelModeSub)).orElse(0);
            b.logInfoInt(sensorPixelModeSub, "setSensorPixelModeSub: sensorPixelModeSub = ", logTag);
            captureInfo.sensorPixelModeSub = sensorPixelModeSub;
        }

        /**
         * Keeps only the first element of the metadata array. A missing or empty array leaves the
         * field as it was, which is -1 on a fresh builder.
         */
        public void setSceneDetectionInfo() {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.sceneDetectionInfo))
                    .filter(info -> info.length > 0)
                    .ifPresent(info -> captureInfo.sceneDetectionInfo = info[0]);
        }

        public void setNoiseIndex() {
            final float noiseIndex = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.noiseIndex)).orElse(-1.0f);
            captureInfo.noiseIndex = noiseIndex;
        }

        /**
         * Always stores a fresh four-float array. When the standard gains key is present, copyTo
         * fills it in R, G-even, G-odd, B order; otherwise all four entries stay 0.0.
         */
        public void setColorCorrectionGains() {
            float[] gains = new float[COLOR_CORRECTION_GAINS_SIZE];
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.COLOR_CORRECTION_GAINS))
                    .ifPresent(rggbChannelVector -> rggbChannelVector.copyTo(gains, 0));

            captureInfo.colorCorrectionGains = gains;
            CLog.i(logTag, "setColorCorrectionGains: colorCorrectionGains = " + Arrays.toString(captureInfo.colorCorrectionGains));
        }

        /**
         * Unlike setColorCorrectionGains, a missing key leaves the field unchanged. On a fresh
         * builder it stays a zero-length array rather than four zeros, so consumers can detect
         * absence by length.
         */
        public void setSwIspColorCorrectionGains() {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.colorCorrectionGainsSwIsp))
                    .ifPresent(vector -> {
                        float[] gains = new float[COLOR_CORRECTION_GAINS_SIZE];
                        vector.copyTo(gains, 0);
                        captureInfo.swIspColorCorrectionGains = gains;
                    });
        }

        /**
         * Same rule as setSwIspColorCorrectionGains, read from the sub key into the sub field.
         */
        public void setSwIspColorCorrectionGainsSub() {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.colorCorrectionGainsSwIspSub))
                    .ifPresent(vector -> {
                        float[] gains = new float[COLOR_CORRECTION_GAINS_SIZE];
                        vector.copyTo(gains, 0);
                        captureInfo.swIspColorCorrectionGainsSub = gains;
                    });
        }

        /**
         * Always stores nine doubles; when the standard transform key is absent, all nine stay
         * 0.0.
         */
        public void setColorCorrectionTransform() {
            double[] transform = new double[9];
            // Copies the 3x3 matrix in row-major order
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.COLOR_CORRECTION_TRANSFORM))
                    .ifPresent(colorSpaceTransform -> {
                        // getElement takes (column, row), so i % 3 selects the column and i / 3
                        // the row. For example, i = 5 reads column 2 of row 1. Each rational
                        // element is converted with doubleValue.
                        for (int i = 0; i < transform.length; i++) {
                            transform[i] = colorSpaceTransform.getElement(i % 3, i / 3).doubleValue();
                        }
                    });
            captureInfo.colorCorrectionTransform = transform;
            CLog.i(logTag, "setColorCorrectionTransform: colorCorrectionTransform = " + Arrays.toString(captureInfo.colorCorrectionTransform));
        }

        /**
         * Replaces the field only when the key is present. Otherwise the previous value, a
         * zero-length array on a fresh builder, remains. The element order is the same as in
         * setColorCorrectionTransform.
         */
        public void setSwIspColorCorrectionTransform() {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.colorCorrectionTransformSwIsp)).ifPresent(
                    colorSpaceTransform -> {
                        double[] elements = new double[9];
                        for (int i = 0; i < elements.length; i++) {
                            elements[i] = colorSpaceTransform.getElement(i % 3, i / 3).doubleValue();
                        }
                        captureInfo.swIspColorCorrectionTransform = elements;
                    });
        }

        /**
         * Same conversion and same keep-previous rule as setSwIspColorCorrectionTransform, read
         * from the sub key.
         */
        public void setSwIspColorCorrectionTransformSub() {
            Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.colorCorrectionTransformSwIspSub)).ifPresent(
                    colorSpaceTransform -> {
                        double[] elements = new double[9];
                        for (int i = 0; i < elements.length; i++) {
                            elements[i] = colorSpaceTransform.getElement(i % 3, i / 3).doubleValue();
                        }
                        captureInfo.swIspColorCorrectionTransformSub = elements;
                    });
        }

        /**
         * Normalizes the standard dynamic black level to four floats, zero-padded or truncated; a
         * missing key gives four zeros.
         */
        public void setBlackLevel() {
            @Nullable float[] blackLevel = SemCaptureResult.getMetadataValue(metadata, CaptureResult.SENSOR_DYNAMIC_BLACK_LEVEL);
            CLog.i(logTag, "setBlackLevel: blackLevel = " + Arrays.toString(blackLevel));
            captureInfo.blackLevel = blackLevel != null ?
                    Arrays.copyOf(blackLevel, BLACK_LEVEL_ARRAY_SIZE) : new float[BLACK_LEVEL_ARRAY_SIZE];
        }

        /**
         * A missing gain stores 0, as do setCaptureTotalGainSub, setDrcRatio and setDrcRatioSub
         * for their keys.
         */
        public void setCaptureTotalGain() {
            int captureTotalGain = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.captureTotalGain)).orElse(0);
            captureInfo.captureTotalGain = captureTotalGain;
        }

        public void setCaptureTotalGainSub() {
            int captureTotalGainSub = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.captureTotalGainSub)).orElse(0);
            captureInfo.captureTotalGainSub = captureTotalGainSub;
        }

        public void setDrcRatio() {
            int drcRatio = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.drcRatio)).orElse(0);
            captureInfo.drcRatio = drcRatio;
        }

        public void setDrcRatioSub() {
            int drcRatioSub = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.drcRatioSub)).orElse(0);
            captureInfo.drcRatioSub = drcRatioSub;
        }

        /**
         * Same four-float normalization as setBlackLevel, read from the vendor sub key.
         */
        public void setBlackLevelSub() {
            @Nullable float[] blackLevelSub = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicBlackLevelSub);
            CLog.i(logTag, "setBlackLevelSub: blackLevelSub = " + Arrays.toString(blackLevelSub));
            captureInfo.blackLevelSub = blackLevelSub != null ?
                    Arrays.copyOf(blackLevelSub, BLACK_LEVEL_ARRAY_SIZE) : new float[BLACK_LEVEL_ARRAY_SIZE];
        }

        public void setColorTemperature() {
            int colorTemperature = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.colorTemperature)).orElse(0);
            captureInfo.colorTemperature = colorTemperature;
            CLog.i(logTag, "setColorTemperature: colorTemperature = %d", captureInfo.colorTemperature);
        }

        /**
         * Computes the crop region from the standard zoom ratio only when the vendor ratio is 1.0
         * or absent and the standard ratio is not 1.0. In that case
         * CalculationUtils.getScalerCropRegion works from the active array size, which must be
         * non-null or requireNonNull throws. For example, vendor ratio absent with standard ratio
         * 2.0 takes the first branch, while vendor ratio 2.0 takes the second whatever the
         * standard ratio is.
         */
        public void setCropRegion() {
            final CaptureMetadata metadata = this.metadata;
            final float samsungZoomRatio = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.zoomRatio)).orElse(1.0f);
            final float androidZoomRatio = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.CONTROL_ZOOM_RATIO)).orElse(1.0f);
            if (Float.compare(samsungZoomRatio, 1.0f) == 0 && Float.compare(androidZoomRatio, 1.0f) != 0) {
                final Rect activeArraySize = camCapability.getActiveArraySize();
                Objects.requireNonNull(activeArraySize);
                captureInfo.cropRegion = CalculationUtils.getScalerCropRegion(androidZoomRatio, activeArraySize);
                CLog.i(logTag, "setCropRegion: using android zoom ratio %f, crop region %s, active array %s", androidZoomRatio, captureInfo.cropRegion, activeArraySize);
            } else {
                // Uses the vendor cropRegion key, or whatever getActiveArraySize returns when that
                // key is absent.
                captureInfo.cropRegion = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.cropRegion))
                        .orElseGet(() -> camCapability.getActiveArraySize());
                CLog.i(logTag, "setCropRegion: crop region %s", captureInfo.cropRegion);
            }
        }

        /**
         * Uses the vendor sub crop region key, falling back to the main camera's active array
         * size.
         */
        public void setCropRegionSub() {
            final Rect cropRegionSub = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.cropRegionSub))
                    .orElseGet(() -> camCapability.getActiveArraySize());
            captureInfo.cropRegionSub = cropRegionSub;
            CLog.i(logTag, "setCropRegionSub: crop region %s", captureInfo.cropRegionSub);
        }

        /**
         * Uses the per-result arrangement when the result carries one; otherwise falls back to the
         * capability lookup in setColorFilterArrangement for the resolved camera id.
         */
        public void setDynamicColorFilterArrangement() {
            @Nullable Integer dynamicColorFilterArrangement = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.dynamicColorFilterArrangement);
            if (dynamicColorFilterArrangement != null) {
                captureInfo.colorFilterArrangement = dynamicColorFilterArrangement;
                CLog.i(logTag, "setDynamicColorFilterArrangement: colorFilterArrangement = %d", captureInfo.colorFilterArrangement);
            } else {
                setColorFilterArrangement();
            }
        }

        /**
         * requireNonNull throws when the capability has no arrangement for the resolved id, so
         * this setter works only for ids the capability knows.
         */
        public void setColorFilterArrangement() {
            String cameraId = resolveCameraId();
            int cfa = Objects.requireNonNull(camCapability.getColorFilterArrangement(cameraId));
            captureInfo.colorFilterArrangement = cfa;
            CLog.i(logTag, "setColorFilterArrangement: colorFilterArrangement = %d", captureInfo.colorFilterArrangement);
        }

        /**
         * Resolves the sub camera id the way resolveCameraId resolves the main one, but from the
         * sub keys: capture sub id, then running sub id, then the logical camera id. The
         * arrangement lookup has the same non-null requirement as setColorFilterArrangement.
         */
        public void setColorFilterArrangementSub() {
            String cameraId = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.captureSubPhysicalId))
                    .map(String::valueOf)
                    .orElse((String) Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.runningSubPhysicalId)).orElse(camCapability.getCameraId()));
            int cfa = Objects.requireNonNull(camCapability.getColorFilterArrangement(cameraId));
            captureInfo.colorFilterArrangementSub = cfa;
            CLog.i(logTag, "setColorFilterArrangementSub: colorFilterArrangementSub = %d", captureInfo.colorFilterArrangementSub);
        }

        /**
         * Copies row stride and height slice from the caller's StrideInfo; no metadata is read.
         */
        public void setStrideInfo(StrideInfo strideInfo) {
            captureInfo.rowStride = strideInfo.getRowStride();
            captureInfo.heightSlice = strideInfo.getHeightSlice();
            CLog.i(logTag, "setStrideInfo: rowStride = %d, heightSlice = %d", captureInfo.rowStride, captureInfo.heightSlice);
        }

        /**
         * Runs setRawSensorInfo first, which guarantees a seven-element array so indices 1 and 2
         * are in range. It then overwrites slot 1 with 1 for packed formats or 0 otherwise, and
         * slot 2 with the row stride. Calling setRawSensorInfo afterwards would replace these two
         * slots.
         */
        public void setRawSensorInfoWithStride(StrideInfo strideInfo) {
            setRawSensorInfo();
            captureInfo.rawSensorInfo[1] = strideInfo.isPackedFormat() ? 1 : 0;
            captureInfo.rawSensorInfo[2] = strideInfo.getRowStride();
            CLog.i(logTag, "setRawSensorInfo: rawSensorInfo = " + Arrays.toString(captureInfo.rawSensorInfo));
        }

        /**
         * Prefers the per-result array. Otherwise it uses the characteristics value, which is read
         * once and cached on the shared Capability object, so later builders for the same
         * capability skip the lookup unless the value was null. The chosen array is copied to
         * seven ints, zero-padded or truncated; if both sources are null, the result is seven
         * zeros.
         */
        public void setRawSensorInfo() {
            final int[] originalCropRegion = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.rawSensorInfo);
            final Capability capability = camCapability.capability;
            if (capability.rawSensorInfo == null) {
                capability.rawSensorInfo = SemCameraCharacteristics.get(
                        capability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.rawSensorInfo);
            }
            final int[] rawSensorInfo = Optional.ofNullable(originalCropRegion).orElse(capability.rawSensorInfo);
            CLog.i(logTag, "setRawSensorInfo: rawSensorInfo = " + Arrays.toString(rawSensorInfo));
            captureInfo.rawSensorInfo = rawSensorInfo != null ?
                    Arrays.copyOf(rawSensorInfo, RAW_SENSOR_INFO_ARRAY_SIZE) : new int[RAW_SENSOR_INFO_ARRAY_SIZE];
        }

        /**
         * Unlike setRawSensorInfo, there is no characteristics fallback: a missing key yields
         * seven zeros.
         */
        public void setSubRawSensorInfo() {
            final int[] subPreviewCropRegion = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.subRawSensorInfo);
            CLog.i(logTag, "setSubRawSensorInfo: subRawSensorInfo = " + Arrays.toString(subPreviewCropRegion));
            captureInfo.subRawSensorInfo = subPreviewCropRegion != null ?
                    Arrays.copyOf(subPreviewCropRegion, RAW_SENSOR_INFO_ARRAY_SIZE) : new int[RAW_SENSOR_INFO_ARRAY_SIZE];
        }

        /**
         * Slot 0 always holds the standard shading map mode, 0 when absent. Only mode 1 fills
         * slots 1 to 3 with the gain factor count, column count and row count of the
         * LensShadingMap. Any other mode, or a null map, leaves those slots at 0.
         */
        public void setLensShadingMapInfo() {
            captureInfo.lensShadingMapInfo = new int[LENS_SHADING_MAP_INFO_ARRAY_SIZE];
            captureInfo.lensShadingMapInfo[0] = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata,
                    CaptureResult.STATISTICS_LENS_SHADING_MAP_MODE)).orElse(0);
            if (captureInfo.lensShadingMapInfo[0] == 1) {
                LensShadingMap lensShadingMap = SemCaptureResult.getMetadataValue(metadata, CaptureResult.STATISTICS_LENS_SHADING_CORRECTION_MAP);
                if (lensShadingMap != null) {
                    captureInfo.lensShadingMapInfo[1] = lensShadingMap.getGainFactorCount();
                    captureInfo.lensShadingMapInfo[2] = lensShadingMap.getColumnCount();
                    captureInfo.lensShadingMapInfo[3] = lensShadingMap.getRowCount();
                    CLog.i(logTag, "setLensShading: lensShadingMapInfo = " + Arrays.toString(captureInfo.lensShadingMapInfo));

                    // Gain factors are copied only when their count is between 1 and 884. They go
                    // into a fresh 884-float buffer whose unused tail stays 0.0, and the bound
                    // keeps copyGainFactors within the buffer. A count of 900 skips the copy, so
                    // lensShadingMap keeps its previous value, a zero-length array on a fresh
                    // builder.
                    if (captureInfo.lensShadingMapInfo[1] > 0 &&
                            captureInfo.lensShadingMapInfo[1] <= 884) {
                        captureInfo.lensShadingMap = new float[884];
                        lensShadingMap.copyGainFactors(captureInfo.lensShadingMap, 0);
                    }
                } else {
                    CLog.e(logTag, "setLensShading: lensShadingMap is null.");
                }
            }
        }

        /**
         * The sub map arrives as a plain float array, so its width and height come from the
         * lensInfoShadingMapSize characteristic. That value is cached on the shared LensCapability
         * and falls back to DEFAULT_LENS_INFO_SHADING_MAP_SIZE when the characteristic is missing.
         */
        public void setLensShadingMapInfoSub() {
            captureInfo.lensShadingMapInfoSub = new int[LENS_SHADING_MAP_INFO_ARRAY_SIZE];
            captureInfo.lensShadingMapInfoSub[0] = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata,
                    SemCaptureResult.lensShadingMapModeSub)).orElse(0);
            if (captureInfo.lensShadingMapInfoSub[0] == 1) {
                final float[] lensShadingMapSub = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.lensShadingCorrectionMapSub);
                if (lensShadingMapSub != null) {
                    final LensCapability lensCapability = camCapability.lensCapability;
                    if (lensCapability.lensInfoShadingMapSize == null) {
                        lensCapability.lensInfoShadingMapSize = Optional.ofNullable(SemCameraCharacteristics.get(
                                lensCapability.characteristicsSupplier.getCameraCharacteristics(),
                                SemCameraCharacteristics.lensInfoShadingMapSize))
                                .orElse(LensCapability.DEFAULT_LENS_INFO_SHADING_MAP_SIZE);
                    }
                    final Size lensInfoShadingMapSize = lensCapability.lensInfoShadingMapSize;
                    CLog.i(logTag, "setLensShadingSub: lensInfoShadingMapSize = " + lensInfoShadingMapSize);

                    // Slots 1 to 3 are filled only when both dimensions are positive. Slot 1 is
                    // the raw array length, not a product of the dimensions; slots 2 and 3 are
                    // width and height.
                    if (lensInfoShadingMapSize.getHeight() > 0 && lensInfoShadingMapSize.getWidth() > 0) {
                        final int height = lensInfoShadingMapSize.getHeight();
                        final int width = lensInfoShadingMapSize.getWidth();
                        captureInfo.lensShadingMapInfoSub[1] = lensShadingMapSub.length;
                        captureInfo.lensShadingMapInfoSub[2] = width;
                        captureInfo.lensShadingMapInfoSub[3] = height;
                        CLog.i(logTag, "setLensShadingSub: lensShadingMapInfoSub = " + Arrays.toString(captureInfo.lensShadingMapInfoSub));

                        // Same 1 to 884 bound as the main map. arraycopy copies the whole sub
                        // array, which the bound keeps inside the 884-float buffer, and the
                        // remainder stays 0.0.
                        if (captureInfo.lensShadingMapInfoSub[1] > 0 &&
                                captureInfo.lensShadingMapInfoSub[1] <= 884) {
                            captureInfo.lensShadingMapSub = new float[884];
                            System.arraycopy(lensShadingMapSub, 0, captureInfo.lensShadingMapSub, 0, lensShadingMapSub.length);
                        }
                    }
                } else {
                    CLog.e(logTag, "setLensShadingSub: lensShadingMapSub is null.");
                }
            }
        }

        /**
         * Takes the capture type from the caller rather than from metadata.
         */
        public void setCaptureType(final int captureType) {
            captureInfo.captureType = captureType;
        }

        /**
         * Uses DEFAULT_PROCESS_TYPE when the bundle holds no PROCESS_TYPE entry.
         */
        public void setProcessType() {
            int processType = Optional.ofNullable(extraBundle.get(ExtraBundle.PROCESS_TYPE)).orElse(ExtraBundle.DEFAULT_PROCESS_TYPE);
            captureInfo.processType = processType;
        }

        /**
         * Priority is capturePhysicalId converted with String.valueOf, then runningPhysicalId,
         * then the logical id from CamCapability. setCapturePhysicalId, setSensorName and
         * setColorFilterArrangement all call it, so they agree on the id for one result.
         */
        public String resolveCameraId() {
            return Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.capturePhysicalId))
                    .map(String::valueOf)
                    .orElse((String) Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.runningPhysicalId))
                            .orElse(camCapability.getCameraId()));
        }

        public void setCaptureEv() {
            int captureEv = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.captureEv)).orElse(0);
            captureInfo.captureEv = captureEv;
        }

        /**
         * A missing key stores 1.0, not 0.
         */
        public void setLensFocusDistance() {
            final float focusDistanceDiopters = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.LENS_FOCUS_DISTANCE))
                    .orElse(1f);
            captureInfo.lensFocusDistance = focusDistanceDiopters;
            CLog.i(logTag, "setLensFocusDistance: lensFocusDistance = " + captureInfo.lensFocusDistance);
        }

        public void setCameraType() {
            int cameraType = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.cameraType)).orElse(0);
            captureInfo.cameraType = cameraType;
        }

        /**
         * Does nothing when SUN_DETECTION is unavailable, leaving the field a zero-length array.
         * When the feature is available, the field always gets six ints: padded, truncated, or all
         * zeros when the key is absent.
         */
        public void setSunDetectionInfo() {
            if (camCapability.featureCapability.isAvailable(AvailableFeature.SUN_DETECTION)) {
                int[] sunDetectionInfo = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.sunDetectionInfo);
                CLog.i(logTag, "setSunDetectionInfo: sunDetectionInfo = " + Arrays.toString(sunDetectionInfo));
                captureInfo.sunDetectionInfo = sunDetectionInfo != null ?
                        Arrays.copyOf(sunDetectionInfo, SUN_DETECTION_INFO_ARRAY_SIZE) : new int[SUN_DETECTION_INFO_ARRAY_SIZE];
            }
        }

        /**
         * Defaults to 100, which in the standard key's ISO-style units means no extra boost.
         */
        public void setPostRawSensitivityBoost() {
            int postRawSensitivityBoost = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, CaptureResult.CONTROL_POST_RAW_SENSITIVITY_BOOST))
                    .orElse(100);
            captureInfo.postRawSensitivityBoost = postRawSensitivityBoost;
            CLog.i(logTag, "setPostRawSensitivityBoost: postRawSensitivityBoost = " + captureInfo.postRawSensitivityBoost);
        }

        /**
         * Same default of 100 as setPostRawSensitivityBoost, read from the vendor sub key.
         */
        public void setPostRawSensitivityBoostSub() {
            int postRawSensitivityBoostSub = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.postRawSensitivityBoostSub))
                    .orElse(100);
            captureInfo.postRawSensitivityBoostSub = postRawSensitivityBoostSub;
            CLog.i(logTag, "setPostRawSensitivityBoostSub: postRawSensitivityBoostSub = " + captureInfo.postRawSensitivityBoostSub);
        }

        /**
         * Defaults to -1, so a missing index differs from index 0.
         */
        public void setPersonalPresetIndex() {
            int paf = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.personalPresetIndex)).orElse(-1);
            captureInfo.personalPresetIndex = paf;
            CLog.i(logTag, "setPersonalPresetIndex: personalPresetIndex = " + captureInfo.personalPresetIndex);
        }

        /**
         * Normalizes to eight ints with zero padding or truncation; a missing key gives eight
         * zeros.
         */
        public void setSpecialSceneAe() {
            int[] specialSceneAe = SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.specialSceneAe);
            CLog.i(logTag, "setSpecialSceneAe: specialSceneAe = " + Arrays.toString(specialSceneAe));
            captureInfo.specialSceneAe = specialSceneAe != null ?
                    Arrays.copyOf(specialSceneAe, SPECIAL_SCENE_AE_ARRAY_SIZE) : new int[SPECIAL_SCENE_AE_ARRAY_SIZE];
        }

        public void setTextDetectionInfo() {
            int textDetectionInfo = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.textDetectionInfo)).orElse(0);
            captureInfo.textDetectionInfo = textDetectionInfo;
            CLog.i(logTag, "setTextDetectionInfo: textDetectionInfo = " + captureInfo.textDetectionInfo);
        }

        public void setIqaResult() {
            float iqaResult = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.iqaResult)).orElse(0f);
            captureInfo.iqaResult = iqaResult;
            CLog.i(logTag, "setIqaResult: iqaResult = " + captureInfo.iqaResult);
        }

        /**
         * Stores 0 when the scene flicker key is absent.
         */
        public void setFlickerValue() {
            int flickerValue = Optional.ofNullable(SemCaptureResult.getMetadataValue(metadata, SemCaptureResult.sceneFlickerValue)).orElse(0);
            captureInfo.flickerValue = flickerValue;
            CLog.i(logTag, "setFlickerValue: flickerValue = " + captureInfo.flickerValue);
        }

        /**
         * Returns a deep copy of the working instance. Later setter calls on this builder do not
         * change objects already built, and each build() call yields a separate object.
         */
        public ExtraCaptureInfo build() {
            return new ExtraCaptureInfo(captureInfo);
        }
    }

    /**
     * Returns the stored array itself rather than a copy, so changes made by the caller are
     * visible through this object. Every array getter below behaves the same way.
     */
    public float[] getBlackLevel() {
        return blackLevel;
    }

    public float[] getBlackLevelSub() {
        return blackLevelSub;
    }

    public int getBrightnessValue() {
        return brightnessValue;
    }

    public int getCameraType() {
        return cameraType;
    }

    public int getCaptureEv() {
        return captureEv;
    }

    /**
     * Returns the id stored by setCapturePhysicalId in the cameraId field, or null if that setter
     * never ran.
     */
    public String getCapturePhysicalId() {
        return cameraId;
    }

    public int getCaptureTotalGain() {
        return captureTotalGain;
    }

    public int getCaptureTotalGainSub() {
        return captureTotalGainSub;
    }

    public int getCaptureType() {
        return captureType;
    }

    public float[] getColorCorrectionGains() {
        return colorCorrectionGains;
    }

    public double[] getColorCorrectionTransform() {
        return colorCorrectionTransform;
    }

    public int getColorFilterArrangement() {
        return colorFilterArrangement;
    }

    public int getColorFilterArrangementSub() {
        return colorFilterArrangementSub;
    }

    public int getColorTemperature() {
        return colorTemperature;
    }

    /**
     * May be null, since the copy constructor keeps null when no crop region was set.
     */
    public Rect getCropRegion() {
        return cropRegion;
    }

    public Rect getCropRegionSub() {
        return cropRegionSub;
    }

    public int getDrcRatio() {
        return drcRatio;
    }

    public int getDrcRatioSub() {
        return drcRatioSub;
    }

    public float getExposureCompensation() {
        return exposureCompensation;
    }

    public long getExposureTime() {
        return exposureTime;
    }

    public int getFaceToneWeight() {
        return faceToneWeight;
    }

    public int getFlickerValue() {
        return flickerValue;
    }

    public int getGyroState() {
        return gyroState;
    }

    public int getHeightSlice() {
        return heightSlice;
    }

    public float getIqaResult() {
        return iqaResult;
    }

    public int getJpegOrientation() {
        return jpegOrientation;
    }

    public float getLensFocusDistance() {
        return lensFocusDistance;
    }

    /**
     * Either zero-length or an 884-float buffer whose entries past the reported count are 0.0.
     * Slot 1 of getLensShadingMapInfo gives the valid length.
     */
    public float[] getLensShadingMap() {
        return lensShadingMap;
    }

    public int[] getLensShadingMapInfo() {
        return lensShadingMapInfo;
    }

    public int[] getLensShadingMapInfoSub() {
        return lensShadingMapInfoSub;
    }

    public float[] getLensShadingMapSub() {
        return lensShadingMapSub;
    }

    public int getLiveHdrMode() {
        return liveHdrMode;
    }

    public int getMultiFrameEv() {
        return multiFrameEv;
    }

    public int getMultiFrameEvSub() {
        return multiFrameEvSub;
    }

    public float getNoiseIndex() {
        return noiseIndex;
    }

    public int getPersonalPresetIndex() {
        return personalPresetIndex;
    }

    public int getPostRawSensitivityBoost() {
        return postRawSensitivityBoost;
    }

    public int getPostRawSensitivityBoostSub() {
        return postRawSensitivityBoostSub;
    }

    public int getProcessType() {
        return processType;
    }

    public int[] getRawSensorInfo() {
        return rawSensorInfo;
    }

    public int getRowStride() {
        return rowStride;
    }

    /**
     * Returns -1 when setSceneDetectionInfo never found a non-empty array.
     */
    public long getSceneDetectionInfo() {
        return sceneDetectionInfo;
    }

    public int getSensitivity() {
        return sensitivity;
    }

    public String getSensorName() {
        return sensorName;
    }

    public int getSensorPixelMode() {
        return sensorPixelMode;
    }

    public int getSensorPixelModeSub() {
        return sensorPixelModeSub;
    }

    public int[] getSpecialSceneAe() {
        return specialSceneAe;
    }

    public int[] getSubRawSensorInfo() {
        return subRawSensorInfo;
    }

    /**
     * Zero-length when the sun detection feature is unavailable, six ints otherwise.
     */
    public int[] getSunDetectionInfo() {
        return sunDetectionInfo;
    }

    /**
     * Zero-length when the software ISP gains key was absent, four floats otherwise.
     */
    public float[] getSwIspColorCorrectionGains() {
        return swIspColorCorrectionGains;
    }

    public float[] getSwIspColorCorrectionGainsSub() {
        return swIspColorCorrectionGainsSub;
    }

    public double[] getSwIspColorCorrectionTransform() {
        return swIspColorCorrectionTransform;
    }

    public double[] getSwIspColorCorrectionTransformSub() {
        return swIspColorCorrectionTransformSub;
    }

    public int getTextDetectionInfo() {
        return textDetectionInfo;
    }

    public long[] getWdrExposureTime() {
        return wdrExposureTime;
    }

    public int[] getWdrSensitivity() {
        return wdrSensitivity;
    }

    public int[] getWdrSensitivitySub() {
        return wdrSensitivitySub;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    /**
     * Splits the output over three lines, each starting with "ExtraCaptureInfo: ". Arrays are
     * printed in full, so each filled lens shading map adds 884 values.
     */
    @Override
    @NonNull
    public String toString() {
        return "ExtraCaptureInfo: " +
                "liveHdrMode=" + liveHdrMode +
                ", sensitivity=" + sensitivity +
                ", wdrSensitivity=" + Arrays.toString(wdrSensitivity) +
                ", wdrSensitivitySub=" + Arrays.toString(wdrSensitivitySub) +
                ", brightnessValue=" + brightnessValue +
                ", exposureTime=" + exposureTime +
                ", wdrExposureTime=" + Arrays.toString(wdrExposureTime) +
                ", multiFrameEv=" + multiFrameEv +
                ", multiFrameEvSub=" + multiFrameEvSub +
                ", exposureCompensation=" + exposureCompensation + '\n' +
                "ExtraCaptureInfo: " +
                "zoomRatio=" + zoomRatio +
                ", gyroState=" + gyroState +
                ", jpegOrientation=" + jpegOrientation +
                ", cameraId='" + cameraId + '\'' +
                ", sensorName='" + sensorName + '\'' +
                ", sensorPixelMode=" + sensorPixelMode +
                ", sensorPixelModeSub=" + sensorPixelModeSub +
                ", faceToneWeight=" + faceToneWeight +
                ", sceneDetectionInfo=" + sceneDetectionInfo +
                ", noiseIndex=" + noiseIndex + '\n' +
                "ExtraCaptureInfo: " +
                "blackLevel=" + Arrays.toString(blackLevel) +
                ", blackLevelSub=" + Arrays.toString(blackLevelSub) +
                ", captureTotalGain=" + captureTotalGain +
                ", captureTotalGainSub=" + captureTotalGainSub +
                ", drcRatio=" + drcRatio +
                ", drcRatioSub=" + drcRatioSub +
                ", colorCorrectionGains=" + Arrays.toString(colorCorrectionGains) +
                ", swIspColorCorrectionGains=" + Arrays.toString(swIspColorCorrectionGains) +
                ", swIspColorCorrectionGainsSub=" + Arrays.toString(swIspColorCorrectionGainsSub) +
                ", colorCorrectionTransform=" + Arrays.toString(colorCorrectionTransform) +
                ", swIspColorCorrectionTransform=" + Arrays.toString(swIspColorCorrectionTransform) +
                ", swIspColorCorrectionTransformSub=" + Arrays.toString(swIspColorCorrectionTransformSub) +
                ", colorTemperature=" + colorTemperature +
                ", rowStride=" + rowStride +
                ", heightSlice=" + heightSlice +
                ", colorFilterArrangement=" + colorFilterArrangement +
                ", colorFilterArrangementSub=" + colorFilterArrangementSub +
                ", rawSensorInfo=" + Arrays.toString(rawSensorInfo) +
                ", subRawSensorInfo=" + Arrays.toString(subRawSensorInfo) +
                ", lensShadingMapInfo=" + Arrays.toString(lensShadingMapInfo) +
                ", lensShadingMapInfoSub=" + Arrays.toString(lensShadingMapInfoSub) +
                ", lensShadingMap=" + Arrays.toString(lensShadingMap) +
                ", lensShadingMapSub=" + Arrays.toString(lensShadingMapSub) +
                ", captureType=" + captureType +
                ", processType=" + processType +
                ", captureEv=" + captureEv +
                ", lensFocusDistance=" + lensFocusDistance +
                ", cropRegion=" + cropRegion +
                ", cropRegionSub=" + cropRegionSub +
                ", cameraType=" + cameraType +
                ", sunDetectionInfo=" + Arrays.toString(sunDetectionInfo) +
                ", postRawSensitivityBoost=" + postRawSensitivityBoost +
                ", postRawSensitivityBoostSub=" + postRawSensitivityBoostSub +
                ", personalPresetIndex=" + personalPresetIndex +
                ", specialSceneAe=" + Arrays.toString(specialSceneAe) +
                ", textDetectionInfo=" + textDetectionInfo +
                ", iqaResult=" + iqaResult +
                ", flickerValue=" + flickerValue;
    }

    /**
     * Called only by Builder; the working instance starts from the field initializers.
     */
    private ExtraCaptureInfo() {
    }

    /**
     * Deep-copies each array with clone() and each non-null Rect with the Rect copy constructor,
     * so the result shares no array or Rect with the builder. clone() needs non-null arrays: the
     * fields start as empty arrays, and every builder setter stores a non-null array.
     */
    private ExtraCaptureInfo(@NonNull ExtraCaptureInfo from) {
        liveHdrMode = from.liveHdrMode;
        sensitivity = from.sensitivity;
        wdrSensitivity = from.wdrSensitivity.clone();
        wdrSensitivitySub = from.wdrSensitivitySub.clone();
        brightnessValue = from.brightnessValue;
        exposureTime = from.exposureTime;
        wdrExposureTime = from.wdrExposureTime.clone();
        multiFrameEv = from.multiFrameEv;
        multiFrameEvSub = from.multiFrameEvSub;
        exposureCompensation = from.exposureCompensation;
        zoomRatio = from.zoomRatio;
        gyroState = from.gyroState;
        jpegOrientation = from.jpegOrientation;
        cameraId = from.cameraId;
        sensorName = from.sensorName;
        sensorPixelMode = from.sensorPixelMode;
        sensorPixelModeSub = from.sensorPixelModeSub;
        faceToneWeight = from.faceToneWeight;
        sceneDetectionInfo = from.sceneDetectionInfo;
        noiseIndex = from.noiseIndex;
        blackLevel = from.blackLevel.clone();
        blackLevelSub = from.blackLevelSub.clone();
        captureTotalGain = from.captureTotalGain;
        captureTotalGainSub = from.captureTotalGainSub;
        drcRatio = from.drcRatio;
        drcRatioSub = from.drcRatioSub;
        colorCorrectionGains = from.colorCorrectionGains.clone();
        swIspColorCorrectionGains = from.swIspColorCorrectionGains.clone();
        swIspColorCorrectionGainsSub = from.swIspColorCorrectionGainsSub.clone();
        colorCorrectionTransform = from.colorCorrectionTransform.clone();
        swIspColorCorrectionTransform = from.swIspColorCorrectionTransform.clone();
        swIspColorCorrectionTransformSub = from.swIspColorCorrectionTransformSub.clone();
        colorTemperature = from.colorTemperature;
        rowStride = from.rowStride;
        heightSlice = from.heightSlice;
        colorFilterArrangement = from.colorFilterArrangement;
        colorFilterArrangementSub = from.colorFilterArrangementSub;
        rawSensorInfo = from.rawSensorInfo.clone();
        subRawSensorInfo = from.subRawSensorInfo.clone();
        lensShadingMapInfo = from.lensShadingMapInfo.clone();
        lensShadingMapInfoSub = from.lensShadingMapInfoSub.clone();
        lensShadingMap = from.lensShadingMap.clone();
        lensShadingMapSub = from.lensShadingMapSub.clone();
        captureType = from.captureType;
        processType = from.processType;
        captureEv = from.captureEv;
        lensFocusDistance = from.lensFocusDistance;
        cropRegion = from.cropRegion != null ? new Rect(from.cropRegion) : null;
        cropRegionSub = from.cropRegionSub != null ? new Rect(from.cropRegionSub) : null;
        cameraType = from.cameraType;
        sunDetectionInfo = from.sunDetectionInfo.clone();
        postRawSensitivityBoost = from.postRawSensitivityBoost;
        postRawSensitivityBoostSub = from.postRawSensitivityBoostSub;
        personalPresetIndex = from.personalPresetIndex;
        specialSceneAe = from.specialSceneAe.clone();
        textDetectionInfo = from.textDetectionInfo;
        iqaResult = from.iqaResult;
        flickerValue = from.flickerValue;
    }

}
