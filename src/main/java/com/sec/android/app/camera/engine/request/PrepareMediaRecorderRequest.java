/*
 * Prepares the engine's media recorder, with a flag telling the recording manager whether this is
 * a reconnect. A RecordingException is turned into a recording-failure error code, and the engine
 * moves to SHUTDOWN with the request discarded. Otherwise the recording listener is told the
 * recorder is prepared. An interrupt releases the media recorder.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import recording.RecordingException;

/**
 * PrepareMediaRecorderRequest can be used in PREVIEWING as well as CONNECTING.
 */
class PrepareMediaRecorderRequest extends Request {
    private final boolean mIsReconnect;

    public PrepareMediaRecorderRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, boolean isReconnect) {
        super(makerHolder, engine, requestId);
        mIsReconnect = isReconnect;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.CONNECTING || state == Engine.State.PREVIEWING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.IDLE;
    }

    @Override
    public void execute() {
        try {
            mEngine.getRecordingManager().prepareRecording(mIsReconnect);
        } catch (RecordingException e) {
            Log.e("Request", "PrepareMediaRecorderRequest " + e.getMessage());
            int errorCode;
            // Recording error 1 maps to -16, 8 maps to -17, and every other code, including 3,
            // maps to -11.
            switch (e.getErrorCode()) {
                case 1:
                    errorCode = -16;
                    break;
                case 8:
                    errorCode = -17;
                    break;
                default:
                    errorCode = -11;
                    break;
            }

            // Error 3 also posts a database update failure (argument 1) to the UI thread, in
            // addition to the -11 recording failure below.
            if (e.getErrorCode() == 3) {
                mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onDbUpdateFailed(1));
            }
            mEngine.getRecordingEventListener().onRecordingFailed(errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            // Returning here ensures the prepared callback fires only after a successful prepare.
            return;
        }
        mEngine.getRecordingEventListener().onMediaRecorderPrepared();
    }

    @Override
    public void onInterrupt() {
        mEngine.getRecordingManager().releaseMediaRecorder();
    }
}
