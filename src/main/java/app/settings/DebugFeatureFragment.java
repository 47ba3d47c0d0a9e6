/*
 * Builds a debug settings screen at runtime from the feature map of one CameraFeature2 category,
 * named by rootKey. Each map entry becomes one preference inside a single category: a switch for
 * boolean strings, or an editable text field for anything else. Values are kept in the private
 * "pref_debug_features" shared preferences file, keyed by the category, an underscore, then the
 * entry name.
 */
package app.settings;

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
import feature.FeatureChecker;


import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DebugFeatureFragment extends PreferenceFragmentCompat
{
    public String category;

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
        Log.v("MapFeatureFragment", "onCreatePreferences");

        // In multi-window mode the activity is closed and no screen is built.
        if (requireActivity().isInMultiWindowMode())
        {
            requireActivity().finish();
            return;
        }

        // rootKey, upper-cased, must name a CameraFeature2 constant. Otherwise valueOf throws
        // IllegalArgumentException.
        this.category = rootKey;

        // Set before any preference is created, so every preference on this screen reads and
        // writes this file instead of the default one.
        getPreferenceManager().setSharedPreferencesName("pref_debug_features");
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        PreferenceScreen preferenceScreen = getPreferenceManager().createPreferenceScreen(requireActivity());
        PreferenceCategory preferenceCategory = new PreferenceCategory(requireActivity());
        preferenceCategory.setSingleLineTitle(false);
        preferenceCategory.setKey(rootKey);
        preferenceCategory.setTitle(rootKey.toUpperCase());
        preferenceScreen.addPreference(preferenceCategory);
        // Each map key and value is cast to String, so a non-String entry throws
        // ClassCastException here.
        for (Map.Entry map : (Set<Map.Entry>) (Set) FeatureChecker.getMap(CameraFeature2.valueOf(rootKey.toUpperCase(Locale.ROOT))).entrySet())
        {
            Preference preference;
            // Boolean values get a switch, anything else an editable text field
            if (((String) map.getValue()).equals("true") || ((String) map.getValue()).equals("false"))
            {
                // Only the exact lowercase "true" or "false" reach this branch, so "TRUE" becomes
                // a text field. With category "video" and entry "hdr" set to "false", the key is
                // "video_hdr" and the switch starts unchecked.
                preference = new SwitchPreference(requireActivity());
                preference.setKey(this.category + "_" + (String) map.getKey());
                preference.setTitle((CharSequence) map.getKey());
                ((SwitchPreference) preference).setChecked(Boolean.parseBoolean((String) map.getValue()));
            }
            else
            {
                EditTextPreference editTextPreference = new EditTextPreference(requireActivity());
                preference = editTextPreference;
                preference.setKey(this.category + "_" + (String) map.getKey());
                preference.setTitle((CharSequence) map.getKey());
                // The entry value is only a default: a text already stored under the same key in
                // the file takes precedence over it.
                preference.setDefaultValue(map.getValue());
                preference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                // Plain text input, so numbers and every other value are typed as free text.
                editTextPreference.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_TEXT));
            }
            preferenceCategory.addPreference(preference);
        }
        setPreferenceScreen(preferenceScreen);
    }
}
