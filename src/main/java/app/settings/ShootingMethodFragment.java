/*
 * Shows the shooting method settings screen: VOLUME_KEY_TO as a spinner, and VOICE_CONTROL,
 * FLOATING_CAMERA_BUTTON and PALM_DETECTION as switches, the last three with caption texts.
 * onCreate registers the four setting keys and the captions. onStart takes the CameraSettings from
 * the hosting SubCameraSettingActivity and removes voice control when it cannot be used. It then
 * attaches changeListener to every preference and fills each one from the settings through
 * updatePreferenceAttr. onResume scrolls once to a preference named in the search arguments. The
 * activity is finished in multi-window mode or when no CameraSettings is available.
 */
package app.settings;

import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeslPreferenceCaption;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.speech.SemSpeechRecognizer;
import app.analytics.SaLogUtil;
import app.camera.settings2.CameraSettings;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.popup.DispatchConsumer;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ShootingMethodFragment extends CameraPreferenceFragment implements LifecycleObserver, CameraSettingsListener {
    public static final int DEFAULT_INDEX = 0;
    private static final String TAG = "ShootingMethodFragment";
    public String searchHighlightKey;
    public SemSpeechRecognizer speechRecognizer;
    /**
     * Keyed by SettingKey.getKey(); updatePreferenceAttr relies on it to turn a non-caption
     * preference's key into its SettingKey.
     */
    public final HashMap<String, SettingKey> settingsByKey = new HashMap<>();
    /**
     * Caption text for the three switch settings; VOLUME_KEY_TO has none.
     */
    public final HashMap<SettingKey, String> captionTexts = new HashMap<>();
    /**
     * Maps a caption preference's key to the setting whose summary becomes that caption's title;
     * updatePreferenceAttr skips a caption key that is missing here.
     */
    public final HashMap<String, SettingKey> captionSettings = new HashMap<>();

    // preferences
    public final ArrayList<Preference> preferences = new ArrayList<>();

    public final ActionListener refreshTask = new ActionListener(this, 12);
    public final ShootingMethodChangeListener changeListener = new ShootingMethodChangeListener(this);

    @Override // app.settings.CameraSettingsListener
    public final void refreshSettingValues() {
        // Skipped until onStart has set cameraState.
        if (this.cameraState == null) {
            Log.w(TAG, "refreshSettingValues skipped - CameraSettings is null.");
        } else {
            Log.i(TAG, "refreshSettingValues");
            forEachPreference(new SettingActionConsumer2(this, 2));
        }
    }

    @Override // androidx.preference.PreferenceFragmentCompat, androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        this.speechRecognizer = new SemSpeechRecognizer();
        SettingKey settingKey = SettingKey.VOLUME_KEY_TO;
        this.settingsByKey.put(settingKey.getKey(), settingKey);
        SettingKey settingKey2 = SettingKey.VOICE_CONTROL;
        this.settingsByKey.put(settingKey2.getKey(), settingKey2);
        SettingKey settingKey3 = SettingKey.FLOATING_CAMERA_BUTTON;
        this.settingsByKey.put(settingKey3.getKey(), settingKey3);
        SettingKey settingKey4 = SettingKey.PALM_DETECTION;
        this.settingsByKey.put(settingKey4.getKey(), settingKey4);
        this.captionTexts.put(settingKey2, getString(R.string.key_voice_control_caption));
        this.captionTexts.put(settingKey3, getString(R.string.key_floating_camera_button_caption));
        this.captionTexts.put(settingKey4, getString(R.string.key_palm_detection_caption));
        this.captionTexts.forEach(new DispatchConsumer(this, 24));
    }

    @Override // androidx.preference.PreferenceFragmentCompat
    public void onCreatePreferences(Bundle bundle, String str) {
        Log.v(TAG, "onCreatePreferences");
        // Finishes before inflating in multi-window mode, so no preferences exist in that case.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
            return;
        }
        setPreferencesFromResource(R.xml.shooting_method, str);
        // requireArguments throws if the fragment was created without arguments; the highlight key
        // itself may still be null.
        this.searchHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        if (this.speechRecognizer != null) {
            this.speechRecognizer = null;
        }
        this.preferences.forEach(new AeAfManager(12));
    }

    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Runs SettingActionConsumer2 mode 1 over each registered SettingKey; onResume uses mode
        // 0.
        this.settingsByKey.values().forEach(new SettingActionConsumer2(this, 1));
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        if (cameraState == null) {
            Log.w(TAG, "onResume skipped - CameraSettings is null.");
            return;
        }
        this.settingsByKey.values().forEach(new SettingActionConsumer2(this, 0));
        // The search highlight is scrolled to once and then cleared, so later resumes do not
        // scroll to it again.
        scrollToPreference(this.searchHighlightKey);
        this.searchHighlightKey = null;
    }

    @Override // androidx.preference.PreferenceFragmentCompat, androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (activity.isInMultiWindowMode()) {
            activity.finish();
            return;
        }
        this.cameraState = viewOf(activity.cameraSettings);
        if (this.cameraState == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            activity.finish();
            return;
        }
        activity.setToolbarTitle(getString(R.string.Title_ShootingMethod));
        SaLogUtil.setScreenId(ScreenId.SETTING_SHOOTING_METHOD);
        // The recognizer is created in onCreate and cleared only in onDestroy, so it is present
        // here.
        boolean isUversEnabled = this.speechRecognizer.isEnabled(7);
        androidx.room.coroutines.b.logVerboseFlag("onStart SemSpeechRecognizer isEnabled : ", TAG, isUversEnabled);
        // Voice control and its caption are removed unless the device supports voice commands and
        // the recognizer reports enabled. Removal happens before the walk below, so removed rows
        // are never configured.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VOICE_COMMAND) || !isUversEnabled) {
            removePreferenceByKey(SettingKey.VOICE_CONTROL.getKey());
            removePreferenceByKey(getString(R.string.key_voice_control_caption));
        }
        // Every onStart rebuilds the preferences list from the visited preferences.
        this.preferences.clear();
        // Descends one level into categories; each visited preference gets changeListener, is
        // recorded, then configured. A category nested in a category would therefore be configured
        // as a non-caption preference and throw.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference pref = getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) pref;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    Preference p = category.getPreference(j);
                    p.setOnPreferenceChangeListener(this.changeListener);
                    this.preferences.add(p);
                    updatePreferenceAttr(p);
                }
            } else {
                pref.setOnPreferenceChangeListener(this.changeListener);
                this.preferences.add(pref);
                updatePreferenceAttr(pref);
            }
        }
    }

    @Override // androidx.preference.PreferenceFragmentCompat, androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        RecyclerView listView = getListView();
        if (listView != null) {
            // List styling is left to the activity and skipped when no list view exists.
            activity.applyRecyclerStyle(listView);
        }
    }

    /**
     * Returns the feature summary for value i while the feature is enabled, otherwise the
     * getExclusiveString text built from the setting's options.
     */
    public CharSequence getSummary(SettingKey settingKey, int i) {
        if (isFeatureEnabled(settingKey)) {
            return getFeatureSummary(settingKey, i);
        }
        return getExclusiveString(((CameraSettings) this.cameraState).getSettingOptions(settingKey));
    }

    public void removePreferenceByKey(String str) {
        if (str == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
        // A key with no matching preference is ignored. A found preference is removed from its own
        // group, falling back to the screen when it has no parent.
        Preference findPreference = findPreference(str);
        if (findPreference != null) {
            PreferenceGroup parent = findPreference.getParent();
            if (parent != null) {
                parent.removePreference(findPreference);
            } else {
                getPreferenceScreen().removePreference(findPreference);
            }
        }
    }

    public void updatePreferenceAttr(Preference pref) {
        // A caption preference takes its title from getSummary of its linked setting at that
        // setting's effective value, and nothing else is set on it.
        if (pref instanceof SeslPreferenceCaption) {
            String key = pref.getKey();
            if (key == null) {
                Log.v(TAG, "updatePreferenceAttr skipped : caption key is null");
            } else {
                SettingKey prefKey = (SettingKey) this.captionSettings.get(key);
                if (prefKey == null) {
                    Log.v(TAG, "updatePreferenceAttr skipped : unsupported caption=" + key);
                } else {
                    SettingKey settingKey = prefKey;
                    ((SeslPreferenceCaption) pref).setTitle(getSummary(settingKey, ((CameraSettings) this.cameraState).getEffectiveValue(settingKey)));
                }
            }
            return;
        }
        // Every non-caption preference must have its key registered in settingsByKey: a missing
        // key gives a null SettingKey, and switching on a null enum throws NullPointerException.
        SettingKey settingKey2 = (SettingKey) this.settingsByKey.get(pref.getKey());
        int effectiveValue = ((CameraSettings) this.cameraState).getEffectiveValue(settingKey2);
        SettingKey guide;
        switch (settingKey2) {
            case VOLUME_KEY_TO:
                SpinnerPreference spinnerPreference = (SpinnerPreference) pref;
                spinnerPreference.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme()));
                spinnerPreference.setValue(effectiveValue);
                guide = settingKey2;
                String guideKey = guide.getKey();
                // guide is the same setting as the preference, so this lookup finds the preference
                // with the same key, normally the spinner being configured. Its summary becomes
                // the feature summary, and its description is empty while the feature is enabled
                // or the getExclusiveString text otherwise.
                Preference keyPreference = guideKey != null ? findPreference(guideKey) : null;
                if (keyPreference instanceof SpinnerPreference) {
                    SpinnerPreference spinnerPreference2 = (SpinnerPreference) keyPreference;
                    spinnerPreference2.setSummary(getFeatureSummary(guide, ((CameraSettings) this.cameraState).getEffectiveValue(guide)));
                    spinnerPreference2.description = isFeatureEnabled(guide) ? "" : getSummary(guide, ((CameraSettings) this.cameraState).getEffectiveValue(guide));
                }
                // clickListener receives the setting id resolved from the key, and
                // selectionListener the volume key analytics event id.
                spinnerPreference.clickListener = resolveSettingId(settingKey2.getKey());
                spinnerPreference.selectionListener = SaLogEventId.SETTING_SHOOTING_METHOD_SCREEN_VOLUME_KEY_SELECT;
                break;
            default:
                // Any other registered setting must be a CameraSwitchPreference or the cast
                // throws. It is checked when the effective value is non-zero, so PALM_DETECTION at
                // 1 shows on and at 0 shows off.
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) pref;
                cameraSwitchPreference.setDefaultValue(((CameraSettings) this.cameraState).defaults.getDefaultValue(settingKey2));
                guide = settingKey2;
                Binder binder = CameraUtil.binder;
                cameraSwitchPreference.setChecked(effectiveValue != 0);
                cameraSwitchPreference.setting = resolveSettingId(guide.getKey());
                break;
        }
    }
}
