/*
 * Pauses an ongoing recording, in the foreground or the background, while previewing. Any failure
 * discards the request. An invalid operation shuts the engine down, while a recording-session
 * failure is reported to the recording listener with code -11 and leaves the state as it was.
 * Whether the pause succeeds or fails, system sound and the camera audio restriction are turned
 * back on. After a successful pause, an ordinary pause posts a UI-thread notice, whereas a pause
 * for a facing switch moves the capture state to SWITCHING_RECORD_FACING instead.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import com.sec.android.app.camera.exception.RecordingSessionException;

class PauseVideoRecordingRequest extends Request {
    private final boolean mIsFacingSwitch;

    public PauseVideoRecordingRequest(MakerProvider makerProvider,
                                      InternalEngine engine,
                                      InternalRecordingManager recordingManager,
                                      RequestId id,
                                      Boolean isFacingSwitch) {
        super(makerProvider, engine, recordingManager, id);
        // The parameter is a boxed Boolean, so passing null throws NullPointerException here on
        // unboxing.
        mIsFacingSwitch = isFacingSwitch;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.RECORDING)
                || (captureState == Engine.CaptureState.BACKGROUND_RECORDING);
    }

    @Override
    public void execute() {
        try {
            mRecordingManager.pauseRecording();
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (RecordingSessionException e) {
            Log.e("Request", "Could not pause media recorder. " + e.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-11);
            discard();
            return;
        } finally {
            mEngine.getCameraContext().getCameraAudioManager().enableSystemSound();
            mEngine.enableCameraAudioRestriction(true);
        }

        // This is reached only after a successful pause, and the recording listener hears about it
        // before any UI notice.
        mEngine.getRecordingEventListener().onRecordingPaused(mIsFacingSwitch);

        if (!mIsFacingSwitch) {
            mEngine.postToUiThread(this::executeBody);
        } else {
            // Instead of posting a UI notice, the capture state moves to SWITCHING_RECORD_FACING,
            // one of the states that OpenCameraRequest and
            // NotifyChangeShootingModeCompletedRequest accept.
            setNextCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING);
        }
    }

    private void executeBody() {
        mEngine.getGenericEventListener().onVideoRecordingPaused();
    }
}
