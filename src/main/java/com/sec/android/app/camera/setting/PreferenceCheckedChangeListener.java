package com.sec.android.app.camera.setting;

import android.widget.CompoundButton;

import androidx.preference.TwoStatePreference;

/**
 * Forwards a compound button's checked change to the preference that owns it. The stored
 * preference must match the mode: 0 a checkbox, 1 a checkbox spinner, 2 an edit-text checkbox, any
 * other value a switch.
 */
public final class PreferenceCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final TwoStatePreference preference;

    public PreferenceCheckedChangeListener(TwoStatePreference twoStatePreference, int mode) {
        this.mode = mode;
        this.preference = twoStatePreference;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.mode) {
            case 0:
                CameraCheckBoxPreference.handleCheckedChange((CameraCheckBoxPreference) this.preference, compoundButton, isChecked);
                return;
            case 1:
                CameraCheckBoxSpinnerPreference.onCheckChanged((CameraCheckBoxSpinnerPreference) this.preference, compoundButton, isChecked);
                return;
            case 2:
                CameraEditTextCheckBoxPreference.onCheckChanged((CameraEditTextCheckBoxPreference) this.preference, compoundButton, isChecked);
                return;
            default:
                CameraSwitchPreference.forwardCheckedChanged((CameraSwitchPreference) this.preference, compoundButton, isChecked);
                return;
        }
    }
}
