/*
 * Sends a composition-guide trigger of a given type to the current maker, as a request that runs
 * only while previewing with the capture state idle. If setTrigger fails, the request sets the
 * next engine state to SHUTDOWN and discards itself.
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

class ResetCompositionGuideRequest extends Request {
    /**
     * Passed unchanged to setTrigger as the trigger value.
     */
    private final int mTriggerType;

    public ResetCompositionGuideRequest(MakerProvider makerProvider, InternalEngine engine, RequestId requestId,
                                        int triggerType) {
        super(makerProvider, engine, requestId);
        mTriggerType = triggerType;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();
        try {
            maker.setTrigger(MakerPublicKey.COMPOSITION_GUIDE_TRIGGER, mTriggerType);
        } catch (CamAccessException e) {
            Log.e(TAG, "CamAccessException : " + e);
            // Camera access failures are also reported to the engine with their error code before
            // the shutdown state is set.
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            // Discarding here skips the queue's interrupt handling, but the queue still applies
            // the SHUTDOWN state after execute.
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e(TAG, "Exception : " + e);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Any other capture state makes the queue discard this request before it runs.
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
