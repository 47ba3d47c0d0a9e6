/*
 * Waits for a post-processed capture to finish and then returns capture to IDLE. It is blocking
 * with a timeout value of 15000 and reports itself as not interruptible. It accepts only
 * PREVIEWING with CAPTURING, and its onInterrupt requests SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitTakePostProcessingPictureCompletedRequest extends Request {
    WaitTakePostProcessingPictureCompletedRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    void execute() {
        // Accepted only in CAPTURING, so this ends the capture begun by the take-picture request.
        setNextCaptureState(Engine.CaptureState.IDLE);
    }

    @Override
    boolean isBlockingRequest() {
        return true;
    }

    @Override
    boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    int getBlockingRequestTimeOut() {
        return 15000;
    }

    @Override
    boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.CAPTURING;
    }

    @Override
    void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
