/*
 * Sends the super slow motion trigger to the current maker, using the value given at construction.
 * It runs only while previewing, with the capture state idle or background recording. On success
 * it leaves both states unchanged; each caught maker failure shuts the engine down and discards
 * the request.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;

class ChangeSuperSlowMotionRecordingFpsRequest extends Request {
    /**
     * Holds the constructor's recordingFps argument unchanged; it is passed as the value for
     * MakerPublicKey.SUPER_SLOW_MOTION_TRIGGER.
     */
    private final int mTriggerType;

    public ChangeSuperSlowMotionRecordingFpsRequest(MakerProvider makerProvider,
                                                    InternalEngine engine,
                                                    RequestId requestId,
                                                    int recordingFps) {
        super(makerProvider, engine, requestId);
        mTriggerType = recordingFps;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerProvider.getCurrentMaker();
        try {
            Log.d("Request", "ChangeSuperSlowMotionRecordingFPSRequest : " + mTriggerType);
            maker.setTrigger(MakerPublicKey.SUPER_SLOW_MOTION_TRIGGER, mTriggerType);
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
}
