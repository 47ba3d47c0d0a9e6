/*
 * When run, asks its DvfsManager for one hint: action 0 sets the camera-running hint, and every
 * other action sets the quick-view boost hint.
 */
package com.sec.android.app.camera;

public final class DvfsTask implements Runnable {
    public final int action;
    public final DvfsManager manager;

    public DvfsTask(DvfsManager manager, int action) {
		this.action = action;

		this.manager = manager;
	}

	@Override // java.lang.Runnable
	public final void run() {
        switch(this.action) {
            case 0:
                manager.runSetCameraRunningHint();
               return;
            default:
                manager.runSetQuickViewBoostHint();

        }
	}
}
