/*
 * Closes the camera device with the stored ID, destroys an active effect processor, then sets the
 * capture and engine states that follow a close. If no device is open under that ID, it targets
 * SHUTDOWN and discards itself instead. Its initial state stays SHUTDOWN when the engine is
 * already shutting down and is CLOSING otherwise. It accepts any capture state and the OPENED,
 * CONNECTING, CONNECTED, PREVIEWING and SHUTDOWN engine states.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.CamDevice;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

/**
 * An object of this class closes the camera device.
 */
class CloseCameraRequest extends Request {

    private int mCameraId;

    public CloseCameraRequest(final CameraHolder cameraHolder, final MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int cameraId) {
        super(cameraHolder, makerHolder, engine, requestId);
        mCameraId = cameraId;
    }

    @Override
    public void execute() {
        CamDevice cameraDevice = mCameraHolder.getCameraDevice(mCameraId);
        if (cameraDevice == null) {
            Log.w("Request", "CloseCameraRequest : camera device is not opened.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        TraceWrapper.asyncTraceBegin("CloseCameraRequest", 0);
        PerformanceLog.log("Device - CloseCameraRequest", true, "(ID:" + mCameraId + ")");

        mCameraHolder.closeCamera(mCameraId);

        // At most one processor is destroyed: the multi-camera one is checked only when the single
        // effect processor is not active.
        if (mEngine.isEffectProcessorActivated()) {
            mEngine.destroyEffectProcessor();
        } else if (mEngine.isMultiCameraEffectProcessorActivated()) {
            mEngine.destroyMultiCameraEffectProcessor();
        }

        // A SWITCHING_RECORD_FACING capture state is kept unless the engine is shutting down;
        // every other case resets capture to IDLE.
        if ((mEngine.getCurrentCaptureState() != Engine.CaptureState.SWITCHING_RECORD_FACING) || mEngine.getCurrentState() == Engine.State.SHUTDOWN) {
            setNextCaptureState(Engine.CaptureState.IDLE);
        }

        // During shutdown the engine state is left alone; otherwise the engine targets IDLE after
        // the close.
        if (mEngine.getCurrentState() != Engine.State.SHUTDOWN) {
            setNextState(Engine.State.IDLE);
        }
    }

    @Override
    public Engine.State getInitialState() {
        return (mEngine.getCurrentState() == Engine.State.SHUTDOWN ? Engine.State.SHUTDOWN : Engine.State.CLOSING);
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.OPENED || state == Engine.State.CONNECTING || state == Engine.State.CONNECTED ||
                state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return true;
    }
}
