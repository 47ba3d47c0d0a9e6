/*
 * Handles changes to the fragment's radio-button preferences. It maps the preference key to a
 * SettingKey through the fragment's settingsByKey table and parses the new value as an integer. It
 * writes that value to the fragment's camera state only when the fragment reports the setting's
 * feature enabled.
 */
package app.settings;

import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.setting.CameraRadioButtonPreference;

public final class ApvPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final ApvFragment fragment;

    public ApvPreferenceChangeListener(ApvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {

        String key = preference.getKey();
        SettingKey settingKey = (SettingKey) this.fragment.settingsByKey.get(key);

        Log.i("ApvFragment", "onPreferenceChange key : " + settingKey + ", newValue : " + newValue);
        if (preference instanceof CameraRadioButtonPreference) {
            // newValue must be the text of a decimal integer, or parseInt throws
            // NumberFormatException.
            int value = Integer.parseInt(newValue.toString());
            boolean supported = this.fragment.isFeatureEnabled(settingKey);
            if (supported) {
                this.fragment.cameraState.setSettingValue(settingKey, value);
            }
        }
        // True is returned in every case, so the preference accepts the change even when the
        // feature is disabled and nothing was stored.
        return true;
    }
}
