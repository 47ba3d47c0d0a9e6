/*
 * Runs the pro shooting mode. It turns setting changes, capture events, view visibility changes,
 * back and volume keys, and preview layout changes into updates on ProModeView, on the layer
 * managers of the Camera activity, and on the engine reached through modeController. Two EnumMaps
 * built in the constructor send setting changes and screen-element visibility changes to small
 * listener objects, chosen by kind number. onPresenterCreated registers this presenter with the
 * settings, the views, the preview manager and the engine callbacks, and onPresenterDestroyed
 * removes those registrations again, so the two must stay paired. Long exposures follow their own
 * path: the UI is hidden when the capture starts, a progress animator runs, and
 * finishLongExposureCapture restores the screen. A main-thread handler holds a 100 ms shutter
 * trigger that the capture-completed event can turn into a follow-up shot.
 */
package camera.pro;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import quatavik.ActionConsumer;
import app.evnefen.CameraPresenterAdapter;
import app.analytics.SaLogUtil;
import app.animation.AnimatorDispatchListener;
import app.camera.callback.CameraEventHub;
import app.camera.callback.DataspaceRangeListener;
import app.camera.callback.DofMultiInfoListener;
import app.camera.callback.LensInfoHandler;
import app.settings.MultiCallback;
import app.camera.settings.ResultListener;
import app.capture.CaptureManager;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.previewoverlay.PreviewOverlayLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import app.camera.control.CaptureConfig;
import app.camera.control.CaptureMode;
import app.camera.control.CaptureParams;
import app.camera.control.FaceRectFilter;
import control.ModeController;
import app.camera.control.SaveDataListener;
import app.camera.control.ShutterListener;
import app.camera.control.StartStopListener;
import data.KeyScreenItems;
import com.sec.android.app.camera.setting.repository.PresetData;
import com.sec.android.app.camera.engine.CommonEngine;
import app.feature2.CameraFeature;
import feature.FeatureChecker;
import holder.CameraListenerHolder;
import camera.preset.LensPresetMap;
import app.camera.maker.CameraCapabilities;
import app.camera.maker.MakerPublicSettings;
import app.camera.touch.BackInvokedCallbackManager;
import app.camera.touch.ViewVisibilityManager;
import app.recording4.AbstractShootingModePresenter;
import app.recording4.CaptureEvent2;
import mode.LifecycleListener;
import app.camera.control.RecordingState;
import app.lanroria.FloatingShutterYListener;
import app.lanroria.LanroRiaLayerPresenter;
import app.camera.settings2.CameraSettings;
import app.camera.pro.MultiTypeHolder;
import preview.PreviewManager;
import promode.ProPopupGroups;
import app.promode.ProUtil;
import app.camera.modes.CaptureResultKey;
import app.camera.scene.FrontCameraResolutionManager;
import session.CameraSessionConfig;
import app.camera.settings.AspectRatio;
import settings.AutoFpsAdapter;
import com.sec.android.app.camera.interfaces.BackInvokedEventManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraCommand;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import settings.ContextOverlay;
import app.camera.settings.ControlStyle;
import app.camera.settings.FrameListener;
import app.camera.settings.InputEventType;
import app.camera.settings.LayerType;
import settings.LifecycleListener2;
import app.camera.settings.MenuItemType;
import app.camera.settings.MenuLayer;
import com.sec.android.app.camera.interfaces.OverlayLayerManager;
import app.camera.settings.SettingConstants;
import app.camera.settings.PreviewController;
import app.camera.settings.RegionListener;
import app.camera.settings.ResettableView;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.StatusListener;
import app.camera.settings.TapListener;
import app.camera.settings.TipType;
import app.camera.settings.ViewVisibilityEvents;
import app.camera.settings.VisibilityListener;
import app.camera.elrevio.ElreVioCaptureHelper;
import app.popup.ComposeMath;
import app.timer.ValueSupplier;
import app.camera2.CameraPresetHelper;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;
import app.camera2.ShootingModeUtil;
import app.camera2.ShutterSpeeds;
import app.camera2.Status2;
import app.camera2.StorageProvider;
import braratix.StateConsumer;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One instance is registered as several listener types with the engine, the settings, the
 * view-visibility manager, the zoom manager and the preview manager. Nearly every callback casts
 * host to ProModeView and activity to Camera, so the presenter only works with those concrete
 * types.
 */
public final class ProPresenter extends AbstractShootingModePresenter implements ShutterListener, StartStopListener, ShootingStateListener, FrameListener, FaceRectFilter, ResettableView, LifecycleListener2, StatusListener, VisibilityListener, TapListener {
    public final DeliveryTask presetHelper;
    /**
     * Created lazily in onPresenterCreated and kept when the presenter is created again. enable
     * and disable are called only when the camera facing value is 1, at creation and at
     * destruction.
     */
    public FrontCameraResolutionManager proControlPanel;
    /**
     * A second presenter over the same view, initialised in the constructor. Most control,
     * indicator, histogram and restriction updates are handed to it.
     */
    public final ProBasePresenter settingsManager;
    public final LensPresetMap lifecycleObserver;
    public final ElreVioCaptureHelper exposureMeter;
    public final ProViewModeController displayPlus;
    public final MultiTypeHolder presetManager;
    /**
     * Animates long-exposure progress from 0 to 1 while a long shot runs. It is created at capture
     * event ordinal 1, and it is cancelled and set to null when the shutter arrives or the capture
     * finishes.
     */
    public ValueAnimator longEvShotAnimator;
    /**
     * Holds whether the control panel reset animation should still be shown. It is false once the
     * stored preference records that the animation was shown; otherwise it holds what
     * settingsManager reports at creation.
     */
    public boolean resetAnimationShown;
    /**
     * If this animator is still running at teardown, onPresenterDestroyed cancels it and clears
     * the field.
     */
    public ValueAnimator previewAnimator;
    /**
     * Set when onStart hides the overlay layer, so that onPresenterDestroyed knows it must restore
     * the overlay. It is cleared when the overlay is restored.
     */
    public boolean overlayHidden;
    public final CameraListenerHolder lensController;
    /**
     * Posted 100 ms after a shutter press that arrives during a capture. While it is still queued,
     * the capture-completed event treats it as a request for another single shot.
     */
    public final Runnable shutterTimer;
    /**
     * Records that the histogram was hidden because a quick-setting toast was showing. The
     * histogram is then brought back once, after the toast is gone.
     */
    public boolean popupPending;
    /**
     * While true, back presses only show the lock toast, and the back callback stays registered.
     */
    public boolean touchLocked;
    /**
     * Set in onPresenterCreated and consumed by the next onShutterPressed, which shows the control
     * and lens buttons once.
     */
    public boolean startPending;
    /**
     * Zero and non-zero values choose different panel, histogram and toast behaviour in
     * showControlPanelIfNeeded, refreshHistogram, updateControlPanelVisibility and
     * updateQuickSettingToastState.
     */
    public int captureMode;
    /**
     * Set as the listener of the engine's liveThumbnailTarget while callbacks are registered, and
     * removed when they are unregistered.
     */
    public final ParamChangeListener previewCallback = new ParamChangeListener(this, 0);
    /**
     * Bound to the main looper, so shutterTimer runs on the UI thread. All of its callbacks and
     * messages are dropped in onPresenterDestroyed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Maps each screen element to its visibility handler. Its key set is also the exact set of
     * elements this presenter subscribes to in ViewVisibilityManager.
     */
    public final EnumMap viewVisibilityHandlers;
    /**
     * Set when a preview resize starts and consumed by the next onPreviewResized, which passes it
     * to updateLayout and to the display-plus rects.
     */
    public boolean guideLineChanged;
    /**
     * Maps each setting key to its change handler. It is filled in the constructor and read in
     * onRegionChanged.
     */
    public final EnumMap settingHandlers;

    /**
     * Construction order matters here. displayPlus must exist before lensController, which reads
     * it through an IntValueSupplier, and settingsManager must be initialised before presetManager
     * wraps it.
     */
    public ProPresenter(ContextOverlay contextOverlay, ProModeView proModeView, int captureMode) {
        super(contextOverlay, proModeView, captureMode);
        this.resetAnimationShown = false;
        this.overlayHidden = false;
        this.popupPending = false;
        this.touchLocked = false;
        this.startPending = false;
        this.guideLineChanged = false;
        this.presetHelper = new DeliveryTask(this.activity, (ActionCallback) this.host, new ZoomOrIndicatorTask(this, 0));
        EnumMap enumMap = new EnumMap(SettingKey.class);
        // Every ISO and shutter speed variant key shares one PrefixMergeFunction kind: 0 for ISO
        // and 1 for shutter speed. A change to any variant therefore reaches the same handler.
        ProKeyTables.getAllVariants(SettingKey.ISO, true).forEach(new PrefixMergeFunction(this, enumMap, 0));
        ProKeyTables.getAllVariants(SettingKey.SHUTTER_SPEED, true).forEach(new PrefixMergeFunction(this, enumMap, 1));
        enumMap.put(SettingKey.BACK_CAMERA_PRO_LENS_TYPE, new ProCaptureListener(this, 12));
        enumMap.put(SettingKey.BACK_CAMERA_RESOLUTION, new ProCaptureListener(this, 13));
        enumMap.put(SettingKey.FRONT_CAMERA_RESOLUTION, new ProCaptureListener(this, 14));
        enumMap.put(SettingKey.BACK_FLASH, new ProCaptureListener(this, 15));
        enumMap.put(SettingKey.FRONT_FLASH, new ProCaptureListener(this, 16));
        enumMap.put(SettingKey.BACK_PRO_EXPOSURE_MONITOR, new ProCaptureListener(this, 17));
        enumMap.put(SettingKey.FRONT_PRO_EXPOSURE_MONITOR, new ProCaptureListener(this, 18));
        // The AE lock, zoom, auto-focus type and histogram keys wrap their handler in a
        // ForwardingCaptureListener. All the other keys use a ProCaptureListener directly.
        enumMap.put(SettingKey.BACK_PRO_AE_LOCK, new ForwardingCaptureListener(new ProCaptureListener(this, 19), 0));
        enumMap.put(SettingKey.FRONT_PRO_AE_LOCK, new ForwardingCaptureListener(new ProCaptureListener(this, 0), 0));
        enumMap.put(SettingKey.PICTURE_FORMAT, new ProCaptureListener(this, 1));
        enumMap.put(SettingKey.PHOTO_FORMAT, new ProCaptureListener(this, 2));
        enumMap.put(SettingKey.USE_CAMERA_PRESET, new ProCaptureListener(this, 3));
        enumMap.put(SettingKey.ZOOM_VALUE, new ForwardingCaptureListener(new ProCaptureListener(this, 4), 0));
        enumMap.put(SettingKey.BACK_PRO_AUTO_FOCUS_TYPE, new ForwardingCaptureListener(new ProCaptureListener(this, 5), 0));
        enumMap.put(SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE, new ForwardingCaptureListener(new ProCaptureListener(this, 6), 0));
        enumMap.put(SettingKey.FOCUS_PEAKING_ALWAYS_ON, new ProCaptureListener(this, 7));
        enumMap.put(SettingKey.WATERMARK_INDICATOR, new ProCaptureListener(this, 8));
        enumMap.put(SettingKey.PRO_HISTOGRAM, new ForwardingCaptureListener(new ProCaptureListener(this, 9), 0));
        enumMap.put(SettingKey.PRO_DISPLAY_PLUS_CLEAN_VIEW, new ProCaptureListener(this, 10));
        enumMap.put(SettingKey.PRO_DISPLAY_PLUS_FOCUS_VIEW, new ProCaptureListener(this, 11));
        this.settingHandlers = enumMap;
        EnumMap enumMap2 = new EnumMap(ScreenElement.class);
        // Each screen element maps to a ProModeToggleListener kind number. MENU_EXPOSURE_METERING
        // and MENU_EXPOSURE_MONITOR share kind 3 and so get the same handling.
        enumMap2.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_LIST_MENU, new ProModeToggleListener(this, 22));
        enumMap2.put(ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION, new ProModeToggleListener(this, 9));
        enumMap2.put(ScreenElement.KEY_SCREEN_QUICK_SETTING_INDICATOR_SUB_LIST_MENU, new ProModeToggleListener(this, 14));
        enumMap2.put(ScreenElement.KEY_SCREEN_ZOOM_GROUP, new ProModeToggleListener(this, 15));
        enumMap2.put(ScreenElement.POPUP_QUICK_SETTING, new ProModeToggleListener(this, 16));
        enumMap2.put(ScreenElement.POPUP_ZOOM_RESTRICTION, new ProModeToggleListener(this, 17));
        enumMap2.put(ScreenElement.POPUP_FLASH_RESTRICTION, new ProModeToggleListener(this, 18));
        enumMap2.put(ScreenElement.MENU_MANUAL_COLOR_TUNE, new ProModeToggleListener(this, 19));
        enumMap2.put(ScreenElement.MENU_TILTA_WIRELESS_CONTROLLER, new ProModeToggleListener(this, 20));
        enumMap2.put(ScreenElement.SHOOTING_MODE_PRO_TIPS, new ProModeToggleListener(this, 21));
        enumMap2.put(ScreenElement.SHOOTING_MODE_PRO_LONG_EXPOSURE_WAIT_TOAST, new ProModeToggleListener(this, 0));
        enumMap2.put(ScreenElement.SHOOTING_MODE_PRO_EXPOSURE_MONITOR_TOAST, new ProModeToggleListener(this, 1));
        enumMap2.put(ScreenElement.SHOOTING_MODE_PRO_TOAST, new ProModeToggleListener(this, 2));
        enumMap2.put(ScreenElement.MENU_EXPOSURE_METERING, new ProModeToggleListener(this, 3));
        enumMap2.put(ScreenElement.MENU_EXPOSURE_METERING_INDICATOR, new ProModeToggleListener(this, 4));
        enumMap2.put(ScreenElement.MENU_EXPOSURE_MONITOR, new ProModeToggleListener(this, 3));
        enumMap2.put(ScreenElement.POPUP_HIGH_RESOLUTION_ZOOMING_TIPS, new ProModeToggleListener(this, 5));
        enumMap2.put(ScreenElement.POPUP_LOG_VIDEO_TIPS_IN_PRO_VIDEO, new ProModeToggleListener(this, 6));
        enumMap2.put(ScreenElement.SHOOTING_MODE_PRO_SLIDER, new ProModeToggleListener(this, 7));
        enumMap2.put(ScreenElement.MENU_SHOOTING_MODE_CHOOSER, new ProModeToggleListener(this, 8));
        enumMap2.put(ScreenElement.MENU_CREATE_PRESET, new ProModeToggleListener(this, 10));
        enumMap2.put(ScreenElement.MENU_RENAME_PRESET, new ProModeToggleListener(this, 11));
        enumMap2.put(ScreenElement.EXPANDED_HISTOGRAM_INDICATOR, new ProModeToggleListener(this, 12));
        enumMap2.put(ScreenElement.MENU_DISPLAY_PLUS, new ProModeToggleListener(this, 13));
        this.viewVisibilityHandlers = enumMap2;
        // This controller works on three settings: the display plus mode, the clean view and the
        // focus view. It exposes its mode through getMode, where mode 2 hides the control panel
        // throughout this class.
        this.displayPlus = new ProViewModeController(this.activity, (ActionCallback) this.host, new CameraPresenterAdapter(this, 3), SettingKey.PRO_DISPLAY_PLUS_MODE, SettingKey.PRO_DISPLAY_PLUS_CLEAN_VIEW, SettingKey.PRO_DISPLAY_PLUS_FOCUS_VIEW);
        this.lensController = new CameraListenerHolder(this.activity, (ActionCallback) this.host, new ValueSupplier(this, 8), new IntValueSupplier(this.displayPlus, 0), new IntValueSupplier(this, 1));
        this.shutterTimer = this::removePendingRunnable;
        // init runs immediately, so settingsManager is ready before presetManager is built on top
        // of it.
        this.settingsManager = new ProBasePresenter(contextOverlay, proModeView, true);
        this.settingsManager.init();
        this.presetManager = new MultiTypeHolder(contextOverlay, this.settingsManager);
        this.exposureMeter = new ElreVioCaptureHelper(contextOverlay, 1);
        this.lifecycleObserver = new LensPresetMap(this.settings, true);
    }

    /**
     * When FLOATING_CAMERA_BUTTON is 1, input is never blocked here. Otherwise the base rule in
     * isInputBlocked decides.
     */
    @Override
    public final boolean shouldBlockInput(InputEventType inputEventType) {
        if (((Camera) this.activity).cameraSettings.getValue(SettingKey.FLOATING_CAMERA_BUTTON) == 1) {
            return false;
        }
        return isInputBlocked(inputEventType);
    }

    /**
     * Shows or hides the long-exposure progress view in ProModeView. True starts the view and
     * makes it VISIBLE (0); false makes it INVISIBLE (4) and then stops it. Nothing happens when
     * the camera facing value is 1.
     */
    public final void setPreviewVisible(boolean z) {
        if (((CameraSettings) this.settings).getCameraFacing() == 1) {
            return;
        }
        LifecycleListener hostView = this.host;
        if (z) {
            ProModeView proModeView = (ProModeView) (ProPresenterView) hostView;
            proModeView.binding.longExposureProgress.start(proModeView.getContext(), proModeView.progressConfig);
            proModeView.binding.longExposureProgress.setVisibility(0);
            return;
        }
        ProModeView proModeView2 = (ProModeView) (ProPresenterView) hostView;
        proModeView2.binding.longExposureProgress.setVisibility(4);
        proModeView2.binding.longExposureProgress.stop();
    }

    /**
     * Builds a zoom label by rounding the engine's zoom ratio for the given setting value and
     * appending "MM"; for example, a ratio of 23.6 is rounded to 24 before the suffix is added.
     * The label is flagged as default when the value equals the engine's default zoom.
     */
    public final void updateZoomLabel(int i) {
        String label = androidx.appcompat.app.g_2.concatIntSuffix(Math.round(((CommonEngine) this.modeController).getZoomRatio(i)), "MM");
        boolean z = i == ((CommonEngine) this.modeController).getDefaultZoomValue();
        ProBasePresenter proBasePresenter = this.settingsManager;
        proBasePresenter.setZoomLabel(label, z);
    }

    /**
     * Runs once the preview is up. It re-enables the engine result callbacks and the focus
     * indicator, pushes the auto-focus type, and lays the view out for the preview rect like
     * onPreviewResized does, but always with no guide line change.
     */
    @Override
    public final void onShutterPressed() {
        Log.d("ProPresenter", "onStartPreviewCompleted");
        setResultCallbacksEnabled(true);
        Camera camera = (Camera) this.activity;
        ((PreviewOverlayLayerView) camera.getLayerManager().getPreviewOverlayLayerManager()).setFocusIndicatorEnabled(true);
        // The auto-focus setting is read per facing: facing 0 reads the back key, and any other
        // facing reads the front key.
        SettingKey settingKey = camera.cameraSettings.getCameraFacing() == 0 ? SettingKey.BACK_PRO_AUTO_FOCUS_TYPE : SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE;
        int autoFocusType = ((CameraSettings) this.settings).getValue(settingKey);
        ProBasePresenter proBasePresenter = this.settingsManager;
        proBasePresenter.setAutoFocusType(autoFocusType);
        Rect rect = camera.previewManager.getPreviewLayoutRect();
        ProPresenterView proPresenterView = (ProPresenterView) this.host;
        // The guide line is the preview top as a share of the longer window side. For example, a
        // top of 240 in a 2400 by 1080 window gives 0.1.
        float max = (float) rect.top / Math.max(camera.getWindowHeight(), camera.getWindowWidth());
        ProModeView proModeView = (ProModeView) proPresenterView;
        proModeView.setPhotoItemGuideLine(max);
        proModeView.updateLayout(rect, false);
        proModeView.updateTimerState(TimerState.enabled);
        refreshHistogramIfAllowed();
        proPresenterView.getClass();
        this.captureStateMachine.refresh();
        // Only the first call after onPresenterCreated shows the control and lens buttons, because
        // the flag is cleared here.
        if (this.startPending) {
            this.startPending = false;
            proModeView.showControlButtons();
            proModeView.showLensButtons();
        }
        this.displayPlus.updateLayout();
    }

    /**
     * When recording starts, the list, control panel, tips, custom option and slider are hidden.
     * When it finishes or is cancelled, the panel and histogram are brought back. Other states are
     * ignored.
     */
    @Override
    public final void onStateChanged(RecordingState recordingState) {
        switch (recordingState) {
            case STARTED:
                LifecycleListener hostView = this.host;
                ((ProModeView) (ProPresenterView) hostView).setListVisibility(4, true);
                ((ProModeView) (ProPresenterView) hostView).hideControlPanel();
                ((ProModeView) (ProPresenterView) hostView).hideTips();
                ((ProModeView) (ProPresenterView) hostView).hideCustomOption();
                ((ProModeView) (ProPresenterView) hostView).hideSlider();
                return;
            case FINISHED:
            case CANCELED:
                showControlPanelIfNeeded();
                refreshHistogram();
                return;
            default:
                return;
        }
    }

    /**
     * Handles a chosen camera preset. It marks the preset selected, makes the back resolution fit
     * the preset's lens, then either switches facing or moves to the preset's lens. An id with no
     * preset data only logs a warning.
     */
    @Override
    public final void onError(String str) {
        ContextOverlay contextOverlay = this.activity;
        Camera camera = (Camera) contextOverlay;
        camera.getClass();
        PresetData presetData = CameraPresetHelper.getPreset(camera, str);
        if (presetData == null) {
            Log.w("ProPresenter", "onCameraPresetApplied: presetData is null");
            return;
        }
        ((ProModeView) (ProPresenterView) this.host).setSelectedPreset(str);
        int cameraType = presetData.cameraType;
        int lensType = CameraPresetHelper.getLensType(cameraType);
        SettingKey settingKey = SettingKey.BACK_CAMERA_RESOLUTION;
        CameraSettings settingsProvider = this.settings;
        int resolution = ((CameraSettings) settingsProvider).getValue(settingKey);
        // Integer.MIN_VALUE means the camera type has no lens. For a real lens that cannot deliver
        // the current back resolution, the resolution falls back to the device default for the
        // same aspect ratio.
        if (lensType != Integer.MIN_VALUE && !isLensSupportedForResolution(lensType, resolution)) {
            int defaultResolution = DeviceUtils.getDefaultResolution(0, DeviceUtils.getRatioOf(resolution));
            Log.i("ProPresenter", ComposeMath.concatMixedFive("onCameraPresetApplied: lensType ", lensType, " does not supports in resolution ", resolution, ". changes resolution to default"));
            ((CameraSettings) settingsProvider).setValue(settingKey, defaultResolution);
        }
        // The preset's camera type disagrees with the current facing when type 0 meets facing 0,
        // or when a non-zero type meets facing 1. In that case the camera is switched and the lens
        // step below is skipped.
        if (cameraType == 0 && ((CameraSettings) settingsProvider).getCameraFacing() == 0 || cameraType != 0 && ((CameraSettings) settingsProvider).getCameraFacing() == 1) {
            ((Camera) contextOverlay).switchCamera(3, true);
            return;
        }
        Camera camera2 = (Camera) contextOverlay;
        camera2.getClass();
        // The preset is looked up again here. A camera type of 0 needs no back lens change, so the
        // method returns.
        PresetData presetData2 = CameraPresetHelper.getPreset(camera2, str);
        if (presetData2 == null) {
            return;
        }
        int cameraType2 = presetData2.cameraType;
        if (cameraType2 == 0) {
            return;
        }
        int lensType2 = CameraPresetHelper.getLensType(cameraType2);
        if (lensType2 == Integer.MIN_VALUE) {
            androidx.compose.animation.b.logWarningWithInt(cameraType2, "changeCameraIdFromPreset : Invalid lens type from preset - ", "ProPresenter");
            return;
        }
        SettingKey settingKey2 = SettingKey.BACK_CAMERA_PRO_LENS_TYPE;
        CameraSettings cameraSettings = (CameraSettings) settingsProvider;
        // If the lens setting already holds the preset's lens, onLensChanged(false) refreshes the
        // lens and zoom restrictions without resetting zoom. Otherwise the new lens type is
        // written to the setting.
        if (cameraSettings.getValue(settingKey2) == lensType2) {
            onLensChanged(false);
        } else {
            cameraSettings.setValue(settingKey2, lensType2);
        }
        androidx.room.coroutines.b.logInfoInt(lensType2, "changeCameraIdFromPreset : Changed lens type to ", "ProPresenter");
    }

    /**
     * Passes the maker settings and capture params for the starting preview to exposureMeter.
     */
    @Override
    public final void onPreviewStart(CameraId cameraId, CaptureParams captureParams, MakerPublicSettings makerPublicSettings) {
        this.exposureMeter.applyRequestSettings(makerPublicSettings, captureParams);
    }

    /**
     * In this mode the preview overlay uses exactly three control styles: circle, lock button and
     * text.
     */
    @Override
    public final void updateOverlayButtons() {
        EnumSet of = EnumSet.of(ControlStyle.CIRCLE, ControlStyle.LOCK_BUTTON, ControlStyle.TEXT);
        PreviewOverlayLayerView previewOverlayLayerView = (PreviewOverlayLayerView) ((Camera) this.activity).getLayerManager().getPreviewOverlayLayerManager();
        previewOverlayLayerView.setControlStyles(of);
    }

    /**
     * While display plus is active, the base reset is replaced by a single call to the activity
     * helper.
     */
    @Override
    public final void resetCameraState() {
        if (this.displayPlus.displayPlusActive) {
            androidx.room.coroutines.b.p((Camera) this.activity, -223);
            return;
        }
        super.resetCameraState();
    }

    /**
     * Closes the expanded histogram only when the tap came from an indicator. It returns false in
     * every case.
     */
    @Override
    public final boolean onItemTapped(CameraCommand cameraCommand, boolean z) {
        Log.i("ProPresenter", "onQuickSettingButtonClick : commandId = " + cameraCommand + ", isIndicator = " + z);
        if (z) {
            ((ProModeView) (ProPresenterView) this.host).closeExpandedHistogram();
        }
        return false;
    }

    /**
     * lifecycleObserver stops after the base class. This mirrors onStart2, where it starts before
     * the base class.
     */
    @Override
    public final void onStop2() {
        super.onStop2();
        this.lifecycleObserver.stop();
    }

    /**
     * Any facing value other than 1 resets zoom to its default through onLensChanged. The control
     * bar facing is updated only when the flag is set, but the lens selector is always refreshed.
     */
    @Override
    public final void onFrameAvailable(CameraId cameraId, int i, boolean z) {
        onLensChanged(i != 1);
        LifecycleListener hostView = this.host;
        if (z) {
            ((ProModeView) (ProPresenterView) hostView).controlBar.setCameraFacing(i);
        }
        ((ProModeView) (ProPresenterView) hostView).binding.lensSelector.refresh();
    }

    /**
     * Checks run in a fixed order and stop at the first one that consumes the back press: touch
     * lock, control bar, a running long exposure, the open list, the expanded histogram, and then
     * the custom option. Only when none applies does it call the base class and return false.
     */
    @Override
    public final boolean onBackInvoked() {
        Log.i("ProPresenter", "handleBackInvoked");
        if (this.touchLocked) {
            showTouchLockToast();
            return true;
        }
        ProModeView proModeView = (ProModeView) (ProPresenterView) this.host;
        if (proModeView.controlBar.handleBack()) {
            return true;
        }
        Camera camera = (Camera) this.activity;
        // A back press cannot stop a running long exposure. Instead it shows a wait toast and logs
        // the abnormal stop event.
        if (camera.isCapturing() && isLongExposure()) {
            SettingConstants popupLayerManager = camera.getLayerManager().getPopupLayerManager();
            TipType tipType = TipType.PRO_LONG_EXPOSURE_WAIT_TOAST;
            ((PopupLayerView) popupLayerManager).showToast(R.string.long_ev_shot_wait_msg, tipType);
            SaLogUtil.sendEvent(SaLogEventId.LONG_EXPOSURE_ABNORMAL_STOP);
            return true;
        }
        if (proModeView.isListOpen()) {
            proModeView.setListVisibility(3, true);
            showControlPanelIfNeeded();
            return true;
        }
        if (proModeView.isExpandedHistogramVisible()) {
            proModeView.closeExpandedHistogram();
            SaLogUtil.sendEventWithDetail(SaLogEventId.PRO_EXPANDED_HISTOGRAM_CLOSE_BUTTON, CameraSettingValue.CLOSED_BY_NAVIGATION_BACK);
            return true;
        }
        if (isCustomOptionVisible()) {
            proModeView.hideCustomOption();
            return true;
        }
        super.onBackInvoked();
        return false;
    }

    @Override
    public final void onSystemKeyChanged(boolean z) {
        // In display plus mode 2 the base handler is skipped entirely, and only the activity
        // helper is called.
        int mode = this.displayPlus.getMode();
        ContextOverlay contextOverlay = this.activity;
        if (mode == 2) {
            androidx.room.coroutines.b.p((Camera) contextOverlay, 32);
            return;
        }
        super.onSystemKeyChanged(z);
        androidx.room.coroutines.b.p((Camera) contextOverlay, -65);
    }

    /**
     * Takes a shutter press. A press while the slider is moving is refused and returns false;
     * every other path returns true, whether it captures now, arms the delayed trigger, or does
     * nothing.
     */
    @Override
    public final boolean handleShutterInput(InputEventType inputEventType) {
        if (((ProModeView) (ProPresenterView) this.host).isSliderScrolling()) {
            Log.w("ProPresenter", "handleShutterButtonClick : Slider is scrolling - return");
            return false;
        }
        CaptureManager captureManager = ((CommonEngine) this.modeController).captureManager;
        CaptureMode singleCapture = CaptureMode.SINGLE_CAPTURE;
        // When the capture manager accepts a single capture right now, the capture starts at once.
        if (captureManager.canCapture(inputEventType, singleCapture, false)) {
            startCapture(inputEventType, singleCapture);
            return true;
        }
        // The delayed trigger is only armed while a capture that is not a long exposure is running.
        if (!((Camera) this.activity).isCapturing() || isLongExposure()) {
            return true;
        }
        Log.i("ProPresenter", "startShutterTriggerTimer : 100");
        // Removing the trigger before posting keeps at most one queued. A second press within 100
        // ms restarts the wait from zero.
        this.handler.removeCallbacks(this.shutterTimer);
        this.handler.postDelayed(this.shutterTimer, 100);
        return true;
    }

    @Override
    public final void onStart2() {
        this.lifecycleObserver.start();
        super.onStart2();
    }

    /**
     * Marks the next onPreviewResized as a guide line change and refreshes the capture state
     * machine.
     */
    @Override
    public final void onPreviewResizeStarted() {
        this.guideLineChanged = true;
        this.captureStateMachine.refresh();
    }

    /**
     * Lets presetManager add the current camera parameters, read from the engine, to the capture
     * info map.
     */
    @Override
    public final void addExtraCaptureInfo(HashMap hashMap) {
        this.presetManager.fillCameraParams(this.modeController, hashMap);
    }

    /**
     * Queues the setting keys whose handlers must run when the mode starts. Facing 1 picks the
     * front variants and keys; any other facing picks the back ones.
     */
    @Override
    public final void initModeState() {
        boolean z = ((CameraSettings) this.settings).getCameraFacing() == 1;
        SettingKey[] settingKeyArr = {SettingKey.ISO, SettingKey.SHUTTER_SPEED, SettingKey.FOCUS_TYPE};
        ArrayList arrayList = this.pendingActions;
        // ISO, shutter speed and focus type each add all of their variants for the chosen side.
        for (int i = 0; i < 3; i++) {
            SettingKey settingKey = settingKeyArr[i];
            arrayList.addAll(z ? ProKeyTables.getFrontVariants(settingKey, true) : ProKeyTables.getBackVariants(settingKey, true));
        }
        arrayList.add(z ? SettingKey.FRONT_CAMERA_RESOLUTION : SettingKey.BACK_CAMERA_RESOLUTION);
        arrayList.add(z ? SettingKey.FRONT_FLASH : SettingKey.BACK_FLASH);
        // The lens type key is added only for the back camera with wide pro support. The histogram
        // key is added only where histograms are supported.
        if (!z && FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
            arrayList.add(SettingKey.BACK_CAMERA_PRO_LENS_TYPE);
        }
        arrayList.add(z ? SettingKey.FRONT_PRO_EXPOSURE_MONITOR : SettingKey.BACK_PRO_EXPOSURE_MONITOR);
        arrayList.add(z ? SettingKey.FRONT_PRO_AE_LOCK : SettingKey.BACK_PRO_AE_LOCK);
        arrayList.add(z ? SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE : SettingKey.BACK_PRO_AUTO_FOCUS_TYPE);
        arrayList.add(SettingKey.ZOOM_VALUE);
        arrayList.add(SettingKey.USE_CAMERA_PRESET);
        arrayList.add(SettingKey.PICTURE_FORMAT);
        arrayList.add(SettingKey.PHOTO_FORMAT);
        arrayList.add(SettingKey.FOCUS_PEAKING_ALWAYS_ON);
        arrayList.add(SettingKey.WATERMARK_INDICATOR);
        arrayList.add(SettingKey.PRO_DISPLAY_PLUS_CLEAN_VIEW);
        arrayList.add(SettingKey.PRO_DISPLAY_PLUS_FOCUS_VIEW);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            arrayList.add(SettingKey.PRO_HISTOGRAM);
        }
    }

    @Override
    public final void onCaptureSetup() {
        Activity activity = (Camera) this.activity;
        activity.getClass();
        Intent intent = activity.getIntent();
        // A preset id can arrive in the launching intent. The extra is removed after use, so a
        // later setup with the same intent does not apply the preset again.
        String stringExtra = intent.getStringExtra("preset_id");
        if (stringExtra != null) {
            applyPreset(stringExtra);
            intent.removeExtra("preset_id");
        }
    }

    /**
     * Returns false during a long-exposure capture, or while the exposure metering indicator is
     * visible. Otherwise the base class decides.
     */
    @Override
    public final boolean isCaptureBlocked() {
        if ((((Camera) this.activity).isCapturing() && isLongExposure()) || isTaltaViaIndicatorVisible()) {
            return false;
        }
        return super.isCaptureBlocked();
    }

    /**
     * Applies a preset by id when it is compatible and settingsManager accepts it: the preset is
     * selected in the view, applied to the settings, and the preview change animation plays. An id
     * with no preset data does nothing.
     */
    public final void applyPreset(String str) {
        Camera camera = (Camera) this.activity;
        camera.getClass();
        PresetData presetData = CameraPresetHelper.getPreset(camera, str);
        if (presetData == null) {
            return;
        }
        ProBasePresenter proBasePresenter = this.settingsManager;
        proBasePresenter.getClass();
        boolean compatible = ProBasePresenter.isPresetCompatible(presetData);
        CameraSettings settingsProvider = this.settings;
        ProPresenterView proPresenterView = (ProPresenterView) this.host;
        if (compatible && proBasePresenter.canApplyPreset(presetData)) {
            ((ProModeView) proPresenterView).setSelectedPreset(str);
            ((CameraSettings) settingsProvider).applyPreset(str);
            playPreviewChangeAnimation();
            return;
        }
        // On failure, the current selection is kept only if a preset is already in use. The
        // control bar shows that state, and a short toast reports the failure.
        SettingKey settingKey = SettingKey.USE_CAMERA_PRESET;
        boolean z = ((CameraSettings) settingsProvider).getValue(settingKey) == 1;
        if (!z) {
            ((ProModeView) proPresenterView).setSelectedPreset(null);
        }
        ((ProModeView) proPresenterView).controlBar.setPresetApplied(z);
        camera.getClass();
        Toast.makeText(camera, R.string.pro_preset_apply_fail_message, 0).show();
    }

    /**
     * Lens types 1, 2 and 3 map to the back wide, tele and second tele cameras. Each needs its
     * feature flag, and the resolution's size must appear in that camera's supported sizes for the
     * current full-resolution mode. Any other lens type is accepted; for example, lens type 2 on a
     * device without tele pro support returns false.
     */
    public final boolean isLensSupportedForResolution(int lensType, int resolution) {
        ContextOverlay contextOverlay = this.activity;
        if (lensType == 1) {
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO)) {
                return false;
            }
            CaptureParams captureParams = ((CommonEngine) this.modeController).getCaptureParams(CameraId.BACK_WIDE);
            boolean fullResolution = ((Camera) contextOverlay).isFullResolutionMode();
            return ((CameraCapabilities) captureParams).getSupportedSizes(fullResolution).contains(DeviceUtils.toSize(resolution));
        } else if (lensType == 2) {
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_TELE_PRO)) {
                return false;
            }
            CaptureParams captureParams2 = ((CommonEngine) this.modeController).getCaptureParams(CameraId.BACK_TELE);
            boolean fullResolution2 = ((Camera) contextOverlay).isFullResolutionMode();
            return ((CameraCapabilities) captureParams2).getSupportedSizes(fullResolution2).contains(DeviceUtils.toSize(resolution));
        } else if (lensType == 3) {
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_SECOND_TELE_PRO)) {
                return false;
            }
            CaptureParams captureParams3 = ((CommonEngine) this.modeController).getCaptureParams(CameraId.BACK_SECOND_TELE);
            boolean fullResolution3 = ((Camera) contextOverlay).isFullResolutionMode();
            return ((CameraCapabilities) captureParams3).getSupportedSizes(fullResolution3).contains(DeviceUtils.toSize(resolution));
        }
        return true;
    }

    /**
     * Switches the engine's result callbacks on or off together: result listeners, DOF info and
     * lens info, plus histogram and preview dataspace range where histograms are supported. The
     * histogram is turned on only when enabling and PRO_HISTOGRAM is 1.
     */
    public final void setResultCallbacksEnabled(boolean z) {
        ((CommonEngine) this.modeController).cameraStateManager.setResultListenersEnabled(z);
        DofMultiInfoListener dofMultiInfoListener = ((CommonEngine) this.modeController).cameraStateManager.petDetectionTarget;
        dofMultiInfoListener.config.setCallback(CaptureResultKey.DOF_MULTI_INFO, !z ? null : dofMultiInfoListener);
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            CameraEventHub cameraEventHub = ((CommonEngine) this.modeController).cameraStateManager;
            boolean histogramEnabled;
            if (z) {
                histogramEnabled = ((CameraSettings) this.settings).getValue(SettingKey.PRO_HISTOGRAM) == 1;
            } else {
                histogramEnabled = false;
            }
            cameraEventHub.setHistogramEnabled(histogramEnabled);
            DataspaceRangeListener dataspaceRangeListener = ((CommonEngine) this.modeController).cameraStateManager.depthTarget;
            dataspaceRangeListener.config.setCallback(CaptureResultKey.PREVIEW_DATASPACE_RANGE_TYPE, !z ? null : dataspaceRangeListener);
        }
        LensInfoHandler lensInfoHandler = ((CommonEngine) this.modeController).cameraStateManager.liveThumbnailTarget;
        lensInfoHandler.config.setCallback(CaptureResultKey.LENS_INFO, z ? lensInfoHandler : null);
    }

    /**
     * Turns the preset setting off.
     */
    @Override
    public final void onReady() {
        Log.i("ProPresenter", "onCameraPresetApplyFailed");
        ((CameraSettings) this.settings).setPresetEnabled(false);
    }

    /**
     * With true, attaches this presenter and its helper listeners to the engine; with false, sets
     * each of them to null. Every true call must therefore be matched by a false call, as
     * onPresenterCreated and onPresenterDestroyed do. The histogram and dataspace listeners come
     * from settingsManager and are set only where histograms are supported.
     */
    public final void registerCallbacks(boolean z) {
        ProPresenter self = this;
        if (z) {
            ((CommonEngine) this.modeController).addListener(this);
        } else {
            ((CommonEngine) this.modeController).removeListener(this);
        }
        boolean histogramSupported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM);
        ProBasePresenter proBasePresenter = this.settingsManager;
        if (histogramSupported) {
            CameraEventHub cameraEventHub = ((CommonEngine) this.modeController).cameraStateManager;
            HistogramListener histogramListener = z ? proBasePresenter.getHistogramListener() : null;
            cameraEventHub.histogramTarget.setListener(histogramListener);
            CameraEventHub cameraEventHub2 = ((CommonEngine) this.modeController).cameraStateManager;
            PreviewDataspaceListener previewDataspaceListener;
            if (z) {
                Objects.requireNonNull(proBasePresenter);
                previewDataspaceListener = new PreviewDataspaceListener(proBasePresenter);
            } else {
                previewDataspaceListener = null;
            }
            cameraEventHub2.depthTarget.setListener(previewDataspaceListener);
        }
        ((CommonEngine) this.modeController).cameraStateManager.setPresenter(z ? this : null);
        CameraEventHub cameraEventHub3 = ((CommonEngine) this.modeController).cameraStateManager;
        ParamChangeListener paramChangeListener = z ? this.previewCallback : null;
        cameraEventHub3.liveThumbnailTarget.setListener(paramChangeListener);
        CaptureManager captureManager = ((CommonEngine) this.modeController).captureManager;
        ProPresenter target = !z ? null : self;
        // The night mode controller of the capture manager reports back to this presenter while
        // callbacks are registered.
        captureManager.nightModeController.callback = target;
        proBasePresenter.setCallbacksEnabled(z);
    }

    /**
     * Sends a setting change to the handler stored for its key. Keys without a handler are ignored
     * without error.
     */
    @Override
    public final void onRegionChanged(int i, int i2, SettingKey settingKey) {
        Log.v("ProPresenter", "onCameraSettingChanged : key=" + settingKey.name() + ", value=" + i2);
        Optional.ofNullable((RegionListener) this.settingHandlers.get(settingKey)).ifPresent(new ActionConsumer(i, i2, 5, settingKey));
    }

    /**
     * False color is shown only for value 2 and hidden for any other value. While a blocking popup
     * is showing, the current state is left unchanged.
     */
    public final void updatePopupState(int i) {
        SettingConstants popupLayerManager = ((Camera) this.activity).getLayerManager().getPopupLayerManager();
        TipType[] blockingPopups = ProPopupGroups.blockingPopups;
        if (!((PopupLayerView) popupLayerManager).isAnyShowing(blockingPopups)) {
            ProPresenterView proPresenterView = (ProPresenterView) this.host;
            boolean z = i == 2;
            ((ProModeView) proPresenterView).setFalseColorVisible(z);
        }
    }

    /**
     * Clears the remembered flash flag when a non-zero flash value is chosen while the flag is
     * set, so restorePreviousFlash will not turn flash back on later. Value 0 leaves the flag
     * alone.
     */
    public final void applyFlashMode(int i) {
        Camera camera = (Camera) this.activity;
        camera.getClass();
        CameraSettings settingsProvider = this.settings;
        if (ProUtil.getPreviousFlashValue(((CameraSettings) settingsProvider).getCameraFacing(), camera) && i != 0) {
            Camera camera2 = (Camera) this.activity;
            camera2.getClass();
            ProUtil.setPreviousFlashValue(camera2, ((CameraSettings) settingsProvider).getCameraFacing(), false);
        }
    }

    /**
     * Sends a visibility change to the handler stored for the element. Elements without a handler
     * are ignored.
     */
    @Override
    public final void onVisibilityChanged(ScreenElement screenElement, boolean z) {
        Log.i("ProPresenter", "onVisibilityChanged viewId : " + screenElement + " isVisible : " + z);
        Optional.ofNullable((ShootingStateListener) this.viewVisibilityHandlers.get(screenElement)).ifPresent(new StateConsumer(screenElement, z, 10));
    }

    /**
     * Acts only while the shooting mode is activated. A high back resolution, while a preset is in
     * use, turns the preset off if the stored lens type cannot deliver that resolution.
     */
    public final void handleResolutionChanged(SettingKey settingKey, int value) {
        if (!((Camera) this.activity).isShootingModeActivated()) {
            Log.w("ProPresenter", "onCameraSettingChanged : Returned because shooting mode is not activated");
            return;
        }
        if (settingKey.equals(SettingKey.BACK_CAMERA_RESOLUTION) && DeviceUtils.isHighResolution(value)) {
            SettingKey settingKey2 = SettingKey.USE_CAMERA_PRESET;
            CameraSettings cameraSettings = (CameraSettings) this.settings;
            if (cameraSettings.getValue(settingKey2) == 1) {
                int lensType = cameraSettings.getValue(SettingKey.BACK_CAMERA_PRO_LENS_TYPE);
                if (!isLensSupportedForResolution(lensType, value)) {
                    Log.i("ProPresenter", ComposeMath.concatMixedFive("handleResolutionChanged: resolution ", value, " does not supports lensType ", lensType, ". clear preset"));
                    cameraSettings.setPresetEnabled(false);
                }
            }
        }
    }

    /**
     * Sets the mode up. It binds settingsManager to the engine, registers listeners and callbacks,
     * syncs controls and indicators with the settings, checks the stored preset, and restores the
     * display plus state. The registrations made here are undone in onPresenterDestroyed.
     */
    @Override
    public final void onPresenterCreated() {
        ModeController modeController = this.modeController;
        ProBasePresenter proBasePresenter = this.settingsManager;
        proBasePresenter.setModeController(modeController);
        ContextOverlay contextOverlay = this.activity;
        // The front resolution manager is created once and reused if the presenter is created
        // again.
        if (this.proControlPanel == null) {
            this.proControlPanel = new FrontCameraResolutionManager(contextOverlay);
        }
        updateRestrictionByShutterSpeed();
        Camera camera = (Camera) contextOverlay;
        camera.getClass();
        // The shortcut fades out only when pro mode is missing from the shortcut list.
        // onPresenterDestroyed turns the fade out off under the same test.
        if (!ShootingModeUtil.isInShortcutList(camera, CameraCommand.SHOOTING_MODE_PRO)) {
            camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().setFadeOutEnabled(true);
        }
        this.startPending = true;
        ProPresenterView proPresenterView = (ProPresenterView) this.host;
        ProModeView proModeView = (ProModeView) proPresenterView;
        proModeView.binding.histogramView.reset();
        CameraSettings settingsProvider = this.settings;
        // With storage status OK, a non-zero picture format together with storage value 1 shows a
        // long toast about the raw file restriction.
        if (StorageProvider.getStatus(0) == Status2.OK) {
            CameraSettings formatSettings = (CameraSettings) settingsProvider;
            if (formatSettings.getValue(SettingKey.PICTURE_FORMAT) != 0 && formatSettings.getValue(SettingKey.STORAGE) == 1) {
                camera.getClass();
                Toast.makeText(camera, R.string.raw_file_restriction_msg, 1).show();
            }
        }
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManager().getViewVisibilityEventManager();
        Set set = this.viewVisibilityHandlers.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).addListener(set, this);
        camera.getLayerManager().getKeyScreenLayerManager().addListener(this);
        if (((CameraSettings) settingsProvider).getCameraFacing() == 1) {
            this.proControlPanel.enable();
        }
        // Engine listeners are registered before the result callbacks are enabled. The auto-focus
        // type is pushed before the controls and indicators are refreshed, so they show the
        // current type.
        registerCallbacks(true);
        setResultCallbacksEnabled(true);
        SettingKey settingKey = camera.cameraSettings.getCameraFacing() == 0 ? SettingKey.BACK_PRO_AUTO_FOCUS_TYPE : SettingKey.FRONT_PRO_AUTO_FOCUS_TYPE;
        CameraSettings cameraSettings = (CameraSettings) settingsProvider;
        proBasePresenter.setAutoFocusType(cameraSettings.getValue(settingKey));
        proBasePresenter.refreshControls();
        proBasePresenter.refreshIndicators();
        updateZoomLabel(cameraSettings.getValue(SettingKey.ZOOM_VALUE));
        int facing = cameraSettings.getCameraFacing();
        proModeView.controlBar.setCameraFacing(facing);
        // Preset ids from both preset groups, 0 and 1, are merged in insertion order with
        // duplicates dropped, and then searched for the stored applied id.
        if (cameraSettings.getValue(SettingKey.USE_CAMERA_PRESET) == 1) {
            String appliedPresetId = DeviceUtils.getStringPreference(contextOverlay.getApplicationContext(), "applied_preset_id", "");
            Camera presetCamera = (Camera) contextOverlay;
            HashMap presetCache = CameraPresetHelper.presetCache;
            Set presetIds = new LinkedHashSet<>(CameraPresetHelper.getPresets(0, presetCamera).keySet());
            presetIds.addAll(CameraPresetHelper.getPresets(1, presetCamera).keySet());
            Iterator iterator = presetIds.iterator();
            // Clears the preset flag when the stored preset id no longer exists.
            do {
                if (!iterator.hasNext()) {
                    Log.w("ProPresenter", "updatePresetSettings : " + appliedPresetId + " is not in preset list!");
                    cameraSettings.setPresetEnabled(false);
                    break;
                }
            } while (!((String) iterator.next()).equals(appliedPresetId));
        }
        // Facing 1 records lens type 0 as the last one used in pro mode; any other facing records
        // 1.
        if (cameraSettings.getCameraFacing() == 1) {
            cameraSettings.setValue(SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE, 0);
        } else {
            cameraSettings.setValue(SettingKey.LAST_USED_LENS_TYPE_IN_PRO_MODE, 1);
        }
        camera.cameraSettings.registerCallback(this);
        camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().addZoomListener(this);
        this.guideLineChanged = false;
        ((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).listener = this;
        camera.previewManager.listeners.add(this);
        PreviewManager previewManager = camera.previewManager;
        Objects.requireNonNull(proPresenterView);
        previewManager.layoutCallback = new MultiCallback(proPresenterView, 12);
        proBasePresenter.startObserving();
        camera.getClass();
        // Once the preference records that the reset animation was shown, it never shows again.
        // Until then, settingsManager decides.
        this.resetAnimationShown = DeviceUtils.getBooleanPreference(camera, "pref_key_pro_control_panel_reset_animation_shown", false) ? false : proBasePresenter.shouldShowResetAnimation();
        ProViewModeController proViewModeController = this.displayPlus;
        proViewModeController.restore();
        SettingKey useCameraPreset = SettingKey.USE_CAMERA_PRESET;
        boolean presetApplied = cameraSettings.getValue(useCameraPreset) == 1;
        proModeView.controlBar.setPresetApplied(presetApplied);
        // In display plus mode 2 the control panel stays hidden and the clean view is applied.
        // Other modes show the panel and its options, and mode 1 also sets the view's display mode
        // and the button icon.
        if (proViewModeController.getMode() != 2) {
            proModeView.showControlPanel();
        }
        if (cameraSettings.getValue(useCameraPreset) != 1) {
            proModeView.setSelectedPreset(null);
        }
        if (proViewModeController.getMode() == 1) {
            proModeView.displayMode = 1;
            proModeView.binding.displayPlusButton.setImageResource(ProUtil.getViewModeIcon(1));
        }
        // The contains check keeps this presenter from being added twice to the settings listener
        // list.
        CopyOnWriteArrayList copyOnWriteArrayList = cameraSettings.listeners;
        if (!copyOnWriteArrayList.contains(this)) {
            copyOnWriteArrayList.add(this);
        }
        if (proViewModeController.getMode() != 2) {
            proModeView.showControlOptions();
        } else {
            proBasePresenter.hideControls();
            proViewModeController.applyCleanView();
        }
        proModeView.binding.lensSelector.refresh();
        camera.getClass();
        String stringExtra = camera.getIntent().getStringExtra("menu_name");
        MenuItemType menuItemType = MenuItemType.EXPOSURE_MONITOR_MENU;
        // An intent extra equal to exposure_monitor_menu, the lower-cased enum name, opens the
        // exposure monitor menu on start. Locale.US keeps the lowercasing the same whatever the
        // device language.
        if (menuItemType.name().toLowerCase(Locale.US).equals(stringExtra)) {
            ((MenuLayerView) camera.getLayerManager().getMenuLayerManager()).showMenu(menuItemType, null, null);
        }
    }

    /**
     * Closes the guides, the custom option, the custom button guide toast, the open list, the
     * expanded control manager and the key screen popups, then updates the key screen buttons.
     */
    public final void closePanelsAndGuides() {
        ProModeView proModeView = (ProModeView) (ProPresenterView) this.host;
        proModeView.hideGuides();
        proModeView.hideCustomOption();
        Camera camera = (Camera) this.activity;
        SettingConstants popupLayerManager = camera.getLayerManager().getPopupLayerManager();
        ((PopupLayerView) popupLayerManager).hide(TipType.PRO_CUSTOM_BUTTON_GUIDE_TOAST);
        if (proModeView.isListOpen()) {
            proModeView.setListVisibility(4, true);
        }
        if (getControlManager().isExpanded()) {
            getControlManager().collapse();
        }
        camera.getLayerManager().getKeyScreenLayerManager().closePopups();
        camera.getLayerManager().getKeyScreenLayerManager().updateButtons(false, true);
    }

    /**
     * True while the exposure metering indicator element is visible.
     */
    public final boolean isTaltaViaIndicatorVisible() {
        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) this.activity).getLayerManager().getViewVisibilityEventManager();
        EnumSet set = EnumSet.of(ScreenElement.MENU_EXPOSURE_METERING_INDICATOR);
        return ((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(set);
    }

    /**
     * Shows the lens controller.
     */
    @Override
    public final void refreshLensController() {
        this.displayPlus.getClass();
        this.lensController.show();
    }

    /**
     * Keeps the key screen items hidden while display plus is active.
     */
    @Override
    public final void onPresenterResume() {
        if (this.displayPlus.displayPlusActive) {
            ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setItemsVisible(222, false);
        }
    }

    // Shutter speed values from this threshold on are handled as long exposure shots.
    public final boolean isLongExposure() {
        return ((CameraSettings) this.settings).getValue(SettingKey.SHUTTER_SPEED) >= 1000000;
    }

    /**
     * Handles each capture event by its ordinal. Ordinal 0 prepares the screen for a long
     * exposure, 1 starts its progress, 4 and 5 end it, 6 stops the progress when the shutter is
     * received, and 2 ends it and may fire a shot queued during the capture. For shots that are
     * not long exposures, these events mostly just toggle the slider.
     */
    @Override
    public final void onCaptureStateChanged(CaptureEvent2 captureEvent) {
        Log.d("ProPresenter", "onCaptureEvent : " + captureEvent);
        int ordinal = captureEvent.ordinal();
        CameraSettings settingsProvider = this.settings;
        ContextOverlay contextOverlay = this.activity;
        LifecycleListener hostView = this.host;
        switch (ordinal) {
            case 0: {
                ProModeView proModeView = (ProModeView) (ProPresenterView) hostView;
                // The slider is disabled for every capture, long or not, and enabled again at
                // ordinals 2, 4 and 5.
                proModeView.setSliderEnabled(false);
                if (!isLongExposure()) {
                    break;
                }
                proModeView.hideCustomOption();
                Camera camera = (Camera) contextOverlay;
                camera.getLayerManager().getKeyScreenLayerManager().setItemsVisible(1, false);
                camera.getLayerManager().getKeyScreenLayerManager().setEnabledItems(-1);
                getControlManager().collapse();
                ((LanroRiaLayerView) camera.getLayerManager().getOverlayLayerManager()).setIndicatorsVisible(false);
                ((MenuLayerView) camera.getLayerManager().getMenuLayerManager()).hideAll();
                ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hideAll();
                // The progress text is placed below the help text, offset by a fixed dimension
                // margin.
                float helpTextBottom = proModeView.getLongExposureHelpTextBottom();
                float progressTextY = camera.getResources().getDimension(R.dimen.pro_long_ev_shot_progress_text_bottom_margin) + helpTextBottom;
                LanroRiaLayerView lanroRiaLayerView = (LanroRiaLayerView) camera.getLayerManager().getOverlayLayerManager();
                // The progress text is moved only in orientation 0 with a 1:1 preview. It moves at
                // once if already laid out; otherwise a global layout listener moves it after
                // layout.
                if (lanroRiaLayerView.orientation == 0) {
                    Rect rect = ((Camera) ((LanroRiaLayerPresenter) lanroRiaLayerView.presenter).camera).previewManager.getDisplayRect();
                    if (AspectRatio.fromSize(rect.width(), rect.height(), false) == AspectRatio.RATIO_1x1) {
                        if (lanroRiaLayerView.binding.progressText.isLaidOut()) {
                            lanroRiaLayerView.binding.progressText.setY(progressTextY);
                        } else {
                            lanroRiaLayerView.binding.progressText.getViewTreeObserver().addOnGlobalLayoutListener(new FloatingShutterYListener(lanroRiaLayerView, progressTextY));
                        }
                    }
                }
                if (camera.getLayerManager().getKeyScreenLayerManager().isPopupShowing()) {
                    camera.getLayerManager().getKeyScreenLayerManager().closePopups();
                }
                proModeView.setListVisibility(4, true);
                proModeView.hideIndicators();
                proModeView.hideExposureIndicators();
                proModeView.hideTips();
                proModeView.hideSlider();
                proModeView.hideControlPanel();
                proModeView.closeExpandedHistogram();
                proModeView.hideHistogram();
                return;
            }
            case 1: {
                if (!isLongExposure()) {
                    break;
                }
                // With the timer on, the overlay shows the timer value and the number of shots.
                if (TimerState.enabled) {
                    OverlayLayerManager overlayLayerManager = ((Camera) contextOverlay).getLayerManager().getOverlayLayerManager();
                    int timerValue = TimerState.getTimerValue();
                    int shotCount = ((CameraSettings) settingsProvider).getValue(SettingKey.TIMER_SHOT_COUNT);
                    ((LanroRiaLayerView) overlayLayerManager).showTimerCount(timerValue, shotCount);
                }
                ((Camera) contextOverlay).getLayerManager().setPreviewOverlayLayerVisibility(false);
                Log.d("ProPresenter", "startLongEvShotShutterProgress");
                // The duration is the exposure time divided by 1,000,000, plus 1000. For example,
                // an exposure time of 2,000,000,000 gives 3000 ms.
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                (this.longEvShotAnimator = animator.setDuration(ShutterSpeeds.toExposureTime(((CameraSettings) settingsProvider).getValue(SettingKey.SHUTTER_SPEED)) / 1000000L + 1000L))
                        .addUpdateListener(new ShutterWheelAnimationListener(this, 0));
                this.longEvShotAnimator.addListener(new AnimatorDispatchListener(this, 28));
                this.longEvShotAnimator.start();
                ProModeView proModeView2 = (ProModeView) (ProPresenterView) hostView;
                boolean timerEnabled = TimerState.enabled;
                proModeView2.updateTimerState(timerEnabled);
                proModeView2.binding.longExposureHelpText.setVisibility(0);
                setPreviewVisible(true);
                // The second flag is true here, so the back callback is always registered while
                // the long shot runs.
                updateBackInvokedCallback(proModeView2.isListOpen(), true, isCustomOptionVisible());
                return;
            }
            case 5:
            case 4:
                ((ProModeView) (ProPresenterView) hostView).setSliderEnabled(true);
                // Ordinals 4 and 5 end a long exposure. For other shots they only re-enable the
                // slider.
                if (isLongExposure()) {
                    finishLongExposureCapture();
                    return;
                }
                break;
            case 6: {
                Log.d("ProPresenter", "handleShutterReceived");
                // Stops and drops the progress animator. The back callback is removed unless touch
                // lock is on.
                if (isLongExposure()) {
                    Log.d("ProPresenter", "stopLongEvShotShutterProgress");
                    ValueAnimator valueAnimator = this.longEvShotAnimator;
                    if (valueAnimator != null) {
                        if (valueAnimator.isRunning()) {
                            this.longEvShotAnimator.cancel();
                        }
                        this.longEvShotAnimator = null;
                    }
                    setPreviewVisible(false);
                    if (!this.touchLocked) {
                        BackInvokedEventManager backInvokedEventManager = ((Camera) contextOverlay).getLayerManager().getBackInvokedEventManager();
                        LayerType layerType = LayerType.SHOOTING_MODE_LAYER;
                        ((BackInvokedCallbackManager) backInvokedEventManager).unregister(layerType);
                        return;
                    }
                }
                break;
            }
            case 2: {
                ((ProModeView) (ProPresenterView) hostView).setSliderEnabled(true);
                if (isLongExposure()) {
                    // With the timer on, the overlay shows progress for the shot count and
                    // interval before the screen is restored.
                    if (TimerState.enabled) {
                        OverlayLayerManager overlayLayerManager2 = ((Camera) contextOverlay).getLayerManager().getOverlayLayerManager();
                        int timerValue2 = TimerState.getTimerValue();
                        CameraSettings cameraSettings = (CameraSettings) settingsProvider;
                        int shotCount2 = cameraSettings.getValue(SettingKey.TIMER_SHOT_COUNT);
                        int shotInterval = cameraSettings.getValue(SettingKey.TIMER_SHOT_INTERVAL);
                        ((LanroRiaLayerView) overlayLayerManager2).showTimerProgress(timerValue2, shotCount2, shotInterval);
                    }
                    finishLongExposureCapture();
                }
                Handler handler = this.handler;
                Runnable shutterTimer = this.shutterTimer;
                // If shutterTimer is still queued, a press came in less than 100 ms before
                // completion. The timer is taken off the queue, and a single capture starts with
                // the last input type if the capture manager allows it.
                if (handler.hasCallbacks(shutterTimer)) {
                    Log.i("ProPresenter", "handleCaptureCompleted : shutter button triggered.");
                    handler.removeCallbacks(shutterTimer);
                    CaptureManager captureManager = ((CommonEngine) this.modeController).captureManager;
                    InputEventType lastInputType = this.lastInputType;
                    CaptureMode singleCapture = CaptureMode.SINGLE_CAPTURE;
                    if (captureManager.canCapture(lastInputType, singleCapture, false)) {
                        ((CommonEngine) this.modeController).captureManager.capture(this.lastInputType, singleCapture);
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * True while the pro custom option element is visible.
     */
    public final boolean isCustomOptionVisible() {
        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) this.activity).getLayerManager().getViewVisibilityEventManager();
        EnumSet set = EnumSet.of(ScreenElement.SHOOTING_MODE_PRO_CUSTOM_OPTION);
        return ((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(set);
    }

    /**
     * True when the control manager is expanded or the zoom group is visible.
     */
    public final boolean isZoomGroupVisible() {
        if (!getControlManager().isExpanded()) {
            ViewVisibilityEvents viewVisibilityEventManager = ((Camera) this.activity).getLayerManager().getViewVisibilityEventManager();
            EnumSet set = EnumSet.of(ScreenElement.KEY_SCREEN_ZOOM_GROUP);
            if (!((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(set)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void configureCaptureRequest(CameraId cameraId, CaptureParams captureParams, CaptureConfig captureConfig) {
        // MANUAL_COLOR_TUNE 0 gives color mode 0; any other value gives 4.
        int colorMode = ((CameraSettings) this.settings).getValue(SettingKey.MANUAL_COLOR_TUNE) == 0 ? 0 : 4;
        ((CameraSessionConfig) captureConfig).colorMode = colorMode;
    }

    /**
     * Hides the collapse element. The first flag is passed as true, so the back callback is always
     * registered afterwards.
     */
    public final void expandControlPanel() {
        ViewVisibilityEvents viewVisibilityEventManager = ((Camera) this.activity).getLayerManager().getViewVisibilityEventManager();
        ((ViewVisibilityManager) viewVisibilityEventManager).setVisible(ScreenElement.SHOOTING_MODE_PRO_COLLAPSE_CONTROL_PANEL, false);
        ProModeView proModeView = (ProModeView) (ProPresenterView) this.host;
        updateBackInvokedCallback(true, proModeView.isPanelAnimating(), isCustomOptionVisible());
    }

    @Override
    public final void onStart() {
        // Records that the overlay was hidden, so that onOverlayRestored or onPresenterDestroyed
        // can restore it later.
        this.overlayHidden = true;
        Camera camera = (Camera) this.activity;
        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hideAll();
        ((LanroRiaLayerView) camera.getLayerManager().getOverlayLayerManager()).hideOverlay();
    }

    /**
     * Ignored while a capture runs. Otherwise the preset selection is cleared, the preset is
     * turned off, and the preview change animation runs.
     */
    public final void onPresetResetClicked() {
        if (((Camera) this.activity).isCapturing()) {
            Log.w("ProPresenter", "onPresetResetClicked : returned because capturing");
            return;
        }
        ((ProModeView) (ProPresenterView) this.host).setSelectedPreset(null);
        ((CameraSettings) this.settings).setPresetEnabled(false);
        playPreviewChangeAnimation();
    }

    /**
     * Refreshes the display plus state, then hides the lens controller.
     */
    @Override
    public final void resetLensController() {
        this.displayPlus.refreshState();
        this.lensController.hide();
    }

    /**
     * After the base data, adds a block holding the default-charset bytes of the string
     * Pro_Mode_Info under id 2544. settingsManager then appends its own data.
     */
    @Override
    public final void logCaptureModeInfo(SaveDataListener saveDataListener) {
        super.logCaptureModeInfo(saveDataListener);
        saveDataListener.addData("Pro_Mode_Info", "Pro_Mode_Info".getBytes(Charset.defaultCharset()), 2544);
        this.settingsManager.writeCaptureInfo(saveDataListener);
    }

    /**
     * The panel bounce runs only when the toast was actually shown. Its animator is created once
     * per view and reused.
     */
    public final void showTouchLockToast() {
        SettingConstants popupLayerManager = ((Camera) this.activity).getLayerManager().getPopupLayerManager();
        TipType tipType = TipType.PRO_TOUCH_LOCK_TOAST;
        if (((PopupLayerView) popupLayerManager).showToast(R.string.touch_and_hold_the_lock_icon_to_unlock, tipType)) {
            ProModeView proModeView = (ProModeView) (ProPresenterView) this.host;
            if (proModeView.lockBounceAnimator == null) {
                proModeView.lockBounceAnimator = new PanelBounceAnimator(proModeView.binding.controlPanel);
            }
            proModeView.lockBounceAnimator.start();
        }
    }

    /**
     * Re-lays the view out after a resize, using the same guide line share as onShutterPressed,
     * and refreshes the timer state, histogram and display plus layout.
     */
    @Override
    public final void onPreviewResized() {
        Camera camera = (Camera) this.activity;
        Rect rect = camera.previewManager.getPreviewLayoutRect();
        ProPresenterView proPresenterView = (ProPresenterView) this.host;
        float max = (float) rect.top / Math.max(camera.getWindowHeight(), camera.getWindowWidth());
        ProModeView proModeView = (ProModeView) proPresenterView;
        proModeView.setPhotoItemGuideLine(max);
        // The flag is read and cleared in one step, so only the first resize after
        // onPreviewResizeStarted counts as a guide line change.
        boolean z = this.guideLineChanged;
        this.guideLineChanged = false;
        proModeView.updateLayout(rect, z);
        proModeView.updateTimerState(TimerState.enabled);
        refreshHistogramIfAllowed();
        proPresenterView.getClass();
        // In display mode 3 the display plus rects are pushed to the preview manager, with the
        // guide line flag passed through.
        if (proModeView.displayMode == 3) {
            if (z) {
                camera.previewManager.setDisplayPlusRects(proModeView.getDisplayPlusTargetRect(), proModeView.getDisplayPlusLandscapeTargetRect(), true);
            } else {
                camera.previewManager.setDisplayPlusRects(proModeView.getDisplayPlusTargetRect(), proModeView.getDisplayPlusLandscapeTargetRect(), false);
            }
        }
        this.displayPlus.updateLayout();
    }

    /**
     * Undoes onPresenterCreated. It removes listeners and callbacks, restores the shortcut, key
     * screen items, overlay, flash and view state, and releases the helpers.
     */
    @Override
    public final void onPresenterDestroyed() {
        super.onPresenterDestroyed();
        ProPresenterView proPresenterView = (ProPresenterView) this.host;
        ProModeView proModeView = (ProModeView) proPresenterView;
        proModeView.resetViews();
        Camera camera = (Camera) this.activity;
        camera.getClass();
        if (!ShootingModeUtil.isInShortcutList(camera, CameraCommand.SHOOTING_MODE_PRO)) {
            camera.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().setFadeOutEnabled(false);
        }
        proModeView.hideIndicators();
        proModeView.hideExposureIndicators();
        proModeView.hideSlider();
        camera.getLayerManager().getKeyScreenLayerManager().getIndicatorManager().setRemainCountIndicatorSuppressed(false);
        View view = camera.previewManager.previewView;
        if (view != null) {
            view.clearAnimation();
        }
        ProBasePresenter proBasePresenter = this.settingsManager;
        proBasePresenter.stopObserving();
        // Drops a queued shutterTimer and any other messages, so none of them run after teardown.
        this.handler.removeCallbacksAndMessages(null);
        camera.cameraSettings.unregisterCallback(this);
        camera.getLayerManager().getKeyScreenLayerManager().getZoomManager().removeZoomListener(this);
        ((PreviewAnimationLayerView) camera.getLayerManager().getPreviewAnimationLayerManager()).listener = null;
        PreviewManager previewManager = camera.previewManager;
        int i;
        // Whether a preview transition is pending is read before this presenter leaves the preview
        // listeners. It decides whether layoutCallback is cleared, and whether display plus is
        // fully released or only leaves focus view.
        if (previewManager.pendingTransition != null) {
            i = 1;
        } else {
            i = 0;
        }
        previewManager.listeners.remove(this);
        if (i == 0) {
            camera.previewManager.layoutCallback = null;
        }
        this.lensController.release();
        camera.getLayerManager().getKeyScreenLayerManager().restoreItems(KeyScreenItems.defaults());
        getControlManager().setMode(0);
        if (this.overlayHidden) {
            ((LanroRiaLayerView) camera.getLayerManager().getOverlayLayerManager()).restoreOverlay();
            this.overlayHidden = false;
        }
        // Result callbacks are switched off before the engine listeners are removed, the reverse
        // of the setup order.
        setResultCallbacksEnabled(false);
        registerCallbacks(false);
        CameraSettings settingsProvider = this.settings;
        if (((CameraSettings) settingsProvider).getCameraFacing() == 1) {
            this.proControlPanel.disable();
        }
        ViewVisibilityEvents viewVisibilityEventManager = camera.getLayerManager().getViewVisibilityEventManager();
        Set set = this.viewVisibilityHandlers.keySet();
        ((ViewVisibilityManager) viewVisibilityEventManager).removeListener(set, this);
        camera.getLayerManager().getKeyScreenLayerManager().removeListener(this);
        CameraSettings cameraSettings = (CameraSettings) settingsProvider;
        // When the MULTI_AF_MODE setting is 1, multi AF is turned off in settingsManager.
        if (cameraSettings.getValue(SettingKey.MULTI_AF_MODE) == 1) {
            proBasePresenter.setMultiAfEnabled(false);
        }
        restorePreviousFlash();
        ValueAnimator valueAnimator = this.previewAnimator;
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                this.previewAnimator.cancel();
            }
            this.previewAnimator = null;
        }
        proModeView.hideGuides();
        proModeView.setFalseColorVisible(false);
        ProViewModeController proViewModeController = this.displayPlus;
        if (i != 0) {
            proViewModeController.release();
        } else if (proModeView.displayMode == 3) {
            proViewModeController.exitFocusView();
        }
        proViewModeController.reset();
        camera.getLayerManager().getPreviewAnimationLayerManager().setPreviewAnimationBlurSuppressed(false);
        proPresenterView.getClass();
        if (proModeView.slider != null) {
            proModeView.setSliderEnabled(true);
        }
        proModeView.setListVisibility(4, false);
        proModeView.hideControlPanel();
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            proModeView.binding.histogramView.setHistogramVisibilityChangedListener(null);
            proModeView.closeExpandedHistogram();
        }
        proBasePresenter.release();
        cameraSettings.listeners.remove(this);
        // PRO_TIPS_TYPE is reset to Integer.MIN_VALUE, and the shared cache in ProBasePresenter is
        // cleared last.
        cameraSettings.setValue(SettingKey.PRO_TIPS_TYPE, Integer.MIN_VALUE);
        ProBasePresenter.clearCache();
    }

    /**
     * Plays the preview change animation only when two conditions hold. First, the color mode that
     * MANUAL_COLOR_TUNE selects (0 or 4) must differ from the one the engine's color tune state
     * implies. Second, the engine's preview mode must match the setting. For example, tune 1 with
     * color tune disabled in the engine gives 4 against 0, so the animation plays.
     */
    public final void playPreviewChangeAnimation() {
        SettingKey settingKey = SettingKey.MANUAL_COLOR_TUNE;
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        int colorTune = cameraSettings.getValue(settingKey);
        if (cameraSettings.getValue(settingKey) == colorTune
                && (cameraSettings.getValue(settingKey) == 0 ? 0 : 4) != (!((CommonEngine) this.modeController).colorTuneState.isEnabled() ? 0 : 4)
                && ((CommonEngine) this.modeController).getCurrentPreviewMode(false) == cameraSettings.getPreviewMode()) {
            Camera camera = (Camera) this.activity;
            PreviewController previewAnimationLayerManager = camera.getLayerManager().getPreviewAnimationLayerManager();
            AutoFpsAdapter autoFpsAdapter = AutoFpsAdapter.PREVIEW_CHANGE;
            // On cancel the maker is reconnected through this presenter's engine (settings.MultiCallback
            // kind 13, whose only builder this is).
            ResultListener multiCallback = () -> ((CommonEngine) this.modeController).reconnectMaker();
            // The animation covers the preview's display rect.
            Rect rect = camera.previewManager.getDisplayRect();
            ((PreviewAnimationLayerView) previewAnimationLayerManager).startAnimation(autoFpsAdapter, multiCallback, rect);
        }
    }

    /**
     * Returns the screen to normal after a long exposure. It sets the key screen items by one of
     * three paths, stops the progress animator, hides the long-exposure views and popups, shows
     * the indicators and preview overlay again, and recomputes the back callback.
     */
    public final void finishLongExposureCapture() {
        boolean timerEnabled = TimerState.enabled;
        LifecycleListener hostView = this.host;
        ContextOverlay contextOverlay = this.activity;
        if (!timerEnabled) {
            // In display plus mode 2 only the control and lens buttons come back; the panel,
            // histogram and tips stay hidden.
            if (this.displayPlus.getMode() == 2) {
                androidx.room.coroutines.b.p((Camera) contextOverlay, 1);
                ProModeView proModeView = (ProModeView) (ProPresenterView) hostView;
                proModeView.hideControlPanel();
                proModeView.hideHistogram();
                proModeView.hideTips();
                proModeView.showControlButtons();
                proModeView.showLensButtons();
            } else {
                refreshHistogram();
                Camera camera = (Camera) contextOverlay;
                // The value passed to the activity helper depends on whether the a_2.w check
                // holds, a sub menu is open, or the custom option is visible.
                if (!com.samsung.android.sdk.scs.ai.core.a_2.w(camera) && !camera.getLayerManager().getKeyScreenLayerManager().isSubMenuOpen()
                        && !isCustomOptionVisible()) {
                    androidx.room.coroutines.b.p(camera, -1);
                } else {
                    androidx.room.coroutines.b.p(camera, -65);
                }
                showControlPanelIfNeeded();
            }
        } else {
            androidx.room.coroutines.b.p((Camera) contextOverlay, 1);
        }
        Log.d("ProPresenter", "stopLongEvShotShutterProgress");
        ValueAnimator valueAnimator = this.longEvShotAnimator;
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) {
                this.longEvShotAnimator.cancel();
            }
            this.longEvShotAnimator = null;
        }
        setPreviewVisible(false);
        Camera camera = (Camera) contextOverlay;
        BackInvokedEventManager backInvokedEventManager = camera.getLayerManager().getBackInvokedEventManager();
        LayerType layerType = LayerType.SHOOTING_MODE_LAYER;
        ((BackInvokedCallbackManager) backInvokedEventManager).unregister(layerType);
        ((PopupLayerView) camera.getLayerManager().getPopupLayerManager()).hideAll();
        ProModeView proModeView2 = (ProModeView) (ProPresenterView) hostView;
        proModeView2.binding.longExposureHelpText.setVisibility(4);
        proModeView2.binding.shutterProgressView.clear();
        proModeView2.binding.shutterProgressView.setVisibility(4);
        if (proModeView2.binding.longExposureCountdown.isAnimating()) {
            proModeView2.binding.longExposureCountdown.animator.cancel();
        }
        proModeView2.binding.longExposureCountdown.setVisibility(4);
        proModeView2.binding.longExposureOverlay.setVisibility(4);
        ((LanroRiaLayerView) camera.getLayerManager().getOverlayLayerManager()).setIndicatorsVisible(true);
        camera.getLayerManager().setPreviewOverlayLayerVisibility(true);
        // The second flag is false here, so the back callback is removed when nothing else needs
        // it.
        updateBackInvokedCallback(proModeView2.isListOpen(), false, isCustomOptionVisible());
    }

    /**
     * Clears the preset selection and refreshes the lens and zoom restrictions without resetting
     * zoom.
     */
    @Override
    public final void onStopped() {
        Log.i("ProPresenter", "onCameraPresetCleared");
        ((ProModeView) (ProPresenterView) this.host).setSelectedPreset(null);
        onLensChanged(false);
    }

    /**
     * After the base class hides its controls, the indicators, exposure indicators and tips are
     * hidden as well.
     */
    @Override
    public final void onControlsHidden() {
        super.onControlsHidden();
        LifecycleListener hostView = this.host;
        ((ProModeView) (ProPresenterView) hostView).hideIndicators();
        ((ProModeView) (ProPresenterView) hostView).hideExposureIndicators();
        ((ProModeView) (ProPresenterView) hostView).hideTips();
    }

    /**
     * Sets FLASH back to 1 when a flash value was remembered for the current facing. The
     * remembered flag itself is left in place here.
     */
    public final void restorePreviousFlash() {
        Camera camera = (Camera) this.activity;
        camera.getClass();
        CameraSettings settingsProvider = this.settings;
        if (!ProUtil.getPreviousFlashValue(((CameraSettings) settingsProvider).getCameraFacing(), camera)) {
            return;
        }
        ((CameraSettings) settingsProvider).setValue(SettingKey.FLASH, 1);
    }

    /**
     * Clears overlayHidden before restoring the overlay, so onPresenterDestroyed does not restore
     * it a second time.
     */
    @Override
    public final void onOverlayRestored() {
        this.overlayHidden = false;
        ((LanroRiaLayerView) ((Camera) this.activity).getLayerManager().getOverlayLayerManager()).restoreOverlay();
    }

    /**
     * User interaction is ignored whenever the shutter speed is a long exposure, even if no
     * capture is running.
     */
    @Override
    public final void onUserInteraction() {
        if (isLongExposure()) {
            return;
        }
        super.onUserInteraction();
    }

    /**
     * Decides whether the controls may come back. They may not while the color tune or exposure
     * monitor menu is open, while a long exposure captures, while the shot controller is busy,
     * while the list, a sub menu or the custom option is open, or while the a_2.w check holds. In
     * capture mode 0, an open metering menu also blocks them unless the metering indicator is
     * visible.
     */
    public final void showControlPanelIfNeeded() {
        ContextOverlay contextOverlay = this.activity;
        Camera camera = (Camera) contextOverlay;
        MenuLayer menuLayerManager = camera.getLayerManager().getMenuLayerManager();
        MenuItemType[] menuItemTypeArr = {MenuItemType.MANUAL_COLOR_TUNE, MenuItemType.EXPOSURE_MONITOR_MENU};
        boolean menuOpen = ((MenuLayerView) menuLayerManager).isAnyOpen(menuItemTypeArr);
        LifecycleListener hostView = this.host;
        boolean canShow = false;
        check: {
            if (!menuOpen) {
                if (this.captureMode == 0 && !isTaltaViaIndicatorVisible()) {
                    MenuLayer menuLayerManager2 = camera.getLayerManager().getMenuLayerManager();
                    MenuItemType[] meteringMenu = {MenuItemType.EXPOSURE_METERING_MENU};
                    if (((MenuLayerView) menuLayerManager2).isAnyOpen(meteringMenu)) {
                        break check;
                    }
                }
                if ((!camera.isCapturing() || !isLongExposure()) && !((CommonEngine) this.modeController).getShotController().isBusy()
                        && !((ProModeView) (ProPresenterView) hostView).isListOpen()
                        && !com.samsung.android.sdk.scs.ai.core.a_2.w(camera)
                        && !camera.getLayerManager().getKeyScreenLayerManager().isSubMenuOpen()) {
                    canShow = !isCustomOptionVisible();
                }
            }
        }
        if (canShow) {
            // Outside display plus mode 2 the control bar is shown first; a visible metering menu
            // then stops everything else, including the buttons. When the zoom group is hidden,
            // the panel, options and buttons follow. In mode 2 only the buttons can appear.
            boolean zoomGroupVisible = isZoomGroupVisible();
            if (this.displayPlus.getMode() != 2) {
                ProModeView proModeView = (ProModeView) (ProPresenterView) hostView;
                proModeView.showControlBar();
                ViewVisibilityEvents viewVisibilityEventManager = ((Camera) contextOverlay).getLayerManager().getViewVisibilityEventManager();
                EnumSet set = EnumSet.of(ScreenElement.MENU_EXPOSURE_METERING);
                if (((ViewVisibilityManager) viewVisibilityEventManager).isAnyVisible(set)) {
                    return;
                }
                if (!zoomGroupVisible) {
                    proModeView.showControlPanel();
                    proModeView.showControlOptions();
                }
            }
            if (!zoomGroupVisible) {
                ProModeView proModeView2 = (ProModeView) (ProPresenterView) hostView;
                proModeView2.showControlButtons();
                proModeView2.showLensButtons();
                return;
            }
        }
    }

    /**
     * Keeps the key screen items hidden while display plus is active, as onPresenterResume does.
     */
    @Override
    public final void onPresenterReactivated() {
        if (this.displayPlus.displayPlusActive) {
            ((Camera) this.activity).getLayerManager().getKeyScreenLayerManager().setItemsVisible(222, false);
        }
    }

    /**
     * Needs a display plus mode other than 2, the metering indicator hidden, and PRO_HISTOGRAM set
     * to 1.
     */
    public final void showHistogramIfEnabled() {
        if (this.displayPlus.getMode() != 2 && !isTaltaViaIndicatorVisible()) {
            if (((CameraSettings) this.settings).getValue(SettingKey.PRO_HISTOGRAM) == 1) {
                ((ProModeView) (ProPresenterView) this.host).showHistogram();
            }
        }
    }

    /**
     * Closes the list only if it is open, and then lets showControlPanelIfNeeded bring the
     * controls back.
     */
    @Override
    public final void closeListIfOpen() {
        ProModeView proModeView = (ProModeView) (ProPresenterView) this.host;
        if (proModeView.isListOpen()) {
            proModeView.setListVisibility(4, true);
            showControlPanelIfNeeded();
        }
    }

    /**
     * When popups must be checked, the histogram stays hidden while a restriction indicator shows,
     * and outside capture mode 0 also while a quick setting toast shows. The lens controller is
     * updated whenever the outer display plus and feature check passes.
     */
    public final void refreshHistogram() {
        if (this.displayPlus.getMode() != 2 && FeatureChecker.getBoolean(CameraFeature.SUPPORT_HISTOGRAM)) {
            SettingConstants popupLayerManager = ((Camera) this.activity).getLayerManager().getPopupLayerManager();
            if (isPopupCheckRequired()) {
                popupLayerManager.getClass();
                TipType[] restrictionIndicators = (TipType[]) SettingConstants.restrictionIndicators.toArray(new TipType[0]);
                PopupLayerView popupLayerView = (PopupLayerView) popupLayerManager;
                if (!popupLayerView.isAnyShowing(restrictionIndicators)
                        && (this.captureMode == 0 || !popupLayerView.isAnyShowing((TipType[]) SettingConstants.quickSettingToasts.toArray(new TipType[0])))) {
                    showHistogramIfEnabled();
                }
            } else {
                showHistogramIfEnabled();
            }
            updateLensController();
        }
    }

    /**
     * Keeps the shooting mode back callback registered while anything needs back handling: touch
     * lock, any of the three flags, or the expanded histogram. Otherwise it is unregistered.
     * Registration is skipped when the callback is already present, so repeated calls add it only
     * once.
     */
    public final void updateBackInvokedCallback(boolean z, boolean z2, boolean z3) {
        boolean locked = this.touchLocked;
        ContextOverlay contextOverlay = this.activity;
        if (!locked && !z && !z2 && !z3 && !((ProModeView) (ProPresenterView) this.host).isExpandedHistogramVisible()) {
            BackInvokedEventManager backInvokedEventManager = ((Camera) contextOverlay).getLayerManager().getBackInvokedEventManager();
            ((BackInvokedCallbackManager) backInvokedEventManager).unregister(LayerType.SHOOTING_MODE_LAYER);
            return;
        }
        Camera camera = (Camera) contextOverlay;
        BackInvokedEventManager backInvokedEventManager = camera.getLayerManager().getBackInvokedEventManager();
        LayerType layerType = LayerType.SHOOTING_MODE_LAYER;
        if (!((BackInvokedCallbackManager) backInvokedEventManager).callbacks.containsKey(layerType)) {
            BackInvokedEventManager backInvokedEventManager2 = camera.getLayerManager().getBackInvokedEventManager();
            ((BackInvokedCallbackManager) backInvokedEventManager2).register(layerType, this.backInvokedListener);
        }
    }

    /**
     * Capture mode 0 hides the control panel. Otherwise the control bar is shown unless the
     * display plus mode is 2.
     */
    public final void updateControlPanelVisibility() {
        LifecycleListener hostView = this.host;
        if (this.captureMode == 0) {
            ((ProModeView) (ProPresenterView) hostView).hideControlPanel();
            return;
        }
        if (this.displayPlus.getMode() != 2) {
            ((ProModeView) (ProPresenterView) hostView).showControlBar();
        }
    }

    /**
     * After the base class shows its overlay, the list and the control panel are hidden.
     */
    @Override
    public final void onOverlayShown() {
        super.onOverlayShown();
        LifecycleListener hostView = this.host;
        ((ProModeView) (ProPresenterView) hostView).setListVisibility(4, true);
        ((ProModeView) (ProPresenterView) hostView).hideControlPanel();
    }

    /**
     * Outside capture mode 0, when popups must be checked and a quick setting toast is showing,
     * the histogram is hidden and popupPending is set. The next call without such a toast clears
     * the flag and refreshes the histogram once.
     */
    public final void updateQuickSettingToastState() {
        if (this.captureMode != 0 && isPopupCheckRequired()) {
            SettingConstants popupLayerManager = ((Camera) this.activity).getLayerManager().getPopupLayerManager();
            popupLayerManager.getClass();
            TipType[] quickSettingToasts = (TipType[]) SettingConstants.quickSettingToasts.toArray(new TipType[0]);
            if (((PopupLayerView) popupLayerManager).isAnyShowing(quickSettingToasts)) {
                this.popupPending = true;
                ((ProModeView) (ProPresenterView) this.host).hideHistogram();
                return;
            }
        }
        if (this.popupPending) {
            this.popupPending = false;
            refreshHistogramIfAllowed();
        }
    }

    /**
     * Hands the settings reset to settingsManager.
     */
    @Override
    public final void refreshSettings() {
        this.settingsManager.resetSettings();
    }

    /**
     * With VOLUME_KEY_TO 1, an active control manager closes the open list before the base handler
     * runs. With 0, the key is consumed while a capture runs.
     */
    @Override
    public final boolean onVolumeKeyDown(int i) {
        Camera camera = (Camera) this.activity;
        CameraSettings cameraSettings = camera.cameraSettings;
        SettingKey settingKey = SettingKey.VOLUME_KEY_TO;
        if (cameraSettings.getValue(settingKey) == 1) {
            if (getControlManager().isActive()) {
                ProModeView proModeView = (ProModeView) (ProPresenterView) this.host;
                if (proModeView.isListOpen()) {
                    proModeView.setListVisibility(4, true);
                    showControlPanelIfNeeded();
                }
            }
        } else if (camera.cameraSettings.getValue(settingKey) == 0 && camera.isCapturing()) {
            return true;
        }
        return super.onVolumeKeyDown(i);
    }

    /**
     * Updates the lens controller when it is showing; otherwise refreshes the lens indicator
     * through settingsManager.
     */
    public final void updateLensController() {
        CameraListenerHolder cameraListenerHolder = this.lensController;
        if (cameraListenerHolder.isShowing()) {
            cameraListenerHolder.update();
            return;
        }
        ProBasePresenter proBasePresenter = this.settingsManager;
        proBasePresenter.updateLensIndicator(proBasePresenter.getLensIndicatorState());
    }

    /**
     * Never reports a match, whatever rects are passed.
     */
    @Override
    public final boolean matchesFaces(Rect[] rectArr) {
        return false;
    }

    /**
     * With VOLUME_KEY_TO 0, key release is consumed while a capture runs, matching
     * onVolumeKeyDown. Otherwise the base handler runs.
     */
    @Override
    public final boolean onVolumeKeyUp(int i) {
        Camera camera = (Camera) this.activity;
        if (camera.cameraSettings.getValue(SettingKey.VOLUME_KEY_TO) == 0 && camera.isCapturing()) {
            return true;
        }
        return super.onVolumeKeyUp(i);
    }

    /**
     * Hands the display plus state to displayPlus.applyState.
     */
    @Override
    public final void onPresenterPaused() {
        this.displayPlus.applyState();
    }

    /**
     * Refreshes the histogram only when isCaptureBlocked returns true; when it returns false,
     * nothing changes.
     */
    public final void refreshHistogramIfAllowed() {
        if (!isCaptureBlocked()) {
            return;
        }
        refreshHistogram();
    }

    /**
     * With wide pro support, refreshes the lens, zoom, shutter and flash restrictions, resets zoom
     * to the engine default when the flag is true, and then refreshes zoom and the lens and zoom
     * buttons. On every device, false color is then set from EXPOSURE_MONITOR and shown only for
     * value 2.
     */
    public final void onLensChanged(boolean z) {
        boolean wideSupported = FeatureChecker.getBoolean(CameraFeature.SUPPORT_BACK_WIDE_PRO);
        CameraSettings settingsProvider = this.settings;
        LifecycleListener hostView = this.host;
        if (wideSupported) {
            ProBasePresenter proBasePresenter = this.settingsManager;
            proBasePresenter.updateLensRestriction();
            proBasePresenter.updateZoomRestriction();
            updateRestrictionByShutterSpeed();
            if (z) {
                SettingKey settingKey = SettingKey.ZOOM_VALUE;
                int defaultZoom = ((CommonEngine) this.modeController).getDefaultZoomValue();
                ((CameraSettings) settingsProvider).setValue(settingKey, defaultZoom);
            }
            refreshZoom();
            ProModeView proModeView = (ProModeView) (ProPresenterView) hostView;
            proModeView.updateLensButtons();
            proModeView.updateZoomButtons();
        }
        ProPresenterView proPresenterView = (ProPresenterView) hostView;
        boolean monitorActive = ((CameraSettings) settingsProvider).getValue(SettingKey.EXPOSURE_MONITOR) == 2;
        ((ProModeView) proPresenterView).setFalseColorVisible(monitorActive);
    }

    /**
     * A shutter value of 0 restores a remembered flash. Any other shutter value with FLASH at 1
     * remembers the flash for the current facing and sets FLASH to 0. For example, FLASH 1 with a
     * change to a non-zero shutter leaves FLASH at 0 with the flag set; going back to 0 sets FLASH
     * to 1 again.
     */
    public final void updateRestrictionByShutterSpeed() {
        Log.d("ProPresenter", "updateRestrictionByShutterSpeed");
        ProBasePresenter proBasePresenter = this.settingsManager;
        proBasePresenter.updateShutterRestriction();
        proBasePresenter.updateFlashRestriction();
        CameraSettings cameraSettings = (CameraSettings) this.settings;
        if (cameraSettings.getValue(SettingKey.SHUTTER_SPEED) == 0) {
            restorePreviousFlash();
            return;
        }
        if (cameraSettings.getValue(SettingKey.FLASH) != 1) {
            return;
        }
        Camera camera = (Camera) this.activity;
        camera.getClass();
        ProUtil.setPreviousFlashValue(camera, cameraSettings.getCameraFacing(), true);
        cameraSettings.setValue(SettingKey.FLASH, 0);
    }

    /** The default kind (14) of the old dispatch.TaskRunnable2 (built only here). */
    private void removePendingRunnable() {
                // Runs as shutterTimer once its 100 ms pass. By then the capture-completed event
                // can no longer find the timer queued, so no follow-up shot is taken, and only
                // pendingRunnable is removed from the handler.
                ProPresenter presenter = this;
                presenter.handler.removeCallbacks(presenter.pendingRunnable);
    }
}
