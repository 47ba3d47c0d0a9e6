/*
 * Applies a switch change in the scan settings screen. It finds the SettingKey for the preference,
 * updates the switch's checked state, and stores 1 for on or 0 for off in the camera settings. A
 * plain switch also gets a new summary, and a switch-list preference gets its settingEvent set.
 */
package app.settings;

import android.os.Binder;
import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings2.CameraSettings;
import settingmodel.SettingEvent;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SwitchListPreference;

public final class ScanPreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final ScanFragment owner;

    public ScanPreferenceChangeListener(ScanFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        ScanFragment fragment = this.owner;
        // The preference's key must be present in settingsByKey. A missing entry yields null, and
        // key.toString() on the next line then throws NullPointerException.
        SettingKey key = (SettingKey) fragment.settingsByKey.get(preference.getKey());
        Log.v("ScanFragment", "onPreferenceChange : key=" + key.toString() + ", value=" + newValue);
        if (preference instanceof CameraSwitchPreference) {
            // newValue must be a Boolean for both switch types, or the cast throws
            // ClassCastException.
            boolean isChecked = ((Boolean) newValue).booleanValue();
            CameraSwitchPreference switchPreference = (CameraSwitchPreference) preference;
            switchPreference.setChecked(isChecked);
            Binder lcdFlashToken = CameraUtil.lcdFlashToken;
            ((CameraSettings) fragment.cameraState).setSettingValue(key, ((Boolean) newValue).booleanValue() ? 1 : 0);
            // The summary is rebuilt from the same 1 or 0 that was just stored, so the shown text
            // and the stored value agree.
            switchPreference.setSummary(fragment.getSummary(key, ((Boolean) newValue).booleanValue() ? 1 : 0));
        } else if (preference instanceof SwitchListPreference) {
            boolean isChecked2 = ((Boolean) newValue).booleanValue();
            SwitchListPreference switchListPreference = (SwitchListPreference) preference;
            switchListPreference.setChecked(isChecked2);
            Binder lcdFlashToken2 = CameraUtil.lcdFlashToken;
            ((CameraSettings) fragment.cameraState).setSettingValue(key, ((Boolean) newValue).booleanValue() ? 1 : 0);
            switchListPreference.settingEvent = SettingEvent.SETTING_SCAN_DOCUMENTS_SCREEN_SWITCH;
        }
        // Preferences of any other type are left unchanged, but the change is still accepted by
        // returning true.
        return true;
    }
}
