/*
 * Opens one camera device through the camera device manager, starting from the IDLE engine state
 * with an idle or switching-record-facing capture state. The request is blocking and cannot be
 * interrupted, and both interruption and timeout lead to SHUTDOWN. While running it holds the
 * OPENING state. A successful open moves the engine to OPENED. A recreating context, or any
 * handled failure, moves it to SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.util.PerformanceLog;

class OpenCameraRequest extends Request {
    private final CameraId mCameraId;

    public OpenCameraRequest(CameraDeviceManager cameraDeviceManager,
                             MakerProvider makerProvider,
                             InternalEngine engine,
                             RequestId id,
                             CameraId cameraId) {
        super(cameraDeviceManager, makerProvider, engine, id);
        mCameraId = cameraId;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isInterruptibleRequest() {
        // Not interruptible, so onInterrupt below is the fallback state for interruption rather
        // than an expected path.
        return false;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public Engine.State getInitialState() {
        return Engine.State.OPENING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.IDLE;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE)
                || (captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin(OpenCameraRequest.class.getSimpleName(), 0);
        PerformanceLog.log("Device - OpenCameraRequest", true, "(ID:" + mCameraId + ")");

        // When the context is recreating, the open is skipped entirely and the engine goes to
        // SHUTDOWN without touching the device manager.
        if (mEngine.getCameraContext().isRecreating()) {
            Log.e("Request", "OpenCameraRequest : isRecreating = " + mEngine.getCameraContext().isRecreating());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        try {
            mCameraDeviceManager.openCamera(mCameraId);
        } catch (IllegalArgumentException e) {
            Log.e("Request", "IllegalArgumentException : " + e.getMessage());
            // Outside recovery mode, the failure is rethrown as a new IllegalArgumentException
            // that carries only the message. In recovery mode, it is reported to the engine as a
            // camera error with code -25 and the engine shuts down.
            if (!mEngine.getCameraContext().isCameraRecoveryMode()) {
                throw new IllegalArgumentException(e.getMessage());
            }
            mEngine.handleCameraError(-25);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            // The device error code is forwarded unchanged to the engine before the engine shuts
            // down.
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        // This is reached only when openCamera returns normally, because every catch branch
        // returns early.
        setNextState(Engine.State.OPENED);
    }
}
