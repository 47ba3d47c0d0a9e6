/*
 * Same pattern as WidgetCustomDialogClickListener, but bound to WidgetCustomFragment: mode 0 sends
 * the dialog and pressed button id to the fragment's discard handler and every other mode to its
 * save handler. The button id lets one instance cover all buttons of a dialog.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;

public final class WidgetCustomDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final WidgetCustomFragment fragment;

    public WidgetCustomDialogListener(WidgetCustomFragment widgetCustomFragment, int mode) {
        this.mode = mode;
        this.fragment = widgetCustomFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        WidgetCustomFragment widgetCustomFragment = this.fragment;
        switch (mode) {
            case 0:
                WidgetCustomFragment.onDiscardDialogClick(widgetCustomFragment, dialogInterface, which);
                return;
            default:
                WidgetCustomFragment.onSaveDialogClick(widgetCustomFragment, dialogInterface, which);
                return;
        }
    }
}
