/*
 * Shows the APV settings screen as two pairs of radio buttons, one pair for APV_CAPTURE_TYPE and
 * one for APV_PROFILE, each pair storing the values 0 and 1 in the CameraSettings that the hosting
 * ApvActivity supplies. onStart fetches those settings into cameraState and runs
 * updatePreferenceAttr on each preference. That step checks the button matching the stored value
 * and enables the buttons only while the APV setting is non-zero. onPreferenceClick writes a
 * clicked choice back and unchecks its partner by hand. dispatchDimChanged re-derives a setting's
 * enabled state, checked state and summary when it is dimmed or undimmed.
 */
package app.settings;

import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.analytics.SaLogUtil;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.ApvActivity;
import com.sec.android.app.camera.setting.CameraRadioButtonPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import com.sec.android.app.camera.setting.CameraSwitchPreference;

public class ApvFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener {
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "ApvFragment";
    /**
     * Maps each SettingKey's key string to the key itself; onCreate fills it with APV_CAPTURE_TYPE
     * and APV_PROFILE, and onPause and onResume run an AddButtonAnimator over its values.
     */
    public final HashMap<String, SettingKey> settingsByKey = new HashMap<>();

    // preferences
    public final ArrayList<CameraRadioButtonPreference> radioPreferences = new ArrayList<>();
    /**
     * Every preference passed to updatePreferenceAttr is appended here, so onStop can later detach
     * changeListener from each of them.
     */
    public final ArrayList<Preference> preferences = new ArrayList<>();

    public final ActionListener refreshTask = new ActionListener(this, 2);
    /**
     * Attached as the change listener of every preference in updatePreferenceAttr and removed
     * again in onStop.
     */
    public final ApvPreferenceChangeListener changeListener = new ApvPreferenceChangeListener(this);

    @Override // androidx.preference.PreferenceFragmentCompat
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Finishing does not return here, so the two setting keys below are still registered even
        // when the activity is closing.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        SettingKey settingKey = SettingKey.APV_CAPTURE_TYPE;
        this.settingsByKey.put(settingKey.getKey(), settingKey);
        SettingKey settingKey2 = SettingKey.APV_PROFILE;
        this.settingsByKey.put(settingKey2.getKey(), settingKey2);
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public void onCreatePreferences(Bundle bundle, String str) {
        Log.i(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.apv, str);
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Runs the AddButtonAnimator built with mode 0 over each registered SettingKey; onResume
        // runs the same type with mode 1.
        this.settingsByKey.values().forEach(new AddButtonAnimator(this, 0));
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public boolean onPreferenceClick(Preference pref) {
        String key = pref.getKey();
        // The settingsByKey lookup uses the preference key, so it logs null whenever that key is
        // not one of the registered SettingKey strings.
        Log.i(TAG, "onPreferenceClick - key :" + ((SettingKey)this.settingsByKey.get(pref.getKey())) + ", prefKey : " + key);
        if (key != null) {
            switch (key) {
                case "apv_capture_type_hdr":
                    // Each radio case works in three steps: it marks the clicked preference's
                    // value, writes that value into CameraSettings, then unchecks the other button
                    // of the same pair, because the two buttons are separate preferences kept
                    // exclusive only by this code. For example, clicking apv_capture_type_hdr
                    // stores APV_CAPTURE_TYPE = 0 and unchecks apv_capture_type_log. If
                    // findPreference finds no partner, requireNonNull throws NullPointerException.
                    if (pref instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) pref).selectValue(0);
                        ((CameraSettings) cameraState).setSettingValue(SettingKey.APV_CAPTURE_TYPE, 0);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_capture_type_log"))).setChecked(false);
                    }
                    break;
                case "apv_capture_type_log":
                    if (pref instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) pref).selectValue(1);
                        ((CameraSettings) cameraState).setSettingValue(SettingKey.APV_CAPTURE_TYPE, 1);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_capture_type_hdr"))).setChecked(false);
                        break;
                    }
                    break;
                case "apv_profile_422_hq":
                    if (pref instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) pref).selectValue(0);
                        ((CameraSettings) cameraState).setSettingValue(SettingKey.APV_PROFILE, 0);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_profile_422_lq"))).setChecked(false);
                        break;
                    }
                    break;
                case "apv_profile_422_lq":
                    if (pref instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) pref).selectValue(1);
                        ((CameraSettings) cameraState).setSettingValue(SettingKey.APV_PROFILE, 1);
                        ((CameraRadioButtonPreference) Objects.requireNonNull(findPreference("apv_profile_422_hq"))).setChecked(false);
                        break;
                    }
                    break;
            }
        }
        // Returning false reports the click as not consumed, for every key including unknown ones
        // and null.
        return false;
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // cameraState is fetched again on each resume rather than kept from onStart; a null result
        // finishes the activity before any AddButtonAnimator runs.
        this.cameraState = viewOf(((ApvActivity) getActivity()).getCameraSettings());
        if (this.cameraState == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }
        this.settingsByKey.values().forEach(new AddButtonAnimator(this, 1));
    }

    @Override // androidx.preference.PreferenceFragmentCompat, androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
        ApvActivity apvActivity = (ApvActivity) getActivity();
        if (apvActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        // In multi-window mode the activity is finished and the preferences are left unconfigured.
        if (apvActivity.isInMultiWindowMode()) {
            apvActivity.finish();
            return;
        }
        this.cameraState = viewOf(apvActivity.getCameraSettings());
        if (this.cameraState == null) {
            Log.e(TAG, "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        String string = getString(R.string.Title_Apv);
        apvActivity.collapsingToolbar.setTitle(string);
        apvActivity.toolbar.setTitle(string);
        apvActivity.setSupportActionBar(apvActivity.toolbar);
        apvActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        SaLogUtil.setScreenId(ScreenId.SETTING_APV);
        // Descends only one level: children of top-level categories are configured, and every
        // other top-level preference is configured directly. A category nested inside a category
        // would reach updatePreferenceAttr and throw, since it is not a radio preference.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference pref = getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) pref;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    updatePreferenceAttr(category.getPreference(j));
                }
            } else {
                updatePreferenceAttr(pref);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        // Detaches changeListener from each preference recorded by updatePreferenceAttr; the next
        // onStart attaches it again.
        this.preferences.forEach(obj -> {
            Preference preference5 = (Preference) obj;
            int i5 = ApvFragment.DEFAULT_INDEX;
            preference5.setOnPreferenceChangeListener(null);
        });
    }

    /**
     * Configures one radio preference from cameraState, so cameraState must already be set. Any
     * preference that is not a CameraRadioButtonPreference makes this throw a RuntimeException.
     * Because the preference is registered with changeListener and added to preferences before
     * that type check, even a rejected preference is recorded.
     */
    public void updatePreferenceAttr(Preference pref) {
        pref.setOnPreferenceChangeListener(this.changeListener);
        this.preferences.add(pref);
        if (pref instanceof CameraRadioButtonPreference) {
            CameraRadioButtonPreference radioPreference = (CameraRadioButtonPreference) pref;
            String key = radioPreference.getKey();
            if (key == null) {
                Log.v(TAG, "updatePreferenceAttr : preference key is null");
            } else {
                // Maps the four known keys to 0 to 3: indexes 0 and 1 belong to APV_CAPTURE_TYPE,
                // and 2 and 3 belong to APV_PROFILE. An unknown key leaves -1, which matches no
                // case below, so that preference gets no default, setting id or click listener but
                // is still enabled or disabled by the APV check.
                int i = -1;
                switch(key) {
                    case "apv_capture_type_hdr":
                        i = 0;
                        break;
                    case "apv_capture_type_log":
                        i = 1;
                        break;
                    case "apv_profile_422_hq":
                        i = 2;
                        break;
                    case "apv_profile_422_lq":
                        i = 3;
                        break;
                    default:
                        break;
                }

                // Each button is checked only when the stored value equals its own option, with
                // HDR and 422 HQ being 0 and log and 422 LQ being 1. For example, with APV_PROFILE
                // stored as 1, apv_profile_422_hq is unchecked and apv_profile_422_lq is checked.
                // A stored value other than 0 or 1 leaves both buttons of that pair unchecked.
                switch (i) {
                    case 0:
                    case 1:
                        radioPreference.setDefaultValue(((CameraSettings) this.cameraState).defaults.getDefaultValue(SettingKey.APV_CAPTURE_TYPE));
                        radioPreference.radioSetting = resolveSettingId(SettingKey.APV_CAPTURE_TYPE.getKey());
                        radioPreference.setOnPreferenceClickListener(this);
                        this.radioPreferences.add(radioPreference);
                        if (key.equals("apv_capture_type_hdr")) {
                            radioPreference.setChecked(((CameraSettings) cameraState).getValue(SettingKey.APV_CAPTURE_TYPE) == 0);
                        } else {
                            radioPreference.setChecked(((CameraSettings) cameraState).getValue(SettingKey.APV_CAPTURE_TYPE) == 1);
                        }
                        break;
                    case 2:
                    case 3:
                        radioPreference.setDefaultValue(((CameraSettings) this.cameraState).defaults.getDefaultValue(SettingKey.APV_PROFILE));
                        radioPreference.radioSetting = resolveSettingId(SettingKey.APV_PROFILE.getKey());
                        radioPreference.setOnPreferenceClickListener(this);
                        this.radioPreferences.add(radioPreference);
                        if (key.equals("apv_profile_422_hq")) {
                            radioPreference.setChecked(((CameraSettings) cameraState).getValue(SettingKey.APV_PROFILE) == 0);
                        } else {
                            radioPreference.setChecked(((CameraSettings) cameraState).getValue(SettingKey.APV_PROFILE) == 1);
                        }
                        break;
                }
            }
            // Every radio preference, known key or not, is enabled only while the APV setting is
            // non-zero, so with APV at 0 all the buttons show as disabled.
            int apvValue = ((CameraSettings) this.cameraState).getValue(SettingKey.APV);
            Binder binder = CameraUtil.binder;
            pref.setEnabled(apvValue != 0);
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + pref + "] set by unknown preference.");
        }
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 2, moved here: it
     * named only this screen, and nothing built it).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        ApvFragment fragment = this;
        Log.d("ApvFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
        // The feature's enabled flag is set to the opposite of isDim first, so the
        // isFeatureEnabled call that later picks the summary is made after this update.
        fragment.setFeatureEnabled(settingKey, !isDim);
        String prefKey = settingKey.getPreferenceKey();
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            if (targetPreference instanceof CameraSwitchPreference) {
                // A switch preference is checked when the setting's effective value is non-zero;
                // other preference types are not touched here.
                int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                Log.d("ApvFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                cameraSwitchPreference.setChecked(effectiveValue != 0);
            }
        }
        int apvValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.APV);
        // The preference is enabled only when APV is non-zero and the setting is not dimmed. With
        // APV at 1 and isDim false it is enabled, while APV at 0 or isDim true disables it.
        fragment.enablePreference(settingKey, apvValue != 0 && !isDim);
        String summaryKey = settingKey.getPreferenceKey();
        if (summaryKey != null) {
            Preference summaryTargetPreference = fragment.findPreference(summaryKey);
            if (summaryTargetPreference != null) {
                int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                // An enabled feature shows getFeatureSummary for its effective value; a disabled
                // one shows the getExclusiveString text built from the setting's options.
                summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
            }
        }
        return;
    }
}
