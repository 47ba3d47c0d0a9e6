/*
 * A settings page for two two-choice options, capture type and profile, each handled as a pair of
 * radio buttons that share one CameraSettings key holding 0 or 1. onCreate maps the two keys'
 * preference keys to the keys. onStart takes CameraSettings from the hosting ApvActivity and walks
 * the screen, wiring listeners, checking buttons from persisted values, and enabling rows only
 * while the persisted APV value is on. A click writes 0 or 1 and unchecks the partner button; dim
 * events, registered in onResume and removed in onPause, re-enable and re-summarise rows.
 */
package com.sec.android.app.camera.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class ApvFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener {

    /** Drops the page's change listener from a preference (SettingActionConsumer kind 5). */
    static void clearPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }
    private static final String TAG = "ApvFragment";
    /**
     * Filled in onCreate with the preference keys of APV_CAPTURE_TYPE and APV_PROFILE. Its values
     * decide which keys get the dim listener, and its lookups use a preference's own key string.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    private final List<Preference> mPreferenceClickList = new ArrayList<>();
    /**
     * Rows that got mPreferenceChangeListener, so onStop can detach them. It is appended on every
     * onStart and never cleared, so a page started twice lists each row twice; detaching twice has
     * the same effect as once.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();

    public static ApvFragment newInstance(Bundle bundle) {
        ApvFragment fragment = new ApvFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An enabled key shows the text for its value; a dimmed key instead shows the exclusive text
     * built from the keys that dim it.
     */
    private CharSequence getSummary(CameraSettings.Key key, int value) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, value);
        } else {
            return getExclusiveString(mCameraSettings.getDimmers(key));
        }
    }

    /**
     * Order matters: the change listener goes on first, then updatePreferenceAttr adds the click
     * listener and checked state. Last, the row is enabled from the persisted APV value, so rows
     * stay checked but greyed while APV is off.
     */
    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);

        boolean isApvEnabled = Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.APV));
        preference.setEnabled(isApvEnabled);
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    private void registerPreferenceClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(preference);
    }

    /**
     * Set checked based on CameraSettings
     *
     * @param key CameraSettings.Key
     */
    private void setChecked(CameraSettings.Key key) {
        // Acts only on CameraSwitchPreference rows; for the radio rows this page handles it
        // changes nothing. A key without a preference key is skipped.
        String prefKey = key.getPreferenceKey();
        if (prefKey == null) {
            return;
        }

        Preference preference = findPreference(prefKey);
        if (preference instanceof CameraSwitchPreference) {
            int value = mCameraSettings.get(key);

            RequestHelper.logKeyValue(key, new StringBuilder("setChecked : "), " ", value, TAG);
            ((CameraSwitchPreference) preference).setChecked(Util.toBoolean(value));
        }
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(preference -> preference.setOnPreferenceChangeListener(null));
    }

    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraRadioButtonPreference) {
            updatePreferenceAttr((CameraRadioButtonPreference) preference);
        } else {
            // Any top-level row or category child that is not a CameraRadioButtonPreference stops
            // onStart with this exception, so the screen may hold only radio rows.
            throw new RuntimeException("updatePreferenceAttr : [" + preference + "] set by unknown preference.");
        }
    }

    /**
     * Both buttons of a pair share one key: the hdr and hq buttons stand for 0, the log and lq
     * buttons for 1. For example, a persisted APV_PROFILE of 1 leaves "apv_profile_422_lq" checked
     * and "apv_profile_422_hq" unchecked. A row with any other key gets no click listener and
     * keeps its checked state.
     */
    private void updatePreferenceAttr(CameraRadioButtonPreference preference) {
        String prefKey = preference.getKey();
        if (prefKey == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        switch (prefKey) {
            case "apv_capture_type_hdr":
            case "apv_capture_type_log": {
                CameraSettings.Key key = CameraSettings.Key.APV_CAPTURE_TYPE;
                preference.setDefaultValue(mCameraSettings.getDefaultValue(key));
                // The event id comes from the shared key, so both buttons of a pair log under the
                // same id.
                preference.setEventId(getEventId(key.getPreferenceKey()));
                registerPreferenceClickListener(preference);

                if (prefKey.equals("apv_capture_type_hdr")) {
                    preference.setChecked(mCameraSettings.getPersistentValue(key) == 0);
                } else {
                    preference.setChecked(mCameraSettings.getPersistentValue(key) == 1);
                }
            }
            break;
            case "apv_profile_422_hq":
            case "apv_profile_422_lq": {
                CameraSettings.Key key = CameraSettings.Key.APV_PROFILE;
                preference.setDefaultValue(mCameraSettings.getDefaultValue(key));
                preference.setEventId(getEventId(key.getPreferenceKey()));
                registerPreferenceClickListener(preference);

                if (prefKey.equals("apv_profile_422_hq")) {
                    preference.setChecked(mCameraSettings.getPersistentValue(key) == 0);
                } else {
                    preference.setChecked(mCameraSettings.getPersistentValue(key) == 1);
                }
            }
            break;
        }
    }

    /**
     * Set summary based on CameraSettings
     *
     * @param key CameraSettings.Key
     */
    private void updateSummary(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();
        if (prefKey == null) {
            return;
        }

        Preference preference = findPreference(prefKey);
        if (preference == null) {
            return;
        }

        // The summary uses the current value from get, not the persisted one read elsewhere.
        int value = mCameraSettings.get(key);
        CharSequence summary = getSummary(key, value);
        preference.setSummary(summary);
    }

    /**
     * Steps run in order: the key's enabled flag is set first, since updateSummary reads it
     * through getSummary. The row is enabled only when APV is on and the key is not dimmed. For
     * example, with APV on and isDim true, the row is disabled and its summary shows the exclusive
     * text.
     */
    final CameraSettings.DimChangedListener mDimChangedListener = new CameraSettings.DimChangedListener() {
        @Override
        public void onDimChanged(CameraSettings.Key key, boolean isDim) {
            Log.d(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);

            setKeyEnable(key, !isDim);
            setChecked(key);
            boolean isApvEnabled = Util.toBoolean(mCameraSettings.getPersistentValue(CameraSettings.Key.APV));
            enablePreference(key, isApvEnabled && !isDim);

            updateSummary(key);
        }
    };

    /**
     * The setting key is looked up by the preference's own key. Only radio rows are written, after
     * newValue is parsed as an int, and only while that key is enabled. Returning true lets the
     * preference take the new value even when nothing was written.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String prefKey = preference.getKey();
            CameraSettings.Key settingKey = mSettingKeyMap.get(prefKey);
            Log.i(TAG, "onPreferenceChange key : " + settingKey + ", newValue : " + newValue);

            if (preference instanceof CameraRadioButtonPreference) {
                int value = Integer.parseInt(newValue.toString());
                if (isKeyEnabled(settingKey)) {
                    mCameraSettings.set(settingKey, value);
                }
            }

            return true;
        }
    };

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page finishes in multi-window mode, yet the key map below is still filled.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }

        mSettingKeyMap.put(CameraSettings.Key.APV_CAPTURE_TYPE.getPreferenceKey(), CameraSettings.Key.APV_CAPTURE_TYPE);
        mSettingKeyMap.put(CameraSettings.Key.APV_PROFILE.getPreferenceKey(), CameraSettings.Key.APV_PROFILE);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.apv, s);
    }

    @Override
    public void onPause() {
        super.onPause();

        Log.i(TAG, "onPause");

        if (mCameraSettings != null) {
            // Mirrors onResume: each key in the map loses the dim listener. This is skipped when
            // onResume never got CameraSettings.
            mSettingKeyMap.values().forEach(key -> mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener));
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String prefKey = preference.getKey();
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());

        // The mapped key is only logged; the switch below works on the raw preference key.
        Log.i(TAG, "onPreferenceClick - key :" + key + ", prefKey : " + prefKey);

        if (prefKey == null) {
            return false;
        }

        // Each case checks the clicked button with its value, writes that value to the shared key,
        // and unchecks the partner. requireNonNull throws if the partner row is missing from the
        // screen. Returning false leaves the click marked as not handled.
        switch (prefKey) {
            case "apv_capture_type_hdr":
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                    mCameraSettings.set(CameraSettings.Key.APV_CAPTURE_TYPE, 0);

                    ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_capture_type_log")))
                            .setChecked(false);
                }
                break;
            case "apv_capture_type_log":
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                    mCameraSettings.set(CameraSettings.Key.APV_CAPTURE_TYPE, 1);

                    ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_capture_type_hdr")))
                            .setChecked(false);
                }
                break;
            case "apv_profile_422_hq":
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                    mCameraSettings.set(CameraSettings.Key.APV_PROFILE, 0);

                    ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_profile_422_lq")))
                            .setChecked(false);
                }
                break;
            case "apv_profile_422_lq":
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                    mCameraSettings.set(CameraSettings.Key.APV_PROFILE, 1);

                    ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_profile_422_hq")))
                            .setChecked(false);
                }
                break;
        }

        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i(TAG, "onResume");

        // CameraSettings is fetched again here because onStart may have returned early. A null
        // value finishes the activity before any listener is added.
        mCameraSettings = ((ApvActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }

        // Registers the dim listener for both mapped keys, passing true as the third argument.
        mSettingKeyMap.values().forEach(key -> mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true));
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.i(TAG, "onStart");
        // Checks run in order: the activity must exist, must not be in multi-window mode, and must
        // supply CameraSettings. Only then are the title and screen id set and the rows
        // initialised.
        ApvActivity activity = (ApvActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }

        mCameraSettings = activity.getCameraSettings();
        if (mCameraSettings == null) {
            Log.e(TAG, "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        activity.setTitle(getString(R.string.Title_Apv));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_APV);

        // Initialize preference
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;

                for (int j = 0; j < preferenceCategory.getPreferenceCount(); ++j) {
                    initPreference(preferenceCategory.getPreference(j));
                }
            } else {
                initPreference(preference);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only change listeners are detached here; click listeners set in updatePreferenceAttr
        // stay in place.
        unregisterPreferenceChangeListener();
    }

    /**
     * Uses the same one-level walk as onStart, but sets every row to the given flag regardless of
     * the APV value or dim state.
     */
    public void setEnablePreferences(boolean enable) {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;

                for (int j = 0; j < preferenceCategory.getPreferenceCount(); ++j) {
                    preferenceCategory.getPreference(j).setEnabled(enable);
                }
            } else {
                preference.setEnabled(enable);
            }
        }
    }
}
