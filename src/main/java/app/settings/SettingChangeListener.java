/*
 * Applies a changed preference to the camera settings held by its
 * AdvancedIntelligentOptionsFragment, but only when the fragment reports the matching feature as
 * enabled. Switch preferences map to their own setting key. Radio-button preferences always write
 * the quality-optimization setting.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;

import androidx.preference.Preference;

import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.CameraSwitchPreference;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;
import util.BinderHolder;

public final class SettingChangeListener implements Preference.OnPreferenceChangeListener {
    public final AdvancedIntelligentOptionsFragment fragment;

    public SettingChangeListener(AdvancedIntelligentOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // The setting is null when the preference key is not in the fragment's map, and that null
        // is passed on to isFeatureEnabled.
        SettingKey setting = (SettingKey) this.fragment.keyToSetting.get(key);
        Log.i("AdvancedIntelligentOptionsFragment", "onPreferenceChange : key=" + setting + ", prefKey=" + key + ", value=" + newValue);
        if (preference instanceof CameraSwitchPreference) {
            Boolean enabled = (Boolean) newValue;
            ((CameraSwitchPreference) preference).setChecked(enabled);
            if (this.fragment.isFeatureEnabled(setting)) {
                SettingKey settingKey = (SettingKey) this.fragment.keyToSetting.get(key);
                Binder binder = BinderHolder.binder;
                ((CameraSettings) this.fragment.cameraState).setSettingValue(settingKey, enabled ? 1 : 0);
            }
        } else if (preference instanceof CameraRadioButtonPreference) {
            // The new value is parsed from its text, so "2" becomes 2, and non-numeric text throws
            // NumberFormatException.
            int value = Integer.parseInt(newValue.toString());
            SettingKey qualityKey = SettingKey.QUALITY_OPTIMIZATION;
            if (this.fragment.isFeatureEnabled(qualityKey)) {
                ((CameraSettings) this.fragment.cameraState).setSettingValue(qualityKey, value);
            }
        }
        // Returning true tells the Preference framework to accept and keep the new value.
        return true;
    }
}
