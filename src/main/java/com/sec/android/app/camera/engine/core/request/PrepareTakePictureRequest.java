/*
 * Runs the pre-capture phase of a still picture. It turns on torch flash when needed and fires AE
 * and AF precapture triggers on the current maker, recording each trigger's state on the engine.
 * The request is accepted only while the engine is previewing and capture is idle or preparing,
 * and it starts in PREPARING. On a caught camera failure, or when interrupted, it sets capture to
 * IDLE and the engine to SHUTDOWN. An interrupt also posts a UI-thread task that reaches the
 * capture listeners.
 */
package com.sec.android.app.camera.engine.core.request;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.camera.engine.core.interfaces.MakerProvider;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.PerformanceLog;
import com.sec.android.app.camera.engine.core.request.RequestHelper;

class PrepareTakePictureRequest extends Request {
    /**
     * Supplies the precapture and light conditions that execute reads to choose its branch.
     */
    private final CaptureInfo mCaptureInfo;

    public PrepareTakePictureRequest(MakerProvider makerProvider, InternalEngine engine, InternalCaptureManager captureManager, RequestId id, CaptureInfo captureInfo) {
        super(makerProvider, engine, captureManager, id);
        this.mCaptureInfo = captureInfo;
    }

    // Entry point for the UI-thread task posted by onInterrupt.
    public static void notifyCaptureListeners(PrepareTakePictureRequest request) {
        request.notifyCaptureListeners();
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public Engine.CaptureState getInitialCaptureState() {
        return Engine.CaptureState.PREPARING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedState(Engine.State state) {
        return state == Engine.State.PREVIEWING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public boolean isSupportedCaptureState(Engine.CaptureState captureState) {
        return captureState == Engine.CaptureState.IDLE || captureState == Engine.CaptureState.PREPARING;
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void execute() {
        MakerInterface currentMaker = this.mMakerProvider.getCurrentMaker();
        Engine.MakerSettings makerPublicSettings = this.mMakerProvider.getMakerPublicSettings();
        PerformanceLog.log("Capture - PrepareTakePictureRequest", true);
        try {
            // With the precapture condition set, the torch and AE path runs. Otherwise only an AF
            // trigger may be sent, and if the engine needs none, nothing is sent to the maker.
            if (this.mCaptureInfo.getPreCaptureCondition()) {
                if (isTorchFlashSupported(this.mCaptureInfo.getLightCondition())) {
                    startTorchFlash(makerPublicSettings);
                    // Maker settings are applied straight after the torch values are written,
                    // before any trigger is set.
                    currentMaker.applySettings();
                }
                // AE and AF are triggered together only when the engine needs an AF trigger and
                // the capability reports AF support. Otherwise only AE is triggered and the AF
                // trigger state is reset to IDLE, so no stale AF request is left.
                if (this.mEngine.isAutoFocusTriggerRequired() && this.mEngine.getCapability().isAfSupported()) {
                    currentMaker.setAfAndAePreCaptureTrigger(1, 1);
                    this.mEngine.changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
                    this.mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
                } else {
                    currentMaker.setAePreCaptureTrigger(1);
                    this.mEngine.changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
                    this.mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);
                }
            } else if (this.mEngine.isAutoFocusTriggerRequired()) {
                currentMaker.setAfTrigger(1);
                this.mEngine.changeAfTriggerState(InternalEngine.AeAfTriggerState.REQUESTED);
            }
        } catch (CamAccessException e) {
            RequestHelper.logError(e, new StringBuilder("CamAccessException : "), "Request");
            this.mEngine.handleCamAccessException(e.errorCode);
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            // Discarding after setting the next states drops the request once the shutdown
            // transition is recorded.
            discard();
        } catch (InvalidOperationException | IllegalStateException | UnsupportedOperationException e2) {
            RequestHelper.logWarning(e2, new StringBuilder("Exception : "), "Request");
            setNextCaptureState(Engine.CaptureState.IDLE);
            setNextState(Engine.State.SHUTDOWN);
            discard();
        }
        // Closes the timing pair opened above. It runs after success and after either caught
        // exception, but an uncaught exception would skip it.
        PerformanceLog.log("Capture - PrepareTakePictureRequest", false);
    }

    @Override // com.sec.android.app.camera.engine.core.request.Request
    public void onInterrupt() {
        // Listener notification is posted to the UI thread rather than run on this thread, and the
        // shutdown transitions are set right after posting.
        this.mEngine.postToUiThread(new RequestDispatchTask(this, 11));
        setNextCaptureState(Engine.CaptureState.IDLE);
        setNextState(Engine.State.SHUTDOWN);
    }

    private boolean isTorchFlashSupported(int lightCondition) {
        CameraContext cameraContext = this.mEngine.getCameraContext();
        // Torch flash is used if any of three checks holds: the shooting mode's flash type for the
        // current facing is PHOTO_TORCH, stereo capture is available, or the light condition
        // equals 6.
        return cameraContext.getShootingModeFeature().getSupportedFlashType(cameraContext.getCameraSettings().getCameraFacing()) == ShootingModeFeature.SupportedFlashType.PHOTO_TORCH || isStereoCaptureAvailable() || lightCondition == 6;
    }

    public boolean isStereoCaptureAvailable() {
        if (!this.mEngine.getCameraContext().getShootingModeFeature().isStereoCaptureSupported(this.mEngine.getCameraContext().getCameraSettings().getCameraFacing())) {
            return false;
        }
        // Reached only when stereo capture is supported for the current facing. The STEREO_PHOTO
        // setting must also be exactly 1.
        return this.mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.STEREO_PHOTO) == 1;
    }

    private void startTorchFlash(Engine.MakerSettings makerSettings) {
        // The engine is flagged for torch flash before the AE and flash modes are written into the
        // public maker settings.
        this.mEngine.setTorchFlashEnabled(true);
        makerSettings.set(MakerPublicKey.aeMode, 1);
        makerSettings.set(MakerPublicKey.flashMode, 2);
    }

    private void notifyCaptureListeners() {
        // Each registered capture event listener receives the same CaptureEventConsumer built with
        // 2.
        this.mCaptureManager.getCaptureEventListeners().forEach(new CaptureEventConsumer(2));
    }
}
