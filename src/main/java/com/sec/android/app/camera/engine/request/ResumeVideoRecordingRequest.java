/*
 * Resumes a paused recording through the recording manager, then turns off system sound and
 * notifies both the generic listener and the recording listener. A recorder failure only reports
 * failure code -11 and discards the request. An invalid-operation failure also moves the engine
 * toward SHUTDOWN. Both failure paths return before the notifications, so listeners hear of a
 * resume only after resumeRecording returned normally.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import recording.RecordingException;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

class ResumeVideoRecordingRequest extends Request {
    public ResumeVideoRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        try {
            mEngine.getRecordingManager().resumeRecording();
        } catch (RecordingException e) {
            Log.e("Request", "Could not resume media recorder : " + e.getMessage());
            // No state change on this path, so the engine stays in its current state and only the
            // recording is reported as failed.
            mEngine.getRecordingEventListener().onRecordingFailed(-11);
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        // Reached only when resumeRecording did not throw.
        mEngine.getCameraContext().getCameraAudioManager().disableSystemSound();
        // The generic listener is called through a post to the UI thread, while the recording
        // listener on the next line is called directly on the executing thread.
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingResumed());
        mEngine.getRecordingEventListener().onRecordingResumed();
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        // Accepts either recording state or SWITCHING_RECORD_FACING. It also accepts IDLE, but
        // only while a camera switch during recording is under way, and only when lens change
        // while recording is supported or the facing value is 1 with front wide support. Example:
        // facing 1, only front wide supported, IDLE and switching gives true; the same without
        // switching gives false.
        return currentCaptureState == Engine.CaptureState.RECORDING
                || currentCaptureState == Engine.CaptureState.BACKGROUND_RECORDING
                || (((FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                        || (mEngine.getCameraContext().getCameraSettings().getCameraFacing() == 1
                        && FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)))
                        && currentCaptureState == Engine.CaptureState.IDLE
                        && mEngine.isCameraSwitchingWhileRecording()))
                || currentCaptureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }
}
