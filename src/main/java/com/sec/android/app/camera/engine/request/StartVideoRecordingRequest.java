/*
 * Starts video recording through the engine's recording manager while system key events are
 * requested, and the finally block releases that request on every path. On success the recording
 * listener is called directly, the generic listener is called on the UI thread, and the capture
 * state becomes RECORDING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartVideoRecordingRequest extends Request {

    public StartVideoRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id) {
        super(makerHolder, engine, id);
    }

    @Override
    public void execute() {
        mEngine.getCameraContext().requestSystemKeyEvents(true);
        try {
            mEngine.getRecordingManager().startRecording();
        } catch (IllegalStateException e) {
            Log.e("Request", "Could not start media recorder. " + e.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-12);
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } finally {
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }

        mEngine.getRecordingEventListener().onRecordingStarted();
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingStarted());
        setNextCaptureState(Engine.CaptureState.RECORDING);
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        // Returns STARTING as the initial capture state; only the success path of execute sets
        // RECORDING.
        return Engine.CaptureState.STARTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
