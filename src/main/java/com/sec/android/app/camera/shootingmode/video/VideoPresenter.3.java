package com.sec.android.app.camera.shootingmode.video;
import android.widget.ImageView;
import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.shootingmode.braratixV2.ModeVisibilityListener;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.Util;
import java.util.EnumMap;
import java.util.EnumSet;

public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View>
        implements VideoContract.Presenter, CameraSettings.DimChangedListener, ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener, CallbackManager.FaceDetectionListener, AeAfManager.AeAfUiStateChangeListener,
        CameraSettings.CameraIdChangedListener, KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener,
        CallbackManager.BrightnessValueListener, CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.StereoStateListener, ZoomRockerPresenter.ZoomRockerTouchEventListener {
    /**
     * This is cleared whenever super steady is turned off.
     */
    private boolean mIsSuperSteadyLowBrightnessCondition = false;
    private boolean mIsShownTemperatureWarning = false;
    private final Runnable mReconnectMakerRunnable = new VideoPresenterRunnable(this, 0);
    private int mStereoState = 0;
    private int mOrientation;

    private final MainHandler mHandler = new MainHandler(this, 0);

    // The second argument selects which handler of this presenter the listener forwards to.
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map = new EnumMap<>(CameraSettings.Key.class);
        // Keys that share a handler number share one behaviour. Both HDR10 keys use 24, both
        // filters use 22, and the three resolution keys use 26.
        map.put(CameraSettings.Key.HDR10_RECORDING, new VideoPresenterSettingListener(this, 24));
        map.put(CameraSettings.Key.HDR10_PLUS, new VideoPresenterSettingListener(this, 24));
        map.put(CameraSettings.Key.HLG, new VideoPresenterSettingListener(this, 15));
        map.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, new VideoPresenterSettingListener(this, 18));
        map.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new VideoPresenterSettingListener(this, 19));
        map.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new VideoPresenterSettingListener(this, 20));
        map.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, new VideoPresenterSettingListener(this, 21));
        map.put(CameraSettings.Key.BACK_VIDEO_FILTER, new VideoPresenterSettingListener(this, 22));
        map.put(CameraSettings.Key.FRONT_VIDEO_FILTER, new VideoPresenterSettingListener(this, 22));
        map.put(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, new VideoPresenterSettingListener(this, 23));
        map.put(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE, new VideoPresenterSettingListener(this, 25));
        map.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, new VideoPresenterSettingListener(this, 26));
        map.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, new VideoPresenterSettingListener(this, 26));
        map.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new VideoPresenterSettingListener(this, 26));
        map.put(CameraSettings.Key.DUAL_PIP_STATE, new VideoPresenterSettingListener(this, 27));
        map.put(CameraSettings.Key.DUAL_PIP_TYPE, new VideoPresenterSettingListener(this, 0));
        map.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, new VideoPresenterSettingListener(this, 1));
        map.put(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION, new VideoPresenterSettingListener(this, 2));
        map.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, new VideoPresenterSettingListener(this, 3));
        map.put(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, new VideoPresenterSettingListener(this, 4));
        map.put(CameraSettings.Key.BACK_TORCH, new VideoPresenterSettingListener(this, 5));
        map.put(CameraSettings.Key.ZOOM_VALUE, new VideoPresenterSettingListener(this, 6));
        map.put(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, new VideoPresenterSettingListener(this, 7));
        map.put(CameraSettings.Key.STEREO_VIDEO, new VideoPresenterSettingListener(this, 8));

        // && binds tighter than ||, so this reads SUPPORT_VIDEO_AUTO_FRAMING or (front wide camera
        // and front auto framing). Without either, VIDEO_AUTO_FRAMING gets no listener here.
        if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING) ||
                CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_FRONT_VIDEO_AUTO_FRAMING)) {
            map.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, new VideoPresenterSettingListener(this, 9));
        }

        map.put(CameraSettings.Key.LOG_VIDEO_INDICATOR, new VideoPresenterSettingListener(this, 10));
        map.put(CameraSettings.Key.APV_LOG_INDICATOR, new VideoPresenterSettingListener(this, 11));
        map.put(CameraSettings.Key.APV_HDR_INDICATOR, new VideoPresenterSettingListener(this, 12));

        map.put(CameraSettings.Key.NIGHT_VIDEO, new VideoPresenterSettingListener(this, 13));
        map.put(CameraSettings.Key.NIGHT_VIDEO_MENU, new VideoPresenterSettingListener(this, 14));
        map.put(CameraSettings.Key.LOG_VIDEO_MODE, new VideoPresenterSettingListener(this, 16));
        map.put(CameraSettings.Key.VIDEO_FORMAT, new VideoPresenterSettingListener(this, 17));

        return map;
    }

    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map = new EnumMap<>(ViewVisibilityEventManager.ViewId.class);
        map.put(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER, new ModeVisibilityListener(this, 3));
        return map;
    }

    private void handleSuperSteadyChanged(CameraSettings.Key key, int prevValue, int newValue) {
        // Turning super steady off clears the low-brightness state first, so a stale warning is
        // not left on screen.
        if (newValue == 0) {
            mIsSuperSteadyLowBrightnessCondition = false;
            updateSuperSteadyLowBrightnessWarning(false);
        }
        // The brightness listener is attached only while super steady is on. Passing null detaches
        // it when the value drops to 0.
        mEngine.getCallbackManager().setBrightnessValueListener(newValue != 0 ? this : null);
        // OR-assignment keeps a reconnect requirement raised by an earlier change. A later change
        // that needs no reconnect cannot clear it here.
        mIsReconnectRequiredOnStop |= checkReconnectCondition(key, prevValue, newValue);

        // The zoom type is reset only while not recording. In any other recording state the
        // current zoom type is left as is.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.PREPARED
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE) {
            mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 1);
        }

        // When the lens may change with stabilization, the zoom property is not refreshed here.
        if (!CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE)) {
            mShootingModeZoomController.refreshZoomProperty();
        }

        refreshQuickSetting();
    }

    private void handleVideoBeautyLowPerformanceType() {
        // Removing before posting keeps at most one pending reconnect on the handler. Several
        // quick changes collapse into one run.
        mHandler.removeCallbacks(mReconnectMakerRunnable);
        mHandler.post(mReconnectMakerRunnable);
    }

    private void handleVideoFormatChanged(int prevValue, int newValue) {
        // An unchanged format skips the quick setting refresh.
        if (prevValue == newValue) {
            return;
        }

        mQuickSettingController.refreshQuickSetting();
    }

    private void handleZoomValueChanged(int prevValue, int newValue) {
        getVideoZoomController().handleZoomValueChanged(prevValue, newValue);
    }

    /**
     * PiP needs dual recording in video mode set to 1 and the more menu closed. Either one alone
     * returns false.
     */
    private boolean isPipAvailable() {
        if (mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) != 1) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return false;
        }

        return true;
    }

    private void hideAutoFramingRecordingGuide() {
        if (isAutoFramingEnabled()) {
            mView.hideAutoFramingRecordingGuide();
        }
    }

    private void updatePipTypeChanged(CameraSettings.Key key, int prevValue, int newValue) {
        mView.updatePipType(newValue);
    }

    private void forwardBraraTixChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleBraraTixChanged(prevValue, newValue);
    }

    private void forwardBraraTixSaveOption(CameraSettings.Key key, int prevValue, int newValue) {
        handleBraraTixSaveOptionChange(prevValue, newValue);
    }

    private void forwardQuickTakeTorchChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleQuickTakeRecordingTorchSettingChanged();
    }

    private void forwardBackTorchChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleBackTorchSettingChanged();
    }

    private void setDualPipStateOff() {
        mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 0);
    }

    private void forwardZoomValueChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleZoomValueChanged(prevValue, newValue);
    }

    private void forwardOverriddenTypeChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleOverriddenVideoSettingTypeChanged(prevValue, newValue);
    }

    private void forwardLogVideoChanged(CameraSettings.Key key, int prevValue, int newValue) {
        handleLogVideoChanged(prevValue, newValue);
    }

    private void handleStereoCapture(CameraSettings.Key key, int prevValue, int newValue) {
        enableStereoCapture(Util.toBoolean(newValue));
        if (newValue == 1) {
            // Zoom values here are in thousandths, as shown by the scaling in
            // isQuickTakeRecordingLockAvailable, so 1000 is 1.0. The reconnect flag is updated
            // only when stereo is turned on, not when it is turned off.
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, prevValue, newValue);
        }
    }

    private void handleStereoCaptureWarningVisible(boolean visible) {
        // Without stereo capture support neither show nor hide is sent.
        if (!isStereoCaptureAvailable()) {
            return;
        }

        // When hidden, state 0 is passed instead of mStereoState, so the stored state is kept for
        // the next show.
        if (visible) {
            updateStereoCaptureWarning(mStereoState);
        } else {
            updateStereoCaptureWarning(0);
        }
    }

    private void handleShootingModeChooserMenuVisibilityChanged(boolean isVisible) {
        if (isBraraTixEnabled()) {
            // While the mode chooser is open the PiP rect is disabled. On close it returns only if
            // PiP is still available.
            if (isVisible) {
                enableMultiCameraEffectPipRect(false);
            } else if (isPipAvailable()) {
                showPipRect();
            }
        }
    }

    private boolean isStereoWarningGuideDisplayAvailable() {
        return !mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR, PopupLayerManager.PopupId.ZOOM_RESTRICTION,
                PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING);
    }

    private boolean isNeedToStereoCaptureWarningBackground() {
        // The background is needed only with stereo on, orientation 0, camera facing other than 1,
        // the more menu closed, and no recording in progress.
        if (mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO) == 0) {
            return false;
        }

        if (mOrientation != 0) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return false;
        }

        return !mCameraContext.isRecording();
    }

    private boolean isNeedToCancelQuickTakeRecordingStart() {
        // Cancelling applies only while running, with the button already STOPPING and the lock
        // animation not running.
        return mCameraContext.isRunning() && !mView.isQuickTakeLockAnimationRunning()
                && mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickTakeButtonState()
                == KeyScreenLayerManager.QuickTakeButtonState.STOPPING;
    }

    private boolean is360BtMicTipsEnabled() {
        // Only a stored -1 disables the tips. The default 0 and any other count leave them
        // enabled.
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                "pref_smart_tips_recording_360_bt_mic_tips_not_used_count", 0) != -1;
    }

    private boolean isShown360BtMicTipsAfterStop() {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                "pref_key_recording_360_bt_mic_after_stop", false);
    }

    private boolean isRecording360BtMicPopupAfterStopAvailable() {
        if (!CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            return false;
        }

        if (!mCameraContext.getCameraAudioManager().isBluetoothLeDevicePaired()) {
            return false;
        }

        if (isShown360BtMicTipsAfterStop()) {
            return false;
        }

        if (!is360BtMicTipsEnabled()) {
            return false;
        }

        // The after-stop popup is offered only for the first 4 counted recordings (count 0 to 4),
        // and not once it has been shown.
        return get360BtMicPopupRecordingCount() < 5;
    }

    private boolean isRecording360BtMicPopupAvailable(boolean isAfterStop) {
        if (!CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            return false;
        }

        if (!mCameraContext.getCameraAudioManager().isBluetoothLeDevicePaired()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return false;
        }

        // The after-stop path applies only once 5 or more popup recordings have passed.
        // isRecording360BtMicPopupAfterStopAvailable covers counts below 5, so the two never both
        // hold.
        if (isAfterStop) {
            return get360BtMicPopupRecordingCount() >= 5 && !isShown360BtMicTipsAfterStop();
        }

        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        PopupLayerManager.PopupId popupId = PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS;
        if (!popupLayerManager.isPopupEnabled(popupId)) {
            return false;
        }

        // A tips popup that has never been shown is always allowed. After that, it is allowed
        // again only once the after-stop tip has been shown.
        if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId) == 0) {
            return true;
        }

        return isShown360BtMicTipsAfterStop();
    }

    private boolean isHighResolutionTemperaturePopupRequired(long time) {
        // Checked only when the elapsed time reaches 270 in thousands
        if (time / 1000L != 270L) {
            return false;
        }

        if (!CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING)) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        if (!CameraResolution.isHighResolution(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)))) {
            return false;
        }

        // Like the torch check, the high-resolution popup is suppressed for shop demo and unpack
        // builds.
        return !Util.isShopDemo(mCameraContext.getApplicationContext()) && !CameraFeatures.isFeatureSupported(CameraFeature.IS_UNPACK_BINARY);
    }

    private boolean isTorchHighTemperatureWarningRequired() {
        // Once the warning flag is set this always returns false. Past that point only a back
        // camera (facing 0) with the torch on and a listed resolution can trigger it.
        if (mIsShownTemperatureWarning) {
            return false;
        }

        if (!isRecordingInProgress()) {
            return false;
        }

        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 0) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        // Shop demo and unpack builds never get the warning, whatever the resolution.
        if (!Util.isShopDemo(mCameraContext.getApplicationContext()) && !CameraFeatures.isFeatureSupported(CameraFeature.IS_UNPACK_BINARY)) {
            return CameraResolution.isTorchHighTemperatureWarningResolution(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        }

        return false;
    }

    private boolean isApvLogEnabled() {
        // Both must hold: capture type 1 and the stored APV log preference 1. The preference is
        // read through getPreferenceValue, not get.
        if (mCameraSettings.get(CameraSettings.Key.APV_CAPTURE_TYPE) != 1) {
            return false;
        }

        return mCameraSettings.getPreferenceValue(CameraSettings.Key.APV_LOG_INDICATOR) == 1;
    }

    private boolean isPreviewLutAvailable() {
        // Without preview LUT support this reports available, whatever the log settings.
        if (!CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            return true;
        }

        if (mCameraSettings.getPreferenceValue(CameraSettings.Key.LOG_VIDEO_INDICATOR) == 1) {
            return false;
        }

        if (isApvLogEnabled()) {
            return false;
        }

        return true;
    }

    private boolean isMenuVisibleThatHidesIndicator() {
        MenuLayerManager.MenuItem menuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        // A null current menu item, or one with another sub command, always counts as not hiding
        // the indicator.
        if (menuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(menuItem.getSubCommandId())) {
            return mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER,
                    ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT));
        }

        return false;
    }

    private boolean isProgressBarRequired() {
        // A size limit of 0 or less shows no progress bar, even in attach mode.
        return mCameraSettings.isAttachVideoMode()
                && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0;
    }

    private boolean isQuickTakeRecordingLockAvailable() {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        // The float maximum is scaled to the same thousandths as ZOOM_VALUE, so 8.0 becomes 8000.
        // The cast truncates, so 2.9995 gives 2999.
        int maxZoomValue = (int) (mEngine.getCapability().getScalerAvailableMaxDigitalZoom(ZoomType.VIDEO, resolution) * 1000.0F);
        // Both ends are inclusive. A zoom value equal to the minimum or to the scaled maximum
        // still allows the lock.
        return mEngine.getMinZoomLevelForModes() <= zoomValue && maxZoomValue >= zoomValue;
    }

    private boolean isQuickTakeRecordingUnlocking() {
        // Unlocking means quick take is running while its status is 0.
        return mCameraSettings.isQuickTakeRecordingRunning()
                && mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0;
    }

    private boolean isBriteLioSupported(Capability capability) {
        if (!capability.isBriteLioSupported()) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        // Focus enhancer is excluded in resizable mode and for camera facing 1.
        return mCameraSettings.getCameraFacing() != 1;
    }

    private boolean isBriteLioButtonDisplayAvailable() {
        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            return false;
        }

        if (RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.CREATE_MY_FILTER, MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS, MenuLayerManager.MenuId.BACK_VIDEO_BEAUTY, MenuLayerManager.MenuId.BACK_VIDEO_BODY, MenuLayerManager.MenuId.EXPOSURE_VALUE_MENU)) {
            return false;
        }

        if (isVideoResolutionChooserShowing()) {
            return false;
        }

        if (getZoomManager().isExtend()) {
            return false;
        }

        // During unlocking the button stays hidden unless a focus enhancer mode other than 0 is
        // set.
        if (isQuickTakeRecordingUnlocking() && mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE) == 0) {
            return false;
        }

        // Auto framing set to 1 always hides the focus enhancer button.
        if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) {
            return false;
        }

        return true;
    }

    private boolean isVideoResolutionChooserShowing() {
        return mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_VIDEO_SIZE)
                || mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_SUPER_STEADY_SIZE);
    }

    /**
     * This static entry takes the presenter explicitly and forwards to the private handler.
     */
    public static void handleNightVideoCameraChange(VideoPresenter videoPresenter, CameraId requestedCameraId, CameraId currentCameraId, ImageView nightVideoIcon) {
        videoPresenter.handleNightVideoChanged(requestedCameraId, currentCameraId, nightVideoIcon);
    }

    private void handleNightVideoChanged(CameraId requestedCameraId, CameraId currentCameraId, ImageView nightVideoIcon) {
        // A different camera id switches the camera. The same id reconnects on the current camera
        // instead.
        if (!requestedCameraId.equals(currentCameraId)) {
            mEngine.switchCamera(requestedCameraId);
        } else {
            mEngine.reconnectMaker();
        }
    }

    /**
     * This static entry forwards to the private save option handler with the same arguments.
     */
    public static void dispatchSaveOptionChange(VideoPresenter presenter, CameraSettings.Key key, int oldValue, int newValue) {
        presenter.forwardBraraTixSaveOption(key, oldValue, newValue);
    }

}
