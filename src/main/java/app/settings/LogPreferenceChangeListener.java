/*
 * Writes a changed radio preference on the log screen into the camera settings. It looks the
 * SettingKey up in the fragment's mSettingStateMap and stores the new value only while that
 * feature is enabled.
 */
package app.settings;

import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.setting.CameraRadioButtonPreference;

public final class LogPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final LogFragment logFragment;

    public LogPreferenceChangeListener(LogFragment logFragment) {
        this.logFragment = logFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        String prefKey = preference.getKey();
        LogFragment logFragment = this.logFragment;
        SettingKey settingKey = (SettingKey) logFragment.mSettingStateMap.get(prefKey);
        Log.i(LogFragment.TAG, "onPreferenceChange key : " + settingKey + ", newValue : " + obj);
        if (preference instanceof CameraRadioButtonPreference) {
            // The new value arrives as text and must parse as an int; other text throws
            // NumberFormatException.
            int parseInt = Integer.parseInt(obj.toString());
            if (logFragment.isFeatureEnabled(settingKey)) {
                ((CameraSettings) logFragment.cameraState).setSettingValue(settingKey, parseInt);
            }
        }
        // Always returns true, so the preference keeps the new value even when the setting was not
        // written.
        return true;
    }
}
