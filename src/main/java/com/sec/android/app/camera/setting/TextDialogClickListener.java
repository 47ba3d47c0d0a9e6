/*
 * Button handler for a text-entry dialog shared by three preference fragments: mode 0 is the
 * watermark overlay type fragment, 1 the widget custom fragment, and any other value the widget
 * watermark fragment. The dialog, the pressed button id and the EditText captured at construction
 * are passed to that fragment's static handler, which can then read the typed text.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;

public final class TextDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PreferenceFragmentCompat fragment;
    public final EditText editText;

    public TextDialogClickListener(PreferenceFragmentCompat preferenceFragmentCompat, EditText editText, int mode) {
        this.mode = mode;
        this.fragment = preferenceFragmentCompat;
        this.editText = editText;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // which is the platform's button id, such as DialogInterface.BUTTON_POSITIVE, and is
        // forwarded unchanged so each fragment decides what each button does.
        switch (this.mode) {
            case 0:
                WatermarkOverlayTypeFragment.onEditTextDialogClick((WatermarkOverlayTypeFragment) this.fragment, this.editText, dialogInterface, which);
                return;
            case 1:
                WidgetCustomFragment.onEditTextDialogClick((WidgetCustomFragment) this.fragment, this.editText, dialogInterface, which);
                return;
            default:
                WidgetWatermarkFragment.onEditTextDialogClick((WidgetWatermarkFragment) this.fragment, this.editText, dialogInterface, which);
                return;
        }
    }
}
