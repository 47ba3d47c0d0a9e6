/*
 * Runs after a picture is taken. It counts down the engine's picture latch, then turns the torch
 * flash off and cancels autofocus if the engine calls for them. It blocks with a timeout value of
 * 7000, is not interruptible, and is accepted only while capture is CAPTURING and the engine is
 * PREVIEWING. Capture returns to IDLE on every path out of execute, errors included. A timeout
 * also sets IDLE, moves the engine to SHUTDOWN and reports a camera error on the UI thread.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.MakerParameter;

class WaitTakePictureCompletedRequest extends Request {
    WaitTakePictureCompletedRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    /* package */ void execute() {
        MakerPublicSettings settings = mMakerHolder.getMakerPublicSettings();

        try {
            // The latch is counted down first, so it is released even if the torch or autofocus
            // steps throw.
            mEngine.countDownPictureLatch();

            if (mEngine.isTorchFlashEnabled()) {
                Log.d("Request", "WaitTakePictureCompletedRequest : Stop torch flash.");
                // The flash-off settings are written before the maker call that follows them.
                stopTorchFlash(settings);
                mMakerHolder.getCurrentMaker().g();
            }

            if (mEngine.isCancelAfRequiredAfterTakingPicture()) {
                Log.d("Request", "WaitTakePictureCompletedRequest : Cancel auto focus.");
                mMakerHolder.getCurrentMaker().b(2);
                // The AF trigger state becomes CANCEL_REQUESTED only after the cancel call
                // returns; if that call throws, the state is left unchanged.
                mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.CANCEL_REQUESTED);
            }
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.e());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } finally {
            setNextCaptureState(Engine.CaptureState.IDLE);
        }
    }

    @Override
    /* package */ int getBlockingRequestTimeOut() {
        return 7000;
    }

    @Override
    /* package */ boolean isBlockingRequest() {
        return true;
    }

    @Override
    /* package */ boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.CAPTURING;
    }

    @Override
    /* package */ boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    void onInterrupt() {
        // An interrupt moves the engine to SHUTDOWN without touching the capture state.
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    /* package */ void onTimeout() {
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);

        mEngine.postToUiThread(() -> {
            mEngine.handleCameraError(-10);
        });
    }

    private void stopTorchFlash(MakerPublicSettings settings) {
        // The torch flag is cleared. The AE mode is then recomputed from the FLASH setting and
        // manual exposure and written, and 0 is written under a second key.
        mEngine.setTorchFlashEnabled(false);

        int aeMode = MakerParameter.getAeModeByFlashSetting(
                mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.FLASH), mEngine.isManualExposure());
        settings.set(MakerPublicKey.f, aeMode);
        settings.set(MakerPublicKey.t, 0);
    }
}
