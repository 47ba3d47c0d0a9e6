/*
 * Starts a background recording from an idle capture while previewing. Capture state begins at
 * STARTING. execute starts a record or preview repeating request depending on maker type and then
 * starts the MediaRecorder, with system key events requested around the attempt. On success, the
 * UI thread gets the sequence ID plus a started or restarted callback, and capture state becomes
 * BACKGROUND_RECORDING. On failure, capture returns to IDLE.
 */
package com.sec.android.app.camera.engine.request;

import android.media.MediaRecorder;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartVideoBackgroundRecordingRequest extends Request {
    StartVideoBackgroundRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MediaRecorder mediaRecorder = mEngine.getMediaRecorder();
        // Assigned once inside the try so the posted lambda can capture it. It is definitely
        // assigned after the try because every catch returns.
        final int sequenceId;

        // Paired with the false call in finally, which runs on success and on every failure path.
        mEngine.getCameraContext().requestSystemKeyEvents(true);

        try {
            // Maker type 2 uses startRecordRepeating and any other type uses
            // startPreviewRepeating; either call returns the sequence ID.
            if (maker.getMakerType() == 2) {
                sequenceId = maker.startRecordRepeating();
            } else {
                sequenceId = maker.startPreviewRepeating();
            }
            // The recorder starts only after the repeating request call returns without throwing.
            mediaRecorder.start();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (InvalidOperationException e) {
            Log.e("Request", "InvalidOperationException : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException e) {
            Log.e("Request", "Could not start media recorder. " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            mEngine.postToUiThread(() -> mEngine.getRecordingEventListener().onRecordingFailed(-12));
            discard();
            return;
        } finally {
            mEngine.getCameraContext().requestSystemKeyEvents(false);
        }

        mEngine.postToUiThread(() -> {
            mEngine.getRequestEventListener().onStartVideoRecordingRequested(sequenceId);
            // isRecordingRestarting is read when the posted task runs.
            if (mEngine.isRecordingRestarting()) {
                mEngine.getRecordingEventListener().onRecordingRestarted();
            } else {
                mEngine.getRecordingEventListener().onRecordingStarted();
            }
        });
        // Reached only when both the repeating request and the recorder started.
        setNextCaptureState(Engine.CaptureState.BACKGROUND_RECORDING);
    }

    @Override
    boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.IDLE;
    }

    @Override
    Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STARTING;
    }
}
