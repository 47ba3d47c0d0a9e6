/*
 * Tells listeners that a shooting-mode change has finished, passing whether it was a facing
 * switch. It runs while connecting or previewing, when the capture state is idle, background
 * recording or switching record facing. The work is posted to the UI thread, where the generic
 * event listener hears first and the engine second. The camera context is taken from the engine
 * once, at construction. Both isBlockingRequest and the UI-thread body read whether that context
 * is running at the moment they are called. Interruption moves the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;

class NotifyChangeShootingModeCompletedRequest extends Request {
    private final boolean mIsFacingSwitch;
    private final CameraContext mCameraContext;

    public NotifyChangeShootingModeCompletedRequest(MakerProvider makerProvider,
                                                    InternalEngine engine,
                                                    RequestId id,
                                                    boolean isFacingSwitch) {
        super(makerProvider, engine, id);
        mIsFacingSwitch = isFacingSwitch;
        mCameraContext = mEngine.getCameraContext();
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public boolean isBlockingRequest() {
        // This is evaluated on every call rather than fixed at construction, so it follows the
        // context's current running state.
        return mCameraContext.isRunning();
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.CONNECTING) || (state == Engine.State.PREVIEWING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE)
                || (captureState == Engine.CaptureState.BACKGROUND_RECORDING)
                || (captureState == Engine.CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public void execute() {
        mEngine.postToUiThread(this::executeBody);
    }

    private void executeBody() {
        // The running state is checked again on the UI thread because it can change between
        // posting and running. If the context is not running, neither the listener nor the engine
        // is notified.
        if (mCameraContext.isRunning()) {
            mEngine.getGenericEventListener().onChangeShootingModeCompleted(mIsFacingSwitch);
            mEngine.notifyChangeShootingModeCompleted();
        }
    }
}
