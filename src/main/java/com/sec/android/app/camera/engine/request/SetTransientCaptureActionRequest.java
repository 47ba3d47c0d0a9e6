/*
 * Stores a take-picture type in the TRANSIENT_CAPTURE_ACTION entry of the maker public settings
 * and then applies settings on the current maker. If the stored value already equals the requested
 * one, it returns without applying anything. The request is accepted in PREVIEWING while IDLE or
 * PREPARING. Camera access failures go to the engine with their reason, and every caught failure
 * moves toward SHUTDOWN and discards the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SetTransientCaptureActionRequest extends Request {
    private final int mValue;

    public SetTransientCaptureActionRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, int takePictureType) {
        super(makerHolder, engine, requestId);
        mValue = takePictureType;
    }

    @Override
    public void execute() {
        try {
            // Despite the variable name, this is the settings object from the holder; the set call
            // below changes it before it is applied.
            MakerPublicSettings previewMaker = mMakerHolder.getMakerPublicSettings();
            MakerInterface makerInterface = mMakerHolder.getCurrentMaker();
            // Example: stored 2, requested 2 returns at once; requested 3 is stored and applied.
            // The int is boxed so it can be compared against the stored value.
            if (previewMaker.equals(MakerPublicKey.TRANSIENT_CAPTURE_ACTION, Integer.valueOf(mValue))) {
                return;
            }

            previewMaker.set(MakerPublicKey.TRANSIENT_CAPTURE_ACTION, mValue);
            // The set call only updates the settings object; this call is what asks the maker to
            // apply the settings.
            makerInterface.applySettings();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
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
                || currentCaptureState == Engine.CaptureState.PREPARING;
    }
}
