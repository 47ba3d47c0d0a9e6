package com.sec.android.app.camera;

import app.hdmi.PresentationController;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.filter.BadgeSetting;

import app.databinding.MainLayoutBinding;

import app.camera.settings.ReopenMode;
import app.camera.settings.MediaItem;
import app.camera.settings.MenuItemType;
import app.camera.settings.ContextProvider;
import app.camera.settings.SettingKey;
import app.camera.settings.TipType;
import app.camera.settings.AccessoryDeviceManager;
import app.camera.settings.RecoveryState;
import app.camera.settings2.CameraSettings;

import com.samsung.android.camera.core2.container.DefaultValueSupplier;
import com.samsung.android.camera.core2.processor.DispatchRunnable;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.setting.WidgetConfigurationActivity;
import com.sec.android.app.camera.setting.WidgetLockscreenConfigurationActivity;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;

import app.camera.dialog.BackInvokedHandler;
import app.camera.dialog.CameraDialogManager;

import injection.InjectingActivity;

import aeaf.CommonEngine;

import app.camera.shooting.ShootingModeFeatureProvider;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch3.ScanManager;
import app.dispatch3.CameraSessionCache;
import app.camera.events.GalleryLauncher;
import app.camera.events.CameraGenericEventHandler;
import app.camera.events.LastCameraTypeObserver;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.WidgetLifecycleObserver;
import app.camera.events.CameraRunnable;
import app.camera.events.ControllerFactory;
import app.camera.events.PrefixMergeFunction;

import app.timer.BleAccessoryManager;
import app.camera.control.CameraState;
import app.camera.control.CameraStatus;

import camera.widget.WidgetUtil;
import app.camera2.DeviceUtils;
import app.camera2.PermissionUtils;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import app.camera2.CameraSettingsManager;
import app.camera2.StorageProvider;
import app.camera2.ImageUtils2;
import app.camera2.CameraUtil;

import app.latestmedia.LatestMediaProvider;
import app.latestmedia.MediaUriId;

import app.camera.feature.CameraFeature;
import app.camera.feature.ScanEventHandler;

import app.camera.handler.CameraEventManager;
import app.attach.AttachModeManager;
import app.scan.text.DocumentScanManager;
import preview.PreviewManager;
import app.camera.touch.LayerManagerPresenter;
import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.SwitchConsumer;
import app.camera.control2.WatchServiceManager;

import welnetix.WelnetixExecutor;
import welnetix.ExecutorHolder;
import app.camera.device.CallStateManager;

public class Camera extends InjectingActivity implements ContextProvider {
    public MediaItem cameraDeviceSession;
    public CommonEngine cameraSession;
    public final CameraGenericEventHandler activityStateHolder = new CameraGenericEventHandler(this);
    public final CameraEventManager activityTracker = new CameraEventManager(this);
    public ScanManager accessoryManager;
    public boolean cameraSettingStarted;
    public CameraRecoveryManager cameraState;
    public LastCameraTypeObserver cameraSettings;
    public CameraSettings cameraSettings2;
    /**
     * volatile, so a write on one thread is visible to reads on others.
     */
    public volatile boolean destroyedFlag;
    public String cameraId;
    public PreviewManager previewController;
    public AttachModeManager attachFragmentHolder;
    public DocumentScanManager cameraInfoHelper;
    public LayerManagerView layerManagerView;
    public MainLayoutBinding appCore;
    public ShootingModeFeatureProvider captureCapability;
    public ShootingModeProvider shootingModeController;
    public CameraTaskHandler cameraManager;
    public boolean documentScanVisible;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public CallStateManager callStateHelper;

    public CameraSettingsManager cameraResources;
    public GalleryLauncher captureController;
    public BadgeSetting captureController2;
    public final ScanEventHandler eventListener = new ScanEventHandler(this);
    public WidgetLifecycleObserver widgetManager;
    public WelnetixExecutor assistantManager;
    public PresentationController hdmiServiceManager;
    public AccessoryDeviceManager accessoryDeviceManager;
    public BleAccessoryManager bindingHelper;
    public WatchServiceManager backgroundTask;
    public boolean flagO;
    public boolean flagP;
    public boolean flagQ;
    public boolean flagR;
    public boolean flagS;
    public boolean flagT;
    public boolean flagU;
    public boolean flagW;
    public final BackInvokedHandler backInvokedCallback = new BackInvokedHandler(this, 1);
    public PrefixMergeFunction mMultiWindowFacade;
    public CameraDialogManager appUpdateCheckManager;

    /**
     * Rebuilds the provider's URI list under the provider's lock. The previous list is cloned
     * first, then the current rows are queried by id. Each old entry is kept only if a queried row
     * has the same file name. Otherwise it is replaced through its burst group id. An entry with
     * no match and a burst group id of 0 or less is dropped. The result keeps the order of the old
     * list.
     */
    public final void refreshSecureContentList() {
        LatestMediaProvider latestMediaProvider = (LatestMediaProvider) this.cameraDeviceSession;
        synchronized (latestMediaProvider) {
            ArrayList lastUriList = (ArrayList) latestMediaProvider.uriList.clone();
            ArrayList mediaPathList = latestMediaProvider.getMediaPathList();
            Uri secMediaUri = ImageUtils2.secMediaUri;
            String[] strArr = {"_id", "burst_group_id"};
            String join = TextUtils.join(", ", mediaPathList);
            String str = "_id IN (" + join + ")";
            latestMediaProvider.clearUriList();
            Bundle bundle = new Bundle();
            bundle.putString("android:query-arg-sql-selection", str);
            bundle.putString("android:query-arg-sql-sort-order", "datetime DESC, _id DESC");
            try (Cursor pathList = DeviceUtils.query(latestMediaProvider.resolver, secMediaUri, strArr, bundle)) {
                if (pathList != null) {
                    // The query sorts newest first, so walking from the last row back to the first
                    // adds entries oldest first. On an empty cursor the count is 0 and the loop
                    // does not run.
                    pathList.moveToLast();
                    for (int count = pathList.getCount(); count > 0; count--) {
                        int iBurstGroupId = pathList.getInt(pathList.getColumnIndexOrThrow("burst_group_id"));
                        // The second constructor argument is the burst group id, and it is what
                        // mediaId later holds.
                        latestMediaProvider.uriList.add(new MediaUriId(ContentUris.withAppendedId(ImageUtils2.secMediaUri, pathList.getLong(pathList.getColumnIndexOrThrow("_id"))), iBurstGroupId));
                        pathList.moveToPrevious();
                    }
                }
            } catch (Exception e) {
                Log.e("LatestMediaContent", "updateSecureContentDataList failed");
            }
            ArrayList latestUriList = new ArrayList();
            nextUri:
            for (MediaUriId mediaUriId : (ArrayList<MediaUriId>) lastUriList) {
                String fileName = LatestMediaProvider.getFileName(mediaUriId.uri);
                for (MediaUriId currentUriId : (ArrayList<MediaUriId>) latestMediaProvider.uriList) {
                    if (fileName.compareTo(LatestMediaProvider.getFileName(currentUriId.uri)) == 0) {
                        latestUriList.add(mediaUriId);
                        continue nextUri;
                    }
                }
                // mediaId carries the burst group id set at construction. Only positive ids are
                // looked up for a replacement URI.
                int i2 = mediaUriId.mediaId;
                if (i2 > 0) {
                    Uri uriFromBurstGroupId = latestMediaProvider.getUriFromBurstGroupId(i2);
                    if (uriFromBurstGroupId != null) {
                        latestUriList.add(new MediaUriId(uriFromBurstGroupId, mediaUriId.mediaId));
                    }
                }
            }
            // The provider gets a copy, so later changes to the local list cannot reach it.
            latestMediaProvider.uriList = (ArrayList) latestUriList.clone();
        }
    }

    /**
     * Created lazily. initializeCameraMode may null it, and the next call then creates a fresh
     * one.
     */
    public final DocumentScanManager getEffectProcessor() {
        if (this.cameraInfoHelper == null) {
            this.cameraInfoHelper = new DocumentScanManager(this, this.eventListener);
        }
        return this.cameraInfoHelper;
    }

    /**
     * This is skipped while attached or before the layer view is resumed. backgroundHandler must
     * be set before it is called.
     */
    public final void updateThumbnail() {
        Log.i("Camera17", "updateThumbnail");
        if (!this.cameraSettings2.isAttached() && isLayerManagerReady()) {
            this.backgroundHandler.post(new CameraRunnable(this, 2));
        }
    }

    public final LayerManagerView getLayerManagerView() {
        if (this.layerManagerView == null) {
            initializeLayerManagerView();
        }
        return this.layerManagerView;
    }

    /**
     * The controller is fetched once for the cameraId current at the first call. Later changes to
     * cameraId do not replace it.
     */
    public final ScanManager getCameraController() {
        if (this.accessoryManager == null) {
            this.accessoryManager = CameraSessionCache.getCameraInstance(this, this.cameraId);
        }
        return this.accessoryManager;
    }

    /**
     * If multiCameraReady is set, the camera is paused. Otherwise it counts as already paused and
     * is reopened only when flagW is set.
     */
    public final void handleCameraError() {
        if (this.cameraSession.multiCameraReady) {
            Log.i("Camera17", "handleCameraError : Camera will be paused.");
            pauseCamera();
            return;
        }
        Log.w("Camera17", "handleCameraError : Camera was already paused.");
        if (this.flagW) {
            Log.i("Camera17", "handleCameraError : Camera should try to open the camera again!");
            resumeCamera();
        }
    }

    /**
     * runOnUiThread runs the action at once on the UI thread, or posts it from any other thread.
     */
    public final void hidePausingView() {
        if (this.appCore.imageView.getVisibility() == View.VISIBLE) {
            Log.v("Camera17", "hidePausingView");
            runOnUiThread(new CameraRunnable(this, 3));
        }
    }

    public final void initializeSettingsHelper() {
        // An existing instance is kept, so repeated calls create it only once.
        this.accessoryDeviceManager = (AccessoryDeviceManager) Optional.ofNullable(this.accessoryDeviceManager).orElseGet(new ControllerFactory(this, 1));
    }

    public final void initializeWelnetixAssistant() {
        // Either the feature or a from-welnetix launch enables this. ExecutorHolder.start runs on
        // every call, even when an executor already exists.
        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_WELNETIX) || getIntent().getBooleanExtra("from-welnetix", false)) {
            this.assistantManager = (WelnetixExecutor) Optional.ofNullable(this.assistantManager).orElseGet(new DefaultValueSupplier(8));
            ExecutorHolder.INSTANCE.start(super.getApplicationContext(), this, this.cameraSession, this.cameraSettings2, this.cameraResources);
        }
    }

    /**
     * Nothing happens if the manager exists, the feature is off, or the setting is not 1. Without
     * both Bluetooth permissions only a permission request is started, and the manager is not
     * created on this call.
     */
    public final void initializeTiltaController() {
        if (this.bindingHelper != null || !ScanEventHandler.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER) || this.cameraSettings2.getEffectiveValue(SettingKey.TILTA_WIRELESS_LENS_CONTROLLER) != 1) {
            return;
        }
        if (PermissionUtils.hasAllPermissions(super.getApplicationContext(), List.of("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"))) {
            this.bindingHelper = new BleAccessoryManager(this, this.cameraSession, this.cameraResources);
        } else {
            boolean isSecureCamera = this.cameraSettings2.isSecureCamera();
            DispatchRunnable dispatchRunnable = new DispatchRunnable(1);
            Log.i("PermissionUtils", "startCheckBluetoothPermission");
            PermissionUtils.startCheckBluetoothPermission(this, isSecureCamera, -1, null, dispatchRunnable);
        }
    }

    /**
     * The settings mode is 1 for multi-window, 2 for widget, otherwise 0. Multi-window takes
     * precedence over widget. With z true the mode is read from the live facade, otherwise from
     * the stored setting.
     */
    public final void initializeCameraMode(boolean z) {
        int i;
        int iB = z ? this.mMultiWindowFacade.getMultiWindowMode() : this.cameraSettings2.getEffectiveValue(SettingKey.MULTI_WINDOW_MODE);
        if (iB != 0) {
            androidx.compose.remote.core.operations.a_2.w(iB, "initializeCameraMode : MultiWindow mode ", "Camera17");
            i = 1;
        } else if (this.cameraSettings2.isWidgetCamera()) {
            Log.v("Camera17", "initializeCameraMode : widget mode.");
            i = 2;
        } else {
            i = 0;
        }
        CameraSettings cameraSettings = this.cameraSettings2;
        CameraTaskHandler settingNotifier = cameraSettings.settingNotifier;
        // Switching the mode clears every registered listener before the new store is built.
        // Listeners added against the old store are dropped and must register again.
        if (cameraSettings.settingsType != i) {
            androidx.room.coroutines.b.A(i, "setSettingMode ", "CameraSettings");
            ((CopyOnWriteArrayList) settingNotifier.listeners).clear();
            ((EnumMap) settingNotifier.listenerMap).clear();
            cameraSettings.settingsType = i;
            cameraSettings.settingsStore = cameraSettings.createSettings(i, settingNotifier);
            cameraSettings.settingsMap = cameraSettings.settingsStore.settingsMap;
            cameraSettings.backgroundHandler.post(cameraSettings.updateRunnable);
        }
        // This is read after any store switch, so it reflects the store for the new mode.
        this.appCore.mainLayout.setResizable(this.cameraSettings2.settingsStore.isResizable());
        // This is written back so a value read from the facade is kept in the settings.
        this.cameraSettings2.setSettingValue(SettingKey.MULTI_WINDOW_MODE, iB);
        // Secure and Knox are set before checkLinkedSettings so that linked settings see the
        // current launch values.
        this.cameraSettings2.setSettingValue(SettingKey.SECURE_CAMERA, CameraUtil.isSecureCameraLaunch(this, getIntent()) ? 1 : 0);
        this.cameraSettings2.setSettingValue(SettingKey.KNOX_MODE, CameraUtil.isManagedProfile(this) ? 1 : 0);
        this.cameraSettings2.checkLinkedSettings(this);
        this.cameraSettings2.refreshDim();
        if (this.flagO && !this.cameraSettings2.isSecureCamera() && !isFromWatch(getIntent()) && this.cameraSettings2.getEffectiveValue(SettingKey.BRIEF_WIDGET_CAMERA) == 0) {
            setShowWhenLocked(false);
        }
        if (!this.cameraSettings2.isSecureCamera() && getIntent().getBooleanExtra("from-welnetix", false)) {
            this.captureController2.o(null, ReopenMode.NONE);
        }
        boolean z2 = "android.intent.action.MAIN".equals(getIntent().getAction()) && getIntent().getBooleanExtra("isQuickLaunchMode", false);
        int effectiveValue = this.cameraSettings2.getEffectiveValue(SettingKey.QUICK_LAUNCH);
        // Quick launch needs the MAIN action, the isQuickLaunchMode extra and a QUICK_LAUNCH value
        // of 1 or 3. For example, with the extra set and a value of 2, flagP is false.
        this.flagP = z2 && (effectiveValue == 1 || effectiveValue == 3);
        Log.d("Camera17", "isQuickLaunch : " + this.flagP + ", keyCode : " + getIntent().getIntExtra("KEYCODE", 0));
        Log.i("Camera17", "initializeCameraMode : QuickLaunch = " + this.flagP + ", Secure = " + this.cameraSettings2.isSecureCamera() + ", Knox = " + this.cameraSettings2.isKnoxMode() + ", MultiWindow mode = " + iB + ", Widget = " + this.cameraSettings2.isWidgetCamera());
        if (i == 1) {
            this.mMultiWindowFacade.onMultiWindowMode();
        }
        if (!this.flagP || !isEffectProcessorActive()) {
            return;
        }
        // In quick launch a visible document scan is closed and its reference dropped, so
        // getEffectProcessor builds a new one later.
        this.cameraInfoHelper.finishFragment();
        this.cameraInfoHelper = null;
    }

    /**
     * HDMI output starts only when CLEAN_HDMI is 1, there is no private display, and the store is
     * not resizable.
     */
    public final void startHdmiService() {
        if (this.cameraSettings2.getEffectiveValue(SettingKey.CLEAN_HDMI) != 1) {
            return;
        }
        if (CameraUtil.hasPrivateDisplay(this) || this.cameraSettings2.settingsStore.isResizable()) {
            return;
        }
        this.hdmiServiceManager = (PresentationController) Optional.ofNullable(this.hdmiServiceManager).orElseGet(new ControllerFactory(this, 4));
        PresentationController presentationController = this.hdmiServiceManager;
        presentationController.getClass();
        Log.i("HdmiServiceManager", "start");
        ((CameraSettings) presentationController.cameraSettings).addSettingListener(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, presentationController);
        presentationController.displayManager.registerDisplayListener(presentationController.displayListener, presentationController.handler);
        presentationController.connectToHdmiDisplay();
    }

    /**
     * A ViewStub can only be inflated once, so this early return keeps a second call from
     * inflating it again.
     */
    public final void initializeLayerManagerView() {
        if (this.layerManagerView != null) {
            Log.w("Camera17", "Layer manager view is inflated already.");
            return;
        }
        this.layerManagerView = (LayerManagerView) this.appCore.viewStubProxy.getViewStub().inflate();
        this.layerManagerView.setViewBinding(this.appCore.viewStubProxy.getBinding());
        LayerManagerPresenter layerManagerPresenter = new LayerManagerPresenter(this, this.cameraSession, this.cameraResources, this.backInvokedCallback);
        this.layerManagerView.setPresenter(layerManagerPresenter);
        this.layerManagerView.initialize();
        // The field is already set at this point, so getLayerManagerView returns it without
        // inflating again.
        getLifecycle().addObserver(getLayerManagerView());
        this.appCore.mainLayout.setOrientationEventListener(new androidx.work.impl.c_2(this, 4));
        LayerManagerView layerManagerView = this.layerManagerView;
        // The float rotation is truncated to int. A rotation of ±90 is negated, while 0 and 180
        // pass through unchanged. For example, a rotation of 90 gives stage -90.
        int iRotation = (int) this.appCore.mainLayout.getRotation();
        layerManagerView.getClass();
        if (iRotation == -90 || iRotation == 90) {
            iRotation *= -1;
        }
        layerManagerView.setCurrentStage(iRotation);
        ((PreviewAnimationLayerView) this.layerManagerView.getPreviewAnimationLayerManager()).showBlackArea();
        ShootingModeProvider shootingModeProvider = this.shootingModeController;
        // A mode started before inflation is told about it here, once the view exists.
        if (shootingModeProvider != null && shootingModeProvider.currentMode != null) {
            this.shootingModeController.currentMode.second.onLayerManagerInflated();
        }
    }

    /**
     * Outside a watch launch WATCH_MODE is reset to 0. A watch launch reuses any existing manager.
     */
    public final void initializeWatchManager(boolean z) {
        boolean zIsFromWatch = Camera.isFromWatch(getIntent());
        androidx.room.coroutines.b.D("initializeWatchManager : launchedFromWatch = ", "Camera17", zIsFromWatch);
        if (zIsFromWatch) {
            this.backgroundTask = (WatchServiceManager) Optional.ofNullable(this.backgroundTask).orElseGet(new ControllerFactory(this, 0));
            this.backgroundTask.startWatchController(z);
        } else {
            this.cameraSettings2.setSettingValue(SettingKey.WATCH_MODE, 0);
        }
    }

    /**
     * With z true a new observer is created and registered, and the launch intent's widget id is
     * stored. With z false the saved directory for the current widget is loaded and acted on.
     */
    public final void initializeWidgetManager(boolean z) {
        if (z) {
            this.widgetManager = new WidgetLifecycleObserver(this);
            getLifecycle().addObserver(this.widgetManager);
        }
        WidgetLifecycleObserver widgetLifecycleObserver = this.widgetManager;
        Intent intent = getIntent();
        Camera camera = widgetLifecycleObserver.camera;
        CameraSettings cameraSettings = (CameraSettings) widgetLifecycleObserver.settings;
        if (z) {
            // appWidgetId 0 means no widget. A nonzero id in a resizable store is refused: the
            // extra is removed and WIDGET_CAMERA_ID is not written.
            int intExtra = intent.getIntExtra("appWidgetId", 0);
            androidx.room.coroutines.b.A(intExtra, "initialize : appWidgetId=", "CameraWidgetManager");
            if (intExtra != 0 && cameraSettings.settingsStore.isResizable()) {
                Log.w("CameraWidgetManager", "initialize : return because widget camera is not support resizable mode");
                intent.removeExtra("appWidgetId");
                Toast.makeText(camera, R.string.not_supported_feature_in_multiwindow, 0).show();
                return;
            }
            cameraSettings.setSettingValue(SettingKey.WIDGET_CAMERA_ID, intExtra);
            // BRIEF_WIDGET_CAMERA is only set while it is 0. It becomes 1 only for a widget camera
            // whose intent has is_brief_widget set.
            if (cameraSettings.getEffectiveValue(SettingKey.BRIEF_WIDGET_CAMERA) == 0) {
                boolean zIsWidgetCamera = cameraSettings.isWidgetCamera();
                cameraSettings.setSettingValue(SettingKey.BRIEF_WIDGET_CAMERA, (!zIsWidgetCamera || !intent.getBooleanExtra("is_brief_widget", false)) ? 0 : 1);
            }
            if (CameraUtil.isShopDemo(camera)) {
                WidgetUtil.updateDefaultWidgetInfoForShopDemo(camera);
                return;
            }
            return;
        }
        WidgetInfoUpdater widgetInfoUpdaterInstance = WidgetInfoUpdater.getInstance(camera);
        int i;
        SettingKey settingKey = SettingKey.WIDGET_CAMERA_ID;
        int effectiveValue = cameraSettings.getEffectiveValue(settingKey);
        HashMap map = widgetInfoUpdaterInstance.widgetMap;
        Log.i("WidgetInfoUpdater", "loadWidgetImageSavingDirectory");
        widgetInfoUpdaterInstance.widgetList.clear();
        // The result i is 0 when loaded, 1 when the widget id has no entry, 2 when the save path
        // is invalid or missing, and 3 when external storage is not mounted.
        if (effectiveValue == 0) {
            StringBuilder sb = new StringBuilder("loadAllWidgetSavingDirectoryForNormalCamera : ");
            for (Integer num : (List<Integer>) widgetInfoUpdaterInstance.getWidgetIds()) {
                int iIntValue = num.intValue();
                sb.append("[").append(iIntValue).append("]");
                Optional.ofNullable((WidgetInfo) map.get(num)).ifPresent(new SwitchConsumer(widgetInfoUpdaterInstance, 22));
            }
            if (widgetInfoUpdaterInstance.getWidgetIds().isEmpty()) {
                sb.append("empty");
            }
            Log.i("WidgetInfoUpdater", sb.toString());
            WidgetInfoUpdater.setPendingWidget(Integer.MIN_VALUE, "");
            i = 0;
        } else {
            WidgetInfo widgetInfo = (WidgetInfo) map.get(effectiveValue);
            if (widgetInfo == null) {
                WidgetInfoUpdater.setPendingWidget(Integer.MIN_VALUE, "");
                i = 1;
            } else {
                boolean zIsMounted = true;
                if (widgetInfo.storage == 1) {
                    StorageProvider.updateExternalVolumes(camera);
                    zIsMounted = StorageProvider.isMounted(1);
                }
                if (!zIsMounted) {
                    // Only storage 1 can reach here unmounted, so this passes 0.
                    WidgetInfoUpdater.setPendingWidget(widgetInfo.storage != 0 ? 0 : 1, "");
                    i = 3;
                } else {
                    boolean zF = true;
                    // An empty saveTo counts as valid. A non-empty one must pass the path check
                    // and resolve to an existing file.
                    if (!TextUtils.isEmpty(widgetInfo.saveTo)) {
                        if (!DeviceUtils.isInvalidSavePath(camera.getContentResolver(), widgetInfo.saveTo)) {
                            String str = widgetInfo.saveTo;
                            zF = !Files.notExists(Path.of(WidgetInfoUpdater.resolveWidgetName(widgetInfo.storage, str)));
                        } else {
                            zF = false;
                        }
                    }
                    if (!zF) {
                        WidgetInfoUpdater.setPendingWidget(widgetInfo.storage, "");
                        i = 2;
                    } else {
                        String str2 = widgetInfo.saveTo;
                        WidgetInfoUpdater.setPendingWidget(widgetInfo.storage, str2);
                        i = 0;
                    }
                }
            }
        }
        androidx.room.coroutines.b.A(i, "handleResultLoadWidgetSavingDirectory : result=", "CameraWidgetManager");
        if (i == 1) {
            Log.w("CameraWidgetManager", "handleResultLoadFailWidgetIdNotExit");
            boolean z2 = cameraSettings.getEffectiveValue(SettingKey.BRIEF_WIDGET_CAMERA) == 1;
            int effectiveValue2 = cameraSettings.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID);
            if (CameraUtil.isShopDemo(camera)) {
                Log.d("CameraWidgetManager", "handleResultLoadFailWidgetIdNotExit isShopDemo true, widgetId : " + effectiveValue2);
                WidgetInfo widgetSettings = WidgetInfoUpdater.getInstance(camera).getSettings(effectiveValue2);
                WidgetInfoUpdater.getInstance(camera).registerWidget(effectiveValue2, camera.getApplicationContext(), widgetSettings);
                return;
            }
            Intent intent2 = new Intent(camera, z2 ? WidgetLockscreenConfigurationActivity.class : WidgetConfigurationActivity.class);
            // 268468224 is 0x10008000, which is Intent.FLAG_ACTIVITY_NEW_TASK together with
            // FLAG_ACTIVITY_CLEAR_TASK.
            intent2.setFlags(268468224);
            intent2.putExtra("appWidgetId", effectiveValue2);
            intent2.putExtra("is_brief_widget", z2);
            try {
                camera.startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                Log.e("CameraWidgetManager", "handleResultLoadFailWidgetIdNotExit - activity is not found");
            }
            // The camera finishes even when the configuration activity could not be started.
            camera.finish();
            return;
        }
        if (i != 2 && i != 3) {
            return;
        }
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopup(TipType.WIDGET_SETTING_TIPS);
        camera.getLayerManagerView().getKeyScreenLayerManager().hideKeyScreen();
        // The last argument is true only for result 3, storage not mounted.
        WidgetInfoUpdater.getInstance(camera).refreshWidget(camera, cameraSettings.getEffectiveValue(settingKey), i == 3);
    }

    /**
     * Modes are never switchable in a resizable store.
     */
    public final boolean isModeSwitchable() {
        return !this.cameraSettings2.settingsStore.isResizable() && this.captureCapability.currentFeature.isModeSwitchSupported(this.cameraSettings2.getFacing());
    }

    public final boolean isAttachFragmentVisible() {
        AttachModeManager attachModeHolder = this.attachFragmentHolder;
        return (attachModeHolder == null || attachModeHolder.findAttachFragment() == null || !attachModeHolder.findAttachFragment().isVisible()) ? false : true;
    }

    /**
     * Returns false when no recovery manager exists yet.
     */
    public final boolean isCameraStateNotNormal() {
        CameraRecoveryManager cameraRecoveryManager = this.cameraState;
        return cameraRecoveryManager != null && !cameraRecoveryManager.state.equals(RecoveryState.NORMAL);
    }

    /**
     * Checks run in this order and the first failure returns false. A closed shutter or a menu
     * layer that disallows capture also returns false, without a log.
     */
    public final boolean isCaptureAvailable() {
        ShootingModeProvider shootingModeProvider = this.shootingModeController;
        if ((shootingModeProvider.activationState != 2 ? true : !shootingModeProvider.currentMode.second.isShootingAvailable())) {
            Log.w("Camera17", "Capture is not available - shooting is not available.");
            return false;
        }
        if (isAttachFragmentVisible()) {
            Log.w("Camera17", "Capture is not available - attach fragment visible.");
            return false;
        }
        if (this.cameraSettings2.isAttachModeAlt()) {
            Log.w("Camera17", "Capture is not available - Video attach mode.");
            return false;
        }
        if (!this.captureCapability.currentFeature.isPictureCaptureSupported() && !this.captureCapability.currentFeature.isSnapshotSupported()) {
            Log.w("Camera17", "Capture is not available - Taking picture is not supported.");
            return false;
        }
        if (getLayerManagerView().getKeyScreenLayerManager().isShutterAvailable() && ((MenuLayerView) getLayerManagerView().getMenuLayerManager()).captureAvailable) {
            CommonEngine commonEngine = this.cameraSession;
            // Capture needs the engine to be in PREVIEWING, and no MORE_MENU may be open.
            if (!commonEngine.engineState.equals(CameraStatus.PREVIEWING)) {
                Log.w("Camera17", "Capture is not available - current state is not PREVIEWING");
                return false;
            }
            if (!((MenuLayerView) getLayerManagerView().getMenuLayerManager()).hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
                return true;
            }
            Log.w("Camera17", "Capture is not available - more menu is activate.");
            return false;
        }
        return false;
    }

    /**
     * True while the capture state is PREPARING, CAPTURING, STARTING or STOPPING.
     */
    public final boolean isCapturing() {
        CommonEngine commonEngine = this.cameraSession;
        if (!commonEngine.captureState.equals(CameraState.PREPARING)) {
            CommonEngine commonEngine2 = this.cameraSession;
            if (!commonEngine2.captureState.equals(CameraState.CAPTURING)) {
                CommonEngine commonEngine3 = this.cameraSession;
                if (!commonEngine3.captureState.equals(CameraState.STARTING)) {
                    CommonEngine commonEngine4 = this.cameraSession;
                    if (!commonEngine4.captureState.equals(CameraState.STOPPING)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public final boolean isEffectProcessorActive() {
        DocumentScanManager documentScanManager = this.cameraInfoHelper;
        return documentScanManager != null && documentScanManager.isDocumentScanVisible();
    }

    public final boolean isNotFixedMode() {
        return !this.cameraSettings2.settingsStore.isResizable();
    }

    /**
     * Lock task state 0 is ActivityManager.LOCK_TASK_MODE_NONE. Attached use never counts as lock
     * task mode.
     */
    public final boolean isLockTaskMode() {
        CameraSettings cameraSettings = this.cameraSettings2;
        Map map = PrefixMergeFunction.modeMap;
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        return (activityManager == null || activityManager.getLockTaskModeState() == 0) ? false : !cameraSettings.isAttached();
    }

    /**
     * The field is checked first, so this never triggers inflation.
     */
    public final boolean isLayerManagerReady() {
        return this.layerManagerView != null && getLayerManagerView().resumed;
    }

    /**
     * True while recording or while switching the recording facing.
     */
    public final boolean isRecordingOrSwitching() {
        CommonEngine commonEngine = this.cameraSession;
        if (!commonEngine.captureState.equals(CameraState.RECORDING)) {
            CommonEngine commonEngine2 = this.cameraSession;
            if (!commonEngine2.captureState.equals(CameraState.SWITCHING_RECORD_FACING)) {
                return false;
            }
        }
        return true;
    }
}
