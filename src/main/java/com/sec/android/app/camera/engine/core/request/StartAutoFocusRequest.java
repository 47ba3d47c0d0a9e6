/*
 * Sends an autofocus start trigger to the current maker and records on the engine that an AF
 * trigger has been requested. It runs only in PREVIEWING, during IDLE, RECORDING or
 * BACKGROUND_RECORDING capture states. Any maker or state failure shuts the engine down and
 * discards the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartAutoFocusRequest extends Request {

    public StartAutoFocusRequest(@NonNull MakerProvider makerProvider,
                                 @NonNull InternalEngine engine,
                                 @NonNull RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public void execute() {
        // The maker is looked up outside the try block, so a failure in getCurrentMaker is not
        // handled by the catch clauses below.
        MakerInterface maker = mMakerProvider.getCurrentMaker();

        try {
            maker.setAfTrigger(CaptureRequest.CONTROL_AF_TRIGGER_START);
            // Marked REQUESTED only after setAfTrigger returns; if the trigger call throws, the
            // engine's AF trigger state stays unchanged.
            mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(@NonNull Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull Engine.CaptureState captureState) {
        // Autofocus can be triggered during foreground and background recording as well as when
        // idle.
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }
}
