/*
 * Starts a display device type change once the state is PREPARING. execute checks that the camera
 * is running and is not being destroyed or recreated, then posts a UI-thread task that calls back
 * through checkDisplayDeviceType. That check compares the requested type with the engine's current
 * one, then either reports the change as skipped or opens tracing and reports it as started. A
 * camera that cannot go on, or an interrupt, sets SHUTDOWN and returns the display change state to
 * IDLE.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

class StartChangeDisplayDeviceTypeRequest extends Request {

    private final CameraContext mCameraContext = mEngine.getCameraContext();
    private final int mDisplayDeviceType;

    public static void checkDisplayDeviceType(StartChangeDisplayDeviceTypeRequest request) {
        request.verifyDisplayDeviceType();
    }

    private void verifyDisplayDeviceType() {
        // If this request carries type 1 but the engine now holds 2, the change is reported as
        // skipped and no trace or performance log entry is made.
        if (mDisplayDeviceType != mEngine.getDisplayDeviceType()) {
            Log.e("Request", "StartChangeDisplayDeviceTypeRequest : Requested DisplayDeviceType and Current DisplayDeviceTypes are different , return.");
            mEngine.getFoldGenericEventListener().onChangeDisplayDeviceTypeSkipped();
        } else {
            // Tracing and the performance log start only when the types match.
            TraceWrapper.asyncTraceBegin("ChangeDisplayDeviceTypeRequest", 0);
            PerformanceLog.log("Device - ChangeDisplayDeviceTypeRequest", true);
            mEngine.getFoldGenericEventListener().onChangeDisplayDeviceTypeStarted();
        }
    }


    public StartChangeDisplayDeviceTypeRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int displayDeviceType) {
        super(makerHolder, engine, requestId);
        mDisplayDeviceType = displayDeviceType;
    }    @Override
    public void execute() {
        // Any one of the three conditions abandons the change. The state reset here is the same as
        // in onInterrupt, so both paths leave the engine in the same states.
        if (!mCameraContext.isRunning() || mCameraContext.isDestroying() || mCameraContext.isRecreating()) {
            Log.e("Request", "StartChangeDisplayDeviceTypeRequest : Camera is not running, return.");
            setNextState(Engine.State.SHUTDOWN);
            setNextChangeDisplayDeviceState(Engine.ChangeDisplayDeviceState.IDLE);
            discard();
        } else {
            mEngine.postToUiThread(new DisplayDeviceChangeTask(this, 13));
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedDisplayDeviceState(Engine.ChangeDisplayDeviceState displayDeviceState) {
        return displayDeviceState == Engine.ChangeDisplayDeviceState.PREPARING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Unlike the prepare request, this list leaves out CAPTURING.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.PREPARING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
        setNextChangeDisplayDeviceState(Engine.ChangeDisplayDeviceState.IDLE);
    }
}
