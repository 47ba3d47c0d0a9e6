/*
 * Zoom controller for macro mode. It only passes the context, the flag true and the mode value 39
 * to ShootingModeZoomController.
 */
package com.sec.android.app.camera.shootingmode.macro;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

public class MacroZoomController extends ShootingModeZoomController {
    private static final String TAG = "MacroZoomController";

    public MacroZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 39);
    }

}
