/*
 * Request that cancels an autofocus trigger on the current maker and records CANCEL_REQUESTED as
 * the engine's trigger state. It runs only while PREVIEWING, in idle, capturing, recording or
 * background recording capture states. Access errors go to the engine's handler. These errors, and
 * state or unsupported-operation errors, move the engine to SHUTDOWN and discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class CancelAutoFocusRequest extends Request {
    public CancelAutoFocusRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
        super(makerProvider, engine, id);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        try {
            // 2: cancel the AF trigger
            makerInterface.setAfTrigger(2);
            // The engine's trigger state changes only after setAfTrigger returns, so a thrown
            // exception leaves the previous trigger state in place.
            mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.CANCEL_REQUESTED);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return Engine.CaptureState.IDLE == captureState ||
                Engine.CaptureState.CAPTURING == captureState ||
                Engine.CaptureState.RECORDING == captureState ||
                Engine.CaptureState.BACKGROUND_RECORDING == captureState;
    }
}
