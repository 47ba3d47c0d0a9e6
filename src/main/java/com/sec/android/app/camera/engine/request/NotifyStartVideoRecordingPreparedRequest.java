/*
 * Reports on the UI thread that video recording is prepared, first to the generic event listener
 * and then to the engine. It is accepted only in PREVIEWING with an IDLE capture state, always
 * blocks, and an interrupt sets the next state to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class NotifyStartVideoRecordingPreparedRequest extends Request {

    /**
     * @see Request#Request(MakerHolder, InternalEngine, RequestId)
     */
    public NotifyStartVideoRecordingPreparedRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        mEngine.postToUiThread(() -> {
            // The listener is told before the engine's own notification, and both run in one
            // posted runnable.
            mEngine.getGenericEventListener().onVideoRecordingPrepared();
            mEngine.notifyStartVideoRecordingPrepared();
        });
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        setNextState(State.SHUTDOWN);
    }
}
