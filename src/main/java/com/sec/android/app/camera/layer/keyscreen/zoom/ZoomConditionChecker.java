package com.sec.android.app.camera.layer.keyscreen.zoom;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;

/**
 * Handed by ZoomPresenter to the zoom view (setZoomConditionChecker) with the camera context and
 * the engine, for the view's checks of whether zooming may run. No caller shows more than the
 * constructor yet.
 */
public class ZoomConditionChecker {
    public final CameraContext cameraContext;
    public final Engine engine;

    public ZoomConditionChecker(CameraContext cameraContext, Engine engine) {
        this.cameraContext = cameraContext;
        this.engine = engine;
    }
}
