/*
 * Turns the camera's shared shutter and recording callbacks into video recording actions, using a
 * RecordingManager taken from the engine when the presenter is attached. Record, stop, pause,
 * resume and snapshot inputs pass through guard checks, then change the manager's recording state,
 * queue engine requests and set the center button state. Session and progress callbacks from the
 * recorder update indicators, popups and logging, and prepare the next recording once one ends.
 * Two receivers and a main-looper timer respond to phone calls, audio focus, headsets, storage and
 * an inactivity dim screen while recording runs. Attach registers listeners and detach releases
 * them, except while the camera is switching facing, when most of that wiring is left in place.
 */
package app.recording4;

import app.audio.CameraAudioManager;
import app.camera2.StorageUtil;
import app.camera.device.CallStateManager;
import android.content.Intent;
import android.content.BroadcastReceiver;
import app.util.IndexedConsumer;
import android.os.Message;

import android.view.View;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettings;
import app.camera.settings.CapabilityChecker;
import app.camera.settings.CaptureState;
import app.camera.settings2.ContextPathConsumer;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;
import app.camera.settings.InputEventType;
import app.camera.settings.KeyScreenLayer;
import app.camera.settings.LayerType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingCancelType;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;

import app.camera2.AspectRatios;
import app.camera2.AudioUtil;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.RecordingUtil;
import app.camera2.ShootingModeUtil;
import app.camera2.StorageProvider;

import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;

import app.audio.AudioInputController;
import com.sec.android.app.camera.interfaces.AudioDevice;

import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.CameraSession;
import app.camera.control.FaceRectFilter;
import app.camera.control.FinishListener;
import app.camera.control.RecorderCallback;
import app.camera.control.RecordingState;
import app.camera.control.SaveDataListener;
import app.camera.control.SessionState;

import app.camera.dialog.CameraDialogManager;
import app.camera.device.ReceiverUtils;
import app.camera.device.SensorRegistry;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.zoom.ActionConsumer;
import app.filter.FilterList;
import app.layer.back.DimScreenLayerPresenter;
import app.recording2.HdrBrightnessChecker;
import app.recording2.RecordingManager;
import app.recording3.RecordingSession;
import app.recording3.RecordingSessionController;
import com.sec.android.app.camera.engine.CommonEngine;
import aeaf2.AeAfPresenter;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.aeaf.AeAfView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

public abstract class AbstractRecordingModePresenter extends AbstractShootingModePresenter implements ActivePresenter, RecorderCallback, CapabilityChecker, FinishListener, FaceRectFilter {
    /**
     * Stays null until onPresenterAttached copies it from the engine; isRecordingActive and
     * isRecordingOrStarting check for null, but most other methods read it directly and so must
     * run after attach.
     */
    public RecordingManager recordingManager = null;
    /**
     * When set, the next STOPPED or CANCELLED event clears it and reconnects the engine instead of
     * preparing another recording.
     */
    public boolean pendingStop = false;
    /**
     * Bound to the main looper so that dim-screen changes made when message 1 fires run on the UI
     * thread; startInactivityTimer posts the message and hideDimScreen removes it.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleTimerMessage(msg);
        }
    };
    /**
     * Registered in onPresenterAttached for call, audio focus, unmount, headset and shutdown
     * actions, and unregistered in onPresenterDestroyed whatever the recording state.
     */
    public final BroadcastReceiver callStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onCallStateBroadcast(context, intent);
        }
    };
    /**
     * Holds the input type of the last record request that reached startRecording in canCapture.
     */
    public InputEventType lastInputType2 = InputEventType.VIEW_CLICK;
    /**
     * Added as a dialog listener only when the USB storage location dialog is about to show, and
     * removed again in onPresenterDestroyed.
     */
    public final StorageDialogListener dialogCallback = new StorageDialogListener(this);

    public AbstractRecordingModePresenter(ContextProvider activity, ShootingCallbacks callbacks, int shootingMode) {
        super(activity, callbacks, shootingMode);
    }

    @Override
    public boolean matchesFaces(Rect[] faces) {
        // Every face rectangle array is accepted, including an empty one.
        return true;
    }

    @Override
    public final boolean onShutterButtonClick(InputEventType inputType) {
        // Shutter presses in a recording mode are treated as snapshot requests, so they pass the
        // same storage and zoom checks.
        return onSnapShotButtonClick(inputType);
    }

    @Override
    public final List getDefaultSwipeActions() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public Pair getDefaultCenterButtonPair() {
        // The second value is a drawable id that depends on the device's high-contrast setting;
        // the first value is always PAUSE_STOP.
        return new Pair<>(ShutterType.PAUSE_STOP, DeviceUtils.isHighContrastEnabled((Camera) this.activity) ? R.drawable.camera_main_btn_00_rec_high_contrast : R.drawable.camera_main_btn_00_rec);
    }

    @Override
    public void onSessionStateChanged(SessionState state) {
        Log.i("AbstractRecordingModePresenter", "onRecordingEvent : " + state);
        Camera camera = (Camera) this.activity;
        // The extra haptic handling runs only when the camera reports a state that is not normal;
        // the switch below runs either way.
        if (camera.isCameraStateNotNormal()) {
            handleRecordingStateChange(state);
        }
        switch (state) {
            case PREPARED:
                // On PREPARED, a Bluetooth mic is connected only when the manager says one is
                // needed; the PREPARED branch does nothing else.
                if (this.recordingManager.needsBluetoothMicConnection()) {
                    camera.audioManager.connectBluetoothMic();
                    return;
                }
                return;
            case STARTED:
                // Both warnings are checked each time recording starts; the wearing warning is
                // disabled once shown and enabled again on STOPPED or CANCELLED, so it appears at
                // most once per recording.
                showMicWarning();
                showBtMicWearingWarning();
                this.indicatorController.onRecordingStarted();
                updateCenterButtonState2(CaptureState.CAPTURING);
                ((ShootingCallbacks) this.host).onPreviewReady();
                updateCaptureIndicators();
                return;
            case STOPPED:
            case CANCELLED:
                ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);
                showSavingProgress();
                logRecordingStop();
                // If the camera is not running nothing more is done; otherwise a pending stop
                // reconnects the engine, and if no stop is pending the recorder is prepared for
                // the next take.
                if (camera.isRunning) {
                    if (this.pendingStop) {
                        this.pendingStop = false;
                        ((CommonEngine) this.modeController).reconnectMaker();
                        return;
                    }
                    this.recordingManager.prepareVideoRecording();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void updateCenterButtonState(CaptureState state) {

    }

    /**
     * Writes the state straight to the key screen layer; the overridden updateCenterButtonState
     * above has an empty body, so this is the method the class uses.
     */
    public final void updateCenterButtonState2(CaptureState state) {
        ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setCenterButtonState(state);
    }

    public void resetCenterButtonState() {
        ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
    }

    /**
     * Resume handler: it goes ahead only from PAUSED, moves the manager to RESUMING, queues
     * RESUME_VIDEO_RECORDING on the engine and shows the button as capturing; in any other state
     * it returns false and changes nothing.
     */
    @Override
    public boolean canChange(InputEventType inputType) {
        Log.i("AbstractRecordingModePresenter", "onResumeButtonClick : inputType = " + inputType);
        if (this.recordingManager.recordingState != RecordingState.PAUSED) {
            Log.w("AbstractRecordingModePresenter", "onResumeButtonClick : Returned because wrong recording state");
            return false;
        }
        ((ShootingCallbacks) this.host).onModeChanged();
        this.recordingManager.changeRecordingState(RecordingState.RESUMING);
        ((CommonEngine) this.recordingManager.cameraHost).addRequest(RequestId.RESUME_VIDEO_RECORDING);
        updateCenterButtonState2(CaptureState.CAPTURING);
        return true;
    }

    /**
     * Record handler: returns true when recording was started, when an active overlay locked the
     * zoom instead, or when the effect shutter takes the input; all other outcomes return false.
     */
    @Override
    public boolean canCapture(InputEventType inputType) {
        Log.i("AbstractRecordingModePresenter", "onRecordButtonClick : inputType = " + inputType);
        // Wearable input such as a watch command must first pass isWearableCaptureAllowed, and
        // then starts the watch command timer before the normal checks.
        if (AbstractShootingModePresenter.isWearableInput(inputType)) {
            if (!isWearableCaptureAllowed(inputType)) {
                return false;
            }
            startWatchCommandTimer(inputType);
        }
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        Resolution currentResolution = Resolution.getResolution(cameraSettings.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        // The recording path is taken when no external display is connected, when 8K while
        // mirroring is both supported and switched on, or when the resolution is not 8K; only 8K
        // on a mirrored display without that permission reaches the dialog branches below.
        if (!CameraUtil.isExternalDisplayConnected(this.activity.getApplicationContext()) || (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_RECORDING_8K_WHEN_MIRRORING) && cameraSettings.getEffectiveValue(SettingKey.RECORDING_8K_WHEN_MIRRORING) == 1) || !DeviceUtils.is8kResolution(currentResolution)) {
            Camera camera = (Camera) this.activity;
            // An active overlay makes the record press lock the zoom and report success without
            // starting a recording.
            if (((LanroRiaLayerView) camera.getLayerManager().getOverlayLayerManager()).hasActiveOverlay()) {
                lockZoom();
                return true;
            }
            if (!camera.canStartRecording()) {
                Log.w("AbstractRecordingModePresenter", "onRecordButtonClick : Returned because recording is not available");
                return false;
            } else if (camera.captureCapability.features.isRecorderStateCheckRequired() && this.recordingManager.recordingState != RecordingState.PREPARED) {
                Log.w("AbstractRecordingModePresenter", "onRecordButtonClick : Returned because recording state is not PREPARED");
                return false;
            } else if (camera.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() != CaptureState.IDLE) {
                Log.w("AbstractRecordingModePresenter", "onRecordButtonClick : Returned because center button state is not IDLE");
                return false;
            }
            // isRecordingAvailable returns true here; a subclass that returns false makes this
            // method fall through to return false.
            if (isRecordingAvailable()) {
                if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera)) {
                    camera.getLayerManager().getKeyScreenLayerManager().setVisibilityAnimated(true, true);
                }
                // When the effect shutter is supported and the current effect handles this input,
                // nothing is started here, and the method still returns true.
                if (!camera.captureCapability.features.isEffectShutterSupported() || !((CommonEngine) this.modeController).getEffectInfo().handlesInput(inputType)) {
                    String toastMessage;
                    // The toast is built only when external storage is not supported for this
                    // facing and resolution while the STORAGE setting is 1, so the user learns the
                    // video goes to internal storage.
                    if (!DeviceUtils.isExternalStorageSupported(cameraSettings.getFacing(), currentResolution) && cameraSettings.getEffectiveValue(SettingKey.STORAGE) == 1) {
                        if (DeviceUtils.is8kResolution(currentResolution)) {
                            toastMessage = this.activity.getApplicationContext().getString(R.string.video_saved_in_internal_storage, this.activity.getApplicationContext().getString(R.string.resolution_8K));
                        } else {
                            Context context = this.activity.getApplicationContext();
                            Context resolutionContext = this.activity.getApplicationContext();
                            // The label is "name size" when CameraUtil.isResolutionNameFirst is
                            // true and "size name" otherwise, both taken for the current
                            // resolution.
                            String resolutionName = CameraUtil.isResolutionNameFirst() ? DeviceUtils.getResolutionName(resolutionContext, currentResolution) + " " + DeviceUtils.getResolutionSize(resolutionContext, currentResolution) : DeviceUtils.getResolutionSize(resolutionContext, currentResolution) + " " + DeviceUtils.getResolutionName(resolutionContext, currentResolution);
                            toastMessage = context.getString(R.string.video_saved_in_internal_storage, resolutionName);
                        }
                    } else {
                        toastMessage = "";
                    }
                    // The input type is stored before startRecording is called, so code that runs
                    // during the start can read it.
                    this.lastInputType2 = inputType;
                    if (!startRecording()) {
                        return false;
                    }
                    // The toast is shown only after the start succeeded and only when a message
                    // was built; an empty string means no toast.
                    if (!TextUtils.isEmpty(toastMessage)) {
                        Toast.makeText(camera, toastMessage, Toast.LENGTH_LONG).show();
                    }
                }
                return true;
            }
        } else if (CameraUtil.isDexMode(this.activity.getApplicationContext())) {
            Camera camera = (Camera) this.activity;
            // The dialog is requested only if it is not already visible; every branch ends by
            // returning false.
            if (!camera.appUpdateCheckManager.isDialogVisible(DialogType2.DEX_MODE_NOT_SUPPORTED_RESOLUTION)) {
                camera.appUpdateCheckManager.checkAndShowDialog(DialogType2.DEX_MODE_NOT_SUPPORTED_RESOLUTION);
                return false;
            }
        } else if (cameraSettings.getEffectiveValue(SettingKey.WATCH_MODE) == 1) {
            Camera camera2 = (Camera) this.activity;
            if (!camera2.appUpdateCheckManager.isDialogVisible(DialogType2.WATCH_NOT_SUPPORTED_RESOLUTION)) {
                camera2.appUpdateCheckManager.checkAndShowDialog(DialogType2.WATCH_NOT_SUPPORTED_RESOLUTION);
                return false;
            }
        } else {
            Camera camera3 = (Camera) this.activity;
            if (!camera3.appUpdateCheckManager.isDialogVisible(DialogType2.SMART_VIEW_NOT_SUPPORTED_RESOLUTION)) {
                camera3.appUpdateCheckManager.checkAndShowDialog(DialogType2.SMART_VIEW_NOT_SUPPORTED_RESOLUTION);
                return false;
            }
        }
        // Reached when isRecordingAvailable is false, or when the matching unsupported-resolution
        // dialog is already showing.
        return false;
    }

    public boolean isRecordingAvailable() {
        return true;
    }

    /**
     * Only STARTED and STOPPED or CANCELLED do anything here; each makes its own call and then
     * refreshes HapticFeedbackHelper, and every other state is ignored.
     */
    public final void handleRecordingStateChange(SessionState state) {
        if (SessionState.STARTED.equals(state)) {
            com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) this.activity, 2);
            HapticFeedbackHelper.refresh();
        }
        if (SessionState.STOPPED.equals(state) || SessionState.CANCELLED.equals(state)) {
            androidx.room.coroutines.b.p((Camera) this.activity, 2);
            HapticFeedbackHelper.refresh();
        }
    }

    @Override
    public final void onPreviewStateChanged(ShootingCancelType state) {
        // Only CANCEL_SHOOTING ends the recording; other cancel types are ignored.
        if (state == ShootingCancelType.CANCEL_SHOOTING) {
            stopOrCancelRecording();
        }
    }

    /**
     * Pause handler: it goes ahead only when every recording session has zero pending tracks and
     * the manager is in an active recording state, then moves to PAUSING, queues
     * PAUSE_VIDEO_RECORDING with FALSE and shows the button as pausing.
     */
    @Override
    public boolean canSwitch(InputEventType inputType) {
        Log.i("AbstractRecordingModePresenter", "onPauseButtonClick : inputType = " + inputType);
        // allMatch on an empty session map is true, so with no sessions only the active-state
        // check can refuse the pause.
        if (!((RecordingSessionController) this.recordingManager.recordingSession).sessions.values().stream().allMatch(AbstractRecordingModePresenter::hasNoPendingTracks) || !this.recordingManager.isInActiveRecordingState()) {
            Log.w("AbstractRecordingModePresenter", "onRecordPauseButtonClick : Returned because pause recording not available");
            return false;
        }
        ((ShootingCallbacks) this.host).onZoomChanged(((Camera) this.activity).previewController.getPreviewRect().top);
        this.recordingManager.changeRecordingState(RecordingState.PAUSING);
        ((CommonEngine) this.recordingManager.cameraHost).addRequestWithValue(RequestId.PAUSE_VIDEO_RECORDING, Boolean.FALSE);
        updateCenterButtonState2(CaptureState.PAUSING);
        return true;
    }

    /**
     * Stop handler: it is refused during SWITCHING_FACING and, on devices that need the recorder
     * state check, when no recording is in progress; otherwise it stops if every session has zero
     * pending tracks and cancels if any session has tracks pending.
     */
    @Override
    public boolean canRecord(InputEventType inputType) {
        Log.i("AbstractRecordingModePresenter", "onRecordStopButtonClick : inputType = " + inputType);
        if (AbstractShootingModePresenter.isWearableInput(inputType)) {
            if (!isWearableCaptureAllowed(inputType)) {
                return false;
            }
            startWatchCommandTimer(inputType);
        }
        if (this.recordingManager.recordingState == RecordingState.SWITCHING_FACING) {
            Log.w("AbstractRecordingModePresenter", "onRecordStopButtonClick : Returned because switching facing");
            return false;
        } else if (((Camera) this.activity).captureCapability.features.isRecorderStateCheckRequired() && !this.recordingManager.isRecordingInProgress()) {
            Log.w("AbstractRecordingModePresenter", "onRecordStopButtonClick : Returned because is not recording in progress");
            return false;
        } else if (hasPendingAutoCapture()) {
            return stopRecording();
        } else {
            return cancelRecording();
        }
    }

    @Override
    public boolean onBackInvoked() {
        Log.i("AbstractRecordingModePresenter", "handleBackInvoked");
        // During an active recording, back acts like the stop button with VIEW_CLICK as the input.
        if (isRecordingActive()) {
            return canRecord(InputEventType.VIEW_CLICK);
        }
        switch (this.recordingManager.recordingState) {
            // While the manager is STOPPING, CANCELLING or STARTING, back is consumed with no
            // action so it cannot leave in the middle of a transition.
            case STOPPING:
            case CANCELLING:
            case STARTING:
                return true;
            default:
                // In any other state the parent handles back, and this method still returns false.
                super.onBackInvoked();
                return false;
        }
    }

    @Override
    public void addRecordingInfo(FilterList remote, ContextPathConsumer localConfigs) {
        // Log video and APV log capture both add the device's log video configuration string as
        // bytes in the default charset.
        if (this.recordingManager.isLogVideo() || this.recordingManager.isApvLogCapture()) {
            remote.addEntry("Log_Video_Version_Info", SemFloatingFeature.getInstance().getString("SEC_FLOATING_FEATURE_CAMERA_CONFIG_LOG_VIDEO").getBytes(Charset.defaultCharset()), 3537);
        }
        CameraSettings cameraSettings = this.settings;
        Resolution currentResolution = Resolution.getResolution(((app.camera.settings2.CameraSettings) cameraSettings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
        String zoomLogInfo = null;
        // The open gate info string is built only for open gate resolutions; in any other case
        // zoomLogInfo stays null and no entry is added.
        if (DeviceUtils.isOpenGateResolution(currentResolution)) {
            // An orientation of 90 or 270 counts as portrait and swaps width and height; with a
            // 4000x3000 resolution at 90 degrees the string starts "3000x4000,".
            boolean isPortrait = this.recordingManager.getOrientation() % 180 != 0;
            int width = isPortrait ? currentResolution.getHeight() : currentResolution.getWidth();
            int height = isPortrait ? currentResolution.getWidth() : currentResolution.getHeight();
            StringBuilder builder = new StringBuilder().append(width).append("x").append(height).append(",");
            String aspectRatio = AspectRatios.toRatioText(AspectRatios.getAspectRatio(cameraSettings, 0));
            // When the aspect ratio for index 0 has no text, "3:4" is written; index 1 below uses
            // the same fallback, giving for example "3000x4000,3:4,16:9".
            builder.append(aspectRatio != null ? aspectRatio : "3:4").append(",");
            String aspectRatio2 = AspectRatios.toRatioText(AspectRatios.getAspectRatio(cameraSettings, 1));
            zoomLogInfo = builder.append(aspectRatio2 != null ? aspectRatio2 : "3:4").toString();
            com.samsung.android.sdk.scs.ai.core.a_2.logInfo("createOpenGateVideoInfo : ", zoomLogInfo, "AbstractRecordingModePresenter");
        }
        if (zoomLogInfo != null) {
            remote.addEntry("Opengate_Video_Info", zoomLogInfo.getBytes(Charset.defaultCharset()), 3729);
        }
    }

    /**
     * Shows the size-limit toast and then ends the recording through the same stop-or-cancel rule
     * as the stop button.
     */
    @Override
    public void onRecorderReady() {
        Camera camera = (Camera) this.activity;
        Toast.makeText(camera, R.string.video_reach_size_limit, Toast.LENGTH_LONG).show();
        stopOrCancelRecording();
    }

    @Override
    public void onRecorderStopped() {
        // A recording mode of 2 selects the external-storage variant of the storage-full dialog;
        // any other mode selects the internal one.
        DialogType2 dialogType = this.recordingManager.getRecordingMode() == 2 ? DialogType2.EXTERNAL_STORAGE_FULL_DURING_RECORDING_DLG : DialogType2.STORAGE_FULL_DURING_RECORDING_DLG;
        ((Camera) this.activity).appUpdateCheckManager.checkAndShowDialog(dialogType);
        stopOrCancelRecording();
    }

    @Override
    public void onProgress(long recordingTimeMs, long remainingTimeSec) {
        // Only the first tick, where the recording time is exactly 0, tells the host that settings
        // changed.
        if (recordingTimeMs == 0) {
            ((ShootingCallbacks) this.host).onSettingsChanged();
        }
        // The remaining-time indicator is refreshed on each tick only while
        // isRemainingTimeIndicatorShown allows it; the host is given the recording time on every
        // tick.
        if (isRemainingTimeIndicatorShown()) {
            ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().getIndicatorManager().updateRemainingRecordingTime(this.recordingManager.getAvailableRecordingDuration());
        }
        ((ShootingCallbacks) this.host).onTimerTick(recordingTimeMs);
    }

    @Override
    public void onMetadataSaved(ContentValues values) {
    }

    /**
     * Cancels only when recording is in progress or still STARTING; otherwise it logs and returns
     * false without touching the UI.
     */
    public boolean cancelRecording() {
        if (!isRecordingActive() && !this.recordingManager.recordingState.equals(RecordingState.STARTING)) {
            Log.w("AbstractRecordingModePresenter", "cancelRecording : Returned because recording is already stopping");
            return false;
        }
        ((CommonEngine) this.modeController).cameraStateManager.setCallback(this);
        this.recordingManager.cancelVideoRecording(false);
        resetRecordingUi();
        hideDimScreen();
        return true;
    }

    /**
     * Unlike cancelRecording, this stops with no state check and always returns true.
     */
    public boolean stopRecording() {
        ((CommonEngine) this.modeController).cameraStateManager.setCallback(this);
        this.recordingManager.stopVideoRecording();
        resetRecordingUi();
        hideDimScreen();
        return true;
    }

    /**
     * The choice depends only on the pending track counts: if every session reads zero the
     * recording is stopped, otherwise it is cancelled.
     */
    public boolean stopOrCancelRecording() {
        if (hasPendingAutoCapture()) {
            return stopRecording();
        }
        return cancelRecording();
    }

    /** The pause and stop paths' test of one recording session (was app/camera/dispatch2 ConfigPredicate kind 25). */
    public static boolean hasNoPendingTracks(final Object data) {
        // A session passes only when its pending track counter reads exactly zero.
        return ((RecordingSession) data).pendingTracks.get() == 0;
    }

    @Override
    public boolean hasPendingAutoCapture() {
        // Returns true when every session has zero pending tracks, and also when there are no
        // sessions at all, because allMatch on an empty stream is true.
        return ((RecordingSessionController) this.recordingManager.recordingSession).sessions.values().stream().allMatch(AbstractRecordingModePresenter::hasNoPendingTracks);
    }

    public boolean isRecordingActive() {
        RecordingManager recordingManager = this.recordingManager;
        // Null-safe, so it can be called before attach and returns false then.
        return recordingManager != null && recordingManager.isRecordingInProgress();
    }

    public final boolean isRecordingOrStarting() {
        if (this.recordingManager != null) {
            // True while recording is in progress or the manager is STARTING, and false when the
            // manager is null.
            if (this.recordingManager.isRecordingInProgress() || RecordingState.STARTING.equals(this.recordingManager.recordingState)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public boolean isRemainingTimeIndicatorShown() {
        // Hidden while switching facing, when the available duration is -1, or when it is 3600 or
        // more outside APV HDR and APV log capture; a duration of 1800 shows it, while 7200 shows
        // it only in an APV capture.
        return (this.recordingManager.recordingState == RecordingState.SWITCHING_FACING || this.recordingManager.getAvailableRecordingDuration() == -1 || (!this.recordingManager.isApvHdrCapture() && !this.recordingManager.isApvLogCapture() && this.recordingManager.getAvailableRecordingDuration() >= 3600)) ? false : true;
    }

    @Override
    public final void onPresenterAttached(CameraSession cameraModeController) {
        this.recordingManager = ((CommonEngine) cameraModeController).recordingManager;
        // While switching facing only the back callback is registered again; the receivers and
        // listeners set below stay as they were, which matches onPresenterDestroyed skipping their
        // teardown in the same state.
        if (this.recordingManager.recordingState == RecordingState.SWITCHING_FACING) {
            BackInvokedEventManager backInvokedEventManager = ((Camera) this.activity).getLayerManager().getBackInvokedEventManager();
            ((BackInvokedCallbackManager) backInvokedEventManager).registerListener(LayerType.SHOOTING_MODE_LAYER, this.backPressedCallback);
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("camera.action.LIMIT_RECORDING_SEAMLESS_ZOOM");
            filter.addAction("camera.action.OVERHEAT_LEVEL_CHANGED");
            // The refresh receiver listens for seamless zoom limit and overheat actions; it is
            // unregistered in onPresenterDestroyed.
            ReceiverUtils.registerReceiver(this.recordingManager.activity.getApplicationContext(), this.recordingManager.refreshCallback, filter);
            ((Camera) this.recordingManager.activity).audioManager.recordingManager = this.recordingManager;
            Log.i("RecordingManager", "registerEventListener : " + this);
            // Both the recording manager and the audio manager report events back to this
            // presenter until onPresenterDestroyed sets them to null.
            this.recordingManager.eventListener = this;
            ((Camera) this.activity).audioManager.eventListener = this;
            // The 360 Bluetooth mic is connected at attach only when its setting is 1 and the
            // manager reports audio as not enabled.
            if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_360_BT_MIC) == 1 && !this.recordingManager.isAudioEnabled()) {
                ((Camera) this.activity).audioManager.connectBluetoothMic();
            }
        }
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("camera.action.CALL_STATE_OFFHOOK");
        filter2.addAction("camera.action.CALL_STATE_RINGING");
        filter2.addAction("camera.action.CALL_STATE_IDLE");
        filter2.addAction("camera.action.AUDIOFOCUS_LOSS");
        filter2.addAction("camera.action.MEDIA_UNMOUNTED");
        filter2.addAction("camera.action.HEADSET_PLUG");
        filter2.addAction("camera.action.SHUTDOWN");
        ReceiverUtils.registerReceiver(this.activity.getApplicationContext(), this.callStateReceiver, filter2);
        // With CALL_STATUS 1 the record button starts disabled and a toast explains why; otherwise
        // audio resumes and the button is enabled, and CALL_STATE_IDLE later re-enables it as
        // well.
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CALL_STATUS) == 1) {
            ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
            Toast.makeText((Camera) this.activity, R.string.video_not_recording_during_call, Toast.LENGTH_LONG).show();
        } else {
            ((Camera) this.activity).audioManager.resume();
            ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
        }
        // When audio is not enabled but audio monitoring is on, the audio session is reset if
        // video settings are overridden, and then the manager's fps range is updated.
        if (!this.recordingManager.isAudioEnabled() && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_AUDIO_MONITORING) == 1) {
            if (((Camera) this.activity).cameraSettings2.isVideoSettingOverridden()) {
                ((Camera) this.activity).audioSession.reset();
            }
            this.recordingManager.updateFpsRange();
        }
        // Registers the HDR brightness checker for HLG indicator changes, and for the APV HDR and
        // APV log indicators when APV is supported; onPresenterDestroyed removes the same
        // listeners.
        if (((Camera) this.activity).captureCapability.features.isHdrBrightnessCheckSupported()) {
            HdrBrightnessChecker hdrBrightnessChecker = this.recordingManager.hdrBrightnessChecker;
            Log.i("HdrBrightnessChecker", "start");
            Camera checkerCamera = (Camera) hdrBrightnessChecker.activity;
            checkerCamera.cameraSettings2.addSettingChangedListener(SettingKey.HLG_INDICATOR, hdrBrightnessChecker);
            if (checkerCamera.captureCapability.isApvSupported()) {
                checkerCamera.cameraSettings2.addSettingChangedListener(SettingKey.APV_HDR_INDICATOR, hdrBrightnessChecker);
                checkerCamera.cameraSettings2.addSettingChangedListener(SettingKey.APV_LOG_INDICATOR, hdrBrightnessChecker);
            }
        }
        // Exactly one of the two USB storage dialogs is considered, depending on whether saving
        // videos to external storage is off (0) or on.
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 0) {
            showUsbStorageLocationChangeDialog();
        } else {
            showUsbStorageAllFileAccessPermissionDialog();
        }
        if (isRemainingTimeIndicatorShown()) {
            ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().getIndicatorManager().updateRemainingRecordingTime(this.recordingManager.getAvailableRecordingDuration());
        }
        // The parent attach runs last, after the recording manager and receivers are in place.
        super.onPresenterAttached(cameraModeController);
    }

    @Override
    public void onPresenterDestroyed() {
        // The parent is torn down first; the rest of this method still reads recordingManager, so
        // it depends on attach having run.
        super.onPresenterDestroyed();
        // Teardown of listeners and the recorder is skipped while switching facing, so the manager
        // keeps its listeners and recorder for the presenter that attaches next.
        if (this.recordingManager.recordingState != RecordingState.SWITCHING_FACING) {
            // A recording still in progress or starting is ended before the listeners are cleared,
            // so its final events still reach this presenter.
            if (isRecordingActive() || this.recordingManager.recordingState.equals(RecordingState.STARTING)) {
                stopOrCancelRecording();
            }
            Log.i("RecordingManager", "unregisterEventListener");
            this.recordingManager.eventListener = null;
            ReceiverUtils.unregisterReceiver(this.recordingManager.activity.getApplicationContext(), this.recordingManager.refreshCallback);
            ((Camera) this.recordingManager.activity).audioManager.recordingManager = null;
            this.recordingManager.recordingSettings.setEnabled(false);
            this.recordingManager.recordingSettings.listenerHolder.setListener(null);
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                this.recordingManager.setSeamlessZoomEnabled(false);
            }
            // The recording limit is reset to 0 and the media recorder release is queued before
            // the button returns to IDLE.
            this.recordingManager.setRecordingLimit(0);
            ((CommonEngine) this.recordingManager.cameraHost).addRequest(RequestId.RELEASE_MEDIA_RECORDER);
            updateCenterButtonState2(CaptureState.IDLE);
            ((Camera) this.activity).audioManager.eventListener = null;
        }
        // The call-state receiver is always unregistered and the center button always enabled
        // again, which matches attach always registering and possibly disabling them.
        ReceiverUtils.unregisterReceiver(this.activity.getApplicationContext(), this.callStateReceiver);
        ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
        // Audio monitoring is stopped only if the monitor is still running.
        if (((Camera) this.activity).audioManager.audioMonitor.isRunning()) {
            this.recordingManager.stopAudioMonitoring();
        }
        // Undoes the HDR checker start from attach and also unregisters its sensor listener, marks
        // it inactive and drops any queued check runnable so no check runs after detach.
        if (((Camera) this.activity).captureCapability.features.isHdrBrightnessCheckSupported()) {
            HdrBrightnessChecker hdrBrightnessChecker = this.recordingManager.hdrBrightnessChecker;
            Runnable checkRunnable = hdrBrightnessChecker.checkRunnable;
            Handler handler = hdrBrightnessChecker.handler;
            Log.i("HdrBrightnessChecker", "stop");
            ContextProvider checkerActivity = hdrBrightnessChecker.activity;
            SensorManager sensorManager = SensorRegistry.getInstance(checkerActivity.getApplicationContext()).sensorManager;
            // The sensor manager from SensorRegistry may be null, in which case no sensor listener
            // is removed.
            if (sensorManager != null) {
                sensorManager.unregisterListener(hdrBrightnessChecker);
            }
            Camera checkerCamera = (Camera) checkerActivity;
            checkerCamera.cameraSettings2.removeSettingChangedListener(SettingKey.HLG_INDICATOR, hdrBrightnessChecker);
            if (checkerCamera.captureCapability.isApvSupported()) {
                checkerCamera.cameraSettings2.removeSettingChangedListener(SettingKey.APV_HDR_INDICATOR, hdrBrightnessChecker);
                checkerCamera.cameraSettings2.removeSettingChangedListener(SettingKey.APV_LOG_INDICATOR, hdrBrightnessChecker);
            }
            hdrBrightnessChecker.setActive(false);
            if (handler.hasCallbacks(checkRunnable)) {
                handler.removeCallbacks(checkRunnable);
            }
        }
        // Removes the dialog listener that showUsbStorageLocationChangeDialog may have added; if
        // it was never added this call still runs.
        CameraDialogManager.removeDialogListener(this.dialogCallback);
    }

    /**
     * Runs when the shutter timer finishes; if the start reports failure the center button goes
     * back to IDLE.
     */
    @Override
    public void onFinished() {
        Log.d("AbstractRecordingModePresenter", "onShutterTimerCaptureTriggered");
        if (!startRecording()) {
            resetCenterButtonState();
        }
    }

    public boolean startRecording() {
        ((CommonEngine) this.modeController).cameraStateManager.setCallback(null);
        Camera camera = (Camera) this.activity;
        PreviewOverlayLayerView previewOverlayLayerManager = (PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager();
        // The guide and control point overlays are hidden before the recording UI is prepared.
        previewOverlayLayerManager.overlayViews.guideView.setVisible(false);
        previewOverlayLayerManager.overlayViews.controlPointView.setVisible(false);
        prepareRecordingUi();
        this.recordingManager.startRecording();
        // Runs after the start request, because the inactivity timer is armed only when the
        // manager then reports recording active or STARTING.
        startInactivityTimer();
        // Adjusts the AE/AF overlay according to the engine's current AE/AF state; each branch
        // first asks shouldHideAeAf, and other states leave the overlay alone.
        switch (((CommonEngine) this.modeController).captureStateHolder.aeAfState) {
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
                // For touch AE states the overlay is either hidden or updated to the current
                // exposure.
                if (((CommonEngine) this.modeController).captureStateHolder.shouldHideAeAf()) {
                    ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).hideAeAfView();
                    break;
                } else {
                    ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).updateExposureState();
                    break;
                }
            case TOUCH_AF_FOCUSED:
            case TOUCH_AF_REQUESTED:
            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
                // For touch AF states, hiding also refreshes the AE/AF view and, if hide message 1
                // is queued, restarts its timer with the configured hide delay.
                if (((CommonEngine) this.modeController).captureStateHolder.shouldHideAeAf()) {
                    ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).hideAeAfView();
                    AeAfView aeAfView = ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).overlayViews.aeAfView;
                    aeAfView.refresh();
                    AeAfPresenter aeAfPresenter = (AeAfPresenter) aeAfView.presenter;
                    if (aeAfPresenter.handler.hasMessages(1)) {
                        aeAfPresenter.restartTimer(aeAfPresenter.config.hideDelay);
                    }
                    break;
                } else {
                    ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).updateExposureState();
                    break;
                }
            case AE_AF_LOCK_REQUESTED:
            case AE_AF_LOCKED:
                // In the lock states only the AE/AF view itself is hidden, then refreshed with the
                // same timer restart; if it should not hide, nothing changes.
                if (((CommonEngine) this.modeController).captureStateHolder.shouldHideAeAf()) {
                    ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).overlayViews.aeAfView.hide();
                    AeAfView aeAfView = ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).overlayViews.aeAfView;
                    aeAfView.refresh();
                    AeAfPresenter aeAfPresenter = (AeAfPresenter) aeAfView.presenter;
                    if (aeAfPresenter.handler.hasMessages(1)) {
                        aeAfPresenter.restartTimer(aeAfPresenter.config.hideDelay);
                    }
                    break;
                }
                break;
            case AE_LOCKED:
                // With AE locked the view is only hidden, and only when shouldHideAeAf is true.
                if (((CommonEngine) this.modeController).captureStateHolder.shouldHideAeAf()) {
                    ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).overlayViews.aeAfView.hide();
                    break;
                }
                break;
            default:
                break;
        }
        // Returns true here; subclasses may override it to return false, and canCapture and
        // onFinished handle that case.
        return true;
    }

    /**
     * Undoes prepareRecordingUi: the zoom slider gets its magnetic effect back, the button goes to
     * IDLE, the key screen is shown and the back listener for the shooting mode layer is removed.
     */
    public void resetRecordingUi() {
        getZoomController().refreshZoomSlider();
        getZoomController().setZoomSliderMagneticEffectEnabled(true);
        updateCenterButtonState2(CaptureState.IDLE);
        ((ShootingCallbacks) this.host).onFlashChanged(((Camera) this.activity).isRunning);
        ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setVisibilityAnimated(true, true);
        stopIndicatorAnimation();
        KeyScreenLayer keyScreenLayerManager = ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager();
        // The center button stays disabled after a recording while CALL_STATUS is 1, as it is at
        // attach.
        boolean centerButtonEnabled = true;
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CALL_STATUS) == 1) {
            centerButtonEnabled = false;
        }
        keyScreenLayerManager.setCenterButtonEnabled(centerButtonEnabled);
        // The value passed depends on whether ShootingModeUtil reports this shooting mode enabled
        // for both the true and the false flag: -1 if so, -3 otherwise.
        if (ShootingModeUtil.isEnabledForId(this.shootingMode, true) && ShootingModeUtil.isEnabledForId(this.shootingMode, false)) {
            androidx.room.coroutines.b.p((Camera) this.activity, -1);
        } else {
            androidx.room.coroutines.b.p((Camera) this.activity, -3);
        }
        BackInvokedEventManager backInvokedEventManager = ((Camera) this.activity).getLayerManager().getBackInvokedEventManager();
        ((BackInvokedCallbackManager) backInvokedEventManager).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
    }

    /**
     * The popups are hidden and the button set to STARTING before the host is told recording is
     * starting; the back listener registered here is removed by resetRecordingUi.
     */
    public void prepareRecordingUi() {
        Camera camera = (Camera) this.activity;
        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hideAllPopups();
        updateCenterButtonState2(CaptureState.STARTING);
        getZoomController().refreshZoomSlider();
        getZoomController().setZoomSliderMagneticEffectEnabled(false);
        ((ShootingCallbacks) this.host).onRecordingStarting();
        BackInvokedEventManager backInvokedEventManager = camera.getLayerManager().getBackInvokedEventManager();
        ((BackInvokedCallbackManager) backInvokedEventManager).registerListener(LayerType.SHOOTING_MODE_LAYER, this.backPressedCallback);
    }

    /**
     * A setting value of 0 turns the timer off; a value of 30 posts message 1 after 30 * 1000L =
     * 30000 ms, and the long multiplication keeps large values from overflowing int.
     */
    public final void startInactivityTimer() {
        SettingKey key = SettingKey.RECORDING_INACTIVITY_TIMER;
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        if (cameraSettings.getEffectiveValue(key) != 0) {
            if (isRecordingActive() || this.recordingManager.recordingState == RecordingState.STARTING) {
                // Any dim screen is cleared, and its pending message removed, before a new timer
                // is posted, so only one message 1 is queued at a time.
                hideDimScreen();
                this.timerHandler.sendEmptyMessageDelayed(1, cameraSettings.getEffectiveValue(key) * 1000L);
            }
        }
    }

    public final void hideDimScreen() {
        DimScreenLayerView dimScreenLayerManager = (DimScreenLayerView) ((Camera) this.activity).getLayerManager().getDimScreenLayerManager();
        Log.v("DimScreenLayerView", "hide");
        // Fades to alpha 0 over 200 ms and sets the view to GONE only when the fade ends, so the
        // layer stops taking touches only after the animation.
        dimScreenLayerManager.animate().alpha(0.0F).setDuration(200L).withEndAction(() -> dimScreenLayerManager.setVisibility(View.GONE));
        Optional.ofNullable(dimScreenLayerManager.getWindowInsetsController()).ifPresent(new ActionConsumer(6, (byte) 0));
        BackInvokedEventManager backInvokedEventManager = ((Camera) ((DimScreenLayerPresenter) dimScreenLayerManager.mPresenter).activity).getLayerManager().getBackInvokedEventManager();
        ((BackInvokedCallbackManager) backInvokedEventManager).unregisterListener(LayerType.DIM_SCREEN_LAYER);
        this.timerHandler.removeMessages(1);
    }

    public final void showMicWarning() {
        // No toast is shown while the recording manager reports audio as enabled.
        if (((CommonEngine) this.modeController).recordingManager.isAudioEnabled()) {
            return;
        }
        // An external mic is checked before a wired headset, so at most one toast is shown; with
        // neither connected nothing is shown.
        if (AudioUtil.hasExternalMic(this.activity.getApplicationContext())) {
            Camera camera = (Camera) this.activity;
            Toast.makeText(camera, R.string.recording_using_usb_mic, Toast.LENGTH_SHORT).show();
        } else if (AudioUtil.hasWiredHeadset(this.activity.getApplicationContext())) {
            Camera camera2 = (Camera) this.activity;
            Toast.makeText(camera2, R.string.recording_using_earphone_mic, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onVoiceGuideCheck() {
        // Ends the recording only when one is in progress.
        if (isRecordingActive()) {
            stopOrCancelRecording();
        }
    }

    @Override
    public void onCameraClosed() {
    }

    @Override
    public void logCaptureModeInfo(SaveDataListener listener) {
        // The parent's data is saved first, then a snapshot info entry whose bytes are its own
        // key.
        super.logCaptureModeInfo(listener);
        listener.onDataSaved("Video_Snapshot_Info", "Video_Snapshot_Info".getBytes(Charset.defaultCharset()), 3345);
    }

    public final void showBtMicWearingWarning() {
        // Runs only when the 360 Bluetooth mic indicator is 1 and the audio manager reports the
        // input type as changing.
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.RECORDING_360_BT_MIC_INDICATOR) != 1 || !((Camera) this.activity).audioManager.isInputTypeChanging()) {
            return;
        }
        Camera camera = (Camera) this.activity;
        AudioInputController inputController = camera.audioManager.inputController;
        // Input device 4 is asked for by number; a null result counts as not worn.
        AudioDevice inputDevice = inputController.getInputDevice(4);
        // Warn only when the 360 mic device is not detected as worn
        if ((inputDevice == null || !inputController.wearDetector.isWearing(inputDevice.device.getAddress())) && (!camera.captureCapability.features.isAudioInputTypeSupported() || AudioUtil.isSpecialAudioMode(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.AUDIO_INPUT_TYPE)))) {
            // The popup is shown only if the popup layer allows it now, and once shown it is
            // disabled until the recording ends.
            if (((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).canShowPopup(TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING)) {
                ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).showPopupWithResId(R.string.toast_recording_360_device_wearing_warning, TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING);
                ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, false);
            }
        }
    }

    /**
     * Returns true only when the permission dialog was actually requested, which lets
     * handleUsbStorageChange stop there.
     */
    public final boolean showUsbStorageAllFileAccessPermissionDialog() {
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 0) {
            Log.w("AbstractRecordingModePresenter", "showUsbStorageAllFileAccessPermissionDialog : SAVE_VIDEOS_TO_EXTERNAL_STORAGE is disabled");
            // Any one of these ends the check: all-file access already granted, location change
            // unavailable, storage 2 not mounted, or the dialog already showing.
            return false;
        } else if (Environment.isExternalStorageManager() || !isUsbStorageLocationChangeAvailable() || !StorageProvider.isStorageMounted(2) || ((Camera) this.activity).appUpdateCheckManager.isDialogVisible(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG)) {
            return false;
        } else {
            if (!((Camera) this.activity).appUpdateCheckManager.shouldShowDialog(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG)) {
                return false;
            }
            ((Camera) this.activity).appUpdateCheckManager.checkAndShowDialog(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG);
            return true;
        }
    }

    /**
     * Checks run in a fixed order and the first failing one logs its reason; true is returned only
     * when the feature is on, USB storage is supported and none of the blocking modes is active.
     */
    public final boolean isUsbStorageLocationChangeAvailable() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
            return false;
        }
        if (!((Camera) this.activity).captureCapability.isUsbStorageSupported()) {
            Log.w("AbstractRecordingModePresenter", "isUsbStorageLocationChangeAvailable : USB storage is not supported.");
            return false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).isAttachModeAlt()) {
            Log.w("AbstractRecordingModePresenter", "isUsbStorageLocationChangeAvailable : Attach video mode");
            return false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).isWidgetCamera()) {
            Log.w("AbstractRecordingModePresenter", "isUsbStorageLocationChangeAvailable : widget camera");
            return false;
        } else if (((Camera) this.activity).cameraSettings2.isVideoSettingOverridden()) {
            Log.w("AbstractRecordingModePresenter", "isUsbStorageLocationChangeAvailable : quick take recording is running");
            return false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.USB_STORAGE_RESTRICTION_MODE) == 1 && ((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.APV_INDICATOR) == 1) {
            Log.w("AbstractRecordingModePresenter", "isUsbStorageLocationChangeAvailable : Usb storage restriction mode with apv");
            return false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).isSecureCamera()) {
            Log.w("AbstractRecordingModePresenter", "isUsbStorageLocationChangeAvailable : secure camera");
            return false;
        } else if (((app.camera.settings2.CameraSettings) this.settings).isKnoxMode()) {
            Log.w("AbstractRecordingModePresenter", "isUsbStorageLocationChangeAvailable : knox camera");
            return false;
        } else {
            return true;
        }
    }

    public final boolean onSnapShotButtonClick(InputEventType inputType) {
        Log.i("AbstractRecordingModePresenter", "onSnapShotButtonClick : inputType = " + inputType);
        // On devices without the recorder state check the snapshot availability test is skipped.
        if (!((Camera) this.activity).captureCapability.features.isRecorderStateCheckRequired() || this.recordingManager.isSnapshotAvailable()) {
            if (((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().getZoomManager().isTransitionAnimationRunning()) {
                Log.w("AbstractRecordingModePresenter", "onSnapShotButtonClick : Returned because zoom transition animation is running.");
                return false;
            } else if (((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().getZoomManager().isSliderScrolling()) {
                Log.w("AbstractRecordingModePresenter", "onSnapShotButtonClick : Returned because zoom slider is scrolling.");
                return false;
            } else if (((CommonEngine) this.modeController).zoomState.transientZoomRunning) {
                Log.w("AbstractRecordingModePresenter", "onSnapShotButtonClick: Returned because transient zoom is running.");
                return false;
            } else if (!StorageProvider.isStorageAvailable(this.recordingManager.getRecordingMode(), false)) {
                ((Camera) this.activity).appUpdateCheckManager.checkAndShowDialog(DialogType2.STORAGE_STATUS);
                Log.w("AbstractRecordingModePresenter", "onSnapShotButtonClick : Returned because storage status");
                return false;
            } else {
                // Always passes VIEW_CLICK to the shutter handler, whatever input type came in.
                return handleShutterInput(InputEventType.VIEW_CLICK);
            }
        }
        Log.w("AbstractRecordingModePresenter", "onSnapShotButtonClick : Returned because snap shot is not available");
        return false;
    }

    /**
     * With external saving off, only the location change dialog is considered; with it on, a
     * permission dialog that gets shown ends the method here.
     */
    public final void handleUsbStorageChange() {
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 0) {
            showUsbStorageLocationChangeDialog();
            return;
        }
        if (showUsbStorageAllFileAccessPermissionDialog()) {
            return;
        }
        // An active recording is ended before storage is re-checked and the engine is reconnected.
        if (this.recordingManager.isRecordingInProgress()) {
            stopOrCancelRecording();
        }
        checkExternalStorage();
        updateCaptureIndicators();
        ((app.camera.settings2.CameraSettings) this.settings).refreshDim();
        stopIndicatorAnimation();
        // The local broadcast goes out before the engine reconnects; the preview restart and
        // thumbnail update follow in that order.
        androidx.room.coroutines.b.sendLocalBroadcast(this.activity.getApplicationContext(), "camera.action.USB_STORAGE_ATTACHED");
        ((CommonEngine) this.modeController).reconnectMaker();
        ((Camera) this.activity).restartPreview();
        ((Camera) this.activity).updateThumbnail();
    }

    public final void showUsbStorageLocationChangeDialog() {
        // Does nothing when external saving is already on, or when the location change is
        // unavailable or storage 2 is not mounted.
        if (((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1) {
            Log.w("AbstractRecordingModePresenter", "showUsbStorageLocationChangeDialog : SAVE_VIDEOS_TO_EXTERNAL_STORAGE is enabled already.");
        } else if (isUsbStorageLocationChangeAvailable() && StorageProvider.isStorageMounted(2)) {
            // The location dialog is not shown while the permission dialog is visible, and is
            // shown only when the dialog manager allows it; the listener is added first so the
            // dialog's result reaches dialogCallback.
            if (!((Camera) this.activity).appUpdateCheckManager.isDialogVisible(DialogType2.USB_STORAGE_ALL_FILE_ACCESS_PERMISSION_DLG)
                    && ((Camera) this.activity).appUpdateCheckManager.shouldShowDialog(DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG)) {
                CameraDialogManager.addDialogListener(this.dialogCallback);
                ((Camera) this.activity).appUpdateCheckManager.checkAndShowDialog(DialogType2.USB_STORAGE_LOCATION_CHANGE_DLG);
            }
        }
    }

    public void logRecordingStop() {
        HashMap<CameraSettingKey, String> logData = new HashMap<>();
        // A facing value of 1 is logged under the front keys; any other value is logged under the
        // back keys.
        boolean isFront = ((app.camera.settings2.CameraSettings) this.settings).getFacing() == 1;
        // Integer division by 1000, so a value of 65999 from getMaxFileSize becomes 65.
        long recordingTimeSec = this.recordingManager.getMaxFileSize() / 1000;
        String recordingTimeId = CameraOptionMapper.getRecordingTimeOption(this.recordingManager.getMaxFileSize()).getId();
        SaLogEventId recordingStopId;
        if (isFront) {
            recordingStopId = SaLogEventId.FRONT_RECORDING_STOP_BUTTON;
            logData.put(CameraSettingKey.FRONT_VIDEO_RECORD_STOP_TIME, recordingTimeId);
        } else {
            recordingStopId = SaLogEventId.BACK_RECORDING_STOP_BUTTON;
            // Back-camera stop time and zoom go under high-resolution keys when the resolution
            // counts as high, and under the plain back keys otherwise.
            boolean isHighResolution = DeviceUtils.isHighResolution(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION));
            logData.put(isHighResolution ? CameraSettingKey.HIGH_RESOLUTION_VIDEO_RECORD_STOP_TIME : CameraSettingKey.BACK_VIDEO_RECORD_STOP_TIME, recordingTimeId);
            logData.put(isHighResolution ? CameraSettingKey.HIGH_RESOLUTION_VIDEO_RECORD_STOP_ZOOM : CameraSettingKey.BACK_VIDEO_RECORD_STOP_ZOOM, CameraOptionMapper.getZoomOption(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE), ((CommonEngine) this.modeController).getMinZoomLevel()));
        }
        // Log video and APV captures each add their own resolution and time entries on top of the
        // facing entries, and all of them go out in one event.
        if (this.recordingManager.isLogVideo()) {
            String resolution = RecordingUtil.getResolutionLogValue(Resolution.getResolution(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));
            logData.put(CameraSettingKey.LOG_RESOLUTION, resolution);
            logData.put(CameraSettingKey.LOG_RECORDING_TIME, recordingTimeId);
        }
        if (this.recordingManager.isApvLogCapture() || this.recordingManager.isApvHdrCapture()) {
            String resolution2 = RecordingUtil.getResolutionLogValue(Resolution.getResolution(((app.camera.settings2.CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)));
            logData.put(CameraSettingKey.APV_RESOLUTION, resolution2);
            logData.put(CameraSettingKey.APV_RECORDING_TIME, recordingTimeId);
        }
        SaLogUtil.sendEventLog(recordingStopId, recordingTimeSec, logData);
    }

    /**
     * An enabled torch is logged as "1"; otherwise the back flash value is used in flash mode and
     * the back torch value in any other case.
     */
    public final void addBackFlashLog(HashMap map) {
        if (this.recordingManager.torchEnabled) {
            map.put(CameraSettingKey.BACK_VIDEO_GROUP_RECORD_FLASH, String.valueOf(1));
            return;
        }
        app.camera.settings2.CameraSettings cameraSettings = (app.camera.settings2.CameraSettings) this.settings;
        int flashValue = cameraSettings.getEffectiveValue(cameraSettings.isFlashMode() ? SettingKey.BACK_FLASH : SettingKey.BACK_TORCH);
        map.put(CameraSettingKey.BACK_VIDEO_GROUP_RECORD_FLASH, String.valueOf(flashValue));
    }

    /**
     * Kind 5 of the old dispatch.MessageHandler (this presenter's timer handler was its only
     * constructor): message 1 shows the dim screen while recording.
     */
    private void handleTimerMessage(Message msg) {
                // Only message 1 is handled; any other message is ignored.
                if (msg.what == 1) {
                    AbstractRecordingModePresenter abstractRecordingModePresenter = this;
                    // The dim screen is shown only if recording is still active or starting when
                    // the timer fires, so a recording that ended in the meantime gets no dim.
                    if (abstractRecordingModePresenter.isRecordingActive() || abstractRecordingModePresenter.recordingManager.state == RecordingState.STARTING) {
                        DimScreenLayerView dimScreenLayerView = (DimScreenLayerView) ((Camera) abstractRecordingModePresenter.camera).getLayerManagerView().getDimScreenLayerManager();
                        dimScreenLayerView.getClass();
                        Log.v("DimScreenLayerView", "show");
                        // The view is made visible before it fades to alpha 1 over 200 ms, the
                        // reverse order of hideDimScreen.
                        dimScreenLayerView.setVisibility(0);
                        dimScreenLayerView.animate().alpha(1.0f).setDuration(200L);
                        Optional.ofNullable(dimScreenLayerView.getWindowInsetsController()).ifPresent(new IndexedConsumer(7, (byte) 0));
                        DimScreenLayerPresenter dimScreenLayerPresenter = (DimScreenLayerPresenter) dimScreenLayerView.mPresenter;
                        ((BackInvokedCallbackManager) ((Camera) dimScreenLayerPresenter.camera).getLayerManagerView().getBackInvokedEventManager()).register(LayerType.DIM_SCREEN_LAYER, dimScreenLayerPresenter.backInvokedListener);
                        return;
                    }
                    return;
                }
                return;
    }

    /**
     * Kind 25 of the old animation.BroadcastDispatcher (built only here): call state, audio focus,
     * headset, unmount and shutdown broadcasts during recording.
     */
    private void onCallStateBroadcast(Context context, Intent intent) {
                AbstractRecordingModePresenter recordingPresenter = this;
                Object settings = recordingPresenter.settings;
                ContextProvider contextProvider = recordingPresenter.contextProvider;
                Log.d("AbstractRecordingModePresenter", "onReceive: action = " + intent.getAction());
                String recordingAction = intent.getAction();
                // The action string decides the branch and unknown actions are ignored; audio
                // focus loss stops the recording only when CallStateManager confirms focus is
                // lost.
                if ("camera.action.AUDIOFOCUS_LOSS".equals(recordingAction)) {
                        if (CallStateManager.isAudioFocusLost(context)) {
                            recordingPresenter.stopRecording();
                        }
                } else if ("camera.action.CALL_STATE_IDLE".equals(recordingAction)) {
                        ((Camera) contextProvider).cameraAudioManager.restoreAudio();
                        ((Camera) contextProvider).getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
                } else if ("camera.action.CALL_STATE_OFFHOOK".equals(recordingAction)) {
                        ((Camera) contextProvider).getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
                        // An answered call disables the button and stops directly, with no
                        // stop-or-cancel choice.
                        recordingPresenter.stopRecording();
                } else if ("camera.action.CALL_STATE_RINGING".equals(recordingAction)) {
                        // A ringing call only shows a toast, and only while recording; the toast
                        // is posted to the UI thread.
                        if (((Camera) contextProvider).isRecordingInProgress()) {
                            ((Camera) contextProvider).runOnUiThread(this::showCallRingingToast);
                        }
                } else if ("camera.action.HEADSET_PLUG".equals(recordingAction)) {
                        // The "microphone_plugged" extra decides between plug and unplug, and a
                        // missing extra counts as unplugged.
                        if (intent.getBooleanExtra("microphone_plugged", false)) {
                            // A newly plugged mic changes the audio source only while recording
                            // and when no external mic is already in use.
                            if (!recordingPresenter.recorder.isExternalMicInUse() && recordingPresenter.isRecording()) {
                                recordingPresenter.updateAudioSource();
                            }
                            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                                CameraAudioManager cameraAudioManager = ((Camera) contextProvider).cameraAudioManager;
                                if (cameraAudioManager.multiMicController.zoomFocusEnabled) {
                                    int zoomValue = ((app.camera.settings2.CameraSettings) cameraAudioManager.settings).getValue(SettingKey.ZOOM_VALUE);
                                    // On plug-in the multi-mic zoom is refreshed with the current
                                    // zoom value and false; on unplug the branch below passes
                                    // true.
                                    cameraAudioManager.multiMicController.updateZoom(zoomValue, false);
                                }
                            }
                        } else if (((Camera) contextProvider).cameraAudioManager.isMultiMicZoomEnabled()) {
                            CameraAudioManager audioManager = ((Camera) contextProvider).cameraAudioManager;
                            int zoomValue = ((app.camera.settings2.CameraSettings) audioManager.settings).getValue(SettingKey.ZOOM_VALUE);
                            audioManager.multiMicController.updateZoom(zoomValue, true);
                        }
                } else if ("camera.action.MEDIA_UNMOUNTED".equals(recordingAction)) {
                        // Unmounting ends the recording only while recording and only when the
                        // current storage location and resolution mean saving to external storage.
                        if (recordingPresenter.isRecording()) {
                            int storageLocation = ((app.camera.settings2.CameraSettings) settings).getStorageLocation();
                            if (StorageUtil.isSavingToExternalStorage(storageLocation, Resolution.fromValue(((app.camera.settings2.CameraSettings) settings).getValue(SettingKey.CAMCORDER_RESOLUTION)))) {
                                recordingPresenter.stopRecordingForStorage();
                            }
                        }
                } else if ("camera.action.SHUTDOWN".equals(recordingAction)) {
                        // Shutdown stops the recording with no further checks.
                        recordingPresenter.stopRecording();
                }
    }

    /**
     * Kind 12 of the old panorama.DispatchRunnable (built only by the call-state receiver above):
     * a ringing call during recording shows a toast.
     */
    private void showCallRingingToast() {
                Camera recordingCamera = (Camera) this.cameraContext;
                recordingCamera.getClass();
                // The duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(recordingCamera, R.string.recording_call_rinning_msg, 1).show();
    }
}
