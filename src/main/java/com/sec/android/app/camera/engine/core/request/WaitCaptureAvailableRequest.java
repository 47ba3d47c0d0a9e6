/*
 * Finishes a still capture by releasing the capture manager's capture-available latch and undoing
 * settings made for the shot. It turns off the torch flash when it was used and cancels auto focus
 * when the engine asks for that. The finally block always returns the capture state to IDLE, so
 * CAPTURING ends even after a failure. The request blocks, cannot be interrupted and runs only in
 * CAPTURING while PREVIEWING. A timeout resets the states and posts a camera error.
 */
package com.sec.android.app.camera.engine.core.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.MakerParameter;

class WaitCaptureAvailableRequest extends Request {

    public WaitCaptureAvailableRequest(MakerProvider makerProvider, InternalEngine engine,
                                       InternalCaptureManager captureManager, RequestId requestId) {
        super(makerProvider, engine, captureManager, requestId);
    }

    @Override
    public void execute() {
        Engine.MakerSettings makerSettings = mMakerProvider.getMakerPublicSettings();

        try {
            // The latch is counted down first, before any maker call can throw, so anything
            // waiting on it is released even when the steps below fail.
            mCaptureManager.countDownCaptureAvailableRequestLatch();

            // The torch is stopped only when isNeedToStopTorchAfterCapture holds and the custom
            // mode setting is not 39. applySettings then pushes the changed AE and flash modes to
            // the maker.
            if (isNeedToStopTorchAfterCapture() &&
                    mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.MODE_CUSTOM_SETTING) != 39) {
                Log.d("Request", "WaitCaptureAvailableRequest : Stop torch flash.");
                stopTorchFlash(makerSettings);
                mMakerProvider.getCurrentMaker().applySettings();
            }

            if (mEngine.isCancelAfRequiredAfterTakingPicture()) {
                Log.d("Request", "WaitCaptureAvailableRequest : Cancel auto focus.");
                // The maker trigger and the engine's trigger state are set together, so both
                // record the pending auto focus cancel.
                mMakerProvider.getCurrentMaker().setAfTrigger(2);
                mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.CANCEL_REQUESTED);
            }
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.errorCode);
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
    public int getBlockingRequestTimeOut() {
        return 10000;
    }

    @Override
    public boolean isBlockingRequest() {
        return true;
    }

    @Override
    public boolean isInterruptibleRequest() {
        return false;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.CAPTURING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public void onInterrupt() {
        setNextState(Engine.State.SHUTDOWN);
    }

    @Override
    public void onTimeout() {
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
        mEngine.postToUiThread(this::handleTimeoutError);
    }

    private void handleTimeoutError() {
        mEngine.handleCameraError(-10);
    }

    /**
     * Returns the engine's torch flag only when the flash type for the current facing is
     * PHOTO_TORCH or stereo capture is available. Otherwise it returns false without checking the
     * torch. For example, a facing without PHOTO_TORCH still checks the torch when it supports
     * stereo and STEREO_PHOTO is 1.
     */
    private boolean isNeedToStopTorchAfterCapture() {
        ShootingModeFeature shootingModeFeature = mEngine.getCameraContext().getShootingModeFeature();
        if (shootingModeFeature.getSupportedFlashType(mEngine.getCameraContext().getCameraSettings().getCameraFacing())
                != ShootingModeFeature.SupportedFlashType.PHOTO_TORCH && !isStereoCaptureAvailable()) {
            return false;
        }
        return mEngine.isTorchFlashEnabled();
    }

    /**
     * Clears the engine's torch flag, then derives the AE mode from the FLASH setting and manual
     * exposure and sets the flash mode to 0. execute must call applySettings afterwards for these
     * values to reach the maker.
     */
    private void stopTorchFlash(Engine.MakerSettings makerSettings) {
        mEngine.setTorchFlashEnabled(false);
        int aeMode = MakerParameter.getAeModeByFlashSetting(mEngine.getCameraContext().getCameraSettings()
                .get(CameraSettings.Key.FLASH), mEngine.isManualExposure());
        makerSettings.set(MakerPublicKey.aeMode, aeMode);
        makerSettings.set(MakerPublicKey.flashMode, 0);
    }

    /**
     * True only when the current facing supports stereo capture and the STEREO_PHOTO setting is 1.
     */
    public boolean isStereoCaptureAvailable() {
        if (!mEngine.getCameraContext().getShootingModeFeature()
                .isStereoCaptureSupported(mEngine.getCameraContext().getCameraSettings().getCameraFacing())) {
            return false;
        }

        return mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.STEREO_PHOTO) == 1;
    }

}
