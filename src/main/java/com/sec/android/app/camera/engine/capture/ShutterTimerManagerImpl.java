/*
 * Runs the shutter countdown that delays a capture and, when enabled, a series of interval shots
 * after it. handleShutterTimer picks a TimerMode from the input type and settings, marks the state
 * REQUESTED and queues START_SHUTTER_TIMER on the engine. startShutterTimerTick then moves to
 * STARTED and feeds messages into TimerHandler on the main looper. One-second ticks go through
 * handleTimerTick and interval waits through handleProgressTimer, and both end in
 * handleTimerFinished, which fires the capture. mTimerState, mIsIntervalCaptureEnabled and
 * mCurrentCaptureCount together decide what isTimerRunning reports and what cancelShutterTimer
 * undoes.
 */
package com.sec.android.app.camera.engine.capture;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

import logging.DebugLogger;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.InternalAeAfManager;
import com.sec.android.app.camera.engine.interfaces.InternalCaptureManager;
import com.sec.android.app.camera.engine.interfaces.InternalEngine;
import com.sec.android.app.camera.engine.interfaces.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;

import java.lang.ref.WeakReference;

public class ShutterTimerManagerImpl implements Engine.ShutterTimerManager {
    private static final String TAG = "ShutterTimerManager";
    private static final int ONE_SECOND_IN_MILLIS = 1000;
    private static final int DEFAULT_CAPTURE_COUNT = 1;
    /**
     * Maps the TIMER setting value to a mode: 1, 2 and 3 give the 2, 5 and 10 second timers. Any
     * other value makes each lookup fall back to the default its caller passes.
     */
    private static final SparseArray<TimerMode> mTimerModeArray = getTimerModeArray();
    /**
     * IDLE means no countdown, REQUESTED that START_SHUTTER_TIMER is queued but ticks have not
     * begun, and STARTED that TimerHandler is counting. Between interval shots the state is IDLE
     * while interval capture is still active.
     */
    public enum TimerState {
        IDLE,
        REQUESTED,
        STARTED
    }

    private final InternalEngine mEngine;
    private final InternalCaptureManager mCaptureManager;
    private final InternalAeAfManager mAeAfManager;

    /**
     * Its pending messages and runnables are the countdown itself, and cancelTimer drops all of
     * them.
     */
    private final TimerHandler mTimerHandler = new TimerHandler(this);

    private TimerState mTimerState = TimerState.IDLE;
    private TimerMode mTimerMode = TimerMode.TIMER_OFF;

    /**
     * 1-based index of the current shot in an interval sequence. It is reset to 1 when a sequence
     * ends, is cancelled or a new countdown starts.
     */
    private int mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;
    /**
     * Set when a countdown is requested and interval capture is available. While it is true, the
     * per-countdown started and finished events are suppressed.
     */
    private boolean mIsIntervalCaptureEnabled = false;

    private ShutterTimerCaptureTriggerListener mShutterTimerCaptureTriggerListener;
    private ShutterTimerEventListener mShutterTimerEventListener;
    private TimerTickEventListener mTimerCountingEventListener;
    /**
     * Recorded by the two-argument handleShutterTimer. handleTimerFinished uses these to request
     * the capture when no trigger listener is set.
     */
    private CaptureManager.CaptureType mCaptureType;
    private CameraContext.InputType mInputType;

    public ShutterTimerManagerImpl(
            InternalEngine engine, InternalAeAfManager aeAfManager, InternalCaptureManager captureManager) {
        mEngine = engine;
        mAeAfManager = aeAfManager;
        mCaptureManager = captureManager;
    }

    /**
     * Posts the cancel event to the UI thread rather than calling it directly. It then removes
     * every pending tick message and runnable, since a null token matches all of them.
     */
    private void cancelTimer() {
        mEngine.postToUiThread(() -> notifyShutterTimerCanceled());
        mTimerHandler.removeCallbacksAndMessages(null);

        DebugLogger.sendAction(mEngine.getCameraContext().getApplicationContext(), "camera.action.SHUTTER_TIMER_CANCELED");
    }

    /**
     * A value of 1 or less makes isIntervalCaptureAvailable return false.
     */
    private int getMaxIntervalCaptureCount() {
        return mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.TIMER_SHOT_COUNT);
    }

    private static SparseArray<TimerMode> getTimerModeArray() {
        SparseArray<TimerMode> array = new SparseArray<>();
        array.put(1, TimerMode.TIMER_2S);
        array.put(2, TimerMode.TIMER_5S);
        array.put(3, TimerMode.TIMER_10S);
        return array;
    }

    /**
     * A watch timer value of 0 turns the timer off and 1 selects TIMER_WATCH. Any other value
     * defers to the phone's TIMER setting, falling back to TIMER_OFF.
     */
    private TimerMode getWearableDeviceTimerMode() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        switch (cameraSettings.get(CameraSettings.Key.WATCH_TIMER)) {
            case 0:
                return TimerMode.TIMER_OFF;

            case 1:
                return TimerMode.TIMER_WATCH;

            default:
                return mTimerModeArray.get(
                        cameraSettings.get(CameraSettings.Key.TIMER), TimerMode.TIMER_OFF);
        }
    }

    /**
     * Handles interval waits, which use a single delayed step instead of one-second ticks. A call
     * with 0 fires the start events and schedules handleProgressTimerAtTarget after totalDuration
     * ms; that later call passes equal values and finishes the timer. Any other pair throws. For
     * example, with a 3000 ms shot interval, (0, 3000) posts a runnable for 3000 ms later, which
     * calls (3000, 3000) and triggers the capture.
     */
    private void handleProgressTimer(int timeUntilFinished, int totalDuration) {
        if (timeUntilFinished == 0) {
            if (mShutterTimerEventListener != null) {
                if (isIntervalCaptureStarted()) {
                    mShutterTimerEventListener.onIntervalCaptureStarted();
                }

                if (!mIsIntervalCaptureEnabled) {
                    mShutterTimerEventListener.onShutterTimerStarted(mTimerMode);
                }
            }

            // Posted as a Runnable, so it is dispatched without going through
            // TimerHandler.handleMessage.
            mTimerHandler.postDelayed(() -> handleProgressTimerAtTarget(totalDuration), totalDuration);
        } else if (timeUntilFinished == totalDuration) {
            handleTimerFinished();
        } else {
            throw new IllegalArgumentException("Invalid progress time to handle progress timer "
                    + "event : "
                    + timeUntilFinished);
        }
    }

    void handleProgressTimerAtTarget(int timeLeft) {
        handleProgressTimer(timeLeft, timeLeft);
    }

    /**
     * The state goes IDLE first, yet while interval capture stays active isTimerRunning still
     * reports true. On the last interval shot the sequence is reset before the capture is
     * triggered, so isIntervalCaptureRunning is already false by then.
     */
    private void handleTimerFinished() {
        Log.i(TAG, "handleTimerFinished");

        mTimerState = TimerState.IDLE;

        if (mShutterTimerEventListener != null && !mIsIntervalCaptureEnabled) {
            mShutterTimerEventListener.onShutterTimerFinished(mTimerMode);
        }

        if (isIntervalCaptureFinished()) {
            mIsIntervalCaptureEnabled = false;
            mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;

            Log.d(TAG, "Interval capture is finished.");
        }

        // A registered trigger listener replaces the default capture request. Otherwise the
        // capture manager captures with the input and capture type recorded when the timer was
        // started.
        if (mShutterTimerCaptureTriggerListener != null) {
            mShutterTimerCaptureTriggerListener.onShutterTimerCaptureTriggered();
        } else {
            mCaptureManager.requestShutterTimerCapture(mInputType, mCaptureType);
        }
    }

    /**
     * Advances a countdown by one second per message. Each call reports the whole seconds left,
     * then either finishes or sends the next tick with progressTime raised by 1000 ms. With a 2000
     * ms duration, ticks at 0, 1000 and 2000 report 2, 1 and 0 seconds, and the 2000 tick triggers
     * the capture.
     */
    private void handleTimerTick(int progressTime) {
        // Start events fire only on the first tick. onIntervalCaptureStarted fires only for the
        // first shot of an interval sequence.
        if (progressTime == 0 && mShutterTimerEventListener != null) {
            if (isIntervalCaptureStarted()) {
                mShutterTimerEventListener.onIntervalCaptureStarted();
            }

            if (!mIsIntervalCaptureEnabled) {
                mShutterTimerEventListener.onShutterTimerStarted(mTimerMode);
            }
        }

        if (mTimerCountingEventListener != null) {
            int seconds = (getDuration(mTimerMode) - progressTime) / ONE_SECOND_IN_MILLIS;
            mTimerCountingEventListener.onTimerTick(mInputType, seconds);
        }

        if (progressTime == getDuration(mTimerMode)) {
            handleTimerFinished();
        } else {
            // The message keeps the same what/arg1/arg2 layout as startShutterTimerTick, so
            // handleMessage routes it back here.
            mTimerHandler.sendMessageDelayed(Message.obtain(mTimerHandler, mTimerMode.ordinal(),
                            progressTime + ONE_SECOND_IN_MILLIS, getDuration(mTimerMode), null),
                    ONE_SECOND_IN_MILLIS);
        }
    }

    /**
     * Feature support is checked in order. Detail enhancer button support blocks interval capture.
     * Detail enhancer support allows it when its mode is 0, and otherwise only when the AI
     * post-processing count config equals -1. Fusion high resolution applies the same -1 test to
     * its own config. With neither feature, it is allowed.
     */
    private boolean isHighResolutionIntervalCaptureAvailable() {
        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON)) {
            return false;
        }

        if (ConfigHolder.isSupported(CameraFeature.SUPPORT_DETAIL_ENHANCER)) {
            if (mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.DETAIL_ENHANCER_MODE)
                    == 0) {
                return true;
            }
            return ConfigHolder.getIntValue(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION)
                    == -1;
        } else if (ConfigHolder.isSupported(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION)) {
            return ConfigHolder.getIntValue(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION)
                    == -1;
        }

        Log.w(TAG, "isHighResolutionIntervalCaptureAvailable : Returned because both AI high "
                + "resolution and fusion high resolution are not used.");
        return true;
    }

    /**
     * Interval capture needs more than one configured shot and a non-recording shooting mode. A
     * high resolution setting then defers to isHighResolutionIntervalCaptureAvailable; otherwise
     * attach mode rules it out.
     */
    private boolean isIntervalCaptureAvailable() {
        if (getMaxIntervalCaptureCount() <= DEFAULT_CAPTURE_COUNT) {
            return false;
        }

        if (mEngine.getCameraContext().getShootingModeFeature().isRecordingMode()) {
            return false;
        }

        if (CameraResolution.isHighResolution(mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION))) {
            return isHighResolutionIntervalCaptureAvailable();
        }

        return !mEngine.getCameraContext().getCameraSettings().isAttachMode();
    }

    /**
     * True once the current shot is the last configured one; with a count of 3 this holds on the
     * third shot.
     */
    private boolean isIntervalCaptureFinished() {
        return mIsIntervalCaptureEnabled && mCurrentCaptureCount >= getMaxIntervalCaptureCount();
    }

    /**
     * True only during the first shot's countdown, because continueIntervalCapture raises the
     * count before each later wait.
     */
    private boolean isIntervalCaptureStarted() {
        return mIsIntervalCaptureEnabled && mCurrentCaptureCount == DEFAULT_CAPTURE_COUNT;
    }

    /**
     * Only single and stitching captures can be delayed; the two-argument handleShutterTimer
     * returns false for any other type.
     */
    private boolean isTimerSupported(CaptureManager.CaptureType captureType) {
        switch (captureType) {
            case SINGLE_CAPTURE:
            case STITCHING_CAPTURE:
                return true;

            default:
                return false;
        }
    }

    /**
     * Reports the mode that was active when cancelled, since cancelling leaves mTimerMode
     * unchanged.
     */
    void notifyShutterTimerCanceled() {
        if (mShutterTimerEventListener != null) {
            mShutterTimerEventListener.onShutterTimerCanceled(mTimerMode);
        }
    }

    @Override
    public void cancelShutterTimer() {
        Log.i(TAG, "cancelShutterTimer");

        // The old state and interval flag are kept before being reset, because the switch needs
        // them to know what to undo.
        final TimerState currentTimerState = mTimerState;
        final boolean isIntervalCaptureEnabled = mIsIntervalCaptureEnabled;

        mTimerState = TimerState.IDLE;
        mIsIntervalCaptureEnabled = false;
        mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;

        switch (currentTimerState) {
            // Not yet ticking, so only the queued engine request needs removing.
            case REQUESTED:
                mEngine.removeRequest(RequestId.START_SHUTTER_TIMER);
                break;
            case STARTED:
                cancelTimer();
                break;
            // IDLE with interval capture active means a wait between shots may still be pending in
            // the handler, so it is cancelled too.
            case IDLE:
                if (isIntervalCaptureEnabled) {
                    cancelTimer();
                }
        }

        // These cleanup steps run for every state, including a cancel when nothing was running.
        mEngine.getCameraContext().getCameraAudioManager().abandonAudioFocus();

        mEngine.addRequest(RequestId.CANCEL_PREPARE_TAKE_PICTURE);
        mAeAfManager.resetAeAfTriggerForPicture();
    }

    @Override
    public void continueIntervalCapture() {
        // Pre-increment: the count now names the shot whose wait is about to start. With a maximum
        // of 3, it goes from 1 to 2 and then to 3, each step starting a wait of
        // getDuration(TIMER_INTERVAL) ms.
        if (++mCurrentCaptureCount <= getMaxIntervalCaptureCount()) {
            Log.i(TAG, "continueIntervalCapture : " + mCurrentCaptureCount
                    + "/" + getMaxIntervalCaptureCount());

            mTimerMode = TimerMode.TIMER_INTERVAL;

            mTimerHandler.sendMessage(Message.obtain(mTimerHandler, mTimerMode.ordinal(), 0, getDuration(mTimerMode), null));
        }
    }

    @Override
    public int getDuration(TimerMode timerMode) {
        // Interval waits use the TIMER_SHOT_INTERVAL setting, in milliseconds because
        // handleProgressTimer uses it as a delay. Every other mode uses its own duration.
        if (timerMode == TimerMode.TIMER_INTERVAL) {
            return mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.TIMER_SHOT_INTERVAL);
        }

        return timerMode.getDuration();
    }

    @Override
    public TimerMode getTimerMode() {
        return mTimerMode;
    }

    @Override
    public boolean handleShutterTimer(CameraContext.InputType inputType) {
        // A second request while a timer is active returns true without changing any state.
        if (isTimerRunning()) {
            Log.w(TAG, "handleShutterTimer : Returned because shutter timer is already running.");
            return true;
        }

        TimerMode timerMode = getTimerMode(inputType);
        if (timerMode == TimerMode.TIMER_OFF) {
            return false;
        }

        // REQUESTED is set before the engine request is queued, so a cancel arriving in between
        // removes that request.
        mTimerState = TimerState.REQUESTED;

        // Interval capture is decided once, here, when the countdown is requested.
        if (isIntervalCaptureAvailable()) {
            mIsIntervalCaptureEnabled = true;
        }

        mEngine.addRequest(RequestId.START_SHUTTER_TIMER, timerMode);
        return true;
    }

    @Override
    public boolean isIntervalCaptureRunning() {
        // Stays true after a shot's countdown ends while more shots remain, so isTimerRunning also
        // covers the gaps between interval shots.
        return mIsIntervalCaptureEnabled
                && mCurrentCaptureCount <= getMaxIntervalCaptureCount();
    }

    @Override
    public boolean isPalmCaptureTimerRunning() {
        return mInputType == CameraContext.InputType.PALM_DETECTION
                && isTimerRunning();
    }

    @Override
    public boolean isTimerRunning() {
        return isIntervalCaptureRunning() || mTimerState == TimerState.REQUESTED
                || mTimerState == TimerState.STARTED;
    }

    @Override
    public void setShutterTimerCaptureTriggerListener(
            ShutterTimerCaptureTriggerListener listener) {
        mShutterTimerCaptureTriggerListener = listener;
    }

    @Override
    public void setShutterTimerEventListener(ShutterTimerEventListener listener) {
        mShutterTimerEventListener = listener;
    }

    @Override
    public void setTimerCountingEventListener(TimerTickEventListener listener) {
        mTimerCountingEventListener = listener;
    }

    @Override
    public void startShutterTimerTick(TimerMode timerMode) {
        Log.i(TAG, "startShutterTimerTick : timer mode = " + timerMode);

        // IDLE here means cancelShutterTimer ran after the request was queued, so the late start
        // is ignored.
        if (mTimerState == TimerState.IDLE) {
            Log.w(TAG, "startShutterTimerTick : Returned because timer was already cancelled");
            return;
        }

        mTimerMode = timerMode;
        mTimerState = TimerState.STARTED;
        mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;
        Intent intent = new Intent("camera.action.SHUTTER_TIMER_STARTED");
        // count_down_time carries the duration as returned by getDuration.
        intent.putExtra("count_down_time", getDuration(mTimerMode));
        CameraLocalBroadcastManager.send(mEngine.getCameraContext().getApplicationContext(), intent);

        // First tick: arg1 is the elapsed time 0 and arg2 the duration. The what field is the
        // mode's ordinal, which handleMessage uses to choose between tick and interval handling.
        mTimerHandler.sendMessage(Message.obtain(mTimerHandler, mTimerMode.ordinal(), 0, getDuration(mTimerMode)));
    }

    /**
     * Cancels only when something is running, so an idle stop skips the audio focus, request and
     * AE/AF resets that cancelShutterTimer always performs.
     */
    public void stop() {
        if (isTimerRunning()) {
            cancelShutterTimer();
        }
    }

    /**
     * Holds the manager through a WeakReference, so queued messages do not keep it reachable. It
     * runs on the main looper, so every timer step runs on the UI thread.
     */
    public static class TimerHandler extends Handler {
        private final WeakReference<ShutterTimerManagerImpl> mShutterTimerManager;

        private TimerHandler(ShutterTimerManagerImpl shutterTimerManager) {
            super(Looper.getMainLooper());
            mShutterTimerManager = new WeakReference<>(shutterTimerManager);
        }

        @Override
        public void handleMessage(Message message) {
            ShutterTimerManagerImpl shutterTimerManager = mShutterTimerManager.get();
            if (shutterTimerManager == null) {
                return;
            }
            CameraContext cameraContext = shutterTimerManager.mEngine.getCameraContext();
            // If the camera has stopped, the whole timer is cancelled instead of processing this
            // step.
            if (!cameraContext.isRunning()) {
                Log.w(TAG, "handleMessage return - Camera is not running");
                shutterTimerManager.cancelShutterTimer();
                return;
            }
            // arg1 is the elapsed time in milliseconds, starting at 0.
            int timeUntilFinished = message.arg1;
            // Interval messages carry the total duration in arg2; others are one-second ticks.
            if (message.what == TimerMode.TIMER_INTERVAL.ordinal()) {
                shutterTimerManager.handleProgressTimer(timeUntilFinished, message.arg2);
            } else {
                shutterTimerManager.handleTimerTick(timeUntilFinished);
            }
        }
    }

    /**
     * Each case passes its own fallback for when the TIMER setting maps to nothing.
     * WELNETIX_COMMAND, and voice or palm input with camera facing 1, get TIMER_ONESHOT;
     * face-centre detection gets TIMER_3S; watch input and synced ring gestures use the wearable
     * setting; every other path gets TIMER_OFF. For example, a voice command with TIMER at 0 gives
     * TIMER_ONESHOT when facing is 1 but TIMER_OFF otherwise, so handleShutterTimer returns false.
     */
    private TimerMode getTimerMode(CameraContext.InputType inputType) {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        switch (inputType) {
            case WELNETIX_COMMAND:
                return mTimerModeArray.get(
                        cameraSettings.get(CameraSettings.Key.TIMER), TimerMode.TIMER_ONESHOT);
            case VOICE_COMMAND:
            case PALM_DETECTION:
                if (cameraSettings.getCameraFacing() == 1) {
                    return mTimerModeArray.get(
                            cameraSettings.get(CameraSettings.Key.TIMER), TimerMode.TIMER_ONESHOT);
                }
                break;
            case RING_GESTURE_COMMAND:
                if (cameraSettings.get(CameraSettings.Key.WATCH_TIMER_SYNC) == 1) {
                    return getWearableDeviceTimerMode();
                }
                break;
            case WATCH_COMMAND:
                return getWearableDeviceTimerMode();
            case FACE_CENTER_DETECTED:
                return mTimerModeArray.get(
                        cameraSettings.get(CameraSettings.Key.TIMER), TimerMode.TIMER_3S);
            default:
                break;
        }

        return mTimerModeArray.get(
                cameraSettings.get(CameraSettings.Key.TIMER), TimerMode.TIMER_OFF);
    }

    /**
     * When a timer is already running, this delegates to the one-argument form, which returns
     * true, and leaves the recorded types unchanged. Only a newly started timer stores the input
     * and capture type for handleTimerFinished.
     */
    public boolean handleShutterTimer(CameraContext.InputType inputType,
            CaptureManager.CaptureType captureType) {
        if (!isTimerSupported(captureType)) {
            return false;
        }

        if (isTimerRunning()) {
            return handleShutterTimer(inputType);
        }

        if (!handleShutterTimer(inputType)) {
            return false;
        }

        Log.i(TAG, "handleShutterTimer : Shutter timer is started.");
        mInputType = inputType;
        mCaptureType = captureType;
        return true;
    }
}
