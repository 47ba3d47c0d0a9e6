/*
 * A blocking request that logs a performance mark and then calls the engine's wait for an AE/AF
 * trigger state change. It runs only while previewing, with capture state idle, preparing,
 * recording or background recording.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

class WaitAeAfTriggerStateChangedRequest extends Request {
    public WaitAeAfTriggerStateChangedRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.PREPARING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public void execute() {
        PerformanceLog.log("Capture - WaitAeAfTriggerStateChangedRequest", true);
        mEngine.waitAeAfTriggerStateChanged();
    }

    /**
     * An interrupt tells capture listeners on the UI thread that capture was interrupted, then
     * sets capture state IDLE and engine state SHUTDOWN. No timeout handling is overridden here.
     */
    @Override
    public void onInterrupt() {
        mEngine.postToUiThread(() -> mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureInterrupted));
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }
}
