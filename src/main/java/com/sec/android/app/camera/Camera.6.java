package com.sec.android.app.camera;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewTreeObserver;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.animation.SwitchRunnable;
import app.attach.AttachFragment;
import app.attach.AttachModeManager;
import app.audio.CameraAudioManager;
import app.camera.accessory.AccessoryKeyHandler;
import app.camera.accessory.AccessorySettingListener;
import app.camera.command2.CommandDispatcher2;
import app.camera.control.CameraSession;
import app.camera.control.CameraState;
import app.camera.control2.WatchServiceManager;
import app.camera.device.CallStateManager;
import app.camera.device.ReceiverUtils;
import app.camera.dialog.BackInvokedHandler;
import app.camera.dialog.CameraDialogManager;
import app.camera.events.CameraConsumer;
import app.camera.events.CameraGenericEventHandler;
import app.camera.events.CameraRecoveryManager;
import app.camera.events.CameraWindowManager;
import app.camera.events.DialogRunnable;
import app.camera.events.LastCameraTypeObserver;
import app.camera.events.VoiceRecognizer;
import app.camera.events.WidgetLifecycleObserver;
import app.camera.feature.ScanEventHandler;
import app.camera.handler.CameraEventManager;
import app.camera.maker.CallbackClearTask;
import app.camera.maker.DeviceManagerImpl;
import app.camera.maker.MakerHolder;
import app.camera.modes.CaptureResultKey;
import app.camera.pro.MultiTypeHolder;
import app.camera.settings.AccessoryHandler;
import app.camera.settings.CameraCommand;
import app.camera.settings.ContextProvider;
import app.camera.settings.InputEventType;
import app.camera.settings.MediaItem;
import app.camera.settings.RecoveryState;
import app.camera.settings.SettingKey;
import app.camera.settings.SettingsProvider;
import app.camera.settings2.CameraSettings;
import app.camera.settings2.DimController;
import app.camera.shooting.ShootingModeFeatureProvider;
import app.camera2.BroadcastUtil;
import app.camera2.CameraSettingsManager;
import app.camera2.CameraUtil;
import app.camera2.DeviceUtils;
import app.camera2.ProKeyTables;
import app.camera2.ShootingModeUtil;
import app.databinding.MainLayoutBinding;
import app.dispatch3.DispatchConsumer;
import app.dispatch3.ScanManager;
import app.filter.BadgeSetting;
import app.hdmi.PresentationController;
import app.latestmedia.LatestMediaProvider;
import app.runtime.CameraRuntime;
import app.scan.text.DocumentScanManager;
import app.scan.text.TextScanFragment;
import app.timer.BleAccessoryManager;
import app.timer.ListenerCallback;
import app.window.WindowSizeConfig;
import welnetix.WelnetixExecutor;
import welnetix.ExecutorHolder;
import com.sec.android.app.TraceWrapper;
import com.sec.android.app.camera.filter.FilterLoader;
import com.sec.android.app.camera.filter.FilterManager;
import com.sec.android.app.camera.layer.LayerManagerView;
import com.sec.android.app.camera.shootingmode.ShootingModeProvider;
import aeaf.CommonEngine;
import injection.InjectingActivity;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The main Camera activity.
 */
public class Camera extends InjectingActivity implements ContextProvider {

    public static final MutableLiveData cameraIdLiveData = new MutableLiveData<>();
    // Holds the debug tag of the activity that is being recreated for a multi window change
    public static final MutableLiveData cameraStateLiveData = new MutableLiveData<>();

    public LastCameraTypeObserver cameraSettings;
    public CameraEventManager cameraEnvironment;
    public WatchServiceManager backgroundTask;
    public AccessoryHandler accessoryDeviceManager;
    public BleAccessoryManager bindingHelper;
    public WidgetLifecycleObserver widgetManager;
    public CameraRecoveryManager cameraState;
    public BadgeSetting captureController2;
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    public MainLayoutBinding appCore;
    public boolean flagQ;
    public boolean flagR;
    public boolean isRunning;
    public boolean flagT;
    public boolean flagW;
    public boolean documentScanVisible;
    public LayerManagerView layerManagerView;
    public PresentationController hdmiServiceManager;
    public AttachModeManager attachFragmentHolder;
    public DocumentScanManager cameraInfoHelper;
    public ScanManager scanManager;
    public CameraSettings cameraSettings2;
    public CallStateManager callStateHelper;
    public CameraRuntime cameraRuntime;
    public CommonEngine cameraSession;
    public MediaItem cameraDeviceSession;
    public ShootingModeFeatureProvider captureCapability;
    public ShootingModeProvider shootingModeController;
    public CameraSettingsManager cameraResources;
    public CameraAudioManager audioManager;
    public VoiceRecognizer audioSession;
    public WelnetixExecutor assistantManager;
    public CameraDialogManager dialogManager;
    public FilterManager filterManager;
    public MultiTypeHolder cameraConfig;
    public CameraWindowManager windowManager;
    public final CameraGenericEventHandler activityStateHolder = new CameraGenericEventHandler(this);
    public final ScanEventHandler eventListener = new ScanEventHandler(this);
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList<>();
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public final WindowSizeConfig windowSizeConfig = new WindowSizeConfig(this);
    public final BackInvokedHandler backInvokedCallback = new BackInvokedHandler(this, 1);

    /**
     * Teardown runs after super.onDestroy(). Some steps reach back into this activity's
     * cameraSettings2 and mainHandler, so those fields are nulled only near the end.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeviceUtils.traceBegin("Exit - onDestroy", getDebugTag(), true);
        // onMultiWindowModeChanged reads this flag and ignores a leave-multi-window change once it
        // is false.
        this.isRunning = false;
        getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backInvokedCallback);

        // Finishes any activity this one started with these request codes so none outlives it.
        finishActivity(2022);
        finishActivity(2044);

        CameraGenericEventHandler activityStateHolder = this.activityStateHolder;
        activityStateHolder.listeners.clear();
        activityStateHolder.callback = null;

        this.listeners.clear();

        CameraWindowManager windowManager = this.windowManager;
        // The pre-draw listener is removed only if the observer exists. The added flag is reset
        // first so the window manager does not treat it as still attached.
        ViewTreeObserver viewTreeObserver = windowManager.rootView.getViewTreeObserver();
        if (viewTreeObserver != null) {
            windowManager.preDrawListenerAdded = false;
            viewTreeObserver.removeOnPreDrawListener(windowManager);
        }
        windowManager.listener = null;
        Log.v("CameraWindowManager", "clear");

        this.captureController2.release();
        // The executor is a shared static, so its popup flag is reset on every destroy. stop() is
        // called only if this activity held an assistant.
        WelnetixExecutor welnetixExecutor = ExecutorHolder.executor;
        Boolean popupWindowEnabled = Boolean.FALSE;
        Log.v("WelnetixExecutor", "setPopupWindowEnable : " + popupWindowEnabled);
        welnetixExecutor.popupWindowEnabled = popupWindowEnabled;

        if (this.assistantManager != null) {
            welnetixExecutor.stop();
            this.assistantManager = null;
        }

        this.clearOrientationListener();
        this.stopHdmiServiceManager();

        getLifecycle().removeObserver(audioManager);
        audioManager = null;
        Optional.ofNullable(this.layerManagerView).ifPresent(new CameraConsumer(this, 0));
        // The orientation listener is detached before layerManagerView is dropped, so the layout
        // holds no callback into a destroyed activity.
        appCore.mainLayout.setOrientationEventListener(null);
        this.layerManagerView = null;

        AccessoryHandler accessoryHandler = this.accessoryDeviceManager;
        if (accessoryHandler != null) {
            // The cast requires every accessoryDeviceManager to be an AccessoryKeyHandler,
            // otherwise it throws ClassCastException.
            AccessoryKeyHandler accessoryKeyHandler = (AccessoryKeyHandler) accessoryHandler;
            AccessorySettingListener settingListener = accessoryKeyHandler.settingListener;
            if (settingListener != null) {
                ContextProvider cameraContext = settingListener.cameraContext;
                EnumSet settingKeys = settingListener.settingKeys;
                ((Camera) cameraContext).unregisterSettingListeners(settingKeys, settingListener);
                // The sensor listener is unregistered before sensorManager is nulled, because
                // unregistering needs the manager.
                settingListener.sensorManager.unregisterListener(settingListener);
                settingListener.stop();
                settingListener.sensorManager = null;
                settingListener.cameraContext = null;
                settingListener.callback = null;
                accessoryKeyHandler.settingListener = null;
            }
            this.accessoryDeviceManager = null;
        }

        CameraRecoveryManager recoveryManager = this.cameraState;
        if (recoveryManager != null) {
            // The state returns to NORMAL before the manager's listeners and runnables are
            // removed.
            recoveryManager.changeState(RecoveryState.NORMAL);
            Camera camera = recoveryManager.camera;
            camera.unregisterSettingListeners(recoveryManager.settingKeys, recoveryManager);
            // This uses cameraSettings2 and mainHandler, so it must run before both are nulled
            // further down.
            camera.cameraSettings2.unregisterListener(recoveryManager);
            camera.mainHandler.removeCallbacks(recoveryManager.recoveryRunnable);
            camera.mainHandler.removeCallbacks(recoveryManager.timeoutRunnable);
            this.cameraState = null;
        }

        if (this.cameraSettings != null) {
            getLifecycle().removeObserver(this.cameraSettings);
            this.cameraSettings = null;
        }

        getLifecycle().removeObserver(this.widgetManager);
        this.widgetManager = null;

        BleAccessoryManager bleAccessoryManager = this.bindingHelper;
        if (bleAccessoryManager != null) {
            Log.d("BleAccessoryManagerImpl", "release");
            bleAccessoryManager.bleConnection.release();
            // -1 is the "nothing pending" value for the pending and recording fields.
            bleAccessoryManager.pendingState = -1;
            SettingKey focusLengthKey = SettingKey.FOCUS_LENGTH;
            ProKeyTables.collectAllSettingValues(focusLengthKey, true).forEach(new ListenerCallback(bleAccessoryManager, 3));
            ProKeyTables.collectAllSettingValues(focusLengthKey, false).forEach(new ListenerCallback(bleAccessoryManager, 0));
            ((CameraSettings) bleAccessoryManager.cameraSettings).removeSettingListener(SettingKey.SMOOTH_ZOOM_CONTROL, bleAccessoryManager.smoothZoomListener);
            ((CameraSettings) bleAccessoryManager.cameraSettings).removeSettingListener(SettingKey.ZOOM_VALUE, bleAccessoryManager.zoomListener);
            bleAccessoryManager.contextHolder.cancel();
            bleAccessoryManager.controlChannel.cancel();
            bleAccessoryManager.controlChannel.close();
            bleAccessoryManager.menuPresenter = null;
            bleAccessoryManager.connectedDevice = null;
            // Passing null removes every pending callback and message on this handler. That
            // includes the focus and zoom write tasks.
            bleAccessoryManager.handler.removeCallbacksAndMessages(null);
            bleAccessoryManager.handler.removeCallbacks(bleAccessoryManager.focusWriteTask);
            bleAccessoryManager.handler.removeCallbacks(bleAccessoryManager.zoomWriteTask);
            bleAccessoryManager.pendingFocus = -1;
            bleAccessoryManager.pendingZoom = -1;
            bleAccessoryManager.recordingState = -1;
            this.bindingHelper = null;
        }

        FilterManager filterManager = this.filterManager;
        Camera filterCamera = filterManager.camera;
        ReceiverUtils.unregisterReceiver(filterCamera, filterManager.receiver);
        FilterLoader filterLoader = filterManager.filterLoader;
        if (filterLoader != null) {
            // The observer is unregistered from the application context's resolver, matching where
            // the loader holds it. The loader is then dropped so this cannot run twice.
            filterLoader.context.getApplicationContext().getContentResolver().unregisterContentObserver(filterLoader.contentObserver);
            filterLoader.registered = false;
            filterManager.filterLoader = null;
        }

        this.cameraConfig.disableFlag();

        CameraSettings cameraSettings2 = this.cameraSettings2;
        Log.v("CameraSettings", "cameraSettings clear");
        Log.v("CameraSettings", "stopBackgroundHandler - start");
        HandlerThread settingsThread = cameraSettings2.backgroundThread;
        if (settingsThread != null) {
            // quitSafely lets already-queued settings work finish, and join waits for it. No
            // settings message runs after the fields below are cleared. If interrupted, the wait
            // stops and the thread reference is dropped anyway.
            settingsThread.quitSafely();
            try {
                cameraSettings2.backgroundThread.join();
            } catch (InterruptedException e) {
                Log.e("CameraSettings", "stopBackgroundHandler : interrupted - " + e.getMessage());
            }
            cameraSettings2.backgroundThread = null;
        }
        Log.v("CameraSettings", "stopBackgroundHandler - end");
        DimController dimController = cameraSettings2.dimController;
        ((CopyOnWriteArrayList) cameraSettings2.settingObservable.listeners).remove(dimController);
        cameraSettings2.unregisterListener(cameraSettings2.dimController);
        DimController settingsDimController = cameraSettings2.dimController;
        // Locks are taken as the dim controller first, then dimRequests. Other code holding both
        // must use the same order or it can deadlock.
        synchronized (settingsDimController) {
            Log.v("DimController", "clear");
            settingsDimController.dimmedKeys.clear();
            synchronized (settingsDimController.dimRequests) {
                settingsDimController.dimRequests.clear();
                settingsDimController.dimSources.clear();
            }
            settingsDimController.listener = null;
            Arrays.fill(settingsDimController.dimStates, false);
        }
        cameraSettings2.initialized = false;
        cameraSettings2.settingsStore = null;
        cameraSettings2.cachedValue = Integer.MIN_VALUE;
        cameraSettings2.cache.clear();
        cameraSettings2.currentPreset = null;
        // The stored preset id is removed together with the in-memory currentPreset above.
        DeviceUtils.removePreference(cameraSettings2.context.getApplicationContext(), "applied_preset_id");
        // The static instance is cleared so it no longer holds this activity's context after
        // destroy.
        CameraSettings.setInstance(null);
        this.cameraSettings2 = null;

        this.cameraSession.documentScanner.reset();
        CommonEngine cameraSession = this.cameraSession;
        ((DeviceManagerImpl) cameraSession.cameraDeviceManager).callback = null;
        MakerHolder makerHolder = cameraSession.cameraSessionProvider;
        makerHolder.controller = null;

        // Failures while clearing maker callbacks are ignored
        if (makerHolder.mainMaker != null) {
            // Each clear task has its own try, so an UnsupportedOperationException in one does not
            // skip the others.
            CallbackClearTask clearTask0 = new CallbackClearTask(makerHolder, 0);
            try {
                clearTask0.run();
            } catch (UnsupportedOperationException e) {
            }
            CallbackClearTask clearTask1 = new CallbackClearTask(makerHolder, 1);
            try {
                clearTask1.run();
            } catch (UnsupportedOperationException e) {
            }
            CallbackClearTask clearTask2 = new CallbackClearTask(makerHolder, 2);
            try {
                clearTask2.run();
            } catch (UnsupportedOperationException e) {
            }
            CallbackClearTask clearTask3 = new CallbackClearTask(makerHolder, 3);
            try {
                clearTask3.run();
            } catch (UnsupportedOperationException e) {
            }
        }

        // Every maker is paired with every active callback key. activeCallbacks is a concurrent
        // key set, so iterating it does not throw ConcurrentModificationException if it changes
        // meanwhile.
        for (Map.Entry entry : (Set<Map.Entry>) makerHolder.makers.entrySet()) {
            for (CaptureResultKey captureResultKey : (ConcurrentHashMap.KeySetView<CaptureResultKey, ?>) makerHolder.activeCallbacks) {
                SwitchRunnable switchRunnable = new SwitchRunnable(makerHolder, 9, captureResultKey, entry);
                try {
                    switchRunnable.run();
                } catch (UnsupportedOperationException e) {
                }
            }
        }
        // Keys are cleared only after every maker has been visited for each key.
        makerHolder.activeCallbacks.clear();
        this.cameraSession = null;

        // The broadcast thread is a static shared under LOCK. After this block both handlerThread
        // and handler are null.
        synchronized (BroadcastUtil.LOCK) {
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

        this.cameraRuntime = null;
        this.shootingModeController = null;
        // mainHandler is nulled last because earlier steps remove callbacks from it. Any later
        // post through this field would throw NullPointerException.
        this.mainHandler = null;
        DeviceUtils.traceEnd("Exit - onDestroy", false);
    }

    @Override
    public final void onEnterAnimationComplete() {
        Log.v("Camera17", "onEnterAnimationComplete");
    }

    /**
     * Key-down dispatch order: HID accessory keys, then the attach fragment, then the document
     * scan fragment, then the layer view, then super. Only the accessory stage falls through when
     * unhandled. A visible fragment's answer is final.
     */
    @Override
    public final boolean onKeyDown(int i, KeyEvent keyEvent) {

        Log.d("Camera17", "onKeyDown()");
        TraceWrapper.traceBegin("onKeyDown");
        TraceWrapper.traceEnd();

        if (this.accessoryDeviceManager != null) {

            AccessoryKeyHandler accessoryKeyHandler = (AccessoryKeyHandler) this.accessoryDeviceManager;
            CameraSession keySession = accessoryKeyHandler.keyMapper;
            ContextProvider cameraContext = accessoryKeyHandler.context;

            boolean handled = false;
            // 24 is KEYCODE_VOLUME_UP. A matching HID event goes to the long-press handler first.
            if (accessoryKeyHandler.isHidKeyEvent(keyEvent) && i == 24 && keyEvent.getScanCode() == 115) {
                handled = accessoryKeyHandler.handleLongPress(keyEvent, InputEventType.HID_COMMAND);
            }

            if (!handled) {
                // Keycode 0 (KEYCODE_UNKNOWN) means the key has no Android keycode, so it is
                // routed by raw scan code.
                if (i == 0) {
                    switch (keyEvent.getScanCode()) {

                        case 115:
                            handled = accessoryKeyHandler.handleLongPress(keyEvent, InputEventType.HID_COMMAND);
                            break;
                        // Only consumed on key down. onKeyUp dispatches SWITCH_CAMERA for this
                        // scan code.
                        case 241:
                            handled = true;
                            break;
                        case 418: {
                            CameraState idleState = CameraState.IDLE;
                            // User interaction is reported only while the capture state is IDLE.
                            // Zoom is applied in any state.
                            if (((CommonEngine) keySession).captureState.equals(idleState)) {
                                ((Camera) cameraContext).notifyUserInteraction();
                            }

                            ((Camera) cameraContext).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().handleZoomKey(3, InputEventType.HID_COMMAND);

                            handled = true;
                            break;
                        }

                        case 419: {
                            CameraState idleState = CameraState.IDLE;
                            if (((CommonEngine) keySession).captureState.equals(idleState)) {
                                ((Camera) cameraContext).notifyUserInteraction();
                            }

                            ((Camera) cameraContext).getLayerManagerView().getKeyScreenLayerManager().getZoomManager().handleZoomKey(4, InputEventType.HID_COMMAND);

                            handled = true;
                            break;
                        }

                        default:
                            handled = false;
                    }

                }
            }

            if (handled) return true;
        }


        // If the attach fragment is visible its result is returned even when false or when the
        // fragment is missing. The layer view and super are not consulted.
        if (this.isAttachFragmentVisible()) {

            AttachFragment attachFragment = this.attachFragmentHolder.findAttachFragment();

            return attachFragment != null ? attachFragment.handleKeyDown(i, keyEvent) : false;

        } else if (this.isEffectProcessorActive()) {

            Fragment documentScanFragment = this.cameraInfoHelper.getDocumentScanFragment();

            return documentScanFragment != null ? ((TextScanFragment) documentScanFragment).handleKeyDown(i, keyEvent) : false;

        } else if (this.getLayerManagerView().onKeyDown(i, keyEvent)) {

            return true;

        } else {

            // KEYCODE_POWER never reaches super and is always reported as handled.
            if (i != KeyEvent.KEYCODE_POWER) {
                return super.onKeyDown(i, keyEvent);
            }

        }

        return true;
    }

    /**
     * Unlike onKeyDown, a fragment that returns false here lets the key fall through to the next
     * handler.
     */
    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {

        boolean handled = false;
        Log.d("Camera17", "onKeyUp()");
        TraceWrapper.traceBegin("onKeyUp");
        TraceWrapper.traceEnd();

        AccessoryHandler accessoryHandler = accessoryDeviceManager;

        if (accessoryHandler != null) {
            AccessoryKeyHandler accessoryKeyHandler = (AccessoryKeyHandler) this.accessoryDeviceManager;
            ContextProvider cameraContext = accessoryKeyHandler.context;

            // The same volume-up HID check as onKeyDown, but key up goes to handleKeyPress instead
            // of handleLongPress.
            if (accessoryKeyHandler.isHidKeyEvent(keyEvent) && i == 24 && keyEvent.getScanCode() == 115) {
                handled = accessoryKeyHandler.handleKeyPress(keyEvent, InputEventType.HID_COMMAND);
            }

            if (!handled) {
                if (i == 0) {
                    switch (keyEvent.getScanCode()) {
                        case 115:
                            handled = accessoryKeyHandler.handleKeyPress(keyEvent, InputEventType.HID_COMMAND);
                            break;
                        case 241: {
                            CameraCommand switchCommand = CameraCommand.SWITCH_CAMERA;
                            InputEventType inputEventType = InputEventType.HID_COMMAND;
                            CommandDispatcher2.dispatch(((Camera) cameraContext).cameraRuntime, switchCommand, inputEventType).execute();

                            handled = true;
                            break;
                        }
                        // The zoom key-up action is posted to the main handler, so it runs after
                        // this dispatch returns rather than inside it.
                        case 418: {
                            ((Camera) cameraContext).mainHandler.post(new androidx.window.area.a_2(accessoryKeyHandler, 169, i, 2));

                            handled = true;
                            break;
                        }
                        case 419: {
                            ((Camera) cameraContext).mainHandler.post(new androidx.window.area.a_2(accessoryKeyHandler, 168, i, 2));

                            handled = true;
                            break;
                        }

                        default:
                            handled = false;
                    }
                }
            }

            if (handled) return true;
        }

        if (this.isAttachFragmentVisible()) {

            AttachFragment attachFragment = this.attachFragmentHolder.findAttachFragment();
            handled = attachFragment == null ? false : attachFragment.handleKeyUp(i, keyEvent);

            if (handled) return true;
        }

        if (this.isEffectProcessorActive()) {

            Fragment documentScanFragment = cameraInfoHelper.getDocumentScanFragment();
            handled = documentScanFragment == null ? false : ((TextScanFragment) documentScanFragment).handleKeyUp(i, keyEvent);

            if (handled) return true;
        }

        if (!this.getLayerManagerView().onKeyUp(i, keyEvent)) {
            // 4 is KEYCODE_BACK and 111 is KEYCODE_ESCAPE. Both reach the back handling below. 26
            // is KEYCODE_POWER and 82 is KEYCODE_MENU.
            if (i != 4) {
                if (i != 26) {
                    if (i != 82) {
                        if (i != 111) {
                            return super.onKeyUp(i, keyEvent);
                        }
                    } else {
                        // The menu key is consumed in every state. Capture or recording only adds
                        // a log line.
                        if ((this.isCapturing()) || (this.isRecordingOrSwitching())) {
                            Log.w("Camera17", "Ignore menu key : Capture state is CAPTURING or RECORDING");
                        }
                        return true;
                    }
                } else {
                    // The power key-up runs its dialog action 250 ms later rather than
                    // immediately.
                    mainHandler.postDelayed(new DialogRunnable(this, 2), 250L);
                    return true;
                }
            }

            Log.d("Camera17", "handleBackInvoked");

            // The back callback is unregistered before finishing so it is not invoked again for
            // this activity.
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(this.backInvokedCallback);
            this.documentScanVisible = true;

            // With false, the task moves back only if this activity is the task root. The activity
            // is finished either way.
            moveTaskToBack(false);
            finish();
        }
        // Also returned when the layer view handled the key.
        return true;
    }

    @Override
    public final void onMultiWindowModeChanged(boolean z, Configuration configuration) {

        super.onMultiWindowModeChanged(z, configuration);

        Log.i("Camera17", "onMultiWindowModeChanged : isInMultiWindowMode=" + z + ", isRunning=" + this.isRunning + ", " + getDebugTag());

        CameraWindowManager cameraWindowManager = this.windowManager;
        Camera camera = cameraWindowManager.camera;

        // Returns before rotationLocked is set, so private displays keep their rotation state.
        if (CameraUtil.hasPrivateDisplay(camera)) {
            Log.w("CameraWindowManager", "onMultiWindowModeChanged: returned because dex desktop mode is not supported");
            return;
        }

        // Set even if a later guard returns without recreating.
        cameraWindowManager.rotationLocked = true;

        // Entering multi-window is processed even when not running. Leaving it is ignored once the
        // camera has stopped running.
        if (!z && !camera.isRunning) {
            Log.w("CameraWindowManager", "onMultiWindowModeChanged: returned because is not in multi window mode and camera is not running");
            return;
        }

        if (camera.isFinishing()) {
            Log.w("CameraWindowManager", "onMultiWindowModeChanged: returned because camera is finishing");
            return;
        }

        CameraSettings cameraSettings2 = camera.cameraSettings2;
        if (cameraSettings2 == null) {
            Log.w("CameraWindowManager", "onMultiWindowModeChanged: returned because camera setting is null");
            return;
        }

        // Entering multi-window while QR_SCANNER_MODE is 1 finishes the activity instead of
        // recreating it. Toast duration 0 is LENGTH_SHORT.
        if (z && cameraSettings2.getEffectiveValue(SettingKey.QR_SCANNER_MODE) == 1) {

            Log.w("CameraWindowManager", "onMultiWindowModeChanged : returned because QR Scanner mode is not supported");

            Toast.makeText(camera, CameraSettingsManager.getString(R.string.not_supported_feature_in_multiwindow), 0).show();
            camera.finish();
            return;
        }

        if (!cameraWindowManager.isRecreateNeeded(z)) {
            Log.w("CameraWindowManager", "onMultiWindowModeChanged: returned because recreate is not need");
            return;
        }

        MutableLiveData recreatingTagLiveData = cameraStateLiveData;
        String recreatingTag = (String) recreatingTagLiveData.getValue();

        // Only one activity recreates at a time. The static tag blocks others, but the activity
        // that set it may pass again.
        if (recreatingTag != null && !camera.getDebugTag().equals(recreatingTag)) {
            Log.w("CameraWindowManager", "onMultiWindowModeChanged : returned because there is already recreating activity");
            return;
        }

        if (camera.cameraSettings2.settingsStore.isResizable() && CameraUtil.isOnLockScreen(camera.getSuperApplicationContext())) {
            Log.w("CameraWindowManager", "onMultiWindowModeChanged : returned because resizable camera cannot be shown on lockscreen");
            return;
        }

        Log.w("CameraWindowManager", "onMultiWindowModeChanged : Camera will be recreated because multi window mode is changed - " + camera);

        if (z) {
            ShootingModeProvider shootingModeProvider = camera.shootingModeController;
            CameraSettings cameraSettings3 = camera.cameraSettings2;

            // This only shows a warning toast. Recreation still happens when the current mode is
            // not in the default list.
            if (!ShootingModeUtil.isCommandEnabledInList(
                    ShootingModeUtil.findCommandByKey(ShootingModeUtil.getModeNameById(shootingModeProvider.shootingMode),
                            cameraSettings3.getFacing() == 1),
                    ShootingModeUtil.buildDefaultOrder(camera))) {
                Log.w("CameraWindowManager", "showMultiWindowModeWarningToast : Multi-window camera supports default shooting mode only.");

                Toast.makeText(camera,
                        CameraSettingsManager.getFormattedString(R.string.not_support_shootingmode_in_multiwindow, shootingModeProvider.getModeTitle()), 0)
                        .show();
            }
        }

        // The pausing view is shown before recreate so the old UI is hidden during the switch.
        camera.showPausingView(true);

        if (camera.cameraSettings2.settingsStore.isResizable()) {
            // Only resizable recreations claim the tag. Non-resizable ones never block another
            // activity.
            recreatingTagLiveData.setValue(camera.getDebugTag());

            Optional.ofNullable(camera.getWindow().getInsetsController()).ifPresent(new DispatchConsumer(14));
        }

        cameraWindowManager.requestRecreate();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // The previous intent is kept so the widget and attach branches can restore it before
        // restarting.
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
                || (ExecutorHolder.executor.isSessionFinished() && this.cameraSettings2.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1)) {
            Log.v("Camera17", "onNewIntent: Restart camera, it is QR Scanner mode or Document Scan mode");
            if (watchLaunch) {
                this.finish();
            }
            this.startCameraActivity(secureLaunch, watchLaunch, false);
        } else {
            if (this.cameraSettings2.getEffectiveValue(SettingKey.MULTI_SCAN_MODE) == 1 && CameraUtil.isKeyguardSecureLocked(super.getApplicationContext())) {
                Log.v("Camera17", "onNewIntent: Restart camera, Multi Scan mode is active and lock screen is locked");
                this.startCameraActivity(secureLaunch, watchLaunch, false);
            } else {
                // A secure launch, or an already secure camera, clears the latest-media list and
                // the thumbnail before the later checks.
                if (secureLaunch || this.cameraSettings2.isSecureCamera()) {
                    if (this.isFinishing()) {
                        Log.v("Camera17", "onNewIntent : Restart camera, secure camera is finishing");
                        // A finishing secure camera is restarted as secure regardless of what the
                        // new intent says.
                        this.startCameraActivity(true, watchLaunch, false);
                        return;
                    }
                    if (this.cameraSettings2.isWidgetCamera()) {
                        Log.v("Camera17", "onNewIntent: Restart camera, it is widget camera mode");
                        this.setIntent(originalIntent);
                        this.startCameraActivity(secureLaunch, watchLaunch, false);
                        return;
                    }
                    MediaItem mediaItem = this.cameraDeviceSession;
                    if (mediaItem != null) {
                        ((LatestMediaProvider) mediaItem).clearUriList();
                        this.cameraDeviceSession = null;
                        this.cameraSession.documentScanner.reset();
                    }
                    // The thumbnail is cleared only when not attached. An attached camera restarts
                    // at the next check anyway.
                    if (!this.cameraSettings2.isAttached()) {
                        this.getLayerManagerView().getKeyScreenLayerManager().setLatestMedia(null, -1);
                    }
                }
                if (this.cameraSettings2.isAttached()) {
                    Log.v("Camera17", "onNewIntent : Restart camera, it is attach mode");
                    this.setIntent(originalIntent);
                    this.startCameraActivity(secureLaunch, watchLaunch, false);
                    return;
                }
                if (watchLaunch) {
                    // A non-secure camera opened from the watch while the keyguard is securely
                    // locked is allowed to show over the lock screen.
                    if (!this.cameraSettings2.isSecureCamera() && CameraUtil.isKeyguardSecureLocked(super.getApplicationContext())) {
                        this.setShowWhenLocked(true);
                    }
                    boolean launchedFromWatchBroadcast = intent.getBooleanExtra("isLaunchedFromWatchBroadcast", false);
                    // The extra is removed so this intent does not start the watch manager a
                    // second time if it is handled again.
                    if (launchedFromWatchBroadcast) {
                        intent.removeExtra("isLaunchedFromWatchBroadcast");
                        this.initializeWatchManager(true);
                    }
                }
                ShootingModeProvider shootingModeProvider = this.shootingModeController;
                SettingsProvider settings = shootingModeProvider.shootingModeSettings;
                String action = shootingModeProvider.getQuickLaunchAction(intent);
                // For "key_quick_launch_camera" with MIRROR_FROM_QUICK_LAUNCH at 0, a restart
                // needs shooting mode 46 and a non-zero MIRROR_LAUNCH_TYPE. Otherwise any
                // non-empty action restarts. If none of these applies, the intent only replaces
                // getIntent().
                boolean shouldStartQuickLaunch = action.equals("key_quick_launch_camera")
                        ? ((CameraSettings) settings).getEffectiveValue(SettingKey.MIRROR_FROM_QUICK_LAUNCH) == 0
                        ? shootingModeProvider.isShootingMode(46)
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

}
