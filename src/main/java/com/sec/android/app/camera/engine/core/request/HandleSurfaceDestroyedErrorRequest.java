/*
 * Request that responds to a destroyed surface by moving the engine to SHUTDOWN, accepted in any
 * capture state but only while PREVIEWING.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class HandleSurfaceDestroyedErrorRequest extends Request {

    public HandleSurfaceDestroyedErrorRequest(MakerProvider makerProvider,
                                              InternalEngine engine, RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public void execute() {
        // The next state is the only thing set here; no maker or capture manager call is made.
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Any engine state other than PREVIEWING makes this request unsupported.
        return state == Engine.State.PREVIEWING;
    }
}
