/*
 * Keeps, for one Camera and CameraSettings pair, a table from setting keys to updater objects, and
 * holds the static rules that decide which other settings get dimmed when one setting has a given
 * value. Each static rule takes this map, a Dimmer and the setting's value, often with a facing.
 * It looks up a per-key entry in one of the static tables, checks the custom setting mode, lens
 * type or related settings through cameraSettings, and then calls setDim or setDimWithOverride.
 * The custom setting mode comes from settingValueMap, a public field that nothing here assigns.
 * Until it is set, getCustomSettingMode logs and returns Integer.MIN_VALUE, which matches none of
 * the mode numbers tested here, so every mode-gated rule leaves the Dimmer untouched.
 */
package app.camera.settings2;

import android.util.Log;

import app.feature2.CameraFeature;
import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;
import app.accessibility.delegate.ResultMapper;
import com.sec.android.app.camera.interfaces.AspectRatio;
import app.camera.settings.FilterPredicate;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;
import app.camera2.ValueMapper;

import com.sec.android.app.camera.Camera;
import com.samsung.vcore.sum.core.types.RatioSupportPredicate;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.function.Function;

public final class DimUpdaterMap {
    /**
     * Read only by getCustomSettingMode, which takes the lastValue of its MODE_CUSTOM_SETTING
     * entry; it must be assigned from outside before any mode-gated rule can dim anything.
     */
    public EnumMap settingValueMap;
    public final Camera camera;
    public final CameraSettings cameraSettings;
    /**
     * Filled once by the constructor and keyed by SettingKey; every updater in it is built with
     * this instance and a small index number.
     */
    public final EnumMap updaterMap = new EnumMap(SettingKey.class);
    /**
     * The static tables are built once in the static block and shared by all instances. A rule
     * whose key is missing from its table logs an error and dims nothing.
     */
    public static final EnumMap proWhiteBalanceMap;
    public static final EnumMap proFocusTypeMap;
    public static final EnumMap proShutterSpeedMap;
    public static final EnumMap proManualColorTuneMap;
    /**
     * Maps a portrait filter key straight to the night mode key it dims, with no entry object in
     * between.
     */
    public static final EnumMap portraitFilterMap;
    /**
     * Each value holds a facing, an optional open gate indicator key, the resolution key and a
     * function that lists resolutions for an aspect ratio.
     */
    public static final EnumMap camcorderRatioMap;

    static {
        // Each entry holds a mode number (3 on the photo keys, 36 on the video keys), a facing (0
        // on back keys, 1 on front keys), a lens index from 0 to 3 for normal, wide, tele and
        // second tele, and the colour tint key that updateProWhiteBalanceDim dims.
        EnumMap whiteBalanceEntries = new EnumMap(SettingKey.class);
        proWhiteBalanceMap = whiteBalanceEntries;
        whiteBalanceEntries.put(SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE, new WhiteBalanceEntry(3, 0, 0, SettingKey.BACK_NORMAL_PHOTO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.BACK_NORMAL_VIDEO_WHITE_BALANCE, new WhiteBalanceEntry(36, 0, 0, SettingKey.BACK_NORMAL_VIDEO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE, new WhiteBalanceEntry(3, 0, 1, SettingKey.BACK_WIDE_PHOTO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.BACK_WIDE_VIDEO_WHITE_BALANCE, new WhiteBalanceEntry(36, 0, 1, SettingKey.BACK_WIDE_VIDEO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE, new WhiteBalanceEntry(3, 0, 2, SettingKey.BACK_TELE_PHOTO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.BACK_TELE_VIDEO_WHITE_BALANCE, new WhiteBalanceEntry(36, 0, 2, SettingKey.BACK_TELE_VIDEO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, new WhiteBalanceEntry(3, 0, 3, SettingKey.BACK_SECOND_TELE_PHOTO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, new WhiteBalanceEntry(36, 0, 3, SettingKey.BACK_SECOND_TELE_VIDEO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE, new WhiteBalanceEntry(3, 1, 0, SettingKey.FRONT_NORMAL_PHOTO_COLOR_TINT));
        whiteBalanceEntries.put(SettingKey.FRONT_NORMAL_VIDEO_WHITE_BALANCE, new WhiteBalanceEntry(36, 1, 0, SettingKey.FRONT_NORMAL_VIDEO_COLOR_TINT));
        // All back photo focus keys point at BACK_PRO_AUTO_FOCUS_TYPE and all back video focus
        // keys at BACK_PRO_VIDEO_AUTO_FOCUS_TYPE; only the mode and lens numbers tell the back
        // entries apart.
        EnumMap focusTypeEntries = new EnumMap(SettingKey.class);
        proFocusTypeMap = focusTypeEntries;
        SettingKey backAutoFocusType = SettingKey.BACK_PRO_AUTO_FOCUS_TYPE;
        focusTypeEntries.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, new BitrateConfig(3, 0, 0, backAutoFocusType));
        SettingKey backVideoAutoFocusType = SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE;
        focusTypeEntries.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, new BitrateConfig(36, 0, 0, backVideoAutoFocusType));
        focusTypeEntries.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, new BitrateConfig(3, 0, 1, backAutoFocusType));
        focusTypeEntries.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, new BitrateConfig(36, 0, 1, backVideoAutoFocusType));
        focusTypeEntries.put(SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, new BitrateConfig(3, 0, 2, backAutoFocusType));
        focusTypeEntries.put(SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, new BitrateConfig(36, 0, 2, backVideoAutoFocusType));
        focusTypeEntries.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, new BitrateConfig(3, 0, 3, backAutoFocusType));
        focusTypeEntries.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, new BitrateConfig(36, 0, 3, backVideoAutoFocusType));
        focusTypeEntries.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE, new BitrateConfig(3, 1, 0, SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE));
        focusTypeEntries.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE, new BitrateConfig(36, 1, 0, SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE));
        // Entries hold facing, lens index, the flash key to dim and a flag that is true only for
        // the wide lens; updateProShutterSpeedDim adds a FLASH_IN_WIDE_LENS check when that flag
        // is set.
        EnumMap shutterSpeedEntries = new EnumMap(SettingKey.class);
        proShutterSpeedMap = shutterSpeedEntries;
        SettingKey backFlash = SettingKey.BACK_FLASH;
        shutterSpeedEntries.put(SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, new PrefixMergeFunction(0, 0, backFlash, false));
        shutterSpeedEntries.put(SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, new PrefixMergeFunction(0, 1, backFlash, true));
        shutterSpeedEntries.put(SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, new PrefixMergeFunction(0, 2, backFlash, false));
        shutterSpeedEntries.put(SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, new PrefixMergeFunction(0, 3, backFlash, false));
        shutterSpeedEntries.put(SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, new PrefixMergeFunction(1, 0, SettingKey.FRONT_FLASH, false));
        // Only normal lens keys have colour tune entries; each holds mode, facing and the exposure
        // monitor key that gets dimmed.
        EnumMap colorTuneEntries = new EnumMap(SettingKey.class);
        proManualColorTuneMap = colorTuneEntries;
        colorTuneEntries.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new ContextPathConsumer(3, 0, SettingKey.BACK_PRO_EXPOSURE_MONITOR));
        colorTuneEntries.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new ContextPathConsumer(36, 0, SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR));
        colorTuneEntries.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new ContextPathConsumer(3, 1, SettingKey.FRONT_PRO_EXPOSURE_MONITOR));
        colorTuneEntries.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new ContextPathConsumer(36, 1, SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR));
        EnumMap portraitFilterEntries = new EnumMap(SettingKey.class);
        portraitFilterMap = portraitFilterEntries;
        portraitFilterEntries.put(SettingKey.BACK_PORTRAIT_FILTER, SettingKey.BACK_BOKEH_NIGHT_MODE);
        portraitFilterEntries.put(SettingKey.FRONT_PORTRAIT_FILTER, SettingKey.SINGLE_BOKEH_NIGHT_MODE);
        EnumMap camcorderRatioEntries = new EnumMap(SettingKey.class);
        camcorderRatioMap = camcorderRatioEntries;
        // Super steady entries pass null as the open gate key, which makes updateCamcorderRatioDim
        // skip its open gate check for them. The last argument is applied as a Function from
        // aspect ratio to a Resolution array.
        camcorderRatioEntries.put(SettingKey.BACK_CAMCORDER_RATIO, new ImageFormatInfo(0, SettingKey.OPEN_GATE_VIDEO_INDICATOR, SettingKey.BACK_CAMCORDER_RESOLUTION, new ResultMapper(25)));
        camcorderRatioEntries.put(SettingKey.FRONT_CAMCORDER_RATIO, new ImageFormatInfo(1, SettingKey.OPEN_GATE_VIDEO_INDICATOR, SettingKey.FRONT_CAMCORDER_RESOLUTION, new ValueMapper(10)));
        camcorderRatioEntries.put(SettingKey.BACK_CAMCORDER_PRO_RATIO, new ImageFormatInfo(0, SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new ResultMapper(26)));
        camcorderRatioEntries.put(SettingKey.FRONT_CAMCORDER_PRO_RATIO, new ImageFormatInfo(1, SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new ValueMapper(11)));
        camcorderRatioEntries.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, new ImageFormatInfo(0, null, SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new ResultMapper(27)));
        camcorderRatioEntries.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, new ImageFormatInfo(1, null, SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, new ValueMapper(12)));
    }

    /**
     * Stores both references, then registers one updater per key; a key absent from updaterMap has
     * no updater.
     */
    public DimUpdaterMap(Camera camera, CameraSettings cameraSettings) {
        this.camera = camera;
        this.cameraSettings = cameraSettings;
        // EnumMap.put replaces the value for a repeated key, so each key must appear only once.
        // Several keys share one updater kind and number; for example, all camcorder ratio keys
        // use ModeSettingsUpdater 4 and all focus type keys use ModeSettingsUpdater 11.
        updaterMap.put(SettingKey.APV_HDR_INDICATOR, new ModeSettingsUpdater(this, 0));
        updaterMap.put(SettingKey.APV_LOG_INDICATOR, new ModeSettingsUpdater(this, 0));
        updaterMap.put(SettingKey.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, new SettingSideEffects(this, 1));
        updaterMap.put(SettingKey.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, new SettingSideEffects(this, 2));
        updaterMap.put(SettingKey.ATTACH_MODE, new ModeSettingsUpdater(this, 21));
        updaterMap.put(SettingKey.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ModeSettingsUpdater(this, 29));
        updaterMap.put(SettingKey.BACK_CAMCORDER_PRO_RATIO, new ModeSettingsUpdater(this, 4));
        updaterMap.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new ModeMenuRules(this, 5));
        updaterMap.put(SettingKey.BACK_CAMCORDER_RATIO, new ModeSettingsUpdater(this, 4));
        updaterMap.put(SettingKey.BACK_CAMCORDER_RESOLUTION, new ModeMenuRules(this, 20));
        updaterMap.put(SettingKey.BACK_CAMCORDER_SINGLE_TAKE_RESOLUTION, new ModeSettingsUpdater(this, 2));
        updaterMap.put(SettingKey.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, new ModeSettingsUpdater(this, 3));
        updaterMap.put(SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO, new ModeSettingsUpdater(this, 4));
        updaterMap.put(SettingKey.BACK_CAMERA_LENS_TYPE, new ModeSettingsUpdater(this, 5));
        updaterMap.put(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, new ModeSettingsUpdater(this, 6));
        updaterMap.put(SettingKey.BACK_CAMERA_RESOLUTION, new ModeSettingsUpdater(this, 7));
        updaterMap.put(SettingKey.BACK_BOKEH_EFFECT_TYPE, new ModeSettingsUpdater(this, 8));
        updaterMap.put(SettingKey.BACK_CAMERA_SINGLE_TAKE_RESOLUTION, new ModeSettingsUpdater(this, 2));
        updaterMap.put(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE, new ModeSettingsUpdater(this, 9));
        updaterMap.put(SettingKey.BACK_CALNELIA_MOTION_SPEED, new ModeSettingsUpdater(this, 10));
        updaterMap.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new ModeSettingsUpdater(this, 12));
        updaterMap.put(SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, new ModeSettingsUpdater(this, 13));
        updaterMap.put(SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new ModeSettingsUpdater(this, 12));
        updaterMap.put(SettingKey.BACK_NORMAL_VIDEO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.BACK_PHOTO_FILTER, new ModeSettingsUpdater(this, 15));
        updaterMap.put(SettingKey.BACK_PORTRAIT_FILTER, new ModeSettingsUpdater(this, 16));
        updaterMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, new ModeSettingsUpdater(this, 13));
        updaterMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, new ModeSettingsUpdater(this, 17));
        updaterMap.put(SettingKey.BACK_TELE_PHOTO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, new ModeSettingsUpdater(this, 13));
        updaterMap.put(SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.BACK_TELE_VIDEO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_TELE_VIDEO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, new ModeSettingsUpdater(this, 13));
        updaterMap.put(SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.BACK_WIDE_VIDEO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.CALL_STATUS, new SettingSideEffects(this, 3));
        updaterMap.put(SettingKey.COMPOSITION_GUIDE, new SettingSideEffects(this, 4));
        updaterMap.put(SettingKey.DETAIL_ENHANCER_MODE, new SettingSideEffects(this, 5));
        updaterMap.put(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, new ModeSettingsUpdater(this, 19));
        updaterMap.put(SettingKey.DUAL_RECORDING_LENS_VIEW_RATIO, new ModeSettingsUpdater(this, 20));
        updaterMap.put(SettingKey.DUAL_RECORDING_MAIN_LENS, new ModeSettingsUpdater(this, 22));
        updaterMap.put(SettingKey.DUAL_RECORDING_V2_TYPE, new ModeSettingsUpdater(this, 23));
        updaterMap.put(SettingKey.FLASH_RESTRICTION_MODE, new SettingSideEffects(this, 6));
        updaterMap.put(SettingKey.FOCUS_MODE, new ModeSettingsUpdater(this, 24));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ModeSettingsUpdater(this, 25));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_PRO_RATIO, new ModeSettingsUpdater(this, 4));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new ModeSettingsUpdater(this, 27));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_RATIO, new ModeSettingsUpdater(this, 4));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_RESOLUTION, new ModeSettingsUpdater(this, 28));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_SINGLE_TAKE_RESOLUTION, new ModeSettingsUpdater(this, 2));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, new ModeMenuRules(this, 0));
        updaterMap.put(SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, new ModeSettingsUpdater(this, 4));
        updaterMap.put(SettingKey.FRONT_CAMERA_RESOLUTION, new ModeMenuRules(this, 1));
        updaterMap.put(SettingKey.FRONT_CAMERA_SINGLE_TAKE_RESOLUTION, new ModeSettingsUpdater(this, 2));
        updaterMap.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new ModeSettingsUpdater(this, 12));
        updaterMap.put(SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, new ModeSettingsUpdater(this, 13));
        updaterMap.put(SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_TYPE, new ModeSettingsUpdater(this, 11));
        updaterMap.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new ModeSettingsUpdater(this, 12));
        updaterMap.put(SettingKey.FRONT_NORMAL_VIDEO_WHITE_BALANCE, new ModeSettingsUpdater(this, 14));
        updaterMap.put(SettingKey.FRONT_PHOTO_FILTER, new SettingSideEffects(this, 7));
        updaterMap.put(SettingKey.FRONT_PORTRAIT_FILTER, new ModeSettingsUpdater(this, 16));
        updaterMap.put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, new SettingSideEffects(this, 8));
        // The HDR indicator key is picked by a feature flag at construction, so this entry's key
        // stays fixed for the life of the map.
        updaterMap.put(getHdrIndicatorKey(), new ModeMenuRules(this, 2));
        updaterMap.put(SettingKey.HIGH_BITRATE_VIDEO, new SettingSideEffects(this, 9));
        updaterMap.put(SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY, new ModeMenuRules(this, 3));
        updaterMap.put(SettingKey.HYPER_LAPSE_NIGHT, new SettingSideEffects(this, 11));
        updaterMap.put(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE, new ModeMenuRules(this, 4));
        updaterMap.put(SettingKey.KNOX_MODE, new SettingSideEffects(this, 12));
        updaterMap.put(SettingKey.LOG_PRO_VIDEO_INDICATOR, new ModeMenuRules(this, 6));
        updaterMap.put(SettingKey.LOG_VIDEO_INDICATOR, new ModeMenuRules(this, 7));
        updaterMap.put(SettingKey.LOG_VIDEO_MODE, new SettingSideEffects(this, 13));
        updaterMap.put(SettingKey.NIGHT_VIDEO, new SettingSideEffects(this, 14));
        updaterMap.put(SettingKey.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, new ModeMenuRules(this, 8));
        updaterMap.put(SettingKey.MULTI_RECORDING_TYPE, new ModeMenuRules(this, 9));
        updaterMap.put(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, new ModeMenuRules(this, 10));
        updaterMap.put(SettingKey.OPEN_GATE_VIDEO_INDICATOR, new ModeMenuRules(this, 11));
        updaterMap.put(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, new ModeMenuRules(this, 12));
        updaterMap.put(SettingKey.PHOTO_NIGHT_CONDITION, new SettingSideEffects(this, 16));
        updaterMap.put(SettingKey.PRESET_FOCUS_LENGTH, new ModeMenuRules(this, 13));
        updaterMap.put(SettingKey.PRESET_SHUTTER_SPEED, new ModeMenuRules(this, 14));
        updaterMap.put(SettingKey.PRESET_WHITE_BALANCE, new ModeMenuRules(this, 15));
        updaterMap.put(SettingKey.PICTURE_FORMAT, new ModeMenuRules(this, 16));
        updaterMap.put(SettingKey.QUALITY_OPTIMIZATION, new SettingSideEffects(this, 17));
        updaterMap.put(SettingKey.SAFE_SAVE, new ModeMenuRules(this, 17));
        updaterMap.put(SettingKey.SECURE_CAMERA, new SettingSideEffects(this, 18));
        updaterMap.put(SettingKey.SINGLE_BOKEH_EFFECT_TYPE, new ModeMenuRules(this, 19));
        updaterMap.put(SettingKey.SPATIAL_AUDIO, new SettingSideEffects(this, 19));
        updaterMap.put(SettingKey.STEREO_CAPTURE, new SettingSideEffects(this, 20));
        updaterMap.put(SettingKey.STEREO_PHOTO, new SettingSideEffects(this, 0));
        updaterMap.put(SettingKey.STEREO_VIDEO, new ModeSettingsUpdater(this, 18));
        updaterMap.put(SettingKey.STORAGE, new ModeSettingsUpdater(this, 26));
        updaterMap.put(SettingKey.USB_STORAGE_RESTRICTION_MODE, new SettingSideEffects(this, 10));
        updaterMap.put(SettingKey.TRACKING_AF, new SettingSideEffects(this, 15));
        updaterMap.put(SettingKey.VIDEO_AUTO_FRAMING, new ModeMenuRules(this, 18));
        updaterMap.put(SettingKey.VIDEO_FORMAT, new SettingSideEffects(this, 21));
        updaterMap.put(SettingKey.WATERMARK_RESTRICTION_MODE, new ModeMenuRules(this, 21));
        updaterMap.put(SettingKey.WIDGET_CAMERA_ID, new SettingSideEffects(this, 22));
        updaterMap.put(SettingKey.ZOOM_VALUE, new ModeSettingsUpdater(this, 1));
    }

    // In custom setting modes 37 and 43, a value differing from the default dims guide line, sensor crop and stabilisation.
    public static void updateSensorCropDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, int facing, SettingKey settingKey) {
        // Each call to getCustomSettingMode reads the map again; with a null map both calls log
        // and return Integer.MIN_VALUE, so nothing is dimmed.
        if (dimUpdaterMap.getCustomSettingMode() == 37 || dimUpdaterMap.getCustomSettingMode() == 43) {
            // Any value that differs from the store's default for this key dims the three keys and
            // returns, so the front-facing override below runs only when the value equals the
            // default.
            if (value != dimUpdaterMap.cameraSettings.settingsStore.getDefaultValue(settingKey)) {
                dimmer.setDim(0, SettingKey.GUIDE_LINE, true);
                dimmer.setDim(0, SettingKey.SENSOR_CROP, false);
                dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
                return;
            }
            // Example: mode 43, default value, facing 1 dims SENSOR_CROP with override; the same
            // case with facing 0 changes nothing.
            if (facing == 1) {
                dimmer.setDimWithOverride(SettingKey.SENSOR_CROP, true, true);
            }
        }
    }

    /**
     * Dims video options that clash with an active APV indicator, but only for the indicator that
     * matches the current APV_CAPTURE_TYPE.
     */
    public static void updateApvIndicatorDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, SettingKey settingKey) {
        CameraSettings settings = dimUpdaterMap.cameraSettings;
        int captureType = settings.getValue(SettingKey.APV_CAPTURE_TYPE);
        // The LOG indicator counts only under capture type 1 and the HDR indicator only under
        // capture type 0; any other key passes this guard whatever the capture type.
        if ((settingKey == SettingKey.APV_LOG_INDICATOR && captureType != 1) || (settingKey == SettingKey.APV_HDR_INDICATOR && captureType != 0)) {
            return;
        }
        // Only value 1 dims; VIDEO_FORMAT is given 2 as its first setDim argument where the other
        // keys get 0.
        if (value == 1) {
            dimmer.setDim(0, SettingKey.BACK_VIDEO_BEAUTY_LEVEL, true);
            dimmer.setDim(0, SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, true);
            dimmer.setDim(0, SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, true);
            dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
            dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
            dimmer.setDim(0, SettingKey.VIDEO_AUTO_FRAMING, true);
            dimmer.setDim(0, SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
            dimmer.setDim(0, SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, false);
            dimmer.setDim(0, SettingKey.HIGH_BITRATE_VIDEO, true);
            dimmer.setDim(0, SettingKey.HLG, true);
            dimmer.setDim(0, SettingKey.LOG_VIDEO, true);
            dimmer.setDim(0, SettingKey.STEREO_VIDEO, true);
            dimmer.setDim(0, SettingKey.VIDEO_AUTO_FPS, true);
            dimmer.setDim(2, SettingKey.VIDEO_FORMAT, true);
            // Video stabilisation is dimmed only when DeviceUtils reports that the current
            // CAMCORDER_RESOLUTION restricts stabilisation.
            if (DeviceUtils.restrictsStabilization(Resolution.getResolution(settings.getValue(SettingKey.CAMCORDER_RESOLUTION)))) {
                dimmer.setDim(0, SettingKey.VIDEO_STABILISATION, true);
            }
            // Uses the same flag-selected HDR indicator key as the constructor's entry, so the two
            // stay consistent.
            dimmer.setDim(0, getHdrIndicatorKey(), false);
        }
    }

    /**
     * Dims tracking AF and the pro auto focus type when a focus type is set to 1 in the entry's
     * mode, facing and lens.
     */
    public static void updateProFocusTypeDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, int facing, SettingKey settingKey) {
        CameraSettings settings = dimUpdaterMap.cameraSettings;
        BitrateConfig entry = (BitrateConfig) proFocusTypeMap.get(settingKey);
        if (entry == null) {
            Log.e("DimUpdaterMap", "updateProFocusTypeDim : unsupported key " + settingKey.name());
            return;
        }
        // Both the custom mode and the facing must equal the entry's numbers. Example:
        // BACK_TELE_VIDEO_FOCUS_TYPE needs mode 36 and facing 0.
        if (dimUpdaterMap.getCustomSettingMode() == entry.mode() && facing == entry.facing()) {
            // Back entries read BACK_CAMERA_PRO_LENS_TYPE even for video keys; front entries read
            // FRONT_CAMERA_LENS_TYPE.
            SettingKey lensTypeKey = entry.facing() == 1 ? SettingKey.FRONT_CAMERA_LENS_TYPE : SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
            if (value != 1 || settings.getValue(lensTypeKey) != entry.lensType()) {
                return;
            }
            // Example: mode 36, facing 0, value 1 and back pro lens type 2 dims TRACKING_AF and
            // BACK_PRO_VIDEO_AUTO_FOCUS_TYPE with override; lens type 1 would dim nothing for that
            // key.
            dimmer.setDimWithOverride(SettingKey.TRACKING_AF, true, true);
            dimmer.setDimWithOverride(entry.focusTypeKey(), true, true);
        }
    }

    /**
     * Dims the colour tint key when white balance is 0 on the entry's lens, and does nothing at
     * all unless the tint feature is on.
     */
    public static void updateProWhiteBalanceDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, int facing, SettingKey settingKey) {
        CameraSettings settings = dimUpdaterMap.cameraSettings;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT)) {
            WhiteBalanceEntry entry = (WhiteBalanceEntry) proWhiteBalanceMap.get(settingKey);
            if (entry == null) {
                Log.e("DimUpdaterMap", "updateProWhiteBalanceDim : unsupported key " + settingKey.name());
                return;
            }
            // A front entry is rejected when facing is 0, while a back entry passes this check
            // with either facing; the mode must always match.
            if (dimUpdaterMap.getCustomSettingMode() != entry.mode() || (entry.facing() == 1 && facing == 0)) {
                return;
            }
            SettingKey lensTypeKey = entry.facing() == 1 ? SettingKey.FRONT_CAMERA_LENS_TYPE : SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
            // Example: BACK_WIDE_PHOTO_WHITE_BALANCE in mode 3 with back pro lens type 1 and value
            // 0 dims BACK_WIDE_PHOTO_COLOR_TINT.
            if (settings.getValue(lensTypeKey) == entry.lensType() && value == 0) {
                dimmer.setDim(0, entry.tintKey(), false);
            }
        }
    }

    /**
     * Dims the flash when a pro shutter speed at or above the threshold is set on the entry's
     * lens.
     */
    public static void updateProShutterSpeedDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, SettingKey settingKey) {
        CameraSettings settings = dimUpdaterMap.cameraSettings;
        PrefixMergeFunction entry = (PrefixMergeFunction) proShutterSpeedMap.get(settingKey);
        if (entry == null) {
            Log.e("DimUpdaterMap", "updateProShutterSpeedDim : unsupported key " + settingKey.name());
            return;
        }
        // This rule tests the fixed mode 3 and does not read a mode from its entry.
        if (dimUpdaterMap.getCustomSettingMode() == 3) {
            SettingKey lensTypeKey = entry.facing() == 1 ? SettingKey.FRONT_CAMERA_LENS_TYPE : SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
            // A value below 250000, including 0, returns without dimming, as does a lens type
            // other than the entry's.
            if (settings.getValue(lensTypeKey) != entry.lensType() || value == 0 || value < 250000) {
                return;
            }
            // Example: BACK_WIDE_PRO_SHUTTER_SPEED at 500000 with lens type 1 dims BACK_FLASH only
            // when FLASH_IN_WIDE_LENS is 1; the other lenses dim their flash without that check.
            if (!entry.checksWideLensFlash() || settings.getValue(SettingKey.FLASH_IN_WIDE_LENS) == 1) {
                dimmer.setDim(0, entry.flashKey(), false);
            }
        }
    }

    /**
     * Any non-zero portrait filter dims the mapped night mode key; an unknown key is logged before
     * the value is looked at.
     */
    public static void updatePortraitFilterDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, SettingKey settingKey) {
        SettingKey nightModeKey = (SettingKey) portraitFilterMap.get(settingKey);
        if (nightModeKey == null) {
            Log.e("DimUpdaterMap", "updatePortraitFilterDim : unsupported key " + settingKey.name());
            return;
        }
        if (value == 0) {
            return;
        }
        dimmer.setDim(0, nightModeKey, false);
    }

    /**
     * Dims the exposure monitor key when manual colour tune is 1 in the entry's mode and facing.
     */
    public static void updateProManualColorTuneDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, int facing, SettingKey settingKey) {
        ContextPathConsumer entry = (ContextPathConsumer) proManualColorTuneMap.get(settingKey);
        if (entry == null) {
            Log.e("DimUpdaterMap", "updateProManualColorTuneDim : unsupported key " + settingKey.name());
            return;
        }
        if (dimUpdaterMap.getCustomSettingMode() == entry.mode() && facing == entry.facing() && value == 1) {
            dimmer.setDim(0, entry.ralvoDorKey(), true);
        }
    }

    /**
     * Dims the camcorder resolution when the current aspect ratio offers at most one resolution.
     */
    public static void updateCamcorderRatioDim(DimUpdaterMap dimUpdaterMap, Dimmer dimmer, int value, SettingKey settingKey) {
        CameraSettings settings = dimUpdaterMap.cameraSettings;
        ImageFormatInfo entry = (ImageFormatInfo) camcorderRatioMap.get(settingKey);
        if (entry == null) {
            Log.e("DimUpdaterMap", "updateCamcorderRatioDim : unsupported key " + settingKey.name());
            return;
        }
        // With open gate supported and its indicator at 1, the resolution is left alone; super
        // steady entries have no open gate key and skip this step.
        if (entry.openGateKey() != null) {
            SettingKey openGateKey = entry.openGateKey();
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && settings.getValue(openGateKey) == 1) {
                return;
            }
        }
        // Goes on only when the value equals the entry's facing number, 0 for back keys and 1 for
        // front keys.
        if (value != entry.facing()) {
            return;
        }
        // Reads the current resolution id, looks up its aspect ratio and asks the entry's provider
        // for the resolutions of that ratio.
        int resolutionId = settings.getValue(entry.resolutionKey());
        // An array of length 0 or 1 dims the resolution key with the current id passed; two or
        // more leave it free.
        if (((Resolution[]) entry.resolutionProvider().apply(Resolution.getResolution(resolutionId).getAspectRatio())).length <= 1) {
            dimmer.setDim(resolutionId, entry.resolutionKey(), false);
        }
    }

    /**
     * With default HEVC, the value 2 is passed on as 2 and any other value becomes 0; without it,
     * HEVC is dimmed with 1 whatever the value.
     */
    public static void updateVideoFormatDim(Dimmer dimmer, int value) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            dimmer.setDim(value == 2 ? 2 : 0, SettingKey.VIDEO_FORMAT, true);
            return;
        }
        dimmer.setDim(1, SettingKey.HEVC, true);
    }

    /**
     * Capture type 0 dims the HDR indicator, 1 dims the LOG indicator, and any other type dims
     * neither.
     */
    public final void updateApvCaptureIndicator(Dimmer byteBufferInfoTask) {
        int captureType = this.cameraSettings.getValue(SettingKey.APV_CAPTURE_TYPE);
        if (captureType == 0) {
            ((Dimmer) byteBufferInfoTask).setDim(0, SettingKey.APV_HDR_INDICATOR, true);
        } else if (captureType == 1) {
            ((Dimmer) byteBufferInfoTask).setDim(0, SettingKey.APV_LOG_INDICATOR, true);
        }
    }

    /**
     * Returns Integer.MIN_VALUE while settingValueMap is unset, a number that none of this class's
     * mode checks (3, 36, 37, 43 or an entry's mode) can match.
     */
    public final int getCustomSettingMode() {
        SettingValue settingValue;
        EnumMap enumMap = this.settingValueMap;
        if (enumMap == null) {
            Log.e("DimUpdaterMap", "settingValueMap is null");
            return Integer.MIN_VALUE;
        }
        settingValue = (SettingValue) enumMap.get(SettingKey.MODE_CUSTOM_SETTING);
        return settingValue.lastValue;
    }

    /**
     * Every caller here gets the same key as long as the feature flag does not change between
     * calls.
     */
    public static SettingKey getHdrIndicatorKey() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            return SettingKey.HDR10_PLUS_INDICATOR;
        }
        return SettingKey.HDR10_RECORDING_INDICATOR;
    }

    /**
     * Dims the HDR indicator only when the camera supports HDR recording in general but
     * DeviceUtils rejects this facing and resolution.
     */
    public final void updateHdrIndicator(Dimmer byteBufferInfoTask, int facing, Resolution resolution) {
        if (camera.captureCapability.videoCapability.isHdrRecordingSupported() && !DeviceUtils.supportsHdr(facing, resolution)) {
            ((Dimmer) byteBufferInfoTask).setDim(0, getHdrIndicatorKey(), false);
        }
    }

    /**
     * High bitrate dimming depends only on its feature flag and happens before the format choice.
     */
    public final void updateVideoDefaults(Dimmer dimmer) {
        int videoFormat = 2;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
            dimmer.setDim(1, SettingKey.HIGH_BITRATE_VIDEO, true);
        }
        boolean apvEnabled = this.cameraSettings.getValue(SettingKey.APV_INDICATOR) == 1;
        // With default HEVC, VIDEO_FORMAT gets 2 while APV is on and 0 while it is off; this
        // branch returns, so HEVC is never dimmed here.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
            if (!apvEnabled) {
                videoFormat = 0;
            }
            dimmer.setDim(videoFormat, SettingKey.VIDEO_FORMAT, true);
            return;
        }
        // Without default HEVC, HEVC is dimmed with 1 only while APV is off.
        if (!apvEnabled) {
            dimmer.setDim(1, SettingKey.HEVC, true);
        }
    }

    /**
     * Picks between super steady and plain super stabilisation dimming for one facing, then
     * applies the APV override.
     */
    public final void updateSuperStabilization(Dimmer dimmer, int facing, int resolutionId) {
        boolean isBack = facing == 0;
        SettingKey stabilizationKey = isBack ? SettingKey.BACK_SUPER_VIDEO_STABILIZATION : SettingKey.FRONT_SUPER_VIDEO_STABILIZATION;
        boolean superSteady = DeviceUtils.supportsSuperSteady(facing, Resolution.getResolution(resolutionId));
        CameraSettings settings = this.cameraSettings;
        // Super steady is used only when the device supports it for this facing and resolution and
        // the recording state is not 1.
        boolean useSuperSteady = superSteady && settings.getRecordingState() != 1;
        if (useSuperSteady) {
            // Example: back facing with super steady usable dims
            // BACK_CAMCORDER_SUPER_STEADY_RESOLUTION with the given id and the back super steady
            // ratio with override.
            dimmer.setDim(resolutionId, isBack ? SettingKey.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION : SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RESOLUTION, true);
            dimmer.setDimWithOverride(isBack ? SettingKey.BACK_CAMCORDER_SUPER_STEADY_RATIO : SettingKey.FRONT_CAMCORDER_SUPER_STEADY_RATIO, true, false);
        }
        // Otherwise only the facing's super stabilisation key is dimmed.
        if (!useSuperSteady) {
            dimmer.setDim(0, stabilizationKey, true);
        }
        // An active APV indicator dims both facings' super stabilisation keys after the choice
        // above, whatever it was.
        if (settings.getValue(SettingKey.APV_INDICATOR) == 1) {
            dimmer.setDim(0, SettingKey.BACK_SUPER_VIDEO_STABILIZATION, true);
            dimmer.setDim(0, SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, true);
        }
    }

    // Counts the 4:3 resolutions that pass the open gate resolution filter of the lens and are supported for the facing.
    public final int countSupportedRatios(Function function, int facing, int lensType) {
        String openGateResolution;
        // Back facing picks the lens's open gate resolution: lens 1 reads the wide lens feature,
        // lens 2 the tele lens feature and any other lens the normal lens feature.
        if (facing == 0) {
            if (lensType == 1) {
                openGateResolution = FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_WIDE_LENS);
            } else if (lensType != 2) {
                openGateResolution = FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_NORMAL_LENS);
            } else {
                openGateResolution = FeatureChecker.getString(CameraFeatureKey.BACK_CAMERA_OPEN_GATE_RESOLUTION_TELE_LENS);
            }
        } else {
            // Front facing passes an empty string to the filter and never reads lensType.
            openGateResolution = "";
        }
        // Applies the function to RATIO_4x3, keeps resolutions that pass both filters and casts
        // the long count to int.
        return (int) Arrays.stream((Resolution[]) function.apply(AspectRatio.RATIO_4x3)).filter(new FilterPredicate(openGateResolution, 10)).filter(new RatioSupportPredicate(this, facing, 1)).count();
    }

    /**
     * Under open gate support and value 1, dims both given keys and each facing's ratio key that
     * has at most one usable 4:3 resolution.
     */
    public final void updateOpenGateDims(Dimmer dimmer, int value, SettingKey firstKey, SettingKey secondKey, SettingKey backRatioKey, SettingKey frontRatioKey, Function backResolutions, Function frontResolutions, SettingKey backLensKey) {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE) && value == 1) {
            int unsetValue = Integer.MIN_VALUE;
            dimmer.setDim(unsetValue, firstKey, false);
            dimmer.setDim(unsetValue, secondKey, false);
            // The back count uses the lens type stored under backLensKey. Example: a count of 1
            // dims backRatioKey, a count of 2 leaves it.
            if (countSupportedRatios(backResolutions, 0, this.cameraSettings.getValue(backLensKey)) <= 1) {
                dimmer.setDim(unsetValue, backRatioKey, false);
            }
            // Integer.MIN_VALUE is passed as the front lens type; countSupportedRatios ignores
            // lensType for facing 1, so the front count never depends on it.
            if (countSupportedRatios(frontResolutions, 1, unsetValue) <= 1) {
                dimmer.setDim(unsetValue, frontRatioKey, false);
            }
        }
    }
}
