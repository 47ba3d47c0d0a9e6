/*
 * Does nothing except set the next engine state to CONNECTING, so execute has no failure path. It
 * is accepted from OPENED, CONNECTED or PREVIEWING while the capture state is IDLE or
 * SWITCHING_RECORD_FACING.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartConnectingMakerRequest extends Request {

    public StartConnectingMakerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        setNextState(Engine.State.CONNECTING);
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.OPENED
                || currentState == Engine.State.CONNECTED
                || currentState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        // Besides IDLE, a record-facing switch in progress is accepted, so connecting can begin
        // during that switch.
        return currentCaptureState == Engine.CaptureState.IDLE
                || currentCaptureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

}
