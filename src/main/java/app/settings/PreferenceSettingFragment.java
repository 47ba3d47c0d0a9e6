/*
 * Drives the main camera settings screen: it inflates one of two preference XML resources, prunes
 * preferences whose device features are off, and then fills each preference's checked state,
 * summary, badge and listeners from the CameraSettings object held in cameraState.
 * onCreatePreferences builds and prunes the tree once and then sets initialized. onResume re-reads
 * the settings, hands every pauseCallbacks key to SettingKeyConsumer, refreshes all attributes,
 * and applies any scroll or search-highlight request. onPause and onStop undo that work: they
 * release the key callbacks and preference consumers, unregister the vibration observer and
 * dismiss open dialogs. Clicks go through onPreferenceClick to sub pages, activities or
 * DialogFragments, which are tagged by DialogType ordinal in the parent fragment manager.
 * Preferences are hidden and restored through removePreferenceFromScreen and
 * addPreferenceToScreen, which treat a preference's dependency key as the key of its owning
 * category.
 */
package app.settings;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.setting.CameraSwitchPreference;
import com.sec.android.app.camera.setting.CustomFilterActivity;
import com.sec.android.app.camera.setting.CustomizationServicePreference;
import com.sec.android.app.camera.setting.SettingPreference;
import com.sec.android.app.camera.setting.SpinnerPreference;
import com.sec.android.app.camera.setting.SummaryPreference;
import com.sec.android.app.camera.setting.SwitchListPreference;
import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;
import com.sec.android.app.camera.setting.aboutpage.PermissionsActivity;

import app.analytics.SaLogUtil;
import app.filter.BadgeSetting;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import core.CameraSettingsBase;
import app.camera.settings.DialogType;
import core.ProviderUris;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.device.AeAfCrossLinePolicy;
import app.feature2.CameraFeature;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import keyguard.DismissKeyguardCallback;
import android.database.ContentObserver;
import text.StringConcat;
import app.camera2.AppsStubUtil;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.PermissionUtils;
import app.camera2.StorageProvider;
import app.camera2.WidgetInfoUpdater;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import app.camera.settings.ItemSelectionListener;

/**
 * Serves as the click listener for every SettingPreference, SwitchListPreference and key-less
 * preference that updatePreferenceAttributes registers. It also answers
 * RefreshableSettings.refreshSettingValues, which reruns the same attribute pass as onResume but
 * does not touch the key callbacks.
 */
public class PreferenceSettingFragment extends CameraPreferenceFragment
        implements Preference.OnPreferenceClickListener, RefreshableSettings {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
    }

    /**
     * Assigned from getActivity() at the start of onCreatePreferences, even when that value is
     * null. It is the source for every preference-key to SettingKey lookup (getSettingKey) and for
     * sub page navigation.
     */
    public CameraSettingActivity settingActivity;
    /**
     * Cached in setupPreferenceVisibility before any removal, so updateDynamicPreferences can put
     * the same object back once StorageProvider.isMounted(1) turns true again.
     */
    public Preference storagePreference;
    /**
     * Set only when secureLockEnabled holds at setup time, right before the preference is taken
     * off the screen. onResume re-adds this object once the keyguard is no longer locked.
     */
    public Preference aboutCameraPreference;
    /**
     * Read from the "preferenceKeyToScroll" argument. It is cleared only after a successful
     * scroll. If the preference is missing or the list view is null, it stays set and the scroll
     * is retried on the next onResume.
     */
    public String scrollKey;
    /**
     * Read from the "preferenceKey_search_highlight" argument and cleared at the end of onResume.
     * Each search request is therefore acted on at most once.
     */
    public String searchHighlightKey;
    /**
     * When true, a highlight key that has an entry in CameraPreferenceFragment.subSettingMap opens
     * that key's sub page instead of being highlighted on this screen.
     */
    public boolean searchDeeplink;
    /**
     * Guards the find-dismiss-show sequence in showCameraSettingDialog and the lookup in
     * dismissCameraSettingDialog. Two callers therefore cannot interleave on the same DialogType
     * tag.
     */
    public final Object dialogLock = new Object();
    /**
     * False until onCreatePreferences has inflated and pruned the tree. While it is false,
     * refreshSettingValues does nothing, and updatePreferenceAttributes skips the per-preference
     * setPreferenceChecked call.
     */
    public boolean initialized = false;
    /**
     * Copied from CameraSettings.isSecureCamera() in onCreatePreferences and cleared in onResume
     * after the keyguard unlocks. While set, about_camera stays hidden and a contact_us tap shows
     * DialogType.SECURE_LOCK_IN_CONTACT_US instead of launching.
     */
    public boolean secureLockEnabled = false;
    /**
     * confirmDialog, sosDialog and noticeDialog are each dismissed and nulled in onStop, so no
     * AlertDialog outlives the visible fragment.
     */
    public AlertDialog confirmDialog = null;
    public AlertDialog sosDialog = null;
    public AlertDialog dismissDialog = null;
    public AlertDialog noticeDialog = null;
    /**
     * Pairs a feature flag with a stored preference key. updatePreferenceAttributes asks
     * isEnabled(context) to decide whether the WATERMARK switch list shows its badge.
     */
    public final BadgeSetting watermarkBadge = new BadgeSetting(CameraFeature.SUPPORT_FRAME_WATERMARK,
            "pref_key_watermark_badge_enabled");
    /**
     * Controls the COMPOSITION_GUIDE switch-list badge. onPreferenceClick sets its enabled field
     * to Boolean.FALSE on the first tap of that preference, so the badge stays hidden afterwards.
     */
    public final BadgeSetting shotSuggestionsBadge = new BadgeSetting(CameraFeature.SUPPORT_DYNAMIC_FRAME,
            "pref_key_shot_suggestions_badge_enabled");
    /**
     * Watches the "camera_feedback_vibrate" system setting between onStart and onStop. Its handler
     * is bound to the main looper, so onChange runs on the UI thread, where touching preferences
     * is allowed.
     */
    public final ContentObserver vibrateObserver =
            new ContentObserver(new Handler(Looper.getMainLooper())) {
                // SettingsContentObserver's method 1, which only this screen built, stands here.
                @Override
                public void onChange(boolean selfChange) {
                    PreferenceSettingFragment settings = PreferenceSettingFragment.this;
                    // The observer can fire after the fragment has lost its host. The refresh is
                    // skipped then, because findPreference would have no screen to search.
                    if (settings.getHost() != null) {
                        settings.setPreferenceChecked(SettingKey.TOUCH_VIBRATIONS);
                    }
                }
            };
    /**
     * Created lazily by showChinaGpsEula and added to the shared static
     * SettingDialogFragment.listeners under that list's lock. The null check keeps it from being
     * added twice, and onStop removes it and clears the field.
     */
    public ChangeDialogCallback gpsEulaListener = null;
    /**
     * Only ever removed from SettingDialogFragment.listeners and nulled in onStop, under the same
     * lock as gpsEulaListener.
     */
    public StorageDialogCallback locationTagListener = null;
    /**
     * Keys handed to SettingKeyConsumer with kind 0 in onResume and kind 1 in onPause.
     * dispatchDimChanged ignores any key that is not in this list. WATERMARK is left out for
     * widget cameras.
     */
    public final ArrayList<SettingKey> pauseCallbacks = new ArrayList<>();
    /**
     * Every direct child of every top-level category is appended on each
     * updatePreferenceAttributes call. onPause passes each entry to PreferenceConsumer with kind
     * 6.
     */
    public final ArrayList<Preference> preferenceList = new ArrayList<>();
    /**
     * Preferences that had this fragment set as their click listener. onPause passes each to
     * PreferenceConsumer with kind 5.
     */
    public final ArrayList<Preference> clickablePreferences = new ArrayList<>();
    /**
     * SettingKeys whose preference lives on a sub page rather than on this screen. onResume
     * compares the search highlight key against their key strings to decide whether to open a sub
     * page.
     */
    public final ArrayList<SettingKey> subPageSettingKeys = new ArrayList<>();
    /**
     * Exposes dispatchDimChanged as an ItemSelectionListener, bound once per fragment instance.
     */
    public final ItemSelectionListener updateTask = this::dispatchDimChanged;
    /**
     * One shared change handler, set on every category child in updatePreferenceAttributes. Value
     * changes from all preferences on this screen flow into it.
     */
    public final PreferenceChangeHandler changeListener = new PreferenceChangeHandler(this);
    /**
     * Filled in the constructor. updatePreferenceAttributes looks up a SwitchListPreference's key
     * here and binds that preference only when an entry exists.
     */
    public final EnumMap<SettingKey, SwitchListBinder> clickHandlers;

    /**
     * Fills clickHandlers with six binders. The int argument picks a variant inside each binder
     * class. SwitchPreferenceStyler and SwitchPreferenceBinder both use 0 and 1, so a number only
     * has meaning together with its class.
     */
    public PreferenceSettingFragment() {
        this.clickHandlers = new EnumMap<>(SettingKey.class);
        this.clickHandlers.put(SettingKey.GUIDE_LINE, new SwitchPreferenceStyler(this, 0));
        this.clickHandlers.put(SettingKey.HDR_ENABLED, new SwitchPreferenceStyler(this, 1));
        this.clickHandlers.put(SettingKey.HEVC, new SwitchPreferenceBinder(this, 2));
        this.clickHandlers.put(SettingKey.WATERMARK, new SwitchPreferenceBinder(this, 3));
        this.clickHandlers.put(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE,
                new SwitchPreferenceBinder(this, 0));
        this.clickHandlers.put(SettingKey.COMPOSITION_GUIDE,
                new SwitchPreferenceBinder(this, 1));
        Log.v("PreferenceSettingFragment", "PreferenceSettingFragment");
    }

    /**
     * Returns a fragment with no arguments. onCreatePreferences calls requireArguments(), which
     * throws IllegalStateException when no Bundle is set, so the caller must call setArguments
     * before the fragment is added.
     */
    public static PreferenceSettingFragment newInstance() {
        return new PreferenceSettingFragment();
    }

    /**
     * Shows at most one SettingDialogFragment per DialogType. The tag is the type's ordinal as a
     * string (ordinal 7 gives tag "7"), and any fragment already holding that tag is dismissed
     * first. The same tag is what dismissCameraSettingDialog later searches for.
     */
    public final void showCameraSettingDialog(DialogType type) {
        synchronized (this.dialogLock) {
            Log.i("PreferenceSettingFragment", "showCameraSettingDialog - id : " + type.name());
            // The transaction is opened before the lookup and handed to dialog.show, which adds
            // the fragment under the tag and commits it.
            FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
            DialogFragment frag = (DialogFragment) this.getParentFragmentManager()
                    .findFragmentByTag(Integer.toString(type.ordinal()));
            if (frag != null) {
                frag.dismissAllowingStateLoss();
            }

            DialogFragment dialog = new SettingDialogFragment();
            Bundle args = new Bundle();
            // The dialog learns its type only through this ordinal stored under "id".
            args.putInt("id", type.ordinal());
            dialog.setArguments(args);
            try {
                // show() commits the transaction. When the host has already saved its state, that
                // commit throws IllegalStateException, which is logged here instead of crashing
                // the settings screen.
                dialog.show(transaction, Integer.toString(type.ordinal()));
            } catch (IllegalStateException e) {
                Log.e("PreferenceSettingFragment", "showCameraSettingDialog : " + e.toString());
            }
        }
    }

    /**
     * Does nothing outside the China configuration. When
     * PermissionUtils.startCheckLocationPermission, given the dialog's ordinal, returns true, no
     * dialog is shown from here. Only a false return registers the listener and shows
     * GPS_EULA_CHINA_FROM_SETTING.
     */
    public final void showChinaGpsEula() {
        if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
            DialogType dialogType = DialogType.GPS_EULA_CHINA_FROM_SETTING;
            if (!PermissionUtils.startCheckLocationPermission(this.getActivity(), dialogType.ordinal())) {
                // The listener must be in SettingDialogFragment.listeners before the dialog
                // appears. It is created once, and repeated calls reuse the existing registration.
                if (this.gpsEulaListener == null) {
                    this.gpsEulaListener = new ChangeDialogCallback(this);
                    synchronized (SettingDialogFragment.listeners) {
                        SettingDialogFragment.listeners.add(this.gpsEulaListener);
                    }
                }

                this.showCameraSettingDialog(dialogType);
            }
        }
    }

    /**
     * Replaces any open SOS notice, so repeated calls never stack dialogs. The positive button
     * only sends an analytics dialog event; it changes no setting.
     */
    public final void showSosMessageDialog() {
        if (this.sosDialog != null) {
            this.sosDialog.dismiss();
            this.sosDialog = null;
        }

        // requireActivity throws IllegalStateException if the fragment is not attached. The button
        // label is read through getActivity from the same host.
        this.sosDialog = new AlertDialog.Builder(this.requireActivity())
                .setMessage(R.string.send_sos_message_notice_dialog_message)
                .setPositiveButton(this.getActivity().getString(R.string.okay), (dialog, which) -> {
                    int initialValue = PreferenceSettingFragment.INITIAL_VALUE;
                    SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_SEND_SOS_MESSAGE_NOTICE);
                })
                .show();
    }

    /**
     * Some keys exist in the XML as two preference classes, and this keeps the one that matches
     * the device. It walks only the direct children of top-level categories and records a
     * keep/drop decision per preference. It then removes every recorded preference and re-adds
     * those marked true. Preferences with no recorded decision are left untouched.
     */
    public final void updateCategoryVisibility() {
        HashMap<Preference, Boolean> tmp = new HashMap<>();
        for (int categoryIndex = 0; categoryIndex < this.getPreferenceScreen().getPreferenceCount(); ++categoryIndex) {
            if (this.getPreferenceScreen().getPreference(categoryIndex) instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) this.getPreferenceScreen().getPreference(categoryIndex);
                for (int i = 0; i < category.getPreferenceCount(); i++) {
                    Preference pref = category.getPreference(i);
                    // getSettingKey returns null for preferences that are not backed by a setting,
                    // such as headers and links. Those fall through without a decision.
                    SettingKey key = this.settingActivity.getSettingKey(pref.getKey());
                    if (key != null) {
                        switch (key) {
                            case HDR_ENABLED: {
                                // Only the switch variant of HDR is ever recorded, and only as
                                // false when the auto HDR menu is unsupported. In every other case
                                // nothing is recorded and HDR stays as inflated.
                                if (pref instanceof CameraSwitchPreference
                                        && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                                    tmp.put(pref, false);
                                }
                                break;
                            }
                            case VIDEO_AUTO_FPS: {
                                // With the auto FPS option supported, the switch variant is
                                // dropped and the SettingPreference variant is kept. Without it
                                // the choice flips. A preference of any other class with this key
                                // is left unrecorded.
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS_OPTION)) {
                                    if (pref instanceof CameraSwitchPreference) {
                                        tmp.put(pref, false);
                                    } else if (pref instanceof SettingPreference) {
                                        tmp.put(pref, true);
                                    }
                                } else if (pref instanceof CameraSwitchPreference) {
                                    tmp.put(pref, true);
                                } else if (pref instanceof SettingPreference) {
                                    tmp.put(pref, false);
                                }

                                break;
                            }
                            case COMPOSITION_GUIDE: {
                                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
                                    // Keeps exactly the variant that matches the dynamic-frame
                                    // flag. With the flag on, the SwitchListPreference maps to
                                    // true and a CameraSwitchPreference to false. With it off the
                                    // mapping reverses, and any third class maps to false.
                                    tmp.put(pref, pref instanceof SwitchListPreference);
                                } else {
                                    tmp.put(pref, pref instanceof CameraSwitchPreference);
                                }

                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }

        // Remove every preference that has a variant, then add back the variant that applies.
        for (Preference pref : tmp.keySet()) {
            // Decisions are collected first and applied afterwards because removing children while
            // the index loops above run would shift later children and skip them.
            this.removePreferenceFromScreen(pref);
        }

        for (Map.Entry<Preference, Boolean> entry : tmp.entrySet()) {
            // Only entries recorded as true come back, so each dropped variant stays off the
            // screen.
            if (entry.getValue().equals(Boolean.TRUE)) {
                this.addPreferenceToScreen(entry.getKey());
            }
        }
    }

    /**
     * Removes each preference whose backing feature is absent. removePreferenceByKey ignores keys
     * that are not on the screen, so entries already removed by updateCategoryVisibility cause no
     * error. Several branches keep exactly one of two alternatives, chosen by the same flag.
     */
    public final void removeUnsupportedPreferences() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            this.removePreferenceByKey(SettingKey.TRACKING_AF.getKey());
        }

        // Stabilisation stays when either the back or the front camera supports anti-shake. It is
        // removed only when both flags are off.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_ANTI_SHAKE)
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMCORDER_FRONT_ANTI_SHAKE)) {
            this.removePreferenceByKey(SettingKey.VIDEO_STABILISATION.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)) {
            this.removePreferenceByKey(SettingKey.VIEW_MODE.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_HOME_KEY_QUICK_LAUNCH)
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)) {
            this.removePreferenceByKey(SettingKey.QUICK_LAUNCH.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE)) {
            this.removePreferenceByKey(SettingKey.COMPOSITION_GUIDE.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SHUTTER_SOUND_MENU)) {
            this.removePreferenceByKey(SettingKey.SHUTTER_SOUND.getKey());
        }

        // The save_options sub page is kept when any one of the three flags is on, and the
        // standalone PICTURE_FORMAT switch is removed in that case. When all three are off the
        // reverse applies. onCreatePreferences adds PICTURE_FORMAT to subPageSettingKeys under the
        // same condition.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEIF_FORMAT)
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_WIDE_LENS_CORRECTION)) {
            this.removePreferenceByKey("save_options");
        } else {
            this.removePreferenceByKey(SettingKey.PICTURE_FORMAT.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FPS)) {
            this.removePreferenceByKey(SettingKey.VIDEO_AUTO_FPS.getKey());
        }

        // With smart scan the QR code switch leaves the main screen because it is reached through
        // the "scan" page. onCreatePreferences lists QR_CODE_DETECTION as a sub page key under the
        // same flag.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)) {
            this.removePreferenceByKey("scan");
        } else {
            this.removePreferenceByKey(SettingKey.QR_CODE_DETECTION.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            this.removePreferenceByKey(SettingKey.LOG_VIDEO.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)) {
            this.removePreferenceByKey(SettingKey.OPEN_GATE.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_CAPTURE_MODE)) {
            this.removePreferenceByKey(SettingKey.MOTION_PHOTO_CAPTURE_MODE.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_PORTRAIT)) {
            this.removePreferenceByKey(SettingKey.PORTRAIT_EFFECT_IN_PHOTO.getKey());
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            this.removePreferenceByKey(SettingKey.MULTI_RECORDING_SAVE_OPTION.getKey());
        }

        // The APV flag picks which of the two save-videos preferences survives. getSummary,
        // updateSummary and setPreferenceChecked use the same flag to find the survivor by its
        // literal key.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
            this.removePreferenceByKey("save_videos_to_external_storage_switch_list");
        } else {
            this.removePreferenceByKey("save_videos_to_external_storage_switch");
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN_PDF_OPTIONS)) {
            this.removePreferenceByKey(SettingKey.SCAN_PDF_COMPRESSION.getKey());
        }

        // The touch indicator is removed when AeAfCrossLinePolicy.checkAeAfCrossLine(true) returns
        // false.
        if (!AeAfCrossLinePolicy.checkAeAfCrossLine(true)) {
            this.removePreferenceByKey(SettingKey.AF_AE_TOUCH_INDICATOR.getKey());
        }

        this.removePreferenceByKey("customization_service");
    }

    /**
     * Acts only when isElreLiaMode() holds, the case in which onCreatePreferences inflates
     * R.xml.scan_setting. The switch title is formatted with the scanner app's title string, and
     * the analytics screen id is switched to SCAN_SETTING.
     */
    public final void updateScanDocumentsTitle() {
        if (((CameraSettings) this.cameraState).isElreLiaMode()) {
            Resources res = this.getContext().getResources();
            Object[] argsArray = new Object[1];
            argsArray[0] = res.getString(PackageUtil.getScannerTitleResId());

            String s = String.format(this.getContext().getResources()
                    .getString(R.string.title_add_scan_documents_to_apps_screen), argsArray);
            String key = SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN.getKey();
            // A null key skips the lookup, and a missing preference leaves the title as inflated.
            Preference pref = (CameraSwitchPreference) (key != null ? this.findPreference(key) : null);
            if (pref != null) {
                pref.setTitle(s);
            }
            SaLogUtil.setScreenId(ScreenId.SCAN_SETTING);
        }
    }

    /**
     * Shows the about_camera badge when AppsStubUtil.isDownloadable reports the camera package as
     * downloadable, and hides it otherwise. badgeVisible is written either way, while the view is
     * touched only when badgeLayout already exists.
     */
    public final void updateAboutCameraVisibility() {
        SettingPreference pref = (SettingPreference) this.findPreference("about_camera");
        if (pref != null) {
            if (AppsStubUtil.isDownloadable(this.getContext(), "com.sec.android.app.camera")) {
                pref.badgeVisible = true;
                View badgeLayout = pref.badgeLayout;
                if (badgeLayout != null) {
                    badgeLayout.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                pref.badgeVisible = false;
                View badgeLayout = pref.badgeLayout;
                if (badgeLayout != null) {
                    badgeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Syncs every direct child of each top-level category with the current settings. Each child
     * gets the shared change listener and goes into preferenceList, and setting-backed children
     * are then configured by class. Any child class other than the five handled ones throws, as
     * does a SettingPreference or spinner key with no analytics event id. Children without a
     * SettingKey become plain clickable items, with extra handling chosen by their key string.
     */
    public final void updatePreferenceAttributes() {
        for (int prefIndex = 0; prefIndex < this.getPreferenceScreen().getPreferenceCount(); prefIndex++) {
            if (this.getPreferenceScreen().getPreference(prefIndex) instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) this.getPreferenceScreen().getPreference(prefIndex);
                for (int i = 0; i < category.getPreferenceCount(); i++) {
                    Preference pref = category.getPreference(i);
                    pref.setOnPreferenceChangeListener(this.changeListener);
                    this.preferenceList.add(pref);
                    // Before onCreatePreferences finishes, the check-state pass is skipped.
                    // Afterwards every setting-backed child is re-checked through
                    // setPreferenceChecked before its class-specific pass.
                    if (this.initialized) {
                        SettingKey checkedKey = this.settingActivity.getSettingKey(pref.getKey());
                        if (checkedKey != null) {
                            this.setPreferenceChecked(checkedKey);
                        }
                    }

                    SettingKey settingKey = this.settingActivity.getSettingKey(pref.getKey());
                    // The default of 3 survives only for "customization_service", whose case
                    // assigns nothing and so selects branch 3 below. Unknown key strings set -1
                    // and get no extra handling.
                    int keyIndex = 3;
                    // Shared by the branches below. A branch overwrites it only when its feature
                    // is disabled, so the description of an enabled feature stays empty.
                    CharSequence description = "";
                    // Only the SAVE_VIDEOS_TO_EXTERNAL_STORAGE path reads it. A stored value of 0
                    // gives false, and any other value keeps true.
                    boolean checked = true;
                    if (settingKey != null) {
                        if (pref instanceof CameraSwitchPreference) {
                            CameraSwitchPreference switchPref = (CameraSwitchPreference) pref;
                            SettingKey key = this.settingActivity.getSettingKey(switchPref.getKey());
                            if (key == null) {
                                Log.v("PreferenceSettingFragment", "updatePreferenceAttr : key is null");
                            } else {
                                switchPref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefaultValue(key));
                                switchPref.setting = this.getEventId(key.getKey());
                                int value = ((CameraSettings) this.cameraState).getSettingValue(key);
                                // Only HDR and QUICK_LAUNCH set their checked state here; other
                                // switch keys rely on setPreferenceChecked above. HDR is on for
                                // any non-zero value, and QUICK_LAUNCH for the values 1 or 3
                                // (value 2 shows off). On a secondary user, QUICK_LAUNCH is
                                // disabled and unchecked whatever the value.
                                if (key == SettingKey.HDR_ENABLED) {
                                    switchPref.setChecked(value != 0);
                                } else if (key == SettingKey.QUICK_LAUNCH) {
                                    if (CameraUtil.isPrimaryUser()) {
                                        switchPref.setChecked(value == 3 || value == 1);
                                    } else {
                                        switchPref.setEnabled(false);
                                        switchPref.setChecked(false);
                                    }
                                }
                                switchPref.setSummary(this.getSummary(key, value));
                                // The stored value 0 unchecks the switch. The summary set just
                                // above is then replaced by the entry summary when the feature is
                                // disabled, or by "" otherwise. The event id is recomputed from
                                // the preference's own key, which for this setting is one of the
                                // two variant keys.
                                if (key == SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
                                    if (value == 0) {
                                        checked = false;
                                    }
                                    switchPref.setChecked(checked);
                                    if (!this.isFeatureEnabled(key)) {
                                        description = this.getEntrySummary(((CameraSettings) this.cameraState).getSettingEntry(key));
                                    }
                                    switchPref.setSummary(description);
                                    switchPref.setting = this.getEventId(switchPref.getKey());
                                }
                            }
                        } else if (pref instanceof SettingPreference) {
                            SettingPreference settingPref = (SettingPreference) pref;
                            SettingKey key = this.settingActivity.getSettingKey(settingPref.getKey());
                            if (key == null) {
                                Log.v("PreferenceSettingFragment", "updatePreferenceAttr : key is null");
                            } else {
                                // A whitelist of the SettingPreference keys that have an event id.
                                // Adding another SettingPreference with a SettingKey to the XML
                                // makes this throw on the first refresh unless the key is listed
                                // here.
                                if (key != SettingKey.SELFIE_TONE_MODE && key != SettingKey.SELFIE_TONE_V2_MODE
                                        && key != SettingKey.SWIPE_SHUTTER_BUTTON_TO && key != SettingKey.VIDEO_AUTO_FPS
                                        && key != SettingKey.VIDEO_FORMAT && key != SettingKey.QUALITY_OPTIMIZATION
                                        && key != SettingKey.SCAN_RESOLUTION && key != SettingKey.SCAN_PDF_COMPRESSION) {
                                    throw new RuntimeException("updatePreferenceAttr : [" + key
                                            + "] not set event id for logging.");
                                }

                                settingPref.setOnPreferenceClickListener(this);
                                this.clickablePreferences.add(settingPref);
                                // The field named settingKey receives the analytics event id for
                                // the key, not the SettingKey itself.
                                settingPref.settingKey = this.getEventId(key.getKey());
                                settingPref.seslSetSummaryColor(this.getActivity().getResources()
                                        .getColorStateList(R.color.summarycolor, this.getActivity().getTheme()));
                                int value = ((CameraSettings) this.cameraState).getSettingValue(key);
                                // The summary always shows the status text. The separate
                                // description gets getSummary's text only when the feature is
                                // disabled, and stays empty otherwise.
                                settingPref.setSummary(this.getStatusSummary(key, value));
                                if (!this.isFeatureEnabled(key)) {
                                    description = this.getSummary(key, value);
                                }
                                settingPref.description = description;
                                // The badge is shown only on VIDEO_FORMAT when open gate is
                                // supported and "pref_key_open_gate_badge_enabled" is true, which
                                // it is when never stored. Every other SettingPreference has its
                                // badge hidden on each pass.
                                if (key == SettingKey.VIDEO_FORMAT && FeatureChecker.getBoolean(CameraFeature.SUPPORT_OPEN_GATE)
                                        && DeviceUtils.getBooleanPreference(this.getContext(), "pref_key_open_gate_badge_enabled", true)) {
                                    settingPref.badgeVisible = true;
                                    View badgeLayout = settingPref.badgeLayout;
                                    if (badgeLayout != null) {
                                        badgeLayout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    settingPref.badgeVisible = false;
                                    View badgeLayout = settingPref.badgeLayout;
                                    if (badgeLayout != null) {
                                        badgeLayout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else if (pref instanceof SwitchListPreference) {
                            SwitchListPreference switchListPref = (SwitchListPreference) pref;
                            SettingKey key = this.settingActivity.getSettingKey(switchListPref.getKey());
                            if (key == null) {
                                Log.v("PreferenceSettingFragment", "updatePreferenceAttr : key is null");
                            } else {
                                switchListPref.setDefaultValue(((CameraSettings) this.cameraState).settingsStore.getDefaultValue(key));
                                SettingKey watermarkKey = SettingKey.WATERMARK;
                                int value;
                                // WATERMARK reads getWatermarkState(), which for widget cameras is
                                // that widget's own stored value, instead of the live setting
                                // value.
                                if (watermarkKey.equals(key)) {
                                    value = this.getWatermarkState();
                                } else {
                                    value = ((CameraSettings) this.cameraState).getSettingValue(key);
                                }
                                switchListPref.onCheckedListener = this.getEventId(key.getKey());
                                switchListPref.setOnPreferenceClickListener(this);
                                this.clickablePreferences.add(switchListPref);
                                // The checked state uses the value read just above. The GUIDE_LINE
                                // swap below changes only the summary, so the switch follows
                                // GUIDE_LINE while the summary text follows GUIDE_LINE_TYPE.
                                switchListPref.setChecked(value != 0);
                                if (key.equals(SettingKey.GUIDE_LINE)) {
                                    value = ((CameraSettings) this.cameraState).getSettingValue(SettingKey.GUIDE_LINE_TYPE);
                                }
                                switchListPref.setSummary(this.getSummary(key, value));
                                // Only keys that have a clickHandlers entry get a binder. The
                                // other switch lists keep only the click listener set above.
                                Optional.ofNullable(this.clickHandlers.get(key)).ifPresent(binder -> {
                                    // ActionConsumer's kind 1, which only this screen built: the captured preference
                                    // gets the binder.
                                    SwitchListPreference switchListPreference = switchListPref;
                                    SwitchListBinder switchListBinder = (SwitchListBinder) binder;
                                    int initialValue = PreferenceSettingFragment.INITIAL_VALUE;
                                    switchListBinder.bind(switchListPreference);
                                });
                                if (watermarkKey.equals(key)) {
                                    if (this.watermarkBadge.isEnabled(this.getContext())) {
                                        switchListPref.showBadge();
                                    } else {
                                        switchListPref.hideBadge();
                                    }
                                    // For a widget camera, the watermark description becomes the
                                    // fixed widget text regardless of the value.
                                    if (((CameraSettings) this.cameraState).isWidgetCamera()) {
                                        switchListPref.description = this.getString(R.string.widget_watermark_dim_description);
                                    }
                                }
                                if (SettingKey.COMPOSITION_GUIDE.equals(key)) {
                                    if (this.shotSuggestionsBadge.isEnabled(this.getContext())) {
                                        switchListPref.showBadge();
                                    } else {
                                        switchListPref.hideBadge();
                                    }
                                }
                            }
                        } else if (pref instanceof SpinnerPreference) {
                            SpinnerPreference spinnerPref = (SpinnerPreference) pref;
                            SettingKey key = this.settingActivity.getSettingKey(spinnerPref.getKey());
                            if (key == null) {
                                Log.v("PreferenceSettingFragment", "updatePreferenceAttr : key is null");
                            } else {
                                // The spinner value is set before the summary refresh, and each
                                // key gets a fixed analytics selection id. A spinner whose key is
                                // not one of the five listed throws.
                                int value = ((CameraSettings) this.cameraState).getSettingValue(key);
                                spinnerPref.seslSetSummaryColor(this.getActivity().getResources()
                                        .getColorStateList(R.color.summarycolor, this.getActivity().getTheme()));
                                spinnerPref.clickListener = this.getEventId(key.getKey());
                                spinnerPref.setValue(value);
                                switch (key) {
                                    case STORAGE:
                                        this.updateSpinnerSummary(key);
                                        spinnerPref.selectionListener = SaLogEventId.SETTING_COMMON_STORAGE_SELECT;
                                        break;
                                    case SWIPE_UP_DOWN:
                                        this.updateSpinnerSummary(key);
                                        spinnerPref.selectionListener = SaLogEventId.SETTING_SWIPE_UP_DOWN_SELECTED;
                                        break;
                                    case SCAN_PDF_COMPRESSION:
                                        this.updateSpinnerSummary(key);
                                        spinnerPref.selectionListener = SaLogEventId.SETTING_SCAN_PDF_QUALITY_OPTIONS;
                                        break;
                                    case SCAN_RESOLUTION:
                                        this.updateSpinnerSummary(key);
                                        spinnerPref.selectionListener = SaLogEventId.SETTING_SCAN_RESOLUTION_OPTIONS;
                                        break;
                                    case MULTI_RECORDING_SAVE_OPTION:
                                        this.updateSpinnerSummary(key);
                                        spinnerPref.selectionListener = SaLogEventId.SETTING_DUAL_RECORDING_SAVE_OPTION;
                                        break;
                                    default:
                                        throw new RuntimeException("updatePreferenceAttr : [" + key
                                                + "] not set event id for logging.");
                                }
                            }
                        } else {
                            // The five handled classes are CameraSwitchPreference,
                            // SettingPreference, SwitchListPreference, SpinnerPreference and
                            // SummaryPreference. Any other class with a SettingKey stops the
                            // refresh with a RuntimeException.
                            if (!(pref instanceof SummaryPreference)) {
                                throw new RuntimeException("updatePreferenceAttr : [" + pref
                                        + "] set by unknown preference.");
                            }

                            SummaryPreference summaryPref = (SummaryPreference) pref;
                            SettingKey key = this.settingActivity.getSettingKey(summaryPref.getKey());
                            if (key == null) {
                                Log.v("PreferenceSettingFragment", "updatePreferenceAttr : key is null");
                            } else {
                                summaryPref.seslSetSummaryColor(this.getActivity().getResources()
                                        .getColorStateList(R.color.summarycolor, this.getActivity().getTheme()));
                                int value = ((CameraSettings) this.cameraState).getSettingValue(key);
                                summaryPref.setSummary(this.getSummary(key, value));
                                // The accessibility text repeats the visible summary, both
                                // computed by getSummary.
                                summaryPref.contentDescriptionText = this.getSummary(key, value);
                            }
                        }
                    } else {
                        // Preferences without a SettingKey are navigation items. They get the
                        // summary color and the click listener, and are tracked in
                        // clickablePreferences.
                        pref.seslSetSummaryColor(this.getActivity().getResources()
                                .getColorStateList(R.color.summarycolor, this.getActivity().getTheme()));
                        pref.setOnPreferenceClickListener(this);
                        this.clickablePreferences.add(pref);
                        // A key-less preference gets nothing beyond the color and the listener.
                        if (pref.getKey() != null) {
                            // The event id goes into the field that belongs to the preference's
                            // class. Other classes get no event id.
                            if (pref instanceof SettingPreference) {
                                ((SettingPreference) pref).settingKey = this.getEventId(pref.getKey());
                            } else if (pref instanceof CustomizationServicePreference) {
                                ((CustomizationServicePreference) pref).eventId = this.getEventId(pref.getKey());
                            }
                            String prefKey = pref.getKey();
                            // Maps the key to a handling branch. For example "about_camera" gives
                            // 1 and "stereo_indicator" gives 4, and both refresh the about-camera
                            // badge. "save_options" gives 2, and "reset_settings" gives 0.
                            switch (prefKey) {
                                case "reset_settings":
                                    keyIndex = 0;
                                    break;
                                case "about_camera":
                                    keyIndex = 1;
                                    break;
                                case "save_options":
                                    keyIndex = 2;
                                    break;
                                case "customization_service":
                                    break;
                                case "stereo_indicator":
                                    keyIndex = 4;
                                    break;
                                default:
                                    keyIndex = -1;
                                    break;
                            }
                            switch (keyIndex) {
                                case 0:
                                    // Disables reset when isResetSettingsDisabled() holds. A
                                    // preference already disabled stays so, because nothing here
                                    // re-enables it.
                                    if (((CameraSettings) this.cameraState).isResetSettingsDisabled()) {
                                        pref.setEnabled(false);
                                    }
                                    break;
                                case 1:
                                case 4:
                                    this.updateAboutCameraVisibility();
                                    break;
                                case 2:
                                    // With HEIF support, the summary reads the HEIF label when
                                    // PHOTO_FORMAT is 0 and the JPEG label for any other value.
                                    // Without HEIF support, it is set to the empty description.
                                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEIF_FORMAT)) {
                                        description = this.getString(((CameraSettings) this.cameraState)
                                                .getSettingValue(SettingKey.PHOTO_FORMAT) == 0 ? R.string.heif : R.string.jpeg);
                                    }
                                    pref.setSummary(description);
                                    break;
                                case 3: {
                                    Context context = this.getContext();
                                    ContentResolver contentResolver = context.getContentResolver();
                                    Uri uri = ProviderUris.CUSTOMIZATION_SERVICE_URI;
                                    String accountName = null;
                                    // Queries the provider behind CUSTOMIZATION_SERVICE_URI for
                                    // its state. A null bundle or a missing "currentRubinState"
                                    // string removes the preference and ends this branch.
                                    Bundle bundle = contentResolver.call(uri, "getRubinState", null, null);
                                    String serviceState;
                                    if (bundle == null) {
                                        Log.e("Util", "getCustomizationServiceState - There is no rubin!!");
                                        serviceState = null;
                                    } else {
                                        serviceState = bundle.getString("currentRubinState");
                                    }
                                    if (serviceState == null) {
                                        Log.e("PreferenceSettingFragment",
                                                "updateCustomizationService - There is no rubin!!");
                                        this.removePreferenceByKey("customization_service");
                                        break;
                                    }
                                    AccountManager manager = AccountManager.get(this.getContext());
                                    Account account;
                                    if (manager != null) {
                                        try {
                                            // Takes the first account of this type. No account, a
                                            // null AccountManager or a SecurityException all leave
                                            // accountName null.
                                            Account[] accountsByType = manager.getAccountsByType("com.osp.app.signin");
                                            if (accountsByType.length > 0) {
                                                account = accountsByType[0];
                                            } else {
                                                account = null;
                                            }
                                        } catch (SecurityException e) {
                                            Log.e("Util", "SecurityException of account!");
                                            account = null;
                                        }
                                    } else {
                                        account = null;
                                    }
                                    if (account != null) {
                                        accountName = account.name;
                                    }
                                    Log.i("PreferenceSettingFragment",
                                            "updateCustomizationService - customizationServiceState : " + serviceState
                                                    + ", SA Name : " + accountName);
                                    String summary;
                                    // Only two states get their own text.
                                    // "USER_NOT_ENABLE_RUBIN_IN_DEVICE" shows the paused label,
                                    // and "OK" shows the signed-in label formatted with
                                    // accountName. Every other state, listed or not, shows the
                                    // not-in-use label.
                                    switch (serviceState) {
                                        case "USER_NOT_ENABLE_RUBIN_IN_DEVICE":
                                            summary = this.getString(R.string.paused);
                                            break;
                                        case "OK":
                                            summary = this.getString(R.string.signed_in_as_name, accountName);
                                            break;
                                        case "ACCOUNT_NOT_SIGNED_IN":
                                        case "USER_NOT_CONSENT_TO_COLLECT_DATA":
                                        default:
                                            summary = this.getString(R.string.not_in_use);
                                            break;
                                    }
                                    ((CustomizationServicePreference) this.findPreference("customization_service")).summaryText = summary;
                                    break;
                                }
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
     * Refreshes one spinner's summary and description from the current value. A key that is null
     * or does not resolve to a SpinnerPreference is ignored. The description is "" while the
     * feature is enabled and getSummary's text while it is disabled.
     */
    public final void updateSpinnerSummary(SettingKey key) {
        String prefKey = key.getKey();
        if (prefKey != null) {
            Preference pref = this.findPreference(prefKey);
            if (pref instanceof SpinnerPreference) {
                int value = ((CameraSettings) this.cameraState).getSettingValue(key);
                ((SpinnerPreference) pref).setSummary(this.getStatusSummary(key, value));
                CharSequence description = this.isFeatureEnabled(key) ? "" : this.getSummary(key, value);
                ((SpinnerPreference) pref).description = description;
            }
        }
    }

    /**
     * Refreshes the summary of one key's preference by its class. Spinners delegate to
     * updateSpinnerSummary. Switch lists and SettingPreferences get the status summary plus a
     * description. Any other class gets getSummary. A key with no preference on screen returns
     * without change.
     */
    public final void updateSummary(SettingKey key) {
        String prefKey = key.getKey();
        if (prefKey != null) {
            Preference pref = this.findPreference(prefKey);
            // This setting has no preference under its own key, so the APV flag picks between the
            // two variant keys, as removeUnsupportedPreferences did.
            if (key == SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
                    pref = this.findPreference("save_videos_to_external_storage_switch_list");
                } else {
                    pref = this.findPreference("save_videos_to_external_storage_switch");
                }
            }

            if (pref == null) {
                return;
            }
            if (pref instanceof SpinnerPreference) {
                this.updateSpinnerSummary(key);
                return;
            }

            CharSequence description = "";
            if (pref instanceof SwitchListPreference) {
                String switchKey = key.getKey();
                if (switchKey != null) {
                    SwitchListPreference switchListPref = (SwitchListPreference) this.findPreference(switchKey);
                    // The lookup by key.getKey() above cannot find the save-videos switch list, so
                    // it is found again by its literal variant key.
                    if (key == SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
                        switchListPref = (SwitchListPreference) this.findPreference("save_videos_to_external_storage_switch_list");
                    }

                    if (switchListPref == null) {
                        Log.e("PreferenceSettingFragment", "updateSwitchListSummary return, pref is null");
                        return;
                    }

                    // For GUIDE_LINE, the summary reflects GUIDE_LINE_TYPE, which matches
                    // updatePreferenceAttributes.
                    int value = key.equals(SettingKey.GUIDE_LINE)
                            ? ((CameraSettings) this.cameraState).getSettingValue(SettingKey.GUIDE_LINE_TYPE)
                            : ((CameraSettings) this.cameraState).getSettingValue(key);
                    switchListPref.setSummary(this.getStatusSummary(key, value));
                    // For a widget camera, the widget text takes precedence for WATERMARK.
                    // Otherwise the description is non-empty only while the feature is disabled.
                    if (key.equals(SettingKey.WATERMARK) && ((CameraSettings) this.cameraState).isWidgetCamera()) {
                        description = this.getString(R.string.widget_watermark_dim_description);
                    } else if (!this.isFeatureEnabled(key)) {
                        description = this.getSummary(key, value);
                    }

                    switchListPref.description = description;
                }
            } else if (pref instanceof SettingPreference) {
                String settingKey = key.getKey();
                if (settingKey != null) {
                    SettingPreference settingPref = (SettingPreference) this.findPreference(settingKey);
                    if (settingPref == null) {
                        Log.e("PreferenceSettingFragment", "updateSettingPreferenceSummary return, pref is null");
                        return;
                    }

                    settingPref.setSummary(this.getStatusSummary(key, ((CameraSettings) this.cameraState).getSettingValue(key)));
                    settingPref.description = !this.isFeatureEnabled(key)
                            ? this.getSummary(key, ((CameraSettings) this.cameraState).getSettingValue(key))
                            : description;
                }
            } else {
                // Covers CameraSwitchPreference and other classes. getSummary itself chooses
                // between the status text and the entry text.
                pref.setSummary(this.getSummary(key, ((CameraSettings) this.cameraState).getSettingValue(key)));
            }
        }
    }

    /**
     * Removes preferences based on installed packages, storage, secure lock and device policy. It
     * also caches storagePreference and, for the secure camera, aboutCameraPreference, so that
     * later passes can restore them.
     */
    public final void setupPreferenceVisibility() {
        ColorStateList stateList = this.getActivity().getResources()
                .getColorStateList(R.color.summarycolor, this.getActivity().getTheme());
        Context context = this.getContext();
        try {
            // contact_us stays only when the queried package is installed with a long version code
            // of at least 170001000. A missing package removes it as well.
            if (context.getPackageManager().getPackageInfo("com.samsung.android.voc", 0).getLongVersionCode() < 170001000L) {
                this.removePreferenceByKey("contact_us");
            }
        } catch (PackageManager.NameNotFoundException e) {
            this.removePreferenceByKey("contact_us");
        }

        String key = SettingKey.STORAGE.getKey();
        // A null STORAGE key returns here, which also skips every later step: the QR,
        // about-camera, camera-assistant, watermark and dep_features handling.
        if (key == null) {
            return;
        }

        this.storagePreference = this.findPreference(key);
        if (this.storagePreference != null) {
            this.storagePreference.seslSetSummaryColor(stateList);
            // The cached object is kept even when removed from the screen, so
            // updateDynamicPreferences can re-add it after StorageProvider.isMounted(1) becomes
            // true.
            if (!StorageProvider.isMounted(1)) {
                this.removePreferenceByKey(SettingKey.STORAGE.getKey());
            }
        }

        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_DETECTION)) {
            this.removePreferenceByKey(SettingKey.QR_CODE_DETECTION.getKey());
        }

        // On the secure camera, about_camera is hidden but kept in aboutCameraPreference. onResume
        // restores it after the keyguard unlocks.
        if (this.secureLockEnabled) {
            this.aboutCameraPreference = this.findPreference("about_camera");
            if (this.aboutCameraPreference != null) {
                this.removePreferenceFromScreen(this.aboutCameraPreference);
            }
        }

        this.removePreferenceByKey("how_to_use");
        // Because && binds tighter than ||, camera assistant is removed when the feature is off,
        // or when CameraUtil.isKnoxDeviceOwner() holds, or when the profile is managed and the
        // assistant package is not installed for this user. A managed profile that has the package
        // keeps it.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT) || CameraUtil.isKnoxDeviceOwner()
                || CameraUtil.isManagedProfile(this.getContext())
                && !PackageUtil.isPackageInstalledForUser(this.getContext(), "com.samsung.android.app.cameraassistant",
                        UserHandle.semGetMyUserId())) {
            // This preference's key comes from a string resource rather than a SettingKey.
            this.removePreferenceByKey(this.getString(R.string.dep_camera_assistant));
        }

        // Widget cameras keep the watermark entry but disabled. onCreatePreferences also leaves
        // WATERMARK out of pauseCallbacks for them.
        if (((CameraSettings) this.cameraState).isWidgetCamera()) {
            this.enablePreference(SettingKey.WATERMARK, false);
        }

        this.removePreferenceByKey(this.getString(R.string.dep_features));
    }

    @Override
    public final void refreshSettingValues() {
        // Requires the tree to be built, settings to be present and a screen to exist. It reruns
        // the attribute and dynamic-preference passes from onResume but does not re-register key
        // callbacks.
        if (this.initialized && this.cameraState != null && this.getPreferenceScreen() != null) {
            Log.i("PreferenceSettingFragment", "refreshSettingValues");
            this.updatePreferenceAttributes();
            this.updateDynamicPreferences();
            return;
        }
        Log.w("PreferenceSettingFragment", "refreshSettingValues skipped - not initialized.");
    }

    @Override
    public final void onCreatePreferences(Bundle bundle, String rootKey) {
        // The host must be a CameraSettingActivity; the cast throws otherwise. A null activity
        // ends setup with initialized still false.
        CameraSettingActivity activity = (CameraSettingActivity) this.getActivity();
        this.settingActivity = activity;
        if (activity == null) {
            Log.w("PreferenceSettingFragment", "onCreatePreferences : activity is null");
            return;
        }
        // Multi-window mode finishes the host instead of building the screen.
        if (activity.isInMultiWindowMode()) {
            this.settingActivity.finish();
            return;
        }
        CameraSettingsBase settings = this.settingActivity.getCameraSettings();
        this.cameraState = settings;
        // Without settings there is nothing to show, so the host finishes and the tree is never
        // inflated.
        if (settings == null) {
            Log.w("PreferenceSettingFragment", "Finish. CameraSettings is null.");
            this.settingActivity.finish();
            return;
        }
        // Captured before setupPreferenceVisibility, which reads it to hide about_camera.
        this.secureLockEnabled = ((CameraSettings) settings).isSecureCamera();
        // requireArguments throws IllegalStateException when no arguments were set. Missing keys
        // give null for the strings and false for the deep-link flag.
        this.scrollKey = this.requireArguments().getString("preferenceKeyToScroll");
        this.searchHighlightKey = this.requireArguments().getString("preferenceKey_search_highlight");
        this.searchDeeplink = this.requireArguments().getBoolean("preferenceKey_search_deeplink", false);

        // Key order here is the order SettingKeyConsumer visits them on resume and pause. Only
        // keys listed here react to dispatchDimChanged.
        this.pauseCallbacks.add(SettingKey.SCENE_OPTIMIZER);
        this.pauseCallbacks.add(SettingKey.COMPOSITION_GUIDE);
        this.pauseCallbacks.add(SettingKey.SAVE_AS_FLIPPED);
        this.pauseCallbacks.add(SettingKey.SELFIE_TONE_MODE);
        this.pauseCallbacks.add(SettingKey.SELFIE_TONE_V2_MODE);
        this.pauseCallbacks.add(SettingKey.VIDEO_STABILISATION);
        this.pauseCallbacks.add(SettingKey.HDR_ENABLED);
        this.pauseCallbacks.add(SettingKey.TRACKING_AF);
        this.pauseCallbacks.add(SettingKey.GUIDE_LINE);
        this.pauseCallbacks.add(SettingKey.LOCATION_TAG);
        this.pauseCallbacks.add(SettingKey.LOG_VIDEO);
        this.pauseCallbacks.add(SettingKey.STORAGE);
        this.pauseCallbacks.add(SettingKey.QUICK_LAUNCH);
        this.pauseCallbacks.add(SettingKey.SHUTTER_SOUND);
        this.pauseCallbacks.add(SettingKey.TOUCH_VIBRATIONS);
        this.pauseCallbacks.add(SettingKey.VIDEO_AUTO_FPS);
        if (!((CameraSettings) this.cameraState).isWidgetCamera()) {
            this.pauseCallbacks.add(SettingKey.WATERMARK);
        }
        this.pauseCallbacks.add(SettingKey.STEREO_CAPTURE);
        this.pauseCallbacks.add(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE);

        // Keys whose preference lives on a sub page; search results for them open that page.
        ArrayList<SettingKey> list = this.subPageSettingKeys;
        list.add(SettingKey.AUDIO_PLAYBACK);
        list.add(SettingKey.DOCUMENT_AUTO_SCAN);
        list.add(SettingKey.DOCUMENT_OBJECT_REMOVAL);
        list.add(SettingKey.PHOTO_FORMAT);
        // Mirrors the condition in removeUnsupportedPreferences that keeps the save_options page,
        // so PICTURE_FORMAT counts as a sub page key only when that page exists.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                || FeatureChecker.getBoolean(CameraFeature.SUPPORT_HEIF_FORMAT)
                || FeatureChecker.getBoolean(CameraFeature.SUPPORT_WIDE_LENS_CORRECTION)) {
            list.add(SettingKey.PICTURE_FORMAT);
        }
        list.add(SettingKey.HEVC);
        list.add(SettingKey.HIGH_BITRATE_VIDEO);
        list.add(SettingKey.HDR10_RECORDING);
        list.add(SettingKey.HLG);
        list.add(SettingKey.SPATIAL_AUDIO);
        list.add(SettingKey.ZOOM_IN_MIC_V2);
        list.add(SettingKey.RECORDING_360_BT_MIC);
        list.add(SettingKey.VOLUME_KEY_TO);
        list.add(SettingKey.VOICE_CONTROL);
        list.add(SettingKey.FLOATING_CAMERA_BUTTON);
        list.add(SettingKey.PALM_DETECTION);
        list.add(SettingKey.KEEP_CAMERA_MODE);
        list.add(SettingKey.KEEP_EXPOSURE_VALUE);
        list.add(SettingKey.KEEP_FILTERS);
        list.add(SettingKey.KEEP_HIGH_PICTURE_RESOLUTION);
        list.add(SettingKey.KEEP_PORTRAIT_ZOOM);
        list.add(SettingKey.KEEP_FRONT_PHOTO_WIDE_ANGLE);
        list.add(SettingKey.KEEP_SUPER_STEADY);
        list.add(SettingKey.LOG_VIDEO);
        // SUGGEST_FRAMING is a sub page key only when both the composition guide and dynamic
        // frames are supported.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_COMPOSITION_GUIDE)
                && FeatureChecker.getBoolean(CameraFeature.SUPPORT_DYNAMIC_FRAME)) {
            list.add(SettingKey.SUGGEST_FRAMING);
        }
        list.add(SettingKey.OPEN_GATE);
        list.add(SettingKey.APV);
        list.add(SettingKey.SCAN_RESOLUTION);
        list.add(SettingKey.SCAN_PDF_COMPRESSION);
        list.add(SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN);
        list.add(SettingKey.VIDEO_FORMAT);
        list.add(SettingKey.WATERMARK_MODEL_NAME);
        list.add(SettingKey.WATERMARK_DATE);
        list.add(SettingKey.WATERMARK_TIME);
        list.add(SettingKey.WATERMARK_DATE_FORMAT);
        list.add(SettingKey.WATERMARK_TIME_FORMAT);
        list.add(SettingKey.WATERMARK_FONT);
        list.add(SettingKey.WATERMARK_ALIGNMENT);
        list.add(SettingKey.SCENE_OPTIMIZER);
        list.add(SettingKey.SCAN_TEXT);
        list.add(SettingKey.SCAN_DOCUMENTS);
        // Matches removeUnsupportedPreferences, which drops QR_CODE_DETECTION from this screen
        // under the same flag.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SMART_SCAN)) {
            list.add(SettingKey.QR_CODE_DETECTION);
        }
        list.add(SettingKey.SAFE_SAVE);
        // Inflation and pruning run under the fragment's monitor, with initialized set inside the
        // same block.
        synchronized (this) {
            // Clears any stored VIEW_MODE value on devices without fit-to-full-screen preview,
            // matching the removal of that preference.
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_PREVIEW_FIT_TO_FULL_SCREEN)) {
                DeviceUtils.clearPreference(this.getContext(), SettingKey.VIEW_MODE.getKey());
            }
            // Scan mode inflates R.xml.scan_setting, and every other mode inflates R.xml.setting.
            this.setPreferencesFromResource(((CameraSettings) this.cameraState).isElreLiaMode()
                    ? R.xml.scan_setting : R.xml.setting, rootKey);
            // The order matters. updateCategoryVisibility must see both variants of each key
            // before removeUnsupportedPreferences drops whole keys. initialized is set last, so no
            // refresh runs on a half-built tree.
            this.updateScanDocumentsTitle();
            this.updateCategoryVisibility();
            this.removeUnsupportedPreferences();
            this.setupPreferenceVisibility();
            this.initialized = true;
        }
    }

    @Override
    public final void onDestroy() {
        // Only logs after the framework teardown; listener and dialog cleanup happen in onPause
        // and onStop.
        super.onDestroy();
        Log.i("PreferenceSettingFragment", "onDestroy");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.i("PreferenceSettingFragment", "onPause");
        // Key callbacks are released only when settings exist. The preference consumers run
        // regardless.
        if (this.cameraState != null) {
            this.pauseCallbacks.forEach(new SettingKeyConsumer(this, 1));
        }
        this.preferenceList.forEach(new PreferenceConsumer(6));
        this.clickablePreferences.forEach(new PreferenceConsumer(5));
    }

    /**
     * Routes a click by SettingKey when the preference has one, and by its key string otherwise.
     * It returns false on every path, so the preference's own click handling in the library still
     * runs afterwards.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        SettingKey settingKey = this.settingActivity.getSettingKey(key);
        androidx.room.coroutines.b.logInfoWithString(StringConcat.concat("onPreferenceClick - prefKey:", key, ", settingKey:"),
                settingKey != null ? settingKey.name() : "null", "PreferenceSettingFragment");
        if (settingKey != null) {
            // The first tap on the composition-guide switch list turns its shot-suggestions badge
            // off and hides it before the sub page opens.
            if (settingKey == SettingKey.COMPOSITION_GUIDE && preference instanceof SwitchListPreference) {
                SwitchListPreference switchListPref = (SwitchListPreference) preference;
                Context context = this.getContext();
                BadgeSetting badge = this.shotSuggestionsBadge;
                badge.isEnabled(context);
                badge.enabled = Boolean.FALSE;
                switchListPref.hideBadge();
            }
            CameraSettingActivity activity = this.settingActivity;
            // These eight keys open a sub page named after the enum constant. Other setting-backed
            // clicks do nothing here.
            switch (settingKey) {
                case GUIDE_LINE:
                case SWIPE_SHUTTER_BUTTON_TO:
                case VIDEO_AUTO_FPS:
                case WATERMARK:
                case VIDEO_FORMAT:
                case QUALITY_OPTIMIZATION:
                case SAVE_VIDEOS_TO_EXTERNAL_STORAGE:
                case COMPOSITION_GUIDE:
                    activity.openSubPage(null, settingKey.name());
                    break;
                default:
                    break;
            }
        } else if (key != null) {
            // "reset_settings" and "contact_us" are handled before the switch. Every other
            // key-less preference is routed by its key string below.
            if (!key.equals("reset_settings")) {
                if (!key.equals("contact_us")) {
                    CameraSettingActivity activity = this.settingActivity;
                    switch (key) {
                        case "settings_to_keep":
                        case "motion_photos":
                        case "features":
                        case "scan":
                        case "audio":
                        case "save_options":
                        case "how_to_use":
                        case "shooting_method":
                            activity.openSubPage(null, key);
                            break;
                        case "custom_filters": {
                            // subActivityStarted blocks a second launch while one sub activity is
                            // already open. It is set only after startActivity succeeds, so a
                            // failed launch does not block later taps.
                            if (activity.subActivityStarted) {
                                Log.v("CameraSettingActivity",
                                        "startCustomFilterActivity : Ignored. already sub activity was started");
                                break;
                            }
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            intent.setClass(activity.getApplicationContext(), CustomFilterActivity.class);
                            intent.putExtra("camera-parcel", bundle);
                            // The current CameraSettings travel as a Parcelable under "setting"
                            // inside the "camera-parcel" bundle.
                            bundle.putParcelable("setting", (CameraSettings) activity.cameraSettings);
                            try {
                                activity.startActivity(intent);
                                activity.subActivityStarted = true;
                            } catch (ActivityNotFoundException e) {
                                Log.e("CameraSettingActivity", e.toString());
                            }
                            break;
                        }
                        case "about_camera": {
                            if (activity.subActivityStarted) {
                                Log.v("CameraSettingActivity",
                                        "startAboutCameraActivity : Ignored. already sub activity was started");
                                break;
                            }
                            Intent intent = new Intent();
                            intent.setClass(activity.getApplicationContext(), AboutCameraActivity.class);
                            try {
                                activity.startActivity(intent);
                                activity.subActivityStarted = true;
                            } catch (ActivityNotFoundException e) {
                                Log.e("CameraSettingActivity", e.toString());
                            }
                            break;
                        }
                        case "permissions": {
                            Intent intent = new Intent();
                            intent.setClass(activity, PermissionsActivity.class);
                            // On the secure camera, the launch waits for keyguard dismissal, with
                            // the intent carried by the DismissKeyguardCallback. A missing
                            // KeyguardManager launches nothing.
                            if (((CameraSettings) activity.cameraSettings).isSecureCamera()) {
                                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService("keyguard");
                                if (keyguardManager == null) {
                                    Log.e("CameraSettingActivity",
                                            "startActivityWithDismissKeyguard fail : keyguard is null");
                                    break;
                                }
                                keyguardManager.requestDismissKeyguard(activity,
                                        new DismissKeyguardCallback(2, activity, false, intent));
                                break;
                            }
                            try {
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                Log.e("CameraSettingActivity", e.toString());
                            }
                            break;
                        }
                        case "customization_service": {
                            Context applicationContext = activity.getApplicationContext();
                            String serviceState = null;
                            Bundle bundle = applicationContext.getContentResolver()
                                    .call(ProviderUris.CUSTOMIZATION_SERVICE_URI, "getRubinState", null, null);
                            if (bundle == null) {
                                Log.e("Util", "getCustomizationServiceState - There is no rubin!!");
                            } else {
                                serviceState = bundle.getString("currentRubinState");
                            }
                            // With no reported state, nothing is launched.
                            if (serviceState == null) {
                                Log.w("CameraSettingActivity",
                                        "launchCustomizationService return, because customizationServiceState is null");
                                break;
                            }
                            Log.i("CameraSettingActivity",
                                    "launchCustomizationService - customizationServiceState : ".concat(serviceState));
                            // The states "USER_NOT_ENABLE_RUBIN_IN_DEVICE" and "OK" open page 2;
                            // every other state opens page 1. For example, "ACCOUNT_NOT_SIGNED_IN"
                            // gives 1.
                            int targetPage = serviceState.equals("USER_NOT_ENABLE_RUBIN_IN_DEVICE")
                                    || serviceState.equals("OK") ? 2 : 1;
                            Intent intent = new Intent();
                            intent.setAction("com.samsung.android.rubin.CS_SETTINGS");
                            intent.putExtra("targetPage", targetPage);
                            activity.startActivity(intent);
                            break;
                        }
                        case "camera_assistant": {
                            Log.v("CameraSettingActivity", "launchCameraAssistant");
                            // When the assistant package is missing, the install popup is shown
                            // instead of launching.
                            if (!PackageUtil.isPackageInstalled(activity, "com.samsung.android.app.cameraassistant")) {
                                CameraUtil.showQuickInstallPopup(activity, "com.samsung.android.app.cameraassistant");
                                break;
                            }
                            Intent intent = new Intent("android.intent.action.MAIN");
                            intent.setPackage("com.sec.android.app.camera");
                            intent.setClassName("com.samsung.android.app.cameraassistant",
                                    "com.samsung.android.app.cameraassistant.MainActivity");
                            intent.addCategory("android.intent.category.LAUNCHER");
                            // Same secure-camera route as "permissions": the launch is deferred
                            // until the keyguard is dismissed.
                            if (((CameraSettings) activity.cameraSettings).isSecureCamera()) {
                                KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService("keyguard");
                                if (keyguardManager == null) {
                                    Log.e("CameraSettingActivity",
                                            "startActivityWithDismissKeyguard fail : keyguard is null");
                                    break;
                                }
                                keyguardManager.requestDismissKeyguard(activity,
                                        new DismissKeyguardCallback(2, activity, false, intent));
                                break;
                            }
                            activity.startActivity(intent);
                            break;
                        }
                        default:
                            break;
                    }
                } else if (this.secureLockEnabled) {
                    this.showCameraSettingDialog(DialogType.SECURE_LOCK_IN_CONTACT_US);
                } else {
                    this.settingActivity.startContactUs();
                }
            } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POWER_KEY_QUICK_LAUNCH)
                    && CameraUtil.isPrimaryUser() && this.getContext() != null
                    && Settings.System.getInt(this.getContext().getContentResolver(), "lcd_curtain", 0) != 0) {
                this.showCameraSettingDialog(DialogType.CONFIRM_RESET_WITH_QUICK_LAUNCH);
            } else {
                this.showCameraSettingDialog(DialogType.CONFIRM_RESET);
            }
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.i("PreferenceSettingFragment", "onResume");
        // Settings are re-read on every resume because the activity may hold a new object. A null
        // result finishes the host before anything touches the tree.
        CameraSettingsBase settings = ((CameraSettingActivity) this.getActivity()).getCameraSettings();
        this.cameraState = settings;
        if (settings == null) {
            Log.w("PreferenceSettingFragment", "Finish. CameraSettings is null.");
            this.getActivity().finish();
            return;
        }
        // Every SettingPreference badge is cleared first. updatePreferenceAttributes then turns
        // back on only those that still qualify, which on this screen is VIDEO_FORMAT's badge.
        for (int categoryIndex = 0; categoryIndex < this.getPreferenceScreen().getPreferenceCount(); categoryIndex++) {
            if (this.getPreferenceScreen().getPreference(categoryIndex) instanceof PreferenceCategory) {
                PreferenceGroup category = (PreferenceCategory) this.getPreferenceScreen().getPreference(categoryIndex);
                for (int i = 0; i < category.getPreferenceCount(); i++) {
                    Preference pref = category.getPreference(i);
                    if (pref instanceof SettingPreference) {
                        SettingPreference settingPref = (SettingPreference) pref;
                        settingPref.badgeVisible = false;
                        settingPref.notifyChanged();
                    }
                }
            }
        }
        // Once the device is unlocked, the secure flag drops and the cached about_camera
        // preference returns to the screen.
        if (this.secureLockEnabled && !CameraUtil.isKeyguardLocked(this.settingActivity)) {
            this.secureLockEnabled = false;
            this.addPreferenceToScreen(this.aboutCameraPreference);
        }
        // Callbacks are re-registered before the refresh, matching their release in onPause.
        this.pauseCallbacks.forEach(new SettingKeyConsumer(this, 0));
        this.updatePreferenceAttributes();
        this.updateDynamicPreferences();
        if (this.scrollKey != null) {
            Preference preference = this.getPreferenceScreen().findPreference(this.scrollKey);
            if (preference == null) {
                Log.w("PreferenceSettingFragment", "scrollToCategory: returned because preference is not exist");
            } else {
                RecyclerView listView = this.getListView();
                if (listView == null) {
                    Log.w("PreferenceSettingFragment", "scrollToCategory: returned because list view is null");
                } else {
                    // getPreferencePosition maps the preference to its adapter row, and that row
                    // is scrolled into view.
                    listView.scrollToPosition(this.getPreferencePosition(preference));
                    this.scrollKey = null;
                }
            }
        }
        // An empty highlight key is treated as none, and onResume stops here.
        if (TextUtils.isEmpty(this.searchHighlightKey)) {
            this.searchHighlightKey = null;
            return;
        }
        // Search hits on individual format options are mapped to their parent setting. For example
        // "video_format_hevc" becomes VIDEO_FORMAT's key and "photo_format_jpeg" becomes
        // PHOTO_FORMAT's key.
        if (!"video_format_h264".equals(this.searchHighlightKey) && !"video_format_hevc".equals(this.searchHighlightKey)) {
            if ("photo_format_heif".equals(this.searchHighlightKey) || "photo_format_jpeg".equals(this.searchHighlightKey)) {
                this.searchHighlightKey = SettingKey.PHOTO_FORMAT.getKey();
            }
        } else {
            this.searchHighlightKey = SettingKey.VIDEO_FORMAT.getKey();
        }
        SettingKey settingKey = this.settingActivity.getSettingKey(this.searchHighlightKey);
        String highlightKey = this.searchHighlightKey;
        // Membership is decided by comparing key strings, so a highlight key that matches no
        // SettingKey can still be checked.
        boolean onSubPage = false;
        for (SettingKey subPageKey : this.subPageSettingKeys) {
            if (Objects.equals(subPageKey.getKey(), highlightKey)) {
                onSubPage = true;
                break;
            }
        }
        if (onSubPage) {
            if (settingKey != null) {
                CameraSettingActivity activity = this.settingActivity;
                Bundle bundle = new Bundle();
                bundle.putString("preferenceKey_search_highlight",
                        activity.getIntent().getStringExtra(":settings:fragment_args_key"));
                bundle.putBoolean("preferenceKey_search_deeplink",
                        activity.getIntent().getBooleanExtra("preferenceKey_search_deeplink", false));
                // The sub page is chosen by the ordinal of the setting key.
                switch (settingKey.ordinal()) {
                    case 53:
                        activity.openSubPage(bundle, CameraSettingActivity.SCENE_OPTIMIZER_PAGE);
                        break;
                    case 509:
                    case 476:
                        activity.openSubPage(bundle, CameraSettingActivity.SHOT_SUGGESTIONS_PAGE);
                        break;
                    case 513:
                    case 436:
                    case 437:
                    case 433:
                    case 439:
                    case 451:
                    case 458:
                    case 205:
                        activity.openSubPage(bundle, CameraSettingActivity.ADVANCED_VIDEO_PAGE);
                        break;
                    case 474:
                    case 475:
                    case 106:
                        activity.openSubPage(bundle, "scan");
                        break;
                    case 463:
                    case 462:
                        activity.openSubPage(bundle, "save_options");
                        break;
                    case 214:
                    case 514:
                    case 471:
                    case 505:
                        activity.openSubPage(bundle, "audio");
                        break;
                    case 120:
                    case 119:
                    case 51:
                    case 95:
                        activity.openSubPage(bundle, "shooting_method");
                        break;
                    case 443:
                    case 444:
                    case 445:
                    case 448:
                    case 446:
                    case 449:
                    case 447:
                        activity.openSubPage(bundle, "settings_to_keep");
                        break;
                    case 61:
                    case 62:
                    case 64:
                    case 63:
                    case 65:
                    case 66:
                    case 67:
                        activity.openSubPage(bundle, CameraSettingActivity.WATERMARK_PAGE);
                        break;
                    case 506:
                        activity.openSubPage(bundle, CameraSettingActivity.EXTRA_FEATURES_PAGE);
                        break;
                    case 473:
                        activity.openSubPage(bundle, CameraSettingActivity.SAFE_SAVE_PAGE);
                        break;
                    case 511:
                    case 512:
                    case 510:
                    case 353:
                    case 354:
                        activity.openSubPage(bundle, CameraSettingActivity.SCAN_DOCUMENTS_PAGE);
                        break;
                    default:
                        break;
                }
            }
        } else if (this.searchDeeplink && CameraPreferenceFragment.subSettingMap.get(settingKey) != null) {
            if (settingKey != null) {
                CameraSettingActivity activity = this.settingActivity;
                Bundle bundle = new Bundle();
                bundle.putString("preferenceKey_search_highlight",
                        activity.getIntent().getStringExtra(":settings:fragment_args_key"));
                bundle.putBoolean("preferenceKey_search_deeplink",
                        activity.getIntent().getBooleanExtra("preferenceKey_search_deeplink", false));
                activity.openSubPage(bundle, settingKey.name());
            }
        } else {
            // Otherwise the preference is highlighted in place on this screen.
            this.highlightPreference(this.searchHighlightKey);
        }
        this.searchHighlightKey = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v("PreferenceSettingFragment", "onStart");
        // Paired with the unregister in onStop. Passing false means only changes to this exact URI
        // notify the observer.
        this.requireContext().getContentResolver()
                .registerContentObserver(Settings.System.getUriFor("camera_feedback_vibrate"), false, this.vibrateObserver);
    }

    @Override
    public final void onStop() {
        Log.i("PreferenceSettingFragment", "onStop");
        // The observer is unregistered first, so no vibration refresh reaches a stopping fragment.
        this.requireContext().getContentResolver().unregisterContentObserver(this.vibrateObserver);
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        if (this.sosDialog != null) {
            this.sosDialog.dismiss();
            this.sosDialog = null;
        }
        if (this.noticeDialog != null) {
            this.noticeDialog.dismiss();
            this.noticeDialog = null;
        }
        ChangeDialogCallback gpsListener = this.gpsEulaListener;
        if (gpsListener != null) {
            // Listeners live in a static list shared across dialogs. Removing them here under its
            // lock keeps the list from holding this fragment after it stops.
            synchronized (SettingDialogFragment.listeners) {
                SettingDialogFragment.listeners.remove(gpsListener);
            }
            this.gpsEulaListener = null;
        }
        StorageDialogCallback locationListener = this.locationTagListener;
        if (locationListener != null) {
            synchronized (SettingDialogFragment.listeners) {
                SettingDialogFragment.listeners.remove(locationListener);
            }
            this.locationTagListener = null;
        }
        // Dialog fragments of these six types are dismissed by their ordinal tag. Other types are
        // left to their own handling.
        this.dismissCameraSettingDialog(DialogType.CONFIRM_RESET);
        this.dismissCameraSettingDialog(DialogType.CONFIRM_RESET_WITH_QUICK_LAUNCH);
        this.dismissCameraSettingDialog(DialogType.GPS_EULA_FROM_SETTING);
        this.dismissCameraSettingDialog(DialogType.GPS_EULA_CHINA_FROM_SETTING);
        this.dismissCameraSettingDialog(DialogType.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY_FROM_SETTING);
        this.dismissCameraSettingDialog(DialogType.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY_FROM_SETTING);
        // The framework's onStop runs last, after all dialogs and listeners are released.
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Styling and accessibility apply only when the host is CameraSettingActivity and a list
        // view exists.
        if (this.getActivity() instanceof CameraSettingActivity) {
            RecyclerView listView = this.getListView();
            if (listView != null) {
                CameraSettingActivity activity = (CameraSettingActivity) this.getActivity();
                listView.seslSetFadingEdgeEnabled(true);
                listView.seslSetFadingEdgeColor(activity.getColor(R.color.status_bar_color));
                FloatingToolbarLayout toolbarLayout =
                        (FloatingToolbarLayout) activity.findViewById(R.id.sesl_floating_toolbar_layout);
                if (toolbarLayout != null) {
                    toolbarLayout.setRecyclerView(listView);
                }
                // The activity receives the list view together with the floating toolbar binding
                // above.
                activity.attachListView(listView);
                ViewCompat.setAccessibilityDelegate(listView, new ListAccessibilityDelegate(listView));
            }
        }
    }

    /**
     * Puts a preference back into the category named by its dependency key. If that key is missing
     * or does not name a category, the preference goes to the screen root. For example, a
     * preference whose dependency is "video" returns to that category if it is still on screen.
     */
    public final void addPreferenceToScreen(Preference preference) {
        String dependency = preference.getDependency();
        if (dependency != null && this.findPreference(dependency) instanceof PreferenceCategory) {
            ((PreferenceCategory) this.findPreference(dependency)).addPreference(preference);
            return;
        }
        this.getPreferenceScreen().addPreference(preference);
    }

    /**
     * Finds a dialog by the same ordinal tag that showCameraSettingDialog uses.
     * dismissAllowingStateLoss also works after state has been saved, as in onStop.
     */
    public final void dismissCameraSettingDialog(DialogType type) {
        synchronized (this.dialogLock) {
            DialogFragment fragment = (DialogFragment) this.getParentFragmentManager()
                    .findFragmentByTag(Integer.toString(type.ordinal()));
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Returns "" when the key has no preference on screen. Otherwise it returns the status summary
     * while the feature is enabled, and the entry summary of the setting while it is disabled.
     */
    public final CharSequence getSummary(SettingKey key, int value) {
        String prefKey = key.getKey();
        Preference preference = prefKey != null ? this.findPreference(prefKey) : null;
        // Save-videos has no preference under its own key, so the APV flag picks the variant, as
        // in removeUnsupportedPreferences.
        if (key == SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
            preference = FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)
                    ? this.findPreference("save_videos_to_external_storage_switch_list")
                    : this.findPreference("save_videos_to_external_storage_switch");
        }
        if (preference == null) {
            Log.v("PreferenceSettingFragment", "getSummary : pref is null");
            return "";
        }
        if (this.isFeatureEnabled(key)) {
            return this.getStatusSummary(key, value);
        }
        return this.getEntrySummary(((CameraSettings) this.cameraState).getSettingEntry(key));
    }

    public final int getWatermarkState() {
        // A widget camera's watermark comes from that widget's stored settings, looked up by
        // WIDGET_CAMERA_ID. Otherwise the saved value is used, not the live one.
        if (((CameraSettings) this.cameraState).isWidgetCamera()) {
            WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(this.getContext());
            int widgetCameraId = ((CameraSettings) this.cameraState).getSettingValue(SettingKey.WIDGET_CAMERA_ID);
            return updater.getCameraSettings(widgetCameraId).getValue(SettingKey.WATERMARK);
        }
        return ((CameraSettings) this.cameraState).getSavedSettingValue(SettingKey.WATERMARK);
    }

    /**
     * Re-evaluates state that can change while the screen is away. Storage is re-added when media
     * is mounted and the camera is not secure, and removed when unmounted. The about-camera and
     * camera-assistant download badges are refreshed as well.
     */
    public final void updateDynamicPreferences() {
        if (this.storagePreference != null) {
            if (StorageProvider.isMounted(1)) {
                if (!((CameraSettings) this.cameraState).isSecureCamera()) {
                    // addPreferenceToScreen puts the cached preference back into its dependency
                    // category, and it is then re-checked and its summary refreshed.
                    this.addPreferenceToScreen(this.storagePreference);
                    SettingKey key = this.settingActivity.getSettingKey(this.storagePreference.getKey());
                    if (key != null) {
                        this.setPreferenceChecked(key);
                    }
                    this.updateSummary(SettingKey.STORAGE);
                }
            } else {
                String key = SettingKey.STORAGE.getKey();
                // A null STORAGE key returns early and skips both badge updates below.
                if (key == null) {
                    return;
                }
                // Removal happens only while the preference is still on screen.
                if (this.findPreference(key) != null) {
                    this.removePreferenceFromScreen(this.storagePreference);
                }
            }
        }
        this.updateAboutCameraVisibility();
        SettingPreference preference = (SettingPreference) this.findPreference("camera_assistant");
        if (preference != null) {
            // The download badge shows when the assistant package is not installed and hides once
            // it is.
            if (!PackageUtil.isPackageInstalled(this.getContext(), "com.samsung.android.app.cameraassistant")) {
                preference.downloadBadgeVisible = true;
                View downloadBadgeLayout = preference.downloadBadgeLayout;
                if (downloadBadgeLayout != null) {
                    downloadBadgeLayout.setVisibility(View.VISIBLE);
                    return;
                }
            } else {
                preference.downloadBadgeVisible = false;
                View downloadBadgeLayout = preference.downloadBadgeLayout;
                if (downloadBadgeLayout != null) {
                    downloadBadgeLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Removes a preference from its category and drops a category that ends up empty. If the
     * dependency key names a category, that category is used. Otherwise the preference's actual
     * parent is used, and with no parent it is removed from the screen root. A category whose only
     * child is removed is removed with it.
     */
    public final void removePreferenceFromScreen(Preference preference) {
        String dependency = preference.getDependency();
        if (dependency != null) {
            Preference dependencyPref = this.findPreference(dependency);
            if (dependencyPref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) dependencyPref;
                category.removePreference(preference);
                // The category stays while other children remain.
                if (category.getPreferenceCount() > 0) {
                    return;
                }
                PreferenceGroup parent = category.getParent();
                if (parent != null) {
                    parent.removePreference(category);
                    return;
                }
                this.getPreferenceScreen().removePreference(category);
                return;
            }
        }
        PreferenceGroup parent = preference.getParent();
        // Without a parent, the screen root is asked to remove the preference.
        if (parent == null) {
            this.getPreferenceScreen().removePreference(preference);
            return;
        }
        parent.removePreference(preference);
        // Drop a category once its last preference is gone.
        if (parent instanceof PreferenceCategory && parent.getPreferenceCount() <= 0) {
            PreferenceGroup grandParent = parent.getParent();
            if (grandParent != null) {
                grandParent.removePreference(parent);
                return;
            }
            this.getPreferenceScreen().removePreference(parent);
        }
    }

    /**
     * Removes by key. A null key is logged, and a key not on screen does nothing, so callers can
     * remove the same key more than once.
     */
    public final void removePreferenceByKey(String key) {
        if (key == null) {
            Log.v("PreferenceSettingFragment", "removePreference : preferenceKey is null");
            return;
        }
        Preference preference = this.findPreference(key);
        if (preference != null) {
            Log.v("PreferenceSettingFragment", "removePreference: preference=" + preference.getKey());
            this.removePreferenceFromScreen(preference);
        }
    }

    /**
     * Sets a preference's checked state or value from settings. The save-videos key is resolved to
     * its variant preference, and a missing preference is ignored.
     */
    public final void setPreferenceChecked(SettingKey key) {
        String prefKey = key.getKey();
        Preference preference;
        if (prefKey != null) {
            preference = this.findPreference(prefKey);
        } else {
            preference = null;
        }
        if (key == SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) {
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_APV)) {
                preference = this.findPreference("save_videos_to_external_storage_switch_list");
            } else {
                preference = this.findPreference("save_videos_to_external_storage_switch");
            }
        }
        if (preference != null) {
            int value = ((CameraSettings) this.cameraState).getSettingValue(key);
            Log.v("PreferenceSettingFragment", "setChecked : " + key.name() + " value=" + value);
            if (preference instanceof CameraSwitchPreference) {
                CameraSwitchPreference switchPref = (CameraSwitchPreference) preference;
                // QUICK_LAUNCH is checked for the values 1 or 3, matching
                // updatePreferenceAttributes.
                if (key == SettingKey.QUICK_LAUNCH) {
                    switchPref.setChecked(value == 3 || value == 1);
                    return;
                }
                // PICTURE_FORMAT is read from the stored int preference, with the store's default
                // when unset, instead of from cameraState.
                if (key == SettingKey.PICTURE_FORMAT) {
                    int pictureFormat = DeviceUtils.getIntPreference(this.getContext(), key.getKey(),
                            ((CameraSettings) this.cameraState).settingsStore.getDefaultValue(key));
                    switchPref.setChecked(pictureFormat != 0);
                    return;
                }
                // The scan shortcut switch follows the scanner component's enabled state from
                // PackageUtil. Any non-zero state shows as checked.
                if (key == SettingKey.SCAN_ADD_SCAN_DOCUMENTS_TO_APPS_SCREEN) {
                    int enabledState = PackageUtil.getComponentEnabledState(this.getContext(), PackageUtil.getScannerClassName());
                    switchPref.setChecked(enabledState != 0);
                    return;
                }
                // Every other switch key is checked for any non-zero value.
                switchPref.setChecked(value != 0);
                return;
            }
            if (preference instanceof SwitchListPreference) {
                SwitchListPreference switchListPref = (SwitchListPreference) preference;
                // WATERMARK switch lists follow getWatermarkState(), so widget cameras show the
                // widget's own value.
                int switchValue = SettingKey.WATERMARK.equals(key)
                        ? this.getWatermarkState()
                        : ((CameraSettings) this.cameraState).getSettingValue(key);
                switchListPref.setChecked(switchValue != 0);
                return;
            }
            if (preference instanceof SpinnerPreference) {
                ((SpinnerPreference) preference).setValue(value);
            }
        }
    }

    /**
     * Writes both the switch and the setting, with true stored as 1 and false as 0. If the
     * preference is not on screen, the setting is left unchanged.
     */
    public final void setLocationTag(boolean enabled) {
        androidx.room.coroutines.b.logVerboseFlag("setLocationTag : ", "PreferenceSettingFragment", enabled);
        SettingKey key = SettingKey.LOCATION_TAG;
        String prefKey = key.getKey();
        if (prefKey != null) {
            CameraSwitchPreference preference = (CameraSwitchPreference) this.findPreference(prefKey);
            if (preference != null) {
                preference.setChecked(enabled);
                ((CameraSettings) this.cameraState).setSettingValue(key, enabled ? 1 : 0);
            }
        }
    }

    /**
     * Mirrors one dim change onto this screen (DimChangeDispatcher's kind 7, which only this
     * screen built, moved here).
     */
    public final void dispatchDimChanged(SettingKey settingKey, boolean isDim) {
        PreferenceSettingFragment fragment = this;
        // Keys outside pauseCallbacks are ignored. For example, WATERMARK on a widget camera is
        // never listed there, so its dim changes are dropped.
        if (fragment.pauseCallbacks.contains(settingKey)) {
            Log.v("PreferenceSettingFragment", "onDimChanged   : " + settingKey.name() + ", isDim=" + isDim);
            // isDim is inverted once: a dimmed key is marked not enabled, re-checked from
            // settings, disabled, and has its summary refreshed, in that order.
            boolean isNotDim = !isDim;
            fragment.setFeatureEnabled(settingKey, isNotDim);
            fragment.setPreferenceChecked(settingKey);
            fragment.enablePreference(settingKey, isNotDim);
            fragment.updatePreferenceSummary(settingKey);
        }
        return;
    }
}
