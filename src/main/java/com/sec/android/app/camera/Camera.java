/*
 * Runs the camera's main activity. onCreate builds the settings store and its view, the engine
 * (CommonEngine), the shooting mode provider, the preview manager and the helper managers in an
 * order where each one gets the objects it needs, then starts the engine and switches it to the
 * initial mode. Later opens go through resumeCamera, called from onResume or, when onResume
 * defers, once the activity becomes top resumed. onPause and onStop stop the engine through
 * prepareToStopEngine and tear down the threads, sensors, widget updates and per-run flags. The
 * activity also implements CameraContext and hands most of the engine's, layers' and modes'
 * questions to the matching manager. The background handler thread and the latest media provider
 * are shared state: the provider's lists change under its own lock, and its update runnable is
 * posted to that handler.
 */
package com.sec.android.app.camera;

import accessibility.AccessibilityHelper;
import com.sec.android.app.camera.engine.CommonEngine;
import com.sec.android.app.camera.engine.interfaces.Engine;
import android.app.ActivityManager;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.Insets;
import android.graphics.Bitmap;
import android.hardware.SensorManager;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.DefaultLifecycleObserver;
import animators.CallbackAdapter;
import animators.MenuItemMap;
import api.CameraApi;
import app.accessibility.delegate.CameraTaskHandler;
import app.accessibility.delegate.SwitchConsumer;
import app.analytics.CameraOptionMapper;
import app.analytics.CameraSettingsRegistry;
import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.AttachModeManager;
import com.sec.android.app.camera.attach.AttachModeManagerImpl;
import com.sec.android.app.camera.interfaces.CameraAudioManager;
import com.sec.android.app.camera.audio.CameraAudioManagerImpl;
import app.camera.callback.CallbackDispatcher;
import app.camera.command.CameraCommandHost;
import app.camera.command3.CameraCommandContext;
import app.camera.device.AeAfCrossLinePolicy;
import app.camera.device.AppUpdateCheckManager;
import app.camera.device.CallStateManager;
import com.sec.android.app.camera.provider.CameraLocationManager;
import com.sec.android.app.camera.provider.CameraTemperatureManager;
import app.camera.device.OrientationEventManager;
import app.camera.device.SensorRegistry;
import app.camera.dialog.BackInvokedHandler;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import camera.dialog.CameraDialogManagerImpl;
import app.camera.dispatch2.ValueConverter;
import app.camera.events.CameraCleanuper;
import app.camera.events.CameraConfiguration;
import app.camera.events.CameraConsumer;
import app.camera.events.CameraGenericEventHandler;
import com.sec.android.app.camera.interfaces.CameraRecoveryManager;
import app.camera.events.CameraRunnable;
import app.camera.events.CameraSupplier;
import app.camera.events.ControllerFactory;
import app.camera.events.DialogRunnable;
import app.camera.events.EventObserver;
import app.camera.events.GalleryLauncher;
import app.camera.events.HapticHelper;
import app.camera.events.LastCameraTypeObserver;
import app.camera.events.PrefixMergeFunction;
import app.camera.events.TopResumedActivityObserver;
import app.camera.events.WidgetLifecycleObserver;
import app.feature2.CameraFeature;
import app.camera.feature.ScanEventHandler;
import app.camera.handler.CameraEventManager;
import app.camera.pro.MultiTypeHolder;
import app.camera.runtime.Builder;
import com.sec.android.app.camera.interfaces.AccessoryDeviceManager;
import app.camera.cover.HidAccessoryManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.camera.settings.CameraEventListener;
import com.sec.android.app.camera.interfaces.CameraId;
import app.camera.settings.CameraSettingValue;
import app.camera.settings.ContextProvider;
import app.camera.settings.HapticPattern;
import app.camera.settings.LaunchType;
import app.camera.settings.MediaItem;
import app.camera.settings.PendingAction;
import app.camera.settings.ReopenMode;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsObserver;
import app.camera.settings2.CameraSettings;
import com.sec.android.app.camera.setting.repository.CameraSettingsImpl;
import com.sec.android.app.camera.interfaces.ShootingModeFeatureProvider;
import com.sec.android.app.camera.layer.LayerManagerPresenter;
import app.camera2.BroadcastUtil;
import app.camera2.CameraPresetHelper;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;
import app.camera2.PackageUtil;
import app.camera2.PermissionUtils;
import app.camera2.ProKeyTables;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import app.camera2.VoiceAssistantManager;
import app.camera2.WatermarkRestrictionHelper;
import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import app.capture.CaptureHelper;
import app.controller.ViewController;
import app.databinding.MainLayoutBinding;
import app.dispatch3.CameraSessionCache;
import app.dispatch3.DispatchConsumer;
import com.sec.android.app.camera.interfaces.ScanManager;
import app.filter.BadgeSetting;
import com.sec.android.app.camera.hdmi.HdmiServiceManagerImpl;
import com.sec.android.app.camera.interfaces.HdmiServiceManager;
import app.interaction.InteractionManager;
import app.latestmedia.LatestMediaProvider;
import app.camera.command.EffectCommandReceiver;
import app.camera.command.QuickSettingCommandReceiver;
import app.camera.command.ZoomCommandReceiver;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;
import com.sec.android.app.camera.interfaces.ItemRepository;
import com.sec.android.app.camera.interfaces.LatestMedia;
import com.sec.android.app.camera.interfaces.LayoutStateManager;
import com.sec.android.app.camera.interfaces.MediaItemLoader;
import com.sec.android.app.camera.interfaces.RecentMedia;
import com.sec.android.app.camera.interfaces.Resolution;
import com.sec.android.app.camera.watch.WatchServiceManagerImpl;
import com.belrorix.camerakit.lenses.LensesComponent;
import feature.FeatureChecker;
import app.latestmedia.MediaUriId;
import app.latestmedia.UpdateLatestMediaRunnable;
import app.media.MediaSaver;
import com.sec.android.app.camera.interfaces.DocumentScanManager;
import app.camera.listeners.DocumentScanManagerImpl;
import app.scenario.ResourceConsumer;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import app.timer.BleAccessoryManager;
import app.timer.ListenerCallback;
import app.ui.ViewStateManager;
import app.window.WindowSizeConfig;
import camera.widget.WidgetBackgroundUpdateManager;
import camera.widget.WidgetModeRegistry;
import camera.widget.WidgetThumbnailUpdater;
import camera.widget.WidgetUtil;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.filter.FilterManagerImpl;
import com.sec.android.app.camera.interfaces.FilterManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandInterface;
import com.sec.android.app.camera.interfaces.PlugInFilterManager;
import com.sec.android.app.camera.interfaces.PreviewLutManager;
import com.sec.android.app.camera.plugin.PlugInFilterManagerImpl;
import app.preview.lut.PreviewLutManagerImpl;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.LayerManager;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import androidx.appcompat.app.AppCompatActivity;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.popup.PopupLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;
import com.sec.android.app.camera.service.NotificationService;
import com.sec.android.app.camera.setting.WidgetConfigurationActivity;
import com.sec.android.app.camera.setting.WidgetLockscreenConfigurationActivity;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.shootingmode.ShootingModeProviderImpl;
import com.sec.android.app.camera.interfaces.CameraGenericEvent.EventId;
import com.sec.android.app.camera.interfaces.MenuLayerManager.MenuId;
import com.sec.android.app.camera.interfaces.MenuLayerManager;
import com.sec.android.app.camera.interfaces.PopupLayerManager.PopupId;
import com.sec.android.app.camera.interfaces.Resolution;
import dispatch.DispatchManager;
import elrelia.ElreLiaSession;
import events.EventNotifier;
import events.HardwareKeyHandler;
import events.InputEventHandler;
import events.PermissionHandler;
import events.StartupState;
import events.WindowEventHandler;
import feature.FeatureChecker;
import gallery.GalleryHelper;
import gesture.PreviewSwipeHandler;
import helper.ActivityHelper;
import injection.InjectingActivity;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import launcher.CommandReceiver;
import layout.SizePolicy;
import lifecycle.LifecycleTracker;
import logging.SettingGroupConsumer;
import modes.ModeInfo;
import motion.MotionDetectorManager;
import notice.NoticeManager;
import orientation.OrientationHelper;
import perf.PerfEvent;
import perf.PerformanceLogger;
import platform.PlatformHelper;
import com.sec.android.app.camera.interfaces.PreviewManager;
import com.sec.android.app.camera.preview.PreviewManagerImpl;
import quick.QuickLaunchHelper;
import shortcut.ShortcutHelper;
import sound.SoundPlayer;
import storage.StorageMonitor;
import tasks.TaskConsumer;
import timer.TimerController;
import ui.ViewStateController;
import util.DisplayHelper;
import util.HardwareKeySoundPlayer;
import util.IntentUtil;
import com.sec.android.app.camera.executor.WelnetixExecutor;

public class Camera extends InjectingActivity implements ContextProvider, CameraContext {
    /**
     * Shared by every instance of this activity. onResume opens the camera only when its value is
     * null or equals this instance's getDebugTag(), so a second full-screen camera activity in the
     * foreground keeps this one closed. A TopResumedActivityObserver made in onCreate observes it
     * for the life of the activity.
     */
    public static final MutableLiveData cameraIdLiveData = new MutableLiveData<>();
    /**
     * onResume sets this back to null at its start. No other value is set anywhere in this class.
     */
    public static final MutableLiveData cameraStateLiveData = new MutableLiveData<>();
    public StartupState startupState;
    public ViewStateController viewStateController;
    public PlatformHelper platformHelper;
    public CameraApi cameraApi;
    public ModeInfo modeInfo;
    public WidgetLifecycleObserver widgetManager;
    public CameraRecoveryManager cameraState;
    public EventNotifier eventNotifier;
    public LifecycleTracker lifecycleTracker;
    public AccessibilityHelper accessibilityHelper;
    /**
     * Handler on backgroundThread. startBackgroundThread makes both in onCreate, and again in
     * onResume after onPause has quit the thread. Anything that posts here (latest media updates,
     * DVFS hints, CameraRunnable steps) therefore needs the activity to be between those two
     * points.
     */
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public MainLayoutBinding binding;
    public boolean isActivityStarted;
    public boolean isActivityResumed;
    public boolean isWindowFocused;
    public boolean isPreviewReady;
    public boolean isStopping;
    public boolean isLaunchedFromLockScreen;
    public boolean isFirstLaunch;
    public boolean cameraSettingStarted;
    public boolean isRecreated;
    public boolean isConfigurationChanged;
    /**
     * Read by requestSystemKeyEvents: while it is true, a release request is ignored. onPause sets
     * it back to false, and nothing in this class sets it to true.
     */
    public volatile boolean destroyedFlag;
    public String cameraId;
    public LayerManagerView layerManagerView;
    public SoundPlayer soundPlayer;
    public StorageMonitor storageMonitor;
    public NoticeManager noticeManager;
    public ShortcutHelper shortcutHelper;
    public CameraSettings cameraSettings;
    public OrientationHelper orientationHelper;
    public Builder cameraRuntime;
    public InputEventHandler inputEventHandler;
    public CommonEngine commonEngine;
    public HardwareKeyHandler keyHandler;
    public MediaItem latestMedia;
    public GalleryHelper galleryHelper;
    public ShootingModeProviderImpl shootingModeController;
    public DisplayHelper displayHelper;
    public TimerController timerController;
    public PermissionHandler permissionHandler;
    // Holds the scan manager getCameraController() hands out (fetched once).
    public app.dispatch3.ScanManager accessoryManager;
    public CameraDialogManager dialogManager;
    public FilterManager filterManager;
    public QuickLaunchHelper quickLaunchHelper;
    public WindowEventHandler windowEventHandler;
    /**
     * The activity-side event holder. onCreate gives it a NotificationService, onDestroy clears
     * its listeners and picture callback, and dispatchToListeners and registerListeners hand it
     * each event id of a set together with a listener.
     */
    public final CameraGenericEventHandler activityStateHolder = new CameraGenericEventHandler(this);
    /**
     * The engine's generic event listener (preview and capture events, first-preview flags, the
     * listeners registered through CameraContext).
     */
    public final com.sec.android.app.camera.CameraGenericEventHandler genericEventHandler = new com.sec.android.app.camera.CameraGenericEventHandler(this);
    public final ActivityHelper activityHelper = new ActivityHelper(this);
    public final CopyOnWriteArrayList activityListeners = new CopyOnWriteArrayList<>();
    /**
     * Main-looper handler for delayed UI steps, such as the power key's dialog runnable and the
     * SHUTDOWN retry in onTopResumedActivityChanged. onPause removes every pending callback and
     * message, and onDestroy drops the reference.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScanEventHandler eventListener = new ScanEventHandler(this);
    public final CallbackAdapter backPressHandler = new CallbackAdapter(this, 15);
    public final BackInvokedHandler backInvokedCallback = new BackInvokedHandler(this, 1);
    /**
     * The engine. It is created in onCreate and passed to nearly every manager; onDestroy clears
     * and nulls it, so it exists only between those two callbacks.
     */
    public CommonEngine cameraSession;
    public final CameraErrorEventHandler activityTracker = new CameraErrorEventHandler(this);
    /**
     * The CameraSettings view over cameraSettingsStore; cameraSettings holds the same object.
     * onDestroy nulls this field after clearing the store.
     */
    public CameraSettings cameraSettings2;
    /** The one settings store (the engine's CameraSettings); cameraSettings2 is the view the newer code reads. */
    private CameraSettingsImpl cameraSettingsStore;
    public PreviewManager previewController;
    public AttachModeManager attachFragmentHolder;
    public DocumentScanManager cameraInfoHelper;
    public MainLayoutBinding appCore;
    public ShootingModeFeatureProvider captureCapability;
    public CameraTaskHandler cameraManager;
    public boolean documentScanVisible;
    public CallStateManager callStateHelper;

    public ShootingActionManager cameraResources;
    public GalleryLauncher captureController;
    public BadgeSetting captureController2;
    public WelnetixExecutor assistantManager;
    public HdmiServiceManager hdmiServiceManager;
    public AccessoryDeviceManager accessoryDeviceManager;
    public BleAccessoryManager bindingHelper;
    public com.sec.android.app.camera.interfaces.WatchServiceManager backgroundTask;
    /**
     * Set after onCreate starts the engine and cleared in onPause. While it is true, onResume does
     * not call resumeCamera because the launch already opened the camera, and initializeCameraMode
     * may stop showing over the lock screen.
     */
    public boolean flagO;
    /**
     * The quick launch state that initializeCameraMode works out from the intent and the
     * QUICK_LAUNCH setting; onPause clears it.
     */
    public boolean flagP;
    public boolean flagR;
    public boolean flagU;
    /**
     * handleCameraError reopens the camera through resumeCamera when this is set and the engine is
     * no longer running.
     */
    public boolean flagW;
    public PrefixMergeFunction mMultiWindowFacade;
    public CameraDialogManager appUpdateCheckManager;
    public boolean quickLaunched;
    public CameraAudioManager audioManager;
    public VoiceRecognizer audioSession;
    public CameraWindowManager windowManager;
    /**
     * Low memory listeners registered through CameraContext. onTrimMemory hands each one to a
     * DispatchConsumer at the UI-hidden and background levels, and onDestroy clears the list.
     * Because the list is copy-on-write, a listener can unregister itself while the list is being
     * walked.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public boolean settingsReset;
    public MultiTypeHolder cameraConfig;
    public boolean settingsChanged;
    public LastCameraTypeObserver lastCameraTypeObserver;
    public ViewController viewController;
    public CaptureHelper captureHelper;
    public EventObserver eventObserver;
    public boolean isResuming;
    public boolean previewStopped;
    public boolean pendingRestart;
    public boolean isLaunching;
    public boolean secureMode;
    public String elreLiaCaller;
    public InteractionManager interactionManager;
    public ScanManager scanManager;
    public ViewStateManager viewStateManager;
    public DvfsManager gestureHandler;
    public HapticHelper eventDispatcher;
    public SettingsObserver settingsObserver;
    public MediaSaver mediaSaver;
    public CameraEventManager cameraEnvironment;
    /**
     * True between onResume and onPause. onDestroy clears it again.
     */
    public boolean isRunning;
    public final WindowSizeConfig windowSizeConfig = new WindowSizeConfig(this);
    public CameraRecoveryManager recoveryManager;
    public GalleryLauncher galleryLauncher;
    public HdmiServiceManager presentationController;
    public boolean restarted;
    public DispatchManager dispatchManager;
    public DvfsManager dvfsHelper;
    public HapticHelper hapticManager;
    public VoiceRecognizer voiceRecognizer;
    public WelnetixExecutor welnetixExecutor;
    public PreviewManager previewManager;
    public static final MutableLiveData topResumedActivityTag = new MutableLiveData<>();
    public MainLayoutBinding mainLayoutBinding;
    public boolean isCreated;
    public boolean isStarted;
    public boolean launchedFromWidget;
    public boolean isResumed;
    public boolean isPaused;
    /**
     * Set by recreate(). onTopResumedActivityChanged then skips reopening the camera, and onStop
     * asks for the update check thread to stop immediately.
     */
    public boolean isRecreating;
    /**
     * Follows onTopResumedActivityChanged; isNeedToHandleCameraError reads it.
     */
    public boolean isTopResumed;
    public boolean isFinishingRequested;
    public String stateDescription;
    public CallStateManager callStateManager;
    public ScanProcessor scanProcessor;
    public BleAccessoryManager bleAccessoryManager;
    public boolean launchFlag;
    public boolean resumeFlag;
    public boolean focusFlag;
    public boolean stopFlag;
    public boolean pauseFlag;
    public boolean isSettingActivityStarted;
    public MotionDetectorManager motionDetectorManager;
    public PendingAction pendingAction;
    public HardwareKeySoundPlayer hardwareKeySoundPlayer;
    public PreviewSwipeHandler previewSwipeHandler;
    public PlugInFilterManager plugInFilterManager;
    public PreviewLutManager previewLutManager;
    public boolean isNeedToOpenAddingFilterMenu;
    public boolean isNeedUpdateLatestMediaForOverlayQuickView;
    public CommandReceiverManager commandReceiverManager;
    public LayoutStateManagerImpl layoutStateManager;
    public final MediaItemLoader mediaItemLoader = new MediaItemLoaderImpl(this);
    public final ItemRepository<RecentMedia> recentMediaRepository = new RecentMediaRepository();
    public CameraGalleryManager galleryManager;
    public FunListener funListener;

    /**
     * A null intent, or one without the extra, counts as not coming from a watch.
     */
    public static boolean isFromWatch(Intent intent) {
        return intent != null && intent.getBooleanExtra("from_watch", false);
    }

    /**
     * Static, so code that holds only a Camera reference can refresh the external volume list. The
     * application context comes from superGetApplicationContext.
     */
    public static void updateStorageVolumes(Camera camera) {
        StorageProvider.updateExternalVolumes(camera.superGetApplicationContext());
    }

    /**
     * Each call returns a new provider bound to the application context; nothing is shared between
     * calls. onCreate uses buildLatestMediaProvider, which does the same.
     */
    public static LatestMediaProvider createLatestMediaProvider(Camera camera) {
        return new LatestMediaProvider(camera.superGetApplicationContext());
    }

    public static LatestMediaProvider newLatestMediaProvider(Camera camera) {
        return new LatestMediaProvider(camera.superGetApplicationContext());
    }

    public static LatestMediaProvider buildLatestMediaProvider(Camera camera) {
        return new LatestMediaProvider(camera.superGetApplicationContext());
    }

    /**
     * Turns the screen off through PowerManager's semGoToSleep, stamped with the current uptime.
     */
    public static void goToSleep(Camera camera) {
        ((PowerManager) camera.getSystemService("power")).semGoToSleep(SystemClock.uptimeMillis());
    }

    /**
     * Full height of the main layout, padding included; getPreviewInnerHeight subtracts the top
     * and bottom padding. Both are 0 until the layout has been measured.
     */
    public final int getPreviewHeight() {
        return appCore.mainLayout.getHeight();
    }

    // Stops the engine: capture, recording, request queue and callback threads are shut down by
    // CommonEngine.stopEngine, which tells the generic event handler (CAMERA_TERMINATED, the stop
    // broadcasts) on the way.
    public final void prepareToStopEngine() {
        CommonEngine commonEngine = this.cameraSession;
        // onPause and onStop both call this. The engine is stopped only while it runs, so a second
        // call before the next start returns at once and the teardown does not run twice.
        if (!commonEngine.isRunning()) {
            return;
        }
        commonEngine.stopEngine();
        // The notification service is bound and the best photo observer registered on the first
        // completed preview, so they are undone only when that preview came.
        if (this.genericEventHandler.isFirstStartingPreviewCompleted()) {
            this.genericEventHandler.stop();
        }
    }

    /**
     * Example: a layout 2000 pixels high with 100 of top padding and 50 of bottom padding gives
     * 1850.
     */
    public final int getPreviewInnerHeight() {
        return appCore.mainLayout.getHeight() - appCore.mainLayout.getPaddingTop() - appCore.mainLayout.getPaddingBottom();
    }

    public final void dispatchToListeners(Set set, CameraEventListener cameraEventListener) {
        CameraGenericEventHandler cameraGenericEventHandler = this.activityStateHolder;
        set.forEach(new ChannelConsumer(24, cameraGenericEventHandler, cameraEventListener));
    }

    /**
     * Width counterpart of getPreviewHeight; CameraContext's getCurrentWindowWidth returns it.
     */
    public final int getPreviewWidth() {
        return appCore.mainLayout.getWidth();
    }

    /**
     * Touches no preview despite its name. It refreshes the latest media on the background handler
     * and passes whether this is a secure camera, so a secure launch gets no widget path filter.
     */
    public final void restartPreview() {
        boolean isSecureCamera = this.cameraSettings.isSecureCamera();
        updateSettingsState(isSecureCamera, this.backgroundHandler);
    }

    /**
     * Subtracts the start and end padding rather than left and right. Example: a width of 1080
     * with 40 start and 40 end padding gives 1000.
     */
    public final int getPreviewInnerWidth() {
        return appCore.mainLayout.getWidth() - appCore.mainLayout.getPaddingStart() - appCore.mainLayout.getPaddingEnd();
    }

    // Refreshes the latest media provider's state and posts its update runnable on the given handler.
    public final void updateSettingsState(boolean z, Handler handler) {
        // The provider is made on first use (ControllerFactory of kind 3) when it is null, for
        // example after onNewIntent dropped it for a secure launch.
        this.latestMedia = (MediaItem) Optional.ofNullable(this.latestMedia).orElseGet(new ControllerFactory(this, 3));
        WidgetLifecycleObserver bitrateConfig = this.widgetManager;
        // A secure launch, or a missing widget observer, excludes nothing: excludedPaths becomes
        // null. Otherwise the widget updater's widget list is used.
        ArrayList widgetList = (z || bitrateConfig == null) ? null : WidgetInfoUpdater.getInstance(bitrateConfig.camera).widgetList;
        LatestMediaProvider latestMediaProvider = (LatestMediaProvider) this.latestMedia;
        latestMediaProvider.excludedPaths = widgetList;
        MediaItem mediaItem = this.latestMedia;
        String selectedPath;
        // The pending widget id and path are read under WidgetInfoUpdater.stateLock, so both come
        // from the same setPendingWidget call. A secure launch, or no observer, gets an empty path
        // instead.
        if (!z && bitrateConfig != null) {
            Object obj = WidgetInfoUpdater.stateLock;
            synchronized (obj) {
                String str2 = WidgetInfoUpdater.pendingPath;
                selectedPath = WidgetInfoUpdater.resolveWidgetName(WidgetInfoUpdater.pendingWidgetId, str2);
            }
        } else {
            selectedPath = "";
        }
        LatestMediaProvider latestMediaProvider2 = (LatestMediaProvider) mediaItem;
        // The observer path is written under the provider's own lock. refreshSecureContentList and
        // queueMediaSave take the same lock.
        synchronized (latestMediaProvider2) {
            latestMediaProvider2.observer.path = selectedPath;
        }
        MediaItem mediaItem2 = this.latestMedia;
        boolean isUsbStorageAvailable = isUsbStorageAvailable();
        LatestMediaProvider latestMediaProvider3 = (LatestMediaProvider) mediaItem2;
        synchronized (latestMediaProvider3) {
            // A runnable still waiting from an earlier call is removed first, so only one update
            // per provider is queued and it carries the newest flags. Example: two calls before
            // the handler runs leave one runnable holding the second call's USB and secure values.
            // The runnable object is shared, so its fields are set after the removal and before
            // the post, all under the provider lock.
            if (handler.hasCallbacks(latestMediaProvider3.observer)) {
                handler.removeCallbacks(latestMediaProvider3.observer);
            }
            UpdateLatestMediaRunnable updateRunnable = latestMediaProvider3.observer;
            updateRunnable.isUsbStorageAvailable = isUsbStorageAvailable;
            updateRunnable.isSecureCamera = z;
            handler.post(updateRunnable);
        }
    }

    /**
     * Returns 0 when the activity has no display yet, and logs a warning.
     */
    public final int getDisplayRotation() {
        Display display = getDisplay();
        if (display == null) {
            Log.w("Camera17", "getDisplayRotation() : getDisplay() is null");
            return 0;
        }
        return display.getRotation();
    }

    /**
     * Rebuilds the provider's URI list from the media store and keeps only the secure entries that
     * still exist. Everything runs under the provider's lock, so other users of the list wait
     * until the rebuild is done.
     */
    public final void refreshSecureContentList() {
        LatestMediaProvider latestMediaProvider = (LatestMediaProvider) this.latestMedia;
        synchronized (latestMediaProvider) {
            // The old list is cloned before clearUriList, because the rebuild below matches the
            // old entries against the freshly queried ones.
            ArrayList lastUriList = (ArrayList) latestMediaProvider.uriList.clone();
            ArrayList mediaPathList = latestMediaProvider.getMediaPathList();
            Uri secMediaUri = ImageUtils2.secMediaUri;
            String[] strArr = {"_id", "burst_group_id"};
            String join = TextUtils.join(", ", mediaPathList);
            // The selection is built from the provider's media path list joined by ", "; for
            // example, ids 12 and 15 give "_id IN (12, 15)". The selection and the sort order are
            // passed under the ContentResolver query-argument Bundle keys.
            String str = "_id IN (" + join + ")";
            latestMediaProvider.clearUriList();
            Bundle bundle = new Bundle();
            bundle.putString("android:query-arg-sql-selection", str);
            bundle.putString("android:query-arg-sql-sort-order", "datetime DESC, _id DESC");
            try (Cursor pathList = DeviceUtils.query(latestMediaProvider.resolver, secMediaUri, strArr, bundle)) {
                if (pathList != null) {
                    // Rows come newest first, so walking from the last row back to the first adds
                    // them oldest first. Each entry pairs the content URI built from _id with the
                    // row's burst_group_id.
                    pathList.moveToLast();
                    for (int count = pathList.getCount(); count > 0; count--) {
                        int iBurstGroupId = pathList.getInt(pathList.getColumnIndexOrThrow("burst_group_id"));
                        latestMediaProvider.uriList.add(new MediaUriId(ContentUris.withAppendedId(ImageUtils2.secMediaUri, pathList.getLong(pathList.getColumnIndexOrThrow("_id"))), iBurstGroupId));
                        pathList.moveToPrevious();
                    }
                }
            } catch (Exception e) {
                // A failed query is only logged. The list was cleared already, so only the burst
                // group lookups below can put entries back.
                Log.e("LatestMediaContent", "updateSecureContentDataList failed");
            }
            ArrayList latestUriList = new ArrayList();
            // An old entry is kept, with its original URI, when any queried entry has the same
            // file name. The labelled continue moves on after the first match, so each old entry
            // is added at most once.
            nextUri:
            for (MediaUriId mediaUriId : (ArrayList<MediaUriId>) lastUriList) {
                String fileName = LatestMediaProvider.getFileName(mediaUriId.uri);
                for (MediaUriId currentUriId : (ArrayList<MediaUriId>) latestMediaProvider.uriList) {
                    if (fileName.compareTo(LatestMediaProvider.getFileName(currentUriId.uri)) == 0) {
                        latestUriList.add(mediaUriId);
                        continue nextUri;
                    }
                }
                // An old entry with no name match but a positive group id (the second value of
                // MediaUriId) is replaced by the URI that getUriFromBurstGroupId finds for that
                // group, if there is one. Entries with an id of 0 or below, or with no group URI,
                // are dropped. Example: old entries A (group 0) and B (group 7), neither found by
                // name: A is dropped, and B becomes the group 7 URI when one exists.
                int i2 = mediaUriId.mediaId;
                if (i2 > 0) {
                    Uri uriFromBurstGroupId = latestMediaProvider.getUriFromBurstGroupId(i2);
                    if (uriFromBurstGroupId != null) {
                        latestUriList.add(new MediaUriId(uriFromBurstGroupId, mediaUriId.mediaId));
                    }
                }
            }
            // The result keeps the order of the old list, not the order of the query.
            latestMediaProvider.uriList = (ArrayList) latestUriList.clone();
        }
    }

    /**
     * Made on first use and then reused. initializeCameraMode drops it after finishing the
     * document scan fragment for a quick launch, so the next call builds a fresh one.
     */
    public final DocumentScanManager getEffectProcessor() {
        if (this.cameraInfoHelper == null) {
            this.cameraInfoHelper = new DocumentScanManagerImpl(this, this.eventListener);
        }
        return this.cameraInfoHelper;
    }

    /**
     * Skipped in attach mode and until the layer manager view exists and is resumed. The work runs
     * on the background handler as CameraRunnable kind 2.
     */
    public final void updateThumbnail() {
        Log.i("Camera17", "updateThumbnail");
        if (!this.cameraSettings2.isAttached() && isLayerManagerReady()) {
            this.backgroundHandler.post(new CameraRunnable(this, 2));
        }
    }

    /**
     * Because the view is inflated on first request, any caller, isCaptureAvailable for instance,
     * can trigger the inflation. isLayerManagerReady checks the field instead and so never does.
     */
    public final LayerManagerView getLayerManagerView() {
        if (this.layerManagerView == null) {
            initializeLayerManagerView();
        }
        return this.layerManagerView;
    }

    /**
     * The controller is fetched once, from the session cache under the caller name this camera was
     * started with ("multi_scan_caller"): the scan screens it starts (SingleScanImageEditActivity,
     * ElreLiaImageSaveActivity) are handed that name and read the cache under it, so both sides
     * share one scan store (cameraId was set nowhere: a caller's pages went to "Camera").
     */
    public final app.dispatch3.ScanManager getCameraController() {
        if (this.accessoryManager == null) {
            this.accessoryManager = CameraSessionCache.getCameraInstance(this, getIntent().getStringExtra("multi_scan_caller"));
        }
        return this.accessoryManager;
    }

    /**
     * A running engine is paused. A stopped engine is reopened only when flagW is set; otherwise
     * the error is only logged.
     */
    public final void handleCameraError() {
        if (this.cameraSession.isRunning()) {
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
     * Acts only when the pausing image is visible. The hiding itself is CameraRunnable kind 3 run
     * on the UI thread, so this may be called from other threads.
     */
    public final void hidePausingView() {
        if (this.appCore.imageView.getVisibility() == View.VISIBLE) {
            Log.v("Camera17", "hidePausingView");
            runOnUiThread(new CameraRunnable(this, 3));
        }
    }

    /**
     * Created once and reused by resumeCamera's later calls. loadOnLaunch and onPause call start
     * and stop on it without a null check, so onCreate makes it before either can run. onDestroy
     * clears and nulls it.
     */
    public final void initializeSettingsHelper() {
        if (this.accessoryDeviceManager == null) {
            this.accessoryDeviceManager = new HidAccessoryManager(this, this.cameraSession, this.cameraResources);
        }
    }

    public final void initializeWelnetixAssistant() {
        // Either the feature or a from-welnetix launch enables this. The executor's start runs on
        // every call, even when an executor already exists.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_WELNETIX) || getIntent().getBooleanExtra("from-welnetix", false)) {
            // The executor is a shared instance. The field keeps the first one obtained, and later
            // calls start that same executor again.
            this.assistantManager = Optional.ofNullable(this.assistantManager).orElseGet(WelnetixExecutor::getInstance);
            this.assistantManager.start(super.getApplicationContext(), this, this.cameraSession, this.cameraSettingsStore, this.cameraResources);
        }
    }

    /**
     * Returns at once when the controller already exists, the feature is off, or the
     * TILTA_WIRELESS_LENS_CONTROLLER setting is not 1. onCreate and onResume both call this, so
     * Bluetooth permissions granted after a refused request give the controller on the next
     * resume.
     */
    public final void initializeTiltaController() {
        if (this.bindingHelper != null || !FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_TILTA_WIRELESS_LENS_CONTROLLER) || this.cameraSettings2.getEffectiveValue(SettingKey.TILTA_WIRELESS_LENS_CONTROLLER) != 1) {
            return;
        }
        if (PermissionUtils.hasAllPermissions(super.getApplicationContext(), List.of("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"))) {
            this.bindingHelper = new BleAccessoryManager(this, this.cameraSession, this.cameraResources);
        } else {
            boolean isSecureCamera = this.cameraSettings2.isSecureCamera();
            // The runnable runs only when a secure keyguard dismissal is cancelled or fails; the
            // one-int DispatchRunnable named here holds no target, so it can touch nothing of this
            // activity: no runnable is passed, as the audio panel's Bluetooth check does. The
            // controller is created on the next call once both permissions are held.
            Log.i("PermissionUtils", "startCheckBluetoothPermission");
            PermissionUtils.startCheckBluetoothPermission(this, isSecureCamera, -1, null, null);
        }
    }

    /**
     * z is true only from onCreate, where the multi-window mode comes from the facade;
     * resumeCamera passes false and uses the stored MULTI_WINDOW_MODE value. The settings type is
     * 1 for any non-zero multi-window mode, otherwise 2 for a widget camera, otherwise 0, so
     * multi-window wins over widget.
     */
    public final void initializeCameraMode(boolean z) {
        int i;
        int iB = z ? this.mMultiWindowFacade.getMultiWindowMode() : this.cameraSettings2.getEffectiveValue(SettingKey.MULTI_WINDOW_MODE);
        if (iB != 0) {
            androidx.compose.remote.core.operations.a_2.logDebugInt(iB, "initializeCameraMode : MultiWindow mode ", "Camera17");
            i = 1;
        } else if (this.cameraSettings2.isWidgetCamera()) {
            Log.v("Camera17", "initializeCameraMode : widget mode.");
            i = 2;
        } else {
            i = 0;
        }
        this.cameraSettings2.setSettingsType(i);
        this.appCore.mainLayout.setResizable(this.cameraSettings2.settingsStore.isResizable());
        this.cameraSettings2.setSettingValue(SettingKey.MULTI_WINDOW_MODE, iB);
        this.cameraSettings2.setSettingValue(SettingKey.SECURE_CAMERA, CameraUtil.isSecureCameraLaunch(this, getIntent()) ? 1 : 0);
        this.cameraSettings2.setSettingValue(SettingKey.KNOX_MODE, CameraUtil.isManagedProfile(this) ? 1 : 0);
        // Linked settings and the dim state are refreshed only after MULTI_WINDOW_MODE,
        // SECURE_CAMERA and KNOX_MODE are written, so they see this launch's values.
        this.cameraSettings2.checkLinkedSettings(this);
        this.cameraSettings2.refreshDim();
        // flagO is still false during onCreate's call, so this acts only on a later call. There, a
        // non-secure, non-watch launch without the brief widget stops showing over the lock
        // screen.
        if (this.flagO && !this.cameraSettings2.isSecureCamera() && !isFromWatch(getIntent()) && this.cameraSettings2.getEffectiveValue(SettingKey.BRIEF_WIDGET_CAMERA) == 0) {
            setShowWhenLocked(false);
        }
        if (!this.cameraSettings2.isSecureCamera() && getIntent().getBooleanExtra("from-welnetix", false)) {
            this.captureController2.runAfterUnlock(null, ReopenMode.NONE);
        }
        // Quick launch needs the MAIN action, the isQuickLaunchMode extra, and a QUICK_LAUNCH
        // setting of 1 or 3. Example: the extra present with a setting of 2 leaves flagP false.
        // onPause removes the extra, so a later resumeCamera does not see it again.
        boolean z2 = "android.intent.action.MAIN".equals(getIntent().getAction()) && getIntent().getBooleanExtra("isQuickLaunchMode", false);
        int effectiveValue = this.cameraSettings2.getEffectiveValue(SettingKey.QUICK_LAUNCH);
        this.flagP = z2 && (effectiveValue == 1 || effectiveValue == 3);
        Log.d("Camera17", "isQuickLaunch : " + this.flagP + ", keyCode : " + getIntent().getIntExtra("KEYCODE", 0));
        Log.i("Camera17", "initializeCameraMode : QuickLaunch = " + this.flagP + ", Secure = " + this.cameraSettings2.isSecureCamera() + ", Knox = " + this.cameraSettings2.isKnoxMode() + ", MultiWindow mode = " + iB + ", Widget = " + this.cameraSettings2.isWidgetCamera());
        if (i == 1) {
            // The facade is told about multi-window mode only after the settings above are
            // written.
            this.mMultiWindowFacade.onMultiWindowMode();
        }
        // A quick launch closes a visible document scan fragment and drops its manager, so the
        // camera is shown instead.
        if (!this.flagP || !isEffectProcessorActive()) {
            return;
        }
        this.cameraInfoHelper.finishDocumentScanFragment();
        this.cameraInfoHelper = null;
    }

    /**
     * Needs CLEAN_HDMI on, no private display and a non-resizable settings store. The manager is
     * made once, but start runs on every call (onCreate and resumeCamera); stopHdmiServiceManager
     * stops it and drops it.
     */
    public final void startHdmiService() {
        if (this.cameraSettings2.getEffectiveValue(SettingKey.CLEAN_HDMI) != 1) {
            return;
        }
        if (CameraUtil.hasPrivateDisplay(this) || this.cameraSettings2.settingsStore.isResizable()) {
            return;
        }
        this.hdmiServiceManager = Optional.ofNullable(this.hdmiServiceManager).orElseGet(() -> new HdmiServiceManagerImpl(this, this.cameraSession, this.shootingModeController));
        this.hdmiServiceManager.start();
    }

    public final void initializeLayerManagerView() {
        if (this.layerManagerView != null) {
            Log.w("Camera17", "Layer manager view is inflated already.");
            return;
        }
        // A view stub can be inflated only once, which is why the guard above returns when the
        // view exists.
        this.layerManagerView = (LayerManagerView) this.appCore.viewStubProxy.getViewStub().inflate();
        this.layerManagerView.setViewBinding(this.appCore.viewStubProxy.getBinding());
        // The presenter is set before initialize, and the view then joins the activity lifecycle
        // so it follows the resume and pause callbacks.
        LayerManagerPresenter layerManagerPresenter = new LayerManagerPresenter(this, this.cameraSession, this.layerManagerView, this.cameraResources, this.backInvokedCallback);
        this.layerManagerView.setPresenter(layerManagerPresenter);
        this.layerManagerView.initialize();
        getLifecycle().addObserver(getLayerManagerView());
        // Orientation events reach the layers through this listener; onDestroy removes it from the
        // layout.
        this.appCore.mainLayout.setOrientationEventListener(new CameraInsetsOrientationListener(this));
        LayerManagerView layerManagerView = this.layerManagerView;
        int iRotation = (int) this.appCore.mainLayout.getRotation();
        layerManagerView.getClass();
        // The layout rotation becomes the layers' angle: 90 and -90 swap sign, while 0 and 180
        // pass unchanged. Example: a layout turned to 90 degrees tells the layers -90; one turned
        // to 180 tells them 180.
        if (iRotation == -90 || iRotation == 90) {
            iRotation *= -1;
        }
        layerManagerView.onOrientationChanged(iRotation);
        ((PreviewAnimationLayerView) this.layerManagerView.getPreviewAnimationLayerManager()).showBlackArea();
        ShootingModeProvider shootingModeProvider = this.shootingModeController;
        // A mode started before inflation is told about it here, once the view exists: its view
        // joins the shooting mode layer.
        if (shootingModeProvider != null) {
            shootingModeProvider.initializeView();
        }
    }

    /**
     * Only a watch launch creates the watch manager (once) and starts it. z is true only from
     * onNewIntent for a launch from a watch broadcast. Any other launch writes WATCH_MODE 0.
     */
    public final void initializeWatchManager(boolean z) {
        boolean zIsFromWatch = Camera.isFromWatch(getIntent());
        androidx.room.coroutines.b.logVerboseFlag("initializeWatchManager : launchedFromWatch = ", "Camera17", zIsFromWatch);
        if (zIsFromWatch) {
            if (this.backgroundTask == null) {
                this.backgroundTask = new WatchServiceManagerImpl(this, this.cameraSession, this.cameraResources, this.shootingModeController);
            }
            this.backgroundTask.start(z);
        } else {
            this.cameraSettings2.setSettingValue(SettingKey.WATCH_MODE, 0);
        }
    }

    /**
     * With z true, the observer is made and joins the lifecycle, then the widget id from the
     * intent is stored. With z false, the widget's save folder is loaded and the result is
     * handled.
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
            int intExtra = intent.getIntExtra("appWidgetId", 0);
            androidx.room.coroutines.b.logInfoInt(intExtra, "initialize : appWidgetId=", "CameraWidgetManager");
            // A widget launch into a resizable store is refused: the extra is removed, a toast is
            // shown, and WIDGET_CAMERA_ID is left unset.
            if (intExtra != 0 && cameraSettings.settingsStore.isResizable()) {
                Log.w("CameraWidgetManager", "initialize : return because widget camera is not support resizable mode");
                intent.removeExtra("appWidgetId");
                Toast.makeText(camera, R.string.not_supported_feature_in_multiwindow, Toast.LENGTH_SHORT).show();
                return;
            }
            cameraSettings.setSettingValue(SettingKey.WIDGET_CAMERA_ID, intExtra);
            // BRIEF_WIDGET_CAMERA is written only while it is still 0. It becomes 1 only for a
            // widget camera launched with is_brief_widget.
            if (cameraSettings.getEffectiveValue(SettingKey.BRIEF_WIDGET_CAMERA) == 0) {
                boolean zIsWidgetCamera = cameraSettings.isWidgetCamera();
                cameraSettings.setSettingValue(SettingKey.BRIEF_WIDGET_CAMERA, (!zIsWidgetCamera || !intent.getBooleanExtra("is_brief_widget", false)) ? 0 : 1);
            }
            // Both branches return; a shop demo first writes the default widget info.
            if (CameraUtil.isShopDemo(camera)) {
                WidgetUtil.updateDefaultWidgetInfoForShopDemo(camera);
                return;
            }
            return;
        }
        // The result code i is 0 when loaded, 1 when the widget's info is missing, 2 when its save
        // folder is invalid or absent, and 3 when its storage is not mounted.
        WidgetInfoUpdater widgetInfoUpdaterInstance = WidgetInfoUpdater.getInstance(camera);
        int i;
        SettingKey settingKey = SettingKey.WIDGET_CAMERA_ID;
        int effectiveValue = cameraSettings.getEffectiveValue(settingKey);
        HashMap map = widgetInfoUpdaterInstance.widgetMap;
        Log.i("WidgetInfoUpdater", "loadWidgetImageSavingDirectory");
        widgetInfoUpdaterInstance.widgetList.clear();
        // A normal camera (widget id 0) walks every stored widget and hands each existing info to
        // the updater through a SwitchConsumer, logging the ids, for example "[3][7]", or "empty".
        // The pending widget is then reset to Integer.MIN_VALUE with no path.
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
                // Only storage 1 needs the external volumes refreshed and checked; any other
                // storage counts as mounted.
                if (widgetInfo.storage == 1) {
                    StorageProvider.updateExternalVolumes(camera);
                    zIsMounted = StorageProvider.isMounted(1);
                }
                if (!zIsMounted) {
                    WidgetInfoUpdater.setPendingWidget(widgetInfo.storage != 0 ? 0 : 1, "");
                    i = 3;
                } else {
                    boolean zF = true;
                    // An empty saveTo counts as found. Otherwise the path must pass
                    // isInvalidSavePath and the resolved folder must exist. Example: a saveTo
                    // folder that was deleted from storage gives result 2.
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
        androidx.room.coroutines.b.logInfoInt(i, "handleResultLoadWidgetSavingDirectory : result=", "CameraWidgetManager");
        // Result 1 on a shop demo registers the widget again from its settings. Otherwise the
        // lockscreen or normal configuration screen is started for this widget id, and the camera
        // finishes even when that screen could not be found.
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
            intent2.setFlags(268468224);
            intent2.putExtra("appWidgetId", effectiveValue2);
            intent2.putExtra("is_brief_widget", z2);
            try {
                camera.startActivity(intent2);
            } catch (ActivityNotFoundException e) {
                Log.e("CameraWidgetManager", "handleResultLoadFailWidgetIdNotExit - activity is not found");
            }
            camera.finish();
            return;
        }
        // Results 2 and 3 show the widget setting tips popup, hide the key screen layer, and
        // refresh the widget, telling it whether the storage was missing.
        if (i != 2 && i != 3) {
            return;
        }
        ((PopupLayerView) camera.getLayerManagerView().getPopupLayerManager()).showPopup(PopupId.WIDGET_SETTING_TIPS);
        camera.getLayerManagerView().setKeyScreenLayerVisibility(false);
        WidgetInfoUpdater.getInstance(camera).refreshWidget(camera, cameraSettings.getEffectiveValue(settingKey), i == 3);
    }

    /**
     * True only for a fixed (non-resizable) store whose current facing supports angle change.
     */
    public final boolean isModeSwitchable() {
        return !this.cameraSettings2.settingsStore.isResizable() && this.captureCapability.isAngleChangeSupported(this.cameraSettings2.getFacing());
    }

    public final boolean isAttachFragmentVisible() {
        AttachModeManager attachModeHolder = this.attachFragmentHolder;
        return attachModeHolder != null && attachModeHolder.isAttachFragmentVisible();
    }

    /**
     * False when the manager is gone (onDestroy nulls it), so isCameraRecoveryMode then reports no
     * recovery.
     */
    public final boolean isCameraStateNotNormal() {
        CameraRecoveryManager cameraRecoveryManager = this.cameraState;
        return cameraRecoveryManager != null && !cameraRecoveryManager.isCurrentState(CameraRecoveryManager.State.NORMAL);
    }

    /**
     * The checks run in order and the first refusal returns, most of them with a log. A refusal
     * from the key screen or menu layer returns false without a log. Calling this may inflate the
     * layer manager view through getLayerManagerView.
     */
    public final boolean isCaptureAvailable() {
        ShootingModeProvider shootingModeProvider = this.shootingModeController;
        if (!shootingModeProvider.isShootingAvailable()) {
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
        if (!getShootingModeFeature().isTakingPictureSupported() && !getShootingModeFeature().isRecordingSnapshotSupported()) {
            Log.w("Camera17", "Capture is not available - Taking picture is not supported.");
            return false;
        }
        if (getLayerManagerView().getKeyScreenLayerManager().isCaptureAvailable() && getLayerManagerView().getMenuLayerManager().isCaptureAvailable()) {
            CommonEngine commonEngine = this.cameraSession;
            if (!commonEngine.isCurrentState(Engine.State.PREVIEWING)) {
                Log.w("Camera17", "Capture is not available - current state is not PREVIEWING");
                return false;
            }
            if (!getLayerManagerView().getMenuLayerManager().isActive(MenuId.MORE_MENU)) {
                return true;
            }
            Log.w("Camera17", "Capture is not available - more menu is activate.");
            return false;
        }
        return false;
    }

    /**
     * Errors are handled only while this activity is top resumed and its engine runs: once
     * prepareToStopEngine has stopped the engine, its late errors are ignored.
     */
    @Override
    public final boolean isNeedToHandleCameraError() {
        return this.isTopResumed && this.cameraSession.isRunning();
    }

    @Override
    public final boolean isVtCallOngoing() {
        return CallStateManager.isVtCallOngoing(getApplicationContext());
    }

    // The executor is shared; it runs while a rule's actions are queued in it.
    @Override
    public final boolean isWelnetixRuleRunning() {
        return WelnetixExecutor.getInstance().isRunning();
    }

    /**
     * True in any of PREPARING, CAPTURING, STARTING or STOPPING; every other capture state counts
     * as not capturing.
     */
    public final boolean isCapturing() {
        CommonEngine commonEngine = this.cameraSession;
        if (!commonEngine.isCurrentCaptureState(Engine.CaptureState.PREPARING)) {
            CommonEngine commonEngine2 = this.cameraSession;
            if (!commonEngine2.isCurrentCaptureState(Engine.CaptureState.CAPTURING)) {
                CommonEngine commonEngine3 = this.cameraSession;
                if (!commonEngine3.isCurrentCaptureState(Engine.CaptureState.STARTING)) {
                    CommonEngine commonEngine4 = this.cameraSession;
                    if (!commonEngine4.isCurrentCaptureState(Engine.CaptureState.STOPPING)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * False while no document scan manager has been made.
     */
    public final boolean isEffectProcessorActive() {
        DocumentScanManager documentScanManager = this.cameraInfoHelper;
        return documentScanManager != null && documentScanManager.isDocumentScanFragmentVisible();
    }

    public final boolean isNotFixedMode() {
        return !this.cameraSettings2.settingsStore.isResizable();
    }

    /**
     * With lock task mode in any non-zero state, the answer is true unless the camera is attached.
     */
    public final boolean isLockTaskMode() {
        CameraSettings cameraSettings = this.cameraSettings2;
        Map map = PrefixMergeFunction.modeMap;
        ActivityManager activityManager = (ActivityManager) getSystemService("activity");
        return (activityManager == null || activityManager.getLockTaskModeState() == 0) ? false : !cameraSettings.isAttached();
    }

    /**
     * Checks the field first, so asking this never inflates the view.
     */
    public final boolean isLayerManagerReady() {
        return this.layerManagerView != null && getLayerManagerView().resumed;
    }

    /**
     * True while recording, or while switching facing during a recording. onKeyUp only logs the
     * menu key in these states, and onTopResumedActivityChanged skips its refresh.
     */
    public final boolean isRecordingOrSwitching() {
        CommonEngine commonEngine = this.cameraSession;
        if (!commonEngine.isCurrentCaptureState(Engine.CaptureState.RECORDING)) {
            CommonEngine commonEngine2 = this.cameraSession;
            if (!commonEngine2.isCurrentCaptureState(Engine.CaptureState.SWITCHING_RECORD_FACING)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the shooting mode is active and records, no attach fragment is shown, the
     * recording manager allows it (call, capture, policy, input, media resource, state and storage;
     * with showToast its refusals show their message, toast or popup), and the menu layer is
     * neither in an operation nor showing the more menu.
     */
    @Override
    public final boolean isRecordingAvailable(boolean showToast) {
        if (!isShootingModeActive() || !getShootingModeFeature().isRecordingMode()) {
            return false;
        }
        if (isAttachFragmentVisible()) {
            Log.w("Camera17", "Recording is not available - attach fragment visible.");
            return false;
        }
        if (!this.cameraSession.getRecordingManager().isRecordingAvailable(showToast)) {
            return false;
        }
        MenuLayerManager menuLayerManager = getLayerManager().getMenuLayerManager();
        if (!menuLayerManager.isCaptureAvailable()) {
            Log.w("Camera17", "Recording is not available - menu operation is not completed.");
            return false;
        }
        if (menuLayerManager.isActive(MenuId.MORE_MENU)) {
            Log.w("Camera17", "Recording is not available - more menu is activate.");
            return false;
        }
        return true;
    }

    /**
     * A stopped engine counts as not previewing, whatever its state says.
     */
    public final boolean isInPreviewState() {
        CommonEngine cameraSession = this.cameraSession;
        if (!cameraSession.isRunning()) {
            return false;
        }
        return cameraSession.isCurrentState(Engine.State.PREVIEWING);
    }

    public final boolean isShootingModeActive() {
        return this.shootingModeController != null && this.shootingModeController.isActivated();
    }

    /**
     * Needs facing value 1, angle change support for that facing, and SENSOR_CROP set to 1; any
     * other facing returns false.
     */
    public final boolean isSensorCropSupported() {
        if (this.cameraSettingsStore.getCameraFacing() == 1) {
            ShootingModeFeatureProvider capability = this.captureCapability;
            int cameraFacing = this.cameraSettingsStore.getCameraFacing();
            if (capability.isAngleChangeSupported(cameraFacing)
                    && this.cameraSettings2.getSettingValue(SettingKey.SENSOR_CROP) == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids without seamless zoom are never supported. Without video support every seamless id is
     * accepted. With night video on (1), or with the APV indicator on and an APV size selected, it
     * returns false. Otherwise the zoom-controlling camera's capability must support the video size
     * chosen for it.
     */
    public final boolean isCameraModeSupported(CameraId cameraId) {
        if (CameraId.isSeamlessZoomSupported(cameraId)) {
            CameraId nextCameraId = cameraSession.getZoomControlCameraId(cameraId);
            ShootingModeFeatureProvider cameraCapability = this.captureCapability;
            if (!cameraCapability.isRecordingSupported()) {
                return true;
            }
            if (this.cameraSettings2.getSettingValue(SettingKey.NIGHT_VIDEO) != 1) {
                CameraSettings cameraSettingsForNextCamera = this.cameraSettings2;
                CameraSettings cameraSettings = cameraSettingsForNextCamera;
                int qualityValue = cameraSettings.getVideoSizeIndex(nextCameraId);
                CameraSettings cameraSettings2 = this.cameraSettings2;
                if (cameraSettings2.getSettingValue(SettingKey.APV_INDICATOR) != 1
                        || !DeviceUtils.isApvCompatible(Resolution.getResolution(qualityValue))) {
                    return cameraSession.getCapability(nextCameraId).isVideoResolutionSupported(Resolution.getResolution(qualityValue));
                }
            }
        }
        return false;
    }

    /**
     * Otherwise the platform's own answer is returned.
     */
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
     * The checks run in order and the first failure logs its reason: the setting is off, the mode
     * has no USB support, attach video mode, a widget camera, and finally the storage itself
     * (StorageProvider index 2).
     */
    public final boolean isUsbStorageAvailable() {
        CameraSettings cameraSettings2 = this.cameraSettings2;
        SettingKey key_SAVE_VIDEOS_TO_EXTERNAL_STORAGE = SettingKey.SAVE_VIDEOS_TO_EXTERNAL_STORAGE;
        if (cameraSettings2.getSettingValue(key_SAVE_VIDEOS_TO_EXTERNAL_STORAGE) == 0) {
            Log.w("Camera17", "isUsbStorageAvailable : SAVE_VIDEOS_TO_EXTERNAL_STORAGE is disabled.");
            return false;
        }
        if (!getShootingModeFeature().isUsbStorageSupported()) {
            Log.w("Camera17", "isUsbStorageAvailable : USB storage is not supported.");
            return false;
        }
        if (this.cameraSettingsStore.isAttachVideoMode()) {
            Log.w("Camera17", "isUsbStorageAvailable : Attach video mode");
            return false;
        }
        if (this.cameraSettings2.isWidgetCamera()) {
            Log.w("Camera17", "isUsbStorageAvailable : widget camera");
            return false;
        }
        if (!StorageProvider.isAvailable(this, 2)) {
            Log.w("Camera17", "isUsbStorageAvailable : USB storage is not available.");
            return false;
        }
        return true;
    }

    // The gallery manager opens the gallery, first dismissing the keyguard where it must.
    public final void handleCaptureClick(ImageView imageView) {
        getGalleryManager().launchGallery(imageView);
    }

    // The gallery manager starts the picker for request code 2036, with the preview animation.
    public final boolean launchGalleryForFilterImage() {
        return getGalleryManager().launchGalleryForSelectMyFilterImage();
    }

    /**
     * Runs the deferred part of the launch after the first preview. It frees the orientation lock
     * and the system keys, enables orientation events, inflates the remaining layers and activates
     * the mode, then starts update checks, filters, voice and accessories, and finally logs the
     * launch type.
     */
    public final void loadOnLaunch() {
        Log.i("VerificationLog", "Executed");
        // The first preview has completed (the generic event handler's isFirstStartingPreviewCompleted):
        // the preview callbacks' gates read it as isPreviewReady until the next pause.
        this.isPreviewReady = true;
        DeviceUtils.traceLaunchSection("Launch - LazyLoading", true);
        DeviceUtils.logLaunchEvent("Launch", getDebugTag(), false);
        // reportFullyDrawn marks the launch as complete for the platform's launch timing.
        reportFullyDrawn();
        this.windowManager.lockCurrentOrientation(false);
        requestSystemKeyEvents(false);
        Context context2 = super.getApplicationContext();
        CameraOrientationEventManager.getInstance().enable(context2);
        // The lazy loading that this section names: the layers not created yet are inflated (the
        // layer manager counts as initialized from then on, so a mode switched to later gets its
        // view) and the current mode's view joins the shooting mode layer; the mode is activated
        // unless the first preview already did it.
        startLazyLoading();
        this.shootingModeController.onActivate();
        // Update checks start here, then the location tag guide for a first launch is shown
        // through the same dialog manager.
        this.appUpdateCheckManager.initialize();
        this.appUpdateCheckManager.showCameraDialog(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_FIRST_LAUNCH_CAMERA);
        // The filter manager starts its background loader once (while the camera runs and filters
        // are supported) and logs the start and end of loadHeavyResources.
        this.filterManager.loadFilters();
        // The other version's popup manager took back its QR scanner notification here (unless the
        // QR scanner mode was on); this version's managers post no such notification, so there is
        // nothing to take back.
        // The animation view leaves the layout when preview is not running or settings are
        // read-only.
        if (!isInPreviewState() || this.cameraSettings2.settingsStore.isReadOnly()) {
            ((PreviewAnimationLayerView) getLayerManagerView().getPreviewAnimationLayerManager())
                    .binding.container.setVisibility(View.GONE);
        }
        // Voice recognition starts once the launch work is done (start() checks the setting, the
        // running state and the first preview itself).
        this.audioSession.start();
        // The accessory manager looks for bonded HID peripherals (with BLUETOOTH_CONNECT) and
        // registers its gesture receiver.
        this.accessoryDeviceManager.start();
        // The launch type is chosen in priority order: quick launch by the power button, attach,
        // widget, QR scanner, watch, shortcut, lock screen swipe, and otherwise general. Example:
        // a widget camera started with the from_shortcut extra logs WIDGET, because widget is
        // checked first.
        com.sec.android.app.camera.interfaces.SaLogEventId shootingMethod = com.sec.android.app.camera.interfaces.SaLogEventId.LAUNCH_CAMERA;
        LaunchType launchType = LaunchType.GENERAL_LAUNCH;
        if (this.quickLaunched) {
            launchType = LaunchType.QUICK_LAUNCH_BY_POWER_BUTTON;
        } else {
            if (this.cameraSettings2.isAttached()) {
                launchType = LaunchType.ATTACH_CAMERA;
            } else {
                if (this.cameraSettings2.isWidgetCamera()) {
                    launchType = LaunchType.WIDGET;
                } else {
                    SettingKey key = SettingKey.QR_SCANNER_MODE;
                    int value = this.cameraSettings2.getSettingValue(key);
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
        MenuItemMap shootingOptions = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
        CameraSettingValue launchName = CameraSettingValue.CAMERA_LAUNCH_BY_MAIN;
        // Each launch type maps to one setting value id sent with LAUNCH_CAMERA; a general launch
        // keeps CAMERA_LAUNCH_BY_MAIN.
        switch (launchType) {
            case QUICK_LAUNCH_BY_POWER_BUTTON:
                launchName = CameraSettingValue.CAMERA_LAUNCH_QUICK_LAUNCH_BY_POWER_BUTTON;
                break;
            case ATTACH_CAMERA:
                launchName = CameraSettingValue.CAMERA_LAUNCH_BY_ATTACH_MODE;
                break;
            case WIDGET:
                launchName = CameraSettingValue.CAMERA_LAUNCH_BY_WIDGET;
                break;
            case QR_CODE_SCANNER:
                launchName = CameraSettingValue.CAMERA_LAUNCH_BY_QR_CODE_SCANNER;
                break;
            case WATCH:
                launchName = CameraSettingValue.CAMERA_LAUNCH_BY_CAMERA_CONTROLLER;
                break;
            case SHORTCUT:
                launchName = CameraSettingValue.CAMERA_LAUNCH_BY_QUICK_OPTIONS;
                break;
            case LOCK_SCREEN_SWIPE:
                launchName = CameraSettingValue.CAMERA_LAUNCH_BY_LOCK_SCREEN_SWIPE;
                break;
            case GENERAL_LAUNCH:
            default:
                break;
        }
        com.sec.android.app.camera.logging.SaLogUtil.sendSaLog(shootingMethod, launchName.getId());
        // Registers the setting status logging for this activity once the launch event has been
        // sent.
        com.sec.android.app.camera.logging.SaLogUtil.registerSettingStatusLogging(this);
        PerformanceLogger.log(PerfEvent.LAUNCH);
        DeviceUtils.traceLaunchSection("Launch - LazyLoading", false);
    }

    /**
     * A second request while finishing is ignored. onCreate can ask twice: a QR scanner launch and
     * a multi-scan launch in multi-window each call finish.
     */
    @Override
    public final void finish() {
        Log.i("Camera17", "finish");
        boolean finishing = isFinishing();
        if (finishing) {
            Log.w("Camera17", "finish : Returned because activity is finishing.");
        } else {
            super.finish();
        }
    }

    public final void startLazyLoading() {
        // The layer view inflates the layers not created yet (once per view), starts its presenter
        // and registers the layers' touch, key and user interaction listeners.
        getLayerManagerView().inflateLazyLoadingLayer();
        // Colour 0 is fully transparent. The preview background is cleared unless the camera shows
        // on a private display (the preview view is then the surface view the preview manager got).
        if (!CameraUtil.hasPrivateDisplay(this)) {
            this.appCore.surfaceView.setBackgroundColor(0);
        }
        // The current mode's view, inflated once and added to the shooting-mode layer (idempotent).
        // No built presenter has a lazy-loading step, so nothing follows it here.
        shootingModeController.initializeView();
        // A new widget content updater is made on each call and kept on the widget observer;
        // onPause stops it and clears that field.
        WidgetLifecycleObserver widgetObserver = this.widgetManager;
        Camera widgetCamera = widgetObserver.camera;
        WidgetThumbnailUpdater widgetThumbnailUpdater = new WidgetThumbnailUpdater(widgetCamera);
        widgetObserver.widgetConfig = widgetThumbnailUpdater;
        Log.i("WidgetContentManager", "start");
        widgetThumbnailUpdater.stopped = false;
        String saveDirectory;
        widgetThumbnailUpdater.widgetId = widgetCamera.cameraSettings2.getEffectiveValue(SettingKey.WIDGET_CAMERA_ID);
        // A widget camera id of 0 saves to the default camera folder for the current storage
        // setting. Any other id takes its storage and folder from that widget's stored info (its
        // save folder, or the default folder of its storage when it has none).
        if (widgetThumbnailUpdater.widgetId == 0) {
            saveDirectory = ImageUtils2.getDefaultCameraDirectory(widgetCamera.cameraSettings2.getEffectiveValue(SettingKey.STORAGE));
        } else {
            WidgetInfo widgetInfo = (WidgetInfo) WidgetInfoUpdater.getInstance(widgetCamera.getApplicationContext())
                    .widgetMap.get(widgetThumbnailUpdater.widgetId);
            String folderName = widgetInfo.saveTo;
            saveDirectory = TextUtils.isEmpty(folderName) ? ImageUtils2.getDefaultCameraDirectory(widgetInfo.storage) : folderName;
        }
        widgetThumbnailUpdater.storageName = saveDirectory;
        // The updater's handler thread is started on first use; onPause quits it, joins it and
        // nulls it.
        if (widgetThumbnailUpdater.handlerThread == null) {
            HandlerThread handlerThread = new HandlerThread("WidgetContentManager");
            widgetThumbnailUpdater.handlerThread = handlerThread;
            handlerThread.start();
            widgetThumbnailUpdater.handler = new Handler(widgetThumbnailUpdater.handlerThread.getLooper());
        }
        // While the camera runs it updates the widgets itself: background updates are switched off
        // when at least one widget exists (the stop switches them on again).
        if (WidgetInfoUpdater.getInstance(widgetCamera.getApplicationContext()).getWidgetIds().size() > 0) {
            WidgetBackgroundUpdateManager.getInstance().enabled = false;
        }
        registerOrientationListener();
        registerReceivers();
        Context applicationContext = super.getApplicationContext();
        Log.i("BroadcastUtil", "stopVoiceRecorder");
        // getHandler() starts the broadcast thread first when it is not running.
        Optional.ofNullable(BroadcastUtil.getInstance()).ifPresent(new SwitchConsumer(applicationContext, 20));
    }

    public final void registerReceivers() {
        // No caller or class in the tree shows what the other version registered here.
    }

    public final void destroyActivity() {
        // No caller or class in the tree shows what the other version tore down here.
    }

    /**
     * The orientation event manager listens to the device orientation sensor (27) at the normal
     * rate (3) and, until its first known reading, falls back on display 0's rotation in degrees.
     * onPause unregisters it from the same SensorManager.
     */
    public final void registerOrientationListener() {
        Context context = super.getApplicationContext();
        OrientationEventManager orientationEventManager = OrientationEventManager.getInstance();
        SensorRegistry.getInstance(context).registerSensorListener(orientationEventManager, 27, 3);
        int rotation = ((DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE)).getDisplay(0).getRotation();
        // Display rotation to degrees: 1 gives 270, 2 gives 180, 3 gives 90, anything else 0.
        // Example: rotation 1 stores 270, which is used until the sensor reports.
        orientationEventManager.initDisplayOrientation = rotation != 1 ? rotation != 2 ? rotation != 3 ? 0 : 90 : 180 : 270;
    }

    /**
     * Used by handleCameraError when the engine runs. It stops the watch manager
     * (clearOrientationListener), frees the orientation lock, stops the preview surface manager
     * and voice recognition, and hides a visible pausing view; it does not call stopEngine itself.
     */
    public final void pauseCamera() {
        Log.i("Camera17", "pauseCamera : " + getDebugTag());
        // The orientation listener is cleared before the preview pauses. The generic event
        // handler's first-preview flags are reset at the end.
        clearOrientationListener();
        this.windowManager.lockCurrentOrientation(false);
        this.previewController.stopSurfaceManager();
        hidePausingView();
        this.audioSession.stop();
        this.genericEventHandler.resetFlag();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        MainLayout mainLayout = this.appCore.mainLayout;
        // The layout is laid out again when its stored rotation angle no longer matches its view
        // rotation.
        if (mainLayout.rotationAngle != (int) mainLayout.getRotation()) {
            mainLayout.requestLayout();
        }
        // The request codes are handled by ActivityResultHelper, which holds every step per code.
        ActivityResultHelper.handleActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraUtil.applyDeadZone(getWindow());
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.layoutStateManager != null) {
            this.layoutStateManager.onConfigurationChanged(configuration);
        }
        // The window manager recreates the activity on a density, multi window, dark mode or fit to
        // display change, and otherwise broadcasts the new orientation.
        this.windowManager.onConfigurationChanged(configuration);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TraceWrapper.traceBegin("onCreate");

        Log.i("VerificationLog", "onCreate");
        DeviceUtils.logLaunchEvent("Launch - onCreate", getDebugTag(), true);
        DeviceUtils.logLaunchEvent("Launch", getDebugTag(), true);

        // Both flags are set at the start of every creation; nothing in this class clears them.
        this.isLaunching = true;
        this.isResuming = true;

        // The back callback is registered here and removed in onDestroy, or earlier when onKeyUp
        // handles back itself.
        getOnBackInvokedDispatcher().registerOnBackInvokedCallback(-2, this.backInvokedCallback);
        setShowWhenLocked(true);
        // The background thread must exist before onCreate posts the storage step below and before
        // anything refreshes the latest media.
        startBackgroundThread();
        BroadcastUtil.initHandlerThread();
        // The store, its CameraSettings view and the engine depend on one another. The engine is
        // made after the store and the view, and only then handed to the store through setEngine.
        this.cameraSettingsStore = new CameraSettingsImpl(this);
        this.cameraSettings2 = new CameraSettings(this, this.cameraSettingsStore);
        this.cameraSettings = this.cameraSettings2;
        this.cameraSession = new CommonEngine(this, this.genericEventHandler, this.activityTracker);
        this.cameraSettingsStore.setEngine(this.cameraSession);
        this.cameraResources = new ShootingActionManager();
        // The provider needs the store, the engine and the action manager, so it comes after them.
        // captureCapability is the provider's feature provider.
        this.shootingModeController = new ShootingModeProviderImpl(this, this.cameraSettingsStore, this.cameraSession, this.cameraResources);
        ShootingModeFeatureProvider shootingModeFeatureProvider = this.shootingModeController.getFeatureProvider();
        this.captureCapability = shootingModeFeatureProvider;

        // A launch from the application settings, when the restriction check allows it, clears the
        // reset preference and opens the camera settings screen. startEngineIfAvailable later
        // refuses to start for the same extra.
        if (!DeviceUtils.isRestrictionEnabled(this, "content://com.sec.knox.provider/RestrictionPolicy1", "isCameraEnabled") && getIntent().getBooleanExtra("fromApplicationSettings", false)) {
            DeviceUtils.putBooleanPref(super.getApplicationContext(), "pref_key_preference_reset", false);
            startCameraSettingActivity();
        }
        DeviceUtils.logLaunchPhase("Launch - InflateMainLayer", true);
        TraceWrapper.traceBegin("inflateMainLayer");
        int noIncludeId = MainLayoutBinding.DEFAULT_VALUE;
        // DataBindingUtil.inflate is the public form of the bindings' protected inflateInternal
        // (the default component, no parent).
        this.appCore = (MainLayoutBinding) DataBindingUtil.inflate(getLayoutInflater(), R.layout.main, null, false);
        DeviceUtils.logLaunchPhase("Launch - InflateMainLayer", false);
        TraceWrapper.traceEnd();
        // The binding is inflated without a parent and only becomes the content view here. The
        // window manager below needs its main layout, so inflation must come first.
        setContentView(this.appCore.getRoot());

        // The window manager gets the inflated main layout, so it is made after setContentView.
        this.windowManager = new CameraWindowManager(this, this.appCore.mainLayout);
        this.mMultiWindowFacade = new PrefixMergeFunction(this);

        // The dialog manager exists before startEngineIfAvailable, which can show dialogs through
        // it.
        this.appUpdateCheckManager = new CameraDialogManagerImpl(this);
        // The same manager under the name the activity's error, swipe and dialog helpers read.
        this.dialogManager = this.appUpdateCheckManager;
        this.captureController2 = new BadgeSetting(this, this.backPressHandler);
        // The settings mode (multi-window from the facade made above, widget or normal) first, then
        // the widget observer, which reads whether that store is resizable.
        initializeCameraMode(true);
        initializeWidgetManager(true);
        String action = getIntent().getAction();
        // The five capture actions (image, video, secure image and the two motion photo actions)
        // get an attach mode manager. Other launches leave it null, which isAttachFragmentVisible
        // allows for.
        if ("android.media.action.IMAGE_CAPTURE".equals(action) || "android.media.action.VIDEO_CAPTURE".equals(action) || "android.media.action.IMAGE_CAPTURE_SECURE".equals(action) || "android.provider.action.MOTION_PHOTO_CAPTURE".equals(action) || "android.provider.action.MOTION_PHOTO_CAPTURE_SECURE".equals(action)) {
            // The manager reads the intent's extras (output uri, limits, recorder profile); the
            // mode update checks the caller's location permission and writes ATTACH_MODE.
            this.attachFragmentHolder = new AttachModeManagerImpl(this, this.cameraSession);
            this.attachFragmentHolder.updateAttachMode(action);
        }

        // A QR launch in multi-window finishes, but the rest of onCreate still runs.
        // QR_SCANNER_MODE is written for every launch, and is 0 when the extra is absent.
        boolean isQrMode = getIntent().getBooleanExtra("is_qr_mode", false);
        if (isQrMode && isInMultiWindowMode()) {
            Log.w("Camera17", "initializeQrScannerMode: Multi-window camera is not supported for QR Scanner mode");
            finish();
        }
        this.cameraSettings2.setSettingValue(SettingKey.QR_SCANNER_MODE, isQrMode ? 1 : 0);
        // MIRROR_LAUNCH_TYPE becomes 2 only for a launch gesture with mirror view on and
        // MIRROR_FROM_LOCK_SCREEN set to 1.
        if (this.cameraSettings2.getEffectiveValue(SettingKey.MIRROR_VIEW) != 0 && CameraUtil.isCameraLaunchGesture(getIntent()) && this.cameraSettings2.getEffectiveValue(SettingKey.MIRROR_FROM_LOCK_SCREEN) == 1) {
            this.cameraSettings2.setSettingValue(SettingKey.MIRROR_LAUNCH_TYPE, 2);
        }
        // With multi-scan support, the caller name is kept and the scan manager is started on
        // every launch; MULTI_SCAN_MODE follows the extra.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            boolean isElreLiaMode = getIntent().getBooleanExtra("is_multi_scan_mode", false);
            this.elreLiaCaller = getIntent().getStringExtra("multi_scan_caller");
            if (isElreLiaMode && isInMultiWindowMode()) {
                Log.w("Camera17", "initializeElreLiaMode: Multi-window camera is not supported for Multi Scan mode");
                finish();
            }
            // The scan manager starts its handler threads and processor queues once.
            getScanManager().initialize();
            this.cameraSettings2.setSettingValue(SettingKey.MULTI_SCAN_MODE, isElreLiaMode ? 1 : 0);
        }
        // A launch by a voice-command selfie turns VOICE_CONTROL on.
        if (getIntent().getBooleanExtra("start_selfie_by_voicecommand", false)) {
            this.cameraSettings2.setSettingValue(SettingKey.VOICE_CONTROL, 1);
        }

        this.cameraState = new CameraRecoveryManagerImpl(this, this.cameraSession, this.shootingModeController);
        // The error handler asks isCameraRecoveryMode(), which reads this recovery manager, so it
        // must be created before any error is handled.

        // Resets a back lens type that recovery left invalid for the normal mode.
        this.cameraState.init();

        // Watermark restrictions are applied here and again on each normal resume.
        WatermarkRestrictionHelper.applyToCameraSettings(super.getApplicationContext(), this.cameraSettings2);

        // The provider picks the initial facing, shooting mode and camera id from the intent and
        // the stored settings, and applies the mode before the preview manager is built below.
        this.shootingModeController.initialize(getIntent(), isInMultiWindowMode());

        // A private display uses the texture view and any other display uses the surface view.
        // startLazyLoading makes the same test to decide whether the surface view's background is
        // cleared.
        this.previewController = new PreviewManagerImpl(this, this.cameraSession, CameraUtil.hasPrivateDisplay(this) ? this.appCore.textureView : this.appCore.surfaceView);
        // The same manager under the name the capture, video, touch and quick-setting code reads.
        this.previewManager = this.previewController;
        // Sizes the first preview from the recording or picture resolution and applies the saved
        // fixed surface size.
        this.previewController.initFirstPreviewSurfaceSize();

        // The engine start, or one of its gates refusing it, comes before the initial mode is set.
        // A refused start still leaves flagO true, so onResume does not retry;
        // onTopResumedActivityChanged reopens a stopped engine when the activity gets the top
        // position.
        startEngineIfAvailable();
        // The launch's resume is done here (as resumeCamera does it): the first onResume skips resumeCamera.
        this.flagO = true;
        // The session changes to the initial mode only once the engine has been started.
        this.cameraSession.changeShootingMode(this.shootingModeController.getInitialShootingMode(), false);
        initializeWelnetixAssistant();

        // The watch manager, the HDMI service and the accessory manager are started here for the
        // launch; resumeCamera repeats the same calls for later opens.
        initializeWatchManager(false);

        startHdmiService();

        TopResumedActivityObserver topResumedActivityObserver = new TopResumedActivityObserver(this);
        cameraIdLiveData.observe(this, topResumedActivityObserver);

        // The audio manager joins the lifecycle as an observer; onDestroy removes it and drops it.
        this.audioManager = new CameraAudioManagerImpl(this, this.cameraSession);
        getLifecycle().addObserver((DefaultLifecycleObserver) this.audioManager);
        initializeSettingsHelper();
        Log.i("Camera17", "initializeStorageProvider : Start");
        // Storage status is refreshed for index 0 here; the rest of the storage step runs on the
        // background thread as CameraRunnable kind 1.
        StorageProvider.updateStatus(0);
        this.backgroundHandler.post(new CameraRunnable(this, 1));
        Log.i("Camera17", "initializeStorageProvider : End");

        initializeTiltaController();

        ShootingModeProvider shootingModeProvider = this.shootingModeController;
        CommonEngine commonEngine = this.cameraSession;
        // The runtime builder holds the command receiver (returned by getCommandReceiver) and the
        // effect, quick setting and zoom contexts. The effect and zoom contexts differ only in
        // their kind, 0 and 1. The receiver manager bundles the same command receiver with one
        // receiver per command family.
        this.cameraRuntime = new Builder();
        this.cameraRuntime.commandReceiver = new app.camera.command.CommandReceiver(this, shootingModeProvider, commonEngine);
        this.cameraRuntime.effectContext = new CameraCommandContext(this, commonEngine, 0);
        this.cameraRuntime.quickSettingHost = new CameraCommandHost(this, commonEngine);
        this.cameraRuntime.zoomContext = new CameraCommandContext(this, commonEngine, 1);
        this.commandReceiverManager = new CommandReceiverManagerImpl(this.cameraRuntime.commandReceiver,
                new EffectCommandReceiver(this, commonEngine), new ZoomCommandReceiver(this, commonEngine),
                new QuickSettingCommandReceiver(this, commonEngine));
        this.layoutStateManager = new LayoutStateManagerImpl(this);
        this.layoutStateManager.initialize();
        // The latest media exists from here, as the other version's does (its LatestMediaContent): the engine's thumbnail can
        // reach the widget updater, which reads it, before the save's first update would have made it.
        this.latestMedia = buildLatestMediaProvider(this);
        this.gestureHandler = new DvfsManager(this);
        this.eventDispatcher = new HapticHelper(this);
        this.audioSession = new VoiceRecognizer(this, this.cameraResources);
        this.filterManager = new FilterManagerImpl(this, this.cameraSession);
        this.plugInFilterManager = new PlugInFilterManagerImpl(this);
        this.previewLutManager = new PreviewLutManagerImpl(this);
        this.cameraConfig = new MultiTypeHolder(this);
        this.captureController = new GalleryLauncher(this);
        new CameraConfiguration(this);
        new CameraCleanuper(this);
        this.cameraManager = new CameraTaskHandler(this, 4);
        TextView textView = this.appCore.textView;
        // The notification service is attached before genericEventHandler.init runs. The voice
        // assistant's status view is the main layout's text view.
        this.activityStateHolder.notificationService = new NotificationService();
        // The engine's event handler (onStartPreviewCompleted binds the notification service).
        this.genericEventHandler.init();
        VoiceAssistantManager.getInstance(this.activityStateHolder.camera.superGetApplicationContext()).statusView = textView;
        // The last camera type observer is added only when the prewarming feature is on and this
        // activity is the task root.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_PREWARMING) && isTaskRoot()) {
            this.lastCameraTypeObserver = new LastCameraTypeObserver(this);
            getLifecycle().addObserver(this.lastCameraTypeObserver);
        }
        DeviceUtils.logLaunchPhase("Launch - onCreate", false);
        TraceWrapper.traceEnd();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeviceUtils.traceBegin("Exit - onDestroy", getDebugTag(), true);
        // Cleared in onPause already; onMultiWindowModeChanged logs it.
        this.isRunning = false;
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backInvokedCallback);

        // Child activities started for request codes 2022 and 2044 are finished along with this
        // one.
        finishActivity(2022);
        finishActivity(2044);

        // The holder's listeners and picture callback are dropped, so no later event reaches this
        // instance through them.
        CameraGenericEventHandler activityStateHolder = this.activityStateHolder;
        activityStateHolder.listeners.clear();
        activityStateHolder.pictureCallback = null;

        this.listeners.clear();

        // The window manager removes its pre-draw listener and drops its configuration baseline.
        this.windowManager.clear();

        this.captureController2.release();
        // The shared executor's popup window flag is reset on every destroy, but the executor is
        // stopped only when this activity had started it (assistantManager set).
        WelnetixExecutor welnetixExecutor = WelnetixExecutor.getInstance();
        welnetixExecutor.resetPopupWindowEnable();

        if (this.assistantManager != null) {
            welnetixExecutor.stop();
            this.assistantManager = null;
        }

        // clearOrientationListener stops the watch manager; then the HDMI service is stopped and
        // dropped.
        this.clearOrientationListener();
        this.stopHdmiServiceManager();

        getLifecycle().removeObserver((DefaultLifecycleObserver) audioManager);
        audioManager = null;
        // The layer manager view, when present, gets a CameraConsumer of kind 0 before the
        // layout's orientation listener and the field are cleared.
        Optional.ofNullable(this.layerManagerView).ifPresent(new CameraConsumer(this, 0));
        appCore.mainLayout.setOrientationEventListener(null);
        this.layerManagerView = null;

        if (this.accessoryDeviceManager != null) {
            // The accessory manager drops its cover manager and the registrations made for it.
            this.accessoryDeviceManager.clear();
            this.accessoryDeviceManager = null;
        }

        CameraRecoveryManager recoveryManager = this.cameraState;
        if (recoveryManager != null) {
            // The state returns to NORMAL before the manager's listeners and runnables are
            // removed. This uses the settings and mainHandler, so it must run before both are
            // nulled further down.
            recoveryManager.clear();
            this.cameraState = null;
        }

        if (this.lastCameraTypeObserver != null) {
            getLifecycle().removeObserver(this.lastCameraTypeObserver);
            this.lastCameraTypeObserver = null;
        }

        // The widget observer leaves the lifecycle and is dropped; it was created with the
        // activity in onCreate.
        getLifecycle().removeObserver(this.widgetManager);
        this.widgetManager = null;

        // A present BLE controller is taken down step by step. Its connection is reset and its
        // pending values set to -1, the focus setting listeners are released through two
        // ListenerCallback kinds, the zoom listeners are removed, scanning stops, the GATT link is
        // disconnected and closed, and every pending handler task is removed.
        BleAccessoryManager bleAccessoryManager = this.bindingHelper;
        if (bleAccessoryManager != null) {
            Log.d("BleAccessoryManagerImpl", "release");
            bleAccessoryManager.bleConnection.reset();
            bleAccessoryManager.pendingState = -1;
            SettingKey focusLengthKey = SettingKey.FOCUS_LENGTH;
            ProKeyTables.collectAllSettingValues(focusLengthKey, true).forEach(new ListenerCallback(bleAccessoryManager, 3));
            ProKeyTables.collectAllSettingValues(focusLengthKey, false).forEach(new ListenerCallback(bleAccessoryManager, 0));
            ((CameraSettings) bleAccessoryManager.cameraSettings).removeSettingListener(SettingKey.SMOOTH_ZOOM_CONTROL, bleAccessoryManager.smoothZoomListener);
            ((CameraSettings) bleAccessoryManager.cameraSettings).removeSettingListener(SettingKey.ZOOM_VALUE, bleAccessoryManager.zoomListener);
            bleAccessoryManager.contextHolder.stopScan();
            bleAccessoryManager.controlChannel.disconnectGatt();
            bleAccessoryManager.controlChannel.closeGatt();
            bleAccessoryManager.menuPresenter = null;
            bleAccessoryManager.connectedDevice = null;
            bleAccessoryManager.handler.removeCallbacksAndMessages(null);
            bleAccessoryManager.handler.removeCallbacks(bleAccessoryManager.focusWriteTask);
            bleAccessoryManager.handler.removeCallbacks(bleAccessoryManager.zoomWriteTask);
            bleAccessoryManager.pendingFocus = -1;
            bleAccessoryManager.pendingZoom = -1;
            bleAccessoryManager.recordingState = -1;
            this.bindingHelper = null;
        }

        // The filter manager unregisters its broadcast receiver and releases its loader (with the
        // loader's content observer), so this cannot run twice.
        this.filterManager.clear();

        this.cameraConfig.disableFlag();

        // The store stops its background thread first, so no settings message runs after the
        // rest is cleared; the stored preset id goes with the loaded preset.
        this.cameraSettingsStore.clear();
        // The published settings instance is cleared together with the store.
        CameraSettings.publishInstance(null);
        this.cameraSettings2 = null;

        this.cameraSession.clearLastContentData();
        // The engine detaches its device state listener first, then clears its maker holder (the
        // makers' callbacks, ignoring unsupported clears).
        this.cameraSession.clear();
        this.cameraSession = null;

        // The shared broadcast thread is quit and joined under BroadcastUtil.lock, and both fields
        // are nulled, so a later start makes a new thread.
        synchronized (BroadcastUtil.lock) {
            if (BroadcastUtil.handlerThread != null) {
                BroadcastUtil.handlerThread.quitSafely();
                try {
                    BroadcastUtil.handlerThread.join();
                } catch (InterruptedException e) {
                    Log.e("BroadcastUtil", "BroadCastHandlerThread : interrupted - " + e.getMessage());
                }
                BroadcastUtil.handlerThread = null;
                BroadcastUtil.handler = null;
            }
        }

        // onPause normally quits the background thread; an activity finished from onCreate never
        // pauses, so the thread is quit here when it is still there.
        if (this.backgroundThread != null) {
            this.backgroundThread.quitSafely();
            this.backgroundThread = null;
        }

        this.cameraRuntime = null;
        this.shootingModeController = null;
        this.mainHandler = null;
        DeviceUtils.traceEnd("Exit - onDestroy", false);
    }

    @Override
    public final void onEnterAnimationComplete() {
        Log.v("Camera17", "onEnterAnimationComplete");
    }

    /**
     * The HID accessory gets the key first, then a visible attach fragment or document scan
     * fragment, whose result is returned as it is, then the layer manager view. A key nobody took
     * goes to the platform, except the power key, which is consumed.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {

        Log.d("Camera17", "onKeyDown()");
        TraceWrapper.traceBegin("onKeyDown");
        TraceWrapper.traceEnd();

        // The accessory manager takes the HID keys: volume up with scan code 115 as the shutter,
        // and the keys without an Android keycode by scan code (115 shutter, 241 camera switch,
        // 418 and 419 zoom).
        if (this.accessoryDeviceManager != null && this.accessoryDeviceManager.onKeyDown(i, keyEvent)) {
            return true;
        }


        if (this.isAttachFragmentVisible()) {

            return this.attachFragmentHolder.onKeyDown(i, keyEvent);

        } else if (this.isEffectProcessorActive()) {

            return this.cameraInfoHelper.onKeyDown(i, keyEvent);

        } else if (this.getLayerManagerView().onKeyDown(i, keyEvent)) {

            return true;

        } else {

            if (i != KeyEvent.KEYCODE_POWER) {
                return super.onKeyDown(i, keyEvent);
            }

        }

        return true;
    }

    /**
     * Unlike onKeyDown, the attach and document scan fragments end the handling only when they
     * report the key as handled; otherwise the key falls through to the layer manager view.
     */
    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {

        boolean handled = false;
        Log.d("Camera17", "onKeyUp()");
        TraceWrapper.traceBegin("onKeyUp");
        TraceWrapper.traceEnd();

        if (this.accessoryDeviceManager != null && this.accessoryDeviceManager.onKeyUp(i, keyEvent)) {
            return true;
        }

        if (this.isAttachFragmentVisible()) {

            handled = this.attachFragmentHolder.onKeyUp(i, keyEvent);

            if (handled) return true;
        }

        if (this.isEffectProcessorActive()) {

            handled = this.cameraInfoHelper.onKeyUp(i, keyEvent);

            if (handled) return true;
        }

        // For keys the layers leave: back (4) and escape (111) run the back handling below; power
        // (26) posts DialogRunnable kind 2 after 250 ms; menu (82) is consumed and only logged
        // while capturing or recording; any other key goes to the platform.
        if (!this.getLayerManagerView().onKeyUp(i, keyEvent)) {
            if (i != 4) {
                if (i != 26) {
                    if (i != 82) {
                        if (i != 111) {
                            return super.onKeyUp(i, keyEvent);
                        }
                    } else {
                        if ((this.isCapturing()) || (this.isRecordingOrSwitching())) {
                            Log.w("Camera17", "Ignore menu key : Capture state is CAPTURING or RECORDING");
                        }
                        return true;
                    }
                } else {
                    mainHandler.postDelayed(new DialogRunnable(this, 2), 250L);
                    return true;
                }
            }

            Log.d("Camera17", "handleBackInvoked");

            // Back leaves the app. The callback is unregistered, and documentScanVisible is set so
            // onPause shows the blank image rather than the pausing icon; then the task moves back
            // and the activity finishes.
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backInvokedCallback);
            this.documentScanVisible = true;

            moveTaskToBack(false);
            finish();
        }
        return true;
    }

    @Override
    public final void onMultiWindowModeChanged(boolean z, Configuration configuration) {
        super.onMultiWindowModeChanged(z, configuration);
        Log.i("Camera17", "onMultiWindowModeChanged : isInMultiWindowMode=" + z + ", isRunning=" + this.isRunning + ", " + getDebugTag());
        // The window manager decides whether the change needs a recreate (or, for the QR scanner,
        // finishes the activity) and recreates it.
        this.windowManager.onMultiWindowModeChanged(z, configuration);
    }

    /**
     * The current intent is kept so the widget and attach relaunches can put it back; the new
     * intent is set before any check reads it.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        Intent originalIntent = this.getIntent();
        Log.v("Camera17", "onNewIntent : " + intent);
        super.onNewIntent(intent);
        this.setIntent(intent);

        boolean secureLaunch = CameraUtil.isSecureCameraLaunch(this, intent);
        boolean watchLaunch = isFromWatch(intent);

        int qrScannerMode = this.cameraSettings2.getEffectiveValue(SettingKey.QR_SCANNER_MODE);

        // QR scanner, document scan, or multi-scan after a finished Welnetix session always restart.
        // A watch launch first finishes this instance, other launches keep it while the new one
        // starts.
        if (qrScannerMode == 1 || this.isEffectProcessorActive()
                || (this.assistantManager != null && !this.assistantManager.isRunning() && this.cameraSettings2.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1)) {
            Log.v("Camera17", "onNewIntent: Restart camera, it is QR Scanner mode or Document Scan mode");
            if (watchLaunch) {
                this.finish();
            }
            this.startCameraActivity(secureLaunch, watchLaunch, false);
        } else {
            // Multi-scan mode with a secure lock screen also restarts.
            if (this.cameraSettings2.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1 && CameraUtil.isKeyguardSecureLocked(super.getApplicationContext())) {
                Log.v("Camera17", "onNewIntent: Restart camera, Multi Scan mode is active and lock screen is locked");
                this.startCameraActivity(secureLaunch, watchLaunch, false);
            } else {
                // A secure launch, or an already secure camera, that was not restarted above may
                // still restart when finishing or in widget mode. Otherwise it drops its latest
                // media and the engine's last content data and, outside attach mode, clears the
                // quick view thumbnail.
                if (secureLaunch || this.cameraSettings2.isSecureCamera()) {
                    if (this.isFinishing()) {
                        Log.v("Camera17", "onNewIntent : Restart camera, secure camera is finishing");
                        this.startCameraActivity(true, watchLaunch, false);
                        return;
                    }
                    if (this.cameraSettings2.isWidgetCamera()) {
                        Log.v("Camera17", "onNewIntent: Restart camera, it is widget camera mode");
                        this.setIntent(originalIntent);
                        this.startCameraActivity(secureLaunch, watchLaunch, false);
                        return;
                    }
                    MediaItem mediaItem = this.latestMedia;
                    if (mediaItem != null) {
                        ((LatestMediaProvider) mediaItem).clearUriList();
                        this.latestMedia = null;
                        this.cameraSession.clearLastContentData();
                    }
                    if (!this.cameraSettings2.isAttached()) {
                        this.getLayerManagerView().getKeyScreenLayerManager().updateQuickViewThumbnail(null, -1);
                    }
                }
                // Attach mode always restarts, with the original intent put back first.
                if (this.cameraSettings2.isAttached()) {
                    Log.v("Camera17", "onNewIntent : Restart camera, it is attach mode");
                    this.setIntent(originalIntent);
                    this.startCameraActivity(secureLaunch, watchLaunch, false);
                    return;
                }
                // A watch launch over a secure lock screen turns on showing when locked. The watch
                // manager is restarted with z true only for a broadcast launch, and the extra is
                // removed so it is not acted on twice.
                if (watchLaunch) {
                    if (!this.cameraSettings2.isSecureCamera() && CameraUtil.isKeyguardSecureLocked(super.getApplicationContext())) {
                        this.setShowWhenLocked(true);
                    }
                    boolean launchedFromWatchBroadcast = intent.getBooleanExtra("isLaunchedFromWatchBroadcast", false);
                    if (launchedFromWatchBroadcast) {
                        intent.removeExtra("isLaunchedFromWatchBroadcast");
                        this.initializeWatchManager(true);
                    }
                }
                ShootingModeProviderImpl shootingModeProvider = this.shootingModeController;
                CameraSettings settings = this.cameraSettings2;
                // The quick launch action decides whether to restart. For
                // "key_quick_launch_camera" with MIRROR_FROM_QUICK_LAUNCH 0, it restarts only in
                // mode 46 with a non-zero MIRROR_LAUNCH_TYPE; with that setting on, or for any
                // other action, a non-empty action restarts. Example: that action, setting 0, mode
                // 46, launch type 2 restarts with the quick launch extra.
                String action = shootingModeProvider.getQuickLaunchAction(intent);
                boolean shouldStartQuickLaunch = action.equals("key_quick_launch_camera")
                        ? ((CameraSettings) settings).getEffectiveValue(SettingKey.MIRROR_FROM_QUICK_LAUNCH) == 0
                        ? shootingModeProvider.isCurrentShootingModeId(46)
                                && ((CameraSettings) settings).getEffectiveValue(SettingKey.MIRROR_LAUNCH_TYPE) != 0
                        : !TextUtils.isEmpty(action)
                        : !TextUtils.isEmpty(action);
                if (shouldStartQuickLaunch) {
                    Log.v("Camera17", "onNewIntent: Restart camera, it is quick launch action");
                    this.startCameraActivity(secureLaunch, watchLaunch, true);
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        DeviceUtils.traceStart("Exit - onPause", getDebugTag(), true);
        // Cleared first, so anything reading isRunning during the teardown sees a paused activity.
        this.isRunning = false;
        // A pause hint is requested on the background handler for 5000 before that thread is quit
        // further down.
        this.gestureHandler.acquireDvfsLock(this.backgroundHandler, DvfsManager.CAMERA_PAUSE_HINT, 5000);
        this.audioSession.stop();
        // The engine stops here; onStop's later call then returns at once.
        prepareToStopEngine();
        // The voice assistant singleton is released and dropped under its lock, and its fields are
        // cleared on the same instance.
        synchronized (VoiceAssistantManager.LOCK) {
            VoiceAssistantManager voiceAssistantManager = VoiceAssistantManager.instance;
            if (voiceAssistantManager != null) {
                voiceAssistantManager.release();
                VoiceAssistantManager current = VoiceAssistantManager.instance;
                current.enabled = false;
                current.listener = null;
                current.callback = null;
                VoiceAssistantManager.instance = null;
            }
        }
        this.windowManager.unregister();

        // The audio manager releases its sounds (waiting for queued sound tasks) and the multi-mic
        // controller, then abandons audio focus.
        this.audioManager.stop();

        // Receivers are unregistered only after a start, but the flags are reset either way.
        this.accessoryDeviceManager.stop();
        // With no gallery launch pending, multi-window or a private display shows the pausing
        // icon. Otherwise a back press handled in onKeyUp shows the blank image.
        if (!getGalleryManager().isGalleryActivityLaunching() && (isInMultiWindowMode() || CameraUtil.hasPrivateDisplay(this))) {
            showPausingView(false);
        } else if (this.documentScanVisible) {
            showPausingView(true);
        }

        CameraLocationManager.getInstance(this).stopLocationRequest();
        CameraTemperatureManager.getInstance(this).stop();
        Context applicationContext = super.getApplicationContext();
        OrientationEventManager orientationEventManager = OrientationEventManager.getInstance();
        // The orientation sensor listener is removed, and the singleton is dropped only when no
        // listeners remain.
        SensorManager sensorManager = SensorRegistry.getInstance(applicationContext).sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationEventManager);
        }
        Object lock = OrientationEventManager.LOCK;
        synchronized (lock) {
            if (orientationEventManager.listeners.isEmpty()) {
                synchronized (lock) {
                    OrientationEventManager.instance = null;
                }
            }
        }
        // The location, temperature and sensor registry singletons are cleared so the next resume
        // makes fresh ones.
        CameraLocationManager.clear();
        CameraTemperatureManager.getInstance(this).clear();
        SensorRegistry.clearInstance();
        Optional.ofNullable(this.recoveryManager).ifPresent(new DispatchConsumer(10));
        Optional.ofNullable(this.callStateHelper).ifPresent(new DispatchConsumer(9));
        // widgetManager is still set here because onDestroy, which nulls it, comes after the last
        // pause. The updater flushes a pending thumbnail, ends its thread, and may schedule
        // background widget updates.
        WidgetLifecycleObserver widgetLifecycleObserver = this.widgetManager;
        WidgetThumbnailUpdater widgetThumbnailUpdater = widgetLifecycleObserver.widgetConfig;
        if (widgetThumbnailUpdater != null) {
            ContextProvider contextProvider = widgetThumbnailUpdater.camera;
            Log.i("WidgetContentManager", "stop");
            if (!widgetThumbnailUpdater.thumbnailEnabled && widgetThumbnailUpdater.pending) {
                widgetThumbnailUpdater.pending = false;
                Optional.ofNullable(widgetThumbnailUpdater.sizeInfo).ifPresent(new TaskConsumer(widgetThumbnailUpdater, 11));
            }
            HandlerThread handlerThread = widgetThumbnailUpdater.handlerThread;
            if (handlerThread != null) {
                handlerThread.quitSafely();
                try {
                    widgetThumbnailUpdater.handlerThread.join();
                } catch (InterruptedException e) {
                    Log.e("WidgetContentManager", "mHandlerThread : interrupted - " + e.getMessage());
                }
                widgetThumbnailUpdater.handlerThread = null;
                widgetThumbnailUpdater.handler = null;
            }
            WidgetInfoUpdater widgetInfoUpdater = WidgetInfoUpdater.getInstance(contextProvider.getApplicationContext());
            // If any widget shows the recent image as its background (changeBackgroundImage 0),
            // background updates are enabled and a worker is queued with a 10-second delay. With no widget ids, nothing is scheduled.
            if (!widgetInfoUpdater.getWidgetIds().isEmpty()) {
                Iterator it = widgetInfoUpdater.getWidgetIds().iterator();
                // Looks for the first widget with changeBackgroundImage 0; finding one enables the
                // background manager and queues its worker.
                boolean z = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (widgetInfoUpdater.getSettings(((Integer) it.next()).intValue()).changeBackgroundImage == 0) {
                        z = true;
                        break;
                    }
                }
                if (z) {
                    WidgetBackgroundUpdateManager.getInstance().enabled = true;
                    WidgetBackgroundUpdateManager.getInstance().checkUpdateService(contextProvider.getApplicationContext());
                    Context applicationContext2 = contextProvider.getApplicationContext();
                    WidgetBackgroundUpdateManager.enqueueWorker(applicationContext2, Duration.ofSeconds(10L));
                }
            }
            widgetLifecycleObserver.widgetConfig = null;
        }
        // The executor stopped is the shared one. Nulling the field makes a second pause skip it.
        if (this.welnetixExecutor != null) {
            this.welnetixExecutor.stop();
            this.welnetixExecutor = null;
        }
        destroyActivity();
        clearOrientationListener();
        // Every pending main-thread step is dropped, such as the delayed power key dialog or the
        // SHUTDOWN retry.
        this.mainHandler.removeCallbacksAndMessages(null);
        Log.v("Camera17", "stopBackgroundHandler - start");
        // quitSafely lets messages already due run, and join waits for the thread to end, so
        // queued background work such as latest media updates finishes before the pause goes on.
        // onResume makes a new thread.
        HandlerThread handlerThread2 = this.backgroundThread;
        if (handlerThread2 != null) {
            handlerThread2.quitSafely();
            try {
                this.backgroundThread.join();
            } catch (InterruptedException e) {
                Log.e("Camera17", "stopBackgroundHandler : interrupted - " + e.getMessage());
            }
            this.backgroundThread = null;
        }
        Log.v("Camera17", "stopBackgroundHandler - end");
        // The dialog manager leaves the dialogs' listeners and dismisses the shown dialogs.
        this.appUpdateCheckManager.clear();
        // The system key hold ends with the pause: the flag is cleared, and the window manager is
        // asked directly to release the keys.
        this.destroyedFlag = false;
        this.windowManager.requestSystemKeyEvents(false);

        // The haptic thread is quit and joined. The finally block drops the thread and handler
        // even if the wait is interrupted, so dispatchEvent skips vibrations until onResume makes
        // them again.
        HapticHelper haptic = this.eventDispatcher;
        Handler hapticHandler = haptic.handler;
        if (hapticHandler != null) {
            hapticHandler.removeCallbacksAndMessages(null);
            HandlerThread handlerThread3 = haptic.handlerThread;
            if (handlerThread3 != null) {
                handlerThread3.quitSafely();
                try {
                    haptic.handlerThread.join();
                } catch (InterruptedException e2) {
                    Log.e("HapticManager", "stopHandler : interrupted - " + e2.getMessage());
                } finally {
                    haptic.handlerThread = null;
                    haptic.handler = null;
                }
            }
        }
        haptic.vibrator = null;
        this.gestureHandler.release();
        this.appCore.surfaceView.setKeepScreenOn(false);

        // Without SEC media provider OTG support, the latest media list is emptied on every pause.
        MediaItem mediaItem = this.latestMedia;
        if (mediaItem != null) {
            LatestMediaProvider latestMediaProvider = (LatestMediaProvider) mediaItem;
            if (!FeatureChecker.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
                latestMediaProvider.clearUriList();
            }
        }

        // The quick launch and launch source extras are removed, so a later resumeCamera does not
        // treat this intent as a quick launch again.
        Intent intent = getIntent();
        if (intent != null) {
            intent.removeExtra("isQuickLaunchMode");
            intent.removeExtra("com.android.systemui.camera_launch_source");
        }

        // Per-run flags are reset so the next resume starts a fresh open; flagO false makes
        // onResume call resumeCamera.
        this.activityTracker.resetFlag();
        this.genericEventHandler.resetFlag();
        this.flagO = false;
        this.flagP = false;
        this.settingsReset = false;
        this.isPreviewReady = false;
        this.restarted = false;
        this.isRunning = false;
        this.settingsChanged = false;
        DeviceUtils.traceStop("Exit - onPause", false);
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        Log.v("Camera17", "onPostCreate");
    }

    /**
     * restarted stays true until onResume's normal path or onPause clears it; isRestarted reads
     * it.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        Log.v("Camera17", "onRestart");
        this.restarted = true;
    }

    /**
     * Restores whether the attach video was saved to the requested URI, only in video attach mode
     * with a requested save URI, under the same condition onSaveInstanceState uses.
     */
    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (this.cameraSettings.isAttachModeAlt() && this.attachFragmentHolder.getRequestedSaveUri() != null) {
            boolean z = bundle.getBoolean("isVideoSavedOnRequestedUri", false);
            this.attachFragmentHolder.setVideoSavedOnRequestedUri(z);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TraceWrapper.traceBegin("onResume");
        Log.i("VerificationLog", "onResume");
        DeviceUtils.traceStart("Launch - onResume", getDebugTag(), true);

        this.isRunning = true;
        this.cameraSettingStarted = false;
        getGalleryManager().updateGalleryActivityLaunchingState(false);

        cameraStateLiveData.setValue(null);

        // The background thread is made again before any branch below posts to it.
        startBackgroundThread();

        // A pending reset, from the flag or the stored preference, clears the preference,
        // finishes, and starts a new camera activity with no transition. This branch and the three
        // recreate branches skip the rest of the resume setup.
        if (this.settingsReset || DeviceUtils.getPreferenceBoolean(super.getApplicationContext(), "pref_key_preference_reset", false)) {
            this.settingsReset = true;
            DeviceUtils.savePreferenceBoolean(super.getApplicationContext(), "pref_key_preference_reset", false);
            Log.i("Camera17", "isNeedToRestartActivity : Camera should be restarted because Camera setting got a reset");
            finish();
            startCameraActivity(this.cameraSettings.isSecureCamera(), isFromWatch(getIntent()), false);
            overridePendingTransition(0, 0);
        } else if (this.windowManager.isNeedRecreate(isInMultiWindowMode() || CameraUtil.hasPrivateDisplay(this))) {
            Log.i("Camera17", "isNeedToRecreateActivity : Camera should be recreated because multi window mode is changed");
            this.appCore.imageView.setImageResource(com.sec.android.app.camera.R.drawable.blankicon);
            recreate();
        } else if (this.settingsChanged) {
            Log.i("Camera17", "isNeedToRecreateActivity : Camera should be recreated because it should be restarted from application camera setting by welnetix command");
            recreate();
        } else if (AeAfCrossLinePolicy.isAeAfCrossLineRequirementChanged()) {
            Log.i("Camera17", "isNeedToRecreateActivity : Camera should be recreated because the AE/AF cross-line requirement changed");
            recreate();
        } else {
            LayerManagerView layerManagerView = this.layerManagerView;
            if (layerManagerView != null) {
                // The scan animation view cancels its running animations and hides itself, its
                // image and its crop overlay (INVISIBLE, keeping the layout space).
                layerManagerView.getScanAnimationManager().hide();
            }
            CameraUtil.setMdnieContentMode(super.getApplicationContext(), true);

            // The first resume after onCreate sees flagO true and skips this, because the launch
            // already opened the camera. Resumes after a pause reopen it here, except in
            // multi-window, or when the store is enabled without a private display (then
            // onTopResumedActivityChanged opens it), when a document scan shows, or when another
            // activity's tag holds cameraIdLiveData.
            if (!this.flagO) {
                DeviceUtils.traceStart("Launch", getDebugTag(), true);
                ((PreviewAnimationLayerView) getLayerManagerView().getPreviewAnimationLayerManager()).showBlackArea();
                // The current presenter is not resumed here: the provider watches the activity
                // lifecycle itself and reaches the presenter through onActivate() once the first
                // preview completes.

                if (isInMultiWindowMode() || this.cameraSettings.settingsStore.isEnabled() && !CameraUtil.hasPrivateDisplay(this)) {
                    Log.w("Camera17", "requestResumeCamera : This activity camera will be opened when activity gets top resumed position.");
                } else if (isEffectProcessorActive()) {
                    Log.w("Camera17", "requestResumeCamera : Returned because document scan fragment is visible.");
                } else {
                    LiveData liveData = cameraIdLiveData;
                    if (liveData.getValue() == null || ((String) liveData.getValue()).equals(getDebugTag())) {
                        resumeCamera();
                    } else {
                        Log.w("Camera17", "requestResumeCamera : Returned because another full screen camera activity is running in foreground. foreground "
                                + ((String) liveData.getValue()) + " background " + getDebugTag());
                    }
                }
            } else if (this.cameraSession.isRunning()) {
                // With flagO set, a running engine hides the pausing view and a stopped engine
                // shows the pausing icon.
                hidePausingView();
            } else {
                this.appCore.imageView.setImageResource(com.sec.android.app.camera.R.drawable.camera_pausing_view_icon);
            }

            CameraLocationManager.getInstance(this).startLocationRequest();

            // Storage value 1 gets its status refreshed on each resume.
            if (this.cameraSettings.getEffectiveValue(SettingKey.STORAGE) == 1) {
                StorageProvider.updateStatus(0);
            }
            this.restarted = false;

            // The dialog manager registers itself as the dialogs' listener (the pause's clear()
            // removes it again).
            this.appUpdateCheckManager.initialize();
            // The window manager registers its configuration receiver and orientation listener,
            // keeps the first configuration as its baseline and recreates on a density change.
            this.windowManager.initialize();

            // The haptic thread that onPause stopped is made again before the vibrator lookup is
            // posted to it.
            HapticHelper haptic = this.eventDispatcher;
            if (haptic.handlerThread == null) {
                HandlerThread handlerThread = new HandlerThread("HapticHandlerThread");
                haptic.handlerThread = handlerThread;
                handlerThread.start();
                haptic.handler = new Handler(haptic.handlerThread.getLooper());
            }
            // On the haptic thread the system vibrator is looked up into the helper (nothing else
            // sets it; onPause drops it with the thread, and every vibrate skips while it is null).
            haptic.handler.post(() -> haptic.vibrator = (android.os.Vibrator) haptic.camera.getApplicationContext().getSystemService("vibrator"));

            Handler handler = this.backgroundHandler;
            // CameraRunnable kind 4 runs on the new background thread.
            handler.post(new CameraRunnable(this, 4));

            initializeTiltaController();

            CameraTemperatureManager.getInstance(this).start();

            // The screen stays on while the activity is resumed; onPause clears this.
            this.appCore.surfaceView.setKeepScreenOn(true);
            this.gestureHandler.setCameraRunningHint(this.backgroundHandler);
            WatermarkRestrictionHelper.applyToCameraSettings(super.getApplicationContext(), this.cameraSettings);

            notifyUserInteraction();

            DeviceUtils.traceStop("Launch - onResume", false);
            TraceWrapper.traceEnd();
            return;
        }

        Log.w("Camera17", "onResume : Relaunch camera activity - " + getDebugTag());
        DeviceUtils.traceStop("Launch - onResume", false);

        TraceWrapper.traceEnd();
    }

    /**
     * Saved only in video attach mode with a requested save URI; onRestoreInstanceState reads it
     * back under the same condition.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.cameraSettings.isAttachModeAlt()) {
            AttachModeManager attachModeManager = this.attachFragmentHolder;
            if (attachModeManager.getRequestedSaveUri() != null) {
                bundle.putBoolean("isVideoSavedOnRequestedUri", attachModeManager.isVideoSavedOnRequestedUri());
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v("Camera17", "onStart");
        // Insets, rotation animation, no window background, no recents screenshot.
        this.windowManager.setupWindowAttributes();
    }

    @Override
    public final void onStop() {
        super.onStop();
        DeviceUtils.startTrace("Exit - onStop", getDebugTag(), true);

        // The inactivity timer stops. prepareToStopEngine returns at once when onPause has already
        // stopped the engine.
        cameraManager.stopInactivityTimer();
        prepareToStopEngine();

        // Release extra surface
        previewController.releaseExtraSurface();

        // MDNIE content mode stays on while the gallery is being launched.
        if (!getGalleryManager().isGalleryActivityLaunching()) {
            CameraUtil.setMdnieContentMode(super.getApplicationContext(), false);
        }

        // Outside multi-scan mode, a running session that is not already stopping is stopped. In
        // multi-scan mode with an empty repository, the scan starts again.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_MULTI_SCAN)) {
            app.dispatch3.ScanManager scanManager = getCameraController();
            boolean isElreLiaMode = this.cameraSettings.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1;
            // The stop happens under scanManager.stateLock so it cannot race another thread changing
            // elreLiaSession; a session that is already stopping is left alone so stop() is not
            // issued twice.
            synchronized (scanManager.stateLock) {
                if (!isElreLiaMode) {
                    ElreLiaSession session = scanManager.elreLiaSession;
                    if (session != null && session.isRunning && !session.isStopping) {
                        session.stop();
                    }
                }
            }
            if (isElreLiaMode && scanManager.repository.getCount() == 0) {
                scanManager.startElreLia();
            }
        }

        // The update check thread is shared. This activity's hash code is its owner id, and the
        // thread stops only when the last owner leaves; a recreating activity asks for it to stop
        // immediately.
        boolean isImmediate = isRecreating;
        AppUpdateCheckManager updateManager = AppUpdateCheckManager.getInstance(getApplicationContext());
        int ownerId = hashCode();
        Set owners = updateManager.ownerIds;
        owners.remove(ownerId);
        Log.i("AppUpdateCheckManager", "stop : ownerId = " + ownerId + ", immediately = " + isImmediate + ", remaining owners = " + owners);
        if (owners.isEmpty()) {
            updateManager.stopUpdateCheckThread(isImmediate);
        }

        CameraSettings settings = this.cameraSettings;
        String screenId = SaLogUtil.screenId;

        // The mode order lists are written only when the main list exists. Each comma-separated
        // entry is converted and handed, with a counter, to CallbackDispatcher 16, and the
        // counter's final value becomes number_of_mode_list. Example: "a,b,c" gives the dispatcher
        // three entries. The second list gets a CameraConsumer of kind 1.
        String cameraAssistantYesModeList = DeviceUtils.getPreferenceString(getApplicationContext(), "shooting_mode_order_list_support_1000149", null);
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

        // The number of stored widgets is written on each stop.
        DeviceUtils.putPreferenceInt(
                getApplicationContext(),
                "number_of_widget_list",
                WidgetInfoUpdater.getInstance(getApplicationContext()).getWidgetIds().size());

        // watermark_model_name_custom gets "0" only when no value is stored yet.
        if (DeviceUtils.getPreferenceString(getApplicationContext(), "watermark_model_name_custom", null) == null) {
            DeviceUtils.putPreferenceString(getApplicationContext(), "watermark_model_name_custom", "0");
        }

        DeviceUtils.putPreferenceInt(getApplicationContext(), "back_camera_picture_ratio", settings.getEffectiveValue(SettingKey.BACK_CAMERA_PICTURE_RATIO));
        DeviceUtils.putPreferenceInt(getApplicationContext(), "front_camera_picture_ratio", settings.getEffectiveValue(SettingKey.FRONT_CAMERA_PICTURE_RATIO));

        Context context2 = getApplicationContext();
        MenuItemMap cameraSettingMap = CameraOptionMapper.SHOOTING_MODE_OPTIONS;
        // The zoom string is the ZOOM_LENS_X2 id followed by the on or off id, then the x10 and
        // x100 pairs when those features exist. Its last character is removed before it is stored.
        StringBuilder zoomSettingList = new StringBuilder();
        boolean isHighZoomEnabled = settings.getEffectiveValue(SettingKey.CROP_ZOOM_X2) == 1 || settings.getEffectiveValue(SettingKey.ZOOM_X2) == 1;
        zoomSettingList.append(CameraSettingValue.ZOOM_LENS_X2.getId());
        zoomSettingList.append((isHighZoomEnabled ? CameraSettingValue.ZOOM_LENS_SETTING_ON : CameraSettingValue.ZOOM_LENS_SETTING_OFF).getId());

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_CROP_ZOOM_X10)) {
            zoomSettingList.append(CameraSettingValue.ZOOM_LENS_X10.getId());
            zoomSettingList.append((settings.getEffectiveValue(SettingKey.CROP_ZOOM_X10) == 1 ? CameraSettingValue.ZOOM_LENS_SETTING_ON : CameraSettingValue.ZOOM_LENS_SETTING_OFF).getId());
        }

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT_ZOOM_X100)) {
            zoomSettingList.append(CameraSettingValue.ZOOM_LENS_X100.getId());
            zoomSettingList.append((settings.getEffectiveValue(SettingKey.ZOOM_X100) == 1 ? CameraSettingValue.ZOOM_LENS_SETTING_ON : CameraSettingValue.ZOOM_LENS_SETTING_OFF).getId());
        }
        if (!TextUtils.isEmpty(zoomSettingList)) {
            zoomSettingList.deleteCharAt(zoomSettingList.length() - 1);
        }

        DeviceUtils.putPreferenceString(context2, "zoom_lens_settings", zoomSettingList.toString());

        Context context3 = getApplicationContext();
        String settingInfo;
        // With the HDR videos menu: HLG 0 gives the off id; HDR10_PLUS 1 gives its id, "_" and its
        // indicator; otherwise the HLG id and the HLG indicator. Without the menu, HDR10_RECORDING
        // decides. Example: HLG 1, HDR10_PLUS 1, indicator 0 gives the HDR10+ id followed by "_0".
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_HDR_VIDEOS_MENU)) {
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

        // Log video gives the off id when LOG_VIDEO is 0. Mode 0 gives the pro-video-only id with
        // the pro indicator; any other mode gives both indicators, pro first.
        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_LOG_VIDEO)) {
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

        if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_CAMERA_ASSISTANT)) {
            DeviceUtils.putPreferenceBoolean(getApplicationContext(), "camera_assistant_installed",
                    PackageUtil.isPackageInstalled(getApplicationContext(), "com.samsung.android.app.cameraassistant"));
        }

        // Preset counts for pro (0) and pro video (1) are the sizes of their stored preset maps.
        DeviceUtils.putPreferenceInt(getApplicationContext(), "pro_preset_number", CameraPresetHelper.loadPresetsMap(0, getApplicationContext()).keySet().size());
        DeviceUtils.putPreferenceInt(getApplicationContext(), "pro_video_preset_number", CameraPresetHelper.loadPresetsMap(1, getApplicationContext()).keySet().size());

        CameraSettingsRegistry.settingGroups.forEach(new SettingGroupConsumer(this, 19));

        // END_CAMERA is sent unless this stop leads into the camera settings screen or the
        // gallery.
        if (!cameraSettingStarted && !getGalleryManager().isGalleryActivityLaunching()) {
            SaLogUtil.sendEvent(SaLogEventId.END_CAMERA);
        }

        DeviceUtils.endTrace("Exit - onStop", false);
    }

    @Override
    public final void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        super.onTopResumedActivityChanged(isTopResumedActivity);
        Log.i("Camera17", "onTopResumedActivityChanged : isTopResumedActivity=" + isTopResumedActivity + ", " + getDebugTag());
        isTopResumed = isTopResumedActivity;

        // Gaining the position publishes this tag. Losing it clears the tag only while it is still
        // this activity's, so a tag another activity has taken is not erased.
        MutableLiveData liveData = topResumedActivityTag;
        if (isTopResumedActivity) {
            liveData.setValue(getDebugTag());
            // A recreating, finishing or document-scan activity publishes its tag but opens
            // nothing.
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

            // A stopped engine reopens here; this is the path onResume defers to. An engine in
            // SHUTDOWN posts CameraRunnable kind 0 to the main handler. In multi-window, a camera
            // that is not attached and not recording refreshes its latest media and thumbnail.
            CommonEngine engine = this.cameraSession;
            if (!engine.isRunning()) {
                Log.i("Camera17", "onTopResumedActivityChanged : Camera should try to open the camera again");
                resumeCamera();
            } else {
                if (engine.isCurrentState(Engine.State.SHUTDOWN)) {
                    mainHandler.post(new CameraRunnable(this, 0));
                    return;
                }
                if (isInMultiWindowMode() && !cameraSettings.isAttached() && !isRecordingOrSwitching()) {
                    Log.i("Camera17", "onTopResumedActivityChanged : update latest media and thumbnail");
                    restartPreview();
                    updateThumbnail();
                }
            }
        } else if (getDebugTag().equals(liveData.getValue())) {
            liveData.setValue(null);
        }

        // The key screen layer learns of the position only once the layer manager has resumed.
        if (isLayerManagerReady()) {
            getLayerManagerView().getKeyScreenLayerManager().setTopResumedActivity(isTopResumedActivity);
        }
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
        androidx.compose.animation.b.logWarningWithInt(level, "onTrimMemory : ", "Camera17");
        // The UI-hidden and background levels notify each low memory listener; every other level
        // is only logged.
        switch (level) {
            case TRIM_MEMORY_UI_HIDDEN:
            case TRIM_MEMORY_BACKGROUND:
                this.listeners.forEach(new DispatchConsumer(11));
                break;

            default:
                androidx.compose.animation.b.logWarningWithInt(level, "onTrimMemory : It should be checked to handle the new level : ", "Camera17");
                break;
        }
    }

    @Override
    public final void onUserInteraction() {
        // Any touch or key restarts the inactivity timer; the layers hear of it once they are
        // ready.
        notifyUserInteraction();
        if (isLayerManagerReady()) {
            // The layer view's user interaction manager tells each registered listener.
            getLayerManagerView().onUserInteraction();
        }
        super.onUserInteraction();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        androidx.room.coroutines.b.logVerboseFlag("onWindowFocusChanged : ", "Camera17", hasFocus);
        // The voice recognizer follows VOICE_CONTROL only while the window has focus, and stops
        // when focus is lost.
        this.audioSession.onWindowFocusChanged(hasFocus);
        if (isAttachFragmentVisible()) {
            this.attachFragmentHolder.onWindowFocusChanged(hasFocus);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * The main layout's orientation step: the preview and the layers follow the angle that the
     * layout turned to (the shrunken holder's kind 4).
     */
    public static void handleLayerOrientationChanged(Camera camera, int orientation) {
        new androidx.work.impl.c_2(camera, 4).applyDisplayRotation(orientation);
    }

    /**
     * Vibrations run on the haptic thread. A null pattern, or a missing handler (from onPause
     * until onResume), is dropped without a log.
     */
    public final void dispatchEvent(app.camera.settings.HapticPattern hapticPattern) {
        HapticHelper dispatcher = this.eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null && hapticPattern != null) {
            handler.post(() -> HapticHelper.vibrateTouch(dispatcher, hapticPattern));
        }
    }

    public final void registerListeners(Set set, CameraEventListener cameraEventListener) {
        CameraGenericEventHandler handler = this.activityStateHolder;
        handler.getClass();
        set.forEach(new app.camera.touch.DispatchConsumer(3, handler, cameraEventListener));
    }

    /**
     * Turns the location tag on directly when the network provider is enabled, or in China when
     * Play services are disabled. Otherwise it asks the location manager to request high accuracy
     * mode.
     */
    public final void requestHighAccuracyLocation() {
        Log.v("Camera17", "requestHighAccuracyLocationMode");
        CameraLocationManager locationManager = CameraLocationManager.getInstance(this);
        if (locationManager.isNetworkLocationProviderEnabled()) {
            Log.v("CameraLocationManager", "network provider enabled is true. Set location tag on.");
            this.cameraSettings.setSettingValue(SettingKey.LOCATION_TAG, 1);
            return;
        }
        if (FeatureChecker.getBoolean(CameraFeature.IS_COUNTRY_CHINA)) {
            Camera camera = this;
            camera.getClass();
            if (!PackageUtil.isGooglePlayServicesEnabled(camera)) {
                Log.v("CameraLocationManager", "Google Service is disable, ignore to request high accuracy location mode");
                this.cameraSettings.setSettingValue(SettingKey.LOCATION_TAG, 1);
                return;
            }
        }
        CameraLocationManager.requestHighAccuracyLocationMode(this);
    }

    /**
     * The flag is set after super.recreate. The attach manager, when present, gets
     * DispatchConsumer kinds 7 and 8.
     */
    @Override
    public final void recreate() {
        super.recreate();
        getWindow().getDecorView().clearFocus();
        Optional.ofNullable(attachFragmentHolder).ifPresent(new DispatchConsumer(7));
        Optional.ofNullable(attachFragmentHolder).ifPresent(new DispatchConsumer(8));
        isRecreating = true;
    }

    /**
     * An acquire always goes through; a release is dropped while destroyedFlag is set.
     */
    public final void requestSystemKeyEvents(boolean acquire) {
        if (acquire || !destroyedFlag) {
            this.windowManager.requestSystemKeyEvents(acquire);
        } else {
            Log.i("Camera17", "requestSystemKeyEvents : ignore release while system key events are held");
        }
    }

    /**
     * Builds a MAIN launcher intent for this activity with the secure, quick launch and watch
     * extras. A watch launch also copies the plugin, device and controller extras and the current
     * extras bundle. A widget launch instead targets WidgetActivity with the widget's starting
     * mode, its facing ("back" for 0, otherwise "front") and its id.
     */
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
            cameraIntent.putExtra("plugin_package", getIntent().getStringExtra("plugin_package"));
            cameraIntent.putExtra("connected_device", getIntent().getStringExtra("connected_device"));
            cameraIntent.putExtra("controller_version", getIntent().getStringExtra("controller_version"));
            Optional.ofNullable(getIntent().getExtras()).ifPresent(new SwitchConsumer(cameraIntent, 4));
        }
        if (this.launchedFromWidget && cameraSettings.isWidgetCamera()) {
            WidgetLifecycleObserver observer = this.widgetManager;
            Camera camera = observer.camera;
            int cameraId = ((CameraSettings) observer.settings).getEffectiveValue(SettingKey.WIDGET_CAMERA_ID);
            SizePolicy sizePolicy = WidgetUtil.sizePolicy;
            cameraIntent.setAction("com.sec.android.app.camera.action.WIDGET_MODE_CAMERA");
            cameraIntent.setClassName(camera, "com.sec.android.app.camera.WidgetActivity");
            WidgetInfoUpdater updaterFor = WidgetInfoUpdater.getInstance(camera);
            cameraIntent.putExtra("activity_name", WidgetModeRegistry.getActivityName(updaterFor.getSettings(cameraId).startingMode));
            WidgetInfoUpdater updaterFor2 = WidgetInfoUpdater.getInstance(camera);
            cameraIntent.putExtra("camerafacing", updaterFor2.getSettings(cameraId).cameraFacing == 0 ? "back" : "front");
            cameraIntent.putExtra("appWidgetId", cameraId);
            Optional.ofNullable(cameraIntent.getExtras()).ifPresent(new SwitchConsumer(cameraIntent, 4));
        }
        startActivity(cameraIntent);
    }

    /**
     * Requests the boost hint on the background handler with i as its duration; CameraContext's
     * acquireDvfsLock calls this.
     */
    public final void postWindowUpdate(int i) {
        this.gestureHandler.acquireDvfsLock(this.backgroundHandler, DvfsManager.CAMERA_BOOST_HINT, i);
    }

    /**
     * Restarts the inactivity timer; onResume and every user interaction call this.
     */
    public final void notifyUserInteraction() {
        cameraManager.startInactivityTimer();
    }

    /**
     * The provider is made on first use through CameraSupplier kind 1. The new entry goes in under
     * the provider lock, and then both the excluded paths and the observer path are cleared.
     */
    public final void queueMediaSave(Uri uri, int mediaIndex) {
        LatestMediaProvider mediaProvider;
        this.latestMedia = (MediaItem) Optional.ofNullable(latestMedia)
                .orElseGet(new CameraSupplier(this, 1));
        mediaProvider = (LatestMediaProvider) this.latestMedia;
        synchronized (mediaProvider) {
            mediaProvider.uriList.add(new MediaUriId(uri, mediaIndex));
        }
        LatestMediaProvider latestMediaProvider = (LatestMediaProvider) this.latestMedia;
        // excludedPaths is reset outside the lock, while the observer path is reset inside it.
        latestMediaProvider.excludedPaths = null;
        synchronized (latestMediaProvider) {
            latestMediaProvider.observer.path = "";
        }
    }

    /**
     * The settings mode is worked out again and the mode validated, then the engine is started and
     * its maker reconnected, then the assistant, watch, HDMI and accessory managers start. Each of
     * those reuses its manager when one already exists.
     */
    public final void resumeCamera() {
        Log.i("Camera17", "resumeCamera : " + getDebugTag());
        hidePausingView();
        initializeCameraMode(false);

        // The provider checks that the current mode is still enabled (modes entered from settings
        // keys skip the check); an unsupported mode marks the default-mode change for the next
        // preview start and shows a popup, and the resume continues.
        this.shootingModeController.validateCurrentShootingModes();

        startEngineIfAvailable();
        this.cameraSession.reconnectMaker();
        initializeWelnetixAssistant();
        initializeWatchManager(false);
        startHdmiService();
        initializeSettingsHelper();
    }

    public final boolean changeShootingMode(int shootingModeId, boolean isFacingSwitch) {
        return this.shootingModeController.changeShootingMode(shootingModeId, isFacingSwitch);
    }

    /**
     * isReboot picks the blank image, otherwise the pausing icon. The image is set on every call,
     * but the visibility only changes when the view is not yet visible.
     */
    public final void showPausingView(boolean isReboot) {
        this.appCore.imageView.setImageResource(isReboot ? com.sec.android.app.camera.R.drawable.blankicon : com.sec.android.app.camera.R.drawable.camera_pausing_view_icon);
        if (this.appCore.imageView.getVisibility() != View.VISIBLE) {
            Log.v("Camera17", "showPausingView : " + isReboot);
            this.appCore.imageView.setVisibility(View.VISIBLE);
        }
    }

    public final void stopHdmiServiceManager() {
        HdmiServiceManager hdmi = this.hdmiServiceManager;
        if (hdmi != null) {
            hdmi.stop();
            this.hdmiServiceManager = null;
        }
    }

    /**
     * onCreate and onResume both call this, but a new thread is made only after onPause or
     * onDestroy has nulled the old one.
     */
    public final void startBackgroundThread() {
        if (this.backgroundThread == null) {
            this.backgroundThread = new HandlerThread("CameraBackgroundHandlerThread");
            this.backgroundThread.start();
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }
    }

    /**
     * Stops the watch manager that initializeWatchManager created (its stop acts only when a remote
     * controller exists). The manager reference is dropped either way, so repeated calls do
     * nothing.
     */
    public final void clearOrientationListener() {
        com.sec.android.app.camera.interfaces.WatchServiceManager watchServiceManager = this.backgroundTask;
        if (watchServiceManager != null) {
            watchServiceManager.stop();
            this.backgroundTask = null;
        }
    }

    public final boolean startCameraSettingActivity() {
        Log.v("Camera17", "startCameraSettingActivity: " + this.cameraSettings2);
        if (!CommandReceiver.startCameraSettingActivity(this, this.cameraSettings2, this.captureCapability, getIntent().getBooleanExtra("fromApplicationSettings", false))) {
            return false;
        }
        this.cameraSettingStarted = true;
        return true;
    }

    /**
     * The tag is "Camera@" followed by the hash code in hex, for example "Camera@1a2b3c". It
     * identifies this instance in the live data, the update check owners' log and other logs.
     */
    public final String getDebugTag() {
        return "Camera@" + Integer.toHexString(hashCode());
    }

    /**
     * The gates run in order. A Knox restriction or a device policy block reports error -4 through
     * the error handler; the information security dialog is shown instead of a start; a settings
     * launch, missing runtime permissions, finishing, an ongoing VT call (with its dialog) or that
     * dialog already visible all stop with only a log.
     */
    public final void startEngineIfAvailable() {
        CameraErrorEventHandler tracker = this.activityTracker;

        if (DeviceUtils.isCameraRestricted(this, "content://com.sec.knox.provider/RestrictionPolicy1", "isCameraEnabled")) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - Camera is restricted.");
            tracker.onError(-4);
            return;
        }
        if (((DevicePolicyManager) getBaseContext().getSystemService("device_policy")).getCameraDisabled(null)) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - Camera is disabled by DevicePolicyManager.");
            tracker.onError(-4);
            return;
        }
        CameraDialogManager m2 = this.appUpdateCheckManager;
        CameraDialogManager.DialogId dialogType = CameraDialogManager.DialogId.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG;
        if (m2.isDialogEnabled(dialogType)) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - network connection is not agreed in Information Security dialog (China only)");
            this.appUpdateCheckManager.showCameraDialog(dialogType);
            return;
        }
        if (getIntent().getBooleanExtra("fromApplicationSettings", false)) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - it is from Application Settings.");
            return;
        }
        if (!PermissionUtils.checkAllRuntimePermissions(this, this.cameraSettings2.getStartMode())) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - failed to grant permissions.");
            return;
        }
        if (isFinishing()) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - Camera is finishing.");
            return;
        }
        if (CallStateManager.isVtCallOngoing(super.getApplicationContext())) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - VT call is ongoing.");
            this.appUpdateCheckManager.showCameraDialog(CameraDialogManager.DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL);
            return;
        }
        if (this.appUpdateCheckManager.isCameraDialogVisible(CameraDialogManager.DialogId.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL)) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - Unable to open Camera during video calls.");
            return;
        }
        // Only after every gate passes is each scenario resource given to ResourceConsumer kind 0
        // and the LAUNCH resource required.
        ScenarioResources.resources.forEach(new ResourceConsumer(0));
        ScenarioResources.requireResource(ScenarioAction.LAUNCH);
        // CommonEngine.startEngine opens the camera through its request queue, starts its
        // controllers and callback threads, and tells the generic event handler (CAMERA_START,
        // the start broadcasts) on the way.
        this.cameraSession.startEngine();
    }

    /**
     * Lets the static helpers above reach the application context from a Camera reference.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }

    // CameraContext: what the engine, the layers and the shooting modes ask of the activity. Where
    // this activity already does the work under its own name, the method hands it on.

    @Override
    public final AppCompatActivity getActivity() {
        return this;
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final boolean isRestarted() {
        return this.restarted;
    }

    @Override
    public final boolean isRecreating() {
        return this.isRecreating;
    }

    // isRunning is set in onResume and cleared in onPause (and again in onDestroy).
    @Override
    public final boolean isRunning() {
        return this.isRunning;
    }

    @Override
    public final boolean isDestroying() {
        return isDestroyed();
    }

    @Override
    public final void acquireDvfsLock(int duration) {
        postWindowUpdate(duration);
    }

    @Override
    public final void acquireDVFSLockLPMDisable(int duration) {
        this.gestureHandler.acquireDVFSLockLPMDisable(this.backgroundHandler, duration);
    }

    @Override
    public final Insets getNavigationBarInsets() {
        return this.windowManager.getNavigationBarInsets();
    }

    @Override
    public final LayerManager getLayerManager() {
        return getLayerManagerView();
    }

    @Override
    public final int getCurrentWindowWidth() {
        return getPreviewWidth();
    }

    @Override
    public final int getCurrentWindowWidthWithoutPadding() {
        return getPreviewInnerWidth();
    }

    @Override
    public final int getCurrentWindowHeight() {
        return getPreviewHeight();
    }

    @Override
    public final int getCurrentWindowHeightWithoutPadding() {
        return getPreviewInnerHeight();
    }

    // The window manager Camera creates in onCreate (orientation lock, window attributes).
    public final CameraWindowManager getCameraWindowManager() {
        return this.windowManager;
    }

    /**
     * Told once by the generic event handler when the engine first requests the preview, and once
     * when it has prepared to stop. The launch and pause steps run elsewhere (loadOnLaunch once the
     * first preview completes, onPause), and nothing in this tree shows a step of their own.
     */
    public final void onFirstStartPreviewRequested() {
    }

    public final void onStopEnginePrepared() {
    }

    // The activity's own components reach the engine through this; it is not part of CameraContext.
    public final CommonEngine getEngine() {
        return this.cameraSession;
    }

    @Override
    public final Handler getMainHandler() {
        return this.mainHandler;
    }

    @Override
    public final Handler getBackgroundHandler() {
        return this.backgroundHandler;
    }

    @Override
    public final CameraDialogManager getCameraDialogManager() {
        return this.appUpdateCheckManager;
    }

    @Override
    public final CameraAudioManager getCameraAudioManager() {
        return this.audioManager;
    }


    @Override
    public final ShootingModeProvider getShootingModeProvider() {
        return this.shootingModeController;
    }


    @Override
    public final ShootingModeFeature getShootingModeFeature() {
        return this.shootingModeController.getFeatureProvider();
    }

    /**
     * CameraContext gets the store itself, not the CameraSettings view that the activity reads.
     */
    @Override
    public final com.sec.android.app.camera.interfaces.CameraSettings getCameraSettings() {
        return this.cameraSettingsStore;
    }

    @Override
    public final FilterManager getFilterManager() {
        return this.filterManager;
    }


    @Override
    public final app.dispatch3.ScanManager getScanManager() {
        // The session's scan manager, the one the scan mode and the scan screens share.
        return getCameraController();
    }

    @Override
    public final DocumentScanManager getDocumentScanManager() {
        // Null until getEffectProcessor first makes it, and again after a quick launch closes the
        // fragment.
        return this.cameraInfoHelper;
    }

    @Override
    public final PreviewManager getPreviewManager() {
        return this.previewController;
    }

    @Override
    public final CameraRecoveryManager getCameraRecoveryManager() {
        // Null after onDestroy.
        return this.cameraState;
    }

    @Override
    public final AttachModeManager getAttachModeManager() {
        // Null unless the activity was launched with one of the capture actions.
        return this.attachFragmentHolder;
    }


    @Override
    public final String getActivityTag() {
        return getDebugTag();
    }

    @Override
    public final boolean isRecording() {
        return isRecordingOrSwitching();
    }


    @Override
    public final boolean isCaptureRequested() {
        return this.cameraSession.isCaptureRequested();
    }

    @Override
    public final boolean isShootingModeActivated() {
        return isShootingModeActive();
    }

    @Override
    public final boolean isSensorCropEnabled() {
        return isSensorCropSupported();
    }

    @Override
    public final boolean isInLockTaskMode() {
        return isLockTaskMode();
    }

    @Override
    public final boolean isFirstStartingPreviewCompleted() {
        return this.genericEventHandler.isFirstStartingPreviewCompleted();
    }

    @Override
    public final boolean isSettingActivityLaunching() {
        return this.cameraSettingStarted;
    }

    @Override
    public final boolean isCameraRecoveryMode() {
        return isCameraStateNotNormal();
    }

    @Override
    public final boolean isCameraNotchHidden() {
        return this.windowManager.isCameraNotchHidden();
    }

    @Override
    public final void showLastFrame(final Bitmap preview, final Rect previewViewRect) {
        this.windowManager.showLastFrame(preview, previewViewRect);
    }

    @Override
    public final void hideLastFrame() {
        this.windowManager.hideLastFrame();
    }

    @Override
    public final boolean isStopBackgroundRecordingRequested() {
        return this.cameraSession.getRecordingManager().isStopBackgroundRecordingRequested();
    }

    @Override
    public final boolean isSeamlessPreviewRatioChangeAvailable() {
        return this.cameraSession.isSeamlessPreviewRatioChangeAvailable();
    }

    @Override
    public final void launchGallery(ImageView shotModeListGalleryButton) {
        handleCaptureClick(shotModeListGalleryButton);
    }

    @Override
    public final boolean launchGalleryForSelectMyFilterImage() {
        return launchGalleryForFilterImage();
    }

    @Override
    public final void updateSecureUriList() {
        refreshSecureContentList();
    }

    @Override
    public final void addSecureContentData(Uri contentUri, int secureType) {
        queueMediaSave(contentUri, secureType);
    }

    @Override
    public final void requestHighAccuracyLocationMode() {
        requestHighAccuracyLocation();
    }

    @Override
    public final void setPictureSavingEventListener(PictureSavingEventListener pictureSavingEventListener) {
        this.genericEventHandler.setPictureSavingEventListener(pictureSavingEventListener);
    }

    @Override
    public final void registerGenericEventListener(final Set<CameraGenericEvent.EventId> eventIds, final CameraGenericEvent.EventListener eventListener) {
        this.genericEventHandler.registerGenericEventListener(eventIds, eventListener);
    }

    @Override
    public final void unregisterGenericEventListener(final Set<CameraGenericEvent.EventId> eventIds, final CameraGenericEvent.EventListener eventListener) {
        this.genericEventHandler.unregisterGenericEventListener(eventIds, eventListener);
    }

    @Override
    public final void registerFaceDetectionListener(FaceDetectionListener listener) {
        this.genericEventHandler.registerFaceDetectionListener(listener);
    }

    @Override
    public final void unregisterFaceDetectionListener(FaceDetectionListener listener) {
        this.genericEventHandler.unregisterFaceDetectionListener(listener);
    }

    @Override
    public final void onChangePreviewSurfaceSizeRequested() {
        this.genericEventHandler.onChangePreviewSurfaceSizeRequested();
    }

    @Override
    public final void onPreviewRatioChanged() {
        this.genericEventHandler.onPreviewRatioChanged();
    }

    @Override
    public final void registerLowMemoryListener(LowMemoryListener listener) {
        this.listeners.add(listener);
    }

    @Override
    public final void unregisterLowMemoryListener(LowMemoryListener listener) {
        this.listeners.remove(listener);
    }

    @Override
    public final CommandInterface getCommandReceiver() {
        return this.cameraRuntime.commandReceiver;
    }

    @Override
    public final PlugInFilterManager getPlugInFilterManager() {
        return this.plugInFilterManager;
    }

    @Override
    public final PreviewLutManager getPreviewLutManager() {
        return this.previewLutManager;
    }

    @Override
    public final boolean isAngleChangeSupported() {
        return getShootingModeFeature().isAngleChangeSupported(this.cameraSettingsStore.getCameraFacing());
    }

    /**
     * Rect.contains counts the left and top edges as inside and the right and bottom edges as
     * outside.
     */
    @Override
    public final boolean isTouchPreviewArea(int x, int y) {
        return this.previewController.getPreviewLayoutRect().contains(x, y);
    }

    @Override
    public final boolean isDocumentScanFragmentVisible() {
        return this.documentScanVisible;
    }

    // restartPreview refreshes the latest media on the background thread.
    @Override
    public final void updateLatestMedia() {
        restartPreview();
    }

    @Override
    public final boolean isGalleryActivityLaunching() {
        return getGalleryManager().isGalleryActivityLaunching();
    }

    @Override
    public final void startVoiceRecognizer() {
        this.audioSession.start();
    }

    @Override
    public final void stopVoiceRecognizer() {
        this.audioSession.stop();
    }

    // The timer's start removes a pending timeout first, so it restarts the timer.
    @Override
    public final void restartInactivityTimer() {
        this.cameraManager.startInactivityTimer();
    }

    @Override
    public final void stopInactivityTimer() {
        this.cameraManager.stopInactivityTimer();
    }

    @Override
    public final boolean isLayerInitialized() {
        return isLayerManagerReady();
    }

    @Override
    public final boolean isNeedToOpenAddingFilterMenu() {
        return this.isNeedToOpenAddingFilterMenu;
    }

    @Override
    public final void setIsNeedToOpenAddingFilterMenu(boolean isNeedToOpenAddingFilterMenu) {
        this.isNeedToOpenAddingFilterMenu = isNeedToOpenAddingFilterMenu;
    }

    @Override
    public final boolean isNeedUpdateLatestMediaForOverlayQuickView() {
        return this.isNeedUpdateLatestMediaForOverlayQuickView;
    }

    @Override
    public final void setIsNeedUpdateLatestMediaForOverlayQuickView(boolean isNeedUpdateLatestMediaForOverlayQuickView) {
        this.isNeedUpdateLatestMediaForOverlayQuickView = isNeedUpdateLatestMediaForOverlayQuickView;
    }

    @Override
    public final CommandReceiverManager getCommandReceiverManager() {
        return this.commandReceiverManager;
    }

    @Override
    public final LayoutStateManager getLayoutStateManager() {
        return this.layoutStateManager;
    }

    @Override
    public final MediaItemLoader getMediaItemLoader() {
        return this.mediaItemLoader;
    }

    @Override
    public final ItemRepository<RecentMedia> getRecentMediaItemRepository() {
        return this.recentMediaRepository;
    }

    // The picture resolution, or the video resolution in a recording mode.
    @Override
    public final Resolution getCurrentResolution() {
        com.sec.android.app.camera.interfaces.CameraId cameraId = this.cameraSettingsStore.getCameraId();
        return Resolution.getResolution(getShootingModeFeature().isRecordingMode()
                ? this.cameraSettingsStore.getCamcorderResolution(cameraId) : this.cameraSettingsStore.getCameraResolution(cameraId));
    }

    // The capture view is the fold's layout; other devices have none.
    @Override
    public final boolean isCaptureViewSupported() {
        return FeatureChecker.isSupported(app.feature2.CameraFeature.DEVICE_TYPE_FOLD);
    }

    @Override
    public final boolean isPopOverCreateMyFilterActivated() {
        // False while no layout state manager exists.
        return this.layoutStateManager != null && this.layoutStateManager.isCreateMyFilterActivated();
    }

    // The tablet's gallery pop-over for a my-filter image is laid over this background.
    @Override
    public final void showCreateMyFilterBackground() {
        // findViewById returns null when the background view is not in this layout; this method
        // and hideCreateMyFilterBackground then do nothing.
        View background = findViewById(R.id.create_my_filter_background);
        if (background != null) {
            background.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void hideCreateMyFilterBackground() {
        View background = findViewById(R.id.create_my_filter_background);
        if (background != null) {
            background.setVisibility(View.GONE);
        }
    }

    @Override
    public final LatestMedia getLatestMedia() {
        return (LatestMedia) this.latestMedia;
    }

    @Override
    public final boolean isLatestMediaUpdated() {
        // Passes the background handler, the same one updateSettingsState posts the update
        // runnable to.
        return ((LatestMediaProvider) this.latestMedia).isLatestMediaUpdated(this.backgroundHandler);
    }

    @Override
    public final void addUsbFileUri(Uri uri) {
        // The USB file name filter (CameraGenericEventHandler adds to it the same way).
        this.latestMedia = (MediaItem) Optional.ofNullable(this.latestMedia).orElseGet(new CameraSupplier(this, 0));
        ((LatestMediaProvider) this.latestMedia).selectedPaths.add(uri);
    }

    // Null unless the camera was launched from a watch (initializeWatchManager).
    @Override
    public final com.sec.android.app.camera.interfaces.WatchServiceManager getWatchServiceManager() {
        return this.backgroundTask;
    }

    // A stop strictly between the ultra wide level (the lowest zoom) and 1x settles on the nearer
    // of the two.
    @Override
    public final void resetSeamlessZoomValue(int option) {
        // Example with a minimum zoom of 500: 700 is 200 from it and 300 from 1000, so it settles
        // on 500, while 800 settles on 1000. A tie such as 750 goes to 1000, because the
        // comparison is strict.
        int ultraWideZoomLevel = this.cameraSession.getMinZoomLevel();
        int zoomValue = (option - ultraWideZoomLevel) < (1000 - option) ? ultraWideZoomLevel : 1000;
        this.cameraSettingsStore.set(com.sec.android.app.camera.interfaces.CameraSettings.Key.ZOOM_VALUE, zoomValue);
    }

    // Pictures still in the post processor count as capturing.
    @Override
    public final boolean isPostProcessingCapturing() {
        // Example: two stacked sequences count as capturing; zero does not.
        return this.cameraSession.getNumberOfPostProcessorSequenceStacked() > 0;
    }

    // Each camera of a multi camera id records to its own file when the save option is 1.
    @Override
    public final boolean isMultiMediaRecorderRequired() {
        return this.cameraSettingsStore.get(com.sec.android.app.camera.interfaces.CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION) == 1
                && com.sec.android.app.camera.interfaces.CameraId.isMultiCameraId(this.cameraSettings2.getCameraId());
    }

    @Override
    public final boolean isFilterSupported() {
        return getShootingModeFeature().isEffectSupported(this.cameraSettingsStore.getCameraFacing());
    }

    @Override
    public final boolean isMyFilterSupported() {
        return isFilterSupported() && FeatureChecker.isSupported(app.feature2.CameraFeature.SUPPORT_MY_FILTER);
    }

    @Override
    public final void restartCameraForRecoveryMode() {
        // Stopping does nothing when the engine is not running, so this can also start a stopped
        // engine; startEngineIfAvailable's gates may still refuse the start.
        prepareToStopEngine();
        startEngineIfAvailable();
    }

    @Override
    public final void changeShootingModeInRecoveryMode(int targetMode, boolean startImmediately) {
        // The mode changes without a facing switch first; with startImmediately, the engine is
        // then restarted.
        changeShootingMode(targetMode, false);
        if (startImmediately) {
            restartCameraForRecoveryMode();
        }
    }

    // The assistant's session runs until it finishes.
    @Override
    public final boolean isWelnetixRunning() {
        return WelnetixExecutor.getInstance().isRunning();
    }

    // The steps stand in isCameraModeSupported, the other version's form of this question (its
    // command code asks it where the built zoom command asks this one).
    @Override
    public final boolean isSeamlessZoomAvailable(com.sec.android.app.camera.interfaces.CameraId cameraId) {
        return isCameraModeSupported(cameraId);
    }

    @Override
    public final boolean isRecordingProcessStarted() {
        // Any recording state other than IDLE counts as started.
        return this.cameraSession.getRecordingManager().getRecordingState()
                != com.sec.android.app.camera.engine.interfaces.RecordingManager.RecordingState.IDLE;
    }

    @Override
    public final void updateBottomButtonGroupShrinkStateFunMode(boolean shouldShrink) {
        // Fun mode calls are dropped while no listener is registered.
        Optional.ofNullable(this.funListener).ifPresent(listener -> listener.updateBottomButtonGroupShrinkStateFunMode(shouldShrink));
    }

    @Override
    public final void addFunModeLens(final List<LensesComponent.Lens> lenses, boolean articleGroup) {
        Optional.ofNullable(this.funListener).ifPresent(listener -> listener.addLens(lenses, articleGroup));
    }

    @Override
    public final void showFunModeLensGuide(final String lensId, boolean articleGroup) {
        Optional.ofNullable(this.funListener).ifPresent(listener -> listener.showLensGuide(lensId, articleGroup));
    }

    @Override
    public final void registerFunAdapterListener(FunListener listener) {
        this.funListener = listener;
    }

    @Override
    public final void unregisterFunAdapterListener() {
        this.funListener = null;
    }

    // The presentation on the external display is hidden and shown again; it stays connected.
    @Override
    public final void pausePresentation() {
        HdmiServiceManager hdmi = this.hdmiServiceManager;
        if (hdmi != null) {
            hdmi.pauseExtraPreview();
        }
    }

    @Override
    public final void resumePresentation() {
        HdmiServiceManager hdmi = this.hdmiServiceManager;
        if (hdmi != null) {
            hdmi.resumeExtraPreview();
        }
    }

    @Override
    public final void launchGalleryForSelectRetakeScanImage() {
        getGalleryManager().launchGalleryForSelectRetakeScanImage();
    }

    @Override
    public final void launchGalleryForSelectElreLiaImage() {
        getGalleryManager().launchGalleryForSelectElreLiaImage();
    }

    private CameraGalleryManager getGalleryManager() {
        if (this.galleryManager == null) {
            // Made on first use with the DVFS manager and reused from then on.
            this.galleryManager = new CameraGalleryManager(this, this.gestureHandler);
        }
        return this.galleryManager;
    }

    @Override
    public final void playHaptic(HapticPattern haptic) {
        // The pattern is converted by name. A name with no match in the target enum makes valueOf
        // throw IllegalArgumentException.
        dispatchEvent(app.camera.settings.HapticPattern.valueOf(haptic.name()));
    }

    @Override
    public final boolean isLiveHdrSupported(int shootingMode) {
        // Both the camera capability and the shooting mode must support live HDR.
        return this.cameraSession.getCapability().isLiveHdrSupported() && getShootingModeFeature().isLiveHdrSupported(shootingMode);
    }

    @Override
    public final boolean isMaxZoomLevel10x() {
        // True only when the engine's maximum zoom level equals ZOOM_VALUE_X10.
        return this.cameraSession.getMaxZoomLevel() == com.sec.android.app.camera.interfaces.CameraSettings.ZOOM_VALUE_X10;
    }
}
