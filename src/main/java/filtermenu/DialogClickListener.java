/*
 * Routes permission dialog callbacks to a RequestPermissionActivity. Showing the dialog marks the
 * activity as waiting for a permission recheck. Cancelling it either ends the activity with a
 * failed result, or stores the related setting as off and asks again for the permissions still
 * pending.
 */
package filtermenu;

import android.util.Log;

import app.camera.settings.DialogListener;
import app.camera.settings.DialogType2;
import app.camera.settings.SettingKey;
import app.camera2.DeviceUtils;

import com.sec.android.app.camera.RequestPermissionActivity;

/**
 * The target must be a RequestPermissionActivity (type 1, the one type built; type 0, the other
 * menu layer's filter presenter, is gone with it), or the first callback throws
 * ClassCastException.
 */
public final class DialogClickListener implements DialogListener {
    /**
     * Every value reaches the same default branch in both callbacks, so the type does not change
     * behaviour.
     */
    public final int type;
    public final Object target;

    public DialogClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onDialogShown(DialogType2 dialogType2) {
        switch (this.type) {
            default:
                {
                    // This runs whenever a dialog is shown, with no check of which dialog it is,
                    // so every dialog type sets the pending recheck flag.
                    Log.d("RequestPermission", "onPositiveButtonClicked: id " + dialogType2 + " detailSetting is launched");
                    ((RequestPermissionActivity) this.target).permissionCheckPending = true;
                    return;
                }
        }
    }

    @Override
    public final void onDialogCancelled(DialogType2 dialogType2) {
        switch (this.type) {
            default:
                {
                    RequestPermissionActivity requestPermissionActivity = (RequestPermissionActivity) this.target;
                    SettingKey settingKey;
                    // Only the location and Bluetooth dialogs map to a setting. Any other dialog
                    // leaves settingKey null and is only logged, so the activity is neither
                    // finished nor asked again.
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
                        // With no pending permissions the activity finishes, reporting the
                        // dialog's enum ordinal as the id with a false result.
                        requestPermissionActivity.finishWithResult(dialogType2.ordinal(), false);
                    } else {
                        // Otherwise the matching setting is written as 0, so the declined feature
                        // is stored as off before the remaining permissions are requested again.
                        DeviceUtils.putSettingValue(requestPermissionActivity.getApplicationContext(), settingKey.getKey(), 0);
                        requestPermissionActivity.requestPermissions(requestPermissionActivity.pendingPermissions);
                    }
                    return;
                }
        }
    }
}
