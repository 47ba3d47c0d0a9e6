/*
 * Writes toggles from SettingsToKeepFragment into CameraSettings. The preference key is looked up
 * in settingsByKey, and a CameraSwitchPreference value is stored as 1 for true or 0 for false
 * before its summary is refreshed for that same number.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.setting.CameraSwitchPreference;

public final class SettingChangeListener2 implements Preference.OnPreferenceChangeListener {

    public SettingChangeListener2(SettingsToKeepFragment fragment) {
        this.fragment = fragment;
    }

    public final SettingsToKeepFragment fragment;

    public boolean onPreferenceChange(Preference preference, Object obj) {
        // Every preference key handled here must be present in settingsByKey; a missing key yields
        // null, and the log line then throws NullPointerException.
        SettingKey key = (SettingKey) this.fragment.settingsByKey.get(preference.getKey());
        Log.v("SettingsToKeepFragment", "onPreferenceChange : key=" + key.toString() + ", value=" + obj);
        if (preference instanceof CameraSwitchPreference) {
            Boolean bool = (Boolean) obj;
            ((CameraSwitchPreference) preference).setChecked(bool);
            Binder binder = CameraUtil.binder;
            ((CameraSettings) this.fragment.settings).setSettingValue(key, bool ? 1 : 0);
            ((CameraSwitchPreference) preference).setSummary(this.fragment.getSummary(key, bool ? 1 : 0));
        }
        // Returning true accepts the change for every preference type.
        return true;
    }
}
