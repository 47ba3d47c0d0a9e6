/*
 * Clears the single-take bit 8 in the customVideoTagGroup public setting, applies the settings to
 * the current maker, then posts a finished event to the UI thread and returns the capture state to
 * IDLE. It mirrors the started request: the same read, change and apply steps, with the same
 * handling of access, state and unsupported-operation errors. Any failure sets the next state to
 * SHUTDOWN, discards the request and returns before the event is posted or the capture state
 * changes.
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
 * Set Single Take Stopped Request. This request processed during recording. So Engine state is PREVIEWING and CaptureState is RECORDING.
 */
class SetElreVioVideoStoppedRequest extends Request {
    public SetElreVioVideoStoppedRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
        super(makerProvider, engine, id);
    }

    private void dispatchVideoRecordingFinished() {
        mEngine.getGenericEventListener().onVideoRecordingFinished();
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();
        // A missing tag is treated as 0. Clearing bit 8 turns 11 into 3 and leaves 3 as 3, so
        // running this while the bit is already clear writes an unchanged value.
        Integer customVideoTag = (Integer) makerSettings.get(MakerPublicKey.customVideoTagGroup);
        // clear the single take bit of the custom video tag group
        int currentCustomVideoTagGroup = (customVideoTag != null ? customVideoTag : 0) & ~8;
        try {
            // The change only reaches the camera after applySettings on the next line, and the bit
            // stays cleared in the shared settings even if applying then fails.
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
        // The finished event is posted only after a successful apply, so the UI thread is not told
        // of a stop that failed.
        mEngine.postToUiThread(this::dispatchVideoRecordingFinished);
        // The return to IDLE happens only after a successful apply, so the capture state stays
        // RECORDING when applying fails.
        setNextCaptureState(Engine.CaptureState.IDLE);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // SHUTDOWN is accepted too, so this request can still run while the engine state is
        // SHUTDOWN, as long as the capture state is RECORDING.
        return state == Engine.State.PREVIEWING
                || state == Engine.State.SHUTDOWN;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING;
    }
}
