/*
 * Runs a single-capture recording mode by driving the engine's ElreVio capture and keeping the key
 * screen, timer, popups and shutter in step with it. onActivate initializes the engine manager and
 * registers listeners, and shooting stays unavailable until info code 1 sets the service flag.
 * startRecording moves the mode to STARTING, and engine events then move it to CAPTURING and start
 * one-second countdown ticks on the main-thread handler. The countdown ends with stopRecording, or
 * a cancel or stop arrives from the user, a call or the engine; completion or cancel events then
 * return the state to IDLE. mState, mRemainDuration and the pre-recording animation value are
 * shared across these paths, and a separate pre-recording path restarts whenever that setting is
 * on.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

import logging.DebugLogger;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Pair;
import android.util.Range;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager.ViewId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

public class ElreVioPresenter extends AbstractRecordingModePresenter<ElreVioContract.View>
        implements ElreVioContract.Presenter, Engine.PreviewEventListener, ViewVisibilityEventManager.VisibilityChangeListener {
    private static final String TAG = "ElreVioPresenter";

    /**
     * The only message type MainHandler handles: one countdown tick, posted 1000 ms apart.
     */
    private static final int MESSAGE_UPDATE_REMAIN_RECORDING_DURATION = 0;
    /**
     * Upper bound on how many times the pre-recording tip is shown, checked against a count kept
     * in shared preferences.
     */
    private static final int PRE_RECORDING_TIP_DISPLAY_COUNT = 2;
    /**
     * Length in milliseconds of the value animation started alongside the key screen pre-recording
     * shutter animation.
     */
    private static final int PRE_RECORDING_DURATION = 5000;

    /**
     * Views whose show or hide events hide or re-show the pre-recording popup; the same set is
     * used to register in onActivate and to unregister in onInactivate.
     */
    private final EnumSet<ViewId> mViewVisibilitySet = EnumSet.of(
            ViewId.POPUP_QUICK_SETTING, ViewId.MENU_EXPOSURE_VALUE, ViewId.MENU_EXPOSURE_VALUE_INDICATOR,
            ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, ViewId.SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU,
            ViewId.MENU_SHOOTING_MODE_CHOOSER);
    /**
     * Bound to the main looper, so countdown ticks run on the main thread; it holds the presenter
     * only through a weak reference.
     */
    private final MainHandler mHandler = new MainHandler(this);
    private ElreVioStorageChecker mElreVioStorageChecker;
    /**
     * Written only through setState; availability checks, termination and the AE/AF and lens
     * checks all branch on it.
     */
    private ElreVioState mState = ElreVioState.IDLE;
    /**
     * Becomes true on engine info code 1 and false again in onInactivate.
     */
    private boolean mIsElreVioServiceInitialized = false;
    /**
     * Wall-clock time stamped on every handleElreVioStarted call and read when the duration is
     * logged on stop.
     */
    private long mStartRecordingTime = 0;
    /**
     * Loaded from config on activate and on each new request, then reduced by one per one-second
     * tick, so the config value acts as a count of seconds.
     */
    private int mRemainDuration = 0;
    /**
     * Starts at 0, so the first orientation callback with any other value counts as a change.
     */
    private int mOrientation;
    private float mPreRecordingShutterAnimatedValue = 0.0f;

    /**
     * Normal flow is IDLE, STARTING on startRecording, CAPTURING on info code 3, then STOPPING or
     * CANCELING, and IDLE again on a completed or cancelled event; INACTIVATING exists only while
     * onInactivate runs.
     */
    public enum ElreVioState {
        IDLE, STARTING, CAPTURING, CANCELING, STOPPING, INACTIVATING
    }

    /**
     * Equal values are ignored; for the target camera the zoom is its minimum, except that value 4
     * uses 2000.
     */
    private void handleLensChanged(int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }

        CameraId targetCamera = mEngine.getNextCameraId(false);
        int targetZoomLevel = mEngine.getMinZoomLevel(targetCamera);
        if (newValue == 4) {
            targetZoomLevel = 2000;
        }

        // The zoom is stored before the switch because onStartPreviewPrepared reads ZOOM_VALUE for
        // the new preview's initial zoom.
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, targetZoomLevel);
        switchCamera(targetCamera);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().resetFaceRectView();
    }

    private void handlePreRecordingChanged(int oldSetting, int newSetting) {
        // Only a change from 0 to 1 starts pre-recording; other changes to 1 only show the popup.
        if (newSetting == 1) {
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupId.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS, R.string.Title_Pre_Recording);
            if (oldSetting == 0) {
                startPreRecording();
            }
        } else {
            // Turning the setting off hides the popup and the pre-recording shutter and stops the
            // engine's pre-recording.
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupId.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideElreVioPreRecordingShutter();
            mEngine.stopElrevioPreviousRecording();
        }
    }

    /**
     * Shared entry for pre-recording from the setting change, record click, preview start, shutter
     * animation end and orientation change; it does nothing without an engine or an activated
     * mode.
     */
    private void startPreRecording() {
        if (mEngine == null) {
            return;
        }

        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "startPreRecording : Returned because shooting mode is not activated.");
            return;
        }
        mEngine.startElrevioPreviousRecording();
        startPreRecordingShutterAnimation();
    }

    private void startPreRecordingShutterAnimation() {
        // The key screen shutter animation runs on its own; the local animator only feeds
        // mPreRecordingShutterAnimatedValue.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().startElreVioPreRecordingShutterAnimation();
        // A new animator is built on each call, running 0 to 1 over PRE_RECORDING_DURATION.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(PRE_RECORDING_DURATION);
        animator.addUpdateListener(this::onPreRecordingAnimationUpdate);
        animator.start();
    }

    /**
     * Keeps a quarter of the animated fraction, so the stored value runs from 0 to 0.25 over 5000
     * ms. At 2500 ms the default interpolator gives 0.5, so 0.125 is stored.
     * handleElreVioStarted passes this value on to the shutter progress.
     */
    private void onPreRecordingAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        mPreRecordingShutterAnimatedValue = value * 0.25f;
    }

    /**
     * The state becomes IDLE only when info code 6 reaches handleElreVioCancelled; this method
     * always returns true.
     */
    @Override
    public boolean cancelRecording() {
        setState(ElreVioState.CANCELING);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STOPPING);
        // Face detection was detached in startRecording, so it is attached again as the capture
        // ends.
        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mEngine.cancelElreVioCapture();

        return true;
    }

    private void handleElreVioRequested() {
        Log.i(TAG, "handleElreVioRequested");

        // The state moves to STARTING before the engine call so isShootingAvailable already
        // rejects a second start and refreshAeAfProperty sees a non-IDLE state.
        setState(ElreVioState.STARTING);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STARTING);

        // Each capture counts down from the full configured duration, whatever the previous
        // capture left.
        mRemainDuration = ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);

        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        updateLayoutForStartCapture();
    }

    /**
     * Paired with updateLayoutForStopCapture; registering the back listener is what lets
     * handleBackInvoked stop a capture in progress.
     */
    private void updateLayoutForStartCapture() {
        // Hides the key screen view selected by -29; the stop path shows the one selected by -2.
        RequestHelper.hideKeyScreenView(mCameraContext, -29);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideElreVioPreRecordingShutter();
        mQuickSettingController.refreshIndicatorQuickSetting();
        mView.showTimer();
        mView.showShutter();
        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
    }

    /**
     * Undoes the start layout: shows the key screen view, hides the timer and drops the back
     * listener.
     */
    private void updateLayoutForStopCapture() {
        RequestHelper.showKeyScreenView(mCameraContext, -2);
        mQuickSettingController.refreshIndicatorQuickSetting();
        mView.hideTimer();

        mCameraContext.getLayerManager().getBackInvokedEventManager()
                .unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
    }

    /**
     * Can run more than once per capture: from onElreVioStarted, info code 4 and the
     * zero-length recording tick. Extra tick messages queued this way are merged, because
     * handleMessage removes pending ticks before posting the next one.
     */
    private void handleElreVioStarted() {
        Log.i(TAG, "handleElreVioStarted");
        // Passes whether pre-recording is on and the stored animation value, which lies between 0
        // and 0.25.
        mView.startShutterProgress(
                mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) == 1,
                mPreRecordingShutterAnimatedValue);
        // First countdown tick one second from now; MainHandler then chains the following ticks.
        mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION, 1000);
        mStartRecordingTime = System.currentTimeMillis();
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
        // Facing value 1 selects the FRONT log and screen ids, any other value the REAR ones.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_SINGLE_TAKE_START_SHUTTER);
            SaLogUtil.setSaScreenId(SaLogScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.REAR_SINGLE_TAKE_START_SHUTTER);
            SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
        }

        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            // The flag sent is true when 360 recording is not available.
            SaLogUtil.sendSaLog(SaLogEventId.RECORDING_360_AUDIO, !mRecordingManager.is360RecordingAvailable());
        }
    }

    /**
     * Cleanup after an engine cancel; it matches handleElreVioCompleted except that 360 audio is
     * not reinitialized.
     */
    private void handleElreVioCancelled() {
        Log.i(TAG, "handleElreVioCancelled");
        setState(ElreVioState.IDLE);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        mView.stopShutterProgress();

        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        updateLayoutForStopCapture();
        // Removing pending ticks ends the countdown so no late tick calls stopRecording.
        mHandler.removeMessages(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION);
        // Re-reads storage so the next isShootingAvailable check sees current space.
        mElreVioStorageChecker.checkStorageStatus();
    }

    private void handleElreVioCompleted() {
        Log.i(TAG, "handleElreVioCompleted");
        setState(ElreVioState.IDLE);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        mView.stopShutterProgress();

        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        updateLayoutForStopCapture();
        mHandler.removeMessages(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION);
        mElreVioStorageChecker.checkStorageStatus();

        // Reinitializes 360 audio after each completed capture, as info code 1 does at service
        // start.
        if (mRecordingManager.is360RecordingAvailable()) {
            mCameraContext.getCameraAudioManager().initialize360Recording();
        }
    }

    /**
     * Only halts the countdown; the state stays as it is until a completed event arrives.
     */
    private void handleElreVioStopped() {
        Log.i(TAG, "handleElreVioStopped");
        mHandler.removeMessages(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION);
    }

    private void updateRemainRecordingDuration() {
        // Pre-decrement, so with 10 left the timer shows 9 and 9 is broadcast.
        mView.updateTimerText(--mRemainDuration);
        sendRecordingRemainDuration();
    }

    /**
     * STARTING is cancelled and CAPTURING stopped; every other state is left alone, so repeat
     * requests while stopping, cancelling or idle do nothing.
     */
    private void terminateElreVio(ElreVioState state) {
        Log.i(TAG, "terminateElreVio state : " + state.name());
        switch (state) {
            case STARTING:
                cancelRecording();
                break;
            case CAPTURING:
                stopRecording();
                break;
            default:
                break;
        }
    }

    /**
     * With a stored count of 0 or 1 the tip is shown and the count saved one higher; at 2 nothing
     * happens, so the tip appears at most twice.
     */
    private void showPreRecordingTip() {
        int displayCount = SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pre_recording_tip_display_count_key", 0);

        if (displayCount < PRE_RECORDING_TIP_DISPLAY_COUNT) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.SINGLE_TAKE_PRE_RECORDING_GUIDE,
                    R.string.single_take_pre_recoring_tip);
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                    "pre_recording_tip_display_count_key", displayCount + 1);
        }
    }

    public ElreVioPresenter(CameraContext cameraContext, ElreVioContract.View view, int shootingModeNameResId) {
        super(cameraContext, view, shootingModeNameResId);
        // The storage checker is created once here and reused by activate, availability checks and
        // both end handlers.
        mElreVioStorageChecker = new ElreVioStorageChecker(cameraContext);
    }

    /**
     * Restricted only when CALL_STATUS equals 1.
     */
    private boolean isElreVioCaptureRestricted() {
        if (mCameraSettings.get(CameraSettings.Key.CALL_STATUS) == 1) {
            Log.w(TAG, "isElreVioCaptureRestricted - calling");
            return true;
        }

        return false;
    }

    /**
     * Call-state actions only; the receiver is unregistered in onInactivate.
     */
    private void registerLocalBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.CALL_STATE_OFFHOOK");
        filter.addAction("camera.action.CALL_STATE_IDLE");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
    }

    @Override
    public void onActivate() {
        // The flag mIsElreVioServiceInitialized is set only by info code 1. Until that arrives,
        // isShootingAvailable returns false.
        mEngine.initializeElreVioManager();
        // Resets the countdown for the first capture after activation.
        mRemainDuration = ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);
        // The center button starts disabled during a call; the call-state broadcasts then toggle
        // it.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(!isElreVioCaptureRestricted());
        mElreVioStorageChecker.checkStorageStatus();
        registerLocalBroadcast();
        // The state is IDLE here, so face detection is attached along with the other listeners.
        enableEngineEventListeners(true);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(mViewVisibilitySet, this);

        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) == 1) {
            showPreRecordingTip();
        }
    }

    @Override
    public void onInactivate() {
        // Base teardown runs first; INACTIVATING then marks the mode until the final reset to
        // IDLE.
        super.onInactivate();
        setState(ElreVioState.INACTIVATING);
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        enableEngineEventListeners(false);
        // Clears the mode flag announced with true on info code 1.
        BroadcastUtil.notifyCameraInfo(mCameraContext.getApplicationContext(), "Camera_elrevio",
                false, mCameraSettings.getCameraFacing());

        mView.reset();
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(mViewVisibilitySet, this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideElreVioPreRecordingShutter();
        mIsElreVioServiceInitialized = false;
        // A null token removes every pending message and callback, including queued countdown
        // ticks.
        mHandler.removeCallbacksAndMessages(null);
        mEngine.releaseElreVioManager();

        // Ending in IDLE lets the next activation pass the state check in isShootingAvailable.
        setState(ElreVioState.IDLE);
    }

    private void enableEngineEventListeners(boolean enable) {
        // The face detection listener is attached only when enabling in IDLE and is otherwise
        // cleared.
        mEngine.getCallbackManager().setFaceDetectionListener(enable && (getState() == ElreVioState.IDLE) ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);

        if (enable) {
            mEngine.registerPreviewEventListener(this);
            mEngine.registerElreVioEventListener(mElreVioEventListener);
        } else {
            mEngine.unregisterPreviewEventListener(this);
            mEngine.unregisterElreVioEventListener(mElreVioEventListener);
        }
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Lens and torch changes are watched only with the multi-camera feature; pre-recording is
        // always watched.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE);
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_TORCH);
        }

        mSettingChangedListenerKeys.add(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Keys other than the three cases are ignored.
        switch (key) {
            case BACK_CAMERA_VIDEO_LENS_TYPE:
                handleLensChanged(oldValue, newValue);
                break;
            case BACK_TORCH:
                // While not IDLE, a torch change clears the recording manager's restore-auto-torch
                // flag if it is set.
                if ((getState() != ElreVioState.IDLE) && mRecordingManager.isRestoreAutoTorchRequired()) {
                    mRecordingManager.setRestoreAutoTorchRequired(false);
                }
                break;
            case SINGLE_TAKE_PRE_RECORDING:
                handlePreRecordingChanged(oldValue, newValue);
                break;
        }
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo connectionInfo) {
        // The picture size follows the current resolution setting.
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));

        connectionInfo.setPictureSize(CameraResolution.getSize(resolution));
        // For lens facing 0 with dynamic FOV support and sensor crop on, the normal-angle
        // resolution for the crop angle replaces the first size.
        if (capability.getLensFacing() == 0 && capability.isDynamicFovSupported()
            && mCameraContext.isSensorCropEnabled()) {
            connectionInfo.setPictureSize(CameraResolution.getSize(
                    CameraResolution.getNormalAngleResolutionBySensorCropAngle(resolution)));
        }

        // No extra picture size is requested for this mode.
        connectionInfo.setExtraPictureSize(null, null);
    }

    @Override
    public boolean onRecordButtonClick(CameraContext.InputType inputType) {
        // Palm and voice triggers hide the pre-recording shutter before the base handling.
        if (inputType == CameraContext.InputType.PALM_DETECTION || inputType == CameraContext.InputType.VOICE_COMMAND) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideElreVioPreRecordingShutter();
        }

        // When the timer overlay is showing with pre-recording on, pre-recording is restarted
        // before the base class handles the click.
        if (mCameraContext.getLayerManager().getOverlayLayerManager().isTimerShowing()
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) == 1) {
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupId.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS, R.string.Title_Pre_Recording);
            startPreRecording();
        }

        return super.onRecordButtonClick(inputType);
    }

    /**
     * Custom resource type with the mode's own center button drawable.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(
                KeyScreenLayerManager.CenterButtonCapturingResourceType.CUSTOM,
                R.drawable.camera_main_btn_00_rec_single_take);
    }

    /**
     * Still snapshot during recording; confirmCapture and the log run only when requestCapture
     * accepts, and the result reports that.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.SINGLE_TAKE_SNAPSHOT)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.SINGLE_TAKE_SNAPSHOT);
            SaLogUtil.sendSaLog(SaLogEventId.SINGLE_TAKE_RECORDING_CAPTURE);
            return true;
        }

        return false;
    }

    /**
     * Needs the multi-camera feature and any facing other than 1.
     */
    public boolean isTorchMenuSupported() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return false;
        }

        return mCameraSettings.getCameraFacing() != 1;
    }

    /**
     * Same rules as the torch menu plus an IDLE state, so lens changes are refused during capture.
     */
    public boolean isLensTypeChangeAvailable() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        return (getState() == ElreVioState.IDLE);
    }

    /**
     * Checks run in order and the first failure returns false; the storage check also refreshes
     * the checker's status.
     */
    @Override
    public boolean isShootingAvailable() {
        if (!super.isShootingAvailable()) {
            return false;
        }

        if (!mElreVioStorageChecker.checkStorageStatus()) {
            Log.w(TAG, "Shooting is not available because storage status is ultra low");
            return false;
        }

        if (getState() != ElreVioState.IDLE) {
            Log.w(TAG, "Shooting is not available because current state is not IDLE");
            return false;
        }

        if (mView.isStopCaptureAnimationRunning()) {
            Log.w(TAG, "Shooting is not available because stop capture animation is running");
            return false;
        }

        if (!mIsElreVioServiceInitialized) {
            Log.w(TAG, "Shooting is not available because ElreVioService is not initialized");
            return false;
        }

        return true;
    }

    /**
     * STARTING does not count, so stop is refused until info code 3 reports the track started.
     */
    @Override
    public boolean isStopShootingAvailable() {
        return getState() == ElreVioState.CAPTURING;
    }

    @Override
    public boolean isRecordingInProgress() {
        return getState() == ElreVioState.CAPTURING;
    }

    /**
     * Back during STARTING or CAPTURING ends the capture by state and is consumed; otherwise the
     * base class decides.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "onBackInvokedEvent");

        if ((getState() == ElreVioState.STARTING) || (getState() == ElreVioState.CAPTURING)) {
            terminateRecording();
            return true;
        }

        return super.handleBackInvoked();
    }

    /**
     * The result is the negation of the face-rect update feature; the rects are not read.
     */
    @Override
    public boolean onFaceDetection(Rect[] rects) {
        return !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        // Locks the auto-exposure target frame rate range to 30 to 30 for this mode.
        makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(30, 30));
        // Validated first so the ZOOM_VALUE read on the next line may already be the reset value.
        checkValidZoomLevel();
        setInitialZoomOnStartPreview(cameraId, capability, makerSettings,
                mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    private void checkValidZoomLevel() {
        // With lens type 4 while both crop zoom x2 and zoom x2 are 0, lens type is reset to 0 and
        // zoom to 1000.
        if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 4
                && mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 0
                && mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 0) {
            Log.i(TAG, "checkValidZoomLevel : lens type(crop zoom x2) is disabled. lens type and zoom level sets to default");
            mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, 0);
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
        }
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
    }

    @Override
    public void onStartPreviewRequested() {

    }

    @Override
    public void onStartPreviewCompleted() {
        // Each preview start restarts pre-recording when the setting is on.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) == 1) {
            startPreRecording();
        }
    }

    @Override
    public void onCaptureRequested() {

    }


    @Override
    public void onCaptureCompleted() {

    }

    @Override
    public void onCaptureStopped() {

    }

    /**
     * Engine callbacks; started and completed run the same handlers as info codes 4 and 7.
     */
    private final Engine.ElreVioEventListener mElreVioEventListener = new Engine.ElreVioEventListener() {
        @Override
        public void onElreVioStarted() {
            handleElreVioStarted();
        }

        @Override
        public void onElreVioCompleted() {
            handleElreVioCompleted();
        }

        @Override
        public void onInfo(int infoCode) {
            Log.d(TAG, "onInfo:  " + infoCode);

            // Codes not listed are only logged.
            switch (infoCode) {
                case 1:
                    // Setting this flag is what makes isShootingAvailable pass its last check.
                    mIsElreVioServiceInitialized = true;
                    if (mRecordingManager.is360RecordingAvailable()) {
                        mCameraContext.getCameraAudioManager().initialize360Recording();
                    }

                    BroadcastUtil.notifyCameraInfo(mCameraContext.getApplicationContext(),
                            "Camera_elrevio", true, mCameraSettings.getCameraFacing());
                    break;
                case 3:
                    // Code 3 moves the state to CAPTURING.
                    onRecordingTrackStarted();
                    break;
                case 4:
                    handleElreVioStarted();
                    break;
                case 5:
                    handleElreVioStopped();
                    break;
                case 6:
                    handleElreVioCancelled();
                    break;
                case 7:
                    handleElreVioCompleted();
                    break;
                case 8:
                    Log.d(TAG, "onEvent: ElreVio have not permission. change shooting mode to default.");
                    // Without permission the mode shortcut moves to the default mode and the
                    // permission dialog is shown.
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                            .translateList(CameraShootingMode.getDefaultShootingModeCommandId());
                    mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.RUNTIME_PERMISSIONS_SINGLE_TAKE);
                    break;
                case 9:
                case 10:
                    // Codes 9 and 10 end the capture according to the current state.
                    terminateElreVio(getState());
                    break;
            }
        }
    };

    @Override
    public boolean onVolumeKeyDown(int currentKeyCode) {
        // When VOLUME_KEY_TO is not 1 the key is not consumed.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) != 1) {
            return false;

        }

        // With the customized option menu open the key is consumed and nothing else happens.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION)) {
            return true;
        }

        // Otherwise the key is always consumed, and the zoom restriction popup appears only when
        // lens changes are refused.
        if (!isLensTypeChangeAvailable()) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupId.ZOOM_RESTRICTION,
                    R.string.not_supported_zoom_toast_popup);
        }

        return true;
    }

    @Override
    public boolean onVolumeKeyUp(int currentKeyCode) {
        // Key up is consumed only under both conditions; otherwise the base class handles it.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1
                && mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION)) {
            return true;
        }

        return super.onVolumeKeyUp(currentKeyCode);
    }

    /**
     * handleElreVioRequested runs before startElreVio, so the state is already STARTING and
     * isShootingAvailable rejects a second start.
     */
    @Override
    public boolean startRecording() {
        hideQuickSettingMenu();
        handleElreVioRequested();
        // Sends the current overheat level to the engine before capture starts.
        mEngine.setOverheatLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel());
        // Face detection stays detached for the capture; stopRecording and cancelRecording attach
        // it again.
        mEngine.getCallbackManager().setFaceDetectionListener(null);
        mEngine.startElreVio(getRecordingInputType());
        mCameraContext.getLayerManager().getPopupLayerManager().hideAllPopup();
        showRecording360BtMicWarningToast();
        // Marks the video setting as overridden; stopRecording resets it to 0 only if it is still
        // 1.
        mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 1);

        return true;
    }

    /**
     * Reached from a user stop, a termination while CAPTURING, or the countdown reaching zero;
     * IDLE follows on the completed event.
     */
    @Override
    public boolean stopRecording() {
        setState(ElreVioState.STOPPING);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STOPPING);

        // Disables the shutter so no further snapshot or stop is triggered while stopping.
        mView.disableShutter();
        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mEngine.stopElreVioCapture();
        // Logs elapsed time since the last started event.
        sendSaLogRecordingDuration();
        mCameraContext.getLayerManager().getPopupLayerManager()
                .setPopupEnabled(PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);
        if (mCameraSettings.get(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE) == 1) {
            mCameraSettings.set(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, 0);
        }

        return true;
    }

    /**
     * Always returns true, even when the current state needs no action.
     */
    @Override
    public boolean terminateRecording() {
        terminateElreVio(getState());
        return true;
    }

    public ElreVioState getState() {
        return mState;
    }

    @Override
    public void onElreVioShutterClicked() {
        // Shutter click ends the capture the same way as a termination request.
        terminateElreVio(getState());
    }

    @Override
    public void onShutterAnimationEnd() {
        Log.d(TAG, "onShutterAnimationEnd");
        // Restores the key screen and center button after the capture shutter animation.
        mView.hideShutter();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(1, false);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);

        // With pre-recording on, popups are dismissed and pre-recording restarts with its progress
        // popup.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) == 1) {
            DebugLogger.dismissPopups(mCameraContext);
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupId.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS, R.string.Title_Pre_Recording);
            startPreRecording();
        }
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only a real change restarts pre-recording; repeated equal values do nothing.
        if (mOrientation != orientation) {
            mOrientation = orientation;
            if (mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) == 1) {
                startPreRecording();
            }
        }
    }

    @Override
    public void onVisibilityChanged(ViewId viewId, boolean visible) {
        switch (viewId) {
            case POPUP_QUICK_SETTING:
            case KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU:
            case SHOOTING_MODE_SINGLE_TAKE_CUSTOMIZED_OPTION_MENU:
            case MENU_SHOOTING_MODE_CHOOSER:
            case MENU_EXPOSURE_VALUE:
            case MENU_EXPOSURE_VALUE_INDICATOR:
                // Any listed view becoming visible hides the pre-recording popup; hiding one
                // re-checks via showPreRecordingPopup.
                if (visible) {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .hidePopup(PopupId.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS);
                } else {
                    showPreRecordingPopup();
                }
                break;
        }
    }

    private void showPreRecordingPopup() {
        // Shown only when none of the menus or the sub-list is active, the capture shutter is
        // hidden and pre-recording is on.
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.MORE_MENU)
                && !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION)
                && !mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuId.EXPOSURE_VALUE_MENU)
                && !mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()
                && !mView.isElreVioShutterVisible()
                && (mCameraContext.getCameraSettings().get(CameraSettings.Key.SINGLE_TAKE_PRE_RECORDING) == 1)) {
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupId.SINGLE_TAKE_PRE_RECORDING_IN_PROGRESS, R.string.Title_Pre_Recording);
        }
    }

    @Override
    public void onPipRectMove(Rect pipRect) {
        // Forwards the picture-in-picture rect to the engine as a float rect.
        mEngine.setMultiCameraPipRect(RectFFactory.create(pipRect), 1.0f);
    }

    /**
     * Called on info code 3, the only place CAPTURING is set.
     */
    @Override
    public void onRecordingTrackStarted() {
        setState(ElreVioState.CAPTURING);
    }

    @Override
    public void onRecordingTick(long recordingLength, long lastCompletedTickLength) {
        // Only the zero-length tick triggers start handling; later ticks are ignored here.
        if (recordingLength == 0) {
            handleElreVioStarted();
        }
    }

    @Override
    public void refreshAeAfProperty() {
        // Full AE/AF UI when the snapshot feature is off or the mode is IDLE; during capture with
        // that feature only NONE is requested.
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)
                || (getState() == ElreVioState.IDLE)) {
            super.refreshAeAfProperty();
        } else {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(
                    EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        }
    }

    /**
     * Static so it holds no implicit presenter reference; a collected presenter makes messages
     * no-ops.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<ElreVioPresenter> mElreVioPresenter;

        private MainHandler(ElreVioPresenter elreVioPresenter) {
            super(Looper.getMainLooper());
            mElreVioPresenter = new WeakReference<>(elreVioPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage : msg.what = " + msg.what);
            ElreVioPresenter elreVioPresenter = mElreVioPresenter.get();
            if (elreVioPresenter == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_UPDATE_REMAIN_RECORDING_DURATION:
                    // Drops queued duplicate ticks so only one chain runs; with 1 left the update
                    // shows 0 and stopRecording runs with no new tick.
                    removeMessages(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION);
                    elreVioPresenter.updateRemainRecordingDuration();
                    if (elreVioPresenter.mRemainDuration == 0) {
                        elreVioPresenter.stopRecording();
                    } else {
                        sendEmptyMessageDelayed(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION, 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void sendRecordingRemainDuration() {
        // Broadcast only when WATCH_MODE is not 0.
        if (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) == 0) {
            return;
        }

        int recordingTotalDuration = ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_V2_RECORDING_DURATION);
        Intent intent = new Intent("camera.action.SINGLE_TAKE_VIDEO_RECORDING_DURATION");
        // Sent as remaining and total joined by a colon, for example "9:10" with 9 left of 10.
        intent.putExtra("single_take_video_recording_remain_duration"
                , mRemainDuration + ":" + recordingTotalDuration);
        CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(), intent);
    }

    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);
            // An off-hook call ends any capture and disables the center button; idle re-enables
            // it.
            switch (action) {
                case "camera.action.CALL_STATE_OFFHOOK":
                    terminateElreVio(getState());
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
                    break;
                case "camera.action.CALL_STATE_IDLE":
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
                    break;
            }
        }
    };

    /**
     * Closes the quick setting panel and list before a capture starts.
     */
    private void hideQuickSettingMenu() {
        DebugLogger.hideQuickSettingPanel(mCameraContext);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
    }

    private void sendSaLogRecordingDuration() {
        // Whole seconds by integer division, so 12500 ms logs 12.
        long recordTime = (System.currentTimeMillis() - mStartRecordingTime) / 1000;
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_SINGLE_TAKE_STOP_SHUTTER, Long.toString(recordTime));
            SaLogUtil.setSaScreenId(SaLogScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.REAR_SINGLE_TAKE_STOP_SHUTTER, Long.toString(recordTime));
            SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE);
        }
    }

    /**
     * The only writer of mState, so every state change is logged here.
     */
    private void setState(ElreVioState state) {
        Log.d(TAG, "setState : " + state.toString());
        mState = state;
    }
}
