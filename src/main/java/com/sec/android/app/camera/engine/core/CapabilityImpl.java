/*
 * Answers capability queries for one camera device by reading a CamCapability and the camera
 * characteristics it supplies. The constructor runs a fixed series of checks once and records the
 * results in boolean flags, and the simple boolean getters read those flags. The other getters
 * fetch values on demand. Many of them fill a null field on a shared sub-capability object
 * (control, lens, scaler, statistics, unihal or color correction) on first use, so later calls and
 * other holders of the same CamCapability reuse the stored value. Several vendor keys arrive as
 * flat int arrays, which are parsed here into lists or maps by fixed record widths.
 */
package com.sec.android.app.camera.engine.core;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.container.HighResModeInfo;
import com.samsung.android.camera.core2.CamCapabilityContainer.HighSpeedVideoStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialFunctionsFpsRange;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialVideoStreamConfig;
import com.samsung.android.camera.core2.container.SsmCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.VideoStreamConfig;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ColorCorrectionCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.capability.LensCapability;
import com.samsung.android.camera.core2.local.capability.ScalerCapability;
import com.samsung.android.camera.core2.local.capability.StatisticsCapability;
import com.samsung.android.camera.core2.local.capability.StreamConfigType;
import com.samsung.android.camera.core2.local.capability.UnihalCapability;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.samsung.android.camera.core2.util.ArrayUtils;
import com.samsung.android.camera.core2.util.SemImageFormat;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.BriteLioZoomRangeType;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * This is responsible for get a capability information of camera device
 */
class CapabilityImpl implements Capability {
    /**
     * Source of every answer. Its sub-capability objects are changed in place when one of their
     * cached fields is still null.
     */
    private final CamCapability mCamCapability;
    /**
     * Set only by checkFixedFocusLens. A true value blocks touch AF and AE/AF lock even when AF
     * modes and AF regions are reported.
     */
    private boolean mIsFixedFocusLens = false;
    private boolean mIsAfSupported = false;
    private boolean mIsCafSupported = false;
    private boolean mIsAeRegionsSupported = false;
    private boolean mIsAfRegionsSupported = false;
    private boolean mIsFaceDetectionFullModeSupported = false;
    private boolean mIsFaceDetectionSimpleModeSupported = false;
    /**
     * This flag and the next two record the beauty face detect modes from the unihal capability.
     * The three are combined differently by the detection and tracking getters.
     */
    private boolean mIsBeautyInHalFaceDetectionFullModeSupported = false;
    private boolean mIsBeautyInHalFaceDetectionTrackingModeSupported = false;
    private boolean mIsBeautyInHalFaceDetectionSimpleModeSupported = false;
    private boolean mIsLensDistortionCorrectionSupported = false;
    private boolean mIsPhotoPalmGestureDetectionSupported = false;
    private boolean mIsVideoPalmGestureDetectionSupported = false;
    private boolean mIsWelneLinSupported = false;
    private boolean mIsColorCorrectionModeCctSupported = false;
    private boolean mIsColorSpaceModeDisplayP3Supported = false;
    private boolean mIsVideoColorSpaceModeDisplayP3Supported = false;

    /**
     * Usage value mapped to its list of remosaic crop zoom levels. It is built once on the first
     * getSupportedRemosaicCropZoomLevel call and stays null until then.
     */
    private HashMap<Integer, List<Integer>> mSupportedRemosaicCropZoomMap;

    public CapabilityImpl(CamCapability camCapability) {
        mCamCapability = camCapability;
        // Order matters here. checkFixedFocusLens can fill controlCapability.maxRegionsAf before
        // checkAfRegionsSupported reads it, so the second check reuses that value instead of
        // querying again. Each check only ever sets its flags to true, so flags left untouched
        // stay false.
        checkFixedFocusLens();
        checkAfMode();
        checkAfRegionsSupported();
        checkAeRegionsSupported();
        checkLensDistortionCorrectionMode();
        checkFaceDetectionMode();
        checkBeautyInHalFaceDetectionMode();
        checkHandGestureTypes();
        checkWelneLinSupported();
        checkColorSpaceMode();
        checkColorCorrectionMode();
    }

    private void checkAeRegionsSupported() {
        ControlCapability controlCapability = mCamCapability.controlCapability;
        // The maximum AE region count is fetched once and stored on the shared control capability.
        // A count of 1 or more enables touch AE.
        if (controlCapability.maxRegionsAe == null) {
            controlCapability.maxRegionsAe = controlCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE);
        }
        int value = controlCapability.maxRegionsAe;
        if (value > 0) {
            mIsAeRegionsSupported = true;
        }
    }

    private void checkAfMode() {
        // Only AUTO and CONTINUOUS_PICTURE are looked at. Other AF modes such as macro or
        // continuous video leave both flags unchanged.
        for (int afMode : mCamCapability.controlCapability.getCached(ControlCapabilityType.AF_AVAILABLE_MODES)) {
            switch (afMode) {
                case CaptureRequest.CONTROL_AF_MODE_AUTO:
                    mIsAfSupported = true;
                    break;
                case CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                    mIsCafSupported = true;
                    break;
            }
        }
    }

    private void checkAfRegionsSupported() {
        ControlCapability controlCapability = mCamCapability.controlCapability;
        if (controlCapability.maxRegionsAf == null) {
            controlCapability.maxRegionsAf = controlCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        }
        int value = controlCapability.maxRegionsAf;
        if (value > 0) {
            mIsAfRegionsSupported = true;
        }
    }

    private void checkBeautyInHalFaceDetectionMode() {
        UnihalCapability unihalCapability = mCamCapability.unihalCapability;
        // Optional.of requires the characteristics to be non-null. If the vendor key is absent,
        // the map step gives an empty Optional and the stored value becomes an empty array, so the
        // loop sets no flags.
        if (unihalCapability.beautyFaceDetectModes == null) {
            unihalCapability.beautyFaceDetectModes = Optional.of(unihalCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> SemCameraCharacteristics.get(characteristics,
                            SemCameraCharacteristics.statisticsBeautyAvailableFaceDetectModes))
                    .orElseGet(() -> new int[0]);
        }
        for (int mode : unihalCapability.beautyFaceDetectModes) {
            switch (mode) {
                case CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE:
                    mIsBeautyInHalFaceDetectionSimpleModeSupported = true;
                    break;
                case CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL:
                    mIsBeautyInHalFaceDetectionFullModeSupported = true;
                    break;
                case 101: // tracking mode
                    mIsBeautyInHalFaceDetectionTrackingModeSupported = true;
                    break;
            }
        }
    }

    private void checkColorCorrectionMode() {
        ColorCorrectionCapability colorCorrectionCapability = mCamCapability.colorCorrectionCapability;
        // The available modes are cached on the shared color correction capability, with an empty
        // array when the key is absent. The loop below returns at the first CCT entry because
        // nothing else is recorded.
        if (colorCorrectionCapability.availableModes == null) {
            colorCorrectionCapability.availableModes = Optional.of(colorCorrectionCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> characteristics.get(CameraCharacteristics.COLOR_CORRECTION_AVAILABLE_MODES))
                    .orElseGet(() -> new int[0]);
        }
        for (int mode : colorCorrectionCapability.availableModes) {
            if (mode == 3) { // CCT
                mIsColorCorrectionModeCctSupported = true;
                return;
            }
        }
    }

    private void checkColorSpaceMode() {
        // Values 1 and 2 set separate photo and video flags, so a device can report either one,
        // both, or neither.
        for (int mode : mCamCapability.getAvailableColorSpaceModes()) {
            switch (mode) {
                case 1: // display P3
                    mIsColorSpaceModeDisplayP3Supported = true;
                    break;
                case 2: // video display P3
                    mIsVideoColorSpaceModeDisplayP3Supported = true;
                    break;
            }
        }
    }

    private void checkFaceDetectionMode() {
        StatisticsCapability statisticsCapability = mCamCapability.statisticsCapability;
        // The face detect modes are cached as an empty array when the key is missing, which leaves
        // both face detection flags false. The OFF mode has no case and is ignored.
        if (statisticsCapability.faceDetectModes == null) {
            statisticsCapability.faceDetectModes = Optional.of(statisticsCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES))
                    .orElseGet(() -> new int[0]);
        }
        for (int mode : statisticsCapability.faceDetectModes) {
            switch (mode) {
                case CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE:
                    mIsFaceDetectionSimpleModeSupported = true;
                    break;
                case CaptureRequest.STATISTICS_FACE_DETECT_MODE_FULL:
                    mIsFaceDetectionFullModeSupported = true;
                    break;
            }
        }
    }

    private void checkFixedFocusLens() {
        LensCapability lensCapability = mCamCapability.lensCapability;
        // The lens counts as fixed focus when either value is present and non-positive; a null
        // value never marks it. Because && binds tighter than ||, a minimum focus distance of 0.0
        // alone is enough, and so is a distance of 10.0 with 0 AF regions.
        if (lensCapability.minimumFocusDistance == null) {
            lensCapability.minimumFocusDistance = lensCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        }
        Float focusDistance = lensCapability.minimumFocusDistance;
        ControlCapability controlCapability = mCamCapability.controlCapability;
        // This fills the same maxRegionsAf cache that checkAfRegionsSupported reads next.
        if (controlCapability.maxRegionsAf == null) {
            controlCapability.maxRegionsAf = controlCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF);
        }
        Integer maxRegionsAf = controlCapability.maxRegionsAf;
        if (focusDistance != null && focusDistance <= 0.0F || maxRegionsAf != null && maxRegionsAf <= 0) {
            mIsFixedFocusLens = true;
        }
    }

    private void checkHandGestureTypes() {
        // Gesture types are read only when the HAND_GESTURE feature is available. Otherwise both
        // palm gesture flags stay false whatever the control capability lists.
        if (mCamCapability.featureCapability.isAvailable(AvailableFeature.HAND_GESTURE)) {
            for (int type : mCamCapability.controlCapability.getCached(ControlCapabilityType.HAND_GESTURE_AVAILABLE_TYPES)) {
                if (type == 1) { // video
                    mIsVideoPalmGestureDetectionSupported = true;
                }
                if (type == 0) { // photo
                    mIsPhotoPalmGestureDetectionSupported = true;
                }
            }
        }
    }

    private void checkLensDistortionCorrectionMode() {
        int[] modes = mCamCapability.controlCapability.getCached(
                ControlCapabilityType.LENS_DISTORTION_CORRECTION_AVAILABLE_MODES);
        // The flag is set if any entry equals 1. The loop runs to the end of the array because it
        // does not return early.
        for (int mode : modes) {
            if (mode == 1) {
                mIsLensDistortionCorrectionSupported = true;
            }
        }
    }

    private void checkWelneLinSupported() {
        // The scan stops at the first 104 entry. An empty mode array leaves the flag false.
        int[] modes = mCamCapability.controlCapability.getCached(ControlCapabilityType.AE_AVAILABLE_MODES);
        for (int mode : modes) {
            if (mode == 104) { // on with screen flash
                mIsWelneLinSupported = true;
                return;
            }
        }
    }

    /**
     * Returns the first cached entry whose width and height equal the resolution's. When the
     * vendor key is missing, or its length is not a multiple of six, an empty list is stored, so
     * every later lookup returns empty without reading the key again.
     */
    private Optional<HighResModeInfo> getHighResModeZoomInfo(Resolution resolution) {
        ControlCapability controlCapability = mCamCapability.controlCapability;
        if (controlCapability.highResModeInfoList == null) {
            int[] values = SemCameraCharacteristics.get(controlCapability.characteristicsSupplier.getCameraCharacteristics(),
                    SemCameraCharacteristics.highresModeInfo);
            if (values != null) {
                List<HighResModeInfo> infoList;
                // Each entry spans six values, of which only the first four are used
                if (values.length % 6 > 0) {
                    infoList = Collections.emptyList();
                } else {
                    infoList = new ArrayList<>();
                    for (int index = 0; index < values.length; index += 6) {
                        infoList.add(new HighResModeInfo(values[index], values[index + 1], values[index + 2],
                                values[index + 3]));
                    }
                }
                // The parsed list is stored unmodifiable on the shared control capability so that
                // other readers of that cache cannot change it.
                controlCapability.highResModeInfoList = Collections.unmodifiableList(infoList);
            } else {
                controlCapability.highResModeInfoList = Collections.emptyList();
            }
        }
        return controlCapability.highResModeInfoList.stream()
                .filter(i -> i.width == resolution.getWidth() && i.height == resolution.getHeight())
                .findFirst();
    }

    /**
     * Maps a zoom type to its position in the per-type zoom arrays read by the min and max zoom
     * getters. No case returns index 8. Types without a case, including NOT_SUPPORTED, throw, so
     * callers handle NOT_SUPPORTED before calling this.
     */
    private int getZoomListIndex(ZoomType zoomType) {
        switch (zoomType) {
            case NORMAL:
                return 0;
            case VIDEO:
                return 1;
            case HIGH_RESOLUTION:
                return 2;
            case MULTI_RECORDING:
                return 3;
            case NIGHT:
                return 4;
            case PORTRAIT_VIDEO:
                return 5;
            case LENS_PHYSICAL:
                return 6;
            case PORTRAIT:
                return 7;
            case FOOD:
                return 9;
            case HYPER_LAPSE:
                return 10;
            default:
                throw new IllegalArgumentException("not supported zoom type");
        }
    }

    @Override
    public int getApvRecordingTimeLimit(Size size, int fpsHigh, boolean multiScaleZoomEnable) {
        for (SpecialVideoStreamConfig config : mCamCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.SPECIAL_VIDEO_STREAM_CONFIGS, SpecialVideoStreamConfig::parse)) {
            // Config mode 1 is matched when multi-scale zoom is enabled and mode 2 otherwise. The
            // value does not change inside the loop.
            int type = multiScaleZoomEnable ? 1 : 2;
            // The first config matching mode, exact size and upper fps supplies the limit. Only
            // the upper fps bound is compared. Zero means no matching special video config.
            if (config.mode == type
                    && config.size.equals(size)
                    && config.fpsRange.getUpper() == fpsHigh) {
                return config.limitTime;
            }
        }
        return 0;
    }

    @Override
    public Range<Integer> getAvailableAeCompensationRange() {
        // The AE compensation range comes straight from the vendor key on every call and is not
        // cached.
        return ArrayUtils.convertArrayToRange(SemCameraCharacteristics.get(
                mCamCapability.controlCapability.characteristicsSupplier.getCameraCharacteristics(),
                SemCameraCharacteristics.aeCompensationRange), Integer.class);
    }

    @Override
    public List<Size> getAvailableDepthSizes(int format) {
        // A null array from the stream configuration map, meaning the format has no output sizes,
        // becomes an empty list so callers can test size without a null check.
        Size[] sizes = mCamCapability.scalerCapability.streamConfigLoader.get().getOutputSizes(format);
        return sizes != null ? Arrays.asList(sizes) : Collections.emptyList();
    }

    @Override
    public Range<Integer> getAvailableDualBokehFpsRange() {
        // Returns the fps range of the first special-function entry with mode 0, or null when
        // there is none.
        for (SpecialFunctionsFpsRange fpsRange :
                mCamCapability.controlCapability.getSpecialFunctionsFpsRanges()) {
            if (fpsRange.mode == 0) {
                return fpsRange.fpsRange;
            }
        }

        return null;
    }

    @Override
    public Range<Integer> getAvailableEffectPreviewFpsRange() {
        // The first entry of this list is the preview range. getAvailableEffectRecordingFpsRange
        // reads the second entry of the same list.
        List<Range<Integer>> fpsRanges = mCamCapability.getExposureCompensationRanges();
        return fpsRanges.isEmpty() ? null : fpsRanges.get(0);
    }

    /**
     * Clamps originFpsRange into the second entry of the list, one bound at a time. Example with
     * an effect range of [15, 30]: origin [24, 60] gives [24, 30], origin [5, 10] gives [15, 15],
     * and origin [40, 60] gives [30, 30]. When the list has no second entry the origin range is
     * returned unchanged.
     */
    @Override
    public Range<Integer> getAvailableEffectRecordingFpsRange(Range<Integer> originFpsRange) {
        List<Range<Integer>> fpsRanges = mCamCapability.getExposureCompensationRanges();
        if (fpsRanges.size() > 1) {
            Range<Integer> effectFpsRange = fpsRanges.get(1);
            Range<Integer> fpsRange;
            int low = effectFpsRange.getLower();
            int high = effectFpsRange.getUpper();

            // An origin lower bound equal to the effect lower bound takes neither branch and keeps
            // the default effect lower bound, which is the same number.
            if (originFpsRange.getLower() > effectFpsRange.getLower() &&
                    originFpsRange.getLower() <= effectFpsRange.getUpper()) {
                low = originFpsRange.getLower();
            } else if (originFpsRange.getLower() > effectFpsRange.getUpper()) {
                low = effectFpsRange.getUpper();
            }

            // Likewise, an origin upper bound equal to the effect upper bound keeps the default,
            // which is the same number.
            if (originFpsRange.getUpper() < effectFpsRange.getUpper() &&
                    originFpsRange.getUpper() >= effectFpsRange.getLower()) {
                high = originFpsRange.getUpper();
            } else if (originFpsRange.getUpper() < effectFpsRange.getLower()) {
                high = effectFpsRange.getLower();
            }

            fpsRange = new Range<>(low, high);
            return fpsRange;
        }
        return originFpsRange;
    }

    @Override
    public List<Integer> getAvailableRalvoDorModes() {
        // The exposure monitor modes are boxed into a new list on every call. An empty array gives
        // an empty list.
        return Arrays.stream(mCamCapability.controlCapability.getCached(
                        ControlCapabilityType.EXPOSURE_MONITOR_AVAILABLE_MODES)).boxed()
                        .collect(Collectors.toList());
    }

    @Override
    public List<Size> getAvailableJpegPictureSizes(boolean multiScaleZoomEnable) {
        // With sensor crop the JPEG sizes depend on the logical sensor: index 1 with multi-scale
        // zoom, index 0 without. Otherwise the JPEG sizes come from the picture stream
        // configurations key.
        if (mCamCapability.isSensorCrop()) {
            int logicalSensorId = multiScaleZoomEnable ? 1 : 0;
            return mCamCapability.getJpegStreamConfigs(logicalSensorId);
        }
        return mCamCapability.scalerCapability.getAvailableSizes(
                SemCameraCharacteristics.availablePictureStreamConfigurations, SemImageFormat.JPEG);
    }

    @Override
    public Size getAvailableMetadataSurfaceSize() {
        ControlCapability controlCapability = mCamCapability.controlCapability;
        // The size is cached on the shared control capability. A missing key stores a 0x0 size, so
        // this getter never returns null once the characteristics exist.
        if (controlCapability.metadataSurfaceSize == null) {
            controlCapability.metadataSurfaceSize = Optional.of(controlCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> SemCameraCharacteristics.get(characteristics,
                            SemCameraCharacteristics.metadataSurfaceSize))
                    .orElseGet(() -> new Size(0, 0));
        }
        return controlCapability.metadataSurfaceSize;
    }

    @Override
    public List<Size> getAvailablePreviewSizes(boolean multiScaleZoomEnable) {
        // Same sensor-crop split as the JPEG sizes, but using the private-format stream configs
        // for preview.
        if (mCamCapability.isSensorCrop()) {
            int logicalSensorId = multiScaleZoomEnable ? 1 : 0;
            return mCamCapability.getPrivateStreamConfigs(logicalSensorId);
        }
        return mCamCapability.scalerCapability.getAvailableSizes(
                SemCameraCharacteristics.availablePreviewStreamConfigurations, SemImageFormat.PRIVATE);
    }

    @Override
    public List<Size> getAvailableThumbnailSizes() {
        return mCamCapability.getThumbnailSizes();
    }

    @Override
    public Range<Float> getBriteLioAvailableZoomRanges(BriteLioZoomRangeType type) {
        // The key lists the ranges as lower/upper pairs.
        float[] values = SemCameraCharacteristics.get(mCamCapability.characteristicsSupplier.getCameraCharacteristics(),
                SemCameraCharacteristics.briteLioAvailableZoomRanges);
        // The pair for a type of index i is read from positions 2i and 2i + 1; for example, index
        // 1 reads values 2 and 3. Only the minimum length is checked.
        if (type == BriteLioZoomRangeType.NOT_SUPPORTED || values == null || values.length < 2) {
            return null;
        }
        return new Range<>(values[type.getIndex() * 2], values[type.getIndex() * 2 + 1]);
    }

    @Override
    public int getHighSpeedRecordingTimeLimit(Size size, int fpsHigh) {
        // Returns the time limit of the first high-speed config whose size matches and whose upper
        // fps equals fpsHigh, or 0 when none matches.
        for (HighSpeedVideoStreamConfig item : mCamCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.HIGH_SPEED_VIDEO_STREAM_CONFIGS, HighSpeedVideoStreamConfig::parse)) {
            if (item.size.equals(size)
                    && item.fpsRange.getUpper() == fpsHigh) {
                return item.timeLimit;
            }
        }
        return 0;
    }

    @Override
    public float getHorizontalViewAngle(float zoomRatio) {
        // The null second argument is passed through unchanged; the view angle is computed by the
        // lens capability.
        return mCamCapability.lensCapability.getHorizontalViewAngle(zoomRatio, null);
    }

    @Override
    public int getLensFacing() {
        return mCamCapability.getLensFacing();
    }

    @Override
    public float[] getLensInfoAvailableFocalLengths() {
        return mCamCapability.lensCapability.getFocalLengths();
    }

    @Override
    public float getLensInfoMinimumFocalDistance() {
        LensCapability lensCapability = mCamCapability.lensCapability;
        // The minimum focus distance shares the cache filled by checkFixedFocusLens, so after
        // construction this normally reads the stored value.
        if (lensCapability.minimumFocusDistance == null) {
            lensCapability.minimumFocusDistance = lensCapability.characteristicsSupplier.getCameraCharacteristics()
                    .get(CameraCharacteristics.LENS_INFO_MINIMUM_FOCUS_DISTANCE);
        }
        return lensCapability.minimumFocusDistance;
    }

    @Override
    public int getMaxLensPosition() {
        return mCamCapability.getFocusLensInfo().maxPosition;
    }

    @Override
    public int getMinLensPosition() {
        return mCamCapability.getFocusLensInfo().minPosition;
    }

    @Override
    public Range<Integer> getRecodingFpsRange(Resolution resolution) {
        List<VideoStreamConfig> configs = mCamCapability.getAvailableVideoStreamConfigs();
        // fpsLow starts at the maximum fps, and only configs with the same size and upper fps can
        // lower it. For a 30 fps resolution with configs [24, 30] and [15, 30], the result is [15,
        // 30]. With no match the result is [30, 30].
        int fpsLow = resolution.getMaxFps();
        for (VideoStreamConfig item : configs) {
            Size size = item.size;
            Range<Integer> fpsRange = item.fpsRange;
            if (size.equals(CameraResolution.getSize(resolution))
                    && fpsRange.getUpper() == resolution.getMaxFps()
                    && fpsRange.getLower() < fpsLow) {
                fpsLow = (int) fpsRange.getLower();
            }
        }

        return new Range<>(fpsLow, resolution.getMaxFps());
    }

    @Override
    public int getRecordingTimeLimit(Size size, int fpsHigh) {
        // Uses the available video stream configs. intValue makes the comparison numeric, and the
        // first match's time limit is returned, or 0 when none matches.
        for (VideoStreamConfig item : mCamCapability.getAvailableVideoStreamConfigs()) {
            if (item.size.equals(size)
                    && item.fpsRange.getUpper().intValue() == fpsHigh) {
                return item.timeLimit;
            }
        }
        return 0;
    }

    @Override
    public boolean getSamsungFeatureChsDisablePreviewCb() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.CHS_DISABLE_PREVIEW_CB);
    }

    @Override
    public float getScalerAvailableMaxDigitalZoom(ZoomType zoomType, Resolution resolution) {
        // NOT_SUPPORTED skips the per-type table and uses the device's overall maximum digital
        // zoom.
        if (zoomType == ZoomType.NOT_SUPPORTED) {
            return mCamCapability.getMaxDigitalZoom();
        } else if (zoomType == ZoomType.HIGH_RESOLUTION) {
            // High-resolution entries hold the ratio multiplied by 1000; for example, a stored
            // 4000 returns 4.0. When no entry matches the resolution, the method falls through to
            // the per-type list at index 2.
            Optional<HighResModeInfo> zoomInfo = getHighResModeZoomInfo(resolution);
            if (zoomInfo.isPresent()) {
                return ((float) zoomInfo.get().maxZoomRatio) / 1000;
            }
        }

        int zoomIndex = getZoomListIndex(zoomType);
        ScalerCapability scalerCapability = mCamCapability.scalerCapability;
        // The per-type maximum zoom list is cached on the shared scaler capability, with an empty
        // array when the key is absent.
        if (scalerCapability.maxDigitalZooms == null) {
            scalerCapability.maxDigitalZooms = Optional.of(scalerCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> SemCameraCharacteristics.get(characteristics,
                            SemCameraCharacteristics.availableMaxDigitalZoomList))
                    .orElseGet(() -> new float[0]);
        }
        float[] maxDigitalZooms = scalerCapability.maxDigitalZooms;
        float zoomValue;
        // An empty list falls back to the overall maximum. A list shorter than the type's index
        // falls back to the NORMAL entry; for example, FOOD at index 9 with a five-entry list
        // reads the NORMAL entry.
        if (maxDigitalZooms.length == 0) {
            zoomValue = mCamCapability.getMaxDigitalZoom();
        } else if (maxDigitalZooms.length <= zoomIndex) {
            zoomValue = maxDigitalZooms[ZoomType.NORMAL.getIndex()];
        } else {
            zoomValue = maxDigitalZooms[zoomIndex];
        }

        // A stored -1.0 marks the type as unsupported, so the method throws instead of returning
        // it. The message includes the whole list.
        if (zoomValue == -1.0F) {
            throw new IllegalArgumentException("Not supported maximum digital zoom : " + zoomType + ", " + Arrays
                    .toString(maxDigitalZooms));
        } else {
            return zoomValue;
        }
    }

    @Override
    public float getScalerAvailableMinDigitalZoom(ZoomType zoomType, Resolution resolution) {
        if (zoomType == ZoomType.NOT_SUPPORTED) {
            // Mirrors the maximum-zoom getter but reads minimum ratios. Here NOT_SUPPORTED returns
            // the device's single zoom ratio, and the per-type ratios come from getZoomRatios
            // without a local cache.
            return mCamCapability.getZoomRatio();
        } else if (zoomType == ZoomType.HIGH_RESOLUTION) {
            Optional<HighResModeInfo> zoomInfo = getHighResModeZoomInfo(resolution);
            if (zoomInfo.isPresent()) {
                // The high-resolution minimum is also stored multiplied by 1000, so a stored 500
                // returns 0.5.
                return ((float) zoomInfo.get().minZoomRatio) / 1000;
            }
        }

        int zoomIndex = getZoomListIndex(zoomType);
        float[] zoomRatios = mCamCapability.getZoomRatios();
        float zoomValue;
        // Same fallback chain as the maximum: single zoom ratio when the list is empty, the NORMAL
        // entry when the index is past the end, and an exception for -1.0.
        if (zoomRatios.length == 0) {
            zoomValue = mCamCapability.getZoomRatio();
        } else if (zoomRatios.length <= zoomIndex) {
            zoomValue = zoomRatios[ZoomType.NORMAL.getIndex()];
        } else {
            zoomValue = zoomRatios[zoomIndex];
        }

        if (zoomValue == -1.0F) {
            throw new IllegalArgumentException("Not supported minimum digital zoom : " + zoomType + ", " + Arrays
                    .toString(zoomRatios));
        } else {
            return zoomValue;
        }
    }

    @Override
    public Rect getSensorInfoActiveArraySize() {
        return mCamCapability.getActiveArraySize();
    }

    @Override
    public Range<Long> getSensorInfoExposureTimeRange() {
        // The exposure time range is read from the vendor key on every call and converted to a
        // Long range.
        return ArrayUtils.convertArrayToRange(
                SemCameraCharacteristics.get(mCamCapability.sensorCapability.characteristicsSupplier.getCameraCharacteristics(),
                        SemCameraCharacteristics.exposureTimeRange),
                Long.class);
    }

    @Override
    public SizeF getSensorInfoPhysicalSize() {
        // The null argument is passed to the lens capability as is.
        return mCamCapability.lensCapability.getPhysicalSize(null);
    }

    @Override
    public Range<Integer> getSensorInfoSensitivityRange() {
        // The sensitivity range is read the same way as the exposure time range but converted to
        // an Integer range.
        return ArrayUtils.convertArrayToRange(
                SemCameraCharacteristics.get(mCamCapability.sensorCapability.characteristicsSupplier.getCameraCharacteristics(),
                        SemCameraCharacteristics.sensitivityRange),
                Integer.class);
    }

    @Override
    public String getSensorInfoSensorName(String cameraId) {
        // The sensor of this logical camera or of one of its physical cameras.
        CameraCharacteristics characteristics = cameraId.equals(mCamCapability.getCameraId())
                ? mCamCapability.characteristicsSupplier.getCameraCharacteristics()
                : mCamCapability.characteristicsSupplier.getPhysicalCameraCharacteristics3(cameraId);
        // cameraId must be non-null because equals is called on it. A missing key or an empty name
        // array returns an empty string, not null.
        String[] names = SemCameraCharacteristics.get(characteristics, SemCameraCharacteristics.sensorName);
        String name = names != null && names.length > 0 ? names[0] : null;
        return name != null ? name : "";
    }

    @Override
    public int getSensorOrientation() {
        return mCamCapability.getSensorOrientation();
    }

    @Override
    public int getSuperSlowMotionImageCount(Size size) {
        ControlCapability controlCapability = mCamCapability.controlCapability;
        // The recordable image counts are parsed once into a sorted, unmodifiable list on the
        // shared control capability. A missing key stores an empty list, so lookups return 0.
        if (controlCapability.ssmCapabilities == null) {
            int[] values = SemCameraCharacteristics.get(controlCapability.characteristicsSupplier.getCameraCharacteristics(),
                    SemCameraCharacteristics.ssmRecordableImageCount);
            if (values != null) {
                List<SsmCapability> capabilities = new ArrayList<>();
                // Each entry holds width, height and image count
                if (values.length % 3 <= 0) {
                    for (int index = 0; index < values.length; index += 3) {
                        int width = values[index];
                        int height = values[index + 1];
                        Size entrySize = new Size(width, height);
                        int count = values[index + 2];
                        capabilities.add(new SsmCapability(entrySize, count));
                    }
                }
                // Collections.sort relies on SsmCapability's own ordering. The loop below returns
                // the first entry, in that order, whose size equals the requested size.
                Collections.sort(capabilities);
                controlCapability.ssmCapabilities = Collections.unmodifiableList(capabilities);
            } else {
                controlCapability.ssmCapabilities = Collections.emptyList();
            }
        }
        for (Object entry : controlCapability.ssmCapabilities) {
            SsmCapability ssmCapability = (SsmCapability) entry;
            if (ssmCapability.getSize().equals(size)) {
                return ssmCapability.getImageCount();
            }
        }
        return 0;
    }

    @Override
    public int getSuperSlowMotionQFrcFps() {
        // Takes the highest available FRC fps, or 0 when the array is empty.
        // isSuperSlowMotionQFrcSupported depends on that zero.
        return Arrays.stream(mCamCapability.controlCapability.getCached(ControlCapabilityType.AVAILABLE_HAL_FRC_FPS))
                .max().orElse(0);
    }

    @Override
    public List<Integer> getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage usage) {
        // The map is built only once per instance. Later calls, including those with a usage not
        // present in the data, read the same map.
        if (mSupportedRemosaicCropZoomMap == null) {
            mSupportedRemosaicCropZoomMap = new HashMap<>();
            ScalerCapability scalerCapability = mCamCapability.scalerCapability;
            if (scalerCapability.remosaicCropZooms == null) {
                scalerCapability.remosaicCropZooms = Optional.of(scalerCapability.characteristicsSupplier.getCameraCharacteristics())
                        .map(characteristics -> SemCameraCharacteristics.get(characteristics,
                                SemCameraCharacteristics.availableRemosaicCropCapabilities))
                        .orElseGet(() -> new int[0]);
            }
            final List<Integer> remosaicZoomCapability =
                    Arrays.stream(scalerCapability.remosaicCropZooms).boxed().collect(Collectors.toList());

            // Entries are laid out as: usage, count, then count zoom levels
            for (int index = 0; index < remosaicZoomCapability.size();) {
                int key = remosaicZoomCapability.get(index++);
                int count = remosaicZoomCapability.get(index++);
                List<Integer> value = new ArrayList<>(remosaicZoomCapability.subList(index, index + count));
                mSupportedRemosaicCropZoomMap.put(key, value);
                index += count;
            }
        }

        // HashMap.get returns null for a usage that has no record, so callers receive null rather
        // than an empty list.
        return mSupportedRemosaicCropZoomMap.get(usage.getUsage());
    }

    @Override
    public float getVerticalViewAngle(float zoomRatio) {
        return mCamCapability.lensCapability.getVerticalViewAngle(zoomRatio, null);
    }

    @Override
    public Range<Integer> getWbLevelRange() {
        ControlCapability controlCapability = mCamCapability.controlCapability;
        // The converted range is cached. If the stored value ends up null, the lookup runs again
        // on the next call.
        if (controlCapability.wbLevelRange == null) {
            controlCapability.wbLevelRange = ArrayUtils.convertArrayToRange(
                    SemCameraCharacteristics.get(controlCapability.characteristicsSupplier.getCameraCharacteristics(),
                            SemCameraCharacteristics.wbLevelRange),
                    Integer.class);
        }
        return controlCapability.wbLevelRange;
    }

    @Override
    public float getZoomMapRatio() {
        ScalerCapability scalerCapability = mCamCapability.scalerCapability;
        // The ratio is cached when the key has a value. A missing key leaves the cache null, so
        // the lookup repeats each time and the method returns 0.
        if (scalerCapability.zoomMapRatio == null) {
            scalerCapability.zoomMapRatio = SemCameraCharacteristics.get(
                    scalerCapability.characteristicsSupplier.getCameraCharacteristics(), SemCameraCharacteristics.zoomMapRatio);
        }
        return Optional.ofNullable(scalerCapability.zoomMapRatio).orElse(0.0F);
    }

    @Override
    public boolean isActionShotSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.ACTION_SHOT_RESULT);
    }

    @Override
    public boolean isAdvancedZeroShutterLagSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.AZSL_CAPTURE);
    }

    @Override
    public boolean isAeAfLockSupported() {
        // AE/AF lock needs everything touch AF needs, and also AE region support.
        return !mIsFixedFocusLens && mIsAfSupported && mIsAfRegionsSupported && mIsAeRegionsSupported;
    }

    @Override
    public boolean isAfSupported() {
        return mIsAfSupported;
    }

    @Override
    public boolean isAnamorphicLensPreviewSupported() {
        final int ANAMORPHIC_LENS_PREVIEW_MASK = 2;
        ControlCapability controlCapability = mCamCapability.controlCapability;
        // Optional.map returns empty when the key has no value, so the cache becomes 0 and the bit
        // test fails. A value of 3 gives 3 & 2 = 2, which is true; a value of 1 gives 0, which is
        // false.
        if (controlCapability.maxRegionsAwb == null) {
            controlCapability.maxRegionsAwb = Optional.of(controlCapability.characteristicsSupplier.getCameraCharacteristics())
                    .map(characteristics -> characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AWB))
                    .orElse(0);
        }
        return (controlCapability.maxRegionsAwb & ANAMORPHIC_LENS_PREVIEW_MASK) == ANAMORPHIC_LENS_PREVIEW_MASK;
    }

    @Override
    public boolean isAutoFramingSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.AUTO_FRAMING);
    }

    @Override
    public boolean isBeautyFaceSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.BEAUTY_FACE);
    }

    @Override
    public boolean isBeautyInHalFaceDetectionSupported() {
        // Any one of the three beauty face detect modes is enough.
        return mIsBeautyInHalFaceDetectionFullModeSupported ||
                mIsBeautyInHalFaceDetectionTrackingModeSupported ||
                mIsBeautyInHalFaceDetectionSimpleModeSupported;
    }

    @Override
    public boolean isBeautyInHalFaceDetectionTrackingSupported() {
        // Simple mode alone does not count for tracking; either full or tracking mode is required.
        return mIsBeautyInHalFaceDetectionFullModeSupported || mIsBeautyInHalFaceDetectionTrackingModeSupported;
    }

    @Override
    public boolean isBeautyInHalSupported() {
        return mCamCapability.isBeautyPreviewInHal();
    }

    @Override
    public boolean isBokehLightingSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.BOKEH_RELIGHT);
    }

    @Override
    public boolean isBokehNightSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.BOKEH_NIGHT);
    }

    @Override
    public boolean isBokehSpecialEffectSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.BOKEH_SPECIAL_EFFECT);
    }

    @Override
    public boolean isBokehSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.BOKEH);
    }

    @Override
    public boolean isCafSupported() {
        return mIsCafSupported;
    }

    @Override
    public boolean isColorCorrectionModeCctSupported() {
        return mIsColorCorrectionModeCctSupported;
    }

    @Override
    public boolean isColorSpaceModeDisplayP3Supported() {
        return mIsColorSpaceModeDisplayP3Supported;
    }

    @Override
    public boolean isCompositionGuideSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.COMPOSITION_GUIDE_IN_HAL);
    }

    @Override
    public boolean isDepthSupported() {
        // Depth is reported as supported when the scaler's stream configuration map lists at least
        // one output size for format 32.
        List<Size> availableDepthSizes = getAvailableDepthSizes(32);
        return availableDepthSizes.size() != 0;
    }

    @Override
    public boolean isDocumentDetectionInHalSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.DOCUMENT_DETECTION_IN_HAL);
    }

    @Override
    public boolean isDynamicFovSupported() {
        return mCamCapability.isDynamicFov();
    }

    @Override
    public boolean isDynamicShotInfoSupported() {
        return mCamCapability.isDynamicShotInfo();
    }

    @Override
    public boolean isDynamicShotMultiCaptureDurationAvailable() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.DYNAMIC_SHOT_MULTI_CAPTURE_DURATION);
    }

    @Override
    public boolean isEditablePortraitVideoSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.EDITABLE_PORTRAIT_VIDEO);
    }

    @Override
    public boolean isEventFinderSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.EVENT_FINDER);
    }

    @Override
    public boolean isFaceDetectionFullModeSupported() {
        return mIsFaceDetectionFullModeSupported;
    }

    @Override
    public boolean isFaceDetectionSupported() {
        // Either simple or full face detection is enough. isFaceDetectionFullModeSupported checks
        // only the full mode.
        return mIsFaceDetectionFullModeSupported || mIsFaceDetectionSimpleModeSupported;
    }

	@Override
	public boolean isFilterRecordingUsingVideoMakerSupported() {
        return mCamCapability.isVideoPreviewCb();
	}

    @Override
    public boolean isBriteLioSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.FOCUS_ENHANCER);
    }

    @Override
    public boolean isFrontPhotoNightModeSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.SUPPORT_LITE_NIGHT_IN_SELFIE_MODE);
    }

    @Override
    public boolean isFusionHighResolutionSupported(Size size) {
        // Only the size is compared. Frame rate and other fields of each fusion high-resolution
        // config are ignored.
        final List<SecStreamConfig> configs = mCamCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.FUSION_HIGHRES_STREAM_CONFIGS, SecStreamConfig::parse);

        for (SecStreamConfig item : configs) {
            if (item.size.equals(size)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isHdr10RecordingAvailable() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.HDR10_RECORDING);
    }

    @Override
    public boolean isHighResSupportMultiSensorPixelMode() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.YUV_HIGHRES_SUPPORT_MULTI_SENSOR_PIXEL_MODE);
    }

    @Override
    public boolean isCalneliaAstrographySupported() {
        int[] availableMotionSpeedGroups = mCamCapability.controlCapability.getCached(
                ControlCapabilityType.RECORDING_MOTION_SPEED_AVAILABLE_MODES);
        // Only even positions hold motion speeds; odd positions hold flags. The bound length - 1
        // skips a trailing unpaired value.
        for (int index = 0; index < availableMotionSpeedGroups.length - 1; index += 2) {
            if (availableMotionSpeedGroups[index] == 101) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isCalneliaTrailModeSupported(int motionSpeed) {
        int[] availableMotionSpeedGroups = mCamCapability.controlCapability.getCached(
                ControlCapabilityType.RECORDING_MOTION_SPEED_AVAILABLE_MODES);

        // Pairs of motion speed and trail mode flags
        for (int index = 0; index < availableMotionSpeedGroups.length - 1; index += 2) {
            int configuredMotionSpeed = availableMotionSpeedGroups[index];
            int availableTrailMode = availableMotionSpeedGroups[index + 1];
            // Only the lowest bit of the flag marks the trail mode. For example, with {30, 1, 60,
            // 0}, speed 30 returns true and speed 60 returns false.
            if (configuredMotionSpeed == motionSpeed
                    && (availableTrailMode & 1) != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLensDistortionCorrectionSupported() {
        return mIsLensDistortionCorrectionSupported;
    }

    @Override
    public boolean isLiveHdrSupported() {
        return mCamCapability.isLiveHdrAvailable();
    }

    @Override
    public boolean isLogVideoSupported() {
        int[] availPhysicalIds = mCamCapability.controlCapability.getCached(
                ControlCapabilityType.LOG_VIDEO_AVAILABLE_PHYSICAL_IDS);
        for (int id : availPhysicalIds) {
            // The camera id must be numeric, because Integer.parseInt throws NumberFormatException
            // otherwise. It is parsed again on each iteration.
            if (Integer.parseInt(mCamCapability.getCameraId()) == id) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isMultiAfSupported() {
        // Any reported multi-AF mode is enough; an empty array means unsupported.
        return mCamCapability.controlCapability.getCached(ControlCapabilityType.MULTI_AF_AVAILABLE_MODES).length != 0;
    }

    @Override
    public boolean isWelneLinSupported() {
        return mIsWelneLinSupported;
    }

    @Override
    public boolean isObjectDetectorSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.OBJECT_DETECTOR);
    }

    @Override
    public boolean isPetDetectionSupported() {
        return mCamCapability.isPetDetectionInfo();
    }

    @Override
    public boolean isPhaseAfSupported() {
        Boolean available = SemCameraCharacteristics.get(mCamCapability.characteristicsSupplier.getCameraCharacteristics(),
                SemCameraCharacteristics.pafAvailableMode);
        // A missing key reads as null, which is treated as false.
        return available != null && available;
    }

    @Override
    public boolean isPhotoPalmGestureDetectionSupported() {
        return mIsPhotoPalmGestureDetectionSupported;
    }

    @Override
    public boolean isQrCodeDetectionInHalSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.QR_CODE_DETECTION_IN_HAL);
    }

    @Override
    public boolean isQuickTakeRecordingAnimationCallbackSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.VDIS_ZOOM_OUT_EFFECT);
    }

    @Override
    public boolean isRecordingStopTriggerRequired() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.NEED_RECORDING_TRIGGER);
    }

    @Override
    public boolean isRemovingRecordSurfaceWhileSsmFrcSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.REMOVE_RECORD_SURFACE_DURING_SSM_ENCODING);
    }

    @Override
    public boolean isSceneOptimizerSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.SCENE_DETECT_IN_HAL);
    }

    @Override
    public boolean isSeamlessRatioTransitionAvailable() {
        return mCamCapability.isSeamlessRatioTransition();
    }

    @Override
    public boolean isSelfieToneModeSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.PERSONAL_PRESET);
    }

    @Override
    public boolean isSensorCropSupported() {
        return mCamCapability.isSensorCrop();
    }

    @Override
    public boolean isSingleBokehInHalSupported() {
        return mCamCapability.isSingleBokehPreviewInHal();
    }

    @Override
    public boolean isSlowMotionResolutionSupported(Resolution resolution) {
        List<HighSpeedVideoStreamConfig> configs = mCamCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.HIGH_SPEED_VIDEO_STREAM_CONFIGS, HighSpeedVideoStreamConfig::parse);
        for (HighSpeedVideoStreamConfig item : configs) {
            // Both the size and the upper fps must match a high-speed config. The lower fps bound
            // is not checked.
            if (item.size.equals(CameraResolution.getSize(resolution))
                    && item.fpsRange.getUpper() == resolution.getMaxFps()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.SMOOTH_ZOOM);
    }

    @Override
    public boolean isSubPreviewCallbackSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.SUB_PREVIEW_CB);
    }

    @Override
    public boolean isSuperNightPPPSupported() {
        return mCamCapability.isSuperNightPpp();
    }

    @Override
    public boolean isSuperSlowMotionGmcSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.SSM_GMC);
    }

    @Override
    public boolean isSuperSlowMotionQFrcSupported() {
        // Depends entirely on getSuperSlowMotionQFrcFps, which returns 0 when no FRC fps is
        // listed.
        return getSuperSlowMotionQFrcFps() > 0;
    }

    @Override
    public boolean isSuperSlowMotionSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.SSM);
    }

    @Override
    public boolean isSyncCancelSuperSlowMotionAutoDetectSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.SSM_NEED_SYNC_CANCEL_IN_AUTO_MODE);
    }

    @Override
    public boolean isTouchAeSupported() {
        // Touch AE needs only AE regions, while touch AF below also depends on the lens and AF
        // mode flags.
        return mIsAeRegionsSupported;
    }

    @Override
    public boolean isTouchAfSupported() {
        return !mIsFixedFocusLens && mIsAfSupported && mIsAfRegionsSupported;
    }

    @Override
    public boolean isVideoBeautyFaceSupported(Size size, int fpsHigh) {
        // The feature flag has to be on before the configs matter.
        if (!mCamCapability.featureCapability.isAvailable(AvailableFeature.VIDEO_BEAUTY_FACE)) {
            return false;
        }
        List<VideoStreamConfig> streamConfigs = mCamCapability.scalerCapability.getStreamConfigs(
                StreamConfigType.VIDEO_BEAUTY_STREAM_CONFIGS, VideoStreamConfig::parse);
        // An empty config list places no limit, so every size and fps is accepted. When the list
        // has entries, the size and upper fps must match one of them.
        if (streamConfigs.isEmpty()) {
            return true;
        }

        for (VideoStreamConfig item : streamConfigs) {
            if (item.size.equals(size)
                    && item.fpsRange.getUpper() == fpsHigh) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isVideoBeautyReconnectMakerRequired() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.VIDEO_BEAUTY_NEED_RECONFIGURE_STREAM);
    }

    @Override
    public boolean isVideoBeautySnapshotSupported() {
        // The result is the inverse of the feature flag: snapshots are reported as supported only
        // when that feature is not available.
        return !mCamCapability.featureCapability.isAvailable(AvailableFeature.VIDEO_FUNCTION_NEED_YUV_SNAP);
    }

    @Override
    public boolean isVideoBokehEffectSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.VIDEO_BOKEH);
    }

    @Override
    public boolean isVideoColorSpaceModeDisplayP3Supported() {
        return mIsVideoColorSpaceModeDisplayP3Supported;
    }

    @Override
    public boolean isVideoPalmGestureDetectionSupported() {
        return mIsVideoPalmGestureDetectionSupported;
    }

    @Override
    public boolean isVideoResolutionSupported(Resolution resolution) {
        List<VideoStreamConfig> configs = mCamCapability.getAvailableVideoStreamConfigs();
        for (VideoStreamConfig item : configs) {
            Size size = item.size;
            Range<Integer> fpsRange = item.fpsRange;

            // Unlike getRecodingFpsRange, both fps bounds must match the resolution exactly. A
            // resolution of [30, 30] is not supported by a config of [15, 30].
            if (size.equals(CameraResolution.getSize(resolution))
                    && fpsRange.getUpper() == resolution.getMaxFps()
                    && fpsRange.getLower() == resolution.getMinFps()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isZoomLockSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.ZOOM_LOCK);
    }

    @Override
    public boolean isZslCaptureSupported() {
        return mCamCapability.featureCapability.isAvailable(AvailableFeature.ZSL_CAPTURE);
    }

    @Override
    public Rect getSensorInfoActiveArraySize(boolean multiScaleZoomEnable) {
        // With sensor crop or dynamic FOV, the crop rectangle depends on the logical sensor index,
        // 1 with multi-scale zoom and 0 without. Otherwise the result is the same full active
        // array as the no-argument overload.
        if (mCamCapability.isSensorCrop() || mCamCapability.isDynamicFov()) {
            int logicalSensorId = multiScaleZoomEnable ? 1 : 0;
            return mCamCapability.getSensorCropRect(logicalSensorId);
        }
        return mCamCapability.getActiveArraySize();
    }
}
