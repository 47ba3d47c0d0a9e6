package filtermenu;

import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.DialogListener;
import app.camera.settings.DialogType2;
import app.camera.settings.ReopenMode;
import app.camera.settings.SettingKey;
import app.camera.settings2.CameraSettings;
import task.DeferredAction;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.RequestPermissionActivity;

/**
 * For type 0 the target must be a FilterMenuV2Presenter. For any other type it must be a
 * RequestPermissionActivity. A mismatched pairing throws ClassCastException on the first callback.
 */
public final class DialogClickListener implements DialogListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onDialogShown(DialogType2 dialogType2) {
        switch (this.type) {
            case 0:
                {
                    FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) this.target;
                    // On a secure camera the dialog action is not handled here. It is passed to
                    // the capture controller as a DeferredAction with close-and-reopen mode.
                    if (((CameraSettings) filterMenuV2Presenter.cameraSettings).isSecureCamera()) {
                        ((Camera) filterMenuV2Presenter.activity).captureController.execute(new DeferredAction(1, this, dialogType2), ReopenMode.CLOSE_REOPEN);
                    } else {
                        FilterMenuV2Presenter.handleDialogAction(filterMenuV2Presenter, dialogType2);
                    }
                    return;
                }
            default:
                {
                    Log.d("RequestPermission", "onPositiveButtonClicked: id " + dialogType2 + " detailSetting is launched");
                    ((RequestPermissionActivity) this.target).detailSettingLaunched = true;
                    return;
                }
        }
    }

    @Override
    public final void onDialogCancelled(DialogType2 dialogType2) {
        switch (this.type) {
            case 0:
                if (DialogType2.REMOVE_FILTER_DLG == dialogType2) {
                    SaLogUtil.sendEvent(SaLogEventId.FILTER_TAB_DELETE_DIALOG_CANCEL);
                }
                return;
            default:
                {
                    RequestPermissionActivity requestPermissionActivity = (RequestPermissionActivity) this.target;
                    SettingKey settingKey;
                    // Only the location and Bluetooth permission dialogs map to a setting. Any
                    // other dialog is logged and otherwise ignored.
                    switch (dialogType2) {
                        case RUNTIME_PERMISSIONS_LOCATION:
                            settingKey = SettingKey.LOCATION_TAG;
                            break;
                        case RUNTIME_PERMISSIONS_BLUETOOTH:
                            settingKey = SettingKey.RECORDING_360_BT_MIC;
                            break;
                        default:
                            settingKey = null;
                            break;
                    }
                    if (settingKey == null) {
                        Log.w("RequestPermission", "onNegativeButtonClicked : wrong DialogId " + dialogType2);
                    } else if (requestPermissionActivity.pendingPermissions == null) {
                        requestPermissionActivity.finishRequest(dialogType2.ordinal(), false);
                    } else {
                        DeviceUtils.putSettingValue(requestPermissionActivity.getApplicationContext(), settingKey.getKey(), 0);
                        requestPermissionActivity.requestPermissions(requestPermissionActivity.pendingPermissions);
                    }
                    return;
                }
        }
    }
}
