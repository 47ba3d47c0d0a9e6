package app.util;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera4.StyleRef;
import app.camera4.TipStyleRegistry;
import feature.FeatureChecker;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Small table-building steps the settings, quick settings, tip and analytics code repeats: resource
 * arrays as lists, one-line puts into the tables, and "prefix key sep value" log lines.
 */
public final class ArrayResources {
    private ArrayResources() {
    }

    /** The string array resource as a list, in resource order. */
    public static List<String> getStringArray(int arrayRes, Context context) {
        return Arrays.asList(context.getResources().getStringArray(arrayRes));
    }

    /** The string array resource as a list, in resource order. */
    public static List<String> getStringList(int arrayRes, Context context) {
        return getStringArray(arrayRes, context);
    }

    /** The text array resource (styled text kept) as a list, in resource order. */
    public static List<CharSequence> getTextList(int arrayRes, Context context) {
        return Arrays.asList(context.getResources().getTextArray(arrayRes));
    }

    /** Stores the popup style of a tip type in TipStyleRegistry's table. */
    public static void put(int styleRes, TipType tipType) {
        TipStyleRegistry.tipStyles.put(tipType, new StyleRef(styleRes));
    }

    /** Puts the pair (first, second) under key. */
    public static void putPaired(Object first, Object second, Map map, Object key) {
        map.put(key, new Pair(first, second));
    }

    /** Puts the pair (first, second) under key; second is null where the key has no indicator. */
    public static void putPairedSingle(Object first, Object second, Map map, Object key) {
        map.put(key, new Pair(first, second));
    }

    /** Puts the option list and its flag under key; every key given the same list shares it. */
    public static void putSameOptions(List<String> options, boolean flag, Map map, SettingKey key) {
        map.put(key, new Pair(options, Boolean.valueOf(flag)));
    }

    /** Puts whether the device has the feature under key. */
    public static void putFeatureValue(Enum<?> feature, Map map, SettingKey key) {
        map.put(key, Boolean.valueOf(FeatureChecker.getBoolean(feature)));
    }

    /** Puts whether the device has the feature under key. */
    public static void putFeatureSupport(Enum<?> feature, Map map, SettingKey key) {
        putFeatureValue(feature, map, key);
    }

    /** Puts the setting's value in force, as text, under the analytics key. */
    public static void putSetting(CameraSettings settings, SettingKey settingKey, Map details, Object detailKey) {
        details.put(detailKey, String.valueOf(settings.getEffectiveValue(settingKey)));
    }

    /** Puts the setting's value in force, as text, under the analytics key. */
    public static void putSettingValue(CameraSettings settings, SettingKey settingKey, Map details, Object detailKey) {
        putSetting(settings, settingKey, details, detailKey);
    }

    /** Puts the setting's value in force, as text, under the analytics key. */
    public static void putSettingLog(CameraSettings settings, SettingKey settingKey, Map details, Object detailKey) {
        putSetting(settings, settingKey, details, detailKey);
    }

    /** Puts the setting's value in force, as text, under the analytics key. */
    public static void putSettingOption(CameraSettings settings, SettingKey settingKey, Map details, Object detailKey) {
        putSetting(settings, settingKey, details, detailKey);
    }

    /** Logs {@code prefix + key + separator + value} under tag. */
    public static void logKeyValue(Object key, StringBuilder prefix, String separator, Object value, String tag) {
        prefix.append(key);
        prefix.append(separator);
        prefix.append(value);
        Log.v(tag, prefix.toString());
    }

    /** Logs {@code prefix + key + separator + value} under tag. */
    public static void logPreferenceAttr(Object key, StringBuilder prefix, String separator, Object value, String tag) {
        logKeyValue(key, prefix, separator, value, tag);
    }

    /** Logs {@code prefix + key + separator + value} under tag. */
    public static void appendAndLog(Object key, StringBuilder prefix, String separator, Object value, String tag) {
        logKeyValue(key, prefix, separator, value, tag);
    }
}
