/*
 * Points the maker provider at a different camera id and sets no capture settings or states
 * itself. It is accepted only while previewing with capture state idle or recording. If
 * interrupted, the target id is not applied and the engine is sent toward SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

class SwitchTargetMakerRequest extends Request {
    /**
     * Camera id handed to the maker provider in execute; fixed at construction.
     */
    final CameraId mTargetCameraId;

    public SwitchTargetMakerRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId, CameraId targetCameraId) {
        super(makerProvider, engine, requestId);
        this.mTargetCameraId = targetCameraId;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.RECORDING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void execute() {
        this.mMakerProvider.setTargetCameraId(this.mTargetCameraId);
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void onInterrupt() {
        // An interrupted switch never reaches setTargetCameraId, so the engine state is moved to
        // SHUTDOWN instead.
        setNextState(Engine.State.SHUTDOWN);
    }
}
