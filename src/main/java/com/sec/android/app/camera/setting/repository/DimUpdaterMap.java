/*
 * Maps each dimmer setting key to a rule that, given the dimmer's value, a facing and the dimmer
 * key itself, calls DimSetter.setDim for every setting that value should dim, handing it the
 * shared dimmedKeys list. The rules are method references registered once in the constructor. Many
 * test only their own value and feature flags; others also read other stored settings from
 * CameraSettings, or the shooting mode from a setting-value map that setSettingValueMap supplies
 * later. The pro-mode keys share four generic rules driven by static ProEntry tables, and the two
 * portrait filter keys share one rule through PORTRAIT_FILTER_MAP.
 * updateFlashSettingRelateMacroMode stands apart: it writes CameraSettings values directly instead
 * of dimming.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.CameraResolution;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Set;

/**
 * The dim rules of the settings: for each dimmer key, the rule that dims other settings when the
 * dimmer's value changes. DimController runs a dimmer's rule after restoring what it dimmed
 * before; the rule adds each key it dims to dimmedKeys.
 */
class DimUpdaterMap {
    /**
     * Receives every dim a rule decides; the rules keep no dim state of their own, so what a dim
     * does to the target setting is decided inside DimSetter.
     */
    private final DimSetter mDimSetter;
    private final CameraContext mCameraContext;
    /**
     * Read at rule time by rules that depend on another stored setting (VIDEO_FORMAT,
     * USE_CAMERA_PRESET, FLASH_IN_WIDE_LENS, the pro lens type keys and others). It is written
     * only by updateFlashSettingRelateMacroMode.
     */
    private final CameraSettings mCameraSettings;
    /**
     * One rule per dimmer key. EnumMap iterates in Key declaration order, so getKeySet yields
     * dimmers in that order; a key with no entry has no rule.
     */
    private final EnumMap<Key, DimUpdater> mDimUpdaterMap = new EnumMap<>(Key.class);
    /**
     * Null until setSettingValueMap is called; only its MODE_CUSTOM_SETTING entry is read.
     */
    private EnumMap<Key, SettingValue> mSettingValueMap;

    /** Custom setting mode (shooting mode) of pro photo and pro video. */
    private static final int MODE_PRO = 3;
    /**
     * The rules below also compare the shooting mode against bare numbers (1, 12, 28, 30, 33, 42);
     * only these two have names.
     */
    private static final int MODE_PRO_VIDEO = 36;

    /** A pro-mode key's mode, facing and lens type, and the key its rule dims. */
    private record ProEntry(int mode, int facing, int lensType, Key dimKey) {
    }

    /**
     * Pro focus type keys. A facing-0 entry is checked against BACK_CAMERA_PRO_LENS_TYPE and a
     * facing-1 entry against FRONT_CAMERA_LENS_TYPE, and lensType is the value that lens key must
     * hold for the rule to fire.
     */
    private static final EnumMap<Key, ProEntry> PRO_FOCUS_TYPE_MAP = new EnumMap<>(Key.class);
    /**
     * Pro white balance keys; value 0 on a matching entry dims that entry's COLOR_TINT key.
     */
    private static final EnumMap<Key, ProEntry> PRO_WHITE_BALANCE_MAP = new EnumMap<>(Key.class);
    /**
     * Pro shutter speed keys, all photo entries (MODE_PRO); values of 250000 and over dim the
     * entry's flash key.
     */
    private static final EnumMap<Key, ProEntry> PRO_SHUTTER_SPEED_MAP = new EnumMap<>(Key.class);
    /**
     * Pro manual color tune keys; value 1 on a matching entry dims that entry's exposure monitor
     * key.
     */
    private static final EnumMap<Key, ProEntry> PRO_MANUAL_COLOR_TUNE_MAP = new EnumMap<>(Key.class);
    /**
     * Portrait filter key to the bokeh night mode key that its non-zero value dims; unlike the pro
     * tables, neither mode nor facing is checked.
     */
    private static final EnumMap<Key, Key> PORTRAIT_FILTER_MAP = new EnumMap<>(Key.class);

    static {
        // Row reading: BACK_WIDE_VIDEO_FOCUS_TYPE further down is pro video (36), facing 0, lens
        // type 1, and dims TRACKING_AF.
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, new ProEntry(MODE_PRO, 0, 0, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, new ProEntry(MODE_PRO_VIDEO, 0, 0, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_WIDE_PHOTO_FOCUS_TYPE, new ProEntry(MODE_PRO, 0, 1, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_WIDE_VIDEO_FOCUS_TYPE, new ProEntry(MODE_PRO_VIDEO, 0, 1, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_TELE_PHOTO_FOCUS_TYPE, new ProEntry(MODE_PRO, 0, 2, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_TELE_VIDEO_FOCUS_TYPE, new ProEntry(MODE_PRO_VIDEO, 0, 2, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, new ProEntry(MODE_PRO, 0, 3, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, new ProEntry(MODE_PRO_VIDEO, 0, 3, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, new ProEntry(MODE_PRO, 1, 0, Key.TRACKING_AF));
        PRO_FOCUS_TYPE_MAP.put(Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, new ProEntry(MODE_PRO_VIDEO, 1, 0, Key.TRACKING_AF));

        PRO_WHITE_BALANCE_MAP.put(Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, new ProEntry(MODE_PRO, 0, 0, Key.BACK_NORMAL_PHOTO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.BACK_NORMAL_VIDEO_WHITE_BALANCE, new ProEntry(MODE_PRO_VIDEO, 0, 0, Key.BACK_NORMAL_VIDEO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.BACK_WIDE_PHOTO_WHITE_BALANCE, new ProEntry(MODE_PRO, 0, 1, Key.BACK_WIDE_PHOTO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.BACK_WIDE_VIDEO_WHITE_BALANCE, new ProEntry(MODE_PRO_VIDEO, 0, 1, Key.BACK_WIDE_VIDEO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.BACK_TELE_PHOTO_WHITE_BALANCE, new ProEntry(MODE_PRO, 0, 2, Key.BACK_TELE_PHOTO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.BACK_TELE_VIDEO_WHITE_BALANCE, new ProEntry(MODE_PRO_VIDEO, 0, 2, Key.BACK_TELE_VIDEO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, new ProEntry(MODE_PRO, 0, 3, Key.BACK_SECOND_TELE_PHOTO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, new ProEntry(MODE_PRO_VIDEO, 0, 3, Key.BACK_SECOND_TELE_VIDEO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, new ProEntry(MODE_PRO, 1, 0, Key.FRONT_NORMAL_PHOTO_COLOR_TINT));
        PRO_WHITE_BALANCE_MAP.put(Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE, new ProEntry(MODE_PRO_VIDEO, 1, 0, Key.FRONT_NORMAL_VIDEO_COLOR_TINT));

        PRO_SHUTTER_SPEED_MAP.put(Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, new ProEntry(MODE_PRO, 0, 0, Key.BACK_FLASH));
        PRO_SHUTTER_SPEED_MAP.put(Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, new ProEntry(MODE_PRO, 0, 1, Key.BACK_FLASH));
        PRO_SHUTTER_SPEED_MAP.put(Key.BACK_TELE_PHOTO_SHUTTER_SPEED, new ProEntry(MODE_PRO, 0, 2, Key.BACK_FLASH));
        PRO_SHUTTER_SPEED_MAP.put(Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, new ProEntry(MODE_PRO, 0, 3, Key.BACK_FLASH));
        PRO_SHUTTER_SPEED_MAP.put(Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, new ProEntry(MODE_PRO, 1, 0, Key.FRONT_FLASH));

        PRO_MANUAL_COLOR_TUNE_MAP.put(Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new ProEntry(MODE_PRO, 0, 0, Key.BACK_PRO_EXPOSURE_MONITOR));
        PRO_MANUAL_COLOR_TUNE_MAP.put(Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new ProEntry(MODE_PRO_VIDEO, 0, 0, Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR));
        PRO_MANUAL_COLOR_TUNE_MAP.put(Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new ProEntry(MODE_PRO, 1, 0, Key.FRONT_PRO_EXPOSURE_MONITOR));
        PRO_MANUAL_COLOR_TUNE_MAP.put(Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new ProEntry(MODE_PRO_VIDEO, 1, 0, Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR));

        PORTRAIT_FILTER_MAP.put(Key.BACK_PORTRAIT_FILTER, Key.BACK_BOKEH_NIGHT_MODE);
        PORTRAIT_FILTER_MAP.put(Key.FRONT_PORTRAIT_FILTER, Key.SINGLE_BOKEH_NIGHT_MODE);
    }

    /**
     * The map is complete when the constructor returns. The setting values may arrive later
     * through setSettingValueMap, and until they do, every rule gated on the shooting mode does
     * nothing.
     */
    DimUpdaterMap(@NonNull DimSetter dimSetter, @NonNull CameraContext cameraContext, @NonNull CameraSettings cameraSettings) {
        mDimSetter = dimSetter;
        mCameraContext = cameraContext;
        mCameraSettings = cameraSettings;
        initializeDimUpdaterMap();
    }

    /**
     * EnumMap.put replaces an existing entry, so for any repeated key the later put wins; the
     * table loops at the end therefore override an explicit entry with the same key.
     */
    private void initializeDimUpdaterMap() {
        mDimUpdaterMap.put(Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, this::updateAttachBackVideoFixedResolutionDim);
        mDimUpdaterMap.put(Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, this::updateAttachFrontVideoFixedResolutionDim);
        mDimUpdaterMap.put(Key.CALL_STATUS, this::updateCallStatusDim);
        mDimUpdaterMap.put(Key.DETAIL_ENHANCER_MODE, this::updateDetailEnhancerModeDim);
        mDimUpdaterMap.put(Key.FLASH_RESTRICTION_MODE, this::updateFlashRestrictionModeDim);
        mDimUpdaterMap.put(Key.FRONT_PHOTO_FILTER, this::updateFrontPhotoFilterDim);
        mDimUpdaterMap.put(Key.SUPER_VIDEO_STABILIZATION, this::updateSuperVideoStabilizationDim);
        mDimUpdaterMap.put(Key.HIGH_BITRATE_VIDEO, this::updateHighBitrateVideoDim);
        mDimUpdaterMap.put(Key.HYPER_LAPSE_NIGHT, this::updateHyperLapseNightDim);
        mDimUpdaterMap.put(Key.KNOX_MODE, this::updateKnoxModeDim);
        mDimUpdaterMap.put(Key.LOG_VIDEO_MODE, this::updateLogVideoModeDim);
        mDimUpdaterMap.put(Key.NIGHT_VIDEO, this::updateNightVideoDim);
        mDimUpdaterMap.put(Key.PHOTO_NIGHT_CONDITION, this::updatePhotoNightConditionDim);
        mDimUpdaterMap.put(Key.QUALITY_OPTIMIZATION, this::updateQualityOptimizationDim);
        mDimUpdaterMap.put(Key.SECURE_CAMERA, this::updateSecureCameraDim);
        mDimUpdaterMap.put(Key.STEREO_CAPTURE, this::updateStereoCaptureDim);
        mDimUpdaterMap.put(Key.STEREO_PHOTO, this::updateStereoPhotoDim);
        mDimUpdaterMap.put(Key.USB_STORAGE_RESTRICTION_MODE, this::updateUsbStorageRestrictionModeDim);
        mDimUpdaterMap.put(Key.TRACKING_AF, this::updateTrackingAfDim);
        mDimUpdaterMap.put(Key.VIDEO_FORMAT, this::updateVideoFormatDim);
        mDimUpdaterMap.put(Key.WIDGET_CAMERA_ID, this::updateWidgetCameraIdDim);
        // The flag is read once here, so only the HDR indicator key chosen now gets a rule; the
        // other indicator key has none for the life of this object.
        mDimUpdaterMap.put(getHdrIndicatorKey(), this::updateHdrIndicatorDim);
        mDimUpdaterMap.put(Key.BACK_BOKEH_EFFECT_TYPE, this::updateBackBokehEffectTypeDim);
        mDimUpdaterMap.put(Key.BACK_CALNELIA_MOTION_SPEED, this::updateBackCalneliaMotionSpeedDim);
        mDimUpdaterMap.put(Key.DUAL_RECORDING_LENS_VIEW_RATIO, this::updateDualRecordingLensViewRatioDim);
        mDimUpdaterMap.put(Key.DUAL_RECORDING_MAIN_LENS, this::updateDualRecordingMainLensDim);
        mDimUpdaterMap.put(Key.DUAL_RECORDING_V2_TYPE, this::updateDualRecordingV2TypeDim);
        mDimUpdaterMap.put(Key.FOCUS_MODE, this::updateFocusModeDim);
        mDimUpdaterMap.put(Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, this::updateHighEfficiencyVideoPriorityDim);
        mDimUpdaterMap.put(Key.LOG_PRO_VIDEO_INDICATOR, this::updateLogProVideoIndicatorDim);
        mDimUpdaterMap.put(Key.LOG_VIDEO_INDICATOR, this::updateLogVideoIndicatorDim);
        mDimUpdaterMap.put(Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, this::updateMultiRecordingPipTypeMainFacingDim);
        mDimUpdaterMap.put(Key.MULTI_RECORDING_TYPE, this::updateMultiRecordingTypeDim);
        mDimUpdaterMap.put(Key.PICTURE_FORMAT, this::updatePictureFormatDim);
        mDimUpdaterMap.put(Key.PRESET_SHUTTER_SPEED, this::updatePresetShutterSpeedDim);
        mDimUpdaterMap.put(Key.PRESET_WHITE_BALANCE, this::updatePresetWhiteBalanceDim);
        mDimUpdaterMap.put(Key.SINGLE_BOKEH_EFFECT_TYPE, this::updateSingleBokehEffectTypeDim);
        mDimUpdaterMap.put(Key.ZOOM_VALUE, this::updateZoomValueDim);
        // Every table key gets the shared rule. The rule finds its ProEntry again by looking up
        // the dimmer argument, which is why each shared rule can only be registered for keys of
        // its own table.
        for (Key key : PRO_FOCUS_TYPE_MAP.keySet()) {
            mDimUpdaterMap.put(key, this::updateProFocusTypeDim);
        }
        for (Key key : PRO_WHITE_BALANCE_MAP.keySet()) {
            mDimUpdaterMap.put(key, this::updateProWhiteBalanceDim);
        }
        for (Key key : PRO_SHUTTER_SPEED_MAP.keySet()) {
            mDimUpdaterMap.put(key, this::updateProShutterSpeedDim);
        }
        for (Key key : PRO_MANUAL_COLOR_TUNE_MAP.keySet()) {
            mDimUpdaterMap.put(key, this::updateProManualColorTuneDim);
        }
        for (Key key : PORTRAIT_FILTER_MAP.keySet()) {
            mDimUpdaterMap.put(key, this::updatePortraitFilterDim);
        }
    }

    /**
     * Returns null for a key with no rule.
     */
    DimUpdater get(Key dimmer) {
        return mDimUpdaterMap.get(dimmer);
    }

    /**
     * A view of the map's keys in Key order, not a copy.
     */
    Set<Key> getKeySet() {
        return mDimUpdaterMap.keySet();
    }

    /**
     * Stored by reference, and rules read MODE_CUSTOM_SETTING from it each time they run, so later
     * changes to the entries of that same map are seen.
     */
    void setSettingValueMap(EnumMap<Key, SettingValue> settingValueMap) {
        mSettingValueMap = settingValueMap;
    }

    /**
     * The shooting mode that MODE_CUSTOM_SETTING holds; Integer.MIN_VALUE (no mode) while the
     * setting values are not handed over yet.
     */
    private int getCustomSettingMode() {
        // A missing map and a missing entry both give MIN_VALUE, which equals none of the mode
        // numbers the rules compare against, so every mode-gated rule stays inactive.
        if (mSettingValueMap == null || mSettingValueMap.get(Key.MODE_CUSTOM_SETTING) == null) {
            return Integer.MIN_VALUE;
        }
        return mSettingValueMap.get(Key.MODE_CUSTOM_SETTING).getValue();
    }

    /**
     * The lens type key that a pro-mode key of this facing follows.
     */
    private static Key getProLensTypeKey(int facing) {
        // Any facing other than 1 maps to the back pro lens type key.
        return facing == 1 ? Key.FRONT_CAMERA_LENS_TYPE : Key.BACK_CAMERA_PRO_LENS_TYPE;
    }

    /**
     * The HDR indicator that the video HDR menu of this device shows.
     */
    private static Key getHdrIndicatorKey() {
        // The flag is read on every call; rules that dim the indicator call this again instead of
        // keeping the key.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            return Key.HDR10_PLUS_INDICATOR;
        }
        return Key.HDR10_RECORDING_INDICATOR;
    }

    /**
     * Whether a front camcorder resolution allows super steady recording.
     */
    private static boolean isFrontSuperSteadyResolutionSupported() {
        // Scans every Resolution with first argument 1 and stops at the first one the lookup
        // approves; nothing is cached, so each super steady rule run repeats the scan.
        for (Resolution resolution : Resolution.values()) {
            if (CameraResolution.getCamcorderSuperVideoStabilizationAvailableFeature(1, resolution)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The macro torch and the back flash light the same lamp: turning one on turns the other off.
     */
    void updateFlashSettingRelateMacroMode(Key key) {
        // The key that just changed wins. With key BACK_FLASH and both BACK_FLASH and
        // BACK_MACRO_TORCH non-zero, the torch is set to 0; with key BACK_MACRO_TORCH and both
        // non-zero, the flash is set to 0. Any other key, or either value 0, changes nothing. No
        // dimmed-key list is touched here.
        if (key == Key.BACK_MACRO_TORCH && mCameraSettings.get(Key.BACK_MACRO_TORCH) != 0
                && mCameraSettings.get(Key.BACK_FLASH) != 0) {
            mCameraSettings.set(Key.BACK_FLASH, 0);
        } else if (key == Key.BACK_FLASH && mCameraSettings.get(Key.BACK_FLASH) != 0
                && mCameraSettings.get(Key.BACK_MACRO_TORCH) != 0) {
            mCameraSettings.set(Key.BACK_MACRO_TORCH, 0);
        }
    }

    /**
     * Every rule has this shape: dimmedKeys is passed on to each setDim call, value is the
     * dimmer's value, facing is the facing passed in, and dimmer is the key whose rule is running.
     */
    private void updateAttachBackVideoFixedResolutionDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Integer.MIN_VALUE is skipped; any other value is forwarded unchanged as the dim for
        // back camcorder resolution.
        if (value != Integer.MIN_VALUE) {
            mDimSetter.setDim(Key.BACK_CAMCORDER_RESOLUTION, true, value, dimmedKeys, dimmer);
            return;
        }
    }

    /**
     * Same as the back rule, for FRONT_CAMCORDER_RESOLUTION.
     */
    private void updateAttachFrontVideoFixedResolutionDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value != Integer.MIN_VALUE) {
            mDimSetter.setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, value, dimmedKeys, dimmer);
        }
    }

    private void updateCallStatusDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Only value 1 dims; both targets use the boolean form of setDim.
        if (value == 1) {
            Key settingKey2 = Key.SHUTTER_SOUND;
            mDimSetter.setDim(settingKey2, true, true, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VOICE_CONTROL, true, true, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateDetailEnhancerModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Both feature flags and value 1 must hold. With either flag off, nothing is
        // dimmed whatever the value.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER) && ConfigHolder.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON) && value == 1) {
            mDimSetter.setDim(Key.SCAN_TEXT, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SCAN_DOCUMENTS, true, 0, dimmedKeys, dimmer);
            // QR detection stays available on devices that support it alongside the detail
            // enhancer.
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION_WITH_DETAIL_ENHANCER)) {
                mDimSetter.setDim(Key.QR_CODE_DETECTION, true, 0, dimmedKeys, dimmer);
            }
            // Composition guide and tracking AF are dimmed only on devices without
            // SUPPORT_FUSION_HIGH_RESOLUTION.
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION)) {
                mDimSetter.setDim(Key.COMPOSITION_GUIDE, true, 0, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
            }
            return;
        }
    }

    private void updateFlashRestrictionModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // All four flash and torch targets pass false as the second setDim argument, where many
        // rules pass true.
        if (value == 1) {
            mDimSetter.setDim(Key.BACK_FLASH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.FRONT_FLASH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_TORCH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.QUICK_TAKE_RECORDING_TORCH, false, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateFrontPhotoFilterDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Any non-zero value triggers, not only 1.
        if (value != 0) {
            mDimSetter.setDim(Key.FRONT_PHOTO_NIGHT_MODE, false, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateSuperVideoStabilizationDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Requires facing to be 1 and value to be non-zero. Either one alone does nothing.
        if (facing == 1 && value != 0) {
            mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
            // The HDR indicator is dimmed only when SUPPORT_SUPER_STEADY_HDR10_RECORDING is off.
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HDR10_RECORDING)) {
                mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
            }
            // With front super steady resolution support, the front resolution keys go
            // are dimmed to their defaults and no value is forced. Otherwise they are pinned
            // to the 1920x1080 id and the ratio keys to 0.
            if (isFrontSuperSteadyResolutionSupported()) {
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, true, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RATIO, true, false, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_WIDE_RESOLUTION, true, false, dimmedKeys, dimmer);
            } else {
                Resolution res16_9_2 = Resolution.RESOLUTION_1920X1080;
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RESOLUTION, true, res16_9_2.getId(), dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_RATIO, true, 0, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.FRONT_CAMCORDER_WIDE_RESOLUTION, true, res16_9_2.getId(), dimmedKeys, dimmer);
            }
            mDimSetter.setDim(Key.FRONT_VIDEO_BEAUTY_LEVEL, true, 0, dimmedKeys, dimmer);
            // High bitrate video is dimmed only on devices that support it.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
                mDimSetter.setDim(Key.HIGH_BITRATE_VIDEO, false, 0, dimmedKeys, dimmer);
            }
            return;
        }
    }

    private void updateHighBitrateVideoDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // HEVC is dimmed only on devices without SUPPORT_DEFAULT_HEVC.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) && value == 1) {
            mDimSetter.setDim(Key.HEVC, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateHyperLapseNightDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Value 1 dims the motion speed, back torch and back flash; any other value dims nothing.
        if (value == 1) {
            mDimSetter.setDim(Key.RECORDING_MOTION_SPEED, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_TORCH, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_FLASH, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateKnoxModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Value 1 dims STORAGE through the boolean form of setDim.
        if (value == 1) {
            mDimSetter.setDim(Key.STORAGE, true, true, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateLogVideoModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Triggers on 0: the log indicator is dimmed while log video mode is off.
        if (value == 0) {
            mDimSetter.setDim(Key.LOG_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateNightVideoDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.DUAL_RECORDING_IN_VIDEO_MODE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VIDEO_AUTO_FRAMING, true, 0, dimmedKeys, dimmer);
            // VIDEO_STABILISATION is the only key here dimmed to 1 instead of 0.
            mDimSetter.setDim(Key.VIDEO_STABILISATION, true, 1, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VIDEO_AUTO_FPS, true, 0, dimmedKeys, dimmer);
            // The log indicator and stereo video pass false as the second argument; the other
            // targets of this rule pass true.
            mDimSetter.setDim(Key.LOG_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.STEREO_VIDEO, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_CAMCORDER_RATIO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.VIDEO_ADAPTIVE_LENS_MODE, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updatePhotoNightConditionDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            mDimSetter.setDim(Key.MOTION_PHOTO, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateQualityOptimizationDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Both 1 and 2 trigger.
        if (value == 1 || value == 2) {
            mDimSetter.setDim(Key.SCENE_OPTIMIZER, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateSecureCameraDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Value 1 dims the three storage and location keys, all with the boolean form of setDim
        // and false as its value.
        if (value == 1) {
            Key settingKey3 = Key.STORAGE;
            mDimSetter.setDim(settingKey3, true, false, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOCATION_TAG, true, false, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, true, false, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateStereoCaptureDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Triggers on 0; most of these rules react to 1.
        if (value == 0) {
            mDimSetter.setDim(Key.STEREO_PHOTO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.STEREO_VIDEO, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateStereoPhotoDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value == 1) {
            // The back camera resolution is pinned to the 4000x3000 id rather than 0. It
            // is the only non-zero dim value here.
            int v = Resolution.RESOLUTION_4000X3000.getId();
            Key settingKey = Key.BACK_CAMERA_RESOLUTION;
            mDimSetter.setDim(settingKey, true, v, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_CAMERA_PICTURE_RATIO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_CAMERA_PICTURE_SIZE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.ADAPTIVE_LENS_MODE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SCAN_TEXT, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.SCAN_DOCUMENTS, true, 0, dimmedKeys, dimmer);
            // BACK_PHOTO_EFFECTS_TAB is the one target here that uses the boolean form of setDim.
            mDimSetter.setDim(Key.BACK_PHOTO_EFFECTS_TAB, true, true, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PHOTO_FILTER, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PHOTO_BEAUTY_TYPE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.QR_CODE_DETECTION, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.MOTION_PHOTO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PHOTO_NIGHT_MODE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.WATERMARK, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.WATERMARK_INDICATOR, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.COMPOSITION_GUIDE, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.PHOTO_FORMAT, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateUsbStorageRestrictionModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Value 1 dims both APV indicators.
        if (value == 1) {
            mDimSetter.setDim(Key.APV_HDR_INDICATOR, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.APV_LOG_INDICATOR, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateTrackingAfDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Needs value 1 together with facing 0, and only on devices lacking
        // SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_STABILIZATION_WITH_TRACKING_AF) && value == 1 && facing == 0) {
            mDimSetter.setDim(Key.VIDEO_STABILISATION, true, 0, dimmedKeys, dimmer);
            return;
        }
    }

    private void updateVideoFormatDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Value 1 dims the HDR and HLG keys, high bitrate, both log indicators, log video and
        // stereo video; other values dim nothing.
        if (value == 1) {
            mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
            // Dims whichever HDR10 setting SUPPORT_HDR_VIDEOS_MENU selects.
            Key settingKey4 = ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? Key.HDR10_PLUS : Key.HDR10_RECORDING;
            mDimSetter.setDim(settingKey4, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.HLG_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.HLG, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.HIGH_BITRATE_VIDEO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOG_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOG_PRO_VIDEO_INDICATOR, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.LOG_VIDEO, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.STEREO_VIDEO, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateWidgetCameraIdDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Any non-zero value dims saving videos to external storage.
        if (value != 0) {
            mDimSetter.setDim(Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateHdrIndicatorDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Only value 1 goes on; HEVC, tracking AF and the anamorphic lens type each depend on
        // their own feature flag below.
        if (value != 1) {
            return;
        }
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            mDimSetter.setDim(Key.HEVC, true, 0, dimmedKeys, dimmer);
        }
        mDimSetter.setDim(Key.FRONT_VIDEO_BEAUTY_LEVEL, true, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false, 0, dimmedKeys, dimmer);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
        }
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER)) {
            mDimSetter.setDim(Key.ANAMORPHIC_LENS_TYPE, false, 0, dimmedKeys, dimmer);
        }
    }

    private void updateHighEfficiencyVideoPriorityDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Only with default HEVC, VIDEO_FORMAT 0 and no hierarchical B encoding.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) || mCameraSettings.get(Key.VIDEO_FORMAT) != 0
                || value != 1 || ConfigHolder.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
            return;
        }
        // VIDEO_FORMAT is read from the stored settings, not from value: value 1 with VIDEO_FORMAT
        // 0, default HEVC on and hierarchical B off dims the HDR indicator, the HDR10 key and high
        // bitrate, while a stored VIDEO_FORMAT of 1 alone stops all three.
        mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? Key.HDR10_PLUS : Key.HDR10_RECORDING, false, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(Key.HIGH_BITRATE_VIDEO, true, 0, dimmedKeys, dimmer);
    }

    private void updateLogProVideoIndicatorDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Pro video mode (36) with value 1 only.
        if (getCustomSettingMode() != MODE_PRO_VIDEO || value != 1) {
            return;
        }
        mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(Key.HLG_INDICATOR, false, 0, dimmedKeys, dimmer);
        // Facing 0 picks the back video color tune; any other facing picks the front one.
        mDimSetter.setDim(facing == 0 ? Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE : Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false, 0, dimmedKeys, dimmer);
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS_HW_SCALER)) {
            mDimSetter.setDim(Key.ANAMORPHIC_LENS_TYPE, false, 0, dimmedKeys, dimmer);
        }
    }

    private void updateLogVideoIndicatorDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Video mode (custom setting mode 1) only.
        if (getCustomSettingMode() != 1 || value != 1) {
            return;
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            mDimSetter.setDim(Key.VIDEO_AUTO_FRAMING, true, 0, dimmedKeys, dimmer);
        }
        mDimSetter.setDim(Key.SUPER_VIDEO_STABILIZATION, true, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(Key.DUAL_RECORDING_IN_VIDEO_MODE, true, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
        mDimSetter.setDim(Key.HLG_INDICATOR, false, 0, dimmedKeys, dimmer);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
            mDimSetter.setDim(Key.NIGHT_VIDEO_MENU, true, 0, dimmedKeys, dimmer);
        }
        // Facing 0 dims the back color tune; any other facing dims the front color tune and the
        // front video beauty level.
        if (facing == 0) {
            mDimSetter.setDim(Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false, 0, dimmedKeys, dimmer);
        } else {
            mDimSetter.setDim(Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.FRONT_VIDEO_BEAUTY_LEVEL, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateMultiRecordingPipTypeMainFacingDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Needs shooting mode 33, a stored MULTI_RECORDING_TYPE of 0 and value 1; the stored type
        // is read at rule time, not passed in.
        if (getCustomSettingMode() == 33 && mCameraSettings.get(Key.MULTI_RECORDING_TYPE) == 0 && value == 1) {
            mDimSetter.setDim(Key.GUIDE_LINE, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateMultiRecordingTypeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (getCustomSettingMode() != 33) {
            return;
        }
        // Example: value 1 dims save-as-flipped, the guide line and the main-facing PIP key; value
        // 2 dims the save option and, by falling through, the main-facing PIP key; value 3 or any
        // other reaches only the default.
        switch (value) {
            case 0:
                mDimSetter.setDim(Key.SAVE_AS_FLIPPED, true, 1, dimmedKeys, dimmer);
                return;
            case 1:
                mDimSetter.setDim(Key.SAVE_AS_FLIPPED, true, 1, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.GUIDE_LINE, true, 0, dimmedKeys, dimmer);
                mDimSetter.setDim(Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, false, true, dimmedKeys, dimmer);
                return;
            case 2:
                mDimSetter.setDim(Key.MULTI_RECORDING_SAVE_OPTION, true, 0, dimmedKeys, dimmer);
                // fall through: the main-facing PIP item is dimmed as well.
            default:
                mDimSetter.setDim(Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, false, true, dimmedKeys, dimmer);
        }
    }

    private void updatePresetShutterSpeedDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Long exposures (250000 and over) turn the flash off while a preset is in use.
        if (mCameraSettings.get(Key.USE_CAMERA_PRESET) != 0 && getCustomSettingMode() == MODE_PRO && value >= 250000) {
            // Facing 0 dims the back flash; any other facing dims the front flash.
            mDimSetter.setDim(facing == 0 ? Key.BACK_FLASH : Key.FRONT_FLASH, false, 0, dimmedKeys, dimmer);
        }
    }

    private void updatePresetWhiteBalanceDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Needs a preset in use, tint support, pro mode (3) and auto white balance (value 0); then
        // the preset color tint is dimmed.
        if (mCameraSettings.get(Key.USE_CAMERA_PRESET) != 0 && ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)
                && getCustomSettingMode() == MODE_PRO && value == 0) {
            mDimSetter.setDim(Key.PRESET_COLOR_TINT, false, 0, dimmedKeys, dimmer);
        }
    }

    private void updatePictureFormatDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Pro mode (3) with picture format 2 dims both photo color tunes and the watermark
        // indicator.
        if (getCustomSettingMode() == MODE_PRO && value == 2) {
            mDimSetter.setDim(Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.WATERMARK_INDICATOR, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateSingleBokehEffectTypeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Shooting mode 30 only.
        if (getCustomSettingMode() != 30) {
            return;
        }
        // Value 0 dims the lighting menu; any other value dims the front filters tab and front
        // portrait filter instead.
        if (value == 0) {
            mDimSetter.setDim(Key.BOKEH_LIGHTING_MENU, true, 0, dimmedKeys, dimmer);
        } else {
            mDimSetter.setDim(Key.FRONT_PORTRAIT_FILTERS_TAB, true, true, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.FRONT_PORTRAIT_FILTER, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateBackBokehEffectTypeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Shooting mode 28 only; the value split below mirrors the single bokeh rule for the back
        // keys.
        if (getCustomSettingMode() != 28) {
            return;
        }
        if (value == 0) {
            mDimSetter.setDim(Key.BOKEH_LIGHTING_MENU, true, 0, dimmedKeys, dimmer);
        } else {
            mDimSetter.setDim(Key.BACK_PORTRAIT_FILTERS_TAB, true, true, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_PORTRAIT_FILTER, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateZoomValueDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Below 1x (1000) the wide lens takes the picture: its flash is off unless it has one.
        if (mCameraSettings.get(Key.FLASH_IN_WIDE_LENS) != 1 && value < 1000) {
            mDimSetter.setDim(Key.BACK_TORCH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_FLASH, true, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.QUICK_TAKE_RECORDING_TORCH, false, 0, dimmedKeys, dimmer);
        }
    }

    private void updateBackCalneliaMotionSpeedDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Shooting mode 12 with value 99, 100 or 101; for example 100 dims the back torch and
        // flash, 102 dims nothing.
        if (getCustomSettingMode() == 12 && (value == 99 || value == 100 || value == 101)) {
            mDimSetter.setDim(Key.BACK_TORCH, false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.BACK_FLASH, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateDualRecordingLensViewRatioDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Shooting mode 42 with value 2 dims the HDR and HLG indicators.
        if (getCustomSettingMode() == 42 && value == 2) {
            mDimSetter.setDim(getHdrIndicatorKey(), false, 0, dimmedKeys, dimmer);
            mDimSetter.setDim(Key.HLG_INDICATOR, false, 0, dimmedKeys, dimmer);
        }
    }

    private void updateDualRecordingMainLensDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Shooting mode 42 with value 0 dims the guide line.
        if (getCustomSettingMode() == 42 && value == 0) {
            mDimSetter.setDim(Key.GUIDE_LINE, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateDualRecordingV2TypeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Shooting mode 42 with any non-zero value dims the guide line.
        if (getCustomSettingMode() == 42 && value != 0) {
            mDimSetter.setDim(Key.GUIDE_LINE, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateFocusModeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Value 0 dims tracking AF only while the stored FOCUS_LENGTH is -2.
        if (value == 0 && mCameraSettings.get(Key.FOCUS_LENGTH) == -2) {
            mDimSetter.setDim(Key.TRACKING_AF, true, 0, dimmedKeys, dimmer);
        }
    }

    private void updateProFocusTypeDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // Registered only for PRO_FOCUS_TYPE_MAP keys, so the lookup finds an entry. Example:
        // dimmer BACK_WIDE_VIDEO_FOCUS_TYPE fires for mode 36, facing 0, value 1 and a stored
        // BACK_CAMERA_PRO_LENS_TYPE of 1.
        ProEntry entry = PRO_FOCUS_TYPE_MAP.get(dimmer);
        // Manual focus (1) on the entry's own mode, facing and lens turns tracking AF off.
        if (getCustomSettingMode() == entry.mode() && facing == entry.facing() && value == 1
                && mCameraSettings.get(getProLensTypeKey(entry.facing())) == entry.lensType()) {
            mDimSetter.setDim(entry.dimKey(), true, true, dimmedKeys, dimmer);
        }
    }

    private void updateProWhiteBalanceDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        // The tint feature flag is checked before anything else; without it no white balance key
        // dims.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            return;
        }
        ProEntry entry = PRO_WHITE_BALANCE_MAP.get(dimmer);
        // Returns only for a front entry with facing 0; a back entry goes on whatever the facing.
        // For example FRONT_NORMAL_PHOTO_WHITE_BALANCE stops at facing 0, while
        // BACK_NORMAL_PHOTO_WHITE_BALANCE continues at facing 1.
        if (getCustomSettingMode() != entry.mode() || (entry.facing() == 1 && facing == 0)) {
            return;
        }
        // Auto white balance (0) on the entry's lens has no tint to set.
        if (mCameraSettings.get(getProLensTypeKey(entry.facing())) == entry.lensType() && value == 0) {
            mDimSetter.setDim(entry.dimKey(), false, 0, dimmedKeys, dimmer);
        }
    }

    private void updateProShutterSpeedDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        ProEntry entry = PRO_SHUTTER_SPEED_MAP.get(dimmer);
        // The facing argument is not checked here. Example: BACK_TELE_PHOTO_SHUTTER_SPEED with
        // mode 3, stored back pro lens type 2 and value 300000 dims BACK_FLASH; a value of 200000
        // or lens type 1 stops it here.
        if (getCustomSettingMode() != entry.mode()
                || mCameraSettings.get(getProLensTypeKey(entry.facing())) != entry.lensType() || value < 250000) {
            return;
        }
        // The wide lens has a flash only where FLASH_IN_WIDE_LENS says so.
        if (entry.lensType() != 1 || mCameraSettings.get(Key.FLASH_IN_WIDE_LENS) == 1) {
            mDimSetter.setDim(entry.dimKey(), false, 0, dimmedKeys, dimmer);
        }
    }

    private void updateProManualColorTuneDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        ProEntry entry = PRO_MANUAL_COLOR_TUNE_MAP.get(dimmer);
        // No lens type is checked. Example: BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE with mode 36,
        // facing 0 and value 1 dims BACK_PRO_VIDEO_EXPOSURE_MONITOR.
        if (getCustomSettingMode() == entry.mode() && facing == entry.facing() && value == 1) {
            mDimSetter.setDim(entry.dimKey(), true, 0, dimmedKeys, dimmer);
        }
    }

    private void updatePortraitFilterDim(ArrayList<Key> dimmedKeys, int value, int facing, Key dimmer) {
        if (value != 0) {
            // Example: BACK_PORTRAIT_FILTER with value 2 dims BACK_BOKEH_NIGHT_MODE; value 0 dims
            // nothing.
            mDimSetter.setDim(PORTRAIT_FILTER_MAP.get(dimmer), false, 0, dimmedKeys, dimmer);
        }
    }
}
