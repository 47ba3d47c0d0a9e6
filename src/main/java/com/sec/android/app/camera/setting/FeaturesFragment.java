/*
 * Builds a debug settings screen from the feature enums, stored in the private shared-preferences
 * file "pref_debug_features", with one category per feature type and one entry per enum constant
 * whose default comes from FeatureManager. Any write to that file, and the menu's reset action,
 * sets "pref_key_preference_reset" to true through SharedPreferencesHelper. onStart then re-syncs
 * each switch with the current FeatureManager or assistant default value. Map features that
 * FeatureManager supports open MapFeatureFragment in the activity's sub-menu container, keyed by
 * the tapped preference. The screen finishes its activity in multi-window mode at onCreate,
 * onCreatePreferences and onStart.
 */
package com.sec.android.app.camera.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import featuremanager.FeatureManager;
import features.AssistantFeature;
import features.BooleanFeature;
import features.FeatureDefaults;
import features.FloatFeature;
import features.IntegerFeature;
import features.MapFeature;
import features.StringFeature;

import java.util.Objects;

public class FeaturesFragment extends PreferenceFragmentCompat implements LifecycleObserver, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    private static final String TAG = "FeaturesFragment";
    private static final String PREF_DEBUG_FEATURES = "pref_debug_features";

    /**
     * Kept in a field because SharedPreferences holds change listeners weakly; an inline listener
     * could be collected and stop firing. It ignores which key changed: any edit raises the reset
     * flag.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preference_reset", true);
        }
    };

    /**
     * TYPE_CLASS_NUMBER without sign or decimal flags, so the keyboard offers digits only,
     * matching the Integer.toString defaults.
     */
    private static void applyIntegerInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    /**
     * Adds the decimal flag so a value such as the text of Float.toString can be typed; no sign
     * flag is set.
     */
    private static void applyFloatInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private static void applyStringInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Assistant values that are not Boolean are edited as plain text, since their stored default
     * is just toString of the value.
     */
    private static void applyAssistantInputType(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public static FeaturesFragment newInstance(Bundle args) {
        final FeaturesFragment fragment = new FeaturesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only switches are changed; edit-text and map entries keep what createPreferences gave them.
     * The parent category's title, a class simple name, decides the value's source, and the
     * preference title, the enum constant's name, is turned back into that constant with valueOf.
     */
    private void updatePreferenceAttr(Preference preference, Preference parent) {
        if (preference.getKey() == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        if (preference instanceof SwitchPreference) {
            final SwitchPreference switchPreference = (SwitchPreference) preference;
            boolean isChecked;
            // Switches outside the BooleanFeature category can only be Boolean assistant entries,
            // so the else branch treats the title as an AssistantFeature.
            if (BooleanFeature.class.getSimpleName().contentEquals(parent.getTitle())) {
                isChecked = FeatureManager.getBoolean(BooleanFeature.valueOf(String.valueOf(preference.getTitle())));
            } else {
                final AssistantFeature assistantFeature = AssistantFeature.valueOf(String.valueOf(preference.getTitle()));
                final Object assistantValue = ((FeatureDefaults) FeatureManager.getInstance().defaults).assistantValues.get(assistantFeature);
                // Throws NullPointerException if the defaults map has no entry for this feature,
                // before the Boolean cast is tried.
                Objects.requireNonNull(assistantValue);
                isChecked = (Boolean) assistantValue;
            }
            // Setting both default and checked state makes the switch show the live feature value
            // rather than whatever was saved earlier in the preferences file.
            switchPreference.setDefaultValue(isChecked);
            switchPreference.setChecked(isChecked);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // finish() does not stop this method, so the listener is still registered and later
        // unregistered in onDestroy.
        if (requireActivity().isInMultiWindowMode()) {
            requireActivity().finish();
        }

        requireActivity().getSharedPreferences(PREF_DEBUG_FEATURES, Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(mListener);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");

        // Returns before a screen is set, so no preferences are built for a finishing activity.
        if (requireActivity().isInMultiWindowMode()) {
            requireActivity().finish();
            return;
        }
        setPreferenceScreen(createPreferences());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Pairs with the registration in onCreate so the fragment stops receiving changes once
        // destroyed.
        requireActivity().getSharedPreferences(PREF_DEBUG_FEATURES, Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(mListener);
    }

    @Override
    public boolean onPreferenceStartFragment(@NonNull PreferenceFragmentCompat preferenceFragmentCompat,
                                             @NonNull Preference preference) {
        Log.e(TAG, "onPreferenceStartFragment");

        // Only supported map entries get a fragment in createPreferences, so every other
        // preference is left to default handling.
        if (preference.getFragment() == null) {
            return false;
        }

        final Bundle args = preference.getExtras();
        final Fragment fragment = requireActivity().getSupportFragmentManager().getFragmentFactory().instantiate(
                requireActivity().getClassLoader(),
                preference.getFragment());
        // ARG_PREFERENCE_ROOT is the argument PreferenceFragmentCompat reads as its root key, so
        // the new fragment receives the tapped entry's key, the lowercased MapFeature name.
        args.putString(ARG_PREFERENCE_ROOT, preference.getKey());
        fragment.setArguments(args);

        // Adding to the back stack lets Back return to this list instead of leaving the activity.
        requireActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lay_sub_menu_container, fragment)
                .addToBackStack(null)
                .commit();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        final SubCameraSettingActivity settingActivity = (SubCameraSettingActivity) getActivity();
        if (settingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        // Checked again here because onStart also runs when the activity comes back after entering
        // multi-window mode.
        if (settingActivity.isInMultiWindowMode()) {
            settingActivity.finish();
            return;
        }
        ((SubCameraSettingActivity) getActivity()).setSubCameraSettingTitle(getString(R.string.title_camera_debug_features_preference));

        // Walks only two levels, top-level categories and their direct children, which matches the
        // tree createPreferences builds; the category is passed as the parent so
        // updatePreferenceAttr can tell Boolean switches from assistant switches.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            final Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                final PreferenceCategory parent = (PreferenceCategory) preference;
                for (int j = 0; j < parent.getPreferenceCount(); j++) {
                    final Preference child = parent.getPreference(j);
                    initPreference(child, preference);
                }
            }
        }
    }

    /**
     * Must point the PreferenceManager at "pref_debug_features" before creating the screen so
     * every preference added below reads and writes that file. Each entry's key is its enum name
     * lowercased and its title is the exact name; for a constant named AB_CD the key is "ab_cd"
     * and the title "AB_CD", which updatePreferenceAttr relies on for valueOf.
     */
    private PreferenceScreen createPreferences() {
        getPreferenceManager().setSharedPreferencesName(PREF_DEBUG_FEATURES);
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);

        Objects.requireNonNull(getPreferenceManager().getSharedPreferences()).registerOnSharedPreferenceChangeListener(mListener);

        final PreferenceScreen result = getPreferenceManager().createPreferenceScreen(requireActivity());

        final PreferenceCategory booleanCategory = new PreferenceCategory(requireActivity());
        booleanCategory.setKey("boolean_category");
        booleanCategory.setTitle(BooleanFeature.class.getSimpleName());
        result.addPreference(booleanCategory);

        for (BooleanFeature booleanFeature : BooleanFeature.values()) {
            final SwitchPreference preference = new SwitchPreference(requireActivity());
            preference.setKey(booleanFeature.name().toLowerCase());
            preference.setDefaultValue(FeatureManager.getBoolean(booleanFeature));
            preference.setTitle(booleanFeature.name());
            booleanCategory.addPreference(preference);
        }

        final PreferenceCategory intCategory = new PreferenceCategory(requireActivity());
        intCategory.setKey("integer_category");
        intCategory.setTitle(IntegerFeature.class.getSimpleName());
        result.addPreference(intCategory);

        for (IntegerFeature integerFeature : IntegerFeature.values()) {
            final EditTextPreference preference = new EditTextPreference(requireActivity());
            preference.setKey(integerFeature.name().toLowerCase());
            // EditTextPreference stores text, so numeric defaults are converted to strings here
            // and read back as strings.
            preference.setDefaultValue(Integer.toString(FeatureManager.getInteger(integerFeature)));
            preference.setTitle(integerFeature.name());
            preference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
            preference.setOnBindEditTextListener(editText -> applyIntegerInputType(editText));
            intCategory.addPreference(preference);
        }

        final PreferenceCategory floatCategory = new PreferenceCategory(requireActivity());
        floatCategory.setKey("float_category");
        floatCategory.setTitle(FloatFeature.class.getSimpleName());
        result.addPreference(floatCategory);

        for (FloatFeature floatFeature : FloatFeature.values()) {
            final EditTextPreference preference = new EditTextPreference(requireActivity());
            preference.setKey(floatFeature.name().toLowerCase());
            preference.setDefaultValue(Float.toString(FeatureManager.getFloat(floatFeature)));
            preference.setTitle(floatFeature.name());
            preference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
            preference.setOnBindEditTextListener(editText -> applyFloatInputType(editText));
            floatCategory.addPreference(preference);
        }

        final PreferenceCategory stringCategory = new PreferenceCategory(requireActivity());
        stringCategory.setKey("string_category");
        stringCategory.setTitle(StringFeature.class.getSimpleName());
        result.addPreference(stringCategory);

        for (StringFeature stringFeature : StringFeature.values()) {
            final EditTextPreference preference = new EditTextPreference(requireActivity());
            preference.setKey(stringFeature.name().toLowerCase());
            preference.setDefaultValue(FeatureManager.getString(stringFeature));
            preference.setTitle(stringFeature.name());
            preference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
            preference.setOnBindEditTextListener(editText -> applyStringInputType(editText));
            stringCategory.addPreference(preference);
        }

        final PreferenceCategory mapCategory = new PreferenceCategory(requireActivity());
        mapCategory.setKey("map_category");
        mapCategory.setTitle(MapFeature.class.getSimpleName());
        result.addPreference(mapCategory);

        for (MapFeature mapFeature : MapFeature.values()) {
            // A plain Preference persists no value; it only shows whether the map exists and, when
            // it does, names the fragment to open.
            final Preference preference = new Preference(requireActivity());
            preference.setTitle(mapFeature.name());
            preference.setKey(mapFeature.name().toLowerCase());
            // A null map means the feature is unsupported: the entry gets no fragment, so tapping
            // it opens nothing.
            if (FeatureManager.getMap(mapFeature) == null) {
                preference.setSummary("Not supported");
            } else {
                preference.setSummary("Supported");
                preference.setFragment(MapFeatureFragment.class.getName());
            }
            mapCategory.addPreference(preference);
        }

        final PreferenceCategory assistantCategory = new PreferenceCategory(requireActivity());
        assistantCategory.setKey("assistant_category");
        assistantCategory.setTitle(AssistantFeature.class.getSimpleName());
        result.addPreference(assistantCategory);

        for (AssistantFeature assistantFeature : AssistantFeature.values()) {
            // The runtime type of the default picks the widget: a Boolean gets a switch, anything
            // else an edit-text holding its toString form.
            final Object assistantValue = Objects.requireNonNull(((FeatureDefaults) FeatureManager.getInstance().defaults).assistantValues.get(assistantFeature));
            final Preference preference;
            if (assistantValue instanceof Boolean) {
                final SwitchPreference switchPreference = new SwitchPreference(requireActivity());
                switchPreference.setDefaultValue(assistantValue);
                preference = switchPreference;
            } else {
                final EditTextPreference editTextPreference = new EditTextPreference(requireActivity());
                editTextPreference.setDefaultValue(assistantValue.toString());
                editTextPreference.setOnBindEditTextListener(editText -> applyAssistantInputType(editText));
                editTextPreference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                preference = editTextPreference;
            }
            preference.setKey(assistantFeature.name().toLowerCase());
            preference.setTitle(assistantFeature.name());
            assistantCategory.addPreference(preference);
        }
        return result;
    }

    private void initPreference(Preference pref, Preference parent) {
        updatePreferenceAttr(pref, parent);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle at RESUMED, so the menu is added while the view is resumed
        // and dropped with the view, not the fragment.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.menu_setting, menu);
            }

            @Override
            public boolean onMenuItemSelected(@NonNull MenuItem item) {
                Log.e(TAG, "onMenuItemSelected");
                if (item.getItemId() == R.id.menu_reset) {
                    // After clearing the debug preferences it raises the same reset flag mListener
                    // sets on each change.
                    SharedPreferencesHelper.clearDebugFeaturePreferences(requireContext());
                    SharedPreferencesHelper.savePreferences(getContext(), "pref_key_preference_reset", true);
                    return true;
                }
                // Returning false leaves other menu items to other handlers.
                return false;
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED);
    }
}
