/*
 * Runs before a camera is opened, starting from the IDLE engine state. Its only work is to refresh
 * the engine's custom multi-camera id list when the requested id is 205. An interrupt sends the
 * engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class PrepareOpenCameraRequest extends Request {
    private int mCameraId;

    public PrepareOpenCameraRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int cameraId) {
        super(makerHolder, engine, requestId);
        mCameraId = cameraId;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Accepted from IDLE or SHUTDOWN, so a camera can be reopened after a shutdown.
        return (state == Engine.State.IDLE || state == Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.IDLE;
    }

    @Override
    public void execute() {
        // For any other id, execute does nothing.
        if (mCameraId == 205) {
            mEngine.updateCustomMultiCameraIdList();
        }
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public Engine.State getInitialState() {
        return Engine.State.IDLE;
    }
}
