/*
 * Single-camera form of the multi-video preview stop: it calls g on the current maker and asks for
 * CONNECTED on success. The engine state starts at PREVIEW_STOPPING. A caught failure logs,
 * requests SHUTDOWN, discards and returns before CONNECTED is set. The request is accepted only in
 * PREVIEWING with capture IDLE or STARTING, and it is blocking with no timeout override in this
 * class.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StopVideoPreviewRequest extends Request {
    public StopVideoPreviewRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        try {
            maker.g();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            // This return keeps the CONNECTED request below from replacing SHUTDOWN.
            return;
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
            return;
        }

        setNextState(Engine.State.CONNECTED);
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        // Also accepted while capture is STARTING, not just IDLE.
        return (state == Engine.CaptureState.IDLE) || (state == Engine.CaptureState.STARTING);
    }

    @Override
    public Engine.State getInitialState() {
        return Engine.State.PREVIEW_STOPPING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }
}
