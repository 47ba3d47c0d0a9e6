/*
 * Preference screen for the shot-suggestion switches and their captions. onCreate registers the
 * supported setting keys, and onStart sets the toolbar, removes framing entries that are not
 * supported and binds every preference to values from cameraState. onResume and onPause run an
 * action over each registered key, and onStop resets the bound preferences. The host activity is
 * finished when it is in multi-window mode or when its camera settings are missing.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeslPreferenceCaption;

import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.settings.CameraSettings;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.analytics.SaLogUtil;
import app.popup.DispatchConsumer;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.ShotSuggestionsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class ShotSuggestionsFragment extends CameraPreferenceFragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * Maps a preference key string to its SettingKey. Only switches whose key is in this map get
     * values bound in updatePreference.
     */
    public final HashMap keyToSetting = new HashMap();
    /**
     * Maps a SettingKey to the preference key of its caption.
     */
    public final HashMap captionByKey = new HashMap();
    /**
     * Looked up by caption preference key in updatePreference; a caption with no entry here keeps
     * its resource title.
     */
    public final HashMap captionKeyToSetting = new HashMap();
    /**
     * Every preference bound in onStart, kept so that onStop can reset each one.
     */
    public final ArrayList preferences = new ArrayList();
    public final DimChangeDispatcher refreshTask = new DimChangeDispatcher(this, 13);
    public final ShotSuggestionsPreferenceListener preferenceChangeHandler = new ShotSuggestionsPreferenceListener(this);

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // finish() does not end this method, so the key setup below still runs.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        boolean z = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME);
        HashMap hashMap = this.captionByKey;
        if (z) {
            SettingKey settingKey = SettingKey.SUGGEST_FRAMING;
            this.keyToSetting.put(settingKey.getKey(), settingKey);
            hashMap.put(settingKey, getString(R.string.key_suggest_framing_caption));
        }
        hashMap.forEach(new DispatchConsumer(this, 25));
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        Log.i("ShotSuggestionsFragment", "onCreatePreferences");
        setPreferencesFromResource(R.xml.shot_suggestions, str);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("ShotSuggestionsFragment", "onPause");
        this.keyToSetting.values().forEach(new ConfigActionConsumer(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("ShotSuggestionsFragment", "onResume");
        // Camera settings are read again on every resume. When they are null the activity closes
        // and the per-key resume action is skipped.
        this.cameraState = viewOf(((ShotSuggestionsActivity) getActivity()).cameraSettings);
        if (this.cameraState == null) {
            Log.e("ShotSuggestionsFragment", "Finish. CameraSettings is null.");
            getActivity().finish();
        } else {
            this.keyToSetting.values().forEach(new ConfigActionConsumer(this, 1));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.i("ShotSuggestionsFragment", "onStart");
        ShotSuggestionsActivity shotSuggestionsActivity = (ShotSuggestionsActivity) getActivity();
        if (shotSuggestionsActivity == null) {
            Log.w("ShotSuggestionsFragment", "onStart : activity is null");
        } else if (shotSuggestionsActivity.isInMultiWindowMode()) {
            shotSuggestionsActivity.finish();
        } else {
            this.cameraState = viewOf(shotSuggestionsActivity.cameraSettings);
            if (this.cameraState != null) {
                String string = getString(R.string.Title_composition_guide);
                shotSuggestionsActivity.collapsingToolbar.setTitle(string);
                Toolbar toolbar = shotSuggestionsActivity.toolbar;
                toolbar.setTitle(string);
                shotSuggestionsActivity.setSupportActionBar(toolbar);
                shotSuggestionsActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                SaLogUtil.setScreenId(ScreenId.SETTING_SHOT_SUGGESTIONS);
                // When the feature is unsupported, both the switch and its caption are removed
                // before binding, so neither is bound.
                if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
                    removePreferenceByKey(SettingKey.SUGGEST_FRAMING.getKey());
                    removePreferenceByKey(getString(R.string.key_suggest_framing_caption));
                }
                // Walks the top level and one level into categories. Captions are excluded from
                // that descent and are bound as single preferences.
                for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
                    Preference preference = getPreferenceScreen().getPreference(i);
                    if ((preference instanceof PreferenceCategory) && !(preference instanceof SeslPreferenceCaption)) {
                        PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                        for (int i2 = 0; i2 < preferenceCategory.getPreferenceCount(); i2++) {
                            updatePreference(preferenceCategory.getPreference(i2));
                        }
                    } else {
                        updatePreference(preference);
                    }
                }
                updateEmptyPreferenceHeights();
                return;
            }
            Log.e("ShotSuggestionsFragment", "onStart : activity finish - CameraSettings is null.");
            getActivity().finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.preferences.forEach(new ListenerResetConsumer(13));
    }

    /**
     * Each preference gets the shared change handler and is recorded for onStop. A switch takes
     * its default, its checked state, its setting id and its enabled state from cameraState. A
     * caption's title is rebuilt from the feature summary of the effective value. A null key, or a
     * key missing from the maps, stops after the handler is attached.
     */
    public final void updatePreference(Preference preference) {
        preference.setOnPreferenceChangeListener(this.preferenceChangeHandler);
        this.preferences.add(preference);
        if (preference instanceof CameraSwitchPreference) {
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
            String key = cameraSwitchPreference.getKey();
            if (key == null) {
                Log.v("ShotSuggestionsFragment", "updatePreferenceAttr : preference key is null");
                return;
            }
            SettingKey settingKey = (SettingKey) this.keyToSetting.get(key);
            if (settingKey == null) {
                Log.v("ShotSuggestionsFragment", "updatePreferenceAttr : key is null");
                return;
            }
            cameraSwitchPreference.setDefaultValue(((app.camera.settings2.CameraSettings) this.cameraState).settingsStore.getDefaultValue(settingKey));
            int value = ((app.camera.settings2.CameraSettings) this.cameraState).getValue(settingKey);
            Binder binder = CameraUtil.lcdFlashToken;
            // Any nonzero stored value counts as on; for example, 1 is checked and 0 is unchecked.
            cameraSwitchPreference.setChecked(value != 0);
            cameraSwitchPreference.setting = resolveSettingId(settingKey.getKey());
            CameraSettings cameraSettings = this.cameraState;
            SettingKey settingKey2 = SettingKey.COMPOSITION_GUIDE;
            // Switches are only usable while the composition guide itself is on
            cameraSwitchPreference.setEnabled(((app.camera.settings2.CameraSettings) cameraSettings).getValue(settingKey2) != 0 && isFeatureEnabled(settingKey));
            return;
        }
        if (preference instanceof SeslPreferenceCaption) {
            SeslPreferenceCaption seslPreferenceCaption = (SeslPreferenceCaption) preference;
            String key = seslPreferenceCaption.getKey();
            if (key == null) {
                Log.v("ShotSuggestionsFragment", "updatePreferenceAttr skipped : caption key is null");
                return;
            }
            SettingKey settingKey = (SettingKey) this.captionKeyToSetting.get(key);
            if (settingKey == null) {
                Log.v("ShotSuggestionsFragment", "updatePreferenceAttr skipped : unsupported caption=" + key);
                return;
            }
            // Uses the effective value rather than the stored one, so the caption reflects what
            // actually applies.
            seslPreferenceCaption.setTitle(getFeatureSummary(settingKey, ((app.camera.settings2.CameraSettings) this.cameraState).getEffectiveValue(settingKey)));
        }
    }

    /**
     * Removes a preference by key, doing nothing for a null or unknown key.
     */
    public final void removePreferenceByKey(String str) {
        if (str == null) {
            Log.v("ShotSuggestionsFragment", "removePreference : key is null");
            return;
        }
        Preference findPreference = findPreference(str);
        if (findPreference == null) {
            return;
        }
        PreferenceGroup parent = findPreference.getParent();
        if (parent == null) {
            getPreferenceScreen().removePreference(findPreference);
            return;
        }
        parent.removePreference(findPreference);
        // A category left without children is removed as well, so no empty header remains. Only
        // the direct parent is checked.
        if ((parent instanceof PreferenceCategory) && parent.getPreferenceCount() <= 0) {
            PreferenceGroup parent2 = parent.getParent();
            if (parent2 != null) {
                parent2.removePreference(parent);
            } else {
                getPreferenceScreen().removePreference(parent);
            }
        }
    }
}
