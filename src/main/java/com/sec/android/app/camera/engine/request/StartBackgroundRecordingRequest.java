/*
 * Starts recording through the recording manager. The request enters with capture state STARTING
 * and ends in BACKGROUND_RECORDING on success or IDLE on any failure. It first checks that the
 * camera context is running, and it turns system key events on with true before the start call and
 * off with false in a finally block on every path past that point. Start and failure notifications
 * go to the recording listener through posts to the UI thread.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartBackgroundRecordingRequest extends Request {
    public StartBackgroundRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        // If the context is not running, it returns to IDLE without discarding and before system
        // key events are touched.
        if (!mEngine.getCameraContext().isRunning()) {
            Log.e("Request", "StartBackgroundRecordingRequest : Returning as current state is not valid");
            setNextCaptureState(Engine.CaptureState.IDLE);
            return;
        }

        // Paired with the finally below, so the false call runs even when startRecording throws.
        mEngine.getCameraContext().requestSystemKeyEvents(true);

        try {
            mEngine.getRecordingManager().startRecording();
        } catch (IllegalStateException e) {
            Log.e("Request", "Could not start media recorder. " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            // Posts failure code -12; the engine state is not changed on this path.
            mEngine.postToUiThread(() -> mEngine.getRecordingEventListener().onRecordingFailed(-12));
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            // An invalid operation is treated as fatal to the engine, unlike the
            // IllegalStateException path.
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } finally {
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }

        mEngine.postToUiThread(() -> mEngine.getRecordingEventListener().onRecordingStarted());
        // Reached only after a start that did not throw; the capture state advances after the
        // start notification has been posted.
        setNextCaptureState(Engine.CaptureState.BACKGROUND_RECORDING);
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.IDLE;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STARTING;
    }
}
