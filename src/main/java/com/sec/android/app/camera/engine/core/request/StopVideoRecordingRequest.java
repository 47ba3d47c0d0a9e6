/*
 * Stops video recording through the recording manager and reports the result. On success the UI
 * gets onVideoRecordingFinished, the recording listener gets onRecordingStopped, and the camera
 * audio restriction is enabled. Whether the request blocks is decided by the recording manager,
 * with a 1000 timeout. System key events are held for the call and released in finally, where the
 * capture state also returns to IDLE.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import com.sec.android.app.camera.exception.RecordingSessionException;

/**
 * Request to stop video recording
 */
class StopVideoRecordingRequest extends Request {
    /**
     * Constructor
     *
     * @param makerProvider    Maker instance provider
     * @param engine           Internal engine instance
     * @param recordingManager Internal Recording Manager instance
     * @param type             Request Identifier
     */
    public StopVideoRecordingRequest(MakerProvider makerProvider, InternalEngine engine,
            InternalRecordingManager recordingManager, RequestId type) {
        super(makerProvider, engine, recordingManager, type);
    }

    @Override
    public boolean isBlockingRequest() {
        // Asked on each call, so whether the request blocks follows the recording manager's
        // current answer.
        return mRecordingManager.isBlockingRequestRequiredOnStopRecording();
    }

    @Override
    public int getBlockingRequestTimeOut() {
        // 1000, a fifth of the 5000 used by the picture-stop requests.
        return 1000;
    }

    @Override
    public boolean isSupportedState(final Engine.State state) {
        // SHUTDOWN is accepted so recording can still be stopped while the engine shuts down.
        return state == Engine.State.PREVIEWING
                || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // The widest capture-state set of the stop requests: SWITCHING_RECORD_FACING is allowed
        // alongside RECORDING and STARTING.
        return captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.STARTING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    @Override
    public void execute() {
        mEngine.getCameraContext().requestSystemKeyEvents(true);

        try {
            // If stopRecording throws, none of the success notifications below run, and control
            // goes to the catch.
            mRecordingManager.stopRecording();
            handleRecordingCompleted();
            mEngine.getRecordingEventListener().onRecordingStopped();
            mEngine.enableCameraAudioRestriction(true);
        } catch (RecordingSessionException e) {
            // Only errorCode 3 also posts onDbUpdateFailed. On this path the UI still gets
            // onVideoRecordingFinished, then onRecordingFailed, and the audio restriction is left
            // as it was.
            Log.e("Request", "RecordingSessionException : " + e.getMessage());
            if (e.errorCode == 3) {
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onDbUpdateFailed(1));
            }
            handleRecordingCompleted();
            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            // The recording failure sets SHUTDOWN and discards the request after the listeners
            // have been told.
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            // Runs on every outcome, so STOPPING is cleared and the system key request from the
            // start of execute is released.
            setNextCaptureState(Engine.CaptureState.IDLE);
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }
    }

    /**
     * Shared by the success and failure paths, so both post onVideoRecordingFinished to the UI
     * thread in the same way.
     */
    private void handleRecordingCompleted() {
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingFinished());
    }
}
