/*
 * Binds one Camera to an action index fixed at construction; each run calls the one static Camera
 * helper that the index picks and passes it that camera. The fields are final, so an instance
 * repeats the same step every time it runs. Indexes 0 through 9 each name a step.
 */
package com.sec.android.app.camera;

// Runs the Camera action selected by the action index.
public final class CameraActionTask implements Runnable {
    public final int action;
    public final Camera camera;

    public CameraActionTask(Camera camera, int action) {
		this.action = action;
        this.camera = camera;
	}

	@Override // java.lang.Runnable
	public final void run() {
        int i = this.action;
        Camera camera = this.camera;

		switch(i) {
            case 0:
                Camera.createHapticManager(camera);
				return;
            case 1:
                Camera.ensureCallStateManagerStarted(camera);
				return;
			case 2:
           		Camera.startHapticAndInactivityTimer(camera);
           		return;
			case 3:
           		Camera.stopStorageStateManagerOf(camera);
           		return;
            case 4:
                Camera.startStorageStateManagerOf(camera);
				return;
			case 5:
           		Camera.launchScanActivityIfNeeded(camera);
           		return;
            case 6:
           		Camera.updateExternalStorageVolumes(camera);
           		return;
            case 7:
                Camera.resumeHdmiPresentation(camera);
            	return;
			case 8:
           		Camera.pauseHdmiPresentation(camera);
           		return;
            case 9:
                Camera.goToSleepFromKey(camera);
				return;
			// Every index outside 0 to 9, including negative ones, reaches this default and runs
			// the Smart View check instead of failing.
			default:
           		Camera.checkSmartViewConnected(camera);
           		return;
        }
	}
}
