/*
 * Defines a blocking request that does no work. It is accepted only while the engine is previewing
 * and capture is idle, and it holds the request queue with a timeout of 500. An interrupt sets the
 * next state to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitDynamicViewingResultRequest extends Request {
    WaitDynamicViewingResultRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id) {
        super(makerHolder, engine, id);
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState state) {
        return (state == Engine.CaptureState.IDLE);
    }

    @Override
    boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING);
    }

    @Override
    boolean isBlockingRequest() {
        return true;
    }

    @Override
    int getBlockingRequestTimeOut() {
        return 500;
    }

    @Override
    void execute() {
    }

    @Override
    void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
