/*
 * Routes a main on/off switch-bar toggle to the handler of one settings screen, chosen by an
 * integer mode fixed at construction. One class serves nine screens: the stored activity is cast
 * to the screen type that the mode names, then passed with the switch and its new state to that
 * screen's static handler. Mode and activity must be paired when the listener is built, because a
 * mismatch surfaces as a ClassCastException only when the switch is first toggled.
 */
package com.sec.android.app.camera.setting;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;

public final class ActivitySwitchChangeListener implements SeslSwitchBar.OnSwitchChangeListener {
    /**
     * Selects the target screen: values 0 to 7 map to one screen each, and every other value goes
     * to the widget watermark screen.
     */
    public final int mode;
    public final AppCompatActivity activity;

    public ActivitySwitchChangeListener(AppCompatActivity appCompatActivity, int mode) {
        this.mode = mode;
        this.activity = appCompatActivity;
    }

    @Override // androidx.appcompat.widget.SeslSwitchBar.OnSwitchChangeListener
    public final void onSwitchChanged(SwitchCompat switchCompat, boolean isChecked) {
        // Any mode outside 0 to 7, including negative ones, lands in default, so mode 8 or 42 both
        // forward to the widget watermark handler.
        switch (this.mode) {
            case 0:
                ApvActivity.onMainSwitchChanged((ApvActivity) this.activity, switchCompat, isChecked);
                return;
            case 1:
                CompositionGuideLinesActivity.onMainSwitchChanged((CompositionGuideLinesActivity) this.activity, switchCompat, isChecked);
                return;
            case 2:
                DocumentActivity.handleMainSwitchChanged((DocumentActivity) this.activity, switchCompat, isChecked);
                return;
            case 3:
                HighEfficiencyVideoActivity.handleMainSwitchChange((HighEfficiencyVideoActivity) this.activity, switchCompat, isChecked);
                return;
            case 4:
                LogActivity.handleSwitchChanged((LogActivity) this.activity, switchCompat, isChecked);
                return;
            case 5:
                SaveToExternalStorageActivity.onMainSwitchChanged((SaveToExternalStorageActivity) this.activity, switchCompat, isChecked);
                return;
            case 6:
                SceneDocumentScanActivity.onMainSwitchChanged((SceneDocumentScanActivity) this.activity, switchCompat, isChecked);
                return;
            case 7:
                WatermarkActivity.onMainSwitchChanged((WatermarkActivity) this.activity, switchCompat, isChecked);
                return;
            default:
                WidgetWatermarkActivity.forwardSwitchChange((WidgetWatermarkActivity) this.activity, switchCompat, isChecked);
                return;
        }
    }
}
