/*
 * Work unit posted for the recovery manager, where the action code picks the work: 0 turns
 * recovery back on, and any other value reports a camera device error to the manager.
 */
package app.camera.events;

public final class RecoveryRunnable implements Runnable {
    public final int action;
    public final CameraRecoveryManager recoveryManager;

    public RecoveryRunnable(CameraRecoveryManager cameraRecoveryManager, int i) {
        this.action = i;
        this.recoveryManager = cameraRecoveryManager;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.recoveryManager.setRecoveryEnabled(true);
                return;
            default:
                this.recoveryManager.notifyCameraDeviceError();
                return;
        }
    }
}
