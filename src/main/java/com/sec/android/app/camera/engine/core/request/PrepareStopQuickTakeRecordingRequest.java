/*
 * While recording in the PREVIEWING state, sets the recording trigger to 2 on the current maker of
 * each camera id. This happens only when the recording manager says stopping needs a blocking
 * request. A camera access error passes its code to the engine. That error, an illegal state or an
 * invalid operation each move the engine to SHUTDOWN and discard the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.InternalRecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraId;

import java.util.List;

public class PrepareStopQuickTakeRecordingRequest extends Request {

    public PrepareStopQuickTakeRecordingRequest(MakerProvider makerProvider, InternalEngine engine, InternalRecordingManager recordingManager, RequestId requestId) {
        super(makerProvider, engine, recordingManager, requestId);
    }

    @Override
    public void execute() {
        try {
            List<CameraId> cameraIdList = CameraId.getIdList(mEngine.getCameraContext().getCameraSettings().getCameraId());

            for (CameraId cameraId : cameraIdList) {
                // The check takes no camera id and is asked again for each id; when it returns
                // false, that id's maker gets no trigger.
                if (!mRecordingManager.isBlockingRequestRequiredOnStopRecording()) {
                    continue;
                }
                // The value 2 is passed as given to the maker's recording trigger.
                mMakerProvider.getCurrentMaker(cameraId).setTrigger(MakerPublicKey.RECORDING_TRIGGER, 2);
            }
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
