/*
 * Sends a super slow motion FPS trigger value to the current maker through its public key setter,
 * in the PREVIEWING state with capture idle or background recording. A camera access failure is
 * passed to the engine with its error code before the request targets SHUTDOWN and discards
 * itself. An illegal state or invalid operation leads to the same shutdown and discard, without
 * that report.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ChangeSuperSlowMotionRecordingFpsRequest extends Request {

    /**
     * Trigger value forwarded as-is to SUPER_SLOW_MOTION_FPS_TRIGGER; no range check happens here.
     */
    private int mTriggerType;

    public ChangeSuperSlowMotionRecordingFpsRequest(final MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int triggerType) {
        super(makerHolder, engine, requestId);
        mTriggerType = triggerType;
    }

    @Override
    public void execute() {
        // Maker is read from the holder when execute runs, not at construction.
        final MakerInterface currentMaker = mMakerHolder.getCurrentMaker();
        try {
            Log.d("Request", "ChangeSuperSlowMotionRecordingFPSRequest : " + mTriggerType);
            currentMaker.setPublicKeyValue(MakerPublicKey.SUPER_SLOW_MOTION_FPS_TRIGGER, mTriggerType);
        } catch (final CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getErrorCode());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return (state == Engine.State.PREVIEWING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return (captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.BACKGROUND_RECORDING);
    }
}
