/*
 * Waits for pending take-picture sequences to finish. It is accepted only while previewing with
 * capture idle, and it cannot be interrupted.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitTakePictureSequenceCompleteRequest extends Request {
    public WaitTakePictureSequenceCompleteRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.IDLE;
    }

    @Override
    public void execute() {
        // The check lets execute return at once when no sequence is pending, calling the engine's
        // wait only otherwise.
        if (!mEngine.isAllTakePictureSequenceCompleted()) {
            mEngine.waitAllTakePictureSequenceCompleted();
        }
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }
}
