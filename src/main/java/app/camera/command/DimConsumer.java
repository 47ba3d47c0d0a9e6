/*
 * Runnable that moves the camera engine to a stored camera id. When run, it compares that id with
 * the current one in the receiver's camera settings and calls switchCamera when they differ or
 * reconnectMaker when they match. Variant 1 first changes the shooting mode when the target's
 * facing differs from the current facing, and the other variants run only the compare-and-switch
 * step. Everything is read from the receiver at run time, so the object can be built on one thread
 * and posted to a handler to run later.
 */
package app.camera.command;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;

public final class DimConsumer implements Runnable {
    /** Selects which camera switch variant this runnable performs. */
    public final int type;
    /**
     * Source of the engine and camera settings; both are read when run executes, not when the
     * object is built.
     */
    public final QuickSettingCommandReceiver receiver;
    /**
     * Camera to end up on; it is compared with the current id by reference, using !=.
     */
    public final CameraId cameraId;

    public DimConsumer(QuickSettingCommandReceiver receiver, CameraId cameraId, int type) {
        this.type = type;
        this.receiver = receiver;
        this.cameraId = cameraId;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                QuickSettingCommandReceiver quickSettingCommandReceiver = this.receiver;
                Engine engine = quickSettingCommandReceiver.mEngine;
                CameraId cameraId = this.cameraId;
                // The current id is fetched here rather than stored, so a camera change made
                // between posting and running is taken into account.
                if (cameraId != quickSettingCommandReceiver.mCameraSettings.getCameraId()) {
                    engine.switchCamera(cameraId);
                    return;
                } else {
                    // Already on the target camera, so the engine reconnects instead of switching.
                    engine.reconnectMaker();
                    return;
                }
            case 1:
                CameraId cameraId2 = this.cameraId;
                QuickSettingCommandReceiver quickSettingCommandReceiver2 = this.receiver;
                Engine engine2 = quickSettingCommandReceiver2.mEngine;
                CameraSettings cameraSettings = quickSettingCommandReceiver2.mCameraSettings;
                // Switching between front and back needs a shooting mode that the new facing supports
                if (cameraSettings.getCameraFacing() != cameraSettings.getCameraFacing(cameraId2)) {
                    // This runs before the switch or reconnect below, so that call already has the
                    // new shooting mode set.
                    cameraSettings.setShootingMode(cameraSettings.getShootingModeForSwitchCamera(), true);
                }
                if (cameraId2 != cameraSettings.getCameraId()) {
                    engine2.switchCamera(cameraId2);
                    return;
                } else {
                    engine2.reconnectMaker();
                    return;
                }
            case 2:
                QuickSettingCommandReceiver quickSettingCommandReceiver3 = this.receiver;
                Engine engine3 = quickSettingCommandReceiver3.mEngine;
                CameraId cameraId3 = this.cameraId;
                if (cameraId3 != quickSettingCommandReceiver3.mCameraSettings.getCameraId()) {
                    engine3.switchCamera(cameraId3);
                    return;
                } else {
                    engine3.reconnectMaker();
                    return;
                }
            case 3:
                QuickSettingCommandReceiver quickSettingCommandReceiver4 = this.receiver;
                Engine engine4 = quickSettingCommandReceiver4.mEngine;
                CameraId cameraId4 = this.cameraId;
                if (cameraId4 != quickSettingCommandReceiver4.mCameraSettings.getCameraId()) {
                    engine4.switchCamera(cameraId4);
                    return;
                } else {
                    engine4.reconnectMaker();
                    return;
                }
            default:
                QuickSettingCommandReceiver quickSettingCommandReceiver5 = this.receiver;
                Engine engine5 = quickSettingCommandReceiver5.mEngine;
                CameraId cameraId5 = this.cameraId;
                if (cameraId5 != quickSettingCommandReceiver5.mCameraSettings.getCameraId()) {
                    engine5.switchCamera(cameraId5);
                    return;
                } else {
                    engine5.reconnectMaker();
                    return;
                }
        }
    }
}
