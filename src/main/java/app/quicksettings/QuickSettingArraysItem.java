/*
 * Builds a table of the allowed string values for many camera setting keys, each paired with a
 * flag saying whether that setting is enabled on this device. The table is used to validate and
 * store incoming tag/value pairs, and to write stored values back out as XML. The constructor
 * fills the static optionsByKey table from resource arrays, fixed lists and feature flags read
 * through the given Context. It then derives keysByTag, so that each key's getKey() string and the
 * legacy tags resolve to a SettingKey. applyValue resolves a tag, checks the flag, the list and
 * any matching registered command, then saves through DeviceUtils. writeToXml walks the same table
 * and emits one element per key that is stored and enabled.
 */
package app.quicksettings;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.camera.command2.FilterPredicate;
import app.camera.command2.MenuOptionRegistry;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterStorage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlSerializer;

import app.util.ArrayResources;

/**
 * Implements SettingItem. keysByTag is filled only in the constructor, so applyValue can resolve
 * tags only on an instance built through it.
 */
public final class QuickSettingArraysItem implements SettingItem {
    /**
     * Shared by every instance. Each constructor call puts the same keys again and replaces their
     * pairs, and no key is ever removed. The Boolean half is the enabled flag that both applyValue
     * and writeToXml check. The flags that come from FeatureChecker are captured at construction
     * time, so a later flag change shows only after another instance is built.
     */
    public static final HashMap<SettingKey, Pair<List<String>, Boolean>> optionsByKey = new HashMap<>();

    /**
     * Extra tag strings that applyValue accepts besides getKey(). Map.of makes this map immutable.
     * Each value must also be a key of optionsByKey, because applyValue reads
     * optionsByKey.get(key).second without a null check.
     */
    public static final Map<String, SettingKey> legacyTagKeys = Map.of(
            "super_video_stabilization", SettingKey.BACK_SUPER_VIDEO_STABILIZATION
    );

    /**
     * Maps an incoming tag string to its SettingKey. It is built once per instance at the end of
     * the constructor.
     */
    public final HashMap<String, SettingKey> keysByTag = new HashMap<>();
    /**
     * Used for resource lookups in the constructor, and as the storage handle passed to
     * DeviceUtils in applyValue and writeToXml.
     */
    public final Context context;

    /**
     * Fills optionsByKey group by group, then indexes the keys by tag. Most groups build one list
     * and register it for several keys.
     */
    public QuickSettingArraysItem(Context context) {
        this.context = context;

        // The loop runs from -20 to 20 inclusive, which gives 41 strings from "-20" to "20". A
        // value such as "+1" or "21" is therefore rejected by applyValue.
        final List<String> EXPOSURE_VALUE = new ArrayList<>();
        for (int j = -20; j <= 20; j++) {
            EXPOSURE_VALUE.add(String.valueOf(j));
        }

        // The first and last keys of this group are put directly with new Pair<>(EXPOSURE_VALUE,
        // true). Those two pairs hold the same list object, so mutating it changes the options of
        // both keys.
        optionsByKey.put(SettingKey.BACK_PHOTO_EXPOSURE_VALUE, new Pair<>(EXPOSURE_VALUE, true));
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.FRONT_PHOTO_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_NIGHT_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.FRONT_NIGHT_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_PORTRAIT_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.FRONT_PORTRAIT_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_FOOD_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_PANORAMA_EXPOSURE_VALUE);

        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_VIDEO_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.FRONT_VIDEO_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_SLOW_MOTION_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.FRONT_SLOW_MOTION_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_CALNELIA_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.FRONT_CALNELIA_EXPOSURE_VALUE);

        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_PORTRAIT_VIDEO_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.FRONT_PORTRAIT_VIDEO_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.DUAL_RECORDING_EXPOSURE_VALUE);
        ArrayResources.putSameOptions(EXPOSURE_VALUE, true, optionsByKey, SettingKey.BACK_SINGLE_TAKE_EXPOSURE_VALUE);
        optionsByKey.put(SettingKey.FRONT_SINGLE_TAKE_EXPOSURE_VALUE, new Pair<>(EXPOSURE_VALUE, true));

        // ZEBRA value
        final List<String> ZEBRA_VALUE = new ArrayList<>();
        // The resource integer is read again on every iteration, and the bound is exclusive. A
        // range of 5 gives "0" to "4". A range of 0 or less leaves the list empty, so applyValue
        // rejects every value for the zebra keys.
        for (int j = 0; j < context.getResources().getInteger(R.integer.zebra_pattern_range); j++) {
            ZEBRA_VALUE.add(String.valueOf(j));
        }
        optionsByKey.put(SettingKey.BACK_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN, new Pair<>(ZEBRA_VALUE, true));
        ArrayResources.putSameOptions(ZEBRA_VALUE, true, optionsByKey, SettingKey.FRONT_PRO_EXPOSURE_MONITOR_ZEBRA_PATTERN);
        ArrayResources.putSameOptions(ZEBRA_VALUE, true, optionsByKey, SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN);
        ArrayResources.putSameOptions(ZEBRA_VALUE, true, optionsByKey, SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR_ZEBRA_PATTERN);

        // Each exposure monitor key gets its own new list of "0", "1" and "2". Unlike the shared
        // lists above, a change to one of these lists does not reach the other keys.
        optionsByKey.put(SettingKey.BACK_PRO_EXPOSURE_MONITOR, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        optionsByKey.put(SettingKey.FRONT_PRO_EXPOSURE_MONITOR, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        optionsByKey.put(SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        optionsByKey.put(SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));

        // Audio input level
        final List<String> SETTING_VALUE = new ArrayList<>();
        // Runs from -12 to 12 inclusive, which gives 25 strings for each audio input level key.
        for (int j = -12; j <= 12; j++) {
            SETTING_VALUE.add(String.valueOf(j));
        }
        optionsByKey.put(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL, new Pair<>(SETTING_VALUE, true));
        ArrayResources.putSameOptions(SETTING_VALUE, true, optionsByKey, SettingKey.AUDIO_BLUETOOTH_INPUT_LEVEL);
        ArrayResources.putSameOptions(SETTING_VALUE, true, optionsByKey, SettingKey.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL);
        ArrayResources.putSameOptions(SETTING_VALUE, true, optionsByKey, SettingKey.AUDIO_WIRED_INPUT_LEVEL);

        // Accepts the six values "0" to "5".
        optionsByKey.put(SettingKey.AUDIO_INPUT_TYPE, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3),
                        String.valueOf(4), String.valueOf(5))), true));

        // Manual color tune
        optionsByKey.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));
        // All four last-used-option keys accept the five values "0" to "4".
        optionsByKey.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_LAST_USED_OPTION, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4))), true));
        // Every contrast, highlight, shadow, saturation and tint key, for both cameras and both
        // photo and video, calls getStringArray on the same color_tune_value resource. The
        // accepted values are whatever that resource lists.
        optionsByKey.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_CONTRAST, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_HIGHLIGHT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SHADOW, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_SATURATION, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE_TINT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_CONTRAST, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_HIGHLIGHT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SHADOW, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_SATURATION, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));
        optionsByKey.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE_TINT, new Pair<>(ArrayResources.getStringArray(R.array.color_tune_value, context), true));

        optionsByKey.put(SettingKey.FRONT_PHOTO_BEAUTY_TYPE, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));

        optionsByKey.put(SettingKey.BACK_PHOTO_BEAUTY_TYPE, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));

        // Brighten levels read beauty_brighten_value. The other beauty and slimming levels read
        // beauty_default_value.
        optionsByKey.put(SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));
        optionsByKey.put(SettingKey.FRONT_BEAUTY_BRIGHTEN_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_brighten_value, context), true));
        optionsByKey.put(SettingKey.FRONT_SLIM_FACE_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));
        optionsByKey.put(SettingKey.FRONT_LARGE_EYES_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));

        optionsByKey.put(SettingKey.BACK_BEAUTY_SMOOTHNESS_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));
        optionsByKey.put(SettingKey.BACK_BEAUTY_BRIGHTEN_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_brighten_value, context), true));
        optionsByKey.put(SettingKey.BACK_SLIM_FACE_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));
        optionsByKey.put(SettingKey.BACK_LARGE_EYES_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));

        optionsByKey.put(SettingKey.FRONT_VIDEO_BEAUTY_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));

        // The skin tone levels reuse the beauty_default_value resource.
        optionsByKey.put(SettingKey.SELFIE_FOCUS_SKIN_TONE_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));
        optionsByKey.put(SettingKey.BACK_LIVE_FOCUS_SKIN_TONE_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));
        optionsByKey.put(SettingKey.FRONT_LIVE_FOCUS_VIDEO_SKIN_TONE_LEVEL, new Pair<>(ArrayResources.getStringArray(R.array.beauty_default_value, context), true));

        // The list has nine values, "0" to "2" and "6" to "11". Values "3" to "5" are not in it,
        // so applyValue rejects, for example, "4" for this key.
        optionsByKey.put(SettingKey.BACK_BOKEH_EFFECT_TYPE, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(6), String.valueOf(7),
                        String.valueOf(8), String.valueOf(9), String.valueOf(10), String.valueOf(11))), true));
        optionsByKey.put(SettingKey.SINGLE_BOKEH_EFFECT_TYPE, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(6), String.valueOf(7),
                        String.valueOf(8), String.valueOf(9), String.valueOf(10), String.valueOf(11))), true));
        // Only the video bokeh type keys take their enabled flag from
        // SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT. When that flag is false, applyValue refuses them
        // and writeToXml skips them.
        optionsByKey.put(SettingKey.BACK_VIDEO_BOKEH_EFFECT_TYPE, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3))), FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)));
        optionsByKey.put(SettingKey.FRONT_VIDEO_BOKEH_EFFECT_TYPE, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3))), FeatureChecker.getBoolean(CameraFeature.SUPPORT_PORTRAIT_VIDEO_MULTI_EFFECT)));
        // Bokeh VALUE
        final List<String> BOKEH_VALUE = new ArrayList<>();
        // Runs from 0 to 7 inclusive, which gives 8 strings for each bokeh effect level key.
        for (int j = 0; j <= 7; j++) {
            BOKEH_VALUE.add(String.valueOf(j));
        }
        optionsByKey.put(SettingKey.BACK_BOKEH_LENS_EFFECT_LEVEL, new Pair<>(BOKEH_VALUE, true));
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_SPIN_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_ZOOM_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_COLOR_POP_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_BACKDROP_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_BOKEH_STUDIO_EFFECT_LEVEL);

        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_LENS_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_SPIN_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_ZOOM_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_COLOR_POP_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_HIGH_KEY_MONO_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_LOW_KEY_MONO_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_BACKDROP_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.SINGLE_BOKEH_STUDIO_EFFECT_LEVEL);

        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.BACK_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.FRONT_VIDEO_BOKEH_LENS_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.FRONT_VIDEO_BOKEH_COLOR_POP_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.FRONT_VIDEO_BOKEH_BIG_BOKEH_EFFECT_LEVEL);
        ArrayResources.putSameOptions(BOKEH_VALUE, true, optionsByKey, SettingKey.FRONT_VIDEO_BOKEH_GLITCH_EFFECT_LEVEL);
        optionsByKey.put(SettingKey.FRONT_VIDEO_CINEMATIC_BOKEH_LENS_EFFECT_LEVEL, new Pair<>(BOKEH_VALUE, true));

        // Filter Storage range value
        final List<String> FILTERSTORAGE_Range_VALUE = new ArrayList<>();
        // The upper bound is inclusive and FilterStorage.count() is evaluated on every iteration.
        // A count of 5 gives the six strings "0" to "5".
        for (int j = 0; j <= FilterStorage.count(); j++) {
            FILTERSTORAGE_Range_VALUE.add(String.valueOf(j));
        }
        optionsByKey.put(SettingKey.BACK_PHOTO_FILTER, new Pair<>(FILTERSTORAGE_Range_VALUE, true));
        ArrayResources.putSameOptions(FILTERSTORAGE_Range_VALUE, true, optionsByKey, SettingKey.FRONT_PHOTO_FILTER);

        //TIMER VALUE
        optionsByKey.put(SettingKey.BACK_TIMER, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3))), true));
        optionsByKey.put(SettingKey.FRONT_TIMER, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3))), true));
        optionsByKey.put(SettingKey.BACK_FLASH, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));
        optionsByKey.put(SettingKey.FRONT_FLASH, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));

        optionsByKey.put(SettingKey.BACK_TORCH, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));

        // With SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE the accepted values are "0", "1" and "2".
        // Without it they are only "0" and "1". The enabled flag stays true either way.
        optionsByKey.put(SettingKey.MOTION_PHOTO, new Pair<>(
                new ArrayList<>(
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE)
                                ? Arrays.asList(
                                String.valueOf(0), String.valueOf(1), String.valueOf(2))
                                : Arrays.asList(
                                String.valueOf(0), String.valueOf(1))), true));

        // The accepted picture formats come from the picture_format_value resource array.
        // applyValue parses the value as an int only when a command setting matches the key.
        optionsByKey.put(SettingKey.PICTURE_FORMAT, new Pair<>(ArrayResources.getStringArray(R.array.picture_format_value, context), true));

        // Calnelia
        optionsByKey.put(SettingKey.BACK_CALNELIA_DURATION, new Pair<>(ArrayResources.getStringArray(R.array.calnelia_recording_duration_time_values, context), true));
        optionsByKey.put(SettingKey.FRONT_CALNELIA_DURATION, new Pair<>(ArrayResources.getStringArray(R.array.calnelia_recording_duration_time_values, context), true));
        optionsByKey.put(SettingKey.BACK_CALNELIA_MOTION_SPEED, new Pair<>(ArrayResources.getStringArray(R.array.calnelia_recording_motion_speed_values, context), true));
        optionsByKey.put(SettingKey.FRONT_CALNELIA_MOTION_SPEED, new Pair<>(ArrayResources.getStringArray(R.array.calnelia_recording_motion_speed_values, context), true));

        // Exposure metering
        optionsByKey.put(SettingKey.EXPOSURE_METERING, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2))), true));

        // Food color tune
        optionsByKey.put(SettingKey.FOOD_COLOR_TUNE_VALUE, new Pair<>(ArrayResources.getStringArray(R.array.food_color_tune_value, context), true));

        //Preview Color
        optionsByKey.put(SettingKey.PREVIEW_LUT, new Pair<>(new ArrayList<>(Arrays.asList
                (String.valueOf(0), String.valueOf(1), String.valueOf(2), String.valueOf(3), String.valueOf(4), String.valueOf(5))), FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)));

        // Super video stabilization
        optionsByKey.put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, new Pair<>(
                new ArrayList<>(
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)
                                ? Arrays.asList(
                                String.valueOf(0), String.valueOf(1), String.valueOf(2))
                                : Arrays.asList(
                                String.valueOf(0), String.valueOf(1))), true));
        // With the same flag the front camera accepts "0", "1" and "3", so "2" is rejected here
        // even though the back key accepts it.
        optionsByKey.put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, new Pair<>(
                new ArrayList<>(
                        FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_STEADY_HORIZONTAL_LOCK)
                                ? Arrays.asList(
                                String.valueOf(0), String.valueOf(1), String.valueOf(3))
                                : Arrays.asList(
                                String.valueOf(0), String.valueOf(1))), true));

        // Indexes every key currently in the static table by its getKey() string.
        for (SettingKey key : optionsByKey.keySet()) {
            keysByTag.put(key.getKey(), key);
        }
        // The legacy tags are added after the loop, so a legacy tag replaces any key whose
        // getKey() is the same string.
        keysByTag.putAll(legacyTagKeys);
    }

    /**
     * Returns true only after the value has passed every check and been stored. Each rejection is
     * logged and returns false without writing anything.
     */
    @Override
    public final boolean applyValue(String tag, String value) {
        // The tag can be a getKey() string or a legacy tag. For example,
        // "super_video_stabilization" resolves to BACK_SUPER_VIDEO_STABILIZATION.
        SettingKey key = keysByTag.get(tag);
        if (key == null) {
            Log.d("QuickSettingArraysItem", "No matched tag = ".concat(tag));
            return false;
        }

        // Keys whose device feature flag was false at construction are refused here, before the
        // value is looked at.
        if (!optionsByKey.get(key).second) {
            Log.d("QuickSettingArraysItem", "No feature = " + key);
            return false;
        }

        List<String> list = optionsByKey.get(key).first;
        // Membership uses String.equals, so the value must match a listed string exactly. For
        // example, "-3" passes for an exposure key, but " -3" and "-03" fail.
        if (list == null || !list.contains(value)) {
            Log.d("QuickSettingArraysItem", "Invalid value = " + value + " ,key : " + key);
            return false;
        }

        // This extra check applies only when at least one registered command setting matches the
        // predicate built from this key and 0. Otherwise, passing the list check is enough.
        boolean useCommandSettings = MenuOptionRegistry.commandSettings.values().stream().anyMatch(new FilterPredicate(key, 0));
        if (useCommandSettings) {
            try {
                // When command settings apply, the value must also be an integer. A listed but
                // non-numeric value is then rejected through the catch below.
                int intValue = Integer.parseInt(value);
                // The androidx Pair is written out in full because android.util.Pair is the
                // imported Pair. The lookup needs an entry for exactly this key and integer. For
                // example, BACK_TIMER with "2" needs a command registered for (BACK_TIMER, 2).
                if (MenuOptionRegistry.commandByKeyValue.get(androidx.core.util.Pair.create(key, intValue)) == null) {
                    Log.d("QuickSettingArraysItem", "Invalid value = " + value + " ,key : " + key);
                    return false;
                }
            } catch (NumberFormatException e) {
                Log.d("QuickSettingArraysItem", "Invalid value = " + value + " ,key : " + key);
                return false;
            }
        }

        // The value is stored under key.getKey() rather than the incoming tag, so a legacy tag and
        // the current tag write the same entry.
        DeviceUtils.putString(context, key.getKey(), value);
        return true;
    }

    /**
     * Emits one element for each key that has a stored value and whose enabled flag is true.
     * HashMap iteration order is unspecified, so the order of the elements is not fixed.
     */
    @Override
    public final void writeToXml(XmlSerializer serializer) {
        Context context = this.context;
        HashMap<SettingKey, Pair<List<String>, Boolean>> entries = optionsByKey;
        try {
            for (Map.Entry<SettingKey, Pair<List<String>, Boolean>> entry : entries.entrySet()) {
                SettingKey key = entry.getKey();
                // Keys that were never stored are skipped, and so are keys whose feature is
                // disabled, even if a value was stored for them earlier.
                if (DeviceUtils.contains(context, key.getKey()) && entries.get(key).second) {
                    // The element name is the enum constant name in lower case, not getKey().
                    // applyValue resolves tags only through keysByTag, which holds getKey()
                    // strings and the legacy tags. Locale.US keeps the lowercasing the same under
                    // every default locale, for example where the default locale lowercases "I"
                    // differently.
                    serializer.startTag(null, key.name().toLowerCase(Locale.US));
                    // Writes the stored string as the element text. "0" is used only if no string
                    // comes back for a key that contains() reported as present.
                    serializer.text(DeviceUtils.getString(context, key.getKey(), "0"));
                    serializer.endTag(null, key.name().toLowerCase(Locale.US));
                }
            }
        } catch (IOException e) {
            // Elements already written stay in the serializer's output. The rest are skipped and
            // the error is passed on to the caller.
            Log.e("QuickSettingArraysItem", "IOException");
            // The method declares no checked exceptions, so the IOException is wrapped in an
            // unchecked one to reach the caller.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
