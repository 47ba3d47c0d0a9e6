/*
 * Connects the phone cover service to the camera: it tracks the attached cover's type and attach
 * state and reacts when the cover is closed. For an attached cover of type 14, it also drives an
 * LedBackManager. While that manager exists, it forwards camera events to it: timer broadcasts,
 * capture starts, recording events, facing changes, orientation and shooting-mode changes. The
 * constructor reads the initial cover state and registers the cover and generic-event listeners.
 * onCoverStateChanged creates or releases the LED manager as the cover comes and goes. clear()
 * undoes the registrations and drops the held context, engine and cover manager.
 */
package com.sec.android.app.camera;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CameraGenericEvent;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.engine.interfaces.CaptureManager;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.provider.CameraOrientationEventManager;
import com.sec.android.app.camera.util.Util;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Optional;

import n5.LedBackManager;

class CoverManager extends ScoverManager.StateListener implements CameraOrientationEventManager.CameraOrientationEventListener, CameraSettings.ShootingModeChangedListener, CameraGenericEvent.EventListener {
    private static String TAG = "CoverManager";
    /**
     * One runnable instance is kept so that removeCallbacks can cancel a delayed launch that is
     * still pending before a new one is posted.
     */
    private final Runnable mLaunchDummyActivityRunnable;
    private final BroadcastReceiver mLocalBroadcastReceiver;
    private final CaptureManager.CaptureEventListener mCaptureEventListener;
    /**
     * Maps each subscribed event id to its handler; onGenericEvent looks ids up here.
     */
    private final EnumMap<CameraGenericEvent.EventId, EventHandler> mEventHandlerMap;
    /**
     * The same set is used both to register and to unregister, so the subscription and the map
     * keys stay in step.
     */
    private final EnumSet<CameraGenericEvent.EventId> mEventIdEnumSet;
    private CameraContext mCameraContext;
    private boolean mIsCoverAttached = false;
    /**
     * 2 is the starting value and also the value written back when the cover state is null or
     * fake, or when the cover is detached while the camera is not running.
     */
    private int mCoverType = 2;
    private Engine mEngine;
    /**
     * -1 means no orientation has been sent yet, so the first real orientation always passes the
     * change check in notifyCameraOrientation.
     */
    private int mLastOrientation = -1;
    /**
     * Non-null only between initLedBackManager and clearLedBackManager; every notify method checks
     * it before use.
     */
    private LedBackManager mLedBackManager = null;
    private ScoverManager mScoverManager;

    public CoverManager(CameraContext cameraContext, Engine engine) {
        mLaunchDummyActivityRunnable = () -> launchDummyActivity();
        mEventIdEnumSet = EnumSet.of(CameraGenericEvent.EventId.RECORDING_RESUMED, CameraGenericEvent.EventId.RECORDING_STOPPED,
                CameraGenericEvent.EventId.RECORDING_PAUSED, CameraGenericEvent.EventId.RECORDING_STARTED,
                CameraGenericEvent.EventId.CAMERA_FACING_CHANGED);
        // Resumed and started both map to the start-recording notice, and paused and stopped both
        // map to the stop notice, so the LED side only sees two states.
        mEventHandlerMap = new EnumMap<CameraGenericEvent.EventId, EventHandler>(CameraGenericEvent.EventId.class) {{
            put(CameraGenericEvent.EventId.RECORDING_RESUMED, () -> { notifyStartVideoRecording();});
            put(CameraGenericEvent.EventId.RECORDING_STOPPED, () -> { notifyStopVideoRecording();});
            put(CameraGenericEvent.EventId.RECORDING_PAUSED, () -> { notifyStopVideoRecording();});
            put(CameraGenericEvent.EventId.RECORDING_STARTED, () -> { notifyStartVideoRecording();});
            put(CameraGenericEvent.EventId.CAMERA_FACING_CHANGED, () -> { notifyCameraFacingInfo();});
        }};
        mLocalBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    if (intent.getAction() != null) {
                        Log.d(TAG, "onReceive action : " + intent.getAction());
                        String action = intent.getAction();
                        // countDownTime arrives in milliseconds and is sent on in whole seconds.
                        // For example, 3000 becomes 3, while anything under 1000 becomes 0 and is
                        // then dropped by the countDownTime > 0 check.
                        if (action.equals("camera.action.SHUTTER_TIMER_STARTED")) {
                            int countDownTime = intent.getIntExtra("countDownTime", 0);
                            notifyStartCameraTimer(countDownTime / 1000);
                        } else if (action.equals("camera.action.SHUTTER_TIMER_CANCELED")) {
                            notifyCancelCameraTimer();
                        }
                    }
                }
            }
        };
        mCaptureEventListener = new CaptureManager.CaptureEventListener() {
            @Override
            public void onCaptureRequested() {
            }

            @Override
            public void onCaptureStarted() {
                // Forwards only when the LED cover is active, camera facing is 0 and the TIMER
                // setting is 0; a timed shot is signalled through the timer broadcast instead.
                if (CoverManager.this.isShutterLEDIconRequired()) {
                    Log.i(TAG, "onCaptureStarted");
                    CoverManager.this.mLedBackManager.notifyCaptureStarted();
                }
            }

            @Override
            public void onShutter() {
            }

            @Override
            public void onCaptureCompleted() {
            }

            @Override
            public void onCaptureCancelled() {
            }

            @Override
            public void onCaptureStopped() {
            }

            @Override
            public void onCaptureInterrupted() {
            }
        };
        // mCameraContext and mEngine must be set before initLedBackManager below, which uses both
        // to register the receiver and the capture listener.
        mCameraContext = cameraContext;
        mEngine = engine;
        mScoverManager = new ScoverManager(mCameraContext.getApplicationContext());
        ScoverState coverState = mScoverManager.getCoverState();
        // A null or fake cover state leaves the defaults in place (type 2, not attached), so no
        // LED manager is created.
        if (coverState != null && !coverState.isFakeCover()) {
            mCoverType = coverState.getType();
            mIsCoverAttached = coverState.getAttachState();
            Log.i(TAG, "CoverManager init - mCoverType " + mCoverType + " mIsCoverAttached " + mIsCoverAttached);
            if (isLedBackCoverAvailable()) {
                initLedBackManager();
            }
        }
        // Listeners are registered last, once the starting cover state and any LED manager are
        // already in place.
        registerScoverStateListener();
        mCameraContext.registerGenericEventListener(mEventIdEnumSet, this);
    }

    private void clearLedBackManager() {
        if (mLedBackManager != null) {
            Log.i(TAG, "clearLedBackManager");
            mEngine.unregisterCaptureEventListener(mCaptureEventListener);
            unregisterCameraLocalBroadcastReceiver();
            mLedBackManager.release();
            mLastOrientation = -1;
            mLedBackManager = null;
        }
    }

    private void handleCoverClosed() {
        // In desktop mode a cover close leaves the camera untouched.
        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            // Do not handle close cover in DexDesktopMode
            return;
        }

        // The three branches are exclusive, in order: a secure camera finishes the activity, an
        // active recording launches DummyActivity at once, and types 1 or 8 launch it after 500
        // ms.
        if (mCameraContext.getCameraSettings().isSecureCamera()) {
            Log.d(TAG, "finish secure mCameraContext when cover close");
            mCameraContext.getActivity().finish();
        } else if (mEngine.getRecordingManager().isRecordingInProgress()) {
            Intent intent = new Intent();
            intent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.DummyActivity");
            // With FLAG_ACTIVITY_NO_HISTORY the launched activity is not kept in the back stack
            // once the user leaves it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                mCameraContext.getActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e(TAG, "DummyActivity was disabled!!");
            }
        } else if (mCoverType == 1 || mCoverType == 8) {
            // Removing first means repeated close events within 500 ms lead to a single launch.
            mCameraContext.getMainHandler().removeCallbacks(mLaunchDummyActivityRunnable);
            mCameraContext.getMainHandler().postDelayed(mLaunchDummyActivityRunnable, 500L);
        }
    }

    private void initLedBackManager() {
        // The null check makes repeated calls from the constructor, start() and
        // onCoverStateChanged harmless.
        if (mLedBackManager == null) {
            Log.i(TAG, "initLedBackManager");
            mLedBackManager = new LedBackManager(mCameraContext.getApplicationContext());
            mLedBackManager.initialize();
            registerCameraLocalBroadcastReceiver();
            mEngine.registerCaptureEventListener(mCaptureEventListener);
            // Pushes the current facing and recording mode right away, so the new manager starts
            // in step with the camera rather than waiting for the next event.
            notifyCameraFacingInfo();
            notifyRecordingModeInfo();
        }
    }

    private boolean isLedBackCoverAvailable() {
        // Both conditions are needed: type 14 alone is not enough after the cover is detached.
        return mCoverType == 14 && mIsCoverAttached;
    }

    /**
     * The TIMER setting must be 0 here.
     */
    private boolean isShutterLEDIconRequired() {
        return mLedBackManager != null && isLedBackCoverAvailable()
                && mCameraContext.getCameraSettings().getCameraFacing() == 0
                && mCameraContext.getCameraSettings().get(CameraSettings.Key.TIMER) == 0;
    }

    private void launchDummyActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.sec.android.app.camera", "com.sec.android.app.camera.DummyActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            mCameraContext.getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "DummyActivity was disabled!!");
        }
    }

    private void notifyCameraFacingInfo() {
        if (mLedBackManager != null && isLedBackCoverAvailable()) {
            int facing= mCameraContext.getCameraSettings().getCameraFacing();
            Log.d(TAG, "notifyCameraFacingInfo facing : " + facing);
            // The manager receives a boolean that is true only for facing value 0.
            mLedBackManager.setCameraFacing(facing == 0);
        }
    }

    private void notifyCameraOrientation(int orientation) {
        // Repeated values are dropped, so the manager only sees real orientation changes.
        if (mLedBackManager != null && isLedBackCoverAvailable() && mLastOrientation != orientation) {
            Log.d(TAG, "notifyCameraOrientation mLastOrientation : " + mLastOrientation + ", orientation : " + orientation);
            mLastOrientation = orientation;
            mLedBackManager.setOrientation(orientation);
        }
    }

    private void notifyCancelCameraTimer() {
        if (mLedBackManager != null && isLedBackCoverAvailable() && mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            Log.i(TAG, "notifyCancelCameraTimer");
            mLedBackManager.cancelTimer();
        }
    }

    private void notifyStartCameraTimer(int countDownTime) {
        // The timer start is stamped with the current wall-clock time, so the manager gets both
        // the length and the moment the countdown began.
        if (mLedBackManager != null && isLedBackCoverAvailable() && countDownTime > 0 && mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            long beginTime = System.currentTimeMillis();
            Log.i(TAG, "notifyStartCameraTimer countDownTime " + countDownTime + " beginTime " + beginTime);
            mLedBackManager.startTimer(countDownTime, beginTime);
        }
    }

    private void notifyStartVideoRecording() {
        if (mLedBackManager != null && isLedBackCoverAvailable() && mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            Log.i(TAG, "notifyStartVideoRecording");
            mLedBackManager.startVideoRecording();
        }
    }

    private void notifyStopVideoRecording() {
        if (mLedBackManager != null && isLedBackCoverAvailable() && mCameraContext.getCameraSettings().getCameraFacing() == 0) {
            Log.i(TAG, "notifyStopVideoRecording");
            mLedBackManager.stopVideoRecording();
        }
    }

    private void registerCameraLocalBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("camera.action.SHUTTER_TIMER_STARTED");
        filter.addAction("camera.action.SHUTTER_TIMER_CANCELED");
        CameraLocalBroadcastManager.register(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver, filter);
    }

    private void registerScoverStateListener() {
        mScoverManager.registerListener(this);
    }

    private void unregisterCameraLocalBroadcastReceiver() {
        // The null checks let this run even when the context is missing.
        if (mCameraContext != null && mLocalBroadcastReceiver != null) {
            CameraLocalBroadcastManager.unregister(mCameraContext.getApplicationContext(), mLocalBroadcastReceiver);
        }
    }

    private void unregisterScoverStateListener() {
        mScoverManager.unregisterListener(this);
    }


    /**
     * Unregisters in reverse of setup, then nulls the references. After this, onCoverStateChanged
     * returns at its null check, and the public methods that use mCameraContext must not be
     * called.
     */
    public void clear() {
        mCameraContext.unregisterGenericEventListener(mEventIdEnumSet, this);
        unregisterScoverStateListener();
        clearLedBackManager();
        mScoverManager = null;
        mCameraContext = null;
        mEngine = null;
    }

    public boolean isCoverAttached() {
        return mIsCoverAttached;
    }

    /**
     * Also called from onShootingModeChanged, so a mode switch updates the recording-mode flag on
     * the LED side.
     */
    public void notifyRecordingModeInfo() {
        if (mLedBackManager != null && isLedBackCoverAvailable()) {
            boolean isRecordingMode = mCameraContext.getShootingModeFeature().isRecordingMode();
            Log.d(TAG, "notifyRecordingModeInfo isRecordingMode : " + isRecordingMode);
            mLedBackManager.setRecordingMode(isRecordingMode);
        }
    }

    @Override
    public void onCameraOrientationChanged(int orientation) {
        if (mLedBackManager != null && isLedBackCoverAvailable()) {
            Log.d(TAG, "onCameraOrientationChanged : " + orientation);
            // Sensor angles become LED codes: 0 and 180 both give 0, 90 gives 2 and 270 gives 1.
            // Any other angle sends nothing, and repeats of the same code are dropped by
            // notifyCameraOrientation.
            if (orientation != 0) {
                if (orientation != 90) {
                    if (orientation == 270) {
                        notifyCameraOrientation(1);
                    }
                } else {
                    notifyCameraOrientation(2);
                }
            } else {
                notifyCameraOrientation(0);
            }
            if (orientation == 180) {
                notifyCameraOrientation(0);
            }
        }
    }

    @Override
    public void onCoverStateChanged(ScoverState coverState) {
        // Guards callbacks that arrive after clear() has nulled these fields.
        if (mCameraContext == null || mScoverManager == null) {
            Log.w(TAG, "CameraContext is null or SCoverManger is null return.");
            return;
        }

        if (Util.isDexDesktopMode(mCameraContext.getContext())) {
            // Do not handle cover state changes in DexDesktopMode
            return;
        }

        // The state is read fresh from mScoverManager; the coverState argument is not used.
        ScoverState cs = mScoverManager.getCoverState();
        if (cs == null || cs.isFakeCover()) {
            Log.w(TAG, "Cover state is null or fake.");
            mCoverType = 2;
        } else {
            mCoverType = cs.getType();
            // While the camera runs, an attach change for type 14 sets up or tears down the LED
            // manager and its orientation and shooting-mode listeners. A closed switch state then
            // goes through handleCoverClosed.
            if (mCameraContext.isRunning()) {
                mIsCoverAttached = cs.getAttachState();
                Log.i(TAG, "onCoverStateChanged mCoverType " +  mCoverType + " mIsCoverAttached " + mIsCoverAttached);
                if (mCoverType == 14) {
                    // The manager is created before the lifetime listeners are registered, so
                    // their callbacks find it in place.
                    if (mIsCoverAttached) {
                        initLedBackManager();
                        registerScoverForegroundLifetimeListeners();
                    } else {
                        unregisterScoverForegroundLifetimeListeners();
                        clearLedBackManager();
                    }
                }
                if (!cs.getSwitchState()) {
                    Log.i(TAG, "State Cover Close");
                    handleCoverClosed();
                }
                return;
            }
            // When the camera is not running, only the attach flag and type are kept. A detached
            // cover resets the type to 2, so isLedBackCoverAvailable stays false until a later
            // update.
            mIsCoverAttached = cs.getAttachState();
            if (!mIsCoverAttached) {
                mCoverType = 2;
            }
            Log.d(TAG, "onCoverStateChanged camera is not running, mCoverType : " + mCoverType + " mIsCoverAttached " + mIsCoverAttached);
        }
    }

    @Override
    public void onGenericEvent(CameraGenericEvent.EventId eventId) {
        Log.i(TAG, "onGenericEvent : " + eventId);
        // Ids that have no entry in the map give an empty Optional and are ignored.
        Optional.ofNullable(mEventHandlerMap.get(eventId)).ifPresent(EventHandler::handle);
    }

    @Override
    public void onShootingModeChanged(int shootingMode, int prevShootingMode, boolean initialized) {
        if (mLedBackManager != null && isLedBackCoverAvailable()) {
            Log.d(TAG, "onShootingModeChanged shootingMode : " + shootingMode);
            notifyRecordingModeInfo();
        }
    }

    public void registerScoverForegroundLifetimeListeners() {
        // Registers only while the LED cover is active, so orientation and mode callbacks are not
        // set up for other covers.
        if (isLedBackCoverAvailable()) {
            Log.d(TAG, "registerScoverForegroundLifetimeListeners");
            CameraOrientationEventManager.getInstance(mCameraContext.getApplicationContext()).registerListener(this);
            mCameraContext.getCameraSettings().registerShootingModeChangedListener(this);
        }
    }

    /**
     * Rebuilds the LED manager if it was released while the cover stayed attached; otherwise
     * initLedBackManager does nothing.
     */
    public void start() {
        if (isLedBackCoverAvailable()) {
            Log.i(TAG, "start");
            initLedBackManager();
        }
    }

    /**
     * Cancels any countdown shown on the LED cover; the manager itself stays alive for the next
     * start().
     */
    public void stop() {
        if (mLedBackManager != null && isLedBackCoverAvailable()) {
            Log.i(TAG, "stop");
            mLedBackManager.cancelTimer();
        }
    }

    /**
     * Unlike the register method this has no cover check, and it needs mCameraContext, so it must
     * run before clear().
     */
    public void unregisterScoverForegroundLifetimeListeners() {
        CameraOrientationEventManager.getInstance(mCameraContext.getApplicationContext()).unregisterListener(this);
        mCameraContext.getCameraSettings().unregisterShootingModeChangedListener(this);
    }

    /**
     * Functional interface for the no-argument lambdas stored in mEventHandlerMap.
     */
    @FunctionalInterface
    public interface EventHandler {
        void handle();
    }
}
