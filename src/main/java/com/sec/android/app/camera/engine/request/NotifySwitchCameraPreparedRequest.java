/*
 * Defers the switch-camera-prepared notification to the UI thread. execute posts one task that
 * first reports the stored camera id to the generic event listener and then calls the engine's
 * notifySwitchCameraPrepared. The request reports itself as blocking. It is accepted only in the
 * IDLE or PREVIEWING engine state, with an idle or recording-type capture state, and it asks for
 * SHUTDOWN as the next state when interrupted.
 */
package com.sec.android.app.camera.engine.request;

import androidx.annotation.NonNull;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

/**
 * Notifies on the UI thread that the camera to switch to has been prepared.
 */
class NotifySwitchCameraPreparedRequest extends Request {
    /**
     * Set once by the constructor and read only inside the posted task, so the listener gets the
     * id this request was built with.
     */
    private int mCameraId;

    public NotifySwitchCameraPreparedRequest(@NonNull MakerHolder makerHolder, @NonNull InternalEngine engine,
                                             @NonNull RequestId requestId, int cameraId) {
        super(makerHolder, engine, requestId);
        mCameraId = cameraId;
    }

    @Override
    public void execute() {
        // execute returns before the notification runs. Inside the posted task the listener is
        // always called ahead of the engine.
        mEngine.postToUiThread(() -> {
            mEngine.getGenericEventListener().onSwitchCameraPrepared(mCameraId);
            mEngine.notifySwitchCameraPrepared();
        });
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.IDLE
                || state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING
                || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
