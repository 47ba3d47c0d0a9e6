package app.camera.scan;

import android.content.DialogInterface;
import android.util.Log;

import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.setting.aboutpage.AboutCameraActivity;

/**
 * Kind 0 expects a ScanModeView as target and any other kind an AboutCameraFragment.
 */
public final class DialogCancelListener
implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCancelListener(Object target, int n) {
        this.kind = n;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int n = this.kind;
        Object object = this.target;
        switch (n) {
            default: {
                AboutCameraActivity.AboutCameraFragment aboutCameraFragment = (AboutCameraActivity.AboutCameraFragment) object;
                Log.d("AboutCameraActivity", "showUsingDataDialog: onCancel");
                aboutCameraFragment.onUpdateCheckCompleted(3);
                return;
            }
            case 0: 
        }
        // Cancelling the back dialog resets the same setting as the Cancel button but sends no
        // analytics event.
        ScanPresenter scanPresenter = (ScanPresenter) ((ScanModeView) object).presenter;
        Log.d("ScanPresenter", "onBackDialogCancelClicked: Back dialog cancelled");
        CameraSettings cameraSettings = scanPresenter.cameraSettings;
        SettingKey settingKey = SettingKey.BACK_MULTI_SCAN_DISCARD_DIALOG;
        ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, 0);
    }
}
