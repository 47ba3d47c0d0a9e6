/*
 * Runs a camera mode that records a timed clip through the engine's manager and can keep a
 * pre-recording buffer running while it waits for the shutter. The state field is shared by all
 * paths. prepareRecordingCapture sets STARTING and starts the engine. The first progress callback
 * at zero calls handleElreVioStarted, which starts the progress view and marks capture as
 * CAPTURING. stopRecording or cancelRecording move to STOPPING or CANCELING and give the engine's
 * state listener back to this presenter, and handleElreVioCompleted returns to IDLE.
 * initTimerOverlay registers the receiver and listeners, onPresenterDestroyed removes them, and
 * onRegionChanged turns the pre-recording buffer on or off when its setting changes.
 */
package app.camera.elrevio;

import android.animation.ValueAnimator;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.view.View;

import androidx.appcompat.animation.a_2;

import com.sec.android.app.camera.engine.CommonEngine;
import aeaf.ElreVioManager;
import app.analytics.SaLogUtil;
import app.animation.AnimatorDispatchListener;
import app.animation.BroadcastDispatcher;
import app.camera.control.CameraAction;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.capture.CaptureParams;
import app.camera.control.ShutterListener;
import app.camera.device.CameraTemperatureManager;
import app.camera.device.ReceiverUtils;
import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.BroadcastUtil;
import app.camera2.DeviceUtils;
import braratix.PresenterMessageHandler;
import app.filter.FilterList;
import app.recording2.RecordingManager;
import app.recording4.AbstractRecordingModePresenter;
import app.request.ParameterController;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.util.EnumSet;

/**
 * Acts as both the shutter listener and the shooting-state listener. registerCallbacks hands this
 * instance to the engine, and it is also the engine's state listener whenever the state field
 * allows it.
 */
public final class ElreVioPresenter extends AbstractRecordingModePresenter implements ShutterListener, ShootingStateListener {
    private static final String TAG = "ElreVioPresenter";
    public int pendingCount;
    public final PresenterMessageHandler handler = new PresenterMessageHandler(this);
    /**
     * checkStorage runs once at init, on every canShoot call, where a false result blocks
     * shooting, and after each completed recording.
     */
    public final ElreVioCaptureHelper storageChecker;
    /**
     * Written only through setState. canShoot, back handling, key handling, overlay buttons and
     * the torch case in onRegionChanged all branch on it. It is back to IDLE at the end of both
     * handleElreVioCompleted and onPresenterDestroyed.
     */
    public ElreVioState state = ElreVioState.IDLE;
    /**
     * canShoot refuses while this is false, and onPresenterDestroyed sets it back to false.
     */
    public boolean initialized = false;
    /**
     * Wall-clock millis taken when the recording visibly starts, and read by stopRecording to
     * compute the logged duration.
     */
    public long startTime = 0;
    /**
     * Reloaded from the same config key in both initTimerOverlay and prepareRecordingCapture, so
     * every recording sees the current configured value.
     */
    public int recordingDuration = 0;
    /**
     * Used as the progress view's start value, but only when the pre-recording setting is 1.
     * Otherwise progress starts from 0.
     */
    public float initialZoom = 0;
    /**
     * The same eight elements that onStateChanged reacts to. It is registered with the visibility
     * manager in initTimerOverlay and removed with the same set in onPresenterDestroyed, so the
     * two calls must keep using this one set.
     */
    public final EnumSet<ScreenElement> overlayTypes = EnumSet.of(
            ScreenElement.POPUP_QUICK_SETTING,
            ScreenElement.MENU_EXPOSURE_VALUE,
            ScreenElement.MENU_EXPOSURE_VALUE_INDICATOR,
            ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU,
            ScreenElement.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU,
            ScreenElement.MENU_SHOOTING_MODE_CHOOSER,
            ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER,
            ScreenElement.POPUP_ZOOM_RESTRICTION
    );

    /**
     * Added to the engine manager by registerCallbacks(true) and removed from the manager's
     * listener list by registerCallbacks(false).
     */
    public final ElreVioListener callback;

    /**
     * Registered for the two call-state actions in initTimerOverlay and unregistered in
     * onPresenterDestroyed.
     */
    public final BroadcastDispatcher callStateReceiver2;

    /**
     * Only builds helpers. Receivers and engine listeners are not attached until initTimerOverlay
     * runs.
     */
    public ElreVioPresenter(ContextProvider contextProvider, ElreVioLayout elreVioView, int i) {
        super(contextProvider, elreVioView, i);
        callback = new ElreVioListener(this, 0);
        callStateReceiver2 = new BroadcastDispatcher(this, 8);
        storageChecker = new ElreVioCaptureHelper(contextProvider, 0);
    }

    /**
     * Static, and operates on the presenter it is given. It resets mode and capture state to IDLE,
     * rebuilds the shutter view, refreshes the state machine and overlay buttons, hides the
     * shooting-mode layer, cancels message 0 and rechecks storage. The audio manager is told only
     * when audio capture was active.
     */
    public static void handleElreVioCompleted(ElreVioPresenter presenter) {
        Log.i(TAG, "handleElreVioCompleted");
        presenter.setState(ElreVioState.IDLE);
        presenter.updateCaptureState(CaptureState.IDLE);
        ((ElreVioViewBase) presenter.host).initShutterView();
        presenter.captureStateMachine.update();
        presenter.updateOverlayButtons();
        presenter.hideShootingModeLayer();
        presenter.handler.removeMessages(0);
        presenter.storageChecker.checkStorage();

        if (presenter.recordingManager.isAudioCapturing()) {
            ((Camera) presenter.activity).audioManager.onRecordingFinished();
        }
    }

    /**
     * Reached from onProgress when the elapsed value is 0. It prepares and starts the progress
     * view over ElreVioLayout.durationMs, posts message 0, records startTime and marks capture as
     * CAPTURING before sending the start events.
     */
    public void handleElreVioStarted() {
        Log.i(TAG, "handleElreVioStarted");
        Camera camera = (Camera) activity;
        // Pre-recording counts as on only when the effective value is exactly 1. Any other value
        // makes the progress start from 0.
        boolean isEnabled = camera.cameraSettings2.getEffectiveValue(SettingKey.SINGLE_TAKE_PRE_RECORDING) == 1;
        ElreVioLayout layout = (ElreVioLayout) host;
        layout.binding.progressLayout.progressView.prepare();
        layout.binding.progressLayout.progressView.setContentDescriptionForTTS(layout.getContext().getString(R.string.tts_single_take_stop));
        layout.binding.progressLayout.progressView.startProgress(isEnabled ? initialZoom : 0.0f, false, ElreVioLayout.durationMs);
        // Message 0 is posted one second after the start and is removed again in
        // handleElreVioCompleted and, with every other message, in onPresenterDestroyed.
        handler.sendEmptyMessageDelayed(0, 1000);
        // startTime is taken after the progress view has started. stopRecording subtracts it to
        // get the logged duration.
        startTime = System.currentTimeMillis();
        updateCaptureState(CaptureState.CAPTURING);

        // A facing value of 1 selects the front-camera event and screen ids, and any other value
        // selects the rear ones.
        if (camera.cameraSettings2.getFacing() == 1) {
            SaLogUtil.sendEvent(SaLogEventId.FRONT_SINGLE_TAKE_START_SHUTTER);
            SaLogUtil.setScreenId(ScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
        } else {
            SaLogUtil.sendEvent(SaLogEventId.REAR_SINGLE_TAKE_START_SHUTTER);
            SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
        }
        // The audio detail is sent only when the 360 Bluetooth mic feature is supported, and it
        // reports whether audio was being captured at start.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            SaLogUtil.sendDetail(SaLogEventId.RECORDING_360_AUDIO,
                    recordingManager.isAudioCapturing() ? CameraSettingValue.RECORDING_360_AUDIO_ON
                            : CameraSettingValue.RECORDING_360_AUDIO_OFF);
        }
    }

    /**
     * Logs each transition. This is the only method that writes state, so every change shows up in
     * the log.
     */
    public void setState(ElreVioState elreVioState) {
        Log.d(TAG, "setState : " + elreVioState.toString());
        state = elreVioState;
    }

    /**
     * Shows the in-progress pre-recording popup only when every check passes. None of the four
     * listed menus may be open, the key screen may not be pressed, the progress view may not be
     * VISIBLE (0), and the zoom-restriction popup may not be showing. The pre-recording setting
     * must also be 1.
     */
    public void showPreRecordingPopupIfIdle() {
        Camera camera = (Camera) this.activity;
        if (!((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.MORE_MENU)
                && !((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION)
                && !((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.EXPOSURE_VALUE_MENU)
                && !((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU)
                && !camera.getLayerManagerView().getKeyScreenLayerManager().isPressed()
                && ((ElreVioLayout) this.host).binding.progressLayout.progressView.getVisibility() != 0
                && !((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isAnyPopupVisible(TipType.ZOOM_RESTRICTION)
                && camera.cameraSettings2.getEffectiveValue(SettingKey.SINGLE_TAKE_PRE_RECORDING) == 1) {
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.Title_Pre_Recording, TipType.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
        }
    }

    /**
     * A shutter press only starts the pre-recording buffer, and only when the pre-recording
     * setting is 1. Otherwise it does nothing here.
     */
    @Override
    public void onShutterPressed() {
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.SINGLE_TAKE_PRE_RECORDING) == 1) {
            startPreRecording();
        }
    }

    /**
     * Returns with no effect when there is no mode controller or the shooting mode is not active.
     * Otherwise it sets up buffering on the engine manager, disables the key screen and runs a
     * 5000 ms animator from 0 to 1.
     */
    public void startPreRecording() {
        if (this.modeController == null) {
            return;
        }
        Camera camera = (Camera) this.activity;
        if (!camera.isShootingModeActive()) {
            Log.w(TAG, "startPreRecording : Returned because shooting mode is not activated.");
            return;
        }
        ElreVioManager elreVioManager = ((CommonEngine) this.modeController).elreVioManager;
        CommonEngine engine = elreVioManager.engine;
        if (elreVioManager.isAudioEnabled()) {
            ((Camera) engine.getCameraContext()).audioManager.onPreRecordingStarted();
        }
        // The turn-off path in onRegionChanged sends this same maker key and message 16 with 0
        // instead of 5, so the two paths must stay matched.
        engine.setMakerParameter(MakerPublicKey.j0, 5);
        Message message = Message.obtain(null, 16);
        Bundle bundle = new Bundle();
        bundle.putInt("preview_buffer_duration", 5);
        message.setData(bundle);
        elreVioManager.sendMessage(message);
        // Buffering is on only below siopLevel 4. For example, level 3 gives true and level 4 or
        // higher gives false.
        elreVioManager.setBufferingEnabled(CameraTemperatureManager.getInstance(((Camera) engine.getCameraContext())).siopLevel < 4);
        elreVioManager.setPendingUpdate(true);
        elreVioManager.startPreRecording();
        // Set only after startPreRecording has been called, and cleared again in the pre-recording
        // turn-off path.
        elreVioManager.preRecordingActive = true;
        camera.getLayerManagerView().getKeyScreenLayerManager().disable();
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setDuration(5000);
        ofFloat.addUpdateListener(new a_2(this, 10));
        ofFloat.start();
    }

    /**
     * Locks the fps range at 30 to 30. If lens type 4 is stored while both crop zoom x2 and zoom
     * x2 are 0, it resets the lens type to 0 and zoom to 1000 before reading zoom. The zoom value
     * is then passed twice to applyZoomAndEv.
     */
    @Override
    public void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {
        makerPublicSettings.setSetting(MakerPublicKey.i, new Range<>(30, 30));
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.BACK_CAMERA_LENS_TYPE) == 4 &&
                ((CameraSettings) this.settings).getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 0 &&
                ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_X2) == 0) {
            Log.i(TAG, "checkValidZoomLevel : lens type(crop zoom x2) is disabled. lens type and zoom level sets to default");
            ((CameraSettings) this.settings).setSettingValue(SettingKey.BACK_CAMERA_LENS_TYPE, 0);
            ((CameraSettings) this.settings).setSettingValue(SettingKey.ZOOM_VALUE, 1000);
        }
        // Read after the possible reset above, so a fallback to lens 0 applies zoom 1000 rather
        // than the old value.
        int zoomValue = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.ZOOM_VALUE);
        applyZoomAndEv(cameraId, captureParams, makerPublicSettings, zoomValue, zoomValue);
    }

    /**
     * Called by stopOrCancelRecording with the current state.
     */
    public void terminateElreVio(final ElreVioState state) {
        Log.i(TAG, "terminateElreVio state : " + state.name());
        // The cases go by the declaration order of ElreVioState, so reordering its constants
        // changes which branch runs. Ordinal 1 cancels and ordinal 2 stops. Every other state
        // returns without doing anything.
        switch (state.ordinal()) {
            case 1:
                cancelRecording();
                return;
            case 2:
                stopRecording();
                return;
            default:
                return;
        }
    }

    /**
     * Hides the timer with INVISIBLE, so its layout space is kept. It also unregisters the
     * shooting-mode back callback that prepareRecordingCapture registered.
     */
    public void hideShootingModeLayer() {
        Camera camera = (Camera) this.activity;
        androidx.room.coroutines.b.p(camera, -2);
        indicatorController.refresh();
        ((ElreVioViewBase) this.host).getTimer().setVisibility(View.INVISIBLE);
        ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
    }

    /**
     * Checks run in a fixed order: base class, storage, IDLE state, shutter stop animation, then
     * initialized. The first failure logs a reason and returns false.
     */
    @Override
    public boolean canShoot() {
        if (!super.canShoot()) {
            return false;
        }
        // checkStorage runs on every call that passes the base check, even when a later check
        // would fail anyway.
        if (!this.storageChecker.checkStorage()) {
            Log.w(TAG, "Shooting is not available because storage status is ultra low");
            return false;
        } else if (this.state != ElreVioState.IDLE) {
            Log.w(TAG, "Shooting is not available because current state is not IDLE");
            return false;
        } else if (((ElreVioViewBase) this.host).getShutter().isStopAnimationRunning()) {
            Log.w(TAG, "Shooting is not available because stop capture animation is running");
            return false;
        } else if (!this.initialized) {
            Log.w(TAG, "Shooting is not available because ElreVioService is not initialized");
            return false;
        } else {
            return true;
        }
    }

    /**
     * True only in CAPTURING. STARTING, STOPPING and CANCELING do not count as pending.
     */
    @Override
    public boolean hasPendingAutoCapture() {
        return this.state == ElreVioState.CAPTURING;
    }

    /**
     * The center button is a CUSTOM type drawn with the record drawable.
     */
    @Override
    public Pair<ShutterType, Integer> getDefaultCenterButtonPair() {
        return new Pair<>(ShutterType.CUSTOM, R.drawable.camera_main_btn_00_rec_single_take);
    }

    @Override
    public void onPreviewStarted() {
    }

    /**
     * Moves the state to CAPTURING. That makes isRecordingActive and hasPendingAutoCapture return
     * true and makes canShoot refuse.
     */
    @Override
    public void onRecorderReleased() {
        setState(ElreVioState.CAPTURING);
    }

    @Override
    public void onCameraError() {
    }

    @Override
    public boolean onBackInvoked() {
        Log.i(TAG, "onBackInvokedEvent");
        // Back is consumed during STARTING and CAPTURING even when terminateElreVio does
        // nothing for the current state. Only the other states fall through to the default back
        // handling.
        if (!(this.state == ElreVioState.STARTING || this.state == ElreVioState.CAPTURING)) {
            return super.onBackInvoked();
        }
        stopOrCancelRecording();
        return true;
    }

    /**
     * For the eight watched elements, true removes the in-progress pre-recording popup. False
     * calls showPreRecordingPopupIfIdle, which rechecks all of its conditions before showing the
     * popup again. Every other element is ignored.
     */
    @Override
    public void onStateChanged(ScreenElement screenElement, boolean z) {
        switch (screenElement) {
            case KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU:
            case MENU_EXPOSURE_VALUE:
            case MENU_EXPOSURE_VALUE_INDICATOR:
            case MENU_SHOOTING_MODE_CHOOSER:
            case MENU_TILTA_WIRELESS_CONTROLLER:
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
            case SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU:
                if (z) {
                    ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
                    return;
                } else {
                    showPreRecordingPopupIfIdle();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Asks the capture controller for a snapshot. If it refuses, this returns false without
     * confirming or logging. Otherwise it confirms the same input and mode and logs the capture.
     */
    @Override
    public boolean handleShutterInput(InputEventType inputEventType) {
        if (!((CommonEngine) this.modeController).captureController.requestCapture(inputEventType, CaptureMode.SINGLE_TAKE_SNAPSHOT, false)) {
            return false;
        }
        ((CommonEngine) this.modeController).captureController.confirmCapture(inputEventType, CaptureMode.SINGLE_TAKE_SNAPSHOT);
        SaLogUtil.sendEvent(SaLogEventId.SINGLE_TAKE_RECORDING_CAPTURE);
        return true;
    }

    /**
     * Only the callback whose first value is 0 starts the recording UI, and later progress values
     * are ignored. A start that never reports 0 would therefore never run handleElreVioStarted.
     */
    @Override
    public void onProgress(long j, long j2) {
        if (j == 0) {
            handleElreVioStarted();
        }
    }

    @Override
    public boolean isRecordingActive() {
        return this.state == ElreVioState.CAPTURING;
    }

    @Override
    public void onCameraOpened() {
    }

    /**
     * Takes the preview size from the resolution setting. The cropped resolution replaces it only
     * when the capability value is 0, multi-camera is supported and sensor crop is supported. The
     * fps range is cleared here, while onPreviewStart pins 30 to 30 through the maker settings.
     */
    @Override
    public void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        Resolution resolution = Resolution.getResolution(((CameraSettings) this.settings).getEffectiveValue(SettingKey.CAMERA_RESOLUTION));
        ParameterController cameraSetting = (ParameterController) captureConfig;
        cameraSetting.previewSize = DeviceUtils.toSize(resolution);
        if (((CameraCapabilities) captureParams).capability.getValue().intValue() == 0 && ((CameraCapabilities) captureParams).isMultiCameraSupported() && ((Camera) this.activity).isSensorCropSupported()) {
            cameraSetting.previewSize = DeviceUtils.toSize(DeviceUtils.getCroppedResolution(resolution));
        }
        cameraSetting.fpsRange = null;
    }

    @Override
    public boolean canCapture(InputEventType inputEventType) {
        // Palm and voice triggers reset the key screen state before anything else.
        if (inputEventType == InputEventType.PALM_DETECTION || inputEventType == InputEventType.VOICE_COMMAND) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().resetState();
        }
        // With the overlay layer visible and pre-recording on, this shows the popup and starts the
        // buffer. The return value still comes only from the base class.
        if (((LanroRiaLayerView) ((Camera) this.activity).getLayerManagerView().getOverlayLayerManager()).isLayerVisible() && ((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.SINGLE_TAKE_PRE_RECORDING) == 1) {
            ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.Title_Pre_Recording, TipType.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
            startPreRecording();
        }
        return super.canCapture(inputEventType);
    }

    /**
     * Initializes the engine side first, then loads the duration, disables the center button while
     * CALL_STATUS is 1, checks storage, registers the call receiver, engine callbacks and
     * visibility listeners, and finally shows the pre-recording tip.
     */
    @Override
    public void initTimerOverlay() {
        ((CommonEngine) this.modeController).initElreVio();
        recordingDuration = FeatureChecker.getInteger(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);
        boolean isCalling = ((CameraSettings) this.settings).getEffectiveValue(SettingKey.CALL_STATUS) == 1;
        if (isCalling) {
            Log.w(TAG, "isElreVioCaptureRestricted - calling");
        }
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().setCenterButtonEnabled(!isCalling);
        storageChecker.checkStorage();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CALL_STATE_OFFHOOK");
        intentFilter.addAction("camera.action.CALL_STATE_IDLE");
        ReceiverUtils.registerReceiver(this.activity.getApplicationContext(), this.callStateReceiver2, intentFilter);
        registerCallbacks(true);
        ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).addListeners(this.overlayTypes, this);

        // The tip is shown at most twice overall. A stored count of 0 shows it and stores 1, a
        // count of 1 shows it and stores 2, and a count of 2 or more shows nothing.
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.SINGLE_TAKE_PRE_RECORDING) == 1) {
            int tipCount = DeviceUtils.getIntPreference(this.activity, "pre_recording_tip_display_count_key", 0);
            if (tipCount < 2) {
                ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.single_take_pre_recoring_tip, TipType.SINGLE_TAKE_PRE_RECORDING_GUIDE);
                DeviceUtils.putIntPreference(this.activity.getApplicationContext(), "pre_recording_tip_display_count_key", tipCount + 1);
            }
        }
    }

    /**
     * Acts only when VOLUME_KEY_TO is 1, and otherwise returns false so the key is handled
     * elsewhere. With an open customized option menu the key is consumed silently. The
     * zoom-restriction popup appears when multi-camera is unsupported, the camera faces 1, or the
     * state is not IDLE. In every other case the key is consumed without action.
     */
    @Override
    public boolean handleKeyDown(int i) {
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) != 1) {
            return false;
        }
        if (((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION)) {
            return true;
        }
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) || ((CameraSettings) this.settings).getFacing() == 1 || this.state != ElreVioState.IDLE) {
            ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.not_supported_zoom_toast_popup, TipType.ZOOM_RESTRICTION);
        }
        return true;
    }

    /**
     * Mirrors handleKeyDown's menu check, so a key swallowed on down is also swallowed on up.
     * Every other case goes to the base class.
     */
    @Override
    public boolean handleKeyUp(int i) {
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1 && ((MenuLayerView) ((Camera) this.activity).getLayerManagerView().getMenuLayerManager()).hasAnyMenu(MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION)) {
            return true;
        }
        return super.handleKeyUp(i);
    }

    /**
     * The pre-recording key is always added. The video lens type and torch keys are added only
     * with multi-camera support.
     */
    @Override
    public void initModeState() {
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            this.pendingActions.add(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE);
            this.pendingActions.add(SettingKey.BACK_TORCH);
        }
        this.pendingActions.add(SettingKey.SINGLE_TAKE_PRE_RECORDING);
    }

    @Override
    public void onFilterChanged(FilterList filterList, CameraId cameraId) {
    }

    /**
     * Reacts to three setting keys and ignores the rest. i and i2 are the two values passed for
     * the key.
     */
    @Override
    public void onRegionChanged(int i, int i2, SettingKey settingKey) {
        switch (settingKey) {
            case BACK_CAMERA_LENS_TYPE:
                // For a lens change, zoom becomes 2000 when i2 is 4, and otherwise the physical
                // lens zoom of the next camera. For example, i2 of 0 with a lens zoom of 1000
                // stores 1000. The preview then transitions to that camera and face rectangles are
                // hidden.
                if (i != i2) {
                    CameraId nextCameraId = ((CommonEngine) this.modeController).getNextCameraId(false);
                    int physicalLensZoom = ((CommonEngine) this.modeController).getPhysicalLensZoom(nextCameraId);
                    int defaultZoomValueForVideo = 4 == i2 ? 2000 : physicalLensZoom;
                    ((CameraSettings) this.settings).setSettingValue(SettingKey.ZOOM_VALUE, defaultZoomValueForVideo);
                    startPreviewTransition(nextCameraId);
                    ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).hideFaceRectViews();
                    return;
                }
                return;
            case SINGLE_TAKE_PRE_RECORDING:
                // Any value other than 1 tears the buffer down. It undoes startPreRecording with
                // the same maker key and message set to 0, turns buffering off, stops
                // pre-recording, requests the stop trigger and a preview start, clears the active
                // flag and notifies audio.
                if (i2 != 1) {
                    ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).removePopup(TipType.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
                    ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().resetState();
                    ElreVioManager elreVioManager = ((CommonEngine) this.modeController).elreVioManager;
                    CommonEngine engine = elreVioManager.engine;
                    engine.setMakerParameter(MakerPublicKey.j0, 0);
                    Message message = Message.obtain(null, 16);
                    Bundle bundle = new Bundle();
                    bundle.putInt("preview_buffer_duration", 0);
                    message.setData(bundle);
                    elreVioManager.sendMessage(message);
                    elreVioManager.setBufferingEnabled(false);
                    elreVioManager.setPendingUpdate(true);
                    elreVioManager.stopPreRecording();
                    CommonEngine currentEngine = elreVioManager.engine;
                    currentEngine.requestAction(CameraAction.SET_RECORDING_STOP_TRIGGER);
                    currentEngine.requestAction(CameraAction.START_PREVIEW);
                    elreVioManager.preRecordingActive = false;
                    ((Camera) engine.getCameraContext()).audioManager.onPreRecordingStopped();
                    return;
                }
                ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).showPopupWithResId(R.string.Title_Pre_Recording, TipType.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
                // With i2 equal to 1 the popup is always shown, but the buffer starts only when i
                // is 0. For example, 0 to 1 starts it, while 1 to 1 only shows the popup.
                if (i == 0) {
                    startPreRecording();
                    return;
                }
                return;
            case BACK_TORCH:
                RecordingManager recordingManager = this.recordingManager;
                // Clears the torch pending flag only when it is set and a recording is not IDLE.
                if (!recordingManager.backTorchPending || state == ElreVioState.IDLE) {
                    return;
                }
                recordingManager.backTorchPending = false;
                return;
            default:
        }
    }

    @Override
    public void onShutterReleased() {
    }

    /**
     * Prepares the UI and starts the engine recording. The countdown fade begins after 100 ms. The
     * back callback registered here is removed by hideShootingModeLayer.
     * OVERRIDDEN_VIDEO_SETTING_TYPE is set to 1 here and reset by stopRecording. It always returns
     * true.
     */
    @Override
    public boolean prepareRecordingCapture() {
        Camera camera = (Camera) this.activity;
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        camera.getLayerManagerView().getKeyScreenLayerManager().setVisibilityAnimated(true, true);
        Log.i(TAG, "handleElreVioRequested");
        // The state becomes STARTING before startElreVio runs. This closes the IDLE check in
        // canShoot against a second request.
        setState(ElreVioState.STARTING);
        updateCaptureState(CaptureState.STARTING);
        recordingDuration = FeatureChecker.getInteger(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);
        captureStateMachine.update();
        updateOverlayButtons();
        camera.getLayerManagerView().getKeyScreenLayerManager().setPosition(-29);
        camera.getLayerManagerView().getKeyScreenLayerManager().resetState();
        indicatorController.refresh();
        ElreVioLayout layout = (ElreVioLayout) this.host;
        (layout.countdownAnimator = DeviceUtils.createFadeAnimator(layout.binding.countdownText, 0.0f, 1.0f)).addListener(new AnimatorDispatchListener(layout, 17));
        layout.countdownAnimator.setStartDelay(100L);
        layout.countdownAnimator.start();
        ((ElreVioViewBase) this.host).getShutter().setEnabled(true);
        ((ElreVioViewBase) this.host).getShutter().setVisibility(View.VISIBLE);
        ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_LAYER, backPressedCallback);
        ((CommonEngine) this.modeController).setSiopLevel(CameraTemperatureManager.getInstance(this.activity).siopLevel);
        ((CommonEngine) this.modeController).cameraStateManager.setListener(null);
        ((CommonEngine) this.modeController).startElreVio();
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        prepareRecordingLayout();
        ((CameraSettings) this.settings).setSettingValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, 1);
        return true;
    }

    /**
     * Moves to STOPPING, disables the shutter against further taps, gives the state listener back
     * and stops the engine, then logs the stop with the elapsed seconds.
     */
    @Override
    public boolean stopRecording() {
        setState(ElreVioState.STOPPING);
        updateCaptureState(CaptureState.STOPPING);
        ((ElreVioViewBase) this.host).getShutter().setEnabled(false);
        ((CommonEngine) this.modeController).cameraStateManager.setListener(this);
        ((CommonEngine) this.modeController).stopElreVio();
        // Integer division truncates. For example, a start at 10000 ms and a stop at 14700 ms logs
        // 4.
        long durationSeconds = (System.currentTimeMillis() - startTime) / 1000L;
        Camera camera = (Camera) this.activity;
        if (camera.cameraSettings2.getFacing() == 1) {
            SaLogUtil.sendEventWithValue(SaLogEventId.FRONT_SINGLE_TAKE_STOP_SHUTTER, Long.toString(durationSeconds));
            SaLogUtil.setScreenId(ScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE);
        } else {
            SaLogUtil.sendEventWithValue(SaLogEventId.REAR_SINGLE_TAKE_STOP_SHUTTER, Long.toString(durationSeconds));
            SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE);
        }
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).updatePopupState(TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);
        // Resets the override only when prepareRecordingCapture's value of 1 is still in effect.
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
            ((CameraSettings) this.settings).setSettingValue(SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
        }
        return true;
    }

    /**
     * Like stopRecording but sets CANCELING. It does not disable the shutter, log events or reset
     * the override setting. The capture state still becomes STOPPING.
     */
    @Override
    public boolean cancelRecording() {
        setState(ElreVioState.CANCELING);
        updateCaptureState(CaptureState.STOPPING);
        ((CommonEngine) this.modeController).cameraStateManager.setListener(this);
        ((CommonEngine) this.modeController).cancelElreVio();
        return true;
    }

    @Override
    public boolean stopOrCancelRecording() {
        terminateElreVio(this.state);
        return true;
    }

    /**
     * Teardown runs under INACTIVATING and ends in IDLE. The countdown text is reset to whole
     * seconds of durationMs, for example 10000 gives "10". Handler messages are cleared before the
     * engine manager is released.
     */
    @Override
    public void onPresenterDestroyed() {
        super.onPresenterDestroyed();
        setState(ElreVioState.INACTIVATING);
        ReceiverUtils.unregisterReceiver(this.activity.getApplicationContext(), this.callStateReceiver2);
        registerCallbacks(false);
        BroadcastUtil.notifyCameraInfo(((CameraSettings) this.settings).getFacing(), this.activity.getApplicationContext(), "Camera_elrevio", false);
        ElreVioLayout layout = (ElreVioLayout) this.host;
        layout.binding.countdownText.setVisibility(View.INVISIBLE);
        layout.binding.countdownText.setText(String.valueOf(ElreVioLayout.durationMs / 1000));
        layout.binding.countdownText.setAlpha(0.0f);
        layout.binding.progressLayout.progressView.reset();
        ((ViewVisibilityManager) ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager()).removeListeners(this.overlayTypes, this);
        ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().resetState();
        initialized = false;
        handler.removeCallbacksAndMessages(null);
        ((CommonEngine) this.modeController).elreVioManager.release();
        setState(ElreVioState.IDLE);
    }

    /**
     * While not IDLE and the video snapshot feature is supported, AE/AF overlay modes are limited
     * to NONE. Otherwise the base class decides.
     */
    @Override
    public void updateOverlayButtons() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT) || this.state == ElreVioState.IDLE) {
            super.updateOverlayButtons();
        } else {
            ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).setAeAfModes(EnumSet.of(ControlStyle.NONE));
        }
    }

    /**
     * Becomes the engine state listener only when registering while IDLE, so a registration during
     * recording leaves that listener unset. The effect listener follows the flag directly. The
     * callback is added through registerElreVioListener but removed straight from the manager's
     * listener list.
     */
    public void registerCallbacks(boolean registers) {
        ((CommonEngine) modeController).cameraStateManager.setListener(registers && this.state == ElreVioState.IDLE ? this : null);
        ((CommonEngine) modeController).getEffectInfo().listener = registers ? this : null;

        if (registers) {
            ((CommonEngine) modeController).addListener(this);
            ((CommonEngine) modeController).registerElreVioListener(callback);
        } else {
            ((CommonEngine) modeController).removeListener(this);
            ((CommonEngine) modeController).elreVioManager.listeners.remove(callback);
        }
    }

    public boolean isMultiCameraSupportedAndNotFront() {
        return FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA) &&
                ((CameraSettings) this.settings).getFacing() != 1;
    }

    /**
     * Ignores the rectangles passed in. It returns true only when the video face-rect update
     * feature is off.
     */
    @Override
    public boolean matchesFaces(Rect[] cameraFacesInfo) {
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }
}
