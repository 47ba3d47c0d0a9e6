/*
 * On any shared-preference change, whatever the key, writes true under pref_key_preference_reset
 * through DeviceUtils, using the owning FeaturesFragment's context.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera2.DeviceUtils;

public final class PreferenceResetListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final FeaturesFragment fragment;

    public PreferenceResetListener(FeaturesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        Context context = this.fragment.getContext();
        String name = "pref_key_preference_reset";
        DeviceUtils.setBooleanPreference(context, name, true);
    }
}
