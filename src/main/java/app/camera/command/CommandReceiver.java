/*
 * Turns camera UI commands into changes of settings, shooting mode, facing and lens, each taken
 * only when camera, engine and UI-layer state allow it. Shared gate methods test that state in a
 * fixed order and log the first reason for refusal, and the command handlers call these gates
 * before writing settings or calling the camera, engine or recovery manager. A recovery state
 * (DEVICE_ERROR or RECOVERING) lets the shooting-mode and switch-camera commands go ahead even
 * when their gates fail, and routes the mode change through the recovery manager. A camera switch
 * either runs at once through switchCamera or is deferred: the input type is kept in
 * pendingInputType and pendingSwitchTask is posted on the camera's main handler.
 */
package app.camera.command;

import app.camera.settings.MenuKeyMap;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import app.callback.ScanDispatchRunnable;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.util.CameraShootingMode;

/**
 * Handles the CommandInterface callbacks for one Camera and Engine, and returns to each caller
 * whether the command was taken.
 */
public final class CommandReceiver implements CommandInterface {
    public final Camera camera;
    public final Engine engine;
    /**
     * Bound to the main looper and used here only to post the front-lens change; deferred switches
     * use camera.getMainHandler() instead.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Input type of the most recent deferred camera switch, written in onSwitchCameraSelect just
     * before pendingSwitchTask is posted.
     */
    public CameraContext.InputType pendingInputType;
    /**
     * One runnable instance is shared by every deferred switch, so the removeCallbacks-then-post
     * pair in onSwitchCameraSelect keeps at most one copy of it queued on the handler.
     */
    public final SwitchRequestRetry pendingSwitchTask = new SwitchRequestRetry(this);
    /**
     * Taken once from the camera in the constructor and used for every settings read and write in
     * this receiver.
     */
    public final CameraSettings cameraSettings;
    public final ShootingModeProvider shootingModeProvider;

    public CommandReceiver(Camera camera, ShootingModeProvider shootingModeProvider, Engine engine) {
        this.camera = camera;
        this.shootingModeProvider = shootingModeProvider;
        this.engine = engine;
        this.cameraSettings = camera.getCameraSettings();
    }

    /**
     * True only while the recovery manager is in DEVICE_ERROR or RECOVERING; every other recovery
     * state counts as normal operation.
     */
    public final boolean isInRecoveryState() {
        return this.camera.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR) || this.camera.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.RECOVERING);
    }

    /**
     * Gate for scene-like menu values, shared by onSceneModeSelect and onBokehNightModeSelect. The
     * first check compares the value MenuKeyMap gives for commandId with the current setting under
     * its key, so choosing the value that is already set is refused before any state check. After
     * that the mode must be active, the engine PREVIEWING, the mode list still, no capture running
     * and no preview animation requested.
     */
    public final boolean isSceneModeSelectAvailable(CommandId commandId) {
        int value = MenuKeyMap.getValue(commandId);
        CameraSettings.Key key = MenuKeyMap.getKey(commandId);
        if (this.cameraSettings.get(key) == value) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because scene mode is already set");
            return false;
        }
        if (!this.camera.isShootingModeActivated()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because shooting mode is not activated");
            return false;
        }
        if (!this.engine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because current state is not PREVIEWING");
            return false;
        }
        if (this.camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because shooting mode list translating");
            return false;
        }
        if (this.camera.isCapturing()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because capture is now in progress");
            return false;
        }
        if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w("CommandReceiver", "isSceneModeSelectAvailable : Returned because Preview animation is running");
            return false;
        }
        return true;
    }

    /**
     * Base gate for changing shooting mode. isSwitchCameraAvailable2 and onLaunchShootingMode both
     * build on it. The checks run in order and stop at the first failure, which is the only one
     * logged.
     */
    public final boolean isShootingModeChangeAvailable() {
        if (!this.camera.isShootingModeActivated()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Shooting mode is not activated. Return.");
            return false;
        }
        if (!this.engine.isCurrentState(Engine.State.PREVIEWING)) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : current state is not PREVIEWING. Return.");
            return false;
        }
        if (this.camera.isCapturing()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Capture is now in progress.");
            return false;
        }
        if (!this.engine.isStartPreviewRequestApplied()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : start preview is not completed.");
            return false;
        }
        if (this.engine.getShutterTimerManager().isTimerRunning()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Timer is running. Return.");
            return false;
        }
        if (this.engine.isTransientZooming()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Transient zoom is running. Return");
            return false;
        }
        if (this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Zoom transition animation is running. Return.");
            return false;
        }
        if (this.camera.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : shutter progress wheel is visible.");
            return false;
        }
        if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Preview animation is running. Return");
            return false;
        }
        // Mode id 42 blocks a change only until the capture manager reports that every
        // take-picture sequence has completed; for any other mode this check passes.
        if (this.camera.getShootingModeProvider().isCurrentShootingModeId(42) && !this.engine.getCaptureManager().isAllTakePictureSequenceCompleted()) {
            Log.w("CommandReceiver", "isShootingModeChangeAvailable : Fun saving is now in progress.");
            return false;
        }
        // Final rule: a translating mode list blocks the change unless the MORE_MENU menu is
        // active. Example: list translating and MORE_MENU active gives true; list translating and
        // MORE_MENU inactive gives false.
        if (!this.camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating() || this.camera.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return true;
        }
        Log.w("CommandReceiver", "isShootingModeChangeAvailable : Shooting mode is translating.");
        return false;
    }

    /**
     * Full gate for a camera switch when no switch is pending. It needs everything
     * isShootingModeChangeAvailable needs, plus the switch-specific checks below.
     */
    public final boolean isSwitchCameraAvailable2() {
        if (!isShootingModeChangeAvailable()) {
            return false;
        }
        // A center button that is not IDLE blocks the switch only outside recording mode. In
        // recording mode the button state is ignored here.
        if (!this.camera.getShootingModeFeature().isRecordingMode() && this.camera.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.IDLE) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Capture has been requested.");
            return false;
        }
        if (this.camera.getShootingModeFeature().isMediaRecorderRequired() && this.engine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARING) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Not supported recording state. Return.");
            return false;
        }
        if (this.camera.getCameraAudioManager().isInputTypeChanging()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : changing audio input type is in progress");
            return false;
        }
        // Only the IDLE, BACKGROUND_RECORDING and RECORDING capture states allow a switch; any
        // other capture state refuses it.
        if (!this.engine.isCurrentCaptureState(Engine.CaptureState.IDLE) && !this.engine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING) && !this.engine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Not supported capture state. Return.");
            return false;
        }
        // While Welnetix is running, the key screen's own availability is not consulted.
        if (!this.camera.isWelnetixRunning() && !this.camera.getLayerManager().getKeyScreenLayerManager().isSwitchCameraAvailable()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Switch camera is not available on the key screen layer side, Return.");
            return false;
        }
        if (this.camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Shooting mode is translating, Return.");
            return false;
        }
        // Every earlier engine request must have drained before a switch is accepted through this
        // gate.
        if (!this.engine.isRequestQueueEmpty()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : RequestQueue is not empty. Return.");
            return false;
        }
        if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
            Log.w("CommandReceiver", "isSwitchCameraAvailable : Multi camera switch is running. Return.");
            return false;
        }
        return true;
    }

    /**
     * Sends the SWITCH_CAMERA event with a detail built from the input type. In recording mode it
     * adds a second event, chosen by the facing at call time: facing 0 gives the back-recording
     * event and any other facing gives the front one. switchCamera calls this before the mode
     * change, so there it reports the facing being left.
     */
    public final void sendSwitchCameraSaLog(CameraContext.InputType inputType) {
        SaLogUtil.sendSaLog(SaLogEventId.SWITCH_CAMERA, SaLogDetailConverter.getDetailBySwitchCameraInputType(inputType));
        if (this.camera.getShootingModeFeature().isRecordingMode()) {
            if (this.cameraSettings.getCameraFacing() == 0) {
                SaLogUtil.sendSaLog(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA, SaLogDetail.SWITCH_CAMERA_VIDEO_PREVIEW);
            } else {
                SaLogUtil.sendSaLog(SaLogEventId.FRONT_RECORDING_SWITCH_CAMERA, SaLogDetail.SWITCH_CAMERA_VIDEO_PREVIEW);
            }
        }
    }

    /**
     * Carries out a camera switch by changing to the shooting mode the settings name for the other
     * camera, with the facing-switch flag set. It returns false only when the camera is in
     * recovery and cannot be recovered. By then popups are already hidden, the log is sent and any
     * preset is cleared. The result of camera.changeShootingMode is not passed back.
     */
    public final boolean switchCamera(CameraContext.InputType inputType) {
        Log.i("CommandReceiver", "switchCamera input: " + inputType);
        this.camera.acquireDvfsLock(2000);
        this.camera.getLayerManager().getPopupLayerManager().hideAllPopup();
        // The target mode comes from settings and not from a command, so the mode that is shown
        // and the facing together decide where a switch lands.
        int shootingModeForSwitchCamera = this.cameraSettings.getShootingModeForSwitchCamera();
        // While Welnetix is running, mode 35 is replaced by the default shooting mode before the
        // switch.
        if (this.camera.isWelnetixRunning() && shootingModeForSwitchCamera == 35) {
            shootingModeForSwitchCamera = this.cameraSettings.getDefaultShootingMode();
        }
        sendSwitchCameraSaLog(inputType);
        // A preset in use (USE_CAMERA_PRESET equal to 1) is cleared before the mode changes, so
        // the preset is dropped on any switch that goes on to the mode change.
        if (this.cameraSettings.get(CameraSettings.Key.USE_CAMERA_PRESET) == 1) {
            this.cameraSettings.clearPreset();
        }
        // In recovery the mode change goes through the recovery manager instead of the camera, and
        // only if that manager says it can recover.
        if (isInRecoveryState()) {
            if (!this.camera.getCameraRecoveryManager().isRecoverable()) {
                Log.w("CommandReceiver", "switchCamera : return because it is not recoverable");
                return false;
            }
            this.camera.getCameraRecoveryManager().changeShootingMode(shootingModeForSwitchCamera, true);
        } else {
            this.camera.changeShootingMode(shootingModeForSwitchCamera, true);
        }
        // With Welnetix running the shortcut list is moved to the command id of the target mode.
        // That target may be the default mode chosen above in place of mode 35.
        if (this.camera.isWelnetixRunning()) {
            this.camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(CameraShootingMode.getCommandId(shootingModeForSwitchCamera));
        }
        return true;
    }

    /**
     * Uses the scene-mode gate, so selecting the value already set returns false without writing.
     * Otherwise the MenuKeyMap key and value for commandId are stored directly, without a preview
     * animation or a maker reconnect.
     */
    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onBokehNightModeSelect(CommandId commandId) {
        if (!isSceneModeSelectAvailable(commandId)) {
            return false;
        }
        this.cameraSettings.set(MenuKeyMap.getKey(commandId), MenuKeyMap.getValue(commandId));
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onDetailEnhancerModeSelect(CommandId commandId) {
        Log.i("CommandReceiver", "onDetailEnhancerModeSelect : commandId = " + commandId);
        // Only a preview animation is requested here. The setting is changed once the preview
        // snapshot shows: the value is stored, the maker reconnected and the on/off toast shown.
        if (!this.camera.isCapturing() && this.shootingModeProvider.isShootingAvailable()) {
            this.camera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> {
                // The lambda captures commandId, so the value stored later is the one for this
                // call, even if other commands arrive before the snapshot is shown.
                int value = MenuKeyMap.getValue(commandId);
                this.cameraSettings.set(MenuKeyMap.getKey(commandId), value);
                // The maker is reconnected after the setting is written, so it reconnects with the
                // new detail enhancer value.
                this.engine.reconnectMaker();
                // Only a value of 1 counts as on.
                this.camera.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.DETAIL_ENHANCER_SETTING, AppResources.string.detail_enhancer_setting_toast, this.camera.getContext().getString(value == 1 ? AppResources.string.toast_on : AppResources.string.toast_off));
            }, this.camera.getPreviewManager().getPreviewLayoutRect());
            return true;
        }
        return false;
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onFrontLensChangeSelectCommand(CommandId commandId) {
        // These three refusals are not logged, unlike the two checks that follow.
        if (!this.camera.isShootingModeActivated() || !this.engine.isCurrentState(Engine.State.PREVIEWING) || this.camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
            return false;
        }
        if (this.camera.isCapturing()) {
            Log.w("CommandReceiver", "onFrontAngleSelectCommand : Returned because capture is now in progress");
            return false;
        }
        if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w("CommandReceiver", "onFrontAngleSelectCommand : Preview animation is running. Return.");
            return false;
        }
        Log.i("CommandReceiver", "onFrontAngleSelectCommand : commandId=" + commandId);
        int value = MenuKeyMap.getValue(commandId);
        CameraId cameraId = this.camera.getShootingModeFeature().getCameraId(this.cameraSettings.getCameraFacing(), value, this.camera.isCameraRecoveryMode());
        switch (commandId) {
            case FRONT_CAMERA_LENS_TYPE_NORMAL:
                this.cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
                break;
            case FRONT_CAMERA_LENS_TYPE_WIDE:
                this.cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, this.engine.getMinZoomLevel(cameraId));
                break;
            default:
                break;
        }
        // The lens type and zoom are stored before the camera ids are compared. When the target id
        // equals the current one, the settings still change but the method returns false and no
        // camera change follows.
        this.cameraSettings.set(CameraSettings.Key.FRONT_CAMERA_LENS_TYPE, value);
        if (cameraId == this.cameraSettings.getCameraId()) {
            return false;
        }
        // While recording, the lens changes inside the recording when recording lens change is
        // supported, or when the camera faces front (facing 1) and front wide camera is supported.
        // In that case the preview animation and AE/AF reset below are skipped.
        if (this.camera.isRecording() && (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE) || (this.cameraSettings.getCameraFacing() == 1 && ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)))) {
            this.engine.getRecordingManager().switchRecordingCamera(cameraId);
            return true;
        }
        // Outside recording, the preview animation is requested and AE/AF/AWB is reset first. The
        // runnable that receives the new camera id is then posted to the main handler, so it runs
        // after this call returns.
        this.camera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, this.camera.getPreviewManager().getPreviewLayoutRect());
        this.engine.getAeAfManager().resetAeAfAwb();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            this.camera.getLayerManager().getPreviewOverlayLayerManager().hideAeAfView();
        }
        this.mainHandler.post(new ScanDispatchRunnable(20, this, cameraId));
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onLaunchMenu(CommandId commandId, CommandId commandId2) {
        return this.camera.getLayerManager().getMenuLayerManager().onLaunchMenu(commandId, commandId2);
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onLaunchSettingsActivity() {
        Log.i("CommandReceiver", "onLaunchSettingsActivity");
        if (!this.camera.isShootingModeActivated()) {
            return false;
        }
        if (this.camera.isCapturing()) {
            Toast.makeText(this.camera.getContext(), AppResources.string.processing_msg, Toast.LENGTH_SHORT).show();
            Log.w("CommandReceiver", "onLaunchSettingsActivity : return isCapturing..");
            return false;
        }
        if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested()) {
            Log.w("CommandReceiver", "onLaunchSettingsActivity : returning because preview animation requested");
            return false;
        }
        if (this.camera.getActivity().isFinishing()) {
            Log.w("CommandReceiver", "onLaunchSettingsActivity : returning because camera is finished");
            return false;
        }
        if (this.camera.isSettingActivityLaunching()) {
            Log.w("CommandReceiver", "onLaunchSettingsActivity : returning because camera settings activity is already launching");
            return false;
        }
        // A paused preview snapshot is prepared before the settings activity is started.
        this.camera.getLayerManager().getPreviewAnimationLayerManager().preparePausedPreviewSnapshot();
        // When the selfie angle tips popup is visible, the KEEP_SELFIE_ANGLE preference key is put
        // on the activity's own intent under the settings fragment-args key before the settings
        // activity starts.
        if (this.camera.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.SELFIE_ANGLE_TIPS)) {
            this.camera.getActivity().getIntent().putExtra(":settings:fragment_args_key", CameraSettings.Key.KEEP_SELFIE_ANGLE.getPreferenceKey());
        }
        return this.camera.startCameraSettingActivity();
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onLaunchShootingMode(CommandId commandId) {
        Log.i("CommandReceiver", "onLaunchShootingMode");
        // Stays false when the base gate fails, so the center-button and recording checks and
        // their logs then run only for a gate that passed.
        boolean isLaunchAvailable = false;
        if (isShootingModeChangeAvailable()) {
            if (this.camera.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.IDLE) {
                Log.w("CommandReceiver", "isShootingModeLaunchAvailable : Center button state is not IDLE. Return.");
            } else if (this.camera.isRecording()) {
                Log.w("CommandReceiver", "isShootingModeLaunchAvailable : Recording is now in progress.");
            } else {
                isLaunchAvailable = true;
            }
        }
        // A recovering camera may still change mode through the recovery manager
        if (!isLaunchAvailable && !isInRecoveryState()) {
            return false;
        }
        this.camera.acquireDvfsLock(2000);
        boolean isFront = this.cameraSettings.getCameraFacing() == 1;
        // The mode id depends on both the command and the facing (facing 1 means front). If that
        // id is not supported on the current facing, the change is made as a facing switch.
        int id = CameraShootingMode.getId(commandId, isFront);
        boolean z = !CameraShootingMode.isSupported(id, isFront);
        Log.i("CommandReceiver", "onLaunchShootingMode : shootingModeId=" + id + ", isFacingSwitch=" + z);
        // Example: front facing with an id not supported on the front gives a true facing-switch
        // flag, so the mode changes with a switch even when the id equals the current one. A
        // supported id that is already current skips the change.
        if (!this.shootingModeProvider.isCurrentShootingModeId(id) || z) {
            if (isInRecoveryState()) {
                // The recovery path returns true whatever the recovery manager does; the normal
                // path returns the result of camera.changeShootingMode.
                this.camera.getCameraRecoveryManager().changeShootingMode(id, z);
                return true;
            }
            return this.camera.changeShootingMode(id, z);
        }
        if (this.camera.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            this.camera.getLayerManager().getMenuLayerManager().collapseMenu();
            return true;
        }
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onMultiRecordingLensTypeSelect(CommandId commandId) {
        if (!this.camera.isShootingModeActivated() || !this.engine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }
        Log.v("CommandReceiver", "onMultiRecordingLensTypeSelect : commandId=" + commandId);
        int value = MenuKeyMap.getValue(commandId);
        SaLogUtil.sendSaLog(SaLogEventId.DIRECTORS_VIEW_SELECT_ANGLE, String.valueOf(value));
        int zoomValueByMultiRecordingLensType = this.engine.getRecordingManager().getZoomValueByMultiRecordingLensType(value);
        // Facing 1 is front. Any other facing takes the else branch, which stores the zoom in
        // ZOOM_VALUE directly.
        if (this.cameraSettings.getCameraFacing() == 1) {
            CameraSettings.Key key = CameraSettings.Key.MULTI_RECORDING_TYPE;
            int multiRecordingType = this.cameraSettings.get(key);
            // Types 0 and 1 apply the zoom to the sub camera and leave ZOOM_VALUE unchanged. Type
            // 2 switches facing. Any other type throws UnsupportedOperationException and stores
            // nothing.
            if (multiRecordingType == 0 || multiRecordingType == 1) {
                this.engine.setSubCameraZoomValue(zoomValueByMultiRecordingLensType);
            } else {
                if (multiRecordingType != 2) {
                    throw new UnsupportedOperationException("Not supported multi recording type : " + this.cameraSettings.get(key));
                }
                if (this.camera.isRecording()) {
                    // Type 2 while recording needs the full switch gate plus switch-facing and
                    // pause support. When any of these is missing it returns false, and the lens
                    // type and zoom are left unstored.
                    if (isSwitchCameraAvailable2() && this.engine.getRecordingManager().isSwitchFacingWhileRecordingSupported() && this.engine.getRecordingManager().isPauseRecordingAvailable()) {
                        this.cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValueByMultiRecordingLensType);
                        this.cameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, value);
                        this.engine.getRecordingManager().switchFacing(this.cameraSettings.getShootingModeForSwitchCamera());
                        return true;
                    }
                    return false;
                }
                // Type 2 when not recording starts a camera switch first and ignores that call's
                // result. The zoom and lens type are then stored whether the switch ran, was
                // deferred or was refused.
                onSwitchCameraSelect(CameraContext.InputType.VIEW_CLICK);
                this.cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValueByMultiRecordingLensType);
                this.cameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, value);
                return true;
            }
        } else {
            this.cameraSettings.set(CameraSettings.Key.ZOOM_VALUE, zoomValueByMultiRecordingLensType);
        }
        this.cameraSettings.set(CameraSettings.Key.MULTI_RECORDING_LENS_TYPE, value);
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onSceneModeSelect(CommandId commandId) {
        if (!isSceneModeSelectAvailable(commandId)) {
            return false;
        }
        // The reset runs before the new value is stored, and its result is kept so the reconnect
        // can follow the store. For every other command id the result is false and nothing is
        // reset.
        boolean resetBodyBeautyFiltersSetting = (commandId == CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_AUTO || commandId == CommandId.FRONT_PHOTO_NIGHT_MODE_BUTTON_MAX || commandId == CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_AUTO || commandId == CommandId.BACK_PHOTO_NIGHT_MODE_BUTTON_MAX) ? this.camera.getFilterManager().resetBodyBeautyFiltersSetting() : false;
        this.cameraSettings.set(MenuKeyMap.getKey(commandId), MenuKeyMap.getValue(commandId));
        if (resetBodyBeautyFiltersSetting) {
            this.camera.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, this.camera.getPreviewManager().getPreviewLayoutRect());
            this.engine.reconnectMaker();
            return true;
        }
        return true;
    }

    @Override // com.sec.android.app.camera.interfaces.CommandInterface
    public final boolean onSwitchCameraSelect(CameraContext.InputType inputType) {
        boolean switchAvailable;
        Log.i("CommandReceiver", "onSwitchCameraSelect : " + inputType);
        // The queue gate below leaves out the activation, PREVIEWING, start-preview,
        // preview-animation, transient-zoom and progress-wheel checks. It also checks the request
        // queue only while recording. This lets a second tap be accepted while the first switch is
        // still animating.
        if (this.camera.getLayerManager().getPreviewAnimationLayerManager().getPendingSwitchFacingRequestCount() <= 0 && !this.camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested(PreviewAnimationLayerManager.PreviewAnimationType.SWITCH_FACING)) {
            switchAvailable = isSwitchCameraAvailable2();
        } else {
            // A switch is already pending, so check whether another one may be queued
            switchAvailable = false;
            if (this.camera.isCapturing()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Capture is now in progress.");
            } else if (this.camera.isRecording() && !this.engine.isRequestQueueEmpty()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Request queue is not empty while recording.");
            } else if (this.engine.getShutterTimerManager().isTimerRunning()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Timer is running. Return.");
            } else if (this.camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().isZoomTransitionAnimationRunning()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Zoom transition animation is running. Return.");
            } else if (!this.camera.getShootingModeFeature().isRecordingMode() && this.camera.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.IDLE) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Capture has been requested.");
            } else if (this.camera.getShootingModeFeature().isMediaRecorderRequired() && this.engine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARING) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Not supported recording state. Return.");
            } else if (this.camera.getCameraAudioManager().isInputTypeChanging()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : changing audio input type is in progress");
            } else if (!this.engine.isCurrentCaptureState(Engine.CaptureState.IDLE) && !this.engine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING) && !this.engine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Not supported capture state. Return.");
            } else if (!this.camera.isWelnetixRunning() && !this.camera.getLayerManager().getKeyScreenLayerManager().isSwitchCameraAvailable()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Switch camera is not available on the key screen layer side, Return.");
            } else if (this.camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().isListTranslating()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Shooting mode is translating, Return.");
            } else if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isMultiCameraSwitchAnimationRunning()) {
                Log.w("CommandReceiver", "isSwitchCameraQueueAvailable : Multi camera switch is running. Return.");
            } else {
                switchAvailable = true;
            }
        }
        // Three paths follow: swapping the cameras of an active multi-camera effect processor,
        // switching facing inside a recording, or a plain switch. The first two return true
        // whether or not any work was done.
        if (switchAvailable || isInRecoveryState()) {
            // With the multi-camera effect processor active and the feature reporting no support
            // for this picture type, the switch only reorders the cameras. When
            // DUAL_RECORDING_IN_VIDEO_MODE is nonzero, the switch shooting mode is stored first.
            if (this.engine.isMultiCameraEffectProcessorActivated() && !this.camera.getShootingModeFeature().isElreVioPictureSupported()) {
                if (this.cameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
                    this.cameraSettings.setShootingMode(this.cameraSettings.getShootingModeForSwitchCamera(), true);
                }
                this.engine.switchMultiCameraOrder();
                // For switch mode 46, only the back-recording event is sent, and only in recording
                // mode; the screen id is left unchanged.
                if (this.cameraSettings.getShootingModeForSwitchCamera() == 46) {
                    if (this.camera.getShootingModeFeature().isRecordingMode()) {
                        SaLogUtil.sendSaLog(SaLogEventId.BACK_RECORDING_SWITCH_CAMERA, SaLogDetailConverter.getDetailBySwitchCameraInputType(inputType));
                    }
                } else {
                    sendSwitchCameraSaLog(inputType);
                    // The facing index is the opposite of the current facing, which is the side
                    // being switched to. Example: facing 0 gives index 1, and any other facing
                    // gives 0. The recording state then picks which screen id the converter
                    // builds.
                    int facingIndex = this.cameraSettings.getCameraFacing() == 0 ? 1 : 0;
                    if (this.camera.isRecording()) {
                        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenIdForRecording(facingIndex, this.cameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE)));
                    } else {
                        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getMultiRecordingScreenId(facingIndex, this.cameraSettings.get(CameraSettings.Key.MULTI_RECORDING_TYPE)));
                    }
                }
            } else if (this.camera.isRecording()) {
                // While recording, the facing switches only when switch-while-recording and pause
                // are both supported. Otherwise nothing happens, but true is still returned.
                if (this.engine.getRecordingManager().isSwitchFacingWhileRecordingSupported() && this.engine.getRecordingManager().isPauseRecordingAvailable()) {
                    this.engine.getRecordingManager().switchFacing(this.cameraSettings.getShootingModeForSwitchCamera());
                }
            } else {
                // A visible remove-filter dialog is dismissed before the plain switch is
                // registered.
                if (this.camera.getCameraDialogManager().isCameraDialogVisible(CameraDialogManager.DialogId.REMOVE_FILTER_DLG)) {
                    this.camera.getCameraDialogManager().dismissCameraDialog(CameraDialogManager.DialogId.REMOVE_FILTER_DLG);
                }
                // The pending request is added before the busy check, so it is registered on both
                // the deferred and direct paths. Later calls then see a count above zero and take
                // the queue gate.
                this.camera.getLayerManager().getPreviewAnimationLayerManager().addPendingSwitchFacingRequest();
                if (this.camera.getLayerManager().getPreviewAnimationLayerManager().isPreviewAnimationRequested() || !this.engine.isCurrentState(Engine.State.PREVIEWING) || !this.engine.isRequestQueueEmpty() || !this.camera.isShootingModeActivated() || !this.engine.isStartPreviewRequestApplied()) {
                    // Defer the switch until the running task is done
                    Log.i("CommandReceiver", "onSwitchCameraSelect: task is working.");
                    // The input type is saved before the task is posted so the deferred task can
                    // use it. The switch-facing animation starts now, even though the mode change
                    // itself waits.
                    this.pendingInputType = inputType;
                    this.camera.getLayerManager().getPreviewAnimationLayerManager().startSwitchFacingAnimation();
                    // Removing the task before posting it replaces an older queued copy instead of
                    // adding a second one.
                    this.camera.getMainHandler().removeCallbacks(this.pendingSwitchTask);
                    this.camera.getMainHandler().post(this.pendingSwitchTask);
                    return true;
                }
                Log.i("CommandReceiver", "onSwitchCameraSelect: queue is empty.");
                // The engine is idle here, so the switch runs at once and its result, false only
                // for an unrecoverable recovery state, is returned.
                return switchCamera(inputType);
            }
            return true;
        }
        return false;
    }
}
