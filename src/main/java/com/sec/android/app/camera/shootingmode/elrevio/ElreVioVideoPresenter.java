/*
 * Runs a timed recording capture mode through a small state machine held in mState, moving from
 * IDLE to STARTING, CAPTURING, then STOPPING or CANCELING, and back to IDLE, with INACTIVATING
 * used during teardown. startRecording sets STARTING and asks the engine to begin.
 * onRecordingTrackStarted moves to CAPTURING, and the first onRecordingTick starts a one-second
 * MainHandler countdown over mRemainDuration that calls stopRecording when it reaches zero. Engine
 * callbacks in mElreVioEventListener end each capture by restoring IDLE and the normal layout.
 * onActivate must register the broadcast receiver and engine listeners, and onInactivate removes
 * them; call-state broadcasts, the back gesture and shutter clicks all end a capture through
 * terminateElreVio.
 */
package com.sec.android.app.camera.shootingmode.elrevio;

import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;

import app.feature2.CameraFeature;

import logging.DebugLogger;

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
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.BroadcastUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.factory.RectFFactory;

import java.lang.ref.WeakReference;
import java.util.EnumSet;

/**
 * Also serves as the engine's preview event listener, so it can set the FPS range, picture sizes
 * and initial zoom before preview and connection.
 */
public class ElreVioVideoPresenter extends AbstractRecordingModePresenter<ElreVioVideoContract.View>
                                        implements ElreVioVideoContract.Presenter, Engine.PreviewEventListener {
    private static final String TAG = "ElreVioVideoPresenter";
    /**
     * Seconds added to the countdown for each extension click; it is also added once to the total
     * reported in the watch-mode broadcast when an extension was used.
     */
    private static final int ADDITIONAL_RECORDING_DURATION = 5;
    private static final int MESSAGE_UPDATE_REMAIN_RECORDING_DURATION = 0x0;
    /**
     * Owns every pending countdown tick; messages are removed when a capture is cancelled or
     * stopped and on inactivation.
     */
    private final MainHandler mHandler = new MainHandler(this);
    /**
     * Read by isShootingAvailable, terminateElreVio, handleBackInvoked, refreshAeAfProperty and
     * isLensTypeChangeAvailable, so the order in which it is set against UI refreshes matters.
     */
    private ElreVioVideoState mState = ElreVioVideoState.IDLE;
    /**
     * Wall-clock millis taken when the first recording tick arrives; sendSaLogRecordingDuration
     * subtracts it on stop.
     */
    private long mStartRecordingTime = 0;
    /**
     * Remaining seconds of capture, reloaded from config on activation and on every start request,
     * decremented once per handler tick and raised by extension clicks.
     */
    private int mRemainDuration = 0;
    /**
     * Cleared on each start request and on activation, and set by an extension click; it only
     * affects the total reported in the watch-mode broadcast.
     */
    private boolean mIsExtendDuration = false;
    /**
     * Created by the three-argument constructor only; with the engine-taking constructor,
     * injectMock must supply it before onActivate, isShootingAvailable or a completion callback
     * calls checkStorageStatus.
     */
    private ElreVioStorageChecker mElreVioStorageChecker;
    /**
     * Set when onInfo reports code 1 and cleared in onInactivate; isShootingAvailable refuses to
     * start until it is true.
     */
    private boolean mIsElreVioServiceInitialized = false;

    /**
     * Posts to the main looper and holds the presenter weakly, so a queued tick does not keep a
     * released presenter reachable; a cleared reference makes the message a no-op.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<ElreVioVideoPresenter> mElreVioPresenter;

        private MainHandler(ElreVioVideoPresenter presenter) {
            super(Looper.getMainLooper());
            mElreVioPresenter = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "handleMessage : msg.what = " + msg.what);
            ElreVioVideoPresenter presenter = mElreVioPresenter.get();
            if (presenter == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_UPDATE_REMAIN_RECORDING_DURATION:
                    removeMessages(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION);
                    presenter.updateRemainRecordingDuration();
                    if (presenter.mRemainDuration == 0) {
                        presenter.stopRecording();
                    } else {
                        sendEmptyMessageDelayed(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION, 1000);
                    }
                    break;
            }
        }
    }

    /**
     * Receives engine status codes and capture lifecycle calls; completion can arrive both through
     * onInfo code 7 and through onElreVioCompleted, and both routes run the same handler.
     */
    private final Engine.ElreVioEventListener mElreVioEventListener = new Engine.ElreVioEventListener() {
        @Override
        public void onInfo(int what) {
            Log.d(TAG, "onInfo:  " + what);
            // Codes 5, 6 and 7 map to the stopped, cancelled and completed handlers; codes not
            // listed are ignored.
            switch (what) {
                case 1:
                    // Single take service is ready
                    mIsElreVioServiceInitialized = true;
                    // Announces that the mode is available for the current facing; onInactivate
                    // sends the matching false notification.
                    BroadcastUtil.notifyCameraInfo(mCameraContext.getApplicationContext(), "Camera_elrevio", true,
                            mCameraSettings.getCameraFacing());
                    break;
                case 6:
                    handleElreVioCancelled();
                    break;
                case 7:
                    handleElreVioCompleted();
                    break;
                case 5:
                    handleElreVioStopped();
                    break;
                case 8:
                    // When code 8 arrives, the mode shortcut is moved to the default shooting mode
                    // and the runtime-permission dialog is shown.
                    Log.d(TAG, "onEvent: ElreVio have not permission. change shooting mode to default.");
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                            .translateList(CameraShootingMode.getDefaultShootingModeCommandId());
                    mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.RUNTIME_PERMISSIONS_SINGLE_TAKE);
                    break;
                // Codes 9 and 10 end any capture in progress according to the current state, and
                // do nothing in other states.
                case 9:
                case 10:
                    terminateElreVio(getState());
                default:
                    break;
            }
        }

        @Override
        public void onElreVioStarted() {
            setCenterButtonStateForCapture(KeyScreenLayerManager.CenterButtonState.CAPTURING);
            onCaptureEvent(AbstractShootingModePresenter.CaptureEvent.CAPTURE_STARTED);
        }

        @Override
        public void onElreVioCompleted() {
            handleElreVioCompleted();
        }
    };

    /**
     * Called with true from onActivate and false from onInactivate, so registrations stay paired.
     * The face-detection listener is attached only when enabling while no recording is in
     * progress; the start and stop paths switch it themselves.
     */
    private void enableEngineEventListeners(boolean enable) {
        mEngine.getCallbackManager().setFaceDetectionListener((enable && !mRecordingManager.isRecordingInProgress()) ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        if (enable) {
            mEngine.registerPreviewEventListener(this);
            mEngine.registerElreVioEventListener(mElreVioEventListener);
        } else {
            mEngine.unregisterPreviewEventListener(this);
            mEngine.unregisterElreVioEventListener(mElreVioEventListener);
        }
    }

    private boolean isElreVioCaptureRestricted() {
        // Disable the shutter button at the moment when call is coming up
        if (mCameraSettings.get(CameraSettings.Key.CALL_STATUS) == 1) {
            Log.w(TAG, "isElreVioCaptureRestricted - calling");
            return true;
        }

        return false;
    }

    /**
     * Reacts to call-state actions: an off-hook call ends the capture by state and disables the
     * center button, and an idle call state enables it again.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive: action = " + action);

            switch (action) {
                case "camera.action.CALL_STATE_OFFHOOK":
                    terminateElreVio(getState());
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(false);
                    break;
                case "camera.action.CALL_STATE_IDLE":
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered in onActivate and unregistered in onInactivate; each activation must be followed
     * by an inactivation before registering again.
     */
    private void registerLocalBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.CALL_STATE_OFFHOOK");
        intentFilter.addAction("camera.action.CALL_STATE_IDLE");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, intentFilter);
    }

    @Override
    public boolean startRecording() {
        hideQuickSettingMenu();
        handleElreVioRequested();

        // The overheat level is handed over before startElreVio so it applies to this capture.
        mEngine.setOverheatLevel(CameraTemperatureManager.getInstance(mCameraContext).getOverheatLevel());
        // Face detection stays off for the whole capture; stopRecording and cancelRecording attach
        // it again.
        mEngine.getCallbackManager().setFaceDetectionListener(null);
        mEngine.startElreVio(getRecordingInputType());
        return true;
    }

    @Override
    public boolean stopRecording() {
        if (!isRecordingInProgress()) {
            Log.w(TAG, "stopRecording : Returned because recording is already stopping");
            return false;
        }
        // STOPPING makes terminateElreVio and handleBackInvoked ignore further requests until
        // completion resets the state to IDLE.
        setState(ElreVioVideoState.STOPPING);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STOPPING);
        mView.hideExtendRecordingDurationButton();
        mView.disableShutter();
        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mEngine.stopElreVioCapture();
        sendSaLogRecordingDuration();
        return true;
    }

    @Override
    public boolean cancelRecording() {
        if (!isRecordingInProgress()) {
            Log.w(TAG, "cancelRecording : Returned because recording is already stopping");
            return false;
        }
        setState(ElreVioVideoState.CANCELING);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STOPPING);
        mView.hideExtendRecordingDurationButton();
        mEngine.getCallbackManager().setFaceDetectionListener(this);
        mEngine.cancelElreVioCapture();
        return true;
    }

    @Override
    public boolean terminateRecording() {
        terminateElreVio(getState());
        return true;
    }

    /**
     * Runs once per handler tick, so the timer text and watch-mode broadcast advance one second at
     * a time.
     */
    private void updateRemainRecordingDuration() {
        mRemainDuration--;
        mView.updateTimerText(mRemainDuration);
        sendRecordingRemainDuration();
    }

    /**
     * Sends only when the watch-mode setting is non-zero, as "remain:total". For example, a
     * configured duration of 10 with an extension used and 12 seconds left gives "12:15".
     */
    private void sendRecordingRemainDuration() {
        // Broadcast the remaining recording duration in watch mode
        if (mCameraSettings.get(CameraSettings.Key.WATCH_MODE) != 0) {
            int remainDuration = mRemainDuration;
            int totalDuration = ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
            if (mIsExtendDuration) {
                totalDuration += ADDITIONAL_RECORDING_DURATION;
            }
            Intent intent = new Intent("camera.action.SINGLE_TAKE_VIDEO_RECORDING_DURATION");
            intent.putExtra("single_take_video_recording_remain_duration",
                    remainDuration + ":" + totalDuration);
            CameraLocalBroadcastManager.send(mCameraContext.getApplicationContext(), intent);
        }
    }

    private void hideQuickSettingMenu() {
        DebugLogger.hideQuickSettingView(mCameraContext);
        RequestHelper.hideQuickSettingList2(mCameraContext, true, true);
    }

    /**
     * State becomes STARTING before refreshAeAfProperty runs, so with the snapshot feature enabled
     * that refresh takes its non-IDLE branch and hides the AE/AF UI. The countdown and extension
     * flag are reset here for every new capture.
     */
    private void handleElreVioRequested() {
        Log.i(TAG, "handleElreVioRequested");
        setState(ElreVioVideoState.STARTING);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STARTING);
        mRemainDuration = ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
        mIsExtendDuration = false;
        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        updateLayoutForStartCapture();
    }

    /**
     * Reached from the first recording tick only. It starts the shutter progress, shows the
     * extension button when that feature is on, and records the start time used for the stop log.
     */
    private void handleElreVioStarted() {
        Log.i(TAG, "handleElreVioStarted");
        mView.startShutterProgress();
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_EXTENDED_CAPTURE)) {
            mView.showExtendRecordingDurationButton();
        }
        // The first countdown decrement happens one second after recording starts, and each tick
        // then schedules the next one.
        mHandler.sendEmptyMessageDelayed(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION, 1000);
        mStartRecordingTime = System.currentTimeMillis();
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
        // A facing value of 1 selects the front-labelled analytics event and screen id; any other
        // value selects the rear ones.
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_SINGLE_TAKE_START_SHUTTER);
            SaLogUtil.setSaScreenId(SaLogScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.REAR_SINGLE_TAKE_START_SHUTTER);
            SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE_CAPTURE);
        }

        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            SaLogUtil.sendSaLog(SaLogEventId.RECORDING_360_AUDIO, !mRecordingManager.is360RecordingAvailable());
        }
    }

    /**
     * Only halts the countdown; the state stays STOPPING until a completion callback resets it.
     */
    private void handleElreVioStopped() {
        Log.i(TAG, "handleElreVioStopped");
        mHandler.removeMessages(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION);
    }

    private void handleElreVioCancelled() {
        Log.i(TAG, "handleElreVioCancelled");
        // IDLE is set before refreshAeAfProperty so that the refresh restores the regular AE/AF UI
        // through the base class.
        setState(ElreVioVideoState.IDLE);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        mView.hideExtendRecordingDurationButton();
        mView.stopShutterProgress();
        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        updateLayoutForStopCapture();
        mHandler.removeMessages(MESSAGE_UPDATE_REMAIN_RECORDING_DURATION);
        // Re-checks storage after each cancelled capture, so a full storage state is reported
        // before the next attempt.
        mElreVioStorageChecker.checkStorageStatus();
    }

    /**
     * Reached both from onInfo and from onElreVioCompleted.
     */
    private void handleElreVioCompleted() {
        Log.i(TAG, "handleElreVioCompleted");
        // Same ordering as the cancel path: IDLE first, so the zoom and AE/AF refreshes see the
        // idle state. Tick messages were already removed by the stopped handler or by the
        // zero-countdown stop.
        setState(ElreVioVideoState.IDLE);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        mView.hideExtendRecordingDurationButton();
        mView.stopShutterProgress();
        mShootingModeZoomController.refreshZoomProperty();
        refreshAeAfProperty();
        updateLayoutForStopCapture();
        mElreVioStorageChecker.checkStorageStatus();
    }

    private void sendSaLogRecordingDuration() {
        // Whole seconds, using integer division; for example 4999 ms elapsed is logged as 4.
        long duration = (System.currentTimeMillis() - mStartRecordingTime) / 1000;
        if (mCameraContext.getCameraSettings().getCameraFacing() == 1) {
            SaLogUtil.sendSaLog(SaLogEventId.FRONT_SINGLE_TAKE_STOP_SHUTTER, Long.toString(duration));
            SaLogUtil.setSaScreenId(SaLogScreenId.FRONT_SHOOTINGMODE_SINGLE_TAKE);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.REAR_SINGLE_TAKE_STOP_SHUTTER, Long.toString(duration));
            SaLogUtil.setSaScreenId(SaLogScreenId.REAR_SHOOTINGMODE_SINGLE_TAKE);
        }
    }

    @Override
    public void onRecordingTick(long ms, long tick) {
        if (ms == 0) {
            handleElreVioStarted();
        }
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        switch (event) {
            case PREPARED:
                if (mRecordingManager.is360RecordingAvailable()) {
                    mCameraContext.getCameraAudioManager().initialize360Recording();
                }
                break;
            case STOPPED:
            case CANCELLED:
                if (mCameraContext.isRunning()) {
                    if (mIsReconnectRequiredOnStop) {
                        mIsReconnectRequiredOnStop = false;
                        mEngine.reconnectMaker();
                    } else {
                        mRecordingManager.prepareVideoRecording();
                    }
                }
                hideShutterProgressWheelLayout();
                break;
            default:
                break;
        }
        Log.d(TAG, "onRecordingEvent : " + event);
    }

    @Override
    public void onRecordingTrackStarted() {
        setState(ElreVioVideoState.CAPTURING);
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public void onElreVioShutterClicked() {
        terminateElreVio(getState());
    }

    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) != 1) {
            return false;
        }
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION)) {
            return true;
        }
        if (!isLensTypeChangeAvailable()) {
            mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION,
                            AppResources.string.not_supported_zoom_toast_popup);
        }
        return true;
    }

    @Override
    public boolean onVolumeKeyUp(int keyCode) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1 && mCameraContext.getLayerManager()
                .getMenuLayerManager().isActive(MenuLayerManager.MenuId.SINGLE_TAKE_CUSTOMIZED_OPTION)) {
            return true;
        }
        return super.onVolumeKeyUp(keyCode);
    }

    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "onBackInvokedEvent");
        if (getState() == ElreVioVideoState.STARTING || getState() == ElreVioVideoState.CAPTURING) {
            terminateRecording();
            return true;
        }
        return super.handleBackInvoked();
    }

    @Override
    public boolean isShootingAvailable() {
        if (!super.isShootingAvailable()) {
            return false;
        } else if (!mElreVioStorageChecker.checkStorageStatus()) {
            Log.w(TAG, "Shooting is not available because storage status is ultra low");
            return false;
        } else if (getState() != ElreVioVideoState.IDLE) {
            Log.w(TAG, "Shooting is not available because current state is not IDLE");
            return false;
        } else if (mView.isStopCaptureAnimationRunning()) {
            Log.w(TAG, "Shooting is not available because stop capture animation is running");
            return false;
        } else if (!mIsElreVioServiceInitialized) {
            Log.w(TAG, "Shooting is not available because ElreVioService is not initialized");
            return false;
        }

        return true;
    }

    @Override
    public boolean isStopShootingAvailable() {
        return getState() == ElreVioVideoState.CAPTURING;
    }

    @Override
    public void onShutterAnimationEnd() {
        Log.d(TAG, "onShutterAnimationEnd");
        mView.hideShutter();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(1, false);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(true);
    }

    @Override
    public void onActivate() {
        mEngine.initializeElreVioManager();

        mRemainDuration = ConfigHolder.getIntValue(CameraConfigKey.SINGLE_TAKE_RECORDING_DURATION);
        mIsExtendDuration = false;
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(!isElreVioCaptureRestricted());
        mElreVioStorageChecker.checkStorageStatus();
        registerLocalBroadcast();
        enableEngineEventListeners(true);
    }

    @Override
    public void onInactivate() {
        super.onInactivate();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        // INACTIVATING makes terminateElreVio a no-op while listeners are being removed and the
        // manager released.
        setState(ElreVioVideoState.INACTIVATING);
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        enableEngineEventListeners(false);
        BroadcastUtil.notifyCameraInfo(mCameraContext.getApplicationContext(), "Camera_elrevio", false,
                mCameraSettings.getCameraFacing());
        mView.reset();
        // Readiness must be reported again by onInfo code 1 after the next activation before
        // shooting is allowed.
        mIsElreVioServiceInitialized = false;
        mHandler.removeCallbacksAndMessages(null);
        mEngine.releaseElreVioManager();
        setState(ElreVioVideoState.IDLE);
    }

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.DEVICE_TABLET)) {
            return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.CUSTOM,
                    AppResources.drawable.camera_main_btn_01_rec_single_take_01);
        } else {
            return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.CUSTOM,
                    AppResources.drawable.camera_main_btn_00_rec_single_take);
        }
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings settings) {
        int videoFpsMin = 30;
        int videoFpsMax = 30;
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SINGLE_TAKE_PHOTO_LOW_PERFORMANCE)) {
            if (mCameraSettings.getCameraFacing() == 1) {
                videoFpsMin = ConfigHolder.getIntValue(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN);
                videoFpsMax = ConfigHolder.getIntValue(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX);
            } else {
                videoFpsMin = ConfigHolder.getIntValue(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN);
                videoFpsMax = ConfigHolder.getIntValue(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX);
            }
            settings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(videoFpsMin, videoFpsMax));
        } else {
            settings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(videoFpsMin, videoFpsMax));
        }

        // Runs before the initial zoom is applied because it may rewrite ZOOM_VALUE to 1000, which
        // the next line then reads.
        checkValidZoomLevel();
        setInitialZoomOnStartPreview(cameraId, capability, settings, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE));
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo info) {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT)) {
            Resolution elreVioVideoResolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMERA_RESOLUTION));
            info.setPictureSize(CameraResolution.getSize(elreVioVideoResolution));
            if (capability.getLensFacing() == 0 && capability.isDynamicFovSupported() && mCameraContext
                    .isSensorCropEnabled()) {
                info.setPictureSize(CameraResolution
                        .getSize(CameraResolution.getNormalAngleResolutionBySensorCropAngle(elreVioVideoResolution)));
            }
        }
        info.setExtraPictureSize(null, null);
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SINGLE_TAKE_PHOTO_LOW_PERFORMANCE)) {
            if (mCameraSettings.getCameraFacing() == 1) {
                info.setVideoFpsRange(ConfigHolder.getIntValue(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN),
                        ConfigHolder.getIntValue(CameraConfigKey.FRONT_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX));
            } else {
                info.setVideoFpsRange(ConfigHolder.getIntValue(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MIN),
                        ConfigHolder.getIntValue(CameraConfigKey.REAR_SINGLE_TAKE_PHOTO_PREVIEW_FPS_MAX));
            }
        }
    }

    @Override
    public void onStartPreviewRequested() {
        // Nothing to do before the preview starts (as in ElreVioPresenter).
    }

    @Override
    public void onStartPreviewCompleted() {
        updateStorageIndicator();
    }

    /**
     * Paired with updateLayoutForStopCapture: the start registers the back listener on the
     * shooting-mode layer and the stop unregisters it, so every start path must reach a completion
     * or cancel handler.
     */
    private void updateLayoutForStartCapture() {
        RequestHelper.hideKeyScreenView(mCameraContext, -25);
        mQuickSettingController.refreshIndicatorQuickSetting();
        mView.showTimer();
        mView.showShutter();
        mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER,
                mBackInvokedEventListener);
    }

    private void updateLayoutForStopCapture() {
        RequestHelper.showKeyScreenView(mCameraContext, -2);
        mQuickSettingController.refreshIndicatorQuickSetting();
        mView.hideTimer();
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
    }

    @Override
    public void onCaptureRequested() {
    }

    @Override
    public void onCaptureStopped() {
    }

    @Override
    public void onCaptureCompleted() {
    }

    @Override
    public void onPipRectMove(Rect rect) {
        // Passes the moved rect as a float rect with a fixed scale of 1.0.
        mEngine.setMultiCameraPipRect(RectFFactory.create(rect), 1.0f);
    }

    @Override
    public boolean onFaceDetection(Rect[] rects) {
        return !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        switch (key) {
            case BACK_CAMERA_VIDEO_LENS_TYPE:
                handleLensChanged(oldValue, newValue);
                break;
            case BACK_TORCH:
                if (isRecordingInProgress() && mRecordingManager.isRestoreAutoTorchRequired()) {
                    mRecordingManager.setRestoreAutoTorchRequired(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ignores unchanged values. Otherwise it stores the new zoom before switching to the engine's
     * next camera id: the camera's minimum zoom, or 2000 when the new lens value is 4.
     */
    private void handleLensChanged(int oldValue, int newValue) {
        if (oldValue == newValue) {
            return;
        }

        CameraId newCameraId = mEngine.getNextCameraId(false);
        int defaultZoom = mEngine.getMinZoomLevel(newCameraId);
        int newZoom = defaultZoom;
        if (newValue == 4) {
            newZoom = 2000;
        }
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, newZoom);
        switchCamera(newCameraId);
    }

    /**
     * Applies when multi-camera or digital tele zoom is unsupported, or when the assistant feature
     * is on and its package is installed. In that case a lens type of 4 with both crop-zoom-x2 and
     * zoom-x2 settings at 0 is reset to lens type 0 and zoom 1000.
     */
    private void checkValidZoomLevel() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)
                || !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DIGITAL_TELE_ZOOM) || (
                ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT) && PackageUtil
                        .isPkgExist(mCameraContext.getApplicationContext(),
                                "com.samsung.android.app.cameraassistant"))) {
            if (mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_LENS_TYPE) == 4
                    && mCameraSettings.get(CameraSettings.Key.CROP_ZOOM_X2) == 0
                    && mCameraSettings.get(CameraSettings.Key.ZOOM_X2) == 0) {
                Log.i(TAG, "checkValidZoomLevel : lens type(crop zoom x2) is disabled. lens type and zoom level sets to default");
                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, 0);
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            }
        }
    }

    @Override
    public void onExtendRecordingDurationButtonClicked() {
        mRemainDuration += ADDITIONAL_RECORDING_DURATION;
        mIsExtendDuration = true;
        mView.updateTimerText(mRemainDuration);
        sendRecordingRemainDuration();
    }

    @Override
    public void refreshAeAfProperty() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT) || (getState() == ElreVioVideoState.IDLE)) {
            super.refreshAeAfProperty();
        } else {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager()
                    .refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        }
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {

    }

    @Override
    public void initializeSettingChangedListenerKey() {
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE);
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_TORCH);
        }
    }

    /**
     * Lifecycle values: STARTING is set by startRecording, CAPTURING when the track starts,
     * STOPPING or CANCELING when ending, IDLE after completion or cancel, and INACTIVATING during
     * onInactivate.
     */
    public enum ElreVioVideoState {
        IDLE,
        STARTING,
        CAPTURING,
        CANCELING,
        STOPPING,
        INACTIVATING
    }

    public ElreVioVideoState getState() {
        return mState;
    }

    private void setState(ElreVioVideoState state) {
        Log.d(TAG, "setState : " + state.toString());
        mState = state;
    }

    /**
     * Only STARTING and CAPTURING lead to action, so repeated end requests while stopping,
     * canceling, idle or inactivating are ignored.
     */
    private void terminateElreVio(ElreVioVideoState state) {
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
     * Returns false without multi-camera support, and otherwise false only when the facing value
     * is 1.
     */
    public boolean isTorchMenuSupported() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return false;
        }
        return mCameraSettings.getCameraFacing() != 1;
    }

    /**
     * Requires multi-camera support and the IDLE state. Without front wide-camera support, the
     * facing value must also differ from 1.
     */
    public boolean isLensTypeChangeAvailable() {
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SINGLE_TAKE_MULTI_CAMERA)) {
            return false;
        }

        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) {
            return getState() == ElreVioVideoState.IDLE;
        } else {
            return mCameraSettings.getCameraFacing() != 1 && getState() == ElreVioVideoState.IDLE;
        }
    }

    /**
     * Replaces the storage checker; required after the engine-taking constructor, which does not
     * create one.
     */
    public void injectMock(ElreVioStorageChecker checker) {
        mElreVioStorageChecker = checker;
    }

    /**
     * Creates the storage checker from the camera context; the engine comes from the base class.
     */
    public ElreVioVideoPresenter(CameraContext cameraContext, ElreVioVideoContract.View view, int shootingModeId) {
        super(cameraContext, view, shootingModeId);
        mElreVioStorageChecker = new ElreVioStorageChecker(cameraContext);
    }

    /**
     * Takes an explicit engine and leaves the storage checker unset, so injectMock must be called
     * before use.
     */
    public ElreVioVideoPresenter(Engine engine, CameraContext cameraContext, ElreVioVideoContract.View view, int shootingModeId) {
        super(engine, cameraContext, view, shootingModeId);
    }
}
