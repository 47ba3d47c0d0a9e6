/*
 * Resizes the preview surface to a requested resolution while the engine is connecting, then lets
 * the engine know through notifyChangePreviewSurfaceSize. execute shuts the engine down if the
 * camera context is no longer running. When the preview manager says no resize is needed, execute
 * notifies the engine directly; otherwise it posts the actual resize to the UI thread. The request
 * blocks the queue and is accepted only in CONNECTING with an idle or record-facing-switch capture
 * state, and an interrupt moves the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.util.PerformanceLog;

class ChangePreviewSurfaceSizeRequest extends Request {
    private final CameraContext mCameraContext;
    private final Resolution mResolution;

    public ChangePreviewSurfaceSizeRequest(MakerProvider makerProvider,
                                           InternalEngine engine,
                                           RequestId requestId,
                                           Resolution resolution) {
        super(makerProvider, engine, requestId);
        mResolution = resolution;
        // The camera context is read once here and reused both by execute and by the UI-thread
        // callback.
        mCameraContext = mEngine.getCameraContext();
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.CONNECTING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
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
        // When the preview manager reports that no change is required, no UI-thread hop happens
        // and the notification is sent straight from execute, wrapped in its own trace section.
        if (!mCameraContext.getPreviewManager().isChangePreviewSurfaceSizeRequired(mResolution)) {
            Log.v("Request", "Changing surface size is not required. Return.");
            TraceWrapper.traceBegin("ChangePreviewSurfaceSize");
            PerformanceLog.log("Surface - ChangePreviewSurfaceSize", true);
            mEngine.notifyChangePreviewSurfaceSize();
            TraceWrapper.traceEnd();
            return;
        }

        mEngine.postToUiThread(this::changePreviewSurfaceSize);
    }

    private void changePreviewSurfaceSize() {
        TraceWrapper.traceBegin("ChangePreviewSurfaceSize");
        PerformanceLog.log("Surface - ChangePreviewSurfaceSize", true);
        // Running is checked again because the camera context can stop between the post in execute
        // and this callback. The stopped branch still calls notifyChangePreviewSurfaceSize, just
        // as the no-change branch in execute does.
        if (mCameraContext.isRunning()) {
            mCameraContext.getPreviewManager().changePreviewSurfaceSize(mResolution);
        } else {
            Log.i("Request", "ChangePreviewSurfaceSize : ignore to set preview surface. Camera is not running");
            mEngine.notifyChangePreviewSurfaceSize();
        }
        TraceWrapper.traceEnd();
    }
}
