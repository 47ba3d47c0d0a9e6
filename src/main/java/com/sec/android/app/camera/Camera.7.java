package com.sec.android.app.camera;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.camera.accessory.AccessoryKeyHandler;
import app.attach.AttachModeManager;
import app.audio.CameraAudioManager;
import app.audio.SoundManager;
import welnetix.WelnetixExecutor;
import welnetix.ExecutorHolder;
import app.camera.callback.CameraEventHub;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.layer.scananimation.ScanAnimationView;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;
import app.databinding.MainLayoutBinding;
import app.camera.device.AeAfCrossLinePolicy;
import app.camera.device.CallStateManager;
import app.camera.device.CameraLocationManager;
import app.camera.device.CameraTemperatureManager;
import app.camera.device.OrientationEventManager;
import app.camera.device.ReceiverUtils;
import device.SensorDispatcher;
import app.camera.dialog.CameraDialogManager;
import app.dispatch3.DispatchConsumer;
import dispatch.DispatchManager;
import aeaf.CommonEngine;
import app.camera.events.CameraGenericEventHandler;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.CameraRunnable;
import app.camera.events.CameraWindowManager;
import app.camera.events.DvfsHelper;
import app.camera.events.GalleryLauncher;
import app.camera.events.HapticHelper;
import app.camera.events.LastCameraTypeObserver;
import app.camera.events.VoiceRecognizer;
import app.camera.events.WidgetLifecycleObserver;
import app.camera.feature.CameraFeature;
import feature.FeatureManager;
import app.hdmi.PresentationController;
import injection.InjectingActivity;
import insets.InsetsAction;
import interfaces.AccessoryHandler;
import app.camera.settings.ContextProvider;
import app.camera.settings.MediaItem;
import app.camera.settings.SettingKey;
import app.camera.settings.ShutterSoundType;
import java.time.Duration;
import java.util.Iterator;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import preview.PreviewManager;
import app.latestmedia.LatestMediaProvider;
import settings.CameraSettings;
import tasks.TaskConsumer;
import tracker.ActivityTracker;
import ui.ViewController;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.StorageProvider;
import app.camera2.VoiceAssistantManager;
import app.camera2.WatermarkRestrictionHelper;
import app.camera2.WidgetInfoUpdater;
import camera.widget.WidgetBackgroundUpdateManager;
import camera.widget.WidgetThumbnailUpdater;

public class Camera extends InjectingActivity implements ContextProvider {

    /**
     * These fields are static, so every instance of this activity in the process shares them.
     * onResume compares cameraIdLiveData with its own debug tag.
     */
    public static final MutableLiveData cameraIdLiveData = new MutableLiveData<>();
    public static final MutableLiveData cameraStateLiveData = new MutableLiveData<>();

    public LastCameraTypeObserver lastCameraTypeObserver;
    public AccessoryHandler accessoryDeviceManager;
    public CameraEventHub eventHub;
    public WidgetLifecycleObserver widgetObserver;
    public CameraRecoveryManager recoveryManager;
    public GalleryLauncher galleryLauncher;
    public PresentationController presentationController;

    public Handler backgroundHandler;  // Handler which is to be used for background tasks
    public HandlerThread backgroundThread;

    public MainLayoutBinding appCore;
    public boolean flagO;
    public boolean flagP;
    public boolean flagQ;
    public boolean restarted;
    public boolean flagS;
    public boolean flagT;
    public boolean cameraSettingStarted;
    public boolean documentScanVisible;
    public volatile boolean destroyedFlag;
    public LayerManagerView layerManagerView;
    public ViewController viewController;
    public AttachModeManager attachModeManager;
    public DispatchManager dispatchManager;
    public CameraSettings cameraSettings;
    public CallStateManager callStateHelper;
    public DvfsHelper dvfsHelper;
    public CommonEngine commonEngine;
    public HapticHelper hapticManager;
    public MediaItem mediaProvider;
    public ShootingModeProvider shootingModeController;
    public CameraAudioManager audioManager;
    public VoiceRecognizer voiceRecognizer;
    public WelnetixExecutor welnetixExecutor;
    public CameraDialogManager dialogManager;
    public FilterManager filterManager;
    public PreviewManager previewManager;
    public CameraWindowManager windowManager;

    public final CameraGenericEventHandler activityStateHolder = new CameraGenericEventHandler(this);
    public final ActivityTracker activityTracker = new ActivityTracker(this);
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onPause() {
        super.onPause();
        DeviceUtils.traceStart("Exit - onPause", getDebugTag(), true);
        this.flagS = false;
        DvfsHelper dvfs = this.dvfsHelper;
        Handler handler = this.backgroundHandler;
        handler.post(new androidx.window.area.a_2(dvfs, 1051, 5000, 1));
        this.voiceRecognizer.stopVoiceRecognition();
        prepareToStopEngine();
        // The release and the field clearing run under the same lock as the instance swap. Another
        // thread therefore never picks up a released instance.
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
        CameraWindowManager cameraWindowManager = this.windowManager;
        ReceiverUtils.unregister(cameraWindowManager.camera, cameraWindowManager.resizeTask);
        // The window manager must leave the orientation listeners before the emptiness check
        // further down. Otherwise that check can never clear the OrientationEventManager
        // singleton.
        OrientationEventManager.getInstance().removeListener(cameraWindowManager);

        CameraAudioManager cameraAudioManager = this.audioManager;
        Log.i("CameraAudioManager", "stop");
        SoundManager soundManager = cameraAudioManager.soundManager;
        Log.d("SoundManager", "release");
        ThreadPoolExecutor executor = soundManager.executor;
        if (executor == null) {
            Log.w("SoundManager", "Queue is not running. Return.");
        } else {
            // Tasks already queued still run after shutdown. awaitTermination below waits for them
            // before the pool is released.
            executor.shutdown();
            boolean terminated = false;
            // The loop keeps retrying until every queued sound task has finished. An interrupt is
            // only logged and waited on again, so onPause blocks here. The thread's interrupt
            // status is not restored.
            while (!terminated) {
                try {
                    terminated = soundManager.executor.awaitTermination(1L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Log.e("SoundManager", "awaitTermination of sound manager thread pool interrupted.");
                }
            }
            // Clearing the executor makes a second release take the "Queue is not running" path.
            soundManager.executor = null;
            // Keep at least 600 ms between the last sound and releasing the pool
            long elapsed = System.currentTimeMillis() - soundManager.lastPlayTime;
            long waitTime;
            // A negative elapsed time, as when the wall clock moves backwards, falls to the else
            // branch and waits nothing, as does any gap of 600 ms or more. With the last sound 250
            // ms ago, this sleeps 350 ms.
            if (elapsed < 600L && elapsed >= 0L) {
                waitTime = 600L - elapsed;
            } else {
                waitTime = 0L;
            }
            if (waitTime != 0L) {
                Log.d("SoundManager", "release : need to wait(" + waitTime + ")");
                try {
                    Thread.sleep(waitTime);
                } catch (InterruptedException e) {
                    Log.e("SoundManager", "release : InterruptedException.");
                }
            }
            Log.d("SoundManager", "release : terminated.");
            SoundPool soundPool = soundManager.soundPool;
            if (soundPool != null) {
                soundPool.release();
                soundManager.soundPool = null;
                // Ids from the released pool no longer refer to anything. Both arrays must hold at
                // least one slot per ShutterSoundType value.
                for (int i = 0; i < ShutterSoundType.values().length; i++) {
                    soundManager.streamIds[i] = 0;
                    soundManager.soundIds[i] = 0;
                }
            }
        }
        cameraAudioManager.audioPlayer.release();
        cameraAudioManager.releaseAudioFocus();

        // The field must actually hold an AccessoryKeyHandler, or this cast throws. Receivers are
        // unregistered only while scanning, but enabled and scanning are reset either way.
        AccessoryKeyHandler accessoryKeyHandler = (AccessoryKeyHandler) this.accessoryDeviceManager;
        if (accessoryKeyHandler.scanning) {
            accessoryKeyHandler.deviceNameFilters.clear();
            Camera camera = (Camera) accessoryKeyHandler.context;
            ReceiverUtils.unregister(camera, accessoryKeyHandler.deviceCallback);
            Optional.ofNullable(accessoryKeyHandler.deviceTracker).ifPresent(new DispatchConsumer(22));
            Optional.ofNullable(accessoryKeyHandler.deviceTracker).ifPresent(new DispatchConsumer(21));
        }
        accessoryKeyHandler.enabled = false;
        accessoryKeyHandler.scanning = false;
        // An ongoing gallery launch suppresses the multi-window or private-display pausing view.
        // The document-scan case then applies.
        if (!this.galleryLauncher.isLaunching && (isInMultiWindowMode() || CameraUtil.hasPrivateDisplay(this))) {
            showPausingView(false);
        } else if (this.documentScanVisible) {
            showPausingView(true);
        }

        CameraLocationManager.getInstance(this).stopLocationUpdates();
        CameraTemperatureManager temperatureManager = CameraTemperatureManager.getInstance(this);
        Log.v("CameraTemperatureManager", "stop");
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered. Catching it lets the rest of the pause teardown run.
            temperatureManager.context.getApplicationContext().unregisterReceiver(temperatureManager.receiver);
        } catch (IllegalArgumentException e) {
            Log.w("CameraTemperatureManager", "unregisterReceiver : " + e.getMessage());
        }
        if (FeatureManager.getBoolean(CameraFeature.SUPPORT_THERMISTOR_TEMPERATURE)) {
            temperatureManager.handler.removeMessages(0);
        }
        Context applicationContext = super.getApplicationContext();
        OrientationEventManager orientationEventManager = OrientationEventManager.getInstance();
        SensorManager sensorManager = SensorDispatcher.getInstance(applicationContext).sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationEventManager);
        }
        Object lock = OrientationEventManager.LOCK;
        synchronized (lock) {
            // The singleton is dropped only when no listener remains. Re-entering the same lock
            // inside is allowed because Java monitors are reentrant.
            if (orientationEventManager.listeners.isEmpty()) {
                synchronized (lock) {
                    OrientationEventManager.instance = null;
                }
            }
        }
        synchronized (CameraLocationManager.LOCK) {
            CameraLocationManager.instance.stop();
            CameraLocationManager.instance.camera = null;
            CameraLocationManager.instance = null;
        }
        CameraTemperatureManager.getInstance(this);
        synchronized (CameraTemperatureManager.LOCK) {
            // Map.values().remove drops only the first entry whose value is this instance. Any
            // other key mapped to it stays.
            CameraTemperatureManager.instanceMap.values().remove(CameraTemperatureManager.instance);
            CameraTemperatureManager.instance.context = null;
            CameraTemperatureManager.instance = null;
        }
        // The dispatcher is cleared only after the orientation listener has been unregistered from
        // its SensorManager.
        SensorDispatcher.clearInstance();
        Optional.ofNullable(this.recoveryManager).ifPresent(new DispatchConsumer(10));
        Optional.ofNullable(this.callStateHelper).ifPresent(new DispatchConsumer(9));
        WidgetLifecycleObserver widgetLifecycleObserver = this.widgetObserver;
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
                // quitSafely still delivers messages already due, and join waits for the thread to
                // end. Only after that are the thread and handler references cleared.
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
            // If any widget has a settings count of 0, background updates are enabled and a worker
            // is queued with a 10-second delay. With no widget ids, nothing is scheduled.
            if (!widgetInfoUpdater.getWidgetIds().isEmpty()) {
                Iterator it = widgetInfoUpdater.getWidgetIds().iterator();
                boolean z = false;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (widgetInfoUpdater.getSettings(((Integer) it.next()).intValue()).count == 0) {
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
            // The widget config is dropped after each pause, so the next pause skips this block
            // unless it is set again.
            widgetLifecycleObserver.widgetConfig = null;
        }
        // The executor shut down is the shared one in ExecutorHolder. Nulling the field makes a
        // second pause skip it.
        if (this.welnetixExecutor != null) {
            ExecutorHolder.executor.shutdown();
            this.welnetixExecutor = null;
        }
        destroyActivity();
        clearOrientationListener();
        this.mainHandler.removeCallbacksAndMessages(null);
        Log.v("Camera17", "stopBackgroundHandler - start");
        HandlerThread handlerThread2 = this.backgroundThread;
        // Messages already posted to the background handler, such as the DVFS task posted at the
        // start of onPause, still run before the thread exits. onResume starts a new thread
        // through startBackgroundThread.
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
        this.dialogManager.dismissAllDialogs();
        this.destroyedFlag = false;
        this.windowManager.requestBackSystemKeyEvent(false);

        HapticHelper haptic = this.hapticManager;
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
        this.dvfsHelper.release();
        this.appCore.surfaceView.setKeepScreenOn(false);

        MediaItem mediaItem = this.mediaProvider;
        if (mediaItem != null) {
            LatestMediaProvider latestMediaProvider = (LatestMediaProvider) mediaItem;
            // When the OTG media provider feature is on, the list is kept across pauses.
            if (!FeatureManager.getBoolean(CameraFeature.SUPPORT_SEC_MEDIA_PROVIDER_OTG)) {
                latestMediaProvider.mediaList.clear();
            }
        }

        Intent intent = getIntent();
        if (intent != null) {
            // These extras are removed from the stored intent, so a later resume using getIntent
            // no longer sees them.
            intent.removeExtra("isQuickLaunchMode");
            intent.removeExtra("com.android.systemui.camera_launch_source");
        }

        // The flags are reset only at the end, after every teardown step above has run.
        this.activityTracker.running = false;
        CameraGenericEventHandler eventHandler = this.activityStateHolder;
        eventHandler.keepScreenOn = false;
        eventHandler.isPaused = false;
        this.flagO = false;
        this.flagP = false;
        this.flagQ = false;
        this.restarted = false;
        this.flagS = false;
        this.flagT = false;
        DeviceUtils.traceStop("Exit - onPause", false);
    }

    @Override
    public final void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        Log.v("Camera17", "onPostCreate");
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        Log.v("Camera17", "onRestart");
        this.restarted = true;
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // This restores only under the same conditions onSaveInstanceState uses to write the key.
        // A missing key reads as false.
        if (this.cameraSettings.isAttachModeAlt() && this.attachModeManager.saveUri != null) {
            boolean z = bundle.getBoolean("isVideoSavedOnRequestedUri", false);
            this.attachModeManager.videoSavedOnRequestedUri = z;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        TraceWrapper.traceBegin("onResume");
        Log.i("VerificationLog", "onResume");
        DeviceUtils.traceStart("Launch - onResume", getDebugTag(), true);

        this.flagS = true;
        this.cameraSettingStarted = false;
        this.galleryLauncher.isLaunching = false;

        // LiveData.setValue must be called on the main thread, which holds here because this runs
        // in onResume.
        cameraStateLiveData.setValue(null);

        // The background thread is started before the restart and recreate checks, so it exists on
        // every path. onPause stops it.
        startBackgroundThread();

        // The reset preference is set back to false before finishing. The newly started activity
        // therefore does not restart again.
        if (this.flagQ || DeviceUtils.getPreferenceBoolean(super.getApplicationContext(), "pref_key_preference_reset", false)) {
            this.flagQ = true;
            DeviceUtils.savePreferenceBoolean(super.getApplicationContext(), "pref_key_preference_reset", false);
            Log.i("Camera17", "isNeedToRestartActivity : Camera should be restarted because Camera setting got a reset");
            finish();
            startCameraActivity(this.cameraSettings.isSecureCamera(), isFromWatch(getIntent()), false);
            overridePendingTransition(0, 0);
        } else if (this.windowManager.isRecreateNeeded(isInMultiWindowMode() || CameraUtil.hasPrivateDisplay(this))) {
            Log.i("Camera17", "isNeedToRecreateActivity : Camera should be recreated because multi window mode is changed");
            this.appCore.imageView.setImageResource(com.sec.android.app.camera.R.drawable.blankicon);
            recreate();
        } else if (this.flagT) {
            Log.i("Camera17", "isNeedToRecreateActivity : Camera should be recreated because it should be restarted from application camera setting by welnetix command");
            recreate();
        } else if (AeAfCrossLinePolicy.isRequirementChanged()) {
            Log.i("Camera17", "isNeedToRecreateActivity : Camera should be recreated because the AE/AF cross-line requirement changed");
            recreate();
        } else {
            LayerManagerView layerManagerView = this.layerManagerView;
            if (layerManagerView != null) {
                ScanAnimationView scanAnimationView = (ScanAnimationView) layerManagerView.getScanAnimationManager();
                Log.i("ScanAnimationView", "hide");
                AnimatorSet scanAnimator = scanAnimationView.scanAnimator;
                if (scanAnimator != null && scanAnimator.isStarted()) {
                    scanAnimationView.scanAnimator.cancel();
                }
                AnimatorSet fadeAnimator = scanAnimationView.fadeAnimator;
                if (fadeAnimator != null && fadeAnimator.isStarted()) {
                    scanAnimationView.fadeAnimator.cancel();
                }
                // 4 is View.INVISIBLE, which hides the view but keeps its layout space.
                scanAnimationView.setVisibility(4);
                scanAnimationView.resetAnimation();
                scanAnimationView.binding.scanView.setVisibility(4);
            }
            CameraUtil.setMdnieContentMode(super.getApplicationContext(), true);

            if (!this.flagO) {
                DeviceUtils.traceStart("Launch", getDebugTag(), true);
                ((PreviewAnimationLayerView) getLayerManagerView().getPreviewAnimationLayerManager()).showBlackArea();
                ShootingModeProvider shootingModeController = this.shootingModeController;
                if (!(shootingModeController == null || shootingModeController.currentMode == null)) {
                    shootingModeController.currentMode.second.onResume();
                }

                // && binds tighter than ||. The camera waits for top-resumed position in
                // multi-window mode, or when settingsStore is enabled without a private display.
                if (isInMultiWindowMode() || this.cameraSettings.settingsStore.isEnabled() && !CameraUtil.hasPrivateDisplay(this)) {
                    Log.w("Camera17", "requestResumeCamera : This activity camera will be opened when activity gets top resumed position.");
                } else if (isEffectProcessorActive()) {
                    Log.w("Camera17", "requestResumeCamera : Returned because document scan fragment is visible.");
                } else {
                    LiveData liveData = cameraIdLiveData;
                    // The camera opens only when no id is recorded or the recorded id equals this
                    // activity's debug tag. The value is cast to String, so cameraIdLiveData must
                    // only ever hold strings.
                    if (liveData.getValue() == null || ((String) liveData.getValue()).equals(getDebugTag())) {
                        resumeCamera();
                    } else {
                        Log.w("Camera17", "requestResumeCamera : Returned because another full screen camera activity is running in foreground. foreground "
                                + ((String) liveData.getValue()) + " background " + getDebugTag());
                    }
                }
            } else if (this.commonEngine.multiCameraReady) {
                hidePausingView();
            } else {
                this.appCore.imageView.setImageResource(com.sec.android.app.camera.R.drawable.camera_pausing_view_icon);
            }

            CameraLocationManager cameraLocationManager = CameraLocationManager.getInstance(this);
            if (cameraLocationManager.requestLocation(-1)) {
                DeviceUtils.savePreferenceBoolean(cameraLocationManager.camera.getApplicationContext(), "pref_network_connection_allowed_in_china_information_security_dialog", true);
            }

            if (this.cameraSettings.getEffectiveValue(SettingKey.STORAGE) == 1) {
                StorageProvider.updateStatus(0);
            }
            setRestarted(false);

            CameraDialogManager cameraDialogManager = this.dialogManager;
            CameraDialogManager.addListener(cameraDialogManager);
            CameraWindowManager cameraWindowManager2 = this.windowManager;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("camera.action.CONFIGURATION_CHANGED");
            Camera camera = cameraWindowManager2.camera;
            ReceiverUtils.register(camera, cameraWindowManager2.resizeTask, intentFilter);
            Configuration configuration2 = cameraWindowManager2.lastConfiguration;
            // The first resume stores a copy of the configuration as a baseline. Later resumes
            // compare densityDpi against it. On a change, the root view is hidden and the activity
            // recreated without adding the orientation listener.
            if (configuration2 == null) {
                cameraWindowManager2.lastConfiguration = new Configuration(camera.getSuperApplicationContext().getResources().getConfiguration());
                Log.i("CameraWindowManager", "initialize : initial configuration = [orientation=" + cameraWindowManager2.lastConfiguration.orientation + ", sw" + cameraWindowManager2.lastConfiguration.smallestScreenWidthDp + "dp, w" + cameraWindowManager2.lastConfiguration.screenWidthDp + "dp, h" + cameraWindowManager2.lastConfiguration.screenHeightDp + "dp]");
                cameraWindowManager2.pendingRelayout = CameraUtil.isDarkMode(camera.getResources().getConfiguration());
                cameraWindowManager2.inMultiWindow = CameraUtil.isFitToActiveDisplay(camera);
                OrientationEventManager.getInstance().addListener(cameraWindowManager2);
            } else if (configuration2.densityDpi != camera.getSuperApplicationContext().getResources().getConfiguration().densityDpi) {
                Log.w("CameraWindowManager", "initialize : Camera will be recreated because densityDpi is changed - " + camera);
                cameraWindowManager2.rootView.setVisibility(4);
                camera.recreate();
            } else {
                cameraWindowManager2.pendingRelayout = CameraUtil.isDarkMode(camera.getResources().getConfiguration());
                cameraWindowManager2.inMultiWindow = CameraUtil.isFitToActiveDisplay(camera);
                // The listener is added on each normal resume and removed again in onPause.
                OrientationEventManager.getInstance().addListener(cameraWindowManager2);
            }

            HapticHelper haptic = this.hapticManager;
            // The haptic thread is created lazily here and torn down in onPause, which also nulls
            // the handler.
            if (haptic.handlerThread == null) {
                HandlerThread handlerThread = new HandlerThread("HapticHandlerThread");
                haptic.handlerThread = handlerThread;
                handlerThread.start();
                haptic.handler = new Handler(haptic.handlerThread.getLooper());
            }
            haptic.handler.post(new androidx.appcompat.widget.r_2(haptic, 13));

            Handler handler = this.backgroundHandler;
            handler.post(new CameraRunnable(this, 4));

            initializeTiltaController();

            CameraTemperatureManager.getInstance(this).start();

            // This is paired with setKeepScreenOn(false) in onPause.
            this.appCore.surfaceView.setKeepScreenOn(true);
            DvfsHelper amp = this.dvfsHelper;
            Handler handler2 = this.backgroundHandler;
            handler2.post(new androidx.appcompat.widget.r_2(amp, 12));
            WatermarkRestrictionHelper.applyToCameraSettings(super.getApplicationContext(), this.cameraSettings);

            notifyUserInteraction();

            DeviceUtils.traceStop("Launch - onResume", false);
            TraceWrapper.traceEnd();
            return;
        }

        // This is reached only when one of the restart or recreate branches above was taken.
        Log.w("Camera17", "onResume : Relaunch camera activity - " + getDebugTag());
        DeviceUtils.traceStop("Launch - onResume", false);

        TraceWrapper.traceEnd();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.cameraSettings.isAttachModeAlt()) {
            AttachModeManager attachModeManager = this.attachModeManager;
            if (attachModeManager.saveUri != null) {
                bundle.putBoolean("isVideoSavedOnRequestedUri", attachModeManager.videoSavedOnRequestedUri);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        Log.v("Camera17", "onStart");
        CameraWindowManager cameraWindowManager = this.windowManager;
        Camera camera = cameraWindowManager.camera;
        Window window = camera.getWindow();
        if (CameraUtil.hasPrivateDisplay(camera)) {
            Optional.ofNullable(window.getInsetsController()).ifPresent(new InsetsAction(15));
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, which is cleared when a private
            // display is present.
            window.clearFlags(1024);
        } else if (camera.cameraSettings.settingsStore.isEnabled()) {
            Optional.ofNullable(window.getInsetsController()).ifPresent(new InsetsAction(16));
        } else {
            Optional.ofNullable(window.getInsetsController()).ifPresent(new InsetsAction(17));
            window.setNavigationBarContrastEnforced(false);
        }
        WindowManager.LayoutParams attr = window.getAttributes();
        // 3 is ROTATION_ANIMATION_SEAMLESS, so the window rotates without the default animation.
        attr.rotationAnimation = 3;
        window.setAttributes(attr);
        // This removes the window background, so nothing is drawn behind the content.
        window.setBackgroundDrawable(null);
        // Recents will not show a screenshot of this activity.
        camera.setRecentsScreenshotEnabled(false);
    }
}
