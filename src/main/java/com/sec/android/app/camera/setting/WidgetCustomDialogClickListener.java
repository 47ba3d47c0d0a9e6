/*
 * Dialog button handler for WidgetCustomActivity's two confirmation dialogs: mode 0 forwards to
 * the discard handler and any other mode to the save handler, along with the dialog and the
 * pressed button id.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;

public final class WidgetCustomDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WidgetCustomActivity activity;

    public WidgetCustomDialogClickListener(WidgetCustomActivity widgetCustomActivity, int mode) {
        this.mode = mode;
        this.activity = widgetCustomActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The button id separates positive, negative and neutral presses, so one listener can
        // serve every button of its dialog, and the handler chooses the action.
        int mode = this.mode;
        WidgetCustomActivity widgetCustomActivity = this.activity;
        switch (mode) {
            case 0:
                WidgetCustomActivity.onDiscardDialogClick(widgetCustomActivity, dialogInterface, which);
                return;
            default:
                WidgetCustomActivity.onSaveDialogClick(widgetCustomActivity, dialogInterface, which);
                return;
        }
    }
}
