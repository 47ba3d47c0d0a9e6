/*
 * Runnable behind the exposure dialog's floating buttons. Action 0 animates the dialer back to
 * DEFAULT_VALUE and logs a quick-control reset. Any other action logs two close events and hides
 * EXPOSURE_VALUE_MENU through the camera's menu layer manager. The dialog builds one instance with
 * 0 for its left button and one with 1 for its right button.
 */
package exposure;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

public final class ExposureButtonAction implements Runnable {
    public final int action;
    public final ExposureValueDialog dialog;

    public ExposureButtonAction(ExposureValueDialog exposureValueDialog, int action) {
        this.action = action;
        this.dialog = exposureValueDialog;
    }

    @Override
    public final void run() {
        // 0 resets the dialer, anything else closes the menu
        switch (this.action) {
            case 0:
                this.dialog.dialer.animateToValue(ExposureValueDialog.DEFAULT_VALUE, false);
                SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_RESET, CameraSettingValue.FLOATING_SLIDER_RESET_EXPOSURE_VALUE);
                break;
            default:
                // The cast requires the dialog's presenter to be an ExposureValueMenu, whose
                // camera leads to the layer manager.
                ExposureValueMenu exposureValueMenu = (ExposureValueMenu) this.dialog.presenter;
                SaLogUtil.sendDetail(SaLogEventId.EXPOSURE_VALUE_MENU_CLOSE, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
                SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_CLOSE, CameraSettingValue.QUICK_CONTROL_CLOSE_EXPOSURE_VALUE);
                MenuLayer menuLayerManager = ((Camera) exposureValueMenu.camera).getLayerManagerView().getMenuLayerManager();
                MenuItemType menuItemType = MenuItemType.EXPOSURE_VALUE_MENU;
                ((MenuLayerView) menuLayerManager).hideMenu(menuItemType);
                break;
        }
    }
}
