/*
 * Asks the current maker to reset using its trigger type, and runs only while the engine is
 * PREVIEWING with capture IDLE. On any of the caught errors it sets the next state to SHUTDOWN and
 * discards itself, so RequestThreadPool.afterExecute skips its wait handling but still applies
 * that state.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class ResetCompositionGuideRequest extends Request {
    /**
     * Passed unchanged to the maker as the value for MakerPublicKey.E0.
     */
    private int mTriggerType;

    public ResetCompositionGuideRequest(MakerHolder makerHolder, InternalEngine engine,
                                        RequestId requestId, int triggerType) {
        super(makerHolder, engine, requestId);

        mTriggerType = triggerType;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        try {
            maker.c(MakerPublicKey.E0, mTriggerType);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            // Camera access errors are also reported to the engine, with the exception's code,
            // before taking the same shutdown path.
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (InvalidOperationException | IllegalStateException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    /**
     * Together with isSupportedState, this makes beforeExecute discard the request unless the
     * capture state is IDLE.
     */
    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
