/*
 * Runs the follow-up action for a camera dialog when one of its buttons is clicked. The dialog is
 * identified by an enum ordinal stored in the fragment's arguments. The host activity is reached
 * through the fragment to open settings screens, update camera settings and dialog flags, or chain
 * to another dialog. Every path then sends one analytics event and dismisses the fragment, so each
 * case only adds its own side effects.
 */
package camera.dialog;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.PermissionUtils;
import com.sec.android.app.camera.util.Util;

public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final CameraDialogFragment dialogFragment;

    /**
     * The fragment must carry an "id" argument and be attached to an activity whenever a click
     * arrives, because both are read on each click.
     */
    public DialogButtonListener(CameraDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Reverses the ordinal saved in the arguments; an ordinal outside DialogId's range throws
        // ArrayIndexOutOfBoundsException.
        CameraDialogManager.DialogId id = CameraDialogManager.DialogId.values()[dialogFragment.getArguments().getInt("id")];
        AppCompatActivity activity = (AppCompatActivity) dialogFragment.getActivity();
        // Only the secure-camera check tolerates an activity that is not a CameraContext; the
        // branches below cast the activity directly.
        CameraContext mCameraContext = activity instanceof CameraContext ? (CameraContext) activity : null;
        boolean isSecureCamera = mCameraContext != null && mCameraContext.getCameraSettings().isSecureCamera();

        Log.i("CameraDialog", "OnPositiveButtonClickListener - id : " + id);

        switch (id) {
            case GPS_EULA:
                dialogFragment.showDialog(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA);
                break;
            case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
            case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY:
            case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                // When the permission check returns false, high-accuracy location is requested and
                // the improve-accuracy guide is switched off so it is not offered again.
                if (!PermissionUtils.startCheckLocationPermission(dialogFragment.getActivity(), id.ordinal(), 2026)) {
                    ((CameraContext) dialogFragment.getActivity()).requestHighAccuracyLocationMode();
                    ((CameraContext) dialogFragment.getActivity()).getCameraDialogManager().setDialogEnabled(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
                }
                break;
            case RUNTIME_PERMISSIONS:
            case RUNTIME_PERMISSIONS_LOCATION:
            case RUNTIME_PERMISSIONS_BLUETOOTH:
                PermissionUtils.startAppInfoForPermission(dialogFragment.getActivity(), dialogFragment.getActivity().getPackageName());
                break;
            case RUNTIME_PERMISSIONS_SINGLE_TAKE:
                PermissionUtils.startAppInfoForPermission(dialogFragment.getActivity(), "com.samsung.android.elrevio.service");
                break;
            case WELNETIX_VISION_ENABLE_DLG: {
                // Open the application details screen of the target package
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // Points the app details screen at the vision package for this dialog id.
                intent.setData(Uri.parse(id == CameraDialogManager.DialogId.WELNETIX_VISION_ENABLE_DLG ? "package:com.samsung.android.visionintelligence" : "package:"));
                // Required because the intent may start from outside an existing task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    dialogFragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("CameraDialog", "Activity is not installed");
                }
                break;
            }
            case FUN_MODE_USER_CONSENT_DLG:
                // On the secure (lock-screen) camera the consent is not applied directly; it is
                // handed to a KeyguardDismissHandler bound to this dialog id.
                if (isSecureCamera) {
                    Util.requestDismissKeyguard(dialogFragment.requireActivity(), new KeyguardDismissHandler((CameraContext) dialogFragment.requireActivity(), id));
                } else {
                    CameraDialogFragment.acceptFunModeConsent((CameraContext) dialogFragment.getActivity());
                }
                break;
            case FUN_MODE_NETWORK_DLG:
                dialogFragment.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                // The event is sent and the screen id updated after Wi-Fi settings are launched.
                SaLogUtil.sendSaLog(SaLogEventId.FUN_OPEN_NETWORK_SETTINGS);
                SaLogUtil.setSaScreenId(SaLogScreenId.SHOOTINGMODE_FUN);
                break;
            case SMART_VIEW_NOT_SUPPORTED_RESOLUTION:
            case DEX_MODE_NOT_SUPPORTED_RESOLUTION:
            case WATCH_NOT_SUPPORTED_RESOLUTION:
                SaLogUtil.sendSaLogForDialog(SaLogScreenId.REAR_SHOOTINGMODE_PHOTO, SaLogEventId.POSITIVE_DIALOG_SMART_VIEW_NOT_SUPPORTED_RESOLUTION);
                break;
            case STORAGE_STATUS:
                CameraDialogFragment.onStorageDialogButton(dialogFragment, true);
                break;
            case USE_RESTRICTED_MODE_DLG:
                ((CameraContext) dialogFragment.getActivity()).getCameraRecoveryManager().startRecoveryMode();
                break;
            case UPDATE_USING_DATA_INFORMATION_SECURITY_DLG:
                if (isSecureCamera) {
                    Util.requestDismissKeyguard(dialogFragment.requireActivity(), new KeyguardDismissHandler((CameraContext) dialogFragment.requireActivity(), id));
                } else {
                    CameraContext context = (CameraContext) dialogFragment.requireActivity();
                    // The dialog is disabled before recreate so the recreated activity does not
                    // show it again.
                    context.getCameraDialogManager().setDialogEnabled(id, false);
                    dialogFragment.requireActivity().recreate();
                }
                break;
            case FORCED_SOUND_WAIVER_CONDITION_DLG:
                ((CameraContext) dialogFragment.getActivity()).getCameraDialogManager().setDialogEnabled(id,false);
                break;
            case CHANGE_STORAGE_SETTING:
                ((CameraContext) dialogFragment.getActivity()).getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.STORAGE_STATUS);
                ((CameraContext) dialogFragment.getActivity()).getCameraSettings().set(CameraSettings.Key.STORAGE, 1);
                ((CameraContext) dialogFragment.getActivity()).getCameraDialogManager().setDialogEnabled(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING, false);
                SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.POSITIVE_DIALOG_CHANGE_STORAGE_LOCATION);
                break;
            default:
                break;
        }

        // Runs after every case, including default, so each dialog id produces a positive-button
        // event.
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getDialogEventId(id, true));
        dialogFragment.dismissSafely();
    }
}
