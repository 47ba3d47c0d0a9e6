/*
 * Stops background recording by restarting the maker's repeating preview. The request runs from
 * PREVIEWING or SHUTDOWN, with a capture state of BACKGROUND_RECORDING or STARTING, and reports
 * STOPPING as its initial capture state. The capture state is set to IDLE in a finally block.
 * Errors set SHUTDOWN and discard the request, but the catch blocks do not return.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StopBackgroundRecordingRequest extends Request {
    private static final String TAG = "Request";

    public StopBackgroundRecordingRequest(@NonNull MakerProvider makerProvider,
                                          @NonNull InternalEngine engine,
                                          @NonNull RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        // Unlike the start requests, which accept only PREVIEWING, this one is also accepted in
        // SHUTDOWN.
        return state == State.PREVIEWING || state == State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        // STARTING is accepted as well as BACKGROUND_RECORDING, so a stop can arrive before
        // background recording reaches its running state.
        return captureState == CaptureState.BACKGROUND_RECORDING
                || captureState == CaptureState.STARTING;
    }

    @Override
    public CaptureState getInitialCaptureState() {
        return CaptureState.STOPPING;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();

        try {
            makerInterface.startPreviewRepeating();
        } catch (CamAccessException e) {
            Log.e(TAG, "CamAccessException : " + e.getMessage());
            // Only access errors pass their error code to the engine before SHUTDOWN is set.
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            setNextState(State.SHUTDOWN);
            discard();
        } finally {
            // IDLE is set on every path, including after a catch has set SHUTDOWN and discarded
            // the request.
            setNextCaptureState(CaptureState.IDLE);
        }

        // Reported even when restarting the preview failed
        mEngine.getRecordingEventListener().onBackgroundRecordingStopped();
    }
}
