/*
 * Runs a camera settings screen whose switches, quality radio buttons and caption rows mirror the
 * shared CameraSettings object supplied by the hosting SubCameraSettingActivity. onCreate builds
 * lookups from preference keys to SettingKey and from caption keys back to settings. onStart takes
 * the settings object, attaches the change listener and pushes current values into each preference
 * through updatePreferenceAttr, which needs that object already assigned. Radio clicks write a
 * level to QUALITY_OPTIMIZATION and uncheck the other two buttons by hand. onStop and onDestroy
 * detach the click and change listeners, and dispatchDimChanged re-syncs one setting's enabled
 * state, switch and summary text.
 */
package app.settings;

import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SeslPreferenceCaption;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingsInterface;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import app.camera.settings.ItemSelectionListener;

public class AdvancedIntelligentOptionsFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener, RefreshableSettings {
    private static final String TAG = "AdvancedIntelligentOptionsFragment";
    /**
     * Preference key string to SettingKey, filled in onCreate; used to resolve switches in
     * updatePreferenceAttr, for click logging and as the set of settings walked in onPause and
     * onResume.
     */
    public final HashMap keyToSetting = new HashMap();
    /**
     * SettingKey to the key of the caption preference that shows its text; only SCENE_OPTIMIZER
     * gets an entry in onCreate.
     */
    public final HashMap settingCaptions = new HashMap();
    /**
     * Inverse of settingCaptions (caption key to SettingKey), so updatePreferenceAttr can find
     * which setting a caption row describes.
     */
    public final HashMap captionKeyToSetting = new HashMap();
    /**
     * Radio buttons registered in updatePreferenceAttr, kept so onStop can remove their click
     * listeners.
     */
    public final ArrayList radioPreferences = new ArrayList();
    /**
     * Read from the fragment arguments in onCreatePreferences and consumed once by onResume.
     */
    public String searchHighlightKey;
    public final PreferenceChangeListener preferenceChangeListener = new PreferenceChangeListener(this);
    /**
     * Every preference given the change listener in onStart, kept so onDestroy can detach them.
     */
    public final ArrayList preferences = new ArrayList();
    public final ItemSelectionListener clickListener = this::dispatchDimChanged;

    public static final int DEFAULT_MODE = 0;

    /**
     * When the feature is enabled the text is the feature summary for the given value; otherwise
     * the value is ignored and the text comes from getExclusiveString over the setting's options.
     */
    public final CharSequence getCaption(SettingKey settingKey, int value) {
        if (isFeatureEnabled(settingKey)) {
            return getFeatureSummary(settingKey, value);
        }
        return getExclusiveString(((app.camera.settings2.CameraSettings) this.cameraSettings).getSettingOptions(settingKey));
    }

    /**
     * Handles switches, radio buttons and captions; any other preference type is left untouched.
     * Casts this.cameraSettings, so it must run after onStart has assigned it.
     */
    public final void updatePreferenceAttr(Preference preference) {
        if (preference instanceof CameraSwitchPreference) {
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
            String key = cameraSwitchPreference.getKey();
            SettingKey settingKey = (SettingKey) this.keyToSetting.get(key);
            // A switch whose key is not in keyToSetting keeps whatever state the XML gave it.
            if (settingKey != null) {
                boolean z = false;
                cameraSwitchPreference.setDefaultValue(((app.camera.settings2.CameraSettings) this.cameraSettings).settingsStore.getDefaultValue(settingKey));
                int effectiveValue = ((app.camera.settings2.CameraSettings) this.cameraSettings).getEffectiveValue(settingKey);
                Binder binder = CameraUtil.lcdFlashToken;
                // Any nonzero effective value counts as on, so values 1 and 2 both show the switch
                // checked.
                if (effectiveValue != 0) {
                    z = true;
                }
                cameraSwitchPreference.setChecked(z);
                cameraSwitchPreference.setting = resolveSettingId(settingKey.getKey());
                return;
            }
            return;
        }
        if (preference instanceof CameraRadioButtonPreference) {
            CameraRadioButtonPreference cameraRadioButtonPreference = (CameraRadioButtonPreference) preference;
            // A radio button with no key is skipped before the click listener is set, so it never
            // reaches onPreferenceClick or radioPreferences.
            if (cameraRadioButtonPreference.getKey() == null) {
                Log.v(TAG, "updatePreferenceAttr : preference key is null");
                return;
            }
            // All radio buttons share the QUALITY_OPTIMIZATION default and the same log event id,
            // because together they represent one setting.
            cameraRadioButtonPreference.setDefaultValue(((app.camera.settings2.CameraSettings) this.cameraSettings).settingsStore.getDefaultValue(SettingKey.QUALITY_OPTIMIZATION));
            cameraRadioButtonPreference.radioSetting = SaLogEventId.SETTING_ADVANCED_INTELLIGENT_OPTIONS_QUALITY_OPTIMIZATION_SELECT;
            cameraRadioButtonPreference.setOnPreferenceClickListener(this);
            this.radioPreferences.add(cameraRadioButtonPreference);
            int effectiveValue2 = ((app.camera.settings2.CameraSettings) this.cameraSettings).getEffectiveValue(SettingKey.QUALITY_OPTIMIZATION);
            // Key to value mapping: max is 0, mid is 1, and any other key is treated as min with
            // value 2. For example, an effective value of 1 leaves only the mid button checked.
            boolean zEquals = "quality_optimization_max".equals(cameraRadioButtonPreference.getKey());
            boolean z2 = false;
            if (zEquals) {
                if (effectiveValue2 == 0) {
                    z2 = true;
                }
                cameraRadioButtonPreference.setChecked(z2);
                return;
            } else if ("quality_optimization_mid".equals(cameraRadioButtonPreference.getKey())) {
                if (effectiveValue2 == 1) {
                    z2 = true;
                }
                cameraRadioButtonPreference.setChecked(z2);
                return;
            } else {
                if (effectiveValue2 == 2) {
                    z2 = true;
                }
                cameraRadioButtonPreference.setChecked(z2);
                return;
            }
        }
        if (preference instanceof SeslPreferenceCaption) {
            SeslPreferenceCaption seslPreferenceCaption = (SeslPreferenceCaption) preference;
            String key2 = seslPreferenceCaption.getKey();
            if (key2 == null) {
                Log.v(TAG, "updatePreferenceAttr skipped : caption key is null");
                return;
            }
            // Caption keys come from captionKeyToSetting; a caption row not registered in onCreate
            // is logged and left as is.
            SettingKey settingKey2 = (SettingKey) this.captionKeyToSetting.get(key2);
            if (settingKey2 == null) {
                Log.v(TAG, "updatePreferenceAttr skipped : unsupported caption=" + key2);
            } else {
                // The title is recomputed from the current effective value, so it follows both the
                // value and the enabled state checked in getCaption.
                seslPreferenceCaption.setTitle(getCaption(settingKey2, ((app.camera.settings2.CameraSettings) this.cameraSettings).getEffectiveValue(settingKey2)));
            }
        }
    }

    @Override
    public final void refreshSettingValues() {
        // Calls that arrive before onStart has obtained the settings object do nothing.
        if (this.cameraSettings == null) {
            Log.w(TAG, "refreshSettingValues skipped - CameraSettings is null.");
        } else {
            Log.i(TAG, "refreshSettingValues");
            // Walks every preference on the screen with the mode-2 consumer.
            forEachPreference(new PreferenceConsumer(this, 2));
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only these two settings are resolvable from preference keys on this screen.
        this.keyToSetting.put(SettingKey.QUALITY_OPTIMIZATION.getKey(), SettingKey.QUALITY_OPTIMIZATION);
        this.keyToSetting.put(SettingKey.SCENE_OPTIMIZER.getKey(), SettingKey.SCENE_OPTIMIZER);
        this.settingCaptions.put(SettingKey.SCENE_OPTIMIZER, getString(R.string.key_scene_optimizer_caption));
        // Builds the reverse map after settingCaptions is complete; each caption key maps to
        // exactly one setting as long as caption keys are distinct.
        this.settingCaptions.forEach((obj, obj2) -> {
            AdvancedIntelligentOptionsFragment advancedIntelligentOptionsFragment = this;
            SettingKey settingKey4 = (SettingKey) obj;
            String str2 = (String) obj2;
            advancedIntelligentOptionsFragment.captionKeyToSetting.put(str2, settingKey4);
        });
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        Log.v(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.advanced_intelligent_options, str);
        // requireArguments throws IllegalStateException if the fragment has no arguments; a
        // missing key just leaves the highlight key null.
        this.searchHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Detaches the change listener from everything onStart registered.
        this.preferences.forEach(obj -> {
            Preference preference = (Preference) obj;
            int i = AdvancedIntelligentOptionsFragment.DEFAULT_MODE;
            // Detaches the preference's change listener by setting it to null.
            preference.setOnPreferenceChangeListener(null);
        });
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Runs the mode-0 consumer over each SettingKey in keyToSetting.
        this.keyToSetting.values().forEach(new PreferenceConsumer(this, 0));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // Returns false on every path. Each branch needs the other two radio buttons to exist,
        // because requireNonNull throws NullPointerException if findPreference does not find them.
        String key = preference.getKey();
        Log.i(TAG, "onPreferenceClick - key :" + ((SettingKey) this.keyToSetting.get(preference.getKey())) + ", prefKey : " + key);
        if (key != null) {
            switch (key) {
                // Minimum level stores value 2, then unchecks max and mid so only one button stays
                // checked.
                case "quality_optimization_min":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).selectValue(2);
                        ((app.camera.settings2.CameraSettings) this.cameraSettings).setSettingValue(SettingKey.QUALITY_OPTIMIZATION, 2);
                        Preference preferenceFindPreference = findPreference("quality_optimization_max");
                        Objects.requireNonNull(preferenceFindPreference);
                        ((CameraRadioButtonPreference) preferenceFindPreference).setChecked(false);
                        Preference preferenceFindPreference2 = findPreference("quality_optimization_mid");
                        Objects.requireNonNull(preferenceFindPreference2);
                        ((CameraRadioButtonPreference) preferenceFindPreference2).setChecked(false);
                        break;
                    }
                    break;
                // Middle level stores value 1 and unchecks max and min.
                case "quality_optimization_mid":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).selectValue(1);
                        ((app.camera.settings2.CameraSettings) this.cameraSettings).setSettingValue(SettingKey.QUALITY_OPTIMIZATION, 1);
                        Preference preferenceFindPreference3 = findPreference("quality_optimization_max");
                        Objects.requireNonNull(preferenceFindPreference3);
                        ((CameraRadioButtonPreference) preferenceFindPreference3).setChecked(false);
                        Preference preferenceFindPreference4 = findPreference("quality_optimization_min");
                        Objects.requireNonNull(preferenceFindPreference4);
                        ((CameraRadioButtonPreference) preferenceFindPreference4).setChecked(false);
                        return false;
                    }
                    break;
                // Maximum level stores value 0 and unchecks mid and min.
                case "quality_optimization_max":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).selectValue(0);
                        ((app.camera.settings2.CameraSettings) this.cameraSettings).setSettingValue(SettingKey.QUALITY_OPTIMIZATION, 0);
                        Preference preferenceFindPreference5 = findPreference("quality_optimization_mid");
                        Objects.requireNonNull(preferenceFindPreference5);
                        ((CameraRadioButtonPreference) preferenceFindPreference5).setChecked(false);
                        Preference preferenceFindPreference6 = findPreference("quality_optimization_min");
                        Objects.requireNonNull(preferenceFindPreference6);
                        ((CameraRadioButtonPreference) preferenceFindPreference6).setChecked(false);
                        break;
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // Without settings from onStart there is nothing to sync, and the highlight key is kept
        // for a later resume.
        if (this.cameraSettings == null) {
            Log.w(TAG, "onResume skipped - CameraSettings is null.");
            return;
        }
        this.keyToSetting.values().forEach(new PreferenceConsumer(this, 1));
        // The highlight is applied once and then cleared, so later resumes do not highlight again.
        highlightSearchedPreference(this.searchHighlightKey);
        this.searchHighlightKey = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        // The screen is not shown in multi-window mode; the whole activity is finished instead.
        if (subCameraSettingActivity.isInMultiWindowMode()) {
            subCameraSettingActivity.finish();
            return;
        }
        CameraSettingsInterface cameraSettings = subCameraSettingActivity.cameraSettings;
        // Assigned before the preference loop because updatePreferenceAttr reads it through a
        // cast.
        this.cameraSettings = cameraSettings;
        if (cameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            subCameraSettingActivity.finish();
            return;
        }
        subCameraSettingActivity.setToolbarTitle(getString(R.string.Title_Auto_Photo_Enhancer));
        SaLogUtil.setScreenId(ScreenId.SETTING_ADVANCED_INTELLIGENT_OPTIONS);
        int i = 0;
        // Walks top-level preferences and descends exactly one level into categories; preferences
        // nested deeper than that are not registered or updated.
        while (i < getPreferenceScreen().getPreferenceCount()) {
            Preference preference = getPreferenceScreen().getPreference(i);
            boolean z = preference instanceof PreferenceCategory;
            ArrayList arrayList = this.preferences;
            PreferenceChangeListener preferenceChangeListener = this.preferenceChangeListener;
            if (z) {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int i3 = 0; i3 < preferenceCategory.getPreferenceCount(); i3++) {
                    Preference preference2 = preferenceCategory.getPreference(i3);
                    preference2.setOnPreferenceChangeListener(preferenceChangeListener);
                    arrayList.add(preference2);
                    updatePreferenceAttr(preference2);
                }
            } else {
                preference.setOnPreferenceChangeListener(preferenceChangeListener);
                arrayList.add(preference);
                updatePreferenceAttr(preference);
            }
            i++;
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // Removes the click listeners that updatePreferenceAttr attached to radio buttons.
        this.radioPreferences.forEach(obj -> {
            Preference preference2 = (Preference) obj;
            int i2 = AdvancedIntelligentOptionsFragment.DEFAULT_MODE;
            preference2.setOnPreferenceClickListener(null);
        });
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        // The list gets the activity's shared RecyclerView styling when it exists.
        RecyclerView listView = getListView();
        if (listView != null) {
            subCameraSettingActivity.applyRecyclerStyle(listView);
        }
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 0, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        AdvancedIntelligentOptionsFragment fragment = this;
        Log.i("AdvancedIntelligentOptionsFragment", "onDimChanged : " + settingKey + ", isDim=" + isDim);
        // Dimmed means disabled: isDim true passes false to both setFeatureEnabled and
        // enablePreference.
        boolean isNotDim = !isDim;
        fragment.setFeatureEnabled(settingKey, isNotDim);
        String prefKey = settingKey.getPreferenceKey();
        // Settings without a preference key skip both the switch refresh and the summary update.
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            if (targetPreference instanceof CameraSwitchPreference) {
                Log.i("AdvancedIntelligentOptionsFragment", "setChecked : " + settingKey + ", value : " + ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                // As in updatePreferenceAttr, any nonzero effective value shows the switch as
                // checked.
                cameraSwitchPreference.setChecked(effectiveValue != 0);
            }
        }
        fragment.enablePreference(settingKey, isNotDim);
        HashMap captions = fragment.captionsBySetting;
        String summaryKey = settingKey.getPreferenceKey();
        Preference summaryTargetPreference;
        if (summaryKey != null) {
            summaryTargetPreference = fragment.findPreference(summaryKey);
        } else {
            summaryTargetPreference = null;
        }
        if (summaryTargetPreference != null) {
            // A setting with a caption entry has its own summary cleared and the text moved to the
            // caption row's title; a setting without one shows the text as its summary.
            if (captions.containsKey(settingKey)) {
                summaryTargetPreference.setSummary(null);
                String captionKey = (String) captions.get(settingKey);
                Preference captionPreference = null;
                if (captionKey != null) {
                    Preference findResource = fragment.findPreference(captionKey);
                    if (findResource instanceof SeslPreferenceCaption) {
                        captionPreference = (SeslPreferenceCaption) findResource;
                    }
                }
                if (captionPreference != null) {
                    captionPreference.setTitle(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                }
            } else {
                summaryTargetPreference.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
            }
        }
        return;
    }
}
