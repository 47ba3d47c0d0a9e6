/*
 * Calls Camera.initializeOrientationEventManager each time it runs, and holds no state.
 */
package com.sec.android.app.camera;

public final class CameraStaticCallTask implements Runnable {

	@Override // java.lang.Runnable
	public final void run() {
		Camera.initializeOrientationEventManager();
	}
}
