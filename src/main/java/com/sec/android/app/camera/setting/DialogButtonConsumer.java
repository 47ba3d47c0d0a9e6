/*
 * Applies a tint routine from CameraSettingDialog to each Button it is handed, with the dialog
 * fixed at construction.
 */
package com.sec.android.app.camera.setting;

import android.widget.Button;

import java.util.function.Consumer;

// Applies the button handling selected by mode to a dialog button.
public final class DialogButtonConsumer implements Consumer {
    public final int mode;
    public final CameraSettingDialog dialog;

    public DialogButtonConsumer(CameraSettingDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        Button button = (Button) obj;
        // Mode 0 tints with the quick-launch reset routine and any other mode with the
        // confirm-reset one; a non-Button element has already thrown at the cast above.
        switch (this.mode) {
            case 0:
                CameraSettingDialog.tintQuickLaunchResetButton(this.dialog, button);
                return;
            default:
                CameraSettingDialog.tintConfirmResetButton(this.dialog, button);
                return;
        }
    }
}
