/*
 * Fires the recording stop trigger with value 1 on each camera tied to the configured camera id
 * whose capability says the trigger is required. The configured id is expanded into a list of
 * camera ids. For each camera, the engine's capability check decides whether the trigger is sent,
 * and the maker for that camera receives it. Camera access errors go to the engine's handler;
 * those and state errors set the next state to SHUTDOWN and discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import logging.DebugLogger;

/**
 * Sets the recording stop trigger for Video recording. More than one camera might be involved with recording,
 * so the trigger is applied to every related camera that requires it.
 */
class SetRecordingStopTriggerRequest extends Request {
    public SetRecordingStopTriggerRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
        super(makerProvider, engine, id);
    }

    @Override
    public void execute() {
        try {
            // The configured id is expanded by getIdList, and each resulting camera is checked in
            // turn.
            for (CameraId cameraId : CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId())) {
                // Cameras whose capability does not require the trigger are skipped, so the loop
                // can end having sent nothing.
                if (mEngine.getCapability(cameraId).isRecordingStopTriggerRequired()) {
                    // The maker is looked up per camera id, so each trigger goes to that camera's
                    // own maker.
                    mMakerProvider.getCurrentMaker(cameraId).setTrigger(MakerPublicKey.RECORDING_TRIGGER, 1);
                }
            }
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            mEngine.handleCamAccessException(e.errorCode);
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
        // Accepted only while previewing with an idle capture state.
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }
}
