package com.sec.android.app.camera;

import app.timer.BleAccessoryManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.widget.Toast;

import welnetix.WelnetixExecutor;
import app.attach.AttachModeManager;
import app.databinding.MainLayoutBinding;

import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.dimscreen.DimScreenLayerView;
import com.sec.android.app.camera.layer.keyscreen.KeyScreenLayerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.layer.shootingmode.ShootingModeLayerView;
import com.sec.android.app.camera.layer.lanroria.LanroRiaLayerView;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.SwitchConsumer;
import app.camera.pro.MultiTypeHolder;
import app.camera.device.CallStateManager;
import app.camera.device.ReceiverUtils;
import app.camera.dialog.CameraDialogManager;
import app.scan.text.DocumentScanManager;
import event.EventManager;
import app.camera.feature.CameraFeature;
import app.camera.feature.ScanEventHandler;
import app.camera.events.ActivityResultHelper;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.CameraWindowManager;
import app.camera.events.GalleryLauncher;
import helper.GenericEventHandler;
import app.camera.events.VoiceRecognizer;
import app.camera.events.WidgetLifecycleObserver;
import injection.InjectingActivity;
import interaction.TouchListener;
import interaction.UserInteractionEventListener;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import app.camera.touch.LayerManagerPresenter;
import layercontrol.LayerUserInteractionEventManager;
import app.camera.settings.ContextProvider;
import app.camera.settings.DialogType2;
import app.camera.settings.IndexListener;
import app.camera.settings.LayerType;
import app.camera.settings.PendingAction;
import app.camera.settings.SettingKey;
import preview.PreviewManager;
import app.dispatch3.ScanManager;
import app.dispatch3.UriBatchRunnable;
import settings.CameraSettings;
import app.camera2.BroadcastUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.camera2.ShootingModeUtil;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import camera.widget.WidgetBackgroundUpdateManager;
import camera.widget.WidgetThumbnailUpdater;

public class Camera extends InjectingActivity implements ContextProvider {
    public LayerManagerView layerManagerView;
    public WidgetLifecycleObserver widgetManager;
    /**
     * Copy-on-write, so iterating the list stays valid while listeners are added or removed at the
     * same time.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public BleAccessoryManager bindingHelper;
    public boolean settingsReset;
    public ShootingModeProvider shootingModeController;
    public String cameraId;
    public MainLayoutBinding appCore;
    public CameraDialogManager appUpdateCheckManager;
    public WelnetixExecutor assistantManager;
    public CameraSettings cameraSettings2;
    public GalleryLauncher captureController;
    public AttachModeManager attachFragmentHolder;
    public CallStateManager callStateHelper;
    public PreviewManager previewController;
    /**
     * Volatile so that a write on one thread is seen by readers on other threads.
     */
    public volatile boolean destroyedFlag;
    public final GenericEventHandler activityStateHolder = new GenericEventHandler(this);
    public final EventManager activityTracker = new EventManager(this);
    public DocumentScanManager cameraInfoHelper;
    public CameraTaskHandler cameraManager;
    public MultiTypeHolder cameraConfig;
    public VoiceRecognizer audioSession;
    public CameraWindowManager windowManager;
    public CameraRecoveryManager cameraState;
    public boolean settingsChanged;
    public FilterManager filterManager;

    public final void startLazyLoading() {
        LayerManagerView view = getLayerManagerView();
        EnumMap layerMap = view.layerMap;
        // Layer inflation runs at most once per view because the flag is set before the loop.
        // Everything after this block runs on every call.
        if (!view.resumed) {
            TraceWrapper.traceBegin("InflateLazyLoadingLayer");
            DeviceUtils.logLaunchTime("Launch - InflateLazyLoadingLayer", true);
            view.resumed = true;
            for (LayerType layerType : LayerType.values()) {
                // Only layers not yet created are built here. A layer created now gets the current
                // stage so it matches index changes made before it existed; a stage of 0 is not
                // forwarded.
                if (layerMap.get(layerType) == null) {
                    view.createSubLayerManager(layerType);
                    if (view.currentStage != 0 && layerMap.get(layerType) instanceof IndexListener) {
                        ((IndexListener) layerMap.get(layerType)).onIndexChanged(view.currentStage);
                    }
                }
            }
            view.binding.contentBinding.rootLayout.onLazyLayersInflated();
            DeviceUtils.logLaunchTime("Launch - InflateLazyLoadingLayer", false);
            TraceWrapper.traceEnd();
            ((LayerManagerPresenter) view.presenter).start();
            view.layerScaleHub.addTouchListener((TouchListener) view.getKeyScreenLayerManager());
            view.layerScaleHub.addTouchListener((TouchListener) view.getPreviewOverlayLayerManager());
            view.layerScaleHub.addTouchListener((TouchListener) view.getShootingModeLayerManager());
            view.keyEventManager.addKeyEventListener(((DimScreenLayerView) view.getDimScreenLayerManager()).getKeyEventListener());
            view.keyEventManager.addKeyEventListener(((ScanAnimationView) view.getScanAnimationManager()).getKeyEventListener());
            view.keyEventManager.addKeyEventListener(((PopupLayerView) view.getPopupLayerManager()).getKeyEventListener());
            view.keyEventManager.addKeyEventListener(((MenuLayerView) view.getMenuLayerManager()).getKeyEventListener());
            view.keyEventManager.addKeyEventListener(((LanroRiaLayerView) view.getOverlayLayerManager()).getKeyEventListener());
            view.keyEventManager.addKeyEventListener(((ShootingModeLayerView) view.getShootingModeLayerManager()).getKeyEventListener());
            view.keyEventManager.addKeyEventListener(((KeyScreenLayerView) view.getKeyScreenLayerManager()).getKeyEventListener());
            view.keyEventManager.addKeyEventListener(((ScanAnimationView) view.getScanAnimationManager()).getKeyEventListener());
            LayerUserInteractionEventManager interactionManager = view.userInteractionManager;
            UserInteractionEventListener shootingModeLayerManager = (UserInteractionEventListener) view.getShootingModeLayerManager();
            // A missing shooting mode layer is logged and not registered, so the listener list
            // never gets a null entry.
            if (shootingModeLayerManager == null) {
                Log.e("LayerUserInteractionEventManager", "registerUserInteractionEventListener parameter is null.");
            } else {
                interactionManager.listeners.add(shootingModeLayerManager);
            }
        }
        PreviewManager previewManager = this.previewController;
        Camera camera = previewManager.camera;
        // Colour 0 is fully transparent. The preview background is cleared unless the camera shows
        // on a private display.
        if (!CameraUtil.hasPrivateDisplay(camera)) {
            previewManager.previewView.setBackgroundColor(0);
        }
        shootingModeController.initialize();
        shootingModeController.modeHolder.mode.onLazyLoadingDone();
        WidgetLifecycleObserver widgetObserver = this.widgetManager;
        Camera widgetCamera = widgetObserver.camera;
        WidgetThumbnailUpdater widgetThumbnailUpdater = new WidgetThumbnailUpdater(widgetCamera);
        widgetObserver.contentUpdater = widgetThumbnailUpdater;
        Log.i("WidgetContentManager", "start");
        widgetThumbnailUpdater.stopped = false;
        String saveDirectory;
        widgetThumbnailUpdater.widgetCameraId = widgetCamera.cameraSettings2.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID);
        // A widget camera id of 0 saves to the default camera folder for the current storage
        // setting. Any other id takes its storage and folder from that widget's stored info.
        if (widgetThumbnailUpdater.widgetCameraId == 0) {
            saveDirectory = ImageUtils2.getDefaultCameraDirectory(widgetCamera.cameraSettings2.getEffectiveValue(SettingKey.STORAGE));
        } else {
            WidgetInfo widgetInfo = WidgetInfoUpdater.getInstance(widgetCamera.getApplicationContext())
                    .getWidgetInfo(widgetThumbnailUpdater.widgetCameraId);
            String folderName = widgetInfo.folderName;
            saveDirectory = WidgetInfoUpdater.getSaveDirectory(widgetInfo.storage, folderName);
        }
        widgetThumbnailUpdater.saveDirectory = saveDirectory;
        // The worker thread is created only when this updater has none yet.
        if (widgetThumbnailUpdater.handlerThread == null) {
            HandlerThread handlerThread = new HandlerThread("WidgetContentManager");
            widgetThumbnailUpdater.handlerThread = handlerThread;
            handlerThread.start();
            widgetThumbnailUpdater.handler = new Handler(widgetThumbnailUpdater.handlerThread.getLooper());
        }
        // This only clears the empty flag when at least one widget exists; nothing here sets it
        // back to true.
        if (WidgetInfoUpdater.getInstance(widgetCamera.getApplicationContext()).getWidgetInfoList().size() > 0) {
            WidgetBackgroundUpdateManager.getInstance().isWidgetEmpty = false;
        }
        registerOrientationListener();
        registerReceivers();
        Context applicationContext = super.getApplicationContext();
        Log.i("BroadcastUtil", "stopVoiceRecorder");
        // If BroadcastUtil.getInstance() returns null, the consumer is never run.
        Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new SwitchConsumer(applicationContext, 20));
    }

    public final void pauseCamera() {
        Log.i("Camera17", "pauseCamera : " + getDebugTag());
        // The orientation listener is cleared before the preview pauses. Both screen flags are
        // reset to false at the end.
        clearOrientationListener();
        updateWindowState(false);
        this.previewController.pause();
        hidePausingView();
        this.audioSession.stopVoiceRecognition();
        GenericEventHandler eventHandler = this.activityStateHolder;
        eventHandler.keepScreenOn = false;
        eventHandler.isPaused = false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        MainLayout mainLayout = this.appCore.mainLayout;
        if (mainLayout.rotationAngle != (int) mainLayout.getRotation()) {
            mainLayout.requestLayout();
        }
        Log.v("ActivityResultHelper", "--handleActivityResult--requestCode: " + requestCode);
        Log.v("ActivityResultHelper", "--handleActivityResult--resultCode: " + resultCode);
        Log.v("ActivityResultHelper", "--handleActivityResult--data: " + intent);
        // Result codes follow Activity: -1 is RESULT_OK and 0 is RESULT_CANCELED. Request codes
        // that are not handled are ignored.
        switch (requestCode) {
            case 2022:
                // The extra is removed before branching, so this early exit applies only to the
                // first result after a launch from application settings. Result 3000 keeps the
                // activity open; any other result finishes it.
                if (getIntent().getBooleanExtra("fromApplicationSettings", false)) {
                    Log.d("ActivityResultHelper", "Launched from application settings. Finish.");
                    getIntent().removeExtra("fromApplicationSettings");
                    if (resultCode == 3000) {
                        this.settingsChanged = true;
                        getIntent().putExtra("from-welnetix", true);
                        return;
                    }
                    finish();
                    return;
                }
                getIntent().removeExtra(":settings:fragment_args_key");
                if (resultCode == 3000) {
                    getIntent().putExtra("from-welnetix", true);
                    return;
                }
                // The mode cache is cleared while ShootingModeUtil.lock is held, and only then is
                // the mode table rebuilt.
                if (resultCode == 3100) {
                    this.settingsChanged = true;
                    this.settingsReset = true;
                    synchronized (ShootingModeUtil.lock) {
                        ShootingModeUtil.modeCache.clear();
                    }
                    ShootingModeUtil.initModeTable();
                    androidx.room.coroutines.b.m(super.getApplicationContext(), "reset_camera_setting");
                }
                return;
            case 2026:
                if (resultCode == -1 && intent != null) {
                    this.cameraSettings2.setSettingValue(SettingKey.LOCATION_TAG, 1);
                    // The extra is used directly as an ordinal of DialogType2, so the caller must
                    // send a valid index. Only the two location tag guide dialogs get the enabled
                    // callback.
                    DialogType2 dialogType = DialogType2.values()[intent.getIntExtra("permission_dialog_id", -1)];
                    CameraDialogManager dialogManager = this.appUpdateCheckManager;
                    switch (dialogType) {
                        case LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA:
                        case LOCATION_TAG_GUIDE_IMPROVE_ACCURACY:
                            dialogManager.dialogHost.onLocationTagEnabled();
                            return;
                        default:
                            break;
                    }
                } else if (resultCode == 0) {
                    this.cameraSettings2.setSettingValue(SettingKey.LOCATION_TAG, 0);
                }
                return;
            case 2035:
                if (resultCode == -1) {
                    Log.v("ActivityResultHelper", "All required changes were successfully made");
                    this.cameraSettings2.setSettingValue(SettingKey.LOCATION_TAG, 1);
                    return;
                } else if (resultCode == 0) {
                    Log.v("ActivityResultHelper", "The user was asked to change settings, but chose not to");
                    this.cameraSettings2.setSettingValue(SettingKey.LOCATION_TAG, 0);
                    return;
                } else {
                    return;
                }
            case 2036:
                if (isNotFixedMode()) {
                    // A non-OK pick stores an empty URI rather than removing the extra, then runs
                    // the consumer over every filter key.
                    if (resultCode != -1) {
                        getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", "");
                        FilterManager.filterMap.keySet().forEach(new SwitchConsumer(this.filterManager, 1));
                        return;
                    }
                    Uri data = intent.getData();
                    if (data != null) {
                        Size bitmapSize = ImageUtils2.getBitmapSize(getContentResolver(), data);
                        int min = Math.min(bitmapSize.getWidth(), bitmapSize.getHeight());
                        int max = Math.max(bitmapSize.getWidth(), bitmapSize.getHeight());
                        // A size that is zero or negative on either side means the image could not
                        // be measured. The user gets an error toast and the picker is opened
                        // again.
                        if (min <= 0 || max <= 0) {
                            Toast.makeText(this, R.string.create_my_filter_error_something_went_wrong, 0).show();
                            launchGalleryForFilterImage();
                            return;
                        }
                        // The ratio uses the long side over the short side, so it is the same in
                        // portrait and landscape. A 4000x3000 image gives 1.33 and passes;
                        // 4000x1500 gives 2.67 and is rejected.
                        float f = (float) max / min;
                        // The short side must be at least 256 pixels. A 255x400 image is rejected
                        // here before the ratio is checked, and each rejection reopens the gallery
                        // picker.
                        if (min < 256) {
                            Log.w("ActivityResultHelper", "handlePickImageForMyFilterResult : image size is small, width = " + bitmapSize.getWidth() + ", height = " + bitmapSize.getHeight());
                            Toast.makeText(this, R.string.create_my_filter_size_error_guide, 1).show();
                            launchGalleryForFilterImage();
                            return;
                        } else if (f >= 2.66f) {
                            Log.w("ActivityResultHelper", "handlePickImageForMyFilterResult : image ratio is not supported, width = " + bitmapSize.getWidth() + ", height = " + bitmapSize.getHeight());
                            Toast.makeText(this, R.string.create_my_filter_ratio_error_guide, 1).show();
                            launchGalleryForFilterImage();
                            return;
                        } else {
                            getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", data.toString());
                            getIntent().putExtra("CREATE_MY_FILTER_FROM_PICKER", true);
                            return;
                        }
                    }
                    return;
                } else {
                    // The toast appears only in multi-window. The URI extra is removed and the key
                    // screen is shown again either way.
                    if (this.cameraSettings2.settingsStore.isMultiWindow()) {
                        Toast.makeText(this, CameraSettingsManager.getFormattedString(R.string.not_support_shootingmode_in_multiwindow, getString(R.string.beauty_my_filters)), 0).show();
                    }
                    getIntent().removeExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI");
                    getLayerManagerView().setKeyScreenLayerVisibility(true);
                    return;
                }
            case 2037:
                // Both OK and canceled go on to read the returned intent. Among the other codes,
                // only 100 shows the key screen again.
                if (resultCode != -1 && resultCode != 0) {
                    if (resultCode == 100) {
                        getLayerManagerView().setKeyScreenLayerVisibility(true);
                    }
                    return;
                }
                if (intent == null) {
                    Log.w("ActivityResultHelper", "handleCroppedImageResult : imagePath is null, return.");
                    getLayerManagerView().setKeyScreenLayerVisibility(true);
                    FilterManager.filterMap.keySet().forEach(new SwitchConsumer(this.filterManager, 1));
                    return;
                }
                getIntent().putExtra("CREATE_MY_FILTER_SELECTED_IMAGE_URI", intent.getStringExtra("imagePath"));
                getIntent().putExtra("cropCoordinate", (Rect) intent.getParcelableExtra("cropCoordinate"));
                return;
            case 2038:
                // A null intent returns before the document scan fragment can be closed. A cancel
                // also returns early. An OK result, or any other code, reaches the close check
                // below.
                if (intent == null) {
                    Log.w("ActivityResultHelper", "handleDocumentScanResult : intent is null, return.");
                    return;
                } else if (resultCode != -1) {
                    if (resultCode == 0) {
                        return;
                    }
                } else {
                    String stringExtra = intent.getStringExtra("imagePath");
                    if (stringExtra == null) {
                        Log.w("ActivityResultHelper", "handleDocumentScanResult : imagePath is null, return.");
                    } else {
                        queueMediaSave(Uri.parse(stringExtra), 0);
                        Toast.makeText(this, CameraSettingsManager.getString2(R.string.smart_scan_saved_toast), 0).show();
                    }
                }
                if (getEffectProcessor().isDocumentScanVisible()) {
                    getEffectProcessor().finishFragment();
                    return;
                }
                return;
            case 2042:
                if (isNotFixedMode()) {
                    getIntent().putExtra("request_download_filter", true);
                    return;
                } else {
                    getLayerManagerView().setKeyScreenLayerVisibility(true);
                    return;
                }
            case 2043:
                // All four conditions must pass. The quick view return effect is skipped when
                // animations are off, meaning an animation scale of 0.
                if (!ScanEventHandler.getBoolean(CameraFeature.SUPPORT_QUICK_VIEW_SCALE_VI) || resultCode != 3200
                        || isFromWatch(getIntent()) || DeviceUtils.getAnimationScale(super.getApplicationContext()) == 0.0F) {
                    return;
                }
                getLayerManagerView().getKeyScreenLayerManager().onQuickViewReturned();
                return;
            case 2044:
                // This activity's own launch intent, not the returned data, is passed back as the
                // result.
                setResult(resultCode, getIntent());
                finish();
                return;
            case 2049:
                if (resultCode == -1) {
                    int audioInputType;
                    if (intent == null) {
                        audioInputType = -1;
                    } else {
                        audioInputType = intent.getIntExtra("permission_activity_audio_input_type", -1);
                    }
                    Intent pendingIntent;
                    if (intent == null) {
                        pendingIntent = null;
                    } else {
                        pendingIntent = intent.getParcelableExtra("permission_activity_qr_pending_intent", Intent.class);
                    }
                    // -1 means the extra was absent or the intent was null, so the audio input
                    // setting and preference change only for a real value.
                    if (audioInputType > -1) {
                        DeviceUtils.putBooleanPreference(super.getApplicationContext(), "pref_key_pro_audio_control_item_selected", true);
                        this.cameraSettings2.setSettingValue(SettingKey.AUDIO_INPUT_TYPE, audioInputType);
                    }
                    if (pendingIntent != null) {
                        // Drop URI read/write grant flags before launching the returned intent
                        pendingIntent.setFlags(pendingIntent.getFlags() & ~3);
                        // If no activity resolves the intent, nothing is started. Resolution runs
                        // again below to read the target package name.
                        if (pendingIntent.resolveActivity(getPackageManager()) == null) {
                            Log.w("ActivityResultHelper", "isSafeIntent : Intent cannot be resolved.");
                            return;
                        }
                        String packageName = pendingIntent.resolveActivity(getPackageManager()).getPackageName();
                        // Only an intent resolving to this app's own package or to a package whose
                        // name starts with "com.android.settings" is started; any other target is
                        // logged and dropped.
                        if (!packageName.equals(getPackageName()) && !packageName.startsWith("com.android.settings")) {
                            Log.w("ActivityResultHelper", "isSafeIntent : Untrusted target package - ".concat(packageName));
                            return;
                        }
                        startActivity(pendingIntent);
                    }
                    return;
                } else if (resultCode == 0) {
                    // On cancel, the wireless lens controller setting is switched off only where
                    // that feature is supported. A launch from a watch finishes the activity.
                    if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER)) {
                        this.cameraSettings2.setSettingValue(SettingKey.TILTA_WIRELESS_LENS_CONTROLLER, 0);
                    }
                    if (isFromWatch(getIntent())) {
                        finish();
                        return;
                    }
                }
                return;
            case 2051:
            case 2056:
                // Multi scan result: restore the scan options chosen in the scan screen
                com.bumptech.glide.d.R();
                Log.i("ActivityResultHelper", "onActivityResult resultCode " + resultCode + " data " + intent);
                if (intent != null) {
                    // Each scan option is written only when its extra is present, so options the
                    // scan screen did not return keep their values.
                    if (intent.hasExtra("scan_flash")) {
                        this.cameraSettings2.setSettingValue(SettingKey.BACK_MULTI_SCAN_FLASH, intent.getIntExtra("scan_flash", 0));
                    }
                    if (intent.hasExtra("scan_filter")) {
                        this.cameraSettings2.setSettingValue(SettingKey.BACK_MULTI_SCAN_FILTER, intent.getIntExtra("scan_filter", 1));
                    }
                    if (intent.hasExtra("remove_fingers")) {
                        this.cameraSettings2.setSettingValue(SettingKey.BACK_MULTI_SCAN_REMOVER_FINGERS, intent.getIntExtra("remove_fingers", 1));
                    }
                    if (intent.hasExtra("remove_corner_fold")) {
                        this.cameraSettings2.setSettingValue(SettingKey.BACK_MULTI_SCAN_REMOVER_CORNER_FOLD, intent.getIntExtra("remove_corner_fold", 1));
                    }
                    if (intent.hasExtra("remove_moire")) {
                        this.cameraSettings2.setSettingValue(SettingKey.BACK_MULTI_SCAN_REMOVER_MOIRE, intent.getIntExtra("remove_moire", 1));
                    }
                }
                if (resultCode == 3500) {
                    com.bumptech.glide.d.X();
                    getLayerManagerView().getKeyScreenLayerManager().onElreLiaSaved();
                    // When continuing as multi scan mode, a copy of the returned data is forwarded
                    // before finishing. With no data, no result is set.
                    if (getIntent().getBooleanExtra("continue_as_multi_scan_mode", false)) {
                        if (intent != null) {
                            setResult(-1, new Intent(intent));
                        }
                        finish();
                        return;
                    }
                    ActivityResultHelper.showScanSavedSnackBar(this, intent);
                }
                return;
            case 2052:
                com.bumptech.glide.d.R();
                if (resultCode == -1 && intent != null) {
                    ArrayList selectedItems = intent.getParcelableArrayListExtra("selectedItems");
                    int selectedCount = intent.getIntExtra("selectedCount", 0);
                    if (selectedItems != null && !selectedItems.isEmpty()) {
                        int itemCount = getCameraController().repository.getItemCount();
                        // The value is the new selection plus the items already held. For example,
                        // 3 picked with 5 present gives 8.
                        com.bumptech.glide.d.m0(selectedItems.size() + itemCount);
                        ScanManager scanManager = getCameraController();
                        // The batch is posted to the scan manager's handler instead of being
                        // processed in this callback.
                        scanManager.handler.post(new UriBatchRunnable(scanManager, selectedItems, 1));
                        getIntent().putExtra("gallery_selected_counter", selectedCount);
                        return;
                    }
                    Log.w("ActivityResultHelper", "handlePickImagesForScanResult: List is null or empty");
                }
                return;
            case 2053:
                com.bumptech.glide.d.R();
                if (resultCode == -1) {
                    Uri retakeData = intent.getData();
                    if (retakeData != null) {
                        getIntent().putExtra("RETAKE_GALLERY_SELECTED_IMAGE_URI", retakeData.toString());
                    }
                }
                return;
            case 2059:
                if (intent == null) {
                    Log.w("ActivityResultHelper", "handleSingleScanResult : intent is null, return.");
                    return;
                }
                if (resultCode == -1) {
                    String stringExtra2 = intent.getStringExtra("imagePath");
                    if (stringExtra2 == null) {
                        Log.w("ActivityResultHelper", "handleSingleScanResult : imagePath is null, return.");
                        return;
                    }
                    boolean isPdf = stringExtra2.endsWith(".pdf");
                    // Only a non-PDF image taken with the secure camera is queued for saving here.
                    // "scan.pdf" would not be queued, but the snackbar still appears.
                    if (this.cameraSettings2.isSecureCamera() && !isPdf) {
                        queueMediaSave(Uri.parse(stringExtra2), 0);
                    }
                    ActivityResultHelper.showScanSavedSnackBar(this, intent);
                }
                return;
            case 2061:
                finish();
                return;
            case 2062:
                // The process is killed only once all-files access is granted, so the next launch
                // starts with that access in place.
                if (Environment.isExternalStorageManager()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    return;
                }
                return;
            case 2064:
                PreviewAnimationLayerView previewAnimationLayerManager = (PreviewAnimationLayerView) getLayerManagerView().getPreviewAnimationLayerManager();
                // The return animation plays only when vision intelligence was the pending action.
                // The activity transition is overridden in every case.
                if (previewAnimationLayerManager.pendingAction == PendingAction.VISION_INTELLIGENCE) {
                    previewAnimationLayerManager.playReturnAnimation();
                }
                overridePendingTransition(R.anim.activity_vision_intelligence_return_enter, R.anim.activity_vision_intelligence_return_exit);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraUtil.applyDeadZone(getWindow());
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        CameraWindowManager manager = this.windowManager;
        Camera camera = manager.camera;
        Log.d("CameraWindowManager", "onConfigurationChanged : orientation=" + configuration.orientation + ", sw" + configuration.smallestScreenWidthDp + "dp, w" + configuration.screenWidthDp + "dp, h" + configuration.screenHeightDp + "dp");
        // The baseline configuration is captured once, from the base application context, and is
        // not updated in this method. Later density checks compare against that first snapshot.
        // After release, nothing is captured and the method returns.
        if (manager.lastConfiguration == null) {
            if (manager.isReleased) {
                return;
            }
            manager.lastConfiguration = new Configuration(camera.getBaseApplicationContext().getResources().getConfiguration());
            Log.i("CameraWindowManager", "onConfigurationChanged: new configuration set");
        }
        // A density change hides the root view (4 is View.INVISIBLE) before the activity is
        // recreated. Each recreate path returns, so the orientation broadcast is sent only when no
        // recreate happens.
        if (manager.lastConfiguration.densityDpi != configuration.densityDpi) {
            Log.w("CameraWindowManager", "onConfigurationChanged : Camera will be recreated because densityDpi is changed - " + camera);
            manager.rootView.setVisibility(4);
            manager.recreateCamera();
            return;
        }
        CameraSettings settings = camera.cameraSettings2;
        if (settings != null && settings.settingsStore.isMultiWindow()) {
            manager.registerPreDrawListener();
            int multiWindowMode = manager.getMultiWindowMode();
            CameraSettings currentSettings = camera.cameraSettings2;
            SettingKey multiWindowKey = SettingKey.MULTI_WINDOW_MODE;
            int multiWindowValue = currentSettings.getEffectiveValue(multiWindowKey);
            // Switching directly between modes 1 and 2 forces a recreate. Any other change is only
            // stored in the setting.
            if (multiWindowValue == 1 && multiWindowMode == 2 || multiWindowValue == 2 && multiWindowMode == 1) {
                Log.w("CameraWindowManager", "onConfigurationChanged : Camera will be recreated because multi window mode is changed to " + multiWindowMode + " " + camera);
                manager.recreateCamera();
                return;
            }
            settings.setSettingValue(multiWindowKey, multiWindowMode);
        }
        if (manager.isDarkMode != CameraUtil.isDarkMode(configuration)) {
            Log.w("CameraWindowManager", "onConfigurationChanged : Camera will be recreated because DarkMode is changed. " + camera);
            manager.recreateCamera();
            return;
        }
        // Recreation happens only when fit to active display was on and no longer applies, not in
        // the other direction.
        if (manager.fitToActiveDisplay && !CameraUtil.isFitToActiveDisplay(camera)) {
            manager.recreateCamera();
            return;
        }
        ReceiverUtils.sendLocalBroadcast(camera, new Intent("camera.action.CONFIGURATION_ORIENTATION").putExtra("orientation", configuration.orientation));
    }
}
