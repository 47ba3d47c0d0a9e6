/*
 * Starts background video recording through the recording manager and reports the result to the
 * recording event listener on the UI thread. The request begins in capture state STARTING
 * (getInitialCaptureState). It ends in BACKGROUND_RECORDING on success or IDLE on any failure.
 * System key events are requested while startRecording runs and released afterwards on every path.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartBackgroundRecordingRequest extends Request {

    public StartBackgroundRecordingRequest(@NonNull MakerProvider makerProvider,
                                           @NonNull InternalEngine engine,
                                           @NonNull InternalRecordingManager recordingManager,
                                           @NonNull RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    @Override
    public void execute() {
        // If the camera context is not running, the capture state falls back to IDLE and the
        // request returns without being discarded or shutting the engine down.
        if (!mEngine.getCameraContext().isRunning()) {
            Log.e("Request", "StartBackgroundRecordingRequest : Returning as current state is not valid");
            setNextCaptureState(Engine.CaptureState.IDLE);
            return;
        }

        // Turned on just before startRecording; the finally block turns it off again on success
        // and on both caught failures.
        mEngine.getCameraContext().requestSystemKeyEvents(true);
        try {
            mRecordingManager.startRecording();
        } catch (IllegalStateException e) {
            Log.e("Request", "Could not start media recorder. " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            // A recorder that cannot start keeps the engine state as it is; the listener gets
            // failure code -12 on the UI thread.
            mEngine.postToUiThread(() -> mEngine.getRecordingEventListener().onRecordingFailed(-12));
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            // InvalidOperationException is handled more severely than IllegalStateException:
            // besides IDLE, the engine is moved to SHUTDOWN.
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } finally {
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }
        // Reached only when startRecording returned normally, after key events were released in
        // finally.
        mEngine.postToUiThread(() -> mEngine.getRecordingEventListener().onRecordingStarted());
        setNextCaptureState(Engine.CaptureState.BACKGROUND_RECORDING);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @NonNull
    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STARTING;
    }
}
