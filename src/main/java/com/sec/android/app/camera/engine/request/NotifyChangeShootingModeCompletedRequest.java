/*
 * Reports the end of a shooting-mode change on the UI thread, passing whether a facing switch
 * caused it. The generic event listener is called first and then the engine. Both calls are
 * skipped when the camera context is no longer running.
 */
package com.sec.android.app.camera.engine.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class NotifyChangeShootingModeCompletedRequest extends Request {
    private CameraContext mCameraContext;
    private boolean mIsFacingSwitch;

    public NotifyChangeShootingModeCompletedRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId,
            boolean isFacingSwitch) {
        super(makerHolder, engine, requestId);
        mIsFacingSwitch = isFacingSwitch;
        // The context is captured once at construction and read later by both execute and
        // isBlockingRequest.
        mCameraContext = mEngine.getCameraContext();
    }

    @Override
    public void execute() {
        mEngine.postToUiThread(() -> {
            // Checked again on the UI thread because the context may stop between posting and
            // running.
            if (mCameraContext.isRunning()) {
                mEngine.getGenericEventListener().onChangeShootingModeCompleted(mIsFacingSwitch);
                mEngine.notifyChangeShootingModeCompleted();
            }
        });
    }

    @Override
    public boolean isBlockingRequest() {
        // Follows the context's running flag, so a stopped context makes this request
        // non-blocking.
        return mCameraContext.isRunning();
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        return (captureState == CaptureState.IDLE || captureState == CaptureState.BACKGROUND_RECORDING
                || captureState == CaptureState.SWITCHING_RECORD_FACING);
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.CONNECTING || state == State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        // An interrupt sets the next state to SHUTDOWN instead of delivering the notification.
        setNextState(State.SHUTDOWN);
    }
}
