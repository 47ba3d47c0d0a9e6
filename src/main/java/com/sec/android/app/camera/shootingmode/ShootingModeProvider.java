/*
 * Builds, caches and switches the camera's shooting modes, each a view and presenter pair keyed by
 * a numeric mode id. setShootingMode takes a cached pair or builds one. Building uses three tables
 * keyed by the same id: one picks the view and presenter, one the zoom controller and one the menu
 * provider. It also picks the matching capability object in the feature provider, and attaches the
 * view once the layer manager is ready. activateShootingMode and deactivateShootingMode move
 * activationState through 0, 1, 2 and 2, 3, 0, and setModeListening links the current presenter
 * into or out of the engine, capture controller, timer counter, activity state holder and settings
 * manager. Call setShootingMode before anything that reads currentMode, because currentMode is
 * null until then. Construction registers the instance with the engine, the activity lifecycle and
 * the activity listener list, and onDestroy undoes each of these; onStop and onLowMemory drop
 * every cached pair except the current one.
 */
package com.sec.android.app.camera.shootingmode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.accessory.LedBackCallback;

import app.camera.settings.CameraCapabilities;
import app.camera.settings.CameraCommand;
import app.camera.settings.CameraId;
import app.camera.settings2.CameraSettings;
import app.camera.settings.CapabilityChecker;
import app.camera.settings.OverlayController;
import app.camera.settings.SettingConstants;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingMarker;
import app.camera.control.ShutterListener;
import app.camera.settings.TipType;

import app.recording4.AbstractShootingModePresenter;
import app.recording4.ShootingModeView;

import app.camera.portrait.BokehPortraitView;
import app.camera.portrait.SingleBokehPortraitPresenter;

import keyscreen.CallbackDispatcher;

import app.capture.CaptureManager;
import app.capture.ShutterTimerManager;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.filter.FilterMap;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;

import app.camera.directors.CameraModeOptions;
import directors.DirectorsPresenter;
import directors.DirectorsView;
import app.camera.directors.ModeMenuProvider;

import app.camera.directors.BraraTixPresenter;
import braratix.BraraTixView;
import com.sec.android.app.camera.shootingmode.braratix.BraraTixZoomController;
import app.camera.pip.MultiRecordingPresenter;
import app.camera.pip.MultiRecordingView;
import braratix.PipRecordingPresenter;
import braratix.PipRecordingView;
import braratix.PipRecordingZoomController;

import com.sec.android.app.camera.engine.CommonEngine;

import app.camera.events.DialogRunnable;

import app.camera.shooting.BraraTixModeConfig;
import feature.FeatureModeWrapper;
import app.camera.shooting.FoodModeConfig;
import app.camera.shooting.CalneLiaModeConfig;
import app.camera.shooting.MirrorModeConfig;
import app.camera.shooting.MoreModeConfig;
import app.camera.shooting.NightModeConfig;
import app.camera.shooting.PanoramaModeConfig;
import app.camera.shooting.PhotoModeConfig;
import app.camera.shooting.PortraitModeConfig;
import app.camera.shooting.ProPhotoFeature;
import app.camera.shooting.ProVideoFeature;
import app.camera.shooting.QrFeature;
import app.camera.shooting.RecordingModeConfig;
import app.camera.shooting.ScanFeature;
import app.camera.shooting.ShootingModeFeatureProvider;
import app.camera.shooting.SingleBokehFeature;
import app.camera.shooting.ElreVioCapability;
import app.camera.shooting.ElreVioFeature;
import app.camera.shooting.SuperSlowMotionCapability;
import app.camera.shooting.VideoBokehFeature;
import app.camera.shooting.VideoCapability;
import app.camera.shooting.JalleVioCapability;

import food.FoodPresenter;
import food.FoodView2;

import app.calnelia.CalneLiaMenuProvider;
import app.calnelia.CalneLiaPresenter;
import app.calnelia.CalneLiaView;
import app.calnelia.CalneLiaZoomMode;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import app.camera.settings.LowMemoryListener;

import app.menu.MenuAvailabilityProvider;

import app.mirror.MirrorPresenter;
import app.mirror.MirrorView;
import app.mirror.MirrorZoomController;
import app.mirror.SlideDirection;

import camera.nightmode.NightPresenter;
import camera.nightmode.NightShootingView;

import app.ui.overlay.LayoutChangeHandler;

import app.panorama.DispatchRunnable;
import app.panorama.PanoramaModeLayer;
import app.panorama.PanoramaPresenter;

import photo.PhotoPresenter;
import app.camera.assist.PhotoView;
import app.camera.assist.PhotoZoomController;

import app.camera.portrait.PortraitPresenter;
import app.camera.portrait.PortraitView;

import camera.pro.ProModeView;
import camera.pro.ProPresenter;
import camera.pro.ProVideoPresenter;
import camera.pro.ProVideoView;
import pro.ProZoomController;

import app.qr.QrPresenter;
import app.qr.QrState;
import qr.QrView;

import app.camera.device.ReceiverUtils;

import app.camera.scan.ScanModeView;
import app.camera.scan.ScanPresenter;

import app.camera.scene.TimerShotCounter;


import app.camera.elrevio.CameraLensConfigurator;
import app.camera.elrevio.CameraMenuItemsProvider;
import app.camera.elrevio.ElreVioLayout;
import app.camera.elrevio.ElreVioPresenter;
import app.camera.elrevio.ElreVioVideoLayout;
import app.camera.elrevio.ElreVioVideoPresenter;

import app.slowmotion.SlowMotionPresenter;
import slowmotion.SlowMotionView;

import camera.superslowmotion.SuperSlowMotionPresenter;
import camera.superslowmotion.SuperSlowMotionView;

import app.camera4.ShootingModeTable;

import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ShootingModeTables;
import app.camera2.ShootingModeUtil;

import app.camera.CamcorderMenuProvider;
import app.camera.VideoModeView;
import app.camera.VideoPresenter;
import app.camera.VideoZoomController;

import jallevio.JalleVioMenuProvider;
import jallevio.JalleVioPresenter;
import jallevio.JalleVioView;
import jallevio.JalleVioZoomController;

import camera.zoom.ShootingModeZoomController;

/**
 * Gets shutter, lifecycle and low-memory callbacks; the lifecycle stop and the low-memory callback
 * both end in clearInactiveModes, and the engine listener registration exists only while a mode is
 * active.
 */
public final class ShootingModeProvider implements ShutterListener, DefaultLifecycleObserver, LowMemoryListener {
    /**
     * Maps each supported mode id to a ModeIdWrapper whose viewType picks the branch of the first
     * switch in setShootingMode; an id missing here makes setShootingMode throw from
     * requireNonNull when no cached pair exists for it.
     */
    public final FilterMap modeConfigs;
    /**
     * Engine that the presenter is attached to on activation and that this instance listens to
     * while active; onDestroy sets it to null, so activation, deactivation and setModeListening
     * must not be called after that.
     */
    public CommonEngine shootingModeHost;
    public final CameraSettings shootingModeSettings;
    public final CameraSettingsManager modeController;
    /**
     * When true, the next shutter press detaches the shooting mode shortcut for
     * SHOOTING_MODE_PHOTO and clears the flag, so the detach happens once per setting.
     */
    public boolean pendingShortcut;
    /**
     * Id of the current mode; starts at Integer.MIN_VALUE so that the first setShootingMode with a
     * real id sees a change and builds or loads a pair.
     */
    public int shootingMode;
    /**
     * 0 inactive, 1 activating, 2 active, 3 deactivating, as written by activateShootingMode and
     * deactivateShootingMode; both guards test only for 2.
     */
    public int activationState;
    public int featureState;
    public int previousMode;
    /**
     * Mode name for a SHOOTING_MODE_NOT_SUPPORTED popup shown on the next shutter press; cleared
     * right after showing so the popup appears once.
     */
    public String unsupportedModeName;
    /**
     * Pair for the current mode: first is the view, second the presenter. clearInactiveModes
     * compares cached entries against this reference and never evicts it.
     */
    public StatePair currentMode;
    /**
     * Cache of built pairs keyed by mode id; switching back to a cached id reuses its view,
     * presenter, zoom controller and menu provider instead of building new ones.
     */
    public final SparseArray modeInstances;
    /**
     * Built from the same settings object; while a mode is active its handler is a capture
     * listener, it is the effect info's timerCallback, and it is handed to the presenter as
     * featureFlags.
     */
    public final TimerShotCounter shootingModeEvents;
    /**
     * Keeps one capability object per mode id in featureCache plus the current one;
     * setShootingMode updates it, and it is registered for lifecycle and activity-listener
     * callbacks beside this instance.
     */
    public final ShootingModeFeatureProvider featureProvider;
    public final Camera camera;
    /**
     * True only when from_shortcut is true and activity_name equals the live focus name; equals is
     * called on the constant, so a missing activity_name gives false instead of throwing.
     */
    public static boolean isLiveFocusShortcut(Intent intent) {
        return intent.getBooleanExtra("from_shortcut", false) && "com.sec.android.app.camera.shootingmode.livefocus".equals(intent.getStringExtra("activity_name"));
    }
    /**
     * Fills the id table, starts with no current mode, and registers with the engine, the activity
     * lifecycle and the activity listener list; onDestroy removes each of these registrations
     * again.
     */
    public ShootingModeProvider(Camera camera, CameraSettings cameraSettings, CommonEngine commonEngine, CameraSettingsManager commonSettings) {
        // Shooting mode id -> view/presenter factory type
        FilterMap hashMap = new FilterMap();
        // Key is the mode id and the wrapped value is the viewType case in setShootingMode; ids
        // and cases do not line up, for example id 28 selects case 2 and id 45 selects case 1, so
        // a new mode needs an entry here and a matching branch.
        hashMap.put(0, new ModeIdWrapper(0));
        hashMap.put(28, new ModeIdWrapper(2));
        hashMap.put(37, new ModeIdWrapper(5));
        hashMap.put(43, new ModeIdWrapper(6));
        hashMap.put(13, new ModeIdWrapper(7));
        hashMap.put(12, new ModeIdWrapper(8));
        hashMap.put(32, new ModeIdWrapper(9));
        hashMap.put(18, new ModeIdWrapper(10));
        hashMap.put(3, new ModeIdWrapper(12));
        hashMap.put(36, new ModeIdWrapper(13));
        hashMap.put(11, new ModeIdWrapper(11));
        hashMap.put(29, new ModeIdWrapper(14));
        hashMap.put(1, new ModeIdWrapper(15));
        hashMap.put(5, new ModeIdWrapper(16));
        hashMap.put(30, new ModeIdWrapper(17));
        hashMap.put(33, new ModeIdWrapper(18));
        hashMap.put(39, new ModeIdWrapper(19));
        hashMap.put(40, new ModeIdWrapper(20));
        // Id 42 maps to viewType 21, which no case names, so it reaches the default branch and
        // builds the bokeh portrait pair.
        hashMap.put(42, new ModeIdWrapper(21));
        hashMap.put(45, new ModeIdWrapper(1));
        hashMap.put(46, new ModeIdWrapper(3));
        hashMap.put(47, new ModeIdWrapper(4));
        this.modeConfigs = hashMap;
        this.modeInstances = new SparseArray();
        this.shootingMode = Integer.MIN_VALUE;
        this.activationState = 0;
        this.featureState = 0;
        this.previousMode = Integer.MIN_VALUE;
        this.unsupportedModeName = null;
        this.camera = camera;
        this.shootingModeSettings = cameraSettings;
        this.modeController = commonSettings;
        this.shootingModeHost = commonEngine;
        // Back reference from the engine's listener holder; onDestroy clears it together with
        // shootingModeHost.
        commonEngine.listenerHolder.shootingModeProvider = this;
        this.featureProvider = new ShootingModeFeatureProvider();
        this.shootingModeEvents = new TimerShotCounter(cameraSettings);
        // Both this instance and the feature provider observe the activity lifecycle, so each gets
        // onStop and onDestroy.
        camera.getLifecycle().addObserver(this);
        camera.getLifecycle().addObserver(featureProvider);
        // The contains checks keep each listener in the activity's list at most once, even if an
        // instance is registered a second time.
        CopyOnWriteArrayList list = camera.listeners;
        if (!list.contains(this)) {
            list.add(this);
        }
        if (!list.contains(featureProvider)) {
            list.add(featureProvider);
        }
    }
    /**
     * Both pending actions are one-shot: each field is reset inside its branch, so a second press
     * does nothing until one of them is set again.
     */
    @Override
    public final void onShutterPressed() {
        String str = this.unsupportedModeName;
        Camera camera = this.camera;
        if (str != null) {
            // The popup manager is cast to PopupLayerView to reach showPopupWithText with the
            // stored mode name.
            SettingConstants popupLayerManager = camera.getLayerManagerView().getPopupLayerManager();
            ((PopupLayerView) popupLayerManager).showPopupWithText(TipType.SHOOTING_MODE_NOT_SUPPORTED, this.unsupportedModeName);
            this.unsupportedModeName = null;
        }
        if (this.pendingShortcut) {
            this.pendingShortcut = false;
            OverlayController shootingModeShortcut = camera.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut();
            Object obj = ShootingModeUtil.LOCK;
            shootingModeShortcut.detach(CameraCommand.SHOOTING_MODE_PHOTO);
        }
    }
    @Override
    public final void onShutterReleased() {
    }
    /**
     * Acts only when CLEAN_HDMI is 1. With no external display it runs DialogRunnable variant 1.
     * With one, it runs variant 0 only when BraraTix is supported, the settings store is inactive
     * and DUAL_RECORDING_IN_VIDEO_MODE is 0, and variant 1 otherwise. For example, display
     * present, BraraTix supported and store active gives variant 1. runOnUiThread runs the dialog
     * at once on the UI thread and posts it from any other thread.
     */
    public final void cleanHdmiIfNeeded() {
        if (((CameraSettings) this.shootingModeSettings).getEffectiveValue(SettingKey.CLEAN_HDMI) == 1) {
            if (!CameraUtil.hasExternalDisplay(camera)) {
                camera.runOnUiThread(new DialogRunnable(camera, 1));
                return;
            }
            if (camera.captureCapability.photoSettings.isBraraTixSupported()) {
                CameraSettings settings = ((CameraSettings) this.shootingModeSettings);
                if (!settings.settingsStore.isActive()) {
                    if (settings.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 0) {
                        camera.runOnUiThread(new DialogRunnable(camera, 0));
                        return;
                    }
                }
            }
            camera.runOnUiThread(new DialogRunnable(camera, 1));
        }
    }
    /**
     * Loops over a clone because deleting from the live array would shift the indices under the
     * loop. Every entry whose pair is not currentMode is removed; if no mode has been set,
     * currentMode is null and every entry goes. An evicted id gets a new view, presenter,
     * controller and menu provider the next time it is selected.
     */
    public final void clearInactiveModes() {
        Log.v("ShootingModeProvider", "clearInactiveShootingMode");
        SparseArray sparseArray = this.modeInstances;
        SparseArray array2 = sparseArray.clone();
        for (int i = 0; i < array2.size(); i++) {
            int keyId      = array2.keyAt(i);
            Object obj = sparseArray.get(keyId);
            if (obj != this.currentMode) {
                Log.v("ShootingModeProvider", "clearing shooting mode class - id : " + keyId);
                sparseArray.delete(keyId);
            }
        }
    }
    /**
     * Removes the launch extras from the intent the activity holds, so later reads of getIntent no
     * longer see them.
     */
    public final void clearShootingModeExtras() {
        Activity activity = this.camera;
        activity.getIntent().removeExtra("previous_mode");
        activity.getIntent().removeExtra("activity_name");
        activity.getIntent().removeExtra("camerafacing");
        activity.getIntent().removeExtra("menu_name");
    }
    /**
     * true links the current presenter and the timer counter into each holder, and false unlinks
     * them from the same places. The false path removes whatever currentMode holds at that moment,
     * so it has to run before currentMode is switched to another pair.
     */
    public final void setModeListening(boolean z) {
        TimerShotCounter timerShotCounter = this.shootingModeEvents;
        if (z) {
            this.shootingModeHost.captureController.addListener(this.currentMode.second);
            this.shootingModeHost.captureController.addListener(timerShotCounter.handler);
            this.shootingModeHost.addListener(this);
        } else {
            CaptureManager captureController = this.shootingModeHost.captureController;
            AbstractShootingModePresenter shootingModePresenter = this.currentMode.second;
            // Listeners are taken straight out of the controller's captureListeners list by object
            // identity.
            captureController.captureListeners.remove(shootingModePresenter);
            CaptureManager captureController2 = this.shootingModeHost.captureController;
            LedBackCallback ledBackCallback = timerShotCounter.handler;
            captureController2.captureListeners.remove(ledBackCallback);
            this.shootingModeHost.removeListener(this);
        }
        // Each of the following holders gets the counter or the presenter on true and null on
        // false, so after deactivation none of them keeps the presenter; the extra field below is
        // the only one that depends on the presenter's type.
        ShutterTimerManager shutterTimerManager = this.shootingModeHost.getEffectInfo();
        shutterTimerManager.timerCallback = z ? timerShotCounter : null;
        timerShotCounter.listener = z ? this.currentMode.second : null;
        AbstractShootingModePresenter shootingModePresenter3 = z ? this.currentMode.second : null;
        this.camera.activityStateHolder.currentPresenter = shootingModePresenter3;
        CameraSettingsManager cameraSettingsManager = this.modeController;
        cameraSettingsManager.payload = z ? this.currentMode.second : null;
        AbstractShootingModePresenter shootingModePresenter6 = this.currentMode.second;
        // Left untouched when the presenter is no CapabilityChecker
        if (shootingModePresenter6 instanceof CapabilityChecker) {
            cameraSettingsManager.extra = z ? (CapabilityChecker) shootingModePresenter6 : null;
        }
    }
    /**
     * Ends the activity instead of falling back to another mode.
     */
    public final void finishForUnavailablePortrait() {
        Log.w("ShootingModeProvider", "finishForPortraitShortcut : Portrait mode is not available.");
        this.camera.finish();
    }
    /**
     * Turns the mode id into a command id, looks up that command's mode info and resolves its
     * title resource through the application context; call it only after setShootingMode, since
     * before that the lookup gets Integer.MIN_VALUE.
     */
    public final String getModeTitle() {
        int mode = this.shootingMode;
        return this.camera.getApplicationContext().getResources().getString(ShootingModeTable.getModeInfo(ShootingModeUtil.getCommandIdByModeId(mode)).getTitleResId());
    }
    /**
     * Returns the side-button action only for a MAIN intent with isQuickLaunchMode true and a
     * QUICK_LAUNCH setting of 1 or 3; every other case returns an empty string.
     */
    public final String getQuickLaunchAction(Intent intent) {
        boolean z;
        String obj;
        if (!"android.intent.action.MAIN".equals(intent.getAction()) || !intent.getBooleanExtra("isQuickLaunchMode", false)) {
            z = false;
        } else {
            z = true;
        }
        SettingKey key = SettingKey.QUICK_LAUNCH;
        CameraSettings effectiveValue = ((CameraSettings) this.shootingModeSettings);
        int quickLaunchSetting = effectiveValue.getEffectiveValue(key);
        // For example, a quick-launch intent with QUICK_LAUNCH 2 still returns "", and so does a
        // non-MAIN intent whatever the setting.
        if (!z || (quickLaunchSetting != 1 && quickLaunchSetting != 3)) {
            return "";
        }
        // Reads the double-press configuration from global settings; when the key is absent the
        // default action name key_quick_launch_camera is used without parsing.
        String string = Settings.Global.getString(this.camera.getApplicationContext().getContentResolver(), "function_key_config_doublepress_selected_actions");
        if (string == null) {
            obj = "key_quick_launch_camera";
        } else {
            // Parsed as a JSON object of string keys and values, and the action is the key_camera
            // entry. A null map or a map without that key leaves obj null, and the Optional below
            // turns it into "". Gson throws on malformed JSON, and nothing here catches it.
            Map map = (Map) new Gson().fromJson(string, new TypeToken<Map<String, String>>() {}.getType());
            obj = null;
            if (map != null) {
                obj = (String) map.get("key_camera");
            }
        }
        Log.i("ShootingModeProvider", "getQuickLaunchAction sideButtonAction : " + obj);
        return (String) Optional.ofNullable(obj).orElse("");
    }
    /**
     * Initialises the current view once, with prepareView then initialize guarded by enabled, so a
     * pair taken from the cache skips this step. It then makes the view the only child of the
     * shooting mode layer and the target for touch, key and layout handling.
     */
    public final void attachModeView() {
        if (!this.currentMode.enabled) {
            DeviceUtils.logSection("ShootingMode - InitializeView", true);
            this.currentMode.first.prepareView();
            this.currentMode.first.initialize();
            this.currentMode.enabled = true;
            DeviceUtils.logSection("ShootingMode - InitializeView", false);
        }
        SettingMarker shootingModeLayerManager = camera.getLayerManagerView().getShootingModeLayerManager();
        ShootingModeView shootingModeView = this.currentMode.first;
        ShootingModeLayerView settingMarker = (ShootingModeLayerView) shootingModeLayerManager;
        // -1 is MATCH_PARENT in both directions, so the mode view fills the layer container.
        FrameLayout.LayoutParams viewParam = new FrameLayout.LayoutParams(-1, -1);
        // removeAllViews runs before addView because an Android view can have only one parent; it
        // also takes the previous mode's view off the layer.
        settingMarker.binding.container.removeAllViews();
        settingMarker.binding.container.addView(shootingModeView, viewParam);
        settingMarker.modeView = shootingModeView;
        settingMarker.touchTarget = shootingModeView;
        settingMarker.keyTarget = shootingModeView;
        settingMarker.layoutTarget = shootingModeView;
        LayoutChangeHandler onLayoutChangeListener = new LayoutChangeHandler(settingMarker, 0);
        shootingModeView.addOnLayoutChangeListener(onLayoutChangeListener);
    }
    public final boolean isShootingMode(int mode) {
        return this.shootingMode == mode;
    }
    /**
     * Refuses only when the state is already 2. Order matters: the presenter gets the timer
     * counter as featureFlags and is attached to the engine, setModeListening(true) wires the
     * listeners, and only then does the state become 2 and the broadcast go out.
     */
    public final void activateShootingMode() {
        int i = this.activationState;
        if (i != 2) {
            String modeNameById = ShootingModeUtil.getModeNameById(this.shootingMode);
            TraceWrapper.traceBegin("ActivateShootingMode");
            DeviceUtils.logSectionWithArgs("ShootingMode - onActivate", "(" + modeNameById + ")", true);
            // State 1 stays set while the presenter attaches and listeners are wired, and
            // deactivateShootingMode refuses while it holds.
            this.activationState = 1;
            AbstractShootingModePresenter shootingModePresenter = this.currentMode.second;
            shootingModePresenter.featureFlags = this.shootingModeEvents;
            shootingModePresenter.onPresenterAttached(this.shootingModeHost);
            setModeListening(true);
            this.activationState = 2;
            // Sent only after every listener link is in place and the state is 2.
            ReceiverUtils.sendBroadcast(this.camera.getApplicationContext(), new Intent("camera.action.ACTIVATE_SHOOTING_MODE"));
            DeviceUtils.logSectionWithArgs("ShootingMode - onActivate", "(" + modeNameById + ")", false);
            TraceWrapper.traceEnd();
        } else {
            Log.w("ShootingModeProvider", "ShootingMode can not activate because it was already activated.");
        }
    }
    /**
     * Works out which back lens key of the current presenter's zoom controller matches the
     * recovered camera id and stores it as recoveryLensType, then posts DispatchRunnable variant
     * 13 for the presenter on the main handler. For example, if getBackCameraIds holds cameraId
     * under key 2, recoveryLensType becomes 2.
     */
    public final void onCameraIdAvailable(CameraId cameraId) {
        AbstractShootingModePresenter shootingModePresenter = this.currentMode.second;
        String valueOf = String.valueOf(cameraId);
        Activity activity = shootingModePresenter.activity;
        Log.i("AbstractShootingModePresenter", "onCameraAvailable : recoveryCameraId " + valueOf + ", cameraId " + ((Camera) activity).cameraSettings2.getCameraId());
        ShootingModeZoomController controller = shootingModePresenter.captureStateMachine;
        int cameraID = controller.cameraId;
        // recoveryLensType is Integer.MIN_VALUE when the id is null or not in the controller's
        // camera set, and 0 when the id is in the set but not among the back camera ids.
        if (ShootingModeUtil.containsCameraId(cameraID, cameraId)) {
            if (cameraId != null) {
                SparseArray backCameraIds = ShootingModeTables.getBackCameraIds(cameraID, true);
                int indexValue = 0;
                // SparseArray.indexOfValue compares by reference, so a match needs the same
                // CameraId instance that the table holds, not just an equal one.
                if (backCameraIds.indexOfValue(cameraId) != -1) {
                    indexValue = backCameraIds.keyAt(backCameraIds.indexOfValue(cameraId));
                }
                controller.recoveryLensType = indexValue;
            } else {
                controller.recoveryLensType = Integer.MIN_VALUE;
            }
        } else {
            controller.recoveryLensType = Integer.MIN_VALUE;
        }
        Log.i("ShootingModeZoomController", "setRecoveryCameraId : recoveryLensType " + controller.recoveryLensType);
        ((Camera) activity).mainHandler.post(new DispatchRunnable(shootingModePresenter, 13));
    }
    /**
     * Runs only from state 2. The listeners are removed first, so the presenter is already out of
     * the capture listener list when onPresenterDestroyed runs. featureFlags is cleared and the
     * state returns to 0 before the INACTIVATE broadcast.
     */
    public final void deactivateShootingMode() {
        if (this.activationState != 2) {
            Log.w("ShootingModeProvider", "ShootingMode can not inactivate because it was not activated.");
            return;
        }
        String modeNameById = ShootingModeUtil.getModeNameById(this.shootingMode);
        DeviceUtils.logSectionWithArgs("ShootingMode - onInActivate", "(" + modeNameById + ")", true);
        this.activationState = 3;
        setModeListening(false);
        this.currentMode.second.onPresenterDestroyed();
        this.currentMode.second.featureFlags = (null);
        this.activationState = 0;
        ReceiverUtils.sendBroadcast(this.camera.getApplicationContext(), new Intent("camera.action.INACTIVATE_SHOOTING_MODE"));
        DeviceUtils.logSectionWithArgs("ShootingMode - onInActivate", "(" + modeNameById + ")", false);
    }
    /**
     * On a change it takes the cached pair or builds one, makes it current, selects the capability
     * object and attaches the view if the layer manager is ready. It neither deactivates nor
     * activates, so callers deactivate before and activate after. The settings call at the end
     * runs even when the id is unchanged.
     */
    public final void setShootingMode(int shootingMode, boolean notifySettings) {
        TraceWrapper.traceBegin("setShootingMode");
        DeviceUtils.logSection("ShootingMode - SetShootingMode", true);
        if (this.shootingMode != shootingMode) {
            Log.d("ShootingModeProvider", "setShootingMode : " + shootingMode);
            SparseArray sparseArray = this.modeInstances;
            StatePair obj = (StatePair) sparseArray.get(shootingMode);
            Camera camera = this.camera;
            // A pair is built once per id and stays cached until clearInactiveModes evicts it.
            // Building uses three tables keyed by the mode id (modeConfigs, LEGACY_KEY_MAP and
            // KEY_MAP), and requireNonNull throws for an id missing from any of them.
            if (obj == null) {
                ModeIdWrapper modeWrapper = (ModeIdWrapper) this.modeConfigs.get(shootingMode);
                Objects.requireNonNull(modeWrapper);
                // Each case creates the view, then a presenter holding the activity, that view and
                // the mode id, then points the view back at the presenter before pairing them; for
                // example, id 0 gives viewType 0 and a PhotoView with a PhotoPresenter.
                switch (modeWrapper.viewType) {
                    case 0:
                        PhotoView photoView = new PhotoView(Objects.requireNonNull(camera));
                        PhotoPresenter photoPresenter = new PhotoPresenter(camera, photoView, shootingMode);
                        photoView.setPresenter(photoPresenter);
                        obj = new StatePair(photoView, photoPresenter);
                        break;
                    case 1:
                        ScanModeView scanModeView = new ScanModeView(Objects.requireNonNull(camera));
                        scanModeView.lockedRotation = 90;
                        ScanPresenter scanPresenter = new ScanPresenter(camera, scanModeView, shootingMode);
                        scanModeView.setPresenter(scanPresenter);
                        obj = new StatePair(scanModeView, scanPresenter);
                        break;
                    case 2:
                        BraraTixView braraTixView = new BraraTixView(Objects.requireNonNull(camera));
                        BraraTixPresenter braraTixPresenter = new BraraTixPresenter(camera, braraTixView, shootingMode);
                        braraTixView.setPresenter(braraTixPresenter);
                        obj = new StatePair(braraTixView, braraTixPresenter);
                        break;
                    case 3:
                        MirrorView mirrorView = new MirrorView(Objects.requireNonNull(camera));
                        mirrorView.slideDirection = SlideDirection.NONE;
                        MirrorPresenter mirrorPresenter = new MirrorPresenter(camera, mirrorView, shootingMode);
                        mirrorView.setPresenter(mirrorPresenter);
                        obj = new StatePair(mirrorView, mirrorPresenter);
                        break;
                    case 4:
                        JalleVioView jalleVioView = new JalleVioView(Objects.requireNonNull(camera));
                        JalleVioPresenter jalleVioPresenter = new JalleVioPresenter(camera, jalleVioView, shootingMode);
                        jalleVioView.setPresenter(jalleVioPresenter);
                        obj = new StatePair(jalleVioView, jalleVioPresenter);
                        break;
                    case 5:
                        ElreVioLayout elreVioLayout = new ElreVioLayout(Objects.requireNonNull(camera));
                        ElreVioPresenter elreVioPresenter = new ElreVioPresenter(camera, elreVioLayout, shootingMode);
                        elreVioLayout.setPresenter(elreVioPresenter);
                        obj = new StatePair(elreVioLayout, elreVioPresenter);
                        break;
                    case 6:
                        ElreVioVideoLayout elreVioVideoLayout = new ElreVioVideoLayout(Objects.requireNonNull(camera));
                        ElreVioVideoPresenter elreVioVideoPresenter = new ElreVioVideoPresenter(camera, elreVioVideoLayout, shootingMode);
                        elreVioVideoLayout.setPresenter(elreVioVideoPresenter);
                        obj = new StatePair(elreVioVideoLayout, elreVioVideoPresenter);
                        break;
                    case 7:
                        FoodView2 foodView = new FoodView2(Objects.requireNonNull(camera));
                        foodView.scale = 1.0f;
                        FoodPresenter foodPresenter = new FoodPresenter(camera, foodView, shootingMode);
                        foodView.setPresenter(foodPresenter);
                        obj = new StatePair(foodView, foodPresenter);
                        break;
                    case 8:
                        CalneLiaView calneLiaView = new CalneLiaView(Objects.requireNonNull(camera));
                        CalneLiaPresenter calneLiaPresenter = new CalneLiaPresenter(camera, calneLiaView, shootingMode);
                        calneLiaView.setPresenter(calneLiaPresenter);
                        obj = new StatePair(calneLiaView, calneLiaPresenter);
                        break;
                    case 9:
                        PipRecordingView pipRecordingView = new PipRecordingView(Objects.requireNonNull(camera));
                        PipRecordingPresenter pipRecordingPresenter = new PipRecordingPresenter(camera, pipRecordingView, shootingMode);
                        pipRecordingView.setPresenter(pipRecordingPresenter);
                        obj = new StatePair(pipRecordingView, pipRecordingPresenter);
                        break;
                    case 10:
                        PortraitView portraitView = new PortraitView(Objects.requireNonNull(camera));
                        PortraitPresenter portraitPresenter = new PortraitPresenter(camera, portraitView, shootingMode);
                        portraitView.setPresenter(portraitPresenter);
                        obj = new StatePair(portraitView, portraitPresenter);
                        break;
                    case 11:
                        SlowMotionView slowMotionView = new SlowMotionView(Objects.requireNonNull(camera));
                        SlowMotionPresenter slowMotionVideoPresenter = new SlowMotionPresenter(camera, slowMotionView, shootingMode);
                        slowMotionView.setPresenter(slowMotionVideoPresenter);
                        obj = new StatePair(slowMotionView, slowMotionVideoPresenter);
                        break;
                    case 12:
                        // The lens facing is passed in at build time, so a cached pro view keeps
                        // the facing it was built with until it is evicted and rebuilt.
                        ProVideoView proVideoView = new ProVideoView(Objects.requireNonNull(camera), camera.cameraSettings2.getLensFacing());
                        ProVideoPresenter proVideoPresenter = new ProVideoPresenter(camera, proVideoView, shootingMode);
                        proVideoView.setPresenter(proVideoPresenter);
                        obj = new StatePair(proVideoView, proVideoPresenter);
                        break;
                    case 13:
                        ProModeView proModeView = new ProModeView(Objects.requireNonNull(camera), camera.cameraSettings2.getLensFacing());
                        ProPresenter proModePresenter = new ProPresenter(camera, proModeView, shootingMode);
                        proModeView.setPresenter(proModePresenter);
                        obj = new StatePair(proModeView, proModePresenter);
                        break;
                    case 14:
                        SuperSlowMotionView superSlowMotionView = new SuperSlowMotionView(Objects.requireNonNull(camera));
                        SuperSlowMotionPresenter superSlowMotionVideoPresenter = new SuperSlowMotionPresenter(camera, superSlowMotionView, shootingMode);
                        superSlowMotionView.setPresenter(superSlowMotionVideoPresenter);
                        obj = new StatePair(superSlowMotionView, superSlowMotionVideoPresenter);
                        break;
                    case 15:
                        VideoModeView videoModeView = new VideoModeView(Objects.requireNonNull(camera));
                        videoModeView.recordingProgressScale = 1.0f;
                        videoModeView.previewRect = new Rect();
                        videoModeView.recording = false;
                        videoModeView.zoomState = 90;
                        VideoPresenter videoPresenter = new VideoPresenter(camera, videoModeView, shootingMode);
                        videoModeView.setPresenter(videoPresenter);
                        obj = new StatePair(videoModeView, videoPresenter);
                        break;
                    case 16:
                        PanoramaModeLayer panoramaModeLayer = new PanoramaModeLayer(Objects.requireNonNull(camera));
                        PanoramaPresenter panoramaPresenter = new PanoramaPresenter(camera, panoramaModeLayer, shootingMode);
                        panoramaModeLayer.setPresenter(panoramaPresenter);
                        obj = new StatePair(panoramaModeLayer, panoramaPresenter);
                        break;
                    case 17:
                        MultiRecordingView multiRecordingView = new MultiRecordingView(Objects.requireNonNull(camera));
                        MultiRecordingPresenter multiRecordingPresenter = new MultiRecordingPresenter(camera, multiRecordingView, shootingMode);
                        multiRecordingView.setPresenter(multiRecordingPresenter);
                        obj = new StatePair(multiRecordingView, multiRecordingPresenter);
                        break;
                    case 18:
                        NightShootingView nightShootingView = new NightShootingView(Objects.requireNonNull(camera));
                        NightPresenter nightVideoPresenter = new NightPresenter(camera, nightShootingView, shootingMode);
                        nightShootingView.setPresenter(nightVideoPresenter);
                        obj = new StatePair(nightShootingView, nightVideoPresenter);
                        break;
                    case 19:
                        DirectorsView directorsView = new DirectorsView(Objects.requireNonNull(camera));
                        DirectorsPresenter directorsPresenter = new DirectorsPresenter(camera, directorsView, shootingMode);
                        directorsView.setPresenter(directorsPresenter);
                        obj = new StatePair(directorsView, directorsPresenter);
                        break;
                    case 20:
                        ShootingModeView qrView = new QrView(Objects.requireNonNull(camera));
                        QrPresenter qrPresenter = new QrPresenter(camera, qrView, shootingMode);
                        // The presenter starts idle with a request count of 0 before its result
                        // launcher is registered.
                        qrPresenter.state = QrState.IDLE;
                        qrPresenter.requestCount = 0;
                        ComponentActivity componentActivity = (Camera) qrPresenter.activity;
                        // The registry is used without a lifecycle owner, so a QR pair can be
                        // built, evicted and rebuilt in any activity state. Registering the same
                        // key again replaces the earlier callback.
                        qrPresenter.resultLauncher = componentActivity.getActivityResultRegistry().register("ShootingModeProvider#qr", new ActivityResultContracts.StartActivityForResult(), new CallbackDispatcher(qrPresenter, 3));
                        qrView.setPresenter(qrPresenter);
                        obj = new StatePair(qrView, qrPresenter);
                        break;
                    // viewType 21 (mode id 42) and any value without its own case end here.
                    default:
                        BokehPortraitView bokehPortraitView = new BokehPortraitView(Objects.requireNonNull(camera));
                        SingleBokehPortraitPresenter singleBokehPortraitPresenter = new SingleBokehPortraitPresenter(camera, bokehPortraitView, shootingMode);
                        bokehPortraitView.setPresenter(singleBokehPortraitPresenter);
                        obj = new StatePair(bokehPortraitView, singleBokehPortraitPresenter);
                        break;
                }
                // Stored before the zoom controller and menu provider are attached; both are set
                // on the same presenter object, so the cached pair carries them as well.
                sparseArray.put(shootingMode, obj);
                // Zoom controller for the new mode's presenter
                ModeCodeWrapper modeCodeWrapper = (ModeCodeWrapper) LegacyKeyMappingTable.LEGACY_KEY_MAP.get(shootingMode);
                Objects.requireNonNull(modeCodeWrapper);
                AbstractShootingModePresenter presenter = obj.second;
                ShootingModeZoomController controller;
                // The code from LEGACY_KEY_MAP picks the controller separately from viewType. Only
                // the default VideoZoomController also gets the view (obj.first), and a few others
                // get the presenter.
                switch (modeCodeWrapper.code) {
                    case 0:
                        controller = new CameraModeOptions(camera, 39, 0);
                        break;
                    case 1:
                        controller = new CameraModeOptions(camera, 45, 4);
                        break;
                    case 2:
                        controller = new CameraModeOptions(camera, 42, 1);
                        break;
                    case 3:
                        MirrorZoomController mirrorZoomController = new MirrorZoomController(camera, 46);
                        controller = mirrorZoomController;
                        mirrorZoomController.zoomDuration = 1000;
                        break;
                    case 4:
                        controller = new JalleVioZoomController(camera);
                        break;
                    case 5:
                        controller = new CameraModeOptions(camera, 13, 2);
                        break;
                    case 6:
                        controller = new CalneLiaZoomMode(camera, presenter);
                        break;
                    case 7:
                        controller = new CameraModeOptions(camera, 33, 6);
                        break;
                    case 8:
                        controller = new CameraModeOptions(camera, 18, 8);
                        break;
                    case 9:
                        controller = new CameraLensConfigurator(camera, presenter, 2);
                        break;
                    case 10:
                        controller = new PhotoZoomController(camera, presenter);
                        break;
                    case 11:
                        controller = new CameraModeOptions(camera, 3, 10);
                        break;
                    case 12:
                        BraraTixZoomController braraTixZoomController = new BraraTixZoomController(camera, 28);
                        controller = braraTixZoomController;
                        // lensType starts at Integer.MIN_VALUE, the same marker that
                        // onCameraIdAvailable writes for an unmatched lens.
                        braraTixZoomController.lensType = Integer.MIN_VALUE;
                        break;
                    case 13:
                        controller = new PipRecordingZoomController(camera, 32);
                        break;
                    case 14:
                        ProZoomController proZoomController = new ProZoomController(camera, 36);
                        controller = proZoomController;
                        proZoomController.zoomLocked = false;
                        break;
                    case 15:
                        controller = new CameraModeOptions(camera, 30, 9);
                        break;
                    case 16:
                        controller = new CameraLensConfigurator(camera, presenter, 1);
                        break;
                    case 17:
                        controller = new CameraLensConfigurator(camera, presenter, 0);
                        break;
                    case 18:
                        controller = new CameraModeOptions(camera, 11, 5);
                        break;
                    case 19:
                        controller = new CameraModeOptions(camera, 29, 7);
                        break;
                    case 20:
                        controller = new CameraModeOptions(camera, 40, 3);
                        break;
                    default:
                        controller = new VideoZoomController(camera, presenter, obj.first);
                        break;
                }
                // onCameraIdAvailable later reads this controller back through captureStateMachine
                // to set recoveryLensType.
                presenter.captureStateMachine = (controller);
                // Menu provider for the new mode's presenter
                ModeIndexWrapper modeIndexWrapper = (ModeIndexWrapper) KeyMappingTable.KEY_MAP.get(shootingMode);
                Objects.requireNonNull(modeIndexWrapper);
                MenuAvailabilityProvider defaultMenuProvider;
                // Most indices give a ModeMenuProvider with a variant number; the CalneLia,
                // CameraMenuItemsProvider and default camcorder providers also receive the
                // presenter.
                switch (modeIndexWrapper.index) {
                    case 0:
                        defaultMenuProvider = new ModeMenuProvider(camera, 0);
                        break;
                    case 1:
                        defaultMenuProvider = new ModeMenuProvider(camera, 5);
                        break;
                    case 2:
                        defaultMenuProvider = new ModeMenuProvider(camera, 1);
                        break;
                    case 3:
                        defaultMenuProvider = new ModeMenuProvider(camera, 3);
                        break;
                    case 4:
                        defaultMenuProvider = new JalleVioMenuProvider(camera);
                        break;
                    case 5:
                        defaultMenuProvider = new ModeMenuProvider(camera, 2);
                        break;
                    case 6:
                        defaultMenuProvider = new CalneLiaMenuProvider(camera, presenter);
                        break;
                    case 7:
                        defaultMenuProvider = new ModeMenuProvider(camera, 7);
                        break;
                    case 8:
                        defaultMenuProvider = new ModeMenuProvider(camera, 9);
                        break;
                    case 9:
                        defaultMenuProvider = new ModeMenuProvider(camera, 10);
                        break;
                    case 10:
                        defaultMenuProvider = new ModeMenuProvider(camera, 11);
                        break;
                    case 11:
                        defaultMenuProvider = new CameraMenuItemsProvider(camera, presenter, 3);
                        break;
                    case 12:
                        defaultMenuProvider = new ModeMenuProvider(camera, 12);
                        break;
                    case 13:
                        defaultMenuProvider = new CameraMenuItemsProvider(camera, presenter, 2);
                        break;
                    case 14:
                        defaultMenuProvider = new CameraMenuItemsProvider(camera, presenter, 4);
                        break;
                    case 15:
                        defaultMenuProvider = new ModeMenuProvider(camera, 13);
                        break;
                    case 16:
                        defaultMenuProvider = new CameraMenuItemsProvider(camera, presenter, 0);
                        break;
                    case 17:
                        defaultMenuProvider = new CameraMenuItemsProvider(camera, presenter, 1);
                        break;
                    case 18:
                        defaultMenuProvider = new ModeMenuProvider(camera, 6);
                        break;
                    case 19:
                        defaultMenuProvider = new ModeMenuProvider(camera, 8);
                        break;
                    case 20:
                        defaultMenuProvider = new ModeMenuProvider(camera, 4);
                        break;
                    default:
                        defaultMenuProvider = new CamcorderMenuProvider(camera, presenter);
                        break;
                }
                // The menu provider stays on the presenter for as long as the pair is cached.
                presenter.indicatorController = defaultMenuProvider;
            }
            // From here shootingMode and currentMode refer to the new pair, whether it was just
            // built or taken from the cache.
            this.shootingMode = shootingMode;
            this.currentMode = obj;
            // Capabilities follow the same cache-or-build pattern: featureCache is keyed by mode
            // id, featureMap gives the case, and requireNonNull fails for an unknown id. The
            // provider's own currentMode check skips all of this when it already tracks the id.
            ShootingModeFeatureProvider provider = this.featureProvider;
            SparseArray sparseArray2 = provider.featureCache;
            int i = provider.currentMode;
            if (i != shootingMode) {
                Log.v("ShootingModeFeatureProvider", "setShootingMode : " + shootingMode);
                CameraCapabilities capabilities = (CameraCapabilities) sparseArray2.get(shootingMode);
                if (capabilities == null) {
                    FeatureModeWrapper featureModeWrapper = (FeatureModeWrapper) provider.featureMap.get(shootingMode);
                    Objects.requireNonNull(featureModeWrapper);
                    // featureMap value 16 builds RecordingModeConfig(1), 21 builds
                    // RecordingModeConfig(0), and any value outside 0 to 21 reaches
                    // ProVideoFeature.
                    switch (featureModeWrapper.mode) {
                        case 0:
                            capabilities = new PhotoModeConfig();
                            break;
                        case 1:
                            capabilities = new VideoCapability();
                            break;
                        case 2:
                            capabilities = new ScanFeature();
                            break;
                        case 3:
                            capabilities = new MirrorModeConfig();
                            break;
                        case 4:
                            capabilities = new JalleVioCapability();
                            break;
                        case 5:
                            capabilities = new SingleBokehFeature();
                            break;
                        case 6:
                            capabilities = new ProPhotoFeature();
                            break;
                        case 7:
                            capabilities = new PanoramaModeConfig();
                            break;
                        case 8:
                            capabilities = new SuperSlowMotionCapability();
                            break;
                        case 9:
                            capabilities = new CalneLiaModeConfig(1);
                            break;
                        case 10:
                            capabilities = new PortraitModeConfig();
                            break;
                        case 11:
                            capabilities = new FoodModeConfig();
                            break;
                        case 12:
                            capabilities = new CalneLiaModeConfig(0);
                            break;
                        case 13:
                            capabilities = new NightModeConfig();
                            break;
                        case 14:
                            capabilities = new ElreVioCapability();
                            break;
                        case 15:
                            capabilities = new ElreVioFeature();
                            break;
                        case 16:
                            capabilities = new RecordingModeConfig(1);
                            break;
                        case  17:
                            capabilities = new VideoBokehFeature();
                            break;
                        case  18:
                            capabilities = new QrFeature();
                            break;
                        case  19:
                            capabilities = new MoreModeConfig();
                            break;
                        case  20:
                            capabilities = new BraraTixModeConfig();
                            break;
                        case 21:
                            capabilities = new RecordingModeConfig(0);
                            break;
                        default:
                            capabilities = new ProVideoFeature();
                            break;
                    }
                    sparseArray2.put(shootingMode, capabilities);
                }
                provider.currentFeature = (capabilities);
                provider.currentMode = shootingMode;
            }
            // If the layer manager is not ready, the new view stays detached until attachModeView
            // is called; that first call also initialises it.
            if (camera.isLayerManagerReady()) {
                attachModeView();
            }
        }
        ((CameraSettings) this.shootingModeSettings).setShootingMode(shootingMode, notifySettings);
        DeviceUtils.logSection("ShootingMode - SetShootingMode", false);
        TraceWrapper.traceEnd();
    }
    /**
     * Every stop drops all cached pairs except the current one, so other modes are rebuilt when
     * next selected.
     */
    @Override
    public final void onStop(LifecycleOwner lifecycleOwner) {
        clearInactiveModes();
    }
    /**
     * Reverses each registration made in the constructor; shootingModeHost is null afterwards, so
     * activation, deactivation and setModeListening must not be called on this instance again.
     */
    @Override
    public final void onDestroy(LifecycleOwner lifecycleOwner) {
        this.camera.getLifecycle().removeObserver(this);
        this.camera.getLifecycle().removeObserver(this.featureProvider);
        this.camera.listeners.remove(this);
        this.camera.listeners.remove(this.featureProvider);
        this.shootingModeHost.listenerHolder.shootingModeProvider = (null);
        this.shootingModeHost = (null);
    }
    /**
     * Frees memory the same way as onStop: every cached pair except the current one is dropped,
     * and the current pair and its view stay in place.
     */
    @Override
    public final void onLowMemory() {
        clearInactiveModes();
    }
}
