/*
 * Dialog button handler that, unlike TextDialogClickListener, also carries the preference being
 * edited, so the fragment's save routine receives the text field, the preference and the pressed
 * button together. Mode 0 and the default route to the two watermark fragments and cast the
 * preference to CameraEditTextCheckBoxPreference, while mode 1 routes to the widget custom
 * fragment and casts it to SettingPreference.
 */
package com.sec.android.app.camera.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

public final class TextPreferenceClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PreferenceFragmentCompat fragment;
    public final EditText editText;
    /**
     * Declared as a plain Preference; the mode decides the subtype, so a mismatched pair throws
     * ClassCastException only when a dialog button is pressed.
     */
    public final Preference preference;

    public TextPreferenceClickListener(PreferenceFragmentCompat preferenceFragmentCompat, EditText editText, Preference preference, int mode) {
        this.mode = mode;
        this.fragment = preferenceFragmentCompat;
        this.editText = editText;
        this.preference = preference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode) {
            case 0:
                WatermarkOverlayTypeFragment.onSaveEditDialog((WatermarkOverlayTypeFragment) this.fragment, this.editText, (CameraEditTextCheckBoxPreference) this.preference, dialogInterface, which);
                return;
            case 1:
                WidgetCustomFragment.onSaveEditDialog((WidgetCustomFragment) this.fragment, this.editText, (SettingPreference) this.preference, dialogInterface, which);
                return;
            default:
                WidgetWatermarkFragment.onSaveEditDialog((WidgetWatermarkFragment) this.fragment, this.editText, (CameraEditTextCheckBoxPreference) this.preference, dialogInterface, which);
                return;
        }
    }
}
