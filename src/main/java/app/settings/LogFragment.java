/*
 * Settings screen for log video where two radio preferences share one setting: the flat-graph key
 * stores 1 in LOG_VIDEO_MODE and the HDR key stores 0, and the click handler unchecks the other
 * button. onCreate maps the preference key to LOG_VIDEO_MODE. onStart takes the camera settings
 * from the hosting LogActivity, sets the toolbar and analytics screen, and wires every preference
 * through setupPreference. onResume and onPause pass each mapped key to PreferenceConsumer2 with
 * actions 1 and 0. Dim changes reach dispatchDimChanged through clickListener, and preferences are
 * enabled only while LOG_VIDEO is non-zero.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.analytics.SaLogUtil;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.LogActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import app.camera.settings.ItemSelectionListener;

public class LogFragment extends CameraPreferenceFragment
        implements Preference.OnPreferenceClickListener {
    public static final int DEFAULT_MODE = 0;
    static final String TAG = "LogFragment";
    /**
     * Key of the radio button that stores 1 in LOG_VIDEO_MODE; the HDR key below stores 0.
     */
    private static final String VIDEO_LOG_GRAPH_FLAT = "video_and_pro_video_modes";
    private static final String VIDEO_LOG_GRAPH_HDR = "pro_video_mode_only";
    /**
     * Every preference passed to setupPreference, which onStop walks with ListenerResetConsumer.
     */
    public final ArrayList mPreferenceList = new ArrayList();
    /**
     * Holds only the two graph radio buttons, added by setupPreference.
     */
    public final ArrayList mPrefList = new ArrayList();
    /**
     * Maps preference key to SettingKey. onCreate adds the single LOG_VIDEO_MODE entry, which the
     * change listener and onPreferenceClick look up and onPause and onResume iterate.
     */
    public final HashMap mSettingStateMap = new HashMap();
    /**
     * Dim callback that routes every change to dispatchDimChanged on this fragment.
     */
    public final ItemSelectionListener clickListener = this::dispatchDimChanged;
    public final LogPreferenceChangeListener changeListener =
            new LogPreferenceChangeListener(this);

    @Override // androidx.preference.PreferenceFragmentCompat, android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats the height update that onStart ends with, so the layout follows the new
        // configuration.
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not stop this method, so the key mapping below is still registered.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        SettingKey settingEnum = SettingKey.LOG_VIDEO_MODE;
        String prefKey = settingEnum.getPreferenceKey();
        mSettingStateMap.put(prefKey, settingEnum);

    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.log, rootKey);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // cameraState stays null until onStart or onResume find camera settings, and the per-key
        // step needs it.
        if (cameraState != null) {
            mSettingStateMap.values().forEach(new PreferenceConsumer2(this, 0));
        }
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Clicks that arrive while the activity is gone or closing, or before camera settings are
        // known, change nothing.
        if (getActivity() == null
                || getActivity().isFinishing()
                || getActivity().isDestroyed()) {
            Log.w(TAG, "onPreferenceClick : activity is finishing or destroyed");
            return false;
        }
        if (cameraState == null) {
            Log.w(TAG, "onPreferenceClick : mCameraSettings is null");
            return false;
        }
        String settingKey = preference.getKey();
        // The looked-up SettingKey is only logged; the switch below works on the raw preference
        // key.
        SettingKey settingEnum = (SettingKey) mSettingStateMap.get(preference.getKey());
        Log.i(TAG, "onPreferenceClick - key :" + settingEnum + ", prefKey : " + settingKey);
        if (settingKey != null) {
            switch (settingKey) {
                case VIDEO_LOG_GRAPH_FLAT:
                    // Selecting flat writes 1 to the button and the setting, then unchecks the HDR
                    // button by hand. requireNonNull throws if the layout has no HDR preference,
                    // and a preference of another type with this key changes nothing.
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).selectValue(1);
                        ((CameraSettings) cameraState)
                                .setSettingValue(SettingKey.LOG_VIDEO_MODE, 1);
                        Preference otherPreference = findPreference(VIDEO_LOG_GRAPH_HDR);
                        Objects.requireNonNull(otherPreference);
                        ((CameraRadioButtonPreference) otherPreference).setChecked(false);
                        break;
                    }
                    break;
                case VIDEO_LOG_GRAPH_HDR:
                    // Mirror of the flat case with value 0, unchecking the flat button.
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).selectValue(0);
                        ((CameraSettings) cameraState)
                                .setSettingValue(SettingKey.LOG_VIDEO_MODE, 0);
                        Preference otherPreference = findPreference(VIDEO_LOG_GRAPH_FLAT);
                        Objects.requireNonNull(otherPreference);
                        ((CameraRadioButtonPreference) otherPreference).setChecked(false);
                        break;
                    }
                    break;
            }
        }
        // Returns false in every case, so the preference framework still runs its own click
        // handling.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Settings are fetched again on each resume; if none come back, the activity finishes and
        // no key is passed on.
        cameraState = viewOf(((LogActivity) getActivity()).cameraSettings);
        if (cameraState == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }
        mSettingStateMap.values().forEach(new PreferenceConsumer2(this, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        LogActivity activity = (LogActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }
        cameraState = viewOf(activity.cameraSettings);
        if (cameraState == null) {
            Log.e(TAG, "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        String title = getString(R.string.Title_log_video);
        activity.collapsingToolbar.setTitle(title);
        activity.toolbar.setTitle(title);
        activity.setSupportActionBar(activity.toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Sets the shared analytics screen, so SaLogUtil events sent from here on are tagged with
        // the log video screen.
        SaLogUtil.setScreenId(ScreenId.SETTING_LOG_VIDEO);
        // Only one level of categories is flattened. Preferences inside a category are set up one
        // by one, and anything else, including a category nested in a category, is set up as a
        // single preference.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory preferenceGroup = (PreferenceCategory) preference;
                for (int j = 0; j < preferenceGroup.getPreferenceCount(); j++) {
                    setupPreference(preferenceGroup.getPreference(j));
                }
            } else {
                setupPreference(preference);
            }
        }
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onStop() {
        super.onStop();
        ListenerResetConsumer listenerResetConsumer = new ListenerResetConsumer(2);
        mPreferenceList.forEach(listenerResetConsumer);
    }

    /**
     * Needs cameraState set. For the two graph radios it sets the default, the setting id and the
     * click listener, and ticks the button matching LOG_VIDEO_MODE: a stored 0 checks HDR and
     * leaves flat unchecked.
     */
    public final void setupPreference(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);
        mPreferenceList.add(preference);
        if (preference instanceof CameraRadioButtonPreference) {
            CameraRadioButtonPreference radioButtonPreference =
                    (CameraRadioButtonPreference) preference;
            String prefKey = radioButtonPreference.getKey();
            if (prefKey == null) {
                Log.v(TAG, "updatePreferenceAttr : preference key is null");
            } else if (prefKey.equals(VIDEO_LOG_GRAPH_FLAT)
                    || prefKey.equals(VIDEO_LOG_GRAPH_HDR)) {
                SettingKey settingEnum = SettingKey.LOG_VIDEO_MODE;
                radioButtonPreference.setDefaultValue(
                        ((CameraSettings) cameraState).settingsStore.getDefaultValue(settingEnum));
                radioButtonPreference.radioSetting = resolveSettingId(settingEnum.getPreferenceKey());
                radioButtonPreference.setOnPreferenceClickListener(this);
                mPrefList.add(radioButtonPreference);
                if (prefKey.equals(VIDEO_LOG_GRAPH_HDR)) {
                    radioButtonPreference.setChecked(
                            ((CameraSettings) cameraState).getValue(settingEnum) == 0);
                } else {
                    radioButtonPreference.setChecked(
                            ((CameraSettings) cameraState).getValue(settingEnum) == 1);
                }
            }
        }
        // Every preference, radio or not, is enabled only while LOG_VIDEO is non-zero.
        int logVideoValue = ((CameraSettings) cameraState).getValue(SettingKey.LOG_VIDEO);
        Binder binder = CameraUtil.lcdFlashToken;
        preference.setEnabled(logVideoValue != 0);
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 5, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        LogFragment fragment = this;
        Log.d("LogFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
        // A dimmed setting is marked as a disabled feature, and un-dimming marks it enabled again.
        fragment.setFeatureEnabled(settingKey, !isDim);
        String prefKey = settingKey.getPreferenceKey();
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            // Only switch preferences have their check mark synced to the setting's effective
            // value, where any non-zero value checks it.
            if (targetPreference instanceof CameraSwitchPreference) {
                int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                Log.d("LogFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                cameraSwitchPreference.setChecked(effectiveValue != 0);
            }
        }
        int logVideoValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.LOG_VIDEO);
        // Enabled only when LOG_VIDEO is on and the setting is not dimmed. For example, LOG_VIDEO
        // 1 with isDim false enables it, while LOG_VIDEO 0 disables it whatever isDim is.
        fragment.enablePreference(settingKey, logVideoValue != 0 && !isDim);
        String summaryKey = settingKey.getPreferenceKey();
        if (summaryKey != null) {
            Preference summaryTargetPreference = fragment.findPreference(summaryKey);
            if (summaryTargetPreference != null) {
                int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                // An enabled feature shows its summary for the effective value, and a disabled one
                // shows the exclusive text built from the setting's options.
                summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
            }
        }
        return;
    }
}
