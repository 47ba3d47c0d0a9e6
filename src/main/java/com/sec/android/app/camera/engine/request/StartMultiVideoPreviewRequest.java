/*
 * Starts video preview on every camera that the configured camera id expands to, using the maker
 * held for each id. The first handled exception stops the loop, moves the engine to SHUTDOWN and
 * discards the request, so cameras later in the list are not started. When all makers succeed and
 * the engine was switching record facing, the capture state returns to RECORDING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

import java.util.List;

class StartMultiVideoPreviewRequest extends Request {

    public StartMultiVideoPreviewRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id) {
        super(makerHolder, engine, id);
    }

    @Override
    public void execute() {

        // CameraId.getIdList turns the single configured camera id into the list of ids handled in
        // the loop below.
        List<Integer> cameraIdList = CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId());

        for (final int cameraId : cameraIdList) {
            MakerInterface maker = mMakerHolder.getCurrentMaker(cameraId);
            try {
                maker.Z();
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.e());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }
        // Only the facing-switch case changes the capture state; starting from IDLE leaves it
        // unchanged.
        if (mEngine.getCurrentCaptureState() == Engine.CaptureState.SWITCHING_RECORD_FACING) {
            setNextCaptureState(Engine.CaptureState.RECORDING);
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Accepts SWITCHING_RECORD_FACING besides IDLE, which is the case that execute maps back
        // to RECORDING.
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
