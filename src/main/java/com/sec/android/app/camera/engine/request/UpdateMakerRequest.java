/*
 * Rebuilds the single-camera maker for the camera id in the current settings, while the engine is
 * connecting or shut down and capture state is IDLE or SWITCHING_RECORD_FACING. A multi-camera id
 * makes execute throw UnsupportedOperationException, which this request does not catch. An
 * interrupt moves the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class UpdateMakerRequest extends Request {

    public UpdateMakerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.CONNECTING
                || engineState == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public void execute() {
        int cameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();

        if (CameraId.isMultiCameraId(cameraId)) {
            throw new UnsupportedOperationException("The current camera id is for multi camera.");
        }

        // The holder gets the engine and the holder's own callback handler for the new maker.
        mMakerHolder.updateSingleMaker(cameraId, mEngine, mMakerHolder.getCallbackHandler());
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
