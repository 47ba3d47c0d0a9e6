package com.sec.android.app.camera.shootingmode.video;

import android.util.Log;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioController;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.util.CameraResolution;
import logging.DebugLogger;
import feature.FeatureChecker;
import app.feature2.CameraFeature;

public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View>
        implements VideoContract.Presenter, CameraSettings.DimChangedListener,
        ViewVisibilityEventManager.VisibilityChangeListener, Engine.PreviewEventListener,
        CallbackManager.FaceDetectionListener, AeAfManager.AeAfUiStateChangeListener,
        CameraSettings.CameraIdChangedListener, KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener,
        CallbackManager.BrightnessValueListener, CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.StereoStateListener, ZoomRockerPresenter.ZoomRockerTouchEventListener {
    private boolean mIsVideoBeautyEnabled;
    private BriteLioController mBriteLioController;
    private final Runnable mReconnectMakerRunnable = new VideoPresenterRunnable(this, 0);
    private int mBackTorchValueWhileRecording = Integer.MIN_VALUE;
    private boolean mIsRefreshAutoFramingZoom = false;
    private final MainHandler mHandler = new MainHandler(this, 0);

    private void handleBackTorchSettingChanged() {
        if (isTorchHighTemperatureWarningRequired()) {
            showTorchHighTemperatureWarning();
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS);
        }
        // The zoom refresh is skipped while prepared or switching facing, with super stabilization
        // on, during quick take, or when FLASH_IN_WIDE_LENS is 1. Quick take has its own handler
        // below.
        if ((FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE) || FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) && mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.PREPARED && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING && mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 0 && !mCameraSettings.isQuickTakeRecordingRunning()) {
            mShootingModeZoomController.refreshZoomProperty();
        }
        // While recording, the torch setting change clears any pending auto-torch restore.
        if (isRecordingInProgress() && mRecordingManager.isRestoreAutoTorchRequired()) {
            mRecordingManager.setRestoreAutoTorchRequired(false);
        }
        if (isBriteLioSupported(mEngine.getCapability())) {
            updateBriteLioButton(true);
            mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        }
    }

    private void handleBackVideoBeautyLevel(int beautyLevel) {
        boolean isOn = beautyLevel != 0;
        // mIsVideoBeautyEnabled records the last applied on/off state. Level changes that keep
        // beauty on or keep it off are ignored, as are changes while the mode is not activated.
        if (mCameraContext.isShootingModeActivated() && mIsVideoBeautyEnabled != isOn) {
            mIsVideoBeautyEnabled = isOn;
            // Removing before posting keeps at most one pending reconnect runnable. Quick beauty
            // on/off flips then collapse into a single run.
            mHandler.removeCallbacks(mReconnectMakerRunnable);
            mHandler.post(mReconnectMakerRunnable);
        }
    }

    private void handleBackVideoBodyBeautyType(CameraSettings.Key key, int bodyBeautyType_pre, int bodyBeautyType) {
        if (bodyBeautyType == 1) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            // The |= makes the reconnect need sticky. Once any setting change asks for it, the
            // flag stays true until a later plain reconnect clears it.
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, bodyBeautyType_pre, bodyBeautyType);
        }
        mShootingModeZoomController.refreshZoomProperty();
    }

    private void handleCamcorderResolution(CameraSettings.Key key, int camcorderResolution_pre, int camcorderResolution) {
        mIsReconnectRequiredOnStop |= checkReconnectCondition(key, camcorderResolution_pre, camcorderResolution);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            // On facing 0, a resolution without seamless zoom or ultra-wide recording support
            // resets both lens types to their defaults.
            if (mCameraSettings.getCameraFacing() == 0 && (!CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(0, camcorderResolution) || !CameraResolution.getCamcorderUltraWideRecordingAvailableFeature(0, Resolution.getResolution(camcorderResolution)))) {
                mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_LENS_TYPE));
                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE));
            }
            mShootingModeZoomController.refreshZoomProperty();
        }
        // Sets type 1 only at 1280x720, with manual HD 0 and the type still 0. A nonzero type is
        // never overwritten.
        if (mCameraSettings.getCameraFacing() == 0 && FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) && mCameraContext.isShootingModeActivated() && Resolution.getResolution(camcorderResolution) == Resolution.RESOLUTION_1280X720 && mCameraSettings.getBackCamcorderManualHD() == 0 && mCameraSettings.getBackVideoBeautyLowPerformanceType() == 0) {
            mCameraSettings.setBackVideoBeautyLowPerformanceType(1);
        }
        if (mCameraSettings.getCameraFacing() == 1 && FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) && mCameraContext.isShootingModeActivated() && Resolution.getResolution(camcorderResolution) == Resolution.RESOLUTION_1280X720 && mCameraSettings.getFrontCamcorderManualHD() == 0 && mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) {
            mCameraSettings.set(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, 1);
        }
    }

    private void handleDualPipStateChange(int dualPipStateType_pre, int dualPipStateType) {
        // The PIP rect effect is disabled only for state 2. The layout is rebuilt only on change,
        // but the view is always told the state.
        enableMultiCameraEffectPipRect(dualPipStateType != 2);
        if (dualPipStateType_pre != dualPipStateType) {
            updatePipStandByLayout();
        }
        mView.updatePipState(dualPipStateType);
    }

    private void handleBraraTixChanged(int recordingState_pre, int recordingState) {
        if (recordingState_pre == recordingState) {
            return;
        }
        // The zoom property is refreshed only on a direct change between states 1 and 2. Changes
        // to or from 0 skip it.
        if (recordingState_pre == 1 && recordingState == 2 || recordingState_pre == 2 && recordingState == 1) {
            mShootingModeZoomController.refreshZoomProperty();
        }
        refreshAeAfProperty();
        updatePipLayout();
        // Back to state 0: PIP facing follows the camera again. With save option 1, DUAL_PIP_STATE
        // is forced to 1.
        if (recordingState == 0) {
            updatePipCameraFacing(mCameraSettings.getCameraFacing());
            if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 1);
            }
        }
        if (isBriteLioSupported(mEngine.getCapability())) {
            // The focus enhancer button is enabled only while the dual recording state is 0.
            updateBriteLioButton(recordingState == 0);
            mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        }
        refreshQuickSetting();
    }

    private void handleBraraTixSaveOptionChange(int saveOption_pre, int saveOption) {
        mQuickSettingController.refreshQuickSettingControl();
        mView.refreshPipMenuLayout();
        if (saveOption_pre != saveOption) {
            // Only a real save-option change schedules the delayed task, 750 ms after the
            // refreshes above.
            mHandler.postDelayed(new VideoPresenterRunnable(this, 1), 750);
        }
    }

    private void handleHdr10Plus(CameraSettings.Key key, int hdr10Plus_pre, int hdr10Plus) {
        // Only turning HDR10+ on can mark a reconnect. Turning it off never does.
        if (hdr10Plus == 1) {
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, hdr10Plus_pre, hdr10Plus);
        }
    }

    private void handleHlg(CameraSettings.Key key, int hlg_pre, int hlg) {
        // As with HDR10+, only turning HLG on can mark a reconnect.
        if (hlg == 1) {
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, hlg_pre, hlg);
        }
    }

    private void handleLensChanged(int videoLensType_pre, int videoLensType) {
        // An unchanged lens type must not trigger a camera switch.
        if (videoLensType_pre == videoLensType) {
            return;
        }
        CameraId nextCameraId = mEngine.getNextCameraId(false);
        // The seamless zoom camera keeps the current zoom. Any other camera gets ZOOM_VALUE before
        // switchCamera so it opens at that value: 2000 for lens type 4, or the next camera's
        // minimum level.
        if (nextCameraId != CameraId.BACK_SEAMLESS_ZOOM) {
            if (videoLensType == 4) {
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 2000);
            } else {
                mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mEngine.getMinZoomLevel(nextCameraId));
            }
        }
        switchCamera(nextCameraId);
    }

    private void handleLogVideoChanged(int enabledLogVideo_pre, int enableLogVideo) {
        if (enabledLogVideo_pre != enableLogVideo && FeatureChecker.isSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            refreshQuickSetting();
        }
    }

    private void handleLogVideoModeChanged() {
        refreshQuickSetting();
    }

    private void handleNightVideoChanged(int nightVideo_pre, int nightVideo) {
        if (nightVideo_pre == nightVideo) {
            return;
        }
        CameraId curCameraId = mCameraSettings.getCameraId();
        CameraId nextCameraId = mEngine.getNextCameraId(false);
        // Both ids are read before the animation is requested, so its callback gets the next and
        // the current camera.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, new androidx.transition.a_2(this, 3, nextCameraId, curCameraId), mCameraContext.getPreviewManager().getPreviewLayoutRect());
        if (isBriteLioSupported(mEngine.getCapability())) {
            updateBriteLioButton(nightVideo == 0);
            mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        }
        refreshQuickSetting();
    }

    private void handleNightVideoMenuChanged(int nightVideoMenu_pre, int nightVideoMenu) {
        if (nightVideoMenu_pre == nightVideoMenu) {
            return;
        }
        mView.showNightButton(nightVideoMenu == 1, mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1);
    }

    private void handleOverriddenVideoSettingTypeChanged(int overriddenVideoSettingType_pre, int overriddenVideoSettingType) {
        // Acts only on a real change to type 0, and only while the camera context is running.
        if (overriddenVideoSettingType_pre == overriddenVideoSettingType || overriddenVideoSettingType != 0 || !mCameraContext.isRunning()) {
            return;
        }
        // Facing differs from the one recording started with. The preview is animated using the
        // layout for the current camcorder resolution. Then the camera switches if the next id
        // differs, otherwise the maker reconnects.
        if (mIsReconnectRequiredOnStop && mRecordingManager.getInitialRecordingFacing() != mCameraSettings.getCameraFacing()) {
            Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, mCameraContext.getPreviewManager().getPreviewLayoutRect(resolution));
            CameraId nextCameraId = mEngine.getNextCameraId(false);
            if (nextCameraId != mCameraSettings.getCameraId()) {
                mEngine.switchCamera(nextCameraId);
                return;
            }
            mEngine.reconnectMaker();
            return;
        }
        // The reconnect flag is consumed here. Without a pending reconnect, only the recording is
        // prepared again.
        if (mIsReconnectRequiredOnStop) {
            mIsReconnectRequiredOnStop = false;
            mEngine.reconnectMaker();
        } else {
            mRecordingManager.prepareVideoRecording();
        }
    }

    private void handlePipSizeToggleChange() {
        // Toggles between PIP types 1 and 2. Any value other than 1 becomes 1 and is logged as
        // shrink.
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE) == 1) {
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_TYPE, 2);
            SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_PIP_SIZE, SaLogDetail.PIP_SIZE_EXPAND);
            return;
        }
        mCameraSettings.set(CameraSettings.Key.DUAL_PIP_TYPE, 1);
        SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_PIP_SIZE, SaLogDetail.PIP_SIZE_SHRINK);
    }

    private void handleQuickTakeRecordingTorchSettingChanged() {
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            // Same guards as the back torch path, plus skipping while quick take is unlocking.
            if (mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.PREPARED && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING && !isQuickTakeRecordingUnlocking()) {
                mShootingModeZoomController.refreshZoomProperty();
            }
            if (isBriteLioSupported(mEngine.getCapability())) {
                updateBriteLioButton(true);
                mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
            }
        }
    }

    private void handleQuickTakeToLock() {
        int quickSettingViewVisibleFlag;
        Log.v("VideoPresenter", "handleQuickTakeToLock");
        mView.hideQuickTakeLockImage();
        // The touch listener is detached before the button goes IDLE. This way no position updates
        // arrive while the lock layout is built.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(null);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonState(KeyScreenLayerManager.QuickTakeButtonState.IDLE);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING)) {
            // The flags are built up bit by bit. 164 is 160 | 4 and 166 is 162 | 4, adding bit 4
            // when snapshots are unavailable. 162 is 160 | 2, so the branch without switch-facing
            // support always carries bit 2.
            quickSettingViewVisibleFlag = 160;
            // In the switch-facing path, a STARTING state keeps bit 4 shown even when snapshots
            // are unavailable. The other branch does not check STARTING.
            if (!mRecordingManager.isSnapshotAvailable() && !mRecordingManager.getRecordingState().equals(RecordingManager.RecordingState.STARTING)) {
                quickSettingViewVisibleFlag = 164;
            }
            if (!mEngine.getRecordingManager().isSwitchFacingWhileRecordingSupported()) {
                // Bit 2 is added only when the recording manager cannot switch facing. The
                // non-switch base value 162 already has it.
                quickSettingViewVisibleFlag |= 2;
            }
        } else {
            quickSettingViewVisibleFlag = 162;
            if (!mRecordingManager.isSnapshotAvailable()) {
                quickSettingViewVisibleFlag = 166;
            }
        }
        mShootingModeZoomController.refreshZoomProperty();
        startZoomRocker();
        // Show every key screen view except the ones in the flag
        mCameraContext.getLayerManager().getKeyScreenLayerManager().showView(~quickSettingViewVisibleFlag);
        mQuickSettingController.refreshIndicatorQuickSetting();
        refreshCenterButton(getCenterButtonProperty(), getCenterButtonAction());
        // The center button goes IDLE first and is set back to CAPTURING only after
        // refreshCenterButton. The refresh therefore runs against the idle state.
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
        updateBriteLioButton(true);
        SaLogUtil.setSaScreenId(mCameraContext.getCameraSettings().getCameraFacing() == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING : SaLogScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING);
    }

    private void handleReconnectCondition(CameraSettings.Key key, int oldValue, int newValue) {
        mIsReconnectRequiredOnStop |= checkReconnectCondition(key, oldValue, newValue);
    }

    private void handleRecordingStarted() {
        Log.d("VideoPresenter", "handleRecordingStarted");
        // Reset at every start so auto framing zoom state does not carry over from the last
        // recording.
        mIsRefreshAutoFramingZoom = false;
        updateNightButton(false);
        showMicToast();
        if (!mRecordingManager.isSnapshotAvailable()) {
            RequestHelper.hideKeyScreenView(mCameraContext, 4);
        }
        enableSwitchCamera(true);
        if (getVideoZoomController().isRefreshZoomPropertyRequiredForRecording()) {
            mShootingModeZoomController.refreshZoomProperty();
        }
        // Quick take skips the indicator refresh and the zoom rocker here. The lock handler starts
        // the rocker later.
        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            mQuickSettingController.refreshIndicatorQuickSetting();
        }
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
        showRecordingTime();
        DebugLogger.onRecordingStarted(this.mCameraContext);
        if (isTorchHighTemperatureWarningRequired()) {
            showTorchHighTemperatureWarning();
        }
        showAutoFramingRecordingGuide();
        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            startZoomRocker();
        }
        // A quick take start that must be cancelled skips the start log, the screen id and the
        // zoom-while-recording update.
        if (mCameraSettings.isQuickTakeRecordingRunning() && isNeedToCancelQuickTakeRecordingStart()) {
            cancelRecording();
        } else {
            sendSaLogRecordingStarted();
            SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByRecordingEvent(mCameraSettings.getCameraFacing(), mCameraSettings.isAttachMode(), true, mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()));
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                SaLogUtil.sendSaLog(SaLogEventId.RECORDING_360_AUDIO, !mRecordingManager.is360RecordingAvailable());
            }
            getVideoZoomController().updateZoomValueWhileRecording();
        }
        if (isStereoCaptureAvailable()) {
            enableStereoCaptureWarningBackground(false);
        }
        updateStorageIndicator();
        showRecording360BtMicWarningToast();
    }

    private void handleRecordingStopped() {
        Log.d("VideoPresenter", "handleStopRecording");
        if (mView.isRecordingLayout()) {
            stopDimScreenTimer();
            updateStopRecordingLayout();
        }
        // Integer.MIN_VALUE means no torch value has been kept for a recording.
        mBackTorchValueWhileRecording = Integer.MIN_VALUE;
        sendSaLogRecordingStopped();
        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByRecordingEvent(mCameraSettings.getCameraFacing(), mCameraSettings.isAttachMode(), false, false));
        if (mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            // Quick take finishing is handled only while the engine still runs.
            if (mEngine.isRunning()) {
                onQuickTakeRecordingFinished();
            }
        } else {
            showRecording360BtMicPopupAfterStop(true);
        }
        updateNightButton(true);
        getVideoZoomController().resetZoomValueWhileRecording();
        // With facing 1, the super steady zoom type and back video lens types return to defaults.
        // The back lens type also resets, but only for quick take.
        if (mCameraSettings.getCameraFacing() == 1) {
            mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE));
            mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE));
            mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE));
            if (mCameraSettings.isQuickTakeRecordingRunning()) {
                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_LENS_TYPE));
            }
        }
        if (isStereoCaptureAvailable()) {
            updateStereoCaptureWarning(0);
            enableStereoCaptureWarningBackground(true);
        }
        mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);
        hideShutterProgressWheelLayout();
    }
}
