/*
 * Runs the night shooting mode on top of the shared shooting-mode presenter. It listens to the
 * engine's capture events and to screen-element visibility, and from them drives the night shutter
 * progress ring, the countdown, the help text and the remaining-time indicators. initTimerOverlay
 * registers this object with the engine, key screen, visibility manager and preview animation
 * layer, and onPresenterDestroyed undoes the same registrations, so the two must stay in step.
 * Capture durations arrive through onSizeChanged and the capture-started event and are kept in two
 * slots; getCaptureDurationMs picks one by the NIGHT_CAPTURE_DURATION_TYPE setting. The boolean
 * flags, chiefly nightCaptureActive, carry state between events that arrive one at a time, so
 * where each is set and cleared decides what a later event restores.
 */
package camera.nightmode;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import app.analytics.CameraOptionMapper;
import app.camera.callback.CameraEventHub;
import app.camera.callback.StillCaptureProgressListener;
import app.camera.control.CameraState;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.camera.control.CaptureParams;
import app.camera.control.FaceRectFilter;
import app.camera.control.ShutterListener;
import app.camera.control.SizeListener;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.camera.modes.CaptureResultKey;
import app.camera.scene.FrontCameraResolutionManager;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingKey;
import app.camera.settings.CaptureListener;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import app.camera.settings.LifecycleListener;
import app.camera.settings.MenuItemType;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScrollListener;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ShutterType;
import app.camera.settings.TipType;
import app.camera.settings2.CameraSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.camera.ui.NightShutterAnimationListener;
import app.camera.ui.NightShutterProgressListener;
import app.camera2.BroadcastUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.TrackingCodes;
import com.sec.android.app.camera.engine.CommonEngine;
import app.popup.ComposeMath;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.CaptureEvent2;
import app.recording4.RecordingState;
import welnelin.WelneLinController;
import welnelin.WelneLinPresenter;

import com.samsung.android.camera.core2.MakerPrivateKey;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.widget.NightCaptureCountDownTimer;
import com.sec.android.app.camera.widget.NightShutter;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Timer;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * All UI work goes through the host cast to NightShootingView and the activity cast to Camera, and
 * the engine is reached by casting modeController to CommonEngine, so those casts must hold for
 * any host and activity this presenter is built with.
 */
public final class NightPresenter extends AbstractShootingModePresenter implements NightTimeListener, SizeListener, FaceRectFilter, CaptureListener, ShootingStateListener, ShutterListener, FocusAreaListener, ScrollListener, LifecycleListener {
    /**
     * Created lazily in initTimerOverlay and then used without a null check by onShutterPressed,
     * onRegionChanged and addExtraCaptureInfo, so those paths rely on initTimerOverlay having run
     * first.
     */
    public CameraSettingsManager beautyManager;
    public WelneLinController screenFlashEffect;
    /**
     * Repeating timer started by startTimeDisplayTimer and cancelled and nulled by
     * resetTimeDisplay; as a java.util.Timer, its task runs on the timer's own background thread,
     * not on the main thread.
     */
    public Timer timeDisplayTimer;
    public final FrontCameraResolutionManager nightFeature;
    public WelneLinPresenter screenFlashController;
    /**
     * Bound to the main looper and used for the delayed help-text hide; onPresenterDestroyed
     * empties it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Together with wheelAnimationEnded and captureResultPending, this lets the capture-completed
     * event and the end of the shutter wheel animation meet: when completion arrives while the
     * wheel is still running, the hide waits for onCaptureDone.
     */
    public boolean shutterWheelRunning = false;
    public boolean captureResultPending = false;
    public boolean wheelAnimationEnded = false;
    /**
     * Set when a post-processing capture of at least 1000 ms starts; while it is true, back
     * presses, volume keys and the timer overlay behave differently, and hideSuperNightScreen
     * clears it only after using it to decide what to restore.
     */
    public boolean nightCaptureActive = false;
    /**
     * Cleared while the zoom group, quick-setting list, screen flash, overlay timer or exposure
     * menu is shown, set again when they close, and reset to true on destroy.
     */
    public boolean shootingEnabled = true;
    public boolean stopButtonRequired = false;
    /**
     * Durations in milliseconds for the two NIGHT_CAPTURE_DURATION_TYPE values:
     * alternateCaptureDuration serves type 2 and normalCaptureDuration every other value.
     */
    public int normalCaptureDuration = 0;
    public int alternateCaptureDuration = 0;
    /**
     * Which help text is showing: 0 for none, otherwise the argument last passed to showHelpText;
     * hideHelpText acts only when given this same value.
     */
    public int helpTextState = 0;
    /**
     * Hides only help text 1, so if text 2 or 3 has replaced it before the delay runs, the
     * mismatched state leaves that text on screen.
     */
    public final Runnable hideHelpRunnable = () -> hideHelpText(1);
    /**
     * Reset to AUTO in initTimerOverlay; addExtraCaptureInfo turns AUTO into option 1 and anything
     * else into 2, and showRemainingTime uses it for the circular view's flag.
     */
    public NightTimeOption superNightMode = NightTimeOption.MAX;
    /**
     * The last toast shown for a back press during a long capture, kept so a repeated press can
     * check whether it is still on screen.
     */
    public Toast toast;

    public NightPresenter(ContextProvider contextProvider, NightShootingView nightShootingView, int i) {
        super(contextProvider, nightShootingView, i);
        // Its preview listener is registered in initTimerOverlay and unregistered on destroy, in
        // both places only for facing 1.
        this.nightFeature = new FrontCameraResolutionManager(contextProvider);
    }

    @Override
    public final boolean shouldBlockInput(InputEventType inputEvent) {
        // A FLOATING_CAMERA_BUTTON value of 1 lets every input event through; for any other value
        // isInputBlocked decides.
        if (((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }
        return isInputBlocked(inputEvent);
    }

    @Override
    public final void onShutterPressed() {
        // Still-capture progress reporting is turned on before the shot, beauty is reapplied only
        // when enabled, and the preview rectangle is refreshed so the night view lays out against
        // the current preview.
        setStillCaptureProgress(true);
        if (this.beautyManager.isBeautyEnabled()) {
            this.beautyManager.applyBeauty(true);
        }
        ((NightShootingView) ((NightSelectListener) this.host)).setPreviewRect(((Camera) this.activity).previewController.getPreviewLayoutRect());
    }

    @Override
    public final void onShootingStateChanged(RecordingState recordingState) {
        // When shooting finishes the countdown is stopped and set to View.INVISIBLE (4), apart
        // from the capture events that onCaptureStateChanged handles.
        if (recordingState.equals(RecordingState.FINISHED)) {
            NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
            nightShootingView.binding.countDownTimer.stop();
            nightShootingView.binding.countDownTimer.setVisibility(4);
        }
    }

    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {
        // Maker settings and capture params go to updateMakerSettings each time the preview
        // starts.
        updateMakerSettings(makerPublicSettings, captureParams);
    }

    @Override
    public final void addExtraCaptureInfo(HashMap hashMap) {
        int nightOption;
        // With post-processing night shots the capture time is recorded in whole seconds, rounded
        // up: 2500 ms gives ceil(2.5) = 3, while anything under 1000 ms, such as 800, gives 0
        // because the ceiling is skipped.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            CameraSettingKey cameraSettingKey = CameraSettingKey.NIGHT_CAPTURE_TIME;
            Locale locale = Locale.UK;
            int captureDurationMs = getCaptureDurationMs();
            int ceil = captureDurationMs >= 1000 ? (int) Math.ceil(captureDurationMs / 1000.0f) : 0;
            hashMap.put(cameraSettingKey, String.format(locale, "%d", new Object[]{Integer.valueOf(ceil)}));
        }
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        // Facing 0 records the back-camera zoom and night option and returns; any other facing
        // records the front zoom, the lens option for the sensor crop and the beauty values. Zoom
        // uses integer division by 1000, so 2500 is recorded as 2.
        if (cameraSettings.getFacing() == 0) {
            int effectiveValue = cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE);
            hashMap.put(CameraSettingKey.BACK_CAMERA_CAPTURE_NIGHT_ZOOM, String.format(Locale.UK, "%d", new Object[]{Integer.valueOf(effectiveValue / 1000)}));
            // AUTO maps to option 1 and every other NightTimeOption to 2.
            nightOption = this.superNightMode != NightTimeOption.AUTO ? 2 : 1;
            hashMap.put(CameraSettingKey.BACK_CAMERA_CAPTURE_NIGHT_OPTION, String.format(Locale.UK, "%d", new Object[]{Integer.valueOf(nightOption)}));
            return;
        }
        hashMap.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_NIGHT_ZOOM, String.format(Locale.UK, "%d", new Object[]{Integer.valueOf(cameraSettings.getEffectiveValue(SettingKey.ZOOM_VALUE) / 1000)}));
        hashMap.put(CameraSettingKey.FRONT_CAMERA_CAPTURE_LENS, CameraOptionMapper.getLensOptionId(cameraSettings.getEffectiveValue(SettingKey.SENSOR_CROP)));
        this.beautyManager.collectBeautyCaptureSettings(hashMap);
    }

    @Override
    public final boolean hasPendingAutoCapture() {
        // Reports whether the running night capture may be stopped now, as onBackInvoked uses it.
        // All checks must pass: the stop feature exists, a stop button is required, the camera is
        // capturing, and at least 2000 ms have elapsed.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
            return false;
        }
        if (!this.stopButtonRequired) {
            Log.d("NightPresenter", "isStopShootingAvailable : Stop button is not required, return.");
            return false;
        } else if (!((Camera) this.activity).isCapturing()) {
            Log.d("NightPresenter", "isStopShootingAvailable : Night is not capturing, return.");
            return false;
        } else if (getCaptureDurationMs() - (((NightShootingView) ((NightSelectListener) this.host)).getCaptureRemainTime() * 1000) < 2000) {
            Log.d("NightPresenter", "isStopShootingAvailable : Night capture cannot be stopped unless at least the minimum capture time is reached, return.");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final boolean handleShutterInput(InputEventType inputEvent) {
        // The capture is confirmed only when the request is accepted, but the input counts as
        // handled either way because true is always returned.
        if (((CommonEngine) this.modeController).captureController.requestCapture(inputEvent, CaptureMode.SINGLE_CAPTURE, false)) {
            ((CommonEngine) this.modeController).captureController.confirmCapture(inputEvent, CaptureMode.SINGLE_CAPTURE);
        }
        return true;
    }

    @Override
    public final void initModeState() {
        // SENSOR_CROP is queued into pendingActions when the mode state is set up.
        this.pendingActions.add(SettingKey.SENSOR_CROP);
    }

    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        // A change in the sensor crop region reapplies beauty with its current enabled state, so
        // beauty follows the new crop.
        if (settingKey == SettingKey.SENSOR_CROP) {
            CameraSettingsManager cameraSettingsManager = this.beautyManager;
            cameraSettingsManager.applyBeauty(cameraSettingsManager.isBeautyEnabled());
        }
    }

    @Override
    public final boolean onBackInvoked() {
        Log.i("NightPresenter", "handleBackInvoked");
        // Back is passed on, returning false, unless a long night capture is active.
        if (!this.nightCaptureActive) {
            return false;
        }
        // With the stop feature, back during capture is always consumed; it also stops the capture
        // when hasPendingAutoCapture allows it, and otherwise does nothing more.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
            if (((Camera) this.activity).isCapturing()) {
                if (hasPendingAutoCapture()) {
                    onSpeechFinished();
                }
                return true;
            }
        } else if (((Camera) this.activity).isCapturing() && this.nightCaptureActive) {
            Toast toast2 = this.toast;
            // A new toast is made if there was none, if the previous one has no view to check, or
            // if its view is no longer on screen; a previous toast is cancelled first. This keeps
            // repeated back presses from stacking toasts.
            if (toast2 == null || toast2.getView() == null || !toast2.getView().isShown()) {
                if (toast2 != null) {
                    toast2.cancel();
                }
                Camera camera = (Camera) this.activity;
                Toast makeText = Toast.makeText(camera, R.string.long_ev_shot_wait_msg, 1);
                this.toast = makeText;
                makeText.show();
            }
            return true;
        }
        // When no capture is running, the base back handling runs, yet false is still returned so
        // the event carries on.
        super.onBackInvoked();
        return false;
    }

    public final void setStillCaptureProgress(boolean z) {
        // The progress listener is attached to the STILL_CAPTURE_PROGRESS result key when enabling
        // and detached with null when disabling, before the engine's progress flag is switched to
        // match.
        StillCaptureProgressListener stillCaptureProgressListener = ((CommonEngine) this.modeController).cameraStateManager.stillCaptureProgressListener;
        stillCaptureProgressListener.resultDispatcher.setResultListener(CaptureResultKey.STILL_CAPTURE_PROGRESS, z ? stillCaptureProgressListener : null);
        ((CommonEngine) this.modeController).cameraStateManager.setStillCaptureProgressEnabled(z);
    }

    public final void setNightListeners(boolean z) {
        // With true this presenter is set as the still-capture progress, capture progress and
        // margin listener and added to the engine's listeners; with false every one of those is
        // cleared or removed. initTimerOverlay passes true and onPresenterDestroyed false.
        CameraEventHub cameraEventHub = ((CommonEngine) this.modeController).cameraStateManager;
        NightPresenter nightPresenter = null;
        cameraEventHub.stillCaptureProgressListener.setListener(z ? this : null);
        CameraEventHub cameraEventHub2 = ((CommonEngine) this.modeController).cameraStateManager;
        if (z) {
            nightPresenter = this;
        }
        cameraEventHub2.captureProgressListener.setListener(nightPresenter);
        ((CommonEngine) this.modeController).cameraStateManager.registerMarginListener(z ? this : null);
        if (z) {
            ((CommonEngine) this.modeController).addListener(this);
        } else {
            ((CommonEngine) this.modeController).removeListener(this);
        }
    }

    @Override
    public final void onCaptureStateChanged(CaptureEvent2 captureEvent2) {
        // The event's ordinal picks the branch; the log lines name branch 1 as capture started and
        // branch 2 as capture completed.
        Log.d("NightPresenter", "onCaptureEvent : " + captureEvent2);
        int ordinal = captureEvent2.ordinal();
        ContextProvider contextProvider = this.activity;
        switch (ordinal) {
            case 0:
                // Branch 0 acts only with post-processing and when getShotCountLimit is at least
                // 1000: the night shutter is shown but not clickable, the overlay layer is hidden,
                // and the preview capture animation starts with that same value.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) && ((CommonEngine) this.modeController).getShotCountLimit() >= 1000) {
                    NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
                    nightShootingView.binding.nightShutter.setVisibility(0);
                    nightShootingView.setNightShutterClickable(false);
                    Camera camera = (Camera) contextProvider;
                    ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(false);
                    int estimatedDuration = ((CommonEngine) this.modeController).getShotCountLimit();
                    ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).startCaptureAnimation(estimatedDuration);
                }
                break;
            case 1: {
                Log.d("NightPresenter", "handleCaptureStarted");
                NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
                // The shutter becomes clickable again, and captureResultPending is cleared so a
                // hide parked by an earlier capture cannot fire for this one.
                nightShootingView.setNightShutterClickable(true);
                Camera camera = (Camera) contextProvider;
                camera.cameraManager.onCaptureStarted();
                this.captureResultPending = false;
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
                    int estimatedDuration = ((CommonEngine) this.modeController).getShotCountLimit();
                    CameraSettings cameraSettings = (CameraSettings) this.settings;
                    // The duration goes into the slot that getCaptureDurationMs reads for the
                    // current duration type, so later elapsed-time checks in hasPendingAutoCapture
                    // use this capture's value.
                    if (cameraSettings.getEffectiveValue(SettingKey.NIGHT_CAPTURE_DURATION_TYPE) == 2) {
                        this.alternateCaptureDuration = estimatedDuration;
                    } else {
                        this.normalCaptureDuration = estimatedDuration;
                    }
                    ComposeMath.logInt(estimatedDuration, "handleCaptureStarted : mEstimatedCaptureDuration = ", "NightPresenter");
                    // Captures of at least one second get the long night capture screen
                    if (estimatedDuration >= 1000) {
                        this.nightCaptureActive = true;
                        camera.getLayerManagerView().setPreviewOverlayLayerVisibility(false);
                        ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, true);
                        ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).registerListener(LayerType.SHOOTING_MODE_LAYER, this.backPressedCallback);
                        getZoomController().onFlashStart();
                        camera.getLayerManagerView().getKeyScreenLayerManager().setShutterMode(-1);
                        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
                        // A stop button is needed only with the stop feature and a duration of at
                        // least 4 seconds as converted by millisToSeconds; the flag is cleared by
                        // the stop animation in branch 6 or by restartNightCapture.
                        int seconds = TrackingCodes.millisToSeconds(estimatedDuration);
                        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP) && seconds >= 4) {
                            this.stopButtonRequired = true;
                        }
                        if (TimerShotState.enabled) {
                            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).showTimerShotProgress(TimerShotState.getCurrentShot(), cameraSettings.getEffectiveValue(SettingKey.TIMER_SHOT_COUNT));
                        }
                        // A stoppable capture gets an endless progress ring, since it may end
                        // early; otherwise the ring runs linearly for exactly the estimated
                        // duration.
                        boolean z = this.stopButtonRequired;
                        nightShootingView.binding.nightShutter.setVisibility(0);
                        nightShootingView.binding.nightShutter.reset();
                        if (z) {
                            nightShootingView.binding.nightShutter.startInfiniteProgress(new LinearInterpolator());
                        } else {
                            nightShootingView.binding.nightShutter.startProgress(estimatedDuration, new LinearInterpolator());
                        }
                        // The countdown gets the duration both in milliseconds and in seconds,
                        // then the post-processing help text (type 2) and the super night
                        // indicator are shown.
                        nightShootingView.binding.countDownTimer.setVisibility(0);
                        NightCaptureCountDownTimer countDownTimer = nightShootingView.binding.countDownTimer;
                        countDownTimer.start(estimatedDuration, TrackingCodes.millisToSeconds(estimatedDuration));
                        showHelpText(2);
                        setSuperNightIndicator(true);
                    } else {
                        // A capture under 1000 ms keeps the normal screen and marks no long
                        // capture, so branches 3, 4, 5 and 6 skip their night-screen steps.
                        this.nightCaptureActive = false;
                    }
                    // The remaining-time timer is cancelled and its display hidden on every
                    // capture start in this path, whether the capture is long or short.
                    resetTimeDisplay();
                    return;
                }
                // Without post-processing, the night shutter is dimmed to 45 percent alpha and the
                // center button is disabled; hideHelpText(1) clears text 1 only if it is the one
                // showing, then text 2 takes its place.
                nightShootingView.setNightShutterAlpha(0.45f);
                ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, true);
                getZoomController().onFlashStart();
                camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonEnabled(false);
                hideHelpText(1);
                showHelpText(2);
                return;
            }
            case 3:
                // Branch 3 acts only during a long capture: it hides the shutter and resets the
                // screen and timers through restartNightCapture; otherwise it does nothing.
                if (this.nightCaptureActive) {
                    ((Camera) contextProvider).notifyUserInteraction();
                    ((NightShootingView) ((NightSelectListener) this.host)).hideShutter();
                    restartNightCapture();
                    return;
                }
                break;
            case 5:
            // Branches 4 and 5 always hide the night screen and the time display, and hide the
            // shutter first when a long capture was active.
            case 4:
                ((Camera) contextProvider).notifyUserInteraction();
                if (this.nightCaptureActive) {
                    ((NightShootingView) ((NightSelectListener) this.host)).hideShutter();
                }
                hideSuperNightScreen();
                resetTimeDisplay();
                return;
            case 2: {
                Log.d("NightPresenter", "handleCaptureCompleted");
                // Wait for the shutter wheel animation before hiding the night screen
                if (this.shutterWheelRunning && !this.wheelAnimationEnded) {
                    // The result is parked: onCaptureDone will hide the night screen once the
                    // wheel animation ends, and meanwhile the key-screen shutter progress is set
                    // to 100.
                    this.captureResultPending = true;
                    ((Camera) contextProvider).getLayerManagerView().getKeyScreenLayerManager().setShutterProgress(100.0f);
                } else {
                    // In timer-shot mode the overlay is updated with the current shot, the shot
                    // count and the interval before anything is reset.
                    if (TimerShotState.enabled) {
                        CameraSettings cameraSettings = (CameraSettings) this.settings;
                        ((LanroRiaLayerView) ((Camera) contextProvider).getLayerManagerView().getOverlayLayerManager()).updateTimerShotState(TimerShotState.getCurrentShot(), cameraSettings.getEffectiveValue(SettingKey.TIMER_SHOT_COUNT), cameraSettings.getEffectiveValue(SettingKey.TIMER_SHOT_INTERVAL));
                    }
                    // With post-processing, a short capture (nightCaptureActive false) restarts
                    // the time display here while a long one is left unchanged; without
                    // post-processing the night screen is hidden directly.
                    if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) && !this.nightCaptureActive) {
                        restartNightCapture();
                    } else if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
                        hideSuperNightScreen();
                    }
                }
                ((Camera) contextProvider).notifyUserInteraction();
                return;
            }
            case 6: {
                NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
                // Branch 6 makes the shutter unclickable and, during a long capture, animates it:
                // a required stop button gets a short 0-to-1 stop animation and its flag is
                // cleared; otherwise a running press animation is reset and cancelled, or the
                // release animation plays.
                nightShootingView.setNightShutterClickable(false);
                if (this.nightCaptureActive) {
                    if (this.stopButtonRequired) {
                        NightShutter nightShutter = nightShootingView.binding.nightShutter;
                        (nightShutter.stopAnimator = ValueAnimator.ofFloat(0.0f, 1.0f))
                                .setDuration(nightShutter.getResources().getInteger(R.integer.animation_duration_short));
                        // The stop animator's duration comes from the animation_duration_short
                        // resource; the update and end listeners are attached before it starts.
                        nightShutter.stopAnimator.addUpdateListener(new NightShutterProgressListener(nightShutter, 2));
                        nightShutter.stopAnimator.addListener(new NightShutterAnimationListener(nightShutter, 4));
                        nightShutter.stopAnimator.start();
                        this.stopButtonRequired = false;
                        return;
                    }
                    AnimatorSet animatorSet = nightShootingView.binding.nightShutter.pressAnimatorSet;
                    if (animatorSet != null && animatorSet.isRunning()) {
                        nightShootingView.binding.nightShutter.reset();
                        nightShootingView.binding.nightShutter.cancelPressAnimation();
                        return;
                    }
                    nightShootingView.binding.nightShutter.playReleaseAnimation();
                    return;
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onSpeechFinished() {
        // Stops only while the engine reports CAPTURING; any other capture state, STOPPING
        // included, returns without changing anything.
        if (!((CommonEngine) this.modeController).isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
            Log.d("NightPresenter", "stopCapture : Current capture state is not capturing, return.");
            return;
        }
        ((CommonEngine) this.modeController).captureController.stopCapture(CaptureMode.SINGLE_CAPTURE);
        ((NightShootingView) ((NightSelectListener) this.host)).setNightShutterClickable(false);
    }

    public final void setSuperNightMode(NightTimeOption nightTimeOption) {
        Log.d("NightPresenter", "setSuperNightMode state : " + nightTimeOption);
        // With the max night feature, AUTO sets zoom direction 1 and duration type 1, and any
        // other option sets both to 2. Without it the direction is always 1 and the duration type
        // stays as it was. Because getCaptureDurationMs reads that type, this also picks which
        // stored duration is used.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT)) {
            ((CommonEngine) this.modeController).setZoomDirection(nightTimeOption == NightTimeOption.AUTO ? 1 : 2);
            ((CameraSettings) this.settings).setSettingValue(SettingKey.NIGHT_CAPTURE_DURATION_TYPE, nightTimeOption != NightTimeOption.AUTO ? 2 : 1);
            return;
        }
        ((CommonEngine) this.modeController).setZoomDirection(1);
    }

    public final void restartNightCapture() {
        // Only with post-processing. resetTimeDisplay must come before startTimeDisplayTimer: it
        // cancels the running timer, whereas startTimeDisplayTimer simply replaces the field and
        // would leave the old timer running unreachable.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            hideSuperNightScreen();
            resetTimeDisplay();
            startTimeDisplayTimer();
            this.stopButtonRequired = false;
            if (TimerShotState.enabled) {
                androidx.room.coroutines.b.p((Camera) this.activity, 1);
            }
        }
    }

    public final void hideSuperNightScreen() {
        Log.d("NightPresenter", "hideSuperNightScreen");
        NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
        // The countdown, shutter and indicator are hidden and the preview overlay restored every
        // time, whatever the capture state.
        nightShootingView.binding.countDownTimer.stop();
        nightShootingView.binding.countDownTimer.setVisibility(4);
        nightShootingView.binding.nightShutter.setVisibility(4);
        setSuperNightIndicator(false);
        Camera camera = (Camera) this.activity;
        camera.getLayerManagerView().setPreviewOverlayLayerVisibility(true);
        updateCenterButtonState(CaptureState.IDLE);
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonEnabled(true);
        }
        // During timer shots the layers are only restored once the capture is stopping
        if (!TimerShotState.enabled || ((CommonEngine) this.modeController).isCurrentCaptureState(Engine.CaptureState.STOPPING)) {
            // nightCaptureActive is still read in this block, so it may only be cleared after it.
            if (camera.overlayEnabled) {
                ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayVisible(true);
            }
            if (this.nightCaptureActive) {
                if (!com.samsung.android.sdk.scs.ai.core.a_2.w(camera) && !camera.getLayerManagerView().getKeyScreenLayerManager().isExpandedMenuShown()) {
                    androidx.room.coroutines.b.p(camera, -1);
                } else {
                    androidx.room.coroutines.b.p(camera, -65);
                }
            }
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) || this.nightCaptureActive) {
                ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, false);
                ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
            }
        }
        // Cleared once the restore steps above have read it; passing the current helpTextState
        // then hides whichever help text is showing.
        this.nightCaptureActive = false;
        hideHelpText(this.helpTextState);
        // Without the circle screen flash feature, the view's preview rectangle is refreshed from
        // the preview layout.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH)) {
            nightShootingView.setPreviewRect(camera.previewController.getPreviewLayoutRect());
        }
        this.shutterWheelRunning = false;
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isShutterProgressShowing()) {
            camera.getLayerManagerView().getKeyScreenLayerManager().hideShutterProgress();
        }
    }

    public final void setSuperNightIndicator(boolean z) {
        // The indicator is shown or hidden for every facing except 1; for facing 1 nothing
        // changes.
        if (((CameraSettings) this.settings).getFacing() != 1) {
            if (z) {
                NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
                nightShootingView.binding.superNightIndicator.show(nightShootingView.getContext(), nightShootingView.previewRect);
                nightShootingView.binding.superNightIndicator.setVisibility(0);
                return;
            }
            NightShootingView nightShootingView2 = (NightShootingView) ((NightSelectListener) this.host);
            nightShootingView2.binding.superNightIndicator.setVisibility(4);
            nightShootingView2.binding.superNightIndicator.hide();
        }
    }

    public final void hideHelpText(int i) {
        if (this.helpTextState == i) {
            NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
            nightShootingView.binding.helpText.animate().cancel();
            nightShootingView.binding.helpText.setVisibility(4);
            this.helpTextState = 0;
        }
    }

    public final void hideTimeDisplay() {
        // The back camera with the max night feature uses the circular time view, whose pending
        // hide task is removed first; every other case uses the linear time indicator, the same
        // choice showRemainingTime makes.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT) && ((CameraSettings) this.settings).getFacing() == 0) {
            NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
            nightShootingView.removeCallbacks(nightShootingView.hideTask);
            nightShootingView.binding.circularTimeView.setVisibility(4);
            nightShootingView.binding.circularTimeView.cancelAnimation();
            nightShootingView.binding.circularTimeView.reset();
            return;
        }
        NightShootingView nightShootingView2 = (NightShootingView) ((NightSelectListener) this.host);
        nightShootingView2.binding.timeIndicator.setVisibility(4);
        nightShootingView2.binding.timeIndicator.reset();
    }

    public final void resetTimeDisplay() {
        // Does nothing without post-processing. The null check lets it be called repeatedly: a
        // second call skips the cancel and only hides the display again.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            return;
        }
        Log.d("NightPresenter", "resetTimeDisplay");
        Timer timer = this.timeDisplayTimer;
        if (timer != null) {
            timer.cancel();
            this.timeDisplayTimer = null;
        }
        hideTimeDisplay();
    }

    @Override
    public final void onModeSettingsChanged(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
    }

    /**
     * Scroll offsets and time are forwarded unchanged to the night shutter's progress.
     */
    @Override
    public final void onScroll(float f, float f2, long j) {
        ((NightShootingView) ((NightSelectListener) this.host)).binding.nightShutter.updateProgress(f, f2, j);
    }

    public final void showHelpText(int i) {
        // Type 1 gives the default night text, type 2 the post-processing text when that feature
        // exists and the default text otherwise, and type 3 the saving text. Quick-setting tips
        // are hidden, then the text fades from alpha 0 to 1 over 200 ms and helpTextState records
        // the type.
        int i2 = R.string.night_mode_help_text;
        if (i != 1) {
            if (i == 2) {
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
                    i2 = R.string.night_mode_ppp_help_text;
                }
            } else {
                i2 = i == 3 ? R.string.on_saving : 0;
            }
        }
        ((PopupLayerView) ((Camera) this.activity).getLayerManagerView().getPopupLayerManager()).hidePopups(new TipType[]{TipType.QUICK_SETTING, TipType.QUICK_SETTING_INDICATOR});
        NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
        nightShootingView.updatePreviewPosition(TimerShotState.enabled);
        nightShootingView.binding.helpText.setText(nightShootingView.getResources().getString(i2));
        nightShootingView.binding.helpText.setAlpha(0.0f);
        nightShootingView.binding.helpText.animate().withLayer().alpha(1.0f).setDuration(200L).start();
        nightShootingView.binding.helpText.setVisibility(0);
        this.helpTextState = i;
    }

    @Override
    public final boolean matchesFaces(Rect[] rectArr) {
        // No face rectangle counts as a match in this mode.
        return false;
    }

    /**
     * Reached as the shutter wheel's animation-end listener: it marks the wheel as finished and,
     * if branch 2 already parked the completion, hides the night screen now.
     */
    @Override
    public final void onCaptureDone() {
        Log.d("NightPresenter", "onShutterProgressWheelAnimationEnd");
        this.wheelAnimationEnded = true;
        if (this.captureResultPending) {
            hideSuperNightScreen();
        }
    }

    @Override
    public final boolean handleKeyDown(int i) {
        // When isVolumeKeyBlocked returns false the key is consumed here by returning true;
        // otherwise the base handling decides, and key up works the same way.
        if (!isVolumeKeyBlocked()) {
            return true;
        }
        return super.handleKeyDown(i);
    }

    @Override
    public final boolean handleKeyUp(int i) {
        if (!isVolumeKeyBlocked()) {
            return true;
        }
        return super.handleKeyUp(i);
    }

    // True when key events may go on to the default handling
    public final boolean isVolumeKeyBlocked() {
        // Returns false only when VOLUME_KEY_TO is 1 and either a long capture is active or the
        // circular time view is animating; for example, with the setting at 1 during a long
        // capture, both key down and key up are consumed.
        return ((Camera) this.activity).cameraSettings2.getEffectiveValue(SettingKey.VOLUME_KEY_TO) != 1 || (!this.nightCaptureActive && !((NightShootingView) ((NightSelectListener) this.host)).binding.circularTimeView.isAnimating());
    }

    /**
     * Both durations are stored, and the one matching the current duration type is shown, the same
     * choice getCaptureDurationMs makes.
     */
    @Override
    public final void onSizeChanged(int i, int i2) {
        this.normalCaptureDuration = i;
        this.alternateCaptureDuration = i2;
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.NIGHT_CAPTURE_DURATION_TYPE) == 2) {
            ((NightShootingView) ((NightSelectListener) this.host)).setEstimatedCaptureDurationTime(this.alternateCaptureDuration);
        } else {
            ((NightShootingView) ((NightSelectListener) this.host)).setEstimatedCaptureDurationTime(this.normalCaptureDuration);
        }
    }

    @Override
    public final Pair getDefaultCenterButtonPair() {
        // The default center button is the normal shutter with the auto drawable.
        return new Pair(ShutterType.NORMAL, Integer.valueOf(R.drawable.camera_main_btn_00_auto));
    }

    @Override
    public final void onResumed2() {
    }

    @Override
    public final void onPaused2() {
        // On pause the preview rectangle is pushed to the view and both dark-mode checks run again
        // against its bottom edge.
        int i = ((Camera) this.activity).previewController.getPreviewLayoutRect().bottom;
        Rect previewRect = ((Camera) this.activity).previewController.getPreviewLayoutRect();
        NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
        nightShootingView.setPreviewRect(previewRect);
        nightShootingView.updateSecondDarkMode(i);
        nightShootingView.updateFirstDarkMode(i);
    }

    @Override
    public final void initTimerOverlay() {
        ContextProvider contextProvider = this.activity;
        Camera camera = (Camera) contextProvider;
        // Registering as the wheel animation-end listener is how onCaptureDone gets called.
        camera.getLayerManagerView().getKeyScreenLayerManager().setShutterProgressWheelAnimationEndListener(this);
        camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(this);
        ViewVisibilityManager viewVisibilityManager = (ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager();
        // Visibility changes of these seven elements feed onStateChanged; onPresenterDestroyed
        // removes the same set, so the two lists must match.
        EnumSet of = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP);
        of.add(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU);
        of.add(ScreenElement.SHOOTING_MODE_NIGHT_SCREEN_FLASH);
        of.add(ScreenElement.SHOOTING_MODE_OVERLAY_TIMER);
        of.add(ScreenElement.POPUP_QUICK_SETTING);
        of.add(ScreenElement.POPUP_FLASH_RESTRICTION);
        of.add(ScreenElement.MENU_EXPOSURE_VALUE);
        viewVisibilityManager.addListeners(of, this);
        // Night-mode suggestion tips for both cameras are disabled while this mode runs.
        TipType tipType = TipType.BACK_NIGHT_MODE_SUGGESTION_TIPS;
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(tipType, false);
        TipType tipType2 = TipType.FRONT_NIGHT_MODE_SUGGESTION_TIPS;
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).setPopupEnabled(tipType2, false);
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        if (cameraSettings.getFacing() == 1) {
            this.nightFeature.registerPreviewListener();
        }
        // The screen flash effect is created only once, for facing 1 with the screen flash
        // feature, and handed to screenFlashController.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH) && cameraSettings.getFacing() == 1 && this.screenFlashEffect == null) {
            this.screenFlashEffect = new WelneLinController(contextProvider, this.modeController);
            this.screenFlashController.controller = this.screenFlashEffect;
        }
        // An existing beautyManager is kept across re-entries; only a null one is replaced.
        if (this.beautyManager == null) {
            this.beautyManager = new CameraSettingsManager(contextProvider, this.modeController);
        }
        // Progress reporting and the night listeners are registered before the mode can start a
        // capture.
        setStillCaptureProgress(true);
        setNightListeners(true);
        Log.v("BeautyManager", "BeautyManager start");
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH) && cameraSettings.getFacing() == 1) {
            this.screenFlashController.start();
        }
        // The mode starts at AUTO, which under the max night feature also sets duration type 1.
        setSuperNightMode(NightTimeOption.AUTO);
        int i = camera.previewController.getPreviewLayoutRect().bottom;
        NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
        // Each time display uses dark mode when CameraUtil.getViewOffset for it is at least the
        // preview's bottom edge, and light mode otherwise, before its colours are refreshed.
        if (CameraUtil.getViewOffset(nightShootingView.binding.timeIndicator, nightShootingView.screenHeight, nightShootingView.getHeight()) >= i) {
            nightShootingView.binding.timeIndicator.setDarkMode(true);
        } else {
            nightShootingView.binding.timeIndicator.setDarkMode(false);
        }
        nightShootingView.binding.timeIndicator.updateColors();
        int i2 = camera.previewController.getPreviewLayoutRect().bottom;
        if (CameraUtil.getViewOffset(nightShootingView.binding.circularTimeView, nightShootingView.screenHeight, nightShootingView.getHeight()) >= i2) {
            nightShootingView.binding.circularTimeView.setDarkMode(true);
        } else {
            nightShootingView.binding.circularTimeView.setDarkMode(false);
        }
        nightShootingView.binding.circularTimeView.updateColors();
        nightShootingView.setSelectedTimeIndicator(true);
        this.superNightMode = NightTimeOption.AUTO;
        // Without post-processing, help text 1 appears and is hidden after 7000 ms; any earlier
        // queued hide is removed first so only one is pending.
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            showHelpText(1);
            this.mainHandler.removeCallbacks(this.hideHelpRunnable);
            this.mainHandler.postDelayed(this.hideHelpRunnable, 7000L);
        }
        // Starts the remaining-time ticks, which only happens with post-processing.
        startTimeDisplayTimer();
        // The camera info broadcast is sent with true here and with false in onPresenterDestroyed.
        BroadcastUtil.notifyCameraInfo(cameraSettings.getFacing(), contextProvider.getApplicationContext(), "Camera_night", true);
        // With night beauty on facing 1 and beauty type 2, the smoothness level reaches the engine
        // as a capture parameter on a dual-camera session, or as a private parameter otherwise.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_BEAUTY) && cameraSettings.getFacing() == 1 && cameraSettings.getEffectiveValue(SettingKey.FRONT_PHOTO_BEAUTY_TYPE) == 2) {
            int effectiveValue = cameraSettings.getEffectiveValue(SettingKey.FRONT_BEAUTY_SMOOTHNESS_LEVEL);
            CommonEngine engine = ((CommonEngine) this.modeController).previewController.engine;
            if (((CameraCapabilities) engine.getCurrentCameraSession()).isDualCamera()) {
                engine.setCaptureParameter(MakerPublicKey.J0, effectiveValue);
            } else {
                engine.setPrivateParameter(MakerPrivateKey.r, effectiveValue);
            }
        }
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).addRectListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).previewSettings = this;
    }

    public final void startTimeDisplayTimer() {
        if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            return;
        }
        Log.d("NightPresenter", "startTimeDisplayTimerTick");
        Timer timer = new Timer();
        this.timeDisplayTimer = timer;
        // The task runs at once and then every 250 ms, at a fixed rate, until resetTimeDisplay
        // cancels the timer.
        timer.scheduleAtFixedRate(new PostTimerTask(this), 0L, 250L);
    }

    @Override
    public final void onShutterReleased() {
    }

    @Override
    public final void onAreaChanged(Rect rect, boolean z) {
        // Dark modes follow the new area's bottom edge, as they do in onPaused2.
        NightSelectListener nightSelectListener = (NightSelectListener) this.host;
        int i = rect.bottom;
        NightShootingView nightShootingView = (NightShootingView) nightSelectListener;
        nightShootingView.updateSecondDarkMode(i);
        nightShootingView.updateFirstDarkMode(rect.bottom);
    }

    @Override
    public final void startTimerOverlay() {
        // During a long capture the base timer overlay is not started; instead the night shutter
        // is reported hidden and the back callback is unregistered.
        if (this.nightCaptureActive) {
            Camera camera = (Camera) this.activity;
            ((ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager()).sendVisibilityEvent(ScreenElement.SHOOTING_MODE_NIGHT_SHUTTER, false);
            ((BackInvokedCallbackManager) camera.getLayerManagerView().getBackInvokedEventManager()).unregisterListener(LayerType.SHOOTING_MODE_LAYER);
            return;
        }
        super.startTimerOverlay();
    }

    @Override
    public final void onPresenterDestroyed() {
        // Base teardown runs first, then this mode reverses what initTimerOverlay registered.
        super.onPresenterDestroyed();
        ContextProvider contextProvider = this.activity;
        Camera camera = (Camera) contextProvider;
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).removeRectListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).previewSettings = null;
        setStillCaptureProgress(false);
        setNightListeners(false);
        Log.v("BeautyManager", "BeautyManager stop");
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH) && ((CameraSettings) this.settings).getFacing() == 1) {
            this.screenFlashController.stop();
        }
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        BroadcastUtil.notifyCameraInfo(cameraSettings.getFacing(), contextProvider.getApplicationContext(), "Camera_night", false);
        // Hiding the night screen here also clears nightCaptureActive and any help text before the
        // timers and durations are reset.
        hideSuperNightScreen();
        if (cameraSettings.getFacing() == 1) {
            this.nightFeature.unregisterPreviewListener();
        }
        resetTimeDisplay();
        // With both durations at 0, getCaptureDurationMs returns 0 and the 1000 ms checks in
        // onStateChanged fail, so no remaining time is shown until onSizeChanged or a capture
        // start supplies new values.
        this.shootingEnabled = true;
        this.normalCaptureDuration = 0;
        this.alternateCaptureDuration = 0;
        if (camera.getLayerManagerView().getKeyScreenLayerManager().isShutterProgressShowing()) {
            camera.getLayerManagerView().getKeyScreenLayerManager().hideShutterProgress();
        }
        camera.getLayerManagerView().getKeyScreenLayerManager().setShutterProgressWheelAnimationEndListener(null);
        camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(null);
        ViewVisibilityManager viewVisibilityManager = (ViewVisibilityManager) camera.getLayerManagerView().getViewVisibilityEventManager();
        EnumSet of = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP);
        of.add(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU);
        of.add(ScreenElement.SHOOTING_MODE_NIGHT_SCREEN_FLASH);
        of.add(ScreenElement.SHOOTING_MODE_OVERLAY_TIMER);
        of.add(ScreenElement.POPUP_QUICK_SETTING);
        of.add(ScreenElement.POPUP_FLASH_RESTRICTION);
        of.add(ScreenElement.MENU_EXPOSURE_VALUE);
        viewVisibilityManager.removeListeners(of, this);
        // A null token removes every pending callback and message, including a queued
        // hideHelpRunnable.
        this.mainHandler.removeCallbacksAndMessages(null);
    }

    public final int getCaptureDurationMs() {
        // Type 2 selects the alternate duration and any other value the normal one.
        if (((CameraSettings) this.settings).getEffectiveValue(SettingKey.NIGHT_CAPTURE_DURATION_TYPE) == 2) {
            return this.alternateCaptureDuration;
        }
        return this.normalCaptureDuration;
    }

    public final void showRemainingTime(int i) {
        // Shown only with post-processing, and not while the expanded menu is open or while the
        // condition checked through a_2 holds.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            Camera camera = (Camera) this.activity;
            if (com.samsung.android.sdk.scs.ai.core.a_2.w(camera) || camera.getLayerManagerView().getKeyScreenLayerManager().isExpandedMenuShown()) {
                return;
            }
            // Also skipped while the zoom bar or the exposure value menu is shown, or while a
            // capture is running.
            if (!camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().isZoomBarShown() && !((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.EXPOSURE_VALUE_MENU}) && !camera.isCapturing()) {
                boolean z = false;
                // Under the max night feature the back camera uses the circular view, flagged true
                // only for AUTO, and other facings use the linear indicator; without the feature
                // the linear indicator is always used.
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT)) {
                    NightSelectListener nightSelectListener = (NightSelectListener) this.host;
                    NightTimeOption nightTimeOption = this.superNightMode;
                    if (((CameraSettings) this.settings).getFacing() == 0) {
                        NightShootingView nightShootingView = (NightShootingView) nightSelectListener;
                        nightShootingView.binding.circularTimeView.setVisibility(0);
                        if (nightTimeOption == NightTimeOption.AUTO) {
                            z = true;
                        }
                        nightShootingView.binding.circularTimeView.show(i, z);
                        return;
                    }
                    NightShootingView nightShootingView2 = (NightShootingView) nightSelectListener;
                    nightShootingView2.binding.timeIndicator.setVisibility(0);
                    nightShootingView2.binding.timeIndicator.show(i);
                    return;
                }
                NightShootingView nightShootingView3 = (NightShootingView) ((NightSelectListener) this.host);
                nightShootingView3.binding.timeIndicator.setVisibility(0);
                nightShootingView3.binding.timeIndicator.show(i);
            }
        }
    }

    @Override
    public final void onStateChanged(ScreenElement screenElement, boolean z) {
        switch (screenElement) {
            // When the zoom group opens, shooting is flagged off and help text 1 and the time
            // display are hidden. When it closes, the flag returns and the remaining time is shown
            // again if the duration is at least 1000 ms and no capture runs; after destroy the
            // duration is 0, so nothing is shown.
            case KEY_SCREEN_ZOOM_GROUP: {
                if (z) {
                    this.shootingEnabled = false;
                    hideHelpText(1);
                    hideTimeDisplay();
                    return;
                }
                this.shootingEnabled = true;
                int captureDurationMs = getCaptureDurationMs();
                if (captureDurationMs >= 1000 && !((Camera) this.activity).isCapturing()) {
                    showRemainingTime(TrackingCodes.millisToSeconds(captureDurationMs));
                }
                break;
            }
            // These panels only toggle the flag and hide the time display while open; closing them
            // does not show it again here.
            case KEY_SCREEN_QUICK_SETTING_LIST_MENU:
            case SHOOTING_MODE_NIGHT_SCREEN_FLASH:
            case SHOOTING_MODE_OVERLAY_TIMER:
            case MENU_EXPOSURE_VALUE:
                if (z) {
                    this.shootingEnabled = false;
                    hideTimeDisplay();
                    return;
                }
                this.shootingEnabled = true;
                return;
            // These popups hide the help text view directly without touching helpTextState, so a
            // later hideHelpText call with the old state still matches.
            case POPUP_FLASH_RESTRICTION:
            case POPUP_QUICK_SETTING:
                if (z) {
                    NightShootingView nightShootingView = (NightShootingView) ((NightSelectListener) this.host);
                    nightShootingView.binding.helpText.animate().cancel();
                    nightShootingView.binding.helpText.setVisibility(4);
                    return;
                }
                break;
            default:
                break;
        }
    }
}
