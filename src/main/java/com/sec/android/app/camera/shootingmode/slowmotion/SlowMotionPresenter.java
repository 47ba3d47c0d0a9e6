/*
 * Drives the slow-motion recording mode. It pins the sensor frame rate when the camera connects
 * and when preview starts, turns engine event detection and listeners on while the mode is active,
 * and reshapes the AE/AF, indicator and quick-setting UI as recording moves through prepared,
 * started and stopped. When recording stops it asks the engine for detected motion events and
 * turns them into ranges on the output timeline. Once those ranges arrive they are written into
 * the video's SEF data, with main-handler reposts until then. A wall-clock tick on the same
 * handler counts the recorded seconds.
 */
package com.sec.android.app.camera.shootingmode.slowmotion;

import logging.DebugLogger;
import app.feature.ConfigHolder;

import app.feature2.CameraConfigKey;
import app.feature2.CameraFeature;

import android.content.ContentValues;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Range;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.container.SlowMotionEvent;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.RecordingUtil;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Optional;

public class SlowMotionPresenter extends AbstractRecordingModePresenter<SlowMotionContract.View> implements CallbackManager.SlowMotionEventListener, AeAfManager.TouchAeAfEventListener, Engine.PreviewEventListener, ViewVisibilityEventManager.VisibilityChangeListener, SlowMotionContract.Presenter {
    private static final String TAG = "SlowMotionPresenter";
    /**
     * Caps how many detected events from one result are turned into ranges; extra entries in the
     * engine's array are ignored.
     */
    private static final int MAX_NUM_OF_EVENT_RESULTS = 2;
    /**
     * The currently scheduled second counter. It is set to null by stopSystemTimeTick, which also
     * stops a tick already running from scheduling itself again.
     */
    private Runnable mSystemTimeRunnable;

    public SlowMotionPresenter(Engine engine, CameraContext cameraContext, SlowMotionContract.View view, int cameraId) {
        super(engine, cameraContext, view, cameraId);
    }

    public SlowMotionPresenter(CameraContext cameraContext, SlowMotionContract.View view, int cameraId) {
        super(cameraContext, view, cameraId);
    }

    /**
     * Maps each watched view id to its handler. Its key set is also the set of ids registered with
     * the visibility manager in onActivate and unregistered in onInactivate.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();
    /**
     * Computed in onActivate. When true, key screen view 2 is hidden as recording starts so the
     * facing switch is not reachable mid-recording.
     */
    private boolean mIsFacingSwitchable;
    /**
     * Event ranges on the output timeline, appended by onEventDetectionResult and emptied only
     * after they are written to SEF or when the mode is inactivated.
     */
    private ArrayList<Range<Long>> mEventResult = new ArrayList<>();
    /**
     * Bound to the main looper, so SEF write retries and the seconds tick all run on the main
     * thread. onInactivate drops every pending callback on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set while a SEF write must wait for a detection result that has not arrived yet; cleared
     * when onEventDetectionResult finishes.
     */
    private boolean mIsWaitForEventResult = false;
    /**
     * Speed tag appended to every SEF entry, derived from the fps factor in
     * onEventDetectionResult.
     */
    private int mEventResultSpeed = 0;
    private long mTotalRecordingTime = 0;
    /**
     * Whole seconds counted by the wall-clock tick; reset to zero only in handleRecordingStopped.
     */
    private int mSystemTime = 0;

    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.STOP,
                AppResources.drawable.camera_main_btn_00_slow_motion);
    }

    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public void initializeSettingChangedListenerKey() {
        // Facing 0 is the branch that uses back-camera keys elsewhere in this class. Other facings
        // register no keys here, so onCameraSettingChanged gets no torch or lens changes from
        // them.
        if (mCameraSettings.getCameraFacing() == 0) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_TORCH);
            mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE);
        }
    }

    /**
     * Swaps in the caller's list as the live event list, so resetEventResult and later results
     * clear and fill that same list.
     */
    public void injectMock(ArrayList<Range<Long>> result) {
        mEventResult = result;
    }

    @Override
    public void onActivate() {
        enableEngineEventListeners(true);
        // True only when CameraShootingMode.isSupported(11, …) holds for both the true and the
        // false argument.
        mIsFacingSwitchable = CameraShootingMode.isSupported(11, true)
                && CameraShootingMode.isSupported(11, false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(
                mVisibilityChangeConsumerMap.keySet(), this);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int prev, int next) {
        Log.i(TAG, "onCameraSettingChanged : " + "key=" + key.name() + ", prevValue=" + prev + ", nextValue=" + next);
        // Setting changes that arrive while the mode is inactive are dropped, not queued.
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }
        switch (key) {
            case BACK_TORCH:
                handleBackTorchSettingChanged();
                break;
            case BACK_CAMERA_VIDEO_LENS_TYPE:
                handleLensChanged(prev, next);
                break;
        }
    }

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability cameraCapability,
                                       ConnectionInfo connectionInfo) {
        Log.v(TAG, "onConnectMakerPrepared");
        // Passes null for the picture size and a fixed fps range whose lower and upper bounds are
        // equal, so the session runs at the single slow-motion rate.
        connectionInfo.setPictureSize(null);
        int videoUpbitFps = getSlowMotionFps(mCameraSettings.getCameraFacing());
        connectionInfo.setVideoFpsRange(videoUpbitFps, videoUpbitFps);
        connectionInfo.setAeLastExposureCompensation(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));
    }

    @Override
    public void onEventDetectionResult(SlowMotionEvent[] eventResult) {
        Log.v(TAG, "onEventDetectionResult - E");
        // Example: with total recording time 5000 ms and factor 8, an event at 100–700 ms becomes
        // [800, 5000]. 700×8=5600 is clamped to the total, and an event whose scaled start is at
        // or past 5000 ends the loop.
        final int size = Math.min(eventResult.length, MAX_NUM_OF_EVENT_RESULTS);
        // Integer division by 30 gives the playback stretch factor. 240 fps gives 8 and 120 fps
        // gives 4.
        final int fps = getSlowMotionFps(mCameraSettings.getCameraFacing()) / 30;
        // Reads the total again here, overwriting any value stored by stopRecording. The clamp
        // below uses this reading.
        mTotalRecordingTime = mRecordingManager.getTotalRecordingTimeInMs();
        for (int i = 0; i < size; i++) {
            final long start = ((long) eventResult[i].getStartMillisecond()) * fps;
            if (start >= mTotalRecordingTime) {
                break;
            }
            final long end = ((long) eventResult[i].getEndMillisecond()) * fps;
            final Range<Long> eventRange = new Range<>(start, Math.min(end, mTotalRecordingTime));
            // Appends without clearing first. Any ranges left from an earlier result that was not
            // yet written to SEF stay in front.
            mEventResult.add(eventRange);
        }
        // Clearing the flag lets a pending addSlowMotionEventResultToSEF repost go ahead on its
        // next run.
        mIsWaitForEventResult = false;
        // Base-2 log of the factor, truncated by the int cast, plus one. Factor 8 gives 3+1=4, and
        // factor 4 gives 2+1=3.
        mEventResultSpeed = (int) (Math.log(fps) / Math.log(2)) + 1;
        // Zeroed after use so a stale total is not kept between recordings.
        mTotalRecordingTime = 0;
        Log.v(TAG, "onEventDetectionResult - X, result : " + mEventResult.size());
    }

    @Override
    public boolean onFaceDetection(Rect[] rect) {
        // The result is the inverse of the SUPPORT_VIDEO_FACE_RECT_UPDATE feature flag.
        return !ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    @Override
    public void onInactivate() {
        // The superclass teardown runs before this mode unhooks its own listeners and UI.
        super.onInactivate();
        enableEngineEventListeners(false);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(
                mVisibilityChangeConsumerMap.keySet(), this);
        // Disarm remain time indicator
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();

        // The cleanup order matters. Pending event ranges are dropped, the tick is stopped, and
        // then every main-handler callback is removed. That also ends a SEF repost loop still
        // waiting on mIsWaitForEventResult.
        resetEventResult();
        stopSystemTimeTick();
        mHandler.removeCallbacksAndMessages(null);

        // Only the low-performance path started its own slow-motion preview, so only that path
        // stops it here.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            mRecordingManager.stopSlowMotionVideoPreview();
        }
    }

    @Override
    public void onOneShotIntervalFinished() {
        mCameraContext.getLayerManager().getOverlayLayerManager().hideTimer(false);
        RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
        onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent.FINISHED);
    }

    @Override
    public boolean onRecordPauseButtonClick(CameraContext.InputType inputType) {
        return false;
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent event) {
        switch (event) {
            case PREPARED:
                // Touch exposure compensation is reset whenever a recording is prepared.
                mEngine.getAeAfManager().resetTouchEv();
                if (isMenuVisibleThatHidesIndicator()) {
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                    // Returns instead of breaking, so super.onRecordingEvent is skipped for
                    // PREPARED while the resolution chooser from the indicator quick-setting menu
                    // is showing.
                    return;
                } else if (isShowRemainTimeIndicatorRequired()) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                            .showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
                } else {
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                }
                break;
            case STARTED:
                mShootingModeZoomController.refreshZoomProperty();
                // During recording only the focus circle is offered, and only when touch AF and
                // AE/AF lock are both supported. Otherwise no AE/AF UI is shown.
                if (mEngine.getCapability().isTouchAfSupported()
                        && mCameraContext.getShootingModeFeature().isAeAfLockSupported(mCameraSettings.getCameraFacing())) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(
                            EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE));
                } else {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(
                            EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
                }
                mQuickSettingController.refreshIndicatorQuickSetting();
                // Event callbacks are enabled for the recording only. The STOPPED/CANCELLED branch
                // turns them off again.
                mEngine.getCallbackManager().enableSlowMotionEventCallback(true);
                if (mIsFacingSwitchable) {
                    RequestHelper.hideKeyScreenView(mCameraContext, 2);
                }
                mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableLevelMeterView(false);
                sendSaLogRecordingStarted();
                break;
            case STOPPED:
            case CANCELLED:
                hideShutterProgressWheelLayout();
                // After recording, the EV slider comes back together with the circle. The lock
                // button is added only when touch AF and AE/AF lock are both supported.
                if (mEngine.getCapability().isTouchAfSupported()
                        && mCameraContext.getShootingModeFeature().isAeAfLockSupported(mCameraSettings.getCameraFacing())) {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(
                            PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE,
                            PreviewOverlayLayerManager.AeAfSupportUi.LOCK_BUTTON,
                            PreviewOverlayLayerManager.AeAfSupportUi.EV_SLIDER));
                } else {
                    mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(EnumSet.of(
                            PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE,
                            PreviewOverlayLayerManager.AeAfSupportUi.EV_SLIDER));
                }
                // Stops the seconds tick and zeroes the count before the event callback is
                // disabled and before super handles the event.
                handleRecordingStopped();
                mEngine.getCallbackManager().enableSlowMotionEventCallback(false);
                break;
        }
        super.onRecordingEvent(event);
    }

    @Override
    public void onRecordingTick(long millis, long size) {
        // Only the first tick, at 0 ms, is acted on. It starts the wall-clock counter, and later
        // ticks leave the displayed time to that counter.
        if (millis == 0) {
            startSystemTimeTick();
            mView.updateRecordingTime(millis);
            mView.updateTimeIndicatorBackground();
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");
        // Detection is enabled here on every preview start, even when enableEngineEventListeners
        // skipped it because of the capability flag.
        mEngine.enableSlowMotionEventDetection(true);
        if (isMenuVisibleThatHidesIndicator()) {
            RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        } else {
            updateStorageIndicator();
        }
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability cameraCapability, Engine.MakerSettings makerSettings) {
        Log.d(TAG, "onStartPreviewPrepared");
        int videoUpbitFps = getSlowMotionFps(mCameraSettings.getCameraFacing());
        // Pins the AE target range to one value, such as [240, 240], matching the connection-time
        // range.
        makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(videoUpbitFps, videoUpbitFps));
        makerSettings.set(MakerPublicKey.METERING_MODE, MakerParameter.getTaltaVia(1));
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            // Writes focus mode 4 into the stored settings and maps that stored value to the maker
            // AF mode, so the setting stays changed after preview starts.
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 4);
            makerSettings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
        }
    }

    @Override
    public void onStartPreviewRequested() {
        Log.d(TAG, "onStartPreviewRequested");
        mShootingModeZoomController.refreshZoomProperty();
    }

    @Override
    public void onTouchAfFocused() {
        // The AE/AF locked indicator is shown only when the mode is active, preview is running,
        // focus mode is not 0, and a foreground or background recording is in progress.
        if (mCameraContext.isShootingModeActivated()
                && mEngine.isCurrentState(Engine.State.PREVIEWING)
                && mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) != 0
                && (mEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)
                || mEngine.isCurrentCaptureState(Engine.CaptureState.BACKGROUND_RECORDING))) {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showAeAfLockedIndicator();
        }
    }

    @Override
    public void onVideoDbUpdatePrepared(ContentValues contentValues) {
        // The HEVC check comes first. With SUPPORT_DEFAULT_HEVC it tests VIDEO_FORMAT == 0;
        // without it, it tests HEVC == 1. Only if neither matches does the fps pick between the
        // two tags of the MediaTek branch or of the default branch. Example: default branch at 240
        // fps gives "12".
        if ((ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC)
                && mCameraSettings.get(CameraSettings.Key.VIDEO_FORMAT) == 0) ||
                (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_DEFAULT_HEVC) &&
                        mCameraSettings.get(CameraSettings.Key.HEVC) == 1)) {
            contentValues.put("recording_mode", "21");
        } else if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SLOW_MOTION_FOR_MEDIATEK)) {
            if (getSlowMotionFps(mCameraSettings.getCameraFacing()) == 120) {
                contentValues.put("recording_mode", "15");
            } else {
                contentValues.put("recording_mode", "19");
            }
        } else {
            if (getSlowMotionFps(mCameraSettings.getCameraFacing()) == 120) {
                contentValues.put("recording_mode", "13");
            } else {
                contentValues.put("recording_mode", "12");
            }
        }
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder sefDataHolder) {
        // A SEF update that arrives while recording is still running (the file-size split case)
        // cannot have the detection result yet, so the write is marked to wait for it.
        if (RecordingManager.RecordingState.RECORDING.equals(mRecordingManager.getRecordingState())) {
            Log.i(TAG, "onVideoSefUpdatePrepared waitForEventResult: for case max file size 4GB.");
            mIsWaitForEventResult = true;
        }
        addSlowMotionEventResultToSEF(sefDataHolder);
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        Log.i(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);
        // Ids that have no entry in the map are ignored.
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId)).ifPresent(listener -> listener.onVisibilityChanged(viewId, isVisible));
    }

    @Override
    public boolean startRecording() {
        // Without AF during recording, AF is triggered once before recording starts. stopRecording
        // resets that trigger.
        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SLOW_MOTION_AF_DURING_RECORDING)) {
            mRecordingManager.startAfTrigger();
        }
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableLevelMeterView(false);
        RequestHelper.hideKeyScreenView(mCameraContext, 164);
        RequestHelper.hideQuickSettingList2(mCameraContext, false, false);
        if (mIsFacingSwitchable) {
            RequestHelper.hideKeyScreenView(mCameraContext, 2);
        }

        // The low-performance path skips super.startRecording entirely. It sets the starting
        // button state, shrinks the zoom area and updates the layout itself, then starts
        // slow-motion recording directly.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
            setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.STARTING);
            getZoomManager().reduceArea();
            mView.updateStartRecordingLayout();

            mRecordingManager.startSlowMotionRecording();
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().showAeAfLockedIndicator();
            return true;
        }

        return super.startRecording();
    }

    @Override
    public boolean stopRecording() {
        // The total recording time is stored before the result request so the request and the
        // later SEF write go with this recording.
        mTotalRecordingTime = mRecordingManager.getTotalRecordingTimeInMs();
        mEngine.requestSlowMotionEventResult();
        // Shows the counted whole seconds as the final time, not the recording manager's time.
        mView.updateRecordingTime(mSystemTime * 1000L);

        if (!ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SLOW_MOTION_AF_DURING_RECORDING)) {
            mRecordingManager.resetAfTrigger();
        }

        // As with start, the low-performance path stops recording directly and updates the layout
        // instead of calling super.stopRecording.
        if (ConfigHolder.isFeatureEnabled(CameraFeature.SUPPORT_SLOW_MOTION_LOW_PERFORMANCE)) {
            mRecordingManager.stopSlowMotionVideoRecording();
            updateStopRecordingLayout();
            return true;
        }
        return super.stopRecording();
    }

    private void enableEngineEventListeners(boolean isEnable) {
        // Event detection is switched only when the getSamsungFeatureChsDisablePreviewCb
        // capability is false. The listeners below are switched in both cases.
        if (!mEngine.getCapability().getSamsungFeatureChsDisablePreviewCb()) {
            mEngine.enableSlowMotionEventDetection(isEnable);
        }
        mEngine.getCallbackManager().setSlowMotionEventListener(isEnable ? this : null);
        // Face detection is only hooked up when enabling while no recording is in progress.
        // Disabling always clears it.
        mEngine.getCallbackManager().setFaceDetectionListener(isEnable && !mRecordingManager.isRecordingInProgress() ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(isEnable ? this : null);
        mEngine.getAeAfManager().setAutoFocusEventListener(isEnable ? this : null);
        if (isEnable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }
    }

    private int getSlowMotionFps(int facing) {
        // Facing 1, or a configured rate of 120, always yields 120. Otherwise 1920x1080 and
        // 1280x720 give 240, and any other camcorder resolution gives its own max fps.
        if (facing == 1
                || ConfigHolder.getIntValue(CameraConfigKey.SLOW_MOTION_RECORDING_FPS) == 120) {
            return 120;
        }

        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        if (resolution == Resolution.RESOLUTION_1920X1080 || resolution == Resolution.RESOLUTION_1280X720) {
            return 240;
        }
        return resolution.getMaxFps();
    }

    private void handleBackTorchSettingChanged() {
        // When the torch setting changes during a recording, the automatic torch restore is
        // cancelled so it does not override the change.
        if (isRecordingInProgress() && mRecordingManager.isRestoreAutoTorchRequired()) {
            mRecordingManager.setRestoreAutoTorchRequired(false);
        }
    }

    /**
     * While the exposure menu is visible, the storage and remain-time indicators are hidden. When
     * it closes they are restored, and remain time is shown only if required.
     */
    private void handleExposureValueIndicatorMenuVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
            RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        } else {
            updateStorageIndicator();
            if (isShowRemainTimeIndicatorRequired()) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(
                        mRecordingManager.getAvailableRecordingTimeInSecond());
            }
        }
    }

    private void handleLensChanged(int prev, int next) {
        // Reselecting the same lens type does nothing. Otherwise zoom is reset to the next
        // camera's minimum level before the switch so the old zoom value is not carried over.
        if (prev == next) {
            return;
        }
        CameraId nextCameraId = mEngine.getNextCameraId(false);
        mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mEngine.getMinZoomLevel(nextCameraId));
        switchCamera(nextCameraId);
    }

    private void handleQuickSettingIndicatorSubListMenuVisibilityChanged(boolean isOpen) {
        if (isOpen) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        }
    }

    private void handleRecordingStopped() {
        // The count is reset here and not when the next recording starts, so startSystemTimeTick
        // always begins from zero.
        stopSystemTimeTick();
        mSystemTime = 0;
    }

    private void handleVideoResolutionChooserVisibilityChanged(boolean isVisible) {
        MenuLayerManager.MenuItem menuItem = mCameraContext.getLayerManager()
                .getMenuLayerManager().getCurrentMenuItem();
        // When opened from the quick-setting menu, the chooser only hides or restores key screen
        // view 128. Otherwise it also toggles the storage and remain-time indicators, as the
        // exposure menu does, and always tries to show the quick-setting list.
        if (menuItem != null && CommandId.QUICK_SETTING_MENU.equals(menuItem.getSubCommandId())) {
            if (isVisible) {
                RequestHelper.hideKeyScreenView(mCameraContext, 128);
            } else {
                showQuickSettingList();
            }
        } else {
            if (isVisible) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
                RequestHelper.hideRemainTimeIndicator2(mCameraContext);
            } else {
                updateStorageIndicator();
                if (isShowRemainTimeIndicatorRequired()) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(
                            mRecordingManager.getAvailableRecordingTimeInSecond());
                }
            }

            showQuickSettingList();
        }
    }

    private void handleZoomRestrictionVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        }
    }

    private void resetEventResult() {
        mEventResult.clear();
    }

    private void addSlowMotionEventResultToSEF(Engine.SefDataHolder sefData) {
        // While the result is pending, the method reposts itself to the main handler and tries
        // again on each turn until onEventDetectionResult clears the flag or onInactivate removes
        // the callback.
        if (mIsWaitForEventResult) {
            Log.w(TAG, "addSlowMotionEventResultToSEF need wait for mEventResult available, call again.");
            mHandler.post(() -> addSlowMotionEventResultToSEF(sefData));
            return;
        }
        mIsWaitForEventResult = false;
        // With no ranges nothing is written, and an empty SEF entry is never added.
        if (mEventResult.isEmpty()) {
            return;
        }
        StringBuffer data = new StringBuffer();
        // Each range becomes "lower:upper:speed", and ranges are joined by "*". Two ranges
        // [800,2400] and [3000,5000] at speed 4 give "800:2400:4*3000:5000:4". Any range equal to
        // the last one gets no "*".
        for (Range<Long> event : mEventResult) {
            data.append(event.getLower());
            data.append(":");
            data.append(event.getUpper());
            data.append(":");
            data.append(mEventResultSpeed);
            // separator between entries, not after the last one
            if (mEventResult.size() > 1 && !mEventResult.get(mEventResult.size() - 1).equals(event)) {
                data.append("*");
            }
        }
        Log.v(TAG, "addSlowMotionEventResultToSEF : " + data);
        DebugLogger.addSefData(String.valueOf(data), sefData, "SlowMotion_Data", 2192);
        // Clearing after the write keeps the ranges of one recording out of the next SEF update.
        resetEventResult();
    }

    private boolean isMenuVisibleThatHidesIndicator() {
        MenuLayerManager.MenuItem menuItem = mCameraContext.getLayerManager()
                .getMenuLayerManager().getCurrentMenuItem();
        // True only when the current menu came from the indicator quick-setting menu and the video
        // resolution chooser is visible at the same time.
        if (menuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(menuItem.getSubCommandId())) {
            ViewVisibilityEventManager viewVisibilityEventManager = mCameraContext.getLayerManager().getViewVisibilityEventManager();
            if (viewVisibilityEventManager.isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER))) {
                return true;
            }
        }
        return false;
    }

    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        // Each lambda ignores the id and passes only the visibility flag to its handler.
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> consumerMap = new EnumMap<>(ViewVisibilityEventManager.ViewId.class);
        consumerMap.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, (id, isVisible)
                -> handleQuickSettingIndicatorSubListMenuVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR, (id, isVisible)
                -> handleExposureValueIndicatorMenuVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER, (id, isVisible)
                -> handleVideoResolutionChooserVisibilityChanged(isVisible));
        consumerMap.put(ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION, (id, isVisible)
                -> handleZoomRestrictionVisibilityChanged(isVisible));
        return consumerMap;
    }

    private void sendSaLogRecordingStarted() {
        HashMap<SaLogEventKey, String> extras = new HashMap<>();
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.HLG, extras,
                SaLogEventKey.VIDEO_RECORD_HLG);
        extras.put(SaLogEventKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE,
                SaLogDetailConverter.getTotalExposureValueDetail(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE),
                        mCameraSettings.get(CameraSettings.Key.TOUCH_EXPOSURE_VALUE)));
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.EXPOSURE_VALUE, extras,
                SaLogEventKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE);

        // Facing 0 sends the back-camera event with flash, level-guide and back resolution extras.
        // Any other facing sends the front event with the front resolution only.
        if (mCameraSettings.getCameraFacing() == 0) {
            updateSALogFlashCustomDimen(extras);
            updateBackCameraLevelGuideEventLog(extras);
            extras.put(SaLogEventKey.BACK_VIDEO_RECORD_RESOLUTION,
                    RecordingUtil.getResolutionStringForLogging(
                            Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION))));

            SaLogUtil.sendSaLog(SaLogEventId.BACK_SLOW_MOTION_RECORD, extras);
        } else {
            extras.put(SaLogEventKey.FRONT_VIDEO_RECORD_RESOLUTION,
                    RecordingUtil.getResolutionStringForLogging(
                            Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION))));

            SaLogUtil.sendSaLog(SaLogEventId.FRONT_SLOW_MOTION_RECORD, extras);
        }
    }

    private void showQuickSettingList() {
        // The list is shown only when no recording is in progress or starting, so closing a menu
        // mid-recording does not bring it back.
        if (!(mRecordingManager.isRecordingInProgress()
                || RecordingManager.RecordingState.STARTING.equals(mRecordingManager.getRecordingState()))) {
            RequestHelper.showKeyScreenView(mCameraContext, 128);
        }
    }

    private void startSystemTimeTick() {
        Log.i(TAG, "startSystemTimeTick : elapsedTime = " + mSystemTime);
        // Any earlier counter is cancelled first, so only one tick chain runs at a time.
        stopSystemTimeTick();

        final long startTime = System.currentTimeMillis();
        final WeakReference<SlowMotionPresenter> weakPresenter = new WeakReference<>(this);
        mSystemTimeRunnable = new Runnable() {
            @Override
            public void run() {
                SlowMotionPresenter slowMotionPresenter = weakPresenter.get();
                // The chain ends once the presenter is gone or the recording state is not
                // RECORDING, so a paused or stopped recording stops counting.
                if (slowMotionPresenter != null
                        && slowMotionPresenter.mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING) {
                    // While the camera context is not running, the second is not counted, but the
                    // chain keeps rescheduling.
                    if (mCameraContext.isRunning()) {
                        SlowMotionContract.View view = mView;
                        mSystemTime++;
                        view.updateRecordingTime(mSystemTime * 1000L);
                    }

                    if (mSystemTimeRunnable != null) {
                        // schedule against the start time so that ticks do not drift
                        long nextTickTime = (mSystemTime + 1) * 1000L + startTime;
                        mHandler.postDelayed(this, Math.max(0, nextTickTime - System.currentTimeMillis()));
                    }
                }
            }
        };

        // The first second is counted 1000 ms after the start.
        mHandler.postDelayed(mSystemTimeRunnable, 1000);
    }

    private void stopSystemTimeTick() {
        if (mSystemTimeRunnable != null) {
            // Removes only this runnable. Other pending posts on the handler, such as SEF retries,
            // are left in place.
            mHandler.removeCallbacks(mSystemTimeRunnable);
            mSystemTimeRunnable = null;
        }
    }
}
