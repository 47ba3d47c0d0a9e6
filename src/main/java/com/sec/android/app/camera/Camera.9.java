package com.sec.android.app.camera;

import app.accessibility.delegate.SwitchConsumer;
import app.settings.ActionConsumer;
import aeaf.AeAfManager;
import aeaf.BeautyController;
import aeaf.BindMakerServiceTask;
import aeaf.BokehEffectController;
import aeaf.CaptureParamsUpdater;
import aeaf.CommonEngine;
import aeaf.ControllerRef;
import aeaf.EffectController;
import aeaf.OrientationManager;
import aeaf.ThumbnailCropper;
import aeaf.ZoomController;
import aeaf.ZoomStateCallback;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import androidx.lifecycle.MutableLiveData;
import app.preview.animation.PreviewAnimationPresenter;
import app.audio.CameraAudioManager;
import welnetix.WelnetixExecutor;
import app.timer.BleAccessoryManager;
import app.camera.callback.CameraEventHub;
import app.camera.callback.HistogramPreviewHandler;
import app.camera.callback.LightConditionListener;
import app.camera.callback.LiveThumbnailPreview;
import app.camera.callback.ZoomMapPreviewCallback;
import app.camera.shooting.ShootingModeFeatureProvider;
import app.capture.CaptureActionHandler;
import app.capture.CaptureManager;
import app.capture.MotionPhotoManager2;
import app.capture.PictureSaver;
import app.capture.SingleCaptureController;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.filter.CameraEventHandler;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.shootingmode.ShootingModeAnimationListener;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;
import app.camera.control.CameraAction;
import control.EngineState;
import core.AccessoryDeviceManager;
import app.camera.settings.CameraId;
import app.camera.settings.DialogType2;
import core.ModifierPredicate;
import app.camera.settings.PendingAction;
import core.PreviewAnimationType;
import core.Resolution;
import app.camera.settings.SettingKey;
import app.databinding.MainLayoutBinding;
import app.camera.device.CallStateManager;
import app.camera.device.OrientationEventManager;
import app.camera.dialog.CameraDialogManager;
import app.camera.events.CameraAvailabilityCallback;
import app.camera.events.CameraGenericEventHandler;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.CameraWindowManager;
import app.camera.events.LastCameraTypeObserver;
import app.camera.feature.CameraFeature;
import app.camera.feature.ScanEventHandler;
import gesture.PreviewSwipeHandler;
import app.hdmi.PresentationController;
import injection.InjectingActivity;
import java.util.ArrayList;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import launcher.CommandReceiver;
import maker.CaptureSession;
import app.camera.maker.DeviceManagerImpl;
import app.camera.maker.MakerHolder;
import motion.MotionDetectorManager;
import preview.PreviewManager;
import preview.PreviewSurfaceManager;
import app.recording2.RecordingManager;
import app.recording2.StorageCallback;
import app.request.RequestExecutor;
import app.request.RequestQueue;
import runtime.Builder;
import app.scenario.ResourceConsumer;
import app.scenario.ScenarioAction;
import app.scenario.ScenarioResources;
import settings.CameraSettings;
import app.camera.modes.CameraFrameSource;
import app.camera2.BroadcastUtil;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import util.HardwareKeySoundPlayer;
import util.KeyScreenUtil;
import app.camera2.PermissionUtils;
import app.camera.control2.WatchServiceManager;

/**
 * Camera activity. It owns the managers listed below and starts the engine once all launch
 * conditions pass.
 */
public class Camera extends InjectingActivity implements ModifierPredicate {
    /**
     * Static, so a single value is shared by every Camera instance in the process.
     */
    public static final MutableLiveData cameraIdLiveData = new MutableLiveData<>();
    public CameraWindowManager windowManager;
    public WatchServiceManager watchServiceManager;
    public PresentationController hdmiServiceManager;
    public AccessoryDeviceManager accessoryDeviceManager;
    public BleAccessoryManager bleAccessoryManager;
    public CameraRecoveryManager cameraState;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public MainLayoutBinding appCore;
    public boolean launchFlag;
    public boolean resumeFlag;
    public boolean focusFlag;
    public boolean stopFlag;
    public boolean pauseFlag;
    public boolean isSettingActivityStarted;
    public String cameraId;
    public LayerManagerView layerManagerView;
    public PreviewManager previewController;
    public MotionDetectorManager motionDetectorManager;
    public CameraSettings cameraSettings2;
    public CallStateManager callStateHelper;
    public Builder cameraRuntime;
    public CommonEngine cameraSession;
    public PendingAction pendingAction;
    public ShootingModeFeatureProvider captureCapability;
    public ShootingModeProvider shootingModeController;
    public HardwareKeySoundPlayer hardwareKeySoundPlayer;
    public PreviewSwipeHandler previewSwipeHandler;
    public CameraAudioManager audioManager;
    public CameraDialogManager appUpdateCheckManager;
    public FilterManager filterManager;
    public WelnetixExecutor assistantManager;
    public LastCameraTypeObserver lastCameraTypeObserver;
    /**
     * These three are built during construction with a reference to this activity, before any
     * lifecycle callback runs.
     */
    public final CameraGenericEventHandler activityStateHolder = new CameraGenericEventHandler(this);
    public final CameraEventManager activityTracker = new CameraEventManager(this);
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();

    /**
     * Always returns true. It returns early, with no other work, when the requested mode is
     * already current and this is not a facing switch.
     */
    public final boolean changeShootingMode(int shootingModeId, boolean isFacingSwitch) {
        ShootingModeProvider provider = this.shootingModeController;
        Camera camera = provider.camera;
        if (provider.isCurrentShootingMode(shootingModeId) && !isFacingSwitch) {
            Log.w("ShootingModeProvider", "Returned, current shooting mode id the same with previous one");
            return true;
        }
        Log.v("ShootingModeProvider", "changeShootingMode: shootingModeId=" + shootingModeId + ", isFacingSwitch=" + isFacingSwitch);
        boolean needsResize = false;
        if (isFacingSwitch && KeyScreenUtil.isKeyScreenEnabled(camera)) {
            camera.getLayerManagerView().getKeyScreenLayerManager().updateKeyScreen(0);
        }
        // Captured before the mode changes so that entering a special preview mode can be detected
        // after the switch.
        boolean wasSpecialPreviewMode = camera.isSpecialPreviewMode();
        PreviewManager previewManager = camera.previewController;
        Rect currentPreviewRect = previewManager.hasPreviewRect ? previewManager.getCurrentPreviewRect() : null;
        // Only a facing switch keeps the current rect as the animation start
        Rect facingSwitchRect = isFacingSwitch ? currentPreviewRect : null;
        previewManager.facingSwitchRect = facingSwitchRect != null ? new Rect(facingSwitchRect) : null;
        previewManager.previousPreviewRect = currentPreviewRect != null ? new Rect(currentPreviewRect) : null;
        provider.prepareShootingModeChange();
        provider.setShootingMode(shootingModeId, isFacingSwitch);
        // Cleared only after the new mode is set, so the next preview config is built for that
        // mode.
        provider.camera.previewController.lastPreviewConfig = null;
        if (!isFacingSwitch) {
            provider.layerHolder.shootingModeLayer.onShootingModeChangeStarted();
        }
        if (provider.cameraContext.camera.isPreviewAnimationSupported()) {
            ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).animationListener = new ShootingModeAnimationListener(provider);
        }
        CommonEngine engine = provider.engine;
        boolean shouldAnimate;
        // No animation while the engine is SHUTDOWN or another preview animation is running.
        // Otherwise an animation runs for a facing switch, when seamless transition is off, or
        // when the session is active. Outside video mode, the recording manager decides. In video
        // mode with seamless transition on and an inactive session, there is no animation.
        if (!engine.engineState.equals(EngineState.SHUTDOWN) && !((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).isAnimating) {
            if (isFacingSwitch || !((CameraSettings) provider.cameraSettings).isSeamlessTransition() || ((CaptureSession) provider.engine.getCurrentSession()).isSessionActive()) {
                shouldAnimate = true;
            } else if (!camera.captureCapability.capabilities.isVideoMode()) {
                shouldAnimate = provider.engine.recordingManager.needsPreviewRestart();
            } else {
                shouldAnimate = false;
            }
        } else {
            shouldAnimate = false;
        }
        if (shouldAnimate) {
            // A resize stays off only when the session is active and seamless transition is on.
            if (!((CaptureSession) provider.engine.getCurrentSession()).isSessionActive() || !((CameraSettings) provider.cameraSettings).isSeamlessTransition()) {
                needsResize = true;
            }
            PreviewAnimationPresenter presenter = (PreviewAnimationPresenter) ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).presenter;
            AtomicBoolean resizeFlag = presenter.resizeRequired;
            CommonEngine presenterEngine = (CommonEngine) presenter.engine;
            // The target size is taken from the settings of the camera that comes next, not the
            // current one. Video mode uses the video resolution and may adjust it for an
            // anamorphic lens or dual recording. Other modes use the picture resolution.
            CameraId nextCameraId = presenterEngine.getNextCameraId(isFacingSwitch);
            Camera presenterCamera = (Camera) presenter.camera;
            Resolution resolution;
            if (presenterCamera.captureCapability.capabilities.isVideoMode()) {
                resolution = Resolution.of(presenterCamera.cameraSettings2.getVideoResolution(nextCameraId));
                ShootingModeFeatureProvider capability = presenterCamera.captureCapability;
                int resolutionId = presenterCamera.cameraSettings2.getVideoResolutionId(nextCameraId);
                if (capability.capabilities.isAnamorphicResolution(resolutionId)) {
                    resolution = DeviceUtils.applyAnamorphicLens(presenterCamera.cameraSettings2.getSettingValue(SettingKey.ANAMORPHIC_LENS_TYPE), resolution);
                } else if (presenterCamera.cameraSettings2.getSettingValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE) == 3) {
                    resolution = DeviceUtils.toBraraTixResolution(resolution, true);
                }
            } else {
                resolution = Resolution.of(presenterCamera.cameraSettings2.getPictureResolution(nextCameraId));
            }
            Rect targetRect = presenterCamera.previewController.calculatePreviewRect(resolution);
            // An active session forces a resize whenever the target rect differs from the last
            // rect the presenter used.
            if (((CaptureSession) presenterEngine.getCurrentSession()).isSessionActive() && !targetRect.equals(presenter.lastPreviewRect)) {
                resizeFlag.set(true);
            } else {
                resizeFlag.set(needsResize);
            }
            PreviewManager presenterPreviewManager = presenterCamera.previewController;
            Rect switchRect = presenterPreviewManager.facingSwitchRect;
            // On a facing switch the target is fitted to the preview bounds. If fitting leaves it
            // unchanged, the animation targets the rect saved before the switch. Otherwise it
            // targets the fitted rect.
            if (isFacingSwitch && switchRect != null) {
                Rect fittedRect = presenterPreviewManager.fitPreviewRect(presenterPreviewManager.previewBounds, targetRect);
                if (fittedRect.equals(targetRect)) {
                    targetRect = switchRect;
                } else {
                    targetRect = fittedRect;
                }
            }
            PreviewAnimationType animationType = isFacingSwitch ? PreviewAnimationType.SWITCH_FACING : PreviewAnimationType.PREVIEW_CHANGE;
            ((PreviewAnimationLayerView) presenterCamera.getLayerManagerView().getPreviewAnimationLayerManager()).startAnimation(animationType, null, targetRect);
        } else {
            // Without an animation the saved rects are dropped and the layout updates at once.
            PreviewManager cameraPreviewManager = camera.previewController;
            cameraPreviewManager.facingSwitchRect = null;
            cameraPreviewManager.previousPreviewRect = null;
            cameraPreviewManager.updatePreviewLayout();
        }
        // Fires only on the transition into special preview mode, not when the previous mode was
        // already special.
        if (!wasSpecialPreviewMode && camera.isSpecialPreviewMode()) {
            ((PreviewAnimationLayerView) camera.getLayerManagerView().getPreviewAnimationLayerManager()).onSpecialPreviewModeEntered();
        }
        // Listeners and the engine are told about the new mode only after the animation or layout
        // update has been started.
        provider.notifyShootingModeChanged();
        provider.engine.onShootingModeChanged(shootingModeId, isFacingSwitch);
        provider.layerHolder.shootingModeLayer.onShootingModeChangeFinished();
        return true;
    }

    /**
     * The image is replaced on every call. Visibility is changed and logged only when the view is
     * not already visible.
     */
    public final void showPausingView(boolean isReboot) {
        this.appCore.imageView.setImageResource(isReboot ? com.sec.android.app.camera.R.drawable.blankicon : com.sec.android.app.camera.R.drawable.camera_pausing_view_icon);
        if (this.appCore.imageView.getVisibility() != View.VISIBLE) {
            Log.v("Camera17", "showPausingView : " + isReboot);
            this.appCore.imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the reference makes a second call a no-op. The display listener and setting
     * listener are removed together with the disconnect.
     */
    public final void stopHdmiServiceManager() {
        PresentationController hdmi = this.hdmiServiceManager;
        if (hdmi != null) {
            Log.i("HdmiServiceManager", "stop");
            hdmi.disconnectFromHdmiDisplay();
            hdmi.displayManager.unregisterDisplayListener(hdmi.mDisplayListener);
            ((CameraSettings) hdmi.cameraSettings).removeSettingListener(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE, hdmi);
            this.hdmiServiceManager = null;
        }
    }

    /**
     * Creates the thread and handler only once. backgroundHandler stays null until this runs, and
     * startEngineIfAvailable posts to the backgroundHandler of the engine's camera.
     */
    public final void startBackgroundThread() {
        if (this.backgroundThread == null) {
            this.backgroundThread = new HandlerThread("CameraBackgroundHandlerThread");
            this.backgroundThread.start();
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }
    }

    /**
     * The action runs only when a client exists. The manager reference is dropped either way, so
     * repeated calls do nothing.
     */
    public final void clearOrientationListener() {
        WatchServiceManager watchServiceManager = this.watchServiceManager;
        if (watchServiceManager != null) {
            Optional.ofNullable(watchServiceManager.client).ifPresent(new ActionConsumer(watchServiceManager, 27));
            this.watchServiceManager = null;
        }
    }

    /**
     * The flag is set only when the settings activity actually started.
     */
    public final boolean startCameraSettingActivity() {
        Log.v("Camera17", "startCameraSettingActivity: " + this.cameraSettings2);
        if (!CommandReceiver.startCameraSettingActivity(this, this.cameraSettings2, this.captureCapability, getIntent().getBooleanExtra("fromApplicationSettings", false))) {
            return false;
        }
        this.isSettingActivityStarted = true;
        return true;
    }

    /**
     * Identity-based tag for logs, e.g. a hashCode of 255 gives "Camera@ff".
     */
    public final String getDebugTag() {
        return "Camera@" + Integer.toHexString(hashCode());
    }

    /**
     * Checks every start condition in order and returns at the first one that fails. Only the two
     * policy checks report error -4. The others just log, and some show a dialog.
     */
    public final void startEngineIfAvailable() {
        CameraEventManager tracker = this.activityTracker;

        if (DeviceUtils.isCameraRestricted(this, "content://com.sec.knox.provider/RestrictionPolicy1", "isCameraEnabled")) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - Camera is restricted.");
            tracker.handleError(-4, null);
            return;
        }
        if (((DevicePolicyManager) getBaseContext().getSystemService("device_policy")).getCameraDisabled(null)) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - Camera is disabled by DevicePolicyManager.");
            tracker.handleError(-4, null);
            return;
        }
        CameraDialogManager m2 = this.appUpdateCheckManager;
        DialogType2 dialogType = DialogType2.UPDATE_USING_DATA_INFORMATION_SECURITY_DLG;
        // The engine does not start while this dialog still needs to be shown, so the launch waits
        // for the user's answer.
        if (m2.shouldShowDialog(dialogType)) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - network connection is not agreed in Information Security dialog (China only)");
            this.appUpdateCheckManager.checkAndShowDialog(dialogType);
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
            this.appUpdateCheckManager.checkAndShowDialog(DialogType2.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL);
            return;
        }
        // Even after the call ends, the engine stays stopped while its dialog is still on screen.
        if (this.appUpdateCheckManager.isDialogVisible(DialogType2.UNABLE_TO_USE_CAMERA_DURING_VIDEO_CALL)) {
            Log.w("Camera17", "isEngineStartAvailable : Can't start Engine - Unable to open Camera during video calls.");
            return;
        }
        // Scenario resources are reset before LAUNCH is required, so leftovers from an earlier run
        // are not carried over.
        ScenarioResources.resources.forEach(new ResourceConsumer(0));
        ScenarioResources.requireResource(ScenarioAction.LAUNCH);
        CommonEngine engine = this.cameraSession;
        TraceWrapper.traceBegin("StartEngine");
        DeviceUtils.logLaunchEvent("Launch - StartEngine", engine.camera.getDebugTag(), true);
        engine.multiCameraReady = true;

        CameraFrameSource cameraFrameSource = engine.cameraDeviceManager;
        ControllerRef controllerRef = engine.stereoController;
        DeviceManagerImpl deviceManager = (DeviceManagerImpl) cameraFrameSource;
        // The device manager gets its session before any open request is queued below.
        deviceManager.session = controllerRef;

        // The availability callback is registered only when the camera state is not normal.
        if (engine.camera.isCameraStateNotNormal()) {
            CameraFrameSource frameSource = engine.cameraDeviceManager;
            CameraAvailabilityCallback availabilityCallback = engine.camera.cameraState.availabilityCallback;
            DeviceManagerImpl deviceManager2 = (DeviceManagerImpl) frameSource;
            deviceManager2.camDeviceManager.registerAvailabilityCallback(availabilityCallback, deviceManager2.handler);
        }

        RequestQueue requestQueue = engine.requestQueue;
        // The queue is bound to this engine before the open requests are added.
        requestQueue.cameraSession = engine;

        androidx.room.coroutines.b.m(engine.cameraInfo.camera.superGetApplicationContext(), "camera.action.CAMERA_START");

        PreviewSurfaceManager surfaceManager = engine.camera.previewController.surfaceManager;
        SurfaceView surfaceView = surfaceManager.previewSurfaceView;
        Camera camera = surfaceManager.camera;

        // Without a private display the SurfaceViews are shown. With one, the texture view is
        // shown. The main SurfaceView is switched, traced and logged only when it is INVISIBLE.
        if (!CameraUtil.hasPrivateDisplay(camera)) {
            if (surfaceView != null && surfaceView.getVisibility() == View.INVISIBLE) {
                TraceWrapper.asyncTraceBegin("CreateSurface", 0);
                DeviceUtils.logPerformanceEvent("Surface - CreateSurface", true);
                surfaceView.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
                StringBuilder sb = new StringBuilder("start : ");
                sb.append(surfaceView.toString());
                sb.append(", layout param width=");
                sb.append(layoutParams.width);
                sb.append(", height=");
                androidx.compose.remote.core.operations.a_2.y(sb, layoutParams.height, "PreviewSurfaceManager");
            }
            SurfaceView secondarySurfaceView = surfaceManager.surfaceView;
            if (secondarySurfaceView != null) {
                secondarySurfaceView.setVisibility(View.VISIBLE);
            }
        } else {
            View previewTextureView = surfaceManager.previewTextureView;
            if (previewTextureView != null) {
                previewTextureView.setVisibility(View.VISIBLE);
            }
        }

        // The same check-then-create pattern repeats below, so threads that already exist are
        // reused across engine starts.
        if (surfaceManager.handlerThread == null) {
            surfaceManager.handlerThread = new HandlerThread("PreviewSurfaceManagerHandlerThread");
            surfaceManager.handlerThread.start();
            surfaceManager.handler = new Handler(surfaceManager.handlerThread.getLooper());
        }

        DeviceManagerImpl deviceManager2 = (DeviceManagerImpl) engine.cameraDeviceManager;
        if (deviceManager2.handlerThread == null) {
            Log.d("CameraDeviceManager", "startCallbackHandler");
            deviceManager2.handlerThread = new HandlerThread("CallbackHandlerThread");
            deviceManager2.handlerThread.start();
            deviceManager2.handler = new Handler(deviceManager2.handlerThread.getLooper());
        }

        MakerHolder makerHolder = engine.makerHolder;
        if (makerHolder.callbackThread == null) {
            Log.d("MakerHolder", "startCallbackHandler");
            makerHolder.callbackThread = new HandlerThread("MakerCallbackThreadHandler");
            makerHolder.callbackThread.start();
            makerHolder.callbackHandler = new Handler(makerHolder.callbackThread.getLooper());
        }

        ThreadPoolExecutor threadPoolExecutor = requestQueue.executor;
        // A missing, shut-down or terminating executor is replaced, so the requests queued below
        // have a live executor.
        if (threadPoolExecutor == null || threadPoolExecutor.isShutdown() || requestQueue.executor.isTerminated() || requestQueue.executor.isTerminating()) {
            requestQueue.executor = new RequestExecutor(requestQueue);
        }

        // The settings are written only when the next camera id differs from the stored one.
        CameraId cameraId = engine.getNextCameraId(false);
        CameraId cameraId2 = ((CameraSettings) engine.cameraSettings).getCameraId();
        if (cameraId2 != cameraId) {
            ((CameraSettings) engine.cameraSettings).setCameraId(cameraId);
        }

        // PREPARE_OPEN_CAMERA is queued ahead of OPEN_CAMERA for the same id.
        requestQueue.addRequestWithData(CameraAction.PREPARE_OPEN_CAMERA, cameraId);
        RequestQueue requestQueue2 = engine.requestQueue;
        CameraAction cameraAction = CameraAction.OPEN_CAMERA;
        requestQueue2.addRequestWithData(cameraAction, cameraId);
        // Each start begins with an empty list of pending UI runnables.
        engine.pendingUiRunnables = new ArrayList<>();

        AeAfManager aeAfManager = engine.aeAfManager;
        aeAfManager.settingCallbacks.keySet().forEach(new SwitchConsumer(aeAfManager, 2));
        ((CameraSettings) aeAfManager.paramStore).addSettingChangedListener(aeAfManager);
        aeAfManager.shootingController.addShootingModeListener(aeAfManager);

        BeautyController beautyController = engine.beautyController;
        beautyController.settingKeys.forEach(new ZoomStateCallback(beautyController, 4));
        CopyOnWriteArrayList cameraSettingChangedListeners = beautyController.host.settingNotifier.listeners;
        // The list allows duplicates, so the contains check keeps repeated starts from registering
        // the same listener twice.
        if (!cameraSettingChangedListeners.contains(beautyController)) {
            cameraSettingChangedListeners.add(beautyController);
        }

        BokehEffectController bokehEffectController = engine.bokehEffectController;
        CopyOnWriteArrayList cameraSettingChangedListener2 = bokehEffectController.host.settingNotifier.listeners;
        if (!cameraSettingChangedListener2.contains(bokehEffectController)) {
            cameraSettingChangedListener2.add(bokehEffectController);
        }

        Log.v("BokehEffectController", "registerCameraSettingChangedListener");
        bokehEffectController.settingKeys.forEach(new CaptureParamsUpdater(bokehEffectController, 0));
        CameraEventHub hub = engine.cameraStateManager;
        HistogramPreviewHandler histogramPreviewHandler = hub.histogramPreviewTarget;
        Log.d("HistogramPreviewCallback", "start");
        // Priority 10 is the platform's background thread priority.
        histogramPreviewHandler.handlerThread = new HandlerThread("HistogramHandlerThread", 10);
        histogramPreviewHandler.handlerThread.start();
        histogramPreviewHandler.histogramHandler = new CameraEventHandler(histogramPreviewHandler, histogramPreviewHandler.handlerThread.getLooper());
        histogramPreviewHandler.previewSource.register(histogramPreviewHandler);
        LiveThumbnailPreview liveThumbnailPreview = hub.liveThumbnailPreviewTarget;
        Log.d("LiveThumbnailPreviewCallback", "start");
        liveThumbnailPreview.previewSource.register(liveThumbnailPreview);
        ZoomMapPreviewCallback zoomMapPreview = hub.zoomMapPreviewTarget;
        Log.d("ZoomMapViewPreviewCallback", "start");
        zoomMapPreview.previewSource.register(zoomMapPreview);
        // Thread creation happens under the lock, so concurrent starts create at most one handler
        // thread.
        synchronized (zoomMapPreview.lock) {
            Log.d("ZoomMapViewPreviewCallback", "start");
            if (zoomMapPreview.handlerThread == null) {
                zoomMapPreview.handlerThread = new HandlerThread("ZoomMapPreviewCallbackThread");
                zoomMapPreview.handlerThread.start();
                zoomMapPreview.handler = new Handler(zoomMapPreview.handlerThread.getLooper());
            }
        }
        LightConditionListener lightListener = hub.burstTarget;
        CameraSettings lightConditionCameraSettings = (CameraSettings) lightListener.conditionSource;
        lightConditionCameraSettings.addSettingListener(SettingKey.BACK_FLASH, lightListener);
        lightConditionCameraSettings.addSettingListener(SettingKey.BACK_TORCH, lightListener);
        lightConditionCameraSettings.addSettingListener(SettingKey.FRONT_FLASH, lightListener);
        EffectController effectController = engine.effectController;
        effectController.effectKeys.forEach(new SwitchConsumer(effectController, 4));

        CaptureManager captureManager = engine.captureManager;
        MotionPhotoManager2 motionPhotoManager = (MotionPhotoManager2) captureManager.motionPhotoManager;
        // This is the time spent in deep sleep since boot, converted from milliseconds to
        // microseconds. For example, 5,000,000 ms elapsed minus 4,200,000 ms uptime gives 800,000
        // ms, stored as 800,000,000.
        motionPhotoManager.timeOffset = (SystemClock.elapsedRealtime() - SystemClock.uptimeMillis()) * 1000L;
        if (ScanEventHandler.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_VDIS)) {
            ((CommonEngine) motionPhotoManager.context).cameraStateManager.previewSource.register(motionPhotoManager);
        }
        SingleCaptureController singleCapture = captureManager.captureController;
        // The capture state is reset before the motion photo manager is pointed back at this
        // controller.
        singleCapture.resetCaptureState();
        ((MotionPhotoManager2) singleCapture.captureSettings.motionPhotoManager).pictureController = singleCapture;
        CaptureActionHandler captureActionHandler = singleCapture.captureAction;
        if (captureActionHandler.handlerThread == null) {
            captureActionHandler.handlerThread = new HandlerThread("CaptureActionHandler");
            captureActionHandler.handlerThread.start();
            captureActionHandler.handler = new Handler(captureActionHandler.handlerThread.getLooper());
        }
        captureActionHandler.controller = singleCapture;
        PictureSaver pictureSaver = captureManager.pictureProcessor;
        // One core thread and one maximum thread, so saves run one at a time in submission order.
        // The queue is unbounded.
        pictureSaver.executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        pictureSaver.mediaScanner.init(pictureSaver.context.getApplicationContext());
        ZoomController zoomController = engine.zoomController;
        CameraSettings zoomSettings = (CameraSettings) zoomController.settings;
        zoomSettings.addSettingListener(SettingKey.ZOOM_VALUE, zoomController);
        zoomSettings.addZoomListener(zoomController);
        RecordingManager recordingManager = engine.recordingManager;
        recordingManager.resetStorageState();
        recordingManager.storageVolumeCallback = new StorageCallback(recordingManager);
        // Storage volume changes are delivered on the main executor.
        recordingManager.storageManager.registerStorageVolumeCallback(recordingManager.activity.getApplicationContext().getMainExecutor(), recordingManager.storageVolumeCallback);
        // Binding the maker service runs on the background thread, not the calling thread.
        engine.camera.backgroundHandler.post(new BindMakerServiceTask(engine, 0));
        CopyOnWriteArrayList settingChangeListeners = (CopyOnWriteArrayList) ((CameraSettings) engine.cameraSettings).settingNotifier.listeners;
        if (!settingChangeListeners.contains(engine)) {
            settingChangeListeners.add(engine);
        }
        OrientationManager orientationManager = engine.orientationManager;
        OrientationEventManager.getInstance().addListener(orientationManager);
        ThumbnailCropper thumbnailCropper = engine.thumbnailCropper;
        // The queue is unbounded and never rejects, so the pool grows past its core size of 1 only
        // on rejection. In practice tasks run on one thread.
        thumbnailCropper.executor = new ThreadPoolExecutor(1, 2, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        Camera camera2 = engine.cameraInfo.camera;
        // The stop broadcast is sent only when the attach fragment is not visible.
        if (!camera2.isAttachFragmentVisible()) {
            BroadcastUtil.sendStopAppInAppBroadcast(camera2);
        }
        BroadcastUtil.sendCameraStartBroadcast(camera2, true, camera2.cameraSettings2.getStartMode());
        BroadcastUtil.notifyCameraInfo(camera2.cameraSettings2.getCameraType(), camera2, "Camera_preview", true);
        // Ends the launch performance event and the trace section opened when the engine start
        // began.
        DeviceUtils.logPerformanceEvent("Launch - StartEngine", false);
        TraceWrapper.traceEnd();
    }

    /**
     * A private accessor. It is called within this class on another Camera reference to reach the
     * base application context.
     */
    private Context superGetApplicationContext() {
        return super.getApplicationContext();
    }
}
