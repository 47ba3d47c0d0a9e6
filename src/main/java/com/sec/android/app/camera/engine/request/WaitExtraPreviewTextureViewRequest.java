/*
 * Holds the request queue during connection until the preview manager reports that an extra
 * preview surface from a texture view exists. execute checks that the camera is running, then
 * reads that flag, and isBlockingRequest stays true while it is false. If the blocking time limit
 * of 1000 passes, onTimeout marks the texture view as created in the preview manager.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitExtraPreviewTextureViewRequest extends Request {

    /**
     * Starts false, so the request counts as blocking until execute reads true.
     */
    private boolean mIsExtraPreviewTextureViewCreated = false;

    public WaitExtraPreviewTextureViewRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isBlockingRequest() {
        // The flag changes only when execute reads it, so blocking reflects the value from the
        // last execute.
        return !mIsExtraPreviewTextureViewCreated;
    }

    @Override
    public void onTimeout() {
        mEngine.getCameraContext().getPreviewManager().setExtraPreviewTextureViewCreated(true);
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 1000;
    }

    @Override
    public void execute() {
        // A stopped camera skips the check, shuts the engine down and discards the request, and
        // the flag stays false.
        if (!mEngine.getCameraContext().isRunning()) {
            Log.e("Request", "WaitExtraPreviewTextureViewRequest : Camera is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        // Copies the preview manager's current state; the log line shows the value that was read.
        mIsExtraPreviewTextureViewCreated = mEngine.getCameraContext().getPreviewManager().isExtraPreviewSurfaceFromTextureViewCreated();
        Log.v("Request", "WaitExtraPreviewTextureViewRequest : mIsExtraPreviewSurfaceCreated = " + mIsExtraPreviewTextureViewCreated);
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
