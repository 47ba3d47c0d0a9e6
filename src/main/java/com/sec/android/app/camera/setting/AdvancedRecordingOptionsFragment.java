/*
 * Shows the advanced video recording options (codec choice, high-efficiency video, APV, log video,
 * HDR and high bitrate) and keeps each row in step with the CameraSettings object taken from the
 * hosting SubCameraSettingActivity. onCreate maps preference keys to setting keys. onStart drops
 * rows for unsupported features, walks the screen one category level deep to set up each row or
 * queue it for removal, and then removes the queued rows. While resumed, a dim listener on every
 * mapped key enables or disables rows and refreshes their checked state and summaries whenever a
 * setting is dimmed or undimmed. Switch changes, spinner picks and codec radio clicks write back
 * through mCameraSettings.set, and some row clicks open a sub activity that receives a parcel of
 * the current settings.
 */
package com.sec.android.app.camera.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;

import feature.FeatureChecker;
import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdvancedRecordingOptionsFragment extends CameraPreferenceFragment
        implements Preference.OnPreferenceClickListener {
    private static final String TAG = "AdvancedRecordingOptionsFragment";
    /**
     * Maps preference key strings to setting keys and is filled with seven entries in onCreate. A
     * lookup for a key with no entry returns null, which steers the change and click handlers to
     * their key-string branches. Its values are also the exact set of keys that get dim listeners
     * in onResume and lose them in onPause.
     */
    private final HashMap<String, CameraSettings.Key> mSettingKeyMap = new HashMap<>();
    /**
     * Every preference that got this fragment as its click listener, cleared in onStop.
     * updatePreferenceAttr can run again for the same row (see the APV branch of the change
     * listener), so a row may be listed more than once, which is harmless when clearing.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList<>();
    /**
     * Every preference that got mPreferenceChangeListener, cleared in onDestroy.
     */
    private final List<Preference> mPreferenceList = new ArrayList<>();

    /**
     * Search highlight key read from the arguments; onResume applies it once and then sets it to
     * null.
     */
    private String mHighlightKey;
    /**
     * When true, onResume opens a deep link activity for mHighlightKey instead of highlighting the
     * row.
     */
    private boolean mIsDeepLinkEnabled;

    /**
     * Rows chosen for removal during the index-based walk in onStart. They are removed only after
     * the walk, because removing them inside the loop would shift the indices and skip the next
     * row.
     */
    private final List<Preference> mRemovePreferenceList = new ArrayList<>();

    /**
     * Stops repeated clicks from starting more than one sub activity; onResume resets it when the
     * user comes back.
     */
    private boolean mIsSubActivityStarted = false;

    private void registerDimKey(CameraSettings.Key key) {
        mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true);
    }

    private void unregisterDimKey(CameraSettings.Key key) {
        mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener);
    }

    /**
     * Runs when another setting dims or undims a key. setKeyEnable runs first because
     * updateSummary goes through getSummary, which branches on isKeyEnabled, so a dimmed key gets
     * the dimmer text and an enabled key gets its value text. VIDEO_FORMAT has no single row to
     * enable, so its two codec rows and its description row are handled together.
     */
    final CameraSettings.DimChangedListener mDimChangedListener = new CameraSettings.DimChangedListener() {
        @Override
        public void onDimChanged(CameraSettings.Key key, boolean isDim) {
            Log.v(TAG, "onDimChanged : " + key + ", isDim=" + isDim);
            setKeyEnable(key, !isDim);
            setChecked(key);

            if (key.equals(CameraSettings.Key.VIDEO_FORMAT)) {
                // Note the argument is isDim itself here, not its negation as in the
                // enablePreference branch.
                enableVideoFormatPreference(isDim);
            } else {
                enablePreference(key, !isDim);
            }
            updateSummary(key);
        }
    };

    /**
     * Disables both codec radio rows while VIDEO_FORMAT is dimmed and shows a description row
     * naming the settings that dim it. Each row is optional: a missing one is skipped. The
     * description text is refreshed only when a context and a dimmer list exist, but its
     * visibility always follows isDim.
     */
    private void enableVideoFormatPreference(boolean isDim) {
        Preference hevc = findPreference("video_format_hevc");
        if (hevc != null) {
            hevc.setEnabled(!isDim);
        }

        Preference h264 = findPreference("video_format_h264");
        if (h264 != null) {
            h264.setEnabled(!isDim);
        }

        Preference videoFormatDimDescription = findPreference("video_format_dim_description");
        if (videoFormatDimDescription != null) {
            List<CameraSettings.Key> dimmers = mCameraSettings.getDimmers(CameraSettings.Key.VIDEO_FORMAT);
            if (getContext() != null && dimmers != null) {
                videoFormatDimDescription.setSummary(ExclusiveSettingString.getString(getContext(), dimmers));
            }
            videoFormatDimDescription.setVisible(isDim);
        }
    }

    /**
     * The extras become the fragment arguments. onCreatePreferences calls requireArguments, so
     * passing null here leads to an IllegalStateException there.
     */
    public static AdvancedRecordingOptionsFragment newInstance(Bundle extras) {
        AdvancedRecordingOptionsFragment advancedRecordingOptionsFragment = new AdvancedRecordingOptionsFragment();
        advancedRecordingOptionsFragment.setArguments(extras);
        return advancedRecordingOptionsFragment;
    }

    /**
     * Registers the shared change listener and records the row so onDestroy can detach it.
     */
    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceList.add(preference);
    }

    /**
     * Makes this fragment the click listener and records the row so onStop can detach it.
     */
    private void registerPreferenceClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(preference);
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceList.forEach(preference -> clearChangeListener(preference));
    }

    private void unregisterPreferenceClickListener() {
        mPreferenceClickList.forEach(preference -> clearClickListener(preference));
    }

    /**
     * Static helpers used from the forEach calls that detach listeners.
     */
    static void clearChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    static void clearClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(null);
    }

    /**
     * Removes every row queued by updateDuplicatedPreference; onStart calls it after the setup
     * walk.
     */
    private void removeDuplicatedPreference() {
        for (Preference preference : mRemovePreferenceList) {
            removePreference(preference);
        }
    }

    /**
     * Finds a row by key and removes it from its parent. A row whose dependency key names a
     * PreferenceCategory is removed from that category, and any other row from the screen root, so
     * the dependency attribute doubles as the parent locator. A null key or a key with no row does
     * nothing.
     */
    private void removePreference(CharSequence key) {
        if (key != null) {
            Preference pref = findPreference(key);
            if (pref != null) {
                String dependentKey = pref.getDependency();
                if (dependentKey != null && findPreference(dependentKey) instanceof PreferenceCategory) {
                    ((PreferenceCategory) findPreference(dependentKey)).removePreference(pref);
                } else {
                    getPreferenceScreen().removePreference(pref);
                }
            }
        }
    }

    /**
     * Same parent choice as the key-based overload, but the row is already known and must not be
     * null.
     */
    private void removePreference(Preference pref) {
        String dependentKey = pref.getDependency();
        if (dependentKey != null && findPreference(dependentKey) instanceof PreferenceCategory) {
            ((PreferenceCategory) findPreference(dependentKey)).removePreference(pref);
        } else {
            getPreferenceScreen().removePreference(pref);
        }
    }

    /**
     * A row queued as a duplicate gets neither the change listener nor attribute setup. Every
     * other row gets both, in that order.
     */
    private void initPreference(Preference preference) {
        if (!updateDuplicatedPreference(preference)) {
            registerPreferenceChangeListener(preference);
            updatePreferenceAttr(preference); 
        }
    }

    /**
     * Shared change handler for all set-up rows; it always returns true, so androidx accepts the
     * new value. Switch and switch-list rows write 0 or 1 only while their key is enabled, though
     * the visible state changes either way. A spinner pick is parsed as an int, stored in the row,
     * run through the click path, and then written to HIGH_EFFICIENCY_VIDEO_PRIORITY if that key
     * is enabled.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            String prefKey = preference.getKey();
            CameraSettings.Key key = mSettingKeyMap.get(prefKey);
            int value = 0;
            Log.i(TAG, "onPreferenceChange : key=" + key + ", prefKey=" + prefKey + ", value=" + newValue);

            if (preference instanceof CameraSwitchPreference) {
                // newValue must be a Boolean for switch rows, or the cast throws
                // ClassCastException.
                boolean checked = (Boolean) newValue;
                ((CameraSwitchPreference) preference).setChecked(checked);
                if (isKeyEnabled(key)) {
                    mCameraSettings.set(key, Util.toInt(checked));
                }
                // The summary is refreshed even when the key is disabled; getSummary then returns
                // the dimmer text.
                preference.setSummary(getSummary(key, prefKey, Util.toInt(checked)));
            } else if (preference instanceof SwitchListPreference) {
                boolean value2 = (Boolean) newValue;
                SwitchListPreference switchListPreference = (SwitchListPreference) preference;
                switchListPreference.setChecked(value2);
                if (isKeyEnabled(key)) {
                    mCameraSettings.set((CameraSettings.Key) key, Util.toInt(value2));
                    // For APV: when switched on, the summary shows capture type and profile and
                    // the description is cleared. When switched off, the summary is left alone and
                    // the explanatory description is shown.
                    if (key == CameraSettings.Key.APV) {
                        if (value2) {
                            preference.setSummary(getSummary(key, prefKey, Util.toInt(value2)));
                            switchListPreference.setDescription("");
                        } else {
                            String apvPreferenceDescription = getResources().getString(AppResources.string.apv_preference_description);
                            switchListPreference.setDescription(apvPreferenceDescription);
                        }

                        // Both codec rows are rebuilt because their checked state is read again
                        // from the persisted VIDEO_FORMAT. A row that is absent comes back from
                        // findPreference as null, and the dispatcher then does nothing.
                        updatePreferenceAttr((Preference) findPreference("video_format_hevc"));
                        updatePreferenceAttr((Preference) findPreference("video_format_h264"));
                    }
                }
            } else if (preference instanceof CameraRadioButtonSpinnerPreference) {
                CameraRadioButtonSpinnerPreference spinnerPref = (CameraRadioButtonSpinnerPreference) preference;
                // The spinner value arrives as text. A non-numeric value throws
                // NumberFormatException before anything is stored.
                value = Integer.valueOf(newValue.toString());
                spinnerPref.setValue(value);
                // When the row's key has no entry in mSettingKeyMap, onPreferenceClick takes its
                // key-string branch. For video_format_hevc that sets VIDEO_FORMAT to 0 and
                // unchecks the H.264 row, so picking a priority also selects HEVC.
                onPreferenceClick(preference);
                if (isKeyEnabled(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY)) {
                    mCameraSettings.set(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY, value);
                }
            }
            return true;
        }
    };

    /**
     * Returns true only when the row is dropped outright and must skip setup: the HEVC switch when
     * default HEVC is supported, or either codec row when default HEVC is not supported. With
     * default HEVC on, the HEVC row exists in two variants. The spinner variant is queued when
     * hierarchical B encoding is supported, and the plain radio variant when it is not. These rows
     * return false, so they are still set up before the removal pass. Example: default HEVC on and
     * hierarchical B off gives a plain-radio video_format_hevc row that is queued and returns
     * false.
     */
    private boolean updateDuplicatedPreference(Preference preference) {
        CameraSettings.Key key = mSettingKeyMap.get(preference.getKey());
        if (key == CameraSettings.Key.HEVC
                && FeatureChecker.isEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC)
                && (preference instanceof CameraSwitchPreference)) {
            mRemovePreferenceList.add(preference);
            return true;
        }

        if ("video_format_hevc".equals(preference.getKey())
                || "video_format_h264".equals(preference.getKey())) {
            if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                mRemovePreferenceList.add(preference);
                return true;
            } else if ("video_format_hevc".equals(preference.getKey())) {
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                    if (preference instanceof CameraRadioButtonSpinnerPreference) {
                        mRemovePreferenceList.add(preference);
                    }
                } else {
                    if (preference instanceof CameraRadioButtonPreference) {
                        mRemovePreferenceList.add(preference);
                    }
                }
            }
        }

        return false;
    }

    /**
     * The first matching type wins, so the spinner test comes before the plain radio test. A row
     * of none of these types, or null, is left untouched.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof SwitchListPreference) {
            updatePreferenceAttr((SwitchListPreference) preference);
        } else if (preference instanceof CameraRadioButtonSpinnerPreference) {
            updatePreferenceAttr((CameraRadioButtonSpinnerPreference) preference);
        } else if (preference instanceof CameraRadioButtonPreference) {
            updatePreferenceAttr((CameraRadioButtonPreference) preference);
        } else if (preference instanceof CameraSwitchPreference) {
            updatePreferenceAttr((CameraSwitchPreference) preference);
        }
    }

    /**
     * Rows whose key is not mapped are skipped. Otherwise the row gets its default, logging ids,
     * click listener and checked state from the persisted value, and then its summary. For
     * LOG_VIDEO the summary reflects LOG_VIDEO_MODE rather than the on/off value. For APV the sub
     * event id is overridden, and the description and badge follow the APV value and the badge
     * flag.
     */
    private void updatePreferenceAttr(SwitchListPreference switchListPreference) {
        CameraSettings.Key key = mSettingKeyMap.get(switchListPreference.getKey());
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }

        // Assumes the fragment is attached; getActivity() is not checked here.
        ColorStateList colors = getActivity().getResources()
                .getColorStateList(AppResources.color.summarycolor, getActivity().getTheme());

        switchListPreference.setDefaultValue(mCameraSettings.getDefaultValue(key));
        switchListPreference.setEventId(getEventId(key.getPreferenceKey()));
        registerPreferenceClickListener(switchListPreference);

        int value = mCameraSettings.getPersistentValue(key);
        switchListPreference.setChecked(Util.toBoolean(value));

        if (key == CameraSettings.Key.LOG_VIDEO) {
            value = mCameraSettings.get(CameraSettings.Key.LOG_VIDEO_MODE);
            switchListPreference.setSubEventId(SaLogEventId.SETTING_LOG_VIDEO_SWITCH);
        } else {
            switchListPreference.setSubEventId(SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        }
        switchListPreference.setSummary(getSummary(key, switchListPreference.getKey(), value));
        switchListPreference.seslSetSummaryColor(colors);

        if (CameraSettings.Key.APV.equals(key)) {
            switchListPreference.setSubEventId(SaLogEventId.SETTING_APV_SWITCH);
            // Here value is still the persisted APV value: 0 means off, so the explanatory
            // description is shown.
            if (value == 0) {
                String apvPreferenceDescription = getResources().getString(AppResources.string.apv_preference_description);
                switchListPreference.setDescription(apvPreferenceDescription);
            } else {
                switchListPreference.setDescription("");
            }
            if (isApvBadgeActivated()) {
                switchListPreference.showNotificationBadge();
            } else {
                switchListPreference.hideNotificationBadge();
            }
        }
    }

    /**
     * Switch-list rows go through updateSwitchListSummary first. For APV the description is then
     * overwritten: value 1 shows the APV summary with no description, while any other value shows
     * the explanatory text even if a dimmer text was just set. All other row types take getSummary
     * with the persisted value.
     */
    private void updateSummary(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();
        Preference pref = ((prefKey != null) ? findPreference(prefKey) : null);

        int value = mCameraSettings.getPersistentValue(key);
        if (pref != null) {
            if (pref instanceof SwitchListPreference) {
                updateSwitchListSummary(key);
                if (key == CameraSettings.Key.APV) {
                    if (value == 1) {
                        pref.setSummary(getSummary(key, prefKey, value));
                        ((SwitchListPreference) pref).setDescription("");
                    } else {
                        String apvPreferenceDescription = getResources().getString(AppResources.string.apv_preference_description);
                        ((SwitchListPreference) pref).setDescription(apvPreferenceDescription);
                    }
                }
            } else {
                pref.setSummary(getSummary(key, pref.getKey(), value));
            }
        }
    }

    /**
     * Re-reads the persisted value into switch-type rows only; codec radio rows are not touched
     * here.
     */
    private void setChecked(CameraSettings.Key key) {
        String preferenceKey = key.getPreferenceKey();

        if (preferenceKey != null) {
            Preference pref = findPreference(preferenceKey);

            if (pref != null) {
                if (pref instanceof CameraSwitchPreference) {
                    Log.v(TAG, "setChecked : " + key + ", value : " + mCameraSettings.getPersistentValue(key));
                    ((CameraSwitchPreference) pref).setChecked(Util.toBoolean(mCameraSettings.getPersistentValue(key)));
                } else if (pref instanceof SwitchListPreference) {
                    ((SwitchListPreference) pref).setChecked(
                            Util.toBoolean(mCameraSettings.getPersistentValue(key)));
                }
            }
        }
    }

    /**
     * Assumes the row at this key is a SwitchListPreference, or the cast throws; updateSummary
     * checks the type before calling. Unlike the other updaters, it reads the current value with
     * get rather than the persisted one. The summary always shows the value text, and the
     * description holds the dimmer text only while the key is disabled.
     */
    private void updateSwitchListSummary(CameraSettings.Key key) {
        String prefKey = key.getPreferenceKey();

        if (prefKey == null) {
            return;
        }

        SwitchListPreference preference = (SwitchListPreference) findPreference(prefKey);
        if (preference == null) {
            Log.e(TAG, "updateSwitchListSummary return, preference is null");
            return;
        }

        int value = mCameraSettings.get(key);
        if (key == CameraSettings.Key.LOG_VIDEO) {
            value = mCameraSettings.get(CameraSettings.Key.LOG_VIDEO_MODE);
        }

        preference.setSummary(getOriginalString(key, value));
        preference.setDescription(isKeyEnabled(key) ? "" : getSummary(key, prefKey, value));
    }

    /**
     * For an enabled key: APV gets the combined capture type and profile text, HEVC gets the text
     * for the persisted high-efficiency priority whatever value is passed, and the HEVC codec row
     * without hierarchical B gets that priority looked up by the preference key string. The H.264
     * row gets an empty summary, and any other key gets the text for value. For a disabled key,
     * VIDEO_FORMAT returns empty because its description row shows the dimmers, and any other key
     * lists its dimmers.
     */
    private CharSequence getSummary(CameraSettings.Key key, String preferenceKey, int value) {
        if (isKeyEnabled(key)) {
            if (key == CameraSettings.Key.APV) {
                return getApvSummary();
            } else if (key == CameraSettings.Key.HEVC) {
                return getOriginalString(key, mCameraSettings.getPersistentValue(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY));
            } else if ("video_format_hevc".equals(preferenceKey)
                    && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                return getOriginalString(preferenceKey, mCameraSettings.getPersistentValue(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY));
            } else if ("video_format_h264".equals(preferenceKey)) {
                return "";
            } else {
                return getOriginalString(key, value);
            }
        } else {
            if (key == CameraSettings.Key.VIDEO_FORMAT) {
                return "";
            } else {
                return getExclusiveString(mCameraSettings.getDimmers(key));
            }
        }
    }

    /**
     * Fills the apv_summary format string with the texts for the persisted APV capture type and
     * profile, in that order.
     */
    private String getApvSummary() {
        return getResources().getString(AppResources.string.apv_summary,
                String.valueOf(getOriginalString(CameraSettings.Key.APV_CAPTURE_TYPE, mCameraSettings.getPersistentValue(CameraSettings.Key.APV_CAPTURE_TYPE))),
                String.valueOf(getOriginalString(CameraSettings.Key.APV_PROFILE, mCameraSettings.getPersistentValue(CameraSettings.Key.APV_PROFILE))));
    }

    /**
     * Inflates the categorized screen and reads the search highlight key and deep link flag.
     * requireArguments throws if no arguments were set.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String key) {
        Log.v(TAG, "onCreatePreferences");
        setPreferencesFromResource(AppResources.xml.advanced_recording_options_categorized, key);

        mHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
        mIsDeepLinkEnabled = requireArguments().getBoolean("preferenceKey_search_deeplink", false);
    }

    /**
     * In multi-window mode, unless the activity is embedded, the activity is asked to finish.
     * Execution still goes on, so the key map is filled either way. A repeated preference key
     * would overwrite its earlier entry.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity().isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            getActivity().finish();
        }

        mSettingKeyMap.put(CameraSettings.Key.HEVC.getPreferenceKey(), CameraSettings.Key.HEVC);
        mSettingKeyMap.put(CameraSettings.Key.VIDEO_FORMAT.getPreferenceKey(), CameraSettings.Key.VIDEO_FORMAT);
        mSettingKeyMap.put(CameraSettings.Key.APV.getPreferenceKey(), CameraSettings.Key.APV);
        mSettingKeyMap.put(CameraSettings.Key.HIGH_BITRATE_VIDEO.getPreferenceKey(), CameraSettings.Key.HIGH_BITRATE_VIDEO);
        mSettingKeyMap.put(CameraSettings.Key.HLG.getPreferenceKey(), CameraSettings.Key.HLG);
        mSettingKeyMap.put(CameraSettings.Key.HDR10_RECORDING.getPreferenceKey(), CameraSettings.Key.HDR10_RECORDING);
        mSettingKeyMap.put(CameraSettings.Key.LOG_VIDEO.getPreferenceKey(), CameraSettings.Key.LOG_VIDEO);
    }

    /**
     * Setup runs here rather than in onCreate because mCameraSettings is taken from the activity
     * each time. The activity is finished if it runs in multi-window mode without being embedded,
     * or if the settings are missing or not available. Feature checks then remove unsupported rows
     * before the walk, so removed rows are never set up.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");

        SubCameraSettingActivity settingActivity = (SubCameraSettingActivity) getActivity();
        if (settingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
            return;
        }

        if (settingActivity.isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            settingActivity.finish();
            return;
        }

        mCameraSettings = settingActivity.getCameraSettings();
        if (mCameraSettings == null || !mCameraSettings.isCurrentSettingAvailable()) {
            Log.e(TAG, "Activity finish - CameraSettings is null.");
            getActivity().finish();
            return;
        }

        settingActivity.setSubCameraSettingTitle(getString(AppResources.string.Title_video_format));
        SaLogUtil.setSaScreenId(SaLogScreenId.SETTING_ADVANCED_RECORDING_OPTIONS);

        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            removePreference(CameraSettings.Key.HLG.getPreferenceKey());
        }

        // && binds tighter than ||, so the HDR10 row goes when the HDR videos menu is supported,
        // or when neither the back nor the front camera supports HDR10+ recording.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)
                || (!CameraResolution.isBackCamcorderHdr10PlusSupported())
                && (!CameraResolution.isFrontCamcorderHdr10PlusSupported())) {
            removePreference(CameraSettings.Key.HDR10_RECORDING.getPreferenceKey());
        }

        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_LOG_VIDEO)) {
            removePreference(CameraSettings.Key.LOG_VIDEO.getPreferenceKey());
        }

        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_APV)) {
            removePreference(CameraSettings.Key.APV.getPreferenceKey());
            // Also removes the row keyed by the dep_professional_codec string resource.
            removePreference(getString(AppResources.string.dep_professional_codec));
        }

        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
            removePreference(CameraSettings.Key.HIGH_BITRATE_VIDEO.getPreferenceKey());
        }

        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_HDR10_PLUS_RECORDING)) {
            removePreference(CameraSettings.Key.HDR10_RECORDING.getPreferenceKey());
        }

        // Walks only top-level rows and the direct children of top-level categories; deeper
        // nesting is not visited. Nothing is removed during the walk, so the counts stay stable.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory prefCat = (PreferenceCategory) preference;
                for (int j = 0; j < prefCat.getPreferenceCount(); j++) {
                    initPreference(prefCat.getPreference(j));
                }
            } else {
                initPreference(preference);
            }
        }
        
        // Queued duplicates are removed only after every row has been visited, and then the bottom
        // spacing is recomputed for the final row set.
        removeDuplicatedPreference();
        updateBottomEmptyPreferenceSpacing();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }

        // getListView can be null, in which case no floating toolbar is set up.
        RecyclerView list = getListView();
        if (list != null) {
            activity.setupFloatingToolbar(list);
        }
    }

    /**
     * mCameraSettings is fetched again, and dim listeners are registered for all seven mapped
     * keys. Either the deep link or the highlight is applied, and then the key is cleared, so a
     * later resume applies neither. Resetting the guard lets row clicks open sub activities again
     * after returning from one.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");

        mCameraSettings = ((SubCameraSettingActivity) getActivity()).getCameraSettings();

        if (mCameraSettings == null) {
            Log.e(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }

        mSettingKeyMap.values().forEach(key -> registerDimKey(key));

        if (mIsDeepLinkEnabled) {
            startDeeplinkActivity(mHighlightKey);
        } else {
            applyHighlight(mHighlightKey);
        }
        mHighlightKey = null;
        mIsSubActivityStarted = false;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Spacing depends on the new configuration, so it is recomputed here as well.
        updateBottomEmptyPreferenceSpacing();
    }

    /**
     * Mapped keys: HEVC, LOG_VIDEO and APV open their sub activities, and HIGH_BITRATE_VIDEO, HLG
     * and others do nothing. Unmapped keys: the codec radio rows store VIDEO_FORMAT (0 for HEVC, 1
     * for H.264) and uncheck the other row. Returning false does not stop further click handling.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        CameraSettings.Key cameraSettingKey = mSettingKeyMap.get(preference.getKey());
        Log.i(TAG, "onPreferenceClick - key :"  + cameraSettingKey + ", prefKey : " + key);

        if (cameraSettingKey != null) {
            switch (cameraSettingKey) {
                case HEVC:
                    startSubActivity(HighEfficiencyVideoActivity.class);
                    break;
                case HIGH_BITRATE_VIDEO:
                    break;
                case HLG:
                    break;
                case LOG_VIDEO:
                    startSubActivity(LogActivity.class);
                    break;
                case APV:
                    startSubActivity(ApvActivity.class);
                    break;
                default:
                    break;
            }
        } else if (key != null) {
            switch (key) {
                case "video_format_h264":
                    if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 1);
                        mCameraSettings.set(CameraSettings.Key.VIDEO_FORMAT, 1);
                        // With hierarchical B supported, the remaining HEVC row is the plain radio
                        // variant, because updateDuplicatedPreference queued the spinner one;
                        // otherwise it is the spinner variant. The cast follows that choice.
                        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                            ((CameraRadioButtonPreference) findPreference("video_format_hevc")).setChecked(false);
                        } else {
                            ((CameraRadioButtonSpinnerPreference) findPreference("video_format_hevc")).setChecked(false);
                        }
                    }
                    break;
                case "video_format_hevc":
                    // The spinner test comes first so a spinner row uses the spinner form of
                    // setChecked.
                    if (preference instanceof CameraRadioButtonSpinnerPreference) {
                        ((CameraRadioButtonSpinnerPreference) preference).setChecked(true, 0);
                        mCameraSettings.set(CameraSettings.Key.VIDEO_FORMAT, 0);
                        ((CameraRadioButtonPreference) findPreference("video_format_h264")).setChecked(false);
                    } else if (preference instanceof CameraRadioButtonPreference) {
                        ((CameraRadioButtonPreference) preference).setChecked(true, 0);
                        mCameraSettings.set(CameraSettings.Key.VIDEO_FORMAT, 0);
                        ((CameraRadioButtonPreference) findPreference("video_format_h264")).setChecked(false);
                    }
                    break;
                default:
                    break;
            }
        }

        return false;
    }

    /**
     * Ignores calls until onResume clears the guard. The parcel is refreshed with updateParcel
     * before it is read, so the sub activity receives current values. It is sent as "setting"
     * inside a bundle stored under the "camera-parcel" extra.
     */
    private void startSubActivity(Class<? extends Activity> activityClass) {
        Log.i(TAG, "startSubActivity: " + activityClass.getSimpleName());

        if (mIsSubActivityStarted) {
            Log.v(TAG, "startSubActivity: Ignored. already sub activity was started");
            return;
        }

        mIsSubActivityStarted = true;

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setClass(getActivity(), activityClass);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();

        mCameraSettings.updateParcel();
        bundle.putParcelable("setting", mCameraSettings.getParcelable());
        intent.putExtra("camera-parcel", bundle);

        startActivity(intent);
    }

    /**
     * Any non-null key maps to VIDEO_FORMAT. The HEVC row is checked when its value is 0 and every
     * other row when it is 1. Example: a persisted value of 1 checks the H.264 row and leaves the
     * HEVC row unchecked.
     */
    private void updatePreferenceAttr(CameraRadioButtonPreference preference) {
        CameraSettings.Key key;
        String prefKey = preference.getKey();

        if (prefKey != null) {
            key = CameraSettings.Key.VIDEO_FORMAT;
        } else {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        preference.setDefaultValue(mCameraSettings.getDefaultValue(key));
        preference.setEventId(SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
        registerPreferenceClickListener(preference);

        if (prefKey.equals("video_format_hevc")) {
            preference.setChecked(mCameraSettings.getPersistentValue(key) == 0);
        } else {
            preference.setChecked(mCameraSettings.getPersistentValue(key) == 1);
        }
    }

    /**
     * The spinner HEVC row is checked when VIDEO_FORMAT is 0. Its selected item is the persisted
     * high-efficiency priority, not the format value, and that priority is also what the summary
     * is built from.
     */
    private void updatePreferenceAttr(CameraRadioButtonSpinnerPreference preference) {
        CameraSettings.Key key;
        String prefKey = preference.getKey();

        if (prefKey != null) {
            key = CameraSettings.Key.VIDEO_FORMAT;
        } else {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }

        ColorStateList colors = getActivity().getResources()
                .getColorStateList(AppResources.color.summarycolor, getActivity().getTheme());

        preference.setDefaultValue(mCameraSettings.getDefaultValue(key));
        preference.setEventId(getEventId(key.getPreferenceKey()));
        registerPreferenceClickListener(preference);
        
        preference.setChecked(mCameraSettings.getPersistentValue(key) == 0);

        int value = mCameraSettings.getPersistentValue(CameraSettings.Key.HIGH_EFFICIENCY_VIDEO_PRIORITY);
        preference.setValue(value);
        preference.setSummary(getSummary(key, prefKey, value));
        preference.seslSetSummaryColor(colors);
        preference.setSubEventId(SaLogEventId.SETTING_COMMON_HIGH_EFFICIENCY_VIDEO_PRIORITY_SELECT);
    }

    /**
     * mCameraSettings can be null if onResume finished the activity before registering, so
     * unregistering is skipped then.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

        if (mCameraSettings != null) {
            mSettingKeyMap.values().forEach(key -> unregisterDimKey(key));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        // Click listeners are detached here, but change listeners stay until onDestroy.
        unregisterPreferenceClickListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        unregisterPreferenceChangeListener();
    }

    /**
     * On tablets the host activity is finished when this fragment detaches, unless it was opened
     * from application settings.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        SubCameraSettingActivity subActivity = (SubCameraSettingActivity) getActivity();
        if (subActivity != null && FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)
                && !subActivity.mIsFromApplicationSettings) {
            subActivity.finish();
        }
    }

    /**
     * The badge shows only when APV is supported and the stored flag is set; a flag that was never
     * saved counts as true.
     */
    private boolean isApvBadgeActivated() {
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_APV)
                && (SharedPreferencesHelper.loadPreferences(getContext(),
                "pref_key_apv_badge_enabled", true));
    }

    /**
     * Rows whose key is not mapped are left unset. Otherwise the row gets its default, checked
     * state and event id. HDR10 recording gets a labs tag when that feature is on. The summary is
     * refreshed last, through updateSummary, so it matches the current enabled state.
     */
    private void updatePreferenceAttr(CameraSwitchPreference cameraSwitchPreference) {
        String prefKey = cameraSwitchPreference.getKey();
        CameraSettings.Key key = mSettingKeyMap.get(prefKey);

        if (key != null) {
            cameraSwitchPreference.setDefaultValue(mCameraSettings.getDefaultValue(key));
            cameraSwitchPreference.setChecked(Util.toBoolean(mCameraSettings.getPersistentValue(key)));
            cameraSwitchPreference.setEventId(getEventId(key.getPreferenceKey()));

            if (key.equals(CameraSettings.Key.HDR10_RECORDING)
                    && FeatureChecker.isEnabled(CameraFeature.SUPPORT_HDR10_LABS_TAG)) {
                cameraSwitchPreference.setTagWidget(getResources().getString(AppResources.string.Abb_Title_badge_labs));
            }

            updateSummary(key);
        }
    }
}
