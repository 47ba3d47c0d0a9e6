package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import app.feature2.CameraFeatureKey;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import java.util.EnumMap;

/**
 * Holds, for every CameraSettings.Key, the ValueGetter that supplies its default. The entries are
 * created in initializeDefaultValueGetterMap, which insists that no Key is left without one.
 */
public class DefaultValueGetterMap {

    /**
     * The map is keyed by CameraSettings.Key, so it holds at most one getter per constant. A put
     * on a key already present replaces the old getter instead of adding a second entry. A null
     * key would throw NullPointerException. Iteration follows the declaration order of Key, not
     * the order of the puts. The field is final, so the map object itself is never replaced; it is
     * only filled, and only by initializeDefaultValueGetterMap.
     */
    private final EnumMap<CameraSettings.Key, ValueGetter> mDefaultValueGetterMap = new EnumMap<>(CameraSettings.Key.class);

    /**
     * Fills the map with one newly constructed getter per Key in a single pass, then requires that
     * every Key constant has an entry. A constant added to CameraSettings.Key without a put here
     * makes this method throw for every instance. Even where two keys get the same constructor
     * arguments, each put creates a separate getter object, so no two keys share an instance.
     */
    private void initializeDefaultValueGetterMap() {
        // This emptiness test makes the puts run once per instance; every later call returns here.
        // The test asks only whether anything is present, so a partly filled map also counts as
        // done. If the size check at the end throws, the puts have already filled the map, and the
        // next call returns here without repeating the check. If a constructor argument throws
        // partway through the puts, the entries put before it stay. The config reads for the two
        // auto-framing resolution entries run partway through. In that case the next call also
        // returns here, with only those earlier entries in the map.
        if (!mDefaultValueGetterMap.isEmpty()) {
            return;
        }
        // The order of these puts does not affect lookups, which go by key. It matters only when a
        // key is put twice, and then the later put wins. The list roughly follows key names
        // alphabetically but not strictly: USE_CAMERA_PRESET sits among the P keys, and SAFE_SAVE
        // comes before RUNNING_PHYSICAL_CAMERA_ID. Search for a key by name rather than by
        // position. Most getter classes serve many keys and are told apart only by the integer
        // passed in. Every such integer here lies from 0 to 29. DefaultSettingsValueGetter
        // receives each of 1 to 29 once, and 0 is not used for it.
        mDefaultValueGetterMap.put(CameraSettings.Key.ADAPTIVE_LENS_MODE, new DefaultSettingsValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.ADAPTIVE_PIXEL, new DefaultSettingsValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.ADDITIONAL_SCENE_BRIGHT_NIGHT, new DefaultValueGetterTableD(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, new DefaultValueGetterTableH(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, new IndexedDefaultValueGetter2(11));
        // SecondValueGetter is passed each integer from 0 to 29 exactly once in this method.
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, new SecondValueGetter(9));
        // ThirdValueGetter is passed each integer from 0 to 29 exactly once in this method.
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, new ThirdValueGetter(28));
        // DefaultValueSelector is passed each integer from 0 to 29 exactly once in this method,
        // one per key. Reusing a number already taken would give two keys the same constructor
        // arguments.
        mDefaultValueGetterMap.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, new DefaultValueSelector(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.ANAMORPHIC_LENS_PREVIEW_ONLY, new DefaultValueSelector(18));
        // IndexedDefaultValueGetter is passed each integer from 0 to 29 exactly once here, so
        // every key using this class has a number no other key shares with it.
        mDefaultValueGetterMap.put(CameraSettings.Key.ANAMORPHIC_LENS_TYPE, new IndexedDefaultValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV, new DefaultSettingsValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_CAPTURE_TYPE, new DefaultValueGetterTableD(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_HDR_INDICATOR, new DefaultValueGetterTableH(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_INDICATOR, new IndexedDefaultValueGetter2(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_LOG_INDICATOR, new SecondValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.APV_PROFILE, new IndexedDefaultValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.ATTACH_BACK_VIDEO_FIXED_RESOLUTION, new IndexedDefaultValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.ATTACH_FRONT_VIDEO_FIXED_RESOLUTION, new IndexedDefaultValueGetter(29));
        // IndexedCameraSettingValueGetter covers only thirteen keys here, with each integer from 0
        // to 12 used once.
        mDefaultValueGetterMap.put(CameraSettings.Key.ATTACH_MODE, new IndexedCameraSettingValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL, new DefaultSettingsValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL, new DefaultSettingsValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_INPUT_LEVEL, new DefaultValueGetterTableA(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_INPUT_TYPE, new DefaultValueGetterTableA(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, new DefaultValueGetterTableB(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_PLAYBACK, new DefaultValueGetterTableB(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL, new DefaultValueGetterTableB(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUTO_HDR, new DefaultValueGetterTableC(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUTO_LENS_SWITCHING, new DefaultValueGetterTableC(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.AUTO_ZOOM_STYLE, new DefaultValueGetterTableD(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL, new DefaultValueGetterTableD(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL, new DefaultValueGetterTableD(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_BACKDROP_EFFECT_LEVEL, new DefaultValueGetterTableE(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_BACKDROP_LIGHTING_LEVEL, new DefaultValueGetterTableE(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new DefaultValueGetterTableF(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, new DefaultValueGetterTableF(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_LIGHTING_LEVEL, new DefaultValueGetterTableF(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableG(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new DefaultValueGetterTableG(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, new DefaultValueGetterTableH(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableH(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new DefaultValueGetterTableH(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, new DefaultValueGetterTableI(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_NIGHT_MODE, new DefaultValueGetterTableI(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, new DefaultValueGetterTableJ(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_STUDIO_EFFECT_LEVEL, new DefaultValueGetterTableJ(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_STUDIO_LIGHTING_LEVEL, new DefaultValueGetterTableJ(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, new IndexedDefaultValueGetter1(5));
        // ConfigHolder.getStringValue and Resolution.getResolution run once, while this put
        // executes. The Resolution they produce is handed to this getter and kept for the life of
        // the map. A later change to the AUTO_FRAMING_CAPTURE_SIZE feature value does not reach
        // this entry, so ConfigHolder has to hold that value before this method first runs. An
        // exception from either call stops the method here and leaves the entries put above in the
        // map.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionIdGetter(Resolution.getResolution(ConfigHolder.getStringValue(CameraFeatureKey.AUTO_FRAMING_CAPTURE_SIZE)), 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_CINEMA_RESOLUTION, new IndexedDefaultValueGetter1(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_CINEMA_RESOLUTION, new IndexedDefaultValueGetter2(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RATIO, new IndexedDefaultValueGetter2(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_RESOLUTION, new IndexedDefaultValueGetter3(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_FUN_WIDE_RESOLUTION, new IndexedDefaultValueGetter3(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_HYPER_LAPSE_RESOLUTION, new IndexedDefaultValueGetter3(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_MANUAL_HD, new IndexedDefaultValueGetter4(9));
        // The night, portrait and stereo video resolution entries, back and front, pass a fixed
        // RESOLUTION_1920X1080, not a config read. Their argument is the same no matter what the
        // feature values are. Every ResolutionIdGetter in this method gets 0 as its second
        // argument.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_NIGHT_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        // FirstValueGetter is passed each integer from 0 to 29 exactly once in this method.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_CINEMA_RESOLUTION, new FirstValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RATIO, new FirstValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, new SecondValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_PRO_WIDE_RESOLUTION, new SecondValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RATIO, new ThirdValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, new ThirdValueGetter(15));
        // DefaultValueMapGetter is the only getter built with a reference to this object. It gets
        // that reference before the remaining puts and the final size check have run. The numbers
        // given to it here run from 0 to 17, and 0, 4 and 13 are each given to more than one key.
        // FRONT_CAMCORDER_SINGLE_TAKE_RESOLUTION is built with the same (this, 0), so the back and
        // front single-take camcorder entries get identical arguments. Changing the number on one
        // of them separates the two.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SLOW_MOTION_RESOLUTION, new DefaultValueMapGetter(this, 11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RATIO, new DefaultValueMapGetter(this, 12));
        // SUPER_STEADY_RESOLUTION and SUPER_STEADY_WIDE_RESOLUTION both get (this, 13). Giving the
        // wide key its own number is the only way, from here, to make the two differ.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new DefaultValueMapGetter(this, 13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_WIDE_RESOLUTION, new DefaultValueMapGetter(this, 13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMCORDER_WIDE_RESOLUTION, new ThirdValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_BOKEH_LENS_TYPE, new DefaultValueMapGetter(this, 14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_HYPER_LAPSE_LENS_TYPE, new DefaultValueSelector(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, new DefaultValueSelector(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_NIGHT_LENS_TYPE, new DefaultValueSelector(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PANORAMA_LENS_TYPE, new DefaultValueMapGetter(this, 15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_RATIO, new DefaultValueSelector(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PICTURE_SIZE, new DefaultValueSelector(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, new DefaultValueSelector(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_PRO_PICTURE_SIZE, new DefaultValueSelector(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_RESOLUTION, new DefaultValueSelector(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE, new DefaultValueSelector(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_VIDEO_BOKEH_LENS_TYPE, new DefaultValueSelector(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, new DefaultValueSelector(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_FLASH, new DefaultValueSelector(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_FOOD_EXPOSURE_VALUE, new DefaultValueSelector(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_DURATION, new DefaultValueSelector(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_EXPOSURE_VALUE, new DefaultValueSelector(16));
        // BACK_CALNELIA_MOTION_SPEED, FRONT_CALNELIA_MOTION_SPEED and RECORDING_MOTION_SPEED
        // are all built with (this, 4). Each key still gets its own getter object, but they differ
        // in nothing passed here.
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED, new DefaultValueMapGetter(this, 4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_CALNELIA_TRAILS, new DefaultValueSelector(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL, new DefaultValueSelector(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_LITE_SKIN_TONE_LEVEL, new DefaultValueSelector(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, new DefaultValueSelector(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, new DefaultValueSelector(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_EFFECTS_TAB, new DefaultValueSelector(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_EXPOSURE_VALUE, new DefaultValueSelector(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER, new DefaultValueSelector(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTERS_TAB, new DefaultValueSelector(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_FILTER_INTENSITY_LEVEL, new DefaultValueSelector(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MACRO_TORCH, new DefaultValueSelector(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MANUAL_BEAUTY, new DefaultValueGetterTableC(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NIGHT_EXPOSURE_VALUE, new DefaultValueGetterTableG(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_COLOR_TINT, new DefaultValueGetterTableJ(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, new IndexedDefaultValueGetter4(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, new DefaultValueSelector(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, new IndexedDefaultValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, new IndexedDefaultValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, new IndexedCameraSettingValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new IndexedCameraSettingValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultSettingsValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableA(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableA(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableA(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableB(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableB(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, new DefaultValueGetterTableB(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableC(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_COLOR_TINT, new DefaultValueGetterTableC(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableD(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, new DefaultValueGetterTableD(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE, new DefaultValueGetterTableE(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, new DefaultValueGetterTableE(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableE(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableF(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultValueGetterTableF(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableF(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableG(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableG(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableG(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableH(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableI(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableI(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PANORAMA_EXPOSURE_VALUE, new DefaultValueGetterTableI(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE, new DefaultValueGetterTableJ(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_BEAUTY_TYPE, new DefaultValueGetterTableJ(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_HEAD_LEVEL, new DefaultValueGetterTableJ(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_HIPS_LEVEL, new IndexedDefaultValueGetter1(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_LENGTH_LEVEL, new IndexedDefaultValueGetter1(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_LEGS_THICKNESS_LEVEL, new IndexedDefaultValueGetter1(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_SHOULDERS_LEVEL, new IndexedDefaultValueGetter2(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_WAIST_LEVEL, new IndexedDefaultValueGetter3(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_BODY_WHOLE_BODY_LEVEL, new IndexedDefaultValueGetter3(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_COLOR_TINT, new IndexedDefaultValueGetter3(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_EFFECTS_TAB, new IndexedDefaultValueGetter4(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_EXPOSURE_VALUE, new IndexedDefaultValueGetter4(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTER, new IndexedDefaultValueGetter4(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, new FirstValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_FILTERS_TAB, new FirstValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_KELVIN_VALUE, new FirstValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_MANUAL_BODY_BEAUTY, new SecondValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_NIGHT_MODE, new ThirdValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE, new ThirdValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_EXPOSURE_VALUE, new ThirdValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE, new ThirdValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_ZOOM_VALUE, new DefaultValueMapGetter(this, 16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER, new DefaultValueSelector(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL, new IndexedDefaultValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PORTRAIT_FILTERS_TAB, new IndexedDefaultValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_EXPOSURE_MONITOR, new IndexedDefaultValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new IndexedDefaultValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR, new IndexedDefaultValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new IndexedDefaultValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_FILTER, new IndexedDefaultValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_FLASH, new IndexedDefaultValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER, new IndexedDefaultValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, new IndexedDefaultValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_FINGERS, new IndexedDefaultValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_REMOVER_MOIRE, new IndexedDefaultValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_MULTI_SCAN_TYPE, new IndexedDefaultValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_COLOR_TINT, new IndexedDefaultValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, new IndexedDefaultValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, new IndexedDefaultValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, new IndexedDefaultValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, new IndexedDefaultValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, new IndexedDefaultValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, new IndexedDefaultValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, new IndexedDefaultValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_COLOR_TINT, new IndexedDefaultValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, new IndexedDefaultValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, new IndexedDefaultValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE, new IndexedCameraSettingValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO, new IndexedCameraSettingValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, new IndexedCameraSettingValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, new IndexedCameraSettingValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, new IndexedCameraSettingValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_EFFECT_TYPE, new IndexedCameraSettingValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_LENS_EFFECT_LEVEL, new IndexedCameraSettingValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new DefaultSettingsValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new DefaultSettingsValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, new DefaultSettingsValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_SPIN_EFFECT_LEVEL, new DefaultSettingsValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, new DefaultSettingsValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SINGLE_TAKE_EXPOSURE_VALUE, new DefaultSettingsValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL, new DefaultSettingsValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SLOW_MOTION_EXPOSURE_VALUE, new DefaultSettingsValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SMART_BEAUTY_LEVEL, new DefaultSettingsValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_SUPER_SLOW_EXPOSURE_VALUE, new DefaultSettingsValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_COLOR_TINT, new DefaultSettingsValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, new DefaultSettingsValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, new DefaultSettingsValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, new DefaultSettingsValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO, new DefaultSettingsValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, new DefaultSettingsValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, new DefaultSettingsValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_PHOTO_WHITE_BALANCE, new DefaultSettingsValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_COLOR_TINT, new DefaultSettingsValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE, new DefaultSettingsValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, new DefaultSettingsValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE, new DefaultSettingsValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO, new DefaultSettingsValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableA(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableA(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TELE_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableA(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TIMER, new DefaultValueGetterTableA(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_TORCH, new DefaultValueGetterTableA(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, new DefaultValueGetterTableA(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new DefaultValueGetterTableA(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, new DefaultValueGetterTableA(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_HEAD_LEVEL, new DefaultValueGetterTableA(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_HIPS_LEVEL, new DefaultValueGetterTableA(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, new DefaultValueGetterTableA(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, new DefaultValueGetterTableA(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, new DefaultValueGetterTableA(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_WAIST_LEVEL, new DefaultValueGetterTableA(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, new DefaultValueGetterTableA(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new DefaultValueGetterTableA(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, new DefaultValueGetterTableA(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableA(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, new DefaultValueGetterTableA(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableA(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_EFFECTS_TAB, new DefaultValueGetterTableA(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableA(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTER, new DefaultValueGetterTableA(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableA(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_FILTERS_TAB, new DefaultValueGetterTableA(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_VIDEO_MANUAL_BODY_BEAUTY, new DefaultValueGetterTableB(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_COLOR_TINT, new DefaultValueGetterTableB(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableB(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, new DefaultValueGetterTableB(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, new DefaultValueGetterTableB(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, new DefaultValueGetterTableB(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, new DefaultValueGetterTableB(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, new DefaultValueGetterTableB(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableB(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_COLOR_TINT, new DefaultValueGetterTableB(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableB(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, new DefaultValueGetterTableB(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE, new DefaultValueGetterTableB(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO, new DefaultValueGetterTableB(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableB(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableB(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableB(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.BEAUTY_EFFECT_ENABLED, new DefaultValueGetterTableB(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.BLE_FOCUS_CONTROLLER_STEP, new DefaultValueGetterTableB(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.BOKEH_LIGHTING_MENU, new DefaultValueGetterTableB(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.BRIEF_WIDGET_CAMERA, new DefaultValueGetterTableB(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.CALL_STATUS, new DefaultValueGetterTableB(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMCORDER_DUAL_RECORDING_RESOLUTION, new DefaultValueGetterTableB(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMCORDER_RATIO, new DefaultValueGetterTableB(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMCORDER_RESOLUTION, new DefaultValueGetterTableC(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMERA_ID, new DefaultValueGetterTableC(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMERA_LENS_TYPE, new DefaultValueGetterTableC(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAMERA_RESOLUTION, new DefaultValueGetterTableC(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.CAPTURE_WHEN_PRESSED, new DefaultValueGetterTableC(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.CLEAN_HDMI, new DefaultValueGetterTableC(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.COLOR_TEMPERATURE, new DefaultValueGetterTableC(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.COLOR_TINT, new DefaultValueGetterTableC(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.COMPOSITION_GUIDE, new DefaultValueGetterTableC(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.CROP_ZOOM_X2, new DefaultValueGetterTableC(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.CROP_ZOOM_X10, new DefaultValueGetterTableC(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOM_FILTER, new DefaultValueGetterTableC(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS, new DefaultValueGetterTableC(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_EXPOSURE_VALUE, new DefaultValueGetterTableC(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH, new DefaultValueGetterTableC(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER, new DefaultValueGetterTableC(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO, new DefaultValueGetterTableC(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION, new DefaultValueGetterTableC(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO, new DefaultValueGetterTableC(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableC(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER, new DefaultValueGetterTableC(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE, new DefaultValueGetterTableC(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableC(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH, new DefaultValueGetterTableC(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY, new DefaultValueGetterTableC(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO, new DefaultValueGetterTableD(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION, new DefaultValueGetterTableD(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableD(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER, new DefaultValueGetterTableD(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING, new DefaultValueGetterTableD(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.DETAIL_ENHANCER_MODE, new DefaultValueGetterTableD(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.DETECTED_SCENE_EVENT, new DefaultValueGetterTableD(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.DIGITAL_ZOOM_UPSCALE, new DefaultValueGetterTableD(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.DIRECTORS_VIEW_MODE, new DefaultValueGetterTableD(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.DISTORTION_CORRECTION, new DefaultValueGetterTableD(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.DOCUMENT_AUTO_SCAN, new DefaultValueGetterTableD(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.DOCUMENT_OBJECT_REMOVAL, new DefaultValueGetterTableD(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.DOF_ADAPTER, new DefaultValueGetterTableD(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_PIP_STATE, new DefaultValueGetterTableD(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_PIP_TYPE, new DefaultValueGetterTableD(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_EXPOSURE_VALUE, new DefaultValueGetterTableD(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, new DefaultValueGetterTableD(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODES_EXPOSURE_VALUE, new DefaultValueGetterTableD(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_LENS_VIEW_RATIO, new DefaultValueGetterTableD(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_MAIN_LENS, new DefaultValueGetterTableD(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_MODE, new DefaultValueGetterTableD(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_SUB_LENS, new DefaultValueGetterTableD(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_TYPE, new DefaultValueGetterTableD(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.DUAL_RECORDING_V2_TYPE, new DefaultValueGetterTableE(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_METERING, new DefaultValueGetterTableE(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR, new DefaultValueGetterTableE(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN, new DefaultValueGetterTableE(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.EXPOSURE_VALUE, new DefaultValueGetterTableE(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FACING, new DefaultValueGetterTableE(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_CONTRAST_LEVEL, new DefaultValueGetterTableE(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_EFFECT_ENABLED, new DefaultValueGetterTableE(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_GRAIN_POWER_LEVEL, new DefaultValueGetterTableE(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableE(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_SATURATION_LEVEL, new DefaultValueGetterTableE(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.FILTER_TEMPERATURE_LEVEL, new DefaultValueGetterTableE(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLASH, new DefaultValueGetterTableE(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLASH_IN_WIDE_LENS, new DefaultValueGetterTableE(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLASH_RESTRICTION_MODE, new DefaultValueGetterTableE(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLOATING_CAMERA_BUTTON, new DefaultValueGetterTableE(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.FLOATING_SHUTTER_BUTTON_VISIBILITY, new DefaultValueGetterTableE(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_ENHANCER_MODE, new DefaultValueGetterTableE(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_LENGTH, new DefaultValueGetterTableE(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_MODE, new DefaultValueGetterTableE(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PEAKING_ALWAYS_ON, new DefaultValueGetterTableE(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PEAKING_COLOR, new DefaultValueGetterTableE(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PEAKING_INTENSITY, new DefaultValueGetterTableE(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_PRIORITY_MODE, new DefaultValueGetterTableE(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOCUS_TYPE, new DefaultValueGetterTableE(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOOD_BLUR_EFFECT, new DefaultValueGetterTableF(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE, new DefaultValueGetterTableF(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL, new DefaultValueGetterTableF(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL, new DefaultValueGetterTableF(3));
        // The front auto-framing entry follows the back one but reads
        // FRONT_AUTO_FRAMING_CAPTURE_SIZE. The lookup runs once, here, and the resulting
        // Resolution stays with the getter after that. The two auto-framing entries are the only
        // ones whose argument comes from ConfigHolder.
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION, new ResolutionIdGetter(Resolution.getResolution(ConfigHolder.getStringValue(CameraFeatureKey.FRONT_AUTO_FRAMING_CAPTURE_SIZE)), 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RATIO, new DefaultValueGetterTableF(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_RESOLUTION, new DefaultValueGetterTableF(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_FUN_WIDE_RESOLUTION, new DefaultValueGetterTableF(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_HYPER_LAPSE_RESOLUTION, new DefaultValueGetterTableF(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_MANUAL_HD, new DefaultValueGetterTableF(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PORTRAIT_VIDEO_RESOLUTION, new ResolutionIdGetter(Resolution.RESOLUTION_1920X1080, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_CINEMA_RESOLUTION, new DefaultValueGetterTableF(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RATIO, new DefaultValueGetterTableF(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, new DefaultValueGetterTableF(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_WIDE_RESOLUTION, new DefaultValueGetterTableF(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RATIO, new DefaultValueGetterTableF(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, new DefaultValueGetterTableF(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_SLOW_MOTION_RESOLUTION, new DefaultValueMapGetter(this, 1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMCORDER_WIDE_RESOLUTION, new DefaultValueGetterTableF(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, new DefaultValueGetterTableF(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_RATIO, new DefaultValueGetterTableF(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_PICTURE_SIZE, new DefaultValueGetterTableF(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_RESOLUTION, new DefaultValueGetterTableF(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CAMERA_SINGLE_TAKE_RESOLUTION, new DefaultValueMapGetter(this, 2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_FLASH, new DefaultValueGetterTableF(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_HYPER_LAPSE_NIGHT_AUTO, new DefaultValueMapGetter(this, 3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CALNELIA_DURATION, new DefaultValueGetterTableF(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CALNELIA_EXPOSURE_VALUE, new DefaultValueGetterTableF(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED, new DefaultValueMapGetter(this, 4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL, new DefaultValueGetterTableF(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, new DefaultValueGetterTableG(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_MANUAL_BEAUTY, new DefaultValueGetterTableG(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NIGHT_EXPOSURE_VALUE, new DefaultValueGetterTableG(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_COLOR_TINT, new DefaultValueGetterTableG(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableG(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, new DefaultValueGetterTableG(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, new DefaultValueGetterTableG(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, new DefaultValueGetterTableG(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, new DefaultValueGetterTableG(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableG(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultValueGetterTableG(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableG(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableG(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableG(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableG(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableG(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, new DefaultValueGetterTableG(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, new DefaultValueGetterTableG(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_COLOR_TINT, new DefaultValueGetterTableG(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableG(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, new DefaultValueGetterTableG(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE, new DefaultValueGetterTableG(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO, new DefaultValueGetterTableG(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE, new DefaultValueGetterTableG(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, new DefaultValueGetterTableH(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, new DefaultValueGetterTableH(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, new DefaultValueGetterTableH(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new DefaultValueGetterTableH(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION, new DefaultValueGetterTableH(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, new DefaultValueGetterTableH(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT, new DefaultValueGetterTableH(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED, new DefaultValueGetterTableH(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE, new DefaultValueGetterTableH(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE, new DefaultValueMapGetter(this, 5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_EFFECTS_TAB, new DefaultValueGetterTableH(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_EXPOSURE_VALUE, new DefaultValueGetterTableH(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER, new DefaultValueGetterTableH(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableH(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_FILTERS_TAB, new DefaultValueGetterTableH(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE, new DefaultValueGetterTableH(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_EXPOSURE_VALUE, new DefaultValueGetterTableH(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableH(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER, new DefaultValueGetterTableH(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableH(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PORTRAIT_FILTERS_TAB, new DefaultValueGetterTableH(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_EXPOSURE_MONITOR, new DefaultValueGetterTableH(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new DefaultValueGetterTableH(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, new DefaultValueGetterTableH(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new DefaultValueGetterTableH(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SINGLE_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableI(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SINGLE_TAKE_EXPOSURE_VALUE, new DefaultValueGetterTableI(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL, new DefaultValueGetterTableI(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SLOW_MOTION_EXPOSURE_VALUE, new DefaultValueGetterTableI(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_SMART_BEAUTY_LEVEL, new DefaultValueGetterTableI(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_TIMER, new DefaultValueGetterTableI(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL, new DefaultValueGetterTableI(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new DefaultValueGetterTableI(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new DefaultValueGetterTableI(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, new DefaultValueGetterTableI(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE, new DefaultValueGetterTableI(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, new DefaultValueGetterTableI(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, new DefaultValueGetterTableI(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_EFFECTS_TAB, new DefaultValueGetterTableI(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_EXPOSURE_VALUE, new DefaultValueGetterTableI(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER, new DefaultValueGetterTableI(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL, new DefaultValueGetterTableI(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.FRONT_VIDEO_FILTERS_TAB, new DefaultValueGetterTableI(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.GUIDE_LINE, new DefaultValueGetterTableI(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.GUIDE_LINE_TYPE, new DefaultValueGetterTableI(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_PLUS, new DefaultValueGetterTableI(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_PLUS_INDICATOR, new DefaultValueGetterTableI(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_RECORDING, new DefaultValueGetterTableI(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR10_RECORDING_INDICATOR, new DefaultValueGetterTableI(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.HDR_ENABLED, new DefaultValueGetterTableI(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.HEIF, new DefaultValueGetterTableJ(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.HEVC, new DefaultValueGetterTableJ(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.HIGH_BITRATE_VIDEO, new DefaultValueGetterTableJ(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, new DefaultValueMapGetter(this, 6));
        mDefaultValueGetterMap.put(CameraSettings.Key.HLG, new DefaultValueGetterTableJ(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.HLG_INDICATOR, new DefaultValueGetterTableJ(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT, new DefaultValueGetterTableJ(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO, new DefaultValueMapGetter(this, 7));
        mDefaultValueGetterMap.put(CameraSettings.Key.HYPER_LAPSE_NIGHT_AUTO_MODE, new DefaultValueGetterTableJ(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.CALNELIA_DURATION, new DefaultValueGetterTableJ(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.INACTIVITY_TIMER, new DefaultValueGetterTableJ(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.ISO, new DefaultValueGetterTableJ(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_CAMERA_MODE, new DefaultValueGetterTableJ(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_EXPOSURE_VALUE, new DefaultValueGetterTableJ(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_FILTERS, new DefaultValueGetterTableJ(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_HIGH_PICTURE_RESOLUTION, new DefaultValueGetterTableJ(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM, new DefaultValueGetterTableJ(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_SELFIE_ANGLE, new DefaultValueGetterTableJ(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_SUPER_STEADY, new DefaultValueGetterTableJ(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.KEEP_24MP_RESOLUTION, new DefaultValueGetterTableJ(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.KELVIN_VALUE, new DefaultValueGetterTableJ(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.KNOX_MODE, new DefaultValueGetterTableJ(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.LAST_USED_LENS_TYPE_IN_PRO_MODE, new DefaultValueGetterTableJ(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOCATION_TAG, new DefaultValueGetterTableJ(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, new DefaultValueGetterTableJ(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_VIDEO, new IndexedDefaultValueGetter1(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_VIDEO_INDICATOR, new IndexedDefaultValueGetter1(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.LOG_VIDEO_MODE, new IndexedDefaultValueGetter1(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.MACRO_LENS_TYPE, new IndexedDefaultValueGetter1(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE, new IndexedDefaultValueGetter1(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION, new IndexedDefaultValueGetter1(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.MAXIMUM_ISO, new IndexedDefaultValueGetter1(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.MINIMUM_SHUTTER_SPEED, new IndexedDefaultValueGetter1(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.MODE_CUSTOM_SETTING, new IndexedDefaultValueGetter1(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO, new IndexedDefaultValueGetter1(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE, new DefaultValueMapGetter(this, 8));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TIMING, new IndexedDefaultValueGetter1(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.MOTION_PHOTO_SHUTTER_SOUND_TYPE, new IndexedDefaultValueGetter1(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_AF_MODE, new IndexedDefaultValueGetter1(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_SCAN_MODE, new IndexedDefaultValueGetter1(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_EXPOSURE_VALUE, new IndexedDefaultValueGetter1(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, new IndexedDefaultValueGetter1(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_PIP_TYPE_MAIN_FACING, new IndexedDefaultValueGetter1(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION, new IndexedDefaultValueGetter1(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_RECORDING_TYPE, new IndexedDefaultValueGetter1(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.MULTI_WINDOW_MODE, new IndexedDefaultValueGetter1(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_CAPTURE_DURATION_TYPE, new IndexedDefaultValueGetter1(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_MODE, new IndexedDefaultValueGetter1(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_VIDEO, new IndexedDefaultValueGetter1(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.NIGHT_VIDEO_MENU, new IndexedDefaultValueGetter1(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.OPTICAL_IMAGE_STABILIZATION, new IndexedDefaultValueGetter1(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, new IndexedDefaultValueGetter2(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.PALM_DETECTION, new IndexedDefaultValueGetter2(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_FILTER, new IndexedDefaultValueGetter2(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_FILTER_INTENSITY_LEVEL, new IndexedDefaultValueGetter2(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_NIGHT_CONDITION, new IndexedDefaultValueGetter2(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.PORTRAIT_FILTER, new IndexedDefaultValueGetter2(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.PORTRAIT_FILTER_INTENSITY_LEVEL, new IndexedDefaultValueGetter2(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_ISO, new IndexedDefaultValueGetter2(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_SHUTTER_SPEED, new IndexedDefaultValueGetter2(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_EXPOSURE_VALUE, new IndexedDefaultValueGetter2(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_FOCUS_TYPE, new IndexedDefaultValueGetter2(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_FOCUS_LENGTH, new IndexedDefaultValueGetter2(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_WHITE_BALANCE, new IndexedDefaultValueGetter2(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_KELVIN_VALUE, new IndexedDefaultValueGetter2(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRESET_COLOR_TINT, new IndexedDefaultValueGetter2(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.PHOTO_FORMAT, new IndexedDefaultValueGetter2(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.PICTURE_FORMAT, new IndexedDefaultValueGetter2(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.PICTURE_FORMAT_INDICATOR, new IndexedDefaultValueGetter2(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.PICTURE_RESOLUTION_24MP, new IndexedDefaultValueGetter2(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.PREVIEW_LUT, new IndexedDefaultValueGetter2(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.USE_CAMERA_PRESET, new IndexedDefaultValueGetter2(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_MODE_PRESETS, new IndexedDefaultValueGetter2(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.PRO_TIPS_TYPE, new IndexedDefaultValueGetter2(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.QR_CODE_DETECTION, new IndexedDefaultValueGetter2(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.QR_SCANNER_MODE, new IndexedDefaultValueGetter2(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.QR_SCANNER_TORCH, new IndexedDefaultValueGetter3(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUALITY_OPTIMIZATION, new IndexedDefaultValueGetter3(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.RESET_CAMERA_ASSISTANT_SETTINGS, new IndexedDefaultValueGetter3(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_RESOLUTION, new IndexedDefaultValueGetter3(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN, new IndexedDefaultValueGetter3(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO, new IndexedDefaultValueGetter3(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_LAUNCH, new DefaultValueMapGetter(this, 9));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_TAKE, new IndexedDefaultValueGetter3(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS, new IndexedDefaultValueGetter3(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, new IndexedDefaultValueGetter3(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_8K_WHEN_MIRRORING, new IndexedDefaultValueGetter3(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_360_BT_MIC, new IndexedDefaultValueGetter3(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR, new IndexedDefaultValueGetter3(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_AUDIO_MONITORING, new IndexedDefaultValueGetter3(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_INACTIVITY_TIMER, new IndexedDefaultValueGetter3(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.RECORDING_MOTION_SPEED, new DefaultValueMapGetter(this, 4));
        mDefaultValueGetterMap.put(CameraSettings.Key.REMOVE_STAR_EFFECT_ENABLED, new IndexedDefaultValueGetter3(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.SAFE_SAVE, new IndexedDefaultValueGetter3(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.RUNNING_PHYSICAL_CAMERA_ID, new IndexedDefaultValueGetter3(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.SAVE_AS_FLIPPED, new IndexedDefaultValueGetter3(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_TEXT, new IndexedDefaultValueGetter3(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCAN_DOCUMENTS, new IndexedDefaultValueGetter3(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCENE_OPTIMIZER, new IndexedDefaultValueGetter3(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.SCENE_OPTIMIZER_ENABLED, new IndexedDefaultValueGetter3(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.SECURE_CAMERA, new IndexedDefaultValueGetter3(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL, new IndexedDefaultValueGetter3(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_SHAPE_CORRECTION, new IndexedDefaultValueGetter4(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_TONE_MODE, new IndexedDefaultValueGetter4(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_TONE_V2_MODE, new IndexedDefaultValueGetter4(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.SELFIE_TONE_V3_MODE, new IndexedDefaultValueGetter4(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.SENSOR_CROP, new IndexedDefaultValueGetter4(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.SHOW_SNAPCHAT_LENSES_FUN_MODE, new IndexedDefaultValueGetter4(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.SHUTTER_SOUND, new IndexedDefaultValueGetter4(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.SHUTTER_SPEED, new IndexedDefaultValueGetter4(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, new IndexedDefaultValueGetter4(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new IndexedDefaultValueGetter4(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, new IndexedDefaultValueGetter4(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE, new IndexedDefaultValueGetter4(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new IndexedDefaultValueGetter4(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, new IndexedDefaultValueGetter4(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new IndexedDefaultValueGetter4(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE, new IndexedDefaultValueGetter4(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, new IndexedDefaultValueGetter4(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, new IndexedDefaultValueGetter4(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_LIGHTING_LEVEL, new IndexedDefaultValueGetter4(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, new IndexedDefaultValueGetter4(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, new IndexedDefaultValueGetter4(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, new FirstValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, new FirstValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, new FirstValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, new FirstValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, new FirstValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_MODE, new FirstValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING, new FirstValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.SMART_SELFIE_ANGLE, new FirstValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.SOFTEN_PICTURE, new FirstValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.SOFTEN_PICTURE_V2, new FirstValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.STEREO_CAPTURE, new FirstValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.STEREO_PHOTO, new FirstValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.STEREO_VIDEO, new FirstValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.STORAGE, new FirstValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE, new FirstValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, new DefaultValueMapGetter(this, 10));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_SLOW_MOTION_FRC_AUTO_CHANGE, new FirstValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, new FirstValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, new FirstValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.SWIPE_UP_DOWN, new FirstValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.TILTA_WIRELESS_LENS_CONTROLLER, new FirstValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER, new FirstValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER_INTERVAL, new FirstValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER_SHOT_COUNT, new FirstValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.TIMER_SHOT_INTERVAL, new FirstValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, new FirstValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.TOUCH_EXPOSURE_VALUE, new SecondValueGetter(0));
        mDefaultValueGetterMap.put(CameraSettings.Key.TOUCH_VIBRATIONS, new SecondValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.TRACKING_AF, new SecondValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, new SecondValueGetter(3));
        mDefaultValueGetterMap.put(CameraSettings.Key.USB_STORAGE_RESTRICTION_MODE, new SecondValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_ADAPTIVE_LENS_MODE, new SecondValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_AUTO_FPS, new SecondValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, new SecondValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_BEAUTY_LEVEL, new SecondValueGetter(11));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_BOKEH_EFFECT_TYPE, new SecondValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_FILTER, new SecondValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_FILTER_INTENSITY_LEVEL, new SecondValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_FORMAT, new SecondValueGetter(15));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_SOFTENING, new SecondValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIDEO_STABILISATION, new SecondValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.VIEW_MODE, new SecondValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.VOICE_CONTROL, new SecondValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.VOLUME_KEY_TO, new SecondValueGetter(22));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATCH_MODE, new SecondValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATCH_TIMER, new SecondValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATCH_TIMER_SYNC, new SecondValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK, new SecondValueGetter(26));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_ALIGNMENT, new SecondValueGetter(27));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_DATE, new SecondValueGetter(28));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_DATE_AND_TIME, new SecondValueGetter(29));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_DATE_FORMAT, new ThirdValueGetter(1));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_FONT, new ThirdValueGetter(2));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_INDICATOR, new ThirdValueGetter(4));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_MODEL_NAME, new ThirdValueGetter(5));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_TIME, new ThirdValueGetter(6));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_TIME_FORMAT, new ThirdValueGetter(7));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_TYPE, new ThirdValueGetter(8));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_FRAME_STYLE, new ThirdValueGetter(9));
        mDefaultValueGetterMap.put(CameraSettings.Key.WATERMARK_FRAME_COLOR, new ThirdValueGetter(10));
        mDefaultValueGetterMap.put(CameraSettings.Key.WHITE_BALANCE, new ThirdValueGetter(12));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDE_LENS_CORRECTION, new ThirdValueGetter(13));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_CAMERA_FACING, new ThirdValueGetter(14));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_CAMERA_ID, new ThirdValueGetter(16));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE, new ThirdValueGetter(17));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_INITIAL_SHOOTING_ID, new ThirdValueGetter(18));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_STARTING_MODE, new ThirdValueGetter(19));
        mDefaultValueGetterMap.put(CameraSettings.Key.WIDGET_STORAGE, new ThirdValueGetter(20));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_IN_MIC_V2, new ThirdValueGetter(21));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_ROCKER_MODE, new ThirdValueGetter(23));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_VALUE, new ThirdValueGetter(24));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_X2, new ThirdValueGetter(25));
        mDefaultValueGetterMap.put(CameraSettings.Key.ZOOM_X100, new ThirdValueGetter(26));

        // The map can only hold CameraSettings.Key constants, so its size never exceeds the number
        // of constants. A smaller size means at least one Key has no getter. That happens when a
        // constant is added to CameraSettings.Key without a put here. It also happens when a put
        // names a key that was already put: the second put replaces the first entry, and the key
        // it was meant to name stays absent. This method makes 640 put calls, so the check passes
        // only when Key declares exactly 640 constants and every call names a different one.
        // Throwing here means the caller never goes on with a map that has a key without a getter.
        if (mDefaultValueGetterMap.size() != CameraSettings.Key.values().length) {
            // The message gives counts only, not the missing key. With 641 constants and 640
            // distinct keys put, it reads "initializeDefaultValueGetterMap : Key size = 641, Map
            // size = 640". The difference of 1 is the number of keys without an entry. To find
            // which one, compare CameraSettings.Key.values() against the keys named in the put
            // calls.
            throw new RuntimeException("initializeDefaultValueGetterMap : Key size = "
                    + CameraSettings.Key.values().length + ", Map size = " + mDefaultValueGetterMap.size());
        }
    }
}
