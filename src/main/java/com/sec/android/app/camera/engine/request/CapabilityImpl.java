/*
 * Answers camera capability queries by reading one CamCapability object handed in at construction.
 * The constructor scans mode lists, gesture types, scene modes and region counts once and caches
 * the results as boolean flags. Feature queries either combine those flags or call the capability
 * object again on each request. A few methods derive values: they clamp frame rate ranges, pick
 * zoom limits by zoom type, parse a flat remosaic crop array into a map the first time it is asked
 * for, and match video configurations by size and frame rate.
 */
package com.sec.android.app.camera.engine.request;

import android.graphics.Rect;
import android.hardware.camera2.CameraMetadata;
import android.util.Range;
import android.util.Size;
import android.util.SizeF;

import com.samsung.android.camera.core2.CamCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.HighSpeedVideoStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SecStreamConfig;
import com.samsung.android.camera.core2.CamCapabilityContainer.SpecialFunctionsFpsRange;
import com.samsung.android.camera.core2.CamCapabilityContainer.SsmCapability;
import com.samsung.android.camera.core2.CamCapabilityContainer.VideoStreamConfig;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.Resolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

class CapabilityImpl implements Capability {

    /**
     * The constructor reads this once to fill the cached flags, while the plain delegating getters
     * call it again on every invocation instead of keeping the result.
     */
    private final CamCapability mCamCapability;

    /**
     * Set only in the constructor; when true it vetoes touch AF and AE/AF lock even if AF auto
     * mode and AF regions are reported.
     */
    private boolean mIsFixedFocusLens = false;

    /**
     * Auto mode gates touch AF and AE/AF lock, while continuous picture mode is only reported
     * through isCafSupported.
     */
    private boolean mIsAfSupported = false;
    private boolean mIsCafSupported = false;

    /**
     * True when the matching region count is above zero; touch AE needs only the AE flag, touch AF
     * and AE/AF lock need the AF flag.
     */
    private boolean mIsAeRegionsSupported = false;
    private boolean mIsAfRegionsSupported = false;

    /**
     * The full mode flag is reported on its own, and either flag makes isFaceDetectionSupported
     * true.
     */
    private boolean mIsFaceDetectionFullModeSupported = false;
    private boolean mIsFaceDetectionSimpleModeSupported = false;

    /**
     * These three flags feed two queries: any of them counts for general support, but simple mode
     * does not count toward tracking support.
     */
    private boolean mIsBeautyInHalFaceDetectionFullModeSupported = false;
    private boolean mIsBeautyInHalFaceDetectionTrackingModeSupported = false;
    private boolean mIsBeautyInHalFaceDetectionSimpleModeSupported = false;
    private boolean mIsLensDistortionCorrectionSupported = false;
    private boolean mIsPhotoPalmGestureDetectionSupported = false;
    private boolean mIsVideoPalmGestureDetectionSupported = false;
    private boolean mIsWelneLinSupported = false;
    private boolean mIsColorSpaceModeDisplayP3Supported = false;
    private boolean mIsVideoColorSpaceModeDisplayP3Supported = false;

    /**
     * Stays null until the first getSupportedRemosaicCropZoomLevel call, which fills it once and
     * reuses it afterwards.
     */
    private HashMap<Integer, List<Integer>> mSupportedRemosaicCropZoomMap;

    /**
     * The capability is assigned first because every check reads it; each check writes only its
     * own flags, so the order of the checks does not change the results, and a flag that starts
     * false is only ever set to true.
     */
    public CapabilityImpl(CamCapability camCapability) {
        mCamCapability = camCapability;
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
    }

    /**
     * Both flags can end up true when both values are listed; any other value is ignored.
     */
    private void checkColorSpaceMode() {
        for (int mode : mCamCapability.z()) {
            // 1 : display P3, 2 : video display P3
            if (mode == 1) {
                mIsColorSpaceModeDisplayP3Supported = true;
            } else if (mode == 2) {
                mIsVideoColorSpaceModeDisplayP3Supported = true;
            }
        }
    }

    /**
     * Treats the lens as fixed focus if either value is present and not positive; a null value
     * simply takes no part in the test.
     */
    private void checkFixedFocusLens() {
        Float lensInfoMinimumFocusDistance = mCamCapability.q();
        Integer afRegionMax = mCamCapability.j();

        // Because && binds tighter than ||, either half alone is enough: a distance of 0f with a
        // region maximum of 3 gives fixed focus, a distance of 0.1f with a maximum of 0 also does,
        // and two nulls do not.
        if (lensInfoMinimumFocusDistance != null && lensInfoMinimumFocusDistance <= 0f ||
                afRegionMax != null && afRegionMax <= 0)
            mIsFixedFocusLens = true;
    }

    /**
     * Other AF modes fall through the switch unchanged, and a device listing both modes sets both
     * flags.
     */
    private void checkAfMode() {
        for (int mode : mCamCapability.h()) {
            switch (mode) {
                case CameraMetadata.CONTROL_AF_MODE_AUTO:
                    mIsAfSupported = true;
                    break;
                case CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE:
                    mIsCafSupported = true;
                    break;
            }
        }
    }

    /**
     * Feeds isTouchAfSupported and isAeAfLockSupported, which also require a lens that is not
     * fixed focus and AF auto mode.
     */
    private void checkAfRegionsSupported() {
        if (mCamCapability.j() > 0) {
            mIsAfRegionsSupported = true;
        }
    }

    /**
     * isTouchAeSupported returns this flag directly, without any fixed-focus check.
     */
    private void checkAeRegionsSupported() {
        if (mCamCapability.i() > 0) {
            mIsAeRegionsSupported = true;
        }
    }

    /**
     * OFF and any other listed value leave both flags untouched.
     */
    private void checkFaceDetectionMode() {
        for (int mode : mCamCapability.u2()) {
            switch (mode) {
                case CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE:
                    mIsFaceDetectionSimpleModeSupported = true;
                    break;
                case CameraMetadata.STATISTICS_FACE_DETECT_MODE_FULL:
                    mIsFaceDetectionFullModeSupported = true;
                    break;
            }
        }
    }

    private void checkBeautyInHalFaceDetectionMode() {
        for (int mode : mCamCapability.b2()) {
            switch (mode) {
                case CameraMetadata.STATISTICS_FACE_DETECT_MODE_SIMPLE:
                    mIsBeautyInHalFaceDetectionSimpleModeSupported = true;
                    break;
                case CameraMetadata.STATISTICS_FACE_DETECT_MODE_FULL:
                    mIsBeautyInHalFaceDetectionFullModeSupported = true;
                    break;
                case 4097: // full tracking face detect mode
                    mIsBeautyInHalFaceDetectionTrackingModeSupported = true;
                    break;
            }
        }
    }

    /**
     * Only the FAST mode sets the flag; any other listed distortion correction mode leaves it
     * false.
     */
    private void checkLensDistortionCorrectionMode() {
        int[] modes = mCamCapability.C();
        for (int mode : modes) {
            if (mode == CameraMetadata.DISTORTION_CORRECTION_MODE_FAST) {
                mIsLensDistortionCorrectionSupported = true;
            }
        }
    }

    /**
     * When p0() is false the early return leaves both palm flags false, whatever B() lists; type 1
     * marks video, type 0 marks photo, and other types are ignored.
     */
    private void checkHandGestureTypes() {
        if (mCamCapability.p0() == false) {
            return;
        }

        for (int type : mCamCapability.B()) {
            if (type == 1) {
                mIsVideoPalmGestureDetectionSupported = true;
            }

            if (type == 0) {
                mIsPhotoPalmGestureDetectionSupported = true;
            }
        }
    }

    /**
     * Stops at the first matching entry, since a later match could not change the result.
     */
    private void checkWelneLinSupported() {
        int[] sceneModes = mCamCapability.d();
        for (int sceneMode : sceneModes) {
            // 104 : night screen flash scene mode
            if (sceneMode == 104) {
                mIsWelneLinSupported = true;
                return;
            }
        }
    }

    /**
     * Maps flags 0 to 6 and 9 to the same index; 7, 8 and every other value throw, so callers must
     * handle the -1 default flag before calling this.
     */
    private int getZoomListIndex(int zoomTypeFlag) {
        switch (zoomTypeFlag) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 9:
                return 9;
            default:
                throw new IllegalArgumentException("not supported zoom type");
        }
    }

    /**
     * Takes the range of the first entry whose b() is 0 and returns null when no entry matches or
     * the list is empty.
     */
    @Override
    public Range<Integer> getAvailableDualBokehFpsRange() {
        Range<Integer> r = null;
        List<SpecialFunctionsFpsRange> dualBokehFpsRangeList = mCamCapability.L();
        for (SpecialFunctionsFpsRange fpsRangePair : dualBokehFpsRangeList) {
            if (fpsRangePair.b() == 0) {
                r = fpsRangePair.a();
                break;
            }
        }
        return r;
    }

    /**
     * Clamps the feeding range into the recording range at index 1 of A(), while index 0 is used
     * by getAvailableEffectPreviewFpsRange.
     */
    @Override
    public Range<Integer> getAvailableEffectRecordingFpsRange(Range<Integer> feedingFpsRange) {
        List<Range<Integer>> effectFpsRangeList = mCamCapability.A();
        // With fewer than two entries there is no recording range, so the feeding range comes back
        // unchanged.
        if (effectFpsRangeList.size() < 2) {
            return feedingFpsRange;
        }
        Range<Integer> effectRange =  effectFpsRangeList.get(1);
        int newLower = effectRange.getLower();
        int newUpper = effectRange.getUpper();
        // With an effect range of [15,30]: a feeding lower bound of 24 is kept, 60 is pulled down
        // to 30, and 10 or 15 becomes 15.
        if ((feedingFpsRange.getLower() > effectRange.getLower())
                && (feedingFpsRange.getLower() <= effectRange.getUpper())) {
            newLower = feedingFpsRange.getLower();
        } else if (feedingFpsRange.getLower() > effectRange.getUpper()) {
            newLower = effectRange.getUpper();
        }
        // Same clamp for the upper bound: [24,60] gives [24,30], [10,20] gives [15,20], and
        // [60,120] gives [30,30].
        if ((feedingFpsRange.getUpper() < effectRange.getUpper())
                && (feedingFpsRange.getUpper() >= effectRange.getLower())) {
            newUpper = feedingFpsRange.getUpper();
        } else if (feedingFpsRange.getUpper() < effectRange.getLower()) {
            newUpper = effectRange.getLower();
        }

        return new Range<>(newLower, newUpper);
    }

    /**
     * Returns null rather than throwing when A() is empty.
     */
    @Override
    public Range<Integer> getAvailableEffectPreviewFpsRange() {
        List<Range<Integer>> effectFpsRangeList = mCamCapability.A();
        if (effectFpsRangeList.isEmpty()) {
            return null;
        }
        return effectFpsRangeList.get(0);
    }

    /**
     * The remosaic flag only matters when sensor crop is supported, where true selects index 1 and
     * false index 0; otherwise it is ignored.
     */
    @Override
    public List<Size> getAvailableJpegPictureSizes(boolean isRemosaic) {
        if (isSensorCropSupported()) {
            return mCamCapability.A1(isRemosaic ? 1 : 0);
        } else {
            return mCamCapability.z1();
        }
    }

    /**
     * Uses the same sensor crop rule as getAvailableJpegPictureSizes.
     */
    @Override
    public List<Size> getAvailablePreviewSizes(boolean isRemosaic) {
        if (isSensorCropSupported()) {
            return mCamCapability.F1(isRemosaic ? 1 : 0);
        } else {
            return mCamCapability.E1();
        }
    }

    @Override
    public List<Size> getAvailableThumbnailSizes() {
        return mCamCapability.M1();
    }

    /**
     * Matches on size and on the upper frame rate only, ignoring the lower bound, and returns 0
     * when no entry matches.
     */
    @Override
    public int getHighSpeedRecordingTimeLimit(Size size, int fps) {
        for (HighSpeedVideoStreamConfig videoSize : mCamCapability.w1()) {
            if (videoSize.r().equals(size)) {
                if (videoSize.e().getUpper() == fps) {
                    return videoSize.u();
                }
            }
        }

        return 0;
    }

    @Override
    public float getHorizontalViewAngle(float aspectRatio) {
        return mCamCapability.l1(aspectRatio);
    }

    @Override
    public int getLensFacing() {
        return mCamCapability.l();
    }

    @Override
    public float[] getLensInfoAvailableFocalLengths() {
        return mCamCapability.o();
    }

    /**
     * Reads the same value that checkFixedFocusLens tests for a non-positive distance.
     */
    @Override
    public float getLensInfoMinimumFocalDistance() {
        return mCamCapability.q();
    }

    @Override
    public int getMaxLensPosition() {
        return mCamCapability.p().a();
    }

    @Override
    public int getMinLensPosition() {
        return mCamCapability.p().b();
    }

    @Override
    public Rect getSensorInfoActiveArraySize() {
        return mCamCapability.k2();
    }

    /**
     * I0() and g0() are the same calls behind isSensorCropSupported and isDynamicFovSupported;
     * when both are false the flag is ignored and the default active array is returned.
     */
    @Override
    public Rect getSensorInfoActiveArraySize(boolean isSensorCrop) {
        if ((mCamCapability.I0() || mCamCapability.g0()) == false) {
            return getSensorInfoActiveArraySize();
        }

        if (isSensorCrop) {
            return mCamCapability.l2(1);
        } else {
            return mCamCapability.l2(0);
        }
    }

    @Override
    public Range<Long> getSensorInfoExposureTimeRange() {
        return mCamCapability.U1();
    }

    @Override
    public SizeF getSensorInfoPhysicalSize() {
        return mCamCapability.p2();
    }

    @Override
    public Range<Integer> getSensorInfoSensitivityRange() {
        return mCamCapability.W1();
    }

    /**
     * A null name becomes an empty string, so callers never receive null.
     */
    @Override
    public String getSensorInfoSensorName(String physicalCameraId) {
        String sensorName = mCamCapability.X1(physicalCameraId);
        if (sensorName == null) {
            sensorName = "";
        }
        return sensorName;
    }

    @Override
    public int getSensorOrientation() {
        return mCamCapability.r2();
    }


    /**
     * Returns the count from the first entry with an equal size, or 0 when none matches.
     */
    @Override
    public int getSuperSlowMotionImageCount(Size size) {
        for (SsmCapability ssmCap : mCamCapability.M()) {
            if (ssmCap.r().equals(size)) {
                return ssmCap.e();
            }
        }
        return 0;
    }

    /**
     * Takes the largest listed rate, so [120, 240] gives 240, and gives 0 for an empty array;
     * isSuperSlowMotionQFrcSupported relies on that 0.
     */
    @Override
    public int getSuperSlowMotionQFrcFps() {
        return Arrays.stream(mCamCapability.x()).max().orElse(0);
    }

    /**
     * Flag -1 returns the default maximum at once; any other flag is first checked by
     * getZoomListIndex, which throws for unsupported flags before the array is read.
     */
    @Override
    public float getScalerAvailableMaxDigitalZoom(int zoomTypeFlag) {
        float[] availableMaxDigitalZoom;
        float maxDigitalZoom;

        // -1 : default maximum digital zoom
        if (zoomTypeFlag == -1) {
            return mCamCapability.c2();
        }

        int maxZoomIndex = getZoomListIndex(zoomTypeFlag);
        availableMaxDigitalZoom = mCamCapability.B1();

        // An empty array falls back to the default maximum; an array too short for the index uses
        // element 0, so flag 9 with a 3-element array reads element 0.
        if (availableMaxDigitalZoom.length == 0) {
            maxDigitalZoom = mCamCapability.c2();
        } else if (availableMaxDigitalZoom.length <= maxZoomIndex) {
            maxDigitalZoom = availableMaxDigitalZoom[0];
        } else {
            maxDigitalZoom = availableMaxDigitalZoom[maxZoomIndex];
        }

        // A listed -1 marks a zoom type without a maximum and raises an exception naming the flag
        // and the whole array.
        if (maxDigitalZoom == -1f) {
            throw new IllegalArgumentException("Not supported maximum digital zoom : " + zoomTypeFlag + ", " + Arrays.toString(availableMaxDigitalZoom));
        }
        return maxDigitalZoom;
    }

    /**
     * Follows the same flag, fallback and -1 rules as getScalerAvailableMaxDigitalZoom, applied to
     * the minimum values.
     */
    @Override
    public float getScalerAvailableMinDigitalZoom(int zoomTypeFlag) {
        float[] availableMinDigitalZoom;
        float minDigitalZoom;

        // -1 : default minimum digital zoom
        if (zoomTypeFlag == -1) {
            return mCamCapability.C1();
        }

        int minZoomIndex = getZoomListIndex(zoomTypeFlag);
        availableMinDigitalZoom = mCamCapability.D1();

        if (availableMinDigitalZoom.length == 0) {
            minDigitalZoom = mCamCapability.C1();
        } else if (availableMinDigitalZoom.length <= minZoomIndex) {
            minDigitalZoom = availableMinDigitalZoom[0];
        } else {
            minDigitalZoom = availableMinDigitalZoom[minZoomIndex];
        }

        if (minDigitalZoom == -1f) {
            throw new IllegalArgumentException("Not supported minimum digital zoom : " + zoomTypeFlag + ", " + Arrays.toString(availableMinDigitalZoom));
        }
        return minDigitalZoom;
    }

    /**
     * Parses the flat H1() array on first use: [0,2,1,3,1,1,5] becomes {0:[1,3], 1:[5]}. An empty
     * array yields an empty map that is kept, so it is not parsed again.
     */
    @Override
    public List<Integer> getSupportedRemosaicCropZoomLevel(Engine.RemosaicCropUsage usage) {
        if (mSupportedRemosaicCropZoomMap == null) {
            mSupportedRemosaicCropZoomMap = new HashMap<>();
            final List<Integer> supportedList = Arrays.stream(mCamCapability.H1()).boxed().collect(Collectors.toList());

            for (int i = 0; i < supportedList.size(); ) {
                //pair index 0 = usage, index 1 = counts of zoom types, index 2~ = zoom types
                int zoomListLength = supportedList.get(i+1);

                // Copies the range into a new list so the map does not hold views into the
                // temporary boxed list.
                ArrayList<Integer> cropZoomZoomList = new ArrayList<>(supportedList.subList(i+2, i+2 + zoomListLength));
                mSupportedRemosaicCropZoomMap.put(supportedList.get(i), cropZoomZoomList);
                // Jumps past the usage and count plus the listed zoom types, so in the example i
                // goes from 0 to 4 to 7; a repeated usage value overwrites the earlier list.
                i += 2 + zoomListLength;
            }
        }
        // Returns null for a usage value that the array never listed.
        return mSupportedRemosaicCropZoomMap.get(usage.getUsage());
    }

    @Override
    public float getVerticalViewAngle(float aspectRatio) {
        return mCamCapability.m1(aspectRatio);
    }

    @Override
    public Range<Integer> getWbLevelRange() {
        return mCamCapability.N();
    }

    /**
     * A null ratio is reported as 0.
     */
    @Override
    public float getZoomMapRatio() {
        return Optional.ofNullable(mCamCapability.R1()).orElse(0F);
    }

    @Override
    public boolean isActionShotSupported() {
        return mCamCapability.S();
    }

    @Override
    public boolean isCompositionGuideSupported() {
        return mCamCapability.c0();
    }

    /**
     * Requires all four: a lens that is not fixed focus, AF auto mode, AF regions and AE regions.
     */
    @Override
    public boolean isAeAfLockSupported() {
        return (mIsFixedFocusLens == false) && mIsAfSupported && mIsAfRegionsSupported && mIsAeRegionsSupported;
    }

    @Override
    public boolean isAfSupported() {
        return mIsAfSupported;
    }

    /**
     * Tests only that bit, so a value of 3 gives true and a value of 1 gives false.
     */
    @Override
    public boolean isAnamorphicLensPreviewSupported() {
        // bit 2 : anamorphic stretch by camera
        return (mCamCapability.w().intValue() & 2) == 2;
    }

    @Override
    public boolean isAutoFramingSupported() {
        return mCamCapability.U();
    }

    @Override
    public boolean isBeautyFaceSupported() {
        return mCamCapability.V();
    }

    /**
     * True when any of the three beauty face detection modes was listed.
     */
    @Override
    public boolean isBeautyInHalFaceDetectionSupported() {
        return mIsBeautyInHalFaceDetectionFullModeSupported || mIsBeautyInHalFaceDetectionTrackingModeSupported || mIsBeautyInHalFaceDetectionSimpleModeSupported;
    }

    /**
     * Simple mode is left out here, so a device listing only simple mode gets false.
     */
    @Override
    public boolean isBeautyInHalFaceDetectionTrackingSupported() {
        return mIsBeautyInHalFaceDetectionFullModeSupported || mIsBeautyInHalFaceDetectionTrackingModeSupported;
    }

    @Override
    public boolean isBeautyInHalSupported() {
        return mCamCapability.W();
    }

    @Override
    public boolean isBokehLightingSupported() {
        return mCamCapability.Z();
    }

    @Override
    public boolean isBokehNightSupported() {
        return mCamCapability.Y();
    }

    @Override
    public boolean isBokehSpecialEffectSupported() {
        return mCamCapability.a0();
    }

    @Override
    public boolean isBokehSupported() {
        return mCamCapability.X();
    }

    @Override
    public boolean isCafSupported() {
        return mIsCafSupported;
    }

    @Override
    public boolean isColorSpaceModeDisplayP3Supported() {
        return mIsColorSpaceModeDisplayP3Supported;
    }

    @Override
    public boolean isRecordingStopTriggerRequired() {
        return mCamCapability.v0();
    }

    /**
     * Supported whenever O(32) returns a non-empty list.
     */
    @Override
    public boolean isDepthSupported() {
        return mCamCapability.O(32).size() != 0;
    }

    @Override
    public boolean isDocumentDetectionInHalSupported() {
        return mCamCapability.d0();
    }

    @Override
    public boolean isDynamicFovSupported() {
        return mCamCapability.g0();
    }

    @Override
    public boolean isDynamicShotInfoSupported() {
        return mCamCapability.i0();
    }

    @Override
    public boolean isEventFinderSupported() {
        return mCamCapability.j0();
    }

    @Override
    public boolean isFaceDetectionFullModeSupported() {
        return mIsFaceDetectionFullModeSupported;
    }

    /**
     * Either face detection mode is enough.
     */
    @Override
    public boolean isFaceDetectionSupported() {
        return mIsFaceDetectionFullModeSupported || mIsFaceDetectionSimpleModeSupported;
    }

    @Override
    public boolean isFilterRecordingUsingVideoMakerSupported() {
        return mCamCapability.g1();
    }

    @Override
    public boolean isBriteLioSupported() {
        return mCamCapability.l0();
    }

    @Override
    public boolean isFrontPhotoNightModeSupported() {
        return mCamCapability.Y0();
    }

    /**
     * True when any listed configuration's w() equals the size; an empty list gives false.
     */
    @Override
    public boolean isFusionHighResolutionSupported(Size size) {
        for (SecStreamConfig config : mCamCapability.v1()) {

            if (config.w().equals(size)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean isHdr10RecordingAvailable() {
        return mCamCapability.o0();
    }

    @Override
    public boolean isHighResSupportMultiSensorPixelMode() {
        return mCamCapability.q0();
    }

    /**
     * Only the scene mode slot of each pair is checked, so [101,0] gives true even though
     * isCalneliaTrailModeSupported(101) is false; the length - 1 bound skips a trailing unpaired
     * value.
     */
    @Override
    public boolean isCalneliaAstrographySupported() {
        // pairs of (scene mode, flags); 101 : astro scene mode
        int[] capability = mCamCapability.J();
        for (int i = 0; i < (capability.length - 1); i += 2) {
            if (capability[i] == 101) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs both an equal scene mode and bit 0 of its flags: with [101,1,102,0], mode 101 gives
     * true, and 102 and 103 give false.
     */
    @Override
    public boolean isCalneliaTrailModeSupported(int mode) {
        int[] capability = mCamCapability.J();
        for (int i = 0; i < (capability.length - 1); i += 2) {
            boolean isSupported = (capability[i + 1] & 0x01) != 0;
            if (capability[i] == mode && isSupported) {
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
        return mCamCapability.D();
    }

    /**
     * Supported whenever H() returns a non-empty array.
     */
    @Override
    public boolean isMultiAfSupported() {
        return mCamCapability.H().length != 0;
    }

    @Override
    public boolean isWelneLinSupported() {
        return mIsWelneLinSupported;
    }

    @Override
    public boolean isObjectDetectorSupported() {
        return mCamCapability.y0();
    }

    @Override
    public boolean isPetDetectionSupported() {
        return mCamCapability.A0();
    }

    @Override
    public boolean isPhaseAfSupported() {
        return mCamCapability.I();
    }

    @Override
    public boolean isPhotoPalmGestureDetectionSupported() {
        return mIsPhotoPalmGestureDetectionSupported;
    }

    @Override
    public boolean isQrCodeDetectionInHalSupported() {
        return mCamCapability.B0();
    }

    @Override
    public boolean isRemovingRecordSurfaceWhileSsmFrcSupported() {
        return mCamCapability.E0();
    }

    @Override
    public boolean isSceneOptimizerSupported() {
        return mCamCapability.G0();
    }

    @Override
    public boolean isSecondPictureConfigSupported() {
        return mCamCapability.H0();
    }

    @Override
    public boolean isSelfieToneModeSupported() {
        return mCamCapability.z0();
    }

    /**
     * Derived from the largest rate, so it is true only when that rate is positive.
     */
    @Override
    public boolean isSuperSlowMotionQFrcSupported() {
        return getSuperSlowMotionQFrcFps() > 0;
    }

    @Override
    public boolean isSensorCropSupported() {
        return mCamCapability.I0();
    }

    @Override
    public boolean isSingleBokehInHalSupported() {
        return mCamCapability.L0();
    }

    @Override
    public boolean isSmoothZoomSupported() {
        return mCamCapability.N0();
    }

    @Override
    public boolean isSubPreviewCallbackSupported() {
        return mCamCapability.P0();
    }

    @Override
    public boolean isSuperNightPPPSupported() {
        return mCamCapability.S0();
    }

    @Override
    public boolean isSuperSlowMotionGmcSupported() {
        return mCamCapability.V0();
    }

    @Override
    public boolean isSuperSlowMotionSupported() {
        return mCamCapability.U0();
    }

    @Override
    public boolean isSyncCancelSuperSlowMotionAutoDetectSupported() {
        return mCamCapability.W0();
    }

    @Override
    public boolean isThirdPictureConfigSupported() {
        return mCamCapability.Z0();
    }

    /**
     * Unlike touch AF, only AE regions are needed and a fixed-focus lens does not block it.
     */
    @Override
    public boolean isTouchAeSupported() {
        return mIsAeRegionsSupported;
    }

    /**
     * Same as isAeAfLockSupported except that AE regions are not required.
     */
    @Override
    public boolean isTouchAfSupported() {
        return (mIsFixedFocusLens == false) && mIsAfSupported && mIsAfRegionsSupported;
    }

    /**
     * c1() false rules video beauty out for every size; otherwise the O1() list restricts which
     * size and upper rate are allowed.
     */
    @Override
    public boolean isVideoBeautyFaceSupported(Size recordingSize, int recordingFps) {
        if (mCamCapability.c1() == false) {
            return false;
        }

        final List<VideoStreamConfig> videoFaceSizes = mCamCapability.O1();
        // An empty list means no restriction, so every size and rate is accepted.
        if (videoFaceSizes.isEmpty()) {
            return true;
        }

        for (VideoStreamConfig videoSize : videoFaceSizes) {
            if (videoSize.r().equals(recordingSize)) {
                if (videoSize.e().getUpper() == recordingFps) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isVideoBokehEffectSupported() {
        return mCamCapability.f1();
    }

    @Override
    public boolean isVideoBeautyReconnectMakerRequired() {
        return mCamCapability.d1();
    }

    /**
     * Reports the inverse of e1().
     */
    @Override
    public boolean isVideoBeautySnapshotSupported() {
        return mCamCapability.e1() == false;
    }

    @Override
    public boolean isVideoColorSpaceModeDisplayP3Supported() {
        return mIsVideoColorSpaceModeDisplayP3Supported;
    }

    @Override
    public boolean isVideoPalmGestureDetectionSupported() {
        return mIsVideoPalmGestureDetectionSupported;
    }

    /**
     * Requires equal size and both frame rate bounds, which is stricter than
     * getRecordingTimeLimit's check on the upper bound only.
     */
    @Override
    public boolean isVideoResolutionSupported(Resolution resolution) {
        for (VideoStreamConfig videoSize : mCamCapability.P1()) {
            if (videoSize.r().equals(resolution.getSize())) {
                if (videoSize.e().getUpper() == resolution.getMaxFps() && videoSize.e().getLower() == resolution.getMinFps()) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean isZoomLockSupported() {
        return mCamCapability.h1();
    }

    @Override
    public boolean isZslCaptureSupported() {
        return mCamCapability.i1();
    }

    /**
     * Matches size and upper frame rate only and returns 0 when no configuration matches.
     */
    @Override
    public int getRecordingTimeLimit(Size size, int fps) {
        for (VideoStreamConfig videoSize : mCamCapability.P1()) {
            if (videoSize.r().equals(size)) {
                if (videoSize.e().getUpper() == fps) {
                    return videoSize.u();
                }
            }
        }

        return 0;
    }

    @Override
    public boolean getSamsungFeatureChsDisablePreviewCb() {
        return mCamCapability.b0();
    }

    /**
     * Starts the lower bound at the maximum rate and lowers it to the smallest lower bound among
     * configurations with equal size and upper rate: with max 60 and configs [30,60], [24,60] and
     * [60,60] the result is [24,60]; with no match it is [60,60].
     */
    @Override
    public Range<Integer> getRecodingFpsRange(Resolution resolution) {
        int newMinFps = resolution.getMaxFps();
        List<VideoStreamConfig> videoFaceSizes = mCamCapability.P1();

        for (VideoStreamConfig videoSize : videoFaceSizes) {
            if (videoSize.r().equals(resolution.getSize())) {
                if (videoSize.e().getUpper() == resolution.getMaxFps()) {
                    if (videoSize.e().getLower() < newMinFps) {
                        newMinFps = videoSize.e().getLower();
                    }
                }
            }
        }
        return new Range<>(newMinFps, resolution.getMaxFps());
    }
}
