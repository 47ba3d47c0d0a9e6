/*
 * Updates a settings screen when a setting's dim state changes, with the integer kind choosing the
 * screen and how target is cast. Kinds 6 and 13 share one sequence: store the inverse of isDim as
 * the feature's enabled flag, set any switch to the setting's effective value, enable the row only
 * when a governing setting is nonzero and isDim is false, then refresh its summary. Kind 9 only
 * records isDim in an array. Any other kind matches no case and returns without effect.
 */
package app.settings;

import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.SeslPreferenceCaption;

import app.camera.settings.ItemSelectionListener;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity;

import java.util.HashMap;

/**
 * Forwards dim state changes of a setting to the screen that shows it; {@link #kind} selects the screen.
 */
public final class DimChangeDispatcher implements ItemSelectionListener {
    /**
     * Selects both how target is cast and which branch runs. Values 3, 4, 6, 9 and 13 each name
     * one settings screen; any other value does nothing (kinds 0, 2, 5, 7, 8, 10 and 11 now stand in
     * their screens as dispatchDimChanged, kind 1 in settings.AdvancedRecordingOptionsFragment).
     */
    public final int kind;
    /**
     * Must be an instance of the class the chosen kind casts to, or onItemSelected throws
     * ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, which is the reverse of the field order.
     */
    public DimChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemSelected(SettingKey settingKey, boolean isDim) {
        switch (this.kind) {
            case 6: {
                OpenGateFragment fragment = (OpenGateFragment) this.target;
                Log.d("OpenGateFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                // Runs before the summary step so that isFeatureEnabled, consulted there, sees the
                // state set by this call.
                fragment.setFeatureEnabled(settingKey, !isDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        // The switch follows the effective value, not the stored one; any nonzero
                        // value counts as checked.
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        Log.d("OpenGateFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                int openGateValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.OPEN_GATE);
                // With OPEN_GATE at 1 and isDim false the row is enabled; with OPEN_GATE at 0 it
                // stays disabled whatever isDim is.
                fragment.enablePreference(settingKey, openGateValue != 0 && !isDim);
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference summaryTargetPreference = fragment.findPreference(summaryKey);
                    if (summaryTargetPreference != null) {
                        int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        // An enabled feature shows the summary for its effective value; a disabled
                        // one shows the exclusive string built from the setting's options.
                        summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
                    }
                }
                // Returns so control never reaches the following cases, since the target would not
                // match their casts.
                return;
            }
            case 9: {
                SaveToExternalStorageActivity activity = (SaveToExternalStorageActivity) this.target;
                Log.v("SaveToExternalStorageActivity", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                // Indexes by enum ordinal, so the array needs at least as many slots as SettingKey
                // has constants.
                activity.settingFlags[settingKey.ordinal()] = isDim;
                return;
            }
            case 13: {
                ShotSuggestionsFragment fragment = (ShotSuggestionsFragment) this.target;
                Log.d("ShotSuggestionsFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                fragment.setFeatureEnabled(settingKey, !isDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        Log.d("ShotSuggestionsFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                int compositionGuideValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.COMPOSITION_GUIDE);
                // Same rule as the open gate screen, but governed by COMPOSITION_GUIDE instead of
                // OPEN_GATE.
                fragment.enablePreference(settingKey, compositionGuideValue != 0 && !isDim);
                HashMap captions = fragment.captionByKey;
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference summaryTargetPreference = fragment.findPreference(summaryKey);
                    if (summaryTargetPreference != null) {
                        // A setting listed in captionByKey shows its text in a separate caption
                        // row, so the main row's summary is cleared.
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
                            // If the mapped key is null, not found, or not a
                            // SeslPreferenceCaption, no caption is updated, and the cleared
                            // summary leaves the row with no text.
                            if (captionPreference != null) {
                                captionPreference.setTitle(fragment.getFeatureSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                            }
                        } else {
                            int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                            // Same summary choice as the open gate case, used for settings that
                            // have no caption row.
                            summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
                        }
                    }
                }
                return;
            }
        }
    }
}
