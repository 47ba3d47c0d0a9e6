/*
 * Runs the camera's self-timer countdown before a capture and, when the settings allow it, a
 * series of interval shots after that first capture. A start request picks a TimerMode from the
 * input type and settings, sets the state to REQUESTED and queues START_SHUTTER_TIMER on the
 * engine's request queue. The engine later calls startShutterTimerTick, which sets the state to
 * STARTED and drives a main-thread TimerHandler. The handler steps the countdown once per second,
 * or for an interval shot waits once, and then handleTimerFinished returns to IDLE and triggers
 * the capture. continueIntervalCapture starts the wait before each further shot, and
 * cancelShutterTimer undoes whichever stage is current.
 */
package com.sec.android.app.camera.engine;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.engine.request.RequestId;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.util.CameraResolution;

import java.lang.ref.WeakReference;

class ShutterTimerManagerImpl implements Engine.ShutterTimerManager {
    private static final String TAG = "ShutterTimerManager";
    private static final int ONE_SECOND_IN_MILLIS = 1000;
    private static final int DEFAULT_CAPTURE_COUNT = 1;
    /**
     * Maps the TIMER setting values 1 to 3 to timer modes; any other value misses, so each lookup
     * supplies its own fallback mode.
     */
    private static final SparseArray<TimerMode> mTimerModeArray = getTimerModeArray();
    private final CommonEngine mEngine;
    /**
     * The handler is bound to the main looper, so every tick and every capture trigger runs on the
     * UI thread.
     */
    private final TimerHandler mTimerHandler = new TimerHandler(this);
    private TimerState mTimerState = TimerState.IDLE;
    private ShutterTimerCaptureTriggerListener mShutterTimerCaptureTriggerListener;
    private ShutterTimerEventListener mShutterTimerEventListener;
    private TimerTickEventListener mTimerCountingEventListener;
    private TimerMode mTimerMode;
    /**
     * One-based index of the current shot in an interval series; startShutterTimerTick and
     * cancelShutterTimer reset it to 1.
     */
    private int mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;
    private boolean mIsIntervalCaptureEnabled = false;
    /**
     * Recorded only by the two-argument handleShutterTimer, and passed to the engine when no
     * trigger listener is set.
     */
    private CameraContext.InputType mInputType;
    private Engine.CaptureType mCaptureType;

    public ShutterTimerManagerImpl(CommonEngine engine) {
        mEngine = engine;
    }

    private static SparseArray<TimerMode> getTimerModeArray() {
        SparseArray<TimerMode> timerArray = new SparseArray<>();
        timerArray.put(1, TimerMode.TIMER_2S);
        timerArray.put(2, TimerMode.TIMER_5S);
        timerArray.put(3, TimerMode.TIMER_10S);
        return timerArray;
    }

    /**
     * Returns false for capture types without timer support. A second press while the timer runs
     * is consumed by the one-argument overload, which returns true without replacing the stored
     * input and capture types or playing the haptic again.
     */
    public boolean handleShutterTimer(CameraContext.InputType inputType, Engine.CaptureType captureType) {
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

        mEngine.getCameraContext().playHaptic(CameraContext.HapticPattern.CAMERA_SHUTTER);
        return true;
    }

    @Override
    public boolean handleShutterTimer(CameraContext.InputType inputType) {
        if (isTimerRunning()) {
            Log.w(TAG, "handleShutterTimer : Returned because shutter timer is already running.");
            return true;
        }

        TimerMode timerMode = getTimerMode(inputType);
        if (timerMode == TimerMode.TIMER_OFF) {
            return false;
        }

        // REQUESTED marks the gap until the queued request runs, so cancelShutterTimer knows to
        // drop that request from the queue instead of clearing the handler.
        mTimerState = TimerState.REQUESTED;

        // The flag is set before the countdown starts so the first tick reports
        // onIntervalCaptureStarted instead of onShutterTimerStarted.
        if (isIntervalCaptureAvailable()) {
            mIsIntervalCaptureEnabled = true;
            mEngine.getRequestQueue().addRequest(RequestId.START_SHUTTER_TIMER, timerMode);
        } else {
            mEngine.getRequestQueue().addRequest(RequestId.START_SHUTTER_TIMER, timerMode);
        }

        return true;
    }

    @Override
    public void setTimerCountingEventListener(TimerTickEventListener timerTickEventListener) {
        mTimerCountingEventListener = timerTickEventListener;
    }

    @Override
    public void cancelShutterTimer() {
        Log.i(TAG, "cancelShutterTimer");

        // The old state and flag are copied before being reset, because the cleanup below depends
        // on which stage was interrupted.
        TimerState prevTimerState = mTimerState;
        boolean isIntervalCaptureEnabled = mIsIntervalCaptureEnabled;
        mTimerState = TimerState.IDLE;
        mIsIntervalCaptureEnabled = false;
        mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;

        switch (prevTimerState) {
            case IDLE:
                // Between interval shots the state is already IDLE, since handleTimerFinished set
                // it, but a wait may still be pending on the handler, so it has to be cleared
                // here.
                if (isIntervalCaptureEnabled) {
                    cancelTimer();
                }
                break;
            case REQUESTED:
                mEngine.getRequestQueue().removeRequest(RequestId.START_SHUTTER_TIMER);
                break;
            case STARTED:
                cancelTimer();
                break;
        }

        mEngine.cancelShutterTimerCapture();
    }

    private void cancelTimer() {
        // The listener is told on the UI thread, and pending handler messages and posted runnables
        // are removed, so no later tick or trigger fires.
        mEngine.postToUiThread(() -> {
            if (mShutterTimerEventListener != null) {
                mShutterTimerEventListener.onShutterTimerCanceled(mTimerMode);
            }
        });
        mTimerHandler.removeCallbacksAndMessages(null);
        CameraLocalBroadcastManager.send(mEngine.getCameraContext().getApplicationContext(),
                new Intent("camera.action.SHUTTER_TIMER_CANCELED"));
    }

    @Override
    public void setShutterTimerEventListener(ShutterTimerEventListener timerEventListener) {
        mShutterTimerEventListener = timerEventListener;
    }

    @Override
    public void setShutterTimerCaptureTriggerListener(ShutterTimerCaptureTriggerListener timerCaptureTriggerListener) {
        mShutterTimerCaptureTriggerListener = timerCaptureTriggerListener;
    }

    @Override
    public TimerMode getTimerMode() {
        return mTimerMode;
    }

    /**
     * Voice and palm use the TIMER setting only when getCameraFacing() returns 1. Welnetix always
     * uses it. These three fall back to TIMER_ONESHOT for an unmapped value. Ring gesture uses the
     * watch timer only when WATCH_TIMER_SYNC is 1, and watch commands always do. Every other case
     * gets TIMER_OFF for an unmapped value.
     */
    private TimerMode getTimerMode(CameraContext.InputType inputType) {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        switch (inputType) {
            case VOICE_COMMAND:
                if (cameraSettings.getCameraFacing() == 1) {
                    // A TIMER value of 2 gives TIMER_5S, while an unmapped value such as 0 falls
                    // back to TIMER_ONESHOT for this input.
                    return mTimerModeArray.get(cameraSettings.get(CameraSettings.Key.TIMER),
                            TimerMode.TIMER_ONESHOT);
                }
                break;
            case WELNETIX_COMMAND:
                return mTimerModeArray.get(cameraSettings.get(CameraSettings.Key.TIMER),
                        TimerMode.TIMER_ONESHOT);
            case PALM_DETECTION:
                if (cameraSettings.getCameraFacing() == 1) {
                    return mTimerModeArray.get(cameraSettings.get(CameraSettings.Key.TIMER),
                            TimerMode.TIMER_ONESHOT);
                }
                break;
            case RING_GESTURE_COMMAND:
                if (cameraSettings.get(CameraSettings.Key.WATCH_TIMER_SYNC) == 1) {
                    return getWearableDeviceTimerMode();
                }
                break;
            case WATCH_COMMAND:
                return getWearableDeviceTimerMode();
            default:
                break;
        }

        // Plain inputs, and voice or palm input when the facing check fails, use the TIMER setting
        // with TIMER_OFF as the fallback, so no timer runs for an unmapped value.
        return mTimerModeArray.get(cameraSettings.get(CameraSettings.Key.TIMER),
                TimerMode.TIMER_OFF);
    }

    @Override
    public void startShutterTimerTick(TimerMode timerMode) {
        Log.i(TAG, "startShutterTimerTick : timer mode = " + timerMode);

        // The state is IDLE here when cancelShutterTimer ran after the request was queued but
        // before it executed, so no countdown starts.
        if (mTimerState == TimerState.IDLE) {
            Log.w(TAG, "startShutterTimerTick : Returned because timer was already cancelled");
            return;
        }

        mTimerMode = timerMode;
        mTimerState = TimerState.STARTED;
        mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;

        Intent intent = new Intent("camera.action.SHUTTER_TIMER_STARTED");
        intent.putExtra("count_down_time", getDuration(mTimerMode));
        CameraLocalBroadcastManager.send(mEngine.getCameraContext().getApplicationContext(), intent);

        // The message's what field carries the mode ordinal so handleMessage can tell an interval
        // wait from a countdown. arg1 is the elapsed time, starting at 0, and arg2 is the total
        // duration.
        mTimerHandler.sendMessage(Message.obtain(mTimerHandler, mTimerMode.ordinal(), 0, getDuration(mTimerMode)));
    }

    @Override
    public void continueIntervalCapture() {
        // The count is raised before the check. With TIMER_SHOT_COUNT set to 3, calls after shot 1
        // and shot 2 bring the count to 2 and then 3 and start a wait, while a count that rises
        // past 3 returns at once.
        mCurrentCaptureCount++;
        if (mCurrentCaptureCount > getMaxIntervalCaptureCount()) {
            return;
        }

        Log.i(TAG, "continueIntervalCapture : " + mCurrentCaptureCount + "/" + getMaxIntervalCaptureCount());
        mTimerMode = TimerMode.TIMER_INTERVAL;
        mTimerHandler.sendMessage(Message.obtain(mTimerHandler, mTimerMode.ordinal(), 0, getDuration(mTimerMode)));
    }

    @Override
    public int getDuration(TimerMode timerMode) {
        if (timerMode == TimerMode.TIMER_INTERVAL) {
            // Interval waits take their length from the TIMER_SHOT_INTERVAL setting; every other
            // mode uses the duration stored in the enum.
            return mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.TIMER_SHOT_INTERVAL);
        }
        return timerMode.getDuration();
    }

    private int getMaxIntervalCaptureCount() {
        return mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.TIMER_SHOT_COUNT);
    }

    /**
     * @return true if interval capture is running or the timer state is REQUESTED or STARTED
     */
    @Override
    public boolean isTimerRunning() {
        if (isIntervalCaptureRunning()) {
            return true;
        }
        switch (mTimerState) {
            case STARTED:
            case REQUESTED:
                return true;
            case IDLE:
            default:
                return false;
        }
    }

    @Override
    public boolean isIntervalCaptureRunning() {
        // The series counts as running while the count has not passed TIMER_SHOT_COUNT, even when
        // the state is IDLE between shots.
        return mIsIntervalCaptureEnabled && mCurrentCaptureCount <= getMaxIntervalCaptureCount();
    }

    private boolean isIntervalCaptureStarted() {
        return mIsIntervalCaptureEnabled && mCurrentCaptureCount == DEFAULT_CAPTURE_COUNT;
    }

    private boolean isIntervalCaptureFinished() {
        return mIsIntervalCaptureEnabled && mCurrentCaptureCount >= getMaxIntervalCaptureCount();
    }

    /**
     * Interval shooting needs more than one shot configured and is refused in recording modes, at
     * high camera resolutions and in attach mode.
     */
    private boolean isIntervalCaptureAvailable() {
        int maxIntervalCaptureCount = getMaxIntervalCaptureCount();
        if (maxIntervalCaptureCount <= DEFAULT_CAPTURE_COUNT) {
            return false;
        }

        if (mEngine.getCameraContext().getShootingModeFeature().isRecordingMode()) {
            return false;
        }

        int cameraResolution = mEngine.getCameraContext().getCameraSettings().get(CameraSettings.Key.CAMERA_RESOLUTION);
        if (CameraResolution.isHighResolution(cameraResolution)) {
            return false;
        }

        return !mEngine.getCameraContext().getCameraSettings().isAttachMode();
    }

    private boolean isTimerSupported(Engine.CaptureType captureType) {
        switch (captureType) {
            case SINGLE_CAPTURE:
            case STITCHING_CAPTURE:
            case SINGLE_TAKE_PICTURE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Despite its name, leftDuration is the elapsed time in milliseconds. For a duration of 5000
     * the listener receives 5, 4, 3, 2, 1 and 0 over five one-second steps, and the capture
     * triggers when the elapsed time equals the duration.
     */
    private void handleTimerTick(int leftDuration) {
        // At elapsed time 0, the first shot of an interval series reports
        // onIntervalCaptureStarted, and a plain timer reports onShutterTimerStarted.
        if (leftDuration == 0 && mShutterTimerEventListener != null) {
            if (isIntervalCaptureStarted()) {
                mShutterTimerEventListener.onIntervalCaptureStarted();
            }
            if (!mIsIntervalCaptureEnabled) {
                mShutterTimerEventListener.onShutterTimerStarted(mTimerMode);
            }
        }

        if (mTimerCountingEventListener != null) {
            int time = (getDuration(mTimerMode) - leftDuration) / 1000;
            mTimerCountingEventListener.onTimerTick(time);
        }

        if (leftDuration == getDuration(mTimerMode)) {
            handleTimerFinished();
        } else {
            // Each step reposts itself one second later with the elapsed time raised by 1000 and
            // the same total duration.
            mTimerHandler.sendMessageDelayed(Message.obtain(mTimerHandler, mTimerMode.ordinal(),
                            leftDuration + ONE_SECOND_IN_MILLIS, getDuration(mTimerMode), null),
                    ONE_SECOND_IN_MILLIS);
        }
    }

    /**
     * An interval wait has no per-second ticks. The first call, with 0, posts one runnable after
     * the full duration that calls back with equal arguments and finishes. That runnable bypasses
     * handleMessage, so the camera-running check is skipped for it.
     */
    private void handleProgressTimer(int currDuration, int prevDuration) {
        if (currDuration == 0) {
            if (mShutterTimerEventListener != null) {
                if (isIntervalCaptureStarted()) {
                    mShutterTimerEventListener.onIntervalCaptureStarted();
                }
                if (!mIsIntervalCaptureEnabled) {
                    mShutterTimerEventListener.onShutterTimerStarted(mTimerMode);
                }
            }
            mTimerHandler.postDelayed(() -> handleProgressTimer(prevDuration, prevDuration), prevDuration);
        } else if (currDuration == prevDuration) {
            handleTimerFinished();
        } else {
            throw new IllegalArgumentException("Invalid progress time to handle progress timer event : "
                    + currDuration);
        }
    }

    private void handleTimerFinished() {
        Log.i(TAG, "handleTimerFinished");

        // The state goes back to IDLE before the capture is triggered, so a new timer can be
        // requested afterwards.
        mTimerState = TimerState.IDLE;

        // This check uses the flag before the reset below, so even the last shot of an interval
        // series skips onShutterTimerFinished.
        if (mShutterTimerEventListener != null && !mIsIntervalCaptureEnabled) {
            mShutterTimerEventListener.onShutterTimerFinished(mTimerMode);
        }

        // On the last shot, the series flag and count are reset so that isTimerRunning reports
        // false after this capture.
        if (isIntervalCaptureFinished()) {
            mIsIntervalCaptureEnabled = false;
            mCurrentCaptureCount = DEFAULT_CAPTURE_COUNT;
            Log.d(TAG, "Interval capture is finished.");
        }

        if (mShutterTimerCaptureTriggerListener != null) {
            mShutterTimerCaptureTriggerListener.onShutterTimerCaptureTriggered();
        } else {
            mEngine.requestShutterTimerCapture(mInputType, mCaptureType);
        }
    }

    public void stop() {
        if (isTimerRunning()) {
            cancelShutterTimer();
        }
    }

    private TimerMode getWearableDeviceTimerMode() {
        CameraSettings cameraSettings = mEngine.getCameraContext().getCameraSettings();

        // A WATCH_TIMER value of 0 turns the timer off and 1 selects TIMER_WATCH. Any other value
        // uses the TIMER setting, with TIMER_OFF as the fallback.
        switch (cameraSettings.get(CameraSettings.Key.WATCH_TIMER)) {
            case 0:
                return TimerMode.TIMER_OFF;
            case 1:
                return TimerMode.TIMER_WATCH;
        }

        return mTimerModeArray.get(cameraSettings.get(CameraSettings.Key.TIMER), TimerMode.TIMER_OFF);
    }

    @Override
    public boolean isPalmCaptureTimerRunning() {
        return mInputType == CameraContext.InputType.PALM_DETECTION && isTimerRunning();
    }

    public enum TimerState {
        IDLE,
        REQUESTED,
        STARTED
    }

    public static class TimerHandler extends Handler {
        /**
         * A weak reference, so pending messages do not keep the manager alive; messages that
         * arrive after it is collected are ignored.
         */
        private final WeakReference<ShutterTimerManagerImpl> mShutterTimerManager;

        private TimerHandler(ShutterTimerManagerImpl timerManager) {
            super(Looper.getMainLooper());
            mShutterTimerManager = new WeakReference<>(timerManager);
        }

        @Override
        public void handleMessage(Message msg) {
            ShutterTimerManagerImpl timerManager = mShutterTimerManager.get();
            if (timerManager == null) {
                return;
            }
            CommonEngine engine = timerManager.mEngine;
            // If a message arrives after the camera has stopped running, the whole timer is
            // cancelled instead of being stepped.
            if (!engine.getCameraContext().isRunning()) {
                Log.w(TAG, "handleMessage return - Camera is not running");
                timerManager.cancelShutterTimer();
                return;
            }

            int leftDuration = msg.arg1;
            if (msg.what == TimerMode.TIMER_INTERVAL.ordinal()) {
                int prevDuration = msg.arg2;
                timerManager.handleProgressTimer(leftDuration, prevDuration);
            } else {
                timerManager.handleTimerTick(leftDuration);
            }
        }
    }
}
