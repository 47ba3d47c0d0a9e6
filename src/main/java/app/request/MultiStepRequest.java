/*
 * One request class plays six roles chosen by requestKind: 0 notifies that capture is available, 1
 * pauses recording, 2 stops a motion photo, 3 stops preview, 4 waits for the extra preview
 * surface, and any other value, including 5, waits for the main preview surface. Each overridden
 * method branches on requestKind. The enabled flag means something different per kind: a
 * background flag for 3, a pause-in-progress flag for 1, an inverted input for 2, and for 4 and 5
 * a value that execute overwrites with the surface state. execute tests kind 3 first, then
 * out-of-range kinds, then 4, 2, 1 and 0.
 */
package app.request;

import android.util.Log;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;

import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.camera.control.FeatureFlag;
import app.camera.control.PreviewStateListener;
import app.camera.control.RecordingState;
import app.camera.dispatch.EventRunner;
import app.camera.maker.DeviceManager;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera2.DeviceUtils;
import app.capture.CaptureManager;
import app.capture.MotionPhotoManager2;
import app.recording2.RecordingManager;
import app.recording2.RecordingStateTask;
import app.recording3.RecordingAction;
import app.recording3.RecordingSessionController;
import recorder.RecorderException;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;

public final class MultiStepRequest extends Request2 {

    /**
     * Fixed for each instance; getName shows the role each value selects. Every value outside 0 to
     * 4 takes the preview-surface wait path in execute and getName. Only 5 gets that role's
     * timeout, preview flag, prepare and finish handling.
     */
    public final int requestKind;
    /**
     * Not final, because for kinds 4 and 5 execute writes the surface-created state into it.
     */
    public boolean enabled;

    public MultiStepRequest(DeviceManager deviceName, PreviewStateListener controller, CaptureManager requestMessage, CameraAction eventType, boolean enabled, int k) {
        super(deviceName, controller, requestMessage, eventType);
        this.requestKind = k;

        this.enabled = enabled;
    }

    /**
     * This constructor leaves enabled false, so for kinds 4 and 5 isPreviewRequest returns true
     * until execute has run.
     */
    public MultiStepRequest(DeviceManager deviceName, PreviewStateListener controller, CameraAction cameraFilter, int k) {
        super(deviceName, controller, cameraFilter);
        this.requestKind = k;
    }

    /**
     * PauseVideoRecordingRequest
     */
    public MultiStepRequest(DeviceManager deviceName, PreviewStateListener controller, FeatureFlag ff, CameraAction cameraFilter, Boolean b) {
        // A null Boolean throws on unboxing into enabled. When the value is true, execute sets the
        // recording state to SWITCHING_RECORD_FACING instead of moving to PAUSED.
        super(deviceName, controller, ff, cameraFilter);
        this.requestKind = 1;

        this.enabled = b;
    }

    /**
     * StopPreviewRequest
     */
    public MultiStepRequest(DeviceManager deviceName, PreviewStateListener controller, CameraAction filter, boolean isBackground) {
        super(deviceName, controller, filter);
        this.requestKind = 3;

        // For kind 3 this flag gates isPreviewRequest, which is true only when the flag is set and
        // the camera still requires preview.
        this.enabled = isBackground;
    }

    @Override
    public void execute() {
        if( this.requestKind == 3){
            TraceWrapper.traceBegin("StopPreviewRequest");
            DeviceUtils.traceDeviceEvent("Device - StopPreviewRequest", true);

            PreviewStateListener _controller = this.controller;
            CommonEngine tmp = (CommonEngine) _controller;

            // Stops repeating on each id that getIdList derives from the active camera id, using
            // one maker per id.
            CameraId activeId = ((Camera) tmp.getCameraContext()).cameraSettings2.getActiveCameraId();
            Iterable<CameraId> configuredIds = CameraId.getIdList(activeId);
            for (CameraId id : configuredIds) {
                MakerInterface maker = deviceManager.getMakerFor(id);

                // A missing maker cancels the request without changing errorState, unlike the
                // exception paths below, which set SHUTDOWN. Every exit ends the trace opened
                // above, so begin and end stay paired.
                if (maker == null) {
                    TraceWrapper.traceEnd();
                    DeviceUtils.traceDeviceEvent("Device - StopPreviewRequest", false);
                    Log.w("StopPreviewRequest", "Maker is not connected.");
                    this.cancelled = true;
                    return;
                }
                try {
                    maker.stopRepeating();
                } catch (CamAccessException e) {
                    Log.e("StopPreviewRequest", "CamAccessException : " + e.getMessage());

                    tmp.handleCameraErrorCode(e.a);
                    TraceWrapper.traceEnd();
                    DeviceUtils.traceDeviceEvent("Device - StopPreviewRequest", false);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                    return;
                } catch (IllegalStateException | InvalidOperationException e) {
                    Log.e("StopPreviewRequest", "Exception : " + e.getMessage());
                    TraceWrapper.traceEnd();
                    DeviceUtils.traceDeviceEvent("Device - StopPreviewRequest", false);

                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                    return;
                } finally {
                    // The finally block runs once per id, after a success and before each early
                    // return alike. It destroys an active effect processor, or otherwise reports a
                    // camera error for an active multi-effect. With two ids where the second
                    // throws, it runs twice.
                    if (tmp.effectController.isEffectActive()) {
                        tmp.destroyEffectProcessor();
                    } else if (tmp.multiEffectController.isMultiEffectActive()) {
                        tmp.onCameraError();
                    }
                }
            }

            // If the engine has already shut down, errorState is left unchanged; otherwise it
            // becomes CONNECTED once every id has stopped.
            if (!tmp.isCurrentState(Engine.State.SHUTDOWN)) {
                this.errorState = CameraStatus.CONNECTED;
            }

            TraceWrapper.traceEnd();
            DeviceUtils.traceDeviceEvent("Device - StopPreviewRequest", false);
            return;
        }

        // WaitPreviewSurfaceRequest, also taken for any kind outside 0..4
        if (this.requestKind < 0 || this.requestKind > 4) {
            CommonEngine engine = (CommonEngine) controller;
            if (!engine.isRunning()) {
                Log.e(getName(), "Engine is not running, return.");
                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            }

            TraceWrapper.traceBegin(getName());
            // The preview-created flag replaces enabled, so isPreviewRequest then returns true
            // only while the surface does not yet exist.
            enabled = ((Camera) engine.getCameraContext()).previewController.surfaceState.previewCreated;
            TraceWrapper.traceEnd();
            return;
        }

        if (this.requestKind == 4) {
            CommonEngine engine = (CommonEngine) controller;
            if (!engine.isRunning()) {
                Log.e(getName(), "Engine is not running, return.");
                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            }
            // Follows the same pattern as the main surface wait, but uses the extra surface flag
            // and opens no trace section.
            enabled = ((Camera) engine.getCameraContext()).previewController.surfaceState.extraCreated;
            Log.v(getName(), "mIsExtraPreviewSurfaceCreated = " + enabled);
            return;
        }

        if (this.requestKind == 2) {
            CaptureManager manager = (CaptureManager) this.listener;
            MakerInterface maker = deviceManager.currentMaker();

            try {
                // stopMotionPhoto receives the inverse of enabled. Key N is set to
                // FrameRate.RATIO_NONE only when that call returns true and the manager is in
                // surface mode.
                boolean stopEnabled = !enabled;
                MotionPhotoManager2 motionPhotoManager2 = (MotionPhotoManager2) manager.motionPhotoManager;
                if (motionPhotoManager2.stopMotionPhoto(stopEnabled) && manager.isSurfaceMode()) {
                    maker.setPrivateSetting(MakerPrivateKey.N, FrameRate.RATIO_NONE);
                }
            } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
                Log.e(getName(), "Exception : " + e.getMessage());

                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            }
            return;
        }

        if (this.requestKind == 1) {
            boolean _isPauseProgress = enabled;
            PreviewStateListener mediaRecorderController = this.controller;
            // featureFlag must be a RecordingManager for this cast to succeed.
            try {
                ((RecordingManager) featureFlag).pauseRecording();
            } catch (InvalidOperationException e) {
                Log.e(getName(), "InvalidOperationException : " + e.getMessage());

                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            } catch (RecorderException e) {
                // A recorder failure reports -11 to the recording manager and cancels without
                // setting SHUTDOWN. An invalid operation sets SHUTDOWN instead.
                Log.e(getName(), "Could not pause media recorder. " + e.getMessage());

                CommonEngine _mediaRecorderController = (CommonEngine) mediaRecorderController;
                _mediaRecorderController.recordingManager.onRecordingFailed(-11);
                this.cancelled = true;
                return;
            } finally {
                // Audio focus is released on every outcome, including both early returns above.
                CommonEngine _mediaRecorderController = (CommonEngine) mediaRecorderController;
                ((Camera) _mediaRecorderController.getCameraContext()).audioManager.releaseAudioFocus();
            }

            CommonEngine _mediaRecorderController = (CommonEngine) mediaRecorderController;

            // Reached only after the pause succeeded.
            EventRunner stopVideoRecordingCompletedRunnable = new EventRunner(this,14);
            _mediaRecorderController.postToUiThread(stopVideoRecordingCompletedRunnable);
            RecordingManager mediaRecorderController2 = _mediaRecorderController.recordingManager;
            // A plain pause applies RecordingAction 2 to every session when the state is
            // SWITCHING_FACING, then moves to PAUSED and posts the state task. A pause in progress
            // skips all of this and sets SWITCHING_RECORD_FACING instead.
            if(!_isPauseProgress) {
                if(mediaRecorderController2.recordingState == RecordingState.SWITCHING_FACING) {
                    RecordingSessionController _recordingSession = (RecordingSessionController) mediaRecorderController2.recordingSession;
                    _recordingSession.sessions.values().forEach(new RecordingAction(_recordingSession,2));
                }
                mediaRecorderController2.changeRecordingState(RecordingState.PAUSED);
                PreviewStateListener _controller = mediaRecorderController2.cameraHost;
                RecordingStateTask recordingStateTask = new RecordingStateTask(mediaRecorderController2,0);
                ((CommonEngine) _controller).postToUiThread(recordingStateTask);
            }

            if(_isPauseProgress) {
                this.recordingState = CameraState.SWITCHING_RECORD_FACING;
            }
            return;
        }

        if (this.requestKind == 0) {
            PreviewStateListener controller = this.controller;
            // This kind only posts EventRunner 12 to the UI thread and has no cancel path.
            EventRunner runnable = new EventRunner(this, 12);
            ((CommonEngine) controller).postToUiThread(runnable);
            return;
        }
    }

    @Override
    public boolean isPreviewRequest() {
        // Kinds 4 and 5 count as preview requests until their surface is reported created. For
        // example, previewCreated false after execute gives true.
        if( this.requestKind == 4){
            return !this.enabled;
        }

        if( this.requestKind == 5){
            return !this.enabled;
        }

        // A stop with the flag unset is never a preview request.
        if( this.requestKind == 3){
            if(this.enabled == true){
                CommonEngine tmp = (CommonEngine) this.controller;
                return ((Camera) tmp.getCameraContext()).previewRequired == true;
            }
            else {
                return false;
            }
        }

        return super.isPreviewRequest();
    }

    @Override
    public CameraStatus getErrorState() {
        // For kind 3 the reported state depends on the engine, not on the field: PREVIEW_STOPPING
        // unless the engine is in SHUTDOWN.
        if( this.requestKind == 3 ){
            CommonEngine tmp = (CommonEngine) this.controller;
            if( !tmp.isCurrentState(Engine.State.SHUTDOWN)){
                return CameraStatus.PREVIEW_STOPPING;
            }
            else {
                return CameraStatus.SHUTDOWN;
            }
        }

        return super.getErrorState();
    }

    @Override
    public String getName() {
        switch ( this.requestKind) {
            case 0:
                return "NotifyCaptureAvailableRequest";
            case 1:
                return "PauseVideoRecordingRequest";
            case 2:
                return "StopMotionPhotoRequest";
            case 3:
                return "StopPreviewRequest";

            case 4:
                return "WaitExtraPreviewSurfaceRequest";

            default:
                return "WaitPreviewSurfaceRequest";
        }
    }

    @Override
    public int getTimeoutMs() {
        // Extra-surface waits get 30000 ms and main-surface waits get 10000 ms. Other kinds use
        // the base timeout.
        if( this.requestKind == 4){
            return 30000; // 30 sec
        }

        if( this.requestKind == 5){
            return 10000; // 10 sec
        }

        return super.getTimeoutMs();
    }

    @Override
    public boolean canRunIn(CameraState state) {
        // Only kind 1 runs while recording. The fallback, used by 5 and other values, allows IDLE
        // or SWITCHING_RECORD_FACING, the same as kind 3.
        switch( this.requestKind) {
            case 0:
                return state == CameraState.IDLE;
            case 1:
                return state == CameraState.RECORDING || state == CameraState.BACKGROUND_RECORDING;
            case 2:
                return state == CameraState.IDLE;
            case 3:
                return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
            case 4:
                return state == CameraState.IDLE;
        }
        return state == CameraState.IDLE || state == CameraState.SWITCHING_RECORD_FACING;
    }

    @Override
    public boolean acceptsState(CameraStatus status) {
        // Surface waits accept only CONNECTING. Stop preview also accepts SHUTDOWN, and stopping a
        // motion photo also accepts CONNECTED.
        switch( this.requestKind) {
            case 0:
                return status == CameraStatus.PREVIEWING;
            case 1:
                return status == CameraStatus.PREVIEWING;
            case 2:
                return status == CameraStatus.CONNECTED || status == CameraStatus.PREVIEWING;
            case 3:
                return status == CameraStatus.PREVIEWING || status == CameraStatus.SHUTDOWN;

            case 4:
                return status == CameraStatus.CONNECTING;
            case 5:
                return status == CameraStatus.CONNECTING;
        }

        return status == CameraStatus.CONNECTING; // WaitPreviewSurfaceRequest
    }

    @Override
    public void onPrepare() {
        // Both surface waits preset errorState to SHUTDOWN before running; other kinds leave it
        // untouched.
        if( this.requestKind == 5){
            this.errorState = CameraStatus.SHUTDOWN;
        }

        if( this.requestKind == 4) {
            this.errorState = CameraStatus.SHUTDOWN;
        }
    }

    @Override
    public void onFinish(){
        // On finish, kind 5 posts TaskRunnable2 kind 1 and kind 4 posts EventRunner 29 to the UI
        // thread, each after setting SHUTDOWN.
        if( this.requestKind == 5){
            this.errorState = CameraStatus.SHUTDOWN;
            TaskRunnable2 _task = new TaskRunnable2(MultiStepRequest.this, 1);
            ((CommonEngine) this.controller).postToUiThread(_task);
        }

        if( this.requestKind == 4) {
            this.errorState = CameraStatus.SHUTDOWN;

            Runnable emptyWatermarkAreaRunnable = new EventRunner(this,29);
            ((CommonEngine) this.controller).postToUiThread(emptyWatermarkAreaRunnable);
        }
    }
}
