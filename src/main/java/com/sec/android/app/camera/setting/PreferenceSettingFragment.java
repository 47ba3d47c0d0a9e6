/*
 * Builds and runs the top-level camera settings list. onCreatePreferences inflates either the scan
 * or the normal XML screen and then removes rows based on feature flags, installed packages and
 * secure-camera state. Each onResume rebinds every row inside each top-level category to the
 * current CameraSettings values. It also attaches the shared change and click listeners, registers
 * dim callbacks for a fixed key list, and handles any pending scroll, search-highlight or
 * deep-link request; onPause detaches all of these. Edits go through mPreferenceChangeListener,
 * which dispatches by preference class to typed handlers that write CameraSettings and refresh
 * summaries. Dialogs are either tagged DialogFragments or AlertDialogs held in fields, and onStop
 * dismisses both kinds.
 */
package com.sec.android.app.camera.setting;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.PreferenceCategory;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraSettings.CameraSettingDialogListener;
import com.sec.android.app.camera.interfaces.CameraSettings.DimChangedListener;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CameraSettings.SettingDialogId;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.AppsStubUtil;
import com.sec.android.app.camera.util.CameraResources;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.SystemSettingsUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

/**
 * The fragment is its own click listener: rows handed to registerPreferenceClickListener send
 * their taps to onPreferenceClick, which routes them to second-depth screens or dialogs on
 * CameraSettingActivity.
 */
public class PreferenceSettingFragment extends CameraPreferenceFragment implements Preference.OnPreferenceClickListener {

    /** Drops the page's change listener from a preference (SettingActionConsumer kind 0xc). */
    static void clearPreferenceChangeListener(Preference preference) {
        // Only the listener is cleared; the preference stays in mPreferenceChangeList, and the
        // next updatePreferencesAttr attaches the listener again.
        preference.setOnPreferenceChangeListener(null);
    }

    /** Drops the page's click listener from a preference (SettingActionConsumer kind 0xb). */
    static void clearPreferenceClickListener(Preference preference) {
        // Only the listener is cleared; the preference stays in mPreferenceClickList, and
        // rebinding on resume can attach it again.
        preference.setOnPreferenceClickListener(null);
    }
    private static final String TAG = "PreferenceSettingFragment";

    /**
     * Host activity cast to CameraSettingActivity in onCreatePreferences; it stays null if that
     * method leaves early, and most methods here dereference it without a check.
     */
    private CameraSettingActivity mActivity;

    /**
     * Keys whose dim changes this page follows; filled once in onCreatePreferences, registered in
     * onResume and unregistered in onPause.
     */
    private final ArrayList<Key> mDimNotifyList = new ArrayList<>();
    /**
     * Every preference given mPreferenceChangeListener, kept so onPause can clear the listener;
     * each resume appends the rows again.
     */
    private final List<Preference> mPreferenceChangeList = new ArrayList<>();
    /**
     * Every preference given this fragment as click listener, kept so onPause can clear it again.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList<>();
    /**
     * Created lazily by showChangeStorageSettingDialog, registered with CameraSettingDialog, and
     * unregistered and nulled in onStop, so the next show registers a fresh one.
     */
    private CameraSettingDialogListener mChangeStorageDialogListener;
    /**
     * Key of a category to bring into view; set from the arguments or scrollToRequestedCategory
     * and cleared only after a scroll is done, so a missing row or list leaves it set for a later
     * onResume to retry.
     */
    private String mCategoryKeyToScroll;
    /**
     * The dark-screen popup currently shown, if any; replaced by each showDarkScreenTurnOffPopup
     * and dismissed in onStop.
     */
    private AlertDialog mDarkScreenTurnOffDialog = null;
    /**
     * Per-key extra setup for switch-list rows, built while the field is initialised; the lambdas
     * run at bind time in updatePreferenceAttr(SwitchListPreference), not when the user changes a
     * value.
     */
    private final EnumMap<Key, SwitchListPrefChangeListener> mSwitchListPreferenceMap = initializeSettingChangeMap();
    /**
     * Listener for the location EULA dialog, created once by showEulaDialog and dropped in onStop.
     */
    private CameraSettingDialogListener mEulaDialogListener;
    /**
     * Serialises showing and dismissing the tagged CameraSettingDialog fragments.
     */
    private final Object mDialogFragmentLock = new Object();
    /**
     * Becomes true at the end of initialize; while false, updatePreferencesAttr skips syncing
     * checked states.
     */
    private boolean mIsInitialized = false;
    /**
     * Local copy of CameraSettings.isSecureCamera; it is cleared when onResume finds the keyguard
     * unlocked or when a keyguard dismissal succeeds.
     */
    private boolean mIsSecureCamera = false;
    /**
     * Search-result key to highlight, read from the arguments and consumed by the first onResume,
     * which then sets it to null.
     */
    private String mHighlightKey;
    /**
     * Keys whose rows live on second-depth screens; a search highlight for one of them opens that
     * screen instead of highlighting here.
     */
    private final List<Key> mSubSettingKeyList = new ArrayList<>();
    /**
     * When set, a highlighted key that isDeeplinkActivityKey accepts opens its deep-link fragment.
     */
    private boolean mIsDeepLinkEnabled;
    /**
     * Unlock prompt shown when location tagging is switched on under a secure lock.
     */
    private AlertDialog mLocationTagDialog = null;
    private AlertDialog mSendSOSMessageNoticeDialog = null;
    /**
     * Storage spinner row captured before it may be removed, so refreshMenu can add it back when
     * storage 1 is mounted.
     */
    private Preference mStoragePreference;
    /**
     * About-camera row, captured only when it is removed for a secure camera; onResume re-adds it
     * once the keyguard is no longer locked.
     */
    private Preference mAboutCameraPreference;

    /**
     * isDim true means the key is disabled, so each step gets !isDim. Keys outside mDimNotifyList
     * are ignored even if a callback reaches here. The callback records the enabled state, resyncs
     * the checked value, updates the row's enabled look and refreshes its summary.
     */
    final DimChangedListener mDimChangedListener = (key, isDim) -> {
        if (mDimNotifyList.contains(key)) {
            Log.v(TAG, "onDimChanged   : " + key.name() + ", isDim=" + isDim);
            setKeyEnable(key, !isDim);
            setChecked(key);
            enablePreference(key, !isDim);
            updateSummary(key);
        }
    };
    /**
     * Shared change listener for every row inside a category. Returning false rejects the change,
     * so the AndroidX preference keeps its old value. Rows without a mapped settings key and
     * changes made while the activity finishes are rejected.
     */
    private final OnPreferenceChangeListener mPreferenceChangeListener = new OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object value) {
            // Maps the XML key to a settings Key; rows that only open screens or act as links map
            // to null.
            Key settingKey = mActivity.getKeyByPreferenceKey(preference.getKey());
            if (settingKey == null) {
                Log.v(TAG, "onPreferenceChange : key is null");
                return false;
            }
            if (mActivity.isFinishing()) {
                Log.v(TAG, "onPreferenceChange : camera setting is finishing");
                return false;
            }
            Log.v(TAG, "onPreferenceChange : key=" + settingKey.name() + ", value=" + value);
            // Checked in this order and the first matching class wins; a preference of none of
            // these classes is accepted without writing anything.
            if (preference instanceof SwitchListPreference) {
                return handlePreferenceChanged((SwitchListPreference) preference, value);
            } else if (preference instanceof CameraSwitchPreference) {
                return handlePreferenceChanged((CameraSwitchPreference) preference, value);
            } else if (preference instanceof SpinnerPreference) {
                return handlePreferenceChanged((SpinnerPreference) preference, value);
            } else if (preference instanceof ListPreference) {
                // Stores the index of the new value, not the value itself. Example: with entry
                // values a and b, choosing b stores 1 and shows the second entry; an unknown value
                // stores -1 and clears the summary.
                int intValue = ((ListPreference) preference).findIndexOfValue(value.toString());
                mCameraSettings.set(settingKey, intValue);
                ((ListPreference) preference).setSummary(
                        intValue >= 0 ? ((ListPreference) preference).getEntries()[intValue] : null);
            }
            return true;
        }
    };

    public PreferenceSettingFragment() {
        Log.v(TAG, "PreferenceSettingFragment");
    }

    public static PreferenceSettingFragment newInstance() {
        return new PreferenceSettingFragment();
    }

    /**
     * Called once per onCreatePreferences and must run after mCameraSettings is set, because the
     * watermark entry depends on isWidgetCamera.
     */
    private void initDimNotifyList() {
        mDimNotifyList.add(Key.HEIF);
        mDimNotifyList.add(Key.HEVC);
        mDimNotifyList.add(Key.SCENE_OPTIMIZER);
        mDimNotifyList.add(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN);
        mDimNotifyList.add(Key.COMPOSITION_GUIDE);
        mDimNotifyList.add(Key.QR_CODE_DETECTION);
        mDimNotifyList.add(Key.SAVE_AS_FLIPPED);
        mDimNotifyList.add(Key.SELFIE_TONE_MODE);
        mDimNotifyList.add(Key.SELFIE_TONE_V2_MODE);
        mDimNotifyList.add(Key.VIDEO_STABILISATION);
        mDimNotifyList.add(Key.HDR_ENABLED);
        mDimNotifyList.add(Key.TRACKING_AF);
        mDimNotifyList.add(Key.GUIDE_LINE);
        mDimNotifyList.add(Key.LOCATION_TAG);
        mDimNotifyList.add(Key.LOG_VIDEO);
        mDimNotifyList.add(Key.STORAGE);
        mDimNotifyList.add(Key.QUICK_LAUNCH);
        mDimNotifyList.add(Key.SHUTTER_SOUND);
        mDimNotifyList.add(Key.TOUCH_VIBRATIONS);
        mDimNotifyList.add(Key.VIDEO_AUTO_FPS);
        // Widget cameras leave WATERMARK out, because updateSupportedPreference disables that row
        // for them.
        if (!mCameraSettings.isWidgetCamera()) {
            mDimNotifyList.add(Key.WATERMARK);
        }
        mDimNotifyList.add(Key.SHOW_SNAPCHAT_LENSES_FUN_MODE);
        mDimNotifyList.add(Key.STEREO_CAPTURE);
        mDimNotifyList.add(Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE);
    }

    /**
     * Keys that the search highlight routes to second-depth screens; the feature checks match the
     * ones updateFeaturedPreference and updateFeaturedPreferenceForSupportPhotoFormat use to move
     * these rows off the top level.
     */
    private void initSubSettingKeyList() {
        mSubSettingKeyList.add(Key.AUDIO_PLAYBACK);
        mSubSettingKeyList.add(Key.DOCUMENT_AUTO_SCAN);
        mSubSettingKeyList.add(Key.DOCUMENT_OBJECT_REMOVAL);
        // HEIF and PICTURE_FORMAT count as sub-settings only when both formats are supported, the
        // same case in which the save_options screen is kept and their top-level rows are removed.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HEIF_FORMAT)
                && ConfigHolder.getBoolean(CameraFeature.SUPPORT_PICTURE_FORMAT)) {
            mSubSettingKeyList.add(Key.HEIF);
            mSubSettingKeyList.add(Key.PICTURE_FORMAT);
        }
        // With video-format support the HEVC row leaves the top level, so HEVC and the related
        // video keys are found on the video format screen.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_FORMAT)) {
            mSubSettingKeyList.add(Key.HEVC);
            mSubSettingKeyList.add(Key.HIGH_BITRATE_VIDEO);
            mSubSettingKeyList.add(Key.HDR10_RECORDING);
            mSubSettingKeyList.add(Key.HLG);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
            mSubSettingKeyList.add(Key.ZOOM_IN_MIC_V2);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            mSubSettingKeyList.add(Key.RECORDING_360_BT_MIC);
        }
        mSubSettingKeyList.add(Key.VOLUME_KEY_TO);
        mSubSettingKeyList.add(Key.VOICE_CONTROL);
        mSubSettingKeyList.add(Key.FLOATING_CAMERA_BUTTON);
        mSubSettingKeyList.add(Key.PALM_DETECTION);
        mSubSettingKeyList.add(Key.KEEP_CAMERA_MODE);
        mSubSettingKeyList.add(Key.KEEP_EXPOSURE_VALUE);
        mSubSettingKeyList.add(Key.KEEP_FILTERS);
        mSubSettingKeyList.add(Key.KEEP_HIGH_PICTURE_RESOLUTION);
        mSubSettingKeyList.add(Key.KEEP_PORTRAIT_ZOOM);
        mSubSettingKeyList.add(Key.KEEP_SELFIE_ANGLE);
        mSubSettingKeyList.add(Key.KEEP_SUPER_STEADY);
        mSubSettingKeyList.add(Key.LOG_VIDEO);
        mSubSettingKeyList.add(Key.APV);
        mSubSettingKeyList.add(Key.SCAN_RESOLUTION);
        mSubSettingKeyList.add(Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
        mSubSettingKeyList.add(Key.VIDEO_FORMAT);
        mSubSettingKeyList.add(Key.WATERMARK_MODEL_NAME);
        mSubSettingKeyList.add(Key.WATERMARK_DATE);
        mSubSettingKeyList.add(Key.WATERMARK_TIME);
        mSubSettingKeyList.add(Key.WATERMARK_DATE_FORMAT);
        mSubSettingKeyList.add(Key.WATERMARK_TIME_FORMAT);
        mSubSettingKeyList.add(Key.WATERMARK_FONT);
        mSubSettingKeyList.add(Key.WATERMARK_ALIGNMENT);
        mSubSettingKeyList.add(Key.SCAN_TEXT);
        mSubSettingKeyList.add(Key.SCAN_DOCUMENTS);
        // With multi-scan the top-level QR row is removed, so QR highlights go to the scan screen.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            mSubSettingKeyList.add(Key.QR_CODE_DETECTION);
        }
        mSubSettingKeyList.add(Key.SAFE_SAVE);
    }

    /**
     * Inflates the list and prunes it. The pruning steps need the inflated rows, and
     * updateSupportedPreference captures the storage and about-camera rows before it may remove
     * them.
     */
    private synchronized void initialize(String rootKey) {
        // Without fit-to-full-screen support the stored VIEW_MODE value is deleted as well as its
        // row, so no stale value stays behind.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)) {
            SharedPreferencesHelper.removePreferences(getContext(), Key.VIEW_MODE.getPreferenceKey());
        }
        // Scan mode uses its own XML; the later pruning steps simply find no row for keys that
        // this XML lacks.
        if (mCameraSettings.isScanMode()) {
            setPreferencesFromResource(AppResources.xml.scan_setting, rootKey);
        } else {
            setPreferencesFromResource(AppResources.xml.setting, rootKey);
        }
        // In scan mode this also sets the logging screen id to the scan settings screen.
        updateElreLiaTitle();
        updateDuplicatedPreference();
        updateFeaturedPreference();
        updateSupportedPreference();

        mIsInitialized = true;
    }

    /**
     * Keys without an entry get no extra setup; the map holds seven keys, each bound to one
     * handler method below.
     */
    private EnumMap<Key, SwitchListPrefChangeListener> initializeSettingChangeMap() {
        EnumMap<Key, SwitchListPrefChangeListener> switchListPreferenceChangeMap = new EnumMap<>(Key.class);
        switchListPreferenceChangeMap.put(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN, this::handleSceneDocumentScanPreferenceChanged);
        switchListPreferenceChangeMap.put(Key.GUIDE_LINE, this::handleGuideLinePreferenceChanged);
        switchListPreferenceChangeMap.put(Key.HEIF, this::handleHeifPreferenceChanged);
        switchListPreferenceChangeMap.put(Key.HDR_ENABLED, this::handleHdrPreferenceChanged);
        switchListPreferenceChangeMap.put(Key.HEVC, this::handleHevcPreferenceChanged);
        switchListPreferenceChangeMap.put(Key.WATERMARK, this::handleWatermarkPreferenceChanged);
        switchListPreferenceChangeMap.put(Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE, this::handleSaveToExternalStoragePreferenceChanged);

        return switchListPreferenceChangeMap;
    }

    /**
     * Uses this app's own package name, so the badge reflects whether AppsStubUtil reports an
     * update for the camera itself.
     */
    private boolean isAboutCameraBadgeEnabled() {
        return AppsStubUtil.isDownloadable(getContext(), "com.sec.android.app.camera");
    }

    /**
     * The stored flag defaults to true, so the badge shows on a device with APV support until
     * something saves false under pref_key_apv_badge_enabled.
     */
    private boolean isApvBadgeActivated() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)
                && SharedPreferencesHelper.loadPreferences(getContext(),
                "pref_key_apv_badge_enabled", true);
    }

    /**
     * Despite the name, this decides whether switching location tagging on may go ahead now; false
     * makes the caller reject the change. A secure camera shows the unlock popup and returns
     * false. Without the network provider, a guide dialog is shown and false is returned; under
     * the China config this also needs PackageUtil.isGoogleServiceEnabled. Otherwise the China
     * config shows the EULA flow and every other config starts the location permission check, and
     * both return true.
     */
    private boolean isLocationTagEnabled() {
        boolean isNeedEula = false;
        Log.v(TAG, "isLocationTagEnabled, mIsSecureCamera : " + mIsSecureCamera);

        if (mIsSecureCamera) {
            showLocationTagPopupInSecureLock();
            return false;
        }
        // The variable name aside, this holds isNetworkProviderEnabled.
        boolean isGpsEnabled = ((CameraSettingActivity)getActivity()).isNetworkProviderEnabled();
        SettingDialogId dialogId;
        if (ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
            dialogId = SettingDialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING;
            // Under the China config the guide dialog appears only when the network provider is
            // off and that service check also holds; when the check fails, the flow falls through
            // to the EULA.
            isNeedEula = !isGpsEnabled && PackageUtil.isGoogleServiceEnabled(getContext());
        } else {
            dialogId = SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING;
            isNeedEula = !isGpsEnabled;
        }
        if (isNeedEula) {
            showCameraSettingDialog(dialogId);
            return false;
        }

        if (ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
            showEulaDialog();
            return true;
        }
        // True is returned as soon as the check starts, before its outcome is known, so the switch
        // is left on; the dialog ordinal and request code 2026 go with the request.
        PermissionUtils.startCheckLocationPermission(getActivity(), dialogId.ordinal(), 2026);
        return true;
    }

    /**
     * Linear scan comparing preference-key strings with Objects.equals, so a null key matches only
     * a Key whose preference key is null.
     */
    private boolean isSubCameraSettingKey(String key) {
        for (Key settingKey:mSubSettingKeyList) {
            if (Objects.equals(settingKey.getPreferenceKey(), key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The stored flag defaults to true, so the watermark badge shows with frame-watermark support
     * until false is saved.
     */
    private boolean isWatermarkBadgeActivated() {
        return ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRAME_WATERMARK)
                && SharedPreferencesHelper.loadPreferences(getContext(),
                "pref_key_watermark_badge_enabled", true);
    }

    /**
     * The XML dependency attribute doubles as the parent key: when it names a PreferenceCategory
     * the row goes into that category, otherwise onto the screen root.
     * removePreference(Preference) uses the same rule.
     */
    private void addPreference(Preference preference) {
        String dependency = preference.getDependency();
        if (dependency != null && (findPreference(dependency) instanceof PreferenceCategory)) {
            ((PreferenceCategory) findPreference(dependency)).addPreference(preference);
        } else {
            getPreferenceScreen().addPreference(preference);
        }
    }

    /**
     * Re-adds only the entries marked true. updateDuplicatedPreference first removes every entry,
     * so rows marked true end up present and rows marked false end up absent.
     */
    private void addPreference(HashMap<Preference, Boolean> duplicatedRemovedPreferenceList) {
        for (Map.Entry<Preference, Boolean> entry : duplicatedRemovedPreferenceList.entrySet()) {
            if (entry.getValue().equals(true)) {
                addPreference(entry.getKey());
            }
        }
    }

    /**
     * Null-safe lookup for Keys that have no preference key.
     */
    private Preference findPreference(Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            return findPreference(preferenceKey);
        }
        return null;
    }

    /**
     * Builds the summary text for a key. SAVE_VIDEOS_TO_EXTERNAL_STORAGE has two XML rows and only
     * one survives, so the APV flag picks which to look up. A missing row gives an empty string. A
     * disabled key gets the text built from its dimmers, and value is used only when the key is
     * enabled.
     */
    private CharSequence getSummary(Key key, int value) {
        Preference pref = findPreference(key);
        // This setting has one preference per APV support, the other one is removed
        if (key == Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)) {
                pref = findPreference("save_videos_to_external_storage_switch_list");
            } else {
                pref = findPreference("save_videos_to_external_storage_switch");
            }
        }
        if (pref == null) {
            Log.v(TAG, "getSummary : pref is null");
            return "";
        }
        if (isKeyEnabled(key)) {
            // The plain-switch variant used without APV always shows the same fixed summary,
            // whatever its value.
            if (key == Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)) {
                return getString(AppResources.string.save_videos_to_external_storage_summary);
            }
            return getOriginalString(key, value);
        }
        return getExclusiveString(mCameraSettings.getDimmers(key));
    }

    /**
     * newValue must be a Boolean, or the cast throws. Unlike the default branch for switches, this
     * writes even while the key is disabled.
     */
    private boolean handlePreferenceChanged(SwitchListPreference preference, Object newValue) {
        Key key = mActivity.getKeyByPreferenceKey(preference.getKey());
        if (key == null) {
            Log.v(TAG, "handlePreferenceChanged : key is null");
            return false;
        }

        Boolean prefValue = (Boolean) newValue;
        mCameraSettings.set(key, Util.toInt(prefValue));
        preference.setChecked(prefValue);
        // The guide-line summary names the chosen guide type, so it is built from GUIDE_LINE_TYPE
        // instead of the on/off value.
        if(key.equals(Key.GUIDE_LINE)){
            preference.setSummary(getSummary(key, mCameraSettings.get(Key.GUIDE_LINE_TYPE)));
        } else {
            preference.setSummary(getSummary(key, Util.toInt(prefValue)));
        }
        return true;
    }

    /**
     * Turns a switch flip into CameraSettings writes; some keys refuse to turn on and show a
     * dialog instead.
     */
    private boolean handlePreferenceChanged(CameraSwitchPreference preference, Object newValue) {
        Key settingKey = mActivity.getKeyByPreferenceKey(preference.getKey());
        if (settingKey == null) {
            Log.v(TAG, "handlePreferenceChanged : settingKey is null");
            return false;
        }
        // The new value must be a Boolean, or the unboxing cast throws.
        boolean prefValue = (boolean) newValue;
        switch (settingKey) {
            case QUICK_LAUNCH:
                // The stored value picks one of two pairs. Example: stored 2 and switched on
                // writes 3, stored 3 switched off writes 2; any other stored value, such as 0,
                // writes 1 for on and 0 for off.
                int quickLaunchValue = mCameraSettings.get(Key.QUICK_LAUNCH);
                if (quickLaunchValue == 3 || quickLaunchValue == 2) {
                    // Switching on while dark screen is active writes nothing here. The popup's
                    // confirm button writes 3, and its dismiss listener resyncs the switch.
                    if (prefValue && SystemSettingsUtil.isDarkScreen(getContext())) {
                        showDarkScreenTurnOffPopup();
                    } else {
                        // The SOS notice is informational; the value is still written right after
                        // it is shown.
                        if (prefValue && SystemSettingsUtil.isSendEmergencyMessageEnabled(getContext())) {
                            showSOSMessageNoticePopup();
                        }

                        mCameraSettings.set(Key.QUICK_LAUNCH, prefValue ? 3 : 2);
                    }
                } else {
                    mCameraSettings.set(Key.QUICK_LAUNCH, prefValue ? 1 : 0);
                }
                break;
            case HDR_ENABLED:
                mCameraSettings.set(settingKey, Util.toInt(prefValue));
                preference.setChecked(prefValue);
                break;
            case LOCATION_TAG:
                // Refreshed first because isLocationTagEnabled branches on it. Switching off
                // always writes 0.
                mIsSecureCamera = mCameraSettings.isSecureCamera();
                if (prefValue && !isLocationTagEnabled()) {
                    // Unchecks the row and rejects the change when the location flow cannot finish
                    // now.
                    preference.setChecked(false);
                    return false;
                } else {
                    mCameraSettings.set(settingKey, Util.toInt(prefValue));
                }
                break;
            case SINGLE_TAKE_MODE:
                // Turning on while the stored value is 0 writes nothing and shows the
                // end-of-service dialog; setElreVioMode can write the key later. The listener
                // still returns true.
                if (prefValue && mCameraSettings.get(Key.SINGLE_TAKE_MODE) == 0) {
                    preference.setChecked(false);
                    showCameraSettingDialog(SettingDialogId.SINGLE_TAKE_MODE_END_OF_SERVICE);
                } else {
                    mCameraSettings.set(settingKey, Util.toInt(prefValue));
                }
                break;
            case SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN:
                // Enables or disables the DocumentScanner component, which setChecked later reads
                // back as the checked state.
                PackageUtil.setComponentEnabledSetting(getContext(), "com.sec.android.app.camera.DocumentScanner",
                        prefValue);
                mCameraSettings.set(settingKey, Util.toInt(prefValue));
                break;
            case SAVE_VIDEOS_TO_EXTERNAL_STORAGE:
                mCameraSettings.set(settingKey, Util.toInt(prefValue));
                preference.setSummary(getString(AppResources.string.save_videos_to_external_storage_summary));
            break;
            // Turning the lenses fun-mode switch on while its dedicated getter returns 0 writes
            // nothing and shows a dialog instead; setShowSnapchatLensesFunMode writes the value.
            case SHOW_SNAPCHAT_LENSES_FUN_MODE:
                if (prefValue && mCameraSettings.getShowSnapchatLensesFunMode() == 0) {
                    preference.setChecked(false);
                    showCameraSettingDialog(SettingDialogId.SHOW_SNAPCHAT_LENSES_FUN_MODE_FROM_SETTING);
                } else {
                    mCameraSettings.set(settingKey, Util.toInt(prefValue));
                }
                break;
            case STEREO_CAPTURE:
                mCameraSettings.set(settingKey, Util.toInt(prefValue));
                // Turning stereo capture off also zeroes STEREO_PHOTO and STEREO_VIDEO; turning it
                // on leaves them unchanged.
                if (!prefValue) {
                    mCameraSettings.set(Key.STEREO_PHOTO, 0);
                    mCameraSettings.set(Key.STEREO_VIDEO, 0);
                }
                break;
            default:
                // A disabled key accepts the flip but writes nothing.
                if (isKeyEnabled(settingKey)) {
                    mCameraSettings.set(settingKey, Util.toInt(prefValue));
                }
                break;
        }
        return true;
    }

    /**
     * Bind-time extras for the guide-line row: summary colour and the sub-event id used for
     * logging.
     */
    private void handleGuideLinePreferenceChanged(SwitchListPreference preference) {
        preference.seslSetSummaryColor(getActivity().getResources().getColorStateList(
                AppResources.color.summarycolor, getActivity().getTheme()));
        preference.setSubEventId(SaLogEventId.SETTING_GUIDE_LINES_SWITCH);
    }

    private void handleHdrPreferenceChanged(SwitchListPreference preference) {
        ColorStateList switchSummaryOnColor = getActivity().getResources().getColorStateList(
                AppResources.color.summarycolor, getActivity().getTheme());
        // Only without the auto-HDR menu does the HDR row use the summary colour.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
            preference.seslSetSummaryColor(switchSummaryOnColor);
        }
        preference.setSubEventId(SaLogEventId.SETTING_COMMON_HDR_SWITCH);
    }

    /**
     * Sets the HEIF row's default value and checked state from CameraSettings, after the common
     * binding has run, and sets its main event id rather than a sub-event id.
     */
    private void handleHeifPreferenceChanged(SwitchListPreference preference) {
        preference.setDefaultValue(mCameraSettings.getDefaultValue(Key.HEIF));
        preference.setChecked(Util.toBoolean(mCameraSettings.get(Key.HEIF)));
        preference.setEventId(SaLogEventId.SETTING_SAVE_OPTIONS_SCREEN_HEIF);
    }

    /**
     * The spinner value arrives as text and is parsed, so for example "2" stores 2; non-numeric
     * text throws NumberFormatException. A disabled key accepts the change but writes nothing.
     */
    private boolean handlePreferenceChanged(SpinnerPreference preference, Object newValue) {
        Key settingKey = mActivity.getKeyByPreferenceKey(preference.getKey());
        if (settingKey == null) {
            Log.v(TAG, "handlePreferenceChanged : settingKey is null");
            return false;
        }
        int intValue = Integer.parseInt(newValue.toString());
        if (isKeyEnabled(settingKey)) {
            mCameraSettings.set(settingKey, intValue);
        }
        return true;
    }

    /**
     * The HEVC, external-storage, document-scan and watermark rows only get their logging
     * sub-event ids here.
     */
    private void handleHevcPreferenceChanged(SwitchListPreference preference) {
        preference.setSubEventId(SaLogEventId.SETTING_HIGH_EFFICIENCY_VIDEO_PRIORITY_SWITCH);
    }

    private void handleSaveToExternalStoragePreferenceChanged(SwitchListPreference preference) {
        preference.setSubEventId(SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SWITCH);
    }

    private void handleSceneDocumentScanPreferenceChanged(SwitchListPreference preference) {
        preference.setSubEventId(SaLogEventId.SETTING_INTELLIGENT_SCENE_DOCUMENT_SCAN_SWITCH);
    }

    private void handleWatermarkPreferenceChanged(SwitchListPreference preference) {
        preference.setSubEventId(SaLogEventId.SETTING_WATERMARK_SCREEN_SWITCH);
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // Every later step depends on this cast; a null activity leaves the fragment empty.
        mActivity = (CameraSettingActivity) getActivity();
        if (mActivity == null) {
            Log.w(TAG, "onCreatePreferences : activity is null");
            return;
        }

        // In multi-window mode the settings activity finishes unless it is embedded.
        if (mActivity.isInMultiWindowMode() && !Util.isActivityEmbedded(getActivity())) {
            mActivity.finish();
            return;
        }
        mCameraSettings = mActivity.getCameraSettings();
        // Without usable settings the activity finishes before anything is inflated.
        if (mCameraSettings == null || !mCameraSettings.isCurrentSettingAvailable()) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            mActivity.finish();
            return;
        }

        mIsSecureCamera = mCameraSettings.isSecureCamera();
        // requireArguments throws if the fragment was created without arguments, so the launcher
        // must always supply a bundle.
        mCategoryKeyToScroll = requireArguments().getString("preferenceKeyToScroll");
        mHighlightKey = requireArguments().getString("preferenceKey_search_highlight");
        mIsDeepLinkEnabled = requireArguments().getBoolean("preferenceKey_search_deeplink", false);

        // Both lists need mCameraSettings and must be filled before the first onResume registers
        // dim listeners.
        initDimNotifyList();
        initSubSettingKeyList();
        initialize(rootKey);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Taps while the activity finishes are ignored.
        if (mActivity.isFinishing()) {
            Log.w(TAG, "onPreferenceClick: CameraSettingActivity is finishing");
            return false;
        }
        String key = preference.getKey();
        Key settingKey = mActivity.getKeyByPreferenceKey(key);
        // Always returns false, so AndroidX goes on with its default click handling after this.
        Log.d(TAG, "onPreferenceClick - prefKey:" + key + ", settingKey:" + (settingKey != null ? settingKey.name() : "null"));

        // Any row mapped to a settings key opens its second-depth screen.
        if (settingKey != null) {
            mActivity.showSecondDepthFragment(settingKey);
        } else if (key != null) {
            switch (key) {
                case "reset_settings":
                    // The quick-launch variant of the reset dialog is used only with power-key
                    // quick launch, for the owner user, with a context, and while dark screen is
                    // on.
                    if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)
                            && Util.isOwner() && getContext() != null
                            && SystemSettingsUtil.isDarkScreen(getContext())) {
                        showCameraSettingDialog(SettingDialogId.CONFIRM_RESET_WITH_QUICK_LAUNCH);
                    } else {
                        showCameraSettingDialog(SettingDialogId.CONFIRM_RESET);
                    }
                    break;
                case "contact_us":
                    // On a secure camera, a dialog is shown instead of starting the contact
                    // activity.
                    if (mIsSecureCamera) {
                        showCameraSettingDialog(SettingDialogId.SECURE_LOCK_IN_CONTACT_US);
                    } else {
                        mActivity.startContactUsActivity();
                    }
                    break;
                // Any other keyed row opens the second-depth screen named by its key string; a row
                // with a null key does nothing.
                default:
                    mActivity.showSecondDepthFragment(key);
                    break;
            }
        }
        return false;
    }

    @Override
    public void onPause() {
        // Undoes the registrations of onResume, so no callbacks reach a paused page.
        super.onPause();
        Log.i(TAG, "onPause");
        unregisterDimChangedListener();
        unregisterPreferenceChangeListener();
        unregisterPreferenceClickListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
        // Re-read on every resume; a null result finishes the activity before any rebinding.
        mCameraSettings = ((CameraSettingActivity) getActivity()).getCameraSettings();
        if (mCameraSettings == null) {
            Log.w(TAG, "Finish. CameraSettings is null.");
            getActivity().finish();
            return;
        }

        // Badge flags are reset before rebinding, so the binding below shows or hides each badge
        // from current state.
        resetBadgeFlag();

        // Once the keyguard is no longer locked the page stops acting as a secure camera and puts
        // back the about-camera row removed in updateSupportedPreference.
        if (mIsSecureCamera) {
            if (!Util.isKeyguardLocked(mActivity)) {
                mIsSecureCamera = false;
                addPreference(mAboutCameraPreference);
            }
        }
        // Order: callbacks first, then rebinding every row, then the storage row and badges, then
        // any pending scroll.
        registerDimChangedListener();
        updatePreferencesAttr();
        refreshMenu();
        scrollToCategory();
        // Repeats the custom-filter check of updateFeaturedPreference because CUSTOM_FILTER may
        // have become 0 while the page was away.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_AWESOME_INTELLIGENCE_MENU)
                && mCameraSettings.get(Key.CUSTOM_FILTER) == 0) {
            removePreference("custom_filters");
        }
        // An empty highlight is normalised to null and the search handling ends here.
        if (TextUtils.isEmpty(mHighlightKey)) {
            mHighlightKey = null;
            return;
        }

        // Both video-format search keys highlight the single VIDEO_FORMAT entry.
        if ("video_format_h264".equals(mHighlightKey)
                || "video_format_hevc".equals(mHighlightKey)) {
            mHighlightKey = Key.VIDEO_FORMAT.getPreferenceKey();
        }
        Key settingKey = mActivity.getKeyByPreferenceKey(mHighlightKey);
        // A sub-setting opens its second-depth screen with the highlight; with deep links enabled
        // a matching key opens its deep-link fragment; otherwise the row is highlighted in this
        // list. A sub-setting key with no mapped settings key does nothing.
        if (isSubCameraSettingKey(mHighlightKey)) {
            if (settingKey != null) {
                mActivity.showSecondDepthFragmentWithHighlight(settingKey);
            }
        } else if (mIsDeepLinkEnabled && isDeeplinkActivityKey(settingKey)) {
            if (settingKey != null) {
                mActivity.showDeepLinkFragment(settingKey);
            }
        } else {
            applyHighlight(mHighlightKey);
        }
        // Consumed once, so later resumes do not repeat the highlight.
        mHighlightKey = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.v(TAG, "onStart");
        // Only tablets adjust the spacing at the bottom of the list.
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            updateBottomEmptyPreferenceSpacing();
        }
    }

    @Override
    public void onStop() {
        // Dismisses the AlertDialogs held in fields and nulls them, so each popup is rebuilt on
        // next use.
        Log.i(TAG, "onStop");
        if (mDarkScreenTurnOffDialog != null) {
            mDarkScreenTurnOffDialog.dismiss();
            mDarkScreenTurnOffDialog = null;
        }

        if (mSendSOSMessageNoticeDialog != null) {
            mSendSOSMessageNoticeDialog.dismiss();
            mSendSOSMessageNoticeDialog = null;
        }

        if (mLocationTagDialog != null) {
            mLocationTagDialog.dismiss();
            mLocationTagDialog = null;
        }

        // Unregistering and nulling the listeners makes the next dialog request register a new
        // one.
        if (mEulaDialogListener != null) {
            CameraSettingDialog.unregisterCameraSettingDialogListener(mEulaDialogListener);
            mEulaDialogListener = null;
        }

        if (mChangeStorageDialogListener != null) {
            CameraSettingDialog.unregisterCameraSettingDialogListener(mChangeStorageDialogListener);
            mChangeStorageDialogListener = null;
        }

        // Only these seven dialog ids are dismissed here; others shown through
        // showCameraSettingDialog are left alone.
        dismissCameraSettingDialog(SettingDialogId.CONFIRM_RESET);
        dismissCameraSettingDialog(SettingDialogId.CONFIRM_RESET_WITH_QUICK_LAUNCH);
        dismissCameraSettingDialog(SettingDialogId.GPS_EULA_FROM_SETTING);
        dismissCameraSettingDialog(SettingDialogId.GPS_EULA_CHINA_FROM_SETTING);
        dismissCameraSettingDialog(SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING);
        dismissCameraSettingDialog(SettingDialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING);
        dismissCameraSettingDialog(SettingDialogId.SHOW_SNAPCHAT_LENSES_FUN_MODE_FROM_SETTING);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The floating toolbar is set up only when the host is CameraSettingActivity and the list
        // view exists.
        if (!(getActivity() instanceof CameraSettingActivity)) {
            return;
        }

        RecyclerView listView = getListView();
        if (listView == null) {
            return;
        }

        ((CameraSettingActivity) getActivity()).setupFloatingToolbar(listView);
    }

    private void registerDimChangedListener() {
        // Registers one callback per key in mDimNotifyList, all with the same listener and the
        // flag true.
        mDimNotifyList.forEach(key -> mCameraSettings.registerDimChangedListener(key, mDimChangedListener, true));
    }

    private void unregisterDimChangedListener() {
        // mCameraSettings can be null when onCreatePreferences left early, and onPause still runs
        // then.
        if (mCameraSettings != null) {
            mDimNotifyList.forEach(key -> mCameraSettings.unregisterDimChangedListener(key, mDimChangedListener));
        }
    }

    private void registerPreferenceChangeListener(Preference preference) {
        // Records the preference so onPause can clear the listener.
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceChangeList.add(preference);
    }

    private void unregisterPreferenceChangeListener() {
        mPreferenceChangeList.forEach(preference -> preference.setOnPreferenceChangeListener(null));
    }

    private void registerPreferenceClickListener(Preference preference) {
        // Records the preference so onPause can clear it.
        preference.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(preference);
    }

    private void unregisterPreferenceClickListener() {
        mPreferenceClickList.forEach(preference -> preference.setOnPreferenceClickListener(null));
    }

    /**
     * Some keys are declared twice in the XML with different preference classes, and this keeps
     * one per feature flag. It walks only the rows directly inside top-level categories. In the
     * map, false means remove and true means keep, by removing then re-adding.
     */
    private void updateDuplicatedPreference() {
        HashMap<Preference, Boolean> duplicatedRemovedPreferenceList = new HashMap<>();
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            if (getPreferenceScreen().getPreference(i) instanceof PreferenceCategory) {
                PreferenceCategory preCategory = (PreferenceCategory) getPreferenceScreen().getPreference(i);
                for (int j = 0; j < preCategory.getPreferenceCount(); ++j) {
                    Preference pref = preCategory.getPreference(j);
                    Key settingKey = mActivity.getKeyByPreferenceKey(pref.getKey());
                    if (settingKey == null) {
                        continue;
                    }
                    switch (settingKey) {
                        case HDR_ENABLED:
                            // Without the auto-HDR menu the switch version of HDR is dropped; with
                            // it, nothing is marked.
                            if (pref instanceof CameraSwitchPreference) {
                                if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                                    duplicatedRemovedPreferenceList.put(pref, false);
                                }
                            }
                            break;
                        case SWIPE_SHUTTER_BUTTON_TO:
                            // With quick-take the setting-row version stays and the spinner is
                            // dropped; without it, the setting row is dropped and the spinner
                            // stays.
                            if (pref instanceof SettingPreference) {
                                if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_TAKE)) {
                                    duplicatedRemovedPreferenceList.put(pref, false);
                                }
                            } else if (pref instanceof SpinnerPreference) {
                                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_TAKE)) {
                                    duplicatedRemovedPreferenceList.put(pref, false);
                                }
                            }
                            break;
                        case VIDEO_AUTO_FPS:
                            // Example: with the auto-FPS option the switch row is marked false and
                            // the setting row true; without the option the marks are reversed.
                            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
                                if (pref instanceof CameraSwitchPreference) {
                                    duplicatedRemovedPreferenceList.put(pref, false);
                                } else {
                                    if (pref instanceof SettingPreference) {
                                        duplicatedRemovedPreferenceList.put(pref, true);
                                    }
                                }
                            } else {
                                if (pref instanceof CameraSwitchPreference) {
                                    duplicatedRemovedPreferenceList.put(pref, true);
                                } else {
                                    if (pref instanceof SettingPreference) {
                                        duplicatedRemovedPreferenceList.put(pref, false);
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }

        // Removal runs first over every entry, then the true entries are re-added.
        removeDuplicatedPreference(duplicatedRemovedPreferenceList);
        addPreference(duplicatedRemovedPreferenceList);
    }

    private void removeDuplicatedPreference(HashMap<Preference, Boolean> duplicatedRemovedPreferenceList) {
        for (Preference pref : duplicatedRemovedPreferenceList.keySet()) {
            removePreference(pref);
        }
    }

    /**
     * Removes rows whose feature is off. removePreference does nothing when a row is absent, so a
     * repeated removal, such as the swipe or scene-document rows, has no effect the second time.
     */
    private void updateFeaturedPreference() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            removePreference(Key.TRACKING_AF.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_STABILISATION_MENU_IN_SETTING)) {
            removePreference(Key.VIDEO_STABILISATION.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)) {
            removePreference(Key.VIEW_MODE.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH) &&
                !ConfigHolder.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            removePreference(Key.QUICK_LAUNCH.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_TAP_AND_HOLD_CAMERA_BUTTON) &&
                !ConfigHolder.getBoolean(CameraFeature.SUPPORT_QUICK_TAKE)) {
            removePreference(Key.SWIPE_SHUTTER_BUTTON_TO.getPreferenceKey());
        }
        // With camera assistant support the swipe-shutter row is removed even when its features
        // are supported.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            removePreference(Key.SWIPE_SHUTTER_BUTTON_TO.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE)) {
            removePreference(Key.COMPOSITION_GUIDE.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU)) {
            removePreference(Key.SHUTTER_SOUND.getPreferenceKey());
        }

        updateFeaturedPreferenceForIntelligent();

        // With video-format support the HEVC switch gives way to the video_format screen; without
        // it, that screen is removed.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_FORMAT)) {
            removePreference(Key.HEVC.getPreferenceKey());
        } else {
            removePreference("video_format");
        }

        updateFeaturedPreferenceForSupportPhotoFormat();

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            removePreference(Key.VIDEO_AUTO_FPS.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)) {
            removePreference(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_TOUCH_VIBRATIONS)) {
            removePreference(Key.TOUCH_VIBRATIONS.getPreferenceKey());
        }

        // The fun-mode rows stay only when both the plugin package is installed and the fun
        // shooting mode is enabled.
        if (!(PackageUtil.isPkgExist(getContext(), "com.belrorix.camerakit.plugin.v1") &&
                CameraShootingMode.isEnable(getContext().getApplicationContext(),
                        CommandId.SHOOTING_MODE_FUN))) {
            removePreference(Key.SHOW_SNAPCHAT_LENSES_FUN_MODE.getPreferenceKey());
            removePreference(getString(AppResources.string.dep_fun_mode));
        }

        // Without multi-scan the scan screen is removed; with it, the top-level scene-document and
        // QR rows are removed in favour of that screen.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            removePreference("scan");
        } else {
            removePreference(Key.ADDITIONAL_SCENE_DOCUMENT_SCAN.getPreferenceKey());
            removePreference(Key.QR_CODE_DETECTION.getPreferenceKey());
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            removePreference(Key.LOG_VIDEO.getPreferenceKey());
        }

        // The custom-filter row stays if the guide is supported, or if the intelligence menu is
        // supported and CUSTOM_FILTER is non-zero.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_CUSTOM_FILTER_GUIDE) &&
                (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_AWESOME_INTELLIGENCE_MENU) ||
                        mCameraSettings.get(Key.CUSTOM_FILTER) == 0)) {
            removePreference("custom_filters");
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)) {
            removePreference("motion_photos");
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            removePreference(Key.MULTI_RECORDING_SAVE_OPTION.getPreferenceKey());
        }

        removePreference("customization_service");

        // The audio screen is kept when either microphone feature is supported, and then the
        // single audio-playback row is removed.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)
                && !ConfigHolder.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            removePreference("audio");
        } else {
            removePreference(Key.AUDIO_PLAYBACK.getPreferenceKey());
        }
    }


    /**
     * Chooses between the save_options screen and separate top-level format rows, and keeps one of
     * the two external-storage rows.
     */
    private void updateFeaturedPreferenceForSupportPhotoFormat() {
        boolean isSupportPhotoFormat = false;
        // The save_options screen exists only when both HEIF and picture format are supported.
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HEIF_FORMAT)
                && ConfigHolder.getBoolean(CameraFeature.SUPPORT_PICTURE_FORMAT)) {
            isSupportPhotoFormat = true;
        } else {
            removePreference("save_options");
        }

        // With the save options screen, these settings are shown there instead
        if (isSupportPhotoFormat || !ConfigHolder.getBoolean(CameraFeature.SUPPORT_HEIF_FORMAT)) {
            // Example: with HEIF supported but picture format not, the HEIF row stays at the top
            // level and the picture-format row is removed.
            removePreference(Key.HEIF.getPreferenceKey());
        }

        if (isSupportPhotoFormat || !ConfigHolder.getBoolean(CameraFeature.SUPPORT_PICTURE_FORMAT)) {
            removePreference(Key.PICTURE_FORMAT.getPreferenceKey());
        }

        // Exactly one external-storage row survives; getSummary, setChecked and updateSummary pick
        // the same one by the APV flag.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)) {
            removePreference("save_videos_to_external_storage_switch_list");
        } else {
            removePreference("save_videos_to_external_storage_switch");
        }
    }


    /**
     * Removes the whole intelligence category when none of its features apply. QR detection counts
     * only in its full, non-lite form.
     */
    private void updateFeaturedPreferenceForIntelligent() {
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_PHOTO_ENHANCER) &&
                !ConfigHolder.getBoolean(CameraFeature.SUPPORT_SCENE_OPTIMIZER) &&
                !ConfigHolder.getBoolean(CameraFeature.SUPPORT_SMART_SCAN) &&
                !ConfigHolder.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE) &&
                (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION)
                        || ConfigHolder.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION_LITE))) {
            removePreference(getString(AppResources.string.dep_intelligence));
        } else {
            // The photo enhancer row and the scene optimizer row exclude each other: with the
            // enhancer the scene-optimizer row goes, without it the quality-optimisation row goes.
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_PHOTO_ENHANCER)) {
                removePreference(Key.QUALITY_OPTIMIZATION.getPreferenceKey());
            } else {
                removePreference(Key.SCENE_OPTIMIZER.getPreferenceKey());
            }

            // Without scene-optimizer support its row is removed even when the enhancer is also
            // off.
            if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SCENE_OPTIMIZER)) {
                removePreference(Key.SCENE_OPTIMIZER.getPreferenceKey());
            }
        }
    }

    /**
     * Logs and returns on a null key; an absent row is silently skipped.
     */
    private void removePreference(CharSequence preferenceKey) {
        if (preferenceKey == null) {
            Log.v(TAG, "removePreference : preferenceKey is null");
            return;
        }
        Preference pref = findPreference(preferenceKey);

        if (pref != null) {
            Log.v(TAG, "removePreference: preference=" + pref.getKey());
            removePreference(pref);
        }
    }

    /**
     * Uses the same parent rule as addPreference: a dependency naming a category means remove from
     * that category, otherwise from the screen root.
     */
    private void removePreference(Preference pref) {
        String dependency = pref.getDependency();
        if (dependency != null && (findPreference(dependency) instanceof PreferenceCategory)) {
            ((PreferenceCategory) findPreference(dependency)).removePreference(pref);
        } else {
            getPreferenceScreen().removePreference(pref);
        }
    }

    /**
     * Scrolls the list so the category in mCategoryKeyToScroll is shown, and clears the request
     * only after the scroll has happened.
     */
    private void scrollToCategory() {
        if (mCategoryKeyToScroll == null) {
            return;
        }

        Preference preference = getPreferenceScreen().findPreference(mCategoryKeyToScroll);
        if (preference == null) {
            Log.w(TAG, "scrollToCategory: returned because preference is not exist");
            return;
        }

        RecyclerView recyclerView = getListView();
        if (recyclerView == null) {
            Log.w(TAG, "scrollToCategory: returned because list view is null");
            return;
        }

        // Tablets scroll through scrollToTargetInTablet; other devices scroll the RecyclerView
        // straight to the position.
        int position = getScrollPosition(preference);
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            scrollToTargetInTablet(recyclerView, position);
        } else {
            recyclerView.scrollToPosition(position);
        }

        mCategoryKeyToScroll = null;
    }

    /**
     * Sets the customization-service row description from the service state; with no state the row
     * is removed. "OK" shows the signed-in account name, the paused state shows paused, and every
     * other state, known or not, shows not in use.
     */
    private void updateCustomizationService() {
        String customizationServiceState = Util.getCustomizationServiceState(getContext());
        String summary = null;
        if (customizationServiceState == null) {
            Log.e(TAG, "updateCustomizationService - There is no rubin!!");
            removePreference("customization_service");
            return;
        }

        String defaultSummary = getString(AppResources.string.not_in_use);
        String SAName = Util.getSamsungAccountName(getContext());
        Log.i(TAG, "updateCustomizationService - customizationServiceState : "
                + customizationServiceState + ", SA Name : " + SAName);
        switch (customizationServiceState) {
            case "OK":
                summary = getString(AppResources.string.signed_in_as_name, SAName);
                break;
            case "USER_NOT_ENABLE_RUBIN_IN_DEVICE":
                summary = getString(AppResources.string.paused);
                break;
            case "USER_NOT_CONSENT_TO_COLLECT_DATA":
            case "ACCOUNT_NOT_SIGNED_IN":
            default:
                summary = defaultSummary;
                break;
        }

        // The cast assumes the customization_service row is present and is a
        // CustomizationServicePreference.
        CustomizationServicePreference customizationServicePref =
                (CustomizationServicePreference) findPreference("customization_service");
        customizationServicePref.setCustomizationDescription(summary);
    }

    private void updateElreLiaTitle() {
        // Runs only in scan mode, where the add-to-apps title gets the document-scan title as its
        // single format argument.
        if (mCameraSettings.isScanMode()) {
            Object[] args = new Object[1];
            CharSequence scanString =
                    getContext().getResources().getString(AppResources.string.Title_document_scan);
            args[0] = scanString;
            String title = String.format(
                    getContext().getResources().getString(AppResources.string.title_add_scan_documents_to_apps_screen),
                    args);
            CameraSwitchPreference addToShare = (CameraSwitchPreference)findPreference(
                    Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
            if (addToShare != null) {
                addToShare.setTitle(title);
            }
            SaLogUtil.setSaScreenId(SaLogScreenId.SCAN_SETTING);
        }
    }

    /**
     * Shows or hides the about-camera badge; without that row nothing happens.
     */
    public void updateNotificationBadge() {
        SettingPreference aboutCamera = (SettingPreference) findPreference("about_camera");
        if (aboutCamera != null) {
            if (isAboutCameraBadgeEnabled()) {
                aboutCamera.showNotificationBadge();
            } else {
                aboutCamera.hideNotificationBadge();
            }
        }
    }

    public void updateDownloadButton() {
        SettingPreference cameraAssistant =
                (SettingPreference) findPreference("camera_assistant");
        if (cameraAssistant != null) {
            // The download button shows while the camera assistant package is not installed and
            // hides once it is.
            if (!PackageUtil.isPkgExist(getContext(), "com.samsung.android.app.cameraassistant")) {
                cameraAssistant.showDownloadButton();
            } else {
                cameraAssistant.hideDownloadButton();
            }
        }
    }

    /**
     * Covers only setting rows directly inside top-level categories, the same rows
     * updatePreferencesAttr rebinds.
     */
    private void resetBadgeFlag() {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            if (getPreferenceScreen().getPreference(i) instanceof PreferenceCategory) {
                PreferenceCategory preCategory = (PreferenceCategory) getPreferenceScreen().getPreference(i);
                for (int j = 0; j < preCategory.getPreferenceCount(); ++j) {
                    Preference pref = preCategory.getPreference(j);
                    if (pref instanceof SettingPreference) {
                        ((SettingPreference) pref).resetBadgeFlag();
                    }
                }
            }
        }
    }

    /**
     * The order of the instanceof checks decides which overload runs. A mapped row of any other
     * class throws, so each keyed row in the XML must be one of these five classes.
     */
    private void updatePreferenceAttr(Preference pref) {
        if (pref instanceof CameraSwitchPreference) {
            updatePreferenceAttr((CameraSwitchPreference) pref);
        } else if (pref instanceof SettingPreference) {
            updatePreferenceAttr((SettingPreference) pref);
        } else if (pref instanceof SwitchListPreference) {
            updatePreferenceAttr((SwitchListPreference) pref);
        } else if (pref instanceof SpinnerPreference) {
            updatePreferenceAttr((SpinnerPreference) pref);
        } else if (pref instanceof SummaryPreference) {
            updatePreferenceAttr((SummaryPreference) pref);
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + pref + "] set by unknown preference.");
        }
    }

    /**
     * Only HDR and QUICK_LAUNCH set the checked state here; other switches rely on setChecked in
     * updatePreferencesAttr.
     */
    private void updatePreferenceAttr(CameraSwitchPreference pref) {
        Key key = mActivity.getKeyByPreferenceKey(pref.getKey());
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        pref.setDefaultValue(mCameraSettings.getDefaultValue(key));
        pref.setEventId(getEventId(key.getPreferenceKey()));
        int value = mCameraSettings.get(key);

        if (key == Key.HDR_ENABLED) {
            pref.setChecked(Util.toBoolean(value));
        } else if (key == Key.QUICK_LAUNCH) {
            // Quick launch counts as on for stored 3 or 1. For a user other than the owner, the
            // row is disabled and shown off whatever the stored value is.
            if (Util.isOwner()) {
                if (value == 3 || value == 1) {
                    pref.setChecked(true);
                } else {
                    pref.setChecked(false);
                }
            } else {
                pref.setEnabled(false);
                pref.setChecked(false);
            }
        }
        pref.setSummary(getSummary(key, value));
        // The external-storage switch overrides the summary set just above and takes its event id
        // from its own row key.
        if (key == Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
            pref.setChecked(Util.toBoolean(value));
            pref.setSummary(isKeyEnabled(key) ?
                    getString(AppResources.string.save_videos_to_external_storage_summary) :
                    getExclusiveString(mCameraSettings.getDimmers(key)));
            pref.setEventId(getEventId(pref.getKey()));
        }
    }

    /**
     * Sets the same dim-aware text as both summary and summary description.
     */
    private void updatePreferenceAttr(final SummaryPreference pref) {
        Key key = mActivity.getKeyByPreferenceKey(pref.getKey());
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        pref.seslSetSummaryColor(getActivity().getResources().getColorStateList(
                AppResources.color.summarycolor, getActivity().getTheme()));

        int value = mCameraSettings.get(key);
        pref.setSummary(getSummary(key, value));
        pref.setSummaryDescription(getSummary(key, value));
    }

    private void updatePreferenceAttr(SettingPreference pref) {
        Key key = mActivity.getKeyByPreferenceKey(pref.getKey());
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        // Only these seven keys may be setting rows with a settings key; any other throws at bind
        // time. The summary always shows the value text, and the description holds the dim reason
        // only while the key is disabled.
        if (key == Key.SELFIE_TONE_MODE || key == Key.SELFIE_TONE_V2_MODE
                || key == Key.SWIPE_SHUTTER_BUTTON_TO || key == Key.VIDEO_AUTO_FPS
                || key == Key.VIDEO_FORMAT || key == Key.QUALITY_OPTIMIZATION
                || key == Key.SCAN_RESOLUTION)
        {
            registerPreferenceClickListener(pref);
            pref.setEventId(getEventId(key.getPreferenceKey()));
            pref.seslSetSummaryColor(getActivity().getResources().getColorStateList(
                    AppResources.color.summarycolor, getActivity().getTheme()));

            int value = mCameraSettings.get(key);
            pref.setSummary(getOriginalString(key, value));
            pref.setDescription(isKeyEnabled(key) ? "" : getSummary(key, value));
            // VIDEO_FORMAT is the only setting row that can show a badge, and only while the APV
            // badge flag holds.
            if (key == Key.VIDEO_FORMAT && isApvBadgeActivated()) {
                pref.showNotificationBadge();
            } else {
                pref.hideNotificationBadge();
            }
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + key + "] not set event id for logging.");
        }

    }

    private void updatePreferenceAttr(SpinnerPreference pref) {
        Key key = mActivity.getKeyByPreferenceKey(pref.getKey());
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        int value = mCameraSettings.get(key);
        pref.seslSetSummaryColor(getActivity().getResources().getColorStateList(
                AppResources.color.summarycolor, getActivity().getTheme()));
        pref.setEventId(getEventId(key.getPreferenceKey()));
        // Sets the stored value before each case builds the summary from it; a key outside the
        // five cases throws.
        pref.setValue(value);
        switch (key) {
            case STORAGE:
                updateSpinnerSummary(key);
                pref.setSubEventId(SaLogEventId.SETTING_COMMON_STORAGE_SELECT);
                break;
            case SWIPE_UP_DOWN:
                updateSpinnerSummary(key);
                pref.setSubEventId(SaLogEventId.SETTING_SWIPE_UP_DOWN_SELECTED);
                break;
            case SCAN_RESOLUTION:
                updateSpinnerSummary(key);
                pref.setSubEventId(SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS);
                break;
            case MULTI_RECORDING_SAVE_OPTION:
                updateSpinnerSummary(key);
                pref.setSubEventId(SaLogEventId.SETTING_DUAL_RECORDING_SAVE_OPTION);
                break;
            case SWIPE_SHUTTER_BUTTON_TO:
                updateSpinnerSummary(key);
                pref.setSubEventId(SaLogEventId.SETTING_COMMON_HOLD_CAMERA_BUTTON_TO_SELECT);
                break;
            default:
                throw new RuntimeException("updatePreferenceAttr : [" + key + "] not set event id for logging.");
        }
    }

    private void updatePreferenceAttr(SwitchListPreference pref) {
        Key key = mActivity.getKeyByPreferenceKey(pref.getKey());
        if (key == null) {
            Log.v(TAG, "updatePreferenceAttr : key is null");
            return;
        }
        pref.setDefaultValue(mCameraSettings.getDefaultValue(key));
        // Watermark reads the widget's own value for widget cameras, see getWaterMarkValue.
        int value = Key.WATERMARK.equals(key) ? getWaterMarkValue() : mCameraSettings.get(key);

        pref.setEventId(getEventId(key.getPreferenceKey()));
        // Switch-list rows also get the click listener, so taps on the row body reach
        // onPreferenceClick and open the second-depth screen.
        registerPreferenceClickListener(pref);
        pref.setChecked(Util.toBoolean(value));
        pref.setSummary(getSummary(key, key.equals(Key.GUIDE_LINE) ? mCameraSettings.get(Key.GUIDE_LINE_TYPE) : value));
        // The per-key extras run after the common setup, so they can override it; the HEIF
        // handler, for example, sets the checked state again.
        Optional.ofNullable(mSwitchListPreferenceMap.get(key))
                .ifPresent(changeListener -> changeListener.onSwitchListPreferenceChanged(pref));

        if (Key.WATERMARK.equals(key)) {
            if (isWatermarkBadgeActivated()) {
                pref.showNotificationBadge();
            } else {
                pref.hideNotificationBadge();
            }
        }
    }

    /**
     * For a widget camera, the value comes from that widget's stored settings, selected by
     * WIDGET_CAMERA_ID. Otherwise the persistent value is used.
     */
    private int getWaterMarkValue() {
        // Uses the widget info saved for the id stored under WIDGET_CAMERA_ID.
        if (mCameraSettings.isWidgetCamera()) {
            WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(getContext());
            WidgetInfoUpdater.WidgetInfo settingMap = updater.getWidgetInfo(mCameraSettings.get(Key.WIDGET_CAMERA_ID));
            return settingMap.get(Key.WATERMARK);
        } else {
            return mCameraSettings.getPersistentValue(Key.WATERMARK);
        }
    }

    /**
     * Rebinds every row directly inside a top-level category. Each row gets the change listener
     * and, after initialize, a checked-state sync. Rows with a settings key go to the typed
     * updatePreferenceAttr. Unkeyed rows get summary colour, the click listener, an event id by
     * class, and per-key extras.
     */
    private void updatePreferencesAttr() {
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); ++i) {
            if (getPreferenceScreen().getPreference(i) instanceof PreferenceCategory) {
                PreferenceCategory preCategory = (PreferenceCategory) getPreferenceScreen().getPreference(i);
                for (int j = 0; j < preCategory.getPreferenceCount(); ++j) {
                    Preference pref = preCategory.getPreference(j);
                    registerPreferenceChangeListener(pref);
                    if (mIsInitialized) {
                        setChecked(pref);
                    }
                    if (mActivity.getKeyByPreferenceKey(pref.getKey()) != null) {
                        updatePreferenceAttr(pref);
                    } else {
                        pref.seslSetSummaryColor(getActivity().getResources().getColorStateList(
                                AppResources.color.summarycolor, getActivity().getTheme()));
                        registerPreferenceClickListener(pref);
                        if (pref.getKey() != null) {
                            if (pref instanceof SettingPreference) {
                                ((SettingPreference) pref).setEventId(getEventId(pref.getKey()));
                            } else if (pref instanceof CustomizationServicePreference) {
                                ((CustomizationServicePreference) pref).setEventId(getEventId(pref.getKey()));
                            }
                            switch (pref.getKey()) {
                                case "reset_settings":
                                    // In attach mode the reset row is disabled.
                                    if (mCameraSettings.isAttachMode()) {
                                        pref.setEnabled(false);
                                    }
                                    break;
                                case "about_camera":
                                    updateNotificationBadge();
                                    break;
                                case "save_options":
                                    // The save_options summary reads HEIF only when HEIF equals 1;
                                    // any other value shows an empty summary.
                                    pref.setSummary(mCameraSettings.get(Key.HEIF)
                                            == 1 ? getString(AppResources.string.heif) : "");
                                    break;
                                case "customization_service":
                                    updateCustomizationService();
                                    break;
                                // The stereo_indicator row refreshes the about-camera badge, the
                                // same call as for about_camera.
                                case "stereo_indicator":
                                    updateNotificationBadge();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A row that is not a spinner, or is absent, is left untouched.
     */
    private void updateSpinnerSummary(Key key) {
        String preferenceKey = key.getPreferenceKey();

        if (preferenceKey == null) {
            return;
        }

        Preference pref = findPreference(preferenceKey);

        // The summary shows the value text; the description is empty while enabled and holds the
        // dim reason while disabled.
        if (pref instanceof SpinnerPreference) {
            ((SpinnerPreference)pref).setSummary(getOriginalString(key, mCameraSettings.get(key)));
            ((SpinnerPreference)pref).setDescription(isKeyEnabled(key) ?
                    "" : getSummary(key, mCameraSettings.get(key)));
        }
    }

    private void updateSettingPreferenceSummary(Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey == null) {
            return;
        }

        // The cast requires the row to be a SettingPreference; an absent row only logs.
        SettingPreference pref = (SettingPreference) findPreference(preferenceKey);
        if (pref == null) {
            Log.e(TAG, "updateSettingPreferenceSummary return, pref is null");
            return;
        }

        pref.setSummary(getOriginalString(key, mCameraSettings.get(key)));
        pref.setDescription(isKeyEnabled(key) ? "" : getSummary(key, mCameraSettings.get(key)));
    }

    /**
     * Dispatches by the row's class to the summary updater for that class; other classes get the
     * plain getSummary text.
     */
    private void updateSummary(Key key) {
        String preferenceKey = key.getPreferenceKey();
        if (preferenceKey != null) {
            Preference pref = findPreference(preferenceKey);
            // As in getSummary, the APV flag chooses which of the two external-storage rows to
            // update.
            if (key == Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)) {
                    pref = findPreference("save_videos_to_external_storage_switch_list");
                } else {
                    pref = findPreference("save_videos_to_external_storage_switch");
                }
            }
            if (pref != null) {
                if (pref instanceof SpinnerPreference) {
                    updateSpinnerSummary(key);
                } else if (pref instanceof SwitchListPreference) {
                    updateSwitchListSummary(key);
                } else if (pref instanceof SettingPreference) {
                    updateSettingPreferenceSummary(key);
                } else {
                    pref.setSummary(getSummary(key, mCameraSettings.get(key)));
                }
            }
        }
    }

    private void updateSwitchListSummary(Key key) {
        String preferenceKey = key.getPreferenceKey();

        if (preferenceKey == null) {
            return;
        }
        SwitchListPreference pref = (SwitchListPreference) findPreference(preferenceKey);
        // For the external-storage key this always looks up the switch-list row; when that row was
        // removed it logs and returns.
        if (key == Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
            pref = (SwitchListPreference) findPreference("save_videos_to_external_storage_switch_list");
        }
        if (pref == null) {
            Log.e(TAG, "updateSwitchListSummary return, pref is null");
            return;
        }

        // As elsewhere, the guide-line summary uses GUIDE_LINE_TYPE.
        int value = key.equals(Key.GUIDE_LINE) ? mCameraSettings.get(Key.GUIDE_LINE_TYPE) : mCameraSettings.get(key);
        pref.setSummary(getOriginalString(key, value));
        pref.setDescription(isKeyEnabled(key) ? "" : getSummary(key, value));
    }

    /**
     * Removes rows that depend on packages, storage, lock state and stored flags, and captures the
     * rows that may come back later.
     */
    private void updateSupportedPreference() {
        ColorStateList switchSummaryOnColor = getActivity().getResources().getColorStateList(
                AppResources.color.summarycolor, getActivity().getTheme());
        // The contact row needs a supported version of the support-manager package.
        if (!PackageUtil.isSamsungManagerVersionSupported(getContext())) {
            removePreference("contact_us");
        }

        String preferenceKey = Key.STORAGE.getPreferenceKey();
        if (preferenceKey == null) {
            return;
        }
        // Captured even when removed just below, so refreshMenu can add it back once storage 1 is
        // mounted.
        mStoragePreference = findPreference(preferenceKey);

        if (mStoragePreference != null) {
            mStoragePreference.seslSetSummaryColor(switchSummaryOnColor);
            if (!StorageProvider.isMounted(1)) {
                removePreference(Key.STORAGE.getPreferenceKey());
            }
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION)
                || ConfigHolder.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION_LITE)) {
            removePreference(Key.QR_CODE_DETECTION.getPreferenceKey());
        }

        // Captured before removal so onResume can restore it after unlock.
        if (mIsSecureCamera) {
            mAboutCameraPreference = findPreference("about_camera");
            if (mAboutCameraPreference != null) {
                removePreference(mAboutCameraPreference);
            }
        }

        removePreference("how_to_use");

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_FRONT_CAMERA_DYNAMIC_FOV)) {
            removePreference(Key.SMART_SELFIE_ANGLE.getPreferenceKey());
        }

        // The camera-assistant category is removed without the feature, or when Util.isKNOXMode
        // holds and the package is not installed for the current user.
        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT)
                || (Util.isKNOXMode(getContext()) && !PackageUtil.isPkgExistAsUser(getContext(),
                "com.samsung.android.app.cameraassistant", UserHandle.semGetMyUserId()))) {
            removePreference(getString(AppResources.string.dep_camera_assistant));
        }

        if (!ConfigHolder.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_SETTING_OPTION)) {
            removePreference(getString(AppResources.string.key_single_take_mode));
        }

        // The privacy-policy row stays hidden while pref_key_wine_first_time_use is still at its
        // default of true.
        if (SharedPreferencesHelper.loadPreferences(getContext(),
                "pref_key_wine_first_time_use", true)) {
            removePreference("vivino_privacy_policy");
        }

        // The row stays visible but disabled for widget cameras.
        if (mCameraSettings.isWidgetCamera()) {
            enablePreference(Key.WATERMARK, false);
        }

        removePreference(getString(AppResources.string.dep_features));
    }

    /**
     * Writes the value only when the location row exists, keeping the switch and CameraSettings in
     * step; the EULA listener uses this to turn tagging off.
     */
    public void setLocationTag(boolean prefValue) {
        Log.v(TAG, "setLocationTag : " + prefValue);
        Key locationTagKey = Key.LOCATION_TAG;
        String preferenceKey = locationTagKey.getPreferenceKey();
        if (preferenceKey != null) {
            CameraSwitchPreference pref = (CameraSwitchPreference) findPreference(preferenceKey);
            if (pref != null) {
                pref.setChecked(prefValue);
                mCameraSettings.set(locationTagKey, Util.toInt(prefValue));
            }
        }
    }

    /**
     * Rows without a settings key are ignored.
     */
    private void setChecked(Preference pref) {
        Key key = mActivity.getKeyByPreferenceKey(pref.getKey());
        if (key == null) {
            return;
        }
        setChecked(key);
    }

    /**
     * Syncs a row's checked state or spinner value to stored state, choosing the external-storage
     * variant by the APV flag.
     */
    private void setChecked(Key key) {

        Preference pref = findPreference(key);

        if (key == Key.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)) {
                pref = findPreference("save_videos_to_external_storage_switch_list");
            } else {
                pref = findPreference("save_videos_to_external_storage_switch");
            }
        }

        if (pref == null) {
            return;
        }

        int intValue = mCameraSettings.get(key);
        Log.v(TAG, "setChecked : " + key.name() + " value=" + intValue);
        if (pref instanceof CameraSwitchPreference) {
            CameraSwitchPreference cameraSwitchPref = (CameraSwitchPreference) pref;
            if (key == Key.QUICK_LAUNCH) {
                // Checked for stored 3 or 1, matching
                // updatePreferenceAttr(CameraSwitchPreference).
                cameraSwitchPref.setChecked(intValue == 3 || intValue == 1);
            } else if (key == Key.PICTURE_FORMAT) {
                // PICTURE_FORMAT reads shared preferences directly, falling back to the
                // CameraSettings default.
                Boolean prefValue = Util.toBoolean(SharedPreferencesHelper.loadPreferences(getContext(),
                        key.getPreferenceKey(), mCameraSettings.getDefaultValue(key)));
                cameraSwitchPref.setChecked(prefValue);
            } else if (key == Key.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN) {
                // Reflects the actual DocumentScanner component setting, not a stored value.
                int state = PackageUtil
                        .getComponentEnabledSetting(getContext(), "com.sec.android.app.camera.DocumentScanner");
                cameraSwitchPref.setChecked(Util.toBoolean(state));
            } else {
                cameraSwitchPref.setChecked(Util.toBoolean(intValue));
            }
        } else if (pref instanceof SwitchListPreference) {
            SwitchListPreference swithListPref = (SwitchListPreference) pref;
            // Watermark again takes the widget or persistent value.
            int value = Key.WATERMARK.equals(key) ? getWaterMarkValue() : mCameraSettings.get(key);
            swithListPref.setChecked(Util.toBoolean(value));
        } else if (pref instanceof SpinnerPreference) {
            SpinnerPreference spinnerPref = (SpinnerPreference) pref;
            spinnerPref.setValue(intValue);
        }
    }

    /**
     * Despite the name, isDim holds isKeyEnabled, so the row is enabled exactly when the key is
     * enabled.
     */
    private void setDim(Key key) {
        Preference pref = findPreference(key);
        if (pref != null) {
            boolean isDim = isKeyEnabled(key);
            Log.v(TAG, "setDim : " + key.name().toLowerCase(Locale.getDefault()) + ", isDim=" + !isDim);
            pref.setEnabled(isDim);
        }
    }

    /**
     * Asks to turn dark screen off before quick launch is switched on. Confirming writes 3 before
     * the dialog is dismissed, so the dismiss listener then checks the switch. Cancelling leaves
     * the stored value, and the listener resets the switch to whether the value equals 3.
     */
    private void showDarkScreenTurnOffPopup() {
        // A popup that is still showing is dismissed first, so only the new one stays on screen.
        if (mDarkScreenTurnOffDialog != null) {
            mDarkScreenTurnOffDialog.dismiss();
        }
        CharSequence message = CameraResources.getString(AppResources.string.turn_off_dark_screen_dialog_message,
                getResources().getString(AppResources.string.Title_QuickShot),
                getResources().getString(AppResources.string.dark_screen));
        CharSequence title = getString(AppResources.string.turn_off_dark_screen_dialog_title,
                getResources().getString(AppResources.string.dark_screen));

        mDarkScreenTurnOffDialog = new AlertDialog
                .Builder(requireActivity()).setTitle(title).setMessage(message)
                .setPositiveButton(getActivity().getString(AppResources.string.turnoff_btn), this::onDarkScreenTurnOffConfirm)
                .setNegativeButton(getActivity().getString(AppResources.string.cancel),
                        PreferenceSettingFragment::onDarkScreenTurnOffNegative
                ).setOnDismissListener(dialog -> {
                    // The resync happens only with power-key quick launch support; otherwise the
                    // switch keeps whatever state the user tapped.
                    if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
                        Key key  = Key.QUICK_LAUNCH;
                        String preferenceKey = key.getPreferenceKey();
                        if (preferenceKey != null) {
                            CameraSwitchPreference pref = findPreference(preferenceKey);
                            if (pref != null) {
                                pref.setChecked(mCameraSettings.get(key) == 3);
                            }
                        }
                    }
                }).show();
    }

    private void onDarkScreenTurnOffConfirm(DialogInterface dialogInterface, int which) {
        Log.d(TAG, "set Quick launch mode. update setting db for double tab launch : "
                + "3");
        // Stores 3 and sets the system setting lcd_curtain to 0, then logs the choice.
        mCameraSettings.set(Key.QUICK_LAUNCH, 3);
        Settings.System.putInt(getActivity().getContentResolver(),
                "lcd_curtain", 0);
        SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_TURN_OFF_DARK_SCREEN);
        // The SOS notice follows when sending emergency messages is on, as in the direct switch
        // path.
        if (SystemSettingsUtil.isSendEmergencyMessageEnabled(getContext())) {
            showSOSMessageNoticePopup();
        }
    }

    private static void onDarkScreenTurnOffNegative(DialogInterface di, int which) {
        SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_TURN_OFF_DARK_SCREEN);
    }

    /**
     * Used after the lenses fun-mode dialog; it changes nothing when the row is absent.
     */
    public void setShowSnapchatLensesFunMode(boolean prefValue) {
        Key settingKey = Key.SHOW_SNAPCHAT_LENSES_FUN_MODE;
        String preferenceKey = settingKey.getPreferenceKey();
        CameraSwitchPreference pref = (CameraSwitchPreference) findPreference(preferenceKey);
        if (pref != null) {
            pref.setChecked(prefValue);
            mCameraSettings.setShowSnapchatLensesFunMode(Util.toInt(prefValue));
        }
    }

    /**
     * Writes SINGLE_TAKE_MODE after its dialog, and only when the row exists.
     */
    public void setElreVioMode(boolean prefValue) {
        Key settingKey = Key.SINGLE_TAKE_MODE;
        String preferenceKey = settingKey.getPreferenceKey();
        CameraSwitchPreference pref = (CameraSwitchPreference) findPreference(preferenceKey);
        if (pref != null) {
            mCameraSettings.set(settingKey, Util.toInt(prefValue));
            pref.setChecked(prefValue);
        }
    }

    /**
     * Replaces any earlier unlock prompt; tablets get tablet-specific title and message, and
     * cancel just closes the prompt.
     */
    private void showLocationTagPopupInSecureLock() {
        if (mLocationTagDialog != null) {
            mLocationTagDialog.dismiss();
            mLocationTagDialog = null;
        }
        String title;
        String message;
        if (ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET)) {
            title = getString(AppResources.string.unlock_tablet);
            message = getString(AppResources.string.secured_lock_in_shootingmode_separated_tablet,
                    getResources().getString(AppResources.string.Title_LocationTag));
        } else {
            title = getString(AppResources.string.unlock);
            message = getString(AppResources.string.secured_lock_in_shootingmode_separated,
                    getResources().getString(AppResources.string.Title_LocationTag));
        }
        mLocationTagDialog = new AlertDialog
                .Builder(requireActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getActivity().getString(AppResources.string.okay), this::onSecureLockPopupConfirm)
                .setNegativeButton(getActivity().getString(android.R.string.cancel), null)
                .show();
    }

    /**
     * Requests keyguard dismissal. On success it clears the secure state, then continues the
     * location flow that isLocationTagEnabled would have run. Without the network provider it
     * shows the guide dialog; otherwise it starts the permission check. It stops there if the
     * check starts, and if not, it saves that the first launch is over and requests high-accuracy
     * location. LOCATION_TAG itself is not written here.
     */
    private void onSecureLockPopupConfirm(DialogInterface dialogInterface, int which) {
        KeyguardManager keyguard = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard != null) {
            // The activity is captured now and used inside the callback.
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            keyguard.requestDismissKeyguard(getActivity(), new KeyguardManager.KeyguardDismissCallback() {
                @Override
                public void onDismissSucceeded() {
                    mIsSecureCamera = false;
                    mCameraSettings.set(Key.SECURE_CAMERA, 0);
                    boolean isGpsEnabled = ((CameraSettingActivity)activity).isNetworkProviderEnabled();
                    Log.v(TAG, "onDismissSucceeded - isNetworkProviderEnabled : " + isGpsEnabled);
                    if (!isGpsEnabled) {
                        if (ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
                            showCameraSettingDialog(SettingDialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING);
                        } else {
                            showCameraSettingDialog(SettingDialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING);

                        }
                    } else {
                        if (PermissionUtils.startCheckLocationPermission(activity,
                                SettingDialogId.SECURE_LOCK_IN_LOCATION_TAG_FROM_SETTING.ordinal(),
                                2026)) {
                            return;
                        }
                        SharedPreferencesHelper.savePreferences(activity.getApplicationContext(),
                                "location_tag_first_launch_camera_key", false);
                        ((CameraSettingActivity) activity).requestHighAccuracyLocationMode();
                    }
                }
            });
        }
    }

    /**
     * Shows the emergency-message notice with a single OK button that only logs.
     */
    private void showSOSMessageNoticePopup() {
        if (mSendSOSMessageNoticeDialog != null) {
            mSendSOSMessageNoticeDialog.dismiss();
            mSendSOSMessageNoticeDialog = null;
        }

        mSendSOSMessageNoticeDialog = new AlertDialog
                .Builder(requireActivity())
                .setMessage(AppResources.string.send_sos_message_notice_dialog_message)
                .setPositiveButton(getActivity().getString(AppResources.string.okay),
                        PreferenceSettingFragment::onSosNoticePositive).show();
    }

    private static void onSosNoticePositive(DialogInterface di, int which) {
        SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_SEND_SOS_MESSAGE_NOTICE);
    }

    /**
     * Each dialog id is tagged by its ordinal as a string, so a dialog already shown with the same
     * id is dismissed before the new one is added. An IllegalStateException from showing is logged
     * and the dialog simply does not appear.
     */
    public void showCameraSettingDialog(SettingDialogId dialogId) {
        synchronized (mDialogFragmentLock) {
            Log.i(TAG, "showCameraSettingDialog - id : " + dialogId.name());

            FragmentTransaction ft = getParentFragmentManager().beginTransaction();

            DialogFragment oldDialog = (DialogFragment) getParentFragmentManager().
                    findFragmentByTag(Integer.toString(dialogId.ordinal()));
            if (oldDialog != null) {
                oldDialog.dismissAllowingStateLoss();
            }
            DialogFragment newDialog = CameraSettingDialog.newInstance(dialogId);
            try {
                newDialog.show(ft, Integer.toString(dialogId.ordinal()));
            } catch (IllegalStateException e) {
                Log.e(TAG, "showCameraSettingDialog : " + e.toString());
            }
        }
    }

    /**
     * Dismisses the dialog with this id tag if it is showing; otherwise it does nothing.
     */
    private void dismissCameraSettingDialog(SettingDialogId dialogId) {
        synchronized (mDialogFragmentLock) {
            DialogFragment oldDialog =
                    (DialogFragment) getParentFragmentManager().findFragmentByTag(Integer.toString(dialogId.ordinal()));
            if (oldDialog != null) {
                oldDialog.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Registers the listener once until onStop. Positive sets STORAGE to 1, negative saves
     * change_storage_setting_dialog_enabled as false, and every outcome refreshes the storage row.
     */
    public void showChangeStorageSettingDialog() {
        if (mChangeStorageDialogListener == null) {
            mChangeStorageDialogListener = new CameraSettingDialogListener() {
                @Override
                public void onPositiveButtonClicked(SettingDialogId id) {
                    mCameraSettings.set(Key.STORAGE, 1);
                    refreshMenu();
                }
                @Override
                public void onNegativeButtonClicked(SettingDialogId id) {
                    SharedPreferencesHelper.savePreferences(getContext(),
                            "change_storage_setting_dialog_enabled", false);
                    refreshMenu();
                }
                @Override
                public void onCancelDialog(SettingDialogId id) {
                    refreshMenu();
                }
            };
            CameraSettingDialog.registerCameraSettingDialogListener(mChangeStorageDialogListener);
        }
        showCameraSettingDialog(SettingDialogId.CHANGE_STORAGE_SETTING);
    }

    /**
     * Only the China config shows the location EULA. If the permission check starts, no dialog is
     * shown; otherwise declining or cancelling the dialog turns location tagging back off.
     */
    public void showEulaDialog() {
        if (ConfigHolder.getBoolean(CameraFeature.IS_COUNTRY_CHINA)){
            SettingDialogId dialogId = SettingDialogId.GPS_EULA_CHINA_FROM_SETTING;
            if (PermissionUtils.startCheckLocationPermission(getActivity(),
                    dialogId.ordinal(), 2026)) {
                return;
            }
            if (mEulaDialogListener == null) {
                mEulaDialogListener = new CameraSettingDialogListener() {
                    @Override
                    public void onNegativeButtonClicked(SettingDialogId id) {
                        setLocationTag(false);
                    }

                    @Override
                    public void onCancelDialog(SettingDialogId id) {
                        setLocationTag(false);
                    }
                };
                CameraSettingDialog.registerCameraSettingDialogListener(mEulaDialogListener);
            }
            showCameraSettingDialog(dialogId);
        }
    }

    /**
     * Syncs the captured storage row with the mount state of storage 1, then refreshes the
     * about-camera badge and the assistant download button even when no storage row was captured.
     */
    public void refreshMenu() {
        if (mStoragePreference != null) {
            if (StorageProvider.isMounted(1)) {
                ((SpinnerPreference) mStoragePreference)
                        .setValue(mCameraSettings.get(Key.STORAGE));
                // On a secure camera the value is updated but the row is not re-added or resynced;
                // setDim still runs.
                if (!mCameraSettings.isSecureCamera()) {
                    addPreference(mStoragePreference);
                    setChecked(mStoragePreference);
                    updateSummary(Key.STORAGE);
                }
                setDim(Key.STORAGE);
            } else {
                String preferenceKey = Key.STORAGE.getPreferenceKey();
                if (preferenceKey == null) {
                    return;
                }
                Preference pref = findPreference(preferenceKey);
                if (pref != null) {
                    // Removed only when it is actually present in the list.
                    removePreference(mStoragePreference);
                }
            }
        }
        updateNotificationBadge();
        updateDownloadButton();
    }

    /**
     * Scrolls the list to the category whose key is given, as the launching intent's
     * preferenceKeyToScroll does.
     */
    public void scrollToRequestedCategory(String category) {
        mCategoryKeyToScroll = category;
        scrollToCategory();
    }

    /**
     * 1 where the list shows the resolution of preferenceKey as a spinner row, 0 where it has no
     * such row and the resolution list screen is used.
     */
    public int getResolutionMenuType(String preferenceKey) {
        return findPreference(preferenceKey) instanceof SpinnerPreference ? 1 : 0;
    }

    /**
     * Resolution spinners share the generic spinner path.
     */
    public void launchResolutionSpinnerMenu(String preferenceKey) {
        launchSpinnerMenu(preferenceKey);
    }

    /**
     * Opens the drop-down of the spinner row of preferenceKey, as a tap on the row does.
     */
    public void launchSpinnerMenu(String preferenceKey) {
        // Absent or non-spinner rows are ignored.
        Preference preference = findPreference(preferenceKey);
        if (preference instanceof SpinnerPreference) {
            ((SpinnerPreference) preference).onClick();
        }
    }

    /**
     * Functional type of the entries in mSwitchListPreferenceMap; each gets the bound row after
     * its common attributes are set.
     */
    public interface SwitchListPrefChangeListener {
        void onSwitchListPreferenceChanged(SwitchListPreference preference);
    }
}
