/*
 * Opens an ElreVio photo session on the current maker and announces it to the session listener
 * and, on the UI thread, to the capture listeners. Capture enters RECORDING when the request
 * begins. That state is the one that TakeElreVioCaptureRequest, StopElreVioPhotoRequest and
 * CancelElreVioPhotoRequest accept.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/* package */ class StartElreVioPhotoRequest extends Request {
    StartElreVioPhotoRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    /* package */ void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        try {
            // On any of the four caught exceptions, the session listener gets an error, capture
            // returns to IDLE, the engine moves to SHUTDOWN and the request is discarded. The
            // early return keeps the started callbacks from firing.
            maker.H(MakerPrivateKey.u0, true);
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            mEngine.getElreVioSessionEventListener().onSessionError();
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        mEngine.getElreVioSessionEventListener().onElreVioPhotoStarted();
        mEngine.postToUiThread(() -> {
            mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureStarted);
        });
    }

    @Override
    /* package */ Engine.CaptureState getInitialCaptureState() {
        // Capture holds RECORDING while the request runs, and execute changes it only on failure.
        return Engine.CaptureState.RECORDING;
    }

    @Override
    /* package */ boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE ||
                captureState == Engine.CaptureState.PREPARING);
    }

    @Override
    /* package */ boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
