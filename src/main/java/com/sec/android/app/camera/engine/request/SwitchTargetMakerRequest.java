/*
 * Changes which camera id the maker holder targets, accepted only while previewing with capture
 * idle or recording; an interrupt requests the SHUTDOWN state.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SwitchTargetMakerRequest extends Request {

    /**
     * Camera id handed to MakerHolder.setTargetCameraId when the request runs.
     */
    final int mTargetCameraId;

    public SwitchTargetMakerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId previousId, int targetCameraId) {
        super(makerHolder, engine, previousId);
        mTargetCameraId = targetCameraId;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public void execute() {
        mMakerHolder.setTargetCameraId(mTargetCameraId);
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
