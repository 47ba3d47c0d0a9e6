/*
 * Carries an action index, a target and an argument whose types depend on the index. Action 0
 * passes the CameraGalleryManager$1 target and an ImageView argument to invokeDismissLaunch. Every
 * other action treats the target as a HapticManager and the argument as a HapticPattern.
 */
package com.sec.android.app.camera;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.CameraContext;

// Action 0 works on the gallery manager's listener, any other action plays a haptic pattern.
public final class GalleryHapticTask implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public GalleryHapticTask(int action, Object target, Object argument) {
		super();
		this.action = action;

		this.target = target;
		this.argument = argument;
	}

	@Override // java.lang.Runnable
	public final void run() {
        switch(this.action) {
            case 0:
               CameraGalleryManager$1.invokeDismissLaunch((CameraGalleryManager$1)target, ((ImageView)argument));
               return;
            default: {
               HapticManager manager = (HapticManager)target;
               // The pattern is passed first and the manager second, the reverse of the order they
               // are stored in.
               HapticManager.dispatchHaptic(((CameraContext.HapticPattern)argument), manager);
            }
        }
	}
}
