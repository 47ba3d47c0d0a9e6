package aeaf;

import android.graphics.Point;
import android.util.Log;
import android.util.Size;

import app.camera.callback.CameraEventHub;
import app.camera.control.CameraAction;
import app.camera.control.CameraStatus;
import app.camera.control.CompletionListener;
import app.camera.control.ExposureHolder;
import app.camera.control.FocusLockState;
import app.camera.control.NightModeType;
import app.camera.control.RecordingState;
import app.camera.control.RequestState;
import app.camera.control.ShutterListener;
import app.camera.control.Stoppable;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.control.CaptureStateListener;
import app.camera.modes.PreviewListener;
import app.camera.modes.SettingsListener;
import app.camera.modes.ZoomListener;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.FlashType;
import app.camera.settings.RegionListener;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.ValueChangeListener;
import app.camera.settings2.CameraSettings;
import app.camera.shooting.ShootingModeFeatureProvider;
import app.camera.touch.DispatchConsumer;
import priveza.PriveZaController;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;
import app.capture.CaptureParams;
import com.sec.android.app.camera.engine.CommonEngine;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Optional;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * Registered in the constructor with four event targets of the CameraEventHub, so its listener
 * methods are called from outside as well as through the public methods below.
 */
public final class AeAfManager
        implements ExposureHolder, RegionListener, ValueChangeListener,
        ShutterListener, CaptureStateListener, PreviewListener, ZoomListener, SettingsListener {
    public final AeAfController aeAfController;
    public CompletionListener completionListener;
    public int counter = 0;
    public final CameraSettings paramStore;
    public final CommonEngine shootingController;
    public final Camera camera;

    /**
     * Read only by isTouchAeAfResetNeeded: 0 forces a reset, and 1 lets the afStatus check run
     * even when flashTriggered is set. The initial 4 matches neither, so the result then depends
     * on flashTriggered being false.
     */
    public int resetMode = 4;
    public int pendingCount = 0;
    public int burstIndex = 0;
    public boolean commandQueued = false;
    public boolean waitingForTrigger = false;
    /**
     * Set by setTorchFlashMode, true only when the requested mode is 2.
     */
    public boolean torchFlashOn = false;

    public Stoppable stoppable;
    /**
     * When true, the ordinal-5 branch of onTouchAeAf and the ordinal-1 and ordinal-5 branches of
     * setAeLock lock AE/AWB again. resetAeAfLock clears it, and so do the resetTouchAeAf branches
     * other than the one for ordinals 3 and 4.
     */
    public boolean touchAeLocked = false;
    // AE/AF 상태에 따른 UI 표시 제어.
    public FocusLockState aeAfState = FocusLockState.IDLE;

    /**
     * Static and shared by all instances. Each construction re-puts the same pairs, so the
     * contents do not change. Maps lens-specific photo setting keys to their lens so
     * onRegionChanged can drop keys that belong to another lens.
     */
    public static final EnumMap<SettingKey, CameraId> photoLensMap = new EnumMap<>(SettingKey.class);

    /**
     * Holds only BACK_NORMAL photo keys, which photoLensMap also holds. onRegionChanged checks
     * this map first, and only while CAMERA_RESOLUTION passes DeviceUtils.isValidSetting, so those
     * keys then have to match BACK_HIGH_RESOLUTION rather than BACK.
     */
    public static final EnumMap<SettingKey, CameraId> highResPhotoLensMap = new EnumMap<>(SettingKey.class);

    /**
     * Video counterpart of photoLensMap. It is checked last in onRegionChanged, and keys it lacks
     * go straight to their callback.
     */
    public static final EnumMap<SettingKey, CameraId> videoLensMap = new EnumMap<>(SettingKey.class);

    /**
     * Video counterpart of highResPhotoLensMap, gated on CAMCORDER_RESOLUTION instead of
     * CAMERA_RESOLUTION.
     */
    public static final EnumMap<SettingKey, CameraId> highResVideoLensMap = new EnumMap<>(SettingKey.class);

    /**
     * Per-key handler looked up by onRegionChanged. A key with no entry is ignored there through
     * Optional.ofNullable.
     */
    public final EnumMap<SettingKey, RegionListener> settingCallbacks;

    /**
     * Compared in isTouchAeAfResetNeeded, where the values 2, 4, 5 and 6 call for a reset.
     */
    public int afStatus = 0;
    /**
     * Cleared whenever the AF trigger state moves to CANCEL_REQUESTED.
     */
    public boolean afCancelled = false;
    /**
     * The timer runnables are created once and reused so removeCallbacks can find the exact
     * instance that was posted earlier. A new instance per post could not be cancelled this way.
     */
    public final TouchTimeoutTask evResetRunnable;
    public final TouchTimeoutTask touchAeAfResetRunnable;
    public final TouchTimeoutTask evResetTimerRunnable;
    /**
     * Set to false by both the start and the stop of the touch reset timer.
     */
    public boolean touchAeAfTimerActive = false;
    /**
     * Set when startAeAfTriggerForPicture forces FOCUS_MODE 1. While it is true,
     * isTouchAeAfResetNeeded skips the afStatus check unless resetMode is 1.
     */
    public boolean flashTriggered = false;
    public PriorityType focusPriority = PriorityType.FOCUS_PRIORITY;
    /**
     * Compared against REQUESTED, WAIT_REQUESTED and CANCEL_REQUESTED in this class.
     * resetTouchAeAf and notifyWaitAeAfTriggerStateChanged return it and preCaptureTriggerState to
     * IDLE.
     */
    public RequestState afTriggerState = RequestState.IDLE;
    public RequestState preCaptureTriggerState = RequestState.IDLE;
    /**
     * Each element receives a DispatchConsumer from changeAeAfUiState on every real state change.
     */
    public final ArrayList uiStateListeners = new ArrayList<>();
    public PriveZaController trackingController;

    /**
     * Construction order matters: the callback map and timers come first, then the engine and
     * camera links, then the static lens maps, and event registration comes last.
     */
    public AeAfManager(CommonEngine commonEngine,
                       CameraEventHub eventHub,
                       AeAfController aeAfController) {

        // Built in a local and assigned to the final field only once it is complete.
        EnumMap<SettingKey, RegionListener> enumMap = new EnumMap<>(SettingKey.class);

        SettingKey key_color_tint_dual = SettingKey.COLOR_TINT;

        // Each of the seven paired settings runs collectAllSettingValues once with true and once
        // with false, and each returned key gets a ListenerMapper with its own index. COLOR_TINT
        // takes 11 and 2, while the other settings take adjacent pairs from 0 to 13, so keep the
        // indices exactly as written.
        ProKeyTables.collectAllSettingValues(key_color_tint_dual, true).forEach(
                new ListenerMapper(this, enumMap, 11));

        ProKeyTables.collectAllSettingValues(key_color_tint_dual, false).forEach(
                new ListenerMapper(this, enumMap, 2));

        SettingKey key_ev_dual = SettingKey.EXPOSURE_VALUE;

        ProKeyTables.collectAllSettingValues(key_ev_dual, true).forEach(
                new ListenerMapper(this, enumMap, 3));

        ProKeyTables.collectAllSettingValues(key_ev_dual, false).forEach(
                new ListenerMapper(this, enumMap, 4));

        SettingKey key_iso_dual = SettingKey.ISO;

        ProKeyTables.collectAllSettingValues(key_iso_dual, true).forEach(
                new ListenerMapper(this, enumMap, 5));

        ProKeyTables.collectAllSettingValues(key_iso_dual, false).forEach(
                new ListenerMapper(this, enumMap, 6));

        SettingKey key_shutter_speed_dual = SettingKey.SHUTTER_SPEED;

        ProKeyTables.collectAllSettingValues(key_shutter_speed_dual, true).forEach(
                new ListenerMapper(this, enumMap, 7));

        ProKeyTables.collectAllSettingValues(key_shutter_speed_dual, false).forEach(
                new ListenerMapper(this, enumMap, 8));

        SettingKey key_kelvin_value_dual = SettingKey.KELVIN_VALUE;

        ProKeyTables.collectAllSettingValues(key_kelvin_value_dual, true).forEach(
                new ListenerMapper(this, enumMap, 9));

        ProKeyTables.collectAllSettingValues(key_kelvin_value_dual, false).forEach(
                new ListenerMapper(this, enumMap, 10));

        SettingKey key_white_balance_dual = SettingKey.WHITE_BALANCE;

        ProKeyTables.collectAllSettingValues(key_white_balance_dual, true).forEach(
                new ListenerMapper(this, enumMap, 12));

        ProKeyTables.collectAllSettingValues(key_white_balance_dual, false).forEach(
                new ListenerMapper(this, enumMap, 13));

        SettingKey key_focus_length_dual = SettingKey.FOCUS_LENGTH;

        ProKeyTables.collectAllSettingValues(key_focus_length_dual, true).forEach(
                new ListenerMapper(this, enumMap, 0));

        ProKeyTables.collectAllSettingValues(key_focus_length_dual, false).forEach(
                new ListenerMapper(this, enumMap, 1));

        // These direct puts run after the ListenerMapper passes. EnumMap keeps one value per key,
        // so any key that was also filled above now holds this ActionListener. The indices run
        // from 0 to 22, one per key.
        enumMap.put(SettingKey.BACK_PHOTO_WHITE_BALANCE, new ActionListener(this, 0));

        enumMap.put(SettingKey.BACK_PHOTO_KELVIN_VALUE, new ActionListener(this, 1));

        enumMap.put(SettingKey.BACK_PHOTO_COLOR_TINT, new ActionListener(this, 2));

        enumMap.put(SettingKey.BACK_MULTI_SCAN_FLASH, new ActionListener(this, 3));

        enumMap.put(SettingKey.BACK_FLASH, new ActionListener(this, 4));

        enumMap.put(SettingKey.FRONT_FLASH, new ActionListener(this, 5));

        enumMap.put(SettingKey.FRONT_PHOTO_NIGHT_MODE, new ActionListener(this, 6));

        enumMap.put(SettingKey.SINGLE_BOKEH_NIGHT_MODE, new ActionListener(this, 7));

        enumMap.put(SettingKey.BACK_TORCH, new ActionListener(this, 8));

        enumMap.put(SettingKey.QUICK_TAKE_RECORDING_TORCH, new ActionListener(this, 9));

        enumMap.put(SettingKey.EXPOSURE_METERING, new ActionListener(this, 10));

        enumMap.put(SettingKey.FOOD_COLOR_TUNE_VALUE, new ActionListener(this, 11));

        enumMap.put(SettingKey.TRACKING_AF, new ActionListener(this, 12));

        enumMap.put(SettingKey.BACK_SUPER_VIDEO_STABILIZATION, new ActionListener(this, 13));

        enumMap.put(SettingKey.FRONT_SUPER_VIDEO_STABILIZATION, new ActionListener(this, 14));

        enumMap.put(SettingKey.QR_SCANNER_TORCH, new ActionListener(this, 15));

        enumMap.put(SettingKey.VISION_AI_TORCH, new ActionListener(this, 16));

        enumMap.put(SettingKey.TOUCH_EXPOSURE_VALUE, new ActionListener(this, 17));

        enumMap.put(SettingKey.EXPOSURE_VALUE, new ActionListener(this, 18));

        enumMap.put(SettingKey.AF_SHIFT_SENSITIVITY_PHOTO, new ActionListener(this, 19));

        enumMap.put(SettingKey.AF_SHIFT_SENSITIVITY_VIDEO, new ActionListener(this, 20));

        enumMap.put(SettingKey.AF_TRANSITION_SPEED_PHOTO, new ActionListener(this, 21));

        enumMap.put(SettingKey.AF_TRANSITION_SPEED_VIDEO, new ActionListener(this, 22));

        settingCallbacks = enumMap;

        // Three separate instances let each delay be cancelled without touching the others.
        evResetRunnable = new TouchTimeoutTask(this, 0);

        touchAeAfResetRunnable = new TouchTimeoutTask(this, 1);

        evResetTimerRunnable = new TouchTimeoutTask(this, 2);

        this.aeAfController = aeAfController;

        // camera must be set before paramStore, which is read from camera.cameraSettings2.
        camera = ((Camera) commonEngine.getCameraContext());

        shootingController = commonEngine;

        paramStore = camera.cameraSettings2;

        changeAeAfUiState(this.aeAfState);

        // Each lens gets the same key families (exposure value, focus length, ISO, shutter speed,
        // white balance, kelvin), each bound to one CameraId.
        photoLensMap.put(SettingKey.BACK_WIDE_PHOTO_EXPOSURE_VALUE, CameraId.BACK_WIDE);

        photoLensMap.put(SettingKey.BACK_WIDE_PHOTO_FOCUS_LENGTH, CameraId.BACK_WIDE);

        photoLensMap.put(SettingKey.BACK_WIDE_PHOTO_ISO, CameraId.BACK_WIDE);

        photoLensMap.put(SettingKey.BACK_WIDE_PRO_SHUTTER_SPEED, CameraId.BACK_WIDE);

        photoLensMap.put(SettingKey.BACK_WIDE_PHOTO_WHITE_BALANCE, CameraId.BACK_WIDE);

        photoLensMap.put(SettingKey.BACK_WIDE_PHOTO_KELVIN_VALUE, CameraId.BACK_WIDE);

        photoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, CameraId.BACK);

        photoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH, CameraId.BACK);

        photoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_ISO, CameraId.BACK);

        photoLensMap.put(SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, CameraId.BACK);

        photoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE, CameraId.BACK);

        photoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE, CameraId.BACK);

        photoLensMap.put(SettingKey.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, CameraId.FRONT);

        photoLensMap.put(SettingKey.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, CameraId.FRONT);

        photoLensMap.put(SettingKey.FRONT_NORMAL_PHOTO_ISO, CameraId.FRONT);

        photoLensMap.put(SettingKey.FRONT_NORMAL_PHOTO_KELVIN_VALUE, CameraId.FRONT);

        photoLensMap.put(SettingKey.FRONT_NORMAL_PRO_SHUTTER_SPEED, CameraId.FRONT);

        photoLensMap.put(SettingKey.FRONT_NORMAL_PHOTO_WHITE_BALANCE, CameraId.FRONT);

        photoLensMap.put(SettingKey.BACK_TELE_PHOTO_EXPOSURE_VALUE, CameraId.BACK_TELE);

        photoLensMap.put(SettingKey.BACK_TELE_PHOTO_FOCUS_LENGTH, CameraId.BACK_TELE);

        photoLensMap.put(SettingKey.BACK_TELE_PHOTO_ISO, CameraId.BACK_TELE);

        photoLensMap.put(SettingKey.BACK_TELE_PRO_SHUTTER_SPEED, CameraId.BACK_TELE);

        photoLensMap.put(SettingKey.BACK_TELE_PHOTO_WHITE_BALANCE, CameraId.BACK_TELE);

        photoLensMap.put(SettingKey.BACK_TELE_PHOTO_KELVIN_VALUE, CameraId.BACK_TELE);

        photoLensMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, CameraId.BACK_SECOND_TELE);

        photoLensMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, CameraId.BACK_SECOND_TELE);

        photoLensMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_ISO, CameraId.BACK_SECOND_TELE);

        photoLensMap.put(SettingKey.BACK_SECOND_TELE_PRO_SHUTTER_SPEED, CameraId.BACK_SECOND_TELE);

        photoLensMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, CameraId.BACK_SECOND_TELE);

        photoLensMap.put(SettingKey.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, CameraId.BACK_SECOND_TELE);

        // Only the BACK_NORMAL keys are redirected to the high-resolution lens, and
        // onRegionChanged applies this only while the resolution check passes.
        highResPhotoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, CameraId.BACK_HIGH_RESOLUTION);

        highResPhotoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_FOCUS_LENGTH, CameraId.BACK_HIGH_RESOLUTION);

        highResPhotoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_ISO, CameraId.BACK_HIGH_RESOLUTION);

        highResPhotoLensMap.put(SettingKey.BACK_NORMAL_PRO_SHUTTER_SPEED, CameraId.BACK_HIGH_RESOLUTION);

        highResPhotoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_WHITE_BALANCE, CameraId.BACK_HIGH_RESOLUTION);

        highResPhotoLensMap.put(SettingKey.BACK_NORMAL_PHOTO_KELVIN_VALUE, CameraId.BACK_HIGH_RESOLUTION);

        videoLensMap.put(SettingKey.BACK_WIDE_VIDEO_EXPOSURE_VALUE, CameraId.BACK_WIDE);

        videoLensMap.put(SettingKey.BACK_WIDE_VIDEO_FOCUS_LENGTH, CameraId.BACK_WIDE);

        videoLensMap.put(SettingKey.BACK_WIDE_VIDEO_ISO, CameraId.BACK_WIDE);

        videoLensMap.put(SettingKey.BACK_WIDE_PRO_VIDEO_SHUTTER_SPEED, CameraId.BACK_WIDE);

        videoLensMap.put(SettingKey.BACK_WIDE_VIDEO_WHITE_BALANCE, CameraId.BACK_WIDE);

        videoLensMap.put(SettingKey.BACK_WIDE_VIDEO_KELVIN_VALUE, CameraId.BACK_WIDE);

        videoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, CameraId.BACK);

        videoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH, CameraId.BACK);

        videoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_ISO, CameraId.BACK);

        videoLensMap.put(SettingKey.BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED, CameraId.BACK);

        videoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_WHITE_BALANCE, CameraId.BACK);

        videoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_KELVIN_VALUE, CameraId.BACK);

        videoLensMap.put(SettingKey.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, CameraId.FRONT);

        videoLensMap.put(SettingKey.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, CameraId.FRONT);

        videoLensMap.put(SettingKey.FRONT_NORMAL_VIDEO_ISO, CameraId.FRONT);

        videoLensMap.put(SettingKey.FRONT_NORMAL_PRO_VIDEO_SHUTTER_SPEED, CameraId.FRONT);

        videoLensMap.put(SettingKey.FRONT_NORMAL_VIDEO_KELVIN_VALUE, CameraId.FRONT);

        videoLensMap.put(SettingKey.FRONT_NORMAL_VIDEO_WHITE_BALANCE, CameraId.FRONT);

        videoLensMap.put(SettingKey.BACK_TELE_VIDEO_EXPOSURE_VALUE, CameraId.BACK_TELE);

        videoLensMap.put(SettingKey.BACK_TELE_VIDEO_FOCUS_LENGTH, CameraId.BACK_TELE);

        videoLensMap.put(SettingKey.BACK_TELE_VIDEO_ISO, CameraId.BACK_TELE);

        videoLensMap.put(SettingKey.BACK_TELE_PRO_VIDEO_SHUTTER_SPEED, CameraId.BACK_TELE);

        videoLensMap.put(SettingKey.BACK_TELE_VIDEO_WHITE_BALANCE, CameraId.BACK_TELE);

        videoLensMap.put(SettingKey.BACK_TELE_VIDEO_KELVIN_VALUE, CameraId.BACK_TELE);

        videoLensMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, CameraId.BACK_SECOND_TELE);

        videoLensMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, CameraId.BACK_SECOND_TELE);

        videoLensMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_ISO, CameraId.BACK_SECOND_TELE);

        videoLensMap.put(SettingKey.BACK_SECOND_TELE_PRO_VIDEO_SHUTTER_SPEED, CameraId.BACK_SECOND_TELE);

        videoLensMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, CameraId.BACK_SECOND_TELE);

        videoLensMap.put(SettingKey.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, CameraId.BACK_SECOND_TELE);

        highResVideoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, CameraId.BACK_HIGH_RESOLUTION);

        highResVideoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_FOCUS_LENGTH, CameraId.BACK_HIGH_RESOLUTION);

        highResVideoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_ISO, CameraId.BACK_HIGH_RESOLUTION);

        highResVideoLensMap.put(SettingKey.BACK_NORMAL_PRO_VIDEO_SHUTTER_SPEED, CameraId.BACK_HIGH_RESOLUTION);

        highResVideoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_WHITE_BALANCE, CameraId.BACK_HIGH_RESOLUTION);

        highResVideoLensMap.put(SettingKey.BACK_NORMAL_VIDEO_KELVIN_VALUE, CameraId.BACK_HIGH_RESOLUTION);

        // Registered after every final field is set, so an event delivered right away finds the
        // maps, timers and settings in place.
        eventHub.sessionEventTarget.register(this);

        eventHub.exposureEventTarget.register(this);

        eventHub.vdisTarget.register(this);

        eventHub.zoomLockTarget.register(this);
    }

    /**
     * Restores the automatic focus mode and resets touch AF, then removes the AF part of the lock
     * state. AE_AF_LOCK_REQUESTED becomes AE_LOCK_REQUESTED and AE_AF_LOCKED becomes AE_LOCKED.
     * The AF-only states unlock AWB and go to IDLE. Any other state stays as it is.
     */
    public final void resetAfLock() {
        Log.i("AeAfManager", "resetAfLock");

        // Runs before the state is examined, so focus mode and touch AF are reset on every call,
        // even when the state is left unchanged.
        updateFocusMode();

        aeAfController.resetTouchAf();

        if(this.aeAfState != FocusLockState.AE_AF_LOCK_REQUESTED) {
            if(this.aeAfState == FocusLockState.AE_AF_LOCKED) {
                changeAeAfUiState(FocusLockState.AE_LOCKED);
                return;
            }

            if(this.aeAfState != FocusLockState.AF_LOCK_REQUESTED && this.aeAfState != FocusLockState.AF_LOCKED) {
                return;
            }

            aeAfController.unlockAwb();
            changeAeAfUiState(FocusLockState.IDLE);
            return;
        }

        changeAeAfUiState(FocusLockState.AE_LOCK_REQUESTED);
    }

    /**
     * Chooses FOCUS_MODE from the current session's capabilities. With touch AF it uses 3 when the
     * current feature reports metering locked and 4 otherwise. Without touch AF it uses 1 for
     * fixed focus and 0 otherwise. For example, a touch-AF session with metering unlocked ends
     * with FOCUS_MODE 4. startAeAfTriggerForPicture later acts only on modes 3 and 4.
     */
    public final void updateFocusMode() {
        int targetMode;

        CommonEngine commonEngine = this.shootingController;
        if(((CameraCapabilities) commonEngine.getCurrentCameraSession()).hasTouchAf) {
            if(this.camera.captureCapability.currentFeature.isMeteringLocked()) {
                targetMode = 3;
            }
            else {
                targetMode = 4;
            }

        }
        else {
            targetMode = ((CameraCapabilities) commonEngine.getCurrentCameraSession()).hasFixedFocus ? 1 : 0;
        }

        SettingKey key_focus_mode = SettingKey.FOCUS_MODE;
        ((CameraSettings) this.paramStore).setSettingValue(key_focus_mode, targetMode);
    }

    /**
     * When FOCUS_MODE is 0, only the AE lock is released and any AF lock survives. Every other
     * mode releases all locks through resetAeAfAwb.
     */
    @Override
    public final void onShutterPressed() {
        SettingKey key_focusmode = SettingKey.FOCUS_MODE;

        if(((CameraSettings) this.paramStore).getEffectiveValue(key_focusmode) == 0) {
            this.resetAeLock();
        }
        else {
            this.resetAeAfAwb();
        }
    }

    /**
     * Undoes a touch AE/AF according to the state ordinal. For ordinals 1 and 2 only the touch AE
     * is reset, through a posted ControllerTask. For ordinals 3 and 4 only focus mode and touch AF
     * are reset. Every other ordinal resets focus mode, then touch AF alone or touch AF together
     * with AE.
     */
    public final void resetTouchAeAf() {
        Log.i("AeAfManager", "resetTouchAeAf");

        int state = aeAfState.ordinal();
        if(state == 1 || state == 2) {
            touchAeLocked = false;
            Log.i("AeAfController", "resetTouchAe");
            // ControllerTask index 0 is the same task resetAeLock posts after the same
            // "resetTouchAe" log.
            aeAfController.session.postTask(new ControllerTask(aeAfController, 0));
        }
        else if(state == 3 || state == 4) {
            updateFocusMode();
            aeAfController.resetTouchAf();
        }
        else {
            touchAeLocked = false;
            updateFocusMode();

            // When pro video touch AF/AE or pro AE lock is active, only AF is reset so that
            // exposure is kept.
            if(needsResetOnTouch()) {
                aeAfController.resetTouchAf();
            }
            else {
                aeAfController.resetTouchAfWithAe();
            }
        }

        // Whatever the branch, the timer is stopped and all three states return to IDLE, so the
        // next touch or capture starts from a clean state.
        this.stopTouchAeAfResetTimer();
        changeAeAfUiState(FocusLockState.IDLE);
        changeAfTriggerState(RequestState.IDLE);
        changeAePreCaptureTriggerState(RequestState.IDLE);
    }

    /**
     * Acts only when isAeAfRequired is true. It writes TOUCH_EXPOSURE_VALUE 0 only when the value
     * is non-zero, which avoids a redundant settings write.
     */
    public final void resetTouchEv() {
        if(isAeAfRequired()) {
            Log.i("AeAfManager", "resetTouchEv");

            SettingKey key_touch_exposure_value = SettingKey.TOUCH_EXPOSURE_VALUE;
            if(((CameraSettings) this.paramStore).getEffectiveValue(key_touch_exposure_value) != 0) {
                ((CameraSettings) this.paramStore).setSettingValue(key_touch_exposure_value, 0);
            }

            return;
        }
    }

    /**
     * Reset used for the tracking AF states: focus mode is restored, ControllerTask index 4 is
     * posted, and the state goes to IDLE.
     */
    public final void resetPriveZa() {
        updateFocusMode();
        Log.i("AeAfController", "resetPriveZa");
        aeAfController.session.postTask(new ControllerTask(aeAfController, 4));
        changeAeAfUiState(FocusLockState.IDLE);
    }

    /**
     * Handles a touch that should lock AE and AF, choosing by state ordinal. Every branch that
     * changes state ends in AE_AF_LOCK_REQUESTED. Ordinal 5 relocks AE/AWB only if touchAeLocked
     * is set, while ordinal 6 always relocks.
     */
    public final void onTouchAeAf(Point point, Size size) {
        int state = aeAfState.ordinal();
        if(state != 5) {
            if(state == 6) {
                this.lockAeAwb();
                changeAeAfUiState(FocusLockState.AE_AF_LOCK_REQUESTED);
            }
            else {
                // Ordinals 10, 11 and 15 first clear the current lock and the touch EV, then start
                // a new touch AF with AE at the point. Ordinal 0 starts it directly.
                switch(state) {
                    case 10:
                    case 11:
                    case 15:
                        this.resetAeAfLock();
                        this.resetTouchEv();
                        aeAfController.setTouchAfWithAe(point, size, true);
                        changeAeAfUiState(FocusLockState.AE_AF_LOCK_REQUESTED);
                        return;
                    case 0:
                        aeAfController.setTouchAfWithAe(point, size, true);
                        changeAeAfUiState(FocusLockState.AE_AF_LOCK_REQUESTED);
                        return;
                    // For any other ordinal no controller call is made; only the state changes.
                    default:
                        changeAeAfUiState(FocusLockState.AE_AF_LOCK_REQUESTED);
                }
            }
            return;
        }

        if(this.touchAeLocked) {
            this.lockAeAwb();
        }

        changeAeAfUiState(FocusLockState.AE_AF_LOCK_REQUESTED);
    }

    /**
     * Handles a request for an AE-only lock, choosing by state ordinal. Ordinals 1 and 5 relock
     * only when touchAeLocked is set, while 2 and 6 always relock. All four end in
     * AE_LOCK_REQUESTED.
     */
    public final void setAeLock(Point p, Size s) {
        Log.i("AeAfManager", "setAeLock");

        int state = aeAfState.ordinal();
        if(state == 1 || state == 5) {
            if(this.touchAeLocked) {
                this.lockAeAwb();
            }

            changeAeAfUiState(FocusLockState.AE_LOCK_REQUESTED);
            return;
        }

        if(state == 2 || state == 6) {
            this.lockAeAwb();
            changeAeAfUiState(FocusLockState.AE_LOCK_REQUESTED);
            return;
        }

        // Ordinals 14 and 15 unlock, meter at the new point and end in AE_LOCK_REQUESTED. Ordinals
        // 10 and 11 do the same but end in AE_AF_LOCK_REQUESTED. Ordinal 0 meters without
        // unlocking first. Any other ordinal does nothing.
        if(state != 14 && state != 15) {
            if(state != 10 && state != 11) {
                if(state == 0) {
                    aeAfController.setTouchAe(p, s);
                    changeAeAfUiState(FocusLockState.AE_LOCK_REQUESTED);
                }
                return;
            }

            aeAfController.unlockAeAwb();
            aeAfController.setTouchAe(p, s);
            changeAeAfUiState(FocusLockState.AE_AF_LOCK_REQUESTED);
            return;
        }

        aeAfController.unlockAeAwb();
        aeAfController.setTouchAe(p, s);
        changeAeAfUiState(FocusLockState.AE_LOCK_REQUESTED);
    }

    /**
     * Handles a request for an AF-only lock. A touch AF is started only from ordinals 0, 10, 11,
     * 12 and 13; ordinals 3, 4, 5 and 6 only change state, and every other ordinal is left alone.
     * For example, ordinal 4 goes straight to AF_LOCKED with no controller call.
     */
    public final void setAfLock(Point point, Size size) {
        Log.i("AeAfManager", "setAfLock");

        int state = aeAfState.ordinal();
        if(state == 5) {
            changeAeAfUiState(FocusLockState.AF_LOCK_REQUESTED);
            return;
        }

        if(state != 6) {
            if(state == 10 || state == 11) {
                aeAfController.setTouchAf(point, size, true);
                changeAeAfUiState(FocusLockState.AE_AF_LOCK_REQUESTED);
                return;
            }

            if(state == 12 || state == 13 || state == 0) {
                aeAfController.setTouchAf(point, size, true);
                changeAeAfUiState(FocusLockState.AF_LOCK_REQUESTED);
                return;
            }
            if(state == 3) {
                changeAeAfUiState(FocusLockState.AF_LOCK_REQUESTED);
                return;
            }
            if(state == 4) {
                changeAeAfUiState(FocusLockState.AF_LOCKED);
                return;
            }
            return;
        }

        changeAeAfUiState(FocusLockState.AF_LOCKED);
    }

    /**
     * Maps the mode onto the value posted in a ParameterTask. Mode 1 stays 1, mode 2 stays 2, and
     * every other mode becomes 0, so mode 7 posts 0 with the threshold passed through unchanged.
     */
    public final void setRalvoDorMode(final int mode, final int threshold) {
        Log.i("AeAfController", "setRalvoDorMode : " + mode + ", threshold =" + threshold);

        int monitorMode = 1;
        if(mode != 1) {
            monitorMode = 2;
            if(mode != 2) {
                monitorMode = 0;
            }
        }

        aeAfController.session.postTask(new ParameterTask(monitorMode, threshold, 0));
    }

    /**
     * ControllerValueTask index 6 carries the mode to the controller's session. setTorchForVideo
     * and other callers go through here.
     */
    public final void setTorchFlashMode(final int mode) {
        torchFlashOn = (mode == 2);
        Log.i("AeAfController", "setTorchFlashMode : value=" + mode);
        aeAfController.session.postTask(new ControllerValueTask(aeAfController, mode, 6));
    }

    /**
     * Prepares a still capture. flashState becomes 1 only when pre-processing is required and
     * photo flash, photo torch or the NIGHT night mode applies for the request's orientation. In
     * focus modes 3 and 4, FOCUS_MODE is forced to 1 and flashTriggered is set, either because
     * flash applies or because the current feature supports exposure compensation for the current
     * facing.
     */
    public final void startAeAfTriggerForPicture(final boolean requiresPreProcessing,
            final CaptureParams request) {
        Log.i("AeAfManager", "startAeAfTriggerForPicture");

        int flashState = 0;
        if(requiresPreProcessing) {
            final int status = request.getOrientation();
            final NightModeType nightMode = request.getEffectiveSettings();

            if(isFlashRequired(FlashType.PHOTO_FLASH, status)
                    || isFlashRequired(FlashType.PHOTO_TORCH, status)
                    || nightMode == NightModeType.NIGHT) {
                flashState = 1;
            }
        }

        SettingKey key_focus_mode = SettingKey.FOCUS_MODE;

        // Modes 3 and 4 are the touch-AF values that updateFocusMode produces. Other modes leave
        // focus untouched.
        if(((CameraSettings) this.paramStore).getEffectiveValue(key_focus_mode) == 4
                || ((CameraSettings) this.paramStore).getEffectiveValue(key_focus_mode) == 3) {
            if(flashState == 0) {
                ShootingModeFeatureProvider shootingMode = this.camera.captureCapability;
                CameraSettings cameraSettings = (CameraSettings) this.paramStore;
                int target = cameraSettings.getFacing();
                if(shootingMode.currentFeature.isExposureCompensationSupported(target)) {
                    cameraSettings.setSettingValue(key_focus_mode, 1);
                    aeAfController.setAfMode(1);
                    this.flashTriggered = true;
                }
            }
            else {
                ((CameraSettings) this.paramStore).setSettingValue(key_focus_mode, 1);
                aeAfController.setAfMode(1);
                this.flashTriggered = true;
            }
        }

        // The request is marked ready only when flashState is 1.
        request.setReady((flashState != 0) ? true : false);
        final CommonEngine commonEngine = this.shootingController;
        // The wait request queued after PREPARE_TAKE_PICTURE is the one that
        // notifyWaitAeAfTriggerStateChanged cancels.
        commonEngine.sendRequest(CameraAction.PREPARE_TAKE_PICTURE, request);
        commonEngine.addRequest(CameraAction.WAIT_AE_AF_TRIGGER_STATE_CHANGED);
    }

    /**
     * Removing before posting keeps at most one pending instance, so repeated calls restart the
     * 3000 ms delay instead of stacking runs.
     */
    public final void startEvResetTimer() {
        Log.d("AeAfManager", "startEvResetTimer");
        camera.mainHandler.removeCallbacks(evResetTimerRunnable);
        camera.mainHandler.postDelayed(evResetTimerRunnable, 3000);
    }

    /**
     * Restarts the single pending touch reset runnable with a 3000 ms delay and clears
     * touchAeAfTimerActive.
     */
    public final void startTouchAeAfResetTimer() {
        Log.d("AeAfManager", "startTouchAeAfResetTimer");

        this.touchAeAfTimerActive = false;
        camera.mainHandler.removeCallbacks(touchAeAfResetRunnable);
        camera.mainHandler.postDelayed(touchAeAfResetRunnable, 3000);
    }

    /**
     * Cancels the pending touch reset runnable, if any. resetTouchAeAf calls it on every path.
     */
    public final void stopTouchAeAfResetTimer() {
        Log.d("AeAfManager", "stopTouchAeAfResetTimer");
        this.touchAeAfTimerActive = false;
        camera.mainHandler.removeCallbacks(touchAeAfResetRunnable);
    }

    /**
     * Assigning the same state returns early, so listeners see each transition exactly once. The
     * old state is saved before the field is overwritten so that each listener receives both ends
     * of the transition.
     */
    public final void changeAeAfUiState(final FocusLockState newState) {
        if(this.aeAfState == newState) {
            return;
        }
        else {
            Log.i("AeAfManager", "changeAeAfUiState : " + this.aeAfState.name() + " -> "
                    + newState.name());

            final FocusLockState oldState = this.aeAfState;
            this.aeAfState = newState;
            final DispatchConsumer action =
                    new DispatchConsumer(1, oldState, newState);
            this.uiStateListeners.forEach(action);
        }
    }

    /**
     * Logs and stores only real changes; no listener is notified for this state.
     */
    public final void changeAePreCaptureTriggerState(final RequestState newState) {
        if(this.preCaptureTriggerState == newState) {
            return;
        }
        else {
            Log.i("AeAfManager",
                    "changeAePreCaptureTriggerState : " + this.preCaptureTriggerState.name() + " -> "
                            + newState.name());
            preCaptureTriggerState = newState;
        }
    }

    /**
     * Entering CANCEL_REQUESTED also clears afCancelled.
     */
    public final void changeAfTriggerState(final RequestState newState) {
        if(this.afTriggerState == newState) {
            return;
        }
        else {
            Log.i("AeAfManager", "changeAfTriggerState : " + this.afTriggerState.name() + " -> "
                    + newState.name());

            this.afTriggerState = newState;
            if(this.afTriggerState == RequestState.CANCEL_REQUESTED) {
                this.afCancelled = false;
            }
        }
    }

    /**
     * Forwards a setting change only while the engine is PREVIEWING and the camera preview is
     * active. The high-resolution maps are checked before their normal counterparts, so when the
     * resolution check passes, a BACK_NORMAL key must match BACK_HIGH_RESOLUTION instead of BACK.
     */
    @Override
    public final void onRegionChanged(final int targetIndex, final int targetView,
            final SettingKey activeSetting) {
        if(!this.shootingController.isCurrentState(Engine.State.PREVIEWING) || !this.camera.previewActive) {
            return;
        }

        // 렌즈별 설정 키는 현재 카메라 렌즈와 일치할 때만 전달한다.
        if((highResPhotoLensMap.containsKey(activeSetting))
                && DeviceUtils.isValidSetting(((CameraSettings) this.paramStore).getEffectiveValue(SettingKey.CAMERA_RESOLUTION))) {
            // Lenses are compared by CameraId.getDeviceId, not by the ids themselves, so two ids
            // that share a device id count as a match.
            if(CameraId.getDeviceId(highResPhotoLensMap.get(activeSetting)) != CameraId
                    .getDeviceId(((CameraSettings) this.paramStore).getCameraId())) {
                return;
            }

            Optional.ofNullable(settingCallbacks.get(activeSetting)).ifPresent(
                    new ShootingModeConsumer(activeSetting, targetIndex, targetView, 0));

            return;
        }

        // Reached for BACK_NORMAL photo keys when the camera resolution check fails, and for every
        // other photo key.
        if((photoLensMap.containsKey(activeSetting))) {
            if(CameraId.getDeviceId(photoLensMap.get(activeSetting)) != CameraId
                    .getDeviceId(((CameraSettings) this.paramStore).getCameraId())) {
                return;
            }

            Optional.ofNullable(settingCallbacks.get(activeSetting)).ifPresent(
                    new ShootingModeConsumer(activeSetting, targetIndex, targetView, 0));

            return;
        }

        // Only the video maps filter keys here. A key in neither video map, such as a
        // non-lens-specific setting, falls through to the final dispatch without a lens check.
        if((highResVideoLensMap.containsKey(activeSetting))
                && DeviceUtils.isValidSetting(((CameraSettings) this.paramStore).getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION))) {
            if(CameraId.getDeviceId(highResVideoLensMap.get(activeSetting)) != CameraId
                    .getDeviceId(((CameraSettings) this.paramStore).getCameraId())) {
                return;
            }

            Optional.ofNullable(settingCallbacks.get(activeSetting)).ifPresent(
                    new ShootingModeConsumer(activeSetting, targetIndex, targetView, 0));
        }
        else {
            if((videoLensMap.containsKey(activeSetting))
                    && CameraId.getDeviceId(videoLensMap.get(activeSetting)) != CameraId
                    .getDeviceId(((CameraSettings) this.paramStore).getCameraId())) {
                return;
            }

            Optional.ofNullable(settingCallbacks.get(activeSetting)).ifPresent(
                    new ShootingModeConsumer(activeSetting, targetIndex, targetView, 0));
        }
    }

    /**
     * Writes flag 2 when enabling and 0 when disabling. When awaitReady is true,
     * WAIT_LAST_SETTINGS_APPLIED is queued so that later requests run after the parameter has
     * taken effect.
     */
    public final void enableFocusPeaking(final boolean enabled, final boolean awaitReady) {
        final CommonEngine engine = aeAfController.session;
        Log.i("AeAfController",
                "enableFocusPeaking : enable=" + enabled + " waitApplied=" + awaitReady);

        int flag;

        if(enabled) {
            flag = 2;
        }
        else {
            flag = 0;
        }

        engine.setCaptureParameter(MakerPublicKey.q0, flag);
        if(awaitReady) {
            engine.addRequest(CameraAction.WAIT_LAST_SETTINGS_APPLIED);
        }
    }

    /**
     * Any value change that arrives while previewing releases all AE/AF/AWB locks. Changes outside
     * preview are ignored.
     */
    @Override
    public final void onValueChanged(final int type, final int value, final boolean b) {
        if(!this.shootingController.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        Log.d("AeAfManager",
                "onShootingModeChanged =" + type + ", " + value + ", " + b);

        this.resetAeAfAwb();
    }

    /**
     * v of -2 restores the automatic focus mode through updateFocusMode; any other value forces
     * FOCUS_MODE 0. In both cases v is then posted to the controller as ControllerValueTask index
     * 4.
     */
    public final void setAfLensPosition(final int v) {
        if(v == -2) {
            updateFocusMode();
        }
        else {
            ((CameraSettings) this.paramStore).setSettingValue(SettingKey.FOCUS_MODE, 0);
        }

        Log.i("AeAfController", "setAfLensPosition : value=" + v);
        aeAfController.session.postTask(new ControllerValueTask(aeAfController, v, 4));
    }

    /**
     * Passes the value on only when the current flash type is VIDEO_TORCH, the video settings are
     * not overridden and dual recording is off. With FLASH_IN_WIDE_LENS not 1 and ZOOM_VALUE below
     * 1000, for example 800, any non-zero value is dropped, while 0 still passes so the torch can
     * always be turned off.
     */
    public final void setTorchForVideo(final int value) {
        final ShootingModeFeatureProvider shootingMode = this.camera.captureCapability;
        final CameraSettings settings = (CameraSettings) this.paramStore;

        if(shootingMode.currentFeature.getHdrMode(settings.getFacing()) != FlashType.VIDEO_TORCH
                || settings.isVideoSettingOverridden()
                || settings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) != 0

                || (settings.getEffectiveValue(SettingKey.FLASH_IN_WIDE_LENS) != 1
                && settings.getEffectiveValue(SettingKey.ZOOM_VALUE) < 1000 && value != 0)) {
            return;
        }

        this.setTorchFlashMode(value);
    }

    /**
     * True only when the feature flag is on, the current feature supports the scene option for
     * this facing, recording is running or STARTING, and TOUCH_AF_AE_IN_PRO_VIDEO_MODE is 1.
     */
    public final boolean isTouchAfAeInProVideo() {
        if(FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE)) {
            if(this.camera.captureCapability.currentFeature.isSceneOptionSupported(
                    ((CameraSettings) this.paramStore)
                            .getFacing())) {
                final CommonEngine commonEngine = this.shootingController;

                if((commonEngine.recordingManager.isRecording() || commonEngine.recordingManager.state == RecordingState.STARTING)
                        && ((CameraSettings) this.paramStore)
                        .getEffectiveValue(SettingKey.TOUCH_AF_AE_IN_PRO_VIDEO_MODE) == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Requires scene option support and metering not locked. It then reads FRONT_PRO_AE_LOCK when
     * facing is 1 and BACK_PRO_AE_LOCK otherwise, and returns true when that value is 1.
     */
    public final boolean isProAeLockEnabled() {
        final ShootingModeFeatureProvider shootingMode = this.camera.captureCapability;
        final CameraSettings settings = (CameraSettings) this.paramStore;
        SettingKey target;

        if(shootingMode.currentFeature.isSceneOptionSupported(settings.getFacing())) {
            if(!this.camera.captureCapability.currentFeature.isMeteringLocked()) {
                if(((CameraSettings) this.paramStore).getFacing()
                        == 1) {
                    target = SettingKey.FRONT_PRO_AE_LOCK;
                }
                else {
                    target = SettingKey.BACK_PRO_AE_LOCK;
                }

                if(settings.getEffectiveValue(target) == 1) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Applies only when the current mode's flash type equals modeType and FLASH is non-zero. FLASH
     * 1 defers to isElreVioVideoMode(s), 2 is always true, and 3 is false. Any other value
     * throws IllegalArgumentException.
     */
    public final boolean isFlashRequired(final FlashType modeType, final int s) {
        boolean b;
        int value;
        final ShootingModeFeatureProvider shootingMode = this.camera.captureCapability;
        final CameraSettings settings = (CameraSettings) this.paramStore;

        b = false;

        // FLASH is read only after the flash type matches, because the assignment sits on the
        // right of the short-circuit &&.
        if(shootingMode.currentFeature.getHdrMode(settings.getFacing()) == modeType
                && (value = settings.getEffectiveValue(SettingKey.FLASH)) != 0) {
            switch(value) {
                case 1:
                    b = (shootingController.isElreVioVideoMode(
                            s) != false) ? true : false;

                    return b;
                case 2:
                    b = true;
                    return b;
                case 3:
                    Log.v("AeAfManager",
                            "isFlashRequired : returned false because torch flash is already on.");

                    return false;
                default:
                    // The message reads FLASH again instead of reusing value.
                    throw new IllegalArgumentException(
                            "Not supported flash setting : " + settings
                                    .getEffectiveValue(SettingKey.FLASH));
            }
        }

        return false;
    }

    /**
     * Each condition must hold in turn: the focus peaking feature flag, a muted current feature,
     * FOCUS_TYPE 1, and a supported camcorder resolution. Outside recording this is enough. While
     * recording or switching, the pro video focus peaking flag and MANUAL_COLOR_TUNE 0 are also
     * required.
     */
    public final boolean isFocusPeakingEnabled() {
        boolean enabled;

        if((FeatureChecker.getBoolean(CameraFeature.SUPPORT_FOCUS_PEAKING))) {
            if(this.camera.captureCapability.currentFeature.isMuted()) {
                final CameraSettings cameraSettings2 = (CameraSettings) this.paramStore;
                if(cameraSettings2.getEffectiveValue(SettingKey.FOCUS_TYPE) == 1) {
                    if(!DeviceUtils.isUnsupportedResolution(Resolution.getResolution(cameraSettings2.getEffectiveValue(SettingKey.CAMCORDER_RESOLUTION)))) {
                        if(this.camera.isRecordingOrSwitching()) {
                            if(FeatureChecker.getBoolean(CameraFeature.SUPPORT_PRO_VIDEO_FOCUS_PEAKING)) {
                                if(cameraSettings2.getEffectiveValue(SettingKey.MANUAL_COLOR_TUNE) == 0) {
                                    return true;
                                }

                                return false;
                            }

                            return false;
                        }

                        enabled = true;
                    }
                    else {
                        enabled = false;
                    }
                }
                else {
                    enabled = false;
                }

                return enabled;
            }

            return false;
        }

        return false;
    }

    /**
     * Requires both the SUPPORT_MULTI_AF feature flag and multi-AF support in the current session.
     */
    public final boolean isMultiAfSupported() {
        if(!FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_MULTI_AF)) {
            return false;
        }

        CommonEngine commonEngine;
        boolean supported;
        commonEngine = this.shootingController;
        if(!((CameraCapabilities) commonEngine.getCurrentCameraSession()).hasMultiAf()) {
            supported = false;
        }
        else {
            supported = true;
        }

        return supported;
    }

    /**
     * resetMode 0 always returns true. Otherwise the state must not be TOUCH_AE_AF_REQUESTED, and
     * flashTriggered must be false or resetMode must be 1. With the initial resetMode of 4,
     * flashTriggered false and afStatus 5, the result is true; with flashTriggered true it is
     * false.
     */
    public final boolean isTouchAeAfResetNeeded() {
        boolean b;

        int status = this.resetMode;
        b = false;

        if(status == 0) {
            return true;
        }

        if(this.aeAfState != FocusLockState.TOUCH_AE_AF_REQUESTED) {
            if(!this.flashTriggered || status == 1) {
                status = this.afStatus;
                if(status == 2 || status == 4 || status == 5 || status == 6) {
                    b = true;
                }
            }
        }

        return b;
    }

    /**
     * Used by resetTouchAeAf to keep exposure: when true, only touch AF is reset.
     */
    public final boolean needsResetOnTouch() {
        return isTouchAfAeInProVideo() || isProAeLockEnabled();
    }

    /**
     * An empty settings store always gives false. Otherwise the current color mode goes through
     * EnumSwitchMaps2.colorModeMap: case 1 gives true, case 2 requires recording PREPARED, case 3
     * requires active recording, and any other case gives false.
     */
    public final boolean isAeAfRequired() {
        final CameraSettings settings = (CameraSettings) this.paramStore;
        final boolean empty = settings.settingsStore.isEmpty();
        final boolean b = false;
        if(!empty) {
            final int i =
                    EnumSwitchMaps2.colorModeMap[this.camera.captureCapability.currentFeature.getColorMode(
                            settings.getFacing()).ordinal()];
            switch(i) {
                case 1:
                    return true;
                default:
                    final CommonEngine commonEngine = this.shootingController;
                    switch(i) {
                        case 2:
                            return commonEngine.recordingManager.state
                                    == RecordingState.PREPARED;

                        case 3:
                            return commonEngine.recordingManager.isRecording();

                        default:
                            return b;
                    }
            }
        }

        return false;
    }

    /**
     * Requires the object tracking feature flag, facing other than 1, and TRACKING_AF non-zero.
     * Because && binds tighter than ||, the next test passes when metering is not locked, or when
     * the camcorder resolution is allowed and recording is not paused. The answer then comes from
     * stabilization support for the facing.
     */
    public final boolean isPriveZaEnabled() {
        int facing;

        if(!FeatureChecker.getBoolean(
                CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            return false;
        }

        final CameraSettings settings = (CameraSettings) this.paramStore;

        if(settings.getFacing() != 1) {
            if(settings.getEffectiveValue(SettingKey.TRACKING_AF) != 0) {
                if(!this.camera.captureCapability.currentFeature.isMeteringLocked()
                        || (DeviceUtils.isResolutionAllowed(settings.getFacing(),
                        Resolution.getResolution(settings.getEffectiveValue(
                                SettingKey.CAMCORDER_RESOLUTION)))) && !this.shootingController.recordingManager.isPaused()) {
                    facing = settings.getFacing();
                } else {
                    return false;
                }

                return this.camera.captureCapability.currentFeature.isStabilizationSupported(facing);
            }
        }

        return false;
    }

    /**
     * Covers the three tracking AF states that resetAeAfAwb routes to resetPriveZa.
     */
    public final boolean isPriveZaActive() {
        boolean b;

        final FocusLockState state = this.aeAfState;
        b = true;

        if((state == FocusLockState.TRACKING_AF_REQUESTED) || (state
                == FocusLockState.TRACKING_AF_FOCUSING) || (state
                == FocusLockState.TRACKING_AF_NOT_FOCUSED)) {
            return b;
        }
        else {
            b = false;
            return b;
        }
    }

    /**
     * True while an AF trigger is REQUESTED or a touch AE/AF request is still pending.
     */
    public final boolean isAeAfTriggerPending() {
        return this.afTriggerState == RequestState.REQUESTED ||
                this.aeAfState == FocusLockState.TOUCH_AE_AF_REQUESTED;
    }

    /**
     * A non-zero WHITE_BALANCE sets only parameter f to TRUE, logged as "lockAe". Zero instead
     * posts SessionTask index 0, logged as "lockAeAwb". resetAeLock writes f back to FALSE.
     */
    public final void lockAeAwb() {
        int value;

        value =
                ((CameraSettings) this.paramStore).getEffectiveValue(SettingKey.WHITE_BALANCE);
        if(value != 0) {
            Log.i("AeAfController", "lockAe");
            aeAfController.session.setCaptureParameter(MakerPublicKey.f, Boolean.TRUE);
        }
        else {
            Log.i("AeAfController", "lockAeAwb");
            aeAfController.session.postTask(new SessionTask(0));
        }
    }

    /**
     * Cancels the WAIT_AE_AF_TRIGGER_STATE_CHANGED request queued by startAeAfTriggerForPicture,
     * returns both trigger states to IDLE and clears waitingForTrigger, so the capture pipeline
     * stops waiting on AE/AF.
     */
    public final void notifyWaitAeAfTriggerStateChanged() {
        Log.v("AeAfManager", "notifyWaitAeAfTriggerStateChanged");

        this.shootingController.cancelRequest(CameraAction.WAIT_AE_AF_TRIGGER_STATE_CHANGED);
        changeAfTriggerState(RequestState.IDLE);
        this.changeAePreCaptureTriggerState(RequestState.IDLE);
        this.waitingForTrigger = false;
        DeviceUtils.logCaptureEvent("Capture - WaitAeAfTriggerStateChangedRequest", false);
    }

    /**
     * Both branches write the controller's flash mode into parameter g, under different
     * conditions. With b false, facing must not be 1 and the flash type must not be VIDEO_TORCH.
     * With b true, only facing other than 0 is required.
     */
    public final void setAeAwbLock(final boolean b) {
        if(!b) {
            if(((CameraSettings) this.paramStore).getFacing() != 1) {
                if(this.camera.captureCapability.currentFeature.getHdrMode(
                        ((CameraSettings) this.paramStore).getFacing())
                        != FlashType.VIDEO_TORCH) {
                    final AeAfController aeAfController = this.aeAfController;
                    final int flashMode = aeAfController.getFlashMode();
                    aeAfController.session.setCaptureParameter(MakerPublicKey.g,
                            flashMode);

                    return;
                }
            }
            return;
        }

        if(((CameraSettings) this.paramStore).getFacing() != 0)
        {
            final AeAfController aeAfController = this.aeAfController;
            final int flashMode = aeAfController.getFlashMode();
            aeAfController.session.setCaptureParameter(MakerPublicKey.g,
                    flashMode);
        }
    }

    /**
     * Full unlock of AE, AF and AWB. IDLE needs nothing, and the tracking AF states take the
     * resetPriveZa path instead.
     */
    public final void resetAeAfAwb() {
        if(this.aeAfState == FocusLockState.IDLE) {
            return;
        }
        if(isPriveZaActive()) {
            resetPriveZa();
            return;
        }

        Log.i("AeAfManager", "resetAeAfAwb");

        // A capture wait is still outstanding, so the EV reset runnable is removed and the wait
        // request is cancelled before the locks are undone.
        if(this.afTriggerState == RequestState.WAIT_REQUESTED) {
            camera.mainHandler.removeCallbacks(evResetRunnable);
            notifyWaitAeAfTriggerStateChanged();
        }

        // resetTouchAeAf resets the states and timer first; the touch EV and the AE/AWB lock are
        // then cleared.
        resetTouchAeAf();
        resetTouchEv();
        aeAfController.unlockAeAwb();
    }

    /**
     * Empty: only the press releases locks.
     */
    @Override
    public final void onShutterReleased() {
    }

    /**
     * Unconditional unlock used by onTouchAeAf before a new touch. Unlike resetTouchAeAf, it
     * ignores the current state and always resets AF together with AE.
     */
    public final void resetAeAfLock() {
        Log.i("AeAfManager", "resetAeAfLock");

        this.touchAeLocked = false;

        updateFocusMode();

        aeAfController.unlockAeAwb();
        aeAfController.resetTouchAfWithAe();

        changeAeAfUiState(FocusLockState.IDLE);
    }

    /**
     * The work is posted to the UI thread rather than run on the caller's thread.
     */
    public final void setSceneCallback(final boolean enabled) {
        final androidx.core.widget.d task =
                new androidx.core.widget.d(3, this, enabled);
        this.shootingController.postToUiThread(task);
    }

    /**
     * Always resets the touch AE and writes FALSE to parameter f, whatever the state. AE_AF states
     * keep their AF part as AF_LOCKED. AE-only states also unlock AWB and go to IDLE. Any other
     * state is left unchanged.
     */
    public final void resetAeLock() {
        Log.i("AeAfManager", "resetAeLock");

        Log.i("AeAfController", "resetTouchAe");
        final CommonEngine session = aeAfController.session;
        session.postTask(new ControllerTask(aeAfController, 0));
        Log.i("AeAfController", "unlockAe");
        session.setCaptureParameter(MakerPublicKey.f, Boolean.FALSE);

        final FocusLockState state = this.aeAfState;

        if(state == FocusLockState.AE_AF_LOCK_REQUESTED || state == FocusLockState.AE_AF_LOCKED) {
            changeAeAfUiState(FocusLockState.AF_LOCKED);
        }
        else if(state == FocusLockState.AE_LOCK_REQUESTED || state == FocusLockState.AE_LOCKED) {
            aeAfController.unlockAwb();
            changeAeAfUiState(FocusLockState.IDLE);
        }
        else {
            return;
        }
    }
}
