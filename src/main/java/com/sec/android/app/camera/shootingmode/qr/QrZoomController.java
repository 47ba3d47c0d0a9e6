/*
 * Zoom controller for this shooting mode that adds no behaviour of its own; it only configures the
 * shared base with true and 44.
 */
package com.sec.android.app.camera.shootingmode.qr;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;

public class QrZoomController extends ShootingModeZoomController {
    private static final String TAG = "QrZoomController";

    public QrZoomController(CameraContext cameraContext) {
        super(cameraContext, true, 44);
    }
}
