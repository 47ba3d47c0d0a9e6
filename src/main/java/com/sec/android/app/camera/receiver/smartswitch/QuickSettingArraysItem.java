/*
 * Builds a table that pairs each camera setting key with the string values it may take and a flag
 * for whether the setting takes part in the transfer at all. backup writes every setting that is
 * both stored in shared preferences and flagged on as one XML element. restore takes a preference
 * key string and a value, finds the setting through a map built from that table, and saves the
 * value only if the flag is on and the value is one of the listed strings. The table is static and
 * shared by every instance, and each constructor fills it again from the current resources and
 * feature config. restore needs a constructed instance, because the lookup map is filled only in
 * the constructor.
 */
package com.sec.android.app.camera.receiver.smartswitch;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

/**
 * Each table entry holds a whitelist plus a Boolean gate; every setting here is stored as a string
 * preference, so both checks compare strings.
 */
public class QuickSettingArraysItem implements SmartSwitchItem {
    private static final String TAG = "QuickSettingArraysItem";
    /**
     * Static and shared by all instances, so a second constructor call overwrites every entry with
     * lists built from its own Context; the value's first item is the allowed values, and its
     * second item is the enable flag read by backup and restore.
     */
    private static final Map<CameraSettings.Key, Pair<List<String>, Boolean>> mBackupList = new HashMap<>();

    /**
     * Per-instance reverse index from preference key string to setting key, which lets restore
     * turn an incoming string key into a setting; a string with no entry here is rejected before
     * any value check.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Used to read the integer and string-array resources that size several whitelists, and to
     * reach shared preferences in backup and restore.
     */
    private Context mContext;

    public QuickSettingArraysItem(Context context) {
        mContext = context;
        // The table must be filled before the loop below runs, or the lookup map would be empty on
        // the first construction and restore would reject every key.
        initSettingArrayValues();
        // Only keys present in the table become restorable, so a setting with no table entry can
        // never be written back by restore.
        for (CameraSettings.Key key : mBackupList.keySet()) {
            mSettingKeyMap.put(key.getPreferenceKey(), key);
        }
    }

    /**
     * Photo effect types allow nine values with gaps (3, 4 and 5 are absent), so restoring "4"
     * fails; video effect types allow "0" to "3", and every effect level allows "0" to "7".
     */
    private void initBokehEffectBackupList() {
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_EFFECT_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(6), String.valueOf(7), String.valueOf(8),
                        String.valueOf(9), String.valueOf(10), String.valueOf(11))), true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_EFFECT_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(6), String.valueOf(7), String.valueOf(8),
                        String.valueOf(9), String.valueOf(10), String.valueOf(11))), true));
        mBackupList.put(CameraSettings.Key.BACK_VIDEO_BOKEH_EFFECT_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3))), true));
        mBackupList.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_EFFECT_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3))), true));

        // One list instance backs all the level keys below, so changing it through any one entry
        // would change the allowed values for every one of them.
        List<String> bokehEffect = new ArrayList<>();
        // The bound is inclusive, which gives eight strings, "0" through "7".
        for(int i = 0 ; i <= 7 ; i ++) {
            bokehEffect.add(String.valueOf(i));
        }
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_LENS_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_SPIN_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_ZOOM_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_BACKDROP_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_BOKEH_STUDIO_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_LENS_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_SPIN_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
        mBackupList.put(CameraSettings.Key.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL, new Pair<>(bokehEffect, true));
    }

    private void initRalvoDorBackupList() {
        List<String> zebraPatternList = new ArrayList<>();
        // The range is exclusive of the resource value, so a value of 4 yields "0" to "3"; a value
        // of zero or below leaves the list empty, and restore then rejects every value for the
        // four zebra keys.
        for (int i = 0; i < mContext.getResources().getInteger(AppResources.integer.zebra_pattern_range); i++) {
            zebraPatternList.add(String.valueOf(i));
        }
        mBackupList.put(CameraSettings.Key.BACK_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new Pair<>(zebraPatternList, true));
        mBackupList.put(CameraSettings.Key.FRONT_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new Pair<>(zebraPatternList, true));
        mBackupList.put(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new Pair<>(zebraPatternList, true));
        mBackupList.put(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new Pair<>(zebraPatternList, true));

        // The exposure monitor keys each get their own copy of "0", "1" and "2", unlike the zebra
        // keys, which share a single list.
        mBackupList.put(CameraSettings.Key.BACK_PRO_EXPOSURE_MONITOR,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0),String.valueOf(1),
                        String.valueOf(2))), true));
        mBackupList.put(CameraSettings.Key.FRONT_PRO_EXPOSURE_MONITOR,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0),String.valueOf(1),
                        String.valueOf(2))), true));
        mBackupList.put(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0),String.valueOf(1),
                        String.valueOf(2))), true));
        mBackupList.put(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0),String.valueOf(1),
                        String.valueOf(2))), true));
    }

    /**
     * Beauty type keys get fixed lists, and the level keys take their allowed strings straight
     * from resource arrays, so the accepted levels follow whatever the resources hold.
     */
    private void initManualBeautyBackupList() {
        mBackupList.put(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        mBackupList.put(CameraSettings.Key.BACK_PHOTO_BEAUTY_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        // Arrays.asList wraps the resource array in a fixed-size list; contains works on it, but
        // add or remove would throw.
        mBackupList.put(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_BEAUTY_BRIGHTEN_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_brighten_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_SLIM_FACE_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_LARGE_EYES_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_BEAUTY_SMOOTHNESS_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_BEAUTY_BRIGHTEN_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_brighten_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_SLIM_FACE_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_LARGE_EYES_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.SELFIE_FOCUS_SKIN_TONE_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.beauty_default_value)), true));
    }

    /**
     * Last-used-option keys accept "0" to "4"; the contrast, highlight, shadow, saturation and
     * tint keys for photo and video, front and back, all accept the same resource array.
     */
    private void initManualColorTuneBackupList() {
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));

        mBackupList.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));

        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));

        mBackupList.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));

        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
        mBackupList.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.color_tune_value)), true));
    }

    /**
     * The filter whitelist is sized by the plugin filter count when the constructor runs, so
     * filters added later are not valid until the table is rebuilt.
     */
    private void initManualFilterBackupList() {
        List<String> filterValues = new ArrayList<>();
        // Inclusive bound: a filter count of 5 gives six strings, "0" to "5", so the list always
        // holds at least "0" even when the count is zero.
        for (int i = 0; i <= PlugInFilterStorage.getFilterCount(); i++) {
            filterValues.add(String.valueOf(i));
        }
        mBackupList.put(CameraSettings.Key.BACK_PHOTO_FILTER,
                new Pair<>(filterValues, true));
        mBackupList.put(CameraSettings.Key.FRONT_PHOTO_FILTER,
                new Pair<>(filterValues, true));
        mBackupList.put(CameraSettings.Key.BACK_MACRO_FILTER,
                new Pair<>(filterValues, true));
    }

    /**
     * Every mode's exposure key shares one list of the 41 strings "-20" to "20".
     */
    private void initModeExposureValueBackupList() {
        List<String> editvalueList = new ArrayList<>();
        // Values are kept as plain decimal text, so a restored "-3" matches but "+3" or "03" does
        // not, because contains compares strings exactly.
        for (int i = -20; i <= 20; ++i) {
            editvalueList.add(String.valueOf(i));
        }
        mBackupList.put(CameraSettings.Key.BACK_PHOTO_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_PHOTO_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_NIGHT_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_NIGHT_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_PORTRAIT_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_PORTRAIT_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_FOOD_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_PANORAMA_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_VIDEO_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_VIDEO_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_SLOW_MOTION_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_SLOW_MOTION_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_CALNELIA_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_CALNELIA_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.DUAL_RECORDING_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODES_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.BACK_SINGLE_TAKE_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
        mBackupList.put(CameraSettings.Key.FRONT_SINGLE_TAKE_EXPOSURE_VALUE,
                new Pair<>(editvalueList, true));
    }

    /**
     * The four input level keys share a list of the 25 strings "-12" to "12", and the input type
     * key accepts "0" to "5".
     */
    private void initProVideoAudioBackupList() {
        List<String> inputLevelList = new ArrayList<>();
        // Inclusive on both ends: -12 and 12 are both valid, while "13" is rejected by restore.
        for (int i = -12; i <= 12; ++i) {
            inputLevelList.add(String.valueOf(i));
        }
        mBackupList.put(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,
                new Pair<>(inputLevelList, true));
        mBackupList.put(CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,
                new Pair<>(inputLevelList, true));
        mBackupList.put(CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,
                new Pair<>(inputLevelList, true));
        mBackupList.put(CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL,
                new Pair<>(inputLevelList, true));
        mBackupList.put(CameraSettings.Key.AUDIO_INPUT_TYPE,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3), String.valueOf(4), String.valueOf(5))), true));
    }

    /**
     * Runs the group fillers and then adds the remaining single settings; since the table is a
     * map, a later put for the same key would replace the earlier entry rather than add a second
     * one.
     */
    private void initSettingArrayValues() {
        initModeExposureValueBackupList();
        initRalvoDorBackupList();
        initProVideoAudioBackupList();
        initManualColorTuneBackupList();
        initManualBeautyBackupList();
        initBokehEffectBackupList();
        initManualFilterBackupList();
        // The timer keys accept "0" to "3"; the flash, torch and motion photo keys below accept
        // "0" to "2".
        mBackupList.put(CameraSettings.Key.BACK_TIMER,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3))), true));
        mBackupList.put(CameraSettings.Key.FRONT_TIMER,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3))), true));
        mBackupList.put(CameraSettings.Key.BACK_FLASH,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2))), true));
        mBackupList.put(CameraSettings.Key.FRONT_FLASH,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2))), true));
        mBackupList.put(CameraSettings.Key.BACK_TORCH,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2))), true));
        mBackupList.put(CameraSettings.Key.MOTION_PHOTO,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2))), true));
        // Picture format and the duration and motion speed keys below take their whitelists from
        // resource arrays, so they change with the resources, not with this code.
        mBackupList.put(CameraSettings.Key.PICTURE_FORMAT,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.picture_format_value)), true));
        mBackupList.put(CameraSettings.Key.BACK_CALNELIA_DURATION,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.calnelia_recording_duration_time_values)), true));
        mBackupList.put(CameraSettings.Key.FRONT_CALNELIA_DURATION,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.calnelia_recording_duration_time_values)), true));
        mBackupList.put(CameraSettings.Key.BACK_CALNELIA_MOTION_SPEED,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.calnelia_recording_motion_speed_values)), true));
        mBackupList.put(CameraSettings.Key.FRONT_CALNELIA_MOTION_SPEED,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.calnelia_recording_motion_speed_values)), true));
        mBackupList.put(CameraSettings.Key.EXPOSURE_METERING,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2))), true));
        // Every entry so far carries a true flag; the next entry is the only one whose flag comes
        // from device config, and a false flag also keeps backup from writing it.
        mBackupList.put(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE,
                new Pair<>(Arrays.asList(mContext.getResources().getStringArray(AppResources.array.food_color_tune_value)), true));
        // Preview LUT is only restored when the device supports it
        mBackupList.put(CameraSettings.Key.PREVIEW_LUT,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2), String.valueOf(3), String.valueOf(4), String.valueOf(5))), ConfigHolder.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)));
        mBackupList.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION,
                new Pair<>(new ArrayList<>(Arrays.asList(String.valueOf(0), String.valueOf(1),
                        String.valueOf(2))), true));
    }

    /**
     * Returns true only if the key has a table entry with a non-null list that holds an equal
     * string; an unknown key, a null list, or a value not in the list gives false.
     */
    private static boolean isValidValue(CameraSettings.Key key, String value) {
        // A null result here means the key was never put in the table, so the value is treated as
        // invalid rather than throwing.
        Pair<List<String>, Boolean> item = mBackupList.get(key);

        if (item == null) {
            return false;
        }

        List<String> valueList = item.first;
        if (valueList == null) {
            return false;
        }

        // String equality is exact, so case, sign and leading zeros must match; for example, "2"
        // passes for a list "0","1","2", but "2.0" fails.
        return valueList.contains(value);
    }

    /**
     * Walks the whole table and, for each key that has a stored preference and a true flag, writes
     * one element whose tag is the setting's enum name in lower case and whose text is the stored
     * value. Element order follows HashMap iteration and is not fixed.
     */
    @Override
    public void backup(XmlSerializer serializer) {
        try {
            // The loop walks the static table, so the settings written depend on the most recent
            // constructor's fill, not only on this instance.
            for (Map.Entry<CameraSettings.Key, Pair<List<String>, Boolean>> entry : mBackupList.entrySet()) {
                CameraSettings.Key key = entry.getKey();
                // A setting the user never stored is skipped completely, so the output holds no
                // element at all for it rather than a default.
                if (SharedPreferencesHelper.contains(mContext, key.getPreferenceKey())) {
                    // This reads the flag for the current key; PREVIEW_LUT is the only key whose
                    // flag can be false, and then it is left out of the output even when stored.
                    if (mBackupList.get(key).second) {
                        serializer.startTag(null, key.name().toLowerCase(Locale.US));
                        // The "0" default applies only if the key has no stored value, which the
                        // contains check above has already excluded.
                        serializer.text(SharedPreferencesHelper.loadPreferences(mContext, key.getPreferenceKey(), "0"));
                        serializer.endTag(null, key.name().toLowerCase(Locale.US));
                    }
                }
            }
        } catch (IOException e) {
            // The IOException is logged and then thrown again unchecked, since backup declares no
            // checked exception; elements already written stay in the serializer.
            Log.e(TAG, "IOException");
            throw new java.io.UncheckedIOException(e);
        }
    }

    /**
     * Returns true only after saving the value. It returns false, with a debug log, for three
     * cases: an unknown key string, a setting whose flag is off, or a value outside the whitelist.
     */
    @Override
    public boolean restore(String settingKey, String settingValue) {
        // Lookup uses the preference key string, not the enum name, so the caller must pass a key
        // as returned by getPreferenceKey.
        CameraSettings.Key key = mSettingKeyMap.get(settingKey);
        if (key != null) {
            // The flag is checked before the value, so a disabled setting is refused even when its
            // value would be valid.
            if (!mBackupList.get(key).second) {
                Log.d(TAG, "No feature = " + key);
                return false;
            }
            // Example: BACK_PHOTO_EXPOSURE_VALUE with "-3" is in the -20..20 list and is saved,
            // returning true; with "21" it fails the check and returns false.
            if (isValidValue(key, settingValue)) {
                // The incoming string is stored as it is; nothing else is written, so a rejected
                // value leaves the current preference unchanged.
                SharedPreferencesHelper.savePreferences(mContext, key.getPreferenceKey(), settingValue);
                return true;
            } else {
                Log.d(TAG, "Invalid value = " + settingValue + " ,key : " + key);
                return false;
            }

        } else {
            // Unknown keys are logged and refused rather than thrown, so one stray entry does not
            // stop the caller from restoring the others.
            Log.d(TAG, "No matched tag = " + settingKey);
            return false;
        }
    }
}
