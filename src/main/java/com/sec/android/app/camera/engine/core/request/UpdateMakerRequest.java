/*
 * Rebuilds the maker for a single camera from the camera id in the current settings, using the
 * device manager, the engine and the provider's callback handler. It runs only while capture is
 * IDLE or SWITCHING_RECORD_FACING and the engine is CONNECTING or SHUTDOWN. An interrupt leaves
 * the engine in SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

class UpdateMakerRequest extends Request {
    public UpdateMakerRequest(CameraDeviceManager cameraDeviceManager, MakerProvider makerProvider, InternalEngine engine,
                              RequestId requestId) {
        super(cameraDeviceManager, makerProvider, engine, requestId);
    }

    @Override
    public void execute() {
        CameraId cameraId = mEngine.getCameraContext().getCameraSettings().getCameraId();

        // A multi-camera id throws instead of updating. execute has no catch, so the exception
        // reaches whoever called execute. UpdateMultiMakerRequest handles those ids.
        if (CameraId.isMultiCameraId(cameraId)) {
            throw new UnsupportedOperationException("The current camera id is for multi camera.");
        }

        // The provider's own callback handler is passed back to it for the new maker.
        mMakerProvider.updateSingleMaker(cameraId, mCameraDeviceManager, mEngine, mMakerProvider.getCallbackHandler());
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
