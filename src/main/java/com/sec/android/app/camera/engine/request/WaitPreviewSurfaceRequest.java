/*
 * Waits for the preview surface to exist. Each execute samples
 * PreviewManager.isPreviewSurfaceCreated, and the request reports itself as blocking until a
 * sample comes back true or 10000 ms pass. Interrupts and timeouts both schedule SHUTDOWN, and a
 * timeout also reports a camera error on the UI thread.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class WaitPreviewSurfaceRequest extends Request {
    /**
     * Starts false, so the request keeps blocking until execute finds the surface created.
     */
    private boolean mIsSurfaceCreated = false;

    public WaitPreviewSurfaceRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // In CONNECTED, it is accepted only when the engine both supports and needs adding a
        // preview surface.
        return state == Engine.State.CONNECTING ||
                ((state == Engine.State.CONNECTED) && mEngine.isSupportAddPreviewSurface() && mEngine.isNeedToAddPreviewSurface());
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return (state == Engine.CaptureState.IDLE) || (state == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isBlockingRequest() {
        return !mIsSurfaceCreated;
    }

    @Override
    public void execute() {
        // If the engine is no longer running, the request schedules SHUTDOWN and discards itself
        // without checking the surface.
        if(!mEngine.isRunning()){
            Log.e("Request", "WaitPreviewSurfaceRequest : Engine is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        TraceWrapper.traceBegin("WaitPreviewSurfaceRequest");
        mIsSurfaceCreated = mEngine.getCameraContext().getPreviewManager().isPreviewSurfaceCreated();
        TraceWrapper.traceEnd();
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 10000;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        setNextState(Engine.State.SHUTDOWN);
        mEngine.postToUiThread(() -> mEngine.handleCameraError(-21));
    }
}
