/*
 * Bridges the camera app to a remote camera-control service reached over Binder. The constructor
 * finds the service package named by the launching intent. bindService connects to it, and the
 * connection helpers fill in the shared client, set its flags to 1001 and call
 * notifyCameraStarted, which then attaches the engine, settings and UI listeners. Each listener
 * callback turns a camera, setting or capture change into a parcel transaction or a JSON state
 * message. Every message is gated by isNotifyAvailable, which reads shared fields such as
 * shootingMode, flashMode, zoomValue, burstShotInProgress and mirroringWait. Subclasses supply
 * onSetup, isServiceReady and the extra fields of fillStateParams.
 */
package app.camera.control2;

import app.util.LogHelper;
import android.os.IBinder;
import android.content.ServiceConnection;
import android.content.ComponentName;
import app.camera2.ImageUtils2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SemSystemProperties;
import android.util.Log;
import android.util.Size;

import app.action2.ValueMapper;

import com.sec.android.app.camera.engine.CommonEngine;

import aidl.CameraControlAidlProxy;

import app.animation.BroadcastDispatcher;
import animation.CaptureCallback;
import app.animation.LayoutFunction;

import app.camera2.CameraSettingsManager;
import app.camera2.CaptureMode;
import app.camera2.ShootingModeUtil;
import app.camera2.ShutterSpeeds;
import app.camera2.Status2;
import app.camera2.StorageProvider;

import camera.control.CameraControlClient;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.MenuLayerView;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;

import app.camera.control.CameraSession;
import app.camera.control.CaptureStateListener;
import app.camera.control.CountListener;
import app.camera.control.PreviewLifecycleListener;
import app.camera.control.RecorderInfoListener;
import app.camera.control.RecordingState;

import app.camera.device.ReceiverUtils;

import app.settings.DimChangeDispatcher;

import braratix.PresenterMessageHandler;

import app.feature2.CameraFeature;
import feature.FeatureChecker;


import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import json.JsonPayload;

import app.latestmedia.LatestMediaProvider;

import app.camera.maker.CameraCapabilities;

import mapper.CameraStateMapper;

import app.camera.mapping.SwitchFunction;

import org.json.JSONException;
import org.json.JSONObject;


import app.service.ServiceConnectionAdapter;

import app.camera.settings.CameraCommand;
import app.camera.settings.CameraEvent;
import app.camera.settings.CameraEventListener;
import app.camera.settings2.CameraSettings;
import app.camera.settings.ContextProvider;
import app.camera.settings.ControllerFeature;
import app.camera.settings.DialogType2;
import com.sec.android.app.camera.interfaces.ShootingModeFeature.SupportedFlashType;
import app.camera.settings.MenuItemType;
import app.camera.settings.RegionListener;
import app.camera.settings.ReopenMode;
import app.camera.settings.ScreenElement;
import app.camera.settings.SettingKey;
import app.camera.settings.ShootingStateListener;
import app.camera.settings.ValueChangeListener;
import app.camera.settings.ViewVisibilityEvents;


import app.camera.touch.ViewVisibilityManager;

/**
 * Abstract controller that listens to the camera engine, settings store and screen elements, and
 * sends matching notifications to the bound control service. Subclasses must implement onSetup,
 * isServiceReady and fillStateParams; everything else here is final or has a default. Teardown is
 * expected to mirror setup: unregisterListener and unregisterReceiver undo registerListener and
 * registerReceiver, and unbindService resets the client to its unconnected flag value.
 */
public abstract class CameraRemoteController implements AeAfManager, RegionListener, CameraEventListener,
        CaptureStateListener, ValueChangeListener, CountListener,
        PreviewLifecycleListener, RecorderInfoListener, ShootingStateListener {
    /**
     * Activity-side context. Most methods cast it to Camera, so a ContextProvider of any other
     * type would fail those casts at run time.
     */
    public final ContextProvider camera;
    public final CameraSession cameraModel;
    public final CameraSettings settingsManager;
    /**
     * Holds the CameraSettingsManager constructor argument. The settingsManager field above is not
     * taken from that argument but from the activity's cameraSettings2.
     */
    public final CameraSettingsManager stringProvider;
    /**
     * Shared client state for the control service: flags (1000 or 1001), package name, connection,
     * callback and the remote interface read by every notify method.
     */
    public final CameraControlClient serviceConnection;
    public final BroadcastDispatcher broadcastReceiver;
    /**
     * Version flag checked through ControllerFeature.SUPPORT_EXTEND_MODE to decide whether the
     * current mode counts as supported for the remote side.
     */
    public final int extendModeFlag;
    public final ShootingModeProvider shootingModeManager;
    public final RemoteControllerTask stateHandler = new RemoteControllerTask(this, 5);
    /**
     * Bound to the main looper. Every delayed task and the what=1 flash message posted here runs
     * on the main thread, and the single handler lets pending work be found and removed.
     */
    public final PresenterMessageHandler uiHandler = new PresenterMessageHandler(this, Looper.getMainLooper());
    /**
     * Event-to-handler table read by onCameraEvent. Only events with an entry do anything; the
     * constructor fills nine of them.
     */
    public final EnumMap<CameraEvent, Notifier> stateCallbacks = new EnumMap(CameraEvent.class);
    public final DimChangeDispatcher settingsListener;
    /**
     * When true, the next onPreviewStopped switches to photo mode instead of reporting a cancelled
     * capture. changeShootingModeToPhoto clears it.
     */
    public boolean pendingPhotoMode = false;
    /**
     * Set only by onValueChanged for shootingMode 3. It selects the shutter-speed based duration
     * path in onCaptureRequested and is cleared on every mode change.
     */
    public boolean proMode = false;
    public int shootingMode;
    public String shootingModeName;
    /**
     * Last flash mode count reported through onCountChanged. Starting at -1 makes the first real
     * count differ, so the first eligible update is sent.
     */
    public int flashMode = -1;
    /**
     * While true, isNotifyAvailable returns false, so every gated notification is dropped.
     */
    public boolean mirroringWait = false;
    public String mirroringType;
    /**
     * One flag per SettingKey, indexed by ordinal. isTimerAllowed reads the BACK_TIMER or
     * FRONT_TIMER entry for the current facing, and a true entry makes the timer report as
     * disabled.
     */
    public final boolean[] settingChanged = new boolean[SettingKey.values().length];
    /**
     * Raw zoom value from the ZOOM_VALUE setting. It is divided by 10 before sending, so the
     * default 1000 reaches the remote side as 100.
     */
    public int zoomValue = 1000;
    /**
     * Single shared instance, so hasCallbacks/removeCallbacks in onRegionChanged can cancel a
     * pending post before a new one is queued. Rapid zoom changes therefore collapse into one
     * delayed send.
     */
    public final RemoteControllerTask zoomRunnable = new RemoteControllerTask(this, 7);

    /**
     * True between a burst start (set in onCaptureFinished when the swipe-shutter setting is 1)
     * and onCaptureStarted. While set, notifyPictureTaken is suppressed and onTimerTick forwards
     * picture counts.
     */
    public boolean burstShotInProgress = false;

    /**
     * Posted once by scheduleStartupCheck, one second after that call.
     */
    public final RemoteControllerTask idleRunnable = new RemoteControllerTask(this, 6);
    /**
     * Settings whose value changes are watched. registerListener and unregisterListener walk this
     * list with consumer modes 1 and 0.
     */
    public final List<SettingKey> supportedSettings;

    /**
     * Events this controller registers for with the activity. Four of the thirteen (extra surface
     * layout, enter completed, preview snapshot, preview ratio) have no entry in stateCallbacks,
     * so onCameraEvent ignores them.
     */
    public final EnumSet<CameraEvent> watchedEvents;

    /**
     * Queues idleRunnable with a 1000 ms delay and, in the same call, hands a CaptureCallback to
     * the activity's capture controller with ReopenMode.NONE.
     */
    public final void scheduleStartupCheck() {
        uiHandler.postDelayed(idleRunnable, 1000L);
        ((Camera) this.camera).captureController.execute(new CaptureCallback(this), ReopenMode.NONE);
    }

    /**
     * Builds the control client and event tables only. Nothing is bound or registered here, so
     * bindService and the register methods must be called afterwards.
     */
    public CameraRemoteController(ContextProvider cameraActivity, CameraSession cameraModel, CameraSettingsManager settingsManager,
            ShootingModeProvider shootingModeManager, int extendModeFlag) {
        // Built first so it exists before the settings references are stored. The same dispatcher
        // instance is later added for and removed from four setting keys.
        this.settingsListener = new DimChangeDispatcher(this, 14);
        this.camera = cameraActivity;
        this.settingsManager = ((Camera) cameraActivity).cameraSettings2;
        this.cameraModel = cameraModel;
        this.stringProvider = settingsManager;
        this.shootingModeManager = shootingModeManager;
        this.extendModeFlag = extendModeFlag;
        // Callback object later passed to the remote service at registration in
        // onControlServiceConnected and again in unbindService's transaction.
        CameraControlCallback callback = new CameraControlCallback(this, cameraActivity, cameraModel, settingsManager);
        CameraControlClient client = new CameraControlClient();
        // 1000 is the not-connected value: isConnected compares against 1001, so every
        // notification stays disabled until the connection helper completes.
        client.flags = 1000;
        // No service version is known before connecting; getServiceVersion comparisons such as >=
        // 2 fail while it is -1.
        client.serviceVersion = -1;
        client.contextProvider = cameraActivity;
        client.controller = this;
        client.callback = callback;
        Context applicationContext = cameraActivity.getApplicationContext();
        Intent intent = ((Camera) cameraActivity).getIntent();
        // With no intent or no "plugin_package" extra this is null. candidatePackage.equals(null)
        // is then false for every service, so servicePackage stays null and bindService refuses to
        // bind.
        String pluginPackage = intent != null ? intent.getStringExtra("plugin_package") : null;
        PackageManager packageManager = applicationContext.getPackageManager();
        Intent serviceIntent = new Intent("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl");
        // Lists every installed service that answers the control-provider action. A null or empty
        // result leaves servicePackage null.
        List<ResolveInfo> services = packageManager.queryIntentServices(serviceIntent, 0);
        // Walk the control provider services until the one of the requested plugin package is found
        String servicePackage = null;
        if (services != null) {
            for (int index = 0; index < services.size(); index++) {
                String candidatePackage = services.get(index).serviceInfo.packageName;
                // Only an exact package-name match is accepted. For example, services from
                // packages A and B with a plugin_package of B pick B, and the loop stops at the
                // first match.
                if (candidatePackage != null && candidatePackage.equals(pluginPackage)) {
                    servicePackage = candidatePackage;
                    break;
                }
            }
        }
        // A null package here is the signal that bindService checks to skip binding.
        client.packageName = servicePackage;
        // The anonymous connection only forwards to the static helpers with the shared client, so
        // all connect and disconnect state changes happen in one place on that client.
        client.connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                onControlServiceConnected(client, name, service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                onControlServiceDisconnected(client, name);
            }
        };
        this.serviceConnection = client;
        // Receiver for the timer, recording, call-state and zoom actions added in
        // registerReceiver.
        this.broadcastReceiver = new BroadcastDispatcher(this, 26);
        // The integer on each handler picks its behaviour inside RemoteEventHandler; the pairs
        // must stay in step with the events listed in watchedEvents to take effect.
        this.stateCallbacks.put(CameraEvent.CAMERA_TERMINATED, new RemoteEventHandler(this, 5));
        this.stateCallbacks.put(CameraEvent.THUMBNAIL_UPDATE, new RemoteEventHandler(this, 6));
        this.stateCallbacks.put(CameraEvent.CAMERA_SETTING_ACTIVITY_STARTED, new RemoteEventHandler(this, 7));
        this.stateCallbacks.put(CameraEvent.RECORDING_RESUMED, new RemoteEventHandler(this, 8));
        this.stateCallbacks.put(CameraEvent.RECORDING_STARTED, new RemoteEventHandler(this, 0));
        this.stateCallbacks.put(CameraEvent.RECORDING_PAUSED, new RemoteEventHandler(this, 1));
        this.stateCallbacks.put(CameraEvent.RECORDING_STOPPED, new RemoteEventHandler(this, 2));
        this.stateCallbacks.put(CameraEvent.CAMERA_FACING_CHANGED, new RemoteEventHandler(this, 3));
        this.stateCallbacks.put(CameraEvent.START_PREVIEW_COMPLETED, new RemoteEventHandler(this, 4));
        // Passed to registerListeners in registerReceiver; an event missing from this set never
        // reaches onCameraEvent even if it has a handler.
        this.watchedEvents = EnumSet.of(CameraEvent.CHANGE_EXTRA_SURFACE_LAYOUT,
                CameraEvent.CAMERA_TERMINATED, CameraEvent.THUMBNAIL_UPDATE,
                CameraEvent.CAMERA_SETTING_ACTIVITY_STARTED,
                CameraEvent.RECORDING_RESUMED, CameraEvent.RECORDING_STARTED,
                CameraEvent.RECORDING_PAUSED, CameraEvent.RECORDING_STOPPED,
                CameraEvent.CAMERA_FACING_CHANGED, CameraEvent.START_PREVIEW_COMPLETED,
                CameraEvent.CAMERA_ENTER_COMPLETED, CameraEvent.TAKE_PREVIEW_SNAPSHOT_REQUESTED,
                CameraEvent.CHANGE_PREVIEW_RATIO);

        // Fixed-size list from Arrays.asList; it is only iterated, by registerListener and
        // unregisterListener.
        this.supportedSettings = Arrays.asList(
                SettingKey.BACK_FLASH,
                SettingKey.FRONT_FLASH,
                SettingKey.BACK_TORCH,
                SettingKey.FLASH_RESTRICTION_MODE,
                SettingKey.BACK_TIMER,
                SettingKey.FRONT_TIMER,
                SettingKey.ZOOM_VALUE,
                SettingKey.QUICK_TAKE_RECORDING_STATUS,
                SettingKey.VIDEO_AUTO_FRAMING,
                SettingKey.MOTION_PHOTO,
                SettingKey.BACK_CALNELIA_MOTION_SPEED);
    }

    public abstract void onSetup();

    /**
     * Binds with BIND_AUTO_CREATE to the package found in the constructor. The result arrives
     * asynchronously through the connection callbacks, not as a return value.
     */
    public final void bindService() {
        CameraControlClient client = this.serviceConnection;
        Log.v("CameraControlService", "bindService");
        // No matching provider package was found at construction, so there is nothing to bind; the
        // client keeps flags 1000.
        if (client.packageName == null) {
            Log.e("CameraControlService", "bindService fail : control provider package is not found.");
            return;
        }
        // setPackage makes the intent explicit, because the platform rejects implicit intents for
        // bindService.
        Intent intent = new Intent("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl");
        intent.setPackage(client.packageName);
        // Locks on the connection object, the same lock unbindService takes, so a bind and an
        // unbind on that connection do not interleave.
        synchronized ((ServiceConnection) client.connection) {
            ((ContextProvider) client.contextProvider).getApplicationContext().bindService(intent,
                    (ServiceConnection) client.connection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Tells the remote side to drop the callback when a remote interface is present, then unbinds.
     * Each step has its own catch, so a failed transaction still lets the unbind run.
     */
    public final void unbindService() {
        CameraControlClient client = this.serviceConnection;
        Log.v("CameraControlService", "unbindService");
        CameraControlCallback callback = (CameraControlCallback) client.callback;
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) client.cameraControl;
            if (proxy != null) {
                // Parcels are pooled. Both are obtained together and recycled in finally so they
                // go back to the pool even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The interface token must be written first; the receiving stub checks it
                    // against its descriptor before reading the rest of the parcel.
                    data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                    data.writeStrongInterface(callback);
                    // Transaction code 26 with the callback binder as its only argument.
                    // readException then rethrows any exception the remote side reported.
                    proxy.remote.transact(26, data, reply, 0);
                    reply.readException();
                    // The reply's int result is read and discarded.
                    reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "unbindService fail : RemoteException");
        }
        try {
            synchronized ((ServiceConnection) client.connection) {
                ((ContextProvider) client.contextProvider).getApplicationContext()
                        .unbindService((ServiceConnection) client.connection);
            }
        } catch (IllegalArgumentException exception) {
            Log.e("CameraControlService", "unbindService fail : service is not connected.");
        }
        // Reset to the not-connected value whether or not the unbind succeeded, so isConnected
        // turns false right away and later notifications stop.
        client.flags = 1000;
    }

    /**
     * Registers for the eight timer, recording, call-state and zoom actions, then for the camera
     * events in watchedEvents, then for visibility changes of the shooting mode chooser, which
     * drive onStateChanged.
     */
    public final void registerReceiver() {
        Log.v("RemoteController", "registerReceiver");
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.SHUTTER_TIMER_STARTED");
        filter.addAction("camera.action.SHUTTER_TIMER_CANCELED");
        filter.addAction("camera.action.RECORDING_START_TIMER_TICK");
        filter.addAction("camera.action.RECORDING_TICK");
        filter.addAction("camera.action.CALL_STATE_IDLE");
        filter.addAction("camera.action.CALL_STATE_OFFHOOK");
        filter.addAction("camera.action.SINGLE_TAKE_VIDEO_RECORDING_DURATION");
        filter.addAction("camera.action.ZOOM_PROPERTY_UPDATED");
        Camera cameraActivity = (Camera) this.camera;
        ReceiverUtils.registerReceiver(cameraActivity, this.broadcastReceiver, filter);
        cameraActivity.registerListeners(this.watchedEvents, this);
        ViewVisibilityEvents viewVisibilityEvents = cameraActivity.getLayerManagerView()
                .getViewVisibilityEventManager();
        ((ViewVisibilityManager) viewVisibilityEvents).addListeners(
                EnumSet.of(ScreenElement.MENU_SHOOTING_MODE_CHOOSER),
                this);
    }

    /**
     * Attaches this controller to the settings store, burst and animated-capture listener lists,
     * per-setting dim listeners, camera state listeners and capture controller.
     * notifyCameraStarted calls this only after the start message is sent.
     */
    public void registerListener() {
        Log.v("RemoteController", "registerListener");
        settingstore.CameraSettings settingsStore = (settingstore.CameraSettings) this.settingsManager;
        settingsStore.addShootingModeListener(this);
        CommonEngine engine = (CommonEngine) this.cameraModel;
        // Each listener list is changed while holding that list's own monitor, the same lock used
        // in unregisterListener.
        synchronized (engine.captureController.burstCapture.listeners) {
            engine.captureController.burstCapture.listeners.add(this);
        }
        synchronized (engine.captureController.agifCapture.listeners) {
            engine.captureController.agifCapture.listeners.add(this);
        }
        // Consumer mode 1 is applied to each entry of supportedSettings; unregisterListener
        // applies mode 0 to the same list.
        this.supportedSettings.forEach(new RemoteControllerConsumer(this, 1));
        // Only four keys get the dim listener: both timers, back flash and motion photo.
        settingsStore.addDimListener(SettingKey.BACK_TIMER, this.settingsListener);
        settingsStore.addDimListener(SettingKey.FRONT_TIMER, this.settingsListener);
        settingsStore.addDimListener(SettingKey.BACK_FLASH, this.settingsListener);
        settingsStore.addDimListener(SettingKey.MOTION_PHOTO, this.settingsListener);

        engine.cameraStateManager.stateListeners.addListener(this);
        engine.captureController.addListener(this);
        engine.registerElreVioListener(this);

        // The chooser listener set here uses setListeners, while registerReceiver adds it for the
        // same element with addListeners.
        ViewVisibilityEvents viewVisibilityEvents = ((Camera) this.camera).getLayerManagerView()
                .getViewVisibilityEventManager();
        ((ViewVisibilityManager) viewVisibilityEvents).setListeners(
                EnumSet.of(ScreenElement.MENU_SHOOTING_MODE_CHOOSER),
                this);
    }

    /**
     * Reverses registerListener list by list. The capture and single-take video listeners are
     * removed straight from the engine's lists rather than through a remove call.
     */
    public void unregisterListener() {
        Log.v("RemoteController", "unregisterListener");
        settingstore.CameraSettings settingsStore = (settingstore.CameraSettings) this.settingsManager;
        settingsStore.removeShootingModeListener(this);
        CommonEngine engine = (CommonEngine) this.cameraModel;
        synchronized (engine.captureController.burstCapture.listeners) {
            engine.captureController.burstCapture.listeners.remove(this);
        }
        synchronized (engine.captureController.agifCapture.listeners) {
            engine.captureController.agifCapture.listeners.remove(this);
        }
        this.supportedSettings.forEach(new RemoteControllerConsumer(this, 0));
        settingsStore.removeDimListener(SettingKey.BACK_TIMER, this.settingsListener);
        settingsStore.removeDimListener(SettingKey.FRONT_TIMER, this.settingsListener);
        settingsStore.removeDimListener(SettingKey.BACK_FLASH, this.settingsListener);
        settingsStore.removeDimListener(SettingKey.MOTION_PHOTO, this.settingsListener);
        engine.cameraStateManager.stateListeners.removeListener(this);
        engine.captureController.captureListeners.remove(this);
        engine.elreVioManager.listeners.remove(this);
    }

    /**
     * Unregisters the broadcast receiver through the application context, then passes
     * watchedEvents and this controller to the activity's dispatchToListeners.
     */
    public void unregisterReceiver() {
        Log.v("RemoteController", "unregisterReceiver");

        ContextProvider contextProvider = this.camera;
        ReceiverUtils.unregisterReceiver(contextProvider.getApplicationContext(), this.broadcastReceiver);
        ((Camera) contextProvider).dispatchToListeners(this.watchedEvents, this);
    }

    /**
     * Sends the start message and the extra state fields, then attaches listeners. After that, a
     * separate version-6 message is sent, guarded on its own.
     */
    public void notifyCameraStarted() {
        int oneUiVersion;
        JsonPayload jsonObject;
        String str;
        CameraControlClient client = this.serviceConnection;
        ContextProvider contextProvider = this.camera;
        // A null context or a stopped camera skips the start message and listener registration
        // entirely, only logging.
        if (contextProvider != null && ((Camera) contextProvider).isRunning) {
            if (isNotifyAvailable(false)) {
                Log.v("RemoteController", "notifyCameraStarted");
                jsonObject = new JsonPayload();
                // Start payload: apiVersion 7, plus cameraVersion 4 only when the connected
                // service reports version 2 or higher.
                jsonObject.putInt(7, "apiVersion");
                if (client.getServiceVersion() >= 2) {
                    jsonObject.putInt(4, "cameraVersion");
                }
                String params = jsonObject.toString();
                try {
                    CameraControlAidlProxy proxy = (CameraControlAidlProxy) client.cameraControl;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                        data.writeString(params);
                        // Transaction code 1 carries the start JSON as a single string.
                        proxy.remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException exception) {
                    Log.e("CameraControlService", "notifyCameraStarted fail : RemoteException");
                }
                // Build property read with 0 as the fallback when it is absent, and sent as its
                // own state key.
                oneUiVersion = SemSystemProperties.getInt("ro.build.version.oneui", 0);
                notifySpecificState(oneUiVersion, "oneui");
                str = this.mirroringType;
                // A null mirroringType is sent as "none" so the remote side always receives a
                // string.
                notifySpecificState(str == null ? "none" : str, "mirroring_type");
                // Listeners are attached only after the start message, so change notifications
                // cannot reach the remote side before it knows the camera started.
                registerListener();
            }
        } else {
            Log.d("RemoteController", "notifyCameraStarted : Returned because camera is not running");
        }
        // Outside the running check, but isNotifyAvailable itself requires a running camera, so
        // this message also needs one plus a service version of 6 or more. Transaction code 39
        // carries no arguments.
        if (client.getServiceVersion() >= 6 && isNotifyAvailable(false)) {
            Log.i("CameraControlService", "notifySupportPhotoVideoModeChange");
            try {
                CameraControlAidlProxy proxy = (CameraControlAidlProxy) client.cameraControl;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                    proxy.remote.transact(39, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                Log.e("CameraControlService", "notifySupportPhotoVideoModeChange fail: RemoteException");
            }
        }
    }

    /**
     * Sends errorCode as a string with transaction code 24. It is dropped when notifications are
     * unavailable and only logged on RemoteException.
     */
    public final void notifyCameraError(String errorCode) {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Log.d("CameraControlService", "notifyCameraError : ".concat(errorCode));
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeString(errorCode);
                proxy.remote.transact(24, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyCameraError fail : RemoteException");
        }
    }

    /**
     * Argument-free transaction code 23, gated like the other notifications.
     */
    public final void notifyPresentationInitialized() {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Log.v("CameraControlService", "notifyPresentationInitialized");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                proxy.remote.transact(23, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyPresentationInitialized fail: RemoteException");
        }
    }

    /**
     * Builds one JSON snapshot of the whole camera state and sends it with transaction code 8. It
     * is called from onStateChanged whenever the shooting mode chooser changes visibility.
     */
    public final void notifyCurrentState() {
        int storageAvailability;

        // Readiness is decided by the subclass; this is not the same check as isNotifyAvailable.
        if (!isServiceReady()) {
            Log.d("RemoteController", "notifyCurrentState : Returned because service is not ready.");
            return;
        }
        int serviceVersion = this.serviceConnection.getServiceVersion();
        // During quick take recording (video setting overridden and state RECORDING) on a version
        // 2+ service, no snapshot is sent.
        if (serviceVersion >= 2 && ((settingstore.CameraSettings) this.settingsManager).isVideoSettingOverridden()) {
            if (((CommonEngine) this.cameraModel).recordingManager.recordingState == RecordingState.RECORDING) {
                Log.d("RemoteController", "notifyCurrentState : Returned because quick take recording running.");
                return;
            }
        }
        settingstore.CameraSettings settingsStore = (settingstore.CameraSettings) this.settingsManager;
        // Facing 0 is reported as "back"; any other value as "front".
        String lensState = settingsStore.getFacing() == 0 ? "back" : "front";
        Camera cameraActivity = (Camera) this.camera;
        int modeSupported = cameraActivity.captureCapability.currentFeature.isSupportedMode(
                ControllerFeature.SUPPORT_EXTEND_MODE.isVersionSupported(this.extendModeFlag)) ? 1 : 0;
        Log.v("RemoteController",
                "notifyCurrentState : modeSupported = " + modeSupported + ", mShootingModeString = " + this.shootingModeName);
        JsonPayload stateObject = new JsonPayload();
        if (this.serviceConnection.getServiceVersion() >= 2) {
            stateObject.putBoolean("isRecordingMode", cameraActivity.captureCapability.isRecordingMode());
        }
        // While the more menu is showing, the mode name is reported as "More" instead of the
        // current shooting mode name.
        if (((MenuLayerView) cameraActivity.getLayerManagerView().getMenuLayerManager())
                .hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
            stateObject.putString("modeName", "More");
        } else {
            stateObject.putString("modeName", this.shootingModeName);
        }
        int braraTixValue = settingsStore.getEffectiveValue(SettingKey.DUAL_RECORDING_IN_VIDEO_MODE);
        // Any non-zero dual-recording-in-video value is reported as a temporary unavailability; 0
        // gives "none".
        String unavailableTemporarily = braraTixValue != 0 ? "braraTix" : "none";
        stateObject.putString("unavailableTemporarily", unavailableTemporarily);
        stateObject.putInt(modeSupported, "isSupported");
        stateObject.putString("lensState", lensState);
        // Torch-type flash units are read from BACK_TORCH, other units from FLASH. In both
        // branches a setting value of 1 is reported as the live flashMode rather than the setting.
        boolean isVideoTorch = (cameraActivity.captureCapability.getSupportedFlashType(
                settingsStore.getFacing())) == SupportedFlashType.VIDEO_TORCH;
        String flashState;
        if (isVideoTorch) {
            if (settingsStore.getEffectiveValue(SettingKey.BACK_TORCH) == 1) {
                flashState = CameraStateMapper.flashModeToString(this.flashMode);
            } else {
                // Torch values map 0 to "off", 2 to "on" and anything else to "auto_off";
                // onRegionChanged's BACK_TORCH branch uses the same mapping.
                int torchValue = settingsStore.getEffectiveValue(SettingKey.BACK_TORCH);
                if (torchValue == 0) {
                    flashState = "off";
                } else if (torchValue == 2) {
                    flashState = "on";
                } else {
                    flashState = "auto_off";
                }
            }
        } else {
            if (settingsStore.getEffectiveValue(SettingKey.FLASH) == 1) {
                flashState = CameraStateMapper.flashModeToString(this.flashMode);
            } else {
                flashState = CameraStateMapper.settingToString(settingsStore.getEffectiveValue(SettingKey.FLASH));
            }
        }
        stateObject.putString("flashState", flashState);
        // Passed through getTimerStateString, so a blocked timer is sent as "disabled" whatever
        // the setting value is.
        stateObject.putString("timerState", getTimerStateString(settingsStore.getEffectiveValue(SettingKey.TIMER)));
        // Zoom values are sent divided by 10 with integer division; a setting of 2500 is sent as
        // 250, and min, max and step are scaled the same way.
        stateObject.putInt(settingsStore.getEffectiveValue(SettingKey.ZOOM_VALUE) / 10, "zoomLevel");
        stateObject.putInt(((CommonEngine) this.cameraModel).getMinZoomLevel() / 10, "zoomMin");
        stateObject.putInt(((CommonEngine) this.cameraModel).getMaxZoomLevel() / 10, "zoomMax");
        stateObject.putInt(((CommonEngine) this.cameraModel).getZoomStepCount() / 10, "zoomStep");
        // The timestamp field is sent as 0.
        stateObject.putInt(0, "timestamp");
        stateObject.putInt(cameraActivity.previewManager.previewController.previewSize.getWidth(), "previewWidth");
        stateObject.putInt(cameraActivity.previewManager.previewController.previewSize.getHeight(), "previewHeight");

        String callStatus = settingsStore.getEffectiveValue(SettingKey.CALL_STATUS) == 1 ? "call_state_on" : "call_state_off";
        stateObject.putString("callStatus", callStatus);

        // Storage states map OK to 0, LOW to 1, CRITICAL to 2 and ERROR to -1. Any other state
        // throws IllegalArgumentException, which aborts the whole snapshot.
        Status2 storageState = StorageProvider.updateAndGetState(settingsStore.getEffectiveValue(SettingKey.STORAGE));
        switch (storageState) {
            case OK:
                storageAvailability = 0;
                break;
            case LOW:
                storageAvailability = 1;
                break;
            case CRITICAL:
                storageAvailability = 2;
                break;
            case ERROR:
                storageAvailability = -1;
                break;
            default:
                throw new IllegalArgumentException("Invalid storage state : " + storageState);
        }
        stateObject.putInt(storageAvailability, "isStorageAvailable");

        CommonEngine engine = (CommonEngine) this.cameraModel;
        // Touch focus is reported only when the auto focus feature is on, the session can switch
        // cameras or focus by touch, and video auto framing is not 1. The VIDEO_AUTO_FRAMING
        // branch of onRegionChanged sends an update for this same key.
        boolean enabled = FeatureChecker.getBoolean(CameraFeature.SUPPORT_AUTO_FOCUS) &&
                (((CameraCapabilities) engine.getCurrentCameraSession()).canSwitchCamera()
                        || ((CameraCapabilities) engine.getCurrentCameraSession()).touchFocusCapable) &&
                (!(settingsStore.getEffectiveValue(SettingKey.VIDEO_AUTO_FRAMING) == 1));
        stateObject.putBoolean("supportTouchFocus", enabled);

        boolean isElreVio = FeatureChecker.getBoolean(CameraFeature.SUPPORT_SINGLE_TAKE_VIDEO_SNAPSHOT);
        stateObject.putBoolean("supportElrevioVideoSnapshot", isElreVio);

        // Always sent as true.
        stateObject.putBoolean("supportNewTimerConcept", true);

        boolean isStorageFull = isStorageFull();
        stateObject.putBoolean("isStorageFull", isStorageFull);

        // Motion photo values map 0 to "off", 1 to "on", 2 to "auto" and anything else to "none",
        // the same table used in onRegionChanged.
        int motionPhotoValue = settingsStore.getEffectiveValue(SettingKey.MOTION_PHOTO);
        String motionPhotoState;
        if (motionPhotoValue != 0) {
            if (motionPhotoValue != 1) {
                if (motionPhotoValue != 2) {
                    motionPhotoState = "none";
                } else {
                    motionPhotoState = "auto";
                }
            } else {
                motionPhotoState = "on";
            }
        } else {
            motionPhotoState = "off";
        }
        stateObject.putString("motionPhotoState", motionPhotoState);

        boolean motionPhotoSupportedMode = cameraActivity.captureCapability.isMotionPhotoSupported();
        stateObject.putBoolean("motionPhotoSupportedMode", motionPhotoSupportedMode);

        boolean isSupportedAuto = FeatureChecker.getBoolean(CameraFeature.SUPPORT_MOTION_PHOTO_AUTO_TRIM_MODE);
        stateObject.putBoolean("supportMotionPhotoAuto", isSupportedAuto);

        // Speed codes 11 to 15 and 99 to 101 map to fixed labels; any other value keeps the "auto"
        // default. The MOTION_SPEED branch of onRegionChanged uses the same table.
        String calnelia = "auto";
        switch (settingsStore.getEffectiveValue(SettingKey.BACK_CALNELIA_MOTION_SPEED)) {
            case 11:
                calnelia = "5";
                break;
            case 12:
                calnelia = "10";
                break;
            case 13:
                calnelia = "15";
                break;
            case 14:
                calnelia = "30";
                break;
            case 15:
                calnelia = "60";
                break;
            case 99:
                calnelia = "night15";
                break;
            case 100:
                calnelia = "night45";
                break;
            case 101:
                calnelia = "night300";
                break;
        }
        stateObject.putString("backCalneliaMotionSpeed", calnelia);

        SupportedFlashType flashType = cameraActivity.captureCapability.getSupportedFlashType(settingsStore.getFacing());

        String flashTypeStr;
        // All four flash types are mapped; the default branch throws IncompatibleClassChangeError,
        // reached only by an enum constant this switch does not list.
        switch (flashType) {
            case VIDEO_TORCH:
                flashTypeStr = "videoTorch";
                break;
            case PHOTO_TORCH:
                flashTypeStr = "photoTorch";
                break;
            case NOT_SUPPORTED:
                flashTypeStr = "notSupport";
                break;
            case PHOTO_FLASH:
                flashTypeStr = "photoFlash";
                break;
            default:
                throw new IncompatibleClassChangeError();
        }
        stateObject.putString("supportFlashType", flashTypeStr);

        boolean isAvailable = cameraActivity.getLayerManagerView().getKeyScreenLayerManager().isSwitchCameraAvailable();
        stateObject.putBoolean("switchCameraAvailable", isAvailable);

        boolean resizable = cameraActivity.cameraSettings2.settingsStore.isResizable();
        stateObject.putBoolean("resizableMode", resizable);
        // The subclass adds its own fields last, so it can overwrite any key set above before the
        // payload is serialised.
        fillStateParams(stateObject);

        String params = stateObject.toString();
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeString(params);
                proxy.remote.transact(8, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyCurrentState fail : RemoteException");
        }
    }

    public abstract void fillStateParams(JsonPayload stateObject);

    /**
     * 1001 is set only at the end of a successful onControlServiceConnected; every other path
     * leaves or resets 1000.
     */
    public final boolean isConnected() {
        boolean connected = this.serviceConnection.flags == 1001;
        Log.v("RemoteController", "isConnected : " + connected);
        return connected;
    }

    public abstract boolean isServiceReady();

    /**
     * Common gate for notifications: the client must be connected and the camera running. With
     * requiresExtendedMode, the current mode must also be supported under extendModeFlag. Finally
     * mirroringWait must be false.
     */
    public final boolean isNotifyAvailable(boolean requiresExtendedMode) {
        if (!isConnected() || !((Camera) this.camera).isRunning) {
            Log.w("RemoteController", "isNotifyAvailable : Returned because service is not available");
            return false;
        }

        if (requiresExtendedMode) {
            // Uses the same support test as the isSupported field of notifyCurrentState, so a mode
            // that snapshot reports as 0 also blocks extended-mode notifications.
            boolean shortcutShooting = ((Camera) this.camera).captureCapability.currentFeature.isSupportedMode(
                    ControllerFeature.SUPPORT_EXTEND_MODE.isVersionSupported(this.extendModeFlag));
            if (!shortcutShooting) {
                Log.w("RemoteController", "isNotifyAvailable : Returned because watch mode is not supported");
                return false;
            }
        }

        if (this.mirroringWait) {
            Log.w("RemoteController", "isNotifyAvailable : Returned because wait idle state for mirroring");
            return false;
        }

        return true;
    }

    /**
     * Closes the more menu if it is open, clears pendingPhotoMode, selects the photo shortcut and
     * then switches the activity to mode 0 without the flag set.
     */
    public final void changeShootingModeToPhoto() {
        Log.d("RemoteController", "changeShootingModeToPhoto");
        Camera cameraActivity = (Camera) this.camera;
        if (((MenuLayerView) cameraActivity.getLayerManagerView().getMenuLayerManager())
                .hasAnyMenu(new MenuItemType[]{MenuItemType.MORE_MENU})) {
            ((MenuLayerView) cameraActivity.getLayerManagerView().getMenuLayerManager()).hideVisibleMenu();
        }
        // Cleared before the mode change, so a preview stop during the switch reports a cancel
        // instead of starting another switch.
        this.pendingPhotoMode = false;
        cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getShootingModeShortcut()
                .select(CameraCommand.SHOOTING_MODE_PHOTO);
        cameraActivity.changeShootingMode(0, false);
    }

    /**
     * Sends a flash state string with transaction code 12. Callers pass either a mapped setting
     * value or the live flashMode string.
     */
    public final void notifyFlashState(String configType) {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Log.d("CameraControlService", "notifyFlashState : flashState = ".concat(configType));
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeString(configType);
                proxy.remote.transact(12, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyFlashState fail : RemoteException");
        }
    }

    /**
     * Sends two transactions in order: code 37 with flashConfig, then code 16 with zoomValue. Both
     * sit in one try, so a RemoteException on the first skips the second.
     */
    public final void notifyOrientationState(int flashConfig, int zoomValue) {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Log.d("CameraControlService", "notifyOrientationState : orientation = " + zoomValue);
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeInt(flashConfig);
                proxy.remote.transact(37, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
            CameraControlAidlProxy orientationProxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel orientationData = Parcel.obtain();
            Parcel orientationReply = Parcel.obtain();
            try {
                orientationData.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                orientationData.writeInt(zoomValue);
                orientationProxy.remote.transact(16, orientationData, orientationReply, 0);
                orientationReply.readException();
            } finally {
                orientationReply.recycle();
                orientationData.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyOrientationState fail : RemoteException");
        }
    }

    /**
     * Sends a timer label such as "disabled", "0", "2", "5" or "10" with transaction code 13.
     */
    public final void notifyTimerState(String timerState) {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Log.v("CameraControlService", "notifyTimerState : timer=" + timerState);
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeString(timerState);
                proxy.remote.transact(13, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyTimerState fail : RemoteException");
        }
    }

    /**
     * Sends the stored zoomValue divided by 10 as a double with transaction code 17. The integer
     * division happens first, so 1234 is sent as 123.0.
     */
    public final void notifyZoomLevel() {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Log.d("RemoteController", "notifyZoomLevel : " + this.zoomValue);
        int zoomValue = this.zoomValue / 10;
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeDouble(zoomValue);
                proxy.remote.transact(17, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyZoomLevel fail : RemoteException");
        }
    }

    /**
     * Reports zoom support, angle-change support, availability, zoom category and either the
     * shortcut list or the lens list as separate state messages.
     */
    public final void notifyZoomCapabilities() {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Camera cameraActivity = (Camera) this.camera;
        boolean animating = ((PreviewAnimationLayerView) cameraActivity.getLayerManagerView()
                .getPreviewAnimationLayerManager()).isPreviewAnimating();
        // While the preview animates, nothing is sent now; a mode-0 task is posted after the
        // resource-defined delay instead.
        if (animating) {
            RemoteControllerTask runnable = new RemoteControllerTask(this, 0);
            int resId = R.integer.notify_zoom_info_delay_preview_change;
            long delay = cameraActivity.getResources().getInteger(resId);
            this.uiHandler.postDelayed(runnable, delay);
            return;
        }
        boolean supported = cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager()
                .isZoomSupported();
        notifySpecificState(supported, "supportZoom");
        boolean isModeSwitchable = cameraActivity.isModeSwitchable();
        notifySpecificState(isModeSwitchable, "supportAngleChange");
        boolean isZoomAvailable = isZoomAvailable();
        notifySpecificState(isZoomAvailable, "isZoomAvailable");
        String categoryName = cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager()
                .getZoomCategory().name();
        notifySpecificState(categoryName, "zoomCategory");
        List shortcuts = cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager()
                .getShortCutList();

        // Consumer mode 3 runs on the shortcut list only when it is non-null.
        Optional optionalShortcuts = Optional.ofNullable(shortcuts);
        RemoteControllerConsumer checkTask = new RemoteControllerConsumer(this, 3);
        optionalShortcuts.ifPresent(checkTask);
        // With no shortcuts (null or empty), the lens list is handed to consumer mode 2 when
        // present and zoomLensList is not sent. With shortcuts, zoomLensList is sent as an empty
        // string.
        if (shortcuts == null || shortcuts.isEmpty()) {
            List lensList = cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager()
                    .getLensList();
            Optional optionalLensList = Optional.ofNullable(lensList);
            RemoteControllerConsumer lensTask = new RemoteControllerConsumer(this, 2);
            optionalLensList.ifPresent(lensTask);
            return;
        }
        this.notifySpecificState("", "zoomLensList");
    }

    /**
     * Wraps one key/value pair in a JSON object and sends it with transaction code 29. The value
     * is passed as given, so booleans, ints and strings keep their JSON types.
     */
    public final void notifySpecificState(Object finalValue, String zoomType) {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Log.d("CameraControlService", "notifySpecificState : stateKey=" + zoomType + ", value=" + finalValue);
        JSONObject stateObject = new JSONObject();
        try {
            stateObject.put(zoomType, finalValue);
        } catch (JSONException exception) {
            Log.e("CameraControlService", "notifySpecificState fail : JSONException");
        }
        try {
            String params = stateObject.toString();
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeString(params);
                proxy.remote.transact(29, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifySpecificState fail : RemoteException");
        }
    }

    /**
     * Only four keys are recognised: both recording-time keys share one lookup, and any other key
     * is logged and nothing is sent.
     */
    public final void notifySpecificStateKey(String stateKey) {
        CommonEngine engine = (CommonEngine) this.cameraModel;
        switch (stateKey) {
            case "recordingTime":
            case "calneLiaRecordingTime":
                notifySpecificState(engine.recordingManager.getRecordingTime(), stateKey);
                return;
            case "isRecordingSnapshotAvailable":
                notifySpecificState(engine.recordingManager.isRecordingSnapshotAvailable(), stateKey);
                return;
            case "callStatus":
                notifySpecificState(((settingstore.CameraSettings) this.settingsManager)
                        .getEffectiveValue(SettingKey.CALL_STATUS) == 1 ? "call_state_on" : "call_state_off", stateKey);
                return;
            default:
                Log.e("RemoteController", "notifySpecificState : invalid state key!");
                return;
        }
    }

    /**
     * Storage counts as full while either the change-storage dialog or the storage status dialog
     * is visible.
     */
    public final boolean isStorageFull() {
        Camera cameraActivity = (Camera) this.camera;
        return cameraActivity.dialogManager.isDialogVisible(DialogType2.CHANGE_STORAGE_SETTING)
                || cameraActivity.dialogManager.isDialogVisible(DialogType2.STORAGE_STATUS);
    }

    /**
     * Zoom is unavailable in mode 1 with video auto framing set to 1, in mode 12, when the zoom
     * manager reports zoom disabled, or when super video stabilization is 1; otherwise it is
     * available.
     */
    public final boolean isZoomAvailable() {
        if (shootingMode == 1) {
            SettingKey videoAutoFraming = SettingKey.VIDEO_AUTO_FRAMING;
            int isAutoFramingEnabled = ((settingstore.CameraSettings) this.settingsManager).getEffectiveValue(
                    videoAutoFraming);
            if (isAutoFramingEnabled == 1) {
                return false;
            }
        }
        if (this.shootingMode == 12) {
            return false;
        }
        boolean isZoomEnabled = ((Camera) this.camera).getLayerManagerView().getKeyScreenLayerManager()
                .getZoomManager().isZoomEnabled();
        if (!isZoomEnabled) {
            return false;
        }
        SettingKey superVideoStabilization = SettingKey.SUPER_VIDEO_STABILIZATION;
        int isVideoStabilizationEnabled = ((settingstore.CameraSettings) this.settingsManager).getEffectiveValue(
                superVideoStabilization);
        return isVideoStabilizationEnabled != 1;
    }

    /**
     * Sends transaction code 3 with a null string. It is suppressed while burstShotInProgress is
     * set, so single-picture notices do not interleave with burst counts.
     */
    public final void notifyPictureTaken() {
        if (!isNotifyAvailable(false)) {
            return;
        }
        if (this.burstShotInProgress) {
            Log.d("RemoteController", "notifyPictureTaken : Returned because burst shot is progressing");
            return;
        }
        Log.d("CameraControlService", "notifyPictureTaken");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeString(null);
                proxy.remote.transact(3, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyPictureTaken fail : RemoteException");
        }
    }

    /**
     * Requires the extended-mode check. For services of version 3 or more, an estimated capture
     * duration in whole seconds is sent before transaction code 28.
     */
    @Override
    public final void onCaptureRequested() {
        if (!isNotifyAvailable(true)) {
            return;
        }
        Log.d("RemoteController", "notifyCaptureStarted");
        if (this.serviceConnection.getServiceVersion() >= 3) {
            int captureDuration;
            String method;
            if (this.proMode) {
                SettingKey shutterSpeedKey = SettingKey.SHUTTER_SPEED;
                settingstore.CameraSettings settingsStore = (settingstore.CameraSettings) this.settingsManager;
                // Only shutter speed values of 1000000 or more get a duration; shorter ones count
                // as 0.
                if (settingsStore.getEffectiveValue(shutterSpeedKey) >= 1000000) {
                    boolean isRecordingMode = ((Camera) this.camera).captureCapability.isRecordingMode();
                    CaptureMode captureMode = isRecordingMode ? CaptureMode.PRO_VIDEO : CaptureMode.PRO;
                    // Exposure nanoseconds are turned into milliseconds and padded by 1000 ms. A 2
                    // s exposure gives 2000 + 1000 = 3000 ms.
                    long estimatedDurationMs = (ShutterSpeeds.findShutterSpeed(captureMode,
                            settingsStore.getEffectiveValue(shutterSpeedKey)).getExposureNanos() / 1000000L) + 1000L;
                    captureDuration = (int) estimatedDurationMs;
                } else {
                    captureDuration = 0;
                }
                method = "proDynamicShotCaptureDuration";
            } else {
                // Outside pro mode, the engine's shot count limit is used as the duration in
                // milliseconds.
                captureDuration = ((CommonEngine) this.cameraModel).getShotCountLimit();
                method = "dynamicShotCaptureDuration";
            }
            Log.d("RemoteController", "notifyDynamicShotCaptureDuration : estimatedCaptureDurationTime = " + captureDuration);
            // Values under 1000 ms are sent as 0; otherwise seconds are rounded up, so 3000 gives
            // 3 and 2500 gives 3.
            int durationSeconds = (captureDuration >= 1000) ? (int) Math.ceil(captureDuration / 1000.0f) : 0;

            notifySpecificState(durationSeconds, method);
        }
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                proxy.remote.transact(28, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyCaptureStarted fail : RemoteException");
        }
    }

    /**
     * Sends the preview width and height through the proxy's own method rather than a hand-built
     * parcel.
     */
    public final void notifyPreviewState() {
        if (!isNotifyAvailable(false)) {
            return;
        }
        Size previewSize = ((Camera) this.camera).previewManager.previewController.previewSize;
        // Skipped only when both sides are 0. A size with one zero side is still sent.
        if (previewSize.getWidth() == 0 && previewSize.getHeight() == 0) {
            Log.d("CameraControlService", "notifyPreviewState : Returned because previewSize is not available");
            return;
        }
        Log.d("CameraControlService", "notifyPreviewState");
        try {
            int width = previewSize.getWidth();
            int height = previewSize.getHeight();
            ((CameraControlAidlProxy) this.serviceConnection.cameraControl).notifyPreviewState(width, height);
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyPreviewState fail : RemoteException");
        }
    }

    /**
     * Argument-free transaction code 30, behind the extended-mode gate. It is used for cancelled
     * captures and for preview stops without a pending photo switch.
     */
    public final void notifyCancelCapture() {
        if (!isNotifyAvailable(true)) {
            return;
        }
        Log.d("CameraControlService", "notifyCancelCapture");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                proxy.remote.transact(30, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyCancelCapture fail : RemoteException");
        }
    }

    /**
     * Under quick take recording on a version 2+ service, sends transaction code 33. Otherwise it
     * sends code 7 with a null string. The inner availability check repeats the outer one.
     */
    public void notifyRecordingStopped() {
        if (isNotifyAvailable(true)) {
            Log.d("RemoteController", "notifyRecordingStopped");
            int serviceVersion = this.serviceConnection.getServiceVersion();
            if (serviceVersion >= 2 && ((settingstore.CameraSettings) this.settingsManager).isVideoSettingOverridden()) {
                boolean available = isNotifyAvailable(true);
                if (available) {
                    Log.d("CameraControlService", "notifyCompleteQuickTakeRecording");
                    try {
                        CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                            proxy.remote.transact(33, data, reply, 0);
                            reply.readException();
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    } catch (RemoteException exception) {
                        Log.e("CameraControlService", "notifyCompleteQuickTakeRecording fail : RemoteException");
                    }
                }
            } else {
                try {
                    CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                        data.writeString(null);
                        proxy.remote.transact(7, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (RemoteException exception) {
                    Log.e("CameraControlService", "notifyRecordingStopped fail : RemoteException");
                }
            }
        }
    }

    /**
     * Needs service version 5 or more. It sends the snapshot availability first, then transaction
     * code 38, then schedules two follow-up tasks.
     */
    public final void notifyQuickTakeRecordingLocked() {
        int delay;
        if (this.serviceConnection.getServiceVersion() >= 5 && isNotifyAvailable(true)) {
            Log.d("RemoteController", "notifyQuickTakeRecordingLocked");
            notifySpecificStateKey("isRecordingSnapshotAvailable");
            try {
                CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                    proxy.remote.transact(38, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                Log.e("CameraControlService", "notifyQuickTakeRecordingLocked fail : RemoteException");
            }
            delay = ((Camera) this.camera).getResources()
                    .getInteger(R.integer.notify_zoom_info_delay_quick_take_recording_lock);
            // Task modes 0 and 1 are posted with the same resource-defined delay and run on the
            // main looper in posting order.
            this.uiHandler.postDelayed(new RemoteControllerTask(this, 0), delay);
            this.uiHandler.postDelayed(new RemoteControllerTask(this, 1), delay);
        }
    }

    /**
     * Service versions 2 and above get the bitmap through the proxy method. Older ones get a
     * hand-built parcel with transaction code 22.
     */
    public void notifyThumbnailUpdated(Bitmap image, int imageSize) {
        CameraControlClient client = this.serviceConnection;
        if (client.getServiceVersion() >= 2) {
            try {
                ((CameraControlAidlProxy) client.cameraControl).notifyThumbnailUpdated(image, imageSize);
            } catch (RemoteException exception) {
                Log.e("CameraControlService", "notifyThumbnailUpdated fail : RemoteException");
            }
        } else {
            try {
                CameraControlAidlProxy proxy = (CameraControlAidlProxy) client.cameraControl;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                    // Nullable parcelable layout: 1 followed by the bitmap, or 0 alone when there
                    // is no image.
                    if (image != null) {
                        data.writeInt(1);
                        image.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    proxy.remote.transact(22, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                Log.e("CameraControlService", "notifyThumbnailUpdated fail : RemoteException");
            }
        }
    }

    /**
     * Maps the thumbnail through three transforms. If it starts empty or any step gives null,
     * Optional ends empty and the broken-image bitmap is sent instead.
     */
    public final void updateThumbnail(Optional thumbnail, int dimension, int imageSize) {
        Log.v("RemoteController", "updateThumbnail");
        Context applicationContext = this.camera.getApplicationContext();
        notifyThumbnailUpdated((Bitmap) thumbnail.map(new ValueMapper(10)).map(new LayoutFunction(dimension, 3))
                .map(new SwitchFunction(thumbnail, 28)).orElseGet(() -> createBrokenBitmap(applicationContext)), imageSize);
    }

    /**
     * Called on shooting mode changes. Records the mode and a display name, sets proMode for mode
     * 3, applies the dual-recording check for mode 1, and reports facing when visible.
     */
    @Override
    public final void onValueChanged(int shootingMode, int lensFacing, boolean isVisible) {
        Log.v("RemoteController", "onShootingModeChanged : shootingMode=" + shootingMode + ", facing=" + lensFacing);
        // Cleared before the new mode is read so that only mode 3 leaves it set.
        this.proMode = false;
        this.shootingMode = shootingMode;
        String shootingModeName = ShootingModeUtil.getShootingModeName(shootingMode);
        CameraCommand shootingModeCommand = ShootingModeUtil.findCommandByKey(shootingModeName, lensFacing == 1);
        // Portrait variants and single take get fixed display names; every other command keeps the
        // name from getShootingModeName.
        switch (shootingModeCommand) {
            case SHOOTING_MODE_SINGLE_BOKEH_PORTRAIT:
            case SHOOTING_MODE_PORTRAIT:
                shootingModeName = CameraSettingsManager.getString2(R.string.SM_PORTRAIT);
                break;
            case SHOOTING_MODE_PORTRAIT_VIDEO:
                shootingModeName = CameraSettingsManager.getString2(R.string.SM_PORTRAIT_VIDEO);
                break;
            case SHOOTING_MODE_SINGLE_TAKE:
                shootingModeName = "Single take video";
                break;
            default:
                break;
        }
        this.shootingModeName = shootingModeName;
        if (shootingMode == 3) {
            this.proMode = true;
        }
        if (shootingMode == 1) {
            WatchServiceManager watchServiceManager = ((Camera) this.camera).watchServiceManager;
            boolean isVersionSupported = ControllerFeature.SHOW_UNAVAILABLE_FOR_DUAL_RECORDING_GUIDE
                    .isVersionSupported(watchServiceManager.controllerVersion);
            // For controllers whose version lacks the unavailable guide, mode 1 cannot keep dual
            // recording on. The setting is forced to 0 and the dialog is shown unless it is
            // already visible.
            if (!isVersionSupported) {
                settingstore.CameraSettings settingsStore = (settingstore.CameraSettings) this.settingsManager;
                SettingKey braraTixInVideoMode = SettingKey.DUAL_RECORDING_IN_VIDEO_MODE;
                int braraTixValue = settingsStore.getEffectiveValue(braraTixInVideoMode);
                if (braraTixValue != 0) {
                    settingsStore.setSettingValue(braraTixInVideoMode, 0);
                    Log.w("RemoteController", "checkBraraTixInVideoMode : reset DUAL_RECORDING_IN_VIDEO_MODE to OFF");
                    Camera watchEnabledCamera = (Camera) this.camera;
                    DialogType2 watchType = DialogType2.WATCH_NOT_SUPPORTED_DUAL_RECORDING_DLG;
                    boolean isDialogVisible = watchEnabledCamera.dialogManager.isDialogVisible(watchType);
                    if (!isDialogVisible) {
                        watchEnabledCamera.dialogManager.checkAndShowDialog(watchType);
                    }
                }
            }
        }
        // Facing is sent only when the caller passes isVisible; 0 maps to "back", anything else to
        // "front", with transaction code 11.
        if (isVisible && this.isNotifyAvailable(false)) {
            Log.d("CameraControlService", "notifyCameraFacing : facing = " + lensFacing);
            String str = lensFacing == 0 ? "back" : "front";
            try {
                CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                    data.writeString(str);
                    proxy.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                Log.e("CameraControlService", "notifyCameraFacing fail : RemoteException");
            }
        }
    }

    /**
     * Maps timer setting values to second labels: 1 to "2", 2 to "5", 3 to "10", anything else to
     * "0". It returns "disabled" whenever isTimerAllowed is false.
     */
    public final String getTimerStateString(int timerState) {
        if (!this.isTimerAllowed()) {
            return "disabled";
        }
        switch (timerState) {
            case 1:
                return "2";
            case 2:
                return "5";
            case 3:
                return "10";
            default:
                return "0";
        }
    }

    /**
     * The timer is blocked when the current facing's settingChanged flag is true (BACK_TIMER for
     * facing 0, FRONT_TIMER for facing 1), and in shooting modes 37 and 43.
     */
    public final boolean isTimerAllowed() {
        int mode;
        if (((settingstore.CameraSettings) this.settingsManager).getFacing() == 0) {
            if (this.settingChanged[SettingKey.BACK_TIMER.ordinal()]) {
                return false;
            }
        }
        int facing = ((settingstore.CameraSettings) this.settingsManager).getFacing();
        if (facing == 1) {
            if (this.settingChanged[SettingKey.FRONT_TIMER.ordinal()]) {
                return false;
            }
        }
        // Any mode other than 37 or 43 allows the timer; either of those two falls through to
        // false.
        if (this.shootingMode != 37) {
            mode = this.shootingMode;
            if (mode != 43) {
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the handler registered for the event and runs it as an Action2. Events without a
     * handler do nothing.
     */
    @Override
    public final void onCameraEvent(CameraEvent cameraEvent) {
        Log.i("RemoteController", "onGenericEvent : " + cameraEvent);
        Notifier notifier = this.stateCallbacks.get(cameraEvent);
        Optional<Notifier> optionalNotifier = Optional.ofNullable(notifier);
        optionalNotifier.ifPresent(handler -> ((Action2) handler).run());
    }

    /**
     * Preview start is reported with transaction code 31, behind the extended-mode gate.
     */
    @Override
    public final void onPreviewStarted() {
        if (!this.isNotifyAvailable(true)) {
            return;
        }
        Log.d("CameraControlService", "notifyStopCapture");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                proxy.remote.transact(31, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyStopCapture fail : RemoteException");
        }
    }

    /**
     * Opening the camera and ending a session are both reported through notifyPictureTaken, so the
     * burst suppression applies to them as well.
     */
    @Override
    public final void onCameraOpened() {
        this.notifyPictureTaken();
    }

    @Override
    public final void onSessionEnd() {
        this.notifyPictureTaken();
    }

    /**
     * Clears burstShotInProgress before the gate, so the flag resets even when nothing can be
     * sent. It then sends the latest media path with transaction code 20.
     */
    @Override
    public final void onCaptureStarted() {
        this.burstShotInProgress = false;
        if (!isNotifyAvailable(true)) {
            return;
        }
        String path = ((LatestMediaProvider) ((Camera) this.camera).latestMedia).getPath();
        Log.d("CameraControlService", "notifyBurstShotStopped");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                data.writeString(path);
                proxy.remote.transact(20, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyBurstShotStopped fail : RemoteException");
        }
    }

    /**
     * Burst tracking starts only when the swipe-shutter setting is 1. Transaction code 19 is sent
     * either way once the gate passes.
     */
    @Override
    public final void onCaptureFinished() {
        if (!isNotifyAvailable(true)) {
            return;
        }
        SettingKey swipeShutterButton = SettingKey.SWIPE_SHUTTER_BUTTON_TO;
        int isSwipeShutterButtonEnabled = ((settingstore.CameraSettings) this.settingsManager).getEffectiveValue(
                swipeShutterButton);
        if (isSwipeShutterButtonEnabled == 1) {
            this.burstShotInProgress = true;
        }
        Log.d("CameraControlService", "notifyBurstShotStarted");
        try {
            CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                proxy.remote.transact(19, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (RemoteException exception) {
            Log.e("CameraControlService", "notifyBurstShotStarted fail : RemoteException");
        }
    }

    /**
     * Entry point for watched setting changes; maxValue carries the new value. Nothing is sent
     * while the camera is not running.
     */
    @Override
    public final void onRegionChanged(int axis, int maxValue, SettingKey key) {
        Camera cameraActivity = (Camera) this.camera;
        if (!cameraActivity.isRunning) {
            return;
        }
        Log.d("RemoteController", "onCameraSettingChanged : key=" + key.name() + ", value=" + maxValue);

        switch (key) {
            case BACK_TIMER:
            case FRONT_TIMER:
                String timer = this.getTimerStateString(maxValue);
                this.notifyTimerState(timer);
                return;

            case BACK_FLASH:
            case FRONT_FLASH:
                // A flash value of 1 is reported from the live flashMode, as in
                // notifyCurrentState.
                if (maxValue == 1) {
                    this.notifyFlashState(CameraStateMapper.flashModeToString(this.flashMode));
                    return;
                }

                // Outside modes 3 and 36 the mapped value is sent at once. In those modes a what=1
                // message with the value is debounced by 100 ms, replacing any pending one, so
                // only the last change in a burst is handled.
                if (this.shootingMode != 3 && this.shootingMode != 36) {
                    this.notifyFlashState(CameraStateMapper.settingToString(maxValue));
                    return;
                }
                if (this.uiHandler.hasMessages(1)) {
                    this.uiHandler.removeMessages(1);
                }
                Message message = new Message();
                message.what = 1;
                message.arg1 = maxValue;
                this.uiHandler.sendMessageDelayed(message, 100L);
                return;

            case BACK_TORCH:
                if (maxValue == 1) {
                    this.notifyFlashState(CameraStateMapper.flashModeToString(this.flashMode));
                    return;
                }

                // With shooting mode inactive in mode 1, the send is deferred 500 ms to
                // sendFlashState, which checks the conditions again when it runs.
                if (!cameraActivity.isShootingModeActive() && this.shootingMode == 1) {
                    this.uiHandler.postDelayed(() -> sendFlashState(this, maxValue), 500L);
                    return;
                }

                String torchState = "off";
                if (maxValue != 0) {
                    if (maxValue != 2) {
                        torchState = "auto_off";
                    } else {
                        torchState = "on";
                    }
                }
                this.notifyFlashState(torchState);
                return;

            case ZOOM_VALUE:
                // Each change cancels the pending zoomRunnable before deciding whether to send now
                // or after 300 ms, so only the last value is sent.
                this.zoomValue = maxValue;
                if (this.uiHandler.hasCallbacks(this.zoomRunnable)) {
                    this.uiHandler.removeCallbacks(this.zoomRunnable);
                }

                if (!cameraActivity.isShootingModeActive()) {
                    this.uiHandler.postDelayed(this.zoomRunnable, 300L);
                    return;
                }
                CommonEngine engine = (CommonEngine) this.cameraModel;
                boolean isDelayRequired = false;

                switch (cameraActivity.getLayerManagerView().getKeyScreenLayerManager().getZoomManager().getZoomCategory()) {
                    case LEVEL:
                    case LENS_AND_LEVEL:
                        // For level zoom, a value away from both ends is delayed. With min 100,
                        // max 1000 and zoomValue 2500, the position 250 matches neither, so the
                        // send waits 300 ms; a value at either end is sent at once.
                        int newZoomPosition = this.zoomValue / 10;
                        if ((engine.getMinZoomLevel() / 10 != newZoomPosition)
                                && (engine.getMaxZoomLevel() / 10 != newZoomPosition)) {
                            isDelayRequired = true;
                        }
                        break;

                    case NOT_SUPPORT:
                        // Without zoom support, the send is delayed only while recording or
                        // switching and the recorder state is SWITCHING_FACING.
                        if (cameraActivity.isRecordingOrSwitching() &&
                                engine.recordingManager.recordingState == RecordingState.SWITCHING_FACING) {
                            isDelayRequired = true;
                        }
                        break;

                    default:
                        break;
                }

                if (isDelayRequired) {
                    this.uiHandler.postDelayed(this.zoomRunnable, 300L);
                } else {
                    this.notifyZoomLevel();
                }
                return;

            case QUICK_TAKE_RECORDING_STATUS:
                // Locked quick take is reported only for a value of 1 while the recorder is not
                // STARTING.
                if (maxValue == 1 && ((CommonEngine) this.cameraModel).recordingManager.recordingState != RecordingState.STARTING) {
                    this.notifyQuickTakeRecordingLocked();
                }
                break;

            case VIDEO_AUTO_FRAMING:
                // Auto framing 0 re-enables touch focus and any other value disables it, matching
                // the auto framing term in notifyCurrentState.
                boolean supported = maxValue == 0;
                notifySpecificState(supported, "supportTouchFocus");
                return;

            case MOTION_PHOTO:
                String motionPhotoState;
                switch (maxValue) {
                    case 0:
                        motionPhotoState = "off";
                        break;
                    case 1:
                        motionPhotoState = "on";
                        break;
                    case 2:
                        motionPhotoState = "auto";
                        break;
                    default:
                        motionPhotoState = "none";
                        break;
                }

                this.notifySpecificState(motionPhotoState, "motionPhotoState");
                return;

            case BACK_CALNELIA_MOTION_SPEED:
                String calneliaMotionSpeed;
                switch (maxValue) {
                    case 11:
                        calneliaMotionSpeed = "5";
                        break;
                    case 12:
                        calneliaMotionSpeed = "10";
                        break;
                    case 13:
                        calneliaMotionSpeed = "15";
                        break;
                    case 14:
                        calneliaMotionSpeed = "30";
                        break;
                    case 15:
                        calneliaMotionSpeed = "60";
                        break;
                    case 99:
                        calneliaMotionSpeed = "night15";
                        break;
                    case 100:
                        calneliaMotionSpeed = "night45";
                        break;
                    case 101:
                        calneliaMotionSpeed = "night300";
                        break;
                    default:
                        calneliaMotionSpeed = "auto";
                        break;
                }

                this.notifySpecificState(calneliaMotionSpeed, "backCalneliaMotionSpeed");
                return;

            default:
                break;
        }
    }

    /**
     * Receives new flash mode counts. An unchanged count is ignored, and the count is stored and
     * sent only when the relevant flash or torch setting is 1.
     */
    @Override
    public final void onCountChanged(int count) {
        if (this.flashMode != count) {
            settingstore.CameraSettings cameraSettings = (settingstore.CameraSettings) this.settingsManager;
            int lensFacing = cameraSettings.getFacing();
            SupportedFlashType flashType = ((Camera) this.camera).captureCapability.getSupportedFlashType(lensFacing);
            boolean isFlashNeedToUpdate;
            switch (flashType) {
                case VIDEO_TORCH:
                case PHOTO_TORCH:
                    isFlashNeedToUpdate = cameraSettings.getEffectiveValue(SettingKey.BACK_TORCH) == 1;
                    break;
                case PHOTO_FLASH:
                    isFlashNeedToUpdate = cameraSettings.getEffectiveValue(SettingKey.FLASH) == 1;
                    break;
                // Unsupported flash returns without updating flashMode, so the same count can be
                // sent later once flash is supported.
                case NOT_SUPPORTED:
                    return;
                default:
                    throw new IncompatibleClassChangeError();
            }
            if (isFlashNeedToUpdate) {
                // Stored before sending, so a repeat of the same count is filtered even if the
                // send is gated off.
                this.flashMode = count;
                String flashModeStr = CameraStateMapper.flashModeToString(count);
                this.notifyFlashState(flashModeStr);
            }
        }
    }

    public final void onInfo(int info) {
    }

    /**
     * Any visibility change of the shooting mode chooser, whether shown or hidden, resends the
     * full state snapshot.
     */
    @Override
    public final void onStateChanged(ScreenElement element, boolean visible) {
        if (ScreenElement.MENU_SHOOTING_MODE_CHOOSER.equals(element)) {
            this.notifyCurrentState();
        }
    }

    /**
     * Picture counts are forwarded with transaction code 21 only during a burst.
     */
    @Override
    public final void onTimerTick(int count) {
        if (this.burstShotInProgress && this.isNotifyAvailable(false)) {
            Log.d("CameraControlService", "notifyPictureCount");
            try {
                CameraControlAidlProxy proxy = (CameraControlAidlProxy) this.serviceConnection.cameraControl;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl");
                    data.writeInt(count);
                    proxy.remote.transact(21, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                Log.e("CameraControlService", "notifyPictureCount fail : RemoteException");
            }
        }
    }

    /**
     * A pending photo switch takes priority over the cancel notice; only one of the two happens
     * per stop.
     */
    @Override
    public final void onPreviewStopped() {
        if (this.pendingPhotoMode) {
            this.changeShootingModeToPhoto();
            return;
        }
        this.notifyCancelCapture();
    }

    @Override
    public final void onCaptureCancelled() {
        this.notifyCancelCapture();
    }

    @Override
    public void onCaptureIdle() {
    }

    @Override
    public final void onCaptureProgress() {
    }

    @Override
    public final void onCaptureReset() {
    }

    /**
     * Kind 9 of the old timer.ValueSupplier (built only here): the fallback icon bitmap for an
     * invalid thumbnail.
     */
    private static Object createBrokenBitmap(Object source) {
            // The argument is the application context captured in updateThumbnail.
            Context context = (Context)source;
            Log.e("MessageUtil", "createBrokenBitmap : thumbnail bitmap is invalid, so send the broken bitmap");
            // Always logs an error before returning the fallback icon bitmap.
            return ImageUtils2.loadDrawableBitmap(R.drawable.camera_main_btn_err_icon, context);
    }

    /**
     * Mode 1 of the old evnefen.RemoteMirroringTask (built only here): the flash state, sent
     * while shooting mode is active and shootingMode is 1.
     */
    private static void sendFlashState(Object target, int angle) {
                // Reached from the 500 ms post in the BACK_TORCH branch of onRegionChanged, so
                // mode and activity state are read when it runs, not when it was queued.
                CameraRemoteController remote = (CameraRemoteController) target;
                // The flash state maps as 0 -> "off", 2 -> "on", and anything else (e.g. 1) ->
                // "auto_off".
                String state = "auto_off";
                if (angle != 0) {
                    if (angle == 2) {
                        state = "on";
                    }
                } else {
                    state = "off";
                }
                Camera camera = (Camera) remote.camera;
                // The state is sent only while shooting mode is active and shootingMode is 1.
                if (camera.isShootingModeActive() && remote.shootingMode == 1) {
                    remote.notifyFlashState(state);
                }
    }

    /**
     * The camera-control kind (3) of the old service.ServiceConnectionAdapter (built only here):
     * the client's binder is filled on connect, the callback registered and the camera start sent.
     */
    private static void onControlServiceConnected(Object target, ComponentName name, IBinder service) {
                String logTag = "CameraControlService";
                CameraControlClient client = (CameraControlClient) target;
                // A null binder gives nothing to talk to; flags stay at the value isConnected
                // treats as not connected.
                if (service == null) {
                    android.util.Log.e(logTag, "onServiceConnected : Returned because iBinder is not available.");
                    // 1000 marks a failed or absent connection, and 1001 is set only after setup
                    // completes below.
                    client.flags = 1000;
                    return;
                }
                Camera cameraCtx = (Camera) client.cameraContext;
                // With the camera stopped, the binder is not kept and no callback is registered.
                if (!cameraCtx.cameraRunning) {
                    android.util.Log.e(logTag, "onServiceConnected : Returned because camera is not running.");
                    client.flags = 1000;
                    return;
                }
                // queryLocalInterface returns the stub itself when the service lives in this
                // process; otherwise the binder is wrapped in a proxy that sends parcels across
                // processes.
                String desc = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl";
                android.os.IInterface iface = service.queryLocalInterface(desc);
                Object remote;
                if (iface != null && iface instanceof camera.control.aidl.CameraControlAidl) {
                    remote = (camera.control.aidl.CameraControlAidl) iface;
                } else {
                    camera.control.aidl.CameraControlAidlProxy proxy = new camera.control.aidl.CameraControlAidlProxy();
                    proxy.binder = service;
                    remote = proxy;
                }
                client.service = remote;
                CameraControlCallbackStub callbackStub = (CameraControlCallbackStub) client.callback;
                // A failed registration is only logged. The version is still read and flags still
                // become 1001.
                try {
                    ((camera.control.aidl.CameraControlAidlProxy) remote).registerCallback(callbackStub);
                } catch (RemoteException e) {
                    android.util.Log.e(logTag, "onServiceConnected fail : RemoteException");
                }
                // The version is read only after registration, and the logged value is the one
                // later compared by getServiceVersion checks.
                client.code = client.getServiceVersion();
                LogHelper.appendValueAndLog(
                    new StringBuilder("onServiceConnected : ").append(name.getClassName()).append(", version : "),
                    client.code,
                    logTag
                );
                // Must come before notifyCameraStarted. That method gates on isNotifyAvailable,
                // which needs flags 1001, so setting the flags later would drop the start message
                // and skip listener registration.
                client.flags = 1001;
                ((CameraRemoteController) client.controller).notifyCameraStarted();
    }

    /** The camera-control kind (3) of the old service.ServiceConnectionAdapter, on disconnect. */
    private static void onControlServiceDisconnected(Object target, ComponentName name) {
                String logTag = "CameraControlService";
                android.util.Log.v(logTag, "onServiceDisconnected : " + name.getClassName());
                CameraControlClient client = (CameraControlClient) target;
                // With the interface cleared and flags reset, isConnected is false, so every later
                // notify returns at its gate until a new connection completes.
                client.service = null;
                // This resets to the same values used when connecting fails: flags 1000 and code
                // -1.
                client.flags = 1000;
                client.code = -1;
    }
}
