/*
 * Runs when a text-entry dialog appears and hands its EditText and the dialog to a per-fragment
 * routine. Mode 0 picks the watermark overlay type fragment, 1 the widget custom fragment and any
 * other value the widget watermark fragment, the same numbering TextDialogClickListener uses.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;
import android.widget.EditText;

public final class TextDialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final EditText editText;

    public TextDialogShowListener(EditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                WatermarkOverlayTypeFragment.focusAndSelectText(this.editText, dialogInterface);
                return;
            case 1:
                WidgetCustomFragment.focusAndSelectText(this.editText, dialogInterface);
                return;
            default:
                WidgetWatermarkFragment.focusAndSelectText(this.editText, dialogInterface);
                return;
        }
    }
}
