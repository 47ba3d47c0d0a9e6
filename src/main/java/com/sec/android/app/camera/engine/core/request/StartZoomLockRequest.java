/*
 * Fires the zoom lock trigger with value 1 on the current maker while previewing, in either the
 * idle or the recording capture state. On success no state is changed. On failure the engine moves
 * to SHUTDOWN and the request is discarded, and access errors also pass their error code to the
 * engine.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import androidx.annotation.NonNull;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine.CaptureState;
import com.sec.android.app.camera.engine.interfaces.Engine.State;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class StartZoomLockRequest extends Request {
    private static final String TAG = "Request";

    public StartZoomLockRequest(@NonNull MakerProvider makerProvider,
                                @NonNull InternalEngine engine,
                                @NonNull RequestId requestId) {
        super(makerProvider, engine, requestId);
    }

    @Override
    public boolean isSupportedState(@NonNull State state) {
        return state == State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(@NonNull CaptureState captureState) {
        // Zoom lock can be started when idle and also during recording.
        return captureState == CaptureState.IDLE || captureState == CaptureState.RECORDING;
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();

        try {
            makerInterface.setTrigger(MakerPublicKey.zoomLockTrigger, 1);
        } catch (CamAccessException e) {
            // These catch blocks do not return; nothing follows the try, so execute ends the same
            // way.
            Log.e(TAG, "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e(TAG, "Exception : " + e.getMessage());
            setNextState(State.SHUTDOWN);
            discard();
        }
    }
}
