/*
 * For each camera id that CameraId.getIdList derives from the current camera setting, sets
 * RECORDING_STOP_TRIGGER to 1 on that camera's maker, provided its capability says the trigger is
 * required. Cameras that do not require it are skipped. The request is accepted in PREVIEWING with
 * an IDLE capture state. A failure ends the loop at that camera, so makers already written keep
 * the trigger, and then the engine moves toward SHUTDOWN.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class SetRecordingStopTriggerRequest extends Request {

    public SetRecordingStopTriggerRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public void execute() {
        try {
            // Example: with two ids where only the second requires the trigger, only the second
            // camera's maker is written.
            for (int cameraId : CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId())) {
                if (mEngine.getCapability(cameraId).isRecordingStopTriggerRequired()) {
                    // The local name is kept as is; the value 1 is passed unchanged.
                    int zslStartCaptureType = 1;
                    mMakerHolder.getCurrentMaker(cameraId).setPublicSetting(MakerPublicKey.RECORDING_STOP_TRIGGER, zslStartCaptureType);
                }
            }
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
        return currentCaptureState == Engine.CaptureState.IDLE;
    }
}
