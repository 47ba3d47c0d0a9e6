/*
 * Requests that the engine move to the CONNECTING state and does nothing else itself. It is
 * accepted when the engine is OPENED, CONNECTED or PREVIEWING and capture is IDLE or
 * SWITCHING_RECORD_FACING.
 */
package com.sec.android.app.camera.engine.core.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartConnectingMakerRequest extends Request {

    public StartConnectingMakerRequest(@NonNull MakerProvider makerProvider,
                                       @NonNull InternalEngine engine,
                                       @NonNull RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public void execute() {
        // Only the next state is set; no maker call happens in this request.
        setNextState(Engine.State.CONNECTING);
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.OPENED
                || state == Engine.State.CONNECTED
                || state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }
}
