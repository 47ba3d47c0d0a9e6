/*
 * Click handler for the two tappable areas of a CameraRadioButtonSpinnerPreference row. Mode 0
 * forwards clicks on the radio layout and any other mode forwards clicks on the spinner layout,
 * each together with the preference and the view holder captured at construction.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

import androidx.preference.PreferenceViewHolder;

public final class RadioButtonSpinnerClickListener implements View.OnClickListener {
    public final int mode;
    public final CameraRadioButtonSpinnerPreference preference;
    /**
     * Kept alongside the preference so the handler can reach the row's views; the field is final,
     * so one listener stays tied to one holder.
     */
    public final PreferenceViewHolder holder;

    public RadioButtonSpinnerClickListener(CameraRadioButtonSpinnerPreference cameraRadioButtonSpinnerPreference, PreferenceViewHolder preferenceViewHolder, int mode) {
        this.mode = mode;
        this.preference = cameraRadioButtonSpinnerPreference;
        this.holder = preferenceViewHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CameraRadioButtonSpinnerPreference.handleRadioLayoutClick(this.preference, this.holder, view);
                return;
            default:
                CameraRadioButtonSpinnerPreference.handleSpinnerLayoutClick(this.preference, this.holder, view);
                return;
        }
    }
}
