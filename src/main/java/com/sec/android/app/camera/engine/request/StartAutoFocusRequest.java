/*
 * Triggers autofocus on the current maker with the value 1, then records in the engine that the AF
 * trigger state is REQUESTED. The engine state is changed only after setAfTrigger returns, so a
 * throwing trigger never leaves REQUESTED behind. The request is accepted while previewing in IDLE
 * or either recording state. Camera access failures go to the engine with their reason, and every
 * caught failure moves toward SHUTDOWN and discards.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartAutoFocusRequest extends Request {

    public StartAutoFocusRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        // Fetched outside the try, so a failure here escapes the catches below.
        MakerInterface maker = mMakerHolder.getCurrentMaker();

        try {
            // The local name is kept as is; the value 1 is passed unchanged.
            int afLock = 1;
            maker.setAfTrigger(afLock);

            mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State currentState) {
        return currentState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState currentCaptureState) {
        return currentCaptureState == Engine.CaptureState.IDLE
                || currentCaptureState == Engine.CaptureState.RECORDING
                || currentCaptureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }

}
