/*
 * Defers a call that passes an x, y point to a target object, with the type code choosing the
 * target class and method.
 */
package com.sec.android.app.camera.engine;

import com.sec.android.app.camera.shootingmode.panorama.PanoramaGuide;
import com.sec.android.app.camera.watch.CameraControlAidlCallback;

public final class TargetPointRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final float x;
    public final float y;

    public TargetPointRunnable(float x, float y, int type, Object target) {
        this.type = type;
        this.target = target;
        this.x = x;
        this.y = y;
    }

    /**
     * The target is cast by type: 0 to MultiCameraEffectController, 1 to PanoramaGuide, and
     * anything else to CameraControlAidlCallback. A target of another class throws
     * ClassCastException when run.
     */
    public final void run() {
        switch (this.type) {
            case 0:
                ((MultiCameraEffectController) this.target).startMultiCameraSwitchAnimation(this.x, this.y);
                return;
            case 1:
                ((PanoramaGuide) this.target).layoutLiveThumbnail(this.x, this.y);
                return;
            default:
                CameraControlAidlCallback.invokeSetTouchFocus((CameraControlAidlCallback) this.target, this.x, this.y);
                return;
        }
    }
}
