/*
 * Releases the recording manager's media recorder, and accepts only an idle capture state with the
 * engine connected, previewing or shutting down.
 */
package com.sec.android.app.camera.engine.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ReleaseMediaRecorderRequest extends Request {

    public ReleaseMediaRecorderRequest(@NonNull MakerHolder makerHolder, @NonNull InternalEngine engine,
                                       @NonNull RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        mEngine.getRecordingManager().releaseMediaRecorder();
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State cameraState) {
        // SHUTDOWN is accepted here, so the recorder can still be released after a failed
        // preparation sets that state.
        return (cameraState == Engine.State.CONNECTED)
                || (cameraState == Engine.State.PREVIEWING)
                || (cameraState == Engine.State.SHUTDOWN);
    }
}
