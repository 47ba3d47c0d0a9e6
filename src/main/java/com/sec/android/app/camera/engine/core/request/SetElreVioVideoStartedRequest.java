/*
 * Marks the recording as a single take by setting bit 8 in the customVideoTagGroup public setting
 * and applying the settings to the current maker. If both steps succeed, prepared and started
 * events are posted to the UI thread and the capture state moves from IDLE to RECORDING. Camera
 * access errors go to the engine's handler; those and state or unsupported-operation errors set
 * the next state to SHUTDOWN, discard the request and return before any event is posted.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import logging.DebugLogger;

/**
 * Set Single Take Started Request. This request processed during recording. So Engine state is PREVIEWING and CaptureState is IDLE.
 */
class SetElreVioVideoStartedRequest extends Request {
    public SetElreVioVideoStartedRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
        super(makerProvider, engine, id);
    }

    private void dispatchVideoRecordingPrepared() {
        mEngine.getGenericEventListener().onVideoRecordingPrepared();
    }

    private void dispatchVideoRecordingStarted() {
        mEngine.getGenericEventListener().onVideoRecordingStarted();
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();
        // A missing tag is treated as 0, so the result is 8; an existing value of 3 becomes 3 | 8
        // = 11, and bits other than 8 are kept.
        Integer customVideoTag = (Integer) makerSettings.get(MakerPublicKey.customVideoTagGroup);
        // set the single take bit of the custom video tag group
        int currentCustomVideoTagGroup = (customVideoTag != null ? customVideoTag : 0) | 8;
        try {
            // The value is written to the shared public settings object and reaches the camera
            // only when applySettings runs next.
            makerSettings.set(MakerPublicKey.customVideoTagGroup, currentCustomVideoTagGroup);
            makerInterface.applySettings();
        } catch (CamAccessException e) {
            DebugLogger.logException(e, new StringBuilder("CamAccessException : "), "Request");
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }
        // Both UI events are posted only after the settings apply without error, prepared first
        // and started second.
        mEngine.postToUiThread(this::dispatchVideoRecordingPrepared);
        mEngine.postToUiThread(this::dispatchVideoRecordingStarted);
        // The capture state moves to RECORDING last; the failure paths return before this point,
        // so the capture state stays IDLE when applying fails.
        setNextCaptureState(Engine.CaptureState.RECORDING);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }
}
