/*
 * Bridges a compound button's checked change back to the preference that owns it, for four
 * preference kinds chosen by mode: 0 checkbox, 1 checkbox with spinner, 2 edit-text checkbox, and
 * any other value the switch preference. The button and isChecked arguments are dropped, so only
 * the preference reaches the handler.
 */
package com.sec.android.app.camera.setting;

import android.widget.CompoundButton;

import androidx.preference.TwoStatePreference;

public final class PreferenceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final TwoStatePreference preference;

    public PreferenceCheckedChangeListener(TwoStatePreference twoStatePreference, int mode) {
        this.mode = mode;
        this.preference = twoStatePreference;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The stored preference is cast to the mode's subtype, so pairing mode 1 with a plain
        // checkbox preference throws ClassCastException on the first toggle.
        switch (this.mode) {
            case 0:
                CameraCheckBoxPreference.applyCheckedState((CameraCheckBoxPreference) this.preference);
                return;
            case 1:
                CameraCheckBoxSpinnerPreference.applyCheckedChange((CameraCheckBoxSpinnerPreference) this.preference);
                return;
            case 2:
                CameraEditTextCheckBoxPreference.applyCheckedChange((CameraEditTextCheckBoxPreference) this.preference);
                return;
            default:
                CameraSwitchPreference.syncCheckedState((CameraSwitchPreference) this.preference);
                return;
        }
    }
}
