/*
 * Drives a night shooting mode by turning engine capture events into shutter, countdown, guide and
 * indicator changes. The engine calls onCaptureEvent, which hands each event to a handle* method,
 * and these methods share boolean phase flags that later events and callbacks read. Feature flags
 * pick one of three paths: post-processing night shot with a moon animation, the VI IPP variant
 * with a processing animation, or a plain shutter progress wheel. onActivate registers listeners,
 * builds managers, picks the AUTO duration mode and starts a 250 ms timer that refreshes the
 * capture time indicator. onInactivate undoes this and clears the timer, flags and pending posts.
 */
package com.sec.android.app.camera.shootingmode.night;

import logging.DebugLogger;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.manager.BeautyManager;
import com.sec.android.app.camera.shootingmode.common.manager.SmartSelfieAngleManager;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinContract;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinController;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinPresenter;
import com.sec.android.app.camera.util.BroadcastUtil;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class NightPresenter extends AbstractShootingModePresenter<NightContract.View> implements NightContract.Presenter,
        CallbackManager.EstimatedCaptureDurationListener,
        CallbackManager.FaceDetectionListener,
        CallbackManager.StillCaptureProgressListener,
        KeyScreenLayerManager.ShutterProgressWheelAnimationEndListener,
        ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener,
        CameraSettings.CameraIdChangedListener,
        PreviewAnimationLayerManager.PreviewAnimationViewSizeChangeListener,
        KeyScreenLayerManager.CenterButtonChangeAnimationEventListener,
        PreviewAnimationLayerManager.SeamlessPreviewRatioChangeAnimationListener {
    private static final String TAG = "NightPresenter";
    /**
     * Guide states stored in mSuperNightGuideShowState. The invalid state means no guide is
     * tracked as showing.
     */
    private static final int SUPER_NIGHT_GUIDE_INVALID_STATE = 0;
    private static final int SUPER_NIGHT_GUIDE_CAPTURE_STATE = 1;
    private static final int SUPER_NIGHT_GUIDE_SAVING_STATE = 2;
    /**
     * A capture must last at least this many whole seconds, after rounding up, before a stop
     * button is offered. For example, 3500 ms rounds to 4 s and qualifies, while 3000 ms gives 3 s
     * and does not.
     */
    private static final int SHOWING_STOP_BUTTON_AVAILABLE_SECONDS = 4;
    private Toast mSuperNightShotWaitToast;
    private WelneLinController mWelneLinController;
    private WelneLinContract.Presenter mWelneLinPresenter;
    private BeautyManager mBeautyManager;
    private Timer mTimeDisplayTimer;
    /**
     * Bound to the main looper, so timer ticks and tablet background updates run on the UI thread.
     * injectMock may replace it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private SmartSelfieAngleManager mSmartSelfieAngleManager;
    /**
     * Set while a capture's frames are done but processing is still pending in the camera. It
     * changes how CAPTURE_COMPLETED is handled, blocks new shots under the multi-capture
     * limitation, and makes the back key wait.
     */
    private boolean mIsProcessingInsideCameraNeeded = false;
    /**
     * Set only on the VI path when a capture shorter than one second starts, so onInactivate knows
     * to stop the processing animation.
     */
    private boolean mIsProcessingVI = false;
    /**
     * On the progress-wheel path, set by the first progress callback and cleared in
     * hideSuperNightScreen. On the VI path, set when the shutter is received.
     */
    private boolean mIsSuperNightProgressStarted = false;
    /**
     * This flag and the next one let capture completion and the end of the wheel animation arrive
     * in either order. Whichever comes second hides the night screen.
     */
    private boolean mIsSuperNightProgressCompleted = false;
    private boolean mIsSuperNightShutterProgressComplete = false;
    /**
     * True while a capture of one second or more runs with the moon animation.
     * hideSuperNightScreen reads it before clearing it.
     */
    private boolean mIsSuperNightCapturing = false;
    /**
     * Cleared while overlapping views such as the zoom group or the quick setting list are
     * visible, so timer ticks hide the time indicator rather than show it.
     */
    private boolean mIsTimeIndicatorUpdateNeeded = true;
    private boolean mIsStopButtonShowRequired = false;
    /**
     * Latest estimates from the engine callback, in milliseconds. getCurrentEstimatedDurationTime
     * picks between them by the duration type setting, and onInactivate resets both to 0.
     */
    private int mEstimatedCaptureDurationInMillis = 0;
    private int mEstimatedCaptureMaxDurationInMillis = 0;
    /**
     * Holds one of the SUPER_NIGHT_GUIDE_* values: the guide that showSuperNightGuide displayed
     * last.
     */
    private int mSuperNightGuideShowState = SUPER_NIGHT_GUIDE_INVALID_STATE;
    /**
     * Starts at MAX and is set to AUTO on activation. It then follows the select-time button and
     * goes into the capture option log value.
     */
    private NightContract.IndicatorButtonState mState = NightContract.IndicatorButtonState.MAX;

    /**
     * Both constructors build the selfie angle manager. It is started and stopped only when the
     * camera facing value is 1.
     */
    public NightPresenter(Engine engine, CameraContext cameraContext, NightContract.View view, int modeId) {
        super(engine, cameraContext, view, modeId);
        mSmartSelfieAngleManager = new SmartSelfieAngleManager(cameraContext);
    }

    public NightPresenter(CameraContext cameraContext, NightContract.View view, int modeId) {
        super(cameraContext, view, modeId);
        mSmartSelfieAngleManager = new SmartSelfieAngleManager(cameraContext);
    }

    private void createController() {
        // The flash presenter must already exist when flash is supported, because it is
        // dereferenced here. createWelneLinPresenter has to be called before onActivate.
        // The controller is built once and kept across activations.
        if (isWelneLinSupported() && mWelneLinController == null) {
            mWelneLinController = new WelneLinController(mCameraContext, mEngine);
            mWelneLinPresenter.onWelneLinControllerCreated(mWelneLinController);
        }
        if (mBeautyManager == null) {
            mBeautyManager = new BeautyManager(mCameraContext, mEngine);
        }
    }

    /**
     * Turns engine callbacks on or off. The still-capture progress callback is enabled only when
     * the VI IPP feature is off, because onStillCaptureProgressChanged ignores it on that path.
     * The lens info callbacks are enabled only for facing value 0 when the seamless lens change
     * limitation applies. onStartPreviewCompleted enables them again.
     */
    private void enableEngineCallbacks(boolean enable) {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            mEngine.getCallbackManager().enableStillCaptureProgressCallback(enable);
        }
        mEngine.getCallbackManager().enableEstimatedCaptureDurationCallback(enable);
        if (mCameraSettings.getCameraFacing() == 0
                && FeatureChecker.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(enable);
            mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(enable);
        }
    }

    /**
     * Passing null detaches this presenter from each callback, so events after onInactivate no
     * longer reach it.
     */
    private void enableEngineEventListener(boolean enable) {
        mEngine.getCallbackManager().setStillCaptureProgressListener(enable ? this : null);
        mEngine.getCallbackManager().setEstimatedCaptureDurationListener(enable ? this : null);
        mEngine.getCallbackManager().setFaceDetectionListener(enable ? this : null);

        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    /**
     * Requires mBeautyManager to be non-null, which createController or injectMock ensures before
     * onActivate calls this.
     */
    private void enableManagers(boolean enable) {
        if (enable) {
            mBeautyManager.start();
        } else {
            mBeautyManager.stop();
        }
    }

    private void enableWelneLinPresenter(boolean enable) {
        if (!isWelneLinSupported()) {
            return;
        }
        if (enable) {
            mWelneLinPresenter.start();
        } else {
            mWelneLinPresenter.stop();
        }
    }

    /**
     * A duration type of 2 is what setSuperNightMode stores for non-AUTO states. It selects the
     * max estimate; any other value selects the normal estimate.
     */
    private int getCurrentEstimatedDurationTime() {
        return mCameraSettings.get(CameraSettings.Key.NIGHT_CAPTURE_DURATION_TYPE) == 2
                ? mEstimatedCaptureMaxDurationInMillis : mEstimatedCaptureDurationInMillis;
    }

    /**
     * Rounds up to whole seconds but returns 0 below one second. For example, 999 ms gives 0, 1000
     * ms gives 1, and 2500 ms gives ceil(2.5) = 3.
     */
    private int getEstimatedCaptureDurationInSeconds(int estimatedCaptureDurationInMillis) {
        return estimatedCaptureDurationInMillis >= 1000
                ? (int) Math.ceil(estimatedCaptureDurationInMillis / 1000.0f) : 0;
    }

    /**
     * Cancels any running shutter or processing animation and clears the pending-processing flag.
     * It then hides the night screen and cancels the time display timer. Unlike resetNightView, it
     * does not restart that timer.
     */
    private void handleCaptureCancelled() {
        mCameraContext.restartInactivityTimer();
        if (mIsSuperNightCapturing) {
            mView.cancelShutterAnimation();
        }
        if (FeatureChecker.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)
                && mIsProcessingInsideCameraNeeded) {
            mView.stopNightShutterProcessingAnimation();
            mIsProcessingInsideCameraNeeded = false;
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)
                && mIsSuperNightProgressStarted) {
            mView.cancelShutterAnimation();
        }
        hideSuperNightScreen();
        resetTimeDisplay();
    }

    /**
     * On the VI path, completion ends processing at once. On the wheel path, if the wheel
     * animation has not finished yet, the progress is pushed to 100 and
     * onShutterProgressWheelAnimationEnd hides the screen later. Otherwise, the post-processing
     * path resets the view only when no long capture is running, because a long capture is reset
     * by the stop event or the fill-moon callback instead.
     */
    private void handleCaptureCompleted() {
        Log.d(TAG, "handleCaptureCompleted");
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            handleProcessingCompleted();
        } else if (mIsSuperNightProgressStarted && !mIsSuperNightShutterProgressComplete) {
            mIsSuperNightProgressCompleted = true;
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress(100.0f);
        } else {
            if (mIntervalManager.isIntervalTimerRunning()) {
                // Makes the interval progress dot blink for the shot just completed, using the
                // current interval count, shot count and interval setting.
                mCameraContext.getLayerManager().getOverlayLayerManager().startIntervalProgressDotBlinkAnimation(
                        mIntervalManager.getIntervalCount(),
                        mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT),
                        mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_INTERVAL));
            }
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) && !mIsSuperNightCapturing) {
                resetNightView();
            } else if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
                hideSuperNightScreen();
            }
        }
        mCameraContext.restartInactivityTimer();
    }

    /**
     * Runs for CAPTURE_COMPLETED while processing is still pending in the camera. The shutter
     * stays visible with a processing animation, and the center button stays disabled until
     * handleProcessingCompleted enables it again.
     */
    private void handleCaptureFrameCompleted() {
        Log.d(TAG, "handleCaptureFrameCompleted");
        mIsProcessingInsideCameraNeeded = true;
        if (mIsSuperNightProgressStarted && !mIsSuperNightShutterProgressComplete) {
            mIsSuperNightProgressCompleted = true;
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress(100.0f);
        } else {
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
                mView.hideCountDownTimer();
                mView.startNightShutterProcessingAnimation();
            } else {
                hideSuperNightScreen();
            }
        }
    }

    /**
     * For a shot estimated at one second or more, shows the night shutter and starts the preview's
     * night animation with that estimate. It also sets the shutter to not clickable until
     * handleCaptureStarted makes it clickable again.
     */
    private void handleCaptureRequested() {
        if (isSuperNightShot()) {
            mView.showNightShutter();
            mView.setNightShutterClickable(false);
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().startNightShutterAnimation(
                    mEngine.getEstimatedCaptureDuration());
        }
        // Refreshes the floating shutter button with false for long captures. hideSuperNightScreen
        // later refreshes it with true.
        if (mEngine.getEstimatedCaptureDuration() >= 1000) {
            RequestHelper.refreshFloatingShutterButton2(mCameraContext, false);
        }
    }

    /**
     * Splits by feature. On the post-processing path, the engine's current estimate decides
     * between a long moon capture, a pending-processing layout, or nothing. On the VI path, the
     * callback estimate decides between the moon animation and a dimmed shutter. Otherwise, the
     * shutter is shown dimmed for the progress-wheel flow.
     */
    private void handleCaptureStarted() {
        Log.d(TAG, "handleCaptureStarted");
        mView.setNightShutterClickable(true);
        mCameraContext.stopInactivityTimer();

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
            // Reads mEstimatedCaptureDurationInMillis before the lines below overwrite it. It
            // therefore uses the last callback value, not the engine value fetched next.
            mIsProcessingInsideCameraNeeded = FeatureChecker.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)
                    && mEstimatedCaptureDurationInMillis > 0;
            int estimatedCaptureDuration = mEngine.getEstimatedCaptureDuration();
            // Stores the engine estimate in the field that matches the duration type, so later
            // reads through getCurrentEstimatedDurationTime and the stop check see the same value.
            if (mCameraSettings.get(CameraSettings.Key.NIGHT_CAPTURE_DURATION_TYPE) == 2) {
                mEstimatedCaptureMaxDurationInMillis = estimatedCaptureDuration;
            } else {
                mEstimatedCaptureDurationInMillis = estimatedCaptureDuration;
            }
            if (estimatedCaptureDuration >= 1000) {
                mIsSuperNightCapturing = true;
                updateCaptureLayout();
                mView.hideCaptureTimeIndicator();
                int estimatedCaptureDurationInSeconds = getEstimatedCaptureDurationInSeconds(estimatedCaptureDuration);
                // With the stop feature on, a 4000 ms estimate gives 4 s and requests the stop
                // button. A 3000 ms estimate gives 3 s and leaves the flag as it was.
                if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)
                        && estimatedCaptureDurationInSeconds >= SHOWING_STOP_BUTTON_AVAILABLE_SECONDS) {
                    mIsStopButtonShowRequired = true;
                }
                // Advances the interval progress dot to the current shot before the moon animation
                // starts.
                if (mIntervalManager.isIntervalTimerRunning()) {
                    mCameraContext.getLayerManager().getOverlayLayerManager().updateTimerIntervalProgressDot(
                            mIntervalManager.getIntervalCount(),
                            mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
                }
                mView.startNightShutterMoonAnimation(estimatedCaptureDuration, mIsStopButtonShowRequired);
                mView.showCountDownTimer(estimatedCaptureDuration, true);
                updateStabilityIndicatorVisibility(true);
            } else if (mIsProcessingInsideCameraNeeded) {
                mView.showNightShutter();
                updateCaptureLayout();
                updateStabilityIndicatorVisibility(true);
            } else {
                mIsSuperNightCapturing = false;
            }
            // Cancels the time indicator timer for the duration of the capture. resetNightView
            // starts it again afterwards.
            resetTimeDisplay();
        } else if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            // On the VI path, the decision uses the estimate from the last callback, not the
            // engine's current value.
            if (mEstimatedCaptureDurationInMillis >= 1000) {
                if (mIntervalManager.isIntervalTimerRunning()) {
                    mCameraContext.getLayerManager().getOverlayLayerManager().updateTimerIntervalProgressDot(
                            mIntervalManager.getIntervalCount(),
                            mCameraSettings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
                }
                updateCaptureLayout();
                mView.hideCaptureTimeIndicator();
                mView.startNightShutterMoonAnimation(mEstimatedCaptureDurationInMillis, mIsStopButtonShowRequired);
                mView.showCountDownTimer(mEstimatedCaptureDurationInMillis, true);
                updateStabilityIndicatorVisibility(true);
            } else {
                mView.showNightShutter();
                mIsProcessingVI = true;
                setNightShutterDim();
            }
        } else {
            mView.showNightShutter();
            mIsSuperNightProgressCompleted = false;
            setNightShutterDim();
        }
    }

    /**
     * Shared by CAPTURE_STOPPED and CAPTURE_POSTPROCESSING_COMPLETED. It resets the night view
     * and, under the multi-capture limitation, also ends pending processing through
     * handlePostProcessingCompleted, which clears the flag.
     */
    private void handleCaptureStopped() {
        Log.d(TAG, "handleCaptureStopped");

        if (mIsSuperNightCapturing || FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            mView.cancelShutterAnimation();
            resetNightView();
        } else if (mIsProcessingInsideCameraNeeded) {
            resetNightView();
        }
        if (FeatureChecker.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)
                && mIsProcessingInsideCameraNeeded) {
            handlePostProcessingCompleted();
        }
        mCameraContext.restartInactivityTimer();
    }

    /**
     * Switches camera only when the lens value really changed and maps to a camera id other than
     * the current one. Focus mode is forced to 0 first when the target camera reports no
     * autofocus, so the new camera does not start with an unsupported focus setting.
     */
    private void handleLensChanged(int previousLens, int currentLens) {
        if (previousLens != currentLens) {
            CameraId id = mCameraContext.getShootingModeFeature()
                    .getCameraId(mCameraSettings.getCameraFacing(), currentLens,
                            mCameraContext.isCameraRecoveryMode());
            if (id != mCameraSettings.getCameraId()) {
                mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, currentLens);
                Capability capability = mEngine.getCapability(id);
                if (!capability.isAfSupported()) {
                    mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 0);
                }
                switchCamera(id);
            }
        }
    }

    private void handlePostProcessingCompleted() {
        Log.d(TAG, "handlePostProcessingCompleted");
        handleProcessingCompleted();
        mIsProcessingInsideCameraNeeded = false;
    }

    /**
     * Hides only the capture guide. If the saving guide is showing, it stays until
     * hideSuperNightScreen clears it.
     */
    private void handleProcessingCompleted() {
        Log.d(TAG, "handleProcessingCompleted");
        mView.stopNightShutterProcessingAnimation();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
        resetNightView();
        hideSuperNightGuide(SUPER_NIGHT_GUIDE_CAPTURE_STATE);
    }

    /**
     * Makes the shutter unclickable. A long capture that shows the stop button ends the moon and
     * stop animation and clears the stop flag; a long capture without it fills the rest of the
     * moon instead. On the VI path, processing is marked as started and the processing animation
     * starts.
     */
    private void handleShutterReceived() {
        mView.setNightShutterClickable(false);

        if (mIsSuperNightCapturing) {
            if (mIsStopButtonShowRequired) {
                mView.stopNightShutterMoonAndStopAnimation();
                mIsStopButtonShowRequired = false;
            } else {
                mView.fillRemainedNightShutterMoonAnimation();
            }
        } else if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            mIsSuperNightProgressStarted = true;
            if (mEstimatedCaptureDurationInMillis >= 1000) {
                mView.stopNightShutterMoonAndStopAnimation();
                mView.hideCountDownTimer();
            } else {
                mView.setNightShutterEnabled(true);
            }
            mView.startNightShutterProcessingAnimation();
        }
    }

    /**
     * With the max-night feature and facing value 0, the select-style indicator is hidden; in
     * every other case the plain indicator is hidden. This mirrors the choice in
     * updateCaptureTimeIndicator.
     */
    private void hideCaptureTimeIndicator() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT)
                && mCameraSettings.getCameraFacing() == 0) {
            mView.hideSelectCaptureTimeIndicator();
        } else {
            mView.hideCaptureTimeIndicator();
        }
    }

    /**
     * Does nothing unless the guide currently showing matches the given state. This lets callers
     * hide one kind of guide without touching the other.
     */
    private void hideSuperNightGuide(int data) {
        if (mSuperNightGuideShowState == data) {
            mView.hideSuperNightGuide();
            mSuperNightGuideShowState = SUPER_NIGHT_GUIDE_INVALID_STATE;
        }
    }

    /**
     * Central teardown of the capture screen, used after completion, cancellation, reset and
     * inactivation. It restores the overlay, the center button and the key screen, and clears the
     * capturing, guide and progress state.
     */
    private void hideSuperNightScreen() {
        Log.d(TAG, "hideSuperNightScreen");
        mView.hideCountDownTimer();
        mView.hideNightShutter();
        mView.setNightShutterEnabled(true);
        updateStabilityIndicatorVisibility(false);
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(true);

        setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.IDLE);
        // Under post-processing without the multi-capture limitation, the center button is left as
        // it is here. handleProcessingCompleted enables it once processing ends.
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
        }

        // While an interval timer is running and the engine is not stopping, the key screen and
        // the night shutter state stay as they are so the next interval shot can follow.
        if (!(mIntervalManager.isIntervalTimerRunning()
                && !mEngine.isCurrentCaptureState(Engine.CaptureState.STOPPING))) {
            if (mCameraContext.isRunning()) {
                RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
            }
            // The key screen is shown with -65 when a quick setting list is active and with -1
            // otherwise. This happens only for a long capture, pending processing, or when the
            // post-processing feature is off.
            if (mIsSuperNightCapturing || mIsProcessingInsideCameraNeeded
                    || !FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)) {
                if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)
                        || RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
                    RequestHelper.showKeyScreenView(mCameraContext, -65);
                } else {
                    RequestHelper.showKeyScreenView(mCameraContext, -1);
                }
            }
            if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT) || mIsSuperNightCapturing
                   || mIsProcessingInsideCameraNeeded) {
                // Announces that the night shutter is hidden and removes the back handler that
                // updateCaptureLayout registered, undoing that method.
                mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
                mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(
                        LayerManager.LayerId.SHOOTING_MODE_LAYER);
            }
        }

        // Cleared only after the checks above have read it. Clearing it earlier would skip the key
        // screen and back-listener restore after a long capture.
        mIsSuperNightCapturing = false;
        // Passing the current state always matches, so the guide is hidden whichever guide was
        // showing, and the state returns to invalid.
        hideSuperNightGuide(mSuperNightGuideShowState);

        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_CIRCLE_SCREEN_FLASH)) {
            mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        }
        mIsSuperNightProgressStarted = false;

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideShutterProgressWheel();
        }

        // With display rotation value 3, the quick setting control is refreshed after the screen
        // changes.
        if (mCameraContext.getDisplayRotation() == 3) {
            mQuickSettingController.refreshQuickSettingControl();
        }
    }

    private boolean isWelneLinSupported() {
        return FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_SCREEN_FLASH)
                && mCameraSettings.getCameraFacing() == 1;
    }

    private boolean isSuperNightShot() {
        return (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP))
                && mEngine.getEstimatedCaptureDuration() >= 1000;
    }

    /**
     * Volume keys are blocked only when VOLUME_KEY_TO is 1 and either a long night capture runs or
     * the select-time indicator is expanded. The volume handlers then report the key as consumed.
     */
    private boolean isVolumeKeyAvailable() {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            if (mIsSuperNightCapturing) {
                return false;
            }
            if (mView.isSelectTimeIndicatorButtonExpanded()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only acts when the post-processing or VI feature is on. It hides the capture screen, then
     * cancels and restarts the time display timer, so only one timer runs afterwards.
     */
    private void resetNightView() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            hideSuperNightScreen();
            resetTimeDisplay();
            startTimeDisplayTimerTick();
            mIsStopButtonShowRequired = false;
            if (mIntervalManager.isIntervalTimerRunning()) {
                RequestHelper.showKeyScreenView(mCameraContext, 1);
            }
        }
    }

    /**
     * Cancels the time display timer and hides the indicator. Any tick already posted to the
     * handler can still run once; onInactivate removes those pending posts.
     */
    private void resetTimeDisplay() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            return;
        }
        Log.d(TAG, "resetTimeDisplay");
        if (mTimeDisplayTimer != null) {
            mTimeDisplayTimer.cancel();
            mTimeDisplayTimer = null;
        }
        hideCaptureTimeIndicator();
    }

    /**
     * Disables the night shutter, then applies the capture layout. It is used for captures shorter
     * than one second that still show the shutter.
     */
    private void setNightShutterDim() {
        mView.setNightShutterEnabled(false);
        updateCaptureLayout();
    }

    /**
     * With the max-night feature, AUTO gives engine mode 1 and duration type 1, while any other
     * state gives mode 2 and type 2. Without that feature, the engine is set to mode 1 and the
     * setting is left unchanged.
     */
    private void setSuperNightMode(NightContract.IndicatorButtonState state) {
        Log.d(TAG, "setSuperNightMode state : " + state);
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT)) {
            if (state == NightContract.IndicatorButtonState.AUTO) {
                mEngine.setSuperNightShotMode(1);
            } else {
                mEngine.setSuperNightShotMode(2);
            }
            int currentDuration = state == NightContract.IndicatorButtonState.AUTO ? 1 : 2;
            mCameraSettings.set(CameraSettings.Key.NIGHT_CAPTURE_DURATION_TYPE, currentDuration);
        } else {
            mEngine.setSuperNightShotMode(1);
        }
    }

    /**
     * Shows the capture or saving guide, closes the quick setting popups, and records the state
     * even for other values, which display nothing. The guide position follows the interval timer
     * on non-tablet devices only.
     */
    private void showSuperNightGuide(int data) {
        if (data == SUPER_NIGHT_GUIDE_CAPTURE_STATE) {
            int message = FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)
                    ? AppResources.string.help_text_brightnight_tablet
                    : AppResources.string.night_mode_ppp_help_text;
            mView.showSuperNightGuide(message, !FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET));
        } else if (data == SUPER_NIGHT_GUIDE_SAVING_STATE) {
            mView.showSuperNightGuide(AppResources.string.on_saving, false);
        }
        mCameraContext.getLayerManager().getPopupLayerManager().
                hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING,
                        PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR);

        if (!FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mView.updateGuidePosition(mIntervalManager.isIntervalTimerRunning());
        }
        mSuperNightGuideShowState = data;
    }

    /**
     * Cancels the previous toast first, so repeated back presses replace the message instead of
     * queuing several long toasts.
     */
    private void showSuperNightShotWaitToast() {
        if (mSuperNightShotWaitToast != null) {
            mSuperNightShotWaitToast.cancel();
        }
        mSuperNightShotWaitToast = Toast.makeText(mCameraContext.getApplicationContext(),
                AppResources.string.long_ev_shot_wait_msg, Toast.LENGTH_LONG);
        mSuperNightShotWaitToast.show();
    }

    /**
     * Schedules a tick every 250 ms, starting at once. Each tick posts to the main looper, so the
     * indicator is updated on the UI thread. Callers are expected to cancel any earlier timer, as
     * resetNightView does through resetTimeDisplay.
     */
    private void startTimeDisplayTimerTick() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            return;
        }
        Log.d(TAG, "startTimeDisplayTimerTick");
        mTimeDisplayTimer = new Timer();
        mTimeDisplayTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(() -> {
                    if (mCameraContext.isRunning()) {
                        if (!mCameraContext.isShootingModeActivated()) {
                            Log.w(TAG, "Return because shooting mode is not activated");
                            return;
                        }
                        // While an interval timer runs, ticks leave the indicator untouched.
                        // Otherwise an estimate of 1000 ms or more is shown as whole seconds, for
                        // example 1500 ms shows 2, and a shorter estimate hides the indicator.
                        if (!(mIntervalManager != null && mIntervalManager.isIntervalTimerRunning())) {
                            int estimatedCaptureDurationInMillis = getCurrentEstimatedDurationTime();
                            if (estimatedCaptureDurationInMillis >= 1000
                                        && mIsTimeIndicatorUpdateNeeded) {
                                updateCaptureTimeIndicator(getEstimatedCaptureDurationInSeconds(
                                        estimatedCaptureDurationInMillis));
                            } else {
                                hideCaptureTimeIndicator();
                            }
                        }
                    }
                });
            }
        }, 0, 250);
    }

    /**
     * Switches to the capture layout: the overlay and key screen are hidden, the menu collapses,
     * the zoom area shrinks, and the capture guide appears. The back listener registered here is
     * removed in hideSuperNightScreen.
     */
    private void updateCaptureLayout() {
        mCameraContext.getLayerManager().setPreviewOverlayLayerVisibility(false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, true);
        mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(
                LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
        DebugLogger.prepareNightCapture(mCameraContext);
        RequestHelper.hideKeyScreenView(mCameraContext, -1);
        mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
        getZoomManager().reduceArea();
        showSuperNightGuide(SUPER_NIGHT_GUIDE_CAPTURE_STATE);
    }

    /**
     * The indicator is updated only when a night feature is on and no quick setting list, extended
     * zoom, exposure menu or capture is active. Otherwise the call has no effect, and the view
     * keeps what it showed before.
     */
    private void updateCaptureTimeIndicator(int captureTimeIndicatorInSeconds) {
        if ((FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP))
                && (!(RequestHelper.isQuickSettingMainListActive2(mCameraContext)
                || RequestHelper.isQuickSettingSubListActive2(mCameraContext)
                || mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU)
                || mCameraContext.isCapturing()))) {
            if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT)) {
                mView.updateSelectCaptureTimeIndicator(mState,
                        captureTimeIndicatorInSeconds, mCameraSettings.getCameraFacing());
            } else {
                mView.updateCaptureTimeIndicator(captureTimeIndicatorInSeconds);
            }
        }
    }

    /**
     * Does nothing for facing value 1, so the stability indicator appears only for other facings.
     */
    private void updateStabilityIndicatorVisibility(boolean isVisible) {
        if (mCameraSettings.getCameraFacing() == 1) {
            return;
        }

        if (isVisible) {
            mView.showStabilityIndicator();
        } else {
            mView.hideStabilityIndicator();
        }
    }

    /**
     * Always the same normal resource type and auto button drawable, whatever the capture state.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.NORMAL,
                AppResources.drawable.camera_main_btn_00_auto);
    }

    /**
     * Creates the presenter once and reuses it on later calls, but binds it to the view passed in
     * every time. createController relies on it being set before activation.
     */
    @Override
    public void createWelneLinPresenter(WelneLinContract.View view) {
        if (mWelneLinPresenter == null) {
            mWelneLinPresenter = new WelneLinPresenter(mCameraContext, view);
        }
        view.setPresenter(mWelneLinPresenter);
    }

    /**
     * Returning true consumes the back event. Outside a super night capture or pending processing
     * it is never consumed here. With the stop feature, any running capture swallows it and is
     * stopped only when stopping is allowed. Without that feature, a long capture or pending
     * processing shows a wait toast instead.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");
        boolean isVipProgressStarted = FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)
                && mIsSuperNightProgressStarted;
        if (!mIsSuperNightCapturing && !mIsProcessingInsideCameraNeeded && !isVipProgressStarted) {
            return false;
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
            if (mCameraContext.isCapturing()) {
                if (isStopShootingAvailable()) {
                    stopCapture();
                }
                return true;
            }
        } else if ((mCameraContext.isCapturing() && mIsSuperNightCapturing)
                || mIsProcessingInsideCameraNeeded
                || isVipProgressStarted) {
            showSuperNightShotWaitToast();
            return true;
        } else if (mCameraContext.isCapturing()) {
            return true;
        }
        return super.handleBackInvoked();
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_CAPTURE);
        }
        return true;
    }

    /**
     * The back night lens key is watched only on devices with a wide back camera and a night-mode
     * rear lens but no night zoom. The sensor crop key is always watched so shape correction
     * follows it.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_CAMERA)
                && FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_REAR_LENS)
                && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_MODE_ZOOM)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_NIGHT_LENS_TYPE);
        }
        mSettingChangedListenerKeys.add(CameraSettings.Key.SENSOR_CROP);
    }

    /**
     * Replaces collaborators for tests. Calling it before onActivate keeps the injected
     * BeautyManager, because createController only creates one when the field is null.
     */
    public void injectMock(SmartSelfieAngleManager smartSelfieAngleManager,
                           BeautyManager beautyManager,
                           Handler handler) {
        mSmartSelfieAngleManager = smartSelfieAngleManager;
        mHandler = handler;
        mBeautyManager = beautyManager;
    }

    /**
     * Beyond the parent's checks, new shots are refused only while processing is still pending and
     * the multi-capture limitation applies.
     */
    @Override
    public boolean isShootingAvailable() {
        if (!super.isShootingAvailable()) {
            return false;
        }

        return !mIsProcessingInsideCameraNeeded || !FeatureChecker.isEnabled(
                CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT);
    }

    /**
     * Stopping requires the stop feature, a stop button requested at capture start, and a running
     * capture. At least 2000 ms of the estimate must also have passed: with a 6000 ms estimate, a
     * remain time of 5 gives 6000 - 5000 = 1000 and is refused, while a remain time of 3 gives
     * 3000 and is allowed.
     */
    @Override
    public boolean isStopShootingAvailable() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_CAPTURE_STOP)) {
            return false;
        }
        if (!mIsStopButtonShowRequired) {
            Log.d(TAG, "isStopShootingAvailable : Stop button is not required, return.");
            return false;
        }
        if (!mCameraContext.isCapturing()) {
            Log.d(TAG, "isStopShootingAvailable : Night is not capturing, return.");
            return false;
        }
        // FEATURE: cannot stop during at least the minimum capture time.
        if (getCurrentEstimatedDurationTime() - mView.getCaptureRemainTime() * 1000 < 2000) {
            Log.d(TAG, "isStopShootingAvailable : "
                    + "Night capture cannot be stopped unless at least the minimum capture time "
                    + "is reached, return.");
            return false;
        }
        return true;
    }

    @Override
    public Boolean isTimerIntervalProgressDotVisible() {
        return mIntervalManager != null && mIntervalManager.isIntervalTimerRunning();
    }

    /**
     * The order matters: createController must run before enableManagers and
     * enableWelneLinPresenter dereference the managers. The initial AUTO state is applied to the
     * engine before the time indicator timer starts reading estimates.
     */
    @Override
    public void onActivate() {
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);

        mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .setShutterProgressWheelAnimationEndListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .setCenterButtonChangeAnimationEventListener(this);

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            // The watched view set is larger when a night feature is on, because those views also
            // govern the time indicator. onInactivate rebuilds the same set under the same
            // conditions in order to unregister it.
            Set<ViewVisibilityEventManager.ViewId> listenViewIdSet = EnumSet.of(
                    ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                    ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SCREEN_FLASH,
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,
                    ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                    ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                    ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE);
            if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                listenViewIdSet.add(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR);
            }
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .registerListener(listenViewIdSet, this);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .registerListener(EnumSet.of(
                                    ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                                    ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                                    ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SCREEN_FLASH),
                            this);
        }

        // Night mode suggestion tips are turned off while this mode is active.
        mCameraContext.getLayerManager().getPopupLayerManager()
                .setPopupEnabled(PopupLayerManager.PopupId.BACK_NIGHT_MODE_SUGGESTION_TIPS, false);
        mCameraContext.getLayerManager().getPopupLayerManager()
                .setPopupEnabled(PopupLayerManager.PopupId.FRONT_NIGHT_MODE_SUGGESTION_TIPS, false);

        if (mCameraSettings.getCameraFacing() == 1) {
            mSmartSelfieAngleManager.start();
        }
        createController();
        enableEngineCallbacks(true);
        enableEngineEventListener(true);
        enableManagers(true);
        enableWelneLinPresenter(true);
        NightContract.IndicatorButtonState currentState = NightContract.IndicatorButtonState.AUTO;
        setSuperNightMode(currentState);

        mView.initializeNightTimeIndicatorBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mView.initializeNightSelectTimeIndicatorBackground(
                mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        mView.setSelectedTimeIndicator(true);
        mState = currentState;
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        startTimeDisplayTimerTick();

        BroadcastUtil.notifyCameraInfo(mCameraContext.getApplicationContext(),
                "Camera_night", true, mCameraSettings.getCameraFacing());

        // Applies the stored skin smoothness level only for facing value 1 with beauty type 2 on
        // devices that support night beauty.
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_NIGHT_BEAUTY)
                && mCameraSettings.getCameraFacing() == 1
                && mCameraSettings.get(CameraSettings.Key.FRONT_PHOTO_BEAUTY_TYPE) == 2) {
            mEngine.setSkinSmoothnessLevel(
                    mCameraSettings.get(CameraSettings.Key.FRONT_BEAUTY_SMOOTHNESS_LEVEL));
        }
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerPreviewAnimationViewSizeChangeListener(this);
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerSeamlessPreviewRatioChangeAnimationListener(this);
    }

    @Override
    public void onCameraIdChanged(CameraId cameraId, int cameraFacing, boolean isCameraRecoveryMode) {
        refreshAeAfProperty();
    }

    /**
     * Lens type changes go through handleLensChanged, which may switch camera. Sensor crop changes
     * turn shape correction on or off depending on whether the BeautyManager reports it as
     * available.
     */
    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int preValue, int currValue) {
        if (key == CameraSettings.Key.BACK_CAMERA_NIGHT_LENS_TYPE
                || key == CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE) {
            handleLensChanged(preValue, currValue);
        }

        if (key == CameraSettings.Key.SENSOR_CROP) {
            mBeautyManager.enableShapeCorrection(mBeautyManager.isShapeCorrectionAvailable());
        }
    }

    /**
     * CAPTURE_COMPLETED splits on mIsProcessingInsideCameraNeeded, which handleCaptureStarted
     * sets. Interrupted and cancelled captures are handled the same way.
     */
    @Override
    public void onCaptureEvent(CaptureEvent captureEvent) {
        Log.d(TAG, "onCaptureEvent : " + captureEvent);
        switch (captureEvent) {
            case SHUTTER_RECEIVED:
                handleShutterReceived();
                break;
            case CAPTURE_REQUESTED:
                handleCaptureRequested();
                break;
            case CAPTURE_STARTED:
                handleCaptureStarted();
                break;
            case CAPTURE_POSTPROCESSING_COMPLETED:
            case CAPTURE_STOPPED:
                handleCaptureStopped();
                break;
            case CAPTURE_COMPLETED:
                if (mIsProcessingInsideCameraNeeded) {
                    handleCaptureFrameCompleted();
                } else {
                    handleCaptureCompleted();
                }
                break;
            case CAPTURE_INTERRUPTED:
            case CAPTURE_CANCELLED:
                handleCaptureCancelled();
                break;
            default:
                break;
        }
    }

    /**
     * Repeats the full isStopShootingAvailable check, so a tap that arrives before 2000 ms have
     * passed is ignored.
     */
    @Override
    public void onCaptureStopButtonClick() {
        if (isStopShootingAvailable()) {
            Log.d(TAG, "onCaptureStopButtonClick");
            stopCapture();
        }
    }

    @Override
    public void onCenterButtonChangeAnimationStarted(float translateX, float translateY, long duration) {
        mView.startNightShutterScaleAndTranslateAnimation(translateX, translateY, duration);
    }

    /**
     * Only the max-night feature reacts. For facing value 0, the chosen state is applied as given.
     * For any other facing, a non-AUTO choice is forced back to AUTO.
     */
    @Override
    public void onClickSelectCaptureTimeButton(NightContract.IndicatorButtonState currentState) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_MAX_NIGHT_SHOT)) {
            if (mCameraSettings.getCameraFacing() == 0) {
                mState = currentState;
                setSuperNightMode(currentState);
            } else {
                if (currentState != NightContract.IndicatorButtonState.AUTO) {
                    setSuperNightMode(NightContract.IndicatorButtonState.AUTO);
                    mState = NightContract.IndicatorButtonState.AUTO;
                }
            }
        }
    }

    /**
     * Carries the current exposure value into the new connection as its last exposure
     * compensation.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability,
                                       ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");

        connectionInfo.setAeLastExposureCompensation(
                mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
    }

    /**
     * Both estimates are stored, but only the one that matches the duration type goes to the view,
     * using the same rule as getCurrentEstimatedDurationTime.
     */
    @Override
    public void onEstimatedCaptureDurationChanged(int estimatedCaptureDurationTime,
                                                  int estimatedCaptureMaxDurationTime) {
        Log.i(TAG, "onEstimatedCaptureDurationChanged : estimatedCaptureDurationTime = "
                + estimatedCaptureDurationTime + "ms");
        mEstimatedCaptureDurationInMillis = estimatedCaptureDurationTime;
        mEstimatedCaptureMaxDurationInMillis = estimatedCaptureMaxDurationTime;

        if (mCameraSettings.get(CameraSettings.Key.NIGHT_CAPTURE_DURATION_TYPE) == 2) {
            mView.setEstimatedCaptureDurationTime(mEstimatedCaptureMaxDurationInMillis);
        } else {
            mView.setEstimatedCaptureDurationTime(mEstimatedCaptureDurationInMillis);
        }
    }

    /**
     * Returns false for every face detection; no detection data is used here.
     */
    @Override
    public boolean onFaceDetection(Rect[] faceRects) {
        return false;
    }

    /**
     * On the post-processing path without pending processing, the end of the moon fill is what
     * resets the view, and only while the camera is running.
     */
    @Override
    public void onFillMoonAnimationCompleted() {
        if (!mIsProcessingInsideCameraNeeded
                && !FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)
                && mCameraContext.isRunning()) {
            resetNightView();
        }
    }

    @Override
    public void onHideSelectCaptureTimeButton() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SELECT_TIME_INDICATOR, false);
    }

    /**
     * Mirrors onActivate. The estimates go back to 0 and the update flag to true, so the next
     * activation does not show stale times. The final removeCallbacksAndMessages(null) drops timer
     * ticks and background updates already posted to the handler.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .unregisterPreviewAnimationViewSizeChangeListener(this);
        // Registering null clears the seamless ratio listener.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager()
                .registerSeamlessPreviewRatioChangeAnimationListener(null);
        enableEngineCallbacks(false);
        enableEngineEventListener(false);
        enableManagers(false);
        enableWelneLinPresenter(false);

        BroadcastUtil.notifyCameraInfo(mCameraContext.getApplicationContext(),
                "Camera_night", false, mCameraSettings.getCameraFacing());

        hideSuperNightScreen();

        if (mCameraSettings.getCameraFacing() == 1) {
            mSmartSelfieAngleManager.stop();
        }

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            mView.cancelShutterAnimation();
        }
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)
                && mIsProcessingVI) {
            mView.stopNightShutterProcessingAnimation();
            mIsProcessingVI = false;
        }
        if (FeatureChecker.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)
                && mIsProcessingInsideCameraNeeded) {
            mView.stopNightShutterProcessingAnimation();
            mIsProcessingInsideCameraNeeded = false;
        }
        resetTimeDisplay();
        mIsTimeIndicatorUpdateNeeded = true;
        mEstimatedCaptureDurationInMillis = 0;
        mEstimatedCaptureMaxDurationInMillis = 0;

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isShutterProgressWheelVisible()) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideShutterProgressWheel();
        }
        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);

        mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgressWheelAnimationEndListener(null);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonChangeAnimationEventListener(null);

        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            Set<ViewVisibilityEventManager.ViewId> listenViewIdSet = EnumSet.of(
                    ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                    ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SCREEN_FLASH,
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_TIMER,
                    ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                    ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                    ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE);
            if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
                listenViewIdSet.add(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR);
            }
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .unregisterListener(listenViewIdSet, this);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .unregisterListener(EnumSet.of(
                                    ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                                    ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                                    ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SCREEN_FLASH),
                            this);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The night shutter is announced as hidden when post-processing is off or the multi-capture
     * limitation applies. The parent's interval handling runs after that.
     */
    @Override
    public void onIntervalFinished() {
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.LIMITATION_MULTI_CAPTURE_POST_PROCESSING_NIGHT_SHOT)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
        }
        super.onIntervalFinished();
    }

    /**
     * During a long night capture, only the shutter visibility and back listener are cleared. The
     * parent's interval update is skipped until the capture is over.
     */
    @Override
    public void onIntervalUpdate() {
        if (mIsSuperNightCapturing) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                    ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
            mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(
                    LayerManager.LayerId.SHOOTING_MODE_LAYER);
        } else {
            super.onIntervalUpdate();
        }
    }

    /**
     * On tablets, the background update is posted to the main looper and runs later. Elsewhere,
     * the three backgrounds move at once to the preview bottom.
     */
    @Override
    public void onPreviewAnimationViewSizeChanged(Rect previewLayoutRect,
                                                  boolean isPreviewRatioChanged,
                                                  boolean isPreviewSizeChanged) {
        if (FeatureChecker.isEnabled(CameraFeature.DEVICE_TABLET)) {
            mHandler.post(() -> updateBackgrounds(previewLayoutRect));
        } else {
            mView.updateNightTimeIndicatorBackground(previewLayoutRect.bottom);
            mView.updateNightSelectTimeIndicatorBackground(previewLayoutRect.bottom);
            mView.updateNightToastBackground(previewLayoutRect.bottom);
        }
    }

    private void updateBackgrounds(Rect previewLayoutRect) {
        mView.updateNightTimeIndicatorBackground(previewLayoutRect.bottom);
        mView.updateNightSelectTimeIndicatorBackground(previewLayoutRect.bottom);
        mView.updateNightToastBackground(previewLayoutRect.bottom);
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationEnded() {
        // Read before setPreviewRect, and then used to place both time indicator backgrounds.
        int previousPreviewBottom = mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom;
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        mView.updateNightTimeIndicatorBackground(previousPreviewBottom);
        mView.updateNightSelectTimeIndicatorBackground(previousPreviewBottom);
    }

    @Override
    public void onSeamlessPreviewRatioChangeAnimationStarted() {

    }

    @Override
    public void onShowSelectCaptureTimeButton() {
        mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SELECT_TIME_INDICATOR, true);
    }

    /**
     * Returns false without acting when FLOATING_CAMERA_BUTTON is 1. Otherwise the touch-down is
     * handled as a shutter click.
     */
    @Override
    public boolean onShutterButtonTouchDown(CameraContext.InputType inputType) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }

        return onShutterButtonClick(inputType);
    }

    /**
     * Marks the wheel animation as done. If capture completion already arrived, the night screen
     * is hidden now; otherwise handleCaptureCompleted hides it.
     */
    @Override
    public void onShutterProgressWheelAnimationEnd() {
        Log.d(TAG, "onShutterProgressWheelAnimationEnd");

        mIsSuperNightShutterProgressComplete = true;
        if (mIsSuperNightProgressCompleted) {
            hideSuperNightScreen();
        }
    }

    @Override
    public void onShutterTimerEvent(TimerEvent type) {
        switch (type) {
            case FINISHED:
                mView.hideCountDownTimer();
                break;
            case CANCELED:
                mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_NIGHT_SHUTTER, false);
                break;
            default:
                break;
        }
    }

    /**
     * Callbacks are enabled again after every preview start, and shape correction is turned on
     * only when available. The preview rectangle passed to the view is refreshed as well.
     */
    @Override
    public void onStartPreviewCompleted() {
        enableEngineCallbacks(true);

        if (mBeautyManager.isShapeCorrectionAvailable()) {
            mBeautyManager.enableShapeCorrection(true);
        }

        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability,
                                       Engine.MakerSettings makerSettings) {
        setSelfieToneMode(capability, makerSettings);

        // Lens shading map mode is set to 1 only when the camera reports super night PPP support
        // and the device feature is on.
        if (capability.isSuperNightPPPSupported()
                && FeatureChecker.isEnabled(CameraFeature.SUPPORT_LENS_SHADING_DATA_NIGHT)) {
            makerSettings.set(MakerPublicKey.lensShadingMapMode, 1);
        }
    }

    @Override
    public void onStartPreviewRequested() {

    }

    /**
     * Only the progress-wheel path uses this callback. The first call shows the wheel and swaps
     * the capture guide for the saving guide; later calls move the wheel to the given progress.
     */
    @Override
    public void onStillCaptureProgressChanged(int progress) {
        Log.d(TAG, "onStillCaptureProgressChanged : " + progress
                + " start : " + mIsSuperNightProgressStarted);
        if (!FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            if (!mIsSuperNightProgressStarted) {
                mIsSuperNightProgressCompleted = false;
                mIsSuperNightShutterProgressComplete = false;
                mCameraContext.getLayerManager().getKeyScreenLayerManager().showShutterProgressWheel(
                        mCameraContext.getApplicationContext().getResources()
                                .getInteger(R.integer.animation_duration_shutter_progress));
                RequestHelper.refreshFloatingShutterButton2(mCameraContext, false);
                hideSuperNightGuide(SUPER_NIGHT_GUIDE_CAPTURE_STATE);
                showSuperNightGuide(SUPER_NIGHT_GUIDE_SAVING_STATE);
                mIsSuperNightProgressStarted = true;
            } else {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().setShutterProgress(progress);
            }
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisibled) {
        // Overlapping views clear the update flag and hide the indicator. When the zoom group
        // hides again, the indicator is redrawn at once if the estimate is at least one second and
        // no capture runs. Other views wait for the next timer tick.
        switch (viewId) {
            case KEY_SCREEN_ZOOM_GROUP:
                if (isVisibled) {
                    mIsTimeIndicatorUpdateNeeded = false;
                    hideCaptureTimeIndicator();
                } else {
                    mIsTimeIndicatorUpdateNeeded = true;
                    int estimatedCaptureDurationInMillis = getCurrentEstimatedDurationTime();
                    if (estimatedCaptureDurationInMillis >= 1000
                            && !mCameraContext.isCapturing()) {
                        updateCaptureTimeIndicator(getEstimatedCaptureDurationInSeconds(
                                estimatedCaptureDurationInMillis));
                    }
                }
                break;
            case KEY_SCREEN_QUICK_SETTING_LIST_MENU:
            case SHOOTING_MODE_NIGHT_SCREEN_FLASH:
            case SHOOTING_MODE_OVERLAY_TIMER:
            case MENU_EXPOSURE_VALUE:
            case MENU_EXPOSURE_VALUE_INDICATOR:
                if (isVisibled) {
                    mIsTimeIndicatorUpdateNeeded = false;
                    hideCaptureTimeIndicator();
                } else {
                    mIsTimeIndicatorUpdateNeeded = true;
                }
                break;
            case POPUP_QUICK_SETTING:
            case POPUP_FLASH_RESTRICTION:
                // Popups hide the guide view but leave mSuperNightGuideShowState unchanged.
                if (isVisibled) {
                    mView.hideSuperNightGuide();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        if (!isVolumeKeyAvailable()) {
            return true;
        }
        return super.onVolumeKeyDown(keyCode);
    }

    @Override
    public boolean onVolumeKeyUp(int keyCode) {
        if (!isVolumeKeyAvailable()) {
            return true;
        }
        return super.onVolumeKeyUp(keyCode);
    }

    /**
     * Sets only the normal estimate. The max estimate and the view are not updated.
     */
    public void setEstimatedCaptureDurationInMillis(int estimatedCaptureDurationInMillis) {
        mEstimatedCaptureDurationInMillis = estimatedCaptureDurationInMillis;
    }

    /**
     * Returns without acting unless the engine is in the capturing state. After asking the engine
     * to stop, it makes the shutter unclickable so the same capture is not stopped twice.
     */
    @Override
    public void stopCapture() {
        if (!mEngine.isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
            Log.d(TAG, "stopCapture : Current capture state is not capturing, return.");
            return;
        }
        mEngine.getCaptureManager().stopCapture(CaptureManager.CaptureType.SINGLE_CAPTURE);
        mView.setNightShutterClickable(false);
    }

    /**
     * Locale.UK fixes the number format regardless of the device locale. Zoom is logged as
     * ZOOM_VALUE / 1000 with integer division, so 2500 logs "2". The capture option is 1 for AUTO
     * and 2 otherwise. Facing value 0 uses the back-camera keys; any other facing uses the front
     * keys plus lens and beauty details.
     */
    @Override
    public void updateCaptureEventLog(HashMap<SaLogEventKey, String> saLogEventMap) {
        if (FeatureChecker.isEnabled(CameraFeature.SUPPORT_POST_PROCESSING_NIGHT_SHOT)
                || FeatureChecker.isEnabled(CameraFeature.SUPPORT_MOON_NIGHT_VI_IPP)) {
            saLogEventMap.put(SaLogEventKey.NIGHT_CAPTURE_TIME, String.format(Locale.UK, "%d",
                    getEstimatedCaptureDurationInSeconds(getCurrentEstimatedDurationTime())));
        }
        if (mCameraSettings.getCameraFacing() == 0) {
            saLogEventMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_NIGHT_ZOOM, String.format(Locale.UK, "%d",
                    mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / 1000));
            saLogEventMap.put(SaLogEventKey.BACK_CAMERA_CAPTURE_NIGHT_OPTION, String.format(Locale.UK, "%d",
                    mState == NightContract.IndicatorButtonState.AUTO ? 1 : 2));
        } else {
            saLogEventMap.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_NIGHT_ZOOM, String.format(Locale.UK, "%d",
                    mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / 1000));
            saLogEventMap.put(SaLogEventKey.FRONT_CAMERA_CAPTURE_LENS,
                    SaLogDetailConverter.getDetailFrontAngleType(
                            mCameraSettings.get(CameraSettings.Key.SENSOR_CROP)));
            mBeautyManager.updateSaLogForPictureTaken(saLogEventMap);
        }
    }
}
