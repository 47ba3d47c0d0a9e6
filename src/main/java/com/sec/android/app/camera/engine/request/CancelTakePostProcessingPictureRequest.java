/*
 * Cancels a post-processing capture by moving the capture state back to IDLE. It is accepted only
 * while the engine is PREVIEWING and a capture is CAPTURING.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class CancelTakePostProcessingPictureRequest extends Request {
    CancelTakePostProcessingPictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    void execute() {
        // No maker call is made here; the only effect is the capture state change.
        setNextCaptureState(Engine.CaptureState.IDLE);
    }

    @Override
    boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.CAPTURING;
    }
}
