/*
 * Prepares a camera open by handling only the CUSTOM_MULTI target. For that id, it refreshes the
 * custom multi-camera id list and stores CUSTOM_MULTI as the current camera id only when the
 * refresh returns true. Any other id does nothing. The request starts in IDLE, is accepted in IDLE
 * or SHUTDOWN with an IDLE capture state, and an interruption sets the next state to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

class PrepareOpenCameraRequest extends Request {

    private final CameraId mCameraId;

    public PrepareOpenCameraRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId, CameraId cameraId) {
        super(makerProvider, engine, requestId);
        mCameraId = cameraId;
    }

    @Override
    public void execute() {
        // Short-circuit order means the list refresh runs only for CUSTOM_MULTI; a false result
        // leaves the stored camera id unchanged.
        if (mCameraId == CameraId.CUSTOM_MULTI && mEngine.updateCustomMultiCameraIdList()) {
            mEngine.getCameraContext().getCameraSettings().setCameraId(mCameraId);
        }
    }

    @Override
    public Engine.State getInitialState() {
        return Engine.State.IDLE;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.IDLE || state == Engine.State.SHUTDOWN;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
