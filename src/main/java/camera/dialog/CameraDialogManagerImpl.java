/*
 * Decides when camera dialogs appear and tracks them as support-library DialogFragments tagged
 * with the decimal ordinal of their DialogId, so that show, dismiss and visibility checks all look
 * up the same tag. Callers reach showCameraDialog(DialogId), which applies per-dialog rules such
 * as launch counters for the location-tag guides, or checkExternalSdStorage, which picks the
 * storage dialogs from mount state and settings; both end in the three-argument showCameraDialog.
 * Per-dialog enable flags come from a DialogPreferenceRegistry built over the application context.
 * The instance joins the listener list shared by all dialog fragments in initialize() and leaves
 * it in clear(), which also dismisses every tagged dialog.
 */
package camera.dialog;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.RequestPermissionActivity;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.provider.AppUpdateCheckManager;
import com.sec.android.app.camera.shootingmode.more.gridlist.GridListActionConsumer;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.Util;

import logging.DebugLogger;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Implementation of dialog management for camera operations.
 * Provides dialog lifecycle management including show, dismiss,
 * and preference-based dialog enablement, plus app update checking.
 */
public final class CameraDialogManagerImpl implements CameraDialogManager,
                                                      CameraDialogManager.CameraDialogListener {

    /** Log tag used by CameraDialogManagerImpl */
    private static final String TAG = "CameraDialogManager";

    /** Application context */
    public final Context appContext;

    /** Activity used for fragment transactions */
    public final AppCompatActivity activity;

    /** Camera instance; null when created for RequestPermissionActivity */
    public final Camera camera;

    /**
     * Guards every fragment-manager lookup and show or dismiss step so that a visibility check and
     * the show that follows it cannot interleave with another thread's dismiss; showCameraDialog
     * calls isCameraDialogVisible while holding it, which is fine because Java monitors are
     * reentrant.
     */
    public final Object lock = new Object();

    /** Camera setting management for showing appropriate dialogs */
    public final CameraSettings cameraSettings;

    /** Shared storage registry for preferences */
    public final DialogPreferenceRegistry dialogStore;

    /**
     * Constructor used from the camera screen, where camera, its activity and its settings are all
     * available.
     */
    public CameraDialogManagerImpl(Camera camera) {
        this.camera = camera;
        this.appContext = camera.getApplicationContext();
        this.activity = camera.getActivity();
        this.cameraSettings = camera.getCameraSettings();
        this.dialogStore = new DialogPreferenceRegistry(appContext);
    }

    /**
     * Checks external SD storage and shows or dismisses storage dialogs based on current storage availability.
     */
    @Override
    public void checkExternalSdStorage(boolean forceShow) {
        // Neither QR scanner mode nor the widget camera shows storage dialogs.
        if (cameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1 || cameraSettings.isWidgetCamera()) {
            return;
        }
        boolean mounted = StorageProvider.isMounted(1);
        DebugLogger.log("checkExternalSdStorage : ", TAG, mounted);
        // External storage counts as usable when mounted and either the camera is secure, or it is
        // outside attach and Knox modes and writing to the SD card is not restricted by policy.
        if (mounted && (cameraSettings.isSecureCamera() || (!cameraSettings.isAttachMode() && !cameraSettings.isKnoxCamera() && !RestrictionPolicyUtil.isSdCardWriteRestricted(this.appContext)))) {
            // Offers the change-storage dialog only while storage is set to 0 and that storage
            // reports OK, and, unless forceShow is set, not after a camera restart.
            if (!cameraSettings.isSecureCamera() && cameraSettings.get(CameraSettings.Key.STORAGE) == 0 && StorageProvider.getCachedState(0) == StorageProvider.State.OK) {
                if (isDialogEnabled(DialogId.CHANGE_STORAGE_SETTING) && (!this.camera.isRestarted() || forceShow)) {
                    showCameraDialog(DialogId.CHANGE_STORAGE_SETTING);
                }
            }
        } else {
            // When external storage is unusable but still selected, storage falls back to 0, the
            // change-storage dialog is re-enabled for later and any open one is closed.
            if (cameraSettings.get(CameraSettings.Key.STORAGE) == 1) {
                cameraSettings.set(CameraSettings.Key.STORAGE, 0);
                setDialogEnabled(DialogId.CHANGE_STORAGE_SETTING, true);
                dismissCameraDialog(DialogId.CHANGE_STORAGE_SETTING);
            }
        }
        this.camera.getLayerManager().getKeyScreenLayerManager().updateRemainCounter();
        // Runs after the possible fallback above, so the status dialog reflects the storage now
        // selected; any state other than OK shows it, and otherwise it is dismissed.
        if (StorageProvider.getCachedState(cameraSettings.get(CameraSettings.Key.STORAGE)) != StorageProvider.State.OK) {
            showCameraDialog(DialogId.STORAGE_STATUS);
            return;
        }
        dismissCameraDialog(DialogId.STORAGE_STATUS);
    }

    /**
     * Unregisters first, then dismisses any fragment found for each DialogId, using the state-loss
     * variant so it can run after the activity has saved its state.
     */
    @Override
    public void clear() {
        unregisterCameraDialogListener(this);
        synchronized (lock) {
            for (DialogId dialogId : DialogId.values()) {
                DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(dialogId.ordinal()));
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        }
        this.dialogStore.getClass();
    }

    /**
     * Does nothing when no fragment carries the id's tag; dismissAllowingStateLoss avoids the
     * exception a normal dismiss throws after the state is saved.
     */
    @Override
    public void dismissCameraDialog(DialogId dialogId) {
        synchronized (lock) {
            DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(dialogId.ordinal()));
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Only the two location-tag guides lead to a high-accuracy request; every other id is ignored.
     */
    @Override
    public void handleLocationPermissionResult(DialogId id) {
        switch (id) {
            case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                // Ask for high-accuracy location mode
                camera.requestHighAccuracyLocationMode();
                break;
            default:
                break;
        }
    }

    /**
     * Adds this manager to the listener list that CameraDialogFragment keeps as a static field, so
     * it is shared by all instances; clear() removes it again.
     */
    @Override
    public void initialize() {
        registerCameraDialogListener(this);
    }

    /**
     * Checks every DialogId without stopping at the first hit, so each visible dialog gets its own
     * log line before the combined result is returned.
     */
    @Override
    public boolean isCameraDialogVisible() {
        boolean z = false;
        for (DialogId dialogId : DialogId.values()) {
            if (isCameraDialogVisible(dialogId)) {
                Log.v(TAG, "isCameraDialogVisible : " + dialogId);
                z = true;
            }
        }
        return z;
    }

    /**
     * A fragment counts as visible only when it is added, attached, not hidden and its Dialog is
     * showing; a null id, a missing fragment or a fragment without a Dialog all give false.
     */
    @Override
    public boolean isCameraDialogVisible(DialogId dialogId) {
        synchronized (lock) {
            if (dialogId == null) {
                return false;
            }
            DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(dialogId.ordinal()));
            if (dialogFragment != null && dialogFragment.getDialog() != null) {
                return dialogFragment.isAdded() && !dialogFragment.isDetached() && !dialogFragment.isHidden() && dialogFragment.getDialog().isShowing();
            }
            return false;
        }
    }

    /**
     * A registered condition takes precedence over the stored preference; without one the
     * preference under the holder's key is read with true as default, and an id absent from the
     * registry gives false.
     */
    @Override
    public boolean isDialogEnabled(DialogId dialogId) {
        Context context = dialogStore.context;
        BackCallbackHolder holder = dialogStore.dialogs.get(dialogId);
        if (holder != null) {
            String key = holder.tag;
            ShowCondition condition = holder.condition;
            if (condition != null) {
                return condition.isEnabled();
            }
            return SharedPreferencesHelper.loadPreferences(context, key, true);
        }
        return false;
    }

    @Override
    public void registerCameraDialogListener(CameraDialogListener cameraDialogListener) {
        ArrayList arrayList = CameraDialogFragment.listeners;
        synchronized (arrayList) {
            arrayList.add(cameraDialogListener);
        }
    }

    /**
     * Writes only when the stored value, read with default true, differs from the requested one;
     * ids that are not registered or have no key are ignored, and any condition is not consulted
     * here.
     */
    @Override
    public void setDialogEnabled(DialogId dialogId, boolean enabled) {
        Context context = dialogStore.context;
        BackCallbackHolder holder = dialogStore.dialogs.get(dialogId);
        if (holder != null) {
            String key = holder.tag;
            if (key != null && SharedPreferencesHelper.loadPreferences(context, key, true) != enabled) {
                Log.v("CameraDialogUtil", "setDialogEnabled id (" + dialogId + ") : " + enabled + ", " + enabled);
                SharedPreferencesHelper.savePreferences(context, key, enabled);
            }
        }
    }

    /**
     * Shows the dialog for the given id unless it is already visible,
     * replacing any existing fragment with the same tag.
     */
    @Override
    public void showCameraDialog(DialogId dialogId, String desc, String addMsg) {
        synchronized (lock) {

            if (isCameraDialogVisible(dialogId)) {
                Log.i(TAG, "CameraDialog is already visible - id:" + dialogId);
                return;
            }

            // Both storage dialogs first hand the camera, when one exists, to a
            // GridListActionConsumer; in the permission-activity instance camera is null and this
            // step is skipped.
            if (DialogId.CHANGE_STORAGE_SETTING.equals(dialogId) || DialogId.STORAGE_STATUS.equals(dialogId)) {
                Optional.ofNullable(camera).ifPresent(new GridListActionConsumer(18));
            }

            Log.i(TAG, "showCameraDialog - id:" + dialogId + ", message:" + addMsg);
            // The transaction is begun before the old fragment is dismissed and is committed by
            // show() under the same tag, so the new dialog takes that tag; for example, an id with
            // ordinal 5 uses the tag "5".
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(Integer.toString(dialogId.ordinal()));
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
            DialogFragment newInstance = CameraDialogFragment.newInstance(dialogId, desc, addMsg);
            try {
                // show() commits the transaction, which throws IllegalStateException once the
                // activity has saved its state; the exception is logged and the dialog is simply
                // not shown.
                newInstance.show(beginTransaction, Integer.toString(dialogId.ordinal()));
            } catch (IllegalStateException e) {
                Log.e(TAG, "showCameraDialog is the error!");
            }
        }
    }

    /**
     * Start app update checking.
     * Skipped without camera settings, in resizable mode or in QR scanner mode.
     */
    @Override
    public synchronized void startUpdateCheck() {
        // Synchronized on the instance rather than on lock, so it does not block dialog
        // operations; the null check covers the permission-activity constructor, which leaves
        // cameraSettings null.
        if (cameraSettings == null || cameraSettings.isResizableMode()) {
            return;
        }
        if (cameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
            return;
        }
        AppUpdateCheckManager.getInstance(this.appContext).start();
    }

    @Override
    public void unregisterCameraDialogListener(CameraDialogListener cameraDialogListener) {
        ArrayList arrayList = CameraDialogFragment.listeners;
        synchronized (arrayList) {
            arrayList.remove(cameraDialogListener);
        }
    }

    /**
     * Creates a manager for RequestPermissionActivity, without a camera instance or camera settings.
     */
    public CameraDialogManagerImpl(RequestPermissionActivity requestPermissionActivity) {
        this.camera = null;
        this.appContext = requestPermissionActivity.getApplicationContext();
        this.activity = requestPermissionActivity;
        this.cameraSettings = null;
        this.dialogStore = new DialogPreferenceRegistry(appContext);
    }

    /**
     * Show camera dialog for dialogId.
     * Location tag guides are shown only when their conditions are met.
     */
    @Override
    public void showCameraDialog(DialogId dialogId) {
        // Only the two location-tag guides have gating rules here; every other id goes straight to
        // the three-argument method.
        switch (dialogId) {
            case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA: {
                Log.i(TAG, "showLocationTagDialog");
                // The first-launch guide is skipped when location tagging is not 0, when attach
                // mode lacks location permission, after a restart, while either listed menu is
                // active, in secure or QR scanner mode, in shop demo or with the unpack-binary
                // feature.
                if (cameraSettings.get(CameraSettings.Key.LOCATION_TAG) != 0) {
                    break;
                }
                CameraSettings cameraSettings = this.cameraSettings;
                if (camera.getAttachModeManager() != null && !camera.getAttachModeManager().isLocationPermissionGranted()) {
                    break;
                }
                if (camera.isRestarted() ||
                        camera.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU, MenuLayerManager.MenuId.CREATE_MY_FILTER) ||
                        cameraSettings.isSecureCamera() ||
                        cameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
                    break;
                }

                Context context = dialogStore.context;
                if (Util.isShopDemo(context) || CameraFeatures.isEnabled(CameraFeature.IS_UNPACK_BINARY)) {
                    break;
                }

                // Counts launches while the first-launch preference is true: stored counts 0, 1
                // and 2 become 1, 2 and 3, and the dialog appears on the call that stores 3;
                // afterwards the count stays at 3, so the equality check keeps passing for as long
                // as that preference stays true.
                if (SharedPreferencesHelper.loadPreferences(context, "location_tag_first_launch_camera_key", true)) {
                    int loadPreferences = SharedPreferencesHelper.loadPreferences(context, "location_tag_launch_camera_count_key",  0);
                    int i = loadPreferences + 1;
                    if (loadPreferences < 3) {
                        SharedPreferencesHelper.savePreferences(context, "location_tag_launch_camera_count_key", i);
                    }
                    if (SharedPreferencesHelper.loadPreferences(context, "location_tag_launch_camera_count_key", 0) == 3) {
                        showCameraDialog(DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA, null, null);
                        break;
                    }
                }
                break;
            }
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY: {
                if (cameraSettings.isSecureCamera() || cameraSettings.get(CameraSettings.Key.QR_SCANNER_MODE) == 1) {
                    break;
                }
                Context context = dialogStore.context;
                // Shows the guide on the first three calls as the stored count moves from 0 to 3,
                // choosing the China variant when that feature is on; once the count reaches 3
                // nothing is shown and the skip is logged.
                int loadPreferences2 = SharedPreferencesHelper.loadPreferences(context, "pref_location_tag_improve_accuracy_dialog_count",  0);
                int i2 = loadPreferences2 + 1;
                if (loadPreferences2 < 3) {
                    SharedPreferencesHelper.savePreferences(context, "pref_location_tag_improve_accuracy_dialog_count", i2);

                    if(CameraFeatures.isEnabled(CameraFeature.IS_COUNTRY_CHINA)) {
                        showCameraDialog(DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY, null, null);
                        return;
                    }
                    showCameraDialog(DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, null, null);
                    return;
                }
                Log.i(TAG, "showImproveAccuracyDialog : Returned because isLocationTagImproveAccuracyDialog is not enabled");
                return;
            }
            default:
                showCameraDialog(dialogId, null, null);
                return;
        }
    }
}
