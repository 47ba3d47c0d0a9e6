/*
 * Runs an engine callback for a CameraRequest3, with the action chosen by kind. Kind 0 reports
 * TAKE_PREVIEW_SNAPSHOT_REQUESTED to the engine's camera info. Every other kind, including 1, 2
 * and any unlisted value, calls handlePreviewSnapshotError. Each path casts the request's
 * controller to CommonEngine, so the request must hold that engine type.
 */
package app.request;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.PreviewStateListener;
import app.camera.settings.CameraEvent;

public final class EngineRunnable implements Runnable {

    public final int kind;
    public final CameraRequest3 self;

    public EngineRunnable(CameraRequest3 SelfCameraRequest3, int k) {
        kind = k;
        self = SelfCameraRequest3;
    }

    @Override
    public final void run() {
        if( kind == 0 ){
            CameraRequest3 request3 = self;
            PreviewStateListener controller = request3.controller;
            CommonEngine controller2 = (CommonEngine) controller;
            controller2.cameraInfo.onCameraEvent(CameraEvent.TAKE_PREVIEW_SNAPSHOT_REQUESTED);
            return;
        }

        // Kinds 1 and 2 and the fallback all have the same outcome. A kind that needs a different
        // action must get its own branch ahead of the final fallback.
        if( kind == 2 ){
            CameraRequest3 request3 = self;
            PreviewStateListener controller = request3.controller;
            CommonEngine controller2 = (CommonEngine) controller;
            controller2.handlePreviewSnapshotError();
            return;
        }

        if( kind == 1 ){
            CameraRequest3 request3 = self;
            PreviewStateListener controller = request3.controller;
            CommonEngine controller2 = (CommonEngine) controller;
            controller2.handlePreviewSnapshotError();
            return;
        }

        CameraRequest3 request3 = self;
        PreviewStateListener controller = request3.controller;
        CommonEngine controller2 = (CommonEngine) controller;
        controller2.handlePreviewSnapshotError();
    }
}
