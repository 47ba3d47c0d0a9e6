/*
 * Runs one of two exposure monitor actions chosen by mode: mode 0 closes the exposure monitor menu
 * and logs the close, and any other mode handles the pro tips button by hiding visible tips or
 * else showing the tip for the current monitor setting.
 */
package app.ralvodor;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;

import menu.MenuLayout;

public final class RalvoDorAction implements Runnable {
    public final int mode;
    public final RalvoDorView view;

    public RalvoDorAction(RalvoDorView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MenuLayout menu = view;
        switch (mode) {
            case 0:
                {
                    // The menu's presenter must be an RalvoDorPresenter whose camera is a
                    // Camera, or the casts throw.
                    MenuLayer menuLayerManager = ((Camera) ((RalvoDorPresenter) menu.presenter).camera).getLayerManagerView().getMenuLayerManager();
                    MenuItemType menuType = MenuItemType.EXPOSURE_MONITOR_MENU;
                    ((MenuLayerView) menuLayerManager).hideMenu(menuType);
                    // Two events are sent: the monitor close with the close-button reason, and a
                    // quick control close that names the exposure monitor.
                    SaLogUtil.sendDetail(SaLogEventId.PRO_EXPOSURE_MONITOR_CLOSE, CameraSettingValue.CLOSED_BY_CLOSE_BUTTON);
                    SaLogUtil.sendDetail(SaLogEventId.QUICK_CONTROL_CLOSE, CameraSettingValue.QUICK_CONTROL_CLOSE_EXPOSURE_MONITOR);
                    return;
                }
            default:
                {
                    RalvoDorPresenter presenter = (RalvoDorPresenter) menu.presenter;
                    // Throws NullPointerException if the view has no presenter. toggleProTips
                    // shows nothing when EXPOSURE_MONITOR is neither 1 nor 2, so the button has no
                    // visible effect in that case.
                    presenter.getClass();
                    SaLogUtil.sendEvent(SaLogEventId.PRO_HELP_TIPS_BUTTON);
                    if (presenter.isProTipsShowing()) {
                        presenter.hideProTips();
                    } else {
                        presenter.toggleProTips();
                    }
                    return;
                }
        }
    }
}
