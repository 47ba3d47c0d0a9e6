/*
 * Runs one recording capture mode, tying a shutter state field to the inherited capture state, the
 * layout's animations and a session on the CommonEngine. canShoot gates a start;
 * prepareRecordingCapture moves to STARTING and starts the session; the first onProgress tick
 * (progress 0) animates the extend button in and marks capture as CAPTURING; stopRecording or
 * cancelRecording move to STOPPING or CANCELING; handleElreVioCompleted returns both states to
 * IDLE. initTimerOverlay registers the call-state receiver and engine listeners and
 * onPresenterDestroyed removes them again, so the two must be called as a pair. The state field
 * also decides how back and volume keys behave.
 */
package app.camera.elrevio;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import app.analytics.SaLogUtil;
import app.animation.BroadcastDispatcher;
import app.camera.control.CaptureConfig;
import app.capture.CaptureParams;
import app.camera.control.SessionState;
import app.camera.control.ShutterListener;
import app.camera.device.CameraTemperatureManager;
import app.camera.device.ReceiverUtils;
import com.sec.android.app.camera.engine.CommonEngine;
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
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import app.camera.settings.LayerType;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenId;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera2.BroadcastUtil;
import app.camera2.DeviceUtils;
import app.filter.FilterList;
import app.interpolator.PresetPathInterpolator;
import app.recording4.AbstractRecordingModePresenter;
import app.request.ParameterController;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;

import braratix.PresenterMessageHandler;

import java.util.EnumSet;

public final class ElreVioVideoPresenter
        extends AbstractRecordingModePresenter
        implements ShutterListener {
    private static final String TAG = "ElreVioVideoPresenter";

    public final PresenterMessageHandler handler = new PresenterMessageHandler(this);
    /**
     * Shutter state read by canShoot, the back and volume key handlers and updateOverlayButtons.
     * setState is the only writer in this class.
     */
    public ShutterState state = ShutterState.IDLE;
    public final ElreVioCaptureHelper storageChecker;
    public final ElreVioListener serviceListener = new ElreVioListener(this, 1);
    /**
     * Wall-clock start of capture, set on the first progress tick and used by stopRecording to
     * report the elapsed seconds.
     */
    public long recordingStartTime = 0;
    /**
     * Remaining-duration value reset from the config duration whenever a capture is prepared;
     * broadcastRecordingDuration sends it as the part before the colon.
     */
    public int recordingDuration = 0;
    public boolean durationExtended = false;
    /**
     * Set false on destroy; canShoot refuses to shoot until something sets it true again.
     */
    public boolean initialized = false;

    public ElreVioVideoPresenter(ContextProvider contextProvider,
            ElreVioVideoLayout layout,
            int mode) {
        super(contextProvider, layout, mode);
        storageChecker = new ElreVioCaptureHelper(contextProvider, 0);
    }

    @Override
    public final boolean canShoot() {
        if (!super.canShoot()) {
            return false;
        }

        // The checks run in a fixed order, and each failure logs its own reason and returns false,
        // so the log shows the first check that blocked the shot.
        if (!storageChecker.checkStorage()) {
            Log.w(TAG, "Shooting is not available because storage status is ultra low");
            return false;
        }

        if (state != ShutterState.IDLE) {
            Log.w(TAG, "Shooting is not available because current state is not IDLE");
            return false;
        }

        // Blocks a new shot while the shutter's stop animation is still running, even when the
        // state is already IDLE.
        if (((ElreVioVideoLayout) layoutView).getShutter().isRunning()) {
            Log.w(TAG, "Shooting is not available because stop capture animation is running");
            return false;
        }

        if (!initialized) {
            Log.w(TAG, "Shooting is not available because ElreVioService is not initialized");
            return false;
        }

        return true;
    }

    @Override
    public final boolean prepareRecordingCapture() {
        Camera activity = (Camera) contextProvider;
        ((MenuLayerView) activity.getLayerManager().getMenuLayerManager()).hideVisibleMenu();
        activity.getLayerManager().getKeyScreenLayerManager().setVisibilityAnimated(true, true);
        Log.i(TAG, "handleElreVioRequested");
        // Shutter state and capture state both move to STARTING before the session starts, so a
        // back press from this point takes the cancel branch of terminateElreVio.
        setState(ShutterState.STARTING);
        setCaptureState(CaptureState.STARTING);
        // Each new capture starts from the configured duration with no extension.
        recordingDuration = FeatureChecker.getInteger(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
        durationExtended = false;
        captureStateMachine.clear();
        updateOverlayButtons();
        activity.getLayerManager().getKeyScreenLayerManager().setPosition(-25);
        indicatorController.reset();
        ElreVioVideoLayout layout = (ElreVioVideoLayout) layoutView;
        // Fade in the remaining duration text
        (layout.durationTextAnimator = DeviceUtils.createAlphaAnimator(
                layout.binding.durationText, 0.0F, 1.0F))
                .addListener(new ElreVioAnimatorListener(layout, 2));
        layout.durationTextAnimator.setStartDelay(100L);
        layout.durationTextAnimator.start();
        layout.getShutter().setEnabled(true);
        layout.getShutter().setVisibility(View.VISIBLE);
        ((BackInvokedCallbackManager) activity.getLayerManager().getBackInvokedEventManager())
                .registerListener(LayerType.SHOOTING_MODE_LAYER, backPressedCallback);
        CameraTemperatureManager manager = CameraTemperatureManager.getInstance(
                contextProvider);
        int siopLevel = manager.siopLevel;
        ((CommonEngine) modeController).handleKeyDown(siopLevel);
        ((CommonEngine) modeController).cameraStateManager.setElreVioListener(
                null);
        ((CommonEngine) modeController).startElreVioSession();
        return true;
    }

    @Override
    public final boolean stopRecording() {
        // Returns false and changes nothing when isRecordingActive reports false, so a second stop
        // while already stopping is ignored.
        if (!isRecordingActive()) {
            Log.w(TAG, "stopRecording : Returned because recording is already stopping");
            return false;
        }
        setState(ShutterState.STOPPING);
        setCaptureState(CaptureState.STOPPING);
        ((ElreVioVideoLayout) layoutView).hideExtendButton();
        ((ElreVioVideoLayout) layoutView).getShutter().setEnabled(false);
        ((CommonEngine) modeController).cameraStateManager.setElreVioListener(
                this);
        ((CommonEngine) modeController).stopElreVioSession();

        // The local recordingDuration shadows the field of the same name and leaves it unchanged.
        // Example: started at 1000 ms and stopped at 13500 ms gives 12 seconds, truncated.
        long recordingDuration =
                (System.currentTimeMillis() - recordingStartTime) / 1000;
        // Facing 1 takes the FRONT log event and screen ids; any other facing takes the REAR ones.
        if (((Camera) contextProvider).cameraSettings.getFacing() == 1) {
            SaLogUtil.sendDetailString(SaLogEventId.FRONT_SINGLE_TAKE_STOP_SHUTTER,
                    Long.toString(recordingDuration));
            SaLogUtil.setScreenId(ScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE);
        } else {
            SaLogUtil.sendDetailString(SaLogEventId.REAR_SINGLE_TAKE_STOP_SHUTTER,
                    Long.toString(recordingDuration));
            SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE);
        }
        return true;
    }

    @Override
    public final boolean cancelRecording() {
        if (!isRecordingActive()) {
            Log.w(TAG, "cancelRecording : Returned because recording is already stopping");
            return false;
        }
        // Cancel uses its own shutter state, CANCELING, but shares the STOPPING capture state with
        // stopRecording.
        setState(ShutterState.CANCELING);
        setCaptureState(CaptureState.STOPPING);
        ((ElreVioVideoLayout) layoutView).hideExtendButton();
        ((CommonEngine) modeController).cameraStateManager.setElreVioListener(
                this);
        ((CommonEngine) modeController).cancelElreVioSession();
        return true;
    }

    /**
     * Always returns true, even when terminateElreVio does nothing because the state is neither
     * STARTING nor CAPTURING.
     */
    @Override
    public final boolean stopOrCancelRecording() {
        terminateElreVio(state);
        return true;
    }

    @Override
    public final boolean hasPendingAutoCapture() {
        // True only while the shutter state is CAPTURING.
        return state == ShutterState.CAPTURING;
    }

    @Override
    public final boolean onBackInvoked() {
        Log.i(TAG, "onBackInvokedEvent");
        // Only STARTING and CAPTURING consume the back press here; every other state falls through
        // to the superclass.
        switch (state) {
            case STARTING:
            case CAPTURING:
                stopOrCancelRecording();
                return true;
            default:
                return super.onBackInvoked();
        }
    }

    @Override
    public final void onShutterReleased() {

    }

    public final void terminateElreVio(ShutterState state) {
        Log.i(TAG, "terminateElreVio state : " + state.name());
        // CAPTURING stops and keeps the recording, STARTING cancels it, and any other state only
        // logs.
        switch (state) {
            case CAPTURING:
                stopRecording();
                break;
            case STARTING:
                cancelRecording();
                break;
        }
    }


    @Override
    public final void onPreviewStart(
            CameraId cameraId,
            CaptureParams modeParams,
            MakerPublicSettings makerSettings) {
        // A fixed range of 30 to 30 is set under this maker key on every preview start.
        makerSettings.setSetting(MakerPublicKey.i,
                new Range<>(30, 30));

        CameraSettings settings = ((CameraSettings) this.settings);
        SettingKey key = SettingKey.BACK_CAMERA_LENS_TYPE;

        // Lens type 4 is kept only while either CROP_ZOOM_X2 or ZOOM_X2 is nonzero; with both at 0
        // the lens falls back to 0 and the zoom to 1000.
        if (settings.getEffectiveValue(key) == 4 /* CAMERA_LENS_CROP_ZOOM_X2 */ &&
                settings.getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 0 &&
                settings.getEffectiveValue(SettingKey.ZOOM_X2) == 0) {
            Log.i(TAG, "checkValidZoomLevel : lens type(crop zoom x2) is disabled. "
                    + "lens type and zoom level sets to default");
            settings.setSettingValue(key, 0);
            settings.setSettingValue(SettingKey.ZOOM_VALUE, 1000);
        }

        int zoomValue = settings.getEffectiveValue(SettingKey.ZOOM_VALUE);
        // The zoom is read after the possible reset above, so a reset zoom of 1000 is the value
        // applied, and it is passed as both zoom arguments.
        applyZoomAndEv(cameraId, modeParams, makerSettings, zoomValue, zoomValue);
    }

    @Override
    public final void onSessionStateChanged(SessionState sessionState) {
        // The switch uses ordinals. Ordinal 0 stops audio only while audio is capturing; ordinals
        // 4 and 5 prepare the next video recording only while the activity is running, but show
        // saving progress in both cases.
        switch (sessionState.ordinal()) {
            case 0:
                if (recordingManager.isAudioCapturing()) {
                    ((Camera) contextProvider).audioController.stop();
                }
                break;
            case 4:
            case 5:
                Camera activity = (Camera) contextProvider;
                if (activity.isRunning) {
                    recordingManager.prepareVideoRecording();
                }
                showSavingProgress();
                break;
            default:
                break;
        }

        Log.d(TAG, "onRecordingEvent : " + sessionState);
    }

    public final void setState(ShutterState state) {
        Log.d(TAG, "setState : " + state.toString());
        this.state = state;
    }

    @Override
    public final void onModeSettingsChanged(
            CameraId cameraId,
            CaptureParams modeParams,
            CaptureConfig modeConfig) {
        if (FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)) {
            // With snapshot support, the preview size follows the camera resolution setting.
            SettingKey resolutionKey = SettingKey.CAMERA_RESOLUTION;
            Resolution resolution = Resolution.getResolution(
                    ((CameraSettings) settings).getEffectiveValue(resolutionKey));
            Size snapshotSize = DeviceUtils.toSize(resolution);
            ((ParameterController) modeConfig).previewSize = snapshotSize;

            CameraCapabilities modeCapabilities = (CameraCapabilities) modeParams;
            // The cropped size replaces the full one only when the capability value is 0,
            // multi-camera is supported and the activity supports sensor crop.
            if (modeCapabilities.capability.getValue() == 0 &&
                    modeCapabilities.isMultiCameraSupported() &&
                    ((Camera) contextProvider).isSensorCropSupported()) {
                snapshotSize = DeviceUtils.toSize(DeviceUtils.toCroppedResolution(resolution));
                ((ParameterController) modeConfig).previewSize = snapshotSize;
            }
        }
        ((ParameterController) modeConfig).fpsRange = null;
    }

    @Override
    public final void onPresenterDestroyed() {
        super.onPresenterDestroyed();
        Camera activity = (Camera) contextProvider;
        activity.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().clearIndicators();
        // INACTIVATING is set before teardown and IDLE only at the very end, so canShoot refuses
        // to shoot while cleanup runs.
        setState(ShutterState.INACTIVATING);
        // Undoes the receiver registration done in initTimerOverlay, and registerListeners(false)
        // detaches everything that registerListeners(true) attached.
        ReceiverUtils.unregisterReceiver(activity.getApplicationContext(), callStateReceiver3);
        registerListeners(false);
        Context applicationContext = activity.getApplicationContext();
        BroadcastUtil.notifyCameraInfo(
                ((CameraSettings) settings).getFacing(),
                applicationContext, "Camera_elrevio", false);
        // Put the extend button, its progress and the duration text back to their initial state
        ElreVioVideoLayout layout = (ElreVioVideoLayout) layoutView;
        layout.binding.extendButtonLayout.setVisibility(View.INVISIBLE);
        layout.binding.extendButtonLayout.setAlpha(1.0F);
        layout.binding.extendButtonLayout.setTranslationX(layout.extendButtonTranslationX);
        layout.binding.extendProgressView.setVisibility(View.INVISIBLE);
        layout.binding.extendProgressView.setTranslationX(0.0F);
        layout.binding.extendProgressView.setProgress(0.0F);
        layout.binding.durationText.setVisibility(View.INVISIBLE);
        layout.binding.durationText.setText(
                String.valueOf(ElreVioVideoLayout.recordingDurationMs / 1000));
        layout.binding.durationText.setAlpha(0.0F);
        layout.binding.shutterContainer.recordingShutter.resetProgress();
        initialized = false;
        // The null token removes every pending message, including the delayed message 0 queued on
        // the first progress tick, so none fires after teardown.
        handler.removeCallbacksAndMessages(null);
        ((CommonEngine) modeController).elreVioManager.release();
        setState(ShutterState.IDLE);
    }

    @Override
    public final boolean handleKeyDown(int keyCode) {
        Camera activity = (Camera) contextProvider;
        // Volume keys are consumed here only when VOLUME_KEY_TO is 1; otherwise false lets other
        // handlers take the key.
        if (activity.cameraSettings.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1) {

            // An open customized-option menu swallows the key and shows no popup.
            if (((MenuLayerView) activity.getLayerManager().getMenuLayerManager()).hasAnyMenu(
                    new MenuItemType[] {MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION})) {
                return true;
            }

            // The same restriction popup is shown when multi-camera is unsupported, when facing is
            // 1, or when the shutter is not IDLE; every branch inside this block returns true.
            if (!FeatureChecker.getBoolean(
                    CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
                ((PopupLayerView) activity.getLayerManager().getPopupLayerManager())
                        .showPopupWithResId(R.string.not_supported_zoom_toast_popup,
                                TipType.ZOOM_RESTRICTION);
                return true;
            }

            if (((CameraSettings) settings).getFacing() == 1) {
                ((PopupLayerView) activity.getLayerManager().getPopupLayerManager())
                        .showPopupWithResId(R.string.not_supported_zoom_toast_popup,
                                TipType.ZOOM_RESTRICTION);
                return true;
            }

            if (state != ShutterState.IDLE) {
                ((PopupLayerView) activity.getLayerManager().getPopupLayerManager())
                        .showPopupWithResId(R.string.not_supported_zoom_toast_popup,
                                TipType.ZOOM_RESTRICTION);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public final boolean handleKeyUp(int keyCode) {
        Camera activity = (Camera) contextProvider;
        if (activity.cameraSettings.getEffectiveValue(SettingKey.VOLUME_KEY_TO) == 1) {
            // On key up, only the open customized-option menu is consumed; every other case goes
            // to the superclass.
            if (((MenuLayerView) activity.getLayerManager().getMenuLayerManager()).hasAnyMenu(
                    new MenuItemType[] {MenuItemType.SINGLE_TAKE_CUSTOMIZED_OPTION})) {
                return true;
            }
        }
        return super.handleKeyUp(keyCode);
    }

    @Override
    public final boolean onInputEvent(InputEventType eventType) {
        return false;
    }

    @Override
    public final void onFilterUpdated(FilterList filterList, CameraId targetCameraId) {

    }

    @Override
    public final void onRegionChanged(
            int previousRegionType,
            int currentRegionType,
            SettingKey partialKey) {
        switch (partialKey) {
            case BACK_CAMERA_VIDEO_LENS_TYPE:
                // No change of region means no zoom reset and no preview transition.
                if (previousRegionType == currentRegionType) {
                    return;
                }

                CameraId cameraId = ((CommonEngine) modeController)
                        .getNextCameraId(false);
                int physicalLensZoom = ((CommonEngine) modeController)
                        .getPhysicalLensZoom(cameraId);
                int regionValue = currentRegionType;
                // Region 4 forces zoom 2000; any other region uses the physical lens zoom of the
                // next camera id.
                int zoomLevel = regionValue == 4
                        ? 2000 : physicalLensZoom;

                ((CameraSettings) settings).setSettingValue(SettingKey.ZOOM_VALUE,
                        zoomLevel);
                startPreviewTransition(cameraId);
                break;
            case BACK_TORCH:
                // A pending back-torch flag is cleared only while recording is active; otherwise
                // it stays set.
                if (isRecordingActive()
                        && recordingManager.backTorchPending) {
                    recordingManager.backTorchPending = false;
                }
                break;
        }
    }

    @Override
    public final boolean matchesFaces(Rect[] faces) {
        // Returns true only when the face-rect-update feature is off.
        return !FeatureChecker.getBoolean(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    @Override
    public final void onProgress(long progress, long millisUntilFinished) {
        // Only the first tick (progress 0) does any work; later ticks are ignored here.
        if (progress == 0) {
            Log.i(TAG, "handleElreVioStarted");
            ElreVioVideoLayout layout = (ElreVioVideoLayout) layoutView;
            layout.binding.shutterContainer.recordingShutter.startProgress();
            layout.binding.shutterContainer.recordingShutter.setContentDescriptionForTTS(
                    layout.getContext().getString(R.string.tts_single_take_stop));
            // The shutter's progress ring is sized to the layout's recording duration in
            // milliseconds.
            layout.binding.shutterContainer.recordingShutter.setMaxDuration(
                    ElreVioVideoLayout.recordingDurationMs);
            float showDistance = layout.getResources()
                    .getDimension(R.dimen.single_take_extend_recording_duration_button_show_distance);
            int showDuration = layout.getResources()
                    .getInteger(R.integer.animation_duration_single_take_extend_recording_duration_button_show);
            PresetPathInterpolator interpolator = new PresetPathInterpolator(0.22F, 0.25F, 0.0F, 1.0F);
            // Slide the extend button and its progress in together
            AnimatorSet animatorSet = layout.extendButtonAnimatorSet = new AnimatorSet();
            RelativeLayout extendButtonLayout = layout.binding.extendButtonLayout;
            float translationX = layout.extendButtonTranslationX;
            // Both views move by the same distance over the same duration and interpolator, so
            // they stay aligned. Example: translationX 40 and showDistance 100 move the button
            // from -60 to 40 and the progress from -100 to 0.
            animatorSet.play(DeviceUtils.createTranslationXAnimator(extendButtonLayout,
                            translationX - showDistance, translationX, showDuration, interpolator))
                    .with(DeviceUtils.createTranslationXAnimator(layout.binding.extendProgressView,
                            -showDistance, 0.0F, showDuration, interpolator));
            // The type 1 listener makes the button and progress visible when the slide starts.
            layout.extendButtonAnimatorSet.addListener(new ElreVioAnimatorListener(layout, 1));
            layout.extendButtonAnimatorSet.start();
            // Queues message 0 one second after capture starts; onPresenterDestroyed removes it if
            // it is still pending.
            handler.sendEmptyMessageDelayed(0, 1000);
            recordingStartTime = System.currentTimeMillis();
            setCaptureState(CaptureState.CAPTURING);
            if (((Camera) contextProvider).cameraSettings.getFacing() == 1) {
                SaLogUtil.sendEvent(SaLogEventId.FRONT_SINGLE_TAKE_START_SHUTTER);
                SaLogUtil.setScreenId(ScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
            } else {
                SaLogUtil.sendEvent(SaLogEventId.REAR_SINGLE_TAKE_START_SHUTTER);
                SaLogUtil.setScreenId(ScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
            }
            // With 360 BT mic support, also logs whether audio was capturing when recording
            // started.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                SaLogUtil.sendDetail(SaLogEventId.RECORDING_360_AUDIO,
                        recordingManager.isAudioCapturing()
                                ? CameraSettingValue.RECORDING_360_AUDIO_ON
                                : CameraSettingValue.RECORDING_360_AUDIO_OFF);
            }
        }
    }

    @Override
    public final void onPreviewStarted() {

    }

    @Override
    public final void onCameraError() {
    }

    @Override
    public final void onCameraOpened() {
    }

    @Override
    public final void onRecorderReleased() {
        // The only place in this class that sets the shutter state to CAPTURING, so stopRecording
        // via terminateElreVio becomes reachable only after this callback.
        setState(ShutterState.CAPTURING);
    }

    @Override
    public final void initTimerOverlay() {
        ((CommonEngine) modeController).prepare();
        recordingDuration = FeatureChecker.getInteger(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
        durationExtended = false;
        Camera activity = ((Camera) contextProvider);

        KeyScreenLayerManager keyScreenLayerManager = activity.getLayerManager().getKeyScreenLayerManager();
        boolean captureRestricted = false;
        // CALL_STATUS 1 disables the center button for the duration of the call.
        if (((CameraSettings) settings).getEffectiveValue(SettingKey.CALL_STATUS)
                == 1) {
            Log.w(TAG, "isElreVioCaptureRestricted - calling");
            captureRestricted = true;
        }
        keyScreenLayerManager.setCenterButtonEnabled(!captureRestricted);

        storageChecker.checkStorage();

        // Listens for the two call-state actions; the same receiver is unregistered in
        // onPresenterDestroyed.
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction("camera.action.CALL_STATE_OFFHOOK");
        intentFilter3.addAction("camera.action.CALL_STATE_IDLE");
        ReceiverUtils.registerReceiver(
                activity.getApplicationContext(), callStateReceiver3,
                intentFilter3);
        registerListeners(true);
    }

    @Override
    public final void initModeState() {
        // Queues the lens-type and torch keys, the two cases onRegionChanged handles, only when
        // multi-camera is supported.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            pendingActions.add(SettingKey.BACK_CAMERA_VIDEO_LENS_TYPE);
            pendingActions.add(SettingKey.BACK_TORCH);
        }
    }

    @Override
    public final Pair<ShutterType, Integer> getDefaultCenterButtonPair() {
        return new Pair<>(ShutterType.CUSTOM, R.drawable.camera_main_btn_00_rec_single_take);
    }

    @Override
    public final void updateOverlayButtons() {
        // While a capture is in progress with snapshot support, AE and AF overlay controls are set
        // to NONE and the superclass update is skipped.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)
                && (state != ShutterState.IDLE)) {
            ((PreviewOverlayLayerView) ((Camera) contextProvider).getLayerManager()
                    .getPreviewOverlayLayerManager()).setAeAfModes(
                    EnumSet.of(ControlStyle.NONE));
            return;
        }
        super.updateOverlayButtons();
    }

    public final void registerListeners(boolean isRegister) {
        ((CommonEngine) modeController).cameraStateManager.setElreVioListener(
                isRegister && !recordingManager.isRecordingInProgress() ? this : null);
        ((CommonEngine) modeController).getEffectInfo().listener =
                isRegister ? this : null;
        // Registering and unregistering are symmetric: each listener added in one branch is
        // removed in the other.
        if (isRegister) {
            ((CommonEngine) modeController).addListener(this);
            ((CommonEngine) modeController).registerElreVioListener(serviceListener);
        } else {
            ((CommonEngine) modeController).removeListener(this);
            ((CommonEngine) modeController).elreVioManager.listeners
                    .remove(serviceListener);
        }
    }

    public static void handleElreVioCompleted(ElreVioVideoPresenter presenter) {
        Log.i(TAG, "handleElreVioCompleted");
        // Both shutter state and capture state go to IDLE first, so the UI updates below see the
        // idle state.
        presenter.setState(ShutterState.IDLE);
        presenter.setCaptureState(CaptureState.IDLE);
        ((ElreVioVideoLayout) presenter.layoutView).hideExtendButton();
        ((ElreVioVideoLayout) presenter.layoutView).initShutterView();
        presenter.captureStateMachine.clear();
        presenter.updateOverlayButtons();
        presenter.resetShootingModeUi();
        presenter.storageChecker.checkStorage();
    }

    public final boolean isMultiCameraElreVioAvailable() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return false;
        }

        // Facing 1 makes multi-camera capture unavailable even when the feature is supported.
        if (((CameraSettings) settings)
                .getFacing() == 1) {
            return false;
        }
        return true;
    }

    public final void broadcastRecordingDuration() {
        // Sends nothing when WATCH_MODE is 0.
        if (((CameraSettings) settings).getEffectiveValue(SettingKey.WATCH_MODE)
                == 0) {
            return;
        }
        int duration = FeatureChecker.getInteger(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
        if (durationExtended) {
            // An extended capture adds 5 to the configured total. Example: remaining 7 with config
            // 15 and the extension on sends "7:20".
            duration += 5;
        }
        Intent extendIntent = new Intent("camera.action.SINGLE_TAKE_VIDEO_RECORDING_DURATION");
        extendIntent.putExtra("single_take_video_recording_remain_duration",
                recordingDuration + ":" + duration);
        ReceiverUtils.sendBroadcast(contextProvider.getApplicationContext(),
                extendIntent);
    }

    public final void resetShootingModeUi() {
        Camera activity = ((Camera) contextProvider);
        androidx.room.coroutines.b.p(activity, -2);
        indicatorController.reset();
        ((ElreVioVideoLayout) layoutView).getTimer().setVisibility(View.INVISIBLE);
        ((BackInvokedCallbackManager) activity.getLayerManager().getBackInvokedEventManager())
                .unregisterListener(LayerType.SHOOTING_MODE_LAYER);
    }

    /**
     * Field initializers run during construction, so this receiver already exists when
     * initTimerOverlay registers it, even though it is declared last.
     */
    public final BroadcastDispatcher callStateReceiver3 = new BroadcastDispatcher(this, 9);

}
