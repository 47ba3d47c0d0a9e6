/*
 * Asks the preview manager for a snapshot of the preview surface while the engine is previewing.
 * It is blocking and may run while idle, recording, background recording, switching record facing
 * or preparing. Every failure path sends the engine's preview-snapshot error handler to the UI
 * thread.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class TakePreviewSnapShotRequest extends Request {

    public TakePreviewSnapShotRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING
                || captureState == Engine.CaptureState.PREPARING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public void execute() {
        // Without a created preview surface there is nothing to copy, so the error handler runs
        // instead of the snapshot call.
        if (mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated()) {
            mEngine.getCameraContext().getPreviewManager().takePreviewSurfaceSnapshot();
        } else {
            mEngine.postToUiThread(() -> mEngine.handlePreviewSnapShotError());
        }
    }

    /**
     * Timeout and interrupt report the same error as a missing surface, and neither changes the
     * engine or capture state.
     */
    @Override
    public void onTimeout() {
        mEngine.postToUiThread(() -> mEngine.handlePreviewSnapShotError());
    }

    @Override
    public void onInterrupt() {
        mEngine.postToUiThread(() -> mEngine.handlePreviewSnapShotError());
    }
}
