/*
 * Waits, while the engine is connecting with capture state IDLE, for the preview manager to report
 * an extra preview surface. The request stays blocking until execute records that the surface
 * exists. Its 30 second timeout shuts the engine down and posts a camera error. If the engine is
 * not running, the request shuts it down and discards itself.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitExtraPreviewSurfaceRequest extends Request {

    /**
     * Read by isBlockingRequest; it stays false until an execute run finds the surface, so the
     * request reports blocking until then.
     */
    private boolean mIsExtraPreviewSurfaceCreated = false;

    public WaitExtraPreviewSurfaceRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.CONNECTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isBlockingRequest() {
        return !mIsExtraPreviewSurfaceCreated;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 30000;
    }

    @Override
    public void execute() {
        if (!mEngine.isRunning()) {
            Log.e("Request", "WaitExtraPreviewSurfaceRequest : Engine is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        mIsExtraPreviewSurfaceCreated = mEngine.getCameraContext().getPreviewManager().isExtraPreviewSurfaceCreated();
        Log.v("Request", "WaitExtraPreviewSurfaceRequest : mIsExtraPreviewSurfaceCreated = " + mIsExtraPreviewSurfaceCreated);
    }

    @Override
    public void onTimeout() {
        setNextState(Engine.State.SHUTDOWN);
        mEngine.postToUiThread(() -> mEngine.handleCameraError(-22));
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
