/*
 * Runs one of two actions for the floating container's buttons, chosen by kind: 0 closes the
 * exposure metering menu, and any other kind toggles the metering tips popup.
 */
package taltavia;

import app.analytics.SaLogUtil;

import com.sec.android.app.camera.Camera;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.MenuItemType;

public final class MeteringTask implements Runnable {
    public final int kind;
    public final TaltaViaWidget view;

    public MeteringTask(TaltaViaWidget taltaViaWidget, int kind) {
        this.kind = kind;
        this.view = taltaViaWidget;
    }

    @Override
    public final void run() {
        // Kind 0 is attached to the right button and kind 1 to the left (tips) button in
        // TaltaViaWidget.initialize.
        switch (this.kind) {
            case 0:
                ((Camera) ((TaltaViaPresenter) this.view.presenter).camera).getLayerManagerView().getMenuLayerManager()
                        .hideMenu(MenuItemType.EXPOSURE_METERING_MENU);
                break;
            default:
                TaltaViaPresenter p = (TaltaViaPresenter) this.view.presenter;
                // The analytics event is sent on every press, whether the press opens or closes
                // the tips.
                SaLogUtil.sendEvent(SaLogEventId.PRO_HELP_TIPS_BUTTON);
                // The presenter reports tips as visible if any of the three metering tip popups is
                // shown, so one press closes whichever one is open.
                if (p.isProTipsVisible()) {
                    p.hideProTips();
                } else {
                    p.showProTips();
                }
                break;
        }
    }
}
