/*
 * Restores and exports a group of on/off camera settings stored as the strings "1" and "0". A
 * static block builds featureByKey, enabling each key either unconditionally or from device
 * feature flags, and each instance indexes those keys by their string form in tagToKey. applyValue
 * accepts a tag only if it maps to an enabled key and the value is exactly "1" or "0", then stores
 * it. writeToXml emits one element per enabled key that already has a stored value, with that
 * value as the text.
 */
package app.quicksettings;

import android.content.Context;
import android.util.Log;

import collections.EnumBooleanMap;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.settings.SettingKey;

import app.camera2.DeviceUtils;

import java.io.IOException;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.xmlpull.v1.XmlSerializer;

public final class QuickSettingItem implements SettingItem {
    /**
     * Filled once when the class loads and shared by every instance, so feature flags are read
     * only at that point.
     */
    public static final EnumBooleanMap featureByKey;
    public final HashMap tagToKey;
    public final Context context;

    static {
        (featureByKey = new EnumBooleanMap(SettingKey.class)).put(SettingKey.HLG_INDICATOR, FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU));
        // Exactly one HDR10 key is added. With SUPPORT_HDR_VIDEOS_MENU set it is
        // HDR10_PLUS_INDICATOR, otherwise HDR10_RECORDING_INDICATOR. The other key is absent from
        // the map, so its tag is rejected as unmatched rather than as a missing feature.
        final EnumMap features = QuickSettingItem.featureByKey;
        SettingKey settingKey;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            settingKey = SettingKey.HDR10_PLUS_INDICATOR;
        } else {
            settingKey = SettingKey.HDR10_RECORDING_INDICATOR;
        }
        // The chosen HDR10 key is enabled only when both HDR recording and HDR10 recording are
        // supported.
        features.put(settingKey, DeviceUtils.isHdrRecordingSupported() && DeviceUtils.isHdr10RecordingSupported());
        QuickSettingItem.featureByKey.put(SettingKey.RECORDING_360_BT_MIC_INDICATOR, FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC));
        QuickSettingItem.featureByKey.put(SettingKey.LOG_VIDEO_INDICATOR, FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO));
        // The photo and pro-video LOG indicators share one flag; the two open-gate indicators
        // below do the same.
        QuickSettingItem.featureByKey.put(SettingKey.LOG_PRO_VIDEO_INDICATOR, FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO));
        QuickSettingItem.featureByKey.put(SettingKey.OPEN_GATE_VIDEO_INDICATOR, FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE));
        QuickSettingItem.featureByKey.put(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE));
        QuickSettingItem.featureByKey.put(SettingKey.WATERMARK_INDICATOR, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FOOD_BLUR_EFFECT, Boolean.TRUE);
        // This CameraFeature comes from a different package than the imported one, so the panorama
        // flag is looked up in that other feature set.
        QuickSettingItem.featureByKey.put(SettingKey.PANORAMA_TYPE, FeatureChecker.getBoolean(app.camera.feature.CameraFeature.SUPPORT_CAMERA_ASSISTANT_DUAL_PANORAMA));
        QuickSettingItem.featureByKey.put(SettingKey.MULTI_RECORDING_SAVE_OPTION, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.DUAL_RECORDING_V2_TYPE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_TAKE_PRE_RECORDING, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.BACK_NORMAL_PHOTO_MANUAL_COLOR_TUNE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FRONT_NORMAL_PHOTO_MANUAL_COLOR_TUNE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.BACK_PHOTO_NIGHT_MODE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FRONT_PHOTO_NIGHT_MODE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.BACK_BOKEH_NIGHT_MODE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_BOKEH_NIGHT_MODE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.HYPER_LAPSE_NIGHT_AUTO, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FRONT_HYPER_LAPSE_NIGHT_AUTO, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.ADAPTIVE_LENS_MODE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.VIDEO_ADAPTIVE_LENS_MODE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_HIGHLIGHT_VIDEOS, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_DYNAMIC_SLOW_MO, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_BOOMERANG, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_FILTERED_PHOTOS, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_COLLAGE, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.SINGLE_TAKE_CUSTOMIZED_OPTION_CROPPED_SHOT, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FILTER_INTENSITY_LEVEL, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FILTER_TEMPERATURE_LEVEL, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FILTER_CONTRAST_LEVEL, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FILTER_SATURATION_LEVEL, Boolean.TRUE);
        QuickSettingItem.featureByKey.put(SettingKey.FILTER_GRAIN_POWER_LEVEL, Boolean.TRUE);
    }

    public QuickSettingItem(final Context context) {
        this.tagToKey = new HashMap();
        this.context = context;
        // Disabled keys are indexed too, so a tag for a disabled key fails with "No feature"
        // rather than "No matched tag".
        for (final SettingKey settingKey : (Set<SettingKey>) QuickSettingItem.featureByKey.keySet()) {
            this.tagToKey.put(settingKey.getKey(), settingKey);
        }
    }
    
    @Override
    public final boolean applyValue(final String tag, final String value) {
        final SettingKey settingKey = (SettingKey)this.tagToKey.get(tag);
        if (settingKey == null) {
            Log.d("QuickSettingItem", "No matched tag = ".concat(tag));
            return false;
        }
        // Unboxes the stored flag; every key in tagToKey came from featureByKey, so a flag is
        // present here.
        if (!(Boolean) QuickSettingItem.featureByKey.get(settingKey)) {
            Log.d("QuickSettingItem", "No feature = " + settingKey);
            return false;
        }
        // Exact string comparison: "1" and "0" pass, while "true", "01" or " 1" are rejected
        // without touching the stored setting.
        if (!String.valueOf(1).equals(value) && !String.valueOf(0).equals(value)) {
            Log.d("QuickSettingItem", "Invalid value = " + value + " ,key : " + settingKey);
            return false;
        }
        // Stored as a string, matching how writeToXml reads it back with getStringSetting.
        DeviceUtils.putStringSetting(this.context, settingKey.getKey(), value);
        return true;
    }
    
    @Override
    public final void writeToXml(final XmlSerializer xmlSerializer) {
        final Context context = this.context;
        try {
            for (final SettingKey settingKey : (Set<SettingKey>) QuickSettingItem.featureByKey.keySet()) {
                // Keys with no stored value are skipped even when enabled, so a device that never
                // set a key exports nothing for it.
                if (DeviceUtils.containsSetting(context, settingKey.getKey()) && (Boolean) QuickSettingItem.featureByKey.get(settingKey)) {
                    // Element names are enum constant names lower-cased with Locale.US, giving the
                    // same name on any device language.
                    xmlSerializer.startTag((String)null, settingKey.name().toLowerCase(Locale.US));
                    // The default "0" is passed to the read, though only keys reported as present
                    // reach this line.
                    xmlSerializer.text(DeviceUtils.getStringSetting(context, settingKey.getKey(), "0"));
                    xmlSerializer.endTag((String)null, settingKey.name().toLowerCase(Locale.US));
                }
            }
        }
        catch (IOException ex) {
            // An exception from the serializer ends the loop, so remaining keys are skipped; the
            // error is only logged.
            Log.e("QuickSettingItem", "IOException");
        }
    }
}
