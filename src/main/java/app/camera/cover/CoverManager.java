/*
 * Tracks the attached phone cover and, for the LED back cover type, keeps a LedBackManager bound
 * to the cover's SDK service. It feeds that service camera facing, orientation, shooting mode and
 * recording start/stop, while CaptureCoverListener sends capture starts. Cover changes arrive from
 * ScoverManager through onCoverStateChanged, which records type and attach state. While the camera
 * runs, it also creates or tears down the LedBackManager and the orientation and shooting-mode
 * listeners. Generic camera events are looked up in EventActionMap and routed to the static
 * recording notifiers. Every notifier first checks that ledBackManager is non-null and that
 * isLedCoverAttached() holds, so they do nothing when the cover is absent or of another type.
 */
package app.camera.cover;

import accessibility.AccessoryCoverReceiver;

import ledback.LedBackManager;
import ledback.LedBackServiceConnection;
import ledbacksdk.ILedBackSdkService;
import ledbacksdk.LedBackSdkServiceProxy;

import app.geometry.GeometryUtils;

import app.camera.misc.DispatchRunnable;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.Util;

import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Optional;

public final class CoverManager extends ScoverManager.StateListener implements CameraOrientationEventManager.CameraOrientationEventListener, CameraSettings.ShootingModeChangedListener, CameraGenericEvent.EventListener {
    /**
     * Exactly the five event ids keyed in EventActionMap; the constructor registers this set with
     * the camera and HidAccessoryManager.clear unregisters the same set.
     */
    public final EnumSet recordingEvents;
    /**
     * Non-null only between initLedBackManager and clearLedBackManager; every notifier treats null
     * as nothing to do.
     */
    public LedBackManager ledBackManager = null;
    public final AccessoryCoverReceiver broadcastReceiver;
    public final EventActionMap eventActionMap;
    public final CaptureCoverListener captureListener;
    public ScoverManager scoverManager;
    /**
     * Posted with a 500 ms delay when a cover of type 1 or 8 closes; removing it before each post
     * keeps at most one pending.
     */
    public final DispatchRunnable coverCloseRunnable;
    public Engine engine;
    public Camera camera;
    /**
     * Stays 2 until a real, non-fake cover state is read. It is reset to 2 on a null or fake
     * state, and on detach while the camera is not running. isLedCoverAttached requires 14.
     */
    public int coverType = 2;
    public boolean coverAttached = false;
    /**
     * Last orientation code sent to the LED service; -1 means none was sent, so the first value
     * after init or clear always goes through.
     */
    public int lastOrientation = -1;

    public CoverManager(Camera camera, Engine engine) {
        super();
        this.coverCloseRunnable = new DispatchRunnable(this, 12);
        this.recordingEvents = EnumSet.of(CameraGenericEvent.EventId.RECORDING_RESUMED, CameraGenericEvent.EventId.RECORDING_STOPPED, CameraGenericEvent.EventId.RECORDING_PAUSED, CameraGenericEvent.EventId.RECORDING_STARTED, CameraGenericEvent.EventId.CAMERA_FACING_CHANGED);
        this.eventActionMap = new EventActionMap(this);
        this.broadcastReceiver = new AccessoryCoverReceiver(this, 2);
        this.captureListener = new CaptureCoverListener(this);
        // Assigned before the cover state is read because initLedBackManager, called below, uses
        // camera, engine, broadcastReceiver and captureListener.
        this.camera = camera;
        this.engine = engine;
        this.scoverManager = new ScoverManager(camera.getApplicationContext());
        ScoverState scoverState = scoverManager.getCoverState();
        // A null or fake cover state leaves coverType at 2 and coverAttached false, so no LED
        // manager is created; the listener is still registered so a later attach is seen.
        if (scoverState != null && !scoverState.isFakeCover()) {
            this.coverType = scoverState.getType();
            this.coverAttached = scoverState.getAttachState();
            Log.i("CoverManager", "CoverManager init - mCoverType " + this.coverType + " mIsCoverAttached " + this.coverAttached);
            if (this.isLedCoverAttached()) {
                this.initLedBackManager();
            }
        }
        scoverManager.registerListener(this);
        this.camera.registerGenericEventListener(this.recordingEvents, this);
    }

    /**
     * Static and given the owning manager by onGenericEvent. It sends transaction code 8 on
     * recording start or resume for facing 0, with the same parcel handling and unbound warning as
     * the capture-start request but without its timer check.
     */
    public static void notifyStartVideoRecording(CoverManager coverManager) {
        if (coverManager.ledBackManager == null) return;
        if (!coverManager.isLedCoverAttached()) return;
        if (coverManager.camera.getCameraSettings().getCameraFacing() != 0)
            return;
        Log.i("CoverManager", "notifyStartVideoRecording");
        LedBackManager ledBackManager = coverManager.ledBackManager;
        GeometryUtils.logInfo("startLEDVideoRecording");
        ILedBackSdkService service = ledBackManager.ledBackSdkService;
        if (service != null && ledBackManager.ledCoverServiceBound) {
            try {
                LedBackSdkServiceProxy proxy = (LedBackSdkServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sec.android.cover.ledback.ILedBackSdkService");
                    proxy.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                GeometryUtils.logException(exception);
            }
            return;
        }
        GeometryUtils.logWarning("setState service not bound; mLedCoverServiceBound=" + ledBackManager.ledCoverServiceBound + ", mILedBackSdkService=" + ledBackManager.ledBackSdkService);
    }

    /**
     * Mirror of notifyStartVideoRecording that sends transaction code 9, used on recording stop
     * and pause.
     */
    public static void notifyStopVideoRecording(CoverManager coverManager) {
        if (coverManager.ledBackManager == null) return;
        if (!coverManager.isLedCoverAttached()) return;
        if (coverManager.camera.getCameraSettings().getCameraFacing() != 0)
            return;
        Log.i("CoverManager", "notifyStopVideoRecording");
        LedBackManager ledBackManager = coverManager.ledBackManager;
        GeometryUtils.logInfo("stopLEDVideoRecording");
        ILedBackSdkService service = ledBackManager.ledBackSdkService;
        if (service != null && ledBackManager.ledCoverServiceBound) {
            try {
                LedBackSdkServiceProxy proxy = (LedBackSdkServiceProxy) service;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.sec.android.cover.ledback.ILedBackSdkService");
                    proxy.remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException exception) {
                GeometryUtils.logException(exception);
            }
            return;
        }
        GeometryUtils.logWarning("setState service not bound; mLedCoverServiceBound=" + ledBackManager.ledCoverServiceBound + ", mILedBackSdkService=" + ledBackManager.ledBackSdkService);
    }

    /**
     * Undoes initLedBackManager: it unregisters the capture listener and the timer receiver, drops
     * queued requests and unbinds the service. A second call does nothing because ledBackManager
     * is null afterwards.
     */
    public final void clearLedBackManager() {
        if (this.ledBackManager == null) return;

        Log.i("CoverManager", "clearLedBackManager");
        this.engine.getCaptureManager().unregisterCaptureEventListener(this.captureListener);
        if (camera != null && broadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(camera.getApplicationContext(), broadcastReceiver);
        }
        LedBackManager manager = this.ledBackManager;
        GeometryUtils.logInfo("end");
        manager.requestQueue.clear();
        // The cached LED states are reset only when a bind had succeeded; the manager object is
        // dropped right after in either case.
        if (manager.ledCoverServiceBound) {
            manager.context.unbindService(manager.serviceConnection);
            manager.ledCoverServiceBound = false;
            manager.frontCameraState = false;
            manager.recordingState = false;
            manager.recordingModeState = false;
            manager.pausedState = false;
            manager.timerState = false;
            manager.shutterIconState = false;
            manager.orientationState = false;
            manager.attachedState = false;
        } else {
            GeometryUtils.logWarning("end service not bound; mLedCoverServiceBound=" + manager.ledCoverServiceBound + ", mILedBackSdkService=" + manager.ledBackSdkService);
        }
        // Reset so the next LED manager receives its first orientation even when it equals the
        // last one sent.
        this.lastOrientation = -1;
        this.ledBackManager = null;
    }

    /**
     * Does nothing while ledBackManager is non-null. It binds the LED service only if a fresh
     * cover query shows an attached type-14 cover. It registers the timer broadcasts and the
     * capture listener either way, then pushes the current facing and recording mode.
     */
    public final void initLedBackManager() {
        if (this.ledBackManager == null) {
            Log.i("CoverManager", "initLedBackManager");
            Context context = this.camera.getApplicationContext();
            LedBackManager manager = new LedBackManager();
            // The manager is stored in ledBackManager before binding, so notifyCameraFacing and
            // notifyRecordingMode at the end pass their null check.
            LinkedList requestQueue = manager.requestQueue = new LinkedList<>();
            LedBackServiceConnection connection = manager.serviceConnection = new LedBackServiceConnection(manager);
            manager.context = context;
            this.ledBackManager = manager;
            GeometryUtils.logInfo("start");
            requestQueue.clear();
            ScoverState coverState = new ScoverManager(context).getCoverState();
            if (coverState != null && coverState.attached && coverState.type == 14) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.sec.android.cover.ledcover", "com.sec.android.cover.ledback.LedBackSdkService"));
                // Flag 1 is Context.BIND_AUTO_CREATE. The returned boolean becomes
                // ledCoverServiceBound, which every sender checks together with ledBackSdkService.
                manager.ledCoverServiceBound = context.bindService(intent, connection, 1);
                GeometryUtils.logInfo("start, mLedCoverServiceBound=" + manager.ledCoverServiceBound);
            } else {
                GeometryUtils.logWarning("start, wrong Cover type or cover not attached");
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("camera.action.SHUTTER_TIMER_STARTED");
            intentFilter.addAction("camera.action.SHUTTER_TIMER_CANCELED");
            // Timer start and cancel broadcasts reach broadcastReceiver through the camera's local
            // broadcast manager; clearLedBackManager unregisters the same receiver.
            CameraLocalBroadcastManager.register(camera.getApplicationContext(), broadcastReceiver, intentFilter);
            engine.getCaptureManager().registerCaptureEventListener(this.captureListener);
            notifyCameraFacing();
            notifyRecordingMode();
        }
    }

    /**
     * Type 14 alone is not enough; a detached cover of that type gives false.
     */
    public final boolean isLedCoverAttached() {
        return this.coverType == 14 && this.coverAttached;
    }

    /**
     * Facing 0 is sent as true and any other facing as false.
     */
    public final void notifyCameraFacing() {
        if (ledBackManager == null || !isLedCoverAttached()) return;

        int facing = this.camera.getCameraSettings().getCameraFacing();
        Log.d("CoverManager", "notifyCameraFacingInfo facing : " + facing);
        ledBackManager.updateFrontCameraState(facing == 0);
    }

    /**
     * Sends only changes. For example, calls with 0, 0, 2 send 0 and then 2.
     */
    public final void notifyCameraOrientation(int orientation) {
        if (ledBackManager == null || !isLedCoverAttached()) return;
        if (this.lastOrientation != orientation) {
            Log.d("CoverManager", "notifyCameraOrientation mLastOrientation : " + this.lastOrientation + ", orientation : " + orientation);
            this.lastOrientation = orientation;
            this.ledBackManager.updateOrientation(orientation);
        }
    }

    public final void notifyRecordingMode() {
        if (ledBackManager == null || !isLedCoverAttached()) return;

        boolean isVideoMode = this.camera.getShootingModeFeature().isRecordingMode();
        Log.d("CoverManager", "notifyRecordingModeInfo isRecordingMode : " + isVideoMode);
        this.ledBackManager.updateRecordingMode(isVideoMode);
    }

    @Override
    public final void onCameraOrientationChanged(int orientation) {
        if (ledBackManager == null || !isLedCoverAttached()) return;
        Log.d("CoverManager", "onCameraOrientationChanged : " + orientation);
        // Maps device degrees to LED service codes: 0 and 180 both give 0, 270 gives 1 and 90
        // gives 2. Any other value sends nothing.
        switch (orientation) {
            case 0, 180 -> {
                notifyCameraOrientation(0);
            }
            case 270 -> {
                notifyCameraOrientation(1);
            }
            case 90 -> {
                notifyCameraOrientation(2);
            }
        }
    }

    @Override
    public final void onCoverStateChanged(ScoverState state) {
        // HidAccessoryManager.clear nulls camera and scoverManager, so a late callback stops here.
        if (camera == null || scoverManager == null) {
            Log.w("CoverManager", "CameraContext is null or SCoverManager is null return.");
            return;
        }
        if (Util.isDexDesktopMode(camera.getContext())) {
            return;
        }
        // The state passed in is ignored; the current state is read again from scoverManager.
        ScoverState coverState = scoverManager.getCoverState();
        if (coverState == null || coverState.isFakeCover()) {
            Log.w("CoverManager", "Cover state is null or fake.");
            // coverAttached keeps its old value here, but isLedCoverAttached is false anyway
            // because the type is 2.
            this.coverType = 2;
            return;
        }
        this.coverType = coverState.getType();
        // While the camera is not running, only type and attach state are recorded: no LED manager
        // is created or cleared, and close handling is skipped.
        if (!this.camera.isRunning()) {
            this.coverAttached = coverState.getAttachState();
            if (!this.coverAttached) {
                this.coverType = 2;
            }
            Log.d("CoverManager", "onCoverStateChanged camera is not running, mCoverType : " + this.coverType + " mIsCoverAttached " + this.coverAttached);
            return;
        } else {
            this.coverAttached = coverState.getAttachState();
            Log.d("CoverManager", "onCoverStateChanged mCoverType " + this.coverType + " mIsCoverAttached " + this.coverAttached);
            // Attach and detach handling applies only to type 14; other types go straight to the
            // close check.
            if (this.coverType == 14) {
                if (this.coverAttached) {
                    this.initLedBackManager();
                    if (this.isLedCoverAttached()) {
                        Log.d("CoverManager", "registerScoverForegroundLifetimeListeners");
                        CameraOrientationEventManager.getInstance().registerListener(this);
                        this.camera.getCameraSettings().registerShootingModeChangedListener(this);
                    }
                } else {
                    CameraOrientationEventManager.getInstance().unregisterListener(this);
                    this.camera.getCameraSettings().unregisterShootingModeChangedListener(this);
                    this.clearLedBackManager();
                }
            }
            // A false switch state is handled as a cover close, and the first matching case wins.
            // A secure camera finishes, an active recording opens DummyActivity, and otherwise
            // types 1 and 8 schedule coverCloseRunnable.
            if (!coverState.getSwitchState()) {
                Log.i("CoverManager", "State Cover Close");
                if (!Util.isDexDesktopMode(camera.getContext())) {
                    if (this.camera.getCameraSettings().isSecureCamera()) {
                        Log.d("CoverManager", "finish secure mCameraContext when cover close");
                        this.camera.getActivity().finish();
                    } else if (engine.getRecordingManager().isRecordingInProgress()) {
                        Intent intent = new Intent();
                        intent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.DummyActivity");
                        // FLAG_ACTIVITY_NO_HISTORY keeps DummyActivity out of the back stack; if
                        // the activity is missing or disabled, that is only logged.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        try {
                            this.camera.getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException exception) {
                            Log.e("CoverManager", "DummyActivity was disabled!!");
                        }
                    } else if (this.coverType == 1 || this.coverType == 8) {
                        // Removing first restarts the 500 ms delay, so several close events in
                        // quick succession run the runnable once.
                        this.camera.getMainHandler().removeCallbacks(this.coverCloseRunnable);
                        this.camera.getMainHandler().postDelayed(this.coverCloseRunnable, 500L);
                    }
                }
            }
        }
    }

    @Override
    public final void onGenericEvent(final CameraGenericEvent.EventId id) {
        Log.i("CoverManager", "onGenericEvent : " + id);
        // Events with no entry in eventActionMap are ignored. Resumed (0) and started (3) turn the
        // LED recording state on, stopped (1) and paused (2) turn it off, and a facing change (4)
        // sends the facing.
        Optional.ofNullable(eventActionMap.get(id)).ifPresent(action -> {
            switch (((EventAction) action).index) {
                case 0:
                case 3:
                    notifyStartVideoRecording(this);
                    break;
                case 1:
                case 2:
                    notifyStopVideoRecording(this);
                    break;
                default:
                    notifyCameraFacing();
                    break;
            }
        });
    }

    @Override
    public final void onShootingModeChanged(int currentShootingMode, int selectedShootingMode, boolean isQuickLaunchMode) {
        // Mode changes are forwarded only while an LED manager exists; the mode is read again from
        // the camera, not taken from the arguments.
        if (this.ledBackManager == null || !this.isLedCoverAttached()) return;

        Log.d("CoverManager", "onShootingModeChanged shootingMode : " + currentShootingMode);
        this.notifyRecordingMode();
    }
}
