/*
 * Defines a connect-time request that waits for the ElreVio surface. execute checks whether the
 * surface already exists and, if not, asks the session listener for one. The request keeps
 * blocking only while no surface was found. Interrupt and timeout both move to SHUTDOWN, and
 * timeout also reports a session error.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitElreVioSurfaceRequest extends Request {
    private boolean mIsSurfaceCreated = false;

    WaitElreVioSurfaceRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id) {
        super(makerHolder, engine, id);
    }

    @Override
    boolean isSupportedCaptureState(Engine.CaptureState state) {
        return (state == Engine.CaptureState.IDLE);
    }

    @Override
    boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.CONNECTING);
    }

    @Override
    boolean isBlockingRequest() {
        // Read after execute, so a surface that already existed means no blocking.
        return !mIsSurfaceCreated;
    }

    @Override
    void execute() {
        // A camera context that is not running ends the request at once: it sets SHUTDOWN and
        // discards itself without touching the surface.
        if (!mEngine.getCameraContext().isRunning()) {
            Log.e("Request", "WaitPreviewSurfaceRequest : Camera is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        mIsSurfaceCreated = mEngine.isElreVioSurfaceCreated();

        if (!mIsSurfaceCreated) {
            mEngine.getElreVioSessionEventListener().onRequestSurface();
        }
    }

    @Override
    void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    void onTimeout() {
        setNextState(Engine.State.SHUTDOWN);
        mEngine.getElreVioSessionEventListener().onSessionError();
    }
}
