/*
 * Calls the maker's g for each camera id that CameraId.getIdList derives from the current camera
 * setting, then asks for CONNECTED. The engine state starts at PREVIEW_STOPPING. The first failure
 * logs, requests SHUTDOWN, discards and returns. Later ids are then skipped and CONNECTED is not
 * set, while ids handled before the failure stay handled. With an empty id list the loop does
 * nothing and the request goes straight to CONNECTED.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StopMultiVideoPreviewRequest extends Request {

    public StopMultiVideoPreviewRequest(MakerHolder holder, InternalEngine engine, RequestId id) {
        super(holder, engine, id);
    }

    @Override
    public void execute() {
        for (int cameraId : CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId())) {
            // Each id is looked up separately in the holder.
            MakerInterface maker = mMakerHolder.getCurrentMaker(cameraId);
            try {
                maker.g();
            } catch (IllegalStateException | InvalidOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.e());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }

        // Reached only when every id's g call returned without a caught exception.
        setNextState(Engine.State.CONNECTED);
    }

    @Override
    public Engine.State getInitialState() {
        return Engine.State.PREVIEW_STOPPING;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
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
}
