/*
 * Always targets SHUTDOWN. If the camera is still running, it also posts the stored error code to
 * the camera error event listener on the UI thread. It accepts every engine and capture state.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class HandleCameraErrorRequest extends Request {

    private int mErrorCode;

    public HandleCameraErrorRequest(final MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int errorCode) {
        super(makerHolder, engine, requestId);

        mErrorCode = errorCode;
    }

    @Override
    public void execute() {
        setNextState(Engine.State.SHUTDOWN);

        // When the camera is no longer running, the error code is not delivered to the listener.
        if (mEngine.getCameraContext().isRunning()) {
            mEngine.postToUiThread(() -> mEngine.getCameraErrorEventListener().onError(mErrorCode));
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return true;
    }
}
