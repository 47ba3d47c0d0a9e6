/*
 * Runnable that reports a recording event through the controller's camera info: type 0 notifies
 * that recording stopped, and any other type dispatches RECORDING_STARTED and then requires the
 * START_RECORDING scenario resource.
 */
package app.request;

import app.camera.settings.CameraEvent;
import com.sec.android.app.camera.engine.CommonEngine;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;

public final class RecordingEventRunnable implements Runnable {

    public final int type;
    public final CameraRequest2 request;

    public RecordingEventRunnable(CameraRequest2 request, int type) {
        this.type = type;
        this.request = request;
    }

    @Override
    public void run() {
        if (this.type != 0) {
            ((CommonEngine) this.request.controller).cameraInfo.dispatchEvent(CameraEvent.RECORDING_STARTED);
            ScenarioResources.requireResource(ScenarioAction.START_RECORDING);
        } else {
            ((CommonEngine) this.request.controller).cameraInfo.notifyRecordingStopped();
        }
    }
}
