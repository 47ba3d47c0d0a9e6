/*
 * Turns a DialogInterface click into a call on one of four static CustomDialog handlers, passing
 * the owning dialog, the clicked interface and the button index through unchanged. The mode is
 * fixed at construction, so each instance serves one button role.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;

// Forwards custom dialog button clicks to the handler selected by mode.
public final class CustomDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final CameraSettingDialog.CustomDialog dialog;

    public CustomDialogClickListener(CameraSettingDialog.CustomDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Modes 0 to 2 pick the alternate positive, positive and alternate negative handlers; any
        // other value, negatives included, reaches onNegativeClick.
        switch (this.mode) {
            case 0:
                CameraSettingDialog.CustomDialog.onPositiveClickAlt(this.dialog, dialogInterface, i);
                return;
            case 1:
                CameraSettingDialog.CustomDialog.onPositiveClick(this.dialog, dialogInterface, i);
                return;
            case 2:
                CameraSettingDialog.CustomDialog.onNegativeClickAlt(this.dialog, dialogInterface, i);
                return;
            default:
                CameraSettingDialog.CustomDialog.onNegativeClick(this.dialog, dialogInterface, i);
                return;
        }
    }
}
