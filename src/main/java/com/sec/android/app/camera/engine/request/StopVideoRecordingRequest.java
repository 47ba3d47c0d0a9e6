/*
 * Stops an active video recording, holding the capture state at STOPPING while it runs and
 * returning it to IDLE afterwards. execute() requests system key events, asks the recording
 * manager to stop, posts the finished notification to the UI thread, and reports the stop or the
 * failure to the recording listener. The finally block resets the capture state and releases the
 * key events on both the success and the failure path.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import recording.RecordingException;

class StopVideoRecordingRequest extends Request {
    public StopVideoRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId) {
        super(makerHolder, engine, previousId);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.RECORDING)
                || (captureState == Engine.CaptureState.STARTING)
                || (captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING)
                || (state == Engine.State.SHUTDOWN);
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    @Override
    public void execute() {
        // Key events are requested before stopping and released in the finally block, so they are
        // released even when stopRecording throws.
        mEngine.getCameraContext().requestSystemKeyEvents(true);
        try {
            mEngine.getRecordingManager().stopRecording();
            handleRecordingCompleted();

            mEngine.getRecordingEventListener().onRecordingStopped();
        } catch (RecordingException e) {
            Log.e("Request", "RecordingSessionException : " + e.getMessage());
            // Only error code 3 also posts a DB update failure. Every RecordingException still
            // posts the finished notification and reports failure -13, then requests SHUTDOWN and
            // discards this request.
            if (e.getErrorCode() == 3) {
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onDbUpdateFailed(1));
            }
            handleRecordingCompleted();

            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            setNextCaptureState(Engine.CaptureState.IDLE);
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }
    }

    private void handleRecordingCompleted() {
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingFinished());
    }
}
