/*
 * Runs the audio settings screen, whose switches mirror CameraSettings values for the three keys
 * held in mSettingKeyMap. onCreate fills the map, onCreatePreferences inflates the layout and
 * reads a search highlight key, and onStart gets CameraSettings from the host
 * SubCameraSettingActivity, removes switches for unsupported features and binds each remaining
 * preference. onResume and onPause pass each mapped key to an AudioKeyConsumer. applyDimChanged
 * updates a switch's enabled state, checked state and summary for a key's new dim state. User
 * toggles go to AudioPreferenceChangeListener, which calls back into this fragment through the
 * public static wrappers.
 */
package com.sec.android.app.camera.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.HashMap;

import feature.FeatureChecker;
import app.feature2.CameraFeature;
import app.util.LogHelper;

public class AudioFragment extends CameraPreferenceFragment implements LifecycleObserver {
    private static final String TAG = "AudioFragment";
    /**
     * Maps a preference's string key to its CameraSettings.Key. It is filled in onCreate and read
     * when binding preferences and handling changes. A preference whose key is absent here is left
     * unbound by updatePreferenceAttr.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Collects every preference that was given the change listener in onStart, so onDestroy can
     * reach each of them again.
     */
    private final ArrayList<Preference> mPreferenceList = new ArrayList<>();
    /**
     * Holds the search highlight target from the fragment arguments. It is applied on the next
     * onResume and then cleared, so later resumes do not highlight again.
     */
    private String mHighlightKey;
    /**
     * Uses one shared instance, so the object passed to unregisterDimChangedListener is the same
     * one that addDimListener registered.
     */
    private final CameraSettings.DimChangedListener mDimChangedListener = new DimChangeDispatcher(this, 3);
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new AudioPreferenceChangeListener(this);

    private void addDimListener(CameraSettings.Key key) {
        this.mCameraSettings.registerDimChangedListener(key, this.mDimChangedListener, true);
    }

    private void applyDimChanged(CameraSettings.Key key, boolean isDim) {
        Log.v(TAG, "onDimChanged : " + key.name() + ", isDim=" + isDim);
        // isDim ^ true is the negation of isDim, so a dimmed key passes false to both setKeyEnable
        // and enablePreference. setKeyEnable must run before updateSummary because getSummary
        // picks its text from isKeyEnabled.
        setKeyEnable(key, isDim ^ true);
        setChecked(key);
        enablePreference(key, isDim ^ true);
        updateSummary(key);
    }

    private static void clearListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(this.mPreferenceChangeListener);
        this.mPreferenceList.add(preference);
    }

    private void removeDimListener(CameraSettings.Key key) {
        this.mCameraSettings.unregisterDimChangedListener(key, this.mDimChangedListener);
    }

    /**
     * When the preference's dependency names a PreferenceCategory, the preference is removed from
     * that category; otherwise it is removed from the screen root. A key with no matching
     * preference is ignored.
     */
    private void removePreference(CharSequence charSequence) {
        if (charSequence == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
        Preference findPreference = findPreference(charSequence);
        if (findPreference != null) {
            String dependency = findPreference.getDependency();
            if (dependency == null || !(findPreference(dependency) instanceof PreferenceCategory)) {
                getPreferenceScreen().removePreference(findPreference);
            } else {
                ((PreferenceCategory) findPreference(dependency)).removePreference(findPreference);
            }
        }
    }

    private void setChecked(CameraSettings.Key key) {
        Preference findPreference;
        String preferenceKey = key.getPreferenceKey();
        // Skips keys that have no preference key or no preference on screen, and leaves non-switch
        // preferences untouched.
        if (!(preferenceKey == null || (findPreference = findPreference(preferenceKey)) == null)) {
            if (findPreference instanceof CameraSwitchPreference) {
                Log.v(TAG, "setChecked : " + key.name() + " " + this.mCameraSettings.getPersistentValue(key));
                ((CameraSwitchPreference) findPreference).setChecked(Util.toBoolean(this.mCameraSettings.getPersistentValue(key)));
            }
        }
    }

    /**
     * An enabled key shows the text for value i. A disabled key instead shows the exclusive string
     * built from the keys that currently dim it.
     */
    private CharSequence getSummary(CameraSettings.Key key, int i) {
        if (isKeyEnabled(key)) {
            return getOriginalString(key, i);
        }
        return getExclusiveString(this.mCameraSettings.getDimmers(key));
    }

    private void unregisterPreferenceChangeListener() {
        this.mPreferenceList.forEach(new SettingActionConsumer(6));
    }

    private void updatePreferenceAttr(Preference preference) {
        String key = preference.getKey();
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }
        CameraSettings.Key settingKey = this.mSettingKeyMap.get(key);
        // The cast comes before the map lookup, so every keyed preference on this screen must be a
        // CameraSwitchPreference or this line throws ClassCastException.
        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
        if (settingKey == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        // Default value, checked state, event id and summary all come from the same key, and the
        // checked state and summary share one persistent value.
        cameraSwitchPreference.setDefaultValue(this.mCameraSettings.getDefaultValue(settingKey));
        int persistentValue = this.mCameraSettings.getPersistentValue(settingKey);
        cameraSwitchPreference.setChecked(Util.toBoolean(persistentValue));
        cameraSwitchPreference.setEventId(getEventId(settingKey.getPreferenceKey()));
        cameraSwitchPreference.setSummary(getSummary(settingKey, persistentValue));
    }

    private void updateSummary(CameraSettings.Key key) {
        Preference findPreference;
        String preferenceKey = key.getPreferenceKey();
        if (!(preferenceKey == null || (findPreference = findPreference(preferenceKey)) == null)) {
            findPreference.setSummary(getSummary(key, this.mCameraSettings.getPersistentValue(key)));
        }
    }

    /**
     * These static wrappers let collaborators in this package reach private members.
     * AudioPreferenceChangeListener uses getSettingKeyMap and getSummary.
     */
    public static void addDimListener(AudioFragment audioFragment, CameraSettings.Key key) {
        audioFragment.addDimListener(key);
    }

    public static void clearPreferenceListener(Preference preference) {
        clearListener(preference);
    }

    public static AudioFragment newInstance(Bundle bundle) {
        AudioFragment newInstance = new AudioFragment();
        newInstance.setArguments(bundle);
        return newInstance;
    }

    public static CharSequence getSummary(AudioFragment audioFragment, CameraSettings.Key key, int i) {
        return audioFragment.getSummary(key, i);
    }

    /**
     * Returns a raw map, so callers cast each value back to CameraSettings.Key.
     */
    public static HashMap getSettingKeyMap(AudioFragment audioFragment) {
        return audioFragment.mSettingKeyMap;
    }

    public static void applyDimChanged(AudioFragment audioFragment, CameraSettings.Key key, boolean isDim) {
        audioFragment.applyDimChanged(key, isDim);
    }

    public static void removeDimListener(AudioFragment audioFragment, CameraSettings.Key key) {
        audioFragment.removeDimListener(key);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Recomputes the bottom spacing for the new configuration, as onStart also does after
        // binding.
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Finishing the activity does not end this method, so the key map below is still filled.
        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }
        this.mSettingKeyMap.put(CameraSettings.Key.ZOOM_IN_MIC_V2.getPreferenceKey(), CameraSettings.Key.ZOOM_IN_MIC_V2);
        this.mSettingKeyMap.put(CameraSettings.Key.RECORDING_360_BT_MIC.getPreferenceKey(), CameraSettings.Key.RECORDING_360_BT_MIC);
        this.mSettingKeyMap.put(CameraSettings.Key.AUDIO_PLAYBACK.getPreferenceKey(), CameraSettings.Key.AUDIO_PLAYBACK);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String str) {
        Log.v(TAG, "onCreatePreferences");
        // This early return skips inflation and the highlight read, so mHighlightKey stays null.
        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
            return;
        }
        setPreferencesFromResource(AppResources.xml.audio, str);
        this.mHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        unregisterPreferenceChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Covers the case where onResume found no CameraSettings and finished the activity, in
        // which case the per-key pass is skipped.
        if (this.mCameraSettings != null) {
            this.mSettingKeyMap.values().forEach(new AudioKeyConsumer(this, 0));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // Fetches CameraSettings from the activity again on each resume instead of reusing the
        // value from onStart.
        this.mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();
        CameraSettings cameraSettings = this.mCameraSettings;
        if (cameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        // Each mapped key goes through AudioKeyConsumer in mode 1 here and in mode 0 in onPause.
        this.mSettingKeyMap.values().forEach(new AudioKeyConsumer(this, 1));
        // Applies the highlight only once: the key is cleared right after.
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
        // A standalone multi-window activity is finished before any binding takes place.
        if (subCameraSettingActivity.isInMultiWindowMode() && !Util.isActivityEmbedded(subCameraSettingActivity)) {
            subCameraSettingActivity.finish();
            return;
        }
        this.mCameraSettings = subCameraSettingActivity.getCameraSettings();
        CameraSettings cameraSettings = this.mCameraSettings;
        if (cameraSettings == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }
        subCameraSettingActivity.setSubCameraSettingTitle(getString(AppResources.string.Title_audio));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_AUDIO);
        // Unsupported switches are removed before the binding loop, so they never get the listener
        // or values.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            removePreference(CameraSettings.Key.ZOOM_IN_MIC_V2.getPreferenceKey());
        }
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            removePreference(CameraSettings.Key.RECORDING_360_BT_MIC.getPreferenceKey());
        }
        // Walks the top level and one level down into categories; preferences nested deeper are
        // not visited.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceGroup preferenceCategory = (PreferenceCategory) preference;
                for (int childIndex = 0; childIndex < preferenceCategory.getPreferenceCount(); childIndex++) {
                    initPreference(preferenceCategory.getPreference(childIndex));
                }
            } else {
                initPreference(preference);
            }
        }
        updateBottomEmptyPreferenceSpacing();
    }

    /**
     * Updates both the on-screen switch and the stored setting. When the switch is not on screen,
     * neither one is changed.
     */
    public void setRecording360BtMic(boolean enabled) {
        LogHelper.logWithValue("setRecording360BtMic : ", enabled, TAG);
        CameraSettings.Key key = CameraSettings.Key.RECORDING_360_BT_MIC;
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) findPreference(preferenceKey);
            if (cameraSwitchPreference != null) {
                cameraSwitchPreference.setChecked(enabled);
                this.mCameraSettings.set(key, Util.toInt(enabled));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        // Sets up the floating toolbar only when the list view exists.
        RecyclerView listView = getListView();
        if (listView != null) {
            subCameraSettingActivity.setupFloatingToolbar(listView);
        }
    }
}
