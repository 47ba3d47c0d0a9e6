/*
 * Starts video recording through the recording manager, with STARTING as the initial capture
 * state. System key events are requested just before startRecording and withdrawn in a finally
 * block, whether the call succeeds or throws. On success the recording event listener is told
 * directly, the generic listener is told on the UI thread, and the capture state becomes
 * RECORDING.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartVideoRecordingRequest extends Request {
    private static final String TAG = "Request";
    public StartVideoRecordingRequest(@NonNull MakerProvider makerProvider,
                                      @NonNull InternalEngine engine,
                                      @NonNull InternalRecordingManager recordingManager,
                                      @NonNull RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    private void notifyListenerRecordingStarted() {
        mEngine.getGenericEventListener().onVideoRecordingStarted();
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.IDLE;
    }

    @Override
    public CaptureState getInitialCaptureState() {
        return CaptureState.STARTING;
    }

    @Override
    public void execute() {
        mEngine.getCameraContext().requestSystemKeyEvents(true);

        try {
            // The two failures are handled differently: IllegalStateException reports failure code
            // -12 to the recording listener and leaves the engine state alone, while
            // InvalidOperationException sets SHUTDOWN and sends no failure callback.
            mRecordingManager.startRecording();
        } catch (IllegalStateException e) {
            Log.e(TAG, "Could not start media recorder. " + e.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-12);
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e(TAG, "InvalidOperationException : " + e.getMessage());
            setNextState(State.SHUTDOWN);
            discard();
            return;
        } finally {
            // Runs on success and on both failure paths before the method returns, so the system
            // key event request is withdrawn in every case.
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }
        // Called on the request's own thread, unlike the generic listener notification, which is
        // posted to the UI thread.
        mEngine.getRecordingEventListener().onRecordingStarted();

        mEngine.postToUiThread(this::notifyListenerRecordingStarted);
        setNextCaptureState(CaptureState.RECORDING);
    }
}
