/*
 * Builds the open gate settings screen from R.xml.open_gate and keeps its two radio buttons in
 * step with OPEN_GATE_MODE (0 or 1) in the shared CameraSettings. onStart binds cameraState from
 * the hosting OpenGateActivity and sets up the toolbar. It then walks the screen one level into
 * categories, passing each preference to configurePreference, which installs listeners, records
 * the preference and sets its checked and enabled state. A click writes the chosen mode and
 * unchecks the other button. onResume and onPause hand each mapped SettingKey to a
 * FeatureActionConsumer with modes 0 and 1, and onStop passes the collected preferences to a
 * ListenerResetConsumer.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.OpenGateActivity;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class OpenGateFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener {
    /**
     * configurePreference compares OPEN_GATE against this 0, so preferences are enabled only when
     * that setting is non-zero.
     */
    public static final int DEFAULT_MODE;
    /**
     * Maps preference key strings to SettingKey. onCreate puts only OPEN_GATE_MODE here, so the
     * lifecycle consumers in onResume and onPause each see that one key.
     */
    public final HashMap settingsByKey = new HashMap();
    public final ArrayList openGatePreferences = new ArrayList();
    /**
     * Every preference passed to configurePreference in onStart is added here, so onStop can reach
     * it.
     */
    public final ArrayList allPreferences = new ArrayList();
    public final DimChangeDispatcher refreshAction = new DimChangeDispatcher(this, 6);
    public final OpenGatePreferenceChangeListener changeListener = new OpenGatePreferenceChangeListener(this);

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-runs updateEmptyPreferenceHeights, as onStart does, whenever the configuration
        // changes.
        this.updateEmptyPreferenceHeights();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In multi-window mode the host activity is finished, but the map entry below is still
        // added.
        if (this.getActivity().isInMultiWindowMode()) {
            this.getActivity().finish();
        }
        this.settingsByKey.put(SettingKey.OPEN_GATE_MODE.getPreferenceKey(), SettingKey.OPEN_GATE_MODE);
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        Log.i("OpenGateFragment", "onCreatePreferences");
        this.setPreferencesFromResource(R.xml.open_gate, rootKey);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("OpenGateFragment", "onPause");
        this.settingsByKey.values().forEach(new FeatureActionConsumer(this, 1));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String prefKey;
        // Clicks arriving while the activity is missing, finishing or destroyed are ignored and
        // return false.
        if (this.getActivity() != null && !this.getActivity().isFinishing() && !this.getActivity().isDestroyed()) {
            if (this.cameraState == null) {
                Log.w("OpenGateFragment", "onPreferenceClick : mCameraSettings is null");
                return false;
            }
            prefKey = preference.getKey();
            Log.i("OpenGateFragment", "onPreferenceClick - key :" + ((SettingKey) this.settingsByKey.get(preference.getKey())) + ", prefKey : " + prefKey);
            if (prefKey == null) {
                return false;
            }
            // Selecting a radio button writes its mode value and explicitly unchecks the other
            // button. For example, tapping open_gate_video_and_pro_video_modes stores 1 and clears
            // open_gate_pro_video_mode_only. requireNonNull throws if the other button is not on
            // the screen, and every branch returns false.
            if (prefKey.equals("open_gate_pro_video_mode_only")) {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(0);
                    ((CameraSettings) this.cameraState).setSettingValue(SettingKey.OPEN_GATE_MODE, 0);
                    Objects.requireNonNull((CameraRadioButtonPreference) this.findPreference("open_gate_video_and_pro_video_modes")).setChecked(false);
                    return false;
                }
            } else if (prefKey.equals("open_gate_video_and_pro_video_modes") && preference instanceof CameraRadioButtonPreference) {
                ((CameraRadioButtonPreference) preference).selectValue(1);
                ((CameraSettings) this.cameraState).setSettingValue(SettingKey.OPEN_GATE_MODE, 1);
                Objects.requireNonNull((CameraRadioButtonPreference) this.findPreference("open_gate_pro_video_mode_only")).setChecked(false);
                return false;
            }
            return false;
        } else {
            Log.w("OpenGateFragment", "onPreferenceClick : activity is finishing or destroyed");
            return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("OpenGateFragment", "onResume");
        // The settings are re-read from the host activity through viewOf. A null result finishes
        // the activity and skips the per-key consumers.
        this.cameraState = viewOf(((OpenGateActivity) this.getActivity()).cameraSettings);
        if (this.cameraState == null) {
            Log.e("OpenGateFragment", "Finish. CameraSettings is null.");
            this.getActivity().finish();
        } else {
            this.settingsByKey.values().forEach(new FeatureActionConsumer(this, 0));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i("OpenGateFragment", "onStart");
        OpenGateActivity activity = (OpenGateActivity) this.getActivity();
        if (activity == null) {
            Log.w("OpenGateFragment", "onStart : activity is null");
        } else if (activity.isInMultiWindowMode()) {
            activity.finish();
        } else {
            this.cameraState = viewOf(activity.cameraSettings);
            if (this.cameraState == null) {
                Log.e("OpenGateFragment", "onStart : activity finish - CameraSettings is null.");
                this.getActivity().finish();
            } else {
                String title = this.getString(R.string.Title_open_gate);
                activity.collapsingToolbar.setTitle(title);
                activity.toolbar.setTitle(title);
                activity.setSupportActionBar(activity.toolbar);
                // getSupportActionBar is called right after setSupportActionBar, so it refers to
                // the toolbar just installed.
                activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                SaLogUtil.setScreenId(ScreenId.SETTING_OPEN_GATE);
                int i = 0;

                // Only one level of nesting is walked: the screen's direct children, plus the
                // children of each PreferenceCategory. The categories themselves are not
                // configured. The count is re-read on each pass.
                while (i < this.getPreferenceScreen().getPreferenceCount()) {
                    Preference preference = this.getPreferenceScreen().getPreference(i);
                    if (preference instanceof PreferenceCategory) {
                        PreferenceCategory category = (PreferenceCategory) preference;
                        int j = 0;

                        while (true) {
                            if (j < category.getPreferenceCount()) {
                                Preference child = category.getPreference(j);
                                this.configurePreference(child);
                                ++j;
                                continue;
                            }
                            break;
                        }
                    } else {
                        this.configurePreference(preference);
                    }
                    ++i;
                }
                this.updateEmptyPreferenceHeights();
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Every preference collected by configurePreference is handed to a ListenerResetConsumer
        // built with 4.
        ListenerResetConsumer resetConsumer = new ListenerResetConsumer(4);
        this.allPreferences.forEach(resetConsumer);
    }

    public final void configurePreference(Preference preference) {
        // Every preference gets the shared change listener and is recorded, whatever its type.
        preference.setOnPreferenceChangeListener(this.changeListener);
        this.allPreferences.add(preference);
        String preferenceKey;
        if (preference instanceof CameraRadioButtonPreference) {
            CameraRadioButtonPreference radioPref = (CameraRadioButtonPreference) preference;
            preferenceKey = radioPref.getKey();
            if (preferenceKey == null) {
                Log.v("OpenGateFragment", "updatePreferenceAttr : preference key is null");
            } else if (preferenceKey.equals("open_gate_pro_video_mode_only") || preferenceKey.equals("open_gate_video_and_pro_video_modes")) {
                SettingKey modeKey = SettingKey.OPEN_GATE_MODE;

                // Both radio buttons read the same OPEN_GATE_MODE setting. The first is checked
                // when the value is 0 and the second when it is 1, so any other value leaves both
                // unchecked.
                radioPref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefaultValue(modeKey));
                radioPref.radioSetting = this.resolveSettingId(modeKey.getPreferenceKey());
                radioPref.setOnPreferenceClickListener(this);
                this.openGatePreferences.add(radioPref);
                if (preferenceKey.equals("open_gate_pro_video_mode_only")) {
                    radioPref.setChecked(((CameraSettings) this.cameraState).getValue(modeKey) == 0);
                } else {
                    radioPref.setChecked(((CameraSettings) this.cameraState).getValue(modeKey) == 1);
                }
            }
        }

        // The enabled state follows OPEN_GATE, not OPEN_GATE_MODE: with OPEN_GATE at 0, every
        // configured preference is disabled.
        preference.setEnabled(((CameraSettings) this.cameraState).getValue(SettingKey.OPEN_GATE) != DEFAULT_MODE);
    }
}
