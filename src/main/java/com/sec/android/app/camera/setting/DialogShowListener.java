/*
 * Runs a CameraSettingDialog setup routine when a dialog is shown, passing the stored dialog and
 * the shown interface through.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;

// Forwards dialog show events to the handler selected by mode.
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final CameraSettingDialog dialog;

    public DialogShowListener(CameraSettingDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Mode 0 goes to the confirm-reset handler and any other value to the quick-launch one,
        // the reverse of DialogButtonConsumer's numbering, so match modes by handler and not by
        // number.
        switch (this.mode) {
            case 0:
                CameraSettingDialog.onConfirmResetDialogShow(this.dialog, dialogInterface);
                return;
            default:
                CameraSettingDialog.onQuickLaunchDialogShow(this.dialog, dialogInterface);
                return;
        }
    }
}
