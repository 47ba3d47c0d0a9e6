/*
 * Connects the camera app to an external controller service bound through an AIDL interface. It
 * turns the controller's requests into camera actions and pushes camera state back to it. start()
 * starts and binds the service and registers a local broadcast receiver. Once onServiceConnected
 * has registered the callback stub and read the controller version, notifyCameraStarted registers
 * the camera, engine, settings and orientation listeners, and their events become notify calls to
 * the service. Incoming requests arrive on the callback stub and are posted to the main thread;
 * the negotiated version picks payload shapes, and a Presentation on a remote display can show an
 * extra preview surface.
 */
package com.sec.android.app.camera;

import android.app.Presentation;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.media.MediaRouter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidl;
import com.samsung.accessory.saproviders.sacameracontrolprovider.aidl.ICameraControlAidlCallback;
import com.sec.android.app.camera.engine.interfaces.CallbackManager;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CameraSettingsBase.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.ContentData;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.interfaces.PreviewLayoutManager;
import com.sec.android.app.camera.interfaces.ShootingActionProvider;
import com.sec.android.app.camera.interfaces.ShootingModeFeature;
import com.sec.android.app.camera.interfaces.ShootingModeProvider;
import com.sec.android.app.camera.interfaces.ZoomManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.PackageUtil;
import com.sec.android.app.camera.util.StorageUtils;
import com.sec.android.app.camera.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for capture, burst, light, shooting mode, preview layout, orientation and setting
 * events, but only between registerListener in notifyCameraStarted and unregisterListener in
 * notifyCameraTerminated; outside that window none of these callbacks are hooked up.
 */
public class WatchServiceManager implements CaptureManager.CaptureEventListener, CaptureManager.BurstCaptureEventListener,
        CallbackManager.LightConditionListener, CameraSettings.ShootingModeChangedListener,
        PreviewLayoutManager.PreviewLayoutChangedListener, CameraOrientationEventManager.CameraOrientationEventListener,
        CameraSettings.CameraSettingChangedListener {
    private static final String TAG = "WatchServiceManager";
    /**
     * Serves as the action of the start, bind and stop intents and as the lookup key the
     * constructor uses to find the service package; every intent built from it is also restricted
     * to that package.
     */
    private static final String ACTION = "com.samsung.accessory.saproviders.sacameracontrolprovider.aidl";
    /**
     * Target length of the shorter side of a thumbnail after scaling in notifyThumbnailUpdated.
     */
    private static final float THUMBNAIL_HEIGHT = 480f;
    private final Camera mCameraContext;
    private final Engine mEngine;
    private final CameraSettings mCameraSettings;
    private final ShootingActionProvider mShootingActionProvider;
    /**
     * Reported to the controller as apiVersion in the JSON sent by notifyCameraStarted.
     */
    private static final int CAMERA_WATCH_SERVICE_VERSION = 4;
    private static final int UNKNOWN_VERSION = -1;
    /**
     * Values of mConnectionState; only CONNECTED lets notifications pass isNotifyNotAvailable.
     */
    private static final int NO_CONNECTION = 1000;
    private static final int CONNECTED = 1001;
    public @interface MinSupportedVersion {
        int version() default 1;
    }
    /**
     * Set by connectExtraPreviewToDisplay, cleared when show() throws or when a showing dialog is
     * dismissed.
     */
    private Presentation mPresentationDialog = null;
    /**
     * Filled with the remote display's real size before the extra preview is sized against it.
     */
    private Point mAttachedDisplaySize = new Point();
    private String mPackageName;
    private int mConnectionState = NO_CONNECTION;
    private String mShootingModeString;
    /**
     * Negotiated in onServiceConnected through getControllerVersion and reset to -1 on disconnect.
     * The checks for 2 and 3 choose payload shapes and error codes, so with -1 every such check
     * takes its older branch.
     */
    private int mControllerVersion = UNKNOWN_VERSION;
    /**
     * Last rounded orientation sent to the controller, reused in the full state report.
     */
    private int mOrientation;
    private ICameraControlAidl mCameraControlService = null;
    /**
     * Indexed by Key ordinal, so there is one slot per Key; the dim listener writes the BACK_TIMER
     * and FRONT_TIMER slots, and getTimerString reads them to report a dimmed timer as disabled.
     */
    private final boolean[] mDimArray = new boolean[Key.values().length];
    private final CameraSettings.DimChangedListener mDimChangedListener = (key, value) -> mDimArray[key.ordinal()] = value;
    /**
     * Divisor between engine zoom units and controller units: an engine value of 35 goes out as 3
     * by integer division, and a controller level of 3 comes back as 30.
     */
    private static final int WATCH_ZOOM_RATIO_FACTOR = 10;
    /**
     * Last light condition handled while flash or torch was on auto; starts at INVALID so the
     * first real condition always differs.
     */
    private int mLightCondition = LightCondition.INVALID;
    /**
     * Set after a mirroring success has connected the presentation; notifyCurrentState sends
     * nothing until then.
     */
    private boolean mIsMirroringCompleted = false;
    /**
     * True between burst start and stop only when the hold-button setting is 1; while true,
     * progress counts are sent and single picture and thumbnail notifications are suppressed.
     */
    private boolean mBurstShotStarted = false;
    /**
     * Set when a stop-and-switch request arrives during capture or recording, so the following
     * cancel or recording stop changes the mode instead of sending its usual notification.
     */
    private boolean mIsNeedToSwitchToPhoto = false;
    /**
     * AIDL stub methods run on binder threads, so requests are posted here to reach the main
     * thread; stop() removes anything still queued.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Only stores references and resolves the package of the service that handles ACTION; nothing
     * is started or bound until start().
     */
    WatchServiceManager(Camera cameraContext, CameraSettings cameraSettings, Engine engine, ShootingActionProvider shootingActionProvider) {
        super();
        this.mCameraContext = cameraContext;
        this.mEngine = engine;
        this.mCameraSettings = cameraSettings;
        this.mShootingActionProvider = shootingActionProvider;
        setPackageName(PackageUtil.findServicePackageName(cameraContext.getContext(), ACTION));
    }

    /**
     * The service is started before it is bound, so it stays started apart from the binding until
     * stop() stops it. The receiver is registered after the bind request. In do-not-disturb mode
     * the device is also woken up.
     */
    void start() {
        Log.d(TAG, "start");
        startCameraControllerService();
        bindService();
        registerReceiver();
        if (Util.isDoNotDisturbMode(mCameraContext)) {
            Util.requestDeviceWakeUp(mCameraContext, "camera launched from watch");
        }
    }

    /**
     * Undoes start() in reverse: receiver, binding, then the started service. Removing all handler
     * callbacks drops controller requests that were posted but have not run yet, and resetFlags
     * clears the burst and switch-to-photo state before any later start.
     */
    void stop() {
        Log.d(TAG, "stop");
        unregisterReceiver();
        unbindService();
        stopCameraControllerService();
        mHandler.removeCallbacksAndMessages(null);
        resetFlags();
    }

    /**
     * Clears the pending-switch flag first, so the capture-cancel and recording-stop paths that
     * call this do not run it a second time. It then moves the mode shortcut list and center
     * button to their photo state and asks the camera for shooting mode 0.
     */
    private void changeShootingModeToPhoto() {
        Log.d(TAG, "changeShootingModeToPhoto");
        mIsNeedToSwitchToPhoto = false;
        mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut()
                .translateList(CommandId.SHOOTING_MODE_PHOTO);
        mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonProperty(
                new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.NORMAL, 0));
        mCameraContext.changeShootingMode(0, false);
    }

    /**
     * Registered on the app's local broadcast manager; each action maps to one notification in
     * mLocalBroadcastReceiver.
     */
    private void registerReceiver() {
        Log.v(TAG, "registerReceiver");

        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.SHUTTER_TIMER_STARTED");
        filter.addAction("camera.action.SHUTTER_TIMER_CANCELED");
        filter.addAction("camera.action.RECORDING_START_TIMER_TICK");
        filter.addAction("camera.action.CALL_STATE_IDLE");
        filter.addAction("camera.action.CALL_STATE_OFFHOOK");

        CameraLocalBroadcastManager.register(mCameraContext.getContext(), mLocalBroadcastReceiver, filter);
    }

    private void unregisterReceiver() {
        Log.v(TAG, "unregisterReceiver");
        CameraLocalBroadcastManager.unregister(mCameraContext.getContext(), mLocalBroadcastReceiver);
    }

    /**
     * The connection object is the lock shared with unbindService, so bind and unbind do not
     * interleave. BIND_AUTO_CREATE creates the service if needed, and the result arrives later in
     * mRemoteControllerServiceConnection.
     */
    private void bindService() {
        Log.v(TAG, "bindService");
        Intent intent = new Intent(ACTION);
        intent.setPackage(mPackageName);
        synchronized (mRemoteControllerServiceConnection) {
            if (mCameraContext != null && mCameraContext.getContext() != null) {
                mCameraContext.getContext().bindService(intent, mRemoteControllerServiceConnection, Context.BIND_AUTO_CREATE);
            } else {
                Log.e(TAG, "fail to bindService by null");
            }
        }
    }

    /**
     * Unregisters the callback while the binder is still held, then unbinds. Unbinding a
     * connection that was never bound throws IllegalArgumentException, which is caught. Past the
     * null check the state always ends as NO_CONNECTION.
     */
    private void unbindService() {
        if (mCameraContext == null) {
            Log.d(TAG, "unbindService : Returned because It is failed to unbind service because appContext is not existed.");
            return;
        }

        Log.v(TAG, "unbindService");
        try {
            if (mCameraControlService != null) {
                mCameraControlService.unregisterCallback(mControllerServiceCallback);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "unbindService fail : RemoteException");
        }

        try {
            synchronized (mRemoteControllerServiceConnection) {
                mCameraContext.getContext().unbindService(mRemoteControllerServiceConnection);
            }
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "unbindService fail : service is not connected.");
        }
        mConnectionState = NO_CONNECTION;
    }

    private boolean isConnected() {
        Log.v(TAG, "isConnected : " + mConnectionState);
        return mConnectionState == CONNECTED;
    }

    /**
     * Returns true when a notification must be skipped: the service is not connected, the camera
     * is not running, or, when asked, the current shooting mode does not support the controller.
     * Callers pass true for capture start, cancel, burst and recording events, and false for
     * errors, settings and state reports.
     */
    private boolean isNotifyNotAvailable(boolean needToCheckWatchModeSupported) {
        if (!isConnected() || !mCameraContext.isRunning()) {
            Log.d(TAG, "isNotifyNotAvailable : Returned because service is not available");
            return true;
        }
        if (needToCheckWatchModeSupported && !mCameraContext.getShootingModeFeature().isWatchModeSupported()) {
            Log.d(TAG, "isNotifyNotAvailable : Returned because watch mode is not supported");
            return true;
        }
        return false;
    }

    private void setPackageName(String packageName) {
        mPackageName = packageName;
    }

    @Override
    public void onBurstCaptureStarted() {
        notifyBurstShotStarted();
    }

    /**
     * Counts are forwarded only while mBurstShotStarted is set, which happens only under the
     * hold-button setting that notifyBurstShotStarted checks.
     */
    @Override
    public void onBurstCaptureProgress(int burstCount) {
        if (mBurstShotStarted) {
            notifyPictureCount(burstCount);
        }
    }

    @Override
    public void onBurstCaptureCompleted() {
        notifyBurstShotStopped();
    }

    /**
     * Repeated conditions are ignored, and when neither flash nor torch is on auto the method
     * returns before storing the new value. Only DARK and VERY_DARK report auto_on; for example,
     * going from DARK to a brighter condition with flash on auto sends auto_off.
     */
    @Override
    public void onLightConditionChanged(int condition) {
        if (mLightCondition == condition) {
            return;
        }
        if (!isAutoFlashSetting()) {
            return;
        }
        mLightCondition = condition;
        boolean flash = (mLightCondition == LightCondition.DARK || mLightCondition == LightCondition.VERY_DARK);
        notifyFlashState(flash ? "auto_on" : "auto_off");
    }

    // 1 is the auto value of both torch and flash settings
    private boolean isAutoFlashSetting() {
        return mCameraSettings.getTorch() == 1 || mCameraSettings.getFlash() == 1;
    }

    /* Capture Event */
    @Override
    public void onCaptureRequested() {
        // need to do nothing
    }

    @Override
    public void onCaptureStarted() {
        notifyCaptureStarted();
    }

    @Override
    public void onShutter() {
        // need to do nothing
    }

    /**
     * When a stop-and-switch request caused this cancel, the mode switch replaces the cancel
     * notification.
     */
    @Override
    public void onCaptureCancelled() {
        if (mIsNeedToSwitchToPhoto) {
            changeShootingModeToPhoto();
        } else {
            notifyCancelCapture();
        }
    }

    /**
     * notifyPictureTaken suppresses this while a counted burst runs.
     */
    @Override
    public void onCaptureCompleted() {
        notifyPictureTaken();
    }

    @Override
    public void onCaptureInterrupted() {
        notifyCancelCapture();
    }

    @Override
    public void onCaptureStopped() {
        notifyStopCapture();
    }

    /**
     * During recording a capture means a video snapshot, so the recording manager decides;
     * otherwise the camera's own capture availability decides.
     */
    private boolean isCaptureAvailable() {
        if (mCameraContext.isRecording() && mEngine.getRecordingManager().isSnapshotAvailable()) {
            return true;
        } else if (mCameraContext.isCaptureAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Zoom is refused while the super video stabilization setting is 1, even when the camera
     * reports zoom as available.
     */
    private boolean isZoomAvailable() {
        return mCameraContext.isZoomAvailable() && mCameraSettings.getSuperVideoStabilization() != 1;
    }


    /**
     * Maps a controller point in fixed-surface coordinates onto the preview rectangle on screen: x
     * is divided by the surface height and y by the surface width. With a 1920x1080 surface and a
     * preview rect at left 0, top 200 sized 1080x1920, point (540, 960) maps to (540, 1160). A
     * down and an up event with the same timestamps are fed to the activity as a tap, and the
     * method always returns true.
     */
    private boolean requestTouchAeAfEvent(PointF point) {
        long downTime = SystemClock.uptimeMillis();
        Size surfaceSize = mEngine.getFixedSurfaceSize();
        Rect layoutRect = mCameraContext.getPreviewManager().getPreviewLayoutRect();
        float posX = (float) (point.x / surfaceSize.getHeight() * ((float) layoutRect.width()) + layoutRect.left);
        float posY = (float) (point.y / surfaceSize.getWidth() * ((float) layoutRect.height()) + layoutRect.top);

        Log.v(TAG, "requestTouchAeAfEvent : posX="+posX+ ", posY="+posY);

        mCameraContext.getActivity().onTouchEvent(MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_DOWN, posX, posY, 0));
        mCameraContext.getActivity().onTouchEvent(MotionEvent.obtain(
                downTime, downTime, MotionEvent.ACTION_UP, posX, posY, 0));
        return true;
    }

    /**
     * Touch AE/AF is refused whenever isPriveZaAvailable reports true.
     */
    private boolean isTouchAeAfAvailable() {
        if (mCameraContext.isPriveZaAvailable()) {
            return false;
        }
        return true;
    }

    /**
     * Refuses until the current file holds at least one full second; below that the recording
     * manager is not asked.
     */
    private boolean isStopRecordingAvailable() {
        if (mEngine.getRecordingManager().getCurrentRecordingFileTimeInSecond() < 1) {
            return false;
        }
        return mEngine.getRecordingManager().isRecordingControlAvailable();
    }

    private void resetFlags() {
        mBurstShotStarted = false;
        mIsNeedToSwitchToPhoto = false;
    }

    /**
     * These four zoom getters convert engine units to controller units by integer division, so a
     * maximum of 105 becomes 10 and the remainder is dropped.
     */
    private int getMinZoomLevel() {
        return mEngine.getMinZoomLevel() / WATCH_ZOOM_RATIO_FACTOR;
    }

    private int getMaxZoomLevel() {
        return mEngine.getMaxZoomLevel() / WATCH_ZOOM_RATIO_FACTOR;
    }

    private int getZoomValue() {
        return mCameraSettings.getZoomValue() / WATCH_ZOOM_RATIO_FACTOR;
    }

    private int getTotalZoomLevel() {
        return mEngine.getTotalZoomLevel() / WATCH_ZOOM_RATIO_FACTOR;
    }

    /**
     * Timer start and cancel broadcasts map to direct calls, while recording timer ticks and both
     * call state changes each send one key/value state. Intents without an action are ignored, and
     * actions outside the switch do nothing.
     */
    private final BroadcastReceiver mLocalBroadcastReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if(intent == null || intent.getAction() == null) {
                return;
            }
            Log.d(TAG, "onReceive action : " + intent.getAction());

            switch (intent.getAction()) {
                case "camera.action.SHUTTER_TIMER_STARTED":
                    notifyTimerStarted();
                    break;
                case "camera.action.SHUTTER_TIMER_CANCELED":
                    notifyTimerCanceled();
                    break;
                case "camera.action.RECORDING_START_TIMER_TICK":
                    // Each tick sends the recording manager's total recording time in
                    // milliseconds.
                    notifySpecificState(State.RECORDING_TIME);
                    break;
                case "camera.action.CALL_STATE_IDLE":
                case "camera.action.CALL_STATE_OFFHOOK":
                    // Idle and off-hook both re-read the call status setting instead of using
                    // which action arrived.
                    notifySpecificState(State.CALL_STATUS);
                    break;
            }
        }
    };

    /**
     * The remote controller calls every method here. Those that act on the camera run on the main
     * thread, through the handler or runOnUiThread; several only log, and isPhoneStorageAvailable
     * answers on the calling thread.
     */
    private final ICameraControlAidlCallback mControllerServiceCallback = new ICameraControlAidlCallback.Stub() {
        @Override
        public void requestTakePicture() {
            Log.v(TAG, "requestTakePicture");
            mHandler.post(() -> {
                // While a capture runs, controllers of version 3 or later get the specific
                // capturing error and older ones get the generic capture-not-available code.
                if (mCameraContext.isCapturing()) {
                    if (mControllerVersion >= 3) {
                        notifyCameraError(ErrorType.CAPTURING);
                    } else {
                        notifyCameraError(ErrorType.CAPTURE_NOT_AVAILABLE);
                    }
                    return;
                }
                if (!isCaptureAvailable()) {
                    notifyCameraError(ErrorType.CAPTURE_NOT_AVAILABLE);
                    return;
                }

                // During recording the request becomes a video snapshot click. Otherwise the
                // inactivity timer is restarted and a camera key down/up pair is replayed, so the
                // shot takes the same key-handling path as the camera key.
                if (mCameraContext.isRecording()) {
                    mShootingActionProvider.performRecordSnapShotButtonClick(CameraContext.InputType.VIEW_CLICK);
                } else {
                    mCameraContext.restartInactivityTimer();
                    mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                }
            });
        }

        @Override
        public void requestStartRecording() {
            Log.v(TAG, "requestStartRecording");
            mHandler.post(() -> {
                // isRecordingAvailable is asked with true; when it refuses, the controller gets
                // recording_not_available.
                if (mCameraContext.isRecordingAvailable(true)) {
                    mShootingActionProvider.performRecordButtonClick(null);
                } else {
                    notifyCameraError(ErrorType.RECORDING_NOT_AVAILABLE);
                }
            });
        }

        @Override
        public void requestStopRecording() {
            Log.v(TAG, "requestStopRecording");
            mHandler.post(() -> {
                // Stopping needs both an active recording and the recording manager's approval;
                // failing either reports recording_is_not_in_progress.
                if (mCameraContext.isRecording() && mEngine.getRecordingManager().isStopRecordingAvailable()) {
                    mShootingActionProvider.performRecordStopButtonClick(null);
                } else {
                    notifyCameraError(ErrorType.RECORDING_IS_NOT_IN_PROGRESS);
                }
            });
        }

        @Override
        public void requestStopCapture() {
            Log.v(TAG, "requestStopCapture");
            mHandler.post(() -> {
                // Replays the camera key only while capturing; with no capture running the request
                // is dropped without an error.
                if (mCameraContext.isCapturing()) {
                    mCameraContext.onKeyDown(KeyEvent.KEYCODE_CAMERA, null);
                    mCameraContext.onKeyUp(KeyEvent.KEYCODE_CAMERA, null);
                }
            });
        }

        @Override
        public void requestPauseRecording() {
            Log.v(TAG, "requestPauseRecording");
            mHandler.post(() -> {
                // Only an active recording is checked before the pause click is forwarded; resume
                // below uses the same check.
                if (mCameraContext.isRecording()) {
                    mShootingActionProvider.performRecordPauseButtonClick(CameraContext.InputType.VIEW_CLICK);
                } else {
                    notifyCameraError(ErrorType.RECORDING_IS_NOT_IN_PROGRESS);
                }
            });
        }

        @Override
        public void requestResumeRecording() {
            Log.v(TAG, "requestResumeRecording");
            mHandler.post(() -> {
                if (mCameraContext.isRecording()) {
                    mShootingActionProvider.performRecordResumeButtonClick(CameraContext.InputType.VIEW_CLICK);
                } else {
                    notifyCameraError(ErrorType.RECORDING_IS_NOT_IN_PROGRESS);
                }
            });
        }

        @Override
        public void requestCurrentStates() {
            Log.v(TAG, "requestCurrentStates");
            // The full state is rebuilt on the main thread, and notifyCurrentState sends nothing
            // before mirroring has completed.
            mHandler.post(WatchServiceManager.this::notifyCurrentState);
        }

        @Override
        public void increaseZoomValue() {
            Log.v(TAG, "increaseZoomValue");
            // The zoom-in key pair steps zoom like a hardware zoom key; a resulting change reaches
            // the controller through the ZOOM_VALUE setting listener, not from here.
            mHandler.post(() -> {
                if (!mCameraContext.isRunning() || !isZoomAvailable()) {
                    notifyCameraError(ErrorType.ZOOM_NOT_AVAILABLE);
                    return;
                }
                mCameraContext.onKeyDown(KeyEvent.KEYCODE_ZOOM_IN, null);
                mCameraContext.onKeyUp(KeyEvent.KEYCODE_ZOOM_IN, null);
            });
        }

        @Override
        public void decreaseZoomValue() {
            Log.v(TAG, "decreaseZoomValue");
            mHandler.post(() -> {
                if (!mCameraContext.isRunning() || !isZoomAvailable()) {
                    notifyCameraError(ErrorType.ZOOM_NOT_AVAILABLE);
                    return;
                }
                mCameraContext.onKeyDown(KeyEvent.KEYCODE_ZOOM_OUT, null);
                mCameraContext.onKeyUp(KeyEvent.KEYCODE_ZOOM_OUT, null);
            });
        }

        @Override
        public void requestStopAndSwitchToPhoto() {
            Log.v(TAG, "requestStopAndSwitchToPhoto");

            // With a capture or recording active, the flag is set and the shooting mode provider
            // is told to cancel; the switch then runs from onCaptureCancelled or
            // notifyRecordingStopped. Otherwise the switch runs at once.
            mHandler.post(() -> {
                if (mCameraContext.isCapturing() || mCameraContext.isRecording()) {
                    mIsNeedToSwitchToPhoto = true;
                    mCameraContext.getShootingModeProvider().onWatchEvent(ShootingModeProvider.WatchEvent.CANCEL_SHOOTING);
                } else {
                    changeShootingModeToPhoto();
                }
            });
        }

        @Override
        public void requestSwitchToPhoto() {
            Log.v(TAG, "requestSwitchToPhoto");
            mHandler.post(() -> {
                // Here the mode launch goes through the command receiver without cancelling
                // anything first, and its result decides between updating the shortcut and center
                // button or reporting an error.
                if (mCameraContext.getCommandReceiver().onLaunchShootingMode(CommandId.SHOOTING_MODE_PHOTO)) {
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().getShootingModeShortcut().translateList(CommandId.SHOOTING_MODE_PHOTO);
                    mCameraContext.getLayerManager().getKeyScreenLayerManager().setCenterButtonProperty(new Pair<>(KeyScreenLayerManager.CenterButtonCapturingResourceType.NORMAL, 0));
                } else {
                    notifyCameraError(ErrorType.CHANGING_SHOOTING_MODE_NOT_AVAILABLE);
                }
            });
        }

        // Burst requests only log; burst events reach the controller through the capture
        // listeners.
        @Override
        public void requestBurstModeStart() {
            Log.v(TAG, "requestBurstModeStart");
        }

        @Override
        public void requestBurstModeStop() {
            Log.v(TAG, "requestBurstModeStop");
        }

        @Override
        public void requestCancelTimer() {
            Log.v(TAG, "requestCancelTimer");
            mHandler.post(() -> {
                // Only a running shutter timer is cancelled; otherwise the controller is told no
                // timer is running.
                if (mEngine.getShutterTimerManager().isTimerRunning()) {
                    mEngine.getShutterTimerManager().cancelShutterTimer();
                } else {
                    notifyCameraError(ErrorType.TIMER_IS_NOT_RUNNING);
                }
            });
        }

        @Override
        public void requestAngleChangeEvent(int orientation) {
            //need to do nothing
        }

        @Override
        public void setTouchFocus(float posX, float posY) {
            // A refusal sends onError with an empty string, because notifyCameraError converts the
            // null type.
            mHandler.post(() -> {
                if (!isTouchAeAfAvailable()) {
                    notifyCameraError(null);
                    return;
                }
                if (!requestTouchAeAfEvent(new PointF(posX, posY))) {
                    notifyCameraError(null);
                }
            });
        }

        @Override
        public void setFlashState(String flashState) {
            Log.v(TAG, "setFlashState : " + flashState);
            mHandler.post(() -> {
                // Flash changes are refused unless the engine's capture state is IDLE and the
                // flash restriction mode is 0.
                if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE) ||
                        mCameraSettings.getFlashRestrictionMode() != 0) {
                    notifyCameraError(null);
                    return;
                }

                // Modes whose flash type for the current facing is VIDEO_TORCH are driven through
                // the torch setting, and all others through the flash setting.
                boolean isVideoSpecific = mCameraContext.getShootingModeFeature().getSupportedFlashType(
                        mCameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;

                // setting values: 0 off, 1 auto, 2 on
                switch (flashState) {
                    case "auto_off":
                        if (isVideoSpecific) {
                            mCameraSettings.setTorch(1);
                        } else {
                            mCameraSettings.setFlash(1);
                        }
                        break;
                    case "on":
                        if (isVideoSpecific) {
                            mCameraSettings.setTorch(2);
                        } else {
                            mCameraSettings.setFlash(2);
                        }
                        break;
                    // Any string other than auto_off and on, including unknown ones, turns the
                    // light off.
                    case "off":
                    default:
                        if (isVideoSpecific) {
                            mCameraSettings.setTorch(0);
                        } else {
                            mCameraSettings.setFlash(0);
                        }
                        break;
                }
            });
        }

        @Override
        public void setTimerState(String timerState) {
            Log.v(TAG, "setTimerState : " + timerState);
            // runOnUiThread runs at once when already on the UI thread and otherwise queues on the
            // activity's handler, so stop() does not remove this work the way it removes mHandler
            // callbacks.
            mCameraContext.getActivity().runOnUiThread(() -> {
                if (!mEngine.isCurrentCaptureState(Engine.CaptureState.IDLE)) {
                    notifyCameraError(null);
                    return;
                }
                int timer;
                // Second counts map to setting values: "2" to 1, "5" to 2, "10" to 3, and "0" or
                // anything else to 0. The value goes to the back timer when facing is 1 and to the
                // front timer otherwise.
                switch (timerState) {
                    case "2":
                        timer = 1;
                        break;
                    case "5":
                        timer = 2;
                        break;
                    case "10":
                        timer = 3;
                        break;
                    case "0":
                    default:
                        timer = 0;
                        break;
                }
                if (mCameraSettings.getCameraFacing() == 1) {
                    mCameraSettings.setBackTimer(timer);
                } else {
                    mCameraSettings.setFrontTimer(timer);
                }
            });
        }

        @Override
        public void setLensState(String lensState) {
            Log.v(TAG, "setLensState, lensState = " + lensState);
            mHandler.post(() -> {
                // The requested lens string is only logged; the facing toggles through the command
                // receiver's switch-camera path, and a refusal is reported as
                // changing_camera_facing_not_available.
                if (!mCameraContext.getCommandReceiver().onSwitchCameraSelect(CameraContext.InputType.VIEW_CLICK)) {
                    notifyCameraError(ErrorType.CHANGING_CAMERA_FACING_NOT_AVAILABLE);
                }
            });
        }

        @Override
        public void setZoomLevel(double zoomLevel) {
            Log.v(TAG, "setZoomLevel : " + zoomLevel);
            // Unlike the step zoom requests, an unavailable zoom is ignored without an error. The
            // level is truncated to int before scaling, so 2.9 becomes 20 engine units; the zoom
            // manager extends its area and then animates from the current setting value to that
            // target.
            mHandler.post(() -> {
                if (!isZoomAvailable()) {
                    return;
                }
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().extendArea();
                mCameraContext.getLayerManager().getKeyScreenLayerManager().getZoomManager().startZoomLevelChangeAnimation(
                        ZoomManager.ZoomCategory.LEVEL, mCameraSettings.getZoomValue(), ((int) zoomLevel) * WATCH_ZOOM_RATIO_FACTOR);
            });
        }

        @Override
        public void notifyProviderVersion(String s) {
            Log.v(TAG, "notifyProviderVersion : " + s);
        }

        // Runs on the binder thread without posting and answers through notifySpecificState with
        // the current storage state.
        @Override
        public void isPhoneStorageAvailable() {
            Log.v(TAG, "isPhoneStorageAvailable");
            notifyStorageStatus();
        }

        @Override
        public void notifyControllerWidgetTerminated() {
            Log.v(TAG, "notifyControllerWidgetTerminated");
        }

        @Override
        public void notifyControllerWidgetLaunched() {
            Log.v(TAG, "notifyControllerWidgetLaunched");
        }

        @Override
        public void notifyControllerAppTerminated() {
            Log.v(TAG, "notifyControllerAppTerminated");
        }

        @Override
        public void notifyControllerAppLaunched() {
            Log.v(TAG, "notifyControllerAppLaunched");
        }

        @Override
        public void notifyProviderTerminated() {
            Log.v(TAG, "notifyProviderTerminated");
        }

        @Override
        public void notifyProviderLaunched() {
            Log.v(TAG, "notifyProviderLaunched");
        }

        @Override
        public void requestCameraTerminate() {
            Log.v(TAG, "requestCameraTerminate");
            // Posted so the camera finishes on the main thread.
            mHandler.post(mCameraContext::finish);
        }

        @Override
        public void notifySuccessMirroring(String deviceName) {
            Log.v(TAG, "notifySuccessMirroring Device name : " + deviceName);

            // Skips when the camera has stopped or a presentation is already showing, so repeated
            // success calls do not build a second dialog. After the presentation is connected the
            // engine's maker is reconnected, and only then is the flag set that lets
            // notifyCurrentState send.
            mHandler.post(() -> {
                if (!mCameraContext.isRunning()) {
                    Log.d(TAG, "notifySuccessMirroring - return, because camera is not running");
                    return;
                }
                if (mPresentationDialog != null && mPresentationDialog.isShowing()) {
                    Log.v(TAG, "notifySuccessMirroring presentation dialog already shown");
                    return;
                }
                connectExtraPreviewToDisplay();
                mEngine.reconnectMaker();
                mIsMirroringCompleted = true;
            });
        }
    };

    /**
     * Fits the extra preview into the attached display while keeping the fixed surface's aspect
     * ratio, first at full display height and, if that is too wide, at full display width. With a
     * 1920x1080 surface on a 1920x1080 display, width becomes 1080 * 1080 / 1920 = 607 and height
     * 1080. The view is hidden while its layout params change and shown again afterwards.
     */
    void calculateExtraSurfaceLayout() {
        if( mEngine.getExtraSurfaceView() == null) {
            Log.w(TAG, "calculateExtraSurfaceLayout : Returned because extra surfaceview is not created yet");
            return;
        }

        Log.v(TAG,"calculateExtraSurfaceLayout, display width = " + mAttachedDisplaySize.x + ", height = " + mAttachedDisplaySize.y);
        mEngine.getExtraSurfaceView().setVisibility(View.INVISIBLE);

        ViewGroup.LayoutParams layoutParams = mEngine.getExtraSurfaceView().getLayoutParams();
        double aspectRatioByHeight = 1f * mEngine.getFixedSurfaceSize().getHeight() / mEngine.getFixedSurfaceSize().getWidth();

        layoutParams.width = (int)(mAttachedDisplaySize.y * aspectRatioByHeight);
        layoutParams.height = mAttachedDisplaySize.y;
        // For example, on a display only 600 wide the 607 would overflow, so width becomes 600 and
        // height 600 * 1920 / 1080 = 1066.
        if (layoutParams.width > mAttachedDisplaySize.x) {
            double aspectRatioByWidth = 1f * mEngine.getFixedSurfaceSize().getWidth() / mEngine.getFixedSurfaceSize().getHeight();
            layoutParams.width = mAttachedDisplaySize.x;
            layoutParams.height = (int)(mAttachedDisplaySize.x * aspectRatioByWidth);
        }

        Log.v(TAG, "calculateExtraSurfaceLayout : width = " + layoutParams.width + ", height = " + layoutParams.height);
        mEngine.getExtraSurfaceView().setLayoutParams(layoutParams);

        mEngine.getExtraSurfaceView().setVisibility(View.VISIBLE);
    }

    /**
     * Finds the selected remote display route, stores the display's real size and builds a
     * Presentation on it, returning quietly when no route or presentation display exists. The size
     * must be stored and the extra surface created from the inflated layout before
     * calculateExtraSurfaceLayout sizes it.
     */
    void connectExtraPreviewToDisplay() {
        Log.v(TAG, "connectExtraPreviewToDisplay");

        MediaRouter mediaRouter = (MediaRouter) mCameraContext.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // route type 4: remote display
        MediaRouter.RouteInfo routeInfo = mediaRouter.getSelectedRoute(4);

        if (routeInfo == null) {
            return;
        }
        Display presentationDisplay = routeInfo.getPresentationDisplay();

        if (presentationDisplay == null) {
            return;
        }

        presentationDisplay.getRealSize(mAttachedDisplaySize);

        mPresentationDialog = new Presentation(mCameraContext.getContext(), presentationDisplay);


        // While the keyguard is locked the dialog window takes the keyguard dialog type.
        if ( Util.isKeyguardLocked(mCameraContext) ) {
            mPresentationDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG);
        }

        // Key presses on the remote display go to the camera's own key handlers; actions other
        // than down and up are not consumed.
        mPresentationDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return mCameraContext.onKeyDown(keyCode, event);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                return mCameraContext.onKeyUp(keyCode, event);
            }
            return false;
        });

        // The controller learns the presentation is ready once it shows; if the service is not yet
        // connected this is dropped, and onServiceConnected sends it again.
        mPresentationDialog.setOnShowListener(dialog -> {
            Log.v(TAG, "connectExtraPreviewToDisplay Presentation dialog is shown.");
            notifyPresentationInitialized();
        });

        mPresentationDialog.setContentView(R.layout.presentation_display_layout);

        mEngine.createExtraSurface(mPresentationDialog.findViewById(R.id.camera_extra_preview));
        calculateExtraSurfaceLayout();

        // If the display went away, show() throws and the reference is dropped, so the mirroring
        // check and disconnectExtraPreviewToDisplay treat the dialog as absent.
        try {
            mPresentationDialog.show();
        } catch (WindowManager.InvalidDisplayException ex) {
            Log.w(TAG, "connectExtraPreviewToDisplay Couldn't show presentation. Display was removed");
            mPresentationDialog = null;
        }
    }

    /**
     * Only a showing dialog is dismissed and cleared; one that exists but is not showing keeps its
     * reference.
     */
    void disconnectExtraPreviewToDisplay() {
        if (mPresentationDialog != null && mPresentationDialog.isShowing()) {
            mPresentationDialog.dismiss();
            mPresentationDialog = null;
        }
    }

    /**
     * The callback is registered and the version read before the state becomes CONNECTED, and
     * notifyCameraStarted needs CONNECTED to get past isNotifyNotAvailable, so this order matters.
     */
    private final ServiceConnection mRemoteControllerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A null binder or a camera that is no longer running leaves the state at
            // NO_CONNECTION without registering the callback.
            if (iBinder == null) {
                Log.e(TAG, "onServiceConnected : Return because iBinder is not available.");
                mConnectionState = NO_CONNECTION;
                return;
            }
            if (mCameraContext == null || !mCameraContext.isRunning()) {
                Log.e(TAG, "onServiceConnected : Return because camera is not available. Camera context is : "
                        + mCameraContext);
                mConnectionState = NO_CONNECTION;
                return;
            }

            mCameraControlService = ICameraControlAidl.Stub.asInterface(iBinder);
            if (mCameraControlService != null) {
                try {
                    mCameraControlService.registerCallback(mControllerServiceCallback);
                    mControllerVersion = getControllerVersion();
                    Log.v(TAG, "onServiceConnected " + componentName.getClassName() +
                            ", version : " + mControllerVersion);
                    mConnectionState = CONNECTED;
                    notifyCameraStarted();

                    // Sends again the presentation readiness that the show listener could not
                    // deliver while disconnected.
                    if (mPresentationDialog != null && mPresentationDialog.isShowing()) {
                        notifyPresentationInitialized();
                    }
                } catch (RemoteException e) {
                    Log.e(TAG, "onServiceConnected fail : RemoteException");
                }
            } else {
                Log.e(TAG, "onServiceConnected fail : CameraControlService is null");
            }
        }

        // Clears the binder and version, so version checks take their oldest branch until the next
        // connection; listeners registered by notifyCameraStarted stay registered.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.v(TAG, "onServiceDisconnected " + componentName.getClassName());
            mCameraControlService = null;
            mConnectionState = NO_CONNECTION;
            mControllerVersion = UNKNOWN_VERSION;
        }
    };

    /**
     * The flag is set before the remote call, so a RemoteException still leaves progress counting
     * and picture suppression active until the burst stops.
     */
    private void notifyBurstShotStarted() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyBurstShotStarted");
        try {
            // hold camera button set to burst shots
            if (mCameraSettings.getHoldCameraButtonTo() == 1) {
                mBurstShotStarted = true;
            }
            mCameraControlService.onBurstModeStart();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyBurstShotStarted fail : RemoteException");
        }
    }

    private void notifyBurstShotStopped() {
        // Cleared before the availability check, so the burst state resets even when nothing can
        // be sent. The stop call carries the image path of the latest media.
        mBurstShotStarted = false;

        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyBurstShotStopped");
        try {
            mCameraControlService.onBurstModeStop(mCameraContext.getLatestMedia().getImagePath());
        } catch (RemoteException e) {
            Log.e(TAG, "notifyBurstShotStopped fail : RemoteException");
        }
    }

    /**
     * Passes false, so errors go out even in modes that do not support the controller; a null type
     * is sent as an empty string.
     */
    private void notifyCameraError(String errorType) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        errorType = (errorType == null) ? "" : errorType;
        Log.d(TAG, "notifyCameraError : " + errorType);
        try {
            mCameraControlService.onError(errorType);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraError fail : RemoteException");
        }
    }

    private void notifyCameraFacing(int facing) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.d(TAG, "notifyCameraFacing : facing = " + facing);
        // Facing 1 is reported as back and every other value as front.
        String lensState = (facing == 1) ? LensState.BACK : LensState.FRONT;
        try {
            mCameraControlService.onSetLensState(lensState);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraFacing fail : RemoteException");
        }
    }

    /**
     * The estimated capture duration goes out before onStartCapture; it is skipped for controllers
     * below version 3.
     */
    void notifyCaptureStarted() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyCaptureStarted");
        try {
            notifyCaptureInfo();
            mCameraControlService.onStartCapture();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCaptureStarted fail : RemoteException");
        }
    }

    private void notifyCaptureInfo() {
        notifyDynamicShotCaptureDuration(mEngine.getEstimatedCaptureDuration());
    }

    /**
     * The first check also covers a null camera context. The JSON carries apiVersion 4, plus
     * cameraVersion 4 for controllers of version 2 or later. Listeners are registered even if the
     * remote call fails, and from then on camera events flow to the notify methods.
     */
    private void notifyCameraStarted() {
        if (mCameraContext == null || !mCameraContext.isRunning()) {
            Log.d(TAG, "notifyCameraStarted : Returned because camera is not running");
            return;
        }
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.v(TAG, "notifyCameraStarted");

        JSONObject object = new JSONObject();
        try {
            object.put("apiVersion", CAMERA_WATCH_SERVICE_VERSION);

            if (mControllerVersion >= 2) {
                object.put("cameraVersion", 4);
            }
        } catch (JSONException e) {
            Log.e(TAG, "notifyCameraStarted fail : JSONException");
        }
        try {
            mCameraControlService.onCameraStarted(object.toString());
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraStarted fail : RemoteException");
        }

        registerListener();
    }

    private void notifyDynamicShotCaptureDuration(int estimatedCaptureDurationTime) {
        // Milliseconds become whole seconds rounded up, and anything under one second is sent as
        // 0: 2500 becomes 3, 1000 becomes 1 and 999 becomes 0. Controllers below version 3 receive
        // nothing.
        if (mControllerVersion >= 3) {
            Log.d(TAG, "notifyDynamicShotCaptureDuration : estimatedCaptureDurationTime = " + estimatedCaptureDurationTime);
            int estimatedCaptureDurationTimeInSeconds = (estimatedCaptureDurationTime >= 1000) ? (int) Math.ceil(estimatedCaptureDurationTime / 1000f) : 0;
            notifySpecificState(WatchDynamicShot.DYNAMIC_SHOT_CAPTURE_DURATION, estimatedCaptureDurationTimeInSeconds);
        }
    }

    private void notifyFlashState(String flashState) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.d(TAG, "notifyFlashState : flashState = " + flashState);
        try {
            mCameraControlService.onSetFlashState(flashState);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyFlashState fail : RemoteException");
        }
    }

    private void notifyOrientationState(int orientation) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.d(TAG, "notifyOrientationState : orientation = " + orientation);
        try {
            mCameraControlService.onSetOrientationState(orientation);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyOrientationState fail : RemoteException");
        }
    }

    private void notifyPictureCount(int burstCount) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.d(TAG, "notifyPictureCount");
        try {
            mCameraControlService.onPictureTakenCount(burstCount);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPictureCount fail : RemoteException");
        }
    }

    private void notifyPresentationInitialized() {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.v(TAG, "notifyPresentationInitialized");
        try {
            mCameraControlService.onPresentationInitialized();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPresentationInitialized fail: RemoteException");
        }
    }

    /**
     * A surface whose width and height are both 0 counts as not ready; a size with only one zero
     * side is still sent.
     */
    private void notifyPreviewState() {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Size size = mEngine.getFixedSurfaceSize();
        if (size.getWidth() == 0 && size.getHeight() == 0) {
            Log.d(TAG, "notifyPreviewState : Returned because previewSize is not available");
            return;
        }
        Log.d(TAG, "notifyPreviewState");
        try {
            mCameraControlService.onSetPreviewState(size.getWidth(), size.getHeight());
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPreviewState fail : RemoteException");
        }
    }

    /**
     * Resolves a key to its current value and forwards it. The RECORDING_TIME case also matches
     * WatchRecording.RECORDING_TIME because both constants are "recordingTime"; any other key only
     * logs an error.
     */
    private void notifySpecificState(String state) {
        switch (state) {
            case WatchRecording.IS_RECORDING_SNAPSHOT_AVAILABLE:
                boolean isRecordingSnapshotAvailable = mEngine.getRecordingManager().isSnapshotAvailable();
                notifySpecificState(state, isRecordingSnapshotAvailable);
                break;
            case State.RECORDING_TIME:
                long recordingTime = mEngine.getRecordingManager().getTotalRecordingTimeInMs();
                notifySpecificState(state, recordingTime);
                break;
            case State.CALL_STATUS:
                String callStatus = mCameraSettings.getCallStatus() == 1 ? State.CALL_STATE_ON
                        : State.CALL_STATE_OFF;
                notifySpecificState(state, callStatus);
                break;
            default:
                Log.e(TAG, "notifySpecificState : invalid state key!");
                break;
        }
    }

    /**
     * Wraps one key/value pair in a JSON object; if put throws, the remote call is still made with
     * the object as it stands.
     */
    private void notifySpecificState(String key, Object value) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.d(TAG, "notifySpecificState state key : " + key + ", value : " + value);

        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException e) {
            Log.e(TAG, "notifySpecificState fail : JSONException");
        }
        try {
            mCameraControlService.onSetSpecificStates(object.toString());
        } catch (RemoteException e) {
            Log.e(TAG, "notifySpecificState fail : RemoteException");
        }
    }

    /**
     * Storage state is recomputed from the current storage setting on every request.
     */
    private void notifyStorageStatus() {
        notifySpecificState(State.STORAGE_AVAILABLE, StorageUtils.getUpdatedStorageStatus(mCameraSettings.getStorage()));
    }

    private void notifyTimerCanceled() {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.v(TAG, "notifyTimerCanceled");
        try {
            mCameraControlService.onCancelTimer();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyTimerCanceled fail : RemoteException");
        }
    }

    private void notifyTimerStarted() {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.v(TAG, "notifyTimerStarted");
        try {
            mCameraControlService.onTimerStart();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyTimerStarted fail : RemoteException");
        }
    }

    private void notifyTimerState(String timer) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.v(TAG, "notifyTimerState, timer = " + timer);
        try {
            mCameraControlService.onSetTimerState(timer);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyTimerState fail : RemoteException");
        }
    }

    /**
     * Receives the raw engine zoom value from the settings listener and divides it here, so 25
     * becomes 2.
     */
    private void notifyZoomLevel(int zoom) {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.d(TAG, "notifyZoomLevel : " + zoom);
        try {
            int zoomLevel = zoom / WATCH_ZOOM_RATIO_FACTOR;
            mCameraControlService.onSetZoomLevel(zoomLevel);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyZoomLevel fail : RemoteException");
        }
    }

    /**
     * Sends minimum, maximum and step count, all in controller units, through the zoom getters.
     */
    void notifyZoomRange() {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        Log.d(TAG, "notifyZoomRange");
        try {
            mCameraControlService.onSetZoomRange(getMinZoomLevel(), getMaxZoomLevel(), getTotalZoomLevel());
        } catch (RemoteException e) {
            Log.e(TAG, "notifyZoomRange fail : RemoteException");
        }
    }

    // facing: 1 back, 0 front; timer values: 1 = 2s, 2 = 5s, 3 = 10s
    private String getTimerString(int timer) {
        // A dimmed timer for the current facing reports disabled whatever its value; facing values
        // other than 0 and 1 skip the dim check.
        if ((mCameraSettings.getCameraFacing() == 1 &&
                mDimArray[Key.BACK_TIMER.ordinal()]) ||
                (mCameraSettings.getCameraFacing() == 0 &&
                mDimArray[Key.FRONT_TIMER.ordinal()])) {
            return State.DISABLED;
        }

        switch (timer) {
            case 1:
                return State.TIMER_2_SECOND;
            case 2:
                return State.TIMER_5_SECOND;
            case 3:
                return State.TIMER_10_SECOND;
            case 0:
            default:
                return State.TIMER_OFF;
        }
    }

    /**
     * Controllers that support API 3 report their own version, API 2 yields 2 and anything else 1.
     * A failed remote call yields -1, which sends every later version check to its oldest branch.
     */
    private int getControllerVersion() {
        try {
            if (mCameraControlService.isSupportWatchApi(3)) {
                return mCameraControlService.getVersion();
            }
            if (mCameraControlService.isSupportWatchApi(2)) {
                return 2;
            }
            return 1;
        } catch (RemoteException e) {
            Log.e(TAG, "getControllerVersion fail : RemoteException");
            return UNKNOWN_VERSION;
        }
    }

    /**
     * Started only while the camera is running; any exception from startService is caught and
     * logged.
     */
    private void startCameraControllerService() {
        if (mCameraContext != null && mCameraContext.isRunning()) {
            Log.v(TAG, "startCameraControllerService");
            try {
                Intent intent = new Intent(ACTION);
                intent.setPackage(mPackageName);
                mCameraContext.getContext().startService(intent);
            } catch (Exception e) {
                Log.d(TAG, "startCameraControllerService fail.");
            }
        } else {
            Log.d(TAG, "It is failed to start service because appContext is not available.");
        }
    }

    /**
     * Stops the service through the same package-restricted intent that started it.
     */
    private void stopCameraControllerService() {
        Log.v(TAG, "stopCameraControllerService");
        Intent intent = new Intent(ACTION);
        intent.setPackage(mPackageName);
        mCameraContext.getContext().stopService(intent);
    }

    void notifyCameraTerminated() {
        // Only the connection is checked here, not whether the camera is running, so termination
        // can still be reported while the camera is shutting down. Listeners are removed even if
        // the service is not connected or the remote call fails.
        if (!isConnected()) {
            Log.w(TAG, "notifyCameraTerminated : Returned because service is not available");
            unregisterListener();
            return;
        }
        Log.v(TAG, "notifyCameraTerminated");
        try {
            mCameraControlService.onCameraTerminated();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCameraTerminated fail : RemoteException");
        }
        unregisterListener();
    }

    void notifyCompleteQuickTakeRecording() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyCompleteQuickTakeRecording");
        try {
            mCameraControlService.onCompleteQuickTakeRecording();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCompleteQuickTakeRecording fail : RemoteException");
        }
    }

    /**
     * Sends one JSON snapshot of the whole camera state. Controllers of version 2 or later get
     * isRecordingMode and get nothing while quick take recording runs, while older ones get the
     * hold-button action as holdShotType. Zoom fields are in controller units, timestamp is always
     * 0, and a JSON or remote failure drops the whole report.
     */
    void notifyCurrentState() {
        if (isNotifyNotAvailable(false) || !mIsMirroringCompleted) {
            Log.d(TAG, "notifyCurrentState : Returned because service is not ready.");
            return;
        }
        if (mControllerVersion >= 2 && mCameraSettings.isQuickTakeRecordingRunning()) {
            Log.d(TAG, "notifyCurrentState : Returned because quick take recording running.");
            return;
        }
        String lensState = (mCameraSettings.getCameraFacing() == 1) ? LensState.BACK : LensState.FRONT;
        int modeSupported = mCameraContext.getShootingModeFeature().isWatchModeSupported() ? 1 : 0;
        Log.v(TAG, "notifyCurrentState : modeSupported = " + modeSupported + ", mShootingModeString = " + mShootingModeString);

        JSONObject object = new JSONObject();
        try {
            if (mControllerVersion >= 2) {
                object.put("isRecordingMode", mCameraContext.getShootingModeFeature().isRecordingMode());
            } else {
                object.put("holdShotType", getCameraButtonToString(mCameraSettings.getHoldCameraButtonTo()));
            }

            object.put("modeName", mShootingModeString);
            object.put("isSupported", modeSupported);

            object.put("lensState", lensState);
            object.put("flashState", getFlashState());

            // Uses getTimer rather than a facing-specific timer, while getTimerString still
            // applies the dim state of the current facing.
            object.put("timerState", getTimerString(mCameraSettings.getTimer()));

            object.put("zoomLevel", getZoomValue());
            object.put("zoomMin", getMinZoomLevel());
            object.put("zoomMax", getMaxZoomLevel());
            object.put("zoomStep", getTotalZoomLevel());

            object.put("timestamp", 0);

            object.put("previewWidth", mEngine.getFixedSurfaceSize().getWidth());
            object.put("previewHeight", mEngine.getFixedSurfaceSize().getHeight());
            object.put("orientation", mOrientation);
            object.put("callStatus", getCallStatus());
            object.put("isStorageAvailable", StorageUtils.getUpdatedStorageStatus(mCameraSettings.getStorage()));
            mCameraControlService.onSetCurrentStates(object.toString());
        } catch (JSONException e) {
            Log.e(TAG, "notifyCurrentState fail : JSONException");
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCurrentState fail : RemoteException");
        }
    }

    private String getCallStatus() {
        return mCameraSettings.getCallStatus() == 1 ? State.CALL_STATE_ON : State.CALL_STATE_OFF;
    }

    /**
     * The current facing's supported flash type picks the torch or flash setting, the same choice
     * setFlashState makes.
     */
    private String getFlashState() {
        boolean isVideoSpecific = mCameraContext.getShootingModeFeature().getSupportedFlashType(
                mCameraSettings.getCameraFacing()) == ShootingModeFeature.SupportedFlashType.VIDEO_TORCH;

        return isVideoSpecific ? getTorchString(mCameraSettings.getTorch()) : getFlashString(mCameraSettings.getFlash());
    }

    /**
     * Both auto (1) and any unknown value report auto_off.
     */
    private String getTorchString(int torchMode) {
        switch (torchMode) {
            case 0:
                return State.OFF;
            case 2:
                return State.ON;
            default:
                return State.AUTO_OFF;
        }
    }

    /**
     * Same mapping as getTorchString, applied to the flash setting.
     */
    private String getFlashString(int flash) {
        switch (flash) {
            case 0:
                return State.OFF;
            case 2:
                return State.ON;
            default:
                return State.AUTO_OFF;
        }
    }

    /**
     * Sent with a null payload; during a counted burst single pictures are not reported, and the
     * progress counts are sent in their place.
     */
    void notifyPictureTaken() {
        if (isNotifyNotAvailable(false)) {
            return;
        }
        if (mBurstShotStarted) {
            Log.d(TAG, "notifyPictureTaken : Returned because burst shot is progressing");
            return;
        }

        Log.d(TAG, "notifyPictureTaken");
        try {
            mCameraControlService.onPictureTaken(null);
        } catch (RemoteException e) {
            Log.e(TAG, "notifyPictureTaken fail : RemoteException");
        }
    }

    void notifyCancelCapture() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyCancelCapture");
        try {
            mCameraControlService.onCancelCapture();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyCancelCapture fail : RemoteException");
        }
    }

    /**
     * After the pause call the total recording time is sent, even if onPauseRecording threw.
     */
    void notifyRecordingPaused() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyRecordingPaused");
        try {
            mCameraControlService.onPauseRecording();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingPaused fail : RemoteException");
        }
        notifySpecificState(WatchRecording.RECORDING_TIME);
    }

    void notifyRecordingResumed() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyRecordingResumed");
        try {
            mCameraControlService.onResumeRecording();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingResumed fail : RemoteException");
        }
    }

    /**
     * For controllers of version 2 or later during quick take recording, the quick take start
     * replaces the normal start. Otherwise snapshot availability is sent before onStartRecording.
     */
    void notifyRecordingStarted() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyRecordingStarted");
        try {
            if (mControllerVersion >= 2 && mCameraSettings.isQuickTakeRecordingRunning()) {
                notifyStartQuickTakeRecording();
            } else {
                notifySpecificState(WatchRecording.IS_RECORDING_SNAPSHOT_AVAILABLE);
                mCameraControlService.onStartRecording();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingStarted fail : RemoteException");
        }
    }

    /**
     * A pending stop-and-switch comes first: the mode switch runs before the availability check
     * and no stop is reported. Quick take recordings end with the quick take completion call for
     * controllers of version 2 or later.
     */
    void notifyRecordingStopped() {
        if (mIsNeedToSwitchToPhoto) {
            changeShootingModeToPhoto();
            return;
        }
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyRecordingStopped");
        try {
            if (mControllerVersion >= 2 && mCameraSettings.isQuickTakeRecordingRunning()) {
                notifyCompleteQuickTakeRecording();
            }  else {
                mCameraControlService.onStopRecording(null);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyRecordingStopped fail : RemoteException");
        }
    }

    void notifyStartQuickTakeRecording() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyStartQuickTakeRecording");
        try {
            mCameraControlService.onStartQuickTakeRecording();
        }catch (RemoteException e) {
            Log.e(TAG, "notifyStartQuickTakeRecording fail : RemoteException");
        }
    }

    void notifyStopCapture() {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        Log.d(TAG, "notifyStopCapture");
        try {
            mCameraControlService.onStopCapture();
        } catch (RemoteException e) {
            Log.e(TAG, "notifyStopCapture fail : RemoteException");
        }
    }

    /**
     * Sends the latest media's thumbnail, except while a counted burst runs and, for burst-group
     * media, except when it is not the best photo.
     */
    void notifyThumbnailUpdated(boolean isBestPhoto) {
        if (isNotifyNotAvailable(true)) {
            return;
        }
        if (mBurstShotStarted) {
            Log.d(TAG, "notifyThumbnailUpdated : Returned because ignore during burst");
            return;
        }
        // group type 1: burst shot group
        if (mCameraContext.getLatestMedia().getGroupType() == 1 && !isBestPhoto) {
            Log.d(TAG, "notifyThumbnailUpdated : Returned because burst shot thumbnail must best photo content");
            return;
        }
        // The type of the engine's last content sets both the reported type and which thumbnail is
        // read from the latest media.
        int thumbnailContentType = (mEngine.getLastContentData().getContentType() == ContentData.Type.IMAGE) ?
                PhotoContentType.IMAGE : PhotoContentType.VIDEO;

        Log.d(TAG, "notifyThumbnailUpdated thumbnailContentType :" + thumbnailContentType);

        Bitmap thumbnailBitmap = (thumbnailContentType == PhotoContentType.IMAGE) ?
                mCameraContext.getLatestMedia().getImageThumbnail() : mCameraContext.getLatestMedia().getVideoThumbnail();

        Bitmap sendBitmap;
        // A missing thumbnail is replaced by the image or video error drawable, so the controller
        // still receives a bitmap.
        if (thumbnailBitmap == null) {
            Log.e(TAG, "notifyThumbnailUpdated : thumbnail bitmap is invalid, so send the broken bitmap");
            sendBitmap = ImageUtils.getBitmap(mCameraContext.getContext(),
                    mEngine.getLastContentData().getContentType() == ContentData.Type.IMAGE ?
                            R.drawable.camera_main_btn_02_image_error : R.drawable.camera_main_btn_02_video_error);
        } else {
            // The scale makes the shorter side 480 after a 270 degree rotation: a 4000x3000 image
            // scales by 480 / 3000 = 0.16 and is sent as 480x640.
            float minRatioBetweenReferenceAndThumbnailWidth = THUMBNAIL_HEIGHT / ((thumbnailBitmap.getWidth() > thumbnailBitmap.getHeight())
                    ? thumbnailBitmap.getHeight() : thumbnailBitmap.getWidth());

            Matrix matrix = new Matrix();
            matrix.postRotate(270);
            matrix.postScale(minRatioBetweenReferenceAndThumbnailWidth, minRatioBetweenReferenceAndThumbnailWidth);
            sendBitmap = Bitmap.createBitmap(thumbnailBitmap, 0, 0, thumbnailBitmap.getWidth(),
                    thumbnailBitmap.getHeight(), matrix, true);
        }

        try {
            // Controllers of version 2 or later get the content type with the bitmap, and older
            // ones get the bitmap alone.
            if (mControllerVersion >= 2) {
                mCameraControlService.onUpdateThumbnail2(sendBitmap, thumbnailContentType);
            } else {
                mCameraControlService.onUpdateThumbnail(sendBitmap);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "notifyThumbnailUpdated fail : RemoteException");
        }
    }

    // 0 take picture, 2 create gif, otherwise burst shots
    private String getCameraButtonToString(int mBtnSetting) {
        // Only reached for controllers below version 2, through holdShotType in
        // notifyCurrentState.
        switch(mBtnSetting) {
            case 0:
                return PictureSetting.VALUE_TAKE_PICTURE;
            case 2:
                return MotionPhoto.MOTION_PHOTO_TYPE_GIF;
            default:
                return PictureSetting.VALUE_BURST_SHOTS;
        }
    }

    /**
     * Controllers below version 2 are never told; others get cameraSettingStatus set to "1".
     */
    void notifyCameraSettingActivityStarted() {
        if (mControllerVersion >= 2) {
            if (isNotifyNotAvailable(false)) {
                return;
            }
            Log.d(TAG, "notifyCameraSettingActivityStarted");
            notifySpecificState(State.CAMERA_SETTING_STATUS, State.CAMERA_SETTING_ON);
        }
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int facing, boolean ignorePauseState) {
        Log.v(TAG, "onShootingModeChanged : shootingMode : " + shootingMode + ", facing : " + facing);

        // The cached name is what notifyCurrentState sends as modeName; mode id 30 is reported
        // under the name of mode id 28.
        mShootingModeString = mCameraContext.getShootingModeProvider().getCurrentShootingModeName();
        if (mCameraContext.getShootingModeProvider().isCurrentShootingModeId(30)) {
            mShootingModeString = CameraShootingMode.getShootingModeNameByModeId(28);
        }

        // Facing is sent only when ignorePauseState is true.
        if (ignorePauseState) {
            notifyCameraFacing(facing);
        }
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        // The raw orientation is rounded first, so changes that round to the same value send
        // nothing; the stored value also feeds the full state report.
        int newOrientation = Util.roundOrientation(orientation);
        if (mOrientation != newOrientation) {
            Log.v(TAG, "onCameraOrientationChanged : " + newOrientation);
            mOrientation = newOrientation;
            notifyOrientationState(newOrientation);
        }
    }

    @Override
    public void onPreviewLayoutChanged() {
        Log.v(TAG, "onPreviewLayoutChanged");
        notifyPreviewState();
    }

    @Override
    public void onCameraSettingChanged(Key key, int value) {
        // Ignored while the camera is not running. FLASH_RESTRICTION_MODE is registered but
        // reaches the default case, so it sends nothing.
        if (!mCameraContext.isRunning()) {
            return;
        }
        Log.d(TAG, "onCameraSettingChanged : key=" + key.name() + ", value=" + value);

        switch (key) {
            case BACK_FLASH:
            case FRONT_FLASH:
                // auto state is reported through light condition changes
                if (value == 1) {
                    break;
                }
                notifyFlashState(getFlashString(value));
                break;
            case BACK_TIMER:
            case FRONT_TIMER:
                notifyTimerState(getTimerString(value));
                break;
            // Values arrive in engine units and notifyZoomLevel divides them.
            case ZOOM_VALUE:
                notifyZoomLevel(value);
                break;
            case BACK_TORCH:
                // Torch auto (1) is skipped like flash auto, so light condition changes report it.
                if (value == 1) {
                    break;
                }
                notifyFlashState(getTorchString(value));
                break;
            default:
                break;
        }
    }

    /**
     * Called from notifyCameraStarted once connected, so events flow only after the controller is
     * attached; every registration here has a matching call in unregisterListener.
     */
    private void registerListener() {
        Log.v(TAG, "registerListener");
        mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        mCameraContext.getPreviewManager().registerPreviewLayoutChangedListener(this);
        mEngine.registerBurstCaptureEventListener(this);
        mEngine.registerAgifBurstCaptureEventListener(this);
        mCameraSettings.registerCameraSettingChangedListener(Key.BACK_FLASH, this);
        mCameraSettings.registerCameraSettingChangedListener(Key.FRONT_FLASH, this);
        mCameraSettings.registerCameraSettingChangedListener(Key.BACK_TORCH, this);
        mCameraSettings.registerCameraSettingChangedListener(Key.FLASH_RESTRICTION_MODE, this);
        mCameraSettings.registerCameraSettingChangedListener(Key.BACK_TIMER, this);
        mCameraSettings.registerCameraSettingChangedListener(Key.FRONT_TIMER, this);
        mCameraSettings.registerCameraSettingChangedListener(Key.ZOOM_VALUE, this);
        mCameraSettings.registerDimChangedListener(Key.BACK_TIMER, mDimChangedListener);
        mCameraSettings.registerDimChangedListener(Key.FRONT_TIMER, mDimChangedListener);
        mEngine.getCallbackManager().registerLightConditionListener(this);
        mEngine.registerCaptureEventListener(this);
        CameraOrientationEventManager.getInstance(mCameraContext.getContext()).registerListener(this);
    }

    /**
     * Called from notifyCameraTerminated whether or not the service is connected; the orientation
     * listener is removed first.
     */
    private void unregisterListener() {
        Log.v(TAG, "unregisterListener");
        CameraOrientationEventManager.getInstance(mCameraContext.getContext()).unregisterListener(this);
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
        mCameraContext.getPreviewManager().unregisterPreviewLayoutChangedListener(this);
        mEngine.unregisterBurstCaptureEventListener(this);
        mEngine.unregisterAgifBurstCaptureEventListener(this);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.BACK_FLASH, this);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.FRONT_FLASH, this);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.BACK_TORCH, this);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.BACK_TIMER, this);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.FRONT_TIMER, this);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.FLASH_RESTRICTION_MODE, this);
        mCameraSettings.unregisterCameraSettingChangedListener(Key.ZOOM_VALUE, this);
        mCameraSettings.unregisterDimChangedListener(Key.BACK_TIMER, mDimChangedListener);
        mCameraSettings.unregisterDimChangedListener(Key.FRONT_TIMER, mDimChangedListener);
        mEngine.getCallbackManager().unregisterLightConditionListener(this);
        mEngine.unregisterCaptureEventListener(this);
    }

    private static final class LensState {
        static final String FRONT = "front";
        static final String BACK = "back";
    }

    /**
     * String values exchanged with the controller in JSON fields and in flash and timer calls; the
     * timer strings are seconds.
     */
    private static final class State {
        static private final String AUTO_OFF = "auto_off";
        static private final String ON = "on";
        static private final String OFF = "off";
        static private final String DISABLED = "disabled";
        static private final String TIMER_OFF = "0";
        static private final String TIMER_2_SECOND = "2";
        static private final String TIMER_5_SECOND = "5";
        static private final String TIMER_10_SECOND = "10";
        static private final String CALL_STATUS = "callStatus";
        static private final String RECORDING_TIME = "recordingTime";
        static private final String CAMERA_SETTING_STATUS = "cameraSettingStatus";
        static private final String CAMERA_SETTING_ON = "1";
        static private final String STORAGE_AVAILABLE = "isStorageAvailable";
        static private final String CALL_STATE_ON = "call_state_on";
        static private final String CALL_STATE_OFF = "call_state_off";
    }

    /**
     * Only DARK and VERY_DARK count as dark when auto flash state is reported.
     */
    private static final class LightCondition {
        static private final int INVALID = -1;
        static private final int DARK = 4;
        static private final int VERY_DARK = 5;
    }

    private static final class PictureSetting {
        static private final String VALUE_BURST_SHOTS = "burst_shots";
        static private final String VALUE_TAKE_PICTURE = "take_picture";
    }

    private static final class MotionPhoto {
        static private final String MOTION_PHOTO_TYPE_GIF = "create_gif";
    }

    /**
     * Content type numbers sent with thumbnails to controllers of version 2 or later.
     */
    private static final class PhotoContentType {
        static private final int IMAGE = 0;
        static private final int VIDEO = 1;
    }

    private static final class WatchRecording {
        static private final String RECORDING_TIME = "recordingTime";
        private static final String IS_RECORDING_SNAPSHOT_AVAILABLE = "isRecordingSnapshotAvailable";
    }

    private static final class WatchDynamicShot {
        private static final String DYNAMIC_SHOT_CAPTURE_DURATION = "dynamicShotCaptureDuration";
    }

    /**
     * Error codes passed to onError; refusals without a specific code send an empty string.
     */
    private static final class ErrorType {
        static private final String CAPTURE_NOT_AVAILABLE = "capture_not_available";
        static private final String CHANGING_CAMERA_FACING_NOT_AVAILABLE = "changing_camera_facing_not_available";
        static private final String CAPTURING = "capturing";
        static private final String RECORDING_NOT_AVAILABLE = "recording_not_available";
        static private final String RECORDING_IS_NOT_IN_PROGRESS = "recording_is_not_in_progress";
        static private final String ZOOM_NOT_AVAILABLE = "zoom_not_available";
        static private final String CHANGING_SHOOTING_MODE_NOT_AVAILABLE = "changing_shooting_mode_not_available";
        static private final String TIMER_IS_NOT_RUNNING = "timer_is_not_running";
    }
}
