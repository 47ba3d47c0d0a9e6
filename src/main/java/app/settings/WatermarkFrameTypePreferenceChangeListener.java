/*
 * Writes watermark frame preference changes into the fragment's settingsProvider, finding the
 * SettingKey through keyToSetting. List preferences deliver their value as text, which is parsed,
 * and style preferences deliver an Integer. Either value is stored only while the feature is
 * enabled.
 */
package app.settings;

import android.util.Log;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.setting.WatermarkStylePreference;

public final class WatermarkFrameTypePreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    public final WatermarkFrameFragment fragment;

    public WatermarkFrameTypePreferenceChangeListener(WatermarkFrameFragment watermarkFrameFragment) {
        this.fragment = watermarkFrameFragment;
    }

    @Override // androidx.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        String prefKey = preference.getKey();
        WatermarkFrameFragment watermarkFrameFragment = this.fragment;
        SettingKey settingKey = (SettingKey) watermarkFrameFragment.keyToSetting.get(prefKey);
        // An unmapped key returns false, so the preference rejects the change and keeps its old
        // value.
        if (settingKey == null) {
            return false;
        }
        Log.i("WatermarkFrameTypeFragment", "onPreferenceChange key : " + settingKey + ", newValue : " + obj);
        if (preference instanceof ListPreference) {
            int parseInt = Integer.parseInt(obj.toString());
            if (watermarkFrameFragment.isFeatureEnabled(settingKey)) {
                watermarkFrameFragment.settingsProvider.setValue(settingKey, parseInt);
            }
        } else if (preference instanceof WatermarkStylePreference) {
            // The value must be an Integer here; anything else throws ClassCastException.
            int intValue = ((Integer) obj).intValue();
            if (watermarkFrameFragment.isFeatureEnabled(settingKey)) {
                watermarkFrameFragment.settingsProvider.setValue(settingKey, intValue);
            }
        }
        // Mapped keys always return true, even for other preference types or a disabled feature
        // where nothing was stored.
        return true;
    }
}
