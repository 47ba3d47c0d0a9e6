/*
 * Relays camera state between the camera app and a watch's camera-control service, and carries the
 * watch's photo-mode request back into the camera. The constructor creates the
 * CameraControlService and fills mEventHandlerMap; registerReceiver then subscribes to local
 * broadcasts and to those generic events, and once the service reports a connection
 * notifyCameraConnected sends the versions and registers the setting, shooting-mode and capture
 * listeners, which unbindService removes again. Outgoing notices are checked through
 * isNotifyAvailable, which reads the service connection, the camera's running state and
 * mIsNeedToWaitIdleStateForConnectWithoutRestart, so events that arrive while unavailable are
 * dropped, not queued. Thumbnail sends, the photo-mode request and the delayed torch and zoom
 * notices are all posted to mHandler on the main looper.
 */
package com.sec.android.app.camera.watch;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;

import com.google.gson.JsonObject;
import com.sec.android.app.camera.engine.core.request.RequestHelper;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.WatchServiceManager;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Base of the watch remote controllers. It binds the watch's camera-control service, hands the
 * camera's generic events, setting changes and capture events on to it, and builds the current
 * state that the watch shows. The subclasses decide how the preview reaches the watch display
 * and when the current state may be sent (isNotifyCurrentStateAvailable).
 * Zoom values go to the watch in tenths of the camera's zoom value (1000 is sent as 100), and
 * convertWatchZoomLevelToCameraZoomLevel turns them back.
 */
abstract class AbstractRemoteController implements RemoteController, CameraGenericEvent.EventListener,
        CameraSettings.CameraSettingChangedListener, CameraSettings.ShootingModeChangedListener,
        CaptureManager.CaptureEventListener, CameraControlService.ConnectionListener {
    private static final String TAG = "RemoteController";
    /**
     * Divisor between camera zoom values and watch zoom values; integer division drops the
     * remainder, so a camera value of 1005 goes out as 100 and comes back as 1000.
     */
    private static final int ZOOM_SCALE = 10;
    /**
     * Delay for a torch change that arrives before the shooting mode is activated; each such
     * change posts its own runnable, so several can be pending at once.
     */
    private static final long TORCH_NOTIFY_DELAY_MS = 500;
    /**
     * Debounce delay for zoom changes before the mode is activated; each new change removes the
     * pending runnable first, so a send happens only once 300 ms pass with no further change.
     */
    private static final long ZOOM_NOTIFY_DELAY_MS = 300;

    /**
     * The settings whose changes are sent to the watch while it is connected.
     */
    private static final List<CameraSettings.Key> NOTIFIED_KEYS = Arrays.asList(
            CameraSettings.Key.BACK_FLASH,
            CameraSettings.Key.FRONT_FLASH,
            CameraSettings.Key.BACK_TORCH,
            CameraSettings.Key.BACK_TIMER,
            CameraSettings.Key.FRONT_TIMER,
            CameraSettings.Key.ZOOM_VALUE,
            CameraSettings.Key.QUICK_TAKE_RECORDING_STATUS,
            CameraSettings.Key.VIDEO_AUTO_FRAMING,
            CameraSettings.Key.MOTION_PHOTO);

    protected final CameraContext mCameraContext;
    protected final Engine mEngine;
    protected final CameraSettings mCameraSettings;
    protected final ShootingActionProvider mShootingActionProvider;
    /**
     * Receives CANCEL_SHOOTING when the watch asks for photo mode while a capture or recording is
     * running.
     */
    protected final WatchServiceManager.WatchEventListener mWatchEventListener;
    /**
     * Main-thread handler shared by the delayed torch and zoom notices, the thumbnail sends and
     * the photo-mode request, so all of them run on the main thread.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts this controller again (AbstractRemoteControllerRunnable type 4); start() drops it
     * when it is still pending.
     */
    protected final Runnable mStartConnectRunnable = new AbstractRemoteControllerRunnable(this, 4);
    /**
     * The generic events this controller listens to, each with what it does. Subclasses add
     * their own before registerReceiver runs.
     */
    protected final Map<CameraGenericEvent.EventId, EventHandler> mEventHandlerMap = new EnumMap<>(CameraGenericEvent.EventId.class);
    /**
     * Sent to the watch as "mirroring_type" once connected; "none" while unset.
     */
    protected String mMirroringType;
    /**
     * True while recording or capturing is being stopped before the preview is connected to the
     * watch; nothing is sent to the watch meanwhile.
     */
    protected boolean mIsNeedToWaitIdleStateForConnectWithoutRestart = false;

    /**
     * Not final so that injectMock can replace it; isNotifyAvailable checks it for null before any
     * notice uses it.
     */
    private CameraControlService mCameraControlService;
    /**
     * Kept as one instance in a field so that removeCallbacks in onCameraSettingChanged can find
     * and cancel the pending zoom send.
     */
    private final Runnable mZoomLevelRunnable = new AbstractRemoteControllerRunnable(this, 5);
    /**
     * Forwards only the action string of the broadcasts listed in registerReceiver to
     * handleBroadcast.
     */
    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent.getAction());
        }
    };
    /**
     * Guards registerReceiver and unregisterReceiver so repeated calls neither register twice nor
     * unregister a receiver that is not registered.
     */
    private boolean mIsReceiverRegistered = false;
    /**
     * True between registerListener and unregisterListener; notifyCameraConnected and
     * unbindService read it so neither of them registers or unregisters the listeners twice.
     */
    private boolean mIsListenerRegistered = false;
    /**
     * Set when the watch asks for photo mode while the camera is busy; the mode changes once the
     * capture or recording has stopped.
     */
    private boolean mIsChangeToPhotoPending = false;
    /**
     * Mode name sent in the current state; seeded from the provider in registerListener and
     * replaced by MessageUtil's string on each mode change.
     */
    private String mShootingModeString;
    /**
     * Null until notifyThumbnailUpdated first runs; sendThumbnail wraps it in Optional, so a null
     * value reaches MessageUtil as an empty Optional.
     */
    private Bitmap mThumbnail;
    private int mThumbnailRotation;

    AbstractRemoteController(CameraContext cameraContext, Engine engine, ShootingActionProvider shootingActionProvider,
                             WatchServiceManager.WatchEventListener watchEventListener) {
        mCameraContext = cameraContext;
        mEngine = engine;
        mCameraSettings = cameraContext.getCameraSettings();
        mShootingActionProvider = shootingActionProvider;
        mWatchEventListener = watchEventListener;
        // The service gets this controller as its connection listener and a
        // CameraControlAidlCallback built from the same context, engine and action provider.
        mCameraControlService = new CameraControlService(cameraContext, this,
                new CameraControlAidlCallback(this, cameraContext, engine, shootingActionProvider));

        // Each event id maps to a handler numbered 0 to 8; onGenericEvent looks ids up here and
        // registerReceiver subscribes to this key set, so an entry added here is both subscribed
        // and dispatched.
        mEventHandlerMap.put(CameraGenericEvent.EventId.START_PREVIEW_COMPLETED, new AbstractRemoteControllerEventHandler(this, 0));
        mEventHandlerMap.put(CameraGenericEvent.EventId.CAMERA_TERMINATED, new AbstractRemoteControllerEventHandler(this, 1));
        mEventHandlerMap.put(CameraGenericEvent.EventId.THUMBNAIL_UPDATE, new AbstractRemoteControllerEventHandler(this, 2));
        mEventHandlerMap.put(CameraGenericEvent.EventId.CAMERA_SETTING_ACTIVITY_STARTED, new AbstractRemoteControllerEventHandler(this, 3));
        mEventHandlerMap.put(CameraGenericEvent.EventId.RECORDING_RESUMED, new AbstractRemoteControllerEventHandler(this, 4));
        mEventHandlerMap.put(CameraGenericEvent.EventId.RECORDING_STARTED, new AbstractRemoteControllerEventHandler(this, 5));
        mEventHandlerMap.put(CameraGenericEvent.EventId.RECORDING_PAUSED, new AbstractRemoteControllerEventHandler(this, 6));
        mEventHandlerMap.put(CameraGenericEvent.EventId.RECORDING_STOPPED, new AbstractRemoteControllerEventHandler(this, 7));
        mEventHandlerMap.put(CameraGenericEvent.EventId.CAMERA_FACING_CHANGED, new AbstractRemoteControllerEventHandler(this, 8));
    }

    public abstract void handleCurrentModeStateBeforeConnecting();

    /**
     * Gate used by notifyCurrentState in place of isNotifyAvailable, so whether the full state may
     * go out follows the subclass's own rules.
     */
    public abstract boolean isNotifyCurrentStateAvailable();

    public abstract void startPreviewCompleted();

    /**
     * Adds what the subclass knows (the watch display's orientation) to the state sent to the
     * watch.
     */
    public abstract void updateCurrentState(JsonObject state);

    /**
     * Replaces the service made in the constructor; binding, connection state and the controller
     * version all come from the replacement afterwards, while calls made earlier went to the old
     * service.
     */
    public void injectMock(CameraControlService mockCameraControlService) {
        mCameraControlService = mockCameraControlService;
    }

    // Service connection

    public void bindService() {
        mCameraControlService.bindService();
    }

    public void unbindService() {
        // Listeners are removed before the service is unbound, so setting and capture callbacks
        // stop first; the broadcast receiver from registerReceiver stays registered.
        if (mIsListenerRegistered) {
            unregisterListener();
        }
        mCameraControlService.unbindService();
    }

    @Override
    public void onServiceConnected() {
        // The handshake runs as soon as the service connects; notifyCameraConnected still returns
        // early if the camera is not running.
        notifyCameraConnected();
    }

    /**
     * Sent once the service is bound: the versions, then the mirroring type, then the listeners
     * that keep the watch up to date are registered.
     */
    public void notifyCameraConnected() {
        // Passes false so the handshake happens even in modes that do not support the watch;
        // support is reported through the supported flag of the current state instead.
        if (!mCameraContext.isRunning() || !isNotifyAvailable(false)) {
            Log.d(TAG, "notifyCameraConnected : Returned because camera or service is not available");
            return;
        }
        Log.v(TAG, "notifyCameraConnected");
        JsonObject versions = new JsonObject();
        versions.addProperty(Message.KEY_API_VERSION, Message.VALUE_API_VERSION_1);
        // The camera version is added only for controllers at version 2 or above; older
        // controllers receive the API version alone.
        if (getControllerVersion() >= WatchApiVersion.CONTROLLER_VERSION_02) {
            versions.addProperty(Message.KEY_CAMERA_VERSION, WatchApiVersion.CAMERA_WATCH_SERVICE_VERSION);
        }
        mCameraControlService.notifyCameraStarted(versions.toString());
        // The string "none" stands for an unset mirroring type; notifySpecificState checks
        // availability once more before sending.
        notifySpecificState("mirroring_type", mMirroringType == null ? "none" : mMirroringType);
        // Keeps a repeated connection from registering the setting, mode and capture listeners a
        // second time.
        if (!mIsListenerRegistered) {
            registerListener();
        }
        // Only controllers at version 6 or above are told that photo/video mode changes are
        // supported.
        if (getControllerVersion() >= WatchApiVersion.CONTROLLER_VERSION_06) {
            mCameraControlService.notifySupportPhotoVideoModeChange();
        }
    }

    /**
     * The watch hears nothing while the service is not bound, the camera is not running, or the
     * preview is being connected. With checkWatchSupported, also nothing while the current mode
     * does not support the watch.
     */
    public boolean isNotifyAvailable(boolean checkWatchSupported) {
        // Tested first and without the mode test, so a missing or disconnected service or a
        // stopped camera blocks every notice, including calls made with false.
        if (mCameraControlService == null || !mCameraControlService.isConnected() || !mCameraContext.isRunning()) {
            Log.w(TAG, "isNotifyAvailable : Returned because service is not available");
            return false;
        }
        if (checkWatchSupported && !mCameraContext.getShootingModeFeature().isWatchSupported()) {
            Log.w(TAG, "isNotifyAvailable : Returned because watch mode is not supported");
            return false;
        }
        // While set, even the connection handshake is blocked; resetFlags clears it.
        if (mIsNeedToWaitIdleStateForConnectWithoutRestart) {
            Log.w(TAG, "isNotifyAvailable : Returned because wait idle state for mirroring");
            return false;
        }
        return true;
    }

    public void resetFlags() {
        // Clearing the pending flag means a photo-mode change requested earlier will not run when
        // the next capture or recording stops.
        mIsNeedToWaitIdleStateForConnectWithoutRestart = false;
        mIsChangeToPhotoPending = false;
    }

    // Listeners

    public void registerReceiver() {
        if (mIsReceiverRegistered) {
            return;
        }
        Log.v(TAG, "registerReceiver");
        // Five local actions: timer started and canceled, the two call states and zoom-property
        // updates; handleBroadcast handles each of them.
        IntentFilter filter = new IntentFilter();
        filter.addAction(CameraLocalBroadcastManager.ACTION_SHUTTER_TIMER_STARTED);
        filter.addAction(CameraLocalBroadcastManager.ACTION_SHUTTER_TIMER_CANCELED);
        filter.addAction(CameraLocalBroadcastManager.ACTION_CALL_STATE_IDLE);
        filter.addAction(CameraLocalBroadcastManager.ACTION_CALL_STATE_OFFHOOK);
        filter.addAction(CameraLocalBroadcastManager.ACTION_ZOOM_PROPERTY_UPDATED);
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mBroadcastReceiver, filter);
        // Subscribes to exactly the ids in mEventHandlerMap at this moment, which is why
        // subclasses put their entries before this call.
        mCameraContext.registerGenericEventListener(mEventHandlerMap.keySet(), this);
        mIsReceiverRegistered = true;
    }

    public void unregisterReceiver() {
        if (!mIsReceiverRegistered) {
            return;
        }
        Log.v(TAG, "unregisterReceiver");
        CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mBroadcastReceiver);
        mCameraContext.unregisterGenericEventListener(mEventHandlerMap.keySet(), this);
        mIsReceiverRegistered = false;
    }

    public void registerListener() {
        Log.v(TAG, "registerListener");
        // The consumer is applied to each key in NOTIFIED_KEYS; unregisterListener applies type 0
        // to the same list.
        NOTIFIED_KEYS.forEach(new AbstractRemoteControllerConsumer(this, 1));
        mCameraSettings.registerShootingModeChangedListener(this);
        mEngine.getCaptureManager().registerCaptureEventListener(this);
        // Read here as well as on mode changes, so the first current state after connecting
        // already carries a mode name.
        mShootingModeString = mCameraContext.getShootingModeProvider().getCurrentShootingModeName();
        mIsListenerRegistered = true;
    }

    public void unregisterListener() {
        Log.v(TAG, "unregisterListener");
        NOTIFIED_KEYS.forEach(new AbstractRemoteControllerConsumer(this, 0));
        mCameraSettings.unregisterShootingModeChangedListener(this);
        mEngine.getCaptureManager().unregisterCaptureEventListener(this);
        mIsListenerRegistered = false;
    }

    private void handleBroadcast(String action) {
        // A null action or an unavailable service drops the broadcast; watch support is not
        // checked, so timer, call and zoom states reach the watch in any mode.
        if (action == null || !isNotifyAvailable(false)) {
            return;
        }
        switch (action) {
            case CameraLocalBroadcastManager.ACTION_SHUTTER_TIMER_STARTED:
                mCameraControlService.notifyTimerStarted();
                break;
            case CameraLocalBroadcastManager.ACTION_SHUTTER_TIMER_CANCELED:
                mCameraControlService.notifyTimerCanceled();
                break;
            // Both call actions send the same key; the value is read from the CALL_STATUS setting
            // at broadcast time, not taken from the action.
            case CameraLocalBroadcastManager.ACTION_CALL_STATE_IDLE:
            case CameraLocalBroadcastManager.ACTION_CALL_STATE_OFFHOOK:
                notifySpecificState(Message.KEY_CALL_STATUS, MessageUtil.getCallStatus(mCameraSettings.get(CameraSettings.Key.CALL_STATUS)));
                break;
            case CameraLocalBroadcastManager.ACTION_ZOOM_PROPERTY_UPDATED:
                // A zoom property change resends the whole zoom description, not just the level.
                notifyZoomInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGenericEvent(CameraGenericEvent.EventId eventId) {
        Log.i(TAG, "onGenericEvent : " + eventId);
        // Ids without a handler are ignored instead of throwing.
        Optional.ofNullable(mEventHandlerMap.get(eventId)).ifPresent(EventHandler::handle);
    }

    @Override
    public void onCameraSettingChanged(CameraSettings.Key key, int oldValue, int newValue) {
        // Changes while the camera is not running are dropped before any per-key work; each notify
        // helper then checks service availability again.
        if (!mCameraContext.isRunning()) {
            return;
        }
        Log.d(TAG, "onCameraSettingChanged : key=" + key + ", value=" + newValue);
        switch (key) {
            // Both facings send through one timer notice and one flash notice, so the watch is not
            // told which lens changed.
            case BACK_TIMER:
            case FRONT_TIMER:
                notifyTimerState(MessageUtil.getTimerString(newValue));
                break;
            case BACK_FLASH:
            case FRONT_FLASH:
                notifyFlashState(MessageUtil.getFlashString(newValue));
                break;
            case BACK_TORCH:
                // While the mode is still being activated the torch value may change again, so it
                // is sent a little later.
                if (!mCameraContext.isShootingModeActivated()) {
                    // The runnable carries newValue, the value of this change, and is posted once
                    // per change without cancelling earlier ones.
                    mHandler.postDelayed(new ControllerIndexedRunnable(this, newValue, 0), TORCH_NOTIFY_DELAY_MS);
                } else {
                    notifyFlashState(MessageUtil.getTorchString(newValue));
                }
                break;
            case ZOOM_VALUE:
                // Only the last of a run of zoom changes is sent.
                mHandler.removeCallbacks(mZoomLevelRunnable);
                // Once the mode is active the level is sent at once, after any pending delayed
                // send was cancelled; before that, changes at 0, 100 and 200 ms give a single send
                // at about 500 ms.
                if (mCameraContext.isShootingModeActivated()) {
                    notifyZoomLevel();
                } else {
                    mHandler.postDelayed(mZoomLevelRunnable, ZOOM_NOTIFY_DELAY_MS);
                }
                break;
            case QUICK_TAKE_RECORDING_STATUS:
                // Only a change to 1 is reported, and only in modes that support the watch; any
                // other value sends nothing.
                if (newValue == 1 && isNotifyAvailable(true)) {
                    mCameraControlService.notifyQuickTakeRecordingLocked();
                }
                break;
            case VIDEO_AUTO_FRAMING:
                // Touch focus is reported as supported exactly when auto framing is off (value 0).
                notifySpecificState(Message.KEY_SUPPORT_TOUCH_FOCUS, newValue == 0);
                break;
            case MOTION_PHOTO:
                notifySpecificState(Message.KEY_MOTION_PHOTO_STATE, MessageUtil.getMotionPhotoString(newValue));
                break;
            default:
                break;
        }
    }

    @Override
    public void onShootingModeChanged(int previousMode, int currentMode, boolean fromUser) {
        // Combines the new mode with the current facing; the string is not pushed on its own but
        // goes out with the next notifyCurrentState.
        mShootingModeString = MessageUtil.getShootingModeString(currentMode, mCameraSettings.getCameraFacing());
    }

    // Capture events

    @Override
    public void onCaptureRequested() {
        // Capture start, cancel and stop require watch support, while onCaptureCompleted checks
        // only availability, so a finished picture is reported in any mode.
        if (isNotifyAvailable(true)) {
            mCameraControlService.notifyCaptureStarted();
        }
    }

    @Override
    public void onCaptureStarted() {
    }

    @Override
    public void onShutter() {
    }

    @Override
    public void onCaptureCompleted() {
        if (isNotifyAvailable(false)) {
            mCameraControlService.notifyPictureTaken();
        }
    }

    @Override
    public void onCaptureCancelled() {
        if (isNotifyAvailable(true)) {
            mCameraControlService.notifyCancelCapture();
        }
        // Runs even when nothing was sent, so a pending photo-mode request still completes when
        // the watch could not be told of the cancel.
        changeShootingModeToPhotoIfPending();
    }

    @Override
    public void onCaptureStopped() {
        if (isNotifyAvailable(true)) {
            mCameraControlService.notifyStopCapture();
        }
        changeShootingModeToPhotoIfPending();
    }

    @Override
    public void onCaptureInterrupted() {
        if (isNotifyAvailable(true)) {
            // Reported to the watch as a cancel, but unlike cancel and stop it does not complete a
            // pending photo-mode change.
            mCameraControlService.notifyCancelCapture();
        }
    }

    // Notifications to the watch

    @Override
    public void notifyCameraError(String errorMessage) {
        if (isNotifyAvailable(false)) {
            mCameraControlService.notifyCameraError(errorMessage);
        }
    }

    @Override
    public void notifySpecificState(String key, Object value) {
        if (isNotifyAvailable(false)) {
            mCameraControlService.notifySpecificState(key, value);
        }
    }

    @Override
    public void notifyCurrentState() {
        // The connection and camera-running checks here are whatever the subclass's gate applies;
        // isNotifyAvailable is not called.
        if (!isNotifyCurrentStateAvailable()) {
            Log.d(TAG, "notifyCurrentState : Returned because service is not ready.");
            return;
        }
        ShootingModeFeature feature = mCameraContext.getShootingModeFeature();
        int facing = mCameraSettings.getCameraFacing();
        Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        JsonObject state = new JsonObject();
        state.addProperty(Message.KEY_IS_RECORDING_MODE, feature.isRecordingMode());
        state.addProperty(Message.KEY_MODE_NAME, mShootingModeString);
        state.addProperty(Message.KEY_IS_SUPPORTED, feature.isWatchSupported() ? 1 : 0);
        // Facing 0 is reported as back and any other value as front.
        state.addProperty(Message.KEY_LENS_STATE, facing == 0 ? "back" : "front");
        state.addProperty(Message.KEY_FLASH_STATE, getFlashStateString(feature, facing));
        state.addProperty(Message.KEY_TIMER_STATE, MessageUtil.getTimerString(mCameraSettings.get(CameraSettings.Key.TIMER)));
        // Zoom level, minimum and maximum are all divided by ZOOM_SCALE with integer division; a
        // zoom of 1550 goes out as 155.
        state.addProperty(Message.KEY_ZOOM_LEVEL, mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / ZOOM_SCALE);
        state.addProperty(Message.KEY_ZOOM_MIN, mEngine.getMinZoomLevel() / ZOOM_SCALE);
        state.addProperty(Message.KEY_ZOOM_MAX, mEngine.getMaxZoomLevel() / ZOOM_SCALE);
        state.addProperty(Message.KEY_PREVIEW_WIDTH, previewRect.width());
        state.addProperty(Message.KEY_PREVIEW_HEIGHT, previewRect.height());
        state.addProperty(Message.KEY_CALL_STATUS, MessageUtil.getCallStatus(mCameraSettings.get(CameraSettings.Key.CALL_STATUS)));
        // True when either of the two storage dialogs is showing.
        state.addProperty(Message.KEY_IS_STORAGE_FULL, isStorageCameraDialogVisible());
        state.addProperty(Message.KEY_MOTION_PHOTO_STATE, MessageUtil.getMotionPhotoString(mCameraSettings.get(CameraSettings.Key.MOTION_PHOTO)));
        state.addProperty(Message.KEY_MOTION_PHOTO_SUPPORTED_MODE, feature.isMotionPhotoSupported());
        state.addProperty(Message.KEY_SUPPORT_NEW_TIMER_CONCEPT, true);
        // Runs last, and Gson's addProperty replaces an existing key, so the subclass can also
        // overwrite any property set above.
        updateCurrentState(state);
        Log.v(TAG, "notifyCurrentState : " + state);
        mCameraControlService.notifyCurrentState(state.toString());
    }

    private String getFlashStateString(ShootingModeFeature feature, int facing) {
        // Video-torch modes report the back torch setting whatever the facing; every other mode
        // reports the generic FLASH setting.
        if (feature.getSupportedFlashType(facing) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH) {
            return MessageUtil.getTorchString(mCameraSettings.get(CameraSettings.Key.BACK_TORCH));
        }
        return MessageUtil.getFlashString(mCameraSettings.get(CameraSettings.Key.FLASH));
    }

    /**
     * The zoom abilities of the current mode: support, angle change, availability, category, and
     * its shortcut list or, when it has none, its lens list.
     */
    public void notifyZoomInfo() {
        // Each send below goes through notifySpecificState, which checks availability again, so a
        // disconnect partway stops the remaining sends.
        if (!isNotifyAvailable(false)) {
            return;
        }
        ZoomManager zoomManager = getZoomManager();
        notifySpecificState(Message.KEY_SUPPORT_ZOOM, zoomManager.isZoomSupported());
        notifySpecificState(Message.KEY_SUPPORT_ANGLE_CHANGE, mCameraContext.isAngleChangeSupported());
        notifySpecificState(Message.KEY_IS_ZOOM_AVAILABLE, isZoomAvailable());
        notifySpecificState(Message.KEY_ZOOM_CATEGORY, zoomManager.getZoomCategory().name());
        List<CommandId> shortCutList = zoomManager.getShortCutList();
        // A null or empty shortcut list falls back to the lens list; if that is null too, no list
        // is sent.
        if (shortCutList != null && !shortCutList.isEmpty()) {
            notifyZoomShortCutList(shortCutList);
        } else {
            Optional.ofNullable(zoomManager.getLensList()).ifPresent(new AbstractRemoteControllerConsumer(this, 3));
        }
    }

    private ZoomManager getZoomManager() {
        return mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager();
    }

    private void notifyZoomShortCutList(List<?> shortCutList) {
        // Names are joined with commas and no spaces, so shortcuts A and B go out as "A,B"; an
        // empty list sends an empty string.
        StringBuilder names = new StringBuilder();
        for (Object shortCut : shortCutList) {
            if (names.length() > 0) {
                names.append(',');
            }
            // Each element is cast to CommandId, so a list holding any other type throws
            // ClassCastException here.
            names.append(((CommandId) shortCut).name());
        }
        notifySpecificState(Message.KEY_ZOOM_SHORTCUT_LIST, names.toString());
    }

    /**
     * Each lens zoom value in watch units, joined by commas: [1000, 2000] is sent as "100,200".
     */
    private void notifyZoomLensList(List<?> lensList) {
        StringBuilder values = new StringBuilder();
        for (Object lens : lensList) {
            if (values.length() > 0) {
                values.append(',');
            }
            // Integer division, so a lens value of 1005 becomes 100; an element that is not an
            // Integer makes the cast throw.
            values.append((Integer) lens / ZOOM_SCALE);
        }
        notifySpecificState(Message.KEY_ZOOM_LENS_LIST, values.toString());
    }

    private void notifyZoomLevel() {
        if (isNotifyAvailable(false)) {
            // Reads ZOOM_VALUE when this runs, not when the change was reported, so a delayed send
            // carries the setting as it is then.
            mCameraControlService.notifyZoomLevel(mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / ZOOM_SCALE);
        }
    }

    private void notifyZoomRange() {
        if (isNotifyAvailable(false)) {
            // Minimum, maximum and current all use integer division, so a range of 1000 to 10000
            // at 2000 is sent as 100, 1000 and 200.
            mCameraControlService.notifyZoomRange(mEngine.getMinZoomLevel() / ZOOM_SCALE, mEngine.getMaxZoomLevel() / ZOOM_SCALE,
                    mCameraSettings.get(CameraSettings.Key.ZOOM_VALUE) / ZOOM_SCALE);
        }
    }

    private void notifyFlashState(String flashState) {
        if (isNotifyAvailable(false)) {
            mCameraControlService.notifyFlashState(flashState);
        }
    }

    private void notifyTimerState(String timerState) {
        if (isNotifyAvailable(false)) {
            mCameraControlService.notifyTimerState(timerState);
        }
    }

    public void notifyPresentationInitialized() {
        if (isNotifyAvailable(false)) {
            mCameraControlService.notifyPresentationInitialized();
        }
    }

    public void notifyPreviewState() {
        if (isNotifyAvailable(false)) {
            // Width and height come from the preview layout rectangle as it is at call time.
            Rect previewRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
            mCameraControlService.notifyPreviewState(new Size(previewRect.width(), previewRect.height()));
        }
    }

    /**
     * orientation is a Surface.ROTATION_* constant and degree the same in degrees.
     */
    public void notifyOrientationState(int orientation, int degree) {
        if (isNotifyAvailable(false)) {
            mCameraControlService.notifyOrientationState(orientation, degree);
        }
    }

    /**
     * A quick-take recording ends with its own notice; version 1 controllers know only the plain
     * one.
     */
    public void notifyRecordingStopped() {
        // Only modes that support the watch are told; the pending photo-mode change below runs
        // either way.
        if (isNotifyAvailable(true)) {
            Log.d(TAG, "notifyRecordingStopped");
            // A version 1 controller hears a quick-take recording end as an ordinary stop.
            if (getControllerVersion() >= WatchApiVersion.CONTROLLER_VERSION_02 && mCameraSettings.isQuickTakeRecordingRunning()) {
                mCameraControlService.notifyCompleteQuickTakeRecording();
            } else {
                mCameraControlService.notifyRecordingStopped();
            }
        }
        changeShootingModeToPhotoIfPending();
    }

    private void notifyRecordingStarted() {
        if (!isNotifyAvailable(true)) {
            return;
        }
        // The snapshot flag goes out ahead of the start notice, and the resume path does the same.
        notifySpecificState(Message.KEY_RECORDING_SNAPSHOT_AVAILABLE, mEngine.getRecordingManager().isSnapshotAvailable());
        if (getControllerVersion() >= WatchApiVersion.CONTROLLER_VERSION_02 && mCameraSettings.isQuickTakeRecordingRunning()) {
            mCameraControlService.notifyStartQuickTakeRecording();
        } else {
            mCameraControlService.notifyRecordingStarted();
        }
    }

    private void notifyRecordingPaused() {
        if (isNotifyAvailable(true)) {
            mCameraControlService.notifyRecordingPaused();
        }
    }

    private void notifyRecordingResumed() {
        if (isNotifyAvailable(true)) {
            notifySpecificState(Message.KEY_RECORDING_SNAPSHOT_AVAILABLE, mEngine.getRecordingManager().isSnapshotAvailable());
            mCameraControlService.notifyRecordingResumed();
        }
    }

    private void notifyCameraSettingActivityStarted() {
        // Version 1 controllers are not told about the settings screen; the value is the string
        // "1", not a number.
        if (getControllerVersion() >= WatchApiVersion.CONTROLLER_VERSION_02) {
            notifySpecificState(Message.KEY_CAMERA_SETTING_STATUS, "1");
        }
    }

    private void notifyCameraTerminated() {
        // Checks only the service connection, so the notice goes out even when the camera is not
        // running or a preview connection is pending.
        if (mCameraControlService.isConnected()) {
            Log.i(TAG, "notifyCameraTerminated");
            mCameraControlService.notifyCameraTerminated();
        }
    }

    /**
     * Keeps the latest thumbnail, so that a later THUMBNAIL_UPDATE event can send it again, and
     * sends it from the main thread.
     */
    @Override
    public void notifyThumbnailUpdated(Bitmap bitmap, int rotationDegree, boolean external) {
        // Stored before posting, so a post that runs after a later update sends the newer bitmap
        // and rotation.
        mThumbnail = bitmap;
        mThumbnailRotation = rotationDegree;
        mHandler.post(new AbstractRemoteControllerRunnable(this, 3));
    }

    private void sendThumbnail() {
        if (!isNotifyAvailable(false)) {
            return;
        }
        // A missing thumbnail is sent as the error icon.
        Bitmap bitmap = MessageUtil.getBitmapForWatch(mCameraContext.getApplicationContext(), Optional.ofNullable(mThumbnail), mThumbnailRotation);
        mCameraControlService.notifyThumbnailUpdated(bitmap);
    }

    // Watch queries

    @Override
    public int getControllerVersion() {
        // Delegates to the service without checking its connection.
        return mCameraControlService.getControllerVersion();
    }

    @Override
    public boolean isStorageCameraDialogVisible() {
        CameraDialogManager dialogManager = mCameraContext.getCameraDialogManager();
        // Either dialog counts as storage full for the watch.
        return dialogManager.isCameraDialogVisible(CameraDialogManager.DialogId.STORAGE_STATUS)
                || dialogManager.isCameraDialogVisible(CameraDialogManager.DialogId.CHANGE_STORAGE_SETTING);
    }

    @Override
    public boolean isZoomAvailable() {
        // False whenever the camera is not running, without asking the zoom manager.
        return mCameraContext.isRunning() && getZoomManager().isZoomAvailable();
    }

    @Override
    public int convertWatchZoomLevelToCameraZoomLevel(int watchZoomLevel) {
        // Inverse of the division used when sending: 150 from the watch becomes 1500; remainders
        // the division dropped are not restored.
        return watchZoomLevel * ZOOM_SCALE;
    }

    /**
     * Without a mirroring display there is no preview to connect; the mirroring controllers
     * override this.
     */
    @Override
    public void connectCameraPreviewToWatchDisplay() {
        Log.v(TAG, "connectCameraPreviewToWatchDisplay : no mirroring display");
    }

    @Override
    public void requestChangeShootingModeToPhoto() {
        // Posted so that the mode decision runs on the main thread, whichever thread the request
        // arrives on.
        mHandler.post(new AbstractRemoteControllerRunnable(this, 2));
    }

    /**
     * Scan mode is left by launching the camera again in photo mode, with the watch extras kept.
     * A busy camera is asked to cancel its shooting first, and the mode changes when it stops.
     */
    private void changeShootingModeToPhotoOrRelaunch() {
        // Scan mode is checked first, so the activity is relaunched even while a capture or
        // recording is running.
        if (mCameraSettings.isScanMode()) {
            Log.i(TAG, "requestChangeShootingModeToPhoto restart because current mode is scan mode");
            Intent launchIntent = mCameraContext.getActivity().getIntent();
            Intent intent = new Intent(mCameraContext.getApplicationContext(), mCameraContext.getActivity().getClass());
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK with CLEAR_TASK clears the current task before the new activity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from_watch", true);
            // The watch extras are copied from the intent that launched this activity; an extra
            // that is missing there is copied as null.
            intent.putExtra("mirroring_type", launchIntent.getStringExtra("mirroring_type"));
            intent.putExtra("plugin_package", launchIntent.getStringExtra("plugin_package"));
            intent.putExtra("connected_device", launchIntent.getStringExtra("connected_device"));
            intent.putExtra("controller_version", launchIntent.getStringExtra("controller_version"));
            mCameraContext.getActivity().startActivity(intent);
        } else if (mCameraContext.isCapturing() || mCameraContext.isRecording()) {
            // The flag is set before the cancel request so that the stop or cancel callback that
            // follows finds it set.
            mIsChangeToPhotoPending = true;
            mWatchEventListener.onWatchEvent(WatchServiceManager.WatchEvent.CANCEL_SHOOTING);
        } else {
            changeShootingModeToPhoto();
        }
    }

    private void changeShootingModeToPhotoIfPending() {
        if (mIsChangeToPhotoPending) {
            // Cleared before the mode change, so a second stop or cancel callback does not change
            // the mode again.
            mIsChangeToPhotoPending = false;
            changeShootingModeToPhoto();
        }
    }

    private void changeShootingModeToPhoto() {
        Log.d(TAG, "changeShootingModeToPhoto");
        // When the command is not executed the watch gets an error instead, and the shortcut list
        // is left as it is.
        if (RequestHelper.executeCommand(mCameraContext, CommandId.SHOOTING_MODE_PHOTO, null)) {
            mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                    .translateList(CommandId.SHOOTING_MODE_PHOTO);
        } else {
            notifyCameraError(Message.VALUE_ERROR_CHANGING_SHOOTING_MODE_NOT_AVAILABLE);
        }
    }

    // Entry points of the helper holders of this package

    public static void runRegisterListener(AbstractRemoteController controller, CameraSettings.Key key) {
        // These static entry points give the helper runnables, consumers and event handlers access
        // to private members; most call straight through, while callNotifyThumbnailUpdated posts
        // to the main handler.
        controller.mCameraSettings.registerCameraSettingChangedListener(key, controller);
    }

    public static void runUnregisterListener(AbstractRemoteController controller, CameraSettings.Key key) {
        controller.mCameraSettings.unregisterCameraSettingChangedListener(key, controller);
    }

    public static void runNotifyZoomShortCutList(AbstractRemoteController controller, List<?> shortCutList) {
        controller.notifyZoomShortCutList(shortCutList);
    }

    public static void runNotifyZoomLensList(AbstractRemoteController controller, List<?> lensList) {
        controller.notifyZoomLensList(lensList);
    }

    public static void callNotifyCameraTerminated(AbstractRemoteController controller) {
        controller.notifyCameraTerminated();
    }

    public static void callNotifyCameraSettingActivityStarted(AbstractRemoteController controller) {
        controller.notifyCameraSettingActivityStarted();
    }

    public static void callNotifyZoomRange(AbstractRemoteController controller) {
        controller.notifyZoomRange();
    }

    public static void callNotifyRecordingResumed(AbstractRemoteController controller) {
        controller.notifyRecordingResumed();
    }

    public static void callNotifyRecordingStarted(AbstractRemoteController controller) {
        controller.notifyRecordingStarted();
    }

    public static void callNotifyRecordingPaused(AbstractRemoteController controller) {
        controller.notifyRecordingPaused();
    }

    /**
     * THUMBNAIL_UPDATE sends the kept thumbnail again.
     */
    public static void callNotifyThumbnailUpdated(AbstractRemoteController controller) {
        // Posts rather than sending directly, like notifyThumbnailUpdated, so the resend also runs
        // on the main thread.
        controller.mHandler.post(new AbstractRemoteControllerRunnable(controller, 3));
    }

    public static void callNotifyZoomLevel(AbstractRemoteController controller) {
        controller.notifyZoomLevel();
    }

    public static void runNotifyThumbnailUpdatedTask(AbstractRemoteController controller) {
        controller.sendThumbnail();
    }

    public static void runRequestChangeShootingModeToPhoto(AbstractRemoteController controller) {
        controller.changeShootingModeToPhotoOrRelaunch();
    }

    public static void runNotifyVideoTorchState(AbstractRemoteController controller, int torch) {
        // The torch value goes out as a flash state, the same notice the flash settings use.
        controller.notifyFlashState(MessageUtil.getTorchString(torch));
    }

    /**
     * Asked for when the watch starts the camera over the lock screen. Once the keyguard is gone
     * the watch service is started again from the main thread; a failure is only logged.
     */
    static class KeyguardDismissCustomCallback extends KeyguardManager.KeyguardDismissCallback {
        private final CameraContext mCameraContext;

        KeyguardDismissCustomCallback(CameraContext cameraContext) {
            mCameraContext = cameraContext;
        }

        @Override
        public void onDismissSucceeded() {
            // Both outcomes are posted to the camera's main handler, so the work after dismissal
            // runs on the main thread.
            mCameraContext.getMainHandler().post(new KeyguardDismissRunnable(mCameraContext, 0));
        }

        @Override
        public void onDismissError() {
            mCameraContext.getMainHandler().post(new KeyguardDismissRunnable(mCameraContext, 1));
        }

        public static void runOnDismissSucceeded(CameraContext cameraContext) {
            Log.i(TAG, "onDismissSucceeded");
            // The watch service is started again only if the camera is still running when the
            // keyguard has gone.
            if (cameraContext.isRunning()) {
                cameraContext.getWatchServiceManager().start(false);
            }
        }

        public static void runOnDismissError(CameraContext cameraContext) {
            Log.e(TAG, "onDismissError : keyguard is not dismissed, watch service stays stopped");
        }
    }
}
