/*
 * Presents the video shooting mode: it turns camera setting changes, recording events, preview
 * lifecycle callbacks and view visibility changes into engine, settings and view calls. Setting
 * changes arrive in onCameraSettingChanged and are passed to listener objects held in an EnumMap
 * and built with this presenter, while public static forwarders expose the private handlers.
 * Handlers that change recording-sensitive settings OR their result into the inherited
 * mIsReconnectRequiredOnStop, which onStartPreviewRequested and the override-type handler consume.
 * onActivate and onInactivate register and release the same listeners. The create*Presenter
 * methods must run before onActivate, because createManagers and enablePresenters use the
 * sub-presenters. A main-looper handler delays the PIP display by 750 ms and coalesces maker
 * reconnects.
 */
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
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewAnimationLayerManager;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import feature.FeatureChecker;
import android.widget.ImageView;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.shootingmode.braratixV2.ModeVisibilityListener;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.util.RecordingUtil;
import app.feature.ConfigHolder;
import java.util.HashMap;
import android.graphics.Rect;
import java.util.function.Predicate;
import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.IndexedPredicate;
import com.sec.android.app.camera.util.VoiceAssistantManager;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import android.os.Build;
import android.util.Pair;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.shootingmode.common.britelio.BriteLioPresenter;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.video.autoframingui.AutoFramingPresenter;
import java.util.Optional;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.*;
import static feature.FeatureChecker.isSupported;
import static app.feature2.CameraFeature.*;
import android.graphics.RectF;
import android.util.Range;
import android.widget.Toast;
import app.camera.filter.PopupStyle;
import app.camera.filter.PopupStyleRegistry;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.layer.ViewVisibilityListenerConsumer;

/**
 * One object implements many listener interfaces, so each register and unregister call passes
 * this. onActivate and onInactivate must stay paired; otherwise a stale presenter keeps receiving
 * engine and view callbacks.
 */
public class VideoPresenter extends AbstractRecordingModePresenter<VideoContract.View> implements VideoContract.Presenter,
        CameraSettings.DimChangedListener, ViewVisibilityEventManager.VisibilityChangeListener,
        Engine.PreviewEventListener, CallbackManager.FaceDetectionListener, AeAfManager.AeAfUiStateChangeListener,
        CameraSettings.CameraIdChangedListener, KeyScreenLayerManager.QuickTakeButtonTouchPositionChangeListener,
        CallbackManager.BrightnessValueListener, CameraOrientationEventManager.CameraOrientationEventListener,
        CallbackManager.StereoStateListener, ZoomRockerPresenter.ZoomRockerTouchEventListener {

    private static final String TAG = "VideoPresenter";
    /**
     * The value MainHandler treats as a show-PIP request. updatePipLayout sends and removes the
     * literal 1, so the two must stay equal.
     */
    private static final int MESSAGE_SHOW_PIP_RECT = 1;
    /**
     * The same 750 ms delay that updatePipLayout and handleBraraTixSaveOptionChange use as
     * literals.
     */
    private static final int DELAY_TIME_TO_SHOW_PIP_RECT = 750;
    /**
     * The same 270 that isHighResolutionTemperaturePopupRequired compares against the elapsed
     * whole seconds.
     */
    private static final int HIGH_RESOLUTION_TEMPERATURE_WARNING_CHECK_TIME = 270;

    /**
     * The same threshold as the 1f progress checks in the quick take handlers. A drag progress at
     * or above it counts as reaching the lock position.
     */
    private static final float THRESHOLD_LOCK_STATUS = 1.0f;
    /**
     * onBrightnessValueChanged treats a nonzero brightness at or below this value, with super
     * steady on, as the low-light condition.
     */
    private static final int BRIGHTNESS_VALUE_LOW = Constants.BRIGHTNESS_VALUE_DIVIDE_FACTOR;

    private AutoFramingManager mAutoFramingManager;
    private AutoFramingContract.Presenter mAutoFramingPresenter;
    private BriteLioController mBriteLioController;
    private BriteLioContract.Presenter mBriteLioPresenter;

    /**
     * Last known beauty on/off state. onConnectMakerPrepared sets it from VIDEO_BEAUTY_LEVEL, and
     * handleBackVideoBeautyLevel compares against it, so a level change that stays on (3 to 5,
     * say) posts no reconnect.
     */
    private boolean mIsVideoBeautyEnabled;

    /**
     * Keeps onStartPreviewRequested from refreshing the multi-lens auto framing zoom property more
     * than once. It is cleared when recording starts and when auto framing is switched off.
     */
    private boolean mIsRefreshAutoFramingZoom = false;
    /**
     * True while super steady is on and the last nonzero brightness was low. Visibility handlers
     * use it to bring the warning back after a covering popup or menu hides.
     */
    private boolean mIsSuperSteadyLowBrightnessCondition = false;
    /**
     * Set once the torch temperature popup has been shown, so it does not show again. Only the
     * normal branch of refreshKeyScreenView clears it.
     */
    private boolean mIsShownTemperatureWarning = false;

    /**
     * A single shared Runnable, so removeCallbacks can cancel a pending reconnect before a new
     * post. At most one reconnect is therefore queued at a time.
     */
    private final Runnable mReconnectMakerRunnable = VideoPresenter.this::reconnectMaker;

    /**
     * Integer.MIN_VALUE means no saved torch value. onInactivate saves BACK_TORCH here during a
     * mid-recording facing switch, restorePreviousTorch writes it back on activation, and
     * handleRecordingStopped resets it.
     */
    private int mBackTorchValueWhileRecording = Integer.MIN_VALUE;
    /**
     * Counts tracking AF requests in the current recording. startRecording resets it and
     * onAeAfUiStateChanged pre-increments it before logging, so the first event logs 1.
     */
    private int mPriveZaCount = 0;
    /**
     * Latest elapsed recording time in ms from onRecordingTick. onQuickTakeButtonReleased logs it
     * when quick take locks.
     */
    private long mCurrentRecordingTime = 0;
    /**
     * Group id written into SEF data for dual recording. startRecording regenerates it only when
     * dual recording is enabled, so otherwise it keeps its previous value.
     */
    private int mBraraTixGroupId = 0;
    /**
     * Orientation after convertStereoCaptureOrientation, so one of 0, 90 or -90. The stereo
     * warning background is drawn only at 0.
     */
    private int mOrientation;
    /**
     * Last state reported by onStereoStateChanged. enableStereoCapture resets it to 0 on every
     * toggle, and handleStereoCaptureWarningVisible replays it when a covering view hides.
     */
    private int mStereoState = 0;
    /**
     * Bound to the main looper, so PIP messages and the reconnect runnable run on the UI thread.
     * onInactivate removes everything still queued on it.
     */
    private final MainHandler mHandler = new MainHandler(this);

    /**
     * Static, with only a WeakReference to the presenter, so a queued message does not keep a
     * discarded presenter alive.
     */
    public static class MainHandler extends Handler {
        private final WeakReference<VideoPresenter> mVideoPresenter;

        private MainHandler(final VideoPresenter videoPresenter) {
            super(Looper.getMainLooper());
            this.mVideoPresenter = new WeakReference<>(videoPresenter);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the presenter has been collected; the message is then dropped.
            VideoPresenter videoPresenter = mVideoPresenter.get();

            // PIP availability is checked again at delivery, because the dual recording setting or
            // MORE_MENU can change during the 750 ms delay.
            if ((videoPresenter != null) && (msg.what == MESSAGE_SHOW_PIP_RECT) && videoPresenter.isPipAvailable()) {
                final int pipCommand = videoPresenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
                final int pipType = videoPresenter.mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
                videoPresenter.mView.showPipLayout(pipCommand, pipType);
            }
        }
    }

    /**
     * A field initializer runs after the superclass constructor returns, so each listener receives
     * a fully built this. Feature checks inside the builder are evaluated once, at construction.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap =
            initializeSettingChangeConsumerMap();
    /**
     * Holds only the shooting mode chooser menu. onActivate registers its key set, and
     * onVisibilityChanged looks the id up here after its own switch.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap =
            initializeVisibilityChangeConsumerMap();
    /**
     * Created lazily in createZoomRockerPresenter or replaced by injectMock. Every use checks it
     * for null first.
     */
    private ZoomRockerPresenter mZoomRockerPresenter;

    public VideoPresenter(CameraContext cameraContext, VideoContract.View view, int shootingMode) {
        super(cameraContext, view, shootingMode);
    }

    /**
     * The null checks make repeated calls create each manager once, and its presenter is notified
     * only at creation. mAutoFramingPresenter and mBriteLioPresenter must already be set.
     */
    private void createManagers() {
        // The auto framing manager depends on a feature flag and the BriteLio controller on engine
        // capability, so either can exist without the other.
        if ((CameraFeatures.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) && (mAutoFramingManager == null)) {
            mAutoFramingManager = new AutoFramingManager(mCameraContext, mEngine);
            mAutoFramingPresenter.onManagerCreated(mAutoFramingManager);
        }

        if (mEngine.getCapability().isBriteLioSupported() && mBriteLioController == null) {
            mBriteLioController = new BriteLioController(mCameraContext, mEngine);
            mBriteLioPresenter.onBriteLioControllerCreated(mBriteLioController);
        }
    }

    /**
     * Reached from enablePresenters on activate and inactivate, and with true from
     * handleAutoFramingChanged on each toggle. start can therefore run more than once per
     * activation.
     */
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

    /**
     * Face detection is attached only when no recording is in progress. The brightness listener is
     * attached only while super steady is on, and handleSuperSteadyChanged switches it later as
     * that setting changes.
     */
    private void enableEngineEventListeners(boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
            mEngine.getAeAfManager().registerAeAfUiStateChangeListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
            mEngine.getAeAfManager().unregisterAeAfUiStateChangeListener(this);
        }

        mEngine.getCallbackManager().setFaceDetectionListener((enable && !mRecordingManager.isRecordingInProgress()) ? this : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        mEngine.getCallbackManager().setBrightnessValueListener((enable &&
                (mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) != 0))
                ? this
                : null);

        // The physical camera id and lens info callbacks are switched only for facing 0 on devices
        // with the seamless lens change limitation.
        if ((mCameraSettings.getCameraFacing() == 0) && CameraFeatures.isSupported(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(enable);
            mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(enable);
        }
    }

    /**
     * Uses isBriteLioSupported as the guard, so the front camera and resizable mode never start or
     * stop the BriteLio presenter.
     */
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
        // The same 14 ids are used for register and unregister, and each of them has a case in
        // onVisibilityChanged.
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

        // The zoom rocker listener follows the same enable flag. When no rocker presenter exists
        // yet, nothing is set.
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

    /**
     * Shows or hides the PIP rectangle that the engine draws for the multi-camera effect.
     */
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

    /**
     * mStereoState is cleared first, so an old warning is not replayed after a toggle. Orientation
     * events are listened to only while stereo capture is enabled, and disabling also hides both
     * warnings.
     */
    private void enableStereoCapture(boolean isEnable) {
        DebugLogger.logBoolean("enableStereoCapture : ", TAG, isEnable);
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

    /**
     * Disabling always turns the background off. Enabling defers to
     * isNeedToStereoCaptureWarningBackground, so a non-zero orientation or a running recording
     * still keeps it off.
     */
    private void enableStereoCaptureWarningBackground(boolean isEnable) {
        boolean isNeedToStereoCaptureWarningBackground = isEnable ? isNeedToStereoCaptureWarningBackground() : isEnable;
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().enableStereoCaptureWarningBackground(isNeedToStereoCaptureWarningBackground);
    }

    /**
     * Only the enable call has an effect. With auto framing on, and unless both front and back
     * auto framing are supported, key screen view 2 is hidden. The false call from
     * updateStopRecordingLayout changes nothing.
     */
    private void enableSwitchCamera(boolean isEnable) {
        if ((mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1) && isEnable) {
            if (!(CameraFeatures.isSupported(CameraFeature.SUPPORT_FRONT_VIDEO_AUTO_FRAMING)
                    && CameraFeatures.isSupported(CameraFeature.SUPPORT_BACK_VIDEO_AUTO_FRAMING))) {
                RequestHelper.hideKeyScreenView(mCameraContext, 2);
            }
        }
    }

    /**
     * Number of recordings counted toward the 360 BT mic after-stop tip, kept in shared
     * preferences; 0 when never saved.
     */
    private int get360BtMicPopupRecordingCount() {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(), "pref_key_recording_360_bt_mic_capture_count", 0);
    }

    /**
     * Seeds RandomUtil with the current time, minus this object's hash when the time is larger,
     * then adds 1 to the draw, so a draw of 0 yields id 1.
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
        // Thousandths of the minimum digital zoom for a zoom type picked by resolution:
        // physical-zoom recording first, then high resolution, else plain video. For example 0.5
        // becomes 500.
        Resolution selectedResolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));

        int width;
        if (CameraResolution.getCamcorderPhysicalZoomRecordingAvailableFeature(mCameraSettings.getCameraFacing(), selectedResolution)) {
            width = (int) (capability.getScalerAvailableMinDigitalZoom(ZoomType.LENS_PHYSICAL, selectedResolution) * 1000.0f);
        } else if (CameraResolution.isHighResolution(selectedResolution)) {
            width = (int) (capability.getScalerAvailableMinDigitalZoom(ZoomType.HIGH_RESOLUTION, selectedResolution) * 1000.0f);
        } else {
            width = (int) (capability.getScalerAvailableMinDigitalZoom(ZoomType.VIDEO, selectedResolution) * 1000.0f);
        }

        // That value is only validated by the zoom controller. The initial zoom returned below
        // comes from the controller for the camera's facing, with 1 meaning front.
        getVideoZoomController().checkValidZoomLevel(width);
        if (mCameraSettings.getCameraFacing(cameraId) == 1) {
            return getVideoZoomController().getInitialFrontZoomValue();
        } else {
            return getVideoZoomController().getInitialBackZoomValue(capability, selectedResolution);
        }
    }

    /**
     * Fills only the description, with the LUT file path. The index must be valid for the list.
     */
    private ItemDisplayInfo getListItem(ArrayList<PreviewLutManager.PreviewLut> list, int index) {
        final ItemDisplayInfo listItem = new ItemDisplayInfo();

        listItem.description = list.get(index).getFilePath();

        return listItem;
    }

    /**
     * Casts the inherited zoom controller, so it throws ClassCastException if the mode was given a
     * different controller type.
     */
    private VideoZoomController getVideoZoomController() {
        return (VideoZoomController) mShootingModeZoomController;
    }

    private void handleApvIndicatorValueChanged(int oldValue, int newValue) {
        if ((oldValue != newValue) && CameraFeatures.isSupported(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            refreshQuickSetting();
        }
    }

    /**
     * While running and not switching facing, an unchanged value returns early and skips
     * everything. When the camera is not running, only the BriteLio update at the end runs.
     */
    private void handleAutoFramingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        if (mCameraContext.isRunning() && (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING)) {
            if (oldValue == newValue) {
                return;
            }
            if (newValue == 0) {
                mIsRefreshAutoFramingZoom = false;
            }
            // The auto framing lens type returns to its default only before recording (PREPARED or
            // IDLE), so a running recording keeps its lens.
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.PREPARED
                    || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE) {
                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE, mCameraSettings
                        .getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE));
            }
            // Without seamless zoom, the zoom property is refreshed only when "category is
            // NOT_SUPPORT" equals "zoom supported", that is, when the zoom category and the
            // support flag disagree.
            if (!CameraFeatures.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)
                    && ((getZoomManager().getZoomCategory() == ZoomManager.ZoomCategory.NOT_SUPPORT) == getZoomManager().isZoomSupported())) {
                mShootingModeZoomController.refreshZoomProperty();
            }

            // Combined with |= so that a reconnect already requested by another setting is not
            // cleared.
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
        if (oldValue == newValue) {
            return;
        }

        getVideoZoomController().handleAutoFramingLensChanged(newValue);
    }

    /**
     * Both entries carry the same bytes: the group id as a decimal string in the default charset,
     * so id 42 becomes the bytes of "42". The group entry is always added, and a per-camera entry
     * only for BACK_SEAMLESS_ZOOM and FRONT.
     */
    private void addSefLensData(Engine.SefDataHolder sefDataHolder, CameraId cameraId) {
        Log.i(TAG, "addSefLensData cameraId : " + cameraId);
        byte[] UTF8StringBytes = String.valueOf(mBraraTixGroupId).getBytes(Charset.defaultCharset());
        sefDataHolder.add("Dual_Recording_Group_Id",
                UTF8StringBytes,
                3313);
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

    /**
     * Maps device orientation into the stereo capture frame: 90 becomes -90, 270 becomes 90, and
     * everything else, including 0 and 180, becomes 0.
     */
    private int convertStereoCaptureOrientation(int stereoCaptureOrientationFromRecordingListener) {
        if(stereoCaptureOrientationFromRecordingListener==90){
           return -90;
        } else if (stereoCaptureOrientationFromRecordingListener == 270) {
            return 90;
        } else {
            return 0;
        }
    }

    private void handleBackTorchSettingChanged() {
        if (isTorchHighTemperatureWarningRequired()) {
            showTorchHighTemperatureWarning();
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS);
        }
        // Refreshes zoom only when lens change or seamless zoom exists, the torch is not tied to
        // the wide lens, recording is neither PREPARED nor switching facing, super steady is off
        // and quick take is not running.
        if ((FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_LENS_CHANGE) || FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) && mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.PREPARED && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING && mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 0 && !mCameraSettings.isQuickTakeRecordingRunning()) {
            mShootingModeZoomController.refreshZoomProperty();
        }
        // During recording this drops the auto torch restore request, so restorePreviousTorch will
        // not later write back a saved value over this change.
        if (isRecordingInProgress() && mRecordingManager.isRestoreAutoTorchRequired()) {
            mRecordingManager.setRestoreAutoTorchRequired(false);
        }
        if (isBriteLioSupported(mEngine.getCapability())) {
            updateBriteLioButton(true);
            mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        }
    }

    /**
     * Reconnects only when beauty moves between off (0) and on: 0 to 2 posts a reconnect, 2 to 4
     * does not. An inactive mode ignores the change and leaves mIsVideoBeautyEnabled as it was.
     */
    private void handleBackVideoBeautyLevel(int beautyLevel) {
        boolean isOn = beautyLevel != 0;
        if (mCameraContext.isShootingModeActivated() && mIsVideoBeautyEnabled != isOn) {
            mIsVideoBeautyEnabled = isOn;
            mHandler.removeCallbacks(mReconnectMakerRunnable);
            mHandler.post(mReconnectMakerRunnable);
        }
    }

    /**
     * Body beauty type 1 resets zoom to 1000, i.e. 1.0x, and may request a reconnect. The zoom
     * property is refreshed for every type.
     */
    private void handleBackVideoBodyBeautyType(CameraSettings.Key key, int bodyBeautyType_pre, int bodyBeautyType) {
        if (bodyBeautyType == 1) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, bodyBeautyType_pre, bodyBeautyType);
        }
        mShootingModeZoomController.refreshZoomProperty();
    }

    private void handleCamcorderResolution(CameraSettings.Key key, int camcorderResolution_pre, int camcorderResolution) {
        mIsReconnectRequiredOnStop |= checkReconnectCondition(key, camcorderResolution_pre, camcorderResolution);
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            // Without seamless zoom on the back camera, a resolution lacking seamless zoom or
            // ultra wide recording forces both lens type settings back to their defaults before
            // the zoom refresh.
            if (mCameraSettings.getCameraFacing() == 0 && (!CameraResolution.getCamcorderSeamlessZoomRecordingAvailableFeature(0, camcorderResolution) || !CameraResolution.getCamcorderUltraWideRecordingAvailableFeature(0, Resolution.getResolution(camcorderResolution)))) {
                mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_LENS_TYPE));
                mCameraSettings.set(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, mCameraSettings.getDefaultValue(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE));
            }
            mShootingModeZoomController.refreshZoomProperty();
        }
        // At 1280x720 with manual HD off, the low-performance beauty type is raised from 0 to 1
        // for the current facing. Each facing has its own feature flag and setting.
        if (mCameraSettings.getCameraFacing() == 0 && FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY) && mCameraContext.isShootingModeActivated() && Resolution.getResolution(camcorderResolution) == Resolution.RESOLUTION_1280X720 && mCameraSettings.getBackCamcorderManualHD() == 0 && mCameraSettings.getBackVideoBeautyLowPerformanceType() == 0) {
            mCameraSettings.setBackVideoBeautyLowPerformanceType(1);
        }
        if (mCameraSettings.getCameraFacing() == 1 && FeatureChecker.isSupported(CameraFeature.SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY) && mCameraContext.isShootingModeActivated() && Resolution.getResolution(camcorderResolution) == Resolution.RESOLUTION_1280X720 && mCameraSettings.getFrontCamcorderManualHD() == 0 && mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE) == 0) {
            mCameraSettings.set(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, 1);
        }
    }

    /**
     * State 2 hides the engine PIP rect and every other state shows it. The standby layout is
     * rebuilt only on a real change, but the view state is always updated.
     */
    private void handleDualPipStateChange(int dualPipStateType_pre, int dualPipStateType) {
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
        // A direct switch between 1 and 2 refreshes zoom. Turning it off (0) restores the PIP
        // content description and, with save option 1, sets the PIP to state 1.
        if (recordingState_pre == 1 && recordingState == 2 || recordingState_pre == 2 && recordingState == 1) {
            mShootingModeZoomController.refreshZoomProperty();
        }
        refreshAeAfProperty();
        // Schedules the delayed PIP show, or hides the PIP when dual recording is off.
        updatePipLayout();
        if (recordingState == 0) {
            updatePipCameraFacing(mCameraSettings.getCameraFacing());
            if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 1);
            }
        }
        if (isBriteLioSupported(mEngine.getCapability())) {
            updateBriteLioButton(recordingState == 0);
            mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
        }
        refreshQuickSetting();
    }

    /**
     * The quick setting control and PIP menu are always refreshed. Only a real change posts
     * VideoPresenterRunnable with argument 1, after 750 ms.
     */
    private void handleBraraTixSaveOptionChange(int saveOption_pre, int saveOption) {
        mQuickSettingController.refreshQuickSettingControl();
        mView.refreshPipMenuLayout();
        if (saveOption_pre != saveOption) {
            mHandler.postDelayed(new VideoPresenterRunnable(this, 1), 750);
        }
    }

    /**
     * Only switching on (1) can request a reconnect; switching off leaves the flag as it is.
     */
    private void handleHdr10Plus(CameraSettings.Key key, int hdr10Plus_pre, int hdr10Plus) {
        if (hdr10Plus == 1) {
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, hdr10Plus_pre, hdr10Plus);
        }
    }

    /**
     * Same rule as HDR10: only switching HLG on can request a reconnect.
     */
    private void handleHlg(CameraSettings.Key key, int hlg_pre, int hlg) {
        if (hlg == 1) {
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, hlg_pre, hlg);
        }
    }

    /**
     * Lens type 4 sets zoom 2000 (2.0x), and other types take the engine's minimum zoom for the
     * next camera. Zoom is left alone when the next camera is BACK_SEAMLESS_ZOOM, and the camera
     * is switched in every changed case.
     */
    private void handleLensChanged(int videoLensType_pre, int videoLensType) {
        if (videoLensType_pre == videoLensType) {
            return;
        }
        CameraId nextCameraId = mEngine.getNextCameraId(false);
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
        // Both camera ids are read now and captured by the lambda, which runs when the animation
        // layer hands back its snapshot view. It then switches camera if the id differs, or
        // reconnects the maker otherwise.
        mCameraContext.getLayerManager().getPreviewAnimationLayerManager().requestPreviewAnimation(PreviewAnimationLayerManager.PreviewAnimationType.PREVIEW_CHANGE, snapshotView -> handleNightVideoCameraChange(this, nextCameraId, curCameraId, snapshotView), mCameraContext.getPreviewManager().getPreviewLayoutRect());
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
        // The night button shows only when the menu value becomes 1, and its selected state
        // mirrors NIGHT_VIDEO.
        mView.showNightButton(nightVideoMenu == 1, mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1);
    }

    private void handleOverriddenVideoSettingTypeChanged(int overriddenVideoSettingType_pre, int overriddenVideoSettingType) {
        // Acts only when the override type changes to 0 while the camera runs.
        if (overriddenVideoSettingType_pre == overriddenVideoSettingType || overriddenVideoSettingType != 0 || !mCameraContext.isRunning()) {
            return;
        }
        // A pending reconnect with a facing that differs from the one recording began with starts
        // a preview animation. It then switches camera, or reconnects the maker if the id stays
        // the same. This branch leaves the flag set, and onStartPreviewRequested clears it later.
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
        // Otherwise a pending reconnect is done now and cleared. Without one, recording is only
        // prepared again.
        if (mIsReconnectRequiredOnStop) {
            mIsReconnectRequiredOnStop = false;
            mEngine.reconnectMaker();
        } else {
            mRecordingManager.prepareVideoRecording();
        }
    }

    /**
     * Type 1 becomes 2 and any other type becomes 1, each logged with its own detail.
     */
    private void handlePipSizeToggleChange() {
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
            // Zoom is refreshed unless the torch is bound to the wide lens, recording is PREPARED
            // or switching facing, or quick take is still unlocked.
            if (mCameraSettings.get(CameraSettings.Key.FLASH_IN_WIDE_LENS) != 1 && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.PREPARED && mRecordingManager.getRecordingState() != RecordingManager.RecordingState.SWITCHING_FACING && !isQuickTakeRecordingUnlocking()) {
                mShootingModeZoomController.refreshZoomProperty();
            }
            if (isBriteLioSupported(mEngine.getCapability())) {
                updateBriteLioButton(true);
                mBriteLioController.setBriteLioMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE));
            }
        }
    }

    /**
     * Turns a locked quick take into the normal recording UI. Touch tracking stops, the quick take
     * button goes IDLE, and the center button goes through IDLE to CAPTURING after it is refreshed
     * with the locked-state property.
     */
    private void handleQuickTakeToLock() {
        int quickSettingViewVisibleFlag;
        Log.v("VideoPresenter", "handleQuickTakeToLock");
        mView.hideQuickTakeLockImage();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(null);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonState(KeyScreenLayerManager.QuickTakeButtonState.IDLE);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING)) {
            // Views kept hidden: 160 with facing switch support, plus 4 when snapshots are
            // unavailable and recording is not STARTING (164), plus 2 when the recording manager
            // cannot switch facing (162 or 166). Without the feature the value is 162, or 166
            // without snapshot support.
            quickSettingViewVisibleFlag = 160;
            if (!mRecordingManager.isSnapshotAvailable() && !mRecordingManager.getRecordingState().equals(RecordingManager.RecordingState.STARTING)) {
                quickSettingViewVisibleFlag = 164;
            }
            if (!mEngine.getRecordingManager().isSwitchFacingWhileRecordingSupported()) {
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
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);
        updateBriteLioButton(true);
        SaLogUtil.setSaScreenId(mCameraContext.getCameraSettings().getCameraFacing() == 0 ? SaLogScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING : SaLogScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING);
    }

    private void handleReconnectCondition(CameraSettings.Key key, int oldValue, int newValue) {
        mIsReconnectRequiredOnStop |= checkReconnectCondition(key, oldValue, newValue);
    }

    /**
     * For quick take, the indicator refresh and zoom rocker start are left to
     * handleQuickTakeToLock. The cancel check runs after the recording UI is set up, and a
     * cancelled start skips the start logs and zoom update.
     */
    private void handleRecordingStarted() {
        Log.d("VideoPresenter", "handleRecordingStarted");
        mIsRefreshAutoFramingZoom = false;
        updateNightButton(false);
        showMicToast();
        if (!mRecordingManager.isSnapshotAvailable()) {
            // Without snapshot support key screen view 4 is hidden, the same bit that
            // handleQuickTakeToLock adds in that case.
            RequestHelper.hideKeyScreenView(mCameraContext, 4);
        }
        enableSwitchCamera(true);
        if (getVideoZoomController().isRefreshZoomPropertyRequiredForRecording()) {
            mShootingModeZoomController.refreshZoomProperty();
        }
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
        // Handles both STOPPED and CANCELLED events.
        Log.d("VideoPresenter", "handleStopRecording");
        if (mView.isRecordingLayout()) {
            stopDimScreenTimer();
            updateStopRecordingLayout();
        }
        // Drops any torch value saved for a facing switch, so a later activation does not restore
        // it.
        mBackTorchValueWhileRecording = Integer.MIN_VALUE;
        sendSaLogRecordingStopped();
        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByRecordingEvent(mCameraSettings.getCameraFacing(), mCameraSettings.isAttachMode(), false, false));
        // A quick take recording ends by returning to shooting mode 0, but only while the engine
        // runs. A normal recording instead updates the 360 BT mic after-stop count and tip.
        if (mCameraContext.getCameraSettings().isQuickTakeRecordingRunning()) {
            if (mEngine.isRunning()) {
                onQuickTakeRecordingFinished();
            }
        } else {
            showRecording360BtMicPopupAfterStop(true);
        }
        updateNightButton(true);
        getVideoZoomController().resetZoomValueWhileRecording();
        // When recording stops on the front camera, the back lens, back auto framing lens and
        // super steady zoom settings go back to their defaults. The back camera lens type also
        // resets if quick take was running.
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

    // The second argument selects which handler of this presenter the listener forwards to.
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map = new EnumMap<>(CameraSettings.Key.class);
        // Keys that share a handler number share one behaviour. Both HDR10 keys use 25, both
        // filters use 23, and the three resolution keys use 27. The numbers are the cases of
        // VideoPresenterSettingListener, whose case names the key's handler.
        map.put(CameraSettings.Key.HDR10_RECORDING, new VideoPresenterSettingListener(this, 25));
        map.put(CameraSettings.Key.HDR10_PLUS, new VideoPresenterSettingListener(this, 25));
        map.put(CameraSettings.Key.HLG, new VideoPresenterSettingListener(this, 16));
        map.put(CameraSettings.Key.BACK_VIDEO_BODY_BEAUTY_TYPE, new VideoPresenterSettingListener(this, 19));
        map.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new VideoPresenterSettingListener(this, 20));
        map.put(CameraSettings.Key.FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE, new VideoPresenterSettingListener(this, 21));
        map.put(CameraSettings.Key.BACK_VIDEO_BEAUTY_LEVEL, new VideoPresenterSettingListener(this, 22));
        map.put(CameraSettings.Key.BACK_VIDEO_FILTER, new VideoPresenterSettingListener(this, 23));
        map.put(CameraSettings.Key.FRONT_VIDEO_FILTER, new VideoPresenterSettingListener(this, 23));
        map.put(CameraSettings.Key.BACK_CAMERA_VIDEO_LENS_TYPE, new VideoPresenterSettingListener(this, 24));
        map.put(CameraSettings.Key.BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE, new VideoPresenterSettingListener(this, 26));
        map.put(CameraSettings.Key.FRONT_CAMCORDER_RESOLUTION, new VideoPresenterSettingListener(this, 27));
        map.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, new VideoPresenterSettingListener(this, 27));
        map.put(CameraSettings.Key.BACK_CAMCORDER_SUPER_STEADY_RESOLUTION, new VideoPresenterSettingListener(this, 27));
        map.put(CameraSettings.Key.DUAL_PIP_STATE, new VideoPresenterSettingListener(this, 0));
        map.put(CameraSettings.Key.DUAL_PIP_TYPE, new VideoPresenterSettingListener(this, 1));
        map.put(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE, new VideoPresenterSettingListener(this, 2));
        map.put(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION, new VideoPresenterSettingListener(this, 3));
        map.put(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, new VideoPresenterSettingListener(this, 4));
        map.put(CameraSettings.Key.QUICK_TAKE_RECORDING_TORCH, new VideoPresenterSettingListener(this, 5));
        map.put(CameraSettings.Key.BACK_TORCH, new VideoPresenterSettingListener(this, 6));
        map.put(CameraSettings.Key.ZOOM_VALUE, new VideoPresenterSettingListener(this, 7));
        map.put(CameraSettings.Key.OVERRIDDEN_VIDEO_SETTING_TYPE, new VideoPresenterSettingListener(this, 8));
        map.put(CameraSettings.Key.STEREO_VIDEO, new VideoPresenterSettingListener(this, 9));

        // && binds tighter than ||, so this covers auto framing, or front wide together with front
        // auto framing. Those are the same two cases that add VIDEO_AUTO_FRAMING in
        // initializeSettingChangedListenerKey.
        if (CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING) ||
                CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                && CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_FRONT_VIDEO_AUTO_FRAMING)) {
            map.put(CameraSettings.Key.VIDEO_AUTO_FRAMING, new VideoPresenterSettingListener(this, 10));
        }

        map.put(CameraSettings.Key.LOG_VIDEO_INDICATOR, new VideoPresenterSettingListener(this, 11));
        map.put(CameraSettings.Key.APV_LOG_INDICATOR, new VideoPresenterSettingListener(this, 12));
        map.put(CameraSettings.Key.APV_HDR_INDICATOR, new VideoPresenterSettingListener(this, 13));

        map.put(CameraSettings.Key.NIGHT_VIDEO, new VideoPresenterSettingListener(this, 14));
        map.put(CameraSettings.Key.NIGHT_VIDEO_MENU, new VideoPresenterSettingListener(this, 15));
        map.put(CameraSettings.Key.LOG_VIDEO_MODE, new VideoPresenterSettingListener(this, 17));
        map.put(CameraSettings.Key.VIDEO_FORMAT, new VideoPresenterSettingListener(this, 18));

        return map;
    }

    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        // Only this one view id goes through the map. Every other id is handled solely by the
        // switch in onVisibilityChanged.
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map = new EnumMap<>(ViewVisibilityEventManager.ViewId.class);
        map.put(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER, new ModeVisibilityListener(this, 3));
        return map;
    }

    /**
     * Turning super steady off clears the low-light state and warning, and the brightness listener
     * follows the new value. Before recording (PREPARED or IDLE) the super steady zoom type is set
     * to 1. Without super steady lens change support, the zoom property is refreshed.
     */
    private void handleSuperSteadyChanged(CameraSettings.Key key, int prevValue, int newValue) {
        if (newValue == 0) {
            mIsSuperSteadyLowBrightnessCondition = false;
            updateSuperSteadyLowBrightnessWarning(false);
        }
        mEngine.getCallbackManager().setBrightnessValueListener(newValue != 0 ? this : null);
        mIsReconnectRequiredOnStop |= checkReconnectCondition(key, prevValue, newValue);

        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.PREPARED
                || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.IDLE) {
            mCameraSettings.set(CameraSettings.Key.SUPER_STEADY_ZOOM_TYPE, 1);
        }

        if (!CameraFeatures.isFeatureSupported(CameraFeature.SUPPORT_SUPER_VIDEO_STABILIZATION_LENS_CHANGE)) {
            mShootingModeZoomController.refreshZoomProperty();
        }

        refreshQuickSetting();
    }

    /**
     * Posts a coalesced reconnect for any low-performance beauty change. reconnectMaker drops it
     * if the mode is no longer active by the time it runs.
     */
    private void handleVideoBeautyLowPerformanceType() {
        mHandler.removeCallbacks(mReconnectMakerRunnable);
        mHandler.post(mReconnectMakerRunnable);
    }

    private void handleVideoFormatChanged(int prevValue, int newValue) {
        if (prevValue == newValue) {
            return;
        }

        mQuickSettingController.refreshQuickSetting();
    }

    private void handleZoomValueChanged(int prevValue, int newValue) {
        getVideoZoomController().handleZoomValueChanged(prevValue, newValue);
    }

    /**
     * Needs DUAL_RECORDING_IN_VIDEO_MODE exactly 1; value 2 still counts as enabled for
     * isBraraTixEnabled but shows no PIP. An open MORE_MENU also blocks the PIP.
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

    /**
     * The stereo UI is applied first. Turning stereo on then resets zoom to 1000 (1.0x) and may
     * request a reconnect.
     */
    private void handleStereoCapture(CameraSettings.Key key, int prevValue, int newValue) {
        enableStereoCapture(Util.toBoolean(newValue));
        if (newValue == 1) {
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, 1000);
            mIsReconnectRequiredOnStop |= checkReconnectCondition(key, prevValue, newValue);
        }
    }

    /**
     * Replays the last stereo state when a covering view hides and clears the warnings when one
     * shows. Has no effect unless stereo capture is available.
     */
    private void handleStereoCaptureWarningVisible(boolean visible) {
        if (!isStereoCaptureAvailable()) {
            return;
        }

        if (visible) {
            updateStereoCaptureWarning(mStereoState);
        } else {
            updateStereoCaptureWarning(0);
        }
    }

    /**
     * Applies only with dual recording enabled. An open chooser hides the engine PIP rect, and on
     * close showPipRect restores it if the PIP is available.
     */
    private void handleShootingModeChooserMenuVisibilityChanged(boolean isVisible) {
        if (isBraraTixEnabled()) {
            if (isVisible) {
                enableMultiCameraEffectPipRect(false);
            } else if (isPipAvailable()) {
                showPipRect();
            }
        }
    }

    private boolean isStereoWarningGuideDisplayAvailable() {
        // Stereo warnings stay hidden while any of these four popups is visible.
        return !mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR, PopupLayerManager.PopupId.ZOOM_RESTRICTION,
                PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING);
    }

    /**
     * The background needs stereo video on, orientation 0, the back camera, MORE_MENU closed and
     * no recording in progress.
     */
    private boolean isNeedToStereoCaptureWarningBackground() {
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

    /**
     * True when the quick take button already reports STOPPING while the camera runs and no lock
     * animation plays. handleRecordingStarted then cancels the recording that just began.
     */
    private boolean isNeedToCancelQuickTakeRecordingStart() {
        return mCameraContext.isRunning() && !mView.isQuickTakeLockAnimationRunning()
                && mCameraContext.getLayerManager().getKeyScreenLayerManager().getQuickTakeButtonState()
                == KeyScreenLayerManager.QuickTakeButtonState.STOPPING;
    }

    /**
     * A not-used count of -1 turns the tips off; any other value, including the default 0, leaves
     * them on.
     */
    private boolean is360BtMicTipsEnabled() {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                "pref_smart_tips_recording_360_bt_mic_tips_not_used_count", 0) != -1;
    }

    private boolean isShown360BtMicTipsAfterStop() {
        return SharedPreferencesHelper.loadPreferences(mCameraContext.getApplicationContext(),
                "pref_key_recording_360_bt_mic_after_stop", false);
    }

    /**
     * Decides whether this stop counts toward the after-stop tip. Counting ends at 5 recordings or
     * once that tip has been shown. At count 4 it returns true and the stop handler saves 5; at 5
     * it returns false.
     */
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

        return get360BtMicPopupRecordingCount() < 5;
    }

    /**
     * After the shared guards, the after-stop case needs a count of 5 or more and the tip not yet
     * shown. The in-mode case needs the tip popup enabled and either a popup count of 0 or the
     * after-stop tip already shown.
     */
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

        if (isAfterStop) {
            return get360BtMicPopupRecordingCount() >= 5 && !isShown360BtMicTipsAfterStop();
        }

        PopupLayerManager popupLayerManager = mCameraContext.getLayerManager().getPopupLayerManager();
        PopupLayerManager.PopupId popupId = PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS;
        if (!popupLayerManager.isPopupEnabled(popupId)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId) == 0) {
            return true;
        }

        return isShown360BtMicTipsAfterStop();
    }

    /**
     * Integer division limits this to ticks whose elapsed time is 270000 to 270999 ms. It also
     * requires the warning feature, a non-resizable window, a high resolution, and neither shop
     * demo nor the unpack binary.
     */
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

        return !Util.isShopDemo(mCameraContext.getApplicationContext()) && !CameraFeatures.isFeatureSupported(CameraFeature.IS_UNPACK_BINARY);
    }

    /**
     * Needs: warning not yet shown, recording in progress, back camera, torch on, no resizable
     * mode, no shop demo or unpack binary, and a resolution listed for torch warnings.
     */
    private boolean isTorchHighTemperatureWarningRequired() {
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

        if (!Util.isShopDemo(mCameraContext.getApplicationContext()) && !CameraFeatures.isFeatureSupported(CameraFeature.IS_UNPACK_BINARY)) {
            return CameraResolution.isTorchHighTemperatureWarningResolution(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        }

        return false;
    }

    /**
     * Reads the stored preference value of the APV log indicator rather than its current setting
     * value, and counts only for capture type 1.
     */
    private boolean isApvLogEnabled() {
        if (mCameraSettings.get(CameraSettings.Key.APV_CAPTURE_TYPE) != 1) {
            return false;
        }

        return mCameraSettings.getPreferenceValue(CameraSettings.Key.APV_LOG_INDICATOR) == 1;
    }

    /**
     * Returns true when the preview LUT feature is absent, and false whenever either log indicator
     * is on.
     */
    private boolean isPreviewLutAvailable() {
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

    /**
     * A visible resolution chooser or LUT menu hides the indicators only when the current menu was
     * opened from the indicator quick setting menu.
     */
    private boolean isMenuVisibleThatHidesIndicator() {
        MenuLayerManager.MenuItem menuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        if (menuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(menuItem.getSubCommandId())) {
            return mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .isVisible(EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER,
                    ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT));
        }

        return false;
    }

    /**
     * A limit of 0 or less means no size limit, so no progress bar is shown.
     */
    private boolean isProgressBarRequired() {
        return mCameraSettings.isAttachVideoMode()
                && mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit() > 0;
    }

    /**
     * The current zoom must lie in range, in thousandths. With a minimum of 500 and a maximum
     * digital zoom of 10.0 (10000), 2000 is accepted and 12000 is not.
     */
    private boolean isQuickTakeRecordingLockAvailable() {
        Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
        int zoomValue = mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE);
        int maxZoomValue = (int) (mEngine.getCapability().getScalerAvailableMaxDigitalZoom(ZoomType.VIDEO, resolution) * 1000.0F);
        return mEngine.getMinZoomLevelForModes() <= zoomValue && maxZoomValue >= zoomValue;
    }

    /**
     * Quick take is running but not locked; setQuickTakeStatus writes 1 for locked and 0 for
     * unlocked.
     */
    private boolean isQuickTakeRecordingUnlocking() {
        return mCameraSettings.isQuickTakeRecordingRunning()
                && mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) == 0;
    }

    /**
     * Needs engine capability, no resizable mode and any facing other than front (1).
     */
    private boolean isBriteLioSupported(Capability capability) {
        if (!capability.isBriteLioSupported()) {
            return false;
        }

        if (mCameraSettings.isResizableMode()) {
            return false;
        }

        return mCameraSettings.getCameraFacing() != 1;
    }

    /**
     * Blocked by open quick setting lists, the filter, beauty, body or exposure menus, the
     * resolution chooser, an extended zoom bar, auto framing, or an unlocked quick take with focus
     * enhancer off.
     */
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

        if (isQuickTakeRecordingUnlocking() && mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE) == 0) {
            return false;
        }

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
     * Static entry used by the preview animation lambda in handleNightVideoChanged(int, int). It
     * forwards to the instance handler along with the snapshot view.
     */
    public static void handleNightVideoCameraChange(VideoPresenter videoPresenter, CameraId requestedCameraId, CameraId currentCameraId, ImageView nightVideoIcon) {
        videoPresenter.handleNightVideoChanged(requestedCameraId, currentCameraId, nightVideoIcon);
    }

    private void handleNightVideoChanged(CameraId requestedCameraId, CameraId currentCameraId, ImageView nightVideoIcon) {
        if (!requestedCameraId.equals(currentCameraId)) {
            mEngine.switchCamera(requestedCameraId);
        } else {
            mEngine.reconnectMaker();
        }
    }

    public static void dispatchSaveOptionChange(VideoPresenter presenter, CameraSettings.Key key, int oldValue, int newValue) {
        presenter.forwardBraraTixSaveOption(key, oldValue, newValue);
    }

    private void onApvIndicatorSettingChanged(Key key, int oldValue, int newValue) {
        handleApvIndicatorValueChanged(oldValue, newValue);
    }

    private void onApvIndicatorRelatedSettingChanged(Key key, int oldValue, int newValue) {
        handleApvIndicatorValueChanged(oldValue, newValue);
    }

    private void onNightVideoSettingChanged(Key key, int oldValue, int newValue) {
        handleNightVideoChanged(oldValue, newValue);
    }

    private void onNightVideoMenuSettingChanged(Key key, int oldValue, int newValue) {
        handleNightVideoMenuChanged(oldValue, newValue);
    }

    private void onLogVideoModeSettingChanged(Key key, int oldValue, int newValue) {
        handleLogVideoModeChanged();
    }

    private void onVideoFormatSettingChanged(Key key, int oldValue, int newValue) {
        handleVideoFormatChanged(oldValue, newValue);
    }

    private void onBeautyPerformanceSettingChanged(Key key, int oldValue, int newValue) {
        handleVideoBeautyLowPerformanceType();
    }

    private void onBeautyPerformanceRelatedSettingChanged(Key key, int oldValue, int newValue) {
        handleVideoBeautyLowPerformanceType();
    }

    private void onBackVideoBeautyLevelSettingChanged(Key key, int oldValue, int newValue) {
        handleBackVideoBeautyLevel(newValue);
    }

    private void onLensSettingChanged(Key key, int oldValue, int newValue) {
        handleLensChanged(oldValue, newValue);
    }

    private void onAutoFramingLensSettingChanged(Key key, int oldValue, int newValue) {
        handleAutoFramingLensChanged(oldValue, newValue);
    }

    private void onDualPipSettingChanged(Key key, int oldValue, int newValue) {
        handleDualPipStateChange(oldValue, newValue);
    }

    private void onShootingModeChooserMenuVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible) {
        handleShootingModeChooserMenuVisibilityChanged(visible);
    }

    /**
     * Static helpers that call a given listener directly, without involving any presenter
     * instance.
     */
    private static void notifyCameraSettingChanged(Key key, int oldValue, int newValue,
            CameraSettings.CameraSettingChangedListener listener) {
        listener.onCameraSettingChanged(key, oldValue, newValue);
    }

    private static void notifyVisibilityChanged(ViewVisibilityEventManager.ViewId id, boolean visible,
            ViewVisibilityEventManager.VisibilityChangeListener listener) {
        listener.onVisibilityChanged(id, visible);
    }

    /**
     * True only for a LUT with a non-null title and type "SDR". Because the literal is the
     * receiver of equals, a null type gives false instead of an exception.
     */
    private static boolean isSdrPreviewLut(PreviewLutManager.PreviewLut lut) {
        return lut.getTitle() != null && "SDR".equals(lut.getLutType());
    }

    /**
     * indexOf finds the first equal entry, so duplicate LUTs resolve to the first one's file path.
     */
    private ItemDisplayInfo toListItem(ArrayList list, PreviewLutManager.PreviewLut lut) {
        return getListItem(list, list.indexOf(lut));
    }

    // Static entry points through which the setting and visibility consumers reach this presenter.
    public static void dispatchShootingModeChooserMenuVisibility(VideoPresenter presenter,
            ViewVisibilityEventManager.ViewId id, boolean visible) {
        presenter.onShootingModeChooserMenuVisibilityChanged(id, visible);
    }

    public static void dispatchAutoFramingChanged(VideoPresenter presenter, Key key, int oldValue, int newValue) {
        presenter.handleAutoFramingChanged(key, oldValue, newValue);
    }

    public static void bridgeReconnectMaker(VideoPresenter presenter) {
        presenter.reconnectMaker();
    }

    public static void dispatchBraraTixSaveOptionChange(VideoPresenter presenter) {
        presenter.setDualPipStateOff();
    }

    /**
     * Called at stop while the engine runs, or at inactivate once it has stopped. It clears the
     * lock image and status, stops touch tracking and switches to shooting mode 0.
     */
    private void onQuickTakeRecordingFinished() {
        mView.hideQuickTakeLockImage();
        mCameraSettings.set(Key.QUICK_TAKE_RECORDING_STATUS, 0);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(null);
        mCameraContext.changeShootingMode(0, false);
    }

    public static void dispatchApvIndicatorValueChanged(VideoPresenter presenter, Key key, int oldValue,
            int newValue) {
        presenter.onApvIndicatorRelatedSettingChanged(key, oldValue, newValue);
    }

    public static void dispatchStereoCaptureChanged(VideoPresenter presenter, Key key, int oldValue, int newValue) {
        presenter.handleStereoCapture(key, oldValue, newValue);
    }

    public static void dispatchSettingChangeConsumer(VideoPresenter presenter, Key key, int oldValue,
            int newValue) {
        presenter.forwardLogVideoChanged(key, oldValue, newValue);
    }

    /**
     * Both the posted runnable and the static bridge end here, and an inactive mode skips the
     * reconnect.
     */
    private void reconnectMaker() {
        if (!mCameraContext.isShootingModeActivated()) {
            return;
        }
        mEngine.reconnectMaker();
    }

    /**
     * Writes back the BACK_TORCH value saved during a facing switch. This happens only on the back
     * camera and only while the recording manager still asks for an auto torch restore.
     */
    private void restorePreviousTorch() {
        if (mCameraSettings.getCameraFacing() == 0) {
            if (mRecordingManager.isRestoreAutoTorchRequired() && mBackTorchValueWhileRecording != Integer.MIN_VALUE) {
                mCameraSettings.set(Key.BACK_TORCH, mBackTorchValueWhileRecording);
            }
        }
    }

    public static boolean checkPreviewLut(PreviewLutManager.PreviewLut lut) {
        return isSdrPreviewLut(lut);
    }

    private void sendSaLogForMovePip() {
        SaLogUtil.sendSaLog(SaLogEventId.DUAL_RECORDING_IN_VIDEO_MODE_MOVE_PIP);
    }

    private void sendSaLogQuickTakeRecordingStopped() {
        HashMap<SaLogEventKey, String> values = new HashMap<>();
        // Lock status 1 picks the lock-state key. The time is the total recording time, so 12500
        // ms is sent as 12 seconds and bucketed by the converter.
        values.put(mCameraSettings.get(Key.QUICK_TAKE_RECORDING_STATUS) == 1 ?
                SaLogEventKey.CAMERA_STOP_QUICK_TAKE_RECORDING_IN_LOCK_STATE : SaLogEventKey.CAMERA_STOP_QUICK_TAKE_RECORDING_IN_UNLOCK_STATE,
                SaLogDetailConverter.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTimeInMs()).getId());
        SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 0 ?
                SaLogEventId.BACK_STOP_QUICK_TAKE_RECORDING : SaLogEventId.FRONT_STOP_QUICK_TAKE_RECORDING, mRecordingManager.getTotalRecordingTimeInMs() / 1000L, values);
    }

    /**
     * Collects front or back recording details, then keys shared by both facings, and sends one
     * event. The filter manager adds its own entries just before sending.
     */
    private void sendSaLogRecordingStarted() {
        HashMap<SaLogEventKey, String> saLogEvents = new HashMap<>();
        SaLogEventId saLogEvent;
        int facing = mCameraSettings.getCameraFacing();
        if (facing == 1) {
            saLogEvent = SaLogEventId.FRONT_VIDEO_RECORD;
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_ORIENTATION, Util.getOrientationString(mEngine.getRecordingManager().getRecordingOrientation(),
                    mEngine.getCapability().getSensorOrientation(), true, mCameraSettings.get(Key.SAVE_AS_FLIPPED) == 1));
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_METHOD, SaLogDetailConverter.getDetailByRecordingInputType(getRecordingInputType()));
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_RESOLUTION, RecordingUtil.getResolutionStringForLogging(
                    Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION))));
            RequestHelper.putSettingValue(mCameraSettings, Key.VIDEO_BEAUTY_LEVEL, saLogEvents, SaLogEventKey.FRONT_VIDEO_RECORD_BEAUTY);
            saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_BRIGHTNESS_VALUE, String.valueOf(SaLogUtil.getBrightnessValue(
                    mEngine.getRecordingManager().getBrightnessValue())));
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                saLogEvents.put(SaLogEventKey.FRONT_VIDEO_RECORD_AUTO_FRAMING,
                        Integer.toString(mCameraSettings.get(Key.VIDEO_AUTO_FRAMING) != 1 ? 1 : 0));
            }
        } else {
            saLogEvent = SaLogEventId.BACK_VIDEO_RECORD;
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_ORIENTATION, Util.getOrientationString(mEngine.getRecordingManager().getRecordingOrientation(),
                    mEngine.getCapability().getSensorOrientation(), false, false));
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_METHOD, SaLogDetailConverter.getDetailByRecordingInputType(getRecordingInputType()));

            updateSALogFlashCustomDimen(saLogEvents);
            updateBackCameraLevelGuideEventLog(saLogEvents);

            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_LENS,
                    SaLogDetailConverter.getLensType(mEngine.getSeamlessZoomValueArray(), mCameraSettings.get(Key.ZOOM_VALUE)));
            RequestHelper.putSettingValue(mCameraSettings, Key.SUPER_VIDEO_STABILIZATION, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_SUPER_STABILIZATION);
            // The super steady resolution is logged only with stabilization on; the plain
            // resolution is always logged.
            if (mCameraSettings.get(Key.SUPER_VIDEO_STABILIZATION) != 0) {
                saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_SUPER_STABILIZATION_RESOLUTION,
                        RecordingUtil.getResolutionStringForLogging(Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION))));
            }
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_RESOLUTION,
                    RecordingUtil.getResolutionStringForLogging(
                            Resolution.getResolution(mCameraSettings.get(Key.CAMCORDER_RESOLUTION))));
            RequestHelper.putSettingValue(mCameraSettings, Key.VIDEO_BEAUTY_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BEAUTY);
            saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_BRIGHTNESS_VALUE, String.valueOf(SaLogUtil.getBrightnessValue(
                    mEngine.getRecordingManager().getBrightnessValue())));
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_STEREO_CAPTURE)) {
                RequestHelper.putSettingValue(mCameraSettings, Key.STEREO_VIDEO, saLogEvents,
                        SaLogEventKey.BACK_VIDEO_RECORD_STEREO_CAPTURE);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
                saLogEvents.put(SaLogEventKey.BACK_VIDEO_RECORD_AUTO_FRAMING,
                        Integer.toString(mCameraSettings.get(Key.VIDEO_AUTO_FRAMING) != 1 ? 1 : 0));
            }
            saLogEvents.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM,
                    SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
            if (getZoomManager().getZoomCategory() == ZoomManager.ZoomCategory.LEVEL) {
                saLogEvents.put(SaLogEventKey.BACK_CAMERA_CAPTURE_ZOOM_LEVEL_LENS_TYPE,
                        SaLogDetailConverter.getZoomLevelLensType(getZoomManager().getLensList(), mCameraSettings.get(Key.ZOOM_VALUE)));
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_BODY_BEAUTY)) {
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_BEAUTY_TYPE, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY);
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_WHOLE_BODY_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_WHOLE_BODY);
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_HEAD_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_HEAD);
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_SHOULDERS_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_SHOULDER);
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_WAIST_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_WAIST);
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_HIPS_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_HIPS);
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_LEGS_THICKNESS_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_LEGS_THICKNESS);
                RequestHelper.putSettingValue(mCameraSettings, Key.BACK_VIDEO_BODY_LEGS_LENGTH_LEVEL, saLogEvents, SaLogEventKey.BACK_VIDEO_RECORD_BODY_BEAUTY_LEGS_LENGTH);
            }
            if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR10_PLUS_RECORDING)) {
                // With the HDR videos menu the HDR10 value comes from HDR10_PLUS, otherwise from
                // HDR10_RECORDING, matching the key picked in initializeSettingChangedListenerKey.
                if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
                    RequestHelper.putSettingValue(mCameraSettings, Key.HDR10_PLUS, saLogEvents, SaLogEventKey.VIDEO_RECORD_HDR10);
                } else {
                    RequestHelper.putSettingValue(mCameraSettings, Key.HDR10_RECORDING, saLogEvents, SaLogEventKey.VIDEO_RECORD_HDR10);
                }
                RequestHelper.putSettingValue(mCameraSettings, Key.HLG, saLogEvents, SaLogEventKey.VIDEO_RECORD_HLG);
            }
            RequestHelper.putSettingValue(mCameraSettings, Key.ZOOM_IN_MIC_V2, saLogEvents, SaLogEventKey.VIDEO_SETTINGS_ZOOM_IN_MIC);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            RequestHelper.putSettingValue(mCameraSettings, Key.LOG_VIDEO, saLogEvents, SaLogEventKey.VIDEO_RECORD_LOG);
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_APV)) {
            saLogEvents.put(SaLogEventKey.APV_OPTIONS,
                    SaLogDetailConverter.getApvOptions(mCameraSettings.get(Key.APV_LOG_INDICATOR), mCameraSettings.get(Key.APV_CAPTURE_TYPE), mCameraSettings.get(Key.APV_PROFILE)));
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            saLogEvents.put(SaLogEventKey.VIDEO_RECORD_LUT, SaLogDetailConverter.getPreviewLutValue(mCameraSettings.get(Key.PREVIEW_LUT)));
        }
        if (ConfigHolder.getBoolean(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE)) {
            RequestHelper.putSettingValue(mCameraSettings, Key.DUAL_RECORDING_IN_VIDEO_MODE, saLogEvents, SaLogEventKey.VIDEO_RECORD_DUAL_RECORDING);
            RequestHelper.putSettingValue(mCameraSettings, Key.MULTI_RECORDING_SAVE_OPTION, saLogEvents, SaLogEventKey.VIDEO_SETTINGS_DUAL_RECORDING_SAVE_OPTIONS);
        }
        RequestHelper.putSettingValue(mCameraSettings, Key.AUDIO_PLAYBACK, saLogEvents, SaLogEventKey.VIDEO_RECORD_AUDIO_PLAYBACK);
        saLogEvents.put(SaLogEventKey.VIDEO_RECORD_TOTAL_EXPOSURE_VALUE,
                SaLogDetailConverter.getTotalExposureValueDetail(mCameraSettings.get(Key.EXPOSURE_VALUE), mCameraSettings.get(Key.TOUCH_EXPOSURE_VALUE)));
        RequestHelper.putSettingValue(mCameraSettings, Key.EXPOSURE_VALUE, saLogEvents, SaLogEventKey.VIDEO_RECORD_QUICK_EXPOSURE_VALUE);
        mCameraContext.getFilterManager().updateSaLogForPictureTaken(saLogEvents);
        SaLogUtil.sendSaLog(saLogEvent, saLogEvents);
    }

    private void setPreviewLut(Engine.MakerSettings makerSettings) {
        if (isPreviewLutAvailable()) {
            return;
        }

        String selectedLutEffectName = "";
        // PREVIEW_LUT 0 leaves the name empty. Any other value is used as an index into the
        // filtered list, and that item's description, the LUT file path, becomes the name sent to
        // the maker.
        if (mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT) != 0) {
            ArrayList<PreviewLutManager.PreviewLut> previewLuts = mCameraContext.getPreviewLutManager().getPreviewLutList();
            List<?> enabledPreviewLutList = previewLuts.stream()
                    .filter((Predicate<PreviewLutManager.PreviewLut>) new IndexedPredicate(19))
                    .map(lut -> toListItem(previewLuts, lut))
                    .collect(Collectors.toList());
            selectedLutEffectName = ((ItemDisplayInfo) enabledPreviewLutList
                    .get(mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT))).description;
        }
        makerSettings.set(MakerPublicKey.PREVIEW_LUT_NAME, selectedLutEffectName);
    }

    private void setQuickTakeRecordingSaScreenId() {
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            SaLogScreenId quickTakeLockSaScreenId = mCameraContext.getCameraSettings().getCameraFacing() == 0
                    ? SaLogScreenId.REAR_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING :
                    SaLogScreenId.FRONT_SHOOTINGMODE_QUICK_TAKE_LOCK_RECORDING;
            SaLogUtil.setSaScreenId(quickTakeLockSaScreenId);
        }
    }

    private void setQuickTakeStatus(boolean enable) {
        Log.v("VideoPresenter", "setQuickTakeStatus : isLock=" + enable);

        mCameraSettings.set(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS, enable ? 1 : 0);
    }

    private void showAutoFramingRecordingGuide() {
        if (isAutoFramingEnabled()) {
            mView.showAutoFramingRecordingGuide();
        }
    }

    /**
     * The dialog appears only when smart view is connected, clean HDMI is on and dual recording is
     * enabled.
     */
    private void showCleanHdmiNotSupportedDialog() {
        if (Util.isSmartViewConnected(mCameraContext.getContext()) &&
                mCameraSettings.get(CameraSettings.Key.CLEAN_HDMI) == 1 &&
                isBraraTixEnabled()) {
            mCameraContext.getCameraDialogManager()
                    .showCameraDialog(CameraDialogManager.DialogId.CLEAN_HDMI_NOT_SUPPORTED_IN_DUAL_RECORDING_DLG);
        }
    }

    /**
     * The save tip appears at most once. With save option 1 it is disabled without being shown;
     * otherwise it is shown, then disabled.
     */
    private void showBraraTixSavePopup() {
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            if (isBraraTixEnabled()) {
                if (!mCameraContext.getLayerManager().getPopupLayerManager()
                        .isPopupEnabled(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS)) {
                    return;
                }

                if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .setPopupEnabled(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS, false);
                } else {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .showPopup(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS);
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .setPopupEnabled(PopupLayerManager.PopupId.DUAL_RECORDING_SAVE_TIPS, false);
                }
            }
        }
    }

    private void showFilterMenu() {
        MenuLayerManager.MenuId menuId = mCameraSettings.getCameraFacing() == 1 ?
                MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS :
                MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS;
        // If the effects menu is already open, a visibility event is sent again instead of
        // reopening the menu.
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(menuId)) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager()
                    .sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.MENU_EFFECT, true);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        }
    }

    /**
     * Shows the log video tip once. It needs the tip enabled, no resizable mode or quick take, log
     * mode 0, the pro indicator changed from its default and a not-used count other than 1. A
     * successful show raises the count and forbids showing again.
     */
    private void showLogVideoPopup() {
        if (!mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            if (!mCameraContext.getLayerManager().getPopupLayerManager()
                    .isPopupEnabled(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO)) {
                return;
            }

            if (mCameraSettings.isResizableMode() || mCameraSettings.isQuickTakeRecordingRunning()) {
                return;
            }

            if ((mCameraContext.getCameraSettings().get(CameraSettings.Key.LOG_VIDEO_MODE) == 0)
                    && (mCameraContext.getCameraSettings()
                    .isValueChangedFromDefaultValue(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR))
                    && (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                    "pref_key_log_video_tips_not_used_count",
                    0) != 1)) {
                int count = mCameraContext.getLayerManager().getPopupLayerManager()
                        .getPopupCount(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO);
                if (count < 1) {
                    if (mCameraContext.getLayerManager().getPopupLayerManager()
                            .showPopup(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO)) {
                        mCameraContext.getLayerManager().getPopupLayerManager()
                                .setPopupCount(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO, count + 1);
                        mCameraContext.getLayerManager().getPopupLayerManager()
                                .setAllowToShowAgain(PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_VIDEO, false);
                    }
                }
            }
        }
    }

    private void showMyFilterMenu() {
        // An extra equal to "" is removed and the facing's effects menu opens instead; any other
        // value opens the create-my-filter menu.
        if (Objects.equals(mCameraContext.getActivity().getIntent().getStringExtra(
                "CREATE_MY_FILTER_SELECTED_IMAGE_URI"), "")) {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            MenuLayerManager.MenuId menuId = mCameraSettings.getCameraFacing() == 1 ?
                    MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS :
                    MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS;
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(menuId);
        } else {
            mCameraContext.getLayerManager().getMenuLayerManager().showMenu(MenuLayerManager.MenuId.CREATE_MY_FILTER);
        }
    }

    /**
     * Shows the PIP with the current state and type. The engine rect is shown unless the state is
     * 2, the same rule handleDualPipStateChange uses.
     */
    private void showPipRect() {
        int state = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE);
        int type = mCameraSettings.get(CameraSettings.Key.DUAL_PIP_TYPE);
        mView.showPipLayout(state, type);

        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) != 2) {
            mEngine.showMultiCameraEffectPipRect();
        }
    }

    private void showQuickSettingList() {
        // The quick setting list (view 128) comes back only when no recording is in progress or
        // starting.
        if (!mRecordingManager.isRecordingInProgress() &&
                !RecordingManager.RecordingState.STARTING.equals(mRecordingManager.getRecordingState())) {
            RequestHelper.showKeyScreenView(mCameraContext, 128);
        }
    }

    /**
     * After a successful show the count rises by one, and reaching 2 disables the tip instead of
     * storing the count. So count 0 shows and stores 1, and count 1 shows and disables.
     */
    private void showRecording360BtMicPopup(boolean recordingStarting) {
        if (isRecording360BtMicPopupAvailable(recordingStarting)) {
            if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
                return;
            }

            if (mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS)) {
                mCameraContext.getLayerManager().getPopupLayerManager()
                        .setAllowToShowAgain(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, false);

                int count = mCameraContext.getLayerManager().getPopupLayerManager()
                        .getPopupCount(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS) + 1;
                if (count == 2) {
                    mCameraContext.getLayerManager().getPopupLayerManager()
                            .setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, false);
                } else {
                    mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(
                            PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, count);
                }
            }
        }
    }

    private void showRecording360BtMicPopupAfterStop(boolean recordingStarting) {
        final String PREF_KEY_360_BT_MIC_CAPTURE_COUNT =
                "pref_key_recording_360_bt_mic_capture_count";
        final String PREF_KEY_360_BT_MIC_AFTER_STOP = "pref_key_recording_360_bt_mic_after_stop";

        // First bumps the recording count while counting is still allowed, then tries the tip with
        // the after-stop rules. At count 4 it saves 5, and the same call then passes the
        // count-of-5 check and shows the tip.
        if (isRecording360BtMicPopupAfterStopAvailable()) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getApplicationContext(),
                    PREF_KEY_360_BT_MIC_CAPTURE_COUNT,
                    get360BtMicPopupRecordingCount() + 1);
        }

        if (isRecording360BtMicPopupAvailable(recordingStarting)) {
            if (mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS)) {
                mCameraContext.getLayerManager().getPopupLayerManager()
                        .setAllowToShowAgain(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_TIPS, false);

                // A successful show saves the after-stop flag, which stops further counting and
                // further after-stop tips.
                SharedPreferencesHelper.savePreferences(mCameraContext.getContext(),
                        PREF_KEY_360_BT_MIC_AFTER_STOP,
                        true);
            }
        }
    }

    /**
     * The shown flag is set first, so isTorchHighTemperatureWarningRequired returns false until
     * refreshKeyScreenView clears it. The 10 selects the plural form and is also a format
     * argument.
     */
    private void showTorchHighTemperatureWarning() {
        mIsShownTemperatureWarning = true;
        String text = mCameraContext.getApplicationContext().getResources().getQuantityString(
                AppResources.plurals.toast_torch_high_temperature_warning,
                10,
                10,
                mCameraContext.getApplicationContext().getString(AppResources.string.SM_VIDEO));

        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(
                PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, text);
    }

    /**
     * Does nothing while the night menu is off. The front camera hides the button and quick take
     * keeps it hidden; otherwise its background follows the preview's bottom edge and the button
     * shows.
     */
    private void startBackVideoNightMode() {
        if (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO_MENU) == 0) {
            return;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            mView.showNightButton(false, (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1));
            return;
        }

        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            updateNightButton(false);
        } else {
            mView.updateNightButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
            updateNightButton(true);
        }
    }

    private void startQuickTakeRecording() {
        // The lock image and touch tracking are set up only when zoom allows locking and the
        // button is not STOPPING. Recording starts either way, followed by the spoken prompt.
        if (isQuickTakeRecordingLockAvailable() && (mCameraContext.getLayerManager().getKeyScreenLayerManager()
                .getQuickTakeButtonState() != KeyScreenLayerManager.QuickTakeButtonState.STOPPING)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setQuickTakeButtonTouchPositionUpdateListener(this);

            if (CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET)) {
                Rect lastRecordbuttonLocalVisibleRect = mCameraContext.getLayerManager().getKeyScreenLayerManager()
                        .getViewVisibleRect(1);
                mView.applyQuickTakeLockTabletConstraint(lastRecordbuttonLocalVisibleRect);
            }

            mView.showQuickTakeLockImage(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        }
        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());

        startRecording();

        VoiceAssistantManager.speakTtsImmediatelySkipPrevious(mCameraContext.getContext(),
                mCameraContext.getContext().getString(AppResources.string.quick_take_started)
                        + ". " + mCameraContext.getContext().getString(AppResources.string.quick_take_drag_up));

    }

    private void startZoomRocker() {
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) &&
                mZoomRockerPresenter != null) {
            // The range is set on every start, so it follows the engine's current minimum and
            // maximum zoom.
            mZoomRockerPresenter.setZoomRange(mEngine.getMaxZoomLevel(), mEngine.getMinZoomLevel());
            mZoomRockerPresenter.start();
        }
    }

    private void stopZoomRocker() {
        if (CameraFeatures.isEnabled(CameraFeature.SUPPORT_VIDEO_MODE_ZOOM_ROCKER) &&
                mZoomRockerPresenter != null) {
            mZoomRockerPresenter.stop();
        }
    }

    /**
     * Dual recording or night video always hide the button, and a false argument hides it. A true
     * argument shows it only if isBriteLioButtonDisplayAvailable passes, and otherwise leaves it
     * as it was.
     */
    private void updateBriteLioButton(boolean isDisplayAvailable) {
        if (isBriteLioSupported(mEngine.getCapability())) {
            if (isBraraTixEnabled() || (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1)) {
                mView.hideBriteLioView();
                return;
            }

            if (!isDisplayAvailable) {
                mView.hideBriteLioView();
                return;
            }

            if (isBriteLioButtonDisplayAvailable()) {
                mView.showBriteLioView();
            }
        }
    }

    /**
     * Returns without change when the night feature or night menu is off, or the front camera is
     * in use.
     */
    private void updateNightButton(boolean show) {
        if (!CameraFeatures.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO) ||
                mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO_MENU) == 0) {
            return;
        }

        if (mCameraSettings.getCameraFacing() == 1) {
            return;
        }

        mView.showNightButton(show, (mCameraSettings.get(CameraSettings.Key.NIGHT_VIDEO) == 1));
    }

    private void updatePipCameraFacing(int lensFacing) {
        mView.updatePipContentDescription(lensFacing);
    }

    /**
     * Replaces any pending show message, so only the latest request fires, 750 ms later, and
     * MainHandler checks availability again then. With dual recording off the PIP hides at once.
     */
    private void updatePipLayout() {
        if ((mCameraSettings.get(CameraSettings.Key.DUAL_RECORDING_IN_VIDEO_MODE) == 1)) {
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            mHandler.sendMessageDelayed(Message.obtain(mHandler, 1), 750L);
        } else {
            mView.hidePipLayout();
        }
    }

    /**
     * Acts only in PIP state 1: save option 1 shows the size toggle, otherwise the size off menu.
     */
    private void updatePipStandByLayout() {
        if (mCameraSettings.get(CameraSettings.Key.DUAL_PIP_STATE) != 1) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
            mView.showPipSizeToggleMenu();
        } else {
            mView.showPipSizeOffMenu(true);
        }
    }

    /**
     * A false argument changes nothing. True shows the remaining time when required, or hides it
     * otherwise.
     */
    private void updateRemainTimeIndicator(boolean updateRecordingTime) {
        if (updateRecordingTime) {
            if (isShowRemainTimeIndicatorRequired()) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager()
                        .showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
            } else {
                RequestHelper.hideRemainTimeIndicator2(mCameraContext);
            }
        }
    }

    /**
     * Status 0 clears both warnings even when the guide is blocked. Status 1 shows the near
     * detector warning, 11 the low brightness warning, and other values change nothing.
     */
    private void updateStereoCaptureWarning(int status) {
        if (status == 0) {
            mView.updateStereoCaptureNearDetectorWarning(false);
            mView.updateStereoCaptureLowBrightnessWarning(false);

            return;
        }

        if (!isStereoWarningGuideDisplayAvailable()) {
            return;
        }

        if (status == 1) {
            mView.updateStereoCaptureNearDetectorWarning(true);
        } else if (status == 11) {
            mView.updateStereoCaptureLowBrightnessWarning(true);
        }
    }

    /**
     * During a preview animation nothing changes. Any covering popup, indicator, sub list or
     * resolution chooser hides the warning instead of showing it. Showing replaces the storage
     * indicator, and hiding restores it.
     */
    private void updateSuperSteadyLowBrightnessWarning(boolean show) {
        if (DebugLogger.isPreviewAnimationRunning(mCameraContext)) {
            Log.w("VideoPresenter", "updateSuperSteadyLowBrightnessWarning : Preview animation is running. Return.");
            return;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(
                PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR,
                PopupLayerManager.PopupId.QUICK_SETTING,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR,
                PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING,
                PopupLayerManager.PopupId.FLASH_RESTRICTION,
                PopupLayerManager.PopupId.ZOOM_RESTRICTION,
                PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING)) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_VALUE_INDICATOR,
                ViewVisibilityEventManager.ViewId.SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE))) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingIndicatorSubListActive()) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        if (isVideoResolutionChooserShowing()) {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            return;
        }

        if (show) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
            mView.showSuperSteadyLowBrightnessWarning(isRecordingInProgress());
        } else {
            mView.hideSuperSteadyLowBrightnessWarning(false);
            updateStorageIndicator();
        }
    }

    @Override
    public boolean cancelRecording() {
        // The zoom rocker stops before the base class cancels, as stopRecording also does.
        stopZoomRocker();
        return super.cancelRecording();
    }


    /**
     * Each public static forwarder only calls one private handler on the given presenter, so code
     * outside the class can reach it.
     */
    public static void handleVideoSettingChanged(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onDualPipSettingChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeTen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.updatePipTypeChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeEleven(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.forwardBraraTixChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeFourteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.forwardBackTorchChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeEighteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onApvIndicatorSettingChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeTwenty(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onNightVideoSettingChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeTwentyOne(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onNightVideoMenuSettingChanged(key, oldValue, newValue);
    }

    public static void bridgeHlg(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.handleHlg(key, oldValue, newValue);
    }

    public static void forwardSettingChangeTwentyTwo(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onLogVideoModeSettingChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeTwentyThree(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onVideoFormatSettingChanged(key, oldValue, newValue);
    }

    public static void bridgeBackVideoBodyBeautyType(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.handleBackVideoBodyBeautyType(key, oldValue, newValue);
    }

    public static void forwardSettingChangeFour(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onBeautyPerformanceSettingChanged(key, oldValue, newValue);
    }

    public static void forwardSettingChangeSix(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onBackVideoBeautyLevelSettingChanged(key, oldValue, newValue);
    }

    public static void bridgeReconnectCondition(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.handleReconnectCondition(key, oldValue, newValue);
    }

    public static void forwardSettingChangeSeven(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onLensSettingChanged(key, oldValue, newValue);
    }

    public static void bridgeHdr10Plus(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.handleHdr10Plus(key, oldValue, newValue);
    }

    public static void bridgeCamcorderResolution(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.handleCamcorderResolution(key, oldValue, newValue);
    }

    public static void relaySettingChangeEight(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onAutoFramingLensSettingChanged(key, oldValue, newValue);
    }

    public static void relaySettingChangeFive(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.onBeautyPerformanceRelatedSettingChanged(key, oldValue, newValue);
    }

    public static void relaySettingChangeSixteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.forwardOverriddenTypeChanged(key, oldValue, newValue);
    }

    public static void relaySuperSteadyChange(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.handleSuperSteadyChanged(key, oldValue, newValue);
    }

    public static void relayCameraSettingChange(CameraSettings.Key key, int oldValue, int newValue, CameraSettings.CameraSettingChangedListener listener) {
        notifyCameraSettingChanged(key, oldValue, newValue, listener);
    }

    public static void relaySettingChangeThirteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.forwardQuickTakeTorchChanged(key, oldValue, newValue);
    }

    public static void relaySettingChangeFifteen(VideoPresenter owner, CameraSettings.Key key, int oldValue, int newValue) {
        owner.forwardZoomValueChanged(key, oldValue, newValue);
    }

    /**
     * Returns true only for a real change while recording is IDLE and the current facing differs
     * from the one recording began with. Back keys then need facing 0 and front keys facing 1, the
     * super steady resolution also needs stabilization on, and HDR, HLG, auto framing and stereo
     * always qualify. Unlisted keys give false. Example: HLG 0 to 1, IDLE, initial facing 1,
     * current 0 returns true.
     */
    public boolean checkReconnectCondition(CameraSettings.Key key, int prevValue, int currValue) {
        if (prevValue == currValue) {
            return false;
        }
        if (mRecordingManager.getRecordingState() != RecordingManager.RecordingState.IDLE) {
            return false;
        }
        int currentCameraFacing = mCameraSettings.getCameraFacing();
        int initialRecordingFacing = mRecordingManager.getInitialRecordingFacing();
        if (initialRecordingFacing == currentCameraFacing) {
            return false;
        }
        switch (key) {
            case BACK_VIDEO_FILTER:
            case BACK_VIDEO_BODY_BEAUTY_TYPE:
            case BACK_CAMCORDER_RESOLUTION:
            case BACK_CAMCORDER_AUTO_FRAMING_RESOLUTION:
            case BACK_CAMCORDER_STEREO_VIDEO_RESOLUTION:
            case SUPER_VIDEO_STABILIZATION:
                return currentCameraFacing == 0;
            case BACK_CAMCORDER_SUPER_STEADY_RESOLUTION:
                return currentCameraFacing == 0 &&
                        mCameraSettings.get(Key.SUPER_VIDEO_STABILIZATION) != 0;
            case FRONT_VIDEO_FILTER:
            case FRONT_CAMCORDER_RESOLUTION:
            case FRONT_CAMCORDER_AUTO_FRAMING_RESOLUTION:
                return currentCameraFacing == 1;
            case HDR10_RECORDING:
            case HDR10_PLUS:
            case HLG:
            case VIDEO_AUTO_FRAMING:
            case STEREO_VIDEO:
                return true;
        }
        return false;
    }

    /**
     * Creates the presenter once and keeps it. The view is always bound, so a new view gets the
     * existing presenter.
     */
    @Override
    public void createAutoFramingPresenter(AutoFramingContract.View view) {
        if (mAutoFramingPresenter == null) {
            mAutoFramingPresenter = new AutoFramingPresenter(mCameraContext, view);
        }
        view.setPresenter(mAutoFramingPresenter);
    }

    /**
     * Same create-once pattern as the auto framing presenter.
     */
    @Override
    public void createBriteLioPresenter(BriteLioContract.View view) {
        if (mBriteLioPresenter == null) {
            mBriteLioPresenter = new BriteLioPresenter(mCameraContext, view);
        }
        view.setPresenter(mBriteLioPresenter);
    }

    @Override
    public void createZoomRockerPresenter(ZoomRockerContract.View view) {
        if (mZoomRockerPresenter == null) {
            mZoomRockerPresenter = new ZoomRockerPresenter(mCameraContext, view, true);
        }
        view.setPresenter(mZoomRockerPresenter);
        view.setMinimizedButtonSupported(true);
    }

    /**
     * Quick take status 0 (unlocked) gives QUICK_TAKE and any other status QUICK_TAKE_PAUSE_STOP,
     * both with the same drawable. Without quick take the base class decides.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        if (mCameraSettings.isQuickTakeRecordingRunning()) {
            int status = mCameraSettings.get(Key.QUICK_TAKE_RECORDING_STATUS);
            if (status == 0) {
                return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.QUICK_TAKE,
                        R.drawable.camera_main_btn_00_rec);
            } else {
                return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.QUICK_TAKE_PAUSE_STOP,
                        R.drawable.camera_main_btn_00_rec);
            }
        } else {
            return super.getCenterButtonProperty();
        }
    }

    @Override
    public Rect getPreviewRect() {
        return mCameraContext.getPreviewManager().getPreviewLayoutRect();
    }

    /**
     * Lock area position for a tablet window. Height 2000 and width 1200 give 2000 - 800/2 = 1600
     * at 90 and 800/2 = 400 at -90; other orientations give 0.
     */
    @Override
    public float getQuickTakeLockAreaForTablet(int orientation) {
        if (orientation == 90) {
            return mCameraContext.getCurrentWindowHeight() - (mCameraContext.getCurrentWindowHeight() - mCameraContext.getCurrentWindowWidth()) / 2.0f;
        } else if (orientation == -90) {
            return (mCameraContext.getCurrentWindowHeight() - mCameraContext.getCurrentWindowWidth()) / 2.0f;
        }
        return 0.0f;
    }

    /**
     * Takes a video snapshot only when quick take is not unlocked and the capture manager accepts
     * the request. It then confirms and logs, and returns true to mean handled.
     */
    @Override
    public boolean handleShutterButtonClick(CameraContext.InputType inputType) {
        if (!isQuickTakeRecordingUnlocking() && mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT);
            SaLogUtil.sendSaLog(mCameraSettings.getCameraFacing() == 1 ?
                    SaLogEventId.FRONT_RECORDING_CAPTURE_BUTTON : SaLogEventId.BACK_RECORDING_CAPTURE_BUTTON);
            return true;
        }
        return false;
    }

    /**
     * Keys depend on the facing at call time: back facing adds resolution, stabilization, filter,
     * beauty, torch, lens and HDR keys, and front facing adds its own set; common keys follow.
     * onCameraSettingChanged acts only on keys that also have an entry in
     * mSettingChangeConsumerMap.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        if (mCameraSettings.getCameraFacing() == 0) {
            mSettingChangedListenerKeys.add(BACK_CAMCORDER_RESOLUTION);
            mSettingChangedListenerKeys.add(SUPER_VIDEO_STABILIZATION);
            mSettingChangedListenerKeys.add(BACK_VIDEO_FILTER);
            if (isSupported(SUPPORT_BACK_VIDEO_BEAUTY_WITHOUT_VDIS)) {
                mSettingChangedListenerKeys.add(BACK_VIDEO_BEAUTY_LEVEL);
            }
            if (isSupported(SUPPORT_BODY_BEAUTY)) {
                mSettingChangedListenerKeys.add(BACK_VIDEO_BODY_BEAUTY_TYPE);
            }
            if (isSupported(SUPPORT_BACK_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                mSettingChangedListenerKeys.add(BACK_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE);
            }
            if (isSupported(SUPPORT_CAMERA_FLASH)) {
                mSettingChangedListenerKeys.add(BACK_TORCH);
                mSettingChangedListenerKeys.add(QUICK_TAKE_RECORDING_TORCH);
            }
            mSettingChangedListenerKeys.add(BACK_CAMCORDER_SUPER_STEADY_RESOLUTION);
            mSettingChangedListenerKeys.add(isSupported(SUPPORT_HDR_VIDEOS_MENU) ? HDR10_PLUS : HDR10_RECORDING);
            if (isSupported(SUPPORT_SEAMLESS_ZOOM) || mCameraContext.isCameraRecoveryMode()) {
                mSettingChangedListenerKeys.add(BACK_CAMERA_VIDEO_LENS_TYPE);
            }
            mSettingChangedListenerKeys.add(BACK_CAMERA_VIDEO_AUTO_FRAMING_LENS_TYPE);
        } else {
            mSettingChangedListenerKeys.add(FRONT_CAMCORDER_RESOLUTION);
            mSettingChangedListenerKeys.add(FRONT_VIDEO_FILTER);
            if (isSupported(SUPPORT_FRONT_VIDEO_BEAUTY_WITHOUT_VDIS)) {
                mSettingChangedListenerKeys.add(FRONT_VIDEO_BEAUTY_LEVEL);
            }
            if (CameraResolution.isFrontCamcorderHdr10PlusSupported()) {
                mSettingChangedListenerKeys.add(isSupported(SUPPORT_HDR_VIDEOS_MENU) ? HDR10_PLUS : HDR10_RECORDING);
            }
            if (isSupported(SUPPORT_FRONT_LOW_PERFORMANCE_VIDEO_BEAUTY)) {
                mSettingChangedListenerKeys.add(FRONT_VIDEO_BEAUTY_LOW_PERFORMANCE_TYPE);
            }
        }
        mSettingChangedListenerKeys.add(HLG);
        mSettingChangedListenerKeys.add(ZOOM_VALUE);
        mSettingChangedListenerKeys.add(OVERRIDDEN_VIDEO_SETTING_TYPE);
        if (isSupported(SUPPORT_VIDEO_AUTO_FRAMING)) {
            mSettingChangedListenerKeys.add(VIDEO_AUTO_FRAMING);
        }
        if (isSupported(SUPPORT_FRONT_WIDE_CAMERA) && isSupported(SUPPORT_FRONT_VIDEO_AUTO_FRAMING)) {
            mSettingChangedListenerKeys.add(VIDEO_AUTO_FRAMING);
        }
        if (isSupported(SUPPORT_STEREO_CAPTURE)) {
            mSettingChangedListenerKeys.add(STEREO_VIDEO);
        }
        if (isSupported(SUPPORT_LOG_VIDEO)) {
            mSettingChangedListenerKeys.add(LOG_VIDEO_INDICATOR);
            mSettingChangedListenerKeys.add(LOG_VIDEO_MODE);
        }
        if (isSupported(SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
            mSettingChangedListenerKeys.add(NIGHT_VIDEO);
            mSettingChangedListenerKeys.add(NIGHT_VIDEO_MENU);
        }
        mSettingChangedListenerKeys.add(VIDEO_FORMAT);
        mSettingChangedListenerKeys.add(DUAL_PIP_STATE);
        mSettingChangedListenerKeys.add(DUAL_PIP_TYPE);
        mSettingChangedListenerKeys.add(DUAL_RECORDING_IN_VIDEO_MODE);
        mSettingChangedListenerKeys.add(MULTI_RECORDING_SAVE_OPTION);
        if (isSupported(SUPPORT_APV)) {
            mSettingChangedListenerKeys.add(APV_LOG_INDICATOR);
            mSettingChangedListenerKeys.add(APV_HDR_INDICATOR);
        }
    }

    public void injectMock(ZoomRockerPresenter zoomRockerPresenter) {
        mZoomRockerPresenter = zoomRockerPresenter;
    }

    @Override
    public boolean isAutoFramingEnabled() {
        if (!isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING)) {
            return false;
        }
        return mCameraSettings.get(Key.VIDEO_AUTO_FRAMING) == 1;
    }

    @Override
    public boolean isBubbleMode() {
        return mCameraSettings.isBubbleMode();
    }

    /**
     * Any nonzero value counts as enabled, unlike isPipAvailable, which needs exactly 1.
     */
    public boolean isBraraTixEnabled() {
        return mCameraSettings.get(DUAL_RECORDING_IN_VIDEO_MODE) != 0;
    }

    public boolean isStereoCaptureAvailable() {
        if (!isSupported(SUPPORT_STEREO_CAPTURE)) {
            return false;
        }
        if (mCameraSettings.getCameraFacing() == 1) {
            return false;
        }
        return mCameraSettings.get(Key.STEREO_VIDEO) != 0;
    }

    /**
     * Zoom is off for an unlocked quick take and for stereo capture. The front camera also needs
     * front wide support or dual recording.
     */
    public boolean isZoomSupported() {
        return getZoomManager().isZoomSupported() && !isQuickTakeRecordingUnlocking()
                && !isStereoCaptureAvailable()
                && (mCameraContext.getCameraSettings().getCameraFacing() == 0
                    || isSupported(CameraFeature.SUPPORT_FRONT_WIDE_CAMERA)
                    || mCameraSettings.get(Key.DUAL_RECORDING_IN_VIDEO_MODE) != 0);
    }

    /**
     * Managers are created before the presenters start, because createManagers hands each
     * presenter its manager; listeners register afterwards. Filter intent extras take priority.
     * Otherwise a mid-recording facing switch restores torch, multi-mic focus, screen id and zoom
     * rocker, an unlocked quick take starts recording, or the 360 BT mic tip may show.
     */
    @Override
    public void onActivate() {
        createManagers();
        enableEngineEventListeners(true);
        enablePresenters(true);
        enableListeners(true);
        mCameraSettings.registerCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager().
                registerListener(mVisibilityChangeConsumerMap.keySet(), this);

        enableManagers(true);
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
        mCameraSettings.registerDimChangedListener(Key.SUPER_VIDEO_STABILIZATION, this);
        if (!mCameraContext.isFilterSupported()) {
            RequestHelper.removeIntentExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI");
            RequestHelper.removeIntentExtra(mCameraContext, "request_download_filter");
        }
        if (RequestHelper.getIntentStringExtra(mCameraContext, "CREATE_MY_FILTER_SELECTED_IMAGE_URI") != null) {
            showMyFilterMenu();
        } else if (RequestHelper.getBooleanIntentExtra(mCameraContext, "request_download_filter", false)) {
            showFilterMenu();
        } else {
            startBackVideoNightMode();
            if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
                restorePreviousTorch();
                if (isSupported(SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                    mRecordingManager.startMultiMicZoomFocus();
                }
                setQuickTakeRecordingSaScreenId();
                startZoomRocker();
            } else if (isQuickTakeRecordingUnlocking()) {
                startQuickTakeRecording();
            } else {
                showRecording360BtMicPopup(false);
            }
            if (mCameraSettings.isAttachMode()) {
                SaLogUtil.setSaScreenId(mCameraContext.getCameraSettings().getCameraFacing() == 0 ?
                        SaLogScreenId.REAR_SHOOTINGMODE_ATTACH_VIDEO : SaLogScreenId.FRONT_SHOOTINGMODE_ATTACH_VIDEO);
            }
            updateBriteLioButton(!isQuickTakeRecordingUnlocking());
        }

        // Runs in every branch, so the stereo UI follows the setting even when a filter menu
        // opened instead.
        if (isStereoCaptureAvailable()) {
            enableStereoCapture(Util.toBoolean((mCameraSettings.get(CameraSettings.Key.STEREO_VIDEO))));
        }
    }

    @Override
    public void onAeAfUiStateChanged(AeAfManager.AeAfUiState aeAfUiState) {
        if (aeAfUiState == AeAfManager.AeAfUiState.TRACKING_AF_REQUESTED &&
                (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.RECORDING
                        || mRecordingManager.getRecordingState() == RecordingManager.RecordingState.PAUSED)) {
            // Logged only while RECORDING or PAUSED; the counter restarts in startRecording.
            SaLogUtil.sendSaLog(SaLogEventId.RECORDING_TRACKING_AF, ++mPriveZaCount);
        }
    }

    @Override
    public void onBluetoothMicOpened() {
        super.onBluetoothMicOpened();
        // The tip is offered only while 360 BT mic recording is off and no recording runs.
        if(mCameraSettings.get(RECORDING_360_BT_MIC) == 0 && !mRecordingManager.isRecordingInProgress()) {
            showRecording360BtMicPopup(false);
        }
    }

    @Override
    public void onBrightnessValueChanged(int brightness) {
        // Zero readings are ignored. With super steady on, a value at or below
        // BRIGHTNESS_VALUE_LOW sets the condition and shows the warning, and the first higher
        // reading after that clears both.
        if (0 != brightness) {
            if (mCameraSettings.get(SUPER_VIDEO_STABILIZATION) != 0
                    && brightness <= BRIGHTNESS_VALUE_LOW) {
                mIsSuperSteadyLowBrightnessCondition = true;
                updateSuperSteadyLowBrightnessWarning(true);
            } else if (mIsSuperSteadyLowBrightnessCondition) {
                mIsSuperSteadyLowBrightnessCondition = false;
                updateSuperSteadyLowBrightnessWarning(false);
            }
        }
    }

    @Override
    public void onCameraIdChanged(CameraId cameraId, int previousCameraFacing, boolean isHotSwap) {
        refreshAeAfProperty();
        if (!isSupported(SUPPORT_SEAMLESS_ZOOM) && Build.VERSION.SEM_PLATFORM_INT > 120000) {
            mQuickSettingController.refreshQuickSettingControl();
        }
        // A hot swap during dual recording shrinks the zoom area, hides the quick setting list,
        // refreshes quick settings and labels the PIP with the previous facing.
        if (isBraraTixEnabled() && isHotSwap) {
            getZoomManager().reduceArea();
            DebugLogger.logBraraTixReset(mCameraContext);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(true, true);
            refreshQuickSetting();
            updatePipCameraFacing(previousCameraFacing);
        }
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        // onOrientationChanged must run before the background update, because
        // isNeedToStereoCaptureWarningBackground reads mOrientation. For example 270 becomes 90,
        // the background turns off and the last stereo state is shown.
        int convertedOrientation = convertStereoCaptureOrientation(orientation);
        if (mOrientation == convertedOrientation) {
            return;
        }
        onOrientationChanged(convertedOrientation);
        enableStereoCaptureWarningBackground(convertedOrientation == 0);
        mView.updateStereoCaptureOrientation(convertedOrientation);

        if (convertedOrientation == 0) {
            updateStereoCaptureWarning(0);
        } else {
            updateStereoCaptureWarning(mStereoState);
        }
    }

    @Override
    public void onCameraSettingChanged(Key key, int prevValue, int currValue) {
        androidx.compose.ui.text.input.a_2.appendIntAndLogVerbose(new StringBuilder("onCameraSettingChanged : key=").append(key.name())
                .append(", prevValue=").append(prevValue).append(", nextValue="), "VideoPresenter", currValue);
        // Ignored while the mode is inactive. Keys without a map entry are dropped without any
        // effect.
        if(!mCameraContext.isShootingModeActivated()){
            Log.w("VideoPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        Optional.ofNullable(mSettingChangeConsumerMap.get(key)).ifPresent(
                listener -> listener.onCameraSettingChanged(key, prevValue, currValue));
    }

    /**
     * Fills the connection info before the maker connects: effect mode 2 with a filter or 0
     * without, the last exposure value, the picture size, the initial zoom ratio and the
     * multi-camera effect mode.
     */
    @Override
    public void onConnectMakerPrepared(CameraId cameraId, Capability capability, ConnectionInfo info) {
        Log.v("VideoPresenter", "onConnectMakerPrepared");

        info.setEffectProcessorMode(mCameraContext.getFilterManager().isFilterEnabled() ? 2 : 0);
        info.setAeLastExposureCompensation(mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE));

        Resolution requestedMediaResolution = CameraResolution.getCamcorderSnapshotFeature(
                mCameraSettings.getCameraFacing(),
                Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        Resolution requestedPictureResolution = requestedMediaResolution;

        // In attach mode without a back filter, or when filter recording through the video maker
        // is supported, no picture size is sent. Otherwise wide cameras map the snapshot
        // resolution to their wide-angle one, and a null result leaves the size unset.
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
            if (requestedPictureResolution != null) {
                info.setPictureSize(CameraResolution.getSize(requestedPictureResolution));
            }
        }

        mIsVideoBeautyEnabled = mCameraSettings.get(CameraSettings.Key.VIDEO_BEAUTY_LEVEL) != 0;

        // Converts zoom thousandths to a ratio, so 2000 gives 2.0.
        info.setInitialZoomRatio((float) getInitialZoomValue(cameraId, capability) / 1000.0f);

        // Maps the dual recording setting to the multi-camera effect processor mode
        int braraTixEffectProcessorMode = 0;

        // Values 1 and 2 pass through unchanged; any other value gives 0.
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

        // When super steady is undimmed while set to 1 and there is no seamless zoom, the lens
        // type is set to 1.
        if (key == CameraSettings.Key.SUPER_VIDEO_STABILIZATION && !isDimmed
                && mCameraSettings.get(CameraSettings.Key.SUPER_VIDEO_STABILIZATION) == 1
                && !CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_SEAMLESS_ZOOM)) {
            mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 1);
        }
    }

    @Override
    public boolean onFaceDetection(Rect[] faceRect) {
        // True when face rect updates are unsupported, auto framing is on or dual recording is
        // enabled.
        return !CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE)
                || mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1
                || isBraraTixEnabled();
    }

    /**
     * Undoes onActivate. A quick take still running after the engine stopped is finished here.
     * Emptying the handler ensures no PIP message or reconnect fires afterwards, and a pending
     * reconnect request is forgotten.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();

        if (isBriteLioSupported(mEngine.getCapability())) {
            mView.hideBriteLioView();
        }

        mView.hidePipLayout();

        enableEngineEventListeners(false);
        enableListeners(false);
        enableManagers(false);

        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);

        mCameraSettings.unregisterDimChangedListener(CameraSettings.Key.SUPER_VIDEO_STABILIZATION, this);
        mHandler.removeCallbacksAndMessages(null);
        mCameraSettings.unregisterCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);

        if (mCameraSettings.isQuickTakeRecordingRunning() && !mEngine.isRunning()) {
            onQuickTakeRecordingFinished();
        }

        // During a mid-recording facing switch, the back torch is saved when an auto torch restore
        // is pending, and the zoom rocker stops. restorePreviousTorch writes the torch back on a
        // later activation with the back camera.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            if (mCameraSettings.getCameraFacing() == 0
                    && mRecordingManager.isRestoreAutoTorchRequired()) {
                mBackTorchValueWhileRecording = mCameraSettings.get(CameraSettings.Key.BACK_TORCH);
            }
            stopZoomRocker();
        }

        enablePresenters(false);
        mIsReconnectRequiredOnStop = false;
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
        // Ignored during recording. Otherwise it sets NIGHT_VIDEO, restyles the night popup to its
        // on or off style and shows it.
        if (mCameraContext.isRecording()) {
            return;
        }

        mView.startNightButtonClickAnimation(isSelected);

        mCameraSettings.set(CameraSettings.Key.NIGHT_VIDEO, isSelected ? 1 : 0);


        PopupStyle nightShotSettingsStyle;
        if (isSelected) {
            nightShotSettingsStyle = PopupStyleRegistry.getToggleOnStyle(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING);
        } else {
            nightShotSettingsStyle = PopupStyleRegistry.getStyle(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING);
        }
        mCameraContext.getLayerManager().getPopupLayerManager()
                .updatePopupWithStyleResource(PopupLayerManager.PopupId.NIGHT_SHOT_SETTING, nightShotSettingsStyle.styleResource);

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
        // The size is toggled first, then the PIP collapses to state 0.
        handlePipSizeToggleChange();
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
        if (mCameraContext.isRunning()) {
            mCameraSettings.set(CameraSettings.Key.DUAL_PIP_STATE, 0);
        }
    }

    @Override
    public void onPipStateToggleMenuClick() {
        // State 2 goes back to 1 and any other state goes to 2, each with its own log detail.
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
        // A release at full progress locks quick take and logs the elapsed time in whole seconds,
        // so 3500 ms is logged as 3.
        if (progress >= 1f) {
            setQuickTakeStatus(true);
            handleQuickTakeToLock();

            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickTakePressEffect();
            SaLogEventId logEventId = mCameraSettings.getCameraFacing() == 0
                    ? SaLogEventId.BACK_QUICK_TAKE_RECORDING_LOCK_BUTTON
                    : SaLogEventId.FRONT_QUICK_TAKE_RECORDING_LOCK_BUTTON;
            SaLogUtil.sendSaLog(logEventId,
                    mCurrentRecordingTime / 1000L,
                    SaLogDetailConverter.getDetailByRecordingTime(mCurrentRecordingTime));
        }
    }

    @Override
    public void onQuickTakeButtonTouchPositionChanged(float x, float y, float progress) {

        // Reaching full progress locks only once, because the status check skips repeats. Dropping
        // back below resizes the lock background and unlocks if it was locked.
        if (progress >= 1f) {
            if (mCameraSettings.get(CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS) != 1) {
                mView.startQuickTakeLockAnimation();
                setQuickTakeStatus(true);
                final String quickTakeLocked = mCameraContext.getContext().getString(AppResources.string.quick_take_locked);
                VoiceAssistantManager.speakTtsImmediatelySkipPrevious(mCameraContext.getContext(), quickTakeLocked);
            }
        } else {
            mView.changeQuickTakeLockBackgroundSize(progress);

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
        // Stop is refused while facing switches. A quick take that is not in its lock animation
        // logs and ends through terminateRecording instead of the base class.
        if (mRecordingManager.getRecordingState() == RecordingManager.RecordingState.SWITCHING_FACING) {
            Log.w("VideoPresenter", "onRecordStopButtonClick : Returned because switching facing");
            return false;
        }

        if (mCameraSettings.isQuickTakeRecordingRunning() && !mView.isQuickTakeLockAnimationRunning()) {
            sendSaLogQuickTakeRecordingStopped();
            return terminateRecording();
        }

        return super.onRecordStopButtonClick(inputType);
    }

    @Override
    public void onRecordingEvent(RecordingManager.RecordingEvent recordingEvent) {
        Log.i("VideoPresenter", "onRecordingEvent : " + recordingEvent);

        // Recovery-mode handling runs first, and the normal switch still runs for every event.
        if (mCameraContext.isCameraRecoveryMode()) {
            handleRecordingEventInRecoveryMode(recordingEvent);
        }

        switch (recordingEvent) {
            case PREPARED:
                if (mRecordingManager.is360RecordingAvailable()) {
                    mCameraContext.getCameraAudioManager().initialize360Recording();
                }

                // A menu that hides indicators takes precedence: the remaining time stays hidden
                // and the check below is skipped.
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
            // Cancelling reuses the stop handling, then re-prepares recording in attach mode and
            // refreshes zoom unless quick take is unlocked.
            case CANCELLED:
                handleRecordingStopped();
                if (mCameraSettings.isAttachMode()) {
                    mRecordingManager.prepareVideoRecording();
                }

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
        // Attach mode with a size limit fills the bar and shows a toast; otherwise a storage full
        // dialog appears. Recording ends in both cases.
        if (isProgressBarRequired()) {
            mView.updateRecordingProgressBar(mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit());
            Toast.makeText(mCameraContext.getContext(), AppResources.string.attach_video_reach_size_limit, Toast.LENGTH_LONG).show();
        } else {
            mCameraContext.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.STORAGE_FULL_DURING_RECORDING_DLG);
        }

        terminateRecording();
    }

    @Override
    public void onRecordingTick(long elapsedTimeInMillis, long remainingTimeInMillis) {
        super.onRecordingTick(elapsedTimeInMillis, remainingTimeInMillis);
        mCurrentRecordingTime = elapsedTimeInMillis;
        // A tick at 0 ms starts the progress bar. Later ticks update it with the remaining time,
        // and recording stops when the view reports true.
        if (isProgressBarRequired()) {
            if (elapsedTimeInMillis == 0) {
                mView.startRecordingProgressBar(mCameraContext.getAttachModeManager().getRequestedRecordingSizeLimit());
            } else if (mView.updateRecordingProgressBar(remainingTimeInMillis)) {
                stopRecording();
            }
        }

        if (isHighResolutionTemperaturePopupRequired(elapsedTimeInMillis)) {
            String toastMsg = mCameraContext.getApplicationContext().getResources().getQuantityString(
                    AppResources.plurals.toast_super_resolution_torch_high_temperature_warning,
                    5,
                    Integer.valueOf(5));

            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING, toastMsg);
        }
    }

    /**
     * Runs once preview is up: the PIP, preview rect, one-time tips and dialog, live thumbnails
     * when effects tab 0 is open, the night button background, stereo callbacks and indicators.
     */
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

        boolean isBackVideoEffectTabUsed =
                (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.BACK_VIDEO_EFFECTS)
                        && mCameraSettings.get(CameraSettings.Key.BACK_VIDEO_EFFECTS_TAB) == 0) ||
                        (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.FRONT_VIDEO_EFFECTS)
                                && mCameraSettings.get(CameraSettings.Key.FRONT_VIDEO_EFFECTS_TAB) == 0);

        if (isBackVideoEffectTabUsed) {
            mEngine.getCallbackManager().enableLiveThumbnailPreviewCallback(true);
        }

        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_NIGHT_VIDEO)) {
            mView.updateNightButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);
        }

        // The listener and the callback both follow stereo availability, so both are off when it
        // is unavailable.
        mEngine.getCallbackManager().setStereoStateListener(isStereoCaptureAvailable() ? this : null);
        mEngine.getCallbackManager().enableStereoStateCallback(isStereoCaptureAvailable());

        if (isMenuVisibleThatHidesIndicator()) {
            RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        } else {
            updateStorageIndicator();
        }
    }

    /**
     * Adds maker settings before preview: stabilization mode, seamless zoom off for
     * BACK_SEAMLESS_ZOOM, a fixed fps from the attach profile (30 gives the range 30 to 30), the
     * adaptive lens mode, the initial zoom and the preview LUT name.
     */
    @Override
    public void onStartPreviewPrepared(CameraId cameraId, Capability capability, Engine.MakerSettings makerSettings) {
        Log.v("VideoPresenter", "onStartPreviewPrepared");

        if (CameraFeatures.ConfigHolder.isSupported(CameraFeature.SUPPORT_VDIS_LOW_PERFORMANCE)) {
            int videoStabilization = mCameraSettings.get(CameraSettings.Key.VIDEO_STABILISATION);
            makerSettings.set(MakerPublicKey.videoStabilizationMode, videoStabilization);
        }

        if (mCameraSettings.getCameraId() == CameraId.BACK_SEAMLESS_ZOOM) {
            makerSettings.set(MakerPublicKey.videoSeamlessZoom, false);
        }

        if (mCameraSettings.isAttachVideoMode()) {
            AttachModeManager.RequestedMediaRecorderProfile profile = mCameraContext.getAttachModeManager().getRequestedMediaRecorderProfile();
            if (profile != null && profile.getVideoFrameRate() > 0) {
                Range<Integer> previewFpsRange = new Range<>(profile.getVideoFrameRate(), profile.getVideoFrameRate());
                makerSettings.set(MakerPublicKey.CONTROL_AE_TARGET_FPS_RANGE, previewFpsRange);
            }
        }

        if (isBriteLioSupported(capability)) {
            makerSettings.set(MakerPublicKey.ADAPTIVE_LENS_MODE,
                    MakerParameter.getAdaptiveLensMode(mCameraSettings.get(CameraSettings.Key.FOCUS_ENHANCER_MODE)));
        }

        int initialZoomRatioValue = getInitialZoomValue(cameraId, capability);
        setInitialZoomOnStartPreview(cameraId, capability, makerSettings, initialZoomRatioValue);
        setPreviewLut(makerSettings);
    }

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
            // With multi-lens auto framing the refresh happens only once, until
            // mIsRefreshAutoFramingZoom is cleared again.
            if (mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) == 1 &&
                    ConfigHolder.isSupported(CameraFeature.SUPPORT_VIDEO_AUTO_FRAMING_MULTI_LENS)) {
                if (!mIsRefreshAutoFramingZoom) {
                    mIsRefreshAutoFramingZoom = true;
                    mShootingModeZoomController.refreshZoomProperty();
                }
            } else {
                mShootingModeZoomController.refreshZoomProperty();
            }
        }

        // Cleared after any refresh, so reconnects requested before this preview start no longer
        // block zoom refreshes. The BriteLio engine callback is re-enabled on each preview start.
        mIsReconnectRequiredOnStop = false;
        if (isBriteLioSupported(mEngine.getCapability())) {
            mBriteLioController.enableEngineCallback(true);
        }
    }

    @Override
    public void onStereoStateChanged(int state) {
        DebugLogger.logWithValue(state, "onStereoStateChanged state : ", "VideoPresenter");
        mStereoState = state;
        updateStereoCaptureWarning(mStereoState);
    }

    @Override
    public void onVideoSefUpdatePrepared(CameraId cameraId, Engine.SefDataHolder holder) {
        // Only dual recording adds SEF data: the group entry always, and per-lens entries only
        // with save option 1.
        if (isBraraTixEnabled()) {
            DebugLogger.putSefData(String.valueOf(mBraraTixGroupId), holder, "Dual_Recording_Info", 3312);
            if (mCameraSettings.get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1) {
                addSefLensData(holder, cameraId);
            }
        }
    }

    @Override
    public void onVisibilityChanged(ViewVisibilityEventManager.ViewId viewId, boolean isVisible) {
        // Each case adjusts overlays for one covering view. The early returns in the resolution
        // chooser and LUT menu cases also skip the map lookup at the end.
        switch (viewId) {
            case MENU_EFFECT:
                if (isVisible) {
                    if (mCameraContext.getFilterManager().getMyFilterData() == null) {
                        mCameraContext.getLayerManager().setKeyScreenLayerVisibility(true);
                    }
                } else if (!mCameraContext.isRecording()) {
                    SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByShootingModeId(1,
                            mCameraSettings.getCameraFacing()));
                }
                updateBriteLioButton(!isVisible);
                break;
            case MENU_VIDEO_RESOLUTION_CHOOSER:
                MenuLayerManager.MenuItem menuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
                // Opened from the indicator quick setting menu, the chooser only swaps the storage
                // and remaining time indicators and restores the quick setting list.
                if (menuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(menuItem.getSubCommandId())) {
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
                    updateSuperSteadyLowBrightnessWarning(false);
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
            case KEY_SCREEN_ZOOM_GROUP:
                // When the zoom group appears, popups are dismissed and any open menu is hidden.
                if (isVisible) {
                    DebugLogger.dismissPopups(mCameraContext);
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
                    if (mIsSuperSteadyLowBrightnessCondition) {
                        updateSuperSteadyLowBrightnessWarning(true);
                    }
                }
                updateRemainTimeIndicator(!isVisible);
                break;
            case SHOOTING_MODE_OVERLAY_VOICE_RECOGNITION_NOTICE:
            case POPUP_FLASH_RESTRICTION:
            case POPUP_QUICK_SETTING:
                // These overlays hide the low-light warning and close the LUT menu when shown, and
                // bring the warning back on hide if low light persists. The stereo warning follows
                // the opposite of visibility.
                if (isVisible) {
                    updateSuperSteadyLowBrightnessWarning(false);
                    MenuLayerManager menuLayerManager = mCameraContext.getLayerManager().getMenuLayerManager();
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
                // Stereo capture is turned off while the mode chooser is open and back on when it
                // closes.
                if (isStereoCaptureAvailable()) {
                    enableStereoCapture(!isVisible);
                }
                updateNightButton(!isVisible);
                break;
            case POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING:
                handleStereoCaptureWarningVisible(!isVisible);
                break;
        }
        // Runs for every id that reaches this point, including ids without a case in the switch.
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(new ViewVisibilityListenerConsumer(viewId, isVisible, 10));
    }

    @Override
    public boolean onVolumeKeyDown(int keyCode) {
        // With volume keys set to zoom (1), the zoom controller gets the first chance to consume
        // the key.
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
            // With super steady on, a hidden zoom button area shows a restriction popup and
            // consumes the key; otherwise the key moves the angle button. Without super steady,
            // unavailable zoom also consumes the key.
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
        // Dual recording or auto framing turns off all AE/AF UI by passing only NONE.
        if (!isBraraTixEnabled() && mCameraSettings.get(CameraSettings.Key.VIDEO_AUTO_FRAMING) != 1) {
            super.refreshAeAfProperty();
        } else {
            mCameraContext.getLayerManager().getPreviewOverlayLayerManager().
                    refreshAeAfProperty(EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.NONE));
        }
    }

    @Override
    public void refreshKeyScreenView() {
        // A facing switch hides view 32 and refreshes indicators. Quick take moves a PREPARING
        // button to STARTING and hides views and the floating shutter. Only the normal path allows
        // the torch temperature warning again.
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
            mIsShownTemperatureWarning = false;
        }
    }

    @Override
    public boolean startRecording() {
        // Resets the per-recording counters and hides key screen views (160, or 162 without facing
        // switch support) and the quick setting list. It also picks a new dual recording group id
        // before the base class starts recording.
        mPriveZaCount = 0;
        mCurrentRecordingTime = 0;
        if (mEngine.getRecordingManager().isSwitchFacingWhileRecordingSupported()) {
            RequestHelper.hideKeyScreenView(mCameraContext, 160);
        } else {
            RequestHelper.hideKeyScreenView(mCameraContext, 162);
        }
        mView.setRecordingProgressScale(mCameraSettings.isResizableMode() ? 0.75f : 1.0f);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(true, true);
        if (isBraraTixEnabled()) {
            mBraraTixGroupId = getGroupId();
        }
        return super.startRecording();
    }

    @Override
    public boolean stopRecording() {
        stopZoomRocker();
        return super.stopRecording();
    }

    /**
     * Restores the idle screen after recording: zoom area and magnet effect, back handling, center
     * button, all key screen views, temperature popups and the auto framing guide.
     */
    @Override
    public void updateStopRecordingLayout() {
        getZoomManager().reduceArea();
        getZoomManager().setZoomSliderMagneticEffectEnabled(true);
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);

        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);
        mView.updateStopRecordingLayout(!mCameraContext.getCameraSettings().isQuickTakeRecordingRunning() && mCameraContext.isRunning());
        if (!mCameraSettings.isQuickTakeRecordingRunning()) {
            refreshQuickSetting();
        }
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(mCameraSettings.get(CameraSettings.Key.CALL_STATUS) != 1);
        RequestHelper.showKeyScreenView(mCameraContext, -1);

        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, PopupLayerManager.PopupId.VIDEO_HIGH_RESOLUTION_TEMPERATURE_WARNING);
        enableSwitchCamera(false);

        hideAutoFramingRecordingGuide();
    }
}
