/*
 * Runs one of three camera capture requests, chosen by an integer mode: preparing a still capture,
 * starting a repeating burst, or taking a still while video is recording. Every overridden method
 * switches on the same mode, so mode 0 is the prepare request, mode 1 the burst and any other
 * value the video snapshot. onPrepare and execute do the work on the maker from the MakerHolder,
 * post results to the UI thread through the controller (used as a CommonEngine) and report
 * failures by setting the inherited state fields and the cancelled flag. getStartState and
 * canRunIn chain the requests: prepare moves the state to PREPARING, the only state the burst
 * accepts.
 */
package app.request;

import android.hardware.camera2.CameraMetadata;
import android.util.Log;

import app.camera.settings.HdrMode;
import app.camera.settings.SettingKey;
import app.camera.control.CameraAction;
import app.camera.control.CaptureAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.control.RequestState;
import app.camera.dispatch.EventRunner;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import app.capture.CaptureManager;
import app.capture.CaptureParams;
import app.capture.SingleCaptureController;
import app.util.Util;
import aeaf.CallbackRunner;
import com.sec.android.app.camera.engine.CommonEngine;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.CaptureExtraInfo;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;

import java.util.concurrent.CountDownLatch;
import com.sec.android.app.camera.Camera;

/**
 * Holds no mutable state of its own; both fields are fixed at construction and only read by the
 * switches below.
 */
public final class CaptureRequest2 extends Request2 {

    /**
     * Capture parameters; execute casts it to CaptureParams, so another CaptureAction type there
     * would throw ClassCastException.
     */
    private final CaptureAction captureInfo;
    /**
     * Selects the behaviour of every overridden method; values other than 0 and 1 all behave as
     * the video snapshot request, and 2 also has its own branches in onPrepare and
     * isPreviewRequest.
     */
    private final int           mode;

    public CaptureRequest2(
            final MakerHolder        maker,
            final PreviewStateListener    controller,
            final CaptureManager  captureManager,
            final CameraAction    cameraAction,
            final CaptureAction   captureInfo,
            final int             mode
            ) {
        super(maker, controller, captureManager, cameraAction);
        this.mode        = mode;
        this.captureInfo = captureInfo;
    }

    /**
     * Modes 0 and 2 post a UI event and set the error state to SHUTDOWN before execution; mode 0
     * also resets the recording state to IDLE, and mode 2 reports the interrupted capture to the
     * capture manager. Mode 1 does nothing here.
     */
    @Override
    public void onPrepare() {
        switch (mode) {
            case 0:
                EventRunner eventRunner =
                        new EventRunner(this, 17);
                ((CommonEngine) controller).postToUiThread(eventRunner);
                recordingState = CameraState.IDLE;
                errorState = CameraStatus.SHUTDOWN;
                break;

            case 2:
                EventRunner runner = new EventRunner(this, 26);
                ((CommonEngine) controller).postToUiThread(runner);
                listener.handleTakePictureInterrupted(captureInfo);
                errorState = CameraStatus.SHUTDOWN;
                break;

            default:
                break;
        }
    }

    @Override
    public void execute() {
        switch (mode) {
            case 0:
                CaptureAction captureInfo = this.captureInfo;
                PreviewStateListener controller = this.controller;
                MakerHolder maker = this.maker;
                MakerInterface makerInterface = maker.currentMaker();
                MakerPublicSettings settings = maker.currentSettings();

                // The same trace label is closed at the end of this case, after both the normal
                // path and the catch blocks, because neither catch rethrows.
                Util.trace("Capture - PrepareTakePictureRequest", /* isStart */ true);
                try {
                    // Not ready: only an AF trigger is started, and only if capture is possible;
                    // otherwise nothing is sent to the camera.
                    if (((CaptureParams) captureInfo).isReady()) {
                        // Flash keys are written and applied before the triggers below, so the
                        // precapture sequence runs with them set.
                        if (shouldUseFlash(((CaptureParams) captureInfo).getOrientation())) {
                            applyCaptureKeys(settings);
                            makerInterface.applySettings();
                        }
                        // Starts both the AF trigger and the AE precapture trigger in one call and
                        // posts two REQUESTED callbacks, with arguments 1 and 0.
                        if (((CommonEngine) controller).isCapturePossible()) {
                            makerInterface.setAfAndAePreCaptureTrigger(
                                    CameraMetadata.CONTROL_AF_TRIGGER_START,
                                    CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                            ((CommonEngine) controller).postToUiThread(
                                    new CallbackRunner((CommonEngine) controller, RequestState.REQUESTED, 1));
                            ((CommonEngine) controller).postToUiThread(
                                    new CallbackRunner((CommonEngine) controller, RequestState.REQUESTED, 0));
                        } else {
                            // Capture is not possible here, so only AE precapture starts and only
                            // the callback with argument 1 is posted.
                            makerInterface.setAePreCaptureTrigger(CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                            ((CommonEngine) controller).postToUiThread(
                                    new CallbackRunner((CommonEngine) controller, RequestState.REQUESTED, 1));
                        }
                    } else {
                        if (((CommonEngine) controller).isCapturePossible()) {
                            makerInterface.setAfTrigger(CameraMetadata.CONTROL_AF_TRIGGER_START);
                            ((CommonEngine) controller).postToUiThread(
                                    new CallbackRunner((CommonEngine) controller, RequestState.REQUESTED, 0));
                        }
                    }
                } catch (CamAccessException e) {
                    // A camera access error also hands its code to the engine; both catch blocks
                    // return to IDLE, mark SHUTDOWN and cancel the request.
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), getName());
                    ((CommonEngine) controller).handleCameraErrorCode(e.a);
                    recordingState = CameraState.IDLE;
                    errorState = CameraStatus.SHUTDOWN;
                    cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), getName());
                    recordingState = CameraState.IDLE;
                    errorState = CameraStatus.SHUTDOWN;
                    cancelled = true;
                }
                Util.trace("Capture - PrepareTakePictureRequest", /* isStart */ false);
                break;
            case 1: // TakeBurstPictureRequest
                CaptureAction captureInfo2 = this.captureInfo;
                CaptureManager captureManager = this.listener;
                // A rate of 0 stops the request before the thumbnail callback or any setting is
                // touched, setting IDLE and cancelled while leaving the error state as it was.
                int burstFps = captureManager.burstController.burstFps;

                if (burstFps == 0) {
                    Log.e(getName(), "returned because burstFps is 0");
                    recordingState = CameraState.IDLE;
                    cancelled = true;
                    break;
                }

                MakerHolder maker2 = this.maker;
                MakerInterface makerInterface2 = maker2.currentMaker();
                MakerPublicSettings settings2 = maker2.currentSettings();

                // The burst controller gets thumbnails on the maker's handler; this is set even if
                // the settings calls below then fail.
                makerInterface2.setThumbnailCallback(captureManager.burstController, maker2.handler);
                try {
                    // Quality and location are stored in the maker settings before the repeating
                    // burst starts, so every frame of the burst carries them.
                    settings2.setSetting(MakerPublicKey.q, ((CaptureParams) captureInfo2).getQuality());
                    settings2.setSetting(MakerPublicKey.p, ((CaptureParams) captureInfo2).getLocation());
                    // Opens an async trace and a trace section named after this request; neither
                    // is closed in this method.
                    TraceWrapper.asyncTraceBegin(getName(), 0);
                    Util.trace("Capture - TakeBurstPictureRequest", true);
                    // Starts the repeating burst at the checked nonzero rate; the state only
                    // becomes CAPTURING if this call returns without an exception.
                    makerInterface2.startBurstPictureRepeating(
                            ((CaptureParams) captureInfo2).getDynamicShotInfo(), burstFps
                    );
                } catch (CamAccessException e) {
                    // Each failure path breaks out of the switch, so the CAPTURING assignment
                    // below is skipped.
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), getName());
                    ((CommonEngine) this.controller).handleCameraErrorCode(e.a);
                    recordingState = CameraState.IDLE;
                    errorState = CameraStatus.SHUTDOWN;
                    cancelled = true;
                    break;
                } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), getName());
                    recordingState = CameraState.IDLE;
                    errorState = CameraStatus.SHUTDOWN;
                    cancelled = true;
                    break;
                }
                recordingState = CameraState.CAPTURING;
                break;

            // Handles mode 2 and any other value other than 0 or 1.
            default: // TakeVideoSnapshotRequest
                CaptureManager captureManager2 = this.listener;
                PreviewStateListener controller3 = this.controller;
                MakerHolder maker3 = this.maker;
                MakerInterface makerInterface3 = maker3.currentMaker();
                MakerPublicSettings settings3 = maker3.currentSettings();

                try {
                    // While the multi effect is active, or else the effect controller, the engine
                    // takes the shot itself, and the break skips the quality and location settings
                    // and the latch below.
                    boolean isMultiCapture = ((CommonEngine) controller3).multiEffectController.isActive();
                    CaptureAction captureInfo3 = this.captureInfo;
                    if (isMultiCapture) {
                        ((CommonEngine) controller3).takeSnapshot(captureInfo3);
                        break;
                    } else if (((CommonEngine) controller3).effectController.isActive()) {
                        ((CommonEngine) controller3).takeVideoSnapshot(captureInfo3);
                        break;
                    }
                    settings3.setSetting(MakerPublicKey.q, ((CaptureParams) captureInfo3).getQuality());
                    settings3.setSetting(MakerPublicKey.p, ((CaptureParams) captureInfo3).getLocation());
                    SingleCaptureController sequence = captureManager2.takePictureSequence;
                    // A CountDownLatch cannot be reset, so a new one with count 1 is made for each
                    // snapshot; a reused latch already at zero would no longer block.
                    sequence.takePictureRequestLatch = new CountDownLatch(1);
                    // The result of takePicture is passed with the parameters to start the picture
                    // sequence in the capture manager.
                    captureManager2.startTakePictureSequence(
                            makerInterface3.takePicture(((CaptureParams) captureInfo3).getDynamicShotInfo(),
                                    new CaptureExtraInfo.Builder().e()),
                            captureInfo3);
                } catch (CamAccessException e) {
                    // The failure paths here set SHUTDOWN and cancel, but leave the recording
                    // state unchanged.
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), getName());
                    ((CommonEngine) controller3).handleCameraErrorCode(e.a);
                    errorState = CameraStatus.SHUTDOWN;
                    cancelled = true;
                    break;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("Exception : "), getName());
                    errorState = CameraStatus.SHUTDOWN;
                    cancelled = true;
                    break;
                }
        }
    }
    /**
     * Prepare moves to PREPARING and burst to STARTING; the snapshot mode keeps the superclass
     * start state.
     */
    @Override
    public CameraState getStartState() {
        switch ( mode ) {
            case 0:
                return CameraState.PREPARING;

            case 1:
                return CameraState.STARTING;

            default:
                return super.getStartState( );
        }
    }

    @Override
    public String getName() {
        switch ( mode ) {
            case 0:
                return "PrepareTakePictureRequest";

            case 1:
                return "TakeBurstPictureRequest";

            default:
                return "TakeVideoSnapshotRequest";
        }
    }

    /**
     * Burst and mode 2 report true; mode 0 and any other mode defer to the superclass.
     */
    @Override
    public boolean isPreviewRequest() {
        switch ( mode ) {
            case 1:
                return true;
            case 2:
                return true;
            default:
                return super.isPreviewRequest();
        }
    }

    /**
     * Example: after a prepare request has run, the state is PREPARING, so both another prepare
     * and a burst are allowed, while a snapshot needs RECORDING.
     */
    @Override
    public boolean canRunIn(CameraState state) {
        switch (mode) {
            case 0:
                return state == CameraState.IDLE || state == CameraState.PREPARING;

            case 1:
                return state == CameraState.PREPARING;

            default:
                return state == CameraState.RECORDING;
        }
    }

    /**
     * Every mode accepts only PREVIEWING, so the mode switch returns the same result in each
     * branch.
     */
    @Override
    public boolean acceptsState(CameraStatus state) {
        switch (mode) {
            case 0:
                return state == CameraStatus.PREVIEWING;

            case 1:
                return state == CameraStatus.PREVIEWING;

            default:
                return state == CameraStatus.PREVIEWING;
        }
    }

    /**
     * Returns true when the current mode's HDR mode is PHOTO_TORCH, when orientation is 6, or when
     * the picture size is supported and STEREO_PHOTO is 1. Example: a non-torch HDR mode with
     * STEREO_PHOTO 0 and orientation 0 gives false.
     */
    public boolean shouldUseFlash(int orientation) {
        CommonEngine engine = (CommonEngine) this.controller;
        boolean useFlash = false;
        if (((Camera) engine.getCameraContext()).shootingModeFeatureProvider.captureCapability.getHdrMode(
                ((Camera) engine.getCameraContext()).cameraSettings2.getCurrentMode()) != HdrMode.PHOTO_TORCH) {
            // The picture size check and the stereo setting are both read for the current shooting
            // mode of the camera context.
            if ((!((Camera) engine.getCameraContext()).shootingModeFeatureProvider.captureCapability.isPictureSizeSupported(
                    ((Camera) engine.getCameraContext()).cameraSettings2.getCurrentMode())
                    || ((Camera) engine.getCameraContext()).cameraSettings2.getIntSetting(SettingKey.STEREO_PHOTO) != 1) && orientation != 6)
                return useFlash;
        }
        useFlash = true;
        return useFlash;
    }

    /**
     * Marks a capture as requested on the engine and then writes two maker keys; the caller must
     * apply the settings afterwards for them to reach the camera.
     */
    public void applyCaptureKeys(MakerPublicSettings st) {
        ((CommonEngine) this.controller).captureStateHolder.captureRequested = true;
        st.setSetting(MakerPublicKey.g, 1);
        st.setSetting(MakerPublicKey.o, 2);
    }
}
