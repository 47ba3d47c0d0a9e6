/*
 * Starts pre-capture work before a picture is taken, during previewing, and puts the capture state
 * into PREPARING. When pre-capture is required, it may turn on a torch flash and then trigger AE
 * precapture, together with AF if supported. Otherwise it triggers AF alone when the engine asks
 * for it, and records each trigger as REQUESTED on the engine. Camera errors, and interrupts,
 * reset the capture state to IDLE and shut the engine down.
 */
package com.sec.android.app.camera.engine.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.PerformanceLog;

class PrepareTakePictureRequest extends Request {
    private final InternalEngine.CaptureInfo mCaptureInfo;

    public PrepareTakePictureRequest(MakerHolder makerHolder, InternalEngine engine, RequestId requestId, InternalEngine.CaptureInfo captureInfo) {
        super(makerHolder, engine, requestId);
        mCaptureInfo = captureInfo;
    }

    @Override
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override
    public boolean isSupportedCaptureState(Engine.CaptureState state) {
        // PREPARING is accepted as well as IDLE, which matches the initial capture state this
        // request sets.
        return (state == Engine.CaptureState.IDLE || state == Engine.CaptureState.PREPARING);
    }

    /**
     * Torch is used when the facing's flash type is PHOTO_TORCH, or whenever the light condition
     * is 6.
     */
    private boolean isTorchFlashSupported(int lightCondition) {
        CameraContext cameraContext = mEngine.getCameraContext();
        return cameraContext.getShootingModeFeature().getSupportedFlashType(cameraContext.getCameraSettings().getCameraFacing()) == ShootingModeFeature.SupportedFlashType.PHOTO_TORCH
                || lightCondition == 6;
    }

    /**
     * These settings only change the public settings object; the caller's applySettings sends them
     * to the maker.
     */
    private void startTorchFlash(MakerPublicSettings makerPublicSettings) {
        mEngine.setTorchFlashEnabled(true);
        makerPublicSettings.set(MakerPublicKey.REQUEST_BOOST, 1);
        makerPublicSettings.set(MakerPublicKey.TORCH_MODE, 2);
    }

    @Override
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.PREPARING;
    }

    @Override
    public void execute() {
        MakerInterface maker = mMakerHolder.getCurrentMaker();
        MakerPublicSettings makerPublicSettings = mMakerHolder.getMakerPublicSettings();

        PerformanceLog.log("Capture - PrepareTakePictureRequest", true);
        try {
            if (mCaptureInfo.getPreCaptureCondition()) {
                if (isTorchFlashSupported(mCaptureInfo.getLightCondition())) {
                    startTorchFlash(makerPublicSettings);
                    // Applied before the trigger so the torch and boost settings are active for AE
                    // precapture.
                    maker.applySettings();
                }

                if (mEngine.getCapability().isAfSupported()) {
                    maker.startAePrecaptureAndAfTrigger(1, 1);
                    mEngine.changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
                    mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
                } else {
                    maker.startAePrecaptureTrigger(1);
                    mEngine.changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
                    mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);
                }
            } else if (mEngine.isAutoFocusTriggerRequired()) {
                maker.startAfTrigger(1);
                mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
            }
        } catch (CamAccessException e) {
            Log.e("Request", "CamAccessException : " + e.getMessage());
            mEngine.handleCamAccessException(e.getReason());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("Request", "Exception : " + e.getMessage());
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
        // Because the listed exceptions are caught, the end mark is logged on those failure paths
        // too.
        PerformanceLog.log("Capture - PrepareTakePictureRequest", false);
    }

    @Override
    public void onInterrupt() {
        // Each capture listener is told of the interruption on the UI thread, while the state
        // resets below happen right away.
        mEngine.postToUiThread(() ->
                mEngine.getCaptureEventListeners().forEach(Engine.CaptureEventListener::onCaptureInterrupted));
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }
}
