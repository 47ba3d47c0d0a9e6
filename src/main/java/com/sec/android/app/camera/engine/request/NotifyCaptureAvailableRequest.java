/*
 * A request that posts to the UI thread an onCaptureCompleted call on every registered capture
 * event listener. It is accepted only in the PREVIEWING state with an IDLE capture state.
 */
package com.sec.android.app.camera.engine.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.interfaces.CaptureManager.CaptureEventListener;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Notifies the capture event listeners on the UI thread that the capture has completed.
 */
class NotifyCaptureAvailableRequest extends Request {
    /**
     * @see Request#Request(MakerHolder, InternalEngine, RequestId)
     */
    public NotifyCaptureAvailableRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        // The listeners are read inside the posted runnable, so the set notified is the one
        // present when the UI thread runs it, not the one present when execute was called.
        mEngine.postToUiThread(() -> {
            mEngine.getCaptureEventListeners().forEach(CaptureEventListener::onCaptureCompleted);
        });
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.PREVIEWING;
    }

}
