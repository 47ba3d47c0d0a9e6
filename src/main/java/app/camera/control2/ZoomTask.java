/*
 * Applies a remotely requested zoom ratio: it reports "zoom_not_available" when the controller
 * says zoom is unavailable, and otherwise calls the host's takePictureWhenIdle and then sets the
 * zoom manager's ratio.
 */
package app.camera.control2;

import com.sec.android.app.camera.Camera;

public final class ZoomTask implements Runnable {
    public final CameraControlCallbackStub host;
    /**
     * Multiplied by 10 and truncated toward zero before use, so 2.5 becomes 25 and 1.27 becomes
     * 12.
     */
    public final double zoomRatio;

    public ZoomTask(CameraControlCallbackStub cameraControlCallbackStub, double d) {
        this.host = cameraControlCallbackStub;
        this.zoomRatio = d;
    }

    @Override
    public final void run() {
        CameraControlCallbackStub cameraControlCallbackStub = this.host;
        CameraRemoteController cameraRemoteController = cameraControlCallbackStub.controller;
        // Availability here comes from the controller's isZoomAvailable, not from the
        // zoomSupported and readiness checks used in CommandTask.
        if (!cameraRemoteController.isZoomAvailable()) {
            cameraRemoteController.notifyCameraError("zoom_not_available");
        } else {
            // takePictureWhenIdle is called before the zoom request, the same order used by the
            // zoom cases in CommandTask.
            cameraControlCallbackStub.takePictureWhenIdle();
            // The zoom manager takes the ratio in tenths.
            ((Camera) cameraControlCallbackStub.camera).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().setZoomRatio((int) (this.zoomRatio * 10.0d));
        }
    }
}
