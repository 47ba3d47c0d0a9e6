/*
 * Translates generic manual-setting keys into the concrete preference keys stored for each lens
 * and for photo or video capture, and lists which preference keys each "keep" toggle covers. For a
 * setting such as ISO, getOverriddenProKeyList returns five ModePairKey entries, one per lens. The
 * caller then resolves each entry with getKey(isPhotoMode) to pick the photo or the video variant.
 * Both lookup tables are static EnumMaps filled once when the class loads and are shared by every
 * caller. Neither table is changed by the code here after it is built.
 */
package com.sec.android.app.camera.setting.repository;

import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;

/**
 * Mapping key pairs for notifying key type by isPhotoMode
 * */
class ManualSettingKeyHelper {
    /**
     * These five values equal the positions of the lenses in every list of PRO_KEY_MAP, which
     * always run front normal, back second tele, back tele, back wide, back normal. For example,
     * indexing the ISO list with BACK_WIDE (3) gives BACK_WIDE_ISO. Reordering either side breaks
     * that match.
     */
    static final int FRONT_NORMAL = 0;
    static final int BACK_SECOND_TELE = 1;
    static final int BACK_TELE = 2;
    static final int BACK_WIDE = 3;
    static final int BACK_NORMAL = 4;

    /**
     * Each constant binds one lens and one manual setting to its two stored keys, one for photo
     * and one for video. There are 45 constants: nine settings times five lenses, grouped by
     * setting in the same lens order as the index constants above.
     */
    enum ModePairKey {
        FRONT_NORMAL_FOCUS_TYPE(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE),
        BACK_SECOND_TELE_FOCUS_TYPE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE),
        BACK_TELE_FOCUS_TYPE(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE),
        BACK_WIDE_FOCUS_TYPE(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE),
        BACK_NORMAL_FOCUS_TYPE(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE),

        FRONT_NORMAL_ISO(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO),
        BACK_SECOND_TELE_ISO(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO),
        BACK_TELE_ISO(CameraSettings.Key.BACK_TELE_PHOTO_ISO, CameraSettings.Key.BACK_TELE_VIDEO_ISO),
        BACK_WIDE_ISO(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, CameraSettings.Key.BACK_WIDE_VIDEO_ISO),
        BACK_NORMAL_ISO(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, CameraSettings.Key.BACK_NORMAL_VIDEO_ISO),

        FRONT_NORMAL_KELVIN_VALUE(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE),
        BACK_SECOND_TELE_KELVIN_VALUE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE),
        BACK_TELE_KELVIN_VALUE(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE),
        BACK_WIDE_KELVIN_VALUE(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE),
        BACK_NORMAL_KELVIN_VALUE(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE),

        FRONT_NORMAL_MANUAL_COLOR_TUNE(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE),
        BACK_SECOND_TELE_MANUAL_COLOR_TUNE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_MANUAL_COLOR_TUNE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_MANUAL_COLOR_TUNE),
        BACK_TELE_MANUAL_COLOR_TUNE(CameraSettings.Key.BACK_TELE_PHOTO_MANUAL_COLOR_TUNE, CameraSettings.Key.BACK_TELE_VIDEO_MANUAL_COLOR_TUNE),
        BACK_WIDE_MANUAL_COLOR_TUNE(CameraSettings.Key.BACK_WIDE_PHOTO_MANUAL_COLOR_TUNE, CameraSettings.Key.BACK_WIDE_VIDEO_MANUAL_COLOR_TUNE),
        BACK_NORMAL_MANUAL_COLOR_TUNE(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE),

        FRONT_NORMAL_MANUAL_COLOR_TUNE_LAST_USED_OPTION(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION),
        BACK_SECOND_TELE_MANUAL_COLOR_TUNE_LAST_USED_OPTION(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION),
        BACK_TELE_MANUAL_COLOR_TUNE_LAST_USED_OPTION(CameraSettings.Key.BACK_TELE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, CameraSettings.Key.BACK_TELE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION),
        BACK_WIDE_MANUAL_COLOR_TUNE_LAST_USED_OPTION(CameraSettings.Key.BACK_WIDE_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, CameraSettings.Key.BACK_WIDE_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION),
        BACK_NORMAL_MANUAL_COLOR_TUNE_LAST_USED_OPTION(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION),

        FRONT_NORMAL_SHUTTER_SPEED(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED),
        BACK_SECOND_TELE_SHUTTER_SPEED(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED),
        BACK_TELE_SHUTTER_SPEED(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED),
        BACK_WIDE_SHUTTER_SPEED(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED),
        BACK_NORMAL_SHUTTER_SPEED(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED),

        FRONT_NORMAL_WHITE_BALANCE(CameraSettings.Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, CameraSettings.Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE),
        BACK_SECOND_TELE_WHITE_BALANCE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE),
        BACK_TELE_WHITE_BALANCE(CameraSettings.Key.BACK_TELE_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_TELE_VIDEO_WHITE_BALANCE),
        BACK_WIDE_WHITE_BALANCE(CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_WIDE_VIDEO_WHITE_BALANCE),
        BACK_NORMAL_WHITE_BALANCE(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE),

        FRONT_NORMAL_FOCUS_LENGTH(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH),
        BACK_SECOND_TELE_FOCUS_LENGTH(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH),
        BACK_TELE_FOCUS_LENGTH(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH),
        BACK_WIDE_FOCUS_LENGTH(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH),
        BACK_NORMAL_FOCUS_LENGTH(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH),

        FRONT_NORMAL_EXPOSURE_VALUE(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE),
        BACK_SECOND_TELE_EXPOSURE_VALUE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE),
        BACK_TELE_EXPOSURE_VALUE(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE),
        BACK_WIDE_EXPOSURE_VALUE(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE),
        BACK_NORMAL_EXPOSURE_VALUE(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE);

        /**
         * Both keys are set once in the constructor and never reassigned, so a constant always
         * resolves to the same pair.
         */
        private final CameraSettings.Key mPhotoKey;
        private final CameraSettings.Key mVideoKey;

        ModePairKey(CameraSettings.Key photoKey, CameraSettings.Key videoKey) {
            mPhotoKey = photoKey;
            mVideoKey = videoKey;
        }

        /**
         * The flag is the only input. true yields the photo key and false yields the video key, so
         * BACK_TELE_ISO.getKey(false) returns BACK_TELE_VIDEO_ISO. No other mode can be expressed
         * through this method.
         */
        CameraSettings.Key getKey(boolean isPhotoMode) {
            return isPhotoMode ? mPhotoKey : mVideoKey;
        }
    }

    /**
     * Double-brace initialisation creates an anonymous EnumMap subclass whose instance initialiser
     * runs the puts below during static initialisation. Keys are the lens-independent setting
     * keys. Values are fixed-size lists from Arrays.asList, each holding exactly five entries in
     * index-constant order. A key that is never put here, such as KEEP_FILTERS, yields null from
     * get.
     */
    private static final EnumMap<CameraSettings.Key, List<ModePairKey>> PRO_KEY_MAP = new EnumMap<CameraSettings.Key, List<ModePairKey>>(CameraSettings.Key.class) {{
        put(CameraSettings.Key.FOCUS_TYPE,
                Arrays.asList(ModePairKey.FRONT_NORMAL_FOCUS_TYPE, ModePairKey.BACK_SECOND_TELE_FOCUS_TYPE,
                        ModePairKey.BACK_TELE_FOCUS_TYPE, ModePairKey.BACK_WIDE_FOCUS_TYPE, ModePairKey.BACK_NORMAL_FOCUS_TYPE));
        put(CameraSettings.Key.ISO,
                Arrays.asList(ModePairKey.FRONT_NORMAL_ISO, ModePairKey.BACK_SECOND_TELE_ISO,
                        ModePairKey.BACK_TELE_ISO, ModePairKey.BACK_WIDE_ISO, ModePairKey.BACK_NORMAL_ISO));
        put(CameraSettings.Key.KELVIN_VALUE,
                Arrays.asList(ModePairKey.FRONT_NORMAL_KELVIN_VALUE, ModePairKey.BACK_SECOND_TELE_KELVIN_VALUE,
                        ModePairKey.BACK_TELE_KELVIN_VALUE, ModePairKey.BACK_WIDE_KELVIN_VALUE, ModePairKey.BACK_NORMAL_KELVIN_VALUE));
        put(CameraSettings.Key.MANUAL_COLOR_TUNE,
                Arrays.asList(ModePairKey.FRONT_NORMAL_MANUAL_COLOR_TUNE, ModePairKey.BACK_SECOND_TELE_MANUAL_COLOR_TUNE,
                        ModePairKey.BACK_TELE_MANUAL_COLOR_TUNE, ModePairKey.BACK_WIDE_MANUAL_COLOR_TUNE, ModePairKey.BACK_NORMAL_MANUAL_COLOR_TUNE));
        // The last-used colour-tune option is also tracked per lens and per mode, so it gets its
        // own five pairs rather than sharing the MANUAL_COLOR_TUNE entries.
        put(CameraSettings.Key.MANUAL_COLOR_TUNE_LAST_USED_OPTION,
                Arrays.asList(ModePairKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_LAST_USED_OPTION, ModePairKey.BACK_SECOND_TELE_MANUAL_COLOR_TUNE_LAST_USED_OPTION,
                        ModePairKey.BACK_TELE_MANUAL_COLOR_TUNE_LAST_USED_OPTION, ModePairKey.BACK_WIDE_MANUAL_COLOR_TUNE_LAST_USED_OPTION, ModePairKey.BACK_NORMAL_MANUAL_COLOR_TUNE_LAST_USED_OPTION));
        put(CameraSettings.Key.SHUTTER_SPEED,
                Arrays.asList(ModePairKey.FRONT_NORMAL_SHUTTER_SPEED, ModePairKey.BACK_SECOND_TELE_SHUTTER_SPEED,
                        ModePairKey.BACK_TELE_SHUTTER_SPEED, ModePairKey.BACK_WIDE_SHUTTER_SPEED, ModePairKey.BACK_NORMAL_SHUTTER_SPEED));
        put(CameraSettings.Key.WHITE_BALANCE,
                Arrays.asList(ModePairKey.FRONT_NORMAL_WHITE_BALANCE, ModePairKey.BACK_SECOND_TELE_WHITE_BALANCE,
                        ModePairKey.BACK_TELE_WHITE_BALANCE, ModePairKey.BACK_WIDE_WHITE_BALANCE, ModePairKey.BACK_NORMAL_WHITE_BALANCE));
        put(CameraSettings.Key.FOCUS_LENGTH,
                Arrays.asList(ModePairKey.FRONT_NORMAL_FOCUS_LENGTH, ModePairKey.BACK_SECOND_TELE_FOCUS_LENGTH,
                        ModePairKey.BACK_TELE_FOCUS_LENGTH, ModePairKey.BACK_WIDE_FOCUS_LENGTH, ModePairKey.BACK_NORMAL_FOCUS_LENGTH));
        put(CameraSettings.Key.EXPOSURE_VALUE,
                Arrays.asList(ModePairKey.FRONT_NORMAL_EXPOSURE_VALUE, ModePairKey.BACK_SECOND_TELE_EXPOSURE_VALUE,
                        ModePairKey.BACK_TELE_EXPOSURE_VALUE, ModePairKey.BACK_WIDE_EXPOSURE_VALUE, ModePairKey.BACK_NORMAL_EXPOSURE_VALUE));
    }};

    /**
     * Maps each keep toggle to the plain preference keys it governs. Unlike PRO_KEY_MAP, the
     * values are already concrete keys, so no photo or video choice is made through ModePairKey.
     * Front, back, photo and video variants are listed explicitly instead. Lists have different
     * lengths per toggle.
     */
    private static final EnumMap<CameraSettings.Key, List<CameraSettings.Key>> mManualSavingPrefKeyListMap = new EnumMap<CameraSettings.Key, List<CameraSettings.Key>>(CameraSettings.Key.class) {{
        // This toggle covers 16 keys. Filter, my-filter and their intensity levels are each listed
        // for back and front in both photo and video: 4 filter keys, 4 my-filter keys and 8
        // intensity keys.
        put(CameraSettings.Key.KEEP_FILTERS,
                Arrays.asList(CameraSettings.Key.BACK_PHOTO_FILTER, CameraSettings.Key.BACK_VIDEO_FILTER,
                        CameraSettings.Key.FRONT_PHOTO_FILTER, CameraSettings.Key.FRONT_VIDEO_FILTER,
                        CameraSettings.Key.BACK_PHOTO_MY_FILTER, CameraSettings.Key.BACK_VIDEO_MY_FILTER,
                        CameraSettings.Key.FRONT_PHOTO_MY_FILTER, CameraSettings.Key.FRONT_VIDEO_MY_FILTER,
                        CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL, CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL,
                        CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL, CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL,
                        CameraSettings.Key.BACK_PHOTO_MY_FILTER_INTENSITY_LEVEL, CameraSettings.Key.FRONT_PHOTO_MY_FILTER_INTENSITY_LEVEL,
                        CameraSettings.Key.BACK_VIDEO_MY_FILTER_INTENSITY_LEVEL, CameraSettings.Key.FRONT_VIDEO_MY_FILTER_INTENSITY_LEVEL));
        // The remaining three toggles each govern a single key, wrapped in a one-element list so
        // every value has the same List type.
        put(CameraSettings.Key.KEEP_SELFIE_ANGLE,
                Arrays.asList(CameraSettings.Key.SENSOR_CROP));
        put(CameraSettings.Key.KEEP_SUPER_STEADY,
                Arrays.asList(CameraSettings.Key.SUPER_VIDEO_STABILIZATION));
        put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM,
                Arrays.asList(CameraSettings.Key.BACK_CAMERA_BOKEH_LENS_TYPE));
    }};

    /**
     * Returns the static map itself rather than a copy, so every caller reads the same instance. A
     * put or remove made through this reference is visible to all later callers. The inner lists
     * are fixed-size, so add or remove on them throws UnsupportedOperationException.
     */
    static EnumMap<CameraSettings.Key, List<CameraSettings.Key>> getManualSavingPrefKeyListMap() {
        return mManualSavingPrefKeyListMap;
    }

    /**
     * Looks the key up in PRO_KEY_MAP and returns the shared five-element list or null when the
     * key has no entry. For example,
     * getOverriddenProKeyList(SHUTTER_SPEED).get(FRONT_NORMAL).getKey(true) walks from the list to
     * FRONT_NORMAL_SHUTTER_SPEED and returns FRONT_NORMAL_PHOTO_SHUTTER_SPEED. Callers must handle
     * the null case before iterating.
     */
    static List<ManualSettingKeyHelper.ModePairKey> getOverriddenProKeyList(CameraSettings.Key key) {
        return PRO_KEY_MAP.get(key);
    }
}
