/*
 * Builds a searchable debug screen that lists every camera feature enum as an editable preference
 * stored in the "pref_debug_features" file, grouped into six categories by value type. buildScreen
 * creates the tree, onCreatePreferences installs it with an empty query, and onStart re-syncs each
 * switch against the live FeatureChecker value. A shared PreferenceResetListener is registered on
 * that same file while the fragment lives and removed in onDestroy. Supported map entries open
 * DebugFeatureFragment through onPreferenceStartFragment, which passes the entry key on as the
 * child's root key. Multi-window mode finishes the activity at create, at preference creation and
 * at start.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.LifecycleObserver;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.FeaturesSettingActivity;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature2;
import app.feature2.CameraFeatureKey;
import app.feature2.CameraLayoutParam;
import app.feature2.SupportedFeature;
import feature.FeatureChecker;

import java.util.Objects;

public class FeaturesFragment extends PreferenceFragmentCompat implements LifecycleObserver, PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {
    private static final String TAG = "FeaturesFragment";
    /**
     * One listener instance is used for every register and unregister call, because
     * SharedPreferences matches listeners by identity when removing them.
     */
    public final PreferenceResetListener preferenceListener = new PreferenceResetListener(this);

    // True if every whitespace-separated term of the query occurs in the name, ignoring case.
    public static boolean matchesAllTerms(String name, String query) {
        String nameLower = name.toLowerCase();
        // An empty or leading-space query yields an empty term, which String.contains always
        // accepts, so "" matches every name. Example: name SUPPORT_VIDEO_PALM_DETECTION with query
        // "palm video" gives terms [palm, video], both found, so true; term order does not matter.
        String[] terms = query.toLowerCase().split("\\s+");
        for (String term : terms) {
            if (!nameLower.contains(term)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the categories in a fixed order and keeps only the features whose name matches the
     * query. Keys are lowercased enum names. Defaults come from the current FeatureChecker
     * values and apply only where the file holds no stored value yet.
     */
    public final PreferenceScreen buildScreen(String query) {
        // The file name and mode must be set before getSharedPreferences so the manager returns
        // this file; mode 0 is Context.MODE_PRIVATE, the same file onCreate and onDestroy open.
        getPreferenceManager().setSharedPreferencesName("pref_debug_features");
        getPreferenceManager().setSharedPreferencesMode(0);
        SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
        Objects.requireNonNull(sharedPreferences);
        sharedPreferences.registerOnSharedPreferenceChangeListener(this.preferenceListener);
        // The screen is bound to this manager, so categories added to it and their children use
        // the debug file as their storage.
        PreferenceScreen parentScreen = getPreferenceManager().createPreferenceScreen(requireActivity());

        // Boolean Category
        PreferenceCategory booleanCategory = new PreferenceCategory(requireActivity());
        booleanCategory.setKey("boolean_category");
        booleanCategory.setTitle("BooleanTag");
        // Each category joins the screen before its children, so each child is attached to the
        // manager as it is added and then reads its stored value or persists its default.
        parentScreen.addPreference(booleanCategory);

        for (CameraFeature feature : CameraFeature.values()) {
            if (matchesAllTerms(feature.name(), query)) {
                SwitchPreference dynamicSwitchPreference = new SwitchPreference(requireActivity());
                // Keys are the lowercased enum name, e.g. SUPPORT_VIDEO_PALM_DETECTION is stored
                // under support_video_palm_detection; titles keep the exact name, which onStart
                // turns back into the enum constant.
                dynamicSwitchPreference.setKey(feature.name().toLowerCase());
                // The default is set before addPreference so the live value is in place when the
                // switch is attached.
                dynamicSwitchPreference.setDefaultValue(FeatureChecker.getBoolean(feature));
                dynamicSwitchPreference.setTitle(feature.name());
                booleanCategory.addPreference(dynamicSwitchPreference);
            }
        }

        // Integer Category
        PreferenceCategory integerCategory = new PreferenceCategory(requireActivity());
        integerCategory.setKey("integer_category");
        integerCategory.setTitle("IntegerTag");
        parentScreen.addPreference(integerCategory);

        for (CameraConfigKey feature : CameraConfigKey.values()) {
            if (matchesAllTerms(feature.name(), query)) {
                final EditTextPreference dynamicIntEditText = new EditTextPreference(requireActivity());
                dynamicIntEditText.setKey(feature.name().toLowerCase());
                // EditTextPreference stores text, so the integer default is kept as its decimal
                // string, e.g. 30 becomes "30".
                dynamicIntEditText.setDefaultValue(Integer.toString(FeatureChecker.getInteger(feature)));
                dynamicIntEditText.setTitle(feature.name());
                dynamicIntEditText.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                // TYPE_CLASS_NUMBER alone allows digits only, with no sign or decimal point; the
                // float editor below adds both flags.
                dynamicIntEditText.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER));
                integerCategory.addPreference(dynamicIntEditText);
            }
        }

        // Float Category
        PreferenceCategory floatCategory = new PreferenceCategory(requireActivity());
        floatCategory.setKey("float_category");
        floatCategory.setTitle("FloatTag");
        parentScreen.addPreference(floatCategory);

        for (CameraLayoutParam feature : CameraLayoutParam.values()) {
            if (matchesAllTerms(feature.name(), query)) {
                final EditTextPreference dynamicFloatEditText = new EditTextPreference(requireActivity());
                dynamicFloatEditText.setKey(feature.name().toLowerCase());
                // Float.toString gives the default text, e.g. 1.5f becomes "1.5".
                dynamicFloatEditText.setDefaultValue(Float.toString(FeatureChecker.getFloat(feature)));
                dynamicFloatEditText.setTitle(feature.name());
                dynamicFloatEditText.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                dynamicFloatEditText.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED));
                floatCategory.addPreference(dynamicFloatEditText);
            }
        }

        // String Category
        PreferenceCategory stringCategory = new PreferenceCategory(requireActivity());
        stringCategory.setKey("string_category");
        stringCategory.setTitle("StringTag");
        parentScreen.addPreference(stringCategory);

        for (CameraFeatureKey feature : CameraFeatureKey.values()) {
            if (matchesAllTerms(feature.name(), query)) {
                final EditTextPreference dynamicStringEditText = new EditTextPreference(requireActivity());
                dynamicStringEditText.setKey(feature.name().toLowerCase());
                dynamicStringEditText.setDefaultValue(FeatureChecker.getString(feature));
                dynamicStringEditText.setTitle(feature.name());
                dynamicStringEditText.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                dynamicStringEditText.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_TEXT));
                stringCategory.addPreference(dynamicStringEditText);
            }
        }

        // Map Category
        PreferenceCategory mapCategory = new PreferenceCategory(requireActivity());
        mapCategory.setKey("map_category");
        mapCategory.setTitle("MapTag");
        parentScreen.addPreference(mapCategory);

        for (CameraFeature2 feature : CameraFeature2.values()) {
            if (matchesAllTerms(feature.name(), query)) {
                // A plain Preference stores nothing; its summary reflects only whether
                // FeatureChecker returns a map.
                Preference dynamicPreference = new Preference(requireActivity());
                dynamicPreference.setTitle(feature.name());
                dynamicPreference.setKey(feature.name().toLowerCase());

                if (FeatureChecker.getMap(feature) == null) {
                    dynamicPreference.setSummary("Not supported");
                } else {
                    dynamicPreference.setSummary("Supported");
                    // Only supported entries carry a fragment class, so only they reach
                    // onPreferenceStartFragment and open DebugFeatureFragment.
                    dynamicPreference.setFragment(DebugFeatureFragment.class.getName());
                }
                mapCategory.addPreference(dynamicPreference);
            }
        }

        // Assistant Category
        PreferenceCategory assistantCategory = new PreferenceCategory(requireActivity());
        assistantCategory.setKey("assistant_category");
        assistantCategory.setTitle("AssistantTag");
        parentScreen.addPreference(assistantCategory);

        for (SupportedFeature feature : SupportedFeature.values()) {
            if (matchesAllTerms(feature.name(), query)) {
                Preference dynamicPreference;
                Object value = FeatureChecker.getAssistantValue(feature);
                // The widget follows the runtime type of the value: a Boolean becomes a switch
                // with that default, anything else a text field holding value.toString(), e.g. an
                // Integer 3 becomes "3". onStart later casts values of switch entries in this
                // category back to Boolean.
                if (value instanceof Boolean) {
                    dynamicPreference = new SwitchPreference(requireActivity());
                    dynamicPreference.setDefaultValue(value);
                } else {
                    final EditTextPreference editTextPreference = new EditTextPreference(requireActivity());
                    dynamicPreference = editTextPreference;
                    dynamicPreference.setDefaultValue(value.toString());
                    editTextPreference.setOnBindEditTextListener(editText -> editText.setInputType(InputType.TYPE_CLASS_TEXT));
                    dynamicPreference.setSummaryProvider(EditTextPreference.SimpleSummaryProvider.getInstance());
                }

                // Key and title are set after the widget type is chosen because both branches
                // share them.
                dynamicPreference.setKey(feature.name().toLowerCase());
                dynamicPreference.setTitle(feature.name());
                assistantCategory.addPreference(dynamicPreference);
            }
        }

        return parentScreen;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Log.v(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // finish() does not return early, so the registration below still runs and is undone in
        // onDestroy.
        if (requireActivity().isInMultiWindowMode()) {
            requireActivity().finish();
        }
        requireActivity().getSharedPreferences("pref_debug_features", Context.MODE_PRIVATE).registerOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        if (requireActivity().isInMultiWindowMode()) {
            requireActivity().finish();
        } else {
            // An empty query matches every feature, so the initial screen lists all of them.
            setPreferenceScreen(buildScreen(""));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
        // Unregisters the same listener instance from the same file that onCreate and buildScreen
        // registered it on.
        requireActivity().getSharedPreferences("pref_debug_features", Context.MODE_PRIVATE).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override
    public final boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        Log.e(TAG, "onPreferenceStartFragment");
        // Entries without a fragment class, such as unsupported map features, are left to default
        // handling by returning false.
        if (pref.getFragment() == null) {
            return false;
        }
        // The root key is written into the preference's extras bundle before that bundle becomes
        // the new fragment's arguments.
        Bundle args = pref.getExtras();
        final FragmentFactory fragFactory = requireActivity().getSupportFragmentManager().getFragmentFactory();
        Fragment fragment = fragFactory.instantiate(requireActivity().getClassLoader(), pref.getFragment());
        // This is the argument key PreferenceFragmentCompat reads as rootKey, so the child
        // fragment opens at the entry keyed by the lowercased feature name.
        args.putString("androidx.preference.PreferenceFragmentCompat.PREFERENCE_ROOT", pref.getKey());
        fragment.setArguments(args);
        // The child replaces this fragment in the activity container; returning true marks the
        // start as handled.
        requireActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_layout, fragment).commit();
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        FeaturesSettingActivity activity = (FeaturesSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }
        String mTitle = getString(R.string.Title_features);
        activity.collapsingToolbar.setTitle(mTitle);
        activity.toolbar.setTitle(mTitle);
        // The toolbar becomes the action bar before getSupportActionBar is read, so the up button
        // is set on it.
        activity.setSupportActionBar(activity.toolbar);
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        boolean check;
        // Each start re-reads the live feature values as switch defaults; a stored state wins.
        // Children that are not switches keep their stored text.
        if (getPreferenceScreen() != null) {
            for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
                Preference preference = getPreferenceScreen().getPreference(i);
                // Only direct children of categories are visited, since the screen built above
                // holds nothing but the six categories.
                if (preference instanceof PreferenceCategory) {
                    PreferenceGroup group = (PreferenceCategory) preference;
                    for (int j = 0; j < group.getPreferenceCount(); j++) {
                        Preference child = group.getPreference(j);
                        if (child.getKey() == null) {
                            Log.v(TAG, "updatePreferenceAttr : preference key is null");
                        } else if (child instanceof SwitchPreference) {
                            SwitchPreference switchPreference = (SwitchPreference) child;
                            // The parent category title picks the source: BooleanTag entries map
                            // back to CameraFeature, and any other switch belongs to the assistant
                            // category, the only other one that creates switches. Titles are exact
                            // enum names, so valueOf finds the constant, e.g. title
                            // SUPPORT_VIDEO_PALM_DETECTION.
                            if ("BooleanTag".contentEquals(preference.getTitle())) {
                                check = FeatureChecker.getBoolean(CameraFeature.valueOf(String.valueOf(child.getTitle())));
                            } else {
                                check = (Boolean) FeatureChecker.getAssistantValue(SupportedFeature.valueOf(String.valueOf(child.getTitle())));
                            }
                            // The live value becomes both the new default and the fallback passed
                            // to getBoolean below.
                            switchPreference.setDefaultValue(check);
                            // A stored value wins over the feature value, so setChecked only
                            // writes when nothing is stored yet.
                            switchPreference.setChecked(Objects.requireNonNull(switchPreference.getSharedPreferences())
                                    .getBoolean(child.getKey(), check));
                        }
                    }
                }
            }
        }
    }
}
