/*
 * Cancels an autofocus trigger on the current maker, then marks the engine's AF trigger state as
 * cancel-requested. It is accepted only while previewing, and only in the idle, capturing,
 * recording or background-recording capture state. On any caught failure it asks for shutdown and
 * discards itself.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class CancelAutoFocusRequest extends Request {

    public CancelAutoFocusRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        // The maker is read when the request runs, not when it is built, so the call reaches
        // whatever maker the holder has current at that moment.
        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();

        try {
            makerInterface.e(2);

            // This runs only if the maker call did not throw, so a failed cancel leaves the AF
            // trigger state as it was.
            mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.CANCEL_REQUESTED);
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE
                || captureState == Engine.CaptureState.CAPTURING
                || captureState == Engine.CaptureState.RECORDING
                || captureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
