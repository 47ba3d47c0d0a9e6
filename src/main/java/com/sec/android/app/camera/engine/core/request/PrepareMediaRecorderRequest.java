/*
 * Prepares the media recorder through the recording manager and reports the outcome to the
 * recording event listener. On a RecordingSessionException, it maps the error code to a failure id
 * and, for code 3, also posts a database-update failure to the UI thread. It then reports the
 * failure, moves to SHUTDOWN and discards the request; success reports onMediaRecorderPrepared.
 * The request is accepted in CONNECTING or PREVIEWING with an IDLE capture state, and an
 * interruption releases the media recorder.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;

import com.sec.android.app.camera.exception.RecordingSessionException;

class PrepareMediaRecorderRequest extends Request {

    public PrepareMediaRecorderRequest(MakerProvider makerProvider, InternalEngine engine, InternalRecordingManager recordingManager, RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    @Override
    public void execute() {
        try {
            mRecordingManager.prepareRecording();
        } catch (RecordingSessionException e) {
            Log.e("Request", "PrepareMediaRecorderRequest " + e.getMessage());
            // Map the recording error code to a recording failure id.
            int errorId;
            // For example, code 1 gives -16, code 8 gives -17, and code 3 or any other code gives
            // -11.
            switch (e.errorCode) {
                case 1:
                    errorId = -16;
                    break;
                case 8:
                    errorId = -17;
                    break;
                default:
                    errorId = -11;
                    break;
            }

            if (e.errorCode == 3) {
                // Only this callback goes through the UI thread; onRecordingFailed below is called
                // directly on the current thread.
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onDbUpdateFailed(1));
            }

            mEngine.getRecordingEventListener().onRecordingFailed(errorId);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            // Returning here keeps the prepared notification from firing after a failure.
            return;
        }

        mEngine.getRecordingEventListener().onMediaRecorderPrepared();
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING || state == Engine.State.PREVIEWING;
    }

    /**
     * Interruption releases the media recorder through the recording manager.
     */
    @Override
    public void onInterrupt() {
        mRecordingManager.releaseMediaRecorder();
    }
}
