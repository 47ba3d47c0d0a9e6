/*
 * Opens camera mCameraId through the camera holder, using the maker holder's callback handler. It
 * is accepted from state IDLE, reports OPENING as its initial state and sets OPENED on success. It
 * sets SHUTDOWN when the context is recreating, when the open throws CamAccessException, on
 * interrupt and on timeout. It blocks and reports itself as not interruptible.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.exception.CamAccessException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

/**
 * Representation of the generic step to open a camera
 */
class OpenCameraRequest extends Request {
    private int mCameraId;

    /**
     * @see Request#Request(CameraHolder, MakerHolder, InternalEngine, RequestId)
     */
    public OpenCameraRequest(CameraHolder cameraHolder, MakerHolder makerHolder, InternalEngine engine,
            RequestId requestId, int cameraId) {
        super(cameraHolder, makerHolder, engine, requestId);
        mCameraId = cameraId;
    }

    @Override
    public void execute() {
        TraceWrapper.asyncTraceBegin("OpenCameraRequest", 0);
        PerformanceLog.log("Device - OpenCameraRequest", true, "(ID:" + mCameraId + ")");

        // While the context is recreating, the open is skipped entirely and the request ends with
        // SHUTDOWN and a discard.
        if (mEngine.getCameraContext().isRecreating()) {
            Log.e("Request", "OpenCameraRequest : isRecreating = " + mEngine.getCameraContext().isRecreating());
            setNextState(State.SHUTDOWN);
            discard();
            return;
        }
        try {
            mCameraHolder.openCamera(mCameraId, mMakerHolder.getCallbackHandler());
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            // The exception's e() value goes to the engine before SHUTDOWN is set and the request
            // is discarded.
            mEngine.handleCamAccessException(e.e());
            setNextState(State.SHUTDOWN);
            discard();
            return;
        }
        // Reached only when openCamera returned without throwing.
        setNextState(State.OPENED);
    }

    @Override
    public State getInitialState() {
        return State.OPENING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return captureState == CaptureState.IDLE || captureState == CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.IDLE;
    }

    @Override
    public void onInterrupt() {
        setNextState(State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        // A timeout sets SHUTDOWN, like a failed open, but does not discard the request here.
        setNextState(State.SHUTDOWN);
    }
}
