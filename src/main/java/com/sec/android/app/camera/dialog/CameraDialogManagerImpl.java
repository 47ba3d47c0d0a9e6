/*
 * Shows, dismisses and tracks camera dialogs through the support fragment manager, tagging each
 * CameraDialog fragment with its DialogId ordinal and finding it by that tag under one lock.
 * Enable rules and persisted counters are delegated to CameraDialogConditionManager. The class is
 * also a dialog listener: initialize registers it with CameraDialog, and clear unregisters it and
 * dismisses every dialog, so the two bracket its use. It chains the QR code help popup, the
 * more-help popup and the location tag dialog through view visibility callbacks, and it puts
 * update checks behind a network consent dialog that only China builds need.
 */
package com.sec.android.app.camera.dialog;

import android.content.Context;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.samsung.android.camera.feature.BooleanTag;
import com.samsung.android.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.provider.AppUpdateCheckManager;
import com.sec.android.app.camera.util.RestrictionPolicyUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.VoiceAssistantManager;

import java.util.EnumSet;
import java.util.Locale;

public class CameraDialogManagerImpl implements CameraDialogManager, ViewVisibilityEventManager.VisibilityChangeListener, CameraDialogManager.CameraDialogListener {
    private static final String TAG = "CameraDialogManager";

    private AppCompatActivity mActivity;
    private Context mContext;
    /**
     * Held across each lookup by tag and the following dismiss or show, so the check and the
     * change see the same fragment.
     */
    private final Object mDialogFragmentLock = new Object();
    /**
     * Stays null with the one-argument constructor, as does mCameraSettings; of the methods here,
     * only startUpdateCheck tests the settings for null.
     */
    private CameraContext mCameraContext = null;
    private CameraSettings mCameraSettings;
    /**
     * Set by showQrCodeGuideAndLocationTagDialog and read by showLocationTagDialog, which may run
     * later from onVisibilityChanged and resets it to false.
     */
    private boolean mIsLocationRequired;
    private CameraDialogConditionManager mCameraDialogConditionManager;

    public CameraDialogManagerImpl(AppCompatActivity activity) {
        mContext = activity.getApplicationContext();
        mActivity = activity;
        mCameraSettings = null;
        mCameraDialogConditionManager = new CameraDialogConditionManager(mContext);
    }

    public CameraDialogManagerImpl(AppCompatActivity activity, CameraContext cameraContext) {
        mCameraContext = cameraContext;

        mContext = activity.getApplicationContext();
        mActivity = activity;
        mCameraSettings = cameraContext.getCameraSettings();
        mCameraDialogConditionManager = new CameraDialogConditionManager(mContext);
    }

    @Override
    public void checkExternalSdStorage(boolean isLaunchFirst) {
        boolean isExternalSd = StorageUtils.isExternalSdStorageMounted();

        Log.v(TAG, "checkExternalSdStorage : " + isExternalSd);

        boolean isRemoveExternalSd = false;
        // In secure camera mode neither branch runs, so isRemoveExternalSd stays false and only an
        // unmounted card can reset the storage.
        if (!mCameraSettings.isSecureCamera()) {
            if (isExternalSd && !(Util.isKNOXMode() || Util.isAFWMode(mContext)
                    || RestrictionPolicyUtil.isSdCardWriteRestricted(mContext))) {
                if (mCameraSettings.getStorage() == 0
                        && StorageUtils.getUpdatedStorageStatus(0) == 1) {
                    if (isDialogEnabled(DialogId.CHANGE_STORAGE_SETTING)) {
                        showCameraDialog(DialogId.CHANGE_STORAGE_SETTING);
                    }
                }
            } else {
                isRemoveExternalSd = true;
            }
        }
        if ((isRemoveExternalSd || !isExternalSd)
                && mCameraSettings.getStorage() == 1) {
            mCameraSettings.setStorage(0);
            // Clears any earlier opt-out so the change-storage prompt can appear again once a card
            // is usable.
            setDialogEnabled(DialogId.CHANGE_STORAGE_SETTING, true);
            dismissCameraDialog(DialogId.CHANGE_STORAGE_SETTING);
        }

        mCameraContext.updateRemainCounter();

        if (StorageUtils.getCachedStorageStatus(mCameraSettings.getStorage()) != 1) {
            showCameraDialog(DialogId.STORAGE_STATUS);
        } else {
            dismissCameraDialog(DialogId.STORAGE_STATUS);
        }
    }

    @Override
    public void clear() {
        unregisterCameraDialogListener(this);
        dismissCameraDialogs();
    }

    @Override
    public void dismissCameraDialog(DialogId dialogId) {
        synchronized (mDialogFragmentLock) {
            // Uses the same ordinal-string tag that showCameraDialog passes to show;
            // dismissAllowingStateLoss also works after the activity has saved its state.
            DialogFragment dialogFragment = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(Integer.toString(dialogId.ordinal()));
            if (dialogFragment == null) {
                return;
            }
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void handleLocationPermissionResult(DialogId dialogId) {
        switch (dialogId) {
            case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
            case LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA:
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                mCameraContext.requestHighAccuracyLocationMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void initialize() {
        registerCameraDialogListener(this);
    }

    @Override
    public boolean isCameraDialogVisible(DialogId id) {
        synchronized (mDialogFragmentLock) {
            if (id == null) {
                return false;
            }
            DialogFragment dialogFragment = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(Integer.toString(id.ordinal()));

            if (dialogFragment == null || dialogFragment.getDialog() == null) {
                return false;
            }
            return dialogFragment.isAdded() && !dialogFragment.isDetached() && !dialogFragment.isHidden() && dialogFragment.getDialog().isShowing();
        }
    }

    @Override
    public boolean isCameraDialogVisible() {
        boolean isCameraDialogVisible = false;
        // Checks every id without stopping at the first hit, so each visible dialog is logged.
        for (DialogId dialogId : DialogId.values()) {
            if (isCameraDialogVisible(dialogId)) {
                Log.v(TAG, "isCameraDialogVisible : " + dialogId);
                isCameraDialogVisible = true;
            }
        }
        return isCameraDialogVisible;
    }

    @Override
    public boolean isDialogEnabled(final DialogId id) {
        return mCameraDialogConditionManager.isDialogEnabled(id);
    }

    @Override
    public boolean isQrCodeGuideEnabled() {
        if (!Feature.get(BooleanTag.SUPPORT_QR_CODE_DETECTION)) {
            return false;
        }

        boolean isQrCodeGuideEnabled = !mCameraSettings.isSimpleMode() && !mCameraSettings.isResizableMode()
                && !mCameraSettings.isAttachMode() && !Util.isLDUModel()
                && !Util.isShopDemo(mContext) && !Feature.get(BooleanTag.IS_UNPACK_BINARY);

        if (isQrCodeGuideEnabled) {
            boolean isQrCodeScan = mCameraContext.getLayerManager()
                    .getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.QR_CODE_HELP);
            isQrCodeGuideEnabled = mCameraSettings.getQrScannerMode() == 1 && isQrCodeScan;
        }

        return isQrCodeGuideEnabled;
    }

    /**
     * The cancel, create, dismiss and negative-click callbacks do nothing; only positive clicks
     * act.
     */
    @Override
    public void onCancelDialog(DialogId id) {

    }

    @Override
    public void onCreateDialog(DialogId id) {

    }

    @Override
    public void onDismissDialog(DialogId id) {

    }

    @Override
    public void onNegativeButtonClicked(DialogId id) {

    }

    @Override
    public void onPositiveButtonClicked(DialogId id) {
        Log.v(TAG, "onPositiveButtonClicked : " + id.toString().toUpperCase(Locale.getDefault()));
        switch (id) {
            case LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA:
            case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY:
            case UPDATE_USING_DATA_INFORMATION_SECURITY_DLG:
                SharedPreferencesHelper.savePreferences(mContext, "pref_network_connection_allowed_in_china_information_security_dialog", true);
                startUpdateCheck(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible) {
        if (id == ViewVisibilityEventManager.ViewId.POPUP_QR_CODE_HELP) {
            if (!visible) {
                // Unregistering first stops a later hide event of the same popup from running the
                // chain again.
                mCameraContext.getLayerManager().getViewVisibilityEventManager()
                        .unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QR_CODE_HELP), this);
                if (!mCameraSettings.isAttachMode() && mCameraContext.getLayerManager()
                        .getPopupLayerManager().isPopupEnabled(PopupLayerManager.PopupId.MORE_HELP)) {
                    // Registered before showPopup so the hide event of more help reaches this
                    // method.
                    mCameraContext.getLayerManager().getViewVisibilityEventManager()
                            .registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_MORE_HELP), this);
                    mCameraContext.getLayerManager()
                            .getPopupLayerManager().showPopup(PopupLayerManager.PopupId.MORE_HELP);
                } else {
                    showLocationTagDialog();
                }
            }
        } else if (id == ViewVisibilityEventManager.ViewId.POPUP_MORE_HELP) {
            if (!visible) {
                mCameraContext.getLayerManager().getViewVisibilityEventManager()
                        .unregisterListener(EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_MORE_HELP), this);
                showLocationTagDialog();
            }
        }
    }

    @Override
    public void registerCameraDialogListener(final CameraDialogListener listener) {
        CameraDialog.registerCameraDialogListener(listener);
    }

    @Override
    public void setDialogEnabled(final DialogId id, final boolean enabled) {
        mCameraDialogConditionManager.setDialogEnabled(id, enabled);
    }

    @Override
    public void showCameraDialog(DialogId dialogId) {
        showCameraDialog(dialogId, null, null);
    }

    @Override
    public void showCameraDialog(DialogId id, String title, String message) {
        synchronized (mDialogFragmentLock) {
            Log.d(TAG, "showCameraDialog: id=" + id);
            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();

            DialogFragment dialogFragment = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(Integer.toString(id.ordinal()));
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }

            dialogFragment = CameraDialog.newInstance(id, title, message);

            try {
                dialogFragment.show(ft, Integer.toString(id.ordinal()));
            } catch (IllegalStateException e) {
                Log.e(TAG, "showCameraDialog : " + e.toString());
            }
        }
    }

    @Override
    public void showImproveAccuracyDialog() {
        if (!mCameraSettings.isSecureCamera()) {
            if (Feature.get(BooleanTag.IS_COUNTRY_CHINA)) {
                showCameraDialog(DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY);
            } else {
                showCameraDialog(DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY);
            }
        }
    }

    @Override
    public void showQrCodeGuideAndLocationTagDialog(boolean isLocationRequired) {
        boolean isQrCodeGuideEnabled = isQrCodeGuideEnabled();

        // Saved before any popup opens, because the location dialog may only be reached later
        // through onVisibilityChanged.
        mIsLocationRequired = isLocationRequired;

        if (isQrCodeGuideEnabled) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                    EnumSet.of(ViewVisibilityEventManager.ViewId.POPUP_QR_CODE_HELP),
                    this);
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.QR_CODE_HELP);
        } else {
            showLocationTagDialog();
        }
    }

    @Override
    public void showTalkBackGuide() {
        // Shown only when voice command is supported, isSamsungTalkBackEnabled returns true, KNOX
        // mode is off and the voice control setting is 0.
        if (Feature.get(BooleanTag.SUPPORT_VOICE_COMMAND) && VoiceAssistantManager.isSamsungTalkBackEnabled(mContext)
                && !Util.isKNOXMode() && mCameraSettings.getVoiceControl() == 0) {
            showCameraDialog(DialogId.TALK_BACK_GUIDE);
        }
    }

    @Override
    public synchronized void startUpdateCheck(boolean checkUserConsent) {
        if (mCameraSettings == null || mCameraSettings.isResizableMode()) {
            return;
        }

        if (mCameraDialogConditionManager.isNetworkConnectionAgreedInInformationSecurityDialog()) {
            Log.v(TAG, "startUpdateCheck : User has agreed to use the network connection in Information Security dialog");
            if (AppUpdateCheckManager.getInstance(mContext).checkTimeForAppUpdate(mContext)) {
                AppUpdateCheckManager.getInstance(mContext).startUpdateCheckTask();
            }
        } else if (checkUserConsent && isDialogEnabled(DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG)) {
            Log.v(TAG, "startUpdateCheck : User has not yet agreed to use the network connection in Information Security dialog");
            if (!isCameraDialogVisible(DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG)) {
                showCameraDialog(DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG);
            } else {
                Log.v(TAG, "startUpdateCheck : Information Security dialog already shown in this launching");
            }
        }
    }

    @Override
    public void unregisterCameraDialogListener(final CameraDialogListener listener) {
        CameraDialog.unregisterCameraDialogListener(listener);
    }

    private void dismissCameraDialogs() {
        synchronized (mDialogFragmentLock) {
            // Walks every id and skips those with no fragment.
            for (DialogId id : DialogId.values()) {
                DialogFragment dialogFragment = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(Integer.toString(id.ordinal()));
                if (dialogFragment != null) {
                    dialogFragment.dismissAllowingStateLoss();
                }
            }
        }
    }

    private void showLocationTagDialog() {
        int locationTagPrefValue = mCameraSettings.getLocationTag();

        // Nothing is shown in secure camera or AFW mode, when the build is not for China and
        // network location opt-in is off, or when the launch intent has the selfie_tone_camera
        // extra.
        if (!mCameraSettings.isSecureCamera()
                && !Util.isAFWMode(mContext)
                && (Feature.get(BooleanTag.IS_COUNTRY_CHINA) || Util.isNetworkLocationOptInByGoogleServices(mContext))
                && !mCameraContext.getActivity().getIntent().getBooleanExtra("selfie_tone_camera", false)) {
            // When location is required, the improve-accuracy variant is shown only if the
            // location tag setting is 0, with no enable check. Otherwise the first-launch variant
            // depends on isLocationTagDialogEnabled, which also advances the stored launch
            // counter.
            if (mIsLocationRequired) {
                if (mCameraSettings.getLocationTag() == 0) {
                    if (Feature.get(BooleanTag.IS_COUNTRY_CHINA)) {
                        showCameraDialog(DialogId.LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY);
                    } else {
                        showCameraDialog(DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY);
                    }
                }
            } else {
                if (mCameraDialogConditionManager.isLocationTagDialogEnabled(mCameraContext.isRestarted(), locationTagPrefValue)) {
                    if (Feature.get(BooleanTag.IS_COUNTRY_CHINA)) {
                        showCameraDialog(DialogId.LOCATION_TAG_GUIDE_CHINA_FIRST_LAUNCH_CAMERA);
                    } else {
                        showCameraDialog(DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA);
                    }
                }
            }
        }
        // Reset on every path so a later call does not reuse a stale request.
        mIsLocationRequired = false;
    }
}
