/*
 * A settings screen holding a scene optimizer switch and a quality optimization radio group with
 * three choices, each bound to a CameraSettings key. onCreate maps preference key strings to
 * setting keys, onCreatePreferences inflates the XML and drops the scene optimizer when the
 * feature is unsupported, and onStart takes CameraSettings from the host activity and walks the
 * screen to attach listeners and load stored values. onResume registers dim listeners for the
 * mapped keys and onPause removes them, so a dimmed key refreshes enable state, checked state and
 * summary. Switch edits are written through the change listener; radio clicks are written through
 * onPreferenceClick, which stores 0, 1 or 2 and unchecks the other two radios.
 */
package com.sec.android.app.camera.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import app.feature2.CameraFeature;
import app.feature.CameraFeatures;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class AdvancedIntelligentOptionsFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener {
    private static final String TAG = "AdvancedIntelligentOptionsFragment";
    /**
     * Holds exactly the two entries added in onCreate, so lookups for any other preference key,
     * including the individual radio keys, return null.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Preferences given this fragment as click listener; onStop detaches the listener from each of
     * them.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList<>();
    /**
     * Preferences given the change listener; onDestroy detaches the listener from each of them.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Read from the arguments once, applied in onResume and then nulled so a later resume does not
     * highlight again.
     */
    private String mHighlightKey;
    /**
     * Called for each key registered in onResume when other settings dim or undim it.
     */
    final CameraSettings.DimChangedListener mDimChangedListener = new CameraSettings.DimChangedListener() {
        @Override
        public void onDimChanged(CameraSettings.Key key, boolean isDim) {
            Log.i(TAG, "onDimChanged : " + key + ", isDim=" + isDim);
            // Runs before the summary refresh because getSummary checks isKeyEnabled to choose
            // between the value text and the dimmer text.
            setKeyEnable(key, !isDim);
            setChecked(key);
            enablePreference(key, !isDim);
            String prefKey = key.getPreferenceKey();
            if (prefKey != null) {
                Preference preference = findPreference(prefKey);
                if (preference != null) {
                    updateSummary(key, preference.getKey());
                }
            }
        }
    };

    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String prefKey = preference.getKey();
            // Null for preferences outside the map, such as the radios, whose values go to
            // QUALITY_OPTIMIZATION directly.
            CameraSettings.Key key = mSettingKeyMap.get(prefKey);
            Log.i(TAG, "onPreferenceChange : key=" + key + ", prefKey=" + prefKey + ", value=" + newValue);

            if (preference instanceof CameraSwitchPreference) {
                ((CameraSwitchPreference) preference).setChecked((boolean) newValue);

                // A dimmed key still shows the new checked state but the value is not stored; the
                // summary below then shows the dimmer text instead.
                if (isKeyEnabled(key)) {
                    mCameraSettings.set(mSettingKeyMap.get(prefKey), Util.toInt((Boolean) newValue));
                }
                preference.setSummary(getSummary(key, Util.toInt((Boolean) newValue)));
            }
            else if (preference instanceof CameraRadioButtonPreference) {
                // The new value arrives as text, for example "1", which parses to 1 and selects
                // the middle quality level.
                int value = Integer.parseInt(newValue.toString());
                if (isKeyEnabled(CameraSettings.Key.QUALITY_OPTIMIZATION)){
                    mCameraSettings.set(CameraSettings.Key.QUALITY_OPTIMIZATION, value);
                }
            }
            // Returning true accepts the change, so the preference keeps the new value.
            return true;
        }
    };

    /**
     * The bundle should be non-null: onCreatePreferences calls requireArguments, which throws when
     * no arguments were set.
     */
    public static AdvancedIntelligentOptionsFragment newInstance(Bundle argumentsBundle){
        AdvancedIntelligentOptionsFragment mAdvancedIntelligentOptionsFragment = new AdvancedIntelligentOptionsFragment();
        mAdvancedIntelligentOptionsFragment.setArguments(argumentsBundle);
        return mAdvancedIntelligentOptionsFragment;
    }

    private void unregisterDimChangedListener(CameraSettings.Key key) {
        mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener);
    }

    private void registerDimChangedListener(CameraSettings.Key key){
        mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true);
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    /**
     * Static so it can be used as a method reference in unregisterPreferenceChangeListener.
     */
    static void clearPreferenceChangeListenerOf(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(AdvancedIntelligentOptionsFragment::clearPreferenceChangeListenerOf);
    }

    private void registerPreferenceClickListener(Preference preference){
        preference.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(preference);
    }

    /**
     * Static so it can be used as a method reference in unregisterPreferenceClickListener.
     */
    static void clearPreferenceClickListenerOf(Preference preference){
        preference.setOnPreferenceClickListener(null);
    }

    private void unregisterPreferenceClickListener(){
        mPreferenceClickList.forEach(AdvancedIntelligentOptionsFragment::clearPreferenceClickListenerOf );
    }

    /**
     * Loads default, checked state, event id and summary from the mapped setting; a switch whose
     * key is not in the map is left unchanged.
     */
    private void updatePreferenceAttr(CameraSwitchPreference preference) {
        String key = preference.getKey();
        CameraSettings.Key cameraSettingKey = mSettingKeyMap.get(key);
        if (cameraSettingKey != null) {
            preference.setDefaultValue(mCameraSettings.getDefaultValue(cameraSettingKey));
            preference.setChecked(Util.toBoolean(mCameraSettings.get(cameraSettingKey)));
            preference.setEventId(getEventId(cameraSettingKey.getPreferenceKey()));
            updateSummary(cameraSettingKey, key);
        }
    }

    /**
     * A radio has no map entry, so it is tied directly to QUALITY_OPTIMIZATION and also gets this
     * fragment as click listener.
     */
    private void updatePreferenceAttr(CameraRadioButtonPreference preference) {
        if (preference.getKey() == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }
        preference.setDefaultValue(mCameraSettings.getDefaultValue(CameraSettings.Key.QUALITY_OPTIMIZATION));
        preference.setEventId(SaLogEventId.SETTING_ADVANCED_INTELLIGENT_OPTIONS_QUALITY_OPTIMIZATION_SELECT);
        registerPreferenceClickListener(preference);

        int value = mCameraSettings.get(CameraSettings.Key.QUALITY_OPTIMIZATION);
        // Any radio key other than max or mid counts as the min choice; with a stored value of 1
        // only the mid radio ends up checked.
        if ("quality_optimization_max".equals(preference.getKey())) {
            preference.setChecked(value == 0);
        } else if ("quality_optimization_mid".equals(preference.getKey())) {
            preference.setChecked(value == 1);
        } else {
            preference.setChecked(value == 2);
        }
    }

    /**
     * Preferences of other types get the change listener from initPreference but no attribute
     * update.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraSwitchPreference) {
            updatePreferenceAttr((CameraSwitchPreference) preference);
        } else if (preference instanceof CameraRadioButtonPreference){
            updatePreferenceAttr((CameraRadioButtonPreference)preference);
        }
    }

    /**
     * If the preference's dependency key names a category, the preference is removed from that
     * category; otherwise it is removed from the screen root.
     */
    private void removePreference(CharSequence key) {
        Preference preference = findPreference(key);
        if (preference != null) {
            String parentPrefKey = preference.getDependency();
            if (parentPrefKey != null && findPreference(parentPrefKey) instanceof PreferenceCategory) {
                ((PreferenceCategory) findPreference(parentPrefKey)).removePreference(preference);
            } else {
                getPreferenceScreen().removePreference(preference);
            }
        }
    }

    /**
     * The summary reflects the stored value, not the value the widget shows.
     */
    private void updateSummary(CameraSettings.Key key, String prefKey) {
        Preference preference = findPreference(prefKey);
        if (preference != null) {
            preference.setSummary(getSummary(key, mCameraSettings.get(key)));
        }
    }

    /**
     * Only switches are synced here; radios are not touched by dim changes.
     */
    private void setChecked(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();
        if (prefKey != null) {
            Preference preference = findPreference(prefKey);
            if (preference instanceof CameraSwitchPreference) {
                Log.i(TAG, "setChecked : " + key + ", value : " + mCameraSettings.get(key));
                ((CameraSwitchPreference) preference).setChecked(Util.toBoolean(mCameraSettings.get(key)));
            }
        }
    }

    /**
     * An enabled key shows the text for its value; a dimmed key shows text built from the settings
     * that dim it.
     */
    private CharSequence getSummary(CameraSettings.Key key, int value) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, value);
        } else {
            return getExclusiveString(mCameraSettings.getDimmers(key));
        }
    }

    //lifecycle
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map keys come from the enum's preference keys, so they must match the keys in the
        // inflated XML.
        mSettingKeyMap.put(CameraSettings.Key.QUALITY_OPTIMIZATION.getPreferenceKey(), CameraSettings.Key.QUALITY_OPTIMIZATION);
        mSettingKeyMap.put(CameraSettings.Key.SCENE_OPTIMIZER.getPreferenceKey(), CameraSettings.Key.SCENE_OPTIMIZER);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        // The scene optimizer entry must exist in the XML before the support check below can
        // remove it.
        setPreferencesFromResource(AppResources.xml.advanced_intelligent_options, rootKey);
        mHighlightKey = requireArguments().getString("preferenceKey_search_highlight");

        if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_SCENE_OPTIMIZER)) {
            removePreference(CameraSettings.Key.SCENE_OPTIMIZER.getPreferenceKey());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Change listeners stay attached across stop and start and are detached only here.
        unregisterPreferenceChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // onResume can leave mCameraSettings null and finish the activity, so there may be no
        // listeners to remove.
        if (mCameraSettings == null) {
            return;
        }
        // Pairs with the registration in onResume so dim callbacks stop while the screen is
        // paused.
        mSettingKeyMap.values().forEach(cameraSettingKey -> unregisterDimChangedListener(cameraSettingKey));
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();
        Log.i(TAG, "onPreferenceClick - key :" + mSettingKeyMap.get(preference.getKey()) + ", prefKey : " + prefKey);
        if (prefKey != null) {
            switch (prefKey) {
                case "quality_optimization_max":
                    if (preference instanceof CameraRadioButtonPreference) {
                        (((CameraRadioButtonPreference) preference)).setChecked(true, 0);
                        // Stores 0 for max; requireNonNull throws if either sibling radio is
                        // missing from the screen.
                        mCameraSettings.set(CameraSettings.Key.QUALITY_OPTIMIZATION, (int)0);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("quality_optimization_mid"))).setChecked(false);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("quality_optimization_min"))).setChecked(false);
                    }
                    break;
                case "quality_optimization_mid":
                    if (preference instanceof CameraRadioButtonPreference) {
                        (((CameraRadioButtonPreference) preference)).setChecked(true, 1);
                        // Stores 1 for mid and clears the max and min radios.
                        mCameraSettings.set(CameraSettings.Key.QUALITY_OPTIMIZATION, (int)1);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("quality_optimization_max"))).setChecked(false);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("quality_optimization_min"))).setChecked(false);
                    }
                    break;
                case "quality_optimization_min":
                    if (preference instanceof CameraRadioButtonPreference) {
                        (((CameraRadioButtonPreference) preference)).setChecked(true, 2);
                        // Stores 2 for min and clears the max and mid radios.
                        mCameraSettings.set(CameraSettings.Key.QUALITY_OPTIMIZATION, (int)2);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("quality_optimization_max"))).setChecked(false);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("quality_optimization_mid"))).setChecked(false);
                    }
                    break;
            }
        }
        // Returning false leaves the click unconsumed, so Preference's own click handling still
        // runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // CameraSettings is fetched again because it may differ from the instance taken in
        // onStart; a null result closes the activity.
        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }

        // Registered on every resume and removed on every pause, keeping the two in balance.
        mSettingKeyMap.values().forEach(cameraSettingKey -> registerDimChangedListener(cameraSettingKey));
        applyHighlight(mHighlightKey);
        // Cleared so the search highlight is shown only on the first resume.
        mHighlightKey = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        SubCameraSettingActivity settingActivity = (SubCameraSettingActivity) getActivity();
        if (settingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        // The screen is not shown in multi-window mode; the activity closes at once.
        if (settingActivity.isInMultiWindowMode()) {
            settingActivity.finish();
            return;
        }

        mCameraSettings = settingActivity.getCameraSettings();
        // An unavailable current setting closes the activity just as a missing CameraSettings
        // does.
        if (mCameraSettings == null || !mCameraSettings.isCurrentSettingAvailable()) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        settingActivity.setSubCameraSettingTitle(getString(AppResources.string.Title_Auto_Photo_Enhancer));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_ADVANCED_INTELLIGENT_OPTIONS);

        // Walks top-level preferences and one level of categories; preferences nested deeper are
        // not initialized.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) preference;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    initPreference(category.getPreference(j));
                }
            } else {
                initPreference(preference);
            }
        }
    }

    private void initPreference(Preference preference) {
        // The change listener is attached before attributes are loaded, and updatePreferenceAttr
        // also attaches the click listener to radios.
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // Click listeners come off at stop; the next onStart attaches them again through
        // updatePreferenceAttr.
        unregisterPreferenceClickListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SubCameraSettingActivity currentActivity = (SubCameraSettingActivity) getActivity();
        if (currentActivity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        // The toolbar is set up only when the list view exists.
        RecyclerView recyclerView = getListView();
        if (recyclerView != null) {
            currentActivity.setupFloatingToolbar(recyclerView);
        }
    }
}
