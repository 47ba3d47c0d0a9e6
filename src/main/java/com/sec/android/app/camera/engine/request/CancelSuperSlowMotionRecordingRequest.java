/*
 * Cancels a super slow motion recording by passing the caller's trigger type to a maker call keyed
 * by one public key. It is accepted only while previewing, during recording or background
 * recording. Whether the request is blocking depends on the trigger type and a device capability
 * flag.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class CancelSuperSlowMotionRecordingRequest extends Request {
    /**
     * Set once in the constructor, then read both by execute and by isBlockingRequest.
     */
    private int mTriggerType;

    public CancelSuperSlowMotionRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int triggerType) {
        super(makerHolder, engine, requestId);
        mTriggerType = triggerType;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();

        try {
            // No capture state is set on any path here, so the recording capture state is left for
            // other code to change.
            makerInterface.c(MakerPublicKey.I0, mTriggerType);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.RECORDING || state == Engine.CaptureState.BACKGROUND_RECORDING;
    }

    @Override
    public boolean isBlockingRequest() {
        // Blocking needs both conditions: the sync-cancel capability and a trigger type of 2. For
        // example, type 1 on a capable device is non-blocking, and so is type 2 on a device
        // without the capability.
        return mEngine.getCapability().isSyncCancelSuperSlowMotionAutoDetectSupported() && mTriggerType == 2;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
