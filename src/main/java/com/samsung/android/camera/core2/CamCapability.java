/*
 * Answers capability queries for one camera id by reading its CameraCharacteristics, using both
 * standard keys and vendor keys read through SemCameraCharacteristics. One supplier loads the
 * logical camera's characteristics on first use and each physical camera's on demand, and all ten
 * capability group objects are built around that same supplier. Most getters copy a value into a
 * field of the matching group on first read and return that field afterwards, but a value that
 * comes back null is usually left unset and read again on the next call. Several stream and sensor
 * queries use vendor full or crop keys, picked by a stream type of 0 or 1, when sensor crop or
 * dynamic field of view is available, and fall back to the plain keys when that yields nothing.
 */
package com.samsung.android.camera.core2;

import android.graphics.Rect;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.camera.core2.CamCapabilityContainer.FocusLensInfo;
import com.samsung.android.camera.core2.container.RelativeLensInfo;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.StreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.VideoStreamConfig;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.Capability;
import com.samsung.android.camera.core2.local.capability.ColorCorrectionCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.capability.DepthCapability;
import com.samsung.android.camera.core2.local.capability.FeatureCapability;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.SensorCapability;
import com.samsung.android.camera.core2.local.capability.StatisticsCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.capability.UnihalCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.CLog;
import com.samsung.android.camera.core2.util.SemImageFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Each instance serves one camera id, and the tag built from that id prefixes most of its log
 * lines, including the supplier's.
 */
public class CamCapability {
    public final String tag;
    public final CameraManager cameraManager;
    public final String cameraId;
    /**
     * Loads and caches characteristics for the getters below. Both methods are synchronized on
     * this one supplier object, so concurrent first calls fetch only once. A SecurityException or
     * CameraAccessException becomes an InvalidOperationException and nothing is cached, so a later
     * call tries the fetch again.
     */
    public final CameraCharacteristicsSupplier characteristicsSupplier = new CameraCharacteristicsSupplier() {
        // Null until the first successful fetch, then the same object is returned for the life of
        // this CamCapability.
        public CameraCharacteristics cameraCharacteristics;
        // Keyed by physical camera id; an id is added only after it passes the logical
        // multi-camera check below, so rejected ids never appear here.
        public final ConcurrentHashMap<String, CameraCharacteristics> physicalCharacteristicsCache = new ConcurrentHashMap<>();

        // Fetches from the CameraManager only while the field is null, so every call after the
        // first successful fetch returns the same object without touching the manager.
        @Override
        public final synchronized CameraCharacteristics getCameraCharacteristics() {
            if (cameraCharacteristics == null) {
                try {
                    CLog.d(tag, "getCameraCharacteristics E");
                    cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
                    CLog.d(tag, "getCameraCharacteristics X");
                } catch (SecurityException | CameraAccessException e) {
                    throw new InvalidOperationException("getCameraCharacteristics is failed " + e);
                }
            }
            return cameraCharacteristics;
        }

        // Returns characteristics for a physical id only when this camera is a logical
        // multi-camera whose physical ids include it. Other ids log a warning and return null
        // without caching, so the check runs again on each such call. The check calls back into
        // isLogicalMultiCamera and getPhysicalCameraIds2, which reach getCameraCharacteristics
        // under the same lock; Java monitors are reentrant, so the thread does not block on
        // itself.
        @Override
        public final synchronized CameraCharacteristics getPhysicalCameraCharacteristics3(@NonNull String physicalCameraId) {
            if (!physicalCharacteristicsCache.containsKey(physicalCameraId)) {
                if (isLogicalMultiCamera() && getPhysicalCameraIds2().contains(physicalCameraId)) {
                    try {
                        CLog.d(tag, "getPhysicalCameraCharacteristics(%s) E", physicalCameraId);
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(physicalCameraId);
                        physicalCharacteristicsCache.put(physicalCameraId, characteristics);
                        CLog.d(tag, "getPhysicalCameraCharacteristics(%s) X", physicalCameraId);
                        return characteristics;
                    } catch (SecurityException | CameraAccessException e) {
                        throw new InvalidOperationException("getPhysicalCameraCharacteristics is failed " + e);
                    }
                } else {
                    CLog.w(tag, "getPhysicalCameraCharacteristics is null - capabilityLogicalMultiCamera(%b), physicalCameraIds(%s), physicalId(%s)", logicalMultiCamera, physicalCameraIds, physicalCameraId);
                    return null;
                }
            } else {
                return physicalCharacteristicsCache.get(physicalCameraId);
            }
        }
    };

    /**
     * One object per characteristic group, each holding the cached values that the getters below
     * fill in. For example, sensorCapability keeps the active array, the orientation and the sub
     * camera id map.
     */
    public final Capability capability;
    public final FeatureCapability featureCapability;
    public final UnihalCapability unihalCapability;
    public final ControlCapability controlCapability;
    public final ScalerCapability scalerCapability;
    public final SensorCapability sensorCapability;
    public final LensCapability lensCapability;
    public final DepthCapability depthCapability;
    public final StatisticsCapability statisticsCapability;
    public final ColorCorrectionCapability colorCorrectionCapability;

    /**
     * Filled by the first getPhysicalCameraIds2 call and reused afterwards; null means it has not
     * been read yet.
     */
    public Set physicalCameraIds = null;
    /**
     * Null until isLogicalMultiCamera first runs, and fixed for this object after that.
     */
    public Boolean logicalMultiCamera = null;
    /**
     * The logical camera's REQUEST_AVAILABLE_CAPABILITIES, read once by isLogicalMultiCamera; when
     * the key is missing, an empty array is stored in its place.
     */
    public int[] availableCapabilities = null;

    /**
     * All ten capability groups receive the same supplier, so they share one cached copy of the
     * logical characteristics and of each physical camera's characteristics.
     */
    public CamCapability(CameraManager cameraManager, String cameraId) {
        this.tag = "CamCapability-" + cameraId;
        this.cameraManager = cameraManager;
        this.cameraId = cameraId;
        this.capability = new Capability(characteristicsSupplier);
        this.featureCapability = new FeatureCapability(characteristicsSupplier);
        this.controlCapability = new ControlCapability(characteristicsSupplier);
        this.scalerCapability = new ScalerCapability(characteristicsSupplier);
        this.sensorCapability = new SensorCapability(characteristicsSupplier);
        this.lensCapability = new LensCapability(characteristicsSupplier);
        this.depthCapability = new DepthCapability(characteristicsSupplier);
        this.statisticsCapability = new StatisticsCapability(characteristicsSupplier);
        this.unihalCapability = new UnihalCapability(characteristicsSupplier);
        this.colorCorrectionCapability = new ColorCorrectionCapability(characteristicsSupplier);

        CLog.i(tag, "CamCapability is created");
    }

    /* Capability Group */
    @Nullable
    public final byte[] getCapabilityBytes() {
        // Only a non-null result is kept. When the vendor key is absent, each call reads the
        // characteristics again and returns null.
        if (capability.capabilityBytes == null) {
            capability.capabilityBytes = (byte[]) SemCameraCharacteristics.get(capability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.capabilityBytes);
        }
        return capability.capabilityBytes;
    }

    /**
     * Reads the vendor key named masterPhysicalId into capabilityString; as with the bytes above,
     * a null result is not cached.
     */
    @Nullable
    public final String getCapabilityString() {
        if (capability.capabilityString == null) {
            capability.capabilityString = (String) SemCameraCharacteristics.get(capability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.masterPhysicalId);
        }
        return capability.capabilityString;
    }

    @NonNull
    public final List<Size> getThumbnailSizes() {
        CameraCharacteristicsSupplier supplier = capability.characteristicsSupplier;
        // Once set, the list is never null. An empty list is stored when neither key exists, so a
        // missing key is remembered too and neither key is read again.
        if (capability.thumbnailSizes == null) {
            // The vendor thumbnail key takes priority; the standard key is consulted only when the
            // vendor one is missing.
            Size[] sizes = (Size[]) SemCameraCharacteristics.get(supplier.getCameraCharacteristics(), SemCameraCharacteristics.availableThumbnailSizes);
            if (sizes == null) {
                // fall back to the standard thumbnail sizes
                Size[] defaultSizes = supplier.getCameraCharacteristics().get(CameraCharacteristics.JPEG_AVAILABLE_THUMBNAIL_SIZES);
                if (defaultSizes == null) {
                    capability.thumbnailSizes = Collections.EMPTY_LIST;
                } else {
                    // Both branches sort with ArrayUtils.sortSizeArray and the same second
                    // argument of 0, so the order of the result does not depend on which key
                    // supplied the sizes.
                    capability.thumbnailSizes = Arrays.asList(ArrayUtils.sortSizeArray(defaultSizes, 0));
                }
            } else {
                capability.thumbnailSizes = Arrays.asList(ArrayUtils.sortSizeArray(sizes, 0));
            }
        }
        return capability.thumbnailSizes;
    }


    /* Feature Group */
    @Nullable
    public final Boolean isSensorCrop() {
        // Each feature query in this group passes one AvailableFeature flag to the shared
        // featureCapability and returns its Boolean unchanged. As the annotation allows, that
        // Boolean may be null.
        return featureCapability.isAvailable(AvailableFeature.SENSOR_CROP);
    }

    @Nullable
    public final Boolean isAdaptableParallelCapture() {
        return featureCapability.isAvailable(AvailableFeature.ADAPTABLE_PARALLEL_CAPTURE);
    }

    @Nullable
    public final Boolean isBeautyPreviewInHal() {
        return featureCapability.isAvailable(AvailableFeature.BEAUTY_PREVIEW_IN_HAL);
    }

    @Nullable
    public final Boolean isBokehDraftEffect() {
        return featureCapability.isAvailable(AvailableFeature.BOKEH_DRAFT_EFFECT);
    }

    @Nullable
    public final Boolean isDynamicFov() {
        return featureCapability.isAvailable(AvailableFeature.DYNAMIC_FOV);
    }

    @Nullable
    public final Boolean isDynamicShotDeviceInfo() {
        return featureCapability.isAvailable(AvailableFeature.DYNAMIC_SHOT_DEVICE_INFO);
    }

    @Nullable
    public final Boolean isDynamicShotInfo() {
        return featureCapability.isAvailable(AvailableFeature.DYNAMIC_SHOT_INFO);
    }

    @Nullable
    public final Boolean isPetDetectionInfo() {
        return featureCapability.isAvailable(AvailableFeature.PET_DETECTION_INFO);
    }

    @Nullable
    public final Boolean isSeamlessRatioTransition() {
        return featureCapability.isAvailable(AvailableFeature.SEAMLESS_RATIO_TRANSITION);
    }

    @Nullable
    public final Boolean isShutterNotification() {
        return featureCapability.isAvailable(AvailableFeature.SHUTTER_NOTIFICATION);
    }

    @Nullable
    public final Boolean isSingleBokehPreviewInHal() {
        return featureCapability.isAvailable(AvailableFeature.SINGLE_BOKEH_PREVIEW_IN_HAL);
    }

    @Nullable
    public final Boolean isSmoothZoomPortrait() {
        return featureCapability.isAvailable(AvailableFeature.SMOOTH_ZOOM_PORTRAIT);
    }

    @Nullable
    public final Boolean isSuperNightPpp() {
        return featureCapability.isAvailable(AvailableFeature.SUPER_NIGHT_PPP);
    }

    @Nullable
    public final Boolean isVideoPreviewCb() {
        return featureCapability.isAvailable(AvailableFeature.VIDEO_PREVIEW_CB);
    }

    /* Control Group */
    @NonNull
    public final int[] getAvailableColorSpaceModes() {
        // Delegates to the control group's own cache for the color space mode list.
        return controlCapability.getCached(ControlCapabilityType.COLOR_SPACE_AVAILABLE_MODES);
    }

    @NonNull
    public final List getExposureCompensationRanges() {
        // The assignment inside the condition stores the converted list. Only when conversion
        // yields null does the empty list replace it, so after the first call the field is never
        // null and the key is not read again.
        if (controlCapability.exposureCompensationRanges == null
                && (controlCapability.exposureCompensationRanges = ArrayUtils.convertArrayToRangeList((int[]) SemCameraCharacteristics.get(controlCapability.characteristicsSupplier.getCameraCharacteristics(),
                SemCameraCharacteristics.aeCompensationRange), Integer.class)) == null) {
            controlCapability.exposureCompensationRanges = Collections.EMPTY_LIST;
        }
        return controlCapability.exposureCompensationRanges;
    }

    @NonNull
    public final List getFocusRanges() {
        // Same pattern as the exposure ranges, but with Float bounds read from the vendor
        // focusRanges key.
        if (controlCapability.focusRanges == null
                && (controlCapability.focusRanges = ArrayUtils.convertArrayToRangeList(SemCameraCharacteristics.get(controlCapability.characteristicsSupplier.getCameraCharacteristics(),
                SemCameraCharacteristics.focusRanges), Float.class)) == null) {
            controlCapability.focusRanges = Collections.EMPTY_LIST;
        }
        return controlCapability.focusRanges;
    }

    @Nullable
    public final Boolean isLiveHdrAvailable() {
        if (controlCapability.liveHdrAvailable == null) {
            // The mode list comes from the control group's cache. If it holds any of the values 1,
            // 2, 3 or 4, live HDR counts as available, and the resulting Boolean, false included,
            // is cached.
            int[] modes = controlCapability.getCached(ControlCapabilityType.LIVE_HDR_AVAILABLE_MODES);
            controlCapability.liveHdrAvailable = ArrayUtils.contains(modes, 1) || ArrayUtils.contains(modes, 2) || ArrayUtils.contains(modes, 3)
                    || ArrayUtils.contains(modes, 4);
        }
        return controlCapability.liveHdrAvailable;
    }

    @Nullable
    public final Boolean isControlCapabilityAvailable() {
        if (controlCapability.controlCapabilityAvailable == null) {
            // Optional.map turns a missing vendor key into an empty Optional, so absence gives
            // FALSE, which is cached like any other answer.
            controlCapability.controlCapabilityAvailable = (Boolean) Optional.of(controlCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> (Boolean) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.controlCapabilityAvailable))
                    .orElse(Boolean.FALSE);
        }
        return controlCapability.controlCapabilityAvailable;
    }

    /* Scaler Group */
    @Nullable
    public final List<Size> getJpegStreamConfigs(Integer streamType) {
        boolean sensorCrop = isSensorCrop();
        List<Size> sizes;
        // Vendor full or crop sizes are tried only when sensor crop or dynamic FOV is on, and
        // isDynamicFov is asked only when sensor crop is off. Any stream type other than 0 or 1,
        // null included, goes straight to the plain picture list.
        if (sensorCrop || isDynamicFov()) {
            // stream type 0 reads the full configurations, 1 the cropped ones
            if (Objects.equals(streamType, Integer.valueOf(0))) {
                sizes = scalerCapability.getAvailableSizes(SemCameraCharacteristics.availableFullPictureStreamConfigurations, SemImageFormat.JPEG);
            } else if (Objects.equals(streamType, Integer.valueOf(1))) {
                sizes = scalerCapability.getAvailableSizes(SemCameraCharacteristics.availableCropPictureStreamConfigurations, SemImageFormat.JPEG);
            } else {
                sizes = null;
            }
        } else {
            sizes = null;
        }
        // An empty variant list counts as missing. For example, stream type 1 whose crop key gives
        // no JPEG sizes still returns the plain picture sizes below.
        if (sizes != null && !sizes.isEmpty()) {
            return sizes;
        }
        return scalerCapability.getAvailableSizes(SemCameraCharacteristics.availablePictureStreamConfigurations, SemImageFormat.JPEG);
    }

    @Nullable
    public final List<Size> getPrivateStreamConfigs(Integer streamType) {
        boolean sensorCrop = isSensorCrop();
        List<Size> sizes;
        // Same selection as getJpegStreamConfigs, but over the preview configuration keys and the
        // PRIVATE format.
        if (sensorCrop || isDynamicFov()) {
            if (Objects.equals(streamType, Integer.valueOf(0))) {
                sizes = scalerCapability.getAvailableSizes(SemCameraCharacteristics.availableFullPreviewStreamConfigurations, SemImageFormat.PRIVATE);
            } else if (Objects.equals(streamType, Integer.valueOf(1))) {
                sizes = scalerCapability.getAvailableSizes(SemCameraCharacteristics.availableCropPreviewStreamConfigurations, SemImageFormat.PRIVATE);
            } else {
                sizes = null;
            }
        } else {
            sizes = null;
        }
        // An empty full or crop list also falls through to the plain preview sizes.
        if (sizes != null && !sizes.isEmpty()) {
            return sizes;
        }
        return scalerCapability.getAvailableSizes(SemCameraCharacteristics.availablePreviewStreamConfigurations, SemImageFormat.PRIVATE);
    }

    /** The flip modes that the scaler offers (empty when the camera lists none). */
    @NonNull
    public final int[] getAvailableFlipModes() {
        // Not cached: the key is read on each call, and a fresh empty array is returned whenever
        // it is missing.
        return Optional.ofNullable(SemCameraCharacteristics.get(characteristicsSupplier.getCameraCharacteristics(),
                SemCameraCharacteristics.flipAvailableModes)).orElse(new int[0]);
    }

    /**
     * The sensor's spatial frequency response data of the given camera: this logical camera or one
     * of its physical cameras; null when that camera reports none.
     */
    @Nullable
    public final byte[] getSpatialFrequencyResponseData(@NonNull String cameraId) {
        // An id equal to this object's camera id reads the logical characteristics. Any other id
        // goes to the physical lookup, which gives null unless this camera is a logical
        // multi-camera that lists that id.
        CameraCharacteristics characteristics = cameraId.equals(getCameraId())
                ? characteristicsSupplier.getCameraCharacteristics()
                : characteristicsSupplier.getPhysicalCameraCharacteristics3(cameraId);
        return SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.spatialFrequencyResponseData);
    }

    @Nullable
    public final List<SecStreamConfig> getAiIspRawStreamConfigs() {
        // Each raw stream config getter passes one StreamConfigType plus SecStreamConfig::parse to
        // the scaler group, which does the reading and parsing.
        return scalerCapability.getStreamConfigs(StreamConfigType.AI_ISP_RAW_STREAM_CONFIGS, SecStreamConfig::parse);
    }

    @Nullable
    public final List<SecStreamConfig> getProRawStreamConfigs() {
        return scalerCapability.getStreamConfigs(StreamConfigType.PRO_RAW_STREAM_CONFIGS, SecStreamConfig::parse);
    }

    @Nullable
    public final List<SecStreamConfig> getSuperNightRawStreamConfigs() {
        return scalerCapability.getStreamConfigs(StreamConfigType.SUPER_NIGHT_RAW_STREAM_CONFIGS, SecStreamConfig::parse);
    }

    /** The parsed VIDEO_STREAM_CONFIGS, each with its size and fps range (empty when the camera has none). */
    @NonNull
    public final List<VideoStreamConfig> getAvailableVideoStreamConfigs() {
        return scalerCapability.getStreamConfigs(StreamConfigType.VIDEO_STREAM_CONFIGS, VideoStreamConfig::parse);
    }

    @Nullable
    public final List<Size> getVideoStreamConfigs() {
        // Keeps only the size of each parsed video config, in the same order and with duplicates.
        // Two configs at 1920x1080 with different fps ranges give that size twice.
        return sizesOf(scalerCapability.getStreamConfigs(StreamConfigType.VIDEO_STREAM_CONFIGS, VideoStreamConfig::parse), videoConfig -> videoConfig.size);
    }

    @Nullable
    public final List<SecStreamConfig> getSuperResolutionRawStreamConfigs() {
        return scalerCapability.getStreamConfigs(StreamConfigType.SUPER_RESOLUTION_RAW_STREAM_CONFIGS, SecStreamConfig::parse);
    }

    @NonNull
    public final float[] getZoomRatios() {
        // An empty array is stored when the key is missing, so the field is set after the first
        // call and the key is never read again.
        if (scalerCapability.zoomRatios == null) {
            scalerCapability.zoomRatios = (float[]) Optional.of(scalerCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> (float[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.zoomRatios))
                    .orElseGet(() -> new float[0]);
        }
        return scalerCapability.zoomRatios;
    }

    /**
     * The lowest and highest zoom ratio as a two-value array; empty when the camera reports no
     * range. Read once and kept.
     */
    @NonNull
    public final float[] getZoomRatioRange() {
        if (scalerCapability.zoomRatioRange == null) {
            Range<Float> range = scalerCapability.characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            // For example, a range from 1.0 to 10.0 gives {1.0f, 10.0f}. A missing key caches an
            // empty array, which callers must check before indexing.
            scalerCapability.zoomRatioRange = range == null ? new float[0] : new float[]{range.getLower(), range.getUpper()};
        }
        return scalerCapability.zoomRatioRange;
    }

    @NonNull
    public final List<Size> getTetraJpegPictureSizes(String physicalCameraId, Integer streamType) {
        CLog.v("ScalerCapability",
                "getSamsungScalerAvailableTetraFirstJpegPictureSizes -  physicalCameraId : " + physicalCameraId + ", streamType : "
                + streamType);
        // Every key below is read from this physical camera's characteristics. Unlike the other
        // scaler getters, nothing here is cached, so each call reads the keys again and logs each
        // chosen size.
        CameraCharacteristics characteristics = scalerCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(physicalCameraId);
        // tetra picture configurations are only read when capability 15 is advertised
        boolean tetraSupported = ArrayUtils.contains((int[]) Optional.ofNullable((int[]) SemCameraCharacteristics.get(characteristics,
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)).orElseGet(() -> new int[0]), 15);
        // Order of attempts: the tetra variant of the full or crop key, then the non-tetra full or
        // crop key, then the plain tetra key, then the plain picture key, and last the scaler
        // group's plain JPEG sizes.
        List<Size> sizes = null;
        int[] values;
        if (tetraSupported) {
            // A stream type of 0 selects the full keys and 1 selects the crop keys; any other
            // value leaves values null, so the plain keys below are used.
            if (streamType.equals(0)) {
                values = (int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.availableFullTetraPictureStreamConfigurations);
                if (values == null) {
                    values = (int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.availableFullPictureStreamConfigurations);
                    // The logged list size counts four ints per configuration, so a 32-int array
                    // logs as 8.
                    CLog.v("ScalerCapability",
                            "Getting pictureStreamConfiguration from SCALER_AVAILABLE_FULL_PICTURE_STREAM_CONFIGURATIONS with list size = "
                            + (values == null ? 0 : values.length / 4));
                } else {
                    CLog.v("ScalerCapability",
                            "Getting pictureStreamConfiguration from SCALER_AVAILABLE_FULL_TETRA_PICTURE_STREAM_CONFIGURATIONS with list size = "
                            + values.length / 4);
                }
            } else if (streamType.equals(1)) {
                values = (int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.availableCropTetraPictureStreamConfigurations);
                if (values == null) {
                    values = (int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.availableCropPictureStreamConfigurations);
                    CLog.v("ScalerCapability",
                            "Getting pictureStreamConfiguration from SCALER_AVAILABLE_CROP_PICTURE_STREAM_CONFIGURATIONS with list size = "
                            + (values == null ? 0 : values.length / 4));
                } else {
                    CLog.v("ScalerCapability",
                            "Getting pictureStreamConfiguration from SCALER_AVAILABLE_CROP_TETRA_PICTURE_STREAM_CONFIGURATIONS with list size = "
                            + values.length / 4);
                }
            } else {
                values = null;
            }
        } else {
            values = null;
        }
        // Reached when tetra is not advertised, when the stream type is neither 0 nor 1, or when
        // both the tetra and non-tetra full or crop keys are missing.
        if (values == null) {
            values = (int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.availableTetraPictureStreamConfigurations);
            if (values == null) {
                values = (int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.availablePictureStreamConfigurations);
                CLog.v("ScalerCapability",
                        "Getting pictureStreamConfiguration from SCALER_AVAILABLE_PICTURE_STREAM_CONFIGURATIONS with list size = "
                        + (values == null ? 0 : values.length / 4));
            } else {
                CLog.v("ScalerCapability",
                        "Getting pictureStreamConfiguration from SCALER_AVAILABLE_TETRA_PICTURE_STREAM_CONFIGURATIONS with list size = "
                        + values.length / 4);
            }
        }
        if (values != null) {
            // Only JPEG entries are kept, and the HashSet drops sizes that repeat across
            // configurations before the list is sorted.
            ArrayList<StreamConfig> configs = StreamConfig.parse(values, false);
            HashSet<Size> sizeSet = new HashSet<>();
            for (StreamConfig config : configs) {
                if (config.imageFormat == SemImageFormat.JPEG) {
                    sizeSet.add(config.size);
                }
            }
            // Sorted by ArrayUtils.sortSizeList with argument 0 and wrapped unmodifiable, so
            // callers cannot change the result.
            sizes = Collections.unmodifiableList(ArrayUtils.sortSizeList(new ArrayList<>(sizeSet), 0));
        }
        // A key that exists but holds no JPEG entries gives an empty list here, which also falls
        // through to the scaler group's sizes.
        if (sizes == null || sizes.isEmpty()) {
            sizes = scalerCapability.getAvailableSizes(SemCameraCharacteristics.availablePictureStreamConfigurations, SemImageFormat.JPEG);
            CLog.v("ScalerCapability",
                    "Getting pictureStreamConfiguration from SamsungScalerAvailableJpegPictureSizes with list size = "
                    + sizes.size());
        }
        for (Size size : sizes) {
            CLog.v("ScalerCapability", "selectedSizes - physicalCameraId : " + physicalCameraId + ", size : " + size);
        }
        return sizes;
    }

    @Nullable
    public final Float getZoomRatio() {
        if (scalerCapability.zoomRatio == null) {
            // A missing vendor zoomRatio key gives 1.0. That default is cached, so later calls
            // return it without reading again.
            scalerCapability.zoomRatio = (Float) Optional.of(scalerCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> (Float) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.zoomRatio))
                    .orElse(1.0F);
        }
        return scalerCapability.zoomRatio;
    }

    @Nullable
    public final Float getMaxDigitalZoom() {
        CameraCharacteristicsSupplier supplier = scalerCapability.characteristicsSupplier;
        // The vendor maximum is tried first, then the standard SCALER_AVAILABLE_MAX_DIGITAL_ZOOM.
        // If both are null, the field stays null and the next call reads both again.
        if (scalerCapability.maxDigitalZoom == null
                && (scalerCapability.maxDigitalZoom = (Float) SemCameraCharacteristics.get(supplier.getCameraCharacteristics(), SemCameraCharacteristics.availableMaxDigitalZoom)) == null) {
            scalerCapability.maxDigitalZoom = supplier.getCameraCharacteristics().get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        }
        return scalerCapability.maxDigitalZoom;
    }

    @NonNull
    public final int[] getCropRegions() {
        if (scalerCapability.cropRegions == null) {
            // Like getZoomRatios: a missing key caches an empty array.
            scalerCapability.cropRegions = (int[]) Optional.of(scalerCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> (int[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.cropRegions))
                    .orElseGet(() -> new int[0]);
        }
        return scalerCapability.cropRegions;
    }

    /* Sensor Group */
    @Nullable
    public final String getSubCameraIdFor(String physicalCameraId) {
        // Both values are fetched before the cache check, so each call evaluates them, though each
        // is itself cached after its first read.
        Boolean multiCamera = isLogicalMultiCamera();
        Set physicalIds = getPhysicalCameraIds2();
        CameraCharacteristicsSupplier supplier = sensorCapability.characteristicsSupplier;
        // The map is built on the first call and only looked up afterwards; an id with no entry
        // yields null.
        if (sensorCapability.subCameraIdMap == null) {
            HashMap<String, String> map = new HashMap<>();
            if (multiCamera) {
                // For a logical multi-camera, the keys are the physical ids and each value is the
                // first entry of that physical camera's subCameraIds. Cameras that list none get
                // no entry.
                for (String physicalId : (Set<String>) physicalIds) {
                    String[] ids = (String[]) SemCameraCharacteristics.get(supplier.getPhysicalCameraCharacteristics3(physicalId),
                            SemCameraCharacteristics.subCameraIds);
                    if (ids != null && ids.length > 0) {
                        map.put(physicalId, ids[0]);
                    }
                }
            } else {
                // For a camera that is not a logical multi-camera, the map has at most one entry,
                // keyed by this camera's own id. Any other id passed in therefore finds nothing
                // and gets null.
                if (sensorCapability.subCameraIds == null) {
                    // A missing key is cached as an empty array, which leaves the map empty.
                    sensorCapability.subCameraIds = (String[]) Optional.of(supplier.getCameraCharacteristics())
                            .map(characteristics -> (String[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.subCameraIds))
                            .orElseGet(() -> new String[0]);
                }
                String[] ids = sensorCapability.subCameraIds;
                if (ids.length > 0) {
                    map.put(cameraId, ids[0]);
                }
            }
            sensorCapability.subCameraIdMap = map;
        }
        return (String) sensorCapability.subCameraIdMap.get(physicalCameraId);
    }

    @Nullable
    public final byte[] getPhysicalCapabilityBytes(String physicalCameraId) {
        CameraCharacteristicsSupplier supplier = sensorCapability.characteristicsSupplier;
        CameraCharacteristics characteristics;
        // A non-null id that the supplier resolves is read directly from that physical camera and
        // never cached. A null id, or one the supplier rejects, falls back to the logical camera's
        // bytes.
        if (physicalCameraId != null) {
            characteristics = supplier.getPhysicalCameraCharacteristics3(physicalCameraId);
        } else {
            characteristics = null;
        }
        if (characteristics != null) {
            return (byte[]) SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.sensorCapabilityBytes);
        }
        // Only the logical camera's bytes are cached, and only when they are non-null.
        if (sensorCapability.capabilityBytes == null) {
            sensorCapability.capabilityBytes = (byte[]) SemCameraCharacteristics.get(supplier.getCameraCharacteristics(), SemCameraCharacteristics.sensorCapabilityBytes);
        }
        return sensorCapability.capabilityBytes;
    }

    @Nullable
    public final Integer getColorFilterArrangement(String physicalCameraId) {
        CameraCharacteristics characteristics;
        // Same resolution as getPhysicalCapabilityBytes: a resolvable physical id reads that
        // camera's standard color filter key uncached, and anything else uses the logical value.
        if (physicalCameraId != null) {
            characteristics = sensorCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(physicalCameraId);
        } else {
            characteristics = null;
        }
        if (characteristics != null) {
            return (Integer) SemCameraCharacteristics.get(characteristics,
                    CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
        }
        // The cache covers only the logical camera's arrangement.
        if (sensorCapability.colorFilterArrangement == null) {
            sensorCapability.colorFilterArrangement = sensorCapability.characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_INFO_COLOR_FILTER_ARRANGEMENT);
        }
        return sensorCapability.colorFilterArrangement;
    }

    @Nullable
    public final Range<Long> getExposureTimeRange() {
        // This and the next few standard-key getters cache a value once it is present; a null
        // result is not stored and is read again next time.
        if (sensorCapability.exposureTimeRange == null) {
            sensorCapability.exposureTimeRange = sensorCapability.characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        }
        return sensorCapability.exposureTimeRange;
    }

    @Nullable
    public final Integer getSensorOrientation() {
        if (sensorCapability.sensorOrientation == null) {
            sensorCapability.sensorOrientation = sensorCapability.characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_ORIENTATION);
        }
        return sensorCapability.sensorOrientation;
    }

    @Nullable
    public final Rect getActiveArraySize() {
        if (sensorCapability.activeArraySize == null) {
            sensorCapability.activeArraySize = sensorCapability.characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        }
        return sensorCapability.activeArraySize;
    }

    /**
     * The active array of the given physical camera of a logical multi-camera; a null id gives
     * this camera's own.
     */
    @Nullable
    public final Rect getSensorInfoActiveArray(@Nullable Integer physicalId) {
        if (physicalId == null) {
            return getActiveArraySize();
        }
        // The integer id becomes its decimal string, so 2 is looked up as "2". An id the supplier
        // rejects gives null rather than the logical array.
        CameraCharacteristics characteristics = sensorCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(String.valueOf(physicalId));
        return characteristics == null ? null : characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    }

    /** Whether the device offers a rotate-and-crop mode other than NONE. */
    public final boolean isRotateAndCropSupported() {
        // Read on each call, not cached. For example, a list holding only
        // SCALER_ROTATE_AND_CROP_NONE gives false, adding SCALER_ROTATE_AND_CROP_90 gives true,
        // and a missing key gives false.
        int[] modes = sensorCapability.characteristicsSupplier.getCameraCharacteristics()
                .get(CameraCharacteristics.SCALER_AVAILABLE_ROTATE_AND_CROP_MODES);
        if (modes == null) {
            return false;
        }
        for (int mode : modes) {
            if (mode != CameraMetadata.SCALER_ROTATE_AND_CROP_NONE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The active array as a capture with the given rotate-and-crop mode sees it: a quarter turn
     * (90 or 270) swaps its width and height. A null mode gives the plain active array.
     */
    @Nullable
    public final Rect getActiveArraySize(@Nullable Integer rotateAndCrop) {
        Rect activeArraySize = getActiveArraySize();
        // The Integer is unboxed for the comparisons, so values are compared. Modes other than 90
        // and 270, such as NONE or 180, return the cached array as is.
        if (activeArraySize == null || rotateAndCrop == null
                || (rotateAndCrop != CameraMetadata.SCALER_ROTATE_AND_CROP_90
                && rotateAndCrop != CameraMetadata.SCALER_ROTATE_AND_CROP_270)) {
            return activeArraySize;
        }
        // Builds a new Rect with left and top exchanged and right and bottom exchanged, leaving
        // the cached Rect untouched. For example, Rect(0, 0, 4000, 3000) comes back as Rect(0, 0,
        // 3000, 4000).
        return new Rect(activeArraySize.top, activeArraySize.left, activeArraySize.bottom, activeArraySize.right);
    }

    @Nullable
    public final Rect getPixelArrayRect() {
        // Vendor pixel array rectangle, cached only once it is non-null.
        if (sensorCapability.pixelArrayRect == null) {
            sensorCapability.pixelArrayRect = (Rect) SemCameraCharacteristics.get(sensorCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.pixelArrayRect);
        }
        return sensorCapability.pixelArrayRect;
    }

    @Nullable
    public final Rect getSensorCropRect(Integer streamType) {
        Rect rect;
        // The full (0) or crop (1) active array comes from vendor keys when sensor crop or dynamic
        // FOV is available, and each is cached in its own field.
        if (isSensorCrop() || isDynamicFov()) {
            if (Objects.equals(streamType, Integer.valueOf(0))) {
                if (sensorCapability.fullActiveArraySize == null) {
                    sensorCapability.fullActiveArraySize = (Rect) SemCameraCharacteristics.get(sensorCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.fullActiveArraySize);
                }
                rect = sensorCapability.fullActiveArraySize;
            } else if (Objects.equals(streamType, Integer.valueOf(1))) {
                if (sensorCapability.cropActiveArraySize == null) {
                    sensorCapability.cropActiveArraySize = (Rect) SemCameraCharacteristics.get(sensorCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.cropActiveArraySize);
                }
                rect = sensorCapability.cropActiveArraySize;
            } else {
                rect = null;
            }
        } else {
            rect = null;
        }
        // Any miss, including an unknown stream type or a missing vendor key, returns the standard
        // active array instead, so the result is null only when that is null too.
        if (rect == null) {
            return getActiveArraySize();
        }
        return rect;
    }


    /* Lens Group */
    @Nullable
    public final Integer getLensFacing() {
        if (lensCapability.lensFacing == null) {
            lensCapability.lensFacing = lensCapability.characteristicsSupplier.getCameraCharacteristics().get(CameraCharacteristics.LENS_FACING);
        }
        return lensCapability.lensFacing;
    }

    @Nullable
    public final FocusLensInfo getFocusLensInfo() {
        if (lensCapability.focusLensInfo == null) {
            int[] values = (int[]) SemCameraCharacteristics.get(lensCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.focusLensInfo);
            FocusLensInfo info;
            // Only the first two ints are used, and any further ints are ignored. A missing key or
            // fewer than two ints gives FocusLensInfo(0, 0), which is cached, so the key is not
            // read again.
            if (values != null && values.length >= 2) {
                info = new FocusLensInfo(values[0], values[1]);
            } else {
                info = new FocusLensInfo(0, 0);
            }
            lensCapability.focusLensInfo = info;
        }
        return lensCapability.focusLensInfo;
    }

    @NonNull
    public final ArrayList<RelativeLensInfo> getRelativeLensInfos() {
        if (lensCapability.relativeLensInfos == null) {
            int[] values = (int[]) SemCameraCharacteristics.get(lensCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.relativePositions);
            ArrayList<RelativeLensInfo> infos = new ArrayList<>();
            // the values come in groups of three per lens
            if (values != null && values.length % 3 <= 0) {
                // Reached only when the count is a multiple of three. For example, 6 ints give two
                // entries, from indexes 0 to 2 and 3 to 5, while 7 ints give an empty list, as
                // does a missing key.
                for (int index = 0; index < values.length; index += 3) {
                    infos.add(new RelativeLensInfo(values[index], values[index + 1], values[index + 2]));
                }
            }
            // The empty list is cached too. Callers receive this ArrayList itself, so any change
            // they make is seen by later callers.
            lensCapability.relativeLensInfos = infos;
        }
        return lensCapability.relativeLensInfos;
    }

    /**
     * The distortion correction level that a capture result reports (as an integer written out, or
     * as the text the HAL gives) read as a number; no value or a text that is no number gives 0.
     */
    public final float getDistortionCorrectionValue(@Nullable String value) {
        if (value == null) {
            return 0.0F;
        }
        // Surrounding spaces are trimmed first, so " 1.5 " gives 1.5, while "high" logs a warning
        // and gives 0.
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            CLog.w(tag, "getDistortionCorrectionValue : not a number - " + value);
            return 0.0F;
        }
    }

    /* Common Group */
    @NonNull
    public final String getCameraId() {
        // Logs at verbose level on every call, including the calls made by
        // getSpatialFrequencyResponseData.
        CLog.v(tag, "getCameraId : " + cameraId);
        return cameraId;
    }

    @NonNull
    public final Set<String> getPhysicalCameraIds2() {
        CLog.v(tag, "getPhysicalCameraIds : " + physicalCameraIds);
        // Read once from the logical characteristics. Because the log line above runs first, the
        // first call logs null.
        if (physicalCameraIds == null) {
            physicalCameraIds = characteristicsSupplier.getCameraCharacteristics().getPhysicalCameraIds();
        }
        return physicalCameraIds;
    }

    @Nullable
    public final Boolean isLogicalMultiCamera() {
        if (logicalMultiCamera == null) {
            // The capabilities array is kept in its own field, and a missing key becomes an empty
            // array, which makes the answer false.
            if (availableCapabilities == null) {
                availableCapabilities = Optional.of(characteristicsSupplier.getCameraCharacteristics())
                        .map((c) -> c.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES))
                        .orElseGet(() -> new int[]{});
            }
            logicalMultiCamera = ArrayUtils.contains(availableCapabilities, CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_LOGICAL_MULTI_CAMERA);
        }
        return logicalMultiCamera;
    }

    @Nullable
    public final Integer getMaxFaceCount() {
        if (statisticsCapability.maxFaceCount == null) {
            // A missing face count key gives 0, which is cached like a real value.
            statisticsCapability.maxFaceCount = (Integer) Optional.of(statisticsCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT))
                    .orElse(0);
        }
        return statisticsCapability.maxFaceCount;
    }

    public final float getFocalLengthRatio(@Nullable String subCameraId) {
        // A null id gives 0 without reading anything.
        if (subCameraId == null) {
            return 0.0F;
        }
        // Returns the diagonal view angle that LensCapability computes, not a ratio. The angle
        // comes from the sub camera's characteristics when the supplier knows that id, and from
        // this logical camera's otherwise.
        return (Float) Optional.ofNullable(lensCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(subCameraId))
                .map(characteristics -> LensCapability.computeDiagonalViewAngle(characteristics))
                .orElseGet(() -> LensCapability.computeDiagonalViewAngle(lensCapability.characteristicsSupplier.getCameraCharacteristics()));
    }

    private static <T> List<Size> sizesOf(List<T> configs, Function<T, Size> sizeOf) {
        // Maps in list order and keeps duplicates; configs must not be null, since stream() is
        // called on it directly.
        return configs.stream().map(sizeOf).collect(Collectors.toList());
    }

    /**
     * Source of characteristics for this class and its capability groups. Logical keys go through
     * getCameraCharacteristics and per-physical keys through getPhysicalCameraCharacteristics3,
     * which the implementation above answers with null for ids it does not accept.
     */
    public interface CameraCharacteristicsSupplier {

        CameraCharacteristics getCameraCharacteristics();

        CameraCharacteristics getPhysicalCameraCharacteristics3(@NonNull String cameraId);
    }
}
