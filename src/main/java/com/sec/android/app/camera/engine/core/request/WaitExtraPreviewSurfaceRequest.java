/*
 * execute checks once whether the extra preview surface exists, and the request blocks for up to
 * 30000 ms while it did not. It is accepted only in CONNECTING with capture IDLE. A timeout sets
 * the next state to SHUTDOWN and posts id 23, so handleCameraError(-22) runs on the UI thread. An
 * interrupt only sets SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class WaitExtraPreviewSurfaceRequest extends Request {
    /**
     * Only execute writes this flag, and isBlockingRequest returns its negation. Before execute
     * runs, and when the surface was missing at that moment, the request therefore reports
     * blocking.
     */
    private boolean mIsExtraPreviewSurfaceCreated = false;

    public WaitExtraPreviewSurfaceRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
        super(makerProvider, engine, id);
    }

    @Override
    public void onTimeout() {
        setNextState(Engine.State.SHUTDOWN);
        mEngine.postToUiThread(new RequestDispatchTask(this, 23));
    }

    public static void runUiTask(WaitExtraPreviewSurfaceRequest request) {
        request.handleTimeout();
    }

    private void handleTimeout() {
        // -22 is the error code of this wait, where WaitPreviewSurfaceRequest passes -21.
        mEngine.handleCameraError(-22);
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void execute() {
        // If the engine is not running, the request sets SHUTDOWN and discards itself before the
        // preview manager is queried, so the flag stays false.
        if (!mEngine.isRunning()) {
            Log.e("Request", "WaitExtraPreviewSurfaceRequest : Engine is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        // A single sample: nothing in this class reads the surface state again, so
        // isBlockingRequest keeps reporting the value taken here.
        mIsExtraPreviewSurfaceCreated = mEngine.getCameraContext().getPreviewManager().isExtraPreviewSurfaceCreated();
        Log.v("Request", "WaitExtraPreviewSurfaceRequest : mIsExtraPreviewSurfaceCreated = " + mIsExtraPreviewSurfaceCreated);
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.CONNECTING;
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
    public boolean isSupportedCaptureState(Engine.CaptureState currentState) {
        return currentState == Engine.CaptureState.IDLE;
    }
}
