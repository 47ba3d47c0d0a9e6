/*
 * Switch listener that saves the display-plus toggles. Mode 0 handles the clean view switch, and
 * any other mode handles the focus view switch. Each change is logged and stored as 1 or 0 under
 * the photo or video key. The key is chosen by whether the camera is recording when the switch is
 * flipped. A boolean analytics event is then sent. The listener reaches settings through the
 * menu's presenter.
 */
package ui.displayplus;

import android.util.Log;
import android.widget.CompoundButton;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.SettingKey;
import app.camera.settings.Settings;

import com.sec.android.app.camera.Camera;

import menu.MenuLayout;

public final class DisplayPlusToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final int mode;
    public final DisplayPlusMenuView menu;

    public DisplayPlusToggleListener(DisplayPlusMenuView menu, int mode) {
        this.mode = mode;
        this.menu = menu;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any mode other than 0 falls to the focus-view branch.
        int mode = this.mode;
        MenuLayout menuLayout = menu;
        switch (mode) {
            case 0:
                DisplayPlusMenuPresenter displayPlusMenuPresenter = (DisplayPlusMenuPresenter) menuLayout.presenter;
                displayPlusMenuPresenter.getClass();
                Log.i("DisplayPlusMenuPresenter", "onCleanViewToggled : " + isChecked);
                Settings cameraSettings = displayPlusMenuPresenter.settings;
                // The key is resolved on every change, so flipping while recording updates the
                // video setting, not the photo one.
                SettingKey cleanViewOn = ((Camera) displayPlusMenuPresenter.camera).captureCapability.isRecordingMode() ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_CLEAN_VIEW : SettingKey.PRO_DISPLAY_PLUS_CLEAN_VIEW;
                // Checked stores 1, which is the value the presenter reads back as on; unchecked
                // stores 0.
                int cleanViewValue = isChecked ? 1 : 0;
                ((app.camera.settings2.CameraSettings) cameraSettings).setSettingValue(cleanViewOn, cleanViewValue);
                SaLogUtil.sendBooleanDetail(SaLogEventId.PRO_CLEAN_VIEW_EDIT, isChecked);
                return;
            default:
                DisplayPlusMenuPresenter displayPlusMenuPresenter2 = (DisplayPlusMenuPresenter) menuLayout.presenter;
                displayPlusMenuPresenter2.getClass();
                Log.i("DisplayPlusMenuPresenter", "onFocusViewToggled : " + isChecked);
                Settings cameraSettings2 = displayPlusMenuPresenter2.settings;
                // Same key choice as clean view, using the focus view settings.
                SettingKey focusViewOn = ((Camera) displayPlusMenuPresenter2.camera).captureCapability.isRecordingMode() ? SettingKey.PRO_VIDEO_DISPLAY_PLUS_FOCUS_VIEW : SettingKey.PRO_DISPLAY_PLUS_FOCUS_VIEW;
                int focusViewValue = isChecked ? 1 : 0;
                ((app.camera.settings2.CameraSettings) cameraSettings2).setSettingValue(focusViewOn, focusViewValue);
                // Focus view changes are logged under the monitor-view edit event.
                SaLogUtil.sendBooleanDetail(SaLogEventId.PRO_MONITOR_VIEW_EDIT, isChecked);
                return;
        }
    }
}
