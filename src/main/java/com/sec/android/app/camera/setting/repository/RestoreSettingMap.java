/*
 * Holds one restore rule per setting key, kept in an EnumMap that initialize fills; each rule
 * migrates or repairs values stored in shared preferences. Each rule is a lambda that receives the
 * key and a Context. It reads and writes preferences through the SharedPreferencesHelper functions
 * and uses CameraSettingsImpl only for default values. Callers must run initialize before restore
 * or restoreAll, because until then the map is empty: restoreAll does nothing and restore finds no
 * entry. Several rules first check whether a preference already exists, so running them again
 * leaves stored values unchanged.
 */
package com.sec.android.app.camera.setting.repository;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;

import java.util.EnumMap;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.HDR10_PLUS;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.HDR10_PLUS_INDICATOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.HDR10_RECORDING;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.HDR10_RECORDING_INDICATOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.HEVC;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.PICTURE_FORMAT;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.PICTURE_FORMAT_INDICATOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.RECORDING_360_BT_MIC;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.RECORDING_360_BT_MIC_INDICATOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.VIDEO_FORMAT;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WATERMARK;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WATERMARK_DATE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WATERMARK_DATE_AND_TIME;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WATERMARK_FONT;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WATERMARK_INDICATOR;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WATERMARK_TIME;
import static com.sec.android.app.camera.util.SharedPreferencesHelper.contains;
import static com.sec.android.app.camera.util.SharedPreferencesHelper.loadPreferences;
import static com.sec.android.app.camera.util.SharedPreferencesHelper.removePreferences;
import static com.sec.android.app.camera.util.SharedPreferencesHelper.savePreferences;

class RestoreSettingMap {

    private final CameraSettingsImpl mCameraSettings;
    /**
     * EnumMap iterates in Key declaration order, so restoreAll runs the rules in that order, not
     * in the order initialize puts them.
     */
    private final EnumMap<CameraSettings.Key, RestoreSetting> mRestoreSettingMap = new EnumMap<>(CameraSettings.Key.class);

    public RestoreSettingMap(CameraSettingsImpl cameraSettings) {
        mCameraSettings = cameraSettings;
    }

    public void initialize() {
        // Makes initialize safe to call more than once; a second call keeps the lambdas registered
        // by the first.
        if (!mRestoreSettingMap.isEmpty()) {
            return;
        }

        // HEVC
        mRestoreSettingMap.put(HEVC, (key, context) -> {
            if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                return;
            }

            // Only a leftover HEVC preference triggers the migration, and it is removed at the
            // end, so the rule acts once per stored value.
            if (!contains(context, key.getPreferenceKey())) {
                return;
            }

            int preferenceValue = loadPreferences(context, key.getPreferenceKey(), mCameraSettings.getDefaultValue(key));
            // VIDEO_FORMAT stores the inverse of the old flag: a stored HEVC value of 0 saves 1,
            // and any other value, such as 1, saves 0.
            savePreferences(context, VIDEO_FORMAT.getPreferenceKey(), preferenceValue == 0 ? 1 : 0);
            removePreferences(context, key.getPreferenceKey());
        });
        // HIGH_EFFICIENCY_VIDEO_PRIORITY
        mRestoreSettingMap.put(HIGH_EFFICIENCY_VIDEO_PRIORITY, (key, context) -> {
            if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                return;
            }

            if (!contains(context, key.getPreferenceKey())) {
                return;
            }

            // When hierarchical B encoding is supported, the old value is dropped without being
            // copied anywhere.
            removePreferences(context, key.getPreferenceKey());
        });
        // WATERMARK_DATE_AND_TIME
        mRestoreSettingMap.put(WATERMARK_DATE_AND_TIME, (key, context) -> {
            int preferenceValue = loadPreferences(context, key.getPreferenceKey(), mCameraSettings.getDefaultValue(key));
            // A combined flag of 1 is split into separate date and time flags, then reset to 0 so
            // the next restore does nothing.
            if (preferenceValue == 1) {
                savePreferences(context, WATERMARK_DATE.getPreferenceKey(), 1);
                savePreferences(context, WATERMARK_TIME.getPreferenceKey(), 1);
                savePreferences(context, key.getPreferenceKey(), 0);
            }
        });
        // WATERMARK_FONT
        mRestoreSettingMap.put(WATERMARK_FONT, (key, context) -> {
            CharSequence[] values = getEntriesValues(key, context);
            // getEntriesValues returns an array only for WATERMARK_FONT; it returns null for any
            // other key.
            if (values == null) {
                return;
            }

            int preferenceValue = loadPreferences(context, key.getPreferenceKey(), mCameraSettings.getDefaultValue(key));
            // Values are compared as strings: a stored 2 matches an entry "2", but if the array
            // were {"0","1"} nothing would match and the default would be written back.
            for (CharSequence value : values) {
                if (value.toString().equals(String.valueOf(preferenceValue))) {
                    return;
                }
            }
            savePreferences(context, key.getPreferenceKey(), mCameraSettings.getDefaultValue(key));
        });
        // WATERMARK_INDICATOR
        mRestoreSettingMap.put(WATERMARK_INDICATOR, (key, context) -> {
            // An existing indicator is left alone; only a missing one is derived from the
            // WATERMARK setting.
            if (contains(context, key.getPreferenceKey())) {
                return;
            }

            int preferenceValue = loadPreferences(context, WATERMARK.getPreferenceKey(), mCameraSettings.getDefaultValue(WATERMARK));
            if (preferenceValue == 1) {
                // Nothing is saved when WATERMARK is not 1, so the indicator stays absent and is
                // derived again on the next restore.
                savePreferences(context, key.getPreferenceKey(), 1);
            }
        });
        // PICTURE_FORMAT_INDICATOR
        mRestoreSettingMap.put(PICTURE_FORMAT_INDICATOR, (key, context) -> {
            if (contains(context, key.getPreferenceKey())) {
                return;
            }

            int preferenceValue = loadPreferences(context, PICTURE_FORMAT.getPreferenceKey(), mCameraSettings.getDefaultValue(PICTURE_FORMAT));
            // Unlike the other indicator rules, this one always writes a value: format 0 gives 0
            // and any other format, e.g. 2, gives 1, so the rule derives it only once.
            if (preferenceValue == 0) {
                savePreferences(context, key.getPreferenceKey(), 0);
            } else {
                savePreferences(context, key.getPreferenceKey(), 1);
            }
        });
        // RECORDING_360_BT_MIC_INDICATOR
        mRestoreSettingMap.put(RECORDING_360_BT_MIC_INDICATOR, (key, context) -> {
            if (contains(context, key.getPreferenceKey())) {
                return;
            }

            int preferenceValue = loadPreferences(context, RECORDING_360_BT_MIC.getPreferenceKey(), mCameraSettings.getDefaultValue(RECORDING_360_BT_MIC));
            if (preferenceValue == 1) {
                savePreferences(context, key.getPreferenceKey(), 1);
            }
        });
        // HDR10_RECORDING_INDICATOR
        mRestoreSettingMap.put(HDR10_RECORDING_INDICATOR, (key, context) -> {
            // HDR10_RECORDING_INDICATOR and HDR10_PLUS_INDICATOR are gated on opposite results of
            // SUPPORT_HDR_VIDEOS_MENU, so at most one of them is derived on a device.
            if (ConfigHolder.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
                return;
            }
            if (contains(context, key.getPreferenceKey())) {
                return;
            }

            int preferenceValue = loadPreferences(context, HDR10_RECORDING.getPreferenceKey(), mCameraSettings.getDefaultValue(HDR10_RECORDING));
            if (preferenceValue == 1) {
                savePreferences(context, key.getPreferenceKey(), 1);
            }
        });
        // HDR10_PLUS_INDICATOR
        mRestoreSettingMap.put(HDR10_PLUS_INDICATOR, (key, context) -> {
            if (!ConfigHolder.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
                return;
            }
            if (contains(context, key.getPreferenceKey())) {
                return;
            }

            int preferenceValue = loadPreferences(context, HDR10_PLUS.getPreferenceKey(), mCameraSettings.getDefaultValue(HDR10_PLUS));
            if (preferenceValue == 1) {
                savePreferences(context, key.getPreferenceKey(), 1);
            }
        });
    }

    /**
     * The key must be one registered in initialize; other keys have no rule in the map.
     */
    public void restore(CameraSettings.Key key, Context context) {
        RestoreSetting restoreSetting = mRestoreSettingMap.get(key);
        restoreSetting.restore(key, context);
    }

    public void restoreAll(Context context) {
        // Runs every registered rule in Key enum order with the same Context.
        mRestoreSettingMap.keySet().forEach(key -> restore(key, context));
    }

    private static CharSequence[] getEntriesValues(CameraSettings.Key key, Context context) {
        switch (key) {
            case WATERMARK_FONT:
                // The feature flag selects which string array lists the font values the
                // WATERMARK_FONT rule accepts.
                if (ConfigHolder.isSupported(CameraFeature.SUPPORT_WATERMARK_FONT_SAMSUNG_SHARP_SANS)) {
                    return context.getResources().getStringArray(AppResources.array.watermark_font_value);
                } else {
                    return context.getResources().getStringArray(AppResources.array.watermark_font_value_v2);
                }
            default:
                return null;
        }
    }
}
