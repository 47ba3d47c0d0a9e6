/*
 * Resolves a generic manual-setting key, a lens index and a photo/video flag into the concrete
 * per-lens settings key. PRO_KEY_MAP stores, for each of eight generic keys, a six-entry list of
 * ModePairKey values ordered by the lens index constants. The lookup methods fetch that list
 * through getOverriddenProKeyList, pick entries by position and let ModePairKey.getKey choose the
 * photo or video variant. Color tune detail keys follow the same path through a separate map keyed
 * by an integer option, with the back entry first. A third map links each keep setting to the
 * preference keys it covers, and one of its entries is chosen by a feature flag when the class
 * initializes.
 */
package com.sec.android.app.camera.util;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Every member is static, and the lens index constants are also positions in each PRO_KEY_MAP
 * list, so the constants and those lists must keep the same order.
 */
public class ManualSettingKeyHelper {
    // default lens indexes of pro features
    public static final int FRONT_NORMAL = 0;
    public static final int BACK_SECOND_TELE = 1;
    public static final int BACK_TELE = 2;
    public static final int BACK_WIDE = 3;
    public static final int BACK_NORMAL = 4;
    /**
     * PRESET is a sixth position after the five lens positions; convertLensIndex never returns it,
     * so callers reach it only by passing 5 directly or through the list methods.
     */
    public static final int PRESET = 5;

    /**
     * Translates a slot value into a lens index. Slot 1, and any value not listed (negative or
     * above 4), falls through to BACK_NORMAL. For example, slot 3 gives BACK_TELE = 2, the
     * position of every BACK_TELE_* entry in PRO_KEY_MAP.
     */
    public static int convertLensIndex(int slot) {
        switch (slot) {
            case 0:
                return FRONT_NORMAL;
            case 2:
                return BACK_WIDE;
            case 3:
                return BACK_TELE;
            case 4:
                return BACK_SECOND_TELE;
            default:
                return BACK_NORMAL;
        }
    }

    /**
     * Throws NullPointerException with the key in its message when the key is not one of the eight
     * generic keys in PRO_KEY_MAP. It returns the map's own list, not a copy.
     */
    public static List<ModePairKey> getOverriddenProKeyList(CameraSettings.Key key) {
        List<ModePairKey> list = PRO_KEY_MAP.get(key);
        Objects.requireNonNull(list, "There is no pro key list matched with : " + key);
        return list;
    }

    /**
     * lensIndex must be 0 to 5; any other value makes list.get throw IndexOutOfBoundsException.
     * For example, (BACK_TELE, ISO, true) selects position 2, BACK_TELE_ISO, and returns
     * BACK_TELE_PHOTO_ISO; with isPhoto false it returns BACK_TELE_VIDEO_ISO.
     */
    public static CameraSettings.Key getProLensKey(int lensIndex, CameraSettings.Key key, boolean isPhoto) {
        List<ModePairKey> list = getOverriddenProKeyList(key);
        // Every list now in PRO_KEY_MAP has six entries, so this throw only matters if an empty
        // list is added to the map.
        if (list.isEmpty()) {
            throw new IllegalArgumentException();
        }
        return list.get(lensIndex).getKey(isPhoto);
    }

    /**
     * Returns all six keys in a fixed order that differs from the storage order: back normal,
     * wide, tele, second tele, front, then preset. A new ArrayList is built on each call, so the
     * caller may change it.
     */
    public static List<CameraSettings.Key> getProLensKeyList(CameraSettings.Key key, boolean isPhoto) {
        List<ModePairKey> list = getOverriddenProKeyList(key);
        if (list.isEmpty()) {
            throw new IllegalArgumentException();
        }
        List<CameraSettings.Key> result = new ArrayList<>();
        // Each position is named by its constant rather than a loop index, so this output order
        // stays the same even though the map lists start with the front entry.
        result.add(list.get(BACK_NORMAL).getKey(isPhoto));
        result.add(list.get(BACK_WIDE).getKey(isPhoto));
        result.add(list.get(BACK_TELE).getKey(isPhoto));
        result.add(list.get(BACK_SECOND_TELE).getKey(isPhoto));
        result.add(list.get(FRONT_NORMAL).getKey(isPhoto));
        // PRESET entries hold the same key for photo and video, so this last element does not
        // depend on isPhoto.
        result.add(list.get(PRESET).getKey(isPhoto));
        return result;
    }

    /**
     * Like getProLensKeyList but leaves out the front lens. The wide lens is included only when
     * the back-wide pro feature flag is set, so the result holds 5 keys with the flag and 4
     * without, ending with the preset key either way.
     */
    public static List<CameraSettings.Key> getProBackLensKeyList(CameraSettings.Key key, boolean isPhoto) {
        List<ModePairKey> list = getOverriddenProKeyList(key);
        if (list.isEmpty()) {
            throw new IllegalArgumentException();
        }
        List<CameraSettings.Key> result = new ArrayList<>();
        result.add(list.get(BACK_NORMAL).getKey(isPhoto));
        // The flag is read on every call rather than cached in a field, so the list length follows
        // the flag value at the moment of the call.
        if (CameraFeatures.ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            result.add(list.get(BACK_WIDE).getKey(isPhoto));
        }
        result.add(list.get(BACK_TELE).getKey(isPhoto));
        result.add(list.get(BACK_SECOND_TELE).getKey(isPhoto));
        result.add(list.get(PRESET).getKey(isPhoto));
        return result;
    }

    // Keyed by color tune option; each list holds the back key first, then the front key.
    private static final HashMap<Integer, List<ModePairKey>> PRO_COLOR_TUNE_KEY_MAP = new HashMap<Integer, List<ModePairKey>>() {{
            // Option values 0 to 4 map to contrast, highlight, shadow, saturation and tint.
            // Because this is a HashMap, the order of the put calls has no effect on lookup.
            put(4, Arrays.asList(
                    ModePairKey.BACK_NORMAL_MANUAL_COLOR_TUNE_TINT,
                    ModePairKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_TINT
            ));
            put(0, Arrays.asList(
                    ModePairKey.BACK_NORMAL_MANUAL_COLOR_TUNE_CONTRAST,
                    ModePairKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_CONTRAST
            ));
            put(3, Arrays.asList(
                    ModePairKey.BACK_NORMAL_MANUAL_COLOR_TUNE_SATURATION,
                    ModePairKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_SATURATION
            ));
            put(1, Arrays.asList(
                    ModePairKey.BACK_NORMAL_MANUAL_COLOR_TUNE_HIGHLIGHT,
                    ModePairKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_HIGHLIGHT
            ));
            put(2, Arrays.asList(
                    ModePairKey.BACK_NORMAL_MANUAL_COLOR_TUNE_SHADOW,
                    ModePairKey.FRONT_NORMAL_MANUAL_COLOR_TUNE_SHADOW
            ));
        }};

    /**
     * index picks position 0 (back) or 1 (front) in the color tune list; it does not use the lens
     * index constants, and FRONT_NORMAL = 0 here would select the back key. For example, (1, 0,
     * false) takes the contrast list, picks FRONT_NORMAL_MANUAL_COLOR_TUNE_CONTRAST and returns
     * FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST. An index above 1 throws
     * IndexOutOfBoundsException.
     */
    public static CameraSettings.Key getColorTuneDetailKey(int index, int colorTune, boolean isPhoto) {
        List<ModePairKey> modePairKeys = getProColorTuneDetailKeyList(colorTune);
        if (modePairKeys.isEmpty()) {
            throw new IllegalArgumentException();
        }
        return modePairKeys.get(index).getKey(isPhoto);
    }

    /**
     * An option value with no map entry, anything other than 0 to 4, throws NullPointerException
     * with that value in the message instead of returning null.
     */
    private static List<ModePairKey> getProColorTuneDetailKeyList(int colorTune) {
        List<ModePairKey> modePairKeys = PRO_COLOR_TUNE_KEY_MAP.get(colorTune);
        Objects.requireNonNull(modePairKeys, "There is no pro color tune detail key list matched with : " + colorTune);
        return modePairKeys;
    }

    /**
     * Maps each keep setting to the preference keys grouped under it; a caller can walk a
     * setting's list to act on every related key together.
     */
    private final static EnumMap<CameraSettings.Key, List<CameraSettings.Key>> mManualSavingPrefKeyListMap = new EnumMap<CameraSettings.Key, List<CameraSettings.Key>>(CameraSettings.Key.class) {{
            // Covers both the filter choice keys and their intensity level keys for back and
            // front, so handling this one setting reaches all thirteen keys.
            put(CameraSettings.Key.KEEP_FILTERS, Arrays.asList(
                    CameraSettings.Key.BACK_PHOTO_FILTER,
                    CameraSettings.Key.BACK_PORTRAIT_FILTER,
                    CameraSettings.Key.BACK_MACRO_FILTER,
                    CameraSettings.Key.BACK_VIDEO_FILTER,
                    CameraSettings.Key.FRONT_PHOTO_FILTER,
                    CameraSettings.Key.FRONT_PORTRAIT_FILTER,
                    CameraSettings.Key.FRONT_VIDEO_FILTER,
                    CameraSettings.Key.BACK_PHOTO_FILTER_INTENSITY_LEVEL,
                    CameraSettings.Key.FRONT_PHOTO_FILTER_INTENSITY_LEVEL,
                    CameraSettings.Key.BACK_PORTRAIT_FILTER_INTENSITY_LEVEL,
                    CameraSettings.Key.FRONT_PORTRAIT_FILTER_INTENSITY_LEVEL,
                    CameraSettings.Key.BACK_VIDEO_FILTER_INTENSITY_LEVEL,
                    CameraSettings.Key.FRONT_VIDEO_FILTER_INTENSITY_LEVEL
            ));

            // Lists the exposure value key of each shooting mode on each side, including the dual
            // and multi recording keys, under one keep setting.
            put(CameraSettings.Key.KEEP_EXPOSURE_VALUE, Arrays.asList(
                    CameraSettings.Key.BACK_FOOD_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_CALNELIA_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_MACRO_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_NIGHT_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_PANORAMA_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_PHOTO_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_PORTRAIT_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_SINGLE_TAKE_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_SLOW_MOTION_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_SUPER_SLOW_EXPOSURE_VALUE,
                    CameraSettings.Key.BACK_VIDEO_EXPOSURE_VALUE,
                    CameraSettings.Key.DUAL_RECORDING_EXPOSURE_VALUE,
                    CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODES_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_CALNELIA_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_NIGHT_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_PHOTO_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_PORTRAIT_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_SINGLE_TAKE_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_SLOW_MOTION_EXPOSURE_VALUE,
                    CameraSettings.Key.FRONT_VIDEO_EXPOSURE_VALUE,
                    CameraSettings.Key.MULTI_RECORDING_EXPOSURE_VALUE
            ));

            // The flag is read once, while the class initializes, so the map holds either
            // FRONT_CAMERA_LENS_TYPE or SENSOR_CROP for this setting, never both, for the life of
            // the process.
            if (CameraFeatures.ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
                put(CameraSettings.Key.KEEP_SELFIE_ANGLE, Arrays.asList(
                        CameraSettings.Key.FRONT_CAMERA_LENS_TYPE
                ));
            } else {
                put(CameraSettings.Key.KEEP_SELFIE_ANGLE, Arrays.asList(
                        CameraSettings.Key.SENSOR_CROP
                ));
            }

            // Single-key list, so callers can treat this setting like the multi-key ones.
            put(CameraSettings.Key.KEEP_SUPER_STEADY, Arrays.asList(
                    CameraSettings.Key.SUPER_VIDEO_STABILIZATION
            ));

            // Groups the bokeh lens type with the portrait zoom value, so both keys are handled
            // together under one keep setting.
            put(CameraSettings.Key.KEEP_PORTRAIT_ZOOM, Arrays.asList(
                    CameraSettings.Key.BACK_CAMERA_BOKEH_LENS_TYPE,
                    CameraSettings.Key.BACK_PORTRAIT_ZOOM_VALUE
            ));
        }};

    /**
     * Returns the static map itself, not a copy, so any change a caller makes is seen by every
     * later caller.
     */
    public static EnumMap<CameraSettings.Key, List<CameraSettings.Key>> getManualSavingPrefKeyListMap() {
        return mManualSavingPrefKeyListMap;
    }

    /**
     * Pairs the photo and video variants of one per-lens setting key, so lookup code picks a
     * position once and then chooses the mode with getKey.
     */
    public enum ModePairKey {

        FRONT_NORMAL_FOCUS_TYPE(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_TYPE, CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_TYPE),
        BACK_SECOND_TELE_FOCUS_TYPE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_TYPE),
        BACK_TELE_FOCUS_TYPE(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_TYPE),
        BACK_WIDE_FOCUS_TYPE(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_TYPE),
        BACK_NORMAL_FOCUS_TYPE(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_TYPE, CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_TYPE),
        /**
         * PRESET constants pass the same key for both modes, so getKey returns that key whatever
         * isPhoto is.
         */
        PRESET_FOCUS_TYPE(CameraSettings.Key.PRESET_FOCUS_TYPE, CameraSettings.Key.PRESET_FOCUS_TYPE),
        FRONT_NORMAL_ISO(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO),
        BACK_SECOND_TELE_ISO(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO),
        BACK_TELE_ISO(CameraSettings.Key.BACK_TELE_PHOTO_ISO, CameraSettings.Key.BACK_TELE_VIDEO_ISO),
        BACK_WIDE_ISO(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, CameraSettings.Key.BACK_WIDE_VIDEO_ISO),
        BACK_NORMAL_ISO(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, CameraSettings.Key.BACK_NORMAL_VIDEO_ISO),
        PRESET_ISO(CameraSettings.Key.PRESET_ISO, CameraSettings.Key.PRESET_ISO),
        FRONT_NORMAL_KELVIN_VALUE(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE),
        BACK_SECOND_TELE_KELVIN_VALUE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE),
        BACK_TELE_KELVIN_VALUE(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE),
        BACK_WIDE_KELVIN_VALUE(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE),
        BACK_NORMAL_KELVIN_VALUE(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE),
        PRESET_KELVIN_VALUE(CameraSettings.Key.PRESET_KELVIN_VALUE, CameraSettings.Key.PRESET_KELVIN_VALUE),
        /**
         * None of the color tune constants are in PRO_KEY_MAP; the five detail constants per side
         * are reached through PRO_COLOR_TUNE_KEY_MAP, and the others only by naming the constant
         * directly.
         */
        FRONT_NORMAL_MANUAL_COLOR_TUNE(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE),
        FRONT_NORMAL_MANUAL_COLOR_TUNE_TINT(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT),
        FRONT_NORMAL_MANUAL_COLOR_TUNE_CONTRAST(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST),
        FRONT_NORMAL_MANUAL_COLOR_TUNE_SATURATION(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION),
        FRONT_NORMAL_MANUAL_COLOR_TUNE_HIGHLIGHT(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT),
        FRONT_NORMAL_MANUAL_COLOR_TUNE_SHADOW(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW),
        BACK_NORMAL_MANUAL_COLOR_TUNE(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE),
        BACK_NORMAL_MANUAL_COLOR_TUNE_TINT(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT),
        BACK_NORMAL_MANUAL_COLOR_TUNE_CONTRAST(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST),
        BACK_NORMAL_MANUAL_COLOR_TUNE_SATURATION(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION),
        BACK_NORMAL_MANUAL_COLOR_TUNE_HIGHLIGHT(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT),
        BACK_NORMAL_MANUAL_COLOR_TUNE_SHADOW(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW,  CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW),
        FRONT_NORMAL_MANUAL_COLOR_TUNE_LAST_USED_OPTION(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION),
        BACK_NORMAL_MANUAL_COLOR_TUNE_LAST_USED_OPTION(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION),
        FRONT_NORMAL_SHUTTER_SPEED(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED),
        BACK_SECOND_TELE_SHUTTER_SPEED(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED),
        BACK_TELE_SHUTTER_SPEED(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED),
        BACK_WIDE_SHUTTER_SPEED(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED),
        BACK_NORMAL_SHUTTER_SPEED(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED),
        PRESET_SHUTTER_SPEED(CameraSettings.Key.PRESET_SHUTTER_SPEED, CameraSettings.Key.PRESET_SHUTTER_SPEED),
        FRONT_NORMAL_WHITE_BALANCE(CameraSettings.Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, CameraSettings.Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE),
        BACK_SECOND_TELE_WHITE_BALANCE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE),
        BACK_TELE_WHITE_BALANCE(CameraSettings.Key.BACK_TELE_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_TELE_VIDEO_WHITE_BALANCE),
        BACK_WIDE_WHITE_BALANCE(CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_WIDE_VIDEO_WHITE_BALANCE),
        BACK_NORMAL_WHITE_BALANCE(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE),
        PRESET_WHITE_BALANCE(CameraSettings.Key.PRESET_WHITE_BALANCE, CameraSettings.Key.PRESET_WHITE_BALANCE),
        FRONT_NORMAL_FOCUS_LENGTH(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH),
        BACK_SECOND_TELE_FOCUS_LENGTH(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH),
        BACK_TELE_FOCUS_LENGTH(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH),
        BACK_WIDE_FOCUS_LENGTH(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH),
        BACK_NORMAL_FOCUS_LENGTH(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH),
        PRESET_FOCUS_LENGTH(CameraSettings.Key.PRESET_FOCUS_LENGTH, CameraSettings.Key.PRESET_FOCUS_LENGTH),
        FRONT_NORMAL_EXPOSURE_VALUE(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE),
        BACK_SECOND_TELE_EXPOSURE_VALUE(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE),
        BACK_TELE_EXPOSURE_VALUE(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE),
        BACK_WIDE_EXPOSURE_VALUE(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE),
        BACK_NORMAL_EXPOSURE_VALUE(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE),
        PRESET_EXPOSURE_VALUE(CameraSettings.Key.PRESET_EXPOSURE_VALUE, CameraSettings.Key.PRESET_EXPOSURE_VALUE),
        FRONT_NORMAL_COLOR_TINT(CameraSettings.Key.FRONT_NORMAL_PHOTO_COLOR_TINT, CameraSettings.Key.FRONT_NORMAL_VIDEO_COLOR_TINT),
        BACK_SECOND_TELE_COLOR_TINT(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_COLOR_TINT, CameraSettings.Key.BACK_SECOND_TELE_VIDEO_COLOR_TINT),
        BACK_TELE_COLOR_TINT(CameraSettings.Key.BACK_TELE_PHOTO_COLOR_TINT, CameraSettings.Key.BACK_TELE_VIDEO_COLOR_TINT),
        BACK_WIDE_COLOR_TINT(CameraSettings.Key.BACK_WIDE_PHOTO_COLOR_TINT, CameraSettings.Key.BACK_WIDE_VIDEO_COLOR_TINT),
        BACK_NORMAL_COLOR_TINT(CameraSettings.Key.BACK_NORMAL_PHOTO_COLOR_TINT, CameraSettings.Key.BACK_NORMAL_VIDEO_COLOR_TINT),
        PRESET_COLOR_TINT(CameraSettings.Key.PRESET_COLOR_TINT, CameraSettings.Key.PRESET_COLOR_TINT);

        /**
         * Both keys are fixed when the constant is created and stay the same afterward.
         */
        ModePairKey(CameraSettings.Key photoKey, CameraSettings.Key videoKey) {
            mPhotoKey = photoKey;
            mVideoKey = videoKey;
        }

        /**
         * true returns the photo key and false returns the video key; no other state is involved.
         */
        public CameraSettings.Key getKey(boolean isPhoto) {
            return isPhoto ? mPhotoKey : mVideoKey;
        }

        private final CameraSettings.Key mPhotoKey;
        private final CameraSettings.Key mVideoKey;
    }

    // The order of key list corresponds to the lens index order.
    private final static EnumMap<CameraSettings.Key, List<ModePairKey>> PRO_KEY_MAP = new EnumMap<CameraSettings.Key, List<ModePairKey>>(CameraSettings.Key.class) {{
            // Each list must keep the order front, second tele, tele, wide, normal, preset,
            // matching constants 0 to 5. Swapping two entries makes getProLensKey return another
            // lens's key without any error.
            put(CameraSettings.Key.FOCUS_TYPE, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_FOCUS_TYPE,
                    ModePairKey.BACK_SECOND_TELE_FOCUS_TYPE,
                    ModePairKey.BACK_TELE_FOCUS_TYPE,
                    ModePairKey.BACK_WIDE_FOCUS_TYPE,
                    ModePairKey.BACK_NORMAL_FOCUS_TYPE,
                    ModePairKey.PRESET_FOCUS_TYPE
            ));

            // Same six-position layout as every other list in this map, so one lens index selects
            // the matching lens in each of them.
            put(CameraSettings.Key.ISO, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_ISO,
                    ModePairKey.BACK_SECOND_TELE_ISO,
                    ModePairKey.BACK_TELE_ISO,
                    ModePairKey.BACK_WIDE_ISO,
                    ModePairKey.BACK_NORMAL_ISO,
                    ModePairKey.PRESET_ISO
            ));

            put(CameraSettings.Key.KELVIN_VALUE, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_KELVIN_VALUE,
                    ModePairKey.BACK_SECOND_TELE_KELVIN_VALUE,
                    ModePairKey.BACK_TELE_KELVIN_VALUE,
                    ModePairKey.BACK_WIDE_KELVIN_VALUE,
                    ModePairKey.BACK_NORMAL_KELVIN_VALUE,
                    ModePairKey.PRESET_KELVIN_VALUE
            ));

            put(CameraSettings.Key.SHUTTER_SPEED, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_SHUTTER_SPEED,
                    ModePairKey.BACK_SECOND_TELE_SHUTTER_SPEED,
                    ModePairKey.BACK_TELE_SHUTTER_SPEED,
                    ModePairKey.BACK_WIDE_SHUTTER_SPEED,
                    ModePairKey.BACK_NORMAL_SHUTTER_SPEED,
                    ModePairKey.PRESET_SHUTTER_SPEED
            ));

            put(CameraSettings.Key.WHITE_BALANCE, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_WHITE_BALANCE,
                    ModePairKey.BACK_SECOND_TELE_WHITE_BALANCE,
                    ModePairKey.BACK_TELE_WHITE_BALANCE,
                    ModePairKey.BACK_WIDE_WHITE_BALANCE,
                    ModePairKey.BACK_NORMAL_WHITE_BALANCE,
                    ModePairKey.PRESET_WHITE_BALANCE
            ));

            put(CameraSettings.Key.FOCUS_LENGTH, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_FOCUS_LENGTH,
                    ModePairKey.BACK_SECOND_TELE_FOCUS_LENGTH,
                    ModePairKey.BACK_TELE_FOCUS_LENGTH,
                    ModePairKey.BACK_WIDE_FOCUS_LENGTH,
                    ModePairKey.BACK_NORMAL_FOCUS_LENGTH,
                    ModePairKey.PRESET_FOCUS_LENGTH
            ));

            // These per-lens exposure keys differ from the per-mode exposure keys grouped in the
            // keep-settings map; this list is found only through the generic EXPOSURE_VALUE key.
            put(CameraSettings.Key.EXPOSURE_VALUE, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_EXPOSURE_VALUE,
                    ModePairKey.BACK_SECOND_TELE_EXPOSURE_VALUE,
                    ModePairKey.BACK_TELE_EXPOSURE_VALUE,
                    ModePairKey.BACK_WIDE_EXPOSURE_VALUE,
                    ModePairKey.BACK_NORMAL_EXPOSURE_VALUE,
                    ModePairKey.PRESET_EXPOSURE_VALUE
            ));

            // These per-lens color tint keys are separate from the color tune tint keys in
            // PRO_COLOR_TUNE_KEY_MAP and are resolved through the lens index lookup like the other
            // entries here.
            put(CameraSettings.Key.COLOR_TINT, Arrays.asList(
                    ModePairKey.FRONT_NORMAL_COLOR_TINT,
                    ModePairKey.BACK_SECOND_TELE_COLOR_TINT,
                    ModePairKey.BACK_TELE_COLOR_TINT,
                    ModePairKey.BACK_WIDE_COLOR_TINT,
                    ModePairKey.BACK_NORMAL_COLOR_TINT,
                    ModePairKey.PRESET_COLOR_TINT
            ));
        }};
}
