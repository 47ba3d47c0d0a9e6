/*
 * Binds one CameraWindowManager to an action index: action 0 shows the pausing view and every
 * other action applies the resizable layout, both through static helpers that take the manager.
 */
package com.sec.android.app.camera;

public final class WindowManagerTask implements Runnable {
    public final int action;
    public final CameraWindowManager manager;

    public WindowManagerTask(CameraWindowManager windowManager, int action) {
		this.action = action;

		this.manager = windowManager;
	}

	@Override // java.lang.Runnable
	public final void run() {
        switch(this.action) {
            case 0:
              CameraWindowManager.showPausingView(((CameraWindowManager)manager));
               return;
            default:
              CameraWindowManager.applyResizableLayout(((CameraWindowManager)manager));

        }
	}
}
