/*
 * Drives the audio page of camera settings, keeping the switches for spatial audio, zoom-in mic,
 * 360 Bluetooth mic and audio playback, plus their caption rows, in step with the CameraSettings
 * held in cameraState. onCreate builds the key maps and onCreatePreferences inflates the XML.
 * onStart binds cameraState, drops rows for unsupported features, then attaches changeListener and
 * fills each remaining row through updatePreference. Later updates come from the lifecycle
 * consumers and from dispatchDimChanged, which re-derives enabled state, check state and caption
 * text when a setting is dimmed or undimmed. cameraState is assigned only in onStart, so every
 * method that reads it depends on onStart having succeeded first.
 */
package app.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.SeslPreferenceCaption;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;

import app.analytics.SaLogUtil;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import app.feature.BooleanFeature;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.HashMap;
import app.camera.settings.ItemSelectionListener;

public class AudioSettingsFragment extends CameraPreferenceFragment implements RefreshableSettings, LifecycleObserver {
    private static final String TAG = "AudioFragment";
    public static final int DEFAULT_MODE = 0;

    /**
     * Maps a preference key string from the XML to its SettingKey; filled in onCreate and used by
     * updatePreference to find which setting a switch row stands for.
     */
    public final HashMap settingsByKey = new HashMap();
    /**
     * Maps a SettingKey to the key of the caption row under its switch; a setting found here shows
     * its summary text in the caption title rather than in the switch summary.
     */
    public final HashMap captionsBySetting = new HashMap();
    /**
     * Inverse of captionsBySetting, caption key to SettingKey, so a caption row can find the
     * setting whose text it shows.
     */
    public final HashMap prefsByKey = new HashMap();
    /**
     * Every non-category row bound in onStart, kept so onDestroy can hand them to
     * ListenerResetConsumer.
     */
    public final ArrayList preferences = new ArrayList();
    /**
     * Key of a row to scroll to, read from the fragment arguments; used on the first onResume that
     * has a non-null cameraState and then cleared.
     */
    public String highlightKey;
    /**
     * Exposes dispatchDimChanged as an ItemSelectionListener.
     */
    public final ItemSelectionListener refresher = this::dispatchDimChanged;
    /**
     * One listener instance, attached to every bound row in onStart.
     */
    public final AudioPreferenceChangeListener changeListener = new AudioPreferenceChangeListener(this);

    @Override
    public final void refreshSettingValues() {
        // cameraState is only assigned in onStart; before that, or if onStart could not bind it,
        // there is nothing to read, so the refresh is skipped.
        if (cameraState == null) {
            Log.w(TAG, "refreshSettingValues skipped - CameraSettings is null.");
            return;
        }
        Log.i(TAG, "refreshSettingValues");
        // Runs AudioActionConsumer over each registered setting with variant 2, distinct from the
        // 0 used by onPause and the 1 used by onResume.
        forEachPreference(new AudioActionConsumer(this, 2));
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Row heights are recomputed for the new configuration.
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The screen is not kept in multi-window mode; onCreatePreferences and onStart repeat the
        // check and finish as well.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        SettingKey settingKey = SettingKey.SPATIAL_AUDIO;
        // Registers each setting under its XML preference key; updatePreference and the change
        // listener resolve rows through these entries.
        this.settingsByKey.put(settingKey.getPreferenceKey(), settingKey);
        SettingKey settingKey2 = SettingKey.ZOOM_IN_MIC_V2;
        this.settingsByKey.put(settingKey2.getPreferenceKey(), settingKey2);
        SettingKey settingKey3 = SettingKey.RECORDING_360_BT_MIC;
        this.settingsByKey.put(settingKey3.getPreferenceKey(), settingKey3);
        SettingKey settingKey4 = SettingKey.AUDIO_PLAYBACK;
        this.settingsByKey.put(settingKey4.getPreferenceKey(), settingKey4);
        // Caption row keys come from string resources, and updatePreference and dispatchDimChanged
        // look rows up by them, so they must match the keys in R.xml.audio.
        this.captionsBySetting.put(settingKey, getString(R.string.key_spatial_audio_caption));
        this.captionsBySetting.put(settingKey2, getString(R.string.key_zoom_in_mic_caption));
        this.captionsBySetting.put(settingKey3, getString(R.string.key_recording_360_bt_mic_caption));
        this.captionsBySetting.put(settingKey4, getString(R.string.key_audio_playback_caption));
        // Builds prefsByKey from captionsBySetting, so it has to run after all four captions are
        // put; a caption key shared by two settings would keep only one of them.
        this.captionsBySetting.forEach((obj, obj2) -> {
            AudioSettingsFragment audioSettingsFragment = this;
            SettingKey settingKey5 = (SettingKey) obj;
            String str3 = (String) obj2;
            audioSettingsFragment.prefsByKey.put(str3, settingKey5);
        });
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        Log.v(TAG, "onCreatePreferences");
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
            return;
        }
        setPreferencesFromResource(R.xml.audio, str);
        // requireArguments throws if the fragment was created without arguments; a missing search
        // key just leaves highlightKey null.
        this.highlightKey = requireArguments().getString("preferenceKey_search_highlight");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        // Passes each row collected in onStart to ListenerResetConsumer, pairing with the
        // setOnPreferenceChangeListener calls made there.
        this.preferences.forEach(new ListenerResetConsumer(0));
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.v(TAG, "onPause");
        // Visits every registered SettingKey, not every row, with the onPause variant of
        // AudioActionConsumer; it runs even when cameraState is null.
        this.settingsByKey.values().forEach(new AudioActionConsumer(this, 0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // Same guard as refreshSettingValues: without the CameraSettings bound in onStart neither
        // the refresh nor the scroll happens, and highlightKey stays set for a later resume.
        if (this.cameraState == null) {
            Log.w(TAG, "onResume skipped - CameraSettings is null.");
            return;
        }
        this.settingsByKey.values().forEach(new AudioActionConsumer(this, 1));

        // Scrolls once to the row requested by search; clearing the key afterwards keeps later
        // resumes from jumping back to it.
        scrollToPreference(this.highlightKey);
        this.highlightKey = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        // The cast assumes the host is SubCameraSettingActivity; getActivity returns null while
        // the fragment is detached, hence the check.
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }
        if (subCameraSettingActivity.isInMultiWindowMode()) {
            subCameraSettingActivity.finish();
            return;
        }
        // Binds cameraState from the activity's cameraSettings; every later read of cameraState in
        // this class depends on this, so a null result closes the screen.
        if ((this.cameraState = viewOf(subCameraSettingActivity.cameraSettings)) == null) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            subCameraSettingActivity.finish();
            return;
        }
        subCameraSettingActivity.setToolbarTitle(getString(R.string.Title_audio));
        SaLogUtil.setScreenId(ScreenId.SETTING_AUDIO);
        // Each unsupported feature loses both its switch and its caption row. This runs before the
        // loop below so removed rows are neither bound nor updated.
        if (!FeatureChecker.getBoolean(BooleanFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            removePreference(SettingKey.ZOOM_IN_MIC_V2.getPreferenceKey());
            removePreference(getString(R.string.key_zoom_in_mic_caption));
        }
        if (!FeatureChecker.getBoolean(BooleanFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            removePreference(SettingKey.RECORDING_360_BT_MIC.getPreferenceKey());
            removePreference(getString(R.string.key_recording_360_bt_mic_caption));
        }
        if (!FeatureChecker.getBoolean(BooleanFeature.SUPPORT_SPATIAL_AUDIO)) {
            removePreference(SettingKey.SPATIAL_AUDIO.getPreferenceKey());
            removePreference(getString(R.string.key_spatial_audio_caption));
        }
        // Walks top-level rows and the children of each category, one level deep; categories
        // themselves get no listener. A category holding a switch and its caption adds both
        // children to preferences and updates each.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (!(preference instanceof PreferenceCategory)) {
                preference.setOnPreferenceChangeListener(this.changeListener);
                this.preferences.add(preference);
                updatePreference(preference);
            } else {
                PreferenceCategory preferenceCategory = (PreferenceCategory) preference;
                for (int preferenceCount = 0; preferenceCount < preferenceCategory.getPreferenceCount(); preferenceCount++) {
                    Preference preference2 = preferenceCategory.getPreference(preferenceCount);
                    preference2.setOnPreferenceChangeListener(this.changeListener);
                    this.preferences.add(preference2);
                    updatePreference(preference2);
                }
            }
        }
        // Runs last, once rows have been removed and filled.
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        SubCameraSettingActivity subCameraSettingActivity = (SubCameraSettingActivity) getActivity();
        if (subCameraSettingActivity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        // Styles the list only when both the activity and the RecyclerView exist.
        RecyclerView listView = getListView();
        if (listView != null) {
            subCameraSettingActivity.applyRecyclerStyle(listView);
        }
    }

    /**
     * Returns the feature summary for value i while the feature is enabled; once it is disabled,
     * for example by dispatchDimChanged, it returns the text getExclusiveString builds from the
     * setting's options and i is ignored.
     */
    public final CharSequence getSummary(SettingKey settingKey, int i) {
        if (isFeatureEnabled(settingKey)) {
            return getFeatureSummary(settingKey, i);
        }
        CameraSettings cameraSettings = (CameraSettings) this.cameraState;
        return getExclusiveString(cameraSettings.getSettingOptions(settingKey));
    }

    /**
     * Removes a row by key from whichever group holds it, falling back to the screen for a row
     * without a parent; a null key or a key not in the tree does nothing. Categories left empty
     * are kept.
     */
    public final void removePreference(String str) {
        if (str == null) {
            Log.v(TAG, "removePreference : key is null");
            return;
        }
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

    /**
     * Turns the 360 Bluetooth mic off on screen and in CameraSettings. setChecked does not call
     * the change listener, so the value 0 is written directly; if the row was removed for lack of
     * support, nothing changes, not even the stored value.
     */
    public final void disableRecording360BtMic() {
        Log.i(TAG, "setRecording360BtMic : false");
        SettingKey settingKey = SettingKey.RECORDING_360_BT_MIC;
        String preferenceKey = settingKey.getPreferenceKey();
        if (preferenceKey != null) {
            CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) findPreference(preferenceKey);
            if (cameraSwitchPreference != null) {
                cameraSwitchPreference.setChecked(false);
                ((CameraSettings) cameraState).setSettingValue(settingKey, 0);
            }
        }
    }

    /**
     * Fills one row from cameraState. Caption rows get their title from getSummary for the current
     * value; any other row is treated as a CameraSwitchPreference and gets its default, checked
     * state and setting id. Rows whose key is null or not registered are left untouched.
     */
    public final void updatePreference(Preference preference) {
        if (preference instanceof SeslPreferenceCaption) {
            SeslPreferenceCaption preferenceCaption = (SeslPreferenceCaption) preference;
            String key = preferenceCaption.getKey();
            if (key == null) {
                Log.v(TAG, "updatePreferenceAttr skipped : caption key is null");
                return;
            }
            // A caption is updated only if its key is one of the four registered in onCreate.
            SettingKey settingKey = (SettingKey) this.prefsByKey.get(key);
            if (settingKey == null) {
                Log.v(TAG, "updatePreferenceAttr skipped : unsupported caption=" + key);
                return;
            }
            int value = ((CameraSettings) this.cameraState).getValue(settingKey);
            preferenceCaption.setTitle(getSummary(settingKey, value));
            return;
        }
        String key = preference.getKey();
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }
        SettingKey settingKey = (SettingKey) this.settingsByKey.get(key);
        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) preference;
        if (settingKey == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        CameraSettings cameraSettings = (CameraSettings) this.cameraState;
        cameraSwitchPreference.setDefaultValue(cameraSettings.settingsStore.getDefault(settingKey));
        // Any non-zero value counts as on: a stored 1 checks the switch, 0 clears it.
        cameraSwitchPreference.setChecked(((CameraSettings) this.cameraState).getValue(settingKey) != 0);
        // Stores on the switch the id resolved from its preference key.
        cameraSwitchPreference.setting = resolveSettingId(settingKey.getPreferenceKey());
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 3, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        AudioSettingsFragment fragment = this;
        Log.v("AudioFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
        boolean isNotDim = !isDim;
        // Feature state is updated first because getSummary below checks isFeatureEnabled; dimming
        // SPATIAL_AUDIO (isDim true) therefore fills its caption with the getExclusiveString text
        // instead of the feature summary.
        fragment.setFeatureEnabled(settingKey, isNotDim);
        String prefKey = settingKey.getPreferenceKey();
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            // Re-syncs the check mark from the raw stored value, for switch rows only.
            if (targetPreference instanceof CameraSwitchPreference) {
                Log.v("AudioFragment", "setChecked : " + settingKey.name() + " " + ((CameraSettings) fragment.cameraState).getValue(settingKey));
                CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                int value = ((CameraSettings) fragment.cameraState).getValue(settingKey);
                cameraSwitchPreference.setChecked(value != 0);
            }
        }
        // The row's enabled state follows the dim state alone: dimmed means disabled.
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
            // Settings with a caption row show text in the caption title and clear the switch's
            // own summary; others show it as the switch summary. All four audio settings have
            // captions, so the else branch is reached only by a setting not registered in
            // onCreate.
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
                    captionPreference.setTitle(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getValue(settingKey)));
                }
            } else {
                summaryTargetPreference.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getValue(settingKey)));
            }
        }
        return;
    }
}
