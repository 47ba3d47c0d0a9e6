/*
 * Zoom controller for super slow motion, set up entirely through the ShootingModeZoomController
 * constructor with true and 29; it adds nothing of its own.
 */
package com.sec.android.app.camera.shootingmode.superslowmotion;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

public class SuperSlowMotionZoomController extends ShootingModeZoomController {
    private static final String TAG = "SuperSlowMotionZoomController";

    public SuperSlowMotionZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 29);
    }
}
