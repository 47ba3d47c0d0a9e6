/*
 * Reacts to a preference edit on the advanced recording options screen. It looks up the SettingKey
 * for the preference key in the owning fragment's formatsByKey map and updates the widget. It
 * writes the new value into the fragment's CameraSettings only while that feature is enabled.
 * Switches store their boolean as 1 or 0, and the spinner stores the integer parsed from the new
 * value under HIGH_EFFICIENCY_VIDEO_PRIORITY. Returning true lets the framework accept the change
 * in every case.
 */
package app.settings;

import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.CameraRadioButtonSpinnerPreference;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SwitchListPreference;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

public final class AdvancedOptionsChangeListener implements Preference.OnPreferenceChangeListener {
    public final AdvancedRecordingOptionsFragment owner;

    public AdvancedOptionsChangeListener(AdvancedRecordingOptionsFragment owner) {
        this.owner = owner;
    }

    public final boolean onPreferenceChange(Preference changedPref, Object newValue) {
        String prefKey = changedPref.getKey();
        AdvancedRecordingOptionsFragment fragment = this.owner;
        // A key absent from the map yields null, and that null is what the log line and
        // isFeatureEnabled then receive.
        SettingKey settingKey = (SettingKey) fragment.formatsByKey.get(prefKey);
        Log.i("AdvancedRecordingOptionsFragment", "onPreferenceChange : key=" + settingKey + ", prefKey=" + prefKey + ", value=" + newValue);
        if (changedPref instanceof CameraSwitchPreference) {
            Boolean checked = (Boolean) newValue;
            ((CameraSwitchPreference) changedPref).setChecked(checked);
            // When the feature is disabled, the switch still flips and its summary is refreshed,
            // but the stored setting keeps its old value.
            if (fragment.isFeatureEnabled(settingKey)) {
                ((CameraSettings) fragment.cameraState).setSettingValue(settingKey, checked ? 1 : 0);
            }

            changedPref.setSummary(fragment.getSummary(settingKey, prefKey, checked ? 1 : 0));
        } else if (changedPref instanceof SwitchListPreference) {
            Boolean checked = (Boolean) newValue;
            boolean isChecked = checked;
            ((SwitchListPreference) changedPref).setChecked(isChecked);
            if (fragment.isFeatureEnabled(settingKey)) {
                ((CameraSettings) fragment.cameraState).setSettingValue(settingKey, checked ? 1 : 0);
                // Only the APV switch also refreshes the radio rows keyed video_format_hevc and
                // video_format_h264. Its summary is rewritten only when it is turned on, so
                // turning it off leaves the earlier text in place.
                if (settingKey == SettingKey.APV) {
                    if (isChecked) {
                        changedPref.setSummary(fragment.getSummary(settingKey, prefKey, checked ? 1 : 0));
                    }

                    fragment.updateRadioButtonPreference((CameraRadioButtonPreference) fragment.findPreference("video_format_hevc"));
                    fragment.updateRadioButtonPreference((CameraRadioButtonPreference) fragment.findPreference("video_format_h264"));
                }
            }
        } else if (changedPref instanceof CameraRadioButtonSpinnerPreference) {
            CameraRadioButtonSpinnerPreference spinnerPref = (CameraRadioButtonSpinnerPreference) changedPref;
            // Integer.valueOf throws NumberFormatException if the new value is not a decimal
            // integer string; for example, "2" gives 2.
            int value = Integer.valueOf(newValue.toString());
            ListPreference listPreference = spinnerPref.listPreference;
            int valueIndex = spinnerPref.findValueIndex(String.valueOf(value));
            // A value not among the spinner's entries (index -1) leaves the list selection
            // unchanged. The click handling and the priority write below still run with that
            // value.
            if (valueIndex != -1) {
                listPreference.setValue(String.valueOf(value));
                listPreference.setValueIndex(valueIndex);
            }

            fragment.onPreferenceClick(changedPref);
            SettingKey priorityKey = SettingKey.HIGH_EFFICIENCY_VIDEO_PRIORITY;
            if (fragment.isFeatureEnabled(priorityKey)) {
                ((CameraSettings) fragment.cameraState).setSettingValue(priorityKey, value);
            }
        }

        return true;
    }
}
