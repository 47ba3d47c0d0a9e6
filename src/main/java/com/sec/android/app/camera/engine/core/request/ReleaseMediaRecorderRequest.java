/*
 * Releases the recording manager's media recorder, with a performance log entry opened before the
 * release and closed after it.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

class ReleaseMediaRecorderRequest extends Request {
    public ReleaseMediaRecorderRequest(MakerProvider makerProvider, InternalEngine engine, InternalRecordingManager recordingManager, RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    @Override
    public void execute() {
        PerformanceLog.log("ShootingMode - ReleaseMediaRecorder", true);

        // If the release throws, the closing performance log call is skipped.
        mRecordingManager.releaseMediaRecorder();

        PerformanceLog.log("ShootingMode - ReleaseMediaRecorder", false);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // The release runs only while no capture is in progress.
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // SHUTDOWN is accepted along with CONNECTED and PREVIEWING, so the recorder can also be
        // released while the engine shuts down.
        return state == Engine.State.CONNECTED ||
                state == Engine.State.PREVIEWING ||
                state == Engine.State.SHUTDOWN;
    }
}
