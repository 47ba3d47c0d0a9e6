package com.sec.android.app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;
import androidx.lifecycle.MutableLiveData;

import accessibility.AccessibilityHelper;
import accessory.AccessoryManager;
import aeaf.AeAfManager;
import aeaf.BeautyController;
import aeaf.BokehEffectController;
import aeaf.CommonEngine;
import aeaf.EffectController;
import aeaf.OrientationManager;
import aeaf.ThumbnailProcessor;
import aeaf.UnbindMakerServiceTask;
import aeaf.ZoomController;
import app.analytics.ValueStore;
import animators.CallbackAdapter;
import api.CameraApi;
import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import api.CameraSettingsProvider;
import app.camera.settings.ContextProvider;
import app.camera.settings.MediaItem;
import app.camera.settings.SettingKey;
import app.camera.callback.CameraEventHub;
import app.camera.callback.HistogramPreviewHandler;
import app.camera.callback.LightConditionListener;
import app.camera.callback.LiveThumbnailPreview;
import app.camera.callback.ZoomMapPreviewCallback;
import app.capture.AgifCaptureController;
import app.capture.BurstCaptureController;
import app.capture.BurstStateNotifier;
import app.capture.CaptureActionHandler;
import app.capture.CaptureActionState;
import app.capture.CaptureDependencies;
import app.capture.CaptureManager;
import app.capture.CaptureStateNotifier;
import app.capture.MotionPhotoManager2;
import app.capture.PictureSaver;
import app.capture.ScreenFlashController;
import app.capture.ShutterTimerManager;
import app.capture.SingleCaptureController;
import com.samsung.vcore.sum.core.channel.ChannelAction;
import com.samsung.vcore.sum.core.channel.ChannelConsumer;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.service.NotificationService;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;
import app.popup.DispatchConsumer;
import app.camera.control.CameraAction;
import app.camera.control.FocusLockState;
import app.camera.control.GestureType;
import app.camera.control.NightModeType;
import app.camera.control.PreviewStateListener;
import control.RecordingState;
import app.camera.control.RequestState;
import app.databinding.MainLayoutBinding;
import app.camera.dialog.BackInvokedHandler;
import dialog.DialogManager;
import app.dispatch2.DispatchTask;
import events.BitrateConfig;
import app.camera.events.CameraGenericEventHandler;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.ControllerFactory;
import events.EventNotifier;
import events.HardwareKeyHandler;
import events.InputEventHandler;
import events.PermissionHandler;
import events.StartupState;
import events.WindowEventHandler;
import app.camera.feature.ScanEventHandler;
import gallery.GalleryHelper;
import helper.ActivityHelper;
import injection.InjectingActivity;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import app.latestmedia.LatestMediaProvider;
import app.latestmedia.UpdateLatestMediaRunnable;
import lifecycle.LifecycleTracker;
import app.listeners.ActionConsumer;
import app.camera.maker.DeviceManagerImpl;
import app.camera.maker.MakerHolder;
import account.service.MediaType2;
import modes.ModeInfo;
import notice.NoticeManager;
import app.camera.device.OrientationEventManager;
import orientation.OrientationHelper;
import platform.PlatformHelper;
import quick.QuickLaunchHelper;
import app.recording2.RecordingManager;
import app.request.RequestExecutor;
import app.request.RequestQueue;
import runtime.CameraRuntime;
import settings.CameraSettings;
import shortcut.ShortcutHelper;
import sound.SoundPlayer;
import storage.StorageMonitor;
import app.dispatch4.DispatchRunnable;
import timer.TimerController;
import ui.ViewStateController;
import app.camera2.BroadcastUtil;
import app.camera2.DeviceUtils;
import util.DisplayHelper;
import app.camera2.StorageProvider;
import app.camera2.WidgetInfoUpdater;

/**
 * The camera activity holds the controllers and helpers as public fields. The engine and its
 * collaborators reach them by casting their host references back to Camera.
 */
public class Camera extends InjectingActivity implements ContextProvider {
    /**
     * These are static, so the values are shared by every Camera instance and remain after an
     * activity is destroyed.
     */
    public static final MutableLiveData cameraIdLiveData = new MutableLiveData<>();
    public static final MutableLiveData cameraStateLiveData = new MutableLiveData<>();
    public StartupState startupState;
    public ViewStateController viewStateController;
    public PlatformHelper platformHelper;
    public CameraApi cameraApi;
    public ModeInfo modeInfo;
    public BitrateConfig widgetManager;
    public CameraRecoveryManager cameraState;
    public EventNotifier eventNotifier;
    public LifecycleTracker lifecycleTracker;
    public AccessibilityHelper accessibilityHelper;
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
     * Volatile, because this flag is read from threads other than the one that sets it.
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
    public CameraRuntime cameraRuntime;
    public InputEventHandler inputEventHandler;
    public CommonEngine commonEngine;
    public HardwareKeyHandler keyHandler;
    public MediaItem latestMedia;
    public GalleryHelper galleryHelper;
    public ShootingModeProvider shootingModeController;
    public DisplayHelper displayHelper;
    public TimerController timerController;
    public PermissionHandler permissionHandler;
    public AccessoryManager accessoryManager;
    public DialogManager dialogManager;
    public FilterManager filterManager;
    public QuickLaunchHelper quickLaunchHelper;
    public WindowEventHandler windowEventHandler;
    public final CameraGenericEventHandler activityStateHolder = new CameraGenericEventHandler(this);
    public final ActivityHelper activityHelper = new ActivityHelper(this);
    public final CopyOnWriteArrayList activityListeners = new CopyOnWriteArrayList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ScanEventHandler eventListener = new ScanEventHandler(this);
    public final CallbackAdapter backPressHandler = new CallbackAdapter(this, 15);
    public final BackInvokedHandler backInvokedCallback = new BackInvokedHandler(this, 1);

    /**
     * A null intent, or one without the extra, counts as not launched from a watch.
     */
    public static boolean isFromWatch(Intent intent) {
        return intent != null && intent.getBooleanExtra("from_watch", false);
    }

    /**
     * The application context is passed rather than the activity.
     */
    public static void updateStorageVolumes(Camera camera) {
        StorageProvider.updateExternalVolumes(camera.super$getApplicationContext());
    }

    /**
     * Each call builds a new provider on the application context. The two factories below do the
     * same.
     */
    public static LatestMediaProvider createLatestMediaProvider(Camera camera) {
        return new LatestMediaProvider(camera.super$getApplicationContext());
    }

    public static LatestMediaProvider newLatestMediaProvider(Camera camera) {
        return new LatestMediaProvider(camera.super$getApplicationContext());
    }

    public static LatestMediaProvider buildLatestMediaProvider(Camera camera) {
        return new LatestMediaProvider(camera.super$getApplicationContext());
    }

    /**
     * "power" is the power manager service name. The current uptime is passed as the event time.
     */
    public static void goToSleep(Camera camera) {
        ((PowerManager) camera.getSystemService("power")).semGoToSleep(SystemClock.uptimeMillis());
    }

    /**
     * This is the full layout height including padding, and it is 0 before the first layout pass.
     */
    public final int getPreviewHeight() {
        return binding.mainLayout.getHeight();
    }

    // Stops capture, recording, request queue and callback threads, then releases the engine.
    public final void prepareToStopEngine() {
        CommonEngine commonEngine = this.commonEngine;
        // The flag is cleared on entry, so a second call before the engine is marked ready again
        // returns at once. This keeps the teardown below from running twice.
        if (!commonEngine.multiCameraReady) {
            return;
        }
        commonEngine.multiCameraReady = false;
        Log.i("CommonEngine", "prepareToStopEngine E");
        CaptureManager captureManager = commonEngine.captureController;
        ShutterTimerManager shutterTimerManager = captureManager.captureGate;
        // The shutter timer is cancelled first so that a delayed shot cannot fire while the
        // capture controllers are being shut down.
        if (shutterTimerManager.isTimerActive()) {
            shutterTimerManager.cancelShutterTimer();
        }
        BurstCaptureController burstCaptureController = captureManager.burstController;
        PreviewStateListener previewStateListener = burstCaptureController.host;
        CameraAction cameraAction = CameraAction.TAKE_BURST_PICTURE;
        CommonEngine commonEngine2 = (CommonEngine) previewStateListener;
        // A queued burst request is dropped before the running state is checked, so a burst cannot
        // start after it has been cancelled.
        if (commonEngine2.isRequestPending(cameraAction)) {
            commonEngine2.removeRequest(cameraAction);
        }
        if (burstCaptureController.capturing) {
            burstCaptureController.capturing = false;
            Log.i("BurstCaptureController", "cancelBurstCapture");
            commonEngine2.addRequest(CameraAction.STOP_BURST_PICTURE);
            // The stop request is always queued. UI notification and burst saving are skipped when
            // the activity itself is stopping.
            if (!((Camera) burstCaptureController.camera).isStopping) {
                TraceWrapper.asyncTraceEnd("StopBurstPictureRequest", 0);
                DeviceUtils.logPerformance("Capture - StopBurstPictureRequest", false);
                commonEngine2.postToUiThread(new BurstStateNotifier(burstCaptureController, 1));
                // Saving starts only if at least one burst frame was taken.
                if (burstCaptureController.burstCount >= 1) {
                    burstCaptureController.fileSaver.startBurstSave(burstCaptureController.fileSeed);
                }
                TraceWrapper.asyncTraceEnd("TakeBurstPictureSequence", 0);
                DeviceUtils.logPerformance("Capture - TakeBurstPictureSequence", false);
            }
        }
        AgifCaptureController agifCaptureController = captureManager.agifController;
        PreviewStateListener previewStateListener2 = agifCaptureController.host;
        CameraAction cameraAction2 = CameraAction.TAKE_AGIF_BURST_PICTURE;
        CommonEngine commonEngine3 = (CommonEngine) previewStateListener2;
        if (commonEngine3.isRequestPending(cameraAction2)) {
            commonEngine3.removeRequest(cameraAction2);
        }
        if (agifCaptureController.capturing) {
            agifCaptureController.capturing = false;
            Log.i("AgifCaptureController", "cancelAgifCapture");
            commonEngine3.addRequest(CameraAction.STOP_AGIF_BURST_PICTURE);
            if (!((Camera) agifCaptureController.camera).isStopping) {
                commonEngine3.postToUiThread(new CaptureStateNotifier(agifCaptureController, 2));
            }
        }
        SingleCaptureController singleCaptureController = captureManager.takePictureSequence;
        // This waits for the shutter callback before the action latches are inspected, so an
        // in-flight shutter is not mistaken for an idle one.
        singleCaptureController.waitShutterCallbackLatch();
        CaptureActionHandler captureActionHandler = singleCaptureController.captureAction;
        // A non-zero latch means a capture action is still open. It is cancelled only while still
        // in REQUEST state. The result latch is always released so that any thread waiting on it
        // can continue.
        if (captureActionHandler.actionLatch.getCount() != 0L || captureActionHandler.resultLatch.getCount() != 0L) {
            if (captureActionHandler.captureActionState == CaptureActionState.REQUEST) {
                captureActionHandler.cancel(GestureType.NONE);
            }
            captureActionHandler.resultLatch.countDown();
        }
        if (!singleCaptureController.hasNoSequences()) {
            singleCaptureController.sequenceTracker.reset();
        }
        NotificationService notificationService = ((CommonEngine) singleCaptureController.controller).cameraInfo.notificationService;
        if (notificationService != null) {
            notificationService.hideSavingNotification(MediaType2.PHOTO);
        }
        // quitSafely lets messages already queued run before the looper exits, and join waits for
        // the thread. After an interrupt the fields are still cleared.
        HandlerThread handlerThread = captureActionHandler.handlerThread;
        if (handlerThread != null) {
            handlerThread.quitSafely();
            try {
                captureActionHandler.handlerThread.join();
            } catch (InterruptedException e) {
                Log.e("CaptureActionHandler", "stopCaptureActionHandler : interrupted - " + e.getMessage());
            }
            captureActionHandler.handlerThread = null;
            captureActionHandler.handler = null;
        }
        captureActionHandler.actionQueue.clear();
        captureActionHandler.pendingRequests.clear();
        captureActionHandler.controller = null;
        ((MotionPhotoManager2) singleCaptureController.captureSettings.motionPhotoManager).pictureController = null;
        singleCaptureController.intervalCapture = false;
        synchronized (ValueStore.lock) {
            ValueStore.instance = null;
        }
        ScreenFlashController screenFlashController = captureManager.nightModeController;
        // The screen flash is stopped using its current mode before that mode is reset to NONE.
        // Reversing these two steps would stop the wrong mode.
        screenFlashController.stopScreenFlash(screenFlashController.flashMode);
        screenFlashController.flashMode = NightModeType.NONE;
        CaptureDependencies captureDependencies = captureManager.postCaptureController;
        Camera camera = (Camera) captureDependencies.camera;
        Handler handler = camera.mainHandler;
        DispatchTask dispatchTask = captureDependencies.listener;
        if (handler.hasCallbacks(dispatchTask)) {
            camera.mainHandler.removeCallbacks(dispatchTask);
        }
        PictureSaver pictureSaver = captureManager.pictureProcessor;
        ThreadPoolExecutor threadPoolExecutor = pictureSaver.executor;
        if (threadPoolExecutor == null) {
            Log.e("PictureProcessor", "release : returned because executor has not been initialized.");
        } else {
            // Shutdown rather than shutdownNow, so photo saving tasks already queued are allowed
            // to finish and the captured files get written. Waiting is capped at 60 seconds, and
            // running out of time throws instead of returning.
            threadPoolExecutor.shutdown();
            try {
                if (!pictureSaver.executor.awaitTermination(60L, TimeUnit.SECONDS)) {
                    throw new RuntimeException("PictureSavingTask has not been completed until 60 sec timeout.");
                }
                Log.i("PictureProcessor", "release : awaitTermination is completed.");
            } catch (InterruptedException e) {
                Log.e("PictureProcessor", "release : awaitTermination interrupted.");
            }
            pictureSaver.executor = null;
            pictureSaver.pendingFiles.clear();
        }
        EffectController effectController = commonEngine.effectController;
        effectController.effectKeys.forEach(new ChannelAction(effectController, 18));
        RecordingManager recordingManager = commonEngine.recordingManager;
        ContextProvider contextProvider = recordingManager.activity;
        CameraSettingsProvider settingsProvider = recordingManager.settings;
        PreviewStateListener previewStateListener3 = recordingManager.cameraHost;
        try {
            // Either the recorder is not PREPARED or a release is already queued. Otherwise, in
            // the else branch, a PREPARED recorder gets a single release request.
            if (recordingManager.recordingState != RecordingState.PREPARED || ((CommonEngine) previewStateListener3).isRequestPending(CameraAction.RELEASE_MEDIA_RECORDER)) {
                // While switching facing, recording is stopped and a release is queued here,
                // because the else branch is not taken.
                if (recordingManager.recordingState == RecordingState.SWITCHING_FACING) {
                    recordingManager.stopVideoRecording();
                    ((CommonEngine) previewStateListener3).addRequest(CameraAction.RELEASE_MEDIA_RECORDER);
                }
                // An overridden video setting is reset to 0 and shooting mode 0 is restored, but
                // only when no shooting mode is active.
                if (((CameraSettings) settingsProvider).isVideoSettingOverridden() && !((Camera) contextProvider).isShootingModeActive()) {
                    SettingKey settingKey = SettingKey.QUICK_TAKE_RECORDING_STATUS;
                    ((CameraSettings) settingsProvider).setSettingValue(settingKey, 0);
                    SettingKey settingKey2 = SettingKey.OVERRIDDEN_VIDEO_SETTING_TYPE;
                    ((CameraSettings) settingsProvider).setSettingValue(settingKey2, 0);
                    ((Camera) contextProvider).changeShootingMode(0, false);
                    recordingManager.clearRecordingInfo();
                }
            } else {
                ((CommonEngine) previewStateListener3).addRequest(CameraAction.RELEASE_MEDIA_RECORDER);
            }
            Toast toast = recordingManager.toast;
            if (toast != null) {
                toast.cancel();
            }
            recordingManager.toast = null;
        } finally {
            // The storage callback is unregistered even if the recorder handling above throws.
            recordingManager.unregisterStorageCallback();
        }
        RequestQueue requestQueue = commonEngine.requestQueue;
        ReentrantLock reentrantLock = requestQueue.lock;
        if (requestQueue.executor == null) {
            Log.w("RequestQueue", "prepareToStop : Queue is not running. Return.");
        } else {
            Log.i("RequestQueue", "prepareToStop : RequestLock - isLocked = " + reentrantLock.isLocked());
            // The new latch stays at 1 while the executor is being shut down. It is counted down
            // in the finally below, so it is released even if shutdownNow throws.
            requestQueue.latch = new CountDownLatch(1);
            RequestExecutor requestExecutor = requestQueue.executor;
            Log.i("RequestQueue", "interruptCurrentRequest");
            ReentrantLock reentrantLock2 = requestExecutor.lock;
            reentrantLock2.lock();
            try {
                Log.i("RequestQueue", "interruptCurrentRequest : current request = " + requestExecutor.currentRequestId + ", interruptible = " + requestExecutor.allowed);
                // Only an interruptible request is woken from its wait. The interrupted flag is
                // set either way, so a non-interruptible request still sees it once it checks.
                if (requestExecutor.allowed) {
                    requestExecutor.waiting = true;
                    requestExecutor.condition.signalAll();
                }
                requestExecutor.interrupted = true;
            } finally {
                reentrantLock2.unlock();
            }
            // The executor lock is released before the queue lock is taken, so this method never
            // holds both at once.
            reentrantLock.lock();
            List<Runnable> shutdownNow;
            try {
                Log.i("RequestQueue", "prepareToStop : shutdownNow");
                shutdownNow = requestQueue.executor.shutdownNow();
                Log.i("RequestQueue", "prepareToStop : " + RequestQueue.describeQueue(shutdownNow));
            } finally {
                reentrantLock.unlock();
                requestQueue.latch.countDown();
            }
            Log.i("RequestQueue", "prepareToStop : awaitTermination");
            try {
                // The result of awaitTermination is only logged, and teardown goes on after 60
                // seconds even if requests are still running. The stop step further down then
                // keeps the executor.
                Log.i("RequestQueue", "prepareToStop : awaitTermination = " + requestQueue.executor.awaitTermination(60L, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                Log.e("RequestQueue", "prepareToStop : awaitTermination interrupted.");
            }
            // Requests that never started are not dropped. Each one is posted to the UI thread
            // together with the queue.
            if (!shutdownNow.isEmpty()) {
                for (Runnable runnable : shutdownNow) {
                    Activity activity = ((CommonEngine) requestQueue.camera).camera;
                    activity.runOnUiThread(new DispatchRunnable(14, requestQueue, runnable));
                }
            }
            Optional.ofNullable(requestQueue.cameraSession).ifPresent(new ActionConsumer(5));
        }
        ThumbnailProcessor thumbnailProcessor = commonEngine.thumbnailProcessor;
        if (thumbnailProcessor.executor == null) {
            Log.w("ThumbnailProcessor", "returned, because executor has not been initialized.");
        } else {
            Log.d("ThumbnailProcessor", "release");
            // Unlike photo saving, pending thumbnail work is discarded rather than awaited.
            List shutdownNow2 = thumbnailProcessor.executor.shutdownNow();
            if (!shutdownNow2.isEmpty()) {
                Log.w("ThumbnailProcessor", shutdownNow2.size() + " tasks will be discarded.");
            }
            thumbnailProcessor.executor = null;
        }
        // Buffered UI runnables are run on the UI thread instead of being lost. The list is nulled
        // under the same lock, so a later pass finds nothing to flush.
        synchronized (commonEngine.uiThreadLock) {
            if (commonEngine.pendingUiRunnables != null) {
                Log.d("CommonEngine", "prepareToStopEngine : Runnable list size that are waiting to be executed = " + commonEngine.pendingUiRunnables.size());
                for (Runnable runnable : (ArrayList<Runnable>) commonEngine.pendingUiRunnables) {
                    Activity activity = commonEngine.camera;
                    activity.runOnUiThread(runnable);
                }
                commonEngine.pendingUiRunnables.clear();
                commonEngine.pendingUiRunnables = null;
            }
        }
        CameraGenericEventHandler cameraGenericEventHandler = commonEngine.cameraInfo;
        Camera camera2 = cameraGenericEventHandler.camera;
        // When the settings screen was opened, that event is sent before CAMERA_TERMINATED so
        // listeners see both, in that order.
        if (camera2.cameraSettingStarted) {
            cameraGenericEventHandler.sendGenericEvent(CameraEvent.CAMERA_SETTING_ACTIVITY_STARTED);
        }
        cameraGenericEventHandler.sendGenericEvent(CameraEvent.CAMERA_TERMINATED);
        // If video is still being recorded at stop time, a saving notification is shown for it.
        if (cameraGenericEventHandler.notificationService != null && camera2.commonEngine.recordingManager.isRecordingInProgress()) {
            cameraGenericEventHandler.notificationService.showSavingNotification(camera2.super$getApplicationContext(), MediaType2.VIDEO);
        }
        camera2.shootingModeController.deactivateShootingMode();
        // The restart listener was registered only for an abnormal camera state, so it is removed
        // only then.
        if (commonEngine.camera.isCameraStateNotNormal()) {
            ((DeviceManagerImpl) commonEngine.cameraDeviceManager).camDeviceManager.removeListener(commonEngine.camera.cameraState.restartTask);
        }
        Log.i("CommonEngine", "prepareToStopEngine X");
        DeviceUtils.logPerformanceWithTag("Exit - StopEngine", commonEngine.camera.getDebugTag(), true);
        ((CopyOnWriteArrayList) ((CameraSettings) commonEngine.cameraSettings).settingNotifier.listeners).remove(commonEngine);
        OrientationManager orientationManager = commonEngine.orientationManager;
        OrientationEventManager.getInstance().removeListener(orientationManager);
        AeAfManager aeAfManager = commonEngine.captureStateHolder;
        aeAfManager.settingCallbacks.keySet().forEach(new ChannelAction(aeAfManager, 16));
        ((CameraSettings) aeAfManager.paramStore).removeShootingModeListener(aeAfManager);
        aeAfManager.shootingController.removeListener(aeAfManager);
        aeAfManager.resetAeAfAwb();
        Camera camera3 = aeAfManager.camera;
        // Pending AE/AF and EV reset timers are removed so they cannot fire after the state below
        // is reset to IDLE.
        camera3.mainHandler.removeCallbacks(aeAfManager.touchAeAfResetRunnable);
        camera3.mainHandler.removeCallbacks(aeAfManager.evResetTimerRunnable);
        camera3.mainHandler.removeCallbacks(aeAfManager.evResetRunnable);
        aeAfManager.changeAeAfUiState(FocusLockState.IDLE);
        RequestState requestState = RequestState.IDLE;
        aeAfManager.changeAePreCaptureTriggerState(requestState);
        aeAfManager.changeAfTriggerState(requestState);
        aeAfManager.evContinuous = false;
        aeAfManager.aeRequest = false;
        aeAfManager.afRequest = false;
        aeAfManager.captureInProgress = false;
        aeAfManager.afLockPending = false;
        BeautyController beautyController = commonEngine.previewController;
        beautyController.beautyHandlers.forEach(new DispatchConsumer(beautyController, 7));
        beautyController.session.listenerHolder.listeners.remove(beautyController);
        BokehEffectController bokehEffectController = commonEngine.multiCameraController;
        bokehEffectController.host.listenerHolder.listeners.remove(bokehEffectController);
        Log.v("BokehEffectController", "unregisterCameraSettingChangedListener");
        bokehEffectController.callbacks.forEach(new DispatchConsumer(bokehEffectController, 8));
        CameraEventHub cameraEventHub = commonEngine.cameraStateManager;
        HistogramPreviewHandler histogramPreviewHandler = cameraEventHub.histogramPreviewTarget;
        Log.d("HistogramPreviewCallback", "stop");
        histogramPreviewHandler.enabled = false;
        histogramPreviewHandler.state.removeListener(histogramPreviewHandler);
        HandlerThread handlerThread2 = histogramPreviewHandler.handlerThread;
        if (handlerThread2 != null) {
            handlerThread2.quitSafely();
            try {
                histogramPreviewHandler.handlerThread.join();
            } catch (InterruptedException e) {
            }
            histogramPreviewHandler.handlerThread = null;
        }
        histogramPreviewHandler.histogramHandler = null;
        LiveThumbnailPreview liveThumbnailPreview = cameraEventHub.liveThumbnailPreviewTarget;
        Log.d("LiveThumbnailPreviewCallback", "stop");
        liveThumbnailPreview.sink.removeListener(liveThumbnailPreview);
        liveThumbnailPreview.enabled = false;
        ZoomMapPreviewCallback zoomMapPreviewCallback = cameraEventHub.zoomMapPreviewTarget;
        Log.d("ZoomMapViewPreviewCallback", "stop");
        zoomMapPreviewCallback.zoomMapState.removeListener(zoomMapPreviewCallback);
        zoomMapPreviewCallback.previewEnabled = false;
        // The lock covers handlerThread and handler together, so no other holder of it sees a quit
        // thread paired with a live handler.
        synchronized (zoomMapPreviewCallback.lock) {
            if (zoomMapPreviewCallback.handlerThread != null) {
                Log.v("ZoomMapViewPreviewCallback", "stop - start");
                zoomMapPreviewCallback.handlerThread.quitSafely();
                try {
                    zoomMapPreviewCallback.handlerThread.join();
                } catch (InterruptedException e) {
                }
                zoomMapPreviewCallback.handlerThread = null;
                Log.v("ZoomMapViewPreviewCallback", "stop - end");
            }
            zoomMapPreviewCallback.handler = null;
        }
        zoomMapPreviewCallback.callbackPending = false;
        LightConditionListener lightConditionListener = cameraEventHub.burstTarget;
        CameraSettingsProvider settingsProvider2 = lightConditionListener.conditionSource;
        SettingKey settingKey3 = SettingKey.BACK_FLASH;
        CameraSettings cameraSettings3 = (CameraSettings) settingsProvider2;
        cameraSettings3.removeSettingListener(settingKey3, lightConditionListener);
        cameraSettings3.removeSettingListener(SettingKey.BACK_TORCH, lightConditionListener);
        cameraSettings3.removeSettingListener(SettingKey.FRONT_FLASH, lightConditionListener);
        commonEngine.elreVioManager.release();
        ZoomController zoomController = commonEngine.zoomController;
        zoomController.scheduleRefresh(false);
        CameraSettingsProvider settingsProvider3 = zoomController.settings;
        SettingKey settingKey4 = SettingKey.ZOOM_VALUE;
        CameraSettings cameraSettings4 = (CameraSettings) settingsProvider3;
        cameraSettings4.removeSettingListener(settingKey4, zoomController);
        cameraSettings4.removeCameraIdListener(zoomController);
        // Preview stop is queued before camera close. The close request carries the camera id read
        // at this point.
        commonEngine.requestQueue.addRequestWithData(CameraAction.STOP_PREVIEW, Boolean.FALSE);
        commonEngine.requestQueue.addRequestWithData(CameraAction.CLOSE_CAMERA, ((CameraSettings) commonEngine.cameraSettings).getCameraId());
        RequestQueue requestQueue2 = commonEngine.requestQueue;
        ThreadPoolExecutor threadPoolExecutor3 = requestQueue2.executor;
        if (threadPoolExecutor3 == null) {
            Log.w("RequestQueue", "stop - Queue is not running. Return.");
        } else if (!threadPoolExecutor3.isTerminated()) {
            Log.w("RequestQueue", "stop - queue is not terminated. cannot stop.");
        } else {
            requestQueue2.executor = null;
        }
        MakerHolder makerHolder = commonEngine.cameraSessionProvider;
        Log.v("MakerHolder", "stopCallbackHandler E");
        HandlerThread handlerThread3 = makerHolder.handlerThread;
        if (handlerThread3 != null) {
            handlerThread3.quitSafely();
            try {
                makerHolder.handlerThread.join();
            } catch (InterruptedException e) {
            }
            makerHolder.handlerThread = null;
        }
        makerHolder.handler = null;
        Log.v("MakerHolder", "stopCallbackHandler X");
        DeviceManagerImpl deviceManagerImpl = (DeviceManagerImpl) commonEngine.cameraDeviceManager;
        Log.v("CameraDeviceManager", "stopCallbackHandler E");
        HandlerThread handlerThread4 = deviceManagerImpl.handlerThread;
        if (handlerThread4 != null) {
            handlerThread4.quitSafely();
            try {
                deviceManagerImpl.handlerThread.join();
            } catch (InterruptedException e) {
            }
            deviceManagerImpl.handlerThread = null;
        }
        deviceManagerImpl.handler = null;
        Log.v("CameraDeviceManager", "stopCallbackHandler X");
        deviceManagerImpl.activeCamera = null;
        // Unbinding the maker service is posted to the background handler rather than done on this
        // thread.
        commonEngine.camera.backgroundHandler.post(new UnbindMakerServiceTask(commonEngine, 0));
        CameraGenericEventHandler cameraGenericEventHandler2 = commonEngine.cameraInfo;
        Camera camera4 = cameraGenericEventHandler2.camera;
        androidx.room.coroutines.b.m(camera4.super$getApplicationContext(), "camera.action.CAMERA_STOP");
        BroadcastUtil.sendCameraStartBroadcast(camera4, false, camera4.cameraSettings.isSecureCamera());
        BroadcastUtil.notifyCameraInfo(camera4.cameraSettings.getFacing(), camera4, "Camera_preview", false);
        // The notification service is unbound and the content observer unregistered only when
        // keepScreenOn is set. An unbound service throws IllegalArgumentException, which is caught
        // and logged.
        if (cameraGenericEventHandler2.keepScreenOn) {
            NotificationService notificationService2 = cameraGenericEventHandler2.notificationService;
            if (notificationService2 != null) {
                notificationService2.hideSavingNotification(MediaType2.VIDEO);
                NotificationService notificationService3 = cameraGenericEventHandler2.notificationService;
                Context applicationContext = camera4.super$getApplicationContext();
                try {
                    applicationContext.unbindService(notificationService3.connection);
                } catch (IllegalArgumentException e) {
                    Log.e("NotificationService", "unbindNotificationService : service is not connected.");
                }
            }
            try {
                camera4.super$getApplicationContext().getContentResolver().unregisterContentObserver(cameraGenericEventHandler2.filterController);
            } catch (Exception e) {
                Log.w("CameraGenericEventHandler", "Exception during unregistering resources");
            }
        }
        DeviceUtils.logPerformance("Exit - StopEngine", false);
    }

    /**
     * Padding is excluded. For example, a height of 2400 with 100 top and 200 bottom padding gives
     * 2100.
     */
    public final int getPreviewInnerHeight() {
        return binding.mainLayout.getHeight() - binding.mainLayout.getPaddingTop() - binding.mainLayout.getPaddingBottom();
    }

    /**
     * Each element of the set is handed to a consumer built from the activity state holder and the
     * given listener.
     */
    public final void dispatchToListeners(Set set, CameraEventListener cameraEventListener) {
        CameraGenericEventHandler cameraGenericEventHandler = this.activityStateHolder;
        set.forEach(new ChannelConsumer(24, cameraGenericEventHandler, cameraEventListener));
    }

    public final int getPreviewWidth() {
        return binding.mainLayout.getWidth();
    }

    /**
     * This refreshes latest-media state on the background thread, using the current secure camera
     * flag.
     */
    public final void restartPreview() {
        boolean isSecureCamera = this.cameraSettings.isSecureCamera();
        updateSettingsState(isSecureCamera, this.backgroundHandler);
    }

    /**
     * Start and end padding follow layout direction. For example, a width of 1080 with 40 padding
     * on each side gives 1000.
     */
    public final int getPreviewInnerWidth() {
        return binding.mainLayout.getWidth() - binding.mainLayout.getPaddingStart() - binding.mainLayout.getPaddingEnd();
    }

    // Refreshes the latest media provider's state and posts its update runnable on the given handler.
    public final void updateSettingsState(boolean z, Handler handler) {
        // The provider is created lazily on first use and reused afterwards.
        this.latestMedia = (MediaItem) Optional.ofNullable(this.latestMedia).orElseGet(new ControllerFactory(this, 3));
        BitrateConfig bitrateConfig = this.widgetManager;
        // In secure camera, or with no widget config, no paths are excluded (null) and the
        // selected path is empty.
        ArrayList widgetList = (z || bitrateConfig == null) ? null : WidgetInfoUpdater.getInstance(bitrateConfig.context).widgetList;
        LatestMediaProvider latestMediaProvider = (LatestMediaProvider) this.latestMedia;
        latestMediaProvider.excludedPaths = widgetList;
        MediaItem mediaItem = this.latestMedia;
        String selectedPath;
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
        // The observer is written under the provider's monitor, the same one held when the update
        // is posted below.
        synchronized (latestMediaProvider2) {
            latestMediaProvider2.observer.path = selectedPath;
        }
        MediaItem mediaItem2 = this.latestMedia;
        boolean isUsbStorageAvailable = isUsbStorageAvailable();
        LatestMediaProvider latestMediaProvider3 = (LatestMediaProvider) mediaItem2;
        synchronized (latestMediaProvider3) {
            // Any pending update is removed before reposting, so at most one update is queued and
            // it carries the newest flags.
            if (handler.hasCallbacks(latestMediaProvider3.observer)) {
                handler.removeCallbacks(latestMediaProvider3.observer);
            }
            UpdateLatestMediaRunnable updateRunnable = latestMediaProvider3.observer;
            updateRunnable.usbStorageAvailable = isUsbStorageAvailable;
            updateRunnable.secureCamera = z;
            handler.post(updateRunnable);
        }
    }

    public final int getDisplayRotation() {
        Display display = getDisplay();
        // getDisplay can return null here. In that case 0 is returned, which matches
        // Surface.ROTATION_0.
        if (display == null) {
            Log.w("Camera17", "getDisplayRotation() : getDisplay() is null");
            return 0;
        }
        return display.getRotation();
    }
}
