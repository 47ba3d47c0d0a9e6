/*
 * Handles a change in the open-gate settings screen. It maps the preference key to a SettingKey
 * and stores the new numeric value in the camera settings when that feature is enabled.
 */
package app.settings;

import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.setting.CameraRadioButtonPreference;

public final class OpenGatePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final OpenGateFragment owner;

    public OpenGatePreferenceChangeListener(OpenGateFragment openGateFragment) {
        this.owner = openGateFragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        OpenGateFragment fragment = this.owner;
        SettingKey preferenceKey = (SettingKey) fragment.settingsByKey.get(preference.getKey());
        Log.i("OpenGateFragment", "onPreferenceChange key : " + preferenceKey + ", newValue : " + newValue);
        if (preference instanceof CameraRadioButtonPreference) {
            // Radio button values arrive as text. A value that is not an integer makes parseInt
            // throw NumberFormatException.
            int param = Integer.parseInt(newValue.toString());
            if (fragment.isFeatureEnabled(preferenceKey)) {
                ((CameraSettings) fragment.cameraState).setSettingValue(preferenceKey, param);
            }
        }
        // Returning true lets the preference accept the change even when the feature was disabled
        // and nothing was stored.
        return true;
    }
}
