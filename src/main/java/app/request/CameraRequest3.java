/*
 * Implements a family of camera pipeline requests in one class, where the integer type picks the
 * branch taken in every overridden hook. The branches stop preview or recording, reorder
 * multi-camera previews, take preview snapshots, rebuild the single or multi maker set, and wait
 * on AE/AF triggers, capture availability, applied settings, processing shutdown and the
 * take-picture sequence. canRunIn, acceptsState, getStartState, getTimeoutMs, isCancellable and
 * isPreviewRequest describe when a request may run and how it is treated. onPrepare, execute and
 * onFinish do the work. Outcomes are reported through the inherited errorState, cancelled and
 * recordingState fields, and the constructor chosen decides which collaborators (stateHolder,
 * settings, listener) a type can read.
 */
package app.request;

import android.os.Handler;
import android.util.Log;

import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.control.RequestState;

import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import app.camera.maker.MakerRegistry;

import app.camera.modes.CameraFrameSource;

import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.FlashType;
import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;

import app.capture.CaptureManager;

import app.camera2.CameraValues;
import app.camera2.DeviceUtils;

import app.analytics.SaLogUtil;

import app.camera.dispatch.EventRunner;

import app.trigger.AeAfTriggerTask;

import app.recording2.RecordingManager;

import app.recording3.RecordingAction2;
import app.recording3.RecordingActions;
import app.recording3.RecordingSessionController;

import aeaf.AeAfManager;
import aeaf.AfTriggerStateTask;
import aeaf.CallbackRunner;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ElreVioManager;
import aeaf.SplitPreviewController;

import recorder.RecorderException;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;

import java.util.concurrent.ConcurrentHashMap;
import com.sec.android.app.camera.Camera;

public final class CameraRequest3 extends Request2 {
    /**
     * Selects the request kind: values 0 to 10 each have their own branch, and any other value
     * falls to the default branches, which act as the take-picture-sequence wait.
     */
    public final int type;

    private final void init() {
    }

    @Override
    public final void execute() {
        // Each case ends with return or break, so no branch falls into the next; type 9 has an
        // empty branch and does its part only through the other hooks.
        switch (type) {
            case 0:
                // StopVideoPreviewRequest
                MakerInterface maker = this.maker.currentMaker();
                try {
                    // Stops the repeating preview request on the current maker; the catch blocks
                    // below turn every failure into a SHUTDOWN status plus cancellation instead of
                    // letting it escape.
                    maker.stopRepeating();
                } catch (CamAccessException e) {
                    // Access failures also hand their error code to the engine before the request
                    // is marked failed, unlike the generic exceptions below.
                    Log.e("StopVideoPreviewRequest", "CamAccessException : " + e.getMessage());
                    ((CommonEngine) this.controller).handleCameraErrorCode(e.a);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                    return;
                } catch (IllegalStateException | InvalidOperationException e) {
                    Log.e("StopVideoPreviewRequest", "Exception : " + e.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                    return;
                }
                // Reached only when stopRepeating returned normally, so CONNECTED records a clean
                // stop, while getErrorState still reports PREVIEW_STOPPING for this type.
                this.errorState = CameraStatus.CONNECTED;
                return;
            case 1:
                // StopVideoRecordingRequest
                ((Camera) ((CommonEngine) this.controller).getCameraContext()).requestSystemKeyEvents(true);
                // System key events are requested just above and released in the finally block, so
                // the pair stays balanced even when the recorder throws.
                try {
                    RecordingSessionController session = (RecordingSessionController) ((RecordingManager) this.stateHolder).recordingSession;
                    // The stop action is dispatched with the session's recording info first, and
                    // the engine hook runs only when the session still has an engine attached.
                    RecordingActions.dispatch(RecordingAction2.STOP_RECORDING, session.recordingInfo);
                    if (session.isEngineAttached()) {
                        ((CommonEngine) session.engine).onStopRecordingRequested();
                    }
                    ((CommonEngine) this.controller).postToUiThread(new RecordingStopCallback(this, 1));
                    ((CommonEngine) this.controller).recordingCallback.finishRecordingSession();
                } catch (RecorderException e2) {
                    Log.e("StopVideoRecordingRequest", "RecordingSessionException : " + e2.getMessage());
                    // Error code 3 adds an extra UI callback (variant 0) ahead of the variant 1
                    // callback that every recorder failure posts.
                    if (e2.code == 3) {
                        ((CommonEngine) this.controller).postToUiThread(new RecordingStopCallback(this, 0));
                    }
                    ((CommonEngine) this.controller).postToUiThread(new RecordingStopCallback(this, 1));
                    ((CommonEngine) this.controller).recordingCallback.onRecordingFailed(-13);
                    // After reporting failure code -13 to the recording callback, the request is
                    // marked SHUTDOWN and cancelled, so the runner sees this stop as failed.
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } finally {
                    // Runs on success and failure alike, so the recording state always returns to
                    // IDLE once this request ends.
                    this.recordingState = CameraState.IDLE;
                    ((Camera) ((CommonEngine) this.controller).getCameraContext()).requestSystemKeyEvents(false);
                }
                return;
            case 2:
                // SwitchMultiCameraOrderRequest
                CommonEngine engine = (CommonEngine) this.controller;
                SplitPreviewController splitController = engine.multiEffectController;
                Log.i("MultiCameraEffectController", "switchCameraOrder : " + splitController.processorMode);
                // Mode 1 lets the processor switch cameras itself. Modes 0 and 2 skip the inner
                // block and swap the split-preview positions. Any other mode throws before the
                // analytics and zoom steps below run.
                int processorMode = splitController.processorMode;
                switchOrder: {
                    if (processorMode != 0) {
                        if (processorMode == 1) {
                            splitController.processor.switchCamera();
                            break switchOrder;
                        }
                        if (processorMode != 2) {
                            throw new RuntimeException("Not Supported multi camera effect processor mode : " + splitController.processorMode);
                        }
                    }
                    // Split preview modes swap the positions of both previews on the UI thread
                    float firstPosition = splitController.processor.getPositionOfSplitPreview(0);
                    float secondPosition = splitController.processor.getPositionOfSplitPreview(1);
                    // Both positions are read on this thread and handed to a CallbackRunner on the
                    // engine handler, so the swap itself runs there.
                    splitController.engine.handler.post(new CallbackRunner(firstPosition, secondPosition, 0, splitController));
                }
                // Logs an analytics event carrying the facing value from the multi-effect
                // controller's settings.
                SaLogUtil.sendEvent(com.samsung.context.sdk.samsunganalytics.internal.sender.b.L(1, ((CameraSettings) splitController.cameraSettings).getFacing()));
                FeatureFlag flags = this.stateHolder;
                CameraSettings multiSettings = ((Camera) engine.getCameraContext()).cameraSettings2;
                // The zoom value is recomputed only when the effective
                // DUAL_RECORDING_IN_VIDEO_MODE value is 0; otherwise ZOOM_VALUE is left untouched.
                if (multiSettings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                    SettingKey lensKey = SettingKey.MULTI_RECORDING_LENS_TYPE;
                    int defaultLens = multiSettings.defaults.getDefault(lensKey);
                    RecordingManager recordingManager = (RecordingManager) flags;
                    int zoomValue = recordingManager.getZoomValueForLens(defaultLens);
                    // Facing 1 takes the live zoom only when zoom sync is on, and otherwise keeps
                    // the default lens's zoom. For other facings, with default lens 0 and
                    // effective lens 1, zoomValue starts as getZoomValueForLens(0) and is replaced
                    // by getZoomValueForLens(1) because 1 differs from 0.
                    if (multiSettings.getFacing() == 1) {
                        if (((Camera) engine.getCameraContext()).isZoomSyncEnabled()) {
                            zoomValue = engine.zoomController.getZoomValue();
                        }
                    } else if (multiSettings.getEffectiveValue(lensKey) != defaultLens) {
                        zoomValue = recordingManager.getZoomValueForLens(multiSettings.getEffectiveValue(lensKey));
                    }
                    multiSettings.setValue(SettingKey.ZOOM_VALUE, zoomValue);
                }
                return;
            case 3:
                // TakePreviewSnapShotRequest
                if (((Camera) ((CommonEngine) this.controller).getCameraContext()).previewController.previewSession.snapshotReady) {
                    if (((CameraCapabilities) ((CommonEngine) this.controller).getCurrentCameraSession()).isDepthSupported()) {
                        ((CommonEngine) this.controller).postToUiThread(new SettingsCallback(this, 0));
                    }
                    ((Camera) ((CommonEngine) this.controller).getCameraContext()).previewController.previewSession.takeSnapshot();
                } else {
                    ((CommonEngine) this.controller).postToUiThread(new SettingsCallback(this, 1));
                }
                return;
            case 4:
                // UpdateMakerRequest
                CameraId cameraId = ((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings2.getId();
                // This branch handles single-camera ids only; multi-camera ids belong to type 5
                // and are rejected here with an exception.
                if (CameraId.isMultiCameraId(cameraId)) {
                    throw new UnsupportedOperationException("The current camera id is for multi camera.");
                }
                MakerHolder holder = this.maker;
                Handler makerHandler = holder.handler;
                ConcurrentHashMap makers = holder.makers;
                // The current maker is looked up by the device id of the holder's current camera
                // id, so one must already be stored there, or the key-class comparison below
                // fails.
                MakerInterface singleMaker = (MakerInterface) makers.get(CameraId.getDeviceId(holder.currentCameraId));
                Class keyClass = MakerRegistry.getMakerKeyClass(holder.makerConfig, this.controller);
                // A new maker is built only when the key class the registry now requires differs
                // from the existing maker's; otherwise the same instance is kept under the new
                // camera id.
                if (!singleMaker.getMakerKeyClass().equals(keyClass)) {
                    singleMaker = MakerRegistry.createMaker(keyClass, settings, this.controller, makerHandler, cameraId);
                    Log.i("MakerHolder",
                            "updateSingleMaker : Initialized new maker - cameraId=" + cameraId + ", maker=@"
                            + Integer.toHexString(System.identityHashCode(singleMaker)));
                }
                // Logical and physical ids both become the new id, and the map is cleared before
                // the put, so it ends holding exactly one maker keyed by the new device id.
                holder.currentCameraId = cameraId;
                holder.physicalCameraId = cameraId;
                makers.clear();
                makers.put(CameraId.getDeviceId(cameraId), singleMaker);
                Log.i("MakerHolder",
                        "updateSingleMaker : maker - cameraId=" + cameraId + ", maker=@"
                        + Integer.toHexString(System.identityHashCode(singleMaker)));
                return;
            case 5:
                // UpdateMultiMakerRequest
                CameraId cameraId2 = ((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings2.getId();
                if (!CameraId.isMultiCameraId(cameraId2)) {
                    throw new UnsupportedOperationException("The current camera id is not for multi camera.");
                }
                MakerHolder multiHolder = this.maker;
                Handler multiHandler = multiHolder.handler;
                ConcurrentHashMap multiMakers = multiHolder.makers;
                CameraId currentId = multiHolder.currentCameraId;
                CameraId customMulti = CameraId.CUSTOM_MULTI;
                CameraFrameSource frameSource = settings;
                PreviewStateListener requestController = this.controller;
                // When neither id is CUSTOM_MULTI, an unchanged id does nothing. A change from a
                // non-multi id builds new multi makers. A change between multi ids only repoints
                // the current id, the physical id (the main camera) and the active maker at makers
                // already in the map.
                if (currentId != customMulti && cameraId2 != customMulti) {
                    if (currentId != cameraId2) {
                        if (!CameraId.isMultiCameraId(currentId)) {
                            multiHolder.createMultiMakers(multiHolder.makerConfig, cameraId2, frameSource, requestController, multiHandler);
                        } else {
                            multiHolder.currentCameraId = cameraId2;
                            multiHolder.physicalCameraId = CameraId.getMainCameraId(cameraId2);
                            multiHolder.activeMaker = (MakerInterface) multiMakers.get(CameraId.getDeviceId(CameraId.getMainCameraId(multiHolder.currentCameraId)));
                        }
                    }
                } else {
                    // If either id is CUSTOM_MULTI, makers are rebuilt unless both ids are
                    // CUSTOM_MULTI and the map already holds makers for both the main and sub
                    // device ids.
                    if (currentId == customMulti && cameraId2 == customMulti) {
                        // Reuse the existing makers when both cameras of the custom pair are already open
                        int mainKey = CameraId.getDeviceId(CameraId.getMainCameraId(cameraId2));
                        int subKey = CameraId.getDeviceId(CameraId.getSubCameraId(cameraId2));
                        if (multiMakers.containsKey(mainKey) && multiMakers.containsKey(subKey)) {
                            multiHolder.currentCameraId = cameraId2;
                            multiHolder.physicalCameraId = CameraId.getMainCameraId(cameraId2);
                            multiHolder.activeMaker = (MakerInterface) multiMakers.get(CameraId.getDeviceId(CameraId.getMainCameraId(multiHolder.currentCameraId)));
                            return;
                        }
                    }
                    // Covers every custom-pair case that did not return early above, including a
                    // custom pair whose main or sub maker is missing from the map.
                    multiHolder.createMultiMakers(multiHolder.makerConfig, cameraId2, frameSource, requestController, multiHandler);
                }
                return;
            case 6:
                // WaitAeAfTriggerStateChangedRequest
                DeviceUtils.traceSection("Capture - WaitAeAfTriggerStateChangedRequest", true);
                AeAfManager aeAfManager = ((CommonEngine) this.controller).captureStateHolder;
                aeAfManager.engine.postToUiThread(new AeAfTriggerTask(aeAfManager, 2));
                return;
            case 7:
                // WaitCaptureAvailableRequest
                CommonEngine controller = (CommonEngine) this.controller;
                MakerHolder maker2 = this.maker;
                MakerPublicSettings prevSettings = maker2.currentSettings();
                try {
                    // The sequence latch is released before the torch and focus cleanup, so code
                    // waiting on it is not held up by those camera calls.
                    this.listener.releaseSequenceLatch();
                    if (shouldUseTorch()) {
                        Log.d("WaitCaptureAvailableRequest", "Stop torch flash.");
                        // Torch flash is turned off by rewriting the previous settings object and
                        // then applying it on the current maker; writing the settings alone does
                        // not reach the camera.
                        applyFlashSettings(prevSettings);
                        maker2.currentMaker().applySettings();
                    }
                    if (controller.captureStateHolder.afTriggerActive) {
                        Log.d("WaitCaptureAvailableRequest", "Cancel auto focus.");
                        // AF trigger value 2 is sent only while the capture state holder reports
                        // an active trigger, and the UI then learns of CANCEL_REQUESTED through an
                        // AfTriggerStateTask.
                        maker2.currentMaker().setAfTrigger(2);
                        RequestState cancelState = RequestState.CANCEL_REQUESTED;
                        controller.postToUiThread(new AfTriggerStateTask(controller, cancelState, 0));
                    }
                } catch (CamAccessException e3) {
                    Log.e("WaitCaptureAvailableRequest", "CamAccessException : " + e3.getMessage());
                    controller.handleCameraErrorCode(e3.a);
                    // As in type 0, an access failure forwards its error code before marking the
                    // request SHUTDOWN and cancelled; the other listed exceptions skip the
                    // forwarding.
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e4) {
                    Log.e("WaitCaptureAvailableRequest", "Exception : " + e4.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } finally {
                    // The finally block resets recording state on every exit, and onFinish for
                    // this type repeats the reset together with SHUTDOWN and UI event 28.
                    this.recordingState = CameraState.IDLE;
                }
                return;
            case 8:
                // WaitLastSettingsAppliedRequest
                DeviceUtils.traceSection("Capture - WaitLastSettingsAppliedRequest", true);
                return;
            case 9:
                // WaitElreVioProcessStopped
                break;
            case 10:
                // WaitElreVioServiceClosed
                ElreVioManager manager2 = ((CommonEngine) this.controller).elreVioManager;
                Log.i("ElreVioManager", "onWaitElreVioServiceClosed");
                // The stopped handling runs only when a saved URI exists; with null nothing is
                // done beyond the log line.
                if (manager2.savedUri != null) {
                    manager2.handleProcessStopped();
                }
                break;
            default:
                // WaitTakePictureSequenceCompleteRequest
                CaptureManager capture = this.listener;
                // Blocks the calling thread on the sequence latch until the take-picture sequence
                // completes; an already completed sequence skips both the wait and its trace
                // section.
                if (!capture.takePictureSequence.isCompleted()) {
                    DeviceUtils.traceSection("Capture - WaitTakePictureSequenceCompleteRequest", true);
                    capture.takePictureSequence.sequenceLatch.waitForCompletion();
                    DeviceUtils.traceSection("Capture - WaitTakePictureSequenceCompleteRequest", false);
                }
                return;
        }
    }

    @Override
    public final String getName() {
        // Names follow the execute branches, and every type outside 0 to 10 shares the default
        // name.
        switch (type) {
            case 0:
                return "StopVideoPreviewRequest";
            case 1:
                return "StopVideoRecordingRequest";
            case 2:
                return "SwitchMultiCameraOrderRequest";
            case 3:
                return "TakePreviewSnapShotRequest";
            case 4:
                return "UpdateMakerRequest";
            case 5:
                return "UpdateMultiMakerRequest";
            case 6:
                return "WaitAeAfTriggerStateChangedRequest";
            case 7:
                return "WaitCaptureAvailableRequest";
            case 8:
                return "WaitLastSettingsAppliedRequest";
            case 9:
                return "WaitElreVioProcessStopped";
            case 10:
                return "WaitElreVioServiceClosed";
            default:
                return "WaitTakePictureSequenceCompleteRequest";
        }
    }

    @Override
    public final boolean canRunIn(CameraState state) {
        // Types 9 and 10 may run in any camera state, type 7 only while CAPTURING, and the default
        // kind only while IDLE.
        switch (type) {
            case 0:
                return state == CameraState.IDLE || state == CameraState.STARTING;
            case 1:
                return state == CameraState.RECORDING || state == CameraState.STARTING || state == CameraState.SWITCHING_RECORD_FACING;
            case 2:
                return state == CameraState.IDLE || state == CameraState.RECORDING;
            case 3:
                return state == CameraState.IDLE || state == CameraState.RECORDING || state == CameraState.BACKGROUND_RECORDING || state == CameraState.SWITCHING_RECORD_FACING;
            case 4:
                return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
            case 5:
                return state == CameraState.IDLE || state == CameraState.RECORDING;
            case 6:
                return state == CameraState.IDLE || state == CameraState.PREPARING || state == CameraState.BACKGROUND_RECORDING || state == CameraState.RECORDING;
            case 7:
                return state == CameraState.CAPTURING;
            case 8:
                return state == CameraState.IDLE || state == CameraState.RECORDING;
            case 9:
                return true;
            case 10:
                return true;
            default:
                return state == CameraState.IDLE;
        }
    }

    @Override
    public final boolean acceptsState(CameraStatus controllerStatus) {
        // For types 9 and 10, SHUTDOWN.equals is called on the constant, so a null status is
        // accepted rather than throwing.
        switch (type) {
            case 0:
                return controllerStatus == CameraStatus.PREVIEWING;
            case 1:
                return controllerStatus == CameraStatus.PREVIEWING || controllerStatus == CameraStatus.SHUTDOWN;
            case 2:
                return controllerStatus == CameraStatus.PREVIEWING || controllerStatus == CameraStatus.SHUTDOWN;
            case 3:
                return controllerStatus == CameraStatus.PREVIEWING;
            case 4:
                return controllerStatus == CameraStatus.CONNECTING || controllerStatus == CameraStatus.SHUTDOWN;
            case 5:
                return controllerStatus == CameraStatus.CONNECTING || controllerStatus == CameraStatus.PREVIEWING;
            case 6:
                return controllerStatus == CameraStatus.PREVIEWING;
            case 7:
                return controllerStatus == CameraStatus.PREVIEWING;
            case 8:
                return controllerStatus == CameraStatus.PREVIEWING;
            case 9:
                return !CameraStatus.SHUTDOWN.equals(controllerStatus);
            case 10:
                return !CameraStatus.SHUTDOWN.equals(controllerStatus);
            default:
                return controllerStatus == CameraStatus.PREVIEWING;
        }
    }

    @Override
    public int getTimeoutMs() {
        // Timeouts are in milliseconds: the capture-available wait gets 7000, the two processing
        // waits get 3000 each, and types 1 and 8 get 1000. All others take the superclass value.
        switch (type) {
            case 1:
                return 1000;
            case 7:
                return 7000;
            case 8:
                return 1000;
            case 9:
                return 3000;
            case 10:
                return 3000;
            default:
                return super.getTimeoutMs();
        }
    }

    @Override
    public boolean isCancellable() {
        // Type 11 falls to the default branch of execute and so runs the take-picture-sequence
        // wait; it and type 7 can never be cancelled, while types 12 and above use the superclass
        // rule.
        switch (type) {
            case 7:
                return false;
            case 11:
                return false;
            default:
                return super.isCancellable();
        }
    }

    @Override
    public boolean isPreviewRequest() {
        switch (type) {
            case 0:
                return true;
            case 1:
                // Stopping recording counts as a preview request only when VDIS is enabled on the
                // recording manager.
                return ((RecordingManager) this.stateHolder).isVdisEnabled();
            case 3:
                return true;
            case 6:
                return true;
            case 7:
                return true;
            case 8:
                boolean ready;
                // Any pending settings make this return false and also close the trace section
                // that execute opens for type 8; with none pending it returns true with no side
                // effect.
                if (((CommonEngine) this.controller).listenerHolder.hasPendingSettings()) {
                    ready = false;
                    DeviceUtils.traceSection("Capture - WaitLastSettingsAppliedRequest", false);
                } else {
                    ready = true;
                }
                return ready;
            case 9:
                return true;
            case 10:
                return true;
            default:
                return super.isPreviewRequest();
        }
    }

    @Override
    public CameraState getStartState() {
        switch (type) {
            // Stopping recording starts in STOPPING, and type 8 starts with no state change (null)
            // when the current feature keeps its capture state, otherwise in PREPARING.
            case 1:
                return CameraState.STOPPING;
            case 8:
                return ((Camera) ((CommonEngine) this.controller).getCameraContext()).captureCapability.currentFeature.keepsCaptureState() ? null : CameraState.PREPARING;
            default:
                return super.getStartState();
        }
    }

    @Override
    public CameraStatus getErrorState() {
        switch (type) {
            // Only type 0 overrides this; its execute branch still writes the errorState field
            // directly.
            case 0:
                return CameraStatus.PREVIEW_STOPPING;
            default:
                return super.getErrorState();
        }
    }

    @Override
    public void onPrepare() {
        // Types 4, 5 and 7 preset SHUTDOWN before execute, so an early throw in execute is already
        // covered. Types 6 and 8 also reset recording to IDLE. Types 0, 1, 2, 9, 10 and the
        // default kind do nothing here.
        switch (type) {
            case 3:
                ((CommonEngine) this.controller).postToUiThread(new SettingsCallback(this, 2));
                return;
            case 4:
                this.errorState = CameraStatus.SHUTDOWN;
                return;
            case 5:
                this.errorState = CameraStatus.SHUTDOWN;
                return;
            case 6:
                ((CommonEngine) this.controller).postToUiThread(new EventRunner(this, 27));
                this.recordingState = CameraState.IDLE;
                this.errorState = CameraStatus.SHUTDOWN;
                return;
            case 7:
                this.errorState = CameraStatus.SHUTDOWN;
                return;
            case 8:
                this.recordingState = CameraState.IDLE;
                this.errorState = CameraStatus.SHUTDOWN;
                return;
        }
        // other cases: no onPrepare
    }

    @Override
    public void onFinish() {
        // Types 3, 7, 8 and 10 post a UI callback here, and type 7 also resets its states; all
        // other types finish without any action.
        switch (type) {
            case 3:
                ((CommonEngine) this.controller).postToUiThread(new SettingsCallback(this, 3));
                return;
            case 7:
                this.recordingState = CameraState.IDLE;
                this.errorState = CameraStatus.SHUTDOWN;
                ((CommonEngine) this.controller).postToUiThread(new EventRunner(this, 28));
                return;
            case 8:
                ((CommonEngine) this.controller).postToUiThread(new DocumentFragment(this, 0));
                return;
            case 10:
                ((CommonEngine) this.controller).postToUiThread(new DocumentFragment(this, 2));
                return;
        }
    }

    /**
     * A flash value of 3 always returns false. Otherwise the flash type must be PHOTO_TORCH, or
     * stereo must be supported with STEREO_PHOTO set to 1. For example, flash 1 with PHOTO_TORCH
     * returns torchFlashActive as is.
     */
    public boolean shouldUseTorch() {
        CameraSettings settings2 = ((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings2;
        int flashValue = settings2.getEffectiveValue(SettingKey.FLASH);
        if (flashValue == 3) {
            return false;
        }
        ShootingModeFeatureProvider captureCapability = ((Camera) ((CommonEngine) this.controller).getCameraContext()).captureCapability;
        int cameraFacing = settings2.getFacing();
        boolean torchPhoto = captureCapability.currentFeature.getFlashType(cameraFacing) == FlashType.PHOTO_TORCH;
        if (!torchPhoto) {
            ShootingModeFeatureProvider captureCapability2 = ((Camera) ((CommonEngine) this.controller).getCameraContext()).captureCapability;
            int cameraFacing2 = ((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings2.getFacing();
            boolean stereoCamera = captureCapability2.currentFeature.isStereoSupported(cameraFacing2) && ((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.STEREO_PHOTO) == 1;
            if (!stereoCamera) {
                return false;
            }
        }
        return ((CommonEngine) this.controller).captureStateHolder.torchFlashActive;
    }

    public void applyFlashSettings(MakerPublicSettings prev) {
        ((CommonEngine) this.controller).captureStateHolder.torchFlashActive = false;
        // The flash mode is rebuilt from the current FLASH setting and shutter-speed availability,
        // so the torch-off request reflects the user's flash choice rather than the torch state.
        int latestFlashMode = CameraValues.toCaptureMode(((Camera) ((CommonEngine) this.controller).getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.FLASH), ((CommonEngine) this.controller).isShutterSpeedAvailable());
        // Writes go to the settings object passed in, and the caller must apply them on the maker
        // for them to take effect.
        prev.setSetting(MakerPublicKey.g, latestFlashMode);
        prev.setSetting(MakerPublicKey.o, 0);
    }

    // Constructors
    public CameraRequest3(MakerHolder maker2, PreviewStateListener controller, CameraAction action, int type) {
        // Takes no FeatureFlag, frame source or CaptureManager, which suits types 0, 3, 6, 8, 9
        // and 10, since those read only maker and controller.
        super(maker2, controller, action);
        this.type = type;
    }
    public CameraRequest3(MakerHolder maker2, PreviewStateListener controller, FeatureFlag flags, CameraAction action, int type) {
        // The only constructor taking a FeatureFlag, which types 1 and 2 read through stateHolder
        // and cast to RecordingManager.
        super(maker2, controller, flags, action);
        this.type = type;
    }
    public CameraRequest3(CameraFrameSource settings, MakerHolder maker2, PreviewStateListener controller, CameraAction action, int type) {
        // Supplies the frame source that types 4 and 5 pass on when they build new makers.
        super(settings, maker2, controller, action);
        this.type = type;
    }
    public CameraRequest3(MakerHolder maker2, PreviewStateListener controller, CaptureManager listener, CameraAction action, int type) {
        // Supplies the CaptureManager that type 7 and the default wait reach through listener for
        // the sequence latch.
        super(maker2, controller, listener, action);
        this.type = type;
    }
}
