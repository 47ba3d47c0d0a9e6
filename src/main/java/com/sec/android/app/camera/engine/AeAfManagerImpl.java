/*
 * Tracks the camera's auto-exposure, autofocus and white-balance state and turns touch, lock,
 * torch and capture requests into calls on AeAfController. Hardware results arrive through the
 * AeAfCallbackManager listeners (onAeInfoChanged, onAfInfoChanged, onTouchAeStateChanged,
 * onPriveZaInfoChanged). Those handlers update cached states and advance one AeAfUiState, which
 * changeAeAfUiState reports to registered listeners. Before a picture, startAeAfTriggerForPicture
 * queues engine requests. waitAeAfTriggerStateChanged then holds the AE pre-capture and AF trigger
 * states in WAIT_REQUESTED until callbacks, or a 5-second timeout, call
 * notifyWaitAeAfTriggerStateChanged. Setting changes reach per-key handlers only between start()
 * and stop(), only while previewing, and only for keys that match the active lens.
 */
package com.sec.android.app.camera.engine;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.util.Size;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import com.sec.android.app.camera.engine.core.interfaces.AeAfCallbackManager;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CaptureInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.util.PerformanceLog;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Optional;

/**
 * Listener roles are wired in two places. The constructor hooks the four callback-manager
 * interfaces, while start() hooks the settings, shooting-mode and preview listeners, so stop()
 * removes only the latter group.
 */
public class AeAfManagerImpl implements InternalAeAfManager,
        CameraSettings.CameraSettingChangedListener, CameraSettings.ShootingModeChangedListener,
        Engine.PreviewEventListener, AeAfCallbackManager.PriveZaInfoChangeListener,
        AeAfCallbackManager.TouchAeStateChangeListener,
        AeAfCallbackManager.AfInfoChangeListener,
        AeAfCallbackManager.AeInfoChangeListener {
    private static final String TAG = "AeAfManager";

    /**
     * Delay in milliseconds before resetTouchAeAfOnTimeout clears a touch AE/AF point; each
     * startTouchAeAfResetTimer call restarts the full delay.
     */
    private static final long TOUCH_AE_AF_RESET_TIME = 3000;
    /**
     * Delay in milliseconds before resetTouchEvOnTimeout clears the touch exposure value;
     * startEvResetTimer restarts it from zero each time.
     */
    private static final long EXPOSURE_VALUE_RESET_TIME = 3000;
    /**
     * Upper bound in milliseconds on a capture's wait for AE pre-capture or AF to settle. When it
     * elapses, notifyWaitAeAfTriggerStateChanged completes the wait request whatever the states
     * are.
     */
    private static final long WAIT_AE_AF_TRIGGER_STATE_CHANGED_TIME = 5000;

    /**
     * Derived from bit 0 of the hardware policy in updateFocusPriorityPolicy;
     * SHUTTER_RELEASE_PRIORITY lets isFocusPriority skip the AF wait before capture.
     */
    public enum FocusPriorityPolicy {
        FOCUS_PRIORITY,
        SHUTTER_RELEASE_PRIORITY,
    }

    private final CommonEngine mEngine;
    private final CameraContext mCameraContext;
    private final CameraSettings mCameraSettings;
    private final AeAfController mAeAfController;

    private TouchAeAfEventListener mTouchAeAfEventListener;
    private ContinuousAfListener mContinuousAfEventListener;
    private PriveZaChangeListener mPriveZaChangeListener;

    /**
     * Listeners are notified in registration order and duplicates are kept. A listener must not
     * register or unregister from inside its callback, because ArrayList.forEach throws
     * ConcurrentModificationException when the list changes during iteration.
     */
    private final ArrayList<AeAfUiStateChangeListener> mAeAfUiStateChangeListeners =
            new ArrayList<>();

    /**
     * The single UI-facing state. Change it only through changeAeAfUiState so that listeners hear
     * about every transition.
     */
    private AeAfUiState mUiState = AeAfUiState.IDLE;

    /**
     * Last values reported by the callbacks; new reports are compared against them to drop
     * duplicates. mAfMode can be forced to 0 by onAfInfoChanged, so it does not always equal the
     * last reported mode.
     */
    private int mAeState = 0;
    private int mAfMode = 4;
    private int mAfState = 0;
    private int mAfTrigger = 0;
    private int mTouchAeState = 0;

    /**
     * Set by updateCancelAfInfo when a capture wait ran in focus mode 3, 4 or 6, so that a
     * CANCEL_AUTO_FOCUS follows the picture. Cleared when that cancel is queued or when the AF
     * trigger moves to CANCEL_REQUESTED.
     */
    private boolean mIsCancelAfRequired = false;
    /**
     * True once AE reported state 5 during a pre-capture wait. handleAePreCaptureTriggerState only
     * treats a later capture-ready state as completion after this has been seen.
     */
    private boolean mIsPreCaptureStarted = false;
    /**
     * True while a capture has temporarily switched FOCUS_MODE to 1; resetAeAfTriggerForPicture
     * restores the default focus mode and clears it.
     */
    private boolean mIsSingleAfRequested = false;
    private boolean mIsTorchFlashEnabled = false;

    /**
     * Set when the touch reset timer fires. It lets a later touch AE state of 2, or the
     * post-capture reset, apply a reset that isResetTouchAeAfAvailable refused at timeout time.
     */
    private boolean mIsTouchAeAfResetMsgExpired = false;
    /**
     * Records that touch AE reported state 1 while in TOUCH_AE_REQUESTED, so setAeLock and
     * setAeAfLock can lock AE/AWB at once instead of waiting.
     */
    private boolean mIsTouchAeStateDone = false;
    private boolean mIsMultiAfEnabled = false;

    private FocusPriorityPolicy mFocusPriorityPolicy = FocusPriorityPolicy.FOCUS_PRIORITY;
    /**
     * REQUESTED and CANCEL_REQUESTED arrive through the public change methods. The wait logic here
     * moves a trigger to WAIT_REQUESTED, and callbacks, resets or the timeout bring it back to
     * IDLE.
     */
    private InternalEngine.AeAfTriggerState mAfTriggerState = InternalEngine.AeAfTriggerState.IDLE;
    private InternalEngine.AeAfTriggerState mAePreCaptureTriggerState = InternalEngine.AeAfTriggerState.IDLE;

    /**
     * Built during field initialization, before the constructor assigns mAeAfController and
     * mCameraSettings. This works because each lambda reads those fields only when it is invoked,
     * not when it is created.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();

    /**
     * These maps tie lens-specific manual setting keys to the camera they belong to, and
     * isValidLensSetting uses them to drop changes meant for another lens. They are static, and
     * every constructor call refills them with the same key/value pairs.
     */
    private static final EnumMap<CameraSettings.Key, CameraId> mValidLensSettingMap = new EnumMap<>(CameraSettings.Key.class);
    private static final EnumMap<CameraSettings.Key, CameraId> mValidLensHighResolutionSettingMap = new EnumMap<>(CameraSettings.Key.class);
    private static final EnumMap<CameraSettings.Key, CameraId> mValidLensHighResolutionLiteSettingMap = new EnumMap<>(CameraSettings.Key.class);
    private static final EnumMap<CameraSettings.Key, CameraId> mValidLensVideoSettingMap = new EnumMap<>(CameraSettings.Key.class);
    private static final EnumMap<CameraSettings.Key, CameraId> mValidLensVideoHighResolutionSettingMap = new EnumMap<>(CameraSettings.Key.class);

    /**
     * The runnables are kept in fields so that removeCallbacks can match the exact instance that
     * was posted; a new method reference would be a different object and would not be removed.
     */
    private final Runnable mNotifyWaitAeAfTriggerStateChangedRunnable = this::notifyWaitAeAfTriggerStateChanged;
    private final Runnable mResetTouchAeAfRunnable = this::resetTouchAeAfOnTimeout;
    private final Runnable mResetExposureValueRunnable = this::resetTouchEvOnTimeout;

    /**
     * Callback-manager registration happens only here and stop() never undoes it. The UI state is
     * already IDLE, so the changeAeAfUiState call below returns early and notifies no one.
     */
    public AeAfManagerImpl(CommonEngine engine, AeAfCallbackManager callbackManager, AeAfController aeAfController) {
        mAeAfController = aeAfController;
        mCameraContext = engine.getCameraContext();
        mEngine = engine;
        mCameraSettings = mCameraContext.getCameraSettings();

        changeAeAfUiState(AeAfUiState.IDLE);

        initializeValidLensMap();

        callbackManager.setAeInfoChangeListener(this);
        callbackManager.setAfInfoChangeListener(this);
        callbackManager.setTouchAeStateChangeListener(this);
        callbackManager.setPriveZaInfoChangeListener(this);
    }

    /**
     * Logs and stores only real transitions; a request for the current state is ignored.
     */
    public void changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState triggerState) {
        if (mAePreCaptureTriggerState == triggerState) {
            return;
        }

        Log.i(TAG, "changeAePreCaptureTriggerState : " + mAePreCaptureTriggerState.name() + " -> " + triggerState.name());
        mAePreCaptureTriggerState = triggerState;
    }

    /**
     * Entering CANCEL_REQUESTED clears mIsCancelAfRequired, so resetAeAfTriggerForPicture will not
     * queue a second CANCEL_AUTO_FOCUS after the picture.
     */
    public void changeAfTriggerState(InternalEngine.AeAfTriggerState triggerState) {
        if (mAfTriggerState != triggerState) {
            Log.i(TAG, "changeAfTriggerState : " + mAfTriggerState.name() + " -> " + triggerState.name());

            mAfTriggerState = triggerState;

            if (mAfTriggerState == InternalEngine.AeAfTriggerState.CANCEL_REQUESTED) {
                mIsCancelAfRequired = false;
            }
        }
    }

    @Override
    public void enableFocusPeaking(boolean enable) {
        mAeAfController.enableFocusPeaking(enable);
    }

    @Override
    public void enableMultiAf(boolean enabled) {
        // When multi AF is unsupported, the call is ignored entirely, mIsMultiAfEnabled keeps its
        // old value and the controller is not touched.
        if (!isMultiAfSupported()) {
            return;
        }

        mIsMultiAfEnabled = enabled;
        mAeAfController.enableMultiAfMode(enabled);
    }

    @Override
    public Rect getActiveRegion(Rect normalizedRect, Point viewSize, Size bufferSize) {
        return mAeAfController.getActiveRegion(normalizedRect, viewSize, bufferSize);
    }

    @Override
    public AeAfUiState getAeAfUiState() {
        return mUiState;
    }

    @Override
    public boolean isAfOnlyWhileRecordingEnabled() {
        // All four checks must pass: the feature flag, divide-AE/AF support for the current
        // facing, a recording that is in progress or still STARTING, and the
        // TOUCH_AF_AE_IN_PRO_VIDEO_MODE setting equal to 1.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE)) {
            return false;
        }

        if (!mCameraContext.getShootingModeFeature().isDivideAeAfSupported(mCameraSettings.getCameraFacing())) {
            return false;
        }

        if (!mEngine.getRecordingManager().isRecordingInProgress() && mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.STARTING) {
            return false;
        }

        return (mCameraSettings.get(CameraSettings.Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE) == 1);
    }

    /**
     * The order of checks matters. AF mode 0 and a pending touch AE/AF request both rule out a
     * trigger, even when a single AF was requested; only after that does mIsSingleAfRequested
     * force true. Otherwise a trigger is needed only for AF states 0, 1, 2 or 6.
     */
    public boolean isAutoFocusTriggerRequired() {
        if (mAfMode == 0) {
            return false;
        }

        if (getAeAfUiState() == AeAfUiState.TOUCH_AE_AF_REQUESTED) {
            return false;
        }

        if (mIsSingleAfRequested) {
            return true;
        }

        return mAfState == 0 || mAfState == 1 || mAfState == 2 || mAfState == 6;
    }

    public boolean isCancelAfRequiredAfterTakingPicture() {
        return mIsCancelAfRequired;
    }

    public boolean isFlashRequired(ShootingModeFeature.SupportedFlashType supportedFlashType, int screenBrightness) {
        // Returns false at once when the current mode's flash type differs from the one asked
        // about, so isPreCaptureRequired can test photo flash and photo torch separately.
        if (mCameraContext.getShootingModeFeature().getSupportedFlashType(mCameraSettings.getCameraFacing()) != supportedFlashType) {
            return false;
        }

        // Setting 1 defers to the engine's brightness check, 2 always fires, and 0 and 3 never do.
        // Any other value falls out of the switch and throws IllegalArgumentException.
        switch (mCameraSettings.get(CameraSettings.Key.FLASH)) {
            case 0:
                return false;
            case 1:
                return mEngine.isAutoFlashRequired(screenBrightness);
            case 2:
                return true;
            case 3:
                Log.v(TAG, "isFlashRequired : returned false because torch flash is already on.");
                return false;
        }

        throw new IllegalArgumentException("Not supported flash setting : " + mCameraSettings.get(CameraSettings.Key.FLASH));
    }

    public boolean isManualExposure() {
        // With AE priority support, exposure counts as manual only when both shutter speed and ISO
        // are non-zero; for example, shutter set with ISO 0 is still automatic. Without that
        // support, shutter speed alone decides.
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            return (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) != 0) && (mCameraSettings.get(CameraSettings.Key.ISO) != 0);
        }
        return mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) != 0;
    }

    @Override
    public boolean isMultiAfEnabled() {
        return mIsMultiAfEnabled;
    }

    @Override
    public boolean isMultiAfSupported() {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_MULTI_AF)) {
            return false;
        }

        if (!mEngine.getCapability().isMultiAfSupported()) {
            return false;
        }

        return true;
    }

    public boolean isTorchFlashEnabled() {
        return mIsTorchFlashEnabled;
    }

    @Override
    public boolean isTouchEvSupported() {
        // Resizable mode disables touch EV before the mode's touch-EV type is consulted.
        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        // RECORDING_ONLY allows touch EV during recording and PREVIEW_ONLY only in the PREPARED
        // recording state. NORMAL always allows it, and any other type falls to the default and
        // returns false.
        switch (mCameraContext.getShootingModeFeature().getSupportedTouchEvType(mCameraSettings.getCameraFacing())) {
            default:
                return false;
            case RECORDING_ONLY:
                return mEngine.getRecordingManager().isRecordingInProgress();
            case PREVIEW_ONLY:
                return mEngine.getRecordingManager().getRecordingState() == RecordingManager.RecordingState.PREPARED;
            case NORMAL:
                return true;
        }
    }

    @Override
    public boolean isPriveZaAvailable() {
        // Tracking AF needs the feature, a facing other than 1, and TRACKING_AF turned on.
        // Recording modes must also have a resolution that allows object tracking and no HDR10+
        // recording available. Only then does the shooting mode's own support decide.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_OBJECT_TRACKING_AF)) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.TRACKING_AF) == 0) {
            return false;
        }

        if (mCameraContext.getShootingModeFeature().isRecordingMode()) {
            if (!CameraResolution.getCamcorderObjectTrackingAvailableFeature(mCameraSettings.getCameraFacing(), Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
                return false;
            }

            if (mEngine.getRecordingManager().isHdr10PlusRecordingAvailable()) {
                return false;
            }
        }

        return mCameraContext.getShootingModeFeature().isPriveZaSupported(mCameraSettings.getCameraFacing());
    }

    @Override
    public boolean isPriveZaStarted() {
        // Any of the three TRACKING_AF states counts as started. resetAeAfAwb and the setting
        // handlers use this to choose resetPriveZa over the touch reset.
        return getAeAfUiState() == AeAfUiState.TRACKING_AF_REQUESTED
                || getAeAfUiState() == AeAfUiState.TRACKING_AF_FOCUSING
                || getAeAfUiState() == AeAfUiState.TRACKING_AF_NOT_FOCUSED;
    }

    @Override
    public void lockAe() {
        mAeAfController.lockAe();
    }

    @Override
    public void lockAeAwb() {
        // With a non-default white balance, only AE is locked, so a user-chosen white balance is
        // left as it is; otherwise AE and AWB are locked together.
        if (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) != 0) {
            mAeAfController.lockAe();

        } else {
            mAeAfController.lockAeAwb();
        }
    }

    @Override
    public void onAeAfViewHide() {
        // Do nothing
    }

    @Override
    public void onAeInfoChanged(int aeMode, int aeState) {
        // Only a change in aeState is acted on; a new aeMode with the same state is ignored and is
        // not stored.
        if (mAeState != aeState) {
            mAeState = aeState;

            Log.i(TAG, "onAeInfoChanged : aeMode=" + MakerParameter.getAeModeString(aeMode) + " aeState=" + MakerParameter.getAeStateString(aeState));

            // A pre-capture wait is checked first, so a capture can complete in the same callback
            // that also advances the UI state below.
            if (mAePreCaptureTriggerState == InternalEngine.AeAfTriggerState.WAIT_REQUESTED) {
                handleAePreCaptureTriggerState();
            }

            if (!mEngine.getCapability().isAfSupported()) {
                // Without AF support, AE reaching state 2 or 3 on its own completes a pending
                // touch AE/AF request.
                if ((mAeState == 2 || mAeState == 3) && getAeAfUiState() == AeAfUiState.TOUCH_AE_AF_REQUESTED) {
                    changeAeAfUiState(AeAfUiState.TOUCH_AE_AF_FOCUSED);
                }
            }

            // AE state 3 completes lock requests. The combined AE/AF lock also needs a touch AF
            // result; if AF has not reported yet, handleSingleAfStateChangedEvent finishes the
            // lock once AF arrives.
            if (mAeState == 3) {
                if (isTouchAfResultReceived() && getAeAfUiState() == AeAfUiState.AE_AF_LOCK_REQUESTED) {
                    changeAeAfUiState(AeAfUiState.AE_AF_LOCKED);
                } else if (getAeAfUiState() == AeAfUiState.AE_LOCK_REQUESTED) {
                    changeAeAfUiState(AeAfUiState.AE_LOCKED);
                }
            }
        }
    }

    @Override
    public void onAfInfoChanged(int afMode, int afState, int afTrigger, int focusPriorityPolicy) {
        // Reports are deduplicated on mode, state and trigger only; a change in
        // focusPriorityPolicy alone is dropped. mAfTrigger is stored only at the end of
        // handleAfTriggerState.
        if (mAfMode == afMode && mAfState == afState && mAfTrigger == afTrigger) {
            return;
        }

        mAfMode = afMode;
        mAfState = afState;
        updateFocusPriorityPolicy(focusPriorityPolicy);

        Log.i(TAG, "onAfInfoChanged : afMode=" + MakerParameter.getAfModeString(mAfMode) + " afState=" + MakerParameter.getAfStateString(mAfState) + " focusPriorityPolicy=" + mFocusPriorityPolicy);

        // With this feature, focus type 1 plus any flash setting other than 0 forces mAfMode to 0.
        // That skips the UI handling below and also makes the next identical report look new,
        // since 0 differs from the reported mode.
        if (FeatureChecker.isSupported(CameraFeature.ALWAYS_AF_MODE_OFF_IN_FOCUS_MANUAL)) {
            if (mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE) == 1 && mCameraSettings.get(CameraSettings.Key.FLASH) != 0) {
                mAfMode = 0;
            }
        }

        // Mode 1 drives the touch and lock UI states, modes 3 and 4 only notify the continuous-AF
        // listener, and modes 0 or any other value change nothing here. handleAfTriggerState runs
        // after every non-duplicate report, whatever the mode.
        switch (mAfMode) {
            case 0:
                break;

            case 1:
                handleSingleAfStateChangedEvent();
                break;

            case 3:
            case 4:
                handleContinuousAfStateChangedEvent();
                break;
        }

        handleAfTriggerState(afTrigger);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Changes made while not previewing or while the camera context is not running are
        // dropped, not queued, so they are not applied later when preview resumes.
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING) || !mCameraContext.isRunning()) {
            return;
        }

        // Rejects lens-specific keys for a lens other than the active one; for example, a tele ISO
        // change is ignored while the wide camera is active.
        if (!isValidLensSetting(key)) {
            return;
        }

        // Keys without a handler are ignored. start() registers only the map's own keys, so this
        // mainly guards against unexpected keys.
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
                .ifPresent(listener -> listener.onCameraSettingChanged(key, oldValue, newValue));
    }

    @Override
    public void onShootingModeChanged(int newMode, int newSubMode, boolean isForced) {
        // Mode changes outside preview leave the current AE/AF state in place.
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return;
        }

        Log.d(TAG, "onShootingModeChanged =" + newMode + ", " + newSubMode + ", " + isForced);

        resetAeAfAwb();
    }

    @Override
    public void onStartPreviewCompleted() {
        // With manual focus (FOCUS_MODE 0) and touch AF support, only the AE lock is cleared, so
        // the focus position is kept. In every other case the full AE/AF/AWB reset runs.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 0 && mEngine.getCapability().isTouchAfSupported()) {
            resetAeLock();
        } else {
            resetAeAfAwb();
        }
    }

    @Override
    public void onStartPreviewRequested() {
        // Do nothing
    }

    @Override
    public void onTouchAeStateChanged(int touchAeState) {
        // Acts only on a change of touch AE state, and what it does depends on the current UI
        // state.
        if (mTouchAeState != touchAeState) {
            Log.i(TAG, "onTouchAeStateChanged : touchAeState=" + MakerParameter.getTouchAeStateString(touchAeState));
            mTouchAeState = touchAeState;

            switch (getAeAfUiState()) {
                case TOUCH_AE_REQUESTED:
                    // Touch AE state 1 completes a touch AE request and also sets
                    // mIsTouchAeStateDone, which the lock methods check later.
                    if (mTouchAeState == 1) {
                        mIsTouchAeStateDone = true;
                        changeAeAfUiState(AeAfUiState.TOUCH_AE_DONE);
                    }
                    break;
                case TOUCH_AE_AF_REQUESTED:
                    if (mTouchAeState == 1) {
                        // For facing 1, for a back wide camera without seamless zoom, or when
                        // MODE_CUSTOM_SETTING is 39, touch AE state 1 completes a touch AE/AF
                        // request directly. In every other case the AF callback completes it.
                        if (mCameraSettings.getCameraFacing() == 1) {
                            changeAeAfUiState(AeAfUiState.TOUCH_AE_AF_FOCUSED);
                        } else if ((!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM) && FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_CAMERA) && mCameraSettings.getCameraId() == CameraId.BACK_WIDE)
                                || mCameraSettings.get(CameraSettings.Key.MODE_CUSTOM_SETTING) == 39) {
                            changeAeAfUiState(AeAfUiState.TOUCH_AE_AF_FOCUSED);
                        }
                    }
                    break;
                case TOUCH_AE_DONE:
                case TOUCH_AE_AF_FOCUSED:
                    // Touch AE state 2 after the reset timer has already fired re-posts the reset
                    // at once. removeCallbacks first prevents a second queued copy.
                    if (mTouchAeState == 2) {
                        if (mIsTouchAeAfResetMsgExpired) {
                            mCameraContext.getMainHandler().removeCallbacks(mResetTouchAeAfRunnable);
                            mCameraContext.getMainHandler().post(mResetTouchAeAfRunnable);
                        }
                    }
                    break;
                case AE_LOCK_REQUESTED:
                case AE_AF_LOCK_REQUESTED:
                    // A lock requested before touch AE settled is applied once touch AE reports
                    // state 1.
                    if (mTouchAeState == 1) {
                        lockAeAwb();
                    }
                    break;
            }
        }
    }

    @Override
    public void onPriveZaInfoChanged(int priveZaState, Rect targetRect, Rect targetRectWithMargin) {
        // Tracking updates are ignored unless tracking has started. State 1 ends tracking, 2 marks
        // focusing and forwards both target rectangles, and 3 or 4 mark not focused; any other
        // state is ignored.
        if (isPriveZaStarted()) {
            switch (priveZaState) {
                case 1:
                    resetPriveZa();
                    break;
                case 2:
                    changeAeAfUiState(AeAfUiState.TRACKING_AF_FOCUSING);

                    if (mPriveZaChangeListener != null) {
                        mPriveZaChangeListener.onPriveZaChanged(targetRect, targetRectWithMargin);
                    }

                    break;
                case 3:
                case 4:
                    changeAeAfUiState(AeAfUiState.TRACKING_AF_NOT_FOCUSED);
                    break;
            }
        }
    }

    @Override
    public void registerAeAfUiStateChangeListener(AeAfUiStateChangeListener listener) {
        // A listener added twice is notified twice per change until it is removed twice.
        mAeAfUiStateChangeListeners.add(listener);
    }

    @Override
    public void resetAeAfAwb() {
        // From IDLE nothing is reset, so the touch EV and AE/AWB locks are also left untouched in
        // that case.
        if (getAeAfUiState() == AeAfUiState.IDLE) {
            return;
        }

        // Active tracking is cleared on its own; the touch, EV and lock resets below run only when
        // tracking is not active.
        if (isPriveZaStarted()) {
            resetPriveZa();
        } else {
            Log.i(TAG, "resetAeAfAwb");

            // An AF wait still in progress is completed at once and its timeout removed, so the
            // pending capture request is not left waiting on a reset that will never report.
            if (mAfTriggerState == InternalEngine.AeAfTriggerState.WAIT_REQUESTED) {
                mCameraContext.getMainHandler().removeCallbacks(mNotifyWaitAeAfTriggerStateChangedRunnable);
                notifyWaitAeAfTriggerStateChanged();
            }

            resetTouchAeAf();
            resetTouchEv();
            mAeAfController.unlockAeAwb();
        }
    }

    @Override
    public void resetAeAfLock() {
        // Unlike resetTouchAeAf, this skips the reset timer and trigger states and leaves touch EV
        // as it is.
        Log.i(TAG, "resetAeAfLock");

        mIsTouchAeStateDone = false;

        resetFocusMode();
        mAeAfController.unlockAeAwb();
        mAeAfController.resetTouchAfWithAe();
        changeAeAfUiState(AeAfUiState.IDLE);
    }

    @Override
    public void resetAeAfTriggerForPicture() {
        // Runs on the UI thread, so the caller may be on any thread and the reset happens after
        // the current UI work.
        mEngine.postToUiThread(() -> {
            Log.i(TAG, "resetAeAfTriggerForTakingPicture");

            // Applies a touch reset that timed out during capture, when isResetTouchAeAfAvailable
            // rejected it.
            if (mIsTouchAeAfResetMsgExpired) {
                resetTouchAeAf();
                resetTouchEv();
            }

            // A temporary single AF takes precedence over the cancel: the default focus mode is
            // restored and pushed to the controller, and no CANCEL_AUTO_FOCUS is queued in that
            // case.
            if (mIsSingleAfRequested) {
                resetFocusMode();
                mAeAfController.setAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE));
                mIsSingleAfRequested = false;
            } else if (isCancelAfRequiredAfterTakingPicture()) {
                cancelAutoFocusForTakingPicture();
            }

            int cameraFacing = mCameraSettings.getCameraFacing();
            // Unlocks AE/AWB only for modes that required the lock, then refreshes the AE mode.
            if (mCameraContext.getShootingModeFeature().isAeAwbLockRequired(cameraFacing)) {
                mAeAfController.unlockAeAwb();
            }

            mAeAfController.refreshAeMode();
        });
    }

    @Override
    public void resetAeAfTriggerForRecording() {
        Log.i(TAG, "resetAfTriggerForRecording");

        // From IDLE only the recording AF is cancelled and a mode-required AE lock released. In
        // any other UI state the full reset clears the touch state instead.
        if (getAeAfUiState() == AeAfUiState.IDLE) {
            mEngine.addRequest(RequestId.CANCEL_AUTO_FOCUS);

            int cameraFacing = mCameraSettings.getCameraFacing();
            if (mCameraContext.getShootingModeFeature().isAeLockRequired(cameraFacing)) {
                unlockAe();
            }
        } else {
            resetAeAfAwb();
        }
    }

    @Override
    public void resetAeLock() {
        Log.i(TAG, "resetAeLock");

        // AE is always unlocked, and AWB is unlocked only when no AF lock remains. A combined lock
        // degrades to AF_LOCKED, and other states keep their UI state.
        mAeAfController.resetTouchAe();
        mAeAfController.unlockAe();

        switch (getAeAfUiState()) {
            case AE_LOCK_REQUESTED:
            case AE_LOCKED:
                mAeAfController.unlockAwb();
                changeAeAfUiState(AeAfUiState.IDLE);
                break;
            case AE_AF_LOCK_REQUESTED:
            case AE_AF_LOCKED:
                changeAeAfUiState(AeAfUiState.AF_LOCKED);
                break;
            default:
                break;
        }
    }

    @Override
    public void resetAfLock() {
        Log.i(TAG, "resetAfLock");

        // Mirrors resetAeLock: a combined lock or lock request degrades to its AE-only form, and
        // an AF-only lock releases AWB and returns to IDLE.
        resetFocusMode();
        mAeAfController.resetTouchAf();

        switch (getAeAfUiState()) {
            case AE_AF_LOCK_REQUESTED:
                changeAeAfUiState(AeAfUiState.AE_LOCK_REQUESTED);
                break;
            case AE_AF_LOCKED:
                changeAeAfUiState(AeAfUiState.AE_LOCKED);
                break;
            case AF_LOCK_REQUESTED:
            case AF_LOCKED:
                mAeAfController.unlockAwb();
                changeAeAfUiState(AeAfUiState.IDLE);
                break;
        }
    }

    @Override
    public void resetQuadaTroManualPriveZa() {
        // The UI state goes straight to IDLE; focus mode, touch EV and trigger states are not
        // reset here.
        mAeAfController.resetQuadaTroManualPriveZa();
        changeAeAfUiState(AeAfUiState.IDLE);
    }

    @Override
    public void resetTouchAeAf() {
        Log.i(TAG, "resetTouchAeAf");

        // Touch AE states clear only touch AE, and touch AF states restore focus mode and clear
        // only touch AF. Every other state, including IDLE and tracking, clears both AE and AF
        // together.
        switch (getAeAfUiState()) {
            case TOUCH_AE_REQUESTED:
            case TOUCH_AE_DONE:
                mIsTouchAeStateDone = false;

                mAeAfController.resetTouchAe();
                break;

            case TOUCH_AF_REQUESTED:
            case TOUCH_AF_FOCUSED:
                resetFocusMode();
                mAeAfController.resetTouchAf();
                break;

            case TOUCH_AE_AF_REQUESTED:
            case TOUCH_AE_AF_FOCUSED:
            case AE_AF_LOCK_REQUESTED:
            case AE_AF_LOCKED:
            case IDLE:
            case AE_LOCK_REQUESTED:
            case AE_LOCKED:
            case AF_LOCK_REQUESTED:
            case AF_LOCKED:
            case TRACKING_AF_REQUESTED:
            case TRACKING_AF_FOCUSING:
            case TRACKING_AF_NOT_FOCUSED:
            default:
                mIsTouchAeStateDone = false;

                resetFocusMode();
                mAeAfController.resetTouchAfWithAe();
                break;
        }

        // Ends with the timer stopped, the UI IDLE and both trigger states IDLE, whatever state it
        // started from.
        stopTouchAeAfResetTimer();

        changeAeAfUiState(AeAfUiState.IDLE);
        changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);
        changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.IDLE);
    }

    @Override
    public void resetTouchEv() {
        // Writes the setting only when touch EV is supported and the value is non-zero. The write
        // reaches the TOUCH_EXPOSURE_VALUE handler, which recomputes the total compensation.
        if (isTouchEvSupported()) {
            Log.i(TAG, "resetTouchEv");

            if (mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE) != 0) {
                mCameraSettings.set(CameraSettings.Key.TOUCH_EXPOSURE_VALUE, 0);
            }
        }
    }

    @Override
    public void resetPriveZa() {
        // Restores the default focus mode before the controller clears tracking, then returns the
        // UI to IDLE.
        resetFocusMode();
        mAeAfController.resetPriveZa();
        changeAeAfUiState(AeAfUiState.IDLE);
    }

    /**
     * Every path, including the default, ends in AE_AF_LOCK_REQUESTED. Ordinal 0 starts a locked
     * touch AE/AF at the point, 5 locks AE/AWB only if touch AE already settled, and 6 locks at
     * once. Ordinal 14 first drops the AE lock, and 10, 11 and 15 drop the combined lock; both
     * then clear touch EV and start a new locked touch AE/AF.
     */
    @Override
    public void setAeAfLock(Point touchCoord, Size bufferSize) {
        // Cases are AeAfUiState ordinals.
        switch (getAeAfUiState().ordinal()) {
            case 0:
                mAeAfController.setTouchAfWithAe(touchCoord, bufferSize, true);
                break;

            case 5:
                if (mIsTouchAeStateDone) {
                    lockAeAwb();
                }
                break;

            case 6:
                lockAeAwb();
                break;

            case 14:
                resetAeLock();
                resetTouchEv();
                mAeAfController.setTouchAfWithAe(touchCoord, bufferSize, true);
                break;

            case 10:
            case 11:
            case 15:
                resetAeAfLock();
                resetTouchEv();
                mAeAfController.setTouchAfWithAe(touchCoord, bufferSize, true);
                break;

            default:
                break;
        }

        changeAeAfUiState(AeAfUiState.AE_AF_LOCK_REQUESTED);
    }

    @Override
    public void setAeExposureCompensation(int compensation) {
        mAeAfController.setAeExposureCompensation(compensation);
    }

    /**
     * Ordinal 0 starts touch AE at the point. 1 and 5 lock only if touch AE already settled, 2 and
     * 6 lock at once, and 14 and 15 unlock and restart touch AE; all of these end in
     * AE_LOCK_REQUESTED. 10 and 11 keep the AF part and end in AE_AF_LOCK_REQUESTED. Other states
     * change nothing.
     */
    @Override
    public void setAeLock(Point touchCoord, Size bufferSize) {
        Log.i(TAG, "setAeLock");

        // Cases are AeAfUiState ordinals.
        switch (getAeAfUiState().ordinal()) {
            case 0:
                mAeAfController.setTouchAe(touchCoord, bufferSize);
                changeAeAfUiState(AeAfUiState.AE_LOCK_REQUESTED);
                break;
            case 1:
            case 5:
                if (mIsTouchAeStateDone) {
                    lockAeAwb();
                }
                changeAeAfUiState(AeAfUiState.AE_LOCK_REQUESTED);
                break;
            case 2:
            case 6:
                lockAeAwb();
                changeAeAfUiState(AeAfUiState.AE_LOCK_REQUESTED);
                break;
            case 14:
            case 15:
                mAeAfController.unlockAeAwb();
                mAeAfController.setTouchAe(touchCoord, bufferSize);
                changeAeAfUiState(AeAfUiState.AE_LOCK_REQUESTED);
                break;
            case 10:
            case 11:
                mAeAfController.unlockAeAwb();
                mAeAfController.setTouchAe(touchCoord, bufferSize);
                changeAeAfUiState(AeAfUiState.AE_AF_LOCK_REQUESTED);
                break;
            default:
                break;
        }
    }

    /**
     * Ordinals 0, 12 and 13 start a locked touch AF at the point. 3 and 5 only mark the request,
     * and 4 and 6 go straight to AF_LOCKED. 10 and 11 add the AF part to the existing AE and end
     * in AE_AF_LOCK_REQUESTED. Other states change nothing.
     */
    @Override
    public void setAfLock(Point touchCoord, Size bufferSize) {
        Log.i(TAG, "setAfLock");

        // Cases are AeAfUiState ordinals.
        switch (getAeAfUiState().ordinal()) {
            case 0:
            case 12:
            case 13:
                mAeAfController.setTouchAf(touchCoord, bufferSize, true);
                changeAeAfUiState(AeAfUiState.AF_LOCK_REQUESTED);
                break;
            case 3:
            case 5:
                changeAeAfUiState(AeAfUiState.AF_LOCK_REQUESTED);
                break;
            case 4:
            case 6:
                changeAeAfUiState(AeAfUiState.AF_LOCKED);
                break;
            case 10:
            case 11:
                mAeAfController.setTouchAf(touchCoord, bufferSize, true);
                changeAeAfUiState(AeAfUiState.AE_AF_LOCK_REQUESTED);
                break;
            default:
                break;
        }
    }

    @Override
    public void setAutoFocusEventListener(TouchAeAfEventListener eventListener) {
        mTouchAeAfEventListener = eventListener;
    }

    @Override
    public void setContinuousAfEventListener(ContinuousAfListener eventListener) {
        mContinuousAfEventListener = eventListener;
    }

    @Override
    public void setRalvoDorMode(int aeMode, int afMode) {
        mAeAfController.setRalvoDorMode(aeMode, afMode);
    }

    @Override
    public void setQuadaTroManualPriveZa(Point focalPoint, Size optimalPreviewSize) {
        // The UI is set to TOUCH_AF_FOCUSED at once, without waiting for an AF callback.
        mAeAfController.setQuadaTroManualPriveZa(focalPoint, optimalPreviewSize);
        changeAeAfUiState(AeAfUiState.TOUCH_AF_FOCUSED);
    }

    public void setTorchFlashEnabled(boolean isTorchFlashEnabled) {
        mIsTorchFlashEnabled = isTorchFlashEnabled;
    }

    @Override
    public void setTorchFlashMode(int flashMode) {
        // Only flash mode 2 counts as torch on; for example, 0 and 3 both leave
        // mIsTorchFlashEnabled false.
        mIsTorchFlashEnabled = (flashMode == 2);
        mAeAfController.setTorchFlashMode(flashMode);
    }

    /**
     * Each touch request below moves the UI to its *_REQUESTED state; the AE, touch AE or AF
     * callbacks move it on to the done or focused state.
     */
    @Override
    public void setTouchAe(Point touchCoord, Size normalizationRegion) {
        mAeAfController.setTouchAe(touchCoord, normalizationRegion);
        changeAeAfUiState(AeAfUiState.TOUCH_AE_REQUESTED);
    }

    @Override
    public void setTouchAeAf(Point touchCoord, Size normalizationRegion) {
        // The false argument here, unlike true in setAeAfLock, marks a plain touch and not a lock.
        mAeAfController.setTouchAfWithAe(touchCoord, normalizationRegion, false);
        changeAeAfUiState(AeAfUiState.TOUCH_AE_AF_REQUESTED);
    }

    @Override
    public void setTouchAf(Point touchCoord, Size normalizationRegion) {
        mAeAfController.setTouchAf(touchCoord, normalizationRegion, false);
        changeAeAfUiState(AeAfUiState.TOUCH_AF_REQUESTED);
    }

    @Override
    public void setPriveZa(Point touchCoord, Size normalizationRegion) {
        mAeAfController.setPriveZa(touchCoord, normalizationRegion);
        changeAeAfUiState(AeAfUiState.TRACKING_AF_REQUESTED);
    }

    @Override
    public void setPriveZaChangeListener(PriveZaChangeListener listener) {
        mPriveZaChangeListener = listener;
    }

    /**
     * Must be paired with stop(). Calling it twice registers this listener twice, depending on how
     * CameraSettings handles duplicates.
     */
    public void start() {
        mSettingChangeConsumerMap.keySet().forEach(key -> mCameraSettings.registerCameraSettingChangedListener(key, this));

        mCameraSettings.registerShootingModeChangedListener(this);
        mEngine.registerPreviewEventListener(this);
    }

    @Override
    public void startAeAfTriggerForPicture(boolean isFromShutterKey, CaptureInfo captureInfo) {
        Log.i(TAG, "startAeAfTriggerForPicture");

        // Pre-capture is considered only for shutter-key captures. It is needed when photo flash
        // or photo torch would fire, or when the screen flash type is NIGHT.
        boolean isPreCaptureRequired = (isFromShutterKey
                && isPreCaptureRequired(captureInfo.getLightCondition(), captureInfo.getScreenFlashType()));
        // A temporary single AF switches FOCUS_MODE to 1; resetAeAfTriggerForPicture restores it
        // after the picture.
        if (isSingleAfRequiredForTakingPicture(isPreCaptureRequired)) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 1);
            mAeAfController.setAfMode(1);
            mIsSingleAfRequested = true;
        }

        captureInfo.updatePreCaptureCondition(isPreCaptureRequired);

        // The wait request is queued after prepare and stays open until
        // notifyWaitAeAfTriggerStateChanged notifies it.
        mEngine.addRequest(RequestId.PREPARE_TAKE_PICTURE, captureInfo);
        mEngine.addRequest(RequestId.WAIT_AE_AF_TRIGGER_STATE_CHANGED);
    }

    @Override
    public void startAeAfTriggerForRecording() {
        Log.i(TAG, "startAeAfTriggerForRecording");

        // An AF run is started only from IDLE or AE_LOCKED. A touch-focused or AF-locked state
        // keeps its focus for recording.
        if (getAeAfUiState() == AeAfUiState.IDLE || getAeAfUiState() == AeAfUiState.AE_LOCKED) {
            mEngine.addRequest(RequestId.START_AUTO_FOCUS);
            mEngine.addRequest(RequestId.WAIT_AE_AF_TRIGGER_STATE_CHANGED);
        }

        int cameraFacing = mCameraSettings.getCameraFacing();
        if (mCameraContext.getShootingModeFeature().isAeLockRequired(cameraFacing)) {
            lockAe();
        }
    }

    @Override
    public void startEvResetTimer() {
        Log.d(TAG, "startEvResetTimer");
        // removeCallbacks first guarantees a single pending EV reset, timed from this call.
        mCameraContext.getMainHandler().removeCallbacks(mResetExposureValueRunnable);
        mCameraContext.getMainHandler().postDelayed(mResetExposureValueRunnable, EXPOSURE_VALUE_RESET_TIME);
    }

    @Override
    public void startTouchAeAfResetTimer() {
        Log.d(TAG, "startTouchAeAfResetTimer");

        // Clears the expired flag, so an earlier timeout no longer allows deferred resets.
        mIsTouchAeAfResetMsgExpired = false;
        mCameraContext.getMainHandler().removeCallbacks(mResetTouchAeAfRunnable);
        mCameraContext.getMainHandler().postDelayed(mResetTouchAeAfRunnable, TOUCH_AE_AF_RESET_TIME);
    }

    public void stop() {
        // Listeners are removed before the resets below, so the TOUCH_EXPOSURE_VALUE write in
        // resetTouchEv does not come back through this class's handlers.
        mSettingChangeConsumerMap.keySet().forEach(key -> mCameraSettings.unregisterCameraSettingChangedListener(key, this));

        mCameraSettings.unregisterShootingModeChangedListener(this);
        mEngine.unregisterPreviewEventListener(this);

        resetAeAfAwb();

        resetTouchEv();

        // Removes all three pending runnables so no timeout fires after stop; a capture still
        // waiting is not notified here.
        mCameraContext.getMainHandler().removeCallbacks(mResetTouchAeAfRunnable);
        mCameraContext.getMainHandler().removeCallbacks(mResetExposureValueRunnable);
        mCameraContext.getMainHandler().removeCallbacks(mNotifyWaitAeAfTriggerStateChangedRunnable);

        changeAeAfUiState(AeAfUiState.IDLE);
        changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.IDLE);
        changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);

        // Clears flags that the reset calls above do not cover, so the next start() begins clean.
        mIsCancelAfRequired = false;
        mIsPreCaptureStarted = false;
        mIsSingleAfRequested = false;
        mIsTorchFlashEnabled = false;
        mIsTouchAeAfResetMsgExpired = false;
    }

    @Override
    public void stopEvResetTimer() {
        Log.d(TAG, "stopEvResetTimer");

        mCameraContext.getMainHandler().removeCallbacks(mResetExposureValueRunnable);
    }

    @Override
    public void stopTouchAeAfResetTimer() {
        // Clears the expired flag as well as the pending reset, so a later touch AE state of 2
        // does not trigger a deferred reset.
        Log.d(TAG, "stopTouchAeAfResetTimer");

        mIsTouchAeAfResetMsgExpired = false;
        mCameraContext.getMainHandler().removeCallbacks(mResetTouchAeAfRunnable);
    }

    @Override
    public void unlockAe() {
        mAeAfController.unlockAe();
    }

    public void unlockAeAwb() {
        mAeAfController.unlockAeAwb();
    }

    @Override
    public void unlockAwb() {
        mAeAfController.unlockAwb();
    }

    @Override
    public void unregisterAeAfUiStateChangeListener(AeAfUiStateChangeListener listener) {
        mAeAfUiStateChangeListeners.remove(listener);
    }

    public void waitAeAfTriggerStateChanged() {
        // Runs on the UI thread. The branches are tried in order and each ends either by arming a
        // 5-second timeout or by notifying at once.
        mEngine.postToUiThread(() -> {
            Log.i(TAG, "waitAeAfTriggerStateChanged : current aeState=" + MakerParameter.getAeStateString(mAeState)
                    + " afState=" + MakerParameter.getAfStateString(mAfState));

            // Records the need to cancel AF after the picture whenever either trigger is still
            // being awaited and the focus mode is 3, 4 or 6.
            if (isWaitingAePreCaptureTriggerStateChanged() || isWaitingAfTriggerStateChanged()) {
                updateCancelAfInfo(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE));
            }

            // If the camera is not running, callbacks may never arrive, so the wait is completed
            // at once.
            if (!mCameraContext.isRunning()) {
                Log.w(TAG, "Camera is not running, force notifyWaitAeAfTriggerStateChanged");
                notifyWaitAeAfTriggerStateChanged();
                return;
            }

            if (isWaitingAePreCaptureTriggerStateChanged()) {
                waitAePreCaptureTriggerStateChanged();
                return;
            }

            // An AF wait happens only under focus priority; with shutter-release priority, or when
            // AF is already in a capture-ready state, the capture goes ahead.
            if (isWaitingAfTriggerStateChanged() && isFocusPriority()) {
                waitAfTriggerStateChanged();
                return;
            }

            notifyWaitAeAfTriggerStateChanged();
        });
    }

    private void cancelAutoFocusForTakingPicture() {
        // Clears the flag right after queueing so that only one cancel is sent per capture.
        mEngine.addRequest(RequestId.CANCEL_AUTO_FOCUS);
        mIsCancelAfRequired = false;
    }

    private void changeAeAfUiState(AeAfUiState uiState) {
        // Listeners are notified only on real changes; setting the current state again is silent.
        if (mUiState == uiState) {
            return;
        }

        Log.i(TAG, "changeAeAfUiState : " + mUiState.name() + " -> " + uiState.name());

        mUiState = uiState;

        mAeAfUiStateChangeListeners.forEach(listener -> listener.onAeAfUiStateChanged(uiState));
    }

    private void handleAePreCaptureTriggerState() {
        // AE state 5 marks pre-capture as running. A later report of 2, 3 or 4 completes it; for
        // example 1 → 5 → 2 completes on 2, while 1 → 2 without 5 completes only by timeout.
        if (mAeState == 5) {
            mIsPreCaptureStarted = true;
        } else {
            // Pre-capture is finished successfully
            if (mIsPreCaptureStarted && isPossibleAeStateForCapture()) {
                mIsPreCaptureStarted = false;

                changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.IDLE);

                // Notifies only when AF is no longer awaited; otherwise handleAfTriggerState
                // notifies once AF is ready.
                if (mAfTriggerState == InternalEngine.AeAfTriggerState.IDLE) {
                    mCameraContext.getMainHandler().removeCallbacks(mNotifyWaitAeAfTriggerStateChangedRunnable);
                    notifyWaitAeAfTriggerStateChanged();
                }
            }
        }
    }

    private void handleAfLensPositionChanged(int afLensPosition) {
        // A value of -2 restores the default focus mode through resetFocusMode; any other value
        // switches FOCUS_MODE to 0 before the lens position is applied.
        if (afLensPosition == -2) {
            resetFocusMode();
        } else {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 0);
        }
        mAeAfController.setAfLensPosition(afLensPosition);
    }

    private void handleAfTriggerState(int afTrigger) {
        // REQUESTED ends when trigger 1 is reported and CANCEL_REQUESTED when trigger 2 is
        // reported. WAIT_REQUESTED ends when isPossibleAfStateForCapture holds, and the wait is
        // notified if AE is not waiting.
        switch (mAfTriggerState) {
            case REQUESTED:
                if (afTrigger == 1) {
                    changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);
                }
                break;
            case CANCEL_REQUESTED:
                if (afTrigger == 2) {
                    changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);
                }
                break;
            case WAIT_REQUESTED:
                if (isPossibleAfStateForCapture()) {
                    changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);

                    if (mAePreCaptureTriggerState == InternalEngine.AeAfTriggerState.IDLE) {
                        mCameraContext.getMainHandler().removeCallbacks(mNotifyWaitAeAfTriggerStateChangedRunnable);
                        notifyWaitAeAfTriggerStateChanged();
                    }
                }
                break;
            default:
                break;
        }
        // Stored last, so the next duplicate check in onAfInfoChanged compares against this
        // report's trigger.
        mAfTrigger = afTrigger;
    }

    private void handleBackTorchSettingChanged(int torchFlash) {
        // The back torch follows the setting only for VIDEO_TORCH modes, with no quick-take
        // recording and no dual recording. FLASH_IN_WIDE_LENS 1 applies it at any zoom. Otherwise
        // turning it on needs ZOOM_VALUE ≥ 1000, while turning it off (0) always applies; for
        // example, zoom 999 with value 2 leaves the torch unchanged.
        ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();
        if (shootingModeFeature.getSupportedFlashType(mCameraSettings.getCameraFacing()) != ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            return;
        }

        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) == 1) {
            setTorchFlashMode(torchFlash);
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= 1000 || torchFlash == 0) {
            setTorchFlashMode(torchFlash);
        }
    }

    private void handleContinuousAfStateChangedEvent() {
        // Each of AF states 2, 101, 4, 5 and 6 notifies the continuous-AF listener if one is set;
        // the UI state is not changed here.
        if (mAfState == 2
                || mAfState == 101
                || mAfState == 4
                || mAfState == 5
                || mAfState == 6) {
            Optional.ofNullable(mContinuousAfEventListener)
                    .ifPresent(AeAfManager.ContinuousAfListener::onContinuousAfFocused);
        }
    }

    /**
     * Compensation is the plain sum; for example, EXPOSURE_VALUE 2 with TOUCH_EXPOSURE_VALUE -1
     * sends 1. Pro-lens handlers pass 0 for the touch part.
     */
    private void handleExposureValueChanged(int exposureValue, int touchExposureValue) {
        mAeAfController.setAeExposureCompensation(exposureValue + touchExposureValue);
    }

    private void handleElreLiaFlashSettingChanged(int elreLiaFlash) {
        // Applies only to a non-front camera in scan mode. Setting value 3 maps to torch mode 2
        // and every other value to 0, followed by a back-flash AE refresh.
        boolean isFrontCamera = (mCameraSettings.getCameraFacing() == 1);
        if (isFrontCamera) {
            return;
        }

        if (!mCameraSettings.isScanMode()) {
            return;
        }

        setTorchFlashMode((elreLiaFlash == 3) ? 2 : 0);
        refreshAeModeBySettingValue(false);
    }

    private void handleQrScannerTorchSettingChanged(int qrScannerTorch) {
        // The QR scanner torch value is passed through unchanged, with none of the facing or zoom
        // checks used for the other torches.
        setTorchFlashMode(qrScannerTorch);
    }

    private void handleQuickTakeTorchSettingChanged(int torchFlash) {
        // Same rules as the back torch, but only while a quick-take recording is running with a
        // non-zero QUICK_TAKE_RECORDING_STATUS.
        ShootingModeFeature shootingModeFeature = mCameraContext.getShootingModeFeature();
        if (shootingModeFeature.getSupportedFlashType(mCameraSettings.getCameraFacing()) != ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            return;
        }

        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) == 1) {
            setTorchFlashMode(torchFlash);
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) >= 1000 || torchFlash == 0) {
            setTorchFlashMode(torchFlash);
        }
    }

    private void handleSingleAfStateChangedEvent() {
        // Only AF states 4 and 5 advance the UI. Touch requests become focused and notify the
        // touch listener, an AF lock request becomes locked, and a combined lock request becomes
        // locked only once AE is already at state 3.
        if (mAfState == 4 || mAfState == 5) {
            switch (getAeAfUiState()) {
                case TOUCH_AE_AF_REQUESTED:
                    changeAeAfUiState(AeAfUiState.TOUCH_AE_AF_FOCUSED);
                    Optional.ofNullable(mTouchAeAfEventListener)
                            .ifPresent(AeAfManager.TouchAeAfEventListener::onTouchAfFocused);
                    break;
                case TOUCH_AF_REQUESTED:
                    changeAeAfUiState(AeAfUiState.TOUCH_AF_FOCUSED);
                    Optional.ofNullable(mTouchAeAfEventListener)
                            .ifPresent(AeAfManager.TouchAeAfEventListener::onTouchAfFocused);
                    break;
                case AF_LOCK_REQUESTED:
                    changeAeAfUiState(AeAfUiState.AF_LOCKED);
                    break;
                case AE_AF_LOCK_REQUESTED:
                    if (mAeState == 3) {
                        changeAeAfUiState(AeAfUiState.AE_AF_LOCKED);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void handleSuperVDISSettingChanged(int superVdis) {
        // Any non-zero stabilization value stops active tracking.
        if (superVdis != 0 && isPriveZaStarted()) {
            resetPriveZa();
        }
    }

    private void handlePriveZaSettingChanged(int priveZa) {
        // Turning TRACKING_AF off stops active tracking; turning it on starts nothing by itself.
        if (priveZa == 0 && isPriveZaStarted()) {
            resetPriveZa();
        }
    }

    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        // Later puts replace earlier ones for the same key, so the EXPOSURE_VALUE entry below
        // replaces any entry the pro-lens lists gave that key. Each pro-lens key is collected for
        // both boolean arguments of getProLensKeyList.
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> settingConsumerMap =
                new EnumMap<>(CameraSettings.Key.class);

        CameraSettings.Key colorTintKey = CameraSettings.Key.COLOR_TINT;
        ManualSettingKeyHelper.getProLensKeyList(colorTintKey, true).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setColorTint(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(colorTintKey, false).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setColorTint(newValue)));

        CameraSettings.Key exposureValueKey = CameraSettings.Key.EXPOSURE_VALUE;
        ManualSettingKeyHelper.getProLensKeyList(exposureValueKey, true).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> handleExposureValueChanged(newValue, 0)));
        ManualSettingKeyHelper.getProLensKeyList(exposureValueKey, false).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> handleExposureValueChanged(newValue, 0)));

        CameraSettings.Key isoKey = CameraSettings.Key.ISO;
        ManualSettingKeyHelper.getProLensKeyList(isoKey, true).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setSensorSensitivity(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(isoKey, false).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setSensorSensitivity(newValue)));

        CameraSettings.Key shutterSpeedKey = CameraSettings.Key.SHUTTER_SPEED;
        ManualSettingKeyHelper.getProLensKeyList(shutterSpeedKey, true).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setSensorExposureTime(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(shutterSpeedKey, false).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setSensorExposureTime(newValue)));

        final CameraSettings.Key kelvinValueKey = CameraSettings.Key.KELVIN_VALUE;
        ManualSettingKeyHelper.getProLensKeyList(kelvinValueKey, true).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setColorTemperature(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(kelvinValueKey, false).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setColorTemperature(newValue)));

        CameraSettings.Key whiteBalanceKey = CameraSettings.Key.WHITE_BALANCE;
        ManualSettingKeyHelper.getProLensKeyList(whiteBalanceKey, true).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setAwbMode(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(whiteBalanceKey, false).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> mAeAfController.setAwbMode(newValue)));

        final CameraSettings.Key focusLengthKey = CameraSettings.Key.FOCUS_LENGTH;
        ManualSettingKeyHelper.getProLensKeyList(focusLengthKey, true).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> handleAfLensPositionChanged(newValue)));
        ManualSettingKeyHelper.getProLensKeyList(focusLengthKey, false).forEach(key -> settingConsumerMap.put(key,
                (settingKey, oldValue, newValue) -> handleAfLensPositionChanged(newValue)));

        settingConsumerMap.put(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE,
                (settingKey, oldValue, newValue) -> mAeAfController.setAwbMode(newValue));
        settingConsumerMap.put(CameraSettings.Key.BACK_PHOTO_KELVIN_VALUE,
                (settingKey, oldValue, newValue) -> mAeAfController.setColorTemperature(newValue));
        settingConsumerMap.put(CameraSettings.Key.BACK_PHOTO_COLOR_TINT,
                (settingKey, oldValue, newValue) -> mAeAfController.setColorTint(newValue));
        settingConsumerMap.put(CameraSettings.Key.BACK_MULTI_SCAN_FLASH,
                (settingKey, oldValue, newValue) -> handleElreLiaFlashSettingChanged(newValue));
        settingConsumerMap.put(CameraSettings.Key.BACK_FLASH,
                (settingKey, oldValue, newValue) -> refreshAeModeBySettingValue(false));

        settingConsumerMap.put(CameraSettings.Key.FRONT_FLASH,
                (settingKey, oldValue, newValue) -> refreshAeModeBySettingValue(true));
        settingConsumerMap.put(CameraSettings.Key.FRONT_PHOTO_NIGHT_MODE,
                (settingKey, oldValue, newValue) -> refreshAeModeBySettingValue(true));
        settingConsumerMap.put(CameraSettings.Key.SINGLE_BOKEH_NIGHT_MODE,
                (settingKey, oldValue, newValue) -> refreshAeModeBySettingValue(true));
        settingConsumerMap.put(CameraSettings.Key.BACK_TORCH,
                (settingKey, oldValue, newValue) -> handleBackTorchSettingChanged(newValue));
        settingConsumerMap.put(CameraSettings.Key.BACK_MACRO_TORCH,
                (settingKey, oldValue, newValue) -> handleBackTorchSettingChanged(newValue));
        settingConsumerMap.put(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH,
                (settingKey, oldValue, newValue) -> handleQuickTakeTorchSettingChanged(newValue));
        settingConsumerMap.put(CameraSettings.Key.EXPOSURE_METERING,
                (settingKey, oldValue, newValue) -> mAeAfController.setTaltaVia(newValue));
        settingConsumerMap.put(CameraSettings.Key.FOOD_COLOR_TUNE_VALUE,
                (settingKey, oldValue, newValue) -> mAeAfController.setWbLevel(newValue));
        settingConsumerMap.put(CameraSettings.Key.TRACKING_AF,
                (settingKey, oldValue, newValue) -> handlePriveZaSettingChanged(newValue));
        settingConsumerMap.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION,
                (settingKey, oldValue, newValue) -> handleSuperVDISSettingChanged(newValue));
        settingConsumerMap.put(CameraSettings.Key.QR_SCANNER_TORCH,
                (settingKey, oldValue, newValue) -> handleQrScannerTorchSettingChanged(newValue));
        // Both EV handlers re-read both settings instead of using newValue, so a change to either
        // one sends the current sum.
        settingConsumerMap.put(CameraSettings.Key.TOUCH_EXPOSURE_VALUE,
                (settingKey, oldValue, newValue) -> handleExposureValueChanged(
                        mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE),
                        mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE)));
        settingConsumerMap.put(exposureValueKey,
                (settingKey, oldValue, newValue) -> handleExposureValueChanged(
                        mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE),
                        mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE)));

        settingConsumerMap.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_PHOTO,
                (settingKey, oldValue, newValue) -> mAeAfController.setAfShiftSensitivity(newValue));
        settingConsumerMap.put(CameraSettings.Key.AF_SHIFT_SENSITIVITY_VIDEO,
                (settingKey, oldValue, newValue) -> mAeAfController.setAfShiftSensitivity(newValue));
        settingConsumerMap.put(CameraSettings.Key.AF_TRANSITION_SPEED_PHOTO,
                (settingKey, oldValue, newValue) -> mAeAfController.setAfTransitionSpeed(newValue));
        settingConsumerMap.put(CameraSettings.Key.AF_TRANSITION_SPEED_VIDEO,
                (settingKey, oldValue, newValue) -> mAeAfController.setAfTransitionSpeed(newValue));

        return settingConsumerMap;
    }

    /**
     * Called from the constructor; the same pairs are put again on each construction.
     */
    private static void initializeValidLensMap() {
        mValidLensSettingMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_EXPOSURE_VALUE, CameraId.BACK_WIDE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_FOCUS_LENGTH, CameraId.BACK_WIDE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_ISO, CameraId.BACK_WIDE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_SHUTTER_SPEED, CameraId.BACK_WIDE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_WHITE_BALANCE, CameraId.BACK_WIDE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_WIDE_PHOTO_KELVIN_VALUE, CameraId.BACK_WIDE);

        mValidLensSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, CameraId.BACK);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, CameraId.BACK);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, CameraId.BACK);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, CameraId.BACK);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, CameraId.BACK);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, CameraId.BACK);

        mValidLensSettingMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_EXPOSURE_VALUE, CameraId.FRONT);
        mValidLensSettingMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_FOCUS_LENGTH, CameraId.FRONT);
        mValidLensSettingMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_ISO, CameraId.FRONT);
        mValidLensSettingMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_KELVIN_VALUE, CameraId.FRONT);
        mValidLensSettingMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_SHUTTER_SPEED, CameraId.FRONT);
        mValidLensSettingMap.put(CameraSettings.Key.FRONT_NORMAL_PHOTO_WHITE_BALANCE, CameraId.FRONT);

        mValidLensSettingMap.put(CameraSettings.Key.BACK_TELE_PHOTO_EXPOSURE_VALUE, CameraId.BACK_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_TELE_PHOTO_FOCUS_LENGTH, CameraId.BACK_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_TELE_PHOTO_ISO, CameraId.BACK_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_TELE_PHOTO_SHUTTER_SPEED, CameraId.BACK_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_TELE_PHOTO_WHITE_BALANCE, CameraId.BACK_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_TELE_PHOTO_KELVIN_VALUE, CameraId.BACK_TELE);

        mValidLensSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_EXPOSURE_VALUE, CameraId.BACK_SECOND_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_FOCUS_LENGTH, CameraId.BACK_SECOND_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_ISO, CameraId.BACK_SECOND_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_SHUTTER_SPEED, CameraId.BACK_SECOND_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_WHITE_BALANCE, CameraId.BACK_SECOND_TELE);
        mValidLensSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_PHOTO_KELVIN_VALUE, CameraId.BACK_SECOND_TELE);

        mValidLensHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_FOCUS_LENGTH, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_SHUTTER_SPEED, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, CameraId.BACK_HIGH_RESOLUTION);

        CameraId hrLiteCameraId;
        // When the config gives no high-resolution camera ID (-1), the lite keys are tied to the
        // plain back camera.
        if (FeatureChecker.getIntValue(CameraConfigKey.BACK_HIGH_RESOLUTION_CAMERA_ID) != -1) {
            hrLiteCameraId = CameraId.BACK_HIGH_RESOLUTION;
        } else {
            hrLiteCameraId = CameraId.BACK;
        }
        mValidLensHighResolutionLiteSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_WHITE_BALANCE, hrLiteCameraId);
        mValidLensHighResolutionLiteSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_KELVIN_VALUE, hrLiteCameraId);
        mValidLensHighResolutionLiteSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_EXPOSURE_VALUE, hrLiteCameraId);
        mValidLensHighResolutionLiteSettingMap.put(CameraSettings.Key.BACK_NORMAL_PHOTO_ISO, hrLiteCameraId);

        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_EXPOSURE_VALUE, CameraId.BACK_WIDE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_FOCUS_LENGTH, CameraId.BACK_WIDE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_ISO, CameraId.BACK_WIDE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_SHUTTER_SPEED, CameraId.BACK_WIDE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_WHITE_BALANCE, CameraId.BACK_WIDE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_WIDE_VIDEO_KELVIN_VALUE, CameraId.BACK_WIDE);

        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, CameraId.BACK);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, CameraId.BACK);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, CameraId.BACK);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, CameraId.BACK);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE, CameraId.BACK);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, CameraId.BACK);

        mValidLensVideoSettingMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_EXPOSURE_VALUE, CameraId.FRONT);
        mValidLensVideoSettingMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_FOCUS_LENGTH, CameraId.FRONT);
        mValidLensVideoSettingMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_ISO, CameraId.FRONT);
        mValidLensVideoSettingMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_SHUTTER_SPEED, CameraId.FRONT);
        mValidLensVideoSettingMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_KELVIN_VALUE, CameraId.FRONT);
        mValidLensVideoSettingMap.put(CameraSettings.Key.FRONT_NORMAL_VIDEO_WHITE_BALANCE, CameraId.FRONT);

        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_TELE_VIDEO_EXPOSURE_VALUE, CameraId.BACK_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_TELE_VIDEO_FOCUS_LENGTH, CameraId.BACK_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_TELE_VIDEO_ISO, CameraId.BACK_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_TELE_VIDEO_SHUTTER_SPEED, CameraId.BACK_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_TELE_VIDEO_WHITE_BALANCE, CameraId.BACK_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_TELE_VIDEO_KELVIN_VALUE, CameraId.BACK_TELE);

        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_EXPOSURE_VALUE, CameraId.BACK_SECOND_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_FOCUS_LENGTH, CameraId.BACK_SECOND_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_ISO, CameraId.BACK_SECOND_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_SHUTTER_SPEED, CameraId.BACK_SECOND_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_WHITE_BALANCE, CameraId.BACK_SECOND_TELE);
        mValidLensVideoSettingMap.put(CameraSettings.Key.BACK_SECOND_TELE_VIDEO_KELVIN_VALUE, CameraId.BACK_SECOND_TELE);

        mValidLensVideoHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_EXPOSURE_VALUE, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensVideoHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_FOCUS_LENGTH, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensVideoHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_ISO, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensVideoHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_SHUTTER_SPEED, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensVideoHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_WHITE_BALANCE, CameraId.BACK_HIGH_RESOLUTION);
        mValidLensVideoHighResolutionSettingMap.put(CameraSettings.Key.BACK_NORMAL_VIDEO_KELVIN_VALUE, CameraId.BACK_HIGH_RESOLUTION);
    }

    private boolean isFocusPriority() {
        // Checked in order: a temporary single AF, a pre-capture wait and a pending touch AE/AF
        // request each force an AF wait. After those, a shutter-release policy skips it, and
        // otherwise the wait is needed only while AF is not yet capture-ready.
        if (mIsSingleAfRequested) {
            return true;
        }

        if (mAePreCaptureTriggerState == InternalEngine.AeAfTriggerState.WAIT_REQUESTED) {
            return true;
        }
        if (getAeAfUiState() == AeAfUiState.TOUCH_AE_AF_REQUESTED) {
            return true;
        }

        if (isShutterReleasePrioritySupported()) {
            if (mFocusPriorityPolicy != FocusPriorityPolicy.FOCUS_PRIORITY) {
                return false;
            }
        }

        return !isPossibleAfStateForCapture();
    }

    private boolean isPossibleAeStateForCapture() {
        // AE states 2, 3 and 4 count as ready; handleAePreCaptureTriggerState needs one of them
        // after having seen 5.
        return mAeState == 2
                || mAeState == 3
                || mAeState == 4;
    }

    private boolean isPossibleAfStateForCapture() {
        // Checked in order: AF mode 0 is always ready, and a pending touch AE/AF request never is.
        // A single AF requested before the mode has switched to 1 is not ready. Otherwise AF
        // states 4, 5, 2 and 6 are ready.
        boolean res = false;

        if (mAfMode == 0) {
            res = true;
        } else if (getAeAfUiState() == AeAfUiState.TOUCH_AE_AF_REQUESTED) {
            res = false;
        } else if (mIsSingleAfRequested && mAfMode != 1) {
            res = false;
        } else if (mAfState == 4
                || mAfState == 5
                || mAfState == 2
                || mAfState == 6) {
            res = true;
        }

        return res;
    }

    private boolean isPreCaptureRequired(int lightCondition, InternalEngine.ScreenFlashType screenFlashType) {
        return isFlashRequired(ShootingModeFeature.SupportedFlashType.PHOTO_FLASH, lightCondition)
                || isFlashRequired(ShootingModeFeature.SupportedFlashType.PHOTO_TORCH, lightCondition)
                || (screenFlashType == InternalEngine.ScreenFlashType.NIGHT);
    }

    private boolean isResetTouchAeAfAvailable() {
        // A timed-out touch reset applies only while previewing, from a touch done or focused
        // state, and not during capture or transient zoom. Where touch AE is supported, the
        // AE-based states also need touch AE state 2.
        if (!mEngine.isCurrentState(Engine.State.PREVIEWING)) {
            return false;
        }

        if (getAeAfUiState() != AeAfUiState.TOUCH_AE_AF_FOCUSED &&
                getAeAfUiState() != AeAfUiState.TOUCH_AE_DONE &&
                getAeAfUiState() != AeAfUiState.TOUCH_AF_FOCUSED) {
            return false;
        }

        if (mCameraContext.isCapturing()) {
            return false;
        }

        if (mEngine.isTransientZooming()) {
            return false;
        }

        if (mCameraContext.getShootingModeFeature().isTouchAeSupported(mCameraSettings.getCameraFacing())) {
            if (getAeAfUiState() == AeAfUiState.TOUCH_AE_AF_FOCUSED || getAeAfUiState() == AeAfUiState.TOUCH_AE_DONE) {
                return (mTouchAeState == 2);
            }
        }

        return true;
    }

    private boolean isShutterReleasePrioritySupported() {
        // The feature must be present and FOCUS_PRIORITY_MODE must not be 1; otherwise the
        // hardware policy is always read as FOCUS_PRIORITY.
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SHUTTER_RELEASE_PRIORITY_POLICY_FOR_CAPTURE)) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.FOCUS_PRIORITY_MODE) != 1;
    }

    private boolean isSingleAfRequiredForTakingPicture(boolean isPreCaptureRequired) {
        // Only focus modes 3 and 4 can switch to single AF: always when pre-capture is needed, and
        // otherwise when the shooting mode requires it.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 4
                || mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 3) {
            if (isPreCaptureRequired) {
                return true;
            }
            return mCameraContext.getShootingModeFeature().isSingleAfRequired(mCameraSettings.getCameraFacing());
        }
        return false;
    }

    private boolean isTouchAfResultReceived() {
        // AF states 4 and 5 always count, and 101 counts only when AF is supported.
        if (mAfState == 4) {
            return true;
        }

        if (mAfState == 5) {
            return true;
        }

        return mEngine.getCapability().isAfSupported() && mAfState == 101;
    }

    private boolean isValidLensSetting(CameraSettings.Key key) {
        // High-resolution maps are checked first. With seamless zoom the device IDs are compared;
        // without it, lite keys must match the camera ID exactly. Keys missing from the lite map
        // fall through to the normal checks. Keys absent from every map are always valid.
        if (mValidLensHighResolutionSettingMap.containsKey(key)
                && CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
                return CameraId.getDeviceId(mValidLensHighResolutionSettingMap.get(key))
                        == CameraId.getDeviceId(mCameraSettings.getCameraId());
            } else if (mValidLensHighResolutionLiteSettingMap.containsKey(key)) {
                return mValidLensHighResolutionLiteSettingMap.get(key) == mCameraSettings.getCameraId();
            }
        }

        if (mValidLensSettingMap.containsKey(key)) {
            return CameraId.getDeviceId(mValidLensSettingMap.get(key)) == CameraId.getDeviceId(mCameraSettings.getCameraId());
        } else if (mValidLensVideoHighResolutionSettingMap.containsKey(key)
                && CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))) {
            return CameraId.getDeviceId(mValidLensVideoHighResolutionSettingMap.get(key)) ==
                    CameraId.getDeviceId(mCameraSettings.getCameraId());
        } else if (mValidLensVideoSettingMap.containsKey(key)) {
            return CameraId.getDeviceId(mValidLensVideoSettingMap.get(key)) ==
                    CameraId.getDeviceId(mCameraSettings.getCameraId());
        }

        return true;
    }

    private boolean isWaitingAePreCaptureTriggerStateChanged() {
        return mAePreCaptureTriggerState == InternalEngine.AeAfTriggerState.REQUESTED;
    }

    private boolean isWaitingAfTriggerStateChanged() {
        // A pending touch AE/AF request also counts as waiting, so a capture right after a touch
        // waits for that focus result.
        return mAfTriggerState == InternalEngine.AeAfTriggerState.REQUESTED
                || getAeAfUiState() == AeAfUiState.TOUCH_AE_AF_REQUESTED;
    }

    private void notifyWaitAeAfTriggerStateChanged() {
        Log.v(TAG, "notifyWaitAeAfTriggerStateChanged");

        // Completes the engine's wait request, then puts both triggers back to IDLE and clears the
        // pre-capture flag, so the next capture starts from a clean state.
        mEngine.notifyRequest(RequestId.WAIT_AE_AF_TRIGGER_STATE_CHANGED);

        changeAfTriggerState(InternalEngine.AeAfTriggerState.IDLE);
        changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.IDLE);

        mIsPreCaptureStarted = false;

        PerformanceLog.log("Capture - WaitAeAfTriggerStateChangedRequest", false);
    }

    private void refreshAeModeBySettingValue(boolean isFrontCameraSetting) {
        // Front settings refresh only when facing is not 0. Back settings refresh only when facing
        // is not 1 and the mode's flash type is not VIDEO_TORCH.
        if (isFrontCameraSetting) {
            if (mCameraSettings.getCameraFacing() == 0) {
                return;
            }
        } else {
            if (mCameraSettings.getCameraFacing() == 1
                    || mCameraContext.getShootingModeFeature().getSupportedFlashType(mCameraSettings.getCameraFacing())
                    == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
                return;
            }
        }
        mAeAfController.refreshAeMode();
    }

    private void resetFocusMode() {
        int focusMode;

        // With continuous AF the default is 3 in recording modes and 4 otherwise, with AF only it
        // is 1, and without AF it is 0.
        if (mEngine.getCapability().isCafSupported()) {
            focusMode = mCameraContext.getShootingModeFeature().isRecordingMode() ? 3 : 4;
        } else if (mEngine.getCapability().isAfSupported()) {
            focusMode = 1;
        } else {
            focusMode = 0;
        }

        mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, focusMode);
    }

    private void resetTouchAeAfOnTimeout() {
        // Runs from the main handler after the delay and does nothing if the camera stopped or is
        // neither previewing nor recording.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "resetTouchAeAfOnTimeout - returned. Activity is not running");
            return;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING) &&
                mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.RECORDING) {
            return;
        }

        // The expired flag is set even when the reset below is refused, so a later trigger can
        // apply it.
        if (!mIsTouchAeAfResetMsgExpired) {
            Log.w(TAG, "Touch Ae/Af is expired");
            mIsTouchAeAfResetMsgExpired = true;
        }

        if (isResetTouchAeAfAvailable()) {
            resetTouchAeAf();
            resetTouchEv();
        }
    }

    private void resetTouchEvOnTimeout() {
        // Same guards as the touch reset; the EV reset itself is further limited to modes where
        // touch EV is supported.
        if (!mCameraContext.isRunning()) {
            Log.w(TAG, "resetTouchEvOnTimeout - returned. Activity is not running");
            return;
        }

        if (!mEngine.isCurrentState(Engine.State.PREVIEWING) &&
                mEngine.getRecordingManager().getRecordingState() != RecordingManager.RecordingState.RECORDING) {
            return;
        }

        resetTouchEv();
    }

    private void updateCancelAfInfo(int focusMode) {
        // Only focus modes 4, 6 and 3 need an AF cancel after the picture; other modes leave the
        // flag unchanged, and it is never cleared here.
        if (focusMode != 4 &&
                focusMode != 6 &&
                focusMode != 3) {
            return;
        }

        mIsCancelAfRequired = true;
    }

    private void updateFocusPriorityPolicy(int focusPriorityPolicy) {
        // -1 or missing shutter-release support gives FOCUS_PRIORITY. Otherwise bit 0 decides: for
        // example, 3 gives SHUTTER_RELEASE_PRIORITY and 2 gives FOCUS_PRIORITY.
        if (focusPriorityPolicy == -1) {
            mFocusPriorityPolicy = FocusPriorityPolicy.FOCUS_PRIORITY;
            return;
        }

        if (!isShutterReleasePrioritySupported()) {
            mFocusPriorityPolicy = FocusPriorityPolicy.FOCUS_PRIORITY;
            return;
        }

        mFocusPriorityPolicy = (focusPriorityPolicy & 1) != 0
                ? FocusPriorityPolicy.SHUTTER_RELEASE_PRIORITY : FocusPriorityPolicy.FOCUS_PRIORITY;
    }

    private void waitAePreCaptureTriggerStateChanged() {
        // The AF trigger joins the wait only if AF is also pending and supported, so completion
        // then needs both the AE and AF callbacks. The timeout notifies anyway after 5000 ms.
        changeAePrecaptureTriggerState(InternalEngine.AeAfTriggerState.WAIT_REQUESTED);

        if (isWaitingAfTriggerStateChanged() && mEngine.getCapability().isAfSupported()) {
            changeAfTriggerState(InternalEngine.AeAfTriggerState.WAIT_REQUESTED);
        }

        mCameraContext.getMainHandler().postDelayed(mNotifyWaitAeAfTriggerStateChangedRunnable,
                WAIT_AE_AF_TRIGGER_STATE_CHANGED_TIME);
    }

    private void waitAfTriggerStateChanged() {
        // Completion comes from handleAfTriggerState once AF is capture-ready, or from the 5000 ms
        // timeout.
        changeAfTriggerState(InternalEngine.AeAfTriggerState.WAIT_REQUESTED);

        mCameraContext.getMainHandler().postDelayed(mNotifyWaitAeAfTriggerStateChangedRunnable,
                WAIT_AE_AF_TRIGGER_STATE_CHANGED_TIME);
    }

}
