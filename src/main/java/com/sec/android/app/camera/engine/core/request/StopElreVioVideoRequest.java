/*
 * Stops a recording that also feeds a repeating burst-picture stream. It halts that stream on the
 * current maker, stops the recording manager, then notifies the UI and recording listeners. System
 * key events are requested for the whole call and released in finally, and the capture state goes
 * back to IDLE on every path. Each caught failure sets the next state to SHUTDOWN and discards the
 * request; the three catch branches differ in which listeners hear about it.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import com.sec.android.app.camera.exception.RecordingSessionException;

/**
 * Request to stop single take video
 */
class StopElreVioVideoRequest extends Request {

    /**
     * Constructor
     *
     * @param makerProvider    Maker instance provider
     * @param engine           Internal engine instance
     * @param recordingManager Internal Recording Manager instance
     * @param type             Request Identifier
     */
    public StopElreVioVideoRequest(MakerProvider makerProvider, InternalEngine engine,
            InternalRecordingManager recordingManager, RequestId type) {
        super(makerProvider, engine, recordingManager, type);
    }

    @Override
    public boolean isSupportedState(final Engine.State state) {
        // SHUTDOWN is accepted as well as PREVIEWING, so a stop can still be queued after the
        // engine has begun shutting down.
        return state == Engine.State.PREVIEWING
                || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // STARTING is included so a stop issued while recording is still starting is accepted, not
        // only one issued during RECORDING.
        return captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.STARTING;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        // The capture state reads STOPPING while this request runs; execute resets it to IDLE in
        // its finally block.
        return Engine.CaptureState.STOPPING;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();

        // Paired with requestSystemKeyEvents(false) in finally, so the request is released after
        // success and after every caught failure.
        mEngine.getCameraContext().requestSystemKeyEvents(true);

        try {
            // The burst stream on the maker is stopped before stopRecording is called on the
            // recording manager.
            maker.stopBurstPicRecordRepeating();
            mRecordingManager.stopRecording();
            // onVideoRecordingFinished is posted to the UI thread, while onRecordingStopped on the
            // next line is called directly on the executing thread.
            mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingFinished());
            mEngine.getRecordingEventListener().onRecordingStopped();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            // The camera-access branch hands the error code to the engine and reports a session
            // error, but unlike the IllegalStateException branch it sends neither
            // onRecordingFailed nor onVideoRecordingFinished.
            mEngine.handleCamAccessException(e.errorCode);
            mEngine.getElreVioSessionEventListener().onSessionError();
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException e) {
            Log.e("Request", "RuntimeException : " + e.getMessage());
            // -13 is passed as the failure code, the same value StopVideoRecordingRequest uses for
            // its failures.
            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingFinished());
            mEngine.getElreVioSessionEventListener().onSessionError();
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (RecordingSessionException e) {
            Log.e("Request", "RecordingSessionException : " + e.getMessage());
            // Only errorCode 3 adds an onDbUpdateFailed(1) post; this branch reports no session
            // error and no recording failure.
            if (e.errorCode == 3) {
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onDbUpdateFailed(1));
            }
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            // Runs on every outcome, including exceptions not caught above, so the STOPPING
            // capture state does not outlive execute.
            setNextCaptureState(Engine.CaptureState.IDLE);
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }
    }
}
