/*
 * Shows the advanced video recording options as a preference list whose switches and radio buttons
 * mirror values in a CameraSettings object taken from the hosting SubCameraSettingActivity.
 * onCreate fills a map from preference keys to the eight settings handled here. onStart drops
 * entries the device does not support, then wires each remaining preference and fills its checked
 * state and summary from the settings. onResume re-syncs values and may open a deep-linked screen
 * or highlight a search result. Clicks either store VIDEO_FORMAT as 0 for the HEVC radio or 1 for
 * the H.264 radio, or open one of three sub-activities that receive the settings in a parcel. Most
 * methods cast and read cameraState without a null check, so onStart must have attached it first.
 */
package settings;

import app.camera.settings2.CameraSettings;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Binder;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.SaLogUtil;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.ItemSelectionListener;
import app.settings.DimmedReasonStrings;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.filter.BadgeSetting;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.ApvActivity;
import com.sec.android.app.camera.setting.CameraRadioButtonPreference;
import com.sec.android.app.camera.setting.CameraRadioButtonSpinnerPreference;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.LogActivity;
import com.sec.android.app.camera.setting.OpenGateActivity;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.setting.SwitchListPreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;

import zoom.ViewHolderCallbackConsumer;

import static app.camera.settings.SettingKey.*;

public class AdvancedRecordingOptionsFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener, RefreshableSettings {
    private static final String TAG = "AdvancedRecordingOptionsFragment";
    /**
     * Keys of the two codec radio buttons. They are not in formatsByKey, so clicks on them reach
     * the raw-key branch of onPreferenceClick.
     */
    private static final String PREFERENCE_KEY_HEVC = "video_format_hevc";
    private static final String PREFERENCE_KEY_H264 = "video_format_h264";

    /**
     * Maps a preference key to its SettingKey for the settings registered in onCreate. A key
     * missing here makes onPreferenceClick, updatePreferenceAttributes and the first check in
     * setupPreference treat the preference as unregistered.
     */
    public final HashMap<String, SettingKey> formatsByKey = new HashMap<>();
    /**
     * Filled by updatePreferenceAttributes and updateRadioButtonPreference with every preference
     * that got this fragment as its click listener; onStop walks it.
     */
    public final ArrayList<Preference> clickablePreferences = new ArrayList<>();
    /**
     * Every preference that setupPreference gave changeHandler is recorded here; onDestroy walks
     * it.
     */
    public final ArrayList<Preference> listenedPreferences = new ArrayList<>();
    /**
     * Preferences queued during the setup loop in onStart and detached only after that loop ends,
     * so the index-based loop never removes entries from a group it is still walking.
     */
    public final ArrayList<Preference> preferencesToRemove = new ArrayList<>();
    /**
     * refresh(context) decides badge visibility during setup, and a click on the open-gate row
     * forces visible to false.
     */
    public final BadgeSetting openGateBadge = new BadgeSetting(CameraFeature.SUPPORT_OPEN_GATE, "pref_key_open_gate_badge_enabled");
    /**
     * Set when a sub-activity is launched, so a second click before this fragment resumes is
     * ignored; onResume clears it.
     */
    public boolean isSubActivityStarted = false;
    public final AdvancedOptionsChangeListener changeHandler;
    public final ItemSelectionListener clickHandler;
    /**
     * Search key and deep-link flag come from the fragment arguments. onResume nulls the key after
     * use, so a later resume finds no SettingKey and neither highlights nor deep-links again.
     */
    public String searchHighlightKey;
    public boolean isSearchDeeplink;
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public AdvancedRecordingOptionsFragment() {
        // Both handlers capture this, so each fragment instance builds its own pair.
        this.clickHandler = this::onDimChanged;
        this.changeHandler = new AdvancedOptionsChangeListener(this);
    }

    @Override
    public final void refreshSettingValues() {
        CameraSettings cameraSettings = this.cameraState;
        // Null means onStart has not attached settings yet, or attached none; the refresh is then
        // skipped instead of failing on the casts that read cameraState.
        if (cameraSettings == null) {
            Log.w(TAG, "refreshSettingValues skipped - CameraSettings is null.");
        } else {
            Log.i(TAG, "refreshSettingValues");
            forEachPreference(new PreferenceActionConsumer(this, 2));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Re-runs the height update that also ends onStart, so the layout follows the new
        // configuration.
        updateEmptyPreferenceHeights();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // finish() does not stop this method, so the map below is still filled; onStart repeats
        // the multi-window check before it builds the screen.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
        // Only these eight keys resolve in formatsByKey. That decides which clicks open
        // sub-activities and which switch rows get filled from the settings.
        SettingKey settingKey = HEVC;
        this.formatsByKey.put(settingKey.getKey(), settingKey);
        SettingKey settingKey2 = VIDEO_FORMAT;
        this.formatsByKey.put(settingKey2.getKey(), settingKey2);
        SettingKey settingKey3 = APV;
        this.formatsByKey.put(settingKey3.getKey(), settingKey3);
        SettingKey settingKey4 = HIGH_BITRATE_VIDEO;
        this.formatsByKey.put(settingKey4.getKey(), settingKey4);
        SettingKey settingKey5 = HLG;
        this.formatsByKey.put(settingKey5.getKey(), settingKey5);
        SettingKey settingKey6 = HDR10_RECORDING;
        this.formatsByKey.put(settingKey6.getKey(), settingKey6);
        SettingKey settingKey7 = LOG_VIDEO;
        this.formatsByKey.put(settingKey7.getKey(), settingKey7);
        SettingKey settingKey8 = OPEN_GATE;
        this.formatsByKey.put(settingKey8.getKey(), settingKey8);
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String str) {
        Log.v(TAG, "onCreatePreferences");
        setPreferencesFromResource(R.xml.advanced_recording_options_categorized, str);
        // requireArguments throws if the fragment was created without an arguments bundle, so
        // callers must always supply one, even without a search key.
        this.searchHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
        this.isSearchDeeplink = requireArguments().getBoolean("preferenceKey_search_deeplink", false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.v(TAG, "onDestroy");
        this.listenedPreferences.forEach(new ViewHolderCallbackConsumer(28));
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");
        // Runs a PreferenceActionConsumer with argument 0 over the registered SettingKeys;
        // onResume runs the same consumer with argument 1.
        this.formatsByKey.values().forEach(new PreferenceActionConsumer(this, 0));
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        // A click is resolved in two steps: first by SettingKey for registered rows, then by raw
        // key for the two codec radios, which have no SettingKey entry.
        SettingKey settingKey = this.formatsByKey.get(preference.getKey());
        Log.i(TAG, "onPreferenceClick - key :" + settingKey + ", prefKey : " + key);
        if (settingKey != null) {
            switch (settingKey) {
                // Opening the open-gate screen also retires its badge: refresh is called, visible
                // is forced to false and the row hides its badge at once.
                case OPEN_GATE:
                    if (preference instanceof SwitchListPreference) {
                        SwitchListPreference switchListPref = (SwitchListPreference) preference;
                        BadgeSetting badgeSetting = this.openGateBadge;
                        badgeSetting.refresh(getContext());
                        badgeSetting.visible = Boolean.FALSE;
                        switchListPref.hideBadge();
                    }
                    startSubActivity(OpenGateActivity.class);
                    return false;
                case LOG_VIDEO:
                    startSubActivity(LogActivity.class);
                    return false;
                case APV:
                    startSubActivity(ApvActivity.class);
                    return false;
                // Other registered settings, such as HEVC or HDR10_RECORDING, do nothing on click;
                // their value changes reach changeHandler, set in setupPreference.
                default:
                    break;
            }
        } else if (key != null) {
            // Choosing H.264 stores VIDEO_FORMAT 1 and unchecks the HEVC radio. That radio's class
            // depends on SUPPORT_HEVC_HIERARCHICAL_B_ENCODING and matches the variant
            // setupPreference keeps: the plain radio with the feature, the spinner radio without
            // it.
            if (key.equals(PREFERENCE_KEY_H264)) {
                if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(1);
                    CameraSettings cameraSettings2 = this.cameraState;
                    SettingKey settingKey2 = VIDEO_FORMAT;
                    ((CameraSettings) cameraSettings2).setSettingValue(settingKey2, 1);
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                        ((CameraRadioButtonPreference) findPreference(PREFERENCE_KEY_HEVC)).setChecked(false);
                    } else {
                        ((CameraRadioButtonSpinnerPreference) findPreference(PREFERENCE_KEY_HEVC)).setChecked(false);
                    }
                }
            } else if (key.equals(PREFERENCE_KEY_HEVC)) {
                // The spinner variant checks itself, then sends value 0 through SaLogUtil with its
                // radioSetting id and stores VIDEO_FORMAT 0. Both HEVC variants end by unchecking
                // the H.264 radio, so only HEVC stays checked.
                if (preference instanceof CameraRadioButtonSpinnerPreference) {
                    CameraRadioButtonSpinnerPreference hevcPreference = (CameraRadioButtonSpinnerPreference) preference;
                    hevcPreference.setChecked(true);
                    SaLogUtil.sendEventWithValue(hevcPreference.radioSetting, 0);
                    CameraSettings cameraSettings3 = this.cameraState;
                    SettingKey settingKey3 = VIDEO_FORMAT;
                    ((CameraSettings) cameraSettings3).setSettingValue(settingKey3, 0);
                    ((CameraRadioButtonPreference) findPreference(PREFERENCE_KEY_H264)).setChecked(false);
                } else if (preference instanceof CameraRadioButtonPreference) {
                    ((CameraRadioButtonPreference) preference).selectValue(0);
                    CameraSettings cameraSettings4 = this.cameraState;
                    SettingKey settingKey4 = VIDEO_FORMAT;
                    ((CameraSettings) cameraSettings4).setSettingValue(settingKey4, 0);
                    ((CameraRadioButtonPreference) findPreference(PREFERENCE_KEY_H264)).setChecked(false);
                }
            }
        }
        // False is returned on every path, so the preference's own click handling is not cancelled
        // by this listener.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.v(TAG, "onResume");
        // Unlike onStart, a missing settings object here only skips work: the search key is not
        // cleared and the sub-activity guard is not reset.
        if (this.cameraState == null) {
            Log.w(TAG, "onResume skipped - CameraSettings is null.");
            return;
        }
        this.formatsByKey.values().forEach(new PreferenceActionConsumer(this, 1));
        // With the deep-link flag, the search key is compared with each SettingKey's getKey(). A
        // match opens the activity mapped to that key in deepLinkActivities. If there is no match
        // or no mapping, nothing is highlighted either.
        if (this.isSearchDeeplink) {
            String highlightKey = this.searchHighlightKey;
            // Find the setting whose preference key matches the search result
            SettingKey settingKey = null;
            if (highlightKey != null) {
                for (SettingKey candidate : SettingKey.values()) {
                    if (candidate.getKey() != null && candidate.getKey().equals(highlightKey)) {
                        settingKey = candidate;
                        break;
                    }
                }
            }
            if (settingKey != null) {
                EnumMap activitiesByKey = CameraPreferenceFragment.deepLinkActivities;
                if (activitiesByKey.get(settingKey) != null) {
                    // This launch mirrors startSubActivity but uses the separate
                    // isDeepLinkActivityStarted guard, and it also forwards the search key under
                    // the same argument name.
                    if (this.isDeepLinkActivityStarted) {
                        Log.d("CameraPreferenceFragment",
                                "startDeepLinkActivity : Ignored. already deeplink activity was started");
                    } else {
                        this.isDeepLinkActivityStarted = true;
                        Intent intent = new Intent("android.intent.action.MAIN");
                        intent.setClass(getActivity(), (Class<?>) activitiesByKey.get(settingKey));
                        intent.addFlags(603979776);
                        Bundle bundle = new Bundle();
                        CameraSettings cameraSettingsImpl = (CameraSettings) this.cameraState;
                        CameraSettings.publishInstance(cameraSettingsImpl);
                        CameraSettings cameraSettingsImpl2 = (CameraSettings) this.cameraState;
                        bundle.putParcelable("setting", cameraSettingsImpl2);
                        bundle.putString("preferenceKey_search_highlight",
                                requireArguments().getString("preferenceKey_search_highlight"));
                        intent.putExtra("camera-parcel", bundle);
                        startActivity(intent);
                    }
                }
            }
        } else {
            // Without the deep-link flag, the matching row is highlighted on this screen instead.
            highlightPreference(this.searchHighlightKey);
        }
        // Clearing the key makes the highlight or deep link happen once per search; resetting the
        // guard re-arms startSubActivity for the next click.
        this.searchHighlightKey = null;
        this.isSubActivityStarted = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        // The cast requires a SubCameraSettingActivity host; any other host throws
        // ClassCastException here.
        SubCameraSettingActivity settingActivity = (SubCameraSettingActivity) getActivity();
        if (settingActivity == null) {
            Log.w(TAG, "onStart : activity is null");
        } else if (settingActivity.isInMultiWindowMode()) {
            settingActivity.finish();
        } else {
            // Settings come from the host activity on every start. If they are null, the activity
            // finishes before any preference reads them through the CameraSettings casts.
            this.cameraState = settingActivity.cameraSettings;
            if (this.cameraState == null) {
                Log.e(TAG, "Activity finish - CameraSettings is null.");
                settingActivity.finish();
                return;
            }
            settingActivity.setToolbarTitle(getString(R.string.Title_video_format));
            SaLogUtil.setScreenId(ScreenId.SETTING_ADVANCED_RECORDING_OPTIONS);
            // Unsupported entries are removed before the setup loop, so they never get listeners
            // and are never read from the settings.
            boolean isHlgVideosMenu = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU);
            if (!isHlgVideosMenu) {
                removePreferenceByKey(HLG.getKey());
            }
            // HDR10 recording stays only when the HDR videos menu is off and the device is
            // HDR10-restricted or region-restricted. For example, menu off and only
            // region-restricted keeps the row, while menu on removes it whatever the restrictions
            // are.
            if (isHlgVideosMenu || !DeviceUtils.isHdr10Restricted() && !DeviceUtils.isHdrRegionRestricted()) {
                removePreferenceByKey(HDR10_RECORDING.getKey());
            }
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
                removePreferenceByKey(LOG_VIDEO.getKey());
            }
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
                removePreferenceByKey(OPEN_GATE.getKey());
                removePreferenceByKey(getString(R.string.dep_open_gate));
            }
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
                removePreferenceByKey(APV.getKey());
                removePreferenceByKey(getString(R.string.dep_professional_codec));
            }
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_HIGH_BITRATE)) {
                removePreferenceByKey(HIGH_BITRATE_VIDEO.getKey());
            }
            // Only one level of nesting is walked: top-level preferences and the direct children
            // of each category. Categories themselves are not passed to setupPreference.
            for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
                Preference preference = getPreferenceScreen().getPreference(i);
                if (preference instanceof PreferenceCategory) {
                    PreferenceCategory category = (PreferenceCategory) preference;
                    for (int j = 0; j < category.getPreferenceCount(); j++) {
                        setupPreference(category.getPreference(j));
                    }
                } else {
                    setupPreference(preference);
                }
            }
            // Each queued preference is detached from the category named by its dependency when
            // that key resolves to a PreferenceCategory, and otherwise from the root screen, the
            // same rule removePreferenceByKey uses.
            Iterator<Preference> it = this.preferencesToRemove.iterator();
            while (it.hasNext()) {
                Preference preference2 = it.next();
                String dependency = preference2.getDependency();
                if (dependency == null || !(findPreference(dependency) instanceof PreferenceCategory)) {
                    getPreferenceScreen().removePreference(preference2);
                } else {
                    ((PreferenceCategory) findPreference(dependency)).removePreference(preference2);
                }
            }
            updateEmptyPreferenceHeights();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");
        this.clickablePreferences.forEach(new ViewHolderCallbackConsumer(27));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // List styling comes from the host activity, so this needs the same
        // SubCameraSettingActivity host as onStart.
        SubCameraSettingActivity activity = (SubCameraSettingActivity) getActivity();
        if (activity == null) {
            Log.w(TAG, "onViewCreated : activity is null");
            return;
        }
        RecyclerView listView = getListView();
        if (listView != null) {
            activity.applyRecyclerStyle(listView);
        }
    }

    /**
     * Picks the summary by state. An enabled APV fills apv_summary with the capture-type and
     * profile summaries. Enabled HEVC shows the summary for HIGH_EFFICIENCY_VIDEO_PRIORITY. The
     * HEVC radio without hierarchical-B encoding shows a list entry, and the H.264 radio shows
     * nothing. Any other enabled case uses getFeatureSummary with value. When disabled,
     * VIDEO_FORMAT gives an empty string and any other key gives getExclusiveString of its setting
     * options.
     */
    public final CharSequence getSummary(SettingKey settingKey, String prefKey, int value) {
        if (isFeatureEnabled(settingKey)) {
            if (settingKey == APV) {
                return getResources().getString(R.string.apv_summary, String.valueOf(getFeatureSummary(APV_CAPTURE_TYPE, ((CameraSettings) this.cameraState).getValue(APV_CAPTURE_TYPE))), String.valueOf(getFeatureSummary(APV_PROFILE, ((CameraSettings) this.cameraState).getValue(APV_PROFILE))));
            }
            if (settingKey == HEVC) {
                return getFeatureSummary(settingKey, ((CameraSettings) this.cameraState).getValue(HIGH_EFFICIENCY_VIDEO_PRIORITY));
            }
            if (PREFERENCE_KEY_HEVC.equals(prefKey) && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                int priority = ((CameraSettings) this.cameraState).getValue(HIGH_EFFICIENCY_VIDEO_PRIORITY);
                if (!prefKey.equals(PREFERENCE_KEY_HEVC)) {
                    requireContext();
                    return "";
                }
                // The stored priority indexes the string array directly, so it must be within the
                // array's length; for example, priority 1 picks the second entry, and a value past
                // the end throws IndexOutOfBoundsException.
                return (CharSequence) Arrays.asList(requireContext().getResources().getStringArray(R.array.high_efficiency_video_list)).get(priority);
            }
            if (PREFERENCE_KEY_H264.equals(prefKey)) {
                return "";
            }
        } else if (settingKey == VIDEO_FORMAT) {
            return "";
        } else {
            return getExclusiveString(((CameraSettings) this.cameraState).getSettingOptions(settingKey));
        }
        return getFeatureSummary(settingKey, value);
    }

    public final void setupPreference(Preference pref) {
        // With SUPPORT_DEFAULT_HEVC, the HEVC on/off switch row is queued for removal and returns
        // without a listener or attribute setup.
        if (formatsByKey.get(pref.getKey()) == HEVC && FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC) && (pref instanceof CameraSwitchPreference)) {
            preferencesToRemove.add(pref);
            return;
        } else if (PREFERENCE_KEY_HEVC.equals(pref.getKey()) || PREFERENCE_KEY_H264.equals(pref.getKey())) {
            // Without SUPPORT_DEFAULT_HEVC, neither radio is wired, and the entry keyed by the
            // dep_video_format string is queued instead, once for each radio key seen.
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)) {
                preferencesToRemove.add(findPreference(getString(R.string.dep_video_format)));
                return;
            } else if (PREFERENCE_KEY_HEVC.equals(pref.getKey())) {
                // Only one HEVC radio variant is meant to stay: with hierarchical-B encoding the
                // spinner variant is queued, otherwise the plain radio is. This branch does not
                // return, so the queued variant still gets wired below.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEVC_HIERARCHICAL_B_ENCODING)) {
                    if (pref instanceof CameraRadioButtonSpinnerPreference) {
                        preferencesToRemove.add(pref);
                    }
                } else if (pref instanceof CameraRadioButtonPreference) {
                    preferencesToRemove.add(pref);
                }
            }
        }
        pref.setOnPreferenceChangeListener(this.changeHandler);
        this.listenedPreferences.add(pref);
        updatePreferenceAttributes(pref);
    }

    /**
     * Does nothing for a null key or for a key not found on the screen. A row inside a category is
     * only removed when its dependency names that category, because the fallback removes from the
     * root screen alone.
     */
    public final void removePreferenceByKey(String key) {
        Preference pref;
        if (key != null && (pref = findPreference(key)) != null) {
            String dependency = pref.getDependency();
            if (dependency == null || !(findPreference(dependency) instanceof PreferenceCategory)) {
                getPreferenceScreen().removePreference(pref);
            } else {
                ((PreferenceCategory) findPreference(dependency)).removePreference(pref);
            }
        }
    }

    /**
     * Launches a sub-activity with the MAIN action and the fixed flag value. The bundle holds
     * cameraState under "setting" inside the "camera-parcel" extra, and publishInstance is called
     * with the same object before it is parceled.
     */
    public final void startSubActivity(Class<?> activityClass) {
        if (this.isSubActivityStarted) {
            Log.v(TAG, "startSubActivity: Ignored. already sub activity was started");
            return;
        }
        this.isSubActivityStarted = true;
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(getActivity(), activityClass);
        intent.addFlags(603979776);
        Bundle bundle = new Bundle();
        CameraSettings cameraSettingsImpl = (CameraSettings) this.cameraState;
        CameraSettings.publishInstance(cameraSettingsImpl);
        CameraSettings cameraSettingsImpl2 = (CameraSettings) this.cameraState;
        bundle.putParcelable("setting", cameraSettingsImpl2);
        intent.putExtra("camera-parcel", bundle);
        startActivity(intent);
    }

    /**
     * Both codec radios read VIDEO_FORMAT: the HEVC key is checked at 0 and any other key, such as
     * the H.264 radio, at 1. For example, a stored 1 leaves HEVC unchecked and H.264 checked. Each
     * radio also becomes clickable through this fragment.
     */
    public final void updateRadioButtonPreference(CameraRadioButtonPreference preference) {
        String key = preference.getKey();
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }
        SettingKey settingKey = VIDEO_FORMAT;
        preference.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefault(settingKey));
        preference.radioSetting = SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH;
        preference.setOnPreferenceClickListener(this);
        this.clickablePreferences.add(preference);
        if (key.equals(PREFERENCE_KEY_HEVC)) {
            preference.setChecked(((CameraSettings) this.cameraState).getValue(settingKey) == 0);
        } else {
            preference.setChecked(((CameraSettings) this.cameraState).getValue(settingKey) == 1);
        }
    }

    /**
     * Fills one preference from cameraState by its class: switch-list rows with a registered key,
     * the spinner radio, plain radios, and switch rows with a registered key. Any other
     * preference, or a switch row with an unregistered key, is left unchanged.
     */
    public final void updatePreferenceAttributes(Preference pref) {
        SettingKey settingKey;
        if (pref instanceof SwitchListPreference) {
            SwitchListPreference switchListPref = (SwitchListPreference) pref;
            SettingKey settingKey2 = this.formatsByKey.get(switchListPref.getKey());
            if (settingKey2 == null) {
                Log.v(TAG, "updatePreferenceAttr : key is null");
                return;
            }
            ColorStateList colorStateList = getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme());
            switchListPref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefault(settingKey2));
            switchListPref.onCheckedListener = resolveSettingId(settingKey2.getKey());
            switchListPref.setOnPreferenceClickListener(this);
            this.clickablePreferences.add(switchListPref);
            // The switch is on for any non-zero stored value, while the summary for log video and
            // open gate uses the effective value of LOG_VIDEO_MODE or OPEN_GATE_MODE.
            int value = ((CameraSettings) this.cameraState).getValue(settingKey2);
            Binder binder = CameraUtil.lcdFlashToken;
            switchListPref.setChecked(value != 0);
            if (settingKey2 == LOG_VIDEO) {
                value = ((CameraSettings) this.cameraState).getEffectiveValue(LOG_VIDEO_MODE);
                switchListPref.onClickListener = SaLogEventId.SETTING_LOG_VIDEO_SWITCH;
            } else if (settingKey2 == OPEN_GATE) {
                value = ((CameraSettings) this.cameraState).getEffectiveValue(OPEN_GATE_MODE);
                switchListPref.onClickListener = SaLogEventId.SETTING_OPEN_GATE_SWITCH;
                // Badge visibility is recomputed from openGateBadge.refresh on every setup pass.
                if (this.openGateBadge.refresh(getContext())) {
                    switchListPref.showBadge();
                } else {
                    switchListPref.hideBadge();
                }
            } else {
                switchListPref.onClickListener = SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH;
            }
            switchListPref.setSummary(getSummary(settingKey2, switchListPref.getKey(), value));
            switchListPref.seslSetSummaryColor(colorStateList);
            // APV first takes the generic priority-switch id in the else branch above, and that id
            // is replaced here.
            if (SettingKey.APV.equals(settingKey2)) {
                switchListPref.onClickListener = SaLogEventId.SETTING_APV_SWITCH;
            }
        } else if (pref instanceof CameraRadioButtonSpinnerPreference) {
            CameraRadioButtonSpinnerPreference hevcPreference = (CameraRadioButtonSpinnerPreference) pref;
            String key = hevcPreference.getKey();
            if (key == null) {
                Log.v(TAG, "updatePreferenceAttr : preference key is null");
                return;
            }
            SettingKey settingKey3 = VIDEO_FORMAT;
            ColorStateList colorStateList2 = getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme());
            hevcPreference.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefault(settingKey3));
            hevcPreference.radioSetting = resolveSettingId(settingKey3.getKey());
            hevcPreference.setOnPreferenceClickListener(this);
            this.clickablePreferences.add(hevcPreference);
            // The spinner radio is the HEVC choice, so it is checked at VIDEO_FORMAT 0, like the
            // plain HEVC radio.
            hevcPreference.setChecked(((CameraSettings) this.cameraState).getValue(settingKey3) == 0);
            int value2 = ((CameraSettings) this.cameraState).getValue(HIGH_EFFICIENCY_VIDEO_PRIORITY);
            ListPreference listPreference = hevcPreference.listPreference;
            // The stored priority goes into the spinner only if it is one of the list's values.
            // findValueIndex returns -1 otherwise, and the list keeps its current selection.
            int index = hevcPreference.findValueIndex(String.valueOf(value2));
            if (index != -1) {
                listPreference.setValue(String.valueOf(value2));
                listPreference.setValueIndex(index);
            }
            // getSummary gets VIDEO_FORMAT with the priority as its value. Its HEVC-radio branch
            // therefore applies when hierarchical-B encoding is off, and a disabled VIDEO_FORMAT
            // leaves the summary empty.
            hevcPreference.setSummary(getSummary(settingKey3, key, value2));
            hevcPreference.seslSetSummaryColor(colorStateList2);
            hevcPreference.spinnerSetting = SaLogEventId.SETTING_COMMON_HIGH_EFFICIENCY_VIDEO_PRIORITY_SELECT;
        } else if (pref instanceof CameraRadioButtonPreference) {
            updateRadioButtonPreference((CameraRadioButtonPreference) pref);
        } else if ((pref instanceof CameraSwitchPreference) && (settingKey = this.formatsByKey.get(pref.getKey())) != null) {
            CameraSwitchPreference switchPref = (CameraSwitchPreference) pref;
            switchPref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefault(settingKey));
            int value3 = ((CameraSettings) this.cameraState).getValue(settingKey);
            Binder binder2 = CameraUtil.lcdFlashToken;
            switchPref.setChecked(value3 != 0);
            switchPref.setting = resolveSettingId(settingKey.getKey());
            if (settingKey.equals(HDR10_RECORDING) && FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR10_LABS_TAG)) {
                switchPref.tagText = getResources().getString(R.string.Abb_Title_badge_labs);
            }
            // The summary is set through updateSummary, which looks the row up again by the
            // setting's key instead of using switchPref.
            updateSummary(settingKey);
        }
    }

    /**
     * Recomputes a row's summary from the current stored value; keys without a row on screen are
     * ignored. Switch-list rows take the feature summary of the effective value, or of
     * LOG_VIDEO_MODE or OPEN_GATE_MODE for those two. Their description is empty while the feature
     * is enabled and holds the getSummary text while it is disabled. Other rows get getSummary
     * with the stored value.
     */
    public final void updateSummary(SettingKey settingKey) {
        String key = settingKey.getKey();
        Preference pref = null;
        if (key != null) {
            pref = findPreference(key);
        }
        int index = ((CameraSettings) this.cameraState).getValue(settingKey);
        if (pref != null) {
            if (pref instanceof SwitchListPreference) {
                String key2 = settingKey.getKey();
                if (key2 != null) {
                    SwitchListPreference switchListPref = (SwitchListPreference) findPreference(key2);
                    if (switchListPref == null) {
                        Log.e(TAG, "updateSwitchListSummary return, preference is null");
                    } else {
                        int effectiveValue = ((CameraSettings) this.cameraState).getEffectiveValue(settingKey);
                        if (settingKey == LOG_VIDEO) {
                            effectiveValue = ((CameraSettings) this.cameraState).getEffectiveValue(LOG_VIDEO_MODE);
                        } else if (settingKey == OPEN_GATE) {
                            effectiveValue = ((CameraSettings) this.cameraState).getEffectiveValue(OPEN_GATE_MODE);
                        }
                        switchListPref.setSummary(getFeatureSummary(settingKey, effectiveValue));
                        switchListPref.descriptionText = isFeatureEnabled(settingKey) ? "" : getSummary(settingKey, key2, effectiveValue);
                    }
                }
                // For APV with stored value 1, the feature summary just set is replaced by the
                // getSummary text.
                if (settingKey == APV && index == 1) {
                    pref.setSummary(getSummary(settingKey, key, index));
                    return;
                }
                return;
            }
            pref.setSummary(getSummary(settingKey, pref.getKey(), index));
        }
    }

    /**
     * The dim listener's body (moved here from settings.DimChangeDispatcher, whose kind 1 only this
     * fragment built).
     */
    private void onDimChanged(SettingKey settingKey, boolean isDim) {
        AdvancedRecordingOptionsFragment fragment = this;
        Log.v("AdvancedRecordingOptionsFragment", "onDimChanged : " + settingKey + ", isDim=" + isDim);
        // isDim is inverted once, so the feature and its rows are enabled exactly when not dimmed.
        boolean isNotDim = !isDim;
        fragment.setFeatureEnabled(settingKey, isNotDim);
        String prefKey = settingKey.getPreferenceKey();
        // Checked state is re-synced from the stored value only for switch and switch-list rows;
        // other row types get just the enable and summary updates below.
        if (prefKey != null) {
            Preference targetPreference = fragment.findPreference(prefKey);
            if (targetPreference != null) {
                if (targetPreference instanceof CameraSwitchPreference) {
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
        // VIDEO_FORMAT has no single row, so both codec radios are toggled directly. The
        // video_format_dim_description row is visible only while dimmed. Its text is rebuilt from
        // the keys getSettingOptions returns, but only when a context and a non-null list exist.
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
                ArrayList<SettingKey> conflictKeys = ((CameraSettings) fragment.cameraState).getSettingOptions(SettingKey.VIDEO_FORMAT);
                if (fragment.getContext() != null && conflictKeys != null) {
                    exclusiveWarningPreference.setSummary(DimmedReasonStrings.buildDimmedReasonText(fragment.getContext(), conflictKeys));
                }
                exclusiveWarningPreference.setVisible(isDim);
            }
        } else {
            // Any other setting is enabled or disabled by key through the base class.
            fragment.enablePreference(settingKey, isNotDim);
        }
        // The summary refresh runs last, after setFeatureEnabled and the enable changes above.
        fragment.updateSummary(settingKey);
    }
}
