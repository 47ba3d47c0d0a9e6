package com.sec.android.app.camera.shootingmode.video;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.Constants;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.interfaces.ZoomType;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioContract;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioController;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingContract;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingManager;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.RandomUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import logging.DebugLogger;
import camera.interfaces.menu.ItemDisplayInfo;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;

public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View> implements VideoContract.Presenter,
        CameraSettings.DimChangedListener, ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener, CallbackManager.FaceDetectionListener, AeAfManager.AeAfUiStateChangeListener,
        CameraSettings.CameraIdChangedListener, KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener,
        CallbackManager.BrightnessValueListener, CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.StereoStateListener, ZoomRockerPresenter.ZoomRockerTouchEventListener {

    private static final String TAG = "VideoPresenter";
    private static final int MESSAGE_SHOW_PIP_RECT = 1;
    private static final int DELAY_TIME_TO_SHOW_PIP_RECT = 750;
    private static final int HIGH_RESOLUTION_TEMPERATURE_WARNING_CHECK_TIME = 270;

    private static final float THRESHOLD_LOCK_STATUS = 1.0f;
    private static final int BRIGHTNESS_VALUE_LOW = Constants.BRIGHTNESS_VALUE_DIVIDE_FACTOR;

    private AutoFramingManager mAutoFramingManager;
    private AutoFramingContract.Presenter mAutoFramingPresenter;
    private BriteLioController mBriteLioController;
    private BriteLioContract.Presenter mBriteLioPresenter;

    private boolean mIsVideoBeautyEnabled;

    private boolean mIsRefreshAutoFramingZoom = false;
    private boolean mIsSuperSteadyLowBrightnessCondition = false;
    private boolean mIsShownTemperatureWarning = false;

    private final Runnable mReconnectMakerRunnable = VideoPresenter.this::reconnectMaker;

    private int mBackTorchValueWhileRecording = Integer.MIN_VALUE;
    private int mPriveZaCount = 0;
    private long mCurrentRecordingTime = 0;
    private int mBraraTixGroupId = 0;
    private int mOrientation;
    private int mStereoState = 0;
    private final MainHandler mHandler = new MainHandler(this);

    /**
     * Static, and holds the presenter only weakly, so a pending delayed message does not keep a
     * discarded presenter alive. A message that arrives after the presenter has been collected is
     * ignored.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<VideoPresenter> mVideoPresenter;

        private MainHandler(final VideoPresenter videoPresenter) {
            super(Looper.getMainLooper());
            this.mVideoPresenter = new WeakReference<>(videoPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPresenter videoPresenter = mVideoPresenter.get();

            // PiP availability is checked when the message is handled, not when it is posted,
            // because the state can change while the message waits.
            if ((videoPresenter != null) && (msg.what == MESSAGE_SHOW_PIP_RECT) && videoPresenter.isPipAvailable()) {
                final int pipCommand = videoPresenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
                final int pipType = videoPresenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
                videoPresenter.mView.showPipLayout(pipCommand, pipType);
            }
        }
    }

    /**
     * Field initializers run after the superclass constructor returns, so these maps and mHandler
     * are still null in any callback made from inside super().
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap =
            initializeSettingChangeConsumerMap();
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap =
            initializeVisibilityChangeConsumerMap();
    private ZoomRockerPresenter mZoomRockerPresenter;

    public VideoPresenter(CameraContext cameraContext, VideoContract.View view, int shootingMode) {
        super(cameraContext, view, shootingMode);
    }

    /**
     * The null checks make repeated calls create each manager once, and its presenter is notified
     * only at creation. mAutoFramingPresenter and mBriteLioPresenter must already be set.
     */
    private void createManagers() {
        if ((CameraFeatures.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) && (mAutoFramingManager == null)) {
            mAutoFramingManager = new AutoFramingManager(mCameraContext, mEngine);
            mAutoFramingPresenter.onManagerCreated(mAutoFramingManager);
        }

        if (mEngine.getCapability().isBriteLioSupported() && mBriteLioController == null) {
            mBriteLioController = new BriteLioController(mCameraContext, mEngine);
            mBriteLioPresenter.onBriteLioControllerCreated(mBriteLioController);
        }
    }

    private void enableAutoFramingPresenter(boolean isEnabled) {
        if (!(CameraFeatures.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING))) {
            return;
        }

        if (isEnabled) {
            mAutoFramingPresenter.start();
        } else {
            mAutoFramingPresenter.stop();
        }
    }

    private void enableEngineEventListeners(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
            mEngine.getAeAfManager().registerAeAfUiStateChangeListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
            mEngine.getAeAfManager().unregisterAeAfUiStateChangeListener(this);
        }

        // Face detection is attached only if no recording is in progress at the moment of
        // enabling. Passing null detaches the listener.
        mEngine.getCallbackManager().setFaceDetectionListener((enable && !mRecordingManager.isRecordingInProgress()) ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        // The brightness listener is attached only while super video stabilization is non-zero.
        mEngine.getCallbackManager().setBrightnessValueListener((enable &&
                (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0))
                ? this
                : null);

        // The physical camera id and lens info callbacks are toggled only for facing 0 with the
        // seamless lens change limitation.
        if ((mCameraSettings.getCameraFacing() == 0) && CameraFeatures.isSupported(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(enable);
            mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(enable);
        }
    }

    private void enableBriteLioPresenter(boolean isEnabled) {
        if (!isBriteLioSupported(mEngine.getCapability())) {
            return;
        }

        if (isEnabled) {
            mBriteLioPresenter.start();
        } else {
            mBriteLioPresenter.stop();
        }

    }

    private void enableListeners(boolean isEnable) {
        // The same set is used to register and to unregister, so the two calls stay paired.
        EnumSet viewSet = EnumSet.of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP,
                ViewVisibilityEventManager.ViewId.MENU_EFFECT,
                ViewVisibilityEventManager.ViewId.POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING,
                ViewVisibilityEventManager.ViewId.MENU_CREATE_MY_FILTER,
                ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER,
                ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING,
                ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION,
                ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION,
                ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU,
                ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE,
                ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER,
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE,
                ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT,
                ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR);
        if (isEnable) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().registerListener(viewSet, this);
        } else {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().unregisterListener(viewSet, this);
        }

        // The zoom rocker listener is toggled only if the zoom rocker presenter exists. Otherwise
        // the call is skipped.
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) && (mZoomRockerPresenter != null)) {
            mZoomRockerPresenter.setZoomRockerEventListener(isEnable ? this : null);
        }
    }

    private void enableManagers(boolean isEnable) {
        if (CameraFeatures.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            if (isEnable) {
                mAutoFramingPresenter.start();
            } else {
                mAutoFramingPresenter.stop();
            }
        }
    }

    private void enableMultiCameraEffectPipRect(boolean isEnable) {
        if (isEnable) {
            mEngine.showMultiCameraEffectPipRect();
        } else {
            mEngine.hideMultiCameraEffectPipRect();
        }
    }

    private void enablePresenters(boolean enable) {
        enableAutoFramingPresenter(enable);
        enableBriteLioPresenter(enable);
    }

    private void enableStereoCapture(boolean isEnable) {
        DebugLogger.logBoolean("enableStereoCapture : ", TAG, isEnable);
        // Every toggle resets the stereo state. Disabling also stops orientation updates and
        // clears the warning with 0.
        mStereoState = 0;
        enableStereoCaptureWarningBackground(isEnable);
        mView.enableStereoCapture(isEnable);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableStereoCapture(isEnable);
        refreshQuickSetting();
        if (isEnable) {
            CameraOrientationEventManager.getInstance().registerListener(this);
        } else {
            CameraOrientationEventManager.getInstance().unregisterListener(this);
            updateStereoCaptureWarning(0);
        }
    }

    private void enableStereoCaptureWarningBackground(boolean isEnable) {
        // When disabling, the background is always turned off. When enabling, it depends on
        // isNeedToStereoCaptureWarningBackground.
        boolean isNeedToStereoCaptureWarningBackground = isEnable ? isNeedToStereoCaptureWarningBackground() : isEnable;
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableStereoCaptureWarningBackground(isNeedToStereoCaptureWarningBackground);
    }

    private void enableSwitchCamera(boolean isEnable) {
        // Acts only when enabling with auto framing on, and only if front and back auto framing
        // are not both supported. Disabling never shows the view again here.
        if ((mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) && isEnable) {
            if (!(CameraFeatures.isSupported(CameraFeature.SUPPORT_FRONT_VIDEO_AUTO_FRAMING)
                    && CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_AUTO_FRAMING))) {
                RequestHelper.hideKeyScreenView(mCameraContext, 2);
            }
        }
    }

    private int get360BtMicPopupRecordingCount() {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), "pref_key_recording_360_bt_mic_capture_count", 0);
    }

    /**
     * Seeds the shared RandomUtil from the clock minus this object's hash code. The subtraction
     * happens only when the time is larger, so the seed stays positive; a negative hash code never
     * gets subtracted. The + 1 keeps the id above zero, provided nextInt returns a value from 0 up
     * to but not including its bound.
     */
    private int getGroupId() {
        long nanoTime = System.currentTimeMillis();
        long hash = hashCode();

        if (nanoTime > hash) {
            nanoTime -= hash;
        }

        RandomUtil.setSeed(nanoTime);
        return RandomUtil.nextInt(Integer.MAX_VALUE) + 1;
    }


    private int getInitialZoomValue(CameraId cameraId, Capability capability) {
        Resolution selectedResolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));

        int width;
        if (CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(mCameraSettings.getCameraFacing(), selectedResolution)) {
            // The minimum digital zoom is scaled by 1000 and truncated, e.g. 0.5f gives 500 and
            // 1.0f gives 1000. Physical lens zoom recording takes precedence over high resolution,
            // and video is the fallback.
            width = (int) (capability.getScalerAvailableMinDigitalZoom(ZoomType.LENS_PHYSICAL, selectedResolution) * 1000.0f);
        } else if (CameraResolution.isHighResolution(selectedResolution)) {
            width = (int) (capability.getScalerAvailableMinDigitalZoom(ZoomType.HIGH_RESOLUTION, selectedResolution) * 1000.0f);
        } else {
            width = (int) (capability.getScalerAvailableMinDigitalZoom(ZoomType.VIDEO, selectedResolution) * 1000.0f);
        }

        getVideoZoomController().checkValidZoomLevel(width);
        // The facing of the given cameraId picks the front or back initial value. Facing 1 is
        // front.
        if (mCameraSettings.getCameraFacing(cameraId) == 1) {
            return getVideoZoomController().getInitialFrontZoomValue();
        } else {
            return getVideoZoomController().getInitialBackZoomValue(capability, selectedResolution);
        }
    }

    /**
     * index must be valid for list. Only the description is filled in, from the file path.
     */
    private ItemDisplayInfo getListItem(ArrayList<PreviewLutManager.PreviewLut> list, int index) {
        final ItemDisplayInfo listItem = new ItemDisplayInfo();

        listItem.description = list.get(index).getFilePath();

        return listItem;
    }

    private VideoZoomController getVideoZoomController() {
        return (VideoZoomController) mShootingModeZoomController;
    }

    private void handleApvIndicatorValueChanged(int oldValue, int newValue) {
        // Refreshes only on a real change, and only with preview LUT support.
        if ((oldValue != newValue) && CameraFeatures.isSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            refreshQuickSetting();
        }
    }

    private void handleAutoFramingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Skipped while the camera is switching facing. The early return for an unchanged value
        // covers only this block, so the focus enhancer update below runs even when nothing
        // changed or the camera is not running.
        if (mCameraContext.isRunning() && (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING)) {
            if (oldValue == newValue) {
                return;
            }
            if (newValue == 0) {
                mIsRefreshAutoFramingZoom = false;
            }
            // The auto framing lens type goes back to its default only outside an active
            // recording.
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.PREPARED
                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE) {
                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE, mCameraSettings
                        .getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE));
            }
            // Refreshes only without seamless zoom, and only when the category and the support
            // flag disagree: NOT_SUPPORT while zoom is supported, or any other category while zoom
            // is not supported.
            if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                    && ((getZoomManager().getZoomCategory() == ZoomManager.ZoomCategory.NOT_SUPPORT) == getZoomManager().isZoomSupported())) {
                mShootingModeZoomController.refreshZoomProperty();
            }

            // OR-accumulates the reconnect flag, so one change that needs a reconnect stays
            // recorded until the flag is cleared elsewhere.
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, oldValue, newValue);
            enableAutoFramingPresenter(true);
            refreshAeAfProperty();
            refreshQuickSetting();
        }

        // mBriteLioController is assigned only in createManagers, so that must already have
        // run when focus enhancer support is reported.
        if (isBriteLioSupported(mEngine.getCapability())) {
            // Disable the BriteLio button while AutoFraming is on
            updateBriteLioButton(newValue == 0);
            // update focus enhancer mode
            mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        }
    }

    private void handleAutoFramingLensChanged(int oldValue, int newValue) {
        // Equal values are a no-op, so repeated notifications do not reapply the lens.
        if (oldValue == newValue) {
            return;
        }

        getVideoZoomController().handleAutoFramingLensChanged(newValue);
    }

    private void addSefLensData(Engine.SefDataHolder sefDataHolder, CameraId cameraId) {
        Log.i(TAG, "addSefLensData cameraId : " + cameraId);
        // The group id is written as decimal text, e.g. 12345 becomes five bytes. The same bytes
        // go into the group entry and the per-lens entry.
        byte[] UTF8StringBytes = String.valueOf(mBraraTixGroupId).getBytes(Charset.defaultCharset());
        sefDataHolder.add("Dual_Recording_Group_Id",
                UTF8StringBytes,
                3313);
        // Only BACK_SEAMLESS_ZOOM and FRONT get a per-lens entry. Other ids carry only the group
        // id.
        switch(cameraId) {
            case BACK_SEAMLESS_ZOOM:
                sefDataHolder.add("Dual_Recording_Info_Back", UTF8StringBytes,
                        3325);
                break;
            case FRONT:
                sefDataHolder.add("Dual_Recording_Info_Front_Wide", UTF8StringBytes,
                        3314);
                break;
            default:
                break;
        }

    }

    private int convertStereoCaptureOrientation(int stereoCaptureOrientationFromRecordingListener) {
        // Maps 90 to -90 and 270 to 90. Every other value, including 0 and 180, maps to 0.
        if(stereoCaptureOrientationFromRecordingListener==90){
           return -90;
        } else if (stereoCaptureOrientationFromRecordingListener == 270) {
            return 90;
        } else {
            return 0;
        }
    }
}
