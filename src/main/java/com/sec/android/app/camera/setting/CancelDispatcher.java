/*
 * One cancel listener is shared by three preference fragments, and the mode given at construction
 * picks which fragment's static cancel handler receives the fragment, its EditText and the
 * cancelled dialog. The caller must pair each mode with the matching fragment type.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.preference.PreferenceFragmentCompat;

public final class CancelDispatcher implements DialogInterface.OnCancelListener {
    public final PreferenceFragmentCompat compat;
    public final EditText text;
    public final int mode;

    public CancelDispatcher(PreferenceFragmentCompat preferenceFragmentCompat, EditText editText, int i) {
        this.mode = i;
        this.compat = preferenceFragmentCompat;
        this.text = editText;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                // Mode 0 expects a WatermarkOverlayTypeFragment, and any other fragment here
                // throws ClassCastException when the dialog is cancelled.
                WatermarkOverlayTypeFragment.onCancelEditDialog((WatermarkOverlayTypeFragment) this.compat, this.text, dialogInterface);
                return;
            case 1:
                WidgetCustomFragment.onCancelEditDialog((WidgetCustomFragment) this.compat, this.text, dialogInterface);
                return;
            // Any mode other than 0 or 1 lands here.
            default:
                WidgetWatermarkFragment.onCancelEditDialog((WidgetWatermarkFragment) this.compat, this.text, dialogInterface);
                return;
        }
    }
}
