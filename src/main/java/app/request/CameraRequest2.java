/*
 * Runs one of many camera operations, chosen by the integer requestType, as a single request type.
 * execute() switches on requestType and either works inline or calls one private helper, which
 * drives the current MakerInterface or one maker per active CameraId, the recording sessions,
 * audio and haptics. The other overrides use the same integer to tell the dispatcher its name, the
 * CameraState and CameraStatus values it may run in, its start state, timeout, cancellability and
 * whether it counts as a preview request. Results go back through inherited fields (errorState,
 * recordingState, cancelled) and through runnables posted to the UI thread via CommonEngine. Most
 * helpers handle failure the same way: a CamAccessException is passed to handleCameraErrorCode,
 * and then errorState becomes SHUTDOWN and cancelled is set.
 */
package app.request;

import app.recording3.RecordingSession;
import java.util.Map;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import android.hardware.camera2.CaptureRequest;
import android.util.Log;

import app.camera.callback.LightConditionListener;
import app.camera.callback.ListenerBase;
import app.camera.control.CameraAction;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;
import app.capture.CaptureManager;
import app.camera.control.PresenterState;
import app.camera.control.PreviewStateListener;
import app.camera.control.RecordingState;
import app.camera.dispatch.EventRunner;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerHolder;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.FlashType;
import app.camera.settings.HapticPattern;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;
import app.camera.settings2.CameraSettings;
import app.camera2.CameraValues;
import app.camera2.DeviceUtils;
import aeaf.CallbackRunner;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ElreVioManager;
import app.camera.control.FeatureFlag;
import app.recording2.RecordingManager;
import app.recording2.RecordingStateTask;
import app.recording3.RecordingAction2;
import app.recording3.RecordingActions;
import app.recording3.RecordingSessionController;
import recorder.RecorderException;

import com.samsung.android.camera.core2.MakerInterface;
import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.FrameRate;
import com.samsung.android.camera.core2.exception.CamAccessException;
import com.samsung.android.camera.core2.exception.InvalidOperationException;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;

public final class CameraRequest2 extends Request2 {
    // Selects which request this instance performs; see getName().
    public final int requestType;

    /**
     * The third argument becomes the superclass listener. startMotionPhoto (type 19) reads that
     * listener as a FeatureFlag. requestType is final and fixes this instance's behaviour in every
     * override below.
     */
    public CameraRequest2(MakerHolder maker, PreviewStateListener controller, FeatureFlag listener, CameraAction requester, int requestType) {
        this.requestType = requestType;
        super(maker, controller, listener, requester);
    }

    /**
     * Type 28. Requests system key events, then stops the take-picture sequence on the current
     * maker. The finally block returns recordingState to IDLE whether the stop succeeds or throws.
     * The EventRunner with code 24 is posted after the try, so the UI thread gets it after a
     * failure as well as after success.
     */
    private final void stopStitchingCapture() {
        PreviewStateListener presenterState = this.controller;
        ((Camera) ((CommonEngine) presenterState).getCameraContext()).requestSystemKeyEvents(true);
        MakerInterface makerInterface = this.maker.currentMaker();
        try {
            makerInterface.stopTakePicture();
        } catch (CamAccessException e) {
            Log.e("StopStitchingCaptureRequest", "CamAccessException : " + e.getMessage());
            // The exception's field is handed on unchanged, so the engine decides how to react
            // before this request marks itself SHUTDOWN and cancelled.
            int errorCode = e.a;
            ((CommonEngine) presenterState).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            Log.e("StopStitchingCaptureRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } finally {
            this.recordingState = CameraState.IDLE;
        }
        ((CommonEngine) presenterState).postToUiThread(new EventRunner(this, 24));
    }

    /**
     * Type 9. Walks every CameraId derived from the configured camera id and sets trigger S0 to 2
     * on that id's maker. The VDIS check does not depend on the loop variable, so all ids get the
     * trigger or none do. A failure ends the loop, and ids later in the list are left unchanged.
     */
    private final void prepareStopQuickTakeRecording() {
        PreviewStateListener controller = this.controller;
        try {
            for (CameraId cameraId : CameraId.getIdList(((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2.getCameraId())) {
                if (((RecordingManager) this.stateHolder).isVdisEnabled()) {
                    this.maker.getMakerFor(cameraId).setTrigger(MakerPublicKey.S0, 2);
                }
            }
        } catch (CamAccessException e) {
            Log.e("PrepareStopQuickTakeRecordingRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException e2) {
            Log.e("PrepareStopQuickTakeRecordingRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    /**
     * Type 12. Sets trigger Q0 to 1 on the current maker only. A CamAccessException is reported
     * through recordingManager.onRecordingFailed(-13) and not through handleCameraErrorCode, so it
     * becomes a recording failure rather than a camera error.
     */
    private final void setCalneLiaRecordingStopTrigger() {
        try {
            this.maker.currentMaker().setTrigger(MakerPublicKey.Q0, 1);
            return;
        } catch (CamAccessException e) {
            Log.e("SetCalneLiaRecordingStopTriggerRequest", "CamAccessException : " + e.getMessage());
            ((CommonEngine) this.controller).recordingManager.onRecordingFailed(-13);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException e2) {
            Log.e("SetCalneLiaRecordingStopTriggerRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    /**
     * Type 13. Same loop shape as prepareStopQuickTakeRecording, but it writes S0 with value 1.
     * The choice is made per id: only ids whose session reports needsRecordingTrigger() get the
     * trigger. With two ids where only the second needs it, only the second maker is written.
     */
    private final void setRecordingStopTrigger() {
        PreviewStateListener controller = this.controller;
        try {
            for (CameraId cameraId : CameraId.getIdList(((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2.getCameraId())) {
                if (((CameraCapabilities) ((CommonEngine) controller).getCameraSession(cameraId)).needsRecordingTrigger()) {
                    this.maker.getMakerFor(cameraId).setTrigger(MakerPublicKey.S0, 1);
                }
            }
        } catch (CamAccessException e) {
            Log.e("SetRecordingStopTriggerRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException e2) {
            Log.e("SetRecordingStopTriggerRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    /**
     * Type 14. Does a read-modify-write of the h0 public setting and then applySettings(), so the
     * changed value reaches the maker in one apply. The UI runners and the RECORDING state are set
     * only when both calls succeed. Every failure path returns early and leaves recordingState as
     * it was.
     */
    private final void setElreVioVideoStarted() {
        PreviewStateListener controller = this.controller;
        MakerHolder makerHolder = this.maker;
        MakerInterface currentMaker = makerHolder.currentMaker();
        MakerPublicSettings publicSettings = makerHolder.currentSettings();
        CaptureRequest.Key key = MakerPublicKey.h0;
        Integer publicSetting = (Integer) publicSettings.makerInterface.getPublicSetting(key);
        // ORs in 8 and keeps the other bits, and a missing value counts as 0. For example, null
        // becomes 8, 3 becomes 11, and 11 stays 11, so calling this twice does no harm.
        int value = (publicSetting != null ? publicSetting.intValue() : 0) | 8;
        try {
            publicSettings.setSetting(key, value);
            currentMaker.applySettings();
        } catch (CamAccessException e) {
            Log.e("SetElreVioVideoStartedRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            Log.e("SetElreVioVideoStartedRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }
        // The two runners are posted in order, code 0 then code 1, and the UI thread runs them in
        // that order. recordingState is set to RECORDING only after both are queued.
        RecordingEventRunnable eventRunner = new RecordingEventRunnable(this, 0);
        CommonEngine engine = (CommonEngine) controller;
        engine.postToUiThread(eventRunner);
        engine.postToUiThread(new RecordingEventRunnable(this, 1));
        this.recordingState = CameraState.RECORDING;
    }

    private final void setElreVioVideoStopped() {
        PreviewStateListener controller = this.controller;
        MakerHolder makerHolder = this.maker;
        MakerInterface currentMaker = makerHolder.currentMaker();
        MakerPublicSettings publicSettings = makerHolder.currentSettings();
        CaptureRequest.Key key = MakerPublicKey.h0;
        Integer publicSetting = (Integer) publicSettings.makerInterface.getPublicSetting(key);
        // This is the inverse of SetElreVioVideoStarted: it clears only bit 8 and keeps the
        // rest, and a missing value counts as 0. For example, 11 becomes 3 and 3 stays 3.
        int value = (publicSetting != null ? publicSetting.intValue() : 0) & ~8;
        try {
            publicSettings.setSetting(key, value);
            currentMaker.applySettings();
        } catch (CamAccessException e) {
            Log.e("SetElreVioVideoStoppedRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            Log.e("SetElreVioVideoStoppedRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        }
        // Reached only after the cleared value was applied. Posts EventRunner code 19 and returns
        // recordingState to IDLE. A failure leaves recordingState untouched.
        EventRunner eventRunner = new EventRunner(this, 19);
        ((CommonEngine) controller).postToUiThread(eventRunner);
        this.recordingState = CameraState.IDLE;
    }

    /**
     * Type 16. Fires AF trigger value 1 and then posts a CallbackRunner carrying
     * PresenterState.REQUESTED. The UI is told only if the trigger call returned normally. Type 0
     * is the counterpart: it uses value 2 and CANCEL_REQUESTED.
     */
    private final void startAutoFocus() {
        PreviewStateListener presenterState = this.controller;
        MakerInterface makerInterface = this.maker.currentMaker();
        try {
            makerInterface.setAfTrigger(1);
            PresenterState state = PresenterState.REQUESTED;
            CommonEngine commonEngineAdapter = (CommonEngine) presenterState;
            commonEngineAdapter.postToUiThread(new CallbackRunner(commonEngineAdapter, state, 0));
            return;
        } catch (CamAccessException e) {
            Log.e("StartAutoFocusRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) presenterState).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            Log.e("StartAutoFocusRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    /**
     * Type 17. Requests system key events while the recording sessions are cleared. The finally
     * block releases them on every path, including the early returns in both catch blocks, so the
     * true/false pair always balances.
     */
    private final void startBackgroundRecording() {
        PreviewStateListener controller = this.controller;
        CommonEngine commonEngineAdapter = (CommonEngine) controller;
        ((Camera) commonEngineAdapter.getCameraContext()).requestSystemKeyEvents(true);
        try {
            ((RecordingManager) this.stateHolder).clearRecordingSessions();
        } catch (IllegalStateException e) {
            Log.e("StartBackgroundRecordingRequest", "Could not start media recorder. " + e.getMessage());
            this.recordingState = CameraState.IDLE;
            EngineTaskRunnable recordingStateTask = new EngineTaskRunnable(this, 0);
            ((CommonEngine) controller).postToUiThread(recordingStateTask);
            this.cancelled = true;
            return;
        } catch (InvalidOperationException e2) {
            Log.e("StartBackgroundRecordingRequest", "InvalidOperationException : " + e2.getMessage());
            this.recordingState = CameraState.IDLE;
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } finally {
            ((Camera) commonEngineAdapter.getCameraContext()).requestSystemKeyEvents(false);
        }
        // Success path only. Posts EngineTaskRunnable code 1, then marks the request
        // BACKGROUND_RECORDING. stopBackgroundRecording (type 24) is allowed to run from that
        // state.
        commonEngineAdapter.postToUiThread(new EngineTaskRunnable(this, 1));
        this.recordingState = CameraState.BACKGROUND_RECORDING;
    }

    /**
     * Type 19. Writes private setting N only when both flag checks pass. Because of the &&
     * short-circuit, isSurfaceMode() is not called when startMotionPhoto() returns false. No
     * CamAccessException is handled here, so handleCameraErrorCode is never reached from this
     * path.
     */
    private final void startMotionPhoto() {
        FeatureFlag featureFlag = this.listener;
        MakerInterface makerInterface = this.maker.currentMaker();
        try {
            if (featureFlag.startMotionPhoto() && featureFlag.isSurfaceMode()) {
                makerInterface.setPrivateSetting(MakerPrivateKey.N, FrameRate.RATIO_MAX_PREVIEW_FPS);
            }
        } catch (IllegalArgumentException | IllegalStateException | InvalidOperationException | UnsupportedOperationException e) {
            Log.e("StartMotionPhotoRequest", "Exception : " + e.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        }
    }

    /**
     * Type 20. Starts a repeating preview on the maker of each active CameraId. For each one it
     * reports the device id and the value returned by startPreviewRepeating to the listener
     * holder. errorState becomes PREVIEWING only after every id has started.
     */
    private final void startPreview() {
        TraceWrapper.asyncTraceBegin("StartPreviewRequest", 0);
        DeviceUtils.traceSection("Device - StartPreviewRequest", true);
        PreviewStateListener controller = this.controller;
        CommonEngine engine = (CommonEngine) controller;
        for (CameraId cameraId : CameraId.getIdList(((Camera) engine.getCameraContext()).cameraSettings2.getCameraId())) {
            MakerInterface makerFor = this.maker.getMakerFor(cameraId);
            try {
                int startPreviewRepeating = makerFor.startPreviewRepeating();
                ((CommonEngine) controller).listenerHolder.onPreviewStarted(CameraId.getDeviceId(cameraId), startPreviewRepeating);
            } catch (CamAccessException e) {
                Log.e("StartPreviewRequest", "CamAccessException : " + e.getMessage());
                engine.handleCameraErrorCode(e.a);
                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            } catch (IllegalStateException | InvalidOperationException e2) {
                Log.e("StartPreviewRequest", "Exception : " + e2.getMessage());
                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            }
        }
        this.errorState = CameraStatus.PREVIEWING;
    }

    /**
     * Type 21. Holds system key events while the recording sessions are cleared, and the finally
     * block releases them on every exit. An IllegalStateException is reported as recording failure
     * -12 and cancels the request. Unlike an InvalidOperationException, it leaves errorState and
     * recordingState unchanged.
     */
    private final void startVideoRecording() {
        PreviewStateListener controller = this.controller;
        CommonEngine engine = (CommonEngine) controller;
        ((Camera) engine.getCameraContext()).requestSystemKeyEvents(true);
        try {
            ((RecordingManager) this.stateHolder).clearRecordingSessions();
        } catch (IllegalStateException e) {
            Log.e("StartVideoRecordingRequest", "Could not start media recorder. " + e.getMessage());
            ((CommonEngine) controller).recordingManager.onRecordingFailed(-12);
            this.cancelled = true;
            return;
        } catch (InvalidOperationException e2) {
            Log.e("StartVideoRecordingRequest", "InvalidOperationException : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
            return;
        } finally {
            ((Camera) engine.getCameraContext()).requestSystemKeyEvents(false);
        }
        // onRecordingStarted runs before EventRunner code 23 is queued. recordingState becomes
        // RECORDING last, and only on this success path.
        engine.recordingManager.onRecordingStarted();
        engine.postToUiThread(new EventRunner(this, 23));
        this.recordingState = CameraState.RECORDING;
    }

    /**
     * Type 23. The animated-GIF shutter sound is stopped, the burst-end sound played and the
     * shutter haptic sent before the maker call. The user hears and feels the end even if
     * stopAgifBurstPictureRepeating then throws.
     */
    private final void stopAgifBurstPicture() {
        PreviewStateListener controller = this.controller;
        CommonEngine engine = (CommonEngine) controller;
        ((Camera) engine.getCameraContext()).audioManager.stopSound(CameraAudioManager.SoundId.ANIMATED_GIF_SHUTTER);
        ((Camera) engine.getCameraContext()).audioManager.playSound(CameraAudioManager.SoundId.BURST_SHUTTER_END, 0);
        ((Camera) engine.getCameraContext()).dispatchEvent(HapticPattern.CAMERA_SHUTTER_CALLBACK);
        MakerInterface currentMaker = this.maker.currentMaker();
        try {
            currentMaker.stopAgifBurstPictureRepeating();
        } catch (CamAccessException e) {
            Log.e("StopAgifBurstPictureRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            Log.e("StopAgifBurstPictureRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } finally {
            // The finally block always returns recordingState to IDLE, so a failed stop does not
            // leave the request in a capturing state.
            this.recordingState = CameraState.IDLE;
        }
    }

    /**
     * Type 24. Ends background recording by restarting the plain repeating preview on the current
     * maker. The value startPreviewRepeating returns is not used here.
     */
    private final void stopBackgroundRecording() {
        PreviewStateListener controller = this.controller;
        MakerInterface currentMaker = this.maker.currentMaker();
        try {
            currentMaker.startPreviewRepeating();
        } catch (CamAccessException e) {
            Log.e("StopBackgroundRecordingRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException e2) {
            Log.e("StopBackgroundRecordingRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } finally {
            this.recordingState = CameraState.IDLE;
        }
        // This recording-manager teardown sits after the try, so it runs after failures as well.
        // In order, it moves the manager to RecordingState.IDLE, tells audio that recording
        // stopped, turns recording mode off, and posts RecordingStateTask code 5 through the
        // manager's camera host.
        RecordingManager recordingManager = ((CommonEngine) controller).recordingManager;
        recordingManager.changeRecordingState(RecordingState.IDLE);
        ((Camera) recordingManager.activity).audioManager.onRecordingStopped();
        recordingManager.applyRecordingMode(false);
        PreviewStateListener previewStateListener = recordingManager.cameraHost;
        RecordingStateTask recordingStateTask = new RecordingStateTask(recordingManager, 5);
        ((CommonEngine) previewStateListener).postToUiThread(recordingStateTask);
    }

    /**
     * Type 25. Stops the shutter sound type that the burst controller holds, not a fixed one, then
     * plays the burst-end sound and the haptic before stopping the repeating burst on the maker.
     */
    private final void stopBurstPicture() {
        PreviewStateListener controller = this.controller;
        CommonEngine engine = (CommonEngine) controller;
        ((Camera) engine.getCameraContext()).audioManager.stopSound(this.listener.burstController.shutterSoundType);
        ((Camera) engine.getCameraContext()).audioManager.playSound(CameraAudioManager.SoundId.BURST_SHUTTER_END, 0);
        ((Camera) engine.getCameraContext()).dispatchEvent(HapticPattern.CAMERA_SHUTTER_CALLBACK);
        TraceWrapper.asyncTraceBegin("StopBurstPictureRequest", 0);
        DeviceUtils.traceSection("Capture - StopBurstPictureRequest", true);
        MakerInterface currentMaker = this.maker.currentMaker();
        try {
            currentMaker.stopBurstPictureRepeating();
        } catch (CamAccessException e) {
            Log.e("StopBurstPictureRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller).handleCameraErrorCode(errorCode);
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
            Log.e("StopBurstPictureRequest", "Exception : " + e2.getMessage());
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } finally {
            this.recordingState = CameraState.IDLE;
        }
    }

    /**
     * Type 26. Stops the repeating request on the maker of each active CameraId. On full success
     * errorState becomes CONNECTED. The first failure returns with SHUTDOWN, and makers later in
     * the list keep repeating.
     */
    private final void stopMultiVideoPreview() {
        PreviewStateListener controller = this.controller;
        for (CameraId it : CameraId.getIdList(((Camera) ((CommonEngine) controller).getCameraContext()).cameraSettings2.getCameraId())) {
            MakerInterface makerFor = this.maker.getMakerFor(it);
            try {
                makerFor.stopRepeating();
            } catch (CamAccessException e) {
                Log.e("StopMultiVideoPreviewRequest", "CamAccessException : " + e.getMessage());
                ((CommonEngine) controller).handleCameraErrorCode(e.a);
                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            } catch (IllegalStateException | InvalidOperationException e2) {
                Log.e("StopMultiVideoPreviewRequest", "Exception : " + e2.getMessage());
                this.errorState = CameraStatus.SHUTDOWN;
                this.cancelled = true;
                return;
            }
        }
        this.errorState = CameraStatus.CONNECTED;
    }

    /**
     * Type 27. In order: request system key events, stop the burst-record repeating request, send
     * STOP_RECORDING to every session, stop the recording effect when storage is available, post
     * CallbackTask code 0, and finish the recording session. Any exception skips the remaining
     * steps. For example, a RecorderException from dispatch means the effect is not stopped and
     * the session is not finished.
     */
    private final void stopElreVioVideo() {
        MakerInterface currentMaker10 = this.maker.currentMaker();
        PreviewStateListener controller9 = this.controller;
        CommonEngine commonEngineAdapter = (CommonEngine) controller9;
        ((Camera) commonEngineAdapter.getCameraContext()).requestSystemKeyEvents(true);
        try {
            currentMaker10.stopBurstPicRecordRepeating();
            RecordingSessionController recordingSessionController = (RecordingSessionController) ((RecordingManager) this.stateHolder).recordingSession;
            RecordingActions.dispatch(RecordingAction2.STOP_RECORDING, recordingSessionController.sessions);
            if (recordingSessionController.isStorageAvailable()) {
                ((CommonEngine) recordingSessionController.provider).stopRecordingEffect();
            }
            CallbackTask callbackTask = new CallbackTask(this, 0);
            ((CommonEngine) controller9).postToUiThread(callbackTask);
            ((CommonEngine) controller9).recordingManager.finishRecordingSession();
        } catch (CamAccessException e) {
            Log.e("StopElreVioVideoRequest", "CamAccessException : " + e.getMessage());
            int errorCode = e.a;
            ((CommonEngine) controller9).handleCameraErrorCode(errorCode);
            ElreVioManager elreVioManager = ((CommonEngine) controller9).elreVioManager;
            elreVioManager.postCommand(-1);
            elreVioManager.stop();
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (IllegalStateException e2) {
            Log.e("StopElreVioVideoRequest", "RuntimeException : " + e2.getMessage());
            ((CommonEngine) controller9).recordingManager.onRecordingFailed(-13);
            CallbackTask callbackTask = new CallbackTask(this, 1);
            ((CommonEngine) controller9).postToUiThread(callbackTask);
            ElreVioManager elreVioManager = ((CommonEngine) controller9).elreVioManager;
            elreVioManager.postCommand(-1);
            elreVioManager.stop();
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } catch (RecorderException e3) {
            Log.e("StopElreVioVideoRequest", "RecordingSessionException : " + e3.getMessage());
            // Only RecorderException code 3 posts CallbackTask code 2. Any other code just marks
            // the request SHUTDOWN and cancelled.
            if (e3.code == 3) {
                CallbackTask callbackTask = new CallbackTask(this, 2);
                ((CommonEngine) controller9).postToUiThread(callbackTask);
            }
            this.errorState = CameraStatus.SHUTDOWN;
            this.cancelled = true;
        } finally {
            // The finally block returns recordingState to IDLE and releases system key events on
            // every exit, matching the request made at the top.
            this.recordingState = CameraState.IDLE;
            ((Camera) commonEngineAdapter.getCameraContext()).requestSystemKeyEvents(false);
        }
    }

    /**
     * Returns false when the FLASH setting's effective value is 3. It also returns false when the
     * flash type for the current facing is not PHOTO_TORCH and stereo photo is not active, that
     * is, either unsupported for the facing or STEREO_PHOTO not equal to 1. Otherwise it returns
     * the torchFlashStarted flag. Example: flash value 1 with a PHOTO_TORCH facing returns
     * torchFlashStarted. Flash value 1 with another type, stereo supported and STEREO_PHOTO 1 also
     * returns it.
     */
    public boolean needsTorchFlashStop() {
        CommonEngine commonEngineAdapter = (CommonEngine) this.controller;
        CameraSettings cameraSettings = ((Camera) commonEngineAdapter.getCameraContext()).cameraSettings2;
        if (cameraSettings.getEffectiveValue(SettingKey.FLASH) == 3 || (((Camera) commonEngineAdapter.getCameraContext()).captureCapability.currentFeature.getFlashType(cameraSettings.getFacing()) != FlashType.PHOTO_TORCH && (!((Camera) commonEngineAdapter.getCameraContext()).captureCapability.currentFeature.isStereoPhotoSupported(((Camera) commonEngineAdapter.getCameraContext()).cameraSettings2.getFacing()) || ((Camera) commonEngineAdapter.getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.STEREO_PHOTO) != 1))) {
            return false;
        }
        return commonEngineAdapter.captureStateHolder.torchFlashStarted;
    }

    /**
     * Clears torchFlashStarted first, so needsTorchFlashStop returns false from then until
     * something sets the flag again. Maps the effective FLASH value and shutter-speed availability
     * through CameraValues.toCaptureMode into key g, and writes 0 to key o. It only writes into
     * the settings object, so the caller must call applySettings, as type 1 does.
     */
    public void applyFlashMode(MakerPublicSettings currentSettings) {
        CommonEngine engine = (CommonEngine) this.controller;
        engine.captureStateHolder.torchFlashStarted = false;
        int effectiveValue = ((Camera) engine.getCameraContext()).cameraSettings2.getEffectiveValue(SettingKey.FLASH);
        boolean isShutterSpeedAvailable = engine.isShutterSpeedAvailable();
        int captureMode = CameraValues.toCaptureMode(effectiveValue, isShutterSpeedAvailable);
        currentSettings.setSetting(MakerPublicKey.g, captureMode);
        currentSettings.setSetting(MakerPublicKey.o, 0);
    }

    @Override
    public final void execute() {
        // Every case returns straight after its work. Any requestType outside 0–28, such as 29,
        // falls to default, which stops a take-picture sequence.
        switch (this.requestType) {
            case 0: {
                PreviewStateListener previewStateListener = this.controller;
                MakerInterface currentMaker = this.maker.currentMaker();
                try {
                    // Type 0. AF trigger value 2 is the cancel counterpart of the value 1 that
                    // startAutoFocus sends. The CANCEL_REQUESTED callback is posted only when the
                    // trigger call succeeds.
                    currentMaker.setAfTrigger(2);
                    PresenterState cancelRequested = PresenterState.CANCEL_REQUESTED;
                    CommonEngine commonEngineAdapter = (CommonEngine) previewStateListener;
                    commonEngineAdapter.postToUiThread(new CallbackRunner(commonEngineAdapter, cancelRequested, 0));
                } catch (CamAccessException e) {
                    Log.e("CancelAutoFocusRequest", "CamAccessException : " + e.getMessage());
                    int errorCode = e.a;
                    ((CommonEngine) previewStateListener).handleCameraErrorCode(errorCode);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2) {
                    Log.e("CancelAutoFocusRequest", "Exception : " + e2.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                }
                return;
            }
            case 1: {
                MakerHolder makerHolder = this.maker;
                MakerInterface currentMaker2 = makerHolder.currentMaker();
                MakerPublicSettings publicSettings = makerHolder.currentSettings();
                PreviewStateListener controller = this.controller;
                // When the current feature cannot take pictures, type 1 only logs a warning and
                // returns. It never enters the try, so recordingState is not reset in that case.
                if (!((Camera) ((CommonEngine) controller).getCameraContext()).captureCapability.currentFeature.isTakePictureSupported()) {
                    Log.w("CancelPrepareTakePictureRequest", "Returned, taking picture is not supported in this mode.");
                } else {
                    try {
                        // The torch is turned off and its settings applied before the AF/AE
                        // precapture cancel trigger is sent, so the flash change reaches the maker
                        // first. The state listener is then notified through notifyCountListener.
                        if (needsTorchFlashStop()) {
                            Log.d("CancelPrepareTakePictureRequest", "Stop torch flash.");
                            applyFlashMode(publicSettings);
                            currentMaker2.applySettings();
                            ListenerBase stateListener = ((CommonEngine) controller).cameraStateManager.stateListener;
                            stateListener.dispatch(((LightConditionListener) stateListener)::notifyCountListener);
                        }
                        currentMaker2.setAfAndAePreCaptureTrigger(2, 2);
                    } catch (CamAccessException e3) {
                        Log.e("CancelPrepareTakePictureRequest", "CamAccessException : " + e3.getMessage());
                        int errorCode = e3.a;
                        ((CommonEngine) controller).handleCameraErrorCode(errorCode);
                        this.errorState = CameraStatus.SHUTDOWN;
                        this.cancelled = true;
                    } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e22) {
                        Log.e("CancelPrepareTakePictureRequest", "Exception : " + e22.getMessage());
                        this.errorState = CameraStatus.SHUTDOWN;
                        this.cancelled = true;
                    } finally {
                        // Reached after success or failure of the torch stop or the trigger, so a
                        // cancelled prepare always leaves recordingState IDLE.
                        this.recordingState = CameraState.IDLE;
                    }
                }
                return;
            }
            case 2: {
                MakerInterface currentMaker3 = this.maker.currentMaker();
                PreviewStateListener controller2 = this.controller;
                CommonEngine commonEngineAdapter2 = (CommonEngine) controller2;
                ((Camera) commonEngineAdapter2.getCameraContext()).requestSystemKeyEvents(true);
                try {
                    currentMaker3.stopBurstPicRecordRepeating();
                    RecordingSessionController recordingSessionController = (RecordingSessionController) ((RecordingManager) this.stateHolder).recordingSession;
                    // This is the same sequence as StopElreVioVideoRequest. Here the sessions
                    // receive CANCEL_RECORDING, and the recording state is reset rather than the
                    // session finished.
                    RecordingActions.dispatch(RecordingAction2.CANCEL_RECORDING, recordingSessionController.sessions);
                    if (recordingSessionController.isStorageAvailable()) {
                        ((CommonEngine) recordingSessionController.provider).stopRecordingEffect();
                    }
                    // Success posts RequestRunner code 0 and resets the recording state. The
                    // failure branches below post RequestRunner codes 1 and 2, mirroring the
                    // CallbackTask codes that stopElreVioVideo uses.
                    commonEngineAdapter2.postToUiThread(new RequestRunner(this, 0));
                    commonEngineAdapter2.recordingManager.resetRecordingState();
                } catch (CamAccessException e32) {
                    Log.e("CancelElreVioVideoRequest", "CamAccessException : " + e32.getMessage());
                    int errorCode = e32.a;
                    commonEngineAdapter2.handleCameraErrorCode(errorCode);
                    ElreVioManager elreVioManager = commonEngineAdapter2.elreVioManager;
                    elreVioManager.postCommand(-1);
                    elreVioManager.stop();
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException e4) {
                    Log.e("CancelElreVioVideoRequest", "RuntimeException : " + e4.getMessage());
                    commonEngineAdapter2.recordingManager.onRecordingFailed(-13);
                    commonEngineAdapter2.postToUiThread(new RequestRunner(this, 1));
                    ElreVioManager elreVioManager = commonEngineAdapter2.elreVioManager;
                    elreVioManager.postCommand(-1);
                    elreVioManager.stop();
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (RecorderException e5) {
                    Log.e("CancelElreVioVideoRequest", "RecordingSessionException : " + e5.getMessage());
                    if (e5.code == 3) {
                        commonEngineAdapter2.postToUiThread(new RequestRunner(this, 2));
                    }
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } finally {
                    this.recordingState = CameraState.IDLE;
                    ((Camera) commonEngineAdapter2.getCameraContext()).requestSystemKeyEvents(false);
                }
                return;
            }
            case 3: {
                PreviewStateListener controller3 = this.controller;
                MakerInterface currentMaker4 = this.maker.currentMaker();
                try {
                    // Type 3. Cancels the take-picture sequence. Type 4 makes the same call and
                    // differs only in its log tag and in the EventRunner code it posts afterwards:
                    // 8 here, 9 there.
                    currentMaker4.cancelTakePicture();
                } catch (CamAccessException e6) {
                    Log.e("CancelStitchingCaptureRequest", "CamAccessException : " + e6.getMessage());
                    int errorCode = e6.a;
                    ((CommonEngine) controller3).handleCameraErrorCode(errorCode);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e222) {
                    Log.e("CancelStitchingCaptureRequest", "Exception : " + e222.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } finally {
                    this.recordingState = CameraState.IDLE;
                }
                ((CommonEngine) controller3).postToUiThread(new EventRunner(this, 8));
                return;
            }
            case 4: {
                PreviewStateListener controller4 = this.controller;
                MakerInterface currentMaker5 = this.maker.currentMaker();
                try {
                    currentMaker5.cancelTakePicture();
                } catch (CamAccessException e62) {
                    Log.e("CancelTakePictureRequest", "CamAccessException : " + e62.getMessage());
                    int errorCode = e62.a;
                    ((CommonEngine) controller4).handleCameraErrorCode(errorCode);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e2222) {
                    Log.e("CancelTakePictureRequest", "Exception : " + e2222.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } finally {
                    this.recordingState = CameraState.IDLE;
                }
                ((CommonEngine) controller4).postToUiThread(new EventRunner(this, 9));
                return;
            }
            case 5: {
                PreviewStateListener controller5 = this.controller;
                // Type 5. Sends CANCEL_RECORDING to every session and stops the recording effect
                // only when storage is available. A RecorderException is reported as recording
                // failure -13 and marks SHUTDOWN.
                try {
                    RecordingSessionController recordingSessionController = (RecordingSessionController) ((RecordingManager) this.stateHolder).recordingSession;
                    RecordingActions.dispatch(RecordingAction2.CANCEL_RECORDING, recordingSessionController.sessions);
                    if (recordingSessionController.isStorageAvailable()) {
                        ((CommonEngine) recordingSessionController.provider).stopRecordingEffect();
                    }
                } catch (RecorderException e7) {
                    Log.e("CancelVideoRecordingRequest", "RecordingSessionException : " + e7.getMessage());
                    ((CommonEngine) controller5).recordingManager.onRecordingFailed(-13);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } finally {
                    ((CommonEngine) controller5).postToUiThread(new EventRunner(this, 10));
                    this.recordingState = CameraState.IDLE;
                }
                ((CommonEngine) controller5).recordingManager.resetRecordingState();
                return;
            }
            case 6:
                // Type 6 only records SHUTDOWN. canRunIn accepts it in every CameraState, but
                // acceptsState admits it only while PREVIEWING.
                this.errorState = CameraStatus.SHUTDOWN;
                return;
            case 7: {
                // Type 7 only posts EventRunner code 13. onPrepare has already set errorState to
                // SHUTDOWN for this type, and nothing here changes it.
                EventRunner eventRunner = new EventRunner(this, 13);
                ((CommonEngine) this.controller).postToUiThread(eventRunner);
                return;
            }
            case 8: {
                PreviewStateListener controller6 = this.controller;
                try {
                    ((RecordingManager) this.stateHolder).prepareRecorder();
                } catch (RecorderException e8) {
                    Log.e("PrepareMediaRecorderRequest", "PrepareMediaRecorderRequest " + e8.getMessage());
                    int code = e8.code;
                    // Maps the recorder code to a failure code: 1 gives -16, 8 gives -18, and any
                    // other code gives -11. For example, code 3 gives -11, and it also queues
                    // EventRunner code 15 before onRecordingFailed is called.
                    int failureCode = code != 1 ? code != 8 ? -11 : -18 : -16;
                    if (code == 3) {
                        EventRunner eventRunner = new EventRunner(this, 15);
                        ((CommonEngine) controller6).postToUiThread(eventRunner);
                    }
                    ((CommonEngine) controller6).recordingManager.onRecordingFailed(failureCode);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                    return;
                }
                RecordingManager recordingManager = ((CommonEngine) controller6).recordingManager;
                // On success the manager moves to PREPARED, and RecordingStateTask code 3 is
                // posted through its camera host. This request's own recordingState is not
                // changed.
                recordingManager.changeRecordingState(RecordingState.PREPARED);
                PreviewStateListener cameraHost = recordingManager.cameraHost;
                RecordingStateTask recordingStateTask = new RecordingStateTask(recordingManager, 3);
                ((CommonEngine) cameraHost).postToUiThread(recordingStateTask);
                return;
            }
            case 9:
                prepareStopQuickTakeRecording();
                return;
            case 10:
                DeviceUtils.traceSection("ShootingMode - ReleaseMediaRecorder", true);
                ((RecordingSessionController) ((RecordingManager) this.stateHolder).recordingSession).sessions.entrySet().parallelStream().forEach(CameraRequest2::releaseSessionEntry);
                DeviceUtils.traceSection("ShootingMode - ReleaseMediaRecorder", false);
                return;
            case 11: {
                PreviewStateListener controller7 = this.controller;
                try {
                    RecordingSessionController recordingSessionController = (RecordingSessionController) ((RecordingManager) this.stateHolder).recordingSession;
                    // Type 11. Sends RESUME_RECORDING to all sessions. A RecorderException becomes
                    // recording failure -11 and cancels without SHUTDOWN. Only an
                    // InvalidOperationException marks SHUTDOWN.
                    RecordingActions.dispatch(RecordingAction2.RESUME_RECORDING, recordingSessionController.sessions);
                } catch (RecorderException e9) {
                    Log.e("ResumeVideoRecordingRequest", "Could not resume media recorder : " + e9.getMessage());
                    ((CommonEngine) controller7).recordingManager.onRecordingFailed(-11);
                    this.cancelled = true;
                    return;
                } catch (InvalidOperationException e10) {
                    Log.e("ResumeVideoRecordingRequest", "InvalidOperationException : " + e10.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                    return;
                }
                CommonEngine commonEngineAdapter3 = (CommonEngine) controller7;
                ((Camera) commonEngineAdapter3.getCameraContext()).audioManager.onRecordingResumed();
                commonEngineAdapter3.postToUiThread(new EventRunner(this, 18));
                RecordingManager recordingManager = commonEngineAdapter3.recordingManager;
                recordingManager.changeRecordingState(RecordingState.RECORDING);
                PreviewStateListener cameraHost = recordingManager.cameraHost;
                RecordingStateTask recordingStateTask = new RecordingStateTask(recordingManager, 1);
                ((CommonEngine) cameraHost).postToUiThread(recordingStateTask);
                return;
            }
            case 12:
                setCalneLiaRecordingStopTrigger();
                return;
            case 13:
                setRecordingStopTrigger();
                return;
            case 14:
                setElreVioVideoStarted();
                return;
            case 15:
                setElreVioVideoStopped();
                return;
            case 16:
                startAutoFocus();
                return;
            case 17:
                startBackgroundRecording();
                return;
            case 18:
                // Type 18 only records CONNECTING. acceptsState lets it run while OPENED,
                // CONNECTED or PREVIEWING.
                this.errorState = CameraStatus.CONNECTING;
                return;
            case 19:
                startMotionPhoto();
                return;
            case 20:
                startPreview();
                return;
            case 21:
                startVideoRecording();
                return;
            case 22: {
                MakerInterface currentMaker9 = this.maker.currentMaker();
                try {
                    // Type 22. Sets trigger U0 to 1 on the current maker. It posts nothing and
                    // leaves recordingState unchanged on both outcomes.
                    currentMaker9.setTrigger(MakerPublicKey.U0, 1);
                } catch (CamAccessException e14) {
                    Log.e("StartZoomLockRequest", "CamAccessException : " + e14.getMessage());
                    int errorCode = e14.a;
                    ((CommonEngine) this.controller).handleCameraErrorCode(errorCode);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e15) {
                    Log.e("StartZoomLockRequest", "Exception : " + e15.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                }
                return;
            }
            case 23:
                stopAgifBurstPicture();
                return;
            case 24:
                stopBackgroundRecording();
                return;
            case 25:
                stopBurstPicture();
                return;
            case 26:
                stopMultiVideoPreview();
                return;
            case 27:
                stopElreVioVideo();
                return;
            case 28:
                stopStitchingCapture();
                return;
            default: {
                PreviewStateListener controller10 = this.controller;
                MakerInterface currentMaker11 = this.maker.currentMaker();
                try {
                    // Default type, for example 29. Same shape as stopStitchingCapture without the
                    // key-event request: recordingState is always reset to IDLE, and EventRunner
                    // code 25 is posted whether or not the stop succeeded.
                    currentMaker11.stopTakePicture();
                } catch (CamAccessException e17) {
                    Log.e("StopTakePictureRequest", "CamAccessException : " + e17.getMessage());
                    int errorCode = e17.a;
                    ((CommonEngine) controller10).handleCameraErrorCode(errorCode);
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } catch (IllegalStateException | InvalidOperationException | UnsupportedOperationException e422222) {
                    Log.e("StopTakePictureRequest", "Exception : " + e422222.getMessage());
                    this.errorState = CameraStatus.SHUTDOWN;
                    this.cancelled = true;
                } finally {
                    this.recordingState = CameraState.IDLE;
                }
                ((CommonEngine) controller10).postToUiThread(new EventRunner(this, 25));
                return;
            }
        }
    }

    @Override
    public int getTimeoutMs() {
        // Only type 5 (cancel video recording) overrides the superclass timeout, with 1000 ms.
        // Every other type uses the inherited value.
        switch (this.requestType) {
            case 5:
                return 1000;
            default:
                return super.getTimeoutMs();
        }
    }

    @Override
    public CameraState getStartState() {
        // Cancel and stop types (2, 5, 23, 24, 25, 27, 28, 29) start in STOPPING. The two
        // recording starts (17, 21) start in STARTING. Any other type, including 0 and 20, keeps
        // the superclass start state.
        switch (this.requestType) {
            case 2:
            case 5:
                return CameraState.STOPPING;
            case 17:
            case 21:
                return CameraState.STARTING;
            case 23:
            case 24:
            case 25:
            case 27:
            case 28:
            case 29:
                return CameraState.STOPPING;
            default:
                return super.getStartState();
        }
    }

    @Override
    public CameraStatus getErrorState() {
        // Type 20 reports PREVIEW_STARTING and type 26 reports PREVIEW_STOPPING. On success their
        // helpers write PREVIEWING and CONNECTED respectively into the errorState field.
        switch (this.requestType) {
            case 20:
                return CameraStatus.PREVIEW_STARTING;
            case 26:
                return CameraStatus.PREVIEW_STOPPING;
            default:
                return super.getErrorState();
        }
    }

    @Override
    public final String getName() {
        // The names match the log tags used by each branch of execute. Because default returns
        // StopTakePictureRequest, any unlisted value, including 29, is reported under that name.
        switch (this.requestType) {
            case 0:
                return "CancelAutoFocusRequest";
            case 1:
                return "CancelPrepareTakePictureRequest";
            case 2:
                return "CancelElreVioVideoRequest";
            case 3:
                return "CancelStitchingCaptureRequest";
            case 4:
                return "CancelTakePictureRequest";
            case 5:
                return "CancelVideoRecordingRequest";
            case 6:
                return "HandleSurfaceDestroyedErrorRequest";
            case 7:
                return "NotifyStartVideoRecordingPreparedRequest";
            case 8:
                return "PrepareMediaRecorderRequest";
            case 9:
                return "PrepareStopQuickTakeRecordingRequest";
            case 10:
                return "ReleaseMediaRecorderRequest";
            case 11:
                return "ResumeVideoRecordingRequest";
            case 12:
                return "SetCalneLiaRecordingStopTriggerRequest";
            case 13:
                return "SetRecordingStopTriggerRequest";
            case 14:
                return "SetElreVioVideoStartedRequest";
            case 15:
                return "SetElreVioVideoStoppedRequest";
            case 16:
                return "StartAutoFocusRequest";
            case 17:
                return "StartBackgroundRecordingRequest";
            case 18:
                return "StartConnectingMakerRequest";
            case 19:
                return "StartMotionPhotoRequest";
            case 20:
                return "StartPreviewRequest";
            case 21:
                return "StartVideoRecordingRequest";
            case 22:
                return "StartZoomLockRequest";
            case 23:
                return "StopAgifBurstPictureRequest";
            case 24:
                return "StopBackgroundRecordingRequest";
            case 25:
                return "StopBurstPictureRequest";
            case 26:
                return "StopMultiVideoPreviewRequest";
            case 27:
                return "StopElreVioVideoRequest";
            case 28:
                return "StopStitchingCaptureRequest";
            default:
                return "StopTakePictureRequest";
        }
    }

    @Override
    public boolean isPreviewRequest() {
        // Type 5 is a preview request only while VDIS is enabled, and that is checked at the time
        // of the call, not at construction. Types 7, 12, 23, 25, 26, 28 and 29 always count as
        // preview requests.
        switch (this.requestType) {
            case 5:
                return ((RecordingManager) this.stateHolder).isVdisEnabled();
            case 7:
            case 12:
            case 23:
            case 25:
            case 26:
            case 28:
            case 29:
                return true;
            default:
                return super.isPreviewRequest();
        }
    }

    @Override
    public boolean isCancellable() {
        // The stop-AGIF, stop-burst, stop-stitching and stop-take-picture types (23, 25, 28, 29)
        // cannot be cancelled. Every other type defers to the superclass.
        switch (this.requestType) {
            case 23:
            case 25:
            case 28:
            case 29:
                return false;
            default:
                return super.isCancellable();
        }
    }

    @Override
    public final boolean canRunIn(CameraState cameraState) {
        // Lists, for each type, the CameraState values it may run in. For example, start preview
        // (20) is allowed while RECORDING, so preview can restart during a recording. The capture
        // stops and cancels (3, 4, 23, 25, 28 and default) need CAPTURING, and type 6 accepts any
        // state.
        switch (this.requestType) {
            case 0:
                return cameraState == CameraState.IDLE || cameraState == CameraState.CAPTURING || cameraState == CameraState.RECORDING
                        || cameraState == CameraState.BACKGROUND_RECORDING;
            case 1:
                return cameraState == CameraState.PREPARING;
            case 2:
                return cameraState == CameraState.RECORDING || cameraState == CameraState.STARTING;
            case 3:
                return cameraState == CameraState.CAPTURING;
            case 4:
                return cameraState == CameraState.CAPTURING;
            case 5:
                return cameraState == CameraState.RECORDING || cameraState == CameraState.STARTING;
            case 6:
                return true;
            case 7:
                return cameraState == CameraState.IDLE;
            case 8:
                return cameraState == CameraState.IDLE;
            case 9:
                return cameraState == CameraState.RECORDING;
            case 10:
                return cameraState == CameraState.IDLE;
            case 11:
                return cameraState == CameraState.RECORDING || cameraState == CameraState.BACKGROUND_RECORDING
                        || cameraState == CameraState.SWITCHING_RECORD_FACING;
            case 12:
                return cameraState == CameraState.RECORDING || cameraState == CameraState.STARTING;
            case 13:
                return cameraState == CameraState.IDLE;
            case 14:
                return cameraState == CameraState.IDLE;
            case 15:
                return cameraState == CameraState.RECORDING;
            case 16:
                return cameraState == CameraState.IDLE || cameraState == CameraState.RECORDING || cameraState == CameraState.BACKGROUND_RECORDING;
            case 17:
                return cameraState == CameraState.IDLE;
            case 18:
                return cameraState == CameraState.IDLE || cameraState == CameraState.SWITCHING_RECORD_FACING;
            case 19:
                return cameraState == CameraState.IDLE;
            case 20:
                return cameraState == CameraState.IDLE || cameraState == CameraState.SWITCHING_RECORD_FACING || cameraState == CameraState.RECORDING;
            case 21:
                return cameraState == CameraState.IDLE;
            case 22:
                return cameraState == CameraState.IDLE || cameraState == CameraState.RECORDING;
            case 23:
                return cameraState == CameraState.CAPTURING;
            case 24:
                return cameraState == CameraState.BACKGROUND_RECORDING || cameraState == CameraState.STARTING;
            case 25:
                return cameraState == CameraState.CAPTURING;
            case 26:
                return cameraState == CameraState.IDLE || cameraState == CameraState.STARTING;
            case 27:
                return cameraState == CameraState.RECORDING || cameraState == CameraState.STARTING;
            case 28:
                return cameraState == CameraState.CAPTURING;
            default:
                return cameraState == CameraState.CAPTURING;
        }
    }

    @Override
    public final boolean acceptsState(CameraStatus cameraStatus) {
        // Most types need PREVIEWING. The stop and cancel paths for recording and burst (2, 5, 12,
        // 15, 24, 25, 27) also accept SHUTDOWN, so they can still run after a failure. Type 10
        // accepts CONNECTED, PREVIEWING or SHUTDOWN.
        switch (this.requestType) {
            case 0:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 1:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 2:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 3:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 4:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 5:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 6:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 7:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 8:
                return cameraStatus == CameraStatus.CONNECTING || cameraStatus == CameraStatus.PREVIEWING;
            case 9:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 10:
                return cameraStatus == CameraStatus.CONNECTED || cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 11:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 12:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 13:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 14:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 15:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 16:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 17:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 18:
                return cameraStatus == CameraStatus.OPENED || cameraStatus == CameraStatus.CONNECTED || cameraStatus == CameraStatus.PREVIEWING;
            case 19:
                return cameraStatus == CameraStatus.CONNECTED || cameraStatus == CameraStatus.PREVIEWING;
            case 20:
                return cameraStatus == CameraStatus.CONNECTED || cameraStatus == CameraStatus.PREVIEWING;
            case 21:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 22:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 23:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 24:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 25:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 26:
                return cameraStatus == CameraStatus.PREVIEWING;
            case 27:
                return cameraStatus == CameraStatus.PREVIEWING || cameraStatus == CameraStatus.SHUTDOWN;
            case 28:
                return cameraStatus == CameraStatus.PREVIEWING;
            default:
                return cameraStatus == CameraStatus.PREVIEWING;
        }
    }

    @Override
    public void onPrepare() {
        // Runs per type before execute. Type 7 marks SHUTDOWN in advance. Type 8 releases every
        // recording session, the same work type 10 does, so prepareRecorder never sees the old
        // sessions.
        switch (this.requestType) {
            case 7:
                this.errorState = CameraStatus.SHUTDOWN;
                return;
            case 8:
                ((RecordingSessionController) ((RecordingManager) this.stateHolder).recordingSession).sessions.entrySet().parallelStream().forEach(CameraRequest2::releaseSessionEntry);
                return;
            default:
                return;
        }
    }

    /**
     * Variant whose listener is a CaptureManager. It stores requestType the same way and passes
     * the other arguments to the matching superclass constructor.
     */
    public CameraRequest2(MakerHolder maker, PreviewStateListener controller, CaptureManager listener, CameraAction requester, int requestType) {
        this.requestType = requestType;
        super(maker, controller, listener, requester);
    }

    /**
     * Variant with no listener argument, for types whose code never reads this.listener.
     */
    public CameraRequest2(MakerHolder maker, PreviewStateListener controller, CameraAction requester, int requestType) {
        this.requestType = requestType;
        super(maker, controller, requester);
    }

    /**
     * The default kind (29) of the old settings.ListenerResetConsumer (built only here): releases
     * the RecordingSession of each map entry.
     */
    private static void releaseSessionEntry(Object item) {
         // Used as the forEach target for type 10 and for type 8's onPrepare. A map value that is
         // not a RecordingSession makes the cast throw ClassCastException.
         Map.Entry entry = (Map.Entry)item;
         RecordingSession session = (RecordingSession)entry.getValue();
         session.release();
    }
}
