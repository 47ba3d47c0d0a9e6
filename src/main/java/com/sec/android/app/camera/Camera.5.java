package com.sec.android.app.camera;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.accessibility.delegate.CameraTaskHandler;
import app.animation.LayoutListener;
import app.attach.AttachModeManager;
import app.audio.CameraAudioManager;
import app.camera.command.ShootingCommand;
import app.camera.command2.CameraCommandHost;
import app.camera.command3.CameraCommandContext;
import app.camera.dialog.BackInvokedHandler;
import app.camera.dialog.CameraDialogManager;
import app.camera.events.ActivityStateHolder;
import app.camera.events.CameraCleanuper;
import app.camera.events.CameraConfiguration;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.CameraRunnable;
import app.camera.events.CameraWindowManager;
import app.camera.events.DvfsHelper;
import app.camera.events.EventObserver;
import app.camera.events.GalleryLauncher;
import app.camera.events.HapticHelper;
import app.camera.events.LastCameraTypeObserver;
import app.camera.events.TopResumedActivityObserver;
import app.camera.events.VoiceRecognizer;
import app.camera.feature.CameraFeature;
import app.camera.feature.ScanEventHandler;
import app.camera.modes.ShootingModeInfo;
import app.camera.pro.MultiTypeHolder;
import app.camera.runtime.Builder;
import app.camera.settings.CameraId;
import app.camera.settings.ContextProvider;
import app.camera.settings.QualityMode;
import app.camera.settings.Resolution;
import app.camera.settings.SettingKey;
import app.camera.settings.Settings;
import app.camera.settings.SettingsObserver;
import app.camera.settings.ShootingMode;
import app.camera.settings2.CameraSettings;
import app.camera.shooting.ShootingModeFeatureProvider;
import app.capture.CaptureHelper;
import app.controller.ViewController;
import app.databinding.MainLayoutBinding;
import app.dispatch3.ProcessorRegistrar;
import app.dispatch3.ScanManager;
import app.filter.BadgeSetting;
import app.interaction.InteractionManager;
import app.media.MediaSaver;
import preview.PreviewManager;
import app.tracker.ActivityTracker;
import app.ui.ViewStateManager;
import app.util.StringHelper;
import aeaf.ActionConsumer;
import aeaf.CommonEngine;
import animators.CallbackAdapter;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.service.NotificationService;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;
import app.camera2.BroadcastUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;
import app.camera2.ShootingModeTables;
import app.camera2.ShootingModeUtil;
import app.camera2.StorageProvider;
import app.camera2.VoiceAssistantManager;
import app.camera2.WatermarkRestrictionHelper;
import injection.InjectingActivity;

import java.util.Arrays;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Main camera activity. onCreate builds the settings, shooting mode, preview and command objects
 * in dependency order, then resolves the initial facing, shooting mode and camera id from the
 * launch intent.
 */
public class Camera extends InjectingActivity implements ContextProvider {
    /**
     * Static, so every instance of this activity shares it. Each instance observes it with a
     * TopResumedActivityObserver tied to its own lifecycle.
     */
    public static final MutableLiveData cameraIdLiveData = new MutableLiveData<>();
    public LastCameraTypeObserver lastCameraTypeObserver;
    public ViewController viewController;
    public CaptureHelper captureHelper;
    public EventObserver eventObserver;
    public CameraRecoveryManager cameraState;
    public GalleryLauncher captureController;
    public BadgeSetting captureController2;
    public CameraTaskHandler cameraManager;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public MainLayoutBinding appCore;
    public boolean isResuming;
    public boolean previewStopped;
    public boolean pendingRestart;
    public boolean isLaunching;
    public boolean secureMode;
    public String elreLiaCaller;
    public LayerManagerView layerManagerView;
    public PreviewManager previewController;
    public AttachModeManager attachFragmentHolder;
    public InteractionManager interactionManager;
    public ScanManager scanManager;
    public CameraSettings cameraSettings2;
    public ViewStateManager viewStateManager;
    public Builder cameraRuntime;
    public DvfsHelper gestureHandler;
    public CommonEngine cameraSession;
    public HapticHelper eventDispatcher;
    public SettingsObserver settingsObserver;
    public ShootingModeFeatureProvider captureCapability;
    public ShootingModeProvider shootingModeController;
    public CameraSettingsManager cameraResources;
    public CameraAudioManager audioManager;
    public VoiceRecognizer audioSession;
    public MediaSaver mediaSaver;
    public CameraDialogManager appUpdateCheckManager;
    public FilterManager filterManager;
    public MultiTypeHolder cameraConfig;
    public CameraWindowManager windowManager;
    public final ActivityStateHolder activityStateHolder = new ActivityStateHolder(this);
    public final ActivityTracker activityTracker = new ActivityTracker(this);
    /**
     * A copy-on-write list lets listeners be added or removed while another thread iterates it.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final CallbackAdapter backPressHandler = new CallbackAdapter(this, 15);
    public final BackInvokedHandler backInvokedCallback = new BackInvokedHandler(this, 1);

    /**
     * Most steps read state written by an earlier step, so reordering them changes the chosen
     * facing, mode or camera id. The notes below mark each dependency.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the final traceEnd. The inflateMainLayer section opened below is closed
        // inside it, so the begin and end calls must stay balanced.
        TraceWrapper.traceBegin("onCreate");

        Log.i("VerificationLog", "onCreate");
        DeviceUtils.logLaunchEvent("Launch - onCreate", getDebugTag(), true);
        DeviceUtils.logLaunchEvent("Launch", getDebugTag(), true);

        this.isLaunching = true;
        this.isResuming = true;

        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, this.backInvokedCallback);
        setShowWhenLocked(true);
        // Must come before the storage step near the end of this method, which posts to
        // backgroundHandler.
        startBackgroundThread();
        BroadcastUtil.initHandlerThread();
        // The settings object must exist before the session and the mode provider, which both take
        // it.
        this.cameraSettings2 = new CameraSettings(this);
        this.cameraSession = new CommonEngine(this, this.activityStateHolder, this.activityTracker);
        this.cameraResources = new CameraSettingsManager(6, false);
        this.shootingModeController = new ShootingModeProvider(this, this.cameraSettings2, this.cameraSession, this.cameraResources);
        ShootingModeFeatureProvider shootingModeFeatureProvider = this.shootingModeController.featureProvider;
        this.captureCapability = shootingModeFeatureProvider;

        // Runs only when the restriction check returns false and the intent is flagged as coming
        // from application settings. It clears the reset preference and opens the settings screen.
        if (!DeviceUtils.isRestrictionEnabled(this, "content://com.sec.knox.provider/RestrictionPolicy1", "isCameraEnabled") && getIntent().getBooleanExtra("fromApplicationSettings", false)) {
            DeviceUtils.putBooleanPref(super.getApplicationContext(), "pref_key_preference_reset", false);
            startCameraSettingActivity();
        }
        DeviceUtils.logLaunchPhase("Launch - InflateMainLayer", true);
        TraceWrapper.traceBegin("inflateMainLayer");
        int noIncludeId = MainLayoutBinding.noIncludeId;
        this.appCore = (MainLayoutBinding) ViewDataBinding.inflateInternal(getLayoutInflater(), R.layout.main, null, false, DataBindingUtil.getDefaultComponent());
        DeviceUtils.logLaunchPhase("Launch - InflateMainLayer", false);
        TraceWrapper.traceEnd();
        // The binding is inflated without a parent and only becomes the content view here. The
        // window manager below needs its frameLayout, so inflation must come first.
        setContentView(this.appCore.getRoot());

        this.windowManager = new CameraWindowManager(this, this.appCore.frameLayout);

        this.appUpdateCheckManager = new CameraDialogManager(this);
        this.captureController2 = new BadgeSetting(this, this.backPressHandler);
        initializeLayerManager(true);
        initializeControllers(true);
        String action = getIntent().getAction();
        if ("android.media.action.IMAGE_CAPTURE".equals(action) || "android.media.action.VIDEO_CAPTURE".equals(action) || "android.media.action.IMAGE_CAPTURE_SECURE".equals(action) || "android.provider.action.MOTION_PHOTO_CAPTURE".equals(action) || "android.provider.action.MOTION_PHOTO_CAPTURE_SECURE".equals(action)) {
            AttachModeManager attachModeManager = new AttachModeManager(this, this.cameraSession);
            this.attachFragmentHolder = attachModeManager;
            attachModeManager.callingPackageHasLocationPermission = false;
            // The flag is cleared first, so any early exit from the labelled block leaves location
            // access off.
            String callingPackage = getCallingPackage();
            // The caller, and the provider of the output uri if one is given, must both hold the location permission.
            checkLocationPermission: {
                // A null calling package, which the platform gives when the activity was not
                // started for a result, skips the block and leaves the flag false.
                if (callingPackage != null && PermissionUtils.hasLocationPermission(getApplicationContext(), callingPackage)) {
                    Uri outputUri = attachModeManager.outputUri;
                    if (outputUri != null) {
                        String authority = outputUri.getAuthority();
                        // An output uri without an authority cannot be matched to a provider, so
                        // location access stays off.
                        if (authority == null) {
                            break checkLocationPermission;
                        }
                        ProviderInfo info = getPackageManager().resolveContentProvider(authority, 0);
                        if (info == null || info.packageName == null || !PermissionUtils.hasLocationPermission(getApplicationContext(), info.packageName)) {
                            break checkLocationPermission;
                        }
                    }
                    attachModeManager.callingPackageHasLocationPermission = true;
                    Log.d("AttachModeManager", "updateCallingPackageHasLocationPermission : " + attachModeManager.callingPackageHasLocationPermission);
                }
            }
            // Image and motion photo capture both use attach mode 1 and video uses 2. Motion photo
            // also sets its own flag on the manager.
            switch (action) {
                case "android.media.action.IMAGE_CAPTURE":
                case "android.media.action.IMAGE_CAPTURE_SECURE":
                    this.cameraSettings2.setSettingValue(SettingKey.ATTACH_MODE, 1);
                    break;
                case "android.provider.action.MOTION_PHOTO_CAPTURE":
                case "android.provider.action.MOTION_PHOTO_CAPTURE_SECURE":
                    attachModeManager.motionPhoto = true;
                    this.cameraSettings2.setSettingValue(SettingKey.ATTACH_MODE, 1);
                    break;
                case "android.media.action.VIDEO_CAPTURE":
                    this.cameraSettings2.setSettingValue(SettingKey.ATTACH_MODE, 2);
                    break;
                default:
                    this.cameraSettings2.setSettingValue(SettingKey.ATTACH_MODE, 0);
                    break;
            }
        }

        boolean isQrMode = getIntent().getBooleanExtra("is_qr_mode", false);
        if (isQrMode && isInMultiWindowMode()) {
            Log.w("Camera17", "initializeQrScannerMode: Multi-window camera is not supported for QR Scanner mode");
            // finish() only requests the close. The rest of onCreate still runs, which is why the
            // QR setting below is written anyway.
            finish();
        }
        // Must be written before the facing and mode selection below, because both read
        // QR_SCANNER_MODE.
        this.cameraSettings2.setSettingValue(SettingKey.QR_SCANNER_MODE, isQrMode ? 1 : 0);
        // Marks a mirror launch (type 2) only when the camera was opened by the launch gesture
        // with mirror view on and mirror-from-lock-screen set to 1. Facing and mode selection
        // later turn type 2 into the front camera and command 46.
        if (this.cameraSettings2.getEffectiveValue(SettingKey.MIRROR_VIEW) != 0 && CameraUtil.isCameraLaunchGesture(getIntent()) && this.cameraSettings2.getEffectiveValue(SettingKey.MIRROR_FROM_LOCK_SCREEN) == 1) {
            this.cameraSettings2.setSettingValue(SettingKey.MIRROR_LAUNCH_TYPE, 2);
        }
        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            boolean isElreLiaMode = getIntent().getBooleanExtra("is_multi_scan_mode", false);
            this.elreLiaCaller = getIntent().getStringExtra("multi_scan_caller");
            if (isElreLiaMode && isInMultiWindowMode()) {
                Log.w("Camera17", "initializeElreLiaMode: Multi-window camera is not supported for Multi Scan mode");
                finish();
            }
            ScanManager elreLiaManager = getScanManager();
            getIntent();
            Log.i("ScanManager", "initialize");
            // Each scan thread is created and started only once. On a later call the existing
            // thread and handler are kept.
            if (elreLiaManager.backgroundThread == null) {
                (elreLiaManager.backgroundThread = new HandlerThread("ScanManagerBackgroundHandlerThread")).start();
                // HandlerThread.getLooper() waits until the started thread has its looper, so the
                // handler is bound to a live looper.
                Looper looper = elreLiaManager.backgroundThread.getLooper();
                elreLiaManager.backgroundHandler = new Handler(looper);
            }
            if (elreLiaManager.rectifyThread == null) {
                (elreLiaManager.rectifyThread = new HandlerThread("ScanManagerRectifyHandlerThread")).start();
                Looper looper = elreLiaManager.rectifyThread.getLooper();
                elreLiaManager.rectifyHandler = new Handler(looper);
            }
            if (elreLiaManager.applyAllThread == null) {
                (elreLiaManager.applyAllThread = new HandlerThread("ScanManagerApplyAllHandlerThread")).start();
                Looper looper = elreLiaManager.applyAllThread.getLooper();
                elreLiaManager.applyAllHandler = new Handler(looper);
            }
            // Registers one processor per quality mode, in the order PRIORITY, ORIGINAL, DRAFT.
            Arrays.stream(new QualityMode[]{QualityMode.PRIORITY, QualityMode.ORIGINAL, QualityMode.DRAFT}).forEach(new ProcessorRegistrar(elreLiaManager, 1));
            // Written only when multi scan is supported. Otherwise MULTI_SCAN_MODE keeps its
            // stored value for the checks below.
            this.cameraSettings2.setSettingValue(SettingKey.MULTI_SCAN_MODE, isElreLiaMode ? 1 : 0);
        }
        if (getIntent().getBooleanExtra("start_selfie_by_voicecommand", false)) {
            this.cameraSettings2.setSettingValue(SettingKey.VOICE_CONTROL, 1);
        }

        this.cameraState = new CameraRecoveryManager(this, this.cameraSession, this.shootingModeController);
        // The tracker holds the recovery manager from this point, so it must be created before any
        // tracker use that needs it.
        this.activityTracker.holder = this.cameraState;

        if (DeviceUtils.getBooleanPref(this.cameraState.camera.getApplicationContext(), "need_to_reset_lens_type", false)) {
            SettingKey lensTypeKey = ShootingModeUtil.getBackLensType(28);
            CameraSettings cameraSettings = (CameraSettings) this.cameraState.settings;
            int effectiveValue = cameraSettings.getEffectiveValue(lensTypeKey);
            // When the reset flag is set, a stored back lens value that is not one of the back
            // camera ids for mode 28 is reset to 0. A valid value is left as it is.
            if (!ShootingModeTables.getBackCameraIds(28, false).contains(effectiveValue)) {
                Log.i("CameraRecoveryManager", "resetLensTypeForNormalModeInRecoveryMode : " + lensTypeKey + ", lensType : " + effectiveValue);
                cameraSettings.setSettingValue(lensTypeKey, 0);
            }
        }

        WatermarkRestrictionHelper.applyToCameraSettings(super.getApplicationContext(), this.cameraSettings2);

        ShootingModeProvider modeProvider = this.shootingModeController;
        Intent intent = getIntent();
        boolean inMultiWindowMode = isInMultiWindowMode();
        Camera camera = modeProvider.camera;
        Settings settings = modeProvider.settings;
        String cameraFacingExtra = intent.getStringExtra("camerafacing");
        boolean selfieByVoice = intent.getBooleanExtra("start_selfie_by_voicecommand", false);
        // Initial camera facing: 0 is back, 1 is front.
        selectFacing: {
            if (selfieByVoice) {
                modeProvider.cameraFacing = 1;
            } else {
                CameraSettings modeSettings = (CameraSettings) settings;
                if (modeSettings.getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1) {
                    modeProvider.cameraFacing = 0;
                } else if (CameraUtil.isCameraLaunchGesture(intent) && modeSettings.getEffectiveValue(SettingKey.MIRROR_LAUNCH_TYPE) == 2) {
                    modeProvider.cameraFacing = 1;
                } else if (CameraUtil.hasPrivateDisplay(camera)) {
                    modeProvider.cameraFacing = 1;
                } else if (modeSettings.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1) {
                    modeProvider.cameraFacing = 0;
                } else {
                    String shortcutKey = modeProvider.getShortcutKey(intent);
                    // A switch on a String throws NullPointerException for null, so getShortcutKey
                    // must return a non-null key.
                    switch (shortcutKey) {
                        case "key_record_video":
                        case "key_take_portrait":
                            modeProvider.cameraFacing = 0;
                            break selectFacing;
                        case "key_take_selfie":
                            modeProvider.cameraFacing = 1;
                            break selectFacing;
                        // Quick launch forces the front camera only when mirror-from-quick-launch
                        // is 1. Otherwise it falls through to the extra and the stored facing.
                        case "key_quick_launch_camera":
                            if (modeSettings.getEffectiveValue(SettingKey.MIRROR_FROM_QUICK_LAUNCH) == 1) {
                                modeProvider.cameraFacing = 1;
                                break selectFacing;
                            }
                            break;
                        default:
                            break;
                    }
                    if ("front".equals(cameraFacingExtra)) {
                        modeProvider.cameraFacing = 1;
                    } else if ("back".equals(cameraFacingExtra)) {
                        modeProvider.cameraFacing = 0;
                    } else {
                        modeProvider.cameraFacing = modeSettings.getCameraFacing();
                    }
                }
            }
        }
        // Initial shooting mode command id.
        selectShootingMode: {
            if (intent.getBooleanExtra("start_selfie_by_voicecommand", false)) {
                modeProvider.previousMode = 0;
            } else {
                CameraSettings modeSettings = (CameraSettings) settings;
                if (modeSettings.getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1) {
                    modeProvider.previousMode = 40;
                } else {
                    // Starts at 2 on both paths. Only the shortcut switch below changes it: quick
                    // launch keeps 2 and an unknown key becomes -1.
                    int launchKeyType;
                    if (CameraUtil.isCameraLaunchGesture(intent)) {
                        int mirrorLaunchType = modeSettings.getEffectiveValue(SettingKey.MIRROR_LAUNCH_TYPE);
                        launchKeyType = 2;
                        if (mirrorLaunchType == 2) {
                            modeProvider.previousMode = 46;
                            break selectShootingMode;
                        }
                    } else {
                        launchKeyType = 2;
                    }
                    // Private display path: video capture always gets command 1. Otherwise the
                    // mode comes from "activity_name", using the stored facing rather than the one
                    // just chosen.
                    if (CameraUtil.hasPrivateDisplay(camera)) {
                        String activityName = intent.getStringExtra("activity_name");
                        int commandId;
                        if ("android.media.action.VIDEO_CAPTURE".equals(intent.getAction())) {
                            commandId = 1;
                        } else {
                            boolean isFront;
                            if (modeSettings.getCameraFacing() == 1) {
                                isFront = true;
                            } else {
                                isFront = false;
                            }
                            ShootingMode mode = ShootingModeUtil.getShootingModeByActivityName(activityName);
                            commandId = ShootingModeUtil.getCommandId(mode, isFront);
                            // A mode that is not allowed shows a short toast (duration 0),
                            // finishes the activity for an external launch and falls back to
                            // command 0.
                            if (!ShootingModeUtil.isShootingModeAllowed(mode, ShootingModeUtil.getAllowedShootingModes(camera))) {
                                Object[] formatArgs = {camera.getApplicationContext().getResources()
                                        .getString(ShootingModeInfo.of(ShootingModeUtil.getBaseShootingMode(mode)).getTitleResId())};
                                Toast.makeText(camera,
                                        camera.getApplicationContext().getResources()
                                        .getString(R.string.not_support_shootingmode_in_dexmode, formatArgs), 0).show();
                                if (ShootingModeProvider.isExternalLaunch(intent)) {
                                    modeProvider.finishActivity();
                                }
                                commandId = 0;
                            }
                            // Also falls back to 0 when the resolved command id is not supported
                            // for this facing, including after the fallback above.
                            if (!ShootingModeUtil.isCommandIdSupported(commandId, isFront)) {
                                commandId = 0;
                            }
                        }
                        modeProvider.previousMode = commandId;
                    } else if (modeSettings.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1) {
                        modeProvider.previousMode = 45;
                    } else {
                        String shortcutKey = modeProvider.getShortcutKey(intent);
                        switch (shortcutKey) {
                            case "key_record_video":
                                launchKeyType = 0;
                                break;
                            case "key_take_selfie":
                                launchKeyType = 1;
                                break;
                            case "key_quick_launch_camera":
                                break;
                            case "key_take_portrait":
                                launchKeyType = 3;
                                break;
                            default:
                                launchKeyType = -1;
                                break;
                        }
                        switch (launchKeyType) {
                            case 0:
                                modeProvider.previousMode = 1;
                                break selectShootingMode;
                            case 1:
                                modeProvider.previousMode = 0;
                                break selectShootingMode;
                            case 2:
                                // Reached only for the quick launch key. It becomes mirror launch
                                // type 1 with command 46 only when mirror view is on and
                                // mirror-from-quick-launch is 1. Otherwise it falls through to the
                                // intent extras below.
                                if (modeSettings.getEffectiveValue(SettingKey.MIRROR_VIEW) == 0 || modeSettings.getEffectiveValue(SettingKey.MIRROR_FROM_QUICK_LAUNCH) != 1) {
                                    break;
                                }
                                modeSettings.setSettingValue(SettingKey.MIRROR_LAUNCH_TYPE, 1);
                                modeProvider.previousMode = 46;
                                break selectShootingMode;
                            case 3:
                                modeProvider.previousMode = 28;
                                break selectShootingMode;
                            default:
                                break;
                        }
                        // With neither extra present, the intent action decides. Image and motion
                        // photo capture get 0, video capture gets 1, anything else gets the last
                        // stored mode.
                        if (intent.getStringExtra("activity_name") == null
                                && intent.getStringExtra("previous_mode") == null) {
                            if ("android.media.action.IMAGE_CAPTURE".equals(intent.getAction())) {
                                modeProvider.previousMode = 0;
                            } else if ("android.provider.action.MOTION_PHOTO_CAPTURE".equals(intent.getAction())) {
                                modeProvider.previousMode = 0;
                            } else if ("android.media.action.VIDEO_CAPTURE".equals(intent.getAction())) {
                                modeProvider.previousMode = 1;
                            } else {
                                modeProvider.previousMode = modeSettings.getLastShootingMode();
                            }
                        } else {
                            String activityName = intent.getStringExtra("activity_name");
                            String facingName = intent.getStringExtra("camerafacing");
                            String previousModeName = intent.getStringExtra("previous_mode");
                            ShootingMode mode;
                            // "previous_mode" takes precedence over "activity_name". The literal
                            // "default" maps to shooting mode 0.
                            if (previousModeName == null) {
                                Log.v("ShootingModeProvider",
                                        "getShootingModeCommandId : shootingModeActivityName = " + activityName
                                        + ", CameraFacingName = " + facingName);
                                mode = ShootingModeUtil.getShootingModeByActivityName(activityName);
                            } else if ("default".equals(previousModeName)) {
                                Log.v("ShootingModeProvider", "getShootingModeCommandId : default shootingMode");
                                mode = ShootingModeUtil.getShootingMode(0);
                            } else {
                                Log.v("ShootingModeProvider",
                                        "getShootingModeCommandId : shootingModeName = " + previousModeName
                                        + ", CameraFacingName = " + facingName);
                                mode = ShootingModeUtil.getShootingModeByName(previousModeName, modeSettings.getCameraFacing() == 1);
                            }
                            if (!ShootingModeUtil.isShootingModeSupported(camera.getApplicationContext(), ShootingModeUtil.getBaseShootingMode(mode))) {
                                Object[] formatArgs = new Object[1];
                                ShootingMode baseMode = ShootingModeUtil.getBaseShootingMode(mode);
                                formatArgs[0] = camera.getApplicationContext().getResources().getString(ShootingModeInfo.of(baseMode).getTitleResId());
                                String message = camera.getResources()
                                        .getString(R.string.mode_is_not_supported, formatArgs);
                                // An external launch shows the message and finishes. An internal
                                // launch keeps the message in notSupportedMessage for later
                                // display. Both paths continue with mode 0.
                                if (ShootingModeProvider.isExternalLaunch(intent)) {
                                    Toast.makeText(camera, message, 0).show();
                                    modeProvider.finishActivity();
                                } else {
                                    modeProvider.notSupportedMessage = message;
                                }
                                mode = ShootingModeUtil.getShootingMode(0);
                            }
                            // Multi-window allows only some modes. A disallowed mode is replaced
                            // by mode 0, and an external launch is also finished.
                            if (inMultiWindowMode && !ShootingModeUtil.isShootingModeAllowed(mode, ShootingModeUtil.getAllowedShootingModes(camera))) {
                                Log.w("ShootingModeProvider",
                                        "getInitialShootingMode : Multi-window camera supports default shooting mode only.");
                                Toast.makeText(camera,
                                        CameraSettingsManager.formatString(R.string.not_support_shootingmode_in_multiwindow,
                                        camera.getApplicationContext().getResources().getString(ShootingModeInfo.of(mode).getTitleResId())), 0).show();
                                if (ShootingModeProvider.isExternalLaunch(intent)) {
                                    modeProvider.finishActivity();
                                }
                                mode = ShootingModeUtil.getShootingMode(0);
                            }
                            modeProvider.previousMode = ShootingModeUtil.getCommandId(mode, modeProvider.cameraFacing == 1);
                        }
                    }
                }
            }
        }
        int initialShootingMode = modeProvider.previousMode;
        int facing = modeProvider.cameraFacing;
        StringBuilder builder = StringHelper.concat("initializeCameraId : initialShootingMode=", initialShootingMode, ", facing=", facing,
                ", lens type =");
        CameraSettings lensSettings = (CameraSettings) settings;
        Log.i("ShootingModeProvider", builder.append(lensSettings.getEffectiveValue(SettingKey.CAMERA_LENS_TYPE)).toString());
        applyCameraId: {
            CameraId cameraId;
            try {
                // If the mode and facing have no camera id, the IllegalArgumentException triggers
                // one retry with the opposite facing. An exception from the retry leaves onCreate.
                cameraId = ShootingModeUtil.getCameraId(ShootingModeUtil.getShootingMode(initialShootingMode), facing, lensSettings.getEffectiveValue(SettingKey.CAMERA_LENS_TYPE), camera.isSecureMode());
            } catch (IllegalArgumentException exception) {
                Log.w("ShootingModeProvider", "initializeCameraId : " + exception.getMessage());
                Log.w("ShootingModeProvider",
                        "handleCameraIdException : switching the facing and try to initialize camera id.");
                int switchedFacing = facing == 0 ? 1 : 0;
                lensSettings.setCameraId(ShootingModeUtil.getCameraId(ShootingModeUtil.getShootingMode(initialShootingMode), switchedFacing, lensSettings.getEffectiveValue(SettingKey.CAMERA_LENS_TYPE), camera.isSecureMode()));
                break applyCameraId;
            }
            lensSettings.setCameraId(cameraId);
        }
        // Applies the chosen mode before the preview manager is built below.
        modeProvider.updateShootingMode(modeProvider.previousMode, false);

        // A private display uses the texture view. Every other display uses the surface view.
        this.previewController = new PreviewManager(this, this.cameraSession, CameraUtil.hasPrivateDisplay(this) ? this.appCore.textureView : this.appCore.surfaceView);
        PreviewManager previewManager = this.previewController;
        CameraSettings previewSettings = (CameraSettings) previewManager.settings;
        // While the current feature is active, the preview is sized from the camcorder resolution
        // of the next camera id. Otherwise it uses CAMERA_RESOLUTION.
        int effectiveValue2 = previewManager.camera.captureCapability.currentFeature.isActive() ? previewSettings.getCamcorderResolution(((CommonEngine) previewManager.renderer).getNextCameraId(false)) : previewSettings.getEffectiveValue(SettingKey.CAMERA_RESOLUTION);
        previewManager.setPreviewLayout(previewManager.getResolvedRect(Resolution.fromIndex(effectiveValue2)));
        previewManager.previewView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(previewManager, 12));
        // With an empty settings store, the preview background and the saved surface size are left
        // untouched.
        if (!previewSettings.settingsStore.isEmpty()) {
            previewManager.previewView.setBackgroundColor(-16777216);
            // The stored "last_fixed_surface_size" is applied only when not attached. Optional
            // skips the action when the preference is absent.
            if (!previewSettings.isAttached()) {
                Optional.ofNullable(DeviceUtils.getStringPref(previewManager.camera.getApplicationContext(), "last_fixed_surface_size", null)).ifPresent(new ActionConsumer(previewManager, effectiveValue2, 3));
            }
        }

        startEngineIfAvailable();
        // The session changes to previousMode as it stands after updateShootingMode, and only once
        // the engine has been started.
        this.cameraSession.changeShootingMode(this.shootingModeController.previousMode, false);
        initializeWelnetixAssistant();

        initializeWatchManager(false);

        startHdmiService();

        TopResumedActivityObserver topResumedActivityObserver = new TopResumedActivityObserver(this);
        // Observing with this activity as owner limits delivery to its lifecycle.
        cameraIdLiveData.observe(this, topResumedActivityObserver);

        this.audioManager = new CameraAudioManager(this, this.cameraSession);
        getLifecycle().addObserver(this.audioManager);
        initializeSettingsHelper();
        Log.i("Camera17", "initializeStorageProvider : Start");
        // The status is reset on the main thread before the background task is posted, so that
        // task sees status 0 first.
        StorageProvider.updateStatus(0);
        this.backgroundHandler.post(new CameraRunnable(this, 1));
        Log.i("Camera17", "initializeStorageProvider : End");

        initializeTiltaController();

        ShootingModeProvider shootingModeProvider = this.shootingModeController;
        CommonEngine commonEngine = this.cameraSession;
        // All four commands share this activity and the same session. The record and settings
        // commands differ only in their last argument (0 and 1).
        this.cameraRuntime = new Builder();
        this.cameraRuntime.captureCommand = new ShootingCommand(this, shootingModeProvider, commonEngine);
        this.cameraRuntime.recordCommand = new CameraCommandContext(this, commonEngine, 0);
        this.cameraRuntime.previewCommand = new CameraCommandHost(this, commonEngine);
        this.cameraRuntime.settingsCommand = new CameraCommandContext(this, commonEngine, 1);
        this.gestureHandler = new DvfsHelper(this);
        this.eventDispatcher = new HapticHelper(this);
        this.audioSession = new VoiceRecognizer(this, this.cameraResources);
        this.filterManager = new FilterManager(this, this.cameraSession);
        this.cameraConfig = new MultiTypeHolder(this);
        this.captureController = new GalleryLauncher(this);
        // These two are created without keeping a reference here. Their constructors receive the
        // activity.
        new CameraConfiguration(this);
        new CameraCleanuper(this);
        this.cameraManager = new CameraTaskHandler(this, 4);
        TextView textView = this.appCore.textView;
        this.activityStateHolder.notificationService = new NotificationService();
        // The voice assistant status view is the binding's textView, so the binding must already
        // be inflated.
        VoiceAssistantManager.getInstance(this.activityStateHolder.camera.super$getApplicationContext()).statusView = textView;
        // The prewarming observer is registered only when the feature is supported and this
        // activity is the task root, so lastCameraTypeObserver stays null otherwise.
        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_CAMERA_PREWARMING) && isTaskRoot()) {
            this.lastCameraTypeObserver = new LastCameraTypeObserver(this);
            getLifecycle().addObserver(this.lastCameraTypeObserver);
        }
        DeviceUtils.logLaunchPhase("Launch - onCreate", false);
        TraceWrapper.traceEnd();
    }
}
