/*
 * Rebuilds the maker for a multi-camera setup from the camera id in the current settings,
 * mirroring UpdateMakerRequest. Unlike that request, it is also accepted while capture is
 * RECORDING and the engine is PREVIEWING, besides IDLE and CONNECTING. It is not accepted in
 * SHUTDOWN or SWITCHING_RECORD_FACING. An interrupt moves the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

class UpdateMultiMakerRequest extends Request {
    public UpdateMultiMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine,
                                   RequestId requestId) {
        super(cameraDeviceManager, makerProvider, engine, requestId);
    }

    @Override
    public void execute() {
        CameraId cameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();

        // A single-camera id throws, and nothing here catches it, so the exception propagates out
        // of execute.
        if (!CameraId.isMultiCameraId(cameraId)) {
            throw new UnsupportedOperationException("The current camera id is not for multi camera.");
        }

        // The provider's own callback handler is handed back to it for the new multi maker.
        mMakerProvider.updateMultiMaker(cameraId, mCameraDeviceManager, mEngine, mMakerProvider.getCallbackHandler());
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING || state == Engine.State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
