package com.sec.android.app.camera.shootingmode.video;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.util.Range;
import android.widget.Toast;

import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import java.util.EnumMap;

public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View>
        implements VideoContract.Presenter,
        CameraSettings.DimChangedListener,
        ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener,
        CallbackManager.FaceDetectionListener,
        AeAfManager.AeAfUiStateChangeListener,
        CameraSettings.CameraIdChangedListener,
        KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener,
        CallbackManager.BrightnessValueListener,
        CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.StereoStateListener,
        ZoomRockerPresenter.ZoomRockerTouchEventListener {

    private boolean mIsSuperSteadyLowBrightnessCondition = false;
    /**
     * Stays Integer.MIN_VALUE until onInactivate stores the back torch value during a facing
     * switch, so MIN_VALUE means nothing was stored.
     */
    private int mBackTorchValueWhileRecording = Integer.MIN_VALUE;
    private long mCurrentRecordingTime = 0;
    private int mOrientation;
    private boolean mIsVideoBeautyEnabled;

    private final MainHandler mHandler = new MainHandler(this, 0);
    /**
     * Its key set is also the set of view ids unregistered in onInactivate, so any id added here
     * is unregistered there too.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener>
            mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();

    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo info) {
        Log.v("VideoPresenter", "onConnectMakerPrepared");

        // Effect processor mode is 2 when a filter is enabled, otherwise 0.
        info.setEffectProcessorMode(mCameraContext.getFilterManager().isFilterEnabled() ? 2 : 0);
        info.setAeLastExposureCompensation(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));

        Resolution requestedMediaResolution = CameraResolution.getCamcorderSnapshotFeature(
                mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        // Defaults to the media resolution; only the two wide camera ids replace it below.
        Resolution requestedPictureResolution = requestedMediaResolution;

        // In attach mode, with no back video filter or with filter recording handled by the video
        // maker, no picture size is configured at all.
        if (mCameraSettings.isAttachMode() &&
                (mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_FILTER) == 0 ||
                        capability.isFilterRecordingUsingVideoMakerSupported())) {
            info.setPictureSize(null);
            Log.v("VideoPresenter", "onConnectMakerPrepared - picture size null");
        } else {
            if (mCameraSettings.getCameraId() == CameraId.BACK_WIDE) {
                requestedPictureResolution = CameraResolution.getWideAngleResolution(requestedMediaResolution);
            } else if (mCameraSettings.getCameraId() == CameraId.FRONT_WIDE) {
                requestedPictureResolution = CameraResolution.getFrontWideAngleResolution(requestedMediaResolution);
            }
            // A null resolution skips setPictureSize, so info keeps whatever picture size it
            // already had.
            if (requestedPictureResolution != null) {
                info.setPictureSize(CameraResolution.getSize(requestedPictureResolution));
            }
        }

        mIsVideoBeautyEnabled = mCameraSettings.get(CameraSettings.Key.VIDEO_BEAUTY_LEVEL) != 0;

        // getInitialZoomValue is divided by 1000 to get a ratio, e.g. 2000 gives 2.0f.
        info.setInitialZoomRatio((float) getInitialZoomValue(cameraId, capability) / 1000.0f);

        // Maps the dual recording setting to the multi-camera effect processor mode
        int braraTixEffectProcessorMode = 0;

        // Only values 1 and 2 map through unchanged; 0 and any other value give mode 0.
        switch (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE)) {
            case 1:
                braraTixEffectProcessorMode = 1;
                break;
            case 2:
                braraTixEffectProcessorMode = 2;
                break;
            default:
                break;
        }

        info.setMultiCameraEffectProcessorMode(braraTixEffectProcessorMode);
    }

    @Override
    public void onDimChanged(CameraSettings.Key key, boolean isDimmed) {
        Log.v("VideoPresenter", "onDimChanged : key:: " + key.name() + " value ::  "
                + mCameraSettings.get(key) + " - Dim : " + isDimmed);

        // Forces lens type 1 only when super stabilization has just become undimmed, is on, and
        // seamless zoom is not supported.
        if (key == CameraSettings.Key.SUPER_VIDEO_STABILIZATION && !isDimmed
                && mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1
                && !CameraFeatures.ConfigHolder.isSupported(FeatureFlags.CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 1);
        }
    }

    @Override
    public boolean onFaceDetection(Rect[] faceRect) {
        return !CameraFeatures.ConfigHolder.isSupported(FeatureFlags.CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE)
                || mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1
                || isBraraTixEnabled();
    }

    @Override
    public void onInactivate() {
        super.onInactivate();

        if (isBriteLioSupported(mEngine.getCapability())) {
            mView.hideBriteLioView();
        }

        mView.hidePipLayout();

        // Listeners, managers and handler messages are torn down here so that no callback reaches
        // this presenter after it is inactive.
        enableEngineEventListeners(false);
        enableListeners(false);
        enableManagers(false);

        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);

        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, this);
        // Drops pending handler messages so that none run after inactivation.
        mHandler.removeCallbacksAndMessages(null);
        mCameraSettings.unregisterCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);

        // A quick take still flagged as running while the engine has stopped would otherwise leave
        // the quick take state set.
        if (mCameraSettings.isQuickTakeRecordingRunning() && !mEngine.isRunning()) {
            onQuickTakeRecordingFinished();
        }

        // During a facing switch, the back torch value is kept when leaving the back camera
        // (facing 0) and auto torch has to be restored.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            if (mCameraSettings.getCameraFacing() == 0
                    && mRecordingManager.isRestoreAutoTorchRequired()) {
                mBackTorchValueWhileRecording = mCameraSettings.get(CameraSettings.Key.BACK_TORCH);
            }
            stopZoomRocker();
        }

        enablePresenters(false);
        mIsReconnectRequiredOnStop = false;
        // Clears the low-brightness flag and its warning so that a stale warning is not shown on
        // the next activation.
        mIsSuperSteadyLowBrightnessCondition = false;
        updateSuperSteadyLowBrightnessWarning(mIsSuperSteadyLowBrightnessCondition);
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();

        if (isStereoCaptureAvailable()) {
            enableStereoCapture(false);
        }
    }

    @Override
    public void onNightButtonClicked(boolean isSelected) {
        // Night video cannot be toggled while recording.
        if (mCameraContext.isRecording()) {
            return;
        }

        mView.startNightButtonClickAnimation(isSelected);

        mCameraSettings.set(CameraSettings.Key.NIGHT_VIDEO, isSelected ? 1 : 0);


        // The popup style follows the new selection: toggle-on style when selected, default style
        // otherwise.
        PopupStyle nightShotSettingsStyle;
        if (isSelected) {
            nightShotSettingsStyle = PopupStyleRegistry.getToggleOnStyle(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING);
        } else {
            nightShotSettingsStyle = PopupStyleRegistry.getStyle(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING);
        }
        mCameraContext.getLayerManager().getPopupLayerManager()
                .updatePopupWithStyleResource(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING, nightShotSettingsStyle.styleResourceId);

        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING,
                AppResources.string.night_video_toast,
                isSelected ? AppResources.string.toast_on : AppResources.string.toast_off);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void onPipRectDoubleClick() {
        Log.v("VideoPresenter", "onPipRectDoubleClick");
        handlePipSizeToggleChange();
        // The double click toggles the pip size and then resets DUAL_PIP_STATE to 0.
        mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 0);
    }

    @Override
    public void onPipRectMove(RectF rectF, float ratio) {
        mEngine.setMultiCameraPipRect(rectF, ratio);
    }

    @Override
    public void onPipRectMoveEnd() {
        updatePipStandByLayout();
        sendSaLogForMovePip();
    }

    @Override
    public void onPipRectSingleClick() {
        mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 1);
    }

    @Override
    public void onPipSizeToggleMenuClick() {
        handlePipSizeToggleChange();
    }

    @Override
    public void onPipStandByHide() {
        // The reset to state 0 happens only while the camera is running.
        if (mCameraContext.isRunning()) {
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 0);
        }
    }

    @Override
    public void onPipStateToggleMenuClick() {
        // The toggle switches DUAL_PIP_STATE between 2 and 1; any state other than 2, including 0,
        // goes to 2.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) == 2) {
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_PIP_HIDE, SaLogDetail.PIP_SIZE_BACK);
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 1);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_PIP_HIDE, SaLogDetail.PIP_HIDE_MINIMIZE);
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 2);
        }
    }

    @Override
    public void onQuickTakeButtonReleased(float x, float y, float progress) {
        // Only a release at full progress (slid all the way to the lock) locks quick take; an
        // earlier release does nothing here.
        if (progress >= 1f) {
            setQuickTakeStatus(true);
            handleQuickTakeToLock();

            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickTakePressEffect();
            SaLogEventId logEventId = mCameraSettings.getCameraFacing() == 0
                    ? SaLogEventId.BACK_QUICK_TAKE_RECORDING_LOCK_BUTTON
                    : SaLogEventId.FRONT_QUICK_TAKE_RECORDING_LOCK_BUTTON;
            // The recording time is logged in whole seconds, e.g. 12500 ms gives 12.
            SaLogUtil.sendSaLog(logEventId,
                    mCurrentRecordingTime / 1000L,
                    SaLogDetailConverter.getDetailByRecordingTime(mCurrentRecordingTime));
        }
    }

    @Override
    public void onQuickTakeButtonTouchPositionChanged(float x, float y, float progress) {

        if (progress >= 1f) {
            // Animation and speech run only on the transition to locked (status 1), not on every
            // move event at full progress.
            if (mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) != 1) {
                mView.startQuickTakeLockAnimation();
                setQuickTakeStatus(true);
                final String quickTakeLocked = mCameraContext.getContext().getString(AppResources.string.quick_take_locked);
                VoiceAssistantManager.speakTtsImmediatelySkipPrevious(mCameraContext.getContext(), quickTakeLocked);
            }
        } else {
            mView.changeQuickTakeLockBackgroundSize(progress);

            // Unlock runs only when the status is not already 0, so repeated moves below full
            // progress do not replay the animation.
            if (mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) != 0) {
                mView.startQuickTakeUnlockAnimation();
                setQuickTakeStatus(false);
            }
        }
    }

    @Override
    public boolean onRecordButtonClick(CameraContext.InputType inputType) {
        return super.onRecordButtonClick(inputType);
    }

    @Override
    public boolean onRecordPauseButtonClick(CameraContext.InputType inputType) {
        Log.v("VideoPresenter", "onRecordPauseButtonClick");
        if (super.onRecordPauseButtonClick(inputType)) {
            // Facing 1 logs the front event and any other facing logs the back event. The screen
            // id below instead tests facing 0 for rear.
            SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 1
                            ? SaLogEventId.FRONT_RECORDING_PAUSE_RESUME_BUTTON
                            : SaLogEventId.BACK_RECORDING_PAUSE_RESUME_BUTTON,
                    SaLogDetail.RECORDING_PAUSE);

            if (mCameraSettings.isQuickTakeRecordingRunning()) {
                SaLogScreenId saLogScreenId = mCameraContext.getCameraSettings().getCameraFacing() == 0
                        ? SaLogScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE
                        : SaLogScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_PAUSE;
                SaLogUtil.setSaScreenId(saLogScreenId);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onRecordResumeButtonClick(CameraContext.InputType inputType) {
        Log.v("VideoPresenter", "onResumeButtonClick");
        if (super.onRecordResumeButtonClick(inputType)) {
            SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 1
                            ? SaLogEventId.FRONT_RECORDING_PAUSE_RESUME_BUTTON
                            : SaLogEventId.BACK_RECORDING_PAUSE_RESUME_BUTTON,
                    SaLogDetail.RECORDING_RESUME);
            if (mCameraSettings.isQuickTakeRecordingRunning()) {
                SaLogScreenId saLogScreenId = mCameraContext.getCameraSettings().getCameraFacing() == 0
                        ? SaLogScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING
                        : SaLogScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING;
                SaLogUtil.setSaScreenId(saLogScreenId);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onRecordStopButtonClick(CameraContext.InputType inputType) {
        // Stop is refused while the recording is switching facing.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            Log.w("VideoPresenter", "onRecordStopButtonClick : Returned because switching facing");
            return false;
        }

        // A quick take with no lock animation in progress is terminated directly instead of
        // through the base stop handling.
        if (mCameraSettings.isQuickTakeRecordingRunning() && !mView.isQuickTakeLockAnimationRunning()) {
            sendSaLogQuickTakeRecordingStopped();
            return terminateRecording();
        }

        return super.onRecordStopButtonClick(inputType);
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordingEvent) {
        Log.i("VideoPresenter", "onRecordingEvent : " + recordingEvent);

        // Recovery mode handling does not end the event handling; the switch below still runs.
        if (mCameraContext.isCameraRecoveryMode()) {
            handleRecordingEventInRecoveryMode(recordingEvent);
        }

        switch (recordingEvent) {
            case PREPARED:
                if (mRecordingManager.is360RecordingAvailable()) {
                    mCameraContext.getCameraAudioManager().initialize360Recording();
                }

                // When a menu covers the indicator, the remaining time indicator is hidden and the
                // availability check is skipped.
                if (isMenuVisibleThatHidesIndicator()) {
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                    break;
                }

                if (isShowRemainTimeIndicatorRequired()) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                            .showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
                } else {
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                }
                break;
            case STARTED:
                handleRecordingStarted();
                break;
            case STOPPED:
                handleRecordingStopped();
                break;
            case CANCELLED:
                handleRecordingStopped();
                // In attach mode, recording is prepared again right after a cancel so that a new
                // recording can start.
                if (mCameraSettings.isAttachMode()) {
                    mRecordingManager.prepareVideoRecording();
                }

                // The zoom property is not refreshed while quick take is unlocking.
                if (!isQuickTakeRecordingUnlocking()) {
                    mShootingModeZoomController.refreshZoomProperty();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecordingMaxFileSizeReached() {
        // The progress bar is filled to the requested size limit before the toast. Without a
        // progress bar, the storage full dialog is shown instead.
        if (isProgressBarRequired()) {
            mView.updateRecordingProgressBar(mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit());
            Toast.makeText(mCameraContext.getContext(), AppResources.string.attach_video_reach_size_limit, Toast.LENGTH_LONG).show();
        } else {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_FULL_DURING_RECORDING_DLG);
        }

        // Recording is terminated in both cases.
        terminateRecording();
    }

    @Override
    public void onRecordingTick(long elapsedTimeInMillis, long remainingTimeInMillis) {
        super.onRecordingTick(elapsedTimeInMillis, remainingTimeInMillis);
        // Kept for the quick take lock log, which reports the elapsed time.
        mCurrentRecordingTime = elapsedTimeInMillis;
        if (isProgressBarRequired()) {
            // A tick with 0 ms elapsed starts the progress bar; later ticks update it, and a true
            // result from the update stops recording.
            if (elapsedTimeInMillis == 0) {
                mView.startRecordingProgressBar(mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit());
            } else if (mView.updateRecordingProgressBar(remainingTimeInMillis)) {
                stopRecording();
            }
        }

        if (isHighResolutionTemperaturePopupRequired(elapsedTimeInMillis)) {
            // 5 is both the plural quantity and the value formatted into the message.
            String toastMsg = mCameraContext.getApplicationContext().getResources().getQuantityString(
                    AppResources.plurals.toast_super_resolution_torch_high_temperature_warning,
                    5,
                    Integer.valueOf(5));

            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING, toastMsg);
        }
    }

    @Override
    public void onStartPreviewCompleted() {
        Log.d("VideoPresenter", "onStartPreviewCompleted");

        if (isPipAvailable()) {
            showPipRect();
        }

        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());

        showLogVideoPopup();
        showBraraTixSavePopup();
        showCleanHdmiNotSupportedDialog();

        if (isAutoFramingEnabled()) {
            mView.updateAutoFramingDrawingArea();
        }

        // Despite the name, this also holds for the front effects menu; either menu must be active
        // with its effects tab at 0.
        boolean isBackVideoEffectTabUsed =
                (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS)
                        && mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_EFFECTS_TAB) == 0) ||
                        (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS)
                                && mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_EFFECTS_TAB) == 0);

        if (isBackVideoEffectTabUsed) {
            mEngine.getCallbackManager().enableLiveThumbnailPreviewCallback(true);
        }

        if (CameraFeatures.ConfigHolder.isSupported(FeatureFlags.CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
            mView.updateNightButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        }

        // The listener is cleared to null when stereo capture is unavailable, matching the
        // callback enable flag on the next line.
        mEngine.getCallbackManager().setStereoStateListener(isStereoCaptureAvailable() ? this : null);
        mEngine.getCallbackManager().enableStereoStateCallback(isStereoCaptureAvailable());

        if (isMenuVisibleThatHidesIndicator()) {
            RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        } else {
            updateStorageIndicator();
        }
    }

    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        Log.v("VideoPresenter", "onStartPreviewPrepared");

        if (CameraFeatures.ConfigHolder.isSupported(FeatureFlags.CameraFeature.SUPPORT_VDIS_LOW_PERFORMANCE)) {
            int videoStabilization = mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION);
            makerSettings.set(MakerPublicKey.videoStabilizationMode, videoStabilization);
        }

        if (mCameraSettings.getCameraId() == CameraId.BACK_SEAMLESS_ZOOM) {
            makerSettings.set(MakerPublicKey.videoSeamlessZoom, false);
        }

        if (mCameraSettings.isAttachVideoMode()) {
            AttachModeManager.RequestedMediaRecorderProfile profile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
            // A null profile or a frame rate of 0 or less leaves the FPS range untouched.
            if (profile != null && profile.getVideoFrameRate() > 0) {
                // Preview FPS is pinned to the profile rate, e.g. 30 gives the range [30, 30].
                Range<Integer> previewFpsRange = new Range<>(profile.getVideoFrameRate(), profile.getVideoFrameRate());
                makerSettings.set(MakerPublicKey.aeTargetFpsRange, previewFpsRange);
            }
        }

        if (isBriteLioSupported(capability)) {
            makerSettings.set(MakerPublicKey.adaptiveLensMode,
                    MakerParameter.getAdaptiveLensMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE)));
        }

        // The same initial zoom value also goes into the connection info as a ratio in
        // onConnectMakerPrepared.
        int initialZoomRatioValue = getInitialZoomValue(cameraId, capability);
        setInitialZoomOnStartPreview(cameraId, capability, makerSettings, initialZoomRatioValue);
        setPreviewLut(makerSettings);
    }
}
