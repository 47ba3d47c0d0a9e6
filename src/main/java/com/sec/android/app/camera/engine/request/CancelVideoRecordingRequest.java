/*
 * Cancels a video recording through the engine's recording manager. It starts in the stopping
 * capture state. Whatever the outcome, it posts a recording-finished event and sets the next
 * capture state to idle. On failure it reports -13 to the recording listener, requests shutdown
 * and discards the request. It is accepted while previewing or shut down.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import recording.RecordingException;

class CancelVideoRecordingRequest extends Request {
    public CancelVideoRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        try {
            mEngine.getRecordingManager().cancelRecording();
        } catch (RecordingException e) {
            Log.e("Request", "RecordingSessionException : " + e.getMessage());

            // The failure is reported to the recording listener directly, before shutdown is
            // requested.
            mEngine.getRecordingEventListener().onRecordingFailed(-13);

            setNextState(Engine.State.SHUTDOWN);
            discard();
            // The finally block still runs before this return, but onRecordingCancelled below is
            // skipped.
            return;
        } finally {
            mEngine.postToUiThread(() -> {
                mEngine.getGenericEventListener().onVideoRecordingFinished();
            });
            setNextCaptureState(Engine.CaptureState.IDLE);
        }

        // This is called directly, not posted, and only when the cancel succeeded.
        mEngine.getRecordingEventListener().onRecordingCancelled();
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        // Stopping is reported as the initial capture state, and the finally block in execute
        // moves it on to idle.
        return Engine.CaptureState.STOPPING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        // Starting is accepted too, so a recording can be cancelled before it has fully begun.
        return state == Engine.CaptureState.RECORDING || state == Engine.CaptureState.STARTING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }
}
