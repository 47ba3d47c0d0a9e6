/*
 * Stores watermark preference changes in the fragment's settingProvider, under the SettingKey
 * mapped from the preference key. List values, and string values from checkbox preferences, are
 * parsed as ints and saved only when isFeatureEnabled allows the key. Boolean checkbox values are
 * saved as 1 or 0 without that check.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;

public final class WatermarkChangeListener implements Preference.OnPreferenceChangeListener {

    public WatermarkChangeListener(WatermarkSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final WatermarkSettingsFragment fragment;

    public boolean onPreferenceChange(Preference preference, Object obj) {
        SettingKey key = (SettingKey) this.fragment.preferenceByKey.get(preference.getKey());
        Log.i("WatermarkOverlayTypeFragment", "onPreferenceChange key : " + key + ", newValue : " + obj);
        if (preference instanceof ListPreference) {
            // Integer.parseInt throws NumberFormatException if the value text is not a whole
            // number.
            int parsedInt = Integer.parseInt(obj.toString());
            if (this.fragment.isFeatureEnabled(key)) {
                this.fragment.settingProvider.setValue(key, parsedInt);
            }
        } else if (preference instanceof CheckBoxPreference) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
            if (obj instanceof String) {
                // A string value on the time or date checkbox is saved under the matching format
                // key instead. For example, WATERMARK_TIME with "2" stores 2 in
                // WATERMARK_TIME_FORMAT.
                if (key == SettingKey.WATERMARK_TIME) {
                    key = SettingKey.WATERMARK_TIME_FORMAT;
                } else if (key == SettingKey.WATERMARK_DATE) {
                    key = SettingKey.WATERMARK_DATE_FORMAT;
                }
                int parsedInt2 = Integer.parseInt(obj.toString());
                if (this.fragment.isFeatureEnabled(key)) {
                    this.fragment.settingProvider.setValue(key, parsedInt2);
                }
            } else {
                Boolean bool = (Boolean) obj;
                checkBoxPreference.setChecked(bool.booleanValue());
                SettingValueStore provider = this.fragment.settingProvider;
                Binder binder = CameraUtil.binder;
                provider.setValue(key, bool.booleanValue() ? 1 : 0);
            }
        }
        // Returning true lets the preference framework keep the new value in every branch.
        return true;
    }
}
