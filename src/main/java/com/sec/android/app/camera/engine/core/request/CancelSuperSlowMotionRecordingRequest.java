/*
 * Request that sends a super-slow-motion trigger of the stored type to the current maker during
 * recording or background recording in PREVIEWING. The trigger type also decides whether the
 * request blocks: type 2 on engines whose capability reports synchronous cancel of auto-detect
 * makes it a blocking request. Access, illegal-state and invalid-operation errors move the engine
 * to SHUTDOWN and discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class CancelSuperSlowMotionRecordingRequest extends Request {
    /**
     * Trigger value passed unchanged to setTrigger and compared with 2 in isBlockingRequest.
     */
    private final int mTriggerType;

    public CancelSuperSlowMotionRecordingRequest(MakerProvider makerProvider, InternalEngine engine,
                                                 RequestId id, int triggerType) {
        super(makerProvider, engine, id);
        mTriggerType = triggerType;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        try {
            // The trigger is the only maker call; no capture state is changed here, so the
            // recording state is left as it was.
            makerInterface.setTrigger(MakerPublicKey.SUPER_SLOW_MOTION_TRIGGER, mTriggerType);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            RequestHelper.logRuntimeException(e, new StringBuilder("Exception : "), "Request");
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return Engine.CaptureState.RECORDING == captureState ||
                Engine.CaptureState.BACKGROUND_RECORDING == captureState;
    }

    @Override
    public boolean isBlockingRequest() {
        // Both conditions must hold; for example, type 2 without the capability, or any other type
        // with it, gives a non-blocking request.
        return mEngine.getCapability().isSyncCancelSuperSlowMotionAutoDetectSupported() &&
                mTriggerType == 2;
    }
}
