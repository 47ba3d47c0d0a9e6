/*
 * Request that undoes picture preparation. If a torch served as flash for photo or stereo capture,
 * it turns the torch off, rewrites the AE and flash modes in the shared maker settings, applies
 * them and refreshes the light condition. It then cancels both the AF and the AE pre-capture
 * triggers. It runs only in PREVIEWING with capture state PREPARING, and it leaves the capture
 * state IDLE except after the early return for modes that cannot take pictures.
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
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.MakerParameter;

class CancelPrepareTakePictureRequest extends Request {
    public CancelPrepareTakePictureRequest(MakerProvider makerProvider, InternalEngine engine, RequestId id) {
        super(makerProvider, engine, id);
    }

    private boolean isNeedToStopTorchAfterCapture() {
        // True only when the torch flag is set and either the mode's flash type for the current
        // facing is PHOTO_TORCH or stereo capture is on; for example, PHOTO_TORCH with the torch
        // flag off gives false.
        return (mEngine.getCameraContext().getShootingModeFeature().getSupportedFlashType(mEngine.getCameraContext().getCameraSettings().getCameraFacing()) == ShootingModeFeature.SupportedFlashType.PHOTO_TORCH || isStereoCaptureAvailable()) && mEngine.isTorchFlashEnabled();
    }

    private void stopTorchFlash(Engine.MakerSettings settings) {
        mEngine.setTorchFlashEnabled(false);

        // The AE mode is rederived from the current FLASH setting and the manual-exposure flag
        // rather than restored from a saved value.
        int aeMode = MakerParameter.getAeModeByFlashSetting(
                mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.FLASH), mEngine.isManualExposure());

        settings.set(MakerPublicKey.aeMode, aeMode);
        settings.set(MakerPublicKey.flashMode, 0);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerPublicSettings = mMakerProvider.getMakerPublicSettings();

        // This return comes before the try block, so finally does not run and the capture state is
        // not reset to IDLE.
        if (!mEngine.getCameraContext().getShootingModeFeature().isTakingPictureSupported()) {
            Log.w("Request", "CancelPrepareTakePictureRequest : Returned, taking picture is not supported in this mode.");
            return;
        }

        try {
            if (isNeedToStopTorchAfterCapture()) {
                Log.d("Request", "CancelPrepareTakePictureRequest : Stop torch flash.");
                stopTorchFlash(makerPublicSettings);
                // The torch change is applied as its own settings update before the trigger
                // cancel, and the light condition is refreshed after it.
                makerInterface.applySettings();
                mEngine.notifyCurrentLightCondition();
            }

            // 2, 2: cancel the AF trigger and the AE pre-capture trigger
            makerInterface.setAfAndAePreCaptureTrigger(2, 2);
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

    public boolean isStereoCaptureAvailable() {
        if (!mEngine.getCameraContext().getShootingModeFeature().isStereoCaptureSupported(mEngine.getCameraContext().getCameraSettings().getCameraFacing())) {
            return false;
        }
        // Stereo counts as on only when the mode supports it for the current facing and the
        // STEREO_PHOTO setting equals 1.
        return mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.STEREO_PHOTO) == 1;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return Engine.CaptureState.PREPARING == captureState;
    }
}
