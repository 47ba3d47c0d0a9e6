/*
 * Request that reacts to a camera error code. It moves the engine to SHUTDOWN and, if the camera
 * context is still running, reports the code to the engine's error listener on the UI thread. It
 * is accepted in every state and capture state.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class HandleCameraErrorRequest extends Request {

    private final int mErrorCode;

    public HandleCameraErrorRequest(MakerProvider makerProvider, InternalEngine engine,
                                    RequestId requestId, int errorCode) {
        super(makerProvider, engine, requestId);
        mErrorCode = errorCode;
    }

    private void dispatchCameraError() {
        mEngine.getCameraErrorEventListener().onError(mErrorCode);
    }

    @Override
    public void execute() {

        // The next state is set before the running check, so SHUTDOWN is requested even when no
        // listener is called.
        setNextState(Engine.State.SHUTDOWN);

        if (mEngine.getCameraContext().isRunning()) {
            mEngine.postToUiThread(this::dispatchCameraError);
        }

    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return true;
    }
}
