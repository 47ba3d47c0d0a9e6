/*
 * Builds, once per process through a lazily created singleton, a registry of camera settings that
 * may be customized, each offered for a half-open range of assistant version codes, plus a map of
 * device feature values. Settings are registered in a fixed order, and device config flags decide
 * which are registered. The public static methods filter that list against a version string,
 * either passed in or read from preferences. A setting counts as modified when its stored
 * preference differs from its default. Feature values are returned as a JSON string, and removeAll
 * writes every customizable key back to its default and drops the stored version.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraVersion;
import app.feature2.SupportedFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomizableSettings {
    private static final String TAG = "CustomizableSettings";
    /**
     * Created on first use by instance(), and shared by every public static call afterwards.
     */
    private static CustomizableSettings mCustomizableSettings = null;
    /**
     * Holds keys in registration order from initializeSupportedList, and getSupportedKeyList and
     * getModifiedKeyList keep this order in their results.
     */
    private final ArrayList<SupportedKeyInfo> mSupportedKeyList;
    /**
     * Maps each feature name, taken from SupportedFeature.toString(), to its ConfigHolder value;
     * only getFeatures reads it.
     */
    private final HashMap<String, Object> mFeatureMap;

    /**
     * Pairs one registered key with the version codes in which it is offered, from the since
     * version up to the removed version.
     */
    public static class SupportedKeyInfo {
        private final CameraSettings.Key mKey;
        private final CameraVersion mSinceVersion;
        private final CameraVersion mRemovedVersion;

        private SupportedKeyInfo(CameraSettings.Key key, CameraVersion sinceVersion, CameraVersion removedVersion) {
            this.mKey = key;
            this.mSinceVersion = sinceVersion;
            this.mRemovedVersion = removedVersion;
        }

        CameraSettings.Key getKey() {
            return mKey;
        }

        // Supported from mSinceVersion (inclusive) up to mRemovedVersion (exclusive)
        private boolean isSupported(int assistantVersion) {
            // For example, since 3 and removed 5 accept 3 and 4 but not 5, and a removed version
            // of MAX leaves the range open up to MAX's code.
            return this.mSinceVersion.getVersionCode() <= assistantVersion && this.mRemovedVersion.getVersionCode() > assistantVersion;
        }

        /**
         * Compares the stored int preference with the key's default. If
         * DefaultValueGetterMap.getValue throws, both values stay 0 and the key reads as
         * unmodified. If only the load throws, a nonzero default is compared with 0 and the key
         * reads as modified.
         */
        public boolean isModified(Context context) {
            int defValue = 0;
            int curValue = 0;
            try {
                defValue = DefaultValueGetterMap.getValue(mKey);
                curValue = SharedPreferencesHelper.loadPreferences(context, this.mKey.getPreferenceKey(), defValue);
            } catch (Exception e) {
                curValue = 0;
            }
            return curValue != defValue;
        }
    }

    private CustomizableSettings() {
        this.mSupportedKeyList = new ArrayList();
        this.mFeatureMap = new HashMap();
        initializeSupportedList();
        // HashMap.put replaces entries by key, so the map ends with one entry per SupportedFeature
        // name.
        Arrays.stream(SupportedFeature.values()).toList().forEach(key -> addFeature(key));
    }

    /**
     * Builds lazily, so the first public static call pays for the ConfigHolder reads and the
     * reflection in the constructor.
     */
    private static CustomizableSettings instance() {
        if (mCustomizableSettings == null) {
            mCustomizableSettings = new CustomizableSettings();
        }
        return mCustomizableSettings;
    }

    /**
     * Reads device flags from ConfigHolder and registers each setting the device can offer, with
     * the version it appears in and, for a few, the version it is dropped in. Every key must carry
     * the Customizable annotation, or add throws and construction of the singleton fails.
     */
    private void initializeSupportedList() {
        boolean supportsHdrVideos = false;
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADAPTIVE_PIXEL)) {
            add(CameraSettings.Key.ADAPTIVE_PIXEL, CameraVersion.V1_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ANAMORPHIC_LENS)) {
            add(CameraSettings.Key.ANAMORPHIC_LENS_TYPE, CameraVersion.V2_1);
        }
        // The flag is negated here, so AUTO_HDR is registered only when the auto HDR menu flag is
        // off.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            add(CameraSettings.Key.AUTO_HDR);
        }
        // Requires both the assistant flag and a back tele camera.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_LENS_SWITCHING) && ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_TELE_CAMERA)) {
            add(CameraSettings.Key.AUTO_LENS_SWITCHING);
        }
        add(CameraSettings.Key.CAPTURE_WHEN_PRESSED, CameraVersion.V1_1);
        add(CameraSettings.Key.CLEAN_HDMI);
        // Exactly one of CROP_ZOOM_X2 and ZOOM_X2 is registered, and the crop-zoom flag chooses
        // which.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X2)) {
            add(CameraSettings.Key.CROP_ZOOM_X2, CameraVersion.V1_1);
        } else {
            add(CameraSettings.Key.ZOOM_X2, CameraVersion.V2_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10)) {
            add(CameraSettings.Key.CROP_ZOOM_X10, CameraVersion.V1_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100)) {
            add(CameraSettings.Key.ZOOM_X100, CameraVersion.V2_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DIGITAL_ZOOM_UPSCALE)) {
            add(CameraSettings.Key.DIGITAL_ZOOM_UPSCALE, CameraVersion.V2_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DOF_ADAPTER)) {
            add(CameraSettings.Key.DOF_ADAPTER, CameraVersion.V2_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_DISTORTION_CORRECTION)) {
            add(CameraSettings.Key.DISTORTION_CORRECTION, CameraVersion.V2_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE)) {
            add(CameraSettings.Key.FOCUS_PRIORITY_MODE, CameraVersion.V1_1);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_WIDE_FLASH_MENU)) {
            add(CameraSettings.Key.FLASH_IN_WIDE_LENS, CameraVersion.V4_0);
        }
        add(CameraSettings.Key.INACTIVITY_TIMER);
        add(CameraSettings.Key.QUICK_TAKE);
        add(CameraSettings.Key.RECORDING_AUDIO_MONITORING, CameraVersion.V2_1);
        add(CameraSettings.Key.RECORDING_INACTIVITY_TIMER, CameraVersion.V1_1);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PICTURE_SOFTENING)) {
            // The two ranges meet at V1_1: SOFTEN_PICTURE is offered below it and
            // SOFTEN_PICTURE_V2 from it on, so for any version code at most one of the pair is
            // supported.
            add(CameraSettings.Key.SOFTEN_PICTURE, CameraVersion.V1_0, CameraVersion.V1_1);
            add(CameraSettings.Key.SOFTEN_PICTURE_V2, CameraVersion.V1_1);
        }
        // Uses the same handover as the softening pair: TIMER_INTERVAL stops at V1_1, which is
        // where the two timer-shot keys start.
        add(CameraSettings.Key.TIMER_INTERVAL, CameraVersion.V1_0, CameraVersion.V1_1);
        add(CameraSettings.Key.TIMER_SHOT_COUNT, CameraVersion.V1_1);
        add(CameraSettings.Key.TIMER_SHOT_INTERVAL, CameraVersion.V1_1);
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            supportsHdrVideos = true;
        }
        if (supportsHdrVideos) {
            add(CameraSettings.Key.HDR10_PLUS, CameraVersion.V3_0);
            add(CameraSettings.Key.HDR10_PLUS_INDICATOR, CameraVersion.V3_0);
        }
        if ((ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO) ? 1 : 0) != 0) {
            add(CameraSettings.Key.NIGHT_VIDEO_MENU, CameraVersion.V3_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_ZOOM_STYLE)) {
            add(CameraSettings.Key.AUTO_ZOOM_STYLE, CameraVersion.V4_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_STEREO_CAPTURE)) {
            add(CameraSettings.Key.STEREO_CAPTURE, CameraVersion.V4_0);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_OPTICAL_IMAGE_STABILIZATION)) {
            add(CameraSettings.Key.OPTICAL_IMAGE_STABILIZATION, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING)) {
            add(CameraSettings.Key.RECORDING_8K_WHEN_MIRRORING, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)) {
            add(CameraSettings.Key.FOCUS_PEAKING_ALWAYS_ON, CameraVersion.V4_5);
            add(CameraSettings.Key.FOCUS_PEAKING_INTENSITY, CameraVersion.V4_5);
            add(CameraSettings.Key.FOCUS_PEAKING_COLOR, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_SPEED_SETTINGS)) {
            add(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO, CameraVersion.V4_5);
            add(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO, CameraVersion.V4_5);
            add(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO, CameraVersion.V4_5);
            add(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE)) {
            add(CameraSettings.Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_VIDEO_SOFTENING)) {
            add(CameraSettings.Key.VIDEO_SOFTENING, CameraVersion.V4_5);
        }
        // The multi-recording shooting mode must be supported according to its CameraFeature2 map
        // value.
        if ((CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_MULTI_RECORDING)))) {
            add(CameraSettings.Key.DIRECTORS_VIEW_MODE, CameraVersion.V4_5);
        }
        // Either of the two dual recording modes is enough to register the key.
        if ((CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING))) || CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_DUAL_RECORDING_V2))) {
            add(CameraSettings.Key.DUAL_RECORDING_MODE, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ADDITIONAL_MODE_NIGHT)) {
            add(CameraSettings.Key.NIGHT_MODE, CameraVersion.V4_5);
        }
        if ((CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE))) || CameraShootingMode.isSupported(ConfigHolder.getMapValue(CameraFeature2.SHOOTING_MODE_SINGLE_TAKE_VIDEO))) {
            add(CameraSettings.Key.SINGLE_TAKE_MODE, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER)) {
            add(CameraSettings.Key.TILTA_WIRELESS_LENS_CONTROLLER, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_MEDIUM_RESOLUTION)) {
            add(CameraSettings.Key.PICTURE_RESOLUTION_24MP, CameraVersion.V4_5);
            add(CameraSettings.Key.KEEP_24MP_RESOLUTION, CameraVersion.V4_5);
        }
        add(CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO, CameraVersion.V4_5);
        // Indicator keys are registered only with this flag, and some of them also need a hardware
        // or menu flag such as flash, high resolution or auto framing.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS)) {
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS, CameraVersion.V4_5);
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FLASH, CameraVersion.V4_5);
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_TIMER, CameraVersion.V4_5);
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RATIO, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_HIGH_RESOLUTION) || ConfigHolder.getBoolean(CameraFeature.SUPPORT_BACK_MULTI_HIGH_RESOLUTION)) {
                add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_RESOLUTION, CameraVersion.V4_5);
            }
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_MOTION_PHOTO, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, CameraVersion.V4_5);
            }
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FILTER, CameraVersion.V4_5);
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_FACE, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_FLASH)) {
                add(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FLASH, CameraVersion.V4_5);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION)) {
                add(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_SUPER_STEADY, CameraVersion.V4_5);
            }
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RATIO, CameraVersion.V4_5);
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_RESOLUTION, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU)) {
                add(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_EXPOSURE_VALUE, CameraVersion.V4_5);
            }
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_FILTER, CameraVersion.V4_5);
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                add(CameraSettings.Key.CUSTOMIZE_INDICATORS_VIDEO_AUTO_FRAMING, CameraVersion.V4_5);
            }
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_PRO_MODE_PRESETS)) {
            add(CameraSettings.Key.PRO_MODE_PRESETS, CameraVersion.V4_5);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_AUTO_EXPOSURE_LIMIT)) {
            add(CameraSettings.Key.MINIMUM_SHUTTER_SPEED, CameraVersion.V4_5);
            add(CameraSettings.Key.MAXIMUM_ISO, CameraVersion.V4_5);
            // This white balance indicator depends on the exposure-limit flag, not on the
            // indicator flag.
            add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_WHITE_BALANCE, CameraVersion.V4_5);
            // add does not skip keys it already holds. The indicator block registers this key when
            // it runs, so it is added here only when that block does not.
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_ONEUI_7_X_AE_CONTROL_MENU) && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CUSTOMIZE_INDICATORS)) {
                add(CameraSettings.Key.CUSTOMIZE_INDICATORS_PHOTO_EXPOSURE_VALUE, CameraVersion.V4_5);
            }
        }
        // Registered unconditionally and last, so it comes last in every filtered list that
        // includes it.
        add(CameraSettings.Key.RESET_CAMERA_ASSISTANT_SETTINGS, CameraVersion.V4_5);
        Arrays.stream(SupportedFeature.values()).toList().forEach(key -> addFeature(key));
    }

    /**
     * Throws RuntimeException for any key without the Customizable annotation. getCustomizableKeys
     * rescans the whole enum by reflection on each call.
     */
    private void add(CameraSettings.Key key, CameraVersion sinceVersion, CameraVersion removedVersion) {
        if (getCustomizableKeys().contains(key)) {
            this.mSupportedKeyList.add(new SupportedKeyInfo(key, sinceVersion, removedVersion));
            return;
        }
        throw new RuntimeException("add:" + key + " is not customizable setting");
    }

    /**
     * Leaves the range open by using CameraVersion.MAX as the removed version.
     */
    private void add(CameraSettings.Key key, CameraVersion sinceVersion) {
        add(key, sinceVersion, CameraVersion.MAX);
    }

    /**
     * Offered from V1_0 with no removal version.
     */
    private void add(CameraSettings.Key key) {
        add(key, CameraVersion.V1_0);
    }

    private void addFeature(String key, Object value) {
        this.mFeatureMap.put(key, value);
    }

    /**
     * Stores the ConfigHolder object value under the feature's toString() name.
     */
    private void addFeature(SupportedFeature key) {
        addFeature(key.toString(), ConfigHolder.getObjectValue(key));
    }

    static boolean isModifiedInfo(Context context, SupportedKeyInfo info) {
        return info.isModified(context);
    }

    /**
     * Converts appVersion to a version code and checks it against the key's range.
     */
    static boolean isKeySupportedIn(String appVersion, SupportedKeyInfo info) {
        return info.isSupported(getAssistantVersion(appVersion));
    }

    /**
     * Runs the same check as isKeySupportedIn; getSupportedKeyList calls this one.
     */
    static boolean isKeySupportedFor(String appVersion, SupportedKeyInfo info) {
        return info.isSupported(getAssistantVersion(appVersion));
    }

    /**
     * Parses the string as a decimal int, so "45" gives 45. A non-numeric string, or null
     * (parseInt throws NumberFormatException for both), is treated as V1_0's version code.
     */
    private static int getAssistantVersion(String version) {
        int versionCode = CameraVersion.V1_0.getVersionCode();
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException e) {
            return versionCode;
        }
    }

    // Keys whose enum constant is annotated with @Customizable
    private static EnumSet<CameraSettings.Key> getCustomizableKeys() {
        EnumSet<CameraSettings.Key> supportedKeyEnum = EnumSet.noneOf(CameraSettings.Key.class);
        for (CameraSettings.Key key : CameraSettings.Key.values()) {
            try {
                // Enum constants are public fields named by name(), so getField finds each one and
                // its annotations can be read.
                if (CameraSettings.Key.class.getField(key.name()).isAnnotationPresent(CameraSettings.Customizable.class)) {
                    supportedKeyEnum.add(key);
                }
            } catch (NoSuchFieldException e) {
                Log.w(TAG, "getCustomizableKeys: no such filed about " + key);
            }
        }
        return supportedKeyEnum;
    }

    /**
     * The raw Map.Entry key is cast to String. A JSONException is rethrown unchecked, which aborts
     * getFeatures.
     */
    private static void putEntry(JSONObject jsonObject, Map.Entry entry) {
        try {
            jsonObject.put((String) entry.getKey(), entry.getValue());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes the int from the key's default getter into that key's preference.
     */
    private static void saveDefaultValue(Context context, CameraSettings.Key key) {
        SharedPreferencesHelper.savePreferences(context, key.getPreferenceKey(), DefaultValueGetterMap.get(key).get());
    }

    /**
     * Returns a JSON object with every feature entry; its key order follows HashMap iteration and
     * is unspecified.
     */
    public static String getFeatures() {
        JSONObject jsonObject = new JSONObject();
        instance().mFeatureMap.entrySet().stream().forEach(entry -> putEntry(jsonObject, entry));
        return jsonObject.toString();
    }

    /**
     * Keeps keys whose range covers the parsed appVersion and whose stored value differs from the
     * default, in registration order. For example, at version V1_1 TIMER_INTERVAL is left out even
     * if modified, because its range ends there.
     */
    public static List<CameraSettings.Key> getModifiedKeyList(Context context, String appVersion) {
        return instance().mSupportedKeyList.stream().filter(info -> isKeySupportedIn(appVersion, info)).filter(info -> isModifiedInfo(context, info)).map(SupportedKeyInfo::getKey)
                .collect(Collectors.toList());
    }

    /**
     * Applies the same version filter as getModifiedKeyList, without the modified check.
     */
    public static List<CameraSettings.Key> getSupportedKeyList(String appVersion) {
        return instance().mSupportedKeyList.stream().filter(info -> isKeySupportedFor(appVersion, info)).map(SupportedKeyInfo::getKey).collect(Collectors.toList());
    }

    public static boolean isAvailable(Context context, CameraSettings.Key key) {
        // Reads the stored assistant version; an empty string means none is recorded, so no key is
        // available.
        String appVersion = SharedPreferencesHelper.loadPreferences(context, "pref_camera_assistant_version", "");
        if ("".equals(appVersion)) {
            return false;
        }
        return getSupportedKeyList(appVersion).contains(key);
    }

    /**
     * Resets every Customizable key, whether or not this device registered it, then removes the
     * modified marker and the stored version, after which isAvailable finds no stored version.
     */
    public static void removeAll(Context context) {
        getCustomizableKeys().forEach(key -> saveDefaultValue(context, key));
        SharedPreferencesHelper.removePreferences(context, "pref_customizable_setting_modified");
        SharedPreferencesHelper.removePreferences(context, "pref_camera_assistant_version");
    }
}
