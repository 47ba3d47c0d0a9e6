/*
 * Base presenter for one shooting mode. It ties the Camera activity, its layer views, the settings
 * store and the CommonEngine session together. onPresenterAttached wires the session into the
 * indicator controller and the zoom state machine, registers the overheat receiver, the setting
 * listeners and the capture listeners, and onPresenterDestroyed undoes those steps. A shutter
 * click runs through onShutterButtonClick, which checks wearable, voice-guide, timer, availability
 * and storage gates before handing off to the subclass's handleShutterInput. Preview and camera
 * lifecycle callbacks are turned into center-button states and CaptureEvent2 values for the
 * onCaptureStateChanged hook. reportCaptureInfo and logCaptureModeInfo gather capture settings for
 * analytics.
 */
package app.recording4;

import app.camera.settings.BackHandler;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.analytics.CameraOptionMapper;
import app.analytics.SaLogUtil;
import app.analytics.ValueStore;
import app.camera.control.CameraSession;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.camera.control.CaptureParams;
import app.camera.control.PreviewLifecycleListener;
import app.camera.control.SaveDataListener;
import app.camera.device.CameraTemperatureManager;
import app.camera.device.ReceiverUtils;
import app.camera.dialog.CameraDialogManager;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraDeviceParams;
import app.camera.maker.MakerPublicSettings;
import app.camera.scene.TimerShotCounter;
import com.sec.android.app.camera.layer.captureview.AnimationType;
import com.sec.android.app.camera.interfaces.AspectRatio;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.CameraSettingsProvider;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.DialogType2;
import app.camera.settings.FaceCenterDetectedListener;
import app.camera.settings.GestureType;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import app.camera.settings.MenuItemType;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SaLogEvent;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingEvent;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.ZoomManager.ZoomCategory;
import app.camera.settings.ZoomController;
import com.sec.android.app.camera.interfaces.ZoomType;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.ShootingModeUtil;
import app.camera2.StorageProvider;
import app.camera2.StorageStatus;
import app.camera2.VoiceAssistantManager;
import app.capture.CaptureManager;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.settings.ShootingCancelType;
import app.menu.MenuAvailabilityProvider;
import app.report.SettingLogHelper;
import app.settings.ActionConsumer;
import app.thumbnail.UpdateThumbnailPool;
import camera.zoom.ShootingModeZoomController;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;
import android.media.AudioAttributes;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.Pair;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.capability.AvailableFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GuideLineView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply handleShutterInput, initModeState, initTimerOverlay and the two settings
 * callbacks, and override the empty hooks as needed. Most methods cast activity to Camera and
 * modeController to CommonEngine, so they assume a Camera host and an attached session.
 */
public abstract class AbstractShootingModePresenter
        implements KeyPresenter,
        PreviewLifecycleListener,
        RegionListener,
        FaceCenterDetectedListener {
    /**
     * Set to true by speakFaceDetected; no method in this class sets it back to false.
     */
    public boolean faceVoiceGuideActive = false;

    private static final String TAG = "AbstractShootingModePresenter";
    /**
     * Delay in milliseconds for captureTimeoutTask. While that task is still queued,
     * isWearableCaptureAllowed turns down a wearable command of a different type.
     */
    private static final long WATCH_COMMAND_CAPTURE_TIMER = 1000;

    /**
     * Mode number passed to the center-button, screen-id and more-tab helpers, and mapped to a log
     * value in logCaptureModeInfo.
     */
    public final int shootingMode;
    /**
     * The constructor casts this to Camera, so it must be a Camera instance or construction throws
     * ClassCastException.
     */
    public final ContextProvider activity;
    public final CameraSettingsProvider settings;
    /**
     * onPresenterDestroyed calls onResume on it first, before any other teardown.
     */
    public final LifecycleListener host;
    /**
     * Raw list whose elements are cast to SettingKey in addSettingListenerFor, so only SettingKey
     * values may be added. runPendingActions registers this presenter as a listener for each key,
     * and cancelPendingActions handles each key and then empties the list.
     */
    public final ArrayList pendingActions = new ArrayList<>();
    /**
     * Null until onPresenterAttached. Methods that cast it to CommonEngine throw
     * NullPointerException if called before attachment.
     */
    public CameraSession modeController;
    /**
     * Must be assigned before onPresenterAttached, which writes the session into it without a null
     * check.
     */
    public MenuAvailabilityProvider indicatorController;
    /**
     * Recorded only when onShutterButtonClick gets past the storage check. reportCaptureInfo logs
     * the input type only when this is non-null.
     */
    public InputEventType lastInputType;
    /**
     * Wearable input type that last started the watch-command timer. Nothing in this class clears
     * it, so isWearableCaptureAllowed also relies on whether the timeout task is still pending.
     */
    public InputEventType pendingInputType;
    /**
     * Created lazily by speakFaceDetected, then shut down and set to null in onPresenterDestroyed.
     */
    public TextToSpeech textToSpeech;
    /**
     * Set by dispatchShutterInput after the capture request and cleared (with a log line) by the
     * next onShutterButtonTouchUp.
     */
    public boolean captureConfirmationPending = false;

    /**
     * Built in the constructor with argument 1. scheduleKeyScreenHide posts it on the main handler
     * and always removes any earlier post first.
     */
    public final ShootingCleanupTask keyHideTask;
    /**
     * Method reference to handleBackPressedCallback, which returns whatever onBackInvoked returns.
     */
    public final BackHandler backPressedCallback = this::handleBackPressedCallback;
    /** The overheat receiver (the former default branch of ui/CameraBroadcastReceiver). */
    public final BroadcastReceiver overheatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("AbstractShootingModePresenter", "onReceive: action = " + intent.getAction());
            // Only the overheat action resyncs the capture count.
            if ("camera.action.OVERHEAT_LEVEL_CHANGED".equals(intent.getAction())) {
                syncCaptureCount();
            }
        }
    };
    /**
     * Built with argument 0. startWatchCommandTimer posts it, and isWearableCaptureAllowed checks
     * whether it is still queued.
     */
    public final ShootingCleanupTask captureTimeoutTask = new ShootingCleanupTask(this, 0);
    /**
     * updateCenterButtonState reads timerShotsCounted and startTimerOverlay reads the remaining
     * shot count, so this must be set before either is called.
     */
    public TimerShotCounter featureFlags;
    /**
     * onPresenterAttached gives it the session and starts it, so it must be assigned before
     * attachment.
     */
    public ShootingModeZoomController captureStateMachine;

    /**
     * The settings field comes from the Camera's cameraSettings, so the presenter shares that
     * settings store with the activity.
     */
    public AbstractShootingModePresenter(ContextProvider activity,
                                         LifecycleListener host, int shootingMode) {
        this.activity = activity;
        this.settings = ((Camera) activity).cameraSettings;
        this.shootingMode = shootingMode;
        this.host = host;
        this.keyHideTask = new ShootingCleanupTask(this, 1);
    }

    /**
     * True only for RING_GESTURE_COMMAND or WATCH_COMMAND. equals is called on the constant, so a
     * null input gives false instead of throwing.
     */
    public static boolean isWearableGestureInput(InputEventType inputEventType) {
        return InputEventType.RING_GESTURE_COMMAND.equals(inputEventType)
                || InputEventType.WATCH_COMMAND.equals(inputEventType);
    }
    
    /**
     * Default hook that blocks nothing; subclasses override it to reject input.
     */
    public boolean shouldBlockInput(InputEventType inputType) {
        return false;
    }
    
    public boolean onShutterKeyDown(InputEventType inputType) {
        return false;
    }
    
    public boolean onShutterKeyUp(InputEventType inputType) {
        return false;
    }

    /**
     * Refreshes the USB storage indicator on every shutter press; see updateCaptureIndicators.
     */
    public void onShutterPressed() {
        updateCaptureIndicators();
    }
    
    /**
     * Returns false in every case. A capture dispatched earlier is only marked as confirmed, so
     * the flag is reset for the next request.
     */
    public boolean onShutterButtonTouchUp(InputEventType inputType) {
        if (captureConfirmationPending) {
            Log.i(TAG, "onShutterButtonTouchUp: Capture confirmed. inputType = " + inputType + ",  timeStamp["
                    + SystemClock.elapsedRealtimeNanos() + "]");
            captureConfirmationPending = false;
        }

        return false;
    }

    /**
     * Default hasPendingAutoCapture returns false, so this does nothing unless a subclass reports
     * a pending auto capture.
     */
    public void onVoiceGuideCheck() {
        if (hasPendingAutoCapture()) {
            onSpeechFinished();
        }
    }

    public abstract void initModeState();

    public abstract void initTimerOverlay();

    /**
     * Asks indicatorController to redraw its layers. onPresenterAttached calls this only after
     * giving it the new session.
     */
    public void stopIndicatorAnimation() {
        indicatorController.updateLayers();
    }

    /**
     * The steps run in a set order: the session is stored first because later steps (indicator,
     * zoom machine, overlay buttons, capture listeners, onSiopLevelChanged via syncCaptureCount)
     * cast it to CommonEngine. The method ends by posting the key screen hide after 300 ms.
     */
    public void onPresenterAttached(CameraSession cameraSession) {
        this.modeController = cameraSession;
        Camera camera = (Camera) activity;
        // The analytics screen id is changed only when no recording or camera switch is in
        // progress, using the current mode and facing.
        if (!camera.isRecordingOrSwitching()) {
            int facing = ((CameraSettings) settings).getFacing();
            SaLogUtil.setScreenId(
                    com.samsung.context.sdk.samsunganalytics.internal.sender.b.L(shootingMode, facing));
        }
        // The indicator controller gets the session and its sessionContext before
        // stopIndicatorAnimation redraws it. Swapping these steps would redraw against the old
        // session.
        MenuAvailabilityProvider indicatorController = this.indicatorController;
        indicatorController.modeController = modeController;
        indicatorController.sessionContext = ((CommonEngine) modeController).sessionContext;
        stopIndicatorAnimation();

        // Subclasses change the center button by overriding getDefaultCenterButtonPair and
        // getDefaultSwipeActions.
        Pair defaultCenterButtonPair = getDefaultCenterButtonPair();
        setupCenterButton(getDefaultSwipeActions(), defaultCenterButtonPair);

        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .setShootingControlsVisible(true);

        // The zoom state machine is given the session and context before start(), so it starts
        // with the current engine.
        ShootingModeZoomController captureStateMachine = this.captureStateMachine;
        captureStateMachine.modeController = modeController;
        captureStateMachine.sessionContext = ((CommonEngine) modeController).sessionContext;
        captureStateMachine.start();

        // Subclasses may override this; the default passes -1 to the helper as is.
        resetCameraState();

        camera.getLayerManagerView().getKeyScreenLayerManager().setLayerState(-9);
        updateOverlayButtons();

        initTimerOverlay();

        // The same receiver is unregistered in onPresenterDestroyed, so attach and destroy must
        // stay paired.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.OVERHEAT_LEVEL_CHANGED");
        ReceiverUtils.register(activity.getApplicationContext(), overheatReceiver, intentFilter);

        // initModeState runs first, and only then is this presenter registered as a listener for
        // each pending setting key.
        runPendingActions();

        // The capture-complete and encode-complete callbacks go to this presenter until
        // onPresenterDestroyed sets both back to null.
        CaptureManager captureManager = ((CommonEngine) this.modeController).captureManager;
        captureManager.pictureProcessor.captureCompletedListener = this;
        captureManager.captureContext.encodeCompletedListener = this;

        // Re-checks the external storage restriction each time a mode attaches.
        checkExternalStorage();

        // Media scan for USB storage
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)
                && camera.thumbnailPool != null
                && camera.isUsbStorageAvailable() != ((UpdateThumbnailPool) camera.thumbnailPool).usbMode) {
            camera.restartPreview();
            camera.updateThumbnail();
        }

        // Empty by default; a subclass hook for capture setup at the end of attachment.
        onCaptureSetup();

        // Disables the key screen 300 ms later unless another scheduleKeyScreenHide call replaces
        // the post first.
        scheduleKeyScreenHide(300);
    }

    public void onPresenterResume() {
    }

    /**
     * Receives the CaptureEvent2 that each lifecycle callback below maps to; does nothing by
     * default.
     */
    public void onCaptureStateChanged(CaptureEvent2 event) {
    }

    public void onShootingStateChanged(RecordingState state) {
    }

    public void onShootingEvent(ShootingEvent event) {
    }

    /**
     * Each lifecycle callback sets a center-button state and forwards a fixed CaptureEvent2.
     * Camera opened, preview started and preview stopped also resync the capture count through
     * syncCaptureCount. Closed, preview-stopped, resumed and paused are final and cannot be
     * changed by subclasses.
     */
    @Override
    public void onCameraOpened() {
        updateCenterButtonState(CaptureState.IDLE);
        onCaptureStateChanged(CaptureEvent2.CAPTURE_COMPLETED);
        syncCaptureCount();
    }

    @Override
    public void onPreviewStarted() {
        updateCenterButtonState(CaptureState.IDLE);
        onCaptureStateChanged(CaptureEvent2.CAPTURE_STOPPED);
        syncCaptureCount();
    }

    @Override
    public final void onCameraClosed() {
        // No capture-count resync on close, unlike open and preview start.
        updateCenterButtonState(CaptureState.IDLE);
        onCaptureStateChanged(CaptureEvent2.CAPTURE_INTERRUPTED);
    }

    @Override
    public final void onPreviewStopped() {
        updateCenterButtonState(CaptureState.IDLE);
        onCaptureStateChanged(CaptureEvent2.CAPTURE_CANCELLED);
        syncCaptureCount();
    }

    /**
     * Sets STARTING and forwards CAPTURE_REQUESTED, with no capture-count resync.
     */
    @Override
    public void onCameraError() {
        updateCenterButtonState(CaptureState.STARTING);
        onCaptureStateChanged(CaptureEvent2.CAPTURE_REQUESTED);
    }

    @Override
    public final void onResumed() {
        // Only forwards SHUTTER_RECEIVED and leaves the center-button state as it is.
        onCaptureStateChanged(CaptureEvent2.SHUTTER_RECEIVED);
    }

    @Override
    public final void onPaused() {
        // Sets CAPTURING and forwards CAPTURE_STARTED.
        updateCenterButtonState(CaptureState.CAPTURING);
        onCaptureStateChanged(CaptureEvent2.CAPTURE_STARTED);
    }

    /**
     * Any pending hide is removed first, so the latest call wins. A delay of 0 disables the key
     * screen right away, on the calling thread. For example, onPresenterDestroyed's 0 cancels a
     * 300 ms post still pending from attachment.
     */
    public final void scheduleKeyScreenHide(int delayMs) {
        Camera camera = (Camera) activity;
        camera.mainHandler.removeCallbacks(keyHideTask);
        if (delayMs == 0) {
            camera.getLayerManagerView().getKeyScreenLayerManager().setKeyScreenEnabled(false);
        } else {
            camera.mainHandler.postDelayed(keyHideTask, delayMs);
        }
    }

    public void updateCenterButtonState(CaptureState state) {
        // While timer shots are being counted the center button is left alone. Callers that must
        // force IDLE during a cancel set it directly on the key screen instead.
        if (!featureFlags.timerShotsCounted) {
            ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager().setCenterButtonState(state);
        }
    }

    /**
     * The center-button mode comes from shootingMode, while the pair and the gesture list are
     * passed through unchanged. onPresenterDestroyed clears the actions by passing null.
     */
    public final void setupCenterButton(List actions, Pair pair) {
        Camera camera = (Camera) activity;
        camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButton(
                ShootingModeUtil.getCenterButtonMode(shootingMode), pair);
        camera.getLayerManagerView().getKeyScreenLayerManager()
                .setCenterButtonAction(actions);
    }

    /**
     * The set starts with CIRCLE, adds EV_SLIDER when the engine supports exposure compensation,
     * and adds LOCK_BUTTON when the current feature supports a lock button for this facing and the
     * settings store is not locked. For example, EV supported with no lock support gives {CIRCLE,
     * EV_SLIDER}.
     */
    public void updateOverlayButtons() {
        EnumSet<ControlStyle> flags = EnumSet.of(
                ControlStyle.CIRCLE);
        if (((CommonEngine) modeController).exposureController.isEvSupported()) {
            flags.add(ControlStyle.EV_SLIDER);
        }

        Camera camera = (Camera) activity;
        ShootingModeFeatureProvider captureCapability = camera.captureCapability;
        CameraSettings cameraSettings = (CameraSettings) settings;
        int facing = cameraSettings.getFacing();
        if (captureCapability.currentFeature.supportsLockButton(facing) && !cameraSettings.settingsStore.isLocked()) {
            flags.add(ControlStyle.LOCK_BUTTON);
        }

        PreviewOverlayLayerView previewOverlayLayerView =
                (PreviewOverlayLayerView) camera.getLayerManagerView().getPreviewOverlayLayerManager();
        previewOverlayLayerView.setAeAfModes(flags);
    }

    /**
     * Teardown mirrors onPresenterAttached: receiver, zoom, center-button actions, menus, popups,
     * back listener, pending setting keys, capture listeners and speech. The key screen is then
     * disabled at once, not after a delay.
     */
    public void onPresenterDestroyed() {
        this.host.onResume();
        updateCenterButtonState(CaptureState.IDLE);
        ReceiverUtils.unregister(activity.getApplicationContext(), overheatReceiver);
        getZoomController().resetZoom();
        Camera camera = (Camera) activity;
        camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonAction(null);
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                .hideAllMenus();
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                .hideAllPopups();
        ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager())
                .unregisterListener(LayerType.SHOOTING_MODE_LAYER);
        // The list is empty afterwards, so a later attach registers no setting keys until it is
        // filled again.
        cancelPendingActions();
        CaptureManager captureManager = ((CommonEngine) modeController).captureManager;
        captureManager.pictureProcessor.captureCompletedListener = null;
        captureManager.captureContext.encodeCompletedListener = null;
        // Setting the field to null lets speakFaceDetected create a fresh engine after the
        // shutdown.
        if (textToSpeech != null) {
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        scheduleKeyScreenHide(0);
    }

    /**
     * Returns early unless isSelfieToneAvailable. The setting key is picked by feature priority:
     * V3, then V2, then the base selfie tone mode. The maker setting is written only when its
     * value differs from the one already held.
     */
    public final void applySelfieTone(MakerPublicSettings makerPublicSettings, CaptureParams cameraCharacteristics) {
        if (!isSelfieToneAvailable(cameraCharacteristics)) {
            return;
        }
        CameraSettings cameraSettings = (CameraSettings) settings;
        int selfieToneValue;
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)) {
            selfieToneValue = cameraSettings.get(SettingKey.SELFIE_TONE_V3_MODE);
        } else if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)) {
            selfieToneValue = cameraSettings.get(SettingKey.SELFIE_TONE_V2_MODE);
        } else {
            selfieToneValue = cameraSettings.get(SettingKey.SELFIE_TONE_MODE);
        }

        CaptureRequest.Key selfieToneKey = MakerPublicKey.d0;
        if (!makerPublicSettings.isSettingEqual(selfieToneKey, selfieToneValue)) {
            makerPublicSettings.setSetting(selfieToneKey, selfieToneValue);
        }
    }

    /**
     * True only when the facing value is 1, the device lists PERSONAL_PRESET, and at least one of
     * the three selfie tone features is enabled.
     */
    public final boolean isSelfieToneAvailable(CaptureParams cameraCharacteristics) {
        return ((CameraSettings) settings).getFacing() == 1
                && ((CameraDeviceParams) cameraCharacteristics).deviceSetting.availableFeatures
                        .contains(AvailableFeature.PERSONAL_PRESET)
                && (FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V3_MODE)
                || FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_V2_MODE)
                || FeatureChecker.getBoolean(CameraFeature.SUPPORT_SELFIE_TONE_MODE));
    }

    /**
     * Returns null in multi-window mode, when the current feature has no filter preview, or when
     * the device lacks preview or filter support, so callers must handle null. Otherwise it picks
     * a 4:3 size for twice the filter menu item dimension, floored. For example, 90.5 gives a
     * target of 181.
     */
    public final Size getPreviewSize(CaptureParams cameraCharacteristics) {
        Camera camera = (Camera) activity;
        if (camera.isInMultiWindowMode() ||
                !camera.captureCapability.currentFeature.supportsFilterPreview()) {
            return null;
        }
        CameraDeviceParams deviceParams = (CameraDeviceParams) cameraCharacteristics;
        if (!deviceParams.isPreviewSupported() ||
                !deviceParams.isFilterSupported()) {
            return null;
        }
        List supportedOutputSizes = deviceParams.getSupportedSizes(camera.getPreviewFormat());
        return CameraUtil.chooseOptimalSize(supportedOutputSizes, AspectRatio.RATIO_4x3,
                (int) Math.floor(
                        camera.getResources().getDimension(R.dimen.filter_list_menu_item_size) * 2.0f));
    }

    /**
     * Each check returns false and logs the blocking condition as soon as it is found, so later
     * checks are skipped. True is returned only when no animation, progress wheel, list
     * translation, zoom bar, zoom state, create-filter menu, engine timer or gallery launch is
     * blocking.
     */
    public boolean canShoot() {
        Camera camera = (Camera) activity;
        if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager())
                .isAnimationRunning()) {
            Log.w(TAG, "Shooting is not available - Preview animation is running.");
            return false;
        }

        if (camera.getLayerManagerView().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            Log.w(TAG, "Shooting is not available - shutter progress wheel is visible.");
            return false;
        }

        if (camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut()
                .isTranslating()) {
            Log.w(TAG, "Shooting is not available - shooting mode list translating");
            return false;
        }

        if (camera.getLayerManagerView().getKeyScreenLayerManager().isQuickSettingTranslating()) {
            Log.w(TAG, "Shooting is not available - quick setting main list translating");
            return false;
        }

        if (getZoomController().isZoomBarShowing()) {
            Log.w(TAG, "Shooting is not available - Zoom slider is scrolling.");
            return false;
        }

        if (getZoomController().isZoomAvailable()) {
            Log.w(TAG, "Shooting is not available - Zoom transition animation is running.");
            return false;
        }

        if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                .hasAnyMenu(new MenuItemType[]{MenuItemType.CREATE_MY_FILTER})) {
            Log.w(TAG, "Shooting is not available - Create my filter mode");
            return false;
        }

        if (((CommonEngine) modeController).getTimer().isRunning()) {
            Log.w(TAG, "Shooting is not available - Timer is running.");
            return false;
        }

        if (camera.captureController.galleryLaunching) {
            Log.w(TAG, "Shooting is not available - Gallery is launching.");
            return false;
        }

        return true;
    }

    /**
     * Default reports no pending auto capture. The shutter click and voice guide paths call
     * onSpeechFinished only when a subclass returns true.
     */
    public boolean hasPendingAutoCapture() {
        return false;
    }

    public void onSpeechFinished() {
    }

    /**
     * Reads the focus-lock flag kept by the activity's preview controller.
     */
    public final boolean isFocusLocked() {
        return ((Camera) activity).previewController.focusLocked;
    }

    public boolean onKeyConsumedByUi(InputEventType inputEventType) {
        return false;
    }

    /**
     * Called by reportCaptureInfo after all base entries are set and before the map is stored, so
     * subclass entries replace base entries with the same key.
     */
    public void addExtraCaptureInfo(HashMap<CameraSettingKey, String> info) {
    }

    public void onCaptureSetup() {

    }

    /**
     * Shooting modes map to log codes, for example 28 or 30 to 3 and 37 or 43 to 7. Modes not
     * listed map to -1 and send no mode record. The code is written as decimal digits in the
     * default charset, so mode 3 sends the single-character string "2".
     */
    public void logCaptureModeInfo(SaveDataListener callback) {
        // Convert shooting mode to SA log value
        int captureMode = switch (shootingMode) {
            case 0 -> 1;
            case 3 -> 2;
            case 5 -> 5;
            case 13 -> 6;
            case 18 -> 4;
            case 28, 30 -> 3;
            case 37, 43 -> 7;
            default -> -1;
        };

        if (captureMode != -1) {
            String captureModeString = String.valueOf(captureMode);
            byte[] bytes = captureModeString.getBytes(Charset.defaultCharset());
            callback.onDataSaved(
                    "Camera_Capture_Mode_Info",
                    bytes,
                    3169);
        }

        CameraSettings cameraSettings = (CameraSettings) settings;
        // The scene record is sent only when DETECTED_SCENE_EVENT is neither 0 nor -1. The value
        // is sent as its decimal string.
        if (cameraSettings.get(SettingKey.DETECTED_SCENE_EVENT) != 0
                && cameraSettings.get(SettingKey.DETECTED_SCENE_EVENT) != -1) {
            String scene = String.valueOf(cameraSettings.get(SettingKey.DETECTED_SCENE_EVENT));
            byte[] sceneBytes = scene.getBytes(Charset.defaultCharset());
            callback.onDataSaved(
                    "Camera_Scene_Info",
                    sceneBytes,
                    3361);
        }
    }

    public void onPresenterStopped() {

    }

    public void onPresenterPaused() {

    }

    /**
     * Facing 0 fills back-camera keys; any other facing takes the shorter front-camera branch. The
     * map is then passed through addExtraCaptureInfo and copied into the shared ValueStore in one
     * putAll.
     */
    public void reportCaptureInfo() {
        HashMap<CameraSettingKey, String> extraCaptureInfo = new HashMap<>();
        CameraSettings cameraSettings = (CameraSettings) settings;
        if (cameraSettings.getFacing() == 0) {
            InputEventType inputEventType = lastInputType;
            if (inputEventType != null) {
                extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_INPUT_TYPE,
                        CameraOptionMapper.getCaptureOptionId(inputEventType));
            }

            // The ISO setting is logged one higher than stored, so a stored 0 is logged as "1".
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_ISO,
                    Integer.toString(cameraSettings.get(SettingKey.ISO) + 1));
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_TIMER, Integer.toString(
                    cameraSettings.get(SettingKey.TIMER)));
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_RESOLUTION,
                    Resolution.getResolution(cameraSettings.get(SettingKey.CAMERA_RESOLUTION)).getLogValue());
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_EXPOSURE_VALUE,
                    String.valueOf(((CommonEngine) modeController).getCameraOrientation() / 256.0f * 100.0f));
            Camera camera = (Camera) activity;
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_DETECTED_FACE_COUNT, String.valueOf(
                    camera.getLayerManagerView().getPreviewOverlayLayerManager().getFaceCount()));
            // The zoom detail is logged only when touch zoom is allowed, under a separate key for
            // HIGH_RESOLUTION zoom. The lens-type entry is added only for the LEVEL zoom category.
            if (getZoomController().isTouchZoomAllowed()) {
                CameraSettingKey key = ((CommonEngine) modeController).zoomController.getZoomType() == ZoomType.HIGH_RESOLUTION
                        ? CameraSettingKey.HIGH_RESOLUTION_KEY_BACK_CAMERA_CAPTURE_ZOOM
                        : CameraSettingKey.BACK_CAMERA_CAPTURE_ZOOM;
                extraCaptureInfo.put(key,
                        CameraOptionMapper.getZoomDetailId(cameraSettings.get(SettingKey.ZOOM_VALUE),
                                ((CommonEngine) modeController).getMinZoomLevel()));

                if (getZoomController().getZoomCategory() == ZoomCategory.LEVEL) {
                    List lensList = getZoomController().getLensList();
                    extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_ZOOM_LEVEL_LENS_TYPE,
                            CameraOptionMapper.getZoomLevelId(cameraSettings.get(SettingKey.ZOOM_VALUE), lensList));
                }
            }
            if (camera.captureCapability.isMotionPhotoSupported()) {
                extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_MOTION_PHOTO, Integer.toString(
                        cameraSettings.get(SettingKey.MOTION_PHOTO)));
            }
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_FLASH, Integer.toString(
                    cameraSettings.get(SettingKey.FLASH)));
            // Which setting is logged as HDR depends on SUPPORT_AUTO_HDR_MENU: HDR_ENABLED when it
            // is on, AUTO_HDR otherwise.
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                SettingLogHelper.putSetting(cameraSettings, SettingKey.HDR_ENABLED, extraCaptureInfo,
                        CameraSettingKey.BACK_CAMERA_CAPTURE_HDR);
            } else {
                SettingLogHelper.putSetting(cameraSettings, SettingKey.AUTO_HDR, extraCaptureInfo,
                        CameraSettingKey.BACK_CAMERA_CAPTURE_HDR);
            }
            // "1" when this mode is in the more tab, otherwise "0".
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_MODE_LOCATION,
                    ShootingModeUtil.isModeInMoreTab(shootingMode, camera) ? "1" : "0");
            // The total exposure entry combines the EV and touch EV settings and is written only
            // when the engine supports exposure compensation.
            if (((CommonEngine) modeController).exposureController.isEvSupported()) {
                extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_TOTAL_EXPOSURE_VALUE,
                        CameraOptionMapper.buildZoomKey(cameraSettings.get(
                                SettingKey.EXPOSURE_VALUE), cameraSettings.get(SettingKey.TOUCH_EXPOSURE_VALUE)));
            }
            if (!camera.captureCapability.currentFeature.hasManualExposure()) {
                SettingLogHelper.putSetting(cameraSettings, SettingKey.EXPOSURE_VALUE, extraCaptureInfo,
                        CameraSettingKey.BACK_CAMERA_CAPTURE_QUICK_EXPOSURE_VALUE);
            }
            // The level is logged as off when the guide line is 0 or its type is 1. Otherwise the
            // horizontal and vertical inclinometer flags are read, and a missing guideLineView
            // counts as false. The rule is the same as in putHorizontalVerticalLevelLog.
            if (cameraSettings.get(SettingKey.GUIDE_LINE) == 0 || cameraSettings.get(SettingKey.GUIDE_LINE_TYPE) == 1) {
                extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_HORIZONTAL_VERTICAL_LEVEL,
                        CameraSettingValue.HORIZONTAL_VERTICAL_LEVEL_OFF.getId());
            } else {
                GuideLineView guideLineView = ((PreviewOverlayLayerView) camera.getLayerManagerView()
                        .getPreviewOverlayLayerManager()).guideLineView;
                boolean horizontalLevelOn = guideLineView == null ? false
                        : guideLineView.getInclinometer().horizontalLevelOn;
                GuideLineView guideLineView2 = ((PreviewOverlayLayerView) camera.getLayerManagerView()
                        .getPreviewOverlayLayerManager()).guideLineView;
                extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_HORIZONTAL_VERTICAL_LEVEL,
                        CameraOptionMapper.getLevelCorrectId(horizontalLevelOn,
                                guideLineView2 != null ? guideLineView2.getInclinometer().verticalLevelOn : false));
            }

            // WATERMARK equal to 1 means on, and any other value means off. With frame watermark
            // support the type entry is off, overlay when WATERMARK_TYPE is 0, or frame for any
            // other type.
            extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_WATERMARK,
                    (cameraSettings.get(SettingKey.WATERMARK) != 1
                    ? CameraSettingValue.WATERMARK_OFF : CameraSettingValue.WATERMARK_ON).getId());
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
                if (cameraSettings.get(SettingKey.WATERMARK) != 1) {
                    extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_WATERMARK_TYPE,
                            CameraSettingValue.WATERMARK_OFF.getId());
                } else {
                    extraCaptureInfo.put(CameraSettingKey.BACK_CAMERA_CAPTURE_WATERMARK_TYPE,
                            (cameraSettings.get(SettingKey.WATERMARK_TYPE) == 0 ? CameraSettingValue.WATERMARK_ON_OVERLAY
                                    : CameraSettingValue.WATERMARK_ON_FRAME).getId());
                }
            }
            extraCaptureInfo.put(CameraSettingKey.QUICK_CONTROL_ENTRY,
                    camera.getLayerManagerView().getKeyScreenLayerManager().getQuickControlEntrySaLogDetail());
        } else {
            // Unlike the back branch, this one writes no ISO, face count, lens type or level
            // entry, logs zoom without the touch-zoom check, and writes the raw HDR integer.
            InputEventType inputEventType2 = lastInputType;
            if (inputEventType2 != null) {
                extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_INPUT_TYPE,
                        CameraOptionMapper.getCaptureOptionId(inputEventType2));
            }

            extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_TIMER, Integer.toString(
                    cameraSettings.get(SettingKey.TIMER)));
            extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_RESOLUTION,
                    Resolution.getResolution(cameraSettings.get(SettingKey.CAMERA_RESOLUTION)).getLogValue());
            extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_EXPOSURE_VALUE,
                    String.valueOf(((CommonEngine) modeController).getCameraOrientation() / 256.0f * 100.0f));
            CameraSettingKey key2 = ((CommonEngine) modeController).zoomController.getZoomType() == ZoomType.HIGH_RESOLUTION
                    ? CameraSettingKey.HIGH_RESOLUTION_KEY_BACK_CAMERA_CAPTURE_ZOOM
                    : CameraSettingKey.BACK_CAMERA_CAPTURE_ZOOM;
            extraCaptureInfo.put(key2,
                    CameraOptionMapper.getZoomDetailId(cameraSettings.get(SettingKey.ZOOM_VALUE),
                            ((CommonEngine) modeController).getMinZoomLevel()));

            Camera camera = (Camera) activity;
            if (camera.captureCapability.isMotionPhotoSupported()) {
                extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_MOTION_PHOTO, Integer.toString(
                        cameraSettings.get(SettingKey.MOTION_PHOTO)));
            }
            extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_FLASH, Integer.toString(
                    cameraSettings.get(SettingKey.FLASH)));
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_HDR_MENU)) {
                extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_HDR, Integer.toString(
                        cameraSettings.get(SettingKey.HDR_ENABLED)));
            } else {
                extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_HDR, Integer.toString(
                        cameraSettings.get(SettingKey.AUTO_HDR)));
            }
            extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_MODE_LOCATION,
                    ShootingModeUtil.isModeInMoreTab(shootingMode, camera) ? "1" : "0");
            if (((CommonEngine) modeController).exposureController.isEvSupported()) {
                extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_TOTAL_EXPOSURE_VALUE,
                        CameraOptionMapper.buildZoomKey(cameraSettings.get(
                                SettingKey.EXPOSURE_VALUE), cameraSettings.get(SettingKey.TOUCH_EXPOSURE_VALUE)));
            }
            if (!camera.captureCapability.currentFeature.hasManualExposure()) {
                SettingLogHelper.putSetting(cameraSettings, SettingKey.EXPOSURE_VALUE, extraCaptureInfo,
                        CameraSettingKey.FRONT_CAMERA_CAPTURE_QUICK_EXPOSURE_VALUE);
            }

            extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_WATERMARK,
                    (cameraSettings.get(SettingKey.WATERMARK) != 1
                    ? CameraSettingValue.WATERMARK_OFF : CameraSettingValue.WATERMARK_ON).getId());
            if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_FRAME_WATERMARK)) {
                if (cameraSettings.get(SettingKey.WATERMARK) != 1) {
                    extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_WATERMARK_TYPE,
                            CameraSettingValue.WATERMARK_OFF.getId());
                } else {
                    extraCaptureInfo.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_WATERMARK_TYPE,
                            (cameraSettings.get(SettingKey.WATERMARK_TYPE) == 0 ? CameraSettingValue.WATERMARK_ON_OVERLAY
                                    : CameraSettingValue.WATERMARK_ON_FRAME).getId());
                }
            }
            extraCaptureInfo.put(CameraSettingKey.QUICK_CONTROL_ENTRY,
                    camera.getLayerManagerView().getKeyScreenLayerManager().getQuickControlEntrySaLogDetail());
        }
        addExtraCaptureInfo(extraCaptureInfo);
        ValueStore.getInstance().putAll(extraCaptureInfo);
    }

    /**
     * The key depends on recording mode, and the entry goes into the caller's map. The level rules
     * match the ones in reportCaptureInfo.
     */
    public final void putHorizontalVerticalLevelLog(HashMap<CameraSettingKey, String> map) {
        Camera camera = (Camera) activity;
        CameraSettingKey key;
        if (camera.captureCapability.isRecordingMode()) {
            key = CameraSettingKey.BACK_VIDEO_RECORD_HORIZONTAL_VERTICAL_LEVEL;
        } else {
            key = CameraSettingKey.BACK_CAMERA_CAPTURE_HORIZONTAL_VERTICAL_LEVEL;
        }
        CameraSettings cameraSettings = (CameraSettings) settings;
        if (cameraSettings.get(SettingKey.GUIDE_LINE) != 0 && cameraSettings.get(SettingKey.GUIDE_LINE_TYPE) != 1) {
            GuideLineView guideLineView = ((PreviewOverlayLayerView) camera.getLayerManagerView()
                    .getPreviewOverlayLayerManager()).guideLineView;
            boolean horizontalLevelOn = guideLineView == null ? false
                    : guideLineView.getInclinometer().horizontalLevelOn;
            GuideLineView guideLineView2 = ((PreviewOverlayLayerView) camera.getLayerManagerView()
                    .getPreviewOverlayLayerManager()).guideLineView;
            map.put(key, CameraOptionMapper.getLevelCorrectId(horizontalLevelOn,
                    guideLineView2 != null ? guideLineView2.getInclinometer().verticalLevelOn : false));
            return;
        }
        map.put(key, CameraSettingValue.HORIZONTAL_VERTICAL_LEVEL_OFF.getId());
    }

    /**
     * Does nothing when WATCH_MODE is 0. Otherwise it records the input type and restarts the 1000
     * ms timeout, so repeated commands keep pushing the deadline back.
     */
    public final void startWatchCommandTimer(InputEventType inputEventType) {
        if (((CameraSettings) settings).get(SettingKey.WATCH_MODE) == 0) {
            return;
        }
        pendingInputType = inputEventType;
        Camera camera = (Camera) activity;

        camera.mainHandler.removeCallbacks(captureTimeoutTask);
        camera.mainHandler.postDelayed(captureTimeoutTask, WATCH_COMMAND_CAPTURE_TIMER);
    }

    /**
     * Rejects only when a previous wearable type is recorded, differs from this one, and its
     * timeout is still queued. For example, WATCH_COMMAND at 0 ms followed by RING_GESTURE_COMMAND
     * at 500 ms is rejected, while the same gesture at 1200 ms is allowed. A repeat of the same
     * type is always allowed.
     */
    public final boolean isWearableCaptureAllowed(InputEventType inputEventType) {
        if (pendingInputType != null
                && !pendingInputType.equals(inputEventType)
                && ((Camera) activity).mainHandler.hasCallbacks(captureTimeoutTask)) {
            Log.w(TAG, "isWearableDeviceGestureCaptureAvailable : previous capture command is not reset");
            return false;
        }
        return true;
    }

    /**
     * Returns true when a pending voice capture or a running overlay timer consumes the click.
     * Returns false when a wearable command is rejected, capture is unavailable or storage is not
     * OK. Otherwise the result is whatever the subclass's handleShutterInput returns.
     */
    public boolean onShutterButtonClick(InputEventType inputType) {
        Log.v(TAG, "onShutterButtonClick : " + inputType);
        if (isWearableGestureInput(inputType)) {
            if (!isWearableCaptureAllowed(inputType))
                return false;
            startWatchCommandTimer(inputType);
        }

        // A pending auto capture takes the click before the timer and storage checks, so no new
        // capture is started.
        if (hasPendingAutoCapture()) {
            onSpeechFinished();
            return true;
        }

        Camera camera = (Camera) activity;
        // A second press while the overlay timer runs cancels the engine timer instead of
        // shooting.
        if (((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .isTimerRunning()) {
            cancelTimer();
            return true;
        }

        if (camera.isCaptureAvailable()) {
            // Only an OK status for the selected storage lets the capture go ahead.
            if (StorageProvider.getStatus(((CameraSettings) settings)
                    .get(SettingKey.STORAGE))
                    == StorageStatus.OK) {
                if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera)) {
                    camera.getLayerManagerView().getKeyScreenLayerManager().collapseQuickControls(true, true);
                }
                // Recorded before dispatch so reportCaptureInfo can log how this capture was
                // triggered.
                this.lastInputType = inputType;
                return handleShutterInput(inputType);
            }
            CameraDialogManager dialogManager = camera.dialogManager;
            // The storage status dialog is shown only if it is not already visible, so repeated
            // presses do not stack dialogs.
            if (!dialogManager.isDialogVisible(DialogType2.STORAGE_STATUS)) {
                camera.dialogManager.checkAndShowDialog(DialogType2.STORAGE_STATUS);
            }
        }
        return false;
    }

    public void onTimerStop() {
    }

    /**
     * The timer view stops with false, the capture state is set with the clear flag true, the
     * shooting controls come back, and FINISHED is reported.
     */
    public void onShutterFinished() {
        Camera camera = (Camera) activity;
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .stopTimerView(false);
        stopShootingSequence(true);
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .setShootingControlsVisible(true);
        onShootingStateChanged(RecordingState.FINISHED);
    }

    /**
     * Final variant: it marks user interaction, stops the timer view with true, calls
     * stopShootingSequence(false), and sets the center button to IDLE directly, bypassing the
     * timer-shot check.
     */
    public final void onShutterCancelled() {
        Camera camera = (Camera) activity;
        camera.notifyUserInteraction();
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .stopTimerView(true);
        stopShootingSequence(false);
        camera.getLayerManagerView().getKeyScreenLayerManager()
                .setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .setShootingControlsVisible(true);
        onShootingStateChanged(RecordingState.CANCELED);
    }

    /**
     * Overridable variant with the opposite flags to onShutterCancelled: timer view false and
     * stopShootingSequence(true). It also forces the center button to IDLE and reports CANCELED.
     */
    public void onShutterCanceled() {
        Camera camera = (Camera) activity;
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .stopTimerView(false);
        stopShootingSequence(true);
        camera.getLayerManagerView().getKeyScreenLayerManager()
                .setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .setShootingControlsVisible(true);
        onShootingStateChanged(RecordingState.CANCELED);
    }


    /**
     * Pushes the remaining timer shots together with the configured shot count and interval to the
     * overlay.
     */
    public void startTimerOverlay() {
        Camera camera = (Camera) activity;
        CameraSettings cameraSettings = (CameraSettings) settings;
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .updateTimerShotCount(featureFlags.getRemainingTimerShots(),
                        cameraSettings.get(SettingKey.TIMER_SHOT_COUNT));
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .setTimerShotInfo(featureFlags.getRemainingTimerShots(),
                        cameraSettings.get(SettingKey.TIMER_SHOT_COUNT),
                        cameraSettings.get(SettingKey.TIMER_SHOT_INTERVAL));
    }

    /**
     * Unlike onTimerContinued, this also sets the activity state to idle and shows the shooting
     * mode layer, and it starts the timer view with true instead of false.
     */
    public void onTimerStarted() {
        Camera camera = (Camera) activity;
        camera.stateManager.setIdle();
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideAllMenus();
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        camera.getLayerManagerView().setShootingModeLayerVisibility(true);
        camera.getLayerManagerView().getKeyScreenLayerManager().setTimerState(-2);
        camera.getLayerManagerView().getKeyScreenLayerManager().hideQuickControls();
        camera.getLayerManagerView().getKeyScreenLayerManager()
                .setCenterButtonState(KeyScreenLayerManager.CenterButtonState.TIMER_RUNNING);
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .setShootingControlsVisible(false);
        // Zoom is reset while the timer runs; the same reset is done when the timer continues.
        getZoomController().resetZoom();
        onShootingStateChanged(RecordingState.STARTED);
        ((LanroRiaLayerView) camera.getLayerManagerView()
                .getOverlayLayerManager()).startTimerView(true);
    }

    /**
     * Used for later shots in a sequence: it hides menus, popups and quick controls again and
     * restarts the timer view with false.
     */
    public void onTimerContinued() {
        Camera camera = (Camera) activity;
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideAllMenus();
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hideAllPopups();
        camera.getLayerManagerView().getKeyScreenLayerManager().setTimerState(-2);
        camera.getLayerManagerView().getKeyScreenLayerManager().hideQuickControls();
        camera.getLayerManagerView().getKeyScreenLayerManager()
                .setCenterButtonState(KeyScreenLayerManager.CenterButtonState.TIMER_RUNNING);
        ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager())
                .setShootingControlsVisible(false);
        getZoomController().resetZoom();
        onShootingStateChanged(RecordingState.STARTED);
        ((LanroRiaLayerView) camera.getLayerManagerView()
                .getOverlayLayerManager()).startTimerView(false);
    }

    /**
     * Consumes the key while the more menu is open. Returns false when VOLUME_KEY_TO is not 1 or
     * touch zoom is allowed. Otherwise it consumes the key and, if the zoom button area is empty,
     * shows the unsupported-zoom toast. The zoom step itself happens in handleKeyUp.
     */
    @Override
    public boolean handleKeyDown(int keyCode) {
        Camera camera = (Camera) activity;
        if (((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                .hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
            return true;
        }

        if (camera.cameraSettings.get(SettingKey.VOLUME_KEY_TO) != 1) {
            return false;
        }

        if (getZoomController().isTouchZoomAllowed()) {
            return false;
        }

        if (getZoomController().getButtonAreaVisibleRect().isEmpty()) {
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                    .showToastPopup(R.string.not_supported_zoom_toast_popup, TipType.ZOOM_RESTRICTION);
        }
        return true;
    }

    /**
     * && binds tighter than ||, so the key is consumed either when the more menu is open, or when
     * VOLUME_KEY_TO is 1, no zoom is in progress, the button area is not empty, and
     * handleVolumeKey accepts the code.
     */
    @Override
    public boolean handleKeyUp(int keyCode) {
        Camera camera = (Camera) activity;
        return ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager())
                .hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})
                || camera.cameraSettings.get(SettingKey.VOLUME_KEY_TO) == 1
                && !getZoomController().isZooming()
                && !getZoomController().getButtonAreaVisibleRect().isEmpty()
                && handleVolumeKey(keyCode);
    }

    /**
     * Looked up from the key screen layer on each call, not cached.
     */
    public final ZoomController getZoomController() {
        return ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager()
                .getZoomManager();
    }

    /**
     * Key code 24 maps to zoom action 4 and 25 to action 3. Any other code returns false without
     * zooming.
     */
    public final boolean handleVolumeKey(int keyCode) {
        int zoomAction;
        if (keyCode == 24) {
            zoomAction = 4;
        } else if (keyCode == 25) {
            zoomAction = 3;
        } else {
            return false;
        }
        getZoomController().zoomByKey(zoomAction, InputEventType.VOLUME_KEY);
        return true;
    }

    /**
     * Default leaves the back event unhandled by returning false.
     */
    public boolean onBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        return false;
    }

    public void onPreviewStateChanged(
            ShootingCancelType shootingCancelType) {
        // do nothing
    }

    /**
     * Returns an immutable one-element list, so callers cannot add to it.
     */
    public List getDefaultSwipeActions() {
        return Collections.singletonList(GestureType.SWIPE_UP);
    }

    /**
     * The timer is cancelled only if it is running.
     */
    public final void cancelTimer() {
        if (((CommonEngine) modeController).getTimer().isRunning()) {
            ((CommonEngine) modeController).getTimer().cancel();
        }
    }

    /**
     * Does nothing unless the wheel is visible. Otherwise it shows the shooting mode layer, hides
     * the saving popup, sets capture state -2 and hides the wheel.
     */
    public final void dismissShutterProgressWheel() {
        Camera camera = (Camera) activity;
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            camera.getLayerManagerView().setShootingModeLayerVisibility(true);
            ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager())
                    .hidePopup(PopupLayerManager.PopupId.POPUP_SAVING_WITH_SHUTTER_PROGRESS_WHEEL);
            camera.getLayerManagerView().getKeyScreenLayerManager().setCaptureState(-2);
            camera.getLayerManagerView().getKeyScreenLayerManager().hideShutterProgressWheel();
        }
    }
    
    /**
     * Returns false when focus is unlocked and a restriction popup is shown, when one of the
     * listed tips is visible, or when a listed screen element has a listener or a sub panel is
     * open. Returns true only when PRO_TIPS_TYPE is Integer.MIN_VALUE and none of the nine size or
     * LUT menus is open.
     */
    public boolean isCaptureBlocked() {
        if (!isFocusLocked()) {
            SettingConstants popupLayerManager = ((Camera) activity).getLayerManagerView().getPopupLayerManager();
            TipType[] restrictionTips = (TipType[]) SettingConstants.restrictionIndicators
                    .toArray(new TipType[0]);
            if (((PopupLayerView) popupLayerManager).isAnyPopupVisible(restrictionTips)) {
                return false;
            }
        }

        if (((PopupLayerView) ((Camera) activity).getLayerManagerView().getPopupLayerManager())
                .isAnyPopupVisible(new TipType[]{TipType.QUICK_SETTING,
                        TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING,
                        TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS,
                        TipType.LOG_VIDEO_TIPS_IN_PRO_VIDEO, TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO,
                        TipType.EXPOSURE_METERING_SETTING_INDICATOR, TipType.HIGH_RESOLUTION_ZOOMING_TIPS,
                        TipType.EXPOSURE_METERING_SETTING})) {
            return false;
        }
        if (((ViewVisibilityManager) ((Camera) activity).getLayerManagerView()
                .getViewVisibilityEventManager()).containsAnyListener(EnumSet.of(
                ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU, ScreenElement.MENU_AUDIO_INPUT,
                ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER))
                || ((Camera) activity).getLayerManagerView().getKeyScreenLayerManager()
                .isSubPanelVisible()) {
            return false;
        }
        if (((CameraSettings) settings).get(SettingKey.PRO_TIPS_TYPE) == Integer.MIN_VALUE) {
            if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                    .getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.BACK_PRO_VIDEO_SIZE})) {
                if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                        .getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.FRONT_PRO_VIDEO_SIZE})) {
                    if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                            .getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.PREVIEW_LUT_MENU})) {
                        if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                                .getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.BACK_VIDEO_SIZE})) {
                            if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                                    .getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.FRONT_VIDEO_SIZE})) {
                                if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                                        .getMenuLayerManager()).hasAnyMenu(
                                                new MenuItemType[]{MenuItemType.BACK_VIDEO_SUPER_STEADY_SIZE})) {
                                    if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                                            .getMenuLayerManager()).hasAnyMenu(
                                                    new MenuItemType[]{MenuItemType.FRONT_VIDEO_SUPER_STEADY_SIZE})) {
                                        if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                                                .getMenuLayerManager()).hasAnyMenu(
                                                        new MenuItemType[]{MenuItemType.FRONT_SLOW_MOTION_VIDEO_SIZE})) {
                                            if (!((MenuLayerView) ((Camera) activity).getLayerManagerView()
                                                    .getMenuLayerManager()).hasAnyMenu(
                                                            new MenuItemType[]{MenuItemType.BACK_SLOW_MOTION_VIDEO_SIZE})) {
                                                return true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    public final void updateCaptureIndicators() {
        Camera camera = (Camera) activity;
        // The USB storage indicator is shown only when the feature supports external storage,
        // isCaptureBlocked is true, SAVE_VIDEOS_TO_EXTERNAL_STORAGE is 1, and storage type 2 is
        // available. Every other path hides it.
        if (camera.captureCapability.currentFeature.supportsExternalStorage() && isCaptureBlocked()) {
            if (((CameraSettings) settings).get(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 1
                    && StorageProvider.isAvailable(2, camera)) {
                camera.getLayerManagerView().getKeyScreenLayerManager()
                        .getIndicatorManager().showUsbStorageIndicator();
                return;
            }
            camera.getLayerManagerView().getKeyScreenLayerManager()
                    .getIndicatorManager().hideUsbStorageIndicator();
            return;
        }
        camera.getLayerManagerView().getKeyScreenLayerManager()
                .getIndicatorManager().hideUsbStorageIndicator();
    }

    /**
     * The unsupported-storage dialog is dismissed first so each call decides afresh. Nothing more
     * happens when the save setting is 0. Restriction mode becomes 0 for unsupported or unmounted
     * storage, for exfat, and for any type other than vfat (with a dialog and a log). It becomes 1
     * for vfat, matched ignoring case, and then shows a dialog only if APV_INDICATOR is 1.
     */
    public final void checkExternalStorage() {
        Camera camera = (Camera) activity;
        camera.dialogManager
                .dismissDialog(DialogType2.USB_STORAGE_NOT_SUPPORTED_DLG);
        CameraSettings cameraSettings = (CameraSettings) settings;
        if (cameraSettings.get(SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE) != 0) {
            if (!camera.captureCapability.currentFeature.supportsExternalStorage() ||
                    !StorageProvider.isMounted(2)) {
                cameraSettings.set(SettingKey.USB_STORAGE_RESTRICTION_MODE, 0);
            } else {
                String fileSystemType = StorageProvider.getFileSystemType(2);
                if ("exfat".equalsIgnoreCase(fileSystemType)) {
                    cameraSettings.set(SettingKey.USB_STORAGE_RESTRICTION_MODE, 0);
                } else if (!"vfat".equalsIgnoreCase(fileSystemType)) {
                    cameraSettings.set(SettingKey.USB_STORAGE_RESTRICTION_MODE, 0);
                    camera.dialogManager
                            .showDialog(DialogType2.USB_STORAGE_NOT_SUPPORTED_DLG,
                                    CameraSettingsManager.getString2(R.string.smart_tips_usb_storage_not_support_title),
                                    CameraSettingsManager.getString2(R.string.smart_tips_usb_storage_not_support_description));
                    SaLogUtil.sendDetail(SaLogEvent.USB_STORAGE_NOT_SUPPORT_DIALOG,
                            CameraSettingValue.USB_STORAGE_NOT_SUPPORT);
                } else {
                    boolean apvIndicatorOn = cameraSettings.get(SettingKey.APV_INDICATOR) == 1;
                    cameraSettings.set(SettingKey.USB_STORAGE_RESTRICTION_MODE, 1);
                    if (apvIndicatorOn) {
                        camera.dialogManager
                                .showDialog(DialogType2.USB_STORAGE_NOT_SUPPORTED_DLG,
                                        CameraSettingsManager.getString2(R.string.smart_tips_usb_storage_not_support_title),
                                        CameraSettingsManager.getString2(R.string.smart_tips_usb_storage_not_support_apv_description));
                        SaLogUtil.sendDetail(SaLogEvent.USB_STORAGE_NOT_SUPPORT_DIALOG,
                                CameraSettingValue.USB_STORAGE_NOT_SUPPORT_APV);
                    }
                }
            }
        }
    }

    /**
     * When the helper check is true or capture is locked, the helper is called with -66 and the
     * flag is ignored. Otherwise the capture state becomes -2 when clearPendingState is true and
     * -1 when it is false.
     */
    public void stopShootingSequence(boolean clearPendingState) {
        Camera camera = (Camera) activity;
        if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera)
                || camera.getLayerManagerView().getKeyScreenLayerManager()
                        .isCaptureLocked()) {
            androidx.room.coroutines.b.p(camera, -66);
        } else {
            camera.getLayerManagerView().getKeyScreenLayerManager()
                    .setCaptureState(clearPendingState ? -2
                            : -1);
        }
    }

    /**
     * With a switch already pending, the request goes to cameraSwitcher and the method returns
     * without animating or resetting exposure. Otherwise it starts a preview-change animation
     * unless one is running, resets exposure and asks the engine to switch.
     */
    public final void switchCamera(CameraId cameraId) {
        Camera camera = (Camera) activity;
        if (camera.isSwitchPending()) {
            camera.cameraSwitcher.switchTo(cameraId);
            return;
        }
        if (!((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager())
                .isAnimationRunning()) {
            PreviewAnimationLayerView previewAnimationLayerView =
                    (PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager();
            Rect previewRect = camera.previewController.getPreviewRect();
            previewAnimationLayerView.startAnimation(AnimationType.PREVIEW_CHANGE, null, previewRect);
        }
        ((CommonEngine) modeController).exposureController.reset();
        ((CommonEngine) modeController).requestCameraSwitch(cameraId);
    }

    public abstract boolean handleShutterInput(InputEventType inputEventType);

    public abstract void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams,
                                               CaptureConfig captureConfig);

    public abstract void onPreviewStart(CameraId cameraId, CaptureParams captureParams,
                                        MakerPublicSettings makerPublicSettings);

    /**
     * Default center button: normal shutter type with the auto drawable. Subclasses override it
     * per mode.
     */
    public Pair getDefaultCenterButtonPair() {
        return new Pair<>(ShutterType.NORMAL, R.drawable.camera_main_btn_00_auto);
    }

    /**
     * Called during attachment. Subclasses may override it; the default passes -1 to the helper as
     * is.
     */
    public void resetCameraState() {
        androidx.room.coroutines.b.p((Camera) activity, -1);
    }

    /**
     * Speaks the accessibility text using TextToSpeech.
     */
    public final void speakAccessibilityText(String text) {
        // Does nothing but log when no engine exists. speakFaceDetected creates one only when the
        // voice assistant is active.
        if (textToSpeech == null) {
            Log.w(TAG, "speakAccessibility : TextToSpeech is null, cannot speak accessibility text");
            return;
        }
        Bundle params = androidx.room.coroutines.b.bundleOfString("utteranceId", "start_prompt");
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_ACCESSIBILITY)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        textToSpeech.setAudioAttributes(audioAttributes);
        // The speech rate is the secure tts_default_rate divided by 100, with 100 as the default.
        // For example, 150 gives 1.5 and a missing value gives 1.0.
        textToSpeech.setSpeechRate(Settings.Secure.getInt(
                ((Camera) activity).getContentResolver(), "tts_default_rate", 100) / 100.0f);
        // QUEUE_FLUSH drops any utterance still queued, so a new announcement replaces the old
        // one.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, params, "start_prompt");
        // Clears any progress listener, so a caller that needs one must set it after this call, as
        // speakFaceDetected does.
        textToSpeech.setOnUtteranceProgressListener(null);
    }

    /**
     * Forwards the temperature manager's current level to the engine. The overheat receiver and
     * several lifecycle callbacks call this, and all of them need an attached session.
     */
    public final void syncCaptureCount() {
        ((CommonEngine) modeController).onSiopLevelChanged(
                CameraTemperatureManager.getInstance(activity).siopLevel);
    }

    public void onCaptureStopped() {
    }

    /**
     * Runs only when the current feature supports voice guide and the engine timer is idle. The
     * text is the face-count plural (voice_guide_face_detected when name is null, otherwise
     * face_detected followed by ", " and the name), then ". " and the ready-for-photo string.
     */
    public final void speakFaceDetected(int faceCount, String name) {
        ContextProvider contextProvider = activity;
        Camera camera = (Camera) contextProvider;
        if (camera.captureCapability.currentFeature.supportsVoiceGuide()
                && !((CommonEngine) modeController).getTimer().isRunning()) {
            if (textToSpeech == null && VoiceAssistantManager.isVoiceAssistantActive(camera)) {
                textToSpeech = new TextToSpeech(contextProvider.getApplicationContext(), null);
            }
            // Set before speaking, even when no engine exists and nothing is spoken.
            faceVoiceGuideActive = true;
            speakAccessibilityText(androidx.compose.remote.core.operations.a_2.newBuilderOfTwo(name == null
                    ? camera.getResources().getQuantityString(R.plurals.voice_guide_face_detected, faceCount, faceCount)
                    : androidx.compose.remote.core.operations.a_2.appendThreeToString(new StringBuilder(),
                            camera.getResources().getQuantityString(R.plurals.face_detected, faceCount, faceCount),
                            ", ", name),
                    ". ").append(camera.getResources().getString(R.string.voice_guide_ready_for_photo)).toString());
            // Attached after speaking because speakAccessibilityText clears the listener at its
            // end.
            if (textToSpeech != null) {
                textToSpeech.setOnUtteranceProgressListener(new SpeechDoneListener(this));
            }
        }
    }

    /**
     * The flag is set after the capture request, so the next onShutterButtonTouchUp logs the
     * confirmation.
     */
    public void dispatchShutterInput(InputEventType inputEventType, CaptureMode captureMode) {
        ((CommonEngine) modeController).captureManager.requestCapture(inputEventType, captureMode);
        captureConfirmationPending = true;
    }

    public void runPendingActions() {
        initModeState();
        pendingActions.forEach(this::addSettingListenerFor);
    }

    public void cancelPendingActions() {
        // Each key goes through ActionConsumer built with this presenter and 19, and then the list
        // is emptied.
        pendingActions.forEach(new ActionConsumer(this, 19));
        pendingActions.clear();
    }

    /**
     * The zoom block runs when there is no guide-line offset, video settings are not overridden,
     * or a recording or switch is in progress. ZOOM_VALUE is written only when the target facing
     * matches the current one and dual recording is off. The z0 value is zoomDegree / 1000, so
     * 2500 becomes 2.5.
     */
    public final void applyZoomAndEv(CameraId cameraId, CaptureParams captureParams,
                                     MakerPublicSettings makerPublicSettings, int nextCaptureMode, int zoomDegree) {
        CameraDeviceParams deviceParams = (CameraDeviceParams) captureParams;
        Rect guideLineOffset = deviceParams.deviceSetting.getGuideLineOffset();
        Camera camera = (Camera) activity;
        CameraSettings cameraSettings = (CameraSettings) settings;
        if (guideLineOffset == null || !cameraSettings.isVideoSettingOverridden() || camera.isRecordingOrSwitching()) {
            if (cameraSettings.getCameraFacing(cameraSettings.getCameraId()) == cameraSettings.getCameraFacing(cameraId)
                    && cameraSettings.get(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                cameraSettings.set(SettingKey.ZOOM_VALUE, nextCaptureMode);
            }

            Rect cropRegion = CameraUtil.cropRectToRatio(zoomDegree,
                    deviceParams.deviceSetting.getActiveArraySize());
            makerPublicSettings.setSetting(MakerPublicKey.z0,
                    zoomDegree / 1000.0f);
            makerPublicSettings.setSetting(MakerPublicKey.s, cropRegion);
        }
        // Distortion correction is skipped in recording mode or when the device lacks it. The
        // value is 1 only when correction is 1, wide-lens correction is not 0, quality
        // optimization is 0 and nextCaptureMode is under 1000. For example, 1000 gives 0.
        if (!camera.captureCapability.isRecordingMode() && deviceParams.distortionCorrectionSupported) {
            makerPublicSettings.setSetting(MakerPublicKey.U,
                    cameraSettings.get(SettingKey.DISTORTION_CORRECTION) == 1
                                    && cameraSettings.get(SettingKey.WIDE_LENS_CORRECTION) != 0
                                    && cameraSettings.get(SettingKey.QUALITY_OPTIMIZATION) == 0
                                    && nextCaptureMode < 1000
                            ? 1 : 0);
        }
    }
    

    /**
     * Kind 26 of the old accessibility.delegate.SwitchConsumer's default body (this presenter was
     * its only constructor): each pending key gets this presenter as its setting listener.
     */
    private void addSettingListenerFor(Object obj) {
                AbstractShootingModePresenter abstractShootingModePresenter = this;
                // Throws ClassCastException if pendingActions holds anything other than a
                // SettingKey.
                SettingKey settingKey6 = (SettingKey) obj;
                ((CameraSettings) abstractShootingModePresenter.settings).addSettingListener(settingKey6, abstractShootingModePresenter);
    }

    /**
     * The default kind (4) of the old layer.back.BackInvokedListener (this presenter's back callback
     * was its only constructor).
     */
    private boolean handleBackPressedCallback() {
        // Returns whatever onBackInvoked returns, so subclasses decide whether back is consumed.
        Object currentTarget = this;
                return ((AbstractShootingModePresenter) currentTarget).onBackInvoked();
    }
}
