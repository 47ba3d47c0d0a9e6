package app.settings;

import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.SeslPreferenceCaption;

import app.camera.settings.ItemSelectionListener;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity;
import com.sec.android.app.camera.setting.SwitchListPreference;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Forwards dim state changes of a setting to the screen that shows it; {@link #kind} selects the screen.
 */
public final class DimChangeDispatcher implements ItemSelectionListener {
    /**
     * Selects both how target is cast and which branch runs. Values 0 to 13 each name one settings
     * screen; any other value does nothing.
     */
    public final int kind;
    /**
     * Must be an instance of the type that kind selects. A mismatch surfaces as a
     * ClassCastException on the first dim change, not at construction.
     */
    public final Object target;

    /**
     * Both arguments are stored as given, and nothing checks obj against i here.
     */
    public DimChangeDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Mirrors one dim change onto the screen picked by kind. Each screen runs setFeatureEnabled
     * first, then updates the checked state, the enabled state and the summary, so the later
     * isFeatureEnabled checks run after the flag for the same key was set.
     */
    @Override
    public final void onItemSelected(SettingKey settingKey, boolean isDim) {
        switch (this.kind) {
            case 0: {
                AdvancedIntelligentOptionsFragment fragment = (AdvancedIntelligentOptionsFragment) this.target;
                Log.i("AdvancedIntelligentOptionsFragment", "onDimChanged : " + settingKey + ", isDim=" + isDim);
                // isDim true means the setting is unavailable, so the enable calls receive its
                // negation.
                boolean isNotDim = !isDim;
                fragment.setFeatureEnabled(settingKey, isNotDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        // The switch follows the effective value, where any nonzero value counts
                        // as on.
                        Log.i("AdvancedIntelligentOptionsFragment", "setChecked : " + settingKey + ", value : " + ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                fragment.enablePreference(settingKey, isNotDim);
                // Settings listed in captionsBySetting show their text in a separate caption
                // preference instead of in their own summary.
                HashMap captions = fragment.captionsBySetting;
                String summaryKey = settingKey.getPreferenceKey();
                Preference summaryTargetPreference;
                if (summaryKey != null) {
                    summaryTargetPreference = fragment.findPreference(summaryKey);
                } else {
                    summaryTargetPreference = null;
                }
                if (summaryTargetPreference != null) {
                    if (captions.containsKey(settingKey)) {
                        // Cleared so the text does not appear twice, under the item and again in
                        // its caption.
                        summaryTargetPreference.setSummary(null);
                        String captionKey = (String) captions.get(settingKey);
                        Preference captionPreference = null;
                        // A missing caption key, or a preference that is not a caption, leaves the
                        // caption untouched while the summary above stays cleared.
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
            case 1: {
                AdvancedRecordingOptionsFragment fragment = (AdvancedRecordingOptionsFragment) this.target;
                Log.v("AdvancedRecordingOptionsFragment", "onDimChanged : " + settingKey + ", isDim=" + isDim);
                boolean isNotDim = !isDim;
                fragment.setFeatureEnabled(settingKey, isNotDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference != null) {
                        if (targetPreference instanceof CameraSwitchPreference) {
                            // This screen reads the stored value through getValue, not the
                            // effective value most other screens use.
                            Log.v("AdvancedRecordingOptionsFragment", "setChecked : " + settingKey + ", value : " + ((CameraSettings) fragment.cameraState).getValue(settingKey));
                            CameraSwitchPreference boolPref = (CameraSwitchPreference) targetPreference;
                            int value = ((CameraSettings) fragment.cameraState).getValue(settingKey);
                            boolPref.setChecked(value != 0);
                        } else if (targetPreference instanceof SwitchListPreference) {
                            SwitchListPreference switchListPref = (SwitchListPreference) targetPreference;
                            int value = ((CameraSettings) fragment.cameraState).getValue(settingKey);
                            switchListPref.setChecked(value != 0);
                        }
                    }
                }
                // Video format is shown as two separate choices, so each is enabled directly
                // instead of through enablePreference. A note item explains why they are dimmed.
                if (settingKey.equals(SettingKey.VIDEO_FORMAT)) {
                    Preference hevcPreference = fragment.findPreference("video_format_hevc");
                    if (hevcPreference != null) {
                        hevcPreference.setEnabled(isNotDim);
                    }
                    Preference h264Preference = fragment.findPreference("video_format_h264");
                    if (h264Preference != null) {
                        h264Preference.setEnabled(isNotDim);
                    }
                    Preference exclusiveWarningPreference = fragment.findPreference("video_format_dim_description");
                    if (exclusiveWarningPreference != null) {
                        // The note text is built from the settings that conflict with the format.
                        // Without an attached context or an option list, the previous text is
                        // kept.
                        ArrayList<SettingKey> conflictKeys = ((CameraSettings) fragment.cameraState).getSettingOptions(SettingKey.VIDEO_FORMAT);
                        if (fragment.getContext() != null && conflictKeys != null) {
                            exclusiveWarningPreference.setSummary(DimmedReasonStrings.buildDimmedReasonText(fragment.getContext(), conflictKeys));
                        }
                        // The note is shown only while the format is dimmed.
                        exclusiveWarningPreference.setVisible(isDim);
                    }
                } else {
                    fragment.enablePreference(settingKey, isNotDim);
                }
                // The summary refresh runs for every key, including the video format.
                fragment.updateSummary(settingKey);
                return;
            }
            case 2: {
                ApvFragment fragment = (ApvFragment) this.target;
                Log.d("ApvFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                fragment.setFeatureEnabled(settingKey, !isDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        Log.d("ApvFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                // Items on this screen are enabled only while APV is nonzero and the item itself
                // is not dimmed. For example, APV 0 with isDim false still leaves the item
                // disabled.
                int apvValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.APV);
                fragment.enablePreference(settingKey, apvValue != 0 && !isDim);
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference summaryTargetPreference = fragment.findPreference(summaryKey);
                    if (summaryTargetPreference != null) {
                        int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        // An enabled feature shows its value, while a disabled one shows the
                        // exclusive string built from getSettingOptions for that key.
                        summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
                    }
                }
                return;
            }
            case 3: {
                AudioFragment fragment = (AudioFragment) this.target;
                Log.v("AudioFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                boolean isNotDim = !isDim;
                fragment.setFeatureEnabled(settingKey, isNotDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        Log.v("AudioFragment", "setChecked : " + settingKey.name() + " " + ((CameraSettings) fragment.cameraState).getValue(settingKey));
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        int value = ((CameraSettings) fragment.cameraState).getValue(settingKey);
                        cameraSwitchPreference.setChecked(value != 0);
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
            case 4: {
                DocumentFragment fragment = (DocumentFragment) this.target;
                Log.d("DocumentFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                fragment.setFeatureEnabled(settingKey, !isDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        Log.d("DocumentFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                // The same gate applies here: the item is enabled only while SCAN_DOCUMENTS is
                // nonzero and the item is not dimmed.
                int scanDocumentsValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.SCAN_DOCUMENTS);
                fragment.enablePreference(settingKey, scanDocumentsValue != 0 && !isDim);
                HashMap captions = fragment.captionsBySetting;
                String summaryKey = settingKey.getPreferenceKey();
                Preference summaryTargetPreference;
                if (summaryKey != null) {
                    summaryTargetPreference = fragment.findPreference(summaryKey);
                } else {
                    summaryTargetPreference = null;
                }
                if (summaryTargetPreference != null) {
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
            case 5: {
                LogFragment fragment = (LogFragment) this.target;
                Log.d("LogFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                fragment.setFeatureEnabled(settingKey, !isDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        Log.d("LogFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                // The item is enabled only while LOG_VIDEO is nonzero and the item is not dimmed.
                int logVideoValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.LOG_VIDEO);
                fragment.enablePreference(settingKey, logVideoValue != 0 && !isDim);
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference summaryTargetPreference = fragment.findPreference(summaryKey);
                    if (summaryTargetPreference != null) {
                        int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
                    }
                }
                return;
            }
            case 6: {
                OpenGateFragment fragment = (OpenGateFragment) this.target;
                Log.d("OpenGateFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                fragment.setFeatureEnabled(settingKey, !isDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        Log.d("OpenGateFragment", "setChecked : " + settingKey.name() + " " + effectiveValue);
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                // The item is enabled only while OPEN_GATE is nonzero and the item is not dimmed.
                int openGateValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.OPEN_GATE);
                fragment.enablePreference(settingKey, openGateValue != 0 && !isDim);
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference summaryTargetPreference = fragment.findPreference(summaryKey);
                    if (summaryTargetPreference != null) {
                        int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
                    }
                }
                return;
            }
            case 7: {
                PreferenceSettingFragment fragment = (PreferenceSettingFragment) this.target;
                // Keys not in pauseCallbacks are ignored entirely, including the log line.
                if (fragment.pauseCallbacks.contains(settingKey)) {
                    Log.v("PreferenceSettingFragment", "onDimChanged   : " + settingKey.name() + ", isDim=" + isDim);
                    boolean isNotDim = !isDim;
                    // These are the same four steps, in the same order, as the other screens,
                    // delegated to the fragment.
                    fragment.setFeatureEnabled(settingKey, isNotDim);
                    fragment.setPreferenceChecked(settingKey);
                    fragment.enablePreference(settingKey, isNotDim);
                    fragment.updatePreferenceSummary(settingKey);
                }
                return;
            }
            case 8: {
                SaveOptionsFragment fragment = (SaveOptionsFragment) this.target;
                Log.v("SaveOptionsFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                boolean isNotDim = !isDim;
                fragment.setFeatureEnabled(settingKey, isNotDim);
                // Photo format is a pair of radio buttons. A value of 0 checks HEIF and 1 checks
                // JPEG, and any other value leaves both unchecked.
                if (settingKey == SettingKey.PHOTO_FORMAT) {
                    int value = ((CameraSettings) fragment.cameraState).getValue(settingKey);
                    Preference heifPreference = fragment.findPreference("photo_format_heif");
                    if (heifPreference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) heifPreference).setChecked(value == 0);
                    }
                    Preference jpegPreference = fragment.findPreference("photo_format_jpeg");
                    if (jpegPreference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) jpegPreference).setChecked(value == 1);
                    }
                }
                // Both radio items are enabled directly, while enablePreference handles every
                // other key.
                if (settingKey == SettingKey.PHOTO_FORMAT) {
                    Preference heifPreference = fragment.findPreference("photo_format_heif");
                    if (heifPreference != null) {
                        heifPreference.setEnabled(isNotDim);
                    }
                    Preference jpegPreference = fragment.findPreference("photo_format_jpeg");
                    if (jpegPreference != null) {
                        jpegPreference.setEnabled(isNotDim);
                    }
                } else {
                    fragment.enablePreference(settingKey, isNotDim);
                }
                // Keys in labelByFormat put their text into a caption's title. Unlike the other
                // screens, the setting's own summary is not cleared here.
                HashMap labels = fragment.labelByFormat;
                Preference summaryTargetPreference = null;
                if (labels.containsKey(settingKey)) {
                    String prefKey = (String) labels.get(settingKey);
                    if (prefKey != null) {
                        Preference findPreference = fragment.findPreference(prefKey);
                        if (findPreference instanceof SeslPreferenceCaption) {
                            summaryTargetPreference = (SeslPreferenceCaption) findPreference;
                        }
                    }
                    if (summaryTargetPreference != null) {
                        summaryTargetPreference.setTitle(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getValue(settingKey)));
                    }
                } else {
                    // Other keys show the text as the summary of their own preference.
                    String prefKey = settingKey.getPreferenceKey();
                    if (prefKey != null) {
                        summaryTargetPreference = fragment.findPreference(prefKey);
                    }
                    if (summaryTargetPreference != null) {
                        summaryTargetPreference.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getValue(settingKey)));
                    }
                }
                return;
            }
            case 9: {
                SaveToExternalStorageActivity activity = (SaveToExternalStorageActivity) this.target;
                Log.v("SaveToExternalStorageActivity", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                // This branch only records the flag, indexed by enum ordinal, so settingFlags
                // needs one slot per SettingKey. Nothing on screen changes here.
                activity.settingFlags[settingKey.ordinal()] = isDim;
                return;
            }
            case 10: {
                ScanFragment fragment = (ScanFragment) this.target;
                Log.v("ScanFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                boolean isNotDim = !isDim;
                fragment.setFeatureEnabled(settingKey, isNotDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        Log.v("ScanFragment", "setChecked : " + settingKey.name() + " " + ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                fragment.enablePreference(settingKey, isNotDim);
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference findResource = fragment.findPreference(summaryKey);
                    if (findResource != null) {
                        // A SwitchListPreference always gets the feature summary. Its description
                        // holds the getSummary text only while the feature is disabled and is
                        // emptied once it is enabled.
                        if (findResource instanceof SwitchListPreference) {
                            SwitchListPreference switchListPref = (SwitchListPreference) findResource;
                            switchListPref.setSummary(fragment.getFeatureSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                            switchListPref.descriptionText = fragment.isFeatureEnabled(settingKey) ? "" : fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                        } else {
                            findResource.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                        }
                    }
                }
                return;
            }
            case 11: {
                SettingsToKeepFragment fragment = (SettingsToKeepFragment) this.target;
                Log.v("SettingsToKeepFragment", "onDimChanged : " + settingKey.name() + ", isDim=" + isDim);
                boolean isNotDim = !isDim;
                fragment.setFeatureEnabled(settingKey, isNotDim);
                String prefKey = settingKey.getPreferenceKey();
                if (prefKey != null) {
                    Preference targetPreference = fragment.findPreference(prefKey);
                    if (targetPreference instanceof CameraSwitchPreference) {
                        Log.v("SettingsToKeepFragment", "setChecked : " + settingKey.name() + " " + ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey));
                        CameraSwitchPreference cameraSwitchPreference = (CameraSwitchPreference) targetPreference;
                        int effectiveValue = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                        cameraSwitchPreference.setChecked(effectiveValue != 0);
                    }
                }
                fragment.enablePreference(settingKey, isNotDim);
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference summaryTargetPreference = fragment.findPreference(summaryKey);
                    if (summaryTargetPreference != null) {
                        summaryTargetPreference.setSummary(fragment.getSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                    }
                }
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
                // The item is enabled only while COMPOSITION_GUIDE is nonzero and the item is not
                // dimmed.
                int compositionGuideValue = ((CameraSettings) fragment.cameraState).getValue(SettingKey.COMPOSITION_GUIDE);
                fragment.enablePreference(settingKey, compositionGuideValue != 0 && !isDim);
                HashMap captions = fragment.captionsBySetting;
                String summaryKey = settingKey.getPreferenceKey();
                if (summaryKey != null) {
                    Preference summaryTargetPreference = fragment.findPreference(summaryKey);
                    if (summaryTargetPreference != null) {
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
                                // The caption here uses getFeatureSummary even when the feature is
                                // disabled. The plain summary below switches to the exclusive
                                // string in that case.
                                captionPreference.setTitle(fragment.getFeatureSummary(settingKey, ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey)));
                            }
                        } else {
                            int value = ((CameraSettings) fragment.cameraState).getEffectiveValue(settingKey);
                            summaryTargetPreference.setSummary(fragment.isFeatureEnabled(settingKey) ? fragment.getFeatureSummary(settingKey, value) : fragment.getExclusiveString(((CameraSettings) fragment.cameraState).getSettingOptions(settingKey)));
                        }
                    }
                }
                return;
            }
        }
    }
}
