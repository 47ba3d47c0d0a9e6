/*
 * A blocking request in which the engine waits for its AE/AF trigger state to change, after the
 * start is logged for performance tracking. It is accepted while the engine is PREVIEWING and
 * capture is IDLE, PREPARING, BACKGROUND_RECORDING or RECORDING. An interrupt posts
 * onCaptureInterrupted to listeners on the UI thread, then resets capture to IDLE and the engine
 * to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.util.PerformanceLog;

class WaitAeAfTriggerStateChangedRequest extends Request {

    public WaitAeAfTriggerStateChangedRequest(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager,
                                              RequestId requestId) {
        super(makerProvider, engine, captureManager, requestId);
    }

    @Override
    public void execute() {
        PerformanceLog.log("Capture - WaitAeAfTriggerStateChangedRequest", true);
        // The wait happens inside the engine. This class does not override
        // getBlockingRequestTimeOut, so the base timeout applies.
        mEngine.waitAeAfTriggerStateChanged();
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.PREPARING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        mEngine.postToUiThread(this::notifyCaptureListenersOnInterrupt);
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    private void notifyCaptureListenersOnInterrupt() {
        mCaptureManager.getCaptureEventListeners().forEach(listener -> listener.onCaptureInterrupted());
    }

}
