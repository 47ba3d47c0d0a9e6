/*
 * Cancels a pending picture preparation. If the shooting mode can take pictures, it first turns
 * off an active torch flash by restoring an AE mode derived from the flash setting and
 * re-notifying the light condition. It then issues a maker call. It is accepted only while
 * previewing in the preparing capture state. Failures log, pass access errors to the engine,
 * request shutdown and discard the request.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.util.MakerParameter;

class CancelPrepareTakePictureRequest extends Request {
    public CancelPrepareTakePictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId) {
        super(makerHolder, engine, requestId);
    }

    /**
     * Clears the engine's torch flag, then stages two values in the shared public settings. One is
     * an AE mode recomputed from the current flash setting and manual-exposure flag. The other is
     * zero for the second key. The caller follows this with a maker call and a light-condition
     * notification.
     */
    private void stopTorchFlash(MakerPublicSettings settings) {
        mEngine.setTorchFlashEnabled(false);

        int aeMode = MakerParameter.getAeModeByFlashSetting(mEngine
                .getCameraContext().getCameraSettings().get(CameraSettings.Key.FLASH), mEngine.isManualExposure());

        settings.set(MakerPublicKey.f, aeMode);
        settings.set(MakerPublicKey.t, 0);
    }

    @Override
    public void execute() {
        MakerInterface makerInterface = mMakerHolder.getCurrentMaker();
        MakerPublicSettings settings = mMakerHolder.getMakerPublicSettings();

        // This return comes before the try, so the finally block does not run and the next capture
        // state is not reset to idle in modes that cannot take pictures.
        if (!mEngine.getCameraContext().getShootingModeFeature().isTakingPictureSupported()) {
            Log.w("Request", "CancelPrepareTakePictureRequest : Returned, taking picture is not supported in this mode.");
            return;
        }

        try {
            // The torch steps run only while the engine reports torch flash enabled; otherwise
            // execution goes straight to the maker call below.
            if (mEngine.isTorchFlashEnabled()) {
                Log.d("Request", "CancelPrepareTakePictureRequest : Stop torch flash.");
                stopTorchFlash(settings);
                makerInterface.i();
                mEngine.notifyCurrentLightCondition();
            }

            makerInterface.b(2, 2);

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
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        return state == Engine.CaptureState.PREPARING;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }
}
