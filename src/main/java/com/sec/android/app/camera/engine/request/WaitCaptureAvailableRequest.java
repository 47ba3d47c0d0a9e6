/*
 * Runs after a shot, while previewing in capture state CAPTURING, to release the engine's
 * capture-available latch and undo per-shot settings. It stops the torch flash unless the custom
 * mode setting is 39, applying the changed AE and flash modes at once. It also cancels autofocus
 * when the engine asks for that. It is blocking with a 10 second timeout and reports itself as not
 * interruptible. The finally block returns capture state to IDLE on both success and failure.
 */
package com.sec.android.app.camera.engine.request;

import android.hardware.camera2.CameraMetadata;
import android.util.Log;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.MakerParameter;

class WaitCaptureAvailableRequest extends Request {

    public WaitCaptureAvailableRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    @Override
    public boolean isSupportedState(Engine.State engineState) {
        return engineState == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.CAPTURING;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public int getBlockingRequestTimeOut() {
        return 10000;
    }

    @Override
    public void execute() {
        MakerPublicSettings publicSettings = mMakerHolder.getMakerPublicSettings();

        try {
            // The latch is counted down first, so a waiter is released even if the torch or
            // autofocus steps below throw.
            mEngine.countDownCaptureAvailableRequestLatch();

            if (mEngine.isTorchFlashEnabled() && mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key
                    .MODE_CUSTOM_SETTING) != 39) {
                Log.d("Request", "WaitCaptureAvailableRequest : Stop torch flash.");
                stopTorchFlash(publicSettings);
                // applySettings sends the AE and flash modes just written to the public settings
                // on to the maker.
                mMakerHolder.getCurrentMaker().applySettings();
            }

            // Cancel auto focus after taking the picture.
            if (mEngine.isCancelAfRequiredAfterTakingPicture()) {
                Log.d("Request", "WaitCaptureAvailableRequest : Cancel auto focus.");
                mMakerHolder.getCurrentMaker().setAfTrigger(CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
                // The engine's trigger state changes only after the cancel trigger is sent, so a
                // throwing setAfTrigger leaves it unchanged.
                mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.CANCEL_REQUESTED);
            }
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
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

    /**
     * Timeout shuts the engine down and posts a camera error, while interrupt only requests
     * SHUTDOWN.
     */
    @Override
    public void onTimeout() {
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
        mEngine.postToUiThread(() -> mEngine.handleCameraError(-10));
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    /**
     * Clears the engine's torch flag first, then derives the AE mode from the flash setting and
     * manual exposure, and writes flash mode 0. Applying these is left to the caller.
     */
    private void stopTorchFlash(MakerPublicSettings publicSettings) {
        mEngine.setTorchFlashEnabled(false);
        int aeModeByFlashSetting = MakerParameter.getAeModeByFlashSetting(mEngine.getCameraContext().getCameraSettings().get
                (CameraSettings.Key.FLASH), mEngine.isManualExposure());
        publicSettings.set(MakerPublicKey.AE_MODE, aeModeByFlashSetting);
        publicSettings.set(MakerPublicKey.FLASH_MODE, 0);
    }
}
