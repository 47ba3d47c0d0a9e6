/*
 * Runnable that reports to the controller's recording manager how a recording ended: any type
 * other than 0 reports it as finished, and type 0 reports a failure with code -12.
 */
package app.request;

import com.sec.android.app.camera.engine.CommonEngine;

public final class EngineTaskRunnable implements Runnable {

    public final int type;
    public final CameraRequest2 request;

    public EngineTaskRunnable(CameraRequest2 request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.type != 0) {
            ((CommonEngine) this.request.controller).recordingManager.onRecordingFinished();
        } else {
            ((CommonEngine) this.request.controller).recordingManager.onRecordingFailed(-12);
        }
    }
}
