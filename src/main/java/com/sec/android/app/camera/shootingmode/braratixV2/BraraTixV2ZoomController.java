/*
 * Supplies the zoom controller for this mode by passing the context, a true flag and the mode
 * value to ShootingModeZoomController. It adds no behaviour of its own.
 */
package com.sec.android.app.camera.shootingmode.braratixV2;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

public class BraraTixV2ZoomController extends ShootingModeZoomController {
    private static final String TAG = BraraTixV2ZoomController.class.getSimpleName();

    public BraraTixV2ZoomController(CameraContext cameraContext) {
        // Uses the same mode value 46 as BraraTixV2QuickSettingController.
        super(cameraContext, true, 46);
    }
}
