/*
 * Shows a settings screen where one of three scan resolution levels is chosen and stored in
 * CameraSettings under SCAN_RESOLUTION as 0, 1 or 2 (max, mid, min). onStart gets the settings
 * from the host SubCameraSettingActivity and walks the preference screen, going one level into
 * categories, to bind listeners and load the current values. Clicking a radio button stores its
 * level and unchecks the other two. Dim listeners for the keys in mSettingKeyMap are registered in
 * onResume and removed in onPause. Preference listeners are cleared in onStop and onDestroy.
 */
package com.sec.android.app.camera.setting;

import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ScanResolutionOptionsFragment extends CameraPreferenceFragment
        implements Preference.OnPreferenceClickListener {
    private static final String TAG = "ScanResolutionOptionsFragment";

    /**
     * Maps a preference key to its setting key. onCreate fills it with the SCAN_RESOLUTION entry.
     * It resolves switch preferences, and its values decide which keys get dim listeners.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Preferences that have this fragment as click listener, so onStop can detach them.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList<>();
    /**
     * Preferences given mPreferenceChangeListener, so onDestroy can detach them.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();

    /**
     * Key of a preference to highlight after a search. It is applied once in onResume and then set
     * to null, so later resumes do not highlight it again.
     */
    private String mHighlightKey;

    /**
     * The second argument is the value to describe; callers pass the stored or newly chosen value.
     * While the key is enabled the summary is the string for that value. Otherwise it is built
     * from the keys that are dimming it.
     */
    private CharSequence getSummary(CameraSettings.Key settingKey, int defaultValue) {
        if (this.isKeyEnabled(settingKey)) {
            return this.getOriginalString(settingKey, defaultValue);
        }
        return this.getExclusiveString(this.mCameraSettings.getDimmers(settingKey));
    }

    /**
     * Attaches the change listener before loading attributes. For radio buttons,
     * updatePreferenceAttr also attaches the click listener.
     */
    private void initPreference(Preference preference) {
        this.registerPreferenceChangeListener(preference);
        this.updatePreferenceAttr(preference);
    }

    void onDimChanged(CameraSettings.Key key, boolean isDim) {
        Log.i(TAG, "onDimChanged : " + key + ", isDim=" + isDim);

        // The enable flag is updated first, because updateSummary goes through getSummary, which
        // picks its branch from isKeyEnabled.
        this.setKeyEnable(key, !isDim);
        this.setChecked(key);
        this.enablePreference(key, !isDim);

        String prefKey = key.getPreferenceKey();
        if (prefKey != null) {
            Preference pref = findPreference(prefKey);

            if (pref != null) {
                updateSummary(key, pref.getKey());
            }
        }
    }

    private void unregisterDimListener(CameraSettings.Key settingKey) {
        this.mCameraSettings.unregisterDimChangedListener(settingKey, this.mDimChangedListener);
    }

    /**
     * Static, so it can be passed as a method reference to forEach.
     */
    static void clearPreferenceChangeListener(Preference pref) {
        pref.setOnPreferenceChangeListener(null);
    }

    static void clearPreferenceClickListener(Preference pref) {
        pref.setOnPreferenceClickListener(null);
    }

    /**
     * The arguments must not be null, because onCreatePreferences calls requireArguments, which
     * throws when no arguments were set.
     */
    public static ScanResolutionOptionsFragment newInstance(Bundle arguments) {
        ScanResolutionOptionsFragment fragment = new ScanResolutionOptionsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void registerDimListener(CameraSettings.Key settingKey) {
        this.mCameraSettings.registerDimChangedListener(settingKey, this. mDimChangedListener, true);
    }

    private void registerPreferenceChangeListener(Preference pref) {
        pref.setOnPreferenceChangeListener(this.mPreferenceChangeListener);
        mPreferenceList.add(pref);
    }

    private void registerPreferenceClickListener(Preference pref) {
        pref.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(pref);
    }

    /**
     * Acts only when the preference is a CameraSwitchPreference; the stored int is turned into the
     * checked state with Util.toBoolean.
     */
    private void setChecked(CameraSettings.Key settingKey) {
        String prefKey = settingKey.getPreferenceKey();
        if (prefKey != null) {
            Preference pref = this.findPreference(prefKey);
            if (pref instanceof CameraSwitchPreference) {
                Log.i(TAG, "setChecked : " + settingKey + ", value : " + this.mCameraSettings.get(settingKey));
                ((CameraSwitchPreference) pref).setChecked(Util.toBoolean(this.mCameraSettings.get(settingKey)));
            }
        }
    }

    private void unregisterPreferenceChangeListener() {
        this.mPreferenceList.forEach(ScanResolutionOptionsFragment::clearPreferenceChangeListener);
    }

    private void unregisterPreferenceClickListener() {
        this.mPreferenceClickList.forEach(ScanResolutionOptionsFragment::clearPreferenceClickListener);
    }

    /**
     * Dispatches on runtime type to the matching overload. Preferences of other types are left
     * untouched.
     */
    private void updatePreferenceAttr(Preference pref) {
        if (pref instanceof CameraSwitchPreference) {
            this.updatePreferenceAttr((CameraSwitchPreference) pref);
        } else if (pref instanceof CameraRadioButtonPreference) {
            this.updatePreferenceAttr((CameraRadioButtonPreference) pref);
        }
    }

    private void updateSummary(CameraSettings.Key settingKey, String prefKey) {
        Preference pref = this.findPreference(prefKey);
        if (pref != null) {
            // Describes the value currently stored in settings, not a pending one.
            pref.setSummary(getSummary(settingKey, this.mCameraSettings.get(settingKey)));
        }
    }

    /**
     * Built as a field initializer, so the same instance is given to both register and unregister
     * calls, which lets the unregister match it.
     */
    private final CameraSettings.DimChangedListener mDimChangedListener = this::onDimChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The only entry in the map, so dim listeners are registered for SCAN_RESOLUTION alone.
        this.mSettingKeyMap.put(CameraSettings.Key.SCAN_RESOLUTION.getPreferenceKey(),
                CameraSettings.Key.SCAN_RESOLUTION);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.v(TAG, "onCreatePreferences");
        this.setPreferencesFromResource(AppResources.xml.scan_resolution_options, rootKey);

        mHighlightKey = this.requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        this.unregisterPreferenceChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        if (this.mCameraSettings != null) {
            // The null check covers the case where onStart or onResume returned early because no
            // settings were available.
            this.mSettingKeyMap.values().forEach(key -> this.unregisterDimListener(key));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefkey = preference.getKey();

        Log.i(TAG, "onPreferenceClick - key :" + mSettingKeyMap.get(preference.getKey()) + ", prefKey : " + prefkey);

        if (prefkey != null) {
            // Each case checks the clicked radio with its index, stores that level, then unchecks
            // the other two. For example, clicking mid stores 1 and clears max and min.
            // requireNonNull throws if a sibling key is missing from the screen.
            switch (prefkey) {
                case "scan_resolution_max":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                        mCameraSettings.set(CameraSettings.Key.SCAN_RESOLUTION, 0);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("scan_resolution_mid"))).setChecked(false);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("scan_resolution_min"))).setChecked(false);
                    }
                    break;
                case "scan_resolution_mid":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                        mCameraSettings.set(CameraSettings.Key.SCAN_RESOLUTION, 1);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("scan_resolution_max"))).setChecked(false);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("scan_resolution_min"))).setChecked(false);
                    }
                    break;
                case "scan_resolution_min":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 2);
                        mCameraSettings.set(CameraSettings.Key.SCAN_RESOLUTION, 2);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("scan_resolution_max"))).setChecked(false);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("scan_resolution_mid"))).setChecked(false);
                    }
                    break;
            }
        }

        // Returning false leaves the click unconsumed, so the preference's default click handling
        // still runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.v(TAG, "onResume");

        // Fetches the settings again, because onPause ran in between and the activity supplies the
        // current instance.
        this.mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        if (Objects.isNull(mCameraSettings)) {
            Log.e(TAG, "Finish. CameraSettings is null.");

            getActivity().finish();
            return;
        }

        this.mSettingKeyMap.values().forEach(key -> this.registerDimListener(key));

        // Applied here rather than in onStart so the list is already laid out. It is cleared
        // afterwards to make it one-shot.
        applyHighlight(this.mHighlightKey);
        this.mHighlightKey = null;
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.v(TAG, "onStart");
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();

        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        // In multi-window mode the screen closes the activity instead of showing.
        if (subCameraSettingActivity.isInMultiWindowMode()) {
            subCameraSettingActivity.finish();
            return;
        }

        this.mCameraSettings = subCameraSettingActivity.getCameraSettings();
        if (Objects.isNull(mCameraSettings)) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");

            getActivity().finish();
            return;
        }

        subCameraSettingActivity.setSubCameraSettingTitle(getString(AppResources.string.title_scan_resolution));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_SCAN_RESOLUTION_OPTIONS);

        // Goes only one level deep. Categories nested inside categories would not be initialised.
        for (int i = 0; i < this.getPreferenceScreen().getPreferenceCount(); i++) {
            Preference pref = this.getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) pref;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    this.initPreference(category.getPreference(j));
                }
            } else {
                this.initPreference(pref);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Log.i(TAG, "onStop");
        this.unregisterPreferenceClickListener();
    }

    private void updatePreferenceAttr(CameraRadioButtonPreference pref) {
        if (pref.getKey() == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        // Every radio button maps to SCAN_RESOLUTION whatever its own key is. The key only chooses
        // which level it represents.
        CameraSettings.Key settingKey = CameraSettings.Key.SCAN_RESOLUTION;

        pref.setDefaultValue(mCameraSettings.getDefaultValue(settingKey));
        pref.setEventId(getEventId(settingKey.getPreferenceKey()));

        registerPreferenceClickListener(pref);

        int value = this.mCameraSettings.get(settingKey);

        // The final else covers min and any other key. For example, a stored value of 1 checks
        // only the mid button.
        if ("scan_resolution_max".equals(pref.getKey())) {
            pref.setChecked(value == 0);
        } else if ("scan_resolution_mid".equals(pref.getKey())) {
            pref.setChecked(value == 1);
        } else {
            pref.setChecked(value == 2);
        }
    }

    private void updatePreferenceAttr(CameraSwitchPreference pref) {
        String prefKey = pref.getKey();
        // Switches whose key is not in mSettingKeyMap are skipped entirely.
        CameraSettings.Key settingKey = this.mSettingKeyMap.get(prefKey);
        if (settingKey != null) {
            pref.setDefaultValue(this.mCameraSettings.getDefaultValue(settingKey));
            pref.setChecked(Util.toBoolean(this.mCameraSettings.get(settingKey)));
            pref.setEventId(getEventId(settingKey.getPreferenceKey()));
            this.updateSummary(settingKey, prefKey);
        }
    }

    /**
     * Handles value changes for switch and spinner preferences. Radio buttons are handled by
     * onPreferenceClick instead.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference pref, Object newValue) {
            String prefKey = pref.getKey();
            CameraSettings.Key settingKey = mSettingKeyMap.get(prefKey);
            Log.i(TAG, "onPreferenceChange : key=" + settingKey + ", prefKey=" + prefKey + ", value=" + newValue);
            if (pref instanceof CameraSwitchPreference) {
                Boolean isChecked = (Boolean) newValue;
                ((CameraSwitchPreference) pref).setChecked(isChecked);
                // While the key is dimmed, the switch and its summary still show the new value,
                // but nothing is written to settings.
                if (isKeyEnabled(settingKey)) {
                    mCameraSettings.set(mSettingKeyMap.get(prefKey), Util.toInt(isChecked));
                }
                pref.setSummary(getSummary(settingKey, Util.toInt(isChecked)));
            } else if (pref instanceof SpinnerPreference) {
                // Spinner values arrive as strings. A non-numeric value would make parseInt throw
                // NumberFormatException.
                int value = Integer.parseInt(newValue.toString());
                if (isKeyEnabled(CameraSettings.Key.SCAN_RESOLUTION)) {
                    mCameraSettings.set(CameraSettings.Key.SCAN_RESOLUTION, value);
                }
            }
            // Returning true tells the preference to accept the new value.
            return true;
        }
    };
}
