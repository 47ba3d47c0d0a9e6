/*
 * Asks the current maker to fire the CALNELIA_TRIGGER with value 1 while a recording is starting
 * or running. The request always reports itself as blocking. A camera access failure is reported
 * to the recording listener as a failed recording with code -13; it does not go through
 * handleCamAccessException. Both that failure and state errors set the next state to SHUTDOWN and
 * discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import logging.DebugLogger;

/**
 * Sets the recording stop trigger for Hyper Lapse Mode recording.
 */
class SetCalneLiaRecordingStopTriggerRequest extends Request {
    public SetCalneLiaRecordingStopTriggerRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public boolean isBlockingRequest() {
        // Always returns true, marking this request as blocking.
        return true;
    }

    @Override
    public void execute() {
        try {
            mMakerProvider.getCurrentMaker().setTrigger(MakerPublicKey.CALNELIA_TRIGGER, 1);
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            // The failed-recording event is sent before the state change, so listeners hear of the
            // failure even though the engine is moving to SHUTDOWN.
            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // SHUTDOWN is accepted as well, so the trigger can still be sent while the engine state is
        // SHUTDOWN.
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // STARTING is accepted next to RECORDING, so the trigger can be sent before the capture
        // state reaches RECORDING.
        return captureState == Engine.CaptureState.RECORDING || captureState == Engine.CaptureState.STARTING;
    }
}
