/*
 * Touch handler whose target type depends on mode: modes 0 and 1 hold a LinearLayout and forward
 * to the checkbox-spinner preference's layout and arrow handlers, while any other mode holds a
 * PreferenceViewHolder for the radio-button-spinner row.
 */
package com.sec.android.app.camera.setting;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.preference.PreferenceViewHolder;

public final class SpinnerTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public SpinnerTouchListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The handler's boolean is returned unchanged; true tells the framework the touch was
        // consumed, so the view's own handling of that event is skipped.
        switch (this.mode) {
            case 0:
                return CameraCheckBoxSpinnerPreference.onLayoutTouch((LinearLayout) this.target, view, motionEvent);
            case 1:
                return CameraCheckBoxSpinnerPreference.onArrowLayoutTouch((LinearLayout) this.target, view, motionEvent);
            default:
                return CameraRadioButtonSpinnerPreference.onRadioLayoutTouch((PreferenceViewHolder) this.target, view, motionEvent);
        }
    }
}
