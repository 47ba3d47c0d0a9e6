package com.sec.android.app.camera;

import accessory.AccessoryManager;
import analytics.Tracker;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.os.AsyncTask;
import android.os.ParcelUuid;
import android.os.Trace;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.lifecycle.MutableLiveData;

import appcore.AppComponent;

import attach.AttachFragmentHolder;

import app.audio.CameraAudioManager;

import base.BaseActivity;

import capability.CameraCapability;

import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.filter.HeavyResourceLoadTask;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.ShootingModeManager;

import control.CaptureController;

import core.AccessoryController;
import core.CameraContext;
import app.camera.settings.CameraId;
import core.CloseType;
import core.DeviceSession;
import core.EventId;
import app.camera.settings.LaunchType;
import core.MediaSource;
import core.MenuId;
import core.MenuLayerManager;
import core.PopupId;
import core.Resolution;
import app.camera.settings.SettingKey;
import core.SettingsProvider;
import core.ShootingMethodFragment;
import core.StatusItem;

import device.CallStateHelper;
import device.DisplayOrientation;
import device.NotificationHelper;
import app.camera.device.SensorRegistry;
import device.SystemUtil;

import engine.CameraEngine;

import app.camera.settings.CameraEventListener;

import app.provider.ExecutorHolder;

import animators.ActionConsumer;
import helper.ActivityCallback;
import animators.MenuItemMap;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

import app.analytics.CameraOptionMapper;
import logging.SaLogger;
import logging.StatusLogKeys;

import manager.ActivityStateHolder;
import manager.AudioSession;
import manager.CameraStateManager;
import app.camera.events.CameraWindowManager;
import app.camera.events.GalleryDismissCallback;
import app.camera.events.GalleryLauncher;
import manager.WidgetManager;

import perf.PerfEvent;
import perf.PerformanceLogger;

import app.camera.accessory.AccessoryKeyHandler;

import app.camera.settings.PreviewController;

import app.recording2.RecordingManager;

import settings.CameraSettings;

import app.camera.maker.MakerCallbackMap;
import shared.ModeHandler;

import state.EngineState;
import state.EngineStateProvider;

import task.BackgroundTask;

import thumbnail.ThumbnailManager;

import tracker.ActivityTracker;

import tracking.TrackerExecutor;

import app.camera2.CameraUtil;
import util.FilterMenuCallbacks;
import util.IntentUtil;
import util.PermissionUtil;
import util.StorageUtil;

/**
 * An activity that is its own CameraContext. Components holding a CameraContext cast it back to
 * Camera.
 */
public class Camera extends BaseActivity implements CameraContext {
    /**
     * Static, so each LiveData is shared by every Camera instance and outlives each one.
     */
    public static final MutableLiveData cameraIdLiveData = new MutableLiveData<>();
    public static final MutableLiveData cameraStateLiveData = new MutableLiveData<>();
    public BackgroundTask backgroundTask;
    public AccessoryController accessoryDeviceManager;
    public WidgetManager widgetManager;
    public CameraStateManager cameraState;
    public GalleryLauncher captureController;
    public CaptureController captureController2;
    public AppComponent appCore;
    public boolean quickLaunched;
    public boolean flagR;
    public boolean flagS;
    public boolean flagT;
    public boolean flagW;
    /**
     * Volatile, so a write is seen by other threads without locking.
     */
    public volatile boolean destroyedFlag;
    public LayerManagerView layerManagerView;
    public PreviewController previewController;
    public AttachFragmentHolder attachFragmentHolder;
    public AccessoryManager accessoryManager;
    public CameraSettings cameraSettings2;
    public CallStateHelper callStateHelper;
    public CameraEngine cameraSession;
    public DeviceSession cameraDeviceSession;
    public CameraCapability captureCapability;
    public ShootingModeManager shootingModeController;
    public FilterMenuCallbacks cameraResources;
    public CameraAudioManager audioManager;
    public AudioSession audioSession;
    public PopupManager appUpdateCheckManager;
    public FilterManager filterManager;
    public CameraWindowManager windowManager;
    public final ActivityStateHolder activityStateHolder = new ActivityStateHolder(this);
    public final ActivityTracker activityTracker = new ActivityTracker(this);
    /**
     * Copy-on-write, so listeners can be added or removed while others iterate.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public final CameraEventListener eventListener = new CameraEventListener(this);
    public final ActivityCallback backPressHandler = new ActivityCallback(this, 15);

    /**
     * Returns true only when every check passes. It returns false without logging when shooting
     * mode is not active (state 2), the current mode does not record, or none of the three video
     * features is available. Other failures log a reason, and some also show a toast, message or
     * popup.
     */
    public final boolean isRecordingAvailable() {
        ShootingModeManager modeManager = shootingModeController;
        if (modeManager.activationState == 2 && modeManager.modeHolder.currentMode.isRecordingMode()) {
            if (isAttachFragmentVisible()) {
                Log.w("Camera17", "Recording is not available - attach fragment visible.");
                return false;
            }
            RecordingManager recordingManager = cameraSession.recordingManager;
            CameraContext cameraContext = recordingManager.cameraContext;
            // The recording manager's context is cast back to Camera, so it must be this activity
            // type.
            Camera camera = (Camera) cameraContext;
            if (camera.captureCapability.features.isVideoSupported()
                    || camera.captureCapability.features.isVideoModeAvailable()
                    || camera.captureCapability.features.isMovieModeAvailable()) {
                if (CallStateHelper.isInCall(camera)) {
                    Log.w("RecordingManager", "Recording is not available - Calling.");
                    return false;
                }
                if (camera.isCapturing()) {
                    Log.w("RecordingManager", "Recording is not available - Capturing.");
                    return false;
                }
                // The three policy queries run in order and at most one toast is shown. Each
                // restriction ends at the shared "Restricted by recording policy" return.
                if (CameraUtil.isRestrictedByPolicy(cameraContext.getApplicationContext(),
                        "content://com.sec.knox.provider/RestrictionPolicy4", "isVideoRecordAllowed")) {
                    Toast.makeText(camera,
                            Resources.getSystem().getIdentifier("restriction_video_record", "string", "android"), 0)
                            .show();
                    Log.w("RecordingManager", "checkRestrictionPolicyForRecording - Video recording is restricted.");
                } else if (CameraUtil.isRestrictedByPolicy(cameraContext.getApplicationContext(),
                        "content://com.sec.knox.provider/RestrictionPolicy1", "isAudioRecordAllowed")) {
                    Toast.makeText(camera,
                            Resources.getSystem().getIdentifier("restriction_audio_record", "string", "android"), 0)
                            .show();
                    Log.w("RecordingManager", "checkRestrictionPolicyForRecording - Audio recording is restricted,");
                } else if (!CameraUtil.isRestrictedByPolicy(cameraContext.getApplicationContext(),
                        "content://com.sec.knox.provider/RestrictionPolicy2", "isMicrophoneEnabled")) {
                    if (camera.audioManager.inputController.isInputTypeChanging()) {
                        Log.w("RecordingManager", "Recording is not available - Changing input type is in progress.");
                        return false;
                    }
                    EngineStateProvider stateProvider = recordingManager.stateProvider;
                    if (!((CameraEngine) stateProvider).state.equals(EngineState.PREVIEWING)) {
                        Log.w("RecordingManager", "Recording is not available - current state is not PREVIEWING");
                        return false;
                    }
                    if (((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager())
                            .isAnimationRunning()) {
                        Log.w("RecordingManager", "Recording is not available - preview animation is running");
                        return false;
                    }
                    int storageStatus = recordingManager.getStorageStatus();
                    CameraSettings settings = (CameraSettings) recordingManager.settings;
                    // SD card write policy is consulted only for storage status 1, and never in
                    // attach video mode. A restriction shows a message and returns false without
                    // checking free space.
                    if (!settings.isAttachVideoMode() && storageStatus == 1 && CameraUtil.isRestrictedByPolicy(
                            cameraContext.getApplicationContext(),
                            "content://com.sec.knox.provider/RestrictionPolicy4", "isSDCardWriteAllowed")) {
                        recordingManager.showStorageMessage(0, cameraContext.getApplicationContext()
                                .getString(Resources.getSystem()
                                .getIdentifier("restriction_SDCard_Move", "string", "android")));
                        Log.w("RecordingManager", "checkStorageForRecording - SD card writing is restricted.");
                    } else {
                        if (StorageUtil.isStorageAvailable(storageStatus,
                                recordingManager.isLimitedSizeRecording()
                                || recordingManager.isLimitedDurationRecording())) {
                            // The menu checks run last, only after storage passes, so a busy menu
                            // never triggers a storage message.
                            if (!((MenuLayerView) getLayerManagerView().getMenuLayerManager()).menuOperationCompleted) {
                                Log.w("Camera17", "Recording is not available - menu operation is not completed.");
                                return false;
                            }
                            MenuLayerManager menuLayerManager = getLayerManagerView().getMenuLayerManager();
                            MenuId[] menuIds = {MenuId.MORE_MENU};
                            if (((MenuLayerView) menuLayerManager).isMenuActive(menuIds)) {
                                Log.w("Camera17", "Recording is not available - more menu is activate.");
                                return false;
                            }
                            return true;
                        }
                        // Status 2 gets the USB-full message. A status that differs from the
                        // STORAGE setting gets the internal-full message. Otherwise the storage
                        // status popup is shown.
                        if (storageStatus == 2) {
                            recordingManager.showStorageMessage(0, cameraContext.getApplicationContext()
                                    .getString(com.sec.android.app.camera.R.string.usb_storage_full));
                        } else if (settings.getSetting(SettingKey.STORAGE) != storageStatus) {
                            recordingManager.showStorageMessage(0, cameraContext.getApplicationContext()
                                    .getString(com.sec.android.app.camera.R.string.internal_storage_full));
                        } else {
                            camera.appUpdateCheckManager.showPopup(PopupId.STORAGE_STATUS);
                        }
                        Log.w("RecordingManager",
                                "checkStorageForRecording - Storage status is not ok (Available storage : "
                                + StorageUtil.getStorageName(storageStatus) + ")");
                    }
                    Log.w("RecordingManager", "Recording is not available - Storage is not available for recording.");
                    return false;
                } else {
                    Toast.makeText(camera,
                            Resources.getSystem().getIdentifier("microphone_restrict", "string", "android"), 0).show();
                    Log.w("RecordingManager", "checkRestrictionPolicyForRecording - Microphone is restricted.");
                }
                Log.w("RecordingManager", "Recording is not available - Restricted by recording policy");
                return false;
            }
        }
        return false;
    }

    public final boolean isInPreviewState() {
        CameraEngine cameraSession = this.cameraSession;
        if (!cameraSession.isRunning()) {
            return false;
        }
        return ((ModeHandler) cameraSession.getModeHandler()).isPreviewing();
    }

    /**
     * Returns false while shootingModeController is still null.
     */
    public final boolean isShootingModeActive() {
        ShootingModeManager shootingModeController = this.shootingModeController;
        return shootingModeController != null && shootingModeController.activationState == 2;
    }

    public final boolean isSensorCropSupported() {
        // Only facing value 1 is considered. Any other facing returns false without querying
        // capability.
        if (this.cameraSettings2.getCameraFacing() == 1) {
            CameraCapability capability = this.captureCapability;
            int cameraFacing = this.cameraSettings2.getCameraFacing();
            if (capability.features.isSensorCropSupported(cameraFacing)
                    && this.cameraSettings2.getSetting(SettingKey.SENSOR_CROP) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Invalid ids are never supported. Without video support every valid id is accepted. With
     * night video on (1), or with the APV indicator on and an APV size selected, it returns false.
     * Otherwise the next camera's resolution id must support the size index chosen for it.
     */
    public final boolean isCameraModeSupported(CameraId cameraId) {
        if (CameraId.isValid(cameraId)) {
            CameraId nextCameraId = cameraSession.cameraIdMapper.getMappedCameraId(cameraId);
            CameraCapability cameraCapability = this.captureCapability;
            if (!cameraCapability.features.isVideoSupported()) {
                return true;
            }
            if (this.cameraSettings2.getSetting(SettingKey.NIGHT_VIDEO) != 1) {
                CameraSettings cameraSettingsForNextCamera = this.cameraSettings2;
                CameraSettings cameraSettings = cameraSettingsForNextCamera;
                int qualityValue = cameraSettings.getVideoSizeIndex(nextCameraId);
                CameraSettings cameraSettings2 = this.cameraSettings2;
                if (cameraSettings2.getSetting(SettingKey.APV_INDICATOR) != 1
                        || !CameraUtil.isApvResolution(Resolution.toId(qualityValue))) {
                    CameraSettings cameraSettings3 = this.cameraSettings2;
                    String resolutionStringForNextCamera = cameraSettings3.getResolutionId(nextCameraId);
                    String currentResolutionId = Resolution.toId(qualityValue);
                    return CameraUtil.isResolutionSupported(resolutionStringForNextCamera, currentResolutionId);
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isInMultiWindowMode() {
        Display display = getDisplay();
        // A display with this flag set counts as multi-window.
        if (display != null && (display.getFlags() & 0x200000) != 0) {
            return true;
        }
        return super.isInMultiWindowMode();
    }

    /**
     * Each rejection logs its reason. The mount check for storage type 2 comes last.
     */
    public final boolean isUsbStorageAvailable() {
        CameraSettings cameraSettings2 = this.cameraSettings2;
        SettingKey key_SAVE_VIDEOS_TO_EXTERNAL_STORAGE = SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE;
        if (cameraSettings2.getSetting(key_SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 0) {
            Log.w("Camera17", "isUsbStorageAvailable : SAVE_VIDEOS_TO_EXTERNAL_STORAGE is disabled.");
            return false;
        }
        if (!this.captureCapability.features.isUsbStorageSupported()) {
            Log.w("Camera17", "isUsbStorageAvailable : USB storage is not supported.");
            return false;
        }
        if (this.cameraSettings2.isAttachVideoMode()) {
            Log.w("Camera17", "isUsbStorageAvailable : Attach video mode");
            return false;
        }
        if (this.cameraSettings2.isWidgetCamera()) {
            Log.w("Camera17", "isUsbStorageAvailable : widget camera");
            return false;
        }
        if (!StorageUtil.isStorageMounted(2, this)) {
            Log.w("Camera17", "isUsbStorageAvailable : USB storage is not available.");
            return false;
        }
        return true;
    }

    public final void handleCaptureClick(ImageView imageView) {
        GalleryLauncher launcher = this.captureController;
        Camera camera = launcher.camera;
        CameraSettings settings = launcher.cameraSettings;
        boolean noItems = false;
        // Only secure mode with a device session can take the close path. Otherwise the gallery
        // always opens.
        if (settings.isSecureMode() && camera.cameraDeviceSession != null) {
            ThumbnailManager thumbnails = (ThumbnailManager) (MediaSource) camera.cameraDeviceSession;
            noItems = camera.isUsbStorageAvailable() ? thumbnails.getUsbStorageItems().isEmpty()
                    : thumbnails.getInternalStorageItems().isEmpty();
        }
        if (!noItems) {
            launcher.launchGallery(imageView, settings.isSecureMode());
        } else {
            // When the storage in use has no items, the camera is closed with CLOSE_REOPEN and a
            // GalleryDismissCallback instead of launching the gallery now.
            camera.captureController2.closeCamera(new GalleryDismissCallback(launcher, imageView),
                    CloseType.CLOSE_REOPEN);
        }
    }

    public final boolean launchGalleryForFilterImage() {
        GalleryLauncher launcher = this.captureController;
        // isLaunching and the animation are set before the activity starts, so the catch can undo
        // both when no activity handles the intent.
        launcher.isLaunching = true;
        Camera camera = launcher.camera;
        ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).startAnimation();
        try {
            int requestCode = 2036;
            // The result returns under request code 2036, which any result handling must match.
            camera.startActivityForResult(CameraUtil.getSelectImageIntent(camera), requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            launcher.isLaunching = false;
            ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager())
                    .stopAnimation();
            int message = com.sec.android.app.camera.R.string.activity_not_found_exception;
            Toast.makeText(camera, message, 0).show();
            Log.e("CameraGalleryManager", "launchGalleryForSelectMyFilterImage : Activity is not founded, return.");
            return false;
        }
    }

    /**
     * Reports the activity fully drawn, then does the deferred launch work: orientation sensor,
     * modes, popups, filter resources, accessory scan and launch logging.
     */
    public final void loadOnLaunch() {
        Log.i("VerificationLog", "Executed");
        // The trace section opened here is closed by the matching call at the end of this method.
        CameraUtil.traceSection("Launch - LazyLoading", true);
        CameraUtil.logLaunchTime("Launch", getDebugTag(), false);
        reportFullyDrawn();
        this.windowManager.updateWindow(false);
        requestSystemKeyEvents(false);
        Context context2 = super.getApplicationContext();
        DisplayOrientation displayOrientation = DisplayOrientation.getInstance();
        SensorRegistry.getInstance(context2).register(displayOrientation, 27, 3);

        DisplayManager displayManager2 = (DisplayManager) context2.getSystemService("display");
        Display display = displayManager2.getDisplay(0);
        int rotation = display.getRotation();
        // Converts the display rotation into the compensating orientation in degrees.
        switch (rotation) {
            case -1:
                displayOrientation.degrees = -1;
                break;
            // Rotation 1 maps to 270 and 3 maps to 90, the opposite quarter turn. 2 stays 180, and
            // 0 or any unlisted value gives 0.
            case 1:
                displayOrientation.degrees = 270;
                break;
            case 2:
                displayOrientation.degrees = 180;
                break;
            case 3:
                displayOrientation.degrees = 90;
                break;
            default:
                displayOrientation.degrees = 0;
                break;
        }
        this.shootingModeController.loadModes();
        this.shootingModeController.initializeModes();
        this.appUpdateCheckManager.initialize();
        this.appUpdateCheckManager.showPopup(PopupId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA);
        FilterManager manager = this.filterManager;
        Camera camera = manager.camera;
        if (camera.flagS && camera.isNotFixedMode()) {
            long startTime = System.currentTimeMillis();
            androidx.room.coroutines.b.u("loadHeavyResources : Start[", startTime, "]", "FilterManager");
            // At most one HeavyResourceLoadTask is created per FilterManager. While loadTask is
            // set, later calls start nothing.
            if (manager.loadTask == null) {
                (manager.loadTask = new HeavyResourceLoadTask(camera))
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
            // executeOnExecutor returns at once, so the logged duration covers only starting the
            // task, not the loading itself.
            Log.i("FilterManager", "loadHeavyResources : End[" + System.currentTimeMillis() + "] ["
                    + (System.currentTimeMillis() - startTime) + "]");
        }
        PopupManager manager2 = this.appUpdateCheckManager;
        synchronized (manager2) {
            SettingsProvider settings = manager2.settings;
            // The notification is cancelled unless QR scanner mode is 1, and not at all when
            // settings are null or read-only.
            if (settings != null && !((CameraSettings) settings).settingsStore.isReadOnly()) {
                int qrScannerMode = ((CameraSettings) manager2.settings).getSetting(SettingKey.QR_SCANNER_MODE);
                if (qrScannerMode != 1) {
                    NotificationHelper.getInstance(manager2.context).cancel(manager2.notificationTag.hashCode());
                }
            }
        }
        // 8 is View.GONE. The animation view leaves the layout when preview is not running or
        // settings are read-only.
        if (!isInPreviewState() || this.cameraSettings2.settingsStore.isReadOnly()) {
            ((PreviewAnimationLayerView) getLayerManagerView().getPreviewAnimationLayerManager())
                    .viewHolder.animationView.setVisibility(8);
        }
        this.audioSession.onLaunched();
        AccessoryKeyHandler keyHandler = (AccessoryKeyHandler) this.accessoryDeviceManager;
        keyHandler.scanning = true;
        CameraContext context = keyHandler.context;
        // Without BLUETOOTH_CONNECT the bonded-device scan is skipped, but the gesture receiver
        // below is still registered.
        if (PermissionUtil.hasPermission(context.getApplicationContext(), "android.permission.BLUETOOTH_CONNECT")) {
            BluetoothManager bluetoothManager = (BluetoothManager) ((Camera) context).getSystemService("bluetooth");
            Set<BluetoothDevice> bondedDevices = bluetoothManager.getAdapter().getBondedDevices();
            // A null set disables the handler. A non-null set never clears enabled; it only sets
            // it when a named HID peripheral is found.
            if (bondedDevices == null) {
                keyHandler.enabled = false;
            } else {
                for (BluetoothDevice bluetoothDevice : bondedDevices) {
                    ParcelUuid[] uuidSet = bluetoothDevice.getUuids();
                    if (uuidSet != null) {
                        for (ParcelUuid parcelUuid : uuidSet) {
                            if (parcelUuid.equals(AccessoryKeyHandler.HID_SERVICE_UUID)
                                    && bluetoothDevice.getBluetoothClass() != null) {
                                int bDMajorDeviceClass = bluetoothDevice.getBluetoothClass().getMajorDeviceClass();
                                int deviceClass = bluetoothDevice.getBluetoothClass().getDeviceClass();
                                // Both the major class and the full device class must be 1280. A
                                // peripheral that also reports a minor class, such as keyboard or
                                // pointing, fails the test.
                                if (bDMajorDeviceClass == 1280 && deviceClass == 1280) {
                                    Log.i("AccessoryDeviceManager", "start : HID peripheral device info : "
                                            + bluetoothDevice.getName() + ", address : " + bluetoothDevice.getAddress()
                                            + ", class : " + bDMajorDeviceClass + ", " + deviceClass);
                                    // A matching device without a name does not enable the
                                    // handler, since its name is what goes into deviceNameFilters.
                                    if (bluetoothDevice.getName() != null) {
                                        keyHandler.enabled = true;
                                        keyHandler.deviceNameFilters.add(bluetoothDevice.getName());
                                    }
                                }
                            }
                        }
                    } else {
                        Log.i("AccessoryDeviceManager",
                                "start : device found : " + bluetoothDevice.getName() + ", uuidSet is null");
                    }
                }
            }
        }
        Log.i("AccessoryDeviceManager", "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("camera.action.GESTURE_ACTION");
        SystemUtil.registerReceiver((Camera) context, keyHandler.deviceCallback, intentFilter);
        Optional.ofNullable(keyHandler.deviceTracker).ifPresent(new ActionConsumer(21));
        Optional.ofNullable(keyHandler.deviceTracker).ifPresent(new ActionConsumer(20));
        ShootingMethodFragment shootingMethod = ShootingMethodFragment.LAUNCH_CAMERA;
        LaunchType launchType = LaunchType.GENERAL_LAUNCH;
        // The first matching source wins: power-button quick launch, attach, widget, QR scanner,
        // watch, shortcut, then lock-screen swipe. Anything else stays GENERAL_LAUNCH.
        if (this.quickLaunched) {
            launchType = LaunchType.QUICK_LAUNCH_BY_POWER_BUTTON;
        } else {
            if (this.cameraSettings2.isAttachCamera()) {
                launchType = LaunchType.ATTACH_CAMERA;
            } else {
                if (this.cameraSettings2.isWidgetCamera()) {
                    launchType = LaunchType.WIDGET;
                } else {
                    SettingKey key = SettingKey.QR_SCANNER_MODE;
                    int value = this.cameraSettings2.getSetting(key);
                    if (value == 1) {
                        launchType = LaunchType.QR_CODE_SCANNER;
                    } else {
                        Intent intent = getIntent();
                        boolean fromWatch = Camera.isFromWatch(intent);
                        if (fromWatch) {
                            launchType = LaunchType.WATCH;
                        } else {
                            Intent intent2 = getIntent();
                            if (intent2 != null && intent2.getBooleanExtra("from_shortcut", false)) {
                                launchType = LaunchType.SHORTCUT;
                            } else {
                                Intent intent3 = getIntent();
                                boolean lockScreenSwipe = IntentUtil.isLockScreenSwipe(intent3);
                                if (lockScreenSwipe) {
                                    launchType = LaunchType.LOCK_SCREEN_SWIPE;
                                }
                            }
                        }
                    }
                }
            }
        }
        MenuItemMap shootingOptions = CameraOptionMapper.menuItems;
        EventId launchName = EventId.CAMERA_LAUNCH_BY_MAIN;
        switch (launchType) {
            case QUICK_LAUNCH_BY_POWER_BUTTON:
                launchName = EventId.CAMERA_LAUNCH_QUICK_LAUNCH_BY_POWER_BUTTON;
                break;
            case ATTACH_CAMERA:
                launchName = EventId.CAMERA_LAUNCH_BY_ATTACH_MODE;
                break;
            case WIDGET:
                launchName = EventId.CAMERA_LAUNCH_BY_WIDGET;
                break;
            case QR_CODE_SCANNER:
                launchName = EventId.CAMERA_LAUNCH_BY_QR_CODE_SCANNER;
                break;
            case WATCH:
                launchName = EventId.CAMERA_LAUNCH_BY_CAMERA_CONTROLLER;
                break;
            case SHORTCUT:
                launchName = EventId.CAMERA_LAUNCH_BY_QUICK_OPTIONS;
                break;
            case LOCK_SCREEN_SWIPE:
                launchName = EventId.CAMERA_LAUNCH_BY_LOCK_SCREEN_SWIPE;
                break;
            case GENERAL_LAUNCH:
            default:
                break;
        }
        SaLogger.insertEventLog(shootingMethod, launchName);
        // A checksum of the status logging keys decides whether the setting status logging is registered again.
        String key2 = "pref_save_preference_for_status_logging";
        String lastSavedData = CameraUtil.getStringPreference(getApplicationContext(), key2, "");
        String VERSION = "17.5.00.80";
        int version = 5;
        String[] array = new String[version];
        array[0] = VERSION;
        ArrayList commandList = StatusLogKeys.settingKeys;
        SettingKey[] saveDataArray = new SettingKey[commandList.size()];
        SettingKey[] settingKeyArray = (SettingKey[]) commandList.toArray(saveDataArray);
        array[1] = Arrays.deepToString(settingKeyArray);
        array[2] = Arrays.deepToString(StatusLogKeys.statusItems);
        String[] array2 = (String[]) StatusLogKeys.preferenceKeys.toArray(new String[0]);
        array[3] = Arrays.deepToString(array2);
        HashMap extraKeyMap = StatusLogKeys.extraKeys;
        String[] extraArray = new String[extraKeyMap.size()];
        String[] keyArray = (String[]) extraKeyMap.keySet().toArray(extraArray);
        array[4] = Arrays.deepToString(keyArray);
        // CRC32.getValue() is an unsigned 32-bit value, so the saved preference is a decimal
        // string from 0 to 4294967295.
        CRC32 crc32 = new CRC32();
        for (int i = 0; i < 5; i++) {
            crc32.update(array[i].getBytes(Charset.defaultCharset()));
        }
        long value2 = crc32.getValue();
        String value3 = String.valueOf(value2);
        // The checksum covers VERSION and the four key lists in this order. Changing the version,
        // or adding, removing or reordering any key, gives a new value, so registration runs once
        // more. An unchanged set skips all of this on later launches.
        if (!lastSavedData.equals(value3)) {
            Log.d("SaLogUtil", "registerSettingStatusLogging");
            MakerCallbackMap lifecycleCallback = new MakerCallbackMap(1);
            String preferenceName = getApplicationContext().getApplicationContext().getPackageName() + "_preferences";
            ContentResolver contentResolver = getApplicationContext().getContentResolver();
            CameraSettings cameraSettings2 = this.cameraSettings2;
            SettingKey touchVibrations = SettingKey.TOUCH_VIBRATIONS;
            // The system value of camera_feedback_vibrate wins. The stored TOUCH_VIBRATIONS value
            // is used only when that system setting is absent, and the result is written to
            // preferences under the TOUCH_VIBRATIONS key.
            int fontSize = Settings.System.getInt(contentResolver, "camera_feedback_vibrate",
                    cameraSettings2.settingsStore.getValue(touchVibrations));
            CameraUtil.setIntPreference(getApplicationContext(), touchVibrations.getKey(), fontSize);
            ArrayList settingKeys = StatusLogKeys.settingKeys;
            for (SettingKey settingKey : (SettingKey[]) settingKeys.toArray(new SettingKey[settingKeys.size()])) {
                String key = settingKey.getKey();
                // Setting keys without a preference key are skipped. Status items, preference keys
                // and extra keys are logged with a null value.
                if (key != null) {
                    lifecycleCallback.addSettingLog(preferenceName, key,
                            String.valueOf(this.cameraSettings2.settingsStore.getValue(settingKey)));
                }
            }
            StatusItem[] statusItems = StatusLogKeys.statusItems;
            for (StatusItem statusItem : statusItems) {
                lifecycleCallback.addSettingLog(preferenceName, statusItem.toString(), null);
            }
            String[] preferenceKeys = (String[]) StatusLogKeys.preferenceKeys.toArray(new String[0]);
            for (String preferenceKey : preferenceKeys) {
                lifecycleCallback.addSettingLog(preferenceName, preferenceKey, null);
            }
            HashMap extraKeys = StatusLogKeys.extraKeys;
            String[] extraKeyArray = (String[]) extraKeys.keySet().toArray(new String[extraKeys.size()]);
            for (String extraKey : extraKeyArray) {
                lifecycleCallback.addSettingLog(preferenceName, extraKey, null);
            }
            Tracker tracker = Tracker.getInstance();
            HashMap data = lifecycleCallback.logMap;
            SystemUtil.logDebug(data.toString());
            // The executor gets a copy of the log map, so later changes to
            // lifecycleCallback.logMap do not reach the queued task.
            HashMap hashMap = new HashMap<>(data);
            try {
                TrackerExecutor trackerExecutor = tracker.executor;
                String message3 = "Tracker registerSettingPref SingleThreadExecutor";
                int cookie = 499562429;
                // The end call must pass the same name and cookie for the async section to close.
                Trace.beginAsyncSection(message3, cookie);
                ExecutorHolder instance = ExecutorHolder.getInstance();
                FilterMenuCallbacks callbacks = new FilterMenuCallbacks(9, trackerExecutor, hashMap);
                instance.execute(callbacks);
                Trace.endAsyncSection(message3, cookie);
            } catch (NullPointerException nullPointerException) {
                SystemUtil.logException(Tracker.class, nullPointerException);
            }
            // The checksum is saved even when the submission above threw a NullPointerException,
            // so the same key set is not registered again until VERSION or a key list changes.
            CameraUtil.setStringPreference(getApplicationContext(), key2, value3);
        }
        PerformanceLogger.log(PerfEvent.LAUNCH);
        CameraUtil.traceSection("Launch - LazyLoading", false);
    }

    @Override
    public final void finish() {
        Log.i("Camera17", "finish");
        // A second finish while already finishing is logged and ignored, so super.finish() runs
        // once.
        boolean finishing = isFinishing();
        if (finishing) {
            Log.w("Camera17", "finish : Returned because activity is finishing.");
        } else {
            super.finish();
        }
    }
}
