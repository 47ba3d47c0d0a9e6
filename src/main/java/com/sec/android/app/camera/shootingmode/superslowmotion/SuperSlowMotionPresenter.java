package com.sec.android.app.camera.shootingmode.superslowmotion;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;
import app.feature2.CameraConfigKey;


import logging.DebugLogger;

import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import com.sec.android.app.camera.util.factory.RangeFactory;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;

/**
 * Each listener interface below is attached only between onActivate and onInactivate, through
 * enableEngineEventListener, the stability checker and the visibility manager.
 */
public class SuperSlowMotionPresenter extends AbstractRecordingModePresenter<SuperSlowMotionContract.View>
        implements SuperSlowMotionContract.Presenter, Engine.PreviewEventListener, CallbackManager.SuperSlowMotionInfoListener,
        AeAfManager.ContinuousAfListener, AeAfManager.TouchAeAfEventListener, CallbackManager.BrightnessValueListener,
        ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "SuperSlowMotionPresenter";

    // supported super slow motion states
    private static final int SUPER_SLOW_MOTION_STATE_READY = 1;
    /**
     * These values match the state codes passed to onSuperSlowMotionInfoChanged; 0 serves as the
     * unset state in clear() and startBackgroundRecording(), and codes outside these four are
     * stored as they come by that method's default branch.
     */
    private static final int SUPER_SLOW_MOTION_STATE_OPERATING = 2;
    private static final int SUPER_SLOW_MOTION_STATE_STOPPING = 4;
    private static final int SUPER_SLOW_MOTION_STATE_AUTO_DETECT_CANCELLED = 3;

    //global delay
    private static final int RECORDED_SUPER_SLOW_MSG_DELAY = 1000;
    /**
     * Delays in milliseconds for MainHandler messages; the termination message waits this long
     * only after a super slow capture, otherwise it is sent at once.
     */
    private static final int TERMINATED_RECORDING_MSG_DELAY = 300;
    /**
     * Brightness must stay in the switching range for 3 s; handleLowLightFrcMessage does not
     * restart a pending timer and removes it once brightness leaves the range.
     */
    private static final int ENABLE_LOW_LIGHT_FRC_MSG_DELAY = 3000;
    /**
     * After manual background recording starts, record clicks are refused for this long through
     * mIsSuperSlowDisabled.
     */
    private static final int SUPER_SLOW_ENABLED_MSG_DELAY = 1000;

    // threshold
    private static final int NORMAL_FRC_THRESHOLD = 407;
    /**
     * Thresholds for isLowLightFrcEnable, forming a band: with FRC on (1), brightness of 407 or
     * more turns it off; with FRC off (0), 333 or less turns it on. Values from 334 to 406 leave
     * the setting as it is, so a value near one threshold cannot toggle it straight back.
     */
    private static final int LOW_LIGHT_FRC_THRESHOLD = 333;
    /**
     * A capture whose last recording tick is under this many milliseconds is cancelled instead of
     * saved in terminateSuperSlowMotionRecording.
     */
    private static final int VIDEO_SAVE_AVAILABLE_TIME = 2500;

    /**
     * MainHandler message codes share one number space with the shake, motion and FRC codes
     * further down, so every value has to stay distinct for the switch in handleMessage.
     */
    private static final int RECORDED_SUPER_SLOW_MSG = 1;
    private static final int RELEASE_TOUCH_PREVENT = 2;
    private static final int TERMINATED_RECORDING_MSG = 3;
    private static final int SUPER_SLOW_ENABLED = 8;

    // ui update delay & duration
    private static final int RELEASE_TOUCH_PREVENT_DURATION = 1000;

    // motion detection
    private static final int SHAKE_STABLE_MSG = 4;
    /**
     * Unstable messages cancel a pending capture only while the engine state is READY; see
     * handleShakeStabilityState.
     */
    private static final int SHAKE_UNSTABLE_MSG = 5;
    private static final int SHAKE_INTENSE_UNSTABLE_MSG = 6;
    private static final int ENABLE_MOTION_DETECTION = 7;
    private static final int ENABLE_LOW_LIGHT_FRC_MSG = 12;

    /**
     * Delays before stability messages fire: 1200 ms for a fresh background recording or new
     * recording, shortened to 600 ms after the engine cancels auto detection, and 100 ms for
     * unstable readings.
     */
    private static final int STABLE_CHECK_DURATION = 600;
    private static final int STABLE_CHECK_INIT_DURATION = 1200;
    private static final int UNSTABLE_CHECK_DURATION = 100;
    /**
     * Fixed delay for accelerometer stable readings, independent of mStableCheckTime used for the
     * gyroscope.
     */
    private static final int STEADY_CONDITION_CHECK_MSG_DELAY = 1200;

    // circular progress
    private final int PROGRESS_CIRCLE_STEP = mCameraContext.getApplicationContext().getResources()
            .getInteger(R.integer.super_slow_motion_progress_circle_step);
    /**
     * Instance initializers run after the superclass constructor, so mCameraContext is already set
     * when these resource integers are read; both feed getVideoSavingProgressedStep.
     */
    private final int PROGRESS_CIRCLE_STEP_OFFSET = mCameraContext.getApplicationContext().getResources()
            .getInteger(R.integer.super_slow_motion_progress_circle_offset);

    /**
     * Last engine super slow state acted on; 0 means none yet. Incoming states equal to it are
     * dropped.
     */
    private int mCurrentSuperSlowMotionState;
    /**
     * True from startBackgroundRecording until the next STOPPED or CANCELLED event; it stops a
     * second background start and selects the background path in terminateRecording.
     */
    private boolean mIsBackgroundRecording = false;
    /**
     * True from startSuperSlowMotionRecording until termination is handled, or until a stop while
     * the camera is not running.
     */
    private boolean mIsSuperSlowMotionRecording = false;
    /**
     * Set when the engine reports OPERATING; blocks stop clicks, touch AF restarts and
     * stability-driven AF until RELEASE_TOUCH_PREVENT fires 1 s after the engine is READY again.
     */
    private boolean mIsTouchDisabled = false;
    /**
     * True for 1 s after manual background recording starts; manual record clicks return false
     * meanwhile.
     */
    private boolean mIsSuperSlowDisabled = false;

    /**
     * Set once the device was judged stable and arming was started; stops further stable timers
     * and lets onContinuousAfFocused arm detection.
     */
    private boolean mIsMotionDetectionAvailable = false;
    /**
     * Set after an intense shake cancel or an engine auto-detect cancel; suppresses new unstable
     * timers and the repeated intense cancel until onDeviceStable clears it.
     */
    private boolean mIsMotionDetectionNotAvailable = false;
    /**
     * Mirrors the last enable or disable passed to enableSuperSlowMotionAutoDetect;
     * cancelAutoDetection uses it to choose the engine cancel path.
     */
    private boolean mMotionDetectEnabled = false;
    /**
     * Marks that background recording must stop once the engine confirms an auto-detect cancel; it
     * also keeps repeated back presses from sending another cancel.
     */
    private boolean mNeedStopBackgroundRecording = false;
    /**
     * Limits the low-light warning toast to once per activation; reset in clear().
     */
    private boolean mIsLowLightWarningToastDisplayed = false;
    /**
     * Lets the auto recording guide appear once; re-armed by onActivate and clear().
     */
    private boolean mIsAutoRecordingGuideAvailable = false;
    /**
     * True while the waiting-for-motion guide is the current guide, so handleEnableMotionDetection
     * does not show it again.
     */
    private boolean mIsSteadyGuideHighlighted = false;
    /**
     * Whether the last toast should be replayed when a covering popup goes away; see
     * onVisibilityChanged.
     */
    private boolean mIsNeedToShowToastPopup = false;

    /**
     * Style of the last toast requested, replayed on back press and when covering popups close; 0
     * means none and showToastPopup ignores it.
     */
    private int mLastToastPopupStyleResourceId = 0;

    /**
     * Delay applied to gyroscope stable readings and restartMotionDetection.
     */
    private int mStableCheckTime = STABLE_CHECK_INIT_DURATION;

    /**
     * Last non-zero brightness, checked again when ENABLE_LOW_LIGHT_FRC_MSG fires.
     */
    private int mLastBrightnessValue = 0;

    /**
     * Estimated saving time in milliseconds, computed in updateVideoSavingTime.
     */
    private int mVideoSavingTime;
    /**
     * Detection rectangle from the view; enableSuperSlowMotionAutoDetect(true) reads its sides, so
     * the view must have reported a rectangle before detection is armed.
     */
    private Rect mSuperSlowRectCoordinates;

    /**
     * FRC start and end times from the engine, held until the next video SEF update writes and
     * clears them.
     */
    private Pair<Long, Long> mFrcTimeResult;

    /**
     * Not final so injectMock can replace it.
     */
    private MainHandler mHandler = new MainHandler(this);

    // injectable dependency
    private SuperSlowMotionStabilityChecker mSuperSlowMotionStabilityChecker;

    // Current recording time from onRecordingTick(); reset to zero when recording is stopped or cancelled.
    private long mCurrentRecordingTime = 0;

    /**
     * Registered only when the smart view limitation feature is on; a wifi display disconnect
     * shows the auto recording guide if it is still available.
     */
    private BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            switch (action) {
                case "camera.action.WIFI_DISPLAY_SOURCE_STATE_DISCONNECTED":
                    showAutoRecordingGuide();
                    break;
                default:
                    break;
            }
        }
    };

    public SuperSlowMotionPresenter(CameraContext cameraContext, SuperSlowMotionContract.View view, int shootingModeId) {
        super(cameraContext, view, shootingModeId);
    }

    public SuperSlowMotionPresenter(Engine engine, CameraContext cameraContext, SuperSlowMotionContract.View view, int shootingModeId) {
        super(engine, cameraContext, view, shootingModeId);
    }

    /**
     * With engine-side synchronous cancel supported and detection armed, it asks the engine to
     * cancel and leaves the background stop to onStateAutoDetectCancelled via
     * mNeedStopBackgroundRecording; a second call while that flag is set does nothing. Otherwise
     * detection is disabled and background recording stopped at once.
     */
    private void cancelAutoDetection() {
        if (mEngine.getCapability().isSyncCancelSuperSlowMotionAutoDetectSupported() && mMotionDetectEnabled) {
            if (!mNeedStopBackgroundRecording) {
                mNeedStopBackgroundRecording = true;
                mRecordingManager.cancelSuperSlowMotionRecording(true);
            }
        } else {
            enableSuperSlowMotionAutoDetect(false);
            stopBackgroundRecording();
        }
    }

    /**
     * Resets per-activation flags and hides the rectangles and progress circle; onInactivate calls
     * it last, after the handler queue is emptied, so no queued message sees the reset state.
     */
    private void clear() {
        mCurrentSuperSlowMotionState = 0;
        mLastToastPopupStyleResourceId = 0;
        mIsTouchDisabled = false;
        mIsSuperSlowDisabled = false;
        mNeedStopBackgroundRecording = false;
        mIsSuperSlowMotionRecording = false;
        mIsLowLightWarningToastDisplayed = false;
        mIsBackgroundRecording = false;
        // Set to true, unlike the other flags, so the guide can show on the next entry.
        mIsAutoRecordingGuideAvailable = true;
        mIsNeedToShowToastPopup = false;
        mView.hideMovableSuperSlowMotionRect();
        mView.hideFixedSuperSlowMotionRect();
        mView.hideProgressCircle();
    }

    /**
     * Only the super slow info callback is toggled here; its listener is set in
     * enableEngineEventListener.
     */
    private void enableEngineCallbacksForRecording(boolean enable) {
        mEngine.getCallbackManager().enableSuperSlowMotionInfoCallback(enable);
    }

    /**
     * Attaches or detaches this presenter for preview, AF, continuous AF, brightness, shutter
     * timer and super slow info events in one call; passing null detaches each, so calls must pair
     * between onActivate and onInactivate.
     */
    private void enableEngineEventListener(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }

        mEngine.getAeAfManager().setAutoFocusEventListener(enable ? this : null);
        mEngine.getAeAfManager().setContinuousAfEventListener(enable ? this : null);
        mEngine.getCallbackManager().setBrightnessValueListener(enable ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        mEngine.getCallbackManager().setSuperSlowMotionInfoListener(enable ? this : null);
    }

    /**
     * Enabling sends the current rectangle together with the preview layout rect; disabling sends
     * null for both. The detection type setting is passed in either case, and mMotionDetectEnabled
     * tracks the result.
     */
    private void enableSuperSlowMotionAutoDetect(boolean isEnable) {
        if (isEnable) {
            // Logs the four rectangle sides; the rectangle has to be non-null here.
            androidx.compose.ui.text.input.a_2.appendIntAndLogInfo(new StringBuilder("enableSuperSlowMotionAutoDetect : roi = ")
                    .append(mSuperSlowRectCoordinates.left).append(", ").append(mSuperSlowRectCoordinates.top)
                    .append(", ").append(mSuperSlowRectCoordinates.right).append(", "), TAG,
                    mSuperSlowRectCoordinates.bottom);
            mRecordingManager.enableSuperSlowMotionAutoDetect(true,
                    mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE), // autoDetectionType
                    mSuperSlowRectCoordinates, mCameraContext.getPreviewManager().getPreviewLayoutRect());
            mMotionDetectEnabled = true;
        } else {
            Log.d(TAG, "enableSuperSlowMotionAutoDetect : roi null");
            mRecordingManager.enableSuperSlowMotionAutoDetect(false,
                    mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE), // autoDetectionType
                    null, null);
            mMotionDetectEnabled = false;
        }
    }

    /**
     * Converts the tick time to seconds, divides by the circle step, then adds the offset in
     * hundredths and rounds to two decimals. With a step of 2 and an offset of 5, 1500 ms gives
     * 0.75, then 75 + 5 = 80, returned as 0.8.
     */
    private float getVideoSavingProgressedStep(long recordingTime) {
        float progress = (float) recordingTime / 1000.0F / PROGRESS_CIRCLE_STEP;

        return Math.round(progress * 100.0F + PROGRESS_CIRCLE_STEP_OFFSET) / 100.0F;
    }

    /**
     * A stable accelerometer reading (0) schedules SHAKE_STABLE_MSG after a fixed 1200 ms unless
     * arming already started; shaking (1) only removes a pending stable message, leaving unstable
     * cancels to the gyroscope.
     */
    private void handleAccelerometerSensorEvent(int stability) {
        switch (stability) {
            case 0: // stable
                if (!mIsMotionDetectionAvailable) {
                    mHandler.sendEmptyMessageDelayed(SHAKE_STABLE_MSG, STEADY_CONDITION_CHECK_MSG_DELAY);
                }
                break;
            case 1: // shaking
                mHandler.removeMessages(SHAKE_STABLE_MSG);
                break;
            default:
                break;
        }
    }

    /**
     * Skipped while a touch AE/AF or touch AF request is still pending; otherwise arms engine
     * detection, shows the waiting guide and detect icon unless that guide is already current, and
     * resets the stable delay to 1200 ms for the next round.
     */
    private void handleEnableMotionDetection() {
        if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED
                && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AF_REQUESTED) {
            enableSuperSlowMotionAutoDetect(true);
            if (!mIsSteadyGuideHighlighted) {
                showWaitingForMotionGuide();
                mView.updateFixedSuperSlowMotionRectImage(AppResources.drawable.camera_superslow_detect);
            }
            mStableCheckTime = STABLE_CHECK_INIT_DURATION;
        }
    }

    /**
     * Each branch first removes the other kinds of pending shake message, so the latest kind wins.
     * Stable schedules SHAKE_STABLE_MSG after mStableCheckTime unless arming already started;
     * shaking and intense shaking schedule their unstable message after 100 ms unless detection is
     * already marked unavailable.
     */
    private void handleGyroscopeSensorEvent(int stability) {
        switch (stability) {
            case 0: // stable
                mHandler.removeMessages(SHAKE_INTENSE_UNSTABLE_MSG);
                mHandler.removeMessages(SHAKE_UNSTABLE_MSG);
                if (!mIsMotionDetectionAvailable) {
                    mHandler.sendEmptyMessageDelayed(SHAKE_STABLE_MSG, mStableCheckTime);
                }
                break;
            case 1: // shaking
                mHandler.removeMessages(SHAKE_INTENSE_UNSTABLE_MSG);
                mHandler.removeMessages(SHAKE_STABLE_MSG);
                if (!mIsMotionDetectionNotAvailable) {
                    mHandler.sendEmptyMessageDelayed(SHAKE_UNSTABLE_MSG, UNSTABLE_CHECK_DURATION);
                }
                break;
            case 2: // shaking intensely
                mHandler.removeMessages(SHAKE_UNSTABLE_MSG);
                mHandler.removeMessages(SHAKE_STABLE_MSG);
                if (!mIsMotionDetectionNotAvailable) {
                    mHandler.sendEmptyMessageDelayed(SHAKE_INTENSE_UNSTABLE_MSG, UNSTABLE_CHECK_DURATION);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts the 3 s timer while brightness is in the switching range and cancels it once it
     * leaves; when the message fires, MainHandler checks mLastBrightnessValue again before
     * toggling FRC.
     */
    private void handleLowLightFrcMessage(int brightnessValue) {
        if (isLowLightFrcEnable(brightnessValue)) {
            if (!mHandler.hasMessages(ENABLE_LOW_LIGHT_FRC_MSG)) {
                mHandler.sendEmptyMessageDelayed(ENABLE_LOW_LIGHT_FRC_MSG, ENABLE_LOW_LIGHT_FRC_MSG_DELAY);
            }
        } else {
            if (mHandler.hasMessages(ENABLE_LOW_LIGHT_FRC_MSG)) {
                mHandler.removeMessages(ENABLE_LOW_LIGHT_FRC_MSG);
            }
        }
    }

    /**
     * Shows the warning once when brightness is 380 or less and no capture runs, and only if the
     * recorder is PREPARED or the mode is manual.
     */
    private void handleLowLightWarningToast(int brightnessValue) {
        if (!mIsLowLightWarningToastDisplayed && brightnessValue <= 380 && !mIsSuperSlowMotionRecording) {
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.PREPARED || mCameraSettings.get(CameraSettings
                    .Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 0) {
                showLowLightWarningToast();
            }
        }
    }

    /**
     * SHAKE_UNSTABLE_MSG cancels a READY capture, passing the pending background-stop flag;
     * SHAKE_INTENSE_UNSTABLE_MSG cancels with true and marks detection unavailable, so it runs
     * once until the device is stable again.
     */
    private void handleShakeStabilityState(int msgWhat) {
        switch (msgWhat) {
            case SHAKE_STABLE_MSG:
                onDeviceStable();
                break;
            case SHAKE_UNSTABLE_MSG:
                if (mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_READY) {
                    mRecordingManager.cancelSuperSlowMotionRecording(mNeedStopBackgroundRecording);
                }
                break;
            case SHAKE_INTENSE_UNSTABLE_MSG:
                if (mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_READY && !mIsMotionDetectionNotAvailable) {
                    mRecordingManager.cancelSuperSlowMotionRecording(true);
                    mIsMotionDetectionNotAvailable = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main handler after STOPPED or CANCELLED. If mIsReconnectRequiredOnStop is set,
     * it is cleared and the camera reconnected instead of re-prepared; AF and AE/AF/AWB are reset
     * either way. Manual mode restarts background recording right away, while auto mode shows the
     * movable rectangle for the user to place again.
     */
    private void handleTerminatedRecording() {
        if (mIsReconnectRequiredOnStop) {
            mIsReconnectRequiredOnStop = false;
            mEngine.reconnectMaker();
        } else {
            mRecordingManager.prepareVideoRecording();
        }
        mRecordingManager.resetAfTrigger();
        mEngine.getAeAfManager().resetAeAfAwb();
        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 0) {
            startBackgroundRecording();
        } else {
            mView.showMovableSuperSlowMotionRect(false);
        }

        mIsSuperSlowMotionRecording = false;
        RequestHelper.showKeyScreenView(mCameraContext, -3);
        mView.hideFixedSuperSlowMotionRect();
        showAutoRecordingGuide();
        mView.updateFixedSuperSlowMotionRectImage(AppResources.drawable.camera_superslow_focus);
    }

    /**
     * Resets the fixed rectangle to the focus icon before hiding it, so the next show starts from
     * that icon.
     */
    private void hideMotionGuideRect() {
        mView.hideMovableSuperSlowMotionRect();
        mView.updateFixedSuperSlowMotionRectImage(AppResources.drawable.camera_superslow_focus);
        mView.hideFixedSuperSlowMotionRect();
    }

    /**
     * Auto detection counts as started once its background recording is running.
     */
    private boolean isAutoDetectionStarted() {
        return mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1 &&
                mIsBackgroundRecording;
    }

    /**
     * Selects SINGLE_FRC in onConnectMakerPrepared and the FRC recording codes in
     * onVideoDbUpdatePrepared.
     */
    private boolean isFrcSupported() {
        return ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED) || mCameraSettings.get(CameraSettings.Key
                .SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1;
    }

    /**
     * False on fixed-FRC devices and while any recording runs, so FRC switches only between
     * recordings. With FRC on, brightness 420 returns true; with FRC off, brightness 340 returns
     * false.
     */
    private boolean isLowLightFrcEnable(int brightnessValue) {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_FIXED)) {
            return false;
        } else if (mIsBackgroundRecording || mIsSuperSlowMotionRecording) {
            return false;
        } else {
            return (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) ==
                    1 && brightnessValue >= NORMAL_FRC_THRESHOLD)
                    || ((mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) ==
                    0) & (brightnessValue <= LOW_LIGHT_FRC_THRESHOLD));
        }
    }

    /**
     * Stability is tracked only in auto mode while background recording runs, and not while a
     * capture is in progress with the engine back at READY.
     */
    private boolean isStabilityCheckRequired() {
        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) ==
                0) {
            return false;
        }
        if (!mIsBackgroundRecording) {
            return false;
        }
        if (mIsSuperSlowMotionRecording && mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_READY) {
            return false;
        }
        return true;
    }

    /**
     * Run through the main handler: shows the unsteady guide and restores the focus icon.
     */
    private void onAutoDetectCanceled() {
        startShowUnSteadyState();
        mView.updateFixedSuperSlowMotionRectImage(AppResources.drawable.camera_superslow_focus);
    }

    /**
     * Acts only at READY with touch enabled and a recording in progress. With no touch or lock
     * AE/AF state and AF supported, it triggers AF and leaves arming to onContinuousAfFocused;
     * otherwise it queues arming directly and stops the touch AE/AF reset timer. In both cases
     * detection is marked available and the unavailable mark is cleared.
     */
    private void onDeviceStable() {
        if (mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_READY) {
            if (!mIsTouchDisabled && isRecordingInProgress()) {
                if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED
                        && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED
                        && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AF_REQUESTED
                        && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AF_FOCUSED
                        && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCK_REQUESTED
                        && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.AE_AF_LOCKED
                        && mEngine.getCapability().isAfSupported()) {
                    mRecordingManager.startAfTrigger();
                } else {
                    mHandler.sendEmptyMessage(ENABLE_MOTION_DETECTION);
                    mEngine.getAeAfManager().stopTouchAeAfResetTimer();
                }

                mIsMotionDetectionAvailable = true;
                mIsMotionDetectionNotAvailable = false;
            }
        }
    }

    /**
     * Switches the fixed rectangle to the detect icon and blinks it.
     */
    private void onMotionDetected() {
        mView.updateFixedSuperSlowMotionRectImage(AppResources.drawable.camera_superslow_detect);
        mView.startMotionDetectBlinkAnimation();
    }

    /**
     * Manual mode: hides key screen views as the engine starts its capture.
     */
    private void onOperatingFeedback() {
        RequestHelper.hideKeyScreenView(mCameraContext, 1);
    }

    /**
     * Auto mode: flashes the detection icon, then starts the capture the engine detected.
     */
    private void onOperatingRecording() {
        onMotionDetected();
        startSuperSlowMotionRecording();
    }

    /**
     * Handles the engine's auto-detect-cancelled report: disables detection, resets AF unless a
     * touch AF is active, shows the unsteady guide on the handler and restarts the stable timer.
     * It then acknowledges the cancel and finishes any background stop deferred by
     * cancelAutoDetection.
     */
    private void onStateAutoDetectCancelled() {
        enableSuperSlowMotionAutoDetect(false);
        if (mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_REQUESTED
                && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED
                && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AF_REQUESTED
                && mEngine.getAeAfManager().getAeAfUiState() != AeAfManager.AeAfUiState.TOUCH_AF_FOCUSED) {
            mRecordingManager.resetAfTrigger();
        }
        mHandler.post(this::onAutoDetectCanceled);
        restartMotionDetection();
        mIsMotionDetectionNotAvailable = true;
        // Set after restartMotionDetection, so the timer just queued still uses the old delay and
        // the shorter 600 ms applies from the next stable reading.
        mStableCheckTime = STABLE_CHECK_DURATION;
        mCurrentSuperSlowMotionState = SUPER_SLOW_MOTION_STATE_AUTO_DETECT_CANCELLED;
        mRecordingManager.notifyCancelSuperSlowMotionCompleted();
        if (mNeedStopBackgroundRecording) {
            mNeedStopBackgroundRecording = false;
            stopBackgroundRecording();
        }
    }

    /**
     * Ignored while the recorder is STOPPING or the state is already OPERATING. Otherwise it
     * records the state, acknowledges any pending cancel and drops a deferred background stop,
     * then starts the capture in auto mode or hides key screen views in manual mode. Touch stays
     * blocked until READY returns.
     */
    private void onStateOperating() {
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.STOPPING && mCurrentSuperSlowMotionState !=
                SUPER_SLOW_MOTION_STATE_OPERATING) {
            mCurrentSuperSlowMotionState = SUPER_SLOW_MOTION_STATE_OPERATING;
            mRecordingManager.notifyCancelSuperSlowMotionCompleted();
            if (mNeedStopBackgroundRecording) {
                mNeedStopBackgroundRecording = false;
            }
            if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
                mHandler.post(this::onOperatingRecording);
                enableSuperSlowMotionAutoDetect(false);
            } else if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 0) {
                mHandler.post(this::onOperatingFeedback);
            }
            mIsTouchDisabled = true;
            return;
        }
        Log.v(TAG, "onSuperSlowMotionStateChanged : operating returned by recording stopping or current is operating");
    }

    /**
     * Coming back from OPERATING or STOPPING, it schedules the icon reset and the touch release
     * after 1 s each; the state is written last so the check sees the previous one.
     */
    private void onStateReady() {
        if (mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_OPERATING || mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_STOPPING) {
            mHandler.sendEmptyMessageDelayed(RECORDED_SUPER_SLOW_MSG, RECORDED_SUPER_SLOW_MSG_DELAY);
            mHandler.sendEmptyMessageDelayed(RELEASE_TOUCH_PREVENT, RELEASE_TOUCH_PREVENT_DURATION);
        }
        mCurrentSuperSlowMotionState = SUPER_SLOW_MOTION_STATE_READY;
    }

    /**
     * Readings from sensors other than accelerometer and gyroscope are ignored, as are all
     * readings when isStabilityCheckRequired returns false.
     */
    private void onStabilityChanged(int sensorType, int stability) {
        Log.v(TAG, "onStabilityChanged Sensor Type: " + sensorType + " stability " + stability);
        if (isStabilityCheckRequired()) {
            if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                handleAccelerometerSensorEvent(stability);
            } else if (sensorType == Sensor.TYPE_GYROSCOPE) {
                handleGyroscopeSensorEvent(stability);
            }
        }
    }

    /**
     * Called when an auto-mode recording starts: detection stays off until the device is judged
     * stable, the stable timer starts, the unsteady guide shows, and the movable rectangle is
     * replaced by the fixed one.
     */
    private void prepareMotionDetection() {
        enableSuperSlowMotionAutoDetect(false);
        restartMotionDetection();
        startShowUnSteadyState();
        mView.hideMovableSuperSlowMotionRect();
        mView.showFixedSuperSlowMotionRect(true);
        RequestHelper.hideKeyScreenView(mCameraContext, 1);
    }

    /**
     * Applies an FRC change. needForce is true only in manual mode with background recording
     * running, which is then stopped. On auto-change devices the recorder is only re-prepared when
     * nothing was stopped; elsewhere the camera is reconnected and AF and AE/AF/AWB reset. A
     * manual stop's STOPPED event later restarts background recording through
     * handleTerminatedRecording.
     */
    private void prepareRecording() {
        boolean needForce = mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) ==
                0 && mIsBackgroundRecording;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE)) {
            if (needForce) {
                stopBackgroundRecording();
            } else {
                mRecordingManager.prepareVideoRecording();
            }
        } else {
            if (needForce) {
                stopBackgroundRecording();
            }
            mEngine.reconnectMaker();
            mRecordingManager.resetAfTrigger();
            mEngine.getAeAfManager().resetAeAfAwb();
        }
    }

    /**
     * Replaces any pending stable message with one after mStableCheckTime and marks arming as not
     * started, so stability must be confirmed again.
     */
    private void restartMotionDetection() {
        Log.d(TAG, "restartMotionDetection");
        mHandler.removeMessages(SHAKE_STABLE_MSG);
        mHandler.sendEmptyMessageDelayed(SHAKE_STABLE_MSG, mStableCheckTime);
        mIsMotionDetectionAvailable = false;

    }

    /**
     * Builds the analytics event for a finished recording: flash and level guide dimensions,
     * detection type, FRC mode, and whether it ended by STOPPED (normal) or CANCELLED.
     */
    private void sendSaLogRecordingStopped(boolean isNormalFinish) {
        HashMap<SaLogEventKey, String> saLogEventMap = new HashMap<>();
        updateSALogFlashCustomDimen(saLogEventMap);
        updateBackCameraLevelGuideEventLog(saLogEventMap);
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE,
                saLogEventMap, SaLogEventKey.SUPER_SLOW_MOTION_RECORD_DETECTION);
        saLogEventMap.put(SaLogEventKey.SUPER_SLOW_MOTION_RECORD_SINGLE_TAKE_FRC,
                SaLogDetailConverter.getDetailByFrcMode(mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL)).getId());
        saLogEventMap.put(SaLogEventKey.SUPER_SLOW_MOTION_RECORD_FINISH_FRC, (isNormalFinish ? SaLogDetail.SUPER_SLOW_MOTION_FINISH_NORMAL :
                SaLogDetail.SUPER_SLOW_MOTION_FINISH_ABNORMAL).getId());
        SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_RECORD, saLogEventMap);
    }

    /**
     * Toggles the FRC setting; on auto-change devices the recorder FPS is switched first, passing
     * true when FRC is being turned on. The setting change then reaches onCameraSettingChanged,
     * which re-prepares recording.
     */
    private void setLowLightFrc() {
        boolean isOn = mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE)) {
            mRecordingManager.changeSuperSlowMotionRecordingFPS(!isOn);
        }
        mCameraSettings.set(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL, isOn ? 0 : 1);
    }

    /**
     * Works only in auto mode and while the guide is still available. If the quick setting popup
     * is open, the guide is stored as the last toast and mIsNeedToShowToastPopup set, so
     * onVisibilityChanged shows it once the popup closes.
     */
    private void showAutoRecordingGuide() {
        if (!mIsAutoRecordingGuideAvailable || mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) ==
                0) {
            return;
        }

        mIsNeedToShowToastPopup = mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId
                .QUICK_SETTING);
        if (!mIsNeedToShowToastPopup) {
            showToastPopup(AppResources.style.SuperSlowMotionAutoRecordingGuide);
        } else {
            mLastToastPopupStyleResourceId = AppResources.style.SuperSlowMotionAutoRecordingGuide;
        }
        mIsAutoRecordingGuideAvailable = false;
    }

    private void showLowLightWarningToast() {
        mIsLowLightWarningToastDisplayed = true;
        showToastPopup(AppResources.style.SuperSlowMotionLowLightConditionNotice);
        // Also spoken for voice assistant users.
        VoiceAssistantManager.speakTtsAllAtOnce(mCameraContext.getApplicationContext(), mCameraContext.getApplicationContext().getString(AppResources
                .string.super_slow_light_condition_toast_msg)); // speaking out voice assistant
    }

    private void showRecordingCompletedToast() {
        mIsSteadyGuideHighlighted = false;
        showToastPopup(AppResources.style.SuperSlowMotionRecordingCompleteNotice);
    }

    /**
     * Ignores style 0 and does nothing while the widget setting tips popup is visible. Otherwise
     * it stores the style even when the mode is inactive or the exposure value indicator is
     * showing, so a later replay can still show it.
     */
    private void showToastPopup(int styleResourceId) {
        if (styleResourceId == 0) {
            Log.w(TAG, "showToastPopup: the style resource is invalid. ignore showing toast.");
        } else if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.WIDGET_SETTING_TIPS)) {
            mLastToastPopupStyleResourceId = styleResourceId;

            if (!mCameraContext.isShootingModeActivated()) {
                Log.d(TAG, "showToastPopup: shooting mode is not activated. ignore showing toast.");
                return;
            }

            if (!mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId
                    .MENU_EXPOSURE_VALUE_INDICATOR))) {
                mCameraContext.getLayerManager().getPopupLayerManager().showPopupWithStyleResource(PopupLayerManager.PopupId.SUPER_SLOW_MOTION_HELP,
                        styleResourceId);
            }
        }
    }

    /**
     * Skipped once TERMINATED_RECORDING_MSG is queued, since the recording has then already
     * stopped.
     */
    private void showWaitSavingVideoToast() {
        if (!mHandler.hasMessages(TERMINATED_RECORDING_MSG)) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopupWithStyleResource(PopupLayerManager.PopupId.SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED, AppResources.style.SuperSlowMotionWaitForSavingFinishedNotice);
        }
    }

    private void showWaitingForMotionGuide() {
        Log.i(TAG, "showWaitingForMotionGuide");
        mIsSteadyGuideHighlighted = true;
        showToastPopup(AppResources.style.SuperSlowMotionWaitingForMotionDetectNotice);
    }

    /**
     * Refused while camera recovery is in DEVICE_ERROR. Starts only while no background recording
     * is marked as running, and resets the stored engine state and the stable delay so each run
     * starts fresh.
     */
    private void startBackgroundRecording() {
        if (mCameraContext.getCameraRecoveryManager().isCurrentState(CameraRecoveryManager.State.DEVICE_ERROR)) {
            Log.w(TAG, "startBackgroundRecording : return because current recovery state is error");
            return;
        }

        if (!mIsBackgroundRecording) {
            mRecordingManager.startBackgroundRecording();
            mIsBackgroundRecording = true;
            mCurrentSuperSlowMotionState = 0;
            mStableCheckTime = STABLE_CHECK_INIT_DURATION;
        }
    }

    private void startShowUnSteadyState() {
        Log.i(TAG, "startShowUnSteadyState");
        mIsSteadyGuideHighlighted = false;
        showToastPopup(AppResources.style.SuperSlowMotionUnSteadyNotice);
    }

    /**
     * Stops the inactivity timer, moves the center button to STARTING and the view to its
     * recording layout, then triggers AF and starts the engine capture with the detection type.
     * The notice toast appears only without QFRC support, and mIsSuperSlowMotionRecording is set
     * before the engine call.
     */
    private void startSuperSlowMotionRecording() {
        Log.v(TAG, "startSuperSlowMotionRecording");
        mCameraContext.stopInactivityTimer();
        mIsNeedToShowToastPopup = false;
        mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STARTING);
        mView.updateStartRecordingLayout();

        if (!mEngine.getCapability().isSuperSlowMotionQFrcSupported()) {
            showToastPopup(AppResources.style.SuperSlowMotionRecordingNotice);
        }
        mRecordingManager.startAfTrigger();
        mIsSuperSlowMotionRecording = true;
        mRecordingManager.startSuperSlowMotionRecording(mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE)); // autoDetectionType
        mEngine.getAeAfManager().stopTouchAeAfResetTimer();
    }

    /**
     * Only issues a stop; mIsBackgroundRecording is cleared later by the STOPPED or CANCELLED
     * event.
     */
    private void stopBackgroundRecording() {
        if (mIsBackgroundRecording) {
            mRecordingManager.stopBackgroundRecording();
        }
    }

    /**
     * Called on the engine's STOPPING report; acts only while a recording is in progress.
     */
    private void stopVideoStream() {
        if (isRecordingInProgress()) {
            mRecordingManager.stopVideoStream();
        }
    }

    /**
     * During a capture the saving rules decide; otherwise only the background recording is stopped
     * and true returned.
     */
    private boolean terminateBackgroundRecording() {
        if (mIsSuperSlowMotionRecording) {
            return terminateSuperSlowMotionRecording();
        }
        stopBackgroundRecording();
        return true;
    }

    /**
     * Uses the last tick time: a last tick of 2000 ms cancels with a not-saved toast, while 3000
     * ms stops and saves. When the camera is no longer running, a partial-save toast is shown
     * before stopping.
     */
    private boolean terminateSuperSlowMotionRecording() {
        if (mCurrentRecordingTime < VIDEO_SAVE_AVAILABLE_TIME) {
            Toast.makeText(mCameraContext.getApplicationContext(), AppResources.string.super_slow_motion_toast_msg_video_not_saved,
                    Toast.LENGTH_LONG).show();

            return cancelRecording();

        } else {
            if (!mCameraContext.isRunning()) {
                Toast.makeText(mCameraContext.getApplicationContext(), AppResources
                        .string.super_slow_motion_toast_msg_some_recording_not_saved, Toast
                        .LENGTH_LONG).show();
            }

            return stopRecording();
        }
    }

    /**
     * Auto mode shows the movable rectangle without the fixed one and offers the guide; manual
     * mode hides both rectangles.
     */
    private void updateSuperSlowMotionLayout() {
        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
            mView.showMovableSuperSlowMotionRect(false);
            showAutoRecordingGuide();
        } else {
            hideMotionGuideRect();
        }
    }

    /**
     * Saving time is 2000 ms plus (recording fps / 30, integer division) × image count for the
     * current resolution × 2 when FRC is on and not auto-changed, else × 1. With 960 fps, 100
     * images and FRC on: 2000 + 32 × 100 × 2 = 8400 ms.
     */
    private void updateVideoSavingTime() {
        Capability capability = mEngine.getCapability();
        int superSlowMotionImageCount = capability.getSuperSlowMotionImageCount(
                SizeFactory.create(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)).getWidth(),
                        Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)).getHeight()));
        int frameMultiplier = mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL) == 1 && !ConfigHolder.isFeatureEnabled
                (CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE) ? 2 : 1;
        mVideoSavingTime = 2000 + ((ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS) / 30) *
                superSlowMotionImageCount * frameMultiplier);
        androidx.compose.ui.text.input.a_2.appendIntAndLogInfo(new StringBuilder("updateVideoSavingTime : mVideoSavingTime = "), TAG, mVideoSavingTime);
    }

    /**
     * Supplies the custom super slow image for the center button.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.CUSTOM, AppResources.drawable.camera_main_btn_00_super_slow);
    }

    /**
     * Returning true consumes back. A busy recorder ignores it; during a capture the
     * wait-for-saving toast and last toast are shown; during auto detection it cancels detection
     * and any queued arming. Other recordings let back through only for a background recording,
     * and with no recording the base class decides.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "onBackInvokedEvent");

        if (!mRecordingManager.isRecordingControlAvailable()) {
            Log.w(TAG, "handleBackInvoked return : Recording control is not available at this moment, ignore back invoked event");
            return true;
        }

        if (mIsSuperSlowMotionRecording) {
            showWaitSavingVideoToast();
            showToastPopup(mLastToastPopupStyleResourceId);
            return true;
        }

        if (isRecordingInProgress()) {

            if (isAutoDetectionStarted()) {
                cancelAutoDetection();
                mHandler.removeMessages(ENABLE_MOTION_DETECTION);
                return true;
            }
            return !mIsBackgroundRecording;

        }

        return super.handleBackInvoked();

    }

    /**
     * Returns false so shutter clicks are not consumed here; captures start from the record button
     * or the shutter timer.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        // Do nothing
        return false;
    }

    /**
     * Registers both super slow settings so their changes reach onCameraSettingChanged.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE);
        mSettingChangedListenerKeys.add(CameraSettings.Key.SUPER_SLOW_MOTION_FRAME_RATE_CONTROL);
    }

    /**
     * Replaces the stability checker and handler; onActivate creates a checker only when none was
     * injected.
     */
    public void injectMock(SuperSlowMotionStabilityChecker superSlowMotionStabilityChecker, MainHandler handler) {
        mSuperSlowMotionStabilityChecker = superSlowMotionStabilityChecker;
        mHandler = handler;
    }

    /**
     * Auto mode shows the movable rectangle; manual mode starts background recording at once. The
     * layout is refreshed, detection disabled, saving time computed, the stability checker
     * started, and engine and visibility listeners attached. A torch that was on is turned off and
     * marked for restore by the recording manager.
     */
    @Override
    public void onActivate() {
        Log.d(TAG, "onActivate");

        if (ConfigHolder.isFeatureEnabled(CameraFeature.LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW)) {
            IntentFilter intentFilter = new IntentFilter("camera.action.WIFI_DISPLAY_SOURCE_STATE_DISCONNECTED");
            CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, intentFilter);
        }

        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) { // auto detection mode
            mView.hideFixedSuperSlowMotionRect();
            mView.showMovableSuperSlowMotionRect(true);
        } else {
            startBackgroundRecording();
        }
        // Re-armed before updateSuperSlowMotionLayout so the guide can show on entry.
        mIsAutoRecordingGuideAvailable = true;
        updateSuperSlowMotionLayout();
        enableSuperSlowMotionAutoDetect(false);
        updateVideoSavingTime();

        if (mSuperSlowMotionStabilityChecker == null) {
            mSuperSlowMotionStabilityChecker = new SuperSlowMotionStabilityChecker(mCameraContext, mEngine);
        }
        mSuperSlowMotionStabilityChecker.start();
        // Attached after start(); onInactivate clears the listener before stop().
        mSuperSlowMotionStabilityChecker.setStabilityChangeListener((sensorType, stability) -> onStabilityChanged(sensorType, stability));

        enableEngineEventListener(true);
        enableEngineCallbacksForRecording(true);

        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(EnumSet.of(ViewVisibilityEventManager.ViewId
                .POPUP_ZOOM_RESTRICTION, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING, ViewVisibilityEventManager.ViewId
                .POPUP_SUPER_SLOW_MOTION_HELP, ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING), this);

        if (mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 1) {
            mRecordingManager.setRestoreTorchFlashMode(true);
            mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
        }
    }

    /**
     * A brightness of 0 is ignored and does not overwrite the last value. Auto-change devices may
     * switch FRC after the delay; others only warn about low light.
     */
    @Override
    public void onBrightnessValueChanged(int brightnessValue) {
        if (brightnessValue == 0) {
            return;
        }

        mLastBrightnessValue = brightnessValue;

        // change frc
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SUPER_SLOW_MOTION_FRC_AUTO_CHANGE)) {
            handleLowLightFrcMessage(brightnessValue);
        } else { // show toast
            handleLowLightWarningToast(brightnessValue);
        }
    }

    /**
     * Detection type change: detection is disabled; auto mode stops background recording (its
     * STOPPED event then shows the rectangle), manual mode restarts it and hides the rectangles.
     * FRC change re-prepares recording; manual mode starts background recording if none runs and
     * recomputes saving time.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + newValue);

        // Do not update if shooting mode is not activated.
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        switch (key) {
            case SUPER_SLOW_MOTION_DETECTION_TYPE:
                enableSuperSlowMotionAutoDetect(false);
                if (newValue == 1) {
                    stopBackgroundRecording();
                } else {
                    startBackgroundRecording();
                    hideMotionGuideRect();
                }
                break;
            case SUPER_SLOW_MOTION_FRAME_RATE_CONTROL:
                if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
                    prepareRecording();
                } else { // manual
                    if (mIsBackgroundRecording) {
                        prepareRecording();
                    } else {
                        startBackgroundRecording();
                    }
                    updateVideoSavingTime();
                }
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * No picture size is set. A positive QFRC fps pins the video fps range to that value;
     * otherwise the configured super slow fps is used for both bounds.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");

        connectionInfo.setPictureSize(null);

        final int qfrcFps = capability.getSuperSlowMotionQFrcFps();
        if (qfrcFps > 0) {
            connectionInfo.setVideoFpsRange(qfrcFps, qfrcFps);
        } else {
            connectionInfo.setVideoFpsRange(ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS), ConfigHolder.getIntValue
                    (CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS));
        }

        //set surface type
        if (capability.isSuperSlowMotionSupported()) {
            // Capability with super slow support uses SINGLE_FRC only when isFrcSupported; without
            // it SINGLE_FRC is used in any case.
            ConnectionInfo.SsmMode ssmMode = isFrcSupported() ? ConnectionInfo.SsmMode.SINGLE_FRC : ConnectionInfo.SsmMode.SINGLE;
            connectionInfo.setSuperSlowMotionMode(ssmMode);
            Log.v(TAG, "onConnectMakerPrepared - setSuperSlowMotionMode (" + ssmMode + ")");
        } else {
            ConnectionInfo.SsmMode ssmMode = ConnectionInfo.SsmMode.SINGLE_FRC;
            connectionInfo.setSuperSlowMotionMode(ssmMode);
            Log.v(TAG, "onConnectMakerPrepared - setSuperSlowMotionMode (" + ssmMode + ")");
        }
    }

    /**
     * Ignored outside a plain RECORDING state or during a capture. In auto mode, after
     * onDeviceStable triggered AF, a focus result arms detection; any pending arming message is
     * replaced so one runs.
     */
    @Override
    public void onContinuousAfFocused() {
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORDING || mIsSuperSlowMotionRecording) {
            Log.v(TAG, "onContinuousAfFocused : ignored as its either not recording or recording is not of type super slow motion.");
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1 &&
                mIsMotionDetectionAvailable) {
            mHandler.removeMessages(ENABLE_MOTION_DETECTION);
            mHandler.sendEmptyMessage(ENABLE_MOTION_DETECTION);
        }
    }

    /**
     * Stops a background recording that is only starting or prepared, resets the center button,
     * detaches the stability checker and the engine, visibility, settings and broadcast listeners,
     * empties the handler queue, then resets state via clear().
     */
    @Override
    public void onInactivate() {
        Log.d(TAG, "onInactivate");
        super.onInactivate();

        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.STARTING || mRecordingManager.getRecordingState() ==
                RecordingManager.RecordingState.PREPARED) {
            stopBackgroundRecording();
        }

        mView.hideMovableSuperSlowMotionRect();
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);

        mSuperSlowMotionStabilityChecker.setStabilityChangeListener(null);
        mSuperSlowMotionStabilityChecker.stop();

        enableEngineEventListener(false);
        enableEngineCallbacksForRecording(false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(EnumSet
                .of(ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION, ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING, ViewVisibilityEventManager
                        .ViewId.POPUP_SUPER_SLOW_MOTION_HELP, ViewVisibilityEventManager.ViewId.POPUP_SMART_TIPS_WIDGET_SETTING), this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();

        unregisterCameraSettingChangedListeners();
        // Removes all delayed shake, FRC, arming and termination work so none runs after the mode
        // is left.
        mHandler.removeCallbacksAndMessages(null);

        if (ConfigHolder.isFeatureEnabled(CameraFeature.LIMITATION_SUPER_SLOWMOTION_DURING_SMARTVIEW)) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        }

        clear();
    }

    /**
     * A running shutter timer is cancelled instead of recording. Auto mode starts the background
     * recording (recorder must be PREPARED) and logs the rectangle width; manual mode starts the
     * capture on top of a RECORDING background run, unless the 1 s block is active or a timer
     * command takes over. Then AE/AF UI, key screen, quick settings and animations are cleared for
     * recording.
     */
    @Override
    public boolean onRecordButtonClick(CameraContext.InputType inputType) {
        Log.d(TAG, "onRecordButtonClick");

        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()) {
            cancelShutterTimer();
            return true;
        }

        if (!mCameraContext.isRecordingAvailable(true)) {
            Log.w(TAG, "onRecordButtonClick : Returned because pause recording not available");
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.IDLE) {
            Log.w(TAG, "onRecordButtonClick : Returned because center button state is not IDLE");
            return false;
        }

        if (mIsSuperSlowMotionRecording) {
            Log.d(TAG, "onRecordButtonClick : Returned because it's on super slow recording.");
            return true;
        }

        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
            if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.PREPARED) {
                Log.w(TAG, "onRecordButtonClick : Returned because recording state is not PREPARED");
                return false;
            }
            startBackgroundRecording();
            if (mSuperSlowRectCoordinates != null) {
                SaLogUtil.sendSaLog(SaLogEventId.SUPER_SLOW_MOTION_ROI_WIDTH, String.valueOf(mSuperSlowRectCoordinates.width()));
            }
        } else {
            if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORDING) {
                Log.w(TAG, "onRecordButtonClick : Returned because recording state is not ready, wait background recording.");
                return false;
            }

            if (mIsSuperSlowDisabled) {
                return false;
            }

            // A timer-capable command may defer the capture; onShutterTimerCaptureTriggered then
            // starts it.
            if (inputType == CameraContext.InputType.WELNETIX_COMMAND && mEngine.getShutterTimerManager().handleShutterTimer(inputType)) {
                return true;
            }

            startSuperSlowMotionRecording();
        }
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        RequestHelper.hideKeyScreenView(mCameraContext, 182);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().refreshQuickSettingIndicator(Collections.emptyList());
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING);
        DebugLogger.clearAnimations(mCameraContext);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);

        return true;
    }

    /**
     * Pause is not supported in this mode; returns false.
     */
    @Override
    public boolean onRecordPauseButtonClick(CameraContext.InputType inputType) {
        // Do nothing
        return false;
    }

    /**
     * Consumes the click without stopping while the engine is OPERATING, touch is blocked, or
     * termination or icon-reset work is queued; otherwise stops when the recorder allows it.
     */
    @Override
    public boolean onRecordStopButtonClick(CameraContext.InputType inputType) {
        Log.v(TAG, "onRecordStopButtonClick");

        if (mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_OPERATING ||
                mIsTouchDisabled ||
                mHandler.hasMessages(TERMINATED_RECORDING_MSG) ||
                mHandler.hasMessages(RECORDED_SUPER_SLOW_MSG)) {
            return true;
        }

        if (mRecordingManager.isStopRecordingAvailable()) {
            stopRecording();
        }

        return true;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordingEvent) {
        Log.i(TAG, "onRecordingEvent : " + recordingEvent);
        boolean isNormalFinish = false;
        switch (recordingEvent) {
            // Auto mode begins stability-gated detection; manual mode restarts the inactivity
            // timer and blocks the record button for 1 s. Back handling is registered for the
            // recording's duration.
            case STARTED:
                showMicToast();
                enableEngineCallbacksForRecording(true);

                if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
                    prepareMotionDetection();
                } else {
                    mCameraContext.restartInactivityTimer();
                    enableSuperSlowMotionAutoDetect(false);
                    mIsSuperSlowDisabled = true;
                    mHandler.sendEmptyMessageDelayed(SUPER_SLOW_ENABLED, SUPER_SLOW_ENABLED_MSG_DELAY);
                    ScenarioResources.requireResource(ScenarioAction.ENABLE_SUPER_SLOW_MOTION);
                }

                mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER,
                        mBackInvokedEventListener);
                SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_SUPER_SLOW_MOTION_RECORDING);
                break;
            // STOPPED and CANCELLED share cleanup: popups and progress are hidden, the background
            // flag and callbacks are cleared. Termination is queued after 300 ms following a
            // capture, or at once otherwise; if the camera is no longer running, only the capture
            // flag is cleared.
            case STOPPED:
            case CANCELLED:
                super.refreshAeAfProperty();

                hideShutterProgressWheelLayout();
                mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
                mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.SUPER_SLOW_MOTION_HELP);
                mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.SUPER_SLOW_MOTION_WAIT_FOR_SAVING_FINISHED);

                if (mIsSuperSlowMotionRecording) {
                    mView.hideProgressCircle();
                    showRecordingCompletedToast();
                }

                if (mIsBackgroundRecording) {
                    mIsBackgroundRecording = false;
                }

                enableEngineCallbacksForRecording(false);

                if (mCameraContext.isRunning()) {
                    if (mIsSuperSlowMotionRecording) {
                        mHandler.sendEmptyMessageDelayed(TERMINATED_RECORDING_MSG, TERMINATED_RECORDING_MSG_DELAY);
                    } else {
                        mHandler.sendEmptyMessage(TERMINATED_RECORDING_MSG);
                    }
                } else {
                    mIsSuperSlowMotionRecording = false;
                }

                mIsNeedToShowToastPopup = false;
                mCurrentRecordingTime = 0;
                // Only STOPPED counts as a normal finish for analytics.
                isNormalFinish = recordingEvent == RecordingManager.RecordingEvent.STOPPED ? true : false;

                sendSaLogRecordingStopped(isNormalFinish);
                SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_SUPER_SLOW_MOTION);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxDurationReached() {
        // Reaching the maximum duration follows the same termination rules as any other stop.
        terminateRecording();
    }

    /**
     * Every tick updates mCurrentRecordingTime, which terminateSuperSlowMotionRecording compares
     * with 2500 ms; background ticks do nothing more.
     */
    @Override
    public void onRecordingTick(long recordingTime, long recordingSize) {
        mCurrentRecordingTime = recordingTime;

        if (mIsSuperSlowMotionRecording) {
            // A tick of 0 during super slow capture starts the saving UI and the FRC handling.
            // Later ticks only advance the circle.
            if (recordingTime == 0) {
                showToastPopup(AppResources.style.SuperSlowMotionSaveProcessingNotice);
                mView.updateStopRecordingLayout(mCameraContext.isRunning());
                mView.showProgressCircle();
                mRecordingManager.handleSuperSlowMotionFrcStarted();
            }
            mView.updateProgressCircle(getVideoSavingProgressedStep(recordingTime));
        }
    }

    /**
     * Timer end acts as the record action: auto mode starts background recording, manual mode
     * starts the capture.
     */
    @Override
    public void onShutterTimerCaptureTriggered() {
        Log.d(TAG, "onShutterTimerCaptureTriggered");
        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
            startBackgroundRecording();
        } else {
            startSuperSlowMotionRecording();
        }
    }

    /**
     * Super slow info callbacks are enabled again after each preview start.
     */
    @Override
    public void onStartPreviewCompleted() {
        enableEngineCallbacksForRecording(true);
        updateStorageIndicator();
    }

    /**
     * The AE target fps range is pinned to the configured super slow fps, or to 240 when the
     * capability lacks super slow support; metering mode is set as well.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        Log.d(TAG, "onStartPreviewPrepared");
        final Integer defaultFPS = 240;
        if (capability.isSuperSlowMotionSupported()) {
            makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, RangeFactory.create(ConfigHolder.getIntValue(CameraConfigKey
                    .SUPER_SLOW_MOTION_RECORDING_FPS), ConfigHolder.getIntValue(CameraConfigKey.SUPER_SLOW_MOTION_RECORDING_FPS)));
        } else {
            makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, RangeFactory.create(defaultFPS, defaultFPS));
        }
        makerSettings.set(MakerPublicKey.METERING_MODE, MakerParameter.getTaltaVia(1));
    }

    @Override
    public void onStartPreviewRequested() {
        // Do nothing
    }

    /**
     * Held until the next SEF update writes it.
     */
    @Override
    public void onSuperSlowMotionFrcResultUpdated(long start, long end) {
        mFrcTimeResult = new Pair<>(start, end);
    }

    /**
     * Repeats of the stored state are dropped. READY, OPERATING and AUTO_DETECT_CANCELLED update
     * the stored state inside their handlers, OPERATING only when accepted; STOPPING only stops
     * the video stream and leaves the stored state as it was; other codes are stored directly.
     */
    @Override
    public void onSuperSlowMotionInfoChanged(int state) {
        if (mCurrentSuperSlowMotionState == state) {
            return;
        }

        DebugLogger.logStateChange(state, "onSuperSlowMotionInfoChanged: ", TAG);

        switch (state) {
            case SUPER_SLOW_MOTION_STATE_READY:
                onStateReady();
                break;
            case SUPER_SLOW_MOTION_STATE_OPERATING:
                onStateOperating();
                break;
            case SUPER_SLOW_MOTION_STATE_AUTO_DETECT_CANCELLED:
                onStateAutoDetectCancelled();
                break;
            case SUPER_SLOW_MOTION_STATE_STOPPING:
                stopVideoStream();
                break;
            default:
                mCurrentSuperSlowMotionState = state;
                break;
        }
    }

    /**
     * Stored as given; enableSuperSlowMotionAutoDetect reads it when detection is armed.
     */
    @Override
    public void onSuperSlowRectMove(Rect rect) {
        mSuperSlowRectCoordinates = rect;
    }

    /**
     * Touch focus during a recording restarts the stability wait in auto mode, so detection is
     * re-armed after the new focus; skipped when FOCUS_MODE is 0, while OPERATING, or while touch
     * is blocked.
     */
    @Override
    public void onTouchAfFocused() {
        Log.d(TAG, "onTouchAfFocused");
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.RECORDING) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 0) {
            return;
        }

        if (mCurrentSuperSlowMotionState == SUPER_SLOW_MOTION_STATE_OPERATING || mIsTouchDisabled) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.SUPER_SLOW_MOTION_DETECTION_TYPE) == 1) {
            restartMotionDetection();
        }
    }

    /**
     * Writes recording_mode: one code when FRC or QFRC applies with HEVC, another without HEVC, a
     * third when neither applies. HEVC comes from VIDEO_FORMAT 0 on default-HEVC devices, else
     * from the HEVC setting being 1.
     */
    @Override
    public void onVideoDbUpdatePrepared(ContentValues values) {
        String recordingMode;
        boolean isHevc;
        if (isFrcSupported() || mEngine.getCapability().isSuperSlowMotionQFrcSupported()) {
            isHevc = ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC) ?
                    mCameraSettings.get(CameraSettings.Key.VIDEO_FORMAT) == 0 :
                    mCameraSettings.get(CameraSettings.Key.HEVC) == 1;
            recordingMode = isHevc ? "22" : "9";
        } else {
            recordingMode = "7";
        }
        values.put("recording_mode", recordingMode);
    }

    /**
     * Writes start, end, end again and a fixed suffix as SEF data, then clears the result so it
     * goes into one video only.
     */
    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
        if (mFrcTimeResult != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(mFrcTimeResult.first).append(":").append(mFrcTimeResult.second).append(":")
                    .append(mFrcTimeResult.second).append(":1!1");
            Log.v(TAG, "addFrcResultToSef : " + builder);
            DebugLogger.addSefData(builder.toString(), sefDataHolder, "Super_SlowMotion_Data", 2816);
            mFrcTimeResult = null;
        }
    }

    /**
     * When quick setting or zoom restriction appears, the help toast is hidden and remembered if
     * it was showing. When the help toast appears, those popups are hidden and nothing stays
     * pending. When a covering popup closes, a remembered toast is replayed from
     * mLastToastPopupStyleResourceId.
     */
    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        switch (viewId) {
            case POPUP_QUICK_SETTING:
            case POPUP_ZOOM_RESTRICTION:
                if (isVisible) {
                    mIsNeedToShowToastPopup = mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId
                            .SUPER_SLOW_MOTION_HELP);
                    mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.SUPER_SLOW_MOTION_HELP);
                    return;
                }
                break;
            case POPUP_SUPER_SLOW_MOTION_HELP:
                if (!isVisible) {
                    return;
                }
                mIsNeedToShowToastPopup = false;
                mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING,
                        PopupLayerManager.PopupId.ZOOM_RESTRICTION);
                break;
            default:
                break;
        }

        if (mIsNeedToShowToastPopup) {
            mIsNeedToShowToastPopup = false;
            showToastPopup(mLastToastPopupStyleResourceId);
        }
    }

    /**
     * Resets the stable delay to 1200 ms before the base class starts recording.
     */
    @Override
    public boolean startRecording() {
        Log.d(TAG, "startRecording");
        mStableCheckTime = STABLE_CHECK_INIT_DURATION;
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
        return super.startRecording();
    }

    /**
     * Resets AF and AE/AF/AWB first. Background runs go through terminateBackgroundRecording;
     * other recordings stop when the recorder allows it and are cancelled otherwise. Returns true
     * when nothing is recording.
     */
    @Override
    public boolean terminateRecording() {
        if (isRecordingInProgress()) {
            mRecordingManager.resetAfTrigger();
            mEngine.getAeAfManager().resetAeAfAwb();

            if (mIsBackgroundRecording) {
                return terminateBackgroundRecording();
            }

            if (mRecordingManager.isStopRecordingAvailable()) {
                return stopRecording();
            } else {
                return cancelRecording();
            }
        }
        return true;
    }

    /**
     * Runs on the main looper and holds the presenter through a WeakReference, so queued messages
     * do not keep it reachable.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<SuperSlowMotionPresenter> mSuperSlowMotion;

        public MainHandler(SuperSlowMotionPresenter presenter) {
            super(Looper.getMainLooper());
            mSuperSlowMotion = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            DebugLogger.appendAndLog(new StringBuilder("handleMessage : msg.what = "), TAG, msg.what);
            SuperSlowMotionPresenter presenter = mSuperSlowMotion.get();
            // Messages are dropped once the presenter is gone or the shooting mode is inactive.
            if (presenter == null || !presenter.mCameraContext.isShootingModeActivated()) {
                return;
            }

            switch (msg.what) {
                case RECORDED_SUPER_SLOW_MSG:
                    presenter.mView.updateFixedSuperSlowMotionRectImage(AppResources.drawable.camera_superslow_focus);
                    break;
                case RELEASE_TOUCH_PREVENT:
                    presenter.mIsTouchDisabled = false;
                    break;
                case TERMINATED_RECORDING_MSG:
                    presenter.handleTerminatedRecording();
                    break;
                case SHAKE_STABLE_MSG:
                case SHAKE_UNSTABLE_MSG:
                case SHAKE_INTENSE_UNSTABLE_MSG:
                    presenter.handleShakeStabilityState(msg.what);
                    break;
                case ENABLE_MOTION_DETECTION:
                    presenter.handleEnableMotionDetection();
                    break;
                case ENABLE_LOW_LIGHT_FRC_MSG:
                    // Brightness is checked again at fire time, since recording may have started
                    // or brightness changed during the 3 s delay.
                    if (presenter.isLowLightFrcEnable(presenter.mLastBrightnessValue)) {
                        presenter.setLowLightFrc();
                    }
                    break;
                case SUPER_SLOW_ENABLED:
                    // Ends the 1 s record-button block set on STARTED.
                    presenter.mIsSuperSlowDisabled = false;
                    ScenarioResources.requireResource(ScenarioAction.ENABLE_SUPER_SLOW_MOTION);
                    break;
                default:
                    break;
            }
        }
    }
}
