package app.request;

import com.sec.android.app.camera.engine.CommonEngine;

/**
 * Runnable that runs a follow-up action of a {@link CameraRequest2} on the camera info of its controller.
 */
public final class RequestRunner implements Runnable {

    /**
     * Mode 0 or 1 stops the controller's cameraInfo. Any other mode resets it.
     */
    public final CameraRequest2 request;
    public final int mode;

    public RequestRunner(CameraRequest2 request, int mode) {
        this.mode = mode;
        this.request = request;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
            case 1:
                ((CommonEngine) this.request.controller).cameraInfo.stop();
                break;
            default:
                ((CommonEngine) this.request.controller).cameraInfo.reset();
                break;
        }
    }

}
