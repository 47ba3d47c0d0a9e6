/*
 * Prepares a camera switch. For a CUSTOM_MULTI target it refreshes the custom multi-camera id list
 * and ignores the result. It then posts to the UI thread the listener's switch-prepared callback,
 * followed by the engine's own notification. The request is blocking, runs in IDLE or PREVIEWING
 * with idle, recording, background recording or facing-switch capture states, and an interruption
 * sets the next state to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.core.request;

import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

class PrepareSwitchCameraRequest extends Request {

    private final CameraId mCameraId;

    public PrepareSwitchCameraRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId, CameraId cameraId) {
        super(makerProvider, engine, requestId);

        mCameraId = cameraId;
    }

    @Override
    public void execute() {
        if (mCameraId == CameraId.CUSTOM_MULTI) {
            // Unlike the open request, the refresh result is ignored and the stored camera id is
            // not changed here.
            mEngine.updateCustomMultiCameraIdList();
        }

        // Both calls run on the UI thread in this order: the listener is told before the engine is
        // notified.
        mEngine.postToUiThread(() -> {
            mEngine.getGenericEventListener().onSwitchCameraPrepared(mCameraId);
            mEngine.notifySwitchCameraPrepared();
        });
    }

    /**
     * Of the requests in these files, only this one reports itself as blocking.
     */
    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Switching is allowed during recording states as well as idle, so a switch can be
        // prepared while video is being captured.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING
                || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING
                || captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.IDLE || state == Engine.State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
