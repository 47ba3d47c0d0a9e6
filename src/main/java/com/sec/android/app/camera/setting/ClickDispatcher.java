/*
 * Lets many settings screens share one View.OnClickListener class. Each instance holds a type code
 * and a target object, and a click forwards the clicked view and that target to the static handler
 * the code selects. The target is stored as Object, so whether the code and the target's class
 * match is only checked by the cast when a click arrives. Codes 0 and 1 take a list row's view
 * holder, and the others take the owning activity, preference or fragment.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    /**
     * The target must be an instance of the class that the branch for i casts to. A mismatch is
     * not caught here and throws ClassCastException on the first click.
     */
    public ClickDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        Object obj = this.target;
        // Codes outside 0 to 15, such as 16 or any negative value, all reach the default branch
        // and dispatch to the widget watermark activity with the target cast to that class.
        switch (i) {
            case 0:
                SaveToExternalStorageActivity.ListAdapter.onItemClick((SaveToExternalStorageActivity.ListAdapter.ItemViewHolder) obj, view);
                return;
            case 1:
                SceneDocumentScanActivity.ListAdapter.toggleSwitch((SceneDocumentScanActivity.ListAdapter.ItemViewHolder) obj, view);
                return;
            case 2:
                ApvActivity.onMainSwitchLayoutClick((ApvActivity) obj, view);
                return;
            case 3:
                CameraCheckBoxSpinnerPreference.onSpinnerClick((CameraCheckBoxSpinnerPreference) obj, view);
                return;
            case 4:
                CameraEditTextCheckBoxPreference.onEditTextClick((CameraEditTextCheckBoxPreference) obj, view);
                return;
            case 5:
                CompositionGuideLinesActivity.onSwitchLayoutClick((CompositionGuideLinesActivity) obj, view);
                return;
            case 6:
                DocumentActivity.handleMainSwitchClick((DocumentActivity) obj, view);
                return;
            case 7:
                HighEfficiencyVideoActivity.handleMainSwitchLayoutClick((HighEfficiencyVideoActivity) obj, view);
                return;
            case 8:
                LogActivity.handleMainSwitchClick((LogActivity) obj, view);
                return;
            case 9:
                SaveToExternalStorageActivity.onViewClick((SaveToExternalStorageActivity) obj, view);
                return;
            case 10:
                SceneDocumentScanActivity.onMainSwitchClick((SceneDocumentScanActivity) obj, view);
                return;
            case 11:
                SettingPreference.onViewClick((SettingPreference) obj, view);
                return;
            case 12:
                SwitchListPreference.sendSubEventLog((SwitchListPreference) obj, view);
                return;
            case 13:
                WatermarkActivity.onMainSwitchLayoutClicked((WatermarkActivity) obj, view);
                return;
            case 14:
                WatermarkAlignmentPreference.onAlignmentClicked((WatermarkAlignmentPreference) obj, view);
                return;
            case 15:
                WidgetCustomFragment.onViewClick((WidgetCustomFragment) obj, view);
                return;
            default:
                WidgetWatermarkActivity.handleMainSwitchClick((WidgetWatermarkActivity) obj, view);
                return;
        }
    }
}
