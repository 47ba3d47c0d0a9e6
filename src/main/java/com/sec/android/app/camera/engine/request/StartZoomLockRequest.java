/*
 * Engine request that passes MakerPublicKey.J0 and the value 1 to the current maker's c while the
 * engine is previewing and capture is either IDLE or RECORDING. A failure is not rethrown. Each
 * caught exception is logged, asks for a move to SHUTDOWN and discards the request. A
 * CamAccessException is also handed to the engine first.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartZoomLockRequest extends Request {
    public StartZoomLockRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            // This call can run mid-recording, because RECORDING is among the accepted capture
            // states below.
            maker.c(MakerPublicKey.J0, 1);
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        // Accepted only in PREVIEWING; the capture-state check below narrows it further to IDLE or
        // RECORDING.
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return (state == Engine.CaptureState.IDLE) || (state == Engine.CaptureState.RECORDING);
    }
}
