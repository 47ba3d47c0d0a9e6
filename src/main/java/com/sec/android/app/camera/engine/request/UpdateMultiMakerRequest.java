/*
 * Rebuilds the multi-camera maker for the camera id in the current settings, while the engine is
 * connecting or previewing and capture state is IDLE or RECORDING. It mirrors UpdateMakerRequest:
 * a camera id that is not multi-camera makes execute throw UnsupportedOperationException, which is
 * not caught here, and an interrupt moves the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class UpdateMultiMakerRequest extends Request {

    public UpdateMultiMakerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.CONNECTING
                || engineState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public void execute() {
        int cameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();

        if (!CameraId.isMultiCameraId(cameraId)) {
            throw new UnsupportedOperationException("The current camera id is not for multi camera.");
        }

        mMakerHolder.updateMultiMaker(cameraId, mEngine, mMakerHolder.getCallbackHandler());
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
