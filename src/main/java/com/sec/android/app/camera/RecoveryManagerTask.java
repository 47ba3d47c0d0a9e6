/*
 * Binds one CameraRecoveryManagerImpl to an action index; action 0 triggers the
 * camera-device-error notification, and every other action calls enableRecoverable, both through
 * static helpers that take the manager.
 */
package com.sec.android.app.camera;

public final class RecoveryManagerTask implements Runnable {
    public final int action;
    public final CameraRecoveryManagerImpl manager;

    public RecoveryManagerTask(CameraRecoveryManagerImpl recoveryManagerImpl, int action) {
		super();
		this.action = action;

		this.manager = recoveryManagerImpl;
	}

	@Override // java.lang.Runnable
	public final void run() {
        switch(this.action) {
            case 0:
               CameraRecoveryManagerImpl.triggerNotifyCameraDeviceError(manager);
               return;
            default:
               CameraRecoveryManagerImpl.enableRecoverable(manager);

        }
	}
}
