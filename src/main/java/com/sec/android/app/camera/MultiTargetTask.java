/*
 * Holds one untyped target and an action index. On run, it casts the target to the type the index
 * needs and calls one static helper. The helpers update the quick-view thumbnail, hide the pausing
 * view, preload the default maker, start the event engine or set up the vibrator.
 */
package com.sec.android.app.camera;

import android.widget.ImageView;

import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;

// Runs the action selected by the action index on a target of the matching type.
public final class MultiTargetTask implements Runnable {
    public final int action;
    public final Object target;

    public MultiTargetTask(Object target, int action) {
		this.action = action;

		this.target = target;
	}

	@Override // java.lang.Runnable
	public final void run() {
        int i = this.action;
		Object obj = this.target;
        switch(i) {
           case 0:
               Camera.updateQuickViewThumbnailOf((KeyScreenLayerManager)obj);
               return;
            case 1:
               Camera.hidePausingViewImage((ImageView)obj);
               return;
            case 2:
               CameraApplication.runPreloadDefaultMaker((CameraApplication)obj);
               return;
            case 3:
               CameraGenericEventHandler.startEngine((CameraGenericEventHandler)obj);
               return;
            // All indexes other than 0 to 3 reach this branch, so their target must be a
            // HapticManager or the cast throws ClassCastException.
            default:
               HapticManager.initVibrator((HapticManager)obj);
        }
	}
}
