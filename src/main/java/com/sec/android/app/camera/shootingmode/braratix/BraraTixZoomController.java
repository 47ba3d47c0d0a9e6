/*
 * Zoom controller for this shooting mode; it adds no behaviour and only fixes the two constructor
 * arguments passed to ShootingModeZoomController.
 */
package com.sec.android.app.camera.shootingmode.braratix;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

public class BraraTixZoomController extends ShootingModeZoomController {
    private static final String TAG = "BraraTixZoomController";

    public BraraTixZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 43);
    }
}
