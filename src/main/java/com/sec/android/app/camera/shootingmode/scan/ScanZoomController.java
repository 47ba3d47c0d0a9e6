/*
 * Sets up zoom for scan mode. It passes the camera context, true and 49 to the shared
 * shooting-mode zoom controller, and on refresh it asks for level-based zoom with no extra zoom UI
 * at the normal position, passing itself as the controller.
 */
package com.sec.android.app.camera.shootingmode.scan;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

import java.util.EnumSet;

public class ScanZoomController extends ShootingModeZoomController {
    private static final String TAG = "ScanZoomController";

    public ScanZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 49);
    }

    @Override
    public void refreshZoomProperty() {
        refreshZoomProperty(ZoomManager.ZoomCategory.LEVEL, EnumSet.noneOf(ZoomManager.ZoomSupportUi.class), ZoomManager.ZoomPositionType.NORMAL, this);
    }
}
