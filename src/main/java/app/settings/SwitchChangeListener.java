/*
 * Each instance is bound to one settings screen by index: 0 APV, 1 guide lines, 2 document
 * scanning, 3 log video, 4 Open Gate, 5 external storage, 6 shot suggestions, 7 watermark, and
 * anything else widget watermark. On a change, it casts the stored activity to that screen's class
 * and applies the new state through the activity's setter. It then reports the state as a boolean
 * analytics event, except for widget watermark, which sends none.
 */
package app.settings;

import android.util.Log;

import androidx.appcompat.widget.SeslSwitchBar;
import androidx.appcompat.widget.SwitchCompat;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import com.sec.android.app.camera.setting.ApvActivity;
import com.sec.android.app.camera.setting.CompositionGuideLinesActivity;
import com.sec.android.app.camera.setting.DocumentActivity;
import com.sec.android.app.camera.setting.LogActivity;
import com.sec.android.app.camera.setting.OpenGateActivity;
import com.sec.android.app.camera.setting.SaveToExternalStorageActivity;
import com.sec.android.app.camera.setting.ShotSuggestionsActivity;
import com.sec.android.app.camera.setting.WatermarkActivity;
import com.sec.android.app.camera.setting.WidgetWatermarkActivity;

/**
 * Forwards switch bar changes to the matching settings activity and logs them.
 */
public final class SwitchChangeListener implements SeslSwitchBar.OnSwitchChangeListener {
    /**
     * The activity passed must be the class that the index selects; a mismatch only shows up as a
     * ClassCastException on the first switch change.
     */
    public SwitchChangeListener(BaseSettingActivity baseActivity, int index) {
        this.index = index;
        this.activity = baseActivity;
    }

    /** Selects which settings activity handles the change */
    public final int index;

    /** Activity reference for casting to specific settings activities */
    public final BaseSettingActivity activity;

    /**
     * Handles switch state changes using indexed dispatching.
     * Directly casts activity reference to specific settings type for each case.
     * 
     * @param switchCompat The switch that changed
     * @param isChecked New switch state (true = on, false = off)
     */
    @Override
    public void onSwitchChanged(SwitchCompat switchCompat, boolean isChecked) {
        // Index 8, and any value outside 0 to 7, falls through to the widget watermark branch.
        switch (this.index) {
            case 0: // APV
                ApvActivity apvActivity = (ApvActivity) this.activity;

                int i = ApvActivity.DEFAULT_VALUE;
                // The setter runs before the analytics call, so if the setter throws, no event is
                // sent.
                apvActivity.setApvEnabled(isChecked);
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_APV_SCREEN_SWITCH, isChecked);
                break;
            case 1: // Composition guide lines
                CompositionGuideLinesActivity guideLinesActivity = (CompositionGuideLinesActivity) this.activity;

                // Logs under the activity's own tag, so these entries appear alongside
                // CompositionGuideLinesActivity output.
                Log.d("CompositionGuideLinesActivity", "onSwitchChanged " + isChecked);
                guideLinesActivity.applyGuideLinesEnabled(isChecked);
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_GUIDE_LINES_SCREEN_SWITCH, isChecked);
                break;
            case 2: // Document scanner feature
                DocumentActivity documentActivity = (DocumentActivity) this.activity;

                documentActivity.setFeatureEnabled(isChecked);
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_SCAN_DOCUMENTS_SWITCH, isChecked);
                break;
            case 3: // Log video
                LogActivity logActivity = (LogActivity) this.activity;

                logActivity.setSettingEnabled(isChecked);
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_LOG_VIDEO_SCREEN_SWITCH, isChecked);
                break;
            case 4: // Open Gate
                OpenGateActivity openGateActivity = (OpenGateActivity) this.activity;

                // LogActivity and OpenGateActivity both expose setSettingEnabled, yet each is cast
                // to its own class first.
                openGateActivity.setSettingEnabled(isChecked);
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_OPEN_GATE_SCREEN_SWITCH, isChecked);
                break;
            case 5: // Save videos to external storage
                SaveToExternalStorageActivity storageActivity = (SaveToExternalStorageActivity) this.activity;

                int i6 = SaveToExternalStorageActivity.NO_VALUE;
                Log.d("SaveToExternalStorageActivity", "onCheckedChanged " + isChecked);
                // Cases 5 and 6 both call setMainSwitchChecked, each on its own activity class.
                storageActivity.setMainSwitchChecked(isChecked);
                // This screen event differs from SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SWITCH,
                // which SwitchPreferenceBinder puts on the list preference, so the two entry
                // points are logged apart.
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_SAVE_VIDEOS_TO_EXTERNAL_STORAGE_SCREEN_SWITCH, isChecked);
                break;
            case 6: // Shot suggestions
                ShotSuggestionsActivity suggestionsActivity = (ShotSuggestionsActivity) this.activity;

                int i7 = ShotSuggestionsActivity.NO_VALUE;
                suggestionsActivity.setMainSwitchChecked(isChecked);
                // Likewise, this screen event is separate from the shot suggestions switch id used
                // on the list preference.
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_INTELLIGENT_SHOT_SUGGESTIONS_SCREEN_SWITCH, isChecked);
                break;
            case 7: // Watermark
                WatermarkActivity watermarkActivity = (WatermarkActivity) this.activity;

                watermarkActivity.setWatermarkEnabled(isChecked);
                // Uses SETTING_WATERMARK_SWITCH here, while SwitchPreferenceBinder gives the
                // watermark list preference SETTING_WATERMARK_SCREEN_SWITCH.
                SaLogUtil.sendBooleanDetail(SaLogEventId.SETTING_WATERMARK_SWITCH, isChecked);
                break;
            default: // Widget watermark
                WidgetWatermarkActivity widgetWatermarkActivity = (WidgetWatermarkActivity) this.activity;

                // No analytics event is sent for widget watermark changes.
                widgetWatermarkActivity.setWatermarkEnabled(isChecked);
                break;
        }
    }
}
