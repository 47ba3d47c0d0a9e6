/*
 * Resumes a paused video recording through the recording manager and, when that succeeds, reports
 * the resume. Execute calls resumeRecording first, and any exception skips all later steps. A
 * recording session failure reports a failed recording with code -11 and discards the request
 * without changing the engine state. An invalid operation sets the next state to SHUTDOWN instead.
 * After a successful resume, system sounds are disabled, the generic listener is notified on the
 * UI thread, and the recording listener is notified directly on the calling thread.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.feature2.CameraFeature;
import app.feature.CameraFeatures;
import com.sec.android.app.camera.exception.RecordingSessionException;

/**
 * This is for resume Video recording.
 */
class ResumeVideoRecordingRequest extends Request {
    public ResumeVideoRecordingRequest(MakerProvider makerProvider, InternalEngine engine,
            InternalRecordingManager recordingManager, RequestId id) {
        super(makerProvider, engine, recordingManager, id);
    }

    /**
     * Runs on the UI thread through postToUiThread in execute, so it fires after execute has
     * returned.
     */
    private void dispatchVideoRecordingResumed() {
        mEngine.getGenericEventListener().onVideoRecordingResumed();
    }

    @Override
    public void execute() {
        try {
            mRecordingManager.resumeRecording();
        } catch (RecordingSessionException e) {
            Log.e("Request", "Could not resume media recorder : " + e.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-11);
            discard();
            // Returning here keeps system sounds unchanged and sends no resume event when the
            // resume failed.
            return;
        } catch (InvalidOperationException e1) {
            Log.e("Request", "InvalidOperationException : " + e1.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        // System sounds are disabled only after resumeRecording returns without an exception.
        mEngine.getCameraContext().getCameraAudioManager().disableSystemSound();
        mEngine.postToUiThread(this::dispatchVideoRecordingResumed);
        mEngine.getRecordingEventListener().onRecordingResumed();
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Accepted when recording, recording in the background or switching the record facing.
        // Otherwise it is accepted only when the capture state is IDLE, the engine reports a
        // camera switch while recording, and either lens change while recording is supported or
        // the facing setting equals 1 with the front wide camera feature enabled. Because && binds
        // tighter than ||, that last group is evaluated as a whole before it is or'd with the
        // first three checks.
        return captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING
                || (CameraFeatures.isEnabled(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE)
                || (mEngine.getCameraContext().getCameraSettings().getCameraFacing() == 1
                && CameraFeatures.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)))
                && (captureState == Engine.CaptureState.IDLE && mEngine.isCameraSwitchingWhileRecording());
    }
}
