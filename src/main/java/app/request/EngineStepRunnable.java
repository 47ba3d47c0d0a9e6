/*
 * Updates or releases the engine's camera info for a CameraRequest3: kind 0 calls
 * updateCameraInfo, and any other value calls releaseCameraInfo.
 */
package app.request;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.PreviewStateListener;

public final class EngineStepRunnable implements Runnable {

    public final int kind;
    public final CameraRequest3 self;

    public EngineStepRunnable(CameraRequest3 request3, int k) {
        kind = k;
        self = request3;
    }

    @Override
    public final void run() {
        if( kind == 0 ) {
            CameraRequest3 request3 = self;
            PreviewStateListener controller = request3.controller;
            CommonEngine controller2 = (CommonEngine) controller;
            controller2.cameraInfo.updateCameraInfo();
            return;
        }

        // Any kind other than 0 ends here, so an unexpected kind releases the camera info instead
        // of updating it.
        CameraRequest3 request3 = self;
        PreviewStateListener controller = request3.controller;
        CommonEngine controller2 = (CommonEngine) controller;
        controller2.cameraInfo.releaseCameraInfo();
    }
}
