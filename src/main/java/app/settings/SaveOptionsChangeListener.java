/*
 * Logs each save-options preference change with the SettingKey that SaveOptionsFragment maps to
 * the preference key.
 */
package app.settings;

import android.util.Log;

import androidx.preference.Preference;

import app.camera.settings.SettingKey;

public final class SaveOptionsChangeListener implements Preference.OnPreferenceChangeListener {
    public final SaveOptionsFragment fragment;

    public SaveOptionsChangeListener(SaveOptionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        Log.v("SaveOptionsFragment", "onPreferenceChange : key=" + ((SettingKey) this.fragment.formatByKey.get(key)).toString() + ", value=" + newValue);
        // Returning true always accepts newValue, so the preference stores it.
        return true;
    }
}
