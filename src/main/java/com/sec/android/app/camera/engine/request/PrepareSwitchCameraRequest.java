/*
 * Blocking request that prepares a camera switch in IDLE or PREVIEWING, even during recording,
 * background recording or facing switches while recording. Execute refreshes the custom
 * multi-camera id list for id 205, then on the UI thread reports the prepared switch to the
 * generic listener and afterwards notifies the engine. An interrupt sends the engine to SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class PrepareSwitchCameraRequest extends Request {
    private int mCameraId;

    public PrepareSwitchCameraRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int cameraId) {
        super(makerHolder, engine, requestId);
        mCameraId = cameraId;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.IDLE || state == Engine.State.PREVIEWING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return (state == Engine.CaptureState.IDLE || state == Engine.CaptureState.BACKGROUND_RECORDING
                || state == Engine.CaptureState.SWITCHING_RECORD_FACING || state == Engine.CaptureState.RECORDING);
    }

    @Override
    public void execute() {
        if (mCameraId == 205) {
            mEngine.updateCustomMultiCameraIdList();
        }

        // Both calls run in one UI-thread task, so the listener callback always precedes the
        // engine notification.
        mEngine.postToUiThread(() -> {
            mEngine.getGenericEventListener().onSwitchCameraPrepared(mCameraId);
            mEngine.notifySwitchCameraPrepared();
        });
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }
}
