package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

/**
 * Tells capture listeners that the capture has completed, and the engine that capture is available
 * again. It runs only while previewing with no capture in progress.
 */
class NotifyCaptureAvailableRequest extends Request {
    private final boolean mIsCaptureCompleted;

    public NotifyCaptureAvailableRequest(MakerProvider makerProvider,
                                         InternalEngine engine,
                                         InternalCaptureManager captureManager,
                                         RequestId id,
                                         boolean isCaptureCompleted) {
        super(makerProvider, engine, captureManager, id);
        mIsCaptureCompleted = isCaptureCompleted;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public void execute() {
        // The body runs later on the UI thread, so execute returns before any listener is called.
        mEngine.postToUiThread(this::executeBody);
    }

    private void executeBody() {
        // Engine notifications are sent before the listeners, and handleCaptureCompleted is always
        // called after them, whatever the flag.
        mEngine.notifyCurrentLightCondition();
        mEngine.notifyCurrentDynamicShotCaptureDurationTime();
        // The listeners declare onCaptureCompleted (the older request called it on each): they hear
        // of a completed capture. A capture made available again without completing (false) tells
        // them nothing.
        if (mIsCaptureCompleted) {
            mCaptureManager.getCaptureEventListeners().forEach(captureEventListener ->
                    captureEventListener.onCaptureCompleted());
        }
        mEngine.handleCaptureCompleted();
    }
}
