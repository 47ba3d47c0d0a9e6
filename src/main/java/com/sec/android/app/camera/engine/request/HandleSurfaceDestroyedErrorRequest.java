/*
 * Does nothing but target SHUTDOWN when executed. It is accepted only in the PREVIEWING engine
 * state, under any capture state.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class HandleSurfaceDestroyedErrorRequest extends Request {

    public HandleSurfaceDestroyedErrorRequest(final MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        // No discard or engine callback happens here, only the next-state target.
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return true;
    }
}
