/*
 * Closes the opened camera device for one camera id and tears down whichever effect processor is
 * active. getInitialState keeps an engine that is already shut down in SHUTDOWN and otherwise
 * enters CLOSING. execute then closes the device, destroys an effect processor, and picks the next
 * state and capture state according to whether the engine is shutting down. A device that was
 * never opened is treated as failure: the engine goes to SHUTDOWN and the request is discarded.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.engine.core.interfaces.CameraDeviceManager;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.util.PerformanceLog;

class CloseCameraRequest extends Request {
    private final CameraId mCameraId;

    public CloseCameraRequest(CameraDeviceManager cameraDeviceManager,
                              MakerProvider makerProvider,
                              InternalEngine engine,
                              RequestId requestId,
                              CameraId cameraId) {
        super(cameraDeviceManager, makerProvider, engine, requestId);
        mCameraId = cameraId;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.OPENED || state == Engine.State.CONNECTING || state == Engine.State.CONNECTED
                || state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // The request is accepted in every capture state, so a capture or recording in progress
        // never causes a close to be rejected.
        return true;
    }

    @Override
    public Engine.State getInitialState() {
        return mEngine.getCurrentState() == Engine.State.SHUTDOWN ? Engine.State.SHUTDOWN : Engine.State.CLOSING;
    }

    @Override
    public void execute() {
        if (mCameraDeviceManager.getCameraDevice(mCameraId) == null) {
            Log.w("Request", "CloseCameraRequest : camera device is not opened.");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        TraceWrapper.asyncTraceBegin("CloseCameraRequest", 0);
        PerformanceLog.log("Device - CloseCameraRequest", true, "(ID:" + mCameraId + ")");
        mCameraDeviceManager.closeCamera(mCameraId);

        // At most one processor is destroyed. When the single-camera effect processor is active,
        // the multi-camera one is not checked at all.
        if (mEngine.isEffectProcessorActivated()) {
            mEngine.destroyEffectProcessor();
        } else if (mEngine.isMultiCameraEffectProcessorActivated()) {
            mEngine.destroyMultiCameraEffectProcessor();
        }

        // when SWITCHING_RECORD_FACING, do not change CaptureState on CloseCameraRequest unless shutting down.
        if (mEngine.getCurrentCaptureState() != Engine.CaptureState.SWITCHING_RECORD_FACING || mEngine.getCurrentState() == Engine.State.SHUTDOWN) {
            // For example, SWITCHING_RECORD_FACING while in CLOSING keeps the capture state,
            // whereas the same capture state while in SHUTDOWN is reset to IDLE.
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
        if (mEngine.getCurrentState() != Engine.State.SHUTDOWN) {
            // A close that started from SHUTDOWN stays in SHUTDOWN; any other state moves on to
            // IDLE here.
            setNextState(Engine.State.IDLE);
        }
    }
}
