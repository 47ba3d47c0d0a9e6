/*
 * Cancels an active or starting video recording through the recording manager and reports the
 * outcome to the engine's listeners. The request is accepted while previewing or already shut
 * down, and it begins by putting the capture state into STOPPING. Whether it blocks is decided by
 * the recording manager. Whatever happens, the finally block posts onVideoRecordingFinished to the
 * UI thread and sets the capture state to IDLE.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.exception.RecordingSessionException;

class CancelVideoRecordingRequest extends Request {

    public CancelVideoRecordingRequest(MakerProvider makerProvider,
                                       InternalEngine engine,
                                       InternalRecordingManager recordingManager,
                                       RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }


    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING || captureState == Engine.CaptureState.STARTING;
    }

    @Override
    public boolean isBlockingRequest() {
        // Blocking is delegated to isBlockingRequestRequiredOnStopRecording, so the recording
        // manager decides it at the moment this is queried.
        return mRecordingManager.isBlockingRequestRequiredOnStopRecording();
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 1000;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    @Override
    public void execute() {
        try {
            mRecordingManager.cancelRecording();
        } catch (RecordingSessionException e) {
            Log.e("Request", "RecordingSessionException : " + e.getMessage());
            // On failure the listener gets onRecordingFailed with -13 instead of
            // onRecordingCancelled. The return in this catch still lets the finally block run
            // first.
            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } finally {
            mEngine.postToUiThread(this::notifyRecordingFinished);
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
        // This is reached only when cancelRecording returned normally, after the finished notice
        // was posted and the capture state was set to IDLE.
        mEngine.getRecordingEventListener().onRecordingCancelled();
    }

    private void notifyRecordingFinished() {
        mEngine.getGenericEventListener().onVideoRecordingFinished();
    }
}
