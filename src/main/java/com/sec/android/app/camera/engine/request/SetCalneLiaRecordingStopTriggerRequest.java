/*
 * Writes the value 1 to the current maker's HYPER_LAPSE_RECORDING_STOP_TRIGGER public setting. It
 * is accepted while recording or starting, in PREVIEWING or SHUTDOWN, and reports itself as
 * blocking. A camera access failure reports recording failure -13 to the recording listener
 * instead of calling the engine's camera-access handler. Every caught failure moves the engine
 * toward SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

public class SetCalneLiaRecordingStopTriggerRequest extends Request {

    public SetCalneLiaRecordingStopTriggerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        try {
            // The local name is kept as is; the value 1 is passed to the setting unchanged.
            int hsHyperSlowType = 1;
            mMakerHolder.getCurrentMaker().setPublicSetting(MakerPublicKey.HYPER_LAPSE_RECORDING_STOP_TRIGGER, hsHyperSlowType);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.getRecordingEventListener().onRecordingFailed(-13);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        // SHUTDOWN is accepted too, so this request can still run after the engine has entered
        // that state.
        return currentState == Engine.State.PREVIEWING
                || currentState == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.RECORDING
                || currentCaptureState == Engine.CaptureState.STARTING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }
}
