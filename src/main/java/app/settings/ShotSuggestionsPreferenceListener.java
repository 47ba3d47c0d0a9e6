/*
 * Handles changes to rows on the shot suggestions page, writing switch toggles into the owner
 * fragment's CameraSettings.
 */
package app.settings;

import android.util.Log;

import androidx.preference.Preference;

import com.sec.android.app.camera.setting.CameraSwitchPreference;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

public final class ShotSuggestionsPreferenceListener implements Preference.OnPreferenceChangeListener {
    public final ShotSuggestionsFragment owner;

    public ShotSuggestionsPreferenceListener(ShotSuggestionsFragment fragment) {
        owner = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingKey settingKey = (SettingKey) owner.keyToSetting.get(preference.getKey());
        Log.i("ShotSuggestionsFragment", "onPreferenceChange " + "key : " + settingKey + ", newValue : " + newValue);
        // A key missing from keyToSetting returns false, which rejects the change so the row keeps
        // its old value.
        if (settingKey == null) {
            return false;
        }
        if (preference instanceof CameraSwitchPreference) {
            boolean booleanValue = ((Boolean) newValue).booleanValue();
            // The value is stored only while the feature is enabled, yet true is still returned,
            // so a toggle made while it is disabled is accepted on screen but not stored.
            if (owner.isFeatureEnabled(settingKey)) {
                ((CameraSettings) owner.cameraState).setSettingValue(settingKey, booleanValue ? 1 : 0);
            }
            return true;
        }
        // Non-switch rows are accepted without writing anything.
        return true;
    }
}
