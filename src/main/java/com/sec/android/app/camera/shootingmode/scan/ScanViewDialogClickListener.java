/*
 * Handles the buttons of ScanView's back dialog: type 0 saves, 1 discards and any other value
 * cancels, each receiving the dialog and the pressed button index.
 */
package com.sec.android.app.camera.shootingmode.scan;

import android.content.DialogInterface;

public final class ScanViewDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final ScanView view;

    public ScanViewDialogClickListener(ScanView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: ScanView.invokeBackDialogSave(view, dialog, which); break;
            case 1: ScanView.invokeBackDialogDiscard(view, dialog, which); break;
            default: ScanView.invokeBackDialogCancel(view, dialog, which); break;
        }
    }
}
