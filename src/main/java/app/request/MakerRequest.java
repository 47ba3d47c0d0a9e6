/*
 * Bundles ten small camera-maker operations into one request type selected by kind, with
 * triggerType carrying the single integer each one needs: a trigger value, a picture sequence id,
 * a camera type, a setting value or a timeout. The executor calls acceptsState and canRunIn before
 * execute. After it, the executor calls isPreviewRequest and getTimeoutMs to decide whether and
 * how long to block, and onPrepare when the run was interrupted. execute reports outcomes by
 * setting cancelled, nextState and nextCaptureState, which the executor applies once the request
 * finishes; most failure paths pair cancelled with a SHUTDOWN engine state.
 */
package app.request;

import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.TraceWrapper;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera2.DeviceUtils;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.PreviewStateListener;
import app.camera.dispatch.EventRunner;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import app.camera.modes.CameraFrameSource;
import com.sec.android.app.camera.interfaces.CameraId;
import app.capture.CaptureManager;
import app.capture.SingleCaptureController;
import app.capture.TakePictureSequenceRegistry;
import camera.dialer.ActionConsumer;

import java.util.Iterator;
import java.util.Optional;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class MakerRequest extends Request2 {
    /**
     * Integer argument whose meaning depends on kind; for kind 9 it is the blocking timeout in
     * milliseconds returned by getTimeoutMs.
     */
    public final int triggerType;
    /**
     * Operation selector from 0 to 8, with 9 and any unlisted value acting as a wait that executes
     * nothing; getName gives the name of each value.
     */
    public final int kind;

    /**
     * Builds the maker initialisation request (kind 4); it is the only constructor that also
     * receives a frame source.
     */
    public MakerRequest(CameraFrameSource cameraFrameSource, MakerHolder makerHolder, PreviewStateListener controller, CameraAction cameraAction, int i) {
        super(cameraFrameSource, makerHolder, controller, cameraAction);
        this.kind = 4;
        this.triggerType = i;
    }

    public MakerRequest(MakerHolder makerHolder, PreviewStateListener controller, CameraAction cameraAction, int i, int i2) {
        super(makerHolder, controller, cameraAction);
        this.kind = i2;
        this.triggerType = i;
    }

    /**
     * Variant that also passes a CaptureManager to the base class; the approve and discard kinds
     * reach the capture controller through countDownTimer.
     */
    public MakerRequest(MakerHolder makerHolder, PreviewStateListener controller, CaptureManager captureManager, CameraAction cameraAction, int i, int i2) {
        super(makerHolder, controller, captureManager, cameraAction);
        this.kind = i2;
        this.triggerType = i;
    }

    private final void noOp() {}

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                // Approves the picture of the given sequence, then releases the capture
                // controller's action latch so a thread waiting on it can continue.
                this.maker.currentMaker().approvePictureTaken(this.triggerType);
                this.countDownTimer.captureController.captureActionLatch.countDown();
                return;
            case 1: {
                MakerInterface makerInterface = this.maker.currentMaker();
                try {
                    // Sends the trigger value to the maker under key T0. On failure the request is
                    // cancelled with SHUTDOWN as its next engine state, and a CamAccessException's
                    // code also goes to the engine's error handling.
                    makerInterface.setTrigger(MakerPublicKey.T0, this.triggerType);
                } catch (CamAccessException e) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "CancelSuperSlowMotionRecordingRequest");
                    int errorCode = e.a;
                    ((CommonEngine) this.controller).handleCameraErrorCode(errorCode);
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException e2) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e2, new StringBuilder("Exception : "), "CancelSuperSlowMotionRecordingRequest");
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                }
                return;
            }
            case 2: {
                int i2 = this.triggerType;
                MakerInterface makerInterface2 = this.maker.currentMaker();
                try {
                    Log.d("ChangeSuperSlowMotionRecordingFpsRequest", "TriggerType = " + i2);
                    // Uses the same trigger key as the cancel case; only the logged name and the
                    // states in which the request may run differ.
                    makerInterface2.setTrigger(MakerPublicKey.T0, i2);
                } catch (CamAccessException e3) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e3, new StringBuilder("CamAccessException : "), "ChangeSuperSlowMotionRecordingFpsRequest");
                    int errorCode = e3.a;
                    ((CommonEngine) this.controller).handleCameraErrorCode(errorCode);
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException e4) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e4, new StringBuilder("Exception : "), "ChangeSuperSlowMotionRecordingFpsRequest");
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                }
                return;
            }
            case 3: {
                MakerInterface makerInterface3 = this.maker.currentMaker();
                int i3 = this.triggerType;
                // Cleanup after a discarded picture runs in a fixed order: scene callbacks off,
                // wait for the shutter latch, notify the sequence tracker with action 4 if the id
                // is still registered, release the action latch, reset the capture state, and let
                // the executor return the capture state to IDLE.
                makerInterface3.discardPictureTaken(i3);
                SingleCaptureController singleCaptureController = this.countDownTimer.captureController;
                AeAfManager aeAfManager = (AeAfManager) singleCaptureController.cameraView;
                aeAfManager.setSceneCallback(false);
                singleCaptureController.waitShutterCallbackLatch();
                TakePictureSequenceRegistry sequenceTracker = singleCaptureController.sequenceTracker;
                Log.i("TakePictureSequenceController", "handleTakePictureCancelled");
                // findSequence may return null for an unknown id; wrapping the result in Optional
                // means the consumer simply does not run in that case.
                Optional.ofNullable(sequenceTracker.findSequence(i3)).ifPresent(new ActionConsumer(sequenceTracker, i3, 4));
                singleCaptureController.captureActionLatch.countDown();
                singleCaptureController.resetCaptureState();
                this.nextCaptureState = CameraState.IDLE;
                return;
            }
            case 4: {
                TraceWrapper.traceBegin("InitializeMakerRequest");
                DeviceUtils.logTrace("Maker - InitializeMakerRequest", true);
                CommonEngine commonEngine2 = (CommonEngine) this.controller;
                CameraId cameraId = ((Camera) commonEngine2.getCameraContext()).cameraConfig.getCameraId();
                // When the camera context is recreating, the maker is left uninitialised and the
                // engine is sent to SHUTDOWN; traceEnd also runs on this path, so each traceBegin
                // stays paired.
                if (((Camera) ((CommonEngine) this.controller).getCameraContext()).isRecreating) {
                    Log.e("InitializeMakerRequest", "isRecreating = " + ((Camera) commonEngine2.getCameraContext()).isRecreating);
                    DeviceUtils.logTrace("Maker - InitializeMakerRequest", false);
                    this.nextState = CameraStatus.SHUTDOWN;
                    TraceWrapper.traceEnd();
                    return;
                }
                MakerHolder makerHolder = this.maker;
                Handler handler = makerHolder.handler;
                // triggerType is passed as the first argument of initializeMaker, alongside the
                // configured camera id, the request's settings and the maker holder's handler.
                makerHolder.initializeMaker(this.triggerType, cameraId, this.settings, this.controller, handler);
                DeviceUtils.logTrace("Maker - InitializeMakerRequest", false);
                TraceWrapper.traceEnd();
                return;
            }
            case 5: {
                MakerInterface makerInterface = this.maker.currentMaker();
                try {
                    // Uses trigger key P0 rather than T0. Unlike the other trigger cases, it also
                    // turns an UnsupportedOperationException into a cancelled request with a
                    // SHUTDOWN next state.
                    makerInterface.setTrigger(MakerPublicKey.P0, this.triggerType);
                } catch (CamAccessException e) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e, new StringBuilder("CamAccessException : "), "ResetCompositionGuideRequest");
                    int errorCode = e.a;
                    ((CommonEngine) this.controller).handleCameraErrorCode(errorCode);
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e2, new StringBuilder("Exception : "), "ResetCompositionGuideRequest");
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                }
                return;
            }
            case 6: {
                int i4 = this.triggerType;
                MakerHolder makerHolder2 = this.maker;
                try {
                    if (false) {
                        throw (CamAccessException) null;
                    }
                    MakerPublicSettings currentSettings = makerHolder2.currentSettings();
                    MakerInterface makerInterface4 = makerHolder2.currentMaker();
                    CaptureRequest.Key key = MakerPublicKey.r0;
                    // An equal value returns early so applySettings is not called again. For
                    // example, a current r0 of 2 with a triggerType of 2 leaves the maker
                    // untouched, while a triggerType of 3 is stored and applied.
                    if (currentSettings.isSettingEqual(key, i4)) {
                        return;
                    }
                    currentSettings.setSetting(key, i4);
                    makerInterface4.applySettings();
                } catch (CamAccessException e5) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e5, new StringBuilder("CamAccessException : "), "SetTransientCaptureActionRequest");
                    int errorCode = e5.a;
                    ((CommonEngine) this.controller).handleCameraErrorCode(errorCode);
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException e6) {
                    androidx.room.coroutines.b.appendMessageAndLogError(e6, new StringBuilder("Exception : "), "SetTransientCaptureActionRequest");
                    this.nextState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                }
                return;
            }
            case 7: {
                CommonEngine commonEngine3 = (CommonEngine) this.controller;
                // Every camera id derived from the configured one gets setting M set to
                // triggerType and its record repeating started, in list order.
                Iterator<CameraId> it = CameraId.getIdList(((Camera) commonEngine3.getCameraContext()).cameraConfig.getCameraId()).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        // Reached only after all ids succeeded; the capture state moves to
                        // RECORDING only when the engine was switching record facing, and
                        // otherwise it is left as it is.
                        if (commonEngine3.isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING)) {
                            this.nextCaptureState = CameraState.RECORDING;
                        }
                        return;
                    }
                    CameraId next = it.next();
                    MakerHolder makerHolder3 = this.maker;
                    MakerInterface makerInterface5 = makerHolder3.getMakerFor(next);
                    MakerPublicSettings settingsFor = makerHolder3.getSettingsFor(next);
                    try {
                        if (false) {
                            throw (CamAccessException) null;
                        }
                        settingsFor.setSetting(MakerPublicKey.M, this.triggerType);
                        makerInterface5.startRecordRepeating();
                        // Moves on to the next camera id. The return below is reached only after a
                        // catch, so the first failure ends the loop and later ids never get record
                        // repeating started.
                        continue;
                    } catch (CamAccessException e7) {
                        androidx.room.coroutines.b.appendMessageAndLogError(e7, new StringBuilder("CamAccessException : "), "StartMultiVideoPreviewRequest");
                        commonEngine3.handleCameraErrorCode(e7.a);
                        this.nextState = CameraStatus.SHUTDOWN;
                        this.cancelled = true;
                    } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e8) {
                        androidx.room.coroutines.b.appendMessageAndLogError(e8, new StringBuilder("Exception : "), "StartMultiVideoPreviewRequest");
                        this.nextState = CameraStatus.SHUTDOWN;
                        this.cancelled = true;
                    }
                    return;
                }
            }
            case 8: {
                // Only trigger type 0 writes n0 as 0 and fires T0 with value 1; any other trigger
                // type skips the maker calls and goes straight to the UI notification.
                if (this.triggerType == 0) {
                    MakerHolder makerHolder4 = this.maker;
                    MakerInterface makerInterface6 = makerHolder4.currentMaker();
                    MakerPublicSettings currentSettings2 = makerHolder4.currentSettings();
                    try {
                        currentSettings2.setSetting(MakerPublicKey.n0, 0);
                        makerInterface6.setTrigger(MakerPublicKey.T0, 1);
                    } catch (CamAccessException e9) {
                        androidx.room.coroutines.b.appendMessageAndLogError(e9, new StringBuilder("CamAccessException : "), "StartSuperSlowMotionRecordingRequest");
                        int errorCode = e9.a;
                        ((CommonEngine) this.controller).handleCameraErrorCode(errorCode);
                        this.nextState = CameraStatus.SHUTDOWN;
                        this.cancelled = true;
                        // Failures return before the UI post, so nextCaptureState stays unset and
                        // the capture state is not switched to RECORDING.
                        return;
                    } catch (IllegalStateException | InvalidOperationException e10) {
                        androidx.room.coroutines.b.appendMessageAndLogError(e10, new StringBuilder("Exception : "), "StartSuperSlowMotionRecordingRequest");
                        this.nextState = CameraStatus.SHUTDOWN;
                        this.cancelled = true;
                        return;
                    }
                }
                ((CommonEngine) this.controller).postToUiThread(new EventRunner(this, 22));
                // The UI thread is notified through event 22, and the capture state becomes
                // RECORDING once the executor finishes the request.
                this.nextCaptureState = CameraState.RECORDING;
                return;
            }
            case 9:
            default:
                // The wait kind executes nothing; its effect comes from isPreviewRequest returning
                // true, which makes the executor block afterwards for up to triggerType
                // milliseconds per wait.
                return;
        }
    }

    @Override
    public int getTimeoutMs() {
        switch (this.kind) {
            case 9:
                // For example, a wait request built with triggerType 3000 lets each await in the
                // executor last up to 3000 ms.
                return this.triggerType;
            default:
                return super.getTimeoutMs();
        }
    }

    @Override
    public final String getName() {
        switch (this.kind) {
            case 0:
                return "ApproveTakePictureRequest";
            case 1:
                return "CancelSuperSlowMotionRecordingRequest";
            case 2:
                return "ChangeSuperSlowMotionRecordingFpsRequest";
            case 3:
                return "DiscardTakePictureRequest";
            case 4:
                return "InitializeMakerRequest";
            case 5:
                return "ResetCompositionGuideRequest";
            case 6:
                return "SetTransientCaptureActionRequest";
            case 7:
                return "StartMultiVideoPreviewRequest";
            case 8:
                return "StartSuperSlowMotionRecordingRequest";
            default:
                return "WaitRequest";
        }
    }

    @Override
    public boolean isPreviewRequest() {
        switch (this.kind) {
            case 1:
                // A super slow motion cancel blocks the executor only when the current session
                // lists the sync-cancel feature for auto mode and triggerType is 2; otherwise it
                // follows the base class.
                return ((CameraCapabilities) ((CommonEngine) this.controller).getCurrentCameraSession()).capability.features.contains(AvailableFeature.SSM_NEED_SYNC_CANCEL_IN_AUTO_MODE) && this.triggerType == 2;
            case 9:
                return true;
            default:
                return super.isPreviewRequest();
        }
    }

    @Override
    public final boolean canRunIn(app.camera.control.CameraState cameraState) {
        switch (this.kind) {
            case 0:
                // Approve and discard pass in every capture state, so the capture action latch
                // they count down is released whatever the capture state is.
                return true;
            case 1:
                return cameraState == app.camera.control.CameraState.RECORDING || cameraState == app.camera.control.CameraState.BACKGROUND_RECORDING;
            case 2:
                return cameraState == app.camera.control.CameraState.IDLE || cameraState == app.camera.control.CameraState.BACKGROUND_RECORDING;
            case 3:
                return true;
            case 4:
                return cameraState == app.camera.control.CameraState.IDLE || cameraState == app.camera.control.CameraState.SWITCHING_RECORD_FACING;
            case 5:
                return cameraState == app.camera.control.CameraState.IDLE;
            case 6:
                return cameraState == app.camera.control.CameraState.IDLE || cameraState == app.camera.control.CameraState.PREPARING;
            case 7:
                return cameraState == app.camera.control.CameraState.IDLE || cameraState == app.camera.control.CameraState.SWITCHING_RECORD_FACING;
            case 8:
                return cameraState == app.camera.control.CameraState.RECORDING || cameraState == app.camera.control.CameraState.BACKGROUND_RECORDING;
            default:
                return true;
        }
    }

    @Override
    public final boolean acceptsState(CameraStatus cameraStatus) {
        switch (this.kind) {
            case 0:
                // Approve and discard also run while the engine is in SHUTDOWN, so a shutdown does
                // not keep them from counting down the capture latch.
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 1:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 2:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 3:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 4:
                // Initialisation runs only while the engine is connecting or in SHUTDOWN.
                return cameraStatus == CameraStatus.CONNECTING || cameraStatus == CameraStatus.SHUTDOWN;
            case 5:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 6:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 7:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 8:
                return cameraStatus == CameraStatus.PREVIEWING;
            default:
                // The wait kind accepts any engine state.
                return true;
        }
    }

    @Override
    public void onPrepare() {
        switch (this.kind) {
            case 4:
                // The executor calls this when the run was interrupted; for initialisation it sets
                // SHUTDOWN as the next engine state, which the executor applies right after.
                this.nextState = CameraStatus.SHUTDOWN;
                return;
            default:
                return;
        }
    }
}
