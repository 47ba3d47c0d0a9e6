/*
 * Checks whether the preview surface must be resized to the requested resolution and, if so, posts
 * the resize to the UI thread. When no resize is needed, or the camera has stopped by the time the
 * posted task runs, it calls the engine's preview-surface-size notification directly instead. If
 * the camera is not running when execute starts, the request targets SHUTDOWN and discards itself.
 * It is accepted only in the CONNECTING state, reports itself as blocking, and an interrupt also
 * targets SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.PerformanceLog;

class ChangePreviewSurfaceSizeRequest extends Request {

    /**
     * Target resolution, passed unchanged to the preview manager's check and to its resize call.
     */
    private Resolution mResolution;
    private CameraContext mCameraContext;

    public ChangePreviewSurfaceSizeRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, Resolution resolution) {
        super(makerHolder, engine, requestId);
        mResolution = resolution;
        // Context is fetched once at construction, so execute and the posted task read the same
        // instance.
        mCameraContext = mEngine.getCameraContext();
    }

    @Override
    public void execute() {
        if (!mCameraContext.isRunning()) {
            Log.e("Request", "ChangePreviewSurfaceSizeRequest : Camera is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        TraceWrapper.asyncTraceBegin("ChangePreviewSurfaceSizeRequest", 0);
        PerformanceLog.log("Surface - ChangePreviewSurfaceSizeRequest");
        // No-resize path: the notification is sent straight away on this thread and no UI task is
        // posted.
        if (!mCameraContext.getPreviewManager().isChangePreviewSurfaceSizeRequired(mResolution)) {
            Log.v("Request", "Changing surface size is not required. Return.");
            final String name = "ChangePreviewSurfaceSize";
            TraceWrapper.traceBegin(name);
            PerformanceLog.log("Surface - " + name, true);
            mEngine.notifyChangePreviewSurfaceSize();
            TraceWrapper.traceEnd();
            return;
        }
        // The resize runs on the UI thread, and execute returns right after posting it.
        mEngine.postToUiThread(() -> {
            final String name = "ChangePreviewSurfaceSize";
            TraceWrapper.traceBegin(name);
            PerformanceLog.log("Surface - " + name, true);

            // Running state is checked again because the camera may stop between posting and the
            // UI thread running the task; in that case the notification still fires.
            if (mCameraContext.isRunning()) {
                mCameraContext.getPreviewManager().changePreviewSurfaceSize(mResolution);
            } else {
                Log.i("Request", name + " : ignore to set preview surface. Camera is not running");
                mEngine.notifyChangePreviewSurfaceSize();
            }
            TraceWrapper.traceEnd();
        });
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.CONNECTING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }
}
