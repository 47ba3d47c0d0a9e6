/*
 * Runnable that moves the camera session toward a target CameraId captured at construction, taking
 * the branch chosen by caseIndex. Every case compares the target with the CameraId currently held
 * in CameraSettings. A different id leads to switchCameraAfterCapture with the target; an equal
 * one leads to reconnectMaker. Case 3 first compares facings and, when the target's facing
 * differs, changes the shooting mode instead and does neither. Cases 0, 1, 2 and the default run
 * identical code.
 */
package app.camera.command3;

import com.sec.android.app.camera.Camera;

import app.camera.control.CameraSession;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.command.CameraCommandHost;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings2.CameraSettings;

public final class SettingChangeTask implements Runnable {

    public final int caseIndex;
    public final CameraCommandHost context;
    /**
     * Target camera for run(); it is compared against the current id each time run() executes, not
     * at construction.
     */
    public final CameraId value;

    public SettingChangeTask(CameraCommandHost host, CameraId cameraId, int caseIndex) {
        this.caseIndex = caseIndex;
        this.context = host;
        this.value = cameraId;
    }

    @Override
    public final void run() {
        // The current id is read at run time, so a task posted earlier still compares against
        // whatever id is current when it finally runs.
        switch (this.caseIndex) {
            case 0: {
                CameraCommandHost host = this.context;
                CameraSession cameraSession = (CameraSession) host.session;
                CameraId cameraId = ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).getCameraId();
                CameraId cameraId2 = this.value;
                // Ids are compared with !=, that is, by reference and not through equals().
                if (cameraId2 != cameraId) {
                    ((CommonEngine) cameraSession).switchCameraAfterCapture(cameraId2);
                    return;
                } else {
                    ((CommonEngine) cameraSession).reconnectMaker();
                    return;
                }
            }
            case 1: {
                CameraCommandHost host = this.context;
                CameraSession cameraSession = (CameraSession) host.session;
                CameraId cameraId = ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).getCameraId();
                CameraId cameraId2 = this.value;
                if (cameraId2 != cameraId) {
                    ((CommonEngine) cameraSession).switchCameraAfterCapture(cameraId2);
                    return;
                } else {
                    ((CommonEngine) cameraSession).reconnectMaker();
                    return;
                }
            }
            case 2: {
                CameraCommandHost host = this.context;
                CameraSession cameraSession = (CameraSession) host.session;
                CameraId currentCameraId = ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).getCameraId();
                CameraId cameraId3 = this.value;
                if (cameraId3 != currentCameraId) {
                    ((CommonEngine) cameraSession).switchCameraAfterCapture(cameraId3);
                    return;
                } else {
                    ((CommonEngine) cameraSession).reconnectMaker();
                    return;
                }
            }
            case 3: {
                CameraCommandHost host = this.context;
                CameraSession cameraSession = (CameraSession) host.session;
                // Example: with a current facing of 0 and a target whose getCameraFacing returns
                // 1, run() calls changeShootingMode with getShootingModeForFacing() and true, then
                // returns without switching or reconnecting.
                app.camera.settings2.CameraSettings cameraSettings2 = (app.camera.settings2.CameraSettings) (CameraSettings) host.settings;
                // A different facing needs a shooting mode change instead of a plain camera switch
                if (cameraSettings2.getFacing() != cameraSettings2.getCameraFacing(this.value)) {
                    ((Camera) host.camera).changeShootingMode(cameraSettings2.getShootingModeForFacing(), true);
                    return;
                }
                // Reached only when the target and current facings match; the id check below then
                // behaves as in the other cases.
                CameraId currentCameraId = cameraSettings2.getCameraId();
                CameraId cameraId4 = this.value;
                if (cameraId4 != currentCameraId) {
                    ((CommonEngine) cameraSession).switchCameraAfterCapture(cameraId4);
                    return;
                } else {
                    ((CommonEngine) cameraSession).reconnectMaker();
                    return;
                }
            }
            default: {
                // Any index other than 0 to 3 lands here, with the same
                // compare-then-switch-or-reconnect logic.
                CameraCommandHost host = this.context;
                CameraSession cameraSession = (CameraSession) host.session;
                CameraId currentCameraId = ((app.camera.settings2.CameraSettings) (CameraSettings) host.settings).getCameraId();
                CameraId cameraId5 = this.value;
                if (cameraId5 != currentCameraId) {
                    ((CommonEngine) cameraSession).switchCameraAfterCapture(cameraId5);
                    return;
                } else {
                    ((CommonEngine) cameraSession).reconnectMaker();
                    return;
                }
            }
        }
    }
}
