/*
 * Runnable that acts on a shooting-mode list container view in one of two ways, picked by the mode
 * given at construction. Mode 0 only sets nudgeShown. Any other mode hides the nudge and, if a
 * pending command and a presenter both exist, logs the timeout and sends an analytics detail
 * marking dismissal by timeout.
 */
package app.camera.dispatch;

import android.util.Log;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraSettingValue;

import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView;

public final class NudgeTimeoutRunnable implements Runnable {
    public final int mode;
    public final ShootingModeListContainerView view;

    public NudgeTimeoutRunnable(ShootingModeListContainerView shootingModeListContainerView, int mode) {
        this.mode = mode;
        this.view = shootingModeListContainerView;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ShootingModeListContainerView shootingModeListContainerView = this.view;
        switch (mode) {
            case 0:
                shootingModeListContainerView.nudgeShown = true;
                return;
            default:
                CameraCommand cameraCommand = shootingModeListContainerView.pendingCommandId;
                shootingModeListContainerView.hideNudge();
                // Without a pending command or a presenter nothing is logged or sent; the nudge is
                // hidden either way.
                if (cameraCommand != null && shootingModeListContainerView.presenter != null) {
                    Log.i("ShootingModeListContainerPresenter", "onNudgeTimeout : " + cameraCommand);
                    SaLogUtil.sendDetail(SaLogEventId.NUDGE_ADD_MODE_DISMISS, CameraSettingValue.NUDGE_DISMISS_BY_TIMEOUT);
                    return;
                }
                return;
        }
    }
}
