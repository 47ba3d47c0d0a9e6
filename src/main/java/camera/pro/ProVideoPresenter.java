/*
 * Presenter for the pro video shooting mode that links ProVideoView, the settings store, the
 * camera engine and several helper controllers. The constructor builds two dispatch tables:
 * setting keys map to change handlers, and screen elements map to visibility handlers.
 * onBeforeActivate and onActivate register this object with the preview, zoom, settings,
 * visibility and engine sources, and onInactivate takes those registrations down. Between those
 * calls, preview, recording, popup, menu, zoom and back events show or hide parts of the view and
 * write values back to the store. Flags such as pendingPreviewRestore and resolutionChangePending
 * are set in one callback and consumed later in onStartPreviewCompleted.
 */
package camera.pro;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.widget.Toast;

import velsanix.ProVideoAudioInputController;
import audiopanel.AudioPanelPresenter;
import app.layer.back.BackInvokedListener;
import app.filter.BadgeSetting;
import callback.CallbackManager;
import callback.DataspaceRangeCallback;
import com.samsung.android.camera.core2.callback.DofMultiInfoCallback;
import callback.LensInfoCallback;
import app.settings.MultiCallback;
import app.camera.settings.ResultListener;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings2.CameraSettings;
import app.camera.settings.CaptureState;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControlStyle;
import app.camera.settings.DismissListener;
import app.camera.settings.FocusAreaListener;
import app.camera.settings.FrameListener;
import app.camera.settings.InputEventType;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import app.camera.settings.LayerType;
import app.camera.settings.MenuItemType;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import app.camera.settings.PendingAction;
import com.sec.android.app.camera.interfaces.PopupLayerManager;
import app.camera.settings.PreviewController;
import app.camera.control.PreviewStateListener;
import quicksetting.QuickSettingAdapter;
import app.camera.settings.ResettableView;
import com.sec.android.app.camera.interfaces.Resolution;
import app.camera.settings.ScreenElement;
import app.camera.settings.ScreenId;
import cameracore.SettingChangeCallback;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.StatusListener;
import app.camera.settings.TapListener;
import app.camera.settings.TipType;
import com.sec.android.app.camera.interfaces.ViewVisibilityEventManager;
import app.capture.CaptureManager;
import app.camera.elrevio.ElreVioCaptureHelper;
import camera.pro.PanelBounceAnimator;
import data.IndicatorSet;
import com.sec.android.app.camera.setting.repository.PresetData;
import app.whitebalance.ItemClickListener;
import app.camera.control.CameraStatus;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.camera.control.CaptureParams;
import engine.EngineState;
import engine.RecordingEvent;
import engine.RecordingParameters;
import app.camera.control.RecordingState;
import app.camera.control.ShutterListener;
import aeaf.AeAfController;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.callback.CameraEventHub;
import com.samsung.android.camera.core2.device.CamDeviceCaptureRequestGroup.CaptureRequestBuilder;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import focus.FocusCallback;
import framerate.FrameRateConfig;
import listeners.CameraListenerHolder;
import app.request.ParameterController;
import camera.preset.LensPresetMap;
import preset.PresetListView;
import preview.PreviewManager;
import prohelper.PopupGroups;
import app.promode.ProUtil;
import app.recording4.AbstractRecordingModePresenter;
import recordingmode.BaseRecordingModeView;
import recordingmode.ModeChangeStage;
import app.camera.ui.ViewCallback;
import app.camera.modes.CaptureResultKey;
import retry.ColorTuneRetryTask;
import com.sec.android.app.camera.shootingmode.braratixV2.PresenterRunnable;
import app.analytics.SaLogUtil;
import app.camera2.CameraPresetHelper;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;
import app.camera2.ShootingModeUtil;
import app.tortavik.EllaZaClient;
import app.zoom.listeners.ZoomRockerPanelController;

import com.samsung.android.camera.core2.MakerPublicKey;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import com.sec.android.app.camera.engine.interfaces.Engine;

/**
 * A single instance acts as shutter, zoom, quick-setting, visibility, preview-state and focus-area
 * listener, so one object receives many independent event streams. The registrations made in
 * onActivate are undone in onInactivate. The one exception is the preview layout callback, which
 * is kept while a preview resize is still pending, so any new registration needs its matching
 * removal there.
 */
public final class ProVideoPresenter extends AbstractRecordingModePresenter implements CameraController, ShutterListener,
        ShootingStateListener, ResettableView, ZoomRockerPanelController, FrameListener, TapListener, StatusListener,
        QuickSettingAdapter, DismissListener, FocusAreaListener, PreviewStateListener {
    /**
     * Used by updateControlPanelVisibility. While any of these indicators is visible, the check
     * for open setting menus is skipped, so an open colour-tune, monitor, frame-guide, LUT or size
     * menu no longer keeps the control panel hidden.
     */
    public static final EnumSet HIDDEN_MENU_INDICATORS = EnumSet.of(ScreenElement.MENU_LUT_INDICATOR,
            ScreenElement.MENU_FRAME_GUIDE_INDICATOR, ScreenElement.MENU_EXPOSURE_METERING_INDICATOR,
            ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR);
    /**
     * Cleared in onActivate and set by showTorchHighTemperatureWarning, so the torch temperature
     * toast appears at most once per activation.
     */
    public boolean torchWarningShown;
    /**
     * Given the recording session and started in onActivate only when
     * SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL is supported; onInactivate stops it.
     */
    public AudioPanelPresenter audioInputController;
    /**
     * Read only by isQuickSettingIndicatorPopupShown, which treats the indicator popup as shown
     * only while this value is 0.
     */
    public int quickSettingState;
    /**
     * Last focus area reported while the preview is not switching. Clearing it or replacing it is
     * always followed by a refresh of the preset list, when that list exists.
     */
    public Rect lastFocusRect;
    /**
     * Guard that makes registerPreviewAnimationListeners a no-op when the state is unchanged; both
     * onBeforeActivate and onActivate request registration.
     */
    public boolean previewAnimationRegistered;
    /**
     * At most one pending retry, posted by isRecordingStartReady while the colour-tune effect
     * catches up, and removed from the main handler in onInactivate.
     */
    public ColorTuneRetryTask colorTuneRetryTask;
    /**
     * Handed to the engine's lens-info callback by registerEngineCallbacks(true) and detached with
     * null on false.
     */
    public final ParamChangeListener paramListener = new ParamChangeListener(this, 1);
    /**
     * Computed in onActivate from a stored preference and ProBasePresenter.needResetAnimation().
     */
    public boolean controlPanelAnimationPending = false;
    /**
     * Consumed and cleared by onStartPreviewCompleted, which then shows the LOG video tip unless
     * the more menu is open.
     */
    public boolean previewLutTipsPending = false;
    /**
     * Consumed and cleared by onStartPreviewCompleted; the open gate tip still needs the feature
     * and the indicator setting to be 1.
     */
    public boolean openGateTipsPending = false;
    /**
     * Captured in startRecording from the preset menu's visibility (always false in mode 2), used
     * once by the recording-start event, and cleared whenever recording stops.
     */
    public boolean presetMenuShown = false;
    /**
     * Set when a resolution change in mode 3, or an inactivation with a pending preview resize,
     * must be finished after the next preview start. onStartPreviewCompleted clears it together
     * with previewManager.resolutionChanging.
     */
    public boolean resolutionChangePending = false;
    /**
     * Set by onActivate so that the first onStartPreviewCompleted after activation shows the
     * slider and shortcut buttons again.
     */
    public boolean pendingPreviewRestore = false;
    // While the touch lock is active, back presses only show the unlock hint.
    public boolean touchLocked = false;
    /**
     * Maps SettingKey to the handler that onCameraSettingChanged invokes; keys with no entry are
     * ignored there.
     */
    public final EnumMap settingCallbacks;
    /**
     * Maps ScreenElement to the handler run by onVisibilityChanged; its key set is also exactly
     * the set of elements registered with the visibility manager.
     */
    public final EnumMap viewVisibilityListeners;
    /**
     * Its getMode() value picks branches throughout the class. Mode 2 skips the preset bar and
     * info panel. Mode 3 is the state exited, or saved, around resolution changes.
     */
    public final ProViewModeController modeController2;
    public final CameraListenerHolder cameraListenerHolder;
    public final EllaZaClient focusController;
    /**
     * Control panel presenter for ISO, shutter, focus, lens and zoom items; created and
     * initialized in the constructor, attached to the engine in onActivate, released in
     * onInactivate.
     */
    public final ProBasePresenter exposureController;
    public final BadgeSetting audioInputHelper;
    /**
     * Supplies per-frame metadata both to capture requests (onRequestConfigured) and to recording
     * parameters (updateRecordingParameters).
     */
    public final ElreVioCaptureHelper frameMetadataHandler;
    /**
     * Initialized in onActivate and released in onInactivate; it also decides after recording
     * whether AUDIO_INPUT_TYPE is reset.
     */
    public final ProVideoAudioInputController cameraControlHelper;
    /**
     * Instance whose hide, show, button and panel calls follow the menu, slider and popup state
     * throughout this class; its touch state also blocks other touches.
     */
    public final ProVideoAudioInputController colorTuneHelper;
    /**
     * Registered in onResume and unregistered in onPause, so it only tracks the store while the
     * activity is in the foreground.
     */
    public final LensPresetMap lensPresetMap;

    /**
     * Builds both dispatch tables before the helpers, then creates the helpers in dependency
     * order. Each ProActionDispatcher, ProVideoStateListener or ProStateSupplier gets this
     * presenter plus an integer tag that selects its behaviour, so tags must stay in step with
     * those classes.
     */
    public ProVideoPresenter(ContextProvider context, ProVideoView view, int cameraMode2) {
        super(context, view, cameraMode2);
        EnumMap enumMap = new EnumMap<>(SettingKey.class);
        // The ISO and shutter-speed key lists are passed through SettingsMapConsumer together with
        // the map under construction, so which entries those keys get is decided by that consumer
        // rather than by the puts below.
        ProKeyTables.getKeys(SettingKey.ISO, false).forEach(new SettingsMapConsumer(this, enumMap, 0));
        ProKeyTables.getKeys(SettingKey.SHUTTER_SPEED, false).forEach(new SettingsMapConsumer(this, enumMap, 1));
        enumMap.put(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, new ProActionDispatcher(this, 14));
        enumMap.put(SettingKey.BACK_CAMCORDER_RESOLUTION, new ProActionDispatcher(this, 15));
        enumMap.put(SettingKey.BACK_CAMCORDER_PRO_RESOLUTION, new ProActionDispatcher(this, 16));
        enumMap.put(SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION, new ProActionDispatcher(this, 17));
        enumMap.put(SettingKey.BACK_TORCH, new ProActionDispatcher(this, 18));
        enumMap.put(SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR, new ProActionDispatcher(this, 19));
        enumMap.put(SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR, new ProActionDispatcher(this, 20));
        // Entries wrapped in ForwardingCaptureListener reach their ProActionDispatcher through
        // that wrapper, while the others are called directly.
        enumMap.put(SettingKey.LOG_PRO_VIDEO_INDICATOR, new ForwardingCaptureListener(new ProActionDispatcher(this, 21), 1));
        enumMap.put(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR, new ForwardingCaptureListener(new ProActionDispatcher(this, 0), 1));
        enumMap.put(SettingKey.APV_LOG_INDICATOR, new ForwardingCaptureListener(new ProActionDispatcher(this, 1), 1));
        enumMap.put(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL, new ForwardingCaptureListener(new ProActionDispatcher(this, 2), 1));
        enumMap.put(SettingKey.VIDEO_FORMAT, new ForwardingCaptureListener(new ProActionDispatcher(this, 3), 1));
        enumMap.put(SettingKey.ZOOM_VALUE, new ForwardingCaptureListener(new ProActionDispatcher(this, 4), 1));
        enumMap.put(SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE, new ForwardingCaptureListener(new ProActionDispatcher(this, 5), 1));
        enumMap.put(SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE, new ForwardingCaptureListener(new ProActionDispatcher(this, 6), 1));
        enumMap.put(SettingKey.AUDIO_INPUT_TYPE, new ProActionDispatcher(this, 7));
        enumMap.put(SettingKey.SPATIAL_AUDIO, new ProActionDispatcher(this, 8));
        enumMap.put(SettingKey.USE_CAMERA_PRESET, new ProActionDispatcher(this, 9));
        enumMap.put(SettingKey.FOCUS_PEAKING_ALWAYS_ON, new ProActionDispatcher(this, 10));
        enumMap.put(SettingKey.PRO_VIDEO_HISTOGRAM, new ForwardingCaptureListener(new ProActionDispatcher(this, 11), 1));
        // The display-plus clean and focus view keys are kept in locals because the same keys are
        // also passed to ProViewModeController below.
        SettingKey other10 = SettingKey.PRO_VIDEO_DISPLAY_PLUS_CLEAN_VIEW;
        enumMap.put(other10, new ProActionDispatcher(this, 12));
        SettingKey other11 = SettingKey.PRO_VIDEO_DISPLAY_PLUS_FOCUS_VIEW;
        enumMap.put(other11, new ProActionDispatcher(this, 13));
        this.settingCallbacks = enumMap;
        EnumMap enumMap3 = new EnumMap<>(ScreenElement.class);
        enumMap3.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, new ProVideoStateListener(this, 0));
        enumMap3.put(ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION, new ProVideoStateListener(this, 10));
        enumMap3.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, new ProVideoStateListener(this, 20));
        enumMap3.put(ScreenElement.KEY_SCREEN_ZOOM_GROUP, new ProVideoStateListener(this, 21));
        enumMap3.put(ScreenElement.POPUP_QUICK_SETTING, new ProVideoStateListener(this, 3));
        // Several popups share tag 3, so zoom, flash, torch-warning, quick-setting and 360-mic
        // popups all get the same visibility handling.
        enumMap3.put(ScreenElement.POPUP_ZOOM_RESTRICTION, new ProVideoStateListener(this, 3));
        enumMap3.put(ScreenElement.MENU_AUDIO_INPUT, new ProVideoStateListener(this, 22));
        enumMap3.put(ScreenElement.MENU_MANUAL_COLOR_TUNE, new ProVideoStateListener(this, 23));
        enumMap3.put(ScreenElement.MENU_LUT, new ProVideoStateListener(this, 24));
        enumMap3.put(ScreenElement.MENU_LUT_INDICATOR, new ProVideoStateListener(this, 25));
        enumMap3.put(ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER, new ProVideoStateListener(this, 1));
        enumMap3.put(ScreenElement.SHOOTING_MODE_PRO_TIPS, new ProVideoStateListener(this, 2));
        enumMap3.put(ScreenElement.POPUP_FLASH_RESTRICTION, new ProVideoStateListener(this, 3));
        enumMap3.put(ScreenElement.POPUP_TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, new ProVideoStateListener(this, 3));
        enumMap3.put(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER, new ProVideoStateListener(this, 4));
        enumMap3.put(ScreenElement.MENU_VIDEO_RESOLUTION_CHOOSER_INDICATOR, new ProVideoStateListener(this, 5));
        enumMap3.put(ScreenElement.MENU_EXPOSURE_MONITOR, new ProVideoStateListener(this, 6));
        enumMap3.put(ScreenElement.MENU_FRAME_GUIDE, new ProVideoStateListener(this, 7));
        enumMap3.put(ScreenElement.MENU_FRAME_GUIDE_INDICATOR, new ProVideoStateListener(this, 8));
        enumMap3.put(ScreenElement.MENU_EXPOSURE_METERING_INDICATOR, new ProVideoStateListener(this, 9));
        enumMap3.put(ScreenElement.POPUP_LOG_VIDEO_TIPS_IN_PRO_VIDEO, new ProVideoStateListener(this, 11));
        enumMap3.put(ScreenElement.POPUP_LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO, new ProVideoStateListener(this, 12));
        enumMap3.put(ScreenElement.POPUP_OPEN_GATE_TIPS, new ProVideoStateListener(this, 13));
        enumMap3.put(ScreenElement.POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, new ProVideoStateListener(this, 3));
        enumMap3.put(ScreenElement.SHOOTING_MODE_PRO_SLIDER, new ProVideoStateListener(this, 14));
        enumMap3.put(ScreenElement.MENU_SHOOTING_MODE_CHOOSER, new ProVideoStateListener(this, 15));
        enumMap3.put(ScreenElement.MENU_CREATE_PRESET, new ProVideoStateListener(this, 16));
        enumMap3.put(ScreenElement.MENU_RENAME_PRESET, new ProVideoStateListener(this, 17));
        enumMap3.put(ScreenElement.EXPANDED_HISTOGRAM_INDICATOR, new ProVideoStateListener(this, 18));
        enumMap3.put(ScreenElement.MENU_DISPLAY_PLUS, new ProVideoStateListener(this, 19));
        this.viewVisibilityListeners = enumMap3;
        // Created before cameraListenerHolder and focusController because both read its mode
        // through an IntValueSupplier built on this instance.
        this.modeController2 = new ProViewModeController(this.activity, (ShootingCallbacks) this.host, new ProScreenCallback(this),
                SettingKey.PRO_VIDEO_DISPLAY_PLUS_MODE, other10, other11);
        this.cameraListenerHolder = new CameraListenerHolder(this.activity, (ShootingCallbacks) this.host, new ProStateSupplier(this, 0),
                new IntValueSupplier(this.modeController2, 0), new IntValueSupplier(this, 2));
        this.focusController = new EllaZaClient(this.activity, this, new ProStateSupplier(this, 1), new ProStateSupplier(this, 2),
                new FocusCallback(this, 1), new IntValueSupplier(this.modeController2, 0));
        // initialize() runs before BadgeSetting receives this presenter, so the badge helper
        // always sees an initialized control panel.
        this.exposureController = new ProBasePresenter(context, view, false);
        this.exposureController.initialize();
        this.audioInputHelper = new BadgeSetting(context, this.exposureController);
        this.frameMetadataHandler = new ElreVioCaptureHelper(context, 2);
        // Two ProVideoAudioInputController instances: this one reads presenter state through two
        // ProStateSupplier tags, while colorTuneHelper is bound to the mode controller and a
        // ProScreenCallback.
        this.cameraControlHelper = new ProVideoAudioInputController(context, view, new ProStateSupplier(this, 3), new ProStateSupplier(this, 4));
        this.colorTuneHelper = new ProVideoAudioInputController(context, view, this.modeController2, new ProScreenCallback(this));
        this.lensPresetMap = new LensPresetMap(this.settingsStore, false);
    }

    /**
     * With true, collapses the display-plus slider (state 4) and hides the guide, submenu, audio
     * panel, control bar, info panel, lens and lock buttons. With false, recomputes which of them
     * may show again.
     */
    public final void setVisibleAndUpdate(boolean visible) {
        if (visible) {
            ProVideoView cameraView = (ProVideoView) this.host;
            cameraView.hideProButtonGuide();
            cameraView.clearDisplayPlus();
            cameraView.setDisplayPlusState(4, true);
            cameraView.closeSubMenu();
            cameraView.hideAudioInputPanel();
            cameraView.hideControlBar();
            cameraView.hideInfoPanel();
            cameraView.hideLensButtons();
            cameraView.hideLockButton();
            return;
        }
        updateControlPanelVisibility();
    }

    /**
     * A PREVIEW_CHANGE animation (started by startColorTunePreviewAnimation) also changes the
     * layout. While it runs, the remembered focus area and the preset list are left alone;
     * otherwise both are reset.
     */
    @Override
    public final void onPreviewLayoutChanged() {
        PreviewController previewAnimationLayerManager = ((Camera) this.activity).getLayerManagerView().getPreviewAnimationLayerManager();
        if (!((PreviewAnimationLayerView) previewAnimationLayerManager).isAnimationRunning(PendingAction.PREVIEW_CHANGE)) {
            this.lastFocusRect = null;
            PresetListView presetListView = ((ProVideoView) this.host).presetListView;
            if (presetListView != null) {
                presetListView.refresh();
            }
        }
    }

    /**
     * Nothing changes while a restriction popup is up. Otherwise the false-colour bar is shown
     * only when sliderState is 2 and the current camcorder resolution supports it; for example,
     * sliderState 2 at an unsupported resolution still hides it.
     */
    public final void updateWaveformVisibility(int sliderState) {
        PopupLayerManager popupLayerManager = ((Camera) this.activity).getLayerManagerView().getPopupLayerManager();
        TipType[] popups = PopupGroups.RESTRICTION_POPUPS;
        if (!((PopupLayerView) popupLayerManager).isPopupShowing(popups)) {
            boolean unsupported = DeviceUtils.isWaveformUnsupported(
                    Resolution.fromValue(((CameraSettings) this.settingsStore).getValue(SettingKey.CAMCORDER_RESOLUTION)));
            ViewCallback viewCallback = this.host;
            if (unsupported) {
                ((ProVideoView) viewCallback).setFalseColorVisibility(false);
                return;
            }
            ((ProVideoView) viewCallback).setFalseColorVisibility(sliderState == 2);
        }
    }

    /**
     * Runs after each preview start. It re-registers capture callbacks, pushes the preview rect
     * into the view, finishes work deferred by the pending flags, clamps the shutter speed and
     * shows at most two queued tips.
     */
    @Override
    public final void onStartPreviewCompleted() {
        Log.d("ProVideoPresenter", "onStartPreviewCompleted");
        registerCaptureCallbacks(true);
        Camera camera = (Camera) this.activity;
        // Facing 0 selects the back auto-focus key and any other value selects the front key;
        // onActivate uses the same rule.
        SettingKey autoFocusKey = camera.cameraSettings.getCameraFacing() == 0 ? SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE
                : SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE;
        CameraSettings store = (CameraSettings) this.settingsStore;
        this.exposureController.setAutoFocusType(store.getValue(autoFocusKey));
        EllaZaClient client = this.focusController;
        client.onPreviewStarted();
        Rect rect = camera.previewManager.getPreviewLayoutRect();
        ProVideoView cameraView = (ProVideoView) this.host;
        // The view stores the rect before updateLayout and the indicator, slider and histogram
        // updates run on it.
        cameraView.previewRect = rect;
        cameraView.updateLayout(false);
        cameraView.updateIndicatorPosition();
        cameraView.updateSliderPosition();
        cameraView.updateHistogramPosition();
        cameraView.presetListView.onPreviewStarted();
        // The guide line position is the preview top edge as a fraction of the longer screen side;
        // for example, top 240 on a 1080x2340 screen gives 240 / 2340 ≈ 0.103.
        cameraView.setVideoItemGuideLine((float) rect.top / Math.max(camera.getScreenWidth(), camera.getScreenHeight()));
        if (this.pendingPreviewRestore) {
            this.pendingPreviewRestore = false;
            cameraView.showSliderButtons();
            cameraView.showShortcutButtons();
        }
        ProViewModeController modeController = this.modeController2;
        // Completes a resolution change started in onCamcorderResolutionChanged or onInactivate.
        // Fullscreen mode 3 is exited first, then previewManager.resolutionChanging is cleared.
        if (this.resolutionChangePending) {
            this.resolutionChangePending = false;
            if (modeController.getMode() == 3) {
                modeController.exitFullscreen();
            }
            camera.previewManager.resolutionChanging = false;
        }
        modeController.onPreviewStarted();
        // A new resolution can lower the allowed maximum shutter speed, so a stored value above
        // ProUtil.getMaxShutterSpeed for the current resolution is lowered to that maximum. Values
        // at or below it are kept.
        SettingKey shutterKey = SettingKey.SHUTTER_SPEED;
        int shutterSpeed = store.getValue(shutterKey);
        if (shutterSpeed > ProUtil.getMaxShutterSpeed(store.getValue(SettingKey.CAMCORDER_RESOLUTION))) {
            store.setValue(shutterKey, ProUtil.getMaxShutterSpeed(store.getValue(SettingKey.CAMCORDER_RESOLUTION)));
        }
        // The flag is cleared even when the more menu is open and the tip is skipped. The tip
        // variant depends on SUPPORT_PREVIEW_LUT.
        if (this.previewLutTipsPending) {
            this.previewLutTipsPending = false;
            MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
            MenuItemType[] menuItems = {MenuItemType.MORE_MENU};
            if (!((MenuLayerView) menuLayerManager).isMenuShowing(menuItems)) {
                showTipsPopup(FeatureChecker.isSupported(CameraFeature.SUPPORT_PREVIEW_LUT)
                        ? TipType.LOG_VIDEO_TIPS_FOR_PREVIEW_LUT_SUPPORT_IN_PRO_VIDEO
                        : TipType.LOG_VIDEO_TIPS_IN_PRO_VIDEO);
            }
        }
        if (this.openGateTipsPending) {
            this.openGateTipsPending = false;
            if (FeatureChecker.isSupported(CameraFeature.SUPPORT_OPEN_GATE) && store.getValue(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR) == 1) {
                MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
                MenuItemType[] menuItems = {MenuItemType.MORE_MENU};
                if (!((MenuLayerView) menuLayerManager).isMenuShowing(menuItems)) {
                    showTipsPopup(TipType.OPEN_GATE_TIPS);
                }
            }
        }
        ProVideoAudioInputController audioController = this.colorTuneHelper;
        // updateVisibility runs before the audio level view and display-plus state are refreshed,
        // and refresh() comes last.
        audioController.updateVisibility();
        camera.previewManager.getPreviewLayoutRect();
        if (cameraView.audioLevelView != null) {
            cameraView.updateAudioLevelView();
        }
        ((ProVideoZoomController) this.frameRateConfig).updateDisplayPlusState(client.isDisplayPlusActive());
        audioController.refresh();
    }

    /**
     * Switches on the enum ordinal, so reordering RecordingEvent constants changes which branch
     * runs. Ordinal 1 takes the start-of-recording path; ordinals 4 and 5 share the teardown path;
     * every other ordinal only logs and notifies a connected wearable.
     */
    @Override
    public final void onRecordingEvent(RecordingEvent event) {
        Log.d("ProVideoPresenter", "onRecordingEvent : " + event);
        Camera camera = (Camera) this.activity;
        if (camera.isWearableConnected()) {
            notifyRecordingEvent(event);
        }
        int ordinal = event.ordinal();
        ProViewModeController modeController = this.modeController2;
        CameraSettings store = this.settingsStore;
        switch (ordinal) {
            case 1:
                {
                    // An active manual colour tune (value 1) is reset on the engine when recording
                    // begins.
                    if (((CameraSettings) store).getValue(SettingKey.MANUAL_COLOR_TUNE) == 1) {
                        ((CommonEngine) this.controller).controlManager.resetColorTune(false, false);
                    }
                    // The calls below depend on the display-plus mode and on whether the recording
                    // session supports pause.
                    if (modeController.getMode() == 2) {
                        com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 250);
                        if (!this.recordingSession.isPauseSupported()) {
                            com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 4);
                        } else {
                            androidx.room.coroutines.b.p(camera, 4);
                        }
                    } else {
                        com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 162);
                        if (!this.recordingSession.isPauseSupported()) {
                            com.samsung.android.sdk.scs.ai.core.a_2.s(camera, 4);
                        }
                    }
                    // Without dedicated audio input control, the audio level meter is driven from
                    // here during recording.
                    if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
                        startAudioLevelUpdate();
                    }
                    this.recordingInfo.show();
                    updateCaptureState(CaptureState.CAPTURING);
                    showTorchHighTemperatureWarning();
                    ProVideoZoomController zoomController = (ProVideoZoomController) this.frameRateConfig;
                    EllaZaClient client = this.focusController;
                    zoomController.updateDisplayPlusState(client.isDisplayPlusActive());
                    ViewCallback viewCallback = this.host;
                    ((BaseRecordingModeView) viewCallback).prepareForRecording();
                    ProVideoView cameraView = (ProVideoView) viewCallback;
                    cameraView.hideAudioInputPanel();
                    cameraView.clearDisplayPlus();
                    // In mode 2 the preset menu is left as it is.
                    if (modeController.getMode() != 2) {
                        cameraView.hidePresetMenu();
                    }
                    client.onRecordingStarted();
                    // presetMenuShown was captured in startRecording; it is used once here and
                    // then cleared.
                    if (this.presetMenuShown) {
                        this.presetMenuShown = false;
                        if (modeController.getMode() != 2) {
                            androidx.room.coroutines.b.p(camera, 64);
                        }
                    }
                    // Notifying the slider as visible again re-runs its visibility handler
                    // (ProVideoStateListener tag 14) now that recording has started.
                    if (cameraView.isSliderShowing()) {
                        ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
                        ((ViewVisibilityManager) viewVisibilityEventManager).notifyVisibility(ScreenElement.SHOOTING_MODE_PRO_SLIDER, true);
                    }
                    // The two ProRecordingCallback tags give the audio helper its hooks, along
                    // with the current mode and touch-lock state.
                    this.audioInputHelper.onRecordingStarted(this.controller, modeController.getMode(), this.touchLocked,
                            new ProRecordingCallback(this, 2), new ProRecordingCallback(this, 3));
                    SaLogUtil.sendScreenLog(camera.cameraSettings.getCameraFacing() == 0 ? ScreenId.REAR_SHOOTINGMODE_PRO_VIDEO_RECORDING
                            : ScreenId.FRONT_SHOOTINGMODE_PRO_VIDEO_RECORDING);
                    // The 360 audio event is logged only on devices with
                    // SUPPORT_RECORDING_360_BT_MIC.
                    if (FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_360_BT_MIC)) {
                        SaLogUtil.sendEventLog(SaLogEventId.RECORDING_360_AUDIO,
                                this.recordingSession.is360AudioEnabled() ? CameraSettingValue.RECORDING_360_AUDIO_ON
                                        : CameraSettingValue.RECORDING_360_AUDIO_OFF);
                    }
                    // Indicators are hidden before the recording timer starts; this is the last
                    // step of the start path.
                    hideIndicatorsForRecording();
                    startRecordingTimer();
                    return;
                }
            case 4:
            case 5:
                {
                    this.presetMenuShown = false;
                    // The audio controller decides whether AUDIO_INPUT_TYPE should fall back to 4
                    // once recording ends.
                    if (this.cameraControlHelper.shouldResetInputType()) {
                        ((CameraSettings) store).setValue(SettingKey.AUDIO_INPUT_TYPE, 4);
                    }
                    PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                    ((PopupLayerView) popupLayerManager).dismissPopup(TipType.RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING, true);
                    restoreAfterRecording();
                    this.audioInputHelper.onRecordingStopped(this.controller, this.recordingSession, modeController.getMode(), this.touchLocked);
                    // While the activity is running, nothing more happens here. When it is not
                    // running, a pending engine restart takes priority and returns early;
                    // otherwise the session is prepared for the next recording.
                    if (!camera.isRunning) {
                        if (this.restartPending) {
                            this.restartPending = false;
                            ((CommonEngine) this.controller).restartEngine();
                            return;
                        }
                        this.recordingSession.prepare();
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public final void onModeChanged(ModeChangeStage stage) {
        switch (stage) {
            case STARTED:
                {
                    ProVideoView cameraView = (ProVideoView) this.host;
                    cameraView.hideLockButton();
                    cameraView.hideCustomOption();
                    cameraView.hideLensButtons();
                    return;
                }
            case CANCELED:
                restoreViewsAfterCancel();
                return;
            default:
                return;
        }
    }

    /**
     * An overlay menu hides false colour, display plus, the audio controller and the level meter.
     * When the menu closes, false colour follows EXPOSURE_MONITOR again and the audio controller
     * is shown.
     */
    public final void onOverlayMenuVisibilityChanged(boolean visible) {
        ProVideoAudioInputController audioController = this.colorTuneHelper;
        if (visible) {
            ProVideoView cameraView = (ProVideoView) this.host;
            cameraView.setFalseColorVisibility(false);
            cameraView.clearDisplayPlus();
            audioController.hide();
            audioController.hideButton();
            cameraView.hideAudioLevelMeter();
            return;
        }
        updateWaveform();
        audioController.show();
        audioController.showButton();
    }

    /**
     * The preset's lensId is checked against the current facing first. When lensId is 0 on facing
     * 0, or non-zero on facing 1, command 36 is sent and nothing else happens here; otherwise the
     * preset lens is mapped to a pro lens type.
     */
    @Override
    public final void onCameraPresetApplied(String presetId) {
        Camera camera = (Camera) this.activity;
        PresetData presetData = CameraPresetHelper.getPreset(camera, presetId);
        if (presetData == null) {
            Log.w("ProVideoPresenter", "onCameraPresetApplied: presetData is null");
            return;
        }
        ((ProVideoView) this.host).setSelectedPreset(presetId);
        int lensId = presetData.lensId;
        CameraSettings store = this.settingsStore;
        if (lensId == 0 && ((CameraSettings) store).getCameraFacing() == 0
                || lensId != 0 && ((CameraSettings) store).getCameraFacing() == 1) {
            camera.handleCommand(36, true);
            return;
        }
        // The preset is read again, and a lensId of 0 ends the method without changing the lens.
        PresetData presetData2 = CameraPresetHelper.getPreset(camera, presetId);
        if (presetData2 != null) {
            int presetLensId = presetData2.lensId;
            if (presetLensId != 0) {
                int lensType = CameraPresetHelper.getLensType(presetLensId);
                // getLensType returns Integer.MIN_VALUE for a lens it cannot map; that case only
                // logs a warning.
                if (lensType != Integer.MIN_VALUE) {
                    SettingKey key = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
                    CameraSettings settings = (CameraSettings) store;
                    // When the store already holds the lens type, a PresenterRunnable (tag 27) is
                    // posted to the main handler rather than writing the same value again.
                    if (settings.getValue(key) == lensType) {
                        camera.mainHandler.post(new PresenterRunnable(this, 27));
                    } else {
                        settings.setValue(key, lensType);
                    }
                    androidx.room.coroutines.b.logInfoInt(lensType, "changeCameraIdFromPreset : Changed lens type to ",
                            "ProVideoPresenter");
                    return;
                }
                androidx.compose.animation.b.logWarningWithInt(presetLensId, "changeCameraIdFromPreset : Invalid lens type from preset - ",
                        "ProVideoPresenter");
            }
        }
    }

    @Override
    public final void onRequestConfigured(CameraId cameraId, CaptureParams params, CaptureRequestBuilder builder) {
        if (this.frameRateConfig.isVariableFrameRate(cameraId, params)) {
            int frameRate = this.frameRateConfig.getFrameRate(params);
            applyFrameRate(cameraId, params, builder, frameRate, this.frameRateConfig.getFrameDuration(cameraId, params, frameRate));
        }
        FrameRateConfig config = this.frameRateConfig;
        config.updateRequired = config.shouldUpdate(cameraId, params);
        this.frameMetadataHandler.apply(builder, params);
    }

    /**
     * The audio controller's visibility is refreshed first, then specific popups adjust it. Zoom
     * restriction outside recording, and the 360-mic or torch warnings in mode 1, hide the audio
     * button and level meter.
     */
    public final void onPopupVisibilityChanged(ScreenElement element, boolean visible) {
        ProVideoAudioInputController audioController = this.colorTuneHelper;
        audioController.updateVisibility();
        ViewCallback viewCallback = this.host;
        if (element == ScreenElement.POPUP_ZOOM_RESTRICTION && visible && !isRecordingInProgress()) {
            audioController.hideButton();
            ((ProVideoView) viewCallback).hideAudioLevelMeter();
        }
        ProViewModeController modeController = this.modeController2;
        if ((element == ScreenElement.POPUP_RECORDING_360_BT_MIC_DEVICE_WEARING_WARNING
                || element == ScreenElement.POPUP_TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS) && visible
                && modeController.getMode() == 1) {
            audioController.hideButton();
            ((ProVideoView) viewCallback).hideAudioLevelMeter();
        }
        // When the quick-setting indicator popup is also up, an open audio input panel or
        // display-plus focus is closed and the audio controller reset. The preview LUT menu is
        // closed in every case.
        if (element == ScreenElement.POPUP_QUICK_SETTING && visible) {
            Camera camera = (Camera) this.activity;
            PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
            TipType[] tipTypes = {TipType.QUICK_SETTING_INDICATOR};
            if (((PopupLayerView) popupLayerManager).isPopupShowing(tipTypes)) {
                ProVideoView cameraView = (ProVideoView) viewCallback;
                if (cameraView.isAudioInputVisible() || cameraView.hasDisplayPlusFocus()) {
                    cameraView.hideAudioInputPanel();
                    cameraView.clearDisplayPlus();
                    audioController.reset();
                    audioController.showButton();
                }
            }
            if (isQuickSettingIndicatorPopupShown()) {
                audioController.hideButton();
                ((ProVideoView) viewCallback).hideAudioLevelMeter();
            }
            MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
            MenuItemType[] menuItems = {MenuItemType.PREVIEW_LUT_MENU};
            if (((MenuLayerView) menuLayerManager).isMenuShowing(menuItems)) {
                ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.PREVIEW_LUT_MENU);
            }
        }
        // In fullscreen mode 3, a popup appearing shows the display-plus guide when not recording,
        // and a popup closing shows the audio panel again.
        if (modeController.getMode() == 3) {
            if (visible) {
                if (!isRecordingInProgress()) {
                    ((ProVideoView) viewCallback).showDisplayPlusGuide();
                }
            } else {
                audioController.showPanel();
            }
        }
    }

    /**
     * Ignored unless the shooting mode is active. In mode 3 the preview manager is marked as
     * changing resolution, and onStartPreviewCompleted finishes the change after the preview
     * restarts.
     */
    public final void onCamcorderResolutionChanged() {
        Camera camera = (Camera) this.activity;
        if (!camera.isShootingModeActivated()) {
            Log.w("ProVideoPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }
        this.colorTuneHelper.hide();
        showTorchHighTemperatureWarning();
        updateIndicators();
        ProViewModeController modeController = this.modeController2;
        boolean isFullscreen = modeController.getMode() == 3;
        // The focus client is told whether this change happens in fullscreen mode 3.
        this.focusController.setResolutionChanging(isFullscreen);
        if (modeController.getMode() == 3) {
            this.resolutionChangePending = true;
            camera.previewManager.resolutionChanging = true;
            modeController.onResolutionChanged(
                    Resolution.fromValue(((CameraSettings) this.settingsStore).getValue(SettingKey.CAMCORDER_RESOLUTION)));
        }
    }

    @Override
    public final void hidePreviewOverlay() {
        EnumSet styles = EnumSet.of(ControlStyle.CIRCLE, ControlStyle.LOCK_BUTTON, ControlStyle.TEXT);
        ((PreviewOverlayLayerView) ((Camera) this.activity).getLayerManagerView().getPreviewOverlayLayerManager()).hideOverlays(styles);
    }

    /**
     * When the slider opens, other controls, the audio panel and display plus are hidden and the
     * display-plus guide shown. When it closes, the audio panel returns only in mode 3 or while
     * recording.
     */
    public final void onSliderVisibilityChanged(boolean visible) {
        ProVideoAudioInputController audioController = this.colorTuneHelper;
        if (visible) {
            hideControlsForMenu();
            ProVideoView cameraView = (ProVideoView) this.host;
            cameraView.hideAudioInputPanel();
            cameraView.clearDisplayPlus();
            audioController.hide();
            audioController.hideButton();
            cameraView.hideAudioLevelMeter();
            cameraView.showDisplayPlusGuide();
            return;
        }
        if (this.modeController2.getMode() == 3 || isRecording()) {
            audioController.showPanel();
        }
        audioController.updateVisibility();
    }

    /**
     * An indicator-opened menu hides the audio controls and returns without recomputing the
     * control panel. Otherwise the audio controls are shown. A non-indicator menu that opens
     * returns right after the call with 128, so updateControlPanelVisibility runs only when the
     * menu is closing.
     */
    public final void onMenuVisibilityChanged(boolean shown, boolean fromIndicator) {
        ViewCallback viewCallback = this.host;
        if (shown) {
            hideControlsForMenu();
            ProVideoView cameraView = (ProVideoView) viewCallback;
            cameraView.hideAudioInputPanel();
            cameraView.clearDisplayPlus();
        }
        // The false-colour bar follows menu visibility only when EXPOSURE_MONITOR is 2.
        if (((CameraSettings) this.settingsStore).getValue(SettingKey.EXPOSURE_MONITOR) == 2) {
            ((ProVideoView) viewCallback).setFalseColorVisibility(!shown);
        }
        ProVideoAudioInputController audioController = this.colorTuneHelper;
        if (fromIndicator && shown) {
            audioController.hide();
            audioController.hideButton();
            ((ProVideoView) viewCallback).hideAudioLevelMeter();
            return;
        }
        audioController.show();
        audioController.showButton();
        if (!fromIndicator) {
            ContextProvider contextProvider = this.activity;
            if (shown) {
                com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) contextProvider, 128);
                return;
            }
            androidx.room.coroutines.b.p((Camera) contextProvider, 128);
        }
        updateControlPanelVisibility();
    }

    /**
     * While display plus is active, the base key-screen refresh is skipped.
     */
    @Override
    public final void refreshKeyScreen() {
        if (this.modeController2.displayPlusActive) {
            androidx.room.coroutines.b.p((Camera) this.activity, -223);
            return;
        }
        super.refreshKeyScreen();
    }

    /**
     * Called before a menu or slider takes over the screen. It collapses the display-plus slider
     * to state 4 and an expanded zoom slider, and hides the quick-setting list and key screen.
     */
    public final void hideControlsForMenu() {
        ProVideoView cameraView = (ProVideoView) this.host;
        cameraView.hideProButtonGuide();
        cameraView.hideCustomOption();
        Camera camera = (Camera) this.activity;
        PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
        ((PopupLayerView) popupLayerManager).hidePopup(TipType.PRO_CUSTOM_BUTTON_GUIDE_TOAST);
        if (cameraView.isSliderShowing()) {
            cameraView.setDisplayPlusState(4, true);
        }
        if (getZoomSlider().isSliderExpanded()) {
            getZoomSlider().collapseSlider();
        }
        camera.getLayerManagerView().getKeyScreenLayerManager().hideQuickSettingList();
        camera.getLayerManagerView().getKeyScreenLayerManager().setKeyScreenVisible(false, true);
    }

    /**
     * Shared by zoom start, zoom rocker touch, zoom button and volume-key zoom, so any zoom input
     * closes the slider, display-plus focus and audio panel first.
     */
    public final void closeExpandedViews() {
        ProVideoView cameraView = (ProVideoView) this.host;
        if (cameraView.isSliderShowing()) {
            cameraView.setDisplayPlusState(4, true);
        }
        cameraView.clearDisplayPlus();
        if (cameraView.isAudioInputVisible()) {
            cameraView.hideAudioInputPanel();
        }
    }

    /**
     * Only PRO_AUDIO_INPUT_MENU is consumed (returns true), after closing the quick-setting popup,
     * six menus, the submenu and the slider. Any other command returns false so the caller carries
     * on; an indicator click still clears display plus and the audio panel.
     */
    @Override
    public final boolean onQuickSettingButtonClick(CameraCommand command, boolean isIndicator) {
        Log.i("ProVideoPresenter", "onQuickSettingButtonClick : commandId = " + command + ", isIndicator = " + isIndicator);
        ViewCallback viewCallback = this.host;
        if (command == CameraCommand.PRO_AUDIO_INPUT_MENU) {
            Camera camera = (Camera) this.activity;
            PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
            TipType[] tipTypes = {TipType.QUICK_SETTING};
            if (((PopupLayerView) popupLayerManager).isPopupShowing(tipTypes)) {
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).hidePopup(TipType.QUICK_SETTING);
            }
            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.BACK_PRO_VIDEO_SIZE);
            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.FRONT_PRO_VIDEO_SIZE);
            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.MANUAL_COLOR_TUNE);
            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.EXPOSURE_MONITOR_MENU);
            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.PREVIEW_LUT_MENU);
            ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideMenu(MenuItemType.TILTA_WIRELESS_CONTROLLER_MENU);
            ProVideoView cameraView = (ProVideoView) viewCallback;
            cameraView.closeSubMenu();
            if (cameraView.isSliderShowing()) {
                cameraView.setDisplayPlusState(4, true);
            }
            cameraView.layout.quickSettingPanel.close();
            cameraView.updateHistogramPosition();
            // The back layer is refreshed with action mode set, so updateBackInvokedLayer keeps or
            // adds the shooting-mode back callback.
            updateBackInvokedLayer(true, isShootingModeOptionVisible());
            return true;
        }
        if (isIndicator) {
            ProVideoView cameraView = (ProVideoView) viewCallback;
            cameraView.clearDisplayPlus();
            cameraView.hideAudioInputPanel();
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.lensPresetMap.register();
    }

    /**
     * False whenever the device lacks the feature, whatever the stored setting is.
     */
    public final boolean isTouchAfAeEnabled() {
        if (!FeatureChecker.isSupported(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TOUCH_AF_AE_IN_PRO_VIDEO_MODE)) {
            return false;
        }
        return ((CameraSettings) this.settingsStore).getValue(SettingKey.TOUCH_AF_AE_IN_PRO_VIDEO_MODE) == 1;
    }

    /**
     * True only when three conditions hold. colorTune must equal the stored MANUAL_COLOR_TUNE. The
     * stored value mapped to 0 or 4 (0 stays 0, any other becomes 4) must differ from the engine
     * effect state mapped the same way. The engine's camera id must match the store's. For
     * example, stored 1 with the effect disabled gives 4 against 0, so the result is true when the
     * ids match.
     */
    public final boolean isColorTuneTransitionNeeded(int colorTune) {
        SettingKey key = SettingKey.MANUAL_COLOR_TUNE;
        CameraSettings store = (CameraSettings) this.settingsStore;
        return store.getValue(key) == colorTune
                && (store.getValue(key) == 0 ? 0 : 4) != (!((CommonEngine) this.controller).colorTuneEffect.isEnabled() ? 0 : 4)
                && ((CommonEngine) this.controller).getCameraId(false) == store.getCameraId();
    }

    /**
     * True only with quickSettingState 0, no recording in progress and the indicator popup
     * showing.
     */
    public final boolean isQuickSettingIndicatorPopupShown() {
        if (this.quickSettingState == 0 && !isRecordingInProgress()) {
            PopupLayerManager popupLayerManager = ((Camera) this.activity).getLayerManagerView().getPopupLayerManager();
            TipType[] tipTypes = {TipType.QUICK_SETTING_INDICATOR};
            if (((PopupLayerView) popupLayerManager).isPopupShowing(tipTypes)) {
                return true;
            }
        }
        return false;
    }

    public final boolean isShootingModeOptionVisible() {
        ViewVisibilityEventManager viewVisibilityEventManager = ((Camera) this.activity).getLayerManagerView().getViewVisibilityEventManager();
        EnumSet elements = EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION);
        return ((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(elements);
    }

    /**
     * True only when the engine reports both PREVIEWING and IDLE through isCurrentState and the
     * recording session is PREPARED; isRecordingStartReady refuses to start otherwise.
     */
    public final boolean isEngineReady() {
        if (((CommonEngine) this.controller).isCurrentState(Engine.State.PREVIEWING)) {
            if (((CommonEngine) this.controller).isCurrentState(Engine.State.IDLE)
                    && this.recordingSession.state == RecordingState.PREPARED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onCameraIdChanged(CameraId cameraId, int facing, boolean facingChanged) {
        Log.d("ProVideoPresenter", "onCameraIdChanged cameraId : " + cameraId);
        updateForCameraId(cameraId, true);
        ViewCallback viewCallback = this.host;
        if (facingChanged) {
            ((ProVideoView) viewCallback).presetListView.setCameraFacing(facing);
        }
        ((ProVideoView) viewCallback).layout.lensSelector.refresh();
    }

    /**
     * Needs back facing, a torch value other than 0, the temperature warning feature and a
     * 3840x2160 60fps resolution; any other case returns false.
     */
    public final boolean isTorchHighTemperatureWarningNeeded() {
        CameraSettings store = (CameraSettings) this.settingsStore;
        if (store.getCameraFacing() != 0 || store.getValue(SettingKey.BACK_TORCH) == 0) {
            return false;
        }
        Resolution videoSize = Resolution.fromValue(store.getValue(SettingKey.CAMCORDER_RESOLUTION));
        return FeatureChecker.isSupported(CameraFeature.SUPPORT_RECORDING_HIGH_TEMPERATURE_WARNING)
                && videoSize == Resolution.RESOLUTION_3840X2160_60FPS;
    }

    /**
     * Back presses are consumed in priority order: touch lock hint, preset list, display-plus
     * slider, audio input panel, display-plus focus, custom option. Only when none applies does
     * the base class handle it; each consumed case returns true.
     */
    @Override
    public final boolean handleBackInvoked() {
        Log.i("ProVideoPresenter", "handleBackInvoked");
        if (this.touchLocked) {
            showTouchLockToast();
            return true;
        }
        ProVideoView cameraView = (ProVideoView) this.host;
        if (cameraView.presetListView.handleBack()) {
            return true;
        }
        if (cameraView.isSliderShowing()) {
            cameraView.setDisplayPlusState(3, true);
            updateControlPanelVisibility();
            return true;
        }
        if (cameraView.isAudioInputVisible()) {
            cameraView.hideAudioInputPanel();
            SaLogUtil.sendEventLog(SaLogEventId.PROVIDEO_MIC_SLIDER_CLOSE, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
            return true;
        }
        if (cameraView.hasDisplayPlusFocus()) {
            cameraView.clearDisplayPlus();
            SaLogUtil.sendEventLog(SaLogEventId.PRO_EXPANDED_HISTOGRAM_CLOSE_BUTTON, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
            return true;
        }
        if (isShootingModeOptionVisible()) {
            cameraView.hideCustomOption();
            return true;
        }
        return super.handleBackInvoked();
    }

    /**
     * The hint animation runs only when the toast was actually shown. The hint object is created
     * on first use and restarted on later toasts.
     */
    public final void showTouchLockToast() {
        PopupLayerManager popupLayerManager = ((Camera) this.activity).getLayerManagerView().getPopupLayerManager();
        if (((PopupLayerView) popupLayerManager).showToast(com.sec.android.app.camera.R.string.touch_and_hold_the_lock_icon_to_unlock,
                TipType.PRO_TOUCH_LOCK_TOAST)) {
            ProVideoView cameraView = (ProVideoView) this.host;
            if (cameraView.touchLockHint == null) {
                cameraView.touchLockHint = new ActionListener(cameraView.layout.camera);
            }
            cameraView.touchLockHint.start();
        }
    }

    /**
     * The current stored value is passed, so the equality part of isColorTuneTransitionNeeded
     * holds and only the effect mismatch and camera id decide whether the PREVIEW_CHANGE animation
     * starts.
     */
    public final void startColorTunePreviewAnimation() {
        if (!isColorTuneTransitionNeeded(((CameraSettings) this.settingsStore).getValue(SettingKey.MANUAL_COLOR_TUNE))) {
            return;
        }
        Camera camera = (Camera) this.activity;
        PreviewController previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
        // On cancel the maker is reconnected through this presenter's engine (moved here from
        // settings.MultiCallback, whose kind 15 only this built).
        ResultListener callback = () -> ((CommonEngine) this.controller).reconnectMaker();
        Rect rect = camera.previewManager.getPreviewLayoutRect();
        ((PreviewAnimationLayerView) previewAnimationLayerManager).startAnimation(PendingAction.PREVIEW_CHANGE, callback, rect);
    }

    /**
     * A video snapshot is taken during recording only if the capture manager allows it; false
     * tells the caller the click was not handled.
     */
    @Override
    public final boolean onCaptureButtonClickDuringRecording(InputEventType type) {
        CaptureManager captureManager = ((CommonEngine) this.controller).captureManager;
        if (captureManager.canCapture(type, CaptureMode.VIDEO_SNAPSHOT, false)) {
            ((CommonEngine) this.controller).captureManager.capture(type, CaptureMode.VIDEO_SNAPSHOT);
            SaLogUtil.sendEvent(SaLogEventId.PROVIDEO_RECORDING_CAPTURE_BUTTON);
            return true;
        }
        return false;
    }

    /**
     * False colour is visible exactly when EXPOSURE_MONITOR is 2.
     */
    public final void updateWaveform() {
        boolean isTypeWaveform = ((CameraSettings) this.settingsStore).getValue(SettingKey.EXPOSURE_MONITOR) == 2;
        ((ProVideoView) this.host).setFalseColorVisibility(isTypeWaveform);
    }

    /**
     * Used after a cancelled mode change and after an aborted recording. The first call depends on
     * mode 2; the slider, submenu and audio panel are then closed and the control panel
     * recomputed.
     */
    public final void restoreViewsAfterCancel() {
        ContextProvider contextProvider = this.activity;
        if (this.modeController2.getMode() == 2) {
            com.samsung.android.sdk.scs.ai.core.a_2.s((Camera) contextProvider, 190);
        } else {
            androidx.room.coroutines.b.p((Camera) contextProvider, -33);
        }
        ProVideoView cameraView = (ProVideoView) this.host;
        cameraView.setDisplayPlusState(4, true);
        cameraView.closeSubMenu();
        cameraView.hideAudioInputPanel();
        updateControlPanelVisibility();
    }

    @Override
    public final void onZoomStarted(boolean isRecording) {
        closeExpandedViews();
        ((CommonEngine) this.controller).onZoomStart();
        ((CommonEngine) this.controller).cancelTouchFocus();
    }

    @Override
    public final void onPause() {
        this.lensPresetMap.unregister();
        super.onPause();
    }

    /**
     * Only shows views and never hides any. Showing needs: no listed setting menu open (a
     * HIDDEN_MENU_INDICATORS element being visible skips that check), no slider, the a_2.w check
     * false, quick settings closed and no custom option.
     */
    public final void updateControlPanelVisibility() {
        Camera camera = (Camera) this.activity;
        ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        boolean indicatorVisible = ((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(HIDDEN_MENU_INDICATORS);
        ViewCallback viewCallback = this.host;
        boolean show = false;
        check: {
            if (!indicatorVisible) {
                MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
                MenuItemType[] menuItems = {MenuItemType.MANUAL_COLOR_TUNE, MenuItemType.EXPOSURE_MONITOR_MENU,
                        MenuItemType.FRAME_GUIDE_MENU, MenuItemType.PREVIEW_LUT_MENU, MenuItemType.BACK_PRO_VIDEO_SIZE,
                        MenuItemType.FRONT_PRO_VIDEO_SIZE};
                if (((MenuLayerView) menuLayerManager).isMenuShowing(menuItems)) {
                    break check;
                }
            }
            if (!((ProVideoView) viewCallback).isSliderShowing() && !com.samsung.android.sdk.scs.ai.core.a_2.w(camera)
                    && !camera.getLayerManagerView().getKeyScreenLayerManager().isQuickSettingOpened()) {
                show = !isShootingModeOptionVisible();
            }
        }
        // Lens buttons appear outside mode 2. The preset bar and info panel also need the controls
        // not hidden and no fullscreen focus view, which also keeps the slider and shortcut
        // buttons hidden.
        if (show) {
            boolean needToHide = this.focusController.isFullscreenView();
            if (this.modeController2.getMode() != 2) {
                ProVideoView cameraView = (ProVideoView) viewCallback;
                cameraView.showLensButtons();
                if (!isControlHidden() && !needToHide) {
                    cameraView.showPresetBar();
                    cameraView.showInfoPanel();
                }
            }
            if (!needToHide) {
                ProVideoView cameraView = (ProVideoView) viewCallback;
                cameraView.showSliderButtons();
                cameraView.showShortcutButtons();
            }
        }
    }

    /**
     * A tip shows at most three times. With a stored count of 2 the count becomes 3 and the tip
     * shows; at 3 it is skipped. The count is written before showTips, and only when the tip is
     * enabled and canShowTips agrees.
     */
    public final void showTipsPopup(TipType tipType) {
        Camera camera = (Camera) this.activity;
        if (((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).isTipsEnabled(tipType)) {
            int stackedCount = ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).getTipsShownCount(tipType);
            if (stackedCount < 3 && ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).canShowTips(tipType)) {
                PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
                stackedCount++;
                ((PopupLayerView) popupLayerManager).setTipsShownCount(stackedCount, tipType);
                ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showTips(tipType);
            }
        }
    }

    /**
     * Runs only once per activation, and only while recording with the warning conditions met. The
     * same quantity 10 selects the plural form and fills the message with the video label.
     */
    public final void showTorchHighTemperatureWarning() {
        if (this.torchWarningShown || !isTorchHighTemperatureWarningNeeded() || !isRecording()) {
            return;
        }
        this.torchWarningShown = true;
        Camera camera = (Camera) this.activity;
        String videoString = camera.getString(com.sec.android.app.camera.R.string.SM_VIDEO);
        Resources resources = camera.getResources();
        Object[] args = {10, videoString};
        String toastString = resources.getQuantityString(com.sec.android.app.camera.R.plurals.toast_torch_high_temperature_warning,
                10, args);
        PopupLayerManager popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
        ((PopupLayerView) popupLayerManager).showToastPopup(TipType.TORCH_HIGH_TEMPERATURE_WARNING_DURING_RECORDING_TIPS, toastString);
    }

    @Override
    public final void initializeSettingKeys() {
        ArrayList keys = this.modeSettingKeys;
        keys.add(SettingKey.AUDIO_INPUT_TYPE);
        boolean isFront = ((CameraSettings) this.settingsStore).getCameraFacing() == 1;
        SettingKey[] proKeys = {SettingKey.ISO, SettingKey.SHUTTER_SPEED, SettingKey.FOCUS_TYPE};
        // Each of ISO, shutter speed and focus type expands into its facing-specific key list from
        // ProKeyTables.
        for (int i = 0; i < 3; i++) {
            SettingKey key = proKeys[i];
            keys.addAll(isFront ? ProKeyTables.getFrontKeys(key, false) : ProKeyTables.getBackKeys(key, false));
        }
        keys.add(isFront ? SettingKey.FRONT_CAMCORDER_PRO_RESOLUTION : SettingKey.BACK_CAMCORDER_PRO_RESOLUTION);
        if (!isFront) {
            keys.add(SettingKey.BACK_TORCH);
            keys.add(SettingKey.BACK_CAMERA_PRO_LENS_TYPE);
        }
        if (!isFront || DeviceUtils.isFrontHdrSupported()) {
            keys.add(FeatureChecker.isSupported(CameraFeature.SUPPORT_HDR_VIDEOS_MENU) ? SettingKey.HDR10_PLUS : SettingKey.HDR10_RECORDING);
        }
        keys.add(isFront ? SettingKey.FRONT_PRO_VIDEO_EXPOSURE_MONITOR : SettingKey.BACK_PRO_VIDEO_EXPOSURE_MONITOR);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_LOG_VIDEO)) {
            keys.add(SettingKey.LOG_PRO_VIDEO_INDICATOR);
        }
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_OPEN_GATE)) {
            keys.add(SettingKey.OPEN_GATE_PRO_VIDEO_INDICATOR);
        }
        keys.add(SettingKey.AUDIO_INTERNAL_MIC_INPUT_LEVEL);
        keys.add(SettingKey.VIDEO_FORMAT);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_APV)) {
            keys.add(SettingKey.APV_LOG_INDICATOR);
        }
        keys.add(SettingKey.ZOOM_VALUE);
        keys.add(isFront ? SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE : SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE);
        keys.add(SettingKey.SPATIAL_AUDIO);
        keys.add(SettingKey.USE_CAMERA_PRESET);
        keys.add(SettingKey.FOCUS_PEAKING_ALWAYS_ON);
        keys.add(SettingKey.PRO_VIDEO_DISPLAY_PLUS_CLEAN_VIEW);
        keys.add(SettingKey.PRO_VIDEO_DISPLAY_PLUS_FOCUS_VIEW);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            keys.add(SettingKey.PRO_VIDEO_HISTOGRAM);
        }
    }

    @Override
    public final void handleLaunchIntent() {
        Camera camera = (Camera) this.activity;
        Intent intent = camera.getIntent();
        String presetId = intent.getStringExtra("preset_id");
        if (presetId != null) {
            applyCameraPreset(presetId);
            intent.removeExtra("preset_id");
        }
    }

    /**
     * Does nothing during external recording. With no lock, action mode, meter, display-plus focus
     * or audio panel, the shooting-mode back callback is removed. Otherwise it is registered, and
     * the containsKey check keeps it from being registered twice.
     */
    public final void updateBackInvokedLayer(boolean isActionMode, boolean isAudioLevelMeterShooting) {
        if (!this.recordingSession.isExternalRecording()) {
            boolean locked = this.touchLocked;
            ContextProvider contextProvider = this.activity;
            if (!locked && !isActionMode && !isAudioLevelMeterShooting) {
                ProVideoView cameraView = (ProVideoView) this.host;
                if (!cameraView.hasDisplayPlusFocus() && !cameraView.isAudioInputVisible()) {
                    BackInvokedEventManager backInvokedEventManager = ((Camera) contextProvider).getLayerManagerView().getBackInvokedEventManager();
                    ((BackInvokedCallbackManager) backInvokedEventManager).unregister(LayerType.SHOOTING_MODE_LAYER);
                    return;
                }
            }
            Camera camera = (Camera) contextProvider;
            BackInvokedEventManager backInvokedEventManager = camera.getLayerManagerView().getBackInvokedEventManager();
            LayerType shootingModeLayer = LayerType.SHOOTING_MODE_LAYER;
            if (!((BackInvokedCallbackManager) backInvokedEventManager).callbacks.containsKey(shootingModeLayer)) {
                BackInvokedEventManager backInvokedEventManager2 = camera.getLayerManagerView().getBackInvokedEventManager();
                BackInvokedListener backInvokedListener = this.backPressedCallback;
                ((BackInvokedCallbackManager) backInvokedEventManager2).register(shootingModeLayer, backInvokedListener);
            }
        }
    }

    @Override
    public final void onZoomRockerTouched() {
        closeExpandedViews();
    }

    @Override
    public final boolean isTouchAllowed() {
        if (this.colorTuneHelper.isTouching()) {
            return false;
        }
        return super.isTouchAllowed();
    }

    /**
     * The listener holder takes the toggle while it is active; otherwise the control panel's
     * expanded state is flipped.
     */
    public final void toggleControlPanel() {
        CameraListenerHolder holder = this.cameraListenerHolder;
        if (holder.isActive()) {
            holder.toggle();
            return;
        }
        ProBasePresenter presenter = this.exposureController;
        presenter.setPanelExpanded(!presenter.isPanelExpanded());
    }

    @Override
    public final boolean onRecordingStartFailed() {
        if (isTouchAfAeEnabled()) {
            AeAfController aeAfController = ((CommonEngine) this.controller).controlManager.aeAfController;
            Log.i("AeAfController", "unlockAe");
            aeAfController.requestManager.setParameter(MakerPublicKey.f, Boolean.FALSE);
        }
        EllaZaClient client = this.focusController;
        client.reset();
        client.hide();
        ((ProVideoView) this.host).showPresetBar();
        return super.onRecordingStartFailed();
    }

    /**
     * Has no effect unless SUPPORT_BACK_WIDE_PRO is present. The high-resolution back camera
     * forces CAMERA_LENS_TYPE to 0, lens, zoom and shutter restrictions are refreshed, and with
     * shouldForceZoom the zoom goes to the engine default.
     */
    public final void updateForCameraId(CameraId nextCameraId, boolean shouldForceZoom) {
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            CameraSettings store = this.settingsStore;
            if (nextCameraId == CameraId.BACK_HIGH_RESOLUTION) {
                ((CameraSettings) store).setValue(SettingKey.CAMERA_LENS_TYPE, 0);
            }
            ProBasePresenter presenter = this.exposureController;
            presenter.updateLensItems();
            presenter.updateZoomItems();
            updateRestrictionByShutterSpeed();
            if (shouldForceZoom) {
                CameraSettings settings = (CameraSettings) store;
                int valueBeforeChanged = settings.getValue(SettingKey.ZOOM_VALUE);
                int valueMaxWide = ((CommonEngine) this.controller).getDefaultZoomValue();
                settings.setValue(SettingKey.ZOOM_VALUE, valueMaxWide);
                // When the zoom already equals the default, the write changes nothing, so the
                // focal length text is refreshed here directly.
                if (valueBeforeChanged == valueMaxWide) {
                    updateFocalLengthText(valueMaxWide);
                }
            }
            updateIndicators();
            ((ProVideoView) this.host).updateLensInfo();
        }
    }

    /**
     * Keeps torch and shutter speed consistent: a manual shutter (non-zero) suspends the torch,
     * and auto (0) restores it. Outside recording, manual shutter with torch 1 suspends it and
     * stores 0, and auto with a suspended torch stores 1 again.
     */
    public final void updateRestrictionByShutterSpeed() {
        Log.d("ProVideoPresenter", "updateRestrictionByShutterSpeed");
        ProBasePresenter presenter = this.exposureController;
        presenter.updateShutterSpeedItems();
        presenter.updateIsoItems();
        boolean recording = isRecording();
        boolean isShutterSpeedAuto = false;
        CameraSettings store = this.settingsStore;
        Camera camera = (Camera) this.activity;
        // During recording the suspension flag is toggled instead. Auto with a suspended torch
        // sets torchSuspended true and lifts the suspension; manual with torchSuspended set clears
        // it and suspends again.
        if (recording) {
            if (((CameraSettings) store).getValue(SettingKey.SHUTTER_SPEED) == 0) {
                isShutterSpeedAuto = true;
            }
            boolean needTorchToggle;
            if (isShutterSpeedAuto) {
                needTorchToggle = ProUtil.isTorchSuspended(camera);
            } else {
                needTorchToggle = this.recordingSession.torchSuspended;
            }
            if (needTorchToggle) {
                this.recordingSession.torchSuspended = isShutterSpeedAuto;
                ProUtil.setTorchSuspended(camera, !isShutterSpeedAuto);
            }
        } else {
            CameraSettings settings = (CameraSettings) store;
            if (settings.getValue(SettingKey.SHUTTER_SPEED) == 0) {
                if (ProUtil.isTorchSuspended(camera)) {
                    settings.setValue(SettingKey.BACK_TORCH, 1);
                }
            } else if (settings.getValue(SettingKey.BACK_TORCH) == 1) {
                ProUtil.setTorchSuspended(camera, true);
                settings.setValue(SettingKey.BACK_TORCH, 0);
            }
        }
    }

    @Override
    public final boolean onRecordPauseButtonClick(InputEventType type) {
        Log.v("ProVideoPresenter", "onRecordPauseButtonClick");
        // The pause event is logged only when the base class accepted the click.
        if (super.onRecordPauseButtonClick(type)) {
            SaLogUtil.sendEventLog(SaLogEventId.PROVIDEO_RECORDING_PAUSE_RESUME_BUTTON, CameraSettingValue.RECORDING_PAUSE);
            return true;
        }
        return false;
    }

    @Override
    public final void onRecordingAborted() {
        super.onRecordingAborted();
        restoreViewsAfterCancel();
    }

    public final void updateFocalLengthText(int zoomValue) {
        // The focal length text is enabled only at the engine's default zoom value.
        String value = androidx.appcompat.app.g_2.concatIntSuffix(Math.round(((CommonEngine) this.controller).getFocalLength(zoomValue)), "MM");
        boolean enable = zoomValue == ((CommonEngine) this.controller).getDefaultZoomValue();
        this.exposureController.setFocalLengthText(value, enable);
    }

    @Override
    public final void onCameraPresetApplyFailed() {
        Log.i("ProVideoPresenter", "onCameraPresetApplyFailed");
        ((CameraSettings) this.settingsStore).setPresetApplying(false);
    }

    @Override
    public final void onCameraSettingChanged(int recordingState, int recordingFormat, SettingKey key) {
        Log.v("ProVideoPresenter", "onCameraSettingChanged : key=" + key.name() + ", value=" + recordingFormat);
        Optional.ofNullable((SettingChangeCallback) this.settingCallbacks.get(key))
                .ifPresent(new ItemClickListener(recordingState, recordingFormat, 6, key));
    }

    @Override
    public final boolean isRecordingStartReady() {
        if (!isEngineReady()) {
            Log.w("ProVideoPresenter", "isRecordingStartReady : Returned because engine or recorder is not ready");
            return false;
        }
        SettingKey key = SettingKey.MANUAL_COLOR_TUNE;
        CameraSettings store = this.settingsStore;
        if (((CameraSettings) store).getValue(key) != 0 != ((CommonEngine) this.controller).colorTuneEffect.isEnabled()) {
            Log.w("ProVideoPresenter",
                    "isRecordingStartReady : Returned because color tune effect transition is not completed");
            ContextProvider contextProvider = this.activity;
            if (this.colorTuneRetryTask == null) {
                CameraSettings settings = (CameraSettings) store;
                CameraId cameraId = settings.getCameraId();
                int colorTune = settings.getValue(key);
                ColorTuneRetryTask retryTask = this.colorTuneRetryTask = new ColorTuneRetryTask(this, cameraId, colorTune, 1);
                if (!((Camera) contextProvider).mainHandler.post(retryTask)) {
                    this.colorTuneRetryTask = null;
                }
            }
            Toast.makeText((Camera) contextProvider, com.sec.android.app.camera.R.string.processing_msg, 0).show();
            return false;
        }
        return true;
    }

    @Override
    public final void onVisibilityChanged(ScreenElement element, boolean isVisible) {
        Log.i("ProVideoPresenter", "onVisibilityChanged viewId : " + element + " isVisible : " + isVisible);
        Optional.ofNullable((ShootingStateListener) this.viewVisibilityListeners.get(element))
                .ifPresent(new PanelBounceAnimator(element, isVisible, 11));
    }

    @Override
    public final boolean isShutterAvailable() {
        if (((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().isZoomAnimating()) {
            return false;
        }
        return super.isShutterAvailable();
    }

    @Override
    public final void onActivate() {
        ProBasePresenter presenter = this.exposureController;
        presenter.setEngine(this.controller);
        this.torchWarningShown = false;
        updateRestrictionByShutterSpeed();
        Camera camera = (Camera) this.activity;
        if (!ShootingModeUtil.isDefaultShootingMode(camera, CameraCommand.SHOOTING_MODE_PRO_VIDEO)) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().setFadeOutEnabled(true);
        }
        this.pendingPreviewRestore = true;
        ProVideoView cameraView = (ProVideoView) this.host;
        cameraView.layout.histogramPanel.reset();
        ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        Set elements = this.viewVisibilityListeners.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).register(elements, this);
        camera.getLayerManagerView().getKeyScreenLayerManager().addQuickSettingListener(this);
        registerPreviewAnimationListeners(true);
        ProVideoAudioInputController audioController = this.cameraControlHelper;
        audioController.init();
        SettingKey autoFocusKey = camera.cameraSettings.getCameraFacing() == 0 ? SettingKey.BACK_PRO_VIDEO_AUTO_FOCUS_TYPE
                : SettingKey.FRONT_PRO_VIDEO_AUTO_FOCUS_TYPE;
        CameraSettings store = (CameraSettings) this.settingsStore;
        presenter.setAutoFocusType(store.getValue(autoFocusKey));
        presenter.show();
        presenter.updateLayout();
        updateFocalLengthText(store.getValue(SettingKey.ZOOM_VALUE));
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_VIDEO_AUDIO_INPUT_CONTROL)) {
            this.audioInputController.setRecorder(this.recordingSession);
            this.audioInputController.start();
            audioController.setAudioInputType(store.getValue(SettingKey.AUDIO_INPUT_TYPE));
        }
        registerEngineCallbacks(true);
        registerCaptureCallbacks(true);
        camera.cameraSettings.addCameraIdChangeListener(this);
        camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().addZoomListener(this);
        camera.previewManager.previewListeners.add(this);
        PreviewManager previewManager = camera.previewManager;
        // A new MultiCallback (tag 14) becomes the preview layout callback; onInactivate clears it
        // unless a preview resize is pending.
        previewManager.layoutCallback = new MultiCallback(cameraView, 14);
        CopyOnWriteArrayList listeners = store.settingChangedListeners;
        // The contains check prevents adding this presenter twice to the store's listener list.
        if (!listeners.contains(this)) {
            listeners.add(this);
        }
        presenter.registerSettingListeners();
        presenter.getItems().forEach(new ProRecordingCallback(this, 1));
        // Once the reset animation preference has been recorded, the animation is no longer
        // pending; before that the control panel decides.
        this.controlPanelAnimationPending = DeviceUtils.getPreferenceBoolean(camera,
                "pref_key_pro_video_control_panel_reset_animation_shown", false) ? false : presenter.needResetAnimation();
        // Front facing always stores lens type 0; back facing derives the value from the pro lens
        // type.
        if (store.getCameraFacing() == 1) {
            store.setValue(SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE, 0);
        } else {
            store.setValue(SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE,
                    ProUtil.getLastUsedLensType(store.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE)));
        }
        ProViewModeController modeController = this.modeController2;
        modeController.init();
        int facing = store.getCameraFacing();
        cameraView.presetListView.setCameraFacing(facing);
        boolean usePreset = store.getValue(SettingKey.USE_CAMERA_PRESET) == 1;
        cameraView.presetListView.setPresetEnabled(usePreset);
        // Outside mode 2 the preset bar and info panel are shown. Mode 2 instead hides the control
        // panel, enables the focus client and starts the display-plus view.
        if (modeController.getMode() != 2) {
            cameraView.showPresetBar();
        }
        if (store.getValue(SettingKey.USE_CAMERA_PRESET) != 1) {
            cameraView.setSelectedPreset(null);
        }
        if (modeController.getMode() == 1) {
            cameraView.setDisplayPlusMode(1);
        }
        if (modeController.getMode() != 2) {
            cameraView.showInfoPanel();
        } else {
            presenter.hide();
            this.focusController.setEnabled(true);
            cameraView.showDisplayPlusView();
            modeController.start();
        }
        cameraView.layout.lensSelector.refresh();
    }

    @Override
    public final boolean onResumeButtonClick(InputEventType type) {
        Log.v("ProVideoPresenter", "onResumeButtonClick");
        if (super.onResumeButtonClick(type)) {
            SaLogUtil.sendEventLog(SaLogEventId.PROVIDEO_RECORDING_PAUSE_RESUME_BUTTON, CameraSettingValue.RECORDING_RESUME);
            return true;
        }
        return false;
    }

    @Override
    public final void onPreviewAnimationStart() {
        this.cameraListenerHolder.onAnimationStart();
    }

    @Override
    public final void onLayerShown() {
        if (this.modeController2.displayPlusActive) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().setItemVisible(222, false);
        }
    }

    @Override
    public final void updateRecordingParameters(CameraId cameraId, CaptureParams cropOffset, RecordingParameters config) {
        int effectMode = ((CameraSettings) this.settingsStore).getValue(SettingKey.MANUAL_COLOR_TUNE) == 0 ? 0 : 4;
        ParameterController parameterController = (ParameterController) config;
        parameterController.effectMode = effectMode;
        parameterController.frameMetadata = this.frameMetadataHandler.getMetadata(cropOffset);
        if (this.frameRateConfig.isVariableFrameRate(cameraId, cropOffset)) {
            int frameRate = this.frameRateConfig.getFrameRate(cropOffset);
            parameterController.setFrameDuration(this.frameRateConfig.getFrameDuration(cameraId, cropOffset, frameRate) / 1000.0F);
        }
    }

    @Override
    public final void onPreviewAnimationEnd() {
        this.modeController2.onAnimationEnd();
        this.cameraListenerHolder.onAnimationEnd();
    }

    @Override
    public final void onCaptureConfigChanged(CaptureConfig config) {
        super.onCaptureConfigChanged(config);
        this.exposureController.onCaptureConfigChanged(config);
    }

    @Override
    public final void onInactivate() {
        ColorTuneRetryTask retryTask = this.colorTuneRetryTask;
        ContextProvider contextProvider = this.activity;
        if (retryTask != null) {
            ((Camera) contextProvider).mainHandler.removeCallbacks(retryTask);
            this.colorTuneRetryTask = null;
        }
        super.onInactivate();
        ProVideoView cameraView = (ProVideoView) this.host;
        cameraView.clear();
        Camera camera = (Camera) contextProvider;
        if (!ShootingModeUtil.isDefaultShootingMode(camera, CameraCommand.SHOOTING_MODE_PRO_VIDEO)) {
            camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut().setFadeOutEnabled(false);
        }
        cameraView.hideControlBar();
        cameraView.hideInfoPanel();
        cameraView.hideLensButtons();
        ProBasePresenter presenter = this.exposureController;
        presenter.unregisterSettingListeners();
        presenter.getItems().forEach(new ProRecordingCallback(this, 0));
        camera.cameraSettings.removeCameraIdChangeListener(this);
        CameraSettings store = (CameraSettings) this.settingsStore;
        store.settingChangedListeners.remove(this);
        camera.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().removeZoomListener(this);
        PreviewManager previewManager = camera.previewManager;
        // Read before this presenter leaves the preview listeners, because the resize, layout
        // callback, saved state and resolution flags below all depend on it.
        boolean needChangePreviewSize = previewManager.pendingResize != null;
        previewManager.previewListeners.remove(this);
        registerPreviewAnimationListeners(false);
        this.lastFocusRect = null;
        if (!needChangePreviewSize) {
            camera.previewManager.layoutCallback = null;
        }
        this.cameraListenerHolder.release();
        camera.getLayerManagerView().getKeyScreenLayerManager().setIndicatorSet(IndicatorSet.empty());
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideAllMenus();
        getZoomSlider().setSliderMode(0);
        registerCaptureCallbacks(false);
        registerEngineCallbacks(false);
        this.cameraControlHelper.release();
        ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
        Set elements = this.viewVisibilityListeners.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).unregister(elements, this);
        camera.getLayerManagerView().getKeyScreenLayerManager().removeQuickSettingListener(this);
        camera.getLayerManagerView().getKeyScreenLayerManager().getIndicatorManager().resetIndicators();
        if (store.getValue(SettingKey.MULTI_AF_MODE) == 1) {
            presenter.setMultiAfEnabled(false);
        }
        // A torch suspended for manual shutter speed is switched back on before leaving the mode.
        if (ProUtil.isTorchSuspended(camera)) {
            store.setValue(SettingKey.BACK_TORCH, 1);
        }
        EllaZaClient client = this.focusController;
        client.onRecordingStopped();
        client.reset();
        client.release();
        if (cameraView.isSliderShowing()) {
            cameraView.setDisplayPlusState(4, false);
        }
        if (cameraView.isAudioInputVisible()) {
            cameraView.hideAudioInputPanel();
        }
        cameraView.hideProButtonGuide();
        ProVideoAudioInputController audioController = this.colorTuneHelper;
        audioController.hide();
        audioController.hideButton();
        cameraView.setFalseColorVisibility(false);
        int displayPlusMode = cameraView.displayPlusMode;
        ProViewModeController modeController = this.modeController2;
        // Fullscreen display-plus state 3 is saved only when no preview resize is pending.
        if (displayPlusMode == 3 && !needChangePreviewSize) {
            modeController.saveState();
        }
        if (needChangePreviewSize) {
            this.resolutionChangePending = true;
            camera.previewManager.resolutionChanging = true;
        } else {
            this.resolutionChangePending = false;
            camera.previewManager.resolutionChanging = false;
        }
        modeController.release();
        cameraView.setDisplayPlusState(4, false);
        cameraView.closeSubMenu();
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            cameraView.layout.histogramPanel.setHistogramVisibilityChangedListener(null);
            cameraView.clearDisplayPlus();
        }
        presenter.release();
        this.audioInputController.stop();
        // PRO_TIPS_TYPE is reset to Integer.MIN_VALUE and the control panel's shared cache is
        // cleared after release.
        store.setValue(SettingKey.PRO_TIPS_TYPE, Integer.MIN_VALUE);
        ProBasePresenter.clearCache();
    }

    @Override
    public final void onZoomFinished(boolean isActivityPaused) {
        ((CommonEngine) this.controller).onZoomEnd();
        updateControlPanelVisibility();
    }

    @Override
    public final void onCameraPresetCleared() {
        Log.i("ProVideoPresenter", "onCameraPresetCleared");
        ((ProVideoView) this.host).setSelectedPreset(null);
        updateForCameraId(((CommonEngine) this.controller).getCameraId(false), false);
    }

    @Override
    public final boolean startRecording() {
        if (!isRecordingStartReady()) {
            return false;
        }
        Camera camera = (Camera) this.activity;
        ((MenuLayerView) camera.getLayerManagerView().getMenuLayerManager()).hideAllMenus();
        boolean preset = this.modeController2.getMode() != 2;
        boolean presetMenuVisible;
        if (preset) {
            ViewVisibilityEventManager viewVisibilityEventManager = camera.getLayerManagerView().getViewVisibilityEventManager();
            EnumSet elements = EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_PRESET_MENU);
            presetMenuVisible = ((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(elements);
        } else {
            presetMenuVisible = false;
        }
        this.presetMenuShown = presetMenuVisible;
        // The key screen is hidden with its second argument true only outside mode 2 and when the
        // preset menu was closed.
        camera.getLayerManagerView().getKeyScreenLayerManager().setKeyScreenVisible(false, preset && !this.presetMenuShown);
        camera.getLayerManagerView().getKeyScreenLayerManager().hideItems(128);
        ((ProVideoView) this.host).hideLockButton();
        if (((CommonEngine) this.controller).colorTuneEffect.isEnabled()) {
            ((CommonEngine) this.controller).controlManager.resetColorTune(false, true);
        }
        if (isTouchAfAeEnabled()) {
            AeAfController aeAfController = ((CommonEngine) this.controller).controlManager.aeAfController;
            Log.i("AeAfController", "lockAe");
            aeAfController.requestManager.setParameter(MakerPublicKey.f, Boolean.TRUE);
        }
        super.startRecording();
        return true;
    }

    @Override
    public final void onFocusAreaCleared(boolean isSupported) {
        this.lastFocusRect = null;
        PresetListView presetListView = ((ProVideoView) this.host).presetListView;
        if (presetListView != null) {
            presetListView.refresh();
        }
    }

    @Override
    public final void onLayerHidden() {
        if (this.modeController2.displayPlusActive) {
            ((Camera) this.activity).getLayerManagerView().getKeyScreenLayerManager().setItemVisible(222, false);
        }
    }

    @Override
    public final boolean stopRecording() {
        this.presetMenuShown = false;
        if (isTouchAfAeEnabled()) {
            AeAfController aeAfController = ((CommonEngine) this.controller).controlManager.aeAfController;
            Log.i("AeAfController", "unlockAe");
            aeAfController.requestManager.setParameter(MakerPublicKey.f, Boolean.FALSE);
        }
        EllaZaClient client = this.focusController;
        client.onRecordingStopped();
        client.reset();
        client.hide();
        ((ProVideoView) this.host).showPresetBar();
        super.stopRecording();
        return true;
    }

    @Override
    public final void onZoomButtonClicked() {
        closeExpandedViews();
    }

    @Override
    public final void onModeChangeCanceled() {
        if (this.modeController2.getMode() == 2) {
            Camera camera = (Camera) this.activity;
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).showRecordingProgress(false);
            camera.getLayerManagerView().getKeyScreenLayerManager().setCenterButtonState(CaptureState.IDLE);
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayEnabled(true);
            onModeChanged(ModeChangeStage.CANCELED);
            return;
        }
        super.onModeChangeCanceled();
    }

    @Override
    public final void onModeChangeFinished() {
        if (this.modeController2.getMode() == 2) {
            Camera camera = (Camera) this.activity;
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).showRecordingProgress(false);
            ((LanroRiaLayerView) camera.getLayerManagerView().getOverlayLayerManager()).setOverlayEnabled(true);
            onModeChanged(ModeChangeStage.FINISHED);
            return;
        }
        super.onModeChangeFinished();
    }

    @Override
    public final void restoreIdleState() {
        EllaZaClient client = this.focusController;
        client.onRecordingStopped();
        getZoomSlider().collapseSlider();
        getZoomSlider().setZoomSliderMagneticEffectEnabled(true);
        updateCaptureState(CaptureState.IDLE);
        ProVideoView cameraView = (ProVideoView) this.host;
        Camera camera = (Camera) this.activity;
        cameraView.updateAfterRecording(!camera.isRunning);
        camera.getLayerManagerView().getKeyScreenLayerManager().setKeyScreenVisible(true, true);
        updateIndicators();
        KeyScreenLayerManager keyScreenLayerManager = camera.getLayerManagerView().getKeyScreenLayerManager();
        keyScreenLayerManager.setCenterButtonEnabled(((CameraSettings) this.settingsStore).getValue(SettingKey.CALL_STATUS) != 1);
        // Mode 2 swaps key-screen items and hides lens and lock buttons. Other modes choose
        // between two calls by whether the shooting mode supports both facings.
        if (this.modeController2.getMode() == 2) {
            camera.getLayerManagerView().getKeyScreenLayerManager().hideItems(132);
            camera.getLayerManagerView().getKeyScreenLayerManager().showItems(32);
            cameraView.hideLensButtons();
            cameraView.hideLockButton();
        } else {
            int modeId = this.shootingModeId;
            if (ShootingModeUtil.isSupportedFacing(modeId, true) && ShootingModeUtil.isSupportedFacing(modeId, false)) {
                androidx.room.coroutines.b.p(camera, -1);
            } else {
                androidx.room.coroutines.b.p(camera, -3);
            }
        }
        // Without the touch lock the shooting-mode back callback is dropped; with the lock it
        // stays so back presses keep showing the unlock hint.
        if (!this.touchLocked) {
            BackInvokedEventManager backInvokedEventManager = camera.getLayerManagerView().getBackInvokedEventManager();
            ((BackInvokedCallbackManager) backInvokedEventManager).unregister(LayerType.SHOOTING_MODE_LAYER);
        }
        MenuLayerManager menuLayerManager = camera.getLayerManagerView().getMenuLayerManager();
        ((MenuLayerView) menuLayerManager).hideMenu(MenuItemType.EXPOSURE_MONITOR_MENU);
        ((ProVideoZoomController) this.frameRateConfig).updateDisplayPlusState(client.isDisplayPlusActive());
    }

    @Override
    public final void refreshControlPanel() {
        this.exposureController.refresh();
    }

    @Override
    public final boolean onVolumeKeyDown(int keyCode) {
        if (((CameraSettings) this.settingsStore).getValue(SettingKey.VOLUME_KEY_TO) == 1 && getZoomSlider().isZoomSliderShown()) {
            closeExpandedViews();
        }
        return super.onVolumeKeyDown(keyCode);
    }

    /**
     * An unknown preset only logs. A supported preset that the control panel applies is selected,
     * stored and may start the colour-tune animation. Otherwise the selection is cleared when
     * presets are off, the list follows USE_CAMERA_PRESET and a failure toast is shown.
     */
    public final void applyCameraPreset(String presetId) {
        Camera camera = (Camera) this.activity;
        PresetData presetInfo = CameraPresetHelper.getPreset(camera, presetId);
        if (presetInfo == null) {
            androidx.appcompat.app.g_2.logWarnConcat("applyCameraPreset: preset is null, presetId=", presetId, "ProVideoPresenter");
            return;
        }
        ProBasePresenter presenter = this.exposureController;
        boolean supported = ProBasePresenter.isPresetSupported(presetInfo);
        CameraSettings store = this.settingsStore;
        ViewCallback viewCallback = this.host;
        if (supported && presenter.applyPreset(presetInfo)) {
            ((ProVideoView) viewCallback).setSelectedPreset(presetId);
            ((CameraSettings) store).setAppliedPreset(presetId);
            startColorTunePreviewAnimation();
            return;
        }
        boolean usePreset = ((CameraSettings) store).getValue(SettingKey.USE_CAMERA_PRESET) == 1;
        if (!usePreset) {
            ((ProVideoView) viewCallback).setSelectedPreset(null);
        }
        ((ProVideoView) viewCallback).presetListView.setPresetEnabled(usePreset);
        Toast.makeText(camera, com.sec.android.app.camera.R.string.pro_preset_apply_fail_message, 0).show();
    }

    @Override
    public final boolean onFaceDetected(Rect[] faceRects) {
        return !FeatureChecker.isSupported(CameraFeature.SUPPORT_VIDEO_FACE_RECT_UPDATE);
    }

    @Override
    public final void onBeforeActivate() {
        registerPreviewAnimationListeners(true);
        this.modeController2.prepare();
        this.frameRateConfig.updateRequired = false;
    }

    /**
     * The parameter acts as on/off. True enables the callback manager and binds the DOF, lens info
     * and (with histogram support) dataspace callbacks to their result keys; false registers null
     * for each key. The histogram is enabled only when true and PRO_VIDEO_HISTOGRAM is 1.
     */
    public final void registerCaptureCallbacks(boolean bindGalleryPosture) {
        ((CommonEngine) this.controller).callbackManager.setEnabled(bindGalleryPosture);
        DofMultiInfoCallback shutterTransitionController = ((CommonEngine) this.controller).callbackManager.dofMultiInfoCallback;
        CameraEventHub cameraEventHub = shutterTransitionController.eventHub;
        cameraEventHub.register(CaptureResultKey.DOF_MULTI_INFO, !bindGalleryPosture ? null : shutterTransitionController);
        if (FeatureChecker.isSupported(CameraFeature.SUPPORT_HISTOGRAM)) {
            CallbackManager callbackManager = ((CommonEngine) this.controller).callbackManager;
            boolean availability;
            if (bindGalleryPosture) {
                availability = ((CameraSettings) this.settingsStore).getValue(SettingKey.PRO_VIDEO_HISTOGRAM) == 1;
            } else {
                availability = false;
            }
            callbackManager.setHistogramEnabled(availability);
            DataspaceRangeCallback dataspaceRangeListener = ((CommonEngine) this.controller).callbackManager.dataspaceRangeCallback;
            dataspaceRangeListener.eventHub.register(CaptureResultKey.PREVIEW_DATASPACE_RANGE_TYPE,
                    !bindGalleryPosture ? null : dataspaceRangeListener);
        }
        LensInfoCallback handler = ((CommonEngine) this.controller).callbackManager.lensInfoCallback;
        handler.eventHub.register(CaptureResultKey.LENS_INFO, bindGalleryPosture ? handler : null);
    }

    /**
     * Same on/off convention. True adds this presenter to the engine and attaches the histogram,
     * dataspace, lens info and focus listeners; false detaches all of them with null. The preview
     * listener stays null during external recording.
     */
    public final void registerEngineCallbacks(boolean bindGalleryPosture) {
        if (bindGalleryPosture) {
            ((CommonEngine) this.controller).addListener(this);
        } else {
            ((CommonEngine) this.controller).removeListener(this);
        }
        boolean histogramSupported = FeatureChecker.isSupported(CameraFeature.SUPPORT_HISTOGRAM);
        ProBasePresenter presenter = this.exposureController;
        if (histogramSupported) {
            CallbackManager handler = ((CommonEngine) this.controller).callbackManager;
            AdvancedRecordingOptionsFragment target = bindGalleryPosture ? presenter.getHistogramListener() : null;
            handler.histogramCallback.setListener(target);
            CallbackManager cameraEventHub = ((CommonEngine) this.controller).callbackManager;
            BitrateCalculator calculator;
            if (bindGalleryPosture) {
                // A new BitrateCalculator is created on each registration, so the dataspace
                // listener is never shared between activations.
                calculator = new BitrateCalculator(presenter);
            } else {
                calculator = null;
            }
            cameraEventHub.dataspaceRangeCallback.setListener(calculator);
        }
        ((CommonEngine) this.controller).callbackManager
                .setPreviewListener(bindGalleryPosture && !this.recordingSession.isExternalRecording() ? this : null);
        CallbackManager handler3 = ((CommonEngine) this.controller).callbackManager;
        ParamChangeListener manualParamListener = bindGalleryPosture ? this.paramListener : null;
        handler3.lensInfoCallback.setListener(manualParamListener);
        ((CommonEngine) this.controller).getFocusHelper().listener = !bindGalleryPosture ? null : this;
        presenter.setCallbacksRegistered(bindGalleryPosture);
    }

    @Override
    public final void onFocusAreaChanged(Rect focusRect, boolean manual) {
        if (!((Camera) this.activity).previewManager.isSwitching) {
            this.lastFocusRect = focusRect;
            PresetListView presetListView = ((ProVideoView) this.host).presetListView;
            if (presetListView != null) {
                presetListView.refresh();
            }
        }
    }

    /**
     * Adds or removes this presenter on the preview manager and on the preview animation layer's
     * animation and state listeners. The flag blocks duplicate registration and double removal.
     */
    public final void registerPreviewAnimationListeners(boolean register) {
        if (this.previewAnimationRegistered == register) {
            return;
        }
        Camera camera = (Camera) this.activity;
        PreviewController previewAnimationLayerManager = camera.getLayerManagerView().getPreviewAnimationLayerManager();
        if (register) {
            camera.previewManager.addListener(this);
            PreviewAnimationLayerView view = (PreviewAnimationLayerView) previewAnimationLayerManager;
            view.addAnimationListener(this);
            view.addStateListener(this);
        } else {
            camera.previewManager.removeListener(this);
            PreviewAnimationLayerView view = (PreviewAnimationLayerView) previewAnimationLayerManager;
            view.removeAnimationListener(this);
            view.removeStateListener(this);
        }
        this.previewAnimationRegistered = register;
    }
}
