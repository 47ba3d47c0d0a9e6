/*
 * One consumer covers three jobs picked by index. Index 0 detaches the fragment's summaryCallback
 * from a SettingKey, index 1 attaches it through addDimListenerAndRefresh, and any other index
 * calls updatePreferenceAttr on a Preference. The argument must match the type for its index, or
 * the cast throws ClassCastException.
 */
package app.settings;

import androidx.preference.Preference;

import app.camera.settings2.CameraSettings;
import app.camera.settings.SettingKey;

import java.util.function.Consumer;

/**
 * Removes or adds the summary callback for a setting key, or updates a preference, selected by index.
 */
public final class SettingConsumer implements Consumer<Object> {
    public final SettingsToKeepFragment settingsFragment;
    public final int index;

    public SettingConsumer(SettingsToKeepFragment fragment, int index) {
        this.index = index;
        this.settingsFragment = fragment;
    }

    @Override
    public void accept(Object param) {
        switch (this.index) {
            case 0:
                final SettingKey key = (SettingKey) param;
                int i = SettingsToKeepFragment.FLAG_NONE;
                ((CameraSettings) this.settingsFragment.settings).removeDimListener(key, this.settingsFragment.summaryCallback);
                break;
            case 1:
                final SettingKey key1 = (SettingKey) param;
                int i2 = SettingsToKeepFragment.FLAG_NONE;
                ((CameraSettings) this.settingsFragment.settings).addDimListenerAndRefresh(key1, this.settingsFragment.summaryCallback);
                break;
            default:
                Preference preference = (Preference) param;
                int i4 = SettingsToKeepFragment.FLAG_NONE;
                this.settingsFragment.updatePreferenceAttr(preference);
                break;
        }
    }
}
