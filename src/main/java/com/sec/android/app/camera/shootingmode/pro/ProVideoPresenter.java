/*
 * Drives the pro video shooting mode: it turns camera setting changes and view visibility events
 * into view updates, fills the maker settings used to start the preview, and runs the recording
 * lifecycle with its indicators, torch handling and analytics logging. Setting changes and
 * visibility events each arrive through one listener method and are dispatched by key through two
 * EnumMaps built when the object is constructed. Manual exposure, focus, white balance and
 * histogram work goes to a shared ProBasePresenter, while the audio control panel, zoom rocker and
 * pro tips have their own helpers. onActivate registers listeners, callbacks and helpers and
 * onInactivate tears them down again, so the two must be called in pairs. Torch state moves
 * between a stored previous-auto flag and the recording manager's restore flag as the shutter
 * speed switches between auto and manual.
 */
package com.sec.android.app.camera.shootingmode.pro;

import logging.DebugLogger;
import app.feature.ConfigHolder;
import app.timer.BleAccessoryManager;
import app.feature2.CameraFeature;
import camera.interfaces.menu.ItemDisplayInfo;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.util.Range;
import android.util.Size;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.engine.interfaces.Capability;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.ConnectionInfo;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraId;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.interfaces.PreviewOverlayLayerManager;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.interfaces.SaLogDetail;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.interfaces.SaLogEventKey;
import com.sec.android.app.camera.interfaces.SaLogScreenId;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.logging.SaLogDetailConverter;
import com.sec.android.app.camera.logging.SaLogScreenIdConverter;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractRecordingModePresenter;
import com.sec.android.app.camera.shootingmode.abstraction.AbstractShootingModePresenter;
import com.sec.android.app.camera.shootingmode.common.zoom.ShootingModeZoomController;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerContract;
import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerPresenter;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.audiocontrolpanel.AudioControlPanelPresenter;
import com.sec.android.app.camera.shootingmode.pro.focuscontrolpanel.FocusControlPanelContract;
import com.sec.android.app.camera.shootingmode.pro.histogram.HistogramContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.quatavik.QuataVikContract;
import com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel.WhiteBalanceTintPanelContract;
import com.sec.android.app.camera.shootingmode.pro.proslidercontainer.DralaTiaContainerContract;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsButton;
import com.sec.android.app.camera.shootingmode.pro.tips.ProTipsManager;
import com.sec.android.app.camera.shootingmode.pro.util.ProConstants;
import com.sec.android.app.camera.shootingmode.pro.util.ProUtil;
import com.sec.android.app.camera.util.AudioUtil;
import com.sec.android.app.camera.util.CameraResolution;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.MakerParameter;
import com.sec.android.app.camera.util.ManualSettingKeyHelper;
import com.sec.android.app.camera.util.RecordingUtil;
import com.sec.android.app.camera.util.SharedPreferencesHelper;
import com.sec.android.app.camera.util.factory.SizeFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Listens to engine preview events, face detection, view visibility, external audio devices, zoom
 * gestures, audio input levels, zoom rocker touches, camera id changes and quick setting clicks.
 * Each of these registrations is made in onActivate and removed in onInactivate; the audio, quick
 * setting and zoom rocker ones depend on their feature flags, and the face detection listener is
 * also left cleared when activation happens during a recording.
 */
public class ProVideoPresenter extends AbstractRecordingModePresenter<ProVideoContract.View> implements
        ProVideoContract.Presenter,  Engine.PreviewEventListener,
        CallbackManager.FaceDetectionListener, ViewVisibilityEventManager.VisibilityChangeListener, CameraAudioManager.ExternalAudioInputDeviceInfoUpdateListener,
        ZoomManager.ZoomGestureEventListener, CameraAudioManager.AudioInputLevelUpdateListener, ZoomRockerPresenter.ZoomRockerTouchEventListener,
        CameraSettings.CameraIdChangedListener, KeyScreenLayerManager.QuickSettingButtonClickListener {
    private static final String TAG = "ProVideoPresenter";

    private ProTipsManager mProTipsManager;

    /**
     * Two gauge bars: index 0 carries the left channel level and index 1 the right, as filled by
     * onAudioInputLevelUpdated.
     */
    private static final int AUDIO_GAUGE_BAR_NUM = 2;

    /**
     * Reused buffer for the audio levels; the runnable posted to the main handler reads it when it
     * runs, so the view gets whatever values were written last.
     */
    private final int[] mAudioValue = new int[AUDIO_GAUGE_BAR_NUM];

    /**
     * Milliseconds the aperture indicator stays up after the last aperture change before
     * mHideApertureIndicatorRunnable hides it.
     */
    private static final int INDICATOR_SHOW_DURATION = 3000;

    /**
     * Shared helper for the manual controls; the first constructor builds it, the second receives
     * it.
     */
    private final ProBasePresenter mBasePresenter;

    private ZoomRockerPresenter mZoomRockerPresenter;

    private AudioControlPanelContract.Presenter mAudioControlPanelPresenter;

    /**
     * Whether the next control panel item click should play the reset animation; computed at the
     * end of onActivate and cleared by the first click that plays it.
     */
    private boolean mIsNeedResetAnimation = false;

    /**
     * Limits the torch temperature warning to one showing per activation; onActivate clears it and
     * showTorchHighTemperatureWarning sets it.
     */
    private boolean mIsShownTemperatureWarning;

    /**
     * Set when APV log turns on with preview LUT support; onStartPreviewCompleted consumes it to
     * show the log video tips popup once the preview is back.
     */
    private boolean mIsRestartPreviewByLogVideoEnabled = false;

    /**
     * Maps each handled setting key to its handler. It is built in a field initializer, before the
     * constructor body assigns mBasePresenter; this works because the lambdas read mBasePresenter
     * only when they are invoked.
     */
    private final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> mSettingChangeConsumerMap = initializeSettingChangeConsumerMap();

    /**
     * Maps each watched view id to its handler; its key set is also exactly the set of ids
     * registered and unregistered with the visibility manager.
     */
    private final EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> mVisibilityChangeConsumerMap = initializeVisibilityChangeConsumerMap();

    /**
     * Posted with a delay by showApertureIndicator; onInactivate removes it together with every
     * other pending message on mHandler.
     */
    private final Runnable mHideApertureIndicatorRunnable = () -> mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideApertureIndicator();


    /**
     * Lets ProTipsManager show or hide the tips button and move the tips through the view without
     * holding the view itself.
     */
    private final ProTipsManager.TipsButtonVisibilityChangeRequestListener mTipsButtonVisibilityChangeRequestListener = new ProTipsManager.TipsButtonVisibilityChangeRequestListener() {
        @Override
        public void onVisibilityChangeRequested(boolean isVisible, int location) {
            if (isVisible) {
                mView.showTipsButton(location);
            } else {
                mView.hideTipsButton();
            }
        }

        @Override
        public void refreshProTips(int subId) {
            mView.updateTipsPosition(subId);
        }
    };


    /**
     * One instance, so setLensInfoListener sets and later clears the same listener object.
     */
    private final LensInfoEventManager mAfLensInfoEventManager = new LensInfoEventManager();

    /**
     * Routes lens callbacks: aperture changes drive the temporary aperture indicator, lens
     * position values go to the base presenter.
     */
    public class LensInfoEventManager implements CallbackManager.LensInfoListener {

        /**
         * Shown only if indicators are available; each call restarts the hide timer.
         */
        @Override
        public void onLensApertureChanged(float aperture) {
            showApertureIndicator(aperture);
        }

        @Override
        public void onLensPositionChanged(int waaValue) {
            mBasePresenter.onAfLensInfoChanged(waaValue);
        }
    }

    /**
     * Main-looper handler for the delayed aperture hide and the deferred maker reconnect;
     * onInactivate empties it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds its own base presenter and prepares its setting key lists right away.
     */
    public ProVideoPresenter(final CameraContext cameraContext, final ProVideoContract.View view, final int shootingModeId) {
        super(cameraContext, view, shootingModeId);
        mBasePresenter = new ProBasePresenter(cameraContext, view,
                false, false);
        mBasePresenter.initializeSettingKeyLists();
    }

    /**
     * Takes its collaborators directly; unlike the other constructor it does not call
     * initializeSettingKeyLists on the base presenter, and it sets the zoom controller from the
     * argument.
     */
    public ProVideoPresenter(final Engine engine, final CameraContext cameraContext, final ProVideoContract.View view,
                             final int shootingModeId, final ProBasePresenter basePresenter,
                             final ShootingModeZoomController shootingModeZoomController) {
        super(engine, cameraContext, view, shootingModeId);
        mBasePresenter = basePresenter;
        mShootingModeZoomController = shootingModeZoomController;
    }

    /**
     * Replaces the audio control panel and zoom rocker presenters; the create methods only build
     * one when the field is null, so presenters set here are kept.
     */
    public void injectMock(final AudioControlPanelContract.Presenter audioControlPanelPresenter, final ZoomRockerPresenter zoomRockerPresenter) {
        mAudioControlPanelPresenter = audioControlPanelPresenter;
        mZoomRockerPresenter = zoomRockerPresenter;
    }

    /**
     * A manager set here is kept by onActivate, which only builds its own when this field is still
     * null.
     */
    public void setProTipsManager(ProTipsManager manager) {
        mProTipsManager = manager;
    }

    /**
     * Fills the inherited key list for this mode. Facing 1 selects the front keys and any other
     * facing the back keys; AUDIO_INPUT_TYPE is added for both.
     */
    @Override
    public void initializeSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(CameraSettings.Key.AUDIO_INPUT_TYPE);

        if (mCameraSettings.getCameraFacing() == 1) {
            initializeFrontSettingChangedListenerKey();
        } else {
            initializeBackSettingChangedListenerKey();
        }
    }

    /**
     * Front ISO, shutter and focus keys come from the FRONT_NORMAL pairs. The HDR key is added
     * only when the front pro resolution supports HDR10+, and then the feature flag picks
     * HDR10_PLUS or HDR10_RECORDING.
     */
    private void initializeFrontSettingChangedListenerKey() {
        mSettingChangedListenerKeys.add(ManualSettingKeyHelper.ModePairKey.FRONT_NORMAL_ISO.getKey(false));
        mSettingChangedListenerKeys.add(ManualSettingKeyHelper.ModePairKey.FRONT_NORMAL_SHUTTER_SPEED.getKey(false));
        mSettingChangedListenerKeys.add(ManualSettingKeyHelper.ModePairKey.FRONT_NORMAL_FOCUS_TYPE.getKey(false));
        mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION);
        if (CameraResolution.isFrontCamcorderProHdr10PlusSupported()) {
            mSettingChangedListenerKeys.add(ConfigHolder.isEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)
                    ? CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING);
        }
        mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOG_VIDEO)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR);
        }
        mSettingChangedListenerKeys.add(CameraSettings.Key.FRONT_NORMAL_VIDEO_MANUAL_COLOR_TUNE);
        mSettingChangedListenerKeys.add(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
        mSettingChangedListenerKeys.add(CameraSettings.Key.VIDEO_FORMAT);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_APV)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.APV_LOG_INDICATOR);
        }
    }

    /**
     * Back ISO, shutter and focus keys come as per-lens lists, and the torch and pro lens type
     * keys exist only in this set; here the HDR key is added without a resolution check.
     */
    private void initializeBackSettingChangedListenerKey() {
        mSettingChangedListenerKeys.addAll(ManualSettingKeyHelper.getProBackLensKeyList(CameraSettings.Key.ISO, false));
        mSettingChangedListenerKeys.addAll(ManualSettingKeyHelper.getProBackLensKeyList(CameraSettings.Key.SHUTTER_SPEED, false));
        mSettingChangedListenerKeys.addAll(ManualSettingKeyHelper.getProBackLensKeyList(CameraSettings.Key.FOCUS_TYPE, false));
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION);
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_TORCH);
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE);
        mSettingChangedListenerKeys.add(ConfigHolder.isEnabled(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)
                ? CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING);
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOG_VIDEO)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR);
        }
        mSettingChangedListenerKeys.add(CameraSettings.Key.BACK_NORMAL_VIDEO_MANUAL_COLOR_TUNE);
        mSettingChangedListenerKeys.add(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
        mSettingChangedListenerKeys.add(CameraSettings.Key.VIDEO_FORMAT);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_APV)) {
            mSettingChangedListenerKeys.add(CameraSettings.Key.APV_LOG_INDICATOR);
        }
    }

    /**
     * True when the capability lists at least one RalvoDor mode; with an empty list
     * onStartPreviewPrepared writes no exposure monitor entries.
     */
    public boolean isRalvoDorAvailable(final Capability capability) {
        final List<Integer> ralvoDorModes = capability.getAvailableRalvoDorModes();
        return !ralvoDorModes.isEmpty();
    }

    /**
     * ISO changes recompute the EV state, shutter speed changes rerun the shutter restrictions,
     * and focus type changes refresh the focus view with the new value. The map also holds keys
     * such as BACK_CAMCORDER_RESOLUTION that the key lists above do not add, and
     * onCameraSettingChanged ignores any key missing from it.
     */
    private EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> initializeSettingChangeConsumerMap() {
        final EnumMap<CameraSettings.Key, CameraSettings.CameraSettingChangedListener> map = new EnumMap<>(CameraSettings.Key.class);

        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.ISO, false)
                .forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> mBasePresenter.updateEvState()));
        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.SHUTTER_SPEED, false)
                .forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> handleShutterSpeedChanged()));

        ManualSettingKeyHelper.getProLensKeyList(CameraSettings.Key.FOCUS_TYPE, false)
                .forEach(key -> map.put(key, (settingKey, oldValue, newValue) -> mBasePresenter.refreshFocusView(newValue)));
        map.put(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE, (key, oldValue, newValue) -> mBasePresenter.handleLensTypeChanged(oldValue, newValue));
        map.put(CameraSettings.Key.BACK_CAMCORDER_RESOLUTION, (key, oldValue, newValue) -> handleResolutionChanged());
        map.put(CameraSettings.Key.BACK_CAMCORDER_PRO_RESOLUTION, (key, oldValue, newValue) -> handleResolutionChanged());
        map.put(CameraSettings.Key.FRONT_CAMCORDER_PRO_RESOLUTION, (key, oldValue, newValue) -> handleResolutionChanged());
        map.put(CameraSettings.Key.BACK_TORCH, (key, oldValue, newValue) -> handleTorchChanged(newValue));
        map.put(CameraSettings.Key.BACK_PRO_VIDEO_EXPOSURE_MONITOR, (key, oldValue, newValue) -> handleRalvoDorChanged(oldValue, newValue));
        map.put(CameraSettings.Key.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, (key, oldValue, newValue) -> handleRalvoDorChanged(oldValue, newValue));
        map.put(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR, (key, oldValue, newValue) -> handleLogVideoChanged(oldValue, newValue));
        map.put(CameraSettings.Key.APV_LOG_INDICATOR, (key, oldValue, newValue) -> handleApvLogChanged(oldValue, newValue));
        map.put(CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL, (key, oldValue, newValue) -> handleInternalMicLevelChanged(oldValue, newValue));
        map.put(CameraSettings.Key.VIDEO_FORMAT, (key, oldValue, newValue) -> handleVideoFormatChanged(oldValue, newValue));

        return map;
    }

    /**
     * Several popup ids share handlePopupVisibilityChanged, which needs the id to tell the quick
     * setting popup apart; the other handlers take only the visibility flag.
     */
    private EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> initializeVisibilityChangeConsumerMap() {
        EnumMap<ViewVisibilityEventManager.ViewId, ViewVisibilityEventManager.VisibilityChangeListener> map = new EnumMap<>(ViewVisibilityEventManager.ViewId.class);

        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_LIST_MENU, (viewId, visible) -> handleQuickSettingListVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, this::handleQuickSettingIndicatorSubListVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, (viewId, visible) -> handleZoomGroupVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING, this::handlePopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.POPUP_ZOOM_RESTRICTION, this::handlePopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.MENU_AUDIO_INPUT, (viewId, visible) -> handleAudioInputVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_MANUAL_COLOR_TUNE, (viewId, visible) -> handleColorTuneVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT, (viewId, visible) -> handlePreviewLutVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS, (viewId, visible) -> handleProTipsVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_FLASH_RESTRICTION, this::handlePopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.POPUP_TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, this::handlePopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER, (viewId, visible) -> handleVideoResolutionChooserVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_VIDEO_AUDIO_INPUT_TYPE_TOAST, (viewId, visible) -> handleAudioInputTypeToastVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR, (viewId, visible) -> handleRalvoDorVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_LOG_VIDEO_TIPS_IN_PRO_VIDEO, (viewId, visible) -> handleLogTipsVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO, (viewId, visible) -> handleLogTipsVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, this::handlePopupVisibilityChanged);
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, (viewId, visible) -> handleDralaTiaVisibilityChanged(visible));
        map.put(ViewVisibilityEventManager.ViewId.MENU_SHOOTING_MODE_CHOOSER, (viewId, visible) -> handleShootingModeChooserVisibilityChanged());
        map.put(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TINT_DIMMED_REASON_TOAST, (viewId, visible) -> handleTintDimmedReasonToastVisibilityChanged());

        return map;
    }

    /**
     * With VOLUME_KEY_TO set to 1 and zoom supported, open pro sub panels are closed first; the
     * key is passed on to the superclass in every case.
     */
    @Override
    public boolean onVolumeKeyDown(final int keyCode) {
        if (mCameraContext.getCameraSettings().get(CameraSettings.Key.VOLUME_KEY_TO) == 1) {
            if (getZoomManager().isZoomSupported()) {
                hideProControlSubMenu();
            }
        }

        return super.onVolumeKeyDown(keyCode);
    }

    /**
     * Each open panel is checked on its own, so hideActiveSlider may run more than once when
     * several are visible.
     */
    private void hideProControlSubMenu() {
        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 4);
        }
        if (mView.isFocusControlPanelVisible()) {
            mView.hideActiveSlider(true, 4);
            mView.hideFocusControlPanel(4);
        }
        if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.hideActiveSlider(true, 4);
            mView.hideWhiteBalanceTintPanel();
        }
        if (mView.isAudioControlPanelVisible()) {
            mView.hideAudioControlPanel();
        }
    }

    /**
     * Undoes initializeAudioInputControl: stops the audio monitor and the VelsaNix controller,
     * then clears both listeners so later callbacks no longer reach this presenter.
     */
    private void deinitializeAudioInputControl() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            return;
        }

        mRecordingManager.stopAudioMonitor();
        mCameraContext.getCameraAudioManager().stopVelsaNixInputController();
        mCameraContext.getCameraAudioManager().setAudioInputLevelUpdateListener(null);
        mCameraContext.getCameraAudioManager().setExternalAudioInputDeviceInfoUpdateListener(null);
    }

    /**
     * Only when the stored item-selected preference is false and 360 recording is unavailable does
     * an input type of 4 go back to 0; is360BluetoothOpenNeeded is the path that sets 4 when 360
     * recording is available.
     */
    private void resetAudioInputType() {
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_key_pro_audio_control_item_selected", false)
                || mRecordingManager.is360RecordingAvailable()) {
            return;
        }

        if (mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) == 4) {
            mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_TYPE, 0);
        }
    }

    /**
     * Turns the sensor, DOF, lens info and, where supported, histogram callbacks on or off
     * together; onStartPreviewCompleted calls it again with true after each preview start.
     */
    private void enableEngineCallbacks(final boolean enable) {
        mEngine.getCallbackManager().enableSensorInfoCallback(enable);
        mEngine.getCallbackManager().enableDofMultiInfoCallback(enable);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
            // The histogram preview callback is on only while the histogram indicator is visible,
            // matching onHistogramVisibilityChanged.
            mEngine.getCallbackManager().enableHistogramPreviewCallback(enable && mView.isHistogramIndicatorVisible());
        }
        mEngine.getCallbackManager().enableLensInfoCallback(enable);

        // The running physical camera id and lens info type callbacks are touched only for facing
        // 0 with the seamless lens change limitation feature.
        if (mCameraSettings.getCameraFacing() == 0 &&
                ConfigHolder.isEnabled(CameraFeature.SUPPORT_LIMITATION_SEAMLESS_LENS_CHANGE_VI)) {
            mEngine.getCallbackManager().enableRunningPhysicalCameraIdInfoCallback(enable);
            mEngine.getCallbackManager().enableGeneralLensInfoTypeCallback(enable);
        }
    }

    /**
     * Registers or clears this presenter's engine listeners; the face detection listener is set
     * only if no recording is in progress at the moment of the call.
     */
    private void enableEngineEventListeners(final boolean enable) {
        if (enable) {
            mEngine.registerPreviewEventListener(this);
        } else {
            mEngine.unregisterPreviewEventListener(this);
        }

        mEngine.getCallbackManager().setHistogramUpdateListener(enable ? mBasePresenter::onHistogramUpdated : null);
        mEngine.getCallbackManager().setFaceDetectionListener(enable && !mRecordingManager.isRecordingInProgress() ? this : null);
        mEngine.getCallbackManager().setLensInfoListener(enable ? mAfLensInfoEventManager : null);
        mEngine.getShutterTimerManager().setShutterTimerCaptureTriggerListener(enable ? this : null);
        mBasePresenter.enableEngineEventListeners(enable);
    }

    /**
     * With the zoom rocker feature on, the zoom rocker presenter must already exist through
     * createZoomRockerPresenter or injectMock.
     */
    private void enableMenuListeners(final boolean enable) {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
            mZoomRockerPresenter.setZoomRockerEventListener(enable ? this : null);
        }
    }

    /**
     * The engine goes to the base presenter before anything else so its later calls can reach it;
     * the reset animation flag is read last, after the base presenter has started and its child
     * listeners are registered.
     */
    @Override
    public void onActivate() {
        mBasePresenter.setEngine(mEngine);
        // A new activation may warn about torch temperature again.
        mIsShownTemperatureWarning = false;
        // Applies ISO, EV and torch limits for the current shutter speed before the panels start.
        updateRestrictionByShutterSpeed();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .registerListener(mVisibilityChangeConsumerMap.keySet(), this);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().registerQuickSettingButtonClickListener(this);
        }
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING)) {
            RequestHelper.hideKeyScreenView(mCameraContext, 2);
        }
        initializeAudioInputControl();
        mBasePresenter.refreshFocusView(mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));
        mBasePresenter.initPresenter();
        // Built here only if none was set; it must exist before start below and before the
        // handlers that use it without a null check.
        if (mProTipsManager == null) {
            mProTipsManager = new ProTipsManager(mCameraContext, mTipsButtonVisibilityChangeRequestListener);
        }
        mBasePresenter.startPresenter();
        mProTipsManager.start();
        // mAudioControlPanelPresenter must have been created by createAudioControlPanelPresenter
        // or injectMock by this point.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mAudioControlPanelPresenter.setAudioControlPanelRecordingManager(mRecordingManager);
            mAudioControlPanelPresenter.start();
        }
        enableMenuListeners(true);
        enableEngineEventListeners(true);
        enableEngineCallbacks(true);
        mCameraContext.getCameraSettings().registerCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .registerZoomGestureEventListener(this);
        mBasePresenter.registerChildPresenterCameraSettingChangedListeners();
        if (isBleControllerSupported()) {
            // The lens controller is the one Camera builds (it returns at once when it exists).
            ((Camera) mCameraContext.getActivity()).initializeTiltaController();
        }
        // The audio control panel presenter listens to the same child-presenter setting keys as
        // the base presenter; onInactivate unregisters the same list.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mBasePresenter.getChildPresenterCameraSettingsList()
                    .forEach(key -> mCameraSettings.registerCameraSettingChangedListener(key, mAudioControlPanelPresenter));
        }
        // Evaluated once per activation; onPanelItemClicked clears it after the animation plays.
        mIsNeedResetAnimation = isNeedResetAnimation();
        mView.showDisplayOffButton();
    }

    /**
     * Teardown runs listeners and callbacks first, then panels and indicators, and stops and
     * clears the helpers last, so it must follow a matching onActivate.
     */
    @Override
    public void onInactivate() {
        super.onInactivate();
        mBasePresenter.unregisterChildPresenterCameraSettingChangedListeners();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mBasePresenter.getChildPresenterCameraSettingsList()
                    .forEach(key -> mCameraSettings.unregisterCameraSettingChangedListener(key, mAudioControlPanelPresenter));
        }
        if (isBleControllerSupported()) {
            // Camera's lens controller drops its GATT link and every queued focus and zoom write.
            final BleAccessoryManager bleAccessoryManager = ((Camera) mCameraContext.getActivity()).bindingHelper;
            if (bleAccessoryManager != null) {
                bleAccessoryManager.disconnect();
            }
        }
        // A null token drops every pending runnable and message on this handler, including a
        // scheduled aperture hide and a deferred maker reconnect; hideIndicators below hides the
        // aperture indicator directly instead.
        mHandler.removeCallbacksAndMessages(null);
        mCameraContext.getCameraSettings().unregisterCameraIdChangedListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager()
                .unregisterZoomGestureEventListener(this);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().translateIndicator(0, 0, 0, 0, 0, 0, false);
        mCameraContext.getLayerManager().getMenuLayerManager().collapseMenu();
        getZoomManager().hideZoomText(0);
        // Callbacks are disabled before the listeners are cleared, the reverse of the order used
        // in onActivate.
        enableEngineCallbacks(false);
        enableEngineEventListeners(false);
        enableMenuListeners(false);
        deinitializeAudioInputControl();
        mCameraContext.getLayerManager().getViewVisibilityEventManager()
                .unregisterListener(mVisibilityChangeConsumerMap.keySet(), this);
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().unregisterQuickSettingButtonClickListener(this);
        }
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        // Multi AF is switched off on leaving the mode when its setting is 1.
        if (mCameraSettings.get(CameraSettings.Key.MULTI_AF_MODE) == 1) {
            mBasePresenter.enableMultiAF(false);
        }
        // Puts the torch back to 1 if a manual shutter speed had moved it off auto.
        restoreTorchAuto();
        // Same panel closing as hideProControlSubMenu, but with false as the first argument of
        // hideActiveSlider.
        if (mView.isSliderVisible()) {
            mView.hideActiveSlider(false, 4);
        }
        if (mView.isFocusControlPanelVisible()) {
            mView.hideActiveSlider(false, 4);
            mView.hideFocusControlPanel(4);
        }
        if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.hideActiveSlider(false, 4);
            mView.hideWhiteBalanceTintPanel();
        }
        if (mView.isAudioControlPanelVisible()) {
            mView.hideAudioControlPanel();
        }
        hideIndicators();
        mView.updateDisplayOffButtonState(false);
        mView.resetProView();
        // The helpers stop only after the view has been reset, and the base presenter is cleared
        // last.
        mBasePresenter.stopPresenter();
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mAudioControlPanelPresenter.stop();
        }
        mProTipsManager.stop();
        mBasePresenter.clear();
    }

    /**
     * The AE/AF overlay shows its circle, lock button and text in this mode.
     */
    @Override
    public void refreshAeAfProperty() {
        final EnumSet<PreviewOverlayLayerManager.AeAfSupportUi> aeAfSupports = EnumSet.of(PreviewOverlayLayerManager.AeAfSupportUi.CIRCLE,
                PreviewOverlayLayerManager.AeAfSupportUi.LOCK_BUTTON, PreviewOverlayLayerManager.AeAfSupportUi.TEXT);
        mCameraContext.getLayerManager().getPreviewOverlayLayerManager().refreshAeAfProperty(aeAfSupports);
    }

    /**
     * Touches are handled only while the shooting mode is activated.
     */
    @Override
    public boolean onTouchRequested() {
        return mCameraContext.isShootingModeActivated();
    }

    /**
     * Effect processor mode 4 is requested when manual color tune is non-zero and 0 otherwise; the
     * picture size is null when the resolution has no snapshot.
     */
    @Override
    public void onConnectMakerPrepared(final CameraId cameraId, final Capability capability, final ConnectionInfo connectionInfo) {
        final int manualColorTuneValue = mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE);
        final int processorMode = (manualColorTuneValue != 0)
                ? 4
                : 0;
        connectionInfo.setEffectProcessorMode(processorMode);
        connectionInfo.setPictureSize(getVideoSnapshotSize(capability));
    }

    /**
     * Returns null when the facing and camcorder resolution do not support snapshots. Otherwise it
     * picks a target size, the UW width and height values for BACK_WIDE with the wide pro feature
     * and no anamorphic snapshot, else the snapshot size of the resolution or its anamorphic
     * variant, and matches it against the JPEG sizes the capability reports.
     */
    private Size getVideoSnapshotSize(final Capability capability) {
        final int cameraFacing = mCameraSettings.getCameraFacing();
        final Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));

        if (!CameraResolution.getCamcorderSnapshotAvailableFeature(cameraFacing, resolution)) {
            return null;
        }

        boolean isAnamorphicSnapshotSizeRequired = isAnamorphicSnapshotSizeRequired(resolution);
        Size videoSnapshotSize;

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_PRO) &&
                mCameraSettings.getCameraId() == CameraId.BACK_WIDE &&
                !isAnamorphicSnapshotSizeRequired) {
            videoSnapshotSize = SizeFactory.create(
                    CameraResolution.getUWCamcorderSnapshotWidthFeature(cameraFacing, resolution),
                    CameraResolution.getUWCamcorderSnapshotHeightFeature(cameraFacing, resolution));
        } else {
            videoSnapshotSize = CameraResolution.getVideoSnapshotSize(cameraFacing,
                    isAnamorphicSnapshotSizeRequired
                            ? CameraResolution.getAnamorphicResolution(
                            resolution, mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE))
                            : resolution);
        }

        return RecordingUtil.getOptimalSnapshotSize(videoSnapshotSize, capability.getAvailableJpegPictureSizes(false));
    }

    /**
     * Anamorphic sizing applies only when a lens type is set, the lens is not limited to preview
     * and the resolution supports anamorphic output; for example a preview-only value of 1 returns
     * false whatever the lens type.
     */
    private boolean isAnamorphicSnapshotSizeRequired(Resolution resolution) {
        if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_TYPE) == 0) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.ANAMORPHIC_LENS_PREVIEW_ONLY) == 1) {
            return false;
        }

        return CameraResolution.isAnamorphicSupported(resolution);
    }

    /**
     * These create methods forward to the base presenter; only the audio control panel and zoom
     * rocker presenters are built and held here.
     */
    @Override
    public void createQuataVikPresenter(final QuataVikContract.View quataVikView) {
        mBasePresenter.createQuataVikPresenter(quataVikView);
    }

    @Override
    public void createFocusControlPanelPresenter(final FocusControlPanelContract.View focusControlPanelView) {
        mBasePresenter.createFocusControlPanelPresenter(focusControlPanelView);
    }

    @Override
    public void createWhiteBalanceTintPanelPresenter(final WhiteBalanceTintPanelContract.View whiteBalanceTintPanelView) {
        mBasePresenter.createWhiteBalanceTintPanelPresenter(whiteBalanceTintPanelView);
    }

    /**
     * Builds the presenter once; later views are given the same presenter, so repeated calls share
     * one instance.
     */
    @Override
    public void createAudioControlPanelPresenter(AudioControlPanelContract.View audioControlPanelView) {
        if (mAudioControlPanelPresenter == null) {
            mAudioControlPanelPresenter = new AudioControlPanelPresenter(mCameraContext, audioControlPanelView);
        }

        audioControlPanelView.setPresenter(mAudioControlPanelPresenter);
    }

    @Override
    public void createHistogramPresenter(final HistogramContract.View histogramView) {
        mBasePresenter.createHistogramPresenter(histogramView);
    }

    @Override
    public void createDralaTiaContainerPresenter(final DralaTiaContainerContract.View dralaTiaContainerView) {
        mBasePresenter.createDralaTiaContainerPresenter(dralaTiaContainerView);
    }

    /**
     * Same build-once pattern as the audio panel; the minimized button is turned off for every
     * view attached.
     */
    @Override
    public void createZoomRockerPresenter(ZoomRockerContract.View zoomRockerView) {
        if (mZoomRockerPresenter == null) {
            mZoomRockerPresenter = new ZoomRockerPresenter(mCameraContext, zoomRockerView, false);
        }

        zoomRockerView.setPresenter(mZoomRockerPresenter);
        zoomRockerView.setMinimizedButtonSupported(false);
    }

    /**
     * Guarded against a null tips manager, unlike onProControlPanelItemClicked and
     * onProTipsButtonEvent, which assume onActivate has already run.
     */
    @Override
    public void onActiveSliderIdChanged(final int sliderId, final int value) {
        Optional.ofNullable(mProTipsManager)
                .ifPresent(manager -> manager.onActiveSliderIdChanged(sliderId, value));
    }

    @Override
    public void onProControlPanelItemClicked(int id) {
        mProTipsManager.onProControlPanelItemClicked(id);
    }

    @Override
    public void onItemSelected(final int id, final boolean isSelected) {
        mBasePresenter.onItemSelected(id, isSelected);
    }

    @Override
    public void onSliderValueChanged(final int sliderId, final int value) {
        mBasePresenter.onSliderValueChanged(sliderId, value);
    }

    @Override
    public void onSliderAutoButtonClicked(final int sliderId, final boolean isAutoMode) {
        mBasePresenter.onSliderAutoButtonClicked(sliderId, isAutoMode);
    }

    /**
     * Ignored while the quick setting list animates or the mode is inactive; otherwise the view,
     * the base presenter and, with audio input control, the audio indicator all follow the pressed
     * state.
     */
    @Override
    public void onDisplayOffButtonClicked(final boolean isPressed) {
        if (!mCameraContext.getLayerManager().getKeyScreenLayerManager().isQuickSettingListAnimationStarted() && mCameraContext.isShootingModeActivated()) {
            mView.updateDisplayOffButtonState(isPressed);
            mBasePresenter.onDisplayOffButtonClicked(isPressed);
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                if (isPressed) {
                    mView.hideAudioInputIndicator();
                } else {
                    mView.showAudioInputIndicator();
                }
            }
        }
    }

    /**
     * No-op while the quick setting main list is active or a capture is running. The reset
     * animation flag goes to the view and is then stored in preferences, so the animation plays
     * only once across activations.
     */
    @Override
    public void onPanelItemClicked(final int panelId) {
        final boolean isQuickSettingListActive = RequestHelper.isQuickSettingMainListActive2(mCameraContext);

        if (isQuickSettingListActive || mCameraContext.isCapturing()) {
            return;
        }

        mView.handleQuataVikItemClick(panelId, mIsNeedResetAnimation);

        if (mIsNeedResetAnimation) {
            SharedPreferencesHelper.savePreferences(mCameraContext.getContext(), "pref_key_pro_video_control_panel_reset_animation_shown", true);
            mIsNeedResetAnimation = false;
        }
    }

    /**
     * False once the animation has been stored as shown; before that it depends on whether the
     * base presenter reports changed settings.
     */
    private boolean isNeedResetAnimation() {
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(),
                "pref_key_pro_video_control_panel_reset_animation_shown", false)) {
            return false;
        }

        return mBasePresenter.isSettingChange();
    }

    /**
     * When the VelsaNix menu closes, the control panel and display-off button return if nothing
     * else occupies their place.
     */
    @Override
    public void onVelsaNixMenuHide() {
        showQuataVikWithDisplayOffButton();
    }

    /**
     * Passes false, which unregisters the shooting mode back listener; onQuataVikHide passes true,
     * which registers it.
     */
    @Override
    public void onQuataVikShown() {
        updateBackInvokedEventListener(false);
    }

    @Override
    public void onQuataVikHide() {
        updateBackInvokedEventListener(true);
    }

    @Override
    public void onDimmedItemClicked() {
        mBasePresenter.onShowDimmedReasonToastRequested();
    }

    /**
     * Keeps the histogram preview callback in step with the indicator the view shows, and logs
     * each toggle.
     */
    @Override
    public void onHistogramVisibilityChanged(final boolean isVisible) {
        mEngine.getCallbackManager().enableHistogramPreviewCallback(isVisible);

        SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_HISTOGRAM_BUTTON,
                isVisible ? SaLogDetail.PRO_HISTOGRAM_BUTTON_ON : SaLogDetail.PRO_HISTOGRAM_BUTTON_OFF);
    }

    @Override
    public void updateIndicatorPosition(final boolean isHistogramVisible, final boolean isAnimated) {
        mBasePresenter.updateIndicatorPosition(isHistogramVisible, isAnimated);
    }

    /**
     * During recording the center button shows pause and stop with the record drawable.
     */
    @Override
    public Pair<KeyScreenLayerManager.CenterButtonCapturingResourceType, Integer> getCenterButtonProperty() {
        return new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.PAUSE_STOP, R.drawable.camera_main_btn_00_rec);
    }

    /**
     * Writes the manual exposure, white balance, focus, exposure monitor, focus peaking and LUT
     * entries before the preview starts; a shutter speed or ISO of 0 means auto.
     */
    @Override
    public void onStartPreviewPrepared(final CameraId cameraId, final Capability capability, final Engine.MakerSettings makerSettings) {
        final int shutterSpeed = mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED);
        final int iso = mCameraSettings.get(CameraSettings.Key.ISO);
        final boolean isShutterSpeedOrIsoNotAuto;

        // With the AE priority feature the flag is true only when both shutter speed and ISO are
        // manual; without it a manual shutter speed alone sets it. Example: shutter 5 with ISO 0
        // gives false with the feature and true without.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            isShutterSpeedOrIsoNotAuto = (shutterSpeed != 0 && iso != 0);
        } else {
            isShutterSpeedOrIsoNotAuto = (shutterSpeed != 0);
        }

        final int controlAeMode = MakerParameter.getAeModeByTorchSetting(mCameraSettings.get(CameraSettings.Key.BACK_TORCH), isShutterSpeedOrIsoNotAuto);
        makerSettings.set(MakerPublicKey.CONTROL_AE_MODE, controlAeMode);

        // If either value is auto, an AE extra mode derived from both values is added.
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_AE_PRIORITY_MODE)) {
            if ((iso == 0) || (shutterSpeed == 0)) {
                makerSettings.set(MakerPublicKey.AE_EXTRA_MODE, MakerParameter.getAeExtraMode(iso, shutterSpeed));
            }
        }

        makerSettings.set(MakerPublicKey.SENSOR_EXPOSURE_TIME, MakerParameter.getExposureTime(shutterSpeed));
        makerSettings.set(MakerPublicKey.SENSOR_SENSITIVITY, MakerParameter.getSensorSensitivity(iso));
        // Frame duration is pinned to the resolution's max fps in nanoseconds, only for a manual
        // shutter: 30 fps gives 1000000000 / 30 = 33333333 ns. With auto shutter no frame duration
        // is set.
        if (shutterSpeed != 0) {
            final long frameDuration = 1000000000L / Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)).getMaxFps();
            makerSettings.set(MakerPublicKey.SENSOR_FRAME_DURATION, frameDuration);
        }

        final int whiteBalance = mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE);
        // WHITE_BALANCE 1 writes a color temperature: through correction mode 3 with tint when the
        // tint feature and CCT support are present, otherwise through the plain color temperature
        // key.
        if (whiteBalance == 1) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_WHITE_BALANCE_TINT) && capability.isColorCorrectionModeCctSupported()) {
                makerSettings.set(MakerPublicKey.COLOR_CORRECTION_MODE, 3);
                makerSettings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TEMPERATURE, MakerParameter.getColorTemperature(mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
                makerSettings.set(MakerPublicKey.COLOR_CORRECTION_COLOR_TINT, mCameraSettings.get(CameraSettings.Key.COLOR_TINT));
            } else {
                makerSettings.set(MakerPublicKey.COLOR_TEMPERATURE, MakerParameter.getColorTemperature(mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE)));
            }
        }
        // The AWB mode is set for auto and manual white balance alike.
        final int controlAwbMode = MakerParameter.getAwbMode(whiteBalance, capability.isColorCorrectionModeCctSupported());
        makerSettings.set(MakerPublicKey.CONTROL_AWB_MODE, controlAwbMode);
        // A non-negative focus length writes FOCUS_MODE 0 into the settings themselves, not only
        // into the request, before the AF mode is read back.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) >= 0) {
            mCameraSettings.set(CameraSettings.Key.FOCUS_MODE, 0);
        }
        makerSettings.set(MakerPublicKey.CONTROL_AF_MODE, MakerParameter.getAfMode(mCameraSettings.get(CameraSettings.Key.FOCUS_MODE)));
        if (capability.isMultiAfSupported()) {
            makerSettings.set(MakerPublicKey.MULTI_AF_MODE, MakerParameter.getMultiAfMode(mCameraSettings.get(CameraSettings.Key.MULTI_AF_MODE)));
        }
        // A lens position is written only for focus mode 0 with a non-negative focus length,
        // mapping that length onto the capability's min to max lens position range.
        if (mCameraSettings.get(CameraSettings.Key.FOCUS_MODE) == 0 && mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) >= 0) {
            final Range lensTableRange = new Range<>(capability.getMinLensPosition(), capability.getMaxLensPosition());
            makerSettings.set(MakerPublicKey.afLensPosition,
                    MakerParameter.getAfLensPosition(mCameraContext.getContext(), lensTableRange, mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH)));
        }

        // Exposure monitor entries are written only when the capability offers at least one mode.
        if (isRalvoDorAvailable(capability)) {
            setRalvoDorMode(capability, makerSettings);
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_FOCUS_PEAKING)) {
            makerSettings.set(MakerPublicKey.focusPeakingColor, MakerParameter.getFocusPeakingColor(mCameraSettings.get(CameraSettings.Key.FOCUS_PEAKING_COLOR)));
            makerSettings.set(MakerPublicKey.focusPeakingIntensity, MakerParameter.getFocusPeakingIntensity(mCameraSettings.get(CameraSettings.Key.FOCUS_PEAKING_INTENSITY)));
        }
        // Runs last and may leave the LUT path unset.
        setPreviewLut(makerSettings);
    }

    /**
     * Writes EXPOSURE_MONITOR as the monitor mode; for mode 1 the zebra threshold is read from a
     * string array resource at the EXPOSURE_MONITOR_ZEBRA_PATTERN index, so that index must fall
     * inside the array and its entry must parse as an int.
     */
    private void setRalvoDorMode(final Capability capability, final Engine.MakerSettings makerSettings) {
        final List<Integer> ralvoDorModes = capability.getAvailableRalvoDorModes();
        if (!ralvoDorModes.isEmpty()) {
            final int zebraMode =  mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR);
            makerSettings.set(MakerPublicKey.EXPOSURE_MONITOR_MODE, zebraMode);

            if (zebraMode == 1) {
                final int zebraPatternIndex = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR_ZEBRA_PATTERN);
                final String[] ralvoDorZebraPatternValues = mCameraContext.getApplicationContext().getResources()
                        .getStringArray(R.array.exposure_monitor_zebra_pattern_value);

                makerSettings.set(SemCaptureRequest.zebraPatternThreshold, Integer.parseInt(ralvoDorZebraPatternValues[zebraPatternIndex]));
            }
        }
    }

    /**
     * Writes nothing when isPreviewLutAvailable returns true, which happens when the preview LUT
     * feature is off or when the pro video log indicator preference is not 1 and APV log is off.
     * Otherwise PREVIEW_LUT 0 writes an empty path and a non-zero value indexes the titled SDR
     * entries. Example: entries A(SDR), B(HDR), C(SDR) filter to A, C, so PREVIEW_LUT 1 writes C's
     * file path.
     */
    private void setPreviewLut(final Engine.MakerSettings makerSettings) {
        if (isPreviewLutAvailable()) {
            return;
        }

        String filePath = "";
        if (mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT) != 0) {
            ArrayList<PreviewLutManager.PreviewLut> lutList = mCameraContext.getPreviewLutManager().getPreviewLutList();
            // indexOf maps each kept entry back to its position in the full list, and getListItem
            // copies that entry's file path into description.
            final List<ItemDisplayInfo> description = lutList.stream()
                    .filter(previewLut -> previewLut.getTitle() != null && "SDR".equals(previewLut.getLutType()))
                    .map(x -> getListItem(lutList, lutList.indexOf(x))).collect(Collectors.toList());
            filePath = description.get(mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT)).description;
        }

        makerSettings.set(MakerPublicKey.previewLutFilePath, filePath);
    }

    /**
     * Wraps the file path of the entry at index; description is the only field filled.
     */
    private ItemDisplayInfo getListItem(ArrayList<PreviewLutManager.PreviewLut> previewLutList, final int index) {
        ItemDisplayInfo itemDisplayInfo = new ItemDisplayInfo();
        itemDisplayInfo.description = previewLutList.get(index).getFilePath();
        return itemDisplayInfo;
    }

    /**
     * Runs after every preview start, so state tied to the preview layout, the zoom range and the
     * shutter limit for the current resolution is refreshed here.
     */
    @Override
    public void onStartPreviewCompleted() {
        Log.d(TAG, "onStartPreviewCompleted");

        // Callbacks are enabled again; the histogram one follows the indicator visibility at this
        // moment.
        enableEngineCallbacks(true);
        mBasePresenter.refreshFocusView(mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE));

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER) && mZoomRockerPresenter != null) {
            mZoomRockerPresenter.setZoomRange(mEngine.getMaxZoomLevel(), mEngine.getMinZoomLevel());
        }

        mView.setPreviewRect(mCameraContext.getPreviewManager().getPreviewLayoutRect());
        // The guide line is the preview top as a fraction of the longer window side: top 240 on a
        // 1080 x 2340 window gives 240 / 2340, about 0.103.
        mView.setVideoItemGuideLine(((float) mCameraContext.getPreviewManager().getPreviewLayoutRect().top) / Math.max(mCameraContext.getCurrentWindowWidth(), mCameraContext.getCurrentWindowHeight()));

        // Clamps a shutter speed above the maximum for the current resolution down to that
        // maximum.
        if (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) > ProUtil.getMaxVideoShutterSpeed(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))) {
            mCameraSettings.set(CameraSettings.Key.SHUTTER_SPEED, ProUtil.getMaxVideoShutterSpeed(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
        }

        // One-shot flag set by handleApvLogChanged; it is cleared before showing, so the popup is
        // tried once per restart.
        if (mIsRestartPreviewByLogVideoEnabled) {
            mIsRestartPreviewByLogVideoEnabled = false;
            showLogVideoPopup();
        }

        updateIndicatorVisibility();

        mView.updateDisplayOffButtonBackground(mCameraContext.getPreviewManager().getPreviewLayoutRect().bottom);

        if (mView.isSliderInitialized()) {
            mView.refreshShutterSpeedSliderRange();
        }

        if (mCameraSettings.getCameraId() == CameraId.BACK_HIGH_RESOLUTION) {
            mView.refreshFocusMenu();
        }

        mShootingModeZoomController.refreshZoomProperty();

        // Remain time is hidden when an indicator menu covers it or indicators are unavailable.
        if (isHideRemainTimeIndicatorRequired()) {
            RequestHelper.hideRemainTimeIndicator2(mCameraContext);
        }
    }

    /**
     * Shown only when the more menu is closed, the popup is enabled and it has been shown fewer
     * than 3 times; the count rises only when showPopup succeeds. Example: count 2 shows it and
     * stores 3, after which it is never shown again. After a showing, allow-to-show-again is
     * turned off.
     */
    private void showLogVideoPopup() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MORE_MENU)) {
            return;
        }

        PopupLayerManager.PopupId popupId;
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            popupId = PopupLayerManager.PopupId.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO;
        } else {
            popupId = PopupLayerManager.PopupId.LOG_VIDEO_TIPS_IN_PRO_VIDEO;
        }

        if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupEnabled(popupId)) {
            final int showCount = mCameraContext.getLayerManager().getPopupLayerManager().getPopupCount(popupId);
            if (showCount < 3 && mCameraContext.getLayerManager().getPopupLayerManager().showPopup(popupId)) {
                mCameraContext.getLayerManager().getPopupLayerManager().setPopupCount(popupId, showCount + 1);
                mCameraContext.getLayerManager().getPopupLayerManager().setAllowToShowAgain(popupId, false);
            }
        }
    }

    /**
     * Acts only with the back wide pro feature. Switching to BACK_HIGH_RESOLUTION resets the lens
     * type to 0; then the pro key list is rebuilt before settings are reapplied, restrictions are
     * rechecked, zoom goes back to the engine minimum, and quick settings and sliders are
     * refreshed.
     */
    @Override
    public void onCameraIdChanged(CameraId cameraId, int previousCameraId, boolean isCameraIdSwitch) {
        Log.d(TAG, "onCameraIdChanged cameraId : " + cameraId);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            if (cameraId == CameraId.BACK_HIGH_RESOLUTION) {
                mCameraSettings.set(CameraSettings.Key.CAMERA_LENS_TYPE, 0);
            }
            mBasePresenter.updateProSettingKeyList();
            mBasePresenter.updateProSetting();
            updateRestrictionByShutterSpeed();
            mCameraSettings.set(CameraSettings.Key.ZOOM_VALUE, mEngine.getMinZoomLevel());
            refreshQuickSetting();
            mView.refreshIsoSliderRange();
            mView.refreshFocusMenu();
        }
    }

    /**
     * A zoom gesture closes open pro sub panels, and the method returns false in every case.
     */
    @Override
    public boolean onZoomGestureEvent(final int value, final CameraContext.InputType inputType) {
        hideProControlSubMenu();
        return false;
    }

    /**
     * Keys with no entry in the consumer map are only logged.
     */
    @Override
    public void onCameraSettingChanged(final CameraSettings.Key key, final int oldValue, final int newValue) {
        Log.v(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + newValue);
        Optional.ofNullable(mSettingChangeConsumerMap.get(key))
                .ifPresent(listener -> listener.onCameraSettingChanged(key, oldValue, newValue));
    }

    private void handleShutterSpeedChanged() {
        updateRestrictionByShutterSpeed();
        refreshQuickSetting();
    }

    /**
     * Resolution changes are ignored while the mode is inactive; otherwise indicators are hidden
     * and the torch temperature warning is reconsidered, which shows only during recording.
     */
    private void handleResolutionChanged() {
        if (!mCameraContext.isShootingModeActivated()) {
            Log.w(TAG, "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }

        hideIndicators();
        showTorchHighTemperatureWarning();
    }

    /**
     * The warning is shown or hidden to match the new torch value and resolution. A non-zero torch
     * value set while the previous-auto flag is on clears the flag, and during recording a pending
     * auto restore is cancelled.
     */
    private void handleTorchChanged(int newValue) {
        if (isTorchHighTemperatureWarningRequired()) {
            showTorchHighTemperatureWarning();
        } else {
            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS);
        }

        if (ProUtil.isPreviousTorchValueAuto(mCameraContext.getContext()) && newValue != 0) {
            ProUtil.setPreviousTorchValueAuto(mCameraContext.getContext(), false);
        }

        if (isRecordingInProgress() && mRecordingManager.isRestoreAutoTorchRequired()) {
            mRecordingManager.setRestoreAutoTorchRequired(false);
        }
    }

    /**
     * The tips manager hears the value only while the exposure monitor menu is open. The false
     * color bar follows value 2 unless a pro tips popup is up, and stays off for high-speed
     * resolutions.
     */
    private void handleRalvoDorChanged(final int oldValue, final int newValue) {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU)) {
            mProTipsManager.onRalvoDorItemClicked(newValue);
        }

        if (!mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(ProConstants.PRO_TIPS_POPUP_IDS)) {
            final Resolution resolution = Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION));
            if (CameraResolution.isHighSpeedCamcorderResolution(resolution)) {
                mView.updateFalseColorBar(false);
            } else {
                mView.updateFalseColorBar(newValue == 2);
            }
        }

        // Switching the monitor on from 0 or off to 0 needs a maker reconnect, posted to the
        // handler so it runs after this dispatch; moves between non-zero values such as 1 to 2,
        // and any change during recording, do not reconnect.
        if (oldValue != newValue) {
            if (!mRecordingManager.isRecordingInProgress() && (oldValue == 0 || newValue == 0)) {
                mHandler.post(() -> mEngine.reconnectMaker());
            }
        }
    }

    /**
     * Refreshes quick settings only when the value changed and preview LUT support is on.
     */
    private void handleLogVideoChanged(final int oldValue, final int newValue) {
        if (oldValue != newValue) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                refreshQuickSetting();
            }
        }
    }

    /**
     * Besides the refresh, turning APV log on marks the next completed preview start to show the
     * log video tips popup.
     */
    private void handleApvLogChanged(final int oldValue, final int newValue) {
        if (oldValue != newValue) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
                refreshQuickSetting();
                if (newValue == 1) {
                    mIsRestartPreviewByLogVideoEnabled = true;
                }
            }
        }
    }

    /**
     * Indicators refresh only when the level crosses zero: 0 to 2 refreshes, 3 to 5 does not.
     */
    private void handleInternalMicLevelChanged(final int oldValue, final int newValue) {
        if (oldValue != newValue) {
            if (oldValue == 0 || newValue == 0) {
                mQuickSettingController.refreshIndicatorQuickSetting();
            }
        }
    }

    /**
     * Unchanged values skip the refresh.
     */
    private void handleVideoFormatChanged(final int oldValue, final int newValue) {
        if (oldValue == newValue) {
            return;
        }

        mQuickSettingController.refreshQuickSetting();
    }

    /**
     * While the quick setting list is shown, every pro panel and the display-off button are
     * hidden; when it closes they return only if isControlPanelShowRequired allows.
     */
    private void handleQuickSettingListVisibilityChanged(final boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);

            if (mView.isFocusControlPanelVisible()) {
                mView.hideFocusControlPanel(4);
            }

            if (mView.isWhiteBalanceTintPanelVisible()) {
                mView.hideWhiteBalanceTintPanel();
            }
            mView.hideQuataVik();
            mView.hideAudioControlPanel();
            mView.hideDisplayOffButton();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * Shared by several popups; indicators are recomputed for any of them, and the quick setting
     * popup also hides the audio input toasts and closes the preview LUT menu.
     */
    private void handlePopupVisibilityChanged(final ViewVisibilityEventManager.ViewId id, final boolean isVisible) {
        updateIndicatorVisibility();
        if (id == ViewVisibilityEventManager.ViewId.POPUP_QUICK_SETTING && isVisible) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST, PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST);
            if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.PREVIEW_LUT_MENU)) {
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.PREVIEW_LUT_MENU);
            }
        }
    }

    /**
     * The tips manager is told first; while the zoom group is shown the panels are hidden and the
     * current menu, if any, is closed.
     */
    private void handleZoomGroupVisibilityChanged(final boolean isVisible) {
        mProTipsManager.onVisibilityChanged(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP, isVisible);
        if (isVisible) {
            mView.hideQuataVik();
            mView.hideActiveSlider(true, 4);
            mView.hideDisplayOffButton();
            mView.hideWhiteBalanceTintPanel();
            final MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
            if (currentMenuItem != null) {
                mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(currentMenuItem.getMenuId());
            }
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * While the audio input menu is shown the slider, panels and display-off button are hidden; on
     * close the control panel may return.
     */
    private void handleAudioInputVisibilityChanged(final boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideQuataVik();
            mView.hideFocusControlPanel(4);
            mView.hideWhiteBalanceTintPanel();
            mView.hideDisplayOffButton();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * Same as the audio input case, plus the audio control panel is hidden.
     */
    private void handleColorTuneVisibilityChanged(final boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideQuataVik();
            mView.hideFocusControlPanel(4);
            mView.hideWhiteBalanceTintPanel();
            mView.hideAudioControlPanel();
            mView.hideDisplayOffButton();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * Tells the tips manager, then hides the same set as the color tune menu.
     */
    private void handleRalvoDorVisibilityChanged(final boolean isVisible) {
        mProTipsManager.onVisibilityChanged(ViewVisibilityEventManager.ViewId.MENU_EXPOSURE_MONITOR, isVisible);
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideQuataVik();
            mView.hideFocusControlPanel(4);
            mView.hideWhiteBalanceTintPanel();
            mView.hideAudioControlPanel();
            mView.hideDisplayOffButton();
        } else {
            showQuataVikWithDisplayOffButton();
        }
    }

    /**
     * The false color bar is off while log tips are visible and returns for EXPOSURE_MONITOR 2
     * afterwards; indicators are shown again on close.
     */
    private void handleLogTipsVisibilityChanged(final boolean isVisible) {
        if (isVisible) {
            mView.updateFalseColorBar(false);
        } else {
            mView.updateFalseColorBar(mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2);
            showIndicators();
        }
    }

    /**
     * When tips hide, the bar returns only if the tips manager reports no other tips visible.
     */
    private void handleProTipsVisibilityChanged(final boolean isVisible) {
        mProTipsManager.onVisibilityChanged(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_TIPS, isVisible);

        updateIndicatorVisibility();

        if (isVisible) {
            mView.updateFalseColorBar(false);
        } else {
            if (!mProTipsManager.isProTipsVisible()) {
                mView.updateFalseColorBar(mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2);
            }
        }
    }

    /**
     * Showing or hiding the tint dimmed toast closes a visible white balance tips popup.
     */
    private void handleTintDimmedReasonToastVisibilityChanged() {
        mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.PRO_TIPS_WB);
    }

    /**
     * On show, only the first open item among the focus panel, white balance panel, slider and
     * audio panel is closed; the slider case first reports SHOOTING_MODE_PRO_SLIDER as hidden to
     * the visibility manager.
     */
    private void handleVideoResolutionChooserVisibilityChanged(final boolean isVisible) {
        if (isVisible) {
            if (mView.isFocusControlPanelVisible()) {
                mView.hideActiveSlider(true, 4);
                mView.hideFocusControlPanel(4);
                mView.showQuataVik();
                mView.showDisplayOffButton();
            } else if (mView.isWhiteBalanceTintPanelVisible()) {
                mView.hideActiveSlider(true, 4);
                mView.hideWhiteBalanceTintPanel();
                mView.showQuataVik();
                mView.showDisplayOffButton();
            } else if (mView.isSliderVisible()) {
                mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(
                        ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, false);
                mView.hideActiveSlider(false, 4);

                showQuataVikWithDisplayOffButton();
            } else if (mView.isAudioControlPanelVisible()) {
                mView.hideAudioControlPanel();
            }
        }
        // With EXPOSURE_MONITOR 2 the false color bar is the inverse of the chooser visibility.
        final int ralvoDorValue = mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR);
        if (ralvoDorValue == 2) {
            mView.updateFalseColorBar(!isVisible);
        }
        // If the current menu came from the indicator quick setting, indicators stay hidden;
        // otherwise they are shown, and key screen view 128 is hidden while the chooser is up and
        // shown again after it closes.
        final MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        if (currentMenuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(currentMenuItem.getSubCommandId())) {
            hideIndicators();
        } else {
            showIndicators();
            if (isVisible) {
                RequestHelper.hideKeyScreenView(mCameraContext, 128);
            } else {
                RequestHelper.showKeyScreenView(mCameraContext, 128);
                showQuataVikWithDisplayOffButton();
            }
        }
    }

    /**
     * The display-off button is hidden while the pro slider is shown.
     */
    private void handleDralaTiaVisibilityChanged(final boolean isVisible) {
        if (isVisible) {
            mView.hideDisplayOffButton();
        } else {
            mView.showDisplayOffButton();
        }
    }

    /**
     * Opening or closing the shooting mode chooser unpresses the display-off button in both the
     * view and the base presenter.
     */
    private void handleShootingModeChooserVisibilityChanged() {
        mView.updateDisplayOffButtonState(false);
        mBasePresenter.onDisplayOffButtonClicked(false);
    }

    /**
     * Works like the resolution chooser handler, but on show it also turns off the false color
     * bar, and it returns early when the menu came from the indicator quick setting.
     */
    private void handlePreviewLutVisibilityChanged(final boolean isVisible) {
        if (isVisible) {
            mView.hideActiveSlider(true, 4);
            mView.hideFocusControlPanel(4);
            mView.hideWhiteBalanceTintPanel();
            mView.hideAudioControlPanel();
            mView.hideDisplayOffButton();
            mView.updateFalseColorBar(false);
        }

        final MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        Log.i(TAG, "currentMenuItem  : " + currentMenuItem);
        if (currentMenuItem != null) {
            Log.i(TAG, "currentMenuItem  : " + currentMenuItem.getCommandId());
            if (CommandId.INDICATOR_QUICK_SETTING_MENU.equals(currentMenuItem.getSubCommandId())) {
                hideIndicators();
                return;
            }
        }
        showIndicators();

        if (isVisible) {
            RequestHelper.hideKeyScreenView(mCameraContext, 128);
        } else {
            RequestHelper.showKeyScreenView(mCameraContext, 128);
            showQuataVikWithDisplayOffButton();
            mView.updateFalseColorBar(mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2);
        }
    }

    /**
     * Reuses the popup handler for indicator updates; on close the bar is restored only if the
     * resolution chooser is not also visible.
     */
    private void handleQuickSettingIndicatorSubListVisibilityChanged(final ViewVisibilityEventManager.ViewId id, final boolean isVisible) {
        handlePopupVisibilityChanged(id, isVisible);
        if (isVisible) {
            mView.updateFalseColorBar(false);
        } else {
            if (!mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                    EnumSet.<ViewVisibilityEventManager.ViewId>of(ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER))) {
                mView.updateFalseColorBar(mCameraSettings.get(CameraSettings.Key.EXPOSURE_MONITOR) == 2);
            }
        }
    }

    @Override
    public void resetProSetting() {
        Log.i(TAG, "resetProSetting");

        mBasePresenter.resetProSetting();
        DebugLogger.handleProSettingReset(mCameraContext);
    }

    /**
     * Restores the key screen after recording stops. The center button is enabled unless
     * CALL_STATUS is 1; with display-off selected key screen view 64 is shown and 4 hidden,
     * otherwise the shown set depends on CameraShootingMode.isSupported returning true for both
     * flag values.
     */
    @Override
    public void updateStopRecordingLayout() {
        getZoomManager().reduceArea();
        getZoomManager().setZoomSliderMagneticEffectEnabled(true);
        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.IDLE);

        mView.updateStopRecordingLayout(mCameraContext.isRunning());
        mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingList(true, true);

        refreshQuickSetting();

        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonEnabled(
                mCameraSettings.get(CameraSettings.Key.CALL_STATUS) != 1);

        if (mView.isDisplayOffButtonSelected()) {
            RequestHelper.showKeyScreenView(mCameraContext, 64);
            RequestHelper.hideKeyScreenView(mCameraContext, 4);
        } else {
            if (CameraShootingMode.isSupported(mShootingModeId, true)
                    && CameraShootingMode.isSupported(mShootingModeId, false)) {
                RequestHelper.showKeyScreenView(mCameraContext, -1);
            } else {
                RequestHelper.showKeyScreenView(mCameraContext, -3);
            }
        }

        // The shooting mode back listener is removed here; updateBackInvokedEventListener can
        // register it again once no recording is running.
        mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
        mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);

        mShootingModeZoomController.refreshZoomProperty();
    }

    /**
     * Pause is logged only when the superclass accepts the click.
     */
    @Override
    public boolean onRecordPauseButtonClick(final CameraContext.InputType inputType) {
        Log.v(TAG, "onRecordPauseButtonClick");
        final boolean isSuccess = super.onRecordPauseButtonClick(inputType);

        if (isSuccess) {
            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_RECORDING_PAUSE_RESUME_BUTTON,
                    SaLogDetail.RECORDING_PAUSE);
        }

        return isSuccess;
    }

    @Override
    public boolean onRecordResumeButtonClick(final CameraContext.InputType inputType) {
        Log.v(TAG, "onResumeButtonClick");
        final boolean isSuccess = super.onRecordResumeButtonClick(inputType);

        if (isSuccess) {
            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_RECORDING_PAUSE_RESUME_BUTTON,
                    SaLogDetail.RECORDING_RESUME);
        }

        return isSuccess;
    }

    /**
     * Takes a video snapshot: confirm and logging happen only when the request is accepted, and
     * the return value reports that.
     */
    @Override
    public boolean handleShutterButtonClick(final CameraContext.InputType inputType) {
        if (mEngine.getCaptureManager().requestCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT)) {
            mEngine.getCaptureManager().confirmCapture(inputType, CaptureManager.CaptureType.VIDEO_SNAPSHOT);

            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_RECORDING_CAPTURE_BUTTON);
            return true;
        }

        return false;
    }

    /**
     * True only when no menu, panel, slider, quick setting list, extended zoom or zoom group
     * occupies the area; showQuataVikWithDisplayOffButton uses it as its gate.
     */
    private boolean isControlPanelShowRequired() {
        if (mCameraContext.getLayerManager().getMenuLayerManager().isActive(MenuLayerManager.MenuId.MANUAL_COLOR_TUNE, MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU)) {
            return false;
        }

        if (mView.isFocusControlPanelVisible()) {
            return false;
        }

        if (mView.isWhiteBalanceTintPanelVisible()) {
            return false;
        }

        if (mView.isAudioControlPanelVisible()) {
            return false;
        }

        if (mView.isSliderVisible()) {
            return false;
        }

        if (RequestHelper.isQuickSettingMainListActive2(mCameraContext)) {
            return false;
        }

        if (RequestHelper.isQuickSettingSubListActive2(mCameraContext)) {
            return false;
        }

        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().isExtend()) {
            return false;
        }

        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.<ViewVisibilityEventManager.ViewId>of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_ZOOM_GROUP))) {
            return false;
        }

        return true;
    }

    @Override
    public void onShutterTimerEvent(final AbstractShootingModePresenter.TimerEvent event) {
        switch (event) {
            // Starting the timer hides the tips button.
            case STARTED:
                mView.hideTipsButton();
                break;
            // On cancel the key screen is restored for the display-off state, then every panel is
            // hidden before showQuataVikWithDisplayOffButton, because its gate stays false while
            // any panel is still visible.
            case CANCELED:
                if (mView.isDisplayOffButtonSelected()) {
                    RequestHelper.hideKeyScreenView(mCameraContext, 190);
                } else {
                    RequestHelper.showKeyScreenView(mCameraContext, -33);
                }

                mView.hideActiveSlider(true, 4);
                mView.hideQuataVik();
                mView.hideFocusControlPanel(4);
                mView.hideWhiteBalanceTintPanel();
                mView.hideAudioControlPanel();
                showQuataVikWithDisplayOffButton();
                break;
            default:
                break;
        }
    }

    /**
     * The display-off button shows whenever the gate passes; the control panel itself stays hidden
     * while display-off is selected.
     */
    private void showQuataVikWithDisplayOffButton() {
        if (isControlPanelShowRequired()) {
            if (!mView.isDisplayOffButtonSelected()) {
                mView.showQuataVik();
            }
            mView.showDisplayOffButton();
        }
    }

    /**
     * With display-off selected the timer is hidden, the center button idled and the key screen
     * restored here before the timer cancel handling; otherwise the superclass handles it.
     */
    @Override
    public void onOneShotIntervalCanceled() {
        if (mView.isDisplayOffButtonSelected()) {
            mCameraContext.getLayerManager().getOverlayLayerManager().hideTimer(false);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonState(KeyScreenLayerManager.CenterButtonState.IDLE);
            showKeyScreenLayerView(true);
            RequestHelper.refreshFloatingShutterButton2(mCameraContext, true);
            onShutterTimerEvent(AbstractShootingModePresenter.TimerEvent.CANCELED);
        } else {
            super.onOneShotIntervalCanceled();
        }
    }

    @Override
    public void onStartPreviewRequested() {
        mBasePresenter.checkValidZoomLevel();
    }

    @Override
    public void onHideQuickSettingListRequested() {
        RequestHelper.hideQuickSettingList2(mCameraContext,false, true);
    }

    /**
     * Returns the negation of the face rect update feature flag.
     */
    @Override
    public boolean onFaceDetection(final Rect[] faceArray) {
        return !ConfigHolder.isEnabled(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    /**
     * The input type is reset before the monitor starts, and both listeners are attached before
     * the VelsaNix controller starts.
     */
    private void initializeAudioInputControl() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            return;
        }

        resetAudioInputType();
        mRecordingManager.startAudioMonitor();
        mCameraContext.getCameraAudioManager().setExternalAudioInputDeviceInfoUpdateListener(this);
        mCameraContext.getCameraAudioManager().setAudioInputLevelUpdateListener(this);
        mCameraContext.getCameraAudioManager().startVelsaNixInputController();
    }

    /**
     * Ids missing from the visibility map are only logged.
     */
    @Override
    public void onVisibilityChanged(final ViewVisibilityEventManager.ViewId viewId, final boolean isVisible) {
        Log.i(TAG, "onVisibilityChanged viewId : " + viewId + " isVisible : " + isVisible);
        Optional.ofNullable(mVisibilityChangeConsumerMap.get(viewId))
                .ifPresent(listener -> listener.onVisibilityChanged(viewId, isVisible));
    }

    /**
     * Levels are truncated toward zero, so 12.7 becomes 12 and -3.4 becomes -3, and the view
     * update is posted to the main handler.
     */
    @Override
    public void onAudioInputLevelUpdated(final float leftLevel, final float rightLevel) {
        mAudioValue[0] = (int) leftLevel;
        mAudioValue[1] = (int) rightLevel;

        mCameraContext.getMainHandler().post(() -> mView.updateAudioInputLevelIndicator(mAudioValue));
    }

    /**
     * BLUETOOTH_TYPE_LE when 360 recording is available, classic otherwise; both the audio panel
     * and the quick setting icon follow it.
     */
    private void updateBluetoothType() {
        final CameraAudioManager.BluetoothType bluetoothType = (mRecordingManager.is360RecordingAvailable())
                ? CameraAudioManager.BluetoothType.BLUETOOTH_TYPE_LE
                : CameraAudioManager.BluetoothType.BLUETOOTH_TYPE_CLASSIC;

        mAudioControlPanelPresenter.updateBluetoothType(bluetoothType);

        updateQuickSettingItemResource(bluetoothType);
    }

    /**
     * Picks one of four icon pairs from the Bluetooth type and the multi-mic zoom focus feature.
     */
    private void updateQuickSettingItemResource(final CameraAudioManager.BluetoothType bluetoothType) {
        if (bluetoothType == CameraAudioManager.BluetoothType.BLUETOOTH_TYPE_LE) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().changeQuickSettingItemResource(CommandId.PRO_AUDIO_INPUT_MENU,
                        R.drawable.key_screen_quick_setting_pro_mic_le_selector, R.drawable.key_screen_quick_setting_indicator_pro_mic_le_selector);
            } else {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().changeQuickSettingItemResource(CommandId.PRO_AUDIO_INPUT_MENU,
                        R.drawable.key_screen_quick_setting_pro_mic_le_without_zoom_in_mic_selector, R.drawable.key_screen_quick_setting_indicator_pro_mic_le_without_zoom_in_mic_without_zoom_in_mic_selector);
            }
        } else {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_MULTI_MIC_ZOOM_FOCUS)) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().changeQuickSettingItemResource(CommandId.PRO_AUDIO_INPUT_MENU,
                        R.drawable.key_screen_quick_setting_pro_mic_selector, R.drawable.key_screen_quick_setting_indicator_pro_mic_selector);
            } else {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().changeQuickSettingItemResource(CommandId.PRO_AUDIO_INPUT_MENU,
                        R.drawable.key_screen_quick_setting_pro_mic_without_zoom_in_mic_selector, R.drawable.key_screen_quick_setting_indicator_pro_mic_without_zoom_in_mic_selector);
            }
        }
    }

    /**
     * Null device info is ignored. The panel receives a shallow copy made by clone, so later
     * changes to the caller's list do not reach it.
     */
    @Override
    public void onExternalAudioInputDeviceInfoUpdated(final ArrayList<Integer> deviceInfo) {
        Log.v(TAG, "onExternalAudioInputDeviceInfoUpdated() : " + deviceInfo);

        if (deviceInfo != null) {
            mAudioControlPanelPresenter.updateAudioSettingGroup((ArrayList<Integer>) deviceInfo.clone());

            updateBluetoothType();
            if (is360BluetoothOpenNeeded()) {
                mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_TYPE, 4);
            }
        }
    }

    /**
     * True only outside recording, with 360 recording available and no audio control item picked
     * yet; callers then set AUDIO_INPUT_TYPE to 4.
     */
    private boolean is360BluetoothOpenNeeded() {
        if (mRecordingManager.isRecordingInProgress()) {
            Log.i(TAG, "is360BluetoothOpenNeeded: 360 bluetooth open is not necessary because recording is in progress");
            return false;
        }
        if (!mRecordingManager.is360RecordingAvailable()) {
            Log.i(TAG, "is360BluetoothOpenNeeded: 360 bluetooth open is not necessary because 360 recording is not available");
            return false;
        }
        if (SharedPreferencesHelper.loadPreferences(mCameraContext.getContext(), "pref_key_pro_audio_control_item_selected", false)) {
            Log.i(TAG, "is360BluetoothOpenNeeded: 360 bluetooth open is not necessary because audio control item has been selected");
            return false;
        }

        return true;
    }

    /**
     * Back closes the first open control in this order: focus or white balance panel returns to
     * pro panel 3, the slider closes, the audio panel closes with a log event; otherwise the
     * superclass decides. Returns true whenever this method handled it.
     */
    @Override
    public boolean handleBackInvoked() {
        Log.i(TAG, "handleBackInvoked");

        if (mView.isFocusControlPanelVisible()) {
            mView.showProPanel(3);
        } else if (mView.isWhiteBalanceTintPanelVisible()) {
            mView.showProPanel(3);
        } else if (mView.isSliderVisible()) {
            mView.hideActiveSlider(true, 3);
            showQuataVikWithDisplayOffButton();
        } else if (mView.isAudioControlPanelVisible()) {
            mView.hideAudioControlPanel();
            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_MIC_SLIDER_CLOSE, SaLogDetail.CLOSED_BY_NAVIGATION_BACK);
        } else {
            return super.handleBackInvoked();
        }

        return true;
    }

    private void updateIndicatorVisibility() {
        if (!isIndicatorAvailable()) {
            hideIndicators();
        } else {
            showIndicators();
        }
    }

    /**
     * Hides every indicator this mode shows, including the aperture indicator and remain time.
     */
    private void hideIndicators() {
        mView.hideHistogram();
        mView.hideAudioInputIndicator();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideApertureIndicator();
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().hideStorageIndicator();
        RequestHelper.hideRemainTimeIndicator2(mCameraContext);
    }

    /**
     * Nothing is shown while display-off is selected; the aperture indicator is not part of this
     * set and appears only on lens aperture callbacks.
     */
    private void showIndicators() {
        if (!mView.isDisplayOffButtonSelected()) {
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                mView.showAudioInputIndicator();
            }
            if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_HISTOGRAM)) {
                mView.showHistogram();
                updateIndicatorPosition(mView.isHistogramVisible(), false);
            }
            updateStorageIndicator();
            if (isShowRemainTimeIndicatorRequired()) {
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
            }
        }
    }

    /**
     * Each aperture change restarts the hide timer: calls at 0 ms and 2000 ms hide the indicator
     * at 5000 ms.
     */
    private void showApertureIndicator(final float aperture) {
        if (!isIndicatorAvailable()) {
            return;
        }

        mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showApertureIndicator(aperture);
        mHandler.removeCallbacks(mHideApertureIndicatorRunnable);
        mHandler.postDelayed(mHideApertureIndicatorRunnable, INDICATOR_SHOW_DURATION);
    }

    /**
     * Remain time waits while the indicator translate animation runs.
     */
    @Override
    public boolean isShowRemainTimeIndicatorRequired() {
        if (mCameraContext.getLayerManager().getKeyScreenLayerManager().isIndicatorTranslateAnimatorRunning()) { // wait moving indicators animation
            return false;
        } else {
            return super.isShowRemainTimeIndicatorRequired();
        }
    }

    /**
     * True when an indicator menu covers the indicators or indicators are unavailable.
     */
    private boolean isHideRemainTimeIndicatorRequired() {
        return isMenuVisibleThatHidesIndicator() || !isIndicatorAvailable();
    }

    /**
     * Only a menu opened from the indicator quick setting counts, and only while the resolution
     * chooser or preview LUT menu is visible.
     */
    private boolean isMenuVisibleThatHidesIndicator() {
        final MenuLayerManager.MenuItem currentMenuItem = mCameraContext.getLayerManager().getMenuLayerManager().getCurrentMenuItem();
        if (currentMenuItem != null && CommandId.INDICATOR_QUICK_SETTING_MENU.equals(currentMenuItem.getSubCommandId())) {
            return mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                    EnumSet.of(ViewVisibilityEventManager.ViewId.MENU_VIDEO_RESOLUTION_CHOOSER,
                            ViewVisibilityEventManager.ViewId.MENU_PREVIEW_LUT));
        }

        return false;
    }

    /**
     * Before handing over to the superclass: without audio input control and with 360 recording,
     * key screen view 162 is hidden; focus peaking is turned off when the effect processor runs;
     * AE is locked when touch AF/AE in pro video is on.
     */
    @Override
    public boolean startRecording() {
        DebugLogger.prepareRecording(mCameraContext);

        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            if (mRecordingManager.is360RecordingAvailable()) {
                RequestHelper.hideKeyScreenView(mCameraContext, 162);
            }
        }

        RequestHelper.hideQuickSettingList2(mCameraContext, false, true);

        if (mEngine.isEffectProcessorActivated()) {
            mEngine.getAeAfManager().enableFocusPeaking(false);
        }

        if (isAfOnlyWhileRecordingAvailable()) {
            mEngine.getAeAfManager().lockAe();
        }

        return super.startRecording();
    }

    /**
     * AE is unlocked and the zoom rocker stopped before the superclass stops recording, undoing
     * what startRecording and handleRecordingStarted set up.
     */
    @Override
    public boolean stopRecording() {
        if (isAfOnlyWhileRecordingAvailable()) {
            mEngine.getAeAfManager().unlockAe();
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
            mZoomRockerPresenter.stop();
        }

        return super.stopRecording();
    }

    @Override
    public void onRecordingEvent(final RecordingManager.RecordingEvent event) {
        Log.d(TAG, "onRecordingEvent : " + event);

        // Recovery mode handling runs in addition to the regular switch below, not instead of it.
        if (mCameraContext.isCameraRecoveryMode()) {
            handleRecordingEventInRecoveryMode(event);
        }

        switch (event) {
            // Recording start also shows the 360 Bluetooth mic wearing warning toast.
            case STARTED:
                handleRecordingStarted();
                showRecording360BtMicWarningToast();
                break;
            // After stop or cancel: 360 Bluetooth input may be selected again, the 360 mic wearing
            // warning is enabled again, and if the app is running either a pending maker reconnect
            // is done or the next recording is prepared.
            case STOPPED:
            case CANCELLED:
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_SWITCH_FACING_WHILE_RECORDING)) {
                    RequestHelper.hideKeyScreenView(mCameraContext, 2);
                }

                if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                    if (is360BluetoothOpenNeeded()) {
                        mCameraSettings.set(CameraSettings.Key.AUDIO_INPUT_TYPE, 4);
                    }
                }

                mCameraContext.getLayerManager().getPopupLayerManager().setPopupEnabled(PopupLayerManager.PopupId.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);

                hideShutterProgressWheelLayout();
                sendSaLoggingOnRecordingStopped();

                if (mCameraContext.isRunning()) {
                    // The inherited flag is cleared before reconnecting, so a later stop prepares
                    // a recording instead.
                    if (mIsReconnectRequiredOnStop) {
                        mIsReconnectRequiredOnStop = false;
                        mEngine.reconnectMaker();
                    } else {
                        mRecordingManager.prepareVideoRecording();
                    }
                }

                break;
            // Remain time on PREPARED: hidden when a menu or indicator availability requires it,
            // shown when allowed, hidden otherwise.
            case PREPARED:
                if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                    if ((mRecordingManager.is360RecordingAvailable())) {
                        mCameraContext.getCameraAudioManager().initialize360Recording();
                    }
                }
                if (isHideRemainTimeIndicatorRequired()) {
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                } else if (isShowRemainTimeIndicatorRequired()) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().showRemainTimeIndicator(mRecordingManager.getAvailableRecordingTimeInSecond());
                } else {
                    RequestHelper.hideRemainTimeIndicator2(mCameraContext);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the key screen for recording, with different views for display-off; the snapshot view
     * stays hidden when snapshot is not available. An open slider or panel is announced as a
     * visible pro slider, and the start is logged with its screen id.
     */
    private void handleRecordingStarted() {
        mBasePresenter.onRecordingStarted();

        if (mView.isDisplayOffButtonSelected()) {
            RequestHelper.hideKeyScreenView(mCameraContext, 186);
            if (!mRecordingManager.isSnapshotAvailable()) {
                RequestHelper.hideKeyScreenView(mCameraContext, 4);
            } else {
                RequestHelper.showKeyScreenView(mCameraContext, 4);
            }
        } else {
            RequestHelper.hideKeyScreenView(mCameraContext, 162);
            if (!mRecordingManager.isSnapshotAvailable()) {
                RequestHelper.hideKeyScreenView(mCameraContext, 4);
            }
        }

        showMicInfoToast();
        mQuickSettingController.refreshIndicatorQuickSetting();

        setCenterButtonStateForRecording(KeyScreenLayerManager.CenterButtonState.CAPTURING);

        showTorchHighTemperatureWarning();
        showRecordingTime();
        mShootingModeZoomController.refreshZoomProperty();

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            mView.hideAudioControlPanel();
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
            mZoomRockerPresenter.start();
        }

        if (mView.isSliderVisible() || mView.isFocusControlPanelVisible() || mView.isWhiteBalanceTintPanelVisible()) {
            mCameraContext.getLayerManager().getViewVisibilityEventManager().sendViewVisibilityEvent(ViewVisibilityEventManager.ViewId.SHOOTING_MODE_PRO_SLIDER, true);
        }

        sendSaLogRecordingStarted();

        SaLogUtil.setSaScreenId(mCameraContext.getCameraSettings().getCameraFacing() == 0
                ? SaLogScreenId.REAR_SHOOTINGMODE_PRO_VIDEO_RECORDING
                : SaLogScreenId.FRONT_SHOOTINGMODE_PRO_VIDEO_RECORDING);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
            SaLogUtil.sendSaLog(SaLogEventId.RECORDING_360_AUDIO, !mRecordingManager.is360RecordingAvailable());
        }

        updateStorageIndicator();
    }

    /**
     * Orientation 90 or -90 picks the landscape toast. Input types 3, 4 and 5 each get their own
     * message and other types none; without audio input control only a plugged wired mic shows the
     * portrait toast.
     */
    private void showMicInfoToast() {
        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            final int orientation = mView.getOrientation();
            final PopupLayerManager.PopupId popupId;
            if (orientation != 90 && orientation != -90) {
                popupId = PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST;
            } else {
                popupId = PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST;
            }

            final int audioInputType = mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE);
            if (audioInputType == 3) {
                mCameraContext.getLayerManager().getPopupLayerManager()
                        .showPopup(popupId, AudioUtil.getStringForWiredMicPlugged(mCameraContext.getContext()));
            } else if (audioInputType == 4) {
                mCameraContext.getLayerManager().getPopupLayerManager()
                        .showPopup(popupId, R.string.recording_using_bluetooth_mic);
            } else if (audioInputType == 5) {
                mCameraContext.getLayerManager().getPopupLayerManager()
                        .showPopup(popupId, R.string.recording_using_bluetooth_mix_mic);
            }
        } else if (AudioUtil.isWiredMicPlugged(mCameraContext.getContext())) {
            mCameraContext.getLayerManager().getPopupLayerManager()
                    .showPopup(PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_TOAST,
                            AudioUtil.getStringForWiredMicPlugged(mCameraContext.getContext()));
        }
    }

    /**
     * Recording time is floored to whole seconds, so 61999 ms gives 61. High-resolution recordings
     * log under their own keys, and log video and APV recordings add resolution and time entries.
     */
    private void sendSaLoggingOnRecordingStopped() {
        final long recordingTimeSec = mRecordingManager.getTotalRecordingTimeInMs() / 1000L;
        final SaLogDetail saLogDetail = SaLogDetailConverter.getDetailByRecordingTime(mRecordingManager.getTotalRecordingTimeInMs());
        final String recordingTimeDetails = saLogDetail.getId();
        final HashMap<SaLogEventKey, String> logDetailsMap = new HashMap<>();
        if (CameraResolution.isHighResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))) {
            logDetailsMap.put(SaLogEventKey.HIGH_RESOLUTION_PROVIDEO_RECORD_STOP_TIME, recordingTimeDetails);
            logDetailsMap.put(SaLogEventKey.HIGH_RESOLUTION_PROVIDEO_RECORD_STOP_ZOOM,
                    SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
        } else {
            logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_STOP_TIME, recordingTimeDetails);
            logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_STOP_ZOOM,
                    SaLogDetailConverter.getDetailByZoomValue(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE), mEngine.getMinZoomLevel()));
        }
        if (mRecordingManager.isLogVideoAvailable()) {
            final String resolutionString = RecordingUtil.getResolutionStringForLogging(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
            logDetailsMap.put(SaLogEventKey.LOG_RESOLUTION, resolutionString);
            logDetailsMap.put(SaLogEventKey.LOG_RECORDING_TIME, recordingTimeDetails);
        }
        if (mRecordingManager.isApvLogAvailable() || mRecordingManager.isApvHlgAvailable()) {
            final String resolutionString = RecordingUtil.getResolutionStringForLogging(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
            logDetailsMap.put(SaLogEventKey.APV_RESOLUTION, resolutionString);
            logDetailsMap.put(SaLogEventKey.APV_RECORDING_TIME, recordingTimeDetails);
        }

        SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_RECORDING_STOP_BUTTON, recordingTimeSec, logDetailsMap);
        SaLogUtil.setSaScreenId(SaLogScreenIdConverter.getScreenIdByShootingModeId(36, mCameraSettings.getCameraFacing()));
    }

    /**
     * Logs the settings in force when recording starts; getColorTuneValues must return at least
     * five values.
     */
    private void sendSaLogRecordingStarted() {
        final HashMap<SaLogEventKey, String> logDetailsMap = new HashMap<>();
        final int[] colorTuneValue = mBasePresenter.getColorTuneValues();

        // Color tune values
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_TINT_SHOT, String.valueOf(colorTuneValue[0]));
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_CONTRAST_SHOT, String.valueOf(colorTuneValue[1]));
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_SATURATION_SHOT, String.valueOf(colorTuneValue[2]));
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_HIGHLIGHT_SHOT, String.valueOf(colorTuneValue[3]));
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_SHADOW_SHOT, String.valueOf(colorTuneValue[4]));

        updateSALogFlashCustomDimen(logDetailsMap);
        updateBackCameraLevelGuideEventLog(logDetailsMap);

        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_VIDEO_RATIO,
                String.valueOf(CameraResolution.getCamcorderRatio(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.CAMCORDER_RESOLUTION,
                logDetailsMap, SaLogEventKey.PROVIDEO_RECORD_VIDEO_SIZE);
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_VIDEO_RESOLUTION,
                RecordingUtil.getResolutionStringForLogging(
                        Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION))));
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_SHUTTER_SPEED,
                (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0) ? "AUTO" : mBasePresenter.getButtonText(
                        2, mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED)));
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_ISO,
                (mCameraSettings.get(CameraSettings.Key.ISO) == 0) ? "AUTO" : mBasePresenter.getButtonText(
                        1, mCameraSettings.get(CameraSettings.Key.ISO)));
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.EXPOSURE_VALUE,
                logDetailsMap, SaLogEventKey.PROVIDEO_RECORD_EV);
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_FOCUS,
                mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) >= 0 ? "1" : "0");

        if (mEngine.getAeAfManager().isMultiAfSupported()) {
            logDetailsMap.put(SaLogEventKey.PRO_FOCUS_TYPE_WHEN_CAPTURE_OR_RECORDING,
                    SaLogDetailConverter.getDetailByFocusType(mCameraSettings.get(CameraSettings.Key.FOCUS_TYPE)));
        }

        // Manual white balance logs the kelvin setting times 100, so 55 becomes 5500K.
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_WB,
                (mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 0) ? "AUTO" :
                        mCameraSettings.get(CameraSettings.Key.KELVIN_VALUE) * 100 + "K");
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_DORLABEX,
                (mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) == 0) ? "0" : "1");
        // The mic is logged one-based: AUDIO_INPUT_TYPE 0 logs 1.
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_MIC,
                String.valueOf(1 + mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE)));

        // The sensitivity key follows the input type: 4, 3 and 5 use their own levels, any other
        // type the internal mic level.
        if (mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) == 4) {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.AUDIO_BLUETOOTH_INPUT_LEVEL,
                    logDetailsMap, SaLogEventKey.PROVIDEO_RECORD_MIC_SENSITIVITY_BLUETOOTH);
        } else if (mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) == 3) {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.AUDIO_WIRED_INPUT_LEVEL,
                    logDetailsMap, SaLogEventKey.PROVIDEO_RECORD_MIC_SENSITIVITY_USB);
        } else if (mCameraSettings.get(CameraSettings.Key.AUDIO_INPUT_TYPE) == 5) {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.AUDIO_BLUETOOTH_MIX_INPUT_LEVEL,
                    logDetailsMap, SaLogEventKey.PROVIDEO_RECORD_MIC_SENSITIVITY_BLUETOOTH_MIX);
        } else {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.AUDIO_INTERNAL_MIC_INPUT_LEVEL,
                    logDetailsMap, SaLogEventKey.PROVIDEO_RECORD_MIC_SENSITIVITY);
        }

        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_LENS, SaLogDetailConverter.
                getProLensType(mCameraSettings.get(CameraSettings.Key.BACK_CAMERA_PRO_LENS_TYPE)));

        // Six flags joined by underscores for ISO, shutter, color tune, focus, white balance and
        // EV; manual ISO and focus with everything else at default gives 1_0_0_1_0_0.
        final StringBuffer setting = new StringBuffer().append(
                        (mCameraSettings.get(CameraSettings.Key.ISO) == 0) ? "0_" : "1_")
                .append((mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0) ? "0_" : "1_")
                .append((mCameraSettings.get(CameraSettings.Key.MANUAL_COLOR_TUNE) == 0) ? "0_" : "1_")
                .append((mCameraSettings.get(CameraSettings.Key.FOCUS_LENGTH) >= 0) ? "1_" : "0_")
                .append((mCameraSettings.get(CameraSettings.Key.WHITE_BALANCE) == 0) ? "0_" : "1_")
                .append((mCameraSettings.get(CameraSettings.Key.EXPOSURE_VALUE) != 0) ? "1" : "0");
        logDetailsMap.put(SaLogEventKey.PROVIDEO_RECORD_SETTING, setting.toString());

        RequestHelper.putSettingValue(mCameraSettings, ConfigHolder.isEnabled(
                CameraFeature.SUPPORT_HDR_VIDEOS_MENU)
                ? CameraSettings.Key.HDR10_PLUS : CameraSettings.Key.HDR10_RECORDING,
                logDetailsMap, SaLogEventKey.VIDEO_RECORD_HDR10);

        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.HLG,
                logDetailsMap, SaLogEventKey.VIDEO_RECORD_HLG);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_LOG_VIDEO)) {
            RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.LOG_VIDEO,
                    logDetailsMap, SaLogEventKey.VIDEO_RECORD_LOG);
        }

        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.AUDIO_PLAYBACK,
                logDetailsMap, SaLogEventKey.VIDEO_RECORD_AUDIO_PLAYBACK);
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.ZOOM_IN_MIC_V2,
                logDetailsMap, SaLogEventKey.BACK_VIDEO_RECORD_ZOOM_IN_MIC);
        RequestHelper.putSettingValue(mCameraSettings, CameraSettings.Key.EXPOSURE_MONITOR,
                logDetailsMap, SaLogEventKey.EXPOSURE_MONITOR);

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_APV)) {
            final int apvLogIndicator = mCameraSettings.get(CameraSettings.Key.APV_LOG_INDICATOR);
            final int apvCaptureType = mCameraSettings.get(CameraSettings.Key.APV_CAPTURE_TYPE);
            final int apvProfile = mCameraSettings.get(CameraSettings.Key.APV_PROFILE);

            logDetailsMap.put(SaLogEventKey.APV_OPTIONS, SaLogDetailConverter.getApvOptions(
                    apvLogIndicator, apvCaptureType, apvProfile));
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            logDetailsMap.put(SaLogEventKey.VIDEO_RECORD_LUT, SaLogDetailConverter.getPreviewLutValue(
                            mCameraSettings.get(CameraSettings.Key.PREVIEW_LUT)));
        }
        logDetailsMap.put(SaLogEventKey.HIDE_CONTROLS_BUTTON, String.valueOf(mView.isDisplayOffButtonSelected() ? 1 : 0));

        // Facing 0 logs the back record event, any other facing the front one.
        if (mCameraSettings.getCameraFacing() == 0) {
            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_BACK_RECORD, logDetailsMap);
        } else {
            SaLogUtil.sendSaLog(SaLogEventId.PROVIDEO_FRONT_RECORD, logDetailsMap);
        }
    }

    /**
     * Same cleanup as stopRecording before the superclass cancels.
     */
    @Override
    public boolean cancelRecording() {
        if (isAfOnlyWhileRecordingAvailable()) {
            mEngine.getAeAfManager().unlockAe();
        }

        if (ConfigHolder.isEnabled(CameraFeature.SUPPORT_PRO_VIDEO_ZOOM_ROCKER)) {
            mZoomRockerPresenter.stop();
        }

        return super.cancelRecording();
    }

    /**
     * True only with the touch AF/AE feature and its setting at 1.
     */
    private boolean isAfOnlyWhileRecordingAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE)) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.TOUCH_AF_AE_IN_PRO_VIDEO_MODE) == 1;
    }

    /**
     * Only the pro audio input command is consumed: the quick setting popup, landscape toast and
     * other pro menus close, the VelsaNix menu opens and onQuataVikHide registers the back
     * listener. An indicator click closes the audio control panel but still returns false.
     */
    @Override
    public boolean onQuickSettingButtonClick(final CommandId commandId, final boolean isIndicator) {
        Log.i(TAG, "onQuickSettingButtonClick : commandId = " + commandId + ", isIndicator = " + isIndicator);

        if (commandId == CommandId.PRO_AUDIO_INPUT_MENU) {
            if (mCameraContext.getLayerManager().getPopupLayerManager().isPopupVisible(PopupLayerManager.PopupId.QUICK_SETTING)) {
                mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.QUICK_SETTING);
            }

            mCameraContext.getLayerManager().getPopupLayerManager().hidePopup(PopupLayerManager.PopupId.PRO_VIDEO_AUDIO_INPUT_RECORDING_LANDSCAPE_TOAST);
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.BACK_PRO_VIDEO_SIZE);
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.FRONT_PRO_VIDEO_SIZE);
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.MANUAL_COLOR_TUNE);
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.EXPOSURE_MONITOR_MENU);
            mCameraContext.getLayerManager().getMenuLayerManager().hideMenu(MenuLayerManager.MenuId.PREVIEW_LUT_MENU);

            mView.hideProVideoSubMenu();
            mView.showVelsaNixMenu();
            onQuataVikHide();
            return true;
        }

        if (isIndicator) {
            mView.hideAudioControlPanel();
        }

        return false;
    }

    @Override
    public void refreshProTipsButton() {
        if (mProTipsManager != null) {
            mProTipsManager.refreshProTipsButton();
        }
    }

    @Override
    public void onProTipsButtonEvent(final ProTipsButton.ProTipsButtonEventListener.EventId id) {
        mProTipsManager.onProTipsButtonEvent(id);
    }

    /**
     * Applies ISO and EV limits for the shutter speed; during recording the torch is left as it is
     * and only the restore bookkeeping changes.
     */
    private void updateRestrictionByShutterSpeed() {
        Log.d(TAG, "updateRestrictionByShutterSpeed");
        mBasePresenter.updateIsoByShutterSpeed();
        mBasePresenter.updateEvState();
        if (isRecordingInProgress()) {
            updateRestoreAutoTorchRequired();
        } else {
            updateTorchByShutterSpeed();
        }
    }

    /**
     * An open indicator sub list is closed first. Shutter 0 restores a torch remembered as auto; a
     * manual shutter switches torch 1 to 0 and remembers it.
     */
    private void updateTorchByShutterSpeed() {
        if (mCameraContext.getLayerManager().getViewVisibilityEventManager().isVisible(
                EnumSet.<ViewVisibilityEventManager.ViewId>of(ViewVisibilityEventManager.ViewId.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU))) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        }

        if (mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0) { // AUTO
            restoreTorchAuto();
        } else {
            setTorchManual();
        }
    }

    /**
     * Moves the remembered auto torch between the stored flag and the recording manager. Auto
     * shutter with the stored flag on: a restore becomes required and the flag is cleared. Manual
     * shutter with a restore pending: the restore is cancelled and the flag set again. Any other
     * case does nothing.
     */
    private void updateRestoreAutoTorchRequired() {
        final boolean isAutoShutterSpeed = mCameraSettings.get(CameraSettings.Key.SHUTTER_SPEED) == 0;
        if (isAutoShutterSpeed ? !ProUtil.isPreviousTorchValueAuto(mCameraContext.getContext())
                : !mRecordingManager.isRestoreAutoTorchRequired()) {
            return;
        }

        mRecordingManager.setRestoreAutoTorchRequired(isAutoShutterSpeed);
        ProUtil.setPreviousTorchValueAuto(mCameraContext.getContext(), !isAutoShutterSpeed);
    }

    /**
     * Sets torch 1 only when the stored flag says it was auto; when that change reaches
     * handleTorchChanged, the new value 1 clears the flag there.
     */
    private void restoreTorchAuto() {
        if (!ProUtil.isPreviousTorchValueAuto(mCameraContext.getContext())) {
            return;
        }

        mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 1);
    }

    /**
     * Only a torch of 1 is switched off; the flag is stored before the change, so
     * handleTorchChanged, seeing new value 0, leaves it set.
     */
    private void setTorchManual() {
        if (mCameraSettings.get(CameraSettings.Key.BACK_TORCH) != 1) {
            return;
        }

        ProUtil.setPreviousTorchValueAuto(mCameraContext.getContext(), true);

        mCameraSettings.set(CameraSettings.Key.BACK_TORCH, 0);
    }

    /**
     * Required only for facing 0, a non-zero torch and a resolution in the warning set.
     */
    private boolean isTorchHighTemperatureWarningRequired() {
        if (mCameraSettings.getCameraFacing() != 0) {
            return false;
        }

        if (mCameraSettings.get(CameraSettings.Key.BACK_TORCH) == 0) {
            return false;
        }

        return CameraResolution.isTorchHighTemperatureWarningResolution(Resolution.getResolution(mCameraSettings.get(CameraSettings.Key.CAMCORDER_RESOLUTION)));
    }

    /**
     * Shown at most once per activation and only during recording; the plural string gets 10 both
     * as its quantity and as its first format argument.
     */
    private void showTorchHighTemperatureWarning() {
        if (mIsShownTemperatureWarning) {
            return;
        }
        if (!isTorchHighTemperatureWarningRequired()) {
            return;
        }

        if (!isRecordingInProgress()) {
            return;
        }

        mIsShownTemperatureWarning = true;
        final int warningTime = 10;
        final String string = mCameraContext.getContext().getString(R.string.SM_VIDEO);
        final String message = mCameraContext.getContext().getResources().getQuantityString(
                R.plurals.toast_torch_high_temperature_warning, warningTime, warningTime, string);
        mCameraContext.getLayerManager().getPopupLayerManager().showPopup(PopupLayerManager.PopupId.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, message);
    }

    /**
     * Does nothing while recording; true registers the shooting mode back listener and false
     * removes it.
     */
    private void updateBackInvokedEventListener(final boolean isQuataVikShown) {
        DebugLogger.logValue("updateBackInvokedEventListener ", TAG, isQuataVikShown);
        if (mRecordingManager.isRecordingInProgress()) {
            return;
        }
        if (isQuataVikShown) {
            mCameraContext.getLayerManager().getBackInvokedEventManager().registerListener(LayerManager.LayerId.SHOOTING_MODE_LAYER, mBackInvokedEventListener);
        } else {
            mCameraContext.getLayerManager().getBackInvokedEventManager().unregisterListener(LayerManager.LayerId.SHOOTING_MODE_LAYER);
        }
    }

    /**
     * Indicators are recomputed; while the toast shows, the indicator popups and the indicator sub
     * list are closed.
     */
    private void handleAudioInputTypeToastVisibilityChanged(final boolean isVisible) {
        updateIndicatorVisibility();
        if (isVisible) {
            mCameraContext.getLayerManager().getPopupLayerManager().hideVisiblePopup(PopupLayerManager.PopupId.QUICK_SETTING_INDICATOR, PopupLayerManager.PopupId.EXPOSURE_METERING_SETTING_INDICATOR);
            mCameraContext.getLayerManager().getKeyScreenLayerManager().hideQuickSettingIndicatorSubList();
        }
    }

    @Override
    public void onZoomRockerSideButtonLongPressed() {
        mView.hideQuataVik();
    }

    /**
     * Every touch down starts transient zooming, paired with the stop on touch up; a long press
     * also hides the control panel.
     */
    @Override
    public void onZoomRockerTouchDown(final boolean isLongPress) {
        mEngine.startTransientZooming();

        if (isLongPress) {
            mView.hideQuataVik();
        }
    }

    /**
     * After transient zoom stops, the control panel comes back if nothing else covers it.
     */
    @Override
    public void onZoomRockerTouchUp(final boolean isLongPress) {
        mEngine.stopTransientZooming(true);

        showQuataVikWithDisplayOffButton();
    }

    private void handleBleRecordingAction(boolean isRecording) {
        mHandler.post(() -> {
            if (isRecording) {
                if (isRecordingInProgress()) {
                    Log.w(TAG, "handleBleRecordingAction : Already recording, ignoring start command");
                } else {
                    onRecordButtonClick(CameraContext.InputType.BLE_CONTROLLER_COMMAND);
                }
            } else {
                if (!isRecordingInProgress()) {
                    Log.w(TAG, "handleBleRecordingAction : Not recording, ignoring stop command");
                } else {
                    onRecordStopButtonClick(CameraContext.InputType.BLE_CONTROLLER_COMMAND);
                }
            }
        });
    }

    /**
     * Reads the stored preference value of the log indicator, not the current setting value.
     */
    private boolean isPreviewLutAvailable() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_PREVIEW_LUT)) {
            return true;
        }

        final int previewLutIndicator = mCameraSettings.getPreferenceValue(CameraSettings.Key.LOG_PRO_VIDEO_INDICATOR);
        return previewLutIndicator != 1 && !isApvLogEnabled();
    }

    /**
     * APV log counts as on only with APV_CAPTURE_TYPE 1 and the stored APV log indicator at 1.
     */
    private boolean isApvLogEnabled() {
        if (mCameraSettings.get(CameraSettings.Key.APV_CAPTURE_TYPE) != 1) {
            return false;
        }

        final int previewLutIndicator = mCameraSettings.getPreferenceValue(CameraSettings.Key.APV_LOG_INDICATOR);
        return previewLutIndicator == 1;
    }

    /**
     * Needs both the wireless lens controller feature and its setting at 1.
     */
    private boolean isBleControllerSupported() {
        if (!ConfigHolder.isEnabled(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER)) {
            return false;
        }

        return mCameraSettings.get(CameraSettings.Key.TILTA_WIRELESS_LENS_CONTROLLER) == 1;
    }
}
