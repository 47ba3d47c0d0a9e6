/*
 * Stops an in-progress recording. execute prepares the current maker to stop, stops through the
 * recording manager, then posts a UI-thread task that calls back through the static notify helpers
 * into the private handlers and the generic event listener. Each exception type leads to its own
 * mix of error reports, a SHUTDOWN next state and discarding the request. The capture state always
 * returns to IDLE. The request starts in STOPPING and is accepted only while recording or
 * starting, in PREVIEWING or SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import recording.RecordingSessionException;

class StopElreVioVideoRequest extends Request {

    /**
     * Static entry points for the UI task, which cannot reach the private handlers directly.
     */
    public static void notifyRecordingStopped(StopElreVioVideoRequest request) {
        request.onRecordingStopped();
    }

    public static void notifyRecordingStoppedOnError(StopElreVioVideoRequest request) {
        request.onRecordingStoppedOnError();
    }

    public static void notifyStopDbUpdateFailed(StopElreVioVideoRequest request) {
        request.onStopDbUpdateFailed();
    }

    private void onRecordingStopped() {
        mEngine.getGenericEventListener().onVideoRecordingFinished();
    }

    /**
     * Sends the same finished event as a normal stop, so listeners see the recording end after an
     * error too.
     */
    private void onRecordingStoppedOnError() {
        mEngine.getGenericEventListener().onVideoRecordingFinished();
    }

    private void onStopDbUpdateFailed() {
        // Passes 1, the same value the cancel request uses for a failed update.
        mEngine.getGenericEventListener().onDbUpdateFailed(1);
    }

    public StopElreVioVideoRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING || captureState == Engine.CaptureState.STARTING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING
                || state == Engine.State.SHUTDOWN;
    }    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        // Key events are requested only for the duration of the stop and released in finally, so
        // every exit path releases them.
        mEngine.getCameraContext().requestSystemKeyEvents(true);
        try {
            maker.prepareStopRecording();
            mEngine.getRecordingManager().stopRecording();
            // The task runs later on the UI thread, while onRecordingStopped is delivered at once
            // on the current thread.
            mEngine.postToUiThread(new StopElreVioVideoTask(this, 0));
            mEngine.getRecordingEventListener().onRecordingStopped();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            // The engine receives the exception's reason code and the session is marked as
            // errored. No UI task is posted on this path.
            mEngine.handleCamAccessException(e.reason);
            mEngine.getElreVioSessionEventListener().onSessionError();
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException e) {
            Log.e("Request", "RuntimeException : " + e.getMessage());
            // Reports failure code -13 and still posts a UI task with code 1, so the UI thread
            // gets a callback even though the stop failed.
            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            mEngine.postToUiThread(new StopElreVioVideoTask(this, 1));
            mEngine.getElreVioSessionEventListener().onSessionError();
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (RecordingSessionException e) {
            Log.e("Request", "RecordingSessionException : " + e.getMessage());
            // Only error code 3 posts a UI task; any other session error just logs and shuts down.
            if (e.errorCode == 3) {
                mEngine.postToUiThread(new StopElreVioVideoTask(this, 2));
            }
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            // Runs on every path, including success, so the capture state never stays at STOPPING
            // after execute.
            setNextCaptureState(Engine.CaptureState.IDLE);
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }
}
