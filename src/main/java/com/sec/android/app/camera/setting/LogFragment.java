/*
 * Runs the log video settings page, where two radio-button preferences pick the LOG_VIDEO_MODE
 * value: 1 for "video_and_pro_video_modes" and 0 for "pro_video_mode_only". onStart takes
 * CameraSettings from LogActivity and walks the screen, giving each preference the shared change
 * listener. The two radio keys also get their default, event id, click listener and checked state,
 * and every preference is enabled only while LOG_VIDEO persists as true. onResume registers a dim
 * listener for each key in mSettingKeyMap and onPause unregisters it. A dim event refreshes the
 * key's enabled state, switch state and summary, and onStop clears the change listeners again.
 */
package com.sec.android.app.camera.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the click listener for the radio pair itself, so a click can set the setting and uncheck
 * the partner button in one step.
 */
public class LogFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener {

    /** Drops the page's change listener from a preference (SettingActionConsumer kind 9). */
    static void clearPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    private static final String TAG = "LogFragment";
    /**
     * Maps preference keys to settings keys; onCreate fills it with LOG_VIDEO_MODE alone, and it
     * drives both dim-listener registration and key lookup in the change listener.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    private final List<Preference> mPreferenceClickList = new ArrayList<>();
    /**
     * Preferences whose change listener onStop clears.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();
    private final CameraSettings.DimChangedListener mDimChangedListener = (key, isDim) -> handleDimChanged(key, isDim);
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String prefKey = preference.getKey();
            // Only LOG_VIDEO_MODE's preference key is mapped, so any other preference yields a
            // null key here.
            CameraSettings.Key key = mSettingKeyMap.get(prefKey);

            Log.i(TAG, "onPreferenceChange key : " + key + ", newValue : " + newValue);

            // Only radio buttons write the setting, parsing the new value's text as an int, so "1"
            // becomes 1.
            if (preference instanceof CameraRadioButtonPreference) {
                int value = Integer.parseInt(newValue.toString());
                // While another setting dims this key, the write is skipped.
                if (isKeyEnabled(key)) {
                    mCameraSettings.set(key, value);
                }
            }

            // Returning true accepts the change, so the preference keeps its new state.
            return true;
        }
    };

    /**
     * When the key is enabled, shows the value's own text; when it is dimmed, shows text built
     * from the settings that dim it.
     */
    private CharSequence getSummary(CameraSettings.Key key, int value) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, value);
        }
        return getExclusiveString(mCameraSettings.getDimmers(key));
    }

    private void initPreference(Preference pref) {
        registerPreferenceChangeListener(pref);
        updatePreferenceAttr(pref);
        // LOG_VIDEO's persisted value gates every preference on the page, so turning log video off
        // greys the whole page.
        pref.setEnabled(Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.LOG_VIDEO)));
    }

    void handleDimChanged(CameraSettings.Key key, boolean isDim) {
        Log.d(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);

        // The enable flag has to be stored before updateSummary, because getSummary reads it
        // through isKeyEnabled to choose between value text and dimmer text.
        setKeyEnable(key, !isDim);
        setChecked(key);

        // Example: LOG_VIDEO on and isDim true gives false, so the preference is disabled and its
        // summary names the dimmers.
        boolean enable = Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.LOG_VIDEO))
                && !isDim;
        enablePreference(key, enable);
        updateSummary(key);
    }

    public static LogFragment newInstance(Bundle args) {
        LogFragment fragment = new LogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void registerPreferenceChangeListener(Preference pref) {
        pref.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(pref);
    }

    private void registerPreferenceClickListener(Preference pref) {
        pref.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(pref);
    }

    /**
     * Changes only a CameraSwitchPreference; preferences of any other type under the key are left
     * as they are.
     */
    private void setChecked(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();
        if (prefKey != null) {
            Preference pref = findPreference(prefKey);
            if (pref instanceof CameraSwitchPreference) {
                int value = mCameraSettings.get(key);
                RequestHelper.logKeyValue(key, new StringBuilder("setChecked : "), " ", value, TAG);
                ((CameraSwitchPreference) pref).setChecked(Util.toBoolean(value));
            }
        }
    }

    private void unregisterPreferenceChangeListener() {
        // Leaves the list intact, so a later onStart appends to it again.
        mPreferenceList.forEach(preference -> preference.setOnPreferenceChangeListener(null));
    }

    /**
     * The cast makes Java pick the CameraRadioButtonPreference overload below instead of calling
     * this method again.
     */
    private void updatePreferenceAttr(Preference pref) {
        if (pref instanceof CameraRadioButtonPreference) {
            CameraRadioButtonPreference radioButtonPreference = (CameraRadioButtonPreference) pref;
            updatePreferenceAttr(radioButtonPreference);
        }
    }

    private void updateSummary(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();
        if (prefKey != null) {
            Preference pref = findPreference(prefKey);
            if (pref != null) {
                // Uses the live value from get, not the persisted one, so the summary follows
                // unsaved changes.
                int currentValue = mCameraSettings.get(key);
                pref.setSummary(getSummary(key, currentValue));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout may change with the configuration, so the bottom spacing is computed again.
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }

        mSettingKeyMap.put(CameraSettings.Key.LOG_VIDEO_MODE.getPreferenceKey(), CameraSettings.Key.LOG_VIDEO_MODE);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(AppResources.xml.log, rootKey);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i(TAG, "onPause");
        // onResume may have finished early with null settings, so unregistering is skipped then.
        if (mCameraSettings != null) {
            mSettingKeyMap.values().forEach(key -> mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();

        Log.i(TAG, "onPreferenceClick - key :" + mSettingKeyMap.get(preference.getKey()) + ", prefKey : " + prefKey);

        // A switch on a null String would throw, so keyless preferences are passed over.
        if(prefKey != null) {
            switch (prefKey) {
                // Each case checks the clicked button, stores its mode value and unchecks the
                // partner button, so exactly one of the pair stays checked.
                case "video_and_pro_video_modes":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                        mCameraSettings.set(CameraSettings.Key.LOG_VIDEO_MODE, 1);
                        Preference pref = findPreference("pro_video_mode_only");
                        Objects.requireNonNull(pref);
                        ((CameraRadioButtonPreference) pref).setChecked(false);
                    }
                    break;
                case "pro_video_mode_only":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                        mCameraSettings.set(CameraSettings.Key.LOG_VIDEO_MODE, 0);
                        Preference pref = findPreference("video_and_pro_video_modes");
                        Objects.requireNonNull(pref);
                        ((CameraRadioButtonPreference) pref).setChecked(false);
                    }
                    break;
            }
        }

        // Returning false reports the click as not handled, so default click handling still runs.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");
        // Takes the settings again on every resume, since onStart may not have run or may have
        // returned early.
        mCameraSettings = ((LogActivity) getActivity()).cameraSettings;
        if (mCameraSettings == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }

        mSettingKeyMap.values().forEach(key -> mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true));
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");

        // The fragment may be detached here, in which case setup is skipped.
        LogActivity logActivity = (LogActivity) getActivity();
        if (logActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        if (logActivity.isInMultiWindowMode()) {
            logActivity.finish();
            return;
        }

        mCameraSettings = logActivity.cameraSettings;
        if (mCameraSettings == null) {
            Log.e(TAG, "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        logActivity.setTitle(getString(AppResources.string.Title_log_video));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_LOG_VIDEO);

        // Descends only one level: children of a PreferenceCategory are initialised, and any other
        // group is treated as a single preference.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);

            if (preference instanceof PreferenceCategory) {
                PreferenceGroup category = (PreferenceCategory) preference;

                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    preference = category.getPreference(j);
                    initPreference(preference);
                }
            } else {
                initPreference(preference);
            }
        }
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterPreferenceChangeListener();
    }

    /**
     * Uses the same one-level walk but sets the flag directly, without the LOG_VIDEO check that
     * initPreference applies.
     */
    public void setEnablePreferences(boolean enable) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);

            if (preference instanceof PreferenceCategory) {
                PreferenceGroup category = (PreferenceCategory) preference;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    category.getPreference(j).setEnabled(enable);
                }
            } else {
                preference.setEnabled(enable);
            }
        }
    }

    private void updatePreferenceAttr(CameraRadioButtonPreference pref) {
        String prefKey = pref.getKey();
        if (prefKey == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        // Only the two log-mode keys get attributes; a radio button under any other key is left
        // unchanged.
        switch(prefKey) {
            case "video_and_pro_video_modes":
            case "pro_video_mode_only":
                CameraSettings.Key key = CameraSettings.Key.LOG_VIDEO_MODE;
                pref.setDefaultValue(mCameraSettings.getDefaultValue(key));
                pref.setEventId(getEventId(key.getPreferenceKey()));
                registerPreferenceClickListener(pref);

                // Persisted 0 checks "pro_video_mode_only" and 1 checks
                // "video_and_pro_video_modes"; any other value leaves both unchecked.
                if (prefKey.equals("pro_video_mode_only")) {
                    pref.setChecked(mCameraSettings.getPersistentValue(key) == 0);
                } else {
                    pref.setChecked(mCameraSettings.getPersistentValue(key) == 1);
                }
                break;
        }
    }
}
