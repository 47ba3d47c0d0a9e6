/*
 * Answers which camera resolutions the device offers for each camera facing and capture mode, and
 * looks up per-resolution recording features, using tables from CameraResolutionMap and flags and
 * strings from the camera feature store. Most video lists start from the Resolution constants and
 * keep those whose camcorder feature map exists and whose supported-mode list is absent or names
 * the mode. "Selectable" lists also require the map's value flag to read true for that mode, and
 * most lists are sorted by the map's resolution sequence. Each Resolution[] list is built on its
 * first request under its own lock and then kept in a static field, and the ratio overloads filter
 * those cached arrays. Picture lists are assembled from configured resolution strings instead,
 * while the remaining helpers classify a resolution or map it to a related one such as its wide,
 * tele, macro, crop, anamorphic or super-steady counterpart.
 */
package com.sec.android.app.camera.util;

import static app.feature.CameraFeatures.getBooleanValue;
import static app.feature.CameraFeatures.getStringValue;
import static app.feature2.CameraFeature.*;
import static app.feature2.CameraFeatureKey.*;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.factory.SizeFactory;

import app.feature2.CameraFeatureKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

public class CameraResolution {
    /**
     * Used only for the warning that getRepresentativePreviewSize logs for an aspect ratio it has
     * no preview size for.
     */
    private static final String TAG = "CameraResolution";
    /**
     * These two keys index the per-resolution camcorder feature map. The "value" entry is read
     * with Boolean.parseBoolean as the selectable flag. The "supported-mode" entry is a
     * comma-separated list of mode names that both the support checks and the value checks test
     * against.
     */
    private static final String FEATURE_INDEX_VALUE = "value";
    private static final String FEATURE_INDEX_MODE = "supported-mode";
    /**
     * Each remaining key is read by one feature getter below. snapshot-size holds a resolution
     * string and uw-snapshot-size a width-x-height string. An empty string in either makes the
     * getter fall back to the recording resolution itself. The other keys hold boolean strings.
     */
    private static final String FEATURE_INDEX_SNAPSHOT_SUPPORT = "snapshot-support";
    private static final String FEATURE_INDEX_SNAPSHOT_SIZE = "snapshot-size";
    private static final String FEATURE_INDEX_UW_SNAPSHOT_SIZE = "uw-snapshot-size";
    private static final String FEATURE_INDEX_VIDEO_STABILIZATION = "vdis";
    private static final String FEATURE_INDEX_OBJECT_TRACKING = "object-tracking";
    private static final String FEATURE_INDEX_PHYSICAL_ZOOM_RECORDING = "physical-zoom-supported";
    private static final String FEATURE_INDEX_HDR = "hdr";
    private static final String FEATURE_INDEX_HDR10 = "hdr10";
    private static final String FEATURE_INDEX_HLG = "hlg";
    private static final String FEATURE_INDEX_APV = "apv";
    private static final String FEATURE_INDEX_EFFECT = "effect";
    private static final String FEATURE_INDEX_ULTRA_WIDE_SUPPORT_RECORDING = "uw-support";
    private static final String FEATURE_INDEX_SEAMLESS_ZOOM_RECORDING = "seamless-zoom-support";
    private static final String FEATURE_INDEX_SUPER_VIDEO_STABILIZATION = "super-vdis";
    private static final String FEATURE_INDEX_EXTERNAL_STORAGE_SUPPORT_RECORDING = "external-storage-support";
    /**
     * Mode names are compared, after trimming, with the entries of a resolution's supported-mode
     * list. MODE_NAME_VIDEO is the mode assumed by the one-argument support checks and by the base
     * video lists.
     */
    public static final String MODE_NAME_VIDEO = "video";
    public static final String MODE_NAME_PRO_VIDEO = "pro_video";
    public static final String MODE_NAME_FUN_VIDEO = "fun_video";
    public static final String MODE_NAME_PRO_VIDEO_UW = "pro_video-uw";
    public static final String MODE_NAME_SLOW_MOTION = "slow_motion";
    public static final String MODE_NAME_DUAL_RECORDING_V2 = "dual_recording";

    /**
     * Positions in the list that the anamorphic map holds for a resolution.
     * getAnamorphicResolution maps lens index 1, 2 and 3 to positions 0, 1 and 2, so each list
     * must have enough entries for the highest lens index used.
     */
    private static final int INDEX_ANAMORPHIC_LENS_1_33 = 0;
    private static final int INDEX_ANAMORPHIC_LENS_1_55 = 1;
    private static final int INDEX_ANAMORPHIC_LENS_2 = 2;

    /**
     * There is one lock per cached list, so building one list does not block callers of another.
     * The synchronized block covers both the null check and the assignment, so each list is built
     * at most once even when first requested from several threads at the same time.
     */
    private static final Object mBackVideoUpdateLock = new Object();
    private static final Object mFrontVideoUpdateLock = new Object();
    private static final Object mBackFunVideoUpdateLock = new Object();
    private static final Object mFrontFunVideoUpdateLock = new Object();
    private static final Object mBackProVideoUpdateLock = new Object();
    private static final Object mFrontProVideoUpdateLock = new Object();
    private static final Object mBackPictureUpdateLock = new Object();
    private static final Object mMacroPictureUpdateLock = new Object();
    private static final Object mFrontPictureUpdateLock = new Object();
    private static final Object mFrontFunPictureUpdateLock = new Object();

    /**
     * Locks for the selectable lists. A selectable getter that derives from a base list calls the
     * base getter, and so takes the base list's lock while holding its own. In the shown code the
     * order is always selectable lock first, then base lock, and no base getter takes a selectable
     * lock.
     */
    private static final Object mSelectableBackVideoUpdateLock = new Object();
    private static final Object mSelectableFrontVideoUpdateLock = new Object();
    private static final Object mSelectableBackSuperSteadyVideoUpdateLock = new Object();
    private static final Object mSelectableBackFunVideoUpdateLock = new Object();
    private static final Object mSelectableFrontFunVideoUpdateLock = new Object();
    private static final Object mSelectableBackProVideoUpdateLock = new Object();
    private static final Object mSelectableFrontProVideoUpdateLock = new Object();
    private static final Object mSelectableBackSlowMotionUpdateLock = new Object();
    private static final Object mSelectableBackVideoStereoCaptureUpdateLock = new Object();
    private static final Object mSelectableBackVideoNightCaptureUpdateLock = new Object();
    private static final Object mSelectableFrontSlowMotionUpdateLock = new Object();
    private static final Object mSelectableBackBraraTixV2UpdateLock = new Object();
    private static final Object mSelectableBackVideoAutoFramingUpdateLock = new Object();
    private static final Object mSelectableFrontVideoAutoFramingUpdateLock = new Object();

    /**
     * Cached arrays stay null until first requested and are not cleared anywhere in this class, so
     * they reflect the feature values at the time of the first call. Getters hand out the cached
     * instance itself, so every caller shares one array and must not write to it.
     */
    private static Resolution[] mFrontFunPictureResolutions;
    private static Resolution[] mFrontPictureResolutions;
    private static Resolution[] mFrontVideoResolutions;
    private static Resolution[] mBackVideoResolutions;
    private static Resolution[] mBackFunVideoResolutions;
    private static Resolution[] mFrontFunVideoResolutions;
    private static Resolution[] mFrontProVideoResolutions;
    private static Resolution[] mBackProVideoResolutions;
    private static Resolution[] mBackPictureResolutions;
    private static Resolution[] mMacroPictureResolutions;

    private static Resolution[] mSelectableBackVideoResolutions;
    private static Resolution[] mSelectableFrontVideoResolutions;
    private static Resolution[] mSelectableBackSuperSteadyVideoResolutions;
    private static Resolution[] mSelectableBackFunVideoResolutions;
    private static Resolution[] mSelectableFrontFunVideoResolutions;
    private static Resolution[] mSelectableFrontProVideoResolutions;
    private static Resolution[] mSelectableBackProVideoResolutions;
    private static Resolution[] mSelectableBackSlowMotionResolutions;
    private static Resolution[] mSelectableBackVideoStereoCaptureResolutions;
    private static Resolution[] mSelectableBackVideoNightCaptureResolutions;
    private static Resolution[] mSelectableFrontSlowMotionResolutions;
    private static Resolution[] mSelectableBackBraraTixV2Resolutions;
    private static Resolution[] mSelectableBackVideoAutoFramingResolutions;
    private static Resolution[] mSelectableFrontVideoAutoFramingResolutions;


    /**
     * Only static members; the private constructor keeps the class from being instantiated.
     */
    private CameraResolution() {
    }


    /**
     * The filter passed to createResolutionList, usually as a method reference such as
     * CameraResolution::isBackVideoSupported. Returning true keeps the resolution in the list
     * being built.
     */
    public interface ConditionChecker {
        boolean isAdd(Resolution resolution);
    }

    /**
     * Keeps the entries of originList that pass the checker, sorts them by the resolution sequence
     * and copies them into a new array. An empty input, or a checker that rejects everything,
     * yields a zero-length array rather than null.
     */
    private static Resolution[] createResolutionList(Resolution[] originList, ConditionChecker checker) {
        ArrayList<Resolution> resolutionList = new ArrayList<>();
        for (Resolution resolution : originList) {
            if (checker.isAdd(resolution)) {
                resolutionList.add(resolution);
            }
        }
        sortResolutionList(resolutionList);
        return resolutionList.toArray(new Resolution[0]);
    }

    /**
     * Compares the two resolutions' positions in CameraResolutionMap.getResolutionSequence() and
     * returns -1, 1 or 0. Example: at positions 3 and 7 the result is -1, so the first one sorts
     * ahead. The order of the sequence therefore decides the order of every sorted list.
     */
    private static int compareBySequence(Resolution r1, Resolution r2) {
        return CameraResolutionMap.getResolutionSequence().indexOf(r1) < CameraResolutionMap.getResolutionSequence().indexOf(r2) ? -1 :
                CameraResolutionMap.getResolutionSequence().indexOf(r1) > CameraResolutionMap.getResolutionSequence().indexOf(r2) ? 1 : 0;
    }

    /**
     * List.sort is stable, so resolutions at the same sequence position keep their order from the
     * filtered input. For lists built from Resolution.values() that is the enum's declaration
     * order.
     */
    private static void sortResolutionList(ArrayList<Resolution> result) {
        result.sort((r1, r2) -> {
            return compareBySequence(r1, r2);
        });
    }

    /**
     * Base back video list: every Resolution whose back feature map exists and whose
     * supported-mode entry is absent or names "video". The value flag plays no part here; the
     * selectable list adds it.
     */
    private static Resolution[] getBackVideoResolutionList() {
        synchronized (mBackVideoUpdateLock) {
            if (mBackVideoResolutions == null) {
                mBackVideoResolutions = createResolutionList(Resolution.values(), CameraResolution::isBackVideoSupported);
            }

            return mBackVideoResolutions;
        }
    }

    /**
     * Front counterpart of the base video list, built the same way from the front camcorder
     * feature map.
     */
    private static Resolution[] getFrontVideoResolutionList() {
        synchronized (mFrontVideoUpdateLock) {
            if (mFrontVideoResolutions == null) {
                mFrontVideoResolutions = createResolutionList(Resolution.values(), CameraResolution::isFrontVideoSupported);
            }

            return mFrontVideoResolutions;
        }
    }

    /**
     * Front pro video list: resolutions whose front map supports pro_video. The value flag is not
     * consulted; getSelectableFrontProVideoResolutionList adds it.
     */
    private static Resolution[] getFrontProVideoResolutionList() {
        synchronized (mFrontProVideoUpdateLock) {
            if (mFrontProVideoResolutions == null) {
                mFrontProVideoResolutions = createResolutionList(Resolution.values(), CameraResolution::isFrontProVideoSupported);
            }

            return mFrontProVideoResolutions;
        }
    }

    /**
     * Back pro video list. isBackProVideoCandidate applies the extra SUPPORT_PRO_VIDEO_8K gate to
     * high-resolution entries.
     */
    private static Resolution[] getBackProVideoResolutionList() {
        synchronized (mBackProVideoUpdateLock) {
            if (mBackProVideoResolutions == null) {
                mBackProVideoResolutions = createResolutionList(Resolution.values(), CameraResolution::isBackProVideoCandidate);
            }

            return mBackProVideoResolutions;
        }
    }

    /**
     * Unlike the lists made by createResolutionList, this one is not sorted and keeps Resolution
     * declaration order. An entry needs only a back feature map whose mode list is absent or names
     * fun_video.
     */
    public static Resolution[] getBackFunVideoResolutionList() {
        synchronized (mBackFunVideoUpdateLock) {
            if (mBackFunVideoResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();
                for (Resolution resolution : Resolution.values()) {
                    if (isSupportedBackCamcorderResolutionFeature(MODE_NAME_FUN_VIDEO, resolution)) {
                        resolutionList.add(resolution);
                    }
                }
                mBackFunVideoResolutions = new Resolution[resolutionList.size()];
                for (int i = 0; i < resolutionList.size(); i++) {
                    mBackFunVideoResolutions[i] = resolutionList.get(i);
                }
            }

            return mBackFunVideoResolutions;
        }
    }

    /**
     * Unlike the back fun list, this uses the value check, so an entry needs a front map whose
     * value parses true and whose mode list, if present, names fun_video. The result is not
     * sorted.
     */
    public static Resolution[] getFrontFunVideoResolutionList() {
        synchronized (mFrontFunVideoUpdateLock) {
            if (mFrontFunVideoResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();
                for (Resolution resolution : Resolution.values()) {
                    if (isSelectableFrontCamcorderResolution(MODE_NAME_FUN_VIDEO, resolution)) {
                        resolutionList.add(resolution);
                    }
                }
                mFrontFunVideoResolutions = new Resolution[resolutionList.size()];
                for (int i = 0; i < resolutionList.size(); i++) {
                    mFrontFunVideoResolutions[i] = resolutionList.get(i);
                }
            }

            return mFrontFunVideoResolutions;
        }
    }

    /**
     * Searches the macro map in both directions. If the current resolution's string is a value,
     * the matching key is returned. Otherwise, if it is a key, its value is returned. Example:
     * with an entry A to B, passing B yields A and passing A yields B. When a string appears as
     * several values, the first key in the map's iteration order wins. A string on neither side
     * throws IllegalArgumentException.
     */
    public static Resolution getMacroResolution(Resolution currentResolution) {
        Map<String, String> raResolutionMap = CameraResolutionMap.getMacroResolutionMap();
        for (Map.Entry<String, String> entry : raResolutionMap.entrySet()) {
            if (entry.getValue().equals(currentResolution.getString())) {
                return Resolution.getResolution(entry.getKey());
            }
        }

        if (raResolutionMap.containsKey(currentResolution.getString())) {
            return Resolution.getResolution(raResolutionMap.get(currentResolution.getString()));
        }

        throw new IllegalArgumentException("getMacroResolution : Argument is wrong = " + currentResolution.name());
    }

    /**
     * The wide max map is keyed by aspect ratio. A ratio with no entry throws
     * IllegalArgumentException rather than returning null.
     */
    public static Resolution getBackWideCameraMaxResolution(AspectRatio aspectRatio){
        String resolutionString = CameraResolutionMap.getWideMaxResolutionMap().get(aspectRatio);
        if(resolutionString != null){
            return Resolution.getResolution(resolutionString);
        }

        throw new IllegalArgumentException("getWideMaxResolution : Argument is wrong = " + aspectRatio.toString());
    }


    /**
     * Turns a resolution's aspect ratio into a numeric ratio code: 1x1 gives 1, 21x9 gives 3 and
     * 4x3 gives 4. The 18.5:9, 19.5:9, 19.3:9, 19:9, 20:9, 16:10 and 5:3 ratios all give 2. Any
     * other ratio, 16x9 included, keeps the initial 0. The int-based ratio checks below compare
     * against these codes.
     */
    public static int getCamcorderRatio(int resolutionID) {
        int ratioMode = 0;
        AspectRatio aspectRatio = Resolution.getResolution(resolutionID).getAspectRatio();

        switch (aspectRatio) {
            case RATIO_1x1:
                ratioMode = 1;
                break;
            case RATIO_21x9:
                ratioMode = 3;
                break;
            case RATIO_4x3:
                ratioMode = 4;
                break;
            case RATIO_18DOT5x9:
            case RATIO_19DOT5x9:
            case RATIO_19DOT3x9:
            case RATIO_19x9:
            case RATIO_20x9:
            case RATIO_16x10:
            case RATIO_5x3:
                ratioMode = 2;
                break;
        }

        return ratioMode;
    }

    /**
     * The back video resolution map is keyed by resolution id. An id that is missing defaults to
     * -1 and fails; any stored value of zero or more passes. Example: a stored 0 is valid, an
     * absent id is not.
     */
    private static boolean isValidBackCamcorderResolution(Resolution resolution) {
        return CameraResolutionMap.getBackVideoResolutionMap().getOrDefault(resolution.getId(), -1) >= 0;
    }

    /**
     * Filter for the selectable back video list. It needs both the video-mode value flag and an
     * entry in the back video resolution map.
     */
    private static boolean isSelectableBackVideo(Resolution resolution) {
        return isSelectableBackCamcorderResolution(MODE_NAME_VIDEO, resolution) && isValidBackCamcorderResolution(resolution);
    }

    private static boolean isBackVideoSupported(Resolution resolution) {
        return isSupportedBackCamcorderResolutionFeature(resolution);
    }

    /**
     * An entry classified by isHighResolution qualifies only when SUPPORT_PRO_VIDEO_8K is on and
     * the back map supports pro_video. Any other entry needs only the pro_video support. Example:
     * a high-resolution entry whose map lists pro_video is still rejected while the flag is off.
     */
    private static boolean isBackProVideoCandidate(Resolution resolution) {
        if (CameraResolution.isHighResolution(resolution)) {
            if (getBooleanValue(SUPPORT_PRO_VIDEO_8K) && isSupportedBackCamcorderResolutionFeature(MODE_NAME_PRO_VIDEO, resolution)) {
                return true;
            }
        } else if (isSupportedBackCamcorderResolutionFeature(MODE_NAME_PRO_VIDEO, resolution)) {
            return true;
        }
        return false;
    }

    private static boolean isFrontVideoSupported(Resolution resolution) {
        return isSupportedFrontCamcorderResolutionFeature(resolution);
    }

    private static boolean isFrontProVideoSupported(Resolution resolution) {
        return isSupportedFrontCamcorderResolutionFeature(MODE_NAME_PRO_VIDEO, resolution);
    }

    private static boolean isBackBraraTixSupported(Resolution resolution) {
        return isSupportedBackCamcorderResolutionFeature(MODE_NAME_DUAL_RECORDING_V2, resolution);
    }

    /**
     * Needs the video-mode value flag on the back map and a true super-vdis entry in the feature
     * map for camera id 0.
     */
    private static boolean isBackSuperSteadySupported(Resolution resolution) {
        return isSelectableBackCamcorderResolution(MODE_NAME_VIDEO, resolution) && getCamcorderSuperVideoStabilizationAvailableFeature(0, resolution);
    }

    private static boolean isSelectableFrontVideo(Resolution resolution) {
        return isSelectableFrontCamcorderResolution(MODE_NAME_VIDEO, resolution);
    }

    private static boolean isSelectableFrontProVideo(Resolution resolution) {
        return isSelectableFrontCamcorderResolution(MODE_NAME_PRO_VIDEO, resolution);
    }

    /**
     * Same high-resolution gate as isBackProVideoCandidate, but it tests the pro_video value flag
     * instead of mere support.
     */
    private static boolean isSelectableBackProVideo(Resolution resolution) {
        if (CameraResolution.isHighResolution(resolution)) {
            if (getBooleanValue(SUPPORT_PRO_VIDEO_8K) && isSelectableBackCamcorderResolution(MODE_NAME_PRO_VIDEO, resolution)) {
                return true;
            }
        } else if (isSelectableBackCamcorderResolution(MODE_NAME_PRO_VIDEO, resolution)) {
            return true;
        }
        return false;
    }

    private static boolean isSelectableBackSlowMotion(Resolution resolution) {
        return isSelectableBackCamcorderResolution(MODE_NAME_SLOW_MOTION, resolution);
    }

    /**
     * Front slow motion uses the value check, the same as the back slow-motion filter.
     */
    private static boolean isFrontSlowMotionSupported(Resolution resolution) {
        return isSelectableFrontCamcorderResolution(MODE_NAME_SLOW_MOTION, resolution);
    }

    /**
     * Has three outcomes. A missing feature map rejects the resolution. A map without
     * supported-mode accepts it for any mode name. Otherwise the mode must appear in the
     * comma-separated list. The value entry is ignored here; the value checks further down add it.
     */
    private static boolean isSupportedBackCamcorderResolutionFeature(String modeName, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getBackCamcorderFeature(resolution);
        if (cameraFeatureMap == null) {
            return false;
        }
        String supportedMode = cameraFeatureMap.get(FEATURE_INDEX_MODE);
        if (supportedMode == null) {
            return true;
        }
        return isSupportedModeName(modeName, supportedMode);
    }

    /**
     * One-argument form, fixed to the video mode.
     */
    public static boolean isSupportedBackCamcorderResolutionFeature(Resolution resolution) {
        return isSupportedBackCamcorderResolutionFeature(MODE_NAME_VIDEO, resolution);
    }

    /**
     * Front counterpart with the same three outcomes, reading the front camcorder feature map.
     */
    private static boolean isSupportedFrontCamcorderResolutionFeature(String modeName, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getFrontCamcorderFeature(resolution);
        if (cameraFeatureMap == null) {
            return false;
        }
        String supportedMode = cameraFeatureMap.get(FEATURE_INDEX_MODE);
        if (supportedMode == null) {
            return true;
        }
        return isSupportedModeName(modeName, supportedMode);
    }

    public static boolean isSupportedFrontCamcorderResolutionFeature(Resolution resolution) {
        return isSupportedFrontCamcorderResolutionFeature(MODE_NAME_VIDEO, resolution);
    }

    /**
     * Splits on commas and trims each part, so "video, pro_video" matches both names. After
     * trimming the match is exact and case-sensitive. An empty list string splits into one empty
     * entry, which matches only an empty target.
     */
    private static boolean isSupportedModeName(String targetModeName, String modeNameArrayString) {
        String[] modeNameArray = modeNameArrayString.split(",");
        for (String modeName : modeNameArray) {
            if (modeName.trim().equals(targetModeName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The flag decides only once the mode test passes. A null value gives false. A null mode list
     * falls straight through to the flag, and a list that lacks the mode gives false.
     * Boolean.parseBoolean accepts "true" in any letter case and reads any other text, "1" and
     * "yes" included, as false. Example: value "TRUE" with list "video,pro_video" and target
     * "pro_video" returns true.
     */
    private static boolean isSupportedCamcorderResolutionValue(String targetModeName, String resolutionValueString, String modeNameArrayString) {
        if (resolutionValueString == null) {
            return false;
        }
        if (modeNameArrayString == null) {
            return Boolean.parseBoolean(resolutionValueString);
        }

        if (isSupportedModeName(targetModeName, modeNameArrayString)) {
            return Boolean.parseBoolean(resolutionValueString);
        } else {
            return false;
        }
    }

    /**
     * Value check on the back feature map; with no map the answer is false.
     */
    private static boolean isSupportedBackCamcorderResolutionValue(String modeName, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getBackCamcorderFeature(resolution);
        if (cameraFeatureMap == null) {
            return false;
        }
        return isSupportedCamcorderResolutionValue(modeName, cameraFeatureMap.get(FEATURE_INDEX_VALUE), cameraFeatureMap.get(FEATURE_INDEX_MODE));
    }

    /**
     * Selectable on the back camera means passing the value check for that mode.
     */
    private static boolean isSelectableBackCamcorderResolution(String modeName, Resolution resolution) {
        return isSupportedBackCamcorderResolutionValue(modeName, resolution);
    }

    /**
     * Front value check, with the same null handling as the back one.
     */
    private static boolean isSupportedFrontCamcorderResolutionValue(String modeName, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getFrontCamcorderFeature(resolution);
        if (cameraFeatureMap == null) {
            return false;
        }
        return isSupportedCamcorderResolutionValue(modeName, cameraFeatureMap.get(FEATURE_INDEX_VALUE), cameraFeatureMap.get(FEATURE_INDEX_MODE));
    }

    /**
     * Selectable on the front camera means passing the front value check for that mode.
     */
    private static boolean isSelectableFrontCamcorderResolution(String modeName, Resolution resolution) {
        return isSupportedFrontCamcorderResolutionValue(modeName, resolution);
    }

    /**
     * With SUPPORT_50MP_PHOTO_FILTER on, the entries listed in is50MHighResolution are accepted
     * whatever isHighResolution says. In every other case, entries that isHighResolution matches
     * are rejected and all others accepted.
     */
    public static boolean isFilterSupportedResolution(Resolution resolution) {
        if (getBooleanValue(SUPPORT_50MP_PHOTO_FILTER) && is50MHighResolution(resolution)) {
            return true;
        } else {
            return !isHighResolution(resolution);
        }
    }

    /**
     * Tested in order. 50MP entries pass when SUPPORT_50MP_MOTION_PHOTO is on, and medium entries
     * pass when SUPPORT_24MP_MOTION_PHOTO is on. Otherwise an entry passes only if it is neither
     * high nor medium resolution. Example: a medium entry with the 24MP flag off falls to the last
     * branch and is rejected.
     */
    public static boolean isMotionPhotoSupportedResolution(Resolution resolution) {
        if (getBooleanValue(SUPPORT_50MP_MOTION_PHOTO) && is50MHighResolution(resolution)) {
            return true;
        } else if (getBooleanValue(SUPPORT_24MP_MOTION_PHOTO) && isMediumResolution(resolution)) {
            return true;
        } else {
            return !isHighResolution(resolution) && !isMediumResolution(resolution);
        }
    }

    /**
     * The id overloads resolve the id through Resolution.getResolution and delegate.
     */
    public static boolean isFilterSupportedResolution(int resolutionID) {
        return isFilterSupportedResolution(Resolution.getResolution(resolutionID));
    }

    public static boolean isMotionPhotoSupportedResolution(int resolutionID) {
        return isMotionPhotoSupportedResolution(Resolution.getResolution(resolutionID));
    }

    /**
     * Membership is a fixed list of enum constants. A new UHD variant must be added here to count
     * for isUhd60FpsCamcorderResolution and isUhdHighSpeedCamcorderResolution.
     */
    public static boolean isUhdCamcorderResolution(Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_3840X1644:
            case RESOLUTION_3840X1644_24FPS:
            case RESOLUTION_3840X1644_25FPS:
            case RESOLUTION_3840X1644_50FPS:
            case RESOLUTION_3840X1644_60FPS:
            case RESOLUTION_3840X1644_100FPS:
            case RESOLUTION_3840X1644_120FPS:
            case RESOLUTION_3840X1648:
            case RESOLUTION_3840X1648_24FPS:
            case RESOLUTION_3840X1648_60FPS:
            case RESOLUTION_3840X2160:
            case RESOLUTION_3840X2160_24FPS:
            case RESOLUTION_3840X2160_25FPS:
            case RESOLUTION_3840X2160_50FPS:
            case RESOLUTION_3840X2160_60FPS:
            case RESOLUTION_3840X2160_100FPS:
            case RESOLUTION_3840X2160_120FPS:

            case RESOLUTION_3840X1624:
            case RESOLUTION_3840X1624_24FPS:
            case RESOLUTION_3840X1624_25FPS:
            case RESOLUTION_3840X1624_50FPS:
            case RESOLUTION_3840X1624_60FPS:
            case RESOLUTION_3840X1624_100FPS:
            case RESOLUTION_3840X1624_120FPS:
            case RESOLUTION_3840X1392:
            case RESOLUTION_3840X1392_24FPS:
            case RESOLUTION_3840X1392_25FPS:
            case RESOLUTION_3840X1392_50FPS:
            case RESOLUTION_3840X1392_60FPS:
            case RESOLUTION_3840X1392_100FPS:
            case RESOLUTION_3840X1392_120FPS:
            case RESOLUTION_3968X1116:
            case RESOLUTION_3968X1116_24FPS:
            case RESOLUTION_3968X1116_25FPS:
            case RESOLUTION_3968X1116_50FPS:
            case RESOLUTION_3968X1116_60FPS:
            case RESOLUTION_3968X1116_100FPS:
            case RESOLUTION_3968X1116_120FPS:
            case RESOLUTION_3840X2880:
                return true;
            default:
                return false;
        }
    }

    /**
     * Requires UHD membership and a getMaxFps() of exactly 60.
     */
    public static boolean isUhd60FpsCamcorderResolution(Resolution resolution) {
        return isUhdCamcorderResolution(resolution) && resolution.getMaxFps() == 60;
    }

    /**
     * Only the single constant RESOLUTION_1920X1080_120FPS qualifies.
     */
    public static boolean isFhd120FpsCamcorderResolution(Resolution resolution) {
        return resolution == Resolution.RESOLUTION_1920X1080_120FPS;
    }

    public static boolean is60FpsCamcorderResolution(Resolution resolution) {
        return resolution.getMaxFps() == 60;
    }

    public static boolean is240FpsCamcorderResolution(Resolution resolution) {
        return resolution.getMaxFps() == 240;
    }

    /**
     * The threshold is inclusive: a max fps of 100 or 120 counts, while 60 does not.
     */
    public static boolean isHighSpeedCamcorderResolution(Resolution resolution) {
        return resolution.getMaxFps() >= 100;
    }

    /**
     * Cinema means exactly the 21x9 ratio; other wide ratios do not count.
     */
    public static boolean isCinemaResolution(Resolution resolution) {
        return resolution.getAspectRatio() == AspectRatio.RATIO_21x9;
    }

    /**
     * Requires both UHD membership and a max fps of 100 or more.
     */
    public static boolean isUhdHighSpeedCamcorderResolution(Resolution resolution) {
        return isUhdCamcorderResolution(resolution) && isHighSpeedCamcorderResolution(resolution);
    }

    /**
     * Walks AspectRatio in declaration order and counts the ratios that
     * isSuperSteadyRatioSupported accepts. It returns true as soon as a second one is found.
     * Because ++cnt sits after the &&, it only increments for supported ratios. Example: if only
     * 16x9 supports super steady, cnt stops at 1 and the result is false.
     */
    public static boolean isSuperSteadyMultiRatioSupported() {
        int cnt = 0;
        for (AspectRatio aspectRatio : AspectRatio.values()) {
            if (isSuperSteadyRatioSupported(aspectRatio) && ++cnt > 1) {
                return true;
            }
        }
        return false;
    }


    //Can receive multiple Aspect ratio values.
    public static boolean isSuperSteadyRatioSupported(AspectRatio... aspectRatios) {
        // A resolution qualifies when it is selectable in video mode, has super-vdis on camera
        // id 0, and has one of the given ratios. Called with no ratios, this always returns false.
        if (getBackVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getBackVideoResolutionList()) {
                for (AspectRatio aspectRatio : aspectRatios) {
                    if (isSelectableBackCamcorderResolution(MODE_NAME_VIDEO, resolution) && getCamcorderSuperVideoStabilizationAvailableFeature(0, resolution)) {
                        if (resolution.getAspectRatio() == aspectRatio) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Ratio codes come from getCamcorderRatio. So passing 2 matches any of the seven full-screen
     * ratios in the back pro list, and 0 matches 16x9 and every other ratio without its own code.
     */
    public static boolean isBackCamcorderProRatioSupported(int ratioMode) {
        if (getBackProVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getBackProVideoResolutionList()) {
                if (CameraResolution.getCamcorderRatio(resolution.getId()) == ratioMode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when any back fun entry has one of the given ratios. With no ratios passed the result
     * is false.
     */
    public static boolean isBackCamcorderFunResolutionRatioSupported(AspectRatio... aspectRatios) {
        if (getBackFunVideoResolutionList() != null) {
            if (getBackFunVideoResolutionList() != null) {
                for (Resolution resolution : CameraResolution.getBackFunVideoResolutionList()) {
                    for (AspectRatio aspectRatio : aspectRatios) {
                        if (resolution.getAspectRatio() == aspectRatio) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * These three delegate to isRatioInList with the back video, back pro and front video base
     * lists respectively.
     */
    public static boolean isBackCamcorderResolutionRatioSupported(AspectRatio... aspectRatios) {
        return isRatioInList(getBackVideoResolutionList(), aspectRatios);
    }

    public static boolean isBackCamcorderProResolutionRatioSupported(AspectRatio... aspectRatios) {
        return isRatioInList(getBackProVideoResolutionList(), aspectRatios);
    }

    public static boolean isFrontCamcorderRatioResolutionSupported(AspectRatio... aspectRatios) {
        return isRatioInList(getFrontVideoResolutionList(), aspectRatios);
    }

    /**
     * Nested scan that returns true on the first resolution whose ratio equals any requested one.
     * A null list or an empty ratio argument gives false.
     */
    private static boolean isRatioInList(Resolution[] resolutions, AspectRatio... aspectRatios) {
        if (resolutions != null) {
            for (Resolution resolution : resolutions) {
                for (AspectRatio aspectRatio : aspectRatios) {
                    if (resolution.getAspectRatio() == aspectRatio) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Front fun counterpart. Its entries come from the value-checked front fun list.
     */
    public static boolean isFrontFunCamcorderRatioResolutionSupported(AspectRatio... aspectRatios) {
        if (getFrontFunVideoResolutionList() != null) {
            if (getFrontFunVideoResolutionList() != null) {
                for (Resolution resolution : CameraResolution.getFrontFunVideoResolutionList()) {
                    for (AspectRatio aspectRatio : aspectRatios) {
                        if (resolution.getAspectRatio() == aspectRatio) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    //Only supports single Ratio.
    public static boolean isBackCamcorderRatioSupported(int ratioMode) {
        // Takes a ratio code, not an AspectRatio. Example: passing 4 returns true when any back
        // video entry is 4x3, and passing 0 matches any 16x9 entry.
        if (getBackVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getBackVideoResolutionList()) {
                if (CameraResolution.getCamcorderRatio(resolution.getId()) == ratioMode) {
                    return true;
                }
            }
        }
        return false;
    }

    //Only supports single Ratio.
    public static boolean isFrontCamcorderRatioSupported(int ratioMode) {
        // Same code comparison over the base front video list. Example: passing 1 returns true
        // when a 1:1 entry is present.
        if (getFrontVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getFrontVideoResolutionList()) {
                if (CameraResolution.getCamcorderRatio(resolution.getId()) == ratioMode) {
                    return true;
                }
            }
        }
        return false;
    }

    //Only supports single Ratio.
    public static boolean isFrontCamcorderProRatioSupported(int ratioMode) {
        // Same code comparison over the front pro list, which required only pro_video support.
        if (getFrontProVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getFrontProVideoResolutionList()) {
                if (CameraResolution.getCamcorderRatio(resolution.getId()) == ratioMode) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership test against the cached base back video list. Resolution is an enum, so equals
     * here is identity.
     */
    public static boolean isBackCamcorderResolutionSupported(Resolution resolution) {
        if (getBackVideoResolutionList() != null) {
            for (Resolution supportedResolution : CameraResolution.getBackVideoResolutionList()) {
                if (supportedResolution.equals(resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership test against the front fun list, which is value-checked for fun_video.
     */
    public static boolean isFrontCamcorderFunResolutionSupported(Resolution resolution) {
        if (getFrontFunVideoResolutionList() != null) {
            for (Resolution supportedResolution : CameraResolution.getFrontFunVideoResolutionList()) {
                if (supportedResolution.equals(resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership in the back pro list, including the SUPPORT_PRO_VIDEO_8K gate on high-resolution
     * entries.
     */
    public static boolean isBackCamcorderProResolutionSupported(Resolution resolution) {
        if (getBackProVideoResolutionList() != null) {
            for (Resolution supportedResolution : CameraResolution.getBackProVideoResolutionList()) {
                if (supportedResolution.equals(resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership in the back fun list, which needs only fun_video support.
     */
    public static boolean isBackCamcorderFunResolutionSupported(Resolution resolution) {
        if (getBackFunVideoResolutionList() != null) {
            for (Resolution supportedResolution : CameraResolution.getBackFunVideoResolutionList()) {
                if (supportedResolution.equals(resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Membership in the front pro list, which needs only pro_video support.
     */
    public static boolean isFrontCamcorderProResolutionSupported(Resolution resolution) {
        if (getFrontProVideoResolutionList() != null) {
            for (Resolution supportedResolution : CameraResolution.getFrontProVideoResolutionList()) {
                if (supportedResolution.equals(resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True whenever the configured full-ratio resolution string is anything other than empty.
     */
    public static boolean isBackCameraFullRatioResolutionSupported() {
        return !"".equals(getStringValue(BACK_CAMERA_RESOLUTION_FULL_RATIO));
    }

    public static boolean isFrontCameraFullRatioResolutionSupported() {
        return !"".equals(getStringValue(FRONT_CAMERA_RESOLUTION_FULL_RATIO));
    }

    /**
     * Four fixed constants. This list also drives the 24MP branch of
     * isMotionPhotoSupportedResolution and the exclusion in its last branch.
     */
    public static boolean isMediumResolution(Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_5712X2636:
            case RESOLUTION_4272X4272:
            case RESOLUTION_5712X4284:
            case RESOLUTION_5712X3212:
                return true;
            default:
                return false;
        }
    }

    public static boolean isMediumResolution(int resolutionID) {
        return isMediumResolution(Resolution.getResolution(resolutionID));
    }

    /**
     * Wide means exactly 16x9.
     */
    public static boolean isWideResolution(Resolution resolution) {
        return resolution.getAspectRatio() == AspectRatio.RATIO_16x9;
    }


    /**
     * Anything in is8KResolution counts, plus the entries matched by ordinal below. Because
     * ordinals follow the declaration order of Resolution, adding, removing or reordering
     * constants there changes which entries qualify without any compile error. The filter, motion
     * photo and pro video checks all depend on this result.
     */
    public static boolean isHighResolution(Resolution resolution) {
        // Modify this list when adding a new resolution that should be classified as high-res
        if (is8KResolution(resolution)) {
            return true;
        } else {
            // cases are Resolution ordinals
            switch (resolution.ordinal()) {
                case 247:
                case 307:
                case 308:
                case 309:
                case 310:
                case 290:
                case 321:
                case 322:
                case 323:
                case 324:
                case 181:
                case 316:
                case 317:
                case 318:
                case 319:
                case 320:
                case 175:
                case 140:
                case 311:
                case 312:
                case 313:
                case 314:
                case 315:
                case 182:
                case 302:
                case 303:
                case 304:
                case 305:
                case 306:
                case 183:
                case 355:
                case 88:
                case 352:
                case 353:
                case 356:
                case 360:
                case 348:
                case 349:
                case 351:
                case 354:
                case 68:
                case 87:
                case 179:
                case 178:
                case 96:
                case 350:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * Id form: the id is resolved to a Resolution before the same classification is applied.
     */
    public static boolean isHighResolution(int resolutionID) {
        return isHighResolution(Resolution.getResolution(resolutionID));
    }

    /**
     * Position 0 reads the back picture size map and position 1 the front one, each at the key (2,
     * 0), and only while the matching high-resolution flag is on. Any other position, or a
     * disabled flag, gives false. The looked-up value is unboxed to int, so a missing (2, 0) entry
     * throws NullPointerException.
     */
    public static boolean is48MPOrMoreHighRes(int cameraPosition) {
        if (cameraPosition == 0 && getBooleanValue(SUPPORT_BACK_HIGH_RESOLUTION)) {
            return is48MPOrHigher(getBackPictureResolution(2, 0));
        } else if (cameraPosition == 1 && getBooleanValue(SUPPORT_FRONT_HIGH_RESOLUTION)) {
            return is48MPOrHigher(getFrontPictureResolution(2, 0));
        }
        return false;
    }

    /**
     * Megapixels are width times height divided by one million, compared with 48. Example: 8000 by
     * 6000 is 48,000,000 pixels, which is 48.0 and passes, while 7990 by 6000 gives 47.94 and
     * fails.
     */
    public static boolean is48MPOrHigher(int resolutionID) {
        Resolution resolution = Resolution.getResolution(resolutionID);
        float mp = (resolution.getWidth() * resolution.getHeight()) / 1000000f;
        return mp >= 48f;
    }


    /**
     * Fixed list of 7680-wide constants. isHighResolution counts all of them as high resolution.
     */
    public static boolean is8KResolution(Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_7680X4320:
            case RESOLUTION_7680X4320_24FPS:
            case RESOLUTION_7680X4320_25FPS:
            case RESOLUTION_7680X3296:
            case RESOLUTION_7680X3296_24FPS:
            case RESOLUTION_7680X3296_25FPS:
            case RESOLUTION_7680X3248:
            case RESOLUTION_7680X3248_24FPS:
            case RESOLUTION_7680X3248_25FPS:
            case RESOLUTION_7680X2784:
            case RESOLUTION_7680X2784_24FPS:
            case RESOLUTION_7680X2784_25FPS:
            case RESOLUTION_7680X2160:
            case RESOLUTION_7680X2160_24FPS:
            case RESOLUTION_7680X2160_25FPS:
                return true;
            default:
                return false;
        }
    }

    /**
     * There is no default branch; any unmatched constant falls through to the false return after
     * the switch.
     */
    public static boolean is50MHighResolution(Resolution resolution) {
        switch (resolution) {
            case RESOLUTION_8160X6120:
            case RESOLUTION_8160X4592:
            case RESOLUTION_6112X6112:
            case RESOLUTION_8160X3808:
            case RESOLUTION_8160X3768:
                return true;
        }
        return false;
    }

    /**
     * Only the two 60 fps UHD constants qualify, and only while
     * SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING is on.
     */
    public static boolean isTorchHighTemperatureWarningResolution(Resolution resolution) {
        if(getBooleanValue(SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING)){
            if(resolution == Resolution.RESOLUTION_3840X2160_60FPS || resolution == Resolution.RESOLUTION_3840X1644_60FPS) {
                return true;
            }
        }
        return false;
    }

    //===============================
    //getter
    //===============================

    public static Resolution getSensorCropResolution(Resolution currentResolution) {
        // Sensor crop map keys are the strings from Resolution.getString(). An unmapped resolution
        // throws IllegalArgumentException. getNormalAngleResolutionBySensorCropAngle performs the
        // reverse lookup.
        if (!CameraResolutionMap.getSensorCropResolutionMap().containsKey(currentResolution.getString())) {
            throw new IllegalArgumentException("getSensorCropResolution : Argument is wrong = " + currentResolution.name());
        }
        return Resolution.getResolution(CameraResolutionMap.getSensorCropResolutionMap().get(currentResolution.getString()));
    }

    /**
     * Expects "WIDTHxHEIGHT" with a lower-case x. Example: "4000x3000" gives 4000 here and 3000
     * from getHeightFromSize. A non-numeric part throws NumberFormatException, and a string
     * without an x makes the height read throw ArrayIndexOutOfBoundsException.
     */
    private static int getWidthFromSize(String size) {
        return Integer.parseInt(size.split("x")[0]);
    }

    private static int getHeightFromSize(String size) {
        return Integer.parseInt(size.split("x")[1]);
    }

        /*====================================================*/
    /*    Video Libray for Recording interface query      */
    /*====================================================*/


    public static boolean getCamcorderPhysicalZoomRecordingAvailableFeature(int cameraId, Resolution resolution) {
        // Each feature getter reads CameraResolutionMap.getCamcorderFeature(cameraId, resolution)
        // and parses one key with Boolean.parseBoolean. For physical zoom, a missing map or a
        // missing entry both give false.
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null && cameraFeatureMap.get(FEATURE_INDEX_PHYSICAL_ZOOM_RECORDING) != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_PHYSICAL_ZOOM_RECORDING).toString());
        }
        return false;
    }

    /**
     * Without a feature map the answer is false; otherwise the object-tracking string decides.
     */
    public static boolean getCamcorderObjectTrackingAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_OBJECT_TRACKING).toString());
        }
        return false;
    }

    /**
     * HDR flag. Without a feature map the answer is false.
     */
    public static boolean getCamcorderHDRAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_HDR).toString());
        }
        return false;
    }

    /**
     * HDR10 flag. The HDR10+ support checks further down scan their lists with this getter.
     */
    public static boolean getCamcorderHdr10AvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_HDR10).toString());
        }
        return false;
    }

    /**
     * HLG flag. A missing map or a missing hlg entry both give false.
     */
    public static boolean getCamcorderHlgAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null && cameraFeatureMap.get(FEATURE_INDEX_HLG) != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_HLG).toString());
        }
        return false;
    }

    /**
     * APV flag, with the same double null guard as hlg.
     */
    public static boolean getCamcorderApvAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null && cameraFeatureMap.get(FEATURE_INDEX_APV) != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_APV).toString());
        }
        return false;
    }

    /**
     * Effect flag. Without a feature map the answer is false.
     */
    public static boolean getCamcorderEffectAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_EFFECT).toString());
        }
        return false;
    }

    /**
     * Picks the back feature map for camera id 0 and the front map for any other id. An empty
     * snapshot-size means snapshots use the recording resolution itself; any other string is
     * resolved to a Resolution. Without a map the result is null, so callers must handle null.
     */
    public static Resolution getCamcorderSnapshotFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = null;
        if (cameraId == 0) {
            cameraFeatureMap = CameraResolutionMap.getBackCamcorderFeature(resolution);
        } else {
            cameraFeatureMap = CameraResolutionMap.getFrontCamcorderFeature(resolution);
        }
        if (cameraFeatureMap != null) {
            String snapshotSize = cameraFeatureMap.get(FEATURE_INDEX_SNAPSHOT_SIZE).toString();
            if (snapshotSize.equals("")) {
                return resolution;
            } else {
                return Resolution.getResolution(snapshotSize);
            }
        }
        return null;
    }

    /**
     * Same map choice as the snapshot lookup. An empty uw-snapshot-size falls back to the
     * recording resolution's width, a size string gives its width part, and no map gives 0.
     * Example: "4000x2252" gives 4000.
     */
    public static int getUWCamcorderSnapshotWidthFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = null;
        if (cameraId == 0) {
            cameraFeatureMap = CameraResolutionMap.getBackCamcorderFeature(resolution);
        } else {
            cameraFeatureMap = CameraResolutionMap.getFrontCamcorderFeature(resolution);
        }
        if (cameraFeatureMap != null) {
            String UWsnapshotSize = cameraFeatureMap.get(FEATURE_INDEX_UW_SNAPSHOT_SIZE).toString();
            if (UWsnapshotSize.equals("")) {
                return resolution.getWidth();
            } else {
                return getWidthFromSize(UWsnapshotSize);
            }
        }
        return 0;
    }

    /**
     * Height counterpart. Example: "4000x2252" gives 2252, an empty string gives the recording
     * height, and no map gives 0.
     */
    public static int getUWCamcorderSnapshotHeightFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = null;
        if (cameraId == 0) {
            cameraFeatureMap = CameraResolutionMap.getBackCamcorderFeature(resolution);
        } else {
            cameraFeatureMap = CameraResolutionMap.getFrontCamcorderFeature(resolution);
        }
        if (cameraFeatureMap != null) {
            String UWsnapshotSize = cameraFeatureMap.get(FEATURE_INDEX_UW_SNAPSHOT_SIZE).toString();
            if (UWsnapshotSize.equals("")) {
                return resolution.getHeight();
            } else {
                return getHeightFromSize(UWsnapshotSize);
            }
        }
        return 0;
    }

    /**
     * Snapshot support flag. Without a feature map the answer is false.
     */
    public static boolean getCamcorderSnapshotAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_SNAPSHOT_SUPPORT).toString());
        }
        return false;
    }

    /**
     * Video stabilization flag. Without a feature map the answer is false.
     */
    public static boolean getCamcorderVideoStabilizationAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_VIDEO_STABILIZATION).toString());
        }
        return false;
    }

    /**
     * A missing map or a missing super-vdis entry gives false. The super-steady helpers in this
     * class always ask with camera id 0.
     */
    public static boolean getCamcorderSuperVideoStabilizationAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null) {
            Object superVdisFeatureObject = cameraFeatureMap.get(FEATURE_INDEX_SUPER_VIDEO_STABILIZATION);
            if (superVdisFeatureObject != null) {
                return Boolean.parseBoolean(superVdisFeatureObject.toString());
            }
        }
        return false;
    }

    /**
     * The default flips here. Without a map or an entry, recording to external storage is reported
     * as available, so only a present value that is not "true" restricts it.
     * getExternalStorageRestrictedCamcorderResolution depends on this default.
     */
    public static boolean getCamcorderExternalStorageAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if(cameraFeatureMap != null && cameraFeatureMap.get(FEATURE_INDEX_EXTERNAL_STORAGE_SUPPORT_RECORDING) != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_EXTERNAL_STORAGE_SUPPORT_RECORDING).toString());
        }
        return true;
    }

    /**
     * Seamless zoom uses the same default: true unless the entry exists and reads as something
     * other than "true".
     */
    public static boolean getCamcorderSeamlessZoomRecordingAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = CameraResolutionMap.getCamcorderFeature(cameraId, resolution);
        if (cameraFeatureMap != null && cameraFeatureMap.get(FEATURE_INDEX_SEAMLESS_ZOOM_RECORDING) != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_SEAMLESS_ZOOM_RECORDING).toString());
        }
        return true;
    }

    /**
     * Id overload; resolves the id through Resolution.getResolution and uses the same default of
     * true.
     */
    public static boolean getCamcorderSeamlessZoomRecordingAvailableFeature(int cameraId, int resolutionId) {
        return getCamcorderSeamlessZoomRecordingAvailableFeature(cameraId, Resolution.getResolution(resolutionId));
    }

    /**
     * Picks the back map for camera id 0 and the front map otherwise. A missing map or entry
     * counts as ultra-wide recording being available.
     */
    public static boolean getCamcorderUltraWideRecordingAvailableFeature(int cameraId, Resolution resolution) {
        Map<String, String> cameraFeatureMap = null;
        if (cameraId == 0) {
            cameraFeatureMap = CameraResolutionMap.getBackCamcorderFeature(resolution);
        } else {
            cameraFeatureMap = CameraResolutionMap.getFrontCamcorderFeature(resolution);
        }
        if (cameraFeatureMap != null && cameraFeatureMap.get(FEATURE_INDEX_ULTRA_WIDE_SUPPORT_RECORDING) != null) {
            return Boolean.parseBoolean(cameraFeatureMap.get(FEATURE_INDEX_ULTRA_WIDE_SUPPORT_RECORDING).toString());
        }
        return true;
    }

    /**
     * Maps a resolution id to its camcorder index, or -1 when the id has no entry.
     */
    public static int findCamcorderResolutionIndex(int resolutionID) {
        Integer index = CameraResolutionMap.getCamcorderResolutionIndexMap().get(resolutionID);
        return index == null ? -1 : index;
    }

    /**
     * Returns the id of the first resolution, in array order, whose camcorder index equals the
     * argument, or -1 when none match or the array is empty. Passing -1 matches the first
     * resolution that has no entry in the index map, because findCamcorderResolutionIndex reports
     * -1 for those.
     */
    public static int findCamcorderResolutionId(int resolutionIndex, Resolution[] resolutionArray) {
        for (Resolution resolution : resolutionArray) {
            if (resolutionIndex == findCamcorderResolutionIndex(resolution.getId())) {
                return resolution.getId();
            }
        }
        return -1;
    }


    //===============================
    //Anamorphic
    //===============================

    public static Resolution getAnamorphicResolution(Resolution currentResolution, int anamorphicLensIndex) {
        // Only resolutions that have an anamorphic list change. Lens index 1, 2 and 3 select list
        // positions 0, 1 and 2, and any other index, such as 0, returns the input unchanged.
        // isAnamorphicSupported has already found the list, so requireNonNull passes here.
        if (isAnamorphicSupported(currentResolution)) {
            switch (anamorphicLensIndex) {
                case 1:
                    currentResolution = Objects.requireNonNull(CameraResolutionMap.getAnamorphicResolutionMap().get(currentResolution)).get(INDEX_ANAMORPHIC_LENS_1_33);
                    break;
                case 2:
                    currentResolution = Objects.requireNonNull(CameraResolutionMap.getAnamorphicResolutionMap().get(currentResolution)).get(INDEX_ANAMORPHIC_LENS_1_55);
                    break;
                case 3:
                    currentResolution = Objects.requireNonNull(CameraResolutionMap.getAnamorphicResolutionMap().get(currentResolution)).get(INDEX_ANAMORPHIC_LENS_2);
                    break;
            }
        }
        return currentResolution;
    }

    /**
     * Supported means the anamorphic map has an entry for the resolution, even an empty list.
     */
    public static boolean isAnamorphicSupported(Resolution currentResolution) {
        List<Resolution> anamorphicList = CameraResolutionMap.getAnamorphicResolutionMap().get(currentResolution);
        return anamorphicList != null;
    }

    //===============================
    //Selective Resolution Getter
    //===============================
    public static Resolution[] getSelectableBackVideoResolutionList() {
        // Refilters the cached base back video list. It adds the video-mode value flag and an
        // entry in the back video resolution map, then sorts by the resolution sequence. The base
        // getter is called while this lock is held.
        synchronized (mSelectableBackVideoUpdateLock) {
            if (mSelectableBackVideoResolutions == null) {
                mSelectableBackVideoResolutions = createResolutionList(getBackVideoResolutionList(), CameraResolution::isSelectableBackVideo);
            }

            return mSelectableBackVideoResolutions;
        }
    }

    /**
     * Refilters the base front video list with the video-mode value flag.
     */
    public static Resolution[] getSelectableFrontVideoResolutionList() {
        synchronized (mSelectableFrontVideoUpdateLock) {
            if (mSelectableFrontVideoResolutions == null) {
                mSelectableFrontVideoResolutions = createResolutionList(getFrontVideoResolutionList(), CameraResolution::isSelectableFrontVideo);
            }

            return mSelectableFrontVideoResolutions;
        }
    }

    /**
     * Derives from the base back video list. It keeps entries with the video value flag and
     * super-vdis on camera id 0, the same test isSuperSteadyRatioSupported applies.
     */
    public static Resolution[] getSelectableBackSuperSteadyVideoResolutionList() {
        synchronized (mSelectableBackSuperSteadyVideoUpdateLock) {
            if (mSelectableBackSuperSteadyVideoResolutions == null) {
                mSelectableBackSuperSteadyVideoResolutions = createResolutionList(getBackVideoResolutionList(), CameraResolution::isBackSuperSteadySupported);
            }

            return mSelectableBackSuperSteadyVideoResolutions;
        }
    }

    /**
     * Starts from the unsorted back fun list and keeps entries whose fun_video value check passes.
     * It then sorts, so unlike its base list this one follows the resolution sequence.
     */
    public static Resolution[] getSelectableBackFunVideoResolutionList() {
        synchronized (mSelectableBackFunVideoUpdateLock) {
            if (mSelectableBackFunVideoResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();
                for (Resolution resolution : CameraResolution.getBackFunVideoResolutionList()) {
                    if (CameraResolution.isSelectableBackCamcorderResolution(MODE_NAME_FUN_VIDEO, resolution)) {
                        resolutionList.add(resolution);
                    }
                }
                sortResolutionList(resolutionList);
                mSelectableBackFunVideoResolutions = new Resolution[resolutionList.size()];
                for (int i = 0; i < resolutionList.size(); i++) {
                    mSelectableBackFunVideoResolutions[i] = resolutionList.get(i);
                }
            }

            return mSelectableBackFunVideoResolutions;
        }
    }

    /**
     * Starts from the front fun list, applies the fun_video value check and sorts by the
     * resolution sequence, which the front fun base list does not do.
     */
    public static Resolution[] getSelectableFrontFunVideoResolutionList() {
        synchronized (mSelectableFrontFunVideoUpdateLock) {
            if (mSelectableFrontFunVideoResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();
                for (Resolution resolution : CameraResolution.getFrontFunVideoResolutionList()) {
                    if (CameraResolution.isSelectableFrontCamcorderResolution(MODE_NAME_FUN_VIDEO, resolution)) {
                        resolutionList.add(resolution);
                    }
                }
                sortResolutionList(resolutionList);
                mSelectableFrontFunVideoResolutions = new Resolution[resolutionList.size()];
                for (int i = 0; i < resolutionList.size(); i++) {
                    mSelectableFrontFunVideoResolutions[i] = resolutionList.get(i);
                }
            }
            return mSelectableFrontFunVideoResolutions;
        }
    }

    /**
     * Applies the pro_video value check, with the same SUPPORT_PRO_VIDEO_8K gate for
     * high-resolution entries, to the back pro base list.
     */
    public static Resolution[] getSelectableBackProVideoResolutionList() {
        synchronized (mSelectableBackProVideoUpdateLock) {
            if (mSelectableBackProVideoResolutions == null) {
                mSelectableBackProVideoResolutions = createResolutionList(getBackProVideoResolutionList(), CameraResolution::isSelectableBackProVideo);
            }
            return mSelectableBackProVideoResolutions;
        }
    }

    /**
     * The front pro base list needed only pro_video support; this step adds the value flag.
     */
    public static Resolution[] getSelectableFrontProVideoResolutionList() {
        synchronized (mSelectableFrontProVideoUpdateLock) {
            if (mSelectableFrontProVideoResolutions == null) {
                mSelectableFrontProVideoResolutions = createResolutionList(getFrontProVideoResolutionList(), CameraResolution::isSelectableFrontProVideo);
            }
            return mSelectableFrontProVideoResolutions;
        }
    }

    /**
     * Scans all Resolution constants rather than a base list, keeping those whose back slow_motion
     * value check passes.
     */
    public static Resolution[] getSelectableBackSlowMotionResolutionList() {
        synchronized (mSelectableBackSlowMotionUpdateLock) {
            if (mSelectableBackSlowMotionResolutions == null) {
                mSelectableBackSlowMotionResolutions = createResolutionList(Resolution.values(), CameraResolution::isSelectableBackSlowMotion);
            }
            return mSelectableBackSlowMotionResolutions;
        }
    }

    /**
     * Not derived from feature maps. The list always starts with RESOLUTION_1920X1080 and adds
     * RESOLUTION_3840X2160 when SUPPORT_STEREO_CAPTURE_UHD_30 is on. The order is fixed and the
     * list is not sorted.
     */
    public static Resolution[] getSelectableBackVideoStereoCaptureResolutionList() {
        synchronized (mSelectableBackVideoStereoCaptureUpdateLock) {
            if (mSelectableBackVideoStereoCaptureResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();

                resolutionList.add(Resolution.RESOLUTION_1920X1080);
                if (getBooleanValue(SUPPORT_STEREO_CAPTURE_UHD_30)) {
                    resolutionList.add(Resolution.RESOLUTION_3840X2160);
                }

                int listSize = resolutionList.size();
                mSelectableBackVideoStereoCaptureResolutions = new Resolution[listSize];
                for (int i = 0; i < listSize; i++) {
                    mSelectableBackVideoStereoCaptureResolutions[i] = resolutionList.get(i);
                }
            }
            return mSelectableBackVideoStereoCaptureResolutions;
        }
    }

    /**
     * A fixed pair of 1080p and UHD with no feature check at all.
     */
    public static Resolution[] getSelectableBackVideoNightCaptureResolutionList() {
        synchronized (mSelectableBackVideoNightCaptureUpdateLock) {
            if (mSelectableBackVideoNightCaptureResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();

                resolutionList.add(Resolution.RESOLUTION_1920X1080);
                resolutionList.add(Resolution.RESOLUTION_3840X2160);

                final int listSize = resolutionList.size();
                mSelectableBackVideoNightCaptureResolutions = new Resolution[listSize];
                for (int i = 0; i < listSize; i++) {
                    mSelectableBackVideoNightCaptureResolutions[i] = resolutionList.get(i);
                }
            }
            return mSelectableBackVideoNightCaptureResolutions;
        }
    }

    /**
     * Scans all constants, keeping those whose front slow_motion value check passes.
     */
    public static Resolution[] getSelectableFrontSlowMotionResolutionList() {
        synchronized (mSelectableFrontSlowMotionUpdateLock) {
            if (mSelectableFrontSlowMotionResolutions == null) {
                mSelectableFrontSlowMotionResolutions = createResolutionList(Resolution.values(), CameraResolution::isFrontSlowMotionSupported);
            }
            return mSelectableFrontSlowMotionResolutions;
        }
    }

    /**
     * Private; callers reach it through the ratio overload. Membership needs only back support for
     * dual_recording, with no value flag.
     */
    private static Resolution[] getSelectableBackBraraTixV2ResolutionList() {
        synchronized (mSelectableBackBraraTixV2UpdateLock) {
            if (mSelectableBackBraraTixV2Resolutions == null) {
                mSelectableBackBraraTixV2Resolutions = createResolutionList(Resolution.values(), CameraResolution::isBackBraraTixSupported);
            }
            return mSelectableBackBraraTixV2Resolutions;
        }
    }

    /**
     * Built like the stereo capture list. It always contains 1080p and adds UHD when
     * SUPPORT_VIDEO_AUTO_FRAMING_UHD is on.
     */
    public static Resolution[] getSelectableBackVideoAutoFramingResolutionList() {
        synchronized (mSelectableBackVideoAutoFramingUpdateLock) {
            if (mSelectableBackVideoAutoFramingResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();

                resolutionList.add(Resolution.RESOLUTION_1920X1080);
                if (getBooleanValue(SUPPORT_VIDEO_AUTO_FRAMING_UHD)) {
                    resolutionList.add(Resolution.RESOLUTION_3840X2160);
                }

                final int listSize = resolutionList.size();
                mSelectableBackVideoAutoFramingResolutions = new Resolution[listSize];
                for (int index = 0; index < listSize; index++) {
                    mSelectableBackVideoAutoFramingResolutions[index] = resolutionList.get(index);
                }
            }
            return mSelectableBackVideoAutoFramingResolutions;
        }
    }

    /**
     * The front list reads the same SUPPORT_VIDEO_AUTO_FRAMING_UHD flag as the back list, so both
     * end up with the same contents.
     */
    public static Resolution[] getSelectableFrontVideoAutoFramingResolutionList() {
        synchronized (mSelectableFrontVideoAutoFramingUpdateLock) {
            if (mSelectableFrontVideoAutoFramingResolutions == null) {
                ArrayList<Resolution> resolutionList = new ArrayList<>();

                resolutionList.add(Resolution.RESOLUTION_1920X1080);
                if (getBooleanValue(SUPPORT_VIDEO_AUTO_FRAMING_UHD)) {
                    resolutionList.add(Resolution.RESOLUTION_3840X2160);
                }

                final int listSize = resolutionList.size();
                mSelectableFrontVideoAutoFramingResolutions = new Resolution[listSize];
                for (int index = 0; index < listSize; index++) {
                    mSelectableFrontVideoAutoFramingResolutions[index] = resolutionList.get(index);
                }
            }
            return mSelectableFrontVideoAutoFramingResolutions;
        }
    }

    //===============================
    //Selective Resolution Dimension Filtering
    //===============================

    public static Resolution[] getSelectableBackVideoResolutionList(AspectRatio ratio) {
        // The ratio overloads stream a cached list and keep the entries whose ratio equals the
        // argument, preserving order. Each call returns a new array, empty when nothing matches,
        // so callers may modify it without touching the cache. A null ratio also gives an empty
        // array.
        return Arrays.stream(getSelectableBackVideoResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableFrontVideoResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableFrontVideoResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackSuperSteadyVideoResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackSuperSteadyVideoResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackFunVideoResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackFunVideoResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableFrontFunVideoResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableFrontFunVideoResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackProVideoResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackProVideoResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static  Resolution[] getSelectableFrontProVideoResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableFrontProVideoResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackSlowMotionResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackSlowMotionResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableFrontSlowMotionResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableFrontSlowMotionResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackVideoStereoCaptureResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackVideoStereoCaptureResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackVideoNightCaptureResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackVideoNightCaptureResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackBraraTixV2ResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackBraraTixV2ResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableBackVideoAutoFramingResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableBackVideoAutoFramingResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    public static Resolution[] getSelectableFrontVideoAutoFramingResolutionList(AspectRatio ratio) {
        return Arrays.stream(getSelectableFrontVideoAutoFramingResolutionList()).filter(resolution -> resolution.getAspectRatio().equals(ratio)).toArray(Resolution[]::new);
    }

    //===============================
    //Picture library for interface query
    //===============================
    public static Resolution getNormalAngleResolutionBySensorCropAngle(Resolution sensorCropResolution) {
        // Reverse of getSensorCropResolution: it finds the key whose value is the crop
        // resolution's string. When several keys share that value, the first one in map iteration
        // order wins. No match throws IllegalArgumentException.
        for (Map.Entry<String, String> entry : CameraResolutionMap.getSensorCropResolutionMap().entrySet()) {
            if (entry.getValue().equals(sensorCropResolution.getString())) {
                return Resolution.getResolution(entry.getKey());
            }
        }

        throw new IllegalArgumentException("getNormalAngleResolutionBySensorCropAngle : Argument is wrong = " + sensorCropResolution.name());
    }

    /**
     * If the current resolution already appears as a value of the low-performance map, it comes
     * back unchanged, re-resolved from its own string. Otherwise a key is replaced by its mapped
     * value, and anything else throws. Example: with an entry A to B, passing B yields B and
     * passing A yields B.
     */
    public static Resolution getBackLiveFocusLowPerformanceResolution(Resolution currentResolution) {
        Map<String, String> resolutionMap = CameraResolutionMap.getBackLiveFocusLowPerformanceResolutionMap();
        for (Map.Entry<String, String> entry : resolutionMap.entrySet()) {
            if (entry.getValue().equals(currentResolution.getString())) {
                return Resolution.getResolution(currentResolution.getString());
            }
        }

        if (resolutionMap.containsKey(currentResolution.getString())) {
            return Resolution.getResolution(resolutionMap.get(currentResolution.getString()));
        }

        throw new IllegalArgumentException("getBackLiveFocusLowPerformanceResolution : Argument is wrong = " + currentResolution.name());
    }

    /**
     * Same steps as the back version, using the front low-performance map.
     */
    public static Resolution getFrontLiveFocusLowPerformanceResolution(Resolution currentResolution) {
        Map<String, String> resolutionMap = CameraResolutionMap.getFrontLiveFocusLowPerformanceResolutionMap();
        for (Map.Entry<String, String> entry : resolutionMap.entrySet()) {
            if (entry.getValue().equals(currentResolution.getString())) {
                return Resolution.getResolution(currentResolution.getString());
            }
        }

        if (resolutionMap.containsKey(currentResolution.getString())) {
            return Resolution.getResolution(resolutionMap.get(currentResolution.getString()));
        }

        throw new IllegalArgumentException("getFrontLiveFocusLowPerformanceResolution : Argument is wrong = " + currentResolution.name());
    }

    /**
     * Same steps again with the front wide map: a value returns itself, a key returns its value,
     * anything else throws.
     */
    public static Resolution getFrontWideAngleResolution(Resolution currentResolution) {
        Map<String, String> resolutionMap = CameraResolutionMap.getFrontWideResolutionMap();
        for (Map.Entry<String, String> entry : resolutionMap.entrySet()) {
            if (entry.getValue().equals(currentResolution.getString())) {
                return Resolution.getResolution(currentResolution.getString());
            }
        }

        if (resolutionMap.containsKey(currentResolution.getString())) {
            return Resolution.getResolution(resolutionMap.get(currentResolution.getString()));
        }

        throw new IllegalArgumentException("getFrontWideAngleResolution : Argument is wrong = " + currentResolution.name());
    }

    /**
     * Returns the mapped wide resolution when the telephoto string is a key with a non-empty
     * value. A missing key or an empty value returns the input unchanged instead of throwing.
     */
    public static Resolution getWideAngleResolution(Resolution telephotoResolution) {

        if(CameraResolutionMap.getWideResolutionMap().containsKey(telephotoResolution.getString()) &&
                !"".equals(CameraResolutionMap.getWideResolutionMap().get(telephotoResolution.getString()))){
            return Resolution.getResolution(CameraResolutionMap.getWideResolutionMap().get(telephotoResolution.getString()));
        } else{
            return telephotoResolution;
        }
    }

    /**
     * The first key, in map iteration order, whose resolution has the requested ratio decides, and
     * its value is returned. Throws when no key has that ratio.
     */
    public static Resolution getWideAngleResolution(AspectRatio aspectRatio) {
        for (Map.Entry<String, String> entry : CameraResolutionMap.getWideResolutionMap().entrySet()) {
            if (Resolution.getResolution(entry.getKey()).getAspectRatio() == aspectRatio) {
                return Resolution.getResolution(entry.getValue());
            }
        }

        throw new IllegalArgumentException("getWideAngleResolution : Argument is wrong = " + aspectRatio.name());
    }

    /**
     * Tele map keyed by the wide resolution's string. An unmapped resolution throws
     * IllegalArgumentException.
     */
    public static Resolution getTeleAngleResolution(Resolution wideResolution) {
        if (!CameraResolutionMap.getTeleResolutionMap().containsKey(wideResolution.getString())) {
            throw new IllegalArgumentException("getTeleAngleResolution : Argument is wrong = " + wideResolution.name());
        }
        return Resolution.getResolution(CameraResolutionMap.getTeleResolutionMap().get(wideResolution.getString()));
    }

    /**
     * Looks up the default resolution string by the (setting key, ratio) pair and resolves it
     * directly. getDefaultResolution returns -1 for a missing or empty string instead.
     */
    public static Resolution getDefaultCaptureResolution(CameraSettings.Key cameraResolutionKey, AspectRatio aspectRatio) {
        return Resolution.getResolution(CameraResolutionMap.getDefaultResolutionMap().get(Pair.create(cameraResolutionKey, aspectRatio)));
    }

    /**
     * Any key other than the back and front camera resolution keys gives -1.
     */
    public static int getPictureResolution(CameraSettings.Key index, int mode, int sizeMode) {
        switch (index) {
            case BACK_CAMERA_RESOLUTION:
                return getBackPictureResolution(mode, sizeMode);
            case FRONT_CAMERA_RESOLUTION:
                return getFrontPictureResolution(mode, sizeMode);
            default:
                return -1;
        }
    }

    public static String getSlowMotionDescriptionString(Context context, Resolution resolution) {
        return CameraResolutionString.getSlowMotionDescriptionString(context, resolution);
    }

    /**
     * Keyed by the (mode, sizeMode) pair. The value is unboxed to int, so a missing pair throws
     * NullPointerException. getBackPictureSize performs the reverse lookup.
     */
    public static int getBackPictureResolution(int mode, int sizeMode) {
        return CameraResolutionMap.getBackPictureSizeMap().get(Pair.create(mode, sizeMode));
    }

    /**
     * Order is four ultra-high entries when SUPPORT_BACK_MULTI_HIGH_RESOLUTION is on, then four
     * medium entries when SUPPORT_BACK_MEDIUM_RESOLUTION is on, then the basic keys. The flagged
     * groups are resolved without an empty-string check, while the basic keys skip any key whose
     * string is empty. The list is not sorted, so this order is what callers see.
     */
    public static Resolution[] getBackPictureResolutionList() {
        synchronized (mBackPictureUpdateLock) {
            if (mBackPictureResolutions == null) {
                ArrayList<Resolution> resolutionIDList = new ArrayList<>();

                // add high-res options
                if(getBooleanValue(SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_16BY9)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_FULL_RATIO)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_ULTRA_HIGH_RESOLUTION_1BY1)));
                }
                if(getBooleanValue(SUPPORT_BACK_MEDIUM_RESOLUTION)) {
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_16BY9)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_FULL_RATIO)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(BACK_CAMERA_RESOLUTION_MEDIUM_RESOLUTION_1BY1)));
                }

                // add Basic options
                resolutionIDList.addAll(makeResolutionIdList(
                        BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION,
                        BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9,
                        BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO,
                        BACK_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1,

                        BACK_CAMERA_RESOLUTION_4BY3,
                        BACK_CAMERA_RESOLUTION_16BY9,
                        BACK_CAMERA_RESOLUTION_FULL_RATIO,
                        BACK_CAMERA_RESOLUTION_1BY1
                ));

                int listSize = resolutionIDList.size();
                mBackPictureResolutions = new Resolution[listSize];
                for (int i = 0; i < listSize; i++) {
                    mBackPictureResolutions[i] = resolutionIDList.get(i);
                }
            }
            return mBackPictureResolutions;
        }
    }

    public static Resolution[] getMacroPictureResolutionList() {
        synchronized (mMacroPictureUpdateLock) {
            if (mMacroPictureResolutions == null) {
                // Four macro keys, full ratio first. Keys configured as empty strings are left
                // out, so the list can hold fewer than four entries.
                ArrayList<Resolution> resolutionIDList = makeResolutionIdList(
                        BACK_MACRO_CAMERA_RESOLUTION_FULL_RATIO,
                        BACK_MACRO_CAMERA_RESOLUTION_16BY9,
                        BACK_MACRO_CAMERA_RESOLUTION_4BY3,
                        BACK_MACRO_CAMERA_RESOLUTION_1BY1
                );

                int listSize = resolutionIDList.size();
                mMacroPictureResolutions = new Resolution[listSize];
                for (int i = 0; i < listSize; i++) {
                    mMacroPictureResolutions[i] = resolutionIDList.get(i);
                }
            }
            return mMacroPictureResolutions;
        }
    }

    /**
     * Reverse lookup. It finds the first entry, in map iteration order, whose value equals the id
     * and returns the first element of its (mode, sizeMode) key. Example: an entry (2, 0) mapped
     * to the id returns 2. An id not found throws RuntimeException.
     */
    public static int getBackPictureSize(int resolutionID) {
        Optional<Map.Entry<Pair<Integer, Integer>, Integer>> foundElement = CameraResolutionMap.getBackPictureSizeMap().entrySet().stream().filter((val) -> val.getValue().equals(resolutionID)).findFirst();

        return foundElement.orElseThrow(() -> new RuntimeException(resolutionID + " is not exist")).getKey().first;
    }

    /**
     * Front counterpart of the reverse lookup, with the same failure for an unknown id.
     */
    public static int getFrontPictureSize(int resolutionID) {
        Optional<Map.Entry<Pair<Integer, Integer>, Integer>> foundElement = CameraResolutionMap.getFrontPictureSizeMap().entrySet().stream().filter((val) -> val.getValue().equals(resolutionID)).findFirst();

        return foundElement.orElseThrow(() -> new RuntimeException(resolutionID + " is not exist")).getKey().first;
    }

    /**
     * Same reverse lookup over the front crop size map.
     */
    public static int getFrontPictureCropSize(int resolutionID) {
        Optional<Map.Entry<Pair<Integer, Integer>, Integer>> foundElement = CameraResolutionMap.getFrontPictureCropSizeMap().entrySet().stream().filter((val) -> val.getValue().equals(resolutionID)).findFirst();

        return foundElement.orElseThrow(() -> new RuntimeException(resolutionID + " is not exist")).getKey().first;
    }

    /**
     * Four front high-resolution entries come first when SUPPORT_FRONT_HIGH_RESOLUTION is on,
     * resolved without an empty check. They are followed by the four basic ratio keys, which skip
     * empty strings.
     */
    public static Resolution[] getFrontPictureResolutionList() {
        synchronized (mFrontPictureUpdateLock) {
            if (mFrontPictureResolutions == null) {
                ArrayList<Resolution> resolutionIDList = new ArrayList<>();

                if(getBooleanValue(SUPPORT_FRONT_HIGH_RESOLUTION)){
                    resolutionIDList.add(Resolution.getResolution(getStringValue(FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_16BY9)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_FULL_RATIO)));
                    resolutionIDList.add(Resolution.getResolution(getStringValue(FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION_1BY1)));
                }

                resolutionIDList.addAll(makeResolutionIdList(
                        FRONT_CAMERA_RESOLUTION_4BY3,
                        FRONT_CAMERA_RESOLUTION_16BY9,
                        FRONT_CAMERA_RESOLUTION_FULL_RATIO,
                        FRONT_CAMERA_RESOLUTION_1BY1
                ));

                int listSize = resolutionIDList.size();
                mFrontPictureResolutions = new Resolution[listSize];
                for (int i = 0; i < listSize; i++) {
                    mFrontPictureResolutions[i] = resolutionIDList.get(i);
                }
            }
            return mFrontPictureResolutions;
        }
    }

    /**
     * Front (mode, sizeMode) lookup. A missing pair throws NullPointerException on unboxing.
     */
    public static int getFrontPictureResolution(int mode, int sizeMode) {
        return CameraResolutionMap.getFrontPictureSizeMap().get(Pair.create(mode, sizeMode));
    }

    /**
     * Resolves each key's configured string in argument order and skips keys whose string is
     * empty, so the argument order is the list order. getStringValue is read twice for each key
     * that is kept.
     */
    private static ArrayList<Resolution> makeResolutionIdList(CameraFeatureKey... values) {
        ArrayList<Resolution> resolutionIDList = new ArrayList<>();
        for (CameraFeatureKey key : values) {
            if (!"".equals(getStringValue(key))) {
                resolutionIDList.add(Resolution.getResolution(getStringValue(key)));
            }
        }
        return resolutionIDList;
    }

    /**
     * Includes the front high-resolution key without checking SUPPORT_FRONT_HIGH_RESOLUTION; only
     * an empty string leaves it out.
     */
    public static Resolution[] getFrontFunPictureResolutionList() {
        synchronized (mFrontFunPictureUpdateLock) {
            if (mFrontFunPictureResolutions == null) {
                ArrayList<Resolution> resolutionIDList = makeResolutionIdList(
                        FRONT_CAMERA_RESOLUTION_HIGH_RESOLUTION,

                        FRONT_CAMERA_RESOLUTION_4BY3,
                        FRONT_CAMERA_RESOLUTION_16BY9,
                        FRONT_CAMERA_RESOLUTION_FULL_RATIO,
                        FRONT_CAMERA_RESOLUTION_1BY1
                );
                int listSize = resolutionIDList.size();
                mFrontFunPictureResolutions = new Resolution[listSize];
                for (int i = 0; i < listSize; i++) {
                    mFrontFunPictureResolutions[i] = resolutionIDList.get(i);
                }
            }
            return mFrontFunPictureResolutions;
        }
    }

    /**
     * Returns the same cached array as getFrontFunPictureResolutionList.
     */
    public static Resolution[] getSelectableFrontFunPictureResolutionList() {
        return getFrontFunPictureResolutionList();
    }

    /**
     * Any other key gives 0, whereas getPictureResolution gives -1.
     */
    public static int getPictureSize(CameraSettings.Key cameraResolutionKey, int resolutionID) {
        switch (cameraResolutionKey) {
            case BACK_CAMERA_RESOLUTION:
                return CameraResolution.getBackPictureSize(resolutionID);
            case FRONT_CAMERA_RESOLUTION:
                return CameraResolution.getFrontPictureSize(resolutionID);
            default:
                return 0;
        }
    }

    /**
     * The string helpers delegate to CameraResolutionString unchanged.
     */
    public static String getVideoDescriptionString(Context context, Resolution resolution) {
        return CameraResolutionString.getVideoDescriptionString(context, resolution);
    }

    public static String getVideoSizeCoverString(Context context, Resolution resolution) {
        return CameraResolutionString.getVideoSizeCoverString(context, resolution);
    }

    public static String getVideoSizeFpsString(Context context, Resolution resolution) {
        return CameraResolutionString.getVideoSizeFpsString(context, resolution);
    }

    public static String getVideoSizeShortString(Context context, Resolution resolution) {
        return CameraResolutionString.getVideoSizeShortString(context, resolution);
    }

    public static String getExternalStorageRestrictedCamcorderResolutionString(Context context, Resolution resolution){
        return CameraResolutionString.getExternalStorageRestrictedCamcorderResolutionString(context, resolution);
    }

    public static ArrayList<Resolution> getExternalStorageRestrictedCamcorderResolution(int cameraFacing) {
        ArrayList<Resolution> external_storage_restricted_back_resolution_value_list = new ArrayList<> ();
        // The candidates come from the back video list for cameraFacing 0 and from the front video
        // list otherwise. cameraFacing is also passed on to the external storage feature lookup.
        for (Resolution resolution : cameraFacing == 0 ? getBackVideoResolutionList() : getFrontVideoResolutionList()){
            // A resolution is restricted only when its feature reads as something other than
            // "true". A missing map or entry counts as allowed, so it is not added.
            if(!getCamcorderExternalStorageAvailableFeature(cameraFacing, resolution)){
                external_storage_restricted_back_resolution_value_list.add(resolution);
            }
        }
        return external_storage_restricted_back_resolution_value_list;
    }

    /**
     * Scans the base back video list and asks camera id 0 for HDR10, returning true on the first
     * hit.
     */
    public static boolean isBackCamcorderHdr10PlusSupported() {
        if (getBackVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getBackVideoResolutionList()) {
                if (CameraResolution.getCamcorderHdr10AvailableFeature(0, resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Front scan over the base front video list, asking camera id 1.
     */
    public static boolean isFrontCamcorderHdr10PlusSupported() {
        if (getFrontVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getFrontVideoResolutionList()) {
                if (CameraResolution.getCamcorderHdr10AvailableFeature(1, resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same HDR10 scan over the front pro list, also with camera id 1.
     */
    public static boolean isFrontCamcorderProHdr10PlusSupported() {
        if (getFrontProVideoResolutionList() != null) {
            for (Resolution resolution : CameraResolution.getFrontProVideoResolutionList()) {
                if (CameraResolution.getCamcorderHdr10AvailableFeature(1, resolution)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Each supported ratio reads its own preview-size feature string. The string is resolved to a
     * Resolution and wrapped as a Size. A ratio without a case logs a warning and returns null.
     */
    public static Size getRepresentativePreviewSize(AspectRatio aspectRatio) {
        Resolution resolution;
        switch (aspectRatio) {
            case RATIO_16x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_16_9));
                break;
            case RATIO_18DOT5x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_18DOT5_9));
                break;
            case RATIO_20x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_20_9));
                break;
            case RATIO_19DOT5x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_19DOT5_9));
                break;
            case RATIO_19x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_19_9));
                break;
            case RATIO_4x3:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_4_3));
                break;
            case RATIO_1x1:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_1_1));
                break;
            case RATIO_19DOT3x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_19DOT3_9));
                break;
            case RATIO_16x10:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_16_10));
                break;
            case RATIO_5x3:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_5_3));
                break;
            case RATIO_21x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_21_9));
                break;
            case RATIO_21DOT2x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_21DOT2_9));
                break;
            case RATIO_24DOT8x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_24DOT8_9));
                break;
            case RATIO_32x9:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_32_9));
                break;
            case RATIO_CIF:
                resolution = Resolution.getResolution(getStringValue(REAL_PREVIEW_SIZE_CIF));
                break;
            default:
                Log.w(TAG, "getRepresentativePreviewSize : Not supported aspect ratio = " + aspectRatio);
                return null;
        }
        return getSize(resolution);
    }

    /**
     * The three getSize overloads differ only in how they obtain the Resolution; each builds the
     * Size through SizeFactory from its width and height.
     */
    public static Size getSize(Resolution resolution) {
        return SizeFactory.create(resolution.getWidth(), resolution.getHeight());
    }

    public static Size getSize(String resolutionString) {
        Resolution resolution = Resolution.getResolution(resolutionString);
        return SizeFactory.create(resolution.getWidth(), resolution.getHeight());
    }

    public static Size getSize(int resolutionId) {
        Resolution resolution = Resolution.getResolution(resolutionId);
        return SizeFactory.create(resolution.getWidth(), resolution.getHeight());
    }

    /**
     * Snapshot sizes are keyed by aspect ratio, not by resolution. The pair's first entry serves
     * camera id 0 and the second serves any other id. Returns null when the ratio has no pair or
     * the chosen side is null.
     */
    public static Size getVideoSnapshotSize(int cameraId, Resolution resolution) {
        Pair<String, String> snapshotSizePair = CameraResolutionMap.getVideoSnapshotMap().get(resolution.getAspectRatio());
        if (snapshotSizePair == null) {
            return null;
        }
        String snapshotSize = cameraId == 0 ? snapshotSizePair.first : snapshotSizePair.second;
        if (snapshotSize == null) {
            return null;
        }
        return getSize(snapshotSize);
    }


    /**
     * Picture ratio codes are 4x3 to 0, 16x9 to 1, 1x1 to 2, and the seven full-screen ratios to
     * 3. Any other ratio, such as 21x9, throws. These codes differ from getCamcorderRatio, where
     * 4x3 is 4 and 16x9 is 0.
     */
    public static int getPictureRatio(AspectRatio aspectRatio) {
        switch (aspectRatio) {
            case RATIO_4x3:
                return 0;
            case RATIO_16x9:
                return 1;
            case RATIO_1x1:
                return 2;
            case RATIO_19DOT5x9:
            case RATIO_20x9:
            case RATIO_19x9:
            case RATIO_18DOT5x9:
            case RATIO_19DOT3x9:
            case RATIO_16x10:
            case RATIO_5x3:
                return 3;
            default:
                throw new IllegalArgumentException("not supported picture ratio : " + aspectRatio);
        }
    }

    /**
     * Resolves the id's aspect ratio and applies the same mapping, including the exception for
     * unlisted ratios.
     */
    public static int getPictureRatio(int resolutionId) {
        AspectRatio aspectRatio = Resolution.getResolution(resolutionId).getAspectRatio();
        return getPictureRatio(aspectRatio);
    }

    /**
     * Each ratio group reads its representative resolution string and returns that resolution's
     * id. Ratios outside these cases, such as 21x9, give -1.
     */
    public static int getRepresentativeCamcorderResolution(AspectRatio aspectRatio) {
        switch (aspectRatio) {
            case RATIO_16x9:
                return Resolution.getId(getStringValue(REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_16_9_RATIO));
            case RATIO_4x3:
                return Resolution.getId(getStringValue(REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_4_3_RATIO));
            case RATIO_18DOT5x9:
            case RATIO_19DOT5x9:
            case RATIO_19DOT3x9:
            case RATIO_19x9:
            case RATIO_20x9:
            case RATIO_16x10:
            case RATIO_5x3:
                return Resolution.getId(getStringValue(REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
            case RATIO_1x1:
                return Resolution.getId(getStringValue(REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
            default:
                return -1;
        }
    }

    /**
     * Returns -1 when the (key, ratio) pair has no string or an empty one; otherwise the string's
     * resolution id.
     */
    public static int getDefaultResolution(CameraSettings.Key key, AspectRatio aspectRatio) {
        String resolutionString = CameraResolutionMap.getDefaultResolutionMap().get(Pair.create(key, aspectRatio));
        if (resolutionString == null || "".equals(resolutionString)) {
            return -1;
        }
        return Resolution.getId(resolutionString);
    }

    /**
     * Returns the resolution's own id when it already has super-vdis on camera id 0. Otherwise the
     * ordinal of its aspect ratio picks a substitute: one case returns the 1:1 representative, one
     * goes through getSuperSteadyWideResolution, five cases return the full-ratio representative,
     * and the rest give -1. Because these are ordinals, reordering AspectRatio constants changes
     * the mapping.
     */
    public static int getSuperSteadyResolution(Resolution resolution) {
        if (getCamcorderSuperVideoStabilizationAvailableFeature(0, resolution)){
            return resolution.getId();
        }

        // cases are AspectRatio ordinals
        switch (resolution.getAspectRatio().ordinal()) {
            case 2:
                return Resolution.getId(getStringValue(REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_1_1_RATIO));
            case 0:
                return getSuperSteadyWideResolution(resolution);
            case 4:
            case 8:
            case 6:
            case 5:
            case 9:
                return Resolution.getId(getStringValue(REPRESENTATIVE_CAMCORDER_RESOLUTION_FOR_FULL_RATIO));
            default:
                return -1;
        }
    }

    /**
     * Picks a candidate: 2560x1440 for the two 8K constants and plain 3840x2160, 2560x1440 at 60
     * fps for 3840x2160 at 60 fps, 1920x1080 at 60 fps for itself, and 1920x1080 for anything
     * else. The candidate is used if it has super-vdis on camera id 0. Example: 3840x2160 at 60
     * fps whose candidate lacks super-vdis falls to the next check.
     */
    private static int getSuperSteadyWideResolution(Resolution resolution) {
        Resolution superSteadyResolution = Resolution.RESOLUTION_1920X1080;
        switch (resolution) {
            case RESOLUTION_7680X4320:
            case RESOLUTION_7680X4320_24FPS:
            case RESOLUTION_3840X2160:
                superSteadyResolution = Resolution.RESOLUTION_2560X1440;
                break;
            case RESOLUTION_3840X2160_60FPS:
                superSteadyResolution = Resolution.RESOLUTION_2560X1440_60FPS;
                break;
            case RESOLUTION_1920X1080_60FPS:
                superSteadyResolution = Resolution.RESOLUTION_1920X1080_60FPS;
                break;
            default:
                break;
        }
        if (getCamcorderSuperVideoStabilizationAvailableFeature(0, superSteadyResolution)) {
            return superSteadyResolution.getId();
        }

        // Second try: when the source's max fps is 60, 1920x1080 at 60 fps is used if it has
        // super-vdis. Otherwise plain 1920x1080 is returned without any check.
        if (resolution.getMaxFps() == 60 && getCamcorderSuperVideoStabilizationAvailableFeature(0, Resolution.RESOLUTION_1920X1080_60FPS)) {
            return Resolution.RESOLUTION_1920X1080_60FPS.getId();
        }

        // default
        return Resolution.RESOLUTION_1920X1080.getId();
    }

    /**
     * Checks back support for the pro_video-uw mode name. Like the other support checks, this
     * accepts the resolution when its map has no supported-mode entry at all.
     */
    public static boolean isSupportedProVideoResolutionFeature(Resolution resolution) {
        return isSupportedBackCamcorderResolutionFeature(MODE_NAME_PRO_VIDEO_UW, resolution);
    }
}
