/*
 * Holds a request until the engine reports that its last settings are applied. It is accepted only
 * while previewing, with capture idle or recording, and stays blocking until
 * InternalEngine.isLastSettingsApplied returns true or its 1000 ms timeout passes.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.PerformanceLog;

class WaitLastSettingsAppliedRequest extends Request {
    public WaitLastSettingsAppliedRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.IDLE || state == Engine.CaptureState.RECORDING;
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        // While recording, the base class's initial capture state is kept; otherwise the capture
        // state starts as PREPARING.
        return mEngine.getCameraContext().isRecording() ? super.getInitialCaptureState() : Engine.CaptureState.PREPARING;
    }

    @Override
    public boolean isBlockingRequest() {
        // Once settings are applied, the request stops blocking and logs the same performance
        // label that execute logs, with false instead of true.
        if (mEngine.isLastSettingsApplied()) {
            PerformanceLog.log("Capture - WaitLastSettingsAppliedRequest", false);
            return false;
        }
        return true;
    }

    @Override
    public void execute() {
        PerformanceLog.log("Capture - WaitLastSettingsAppliedRequest", true);
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 1000;
    }

    @Override
    public void onInterrupt() {
        // An interrupt resets capture to IDLE and schedules SHUTDOWN.
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        // On timeout, the apply-settings sequence id is cleared on the UI thread rather than on
        // the calling thread.
        mEngine.postToUiThread(() -> mEngine.clearApplySettingsSequenceId());
    }
}
