/*
 * Builds a debug settings screen from the feature enums, with one category per enum and each entry
 * stored in the "pref_debug_features" file. createPreferences makes the screen and keeps only
 * entries whose names contain every word of a filter; filterPreferences and resetFeatures rebuild
 * it through the same method. onStart then re-syncs each switch with its stored value, falling
 * back to the feature value, and uses the category title to pick where that value comes from. A
 * shared listener raises a reset flag on any change to the file. Supported map entries open
 * MapFeatureFragment through onPreferenceStartFragment.
 */
package com.sec.android.app.camera.setting;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraLayoutParam;
import app.feature2.CameraFeature;
import app.feature2.SupportedFeature;

import feature.FeatureChecker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import java.util.Objects;

public class FeaturesSettingFragment extends PreferenceFragmentCompat implements LifecycleObserver,
        PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private static final String TAG = "FeaturesFragment";

    /**
     * Name of the preferences file behind every entry built here; onCreate, createPreferences and
     * onDestroy all use it, so the listener is added to and removed from the same file.
     */
    private static final String PREF_DEBUG_FEATURES = "pref_debug_features";

    /**
     * Ignores which key changed and only sets "pref_key_preference_reset" to true, so any edit on
     * this screen raises the flag. Kept in a field so the same instance can be unregistered in
     * onDestroy.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mListener =
            (sharedPreferences, key) -> {
                SharedPreferencesHelper.savePreferences(
                        getContext(), "pref_key_preference_reset", true);
            };

    /**
     * Each call builds a new screen with all six categories, added even when the filter leaves one
     * empty. An entry's key is its enum name in lower case, and its default value comes from
     * FeatureChecker, so a value already stored under that key wins over the default. An empty
     * filter splits to one empty word, which every name contains, so all values are listed.
     */
    private PreferenceScreen createPreferences(String filter) {
        // The file name and mode must be set before any preference is attached, because
        // preferences read and write through this manager's file.
        getPreferenceManager().setSharedPreferencesName(PREF_DEBUG_FEATURES);
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
        // requireNonNull throws if the manager returns no preferences object.
        Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(mListener);

        PreferenceScreen preferenceScreen =
                getPreferenceManager().createPreferenceScreen(requireActivity());
        PreferenceCategory booleanCategory = new PreferenceCategory(requireActivity());
        booleanCategory.setKey("boolean_category");
        booleanCategory.setTitle(CameraFeature.class.getSimpleName());
        preferenceScreen.addPreference(booleanCategory);
        for (CameraFeature f : CameraFeature.values()) {
            if (!isStringMatched(f.name(), filter)) {
                continue;
            }
            SwitchPreference bPref = new SwitchPreference(requireActivity());
            bPref.setKey(f.name().toLowerCase());
            // The switch starts from the feature's boolean value until the user stores one of
            // their own.
            bPref.setDefaultValue(FeatureChecker.getBoolean(f));
            bPref.setTitle(f.name());
            booleanCategory.addPreference(bPref);
        }

        PreferenceCategory integerCategory = new PreferenceCategory(requireActivity());
        integerCategory.setKey("integer_category");
        integerCategory.setTitle(CameraConfigKey.class.getSimpleName());
        preferenceScreen.addPreference(integerCategory);
        for (CameraConfigKey f : CameraConfigKey.values()) {
            if (!isStringMatched(f.name(), filter)) {
                continue;
            }
            EditTextPreference integerPreference = new EditTextPreference(requireActivity());
            integerPreference.setKey(f.name().toLowerCase());
            // EditTextPreference persists text, so the integer default is kept as its decimal
            // string.
            integerPreference.setDefaultValue(
                    Integer.toString(FeatureChecker.getInteger(f)));
            integerPreference.setTitle(f.name());
            integerPreference.setSummaryProvider(
                    EditTextPreference.SimpleSummaryProvider.getInstance());
            // Each category passes its own index to SettingListenerDispatcher: 1 for integers, 2
            // for floats, 3 for strings, 4 for assistant values.
            integerPreference.setOnBindEditTextListener(new SettingListenerDispatcher(1));
            integerCategory.addPreference(integerPreference);
        }

        PreferenceCategory floatCategory = new PreferenceCategory(requireActivity());
        floatCategory.setKey("float_category");
        floatCategory.setTitle(CameraLayoutParam.class.getSimpleName());
        preferenceScreen.addPreference(floatCategory);
        for (CameraLayoutParam f : CameraLayoutParam.values()) {
            if (!isStringMatched(f.name(), filter)) {
                continue;
            }
            EditTextPreference floatPreference = new EditTextPreference(requireActivity());
            floatPreference.setKey(f.name().toLowerCase());
            floatPreference.setDefaultValue(
                    Float.toString(FeatureChecker.getFloat(f)));
            floatPreference.setTitle(f.name());
            floatPreference.setSummaryProvider(
                    EditTextPreference.SimpleSummaryProvider.getInstance());
            floatPreference.setOnBindEditTextListener(new SettingListenerDispatcher(2));
            floatCategory.addPreference(floatPreference);
        }

        PreferenceCategory stringCategory = new PreferenceCategory(requireActivity());
        stringCategory.setKey("string_category");
        stringCategory.setTitle(CameraFeatureKey.class.getSimpleName());
        preferenceScreen.addPreference(stringCategory);
        for (CameraFeatureKey f : CameraFeatureKey.values()) {
            if (!isStringMatched(f.name(), filter)) {
                continue;
            }
            EditTextPreference stringPreference = new EditTextPreference(requireActivity());
            stringPreference.setKey(f.name().toLowerCase());
            stringPreference.setDefaultValue(FeatureChecker.getString(f));
            stringPreference.setTitle(f.name());
            stringPreference.setSummaryProvider(
                    EditTextPreference.SimpleSummaryProvider.getInstance());
            stringPreference.setOnBindEditTextListener(new SettingListenerDispatcher(3));
            stringCategory.addPreference(stringPreference);
        }

        PreferenceCategory mapCategory = new PreferenceCategory(requireActivity());
        mapCategory.setKey("map_category");
        mapCategory.setTitle(CameraFeature2.class.getSimpleName());
        preferenceScreen.addPreference(mapCategory);
        for (CameraFeature2 f : CameraFeature2.values()) {
            if (!isStringMatched(f.name(), filter)) {
                continue;
            }
            Preference preference = new Preference(requireActivity());
            preference.setTitle(f.name());
            preference.setKey(f.name().toLowerCase());
            // A null map is shown as unsupported, and such an entry gets no fragment class, so
            // clicking it opens nothing.
            if (FeatureChecker.getMap(f) == null) {
                preference.setSummary("Not supported");
            } else {
                preference.setSummary("Supported");
                // The lowercased key of this entry is later passed to MapFeatureFragment as its
                // root key.
                preference.setFragment(MapFeatureFragment.class.getName());
            }
            mapCategory.addPreference(preference);
        }

        PreferenceCategory assistantCategory = new PreferenceCategory(requireActivity());
        assistantCategory.setKey("assistant_category");
        assistantCategory.setTitle(SupportedFeature.class.getSimpleName());
        preferenceScreen.addPreference(assistantCategory);
        SupportedFeature[] f = SupportedFeature.values();
        for (SupportedFeature supportedFeature : f) {
            if (!isStringMatched(supportedFeature.name(), filter)) {
                continue;
            }
            // The runtime type of the value picks the widget: a Boolean gives a switch, and any
            // other value gives an edit-text entry holding value.toString().
            Object value = FeatureChecker.getAssistantValue(supportedFeature);
            Preference feature;
            if (value instanceof Boolean) {
                feature = new SwitchPreference(requireActivity());
                ((SwitchPreference) feature).setDefaultValue((boolean) value);
            } else {
                feature = new EditTextPreference(requireActivity());
                feature.setDefaultValue(value.toString());
                ((EditTextPreference) feature).setOnBindEditTextListener(new SettingListenerDispatcher(4));
                feature.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
            }
            feature.setKey(supportedFeature.name().toLowerCase());
            feature.setTitle(supportedFeature.name());
            assistantCategory.addPreference(feature);
        }

        return preferenceScreen;
    }

    // Entry points used by the edit text bind listeners.
    public static void onBindStringEditText(EditText editText) {
        applyTextInputMode(editText);
    }

    /**
     * Integer fields accept digits only, with neither a sign nor a decimal point.
     */
    public static void onBindIntegerEditText(EditText editText) {
        applyNumericInputMode(editText);
    }

    public static void onBindAssistantEditText(EditText editText) {
        applyAssistantTextInputMode(editText);
    }

    /**
     * Float fields also accept a decimal point and a minus sign.
     */
    public static void onBindFloatEditText(EditText editText) {
        applyAssistantNumericInputMode(editText);
    }

    /**
     * Receives the enclosing category so that updatePreferenceAttr can choose the value source by
     * the category's title.
     */
    private void initPreference(Preference preference, Preference category) {
        updatePreferenceAttr(preference, category);
    }

    /**
     * A case-insensitive AND match: every word of the filter must appear somewhere in the name.
     * For example, "front zoom" matches "FRONT_CAMERA_ZOOM" but not "FRONT_FLASH". A filter with
     * leading whitespace yields an empty first word, which matches any name.
     */
    private boolean isStringMatched(String name, String filter) {
        String[] strArray = filter.toLowerCase().split("\\s+");
        for (String s : strArray) {
            if (!name.toLowerCase().contains(s)) {
                return false;
            }
        }
        return true;
    }

    static void applyNumericInputMode(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    static void applyAssistantNumericInputMode(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }

    static void applyTextInputMode(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    static void applyAssistantTextInputMode(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public static FeaturesSettingFragment newInstance(Bundle bundle) {
        FeaturesSettingFragment fragment = new FeaturesSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only switch entries are changed; edit-text and plain entries keep the values set when they
     * were built. Entries without a key are logged and skipped.
     */
    private void updatePreferenceAttr(Preference preference, Preference category) {
        if (preference.getKey() == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        if (preference instanceof SwitchPreference) {
            SwitchPreference switchPreference = (SwitchPreference) preference;
            boolean value;
            // The category title picks the source: CameraFeature for the boolean category, assistant
            // values otherwise. valueOf throws if a title is not an exact enum name.
            if (CameraFeature.class.getSimpleName()
                    .contentEquals(category.getTitle())) {
                value = FeatureChecker.getBoolean(CameraFeature.valueOf(String.valueOf(preference.getTitle())));
            } else {
                value = (boolean) FeatureChecker.getAssistantValue(SupportedFeature.valueOf(String.valueOf(preference.getTitle())));
            }
            // Updates the default on the live preference so it matches the current feature value,
            // not just the value captured when the screen was built.
            switchPreference.setDefaultValue(value);
            // A stored value wins over the feature value, so setChecked only writes when nothing
            // is stored yet.
            switchPreference.setChecked(Objects.requireNonNull(switchPreference.getSharedPreferences())
                    .getBoolean(preference.getKey(), value));
        }
    }

    /**
     * Filtering rebuilds the whole screen rather than hiding entries. It needs a screen to be set
     * already, because removeAll is called on the current one.
     */
    public void filterPreferences(String filter) {
        getPreferenceScreen().removeAll();
        setPreferenceScreen(createPreferences(filter));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // In multi-window mode the activity is finished, yet onCreate still goes on to register
        // the listener. onCreatePreferences and onStart also check this mode and stop early.
        if (requireActivity().isInMultiWindowMode()) {
            requireActivity().finish();
        }

        // Opens the same file that createPreferences uses, so the one listener instance covers
        // both registrations.
        SharedPreferences sharedPreferences =
                requireActivity().getSharedPreferences(PREF_DEBUG_FEATURES, Context.MODE_PRIVATE);
        sharedPreferences.registerOnSharedPreferenceChangeListener(mListener);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        if (requireActivity().isInMultiWindowMode()) {
            requireActivity().finish();
            return;
        }
        // An empty filter lists every entry.
        setPreferenceScreen(createPreferences(""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        SharedPreferences sharedPreferences =
                requireActivity().getSharedPreferences(PREF_DEBUG_FEATURES, Context.MODE_PRIVATE);
        // Removes the listener from the file so that edits made after this point no longer set the
        // reset flag.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(mListener);
    }

    @Override
    public boolean onPreferenceStartFragment(
            PreferenceFragmentCompat preferenceFragmentCompat, Preference pref) {
        Log.e(TAG, "onPreferenceStartFragment");
        // Only supported map entries carry a fragment class, so every other entry returns false
        // here.
        if (pref.getFragment() == null) return false;
        Bundle args = pref.getExtras();
        Fragment fragment =
                requireActivity().getSupportFragmentManager().getFragmentFactory()
                        .instantiate(requireActivity().getClassLoader(), pref.getFragment());
        // The entry's key, the lowercased enum name, is put in the entry's extras under
        // ARG_PREFERENCE_ROOT before they are handed to the new fragment.
        args.putString(
                PreferenceFragmentCompat.ARG_PREFERENCE_ROOT,
                pref.getKey());
        fragment.setArguments(args);
        // Replaces the fragment in the container with no back-stack entry. Returning true tells
        // the preference library that navigation was handled.
        requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container_layout, fragment)
                .commit();

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        // The cast assumes the host is FeaturesSettingActivity, because setSubCameraSettingTitle
        // is needed from it.
        FeaturesSettingActivity activity = (FeaturesSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }
        activity.setSubCameraSettingTitle(getString(AppResources.string.Title_features));

        // No screen exists when onCreatePreferences returned early, so there is nothing to sync.
        if (getPreferenceScreen() == null) {
            return;
        }
        // Walks only the direct children of each category, so each switch gets its stored or
        // feature value on every start.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference category = getPreferenceScreen().getPreference(i);
            if (category instanceof PreferenceCategory) {
                PreferenceCategory cp = (PreferenceCategory) category;
                for (int j = 0; j < cp.getPreferenceCount(); j++) {
                    Preference pref = cp.getPreference(j);
                    initPreference(pref, category);
                }
            }
        }
    }

    /**
     * Removes the stored debug values and sets the reset flag directly. It then rebuilds with an
     * empty filter, so the defaults from FeatureChecker show again and any filter typed earlier is
     * dropped.
     */
    public void resetFeatures() {
        SharedPreferencesHelper.clearDebugFeaturePreferences(requireContext());
        SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preference_reset", true);
        filterPreferences("");
    }
}
