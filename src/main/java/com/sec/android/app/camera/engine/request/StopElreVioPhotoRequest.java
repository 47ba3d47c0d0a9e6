/*
 * Closes an ElreVio photo session with two calls on the current maker, then returns capture to
 * IDLE and tells the session listener it stopped. The request is blocking and not interruptible.
 * It is accepted in SHUTDOWN as well as PREVIEWING, so a running session can still be stopped once
 * the engine is shutting down.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/* package */ class StopElreVioPhotoRequest extends Request {
    StopElreVioPhotoRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    /* package */ void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        try {
            maker.y0(MakerPrivateCommand.c);
            // If the first call throws, this second call is skipped; the engine then moves to
            // SHUTDOWN and the request is discarded.
            maker.H(MakerPrivateKey.u0, false);
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            // IDLE is set whether or not the calls failed. Execution then continues past the try,
            // so onElreVioPhotoStopped is sent even after an error.
            setNextCaptureState(Engine.CaptureState.IDLE);
        }

        mEngine.getElreVioSessionEventListener().onElreVioPhotoStopped();
    }

    @Override
    /* package */ Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.STOPPING;
    }

    @Override
    /* package */ boolean isBlockingRequest() {
        return true;
    }

    @Override
    /* package */ boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    /* package */ boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING ||
                state == Engine.State.SHUTDOWN);
    }

    @Override
    boolean isInterruptibleRequest() {
        return false;
    }
}
