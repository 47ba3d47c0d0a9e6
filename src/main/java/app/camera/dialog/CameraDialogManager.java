/*
 * Shows, dismisses and checks camera dialogs held as fragments in the activity's support fragment
 * manager. Each fragment is tagged with the decimal string of its DialogType2 ordinal, and lookup,
 * replacement and dismissal all go through that tag. Whether a dialog may appear is decided from
 * shared preferences reached through the PopupConditionManager's conditions map of DialogSetting
 * entries, some of which keep launch counters. updateStorageDialog ties these together: it reads
 * the storage state, may reset the storage setting, and then shows or dismisses the storage
 * dialogs. Fragment access is serialized on one lock object, and the RequestPermissionActivity
 * constructor leaves camera and state null, so methods that read camera settings need the Camera
 * constructor.
 */
package app.camera.dialog;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import animators.ActionConsumer;

import app.camera.settings2.CameraSettings;
import app.camera.settings.DialogListener;
import app.camera.settings.DialogType2;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.RequestPermissionActivity;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.ArrayList;
import java.util.Optional;

import app.popup.PopupConditionManager;


import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import com.sec.android.app.camera.util.StorageProvider;

/**
 * Implements DialogListener, and dismissAllDialogs unregisters this instance from the shared
 * listener list.
 */
public final class CameraDialogManager implements DialogListener {
    /**
     * The camera activity also hosts the fragments, settings come from its cameraSettings2, and
     * the condition store is built on the application context.
     */
    public CameraDialogManager(Camera camera) {
        this.lock = new Object();
        this.camera = camera;
        this.appContext = camera.getApplicationContext();
        this.activity = camera;
        this.state = camera.cameraSettings2;
        this.store = new PopupConditionManager(this.appContext, 1);
    }

    /**
     * The listener list is static and shared by all instances, and it is locked on the list object
     * itself so adds and removes from different threads do not interleave. An ArrayList keeps
     * duplicates, so a listener added twice needs two removes.
     */
    public static void addListener(DialogListener dialogListener) {
        ArrayList arrayList = CameraDialog.listeners;
        synchronized (arrayList) {
            arrayList.add(dialogListener);
        }
    }

    /**
     * Removes one occurrence, and removing a listener that is not in the list does nothing.
     */
    public static void removeListener(DialogListener dialogListener) {
        ArrayList arrayList = CameraDialog.listeners;
        synchronized (arrayList) {
            arrayList.remove(dialogListener);
        }
    }

    /**
     * Does nothing in QR scanner mode or for the widget camera. Storage value 1 is the one whose
     * mount check is logged as the external SD check.
     */
    public final void updateStorageDialog() {
        CameraSettings cameraSettings = this.state;
        if (cameraSettings.getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1 || cameraSettings.isWidgetCamera()) {
            return;
        }
        boolean isMounted = StorageProvider.isMounted(1);
        androidx.room.coroutines.b.logVerboseFlag("checkExternalSdStorage : ", "CameraDialogManager", isMounted);
        Context context = this.appContext;
        if (isMounted && (cameraSettings.isSecureCamera() || !cameraSettings.isAttached() && !cameraSettings.isKnoxMode()
                && !DeviceUtils.queryKnoxPolicy(context, "content://com.sec.knox.provider/RestrictionPolicy4", "isSDCardWriteAllowed"))) {
            // With the card mounted and the condition above passing, the change-storage dialog is
            // offered only while storage is still 0, storage 0 reports OK, and shouldShowDialog
            // allows it.
            if (cameraSettings.getEffectiveValue(SettingKey.STORAGE) == 0 && StorageProvider.getCachedState(0) == StorageProvider.State.OK) {
                DialogType2 dialogType2 = DialogType2.CHANGE_STORAGE_SETTING;
                if (shouldShowDialog(dialogType2)) {
                    checkAndShowDialog(dialogType2);
                }
            }
        } else {
            // Otherwise a setting left at 1 is forced back to 0, and the change-storage dialog is
            // re-enabled and dismissed. Example: if the card is removed while storage is 1, the
            // setting becomes 0 and the status check below runs against storage 0.
            SettingKey settingKey = SettingKey.STORAGE;
            if (cameraSettings.getEffectiveValue(settingKey) == 1) {
                cameraSettings.setSettingValue(settingKey, 0);
                DialogType2 dialogType22 = DialogType2.CHANGE_STORAGE_SETTING;
                setDialogEnabled(dialogType22, true);
                dismissDialog(dialogType22);
            }
        }
        Camera camera = this.camera;
        // The remaining counter is refreshed after any storage switch above and before the status
        // check.
        camera.getLayerManagerView().getKeyScreenLayerManager().updateRemainCounter();
        // A non-OK state for the effective storage shows STORAGE_STATUS, which showDialog resolves
        // itself. An OK state dismisses it, and the id is resolved first because dismissDialog
        // uses the id exactly as given.
        if (StorageProvider.getCachedState(cameraSettings.getEffectiveValue(SettingKey.STORAGE)) != StorageProvider.State.OK) {
            checkAndShowDialog(DialogType2.STORAGE_STATUS);
            return;
        }
        dismissDialog(resolveDialogId(DialogType2.STORAGE_STATUS));
    }

    /**
     * Unregisters first, then dismisses every DialogType2 tag it finds. dismissAllowingStateLoss
     * does not throw once the activity has saved its state, so this works during teardown.
     */
    public final void dismissAllDialogs() {
        removeListener(this);
        synchronized (this.lock) {
            for (DialogType2 dialogType2 : DialogType2.values()) {
                DialogFragment dialogFragment = (DialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(dialogType2.ordinal()));
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        }
        this.store.getClass();
    }

    /**
     * Looks up exactly the tag it is given, without resolveDialogId, so callers pass an already
     * resolved id for STORAGE_STATUS. A missing fragment is ignored.
     */
    public final void dismissDialog(DialogType2 dialogType2) {
        synchronized (this.lock) {
            DialogFragment dialogFragment = (DialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(dialogType2.ordinal()));
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Only STORAGE_STATUS is remapped. It becomes SCAN_STORAGE_STATUS when ElreLia mode is on and
     * the camera controller's repository holds at least one entry. Every other id comes back
     * unchanged, and so does STORAGE_STATUS when state or camera is null.
     */
    public final DialogType2 resolveDialogId(DialogType2 dialogType2) {
        if (DialogType2.STORAGE_STATUS.equals(dialogType2)) {
            CameraSettings cameraSettings = this.state;
            if (cameraSettings != null && ((app.camera.settings2.CameraSettings) cameraSettings).isElreLiaMode()) {
                Camera camera = this.camera;
                if (camera != null && camera.getCameraController().repository.getCount() > 0) {
                    return DialogType2.SCAN_STORAGE_STATUS;
                }
            }
        }
        return dialogType2;
    }

    /**
     * Does not stop at the first hit, so every visible dialog is logged. Because each id is
     * resolved first, STORAGE_STATUS and SCAN_STORAGE_STATUS can both report the same fragment.
     */
    public final boolean isAnyDialogVisible() {
        DialogType2[] dialogType2Arr = DialogType2.values();
        boolean anyVisible = false;
        for (DialogType2 dialogType2 : dialogType2Arr) {
            if (isDialogVisible(dialogType2)) {
                Log.v("CameraDialogManager", "isCameraDialogVisible : " + dialogType2);
                anyVisible = true;
            }
        }
        return anyVisible;
    }

    /**
     * Java monitors are reentrant, so showDialog can call this while it already holds the lock.
     */
    public final boolean isDialogVisible(DialogType2 dialogType2) {
        synchronized (this.lock) {
            if (dialogType2 == null) {
                return false;
            }
            DialogType2 resolveDialogId = resolveDialogId(dialogType2);
            DialogFragment dialogFragment = (DialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(resolveDialogId.ordinal()));
            if (dialogFragment == null || dialogFragment.getDialog() == null) {
                return false;
            }
            // All four checks must pass, so a fragment that is added but hidden or detached, or
            // whose dialog is closed, counts as not visible.
            return dialogFragment.isAdded() && !dialogFragment.isDetached() && !dialogFragment.isHidden()
                    && dialogFragment.getDialog().isShowing();
        }
    }

    /**
     * Returns false for any id without a DialogSetting. With no rule, the setting's own key is
     * read with a default of true, so a key that was never written allows the dialog. With a rule,
     * the rule type picks the check and the setting's key is not read.
     */
    public final boolean shouldShowDialog(DialogType2 dialogType2) {
        PopupConditionManager popupConditionManager = this.store;
        Context context = popupConditionManager.context;
        DialogSetting dialogSetting = (DialogSetting) popupConditionManager.conditions.get(dialogType2);
        if (dialogSetting == null) {
            return false;
        }
        String preferenceKey = dialogSetting.key;
        DialogRule dialogRule = dialogSetting.rule;
        if (dialogRule == null) {
            return DeviceUtils.getBooleanPreference(context, preferenceKey, true);
        }
        switch (dialogRule.type) {
            case 0:
                PopupConditionManager popupConditionManager2 = dialogRule.store;
                Context context2 = popupConditionManager2.context;
                // Type 0 reads a fixed change-storage key instead of the setting's key, and it is
                // always off in shop demo mode.
                if (!DeviceUtils.getBooleanPreference(context2, "change_storage_setting_dialog_enabled", true) || CameraUtil.isShopDemo(context2)) {
                    return false;
                }
                return true;
            case 1:
                PopupConditionManager popupConditionManager3 = dialogRule.store;
                Context context3 = popupConditionManager3.context;
                if (CameraUtil.isShopDemo(context3) || FeatureChecker.getBoolean(CameraFeature.IS_UNPACK_BINARY)) {
                    return false;
                }
                // The first two calls are only counted; afterwards the dialog is allowed.
                int intPreference = DeviceUtils.getIntPreference(context3, "location_tag_popup_display_count_key", 0);
                // The counter stops at 2. Stored values 0 and 1 are written as 1 and 2 and return
                // false; from 2 on the method returns true and writes nothing more.
                int nextCount = intPreference + 1;
                if (intPreference < 2) {
                    DeviceUtils.setIntPreference(context3, "location_tag_popup_display_count_key", nextCount);
                    return false;
                }
                return true;
            default:
                PopupConditionManager popupConditionManager4 = dialogRule.store;
                Context context4 = popupConditionManager4.context;
                // Any other type allows the dialog only on China builds that are neither shop demo
                // nor unpack binary. It then follows a separate information-security flag that
                // defaults to true.
                if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA) && !CameraUtil.isShopDemo(context4)
                        && !FeatureChecker.getBoolean(CameraFeature.IS_UNPACK_BINARY)) {
                    return DeviceUtils.getBooleanPreference(context4, "need_show_information_security_dialog", true);
                }
                return false;
        }
    }

    /**
     * Returns false in secure camera, QR scanner mode and ElreLia mode. Otherwise it returns true
     * only when there is no camera or capture is not currently available.
     */
    public final boolean canShowLocationTagGuide() {
        CameraSettings cameraSettings = this.state;
        if (!cameraSettings.isSecureCamera() && cameraSettings.getEffectiveValue(SettingKey.QR_SCANNER_MODE) != 1 && !cameraSettings.isElreLiaMode()) {
            Camera camera = this.camera;
            if (camera != null && camera.isCaptureAvailable()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Writes only when the stored value differs from enabled. An unset key reads as true, so enabling a
     * never-stored setting writes nothing.
     */
    public final void setDialogEnabled(DialogType2 dialogType2, boolean enabled) {
        // Ids without a DialogSetting are ignored without any write.
        PopupConditionManager popupConditionManager = this.store;
        Context context = popupConditionManager.context;
        DialogSetting dialogSetting = (DialogSetting) popupConditionManager.conditions.get(dialogType2);
        if (dialogSetting == null) {
            return;
        }
        String preferenceKey = dialogSetting.key;
        boolean booleanPreference = DeviceUtils.getBooleanPreference(context, preferenceKey, true);
        if (booleanPreference != enabled) {
            Log.v("CameraDialogUtil", "setDialogEnabled id (" + dialogType2 + ") : " + enabled + ", " + enabled);
            DeviceUtils.setBooleanPreference(context, preferenceKey, enabled);
        }
    }

    public final void showDialog(DialogType2 dialogType2, String title, String message) {
        if (dialogType2 == null) {
            Log.d("CameraDialogManager", "showCameraDialog : return because the dialog id is null");
            return;
        }
        DialogType2 resolveDialogId = resolveDialogId(dialogType2);
        synchronized (this.lock) {
            // A dialog that is both in the finishing set and still visible is left alone; in every
            // other case the show goes ahead.
            if (!CameraDialog.finishingDialogs.contains(resolveDialogId) || !isDialogVisible(resolveDialogId)) {
                DialogType2 dialogType22 = DialogType2.SCAN_STORAGE_STATUS;
                // The two scan-storage variants exclude each other: while either one is visible, a
                // request for either is skipped.
                boolean isScanStorageDialog = dialogType22.equals(resolveDialogId) || DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE.equals(resolveDialogId);
                if (isScanStorageDialog && (isDialogVisible(dialogType22) || isDialogVisible(DialogType2.SCAN_STORAGE_STATUS_WITH_SAVE))) {
                    Log.d("CameraDialogManager", "showCameraDialog - skip " + resolveDialogId + " because the scan storage dialog is already shown");
                    return;
                }
                if (DialogType2.CHANGE_STORAGE_SETTING.equals(resolveDialogId) || DialogType2.STORAGE_STATUS.equals(resolveDialogId) || isScanStorageDialog) {
                    // Storage-related dialogs first run ActionConsumer(3) on the camera, which is
                    // skipped when camera is null.
                    Optional.ofNullable(this.camera).ifPresent(new ActionConsumer(3));
                }
                Log.i("CameraDialogManager", "showCameraDialog - id:" + resolveDialogId + ", message:" + message);
                // An existing fragment under the same tag is dismissed and a new instance is
                // shown, so a repeated request gets a fresh dialog with the new title and message.
                FragmentTransaction beginTransaction = this.activity.getSupportFragmentManager().beginTransaction();
                DialogFragment dialogFragment = (DialogFragment) this.activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(resolveDialogId.ordinal()));
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
                DialogFragment newInstance = CameraDialog.newInstance(resolveDialogId, title, message);
                try {
                    // show commits the transaction, and a commit after the activity has saved its
                    // state throws IllegalStateException. That exception is only logged, so the
                    // dialog simply does not appear.
                    newInstance.show(beginTransaction, Integer.toString(resolveDialogId.ordinal()));
                } catch (IllegalStateException e) {
                    Log.e("CameraDialogManager", "showCameraDialog is the error!");
                }
            }
        }
    }

    /**
     * Only ordinals 8 and 9 are gated here. Every other id goes straight to showDialog without
     * shouldShowDialog, so callers that need that check make it first, as updateStorageDialog
     * does.
     */
    public final void checkAndShowDialog(DialogType2 dialogType2) {
        int ordinal = dialogType2.ordinal();
        PopupConditionManager popupConditionManager = this.store;
        // Cases are DialogType2 ordinals.
        switch (ordinal) {
            case 8:
                SettingKey settingKey = SettingKey.LOCATION_TAG;
                // The first-launch guide runs only under several conditions. The location tag
                // setting must be 0, and location permission must be granted or there is no attach
                // manager. The camera must not be restarted, neither menu may be active, and the
                // first-launch preference must still be true.
                if (this.state.getEffectiveValue(settingKey) != 0) {
                    return;
                }
                Camera camera = this.camera;
                AttachModeManager attachModeManager = camera.attachFragmentHolder;
                if ((attachModeManager == null || attachModeManager.isLocationPermissionGranted()) && !camera.isRestarted()) {
                    Camera camera2 = this.camera;
                    MenuLayerManager menuLayer = camera2.getLayerManagerView().getMenuLayerManager();
                    if (menuLayer.isActive(MenuLayerManager.MenuId.MORE_MENU, MenuLayerManager.MenuId.CREATE_MY_FILTER)) {
                        return;
                    }
                    if (!canShowLocationTagGuide()) {
                        return;
                    }
                    Context context = popupConditionManager.context;
                    if (CameraUtil.isShopDemo(context) || FeatureChecker.getBoolean(CameraFeature.IS_UNPACK_BINARY) || !DeviceUtils.getBooleanPreference(context, "location_tag_first_launch_camera_key", true)) {
                        return;
                    }
                    // The launch counter stops at 3, and the guide shows whenever the counter
                    // reads 3. Example: stored values 0, 1 and 2 become 1, 2 and 3, so the third
                    // qualifying call shows the guide. Every later call shows it again while the
                    // first-launch flag stays true.
                    int intPreference = DeviceUtils.getIntPreference(context, "location_tag_launch_camera_count_key", 0);
                    int nextCount = intPreference + 1;
                    if (intPreference < 3) {
                        DeviceUtils.setIntPreference(context, "location_tag_launch_camera_count_key", nextCount);
                    }
                    if (DeviceUtils.getIntPreference(context, "location_tag_launch_camera_count_key", 0) == 3) {
                        showDialog(DialogType2.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA, null, null);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                if (!canShowLocationTagGuide()) {
                    return;
                }
                Context context2 = popupConditionManager.context;
                // The improve-accuracy guide shows for the first three calls only: stored 0, 1 and
                // 2 are written as 1, 2 and 3, with a dialog each time. From 3 on the call just
                // logs, and China builds get the China variant.
                int intPreference2 = DeviceUtils.getIntPreference(context2, "pref_location_tag_improve_accuracy_dialog_count", 0);
                int nextCount2 = intPreference2 + 1;
                if (intPreference2 < 3) {
                    DeviceUtils.setIntPreference(context2, "pref_location_tag_improve_accuracy_dialog_count", nextCount2);
                    if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
                        showDialog(DialogType2.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, null, null);
                        return;
                    }
                    showDialog(DialogType2.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, null, null);
                    return;
                }
                Log.i("CameraDialogManager", "showImproveAccuracyDialog : Returned because isLocationTagImproveAccuracyDialog is not enabled");
                return;
            default:
                showDialog(dialogType2, null, null);
                return;
        }
    }

    /**
     * Built from the permission activity with no camera and no camera settings, so methods that
     * read camera settings cannot be used on this instance.
     */
    public CameraDialogManager(RequestPermissionActivity activity) {
        lock = new Object();
        camera = null;
        appContext = activity.getApplicationContext();
        this.activity = activity;
        state = null;
        store = new PopupConditionManager(appContext, 1);
    }

    public final AppCompatActivity activity;
    public final Context appContext;
    public final Camera camera;
    /**
     * Guards every fragment lookup, show and dismiss in this class.
     */
    public final Object lock;
    /**
     * Holds the application context and the per-dialog DialogSetting conditions used by
     * shouldShowDialog and setDialogEnabled.
     */
    public final PopupConditionManager store;
    public final CameraSettings state;
}
