/*
 * Drives a super slow motion recording mode by reacting to camera engine callbacks, setting
 * changes, touch input and back presses, and it works in two ways chosen by the detection type
 * setting. When that setting is 0, background recording starts as soon as the mode activates and
 * the record button then starts the super slow capture on top of it. When it is 1, the button
 * starts background recording, motion detection is rearmed through delayed handler messages, and
 * the view shows a detection guide. Many public flags track this state and are reset together in
 * onPresenterDestroyed. The detector and listeners set up in initTimerOverlay must exist before
 * onPresenterDestroyed runs, because that method uses them without a null check.
 */
package camera.superslowmotion;

import android.content.ContentValues;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera2.VoiceAssistantManager;

import app.util.ArrayResources;

import app.interpolator.PresetPathInterpolator;

import app.recording4.AbstractRecordingModePresenter;

import callback.PresenterCallback;

import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;

import com.samsung.android.camera.core2.MakerPrivateCommand;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.DeviceConfiguration;
import com.samsung.android.camera.core2.container.SsmCapability;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.samsung.android.camera.core2.local.capability.ControlCapability;
import com.samsung.android.camera.core2.local.capability.ControlCapabilityType;
import com.samsung.android.camera.core2.local.vendorkey.SemCameraCharacteristics;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import app.camera.settings.RecoveryState;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;

import app.camera.control.CameraAction;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureParams;
import app.camera.control.CompletionListener;
import app.camera.control.RecordMode;
import app.camera.control.RecordingState;
import app.camera.control.SessionState;
import app.camera.control.ShutterListener;
import app.camera.control.Stoppable;
import app.camera.control.ZoomChangeListener;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.DynamicShotSnapshot;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import braratix.PresenterMessageHandler;

import info.InfoType;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.sec.android.app.camera.layer.BackInvokedEventManagerImpl;
import com.sec.android.app.camera.layer.ViewVisibilityEventManagerImpl;

import app.camera.callback.SuperSlowMotionListener;

import app.request.ParameterController;

import predicate.SessionPredicate;

import app.recording2.RecordingManager;

import app.analytics.SaLogUtil;

import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;

import app.filter.FilterList;

import app.recording3.RecordingSessionController;
import session.SessionTask;

import app.camera.settings2.CameraSettings;

public final class SuperSlowMotionPresenter extends AbstractRecordingModePresenter implements ShutterListener, CompletionListener, Stoppable, ZoomChangeListener, ShootingStateListener {

    /**
     * Created lazily in initTimerOverlay and reused after that; onPresenterDestroyed calls into it
     * directly, so it must not be reached before activation.
     */
    public SlowMotionSensorListener detector;

    /**
     * Step and offset read from integer resources; onProgress uses them to turn elapsed saving
     * time into a fraction for the progress circle.
     */
    public final int progressCircleStep = activity.getApplicationContext().getResources().getInteger(R.integer.super_slow_motion_progress_circle_step);
    public final int progressCircleOffset = activity.getApplicationContext().getResources().getInteger(R.integer.super_slow_motion_progress_circle_offset);

    /**
     * Set by startBackgroundRecording and used as its guard against a second start;
     * stopBackgroundRecording leaves it set, and it is cleared in the stopped branch of
     * onSessionStateChanged and in onPresenterDestroyed.
     */
    public boolean backgroundRecording = false;
    /**
     * Set once the super slow capture itself starts; canCapture ignores further presses while it
     * is set, and onBackInvoked refuses to leave the mode.
     */
    public boolean superSlowRecording = false;
    public boolean detectionPending = false;
    /**
     * Reset to 0 on each background recording start and on destroy; onTouchAfFocused skips
     * restarting detection when it equals 2.
     */
    public int counter;
    /**
     * Set when a manual recording session starts, and canCapture refuses to start the capture
     * while it stays set; it is cleared on destroy.
     */
    public boolean saveDelayed = false;
    /**
     * Gates the continuous AF path that posts message 7; restartMotionDetection clears it.
     */
    public boolean motionDetectionPending = false;

    public boolean autoRecordingPending = false;
    public boolean autoDetectActive = false;
    /**
     * Makes sure the back key issues only one synchronous cancel while auto-detect is active.
     */
    public boolean syncCancelRequested = false;
    /**
     * Limits the low light notice to one showing until destroy resets it.
     */
    public boolean lowLightNoticeShown = false;
    /**
     * Allows the auto recording guide to show once after each activation;
     * showAutoRecordingGuideIfNeeded clears it.
     */
    public boolean activated = false;
    public boolean unsteadyStateShown = false;
    /**
     * Records that the help notice was hidden to make room for another popup, so onStateChanged
     * can show pendingNoticeStyle again once that popup goes.
     */
    public boolean popupPendingDismiss = false;
    /**
     * Style resource of the last notice requested through showToastPopup; a value of 0 makes
     * showToastPopup ignore the call.
     */
    public int pendingNoticeStyle = 0;

    /**
     * Carries the delayed and deduplicated messages posted by this presenter; onPresenterDestroyed
     * clears all of them so none fire after teardown.
     */
    public final PresenterMessageHandler messageHandler = new PresenterMessageHandler(this);

    public int videoSavingTime; // in ms
    /**
     * Delay before message 4 is posted in restartMotionDetection; it is reset to 1200 ms when
     * background recording or a recording capture starts.
     */
    public int motionRestartDelay = 1200;
    public int lastLightLevel = 0;
    /**
     * Region used for auto-detect; enableAutoDetect(true) reads all four edges, so it must be set
     * before auto-detect is turned on.
     */
    public Rect detectionRoi;
    /**
     * Pair written into the saved file's extra data by addSef and then cleared.
     */
    public Pair frcResult;
    /**
     * Last elapsed time reported by onProgress; stopOrCancelRecording discards captures shorter
     * than 2500 ms, and the stopped branch of onSessionStateChanged resets it.
     */
    public long recordingElapsedMs = 0L;

    public SuperSlowMotionPresenter(ContextProvider contextProvider, SuperSlowMotionView host, int configInfo) {
        super(contextProvider, host, configInfo);
    }

    @Override
    public final boolean onRecordButtonLongClick(InputEventType inputEventType) {
        return false;
    }

    @Override
    public final boolean canRecord(InputEventType inputEventType) {
        return true;
    }

    @Override
    public final boolean canPause(InputEventType inputEventType) {
        return false;
    }

    /**
     * Handles a record press and returns true when the press is consumed. Checks run in this
     * order: a visible overlay is dismissed and the press consumed; the press is refused when the
     * camera cannot start recording or the center button is not IDLE; a press during an active
     * super slow capture is swallowed. After that the detection type decides whether background
     * recording or the capture itself starts, and the shared tail turns off AE/AF controls,
     * updates the key screen layout and hides open popups and menus.
     */
    @Override
    public final boolean canCapture(InputEventType inputEventType) {
        Log.d("SuperSlowMotionPresenter", "onRecordButtonClick");

        Camera camera = (Camera) activity;
        if (((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).isOverlayVisible()) {
            onOverlayDismissRequested();
            return true;
        }

        if (!camera.canStartRecording()) {
            Log.w("SuperSlowMotionPresenter", "onRecordButtonClick : Returned because pause recording not available");
            return false;
        }

        if (camera.getLayerManagerView().getKeyScreenLayerManager().getCenterButtonState() != CaptureState.IDLE) {
            Log.w("SuperSlowMotionPresenter", "onRecordButtonClick : Returned because center button state is not IDLE");
            return false;
        }

        if (superSlowRecording) {
            // Already recording SSM, just ignore it
            Log.d("SuperSlowMotionPresenter", "onRecordButtonClick : Returned because it's on super slow recording.");
            return true;
        }

        SettingKey detectionType = SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE;
        // In detection type 1 the press only starts background recording, so the manager must
        // still be PREPARED; the ROI width is logged only when an ROI exists.
        if (((CameraSettings) settings).getSettingValue(detectionType) == 1) {
            // Trigger to start motion detection
            if (recordingManager.recordingState != RecordingState.PREPARED) {
                Log.w("SuperSlowMotionPresenter", "onRecordButtonClick : Returned because recording state is not PREPARED");
                return false;
            }
            startBackgroundRecording();
            Rect rect = detectionRoi;
            if (rect != null) {
                SaLogUtil.sendDetailString(SaLogEventId.SUPER_SLOW_MOTION_ROI_WIDTH, String.valueOf(rect.width()));
            }
        } else {
            // In the other detection type background recording already runs from activation, so
            // the capture can start only once the state has reached RECORDING and the post-start
            // delay has ended.
            if (recordingManager.recordingState != RecordingState.RECORDING) {
                Log.w("SuperSlowMotionPresenter", "onRecordButtonClick : Returned because recording state is not ready, wait background recording.");
                return false;
            }

            if (saveDelayed) {
                return false;
            }

            // A WELNETIX_COMMAND input that the effect info handler accepts is consumed here, and
            // the capture does not start.
            if (inputEventType == InputEventType.WELNETIX_COMMAND
                    && ((CommonEngine) commonEngine).getEffectInfo().handleEvent(inputEventType)) {
                return true;
            }

            startSuperSlowMotionRecording();
        }

        ((PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager())
                .setAeAfModes(EnumSet.of(ControlStyle.NONE));

        camera.getLayerManagerView().getKeyScreenLayerManager().updateLayout(190);
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.QUICK_SETTING});

        MenuLayerView menuLayerView = (MenuLayerView) camera.getLayerManagerView().getMenuLayerManager();
        menuLayerView.hideVisibleMenu();

        return true;
    }

    /**
     * Cancels any queued message 4 before posting a new one after motionRestartDelay, so there is
     * never more than one pending restart.
     */
    public final void restartMotionDetection() {
        Log.d("SuperSlowMotionPresenter", "restartMotionDetection");
        messageHandler.removeMessages(4);
        messageHandler.sendEmptyMessageDelayed(4, motionRestartDelay);
        motionDetectionPending = false;
    }

    @Override
    public final void initTimerOverlay() {
        Log.d("SuperSlowMotionPresenter", "onActivate");

        CameraSettings cameraSettings = (CameraSettings) settings;
        int detectionType = cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE);
        if (detectionType == 1) {
            SuperSlowMotionView superSlowMotionView = (SuperSlowMotionView) host;
            superSlowMotionView.hideBlinkIndicator();
            superSlowMotionView.showRect(true);
        } else {
            startBackgroundRecording();
        }

        activated = true;

        // The detection type is read again here, so the guide shows only in the non-zero type and
        // only while activated is still true.
        if (cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
            ((SuperSlowMotionView) host).showRect(false);
            showAutoRecordingGuideIfNeeded();
        } else {
            SuperSlowMotionView superSlowMotionView = (SuperSlowMotionView) host;
            superSlowMotionView.hideRect();
            superSlowMotionView.setBlinkBackground(R.drawable.camera_superslow_focus);
            superSlowMotionView.hideBlinkIndicator();
        }

        enableAutoDetect(false);

        updateVideoSavingTime();

        if (detector == null) {
            detector = new SlowMotionSensorListener(activity, commonEngine);
        }
        detector.startListening();
        detector.setListener(new PresenterCallback(this, 17));
        registerListeners(true);
        setRecordingInfoVisible(true);
        ((ViewVisibilityEventManagerImpl) ((Camera) activity).getLayerManagerView().getViewVisibilityEventManager())
                .register(EnumSet.of(ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.POPUP_QUICK_SETTING,
                        ScreenElement.POPUP_SUPER_SLOW_MOTION_HELP), this);
        if (cameraSettings.getSettingValue(SettingKey.BACK_TORCH) == 1) {
            cameraSettings.setSettingValue(SettingKey.BACK_TORCH, 0);
        }
    }

    @Override
    public final void onPreviewStart(CameraId cameraId,
                                    CaptureParams currentParams,
                                    MakerPublicSettings makerPublicSettings) {
        Log.d("SuperSlowMotionPresenter", "onStartPreviewPrepared");

        if (((CameraCapabilities) currentParams).capability.availableFeatures.contains(AvailableFeature.SSM)) {
            makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE,
                    com.bumptech.glide.d.o(60, 60));
        } else {
            makerPublicSettings.setSetting(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE,
                com.bumptech.glide.d.o(240, 240));
        }

        makerPublicSettings.setSetting(MakerPublicKey.VENDOR_KEY_YY, 2);
    }

    @Override
    public final void onConnectMakerPrepareRequest(CameraId cameraId,
                                             CaptureParams currentParams,
                                             CaptureConfig captureConfig) {
        Log.v("SuperSlowMotionPresenter", "onConnectMakerPrepared");
        ParameterController parameterController = (ParameterController) captureConfig;
        DeviceConfiguration.Parameters parameters = parameterController.parameters;
        Map shotModeMaps = parameterController.shotModeMap;

        parameterController.previewSize = null;

        CameraCapabilities capabilities = (CameraCapabilities) currentParams;
        ControlCapability frcCapability = capabilities.capability.controlCapability;
        // Uses the largest HAL FRC fps the control capability reports; an empty list gives 0 and
        // falls back to 60. For example, reported values 120 and 240 give a range of 240 to 240.
        int frcFps = Arrays.stream(frcCapability.getValues(ControlCapabilityType.AVAILABLE_HAL_FRC_FPS)).max().orElse(0);
        if (frcFps > 0) {
            parameterController.setFrameRange(frcFps, frcFps);
        } else {
            parameterController.setFrameRange(60, 60);
        }

        // With the SSM feature the mode is SINGLE_FRC or SINGLE depending on isFrcEnabled; without
        // it SINGLE_FRC is always requested. When the map has no entry for the chosen mode, no
        // mode is set.
        if (capabilities.capability.availableFeatures.contains(AvailableFeature.SSM)) {
            RecordMode mode = isFrcEnabled() ? RecordMode.SINGLE_FRC : RecordMode.SINGLE;
            Optional.ofNullable((DeviceConfiguration.Parameters.SsmShotMode) shotModeMaps.get(mode))
                    .ifPresent(parameters::setSuperSlowMotionMode);
            Log.v("SuperSlowMotionPresenter", "onConnectMakerPrepared - setSuperSlowMotionMode (" + mode + ")");
        } else {
            Optional.ofNullable((DeviceConfiguration.Parameters.SsmShotMode) shotModeMaps.get(RecordMode.SINGLE_FRC))
                    .ifPresent(parameters::setSuperSlowMotionMode);
            Log.v("SuperSlowMotionPresenter", "onConnectMakerPrepared - setSuperSlowMotionMode (" + RecordMode.SINGLE_FRC + ")");
        }
    }

    @Override
    public final void onShutterPressed() {
        setRecordingInfoVisible(true);
        handleShutterPressed();
    }

    @Override
    public final void onShutterReleased() {
        // do nothing
    }

    @Override
    public final void onFinished() {
        Log.d("SuperSlowMotionPresenter", "onShutterTimerCaptureTriggered");
        if (((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
            startBackgroundRecording();
        } else {
            startSuperSlowMotionRecording();
        }
    }

    @Override
    public final void onTouchAfFocused() {
        Log.d("SuperSlowMotionPresenter", "onTouchAfFocused");
        // Motion detection restarts only while recording in detection type 1, when FOCUS_MODE is
        // non-zero, counter is not 2 and no detection is pending.
        if (recordingManager.recordingState == RecordingState.RECORDING) {
            CameraSettings cameraSettings = (CameraSettings) settings;
            if (cameraSettings.getSettingValue(SettingKey.FOCUS_MODE) != 0 && counter != 2 && !detectionPending
                    && cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
                restartMotionDetection();
            }
        }
    }

    @Override
    public final void onContinuousAfFocused() {
        // Continuous focus reposts message 7 only during background recording, before the super
        // slow capture starts, and only when motion detection is pending; removing it first keeps
        // at most one queued.
        if (recordingManager.recordingState == RecordingState.RECORDING && !superSlowRecording) {
            if (((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1
                    && motionDetectionPending) {
                messageHandler.removeMessages(7);
                messageHandler.sendEmptyMessage(7);
            }
            return;
        }
        Log.v("SuperSlowMotionPresenter",
                "onContinuousAfFocused : ignored as its either not recording or recording is not of type super slow motion.");
    }

    @Override
    public final void onRecorderReady() {
        stopOrCancelRecording();
    }

    @Override // CompletionListener
    public final void onMetadataSaved(ContentValues values) {
        String mode;
        if (!isFrcEnabled()) {
            ControlCapability frcCapability = ((CameraCapabilities) ((CommonEngine) commonEngine).getCurrentCameraSession())
                    .capability.controlCapability;
            if (Arrays.stream(frcCapability.getValues(ControlCapabilityType.AVAILABLE_HAL_FRC_FPS)).max().orElse(0) <= 0) {
                mode = "7";
                values.put("recording_mode", mode);
                return;
            }
        }

        CameraSettings cameraSettings = (CameraSettings) settings;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)
                && cameraSettings.getSettingValue(SettingKey.VIDEO_FORMAT) == 0) {
            mode = "22";
        } else if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_DEFAULT_HEVC)
                && cameraSettings.getSettingValue(SettingKey.HEVC) == 1) {
            mode = "22";
        } else {
            mode = "9";
        }

        values.put("recording_mode", mode);
    }

    @Override //ZoomChangeListener
    public final void onZoomChanged(int lightLevel) {
        if (lightLevel != 0) {
            lastLightLevel = lightLevel;
            // When FRC can switch automatically, message 12 is posted after 3000 ms while a switch
            // is needed and not already queued, and it is removed as soon as the condition goes
            // false, so short dips do not trigger it.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE)) {
                if (isFrcNeeded(lightLevel)) {
                    if (!messageHandler.hasMessages(12)) {
                        messageHandler.sendEmptyMessageDelayed(12, 3000L);
                    }
                } else {
                    if (messageHandler.hasMessages(12)) {
                        messageHandler.removeMessages(12);
                    }
                }
            } else {
                // Without automatic switching, the low light notice is shown and spoken once when
                // the value is at or below 380, no super slow capture is running, and either the
                // manager is PREPARED or detection type is 0.
                if (!lowLightNoticeShown && lightLevel <= 380 && !superSlowRecording) {
                    if ((recordingManager.recordingState == RecordingState.PREPARED)
                            || ((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE)
                            == 0) {
                        lowLightNoticeShown = true;
                        showToastPopup(R.style.SuperSlowMotionLowLightConditionNotice);
                        VoiceAssistantManager.speak(activity.getApplicationContext(),
                                activity.getApplicationContext().getString(
                                        R.string.super_slow_light_condition_toast_msg));
                    }
                }
            }
        }
    }

    /**
     * True only when FRC is not fixed, no background or super slow recording is running, and the
     * level has crossed the threshold for the current setting: 407 or more with FRC on, 333 or
     * less with FRC off. For example, with FRC off a level of 300 returns true and 350 returns
     * false. Levels from 334 to 406 never return true.
     */
    public final boolean isFrcNeeded(int lightLevel) {
        CameraSettings cameraSettings = (CameraSettings) settings;
        return ((!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED)
                && !backgroundRecording
                && !superSlowRecording)
                && ((cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1
                && lightLevel >= 407)
                || (cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 0
                && lightLevel <= 333)));
    }

    @Override //ShootingStateListener
    public final void onStateChanged(ScreenElement screenElement, boolean isVisible) {
        // Ordinals 82 and 67 becoming visible hide the help notice and remember whether it was
        // showing. Ordinal 78 becoming visible drops any pending re-show and hides the quick
        // setting and zoom restriction tips, and 78 becoming hidden does nothing. Every other
        // event, including 82 or 67 hiding, falls through to the re-show check below.
        switch (screenElement.ordinal()) {
            case 82:
            case 67:
                if (isVisible) {
                    Camera camera = (Camera) activity;
                    TipType[] tips = {TipType.SUPER_SLOW_MOTION_HELP};
                    popupPendingDismiss = ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isTipVisible(tips);
                    ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.SUPER_SLOW_MOTION_HELP);
                    return;
                }
                break;
            case 78:
                if (isVisible) {
                    popupPendingDismiss = false;
                    ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager())
                            .hidePopups(new TipType[]{TipType.QUICK_SETTING, TipType.ZOOM_RESTRICTION});
                } else {
                    return;
                }
                break;
            default:
                break;
        }
        // Shows the remembered notice again once the popup that pushed it away is gone, and clears
        // the flag so it is shown only once.
        if (popupPendingDismiss) {
            popupPendingDismiss = false;
            showToastPopup(pendingNoticeStyle);
        }
    }

    @Override
    public final void onPresenterDestroyed() {
        Log.d("SuperSlowMotionPresenter", "onInactivate");
        super.onPresenterDestroyed();

        if (recordingManager.recordingState == RecordingState.STARTING) {
            stopBackgroundRecording();
        }
        SuperSlowMotionView view = (SuperSlowMotionView) host;
        view.hideRect();
        updateCenterButtonState(CaptureState.IDLE);
        detector.setListener(null);
        detector.stopListening();
        registerListeners(false);
        setRecordingInfoVisible(false);
        Camera camera = (Camera) activity;
        ((ViewVisibilityEventManagerImpl) camera.getLayerManagerView().getViewVisibilityEventManager())
                .unregister(EnumSet.of(ScreenElement.POPUP_ZOOM_RESTRICTION, ScreenElement.POPUP_QUICK_SETTING,
                        ScreenElement.POPUP_SUPER_SLOW_MOTION_HELP), this);
        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().hideIndicators();
        clearRecordingState();

        messageHandler.removeCallbacksAndMessages(null);

        counter = 0;
        pendingNoticeStyle = 0;
        detectionPending = false;
        saveDelayed = false;
        syncCancelRequested = false;
        superSlowRecording = false;
        lowLightNoticeShown = false;
        backgroundRecording = false;
        activated = true;
        popupPendingDismiss = false;
        view.hideRect();
        view.hideBlinkIndicator();
        view.binding.progressContainer.setVisibility(View.GONE);
        view.binding.progressCircle.setProgress(1.0F);
        view.binding.progressCircle.setVisibility(View.GONE);
    }

    @Override
    public final void onSessionStateChanged(SessionState state) {
        Log.i("SuperSlowMotionPresenter", "onRecordingEvent : " + state);
        Camera camera = (Camera) activity;
        switch (state.ordinal()) {
            case 1: {
                prepareRecordingUi();
                setRecordingInfoVisible(true);
                // In detection type 1 it disables auto-detect, queues the motion detection
                // restart, shows the unsteady notice, and fades in a guide that copies the
                // detection rectangle's measured size and position.
                if (((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
                    enableAutoDetect(false);
                    restartMotionDetection();
                    Log.i("SuperSlowMotionPresenter", "startShowUnSteadyState");
                    unsteadyStateShown = false;
                    showToastPopup(R.style.SuperSlowMotionUnSteadyNotice);

                    SuperSlowMotionView view = (SuperSlowMotionView) host;
                    view.hideRect();
                    int rectWidth = view.binding.detectRect.getMeasuredWidth();
                    int rectHeight = view.binding.detectRect.getMeasuredHeight();
                    ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(rectWidth, rectHeight);
                    view.binding.detectGuide.setLayoutParams(params);
                    view.binding.detectGuide.setTranslationX(view.binding.detectRect.getX());
                    view.binding.detectGuide.setTranslationY(view.binding.detectRect.getY());
                    view.binding.detectGuide.setAlpha(0f);
                    view.binding.detectGuide.setVisibility(View.VISIBLE);
                    view.binding.detectGuide.animate()
                            .alpha(1f)
                            .setDuration(view.getResources().getInteger(R.integer.animation_duration_detect_guide_recording))
                            .setInterpolator(new PresetPathInterpolator(3))
                            .withLayer();

                    com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 1);
                } else {
                    // In the manual type it sets saveDelayed and posts message 8 after 1000 ms;
                    // canCapture refuses the capture while saveDelayed is set.
                    camera.notifyUserInteraction();
                    enableAutoDetect(false);
                    saveDelayed = true;
                    messageHandler.sendEmptyMessageDelayed(8, 1000L);
                    ScenarioResources.requireResource(ScenarioAction.ENABLE_SUPER_SLOW_MOTION);
                }

                // For onbackInvoked Event registration.
                ((BackInvokedEventManagerImpl) camera.getLayerManagerView().getBackInvokedEventManager())
                        .registerListener(LayerType.SHOOTING_MODE_LAYER, backInvokedCallback);
                SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_SUPER_SLOW_MOTION_RECORDING);
                return;
            }

            case 4:
            case 5: {
                resetRecordingUi();
                onRecordingFinished();
                // For onbackInvoked Event registration.
                ((BackInvokedEventManagerImpl) camera.getLayerManagerView().getBackInvokedEventManager())
                        .unregisterListener(LayerType.SHOOTING_MODE_LAYER);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.SUPER_SLOW_MOTION_HELP);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED);
                // The complete notice and progress reset apply only when a super slow capture took
                // place, not when only background recording ended.
                if (superSlowRecording) {
                    if (isFrcEnabled()) {
                        SuperSlowMotionView view = (SuperSlowMotionView) host;
                        view.binding.progressContainer.setVisibility(View.GONE);
                        view.binding.progressCircle.setProgress(1.0F);
                        view.binding.progressCircle.setVisibility(View.GONE);
                    }
                    unsteadyStateShown = false;
                    showToastPopup(R.style.SuperSlowMotionRecordingCompleteNotice);
                }
                if (backgroundRecording) {
                    backgroundRecording = false;
                }
                setRecordingInfoVisible(false);

                // While the activity is resumed, message 3 is posted, with a 300 ms delay after a
                // capture. When the activity is not resumed the capture flag is cleared directly
                // instead.
                if (camera.activityResumed) {
                    if (superSlowRecording) {
                        messageHandler.sendEmptyMessageDelayed(3, 300L);
                    } else {
                        messageHandler.sendEmptyMessage(3);
                    }
                } else {
                    superSlowRecording = false;
                }
                popupPendingDismiss = false;
                recordingElapsedMs = 0L;

                // finishResult is 1 only for STOPPED, which logs the normal finish value; any
                // other state reaching this branch logs the abnormal one.
                int finishResult = state == SessionState.STOPPED ? 1 : 0;
                HashMap capture = new HashMap<>();
                registerSetting(capture);
                addRecordingLogData(capture);
                CameraSettings cameraSettings = (CameraSettings) settings;
                ArrayResources.putSettingLog(cameraSettings, SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE, capture, CameraSettingKey.SUPER_SLOW_MOTION_RECORD_DETECTION);
                int frameRateControl = cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL);
                // The FRC time logged depends on the configured maximum and the setting: with a
                // maximum of 800, FRC on logs 0.8 and off logs 0.4; with any other maximum, on
                // logs 0.4 and off logs 0.2.
                capture.put(CameraSettingKey.SUPER_SLOW_MOTION_RECORD_SINGLE_TAKE_FRC,
                        (FeatureChecker.getInt(CameraConfigKey.SUPER_SLOW_MOTION_MAX_FRC_TIME) == 800
                                ? frameRateControl == 1 ? CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_8 : CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_4
                                : frameRateControl == 1 ? CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_4 : CameraSettingValue.SUPER_SLOW_MOTION_FRC_TIME_0_2)
                                .getId());
                capture.put(CameraSettingKey.SUPER_SLOW_MOTION_RECORD_FINISH_FRC,
                        (finishResult != 0 ? CameraSettingValue.SUPER_SLOW_MOTION_FINISH_NORMAL : CameraSettingValue.SUPER_SLOW_MOTION_FINISH_ABNORMAL)
                                .getId());

                SaLogUtil.sendCustomDimen(SaLogEventId.SUPER_SLOW_MOTION_RECORD, capture);
                SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_SUPER_SLOW_MOTION);
                return;
            }

            default:
                return;
        }
    }

    @Override
    public final boolean onBackInvoked() {
        Log.i("SuperSlowMotionPresenter", "onBackInvokedEvent");
        if (!recordingManager.isInActiveRecordingState()) {
            Log.w("SuperSlowMotionPresenter", "handleBackInvoked return : Recording control is not available at this moment, ignore back invoked event");
            return true;
        }

        if (superSlowRecording) {
            if (!messageHandler.hasMessages(3)) {
                ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager())
                        .showPopupWithStyle(R.style.SuperSlowMotionWaitForSavingFinishedNotice, TipType.SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED);
            }
            showToastPopup(pendingNoticeStyle);
            return true;
        }
        if (isRecordingActive()) {
            // During auto-detect background recording it either sends a single synchronous cancel,
            // when the device needs one and auto-detect is active, or turns off auto-detect and
            // stops background recording. Either way message 7 is dropped.
            if (((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1 && backgroundRecording) {
                if (((CameraCapabilities) ((CommonEngine) commonEngine).getCurrentCameraSession())
                        .capability.availableFeatures.contains(AvailableFeature.SSM_NEED_SYNC_CANCEL_IN_AUTO_MODE)
                        && autoDetectActive) {
                    if (!syncCancelRequested) {
                        syncCancelRequested = true;
                        recordingManager.cancelSuperSlowMotionRecording(true);
                    }
                } else {
                    enableAutoDetect(false);
                    stopBackgroundRecording();
                }
                messageHandler.removeMessages(7);
                return true;
            }

            // During plain background recording the key is not consumed; any other active
            // recording swallows it.
            if (backgroundRecording) {
                return false;
            }
            return true;
        }
        return super.onBackInvoked();
    }

    @Override
    public final void onCameraSettingChanged(int previousValue, int value, SettingKey setting) {
        Log.v("SuperSlowMotionPresenter", "onCameraSettingChanged : key=" + setting.name() + ", value=" + value);
        if (!((Camera) activity).isShootingModeActive()) {
            Log.w("SuperSlowMotionPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        switch (setting) {
            case SUPER_SLOW_MOTION_DETECTION_TYPE:
                enableAutoDetect(false);
                // Switching to type 1 stops background recording so that the button can start it
                // later; switching to another type starts it at once and restores the blink UI.
                if (value == 1) {
                    stopBackgroundRecording();
                } else {
                    startBackgroundRecording();
                    SuperSlowMotionView superSlowMotionView = (SuperSlowMotionView) host;
                    superSlowMotionView.hideRect();
                    superSlowMotionView.setBlinkBackground(R.drawable.camera_superslow_focus);
                    superSlowMotionView.hideBlinkIndicator();
                }
                break;
            case SUPER_SLOW_MOTION_FRAME_RATE_CONTROL:
                // A frame rate change refreshes the FRC or maker setup. In the manual type with no
                // background recording, it starts background recording instead, and the saving
                // time is recomputed because it depends on this setting.
                if (((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
                    refreshDetectionMode();
                } else {
                    if (backgroundRecording) {
                        refreshDetectionMode();
                    } else {
                        startBackgroundRecording();
                    }
                    updateVideoSavingTime();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void registerObservedSettings() {
        pendingActions.add(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE);
        pendingActions.add(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL);
    }

    @Override
    public final boolean prepareRecordingCapture() {
        Log.d("SuperSlowMotionPresenter", "startRecording");
        motionRestartDelay = 1200;
        ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().setRecordingLayout(true, true);
        super.prepareRecordingCapture();
        return true;
    }

    @Override
    public final boolean stopOrCancelRecording() {
        if (isRecordingActive()) {
            recordingManager.resetAfTriggerForRecording();
            ((CommonEngine) commonEngine).captureStateHolder.reset();
            if (backgroundRecording) {
                if (superSlowRecording) {
                    if (recordingElapsedMs < 2500L) {
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.super_slow_motion_toast_msg_video_not_saved, Toast.LENGTH_LONG).show();
                        return cancelRecording();
                    }
                    if (!((Camera) activity).activityResumed) {
                        Toast.makeText(activity.getApplicationContext(),
                                R.string.super_slow_motion_toast_msg_some_recording_not_saved, Toast.LENGTH_LONG).show();
                    }
                    stopRecording();
                    return true;
                }
                stopBackgroundRecording();
                return true;
            }
            if (((RecordingSessionController) recordingManager.recordingSession).sessions.values().stream().allMatch(new SessionPredicate(25))) {
                stopRecording();
                return true;
            }
            return cancelRecording();
        }

        return true;
    }

    /**
     * The same flag adds or removes this presenter as the engine listener and sets or nulls five
     * more engine hooks, so calls must be paired: true on activate and false on destroy.
     */
    public final void registerListeners(boolean register) {
        CommonEngine engine = (CommonEngine) commonEngine;
        if (register) {
            engine.addListener(this);
        } else {
            engine.removeListener(this);
        }
        engine.captureStateHolder.pictureTaskListener = register ? this : null;
        engine.captureStateHolder.aeAfCallback = register ? this : null;
        engine.cameraStateManager.faceDetectionNotifier.setListener(register ? this : null);
        engine.getEffectInfo().eventListener = register ? this : null;
        engine.cameraStateManager.superSlowMotionListener.setListener(register ? this : null);
    }

    @Override
    public final void onProgress(long elapsedMs, long framesCount) {
        recordingElapsedMs = elapsedMs;
        if (!backgroundRecording || !isFrcEnabled()) {
            return;
        }

        SuperSlowMotionView view = (SuperSlowMotionView) host;
        // The first report, at 0 ms, shows the processing notice and the progress circle at 0.
        // When the session supports it, a private command is also queued to remove the record
        // surface.
        if (elapsedMs == 0L) {
            showToastPopup(R.style.SuperSlowMotionSaveProcessingNotice);
            view.onFlashChanged(((Camera) activity).activityResumed);
            view.binding.progressContainer.setVisibility(View.VISIBLE);
            view.binding.progressCircle.setProgress(0.0F);
            view.binding.progressCircle.setVisibility(View.VISIBLE);
            // remove record surface stream during saving
            CommonEngine engine = (CommonEngine) recordingManager.engineHolder.engine;
            if (((CameraCapabilities) engine.getCurrentCameraSession())
                    .capability.availableFeatures.contains(AvailableFeature.REMOVE_RECORD_SURFACE_DURING_SSM_ENCODING)) {
                engine.makerSettingApplier.requestQueue.enqueue(
                    CameraAction.SET_PRIVATE_COMMAND,
                    MakerPrivateCommand.removeRecordSurfaceTarget);
            }
        }

        // Rounds to two decimals and only ever moves the circle forward. For example, with a step
        // of 2 and an offset of 0, 1500 ms gives round(1500 / 1000 / 2 * 100 + 0) / 100 = 0.75.
        float progress = Math.round(elapsedMs / 1000.0F / this.progressCircleStep * 100.0F + this.progressCircleOffset) / 100.0F;
        if (progress > view.binding.progressCircle.getProgress()) {
            view.binding.progressCircle.setProgress(progress);
        }
    }

    @Override
    public final Pair getDefaultCenterButtonPair() {
        return new Pair<>(ShutterType.CUSTOM, R.drawable.camera_main_btn_00_super_slow);
    }

    /**
     * Estimates saving time in ms from the processing time stored for the current camcorder
     * resolution. The capability list is parsed from the camera characteristics on first use and
     * cached on the control capability.
     */
    public final void updateVideoSavingTime() {
        CaptureParams currentParams = ((CommonEngine) commonEngine).getCurrentCameraSession();
        CameraSettings cameraSettings = (CameraSettings) settings;
        int width = Resolution.fromId(cameraSettings.getSettingValue(SettingKey.CAMCORDER_RESOLUTION)).getWidth();
        int height = Resolution.fromId(cameraSettings.getSettingValue(SettingKey.CAMCORDER_RESOLUTION)).getHeight();
        Size videoSize = new Size(width, height);
        ControlCapability frcCapability = ((CameraCapabilities) currentParams).capability.controlCapability;
        int temp = 0;
        if (frcCapability.ssmCapabilities == null) {
            int[] values = (int[]) SemCameraCharacteristics.get(frcCapability.characteristicsHolder.getCharacteristics(),
                    SemCameraCharacteristics.SUPER_SLOW_MOTION_CAPABILITIES);
            if (values != null) {
                // Entries are triples of width, height and processing time
                ArrayList list = new ArrayList<>();
                // When the length is not a multiple of 3 nothing is parsed and the list stays
                // empty. For example, {1280, 720, 30, 1920, 1080, 45} yields two entries.
                if (values.length % 3 <= 0) {
                    for (int index = 0; index < values.length; index += 3) {
                        Size size = new Size(values[index], values[index + 1]);
                        list.add(new SsmCapability(values[index + 2], size));
                    }
                }
                Collections.sort(list);
                frcCapability.ssmCapabilities = Collections.unmodifiableList(list);
            } else {
                frcCapability.ssmCapabilities = Collections.EMPTY_LIST;
            }
        }
        // Takes the first entry whose size equals the video size after sorting; with no match the
        // processing time stays 0.
        for (SsmCapability capability : (List<SsmCapability>) frcCapability.ssmCapabilities) {
            if (capability.size.equals(videoSize)) {
                temp = capability.processingTime;
                break;
            }
        }
        // The time is doubled when FRC is on and cannot switch automatically. For example, a
        // processing time of 30 with doubling gives 30 * 2 * 33 + 2000 = 3980 ms, and no match
        // gives 2000 ms.
        videoSavingTime = temp * (cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1
                && !FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE) ? 2 : 1) * 33 + 2000;
        StringBuilder builder = new StringBuilder("updateVideoSavingTime : mVideoSavingTime = ");
        androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(videoSavingTime, builder, "SuperSlowMotionPresenter");
    }

    @Override // CompletionListener
    public final void addSef(FilterList filterList, CameraId cameraId) {
        if (frcResult != null) {
            StringBuilder SlowsyncEDI = new StringBuilder();
            SlowsyncEDI.append(frcResult.first).append(":").append(frcResult.second).append(":").append(frcResult.second).append(":1!1");
            Log.v("SuperSlowMotionPresenter", "addFrcResultToSef : " + SlowsyncEDI);
            filterList.addData("Super_SlowMotion_Data", String.valueOf(SlowsyncEDI).getBytes(Charset.defaultCharset()), 2816);
            frcResult = null;
        }
    }

    /**
     * Turning detection on passes the ROI and the preview layout rectangle to the recording
     * manager; turning it off passes nulls. autoDetectActive follows the requested state, and
     * onBackInvoked reads it.
     */
    public final void enableAutoDetect(boolean enable) {
        CameraSettings cameraSettings = (CameraSettings) settings;
        if (enable) {
            StringBuilder builder = new StringBuilder("enableSuperSlowMotionAutoDetect : roi = ").append(detectionRoi.left)
                    .append(", ").append(detectionRoi.top).append(", ").append(detectionRoi.right).append(", ");
            androidx.compose.remote.core.operations.a_2.appendIntAndLogDebug(detectionRoi.bottom, builder, "SuperSlowMotionPresenter");
            recordingManager.enableSuperSlowMotionAutoDetect(true, cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE), detectionRoi, ((Camera) activity).previewController.getPreviewLayoutRect());
            autoDetectActive = true;
        } else {
            Log.d("SuperSlowMotionPresenter", "enableSuperSlowMotionAutoDetect : roi null");
            recordingManager.enableSuperSlowMotionAutoDetect(false, cameraSettings.getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE), null, null);
            autoDetectActive = false;
        }
    }

    /**
     * Shows the guide at most once per activation. When the quick setting tip is visible, the
     * guide is stored as the pending notice and not shown now.
     */
    public final void showAutoRecordingGuideIfNeeded() {
        if (activated && (((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) != 0)) {
            TipType[] tips = {TipType.QUICK_SETTING};
            popupPendingDismiss = ((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager()).isTipVisible(tips);
            if (!popupPendingDismiss) {
                showToastPopup(R.style.SuperSlowMotionAutoRecordingGuide);
            } else {
                pendingNoticeStyle = R.style.SuperSlowMotionAutoRecordingGuide;
            }
            activated = false;
        }
    }

    /**
     * The style is stored as pendingNoticeStyle before the shooting mode check, so a notice
     * requested while inactive can still be shown again later. Every notice uses the
     * SUPER_SLOW_MOTION_HELP tip slot.
     */
    public final void showToastPopup(int popupResource) {
        if (popupResource == 0) {
            Log.w("SuperSlowMotionPresenter", "showToastPopup: the style resource is invalid. ignore showing toast.");
            return;
        }
        pendingNoticeStyle = popupResource;
        Camera camera = (Camera) activity;
        if (!camera.isShootingModeActive()) {
            Log.d("SuperSlowMotionPresenter", "showToastPopup: shooting mode is not activated. ignore showing toast.");
            return;
        }
        PopupLayerView popupLayerView = (PopupLayerView) camera.getLayerManagerView().getPopupLayerManager();
        popupLayerView.showPopupWithStyle(popupResource, TipType.SUPER_SLOW_MOTION_HELP);
    }

    /**
     * Shows or hides the recording info by setting or clearing the listener as the provider for
     * that info type.
     */
    public final void setRecordingInfoVisible(boolean visible) {
        SuperSlowMotionListener instance = ((CommonEngine) commonEngine).cameraStateManager.superSlowMotionListener;
        instance.infoDispatcher.setInfoProvider(InfoType.SUPER_SLOW_MOTION_INFO, visible ? instance : null);
    }

    /**
     * In the manual type with background recording running, it stops that recording. Otherwise,
     * with automatic FRC switching, only the FRC mode is refreshed. Without automatic switching
     * the maker is always reconnected, after which the AF trigger and capture state are reset.
     */
    public final void refreshDetectionMode() {
        boolean reconnectMaker = ((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE) == 0 && backgroundRecording;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE)) {
            if (reconnectMaker) {
                stopBackgroundRecording();
            } else {
                recordingManager.refreshFrcMode();
            }
        } else {
            if (reconnectMaker) {
                stopBackgroundRecording();
            }
            ((CommonEngine) commonEngine).reconnectMaker();
            recordingManager.resetAfTriggerForRecording();
            ((CommonEngine) commonEngine).captureStateHolder.reset();
        }
    }

    /**
     * FRC counts as enabled when the device fixes it on or the frame rate control setting is 1.
     */
    public final boolean isFrcEnabled() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED)
                || ((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1;
    }

    public final void startBackgroundRecording() {
        // Nothing starts while recovery reports a device error, and the backgroundRecording flag
        // makes repeated calls do nothing.
        if (((Camera) activity).recoveryManager.recoveryState.equals(RecoveryState.DEVICE_ERROR)) {
            Log.w("SuperSlowMotionPresenter", "startBackgroundRecording : return because current recovery state is error");
            return;
        }
        if (!backgroundRecording) {
            RecordingManager manager = this.recordingManager;
            // Sets STARTING first, then runs SessionTask(sessionController, 3) on every session in
            // parallel. The video preview request is sent before the background recording request.
            // The counter and restart delay are reset for the new run.
            manager.setRecordingState(RecordingState.STARTING);
            RecordingSessionController sessionController = (RecordingSessionController) manager.recordingSession;
            sessionController.sessions.values().parallelStream().forEach(new SessionTask(sessionController, 3));
            CommonEngine engine = (CommonEngine) manager.engine;
            engine.request(CameraAction.START_VIDEO_PREVIEW, engine.sessionInfo.videoPreviewParams);
            engine.request(CameraAction.START_BACKGROUND_RECORDING);
            backgroundRecording = true;
            counter = 0;
            motionRestartDelay = 1200;
        }
    }

    /**
     * Only acts when background recording is flagged; it sets STOPPING, asks the engine to stop
     * and releases the recording. The flag itself is cleared later by the session callback.
     */
    public final void stopBackgroundRecording() {
        if (backgroundRecording) {
            RecordingManager manager = this.recordingManager;
            Log.i("RecordingManager", "stopBackgroundRecording");
            manager.setRecordingState(RecordingState.STOPPING);
            ((CommonEngine) manager.engine).request(CameraAction.STOP_BACKGROUND_RECORDING);
            manager.releaseBackgroundRecording();
        }
    }

    /**
     * Starts the capture itself: it prepares the camera, removes the zoom restriction tip, sets
     * the center button to STARTING and shows a notice when no HAL FRC fps is reported. It then
     * arms AE/AF and sets superSlowRecording before the engine request.
     */
    public final void startSuperSlowMotionRecording() {
        Log.v("SuperSlowMotionPresenter", "startSuperSlowMotionRecording");
        Camera camera = (Camera) activity;
        camera.cameraManager.prepareForRecording();
        popupPendingDismiss = false;
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).removePopup(TipType.ZOOM_RESTRICTION);
        updateCenterButtonState(CaptureState.STARTING);
        ((SuperSlowMotionView) host).onCaptureDone();

        ControlCapability frcCapability = ((CameraCapabilities) ((CommonEngine) commonEngine).getCurrentCameraSession()).capability.controlCapability;
        if (Arrays.stream(frcCapability.getValues(ControlCapabilityType.AVAILABLE_HAL_FRC_FPS)).max().orElse(0) <= 0) {
            showToastPopup(R.style.SuperSlowMotionRecordingNotice);
        }
        recordingManager.startAeAfTriggerForRecording();
        superSlowRecording = true;

        RecordingManager manager = this.recordingManager;
        int detectionType = ((CameraSettings) settings).getSettingValue(SettingKey.SUPER_SLOW_MOTION_DETECTION_TYPE);
        Log.v("RecordingManager", "startSuperSlowMotionRecording");
        ScenarioResources.requireResource(ScenarioAction.START_RECORDING);
        // A fresh snapshot is stored on the manager and on the session controller before the start
        // request, which carries the detection type; the capture state holder is told last.
        DynamicShotSnapshot snapshot = manager.snapshot = ((CommonEngine) manager.engine).createSnapshot();
        ((RecordingSessionController) manager.recordingSession).setSnapshot(snapshot);
        Integer detectionTypeValue = detectionType;
        ((CommonEngine) manager.engineHolder.engine).request(CameraAction.START_SUPER_SLOW_MOTION_RECORDING, detectionTypeValue);
        ((CommonEngine) commonEngine).captureStateHolder.onRecordingStarted();
    }
}
