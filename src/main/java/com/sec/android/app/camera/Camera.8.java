package com.sec.android.app.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import androidx.lifecycle.MutableLiveData;

import app.analytics.CameraOptionMapper;
import app.analytics.CameraSettingsRegistry;
import app.analytics.SaLogUtil;
import app.attach.AttachModeManager;
import welnetix.WelnetixExecutor;
import app.camera.callback.CallbackDispatcher;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.receiver.DispatchingRunnable;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;
import config.CameraSettings;
import app.camera.control.CameraStatus;
import app.camera.dispatch2.ValueConverter;
import app.databinding.MainLayoutBinding;
import app.camera.touch.EventTypeConsumer;
import app.camera.device.AppUpdateCheckManager;
import app.camera.device.CallStateManager;
import app.camera.device.CameraLocationManager;
import injection.InjectingActivity;
import app.camera.dialog.CameraDialogManager;
import dispatch.DispatchConsumer;
import app.dispatch3.ScanManager;
import aeaf.CommonEngine;
import app.camera.events.CameraConsumer;
import app.camera.events.CameraGenericEventHandler;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.CameraRunnable;
import app.camera.events.CameraSupplier;
import app.camera.events.CameraWindowManager;
import app.camera.events.DvfsHelper;
import app.camera.events.GalleryLauncher;
import app.camera.events.HapticHelper;
import app.camera.events.VoiceRecognizer;
import app.camera.events.WidgetLifecycleObserver;
import app.camera.feature.CameraFeature;
import app.camera.feature.ScanEventHandler;
import app.camera.handler.CameraEventManager;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;
import interaction.UserInteractionEventListener;
import java.util.ArrayList;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import app.latestmedia.LatestMediaProvider;
import app.latestmedia.MediaUriId;
import layout.SizePolicy;
import logging.SettingGroupConsumer;
import animators.MenuItemMap;
import elrelia.ElreLiaSession;
import preview.PreviewManager;
import quicksetting.SwitchConsumer;
import app.camera.settings.CameraEventListener;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.MediaItem;
import settings.SaEventId;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import timer.CameraTimerManager;
import app.camera.ui.StateConsumer;
import app.camera2.CameraPresetHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PackageUtil;
import app.camera2.ShootingModeUtil;
import app.camera2.WidgetInfoUpdater;
import camera.widget.WidgetModeRegistry;
import camera.widget.WidgetUtil;

public class Camera extends InjectingActivity implements ContextProvider {
    /**
     * Static and shared by every instance; it holds the debug tag of the instance that is
     * currently top resumed, or null.
     */
    public static final MutableLiveData topResumedActivityTag = new MutableLiveData<>();
    public WidgetLifecycleObserver widgetManager;
    public CameraRecoveryManager recoveryManager;
    public GalleryLauncher galleryLauncher;
    public CameraTimerManager cameraManager;
    public Handler backgroundHandler;
    public MainLayoutBinding mainLayoutBinding;
    public boolean isCreated;
    public boolean isStarted;
    public boolean launchedFromWidget;
    public boolean isResumed;
    public boolean isPaused;
    public boolean isRecreating;
    public boolean cameraSettingStarted;
    public boolean isTopResumed;
    public boolean isFinishingRequested;
    /**
     * Volatile because it is read from more than one thread, including requestSystemKeyEvents.
     */
    public volatile boolean destroyedFlag;
    public String stateDescription;
    public LayerManagerView layerManagerView;
    public PreviewManager previewManager;
    public AttachModeManager attachFragmentHolder;
    public WelnetixExecutor welnetixExecutor;
    public CameraSettings cameraSettings;
    public CallStateManager callStateManager;
    public DvfsHelper gestureHandler;
    public CommonEngine cameraSession;
    public HapticHelper eventDispatcher;
    public MediaItem cameraDeviceSession;
    public ShootingModeProvider shootingModeController;
    public VoiceRecognizer audioSession;
    public ScanProcessor scanProcessor;
    public CameraDialogManager appUpdateCheckManager;
    public FilterManager filterManager;
    public CameraWindowManager windowManager;
    public final CameraGenericEventHandler activityStateHolder = new CameraGenericEventHandler(this);
    public final CameraEventManager activityTracker = new CameraEventManager(this);
    /**
     * Copy-on-write so listeners can be added or removed while onTrimMemory iterates them.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whatever thread posts
     * them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onStop() {
        super.onStop();
        DeviceUtils.startTrace("Exit - onStop", getDebugTag(), true);

        // The inactivity timer is stopped before the engine is prepared to stop.
        cameraManager.stopInactivityTimer();
        prepareToStopEngine();

        // Release extra surface
        previewManager.releaseExtraSurface();

        // While a gallery launch is in progress the content mode is left as it is.
        if (!galleryLauncher.isLaunching) {
            CameraUtil.setMdnieContentMode(super.getApplicationContext(), false);
        }

        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            ScanManager scanManager = getCameraController();
            boolean isElreLiaMode = this.cameraSettings.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1;
            // The stop happens under scanManager.lock so it cannot race another thread changing
            // elreLiaSession; a session that is already stopping is left alone so stop() is not
            // issued twice.
            synchronized (scanManager.lock) {
                if (!isElreLiaMode) {
                    ElreLiaSession session = scanManager.elreLiaSession;
                    if (session != null && session.isRunning && !session.isStopping) {
                        session.stop();
                    }
                }
            }
            // The restart check runs after the lock is released, and only when multi-scan mode is
            // on and no scan request is pending.
            if (isElreLiaMode && scanManager.scanRequests.getCount() == 0) {
                scanManager.startElreLia();
            }
        }

        CameraDialogManager dialogManager = appUpdateCheckManager;
        // isRecreating is set in recreate(), so a stop caused by recreation asks the update thread
        // to stop immediately.
        boolean isImmediate = isRecreating;
        AppUpdateCheckManager updateManager = AppUpdateCheckManager.getInstance(dialogManager.appContext);
        // Owners are keyed by the activity's hashCode in a singleton shared by every camera
        // activity, so the check thread is stopped only when the last owner leaves. Removing an id
        // that is not in the set changes nothing.
        int ownerId = dialogManager.activity.hashCode();
        Set owners = updateManager.ownerIds;
        owners.remove(ownerId);
        Log.i("AppUpdateCheckManager", "stop : ownerId = " + ownerId + ", immediately = " + isImmediate + ", remaining owners = " + owners);
        if (owners.isEmpty()) {
            updateManager.stopUpdateCheckThread(isImmediate);
        }

        CameraSettings settings = this.cameraSettings;
        String screenId = SaLogUtil.screenId;

        String cameraAssistantYesModeList = DeviceUtils.getPreferenceString(getApplicationContext(), "shooting_mode_order_list_support_1000149", null);
        // The mode count is written only when the first list preference exists; the counter is
        // filled by the callbacks applied to each list entry.
        if (cameraAssistantYesModeList != null) {
            Context context = getApplicationContext();
            AtomicInteger atomicInteger = new AtomicInteger();
            Pattern.compile(",").splitAsStream(cameraAssistantYesModeList)
                    .map(new ValueConverter(13))
                    .forEach(new CallbackDispatcher(16, this, atomicInteger));

            String moreCameraAssistantYesModeList = DeviceUtils.getPreferenceString(getApplicationContext(), "more_shooting_mode_order_list_support_1000149", "");
            Pattern.compile(",").splitAsStream(moreCameraAssistantYesModeList)
                    .map(new ValueConverter(14))
                    .forEach(new CameraConsumer(this, 1));
            DeviceUtils.putPreferenceInt(context, "number_of_mode_list", atomicInteger.get());
        }

        DeviceUtils.putPreferenceInt(
                getApplicationContext(),
                "number_of_widget_list",
                WidgetInfoUpdater.getInstance(getApplicationContext()).getWidgetIds().size());

        // The default is written only when the key is absent, so an existing custom value is kept.
        if (DeviceUtils.getPreferenceString(getApplicationContext(), "watermark_model_name_custom", null) == null) {
            DeviceUtils.putPreferenceString(getApplicationContext(), "watermark_model_name_custom", "0");
        }

        DeviceUtils.putPreferenceInt(getApplicationContext(), "back_camera_picture_ratio", settings.getEffectiveValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
        DeviceUtils.putPreferenceInt(getApplicationContext(), "front_camera_picture_ratio", settings.getEffectiveValue(SettingKey.FRONT_CAMERA_PICTURE_RATIO));

        Context context2 = getApplicationContext();
        MenuItemMap cameraSettingMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
        StringBuilder zoomSettingList = new StringBuilder();
        // X2 counts as on if either the crop zoom or the plain zoom setting is 1.
        boolean isHighZoomEnabled = settings.getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 || settings.getEffectiveValue(SettingKey.ZOOM_X2) == 1;
        zoomSettingList.append(CameraSettingValue.ZOOM_LENS_X2.getId());
        zoomSettingList.append((isHighZoomEnabled ? CameraSettingValue.ZOOM_LENS_SETTING_ON : CameraSettingValue.ZOOM_LENS_SETTING_OFF).getId());

        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10)) {
            zoomSettingList.append(CameraSettingValue.ZOOM_LENS_X10.getId());
            zoomSettingList.append((settings.getEffectiveValue(SettingKey.CROP_ZOOM_X10) == 1 ? CameraSettingValue.ZOOM_LENS_SETTING_ON : CameraSettingValue.ZOOM_LENS_SETTING_OFF).getId());
        }

        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100)) {
            zoomSettingList.append(CameraSettingValue.ZOOM_LENS_X100.getId());
            zoomSettingList.append((settings.getEffectiveValue(SettingKey.ZOOM_X100) == 1 ? CameraSettingValue.ZOOM_LENS_SETTING_ON : CameraSettingValue.ZOOM_LENS_SETTING_OFF).getId());
        }
        // The X2 pair is always appended, so this normally holds; it drops the last character of
        // the last appended id, and any change to the id format must keep that character
        // disposable.
        if (!TextUtils.isEmpty(zoomSettingList)) {
            zoomSettingList.deleteCharAt(zoomSettingList.length() - 1);
        }

        DeviceUtils.putPreferenceString(context2, "zoom_lens_settings", zoomSettingList.toString());

        Context context3 = getApplicationContext();
        String settingInfo;
        // When HLG is 0 the result is off even if HDR10_PLUS is 1; otherwise HDR10_PLUS picks the
        // format, and each format gets its own indicator, e.g. HLG=1, HDR10_PLUS=1, indicator 0
        // gives the HDR10+ id followed by "_0".
        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
            if (settings.settingsStore.getValue(SettingKey.HLG) == 0) {
                settingInfo = CameraSettingValue.HDR_VIDEOS_OFF.getId();
            } else if (settings.settingsStore.getValue(SettingKey.HDR10_PLUS) == 1) {
                settingInfo = CameraSettingValue.HDR_VIDEOS_HDR10_PLUS.getId() + "_" +
                        settings.settingsStore.getValue(SettingKey.HDR10_PLUS_INDICATOR);
            } else {
                settingInfo = CameraSettingValue.HDR_VIDEOS_HLG.getId() + "_" +
                        settings.settingsStore.getValue(SettingKey.HLG_INDICATOR);
            }
        } else if (settings.settingsStore.getValue(SettingKey.HDR10_RECORDING) == 1) {
            settingInfo = CameraSettingValue.HDR_VIDEOS_HDR10_PLUS.getId() + "_" +
                    settings.settingsStore.getValue(SettingKey.HDR10_RECORDING_INDICATOR);
        } else {
            settingInfo = CameraSettingValue.HDR_VIDEOS_OFF.getId();
        }
        DeviceUtils.putPreferenceString(context3, "hdr_videos_settings", settingInfo);

        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
            Context context4 = getApplicationContext();
            String logVideoInfo;
            if (settings.settingsStore.getValue(SettingKey.LOG_VIDEO) == 0) {
                logVideoInfo = CameraSettingValue.LOG_VIDEO_OFF.getId();
            } else if (settings.settingsStore.getValue(SettingKey.LOG_VIDEO_MODE) == 0) {
                logVideoInfo = CameraSettingValue.LOG_VIDEO_PRO_VIDEO_MODE_ONLY.getId() + "_" +
                        settings.settingsStore.getValue(SettingKey.LOG_PRO_VIDEO_INDICATOR);
            } else {
                logVideoInfo = CameraSettingValue.LOG_VIDEO_VIDEO_AND_PRO_VIDEO_MODES.getId() + "_" +
                        settings.settingsStore.getValue(SettingKey.LOG_PRO_VIDEO_INDICATOR) + "_" +
                        settings.settingsStore.getValue(SettingKey.LOG_VIDEO_INDICATOR);
            }
            DeviceUtils.putPreferenceString(context4, "log_video_settings", logVideoInfo);
        }

        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            DeviceUtils.putPreferenceBoolean(getApplicationContext(), "camera_assistant_installed",
                    PackageUtil.isPackageInstalled(getApplicationContext(), "com.samsung.android.app.cameraassistant"));
        }

        // Argument 0 loads the pro presets and 1 the pro video presets; only the number of keys is
        // stored.
        DeviceUtils.putPreferenceInt(getApplicationContext(), "pro_preset_number", CameraPresetHelper.loadPresetsMap(0, getApplicationContext()).keySet().size());
        DeviceUtils.putPreferenceInt(getApplicationContext(), "pro_video_preset_number", CameraPresetHelper.loadPresetsMap(1, getApplicationContext()).keySet().size());

        CameraSettingsRegistry.settingGroups.forEach(new SettingGroupConsumer(this, 19));

        // END_CAMERA is sent only when neither camera settings nor the gallery launch caused this
        // stop.
        if (!cameraSettingStarted && !galleryLauncher.isLaunching) {
            SaLogUtil.sendEvent(SaEventId.END_CAMERA);
        }

        DeviceUtils.endTrace("Exit - onStop", false);
    }

    @Override
    public final void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        Log.i("Camera17", "onTopResumedActivityChanged : isTopResumedActivity=" + isTopResumedActivity + ", " + getDebugTag());
        isTopResumed = isTopResumedActivity;

        MutableLiveData liveData = topResumedActivityTag;
        if (isTopResumedActivity) {
            // The tag and isTopResumed are updated before any early return below, but each return
            // also skips the key screen layer update at the end of this method.
            liveData.setValue(getDebugTag());
            if (isRecreating) {
                Log.w("Camera17", "onTopResumedActivityChanged : Returned because camera activity is recreating.");
                return;
            }
            if (isFinishing()) {
                Log.w("Camera17", "onTopResumedActivityChanged : Returned because camera activity is finishing.");
                return;
            }
            if (isEffectProcessorActive()) {
                Log.w("Camera17", "onTopResumedActivityChanged : Returned because document scan fragment is visible.");
                return;
            }

            CommonEngine engine = this.cameraSession;
            // An engine that is not multi-camera ready goes through the full resume path again; a
            // SHUTDOWN engine is handled on a later main-thread pass instead.
            if (!engine.multiCameraReady) {
                Log.i("Camera17", "onTopResumedActivityChanged : Camera should try to open the camera again");
                resumeCamera();
            } else {
                if (engine.engineState.equals(CameraStatus.SHUTDOWN)) {
                    mainHandler.post(new CameraRunnable(this, 0));
                    return;
                }
                // Multi-window only: preview and thumbnail are refreshed unless settings are
                // attached or recording or switching is under way.
                if (isInMultiWindowMode() && !cameraSettings.isAttached() && !isRecordingOrSwitching()) {
                    Log.i("Camera17", "onTopResumedActivityChanged : update latest media and thumbnail");
                    restartPreview();
                    updateThumbnail();
                }
            }
        } else if (getDebugTag().equals(liveData.getValue())) {
            liveData.setValue(null);
        }

        if (isLayerManagerReady()) {
            getLayerManagerView().getKeyScreenLayerManager().setTopResumedActivity(isTopResumedActivity);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        androidx.compose.animation.b.x(level, "onTrimMemory : ", "Camera17");
        // Only UI_HIDDEN and BACKGROUND reach the listeners; every other level is only logged.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
            case TRIM_MEMORY_BACKGROUND:
                this.listeners.forEach(new DispatchConsumer(11));
                break;

            default:
                androidx.compose.animation.b.x(level, "onTrimMemory : It should be checked to handle the new level : ", "Camera17");
                break;
        }
    }

    @Override
    public final void onUserInteraction() {
        // The inactivity timer is restarted before any listener runs.
        notifyUserInteraction();
        if (isLayerManagerReady()) {
            ArrayList<UserInteractionEventListener> listeners = getLayerManagerView().userInteractionManager.listeners;
            // This list is iterated directly, so a listener must not add or remove listeners from
            // onUserInteracted.
            for (UserInteractionEventListener listener : listeners) {
                listener.onUserInteracted();
            }
        }
        super.onUserInteraction();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        androidx.room.coroutines.b.D("onWindowFocusChanged : ", "Camera17", hasFocus);
        VoiceRecognizer voiceCommand = this.audioSession;
        // getClass() fails with a NullPointerException here if audioSession is null, before any
        // feature check.
        voiceCommand.getClass();
        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_VOICE_COMMAND)) {
            // The voice control listener exists only while the window has focus; on losing focus
            // recognition is also stopped.
            if (hasFocus) {
                voiceCommand.camera.cameraSettings.addSettingListener(SettingKey.VOICE_CONTROL, voiceCommand);
            } else {
                voiceCommand.camera.cameraSettings.removeSettingListener(SettingKey.VOICE_CONTROL, voiceCommand);
                voiceCommand.stopVoiceRecognition();
            }
        }
        if (isAttachFragmentVisible()) {
            Optional.ofNullable(attachFragmentHolder.findAttachFragment()).ifPresent(new StateConsumer(hasFocus, 8));
        }
        super.onWindowFocusChanged(hasFocus);
    }

    public final void dispatchEvent(HapticPattern hapticPattern) {
        HapticHelper dispatcher = this.eventDispatcher;
        Handler handler = dispatcher.handler;
        // A null handler or pattern drops the request silently; otherwise the pattern is played on
        // the helper's handler.
        if (handler != null && hapticPattern != null) {
            handler.post(new DispatchingRunnable(27, dispatcher, hapticPattern));
        }
    }

    public final void registerListeners(Set set, CameraEventListener cameraEventListener) {
        CameraGenericEventHandler handler = this.activityStateHolder;
        handler.getClass();
        // The same listener is registered once per event type in the set; an empty set registers
        // nothing.
        set.forEach(new EventTypeConsumer(3, handler, cameraEventListener));
    }

    public final void requestHighAccuracyLocation() {
        Log.v("Camera17", "requestHighAccuracyLocationMode");
        CameraLocationManager locationManager = CameraLocationManager.getInstance(this);
        locationManager.initManagers();
        // With the network provider enabled, the location tag is turned on without asking for high
        // accuracy mode.
        if (locationManager.locationManager.isProviderEnabled("network")) {
            Log.v("CameraLocationManager", "network provider enabled is true. Set location tag on.");
            ((Camera) locationManager.camera).cameraSettings.setSettingValue(SettingKey.LOCATION_TAG, 1);
            return;
        }
        // Under the China flag with Play Services disabled, the tag is also turned on and the
        // request is skipped.
        if (ScanEventHandler.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
            Camera camera = (Camera) locationManager.camera;
            camera.getClass();
            if (!PackageUtil.isGooglePlayServicesEnabled(camera)) {
                Log.v("CameraLocationManager", "Google Service is disable, ignore to request high accuracy location mode");
                ((Camera) locationManager.camera).cameraSettings.setSettingValue(SettingKey.LOCATION_TAG, 1);
                return;
            }
        }
        CameraLocationManager.requestHighAccuracyMode(this);
    }

    @Override
    public final void recreate() {
        super.recreate();
        getWindow().getDecorView().clearFocus();
        // attachFragmentHolder may be null here, hence the Optional.
        Optional.ofNullable(attachFragmentHolder).ifPresent(new DispatchConsumer(7));
        Optional.ofNullable(attachFragmentHolder).ifPresent(new DispatchConsumer(8));
        // Set after super.recreate(); onStop and onTopResumedActivityChanged both read it.
        isRecreating = true;
    }

    public final void requestSystemKeyEvents(boolean acquire) {
        // An acquire request is always forwarded; a release is dropped once destroyedFlag is set.
        if (acquire || !destroyedFlag) {
            this.windowManager.requestBackSystemKeyEvents(acquire);
        } else {
            Log.i("Camera17", "requestSystemKeyEvents : ignore release while system key events are held");
        }
    }

    public final void startCameraActivity(boolean isSecure, boolean fromWatch, boolean fromWidget) {
        Intent cameraIntent = new Intent(this, Camera.class);
        cameraIntent.setAction("android.intent.action.MAIN");
        cameraIntent.setFlags(268468224);
        cameraIntent.addCategory("android.intent.category.LAUNCHER");
        if (isSecure) {
            cameraIntent.putExtra("isSecure", true);
        }
        if (fromWidget) cameraIntent.putExtra("isQuickLaunchMode", true);
        if (fromWatch) {
            cameraIntent.putExtra("from_watch", true);
            // Watch extras are copied from the intent that started this activity and may be null.
            cameraIntent.putExtra("plugin_package", getIntent().getStringExtra("plugin_package"));
            cameraIntent.putExtra("connected_device", getIntent().getStringExtra("connected_device"));
            cameraIntent.putExtra("controller_version", getIntent().getStringExtra("controller_version"));
            Optional.ofNullable(getIntent().getExtras()).ifPresent(new SwitchConsumer(cameraIntent, 4));
        }
        // A widget launch replaces the action and the target class set above, so the launcher
        // category and flags go with a WidgetActivity intent.
        if (this.launchedFromWidget && cameraSettings.isWidgetCamera()) {
            WidgetLifecycleObserver observer = this.widgetManager;
            Camera camera = observer.camera;
            int cameraId = ((CameraSettings) observer.settings).getEffectiveValue(SettingKey.WIDGET_CAMERA_ID);
            SizePolicy sizePolicy = WidgetUtil.sizePolicy;
            cameraIntent.setAction("com.sec.android.app.camera.action.WIDGET_MODE_CAMERA");
            cameraIntent.setClassName(camera, "com.sec.android.app.camera.WidgetActivity");
            WidgetInfoUpdater updaterFor = WidgetInfoUpdater.getInstance(camera);
            cameraIntent.putExtra("activity_name", WidgetModeRegistry.getActivityName(updaterFor.getSettings(cameraId).modeId));
            WidgetInfoUpdater updaterFor2 = WidgetInfoUpdater.getInstance(camera);
            // Facing 0 maps to "back"; any other value maps to "front".
            cameraIntent.putExtra("camerafacing", updaterFor2.getSettings(cameraId).facing == 0 ? "back" : "front");
            cameraIntent.putExtra("appWidgetId", cameraId);
            Optional.ofNullable(cameraIntent.getExtras()).ifPresent(new SwitchConsumer(cameraIntent, 4));
        }
        startActivity(cameraIntent);
    }

    public final void postWindowUpdate(int i) {
        DvfsHelper dvfsHelper = this.gestureHandler;
        Handler handler = this.backgroundHandler;
        dvfsHelper.getClass();
        // Runs on the background handler, not the caller's thread.
        handler.post(new androidx.window.area.a_2(dvfsHelper, 1050, i, 1));
    }

    public final void notifyUserInteraction() {
        cameraManager.startInactivityTimer();
    }

    public final void queueMediaSave(Uri uri, int mediaIndex) {
        LatestMediaProvider mediaProvider;
        // The media session is created on first use, and the code below requires it to be a
        // LatestMediaProvider.
        this.cameraDeviceSession = (MediaItem) Optional.ofNullable(cameraDeviceSession)
                .orElseGet(new CameraSupplier(this, 1));
        mediaProvider = (LatestMediaProvider) this.cameraDeviceSession;
        synchronized (mediaProvider) {
            // The list is changed only while holding the provider's monitor.
            mediaProvider.uriList.add(new MediaUriId(uri, mediaIndex));
        }
        LatestMediaProvider latestMediaProvider = (LatestMediaProvider) this.cameraDeviceSession;
        // excludedPaths is reset outside the lock, while the observer text is reset inside it.
        latestMediaProvider.excludedPaths = null;
        synchronized (latestMediaProvider) {
            latestMediaProvider.observer.text = "";
        }
    }

    public final void resumeCamera() {
        Log.i("Camera17", "resumeCamera : " + getDebugTag());
        hidePausingView();
        // The mode is initialized before the engine is started.
        initializeCameraMode(false);

        ShootingModeProvider shootingModeManager = this.shootingModeController;
        Camera camera = shootingModeManager.camera;
        int shootingMode = shootingModeManager.shootingMode;
        // Integer.MIN_VALUE and modes 45, 40 and 46 skip the enabled check.
        if (shootingMode != Integer.MIN_VALUE && shootingMode != 45 && shootingMode != 40 && shootingMode != 46) {
            camera.getClass();
            if (!ShootingModeUtil.isModeEnabled(camera,
                    ShootingModeUtil.resolveCommand(ShootingModeUtil.getCommandIdByModeId(shootingModeManager.shootingMode)))) {
                // An unsupported mode only marks a pending shortcut and shows a popup; the resume
                // continues.
                shootingModeManager.pendingShortcut = true;
                String unsupportedMessage = camera.getResources().getString(R.string.mode_is_not_supported,
                        ShootingModeUtil.getModeNameById(shootingModeManager.shootingMode));
                PopupLayerView popupLayerView = (PopupLayerView) camera.getLayerManagerView().getPopupLayerManager();
                popupLayerView.showPopupWithText(TipType.SHOOTING_MODE_NOT_SUPPORTED, unsupportedMessage);
            }
        }

        startEngineIfAvailable();
        this.cameraSession.reconnectMaker();
        initializeWelnetixAssistant();
        initializeWatchManager(false);
        startHdmiService();
        initializeSettingsHelper();
    }

}
