/*
 * One object that can play three callback roles for settings screens: window-inset handling,
 * radio-list item clicks and widget shape selection. The target is held as Object and cast on each
 * call, so the caller must pass the type the role and mode expect. The inset role dispatches on
 * mode to ten screens, while the click and selection roles ignore mode and always use the video
 * auto FPS activity and the widget custom fragment.
 */
package com.sec.android.app.camera.setting;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.sec.android.app.camera.setting.launcherwidget.WidgetUtil;

public final class SettingsCallbackListener implements WidgetShapeListPreference.SelectionListener, OnApplyWindowInsetsListener, RadioListAdapter.ItemClickListener {
    public final int mode;
    /**
     * Untyped so that one class fits all roles; a wrong type throws ClassCastException only when
     * the callback fires, not at construction.
     */
    public final Object target;

    public SettingsCallbackListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // There is no case 0, so mode 0, like 10 or any value outside 1 to 9, reaches the default
        // and treats the target as the sub camera settings activity.
        switch (this.mode) {
            case 1:
                return AbstractWatermarkActivity.applyWindowInsets((AbstractWatermarkActivity) this.target, view, windowInsetsCompat);
            case 2:
                return ApvActivity.applyWindowInsets((ApvActivity) this.target, view, windowInsetsCompat);
            case 3:
                return CameraSettingActivity.applyWindowInsets((CameraSettingActivity) this.target, view, windowInsetsCompat);
            case 4:
                return CustomFilterActivity.onApplyWindowInsets((CustomFilterActivity) this.target, view, windowInsetsCompat);
            case 5:
                return DocumentActivity.handleWindowInsets((DocumentActivity) this.target, view, windowInsetsCompat);
            case 6:
                return FeaturesSettingActivity.handleWindowInsets((FeaturesSettingActivity) this.target, view, windowInsetsCompat);
            case 7:
                return LogActivity.onApplyWindowInsets((LogActivity) this.target, view, windowInsetsCompat);
            case 8:
                return SaveToExternalStorageActivity.applyWindowInsets((SaveToExternalStorageActivity) this.target, view, windowInsetsCompat);
            case 9:
                return SceneDocumentScanActivity.applyLayoutInsets((SceneDocumentScanActivity) this.target, view, windowInsetsCompat);
            default:
                return SubCameraSettingActivity.applyWindowInsets((SubCameraSettingActivity) this.target, view, windowInsetsCompat);
        }
    }

    @Override // com.sec.android.app.camera.setting.RadioListAdapter.ItemClickListener
    public void onItemClick(int position) {
        // Mode is not consulted here; the target must be a VideoAutoFpsActivity whenever this
        // listener is registered for item clicks.
        VideoAutoFpsActivity.selectItem((VideoAutoFpsActivity) this.target, position);
    }

    @Override // com.sec.android.app.camera.setting.WidgetShapeListPreference.SelectionListener
    public void onSelection(WidgetUtil.WidgetShape widgetShape) {
        WidgetCustomFragment.onShapeSelected((WidgetCustomFragment) this.target, widgetShape);
    }
}
