/*
 * Runs the countdown before a timed shot and, where allowed, a series of interval shots.
 * startShutterTimer picks a TimerMode from the input type and settings, marks the timer REQUESTED
 * and sends START_SHUTTER_TIMER to the engine. handleShutterTimer also stores the command and
 * capture mode for the eventual shot. Tick messages on TimerTickHandler update the overlay and
 * sound each second until the mode's interval is reached. onTimerFinished then either calls the
 * finish listener or builds and issues the capture request. cancelShutterTimer resets the state
 * and undoes whichever stage the timer had reached.
 */
package app.capture;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import java.lang.ref.WeakReference;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;
import app.camera.settings.ShutterSoundType;
import app.camera2.VoiceAssistantManager;
import logging.DebugLogger;
import quicksetting.SwitchConsumer;
import timer.overlay.TimerControl;

import app.recording4.AbstractShootingModePresenter;
import app.camera.control.CameraAction;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.Camera;

import java.util.Optional;

import aeaf.AeAfManager;
import com.sec.android.app.camera.engine.CommonEngine;

import com.sec.android.app.camera.engine.interfaces.RequestId;
import app.camera.control.CaptureMode;
import app.camera.control.ExposureHolder;
import app.camera.control.FinishListener;
import app.camera.control.PreviewStateListener;
import app.camera.control.TimerMode;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;
import feature.FeatureChecker;

import app.camera.scene.TimerShotCounter;

import app.camera.settings.InputEventType;
import app.camera.settings.SettingKey;

import app.camera.settings2.CameraSettings;

import app.camera2.DeviceUtils;


import app.popup.ComposeMath;

import timer.overlay.TimerOverlayController;

public final class ShutterTimerManager {
    public final PreviewStateListener actionSink;
    public final ExposureHolder settingsSource;
    public final CaptureManager captureManager;

    public final TimerTickHandler handler = new TimerTickHandler(this);
    /**
     * cancelShutterTimer branches on this enum's ordinal, so IDLE, REQUESTED and STARTED must keep
     * their declared order.
     */
    public TimerState timerState = TimerState.IDLE;
    public TimerMode timerOption = TimerMode.TIMER_OFF;
    public TimerShotCounter timerCallback;
    public TimerOverlayController progressCallback;
    public FinishListener captureManagerCallback;
    public InputEventType pendingCommand;
    public CaptureMode pendingCaptureMode;
    /**
     * intervalCount starts at 1 and goes back to 1 whenever the series ends or is cancelled;
     * isTimerActive counts a series as active while intervalCount is at most the shot count.
     */
    public boolean intervalRunning = false;
    public int intervalCount = 1;

    /**
     * Maps TIMER setting values 1, 2 and 3 to 2, 5 and 10 seconds; any other value, such as 0,
     * yields the default given at each lookup.
     */
    public static final SparseArray<TimerMode> timerOptions = new SparseArray<>();
    static {
        timerOptions.put(1, TimerMode.TIMER_2S);
        timerOptions.put(2, TimerMode.TIMER_5S);
        timerOptions.put(3, TimerMode.TIMER_10S);
    }

    public ShutterTimerManager(CaptureManager captureManager, ExposureHolder settingsSource, PreviewStateListener actionSink) {
        this.actionSink = actionSink;
        this.settingsSource = settingsSource;
        this.captureManager = captureManager;
    }

    /**
     * Handles interval-mode progress, with interval used as a millisecond delay. For example, with
     * interval 3000, a call with (0, 3000) notifies the listeners and posts (3000, 3000) 3000 ms
     * later, and that call finishes the timer. Any other first argument throws
     * IllegalArgumentException.
     */
    public final void notifyTimerCountUp(int seconds, int interval) {
        if (seconds == 0) {
            TimerShotCounter counter = timerCallback;
            if (counter != null) {
                // On the first shot of a series, the counter is marked as counted and records
                // TIMER_SHOT_COUNT as its base count.
                if (intervalRunning && intervalCount == 1) {
                    counter.timerShotsCounted = true;
                    SettingKey key = SettingKey.TIMER_SHOT_COUNT;
                    counter.baseShotCount = ((CameraSettings) counter.settings).getEffectiveValue(key);
                    Optional.ofNullable(counter.listener).ifPresent(TimerShotCountListener::onTimerShotCounted);
                }
                // A lone timer shot, outside a series, gets onTimerShotTaken instead.
                if (!intervalRunning) {
                    Optional.ofNullable(counter.listener).ifPresent(TimerShotCountListener::onTimerShotTaken);
                }
            }

            Runnable task = () -> notifyTimerCountUp(interval, interval);
            handler.postDelayed(task, interval);
        } else if (seconds == interval) {
            onTimerFinished();
        } else {
            throw new IllegalArgumentException(ComposeMath.concatIntToString(seconds, "Invalid progress time to handle progress timer event : "));
        }
    }

    public final void cancelShutterTimer() {
        Log.i("ShutterTimerManager", "cancelShutterTimer");

        // The previous state and interval flag are read before the reset because the branch below
        // depends on them.
        boolean wasIntervalRunning = intervalRunning;
        TimerState previousState = timerState;

        timerState = TimerState.IDLE;
        intervalRunning = false;
        intervalCount = 1;

        // IDLE cancels pending ticks only if a series was running; REQUESTED removes the
        // still-queued START_SHUTTER_TIMER request; STARTED cancels ticks and notifies listeners.
        int stateIndex = previousState.ordinal();
        if (stateIndex != 0) {
            if (stateIndex != 1) {
                if (stateIndex == 2) {
                    cancelTimerAndNotify();
                }
            } else {
                RequestId action = RequestId.START_SHUTTER_TIMER;
                ((CommonEngine) actionSink).removeRequest(action);
            }
        } else if (wasIntervalRunning) {
            cancelTimerAndNotify();
        }

        // Whatever the previous state, audio is stopped, CANCEL_PREPARE_TAKE_PICTURE is added and
        // the scene callback is turned off.
        CommonEngine engine = (CommonEngine) actionSink;
        Camera camera = ((Camera) engine.getCameraContext());
        camera.audioManager.stop();

        engine.addRequest(RequestId.CANCEL_PREPARE_TAKE_PICTURE);
        ((AeAfManager) settingsSource).setSceneCallback(false);
    }

    public final void cancelTimerAndNotify() {
        // The listener is told on the UI thread. A counted series gets onShutterCancelled and its
        // counted flag is cleared; otherwise onShutterCanceled is used.
        Runnable task = () -> {
            TimerShotCounter callback = timerCallback;
            if (callback != null) {
                if (callback.timerShotsCounted) {
                    Optional.ofNullable(callback.listener).ifPresent(AbstractShootingModePresenter::onShutterCancelled);
                    callback.timerShotsCounted = false;
                } else {
                    Optional.ofNullable(callback.listener).ifPresent(AbstractShootingModePresenter::onShutterCanceled);
                }
            }
        };
        CommonEngine engine = (CommonEngine) actionSink;
        engine.postToUiThread(task);

        // A null token removes every pending message and posted Runnable on this handler,
        // including queued ticks and delayed count-up tasks.
        handler.removeCallbacksAndMessages(null);

        Context context = ((Camera) engine.getCameraContext()).getApplicationContext();
        String action = "camera.action.SHUTTER_TIMER_CANCELED";
        androidx.room.coroutines.b.sendLocalBroadcast(context, action);
    }

    public final int getTimerIntervalMs(TimerMode timerMode) {
        // Interval mode takes its length from the TIMER_SHOT_INTERVAL setting; every other mode
        // uses its own duration.
        if (timerMode == TimerMode.TIMER_INTERVAL) {
            CommonEngine engine = (CommonEngine) actionSink;
            CameraSettings settings = ((Camera) engine.getCameraContext()).cameraSettings2;
            return settings.getEffectiveValue(SettingKey.TIMER_SHOT_INTERVAL);
        }

        return timerMode.getDuration();
    }

    public final int getTimerShotCount() {
        CommonEngine engine = (CommonEngine) actionSink;
        CameraSettings settings = ((Camera) engine.getCameraContext()).cameraSettings2;
        return settings.getEffectiveValue(SettingKey.TIMER_SHOT_COUNT);
    }

    public final TimerMode getWatchTimerOption() {
        CommonEngine engine = (CommonEngine) actionSink;
        CameraSettings settings = ((Camera) engine.getCameraContext()).cameraSettings2;
        int sync = settings.getEffectiveValue(SettingKey.WATCH_TIMER);

        // WATCH_TIMER 0 gives TIMER_OFF and 1 gives TIMER_WATCH. Any other value maps the TIMER
        // setting through the table, so WATCH_TIMER 2 with TIMER 3 gives TIMER_10S, and an
        // unmapped TIMER value gives TIMER_OFF.
        if (sync != 0) {
            if (sync != 1) {
                int watchOption = settings.getEffectiveValue(SettingKey.TIMER);

                TimerMode defaultMode = TimerMode.TIMER_OFF;
                return timerOptions.get(watchOption, defaultMode);
            } else {
                return TimerMode.TIMER_WATCH;
            }
        } else {
            return TimerMode.TIMER_OFF;
        }
    }

    public final void onTimerFinished() {
        Log.i("ShutterTimerManager", "handleTimerFinished");

        // The state returns to IDLE before the shot is issued, so isTimerActive no longer reports
        // a lone timer as running.
        timerState = TimerState.IDLE;
        TimerShotCounter shotCount = this.timerCallback;
        if (shotCount != null) {
            if (!intervalRunning) {
                Optional.ofNullable(shotCount.listener).ifPresent(TimerShotCountListener::onTimerShotFinished);
            }
        }

        // A series ends once the count reaches the configured shot count; for example, a count of
        // 3 with a shot count of 3 resets the flag and the count.
        if (intervalRunning && intervalCount >= getTimerShotCount()) {
            intervalRunning = false;
            intervalCount = 1;
            Log.d("ShutterTimerManager", "Interval capture is finished.");
        }

        // A registered finish listener takes over; otherwise the stored command and capture mode
        // build the request. Stitching captures go to the stitching controller, and all others are
        // requested as a single capture and then confirmed.
        FinishListener callback = this.captureManagerCallback;
        if (callback != null) {
            callback.onFinished();
        } else {
            InputEventType commandType = pendingCommand;
            CaptureMode mode = pendingCaptureMode;
            Log.i("CaptureManager", "requestShutterTimerCapture");
            CaptureManager manager = captureManager;
            CaptureParams request = manager.buildCaptureRequest(commandType, mode, false);

            CaptureMode type = request.getCaptureType();
            CaptureMode stitcher = CaptureMode.STITCHING_CAPTURE;
            if (type == stitcher) {
                manager.stitchingController.startStitching(request);
            } else {
                manager.takePictureSequence.requestSingleCapture(request);
                manager.takePictureSequence.captureAction.confirm();
            }
        }
    }

    public final boolean startShutterTimer(InputEventType commandType) {
        // An already active timer counts as handled: true is returned and nothing new starts.
        boolean timerAlreadyActive = isTimerActive();
        if (timerAlreadyActive) {
            Log.w("ShutterTimerManager", "handleShutterTimer : Returned because shutter timer is already running.");
            return true;
        }

        CommonEngine engine = (CommonEngine) actionSink;
        CameraSettings settings = ((Camera) engine.getCameraContext()).cameraSettings2;

        // The choice depends on InputEventType ordinals, so reordering that enum changes the
        // mapping. Ordinal 9 defaults to TIMER_ONESHOT. Ordinals 6 and 7 default to TIMER_ONESHOT
        // only when facing is 1, and to TIMER_OFF otherwise. Ordinal 15 uses the watch option when
        // WATCH_TIMER_SYNC is 1, 17 defaults to TIMER_3S, 12 uses the watch option, and every
        // other ordinal defaults to TIMER_OFF. For example, ordinal 17 with TIMER 0 gives
        // TIMER_3S, because 0 is not in the table.
        int cmdOrdinal = commandType.ordinal();
        TimerMode selectedMode;

        if (cmdOrdinal != 9) {
            if (cmdOrdinal != 6 && cmdOrdinal != 7) {
                if (cmdOrdinal != 15) {
                    if (cmdOrdinal != 17) {
                        if (cmdOrdinal != 12) {
                            int defaultTimerValue = settings.getEffectiveValue(SettingKey.TIMER);
                            selectedMode = timerOptions.get(defaultTimerValue, TimerMode.TIMER_OFF);
                        } else {
                            selectedMode = getWatchTimerOption();
                        }
                    } else {
                        int timerValue = settings.getEffectiveValue(SettingKey.TIMER);
                        selectedMode = timerOptions.get(timerValue, TimerMode.TIMER_3S);
                    }
                } else {
                    int watchSync = settings.getEffectiveValue(SettingKey.WATCH_TIMER_SYNC);
                    if (watchSync == 1) {
                        selectedMode = getWatchTimerOption();
                    } else {
                        int timerValue = settings.getEffectiveValue(SettingKey.TIMER);
                        selectedMode = timerOptions.get(timerValue, TimerMode.TIMER_OFF);
                    }
                }
            } else {
                int facing = settings.getFacing();
                if (facing == 1) {
                    int timerValue = settings.getEffectiveValue(SettingKey.TIMER);
                    selectedMode = timerOptions.get(timerValue, TimerMode.TIMER_ONESHOT);
                } else {
                    int defaultTimerValue = settings.getEffectiveValue(SettingKey.TIMER);
                    selectedMode = timerOptions.get(defaultTimerValue, TimerMode.TIMER_OFF);
                }
            }
        } else {
            int timerValue = settings.getEffectiveValue(SettingKey.TIMER);
            selectedMode = timerOptions.get(timerValue, TimerMode.TIMER_ONESHOT);
        }

        // TIMER_OFF is the only result that reports no timer, so the caller takes the shot without
        // a countdown.
        if (selectedMode == TimerMode.TIMER_OFF) {
            return false;
        }

        // Marking REQUESTED before the request is sent makes isTimerActive true, so a repeated
        // call returns early.
        timerState = TimerState.REQUESTED;
        // Decides whether the timer runs as an interval capture of several shots
        boolean startInterval = false;
        Camera camera;
        // Interval capture needs more than one shot, an unlimited capability, detached settings
        // and an input other than WELNETIX_COMMAND. At an unsupported resolution it is always
        // allowed. At a supported one it is allowed only without the detail enhancer button and
        // only when no post-processing limit applies.
        if (getTimerShotCount() > 1) {
            camera = ((Camera) engine.getCameraContext());
            Camera camera2 = ((Camera) engine.getCameraContext());
            if (!camera.captureCapability.constraints.isLimited()) {
                CameraSettings camSettings = camera2.cameraSettings2;
                boolean isSettingsAttached = camSettings.isAttached();
                if (!isSettingsAttached) {
                    if (commandType != InputEventType.WELNETIX_COMMAND) {
                        CameraSettings settings2 = ((Camera) engine.getCameraContext()).cameraSettings2;
                        int res = settings2.getEffectiveValue(SettingKey.CAMERA_RESOLUTION);
                        boolean resolutionSupported = DeviceUtils.isResolutionSupported(res);
                        if (resolutionSupported) {
                            boolean supportDetailEnhancerButton = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER_BUTTON);
                            if (!supportDetailEnhancerButton) {
                                boolean supportDetailEnhancer = FeatureChecker.getBoolean(CameraFeature.SUPPORT_DETAIL_ENHANCER);
                                int limit;
                                if (supportDetailEnhancer) {
                                    int detailMode = camera2.cameraSettings2.getEffectiveValue(SettingKey.DETAIL_ENHANCER_MODE);
                                    if (detailMode == 0) {
                                        // no post-processing limit applies
                                        limit = -1;
                                    } else {
                                        limit = FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_AI_HIGH_RESOLUTION);
                                    }
                                } else {
                                    boolean supportFusion = FeatureChecker.getBoolean(CameraFeature.SUPPORT_FUSION_HIGH_RESOLUTION);
                                    if (supportFusion) {
                                        limit = FeatureChecker.getInteger(CameraConfigKey.MAX_POST_PROCESSING_COUNT_FOR_BACK_HIGH_RESOLUTION);
                                    } else {
                                        Log.w("ShutterTimerManager", "isHighResolutionIntervalCaptureAvailable : Returned because both AI high resolution and fusion high resolution are not used.");
                                        // no post-processing limit applies
                                        limit = -1;
                                    }
                                }

                                // A configured limit allows interval capture only if it is itself
                                // -1.
                                if (limit == -1) {
                                    startInterval = true;
                                }
                            }
                        } else {
                            startInterval = true;
                        }
                    }
                }
            }
        }

        // The flag is only ever set here; finishing the series or cancelling the timer clears it.
        if (startInterval) {
            intervalRunning = true;
        }

        // The chosen mode travels as the request payload, and true is returned whether or not a
        // series was enabled.
        engine.sendRequest(CameraAction.START_SHUTTER_TIMER, selectedMode);
        return true;
    }

    public final boolean handleShutterTimer(InputEventType commandType, CaptureMode captureMode) {
        // Only single and stitching captures use the timer; every other mode returns false so the
        // caller goes on without it.
        switch (captureMode) {
            case SINGLE_CAPTURE:
            case STITCHING_CAPTURE:
                boolean timerWasActive = isTimerActive();
                boolean timerStarted = startShutterTimer(commandType);
                // The command and mode are stored only on a fresh start, so a call made while the
                // timer is active keeps the earlier values.
                if (timerStarted && !timerWasActive) {
                    Log.i("ShutterTimerManager", "handleShutterTimer : Shutter timer is started.");
                    pendingCommand = commandType;
                    pendingCaptureMode = captureMode;
                    return true;
                } else {
                    return timerStarted;
                }
            default:
                return false;
        }
    }

    public final boolean isTimerActive() {
        // A series with shots left counts as active even in IDLE between shots; for example,
        // running with count 2 of 3 returns true. Otherwise only REQUESTED or STARTED counts.
        if (!intervalRunning || intervalCount > getTimerShotCount()) {
            TimerState state = timerState;
            if (state != TimerState.REQUESTED && state != TimerState.STARTED) {
                return false;
            }
        }

        return true;
    }

    /** Main-thread handler of the timer ticks; it holds the manager weakly, so a pending message does not keep it alive. */
    public static final class TimerTickHandler extends Handler {
        public final WeakReference reference;

        public TimerTickHandler(ShutterTimerManager shutterTimerManager) {
            super(Looper.getMainLooper());
            this.reference = new WeakReference(shutterTimerManager);
        }

        @Override // android.os.Handler
        public final void handleMessage(Message message) {
            final ShutterTimerManager shutterTimerManager = (ShutterTimerManager) this.reference.get();
            if (shutterTimerManager == null) {
                return;
            }
            // When the camera is no longer running, the tick cancels the whole timer instead of
            // advancing it.
            if (!((Camera) ((CommonEngine) shutterTimerManager.actionSink).getCameraContext()).isRunning) {
                Log.w("ShutterTimerManager", "handleMessage return - Camera is not running");
                shutterTimerManager.cancelShutterTimer();
                return;
            }
            // arg1 carries elapsed milliseconds, what carries the TimerMode ordinal and arg2 the
            // interval.
            int elapsedMs = message.arg1;
            // Interval-mode messages go to notifyTimerCountUp and skip the overlay and sound
            // handling.
            if (message.what == TimerMode.TIMER_INTERVAL.ordinal()) {
                shutterTimerManager.notifyTimerCountUp(elapsedMs, message.arg2);
                return;
            }
            // On the first tick, with 0 elapsed, the counter's listener is notified: at the start
            // of a series it also records the base shot count, and without a series it is told a
            // lone shot began.
            if (elapsedMs == 0) {
                TimerShotCounter timerShotCounter = shutterTimerManager.timerCallback;
                if (timerShotCounter != null) {
                    if (shutterTimerManager.intervalRunning && shutterTimerManager.intervalCount == 1) {
                        timerShotCounter.timerShotsCounted = true;
                        timerShotCounter.baseShotCount = ((CameraSettings) timerShotCounter.settings).getEffectiveValue(SettingKey.TIMER_SHOT_COUNT);
                        Optional.ofNullable(timerShotCounter.listener).ifPresent(new SwitchConsumer(29));
                    }
                    if (!shutterTimerManager.intervalRunning) {
                        Optional.ofNullable(shutterTimerManager.timerCallback.listener).ifPresent(new SwitchConsumer(27));
                    }
                }
            }
            if (shutterTimerManager.progressCallback != null) {
                // Remaining seconds use integer division; for example, an interval of 10000 with
                // 3000 elapsed gives 7.
                int timerIntervalMs = (shutterTimerManager.getTimerIntervalMs(shutterTimerManager.timerOption) - elapsedMs) / 1000;
                TimerOverlayController timerOverlayController = shutterTimerManager.progressCallback;
                InputEventType inputEventType = shutterTimerManager.pendingCommand;
                TimerControl timerControl = timerOverlayController.timerControl;
                DebugLogger.logValue(timerIntervalMs, "onTimerTick : ", "TimerPresenter");
                Camera camera = (Camera) timerOverlayController.activity;
                timerOverlayController.remainingSeconds = timerIntervalMs;
                // At zero the number view is set to View.INVISIBLE and cleared. With face-center
                // input and an active voice assistant, a photo-taken phrase is spoken.
                if (timerIntervalMs == 0) {
                    TimerView timerView = (TimerView) timerControl;
                    timerView.binding.timerNumber.setVisibility(4);
                    timerView.binding.timerNumber.setImageResource(0);
                    if (inputEventType == InputEventType.FACE_CENTER_DETECTED && VoiceAssistantManager.isVoiceAssistantActive(camera)) {
                        VoiceAssistantManager.speakNow(camera, camera.getString(R.string.voice_guide_photo_taken));
                    }
                } else {
                    TimerView timerView2 = (TimerView) timerControl;
                    // The number images are loaded and the view made VISIBLE only when it is not
                    // yet visible, so this happens on the first counting tick.
                    if (timerView2.binding.timerNumber.getVisibility() != 0) {
                        timerView2.numberResources = timerView2.loadResourceIds(DeviceUtils.isHighContrastEnabled(timerView2.getContext()) ? R.array.timer_number_resource_high_contrast : R.array.timer_number_resource);
                        timerView2.binding.timerNumber.setInAnimation(timerView2.numberInAnimation);
                        timerView2.binding.timerNumber.setVisibility(0);
                    }
                    // The image index is remaining seconds minus one, so the array must hold at
                    // least as many images as the longest countdown has seconds; for example, 7
                    // remaining uses index 6.
                    timerView2.binding.timerNumber.setImageResource(timerView2.numberResources[timerIntervalMs - 1]);
                    if (inputEventType == InputEventType.FACE_CENTER_DETECTED && VoiceAssistantManager.isVoiceAssistantActive(camera)) {
                        VoiceAssistantManager.speakNow(camera, Integer.toString(timerIntervalMs));
                    }
                    if (timerOverlayController.isSoundEnabled) {
                        int remaining = timerOverlayController.remainingSeconds;
                        // No tick sound for the last second
                        if (remaining != 1) {
                            // Two seconds remaining gets its own tick sound; every other count
                            // above one uses the plain tick.
                            if (remaining != 2) {
                                camera.audioManager.playSound(ShutterSoundType.TIMER_TICK, 0);
                            } else {
                                camera.audioManager.playSound(ShutterSoundType.TIMER_TICK_2SEC, 0);
                            }
                        }
                    }
                }
            }
            // Elapsed time grows from 0 in 1000 ms steps, so the countdown ends only on an exact
            // match; for example, 3000 ms finishes on the fourth message (0, 1000, 2000, 3000).
            if (elapsedMs == shutterTimerManager.getTimerIntervalMs(shutterTimerManager.timerOption)) {
                shutterTimerManager.onTimerFinished();
                return;
            }
            int nextElapsedMs = elapsedMs + 1000;
            Handler handler = shutterTimerManager.handler;
            // The next tick keeps the current mode and interval and carries elapsed plus 1000,
            // delivered one second later.
            handler.sendMessageDelayed(Message.obtain(handler, shutterTimerManager.timerOption.ordinal(), nextElapsedMs, shutterTimerManager.getTimerIntervalMs(shutterTimerManager.timerOption), null), 1000L);
            return;
        }
    }
}
