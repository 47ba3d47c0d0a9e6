/*
 * Handles the three buttons of the scan discard dialog shown on back, with the kind fixed at
 * construction picking the button. Each branch sends its own analytics event, reaches the scan
 * presenter through the view's presenter field and resets the discard dialog setting to 0 before
 * acting. The flag is therefore cleared whether the user saves, discards or cancels.
 */
package app.camera.scan;

import android.content.DialogInterface;
import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettings;
import app.camera.settings.SettingKey;

public final class BackDialogClickListener
implements DialogInterface.OnClickListener {
    public final int kind;
    public final ScanModeView presenter;

    public BackDialogClickListener(ScanModeView scanModeView, int n) {
        this.kind = n;
        this.presenter = scanModeView;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        int n2 = this.kind;
        ScanModeView scanModeView = this.presenter;
        // Kind 0 falls out of the switch into the save path below, kind 1 discards, and any other
        // kind is treated as cancel.
        switch (n2) {
            default: {
                // Cancel only clears the setting and leaves the scan screen and its files as they
                // are.
                SaLogUtil.sendEvent(SaLogEventId.SCAN_DISCARD_POPUP_CANCEL);
                ScanPresenter scanPresenter = (ScanPresenter) scanModeView.presenter;
                Log.d("ScanPresenter", "onBackDialogCancelClicked: Back dialog cancelled");
                CameraSettings cameraSettings = scanPresenter.cameraSettings;
                SettingKey settingKey = SettingKey.BACK_MULTI_SCAN_DISCARD_DIALOG;
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, 0);
                return;
            }
            case 1: {
                SaLogUtil.sendEvent(SaLogEventId.SCAN_DISCARD_POPUP_DISCARD);
                ScanPresenter scanPresenter = (ScanPresenter) scanModeView.presenter;
                Log.d("ScanPresenter", "onBackDialogDiscardClicked: Discarding all scan files");
                CameraSettings cameraSettings = scanPresenter.cameraSettings;
                SettingKey settingKey = SettingKey.BACK_MULTI_SCAN_DISCARD_DIALOG;
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, 0);
                // The setting is reset before leaving, so it is already 0 when the scan screen
                // exits.
                scanPresenter.exitScanScreen();
                return;
            }
            case 0: 
        }
        SaLogUtil.sendEvent(SaLogEventId.SCAN_DISCARD_POPUP_SAVE);
        ScanPresenter scanPresenter = (ScanPresenter) scanModeView.presenter;
        Log.d("ScanPresenter", "onBackDialogSaveClicked: Saving scan files");
        CameraSettings cameraSettings = scanPresenter.cameraSettings;
        SettingKey settingKey = SettingKey.BACK_MULTI_SCAN_DISCARD_DIALOG;
        ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(settingKey, 0);
        // Save hands off to the save activity, after the same setting reset as the other branches.
        scanPresenter.startSaveActivity();
    }
}
