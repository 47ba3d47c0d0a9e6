package com.sec.android.app.camera.shootingmode.video;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import common.CommonCalls;
import app.feature.ConfigHolder;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.layer.ViewVisibilityListenerConsumer;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioController;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.util.CameraResolution;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;

public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View> implements VideoContract.Presenter, CameraSettings.DimChangedListener,
            ViewVisibilityEventManager.VisibilityChangeListener, Engine.PreviewEventListener, CallbackManager.FaceDetectionListener, AeAfManager.AeAfUiStateChangeListener,
            CameraSettings.CameraIdChangedListener, KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener, CallbackManager.BrightnessValueListener,
            CameraOrientationEventManager.CameraOrientationEventListener, CallbackManager.StereoStateListener,
            ZoomRockerPresenter.ZoomRockerTouchEventListener {

                private boolean mIsRefreshAutoFramingZoom = false;

                private boolean mIsSuperSteadyLowBrightnessCondition = false;
                private boolean mIsShownTemperatureWarning = false;
                private int mPriveZaCount = 0;
                private long mCurrentRecordingTime = 0;
                private int mBraraTixGroupId = 0;
                private int mStereoState = 0;
                private BriteLioController mBriteLioController;
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();

    public VideoPresenter(Engine engine, CameraContext context, VideoContract.View view, int i) {
        super(engine, context, view, i);
    }

    @Override
    public void onStartPreviewRequested() {
        Log.d("VideoPresenter", "onStartPreviewRequested : mIsReconnectRequiredOnStop = " + mIsReconnectRequiredOnStop);
        // Refresh the zoom property unless a reconnect is pending or the front wide camera is in use
        if ((mCameraSettings.getCameraFacing() != 1 ||
                !ConfigHolder.isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)) &&
                !isQuickTakeRecordingUnlocking() &&
                (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)) ||
                        ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) &&
                !mIsReconnectRequiredOnStop) {
            if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1 &&
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS)) {
                // The flag is set before the refresh, so with multi-lens auto framing the zoom
                // property is refreshed on the first preview start only; later starts skip it
                // while the flag stays set. Other configurations refresh on every start that
                // passes the outer check.
                if (!mIsRefreshAutoFramingZoom) {
                    mIsRefreshAutoFramingZoom = true;
                    mShootingModeZoomController.refreshZoomProperty();
                }
            } else {
                mShootingModeZoomController.refreshZoomProperty();
            }
        }

        // Cleared after the zoom check, so a pending reconnect suppresses the refresh for this one
        // preview start only.
        mIsReconnectRequiredOnStop = false;
        // The focus enhancer callback is re-enabled on each preview start when the engine
        // capability supports it.
        if (isBriteLioSupported(mEngine.getCapability())) {
            mBriteLioController.enableEngineCallback(true);
        }
    }

    @Override
    public void onStereoStateChanged(int state) {
        CommonCalls.logWithValue(state, "onStereoStateChanged state : ", "VideoPresenter");
        mStereoState = state;
        // The last state is kept in mStereoState so later warning updates can reuse it.
        updateStereoCaptureWarning(mStereoState);
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder holder) {
        if (isBraraTixEnabled()) {
            // The group id is the one captured in startRecording, so all updates within one dual
            // recording carry the same id.
            CommonCalls.putSefData(String.valueOf(mBraraTixGroupId), holder, "Dual_Recording_Info", 3312);
            // Per-lens data is added only when the save option equals 1.
            if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                addSefLensData(holder, cameraId);
            }
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        switch (viewId) {
            case MENU_EFFECT:
                if (isVisible) {
                    // The key screen is shown again only when no custom filter data exists.
                    if (mCameraContext.getFilterManager().getMyFilterData() == null) {
                        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
                    }
                } else if (!mCameraContext.isRecording()) {
                    // The screen id is restored only when not recording.
                    SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByShootingModeId(1,
                            mCameraSettings.getCameraFacing()));
                }
                updateBriteLioButton(!isVisible);
                break;
            case MENU_VIDEO_RESOLUTION_CHOOSER:
                MenuLayerManager.MenuItem menuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
                // When the chooser was opened from the quick setting indicator, only the storage
                // and remain-time indicators are toggled. The quick setting list is shown on both
                // open and close.
                if (menuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(menuItem.getSubCommandId())) {
                    if (isVisible) {
                        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
                        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                    } else {
                        updateStorageIndicator();
                    }
                    showQuickSettingList();
                    // Returning here skips the consumer-map dispatch at the end of this method for
                    // this event.
                    return;
                } else {
                    updateRemainTimeIndicator(!isVisible);
                    updateSuperSteadyLowBrightnessWarning(false);
                    updateBriteLioButton(!isVisible);
                    updateNightButton(!isVisible);
                    if (isVisible) {
                        RequestHelper.hideKeyScreenView(mCameraContext, 128);
                        // Returning here skips both the quick setting list and the consumer-map
                        // dispatch while the chooser is open.
                        return;
                    } else {
                        showQuickSettingList();
                    }
                }
                break;
            case KEY_SCREEN_ZOOM_GROUP:
                if (isVisible) {
                    CommonCalls.handleZoomGroupShown(mCameraContext);
                    MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
                    if (currentMenuItem != null) {
                        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(currentMenuItem.getMenuId());
                    }
                }
                updateBriteLioButton(!isVisible);
                updateNightButton(!isVisible);
                break;
            case MENU_PREVIEW_LUT:
                MenuLayerManager.MenuItem menuItem2 = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
                if (menuItem2 != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(menuItem2.getSubCommandId())) {
                    if (isVisible) {
                        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
                        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                    } else {
                        updateStorageIndicator();
                    }
                    showQuickSettingList();
                    return;
                } else {
                    updateRemainTimeIndicator(!isVisible);
                    updateBriteLioButton(!isVisible);
                    updateNightButton(!isVisible);
                    if (isVisible) {
                        RequestHelper.hideKeyScreenView(mCameraContext, 128);
                        return;
                    } else {
                        showQuickSettingList();
                    }
                }
                break;
            case MENU_EXPOSURE_VALUE_INDICATOR:
                if (isVisible) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                    updateSuperSteadyLowBrightnessWarning(false);
                } else {
                    updateStorageIndicator();
                    // The warning is hidden on open regardless, but it comes back on close only if
                    // the low-brightness condition is still set.
                    if (mIsSuperSteadyLowBrightnessCondition) {
                        updateSuperSteadyLowBrightnessWarning(true);
                    }
                }
                updateRemainTimeIndicator(!isVisible);
                break;
            case SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE:
            case POPUP_FLASH_RESTRICTION:
            case POPUP_QUICK_SETTING:
                if (isVisible) {
                    updateSuperSteadyLowBrightnessWarning(false);
                    MenuLayerManager menuLayerManager = mCameraContext.getLayerManager().getMenuLayerManager();
                    // The LUT menu is hidden only if it is active, so other menus stay open.
                    if (menuLayerManager.isActive(MenuLayerManager.MenuId.PREVIEW_LUT_MENU)) {
                        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.PREVIEW_LUT_MENU);
                    }
                } else if (mIsSuperSteadyLowBrightnessCondition) {
                    updateSuperSteadyLowBrightnessWarning(true);
                }
                handleStereoCaptureWarningVisible(!isVisible);
                break;
            case POPUP_ZOOM_RESTRICTION:
                handleStereoCaptureWarningVisible(!isVisible);
                updateNightButton(!isVisible);
                break;
            case MENU_EXPOSURE_VALUE:
            case KEY_SCREEN_QUICK_SETTING_LIST_MENU:
            case MENU_CREATE_MY_FILTER:
                updateBriteLioButton(!isVisible);
                updateNightButton(!isVisible);
                break;
            case MENU_SHOOTING_MODE_CHOOSER:
                // Stereo capture is toggled only where it is available; otherwise only the night
                // button follows the chooser.
                if (isStereoCaptureAvailable()) {
                    enableStereoCapture(!isVisible);
                }
                updateNightButton(!isVisible);
                break;
            case POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING:
                handleStereoCaptureWarningVisible(!isVisible);
                break;
        }
        // Only cases that end with break reach this dispatch; the resolution chooser and preview
        // LUT cases that return early skip it. A view with no map entry gives an empty Optional,
        // so nothing is called.
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(new ViewVisibilityListenerConsumer(viewId, isVisible, 10));
    }

    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        // With volume keys set to zoom, the key falls through to the default handling only when
        // the zoom controller does not consume it.
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            if (getVideoZoomController().handleVolumeKeyDown()) {
                return true;
            }
        }
        return super.onVolumeKeyDown(keyCode);
    }

    @Override
    public boolean onVolumeKeyUp(int keyCode) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            // With super stabilization on, zoom goes through the angle buttons. If the button area
            // is empty, a restriction popup is shown and the key is consumed.
            if (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0) {
                if (getZoomManager().getButtonAreaVisibleRect().isEmpty()) {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .showPopup(PopupLayerManager.PopupId.ZOOM_RESTRICTION, AppResources.string.toast_cannot_zoom_when_super_steady_on);
                    return true;
                } else {
                    return changeZoomAngleButton(keyCode);
                }
            } else if (!getZoomManager().isZoomAvailable()) {
                return true;
            }
        }
        return super.onVolumeKeyUp(keyCode);
    }

    @Override
    public void onZoomRockerTouchDown(boolean isFacing) {
        // Paired with stopTransientZooming on touch up; each touch down starts a transient zoom
        // that the matching touch up ends.
        mEngine.startTransientZooming();
    }

    @Override
    public void onZoomRockerSideButtonLongPressed() {
        // do nothing
    }

    @Override
    public void onZoomRockerTouchUp(boolean isFacing) {
        mEngine.stopTransientZooming(false);
    }

    @Override
    public void refreshAeAfProperty() {
        // During dual recording or auto framing, no AE/AF overlay UI is offered.
        if (!isBraraTixEnabled() && mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) != 1) {
            super.refreshAeAfProperty();
        } else {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                    refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        }
    }

    @Override
    public void refreshKeyScreenView() {
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            RequestHelper.hideKeyScreenView(mCameraContext, 32);
            mQuickSettingController.refreshIndicatorQuickSetting();
        } else if (mCameraSettings.isQuickTakeRecordingRunning()) {
            if (mCameraContext.getLayerManager().getKeyScreenLayerManager().
                    getQuickTakeButtonState() == KeyScreenLayerManager.QuickTakeButtonState.PREPARING) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().
                        setQuickTakeButtonState(KeyScreenLayerManager.QuickTakeButtonState.STARTING);
            }
            RequestHelper.hideKeyScreenView(mCameraContext, -18);
            mCameraContext.getLayerManager().getOverlayLayerManager().hideFloatingShutterButton(mCameraContext.getCameraSettings()
                    .get(CameraSettings.Key.FLOATING_CAMERA_BUTTON) == 1);
        } else {
            super.refreshKeyScreenView();
            // The temperature warning flag is reset only on the normal key screen path, not while
            // switching facing or during quick take.
            mIsShownTemperatureWarning = false;
        }
    }

    @Override
    public boolean startRecording() {
        // Counters restart at zero for each recording, before the base class starts it.
        mPriveZaCount = 0;
        mCurrentRecordingTime = 0;
        if (mEngine.getRecordingManager().isSwitchFacingWhileRecordingSupported()) {
            RequestHelper.hideKeyScreenView(mCameraContext, 160);
        } else {
            RequestHelper.hideKeyScreenView(mCameraContext, 162);
        }
        // Resizable mode draws the recording progress at three quarters scale; otherwise it uses
        // full scale.
        mView.setRecordingProgressScale(mCameraSettings.isResizableMode() ? 0.75f : 1.0f);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(true, true);
        if (isBraraTixEnabled()) {
            // Taken before super.startRecording so every SEF update during this recording is
            // tagged with the same group id.
            mBraraTixGroupId = getGroupId();
        }
        return super.startRecording();
    }

    @Override
    public boolean stopRecording() {
        // The zoom rocker is stopped before the base stop so no rocker zoom continues past the end
        // of recording.
        stopZoomRocker();
        return super.stopRecording();
    }

    @Override
    public void updateStopRecordingLayout() {
        getZoomManager().reduceArea();
        getZoomManager().setZoomSliderMagneticEffectEnabled(true);
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);

        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        // True only when quick take is not running and the camera context is running.
        mView.updateStopRecordingLayout(!mCameraContext.getCameraSettings().isQuickTakeRecordingRunning() && mCameraContext.isRunning());
        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            refreshQuickSetting();
        }
        // The center button stays disabled while CALL_STATUS equals 1.
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(mCameraSettings.get(CameraSettings.Key.CALL_STATUS) != 1);
        RequestHelper.showKeyScreenView(mCameraContext, -1);

        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, PopupLayerManager.PopupId.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING);
        enableSwitchCamera(false);

        hideAutoFramingRecordingGuide();
    }

                /**
                 * Holds the presenter weakly so queued messages do not keep it alive. Messages
                 * that arrive after it is collected are dropped. It always runs on the main
                 * looper, whatever thread creates it.
                 */
                public static class MainHandler extends Handler {

                    private final WeakReference<VideoPresenter> mVideoPresenter;

                    private MainHandler(VideoPresenter presenter) {
                        super(Looper.getMainLooper());
                        mVideoPresenter = new WeakReference<>(presenter);
                    }

                    @Override
                    public void handleMessage(Message msg) {
                        VideoPresenter presenter = mVideoPresenter.get();
                        if (presenter == null) {
                            return;
                        }

                        // Only what == 1 is handled; any other message is ignored.
                        switch (msg.what) {
                            case 1:
                                // The PIP state and type are read when the message is handled, not
                                // when it was posted.
                                if (VideoPresenter.checkPipAvailable(presenter)) {
                                    int dualPipState = presenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
                                    int dualPipType = presenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
                                    presenter.mView.showPipLayout(dualPipState, dualPipType);
                                }
                                break;
                        }
                    }
                }
            }
