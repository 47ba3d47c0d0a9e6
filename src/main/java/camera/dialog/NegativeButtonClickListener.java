package camera.dialog;

import android.content.DialogInterface;
import android.util.Log;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager.DialogId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogEventIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;

public final class NegativeButtonClickListener implements DialogInterface.OnClickListener {

    public final CameraDialogFragment fragment;

    public NegativeButtonClickListener(CameraDialogFragment cameraDialogFragment) {
        this.fragment = cameraDialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogId dialogId = DialogId.values()[this.fragment.getArguments().getInt("id")];
        Log.i("CameraDialog", "OnNegativeButtonClickListener - id : " + dialogId);
        switch (dialogId) {
            // These ids end the host activity. The event is still logged and the dialog dismissed
            // afterwards.
            case RUNTIME_PERMISSIONS:
            case UPDATE_USING_DATA_INFORMATION_SECURITY_DLG:
            case USE_RESTRICTED_MODE_DLG:
                this.fragment.getActivity().finish();
                break;
            case STORAGE_STATUS:
                CameraDialogFragment.onStorageDialogButton(this.fragment, false);
                break;
            case CHANGE_STORAGE_SETTING:
                ((CameraContext) this.fragment.getActivity()).getCameraDialogManager().setDialogEnabled(DialogId.CHANGE_STORAGE_SETTING, false);
                SaLogUtil.sendSaLogForDialog(SaLogScreenId.SETTINGS, SaLogEventId.NEGATIVE_DIALOG_CHANGE_STORAGE_LOCATION);
                break;
            case FUN_MODE_NETWORK_DLG:
                ((CameraContext) this.fragment.getActivity()).getCameraDialogManager().setDialogEnabled(DialogId.FUN_MODE_NETWORK_DLG, false);
                break;
            case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
            case LOCATION_TAG_GUIDE_CHINA_IMPROVE_ACCURACY:
                ((CameraContext) this.fragment.getActivity()).getCameraDialogManager().setDialogEnabled(DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY, false);
                break;
            default:
                break;
        }
        // Runs for every id, including those with no case.
        SaLogUtil.sendSaLog(SaLogEventIdConverter.getDialogEventId(dialogId, false));
        this.fragment.dismissSafely();
    }
}
