/*
 * Stores a new display device type on the engine as the first step of a display change. Its
 * initial change-display-device state is PREPARING, which is the only such state the start request
 * accepts. It is accepted in many capture states, including capturing and recording, so the type
 * can be recorded during an ongoing capture.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class PrepareChangeDisplayDeviceTypeRequest extends Request {

    private final int mDisplayDeviceType;

    public PrepareChangeDisplayDeviceTypeRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int displayDeviceType) {
        super(makerHolder, engine, requestId);
        mDisplayDeviceType = displayDeviceType;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.CAPTURING
                || captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.PREPARING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public void execute() {
        // Only stores the type. The start request later compares its own type with this value and
        // reports the change as skipped if they differ.
        mEngine.setDisplayDeviceType(mDisplayDeviceType);
    }

    @Override
    public void onInterrupt() {
        // An interrupt moves the engine to SHUTDOWN and returns the display change state to IDLE.
        setNextState(Engine.State.SHUTDOWN);
        setNextChangeDisplayDeviceState(Engine.ChangeDisplayDeviceState.IDLE);
    }    @Override
    public Engine.ChangeDisplayDeviceState getInitialChangeDisplayDeviceState() {
        return Engine.ChangeDisplayDeviceState.PREPARING;
    }
}
