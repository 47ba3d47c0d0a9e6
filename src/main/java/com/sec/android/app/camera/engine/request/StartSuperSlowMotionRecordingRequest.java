/*
 * Marks super slow motion recording as started. When the detection type is 0, it first writes a
 * value into the public settings and calls the maker with a key and a value; any other detection
 * type skips both steps. A handled exception moves the engine to SHUTDOWN and discards the
 * request. Otherwise the generic listener is notified on the UI thread and the capture state
 * becomes RECORDING.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;

class StartSuperSlowMotionRecordingRequest extends Request {

    /**
     * Set only in the constructor and read once in execute to decide whether the maker is touched.
     */
    private int mDetectionType;
    public StartSuperSlowMotionRecordingRequest(MakerHolder makerHolder, InternalEngine engine, RequestId id, int detectionType) {
        super(makerHolder, engine, id);
        mDetectionType = detectionType;
    }

    @Override
    public void execute() {
        // A detection type of 1, for example, skips this block and goes straight to the
        // notification below.
        if (mDetectionType == 0) {
            MakerInterface maker = mMakerHolder.getCurrentMaker();
            MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings();
            try {
                makerPublicSettings.set(MakerPublicKey.p0, 0);
                maker.c(MakerPublicKey.I0, 1);
            } catch (CamAccessException e) {
                Log.e("Request", "CamAccessException : " + e.getMessage());
                mEngine.handleCamAccessException(e.e());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            } catch (IllegalStateException | InvalidOperationException e) {
                Log.e("Request", "Exception : " + e.getMessage());
                setNextState(Engine.State.SHUTDOWN);
                discard();
                return;
            }
        }
        mEngine.postToUiThread(() -> mEngine.getGenericEventListener().onVideoRecordingStarted());
        setNextCaptureState(Engine.CaptureState.RECORDING);
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        // Returns true only for RECORDING or BACKGROUND_RECORDING, so this request expects a
        // recording to be running already; IDLE is refused.
        return captureState == Engine.CaptureState.RECORDING || captureState == Engine.CaptureState.BACKGROUND_RECORDING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
