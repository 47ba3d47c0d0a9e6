/*
 * Stateless per-element action for WidgetWatermarkFragment whose accepted type depends on mode:
 * mode 0 and the default take a TextInputLayout for the update and refresh routines, while mode 1
 * takes a Preference.
 */
package com.sec.android.app.camera.setting;

import androidx.preference.Preference;

import com.google.android.material.textfield.TextInputLayout;

import java.util.function.Consumer;

public final class WidgetWatermarkConsumer implements Consumer {
    public final int mode;

    public WidgetWatermarkConsumer(int mode) {
        this.mode = mode;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // Each element is cast inside its branch, so feeding a Preference to mode 0 throws
        // ClassCastException.
        switch (this.mode) {
            case 0:
                WidgetWatermarkFragment.updateInputLayout((TextInputLayout) obj);
                return;
            case 1:
                WidgetWatermarkFragment.updatePreference((Preference) obj);
                return;
            default:
                WidgetWatermarkFragment.refreshInputLayout((TextInputLayout) obj);
                return;
        }
    }
}
