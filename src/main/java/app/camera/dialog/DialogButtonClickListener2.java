/*
 * Handles CameraDialog button clicks, with one behaviour per type value given at construction.
 * Type 0 opens storage analysis, 1 is the negative button, 2 is the positive button, and any other
 * value opens the smart manager dashboard. The negative and positive paths read the dialog's id
 * argument as a DialogType2 ordinal and run a per-dialog action. They then send the analytics
 * event paired with that id in SettingRegistry.settingMap and dismiss the dialog. Many actions
 * cast the host activity to Camera and call setDialogEnabled with false on its
 * appUpdateCheckManager, while the storage analysis and dashboard paths leave the dialog open.
 */
package app.camera.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.activity.ComponentActivity;

import app.analytics.SaLogUtil;
import app.analytics.SettingRegistry;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.DialogType2;
import app.camera.settings.ReopenMode;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;

import app.feature2.CameraFeatureKey;
import feature.FeatureChecker;



import app.camera2.PermissionUtils;

public final class DialogButtonClickListener2 implements DialogInterface.OnClickListener {
    public final int type;

    public DialogButtonClickListener2(CameraDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                Intent intent = new Intent("com.sec.android.app.myfiles.RUN_STORAGE_ANALYSIS");
                // The intent names no package. When no activity handles it, the exception is
                // logged and no analytics event is sent.
                try {
                    dialog.startActivity(intent);
                    SaLogUtil.sendDialogEvent(ScreenId.DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL_NOT_SUPPORTED_SMART_MANAGER);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Log.e("CameraDialog", "OnAnalyzeStorageClickListener - Activity is not found");
                    return;
                }
            case 1:
                // The id argument must hold a valid ordinal; any other value throws
                // ArrayIndexOutOfBoundsException here.
                DialogType2 dialogType2 = DialogType2.values()[dialog.getArguments().getInt("id")];
                Log.i("CameraDialog", "OnNegativeButtonClickListener - id : " + dialogType2);
                // Cases are DialogType2 ordinals.
                switch (dialogType2.ordinal()) {
                    case 3:
                        // Storage-full handling is shared with the positive button, which passes
                        // true instead of false.
                        CameraDialog.handleStorageFull(dialog, false);
                        break;
                    case 7:
                        ((Camera) dialog.getActivity()).appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING, false);
                        SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_CHANGE_STORAGE_LOCATION);
                        break;
                    case 8:
                    // Both ordinals disable the same improve-accuracy id.
                    case 10:
                        ((Camera) dialog.getActivity()).appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
                        break;
                    case 15:
                    case 23:
                    case 30:
                        // These three dialogs close the whole activity on the negative button.
                        dialog.getActivity().finish();
                        break;
                    case 32:
                        ((Camera) dialog.getActivity()).appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG, false);
                        break;
                    default:
                        break;
                }
                Pair pair = (Pair) SettingRegistry.settingMap.get(dialogType2);
                // Negative clicks send the second element of the pair, and an id with no entry
                // sends INVALID.
                SaLogUtil.sendEvent(pair != null ? (SaLogEventId) pair.second : SaLogEventId.INVALID);
                dialog.dismissSafely();
                return;
            case 2:
                DialogType2 dialogType22 = DialogType2.values()[dialog.getArguments().getInt("id")];
                Log.i("CameraDialog", "OnPositiveButtonClickListener - id : " + dialogType22);
                // Cases are DialogType2 ordinals.
                switch (dialogType22.ordinal()) {
                    case 15:
                    case 16:
                    case 18:
                        PermissionUtils.startAppInfoForPermission(dialog.getActivity(), dialog.getActivity().getPackageName());
                        break;
                    case 22:
                        ((Camera) dialog.getActivity()).appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.valueOf(dialogType22.name()), false);
                        break;
                    case 3:
                        CameraDialog.handleStorageFull(dialog, true);
                        break;
                    case 30:
                        // The device error dialog's recovery: the program's recovery manager runs
                        // the steps in this order. The state goes to DEVICE_ERROR, its listeners are
                        // registered, the recovery id is cleared and the state moves to RECOVERING,
                        // the id is recomputed from the current camera id and the camera restarts
                        // for recovery mode.
                        ((Camera) dialog.getActivity()).recoveryManager.startRecoveryMode();
                        break;
                    // Accepting the storage change dismisses the storage status dialog, sets
                    // storage to 1 and disables the change-storage dialog, in that order.
                    case 7:
                        ((Camera) dialog.getActivity()).appUpdateCheckManager.dismissCameraDialog(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.STORAGE_STATUS);
                        ((Camera) dialog.getActivity()).cameraSettings2.setSettingValue(SettingKey.STORAGE, 1);
                        ((Camera) dialog.getActivity()).appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING, false);
                        SaLogUtil.sendDialogEvent(ScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_CHANGE_STORAGE_LOCATION);
                        break;
                    case 23:
                        // In secure camera the dialog's handling waits until unlock, through
                        // runAfterUnlock with a DismissCallback. Otherwise the dialog is disabled
                        // and the activity is recreated.
                        if (((Camera) dialog.requireActivity()).cameraSettings2.isSecureCamera()) {
                            Camera camera = (Camera) dialog.requireActivity();
                            camera.captureController2.runAfterUnlock(new DismissCallback(camera, dialogType22), ReopenMode.NONE);
                            break;
                        } else {
                            ((Camera) dialog.requireActivity()).appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.valueOf(dialogType22.name()), false);
                            dialog.requireActivity().recreate();
                            break;
                        }
                    case 8:
                    case 10:
                    case 9:
                        // Only when startCheckLocationPermission returns false does this branch
                        // request high-accuracy location and disable the improve-accuracy guide.
                        if (!PermissionUtils.startCheckLocationPermission(dialog.getActivity(), dialogType22.ordinal())) {
                            ((Camera) dialog.getActivity()).requestHighAccuracyLocation();
                            ((Camera) dialog.getActivity()).appUpdateCheckManager.setDialogEnabled(com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
                            break;
                        }
                        break;
                    case 32:
                        ComponentActivity activity = dialog.requireActivity();
                        // The result comes back to the activity with request code 2062.
                        activity.startActivityForResult(new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION", Uri.parse("package:com.sec.android.app.camera")), 2062);
                        break;
                    case 20:
                        // Application details open in a new task, and a missing settings activity
                        // is only logged.
                        String str = DialogType2.WELNETIX_VISION_ENABLE_DLG == dialogType22 ? "package:com.samsung.android.visionintelligence" : "package:";
                        Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent2.setData(Uri.parse(str));
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            dialog.startActivity(intent2);
                            break;
                        } catch (ActivityNotFoundException unused2) {
                            Log.e("CameraDialog", "Activity is not installed");
                            break;
                        }
                    case 26:
                    case 29:
                    case 28:
                        // These three ids only record the analytics event.
                        SaLogUtil.sendDialogEvent(ScreenId.REAR_SHOOTINGMODE_PHOTO, SaLogEventId.POSITIVE_DIALOG_SMART_VIEW_NOT_SUPPORTED_RESOLUTION);
                        break;
                    case 17:
                        PermissionUtils.startAppInfoForPermission(dialog.getActivity(), "com.samsung.android.elrevio.service");
                        break;
                    case 11:
                        // Chains into the first-launch location guide.
                        dialog.showDialog(DialogType2.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA);
                        break;
                    default:
                        break;
                }
                Pair pair2 = (Pair) SettingRegistry.settingMap.get(dialogType22);
                // Positive clicks send the first element of the pair.
                SaLogUtil.sendEvent(pair2 != null ? (SaLogEventId) pair2.first : SaLogEventId.INVALID);
                dialog.dismissSafely();
                return;
            default:
                // The dashboard package comes from a feature string. Unlike the storage analysis
                // path, the analytics event is sent even when the activity is not found.
                Intent intent3 = new Intent();
                intent3.setAction("com.samsung.android.sm.ACTION_DASHBOARD");
                intent3.setPackage(FeatureChecker.getString(CameraFeatureKey.SMART_MANAGER_PACKAGE_NAME));
                try {
                    dialog.startActivity(intent3);
                } catch (ActivityNotFoundException unused3) {
                    Log.e("CameraDialog", "OnSmartManagerButtonClickListener - Activity is not found");
                }
                SaLogUtil.sendDialogEvent(ScreenId.DIALOG_MEMORY_FULL, SaLogEventId.POSITIVE_DIALOG_MEMORY_FULL_SMART_MANAGER);
                return;
        }
    }

    /**
     * The dialog whose arguments and host activity every branch uses.
     */
    public final CameraDialog dialog;
}
