/*
 * Pauses the active recording through the recording manager; it is accepted in PREVIEWING while
 * RECORDING or BACKGROUND_RECORDING. On success it tells the recording listener, then either posts
 * a paused event to the UI thread or, for a facing switch, sets the next capture state to
 * SWITCHING_RECORD_FACING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import recording.RecordingException;

class PauseVideoRecordingRequest extends Request {
    private boolean mIsFacingSwitch;

    public PauseVideoRecordingRequest(MakerHolder makerHoler, InternalEngine engine, RequestId requestId,
            Boolean isFacingSwitch) {
        super(makerHoler, engine, requestId);
        // The Boolean argument is unboxed here, so it must not be null.
        mIsFacingSwitch = isFacingSwitch;
    }

    @Override
    public void execute() {
        try {
            mEngine.getRecordingManager().pauseRecording();
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextState(State.SHUTDOWN);
            discard();
            return;
        } catch (RecordingException e) {
            Log.e("Request", "Could not pause media recorder. " + e.getMessage());
            // A RecordingException reports code -11 and discards the request but leaves the state
            // unchanged.
            mEngine.getRecordingEventListener().onRecordingFailed(-11);
            discard();
            return;
        } finally {
            // The finally block runs on all three paths, including both early returns, so system
            // sound is enabled again even when pausing fails.
            mEngine.getCameraContext().getCameraAudioManager().enableSystemSound();
        }
        mEngine.getRecordingEventListener().onRecordingPaused(mIsFacingSwitch);

        // A plain pause informs the UI; a facing switch sends no UI event and moves the capture
        // state instead.
        if (!mIsFacingSwitch) {
            mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingPaused());
        } else {
            setNextCaptureState(CaptureState.SWITCHING_RECORD_FACING);
        }
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.RECORDING || captureState == CaptureState.BACKGROUND_RECORDING;
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.PREVIEWING;
    }
}
