/*
 * Builds a preference screen at run time from a feature map chosen by the root key, storing its
 * values in the private shared-preferences file "pref_debug_features". The screen holds one
 * category titled with the upper-cased name. Each map entry becomes a switch when its default is
 * "true" or "false" and a text field otherwise, keyed as rootKey_entryKey. In multi-window mode
 * the activity finishes instead.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import app.feature2.CameraFeature2;
import app.feature.CameraFeatures;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MapFeatureFragment extends PreferenceFragmentCompat {
    private static final String TAG = "MapFeatureFragment";

    private static final String PREF_DEBUG_FEATURES = "pref_debug_features";
    private String mRootKey;

    private PreferenceScreen createPreferences(String preferenceName) {
        // The file name and mode are set before the screen is created, so that the preferences
        // read and write that file.
        getPreferenceManager().setSharedPreferencesName(PREF_DEBUG_FEATURES);
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(requireActivity());

        PreferenceCategory preferenceCategory = new PreferenceCategory(requireActivity());
        preferenceCategory.setSingleLineTitle(false);
        preferenceCategory.setKey(preferenceName);
        preferenceCategory.setTitle(preferenceName.toUpperCase());

        preferenceScreen.addPreference(preferenceCategory);

        // The name is upper-cased with Locale.ROOT to look up the enum constant; valueOf throws
        // IllegalArgumentException when no constant matches.
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) CameraFeatures.getMapValue(CameraFeature2.valueOf(preferenceName.toUpperCase(Locale.ROOT))).entrySet()) {
            preferenceCategory.addPreference(createPreference(entry.getKey(), entry.getValue()));
        }

        return preferenceScreen;
    }

    private Preference createPreference(String key, String defaultValue) {
        Preference preference;
        // Only exact lowercase "true" or "false" gives a switch, so "TRUE" becomes a text field.
        if (!defaultValue.equals("true") && !defaultValue.equals("false")) {
            preference = new EditTextPreference(requireActivity());
            preference.setKey(getPreferenceKey(key));
            preference.setTitle(key);
            // The default applies only when nothing is stored yet under the prefixed key.
            preference.setDefaultValue(defaultValue);
            ((EditTextPreference) preference).setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
            ((EditTextPreference) preference).setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_TEXT));
        } else {
            preference = new SwitchPreference(requireActivity());
            preference.setKey(getPreferenceKey(key));
            preference.setTitle(key);
            ((SwitchPreference) preference).setChecked(Boolean.parseBoolean(defaultValue));
        }

        return preference;
    }

    private String getPreferenceKey(String key) {
        // Prefixing with the root key keeps entries of different maps apart in the shared file,
        // e.g. root "abc" and key "max" give "abc_max".
        return mRootKey + "_" + key;
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Log.v(TAG, "onCreatePreferences");

        if (requireActivity().isInMultiWindowMode()) {
            requireActivity().finish();
            return;
        }

        // Must be stored before createPreferences, since createPreference builds keys from it.
        mRootKey = rootKey;
        setPreferenceScreen(createPreferences(rootKey));
    }

}
