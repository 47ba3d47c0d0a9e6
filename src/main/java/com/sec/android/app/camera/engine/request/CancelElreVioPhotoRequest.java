/*
 * Ends an ElreVio photo session without any maker command. It notifies the session listener, then
 * tells every capture listener on the UI thread that the capture was cancelled, and returns the
 * capture state to IDLE.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/* package */ class CancelElreVioPhotoRequest extends Request {
    CancelElreVioPhotoRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    /* package */ void execute() {
        mEngine.getElreVioSessionEventListener().onElreVioPhotoCancelled();

        mEngine.postToUiThread(() -> {
            mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureCancelled);
        });

        setNextCaptureState(Engine.CaptureState.IDLE);
    }

    @Override
    /* package */ boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Only a session that StartElreVioPhotoRequest left in RECORDING can be cancelled.
        return captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    /* package */ boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
